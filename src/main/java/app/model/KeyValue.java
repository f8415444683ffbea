package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Plain fields and a no-argument constructor, filled field by field.
 */
@IgnoreExtraProperties
public class KeyValue {

    public String key;
    public String value;

    public KeyValue() {}

    /**
     * name is ignored; only key and value are stored.
     */
    public KeyValue(String name, String key, String value) {
        this.key = key;
        this.value = value;
    }

}

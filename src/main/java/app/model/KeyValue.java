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
     * uid is ignored; the author's name is stored in key and the comment text in value.
     */
    public KeyValue(String uid, String author, String text) {
        this.key = author;
        this.value = text;
    }

}

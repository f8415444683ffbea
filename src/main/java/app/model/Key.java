/*
 * Firebase database model holding only a name. The empty constructor lets the mapper create
 * instances.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Key {

    public String name;

    public Key() {}

    public Key(String name, String key, String value) {
        this.name = name;
    }

}

package app.model;

import c.e.b.m.m;

@m
public class Key {

    public String name;

    public Key() {}

    /**
     * Only name is stored; key and value are ignored.
     */
    public Key(String name, String key, String value) {
        this.name = name;
    }

}

// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** The data at a location; also converts between Java objects and the stored values. */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** A Map for a node, a Long, Double, Boolean or String for a leaf, null for nothing. */
    public Object getValue() {
        return copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The stored form of a value: Long, Double, Boolean, String, a map, or null for none. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value == null || value instanceof Number || value instanceof String
                || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
        } else {
            // Reads public fields only; Firebase also reads public getters.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        map.put(field.getName(), normalize(field.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException("Cannot read " + field);
                    }
                }
            }
        }
        map.values().removeIf(child -> child == null);
        return map.isEmpty() ? null : map;
    }

    /** A stored value as the given type: as is, as another number type, or as a new object. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        Object copy = copy(value);
        if (copy == null || type.isInstance(copy) || type == boolean.class && copy instanceof Boolean) {
            return (T) copy;
        } else if (copy instanceof Number) {
            Number number = (Number) copy;
            if (type == int.class || type == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            } else if (type == long.class || type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (type == double.class || type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
        } else if (copy instanceof Map && !type.isInterface() && type != String.class) {
            return toObject((Map<String, Object>) copy, type);
        }
        throw new DatabaseException("Cannot convert " + copy + " to " + type.getName());
    }

    /** Creates the object with its no-argument constructor and sets the matching public fields. */
    private static <T> T toObject(Map<String, Object> map, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Sets public fields only; Firebase also uses setters.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && map.containsKey(field.getName())) {
                    field.set(object, convert(map.get(field.getName()), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot create a " + type.getName() + ": " + e);
        }
    }

    /** A deep copy, so callers cannot change the stored tree; maps keep their order. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}

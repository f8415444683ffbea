// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The one tree of the process, and the listeners on it. A map in the tree is never changed:
 * writes copy the maps along their path, so values handed out earlier stay as they were.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final List<Query.Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushId;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    Object get(String path) {
        return walk(root, path);
    }

    /** The value at a path such as "posts/abc" below node, or null. */
    static Object walk(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    /** Stores each value at its path, then posts the listeners' events, child events first. */
    void write(Map<String, Object> valuesByPath) {
        for (Map.Entry<String, Object> entry : valuesByPath.entrySet()) {
            String path = entry.getKey();
            String[] keys = path.isEmpty() ? new String[0] : path.split("/");
            root = put(root, keys, 0, DataSnapshot.normalize(entry.getValue()));
        }
        List<Query.Registration> current = new ArrayList<>(registrations);
        current.sort(Comparator.comparing(registration -> registration.value != null));
        for (Query.Registration registration : current) {
            registration.refresh();
        }
    }

    /** A copy of node with value at keys[index...]; a map left empty becomes null. */
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> children = (Map<String, Object>) node;
            map.putAll(children);
        }
        map.put(keys[index], put(map.get(keys[index]), keys, index + 1, value));
        map.values().removeIf(child -> child == null);
        return map.isEmpty() ? null : map;
    }

    /** A fixed-width key after all earlier ones, even within one millisecond. */
    String nextPushKey() {
        // Keys are '-' plus 15 digits, not Firebase's 20-character push IDs, but they likewise
        // sort in creation order.
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis());
        return String.format(Locale.ROOT, "-%015d", lastPushId);
    }

    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

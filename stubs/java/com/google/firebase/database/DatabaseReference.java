// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A location in the tree, such as "posts/abc"; equal references have equal paths. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, 0);
    }

    /** The reference at a path below this one; the path may contain '/'. */
    public DatabaseReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(db, childPath.toString());
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    /** The last segment of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the value here; null deletes it. */
    public void setValue(Object value) {
        // Returns nothing; Firebase returns a Task for the write.
        db.write(Collections.singletonMap(path, value));
    }

    /** Writes several values at once; the keys are paths relative to this reference. */
    public void updateChildren(Map<String, Object> update) {
        Map<String, Object> valuesByPath = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            valuesByPath.put(child(entry.getKey()).path, entry.getValue());
        }
        db.write(valuesByPath);
    }

    /** Runs the handler once on the current value and stores the result if it succeeded. */
    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(db.get(path)));
        // The handler runs once only; Firebase reruns it when the stored value has changed
        // meanwhile.
        boolean committed = result != null;
        if (committed) {
            setValue(result.data.value);
        }
        DataSnapshot current = new DataSnapshot(this, db.get(path));
        db.post(() -> handler.onComplete(null, committed, current));
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }
}

// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** The children of a location, in key order or ordered by one of their children, maybe limited. */
public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderBy; // null: by key
    private final int limit; // 0: no limit

    Query(FirebaseDatabase db, String path, String orderBy, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * Replaces any earlier ordering; Firebase throws when a query is ordered twice.
     */
    public Query orderByChild(String childPath) {
        return new Query(db, path, childPath, limit);
    }

    /**
     * Takes any int, and 0 or less means no limit; Firebase throws unless the limit is positive.
     */
    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Registration(listener, null, true).refresh();
    }

    /**
     * These listeners never get onCancelled; Firebase cancels a listener when its read is denied.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Registration(listener, null, false).refresh();
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        new Registration(null, listener, false).refresh();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(registration -> registration.value == listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(registration -> registration.child == listener);
    }

    private void unregister(Predicate<Registration> matches) {
        for (Registration registration : new ArrayList<>(db.registrations)) {
            if (registration.query().equals(this) && matches.test(registration)) {
                registration.unregister();
            }
        }
    }

    /** The children this query covers, in its order. */
    Map<String, Object> children() {
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        Object node = db.get(path);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) node;
            entries.addAll(map.entrySet()); // in key order, which a stable sort keeps for ties
        }
        if (orderBy != null) {
            entries.sort((a, b) -> compare(FirebaseDatabase.walk(a.getValue(), orderBy),
                    FirebaseDatabase.walk(b.getValue(), orderBy)));
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry :
                entries.subList(limit > 0 ? Math.max(0, entries.size() - limit) : 0, entries.size())) {
            children.put(entry.getKey(), entry.getValue());
        }
        return children;
    }

    /** Missing values first, then booleans, numbers and strings, each in their natural order. */
    private static int compare(Object a, Object b) {
        int kind = kind(a);
        if (kind != kind(b)) {
            return Integer.compare(kind, kind(b));
        }
        switch (kind) {
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2: return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((String) a).compareTo((String) b);
            default: return 0;
        }
    }

    private static int kind(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        Query query = (Query) other;
        return path.equals(query.path) && Objects.equals(orderBy, query.orderBy)
                && limit == query.limit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, orderBy, limit);
    }

    /** A listener on this query and what it has been told so far. */
    final class Registration {
        final ValueEventListener value;
        final ChildEventListener child;
        private final boolean once;
        private boolean active = true;
        private Object lastValue = this; // equals no stored value, so the first refresh delivers
        private Map<String, Object> lastChildren = Collections.emptyMap();

        Registration(ValueEventListener value, ChildEventListener child, boolean once) {
            this.value = value;
            this.child = child;
            this.once = once;
            db.registrations.add(this);
        }

        Query query() {
            return Query.this;
        }

        void unregister() {
            active = false;
            db.registrations.remove(this);
        }

        /** Posts an event to the main thread; it is dropped if the listener is removed first. */
        private void deliver(Runnable event) {
            db.post(() -> {
                if (active) {
                    event.run();
                }
            });
        }

        /** Posts the events that bring the listener up to date with the stored data. */
        void refresh() {
            if (value != null) {
                Object now = orderBy == null && limit == 0 ? db.get(path) : children();
                now = Collections.emptyMap().equals(now) ? null : now;
                if (!Objects.equals(now, lastValue)) {
                    lastValue = now;
                    DataSnapshot snapshot = new DataSnapshot(getRef(), now);
                    deliver(() -> {
                        if (once) {
                            unregister();
                        }
                        value.onDataChange(snapshot);
                    });
                }
                return;
            }
            Map<String, Object> before = lastChildren;
            Map<String, Object> after = children();
            lastChildren = after;
            // The listener's list of keys as each posted event leaves it. Unchanged children keep
            // their relative order; added and changed ones are put after their new previous
            // sibling in turn (unless already there), which leaves the list in the new order.
            List<String> list = new ArrayList<>(before.keySet());
            for (Map.Entry<String, Object> entry : before.entrySet()) {
                if (!after.containsKey(entry.getKey())) {
                    list.remove(entry.getKey());
                    DataSnapshot snapshot = snapshot(entry.getKey(), entry.getValue());
                    deliver(() -> child.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> entry : after.entrySet()) {
                String key = entry.getKey();
                String previousKey = previous;
                DataSnapshot snapshot = snapshot(key, entry.getValue());
                int target = list.indexOf(previous) + 1; // 0 when previous is null
                if (!before.containsKey(key)) {
                    list.add(target, key);
                    deliver(() -> child.onChildAdded(snapshot, previousKey));
                } else if (!Objects.equals(before.get(key), entry.getValue())) {
                    deliver(() -> child.onChildChanged(snapshot, previousKey));
                    if (list.indexOf(key) != target) {
                        list.remove(key);
                        list.add(list.indexOf(previous) + 1, key);
                        deliver(() -> child.onChildMoved(snapshot, previousKey));
                    }
                }
                previous = key;
            }
        }

        private DataSnapshot snapshot(String key, Object value) {
            return new DataSnapshot(getRef().child(key), value);
        }
    }
}

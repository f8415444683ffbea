// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

/** Receives the whole value of a location or query, now and after each change. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

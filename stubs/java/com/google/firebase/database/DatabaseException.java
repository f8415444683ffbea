// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

/** Thrown for values that cannot be stored or converted, and wraps a DatabaseError. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}

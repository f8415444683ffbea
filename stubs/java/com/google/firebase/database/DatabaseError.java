// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

/** Why a listener or transaction failed. */
public class DatabaseError {
    private final String message;

    /**
     * Only toException exists; Firebase's DatabaseError also has getMessage and getCode.
     */
    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}

// Part of the in-memory stand-in for the Firebase Realtime Database (stubs/).
package com.google.firebase.database;

/** Read-modify-write of one location, see DatabaseReference.runTransaction. */
public class Transaction {

    private Transaction() {}

    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }

    /** The outcome of doTransaction: the data to store. */
    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }
}

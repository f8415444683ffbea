// Stand-in for Firebase Auth (stubs/): in-memory accounts, no server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            // Fails with a plain IllegalStateException, where the real library fails with
            // FirebaseAuthUserCollisionException.
            return failed(new IllegalStateException("The e-mail address is already in use."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), email);
        users.put(email, user);
        passwords.put(email, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = email == null ? null : users.get(email);
        if (user == null) {
            return failed(new IllegalStateException("There is no user with this e-mail address."));
        }
        if (!passwords.get(email).equals(password)) {
            return failed(new IllegalStateException("The password is invalid."));
        }
        return signedIn(user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        // Completes the task before returning it, unlike the real service, which completes it
        // after a network round trip.
        source.setResult(() -> user);
        return source.getTask();
    }

    private static Task<AuthResult> failed(Exception e) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}

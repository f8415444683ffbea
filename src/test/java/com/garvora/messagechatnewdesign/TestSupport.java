/*
 * Base class for the Robolectric tests. Before each test it wipes the whole stub database and
 * signs out, and it gives helpers that create a signed-in user with a users record, write rooms,
 * read values once and launch activities. The stub database posts its events to the main looper,
 * so every helper that writes, reads or launches idles the looper before returning. Tests must
 * call idle or idleFor after their own clicks for the same reason.
 */
package com.garvora.messagechatnewdesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.model.Key;

/** What the tests share: empty services before each test, and short ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    /**
     * The root of the one process-wide stub database, shared by every test in the run, hence the
     * wipe in emptyServices.
     */
    public final DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    @Before
    public void emptyServices() {
        // Null at the root deletes the whole tree; idle then delivers the resulting events to any
        // listener still registered.
        db.setValue(null);
        // Only clears the current user; accounts stay in the stub auth, which is why signIn copes
        // with an existing account.
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs an account in, made on first use; users/uid holds its name as sign-up writes it. */
    public String signIn(String name) {
        // When the account already exists from an earlier test, this task fails and is ignored.
        // The sign-in that follows succeeds either way, since the password is always secret.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@mail.test", "secret");
        FirebaseAuth.getInstance().signInWithEmailAndPassword(name + "@mail.test", "secret");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Written after the auth calls because the path needs the uid.
        db.child("users").child(uid).setValue(new Key(name, name + "@mail.test", "xxxx"));
        idle();
        return uid;
    }

    /** Writes a room as createPost does: one map under posts/key and user-posts/owner/key. */
    public String room(String owner, String host, String title, String about, int count, String... likers) {
        // The stub's push keys are fixed-width and increasing, so a room written later sorts after
        // earlier ones in key order.
        String key = db.child("posts").push().getKey();
        Map<String, Object> tags = new HashMap<>();
        // Each liker becomes liker to true. With no likers the map is empty, and the stub drops
        // empty maps, so no tags node is stored.
        for (String liker : likers) {
            tags.put(liker, true);
        }
        Map<String, Object> post = new HashMap<>();
        post.put("author", owner);
        post.put("subtitle", host);
        post.put("title", title);
        post.put("summary", title);
        post.put("imageUrl", about);
        post.put("count", count);
        post.put("tags", tags);
        Map<String, Object> update = new HashMap<>();
        // Both copies go in one updateChildren call, so listeners are refreshed once and find both
        // already written.
        update.put("/posts/" + key, post);
        update.put("/user-posts/" + owner + "/" + key, post);
        db.updateChildren(update);
        idle();
        return key;
    }

    /** The value stored at ref, read once as the app reads it. */
    public static Object read(DatabaseReference ref) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. The callback runs on the main looper during idle, so value[0] is filled before
        // it is returned, and it stays null when nothing is stored.
        Object[] value = new Object[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume; idle then runs what those
        // steps posted, such as database callbacks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Removes and returns the next recorded start intent, or null when there is none, so each call
     * consumes one start.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

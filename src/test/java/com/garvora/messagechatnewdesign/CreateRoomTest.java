/*
 * Tests room creation from MainActivity's create-room sheet: a filled sheet writes one post under
 * both posts and user-posts and opens Room_Activity, while an empty title, an empty description or
 * a missing users record only shows a toast and writes nothing. Each test signs in ann and
 * launches the home screen first, and every sheet submission goes through the create helper.
 */
package com.garvora.messagechatnewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garvora.messagechatnewdesign.Activities.Room_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CreateRoomTest extends TestSupport {

    private String uid;
    private MainActivity home;

    @Before
    public void openHome() {
        // Runs after TestSupport's emptyServices, because JUnit runs superclass @Before methods
        // first, so the sign-in lands in an empty database and users/uid holds the name ann.
        uid = signIn("ann");
        // Both static fields are set before the launch, since static values carry over between
        // tests in the same process.
        MainActivity.showStartDialog = false;
        MainActivity.adShowCounter = 0;
        home = launch(MainActivity.class, intent(MainActivity.class).putExtra("name", "ann")).get();
    }

    /**
     * Opens the sheet through the create-room card, fills it and presses create. It then runs the
     * main looper so the database work and any started activity finish before the caller asserts.
     */
    private void create(String title, String description) {
        home.findViewById(R.id.cardcreateroom).performClick();
        assertTrue(home.bottomSheetDialog.isShowing());
        ((EditText) home.bottomSheetDialog.findViewById(R.id.et_title)).setText(title);
        ((EditText) home.bottomSheetDialog.findViewById(R.id.et_desc)).setText(description);
        home.bottomSheetDialog.findViewById(R.id.bt_create).performClick();
        idle();
    }

    @Test
    public void aRoomIsWrittenAtBothPathsAndOpens() {
        create("Chess", "Openings talk");
        assertNull(home.bottomSheetDialog);
        assertEquals("Posting...", ShadowToast.getTextOfLatestToast());

        Map<?, ?> posts = (Map<?, ?>) read(db.child("posts"));
        assertEquals(1, posts.size());
        String key = (String) posts.keySet().iterator().next();
        Map<?, ?> post = (Map<?, ?>) posts.get(key);
        assertEquals(uid, post.get("author"));
        assertEquals("ann", post.get("subtitle"));
        assertEquals("Chess", post.get("summary"));
        // The description lands under imageUrl and the title under summary, the same layout
        // TestSupport.room writes; count reads back as a Long because the stub database stores
        // whole numbers as Long.
        assertEquals("Openings talk", post.get("imageUrl"));
        assertEquals(0L, post.get("count"));
        // The per-user copy must equal the shared post field for field.
        assertEquals(post, read(db.child("user-posts").child(uid).child(key)));

        Intent room = next(home);
        assertEquals(Room_Activity.class.getName(), room.getComponent().getClassName());
        assertEquals(key, room.getStringExtra(Room_Activity.EXTRA_POST_KEY));
    }

    @Test
    public void emptyFieldsAreReportedAndNothingIsWritten() {
        // Each case reopens the sheet through create, which asserts that it shows again.
        create("", "Openings talk");
        assertEquals("Title Empty", ShadowToast.getTextOfLatestToast());
        create("Chess", "");
        assertEquals("Description Empty", ShadowToast.getTextOfLatestToast());
        // The stub database drops empty maps, so null here means no posts node exists at all.
        assertNull(read(db.child("posts")));
        assertNull(next(home));
    }

    @Test
    public void aMissingUserRecordWritesNothing() {
        // Deletes only the users record and keeps the sign-in, so the post's author lookup finds
        // nothing.
        db.child("users").child(uid).setValue(null);
        create("Chess", "Openings talk");
        assertEquals("Error: could not fetch user.", ShadowToast.getTextOfLatestToast());
        assertNull(read(db.child("posts")));
        assertNull(next(home));
    }
}

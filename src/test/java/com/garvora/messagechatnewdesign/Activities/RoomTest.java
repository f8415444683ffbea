/*
 * Robolectric tests of the room screen. It plays a bundled track on a loop and shows the post and
 * its comments from the database. It also sends new comments and follows live changes only while
 * started. Each test starts from a room by ann with comments from bob and cy, opened through its
 * key extra.
 */
package com.garvora.messagechatnewdesign.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.garvora.messagechatnewdesign.TestSupport;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.KeyValue;

public class RoomTest extends TestSupport {

    private String key;
    private DatabaseReference comments;
    private ActivityController<Room_Activity> controller;
    private Room_Activity room;

    @Before
    public void postWithTwoComments() {
        // Registering the raw track with ShadowMediaPlayer lets the player prepare it, as a 100 ms
        // track with no preparation delay. An unregistered data source would make setDataSource
        // fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.playsong),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        key = room(signIn("ann"), "ann", "Jazz", "Play it loud", 0);
        comments = db.child("post-comments").child(key);
        // As the check of the sent comment shows, a stored comment keeps its author under "key"
        // and its text under "value".
        comments.push().setValue(new KeyValue(null, "bob", "first"));
        comments.push().setValue(new KeyValue(null, "cy", "second"));
        // Idling first stores both comments before the screen opens.
        idle();
        controller = launch(Room_Activity.class,
                intent(Room_Activity.class).putExtra(Room_Activity.EXTRA_POST_KEY, key));
        room = controller.get();
    }

    @After
    public void closeRoom() {
        controller.close(); // its listeners would outlive the test otherwise
    }

    /**
     * Laying the list out at 480 by 800 binds its rows, each read back as "author: body".
     * Comparing the count with the adapter ensures every item got a visible row, so a row that is
     * cut off cannot slip by.
     */
    private List<String> rows() {
        room.commentList.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        room.commentList.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < room.commentList.getChildCount(); i++) {
            View row = room.commentList.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.commentAuthor)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.commentBody)).getText());
        }
        assertEquals(rows.size(), room.commentAdapter.getItemCount());
        return rows;
    }

    private String shown(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void roomShowsPostAndCommentsSendsACommentAndGoesBack() {
        // Without the post key extra, create throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(Room_Activity.class, intent(Room_Activity.class)).create());

        assertTrue(room.player.isPlaying());
        assertTrue(room.player.isLooping());
        assertEquals(Arrays.asList("ann", "Jazz", "Play it loud"),
                Arrays.asList(shown(room.authorView), shown(room.titleView), shown(room.bodyView)));
        // While the screen listens, a change to the post's summary shows up in the title view.
        db.child("posts").child(key).child("summary").setValue("Jazz night");
        idle();
        assertEquals("Jazz night", shown(room.titleView));
        assertEquals(Arrays.asList("bob: first", "cy: second"), rows());

        // Sending clears the field and adds a row under the signed-in ann. The stored comment sits
        // under the push key the adapter recorded at index 2.
        room.commentField.setText("hello");
        room.commentButton.performClick();
        idle();
        assertEquals("", shown(room.commentField));
        assertEquals(Arrays.asList("bob: first", "cy: second", "ann: hello"), rows());
        Map<?, ?> stored = (Map<?, ?>) read(comments);
        Map<String, Object> sent = new HashMap<>();
        sent.put("key", "ann");
        sent.put("value", "hello");
        assertEquals(sent, stored.get(room.commentAdapter.keys.get(2)));

        // The counter is static and shared across tests, so it is zeroed before the back press.
        MainActivity.adShowCounter = 0;
        room.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(room).getComponent().getClassName());
        assertTrue(room.isFinishing());
        // The END state means the player was released when the screen was left.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(room.player).getState());
    }

    @Test
    public void destroyedWithoutBackReleasesTheMusicAndTheAd() {
        // Destroying the screen without a back press still releases the player and drops the
        // loaded ad.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(room.player).getState());
        assertFalse(room.interstitialAd.isAdLoaded());
    }

    @Test
    public void changedAndRemovedCommentsUpdateTheirRows() {
        // Editing comment 0 and removing comment 1 update the rows, and the adapter's key list
        // shrinks along with them.
        comments.child(room.commentAdapter.keys.get(0)).child("value").setValue("edited");
        comments.child(room.commentAdapter.keys.get(1)).setValue(null);
        idle();
        assertEquals(Arrays.asList("bob: edited"), rows());
        assertEquals(1, room.commentAdapter.keys.size());
    }

    @Test
    public void stopRemovesThePostAndCommentListeners() {
        // After stop, a new comment and a summary change reach neither the old adapter nor the
        // title, and the visible rows stay as they were.
        Room_Activity.CommentAdapter old = room.commentAdapter;
        controller.pause().stop();
        comments.push().setValue(new KeyValue(null, "dan", "late"));
        db.child("posts").child(key).child("summary").setValue("Jazz night");
        idle();
        assertEquals(2, old.getItemCount());
        assertEquals("Jazz", shown(room.titleView));
        assertEquals(Arrays.asList("bob: first", "cy: second"), rows());

        // A restart installs a new adapter on the list, which loads all three comments and the
        // current summary. The listeners and the adapter are therefore rebuilt on each start.
        controller.restart();
        idle();
        assertNotSame(old, room.commentAdapter);
        assertSame(room.commentAdapter, room.commentList.getAdapter());
        assertEquals("Jazz night", shown(room.titleView));
        assertEquals(Arrays.asList("bob: first", "cy: second", "dan: late"), rows());
    }
}

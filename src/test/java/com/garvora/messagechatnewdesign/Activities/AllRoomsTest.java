/*
 * Robolectric tests of the room list screen and the home cards that open it. They check each list
 * value's heading, row order and row texts, and that the like star writes to two database paths.
 * They also check how the static ad counter decides whether a click opens the next screen at once
 * or first shows a three-second ad. The overridden room records what each created room should
 * show, so rows are checked by the key the adapter reports rather than by position.
 */
package com.garvora.messagechatnewdesign.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.post.PostViewHolder;

import com.garvora.messagechatnewdesign.TestSupport;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllRoomsTest extends TestSupport {
    /** Each room's name, host, likes and about, by key. */
    private final Map<String, String[]> expected = new HashMap<>();

    /**
     * Every room a test creates also lands in expected, with the count argument stored as text: a
     * count of 7 becomes "7", which the row must show as "7 Likes".
     */
    @Override
    public String room(String owner, String host, String title, String about, int count, String... likers) {
        String key = super.room(owner, host, title, about, count, likers);
        expected.put(key, new String[] {title, host, String.valueOf(count), about});
        return key;
    }

    /**
     * The value extra picks both the heading and which rooms the adapter lists.
     */
    private static AllRooms_Activity list(String value) {
        return launch(AllRooms_Activity.class, intent(AllRooms_Activity.class).putExtra("value", value)).get();
    }

    /**
     * Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its rows.
     * Without a layout pass, findViewHolderForAdapterPosition finds no holder and returns null.
     */
    private static PostViewHolder row(AllRooms_Activity rooms, int position) {
        RecyclerView rv = rooms.findViewById(R.id.allroomslist);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (PostViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Six rooms are made, two of them owned by the signed-in ann. Each case holds the value extra,
     * the expected heading and the keys in the expected order.
     */
    @Test
    public void eachValueListsItsRoomsWithTheirValuesAndBackOpensMain() {
        String ann = signIn("ann");
        String chess = room("bob-uid", "bob", "Chess", "Openings", 3);
        String books = room(ann, "ann", "Books", "Novels", 7, ann);
        String music = room("bob-uid", "bob", "Music", "Jazz", 1);
        String films = room(ann, "ann", "Films", "Noir", 0);
        String games = room("bob-uid", "bob", "Games", "Board", 5, "carl");
        String cook = room("bob-uid", "bob", "Cooking", "Bread", 2);
        // allrooms keeps creation order. toprooms orders by like count from 0 (Films) up to 7
        // (Books). myrooms keeps only ann's two rooms. top5 keeps the five most recent in creation
        // order, dropping Chess, the first one created.
        Object[][] cases = {
                {"allrooms", "All Rooms", Arrays.asList(chess, books, music, films, games, cook)},
                {"toprooms", "Top Most Liked Rooms", Arrays.asList(films, music, cook, chess, games, books)},
                {"myrooms", "My Rooms", Arrays.asList(books, films)},
                {"top5", "Top 5 Recently Created ", Arrays.asList(books, music, films, games, cook)}};
        // A row may get any of these six backgrounds, so the check is membership rather than one
        // fixed drawable.
        List<Integer> backgrounds = Arrays.asList(R.drawable.random1, R.drawable.random2,
                R.drawable.random3, R.drawable.random4, R.drawable.random5, R.drawable.random6);
        for (Object[] c : cases) {
            AllRooms_Activity rooms = list((String) c[0]);
            assertEquals(c[1], text(rooms.findViewById(R.id.roomtext)));
            List<String> keys = new ArrayList<>();
            // The model item and the bound row are both compared with expected through the row's
            // key. The keys are gathered so the order can be compared once the loop ends.
            for (int i = 0; i < rooms.adapter.getItemCount(); i++) {
                String key = rooms.adapter.getRef(i).getKey();
                keys.add(key);
                String[] room = expected.get(key);
                assertEquals(room[0], rooms.adapter.getItem(i).title);
                PostViewHolder row = row(rooms, i);
                assertEquals("Room Name :" + room[0], text(row.postTitle));
                assertEquals("Host :" + room[1], text(row.postAuthor));
                assertEquals(room[2] + " Likes", text(row.postStars));
                assertEquals("About Room :" + room[3], text(row.postBody));
                assertTrue(backgrounds.contains(
                        shadowOf(row.backLayout.getBackground()).getCreatedFromResId()));
            }
            assertEquals(c[0] + " order", c[2], keys);
        }
        // Back from a list opens MainActivity and finishes the list.
        AllRooms_Activity rooms = list("allrooms");
        rooms.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(rooms).getComponent().getClassName());
        assertTrue(rooms.isFinishing());
    }

    /**
     * Ann likes a room owned by bob that starts with 4 likes, from carl.
     */
    @Test
    public void starTogglesTheLikeOnBothCopies() {
        String ann = signIn("ann");
        String key = room("bob-uid", "bob", "Chess", "Openings", 4, "carl");
        AllRooms_Activity rooms = list("allrooms");
        String[] paths = {"posts/" + key, "user-posts/bob-uid/" + key};

        // The first click raises the count from 4 to 5 and adds ann to tags, at both posts/key and
        // user-posts/bob-uid/key. The title check shows the other fields of the post are kept.
        row(rooms, 0).star.performClick();
        idle();
        for (String path : paths) {
            Map<?, ?> post = (Map<?, ?>) read(db.child(path));
            assertEquals(path, 5L, post.get("count"));
            Map<String, Object> liked = new HashMap<>();
            liked.put("carl", true);
            liked.put(ann, true);
            assertEquals(path, liked, post.get("tags"));
            assertEquals("Chess", post.get("title"));
        }
        assertEquals("5 Likes", text(row(rooms, 0).postStars));

        // A second click undoes the like: the count goes from 5 back to 4 and only carl stays in
        // tags.
        row(rooms, 0).star.performClick();
        idle();
        for (String path : paths) {
            Map<?, ?> post = (Map<?, ?>) read(db.child(path));
            assertEquals(path, 4L, post.get("count"));
            assertEquals(path, Collections.singletonMap("carl", true), post.get("tags"));
        }
        assertEquals("4 Likes", text(row(rooms, 0).postStars));
    }

    @Test
    public void rowOpensItsRoomAtOnceBelowTheThreshold() {
        signIn("ann");
        room("bob-uid", "bob", "Chess", "Openings", 0);
        String music = room("bob-uid", "bob", "Music", "Jazz", 0);
        // With a threshold of 3 and the counter at 1, the click raises the counter to 2. The room
        // then opens at once with its key, and no dialog is shown.
        MainActivity.adShowThreshold = 3;
        MainActivity.adShowCounter = 1;
        AllRooms_Activity rooms = list("allrooms");
        // Row 1 is confirmed to be Music before the click, so the key handed to Room_Activity can
        // be checked.
        assertEquals(music, rooms.adapter.getRef(1).getKey());

        row(rooms, 1).itemView.performClick();
        Intent opened = next(rooms);
        assertEquals(Room_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(music, opened.getStringExtra(Room_Activity.EXTRA_POST_KEY));
        assertEquals(2, MainActivity.adShowCounter);
        assertTrue(rooms.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * showStartDialog and the ad fields are static, so each one is set before every launch. The
     * name extra is the one sign-in passes to MainActivity in NewUserTest.
     */
    private static MainActivity main() {
        MainActivity.showStartDialog = false;
        return launch(MainActivity.class, intent(MainActivity.class).putExtra("name", "ann")).get();
    }

    /**
     * Each card is clicked with the counter at 2. The click takes it to 3, equal to the threshold,
     * yet the list still opens at once with that card's value.
     */
    @Test
    public void cardsOpenTheirListAtOnceBelowTheThreshold() {
        MainActivity.adShowThreshold = 3;
        int[] cards = {R.id.allroomscard, R.id.toprooms, R.id.myrooms, R.id.top5};
        String[] values = {"allrooms", "toprooms", "myrooms", "top5"};
        // A fresh home screen is needed for every card because each click finishes the one it was
        // made on.
        for (int i = 0; i < cards.length; i++) {
            MainActivity.adShowCounter = 2;
            MainActivity home = main();
            home.findViewById(cards[i]).performClick();
            Intent opened = next(home);
            assertEquals(AllRooms_Activity.class.getName(), opened.getComponent().getClassName());
            assertEquals(values[i], opened.getStringExtra("value"));
            assertEquals(3, MainActivity.adShowCounter);
            assertTrue(home.isFinishing());
        }
    }

    /**
     * When the counter is already 3 at the click, the loading dialog shows and the counter drops
     * to 0 right away.
     */
    @Test
    public void atTheThresholdTheAdShowsForThreeSecondsThenTheListOpens() {
        MainActivity.adShowThreshold = 3;
        MainActivity.adShowCounter = 3;
        MainActivity home = main();
        home.findViewById(R.id.allroomscard).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Ad is Loading...!", shadowOf((ProgressDialog) loading).getMessage().toString());
        assertEquals(0, MainActivity.adShowCounter);

        // At 2900 ms nothing has opened yet and the ad is loaded but not shown. The next 100 ms
        // reach 3000, which closes the dialog, shows the ad and opens the list.
        idleFor(2900);
        assertNull(next(home));
        assertTrue(home.interstitialAd.isAdLoaded());
        idleFor(100);
        assertFalse(loading.isShowing());
        assertFalse(home.interstitialAd.isAdLoaded()); // shown: the stand-in's show() spends it
        Intent opened = next(home);
        assertEquals(AllRooms_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("allrooms", opened.getStringExtra("value"));
        assertTrue(home.isFinishing());
        assertEquals(0, MainActivity.adShowCounter);
    }
}

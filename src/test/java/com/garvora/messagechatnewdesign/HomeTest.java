/*
 * Tests MainActivity's home screen: the name extra, the tag list, four counters, the four-page
 * slider with its dots, the banner ad, the privacy dialog and the room list with circular
 * pictures. A second test lets looper time pass to check that the slider advances every 3 s and
 * wraps. A third test checks that the start dialog appears on one launch only and that closing it
 * raises a rating alert. Every launch goes through home(), which passes the name ann.
 */
package com.garvora.messagechatnewdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends TestSupport {

    @Before
    public void noStartDialog() {
        // The static flag is cleared before each test so the start dialog does not cover the
        // screen; the one test that needs the dialog sets the flag true itself.
        MainActivity.showStartDialog = false;
    }

    private static MainActivity home() {
        return launch(MainActivity.class, intent(MainActivity.class).putExtra("name", "ann")).get();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Fails with the shown text as message unless the number lies in low..high inclusive; for
     * example 450 passes for 400..500 and 501 fails.
     */
    private static void inRange(String text, int low, int high) {
        int value = Integer.parseInt(text);
        assertTrue(text, value >= low && value <= high);
    }

    @Test
    public void homeShowsTheNameTagsTotalsRoomsSliderAndBanner() {
        MainActivity home = home();
        assertEquals("ann", text(home, R.id.user_name));

        RecyclerView tags = home.findViewById(R.id.recycler_city);
        assertEquals(7, tags.getAdapter().getItemCount());
        View firstTag = tags.getLayoutManager().findViewByPosition(0);
        assertEquals("#Friends", ((TextView) firstTag.findViewById(R.id.textcity)).getText().toString());
        firstTag.findViewById(R.id.lyt_parent).performClick();
        // Tapping a tag must start no activity.
        assertNull(next(home));

        inRange(text(home, R.id.total1), 400, 500);
        inRange(text(home, R.id.total2), 600, 700);
        inRange(text(home, R.id.total3), 900, 1200);
        inRange(text(home, R.id.total4), 200, 300);

        assertEquals(4, home.sliderAdapter.getCount());
        assertEquals(4, home.dotsLayout.getChildCount());
        // The first child of the pager is taken as the first slide, and its first child as the
        // ImageView with the slide picture.
        RelativeLayout page = (RelativeLayout) home.pager.getChildAt(0);
        assertTrue(((ImageView) page.getChildAt(0)).getDrawable() != null);
        assertEquals("Create your own rooms", text(home, R.id.title));
        assertEquals("Create Room", text(home, R.id.brief));

        LinearLayout banner = home.findViewById(R.id.banner_container);
        // The ad must be the last child of the banner container; with the stub it is an empty view
        // of banner height.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);

        home.findViewById(R.id.privacydialog).performClick();
        // Each of the three buttons must close the dialog. The privacy link is clicked again at
        // the end of each pass so that the next pass finds a fresh, showing dialog through
        // getLatestDialog.
        for (int button : new int[] {R.id.bt_close, R.id.bt_accept, R.id.bt_decline}) {
            Dialog terms = ShadowDialog.getLatestDialog();
            assertTrue(terms.isShowing());
            terms.findViewById(button).performClick();
            assertFalse(terms.isShowing());
            home.findViewById(R.id.privacydialog).performClick();
        }

        RecyclerView rooms = home.findViewById(R.id.recycler);
        assertEquals(8, rooms.getAdapter().getItemCount());
        ImageView firstRoom = rooms.getLayoutManager().findViewByPosition(0).findViewById(R.id.image);
        // The picture is set later, so this polls in 50 ms steps for at most 100 steps, or 5 s of
        // looper time, until the drawable is a RoundedBitmapDrawable.
        for (int i = 0; i < 100 && !(firstRoom.getDrawable() instanceof RoundedBitmapDrawable); i++) {
            idleFor(50);
        }
        assertTrue(((RoundedBitmapDrawable) firstRoom.getDrawable()).isCircular());
    }

    @Test
    public void theSliderTurnsEveryThreeSecondsAndWraps() {
        MainActivity home = home();
        // Expected titles after turns 1 to 4; the third keeps its trailing space because the match
        // is exact.
        String[] titles = {"Preview top recent rooms", "Preview all times created rooms",
                "Preview all your rooms ", "Create your own rooms"};
        for (int turn = 1; turn <= 4; turn++) {
            idleFor(3000);
            // After turn t the pager is on page t mod 4, so 1, 2, 3 and then 0 at turn 4, which is
            // the wrap. The brief is read from cardTitles at that same index.
            assertEquals(turn % 4, home.pager.getCurrentItem());
            assertEquals(titles[turn - 1], text(home, R.id.title));
            assertEquals(MainActivity.cardTitles[turn % 4], text(home, R.id.brief));
            assertEquals(4, home.dotsLayout.getChildCount());
        }
    }

    @Test
    public void theStartDialogShowsOnceAndItsCloseAsksForARating() {
        // Set before the launch so that this launch shows the dialog.
        MainActivity.showStartDialog = true;
        home();
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        assertTrue(((ImageView) start.findViewById(R.id.imagedialog)).getDrawable() != null);

        start.findViewById(R.id.cancel).performClick();
        assertFalse(start.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Clears Robolectric's record of dialogs, so a null latest dialog after the second launch
        // shows that no dialog appeared, even though the flag was set true before the first
        // launch.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Runnable that moves the activity's pager forward one page, wrapping to the first, and posts
 * activity.sliderRunnable again after 3000 ms.
 */
package app.ui.listeners;

import com.garvora.messagechatnewdesign.MainActivity;

public class AutoScrollTask implements Runnable {

    public final MainActivity activity;
    public final int pageCount;

    public AutoScrollTask(MainActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public void run() {
        int nextPosition = activity.pager.getCurrentItem() + 1;
        // With pageCount 3, position 2 gives 3, which wraps to 0.
        if (nextPosition >= pageCount) {
            nextPosition = 0;
        }
        activity.pager.setCurrentItem(nextPosition);
        activity.handler.postDelayed(activity.sliderRunnable, 3000L);
    }
}

/*
 * Page change callback for the activity's pager. On each selection it writes the selected Options
 * entry's label and description into the title and brief text views, then redraws the dot
 * indicator.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.model.Options;

import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import java.util.List;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;
    public final List<Options> pages;

    public PageChangeListener(MainActivity activity, List<Options> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void onPageSelected(int position) {
        ((TextView)activity.findViewById(R.id.title)).setText(pages.get(position).label);
        ((TextView)activity.findViewById(R.id.brief)).setText(pages.get(position).description);
        // The dot count comes from the adapter while the texts come from pages, so pages needs an
        // entry for every adapter position.
        activity.addDots(activity.dotsLayout, activity.sliderAdapter.getCount(), position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

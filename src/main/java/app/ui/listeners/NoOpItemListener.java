package app.ui.listeners;

import android.view.View;

import app.adapter.CityAdapter;

import com.garvora.messagechatnewdesign.MainActivity;

/**
 * Satisfies the adapter's click callback; item clicks have no effect and the activity isn't kept.
 */
public class NoOpItemListener implements CityAdapter.OnItemClickListener {
    public NoOpItemListener(MainActivity activity) {
    }

    @Override
    public void onItemClick(View view, String data, int position) {
        // Item clicks are ignored.
    }
}

/*
 * City click callback that also implements CityPicker; its constructor keeps no reference to the
 * activity it is given.
 */
package app.ui.listeners;

import android.view.View;

import app.CityPicker;
import app.adapter.CityAdapter;

import com.garvora.messagechatnewdesign.MainActivity;

public class NoOpItemListener implements CityAdapter.CityClickListener, CityPicker {
    public NoOpItemListener(MainActivity activity) {
    }

    @Override
    public void onCityClick(View view, String data, int position) {
        // Item clicks are ignored.
    }
}

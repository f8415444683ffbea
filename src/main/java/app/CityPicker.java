package app;

import android.view.View;

/**
 * What a click on a tag chip is handed to: the chip's view, its text and its position.
 */
public interface CityPicker {
    /**
     * city is the chip's text; position is its index among the chips.
     */
    void onCityClick(View view, String city, int position);
}

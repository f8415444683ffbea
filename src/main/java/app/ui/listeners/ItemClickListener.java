/*
 * Click handler that holds a slider adapter and one Options item. On click it only reads the
 * adapter's pageListener into a local variable.
 */
package app.ui.listeners;

import android.view.View;

import app.model.Options;

import com.garvora.messagechatnewdesign.MainActivity;

public class ItemClickListener implements View.OnClickListener {

    public final MainActivity.SliderAdapter holder;
    public final Options item;

    public ItemClickListener(MainActivity.SliderAdapter holder, Options item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MainActivity.SliderAdapter.PageListener pageListener = holder.pageListener;
    }
}

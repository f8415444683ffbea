/*
 * Lists city names in a RecyclerView from a String array, one city_item row per entry.
 * onCreateViewHolder inflates a row and wraps it in CityViewHolder. onBindViewHolder writes the
 * name, sets the row background by position and attaches a click handler. Clicks go out through
 * the public listener field, which callers set after construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.CityPicker;

import com.garvora.messagechatnewdesign.R;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until a caller assigns it, and while it is null, row clicks do nothing.
     */
    public CityClickListener listener;

    public interface CityClickListener {
    }

    /**
     * Held by reference: its length is the item count, and each index is a row position.
     */
    public String[] cities;
    public Context context;
    public CityAdapter(Context context, String[] array) {
        cities =  array;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return cities.length;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public View layout;


        public CityViewHolder(View itemView) {
            super(itemView);

            cityName =  itemView.findViewById(R.id.textcity);
            layout = itemView.findViewById(R.id.lyt_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_item, parent, false);

        return new CityAdapter.CityViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityViewHolder) {
            CityViewHolder cityHolder = (CityViewHolder) holder;
            // Made final so the click handler reports the city and position of this particular
            // bind.
            final String city = cities[position];
            cityHolder.cityName.setText(city);

            // Only even rows get rounded_border2; odd rows get none, also when a recycled view had
            // it.
            if (position % 2 == 0) {
                cityHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.rounded_border2));
            } else {
                cityHolder.layout.setBackground(null);
            }

            // The handler reads listener when the row is clicked, not when it is bound, so a
            // listener set after binding still receives the click.
            cityHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((CityPicker) listener).onCityClick(v, city, position);
                    }
                }

            });

        }
    }
}

/*
 * Shows drawable resource IDs in a grid as circular, center-cropped images with an entry
 * animation. onCreateViewHolder inflates item_grid_image into an ImageViewHolder. onBindViewHolder
 * asks Glide to decode the resource as a bitmap and hands the result to RoundedBitmapTarget, which
 * draws it as a circle.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.RoundedBitmapTarget;

import com.bumptech.glide.Glide;

import com.garvora.messagechatnewdesign.R;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is a drawable resource ID, and the array length is the item count.
     */
    public int[] imageIds;
    public Context context;
    public ImageGridAdapter(Context context, int[] array) {

        imageIds =  array;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView =  itemView.findViewById(R.id.image);
            itemView.findViewById(R.id.lyt_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image, parent, false);

        return new ImageGridAdapter.ImageViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            final ImageView view = imageHolder.imageView;
            final int imageResource = imageIds[position];
            try {
                // Glide loads asynchronously. The holder's ImageView is passed as both the
                // target's base view and the view it draws on, so the finished circle appears in
                // this row.
                Glide.with(context).asBitmap().load(imageResource).centerCrop()
                        .into(new RoundedBitmapTarget(view, context, view));
            } catch (Exception e) {
            }

            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.view_anim);
            imageHolder.imageView.startAnimation(animation);

            // On even positions, anim2 is started on the same view and replaces view_anim, because
            // a view runs one animation at a time. Odd positions keep view_anim.
            if (position % 2 == 0) {
                Animation animation2 = AnimationUtils.loadAnimation(this.context, R.anim.anim2);
                imageHolder.imageView.startAnimation(animation2);
            }

        }
    }
}

/*
 * A Glide target that shows each loaded bitmap as a circular RoundedBitmapDrawable instead of a
 * plain bitmap. The stored context supplies the Resources the factory needs to build the drawable.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap in target as a circular drawable built from the bitmap.
 */
public final class RoundedBitmapTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView target;

    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = context.getResources();
        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(resources, bitmap);
        d.setCircular(true);
        target.setImageDrawable(d);
    }

    /**
     * view goes to the BitmapImageViewTarget base class, which tracks the request and sizing.
     * imageView is the view setResource draws on; ImageGridAdapter passes the same view for both.
     */
    public RoundedBitmapTarget(ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        target = imageView;
    }
}

package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import b.g.f.i.a_2;
import b.g.f.i.c_2;

import c.c.a.v.f.b_2;

/**
 * Shows a loaded bitmap in target as a drawable built from the bitmap, choosing the drawable class
 * by API level.
 */
public final class RoundedBitmapTarget extends b_2 {
    public final Context context;
    public final ImageView target;

    @Override
    public void a(Bitmap bitmap) {
        Resources resources = context.getResources();
        b.g.f.i.b_2 d;
        // API 21 and up use a_2, older versions use c_2; both are assigned through the shared b_2
        // type.
        if (Build.VERSION.SDK_INT >= 21) {
            d = new a_2(resources, bitmap);
        } else {
            d = new c_2(resources, bitmap);
        }
        // Both flags are set before a() runs and the shader is re-applied, so the settings take
        // effect before the drawable is shown.
        d.k = true;
        d.j = true;
        d.a();
        d.d.setShader(d.e);
        d.invalidateSelf();
        target.setImageDrawable(d);
    }

    public RoundedBitmapTarget(ImageView view, Context context2, ImageView imageView) {
        super(view);
        context = context2;
        target = imageView;
    }
}

package c.e.a.a.d.n;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Small view helpers: showing a bundled drawable, and the one upload progress dialog, kept in i
 * from a(Activity) until c() dismisses it.
 */
public class q {

    public static ProgressDialog i;

    public static void a(Context context, ImageView view, int drawableId) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public static void a(Activity activity) {
        i = new ProgressDialog(activity);
        i.setTitle("Uploading...");
        i.setMessage("Uploaded 0%");
        i.setCancelable(false);
    }

    public static void a(int percent) {
        i.setMessage("Uploaded " + percent + "%");
    }

    public static void c() {
        i.dismiss();
    }
}

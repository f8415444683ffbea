package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Small view helpers: showing a bundled drawable, and the one upload progress dialog, kept in
 * uploadDialog from createUploadDialog until dismissUploadDialog.
 */
public class ViewHelper {

    public static ProgressDialog uploadDialog;

    public static void showDrawable(Context context, ImageView view, int drawableId) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public static void createUploadDialog(Activity activity) {
        // Replaces any earlier dialog without dismissing it.
        uploadDialog = new ProgressDialog(activity);
        uploadDialog.setTitle("Uploading...");
        uploadDialog.setMessage("Uploaded 0%");
        // Back cannot cancel it, so only dismissUploadDialog hides it.
        uploadDialog.setCancelable(false);
    }

    public static void setUploadPercent(int percent) {
        uploadDialog.setMessage("Uploaded " + percent + "%");
    }

    public static void dismissUploadDialog() {
        uploadDialog.dismiss();
    }
}

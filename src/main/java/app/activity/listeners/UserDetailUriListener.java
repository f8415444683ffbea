/*
 * Success callback that, like UploadUrlListener, stores a fetched address as text for the user
 * through User_Detail_Activity.saveImageUri.
 */
package app.activity.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class UserDetailUriListener implements OnSuccessListener<Uri> {

    /**
     * The parent supplies both the activity and its userId, which are read when the callback runs.
     */
    public final DownloadUrlListener parent;

    public UserDetailUriListener(DownloadUrlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Uri uri) {
        // String.valueOf turns a null result into the text null.
        User_Detail_Activity.saveImageUri(parent.activity, parent.activity.userId, String.valueOf(uri));
    }
}

/*
 * Receives the download address fetched after an upload and saves its text form for the activity's
 * userId through User_Detail_Activity.saveImageUri, reaching the activity via the parent
 * DownloadUrlListener.
 */
package app.activity.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class UploadUrlListener implements OnSuccessListener<Uri> {

    public final DownloadUrlListener parent;

    public UploadUrlListener(DownloadUrlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Uri uri) {
        User_Detail_Activity.saveImageUri(parent.activity, parent.activity.userId, String.valueOf(uri));
    }
}

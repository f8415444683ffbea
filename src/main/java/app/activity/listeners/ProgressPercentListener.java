/*
 * Upload progress callback that turns the transferred bytes into a whole percentage and passes it
 * to ViewHelper.setUploadPercent.
 */
package app.activity.listeners;

import app.ui.ViewHelper;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class ProgressPercentListener implements OnProgressListener<UploadTask.TaskSnapshot> {

    public ProgressPercentListener(User_Detail_Activity activity) {
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot snapshot) {
        // Multiplying before dividing keeps the long arithmetic exact enough: 512 of 2048 bytes
        // gives 51200 / 2048 = 25.
        long progress = snapshot.getBytesTransferred() * 100L / snapshot.getTotalByteCount();
        ViewHelper.setUploadPercent((int) progress);
    }
}

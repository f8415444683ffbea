package app.activity.listeners;

import app.ui.ViewHelper;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class ProgressPercentListener implements OnProgressListener {

    public ProgressPercentListener(User_Detail_Activity activity) {
    }

    @Override
    public void onProgress(Object taskSnapshot) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) taskSnapshot;
        // Multiplies before dividing to keep integer precision: 512 of 2048 gives 25; a zero total
        // throws.
        long progress = snapshot.getBytesTransferred() * 100L / snapshot.getTotalByteCount();
        ViewHelper.setUploadPercent((int) progress);
    }
}

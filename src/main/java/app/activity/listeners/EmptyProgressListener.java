package app.activity.listeners;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

/**
 * Pause callback that takes no action; the activity argument is not kept.
 */
public class EmptyProgressListener implements OnPausedListener<UploadTask.TaskSnapshot> {

    public EmptyProgressListener(User_Detail_Activity activity) {
    }

    @Override
    public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
    }
}

package app.activity.listeners;

import app.ui.ViewHelper;

import com.google.android.gms.tasks.OnFailureListener;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class FailureListener implements OnFailureListener {

    public FailureListener(User_Detail_Activity activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        // On failure the upload dialog is only dismissed; the exception is neither logged nor shown.
        ViewHelper.dismissUploadDialog();
    }
}

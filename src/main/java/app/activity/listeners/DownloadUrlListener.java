package app.activity.listeners;

import app.ui.ViewHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class DownloadUrlListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    public final User_Detail_Activity activity;
    public final StorageReference photoRef;

    public DownloadUrlListener(User_Detail_Activity activity, StorageReference photoRef) {
        this.activity = activity;
        this.photoRef = photoRef;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        ViewHelper.dismissUploadDialog();
        // Closes the upload dialog, then requests the download address from photoRef; its result
        // goes to UploadUrlListener with this as parent.
        photoRef.getDownloadUrl().addOnSuccessListener(new UploadUrlListener(this));
    }
}

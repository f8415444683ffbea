package app.activity.listeners;

import c.e.a.a.d.n.q;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class DownloadUrlListener implements OnSuccessListener {

    public final User_Detail_Activity activity;
    public final StorageReference task;

    public DownloadUrlListener(User_Detail_Activity activity, StorageReference task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess(Object taskSnapshot) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) taskSnapshot;
        q.c();
        // Calls q.c, then requests the download address from task; its result goes to UploadUrlListener with this as
        // parent.
        task.getDownloadUrl().addOnSuccessListener(new UploadUrlListener(this));
    }
}

package app.activity.listeners;

import android.net.Uri;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class UploadUrlListener implements c.e.a.a.j.f {

    public final DownloadUrlListener parent;

    public UploadUrlListener(DownloadUrlListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(Object downloadUri) {
        Uri uri = (Uri) downloadUri;
        // Same profile update as UserDetailUriListener, reaching the activity through the parent
        // DownloadUrlListener.
        User_Detail_Activity.updateProfileImage(parent.activity, parent.activity.userId, String.valueOf(uri));
    }
}

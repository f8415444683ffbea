package app.activity.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class UserDetailUriListener implements OnSuccessListener {

    public final DownloadUrlListener holder;

    public UserDetailUriListener(DownloadUrlListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object downloadUri) {
        // The result must be a Uri; String.valueOf turns a null result into the text null.
        Uri uri = (Uri) downloadUri;
        User_Detail_Activity.saveImageUri(holder.activity, holder.activity.userId, String.valueOf(uri));
    }
}

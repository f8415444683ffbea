package app.activity.listeners;

import android.net.Uri;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;
import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity.UserDetailHolder;

public class UserDetailUriListener implements c.e.a.a.j.f {

    public final UserDetailHolder holder;

    public UserDetailUriListener(UserDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object downloadUri) {
        // The result must be a Uri; String.valueOf turns a null result into the text null.
        Uri uri = (Uri) downloadUri;
        User_Detail_Activity.updateProfileImage(holder.activity, holder.activity.userId, String.valueOf(uri));
    }
}

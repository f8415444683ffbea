package app.activity.listeners;

import c.e.a.a.d.n.q;

import com.google.android.gms.tasks.OnFailureListener;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class FailureListener implements OnFailureListener {

    public FailureListener(User_Detail_Activity activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        // On failure only q.c runs; the exception is neither logged nor shown.
        q.c();
    }
}

package app.activity.listeners;

import c.e.a.a.d.n.q;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class FailureListener implements c.e.a.a.j.e_2 {

    public FailureListener(User_Detail_Activity activity) {
    }

    @Override
    public void a(Exception exception) {
        // On failure only q.c runs; the exception is neither logged nor shown.
        q.c();
    }
}

package app.activity.listeners;

import c.e.a.a.d.n.q;
import c.e.b.t.h0;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class DownloadUrlListener implements c.e.a.a.j.f {

    public final User_Detail_Activity activity;
    public final c.e.b.t.i task;

    public DownloadUrlListener(User_Detail_Activity activity, c.e.b.t.i task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void a(Object taskSnapshot) {
        h0.b_2 snapshot = (h0.b_2) taskSnapshot;
        q.c();
        // Calls q.c, then requests f from task; its result goes to UploadUrlListener with this as
        // parent.
        task.f().a(new UploadUrlListener(this));
    }
}

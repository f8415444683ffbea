package app.activity.listeners;

import c.e.a.a.d.n.q;
import c.e.b.t.h0;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class ProgressPercentListener implements c.e.b.t.f {

    public ProgressPercentListener(User_Detail_Activity activity) {
    }

    @Override
    public void a(Object taskSnapshot) {
        h0.b_2 snapshot = (h0.b_2) taskSnapshot;
        // Multiplies before dividing to keep integer precision: 512 of 2048 gives 25; a zero total
        // throws.
        long progress = snapshot.a() * 100L / snapshot.b();
        q.a((int) progress);
    }
}

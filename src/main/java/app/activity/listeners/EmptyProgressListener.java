package app.activity.listeners;

import c.e.b.t.h0;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

/**
 * Progress callback that takes no action; the activity argument is not kept.
 */
public class EmptyProgressListener implements c.e.b.t.e_2 {

    public EmptyProgressListener(User_Detail_Activity activity) {
    }

    @Override
    public void a(Object taskSnapshot) {
        h0.b_2 snapshot = (h0.b_2) taskSnapshot;
    }
}

package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import c.e.b.k.b0.v;

import com.garvora.messagechatnewdesign.Activities.New_User_Activity;

public class SignInListener implements c.e.a.a.j.d_2<c.e.b.k.c_2> {

    public final New_User_Activity activity;

    public SignInListener(New_User_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.e.a.a.j.h<c.e.b.k.c_2> task) {
        Log.d("SignInActivity", "signIn:onComplete:" + task.e());
        // Hidden before branching, so the indicator clears on both success and failure.
        activity.hideProgress();
        // Only a successful task's result is read, and it is cast to v.
        if (task.e()) {
            New_User_Activity.onUserAuthenticated(activity, ((v) task.b()).c_4);
        } else {
            Toast.makeText(activity, "Sign In Failed", Toast.LENGTH_SHORT).show();
        }
    }
}

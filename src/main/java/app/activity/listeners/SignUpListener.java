package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import c.e.b.k.b0.v;

import com.garvora.messagechatnewdesign.Activities.New_User_Activity;

public class SignUpListener implements c.e.a.a.j.d_2<c.e.b.k.c_2> {

    public final New_User_Activity activity;

    public SignUpListener(New_User_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.e.a.a.j.h<c.e.b.k.c_2> task) {
        // Logs under the sign-in tag, with a createUser prefix to tell it apart.
        Log.d("SignInActivity", "createUser:onComplete:" + task.e());
        // Hidden before branching, so the indicator clears on both outcomes.
        activity.hideProgress();
        if (task.e()) {
            New_User_Activity.onUserAuthenticated(activity, ((v) task.b()).c_4);
        } else {
            Toast.makeText(activity, "Sign Up Failed", Toast.LENGTH_SHORT).show();
        }
    }
}

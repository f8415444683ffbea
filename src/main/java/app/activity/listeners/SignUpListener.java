/*
 * Completion callback for creating an account. After logging and hiding the progress bar, a
 * successful task passes its new user to New_User_Activity.notifySignedIn, and a failed one shows
 * a Sign Up Failed toast.
 */
package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import com.garvora.messagechatnewdesign.Activities.New_User_Activity;

public class SignUpListener implements OnCompleteListener<AuthResult> {

    public final New_User_Activity activity;

    public SignUpListener(New_User_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The log tag is the same as the sign-in callback's, so both outcomes appear under one
        // filter.
        Log.d("SignInActivity", "createUser:onComplete:" + task.isSuccessful());
        activity.hideProgress();
        if (task.isSuccessful()) {
            New_User_Activity.notifySignedIn(activity, task.getResult().getUser());
        } else {
            Toast.makeText(activity, "Sign Up Failed", Toast.LENGTH_SHORT).show();
        }
    }
}

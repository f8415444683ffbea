/*
 * Completion callback for a Firebase sign-in task. It logs the outcome and hides the activity's
 * progress bar. It then passes the signed-in user to New_User_Activity.notifySignedIn or shows a
 * short failure toast.
 */
package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import com.garvora.messagechatnewdesign.Activities.New_User_Activity;

public class SignInListener implements OnCompleteListener<AuthResult> {

    public final New_User_Activity activity;

    public SignInListener(New_User_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        Log.d("SignInActivity", "signIn:onComplete:" + task.isSuccessful());
        // Progress is hidden before the branch, so the bar goes away on both success and failure.
        activity.hideProgress();
        // Only a successful task's result is read.
        if (task.isSuccessful()) {
            New_User_Activity.notifySignedIn(activity, task.getResult().getUser());
        } else {
            Toast.makeText(activity, "Sign In Failed", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Base activity that holds an optional progress bar, shows or hides it on request, and reads the
 * signed-in Firebase user's uid.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class ProgressActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    public void bindProgressBar(int loadingView) {
        progressBar = findViewById(loadingView);
    }

    // Not getUserId: Context has a hidden int getUserId() that the Android jar here exposes.
    public String getUid() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return auth.getCurrentUser().getUid();
    }

    public void hideProgress() {
        // Show and hide have no effect until bindProgressBar has set the field; INVISIBLE keeps
        // the bar's layout space, unlike GONE.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

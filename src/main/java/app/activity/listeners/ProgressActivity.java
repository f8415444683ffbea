package app.activity.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.auth.FirebaseAuth;

public class ProgressActivity extends b.b.k.l {
    public ProgressBar progressBar;

    /**
     * Takes the view id of the progress bar to show and hide.
     */
    public void bindProgressBar(int loadingView) {
        progressBar = findViewById(loadingView);
    }

    public String getUserId() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return auth.a().k();
    }

    public void hideProgress() {
        // Both toggles do nothing until bindProgressBar has run; INVISIBLE keeps the bar's layout
        // space.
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

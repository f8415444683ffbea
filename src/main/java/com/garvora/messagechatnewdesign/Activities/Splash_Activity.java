/*
 * Shows a full-screen splash image and uses the "firstStart" flag in the default shared
 * preferences to decide what happens next. On a first start it shows a privacy dialog whose accept
 * and decline buttons get listener objects that hold this activity and the dialog. Otherwise it
 * posts a NavigateToNewUserTask to run after seven seconds.
 */
package com.garvora.messagechatnewdesign.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ViewHelper;

import app.activity.listeners.ExitDialogListener;
import app.activity.listeners.FirstStartDialogListener;

import com.garvora.messagechatnewdesign.R;

public class Splash_Activity extends AppCompatActivity
{

    public SharedPreferences preferences;
    public boolean isFirstStart;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_);
        ImageView splashImageView = findViewById(R.id.splash_image);
        ViewHelper.showDrawable(Splash_Activity.this, splashImageView, R.drawable.chatic);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // An absent key reads as true, so the dialog path is taken until something stores false
        // under "firstStart".
        isFirstStart = preferences.getBoolean("firstStart", true);
        if (isFirstStart) {
            final Dialog dialog = new Dialog(Splash_Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.privacy_dialog); // Custom View
            // The back key can dismiss the dialog without either button's listener running.
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the dialog window's current attributes so that only width and height
            // change; they are applied after show().
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            // Makes links in the dialog text respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            Button btAccept = dialog.findViewById(R.id.bt_accept);
            btAccept.setOnClickListener(new FirstStartDialogListener(this, dialog));

            Button btDecline = dialog.findViewById(R.id.bt_decline);
            btDecline.setOnClickListener(new ExitDialogListener(this, dialog));

            dialog.show();
            dialog.getWindow().setAttributes(lp);
        } else {
            scheduleNavigation();
        }
    }
    /**
     * Posts the task on a Handler bound to the calling thread's looper; it runs 7000 ms later.
     */
    public final void scheduleNavigation() {
        new Handler().postDelayed(
                new NavigateToNewUserTask(this), 7000);
    }

}

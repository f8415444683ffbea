/*
 * Closes the splash screen and then opens the new-user screen with a fade-in/fade-out transition.
 * It is a Runnable so the splash can post it on a Handler with a delay.
 */
package com.garvora.messagechatnewdesign.Activities;

import android.content.Intent;

public class NavigateToNewUserTask implements Runnable {
    public final Splash_Activity splashActivity;

    public NavigateToNewUserTask(Splash_Activity aSplashActivity) {
        splashActivity = aSplashActivity;
    }

    @Override
    public void run() {
        splashActivity.finish();
        splashActivity.startActivity(new Intent(splashActivity, New_User_Activity.class));
        splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

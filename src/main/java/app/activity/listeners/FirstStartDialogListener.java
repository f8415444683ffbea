/*
 * Click handler for a dialog on the splash activity: it stores firstStart as false in the
 * activity's preferences, dismisses the dialog, then calls scheduleNavigation.
 */
package app.activity.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.garvora.messagechatnewdesign.Activities.Splash_Activity;

public class FirstStartDialogListener implements View.OnClickListener {

    public final Splash_Activity activity;
    public final Dialog dialog;

    public FirstStartDialogListener(Splash_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click does not wait on storage.
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
        dialog.dismiss();
        activity.scheduleNavigation();
    }
}

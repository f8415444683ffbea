/*
 * Click handler that dismisses the given dialog and then finishes the Splash_Activity, so one
 * press closes the dialog and leaves that screen.
 */
package app.activity.listeners;

import android.app.Dialog;
import android.view.View;

import com.garvora.messagechatnewdesign.Activities.Splash_Activity;

public class ExitDialogListener implements View.OnClickListener {

    public final Splash_Activity activity;
    public final Dialog dialog;

    public ExitDialogListener(Splash_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}

/*
 * Click handler that dismisses the given dialog and then calls checkAppRating, so the rating check
 * runs only after the dialog has closed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.garvora.messagechatnewdesign.MainActivity;

public class DialogDismissClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.checkAppRating();
    }
}

/*
 * Dismiss callback that sets the activity's bottomSheetDialog field to null, so the field reads
 * null until another sheet is assigned.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.garvora.messagechatnewdesign.MainActivity;

public class DismissClearListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public DismissClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.bottomSheetDialog = null;
    }
}

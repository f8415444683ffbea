package app.activity.listeners;

import android.content.DialogInterface;

import com.garvora.messagechatnewdesign.Activities.User_Detail_Activity;

public class SecondOptionClickListener implements DialogInterface.OnClickListener {

    public final User_Detail_Activity activity;

    public SecondOptionClickListener(User_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Pauses the activity's current upload task; uploadTask must be set before this option
        // is chosen.
        activity.uploadTask.pause();
    }
}

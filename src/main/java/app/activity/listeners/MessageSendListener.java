package app.activity.listeners;

import c.e.b.m.u;

import app.model.Key;
import app.model.KeyValue;

import com.garvora.messagechatnewdesign.Activities.Room_Activity;

public class MessageSendListener implements u {

    public final Room_Activity activity;
    public final String userId;

    public MessageSendListener(Room_Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void a(c.e.b.m.b_2 dataSnapshot) {
        // The snapshot supplies the sender's name; the message text is read from the field at
        // callback time.
        Key mKey = c.e.b.m.y.z0.p.a_2.b(dataSnapshot.a.c_4.getValue(), Key.class);
        String name = mKey.name;
        String message = activity.commentField.getText().toString();
        KeyValue keyValue = new KeyValue(userId, name, message);
        activity.commentsRef.c().a(keyValue);
        // Cleared only after the comment has been handed to commentsRef, so its text is captured
        // first.
        activity.commentField.setText(null);
    }

    /**
     * On error nothing is sent and the field keeps its text.
     */
    @Override
    public void a(c.e.b.m.c_2 databaseError) {
    }
}

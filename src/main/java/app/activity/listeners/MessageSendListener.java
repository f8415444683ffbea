/*
 * Reads a Key from a database snapshot and takes its name. It combines that name with userId and
 * the room activity's comment field text into a KeyValue, pushes it under commentsRef, then clears
 * the field.
 */
package app.activity.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.Key;
import app.model.KeyValue;

import com.garvora.messagechatnewdesign.Activities.Room_Activity;

public class MessageSendListener implements ValueEventListener {

    public final Room_Activity activity;
    public final String userId;

    public MessageSendListener(Room_Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Key mKey = dataSnapshot.getValue(Key.class);
        String name = mKey.name;
        String message = activity.commentField.getText().toString();
        KeyValue keyValue = new KeyValue(userId, name, message);
        // push creates a child with a generated key, so each send adds a separate entry instead of
        // overwriting an earlier one.
        activity.commentsRef.push().setValue(keyValue);
        activity.commentField.setText(null);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}

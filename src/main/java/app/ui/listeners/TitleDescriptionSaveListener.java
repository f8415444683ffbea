/*
 * Save handler for a post form. It reads a title and a description and reports the first empty one
 * with a toast. Otherwise it dismisses the activity's bottom sheet and creates the post.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvora.messagechatnewdesign.MainActivity;

public class TitleDescriptionSaveListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText titleField;
    public final EditText descriptionField;

    public TitleDescriptionSaveListener(MainActivity activity, EditText titleField, EditText descriptionField) {
        this.activity = activity;
        this.titleField = titleField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onClick(View v) {
        String title = titleField.getText().toString();
        String description = descriptionField.getText().toString();

        // The title is checked first, so when both fields are empty only Title Empty is shown.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, "Title Empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(description)) {
            Toast.makeText(activity, "Description Empty", Toast.LENGTH_SHORT).show();
        } else {
            // bottomSheetDialog must still be set at this point; it is dismissed before createPost
            // receives the two strings.
            activity.bottomSheetDialog.dismiss();
            activity.createPost(title, description);
        }
    }
}

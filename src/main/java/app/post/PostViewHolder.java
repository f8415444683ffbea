/*
 * Holds the views of one post row, looked up once by ID when the holder is created. Binding code
 * can then set the title, author, star icon, star count, body and background without repeating the
 * lookups.
 */
package app.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvora.messagechatnewdesign.R;

public class PostViewHolder extends RecyclerView.ViewHolder {
    public TextView postTitle;
    public TextView postAuthor;
    public ImageView star;
    public TextView postStars;
    public TextView postBody;
    public LinearLayout backLayout;

    public PostViewHolder(View itemView) {
        super(itemView);


        postTitle = itemView.findViewById(R.id.postTitle);
        postAuthor = itemView.findViewById(R.id.postAuthor);
        star = itemView.findViewById(R.id.star);
        // postStars is the text view with the postNumStars ID, which shows the star count.
        postStars = itemView.findViewById(R.id.postNumStars);
        postBody =  itemView.findViewById(R.id.postBody);
        backLayout = itemView.findViewById(R.id.linearback);


    }
}

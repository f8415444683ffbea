/*
 * Shows one post from "posts/<key>" in the Realtime Database with a live comment list from
 * "post-comments/<key>", where the key is a required intent extra. onCreate builds both
 * references, the ad views and a looping background track. onStart attaches a value listener for
 * the post and a fresh CommentAdapter whose child listener fills the list, and onStop detaches
 * both, so each start/stop pair adds and removes one listener of each kind. The comment button
 * reads "users/<uid>" once and hands it to MessageSendListener. On a back press, the static
 * counter in MainActivity and its threshold decide whether a loaded interstitial is shown after a
 * three-second loading dialog or the screen returns straight to MainActivity.
 */
package com.garvora.messagechatnewdesign.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.listeners.MessageSendListener;
import app.activity.listeners.ProgressActivity;
import app.model.Article;
import app.model.KeyValue;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import java.util.ArrayList;
import java.util.List;


/**
 * getUid() is inherited through ProgressActivity, and the activity is its own click listener for
 * the comment button.
 */
public class Room_Activity extends ProgressActivity implements View.OnClickListener {

    /**
     * Used by both the activity's and the adapter's log calls, so every log line from this screen
     * carries the same tag.
     */
    private static final String TAG = "PostDetailActivity";

    /**
     * Name of the intent extra holding the post key; onCreate throws IllegalArgumentException when
     * it is absent, so every caller must set it.
     */
    public static final String EXTRA_POST_KEY = "post_key";

    public DatabaseReference postRef;
    public DatabaseReference commentsRef;
    /**
     * The instance registered in onStart, kept because onStop can only remove the listener it was
     * given.
     */
    public ValueEventListener postListener;
    public String postKey;
    public CommentAdapter commentAdapter;

    public TextView authorView;
    public TextView titleView;
    public TextView bodyView;
    public EditText commentField;
    public ImageView commentButton;
    public RecyclerView commentList;
    /**
     * Background track, started looping from onCreate and released on back press and in onDestroy.
     */
    public MediaPlayer player;

    public AdView bannerAd;

    /**
     * Created by loadInterstitialAd during onCreate; onBackPressed and onDestroy call it without a
     * null check, so it must be set before either runs.
     */
    public InterstitialAd interstitialAd;

    /**
     * False between onPause and onResume; checked when the delayed ad step runs so that no
     * interstitial is shown while the screen is not in the foreground.
     */
    public boolean isResumed = true;

    /** Runs the ad wait; onDestroy drops what is still pending on it and closes loadingDialog. */
    public Handler handler = new Handler();
    /**
     * The dialog from the latest showLoadingThenAd call, held so onDestroy can dismiss it if the
     * delay has not yet ended.
     */
    public ProgressDialog loadingDialog;

    @Override
    public void onClick(View v) {
        // Only the post-comment button is handled; other views with this listener do nothing.
        int i = v.getId();
        if (i == R.id.buttonPostComment) {

            String uid = getUid();
                // Reads the user's record once instead of listening, and passes the snapshot to
                // MessageSendListener along with this activity and the uid.
                FirebaseDatabase.getInstance().getReference()
                        .child("users")
                        .child(uid)
                        .addListenerForSingleValueEvent(new MessageSendListener(this, uid));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_);

        postKey = getIntent().getStringExtra(EXTRA_POST_KEY);
        // Fails before any ad or database work is started when the key is missing.
        if (postKey == null) {
            throw new IllegalArgumentException("Must pass EXTRA_POST_KEY");
        }

        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_adid), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(bannerAd);

// Request an ad
        bannerAd.loadAd();
        // These are references only; nothing is read until onStart attaches listeners.
        postRef = FirebaseDatabase.getInstance().getReference().child("posts").child(postKey);
        commentsRef = FirebaseDatabase.getInstance().getReference().child("post-comments").child(postKey);

        authorView = findViewById(R.id.postAuthor);
        // Starts loading the interstitial as soon as the screen opens, so it has the whole visit
        // to become ready before a back press checks isAdLoaded.
        loadInterstitialAd();
        titleView = findViewById(R.id.postTitle);
        bodyView = findViewById(R.id.postBody);
        commentField = findViewById(R.id.fieldCommentText);
        commentButton = findViewById(R.id.buttonPostComment);
        commentList = findViewById(R.id.recyclerPostComments);

        commentButton.setOnClickListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        player  = new MediaPlayer();
        // Any exception while setting up the track is swallowed, and toggleMusic below still runs
        // against whichever player is then held.
        try {
            player.release();
            player = MediaPlayer.create(this, R.raw.playsong);
            player.prepare();
        } catch (Exception e) {
        }
        // The new player is not yet playing, so this call takes the start branch and begins
        // looping.
        toggleMusic();
        ImageView gifView = findViewById(R.id.imaggif);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Add value event listener to the post
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Post object and use the values to update the UI
                Article post = dataSnapshot.getValue(Article.class);
                authorView.setText(post.subtitle);
                titleView.setText(post.summary);
                bodyView.setText(post.imageUrl);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                Toast.makeText(Room_Activity.this, "Failed to load post.",
                        Toast.LENGTH_SHORT).show();
            }
        };
        // Register the listener on the post query
        postRef.addValueEventListener(postListener);

        // Keep copy of post listener so we can remove it when app stops
        this.postListener = postListener;

        // Listen for comments
        commentAdapter = new CommentAdapter(this, commentsRef);
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Remove post value event listener
        if (postListener != null) {
            postRef.removeEventListener(postListener);
        }

        // Clean up comments listener
        commentAdapter.cleanupListener();
    }

    /**
     * Holds the author and body TextViews of one item_message row so binding does not repeat
     * findViewById.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView authorText;
        public TextView bodyText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            authorText = itemView.findViewById(  R.id.commentAuthor);
            bodyText = itemView.findViewById(R.id.commentBody);
        }
    }

    /**
     * Mirrors the children of one comments reference: keys and comments are parallel lists, index
     * i in both is the same child, and every callback edits both together to keep them aligned.
     */
    public static class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        public Context context;
        public DatabaseReference commentsRef;
        public ChildEventListener commentListener;
        public List<String> keys = new ArrayList<>();
        public List<KeyValue> comments = new ArrayList<>();

        /**
         * Registers the listener during construction, so the adapter receives children
         * immediately; cleanupListener must be called to stop it.
         */
        public CommentAdapter(final Context context, DatabaseReference ref) {
            this.context = context;
            commentsRef = ref;
            // Create child event listener
            ChildEventListener childEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                    Log.d(TAG, "onChildAdded:" + dataSnapshot.getKey());

                    // A new comment has been added, add it to the displayed list
                    KeyValue comment = dataSnapshot.getValue(KeyValue.class);

                    // Update RecyclerView
                    keys.add(dataSnapshot.getKey());
                    comments.add(comment);
                    // New items are always appended: with three comments shown, the fourth is
                    // inserted at position 3.
                    CommentAdapter.this.notifyItemInserted(comments.size() - 1);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                    Log.d(TAG, "onChildChanged:" + dataSnapshot.getKey());

                    // A comment has changed, use the key to determine if we are displaying this
                    // comment and if so displayed the changed comment.
                    KeyValue newComment = dataSnapshot.getValue(KeyValue.class);
                    String commentKey = dataSnapshot.getKey();

                    // Linear search over keys; -1 means this adapter never added the child, so it
                    // is only logged.
                    int commentIndex = keys.indexOf(commentKey);
                    if (commentIndex > -1) {
                        // Replace with the new data
                        comments.set(commentIndex, newComment);

                        // Update the RecyclerView
                        CommentAdapter.this.notifyItemChanged(commentIndex);
                    } else {
                        Log.w(TAG, "onChildChanged:unknown_child:" + commentKey);
                    }
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    Log.d(TAG, "onChildRemoved:" + dataSnapshot.getKey());

                    // A comment has been removed, use the key to determine if we are displaying this
                    // comment and if so remove it.
                    String commentKey = dataSnapshot.getKey();

                    int commentIndex = keys.indexOf(commentKey);
                    if (commentIndex > -1) {
                        // Remove data from the list
                        keys.remove(commentIndex);
                        comments.remove(commentIndex);

                        // Update the RecyclerView
                        CommentAdapter.this.notifyItemRemoved(commentIndex);
                    } else {
                        Log.w(TAG, "onChildRemoved:unknown_child:" + commentKey);
                    }
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                    // The list order is not updated, so a moved child stays at its old position.
                    Log.d(TAG, "onChildMoved:" + dataSnapshot.getKey());

                    // A comment has changed position; the displayed list is left as it is.
                    KeyValue movedComment = dataSnapshot.getValue(KeyValue.class);
                    String commentKey = dataSnapshot.getKey();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.w(TAG, "postComments:onCancelled", databaseError.toException());
                    Toast.makeText(context, "Failed to load comments.",
                            Toast.LENGTH_SHORT).show();
                }
            };
            // Register the child listener on the comments reference
            ref.addChildEventListener(childEventListener);

            // Store reference to listener so it can be removed on app stop
            commentListener = childEventListener;
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            View view = inflater.inflate(R.layout.item_message, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            KeyValue comment = comments.get(position);
            // The comment's key is shown as the author and its value as the body.
            holder.authorText.setText(comment.key);
            holder.bodyText.setText(comment.value);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        /**
         * Detaches the child listener registered in the constructor; the lists keep their last
         * contents.
         */
        public void cleanupListener() {
            if (commentListener != null) {
                commentsRef.removeEventListener(commentListener);
            }
        }
    }

    /**
     * Releases the track, then picks one of three paths using MainActivity's static adShowCounter.
     * With no loaded ad, or with a loaded ad while the counter is below the threshold, the counter
     * is incremented and the screen returns to MainActivity at once. A loaded ad with the counter
     * at or above the threshold resets the counter to 0 and shows the loading dialog, and the ad
     * callbacks handle navigation. For example, with threshold 3 and counter 2, a press with a
     * loaded ad makes the counter 3 and leaves; the next such press shows the ad.
     */
    @Override
    public void onBackPressed()
    {
        player.release();
        if (!interstitialAd.isAdLoaded()) {
            MainActivity.adShowCounter++;
            finish();
            Intent i = new Intent(Room_Activity.this, MainActivity.class);
            startActivity(i);
        } else if (MainActivity.adShowCounter >= MainActivity.adShowThreshold) {
            showLoadingThenAd();
            // The counter is reset as soon as the ad path is chosen, before the ad is actually
            // shown.
            MainActivity.adShowCounter = 0;
        } else {
            MainActivity.adShowCounter++;
            finish();
            Intent i = new Intent(Room_Activity.this, MainActivity.class);
            startActivity(i);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        interstitialAd.destroy();
        player.release();
        handler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

   /**
    * Switches between paused and playing; looping is set again each time playback starts.
    */
   public void toggleMusic() {
       if (player.isPlaying()) {
           player.pause();
       } else {
           player.start();
           player.setLooping(true);
       }
   }
    /**
     * Only dismissal has an action. Because every other callback is empty, a failed load just
     * leaves isAdLoaded false, and back presses then take the plain route to MainActivity.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(Room_Activity.this, getResources().getString(R.string.fb_interstitial_adid)     );
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the user closes the ad, the screen opens MainActivity and finishes.
                startActivity(new Intent(Room_Activity.this,MainActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        };
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
    }


    /**
     * Shows a non-cancelable dialog for 3000 ms, then dismisses it and calls
     * showInterstitialOrFinish on the handler's thread. The runnable keeps its own reference to
     * this dialog, so it dismisses this one even if loadingDialog has changed since.
     */
    public void showLoadingThenAd() {
        final ProgressDialog dialog = new ProgressDialog(this);
        loadingDialog = dialog;
        dialog.setMessage("Ad is Loading...!");
        dialog.setCancelable(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                showInterstitialOrFinish();
            }
        }, 3000);

        dialog.show();
    }

    /**
     * If the screen was paused during the wait, the ad is skipped and the user goes straight to
     * MainActivity; otherwise leaving happens in onInterstitialDismissed.
     */
    public void showInterstitialOrFinish() {
        if (isResumed) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

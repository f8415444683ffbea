/*
 * Lists chat rooms from the Firebase Realtime Database in a RecyclerView and lets the signed-in
 * user like rooms or open one. The "value" intent extra picks one of four queries, which a
 * FirebaseRecyclerAdapter binds into item_post rows, listening only between onStart and onStop. A
 * row tap stores the room's Intent in nextIntent, then either opens it at once or first shows a
 * three-second loading dialog and an interstitial ad, depending on a counter shared through
 * MainActivity. A star tap runs like-toggling transactions on the room's copy under "posts" and
 * under "user-posts". The banner and interstitial ads are created in onCreate and released in
 * onDestroy.
 */
package com.garvora.messagechatnewdesign.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Article;
import app.post.PostViewHolder;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import java.util.Random;

public class AllRooms_Activity extends AppCompatActivity {
    
    /**
     * Root of the database; every query and every like transaction path is built from it.
     */
    public DatabaseReference databaseRef;
    /**
     * Set by onResume and cleared by onPause, and read when the delayed ad step runs, so an ad is
     * shown only while this activity is in the foreground.
     */
    public boolean resumed = true;

    public RecyclerView roomList;
    public LinearLayoutManager layoutManager;
    public FirebaseRecyclerAdapter<Article, PostViewHolder> adapter;

    public AdView adView;
    public InterstitialAd interstitialAd;

    //Background Code Items
    public int[] backgrounds = new int[]{
            R.drawable.random1,
            R.drawable.random2,
            R.drawable.random3,
            R.drawable.random4,
            R.drawable.random5,
            R.drawable.random6,
    };


    public Query query;
    /**
     * Set on each row tap before any ad step starts, so the direct open, the no-ad fallback and
     * the ad dismissal listener all open the room that was tapped last.
     */
    public Intent nextIntent;

    /** Runs the ad wait; onDestroy drops what is still pending on it and closes loadingDialog. */
    public Handler handler = new Handler();
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rooms_);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        TextView textView = findViewById(R.id.roomtext);


        loadInterstitialAd();
        adView = new AdView(this, getResources().getString(R.string.fb_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // Only "allrooms", "toprooms", "myrooms" and "top5" are recognized; each one picks both
        // the query and the heading text.
        String value = getIntent().getStringExtra("value");

        if (value.equals("allrooms")) {
            query = databaseRef.child("posts");
            textView.setText("All Rooms");

        } else if (value.equals("toprooms")) {
            String myUserId = getUid();
            // Firebase sorts ascending by count, so the least liked rooms come first in the
            // query result.
            query = databaseRef.child("posts").orderByChild("count");
            textView.setText("Top Most Liked Rooms");

        } else if (value.equals("myrooms")) {
            String userId = getUid();
            query = databaseRef.child("user-posts").child(userId);
            textView.setText("My Rooms");

        }else if (value.equals("top5")) {
            // With no orderBy the children are in key order, so this keeps the last five keys
            // under "posts".
            query = databaseRef.child("posts").limitToLast(5);
            textView.setText("Top 5 Recently Created ");
        }


        //Create our recyclerview and associate it to our layout
        roomList = findViewById(R.id.allroomslist);
        roomList.setHasFixedSize(true);

        //Use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Together with stackFromEnd, the last child in query order is drawn at the top, so the
        // "count" query shows the most liked room first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        //Associate the LinearLayoutManager to the recyclerview
        roomList.setLayoutManager(layoutManager);

        FirebaseRecyclerOptions<Article> options = new FirebaseRecyclerOptions.Builder<Article>()
                .setQuery(query, Article.class)
                .build();

        // Rows are created from the query's snapshots as Article objects and updated live while
        // the adapter is listening.
        adapter = new FirebaseRecyclerAdapter<Article, PostViewHolder>(options) {
            public PostViewHolder createViewHolder(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                View itemLayoutView = inflater.inflate(R.layout.item_post, parent, false);

                // Create a new PostViewHolder, set its View to the one we inflated, and return it
                PostViewHolder postViewHolder = new PostViewHolder(itemLayoutView);

                return postViewHolder;
            }

            @Override
            public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(PostViewHolder postViewHolder, int position, Article article) {
                // The row's own database reference; its key is both the room id passed to
                // Room_Activity and the child name used in both like paths.
                final DatabaseReference postRef = getRef(position);

                final String postKey = postRef.getKey();



                postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextIntent = new Intent(AllRooms_Activity.this, Room_Activity.class);
                        nextIntent.putExtra(Room_Activity.EXTRA_POST_KEY, postKey);

                        // The ad path runs only when an ad has loaded and the shared counter has
                        // reached the threshold; it resets the counter, while every direct open
                        // adds one, so ads appear on roughly every threshold-plus-one-th tap.
                        if(interstitialAd.isAdLoaded() && MainActivity.adShowCounter >= MainActivity.adShowThreshold) {
                            showLoadingThenAd();
                            MainActivity.adShowCounter = 0;
                        }else{
                            MainActivity.adShowCounter++;
                            startActivity(nextIntent);
                            // Finishing here means leaving the room never returns to this list;
                            // onBackPressed in the same way rebuilds MainActivity rather than
                            // popping back.
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }

                    }
                });


                int min = 0;
                int max = 5;
                Random r = new Random();
                // With min 0 and max 5 this is nextInt(6) + 0, an index from 0 to 5, matching the
                // six entries of backgrounds; a new Random is made for each bind, so a row's
                // background can change when it is rebound.
                int backImage = r.nextInt(max - min + 1) + min;
                postViewHolder.backLayout.setBackground(getResources().getDrawable(backgrounds[backImage]));
                
                // The filled star shows when the current user's uid is a key in the room's tags
                // map, the same map that toggleLike adds to and removes from.
                if(article.tags.containsKey(getUid())) {
                    Glide.with(getApplicationContext()).load(R.drawable.like).into(postViewHolder.star);
                }else{
                    Glide.with(getApplicationContext()).load(R.drawable.notlike).into(postViewHolder.star);
                }

                View.OnClickListener starClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Need to write to both places the post is stored
                        DatabaseReference globalPostRef = databaseRef.child("posts").child(postRef.getKey());
                        // The per-user copy lives under the room author's id, not the current
                        // user's, so a like updates the author's list entry.
                        DatabaseReference userPostRef = databaseRef.child("user-posts").child(article.author).child(postRef.getKey());

                        // Run two transactions
                        toggleLike(globalPostRef);
                        toggleLike(userPostRef);

                    }
                };

                postViewHolder.postTitle.setText("Room Name :" + article.summary);
                postViewHolder.postAuthor.setText("Host :" + article.subtitle);
                // The count text comes from the bound snapshot, so a finished like transaction
                // refreshes it through the adapter's listener, with no direct update here.
                postViewHolder.postStars.setText(String.valueOf(article.count)+" Likes");
                postViewHolder.postBody.setText("About Room :" + article.imageUrl);
                postViewHolder.star.setOnClickListener(starClickListener);
            }
        };


        //Associate the adapter to the recyclerview
        roomList.setAdapter(adapter);
    }

    public final void toggleLike(DatabaseReference postRef) {
        // A transaction reads and writes the node as one step and is rerun by Firebase when the
        // server value differs, so simultaneous likes from several users are not lost.
        postRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Article p = mutableData.getValue(Article.class);
                // Firebase may call this first with no cached value; returning success unchanged
                // lets it retry with the server data, and a node that really is missing is left as
                // is.
                if (p == null) {
                    return Transaction.success(mutableData);
                }

                // Remove the like if the user already gave one, otherwise add it
                if (p.tags.containsKey(getUid())) {
                    // The count and the tags entry change together, so count stays equal to the
                    // number of uids in tags as long as only this method writes them.
                    p.count = p.count-1;
                    p.tags.remove(getUid());
                } else {
                    p.count = p.count + 1;
                    p.tags.put(getUid(), true);

                }

                // Set value and report transaction success
                mutableData.setValue(p);
                return Transaction.success(mutableData);
            }

            // Only logs the outcome; a failed or uncommitted transaction leaves the row as it was.
            @Override
            public void onComplete(DatabaseError databaseError, boolean committed,
                                   DataSnapshot dataSnapshot) {
                // Transaction completed
                Log.d("PostListFragment", "postTransaction:onComplete:" + databaseError);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Opens MainActivity again and finishes, so the back key always lands on MainActivity
        // whatever opened this screen.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        // The interstitial is always created in onCreate, so unlike adView it is released without
        // a null check.
        interstitialAd.destroy();
        // Removing the pending wait stops showInterstitialOrFinish from running after destroy and
        // opening a room or an ad from a dead activity.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts on every onStart and stops in onStop, so the list stops receiving
        // database updates while the screen is not visible.
        if (adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    // Not getUserId: Context has a hidden int getUserId() that the Android jar here exposes.
    public String getUid() {
        // Needs a signed-in user; it is called on every bind and inside like transactions.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }



    public void loadInterstitialAd() {
        // A new ad object is built and loaded once per activity; after it is shown, nothing here
        // loads another, so isAdLoaded gates any later ad taps.
        interstitialAd = new InterstitialAd(AllRooms_Activity.this, getResources().getString(R.string.fb_interstitial_adid));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Closing the ad continues to the room that was tapped, finishing this list as the
                // direct path does.
                startActivity(nextIntent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        interstitialAd.loadAd();
    }

    public void showLoadingThenAd(){
        final ProgressDialog progressDialog = new ProgressDialog(AllRooms_Activity.this);
        // Kept in a field so onDestroy can dismiss it if the activity goes away during the
        // three-second wait.
        loadingDialog = progressDialog;
        progressDialog.setMessage("Ad is Loading...!");
        // Not cancelable, so the user cannot dismiss the dialog and tap another row while the ad
        // wait is pending.
        progressDialog.setCancelable(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                showInterstitialOrFinish();
            }
        };
        // After a fixed 3000 ms the dialog closes and the ad step runs; the handler is the field
        // that onDestroy clears.
        handler.postDelayed(runnable, 3000);
        progressDialog.show();
    }

    public void showInterstitialOrFinish() {
        // only show the ad while the activity is in the foreground
        if (resumed) {
            // No navigation happens here; the room opens only from onInterstitialDismissed once
            // the ad is closed.
            interstitialAd.show();
            return;
        }else{
            startActivity(nextIntent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

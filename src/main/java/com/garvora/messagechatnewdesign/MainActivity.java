/*
 * Builds the home screen of a chat-room app: a horizontal tag list, a row of images, randomly
 * filled activity counts, an auto-scrolling image slider with dots, and cards that open room lists
 * or a bottom sheet for creating a room. Every navigation from the cards and from room creation
 * follows one pattern: the target is stored in nextIntent, and a shared static counter decides
 * whether a preloaded interstitial ad comes first. When it does, a three-second progress dialog
 * runs, then the ad is shown, and dismissing the ad or leaving the screen starts that intent.
 * createPost reads the current user from the Firebase Realtime Database, writes the new post under
 * two paths in one update, and opens it. One Handler runs both the slider timer and the ad delay,
 * and onDestroy clears it along with both ads.
 */
package com.garvora.messagechatnewdesign;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.listeners.ProgressActivity;
import app.adapter.CityAdapter;
import app.adapter.ImageGridAdapter;
import app.model.Key;
import app.model.Options;
import app.ui.listeners.AutoScrollTask;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.DismissClearListener;
import app.ui.listeners.ItemClickListener;
import app.ui.listeners.NoOpItemListener;
import app.ui.listeners.PageChangeListener;
import app.ui.listeners.TitleDescriptionSaveListener;

import app.ui.ViewHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import com.garvora.messagechatnewdesign.Activities.AllRooms_Activity;
import com.garvora.messagechatnewdesign.Activities.Room_Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends ProgressActivity {
    /**
     * Slider images; the slider loop in onCreate runs over this array's length and uses the same
     * index into cardDescriptions and cardTitles, so those arrays must have at least as many
     * entries (all three have four).
     */
    public static int[] wallResIds =
            new int[] {R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall4
            };

    /**
     * Labels handed to CityAdapter for the horizontal tag row at the top of the screen.
     */
    public String[] tags =
            new String[] {"#Friends", "#Love", "#Sports", "#Study", "#Medical", "#Kids", "#Games"
            };
    public Runnable sliderRunnable = null;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity,
     * which is the main thread, so posted runnables can touch views; the slider task and the ad
     * delay share this handler.
     */
    public Handler handler = new Handler();
    /**
     * Holds the most recent progress dialog from showInterstitialWithProgress so onDestroy can
     * dismiss it if the activity dies during the three-second wait.
     */
    public ProgressDialog loadingDialog;
    public View bottomSheet;
    public BottomSheetBehavior bottomSheetBehavior;
    public CityAdapter cityAdapter;
    public RecyclerView cityRecycler;
    public BottomSheetDialog bottomSheetDialog;
    public InterstitialAd interstitialAd;
    public ViewPager pager;
    public LinearLayout dotsLayout;
    public ImageGridAdapter roomsAdapter;
    public RecyclerView roomsRecycler;
    /**
     * Destination of the latest navigation request; it is read later by showInterstitialAd and by
     * the interstitial's dismiss callback, so each click must set it before the ad path starts.
     */
    public Intent nextIntent;
    /**
     * Cleared in onPause and set in onResume; showInterstitialAd checks it after the delay so the
     * ad is shown only while this screen is in the foreground.
     */
    public boolean resumed = true;
    public static int adShowCounter = 3; // Navigations since the last interstitial
    public static int adShowThreshold = 3; // Navigations without an ad before the next one is shown
    public AdView bannerAd;
    public SliderAdapter sliderAdapter;
    /**
     * Static, so it lives for the whole process: the start dialog appears on the first onCreate
     * only, and later recreations of the activity skip it.
     */
    public static boolean showStartDialog = true;

    public DatabaseReference databaseRef;
    /**
     * Index-aligned with wallResIds and cardTitles; entry i becomes the label of slider page i.
     */
    public static String[] cardDescriptions = new String[] {
            "Create your own rooms", "Preview top recent rooms", "Preview all times created rooms",
            "Preview all your rooms "};
    public static String[] cardTitles = new String[] {
           "Create Room", "Recent Rooms", "All Rooms", "Your Rooms"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Tag row: a horizontal, non-reversed list; the no-op listener means taps on tags do
        // nothing here.
        cityRecycler = findViewById(R.id.recycler_city);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        cityRecycler.setLayoutManager(linearLayoutManager);
        cityAdapter = new CityAdapter(this, tags);
        cityRecycler.setAdapter(cityAdapter);
        cityAdapter.listener = new NoOpItemListener(this);

        //Adview code
        bannerAd = new AdView(this,
                getResources().getString(R.string.fb_banner_adid),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adcontainer =findViewById(R.id.banner_container);
        adcontainer.addView(bannerAd);
        bannerAd.loadAd();
        loadInterstitialAd();
        // Random Total Messages Textviews
        Random random = new Random();
        TextView pplwritingNo = findViewById(R.id.total1);
        // Each counter is a random number in a fixed range: nextInt(101) gives 0 to 100, so this
        // one shows 400 to 500, the next 600 to 700, the third 900 to 1200 (nextInt(301)), and the
        // last 200 to 300; they change on every creation of the screen.
        int number = random.nextInt(101) + 400;
        String textNumber = String.valueOf(number);
        pplwritingNo.setText(textNumber);
        TextView pplwritingNo1 = findViewById(R.id.total2);
        int number1 = random.nextInt(101) + 600;
        String textNumber1 = String.valueOf(number1);
        pplwritingNo1.setText(textNumber1);
        TextView pplwritingNo2 = findViewById(R.id.total3);
        int number2 = random.nextInt(301) + 900;
        String textNumber2 = String.valueOf(number2);
        pplwritingNo2.setText(textNumber2);
        TextView pplwritingNo3 = findViewById(R.id.total4);
        int number3 = random.nextInt(101) + 200;
        String textNumber3 = String.valueOf(number3);
        pplwritingNo3.setText(textNumber3);


        roomsRecycler = findViewById(R.id.recycler);

        LinearLayoutManager roomsLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        roomsRecycler.setLayoutManager(roomsLayoutManager);
        // Fixed size tells the RecyclerView that item changes do not resize it, which skips
        // relayout of the list itself.
        roomsRecycler.setHasFixedSize(true);

        // Eight image entries for the horizontal image row; girl1 and boy2 appear twice, so the
        // row shows eight cells from six distinct drawables.
        int[] resources = {R.drawable.girl1, R.drawable.boy2, R.drawable.girl3, R.drawable.boy1,
                R.drawable.girl2, R.drawable.girl1, R.drawable.boy2, R.drawable.gradient3
        };
        roomsAdapter = new ImageGridAdapter(this, resources);
        roomsRecycler.setAdapter(roomsAdapter);




        // Shown once per process; the transparent window background lets the start_dialog layout's
        // own shape show instead of the default dialog frame.
        if (showStartDialog) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.start_dialog);

            // Set background color of dialog
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageButton exit = dialog.findViewById(R.id.cancel);
            exit.setOnClickListener(new DialogDismissClickListener(this, dialog));
            ImageView tutorialImage = dialog.findViewById(R.id.imagedialog);
            ViewHelper.showDrawable(this,tutorialImage,R.drawable.wall);
            dialog.setCancelable(true);
            dialog.show();
            // Cleared right after show() so that a configuration change or return to this screen
            // does not show the dialog again.
            showStartDialog = false; // set the flag to false in MainActivity
        }

        //dialog
        Button openDialog = findViewById(R.id.privacydialog);
        openDialog.setOnClickListener(v -> showPrivacyDialog());

        TextView strokeText = findViewById(R.id.user_name);
        // Shows the "name" extra from the launching intent; when the extra is absent
        // getStringExtra returns null and the TextView shows empty text.
        strokeText.setText(getIntent().getStringExtra("name"));

        databaseRef = FirebaseDatabase.getInstance().getReference();
        //bottomsheet
        CardView createroom = findViewById(R.id.cardcreateroom);
        // bottomSheetBehavior is assigned further down in onCreate, but clicks can only arrive
        // after onCreate returns, so it is set by the time this listener runs.
        createroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the persistent sheet on the main layout first so it does not stay
                // expanded behind the modal sheet that opens next.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                // Inflated with a null parent because the BottomSheetDialog supplies its own
                // container when the view is set as its content.
                View bottomSheetLayout = getLayoutInflater().inflate(
                        R.layout.create_bottomsheet,
                        null
                );

                EditText editTextTitle =  bottomSheetLayout.findViewById(R.id.et_title);
                EditText editTextDesc =  bottomSheetLayout.findViewById(R.id.et_desc);
                View buttonCreate =  bottomSheetLayout.findViewById(R.id.bt_create);

                // The create button hands the title and description fields to
                // TitleDescriptionSaveListener; a fresh layout is inflated on each click, so the
                // fields start empty each time.
                buttonCreate.setOnClickListener(new TitleDescriptionSaveListener(MainActivity.this, editTextTitle, editTextDesc));

                bottomSheetDialog = new BottomSheetDialog(MainActivity.this,R.style.SheetDialog);
                bottomSheetDialog.setContentView(bottomSheetLayout);
                // Translucent status lets the sheet's window draw under the status bar on API 21
                // and above; older versions keep the default window flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                bottomSheetDialog.show();
                // The dismiss listener is attached after show(); it is still in place before any
                // dismissal, since dismissal can only happen after the sheet is shown.
                bottomSheetDialog.setOnDismissListener(new DismissClearListener(MainActivity.this));
            }
        });

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        //image slider
        dotsLayout = findViewById(R.id.layout_dots);
        pager = findViewById(R.id.pager);
        sliderAdapter = new SliderAdapter(this, new ArrayList<>());

        // Builds one Options per slider image; label takes the description text and description
        // takes the title text, and the title and brief TextViews below show them in that order,
        // so page 0 shows "Create your own rooms" over "Create Room".
        List<Options> items = new ArrayList<>();
        for (int i = 0; i < wallResIds.length; i++) {
            Options item = new Options();
            item.imageRes = wallResIds[i];
            getResources().getDrawable(item.imageRes);
            item.label = cardDescriptions[i];
            item.description = cardTitles[i];
            items.add(item);
        }

        // The adapter was made with an empty list and receives the filled list here;
        // notifyDataSetChanged runs before setAdapter, so the pager reads four pages when it is
        // attached.
        sliderAdapter.items = items;

        // notify adapter with items data change
        sliderAdapter.notifyDataSetChanged();

        pager.setAdapter(sliderAdapter);
        pager.setCurrentItem(0);
        // Draws one dot per page with dot 0 filled; the two TextViews below show page 0's texts
        // until the page change listener, which gets the same list, takes over.
        addDots(dotsLayout,sliderAdapter.getCount(), 0);
        ((TextView) findViewById(R.id.title)).setText(items.get(0).label);
        ((TextView) findViewById(R.id.brief)).setText(items.get(0).description);
        pager.addOnPageChangeListener(new PageChangeListener(this, items));

        // The timer gets the page count so it can wrap around. It first fires after 3000 ms, and
        // onDestroy removes it with the handler's other callbacks.
        sliderRunnable = new AutoScrollTask(this, sliderAdapter.getCount());
        handler.postDelayed(sliderRunnable, 3000);

        // Room list cards


        CardView allrooms = findViewById(R.id.allroomscard);
        // Gated navigation: with adShowCounter starting at 3 and threshold 3, the first tap while
        // the ad is loaded shows it and resets the counter to 0; the next three taps go straight
        // through, raising it to 1, 2 and 3, and the fourth shows an ad again. A tap while no ad
        // is loaded also counts, and because the counter is static it carries across instances of
        // this screen.
        allrooms.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, AllRooms_Activity.class);
                nextIntent.putExtra("value","allrooms");
                if (interstitialAd.isAdLoaded() && adShowCounter >= adShowThreshold) {
                    showInterstitialWithProgress();
                    adShowCounter = 0;
                } else {
                    adShowCounter++;
                    startActivity(nextIntent);
                    // finish() removes this screen from the back stack, so back from the room list
                    // does not return here; the fade transition is set right after startActivity
                    // so it applies to that switch.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        // Same gated navigation as the all-rooms card; only the "value" extra differs, here
        // "toprooms".
        CardView toprooms = findViewById(R.id.toprooms);
        toprooms.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, AllRooms_Activity.class);
                nextIntent.putExtra("value","toprooms");
                if (interstitialAd.isAdLoaded() && adShowCounter >= adShowThreshold) {
                    showInterstitialWithProgress();
                    adShowCounter = 0;
                } else {
                    adShowCounter++;
                    startActivity(nextIntent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        // Same gated navigation with the "myrooms" extra.
        CardView myrooms = findViewById(R.id.myrooms);
        myrooms.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, AllRooms_Activity.class);
                nextIntent.putExtra("value","myrooms");
                if (interstitialAd.isAdLoaded() && adShowCounter >= adShowThreshold) {
                    showInterstitialWithProgress();
                    adShowCounter = 0;
                } else {
                    adShowCounter++;
                    startActivity(nextIntent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        // Same gated navigation with the "top5" extra.
        CardView top5 = findViewById(R.id.top5);
        top5.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, AllRooms_Activity.class);
                nextIntent.putExtra("value","top5");
                if (interstitialAd.isAdLoaded() && adShowCounter >= adShowThreshold) {
                    showInterstitialWithProgress();
                    adShowCounter = 0;
                } else {
                    adShowCounter++;
                    startActivity(nextIntent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });




    }

    /**
     * The user lookup is a single read, so the listener fires once and is then removed; getUid
     * comes from the parent activity and gives the path under "users".
     */
    public final void createPost(final String title, final String body) {
        Toast.makeText(this, "Posting...", Toast.LENGTH_SHORT).show();

        final String userId = getUid();
        final Query userRef =
                databaseRef.child("users").child(userId);
        ValueEventListener postListener =
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Get user value
                        final Key user = dataSnapshot.getValue(Key.class);

                        // A missing or empty user node maps to null, and then no post is written
                        // and the screen stays put, with only a log line and a toast.
                        if (user == null) {
                            // User is null, error out
                            Log.e(
                                    "CreateActivity",
                                    "User " + userId + " is unexpectedly null"
                            );

                            Toast.makeText(
                                    MainActivity.this,
                                    "Error: could not fetch user.",
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            // Write new post
                            String key = databaseRef.child("posts").push().getKey();
                            HashMap tags = new HashMap();
                            Map<String, Object> post = new HashMap<>();
                            Map<String, Object> childUpdates = new HashMap<>();
                            post.put("author", userId);
                            post.put("subtitle", user.name);
                            post.put("title", title);
                            // summary repeats the title, and the body argument is stored as
                            // imageUrl; count starts at 0 and tags is an empty map.
                            post.put("summary", title);
                            post.put("imageUrl", body);
                            post.put("count", 0);
                            post.put("tags", tags);

                            // Both paths go into one updateChildren call, so the database applies
                            // them together: either both copies of the post appear or neither
                            // does.
                            childUpdates.put("/posts/" + key, post);
                            childUpdates.put("/user-posts/" + userId + "/" + key, post);
                            // No completion listener is attached, so navigation to the new room
                            // starts without waiting for the server to confirm the write.
                            databaseRef.updateChildren(childUpdates);
                            // Opens the new room by its key, through the same counter-gated ad
                            // path the cards use.
                            nextIntent = new Intent(MainActivity.this, Room_Activity.class);
                            nextIntent.putExtra(Room_Activity.EXTRA_POST_KEY, key);
                            if (interstitialAd.isAdLoaded() && adShowCounter >= adShowThreshold) {
                                showInterstitialWithProgress();
                                adShowCounter = 0;
                            } else {
                                adShowCounter++;
                                startActivity(nextIntent);
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read, for example one denied by database rules, is only
                        // logged; the user gets no toast and nothing is written.
                        Log.w("CreateActivity", "getUser:onCancelled", databaseError.toException());
                    }
                };
        userRef.addListenerForSingleValueEvent(postListener);
    }
    /**
     * With zero install days, one launch and a one-day remind interval, the first call already
     * meets the count and day thresholds, so the rating dialog can appear right after monitor()
     * records the launch; button clicks are ignored.
     */
    public final void checkAppRating() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    public void onClickButton(int which) {
                    }
                })
                // Remembers the install date on the first launch and counts this launch: the
                // launch count grows by one on every call of this method, starting from 1.
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Static nested class, so it holds no hidden reference to MainActivity; the activity it needs
     * for views is passed in.
     */
    public static class SliderAdapter extends PagerAdapter {

        public PageListener pageListener;
        public Activity activity;
        public List<Options> items;

        public interface PageListener {
        }

        public SliderAdapter(Activity activity, List<Options> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Reads the current list each time, so replacing items changes the count seen by the
            // pager after notifyDataSetChanged.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is returned as the key from instantiateItem, so a plain
            // identity comparison matches a view to its key.
            return view == (RelativeLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a RelativeLayout showing its item's drawable, held in imageRes.
            Options item = items.get(position);
            RelativeLayout page = new RelativeLayout(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewHelper.showDrawable(activity, image, item.imageRes);
            page.addView(image, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each page gets its own click listener bound to its Options item and to this adapter.
            page.setOnClickListener(new ItemClickListener(this, item));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager keeps only a few pages attached, so it calls this for pages that leave
            // that window; removing the view here keeps it from piling up children.
            ViewPager vp = (ViewPager) container;
            RelativeLayout view = (RelativeLayout) object;
            vp.removeView(view);
        }
    }
    /**
     * Rebuilds the whole dot row on each call: size outline dots of 15 by 15 pixels with 10-pixel
     * side margins, all tinted white, then dot pos is swapped to a filled circle. For size 4 and
     * pos 2 the third dot is filled; pos must be below size, and size 0 leaves the row empty.
     */
    public final void addDots(LinearLayout layout_dots, int size, int pos) {
        ImageView[] dots = new ImageView[size];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(MainActivity.this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.circle_outling);
            dots[i].setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[pos].setImageResource(R.drawable.shape_circle);
            dots[pos].setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }
    @Override
    public void onDestroy() {
        // Removing the pending slider and ad callbacks stops them from running against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // interstitialAd is created in onCreate through loadInterstitialAd, so it is set whenever
        // onCreate has run; its destroy call releases the ad's resources before the activity goes
        // away.
        interstitialAd.destroy();
        super.onDestroy();

    }

    @Override
    public void onPause(){
        super.onPause();
        resumed = false;
    }
    @Override
    public void onResume(){
        super.onResume();
        resumed = true;
    }


    public void loadInterstitialAd() {
              //facebook interstitial ad
        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.fb_interstitial_adid));


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad finishes this screen and then opens whatever nextIntent holds;
                // the order of finish and startActivity does not matter, because both take effect
                // after this callback returns.
                finish();
                startActivity(nextIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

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

        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }
    /**
     * The dialog cannot be cancelled, so the user waits the full three seconds; the delayed task
     * goes through the shared handler so onDestroy can drop it.
     */
    public void showInterstitialWithProgress(){
        ProgressDialog progressDialog = new ProgressDialog(this);
        loadingDialog = progressDialog;
        progressDialog.setMessage("Ad is Loading...!");
        progressDialog.setCancelable(false);

        // Delay for 3 seconds (3000 milliseconds)
        int delayMillis = 3000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog through the captured local, which is the same object as
                // loadingDialog unless another call has replaced that field.
                progressDialog.dismiss();
                showInterstitialAd();
            }
        }, delayMillis);

        progressDialog.show();
    }

    public void showInterstitialAd() {
        // If the user left during the three-second wait, showing an ad would open it over another
        // app, so the target screen is opened directly instead.
        if (resumed) {
            interstitialAd.show();
        } else {
            finish();
            startActivity(nextIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    /**
     * Shows the privacy and terms dialog at full screen; close, accept and decline all just
     * dismiss it, and nothing is stored about the choice.
     */
    public final void showPrivacyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_termsdialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copies the window's current attributes and changes only width and height, so flags and
        // gravity stay as the dialog set them.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        ImageButton close = dialog.findViewById(R.id.bt_close);
        close.setOnClickListener(view -> dialog.dismiss());

        Button accept = dialog.findViewById(R.id.bt_accept);
        accept.setOnClickListener(view -> dialog.dismiss());

        Button decline = dialog.findViewById(R.id.bt_decline);
        decline.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
        // The full-screen size is applied after show(), once the dialog's window is set up.
        dialog.getWindow().setAttributes(wmlp);
    }



    }

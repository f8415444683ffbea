/*
 * Signs users in or up with email and password, and sends an already signed-in user straight on
 * when the screen starts. Sign-in and sign-up results go to SignInListener and SignUpListener,
 * which hold this activity and can return through notifySignedIn to onUserSignedIn. That method
 * writes the user's record under "users/<uid>" and opens User_Detail_Activity or MainActivity
 * depending on the "profilstart" preference, then finishes this screen. The progress bar is bound
 * through ProgressActivity and shown before each auth call.
 */
package com.garvora.messagechatnewdesign.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.activity.listeners.ProgressActivity;
import app.activity.listeners.SignInListener;
import app.activity.listeners.SignUpListener;
import app.model.Key;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

public class New_User_Activity extends ProgressActivity
        implements  View.OnClickListener {

    public DatabaseReference databaseRef;
    public FirebaseAuth auth;
    /**
     * Read once in onCreate from the "profilstart" preference, which defaults to true, so it is
     * not re-read until the activity is recreated.
     */
    public boolean profileStart;
    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    public TextView signInButton;
    public Button signUpButton;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__user_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        auth = FirebaseAuth.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        profileStart = preferences.getBoolean("profilstart",true);
        // Views
        emailField = findViewById(R.id.fieldEmail);
        passwordField = findViewById(R.id.fieldPassword);
        signInButton = findViewById(R.id.buttonSignIn);
        signUpButton = findViewById(R.id.buttonSignUp);
        bindProgressBar(R.id.progressBar);
        // Click listeners
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Check auth on Activity start
        if (auth.getCurrentUser() != null) {
            // Runs on every onStart, so a user who is already signed in passes straight through
            // this screen and has their record written again each time.
            onUserSignedIn(auth.getCurrentUser());
        }
    }

    public final void onUserSignedIn(FirebaseUser user) {
        // User is Signed in
        String emailName = user.getEmail();
        String name = emailName;
        if (emailName.contains("@")){
          name =  emailName.split("@")[0];
        }
        // Write new user
        String userId = user.getUid();
        String email = user.getEmail();

        Key useronline = new Key(name, email,"xxxx");
        // setValue replaces the whole "users/<uid>" node on every sign-in, so any other children
        // stored there are removed.
        databaseRef.child("users").child(userId).setValue(useronline);

        if(profileStart){
            // The uid and name go along as extras so the detail screen can fill them in without
            // querying again.
            Intent intent = new Intent(this, User_Detail_Activity.class);
            intent.putExtra("id",user.getUid());
            intent.putExtra("name",name);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("name",name);
            startActivity(intent);
        }

        // Finishing removes this screen from the back stack, so back from the next screen does not
        // return to the login form.
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


    }

    /**
     * Checks both fields on every call, so both "Required" errors can show at once; it tests only
     * for empty text, not for the email or password format.
     */
    public final boolean validateInput() {
        boolean validInput = true;

        String email = emailField.getText().toString();
        if (TextUtils.isEmpty(email)) {
            emailField.setError("Required");
            validInput = false;
        } else {
            emailField.setError(null);
        }

        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordField.setError("Required");
            validInput = false;
        } else {
            passwordField.setError(null);
        }
        return validInput;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both buttons share this handler and are told apart by view id; an invalid form returns
        // before showProgress, so no progress shows.
        if (i == R.id.buttonSignIn) {
            Log.d("SignInActivity", "signIn");
            if (validateInput()) {
                showProgress();
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                // Passing this activity ties the listener to its lifecycle, so the result is not
                // delivered to a stopped activity.
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new SignInListener(this));
            }
        } else if (i == R.id.buttonSignUp) {
            Log.d("SignInActivity", "signUp");
            if (validateInput()) {
                showProgress();
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                auth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new SignUpListener(this));
            }

        }
    }

    // Entry point for the sign-in and sign-up listeners
    public static void notifySignedIn(New_User_Activity activity, FirebaseUser user) {
        // Static entry point that lets code outside this class, such as the auth listeners, reach
        // the final onUserSignedIn.
        activity.onUserSignedIn(user);
    }
}

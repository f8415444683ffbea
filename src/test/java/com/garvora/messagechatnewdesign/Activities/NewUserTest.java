/*
 * Robolectric tests of the email sign-up and sign-in form, backed by FirebaseAuth. They cover
 * where each outcome leads, what it writes, and the field errors and toasts on failure. Accounts
 * are made directly through FirebaseAuth and then signed out, so each form starts with nobody
 * signed in unless a test signs someone in.
 */
package com.garvora.messagechatnewdesign.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.garvora.messagechatnewdesign.TestSupport;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class NewUserTest extends TestSupport {

    /**
     * The form is returned before any idle, so a test can check its state while the auth call is
     * still pending.
     */
    private New_User_Activity submit(String email, String password, int button) {
        New_User_Activity form = launch(New_User_Activity.class, intent(New_User_Activity.class)).get();
        form.emailField.setText(email);
        form.passwordField.setText(password);
        form.findViewById(button).performClick();
        return form;
    }

    /**
     * Creating an account signs it in, so it is signed out at once. Otherwise the form would
     * forward straight away, as aSignedInPersonSkipsTheForm shows.
     */
    private static void account(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signUpWritesTheNameAndOpensTheProfileScreen() {
        New_User_Activity form = submit("bob@mail.test", "secret", R.id.buttonSignUp);
        assertEquals(View.VISIBLE, form.progressBar.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, form.progressBar.getVisibility());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(Collections.singletonMap("name", "bob"), read(db.child("users").child(uid)));
        Intent next = next(form);
        assertEquals(User_Detail_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, next.getStringExtra("id"));
        assertEquals("bob", next.getStringExtra("name"));
        assertTrue(form.isFinishing());
    }

    /**
     * profilstart set to false marks the profile as done, so sign-in goes to MainActivity with the
     * name cleo from the email.
     */
    @Test
    public void signInWithTheRightPasswordOpensHomeOnceTheProfileIsDone() {
        account("cleo@mail.test", "secret");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("profilstart", false).commit();
        New_User_Activity form = submit("cleo@mail.test", "secret", R.id.buttonSignIn);
        idle();
        Intent next = next(form);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cleo", next.getStringExtra("name"));
        assertTrue(form.isFinishing());
    }

    /**
     * Empty fields set both errors, keep the progress bar hidden and make no account. A second
     * click with only the email filled clears its error while the password keeps Required, so
     * every click checks each field again.
     */
    @Test
    public void emptyFieldsAreRequiredAndNoAccountCallIsMade() {
        New_User_Activity form = submit("", "", R.id.buttonSignUp);
        idle();
        assertEquals("Required", form.emailField.getError());
        assertEquals("Required", form.passwordField.getError());
        assertEquals(View.INVISIBLE, form.progressBar.getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        form.emailField.setText("dan@mail.test");
        form.findViewById(R.id.buttonSignIn).performClick();
        assertNull(form.emailField.getError());
        assertEquals("Required", form.passwordField.getError());
    }

    /**
     * An email already taken makes sign-up fail with a toast: the form stays open and no screen is
     * started.
     */
    @Test
    public void signUpWithATakenEmailFails() {
        account("eve@mail.test", "secret");
        New_User_Activity form = submit("eve@mail.test", "other", R.id.buttonSignUp);
        idle();
        assertEquals("Sign Up Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, form.progressBar.getVisibility());
        assertFalse(form.isFinishing());
        assertNull(next(form));
    }

    /**
     * A wrong password and an unknown address give the same toast and leave nobody signed in.
     */
    @Test
    public void signInWithAWrongPasswordOrUnknownEmailFails() {
        account("finn@mail.test", "secret");
        for (String email : new String[] {"finn@mail.test", "nobody@mail.test"}) {
            New_User_Activity form = submit(email, "wrong", R.id.buttonSignIn);
            idle();
            assertEquals("Sign In Failed", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
    }

    /**
     * Someone already signed in is forwarded as soon as the form launches, with the uid as the id
     * extra, and the form finishes.
     */
    @Test
    public void aSignedInPersonSkipsTheForm() {
        String uid = signIn("gus");
        New_User_Activity form = launch(New_User_Activity.class, intent(New_User_Activity.class)).get();
        assertEquals(uid, next(form).getStringExtra("id"));
        assertTrue(form.isFinishing());
    }
}

/*
 * Robolectric tests of the splash screen. On first start a privacy dialog must be accepted, which
 * is saved in preferences as firstStart set to false. Seven seconds later the sign-up screen opens
 * and the splash finishes.
 */
package com.garvora.messagechatnewdesign.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.garvora.messagechatnewdesign.TestSupport;
import com.garvora.messagechatnewdesign.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends TestSupport {

    @Test
    public void firstStartAcceptedStoresItAndOpensSignInAfterSevenSeconds() {
        Splash_Activity splash = launch(Splash_Activity.class, intent(Splash_Activity.class)).get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.bt_accept).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(splash.preferences.getBoolean("firstStart", true));
        // Launch and accept happen at the same virtual time. At 6900 ms nothing has opened yet,
        // and the next 100 ms reach exactly 7000.
        idleFor(6900);
        assertNull(next(splash));
        idleFor(100);
        assertEquals(New_User_Activity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesTheApp() {
        Splash_Activity splash = launch(Splash_Activity.class, intent(Splash_Activity.class)).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_decline).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("firstStart", true));
    }

    @Test
    public void laterStartSkipsTheDialog() {
        // With firstStart already false, no dialog shows and the sign-up screen still opens at
        // 7000 ms.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstStart", false).commit();
        Splash_Activity splash = launch(Splash_Activity.class, intent(Splash_Activity.class)).get();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(7000);
        assertEquals(New_User_Activity.class.getName(), next(splash).getComponent().getClassName());
    }
}

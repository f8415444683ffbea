/*
 * Walks the app from its launcher entry under Robolectric and prints the visible texts of each
 * screen. It resolves and opens the launcher activity and accepts the privacy dialog if one shows.
 * It then advances the main looper by seven seconds and opens whatever activity the first one
 * started. open builds each activity through setup and idles the looper before printing, and
 * collect walks the view tree depth first.
 */
package com.garvora.messagechatnewdesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as the launcher does and prints each screen it reaches with its visible texts.
 * Not a test: run it with the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Setting the package means only this app's launcher activity is resolved.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        Activity activity = open(Class.forName(launcher.activityInfo.name), launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog is skipped when it is null or not showing.
        if (privacy != null && privacy.isShowing()) {
            print("Dialog", privacy.getWindow().getDecorView());
            System.out.println("-> Accept");
            privacy.findViewById(R.id.bt_accept).performClick();
        }
        System.out.println("-> waiting 7 s");
        // Seven seconds of virtual time is the splash delay that SplashTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, there is nothing more to open.
        if (next != null) {
            open(Class.forName(next.getComponent().getClassName()), next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> type, Intent intent) {
        // setup runs create, start and resume and makes the activity visible. The idle lets posted
        // work finish before the texts are read.
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // The output is a header line "== " plus the screen name, followed by each text on its own
        // line, indented three spaces.
        System.out.println("== " + screen + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible skips its whole subtree, since none of its children can be
        // seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still print their label.
            // If both are empty, the view adds nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("\n   ").append(shown);
            }
        }
        // Children are visited in index order, so the texts print in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

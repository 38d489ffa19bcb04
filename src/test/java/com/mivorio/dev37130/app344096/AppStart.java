/*
 * Boots the app's launcher activity under Robolectric and prints what it shows instead of
 * asserting anything. The launch intent comes from the package manager, the activity runs its full
 * start-up lifecycle, and then the WebView's last loaded URL, every spinner entry and each options
 * menu title go to standard output.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as the host: launches the MAIN/LAUNCHER activity as a launcher
 * would and prints what its screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivorio.dev37130.app344096");
        // The class is taken from the manifest's launch intent, so the test follows whichever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the page load and any
        // action bar views exist before they are read. The cast assumes the launcher is a
        // SherlockActivity.
        SherlockActivity activity = (SherlockActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("page: " + shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        Spinner spinner = findSpinner(activity.getWindow().getDecorView());
        for (int i = 0; i < spinner.getCount(); i++) {
            // The entry at the selected position is marked, so the printout shows which page the
            // spinner starts on.
            System.out.println("spinner: " + spinner.getItemAtPosition(i) + (i == spinner.getSelectedItemPosition() ? " (selected)" : ""));
        }
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is built on a new, empty MenuBuilder so the items that onCreateOptionsMenu adds
        // can be counted and their titles read.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
    }

    /**
     * Searches depth-first with children in order and returns the view itself if it is a Spinner,
     * otherwise the first Spinner in its subtree, or null.
     */
    static Spinner findSpinner(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner spinner = findSpinner(((ViewGroup) view).getChildAt(i));
                if (spinner != null) {
                    return spinner;
                }
            }
        }
        return null;
    }
}

/*
 * Drives both web screen activities through Robolectric and holds each to the same expectations.
 * Each is checked for which page it loads, its page spinner, refresh and loading progress, the
 * about and preferences menu items, the home and back keys, and link and download handling. The
 * helpers start an activity through its full setup and reach its WebView and shadow. progress
 * reads whichever loading flag each activity keeps. next takes the next started intent. Most tests
 * loop over SCREENS, so a new screen style only needs adding there and to progress.
 */
package com.mivorio.dev37130.app344096;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Spinner;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The two styles of web screen, driven through the activities: 204093 (launcher) and 204097. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Intent extra holding a page path, which is resolved under the screen's asset folder.
     */
    static final String EXTRA = "com.mivorio.dev37130.app344096.NAVIGATION_PAGE";
    static final String ASSETS = "file:///android_asset/";
    /**
     * Each class's simple name is also its folder under the assets root.
     */
    static final Class[] SCREENS = {Website204093.class, Website204097.class};

    static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView1);
    }

    static ShadowWebView sweb(Activity a) {
        return shadowOf(web(a));
    }

    /**
     * The two activities keep their loading flag in differently named fields, so the activity is
     * cast by type.
     */
    static boolean progress(Activity a) {
        return a instanceof Website204093 ? ((Website204093) a).progressVisible
                : ((Website204097) a).showProgressOnMenu;
    }

    /**
     * Sends a full down-and-up pair, as a real key press does.
     */
    static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Robolectric removes the intent it returns, so each call sees only starts made since the last
     * one, or null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadsPageFromResourceThenExtraThenSavedState() {
        for (Class<? extends Activity> c : SCREENS) {
            String name = c.getSimpleName();
            // Cleared so that the later check proves that setup wrote the screen size.
            Metrics.width = Metrics.height = 0;
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c).setup();
            // With no extra and no saved state, the screen loads index.html from its own asset
            // folder.
            assertEquals(ASSETS + name + "/index.html", sweb(ctl.get()).getLastLoadedUrl());
            assertTrue(Metrics.width > 0 && Metrics.height > 0);
            // The view hierarchy is saved beside the WebView history.
            Bundle saved = new Bundle();
            ctl.saveInstanceState(saved);
            assertNotNull(saved.getBundle("android:viewHierarchyState"));

            // Saved history wins over the resource page when there is no extra.
            sweb(ctl.get()).pushEntryToHistory(ASSETS + name + "/page3.html");
            // recreate saves and restores the instance state, carrying the pushed history entry
            // across.
            ctl.recreate();
            assertEquals(ASSETS + name + "/page3.html", sweb(ctl.get()).getLastLoadedUrl());

            // The extra wins over both.
            Intent i = new Intent().putExtra(EXTRA, "/page2.html");
            // A fresh controller carrying the extra, so that the extra and saved history are both
            // present after recreate.
            ctl = Robolectric.buildActivity(c, i).setup();
            sweb(ctl.get()).pushEntryToHistory(ASSETS + name + "/page3.html");
            ctl.recreate();
            assertEquals(ASSETS + name + "/page2.html", sweb(ctl.get()).getLastLoadedUrl());
        }
    }

    @Test
    public void pageSpinnerListsTitlesAndStartsOtherScreens() {
        String[] titles = {"Page 1", "Page 2", "Page 3", "Page 4", "Page 5", "Page 6", "Page 7", "Page 8"};
        // Index of the screen's own page in the spinner: 0 for the first screen, then 4 for the
        // second.
        int own = 0;
        for (Class<? extends Activity> c : SCREENS) {
            Activity a = start(c);
            Spinner s = AppStart.findSpinner(a.getWindow().getDecorView());
            assertEquals(titles.length, s.getCount());
            for (int i = 0; i < titles.length; i++) assertEquals(titles[i], s.getItemAtPosition(i).toString());
            assertEquals(own, s.getSelectedItemPosition());
            assertNull(next(a));

            // Entry 7 belongs to Website204101. The selection callback is posted, so the looper
            // must idle before the start shows up.
            s.setSelection(7);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Website204101.class.getName(), next(a).getComponent().getClassName());
            // After starting the other screen, the spinner is put back on the screen's own page.
            assertEquals(own, s.getSelectedItemPosition());
            shadowOf(Looper.getMainLooper()).idle();
            // Putting the selection back must not start another screen.
            assertNull(next(a));
            own = 4;
        }
    }

    @Test
    public void refreshReloadsAndProgressShowsOnRefreshItemWhileLoading() {
        for (Class<? extends Activity> c : SCREENS) {
            Activity a = start(c);
            assertTrue(shadowOf(a).clickMenuItem(R.id.refresh));
            assertEquals(1, sweb(a).getReloadInvocations());

            WebChromeClient chrome = sweb(a).getWebChromeClient();
            // Any value below 100 counts as still loading.
            chrome.onProgressChanged(web(a), 40);
            assertTrue(progress(a));
            // A menu built while loading gets the progress view straight away.
            MenuBuilder menu = new MenuBuilder(a);
            ((com.actionbarsherlock.app.SherlockActivity) a).onCreateOptionsMenu(menu);
            assertNotNull(menu.findItem(R.id.refresh).getActionView());
            chrome.onProgressChanged(web(a), 100);
            assertFalse(progress(a));
            // Reaching 100 takes the progress view off a menu the activity already built, and a
            // later value below 100 puts it back.
            assertNull(menu.findItem(R.id.refresh).getActionView());
            chrome.onProgressChanged(web(a), 10);
            assertNotNull(menu.findItem(R.id.refresh).getActionView());
        }
    }

    @Test
    public void aboutShowsDialogAndPreferencesOpensSettings() {
        for (Class<? extends Activity> c : SCREENS) {
            Activity a = start(c);
            assertTrue(shadowOf(a).clickMenuItem(R.id.about));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals("Mivorio", shadowOf(d).getTitle().toString());

            assertTrue(shadowOf(a).clickMenuItem(R.id.preferences));
            Intent i = next(a);
            assertEquals(MivorioPreferencesActivity.class.getName(), i.getComponent().getClassName());
            // CLEAR_TOP reuses an existing settings activity instead of stacking a new one.
            assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            MivorioPreferencesActivity p = Robolectric.buildActivity(MivorioPreferencesActivity.class, i).setup().get();
            // link_action is the key that the link test below writes.
            assertTrue(p.findPreference("link_action") instanceof ListPreference);
        }
    }

    @Test
    public void homeGoesToLauncherOnlyFromOtherScreens() {
        Activity launcher = start(Website204093.class);
        // The launcher does not handle home and starts nothing.
        assertFalse(shadowOf(launcher).clickMenuItem(android.R.id.home));
        assertNull(next(launcher));

        Activity a = start(Website204097.class);
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        Intent i = next(a);
        assertEquals(Website204093.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void backKeyStepsBackInWebHistoryFirst() {
        for (Class<? extends Activity> c : SCREENS) {
            Activity a = start(c);
            // The shadow's flag decides what canGoBack reports to the activity.
            sweb(a).setCanGoBack(true);
            pressBack(a);
            assertEquals(1, sweb(a).getGoBackInvocations());
            assertFalse(a.isFinishing());
            // With no history left the key reaches the activity, which closes.
            sweb(a).setCanGoBack(false);
            pressBack(a);
            // The count stays at 1: with no history, goBack is not called again.
            assertEquals(1, sweb(a).getGoBackInvocations());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void linksFollowSettingAndDownloadsOpenViewer() {
        String url = "http://example.com/a.pdf";
        for (Class<? extends Activity> c : SCREENS) {
            Activity a = start(c);
            // With no stored link_action, the WebView keeps the link and starts no intent.
            PreferenceManager.getDefaultSharedPreferences(a).edit().clear().commit();
            assertFalse(sweb(a).getWebViewClient().shouldOverrideUrlLoading(web(a), url));
            assertNull(next(a));

            // With "2", the client takes over the link and hands it to a VIEW intent.
            PreferenceManager.getDefaultSharedPreferences(a).edit().putString("link_action", "2").commit();
            assertTrue(sweb(a).getWebViewClient().shouldOverrideUrlLoading(web(a), url));
            assertView(next(a), url);

            // A download is likewise passed to a VIEW intent for the same URL.
            sweb(a).getDownloadListener().onDownloadStart(url, "ua", "", "application/pdf", 10);
            assertView(next(a), url);
        }
    }

    /**
     * Checks that the started intent is a VIEW for exactly the given URL.
     */
    static void assertView(Intent i, String url) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }
}

/*
 * Static helpers the activities use for navigation, menus and the action bar. Activity classes are
 * named in resources as simple names that are joined to the package name: activity_launcher_name
 * names the launcher, and activity_classes lists the navigable activities. activity_titles fills
 * the list-navigation spinner. Menu handling opens the about dialog, the preferences screen or the
 * launcher, and link handling reads the link_action preference. Each action-bar helper does
 * nothing when given a null bar.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import junit.framework.Assert;

final class NavigationUtils {
    NavigationUtils() {
    }

    /**
     * Builds an explicit intent for the launcher named in resources; an empty name, a missing
     * class or a class that is not an Activity each yield an Intent with no target.
     */
    static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        String launcherName = context.getResources().getString(R.string.activity_launcher_name);
        if (!launcherName.equals("")) {
            // For example, package a.b and launcher name Main give a.b.Main.
            String className = packageName + "." + launcherName;
            try {
                Class activityClass = Class.forName(className);
                if (Activity.class.isAssignableFrom(activityClass)) {
                    return new Intent(context, activityClass);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            intent = new Intent();
        }
        return intent;
    }

    static String getTitleAt(Context context, int position) {
        String[] stringArray = context.getResources().getStringArray(R.array.activity_titles);
        // Any position out of range, including a negative one, gives an empty string instead of an
        // exception.
        return (stringArray == null || position < 0 || position >= stringArray.length) ? "" : stringArray[position];
    }

    /**
     * Matches the simple name against activity_classes, ignoring case, and returns the
     * package-qualified entry in its stored spelling; no match gives an empty string, and with
     * duplicates the last match wins.
     */
    static String getClassName(Context context, String simpleName) {
        String[] stringArray = context.getResources().getStringArray(R.array.activity_classes);
        String prefix = context.getPackageName() + ".";
        int length = stringArray.length;
        String result = "";
        for (int i = 0; i < length; i++) {
            if (simpleName.equalsIgnoreCase(stringArray[i])) {
                result = prefix + stringArray[i];
            }
        }
        return result;
    }

    static void selectNavigationItem(ActionBar actionBar, int position) {
        // A null bar is ignored.
        if (actionBar != null) {
            actionBar.setSelectedNavigationItem(position);
        }
    }

    static void setBarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Returns an intent to the launcher activity, or null when it is the current one or cannot be resolved.
     */
    private static Intent getBackIntent(Context context) {
        Intent intent = null;
        String packageName = context.getPackageName();
        String name = context.getClass().getName();
        String launcherName = context.getResources().getString(R.string.activity_launcher_name);
        if (!launcherName.equals("")) {
            String className = packageName + "." + launcherName;
            try {
                Class activityClass = Class.forName(className);
                // Comparing with the current activity's full class name keeps home from
                // relaunching the launcher over itself.
                if (Activity.class.isAssignableFrom(activityClass) && !name.equals(activityClass.getName())) {
                    intent = new Intent(context, activityClass);
                    // Reuses an existing launcher instance and finishes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * Shows and enables the home icon, hides any custom view and sets title visibility from
     * showTitle.
     */
    static void configureHomeButton(ActionBar actionBar, boolean showTitle) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The later call wins, so the up indicator stays hidden.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    static void inflateMenus(MenuInflater menuInflater, Menu menu) {
        // Both menus go into the same menu, with the preferences items inflated first.
        menuInflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
        menuInflater.inflate(R.menu.default_options_menu, menu);
    }

    /**
     * Returns false for unknown items, and for home when there is no back intent.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem menuItem) {
        Intent intent;
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.about:
                // Dialog id 0 is built by the activity's own dialog callbacks.
                activity.showDialog(0);
                break;
            case R.id.preferences:
                intent = new Intent(activity, MivorioPreferencesActivity.class);
                // Reopening preferences does not stack a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case android.R.id.home:
                // On the launcher itself, or when the launcher cannot be resolved, home is
                // reported as unhandled.
                intent = getBackIntent(activity);
                if (intent != null) {
                    activity.startActivity(intent);
                    break;
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Follows the link-action setting, stored as a LinkAction ordinal: OPEN_LINK_IN_BROWSER hands
     * the URL to an ACTION_VIEW intent and returns true; anything else keeps it in the WebView.
     */
    static boolean overrideUrlLoading(Context context, String url) {
        // The default is the OPEN_LINK_IN_APP ordinal as a string. A non-numeric stored value
        // throws NumberFormatException, and an out-of-range one throws
        // ArrayIndexOutOfBoundsException.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("link_action", String.valueOf(LinkAction.OPEN_LINK_IN_APP.ordinal()));
        if (LinkAction.values()[Integer.parseInt(value)] != LinkAction.OPEN_LINK_IN_BROWSER) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    /**
     * Returns the index of the current activity's full class name in activity_classes, or -1 if
     * absent; unlike getClassName, the match is exact and case-sensitive.
     */
    static int getCurrentIndex(Context context) {
        String name = context.getClass().getName();
        String[] stringArray = context.getResources().getStringArray(R.array.activity_classes);
        String prefix = context.getPackageName() + ".";
        int length = stringArray.length;
        int i = 0;
        while (i < length) {
            if (name.equals(prefix + stringArray[i])) {
                return i;
            }
            i++;
        }
        return -1;
    }

    static void setupNavigationSpinner(ActionBar actionBar, int position) {
        // A negative position fails the JUnit assertion with AssertionFailedError.
        Assert.assertTrue(position >= 0);
        if (actionBar != null) {
            Context themedContext = actionBar.getThemedContext();
            // The same layout serves both the closed spinner and its dropdown rows.
            ArrayAdapter adapter = ArrayAdapter.createFromResource(themedContext, R.array.activity_titles, R.layout.sherlock_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
            // List navigation turns the bar into a spinner filled from activity_titles.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            // The listener gets the themed context, the starting position and the bar.
            actionBar.setListNavigationCallbacks(adapter, new NavigationListener(themedContext, position, actionBar));
        }
    }
}

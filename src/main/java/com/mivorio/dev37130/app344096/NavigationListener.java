/*
 * Handles the action bar's list navigation. Choosing another entry takes the simple class name at
 * that index in activity_classes, prefixes it with the package name, starts that activity, and
 * reselects this screen's own entry.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

/**
 * Page spinner listener: another position starts the activity listed there in activity_classes
 * and puts the spinner back on this screen's own position.
 */
final class NavigationListener implements ActionBar.OnNavigationListener {
    final Context context;
    final int position;
    final ActionBar actionBar;

    NavigationListener(Context context, int position, ActionBar actionBar) {
        this.context = context;
        this.position = position;
        this.actionBar = actionBar;
    }

    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The spinner reports the screen's own position when it is set up; that does nothing.
        if (itemPosition == this.position) {
            return false;
        }
        // Indexed by spinner position, so activity_classes must list one simple class name per
        // spinner entry, in the same order.
        String[] classes = this.context.getResources().getStringArray(R.array.activity_classes);
        try {
            // With package name p and entry Website204099, the class loaded is p.Website204099.
            this.context.startActivity(new Intent(this.context, Class.forName(this.context.getPackageName() + "." + classes[itemPosition])));
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged; the spinner is still reset below.
            e.printStackTrace();
        }
        // Reselecting calls this listener again with its own position, which the check above
        // ignores.
        this.actionBar.setSelectedNavigationItem(this.position);
        return true;
    }
}

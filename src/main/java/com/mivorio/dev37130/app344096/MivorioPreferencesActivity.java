/*
 * Builds its settings screen from the preferences XML resource, on top of ActionBarSherlock's
 * preference activity.
 */
package com.mivorio.dev37130.app344096;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Shows the app's settings: the link action.
 */
public class MivorioPreferencesActivity extends SherlockPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, which sets up the list the preferences go into.
        addPreferencesFromResource(R.xml.preferences);
    }
}

/*
 * Builds the about dialog from string resources. The OK button has no listener, so pressing it
 * only dismisses the dialog.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

final class DialogFactory {
    /**
     * The about dialog: the app's name, the about text and an OK button.
     */
    static Dialog createDialog(Activity activity) {
        // A new dialog is built on every call; create() does not show it, so the caller must.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

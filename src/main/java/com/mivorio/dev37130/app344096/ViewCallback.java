/*
 * Callback interface that hands one View to its implementer.
 */
package com.mivorio.dev37130.app344096;

import android.view.View;

public interface ViewCallback {
    void onView(View view);
}

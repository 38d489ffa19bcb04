/*
 * A BaseSlideView native variant that displays nothing: it has no view and a layout id of 0, it is
 * disabled, and both setupView and show report false.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdNative extends BaseSlideView {
    @Override
    public final View createView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean setupView(View view) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup viewGroup, AdPosition adPosition) {
        return false;
    }
}

/*
 * Supplies an InnerListView as the refreshable child and lets callers add an empty view. The empty
 * view is placed below the list with the same weight and handed to the list through ViewCallback.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a list; the list shows the empty view while its adapter is empty.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InnerListView(this, context, attrs);
    }

    /**
     * Puts the empty view beside the list, in the list's place while the list is empty.
     */
    public final void setEmptyView(View emptyView) {
        // Uses the list's own weighted layout, so the empty view fills the same space when the
        // list is hidden.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        ((ViewCallback) refreshableView).onView(emptyView);
    }
}

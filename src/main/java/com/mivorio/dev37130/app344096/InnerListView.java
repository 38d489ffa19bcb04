/*
 * A ListView tied to a PullToRefreshListView: setEmptyView on the list is forwarded to the owner,
 * and onView lets the owner set the list's own empty view.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerListView extends ListView implements ViewCallback {
    final PullToRefreshListView owner;

    public InnerListView(PullToRefreshListView pullToRefreshListView, Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.owner = pullToRefreshListView;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyView(View view) {
        this.owner.setEmptyView(view);
    }

    @Override
    public final void onView(View view) {
        // Going straight to the superclass keeps this call from looping back into the owner's
        // setEmptyView.
        super.setEmptyView(view);
    }
}

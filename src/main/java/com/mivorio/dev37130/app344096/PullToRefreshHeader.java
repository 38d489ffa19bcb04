/*
 * The header view for pull-to-refresh, inflated from a layout that holds a label, an arrow and a
 * progress bar. The show methods switch among pull, release, refreshing and reset states. Release
 * and reset flip the arrow with 150 ms rotations, refreshing swaps the arrow for the progress bar,
 * and pull brings the arrow back. Each state's label comes from the constructor, and a label set
 * later appears on the next show call that uses it.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final Animation flipDownAnimation;
    private final Animation flipUpAnimation;
    private final ImageView arrow;
    private final TextView label;
    private String pullLabel;
    private final ProgressBar progressBar;
    private String refreshingLabel;
    private String releaseLabel;

    public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this view as the root attaches the layout's views to this frame, so the
        // lookups below search those views.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        this.label = (TextView) viewGroup.findViewById(R.id.pull_to_refresh_text);
        this.arrow = (ImageView) viewGroup.findViewById(R.id.pull_to_refresh_image);
        this.progressBar = (ProgressBar) viewGroup.findViewById(R.id.pull_to_refresh_progress);
        // Mode 2 selects the up arrow; every other mode uses the down arrow.
        switch (mode) {
            case 2:
                this.arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                this.arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The rotation pivots on the arrow's centre.
        this.flipDownAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipDownAnimation.setInterpolator(linearInterpolator);
        this.flipDownAnimation.setDuration(150);
        // setFillAfter keeps the arrow at its final angle after the rotation ends.
        this.flipDownAnimation.setFillAfter(true);
        // This rotation reverses the flip, turning the arrow from -180 back to 0 degrees.
        this.flipUpAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipUpAnimation.setInterpolator(linearInterpolator);
        this.flipUpAnimation.setDuration(150);
        this.flipUpAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
    }

    public final void showPull() {
        this.label.setText(this.pullLabel);
        this.arrow.setVisibility(View.VISIBLE);
        // Pull undoes showRefreshing by making the arrow visible again and removing the progress
        // bar.
        this.progressBar.setVisibility(View.GONE);
    }

    public final void showRelease() {
        this.label.setText(this.releaseLabel);
        // Clearing first stops any running flip before the new rotation starts.
        this.arrow.clearAnimation();
        this.arrow.startAnimation(this.flipDownAnimation);
    }

    public final void showRefreshing() {
        this.label.setText(this.refreshingLabel);
        this.arrow.clearAnimation();
        // The arrow keeps its layout space while the progress bar shows.
        this.arrow.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void showReset() {
        this.label.setText(this.pullLabel);
        this.arrow.clearAnimation();
        // The arrow rotates back to its resting angle, and the label returns to the pull text.
        this.arrow.startAnimation(this.flipUpAnimation);
    }

    public final void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public final void setTextColor(int color) {
        this.label.setTextColor(color);
    }
}

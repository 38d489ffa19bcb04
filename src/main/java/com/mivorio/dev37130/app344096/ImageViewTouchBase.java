/*
 * Draws its image through the product of two matrices: a base matrix that fits and centres the
 * drawable in the view, and a zoom-and-pan matrix that zoomTo and panBy change. The fit is
 * recomputed on every layout and every new drawable, and a new drawable also clears zoom and pan.
 * getScale reads the zoom back from the second matrix. getCenter measures how far the image must
 * move to sit properly in the view; zoomTo applies that offset at once.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is fitted to the view at scale 1, then zoomed and panned through a
 * second matrix.
 */
public class ImageViewTouchBase extends ImageView {
    final Handler handler = new Handler();
    /**
     * Fits the drawable to the view; fitImage rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan over the fitted image; the identity matrix means scale 1 and no offset.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused to hold base times supp, so every call to getDisplayMatrix returns the same object.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array for reading matrix entries in getScale.
     */
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with setImageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets a layout's src before these fields exist; onLayout fits it.
        if (suppMatrix != null) {
            suppMatrix.reset();
            fitImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    /**
     * Scales the image to fit inside the view, centred.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out view or a known intrinsic size, the base stays identity
        // and the image draws at its own size.
        if (drawable != null && getWidth() > 0 && getHeight() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // CENTER keeps the aspect ratio: a 200x100 image in a 400x400 view scales by 2 to
            // 400x200 and sits 100 pixels down.
            baseMatrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies supp after base, so zoom and pan act in view pixels on the already
        // fitted image.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The zoom over the fitted image: 1 when the image fits the view.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // Reads the x scale as the zoom, which holds while scaling is uniform with no rotation.
        return values[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        // Relative to the fitted image, so 3 means three times the fitted size.
        return 3.0f;
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        // The factor is relative to the current zoom: going from 2 to 3 scales by 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, focusX, focusY);
        setImageMatrix(getDisplayMatrix());
        RectF center = getCenter();
        // Closes any gaps the zoom opened, or recentres a smaller image, in the same step.
        panBy(center.left, center.top);
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * The offset in left and top that brings the image back in place: centred where it is smaller
     * than the view, else with no gap at an edge.
     */
    public RectF getCenter() {
        RectF center = new RectF(0, 0, 0, 0);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDisplayMatrix().mapRect(rect);
            center.left = offset(rect.left, rect.right, getWidth());
            center.top = offset(rect.top, rect.bottom, getHeight());
        }
        return center;
    }

    private static float offset(float start, float end, int size) {
        float offset = 0;
        // For a 400-pixel view: an image from 50 to 250 is smaller, so it moves 100 - 50 = 50 to
        // centre; one from 20 to 620 moves -20; one from -300 to 300 moves 100.
        if (end - start < size) {
            offset = (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            offset = -start;
        } else if (end < size) {
            offset = size - end;
        }
        // Float noise below half a pixel counts as in place, or a pan could never clear it.
        return (Math.abs(offset) < 0.5f) ? 0 : offset;
    }

    /**
     * Pans by (x, y) over 500 ms.
     */
    public void scrollBy(float x, float y) {
        // The pan is posted to the view's handler, so it starts after the current event has been
        // handled.
        handler.post(new CenterAnimator(this, System.currentTimeMillis(), x, y));
    }
}

/*
 * Gives a view settable transform properties by attaching a zero-duration, fill-after Animation
 * whose applyTransformation passes the stored values to every draw. forView keeps one instance per
 * view in a weak map and reuses it only while it is still the view's current animation. Each
 * geometry setter captures the old drawn bounds, stores its value, then invalidates the parent
 * over the union of old and new bounds. buildMatrix serves both bounds calculation and drawing, so
 * the two always agree.
 */
package com.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

// Applies alpha, rotation, scale and translation to a view through a zero-length Animation.
public final class ViewTransform
        extends Animation {

    /**
     * Parses the legacy SDK string. View gained its own alpha, rotation, scale and translation
     * setters at API level 11; this class emulates them below that level.
     */
    public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    /**
     * Weak keys let detached views be collected, and each value holds its view only weakly, so an
     * entry never keeps its view alive.
     */
    private static final WeakHashMap<View, ViewTransform> instances = new WeakHashMap<View, ViewTransform>();
    private final Camera camera = new Camera();
    private boolean hasPivot;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float alpha = 1.0F;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float translationX;
    private float translationY;
    private final WeakReference<View> viewRef;
    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();

    public static ViewTransform forView(View view) {
        ViewTransform viewTransform = instances.get(view);
        // If another animation has replaced this one on the view, a fresh instance with default
        // values is attached and earlier settings are lost.
        if ((viewTransform == null) || (viewTransform != view.getAnimation())) {
            viewTransform = new ViewTransform(view);
            instances.put(view, viewTransform);
        }
        return viewTransform;
    }

    private ViewTransform(View view) {
        // Zero duration with fillAfter keeps the transformation applied after the animation ends,
        // so the values persist between draws.
        setDuration(0L);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float a) {
        // Alpha does not move the bounds, so only the view itself is redrawn.
        if (alpha != a) {
            alpha = a;
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public final float getPivotX() {
        return pivotX;
    }

    public final void setPivotX(float p) {
        // The first pivot call always runs. From then on both stored pivots are used, so setting
        // only pivotX leaves pivotY at 0 rather than the view's center.
        if ((!hasPivot) || (pivotX != p)) {
            // Bounds must be captured before the value changes, because invalidateParent unions
            // them with the new bounds.
            captureOldBounds();
            hasPivot = true;
            pivotX = p;
            invalidateParent();
        }
    }

    public final float getPivotY() {
        return pivotY;
    }

    public final void setPivotY(float p) {
        if ((!hasPivot) || (pivotY != p)) {
            captureOldBounds();
            hasPivot = true;
            pivotY = p;
            invalidateParent();
        }
    }

    public final float getRotationZ() {
        return rotationZ;
    }

    public final void setRotationZ(float r) {
        if (rotationZ != r) {
            captureOldBounds();
            rotationZ = r;
            invalidateParent();
        }
    }

    public final float getRotationX() {
        return rotationX;
    }

    public final void setRotationX(float r) {
        if (rotationX != r) {
            captureOldBounds();
            rotationX = r;
            invalidateParent();
        }
    }

    public final float getRotationY() {
        return rotationY;
    }

    public final void setRotationY(float r) {
        if (rotationY != r) {
            captureOldBounds();
            rotationY = r;
            invalidateParent();
        }
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float s) {
        if (scaleX != s) {
            captureOldBounds();
            scaleX = s;
            invalidateParent();
        }
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float s) {
        if (scaleY != s) {
            captureOldBounds();
            scaleY = s;
            invalidateParent();
        }
    }

    public final int getScrollX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollX();
    }

    public final int getScrollY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollY();
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final void setTranslationX(float t) {
        if (translationX != t) {
            captureOldBounds();
            translationX = t;
            invalidateParent();
        }
    }

    public final float getTranslationY() {
        return translationY;
    }

    public final void setTranslationY(float t) {
        if (translationY != t) {
            captureOldBounds();
            translationY = t;
            invalidateParent();
        }
    }

    /**
     * Turns an absolute position into a translation: with left at 100, setX(150) stores
     * translationX 50 and getX returns 150.
     */
    public final void setX(float x) {
        View view = viewRef.get();
        if (view != null)
            setTranslationX(x - view.getLeft());
    }

    public final float getX() {
        View view = viewRef.get();
        return view == null ? 0.0F : view.getLeft() + translationX;
    }

    public final void setY(float y) {
        View view = viewRef.get();
        if (view != null)
            setTranslationY(y - view.getTop());
    }

    public final float getY() {
        View view = viewRef.get();
        return view == null ? 0.0F : view.getTop() + translationY;
    }

    private void captureOldBounds() {
        View view = viewRef.get();
        if (view != null)
            calculateBounds(oldBounds, view);
    }

    /**
     * Nothing is invalidated while the view has no parent. Floor and ceil widen fractional edges
     * so that partly covered pixels repaint too.
     */
    private void invalidateParent() {
        View view = viewRef.get();
        if ((view == null) || (view.getParent() == null))
            return;

        RectF rect = newBounds;
        calculateBounds(rect, view);
        // The union covers both where the view was drawn and where it will be drawn, so no stale
        // pixels remain.
        rect.union(oldBounds);

        ((View) view.getParent()).invalidate((int) Math.floor(rect.left), (int) Math.floor(rect.top),
                (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom));
    }

    private void calculateBounds(RectF rect, View view) {
        // Transforms the view's own rectangle, then offsets it by left and top into parent
        // coordinates.
        rect.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        buildMatrix(matrix, view);
        matrix.mapRect(rect);
        rect.offset(view.getLeft(), view.getTop());

        // Swaps edges so the rectangle stays ordered even when the matrix flips it, for example
        // with a negative scale.
        if (rect.right < rect.left) {
            float k = rect.right;
            rect.right = rect.left;
            rect.left = k;
        }
        if (rect.bottom < rect.top) {
            float k = rect.top;
            rect.top = rect.bottom;
            rect.bottom = k;
        }
    }

    private void buildMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();

        // Without an explicit pivot, transforms happen around the view's center.
        float pivotX = hasPivot ? this.pivotX : width / 2.0F;
        float pivotY = hasPivot ? this.pivotY : height / 2.0F;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;

        if ((rotationX != 0.0F) || (rotationY != 0.0F) || (rotationZ != 0.0F)) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);

            camera.getMatrix(matrix);
            camera.restore();

            // Camera rotates about the origin; shifting by the pivot before and back after makes
            // the rotation turn about the pivot.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        if ((scaleX != 1.0F) || (scaleY != 1.0F)) {
            matrix.postScale(scaleX, scaleY);
            // postScale scales about the origin, and this shift puts the pivot back in place. With
            // width 100, pivotX 50 and scaleX 2 the shift is -50, so x 50 maps to 100 - 50 = 50
            // and stays fixed.
            matrix.postTranslate(-(pivotX / width) * (scaleX * width - width),
                    -(pivotY / height) * (scaleY * height - height));
        }

        // Translation is applied last, so rotation and scale do not affect it.
        matrix.postTranslate(translationX, translationY);
    }

    /**
     * Runs on each draw of the view. interpolatedTime is ignored because the values only change
     * through the setters.
     */
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            buildMatrix(t.getMatrix(), view);
        }
    }
}

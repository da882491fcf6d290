package veldenia.triangle.com.veldenia.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card about its vertical axis. Started on the parent of both faces: the first half turns
 * fromView edge-on, at the midpoint fromView is hidden and toView shown, and the second half turns
 * toView back flat. reverse() swaps the faces so the same instance turns the card back.
 */
public class FlipAnimation extends Animation {

    private Camera camera;
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;
    private boolean forward = true;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        camera = new Camera();
        setDuration(500);
        // Nothing stays rotated after the end; only the faces' visibility remains.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void reverse() {
        forward = !forward;
        View swap = toView;
        toView = fromView;
        fromView = swap;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot comes from the animated view's own size, so it turns about its middle.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0..90 degrees for the first half, then -90..0 with the other face showing.
        float degrees = 180f * interpolatedTime;
        // At the midpoint the card is edge-on, so the faces swap unseen. E.g. 0.6 gives 108 - 180
        // = -72 degrees.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            // The checks skip a visibility change on every frame after the midpoint.
            if (fromView.getVisibility() != View.GONE) {
                fromView.setVisibility(View.GONE);
            }
            if (toView.getVisibility() != View.VISIBLE) {
                toView.setVisibility(View.VISIBLE);
            }
        }
        if (!forward) {
            // A reversed flip turns the other way, so flipping back undoes the turn.
            degrees = -degrees;
        }

        Matrix matrix = t.getMatrix();
        // save/restore leaves the camera unrotated for the next frame.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot from the view's corner to its centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

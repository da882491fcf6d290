// Stand-in for thunderrise's com.thunderrise.animations.FlipAnimation: a builder,
// create().with(view).setDuration(ms).setRepeatCount(n).start(), that turns the view once around
// its vertical centre line (seen edge-on at a quarter and three quarters of the turn), repeated
// n more times (Animation.INFINITE: for ever). It is a view animation, so it moves only while the
// view is drawn and leaves the view's own properties unchanged.
package com.thunderrise.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation {

    private View mView;
    private long mDuration = 1000;
    private int mRepeatCount = 0;

    public static FlipAnimation create() {
        return new FlipAnimation();
    }

    public FlipAnimation with(View view) {
        mView = view;
        return this;
    }

    public FlipAnimation setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public FlipAnimation setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
        return this;
    }

    public void start() {
        final View view = mView;
        Animation flip = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The width shrinks with the cosine of the turn angle, about the view's centre.
                float scaleX = (float) Math.cos(interpolatedTime * 2 * Math.PI);
                t.getMatrix().setScale(scaleX, 1f, view.getWidth() / 2f, view.getHeight() / 2f);
            }
        };
        flip.setDuration(mDuration);
        flip.setRepeatCount(mRepeatCount);
        view.startAnimation(flip);
    }
}

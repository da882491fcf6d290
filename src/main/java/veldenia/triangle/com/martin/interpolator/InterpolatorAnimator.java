/*
 * Animates one float property of a view between two values with a given interpolator and duration,
 * starting after a delay.
 */
package veldenia.triangle.com.martin.interpolator;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;

public class InterpolatorAnimator {
    private ObjectAnimator mAnimator;

    public InterpolatorAnimator(View view, String propertyName, float from, float to,
                                Interpolator interpolator, long duration, long delay) {
        mAnimator = ObjectAnimator.ofFloat(view, propertyName , from , to);
        mAnimator.setInterpolator(interpolator);
        mAnimator.setDuration(duration);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // looper thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mAnimator.start();
            }
        },delay);
    }
}

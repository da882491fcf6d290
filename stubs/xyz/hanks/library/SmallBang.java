// Stand-in for hanks' xyz.hanks.library.SmallBang, the "burst" effect. attach2Window gives a
// SmallBang for the activity; bang(view) plays a short pop on that view: it grows from a fifth of
// its size past full size and settles back (350 ms). The view's own properties are not changed.
package xyz.hanks.library;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class SmallBang {

    private static final long DURATION = 350;

    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang();
    }

    /**
     * Draws no burst of dots or rings around the view, unlike the library.
     */
    public void bang(View view) {
        ScaleAnimation pop = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(DURATION);
        pop.setInterpolator(new OvershootInterpolator());
        view.startAnimation(pop);
    }
}

/*
 * Checks small pieces on their own: InterpolatorAnimator's delayed start,
 * DismissDialogClickListener's dismissal and window animation, IabException's link to its message,
 * result and cause, and name parsing in two enums. Each test builds a bare Activity only as a
 * context where one is needed, and reads its results straight off the objects.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veldenia.triangle.com.martin.interpolator.InterpolatorAnimator;
import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.IabException;
import veldenia.triangle.com.veldenia.util.IabResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The small library pieces of the first commit that have a job a test can see. */
@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void interpolatorAnimatorStartsItsAnimationAfterTheDelay() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // Animates alpha from 1 to 0. At 450 ms the 500 ms delay has not passed, so alpha is still
        // 1. By 1650 ms the delay and the 1000 ms run are over, so alpha is 0.
        new InterpolatorAnimator(view, "alpha", 1f, 0f, new LinearInterpolator(), 1000, 500);
        TestHost.idle(450);
        assertEquals(1f, view.getAlpha(), 0f);
        TestHost.idle(1200);
        assertEquals(0f, view.getAlpha(), 0f);
    }

    @Test
    public void dismissDialogClickListenerDismissesWithTheDownAnimation() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // Called with a null first argument and a null view; only the dialog is used.
        new DismissDialogClickListener(null, dialog).onClick(null);
        assertFalse(dialog.isShowing());
        // Dismissal leaves the DialogAnimationDown style as the window's animation.
        assertEquals(R.style.DialogAnimationDown, dialog.getWindow().getAttributes().windowAnimations);
    }

    @Test
    public void iabExceptionKeepsMessageAndResultAndEnumsParseTheirNames() {
        Exception cause = new RuntimeException();
        // Built from a code, a message and a cause, the exception's result carries the same
        // message.
        IabException e = new IabException(6, "Billing error", cause);
        assertEquals("Billing error", e.getMessage());
        assertEquals("Billing error", e.getResult().getMessage());
        assertSame(cause, e.getCause());
        IabResult result = new IabResult(1, "User cancelled");
        // Built from an existing result, it returns that same object.
        assertSame(result, new IabException(result).getResult());

        // fromValue maps a constant's own name back to that constant.
        assertSame(GameCodeEnums.PATTERN_MEMORY, GameCodeEnums.fromValue("PATTERN_MEMORY"));
        assertSame(GameTypeEnum.BvsB, GameTypeEnum.fromValue("BvsB"));
    }
}

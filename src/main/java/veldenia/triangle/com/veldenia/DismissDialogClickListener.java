package veldenia.triangle.com.veldenia;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Closes a dialog of the result screen with the downward exit animation.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ResultScreenDynamicActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(ResultScreenDynamicActivity activity,
                               Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        // The animation is set before dismiss so the exit uses it; the new parameters replace the
        // window's current attributes.
        wmlp.windowAnimations = R.style.DialogAnimationDown;
        dialog.getWindow().setAttributes(wmlp);
        dialog.dismiss();
    }
}

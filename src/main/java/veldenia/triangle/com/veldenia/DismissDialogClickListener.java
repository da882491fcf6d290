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
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        // The animation is set before dismiss so the exit uses it; the window keeps its other
        // attributes.
        wmlp.windowAnimations = R.style.DialogAnimationDown;
        dialog.getWindow().setAttributes(wmlp);
        dialog.dismiss();
    }
}

/*
 * Provides a click listener that keeps the activity it was given and does nothing when clicked.
 */
package veldenia.triangle.com.veldenia;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ResultScreenDynamicActivity activity;

    EmptyClickListener(ResultScreenDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

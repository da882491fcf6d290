// Stand-in for GreedyGame's GGMediationActivity: the screen that shows a mediated ad. It reads the
// unit id from its intent (extra EXTRA_UNIT_ID), lets the subclass draw the ad in renderLayout()
// from onCreate, turns a click on a registered view into clickRegistered(), and closes on
// finishActivity().
package com.greedygame.android.core.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class GGMediationActivity extends Activity {

    public static final String EXTRA_UNIT_ID = "unit_id";

    protected MediatedAd mGGAdView;
    protected String mUnitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        renderLayout();
    }

    public abstract void renderLayout();

    public abstract void clickRegistered();

    protected void registerClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRegistered();
            }
        });
    }

    public void finishActivity() {
        finish();
    }
}

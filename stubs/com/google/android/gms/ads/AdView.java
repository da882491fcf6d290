// Stand-in for AdMob's banner AdView: a view that can be placed in a layout. It takes the request
// and stays blank; no banner is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AdMob's AdView throws when no ad size or ad unit id is set; this checks neither.
     */
    public void loadAd(AdRequest adRequest) {
        // The banner is filled, but this stand-in draws nothing in it.
    }
}

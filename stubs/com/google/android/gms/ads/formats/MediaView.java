// Stand-in for AdMob's MediaView: a plain frame in the native ad layout. The test ads have no video,
// so the app shows their image in its own ImageView and hides this view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

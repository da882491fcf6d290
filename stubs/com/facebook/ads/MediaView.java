// Stand-in for Facebook Audience Network's MediaView: shows the cover image of the native ad it is
// given (decoded with BitmapFactory: ImageView.setImageURI throws under Robolectric).
package com.facebook.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        ImageView cover = new ImageView(getContext());
        cover.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(nativeAd.getAdCoverImage().getUrl()).getPath()));
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

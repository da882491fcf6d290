// Stand-in for AdMob's NativeAd base class and its Image asset: holds the assets that both native
// formats share, as the AdLoader stand-in filled them in. An Image is a local image file given by
// its URI; getDrawable() decodes that file.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

public abstract class NativeAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final List<Image> images;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Does nothing here; AdMob's destroy releases the ad's resources.
     */
    public void destroy() {
    }

    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public Drawable getDrawable() {
            return Drawable.createFromPath(uri.getPath());
        }
    }
}

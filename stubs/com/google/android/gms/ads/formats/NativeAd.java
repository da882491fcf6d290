// Stand-in for AdMob's NativeAd base class and its Image asset. An Image is a local image file given
// by its URI; getDrawable() decodes that file.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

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

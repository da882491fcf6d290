// Stand-in for Facebook Audience Network's NativeAd. loadAd(..) fills at once with a test ad:
// on a later turn of the main looper the ad gets fixed test texts, and a cover image and an icon
// that are small PNG files written into the app's cache dir, given as file:// URLs so they can be
// read on this machine; then the listener hears onAdLoaded. registerViewForInteraction(..) logs an
// impression on a later turn and reports a click on any of the given views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.List;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        VIDEO
    }

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private String title;
    private String body;
    private String callToAction;
    private String socialContext;
    private Image coverImage;
    private Image icon;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the flags; the real SDK uses them to pick which media to precache.
     */
    public void loadAd(EnumSet<MediaCacheFlag> mediaCacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    coverImage = new Image(writePng("fan_test_ad_cover.png", 320, 180, Color.rgb(59, 89, 152)));
                    icon = new Image(writePng("fan_test_ad_icon.png", 64, 64, Color.rgb(66, 183, 42)));
                } catch (IOException e) {
                    if (adListener != null)
                        adListener.onError(NativeAd.this, new AdError(2001, "Test ad assets could not be written"));
                    return;
                }
                title = "Test ad title";
                body = "Test ad body text";
                callToAction = "Install Now";
                socialContext = "Test social context";
                if (adListener != null)
                    adListener.onAdLoaded(NativeAd.this);
            }
        });
    }

    private String writePng(String name, int width, int height, int color) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file).toString();
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdNetwork() {
        return "AUDIENCE_NETWORK";
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public Image getAdIcon() {
        return icon;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (adListener != null)
                        adListener.onAdClicked(NativeAd.this);
                }
            });
        }
        // Posts the impression whether or not the view is on screen; the real SDK waits until it
        // is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onLoggingImpression(NativeAd.this);
            }
        });
    }

    /**
     * Only drops the listener; the real destroy also releases the ad.
     */
    public void destroy() {
        adListener = null;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}

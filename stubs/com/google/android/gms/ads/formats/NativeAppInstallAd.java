// Stand-in for AdMob's native app-install ad: holds the assets the AdLoader stand-in filled in.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Unlike AdMob's ad, which only the SDK creates, this stub has a public constructor, and each
 * instance gets its own VideoController that never reports video.
 */
public class NativeAppInstallAd extends NativeAd {

    private final Image icon;
    private final CharSequence price;
    private final CharSequence store;
    private final Double starRating;
    private final VideoController videoController = new VideoController();

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon,
                              List<Image> images, CharSequence price, CharSequence store, Double starRating) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public Image getIcon() {
        return icon;
    }

    public CharSequence getPrice() {
        return price;
    }

    public CharSequence getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}

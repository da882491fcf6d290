// Stand-in for AdMob's native content ad: holds the assets the AdLoader stand-in filled in.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Unlike AdMob's ad, this stub has a public constructor, and its inherited destroy() does nothing.
 */
public class NativeContentAd extends NativeAd {

    private final Image logo;
    private final CharSequence advertiser;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images,
                           Image logo, CharSequence advertiser) {
        super(headline, body, callToAction, images);
        this.logo = logo;
        this.advertiser = advertiser;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public Image getLogo() {
        return logo;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }
}

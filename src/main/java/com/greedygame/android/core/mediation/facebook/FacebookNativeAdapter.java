/*
 * Loads a Facebook Audience Network native ad for one mediation unit, fills the unit's ad content
 * from it, caches its cover image and icon, and only then reports the ad as loaded. loadAd creates
 * the NativeAd, attaches a listener for errors, load, clicks and impressions, and requests the ad
 * with video media caching. Afterwards, getMediatedAd, addAnalytics and destroy all work on the
 * same nativeAd field.
 */
package com.greedygame.android.core.mediation.facebook;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.AssetCache;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.debug.DebugLog;
import com.greedygame.android.core.helper.sdk.SdkChecker;
import com.greedygame.android.core.mediation.MediatedAd;
import com.greedygame.android.core.mediation.MediationAdapter;
import com.greedygame.android.core.mediation.MediationListener;
import com.greedygame.android.core.mediation.MediationUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * This class deals all the Facebook native ad specific operations. This class fetches facebook native ad
 * using {@link NativeAd}.
 * <ul>
 * <li> Fetches ad using {@link NativeAd#loadAd(EnumSet)} call and notifies the relevant
 * underlying Adapter class about the ad load call status.</li>
 * <li> Once the ad is loaded, fills the ad content with all the relevant details, caches its assets
 * and notifies underlying Adapter {@link MediationListener}.</li>
 * </ul>
 */
public class FacebookNativeAdapter extends MediationAdapter {

    /**
     * Null until loadAd runs with the SDK present. addAnalytics dereferences it without a check,
     * so it must be called only after an ad exists.
     */
    private NativeAd nativeAd;
    /**
     * Ensures the impression is reported only once. It is never reset in this class, so later
     * impressions on the same adapter are only logged.
     */
    private boolean impressionFired;

    public FacebookNativeAdapter(Context context, MediationUnit unit, MediationListener listener) {
        super(context, unit, listener);
    }

    @Override
    public void prepareContent() {
        //do nothing for facebook native ad adapter
    }

    @Override
    public void loadAd() {

        if (SdkChecker.isFacebookAvailable()) {

            // A new NativeAd is made on each call. The listener reads the field rather than its Ad
            // argument, so it always sees the most recently created ad.
            nativeAd = new NativeAd(context, unit.getPlacementId());

            // Set a listener to get notified on changes or when the user interacts with the ad.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    Logger.d("FacClMe", "Ad load failed: " + adError.getErrorCode());

                    FacebookNativeAdapter.this.reportError("Facebook ad load failed-" + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Logger.d("FacClMe", "Facebook ad loaded");

                    // Facebook returns plain strings, so each non-null value is copied directly
                    // without toString().
                    if (nativeAd.getAdCallToAction() != null)
                        unit.getAdContent().setCallToAction(nativeAd.getAdCallToAction());

                    if (nativeAd.getAdBody() != null)
                        unit.getAdContent().setDescription(nativeAd.getAdBody());

                    if (nativeAd.getAdTitle() != null)
                        unit.getAdContent().setTitle(nativeAd.getAdTitle());

                    // The cover image becomes the main image URL and the icon becomes the icon
                    // URL.
                    if (nativeAd.getAdCoverImage() != null)
                        unit.getAdContent().setImageUrl(nativeAd.getAdCoverImage().getUrl());

                    if (nativeAd.getAdIcon() != null)
                        unit.getAdContent().setIconUrl(nativeAd.getAdIcon().getUrl());

                    processContent();

                    List<String> urlsListToPreCache = new ArrayList<>();

                    // The image URL is added even when no cover image was supplied, while the icon
                    // URL is added only when it is non-empty.
                    urlsListToPreCache.add(unit.getAdContent().getImageUrl());

                    if (!TextUtils.isEmpty(unit.getAdContent().getIconUrl())) {
                        urlsListToPreCache.add(unit.getAdContent().getIconUrl());
                    }

                    String cachepath = CampaignManager.getInstance().getCampaign().getCachePath()
                            + File.separator
                            + CACHE_FOLDER
                            + File.separator;

                    DebugLog.log("FAN download start");

                    // Loaded is reported only after caching succeeds; a cache failure reports an
                    // error instead.
                    CampaignManager.getInstance().getAssetCache().cacheAssets(urlsListToPreCache, cachepath, new AssetCache.Listener() {
                        @Override
                        public void onSuccess() {

                            FacebookNativeAdapter.this.reportLoaded(unit);

                            Logger.d("FacClMe", "Asset cache success");
                        }

                        @Override
                        public void onFailure(@NonNull String error) {

                            FacebookNativeAdapter.this.reportError("Facebook asset cache failed");

                            Logger.d("FacClMe", "Asset cache failed: " + error);

                        }
                    });

                }

                // This listener has no separate open or leave callbacks, so one click reports
                // open, click and left-application, in that order.
                @Override
                public void onAdClicked(Ad ad) {
                    FacebookNativeAdapter.this.reportOpened();
                    FacebookNativeAdapter.this.reportClick();

                    FacebookNativeAdapter.this.reportLeftApplication();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (impressionFired)
                        Logger.d("FacClMe", "[ERROR] Impression already fired");
                    else {
                        FacebookNativeAdapter.this.reportImpression();
                        impressionFired = true;
                    }
                }
            });

            // Only video media is flagged for caching by the SDK; the cover image and icon are
            // cached through the asset cache after the ad loads.
            EnumSet<NativeAd.MediaCacheFlag> flag = EnumSet.noneOf(NativeAd.MediaCacheFlag.class);
            flag.add(NativeAd.MediaCacheFlag.VIDEO);

            // Initiate a request to load an ad.
            nativeAd.loadAd(flag);

        } else {

            reportError("Facebook sdk not found");
        }
    }

    /**
     * Adds the ad network and the social context to the base analytics, skipping a null network or
     * empty context.
     */
    @Override
    public void addAnalytics(HashMap<String, String> analytics) {

        super.addAnalytics(analytics);

        if (nativeAd.getAdNetwork() != null)
            analytics.put("ad_network", nativeAd.getAdNetwork().toString());

        if (!TextUtils.isEmpty(nativeAd.getAdSocialContext()))
            analytics.put("social_context", nativeAd.getAdSocialContext());
    }

    /**
     * A loaded ad is wrapped with type EMPTY. If loadAd never created the ad, for example because
     * the SDK was missing, this returns null.
     */
    @Override
    public MediatedAd getMediatedAd() {

        if (nativeAd != null)
            return new MediatedAd<>(nativeAd, unit.getAdContent(), MediatedAd.AdType.EMPTY, unit);
        return null;

    }

    @Override
    public void destroy() {
        //fb native manual destroy
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}

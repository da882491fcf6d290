/*
 * Loads an AdMob native ad for one mediation unit and turns it into the unit's shared ad content.
 * loadAd builds an AdLoader with two load listeners, one for app install ads and one for content
 * ads. Whichever listener fires copies the text and image URLs into unit.getAdContent() and calls
 * processContent. It then downloads the image and icon into the campaign cache folder, and reports
 * the ad as loaded only after that caching succeeds. Click, close, open, impression and
 * load-failure events from AdMob are passed on to the base adapter's report methods. After a load,
 * getMediatedAd, addAnalytics and destroy work on whichever ad object was stored.
 */
package com.greedygame.android.core.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.greedygame.android.agent.AdOptions;
import com.greedygame.android.agent.PrivacyOptions;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.AssetCache;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.debug.DebugLog;
import com.greedygame.android.core.helper.AppInfo;
import com.greedygame.android.core.helper.sdk.SdkChecker;
import com.greedygame.android.core.mediation.MediatedAd;
import com.greedygame.android.core.mediation.MediationAdapter;
import com.greedygame.android.core.mediation.MediationListener;
import com.greedygame.android.core.mediation.MediationUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class deals all the AdMob native ad specific operations. This class fetches AdMob native app install
 * and content ads using {@link AdLoader}.
 * <ul>
 * <li> Fetches the ad using {@link AdLoader#loadAd(AdRequest)} and notifies the relevant
 * underlying Adapter class about the ad load call status.</li>
 * <li> Once the ad is loaded, fills the ad content with all the relevant details, caches its assets
 * and notifies the underlying Adapter {@link MediationListener}.</li>
 * </ul>
 */
public final class AdMobNativeAdapter extends MediationAdapter {

    /**
     * Set only by the app install load callback. addAnalytics checks this field before contentAd,
     * while getMediatedAd checks contentAd first.
     */
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;

    /**
     * privacyOptions drives the two npa extras and adOptions supplies the child-directed flag.
     * loadAd reads both without a null check once the SDK is found, so they must be non-null by
     * then.
     */
    private PrivacyOptions privacyOptions;
    private AdOptions adOptions;

    public AdMobNativeAdapter(Context context, MediationUnit unit, PrivacyOptions privacyOptions, AdOptions adOptions, MediationListener listener) {
        super(context, unit, listener);
        this.privacyOptions = privacyOptions;
        this.adOptions = adOptions;
    }

    @Override
    public void prepareContent() {
        //do nothing. no need to get content object in admob ad.
        //It is filled with the ad's assets in load
    }

    @Override
    public void loadAd() {

        // When the AdMob SDK is absent, no request is built and a single error is reported by the
        // else branch.
        if (SdkChecker.isAdMobAvailable()) {

            // Runs on every loadAd call, before the loader is built, using the unit's app id.
            MobileAds.initialize(context, unit.getAppId());


            // The native options ask for image URLs rather than downloaded images, which is what
            // lets both listeners read getUri() and cache the files themselves. They also request
            // landscape images and AdChoices at the bottom left.
            AdLoader adLoader = new AdLoader.Builder(context, unit.getPlacementId())
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                            Logger.d("MedAdpt", "App install ad loaded");

                            // Stored so that getMediatedAd, addAnalytics and destroy can reach the
                            // loaded ad later.
                            AdMobNativeAdapter.this.appInstallAd = appInstallAd;

                            // Each field is copied only when AdMob supplies it, so a missing field
                            // leaves whatever value the shared ad content already held.
                            if (appInstallAd.getCallToAction() != null)
                                unit.getAdContent().setCallToAction(appInstallAd.getCallToAction().toString());

                            if (appInstallAd.getBody() != null)
                                unit.getAdContent().setDescription(appInstallAd.getBody().toString());

                            if (appInstallAd.getHeadline() != null)
                                unit.getAdContent().setTitle(appInstallAd.getHeadline().toString());

                            // Only the first image is used, and the list, its size and its first
                            // element are all checked before its URI is read.
                            if (appInstallAd.getImages() != null && appInstallAd.getImages().size() > 0
                                    && appInstallAd.getImages().get(0) != null)
                                unit.getAdContent().setImageUrl(appInstallAd.getImages().get(0).getUri().toString());

                            if (appInstallAd.getIcon() != null)
                                unit.getAdContent().setIconUrl(appInstallAd.getIcon().getUri().toString());

                            // Called after every field is set and before caching starts, so
                            // processing sees the complete content.
                            processContent();

                            List<String> urlsListToPreCache = new ArrayList<>();

                            // The image URL is added even when no image was supplied, while the
                            // icon URL is added only when it is non-empty.
                            urlsListToPreCache.add(unit.getAdContent().getImageUrl());

                            if (!TextUtils.isEmpty(unit.getAdContent().getIconUrl()))
                                urlsListToPreCache.add(unit.getAdContent().getIconUrl());
                            else
                                Logger.d("MedAdpt", "[ERROR] Icon image not available");


                            // The cache folder sits under the campaign's cache path. For example,
                            // a cache path of /data/c becomes /data/c/ + CACHE_FOLDER + /.
                            String cachepath = CampaignManager.getInstance().getCampaign().getCachePath()
                                    + File.separator + CACHE_FOLDER + File.separator;

                            DebugLog.log("Admob download start");

                            // Loaded is reported only from onSuccess, so listeners learn of the ad
                            // only after its assets are on disk. A cache failure reports an error
                            // instead, even though AdMob itself delivered the ad.
                            CampaignManager.getInstance().getAssetCache().cacheAssets(urlsListToPreCache, cachepath, new AssetCache.Listener() {
                                @Override
                                public void onSuccess() {

                                    AdMobNativeAdapter.this.reportLoaded(unit);

                                    Logger.d("MedAdpt", "Asset cache success");
                                }

                                @Override
                                public void onFailure(@NonNull String error) {

                                    AdMobNativeAdapter.this.reportError("admob asset cache failed");

                                    Logger.d("MedAdpt", "Asset cache failed: " + error);

                                }
                            });

                        }
                    })
                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {

                            Logger.d("MedAdpt", "Content ad loaded");

                            // This is the same flow as the app install branch with two
                            // differences: the icon comes from the advertiser logo, and nothing is
                            // logged when it is missing.
                            AdMobNativeAdapter.this.contentAd = contentAd;

                            if (contentAd.getCallToAction() != null)
                                unit.getAdContent().setCallToAction(contentAd.getCallToAction().toString());

                            if (contentAd.getBody() != null)
                                unit.getAdContent().setDescription(contentAd.getBody().toString());

                            if (contentAd.getHeadline() != null)
                                unit.getAdContent().setTitle(contentAd.getHeadline().toString());

                            if (contentAd.getImages() != null && contentAd.getImages().size() > 0
                                    && contentAd.getImages().get(0) != null)
                                unit.getAdContent().setImageUrl(contentAd.getImages().get(0).getUri().toString());

                            if (contentAd.getLogo() != null)
                                unit.getAdContent().setIconUrl(contentAd.getLogo().getUri().toString());

                            processContent();

                            List<String> urlsListToPreCache = new ArrayList<>();

                            urlsListToPreCache.add(unit.getAdContent().getImageUrl());

                            if (!TextUtils.isEmpty(unit.getAdContent().getIconUrl()))
                                urlsListToPreCache.add(unit.getAdContent().getIconUrl());


                            String cachepath = CampaignManager.getInstance().getCampaign().getCachePath()
                                    + File.separator + CACHE_FOLDER + File.separator;

                            DebugLog.log("Admob download start");

                            CampaignManager.getInstance().getAssetCache().cacheAssets(urlsListToPreCache, cachepath, new AssetCache.Listener() {
                                @Override
                                public void onSuccess() {

                                    Logger.d("MedAdpt", "Asset cache success");

                                    AdMobNativeAdapter.this.reportLoaded(unit);

                                }

                                @Override
                                public void onFailure(@NonNull String error) {

                                    Logger.d("MedAdpt", "Asset cache failed: " + error);

                                    AdMobNativeAdapter.this.reportError("admob asset cache failed");
                                }
                            });

                        }
                    })
                    .withAdListener(new AdListener() {
                        // Each AdMob event below is passed on one-to-one to the matching report
                        // method of the base adapter.
                        @Override
                        public void onAdClicked() {
                            AdMobNativeAdapter.this.reportClick();
                        }

                        @Override
                        public void onAdClosed() {
                            AdMobNativeAdapter.this.reportClosed();
                        }

                        // The numeric code is appended to the message, so code 3 is reported as
                        // "Admob ad load failed-3".
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            Logger.d("MedAdpt", "Ad load failed: " + errorCode);

                            AdMobNativeAdapter.this.reportError("Admob ad load failed-" + errorCode);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdMobNativeAdapter.this.reportLeftApplication();
                        }

                        @Override
                        public void onAdOpened() {
                            AdMobNativeAdapter.this.reportOpened();
                        }

                        // Left empty because success is reported from the asset cache callback,
                        // once caching has finished.
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdImpression() {
                            AdMobNativeAdapter.this.reportImpression();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setReturnUrlsForImageAssets(true)
                            .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                            .build()
                    ).build();

            // These extras travel with the request as AdMob network extras. "npa" and "gg_npa"
            // carry the same value: "1" when isGgNpa() is true and "0" otherwise.
            Bundle extras = new Bundle();
            extras.putString("npa", privacyOptions.isGgNpa() ? "1" : "0");

            extras.putString("gg_npa", privacyOptions.isGgNpa() ? "1" : "0");

            // The game id, app bundle, campaign request id and placement id are sent along with
            // the request.
            extras.putString("gg_game_id", AppInfo.getInstance().getGameId());
            extras.putString("gg_bundle", AppInfo.getInstance().getValue("bundle"));
            extras.putString("gg_request_id", CampaignManager.getInstance().getCampaign().getRequestId());
            extras.putString("gg_placement_id", unit.getPlacementId());

            Logger.d("MedAdpt", "Admob Bundle values: " + extras.toString());

            DebugLog.log("COPPA :" + adOptions.isCoppaEnabled);

            // The COPPA flag from adOptions is applied as child-directed treatment on the same
            // request that carries the extras.
            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(adOptions.isCoppaEnabled)
                    .build());

        } else {

            reportError("Admob sdk not found");
        }
    }

    /**
     * Adds fields from the loaded ad on top of the base analytics, skipping any value that is null
     * or empty. App install fields take precedence, so the content ad's advertiser is added only
     * when no app install ad is stored. If neither ad has loaded, only the base analytics remain.
     */
    @Override
    public void addAnalytics(HashMap<String, String> analytics) {

        super.addAnalytics(analytics);

        if (appInstallAd != null) {

            if (!TextUtils.isEmpty(appInstallAd.getPrice()))
                analytics.put("price", appInstallAd.getPrice().toString());

            if (appInstallAd.getStarRating() != null)
                analytics.put("star_rating", appInstallAd.getStarRating().toString());

            if (!TextUtils.isEmpty(appInstallAd.getStore()))
                analytics.put("store", appInstallAd.getStore().toString());

        } else if (contentAd != null) {

            if (!TextUtils.isEmpty(contentAd.getAdvertiser()))
                analytics.put("advertiser", contentAd.getAdvertiser().toString());
        }
    }

    /**
     * The content ad is checked first. When nothing has loaded, this returns a MediatedAd with a
     * null ad and type INVALID rather than null.
     */
    @Override
    public MediatedAd getMediatedAd() {

        if (contentAd != null)
            return new MediatedAd<>(contentAd, unit.getAdContent(), MediatedAd.AdType.ADMOB_CONTENT_AD, unit);
        else if (appInstallAd != null)
            return new MediatedAd<>(appInstallAd, unit.getAdContent(), MediatedAd.AdType.ADMOB_APP_INSTALL_AD, unit);
        else
            return new MediatedAd<>(null, unit.getAdContent(), MediatedAd.AdType.INVALID, unit);
    }

    /**
     * Destroys whichever ad objects were stored; the fields themselves are not cleared.
     */
    @Override
    public void destroy() {

        if (contentAd != null)
            contentAd.destroy();

        if (appInstallAd != null)
            appInstallAd.destroy();
    }
}

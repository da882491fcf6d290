// Stand-in for AdMob's AdLoader (native ads). loadAd fills at once: on a later turn of the main
// looper the app-install listener (or, when only content ads were asked for, the content listener)
// gets a test ad with fixed test texts, and an image and an icon that are small PNG files written
// into the app's cache dir, given as file:// URIs so they can be read on this machine.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AdMob's loader, which sends the request to the network and can fail for lack of fill,
 * this stub ignores the AdRequest, the ad unit id and the NativeAdOptions, and fails only when
 * writing the test images throws, with error code 0. When both format listeners are set, the
 * app-install one always gets the ad, whereas in AdMob the format of the served ad picks the
 * listener.
 */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAd.Image image;
                NativeAd.Image icon;
                try {
                    image = new NativeAd.Image(writePng("admob_test_ad_image.png", 320, 180, Color.rgb(66, 133, 244)));
                    icon = new NativeAd.Image(writePng("admob_test_ad_icon.png", 64, 64, Color.rgb(219, 68, 55)));
                } catch (IOException e) {
                    if (builder.adListener != null)
                        builder.adListener.onAdFailedToLoad(0);
                    return;
                }
                List<NativeAd.Image> images = new ArrayList<>();
                images.add(image);

                if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Test ad headline",
                            "Test ad body text", "Install", icon, images, "Free", "Google Play", 4.5));
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd("Test ad headline",
                            "Test ad body text", "Open", images, icon, "Test advertiser"));
                }
            }
        });
    }

    private Uri writePng(String name, int width, int height, int color) throws IOException {
        File file = new File(builder.context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

/*
 * Shows a loaded Facebook native ad full screen. onCreate takes the active ad from CampaignManager
 * before the base onCreate runs. renderLayout then fills the gg_facebook_ad layout with the title,
 * cached icon, media, body and call-to-action, and registers those views with the NativeAd for
 * interaction. It also adds an AdChoices view and a close button, and registers the outer
 * container for clicks. clickRegistered reports a click event carrying the partner and unit id.
 */
package com.greedygame.android.core.mediation.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.greedygame.android.R;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.uii.CloseImageView;
import com.greedygame.android.core.events.types.EventType;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.reporting.events.ReportParam;
import com.greedygame.android.core.reporting.events.ReportValue;
import com.greedygame.android.core.reporting.events.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the concrete class of {@link GGMediationActivity} for FAN native ads.
 */
public final class GGFacebookActivity extends GGMediationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set for anything the base
        // onCreate does. When there is no active ad, it keeps its previous value.
        if (CampaignManager.getInstance().getActiveAd() != null)
            mGGAdView = CampaignManager.getInstance().getActiveAd();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void renderLayout() {
        // Only a NativeAd is rendered; any other ad type leaves the layout unset.
        if (mGGAdView != null && mGGAdView.getAd() instanceof NativeAd)
            renderLayout((NativeAd) mGGAdView.getAd());
    }

    private void renderLayout(NativeAd nativeAd) {

        List<View> clickableViews = new ArrayList<>();

        setContentView(R.layout.gg_facebook_ad);

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.gg_engagement_frame);

        if (nativeAd.getAdTitle() != null) {
            TextView title = (TextView) findViewById(R.id.native_ad_title);
            title.setText(nativeAd.getAdTitle());
            // Only views that actually received content are added to clickableViews, so
            // registerViewForInteraction makes just those views clickable.
            clickableViews.add(title);
        }

        if (nativeAd.getAdIcon() != null) {
            ImageView icon = (ImageView) findViewById(R.id.native_ad_icon);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

            // The icon is decoded from the file the adapter cached under the active ad's icon URL,
            // not fetched again. If decoding fails, the icon stays empty and is not made
            // clickable.
            String icon_url = CampaignManager.getInstance().getActiveAd().getAdContent().getIconUrl();

            Bitmap bmp = BitmapFactory.decodeFile(CampaignManager.getInstance().getAssetCache().getCachedFile(icon_url).toString(), bmOptions);

            if (bmp != null) {
                icon.setImageBitmap(bmp);
                clickableViews.add(icon);
            }
        }

        MediaView mediaView = (MediaView) findViewById(R.id.native_ad_media);

        if (mediaView != null) {
            mediaView.setNativeAd(nativeAd);
            clickableViews.add(mediaView);
        }

        // With no body text, the body view shows the title instead. In both cases the view is used
        // only if the layout contains it.
        if (nativeAd.getAdBody() != null) {

            if (findViewById(R.id.native_ad_body) != null) {
                TextView body = (TextView) findViewById(R.id.native_ad_body);
                body.setText(nativeAd.getAdBody());
                clickableViews.add(body);
            }

        } else {
            if (findViewById(R.id.native_ad_body) != null) {
                TextView body = (TextView) findViewById(R.id.native_ad_body);
                body.setText(nativeAd.getAdTitle());
                clickableViews.add(body);
            }
        }

        if (nativeAd.getAdCallToAction() != null) {
            TextView cta = (TextView) findViewById(R.id.native_ad_call_to_action);
            cta.setText(nativeAd.getAdCallToAction());
            clickableViews.add(cta);
        }

        // Registers the engagement frame together with the collected views with the ad.
        nativeAd.registerViewForInteraction(relativeLayout, clickableViews);

        AdChoicesView adChoicesView = new AdChoicesView(this);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        adChoicesContainer.addView(adChoicesView);

        CloseImageView close_btn = (CloseImageView) findViewById(R.id.content_closeBtn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button ends the activity through the base class's finishActivity.
                finishActivity();
            }
        });

        // The whole gg_container view is handed to the base class's registerClick.
        registerClick(findViewById(R.id.gg_container));
    }

    /**
     * Reports UII_CLICK with the partner as name:type, so a partner name "facebook" with type
     * "native" becomes "facebook:native", plus the activity's mUnitId.
     */
    @Override
    public void clickRegistered() {

        ReportParam partner_id = new ReportParam("partner", ReportValue.of(mGGAdView.getUnit().getPartnerName() + ":" + mGGAdView.getUnit().getPartnerType()));
        ReportParam unit_id = new ReportParam("unit_id", ReportValue.of(mUnitId));

        Reporter.getInstance().report(EventType.UII_CLICK, partner_id, unit_id);

    }
}

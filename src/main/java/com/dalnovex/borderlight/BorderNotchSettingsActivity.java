/*
 * Lets the user tune five notch settings with seek bars that read and write ints in the
 * "com.dalnovex.borderlight" preferences file, and shows a banner ad in the screen's ad slot.
 * onCreate must assign prefs before any bindSeekBar call, because each binding reads the stored
 * value through that field. Ads are set up only when a network is available. initAds checks the
 * REMOVE_ADS and EEA_USER flags and then either loads a banner through loadBannerAd or shows a
 * consent form. The form gets the static me field, which onCreate assigns first.
 */
package com.dalnovex.borderlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdsInitializer;
import unnamed.BackClickListener;
import unnamed.BannerAdView;
import unnamed.ConsentForm;
import unnamed.FeatureFlags;
import unnamed.NotchSeekListener;
import unnamed.TextClickListener;

public class BorderNotchSettingsActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    public LinearLayout adContainer;
    public BannerAdView adView;

    /**
     * Set in onCreate to the latest created instance and passed to ConsentForm.show.
     */
    public static Activity me;

    /**
     * Static accessor for the prefs field, which stays null until onCreate has assigned it.
     */
    public static SharedPreferences getPrefs(BorderNotchSettingsActivity activity) {
        return activity.prefs;
    }

    /**
     * Does nothing when REMOVE_ADS is enabled or there is no network. Otherwise
     * AdsInitializer.initialize runs after the banner decision, even when the consent form is
     * shown instead of a banner.
     */
    public final void initAds() {
        boolean removeAds = FeatureFlags.getInstance().isEnabled("REMOVE_ADS");

        if(!removeAds && isNetworkAvailable()) {
            boolean isEUUser = FeatureFlags.getInstance().isEnabled("EEA_USER");
            // EEA users have to give consent before a banner is loaded
            if(isEUUser) {
                boolean adsConsentSet = FeatureFlags.getInstance().isEnabled("ADS_CONSENT_SET");
                if(adsConsentSet) {
                    loadBannerAd();
                } else {
                    ConsentForm.show(this, me);
                }
            } else {
                loadBannerAd();
            }

            AdsInitializer.initialize(this);
        }
    }

    public void loadBannerAd() {
        boolean showNonPersonalizeAds = FeatureFlags.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS");
        // Looked up on each call, so the adMobView slot must exist in activity_notch_settings.
        adContainer = findViewById(R.id.adMobView);

        // The child-count check stops repeated calls from adding a second banner to the container.
        // With no network, nothing is added.
        if(isNetworkAvailable() && adContainer.getChildCount() <= 0) {
            adView = new BannerAdView(this);
            adView.setAdSize(AdSize.BANNER);

            adView.setAdUnitId(AppHelper.bannerAdUnitId);

            AdRequest adRequest;

            // Both branches add the view before loading it and differ only in the network extras
            // bundle attached to the request.
            if(showNonPersonalizeAds) {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle bundle = createNonPersonalizedBundle();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                adRequest = builder.build();

                adContainer.addView(adView);
                adView.loadAd(adRequest);
            } else {
                adRequest = new AdRequest.Builder().build();
                adContainer.addView(adView);
                adView.loadAd(adRequest);
            }
        }
    }

    public Bundle createNonPersonalizedBundle() {
        Bundle bundle = new Bundle();
        // The key "npa" with value "1" is sent as AdMob network extras to ask for non-personalized
        // ads.
        bundle.putString("npa", "1");
        return bundle;
    }

    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, and the resulting
            // NullPointerException is caught below. So both no network and any other failure give
            // false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notch_settings);

        // Assigned before initAds runs, so ConsentForm.show receives this instance.
        me = BorderNotchSettingsActivity.this;

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new BackClickListener(this));

        // Must run before the bindSeekBar calls below, which read through prefs.
        prefs = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);
        bindSeekBar(R.id.notWidth, "com.dalnovex.borderlight.notchwidth");
        bindSeekBar(R.id.notHeight, "com.dalnovex.borderlight.notchheight");
        bindSeekBar(R.id.notRadTop, "com.dalnovex.borderlight.notchradiustop");
        bindSeekBar(R.id.notRadBottom, "com.dalnovex.borderlight.notchradiusbottom");
        bindSeekBar(R.id.notchFullnessBottom, "com.dalnovex.borderlight.notchfullnessbottom");

        TextView settingsBtn = findViewById(R.id.settingsBtn);
        settingsBtn.setOnClickListener(new TextClickListener(this));

        // Any exception from ad setup is printed and ignored, so the screen still opens.
        if(isNetworkAvailable()) {
            try {
                initAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the stored value on the seek bar and saves changes under the same key
    public final void bindSeekBar(int resourceID, String key) {
        SeekBar bar = findViewById(resourceID);
        // A key that was never written shows as 0. MainActivity.writeDefaults writes all five
        // keys, for example notchwidth as 158.
        bar.setProgress(prefs.getInt(key, 0));
        bar.setOnSeekBarChangeListener(new NotchSeekListener(this, key));
    }
}

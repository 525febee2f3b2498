/*
 * A settings screen that edits four image values, visibility and desaturation for the locked and
 * unlocked states, each through a seek bar saved under its own preference key. onCreate records
 * itself in currentActivity, runs the ad gate when online, attaches back, save and cancel
 * listeners, and only then opens prefs and binds the seek bars, so prefs is still null while ads
 * are set up. The ad gate in checkAdsAndLoad either shows the consent form or loads a
 * medium-rectangle banner followed by an interstitial behind a transparent dialog. A picked image
 * arriving through onActivityResult is saved, and the enable-image flag is set on success.
 */
package com.dalnovex.borderlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.IOException;

import unnamed.ConsentHelper;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.BannerAdView;
import unnamed.ImageSaver;
import unnamed.InterstitialAd;
import unnamed.FeatureFlags;
import unnamed.ImageSettingsAdListener;
import unnamed.ImageSettingsBackClickListener;
import unnamed.ImageSettingsSaveClickListener;
import unnamed.ImageSettingsCancelClickListener;
import unnamed.ImageSettingsSeekBarListener;

/**
 * Settings screen for the border image. Each seek bar writes its own key in the
 * "com.dalnovex.borderlight" preferences file.
 */
public class BorderImageSettingsActivity extends AppCompatActivity {

    /**
     * Null until onCreate assigns it, after the ad check; setupSeekBar and onActivityResult both
     * dereference it.
     */
    public SharedPreferences prefs;


    public LinearLayout adContainer;
    public BannerAdView adView;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Static, so it holds the most recently created instance of this screen. It is assigned in
     * onCreate before the consent form can be shown with it, and cleared when that instance is
     * destroyed.
     */
    public static Activity currentActivity;

    /**
     * Static accessor for prefs; it returns null if called before onCreate has opened the
     * preferences file.
     */
    public static SharedPreferences getPrefs(BorderImageSettingsActivity activity) {
        return activity.prefs;
    }

    /**
     * Decides what ad work to do. With REMOVE_ADS set, or while offline, nothing happens. An EEA
     * user without ADS_CONSENT_SET gets only the consent form. Everyone else gets the banner and
     * then the interstitial. For example, EEA_USER true and ADS_CONSENT_SET false shows the form
     * and loads no ads.
     */
    public final void checkAdsAndLoad(){
        if( FeatureFlags.getInstance().getBoolean("REMOVE_ADS")) {
            return;
        }
        if (isNetworkAvailable()){
            if(FeatureFlags.getInstance().getBoolean("EEA_USER")) {
                if(FeatureFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                    loadBannerAd();
                    showInterstitialAd(this);
                } else{
                    // onCreate sets currentActivity to this before calling here, so on that path
                    // both arguments are the same instance.
                    ConsentHelper.showConsentForm(this,currentActivity);
                }
            }else {
                loadBannerAd();
                showInterstitialAd(this);
            }
        }
    }

    /**
     * Adds a banner only when the container has no child yet, so calling this again does not stack
     * a second banner. The network is checked a second time here because this can also be called
     * outside checkAdsAndLoad.
     */
    public void loadBannerAd() {
        boolean showNonPersonalizedAds = FeatureFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");
        adContainer = findViewById(R.id.adView);
        if ( isNetworkAvailable() && adContainer.getChildCount() <= 0){
            adView = new BannerAdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(AppHelper.bannerAdUnitId);
            // Non-personalized requests carry the npa extras bundle for the AdMob adapter;
            // otherwise a plain request is built.
            if(showNonPersonalizedAds) {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extras = createAdExtras();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest request = builder.build();
                adContainer.addView(adView);
                adView.loadAd(request);
            } else {
                AdRequest request = new AdRequest.Builder().build();
                adContainer.addView(adView);
                adView.loadAd(request);
            }
        }

    }

    /**
     * Builds a new bundle on each call, so no request shares extras with another.
     */
    public Bundle createAdExtras(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Any exception yields false. That includes the NullPointerException thrown when
     * getActiveNetworkInfo returns null because no network is active.
     */
    public final boolean isNetworkAvailable() {
        try{
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo.isConnectedOrConnecting();
        }catch (Exception e){
            return false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with RESULT_OK and non-null data. Any other result, or an
        // IOException from saving, leaves the enable-image key as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                ImageSaver imageSaver = new ImageSaver();
                imageSaver.saveImage(data.getData(), this);
                // Reached only after saveImage returns without an IOException, so the flag is set
                // only when the image was stored.
                prefs.edit().putBoolean("com.dalnovex.borderlight.enableimage", true).apply();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // define back button pressed method
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_border_image_settings);

        // Assigned before checkAdsAndLoad so that the consent form receives this instance.
        currentActivity = this;

        // Exceptions from the ad code are printed and swallowed, so a failing ad setup does not
        // stop the rest of onCreate from wiring the screen.
        if (isNetworkAvailable()){
            try{
                checkAdsAndLoad();
            }catch (Exception e){
               e.printStackTrace();
            }
        }


        ImageView backImageView = findViewById(R.id.back_image_view);
        backImageView.setOnClickListener(new ImageSettingsBackClickListener(this));

        // Must come before the setupSeekBar calls below, because they read saved progress from
        // prefs.
        prefs = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);



        // Each bar has its own key, and a key that was never saved loads as progress 0.
        setupSeekBar(R.id.seekBarImageVisibilityLocked, "com.dalnovex.borderlight.imagevisibilitylocked");
        setupSeekBar(R.id.seekBarImageVisibilityUnlocked, "com.dalnovex.borderlight.imagevisibilityunlocked");
        setupSeekBar(R.id.seekBarImageDesaturationLocked, "com.dalnovex.borderlight.imagedesaturationlocked");
        setupSeekBar(R.id.seekBarImageDesaturationUnlocked, "com.dalnovex.borderlight.imagedesaturationunlocked");

        TextView saveTextView = findViewById(R.id.image_save_text_view);
        saveTextView.setOnClickListener(new ImageSettingsSaveClickListener(this));

        TextView cancelTextView = findViewById(R.id.image_cancel_text_view);
        cancelTextView.setOnClickListener(new ImageSettingsCancelClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer screen
        // that replaced it keeps its entry.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * Shows a transparent, untitled dialog first, then builds the request and starts loading the
     * interstitial. The dialog is handed to ImageSettingsAdListener together with this activity.
     * If the dialog setup throws, the error is printed and the ad load still goes ahead.
     */
    public void showInterstitialAd(Context context){

        final Dialog d = new Dialog(context);
        try{
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            d.setContentView(R.layout.fullscreen_ad_dialog);
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(true);

            d.show();
            // Sets the window to wrap its content, after show() has attached it.
            d.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(FeatureFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = createAdExtras();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            this.adRequest = builder.build();
        } else {
            this.adRequest = new AdRequest.Builder().build();
        }
        // Replaces any interstitial a previous call stored in this field. The listener is attached
        // after loadAd is called.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);
        this.interstitialAd.loadAd(this.adRequest);
        this.interstitialAd.setAdListener(new ImageSettingsAdListener(this, d));

    }

    /**
     * Loads the saved value (0 if absent) into the bar before the listener is attached, so showing
     * the stored value does not pass through ImageSettingsSeekBarListener.
     */
    public final void setupSeekBar(int seekBarId, final String progressKey) {
        SeekBar seekBar = findViewById(seekBarId);
        int initialProgress = prefs.getInt(progressKey, 0);
        seekBar.setProgress(initialProgress);

        seekBar.setOnSeekBarChangeListener(new ImageSettingsSeekBarListener(this, progressKey));
    }

}

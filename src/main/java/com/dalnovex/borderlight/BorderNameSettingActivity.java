/*
 * A screen for the text drawn on the border: the name in an EditText, its size on a seek bar, and
 * a font chosen from a grid filled from R.array.font_types. onCreate runs the ad gate first, then
 * opens prefs and loads the saved name and size into the views before attaching
 * NameSizeSeekBarListener, NameTextWatcher and FontItemClickListener. Those listeners receive this
 * activity and can reach its state through the public fields and the static getters and
 * setBorderText. The ad gate either shows the consent form or loads a smart banner followed by an
 * interstitial behind a transparent dialog.
 */
package com.dalnovex.borderlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.ads.mediation.admob.AdMobAdapter;

import unnamed.ConsentHelper;
import unnamed.NameSettingsAdListener;
import unnamed.NameSettingsBackClickListener;
import unnamed.NameSizeSeekBarListener;
import unnamed.NameTextWatcher;
import unnamed.FontItemClickListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.BannerAdView;
import unnamed.FontAdapter;
import unnamed.InterstitialAd;
import unnamed.FeatureFlags;

/**
 * Screen for the text drawn on the border: the name, its size and its font. Values are kept in the
 * "com.dalnovex.borderlight" preferences file.
 */
public class BorderNameSettingActivity extends AppCompatActivity {

    public SharedPreferences prefs;

    public EditText nameEditText;

    public GridView fontGridView;
    public SeekBar sizeSeekBar;

    /**
     * borderName holds the name loaded from prefs. borderText starts as "" and changes only
     * through setBorderText.
     */
    public String borderName, borderText="";
    /**
     * The stored size, 80 when the key is absent; the seek bar shows it divided by 10.
     */
    public int nameSize;
    public LinearLayout adContainer;
    public BannerAdView adView;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Set in onCreate and handed to the consent form; this class does not reset it.
     */
    public static Activity currentActivity;

    /**
     * Static accessor for prefs; it returns null before onCreate has opened the preferences file.
     */
    public static SharedPreferences getPrefs(BorderNameSettingActivity activity) {
        return activity.prefs;
    }

    public static String getBorderText(BorderNameSettingActivity activity) {
        return activity.borderText;
    }

    public static EditText getNameEditText(BorderNameSettingActivity activity) {
        return activity.nameEditText;
    }

    /**
     * With REMOVE_ADS set, or while offline, nothing happens. An EEA user without ADS_CONSENT_SET
     * sees only the consent form; every other case loads the banner and then shows the
     * interstitial.
     */
    public final void checkAdsAndLoad(){
        if( FeatureFlags.getInstance().getBoolean("REMOVE_ADS")){
            return;
        }
        if (isNetworkAvailable()){
            if(FeatureFlags.getInstance().getBoolean("EEA_USER")) {
                if(FeatureFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                    loadBannerAd();
                    showInterstitialAd(this);
                } else{
                    ConsentHelper.showConsentForm(this,currentActivity);
                }
            }else {
                loadBannerAd();
                showInterstitialAd(this);
            }
        }
    }

    public void loadBannerAd() {
        boolean showNonPersonalizedAds = FeatureFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");
        adContainer = findViewById(R.id.adView);
        // An existing child in the container skips the load, so repeated calls keep a single
        // banner.
        if (isNetworkAvailable() && adContainer.getChildCount() <= 0){
            adView = new BannerAdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AppHelper.bannerAdUnitId);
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

    public Bundle createAdExtras(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Returns false on any exception, which includes a null active network info.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_settings);

        currentActivity = this;

        // checkAdsAndLoad runs before prefs is assigned, so the ad code must not rely on this
        // screen's prefs field.
        if (isNetworkAvailable()){
            try{
                checkAdsAndLoad();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ImageView backImageView = findViewById(R.id.back_image_view);
        backImageView.setOnClickListener(new NameSettingsBackClickListener(this));

        // Initialize SharedPreferences
        prefs = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);

        nameEditText = findViewById(R.id.nameEditText);
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        fontGridView = findViewById(R.id.fontGridView);

        // Load saved values
        nameSize = prefs.getInt("com.dalnovex.borderlight.namesize", 80);
        // With the defaults, a nameSize of 80 puts the seek bar at 8. Integer division drops the
        // remainder, so a stored 85 also shows 8.
        borderName = prefs.getString("com.dalnovex.borderlight.name", "Border Light");
        prefs.getInt("com.dalnovex.borderlight.fonttype", 1);

        // Set the loaded values to the views
        nameEditText.setText(borderName);

        // Add this line to set the initial seek bar position based on nameSize
        sizeSeekBar.setProgress(nameSize / 10);

        // Setup font adapter
        String[] fontTypes = getResources().getStringArray(R.array.font_types);
        // The same adapter instance is passed to FontItemClickListener, so a tap is resolved
        // against the items shown in the grid.
        FontAdapter fontAdapter = new FontAdapter(this, fontTypes);
        fontGridView.setAdapter(fontAdapter);

        // Listeners are attached after setText and setProgress, so loading the saved values does
        // not pass through them.
        sizeSeekBar.setOnSeekBarChangeListener(new NameSizeSeekBarListener(this));

        nameEditText.addTextChangedListener(new NameTextWatcher(this));

        fontGridView.setOnItemClickListener(new FontItemClickListener(this,fontAdapter));

    }

    /**
     * Stores the text on the activity and returns the same value, so a caller can assign it and
     * use it in one expression.
     */
    public static String setBorderText(BorderNameSettingActivity activity, String borderText) {
        activity.borderText = borderText;
        return borderText;
    }

    /**
     * Shows a transparent, untitled dialog, then loads an interstitial, which may be
     * non-personalized, and passes the dialog to NameSettingsAdListener. Errors in the dialog
     * setup are printed and do not stop the ad load.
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
        // Replaces any interstitial left in the field by an earlier call.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);
        this.interstitialAd.loadAd(this.adRequest);
        this.interstitialAd.setAdListener(new NameSettingsAdListener(this, d));

    }

}

/*
 * Runs the app's start screen. It requests the storage permissions not yet granted, creates a
 * license checker, and loads a banner ad under the same flag and consent rules as the notch
 * settings screen. It wires the wallpaper, social and card views to listeners, and it writes the
 * default border settings while this app is not the active live wallpaper. Permission answers
 * return through onRequestPermissionsResult, where a denial closes the activity. License checks
 * start in verifyLicense, and activity results pass through the checker before reaching the
 * default handling. writeDefaults is static and takes a Context, so it needs no MainActivity
 * instance.
 */
package com.dalnovex.borderlight;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.BannerAdView;
import unnamed.ConsentForm;
import unnamed.FeatureFlags;
import unnamed.FirstCardClickListener;
import unnamed.ImageButtonListener;
import unnamed.LicenseCallback;
import unnamed.LicenseChecker;
import unnamed.LicenseListener;
import unnamed.SecondCardClickListener;
import unnamed.SecondImageButtonListener;
import unnamed.WallpaperClickListener;

public class MainActivity extends AppCompatActivity {

    public RelativeLayout wallpaperLayout;
    public RelativeLayout settingsLayout;
    /**
     * Each permission is requested in onCreate only if it has not been granted yet.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Must equal the case 100 label in onRequestPermissionsResult; if the two differ, the denial
     * branch there is never reached.
     */
    public int permissionRequestCode = 100;
    public LicenseChecker licenseChecker;
    public LinearLayout adContainer;
    public BannerAdView adView;
    public CardView firstCard, secondCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<String> arrayWithPermissionsToRequest = new ArrayList<>();

        // Collects only the missing permissions, so a fully granted app shows no dialog. With both
        // missing, the array passed has length 2.
        for(String perm : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), perm);
            if(result != PackageManager.PERMISSION_GRANTED) {
                arrayWithPermissionsToRequest.add(perm);
            }
        }

        if(!arrayWithPermissionsToRequest.isEmpty()) {
            // The request is asynchronous: onCreate continues, and the answer arrives later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    arrayWithPermissionsToRequest.toArray(
                            new String[arrayWithPermissionsToRequest.size()]
                    ),
                    permissionRequestCode
            );
        }

        // Created here because verifyLicense and onActivityResult both use this field.
        licenseChecker = new LicenseChecker(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        licenseChecker.setListener(new LicenseListener(this));

        // Assigned before the ad block, so ConsentForm.show receives this instance.
        currentActivity = MainActivity.this;

        if(isNetworkAvailable()) {
            try {
                // Follows the same rules as BorderNotchSettingsActivity.initAds but without
                // calling AdsInitializer.initialize. Any exception is printed, and the rest of
                // onCreate still runs.
                if(!FeatureFlags.getInstance().isEnabled("REMOVE_ADS") && isNetworkAvailable()) {
                    // EEA users have to give consent before a banner is loaded
                    if(FeatureFlags.getInstance().isEnabled("EEA_USER")) {
                        if(FeatureFlags.getInstance().isEnabled("ADS_CONSENT_SET")) {
                            loadAds();
                        } else {
                            ConsentForm.show(this, currentActivity);
                        }
                    } else {
                        loadAds();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        wallpaperLayout = findViewById(R.id.wallpaperLayout);
        wallpaperLayout.setOnClickListener(new WallpaperClickListener(this));

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Write the default settings while this app is not the active live wallpaper
        if(wallpaperManager.getWallpaperInfo() == null || !wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {

            // Runs on every start while the condition holds, replacing any stored values.
            // getWallpaperInfo returns null when a static wallpaper is set, which also leads here.
            writeDefaults(this);
        }

        ImageView instaBtn = findViewById(R.id.instaBtn);
        instaBtn.setOnClickListener(new ImageButtonListener(this));

        ImageView faceBtn = findViewById(R.id.faceBtn);
        faceBtn.setOnClickListener(new SecondImageButtonListener(this));

        firstCard = findViewById(R.id.firstCard);
        secondCard = findViewById(R.id.secondCard);

        firstCard.setOnClickListener(new FirstCardClickListener(this));
        secondCard.setOnClickListener(new SecondCardClickListener(this));
    }

    public static Activity currentActivity;

    /**
     * The default border settings, written at start while this app is not the active live
     * wallpaper and by the border settings screen's Restore defaults.
     */
    public static void writeDefaults(Context context) {
        // Uses the same file name as BorderNotchSettingsActivity, so both screens read and write
        // one store.
        SharedPreferences prefs = context.getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("com.dalnovex.borderlight.cyclespeed", 10);
        editor.putInt("com.dalnovex.borderlight.bordersize", 20);
        editor.putInt("com.dalnovex.borderlight.bordersizelockscreen", 20);
        editor.putInt("com.dalnovex.borderlight.radiusbottom", 76);
        editor.putInt("com.dalnovex.borderlight.radiustop", 96);

        editor.putBoolean("com.dalnovex.borderlight.enablenotch", true);
        editor.putBoolean("com.dalnovex.borderlight.enableimage", false);
        editor.putBoolean("com.dalnovex.borderlight.enablename", true);

        // These five notch keys are the ones BorderNotchSettingsActivity binds to seek bars, so
        // after a reset the notch width bar shows 158.
        editor.putInt("com.dalnovex.borderlight.notchwidth", 158);
        editor.putInt("com.dalnovex.borderlight.notchheight", 80);
        editor.putInt("com.dalnovex.borderlight.notchradiustop", 28);
        editor.putInt("com.dalnovex.borderlight.notchradiusbottom", 50);
        editor.putInt("com.dalnovex.borderlight.notchfullnessbottom", 82);

        editor.putInt("com.dalnovex.borderlight.imagevisibilitylocked", 100);
        editor.putInt("com.dalnovex.borderlight.imagevisibilityunlocked", 40);

        editor.putInt("com.dalnovex.borderlight.imagedesaturationlocked", 0);
        editor.putInt("com.dalnovex.borderlight.imagedesaturationunlocked", 50);

        editor.putString("com.dalnovex.borderlight.name", "Border Light");
        editor.putInt("com.dalnovex.borderlight.namesize", 80);


        editor.putInt("com.dalnovex.borderlight.fonttype", 1);

        // Colors are stored as ARGB ints. parseColor with six hex digits gives an opaque value, so
        // #FF00FF becomes 0xFFFF00FF.
        editor.putInt("com.dalnovex.borderlight.bordercolor1", Color.BLUE);
        editor.putInt("com.dalnovex.borderlight.bordercolor2", Color.RED);
        editor.putInt("com.dalnovex.borderlight.bordercolor3", Color.GREEN);
        editor.putInt("com.dalnovex.borderlight.bordercolor4", Color.parseColor("#FF00FF"));
        editor.putInt("com.dalnovex.borderlight.bordercolor5", Color.parseColor("#000080"));
        editor.putInt("com.dalnovex.borderlight.bordercolor6", Color.parseColor("#FFFF00"));
        // apply writes to disk asynchronously and reports no failure, but later reads of these
        // preferences see the new values at once.
        editor.apply();
    }


    /**
     * Takes the same steps as BorderNotchSettingsActivity.loadBannerAd. The child-count guard
     * stops a second banner, and SHOW_NON_PERSONALIZE_ADS decides whether the "npa" extras bundle
     * is attached before the view is added and loaded.
     */
    public void loadAds() {
        boolean showNonPersonalizeAds = FeatureFlags.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS");

        adContainer = findViewById(R.id.adMobView);

        if(isNetworkAvailable() && adContainer.getChildCount() <= 0) {
            adView = new BannerAdView(this);
            adView.setAdSize(AdSize.BANNER);

            adView.setAdUnitId(AppHelper.bannerAdUnitId);

            AdRequest adRequest;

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

    /**
     * Returns a bundle with "npa" set to "1", attached as AdMob network extras for
     * non-personalized requests.
     */
    public Bundle createNonPersonalizedBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    /**
     * Returns false both when there is no active network, whose null result surfaces as a caught
     * exception, and for any other failure.
     */
    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 100 :
                // An empty result array, as when the request is cancelled, counts as a denial.
                // Otherwise the decision rests on grantResults[0], the first permission that was
                // requested.
                if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // permission denied: close the app
                    Toast.makeText(this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
                    finish();
                }
        }
    }

    /**
     * Needs licenseChecker to be set, which onCreate does. The outcome goes to a LicenseCallback
     * bound to the given activity.
     */
    public static void verifyLicense(MainActivity activity, String key) {
        activity.licenseChecker.checkLicense(activity, key,10001,  new LicenseCallback(activity), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Until onCreate has created the checker, results go straight to the default handling.
        if (licenseChecker == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The checker sees each result first, and only results it does not claim reach super.
        if (!licenseChecker.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

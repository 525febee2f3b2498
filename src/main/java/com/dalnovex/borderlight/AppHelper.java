/*
 * An Application subclass that holds the app's shared configuration as static strings: ad unit
 * ids, the remove-ads product id, consent text, publisher and placement ids and developer links,
 * which the settings screens read through this class. At process start it points FeatureFlags at
 * the default shared preferences, starts the ads SDK with appId, and installs a StrictMode VM
 * policy.
 */
package com.dalnovex.borderlight;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import unnamed.AdsSdk;
import unnamed.FeatureFlags;

public class AppHelper extends Application {

    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String removeAdsProductId = "remove.ads";
    public static String consentPartnerName = "Border Light";
    /**
     * This is final, but consentPartnerName is not, so the text is joined once at class
     * initialization; changing consentPartnerName later does not change this message.
     */
    public static final String consentMessage = "You can change your choice anytime for " + consentPartnerName + " in the app settings." +
                "Our partners collect data and use a unique identifier on your device to show you ads.";
    public static String publisherId = "YOUR_PUBLISHER_ID";
    public static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static String appUuid = "YOUR_APP_UUID";
    public static String developerStoreUrl = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    public static String developerInstagramUrl = "https://www.instagram.com/ExampleStudio";
    public static String developerFacebookUrl = "https://www.facebook.com/ExampleStudio";
    public static String  euPolicyUrl = "https://policy.example/eu_policy.html";

    @Override
    public void onCreate() {
        super.onCreate();
        // The platform runs Application.onCreate before any activity is created, so FeatureFlags
        // has its preferences before the settings screens query flags.
        FeatureFlags.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Reads appId as it stands at this moment, so any change to appId must happen before this
        // line to reach the SDK.
        AdsSdk.getInstance().initialize(this,appId,null,null);
        // Install a VM policy without any detections
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }
}

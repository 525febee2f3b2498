/*
 * Robolectric tests that launch MainActivity in full through start() and check its permission
 * request, its default preferences, its banner and consent flow, the remove-ads purchase and where
 * each click leads. The activity and the tests share three kinds of state that outlive one
 * activity: the app's "com.dalnovex.borderlight" preferences, the FeatureFlags singleton and
 * LicenseChecker's static owned set. The last is cleared after each test so no product stays
 * owned. Several tests call start() twice to see what a second launch does with the state the
 * first one left.
 */
package com.dalnovex.borderlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BannerAdView;
import unnamed.BorderWallpaperService;
import unnamed.FeatureFlags;
import unnamed.LicenseChecker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preferences file that MainActivity fills with defaults and that the wallpaper
     * engine reads. Every key in it starts with the package name.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.dalnovex.borderlight", Context.MODE_PRIVATE);

    /**
     * setup() runs create, start, postCreate, resume and visible, so anything onCreate or onResume
     * does has already happened. Each call builds a fresh activity.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The banner in a screen's ad container, or null when there is none. */
    static BannerAdView banner(LinearLayout container) {
        // The cast assumes the activity's only child in the container is the BannerAdView, which
        // keeps the AdRequest it was loaded with.
        return container.getChildCount() == 0 ? null : (BannerAdView) container.getChildAt(0);
    }

    /**
     * The owned set in LicenseChecker is static. If a test marked remove-ads as owned and nothing
     * cleared it, every later test would see no banner and REMOVE_ADS on.
     */
    @After
    public void ownNothing() {
        LicenseChecker.setOwnedForTest(AppHelper.removeAdsProductId, false);
    }

    @Test
    public void appStartsWithFlagsOnDefaultPreferencesAndLaunchesMainActivity() {
        assertTrue(app instanceof AppHelper);
        // Reading the flag back from the default shared preferences shows that FeatureFlags stores
        // its flags there. ADS_CONSENT_SET is still unset on a fresh app.
        FeatureFlags.getInstance().setBoolean("EEA_USER", true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("EEA_USER", false));
        assertFalse(FeatureFlags.getInstance().isEnabled("ADS_CONSENT_SET"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void missingStoragePermissionsAreAskedForAndADenialCloses() {
        MainActivity activity = start();
        // Neither storage permission is granted, so onCreate asks for them with request code 100
        // and for exactly the activity's permissions array.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(activity.permissions, request.requestedPermissions);

        // An empty grant-results array counts as a denial: the activity shows a toast and
        // finishes.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[0]);
        assertEquals("Please Allow Permission First", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsAreNotAskedForAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void defaultsAreWrittenOnlyWhileAnotherWallpaperIsActive() {
        // A size of 5 is saved before the first start. No wallpaper of this app is active, so
        // start overwrites it with the defaults: size 20, 0xFFFF00FF for colour 4 and the name
        // "Border Light".
        prefs.edit().putInt("com.dalnovex.borderlight.bordersize", 5).apply();
        start();
        assertEquals(20, prefs.getInt("com.dalnovex.borderlight.bordersize", 0));
        assertEquals(0xFFFF00FF, prefs.getInt("com.dalnovex.borderlight.bordercolor4", 0));
        assertEquals("Border Light", prefs.getString("com.dalnovex.borderlight.name", null));

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Once this app's BorderWallpaperService is the active live wallpaper, a second start must
        // leave the saved size of 5 untouched.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, BorderWallpaperService.class));
        prefs.edit().putInt("com.dalnovex.borderlight.bordersize", 5).apply();
        start();
        assertEquals(5, prefs.getInt("com.dalnovex.borderlight.bordersize", 0));
    }

    @Test
    public void bannerLoadsWithPersonalisedAdsByDefault() {
        BannerAdView banner = banner(start().adContainer);
        // There is no AdMobAdapter extras bundle and so no "npa" key, which means the request asks
        // for personalised ads.
        assertNull(banner.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void noBannerOffline() {
        // With no active network the activity adds no banner at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adMobView)).getChildCount());
    }

    @Test
    public void eeaUserGetsTheConsentFormAndItsChoiceLoadsTheBanner() {
        // An EEA user with no consent recorded gets no banner at first; a consent dialog is shown
        // instead.
        FeatureFlags.getInstance().setBoolean("EEA_USER", true);
        MainActivity activity = start();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adMobView)).getChildCount());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(form).getMessage().toString().contains("for Border Light in"));

        // The negative button picks non-personalised ads. Idling the main looper lets the work the
        // click posted finish; then both flags are set and the banner's extras carry npa "1".
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeatureFlags.getInstance().isEnabled("ADS_CONSENT_SET"));
        assertTrue(FeatureFlags.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS"));
        assertEquals("1", banner(activity.adContainer).adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The dialog record is cleared so the second start shows whether the form appears again.
        // ADS_CONSENT_SET is now on, so it does not.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ownedRemoveAdsShowsNoBanner() {
        // The product is owned before start, so the activity turns REMOVE_ADS on and never adds a
        // banner.
        LicenseChecker.setOwnedForTest(AppHelper.removeAdsProductId, true);
        MainActivity activity = start();
        assertTrue(FeatureFlags.getInstance().isEnabled("REMOVE_ADS"));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adMobView)).getChildCount());
    }

    @Test
    public void removeAdsPurchaseFailsWithAToastUnlessOwned() {
        MainActivity activity = start();
        // secondCard starts the remove-ads purchase. LicenseChecker fails it synchronously unless
        // the product is owned, which gives the toast and leaves the flag off.
        activity.findViewById(R.id.secondCard).performClick();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertFalse(FeatureFlags.getInstance().isEnabled("REMOVE_ADS"));

        // The same click after the product is marked owned takes the onPurchased path: the flag
        // goes on and the banner already on screen is removed.
        LicenseChecker.setOwnedForTest(AppHelper.removeAdsProductId, true);
        activity.findViewById(R.id.secondCard).performClick();
        assertTrue(FeatureFlags.getInstance().isEnabled("REMOVE_ADS"));
        assertEquals(0, activity.adContainer.getChildCount());
    }

    @Test
    public void wallpaperOpensTheLiveWallpaperPickerOnThisAppsService() {
        MainActivity activity = start();
        activity.findViewById(R.id.wallpaperLayout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The picker intent carries the service to preview. Resolving a WallpaperService bind
        // intent for that component must find exactly one service, so the manifest has to declare
        // it.
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service);
        assertEquals(1, app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).size());
    }

    @Test
    public void instagramAndFacebookOpenTheDevelopersPages() {
        MainActivity activity = start();
        activity.findViewById(R.id.instaBtn).performClick();
        assertEquals(Uri.parse(AppHelper.developerInstagramUrl), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.faceBtn).performClick();
        assertEquals(Uri.parse(AppHelper.developerFacebookUrl), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void firstCardOpensBorderSettings() {
        MainActivity activity = start();
        activity.findViewById(R.id.firstCard).performClick();
        assertEquals(BorderMainSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

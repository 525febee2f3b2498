/*
 * The main border settings screen. onCreate opens the preferences file, loads six border colors,
 * seek bar values and three switches (camera cutout, name, image), paints the swatches, runs the
 * ad gate when online, and hands every edit to a listener class constructed with this activity.
 * Results from an image pick always rewrite the enable-image flag, and onResume copies that flag
 * back into the image switch, so the switch matches whatever onActivityResult last wrote.
 * importSettings takes a Base64 string holding a serialized Map. It accepts only the listed
 * collection and boxed classes and writes each entry under its key as the matching preference
 * type.
 */
package com.dalnovex.borderlight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ColorSwatch4ClickListener;
import unnamed.ColorSwatch5ClickListener;
import unnamed.ColorSwatch6ClickListener;
import unnamed.CameraCutoutSwitchListener;
import unnamed.ConsentHelper;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdsInitializer;
import unnamed.BannerAdView;
import unnamed.ImageSaver;
import unnamed.FeatureFlags;
import unnamed.NameSwitchListener;
import unnamed.ImageSwitchListener;
import unnamed.ImageSettingsLinkClickListener;
import unnamed.MainSettingsSaveClickListener;
import unnamed.MainSettingsCancelClickListener;
import unnamed.RestoreDefaultsClickListener;
import unnamed.ShareClickListener;
import unnamed.MainSettingsSeekBarListener;
import unnamed.MainSettingsBackClickListener;
import unnamed.ColorSwatch1ClickListener;
import unnamed.ColorSwatch2ClickListener;
import unnamed.ColorSwatch3ClickListener;

/**
 * Main border settings screen: six color slots, size and radius seek bars, and the notch, name and
 * image switches. Everything is stored in the "com.dalnovex.borderlight" preferences file.
 */
public class BorderMainSettingsActivity extends AppCompatActivity {

    public ImageView colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6;

    /**
     * The colors loaded in onCreate, each matching the swatch of the same number and the key
     * bordercolorN.
     */
    public int borderColor1, borderColor2, borderColor3, borderColor4, borderColor5, borderColor6;

    /**
     * Null until onCreate assigns it; onActivityResult, onResume and setupSeekBar all read it.
     */
    public SharedPreferences prefs;


    public LinearLayout adContainer;
    public BannerAdView adView;
    /**
     * Set in onCreate and passed to the consent form as the activity to show it on.
     */
    public static Activity currentActivity;

    /**
     * Every class descriptor met while reading the stream, for the map, its keys, its values and
     * any nested set, must be named here, or resolveClass rejects it. java.lang.Number is included
     * because the stream for an Integer, Float or Long also carries its superclass descriptor. A
     * Double, which is not listed, therefore makes the whole import fail.
     */
    private static final Set<String> SETTINGS_CLASSES = new HashSet<>(Arrays.asList(
            "java.util.HashMap",
            "java.util.LinkedHashMap",
            "java.util.TreeMap",
            "java.util.HashSet",
            "java.util.LinkedHashSet",
            "java.util.TreeSet",
            "java.lang.Number",
            "java.lang.Boolean",
            "java.lang.String",
            "java.lang.Integer",
            "java.lang.Float",
            "java.lang.Long"));

    public static SharedPreferences getPrefs(BorderMainSettingsActivity activity) {
        return activity.prefs;
    }

    /**
     * Same gate as the other screens but banner-only. Once the REMOVE_ADS check passes and the
     * device is online, AdsInitializer.init runs even on the path that shows the consent form.
     */
    public final void checkAdsAndLoad(){
        if( FeatureFlags.getInstance().getBoolean("REMOVE_ADS")){
            return;
        }
        if (isNetworkAvailable()){
            if(FeatureFlags.getInstance().getBoolean("EEA_USER")) {
                if(FeatureFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                    loadBannerAd();
                } else{
                    ConsentHelper.showConsentForm(this,currentActivity);
                }
            }else {
                loadBannerAd();
            }
            AdsInitializer.init(this);
        }
    }

    /**
     * Uses the SMART_BANNER size, and adds the banner only if the container is still empty.
     */
    public void loadBannerAd() {
        boolean showNonPersonalizedAds = FeatureFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");
        adContainer = findViewById(R.id.adView);
        if ( isNetworkAvailable() && adContainer.getChildCount() <= 0){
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
     * Returns false on any exception, including the NullPointerException thrown when no active
     * network is reported.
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


    /**
     * Every path writes the enable-image flag. It becomes true only for request code 1 with
     * RESULT_OK, non-null data and a save that completes without an IOException. Anything else
     * writes false, for example a RESULT_CANCELED pick or a result for any other request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    ImageSaver imageSaver = new ImageSaver();
                    imageSaver.saveImage(data.getData(), this);
                    prefs.edit().putBoolean("com.dalnovex.borderlight.enableimage", true).apply();

                } catch (IOException e) {
                    e.printStackTrace();
                    prefs.edit().putBoolean("com.dalnovex.borderlight.enableimage", false).apply();
                }

            } else {
                // Handle the case where the user canceled the operation
                prefs.edit().putBoolean("com.dalnovex.borderlight.enableimage", false).apply();
            }
        } else {
            prefs.edit().putBoolean("com.dalnovex.borderlight.enableimage", false).apply();
        }
    }

    // define back button pressed method
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order matters here: prefs must be open before colors, seek bars and switches are read.
     * The swatches are painted before the ad check, and listeners are attached after each view has
     * been given its initial state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_border_settings);

        currentActivity = this;

        ImageView backImageView = findViewById(R.id.back_image_view);
        backImageView.setOnClickListener(new MainSettingsBackClickListener(this));

        // Initialize SharedPreferences
        prefs = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);

        // Load the saved colors
        borderColor1 = prefs.getInt("com.dalnovex.borderlight.bordercolor1", Color.BLUE);
        // Defaults used when a color key is absent: blue, red, green, then #FF00FF, #000080 and
        // #FFFF00 for slots four to six.
        borderColor2 = prefs.getInt("com.dalnovex.borderlight.bordercolor2", Color.RED);
        borderColor3 = prefs.getInt("com.dalnovex.borderlight.bordercolor3", Color.GREEN);
        borderColor4 = prefs.getInt("com.dalnovex.borderlight.bordercolor4", Color.parseColor("#FF00FF"));
        borderColor5 = prefs.getInt("com.dalnovex.borderlight.bordercolor5", Color.parseColor("#000080"));
        borderColor6 = prefs.getInt("com.dalnovex.borderlight.bordercolor6", Color.parseColor("#FFFF00"));

        // Initialize the color swatches
        colorSwatch1 = findViewById(R.id.colorSwatch1);
        colorSwatch2 = findViewById(R.id.colorSwatch2);
        colorSwatch3 = findViewById(R.id.colorSwatch3);
        colorSwatch4 = findViewById(R.id.colorSwatch4);
        colorSwatch5 = findViewById(R.id.colorSwatch5);
        colorSwatch6 = findViewById(R.id.colorSwatch6);

        // Set the initial colors of the swatches
        colorSwatch1.setBackgroundColor(borderColor1);
        colorSwatch2.setBackgroundColor(borderColor2);
        colorSwatch3.setBackgroundColor(borderColor3);
        colorSwatch4.setBackgroundColor(borderColor4);
        colorSwatch5.setBackgroundColor(borderColor5);
        colorSwatch6.setBackgroundColor(borderColor6);

        // Ad failures are printed and swallowed so that the swatch, seek bar and switch wiring
        // below still runs.
        if (isNetworkAvailable()){
            try{
                checkAdsAndLoad();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Add click listeners to the swatches
        colorSwatch1.setOnClickListener(new ColorSwatch1ClickListener(this));

        colorSwatch2.setOnClickListener(new ColorSwatch2ClickListener(this));

        colorSwatch3.setOnClickListener(new ColorSwatch3ClickListener(this));

        colorSwatch4.setOnClickListener(new ColorSwatch4ClickListener(this));

        colorSwatch5.setOnClickListener(new ColorSwatch5ClickListener(this));

        colorSwatch6.setOnClickListener(new ColorSwatch6ClickListener(this));




        // Each bar loads its own key, and a key that was never saved gives progress 0.
        setupSeekBar(R.id.seekBarCycleSpeed, "com.dalnovex.borderlight.cyclespeed");
        setupSeekBar(R.id.seekBarBorderSize, "com.dalnovex.borderlight.bordersize");
        setupSeekBar(R.id.seekBarLockScreenBorderSize, "com.dalnovex.borderlight.bordersizelockscreen");
        setupSeekBar(R.id.seekBarRadiusBottom, "com.dalnovex.borderlight.radiusbottom");
        setupSeekBar(R.id.seekBarRadiusTop, "com.dalnovex.borderlight.radiustop");

        Switch cameraCutoutSwitch = findViewById(R.id.cameraCutoutSwitch);
        Switch nameSwitch = findViewById(R.id.nameSwitch);

        // Each switch is checked from prefs before its listener is attached, so loading the saved
        // state does not invoke the listener.
        boolean cameraCutoutSwitchEnabled = prefs.getBoolean("com.dalnovex.borderlight.enablenotch", false);
        cameraCutoutSwitch.setChecked(cameraCutoutSwitchEnabled);
        cameraCutoutSwitch.setOnCheckedChangeListener(new CameraCutoutSwitchListener(this));

        boolean nameSwitchEnabled = prefs.getBoolean("com.dalnovex.borderlight.enablename", false);
        nameSwitch.setChecked(nameSwitchEnabled);
        nameSwitch.setOnCheckedChangeListener(new NameSwitchListener(this));


        Switch imageSwitch = findViewById(R.id.imageSwitch);
        // Defaults to off until a successful image save or an imported true value sets the key.
        boolean imageEnabled = prefs.getBoolean("com.dalnovex.borderlight.enableimage", false);
        imageSwitch.setChecked(imageEnabled);

        imageSwitch.setOnCheckedChangeListener(new ImageSwitchListener(this));


        TextView imageSettingsTextView = findViewById(R.id.imageSettingsTextView);
        imageSettingsTextView.setOnClickListener(new ImageSettingsLinkClickListener(this));



        TextView saveTextView = findViewById(R.id.save_text_view);
        saveTextView.setOnClickListener(new MainSettingsSaveClickListener(this));

        TextView cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new MainSettingsCancelClickListener(this));


        TextView resetToDefaultTextView = findViewById(R.id.restore_default_text_view);

        // Set OnClickListener for the reset TextView
        resetToDefaultTextView.setOnClickListener(new RestoreDefaultsClickListener(this));

        TextView shareTextView = findViewById(R.id.share_text_view);
        shareTextView.setOnClickListener(new ShareClickListener(this));

    }

    /**
     * onResume runs after onActivityResult when returning from another activity, so re-reading the
     * key here shows the value just written there.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Refresh the Switch state
        Switch imageSwitch = findViewById(R.id.imageSwitch);
        boolean imageEnabled = prefs.getBoolean("com.dalnovex.borderlight.enableimage", false);
        imageSwitch.setChecked(imageEnabled);

    }



    /**
     * Sets the stored progress before attaching MainSettingsSeekBarListener, so the initial value
     * is not passed to the listener.
     */
    public final void setupSeekBar(int seekBarId, final String progressKey) {
        SeekBar seekBar = findViewById(seekBarId);
        int currentProgress = prefs.getInt(progressKey, 0);
        seekBar.setProgress(currentProgress);

        seekBar.setOnSeekBarChangeListener(new MainSettingsSeekBarListener(this, progressKey));
    }

    /**
     * Returns true only when the string decodes, deserializes to a Map, and every value converts
     * to a preference type. Any Throwable gives false. That covers invalid Base64, a rejected
     * class, a top-level object that is not a Map, a null value (its getClass() throws), and an
     * unsupported value type.
     */
    public boolean importSettings(String encodedSettings) {
        // A new editor on the same file as prefs. When the import fails, it is dropped without
        // apply, so nothing is written.
        SharedPreferences.Editor editor = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE).edit();

        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        try {
            bais = new ByteArrayInputStream(Base64.decode(encodedSettings, Base64.DEFAULT));
            // Overrides resolveClass so that the name check runs before any class is loaded for a
            // stream descriptor.
            ois = new ObjectInputStream(bais) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // The match is on the exact class name, so a subclass of a listed type is
                    // still rejected.
                    if (!SETTINGS_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported settings type");
                    }
                    return super.resolveClass(desc);
                }
            };

            // Unchecked cast: a stream whose top object is an allowed class such as String throws
            // ClassCastException here and ends in false.
            Map<String, Object> settingsMap = (Map<String, Object>) ois.readObject();
            // Also closed again in the finally block; a second close of these streams is harmless.
            ois.close();
            bais.close();

            // Put the settingsMap values as their preference types; they are written only once
            // every value has converted
            for (Map.Entry<String, Object> entry : settingsMap.entrySet()) {
                // Values are matched by their exact boxed type. An Integer and a Long that hold
                // the same number are stored as different preference types, and reading one back
                // with the other getter fails.
                if (entry.getValue() instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (boolean) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    editor.putString(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    editor.putInt(entry.getKey(), (int) entry.getValue());
                } else if (entry.getValue() instanceof Float) {
                    editor.putFloat(entry.getKey(), (float) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    editor.putLong(entry.getKey(), (long) entry.getValue());
                } else if (entry.getValue() instanceof Set<?>) {
                    // Only the container type is checked here; the elements are cast to String
                    // without inspection.
                    editor.putStringSet(entry.getKey(), (Set<String>) entry.getValue());
                } else {
                    throw new IllegalArgumentException("Type " + entry.getValue().getClass().getName() + " is unknown");
                }
            }
            editor.apply();

            return true;
        } catch (IOException | ClassNotFoundException e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            // Closing is repeated here so that the streams are released on the failure paths too.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }


}

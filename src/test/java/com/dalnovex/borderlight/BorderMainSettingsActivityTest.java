/*
 * Drives BorderMainSettingsActivity as a user would: each test reaches the screen through the
 * start screen's card, then clicks views, moves bars, flips switches or answers dialogs. The
 * checks read the shared preferences file, the activity's fields and the next started intent.
 * Expectations rest on the starting values: blue for colour 1, red for colour 2, yellow for colour
 * 6, 96 for radiustop and the name Border Light. Robolectric resets application state for each
 * test.
 */
package com.dalnovex.borderlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.FeatureFlags;
import unnamed.ImageSaver;

@RunWith(RobolectricTestRunner.class)
public class BorderMainSettingsActivityTest {

    /**
     * Uses the same file name as MainSettingsSeekBarListener, so these reads see what the
     * listeners apply.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnovex.borderlight", Context.MODE_PRIVATE);

    /** Opens the screen as the app does: the start screen's border settings card. */
    static BorderMainSettingsActivity open() {
        // Grants storage permissions before anything starts, so any permission check the screens
        // make passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MainActivityTest.start();
        // The click only records the intent, because Robolectric doesn't launch it, so the screen
        // is built here from that intent.
        main.findViewById(R.id.firstCard).performClick();
        return Robolectric.buildActivity(BorderMainSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so a second call sees the one after it.
     */
    static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks red, green and blue in the colour dialog the swatch opens and presses the given button. */
    private static void pickColour(BorderMainSettingsActivity activity, int swatchId, int[] expectedStart, int[] rgb) {
        activity.findViewById(swatchId).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the picker layout: child 0 is the preview and children 1 to 3 are
        // the red, green and blue bars.
        ViewGroup bars = (ViewGroup) shadowOf(picker).getView();
        for (int i = 0; i < 3; i++) {
            // Checks that each bar started at the slot's stored channel before moving it.
            assertEquals(expectedStart[i], ((SeekBar) bars.getChildAt(i + 1)).getProgress());
            ((SeekBar) bars.getChildAt(i + 1)).setProgress(rgb[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the click finishes before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenColourSetsTheSwatchAndSaveWritesIt() {
        BorderMainSettingsActivity activity = open();
        pickColour(activity, R.id.colorSwatch2, new int[]{255, 0, 0}, new int[]{0, 128, 255});
        assertEquals(Color.rgb(0, 128, 255), activity.borderColor2);
        assertEquals(Color.rgb(0, 128, 255), ((ColorDrawable) activity.colorSwatch2.getBackground()).getColor());
        // Before Save, the preference still holds the old red, because OK only changes the field
        // and the swatch.
        assertEquals(Color.RED, prefs.getInt("com.dalnovex.borderlight.bordercolor2", 0));

        activity.findViewById(R.id.save_text_view).performClick();
        assertEquals(Color.rgb(0, 128, 255), prefs.getInt("com.dalnovex.borderlight.bordercolor2", 0));
        // Slot 1 was never touched and still reads blue after Save wrote all six fields.
        assertEquals(Color.BLUE, prefs.getInt("com.dalnovex.borderlight.bordercolor1", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackCloseWithoutWritingColours() {
        // Runs once per button on a freshly opened screen, and each run discards the picked 1, 2,
        // 3.
        for (int button : new int[]{R.id.cancel_text_view, R.id.back_image_view}) {
            BorderMainSettingsActivity activity = open();
            pickColour(activity, R.id.colorSwatch6, new int[]{255, 255, 0}, new int[]{1, 2, 3});
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
            // Still yellow, because neither button writes the colour fields.
            assertEquals(Color.YELLOW, prefs.getInt("com.dalnovex.borderlight.bordercolor6", 0));
        }
    }

    @Test
    public void consentChoiceOnThisScreenLoadsItsBanner() {
        // Marking the user as EEA makes the screen ask for consent instead of showing a banner
        // straight away.
        FeatureFlags.getInstance().setBoolean("EEA_USER", true);
        BorderMainSettingsActivity activity = open();
        assertNull(MainActivityTest.banner(activity.findViewById(R.id.adView)));
        // The positive button is Personalized ads, so the banner's request carries no AdMob extras
        // bundle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeatureFlags.getInstance().isEnabled("ADS_CONSENT_SET"));
        assertNull(MainActivityTest.banner(activity.adContainer).adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void seekBarsWriteTheirKeys() {
        BorderMainSettingsActivity activity = open();
        // 96 is the stored radiustop, which shows that the screen loaded its saved values into the
        // bars.
        assertEquals(96, ((SeekBar) activity.findViewById(R.id.seekBarRadiusTop)).getProgress());
        ((SeekBar) activity.findViewById(R.id.seekBarLockScreenBorderSize)).setProgress(33);
        // setProgress from code fires the listener, which writes at once.
        assertEquals(33, prefs.getInt("com.dalnovex.borderlight.bordersizelockscreen", 0));
    }

    @Test
    public void cutoutAndNameSwitchesWriteAndTurnedOnOpenTheirScreens() {
        BorderMainSettingsActivity activity = open();
        Switch cutout = activity.findViewById(R.id.cameraCutoutSwitch);
        // Setting false first makes the later true a real change, since setChecked only notifies
        // on a change; turning the switch off must start nothing.
        cutout.setChecked(false);
        assertFalse(prefs.getBoolean("com.dalnovex.borderlight.enablenotch", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
        cutout.setChecked(true);
        assertTrue(prefs.getBoolean("com.dalnovex.borderlight.enablenotch", false));
        assertEquals(BorderNotchSettingsActivity.class.getName(), startedScreen(activity));

        Switch name = activity.findViewById(R.id.nameSwitch);
        name.setChecked(false);
        assertFalse(prefs.getBoolean("com.dalnovex.borderlight.enablename", true));
        name.setChecked(true);
        assertEquals(BorderNameSettingActivity.class.getName(), startedScreen(activity));
    }

    @Test
    public void imageSwitchPicksAnImageThatIsSavedOrCancelled() throws IOException {
        BorderMainSettingsActivity activity = open();
        Switch image = activity.findViewById(R.id.imageSwitch);
        image.setChecked(true);
        // The picker is recorded as a start for a result rather than launched, and the test
        // answers it below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.parse("content://media/picked/1");
        // Three bytes are registered for the picked URI, so the saved file must be exactly 3 bytes
        // long.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(prefs.getBoolean("com.dalnovex.borderlight.enableimage", false));
        assertEquals(3, new File(activity.getFilesDir(), ImageSaver.IMAGE_FILE).length());

        image.setChecked(false);
        assertFalse(prefs.getBoolean("com.dalnovex.borderlight.enableimage", true));
        image.setChecked(true);
        // A cancelled result carries no data, and enableimage must stay false from the switch-off
        // above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("com.dalnovex.borderlight.enableimage", true));
    }

    @Test
    public void restoreDefaultsWritesAndShowsTheDefaults() {
        BorderMainSettingsActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.seekBarBorderSize)).setProgress(70);
        ((Switch) activity.findViewById(R.id.nameSwitch)).setChecked(false);
        // The bar was moved to 70 and the name switch turned off just before, so the defaults
        // visibly replace both.
        activity.findViewById(R.id.restore_default_text_view).performClick();
        assertEquals(20, prefs.getInt("com.dalnovex.borderlight.bordersize", 0));
        assertTrue(prefs.getBoolean("com.dalnovex.borderlight.enablename", false));
        assertTrue(activity.isFinishing());
        // The restart intent is only recorded, so a fresh instance is built from it to check that
        // its views show the defaults.
        Activity shown = Robolectric.buildActivity(BorderMainSettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(20, ((SeekBar) shown.findViewById(R.id.seekBarBorderSize)).getProgress());
        assertTrue(((Switch) shown.findViewById(R.id.nameSwitch)).isChecked());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        BorderMainSettingsActivity activity = open();
        activity.findViewById(R.id.share_text_view).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Under test the package name is the app's own, so the link ends with it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.dalnovex.borderlight"));
    }

    /**
     * Java-serialises the object and Base64-encodes it, the form importSettings accepts; any
     * Serializable can be passed, including a bare string.
     */
    private static String encode(Object settings) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(settings);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void importedSettingsAreWritten() throws IOException {
        // One value of each type preferences can hold: String, int, boolean, float, long and a
        // string set.
        Map<String, Serializable> settings = new HashMap<>();
        settings.put("com.dalnovex.borderlight.name", "Aurora");
        settings.put("com.dalnovex.borderlight.bordersize", 44);
        settings.put("com.dalnovex.borderlight.enablenotch", false);
        settings.put("speed", 1.5f);
        settings.put("stamp", 7L);
        settings.put("tags", new HashSet<>(Collections.singleton("a")));
        assertTrue(open().importSettings(encode(settings)));
        assertEquals("Aurora", prefs.getString("com.dalnovex.borderlight.name", null));
        assertEquals(44, prefs.getInt("com.dalnovex.borderlight.bordersize", 0));
        assertFalse(prefs.getBoolean("com.dalnovex.borderlight.enablenotch", true));
        assertEquals(1.5f, prefs.getFloat("speed", 0), 0);
        assertEquals(7L, prefs.getLong("stamp", 0));
        // The set has a single element, so iteration order can't affect the array comparison.
        assertArrayEquals(new Object[]{"a"}, prefs.getStringSet("tags", null).toArray());
    }

    @Test
    public void rejectedImportsWriteNothing() throws IOException {
        BorderMainSettingsActivity activity = open();
        Map<String, Serializable> withNull = new HashMap<>();
        withNull.put("com.dalnovex.borderlight.name", "Aurora");
        withNull.put("com.dalnovex.borderlight.radiustop", null);
        Map<String, Serializable> withDate = new HashMap<>();
        withDate.put("com.dalnovex.borderlight.name", "Aurora");
        withDate.put("when", new Date());
        // Four bad inputs: text that isn't Base64, a string instead of a map, a map with a null
        // value, and a map with a Date, a type preferences can't hold.
        for (String bad : new String[]{"%%% not base64", encode("Aurora"), encode(withNull), encode(withDate)}) {
            assertFalse(activity.importSettings(bad));
        }
        // Aurora appears in two rejected maps, yet the name keeps its starting value, so a
        // rejected import writes none of its entries.
        assertEquals("Border Light", prefs.getString("com.dalnovex.borderlight.name", null));
        assertEquals(96, prefs.getInt("com.dalnovex.borderlight.radiustop", 0));
    }
}

/*
 * Tests for the image, name and notch settings screens, which are reached from the border settings
 * screen. open() repeats the user's step (a click on the image link or the toggling of a switch)
 * and builds the target screen from the intent the settings screen started, so the screen gets the
 * same extras it gets in the app. The tests check that seek bars and the name field write the
 * shared preferences at once and that each close button finishes the screen. They also check that
 * the interstitial loading dialog closes on both outcomes of the InterstitialAd load.
 */
package com.dalnovex.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImageSettingsAdListener;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsScreensTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnovex.borderlight", Context.MODE_PRIVATE);

    /** Opens a screen as the app does, by clicking the border settings screen's link or switch. */
    private static <T extends Activity> T open(Class<T> screen, int viewId) {
        BorderMainSettingsActivity settings = BorderMainSettingsActivityTest.open();
        // Only the image screen is opened by a link. The other ids are switches.
        if (viewId == R.id.imageSettingsTextView) {
            settings.findViewById(viewId).performClick();
        } else {
            ((Switch) settings.findViewById(viewId)).setChecked(false);
            ((Switch) settings.findViewById(viewId)).setChecked(true);
        }
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void imageScreenSeekBarsWriteAndEveryButtonCloses() {
        BorderImageSettingsActivity activity = open(BorderImageSettingsActivity.class, R.id.imageSettingsTextView);
        SeekBar visibility = activity.findViewById(R.id.seekBarImageVisibilityUnlocked);
        // 40 is the default visibility when nothing has been saved yet.
        assertEquals(40, visibility.getProgress());
        visibility.setProgress(65);
        assertEquals(65, prefs.getInt("com.dalnovex.borderlight.imagevisibilityunlocked", 0));
        activity.findViewById(R.id.image_save_text_view).performClick();
        assertTrue(activity.isFinishing());
        // The first screen has already finished, so each close button is tried on a freshly opened
        // screen.
        for (int button : new int[]{R.id.image_cancel_text_view, R.id.back_image_view}) {
            activity = open(BorderImageSettingsActivity.class, R.id.imageSettingsTextView);
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void interstitialLoadingDialogIsDismissedWhenTheAdFails() {
        open(BorderNameSettingActivity.class, R.id.nameSwitch);
        // Opening the name screen shows a "Loading ad…" dialog while its interstitial loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading ad…", ((TextView) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Idling runs the failure that InterstitialAd posts to the main looper. The screen's
        // listener answers it by dismissing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(loading).hasBeenDismissed());
    }

    @Test
    public void interstitialLoadingDialogIsDismissedWhenTheAdLoads() {
        BorderImageSettingsActivity activity = open(BorderImageSettingsActivity.class, R.id.imageSettingsTextView);
        // InterstitialAd never reports a successful load, so the test calls onAdLoaded itself on a
        // listener that holds its own dialog.
        Dialog loading = new Dialog(activity);
        loading.show();
        new ImageSettingsAdListener(activity, loading).onAdLoaded();
        assertFalse(loading.isShowing());
    }

    @Test
    public void nameScreenStoresNameSizeAndFont() {
        BorderNameSettingActivity activity = open(BorderNameSettingActivity.class, R.id.nameSwitch);
        EditText name = activity.findViewById(R.id.nameEditText);
        name.setText("Aurora");
        assertEquals("Aurora", prefs.getString("com.dalnovex.borderlight.name", null));
        assertEquals("Aurora", BorderNameSettingActivity.getBorderText(activity));
        // Empty text is not written: the stored name stays "Aurora", while getBorderText reports
        // the empty field.
        name.setText("");
        assertEquals("Aurora", prefs.getString("com.dalnovex.borderlight.name", null));
        assertEquals("", BorderNameSettingActivity.getBorderText(activity));

        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(5);
        assertEquals(50, prefs.getInt("com.dalnovex.borderlight.namesize", 0));

        GridView fonts = activity.findViewById(R.id.fontGridView);
        String[] fontTypes = activity.getResources().getStringArray(R.array.font_types);
        assertEquals(fontTypes.length, fonts.getAdapter().getCount());
        // The font grid has one cell per font_types entry. Cell 2 is drawn in the typeface created
        // from that entry's family name.
        TextView monospace = (TextView) fonts.getAdapter().getView(2, null, fonts);
        assertEquals(Typeface.create(fontTypes[2], Typeface.NORMAL), monospace.getTypeface());
        // Clicking position 2 stores the index 2 and applies the same typeface to the name field.
        fonts.performItemClick(monospace, 2, 2);
        assertEquals(2, prefs.getInt("com.dalnovex.borderlight.fonttype", 0));
        assertEquals(Typeface.create(fontTypes[2], Typeface.NORMAL), name.getTypeface());

        activity.findViewById(R.id.back_image_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notchScreenSeekBarsWriteAndBothButtonsClose() {
        BorderNotchSettingsActivity activity = open(BorderNotchSettingsActivity.class, R.id.cameraCutoutSwitch);
        SeekBar width = activity.findViewById(R.id.notWidth);
        // 158 is the default notch width. 170 is stored exactly as set, with no scaling, unlike
        // the name size.
        assertEquals(158, width.getProgress());
        width.setProgress(170);
        assertEquals(170, prefs.getInt("com.dalnovex.borderlight.notchwidth", 0));
        // The notch screen has two close buttons, backBtn and settingsBtn, and each of them
        // finishes it.
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        activity = open(BorderNotchSettingsActivity.class, R.id.cameraCutoutSwitch);
        activity.findViewById(R.id.settingsBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Each click builds a fresh picker from the activity's six in-memory colours: a preview strip
 * above three 0–255 bars set from the slot's red, green and blue. Moving a bar recolours only the
 * preview. OK copies the combined colour into the slot's field and onto the clicked swatch, and
 * nothing reaches preferences here, so the choice is kept only if MainSettingsSaveClickListener
 * runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

/**
 * The colour picker of all six swatches: a dialog with a preview and red, green and blue bars that
 * starts at the slot's colour. OK sets borderColorN and the swatch; Cancel changes nothing.
 */
public class ColorSwatchClickListener implements View.OnClickListener {

    private final BorderMainSettingsActivity activity;
    /**
     * Expected to be 1 to 6: colors[slot - 1] throws for any other value before the dialog is
     * built.
     */
    private final int slot;

    protected ColorSwatchClickListener(BorderMainSettingsActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(final View swatch) {
        // Read fresh on each click, so a reopened picker starts from the last colour accepted with
        // OK, even before Save.
        int[] colors = {activity.borderColor1, activity.borderColor2, activity.borderColor3,
                activity.borderColor4, activity.borderColor5, activity.borderColor6};
        final View preview = new View(activity);
        preview.setBackgroundColor(colors[slot - 1]);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 48 dp to pixels; at density 2.0 the preview is 96 px high.
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * activity.getResources().getDisplayMetrics().density));
        final SeekBar[] bars = new SeekBar[3];
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(activity);
            bars[i].setMax(255);
            // Bar i shifts by 16, 8 or 0 and keeps the low byte, so 0xFFFF8000 gives 255, 128 and
            // 0, and alpha is dropped.
            bars[i].setProgress((colors[slot - 1] >> (16 - 8 * i)) & 0xFF);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser isn't checked, so setProgress called from code also updates the
                    // preview.
                    preview.setBackgroundColor(color(bars));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("Border colour " + slot)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setColor(color(bars));
                        swatch.setBackgroundColor(color(bars));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Color.rgb sets alpha to 255, so bars at 0, 128 and 255 give 0xFF0080FF.
     */
    static int color(SeekBar[] bars) {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    private void setColor(int color) {
        switch (slot) {
            case 1: activity.borderColor1 = color; break;
            case 2: activity.borderColor2 = color; break;
            case 3: activity.borderColor3 = color; break;
            case 4: activity.borderColor4 = color; break;
            case 5: activity.borderColor5 = color; break;
            default: activity.borderColor6 = color;
        }
    }
}

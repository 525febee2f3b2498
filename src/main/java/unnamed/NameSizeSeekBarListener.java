/*
 * Writes namesize as progress times 10 on every change, whether from a drag or from code; progress
 * 5 stores 50 and progress 0 stores 0.
 */
package unnamed;

import android.widget.SeekBar;

import com.dalnovex.borderlight.BorderNameSettingActivity;

/** Stores the name's size as ten times the bar's progress. */
public class NameSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final BorderNameSettingActivity activity;

    public NameSizeSeekBarListener(BorderNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the scaled value is stored, so setting the bar from it means dividing by 10.
        BorderNameSettingActivity.getPrefs(activity).edit().putInt("com.dalnovex.borderlight.namesize", progress * 10).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

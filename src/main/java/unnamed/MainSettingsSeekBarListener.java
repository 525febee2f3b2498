/*
 * Stores the raw progress under the given key on every change, including setProgress calls from
 * code and each step of a drag, because fromUser is not checked. Touch start and stop do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

/**
 * Writes a seek bar's progress under its key in "com.dalnovex.borderlight" as it moves. The image
 * and notch screens' seek bar listeners are this one.
 */
public class MainSettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final Activity activity;
    private final String key;

    public MainSettingsSeekBarListener(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Opens the file by name on each change rather than through getPrefs, so any activity type
        // can host this listener.
        activity.getSharedPreferences("com.dalnovex.borderlight", Context.MODE_PRIVATE).edit().putInt(key, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Stores a switch's state under one preferences key and starts a settings screen only when the
 * switch turns on. The public constructor fixes the key and the screen, and a subclass chooses its
 * own through the protected constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.dalnovex.borderlight.BorderMainSettingsActivity;
import com.dalnovex.borderlight.BorderNotchSettingsActivity;

/**
 * Writes enablenotch and, turned on, opens the notch screen. NameSwitchListener does the same for
 * the name and its screen.
 */
public class CameraCutoutSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final BorderMainSettingsActivity activity;
    private final String key;
    private final Class<? extends Activity> screen;

    public CameraCutoutSwitchListener(BorderMainSettingsActivity activity) {
        this(activity, "com.dalnovex.borderlight.enablenotch", BorderNotchSettingsActivity.class);
    }

    protected CameraCutoutSwitchListener(BorderMainSettingsActivity activity, String key, Class<? extends Activity> screen) {
        this.activity = activity;
        this.key = key;
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every change, off as well as on, and apply updates memory at once. Turning
        // the switch off never closes a screen that is already open.
        BorderMainSettingsActivity.getPrefs(activity).edit().putBoolean(key, isChecked).apply();
        if (isChecked) {
            activity.startActivity(new Intent(activity, screen));
        }
    }
}

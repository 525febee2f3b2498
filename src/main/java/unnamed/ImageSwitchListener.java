/*
 * Turning the switch on writes no preference itself, so enableimage keeps its earlier value until
 * the picker's result comes back to the activity under request code 1, and it stays false when the
 * user cancels.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

/**
 * Turned on, starts an image picker for request code 1, whose result sets enableimage; turned
 * off, writes enableimage false.
 */
public class ImageSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final BorderMainSettingsActivity activity;

    public ImageSwitchListener(BorderMainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
        } else {
            // Turning the switch off only writes false and doesn't touch a saved image file.
            BorderMainSettingsActivity.getPrefs(activity).edit().putBoolean("com.dalnovex.borderlight.enableimage", false).apply();
        }
    }
}

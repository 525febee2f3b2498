/*
 * Behaves exactly like MainSettingsSeekBarListener: the progress goes to the given key as the bar
 * moves.
 */
package unnamed;

import android.app.Activity;

public class ImageSettingsSeekBarListener extends MainSettingsSeekBarListener {

    public ImageSettingsSeekBarListener(Activity activity, String key) {
        super(activity, key);
    }
}

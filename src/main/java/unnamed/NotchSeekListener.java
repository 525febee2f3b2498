/*
 * Same as MainSettingsSeekBarListener: stores the progress under the given key unchanged.
 */
package unnamed;

import android.app.Activity;

public class NotchSeekListener extends MainSettingsSeekBarListener {

    public NotchSeekListener(Activity activity, String key) {
        super(activity, key);
    }
}

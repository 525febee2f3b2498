/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class ImageSettingsCancelClickListener extends BackClickListener {

    public ImageSettingsCancelClickListener(Activity activity) {
        super(activity);
    }
}

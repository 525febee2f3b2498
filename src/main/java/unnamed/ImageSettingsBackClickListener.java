/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class ImageSettingsBackClickListener extends BackClickListener {

    public ImageSettingsBackClickListener(Activity activity) {
        super(activity);
    }
}

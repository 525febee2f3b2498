/*
 * Adds nothing to BackClickListener: a click writes nothing and finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class ImageSettingsSaveClickListener extends BackClickListener {

    public ImageSettingsSaveClickListener(Activity activity) {
        super(activity);
    }
}

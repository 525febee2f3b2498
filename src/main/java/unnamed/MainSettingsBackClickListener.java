/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class MainSettingsBackClickListener extends BackClickListener {

    public MainSettingsBackClickListener(Activity activity) {
        super(activity);
    }
}

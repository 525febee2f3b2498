/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class MainSettingsCancelClickListener extends BackClickListener {

    public MainSettingsCancelClickListener(Activity activity) {
        super(activity);
    }
}

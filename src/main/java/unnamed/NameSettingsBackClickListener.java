/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class NameSettingsBackClickListener extends BackClickListener {

    public NameSettingsBackClickListener(Activity activity) {
        super(activity);
    }
}

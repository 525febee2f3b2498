/*
 * Adds nothing to BackClickListener: a click just finishes the given activity.
 */
package unnamed;

import android.app.Activity;

public class TextClickListener extends BackClickListener {

    public TextClickListener(Activity activity) {
        super(activity);
    }
}

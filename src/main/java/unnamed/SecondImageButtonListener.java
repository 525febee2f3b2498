/*
 * Reuses ImageButtonListener's VIEW intent with AppHelper.developerFacebookUrl as the fixed URL.
 */
package unnamed;

import android.app.Activity;

import com.dalnovex.borderlight.AppHelper;

/** Opens the developer's Facebook page in a browser. */
public class SecondImageButtonListener extends ImageButtonListener {

    public SecondImageButtonListener(Activity activity) {
        super(activity, AppHelper.developerFacebookUrl);
    }
}

// Stand-in for the ad SDK's initializer, under the two names the screens call: there is no ad
// network here, so it starts nothing.
package unnamed;

import android.content.Context;

/**
 * init only forwards to initialize, which does nothing.
 */
public class AdsInitializer {

    public static void init(Context context) {
        initialize(context);
    }

    public static void initialize(Context context) {
    }
}

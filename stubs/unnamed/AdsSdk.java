// Stand-in for the ad SDK's entry point: there is no ad network here, so starting it starts
// nothing.
package unnamed;

import android.content.Context;

/**
 * One shared instance, and initialize ignores every argument, listener included.
 */
public class AdsSdk {

    private static final AdsSdk instance = new AdsSdk();

    public static AdsSdk getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId, String userId, Object listener) {
    }
}

// Stand-in for the ad SDK's ad listener: what an interstitial calls back when its ad has loaded
// or failed to load.
package unnamed;

/**
 * Both callbacks are empty, so a subclass overrides only the events it needs.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Once the checker has initialised, overwrites REMOVE_ADS with the current ownership of the
 * remove-ads product, so the flag can turn false as well as true. activity.licenseChecker must be
 * assigned by then.
 */
package unnamed;

import com.dalnovex.borderlight.AppHelper;
import com.dalnovex.borderlight.MainActivity;

/** Once the checker is ready, REMOVE_ADS follows whether the remove-ads product is owned. */
public class LicenseListener implements LicenseChecker.Listener {

    private final MainActivity activity;

    public LicenseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized() {
        FeatureFlags.getInstance().setBoolean("REMOVE_ADS", activity.licenseChecker.isPurchased(AppHelper.removeAdsProductId));
    }
}

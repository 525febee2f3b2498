/*
 * Handles LicenseChecker purchase results. Only the remove-ads product id sets REMOVE_ADS and
 * empties MainActivity's ad container when one exists; other ids are ignored. Any failure shows a
 * toast, whatever the error code.
 */
package unnamed;

import android.widget.Toast;

import com.dalnovex.borderlight.AppHelper;
import com.dalnovex.borderlight.MainActivity;

/** The remove-ads purchase: bought, it sets REMOVE_ADS and takes the banner away; failed, it says so. */
public class LicenseCallback implements LicenseChecker.Callback {

    private final MainActivity activity;

    public LicenseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased(String productId) {
        // equals is called on the constant, so a null productId compares false instead of
        // throwing.
        if (AppHelper.removeAdsProductId.equals(productId)) {
            FeatureFlags.getInstance().setBoolean("REMOVE_ADS", true);
            if (activity.adContainer != null) {
                activity.adContainer.removeAllViews();
            }
        }
    }

    @Override
    public void onPurchaseFailed(String productId, int errorCode) {
        Toast.makeText(activity, "Purchase failed", Toast.LENGTH_LONG).show();
    }
}

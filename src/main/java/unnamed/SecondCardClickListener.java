/*
 * On each click, calls MainActivity.verifyLicense with the remove-ads product id; this listener
 * neither waits for the outcome nor handles it.
 */
package unnamed;

import android.view.View;

import com.dalnovex.borderlight.AppHelper;
import com.dalnovex.borderlight.MainActivity;

/** The remove-ads card: starts the purchase of AppHelper.removeAdsProductId. */
public class SecondCardClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public SecondCardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.verifyLicense(activity, AppHelper.removeAdsProductId);
    }
}

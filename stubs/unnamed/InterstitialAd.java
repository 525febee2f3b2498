// Stand-in for the ad SDK's interstitial ad: there is no ad network here, so a load reports
// ERROR_CODE_NO_FILL, later on the main looper as the SDK does (the screens set their listener
// after loadAd), and showing it shows nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The listener set when the posted task runs gets the failure. With no listener set, the failure
 * is dropped.
 */
public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
    }
}

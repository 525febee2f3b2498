/*
 * Both fields are fixed at construction. A loaded ad dismisses the dialog before the ad is shown,
 * and a failed load only dismisses it, so the dialog closes on either outcome and the error code
 * is ignored.
 */
package unnamed;

import android.app.Dialog;

import com.dalnovex.borderlight.BorderImageSettingsActivity;

/**
 * Takes the interstitial's loading dialog away once the ad has loaded, and then shows the ad, or
 * once it failed. NameSettingsAdListener is this one for the name screen.
 */
public class ImageSettingsAdListener extends AdListener {

    private final Dialog dialog;
    private final InterstitialAd interstitialAd;

    public ImageSettingsAdListener(BorderImageSettingsActivity activity, Dialog dialog) {
        // Reads activity.interstitialAd now, so that field must already be assigned when this
        // listener is built.
        this(dialog, activity.interstitialAd);
    }

    protected ImageSettingsAdListener(Dialog dialog, InterstitialAd interstitialAd) {
        this.dialog = dialog;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        dialog.dismiss();
        interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        dialog.dismiss();
    }
}

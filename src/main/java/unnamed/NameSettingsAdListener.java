/*
 * Has the same dismiss-then-show behaviour as ImageSettingsAdListener, using the name screen's
 * interstitialAd read at construction.
 */
package unnamed;

import android.app.Dialog;

import com.dalnovex.borderlight.BorderNameSettingActivity;

public class NameSettingsAdListener extends ImageSettingsAdListener {

    public NameSettingsAdListener(BorderNameSettingActivity activity, Dialog dialog) {
        super(dialog, activity.interstitialAd);
    }
}

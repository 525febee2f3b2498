/*
 * Shows one dialog with AppHelper.consentMessage that back and outside taps can't dismiss, which
 * leaves its two buttons as the user's way out. Either button records the choice through
 * setConsent, which writes both flags and then asks the calling screen to load its ads.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalnovex.borderlight.AppHelper;
import com.dalnovex.borderlight.BorderImageSettingsActivity;
import com.dalnovex.borderlight.BorderMainSettingsActivity;
import com.dalnovex.borderlight.BorderNameSettingActivity;
import com.dalnovex.borderlight.BorderNotchSettingsActivity;
import com.dalnovex.borderlight.MainActivity;

/**
 * The ad consent form: personalised or non-personalised ads. Either choice sets ADS_CONSENT_SET
 * and SHOW_NON_PERSONALIZE_ADS, and the screen that asked then loads its banner.
 */
public class ConsentHelper {

    public static void showConsentForm(Context context, final Activity activity) {
        new AlertDialog.Builder(context)
                .setMessage(AppHelper.consentMessage)
                .setCancelable(false)
                .setPositiveButton("Personalized ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button means personalised ads, so it passes nonPersonalized
                        // as false; the negative button passes true.
                        setConsent(activity, false);
                    }
                })
                .setNegativeButton("Non-personalized ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setConsent(activity, true);
                    }
                })
                .show();
    }

    /**
     * The flags are written before the load call, so a loader that reads them sees the new choice.
     * MainActivity loads through loadAds and the four settings screens through loadBannerAd; any
     * other activity gets the flags but loads nothing.
     */
    static void setConsent(Activity activity, boolean nonPersonalized) {
        FeatureFlags.getInstance().setBoolean("ADS_CONSENT_SET", true);
        FeatureFlags.getInstance().setBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).loadAds();
        } else if (activity instanceof BorderMainSettingsActivity) {
            ((BorderMainSettingsActivity) activity).loadBannerAd();
        } else if (activity instanceof BorderImageSettingsActivity) {
            ((BorderImageSettingsActivity) activity).loadBannerAd();
        } else if (activity instanceof BorderNameSettingActivity) {
            ((BorderNameSettingActivity) activity).loadBannerAd();
        } else if (activity instanceof BorderNotchSettingsActivity) {
            ((BorderNotchSettingsActivity) activity).loadBannerAd();
        }
    }
}

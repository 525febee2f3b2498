/*
 * A single static call to ConsentHelper.showConsentForm that passes both arguments on unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** The consent form under the name the start and notch screens use: ConsentHelper shows it. */
public class ConsentForm {

    public static void show(Context context, Activity activity) {
        ConsentHelper.showConsentForm(context, activity);
    }
}

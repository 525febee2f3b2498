/*
 * Reuses FirstCardClickListener's click handling and passes BorderImageSettingsActivity as the
 * screen to start.
 */
package unnamed;

import android.app.Activity;

import com.dalnovex.borderlight.BorderImageSettingsActivity;

/** Opens the image settings screen. */
public class ImageSettingsLinkClickListener extends FirstCardClickListener {

    public ImageSettingsLinkClickListener(Activity activity) {
        super(activity, BorderImageSettingsActivity.class);
    }
}

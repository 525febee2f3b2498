/*
 * Reuses CameraCutoutSwitchListener with the enablename key and opens BorderNameSettingActivity
 * when the switch turns on.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;
import com.dalnovex.borderlight.BorderNameSettingActivity;

public class NameSwitchListener extends CameraCutoutSwitchListener {

    public NameSwitchListener(BorderMainSettingsActivity activity) {
        super(activity, "com.dalnovex.borderlight.enablename", BorderNameSettingActivity.class);
    }
}

/*
 * Writes the defaults through MainActivity.writeDefaults, then finishes this screen and starts a
 * new one from the same intent, which builds its views from the stored values.
 */
package unnamed;

import android.view.View;

import com.dalnovex.borderlight.BorderMainSettingsActivity;
import com.dalnovex.borderlight.MainActivity;

/** Writes the start screen's default settings, then opens the screen afresh (without its views' saved state) so it shows them. */
public class RestoreDefaultsClickListener implements View.OnClickListener {

    private final BorderMainSettingsActivity activity;

    public RestoreDefaultsClickListener(BorderMainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Must run first so that the new instance reads the defaults.
        MainActivity.writeDefaults(activity);
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}

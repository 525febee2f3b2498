/*
 * Writes all six in-memory colours in one editor and then lets BackClickListener finish the
 * screen. The colour dialogs change only the fields, so this is where the colours reach
 * preferences.
 */
package unnamed;

import android.view.View;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

/** Writes the six border colours chosen on the screen and closes it. */
public class MainSettingsSaveClickListener extends BackClickListener {

    /**
     * Kept as its own field because the inherited one is typed Activity, which has no colour
     * fields.
     */
    private final BorderMainSettingsActivity settings;

    public MainSettingsSaveClickListener(BorderMainSettingsActivity activity) {
        super(activity);
        settings = activity;
    }

    @Override
    public void onClick(View v) {
        BorderMainSettingsActivity.getPrefs(settings).edit()
                .putInt("com.dalnovex.borderlight.bordercolor1", settings.borderColor1)
                .putInt("com.dalnovex.borderlight.bordercolor2", settings.borderColor2)
                .putInt("com.dalnovex.borderlight.bordercolor3", settings.borderColor3)
                .putInt("com.dalnovex.borderlight.bordercolor4", settings.borderColor4)
                .putInt("com.dalnovex.borderlight.bordercolor5", settings.borderColor5)
                .putInt("com.dalnovex.borderlight.bordercolor6", settings.borderColor6)
                .apply();
        // Runs after apply, so the new values are already in memory when the screen closes.
        super.onClick(v);
    }
}

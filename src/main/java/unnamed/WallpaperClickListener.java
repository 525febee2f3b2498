/*
 * Sends the change-live-wallpaper action with BorderWallpaperService named as the component, so
 * the system preview opens on this app's wallpaper.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/** Opens the live-wallpaper picker on this app's wallpaper service. */
public class WallpaperClickListener implements View.OnClickListener {

    private final Activity activity;

    public WallpaperClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // ComponentName takes the package from the activity, so the service class has to belong to
        // this app.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, BorderWallpaperService.class));
        activity.startActivity(intent);
    }
}

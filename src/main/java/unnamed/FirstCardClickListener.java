/*
 * Starts one fixed activity on each click with a plain explicit intent that carries no extras. The
 * public constructor picks BorderMainSettingsActivity, and subclasses pass another screen through
 * the protected constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

/** The border settings card: opens BorderMainSettingsActivity. ImageSettingsLinkClickListener opens another screen. */
public class FirstCardClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Class<? extends Activity> screen;

    public FirstCardClickListener(Activity activity) {
        this(activity, BorderMainSettingsActivity.class);
    }

    protected FirstCardClickListener(Activity activity, Class<? extends Activity> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, screen));
    }
}

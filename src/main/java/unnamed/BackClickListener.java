/*
 * Keeps one activity and finishes it on any click, whichever view was clicked. A subclass that
 * must write something first does that before calling onClick here.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes its screen. The settings screens' Back, Cancel and Save listeners are this one; Save
 * writes its values first.
 */
public class BackClickListener implements View.OnClickListener {

    protected final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Builds a plain-text SEND intent whose text is a store details link for this package. It wraps
 * that intent in a chooser titled Share, so the user picks the target app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Sends the app's store link through a chooser. */
public class ShareClickListener implements View.OnClickListener {

    private final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The id comes from getPackageName at run time, so the link follows whatever package the
        // app is built with.
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share"));
    }
}

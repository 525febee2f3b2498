/*
 * Opens a fixed URL with a VIEW intent on each click. The public constructor uses
 * AppHelper.developerInstagramUrl, and subclasses pass their own URL through the protected
 * constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnovex.borderlight.AppHelper;

/** Opens the developer's Instagram page in a browser; SecondImageButtonListener opens another page. */
public class ImageButtonListener implements View.OnClickListener {

    private final Activity activity;
    private final String url;

    public ImageButtonListener(Activity activity) {
        this(activity, AppHelper.developerInstagramUrl);
    }

    protected ImageButtonListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The url is parsed on each click, not when the listener is built.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

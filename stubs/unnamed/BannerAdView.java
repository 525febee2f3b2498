// Stand-in for the ad SDK's banner view: there is no ad network here, so it shows a plain grey
// box of the ad's size with the word "Ad" and keeps the request it was given.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * setAdSize sets a minimum size of dp times density, with the width -1 becoming 0. setAdUnitId
 * ignores its id, and loadAd only keeps the request for tests to read.
 */
public class BannerAdView extends TextView {

    public AdRequest adRequest;

    public BannerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (Math.max(size.width, 0) * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        adRequest = request;
    }
}

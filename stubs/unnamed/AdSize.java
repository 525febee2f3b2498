// Stand-in for the ad SDK's ad sizes, in dp; the smart banner takes the screen's width.
package unnamed;

/**
 * Only stores the pair. BannerAdView turns the width -1 into 0.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

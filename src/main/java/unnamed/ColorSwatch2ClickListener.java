/*
 * Binds the shared colour picker to slot 2, so it reads and writes borderColor2.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch2ClickListener extends ColorSwatchClickListener {

    public ColorSwatch2ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 2);
    }
}

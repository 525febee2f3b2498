/*
 * Binds the shared colour picker to slot 5, so it reads and writes borderColor5.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch5ClickListener extends ColorSwatchClickListener {

    public ColorSwatch5ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 5);
    }
}

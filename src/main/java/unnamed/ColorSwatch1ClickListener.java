/*
 * Binds the shared colour picker to slot 1, so it reads and writes borderColor1.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch1ClickListener extends ColorSwatchClickListener {

    public ColorSwatch1ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 1);
    }
}

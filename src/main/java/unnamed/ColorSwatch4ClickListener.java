/*
 * Binds the shared colour picker to slot 4, so it reads and writes borderColor4.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch4ClickListener extends ColorSwatchClickListener {

    public ColorSwatch4ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 4);
    }
}

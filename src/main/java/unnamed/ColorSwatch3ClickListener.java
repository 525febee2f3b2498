/*
 * Binds the shared colour picker to slot 3, so it reads and writes borderColor3.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch3ClickListener extends ColorSwatchClickListener {

    public ColorSwatch3ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 3);
    }
}

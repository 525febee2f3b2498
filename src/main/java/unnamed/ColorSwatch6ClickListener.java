/*
 * Binds the shared colour picker to slot 6, which setColor reaches through its default branch.
 */
package unnamed;

import com.dalnovex.borderlight.BorderMainSettingsActivity;

public class ColorSwatch6ClickListener extends ColorSwatchClickListener {

    public ColorSwatch6ClickListener(BorderMainSettingsActivity activity) {
        super(activity, 6);
    }
}

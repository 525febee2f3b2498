/*
 * On a tap, stores the row's position rather than its name under fonttype and applies that row's
 * family name to the name field. The stored index therefore only makes sense against the same
 * order of the fonts array.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.dalnovex.borderlight.BorderNameSettingActivity;

/** Stores the chosen font's position as fonttype and shows that font on the name field. */
public class FontItemClickListener implements AdapterView.OnItemClickListener {

    private final BorderNameSettingActivity activity;
    private final FontAdapter adapter;

    public FontItemClickListener(BorderNameSettingActivity activity, FontAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BorderNameSettingActivity.getPrefs(activity).edit().putInt("com.dalnovex.borderlight.fonttype", position).apply();
        // The field is restyled immediately and doesn't depend on the preference write.
        BorderNameSettingActivity.getNameEditText(activity).setTypeface(Typeface.create(adapter.getItem(position), Typeface.NORMAL));
    }
}

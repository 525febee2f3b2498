/*
 * After every edit, passes the whole text to BorderNameSettingActivity.setBorderText. The string
 * it returns is stored under name only when it is non-empty, so clearing the field keeps the last
 * stored name.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalnovex.borderlight.BorderNameSettingActivity;

/** Keeps the typed name as borderText and stores it; an empty name is not stored. */
public class NameTextWatcher implements TextWatcher {

    private final BorderNameSettingActivity activity;

    public NameTextWatcher(BorderNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = BorderNameSettingActivity.setBorderText(activity, s.toString());
        // setBorderText must return a non-null string, because isEmpty is called on it directly.
        if (!name.isEmpty()) {
            BorderNameSettingActivity.getPrefs(activity).edit().putString("com.dalnovex.borderlight.name", name).apply();
        }
    }
}

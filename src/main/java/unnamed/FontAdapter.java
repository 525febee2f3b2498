/*
 * Renders each string with the platform's one-line row, then sets that row's typeface from the
 * same string. Every entry therefore serves both as the label and as the family name passed to
 * Typeface.create.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Shows each font family name in its own typeface. */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fontTypes) {
        super(context, android.R.layout.simple_list_item_1, fontTypes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because that row layout's root view is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Typeface.create(getItem(position), Typeface.NORMAL));
        return view;
    }
}

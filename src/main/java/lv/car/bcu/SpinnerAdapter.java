/*
 * Gives the closed spinner and its popup the same row view, filled from the text list and the icon
 * list at one position.
 */
package lv.car.bcu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Popup rows from spinner_row: the text and the icon at the same position.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
    private List<Drawable> icons;

    public SpinnerAdapter(Context context, List<String> texts, List<Drawable> icons) {
        super(context, R.layout.spinner_row, R.id.text, texts);
        this.icons = icons;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reusing getView makes the popup rows look like the selected row.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; only a missing one is inflated. The icon list must
        // be at least as long as the text list, or icons.get throws IndexOutOfBoundsException for
        // the extra rows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.spinner_row, parent, false);
        ((TextView) row.findViewById(R.id.text)).setText(getItem(position));
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(icons.get(position));
        return row;
    }
}

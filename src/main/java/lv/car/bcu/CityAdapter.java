package lv.car.bcu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Pairs two parallel lists by index: fields supplies the items and the left text, descriptions
 * supplies the right text. Each row uses the font asset named by the FONT string resource.
 */
public class CityAdapter extends ArrayAdapter<String> {

    /**
     * Must hold at least as many entries as fields, or descriptions.get(position) throws.
     */
    private List<String> descriptions;
    private List<String> fields;
    private Context ctx;
    private Typeface mTypeface;

    /**
     * spinner_row goes to the superclass, but both view methods are overridden, so rows are always
     * built from weather_row.
     */
    public CityAdapter(Context pCtx, List<String> pFields, List<String> pDesc) {
        // The row count comes from fields, the adapter's item list.
        super(pCtx, R.layout.spinner_row, R.id.text, pFields);
        ctx = pCtx;
        descriptions = pDesc;
        fields = pFields;

        String font = ctx.getResources().getString(R.string.FONT);
        // Loaded once per adapter rather than once per row.
        mTypeface = Typeface.createFromAsset(ctx.getAssets(), font);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Each call inflates a new weather_row, so a row never shows old text from a recycled view.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false applies the parent's layout params; the list
        // attaches the row itself.
        View row = inflater.inflate(R.layout.weather_row, parent, false);
        TextView descriptionView = (TextView) row.findViewById(R.id.description);
        descriptionView.setText(descriptions.get(position));
        descriptionView.setTypeface(mTypeface);

        TextView field = (TextView) row.findViewById(R.id.text);
        field.setText(fields.get(position));
        field.setTypeface(mTypeface);

        return row;
    }
}

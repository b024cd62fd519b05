/*
 * Turns parallel lists of weather text and icons into rows for a spinner, using the same layout
 * for the closed spinner and its dropdown. Each row reads the same index from every list, so every
 * list must be at least as long as the descriptions list. One typeface loaded from assets is
 * applied to all four text fields.
 */
package lv.car.bcu;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class WeatherAdapter extends ArrayAdapter<String> {

    private Context ctx;
    private List<String> descriptions;
    private List<String> temperature;
    private List<String> time;
    private List<String> date;
    private List<Drawable> imageArray;
    private Typeface mTypeface;

    public WeatherAdapter(Context context, List<String> objects, List<String> date, List<String> time, List<String> temperature, List<Drawable> imageArray) {

        // The base adapter gets its item count from objects. The spinner_row layout and text id
        // passed here go unused for drawing, because both view methods are overridden.
        super(context, R.layout.spinner_row, R.id.text, objects);
        ctx = context;
        this.descriptions = objects;
        this.temperature = temperature;
        this.time = time;
        this.date = date;
        this.imageArray = imageArray;

        String fontName = context.getResources().getString(R.string.FONT);
        // The font is loaded once here, so rows do not read the asset again.
        mTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call, and convertView is ignored. Passing parent with
        // false gives the row layout params without attaching it.
        View row = inflater.inflate(R.layout.weather_row, parent, false);

        TextView description = row.findViewById(R.id.description);
        description.setText(descriptions.get(position));
        description.setTypeface(mTypeface);


        TextView temp = row.findViewById(R.id.temp);
        temp.setText(temperature.get(position));
        temp.setTypeface(mTypeface);

        TextView t = row.findViewById(R.id.time);
        t.setText(time.get(position));
        t.setTypeface(mTypeface);

        TextView timeDate = row.findViewById(R.id.date);
        timeDate.setText(date.get(position));
        timeDate.setTypeface(mTypeface);


        ImageView icon = row.findViewById(R.id.icon);
        // A shorter image list throws IndexOutOfBoundsException here.
        icon.setImageDrawable((imageArray.get(position)));


        return row;
    }

}

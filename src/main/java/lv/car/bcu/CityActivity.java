/*
 * Shows one forecast entry of a JSON weather response as rows of field name and value. The JSON
 * text and the entry index arrive as the extras "json" and "position" sent by AppMgr.showCity. Any
 * missing key or bad index throws inside the try, and the list then stays empty. Back closes this
 * screen and opens the weather screen again.
 */
package lv.car.bcu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends AppCompatActivity {

    private static final String TAG = CityActivity.class.getSimpleName();
    private AppMgr mAppMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_city);

            // Set before the extras check, so clickBack still works when no extras arrived.
            mAppMgr = new AppMgr(getApplicationContext());

            Bundle extras;
            extras = getIntent().getExtras();
            if(extras == null) {
                return;
            }
            String json = extras.getString("json");
            int city = extras.getInt("position");
            JSONObject ja = new JSONObject(json);
            // city indexes the "list" array; an index out of range throws JSONException and no
            // rows are shown.
            JSONObject c = ja.getJSONArray("list").getJSONObject(city);
            JSONObject conds = ja.getJSONObject("city");

            List<String> fields = new ArrayList<String>();
            List<String> descriptions = new ArrayList<String>();
            // One row per value of the entry: the JSON key as the field, the value as its description.
            JSONObject weather = c.getJSONArray("weather").getJSONObject(0);
            JSONObject main = c.getJSONObject("main");
            JSONObject wind = c.getJSONObject("wind");
            fields.add("dt_txt");
            descriptions.add(c.getString("dt_txt"));
            fields.add("description");
            descriptions.add(weather.getString("description"));
            // Adds one row for each key of "main", in the order keys() returns them.
            for (Iterator<String> keys = main.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.add(key);
                descriptions.add(main.getString(key));
            }
            fields.add("speed");
            descriptions.add(wind.getString("speed"));
            fields.add("deg");
            descriptions.add(wind.getString("deg"));
            fields.add("name");
            // The city name comes from the top-level "city" object, not from the forecast entry.
            descriptions.add(conds.getString("name"));

            CityAdapter adapter = new CityAdapter(this, fields, descriptions);
            ListView listView = (ListView) findViewById(R.id.weatherList);
            listView.setAdapter(adapter);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * finish() closes this screen, and showWeather starts WeatherActivity with NEW_TASK.
     */
    public void clickBack(View b) {
        Log.d(TAG, "Back was clicked");
        finish();
        mAppMgr.showWeather();
    }
}

/*
 * Forecast screen: onCreate hands myHandler to WeatherMgr, asks it to set the stored forecast and
 * then request a fresh one, and each WEATHER message rebuilds the list from the response. Tapping
 * a row passes the whole last response and the row position to AppMgr.showCity; the back button
 * finishes this screen before showing the main one.
 */
package lv.car.bcu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {
    private static final String TAG = WeatherActivity.class.getSimpleName();
    private WeatherMgr mWeatherMgr;
    private AppMgr mAppMgr;
    private JSONObject mJson;

    /**
     * Only the WEATHER code is acted on; it carries the forecast JSON as obj.
     */
    private final Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch(msg.what) {
                    case MainActivity.WEATHER:
                        JSONObject json = (JSONObject)msg.obj;
                        updateWeather(json);
                        break;
                }

            }catch(Throwable err){
                err.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        mWeatherMgr = new WeatherMgr(getApplicationContext(),myHandler);
        mAppMgr = new AppMgr(getApplicationContext());

        // set weather forecast
        mWeatherMgr.setStoredWeatherForecast();
        mWeatherMgr.requestWeatherForecastUpdate();
    }

    /**
     * Each entry of list adds one item to five lists kept in the same order, so the adapter reads
     * row i from each. Any missing field or short date aborts the whole update and the previous
     * list stays.
     */
    private void updateWeather(JSONObject json) {
        // update weather list
        try{
            Log.d(TAG, "JSON[" + json.toString() + "]");
            // FORECAST update
            List<String> data = new ArrayList<>();
            List<Drawable> icons = new ArrayList<>();
            List<String> days = new ArrayList<>();
            List<String> times = new ArrayList<>();
            List<String> temps = new ArrayList<>();
            // Kept so the click listener sees the response the rows were built from.
            mJson = json;
            JSONArray array = json.getJSONArray("list");
            for(int i=0;i<array.length();i++){
                JSONObject obj = array.getJSONObject(i);
                Log.d(TAG, "obj[" + obj.toString() + "]");
                String desc = obj.getJSONArray("weather").getJSONObject(0).getString("description");
                data.add(desc);
                int temp = obj.getJSONObject("main").getInt("temp");
                temps.add(temp + "°C");
                String date = obj.getString("dt_txt");
                // Reads dt_txt by fixed character positions in a YYYY-MM-DD hh:mm:ss form: day,
                // month and two-digit year become DD.MM.YY and the time becomes hh:mm, dropping
                // the seconds.
                String day = date.substring(8,10)+"."+date.substring(5,7)+"."+date.substring(2,4);
                String tim = date.substring(11,16);
                days.add(day);
                times.add(tim);

                int weatherId = obj.getJSONArray("weather").getJSONObject(0).getInt("id");
                int resid = WeatherMgr.getSquarePictureId(weatherId);
                Drawable drawable = getApplicationContext().getResources().getDrawable(resid);

                icons.add(drawable);
            }
            WeatherAdapter adapter = new WeatherAdapter(this, data, days, times, temps, icons);
            ListView list = (ListView) findViewById(R.id.weatherList);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Log.d(TAG,"weather clicked:"+position);
                    mAppMgr.showCity(mJson,position);
                }
            });
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    public void clickBack(View v){
        Log.d(TAG,"Back was clicked");
        // finish comes first so this screen leaves the back stack before the main screen is shown.
        finish();
        mAppMgr.showMain();
    }
}

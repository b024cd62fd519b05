/*
 * Fetches weather for the device's last known GPS position and hands it to the UI thread through a
 * Handler. Each request runs on its own AsyncTask: it reads the last GPS fix, calls
 * WeatherHttpClient, parses the reply as JSON and sends it as a MainActivity.WEATHER message. The
 * same task caches the JSON through FileMgr so the setStored methods can replay it later without
 * the network. startGpsUpdates registers a listener that triggers a fresh current-weather fetch
 * when the position changes or GPS is switched on. Static helpers map weather condition ids and
 * wind degrees to drawables.
 */
package lv.car.bcu;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Locale;

import org.json.JSONObject;

public class WeatherMgr {
    private static final String TAG = WeatherMgr.class.getSimpleName();
    /**
     * Receives every weather result, whether freshly fetched or replayed from the cache; current
     * weather and forecast both arrive with the same what value.
     */
    private Handler mHandler;
    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * Stores the latest JSON for each kind of weather under a file name taken from string
     * resources.
     */
    private FileMgr         mConfigMgr;

    WeatherMgr(Context context, Handler handler)
    {
        mContext = context;
        mHandler = handler;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mConfigMgr = new FileMgr(context);
    }

    /**
     * Only current weather is refreshed from here, never the forecast. Exceptions are caught so
     * that a failed request does not propagate into the LocationManager callback.
     */
    LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(final Location location) {
            try {
                Log.d(TAG, "GPS location: " + location.toString());
                requestCurrentWeatherUpdate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {

            try {
                requestCurrentWeatherUpdate();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    // Use this function to start the GPS location listener
    public void startGpsUpdates() {
        // the time interval is the minimum time interval between LocationUpdates,
        // the distance interval would be the minimum distance between  LocationUpdates
        final long timeInterval = 600000L;
        // 600000 ms is ten minutes and 10000 m is ten kilometres; the log line below repeats these
        // numbers as text, so it must be edited along with them.
        final float distanceInterval = 10000.0F;

        Log.v(TAG, "time inteval: 600000 distance interval: 10000");

        // Location callbacks arrive on mLocationListener. The app must hold location permission
        // before this is called.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, timeInterval, distanceInterval, mLocationListener);
    }

    // Use this function to stop the GPS location listener
    private void stopGpsUpdates() {
        mLocationManager.removeUpdates(mLocationListener);

    }
    /**
     * Returns the cached GPS fix without waiting for a new one. It returns null if there is no fix
     * yet or if the lookup throws, and callers skip the fetch in that case.
     */
    private Location getLastLocation() {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return location;
    }

    private String getLanguage()
    {
        String tmp = Locale.getDefault().toString();
        // Keeps the first two characters of the locale string; for example "lv_LV" gives "lv" and
        // "en_US" gives "en".
        return tmp.substring(0,2).toLowerCase();
    }

    // API for Latvian language is 'la' not 'lv';
    private String getLangCode()
    {
        String code = getLanguage();
        // Every other code passes through unchanged; for example "de" stays "de".
        if(code.equals("lv")) {
            code = "la";
        }
        return code;
    }


    /**
     * Replays the cached JSON through the same Handler path as a live fetch, so the UI can show
     * the last data before the network answers.
     */
    public void setStoredCurrentWeather()
    {
        setStoredWeather(mContext.getResources().getString(R.string.CURRENT_WEATHER));
    }
    public void setStoredWeatherForecast()
    {
        setStoredWeather(mContext.getResources().getString(R.string.FORECAST_WEATHER));
    }

    private void setStoredWeather(String filename) {
        try {
            String weatherData = mConfigMgr.readFromFile(filename);
            // An empty cache sends nothing. Malformed JSON throws, is caught below, and is
            // dropped.
            if(!weatherData.isEmpty()) {
                Log.v(TAG,"stored weather data:" + weatherData);
                setWeather(new JSONObject(weatherData));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setWeather(JSONObject jObj) {
        try {
            // The runners call this from a background thread; sendMessage queues the message so it
            // is handled on the Handler's own thread.
            Message msg = mHandler.obtainMessage();
            msg.what = MainActivity.WEATHER;
            msg.obj = jObj;
            mHandler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void requestCurrentWeatherUpdate()
    {
        try {
            // A new task is created for each request because an AsyncTask instance can only be
            // executed once.
            new CurrentWeatherUpdateRunner().execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void requestWeatherForecastUpdate()
    {
        try {
            new ForecastWeatherUpdateRunner().execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listed id is matched exactly and the first group that matches wins. Id 781 falls in the
     * thundershower group, not with fog. Any unlisted id, for example 771, falls through to the
     * sun image.
     */
    public static int getPictureId(int id) {

        // Thunderstorm
        if((id == 200) || (id == 201) || (id == 202) || (id == 230) || (id == 231) || (id == 232) || (id == 781)) {
            return R.drawable.thundershower_400x135px;
        }

        if((id == 210) || (id == 211) || (id ==212) || (id == 221) ) {
            return R.drawable.thunder_400x135px;
        }

        // rain
        if((id == 300) || (id == 301) || (id == 302 ) || (id == 310)
            || (id == 311) || (id == 312) || (id == 313) || (id == 314) || (id == 321)
            || (id == 500) || (id == 501) || (id == 502) || (id == 503) || (id == 504)
            || (id == 511) || (id == 520) || (id == 521) || (id == 522) || (id == 531) ) {
            return R.drawable.rain_400x135px;
        }

        if((id == 600) || (id == 601) || (id == 615) || (id ==616) || (id == 620) ) {
            return R.drawable.snow_400x135px;
        }

        if((id == 602) || (id == 621) || (id == 622) ) {
            return R.drawable.snowfall_400x135px;
        }

        if((id == 611) || (id == 612) || (id ==613) ) {
            return R.drawable.sleet_400x135px;
        }

        if((id == 701) || (id == 711) || (id == 721) || (id == 731) || (id == 741)) {
            return R.drawable.fog_400x135px;
        }

        if(id == 800)  {
            return R.drawable.sun_400x135px;
        }
        if((id == 801) || (id == 802) ) {
            return R.drawable.partly_sunny_400x135px;
        }

        if(id == 803)  {
            return R.drawable.cloudy_400x135px;
        }

        if(id == 804)  {
            return R.drawable.overcast_400x135px;
        }

        return  R.drawable.sun_400x135px;
    }
    /**
     * Uses the same id groups and order as getPictureId but returns 175x250 images. Keep the two
     * tables in step, or the two views will disagree.
     */
    public static int getSquarePictureId(int id) {

        // Thunderstorm
        if((id == 200) || (id == 201) || (id == 202) || (id == 230) || (id == 231) || (id == 232) || (id == 781)) {
            return R.drawable.thundershower_175x250px;
        }

        if((id == 210) || (id == 211) || (id ==212) || (id == 221) ) {
            return R.drawable.thunder_175x250px;
        }

        // rain
        if((id == 300) || (id == 301) || (id == 302 ) || (id == 310)
                || (id == 311) || (id == 312) || (id == 313) || (id == 314) || (id == 321)
                || (id == 500) || (id == 501) || (id == 502) || (id == 503) || (id == 504)
                || (id == 511) || (id == 520) || (id == 521) || (id == 522) || (id == 531) ) {
            return R.drawable.rain_175x250px;
        }

        if((id == 600) || (id == 601) || (id == 615) || (id ==616) || (id == 620) ) {
            return R.drawable.snow_175x250px;
        }

        if((id == 602) || (id == 621) || (id == 622) ) {
            return R.drawable.snowfall_175x250px;
        }

        if((id == 611) || (id == 612) || (id ==613) ) {
            return R.drawable.sleet_175x250px;
        }

        if((id == 701) || (id == 711) || (id == 721) || (id == 731) || (id == 741)) {
            return R.drawable.fog_175x250px;
        }

        if(id == 800)  {
            return R.drawable.sun_175x250px;
        }
        if((id == 801) || (id == 802) ) {
            return R.drawable.partly_sunny_175x250px;
        }

        if(id == 803)  {
            return R.drawable.cloudy_175x250px;
        }

        if(id == 804)  {
            return R.drawable.overcast_175x250px;
        }

        return  R.drawable.sun_175x250px;
    }
    /**
     * The ranges overlap, but the first match wins, so the effective sectors are: N above 348 or
     * below 11, NE 11 to 77, E 78 to 100, SE 101 to 167, S 168 to 190, SW 191 to 257, W 258 to
     * 280, and NW otherwise. For example, 70 gives NE, not E. Negative values give N.
     */
    public static int getWindPictureId(int deg) {

        if( (deg > 348) || (deg < 11) ) {
            return R.drawable.wind_n_highlighted_24x24px;
        }
        if( (deg >= 11) && (deg <78) ) {
            return R.drawable.wind_ne_highlighted_24x24px;
        }
        if( (deg > 56) && (deg <101) ) {
            return R.drawable.wind_e_highlighted_24x24px;
        }
        if( (deg >= 101) && (deg <168) ) {
            return R.drawable.wind_se_highlighted_24x24px;
        }
        if( (deg > 146) && (deg <191) ) {
            return R.drawable.wind_s_highlighted_24x24px;
        }
        if( (deg >= 191) && (deg <258) ) {
            return R.drawable.wind_sw_highlighted_24x24px;
        }
        if( (deg > 236) && (deg <281) ) {
            return R.drawable.wind_w_highlighted_24x24px;
        }

        return R.drawable.wind_nw_highlighted_24x24px;
    }

    /**
     * Ignores its params. The result is null on success or when there is no location, and the
     * exception message on failure; onPostExecute does nothing with it.
     */
    private class CurrentWeatherUpdateRunner extends AsyncTask<String, String, String> {
        private String resp;
        @Override
        protected String doInBackground(String... params) {
            JSONObject jObj = null;

            try {

                // Reads the last known fix again instead of using the Location passed to the
                // listener.
                Location loc = getLastLocation();
                if(loc == null ) {
                    Log.d(TAG, "GPS data not avalible");
                    return resp;
                }
                String lat = String.valueOf(loc.getLatitude());
                String lon = String.valueOf(loc.getLongitude());
                Log.d(TAG, "location: " + loc.toString() + " lat:" + lat + " lon: " + lon);

                WeatherHttpClient client = new WeatherHttpClient();
                // Passes the arguments in longitude-then-latitude order, followed by the language
                // code from getLangCode.
                String jsonData = client.getCurrentWeatherData(lon, lat, getLangCode());

                Log.v(TAG, jsonData);

                // If the reply is not valid JSON, this throws. Nothing is then sent or written, so
                // the cache keeps the previous good data.
                jObj = new JSONObject(jsonData);

                // The result is delivered before it is written, so a failed write still lets the
                // UI get the data.
                setWeather(jObj);
                mConfigMgr.writeToFile(mContext.getResources().getString(R.string.CURRENT_WEATHER), jObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }
        @Override
        protected void onPostExecute(String result) {

        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
    /**
     * Follows the same steps as CurrentWeatherUpdateRunner but calls the forecast endpoint and
     * caches under the FORECAST_WEATHER file name.
     */
    private class ForecastWeatherUpdateRunner extends AsyncTask<String, String, String> {
        private String resp;
        @Override
        protected String doInBackground(String... params) {
            JSONObject jObj = null;

            try {

                Location loc = getLastLocation();
                // With no GPS fix, the task returns at once and neither the UI nor the cache
                // changes.
                if(loc == null ) {
                    Log.d(TAG, "GPS data not avalible");
                    return resp;
                }
                String lat = String.valueOf(loc.getLatitude());
                String lon = String.valueOf(loc.getLongitude());
                Log.d(TAG, "location: " + loc.toString() + " lat:" + lat + " lon: " +lon);

                WeatherHttpClient client = new WeatherHttpClient();
                String jsonData = client.getForecastWeatherData(lon, lat, getLangCode(), 20);

                Log.v(TAG,jsonData);

                jObj = new JSONObject(jsonData);

                // The UI gets the forecast under the same message code as current weather.
                setWeather(jObj);
                mConfigMgr.writeToFile(mContext.getResources().getString(R.string.FORECAST_WEATHER), jObj.toString());

            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }
        @Override
        protected void onPostExecute(String result) {

        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
}

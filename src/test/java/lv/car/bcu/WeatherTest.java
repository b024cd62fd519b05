/*
 * Robolectric tests of stored and fetched weather, the weather and city screens, and the static
 * picture lookups in WeatherMgr. Before each test a WeatherService is started from places.json and
 * its base URL is put in the system property WeatherHttpClient reads. AsyncTasks are also made to
 * run inline, so a fetch finishes before the test goes on. GPS fixes come from the LocationManager
 * shadow through fix(). Answers are checked on screen, in the files FileMgr stores and in the
 * request paths the service records. tearDown undoes the process-wide settings so they do not leak
 * into the next test.
 */
package lv.car.bcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weatherservice.WeatherService;

/** Stored and fetched weather, the weather screen and a city's details. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private Application app;
    private WeatherService service;
    /**
     * Saved when the test object is built and restored in tearDown, because one test changes the
     * JVM-wide default locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        Device.reset();
        app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        service = new WeatherService(new File("stubs/weatherservice/places.json"));
        System.setProperty(WeatherHttpClient.BASE_URL_PROPERTY, service.getBaseUrl());
        // Runnable::run makes each AsyncTask execute on the calling thread, so the HTTP fetch and
        // its result handling are done when the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Stopped before the property is cleared, so nothing is left pointing at a live server.
        service.stop();
        System.clearProperty(WeatherHttpClient.BASE_URL_PROPERTY);
        Locale.setDefault(locale);
    }

    /** The device's GPS fix, as the location provider reports it. */
    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Setting the last known fix serves code that reads it directly, and simulateLocation
        // below also delivers the fix to registered listeners.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(lm).simulateLocation(location);
        // Runs the main-looper work the new fix caused, such as showing the fetched weather.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int picture(View root, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so pictures are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTheStoredWeatherAndAsksNothingWithoutFix() throws Exception {
        // Stored before the activity exists, with condition id 602 and a temperature of 7.6.
        new FileMgr(app).writeToFile(app.getString(R.string.CURRENT_WEATHER),
                "{\"name\":\"Cesis\",\"main\":{\"temp\":7.6},\"weather\":[{\"id\":602}]}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = home.getWindow().getDecorView();
        // 7.6 is shown as 7°C, so the temperature is cut to its whole part rather than rounded to
        // 8.
        assertEquals("7°C", text(root, R.id.textTemp));
        assertEquals("Cesis", text(root, R.id.textCity));
        // Id 602 gives the snowfall picture, the same group as 622 in the table test below.
        assertEquals(R.drawable.snowfall_400x135px, picture(root, R.id.imageWeather));
        // No fix was given, so the home screen must show only what is stored and send no request.
        assertTrue(service.getRequests().isEmpty());
    }

    @Test
    public void gpsFixFetchesShowsAndStoresCurrentWeatherInTheUsersLanguage() throws Exception {
        // Changed here and restored in tearDown.
        Locale.setDefault(new Locale("lv", "LV"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(57.39, 21.56);
        View root = home.getWindow().getDecorView();
        assertEquals("Ventspils", text(root, R.id.textCity));
        assertTrue(text(root, R.id.textTemp).matches("-?\\d+°C"));
        assertEquals(R.drawable.overcast_400x135px, picture(root, R.id.imageWeather));
        String request = service.getRequests().get(0);
        // The lv locale is sent as lang=la with metric units; startsWith allows further query
        // parameters after these.
        assertTrue(request, request.startsWith("/weather?lat=57.39&lon=21.56&lang=la&units=metric"));
        JSONObject stored = new JSONObject(new FileMgr(app).readFromFile(app.getString(R.string.CURRENT_WEATHER)));
        // The stored copy keeps the description exactly as the service returned it in the
        // requested language.
        assertEquals("apmācies", stored.getJSONArray("weather").getJSONObject(0).getString("description"));
    }

    @Test
    public void weatherScreenListsTheForecastAndCityDetailsOpenFromARow() throws Exception {
        // Unlike the previous test, the fix is set before the activity is built.
        fix(56.95, 24.1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera key is what opens the weather screen; its start intent is replayed into
        // WeatherActivity below.
        home.onKeyUp(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
        Intent open = shadowOf(app).getNextStartedActivity();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = weather.findViewById(R.id.weatherList);
        // The forecast list shows 20 rows.
        assertEquals(20, list.getAdapter().getCount());
        JSONObject forecast = new JSONObject(new FileMgr(app).readFromFile(app.getString(R.string.FORECAST_WEATHER)));
        JSONObject second = forecast.getJSONArray("list").getJSONObject(1);
        String dt = second.getString("dt_txt");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("broken clouds", text(row, R.id.description));
        // dt_txt has the form yyyy-MM-dd HH:mm:ss, so characters 8–10, 5–7 and 2–4 give the row
        // date as dd.MM.yy.
        assertEquals(dt.substring(8, 10) + "." + dt.substring(5, 7) + "." + dt.substring(2, 4), text(row, R.id.date));
        // Characters 11–16 give the time as HH:mm, without seconds.
        assertEquals(dt.substring(11, 16), text(row, R.id.time));
        // getInt cuts the forecast temperature to its whole part, matching how the home screen
        // shows it.
        assertEquals(second.getJSONObject("main").getInt("temp") + "°C", text(row, R.id.temp));
        assertEquals(R.drawable.cloudy_175x250px, picture(row, R.id.icon));

        // Clicking row 1 opens the city details for that same forecast entry.
        list.performItemClick(row, 1, 1);
        CityActivity city = Robolectric.buildActivity(CityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView details = city.findViewById(R.id.weatherList);
        // The details list has 8 key and value rows; the first is dt_txt with the entry's own
        // timestamp, and the last is the city name.
        assertEquals(8, details.getAdapter().getCount());
        View first = details.getAdapter().getView(0, null, details);
        assertEquals("dt_txt", text(first, R.id.text));
        assertEquals(dt, text(first, R.id.description));
        View last = details.getAdapter().getView(7, null, details);
        assertEquals("name", text(last, R.id.text));
        // Riga is the city the service returns for the fix 56.95, 24.1.
        assertEquals("Riga", text(last, R.id.description));

        city.clickBack(null);
        // clickBack both finishes the city screen and starts the weather screen again.
        assertTrue(city.isFinishing());
        assertEquals(WeatherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        weather.clickBack(null);
        // The weather screen's back starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conditionIdsPickTheirPicturesWithSunAsFallback() {
        // Each row holds a condition id, its wide picture and its square picture. 800 and 906 both
        // expect the sun pictures, 906 as the fallback for an id outside the other groups.
        int[][] groups = {
            {232, R.drawable.thundershower_400x135px, R.drawable.thundershower_175x250px},
            {221, R.drawable.thunder_400x135px, R.drawable.thunder_175x250px},
            {314, R.drawable.rain_400x135px, R.drawable.rain_175x250px},
            {616, R.drawable.snow_400x135px, R.drawable.snow_175x250px},
            {622, R.drawable.snowfall_400x135px, R.drawable.snowfall_175x250px},
            {613, R.drawable.sleet_400x135px, R.drawable.sleet_175x250px},
            {741, R.drawable.fog_400x135px, R.drawable.fog_175x250px},
            {801, R.drawable.partly_sunny_400x135px, R.drawable.partly_sunny_175x250px},
            {803, R.drawable.cloudy_400x135px, R.drawable.cloudy_175x250px},
            {804, R.drawable.overcast_400x135px, R.drawable.overcast_175x250px},
            {800, R.drawable.sun_400x135px, R.drawable.sun_175x250px},
            {906, R.drawable.sun_400x135px, R.drawable.sun_175x250px},
        };
        for (int[] g : groups) {
            // The id is put in the failure message, so a failing row names its condition.
            assertEquals("id " + g[0], g[1], WeatherMgr.getPictureId(g[0]));
            assertEquals("id " + g[0], g[2], WeatherMgr.getSquarePictureId(g[0]));
        }
    }

    @Test
    public void windDirectionsTakeTheFirstMatchingRange() {
        // A bearing of 355 degrees still gives north, so the north range also covers values just
        // below 360.
        assertEquals(R.drawable.wind_n_highlighted_24x24px, WeatherMgr.getWindPictureId(355));
        // 60 degrees gives north-east and 300 gives north-west, so each diagonal has its own range
        // between the main points.
        assertEquals(R.drawable.wind_ne_highlighted_24x24px, WeatherMgr.getWindPictureId(60));
        assertEquals(R.drawable.wind_e_highlighted_24x24px, WeatherMgr.getWindPictureId(90));
        assertEquals(R.drawable.wind_s_highlighted_24x24px, WeatherMgr.getWindPictureId(180));
        assertEquals(R.drawable.wind_w_highlighted_24x24px, WeatherMgr.getWindPictureId(270));
        assertEquals(R.drawable.wind_nw_highlighted_24x24px, WeatherMgr.getWindPictureId(300));
    }
}

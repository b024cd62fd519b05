package lv.car.bcu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weatherservice.WeatherService;

/**
 * The program's start on its host, Robolectric: does the device's part, starts the home screen
 * with the launcher intent, writes the screen to target/home.png and prints the texts it shows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    @Test
    public void start() throws Exception {
        plugInSources();
        installApps();
        WeatherService weather = startWeather();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        AudioServiceHost.playEntry(0, 214);
        ShadowLooper.idleMainLooper();
        show(home.getWindow().getDecorView(), new File("target/home.png"));
        weather.stop();
    }

    /** The head unit's sources: a USB stick with a play queue, an iPod, a line-in not yet activated. */
    static void plugInSources() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(2, "iPod", 8, true, true);
        AudioServiceHost.plugIn(3, "AUX", 9, false, false);
        AudioServiceHost.setPlayQueue("S1", Arrays.asList(new Metadata(1, "Aurora.mp3", "Northern Lights", "Skies"),
                new Metadata(2, "Northern Lights - Dawn.ogg", "Northern Lights", "Skies")));
    }

    /** Apps with launcher activities, the settings app, and Maps among the recent tasks. */
    static void installApps() throws Exception {
        Device.installApp("com.example.maps", "Maps", true);
        Device.installApp("com.example.radio", "Radio", true);
        Device.installApp("com.android.settings", "Settings", true);
        ActivityManager.RecentTaskInfo maps = new ActivityManager.RecentTaskInfo();
        maps.id = 1;
        maps.baseIntent = new Intent().setComponent(new ComponentName("com.example.maps", "com.example.maps.Main"));
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setRecentTasks(Collections.singletonList(maps));
    }

    /** The weather stand-in on this machine, and a GPS fix in Riga. */
    static WeatherService startWeather() throws Exception {
        WeatherService service = new WeatherService(new File("stubs/weatherservice/places.json"));
        System.setProperty(WeatherHttpClient.BASE_URL_PROPERTY, service.getBaseUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location riga = new Location(LocationManager.GPS_PROVIDER);
        riga.setLatitude(56.95);
        riga.setLongitude(24.11);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, riga);
        return service;
    }

    /** Lays the screen out at 800x480, saves it as a PNG and prints each text it shows. */
    static void show(View root, File png) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}

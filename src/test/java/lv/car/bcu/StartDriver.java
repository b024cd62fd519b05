package lv.car.bcu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.mediaList.MediaLibrary;
import com.renrinix.mediaList.MediaListApp;
import com.renrinix.mediaList.SourceChooserActivity;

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
 * The program's start on its host, Robolectric: does the device's part, then start() opens the
 * home screen with the launcher intent (target/home.png), and mediaList() the source chooser for
 * the source-type path in the system property uri, such as /1 (target/medialist.png); each
 * prints the texts its screen shows. Run by the README's start commands; not one of the tests.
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

    @Test
    public void mediaList() throws Exception {
        plugInSources();
        Intent choose = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.renrinix.mediaList" + System.getProperty("uri", "/1")));
        Activity shown = Robolectric.buildActivity(SourceChooserActivity.class, choose).setup().get();
        Device.settle();
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null && "com.renrinix.mediaList".equals(next.getAction())) {
            shown = Robolectric.buildActivity(MediaListApp.class, next).setup().get();
            Device.settle();
        } else if (next != null) {
            System.out.println("started: " + next.getAction());
        }
        show(shown.getWindow().getDecorView(), new File("target/medialist.png"));
    }

    /**
     * The head unit's sources: a USB stick with its media and a play queue, an iPod, a line-in not
     * yet activated; the media database with the USB stick's tracks and folders.
     */
    static void plugInSources() throws Exception {
        Device.reset();
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(2, "iPod", 8, true, true);
        AudioServiceHost.plugIn(3, "AUX", 9, false, false);
        MediaLibrary.register();
        MediaLibrary usb = new MediaLibrary("S1");
        long aurora = usb.track("Aurora.mp3", "Northern Lights", "Skies");
        long dawn = usb.track("Northern Lights - Dawn.ogg", "Northern Lights", "Skies");
        usb.track("Harbour", "Baltic Wind", "Coast");
        long rock = usb.folder("Rock", "/");
        usb.track("Encore", "Baltic Wind", "Live", "/" + rock + "/", 1, 1);
        AudioServiceHost.setPlayQueue("S1", Arrays.asList(new Metadata(aurora, "Aurora.mp3", "Northern Lights", "Skies"),
                new Metadata(dawn, "Northern Lights - Dawn.ogg", "Northern Lights", "Skies")));
        new MediaLibrary("S2").track("Tide", "Baltic Wind", "Coast");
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
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName("lv.car.bcu", MainActivity.class.getName());
        shadowOf(am).setTasks(Collections.singletonList(front));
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
        Bitmap bitmap = Device.draw(root, 800, 480);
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

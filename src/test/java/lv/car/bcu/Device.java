package lv.car.bcu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The device's part for the tests and the start driver: a fresh device, installed apps. */
public final class Device {
    private Device() {
    }

    /** No audio source, no media manager left from an earlier test. */
    public static void reset() {
        AudioServiceHost.reset();
        MediaManager manager = MediaManagerFactory.getMediaManager();
        if (manager != null) {
            manager.destroy();
        }
    }

    /** Installs an app, with a launcher activity pkg.Main when launcher is set. */
    public static void installApp(String pkg, String label, boolean launcher) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }
}

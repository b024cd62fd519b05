/*
 * Wraps package manager and activity manager calls for the launcher: it reads app icons and
 * labels, lists launchable apps and recent tasks, and starts other apps, URLs and this app's own
 * screens. The methods that start activities catch any Throwable and print its stack trace, so a
 * failed start leaves the current screen as it is. All instances share one static context, so the
 * last constructed instance decides which context every instance uses.
 */
package lv.car.bcu;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.renrinix.asteroid.audio.service.Source;

import java.util.List;

import org.json.JSONObject;

public class AppMgr {

    private static final String TAG = AppMgr.class.getSimpleName();

    /**
     * Static, so each new AppMgr replaces it for all existing instances as well.
     */
    private static Context mContext;

    /**
     * This app's package name; the show methods also use it as the intent action for their own
     * screens.
     */
    private static final String BCU_APP = "lv.car.bcu";
    private static final String SETTINGS_APP = "com.android.settings";

    AppMgr(Context pContext) {
        mContext = pContext;
    }

    /**
     * Reads the top activity of the most recent running task and returns false only when its
     * package equals packageName. It assumes getRunningTasks(1) yields at least one entry.
     */
    private boolean isAppIsInBackground(String packageName) {
        boolean isInBackground = true;
        ComponentName currentActivity;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        currentActivity = tasks.get(0).topActivity;
        if (currentActivity.getPackageName().equals(packageName)) {
            isInBackground = false;
        }

        return isInBackground;
    }

    /**
     * Starts with this app's icon and keeps it when the package manager cannot find the target
     * package.
     */
    public Drawable getIcon(String targetPackageName) {
        Drawable ico = mContext.getResources().getDrawable(R.drawable.icon);
        try {
            ico = mContext.getPackageManager().getApplicationIcon(targetPackageName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ico;
    }

    /**
     * True when the activity in front belongs to a package other than lv.car.bcu.
     */
    public boolean showToast() {
        return isAppIsInBackground(BCU_APP);
    }

    /**
     * Like getIcon, but for the activity the intent resolves to; this app's icon stays when
     * nothing resolves.
     */
    public Drawable getIntentIcon(Intent i) {
        Drawable d = mContext.getResources().getDrawable(R.drawable.icon);
        try {
            d = mContext.getPackageManager().getActivityIcon(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return d;
    }

    /**
     * Returns "N/A" when the package is not installed.
     */
    public String getLabel(String targetPackageName) {
        String label = "N/A";
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(targetPackageName,
                    PackageManager.GET_META_DATA);
            label = (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException n) {
            n.printStackTrace();
        }
        return label;
    }

    public void startSettingsApp() {
        launchApp(SETTINGS_APP);
    }

    /**
     * A task id above -1 marks a running task, which is brought to the front. If the package has
     * no launch intent, ii is null and setFlags throws; the catch then falls through to launchApp
     * below.
     */
    public void activateTask(ActivityManager.RecentTaskInfo task) {
        try {
            if (task.id > -1) {
                Intent ii = mContext.getPackageManager().getLaunchIntentForPackage(task.baseIntent
                        .getComponent().getPackageName());
                // NEW_TASK with RESET_TASK_IF_NEEDED brings the running task to the front as the
                // user left it, as a launcher does; NEW_TASK also allows starting from a
                // non-activity context.
                ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mContext.startActivity(ii);
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Task not running or could not be resumed: start the app fresh
        launchApp(task.baseIntent.getComponent().getPackageName());
    }

    /**
     * Uses the launcher category, the one launch intents already carry.
     */
    public void launchApp(String packageName) {
        launchApp(packageName, Intent.CATEGORY_LAUNCHER);
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launchable activity, and then
     * nothing is started. Intent categories form a set, so adding one that is already there
     * changes nothing.
     */
    public void launchApp(String packageName, String category) {
        try {
            Intent i = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            if (i != null) {
                i.addCategory(category);
                mContext.startActivity(i);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Launches by package name, so the package's default launch activity starts, not necessarily
     * info.activityInfo itself.
     */
    public void launchApk(ResolveInfo info) {
        Log.d(TAG, "will launch " + info.activityInfo.packageName);
        launchApp(info.activityInfo.packageName);
    }

    /**
     * NEW_TASK is needed because mContext may be an application context. If no app handles the
     * URI, the ActivityNotFoundException is caught and nothing opens.
     */
    public void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(url));
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens PlayerActivity with no "source" extra.
     */
    public void showPlayList() {
        try {
            Intent i = new Intent(mContext, PlayerActivity.class);
            i.setAction(BCU_APP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showPlayList(Source source) {
        try {
            Intent i = new Intent(mContext, PlayerActivity.class);
            i.setAction(BCU_APP);
            i.putExtra("source", source);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * An implicit intent, so the activity is chosen by whichever installed app declares the
     * com.renrinix.showCurrentList action.
     */
    public void showParrotPlayList(Source source) {
        try {
            Intent i = new Intent();
            i.setAction("com.renrinix.showCurrentList");
            i.putExtra("source", source);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends the whole JSON text and an index into its "list" array; CityActivity parses both
     * again.
     */
    public void showCity(JSONObject ja, int city) {
        try {
            Intent i = new Intent(mContext, CityActivity.class);
            i.putExtra("json", ja.toString());
            i.putExtra("position", city);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showWeather() {
        try {
            Intent i = new Intent(mContext, WeatherActivity.class);
            i.setAction(BCU_APP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showMain() {
        try {
            Intent i = new Intent(mContext, MainActivity.class);
            i.setAction(BCU_APP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Queries every activity that declares MAIN with LAUNCHER, i.e. the apps a launcher shows.
     */
    public List<ResolveInfo> getAppsForLaunch() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
    }

    /**
     * Integer.MAX_VALUE asks for as many recent tasks as the platform will return.
     */
    public List<ActivityManager.RecentTaskInfo> getRecentTasks() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(Integer.MAX_VALUE, 0);

        return recentTasks;
    }

}

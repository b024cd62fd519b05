/*
 * Robolectric tests of the home screen and its helpers. Each test starts from Device.reset() with
 * four installed packages, then drives MainActivity through direct onKeyUp calls or clicks,
 * AppMgr, ToastMgr or a broadcast. The Intent the application was asked to start, the rows of the
 * newest popup, the toast count or the task state is then checked. Started intents are taken one
 * at a time from the application shadow's queue, so each check consumes the intent it reads and
 * the next call sees only later starts.
 */
package lv.car.bcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher's popups, keys, player screen and message broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Application app;
    /**
     * Null until open() runs; key() and the tests that call clickLayout need it set first.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the installs, so the packages below are added to whatever state reset
        // leaves.
        Device.reset();
        app = RuntimeEnvironment.getApplication();
        Device.installApp("com.example.maps", "Maps", true);
        Device.installApp("com.example.radio", "Radio", true);
        Device.installApp("com.android.settings", "Settings", true);
        // The only package installed with false; the last test expects launchApp on it to start
        // nothing.
        Device.installApp("com.example.service", "Service", false);
    }

    private void open() {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs anything the activity posted, before the first key is sent.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void key(int keyCode) {
        // Only a key-up event is delivered, straight to onKeyUp, with no matching key-down, so the
        // activity reacts to the release alone.
        home.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Picks the popup row with that text. */
    private void pick(String text) {
        // Always the newest dialog, so the step just before must have opened the popup meant.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = popup.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Compares the text with the adapter item itself, so a row matches only when its item
            // equals the given label.
            if (text.equals(rows.getItem(i))) {
                shadowOf(popup).clickOnItem(i);
                return;
            }
        }
        // Thrown as an AssertionError, so a missing row counts as a test failure, not an error.
        throw new AssertionError(text + " not in the popup");
    }

    private Intent started() {
        // Null once the queue is empty, which the tests that expect no launch assert.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void allAppsPopupLaunchesThePickedAppAgainAndAgain() {
        open();
        // DPAD_DOWN is the key that opens the all-apps popup read below.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        ListAdapter rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // The row count is checked before picking, so an extra or missing entry fails here rather
        // than at the pick.
        assertEquals(4, rows.getCount());
        pick("Maps");
        assertEquals("com.example.maps", started().getComponent().getPackageName());
        // A second pick after clickLayout(null) checks that a repeat launch of the same app still
        // starts it.
        home.clickLayout(null);
        pick("Maps");
        assertEquals("com.example.maps", started().getComponent().getPackageName());
    }

    @Test
    public void recentAppsPopupBringsBackARunningTaskOrLaunchesTheApp() {
        ActivityManager.RecentTaskInfo running = new ActivityManager.RecentTaskInfo();
        // A positive id stands for a task that is still alive, so picking Maps should bring that
        // task back.
        running.id = 7;
        running.baseIntent = new Intent().setComponent(new ComponentName("com.example.maps", "com.example.maps.Main"));
        ActivityManager.RecentTaskInfo gone = new ActivityManager.RecentTaskInfo();
        // Id -1 marks a recent entry without a live task, so picking Radio should launch the app
        // anew.
        gone.id = -1;
        gone.baseIntent = new Intent().setComponent(new ComponentName("com.example.radio", "com.example.radio.Main"));
        // Set on the ActivityManager shadow before open(), so the list is in place before the
        // activity is built.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Arrays.asList(running, gone));
        open();
        key(KeyEvent.KEYCODE_DPAD_UP);
        pick("Maps");
        Intent back = started();
        assertEquals("com.example.maps", back.getComponent().getPackageName());
        // Masking with each flag tests only that bit: NEW_TASK must be set and CLEAR_TOP clear,
        // whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        pick("Radio");
        Intent launched = started();
        assertEquals("com.example.radio", launched.getComponent().getPackageName());
        assertEquals(0, launched.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void settingsKeysStartSettingsAndBackMovesTheLauncherBack() {
        open();
        // MENU starts the package installed as com.android.settings.
        key(KeyEvent.KEYCODE_MENU);
        assertEquals("com.android.settings", started().getComponent().getPackageName());
        key(KeyEvent.KEYCODE_BACK);
        // BACK is expected to move the launcher's task to the back instead of finishing the
        // activity.
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void digitKeysRunTheirConfiguredActions() throws Exception {
        // The shell action for key 2 touches this file, so its existence shows the command ran.
        File mark = new File(RuntimeEnvironment.getApplication().getCacheDir(), "key2.mark");
        // Key 1 launches Radio with an empty category, key 2 runs a shell command, and key 3
        // launches Maps with the INFO category. Key 5 is left out on purpose.
        String config = "{\"keys\":{\"KEYCODE_1\":{\"action\":\"app\",\"package\":\"com.example.radio\",\"category\":\"\"},"
                + "\"KEYCODE_2\":{\"action\":\"shell\",\"cmd\":\"touch " + mark.getAbsolutePath() + "\"},"
                + "\"KEYCODE_3\":{\"action\":\"app\",\"package\":\"com.example.maps\",\"category\":\"android.intent.category.INFO\"}}}";
        // Written to the app's own external files folder under the file name in R.string.CONFIG;
        // the next test shows the same file elsewhere is ignored.
        Files.write(new File(app.getExternalFilesDir(null), app.getString(R.string.CONFIG)).toPath(), config.getBytes());
        open();
        key(KeyEvent.KEYCODE_1);
        assertEquals("com.example.radio", started().getComponent().getPackageName());
        key(KeyEvent.KEYCODE_3);
        assertTrue(started().hasCategory("android.intent.category.INFO"));
        // A key with no entry in the config must start nothing.
        key(KeyEvent.KEYCODE_5);
        assertNull(started());
        key(KeyEvent.KEYCODE_2);
        // The command may finish after onKeyUp returns, so the loop polls up to 50 times at 100
        // ms, about 5 s in all, before failing.
        for (int i = 0; i < 50 && !mark.exists(); i++) Thread.sleep(100);
        assertTrue(mark.exists());
    }

    @Test
    public void digitKeysDoNothingWithoutAConfigFileInTheAppsOwnFolder() throws Exception {
        String config = "{\"keys\":{\"KEYCODE_1\":{\"action\":\"app\",\"package\":\"com.example.radio\",\"category\":\"\"}}}";
        // Same file name and content as above, but in the external storage root rather than the
        // app's folder.
        Files.write(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.CONFIG)).toPath(), config.getBytes());
        open();
        key(KeyEvent.KEYCODE_1);
        assertNull(started());
    }

    @Test
    public void playerScreenOpensAndItsBackReturnsHome() {
        // showPlayList only asks for an activity; the recorded intent is then used to build
        // PlayerActivity by hand.
        new AppMgr(app).showPlayList();
        Intent intent = started();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Relies on the layout's order: the back button is the first child of the first view
        // inside the content frame.
        Button back = (Button) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void messageBroadcastShowsItsTextEveryTime() {
        for (int i = 1; i <= 2; i++) {
            // No activity is opened in this test, so the broadcast must reach a receiver that
            // exists without one.
            app.sendBroadcast(new Intent("lv.car.bcu.MESSAGE").putExtra("MESSAGE", "Service due"));
            // Delivers the broadcast and the toast it causes before counting.
            ShadowLooper.idleMainLooper();
            // The count must equal the loop number, so repeating the same text still shows a
            // second toast.
            assertEquals(i, ShadowToast.shownToastCount());
            // The toast uses a custom view, and the text is read from its toastText view.
            TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
            assertEquals("Service due", text.getText().toString());
        }
    }

    @Test
    public void toastShowsOnlyChangedTextUnlessForced() {
        ToastMgr toast = new ToastMgr(app);
        toast.setText("Left turn", false);
        toast.show();
        // Same text with false is not shown again, so the count stays at 1 after two show() calls.
        toast.setText("Left turn", false);
        toast.show();
        assertEquals(1, ShadowToast.shownToastCount());
        // true forces the same text through, so the count rises to 2.
        toast.setText("Left turn", true);
        toast.show();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void unknownPackageHasNoLabelAndAppWithoutLauncherStartsNothing() {
        AppMgr apps = new AppMgr(app);
        // An unknown package gives the fixed label N/A rather than null or an exception.
        assertEquals("N/A", apps.getLabel("com.example.absent"));
        apps.launchApp("com.example.service");
        assertNull(started());
    }
}

/*
 * Checks how the home screen follows the in-process audio service host. Each test resets the
 * device, plugs in sources, sets play queues and opens MainActivity. It then drives the screen
 * with host events, key releases and popup clicks, idling the main looper after each so that the
 * callbacks reach the views. The asserts read the track and time texts, the latest toast or
 * dialog, the current source and the next started activity.
 */
package lv.car.bcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renrinix.asteroid.audio.service.AudioAccess;
import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.Source;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The audio service's events and sources on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Set by each open(); the helpers read views from it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        Device.reset();
    }

    private void open() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first source and metadata callbacks reach the views before any assert.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void key(int keyCode) {
        // Sends only the key-up, with a matching event, and then idles so the resulting dialog or
        // activity start is in place.
        home.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog popup() {
        // The source popup is expected to be the latest dialog, and it is cast to AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Source current() {
        // Builds a fresh AudioAccess with a no-op listener for each lookup.
        return new AudioAccess(RuntimeEnvironment.getApplication(), s -> { }).getCurrentSource();
    }

    @Test
    public void playedTrackIsShownWithItsTimes() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.setPlayQueue("S1", Arrays.asList(new Metadata(1, "Song.mp3", "Artist", "Album"),
                new Metadata(2, "Artist - Other.wma", "Artist", "Album")));
        open();
        AudioServiceHost.playEntry(0, 185);
        ShadowLooper.idleMainLooper();
        assertEquals("Artist - Song", text(R.id.textTrack));
        // The 185 passed to playEntry shows as 3:05 (185 s is 3 min 5 s), with elapsed time
        // starting at 0:00.
        assertEquals("0:00/3:05", text(R.id.textTrackTime));

        AudioServiceHost.playEntry(1, 65);
        ShadowLooper.idleMainLooper();
        assertEquals("Artist - Other", text(R.id.textTrack));
    }

    @Test
    public void lineInSourceShowsLineIn() {
        Source lineIn = AudioServiceHost.plugIn(3, "AUX", 9, false, true);
        open();
        new AudioAccess(home, s -> { }).playSource(lineIn, false);
        ShadowLooper.idleMainLooper();
        assertEquals("Line in", text(R.id.textTrack));
        // A line-in source shows the fixed "Line in" text and an empty time.
        assertEquals("", text(R.id.textTrackTime));
    }

    @Test
    public void titleToastsWhileAnotherAppIsInFront() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.setPlayQueue("S1", Collections.singletonList(new Metadata(1, "Road", "Band", "A")));
        open();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // Makes another app's activity the top of the running tasks, so the home screen reports
        // the new title with a toast.
        shadowOf(am).setTasks(Collections.singletonList(task));
        AudioServiceHost.playEntry(0, 100);
        ShadowLooper.idleMainLooper();
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("Band - Road", toastText.getText().toString());
    }

    @Test
    public void sourcePopupPlaysAnotherSourceAndOpensTheCurrentOnesList() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(2, "iPod", 8, true, true);
        AudioServiceHost.plugIn(3, "AUX", 9, false, false);
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListAdapter rows = popup().getListView().getAdapter();
        // Of the three plugged sources, the popup lists two, with iPod at row 1 and its own icon.
        assertEquals(2, rows.getCount());
        assertEquals("iPod", rows.getItem(1));
        ImageView icon = rows.getView(1, null, popup().getListView()).findViewById(R.id.icon);
        assertEquals(R.drawable.source_ipod, shadowOf(icon.getDrawable()).getCreatedFromResId());

        shadowOf(popup()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("S2", current().getId());

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Clicking the row of the source that is already current opens its current list rather
        // than switching source.
        shadowOf(popup()).clickOnItem(1);
        Intent list = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("com.renrinix.showCurrentList", list.getAction());
        assertEquals("S2", ((Source) list.getParcelableExtra("source")).getId());
    }

    @Test
    public void searchOpensThePlayListOrWithoutSourceThePopup() {
        Source usb = AudioServiceHost.plugIn(1, "USB", 1, true, true);
        open();
        key(KeyEvent.KEYCODE_SEARCH);
        // With no current source, search opens the source popup (one row) and starts no activity.
        assertEquals(1, popup().getListView().getAdapter().getCount());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());

        new AudioAccess(home, s -> { }).playSource(usb, false);
        ShadowLooper.idleMainLooper();
        // Once USB is current, clickPlayer starts the current list activity.
        home.clickPlayer(null);
        Intent list = shadowOf(home.getApplication()).getNextStartedActivity();
        assertNotNull(list);
        assertEquals("com.renrinix.showCurrentList", list.getAction());
    }
}

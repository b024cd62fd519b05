/*
 * Drives the media list activity against a real media provider under Robolectric. setUp clears the
 * device, registers the provider, plugs in a USB source whose rows use id "S1" and seeds four
 * tracks. Each test then opens the activity with an intent that carries the source and an action.
 * Device.settle follows each open, click and status update, because queries run on background
 * loopers and their results reach the views through the main looper. The helpers read the header,
 * the count and the row text from the list adapter's cursors. The later tests call the list
 * controller, the cursor wrappers, the adapter, the list view and the HSTI manager directly.
 */
package com.renrinix.mediaList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.AudioAccess;
import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.guilib.widget.CheckedRelativeLayout;

import android.database.MatrixCursor;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renrinix.asteroid.mediaList.MediaListController;
import com.renrinix.asteroid.mediaList.MediaListManagerFactory;
import com.renrinix.asteroid.mediaList.MediaListManagerHSTI;
import com.renrinix.asteroid.mediaList.Translation;
import com.renrinix.hsti.Sdk_hstiActivity;
import com.renrinix.hsti.router.GenericSystemEvt;
import com.renrinix.hsti.router.SystemEvt;
import com.renrinix.mediaList.cursor.CursorWrapperUpnp;
import com.renrinix.mediaList.cursor.SimpleCursorAdapterFilterTrack;
import com.renrinix.platform.provider.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lv.car.bcu.Device;
import lv.car.bcu.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The media list of a source, its current list and its states, through the media database. */
@RunWith(RobolectricTestRunner.class)
public class MediaListAppTest {
    /**
     * Plugged in by setUp with first argument 1; the tests address it as "S1" in host updates and
     * library rows.
     */
    private Source usb;
    /**
     * Set by each open(), so a second open() in a test points every helper at the new activity.
     */
    private MediaListApp app;

    @Before
    public void setUp() throws Exception {
        // Clears the audio sources and the process-wide managers, so that nothing from an earlier
        // test's application is left.
        Device.reset();
        MediaLibrary.register();
        usb = AudioServiceHost.plugIn(1, "USB", 1, true, true);
        MediaLibrary lib = new MediaLibrary("S1");
        // The seed gives Aurora three tracks over albums Skies (2) and Light (1), and Brook one
        // track; the "2 artists", "2 albums" and "4 songs" counts come from this.
        lib.track("Dawn", "Aurora", "Skies");
        lib.track("Dusk", "Aurora", "Skies");
        lib.track("Noon", "Aurora", "Light");
        lib.track("Rain", "Brook", "Water");
    }

    private ActivityController<MediaListApp> open(Source source, String action) {
        Intent intent = new Intent(action).putExtra("source", source);
        // setup() takes the activity through create, start, resume and visible before the list has
        // loaded.
        ActivityController<MediaListApp> c = Robolectric.buildActivity(MediaListApp.class, intent).setup();
        app = c.get();
        // Without this the first query's rows would not yet be bound and the count asserts would
        // see an empty adapter.
        Device.settle();
        return c;
    }

    private String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    private MediaListListView list() {
        return app.findViewById(R.id.listView);
    }

    private String row(int position) {
        // Expects each adapter item to be a Cursor whose column 1 holds the row's display text.
        return ((Cursor) list().getAdapter().getItem(position)).getString(1);
    }

    private void pick(int position) {
        ListAdapter a = list().getAdapter();
        // Builds a fresh row view and clicks it with its position and id, as a tap would; the
        // settle lets the next level's query finish.
        list().performItemClick(a.getView(position, null, list()), position, a.getItemId(position));
        Device.settle();
    }

    @Test
    public void browsesArtistsAlbumsSongsAndBack() {
        open(usb, "com.renrinix.mediaList");
        assertEquals("USB/", text(R.id.header_textView));
        // The root lists four categories: row 0 opens artists, row 2 opens songs (see openSongs)
        // and row 3 opens folders.
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("Artists", row(0));
        pick(0);
        assertEquals("USB/ARTISTS/", text(R.id.header_textView));
        assertEquals("2 artists", text(R.id.numberOfElements_textView));
        assertEquals("All", row(0));
        assertEquals("Aurora", row(1));
        // Row 0 of the artists level is the "All" row, so Aurora is at 1.
        pick(1);
        assertEquals("USB/ARTISTS/AURORA/", text(R.id.header_textView));
        assertEquals("2 albums", text(R.id.numberOfElements_textView));
        assertEquals("Light", row(1));
        // At the albums level the order is All, Light, Skies, so position 2 opens Skies with its
        // two songs.
        pick(2);
        assertEquals("USB/ARTISTS/AURORA/SKIES/", text(R.id.header_textView));
        assertEquals("2 songs", text(R.id.numberOfElements_textView));
        assertEquals("Dawn", row(0));
        assertEquals(View.VISIBLE, app.findViewById(R.id.backButton).getVisibility());

        // The back button and two back keys climb three levels: songs, then albums, then artists,
        // then the root.
        app.findViewById(R.id.backButton).performClick();
        Device.settle();
        assertEquals("USB/ARTISTS/AURORA/", text(R.id.header_textView));
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        Device.settle();
        assertEquals("USB/", text(R.id.header_textView));
        assertEquals(View.INVISIBLE, app.findViewById(R.id.backButton).getVisibility());
        // At the root the back key moves the task to the back instead of climbing further.
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(app).isTaskMovedToBack());
    }

    @Test
    public void browsesFoldersWithinFoldersAndHidesUnreadableUpnpItems() {
        MediaLibrary lib = new MediaLibrary("S1");
        // A folder's own path is its parent path plus its id plus "/", so with Rock as id 1 and
        // Live as id 2, Encore's "/1/2/" places it inside Live.
        long rock = lib.folder("Rock", "/");
        long live = lib.folder("Live", "/" + rock + "/");
        lib.track("Opening", "Aurora", "Stage", "/" + rock + "/", 1, 1);
        lib.track("Encore", "Aurora", "Stage", "/" + rock + "/" + live + "/", 1, 1);
        open(usb, "com.renrinix.mediaList");
        pick(3);
        assertEquals("USB/FOLDERS/", text(R.id.header_textView));
        assertEquals("Rock", row(0));
        pick(0);
        // Inside Rock the subfolder is listed before the track: Live, then Opening.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Live", row(0));
        assertEquals("Opening", row(1));
        pick(0);
        assertEquals("USB/FOLDERS/ROCK/LIVE/", text(R.id.header_textView));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Encore", row(0));

        // Runs AsyncTasks inline, so the UPnP cursor's parsing finishes during the settles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Source nas = AudioServiceHost.plugIn(2, "NAS", 11, true, true);
        MediaLibrary upnp = new MediaLibrary("S2");
        upnp.folder("Shared", "/");
        // Stream and Locked differ only in upnp_readable; only Stream is expected among the rows.
        upnp.track("Stream", "Aurora", "Net", "/", 145, 1);
        upnp.track("Locked", "Aurora", "Net", "/", 145, 0);
        open(nas, "com.renrinix.mediaList");
        // The NAS root shows one row, unlike the USB root's four, and that row leads to Shared and
        // Stream with Locked hidden.
        assertEquals(1, list().getAdapter().getCount());
        pick(0);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Shared", row(0));
        assertEquals("Stream", row(1));
    }

    private ActivityController<MediaListApp> openSongs() {
        ActivityController<MediaListApp> c = open(usb, "com.renrinix.mediaList");
        // Opens the songs category, which lists every track of the source.
        pick(2);
        return c;
    }

    private static Source service(String id) {
        // Builds a fresh AudioAccess with a no-op listener and looks up the source by id; it
        // returns null when no source matches.
        for (Source s : new AudioAccess(RuntimeEnvironment.getApplication(), st -> { }).getSources(false)) {
            if (s.getId().equals(id)) return s;
        }
        return null;
    }

    @Test
    public void pickedSongPlaysInItsContextAndThePlayerFollows() {
        // The home activity is created first so that it is alive to show the track the list
        // starts.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSongs();
        assertEquals("4 songs", text(R.id.numberOfElements_textView));
        Button nowPlaying = app.findViewById(R.id.nowPlayingButton);
        assertEquals(View.INVISIBLE, nowPlaying.getVisibility());
        // In title order Dawn, Dusk, Noon, Rain the pick is Noon, so the whole four-song list
        // becomes the queue and playback starts at index 2.
        pick(2);
        assertEquals("Aurora - Noon", ((TextView) home.findViewById(lv.car.bcu.R.id.textTrack)).getText().toString());
        assertEquals(4, AudioServiceHost.getPlayQueue().size());
        assertEquals(2, AudioServiceHost.getPlayingIndex());
        assertEquals(View.VISIBLE, nowPlaying.getVisibility());
        // The player is not started at once; after 200 ms of main-looper time it is started with
        // switch_source set.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.renrinix.mediaplayer", player.getAction());
        assertTrue(player.getBooleanExtra("switch_source", false));
    }

    @Test
    public void currentListChecksThePlayingEntryAndPlaysThePickedOne() {
        openSongs();
        pick(1);
        // After playing Dusk (index 1), the showCurrentList action lists the play queue and checks
        // that entry's row.
        open(usb, "com.renrinix.showCurrentList");
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("Dawn", row(0));
        assertTrue(((CheckedRelativeLayout) list().getAdapter().getView(1, null, list())).isChecked());
        assertFalse(((CheckedRelativeLayout) list().getAdapter().getView(0, null, list())).isChecked());
        // Picking in the current list only moves the playing index, here to 0.
        pick(0);
        assertEquals(0, AudioServiceHost.getPlayingIndex());
    }

    @Test
    public void nowPlayingOrResumeStartsThePlayer() {
        openSongs();
        pick(1);
        // Once a track has played, the reopened list shows the button with the now-playing text.
        open(usb, "com.renrinix.mediaList");
        Button button = app.findViewById(R.id.nowPlayingButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(app.getString(R.string.DISP_TEXT_NOW_PLAYING_BUTTON), button.getText().toString());
        button.performClick();
        assertEquals("com.renrinix.mediaplayer", shadowOf(app).getNextStartedActivity().getAction());

        // The Radio source gets id "S5" from its first argument; after the host update its list
        // shows the resume text, and clicking it starts the player and makes Radio the current
        // source.
        Source radio = AudioServiceHost.plugIn(5, "Radio", 7, false, true);
        AudioServiceHost.update("S5", 0, 2, 2);
        ShadowLooper.idleMainLooper();
        open(service("S5"), "com.renrinix.mediaList");
        button = app.findViewById(R.id.nowPlayingButton);
        assertEquals(app.getString(R.string.DISP_TEXT_RESUME_BUTTON), button.getText().toString());
        button.performClick();
        assertEquals("com.renrinix.mediaplayer", shadowOf(app).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
        assertEquals(radio, new AudioAccess(app, st -> { }).getCurrentSource());
    }

    /** The songs list with four songs for each letter too, laid out in the activity's window. */
    private void openLongSongs() {
        MediaLibrary lib = new MediaLibrary("S1");
        // Adds 26 letters times 4 tracks, 104 rows named "a 1" to "z 4", so the list is long
        // enough for fast scroll and for filter jumps.
        for (char c = 'a'; c <= 'z'; c++) {
            for (int i = 1; i <= 4; i++) lib.track(c + " " + i, "Choir", "Alphabet");
        }
        openSongs();
    }

    @Test
    public void filterTextSelectsTheFirstRowAtOrAfterItLater() {
        openLongSongs();
        int n = 0;
        while (!row(n).toLowerCase().startsWith("n")) n++;
        app.onFilterChanged("n");
        // At 399 ms the list has not moved; one more millisecond, 400 ms in all, brings the jump
        // to row n.
        ShadowLooper.idleMainLooper(399, TimeUnit.MILLISECONDS);
        Device.settle();
        assertEquals(0, list().getFirstVisiblePosition());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Device.settle();
        assertEquals(n, list().getFirstVisiblePosition());
    }

    @Test
    public void flingingALongListShowsTheFirstLetter() {
        openLongSongs();
        assertTrue(list().isFastScrollEnabled());
        TextView letter = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getWindowManager())).getViews()) {
            // The letter overlay is the TextView added straight to the window manager without a
            // parent View; the last such view is kept.
            if (v instanceof TextView && !(v.getParent() instanceof View)) letter = (TextView) v;
        }
        app.onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // A fling followed by a scroll whose first visible row is 12 shows row 12's first letter
        // in upper case; one second later the overlay is hidden again.
        app.onScroll(list(), 12, list().getChildCount(), list().getAdapter().getCount());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(row(12).substring(0, 1).toUpperCase(), letter.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    @Test
    public void databaseStatesShowOrHideTheLoaderReloadOrClose() {
        open(usb, "com.renrinix.mediaList");
        pick(0);
        // Each host update below changes only the third argument, and the asserts record what each
        // value leads to: loader dialog and wake lock, dismissal and release, a toast with a
        // return to the root, and finally a finished activity.
        AudioServiceHost.update("S1", 0, 1, 0);
        Device.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        AudioServiceHost.update("S1", 0, 4, 0);
        Device.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        AudioServiceHost.update("S1", 0, 3, 0);
        // The insert happens between the two updates, so the reload that follows has new data to
        // report.
        new MediaLibrary("S1").track("Thunder", "Cloud", "Storm");
        AudioServiceHost.update("S1", 0, 2, 0);
        Device.settle();
        assertEquals(app.getString(R.string.XTEXT_UPDATED_DATA), ShadowToast.getTextOfLatestToast());
        assertEquals("USB/", text(R.id.header_textView));
        AudioServiceHost.update("S1", 0, 0, 0);
        Device.settle();
        assertTrue(app.isFinishing());
    }

    @Test
    public void loadedListShowsNoLoaderAndKeepsItsRowsLater() {
        open(usb, "com.renrinix.mediaList");
        pick(0);
        // Even after 21 seconds no loader dialog has been created, and the artists level still
        // holds All plus two artists.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("Aurora", row(1));
    }

    @Test
    public void removedSourceClosesTheList() {
        open(usb, "com.renrinix.mediaList");
        // Removing the source the list belongs to finishes the activity.
        AudioServiceHost.remove("S1");
        ShadowLooper.idleMainLooper();
        assertTrue(app.isFinishing());
    }

    @Test
    public void anotherCurrentSourceSendsTheStoppedListBack() {
        Source ipod = AudioServiceHost.plugIn(2, "iPod", 8, true, true);
        ActivityController<MediaListApp> c = open(usb, "com.renrinix.mediaList");
        AudioAccess service = new AudioAccess(app, st -> { });
        // While the activity is resumed, another source becoming current leaves it in front.
        service.playSource(ipod, false);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(app).isTaskMovedToBack());
        c.pause().stop();
        service.playSource(usb, false);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(app).isTaskMovedToBack());
        // Only a switch away from the USB source while the activity is stopped moves its task to
        // the back; the switch back to USB before it did not.
        service.playSource(ipod, false);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).isTaskMovedToBack());
    }

    @Test
    public void allRowShowsTheAllTextThatTheListSent() {
        open(usb, "com.renrinix.mediaList");
        pick(0);
        assertEquals(app.getString(R.string.DISP_TEXT_ALL), row(0));
    }

    @Test
    public void anUpdatedListIsPushedOnlyOnce() throws Exception {
        // Runs the list controller without the activity: set the language, start on the USB
        // source's categories, select once, then show the last stack; the depth stays 2.
        MediaListController lists = new MediaListController(RuntimeEnvironment.getApplication());
        Translation texts = new Translation();
        texts.setTextAll("All");
        lists.setLanguage(texts);
        lists.start(usb, R.xml.categories);
        Device.settle();
        lists.select(0, 0, 0);
        Device.settle();
        lists.showLastStack();
        Device.settle();
        assertEquals(2, lists.getMediaListStackDepth());
    }

    @Test
    public void songsFoundThroughTheStoreHelperWithAFilter() {
        MediaStoreHelper.TracksUri songs = MediaStoreHelper.getTracks("S1");
        songs.setArtistId(1);
        songs.filterTitle("Du", false);
        // Without the second flag, filterTitle turns the text into a prefix pattern, "Du" into
        // "Du%".
        assertEquals("Du%", songs.getSelectionArgs()[1]);
        songs.filterTitle("Dusk", true);
        Cursor found = RuntimeEnvironment.getApplication().getContentResolver().query(songs.getUri(),
                new String[] {"_id", "title"}, songs.getSelection(), songs.getSelectionArgs(), "title ASC");
        // With the flag set, the query returns three rows for the artist, and the extras report
        // position 1 for the filtered title.
        assertEquals(3, found.getCount());
        assertEquals(1, found.getExtras().getInt("Browsing position"));
    }

    @Test
    public void upnpRowsAreWalkedOnlyOnceParsedAndFromTheStartAgain() {
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "type", "upnp_readable"});
        rows.addRow(new Object[] {1, "Stream", 145, 1});
        rows.addRow(new Object[] {2, "Locked", 145, 0});
        rows.addRow(new Object[] {3, "Shared", 0, 0});
        List<Runnable> parse = new ArrayList<>();
        // Queues the parse task instead of running it, so the wrapper can be checked before and
        // after parsing.
        ShadowPausedAsyncTask.overrideExecutor(parse::add);
        CursorWrapperUpnp upnp = new CursorWrapperUpnp(RuntimeEnvironment.getApplication(), null, rows);
        // Before parsing the wrapper has no rows to walk.
        assertFalse(upnp.moveToNext());
        parse.get(0).run();
        ShadowLooper.idleMainLooper();
        // After parsing, the unreadable Locked row is dropped: Stream and the folder remain.
        assertEquals(2, upnp.getCount());
        while (upnp.moveToNext()) { }
        // Moving back before the first row lets a new walk start again at Stream.
        upnp.moveToPosition(-1);
        assertTrue(upnp.moveToNext());
        assertEquals("Stream", upnp.getString(1));
    }

    @Test
    public void adapterWithoutFlagsDoesNotQueryAgainOnAChange() {
        class Rows extends MatrixCursor {
            int requeries;
            Rows() { super(new String[] {"_id", "title"}); }
            /**
             * Counts every requery, so the assert can show that the adapter never asked for one.
             */
            @Override public boolean requery() { requeries++; return super.requery(); }
            void change() { onChange(true); }
        }
        Rows rows = new Rows();
        rows.addRow(new Object[] {1, "Dawn"});
        new SimpleCursorAdapterFilterTrack(RuntimeEnvironment.getApplication(), R.layout.basic_icon_list_item_no_left_padding,
                rows, new String[] {"title"}, new int[] {R.id.text1}, 0, null, null, usb);
        rows.change();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.requeries);
    }

    @Test
    public void headerRowsDoNotMoveTheFocusedRow() {
        MediaListListView view = new MediaListListView(RuntimeEnvironment.getApplication());
        // The header occupies list position 0, so every item's list position is its adapter
        // position plus one.
        view.addHeaderView(new TextView(RuntimeEnvironment.getApplication()));
        view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[] {"Dawn", "Dusk", "Noon", "Rain"}));
        view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        MediaListManagerFactory.getMediaListManager(RuntimeEnvironment.getApplication()).setPositionInCurrentList(2);
        view.focusTheCurrentPlayingSource();
        // Current-list position 2 is checked at list position 3; a second call leaves the check
        // there.
        assertEquals(3, view.getCheckedItemPosition());
        view.focusTheCurrentPlayingSource();
        assertEquals(3, view.getCheckedItemPosition());
    }

    @Test
    public void configurationChangeKeepsOneLetterOverlay() {
        open(usb, "com.renrinix.mediaList");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getWindowManager());
        int before = windows.getViews().size();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        // A configuration change leaves the window's view count unchanged, so the letter overlay
        // is not added a second time.
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void hstiManagerAnswersForTheSourceAskedAndIsReadyOnceTheHostConnects() {
        MediaListManagerHSTI lists = new MediaListManagerHSTI(RuntimeEnvironment.getApplication());
        Source ipod = AudioServiceHost.plugIn(2, "iPod", 8, true, true);
        // isFilterable answers for the source passed in, not for the one set on the manager: iPod
        // gives false before any setSource, and USB gives true after iPod is set.
        assertFalse(lists.isFilterable("media", ipod));
        lists.setSource(ipod);
        assertTrue(lists.isFilterable("media", usb));
        assertFalse(lists.isManagerReady());
        lists.onSysEvt(new GenericSystemEvt() {
            @Override public int getId() { return SystemEvt.HSTISERVICE_HOSTCONNECTED; }
        });
        // The manager becomes ready only once the host-connected system event arrives.
        assertTrue(lists.isManagerReady());
        Robolectric.buildActivity(Sdk_hstiActivity.class).setup();
    }
}

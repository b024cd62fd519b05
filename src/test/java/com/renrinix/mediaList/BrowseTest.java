package com.renrinix.mediaList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Source;

import lv.car.bcu.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** M4, M5: browsing a source's media list through the media database. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private Source usb;
    private MediaListApp app;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        MediaLibrary.register();
        usb = AudioServiceHost.plugIn(1, "USB", 1, true, true);
        MediaLibrary lib = new MediaLibrary("S1");
        lib.track("Dawn", "Aurora", "Skies");
        lib.track("Dusk", "Aurora", "Skies");
        lib.track("Noon", "Aurora", "Light");
        lib.track("Rain", "Brook", "Water");
    }

    private ActivityController<MediaListApp> open(Source source, String action) {
        Intent intent = new Intent(action).putExtra("source", source);
        ActivityController<MediaListApp> c = Robolectric.buildActivity(MediaListApp.class, intent).setup();
        app = c.get();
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
        return ((Cursor) list().getAdapter().getItem(position)).getString(1);
    }

    private void pick(int position) {
        ListAdapter a = list().getAdapter();
        list().performItemClick(a.getView(position, null, list()), position, a.getItemId(position));
        Device.settle();
    }

    @Test
    public void browsesArtistsAlbumsSongsAndBack() {
        ActivityController<MediaListApp> c = open(usb, "com.renrinix.mediaList");
        assertEquals("USB/", text(R.id.header_textView));
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("Artists", row(0));
        pick(0);
        assertEquals("USB/ARTISTS/", text(R.id.header_textView));
        assertEquals("2 artists", text(R.id.numberOfElements_textView));
        assertEquals("All", row(0));
        assertEquals("Aurora", row(1));
        pick(1);
        assertEquals("USB/ARTISTS/AURORA/", text(R.id.header_textView));
        assertEquals("2 albums", text(R.id.numberOfElements_textView));
        assertEquals("Light", row(1));
        pick(2);
        assertEquals("USB/ARTISTS/AURORA/SKIES/", text(R.id.header_textView));
        assertEquals("2 songs", text(R.id.numberOfElements_textView));
        assertEquals("Dawn", row(0));
        assertEquals(View.VISIBLE, app.findViewById(R.id.backButton).getVisibility());

        app.findViewById(R.id.backButton).performClick();
        Device.settle();
        assertEquals("USB/ARTISTS/AURORA/", text(R.id.header_textView));
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        Device.settle();
        assertEquals("USB/", text(R.id.header_textView));
        assertEquals(View.INVISIBLE, app.findViewById(R.id.backButton).getVisibility());
        app.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(app).isTaskMovedToBack());
    }

    @Test
    public void browsesFoldersWithinFoldersAndHidesUnreadableUpnpItems() {
        MediaLibrary lib = new MediaLibrary("S1");
        long rock = lib.folder("Rock", "/");
        long live = lib.folder("Live", "/" + rock + "/");
        lib.track("Opening", "Aurora", "Stage", "/" + rock + "/", 1, 1);
        lib.track("Encore", "Aurora", "Stage", "/" + rock + "/" + live + "/", 1, 1);
        open(usb, "com.renrinix.mediaList");
        pick(3);
        assertEquals("USB/FOLDERS/", text(R.id.header_textView));
        assertEquals("Rock", row(0));
        pick(0);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Live", row(0));
        assertEquals("Opening", row(1));
        pick(0);
        assertEquals("USB/FOLDERS/ROCK/LIVE/", text(R.id.header_textView));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Encore", row(0));

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Source nas = AudioServiceHost.plugIn(2, "NAS", 11, true, true);
        MediaLibrary upnp = new MediaLibrary("S2");
        upnp.folder("Shared", "/");
        upnp.track("Stream", "Aurora", "Net", "/", 145, 1);
        upnp.track("Locked", "Aurora", "Net", "/", 145, 0);
        open(nas, "com.renrinix.mediaList");
        assertEquals(1, list().getAdapter().getCount());
        pick(0);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Shared", row(0));
        assertEquals("Stream", row(1));
    }
}

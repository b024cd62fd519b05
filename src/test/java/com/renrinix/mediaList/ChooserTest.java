/*
 * Starts SourceChooserActivity with a content address whose path is a source type, then checks
 * what it does with the matching sources from AudioServiceHost. It may list them, start the media
 * list or the media player, show line-in toasts, or finish. Each test begins with Device.reset,
 * and nothing happens until the main looper runs.
 */
package com.renrinix.mediaList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import com.renrinix.asteroid.audio.service.AudioAccess;
import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManagerFactory;

import lv.car.bcu.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The source chooser started for a source type. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {
    @Before
    public void setUp() throws Exception {
        Device.reset();
    }

    /** Started and resumed; the media manager gets ready when the main looper runs. */
    private static ActivityController<SourceChooserActivity> chooser(String path) {
        // The path after the authority is the source type, for example /1 or /9.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.renrinix.mediaList" + path));
        return Robolectric.buildActivity(SourceChooserActivity.class, intent).create().start().resume();
    }

    private static SourceChooserActivity choose(String path) {
        return chooser(path).get();
    }

    private static Source current() {
        // A fresh AudioAccess with a no-op status reads the source the service now plays.
        return new AudioAccess(RuntimeEnvironment.getApplication(), s -> { }).getCurrentSource();
    }

    @Test
    public void severalSourcesAreListedOnceTheManagerIsReady() {
        AudioServiceHost.plugIn(1, "USB front", 1, true, true);
        AudioServiceHost.plugIn(2, "USB rear", 1, true, true);
        AudioServiceHost.plugIn(3, "iPod", 8, true, true);
        SourceChooserActivity chooser = choose("/1");
        // The list is empty until the looper runs. It then holds only the two type-1 sources, in
        // the order they were plugged in, and the chooser stays open because there is a choice.
        assertEquals(0, chooser.getListAdapter().getCount());
        ShadowLooper.idleMainLooper();
        ListAdapter list = chooser.getListAdapter();
        assertEquals(2, list.getCount());
        assertEquals("USB front", list.getItem(0).toString());
        assertEquals("USB rear", list.getItem(1).toString());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void aSingleSourceIsBrowsedOrLaunchedAndNoneCloses() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(7, "Radio", 7, false, true);
        SourceChooserActivity browse = choose("/1");
        ShadowLooper.idleMainLooper();
        // With one matching source, the USB source is browsed through the media list with that
        // source as extra and the radio is played and made current. A type with no source starts
        // nothing, and each chooser finishes.
        Intent list = shadowOf(browse).getNextStartedActivity();
        assertEquals("com.renrinix.mediaList", list.getAction());
        assertEquals("S1", ((Source) list.getParcelableExtra("source")).getId());
        assertTrue(browse.isFinishing());

        SourceChooserActivity play = choose("/7");
        ShadowLooper.idleMainLooper();
        assertEquals("com.renrinix.mediaplayer", shadowOf(play).getNextStartedActivity().getAction());
        assertEquals("S7", current().getId());
        assertTrue(play.isFinishing());

        SourceChooserActivity none = choose("/2");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(none.isFinishing());
    }

    @Test
    public void pickingASourceBrowsesOrLaunchesIt() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(4, "Phone", 1, false, true);
        SourceChooserActivity chooser = choose("/1");
        ShadowLooper.idleMainLooper();
        // Row 1 is the Phone source, which is launched in the player; row 0 is the USB source,
        // which is browsed.
        shadowOf(chooser.getListView()).performItemClick(1);
        assertEquals("com.renrinix.mediaplayer", shadowOf(chooser).getNextStartedActivity().getAction());
        assertEquals("S4", current().getId());

        chooser = choose("/1");
        ShadowLooper.idleMainLooper();
        shadowOf(chooser.getListView()).performItemClick(0);
        Intent list = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.renrinix.mediaList", list.getAction());
        assertEquals("S1", ((Source) list.getParcelableExtra("source")).getId());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void lineInIsActivatedThenLaunchedOnceConnected() {
        AudioServiceHost.plugIn(9, "AUX", 9, false, false);
        SourceChooserActivity chooser = choose("/9");
        ShadowLooper.idleMainLooper();
        // The first choice of this line-in shows a delayed-launch toast, then an activated toast,
        // then starts the player; a second choice adds only one toast before launching.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.DISP_TEXT_POPUP_LINEIN_LAUNCH_DELAYED)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.DISP_TEXT_POPUP_LINEIN_ACTIVATED),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("com.renrinix.mediaplayer", shadowOf(chooser).getNextStartedActivity().getAction());
        assertEquals("S9", current().getId());

        SourceChooserActivity again = choose("/9");
        ShadowLooper.idleMainLooper();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("com.renrinix.mediaplayer", shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void lineInListKeepsEveryLineInWhenOneIsUpdated() {
        AudioServiceHost.plugIn(9, "AUX front", 9, false, false);
        AudioServiceHost.plugIn(10, "AUX rear", 9, false, false);
        SourceChooserActivity chooser = choose("/9");
        ShadowLooper.idleMainLooper();
        assertEquals(2, chooser.getListAdapter().getCount());
        // After S10 is updated the list still has both line-in rows, with the updated one in
        // place.
        AudioServiceHost.update("S10", 0, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, chooser.getListAdapter().getCount());
        assertEquals("AUX rear", chooser.getListAdapter().getItem(1).toString());
    }

    @Test
    public void aClosedChooserLeavesTheManagerAndABadAddressDoesNotCrashIt() {
        AudioServiceHost.plugIn(1, "USB", 1, true, true);
        ActivityController<SourceChooserActivity> c = chooser("/1");
        ShadowLooper.idleMainLooper();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // removeListener returns false because the destroyed chooser has already removed its own
        // listener from the manager.
        assertFalse(MediaManagerFactory.getMediaManager().removeListener(c.get().mMediaListener));

        // An intent with no data and a path that is not a number must both be handled without
        // throwing.
        Robolectric.buildActivity(SourceChooserActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
        choose("/usb");
        ShadowLooper.idleMainLooper();
    }
}

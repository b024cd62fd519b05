/*
 * Drives MediaPlayerControler against AudioServiceHost and records each observer callback as a
 * short string, so a test compares the exact list of callbacks one call produces. Setup plugs a
 * USB source (id 1, type 1) and a radio (id 2, type 7) and queues two tracks for S1. Callbacks
 * reach observers only when the main looper runs.
 */
package com.renrinix.asteroid.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.common.MediaPlayerControler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lv.car.bcu.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Playback control for callers, through MediaPlayerControler and the factory's MediaManager. */
@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback writes one line: the state number, repeat then random, progress over length,
     * the changed mask in hex, or the title and mask.
     */
    private final MediaObserverDummy observer = new MediaObserverDummy() {
        @Override public void onStateChanged(PlayerInfo p) { events.add("state " + p.getState()); }
        @Override public void onModeChanged(int repeat, int random) { events.add("mode " + repeat + "," + random); }
        @Override public void onTrackProgress(int progress, int length) { events.add("progress " + progress + "/" + length); }
        @Override public void onPlayerInfoChanged(PlayerInfo p, int changed) { events.add("info " + Integer.toHexString(changed)); }
        @Override public void onMetadataChanged(Metadata m, int changed) { events.add("meta " + m.getTitle() + " " + changed); }
        @Override public void onSourceChanged(Source s) { events.add("source " + s.getId()); }
    };
    private Application app;
    private MediaPlayerControler control;
    private Source usb;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        app = RuntimeEnvironment.getApplication();
        usb = AudioServiceHost.plugIn(1, "USB", 1, true, true);
        AudioServiceHost.plugIn(2, "Radio", 7, false, false);
        AudioServiceHost.setPlayQueue("S1", Arrays.asList(new Metadata(1, "One", "A", "B"),
                new Metadata(2, "Two", "A", "B")));
        control = new MediaPlayerControler(app);
    }

    /**
     * Clears the log, makes the call and runs the main looper once so queued callbacks arrive. It
     * returns a copy, so later calls cannot change the result.
     */
    private List<String> run(Runnable call) {
        events.clear();
        call.run();
        ShadowLooper.idleMainLooper();
        return new ArrayList<>(events);
    }

    @Test
    public void callsReachTheServiceAndObserversHearEachChange() {
        final boolean[] ready = new boolean[1];
        control.addManagerObserver((isReady, manager) -> ready[0] = isReady);
        control.addListener(observer);
        // Before the looper runs, the manager is not ready and both getters return null.
        assertNull(control.getSourceStack());
        assertNull(control.getCurrentSource());
        ShadowLooper.idleMainLooper();
        assertTrue(ready[0]);
        // After one looper run the manager is ready, the stack holds one source, both plugged
        // sources are known and the tuner is reported as supported.
        assertEquals(1, control.getSourceStack().size());
        assertEquals(2, control.getAllSource().size());
        assertTrue(control.isTunerSupported());

        // Source ids read as "S" plus the plugged id, so id 1 is S1.
        assertEquals(Arrays.asList("source S1"), run(() -> control.launchSource(usb)));
        assertEquals("S1", control.getCurrentSource().getId());
        assertEquals(Arrays.asList("state 2"), run(() -> control.play()));
        assertEquals(Arrays.asList("state 1"), run(() -> control.pause(true)));
        assertEquals(Arrays.asList("state 2"), run(() -> control.playPause()));
        // setRandomRepeatMode(1, 2) is reported as repeat 2, random 1, so random is the first
        // argument and repeat the second.
        assertEquals(Arrays.asList("mode 2,1"), run(() -> control.setRandomRepeatMode(1, 2)));
        // Starts queue entry 0 with a length of 200, so progress and track changes have a track to
        // act on.
        run(() -> AudioServiceHost.playEntry(0, 200));
        assertEquals(Arrays.asList("progress 50/200"), run(() -> control.setProgress(50)));
        // Skipping forward reports the new title with mask 1 and resets progress to 0; going back
        // reports mask 0.
        assertEquals(Arrays.asList("meta Two 1", "progress 0/200"), run(() -> control.nextMedia()));
        assertEquals(Arrays.asList("meta One 0"), run(() -> control.previousMedia()));
        // Speed changes report player-info mask 0x100; engine suspend and resume report 0x200.
        assertEquals(Arrays.asList("info 100"), run(() -> control.fastForward()));
        assertEquals(Arrays.asList("info 100"), run(() -> control.playSpeedNormal()));
        assertEquals(Arrays.asList("info 200"), run(() -> control.suspendEngine()));
        assertEquals(Arrays.asList("info 200"), run(() -> control.resumeEngine()));
        assertFalse(control.isCoverEnable());
        control.setCoverEnable(true);
        assertTrue(control.isCoverEnable());

        // These three send broadcasts, each carrying its flags as uiNotifFlags; the last three
        // broadcasts are checked newest first.
        control.nextMediaWithUiNotif(1);
        control.previousMediaWithUiNotif(2);
        control.playPauseWithUiNotif(3);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.renrinix.audioservice.playpause", last.getAction());
        assertEquals(3, last.getIntExtra("uiNotifFlags", 0));
        assertEquals("com.renrinix.audioservice.previousmedia", sent.get(sent.size() - 2).getAction());
        assertEquals("com.renrinix.audioservice.nextmedia", sent.get(sent.size() - 3).getAction());
    }

    @Test
    public void unchangedPlayerInfoCallsNoObserver() {
        control.addListener(observer);
        ShadowLooper.idleMainLooper();
        control.launchSource(usb);
        run(() -> AudioServiceHost.playEntry(0, 200));
        run(() -> control.pause());
        // A second pause changes nothing, so no observer is called.
        assertEquals(Arrays.asList(), run(() -> control.pause()));
    }

    @Test
    public void metadataBurstIsMergedIntoOneMask() {
        control.addListener(observer);
        ShadowLooper.idleMainLooper();
        MediaManagerService manager = (MediaManagerService) MediaManagerFactory.getMediaManager();
        Metadata meta = new Metadata(1, "One", "A", "B");
        assertEquals(Arrays.asList("meta One 6"), run(() -> {
            // Both changes arrive before the looper runs, so observers get one call with the masks
            // ORed: 0x2 | 0x4 = 6.
            manager.onMetadataChanged(meta, 0x2);
            manager.onMetadataChanged(meta, 0x4);
        }));
    }

    @Test
    public void observersAreNotCalledOnceTheLastOneHasLeft() {
        control.addListener(observer);
        ShadowLooper.idleMainLooper();
        control.launchSource(usb);
        control.removeListener(observer);
        // With no observer left, play produces no callback.
        assertEquals(Arrays.asList(), run(() -> control.play()));
    }

    @Test
    public void theFactoryBuildsOneManagerForRacingCallersAndADestroyedOneIsGone() throws Exception {
        Device.reset();
        MediaManager[] got = new MediaManager[2];
        Thread[] callers = new Thread[2];
        // Holds the factory's class monitor while both threads start and waits until each is
        // BLOCKED or done. This lines up both calls so they race once the block exits.
        synchronized (MediaManagerFactory.class) {
            for (int i = 0; i < 2; i++) {
                final int n = i;
                callers[i] = new Thread(() -> {
                    // Each caller thread prepares its own Looper before asking the factory and
                    // quits it afterwards.
                    Looper.prepare();
                    got[n] = MediaManagerFactory.getMediaManager(app);
                    Looper.myLooper().quit();
                });
                callers[i].start();
            }
            for (Thread t : callers) {
                while (t.isAlive() && t.getState() != Thread.State.BLOCKED) Thread.sleep(5);
            }
        }
        for (Thread t : callers) t.join();
        assertSame(got[0], got[1]);
        // A second destroy must not throw, and once destroyed the factory hands out no manager.
        got[0].destroy();
        got[0].destroy();
        assertNull(MediaManagerFactory.getMediaManager());
    }
}

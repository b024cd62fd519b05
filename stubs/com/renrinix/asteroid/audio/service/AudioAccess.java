/*
 * Keeps one audio-service state in static fields shared by every instance: sources, play queue,
 * current source, player info, metadata, queue index and cover flag. The constructor registers the
 * instance and posts SERVICE_CONNECTED, then SERVICE_READY, to the main looper. Most commands
 * change the shared state and post it, with source and player info copied, to the listener of
 * every registered instance, so callbacks arrive only once the main looper runs. Queue moves and
 * source activation go through AudioServiceHost, and isListPlayedFromMVR answers false in every
 * case.
 */
package com.renrinix.asteroid.audio.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.ServiceStatusInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the client of the head unit's audio service, which plays the sources
 * (USB, SD card, iPod, line-in, tuner, UPnP ...) and cannot be had here. One service state per
 * process is shared by every AudioAccess; events reach each instance's listener posted to the main
 * looper, as the real service calls back from its own thread. AudioServiceHost is the device's side.
 */
public class AudioAccess {
    static final List<AudioAccess> CLIENTS = new ArrayList<>();
    static final List<Source> SOURCES = new ArrayList<>();
    static final List<Metadata> QUEUE = new ArrayList<>();
    static Context context;
    static Source current;
    static PlayerInfo player = new PlayerInfo();
    static Metadata metadata;
    static int queueIndex = -1;
    static boolean cover;

    private MediaCallbackInterface mListener;

    public AudioAccess(Context ctx, final ServiceStatusInterface status) {
        context = ctx.getApplicationContext();
        synchronized (CLIENTS) {
            CLIENTS.add(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            status.onServiceReady(ServiceStatusInterface.Status.SERVICE_CONNECTED);
            status.onServiceReady(ServiceStatusInterface.Status.SERVICE_READY);
        });
    }

    public void setListener(MediaCallbackInterface listener) { mListener = listener; }

    public void removeListener(MediaCallbackInterface listener) {
        if (mListener == listener) mListener = null;
    }

    public void destroy() {
        mListener = null;
        synchronized (CLIENTS) {
            CLIENTS.remove(this);
        }
    }

    interface Event { void to(MediaCallbackInterface l); }

    /** Posts the event to every instance's listener, as the service would send it. */
    static void report(final Event e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<AudioAccess> clients;
            synchronized (CLIENTS) {
                clients = new ArrayList<>(CLIENTS);
            }
            for (AudioAccess a : clients) {
                if (a.mListener != null) e.to(a.mListener);
            }
        });
    }

    static void broadcast(String action, Source s) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra("source", (Source) s.clone()));
        }
    }

    static void reportPlayer() {
        final PlayerInfo p = player.copy();
        report(l -> l.onPlayerStateChanged(p));
    }

    static void reportMetadata() {
        final Metadata m = metadata;
        final int i = queueIndex;
        report(l -> l.onMetadataChanged(m, i));
    }

    /** @param stacked true: the sources plugged in and connected; false: all sources */
    public ArrayList<Source> getSources(boolean stacked) {
        ArrayList<Source> res = new ArrayList<>();
        synchronized (SOURCES) {
            for (Source s : SOURCES) {
                if (!stacked || s.connected) res.add((Source) s.clone());
            }
        }
        return res;
    }

    public Source getCurrentSource() {
        return current == null ? null : (Source) current.clone();
    }

    public void playSource(Source source, boolean isBrowsing) {
        Source s = AudioServiceHost.find(source.getId());
        makeCurrent(s != null ? s : source);
    }

    static void makeCurrent(Source s) {
        current = s;
        final Source changed = (Source) s.clone();
        report(l -> l.onSourceChanged(changed));
        broadcast(ParrotIntent.ACTION_SOURCE_CHANGED, changed);
    }

    public boolean start() { return true; }

    public boolean askAllInfos() {
        if (current == null) return false;
        final Source s = (Source) current.clone();
        final PlayerInfo p = player.copy();
        final Metadata m = metadata != null ? metadata : new Metadata(-1, "", "", "");
        report(l -> l.onPlayerStatusAvailable(s, p, m));
        return true;
    }

    private boolean setState(int state) {
        if (current == null) return false;
        player.state = state;
        reportPlayer();
        return true;
    }

    public boolean play() { return setState(PlayerInfo.STATE_PLAYING); }

    public boolean pause() { return setState(PlayerInfo.STATE_PAUSED); }

    public boolean pauseSync() { return pause(); }

    public boolean playPause() {
        return setState(player.state == PlayerInfo.STATE_PLAYING ? PlayerInfo.STATE_PAUSED : PlayerInfo.STATE_PLAYING);
    }

    private boolean setSpeed(int speed) {
        if (current == null) return false;
        player.speed = speed;
        reportPlayer();
        return true;
    }

    public boolean playSpeedNormal() { return setSpeed(1); }

    public void fastForward() { setSpeed(4); }

    public void fastBackward() { setSpeed(-4); }

    public boolean seekToPosition(int position) {
        if (current == null) return false;
        player.position = Math.max(0, Math.min(position, player.duration));
        reportPlayer();
        return true;
    }

    public boolean setRandomRepeat(int random, int repeat) {
        player.random = random;
        player.repeat = repeat;
        reportPlayer();
        return true;
    }

    private boolean setSuspended(boolean suspended) {
        player.suspended = suspended;
        reportPlayer();
        return true;
    }

    public boolean suspendEngine() { return setSuspended(true); }

    public boolean resumeEngine() { return setSuspended(false); }

    private boolean moveInQueue(int step) {
        int next = queueIndex + step;
        if (next < 0 || next >= QUEUE.size()) return false;
        AudioServiceHost.playEntry(next, player.duration);
        return true;
    }

    public boolean nextMedia() { return moveInQueue(1); }

    public boolean previousMedia() { return moveInQueue(-1); }

    public boolean getCoverActivated() { return cover; }

    public boolean setCoverActivated(boolean enable) {
        cover = enable;
        return true;
    }

    /** The n-th source (from 0) of that type. */
    private static Source nth(int type, int n) {
        synchronized (SOURCES) {
            for (Source s : SOURCES) {
                if (s.type == type && n-- == 0) return s;
            }
        }
        return null;
    }

    public boolean isTypeSourceActivated(int type, int n) {
        Source s = nth(type, n);
        return s != null && s.connected;
    }

    public boolean setTypeSourceActivated(int type, int n, boolean activated) {
        Source s = nth(type, n);
        if (s == null) return false;
        s.connected = activated;
        AudioServiceHost.reportUpdate(s);
        return true;
    }

    /** Whether the play queue was started by voice recognition; this stand-in has none. */
    public boolean isListPlayedFromMVR() { return false; }
}

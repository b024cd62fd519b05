package com.renrinix.asteroid.audio.service;

import com.renrinix.asteroid.ParrotIntent;

import java.util.List;

/**
 * Stand-in (stubs/): the device's side of the audio service. The start driver and the tests plug
 * sources in, remove them, change their states and play the play queue through it; each event
 * reaches the AudioAccess listeners (and the broadcasts) as the real service would send it.
 */
public final class AudioServiceHost {
    private AudioServiceHost() {
    }

    /** Forgets every source, client, the queue and the player state. */
    public static synchronized void reset() {
        synchronized (AudioAccess.CLIENTS) {
            AudioAccess.CLIENTS.clear();
        }
        synchronized (AudioAccess.SOURCES) {
            AudioAccess.SOURCES.clear();
        }
        AudioAccess.QUEUE.clear();
        AudioAccess.current = null;
        AudioAccess.player = new PlayerInfo();
        AudioAccess.metadata = null;
        AudioAccess.queueIndex = -1;
        AudioAccess.cover = false;
    }

    static Source find(String id) {
        synchronized (AudioAccess.SOURCES) {
            for (Source s : AudioAccess.SOURCES) {
                if (s.id.equals(id)) return s;
            }
        }
        return null;
    }

    /**
     * A source plugged in (connected: onSourceReady) or registered but not connected, such as a
     * line-in not yet activated (onSourceCreation). Database state 2 means its media are indexed.
     */
    public static Source plugIn(int intId, String name, int type, boolean browsable, boolean connected) {
        final Source s = new Source(intId, name, type, browsable);
        s.connected = connected;
        s.dbState = 2;
        synchronized (AudioAccess.SOURCES) {
            AudioAccess.SOURCES.add(s);
        }
        final Source sent = (Source) s.clone();
        AudioAccess.report(l -> {
            if (sent.connected) l.onSourceReady(sent); else l.onSourceCreation(sent);
        });
        return (Source) s.clone();
    }

    public static void remove(String id) {
        Source s = find(id);
        if (s == null) return;
        synchronized (AudioAccess.SOURCES) {
            AudioAccess.SOURCES.remove(s);
        }
        if (s.equals(AudioAccess.current)) AudioAccess.current = null;
        final Source sent = (Source) s.clone();
        AudioAccess.report(l -> l.onSourceRemoved(sent));
        AudioAccess.broadcast(ParrotIntent.ACTION_SOURCE_REMOVE, sent);
    }

    /** The source's state, database state and context status changed. */
    public static void update(String id, int state, int dbState, int contextStatus) {
        Source s = find(id);
        if (s == null) return;
        s.state = state;
        s.dbState = dbState;
        s.contextStatus = contextStatus;
        reportUpdate(s);
    }

    static void reportUpdate(Source s) {
        final Source sent = (Source) s.clone();
        AudioAccess.report(l -> l.onSourceUpdate(sent));
        AudioAccess.broadcast(ParrotIntent.ACTION_SOURCE_UPDATED, sent);
    }

    /** The play queue of a source, as a browsing context or the device sets it. */
    public static void setPlayQueue(String sourceId, List<Metadata> queue) {
        AudioAccess.QUEUE.clear();
        AudioAccess.QUEUE.addAll(queue);
        AudioAccess.queueIndex = -1;
        Source s = find(sourceId);
        if (s != null && !s.equals(AudioAccess.current)) AudioAccess.makeCurrent(s);
    }

    public static List<Metadata> getPlayQueue() { return AudioAccess.QUEUE; }

    public static int getPlayingIndex() { return AudioAccess.queueIndex; }

    /** The media database's id of a play-queue entry. */
    public static long getTrackId(Metadata entry) { return entry.trackId; }

    /** Plays entry index of the play queue from its start: its metadata, then the playing state. */
    public static void playEntry(int index, int durationSeconds) {
        AudioAccess.queueIndex = index;
        AudioAccess.metadata = AudioAccess.QUEUE.get(index);
        PlayerInfo p = AudioAccess.player;
        p.state = PlayerInfo.STATE_PLAYING;
        p.position = 0;
        p.duration = durationSeconds;
        AudioAccess.reportMetadata();
        AudioAccess.reportPlayer();
    }
}

package com.renrinix.asteroid.audio.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (stubs/) for the audio service's player state: playback state (0 stopped, 1 paused,
 * 2 playing), random and repeat modes, position and duration in seconds, play speed and whether
 * the engine is suspended. getChanges names the fields that differ from an earlier state.
 */
public class PlayerInfo implements Parcelable, Cloneable {
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;

    int state;
    int repeat;
    int random;
    int position;
    int duration;
    int speed = 1;
    boolean suspended;

    public int getState() { return state; }
    public int getRepeatmode() { return repeat; }
    public int getRandommode() { return random; }
    public int getPosition() { return position; }
    public int getDuration() { return duration; }

    /**
     * @return bits of the fields that differ from previous: 0x1 state, 0x4 repeat, 0x8 random,
     *         0x40 position, 0x80 duration, 0x100 speed, 0x200 engine suspension; all of them
     *         when previous is null
     */
    public int getChanges(PlayerInfo previous) {
        if (previous == null) {
            return 0x3cd;
        }
        int c = 0;
        if (state != previous.state) c |= 0x1;
        if (repeat != previous.repeat) c |= 0x4;
        if (random != previous.random) c |= 0x8;
        if (position != previous.position) c |= 0x40;
        if (duration != previous.duration) c |= 0x80;
        if (speed != previous.speed) c |= 0x100;
        if (suspended != previous.suspended) c |= 0x200;
        return c;
    }

    PlayerInfo copy() {
        try {
            return (PlayerInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "state " + state + " " + position + "/" + duration + "s random " + random + " repeat " + repeat;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(new int[] {state, repeat, random, position, duration, speed, suspended ? 1 : 0});
    }

    public static final Creator<PlayerInfo> CREATOR = new Creator<PlayerInfo>() {
        @Override
        public PlayerInfo createFromParcel(Parcel in) {
            int[] v = in.createIntArray();
            PlayerInfo p = new PlayerInfo();
            p.state = v[0];
            p.repeat = v[1];
            p.random = v[2];
            p.position = v[3];
            p.duration = v[4];
            p.speed = v[5];
            p.suspended = v[6] == 1;
            return p;
        }

        @Override
        public PlayerInfo[] newArray(int size) { return new PlayerInfo[size]; }
    };
}

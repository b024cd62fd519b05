package com.renrinix.asteroid.audio.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (stubs/) for the head unit's audio source, as its audio service client hands it out:
 * one plugged-in or built-in media source (USB, SD card, iPod, line-in, tuner, UPnP ...).
 * Equal by id; toString() is the name, as list adapters show it.
 */
public class Source implements Parcelable, Cloneable {
    String id;
    int intId;
    String name;
    int type;
    int state;
    int dbState;
    int contextStatus;
    boolean browsable;
    boolean connected;

    /** A source as the device registers it; its id is the media provider's source segment "S" + intId. */
    public Source(int intId, String name, int type, boolean browsable) {
        this.id = "S" + intId;
        this.intId = intId;
        this.name = name;
        this.type = type;
        this.browsable = browsable;
    }

    public String getId() { return id; }
    public int getIntId() { return intId; }
    public String getSourceName() { return name; }
    public int getType() { return type; }
    public int getState() { return state; }
    public int getDbSate() { return dbState; }
    public int getContextStatusLoaded() { return contextStatus; }
    public boolean isBrowsable() { return browsable; }
    public boolean getConnexState() { return connected; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Source && id.equals(((Source) o).id);
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() { return name; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(intId);
        out.writeString(name);
        out.writeInt(type);
        out.writeInt(browsable ? 1 : 0);
        out.writeInt(state);
        out.writeInt(dbState);
        out.writeInt(contextStatus);
        out.writeInt(connected ? 1 : 0);
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            Source s = new Source(in.readInt(), in.readString(), in.readInt(), in.readInt() == 1);
            s.state = in.readInt();
            s.dbState = in.readInt();
            s.contextStatus = in.readInt();
            s.connected = in.readInt() == 1;
            return s;
        }

        @Override
        public Source[] newArray(int size) { return new Source[size]; }
    };
}

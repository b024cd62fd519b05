/*
 * Holds one play-queue entry's track id and texts, written to a Parcel in field order and read
 * back by CREATOR in that same order.
 */
package com.renrinix.asteroid.audio.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (stubs/) for the audio service's metadata of the playing track: one play-queue entry
 * (its track id in the media database, title, artist, album).
 */
public class Metadata implements Parcelable {
    final long trackId;
    final String title;
    final String artist;
    final String album;

    public Metadata(long trackId, String title, String artist, String album) {
        this.trackId = trackId;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    public String getTitle() { return title; }
    public String getArtist() { return artist; }

    @Override
    public String toString() { return artist + " / " + album + " / " + title; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(trackId);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(album);
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in.readLong(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Metadata[] newArray(int size) { return new Metadata[size]; }
    };
}

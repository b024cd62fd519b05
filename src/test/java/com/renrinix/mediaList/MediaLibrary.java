/*
 * Inserts rows into the media provider for tests, over Robolectric's content resolver. register()
 * installs the provider class under its authority, and after that each instance writes rows under
 * its own source id. Every insert returns the new row's id, parsed from the URI the provider gives
 * back. Track rows get a fixed duration of 200, and folder rows point at their parent folder by
 * path.
 */
package com.renrinix.mediaList;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import mediaprovider.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media database, registered and filled as its media scanner would. */
public final class MediaLibrary {
    /**
     * Taken from the current application when the instance is built, so it reaches the provider
     * registered for the running test.
     */
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Becomes the path segment after the authority, so "S1" rows and "S2" rows are kept apart per
     * source.
     */
    private final String mSource;

    public MediaLibrary(String sourceId) {
        mSource = sourceId;
    }

    /**
     * Must run before any insert in a test; without it the resolver has no provider for the
     * authority.
     */
    public static void register() {
        Robolectric.setupContentProvider(MediaProvider.class, "parrotmedia");
    }

    /**
     * parseId reads the last path segment of the returned URI as a long, which is how callers such
     * as folder() get ids to build child paths.
     */
    private long insert(String what, ContentValues values) {
        return ContentUris.parseId(mResolver.insert(Uri.parse("content://parrotmedia/" + mSource + "/audio/" + what), values));
    }

    public long track(String title, String artist, String album, String dirPath, int type, int readable) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("dir_path", dirPath);
        v.put("type", type);
        // The UPnP test shows that a row with 0 here is left out of a UPnP source's list.
        v.put("upnp_readable", readable);
        v.put("duration", 200);
        return insert("media", v);
    }

    public long track(String title, String artist, String album) {
        // The defaults put the track in the root folder "/" with type 1 and readable 1.
        return track(title, artist, album, "/", 1, 1);
    }

    /** A folder in the folder of path parentPath; its own path is parentPath + id + "/". */
    public long folder(String name, String parentPath) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("dir_path", parentPath);
        return insert("directory", v);
    }
}

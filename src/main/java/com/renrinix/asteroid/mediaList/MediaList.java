/*
 * Abstract base for one level of a browsable media list. Subclasses say whether a row opens a
 * deeper level, build that level, show themselves and track the selection. The base keeps the
 * context, the media-list manager fetched from MediaListManagerFactory and the first visible
 * position.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;

import com.renrinix.asteroid.audio.service.Source;

abstract class MediaList {
    private MediaListManagerInterface mMediaListManager;

    /**
     * -1 until setPosition is called; nothing in the base changes it otherwise.
     */
    private int mPosition = -1; // position of the first visible element

    private Context mContext;

    MediaList(Context context, Source s) {
        setMediaListManager(MediaListManagerFactory.getMediaListManager(context));
        mContext = context;
    }

    public abstract boolean requestPosition(String text);

    public abstract boolean hasSubList(int position, long id);

    public abstract MediaList createSubList(int position, long id);

    public abstract void show();

    public abstract String getSelectedText();

    public abstract void setSelection(int position, long id);

    public abstract void destroy();

    public abstract boolean hasAllEnabled();

    public abstract boolean isRecursive();

    public abstract boolean hasDynamicHeader();

    public abstract String getDynamicHeader(int position, long id);
    
    public abstract int getIconId();

    public abstract boolean isFilterable();
    
    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the factory-supplied manager; every later getMediaListManager call, and so every
     * query and lookup made by subclasses, uses the new one.
     */
    public void setMediaListManager(MediaListManagerInterface mediaListManager) {
        mMediaListManager = mediaListManager;
    }

    public MediaListManagerInterface getMediaListManager() {
        return mMediaListManager;
    }


}

package com.renrinix.asteroid.mediaList;

import android.database.Cursor;

interface MediaListQueryListener {
    /**
     * Call when query is completed
     * @param cursor
     */
    public void onQueryCompleted(Cursor cursor);

    /**
     * Call on query error
     */
    public void onError(int type);

    /**
     * Call on long query
     */
    public void onLongRequest();
}

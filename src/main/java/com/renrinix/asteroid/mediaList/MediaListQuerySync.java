/*
 * Runs the query on the calling thread with ContentResolver.query and hands the cursor, which may
 * be null, to the listener before launchRequest returns; with no listener the cursor is closed. No
 * timeout or long-request callback exists, and finish does nothing.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

class MediaListQuerySync extends MediaListQuery {
    private static final String TAG = MediaListQuerySync.class.getSimpleName();

    MediaListQuerySync(Context context, String sourceId, String category, String mediaListName) {
        super(context, sourceId, category, mediaListName);
    }

    @Override
    public boolean launchRequest() {
        Cursor result = null;
        String where;
        
        /* Build uri request */
        Uri request = buildRequest();
        where = buildWhere();
        Log.d(TAG, "request: " + request + ", Where: " + where);

        result = mContext.getContentResolver().query(request, getProjection(), where, getWhereArgs(), getOrder());
        if (mMediaListQueryListener != null) {
            mMediaListQueryListener.onQueryCompleted(result);
        } else if (result != null) {
            result.close();
        }

        return true;
    }

    @Override
    public void finish() {
        /* Empty */
    }
}

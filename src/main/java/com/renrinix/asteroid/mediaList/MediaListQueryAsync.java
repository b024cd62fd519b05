/*
 * Runs the query on an AsyncQueryHandler and arms two delayed messages on mTimeOutHandler.
 * onQueryComplete removes both messages and passes the cursor to the listener, or closes it when
 * finish has already cleared the listener. The timeout path captures the listener, finishes the
 * query and then reports ERROR_TIMEOUT. Each launch takes a new token so that finish can cancel
 * the operation it started.
 */
package com.renrinix.asteroid.mediaList;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Asynchronous query. The listener is told about a long request after
 * LONG_TIMEOUT_MS, and an error is returned after TIMEOUT_MS.
 */
class MediaListQueryAsync extends MediaListQuery {
    private static final String TAG = MediaListQueryAsync.class.getSimpleName();

    private QueryHandler mQueryHandler;
    private static int mTokenIndex = 0;
    private int mToken = 0;

    private static final int LONG_QUERY_TIMEOUT_MESSAGE = 1;
    private static final int ERROR_TIMEOUT_MESSAGE = 2;
    private static final long LONG_TIMEOUT_MS = 2000L;
    private static final long TIMEOUT_MS = 20000L;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the query, so timeout
     * callbacks are delivered on that thread.
     */
    private Handler mTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == ERROR_TIMEOUT_MESSAGE) {
                Log.e(TAG, "request timeout");

                // The listener is read before finish, because finish sets it to null.
                MediaListQueryListener queryListener = mMediaListQueryListener;
                finish();
                
                if (queryListener != null) {
                    queryListener.onError(MediaListManagerInterface.ERROR_TIMEOUT);
                }
            } else if (msg.what == LONG_QUERY_TIMEOUT_MESSAGE) {
                Log.e(TAG, "long request timeout");

                if (mMediaListQueryListener != null) {
                    mMediaListQueryListener.onLongRequest();
                }
            } else {
                Log.e(TAG, "Message Not Handle");
            }
        }
    };

    MediaListQueryAsync(Context context, String sourceId, String category, String mediaListName) {
        super(context, sourceId, category, mediaListName);
    }

    private synchronized int getToken() {
        // Tokens come from a static counter, so they keep increasing from 0 across all instances.
        return mTokenIndex++;
    }

    @Override
    public boolean launchRequest() {
        String where;
        
        /* Build uri request */
        Uri request = buildRequest();
        where = buildWhere();
        Log.d(TAG, "request: " + request + ", Where: " + where);

        /* Handle Timeout error */
        mTimeOutHandler.sendEmptyMessageDelayed(ERROR_TIMEOUT_MESSAGE, TIMEOUT_MS);

        /* Handle long time request */
        mTimeOutHandler.sendEmptyMessageDelayed(LONG_QUERY_TIMEOUT_MESSAGE, LONG_TIMEOUT_MS);

        /* Launch the query */
        mQueryHandler = new QueryHandler(mContext.getContentResolver());
        mToken = getToken();
        mQueryHandler.startQuery(mToken, null, request, getProjection(), where, getWhereArgs(), getOrder());

        return true;
    }

    @Override
    public void finish() {
        mMediaListQueryListener = null;
        
        if (mQueryHandler != null) {
            mQueryHandler.cancelOperation(mToken);
        }
    }

    class QueryHandler extends AsyncQueryHandler {
        QueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * Handle a query complete message sent to the worker thread that
         * indicates that a query has finished.
         */
        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Both timeouts are cancelled before delivery, so a completed query never also reports
            // a long request or a timeout.
            mTimeOutHandler.removeMessages(LONG_QUERY_TIMEOUT_MESSAGE);
            mTimeOutHandler.removeMessages(ERROR_TIMEOUT_MESSAGE);

            if (mMediaListQueryListener != null) {
                mMediaListQueryListener.onQueryCompleted(cursor);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }
}

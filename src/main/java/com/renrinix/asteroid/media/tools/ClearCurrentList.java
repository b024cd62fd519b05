package com.renrinix.asteroid.media.tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;

/**
 * This class permits to clear a list when the current source has changed.
 *
 */
public class ClearCurrentList {

    /** Debug tag. */
    private static final String TAG = "ClearCurrentList";

    /** Intent Extra name : name of the intent with the Source parcelable. */
    private static final String INTENT_EXTRA_SOURCE = "source";

    private BroadcastReceiver mBroadcastReceiver;
    private ClearCurrentListObserverInterface mObserver;
    private String mActivityName;
    private boolean mEnabled = true;

    /**
     * While disabled, source-change broadcasts still arrive but are dropped, not queued. enable()
     * does not replay them.
     */
    public void disable() {
        mEnabled = false;
    }

    public void enable() {
        mEnabled = true;
    }

    /**
     * Register a callback when the current source has changed.
     *
     * @param activity the activity.
     * @param observer the callback.
     */
    public void register(final Activity activity, final ClearCurrentListObserverInterface observer) {
        // Each call builds and registers a new receiver and overwrites the field, so only the
        // latest receiver can be unregistered.
        mObserver = observer;
        mActivityName = activity.getLocalClassName();
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                // it is the current source that we want !
                Source source = intent.getParcelableExtra(INTENT_EXTRA_SOURCE);
                // A broadcast without a source is logged and otherwise ignored.
                if (source == null) {
                    Log.w(TAG, "The current source is null !");
                } else if ((mObserver != null) && mEnabled ) {
                    Log.d(TAG, "The current source has changed. clear the list : " + mActivityName);
                    mObserver.clearCurrentList(source);
                }
            }
        };

        // create and register the intent filter
        IntentFilter filter = new IntentFilter();
        filter.addAction(ParrotIntent.ACTION_SOURCE_CHANGED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        activity.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Unregister the broadcast receiver.
     *
     * @param activity
     */
    public void unregister(final Activity activity) {
        // Clearing the observer makes an onReceive that is still running skip the callback.
        activity.unregisterReceiver(mBroadcastReceiver);
        mObserver = null;
    }

    /**
     * Observer interface.
     *
     */
    public interface ClearCurrentListObserverInterface {
        /**
         * Runs on the main thread, once per source change while enabled.
         */
        public void clearCurrentList(Source source);
    }
}

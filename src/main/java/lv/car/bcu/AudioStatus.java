package lv.car.bcu;

import android.util.Log;

import com.renrinix.asteroid.ServiceStatusInterface;

/**
 * This implements the callback interface to be called from the audio server
 * when its service status changes.
 */
public class AudioStatus implements ServiceStatusInterface {
    /**
     * Tag for log cat prints
     */
    private static final String TAG = AudioStatus.class.getSimpleName();

    /**
     * This contains the new status of the audio server
     * @param s Status containing the status of the audio server
     */
    @Override
    public void onServiceReady(Status s) {
        // Only logs the status; nothing in this class reacts to the audio server becoming ready or
        // not.
        Log.d(TAG, "audio server status " + s);
    }
}

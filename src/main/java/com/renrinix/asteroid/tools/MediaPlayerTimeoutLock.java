package com.renrinix.asteroid.tools;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds off the device's sleep timeout while the media player waits on a long operation: a
 * partial wake lock under the given tag. Releasing it when not held does nothing.
 */
public class MediaPlayerTimeoutLock {
	private final PowerManager.WakeLock mWakeLock;

	public MediaPlayerTimeoutLock(Context context, String tag) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
		mWakeLock.setReferenceCounted(false);
	}

	public void acquire() {
		mWakeLock.acquire();
	}

	public void release() {
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}
}

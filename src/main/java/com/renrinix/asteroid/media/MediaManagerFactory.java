package com.renrinix.asteroid.media;

import android.content.Context;
import android.util.Log;

import java.lang.ref.SoftReference;

/**
 * Hands out the single MediaManager. It keeps only a soft reference, so callers must keep their
 * own strong reference or the GC may reclaim the manager.
 */
public class MediaManagerFactory {
	
	/**
	 * Starts out holding null, and becomes null itself after destroyInstance().
	 */
	private static volatile SoftReference <MediaManager> instance = new SoftReference <MediaManager> (null);
	private static final String TAG="MediaManagerFactory";
	private static volatile boolean init=false;
	
	/** Prevents the abstract factory from being instantiated */
	private MediaManagerFactory() {
    }
    
	/**
     *  Returns the singleton instance of the media manager. It is instantiated if
     *  it does not exist at the first call.
     *  @param context the context of the application
     *  @return       the instance of the manager
     */
	public static MediaManager getMediaManager(final Context context){
		// A local copy is used because destroyInstance() may set the field to null at any time.
		SoftReference <MediaManager> ref = instance; // Capture the soft reference.
        MediaManager manager = null;
        if ( ref != null ) {
            manager =  ref.get(); // Dereference it into a new variable.
        }

        // A new manager is built on first use, after destroyInstance(), or after the GC has
        // cleared the soft reference.
        if (!init || null == manager)
        {
	        synchronized (MediaManagerFactory.class)
			{
		        // Read again under the lock: another thread may have built the manager meanwhile.
		        manager = (instance != null) ? instance.get() : null;
		        if (!init || null == manager) {
		        	manager = new MediaManagerService(context);
		        	instance = new SoftReference <MediaManager> (manager);
		        	init=true;
		        	// Read back from the reference so that the caller gets the same object the
		        	// factory now holds.
		        	manager = instance.get();
				}
			}
        }
		
		return manager;
	}
	
	/**
     *  Returns the singleton instance of the MediaManager.
     *  This function returns the objet corresponding to the previous call of
     *  <code>getMediaManager(Context context)</code>
     *  @return the instance of the manager
     */
	public static MediaManager getMediaManager(){
		// get the pointer on reference
		if (init) {
			
			// get the pointer on object
			MediaManager p = instance.get();
			
			/*
			 *  Checks whether the referenced object has been destroyed and
			 *  displays some debugging informations in the logs
			 */
			if (null == p) {
				Log.e(TAG, "instance have been released too soon -> keep a strong reference to avoid this");
			}
			
			// May be null even when init is true, if the soft reference was cleared.
			return p;
		}
		else {
			Log.e(TAG, "No MediaManager Previously Created -> call getMediaManager(Context) before");
		}
		
		// If it has not yet been instantiated, returns null.
		return null;
	}
	
	/**
     *  This function is called by the <code> MediaManager.destroy() </code> method
     *  in order to clear the pointers to the destroyed object
     *  @param obj: the MediaManager object that needs to be reseted at this level
     *  @return     it returns <code>true</code> if everything was fine, otherwise
     *              returns <code>false</code> if the operation was not possible.
     */
	static boolean destroyInstance(MediaManager obj) {
		
		Log.i(TAG, "destroyInstance");
		
		if (null == obj) {
			return false;
		}
		
		MediaManager p = (instance != null) ? instance.get() : null;
		// A stale manager calling destroy(), or one destroyed already, leaves the current instance
		// untouched.
		if (p != obj) {
			return false;
		}
		// Removes the reference, so that the GC will automatically delete the object
		init=false;
		instance.clear();
		// getMediaManager(Context) handles a null reference, and getMediaManager() stops at init
		// == false before dereferencing it.
		instance = null;
		return true;
	}
}

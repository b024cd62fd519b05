package com.renrinix.asteroid.media;

import android.util.Log;

import com.renrinix.asteroid.Manager;
import com.renrinix.asteroid.audio.service.Source;

import java.util.ArrayList;

/**
 * Base of the media manager singleton: keeps the observer list and its lifecycle, while subclasses
 * implement the playback commands. Instances are handed out by MediaManagerFactory.
 */
public abstract class MediaManager extends Manager {

	protected static final String TAG = "MediaManager"; 
	
	/** holder of the observers callback interface */
	protected ArrayList <MediaObserverInterface> mObservers;
	/**
	 * MediaManager constructor
	 * <p>
	 * This constructor is intended to be called from the factory.
	 */
	MediaManager(){
		// Starts empty; destroy() sets it to null, and addListener() creates it again.
		mObservers = new ArrayList <MediaObserverInterface>();
	}
	
	/**
	 * Request a media information
	 * @return the result of AudioAccess.askAllInfos().
	 */
	public abstract boolean requestPlayerInfo();
	
	/**
	 * Switch play/pause ,according to the current state
	 * @return the answer of play ou pause AudioAccess
	 */
	public abstract boolean playpause();
	
	/**
	 * Ask the service to start playing at normal speed
	 * @return the answer the AudioAccess
	 */
	public abstract boolean playSpeedNormal();
	
	/**
	 * Ask the serice to initialise its state
	 * @return the answer of the service, <code>false</code> if the manager
     *         is not ready
	 */
	public abstract boolean start();
	
	/**
	 * Request if the given source is activated or not (generic for cover)
	 * @param sourceType	the Source type
	 * @param cmd			flags (CMD_ONLY_WIFI)
	 * @return				<code>true</code> if the source is activated. Otherwise,
     *         				<code>false</code> is returned.
	 */
	public abstract boolean isTypeSourceActivated(int sourceType, int cmd);
	
	/**
	 * Choose if you want activate service ( specific for cover )
	 * @param sourceType	the source type
	 * @param cmd			flags (CMD_ONLY_WIFI)
	 * @param activated		status of the source activation
     * @return              <code>true</code> if manager is ready and activation
     *                      message has been sent. Otherwise, <code>false</code>
     *                      is returned.
	 */
	public abstract boolean setTypeSourceActivated(int sourceType, int cmd, boolean activated);
	
	/**
	 * Launch the media source indicated (or connect to it)
	 * @param source the source to launch / connect to
	 * @param isBrowsing if set to <code>true</code>, we are trying to connect to
							the source for browsing purpose, correct source
							should be chosen correspondingly.
	 */
	public abstract void launchSource(Source source, boolean isBrowsing);
	
	/**
	 * Get the current active source
	 * @return the current active source, <code>null</code>
     *         is returned if no source is available
	 */
	public abstract Source getCurrentSource();
	
	/**
	 *  Request for playing the next media
     * @return the answer
	 */
	public abstract boolean nextMedia();
	
	/**
	 *  Request for playing the previous media
     * @return the answer
	 */
	public abstract boolean previousMedia();
	
	/**
	 *  Reuest for playing a media (not only pause)
     * @return the answer
	 */
	public abstract boolean play();
	
	/**
	 *  Request for pausing the media
	 * @return the answer
	 */
	public abstract boolean pause();
	
	/**
	 *  Request for pausing the media with the possibility to
     *  wait for the pause to have happened
	 * @return the answer, <code>false</code> if the manager is not ready
	 */
	public abstract boolean pause(boolean synch);
	
	/**
	 *  Reuest for changing repeat and/or random mode
     * @return the answer
	 */
	public abstract boolean setRandomRepeatMode(int random, int repeat);
	
	/**
	 *  Request for seeking to the given position
     * @return the answer
	 */
	public abstract boolean seekToPosition(int position);
	
	/**
	 *  Give the opportunity to know if the MediaManager is ready
	 *  @return true if the service is ready to be called, <code>false</code> in any other case
	 */
	public abstract boolean isManagerReady();
	
	/**
	 *  Give the cover state
	 *  @return true if the source is activated
	 */
	public abstract boolean isCoverEnable();
	
	/**
	 *  Set the cover source state
	 *  @param enable true to activate the cover source, false to deactivate it
	 *  @return the answer, <code>false</code> if the manager is not ready
	 */
	public abstract boolean setCoverEnable(boolean enable);
	
	/**
	 *  Get the source stack
	 *  @return A list containing the sources in the stack
	 */
	public abstract ArrayList<Source> getSourceStack();
	
	/**
	 *  Retrieve the complete list of all configured sources
	 *  @return A list containing the sources
	 */
	public abstract ArrayList<Source> getAllSource();
	
	/**
	 *  Suspend the engine service
	 *  @return the answer
	 */
	public abstract boolean suspendEngine(); 
	
	/**
	 *  Resume the engine service
	 *  @return the answer
	 */
	public abstract boolean resumeEngine();
	
	/**
	 * Switch Fast Backward
	 */
	public abstract void fastBackward();
	
	
	/**
	 * Switch Fast Forward
	 */
	public abstract void fastForward();
	
	/**
	 * Checks whether the currently loaded list is a "last played" list.
     *
     *  @return <code>true</code> if the currently loaded list is a "last played"
     *  list, otherwise returns <code>false</code>.
	 */
	public boolean isListPlayedFromMVR() { return false; }

	/**
	 * Cloning the singleton is not supported
	 */
	public Object clone() throws CloneNotSupportedException {
		// There is exactly one instance per factory, so copies are refused.
		throw new CloneNotSupportedException();
	}	
	
	/**
	 * Logs a message when the singleton is destroyed
     * <p>
     * Destroys the MediaManager object. Observers are notified and removed.
     * <b>Attention:</b> After this call, you must call again
     * <code>.getMediaManager(Context context)</code> from the factory if you want to use this class again
	 */
	public void destroy(){
		// Observers are told first, then the list is dropped, then the factory forgets this
		// instance. After this, mObservers is null until addListener() runs again.
		synchronized (this) {
			Log.w(TAG, "Singleton destroyed");
			if (mObservers != null) {
				// The list is being iterated here, so onManagerDestroyed() must not add or
				// remove listeners on this manager.
				for (MediaObserverInterface elt:mObservers) {
					Log.w(TAG, "remove listener : " + elt.toString());
					elt.onManagerDestroyed(this);
				}
				mObservers.clear();
				mObservers=null;
			}
			// Only clears the factory state if this object is still the factory's current
			// instance.
			MediaManagerFactory.destroyInstance(this);
		}
	}
	
	/**
	 * Logs a message when the singleton is finalized
	 */
	public void finalize() throws Throwable {
		Log.w(TAG, "Singleton finalized");
		// Reaching this through garbage collection still notifies observers and unregisters from
		// the factory.
		destroy();
		super.finalize();
	}
	
	/**
	 * Adds an observer to the MediaManager.
     * <p>
	 * The observer is called back on the same thread. then be sure not to perform
     * long time processing nor attempting direct UI access.
     * <p>
	 * @param obs: the observer to add to the list
	 * @return true if added successfully
	 */
	public synchronized boolean addListener(MediaObserverInterface obs){
		// Lets a manager take listeners again after destroy() has nulled the list.
		if (mObservers==null) {
			mObservers = new ArrayList <MediaObserverInterface>();
		}
		synchronized (mObservers){
			// Null and already-registered observers are refused with false, so each observer is
			// notified at most once per event.
			if ((obs!=null)
					&& !mObservers.contains(obs)){
				return mObservers.add(obs);
			}
			return false;
		}
	}
	
	/**
	 * Removes an observer from the MediaManager.
     * <p>
     * The observer should have previously been added with
     * <code>addListener()</code>
     * <p>
	 * @param obs: the observer to remove to the list
	 * @return true if removed successfully
	 */
	public synchronized boolean removeListener(MediaObserverInterface obs) {
		// Stays false when the list is gone, obs is null, or obs was never added.
		boolean result = false;
		if (mObservers!=null)
		{
			synchronized (mObservers){
				if (obs!=null) {
					result = mObservers.remove(obs);
				}
			}
		}
		return result;
	}
	
}

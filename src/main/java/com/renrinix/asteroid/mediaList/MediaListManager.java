package com.renrinix.asteroid.mediaList;

import com.renrinix.asteroid.Manager;
import com.renrinix.asteroid.tools.AsteroidObservable;
import com.renrinix.hsti.SysListener;

/**
 * Abstract MediaListManager
 * Store Observers and implement methods to notify observers
 */
abstract class MediaListManager extends Manager
implements MediaListManagerInterface, SysListener
{
	/**
	 * Package-private so subclasses can notify observers through the same locked list.
	 */
	AsteroidObservable<MediaListObserverInterface> mMediaListObserverList;
	
	/**
	 * Constructor, created mMediaListObserverList
	 * 
	 */
	public MediaListManager()
	{
		mMediaListObserverList = new AsteroidObservable<MediaListObserverInterface>();
	}
	
	@Override
	public boolean addObserver(MediaListObserverInterface mlc)
	{
		synchronized(mMediaListObserverList)
		{
			return mMediaListObserverList.addObserver(mlc);
		}
	}

	@Override
	public boolean deleteObserver(MediaListObserverInterface mlc)
	{
		synchronized(mMediaListObserverList){
			return mMediaListObserverList.deleteObserver(mlc);
		} 
	}
	
	/**
	 * Function to notify observer too long adapter
	 * 
	 */
	public void notifyOnTooLongAdapter() {
		// Each notify method holds the list lock for the whole loop, so adds and removes from
		// other threads wait until every observer is called.
		synchronized (mMediaListObserverList) {
			for (MediaListObserverInterface o : mMediaListObserverList
					.getObserverList()) {
				o.onTooLongRequest();
			}
		}
	}

	/**
	 * Function to notify observer update adapter
	 * 
	 */
	public void notifyOnUpdateAdapter() {
		synchronized (mMediaListObserverList) {
			for (MediaListObserverInterface o : mMediaListObserverList
					.getObserverList()) {
				o.onUpdateAdapter();
			}
		}
	}

	/**
	 * Function to notify observer new position been set
	 * @param position New positioned selected
	 * 
	 */
	public void notifyOnUpdatePosition(int position) {
		synchronized (mMediaListObserverList) {
			for (MediaListObserverInterface o : mMediaListObserverList
					.getObserverList()) {
				o.onUpdatePosition(position);
			}
		}
	}
	
	public void notifyOnSourceRemoved(){
		synchronized (mMediaListObserverList) {
			for(MediaListObserverInterface o : mMediaListObserverList.getObserverList()){
				o.onSourceRemoved();
			}
		}
	}
	
}

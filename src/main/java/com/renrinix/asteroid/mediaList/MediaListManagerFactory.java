package com.renrinix.asteroid.mediaList;

import android.content.Context;

/**
 * Return the instance of the MediaListManager.
 * An HSTI implementation here.
 */
public final class MediaListManagerFactory {

	/*
	 * Private constructor, prevent an instantiation of the class
	 */
	private MediaListManagerFactory(){
		
	}
	
	private static volatile MediaListManagerInterface mInstance;
	
	/**
	 * 
	 * @return the MediaListManager for the FactoryPattern
	 */
	public synchronized static MediaListManagerInterface getMediaListManager(Context context)
	{
		// Creates one shared manager on first use. The context from that first call is kept, and
		// later contexts are ignored.
		synchronized (MediaListManagerFactory.class)
		{
			if (mInstance == null)
			{
				mInstance = new MediaListManagerHSTI(context);
			}
		}
		return mInstance;
	}
}

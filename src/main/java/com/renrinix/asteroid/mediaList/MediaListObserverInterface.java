/*
 * Callbacks a media list manager sends observers: new data, filter position, source removal, slow
 * request.
 */
package com.renrinix.asteroid.mediaList;

import com.renrinix.asteroid.tools.AsteroidObserverInterface;

public interface MediaListObserverInterface extends AsteroidObserverInterface {
	public void onUpdateAdapter();

	public void onUpdatePosition(int position);

	public void onSourceRemoved();

	public void onTooLongRequest();
}

package com.renrinix.asteroid.tools;

/**
 * Implemented by classes that register and unregister themselves as observers.
 */
public interface AsteroidObserverInterface {
	/**
	 * <b><EM>
	 * 		To uniformize observers.<br>
	 * 		<i>
	 * 			Registers the observer.
	 * 		</i>
	 * </EM></b>
	 */
	public void registerObserver();
	/**
	 * <b><EM>
	 * 		To uniformize observers.<br>
	 * 		<i>
	 * 			Unregisters the observer.
	 * 		</i>
	 * </EM></b>
	 */
	public void deleteObserver();
}

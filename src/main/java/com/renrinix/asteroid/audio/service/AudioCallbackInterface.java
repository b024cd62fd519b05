package com.renrinix.asteroid.audio.service;

/**
 * The level is current over max; for example, 5 of 15 is one third.
 */
public interface AudioCallbackInterface
{
	/**
	 * Callback providing changes on the STREAM
	 * 
	 * @param type the type of Stream attached to the volume change event
	 * @param current the current volume 
	 * @param max the max volume
	 */
	public void onVolumeChanged(int type, int current, int max);
}

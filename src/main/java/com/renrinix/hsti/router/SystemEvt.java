/*
 * Holds two system event ids, 2 for host connected and 3 for host disconnected.
 */
package com.renrinix.hsti.router;

public class SystemEvt {

	public static final int HSTISERVICE_HOSTCONNECTED = 2;
	public static final int HSTISERVICE_HOSTDISCONNECTED = 3;
}

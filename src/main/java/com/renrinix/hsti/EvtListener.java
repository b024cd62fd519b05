/*
 * Callback type for receiving a GenericEvent through onEvt.
 */
package com.renrinix.hsti;

import com.renrinix.hsti.router.GenericEvent;

public interface EvtListener {
	public void onEvt(GenericEvent event);
}

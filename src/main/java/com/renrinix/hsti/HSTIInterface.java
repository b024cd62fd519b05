/*
 * Implements both listener interfaces with empty bodies. The constructor, the register and
 * unregister methods and send do nothing, both callbacks return at once, and
 * startInternalInterface always returns false, so no event or system event reaches a registered
 * listener through this class.
 */
package com.renrinix.hsti;

import android.content.Context;

import com.renrinix.hsti.router.GenericEvent;
import com.renrinix.hsti.router.GenericMessage;
import com.renrinix.hsti.router.GenericSystemEvt;

public class HSTIInterface implements EvtListener, SysListener {

	public HSTIInterface(String packageName, Context ctx) {

	}

	public boolean startInternalInterface() {
		boolean res = false;
		return res;

	}

	public void registerEvent(int Event, EvtListener observer) {

	}

	public void unregisterEvent(int Event, EvtListener observer) {

	}

	@Override
	public void onEvt(GenericEvent event) {
		return;
	}

	@Override
	public void onSysEvt(GenericSystemEvt evt) {
		return;
	}

	public void registerSystemEvt(int evtId, SysListener sysEvtListener) {

	}

	public void unregisterSystemEvt(int evtId, SysListener sysEvtListener) {

	}

	public void send(GenericMessage generic) {

	}
}

/*
 * Callback type for receiving a GenericSystemEvt through onSysEvt.
 */
package com.renrinix.hsti;

import com.renrinix.hsti.router.GenericSystemEvt;

public interface SysListener {
	public void onSysEvt(GenericSystemEvt evt);
}

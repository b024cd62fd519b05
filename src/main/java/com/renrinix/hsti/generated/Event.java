/*
 * Event.RSTS is a GenericEvent carrying an SIVR_RSTS_EVT_STATE in its public Status field.
 */
package com.renrinix.hsti.generated;

import com.renrinix.hsti.router.GenericEvent;

public class Event {
	public static class RSTS extends GenericEvent {
		public ATParams.SIVR_RSTS_EVT_STATE Status;
	}
}

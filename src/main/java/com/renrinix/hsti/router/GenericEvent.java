/*
 * Base event type whose getId always returns 0.
 */
package com.renrinix.hsti.router;

public class GenericEvent {
	public int getId() {
		return 0;
	}
}

/*
 * Holds the numeric event id for the RSTS event.
 */
package com.renrinix.hsti.generated;

public class Evt {
	public static final int RSTS = 34541762;
}

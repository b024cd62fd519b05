/*
 * Holds the numeric command id that Command.RPMT_STR passes to GenericCommand.
 */
package com.renrinix.hsti.generated;

public class Cmd {
	public static final int RPMT_STR = 159880521;
}

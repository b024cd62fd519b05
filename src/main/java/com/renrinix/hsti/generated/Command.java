/*
 * RPMT_STR is a GenericCommand whose constructor forwards only the Cmd.RPMT_STR id and the name,
 * not its four arguments.
 */
package com.renrinix.hsti.generated;

import com.renrinix.hsti.router.GenericCommand;

public class Command {
	public static class RPMT_STR extends GenericCommand {
		
		public RPMT_STR(ATParams.SIVR_RPMT_PARAM_ACTION Action, 
					int StrId, ATParams.SIVR_RPMT_PARAM_TYPE Type, String Str) {
			super(Cmd.RPMT_STR, "RPMT_STR");
		}
	}
	
}

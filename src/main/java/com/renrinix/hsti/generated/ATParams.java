/*
 * Groups three enums, each carrying an int constant per value. In SIVR_RSTS_EVT_STATE and
 * SIVR_RPMT_PARAM_ACTION each constant equals the value's ordinal, from 0 upward.
 * SIVR_RPMT_PARAM_TYPE differs.
 */
package com.renrinix.hsti.generated;

public class ATParams {
	public enum SIVR_RSTS_EVT_STATE {
		
		ENGINE_IDLE, ENGINE_RUN, RECO_RUN, RECO_IDLE, PROMPT_RUN,
		PROMPT_IDLE, CONTEXT_RUN, CONTEXT_IDLE, LOAD_RUN, LOAD_IDLE;
		
		public static final int valueOfENGINE_IDLE = 0;
		public static final int valueOfENGINE_RUN = 1;
		public static final int valueOfRECO_RUN = 2;
		public static final int valueOfRECO_IDLE = 3;
		public static final int valueOfPROMPT_RUN = 4;
		public static final int valueOfPROMPT_IDLE = 5;
		public static final int valueOfCONTEXT_RUN = 6;
		public static final int valueOfCONTEXT_IDLE = 7;
		public static final int valueOfLOAD_RUN = 8;
		public static final int valueOfLOAD_IDLE = 9;
		
	};
	
	public enum SIVR_RPMT_PARAM_ACTION { STOP, START;
		public static final int valueOfSTOP = 0;
		public static final int valueOfSTART = 1;
	};
	
	/**
	 * These constants start at 1, so each is one more than ordinal(): MENU has ordinal 0 but
	 * valueOfMENU 1, and TTS_READ_FILE has ordinal 4 but 5.
	 */
	public enum SIVR_RPMT_PARAM_TYPE { MENU, HELP, SYSTEM, TTS, TTS_READ_FILE;
		public static final int valueOfMENU = 1;
		public static final int valueOfHELP = 2;
		public static final int valueOfSYSTEM = 3;
		public static final int valueOfTTS = 4;
		public static final int valueOfTTS_READ_FILE = 5;
	};
}

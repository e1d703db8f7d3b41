/*
 * Maps the recorder's numeric result codes 1000 to 1003 to fixed message keys; the Context
 * argument is not used, and any code without its own case, E_UNKOWN included, falls through to
 * "error_unknown".
 */
package com.milenex.manager;

import android.content.Context;
import android.content.res.Resources;

public class ErrorCode {
	public static final int SUCCESS 			= 1000;

	public static final int E_NOSDCARD          = 1001;

	public static final int E_STATE_RECODING    = 1002;

	public static final int E_UNKOWN 			= 1003;

	public static String getErrorInfo(Context vContext, int vType)
			throws Resources.NotFoundException {

		switch (vType) {
			case SUCCESS:
				return "success";

			case E_NOSDCARD:
				return "error_no_sdcard";

			case E_STATE_RECODING:
				return "error_is_recording";

		}

		return "error_unknown";
	}
}

/*
 * Reports network connectivity by delegating to a new ConnectionDetector for the given context.
 */
package com.lanrivel.android.rnr.util;

import android.content.Context;

public class Validator {

	public static boolean isConnected(Context con) {

		ConnectionDetector connectionDetector = new ConnectionDetector(con);
		return connectionDetector.isConnected();
		
	}
}

/*
 * Stand-in for the Parse Android SDK's entry point. The hosted Parse backend is gone and the SDK
 * versions this app was written for are not served, so the stand-in keeps its rows in memory
 * (see ParseObject) and there is no server to connect to.
 */
package com.parse;

import android.content.Context;

public class Parse {

	/* The application id and client key named a hosted app; the in-memory store needs neither. */
	public static void initialize(Context context, String applicationId, String clientKey) {
	}
}

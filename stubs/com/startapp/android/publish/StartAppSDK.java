package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK: init does nothing and reaches no network.
 */
public class StartAppSDK {
	/**
	 * The body is empty: unlike the StartApp SDK, which sets itself up with these IDs, every
	 * argument is ignored.
	 */
	public static void init(Context context, String accountId, String appId, boolean returnAds) {
	}
}

package com.revmob;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the RevMob ad SDK: its banner is an empty view and nothing reaches the network.
 */
public class RevMob {
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	/**
	 * Unlike the RevMob SDK, whose banner loads and shows ads, this returns a plain empty View.
	 */
	public View createBanner(Activity activity) {
		return new View(activity);
	}
}

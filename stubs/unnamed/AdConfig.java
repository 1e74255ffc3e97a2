package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's settings: ads are on.
 */
public class AdConfig {
	public static AdConfig getInstance(Context context) {
		return new AdConfig();
	}

	public boolean isEnabled() {
		return true;
	}
}

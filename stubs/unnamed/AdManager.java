package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's manager: ads are on.
 */
public class AdManager {
	public static AdManager get(Context context) {
		return new AdManager();
	}

	public boolean isEnabled() {
		return true;
	}
}

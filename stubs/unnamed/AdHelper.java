package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.revmob.RevMob;

/**
 * Stand-in for the ad service's helper: empty banner layouts, nothing loaded or shown, no network.
 */
public class AdHelper {
	public RevMob revMob;
	public View revMobBanner;
	public LinearLayout bannerLayout;

	/** A new empty banner layout on each call, kept as bannerLayout. */
	public View createView(Context context) {
		bannerLayout = new LinearLayout(context);
		return bannerLayout;
	}

	public void load(Context context) {
	}

	public View getBannerView(Context context) {
		return createView(context);
	}

	public void loadBanner(Context context) {
	}

	public void showInterstitial(Activity activity) {
	}
}

package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Splash extends Activity {
	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.splash);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(view);

		// Runs on its own thread so the 3000 ms wait does not block the UI. The finally block
		// closes the splash even when the sleep is interrupted, as onDestroy does so that a splash
		// that is left or recreated opens nothing.
		thread = new Thread() {
			@Override
			public void run() {

				try {
					sleep(3000);
					Intent intent = new Intent(getApplicationContext(),
							Page1.class);
					startActivity(intent);
				} catch (Exception e) {
				} finally {
					finish();
				}
			}
		};
		thread.start();
	}

	@Override
	protected void onDestroy() {
		thread.interrupt();
		super.onDestroy();
	}
}

/*
 * Home screen wiring: each of three buttons starts its own activity through opens.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: opens frame selection, My Creation and the previews.
 */
public class Page1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page1);
		opens(R.id.select_frame, SelectFrame.class);
		opens(R.id.my_creation, MyCreation.class);
		opens(R.id.preview, PreviewScreen.class);
	}

	/**
	 * screen is final because the anonymous listener captures it; each tap starts a new instance
	 * of that activity.
	 */
	private void opens(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}

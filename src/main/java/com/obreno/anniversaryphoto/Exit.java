/*
 * Shows a yes/no screen: yes calls finishAffinity, which ends this activity and those below it in
 * the task with the same affinity, and no returns to Page1 and closes this screen.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to leave the app: yes closes every screen, no goes back home.
 */
public class Exit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAffinity();
			}
		});
		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP with SINGLE_TOP reuses a Page1 already in the task and removes the
				// activities above it, instead of stacking a new one.
				startActivity(new Intent(getApplicationContext(), Page1.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			}
		});
	}
}

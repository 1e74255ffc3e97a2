/*
 * Shows preview images one at a time and steps through them with horizontal swipes. onTouchEvent
 * records the X position on press and compares it on release, moving currentIndex between 0 and
 * maxIndex and updating both the ImageSwitcher and the background of previewView; at either end a
 * toast is shown instead. Back opens Exit.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import unnamed.AdHelper;

public class PreviewScreen extends Activity {

	ImageSwitcher imageSwitcher;
	ImageView previewView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_ACCOUNT_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.previews);


		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		previewView = (ImageView) findViewById(R.id.imageView1);
		previewView.setBackgroundResource(previewImages[currentIndex]);


	}

	private int currentIndex = 0;
	/**
	 * previewImages is static, so it is already set when this instance field is computed: with two
	 * images maxIndex is 1.
	 */
	private int maxIndex = previewImages.length - 1;

	float touchStartX;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float currentX = event.getX();
			// A release left of the press, say from 300 to 120, goes forward; any other release,
			// including the same X, goes back.
			if(touchStartX > currentX) {

				if (currentIndex < maxIndex) {
				
					imageSwitcher.showNext();
					currentIndex++;
					previewView.setBackgroundResource(previewImages[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();	
				}
			} else {
				if (currentIndex > 0) {
				
					imageSwitcher.showPrevious();
					currentIndex--;
					previewView.setBackgroundResource(previewImages[currentIndex]);
				}  else {
					Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		return false;
	}

	private static int previewImages[] = { R.drawable.preview1,
			R.drawable.preview2 };
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), Exit.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
	
	
	AdHelper adHelper = new AdHelper();

}

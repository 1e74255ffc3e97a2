/*
 * Crop screen. It loads SelectFrame.selectedBitmap into the crop view, and one shared listener
 * switches on the clicked view's ID to change the crop shape, rotate the image, or finish. Done
 * stores the crop in the static croppedImage and starts FrameWorkingActivity, which reads that
 * field in its onCreate. Back returns to SelectFrame.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	private CropImageView cropView;
	/**
	 * Static handoff to FrameWorkingActivity. It is assigned only when Done is pressed and keeps
	 * its bitmap until the next Done.
	 */
	public static Bitmap croppedImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		findViewById(R.id.buttonDone).setOnClickListener(buttonListener);
		findViewById(R.id.buttonFitImage).setOnClickListener(buttonListener);
		findViewById(R.id.button1_1).setOnClickListener(buttonListener);
		findViewById(R.id.button3_4).setOnClickListener(buttonListener);
		findViewById(R.id.button4_3).setOnClickListener(buttonListener);
		findViewById(R.id.button9_16).setOnClickListener(buttonListener);
		findViewById(R.id.button16_9).setOnClickListener(buttonListener);
		findViewById(R.id.buttonFree).setOnClickListener(buttonListener);
		findViewById(R.id.buttonRotateImage).setOnClickListener(buttonListener);
		findViewById(R.id.buttonCustom).setOnClickListener(buttonListener);
		findViewById(R.id.buttonCircle).setOnClickListener(buttonListener);
		// The source image must already be in SelectFrame's static field when this screen is
		// created.
		cropView.setImageBitmap(SelectFrame.selectedBitmap);
	}

	/**
	 * One listener serves every button. A view ID with no matching case does nothing.
	 */
	private final View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.buttonDone:
				// The crop must be taken before FrameWorkingActivity starts, because that screen
				// reads croppedImage while it is being created.
				croppedImage = cropView.getCroppedBitmap();
				startActivity(new Intent(MainActivity.this, FrameWorkingActivity.class));
				break;
			case R.id.buttonRotateImage: {
				// Rotate the current image by 90 degrees
				Bitmap bitmap = cropView.getBitmap();
				if (bitmap != null) {
					// Builds a new bitmap turned 90 degrees from the current one; an 800x600 image
					// becomes 600x800. Each click rotates the latest result, so four clicks return
					// to the start. Filtering is on for smoother pixels.
					Matrix matrix = new Matrix();
					matrix.postRotate(CropImageView.Rotation.ROTATE_90D.degrees);
					cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
				}
				break;
			}
			case R.id.buttonFitImage:
				cropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
				break;
			case R.id.button1_1:
				cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
				break;
			case R.id.button3_4:
				cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
				break;
			case R.id.button4_3:
				cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
				break;
			case R.id.button9_16:
				cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
				break;
			case R.id.button16_9:
				cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
				break;
			case R.id.buttonFree:
				cropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
				break;
			case R.id.buttonCustom:
				// Sets a fixed ratio of 7 to 5 instead of choosing one of the preset modes.
				cropView.setCustomRatio(7, 5);
				break;
			case R.id.buttonCircle:
				cropView.setCropMode(CropImageView.CropMode.CIRCLE);
				break;
			}
		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super finishes this screen, SelectFrame is brought to the front, reusing an
		// existing instance in the task.
		Intent gotoYourIntent = new Intent(getApplicationContext(), SelectFrame.class);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(gotoYourIntent);
	}
}

/*
 * Robolectric tests of the crop screen, run through MainActivity with a striped 200x100 picture,
 * so each crop's colours show which columns it took. Each test presses mode buttons and Done, then
 * reads the result MainActivity leaves in its static croppedImage.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

	private MainActivity activity;

	/** 200x100 picture: red columns 0-49, green 50-149, blue 150-199, as if picked from the gallery. */
	@Before
	public void openCropScreen() {
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				picture.setPixel(x, y, x < 50 ? Color.RED : x < 150 ? Color.GREEN : Color.BLUE);
		// Set before the activity is built, so the activity starts with this picture.
		SelectFrame.selectedBitmap = picture;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Bitmap clickThenDone(int buttonId) {
		// 0 means only Done is pressed, keeping the current crop mode.
		if (buttonId != 0) activity.findViewById(buttonId).performClick();
		activity.findViewById(R.id.buttonDone).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FrameWorkingActivity.class.getName(), next.getComponent().getClassName());
		return MainActivity.croppedImage;
	}

	@Test
	public void squareCropTakesTheCentreOfTheImage() {
		Bitmap crop = clickThenDone(R.id.button1_1);
		// Square mode on a 200x100 picture takes columns 50 to 149, all green.
		assertEquals(100, crop.getWidth());
		assertEquals(100, crop.getHeight());
		assertEquals(Color.GREEN, crop.getPixel(0, 0));
		assertEquals(Color.GREEN, crop.getPixel(50, 50));
		assertEquals(Color.GREEN, crop.getPixel(99, 99));
	}

	@Test
	public void circleCropIsTransparentOutsideTheCircle() {
		Bitmap crop = clickThenDone(R.id.buttonCircle);
		assertEquals(100, crop.getWidth());
		// The corner pixel lies outside the circle and is transparent; the centre keeps the image
		// colour.
		assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
		assertEquals(Color.GREEN, crop.getPixel(50, 50));
	}

	@Test
	public void rotateSwapsTheCroppedSize() {
		// The default mode fits the frame to the whole image, 200 wide; after rotating, width and
		// height swap.
		assertEquals(200, clickThenDone(0).getWidth());
		activity.findViewById(R.id.buttonRotateImage).performClick();
		Bitmap crop = clickThenDone(0);
		assertEquals(100, crop.getWidth());
		assertEquals(200, crop.getHeight());
	}

	@Test
	public void draggingTheFrameMovesTheCrop() {
		activity.findViewById(R.id.button1_1).performClick();
		View view = activity.findViewById(R.id.cropImageView);
		// 400x200 view: the image is drawn at scale 2, so the square frame spans x 100-300.
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 200);
		long now = SystemClock.uptimeMillis();
		// The down at view (200, 100), image (100, 50), is inside the frame and 50 image px from
		// each nearest corner, so it grabs the whole frame; the move adds 100 view px, which is 50
		// image px.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 100, 0));
		// Moved 50 image pixels right: image columns 100-199, green then blue.
		Bitmap crop = clickThenDone(0);
		assertEquals(100, crop.getWidth());
		assertEquals(Color.GREEN, crop.getPixel(10, 50));
		assertEquals(Color.BLUE, crop.getPixel(90, 50));
	}
}

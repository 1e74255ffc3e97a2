/*
 * Robolectric tests of moving between screens: the previews swipe between their two images and
 * open the exit screen on back, the exit screen leaves or goes home, and back on each screen
 * finishes it and starts a given one. started pops the next started intent from the activity's
 * shadow, so each call consumes one entry and a missing start fails with a NullPointerException.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 16: swiping the previews, the exit screen, and back on every screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Gives the drawable resource id that the preview's background was created from, letting the
	 * test name the image shown.
	 */
	private static int shownPreview(PreviewScreen previews) {
		return shadowOf(previews.previewView.getBackground()).getCreatedFromResId();
	}

	/**
	 * A down and an up 10 ms apart on the line y = 100; moving from high x to low x is a leftward
	 * swipe.
	 */
	private static void swipe(Activity activity, float fromX, float toX) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void previewsSwipeBetweenTheirEndsAndBackOpensExit() {
		Activity home = Robolectric.buildActivity(Page1.class).setup().get();
		home.findViewById(R.id.preview).performClick();
		PreviewScreen previews = Robolectric.buildActivity(PreviewScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(R.drawable.preview1, shownPreview(previews));
		// A leftward swipe goes forward; a second one past preview2 only shows the toast and keeps
		// preview2.
		swipe(previews, 200, 50);
		assertEquals(R.drawable.preview2, shownPreview(previews));
		swipe(previews, 200, 50);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.preview2, shownPreview(previews));
		swipe(previews, 50, 200);
		assertEquals(R.drawable.preview1, shownPreview(previews));
		// Clears the recorded toasts so the next assertion cannot pass on the earlier one.
		ShadowToast.reset();
		swipe(previews, 50, 200);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		previews.onBackPressed();
		assertEquals(Exit.class.getName(), started(previews));
	}

	@Test
	public void exitLeavesOnYesAndGoesHomeOnNo() {
		Activity exit = Robolectric.buildActivity(Exit.class).setup().get();
		exit.findViewById(R.id.no).performClick();
		assertEquals(Page1.class.getName(), started(exit));
		// A fresh Exit screen, as the first one has already started Page1.
		exit = Robolectric.buildActivity(Exit.class).setup().get();
		exit.findViewById(R.id.yes).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void backGoesWhereEachScreenSays() {
		// Both statics are filled so screens that read a photo when they are created have one.
		SelectFrame.selectedBitmap = MainActivity.croppedImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Each pair is a screen and the screen that back must start from it.
		Class<?>[][] backs = {{SelectFrame.class, Page1.class}, {MainActivity.class, SelectFrame.class},
				{FrameWorkingActivity.class, SelectFrame.class}, {FrameWorkingActivityDisplyImage.class, SelectFrame.class},
				{MyCreation.class, Page1.class}, {DisplyImage.class, MyCreation.class}};
		for (Class<?>[] back : backs) {
			Activity screen = (Activity) Robolectric.buildActivity(back[0].asSubclass(Activity.class)).setup().get();
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			// The screen's simple name is the failure message, identifying which pair broke.
			assertEquals(back[0].getSimpleName(), back[1].getName(), started(screen));
		}
	}
}

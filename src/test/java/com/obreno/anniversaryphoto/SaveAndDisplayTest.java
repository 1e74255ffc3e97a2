/*
 * Robolectric tests of the editor's undo, of saving the composed screen to two JPEG files and of
 * the display screen that shows and shares the saved one. editor(frame) makes a fresh editor over
 * a solid blue 100×60 photo with the given frame index stored, and every test starts from it.
 * Stickers enter through the static savedBitmaps list, which is cleared after each test.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 9 to 11: undo a sticker, save the composition and show the last save. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndDisplayTest {

	private static FrameWorkingActivity editor(int frame) {
		MainActivity.croppedImage = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		MainActivity.croppedImage.eraseColor(Color.BLUE);
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("positionValue", frame).commit();
		FrameWorkingActivity editor = Robolectric.buildActivity(FrameWorkingActivity.class).setup().get();
		// Runs the tasks posted to the main looper during setup before the test uses the views.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	@After
	public void clearStickers() {
		TextView_Tabs_Activity.savedBitmaps.clear();
	}

	@Test
	public void undoRemovesTheNewestStickerOrAsksForText() {
		FrameWorkingActivity editor = editor(0);
		editor.findViewById(R.id.undo_text).performClick();
		// With no sticker, undo only shows this toast.
		assertEquals("Please Type any Text", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 2; i++) {
			TextView_Tabs_Activity.savedBitmaps.add(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
			editor.onActivityResult(2, 1, null);
		}
		// addedImages is in the order of adding, so index 1 is the newest of the two.
		View newest = editor.addedImages.get(1);
		editor.findViewById(R.id.undo_text).performClick();
		// The newest sticker is hidden (GONE), the older stays visible, and both addedImages and
		// savedBitmaps drop one entry.
		assertEquals(View.GONE, newest.getVisibility());
		assertEquals(View.VISIBLE, editor.addedImages.get(0).getVisibility());
		assertEquals(1, editor.addedImages.size());
		assertEquals(1, TextView_Tabs_Activity.savedBitmaps.size());
	}

	@Test
	public void saveWritesBothCopiesAndTheDisplayShowsAndSharesThem() {
		FrameWorkingActivity editor = editor(0);
		editor.findViewById(R.id.save_exit).performClick();
		File root = Environment.getExternalStorageDirectory();
		Bitmap saved = BitmapFactory.decodeFile(new File(root, "Anniversary_Photo_Frames.jpg").getPath());
		View screen = editor.findViewById(R.id.hello_relative_screen);
		// The saved width equals the width of the screen view, not of the 100×60 photo, so what is
		// saved is the rendered screen.
		assertEquals(screen.getWidth(), saved.getWidth());
		// The first frame's red border over the photo.
		assertTrue(Color.red(saved.getPixel(2, 2)) > 150 && Color.blue(saved.getPixel(2, 2)) < 100);
		String[] copies = new File(root, "Anniversary_Photo_Frames").list();
		assertEquals(1, copies.length);
		// Exactly one copy is made, named picture, eight digits, T, six digits, .jpg.
		assertTrue(copies[0], copies[0].matches("picture\\d{8}T\\d{6}\\.jpg"));
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(FrameWorkingActivityDisplyImage.class.getName(), next.getComponent().getClassName());

		Activity display = Robolectric.buildActivity(FrameWorkingActivityDisplyImage.class, next).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, display.getRequestedOrientation());
		// The display screen's background has the saved file's width, so it shows the saved image.
		assertEquals(saved.getWidth(), ((BitmapDrawable) display.findViewById(R.id.image1).getBackground()).getBitmap().getWidth());
		display.findViewById(R.id.text_share1).performClick();
		// The share buttons start a chooser that wraps the share intent in EXTRA_INTENT.
		Intent share = shadowOf(display).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The stream shared is the fixed-name file, not the timestamped copy.
		assertEquals(Uri.parse("file:///sdcard/Anniversary_Photo_Frames.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		display.findViewById(R.id.whatsapp).performClick();
		share = shadowOf(display).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		display.findViewById(R.id.home).performClick();
		assertEquals(Page1.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedSaveSaysSoAndOpensNoDisplay() throws Exception {
		FrameWorkingActivity editor = editor(0);
		// A folder in the way of the fixed-name copy makes its write fail.
		new File(Environment.getExternalStorageDirectory(), "Anniversary_Photo_Frames.jpg/x").mkdirs();
		editor.findViewById(R.id.save_exit).performClick();
		assertEquals("Some Thing Went Worng Please Restart The Application", ShadowToast.getTextOfLatestToast());
		// The failure gives only the toast; no display screen is started.
		assertEquals(null, shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void landscapeFrameOpensLandscapeScreens() {
		FrameWorkingActivity editor = editor(7);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
		// Built with no intent, yet landscape: the frame 7 stored by editor(7) is still in the
		// preferences.
		Activity display = Robolectric.buildActivity(FrameWorkingActivityDisplyImage.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, display.getRequestedOrientation());
		// In landscape the image and its siblings are laid out side by side.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) display.findViewById(R.id.image1).getParent()).getOrientation());
	}
}

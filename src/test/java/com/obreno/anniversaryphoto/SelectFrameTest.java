/*
 * Robolectric tests of the frame picker and of bringing a photo in: the arrows step through ten
 * frames, portrait then landscape, with neighbour previews, tapping a frame stores its index, and
 * a photo chosen from the gallery or taken by the camera opens the crop screen at half size. Each
 * test starts from a new SelectFrame built in open; the controller is kept so the camera test can
 * recreate the screen mid-flow. EmptyMedia answers media queries with no rows so the cursor
 * handling can be checked.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 3 to 5: browse the frames, pick one, and bring a photo from the gallery or the camera. */
@RunWith(RobolectricTestRunner.class)
public class SelectFrameTest {
	/**
	 * Kept beyond setup so a test can recreate the activity and swap screen for the new instance.
	 */
	ActivityController<SelectFrame> controller;
	SelectFrame screen;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(SelectFrame.class).setup();
		screen = controller.get();
	}

	/**
	 * The drawable resource id a view's background was created from, so frames can be named by
	 * resource.
	 */
	private int frameOf(int viewId) {
		return shadowOf(screen.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	private void click(int viewId, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(viewId).performClick();
		}
	}

	@Test
	public void arrowsStepThroughPortraitThenLandscapeFramesWithNeighbours() {
		// Four steps forward from frames_1 reach frames_5, still on the portrait layout.
		click(R.id.forward_frame, 4);
		assertEquals(View.VISIBLE, screen.portraitBackground.getVisibility());
		assertEquals(R.drawable.frames_5, frameOf(R.id.frame_relative_background_portrait));
		// The fifth step reaches frames_6, the first landscape frame, so the portrait layout hides
		// and the neighbours show frames_5 and frames_7.
		click(R.id.forward_frame, 1);
		assertEquals(View.GONE, screen.portraitBackground.getVisibility());
		assertEquals(R.drawable.frames_6, frameOf(R.id.frame_relative_background_landscape));
		assertEquals(R.drawable.frames_5, frameOf(R.id.back_display_frame));
		assertEquals(R.drawable.frames_7, frameOf(R.id.forward_display_frame));
		// Six more would pass the end: from frames_6 only four steps remain, so the extra two
		// leave frames_10 in place.
		click(R.id.forward_frame, 6);
		assertEquals(R.drawable.frames_10, frameOf(R.id.frame_relative_background_landscape));
		// Nine steps back go from frames_10 to frames_1, where there is no earlier frame, so the
		// back neighbour has no background.
		click(R.id.back_frame, 9);
		assertEquals(R.drawable.frames_1, frameOf(R.id.frame_relative_background_portrait));
		assertNull(screen.findViewById(R.id.back_display_frame).getBackground());
		assertEquals(R.drawable.frames_2, frameOf(R.id.forward_display_frame));
	}

	@Test
	public void tappingAFrameStoresItAndShowsItsPlusButton() {
		click(R.id.forward_frame, 7);
		click(R.id.frame_relative_background_landscape, 1);
		// Seven steps forward select frames_8, stored as the zero-based index 7 under
		// positionValue.
		assertEquals(7, screen.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("positionValue", -1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.plus5).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.plus4).getVisibility());
		assertEquals(View.GONE, screen.rightLayout.getVisibility());
	}

	/**
	 * Writes a 200×120 JPEG, creating any missing parent folders.
	 */
	private static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * Taps the portrait frame, then plus2, and returns the dialog that appears, whose buttons
	 * choose gallery or camera.
	 */
	private Dialog sourceDialog() {
		click(R.id.frame_relative_background_portrait, 1);
		click(R.id.plus2, 1);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The 200×120 JPEG arrives as 100×60, so the photo is decoded at half size before the crop
	 * screen starts.
	 */
	private void assertCropOpensWithHalfSizePhoto() {
		assertEquals(100, SelectFrame.selectedBitmap.getWidth());
		assertEquals(60, SelectFrame.selectedBitmap.getHeight());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryPickOpensTheCropScreen() throws Exception {
		Dialog dialog = sourceDialog();
		// At the default SDK level the camera row is invisible, leaving only the gallery.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.linear_camera_gallery).getVisibility());
		dialog.findViewById(R.id.gallery1).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg"));
		// Delivers the pick result with a file URI pointing at the written JPEG.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertCropOpensWithHalfSizePhoto();
	}

	@Test
	public void cameraShotBelowMarshmallowOpensTheCropScreen() throws Exception {
		// SDK_INT is lowered only while the dialog is built, and the finally block sets it back
		// even if that fails.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
		Dialog dialog;
		try {
			dialog = sourceDialog();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
		}
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_camera_gallery).getVisibility());
		// A device below M hands the file URI to the camera as it is; Android 15's framework would
		// convert it through the media provider for old targets, so the test turns that off.
		screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		dialog.findViewById(R.id.camera).performClick();
		Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The screen reads the shot from this fixed file at the storage root.
		jpeg(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));
		// The screen may be recreated while the camera is in front.
		screen = controller.recreate().get();
		shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, new Intent());
		assertCropOpensWithHalfSizePhoto();
	}

	/** A media provider that finds no row for the picked picture. */
	public static class EmptyMedia extends ContentProvider {
		/**
		 * Static so the test can inspect the cursor after the screen has queried.
		 */
		static MatrixCursor cursor;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// A cursor with the DATA column and no rows.
			return cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void galleryPickWithNoMediaRowClosesItsCursor() {
		Robolectric.setupContentProvider(EmptyMedia.class, MediaStore.AUTHORITY);
		Dialog dialog = sourceDialog();
		dialog.findViewById(R.id.gallery1).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The cursor is closed even when it held no row.
		assertTrue(EmptyMedia.cursor.isClosed());
	}
}

/*
 * Robolectric tests of the saved-pictures grid and the single-picture screen, working on real
 * files in shadow external storage. Each test writes JPEGs into the picture folder, builds the
 * activity, and checks views, started intents, files and toasts.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 12 and 13: the grid of saved pictures, and one saved picture shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
	File folder;

	@Before
	public void mountStorage() {
		// Storage is marked mounted before each test so the activities can see it; folder is only
		// a path here and is created by save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), "Anniversary_Photo_Frames");
	}

	private void save(String name, int width) throws Exception {
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			// A blank JPEG 40 px high, whose width shows which file the screen later loads.
			Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so successive calls check
		// activities in the order they were started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void noSavedPicturesShowThePlaceholderAndNextOpensFrames() {
		MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
		// With no saved pictures, the placeholder layout shows and the grid is hidden.
		assertEquals(View.VISIBLE, creations.innerLayout.getVisibility());
		assertEquals(View.INVISIBLE, creations.gridView.getVisibility());
		creations.findViewById(R.id.next).performClick();
		assertEquals(SelectFrame.class.getName(), started(creations));
	}

	@Test
	public void tappedPictureOpensAndIsSharedThenDeleted() throws Exception {
		save("picture20261215T101010.jpg", 60);
		save("picture20261215T111111.jpg", 80);
		MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
		GridView grid = creations.gridView;
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking position 1 must pass that position as the POS extra.
		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(creations).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("POS", -1));

		// The opened screen lists the files itself; the expected width is chosen from the shown
		// file's name, so the check holds whatever order the listing gives.
		DisplyImage picture = Robolectric.buildActivity(DisplyImage.class, open).setup().get();
		File shown = picture.files[1];
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) picture.findViewById(R.id.image1)).getDrawable()).getBitmap();
		assertEquals(shown.getName().endsWith("101010.jpg") ? 60 : 80, bitmap.getWidth());
		picture.findViewById(R.id.text_share1).performClick();
		// Sharing first writes temp.jpg to the storage root, then starts a chooser.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(picture).getNextStartedActivity().getAction());
		picture.findViewById(R.id.whatsapp).performClick();
		// This button also starts a chooser, and the share intent wrapped in it must carry the
		// package named below.
		Intent share = shadowOf(picture).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		// Delete removes the shown file, shows a toast and returns to MyCreation.
		picture.findViewById(R.id.text_delete).performClick();
		assertFalse(shown.exists());
		assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(MyCreation.class.getName(), started(picture));
	}

	@Test
	public void unreadablePictureSharesTheIcon() throws Exception {
		save("picture20261215T101010.jpg", 60);
		// Overwrites the just-saved picture with text bytes, so it cannot be decoded as an image.
		try (FileOutputStream out = new FileOutputStream(new File(folder, "picture20261215T101010.jpg"))) {
			out.write("not an image".getBytes());
		}
		DisplyImage picture = Robolectric.buildActivity(DisplyImage.class, new Intent().putExtra("POS", 0)).setup().get();
		picture.findViewById(R.id.text_share1).performClick();
		// Even with an undecodable picture, sharing still writes a non-empty temp.jpg and opens
		// the chooser.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(picture).getNextStartedActivity().getAction());
	}
}

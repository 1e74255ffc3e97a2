/*
 * Robolectric tests of the text screen: styling the typed text through the font, shade and colour
 * tabs, its size rule and alignment, refusing blank text, the colour picker, and returning the
 * rendered text to the editor as a sticker. openTextScreen builds an editor, presses its text
 * button and builds the text screen from the intent that press started, keeping that intent so the
 * result can be delivered back to the editor. Stickers pass through the static savedBitmaps list,
 * which setUp empties before each test.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorFragment;
import unnamed.FontFragment;
import unnamed.ShadeFragment;
import unnamed.TextStyles;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
	FrameWorkingActivity editor;
	Intent textIntent;

	@Before
	public void setUp() {
		// Cleared here first because savedBitmaps is static and other test classes fill it too.
		TextView_Tabs_Activity.savedBitmaps.clear();
		MainActivity.croppedImage = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("positionValue", 0).commit();
	}

	/**
	 * The editor must exist before the text screen, since the text screen is built from the intent
	 * the editor's button started.
	 */
	TextView_Tabs_Activity openTextScreen() {
		editor = Robolectric.buildActivity(FrameWorkingActivity.class).setup().get();
		editor.findViewById(R.id.TextView_txt).performClick();
		textIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(TextView_Tabs_Activity.class, textIntent).setup().get();
	}

	/**
	 * setCurrentItem without animation, then an idle so the page's fragments are attached before
	 * their grid is clicked; the click goes to every attached fragment of the given class, and the
	 * final idle runs the work it posts.
	 */
	static void tapTab(TextView_Tabs_Activity activity, int page, Class<?> tab, int position) {
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				((AdapterView<?>) fragment.getView().findViewById(R.id.tab_grid)).performItemClick(null, position, position);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A tap: down and up at the same point 10 ms apart.
	 */
	static void touch(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void styledTextBecomesStickerInEditor() {
		TextView_Tabs_Activity activity = openTextScreen();
		((EditText) activity.findViewById(R.id.main_editext1)).setText("Happy day");
		TextView preview = activity.findViewById(R.id.main_textview1);
		Typeface before = preview.getTypeface();
		tapTab(activity, 0, FontFragment.class, 2);
		// The font tab's item 2 puts a different Typeface object on the preview.
		assertNotSame(before, preview.getTypeface());
		tapTab(activity, 2, ColorFragment.class, 3);
		assertEquals(TextStyles.colors[3], preview.getCurrentTextColor());
		tapTab(activity, 1, ShadeFragment.class, 1);
		// The shade tab works through a shader on the paint, not the text colour.
		assertNotNull(preview.getPaint().getShader());

		activity.findViewById(R.id.btn_done1).performClick();
		assertTrue(activity.isFinishing());
		// Result code 1 is the one the editor handles, as in onActivityResult(2, 1, ...).
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals(1, TextView_Tabs_Activity.savedBitmaps.size());
		Bitmap sticker = TextView_Tabs_Activity.savedBitmaps.get(0);
		assertTrue(sticker.getWidth() > 0 && sticker.getHeight() > 0);

		shadowOf(editor).receiveResult(textIntent, 1, shadowOf(activity).getResultIntent());
		ViewGroup stickers = editor.findViewById(R.id.rreas);
		assertEquals(1, stickers.getChildCount());
		// The editor shows the very bitmap instance from savedBitmaps.
		assertSame(sticker, ((BitmapDrawable) ((ImageView) stickers.getChildAt(0)).getDrawable()).getBitmap());
	}

	@Test
	public void previewFollowsSizeRuleAlignmentAndColourButton() {
		TextView_Tabs_Activity activity = openTextScreen();
		EditText text = activity.findViewById(R.id.main_editext1);
		TextView preview = activity.findViewById(R.id.main_textview1);
		text.setText(new String(new char[25]).replace('\0', 'a'));
		// Dividing by scaledDensity turns pixels into sp: 25 characters give 30 sp, and 600 give
		// 10 sp.
		assertEquals(30, preview.getTextSize() / preview.getResources().getDisplayMetrics().scaledDensity, 0.01);
		text.setText(new String(new char[600]).replace('\0', 'a'));
		assertEquals(10, preview.getTextSize() / preview.getResources().getDisplayMetrics().scaledDensity, 0.01);
		// All 600 characters stay in the preview; only the size shrinks.
		assertEquals(600, preview.getText().length());
		int[][] alignments = {{R.id.btn_left1, Gravity.LEFT}, {R.id.btn_center1, Gravity.CENTER}, {R.id.btn_right1, Gravity.RIGHT}};
		for (int[] alignment : alignments) {
			activity.findViewById(alignment[0]).performClick();
			// Only the horizontal bits are compared, since the vertical gravity bits may differ.
			assertEquals(alignment[1] & Gravity.HORIZONTAL_GRAVITY_MASK, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		}
		activity.findViewById(R.id.btn_color1).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void blankTextSavesNothing() {
		TextView_Tabs_Activity activity = openTextScreen();
		((EditText) activity.findViewById(R.id.main_editext1)).setText("   ");
		activity.findViewById(R.id.btn_done1).performClick();
		// Text of spaces only leaves the screen open and adds no bitmap.
		assertFalse(activity.isFinishing());
		assertTrue(TextView_Tabs_Activity.savedBitmaps.isEmpty());
	}

	@Test
	public void pickerReportsTouchedColourOnOk() {
		TextView_Tabs_Activity activity = openTextScreen();
		// Colour tab item 0 opens the picker dialog instead of applying a colour.
		tapTab(activity, 2, ColorFragment.class, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View hue = dialog.findViewById(R.id.picker_hue);
		View square = dialog.findViewById(R.id.picker_square);
		touch(hue, 1, hue.getHeight() / 3f);  // hue 120: green
		// The right edge of the top row is full saturation and full value.
		touch(square, square.getWidth(), 0);  // full saturation and value
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int color = ((TextView) activity.findViewById(R.id.main_textview1)).getCurrentTextColor();
		// Hue 120 at full saturation and value is exactly Color.GREEN, so the picker's chosen
		// colour reaches the preview only after OK.
		assertEquals(Color.GREEN, color);
	}
}

/*
 * Robolectric tests that build the editor (FrameWorkingActivity) over a 100×60 cropped photo with
 * frame 0 stored in preferences, then feed synthetic touch streams to the photo canvas and to a
 * text sticker and check position, size and angle. Each gesture is a sequence from drag or
 * twoFingers, and both build every event through touch, so pointer ids always run 0..n-1. The
 * statics that openEditor fills are emptied after every test so no photo or sticker leaks into the
 * next one.
 */
package com.obreno.anniversaryphoto;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.anniversaryphoto.multitouch_old.MultiTouchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.ImageObject;

/** Moving, scaling and turning the photo and the text stickers in the editor by touch. */
@RunWith(RobolectricTestRunner.class)
public class EditorGesturesTest {
	private FrameWorkingActivity activity;

	@Before
	public void openEditor() {
		// As the crop screen's Done leaves it, with the first (portrait) frame chosen.
		MainActivity.croppedImage = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		// Stored before setup() builds the activity, so the value is already in place while the
		// editor is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
				.edit().putInt("positionValue", 0).commit();
		activity = Robolectric.buildActivity(FrameWorkingActivity.class).setup().get();
	}

	@After
	public void clearStatics() {
		// croppedImage and savedBitmaps are static and outlive the activity, so they must be
		// emptied here.
		MainActivity.croppedImage = null;
		TextView_Tabs_Activity.savedBitmaps.clear();
	}

	@Test
	public void photoViewBuiltFromCodeTakesAPhoto() {
		// Covers both constructors; there is no assertion, so the test passes as long as
		// setPinchWidget throws nothing on either view.
		for (MultiTouchView view : new MultiTouchView[] {new MultiTouchView(activity), new MultiTouchView(activity, null, 0)}) {
			view.setPinchWidget(MainActivity.croppedImage);
		}
	}

	@Test
	public void dragPinchAndTurnMoveScaleAndRotateThePhoto() throws Exception {
		View canvas = activity.findViewById(R.id.canvas_view);
		// Reads the canvas's private imageObject by reflection; renaming that field makes this
		// throw NoSuchFieldException.
		Field field = MultiTouchView.class.getDeclaredField("imageObject");
		field.setAccessible(true);
		ImageObject photo = (ImageObject) field.get(canvas);
		float x = photo.posX + 30, y = photo.posY + 20;

		drag(canvas, photo.posX, photo.posY, x, y);
		// posX/posY act as the centre: after moving by (30, 20) the 100×60 photo spans 50 px left
		// and right of x and 30 px above and below y.
		assertBounds(photo, x - 50, y - 30, x + 50, y + 30);

		// Fingers 40 px apart on the photo spread to 80 px: twice the size, same centre.
		twoFingers(canvas, new float[] {x - 20, y, x + 20, y}, new float[] {x - 40, y, x + 40, y});
		// Scale 2 doubles the half extents from 50×30 to 100×60 around the unchanged centre.
		assertBounds(photo, x - 100, y - 60, x + 100, y + 60);

		// The fingers turn a quarter turn clockwise about the centre.
		twoFingers(canvas, new float[] {x - 20, y, x + 20, y}, new float[] {x, y - 20, x, y + 20});
		assertEquals(Math.PI / 2, photo.angle, 1e-4);
		// The asserted bounds equal those before the turn, so rotation changes angle alone and
		// leaves left, top, right and bottom as the unturned box.
		assertBounds(photo, x - 100, y - 60, x + 100, y + 60);
	}

	@Test
	public void stickerIsDraggedTurnedAndScaled() {
		TextView_Tabs_Activity.savedBitmaps.add(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		// Plays the text screen's result (request 2, result 1) with null data; the sticker's
		// bitmap comes from the static savedBitmaps list.
		activity.onActivityResult(2, 1, null);
		ViewGroup stickers = activity.findViewById(R.id.rreas);
		assertEquals(1, stickers.getChildCount());
		View sticker = stickers.getChildAt(0);

		drag(sticker, 10, 10, 40, 50);
		// Translation equals the finger's travel: 40 − 10 = 30 across, 50 − 10 = 40 down.
		assertEquals(30, sticker.getTranslationX(), 1e-3);
		assertEquals(40, sticker.getTranslationY(), 1e-3);

		twoFingers(sticker, new float[] {40, 50, 60, 50}, new float[] {50, 40, 50, 60});
		// The fingers go from the horizontal pair (40,50)-(60,50) to the vertical pair
		// (50,40)-(50,60); the midpoint stays (50,50), so the sticker turns 90 degrees and does
		// not move.
		assertEquals(90, sticker.getRotation(), 1e-3);

		// Spreading the fingers to twice their distance doubles the size, without turning or moving it.
		twoFingers(sticker, new float[] {40, 50, 60, 50}, new float[] {30, 50, 70, 50});
		assertEquals(2, sticker.getScaleX(), 1e-3);
		assertEquals(90, sticker.getRotation(), 1e-3);
		// The translation is still that of the drag, so the earlier turn and this spread moved
		// nothing.
		assertEquals(30, sticker.getTranslationX(), 1e-3);
		assertEquals(40, sticker.getTranslationY(), 1e-3);
	}

	private static void assertBounds(ImageObject o, float left, float top, float right, float bottom) {
		assertEquals(left, o.left, 1e-3);
		assertEquals(top, o.top, 1e-3);
		assertEquals(right, o.right, 1e-3);
		assertEquals(bottom, o.bottom, 1e-3);
	}

	private static void drag(View v, float x0, float y0, float x1, float y1) {
		// One pointer with id 0: down at the start, a single move to the end, and up there.
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Two fingers go down at from {x0, y0, x1, y1}, move together to to, and lift. */
	private static void twoFingers(View v, float[] from, float[] to) {
		// Only the first finger goes down in ACTION_DOWN; the second joins through POINTER_DOWN
		// with index 1 packed into the action bits, and from then on every event carries both
		// fingers.
		touch(v, MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, from);
		touch(v, MotionEvent.ACTION_MOVE, to);
		// The second finger lifts first, so the closing ACTION_UP carries only the first finger's
		// point.
		touch(v, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, to);
		touch(v, MotionEvent.ACTION_UP, to[0], to[1]);
	}

	private static void touch(View v, int action, float... xy) {
		// xy holds x,y pairs, one per pointer, so its length must be even; an odd last value is
		// ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event time are 0 and precision is 1; the source is set to the touchscreen so
		// the view handles it as finger input.
		MotionEvent event = MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		v.dispatchTouchEvent(event);
		// Recycled once dispatch returns, so no handler may keep the event.
		event.recycle();
	}
}

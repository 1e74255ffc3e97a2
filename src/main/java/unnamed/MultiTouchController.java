/*
 * Moves the object relative to a baseline. Whenever a gesture starts or the finger count changes,
 * it reloads the object's values and records the fingers' centre, distance and angle. Each move
 * then sets the object to that baseline plus the fingers' change since. Only the first two counted
 * fingers are used. The canvas finds the object under the touch, supplies and accepts its values,
 * and is told when selection begins and ends; object is null whenever no gesture is in progress.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Turns touch events into moves, scales and turns of an object of a MultiTouchObjectCanvas.
 * A finger down on the object selects it; moving the fingers moves it with their centre, and
 * with two fingers also scales it by the change of their distance and turns it by the change of
 * their angle. When the number of fingers changes, the gesture starts again from the object.
 */
public class MultiTouchController<T> {

	/** The view whose objects are moved. */
	public interface MultiTouchObjectCanvas<T> {
		/** The object under the point, or null. */
		T getObjectAt(PointInfo touchPoint);

		/** Called with touchPoint.selected true when obj is grabbed and false when it is let go. */
		void selectObject(T obj, PointInfo touchPoint);

		/** Fills objPosAndScaleOut with obj's position, scale, angle and what may change. */
		void loadPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** Moves obj to the new values; returns whether they were taken. */
		boolean applyPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);
	}

	/** The first finger's position and the state of the gesture. */
	public static class PointInfo {
		public float x, y;
		public boolean selected;
		// True while the gesture restarts from the object's own position.
		public boolean resetToObject;
	}

	/** An object's centre, scale and angle (radians), and which of them touches may change. */
	public static class PositionAndScale {
		public float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
		public boolean updateScale, separateScale, rotation;

		public float getScale() {
			return scale;
		}
	}

	private final MultiTouchObjectCanvas<T> canvas;
	private final PointInfo point = new PointInfo();
	/**
	 * One reused instance: the flags, and any value a move does not set, keep what
	 * loadPositionAndScale or an earlier move left in it.
	 */
	private final PositionAndScale pos = new PositionAndScale();
	private T object;
	// At the start of the gesture: the object's values and the fingers' centre, distance and angle.
	private float startX, startY, startScale, startAngle, startCx, startCy, startDist, startTouchAngle;

	public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
		this.canvas = canvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// The finger of an ACTION_POINTER_UP is lifting and no longer counts.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		// first is pointer 0 unless that finger is lifting, and second is the next pointer that is
		// not lifting; for example, three fingers with pointer 0 lifting give first 1 and second
		// 2.
		int first = skip == 0 ? 1 : 0, second = -1;
		for (int i = first + 1; i < event.getPointerCount() && second < 0; i++)
			if (i != skip) second = i;
		point.x = event.getX(first);
		point.y = event.getY(first);
		// With one finger, the centre is that finger and distance and angle stay 0.
		float cx = point.x, cy = point.y, dist = 0, angle = 0;
		if (second >= 0) {
			float dx = event.getX(second) - point.x, dy = event.getY(second) - point.y;
			cx += dx / 2;
			cy += dy / 2;
			dist = (float) Math.hypot(dx, dy);
			// atan2 gives radians, the same unit as PositionAndScale.angle.
			angle = (float) Math.atan2(dy, dx);
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			object = canvas.getObjectAt(point);
			// A down that hits nothing leaves object null, so the rest of the gesture is ignored.
			if (object == null) break;
			point.selected = true;
			canvas.selectObject(object, point);
			// fall through: the gesture starts
		case MotionEvent.ACTION_POINTER_DOWN:
		// Adding or lifting a finger shifts the centre at once, so the baseline is retaken to keep
		// the object from jumping; the object's own values are applied unchanged with
		// resetToObject set.
		case MotionEvent.ACTION_POINTER_UP:
			if (object == null) break;
			canvas.loadPositionAndScale(object, pos);
			startX = pos.xOff;
			startY = pos.yOff;
			startScale = pos.scale;
			startAngle = pos.angle;
			startCx = cx;
			startCy = cy;
			startDist = dist;
			startTouchAngle = angle;
			point.resetToObject = true;
			canvas.applyPositionAndScale(object, pos, point);
			point.resetToObject = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (object == null) break;
			pos.xOff = startX + cx - startCx;
			pos.yOff = startY + cy - startCy;
			// startDist is 0 when the baseline had one finger, so scale and angle change only
			// after a two-finger baseline. Example: a distance of 100 at baseline and 150 now
			// turns scale 1 into 1.5.
			if (second >= 0 && startDist > 0) {
				if (pos.updateScale) pos.scale = startScale * dist / startDist;
				if (pos.rotation) pos.angle = startAngle + angle - startTouchAngle;
			}
			canvas.applyPositionAndScale(object, pos, point);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (object == null) break;
			point.selected = false;
			canvas.selectObject(object, point);
			object = null;
			break;
		}
		// Returns true for every event, so the view keeps receiving the gesture even when nothing
		// was hit.
		return true;
	}
}

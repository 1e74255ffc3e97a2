package unnamed;

import android.view.MotionEvent;

// PLACEHOLDER
public class MultiTouchController<T> {
	public interface MultiTouchObjectCanvas<T> {
		T getObjectAt(PointInfo p);
		void selectObject(T o, PointInfo p);
		void loadPositionAndScale(T o, PositionAndScale out);
		boolean applyPositionAndScale(T o, PositionAndScale ps, PointInfo p);
	}
	public static class PointInfo { public float x, y; public boolean selected, resetToObject; }
	public static class PositionAndScale {
		public float xOff, yOff, scale, scaleX, scaleY, angle;
		public boolean updateScale, separateScale, rotation;
		public float getScale() { return scale; }
	}
	public MultiTouchController(MultiTouchObjectCanvas<T> c) {}
	public boolean onTouchEvent(MotionEvent e) { return true; }
}

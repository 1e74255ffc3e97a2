/*
 * Changes the view's translation, scale and rotation on each move by how much the fingers changed
 * since the previous event, rather than measuring from a start point.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obreno.anniversaryphoto.extra.Vector2D;

/**
 * Touch listener for a sticker view: one finger drags it; two fingers also scale it by the
 * change of their distance and rotate it by the change of their angle.
 */
public class MultiTouchListener implements View.OnTouchListener {
	// From the previous event: the fingers' centre, and with two fingers the vector from the
	// first to the second and its length. Positions are in the parent's coordinates, which do
	// not change as the view itself moves.
	private float prevX, prevY, prevLength;
	private Vector2D prevSpan = new Vector2D();

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// The finger of an ACTION_POINTER_UP is lifting and no longer counts.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float[] p = new float[4];
		int n = 0;
		for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
			if (i == skip) continue;
			p[2 * n] = event.getX(i);
			p[2 * n + 1] = event.getY(i);
			n++;
		}
		// Event coordinates are local to the view, which moves, scales and turns with each step;
		// mapping them through the view's matrix undoes that.
		view.getMatrix().mapPoints(p);
		float cx = n == 2 ? (p[0] + p[2]) / 2 : p[0];
		float cy = n == 2 ? (p[1] + p[3]) / 2 : p[1];
		Vector2D span = new Vector2D();
		// With one finger the second slot stays 0, so span means nothing; it is only used when n
		// is 2.
		span.set(p[2] - p[0], p[3] - p[1]);
		float length = span.length();
		if (action == MotionEvent.ACTION_MOVE) {
			view.setTranslationX(view.getTranslationX() + cx - prevX);
			view.setTranslationY(view.getTranslationY() + cy - prevY);
			if (n == 2 && prevLength > 0) {
				// Scaled by the ratio of lengths; for example, going from 100 to 120 px multiplies
				// both scales by 1.2.
				view.setScaleX(view.getScaleX() * length / prevLength);
				view.setScaleY(view.getScaleY() * length / prevLength);
				// angleBetween normalizes both vectors, so the lengths are kept apart.
				view.setRotation(view.getRotation() + Vector2D.angleBetween(prevSpan, span));
			}
		}
		// Recorded on every event, not only moves, so adding or lifting a finger resets the
		// baseline and the next move does not jump; prevLength 0 blocks scaling until the previous
		// event also had two fingers.
		prevX = cx;
		prevY = cy;
		prevSpan = span;
		prevLength = n == 2 ? length : 0;
		return true;
	}
}

/*
 * Holds a photo's transform and keeps its axis-aligned, unrotated bounds in step with it;
 * setTransform is the only code here that updates the bounds.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The photo that MultiTouchView draws: its centre, scale and angle, and the bounds that follow
 * from them.
 */
public class ImageObject {
	// May be null; the bounds then shrink to the centre point and nothing is drawn.
	public Bitmap bitmap;
	/**
	 * scale starts at 1, so an object not yet transformed reports full size.
	 */
	public float posX, posY, scale = 1;
	// In radians.
	public float angle;
	// The area the photo is placed in; MultiTouchView sets it to the screen size.
	public int width, height;
	// Unrotated bounds, centred on (posX, posY).
	public float left, top, right, bottom;

	public ImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Centres the photo on (x, y) at the given scale and angle; e.g. 100x50 at 2x gives 200x100 bounds. */
	public void setTransform(float x, float y, float scaleX, float scaleY, float angle) {
		posX = x;
		posY = y;
		// Only scaleX is stored; scaleY affects just the vertical bounds, and the angle never
		// changes them.
		scale = scaleX;
		this.angle = angle;
		float halfW = bitmap == null ? 0 : bitmap.getWidth() * scaleX / 2;
		float halfH = bitmap == null ? 0 : bitmap.getHeight() * scaleY / 2;
		left = x - halfW;
		right = x + halfW;
		top = y - halfH;
		bottom = y + halfH;
	}
}

package unnamed;

import android.graphics.Bitmap;

// PLACEHOLDER
public class ImageObject {
	public Bitmap bitmap;
	public float posX, posY, scale = 1, angle, width, height, left, top, right, bottom;
	public ImageObject(Bitmap b) { bitmap = b; }
	public void setTransform(float x, float y, float sx, float sy, float a) { posX = x; posY = y; scale = sx; angle = a; }
}

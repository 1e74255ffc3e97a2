package com.obreno.anniversaryphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

// PLACEHOLDER
public class CropImageView extends ImageView {
	public enum CropMode { RATIO_FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_FREE, CIRCLE }
	public enum Rotation { ROTATE_90D(90); public final int degrees; Rotation(int d) { degrees = d; } }
	Bitmap bitmap;
	public CropImageView(Context c, AttributeSet a) { super(c, a); }
	@Override public void setImageBitmap(Bitmap b) { bitmap = b; super.setImageBitmap(b); }
	public Bitmap getBitmap() { return bitmap; }
	public Bitmap getCroppedBitmap() { return bitmap; }
	public void setCropMode(CropMode m) {}
	public void setCustomRatio(int x, int y) {}
}

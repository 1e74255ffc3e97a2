/*
 * Displays a bitmap scaled to fit and centred in the view, dims everything outside a crop frame,
 * and lets a touch drag the frame or one of its corners. The frame is stored in bitmap pixels.
 * onDraw and onTouchEvent convert between view and bitmap coordinates on every call using scale()
 * and the offsets, so a new view size needs no update. setImageBitmap, setCropMode and
 * setCustomRatio all end in resetFrame, which recentres the frame for the current ratio.
 * getCroppedBitmap then copies the pixels under the frame.
 */
package com.obreno.anniversaryphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is kept in the
 * bitmap's own coordinates, so getCroppedBitmap works before the view is laid out.
 */
public class CropImageView extends ImageView {

	public enum CropMode {
		RATIO_FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_FREE, CIRCLE
	}

	public enum Rotation {
		ROTATE_90D(90);

		public final int degrees;

		Rotation(int degrees) {
			this.degrees = degrees;
		}
	}

	/**
	 * dragging holds a corner index 0 to 3, MOVE for the whole frame, or NONE; MOVE and NONE lie
	 * outside 0 to 3, so they can never be mistaken for a corner.
	 */
	private static final int NONE = -1, MOVE = 4;
	// Touch radius of a corner and the smallest frame side, in dp.
	private static final float CORNER_DP = 24, MIN_DP = 40;

	private Bitmap bitmap;
	private CropMode cropMode = CropMode.RATIO_FIT_IMAGE;
	// A custom ratio (set by setCustomRatio) replaces the mode's ratio until the next setCropMode.
	private int customX, customY;
	/**
	 * Frame in bitmap pixels, not view pixels; it is empty while there is no bitmap.
	 */
	private final RectF frame = new RectF();
	private int dragging = NONE;
	/**
	 * Previous touch in bitmap pixels, so each move applies only the change since the last event.
	 */
	private float lastX, lastY;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Semi-transparent black laid over the image outside the frame.
		dimPaint.setColor(0xAA000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// resetFrame reads this field, so it must be assigned before that call.
		bitmap = bm;
		resetFrame();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setCropMode(CropMode mode) {
		cropMode = mode;
		// Clears any custom ratio, so the mode's own ratio applies again.
		customX = customY = 0;
		resetFrame();
	}

	public void setCustomRatio(int x, int y) {
		// The mode becomes RATIO_FREE, so if either value is not positive, ratio() falls back to
		// any shape; for example, 4 and 5 give a fixed 0.8.
		cropMode = CropMode.RATIO_FREE;
		customX = x;
		customY = y;
		resetFrame();
	}

	/** Width over height of the frame, or 0 when any shape is allowed. */
	private float ratio() {
		if (customX > 0 && customY > 0) return (float) customX / customY;
		switch (cropMode) {
		// Needs a bitmap; resetFrame only calls this when one is set, and resize is only reached
		// from touches, which require one.
		case RATIO_FIT_IMAGE: return (float) bitmap.getWidth() / bitmap.getHeight();
		case RATIO_1_1: case CIRCLE: return 1;
		case RATIO_3_4: return 3f / 4;
		case RATIO_4_3: return 4f / 3;
		case RATIO_9_16: return 9f / 16;
		case RATIO_16_9: return 16f / 9;
		default: return 0;
		}
	}

	/** Sets the frame to the largest centred rectangle of the current ratio inside the image. */
	private void resetFrame() {
		if (bitmap == null) {
			frame.setEmpty();
		} else {
			float bw = bitmap.getWidth(), bh = bitmap.getHeight(), r = ratio();
			float w = bw, h = bh;
			if (r > 0) {
				// Example: a 200x100 image at ratio 1 gives 2 > 1, so the width shrinks to 100 and
				// the frame becomes (50, 0, 150, 100); otherwise the width is kept and the height
				// shrinks.
				if (bw / bh > r) w = bh * r;
				else h = bw / r;
			}
			// Centres the w by h rectangle; with r at 0 it covers the whole image.
			frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
		}
		invalidate();
	}

	/** The part of the image under the frame; outside the circle is transparent in circle mode. */
	public Bitmap getCroppedBitmap() {
		if (bitmap == null) return null;
		// Rounding can put the right or bottom edge past the bitmap, so both are capped at its
		// size; the floor of 1 keeps createBitmap from getting a zero size. Example: frame (49.6,
		// 0, 150.4, 100) gives left 50 and width 100.
		int left = Math.round(frame.left), top = Math.round(frame.top);
		int width = Math.max(1, Math.min(Math.round(frame.right), bitmap.getWidth()) - left);
		int height = Math.max(1, Math.min(Math.round(frame.bottom), bitmap.getHeight()) - top);
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
		if (cropMode != CropMode.CIRCLE) return cropped;
		// The oval fills the new bitmap and uses the cropped pixels as its shader, so everything
		// outside the oval keeps the transparent pixels a new ARGB_8888 bitmap starts with.
		Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(circle).drawOval(new RectF(0, 0, width, height), paint);
		return circle;
	}

	// Scale of the image fitted into the view.
	private float scale() {
		// Fit-centre scale: the smaller of the two axis ratios. Example: a 200x100 bitmap in a
		// 400x300 view gives min(2, 3) = 2, and offsetY then centres it at (300 - 200) / 2 = 50.
		return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
	}

	private float offsetX() {
		return (getWidth() - bitmap.getWidth() * scale()) / 2;
	}

	private float offsetY() {
		return (getHeight() - bitmap.getHeight() * scale()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before layout the width or height is 0 and scale() would be 0, so nothing is drawn.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
		float s = scale(), ox = offsetX(), oy = offsetY();
		RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
		// The frame mapped from bitmap pixels to view pixels with the same scale and offsets as
		// the image.
		RectF f = new RectF(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s);
		canvas.drawBitmap(bitmap, null, image, bitmapPaint);
		Path dim = new Path();
		// With even-odd filling, the inner shape is covered twice and left undimmed, so only the
		// image outside the frame is darkened.
		dim.setFillType(Path.FillType.EVEN_ODD);
		dim.addRect(image, Path.Direction.CW);
		if (cropMode == CropMode.CIRCLE) {
			dim.addOval(f, Path.Direction.CW);
			canvas.drawPath(dim, dimPaint);
			canvas.drawOval(f, framePaint);
		} else {
			dim.addRect(f, Path.Direction.CW);
			canvas.drawPath(dim, dimPaint);
		}
		// This runs in both branches, so circle mode outlines both the oval and its bounding
		// square.
		canvas.drawRect(f, framePaint);
		// Handle radius is a quarter of the corner touch radius, 6 dp.
		float handle = CORNER_DP * getResources().getDisplayMetrics().density / 4;
		for (int corner = 0; corner < 4; corner++) {
			// Same corner numbering as onTouchEvent: corner % 3 == 0 picks left for 0 and 3, and
			// corner < 2 picks top for 0 and 1.
			canvas.drawCircle(corner % 3 == 0 ? f.left : f.right, corner < 2 ? f.top : f.bottom, handle, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before layout or without a bitmap declines the touch and avoids dividing
		// by a zero scale.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
		float s = scale();
		// The touch is converted to bitmap pixels, the frame's space; for example, at scale 2 with
		// no offset, view (200, 100) becomes (100, 50).
		float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s;
		float density = getResources().getDisplayMetrics().density;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = NONE;
			// Corner reach here and the minimum size below are given in dp and divided by the
			// scale, so they stay the same size on screen at any zoom.
			float reach = CORNER_DP * density / s;
			// Corners in order: top-left, top-right, bottom-right, bottom-left.
			for (int corner = 0; corner < 4 && dragging == NONE; corner++) {
				float cx = corner % 3 == 0 ? frame.left : frame.right, cy = corner < 2 ? frame.top : frame.bottom;
				// The loop stops at the first hit, so when corners lie within reach of each other
				// the lower index wins.
				if (Math.abs(x - cx) <= reach && Math.abs(y - cy) <= reach) dragging = corner;
			}
			// A touch inside the frame but away from the corners drags the whole frame; a touch
			// outside grabs nothing, and false declines the rest of the gesture.
			if (dragging == NONE && frame.contains(x, y)) dragging = MOVE;
			lastX = x;
			lastY = y;
			return dragging != NONE;
		case MotionEvent.ACTION_MOVE:
			if (dragging == MOVE) {
				// The new left is clamped between 0 and the bitmap width minus the frame width, so
				// a move never pushes the frame off the image or changes its size; for example, a
				// 100-wide frame on a 200-wide bitmap stops at left 100.
				float left = Math.max(0, Math.min(frame.left + x - lastX, bitmap.getWidth() - frame.width()));
				float top = Math.max(0, Math.min(frame.top + y - lastY, bitmap.getHeight() - frame.height()));
				frame.offsetTo(left, top);
			} else if (dragging != NONE) {
				resize(dragging, x, y, MIN_DP * density / s);
			}
			// Updated after every move, even when resize refuses the step.
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ends the drag; later moves change nothing until a new down grabs something.
			dragging = NONE;
			return true;
		}
		return false;
	}

	/** Moves a corner to (x, y) in image coordinates; the opposite corner stays where it is. */
	private void resize(int corner, float x, float y, float min) {
		// leftSide holds for corners 0 and 3 and topSide for 0 and 1; the anchor (ax, ay) is the
		// diagonally opposite corner, which stays fixed.
		boolean leftSide = corner % 3 == 0, topSide = corner < 2;
		float ax = leftSide ? frame.right : frame.left, ay = topSide ? frame.bottom : frame.top;
		// The width runs from the anchor to the touch, never below 0 when the touch crosses the
		// anchor, and never beyond the room between the anchor and the image edge on the dragged
		// side.
		float w = Math.min(Math.max(0, leftSide ? ax - x : x - ax), leftSide ? ax : bitmap.getWidth() - ax);
		float h = Math.min(Math.max(0, topSide ? ay - y : y - ay), topSide ? ay : bitmap.getHeight() - ay);
		float r = ratio();
		// A fixed ratio cuts the longer side to match, so the frame stays inside the clamped area.
		// Example: anchor (150, 100) with the top-left dragged to (30, 10) gives w 120 and h 90;
		// ratio 1 turns w into 90 and the frame into (60, 10, 150, 100).
		if (r > 0) {
			if (w / h > r) w = h * r;
			else h = w / r;
		}
		// If either side would fall below the minimum, the step is refused and the frame keeps its
		// previous size.
		if (w < min || h < min) return;
		frame.set(leftSide ? ax - w : ax, topSide ? ay - h : ay, leftSide ? ax : ax + w, topSide ? ay : ay + h);
	}
}

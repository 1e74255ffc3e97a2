package com.obreno.anniversaryphoto.multitouch_old;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ImageObject;
import unnamed.MultiTouchController;

/**
 * View that draws a single bitmap and lets the user move, scale and rotate it
 * with touch gestures.
 */
public class MultiTouchView extends View implements MultiTouchController.MultiTouchObjectCanvas {
	private int viewWidth, viewHeight;

	// bit 1: rotation enabled, bit 2: separate x/y scaling
	private int touchFlags = 1;
	private ImageObject imageObject;
	private MultiTouchController<ImageObject> touchController =new MultiTouchController<>(this);
	private Context context;

	@Override
	public Object getObjectAt(MultiTouchController.PointInfo point) {
		// Hit test uses the unrotated bounds; setPinchWidget must have run before the first touch.
		boolean in1 =  point.x >= imageObject.left && point.x <= imageObject.right &&
				point.y >= imageObject.top && point.y <= imageObject.bottom;
		if (in1) return imageObject;
		else return null;
	}

	@Override
	public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
		ImageObject imageObj = (ImageObject)obj;
		final boolean selected = touchPoint.selected;
		// Only a selecting touch replaces imageObject; a release keeps it and just redraws.
		if (selected)   imageObject = imageObj;
		invalidate();
	}

	@Override
	public void loadPositionAndScale(Object obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
		ImageObject imageObj = (ImageObject)obj;

		// Averages the same value twice, so this equals imageObj.scale.
		float scale = (imageObj.scale + imageObj.scale)/2.0f;
		objPosAndScaleOut.xOff = imageObj.posX;
		objPosAndScaleOut.yOff = imageObj.posY;
		// With touchFlags 1, the scale is uniform and rotation is on.
		objPosAndScaleOut.updateScale = (touchFlags & 2) == 0;
		// zero scales are stored as 1
		objPosAndScaleOut.scale = scale == 0.0f ? 1.0f : scale;
		objPosAndScaleOut.separateScale = (touchFlags & 2) != 0;
		objPosAndScaleOut.scaleX = imageObj.scale == 0.0f ? 1.0f : imageObj.scale;
		objPosAndScaleOut.scaleY = imageObj.scale == 0.0f ? 1.0f : imageObj.scale;
		objPosAndScaleOut.rotation = (touchFlags & 1) != 0;
		objPosAndScaleOut.angle = imageObj.angle;
	}

	@Override
	public boolean applyPositionAndScale(Object obj, MultiTouchController.PositionAndScale PositionAndScale, MultiTouchController.PointInfo point) {

		ImageObject imageObj = (ImageObject)obj;

		float newPosX, newPosY, newScaleX = 1, newScaleY = 1, newAngle;
		int touchFlags_ = touchFlags;

		if (point.resetToObject) {
			newPosX = imageObj.posX;
			newPosY = imageObj.posY;

		} else {
			newPosX = PositionAndScale.xOff;
			newPosY = PositionAndScale.yOff;
		}

		// When bit 2 is clear, both axes take the uniform getScale value.
		if ((touchFlags_ & 2) != 0) {
			if (!PositionAndScale.separateScale)
				newScaleX = 1;
			else
				newScaleX = PositionAndScale.scaleX;
		} else
			newScaleX = PositionAndScale.getScale();
		newScaleY = 1;
		if ((touchFlags_ & 2) != 0) {
			if (PositionAndScale.separateScale)
				newScaleY = PositionAndScale.scaleY;
		} else
			newScaleY = PositionAndScale.getScale();

		// With rotation off, the angle resets to 0 on every update.
		if (PositionAndScale.rotation)
			newAngle = PositionAndScale.angle;
		else
			newAngle = 0;

		imageObj.setTransform(newPosX, newPosY, newScaleX, newScaleY, newAngle);

		invalidate();		// to immediately reflect the changes
		return true;

	}

	public MultiTouchView(Context context) {
		super(context);
		this.context = context;
	}

	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MultiTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setPinchWidget(Bitmap bmp) {
		// A fresh ImageObject is created on every call, dropping any earlier move, scale or
		// rotation.
		imageObject=new ImageObject(bmp);
		// use the screen size as bounds and center the image if it has no position yet
		ImageObject imageObj = imageObject;

		// Needs context, which each constructor stores.
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Landscape takes the longer side as width; a 1080x1920 display gives 1080x1920 in
		// portrait and 1920x1080 in landscape.
		int screenWidth =
				resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
						Math.max(metrics.widthPixels, metrics.heightPixels) :
						Math.min(metrics.widthPixels, metrics.heightPixels);

		int screenHeight =
				resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
						Math.min(metrics.widthPixels, metrics.heightPixels) :
						Math.max(metrics.widthPixels, metrics.heightPixels);

		imageObj.width=screenWidth;
		imageObj.height=screenHeight;

		// A zero position counts as unplaced and is centered, e.g. (540, 960) for 1080x1920.
		imageObj.setTransform(
				imageObj.posX == 0 ? imageObj.width * .5f : imageObj.posX,
				imageObj.posY == 0 ? imageObj.height * .5f : imageObj.posY,
				imageObj.scale,imageObj.scale,
				imageObj.angle);

	}




	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		viewHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The whole view is cleared to white on every draw.
		canvas.drawColor(Color.WHITE);
		ImageObject imageObj = imageObject;

// Create paint object
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

// Rotate
		float cx = (imageObj.right + imageObj.left)/2.0f;
		float cy = (imageObj.bottom + imageObj.top)/2.0f;
		canvas.save();
		canvas.translate(cx, cy);
		float angleInDegrees = imageObj.angle*180.0f/3.1415927f;
		canvas.rotate(angleInDegrees);
		canvas.translate(-cx, -cy);

// Draw image
		if (imageObj.bitmap != null) {
			Rect src = new Rect(0, 0, imageObj.bitmap.getWidth(), imageObj.bitmap.getHeight());
			Rect dst = new Rect((int)imageObj.left, (int)imageObj.top, (int)imageObj.right,(int) imageObj.bottom);
			canvas.drawBitmap(imageObj.bitmap, src, dst, paint);
		}
		canvas.restore();
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchController.onTouchEvent(event);
	}
}

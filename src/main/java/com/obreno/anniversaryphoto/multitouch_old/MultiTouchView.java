/*
 * Draws one bitmap held in imageObject and moves, scales and rotates it by touch. Every touch
 * event goes to touchController, which calls back into this view. getObjectAt hit-tests,
 * loadPositionAndScale reports the current transform and applyPositionAndScale stores the new one
 * and redraws. setPinchWidget has to run before any draw or touch, because imageObject is null
 * until then.
 */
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
	/**
	 * Built with this view as its callback target, so the controller's calls land in the methods
	 * below.
	 */
	private MultiTouchController<ImageObject> touchController =new MultiTouchController<>(this);
	private Context context;

	@Override
	public Object getObjectAt(MultiTouchController.PointInfo point) {
		// left, top, right and bottom form the unrotated rectangle that onDraw rotates, so the
		// hit-test is against that rectangle.
		if (point.x >= imageObject.left && point.x <= imageObject.right &&
				point.y >= imageObject.top && point.y <= imageObject.bottom) return imageObject;
		else return null;
	}

	@Override
	public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
		// The held object is replaced only when the point is selected, but the view redraws either
		// way.
		if (touchPoint.selected) imageObject = (ImageObject) obj;
		invalidate();
	}

	@Override
	public void loadPositionAndScale(Object obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
		ImageObject imageObj = (ImageObject)obj;

		objPosAndScaleOut.xOff = imageObj.posX;
		objPosAndScaleOut.yOff = imageObj.posY;
		// With touchFlags 1, updateScale and rotation are true and separateScale is false.
		objPosAndScaleOut.updateScale = (touchFlags & 2) == 0;
		// zero scales are stored as 1
		objPosAndScaleOut.scale = imageObj.scale == 0.0f ? 1.0f : imageObj.scale;
		objPosAndScaleOut.separateScale = (touchFlags & 2) != 0;
		objPosAndScaleOut.scaleX = imageObj.scale == 0.0f ? 1.0f : imageObj.scale;
		objPosAndScaleOut.scaleY = imageObj.scale == 0.0f ? 1.0f : imageObj.scale;
		objPosAndScaleOut.rotation = (touchFlags & 1) != 0;
		objPosAndScaleOut.angle = imageObj.angle;
	}

	@Override
	public boolean applyPositionAndScale(Object obj, MultiTouchController.PositionAndScale positionAndScale, MultiTouchController.PointInfo point) {

		ImageObject imageObj = (ImageObject)obj;

		float newPosX, newPosY, newScaleX = 1, newScaleY = 1, newAngle;

		// On resetToObject the object keeps its current position instead of the controller's
		// offsets.
		if (point.resetToObject) {
			newPosX = imageObj.posX;
			newPosY = imageObj.posY;

		} else {
			newPosX = positionAndScale.xOff;
			newPosY = positionAndScale.yOff;
		}

		// With touchFlags 1, bit 2 is clear, so X and Y both get getScale() and scaling stays
		// uniform. With bit 2 set but separateScale false, both stay 1.
		if ((touchFlags & 2) != 0) {
			if (!positionAndScale.separateScale)
				newScaleX = 1;
			else
				newScaleX = positionAndScale.scaleX;
		} else
			newScaleX = positionAndScale.getScale();
		newScaleY = 1;
		if ((touchFlags & 2) != 0) {
			if (positionAndScale.separateScale)
				newScaleY = positionAndScale.scaleY;
		} else
			newScaleY = positionAndScale.getScale();

		// The angle is in radians, since onDraw converts it to degrees.
		if (positionAndScale.rotation)
			newAngle = positionAndScale.angle;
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
		imageObject=new ImageObject(bmp);
		// use the screen size as bounds and center the image if it has no position yet

		// Needs context, which each constructor stores.
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// For example, 1080x1920 metrics give 1920 wide and 1080 high in landscape, but 1080 by
		// 1920 in portrait.
		int screenWidth =
				resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
						Math.max(metrics.widthPixels, metrics.heightPixels) :
						Math.min(metrics.widthPixels, metrics.heightPixels);

		int screenHeight =
				resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
						Math.min(metrics.widthPixels, metrics.heightPixels) :
						Math.max(metrics.widthPixels, metrics.heightPixels);

		imageObject.width=screenWidth;
		imageObject.height=screenHeight;

		// A position of 0 means unset, so the image is centered; for example, a width of 1080 puts
		// posX at 540.
		imageObject.setTransform(
				imageObject.posX == 0 ? imageObject.width * .5f : imageObject.posX,
				imageObject.posY == 0 ? imageObject.height * .5f : imageObject.posY,
				imageObject.scale,imageObject.scale,
				imageObject.angle);

	}




	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize takes the spec's size for EXACTLY, caps the minimum at it for AT_MOST and
		// otherwise keeps the minimum.
		viewWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		viewHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);

// Create paint object
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

// Rotate
		float cx = (imageObject.right + imageObject.left)/2.0f;
		float cy = (imageObject.bottom + imageObject.top)/2.0f;
		canvas.save();
		canvas.translate(cx, cy);
		// Converts radians to degrees, so PI/2 becomes 90.
		float angleInDegrees = imageObject.angle*180.0f/(float) Math.PI;
		canvas.rotate(angleInDegrees);
		canvas.translate(-cx, -cy);

// Draw image
		if (imageObject.bitmap != null) {
			// The whole bitmap is scaled into the bounds rectangle, with the float bounds
			// truncated to int.
			Rect src = new Rect(0, 0, imageObject.bitmap.getWidth(), imageObject.bitmap.getHeight());
			Rect dst = new Rect((int)imageObject.left, (int)imageObject.top, (int)imageObject.right,(int) imageObject.bottom);
			canvas.drawBitmap(imageObject.bitmap, src, dst, paint);
		}
		canvas.restore();
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The controller's return value decides whether the view consumes the event.
		return touchController.onTouchEvent(event);
	}
}

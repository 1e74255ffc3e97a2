/*
 * Draws a saturation and value square for one hue. A vertical white-to-black gradient is
 * multiplied with a horizontal gradient running from white to the pure hue, so saturation rises
 * from left to right and brightness falls from top to bottom. setHue changes only the hue entry
 * and asks for a redraw.
 */
package com.obreno.anniversaryphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaSquare extends View {
	Paint paint;
	/**
	 * Hue, saturation and value. Saturation and value stay at 1, so HSVToColor gives the pure hue;
	 * for example, a hue of 120 gives full green.
	 */
	final float[] hsv = new float[]{1.0f, 1.0f, 1.0f};
	Shader gradientShader;

	public AmbilWarnaSquare(Context context, AttributeSet attrset, int i) {
		super(context, attrset, i);
	}

	public AmbilWarnaSquare(Context context, AttributeSet attrset) {
		super(context, attrset);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The vertical gradient is built once, on the first draw, from the height measured at that
		// moment. The horizontal gradient is rebuilt on every draw because the hue can change
		// between draws.
		if (paint == null) {
			paint = new Paint();
			gradientShader = new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		}
		int  color = Color.HSVToColor(hsv);
		LinearGradient gradient = new LinearGradient(0.0f, 0.0f, getMeasuredWidth(), 0.0f, Color.WHITE, color, Shader.TileMode.CLAMP);
		ComposeShader shader = new ComposeShader(gradientShader, gradient,PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	public void setHue(float f) {
		hsv[0] = f;
		invalidate();
	}
}

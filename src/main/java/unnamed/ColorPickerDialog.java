/*
 * Keeps the current colour as an HSV triple that the hue strip's and the square's touch listeners
 * each write part of; after every touch, update() converts the triple to color and repaints the
 * swatch. OK hands the last converted colour to the listener, so pressing OK without touching
 * anything reports initialColor.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.obreno.anniversaryphoto.AmbilWarnaSquare;
import com.obreno.anniversaryphoto.R;

/**
 * Colour picker: a hue strip beside a saturation/value square. Touching either changes the colour
 * shown in the swatch; OK reports it to the listener and Cancel reports nothing.
 */
public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	/** Built but not shown; callers show it. */
	public final AlertDialog dialog;
	final float[] hsv = new float[3];
	int color;
	AmbilWarnaSquare square;
	View swatch;

	public ColorPickerDialog(Context context, int initialColor, final OnColorChangedListener listener) {
		color = initialColor;
		// Seeds the triple from the initial colour, so the first touch on one control keeps the
		// other control's components.
		Color.colorToHSV(initialColor, hsv);
		View view = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
		square = (AmbilWarnaSquare) view.findViewById(R.id.picker_square);
		swatch = view.findViewById(R.id.picker_swatch);
		View hue = view.findViewById(R.id.picker_hue);
		// Hue 0 at the top to 360 at the bottom: red, yellow, green, cyan, blue, magenta, red.
		hue.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFF0000,
				0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000}));
		hue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// fraction clamps to 0..1, so a drag past the strip stops at hue 0 or 360; for
				// example, y 150 on a 300 px strip gives 180.
				hsv[0] = 360f * fraction(event.getY(), v.getHeight());
				square.setHue(hsv[0]);
				update();
				return true;
			}
		});
		// The square runs from white (left) to the full hue (right), and darkens to black downwards.
		square.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Saturation comes from x and value from y, each clamped; a touch a quarter of the
				// way across and halfway down gives s 0.25 and v 0.5.
				hsv[1] = fraction(event.getX(), v.getWidth());
				hsv[2] = 1f - fraction(event.getY(), v.getHeight());
				update();
				return true;
			}
		});
		square.setHue(hsv[0]);
		swatch.setBackgroundColor(color);
		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onColorChanged(color);
					}
				})
				.setNegativeButton("Cancel", null).create();
	}

	/**
	 * Position as a share of size, clamped to 0..1, so touches outside the view still give a valid
	 * HSV component.
	 */
	static float fraction(float position, int size) {
		return Math.max(0f, Math.min(position / size, 1f));
	}

	void update() {
		color = Color.HSVToColor(hsv);
		swatch.setBackgroundColor(color);
	}
}

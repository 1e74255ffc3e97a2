/*
 * Lists gradient colour pairs: each grid cell shows its pair as a background, and a tap hands a
 * shader of the same pair to the text screen.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * SHADES tab: two-colour gradients; a tap paints the text with the gradient, top to bottom.
 */
public class ShadeFragment extends StyleGridFragment {
	/**
	 * Each pair is the start and end colour, top to bottom, indexed by grid position.
	 */
	static final int[][] shades = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN},
		{Color.MAGENTA, Color.BLUE}, {Color.GREEN, Color.YELLOW}, {0xFFFF8800, 0xFFFF0066},
		{Color.BLACK, Color.LTGRAY}, {0xFFFFD700, 0xFF8B4513}, {Color.WHITE, 0xFFFF6699}};

	@Override
	int count() {
		return shades.length;
	}

	@Override
	void showSample(TextView cell, int position) {
		// Only the background is set, so the cell keeps the adapter's empty text.
		cell.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shades[position]));
	}

	@Override
	void apply(TextStyleListener screen, int position) {
		// The text height is unknown here, so the gradient spans 60 px and mirrors beyond.
		screen.applyShader(new LinearGradient(0, 0, 0, 60,
				shades[position][0], shades[position][1], Shader.TileMode.MIRROR));
	}
}

/*
 * Maps the grid cells to TextStyles.colors indices and hands the tapped index unchanged to
 * applyColor.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

/**
 * COLOR tab: a swatch for each entry of TextStyles.colors; entry 0 is a "+" that opens the picker.
 */
public class ColorFragment extends StyleGridFragment {

	@Override
	int count() {
		return TextStyles.colors.length;
	}

	@Override
	void showSample(TextView cell, int position) {
		// Text and background are set for every position because grid cells are reused, and a
		// reused "+" cell must lose its text.
		cell.setText(position == 0 ? "+" : "");
		cell.setBackgroundColor(position == 0 ? Color.LTGRAY : TextStyles.colors[position]);
	}

	@Override
	void apply(TextStyleListener screen, int position) {
		screen.applyColor(position);
	}
}

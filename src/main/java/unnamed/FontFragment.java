/*
 * Offers a fixed list of typefaces as the FONTS grid; one array index drives the cell count, the
 * sample shown and the typeface applied.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * FONTS tab: a sample of each font Android ships; a tap applies it to the text.
 */
public class FontFragment extends StyleGridFragment {
	/**
	 * Built once when the class loads, so a tap applies the same Typeface instance its cell shows.
	 */
	static final Typeface[] typefaces = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
		Typeface.MONOSPACE, Typeface.create("sans-serif-light", Typeface.NORMAL),
		Typeface.create("sans-serif-condensed", Typeface.NORMAL), Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
		Typeface.create("cursive", Typeface.NORMAL)};

	@Override
	int count() {
		return typefaces.length;
	}

	@Override
	void showSample(TextView cell, int position) {
		cell.setText("Abc");
		cell.setTypeface(typefaces[position]);
	}

	@Override
	void apply(TextStyleListener screen, int position) {
		screen.applyTypeface(typefaces[position]);
	}
}

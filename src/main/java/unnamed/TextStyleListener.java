/*
 * Receives a typeface, a shader or a colour index, each passed straight from the tapped grid cell.
 */
package unnamed;

import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * Implemented by the text screen; the FONTS, SHADES and COLOR tabs call it with the choice tapped.
 */
public interface TextStyleListener {
	void applyTypeface(Typeface typeface);

	void applyShader(Shader shader);

	/** Zero asks for the colour picker; any other value is an index into TextStyles.colors. */
	void applyColor(int index);
}

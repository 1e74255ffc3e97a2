package unnamed;

import android.graphics.Shader;
import android.graphics.Typeface;

// PLACEHOLDER
public interface TextStyleListener {
	void applyTypeface(Typeface typeface);
	void applyShader(Shader shader);
	void applyColor(int resId);
}

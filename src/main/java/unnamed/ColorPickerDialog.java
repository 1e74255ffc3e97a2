package unnamed;

import android.app.Dialog;
import android.content.Context;

// PLACEHOLDER
public class ColorPickerDialog {
	public interface OnColorChangedListener { void onColorChanged(int color); }
	public Dialog dialog;
	public ColorPickerDialog(Context c, int initial, OnColorChangedListener l) { dialog = new Dialog(c); }
}

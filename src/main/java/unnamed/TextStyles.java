package unnamed;

import android.graphics.Color;

/**
 * Shared state of the text screen: the text it opens with and the colours of the COLOR tab.
 */
public class TextStyles {
	/** Prefilled into the text box; the done button sets it to null after the first sticker. */
	public static String defaultText = "Happy Anniversary";

	/** Entry 0 is no colour: the COLOR tab shows it as the button that opens the picker. */
	public static int[] colors = {0, Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
		Color.CYAN, Color.BLUE, Color.MAGENTA, 0xFFFF8800, 0xFFFF6699, 0xFF8B4513};
}

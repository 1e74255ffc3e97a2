package unnamed;

// PLACEHOLDER
public class TextStyles {
	public static String defaultText;
	public static int[] colors = { 0, 0xffff0000 };
}

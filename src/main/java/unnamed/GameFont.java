package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The font the game measures its text with.
 */
public class GameFont {
	private final Paint paint = new Paint();

	/** Takes an android Typeface style, such as Typeface.BOLD. */
	public void setStyle(int style) {
		paint.setTypeface(Typeface.defaultFromStyle(style));
	}

	/** The height of the text in pixels. */
	public int getTextHeight(String text) {
		// This measures the ink of these characters, so lowercase text without ascenders comes out
		// shorter than capitals.
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}
}

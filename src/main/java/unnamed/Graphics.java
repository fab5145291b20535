package unnamed;

import android.graphics.Canvas;

/**
 * Draws on an android Canvas.
 */
public class Graphics {
	private final Canvas canvas;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// The saved state lets setClip drop the previous clip, which clipRect alone could only
		// narrow.
		canvas.save();
	}

	/** Replaces the clip with the given rectangle. */
	public void setClip(int x, int y, int width, int height) {
		// Restoring and saving again makes each clip start from the canvas's full area.
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	/** Draws the image with its top-left corner at x, y (anchor 20, the only one the game uses). */
	public void drawImage(GameImage image, int x, int y, int anchor) {
		canvas.drawBitmap(image.bitmap, x, y, null);
	}
}

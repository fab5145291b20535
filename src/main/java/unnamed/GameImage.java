package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of the game, held as an android Bitmap.
 */
public class GameImage {
	public final Bitmap bitmap;

	GameImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes a PNG from the bytes; null when they don't decode. */
	public static GameImage createImage(byte[] data, int offset, int length) {
		// offset and length pick the PNG bytes out of data; data need not hold only the image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		return bitmap != null ? new GameImage(bitmap) : null;
	}

	/** Decodes a PNG read from the classpath. */
	public static GameImage createImage(String path) throws IOException {
		// A leading slash makes path absolute on the classpath rather than relative to this
		// package.
		InputStream in = GameImage.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("Missing image " + path);
		}
		// The stream is closed on both success and a failed decode.
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Bad image " + path);
			}
			return new GameImage(bitmap);
		} finally {
			in.close();
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}

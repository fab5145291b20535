package unnamed;

import java.io.DataInputStream;

/**
 * One sprite of a sprite set: its image and the ten values ResourceLoader.parseSpriteSet reads.
 */
public class Sprite {
	public GameImage image;
	public short[] values;

	/** Gives every sprite the image named by imageId, coloured by palette when one is given. */
	public static void load(Sprite[] sprites, char imageId, byte[] palette, DataInputStream in) {
		// All sprites of the set share one image, loaded once.
		GameImage image = ResourceLoader.loadImageData(imageId, palette);
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].image = image;
		}
	}

	/** Keeps a copy, since the caller refills the same array for the next sprite. */
	public void setValues(short[] values) {
		this.values = (short[])values.clone();
	}
}

/*
 * Holds one GameImage with its width and height as shorts, and destroy() resets all three to
 * empty. An image comes from a resource as it is (loadImage), from a resource whose palette is
 * recoloured first (loadPalettedImage), or from a pixel rectangle taken out of another frame
 * (copyRegion).
 */
package unnamed;

public class ImageFrame {
	public GameImage image;
	public short width, height;
	public ImageFrame() {
		destroy();
	}
	/**
	 * Does nothing when the source has no image or the destination is null; the destination's size
	 * is updated only if the new image was created.
	 */
	public static void copyRegion(ImageFrame srcFrame, ImageFrame destFrame, int srcX, int srcY, int width, int height, int transform) {
		if (srcFrame.image != null && destFrame != null) {
			int[] pixels = new int[width*height];
			GameScreen.getPixels(srcFrame.image, pixels, 0, width, srcX, srcY, width, height);
			destFrame.image = GameScreen.createImageFromPixels(pixels, width, height, true);
			if (destFrame.image != null) {
				destFrame.width = (short)width;
				destFrame.height = (short)height;
			}
		}
	}
	public void loadPalettedImage(int resID, int[] oldPalette, byte[][] newPalette) {
		destroy();
		int paletteID = 0;
		// Chooses a row of the palette table below: two resource ids follow
		// CricketGame.stateCounter, two follow CricketGame.animationFrame, and every other id uses
		// row 0. Row 5 is baseColors itself, so it leaves colours unchanged, and a counter outside
		// 0 to 6 throws ArrayIndexOutOfBoundsException.
		switch (resID) {
			case 0x2C00:
			case 0x9800: {
				paletteID = CricketGame.stateCounter;
				break;
			}
			case 0x3001:
			case 0x3401: {
				paletteID = CricketGame.animationFrame;
				break;
			}
			default:
				break;
		}
		int[] greenColors = new int[26];
		greenColors[0] = 0xFFFFFF;
		greenColors[1] = 0xFFFFFF;
		greenColors[2] = 0x1FBB52;
		greenColors[3] = 0xBBCCAA;
		greenColors[4] = 0x034418;
		greenColors[5] = 0x01280E;
		greenColors[6] = 0x72846B;
		greenColors[7] = 0x0E2612;
		greenColors[9] = 0x475943;
		greenColors[10] = 0x9EB094;
		greenColors[11] = 0xCD8E2B;
		greenColors[12] = 0x001306;
		greenColors[13] = 0x776644;
		greenColors[14] = 0xF1BB84;
		greenColors[15] = 0x4B6B53;
		greenColors[16] = 0x472F14;
		greenColors[17] = 0xB69668;
		greenColors[18] = 0xFED559;
		greenColors[20] = 0x098B52;
		greenColors[21] = 0xDBF6D0;
		greenColors[22] = 0x627C60;
		greenColors[23] = 0xDC1818;
		greenColors[24] = 0x066524;
		greenColors[25] = 0xBFE866;
		int[] baseColors = new int[] {
			0xFFFFFF,
			0xFFFFFF,
			0xFFDE00,
			0xBBCCAA,
			0xFF8822,
			0xDD7711,
			0x72846B,
			0x162901,
			0xAA6611,
			0x475943,
			0x9EB094,
			0xCD8E2B,
			0xBE690E,
			0x776644,
			0xF1BB84,
			0x274209,
			0x472F14,
			0xB69668,
			0xFED559,
			0xAA5511,
			0xFFC12C,
			0xDBF6D0,
			0x627C60,
			0xDC1818,
			0xFCAD14,
			0x1E3902
		};
		int[] greyColors = new int[] {
			0xFFFFFF,
			0xFFFFFF,
			0x383939,
			0xBBCCAA,
			0x171817,
			0x0F100F,
			0x72846B,
			0x151615,
			0,
			0x475943,
			0x9EB094,
			0xCD8E2B,
			0x06080B,
			0x776644,
			0xF1BB84,
			0x282E30,
			0x472F14,
			0xB69668,
			0xFED559,
			0,
			0x262726,
			0xDBF6D0,
			0x627C60,
			0xDC1818,
			0x1E1F1E,
			0xC5CACB
		};
		// Recolour the image's palette before it is decoded
		byte[] b = remapColors(baseColors, new int[][] {
				{0xFFFFFF, 0xFFFFFF, 0x66BEEE, 0xBBCCAA, 0x224691, 0x25397C, 0x72846B, 0x1F335D, 0x1E274E,
				0x475943, 0x9EB094, 0xCD8E2B, 0x283468, 0x776644, 0xF1BB84, 0x2C57BD, 0x472F14, 0xB69668,
				0xFED559, 0x1E274E, 0x388EF2, 0xDBF6D0, 0x627C60, 0xDC1818, 0x1C64D3, 0xFE6216},
				greyColors,
				{0xFFFFFF, 0xFFFFFF, 0x36D1B4, 0xBBCCAA, 0x177362, 0x0A5144, 0x72846B, 0x15331B, 0x033229,
				0x475943, 0x9EB094, 0xCD8E2B, 0x053F34, 0x776644, 0xF1BB84, 0x62896C, 0x472F14, 0xB69668,
				0xFED559, 0x033229, 0x33A993, 0xDBF6D0, 0x627C60, 0xDC1818, 0x228A77, 0xEECC22},
				greenColors,
				{0xFFFFFF, 0xFFFFFF, 0x133DF4, 0xBBCCAA, 0x132A8C, 0x11257B, 0x72846B, 0x121421, 0x09123B,
				0x475943, 0x9EB094, 0xCD8E2B, 0x09123E, 0x776644, 0xF1BB84, 0x274209, 0x472F14, 0xB69668,
				0xFED559, 0x09123B, 0x0F31C7, 0xDBF6D0, 0x627C60, 0xDC1818, 0x122EA7, 0xE80209},
				baseColors,
				{0xFFFFFF, 0xFFFFFF, 0x1E64F9, 0xBBCCAA, 0x072A77, 0x052363, 0x72846B, 0x0F223D, 0x02053C,
				0x475943, 0x9EB094, 0xCD8E2B, 0x03074A, 0x776644, 0xF1BB84, 0x577193, 0x472F14, 0xB69668,
				0xFED559, 0x20253C, 0x0849D5, 0xDBF6D0, 0x627C60, 0xDC1818, 0x0C368F, 0xFCDB1A},
				{0xFFFFFF, 0xFFFFFF, 0xB71442, 0xBBCCAA, 0x6E2338, 0x50172A, 0x72846B, 0x270D0E, 0x301617,
				0x475943, 0x9EB094, 0xCD8E2B, 0x3E1B22, 0x776644, 0xF1BB84, 0x3A1214, 0x472F14, 0xB69668,
				0xFED559, 0x301617, 0x98183C, 0xDBF6D0, 0x627C60, 0xDC1818, 0x7B213A, 0x74B3E8}
		}[paletteID], ResourceLoader.getChunkBytes(resID));
		// b holds the palette entries plus the 4 bytes readChunk appends after them; the
		// recoloured bytes go to loadImageData with resID.
		GameScreen.decode(b);
		image = ResourceLoader.loadImageData(resID, b);
		// On failure image stays null and the size stays 0 from destroy(); sizes above 32767 wrap
		// in the short cast.
		if (image != null) {
			width = (short)image.getWidth();
			height = (short)image.getHeight();
		}
	}
	/**
	 * Works in place on buf and returns it, stepping 3 bytes at a time up to but not including the
	 * last 4 bytes, so those trailing bytes are never compared or changed.
	 */
	public byte[] remapColors(int[] oldPalette, int[] newPalette, byte[] buf) {
		int bufLen = buf.length - 4;
		for (int i = 0; i < bufLen; i += 3) {
			int j = 0;
			for (int len = oldPalette.length; j < len; j++) {
				int oldColor = oldPalette[j];
				// Each channel is cast to byte so 0xFF matches a stored -1. The first matching
				// index wins: bytes FF DE 00 match baseColors[2] and, with row 0, become 66 BE EE.
				if ((byte)((oldColor & 0xFF0000) >> 16) == buf[i] &&
					(byte)((oldColor & 0xFF00) >> 8) == buf[i + 1] &&
					(byte)(oldColor & 0xFF) == buf[i + 2]) {
					int newColor = newPalette[j];
					buf[i    ] = (byte)((newColor & 0xFF0000) >> 16);
					buf[i + 1] = (byte)((newColor & 0xFF00) >> 8);
					buf[i + 2] = (byte)(newColor & 0xFF);
					break;
				}
			}
		}
		return buf;
	}
	/**
	 * The frame is emptied first, so a failed load leaves it with no image.
	 */
	public boolean loadImage(int resID, Object resource) {
		destroy();
		image = ResourceLoader.getImage(resID);
		if (image != null) {
			width = (short)image.getWidth();
			height = (short)image.getHeight();
			return true;
		}
		return false;
	}
	/**
	 * Also run by the constructor, so a new frame starts with no image and zero size.
	 */
	public void destroy() {
		image = null;
		width = 0;
		height = 0;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
}

/*
 * Static front end that hands resource lookups to one RpResources and adds parsing of PNG palette
 * chunks and packed sprite sets. skipToChunk leaves the palette's position in the static offset,
 * which swapData reads right after it. parseSpriteSet reuses the static code, flags, counts and
 * values on every call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ResourceLoader {
	static boolean[] flags;
	static byte[] counts;
	static short[] values;
	private static char code;
	private static int offset;
	/**
	 * Every lookup goes to this single RpResources.
	 */
	private static final RawResources loader;
	private ResourceLoader() {}
	static {
		loader = new RpResources();
	}
	/**
	 * Exchanges values.length palette bytes in data with values, so values ends up holding the
	 * replaced bytes and a second call with it restores them. Nothing changes when values is null
	 * or there is no palette chunk.
	 */
	public static void swapData(byte[] data, int offset, byte[] values) {
		if (values != null) {
			DataInputStream dis = createStream(data, offset, data.length - offset);
			try {
				if (skipToChunk(dis) != -1) {
					int i = 0;
					offset += ResourceLoader.offset;
					for (byte j; i < values.length; offset++) {
						j = data[offset];
						data[offset] = values[i];
						values[i++] = j;
					}
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Returns the palette entries followed by the 4 bytes after them, or null when there is no
	 * palette chunk or reading fails.
	 */
	private static byte[] readChunk(int i, DataInputStream dis) {
		byte[] bytes = null;
		try {
			int toRead = skipToChunk(dis);
			if (toRead >= 0) {
				bytes = new byte[toRead + 4];
				dis.readFully(bytes);
			}
		} catch (Exception e) {
		}
		return bytes;
	}
	public static Sprite[] loadSpriteSet(int i, byte[] imageBuf) {
		return parseSpriteSet(i, imageBuf, openResource(i), null);
	}
	private static Sprite[] parseSpriteSet(int resID, byte[] imageBuf, DataInputStream dis, DataInputStream die) {
		Sprite[] sprites = null;
		try {
			// The stored 16-bit code is ORed with resID's top 6 bits, kept by the mask 0xFC00.
			code = (char)((resID & 0xFC00) | dis.readChar());
			dis.readByte();
			byte[] flagData = new byte[dis.readShort() - 4];
			char flagBits = dis.readChar();
			char countBits = dis.readChar();
			dis.readFully(flagData);
			if (flags == null) {
				checkState();
				flags = new boolean[20];
				counts = new byte[10];
				values = new short[10];
			}
			int mask = 32768;
			for (int bit = 0; bit < 4; bit++) {
				flags[bit + 16] = (countBits & mask) != 0;
				mask >>= 1;
			}
			// The top 4 bits of countBits set flags[16..19] and the low 12 bits give the sprite
			// count, at most 4095; a clear bit in flagBits sets the matching flags[0..15].
			int spriteCount = countBits & 0xFFF;
			for (int bit = 0; bit < 16; bit++) {
				flags[bit] = (flagBits >> bit & 1) == 0;
			}
			// Each of the 10 per-sprite values is stored as 0, 1 or 2 bytes
			for (int slot = 0, byteIndex = 5, group = 0; group < 3; group++) {
				// Group 0 has 2 slots and groups 1 and 2 have 4 each, making the 10 fields; a
				// false flags[group] leaves that group's fields absent, otherwise flags[5],
				// flags[6] and onward choose 2 bytes or 1 for each field.
				for (int groupSlot = 0; groupSlot < 2 || groupSlot < 4 && group != 0; groupSlot++) {
					byte byteCount = 0;
					if (flags[group]) {
						byteCount = (byte)(flags[byteIndex++] ? 2 : 1);
					}
					counts[slot++] = byteCount;
				}
			}
			checkState();
			sprites = new Sprite[spriteCount];
			for (int i = 0; i < spriteCount; i++) {
				sprites[i] = new Sprite();
			}
			Sprite.load(sprites, code, imageBuf, die);
			for (int spriteIndex = 0; spriteIndex < spriteCount; spriteIndex++) {
				int pos = 0;
				for (int field = 0; field < values.length; field++) {
					int value = 0;
					int sizeShift = counts[field] - 1;
					if (sizeShift >= 0) {
						// Each field is a block of spriteCount values in sprite order, so pos
						// lands on the next block: with 3 sprites and 2-byte values, sprite 1
						// reads bytes 2 and 3 and the next field starts at byte 6.
						int index = pos + (spriteIndex << sizeShift);
						if (sizeShift == 0) {
							value = flagData[index];
							// One-byte values keep their sign for fields 0, 1, 6 and 7 and read as
							// 0 to 255 otherwise; two-byte values are big-endian.
							if (field > 1 && field != 6 && field != 7) {
								value &= 0xFF;
							}
						} else {
							value = (flagData[index] & 0xFF) << 8 | flagData[index + 1] & 0xFF;
						}
						pos = index + (spriteCount - spriteIndex << sizeShift);
					}
					values[field] = (short)value;
				}
				sprites[spriteIndex].setValues(values);
			}
		} catch (Exception exception) {
			// Any read or index failure discards the whole set.
			return null;
		}
		return sprites;
	}
	public static Sprite[] loadSpriteSetNoData(int resID) {
		return loadSpriteSet(resID, null);
	}
	public static byte[] getChunkBytes(int i) {
		return readChunk(i, openResource(i));
	}
	public static int getResourceLength(int id) {
		return loader.getResourceLength(id);
	}
	public static DataInputStream openResource(int i) {
		DataInputStream ins = loader.openResource(i);
		if (ins.markSupported()) ins.mark(0);
		return ins;
	}
	public static byte getResourceByte(int i) {
		return loader.getResourceByte(i);
	}
	static String getResourceName(int offset) {
		return loader.getResourceName(offset);
	}
	public static ResourceStream openStream(int id) {
		DataInputStream dis = openResource(id);
		int length = getSize(id);
		return new ResourceStream(dis, length);
	}
	// Walks the PNG chunks; returns the PLTE chunk length, or -1 once IEND is reached
	private static int skipToChunk(DataInputStream is) throws IOException {
		// offset counts from the stream start: after the 8-byte signature and a 13-byte first
		// chunk, the palette's length and type end at 8+8+13+4+8 = 41, where its data begins.
		is.skipBytes(8);
		offset = 8;
		while (true) {
			int sz = is.readInt();
			int chunkID = is.readInt();
			offset += 8;
			if (0x504C5445 == chunkID) {
				return sz;
			}
			if (0x49454E44 == chunkID) break;
			is.skipBytes(sz + 4);
			offset += sz + 4;
		}
		return -1;
	}
	public static GameImage loadImageData(int resID, byte[] values) {
		return loader.loadImage(resID, values);
	}
	public static void release() {
		loader.clearAll();
	}
	public static void checkState() {
	}
	public static GameImage createImage(byte[] dat, int o, int s) {
		checkState();
		GameImage i = GameImage.createImage(dat, o, s);
		checkState();
		return i;
	}
	public static DataInputStream createStream(byte[] arr, int offset, int size) {
		return new DataInputStream(new ByteArrayInputStream(arr, offset, size));
	}
	public static byte[] getBytes(int i) {
		return loader.getBytes(i);
	}
	public static GameImage getImage(int resID) {
		return loadImageData(resID, null);
	}
	public static int getSize(int id) {
		return loader.getSize(id);
	}
	public static Strings loadStringTable(int id) {
		Strings table = new Strings();
		table.load(id);
		return table;
	}
}

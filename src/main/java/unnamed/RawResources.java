package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Resource ids pack a group number above the low 10 bits and an index below: id 2053 = 2*1024 + 5
 * is index 5 of group 2. Group 0 never triggers a load. currentGroup and pathBuffer are static, so
 * all instances share them.
 */
public class RawResources {
	private static StringBuffer pathBuffer = new StringBuffer(8);
	protected static int currentGroup = -1;
	protected boolean withCache;
	protected int[] sizes;
	protected byte[] kinds;
	protected byte[] memory;
	protected boolean inMemory;
	protected boolean opening;

	/** Creates a resource path to the specified resource with the given number. */
	protected String partPath(int groupNo, int partNo) {
		return buildPath(groupNo, partNo, null);
	}

	/** Publishes the bytes and offset of the given resource to ResourceUtil and returns its size. */
	public int getResourceLength(int id) {
		int result;
		ensurePart(id);

		int index = id & 0x3ff;
		ResourceUtil.lastBytes = getPartBytes(index);
		ResourceUtil.lastOffset = getOffset(index);
		result = sizes[index];

		return result;
	}

	/** Opens a stream over the bytes of the given resource. */
	public DataInputStream openResource(int id) {
		ensurePart(id);

		int index = id & 0x3ff;
		return ResourceLoader.createStream(getPartBytes(index), getOffset(index), sizes[index]);
	}

	/** Returns the kind byte stored for the given resource. */
	public byte getResourceByte(int id) {
		ensurePart(id);
		return kinds[id & 0x3ff];
	}

	public String getResourceName(int id) {
		// Null while the group is held in memory; otherwise the path of the part file named by the
		// id's group and index.
		return inMemory ? null : partPath(id >> 10, id & 0x3ff);
	}

	/** Opens a stream to a file from the device's resource directory */
	public DataInputStream openChunk(int id) {
		// Set before the stream is read so loadHeader() also reads the memory block. partNo -1
		// leaves "part" out of the path.
		inMemory = true;
		withCache = true;
		return openStream(partPath(id, -1));
	}

	/** Given a table of offset and length properties load an image. */
	public GameImage loadImage(int id, byte[] globalPalette) {
		ensurePart(id);

		int index = id & 0x3ff;
		byte[] b = getPartBytes(index);
		int offset = getOffset(index);

		// b may be the group's shared memory array, so swapData() runs a second time with the same
		// arguments once the image exists.
		ResourceLoader.swapData(b, offset, globalPalette);
		GameImage image = ResourceLoader.createImage(b, offset, sizes[index]);
		ResourceLoader.swapData(b, offset, globalPalette);
		return image;
	}

	/** Creates a resource path to the specified resource with the given number. */
	protected String buildPath(int groupNo, int partNo, String extension) {
		pathBuffer.setLength(0);
		pathBuffer.append("/res/raw");
		pathBuffer.append('/');
		pathBuffer.append("rp");

		ResourceUtil.appendNumber(pathBuffer, groupNo);
		if (partNo != -1) {
			pathBuffer.append("part");
			ResourceUtil.appendNumber(pathBuffer, partNo);
		}
		pathBuffer.append('.');
		if (extension == null) {
			extension = "rp";
		}
		pathBuffer.append(extension);
		return pathBuffer.toString();
	}

	void clear() {
		// hook
	}

	/** Releases the loaded resource tables. */
	public void clearAll() {
		this.sizes = null;
		this.kinds = null;
		this.memory = null;
		// -1 forces the next ensurePart() with a non-zero group to reload.
		currentGroup = -1;
		clear();
		ResourceLoader.checkState();
		System.gc();
		System.runFinalization();
	}

	/** Returns the offset of the resource within the memory array, or 0 when not held in memory. */
	public int getOffset(int id) {
		// Callers pass an already masked index, whose group is 0, so this ensurePart() does
		// nothing.
		ensurePart(id);

		int offset = 0;
		int index = id & 0x3ff;
		if (inMemory) {
			// Sum of the sizes before index: sizes 10, 20, 5 put index 2 at offset 30.
			while (--index >= 0) {
				offset += sizes[index];
			}
			return offset;
		}
		return 0;
	}

	/** Returns the memory array when resources are held in memory, otherwise the bytes of the resource. */
	public byte[] getPartBytes(int id) {
		ensurePart(id);
		return inMemory ? memory : getBytes(id);
	}

	/** Loads the resource group of the given resource if it is not the current one. */
	public void ensurePart(int id) {
		int groupNo = id >> 10;
		if (groupNo == 0 || groupNo == currentGroup) {
			return;
		}
		clearAll();
		// A negative group leaves everything cleared with currentGroup at -1.
		if (groupNo <= 0) {
			return;
		}
		try {
			ResourceLoader.checkState();
			DataInputStream in = openChunk(groupNo);
			if (in != null) {
				loadHeader(in);
				in.close();
			}
			ResourceLoader.checkState();
			ResourceLoader.checkState();
		} catch (Exception _ex) {
			// ignored
		}
		// Set even when loading failed, so that group is not retried until clearAll().
		currentGroup = groupNo;
	}

	/** Reads the given part file of the current group fully into the output array. */
	protected void readPart(int id, byte[] output) {
		DataInputStream in = openStream(partPath(currentGroup, id));
		try {
			in.readFully(output, 0, output.length);
		} catch (Exception e1) {
			throw new RuntimeException(e1.toString());
		} finally {
			try {
				in.close();
			} catch (Exception _ex) {
				// ignored
			}
		}
	}

	/**
	 * Read the Version of the header, the total number of resources that can exist in the group, the table of offset
	 * and length properties that lets us pick the resource out of the initialized memory array.
	 */
	public boolean loadHeader(DataInputStream in) {
		clearAll();
		currentGroup = 0;
		boolean result = true;
		try {
			int version = in.read();
			// The low bit of version picks the width of each size, 0 giving 2 bytes and 1 giving
			// 4, since + binds tighter than <<.
			int sizeLength = (version & 1) + 1 << 1;
			char count = in.readChar();
			byte[] tmp = new byte[sizeLength * count];
			in.readFully(tmp);
			this.sizes = new int[count];
			int n = 0;
			for (int i = 0; i < count; i++) {
				int l = sizeLength - 1;
				while (l >= 0) {
					// Sizes are big-endian: the bytes 0x01 0x2C give 300.
					sizes[i] = sizes[i] | ((tmp[n++] & 0xff) << (l << 3));
					--l;
				}
			}

			this.kinds = new byte[count];
			in.readFully(kinds);
			// Only set by the base openChunk(); the chunked path supplies memory separately.
			if (withCache) {
				memory = new byte[in.readInt()];
				in.readFully(memory);
			}
		} catch (Exception e) {
			// Any read failure leaves the tables cleared and returns false.
			result = false;
			clearAll();
		}
		return result;
	}

	/** Returns a copy of the bytes of the given resource. */
	public byte[] getBytes(int id) {
		ensurePart(id);

		int index = id & 0x3ff;
		ResourceLoader.checkState();
		byte[] bytes = new byte[sizes[index]];
		if (inMemory) {
			System.arraycopy(memory, getOffset(index), bytes, 0, bytes.length);
		} else {
			readPart(index, bytes);
		}
		return bytes;
	}

	/** Returns the size in bytes of the given resource. */
	public int getSize(int id) {
		ensurePart(id);
		return sizes[id & 0x3ff];
	}

	/**
	 * Convert the name to a lower case string. If it doesn't start with /res/raw then add it and the / separator to
	 * the string. Lastly, try accessing the file using the name and return the stream, if not present then just return
	 * a null stream.
	 */
	public DataInputStream openStream(String path) {
		// The whole path is lowercased, so resource files must be named in lower case. A missing
		// file gives null.
		String lower = path.toLowerCase();

		String start = "/res/raw";
		if (!lower.startsWith(start)) {
			StringBuffer buffer = RawResources.pathBuffer;
			buffer.setLength(0);
			buffer.append(start);
			if (!lower.startsWith("/")) {
				buffer.append('/');
			}
			lower = buffer.append(lower).toString();
		}
		InputStream input = getClass().getResourceAsStream(lower);
		return input != null ? new DataInputStream(input) : null;
	}
}

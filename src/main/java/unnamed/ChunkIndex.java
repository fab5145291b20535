package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The index chunk of a chunked RP file: for every resource of the group, the part file that holds
 * it, that file's extension and the resource's offset in it.
 */
public class ChunkIndex extends Chunk {
	private final char[] parts;
	private final String[] extensions;
	private final int[] offsets;

	ChunkIndex(byte[] data) throws IOException {
		super(INDEX_ID, data);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		// The count is unsigned 16-bit. Each entry is a char part, a modified-UTF-8 extension and
		// an int offset, read in that order.
		char count = in.readChar();
		parts = new char[count];
		extensions = new String[count];
		offsets = new int[count];
		for (int i = 0; i < count; i++) {
			parts[i] = in.readChar();
			extensions[i] = in.readUTF();
			offsets[i] = in.readInt();
		}
	}

	/**
	 * Only the low 10 bits pick the entry, so ids 0x7C00 and 0x7C09 read entries 0 and 9.
	 */
	public int getPart(int id) {
		return parts[id & 0x3ff];
	}

	public String getExtension(int id) {
		return extensions[id & 0x3ff];
	}

	public int getOffset(int id) {
		return offsets[id & 0x3ff];
	}
}

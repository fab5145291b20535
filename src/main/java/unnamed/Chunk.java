package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One chunk of a chunked RP file: an int id, an int length and that many bytes of data. Ids are
 * four ASCII characters packed low byte first.
 */
public class Chunk {
	/**
	 * Each id packs its first character into the low byte, so in "HEAD" 'H' is bits 0-7 and 'D' is
	 * bits 24-31.
	 */
	public static final int MARKER = pack("RPCF");
	public static final int HEADER_ID = pack("HEAD");
	public static final int INDEX_ID = pack("INDX");
	public static final int DATA_ID = pack("DATA");

	private final int id;
	private final byte[] data;

	protected Chunk(int id, byte[] data) {
		this.id = id;
		this.data = data;
	}

	/**
	 * A character above 0xFF would spill into the neighbouring byte, so ids must be ASCII.
	 */
	private static int pack(String text) {
		int id = 0;
		for (int i = 3; i >= 0; i--) {
			id = (id << 8) | text.charAt(i);
		}
		return id;
	}

	/** Reads the next chunk; an index chunk comes back parsed as a ChunkIndex. */
	public static Chunk read(DataInputStream in) throws IOException {
		int id = in.readInt();
		// The length comes from the stream; readFully throws EOFException when fewer bytes follow.
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		// Only the index chunk is parsed here, so its format errors surface from read.
		return id == INDEX_ID ? new ChunkIndex(data) : new Chunk(id, data);
	}

	public boolean hasId(int chunkId) {
		return id == chunkId;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * This is the inverse of pack: idToString(pack("HEAD")) gives "HEAD".
	 */
	public static String idToString(int id) {
		char[] text = new char[4];
		for (int i = 0; i < 4; i++) {
			text[i] = (char)((id >> (i * 8)) & 0xff);
		}
		return new String(text);
	}
}

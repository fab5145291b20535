package unnamed;

import java.io.DataInputStream;

/**
 * A resource's stream together with its length in bytes.
 */
public class ResourceStream extends DataInputStream {
	/**
	 * This is the byte count given at creation; reading does not change it.
	 */
	public final int length;

	public ResourceStream(DataInputStream in, int length) {
		super(in);
		this.length = length;
	}
}

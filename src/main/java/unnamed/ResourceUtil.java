package unnamed;

/**
 * Shared scratch values of the resource loaders.
 */
public class ResourceUtil {
	/** The bytes and offset of the resource last measured by RawResources.getResourceLength. */
	public static byte[] lastBytes;
	/**
	 * Each measurement overwrites these, so read them straight after getResourceLength.
	 */
	public static int lastOffset;

	/** Appends the number in decimal. */
	public static void appendNumber(StringBuffer buffer, int number) {
		buffer.append(number);
	}
}

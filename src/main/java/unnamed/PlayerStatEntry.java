package unnamed;

/**
 * One player of a TeamStatEntry: name, attribute bits and the stars read from them per track.
 */
public class PlayerStatEntry {
	/**
	 * The name starts empty, not null, so its length can be read before it is set.
	 */
	public byte[] name = new byte[0];
	public int attributes;
	public byte firstTrackStars;
	public byte secondTrackStars;
	public byte thirdTrackStars;
}

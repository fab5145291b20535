package unnamed;

/**
 * Strings.load sizes every table from textCount.
 */
public class TextConfig {
	/** The most lines a text table holds. */
	public static final int textCount = 64;
}

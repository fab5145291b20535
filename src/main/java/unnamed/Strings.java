package unnamed;

/**
 * A table of text lines read from a text resource.
 */
public class Strings {
	public static Strings instance = new Strings();
	public static GameFont font = new GameFont();
	public static int softKeyStyle;
	public static Strings commandLabels;
	/** The game, which reads the text resources; set in CricketGame's constructor. */
	public CricketGame loader;
	private String[] lines;

	/** Fills this table from the text resource id. */
	public void load(int id) {
		// Each load gets a fresh array of textCount slots, so no line survives from a previous
		// load.
		lines = new String[TextConfig.textCount];
		// Lines are read through instance's loader, not this table's, so instance.loader must be
		// set even when another table loads.
		instance.loader.readStrings(id, lines);
	}

	/** The line at index, or null where the table has none. */
	public String getLabel(int index) {
		// index must be below textCount or the array access throws.
		return lines[index];
	}
}

/*
 * Holds a Strings table and a CricketGame, both set once by the constructor.
 */
package unnamed;

public class GameRenderer {
	public Strings strings;
	public CricketGame game;

	public GameRenderer(Strings strings, CricketGame game) {
		this.strings = strings;
		this.game = game;
	}
}

package unnamed;

/**
 * The squad of one side of a TeamStatsTable: the team's name, its 14 players and three ratings.
 */
public class TeamStatEntry {
	public byte[] name;
	public int totalNameLength;
	/**
	 * Slots stay null until reset fills them.
	 */
	public PlayerStatEntry[] players = new PlayerStatEntry[14];
	public int firstTrackRating;
	public int secondTrackRating;
	public int thirdTrackRating;

	public TeamStatEntry(TeamStatsTable table) {
	}

	/**
	 * reset puts fresh players in all 14 slots, so players held from before are no longer part of
	 * this squad.
	 */
	public void reset() {
		name = new byte[0];
		totalNameLength = 0;
		firstTrackRating = 0;
		secondTrackRating = 0;
		thirdTrackRating = 0;
		for (int i = 0; i < players.length; i++) {
			players[i] = new PlayerStatEntry();
		}
	}
}

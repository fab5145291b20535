package unnamed;

/**
 * One match of a LeagueTable stage: the ids of its two teams and its venue.
 */
public class Fixture {
	/**
	 * -1 marks a fixture whose teams are not set yet.
	 */
	public int homeTeam = -1;
	public int awayTeam = -1;
	public String venue;

	public Fixture(LeagueTable table) {
	}

	public void setup(int home, int away, String venue) {
		homeTeam = home;
		awayTeam = away;
		this.venue = venue;
	}

	public void copyFrom(Fixture other) {
		setup(other.homeTeam, other.awayTeam, other.venue);
	}
}

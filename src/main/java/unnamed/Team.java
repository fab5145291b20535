/*
 * One standings row. The id stays -1 until setId is called, and the constructor ignores its table.
 */
package unnamed;

/**
 * One row of a LeagueTable's standings.
 */
public class Team {
	public int id = -1;
	public String name;
	public int pool;
	public int points;
	public int played;
	public int won;
	public int drawn;
	public int lost;
	public int previousPosition;

	public Team(LeagueTable table) {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}

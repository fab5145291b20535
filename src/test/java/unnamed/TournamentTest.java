/*
 * Tests tournament handling in LeagueTable and squad loading and parsing in TeamStatsTable. The
 * table reads and writes static CricketGame fields: the user's team id, the tie-break flag and the
 * selected row. Because those fields outlive each test, setUp sets them again and rebuilds stage 0
 * before every test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentTest {
	private LeagueTable table;

	@Before
	public void setUp() {
		CricketGame.userTeamId = 1;
		CricketGame.noTieBreakForUser = false;
		table = new LeagueTable();
		table.setStage(0);
	}

	@Test
	public void walksTheUsersFixturesToTheEnd() {
		assertEquals(5, table.fixtureCount);
		for (int i = 0; i < 5; i++) {
			assertEquals(0, table.nextOpponent());
			Fixture copy = table.currentFixtureCopy();
			// Each call returns a new Fixture, so changing the copy cannot alter the stored
			// fixture.
			assertNotSame(table.fixtures[i], copy);
			assertEquals("Cardiff", copy.venue);
			assertEquals(1, copy.awayTeam);
		}
		assertFalse(table.finished);
		// Only the call after the fifth fixture returns -1 and sets finished.
		assertEquals(-1, table.nextOpponent());
		assertTrue(table.finished);
	}

	@Test
	public void scoresResultsAndFollowsTheUsersRow() {
		// Result code 2 gives the first team two points and a win, and the second team a loss.
		table.recordResult(0, 1, 2);
		assertEquals(0, table.teams[0].id);
		assertEquals(2, table.teams[0].points);
		assertEquals(1, table.teams[0].won);
		assertEquals(1, table.teams[1].lost);
		assertEquals(1, CricketGame.selectedTeam);
		table.recordResult(0, 1, 1);
		assertEquals(3, table.teams[0].points);
		assertEquals(1, table.teams[1].drawn);
		// Code 0 gives the second team two points each time, so it reaches 5 points to 3 and moves
		// to row 0. The selected row follows it to 0.
		table.recordResult(0, 1, 0);
		table.recordResult(0, 1, 0);
		assertEquals(1, table.teams[0].id);
		assertEquals(5, table.teams[0].points);
		assertEquals(4, table.teams[0].played);
		assertEquals(0, CricketGame.selectedTeam);
		assertTrue(table.checkQualified());
		// Code -1 still counts as a match played and adds two more points to the total.
		table.recordResult(0, 1, -1);
		assertEquals(5, table.teams[0].played);
		assertEquals(10, table.teams[0].points + table.teams[1].points);
		// Neither call adds to row 1's matches played.
		table.recordResult(1, 1, 2);
		table.recordResult(0, 7, 2);
		assertEquals(5, table.teams[1].played);
	}

	@Test
	public void theUsersTeamTakesTiesUnlessTurnedOff() {
		// With the tie-break on, the user's team 1 heads the level table at row 0.
		assertEquals(1, table.teams[0].id);
		assertEquals(0, CricketGame.selectedTeam);
		// Turning it off and rebuilding stage 0 puts team 0 first and the user in row 1.
		CricketGame.noTieBreakForUser = true;
		table.setStage(0);
		assertEquals(0, table.teams[0].id);
		assertEquals(1, CricketGame.selectedTeam);
	}

	@Test
	public void takesTheStandingsThroughToTheFinal() {
		table.recordResult(0, 1, 2);
		// Stage 1 builds a two-team table whose two fixtures put team 1 away and then at home.
		table.setStage(1);
		assertEquals(2, table.teamCount);
		assertEquals(1, table.fixtures[0].awayTeam);
		assertEquals(1, table.fixtures[1].homeTeam);
		for (int i = 0; i < 2; i++) {
			assertEquals(0, table.nextOpponent());
			table.recordResult(1, 0, 2);
		}
		assertEquals(-1, table.nextOpponent());
		// Stage 2 has a single fixture with team 1 at home; playing it finishes the tournament.
		table.setStage(2);
		assertEquals(1, table.fixtures[0].homeTeam);
		assertEquals(0, table.nextOpponent());
		table.recordResult(1, 0, 2);
		assertEquals(-1, table.nextOpponent());
		assertTrue(table.finished);
		assertTrue(table.checkQualified());
	}

	@Test
	public void qualifiesByStage() {
		// The same standings fail at stage 0, pass at stage 1 and fail at stage 3, so the check
		// turns on the stage field.
		table.recordResult(1, 0, 2);
		assertFalse(table.checkQualified());
		table.stage = 1;
		assertTrue(table.checkQualified());
		table.stage = 3;
		assertFalse(table.checkQualified());
	}

	@Test
	public void initStageSizesAndResetClears() {
		CricketGame.soundEnabled = true;
		// Stage 1 sizes both arrays at two, clears team ids to -1, turns sound off, sets
		// memoryUsed to 60 and resets the order. Stage 9 leaves stage at -1 and no fixtures.
		table.initStage(1);
		assertEquals(2, table.fixtures.length);
		assertEquals(2, table.teams.length);
		assertEquals(-1, table.teams[0].id);
		assertFalse(CricketGame.soundEnabled);
		assertEquals(60, table.memoryUsed);
		assertArrayEquals(new int[] {-1, -1, -1, -1, -1}, table.fixtureOrder);
		table.initStage(9);
		assertEquals(-1, table.stage);
		assertNull(table.fixtures);
	}

	@Test
	public void loadsASquadWithItsStarsAndRatings() {
		new CricketGame();
		TeamStatsTable stats = new TeamStatsTable();
		stats.load(1, 17);
		TeamStatEntry entry = stats.tables[1];
		assertEquals("WEST INDIES", new String(entry.name));
		int length = 0;
		int[] sums = new int[3];
		for (int p = 0; p < 14; p++) {
			PlayerStatEntry player = entry.players[p];
			assertEquals("WI Player " + (p + 1), new String(player.name));
			length += player.name.length;
			// For p = 0 the stars are {1, 1, 2}, which sets bits 12, 15 and 19.
			int[] stars = {(p + 7) % 3, (p / 5 + 7) % 3, (13 - p + 7) % 3};
			assertEquals((1 << (11 + stars[0])) | (1 << (14 + stars[1])) | (1 << (17 + stars[2])), player.attributes);
			assertEquals(stars[0], player.firstTrackStars);
			assertEquals(stars[1], player.secondTrackStars);
			assertEquals(stars[2], player.thirdTrackStars);
			for (int t = 0; t < 3; t++) {
				sums[t] += stars[t];
			}
		}
		assertEquals(length, entry.totalNameLength);
		// 28 is 14 players times at most 2 stars. The first track sums to 15 here, so 100 -
		// 1500/28 = 47.
		assertEquals(100 - sums[0] * 100 / 28, entry.firstTrackRating);
		assertEquals(100 - sums[1] * 100 / 28, entry.secondTrackRating);
		assertEquals(100 - sums[2] * 100 / 28, entry.thirdTrackRating);
		stats.load(0, 5);
		assertEquals("AUSTRALIA", new String(stats.tables[0].name));
		// A count of -1 and a table index of 2 leave table 0 unchanged.
		stats.load(0, -1);
		stats.load(2, 4);
		assertEquals("AUSTRALIA", new String(stats.tables[0].name));
	}

	@Test
	public void parsesSquadLines() {
		TeamStatsTable stats = new TeamStatsTable();
		// The text before the first '$' is returned, or all of it when there is none; an empty
		// input gives null.
		assertEquals("Smith", new String(stats.beforeDollar("Smith$2048$".getBytes())));
		assertEquals("Smith", new String(stats.beforeDollar("Smith".getBytes())));
		assertEquals(0, stats.beforeDollar("$1$".getBytes()).length);
		assertNull(stats.beforeDollar(new byte[0]));
		assertEquals(2048, stats.parseNumber("Smith$2048$".getBytes()));
		assertEquals(12, stats.parseNumber("Smith$12".getBytes()));
		assertEquals(0, stats.parseNumber("Smith".getBytes()));
		// Bit 12 is star 1 of track 0, and bit 16 is star 2 of track 1; track 2 gives -1 for bit
		// 11.
		assertEquals(1, stats.firstSetBit(0x1000, 0));
		assertEquals(2, stats.firstSetBit(0x10000, 1));
		assertEquals(-1, stats.firstSetBit(0x800, 2));
		assertEquals(0, stats.firstSetBit(0, 3));
	}
}

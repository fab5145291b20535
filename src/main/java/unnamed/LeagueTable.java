/*
 * Runs a small cricket league in successive stages. setStage() builds fresh Team and Fixture
 * arrays for each stage, seeding later stages from the ranking of the one before. nextOpponent()
 * walks the fixtures in fixtureOrder and simulates, through recordResult(), every fixture that
 * does not involve CricketGame.userTeamId. recordResult() gives 2 points for a win and 1 each for
 * a draw, then calls sortTable(), which ranks teams by points and stores the user's row in
 * CricketGame.selectedTeam for checkQualified() to read. clear() drops the arrays but keeps the
 * counts and teamOrder, so every stage rebuild reassigns fixtureCount and teamCount straight after
 * it.
 */
package unnamed;

public class LeagueTable 
{
	/**
	 * Running tally kept by reset(), which adds 4 for each scalar field and each slot of teamOrder
	 * and fixtureOrder: 5 scalars plus 5 and 5 slots gives 60.
	 */
	public int memoryUsed;

	/**
	 * -1 when no stage is set up; setStage() and initStage() use 0 to 3.
	 */
	public int stage;
	public int fixtureCount;
	public boolean finished;
	public int teamCount;
	/**
	 * Position in fixtureOrder of the fixture being played; clear() and reset() set it to -1, and
	 * nextOpponent() increments it before each use.
	 */
	public int currentFixture = 0;
	public Fixture[] fixtures = null;
	/**
	 * Kept in ranking order by sortTable(), so index 0 is the leader and CricketGame.selectedTeam
	 * indexes the user's row.
	 */
	public Team[] teams = null;
	/**
	 * Team ids in the order the next stage pairs them, filled from the ranking just before each
	 * stage is rebuilt; unused slots are -1.
	 */
	public int[] teamOrder = new int[5];
	/**
	 * Maps a play position to an index in fixtures; unused slots are -1.
	 */
	public int[] fixtureOrder = new int[5];
	
	public LeagueTable()
	{
		reset();
	}
	
	/**
	 * Ids not listed in either group leave team.pool unchanged.
	 */
	public void setPoolIndex(Team team)
	{
		switch(team.id)
		{
			case 0:
			case 2:
			case 3:
			case 17:
				team.pool = 0;
				break;
			case 1:
			case 4:
			case 5:
			case 6:
				team.pool = 1;
				break;
		}
	}
	
	/**
	 * Bubble-sorts teams by descending points in pool blocks of teamCount/pool rows each, then
	 * records the user's row index in CricketGame.selectedTeam.
	 */
	public void sortTable(int pool)
	{
		// Last index of the first block. With teamCount 2 and pool 2 this is 2/2-1 = 0, raised to
		// 1 below so that both rows are compared; with pool 1 it is 1 directly. With teamCount 0
		// it is -1, and every loop below runs empty.
		int n = (teamCount/pool) - 1;
		int i;
		int j;
		boolean swap;
		int stopIndex;
		Team tempTeam;
		i = 0;
		int startIndex = 0;
		if(n == 0)
		{
			n = 1;
		}
		// A block ending at index 2 or beyond returns here without sorting and without updating
		// CricketGame.selectedTeam.
		if(n >= 2)
		{
			return;
		}
		while(i < pool && startIndex != n)
		{
			for(j = n; j >= startIndex; j--)
			{
				teams[j].previousPosition = 0;
			}
			for(stopIndex = n; startIndex < stopIndex; startIndex++)
			{
				for(j = stopIndex; j > startIndex; j--)
				{
						swap = false;
						if(teams[j].points > teams[j - 1].points)
						{
							swap = true;
						}
						else
						{
							// On equal points the user's team moves above the other team, unless
							// CricketGame.noTieBreakForUser is set.
							if(teams[j].id == CricketGame.userTeamId 
								&& !CricketGame.noTieBreakForUser 
								&& teams[j].points == teams[j - 1].points)
							{
								swap = true;
							}
						}
						if(swap)
						{
							// Records the row the team held before moving up; rows that are not
							// swapped keep the 0 set above.
							teams[j].previousPosition = j;
							
							tempTeam = teams[j];
							teams[j] = teams[j - 1];
							teams[j - 1] = tempTeam;
						}
				}
			}
			// Advances to the next block. For teamCount 2 and pool 2 this gives startIndex 2 and n
			// 2, which ends the loop after one block.
			startIndex = n + 1;
			n += (teamCount/pool);
			i++;
		}
		for(j = 0; j < teamCount; j++)
        {
            if(teams[j].id == CricketGame.userTeamId)
            {
            	CricketGame.selectedTeam = (byte) j;
            }
            System.out.println(teams[j].name + "After Teams :  " + teamOrder[j] + "  " + teams[j].points + " " + teams[j].id);
        }
	}
	
	/**
	 * Sizes the arrays for a stage without giving the teams ids or names. Stage 0 has 5 fixtures
	 * and 2 teams, stage 1 has 2 and 2, stage 2 has 1 and 2, and stage 3 has none. Anything else
	 * gives stage -1. reset() also clears CricketGame.selectedTeam, hasSavedGame and soundEnabled.
	 */
	public void initStage(int whichStage)
	{
		// reset() calls clear() itself and also resets the CricketGame flags, so initStage()
		// always starts from the same empty state.
		clear();
		reset();
		switch(whichStage)
		{
			case 0: 
				stage = 0; 
				fixtureCount = 5; 
				teamCount = 2;
				break;
			case 1: 
				stage = 1;
				fixtureCount = 2; 
				teamCount = 2;
				break;
			case 2: 
				stage = 2; 
				fixtureCount = 1; 
				teamCount = 2;
				break;
			case 3: 
				stage = 3; 
				fixtureCount = 0; 
				teamCount = 0; 
				break;
			default: 
				stage = -1; 
				currentFixture = -1; 
				fixtureCount = 0; 
				teamCount = 0; 
				fixtures = null; 
				teams = null;
				break;
		}
		
		// Stage 3 and unknown stages leave fixtures and teams null, so callers must check the
		// counts before indexing.
		if(fixtureCount > 0)
		{
			fixtures = new Fixture[fixtureCount];
			for(int i = fixtureCount - 1; i >= 0; i--)
			{
				fixtures[i] = new Fixture(this);
			}
		}
		if(teamCount > 0)
		{
			teams = new Team[teamCount];
			for(int i = teamCount - 1; i >= 0; i--)
			{
				teams[i] = new Team(this);
			}
		}
	}
	
    /**
     * Stage 0 builds the table from scratch. Stages 1 and 2 read the ranking of the current teams
     * before replacing them, so they rely on the previous stage's arrays still being present.
     * Stage 3 only records the stage number.
     */
    public void setStage(int whichStage) 
    {
        int i;
        stage = whichStage;
        switch(stage) 
        {
        case 0:
            clear();
            fixtureCount = 5;
            teamCount = 2;
            fixtures = new Fixture[fixtureCount];
            for ( i = fixtureCount-1; i >= 0; i--) 
            {
                fixtures[i] = new Fixture(this);
            }
            teams = new Team[teamCount];
            for ( i = teamCount-1; i >= 0; i--) 
            {
                teams[i] = new Team(this);
                // Stage 0 gives team i the id i and the name CricketGame.teamNames[i]; teamOrder
                // slots 2 to 4 keep their earlier values.
                teams[i].setId(i);
                teams[i].setName(CricketGame.teamNames[i]);
                setPoolIndex(teams[i]);
                teamOrder[i] = i;
            }
            // Sorting here sets CricketGame.selectedTeam to the user's row before any result is
            // recorded.
            sortTable(2);
            for ( i = 0; i < fixtureCount; i++) 
            {
                fixtures[i].setup(0, 1, "Cardiff");
                fixtureOrder[i] = i;
            }
            break;
        case 1:
        	// teamOrder must be taken from teams[0] and teams[1] before clear() below releases the
        	// array.
        	sortTable(2);
        	for(i=teamOrder.length-1;i>=0;i--)
        	{
        		teamOrder[i]=-1;
        	}
        	
            // The pattern leader, second, second, leader lets the fixtures below pair the top two
            // teams twice, listed in opposite order.
            teamOrder[0] = teams[0].id;
            teamOrder[1] = teams[1].id;
            teamOrder[2] = teams[1].id;
            teamOrder[3] = teams[0].id;

            clear();
            fixtureCount = 2;
            teamCount = 2;
            fixtures = new Fixture[fixtureCount];

            for ( i = fixtureCount-1; i >= 0; i--)
            {
                fixtures[i] = new Fixture(this);
            }
            teams = new Team[teamCount];
            for ( i = teamCount-1; i >= 0; i--) 
            {
                // New Team objects are made here, so stage-1 standings start afresh and do not
                // carry stage-0 points.
                teams[i] = new Team(this);
                teams[i].setId(teamOrder[i]);
                teams[i].setName(CricketGame.teamNames[teamOrder[i]]);
                setPoolIndex(teams[i]);
            }
            fixtures[0].setup(teamOrder[0], teamOrder[2], "The Oval");  
            fixtures[1].setup(teamOrder[1], teamOrder[3], "Cardiff");
            fixtureOrder[0] = 0;
            fixtureOrder[1] = 1;
            break;
        case 2:
            // Pool 1 ranks all rows as a single block; for two teams this gives the same order as
            // pool 2.
            sortTable(1);
            for(i=teamOrder.length-1;i>=0;i--)teamOrder[i]=-1;
            teamOrder[0] = teams[0].id;
            teamOrder[1] = teams[1].id;

            clear();
            fixtureCount = 1;
            // The two finalists are kept, so checkQualified() can read the user's row.
            teamCount = 2;
            fixtures = new Fixture[fixtureCount];
            for ( i = fixtureCount-1; i >= 0; i--) 
            {
                fixtures[i] = new Fixture(this);
            }
            teams = new Team[teamCount];
            for ( i = teamCount-1; i >= 0; i--)
            {
                teams[i] = new Team(this);
                teams[i].setId(teamOrder[i]);
                teams[i].setName(CricketGame.teamNames[teamOrder[i]]);
                setPoolIndex(teams[i]);
            }
            fixtures[0].setup(teamOrder[0], teamOrder[1], "Edgbaston");
            fixtureOrder[0] = 0;
            break;
        case 3:
            // Fixtures, teams and flags stay as stage 2 left them; nextOpponent() returns -1 for
            // this stage.
            break;
        default:
            clear();
            stage = -1;
            finished = false;
            fixtureCount = 0;
            teamCount = 0;
            fixtures = null;
            teams = null;
            break;
        }
    }
    
    /**
     * Leaves fixtureCount, teamCount and teamOrder untouched, so the counts describe arrays that
     * no longer exist until they are reassigned.
     */
    public void clear() 
    {
        int i;
        currentFixture = -1;
        finished = false;

        if(fixtures != null) 
        {
            for(i = fixtures.length-1; i >= 0; i--) 
            {
                if(fixtures[i] != null) 
                {
                    fixtures[i] = null;
                }
            }
            fixtures = null;
        }
        if(teams != null) 
        {
            for(i = teams.length-1; i >= 0; i--) 
            {
                if(teams[i] != null) 
                {
                    teams[i] = null;
                }
            }
            teams = null;
        }
        if(fixtureOrder != null) 
        {
            for(i = fixtureOrder.length-1; i >= 0; i--) 
            {
                fixtureOrder[i] = -1;
            }
        }
    }
    
    /**
     * Returns a new Fixture, filled only while currentFixture is below fixtureCount. fixtureOrder
     * is indexed with currentFixture, so this depends on nextOpponent() having moved it from -1 to
     * a valid position.
     */
    public Fixture currentFixtureCopy() 
    {
        Fixture returnValue = new Fixture(this);

        if(currentFixture < fixtureCount) 
        {
            returnValue.copyFrom(fixtures[fixtureOrder[currentFixture]]);
        }
        return returnValue;
    }    
    
    public int getStage() 
    {
        return stage;
    }

    public int getTeamCount() 
    {
        return teamCount;
    }
    
    public boolean checkQualified()
    {
    	switch(stage)
    	{
    	case 0:
    		// Stage 0 has 5 fixtures at 2 points a win, so 4 points means two wins, or one win and
    		// two draws. Stages 1 and 2 need 2 points: one win, or two draws in stage 1. The
    		// result for an unknown stage is false.
    		if(teams[CricketGame.selectedTeam].points >= 4)
    		{
    			return true;
    		}
    		System.out.println(teams[CricketGame.selectedTeam].name + "\t11111\t" + teams[CricketGame.selectedTeam].points);
    		break;
    	case 1:
    	case 2:
    		if(teams[CricketGame.selectedTeam].points >= 2)
    		{
    			return true;
    		}
    		System.out.println(teams[CricketGame.selectedTeam].name + "\t22222\t" + CricketGame.selectedTeam);
    		break;
    	}
    	return false;
    }
    
    /**
     * Returns the user's next opponent id, or -1 once the stage's fixtures are used up. In stage
     * 0, starting from -1 with 5 fixtures, calls one to five return opponents at positions 0 to 4,
     * and the sixth ends the stage.
     */
    public int nextOpponent() 
    {
    	int returnValue;
    	boolean endOfFixtureList;
    	
        if (stage >= 3) 
        {
        	
            returnValue = -1;
        } else 
        {
            endOfFixtureList = false;
            if(currentFixture < fixtureCount - 1) 
            {
                currentFixture++;

                // Find the next fixture which features the user's team
                while(fixtures[fixtureOrder[currentFixture]].homeTeam != CricketGame.userTeamId && fixtures[fixtureOrder[currentFixture]].awayTeam != CricketGame.userTeamId && currentFixture <= (fixtureCount - 1)) 
                {
                    recordResult(fixtures[fixtureOrder[currentFixture]].homeTeam, fixtures[fixtureOrder[currentFixture]].awayTeam, -1);
                    currentFixture++;
                    // After running past the last fixture the position is pulled back to it; that
                    // fixture does not involve the user, so the branch below gives -1.
                    if(currentFixture > fixtureCount - 1) 
                    {
                        currentFixture = fixtureCount - 1;
                        endOfFixtureList = true;
                        break;
                    }
                }
                if(fixtures[fixtureOrder[currentFixture]].homeTeam == CricketGame.userTeamId) 
                {
                    returnValue = fixtures[fixtureOrder[currentFixture]].awayTeam;
                }
                else if(fixtures[fixtureOrder[currentFixture]].awayTeam == CricketGame.userTeamId) 
                {
                    returnValue = fixtures[fixtureOrder[currentFixture]].homeTeam;
                }
                else
                {
                	endOfFixtureList = true;
                    returnValue = -1;
                }
            } 
            else 
            {
            	endOfFixtureList = true;
                returnValue = -1;
            }
            
            // Ending the stage sets finished, prints the qualification check (its return value is
            // not used here) and re-ranks the table.
            if(endOfFixtureList)
            {
            	finished = true;
				checkQualified();
				sortTable(2);
            }
            System.out.println("waht next " + returnValue);
        }
        return returnValue;
    }
	
    /**
     * Awards a result between two team ids: 0 means the second team wins, 1 a draw, 2 the first
     * team wins, and -1 picks one of these at random. Example: recordResult(3, 17, 2) gives team 3
     * two points and a win, and team 17 a loss.
     */
    public void recordResult(int whichTeamOne, int whichTeamTwo, int whichResult) 
    {
    	int i;
    	int teamOne;
    	int teamTwo;
    	int result;
    	
        // Equal ids or -1 do nothing at all, not even a re-sort.
        if(whichTeamOne != -1 && whichTeamTwo != -1 && whichTeamOne != whichTeamTwo) 
        {
        	
            teamOne = -1;
            teamTwo = -1;
            // Finds the rows by id, because sorting moves teams between rows.
            for(i = teamCount-1; i >= 0; i--) 
            {
                if(teams[i].id == whichTeamOne) {
                    teamOne = i;
                }
                else if(teams[i].id == whichTeamTwo) {
                    teamTwo = i;
                }
            }
            
            if(teamOne != -1 && teamTwo != -1) 
            {
                teams[teamOne].played++;
                teams[teamTwo].played++;

                if(whichResult == -1) 
                {
                	// The remainder of any int divided by 3 lies in -2..2, so the absolute value
                	// is always 0, 1 or 2.
                	result = Math.abs(CricketGame.getRandomBelow(79) % 3);
                } 
                else 
                {
                    result = whichResult;
                }

                // Any other explicit result still counts as played for both teams but awards no
                // points.
                switch(result) 
                {
                case 0: 
                    teams[teamOne].points += 0; 
                    teams[teamOne].lost++;

                    teams[teamTwo].points += 2; 
                    teams[teamTwo].won++; 
                    break;
                case 1: 
                    teams[teamOne].points++; 
                    teams[teamOne].drawn++;

                    teams[teamTwo].points++; 
                    teams[teamTwo].drawn++; 
                    break;
                case 2:
                    teams[teamOne].points += 2; 
                    teams[teamOne].won++;

                    teams[teamTwo].points += 0; 
                    teams[teamTwo].lost++; 
                    break;
                }
            }
            // Random results sort only at the last fixture, so simulated fixtures do not re-sort
            // the table one by one; explicit results always re-sort.
            if(whichResult == -1) {
                if(currentFixture >= fixtureCount - 1) 
                {
                    sortTable(2);
                }
            } else {
                sortTable(2);
            }
        }
    }
    
    public void reset() 
    {
        // reset() goes further than clear(): it zeroes the counts, empties teamOrder and clears
        // the three CricketGame flags.
        clear();
        memoryUsed = 0;
        stage = -1;
        memoryUsed+=4;
        fixtureCount = 0;
        memoryUsed+=4;
        teamCount = 0;
        memoryUsed+=4;
        currentFixture = -1;
        memoryUsed+=4;
        finished = false;
        memoryUsed+=4;
        CricketGame.selectedTeam = 0;
        CricketGame.hasSavedGame = false;
        CricketGame.soundEnabled = false;
        for(int i = teamOrder.length-1; i >= 0; i--) 
        {
            teamOrder[i] = -1;
            memoryUsed+=4;
        }
        for(int i = fixtureOrder.length-1; i >= 0; i--) 
        {
            fixtureOrder[i] = -1;
            memoryUsed+=4;
        }
    }
}

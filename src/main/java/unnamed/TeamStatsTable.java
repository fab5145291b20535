/*
 * Loads two teams' squads, one per home slot, from string resources of the form "name$number$".
 * The first string is the team name. The next 14 give each player's name and an attribute number,
 * from which firstSetBit() derives a star value for each of three tracks. The stars of each track
 * are summed and turned into a team rating out of 100.
 */
package unnamed;

public class TeamStatsTable 
{
	/**
	 * Static, so the string buffer is shared by every instance; load() clears it before and after
	 * use.
	 */
	public static String strings[];
	public TeamStatEntry tables[];
	
	public TeamStatsTable()
	{
		strings = null;
		tables = new TeamStatEntry[2];
		for(int i = 1; i >= 0; i--) 
		{
			tables[i] = new TeamStatEntry(this);
		}
		reset();
	}
	
	public void load(int home, int team)
	{
		// Only home slots 0 and 1 are filled; a team id of -1 leaves the slot unchanged.
		if(!(home < 0 || home > 1 || team == -1))
		{
			int i;
			int teamIndex;
			strings = CricketGame.clearArray(strings);
			strings = new String[15];
			Strings.instance.loader.readStrings(toResourceId(team), strings);
			ResourceLoader.release();
			tables[home].reset();
			teamIndex = 0;
			tables[home].name = beforeDollar(strings[teamIndex++].getBytes());
			tables[home].totalNameLength = 0;
			 
			// i counts down from 13 while players[13 - i] runs from 0 to 13, and teamIndex walks
			// strings 1 to 14.
			for(i = 13; i >= 0; i--) 
			{
				tables[home].players[13 - i].name = beforeDollar(strings[teamIndex].getBytes());
		        tables[home].totalNameLength += tables[home].players[13 - i].name.length;

		        tables[home].players[13 - i].attributes = parseNumber(strings[teamIndex].getBytes());
		        tables[home].players[13 - i].firstTrackStars = firstSetBit(tables[home].players[13 - i].attributes, 0);
		        tables[home].players[13 - i].secondTrackStars = firstSetBit(tables[home].players[13 - i].attributes, 1);
		        tables[home].players[13 - i].thirdTrackStars = firstSetBit(tables[home].players[13 - i].attributes, 2);

		        tables[home].firstTrackRating += tables[home].players[13 - i].firstTrackStars;
		        tables[home].secondTrackRating += tables[home].players[13 - i].secondTrackStars;
		        tables[home].thirdTrackRating += tables[home].players[13 - i].thirdTrackStars;
		        teamIndex++;
		    }
		    // Maps the star sum onto 100 down to 0: a sum of 0 gives 100, 14 gives 100 - 1400/28 =
		    // 50, and 28 (2 stars for each of 14 players) gives 0. A missing star counts as -1.
		    tables[home].firstTrackRating = 100 - ((tables[home].firstTrackRating * 100) / 28);
		    tables[home].secondTrackRating = 100 - ((tables[home].secondTrackRating * 100) / 28);
		    tables[home].thirdTrackRating = 100 - ((tables[home].thirdTrackRating * 100) / 28);

		    strings = CricketGame.clearArray(strings);
		}
	}
	
	/**
	 * Checks three adjacent bits, starting at bit 11, 14 or 17 for tracks 0 to 2, and returns the
	 * position (0 to 2) of the lowest set bit, or -1 if none is set. Example: for track 0 with bit
	 * 12 set and bit 11 clear, the result is 1.
	 */
	public byte firstSetBit(int number, int track) 
	{
		byte returnValue = -1;
		int i;
	    int mask;

	    switch(track) 
	    {
	    case 0: 
	    	mask = 0x00000800; 
	    	break;
	    case 1:
	    	mask = 0x00004000;
	    	break;
	    case 2: 
	    	mask = 0x00020000; 
	    	break;
	    default:
	    	// With a mask of 0 the test below always succeeds, so an unknown track returns 0.
	    	mask = 0; 
	    	break;
	    }

	    for (i = 0; i < 3; i++) 
	    {
	        if((number & mask) == mask) 
	        {
	            returnValue = (byte) i;
	            break;
	        } 
	        else 
	        {
	            mask <<= 1;
	        }
	    }
	    return returnValue;
	}	

	/**
	 * Covers the same eight team ids as LeagueTable.setPoolIndex; any other id gives -1.
	 */
	int toResourceId(int team) 
    {
    	int returnValue = -1;

    	switch(team) 
    	{
    	case 0:
    	    returnValue = 32770;
    	    break;
    	case 1:
    	    returnValue = 32771;
    	    break;
    	case 2:
    	    returnValue = 32773;
    	    break;
    	case 3:
    	    returnValue = 32772;
    	    break;
    	case 4:
    	    returnValue = 32769;
    	    break;
    	case 5:
    	    returnValue = 32768;
    	    break;
    	case 6:
    	    returnValue = 32774;
    	    break;
    	case 17:
    	    returnValue = 32775;
    	    break;
    	}

    	return returnValue;
    }
	
    /**
     * Copies the bytes before the first '$', or the whole array if there is none. "Smith$2048$"
     * gives the 5 bytes of "Smith"; null or empty input gives null.
     */
    public byte[] beforeDollar(byte[] from) 
    {
    	byte returnValue[] = null;
        byte temp[];
        int i,j;
        if (from == null || from.length == 0) 
        {
                return returnValue;
        }
        j = from.length;
        temp = new byte[j];

        for(i = 0; i < j; i++) 
        {
            if(from[i] == '$') {
                temp[i] = '$';
                break;
            }
            temp[i] = from[i];
        }
        returnValue = new byte[i];
        for(i = 0; i < temp.length && temp[i] != '$'; i++) 
        {
            returnValue[i] = temp[i];
        }
        return returnValue;
    }
    
    /**
     * Reads the decimal digits between the first and second '$'. "Smith$2048$" gives 2048, input
     * without a '$' gives 0, and the number runs to the end when there is no second '$'.
     */
    public int parseNumber(byte[] from) 
    {
    	int returnValue = 0;
    	int i,j;
    	boolean foundDollar = false;
    	if(from == null || from.length == 0) return 0;
    	j = from.length;
        for (i = 0; i < j; i++) 
        {
            if (from[i] == '$') 
            {
            	if(foundDollar)
            	{
            		return returnValue;
            	}
            	else
            	{
            		foundDollar = true;
            	}
            }
            if(foundDollar && from[i] != '$')
            {
            	returnValue = (returnValue*10)+(from[i]-48);
            }
        }
        return returnValue;
    }	
    
    public void reset() 
    {
        int i;
        for(i = 1; i >= 0; i--) 
        {
            tables[i].reset();
        }
    }
}

package jp.garmevik.android.srjmj;

public class GameMainPhase extends MDSubPhase 
{
	private boolean[]        m_TehaiOpenFlg;

    private boolean[]        m_TsumoOpenFlg;

    private boolean[]        m_TehaiBackFlg;
    
    private boolean[]        m_copyTehaiOpenFlg;
    
    // Shifts a tile texture ID to the red-tile variant of the given tile index
    protected int 
    getPaiRedTexID(int MJType, short MJIndex)
    {
    	int RetID = MJType;
		// Only indices 2, 4, 11, 13, 20 and 22 have red variants; any other index asserts and is
		// returned unshifted.
		switch(MJIndex)
		{
		case 2:  RetID += 32; break;
		case 4:  RetID += 31; break;
		case 11: RetID += 25; break;
		case 13: RetID += 24; break;
		case 20: RetID += 18; break;
		case 22: RetID += 17; break;
		default: Srjmj.ASSERT(false); break;
		}
    		
    	return RetID;

    }
    
    protected int 
    getPaiMDownTexID(int drawpos, short MJIndex)
    {
    	int MJType = 0;

    	boolean red = false;
    	// bit 0x40 marks a red tile
    	if( (MJIndex & 0x40) != 0 ){
    		red = true;
    		// Strip the red bit so the base ID and the red lookup both use the plain index. For
    		// example, drawpos 0 with index 0x42 gives 16132+2 = 16134, then +32 = 16166.
    		MJIndex &= 0x3f;
    	}

    	switch(drawpos)
		{
		case 0: MJType = 16132+MJIndex; break;
		case 1: MJType = 16048+MJIndex; break;
		case 2: MJType = 16090+MJIndex; break;
		case 3: MJType = 16006+MJIndex; break;
		default: Srjmj.ASSERT(false); break;
		}
    	if (red) {
    		MJType = getPaiRedTexID(MJType, MJIndex);
    	}
    	return MJType;
    }

	private int getReachPaiMDownTexID(int drawpos, short MJIndex)
	{
		int MJType = 0;

		boolean red = false;
		// bit 0x40 marks a red tile
		if ((MJIndex & 0x40) != 0)
		{
			red = true;
			MJIndex &= 0x3f;
		}

		// Same bases as getPaiMDownTexID but shifted one seat: drawpos 0 here uses the base that
		// drawpos 3 uses there.
		switch (drawpos)
		{
		case 0:
			MJType = 16006 + MJIndex;
			break;
		case 1:
			MJType = 16132 + MJIndex;
			break;
		case 2:
			MJType = 16048 + MJIndex;
			break;
		case 3:
			MJType = 16090 + MJIndex;
			break;
		default:
			Srjmj.ASSERT(false);
			break;
		}
		if (red)
		{
			MJType = getPaiRedTexID(MJType, MJIndex);
		}
		return MJType;
	}
    
    boolean	isTehaiOpenUpdate(int cp) {
    	if( isTehaiOpenFlg(cp) == true && m_copyTehaiOpenFlg[cp] == false ) {
    		return true;
    	} else {
    		m_copyTehaiOpenFlg[cp] = true;
    		return false;
    	}
    }
    
    void	initCopyTehaiOpenFlg() {
    	// Resets the latch for all four seats; cp must be 0 to 3.
    	for( int cp=0; cp< 4; ++cp ) {
    		m_copyTehaiOpenFlg[cp] = false;
    	}
    }
    
    boolean isTehaiOpenFlg(int cp){
    	return m_TehaiOpenFlg[(cp)];
    }
    
    void setTahaiOpenFlg(int cp, boolean b){
    	Srjmj.isDebug();
    	m_TehaiOpenFlg[cp]=b;
    }
    
    
    boolean isTsumoOpenFlg(int cp) {
    	return m_TsumoOpenFlg[cp];
    }

    void setTsumoOpenFlg(int cp, boolean b) {
    	Srjmj.isDebug();
    	
    	m_TsumoOpenFlg[cp] = b;
    }
    
    
    boolean	isTehaiBackFlg(int cp) {
    	return m_TehaiBackFlg[cp];
    }
    
    void setTehaiBackFlg(int cp, boolean b) {
    	m_TehaiBackFlg[cp] = b;
    }
    
    public GSubSelectSuteActionPhase    m_GSubSelectSuteActionPhase;

    boolean                 isReachAndAutoute() { return m_GSubSelectSuteActionPhase.isReachAndAutoute(); }
    
}

/*
 * Runs the animation shown for the player in the current game phase, handing the drawing to
 * m_GM.m_PlayerInfo. onMain reads the player and phase from m_GM.m_phase, starts the animation
 * with a value chosen by phase, polls it until it finishes, then resets and returns true. A touch
 * skips ahead: during the animation it jumps to PH_MAIN, and in PH_MAIN it stops the timer and
 * moves to PH_END.
 */
package jp.garmevik.android.srjmj;

//-----------------------------------------------------------------
public class GSubNakiAnimPhase extends GSubPhase
//-----------------------------------------------------------------
{
	static public final int	PH_INIT = 0;
	static public final int	PH_ANIM = 1;
	static public final int	PH_MAIN = 2;
	static public final int	PH_END	= 3;

	public int m_pno;
	public int m_mjePhase;

	public GSubNakiAnimPhase()
	{
		super();
	}
	public GSubNakiAnimPhase(Srjmj mj, GameMainPhase gameMain)
    {
    	super(mj, gameMain);

    	m_subphase = PH_INIT;
    	m_pno = -1;
    	m_mjePhase = 0;
    }

	public void subPhaseReset()
	{
		m_GM.m_PlayerInfo.subPhaseReset();
		m_subphase = PH_INIT;

		return;
	}

	@Override
	public boolean onMain(int touchstate)
	{
    	boolean res = false;
    	try {
    		// Player and phase are read only while m_mjePhase is 0; once set, they are reused on
    		// later calls.
    		if (m_mjePhase == 0) {
    			m_pno = GameMainPhase.GETP_PLAYER(m_GM.m_phase);
    			m_mjePhase = GameMainPhase.GETP_PHASE(m_GM.m_phase);
    		}
			switch (m_subphase)
	    	{
	    	case PH_INIT:
	    		//	対象プレイヤー
	    		if ((m_pno < 0) || (m_pno >= 4)){
	    			Srjmj.ASSERT(false);
	    		}

	    		{
	    			// the last discard must come from the previous player
	    			if (Srjmj.isDebug() && (m_mjePhase == 27)) {
	    				// The previous player wraps around, so player 0 follows player 3.
	    				int last = m_pno-1;
	    				if (last < 0){
	    					last = 3;
	    				}
		    			if (m_GM.m_sbPNoLastSute != last) {
				    		Srjmj.ASSERT(false);
		    			}
		    		}
	    		}

	    		// Phases 16, 17 and 25 keep 3, phase 26 gives 1 and phase 27 gives 2; any other
	    		// phase asserts and keeps 3.
	    		int irai = 3;
	    		switch (m_mjePhase) {
					case 16:
					case 17:
					case 25:
						break;
					case 26:
						irai = 1;
						break;
					case 27:
						irai = 2;
						break;
					default:
						Srjmj.ASSERT(false);
						break;
	    		}
	    		m_GM.m_PlayerInfo.begin(2, m_pno, irai);
	    		m_subphase = PH_ANIM;
	    		break;
	    	case PH_ANIM:
	    		//	アニメ
	    		if (m_GM.m_PlayerInfo.onPlayerInfoPhase()) {
	    			//	フェーズ移行
	    			m_subphase = PH_MAIN;
	    		}
	    		break;
	    	case PH_MAIN:
	    		// Returns true on the call after the animation finishes, with the sub-phase
	    		// already back at PH_INIT.
	    		m_subphase = PH_END;
	    		subPhaseReset();
	    		res = true;
	    		break;
	    	case PH_END:
	    		// END 一本化
	    		subPhaseReset();
				res = true;
	    		break;
	    	default:
	    		Srjmj.ASSERT(false);
	    		break;
	    	}
    	}
    	catch (Exception e) {
			// Any exception is reported and the call returns false.
			m_Mj.ASSERT_E(false,e);
			e.printStackTrace();
    	}

    	return res;
    }
	@Override
    boolean OnTouchUp(int x, int y, int id)
    {
    	super.OnTouchUp(x, y, id);
    	switch(m_subphase)
    	{
        case PH_ANIM:
        	m_subphase = PH_MAIN;
    		break;
        case PH_MAIN:
    		//	終わり
    		m_Mj.stopTimer();
        	m_subphase = PH_END;
    		break;
        }

    	return true;
    }

}
//-----------------------------------------------------------------

/*
 * Base sub-phase that keeps a reference to the main game phase and supplies a default onMain that
 * finishes after two or three calls.
 */
package jp.garmevik.android.srjmj;

//-----------------------------------------------------------------
public class GSubPhase extends MDSubPhase
//-----------------------------------------------------------------
{
	public GameMainPhase m_GM; 
	
	public GSubPhase()
	{
		super();
	}
	public GSubPhase(Srjmj mj)
	{
		super(mj);
	}
	public GSubPhase(Srjmj mj, GameMainPhase gameMain)
    {
    	super(mj);
    	
    	m_GM = gameMain;
    }
	
	public boolean onMain(int touchstate)
	{
		boolean res = false;
		switch (m_subphase) {
	
		// The first call advances. The second call ends at once if touchstate is nonzero;
		// otherwise a third call ends it. Each end resets the counter to 0.
		case 0:
			m_subphase++;
			break;
	
		case 1:
			if (touchstate != 0) {
				m_subphase = 0;
				res = true;
			} else {
				m_subphase++;
			}
			break;
	
		case 2:
			m_subphase = 0;
			res = true;
			break;
		}
		return res;
	}
	@Override
	void onDestroy()
	{
		super.onDestroy();
		// The reference is dropped only after the base cleanup has run.
		m_GM = null;		
	}
}
//-----------------------------------------------------------------

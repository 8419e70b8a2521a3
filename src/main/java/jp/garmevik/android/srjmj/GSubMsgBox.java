/*
 * Shows a two-button alert dialog and waits for it to be dismissed, driven as a small state
 * machine by repeated onMain calls. The first call posts dialog creation to the UI thread. Later
 * calls wait for a touch state of 2, and the call after that returns true and rearms the box.
 * SelectBtn1 and SelectBtn2 record the choice in m_selectedBtn, which is cleared each time the box
 * starts.
 */
package jp.garmevik.android.srjmj;

//-----------------------------------------------------------------
public class GSubMsgBox extends GSubPhase
//-----------------------------------------------------------------
{
	public String m_sTitle;
	public String m_sMessage;
	public String m_sBtn1;
	public String m_sBtn2;
    public int m_nIconResID;
    public int m_selectedBtn;	
    public static final int BTN_NONE = -1;
    public static final int BTN_1 = 0;
    public static final int BTN_2 = 1;
	private int m_subphase = PHASE_INIT;  
	public static final int PHASE_INIT = 0; 
	public static final int PHASE_SHOW = 1; 
	public static final int PHASE_FINISH = 2; 
	
	public GSubMsgBox()
	{
		super();		
	}
	public GSubMsgBox(Srjmj mj, GameMainPhase gameMain)
    {
    	super(mj, gameMain);    	
    	m_sTitle = "This Application";
    	m_sMessage = "no message";
    	m_sBtn1 = "はい";
    	m_sBtn2 = "いいえ";
    	m_nIconResID = -1;
    	m_selectedBtn = BTN_NONE;
    }
	@Override
	public boolean onMain(int touchstate)
	{
		switch(m_subphase) {
		case PHASE_INIT:
			m_selectedBtn = -1;
			try {
				// Android views must be built on the UI thread, so creation is posted there, and
				// the phase advances without waiting for it.
				m_Mj.runOnUiThread(new Runnable() {
					public void run() {
						CreateDialog();     
					}         
				});
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
			}
			m_subphase++;
			break;
		case PHASE_SHOW:
			if (touchstate == 2) {
				m_subphase++;
			}
			break;
		case PHASE_FINISH:
			m_subphase = PHASE_INIT;
			return true;
		}
		
		return false;
	}
	private void CreateDialog()
	{
		m_Mj.createCustomAlertDialog(m_sTitle, m_sMessage, -1, "", -1, m_sBtn1, m_sBtn2);
	}
	public void SelectBtn1()
	{
		m_selectedBtn = BTN_1;
	}
	public void SelectBtn2()
	{
		m_selectedBtn = BTN_2;
	}
}
//-----------------------------------------------------------------

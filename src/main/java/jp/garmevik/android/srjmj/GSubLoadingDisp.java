/*
 * Shows a loading screen built from sprites: a background, a busy icon that cycles through eight
 * images, a loading text image and four single-digit debug numbers. Each sprite is registered
 * twice, once on a 480 by 800 background and once on an 800 by 480 one. initLoadingDisp registers
 * the sprites, resets and advances the icon, and shows them; the caller then calls ChangeBusyIcon
 * repeatedly to animate it, and subPhaseReset to hide everything. m_WaitMode and m_fAdMode must be
 * set before RegistImages, since they decide positions and, through showSprAll, which sprites
 * appear.
 */
package jp.garmevik.android.srjmj;

//-----------------------------------------------------------------
public class GSubLoadingDisp extends GSubPhase
//-----------------------------------------------------------------
{
	public enum WaitMode {
		WAITMODE_NON(0),
		WAITMODE_ICON_ONLY(1),
		WAITMODE_ICON_LOADING(2);
		
		int mode;
		WaitMode()
		{
			mode = 0;
		}
		WaitMode(int mode_)
		{
			mode = mode_;
		}
	}
	private static int DBGNO_NUM = 4;

    public WaitMode m_WaitMode = WaitMode.WAITMODE_NON;
	public int	m_cnt;
	private int m_iconno;
	private int m_PresentIcon;
	private long m_time;

	/**
	 * Sprite ids. The first index is 0 for the 480 by 800 set and 1 for the 800 by 480 set, and
	 * the second index is one of the SPR_ constants. Each id is -1 until RegistImages fills it.
	 */
	private int[][]		m_idSpr = new int[2][7];
	/**
	 * Digit held by each debug slot, or -1 when the slot is hidden; showSprAll reads this to keep
	 * hidden slots hidden.
	 */
	private int[]		m_dbgno_disp = new int[DBGNO_NUM];
	public boolean	m_fAdMode;
	private static final int ICON_NUM		  =  8;
	private static final int SPR_NUM		  =  7;
	public static final int SPR_OFFSET_Y = 100;

	public static final int SPR_LOAD_W = 256;
	public static final int SPR_LOAD_H = 32;
	public static final int SPR_ICON_W = 32;
	public static final int SPR_ICON_H = 32; 

	private static final int SPR_BG = 0;
	private static final int SPR_LOAD = 1;
	private static final int SPR_ICON = 2;
    private static final int SPR_DBGNO1 = 3;
    private static final int SPR_DBGNO2 = 4;
    private static final int SPR_DBGNO3 = 5;
    private static final int SPR_DBGNO4 = 6;

	public GSubLoadingDisp(Srjmj mj, GameMainPhase gameMain)
    {
    	super(mj, gameMain);

    	init();
    }
	public GSubLoadingDisp(Srjmj mj)
    {
    	super(mj);

    	init();
    }
    private void init()
    {
        m_cnt = 0;
        m_PresentIcon = 0;
        m_iconno = 1;
		m_time = 0;
        m_fAdMode = true;
        m_WaitMode = WaitMode.WAITMODE_NON;

		for (int ip = 0; ip < 2; ip++) {
			for (int i=0; i<SPR_NUM; i++) {
				 m_idSpr[ip][i] = -1;
			 }
		}
		for (int i=0; i<DBGNO_NUM; i++) {
			m_dbgno_disp[i] = -1;
		}
    }
    public void subPhaseReset()
    {
    	showSprAll(false);
    	// The busy icon sequence is left where it was; only the call counter is reset.
    	m_cnt = 0;

    	hideDbgNo();

    	return;
    }
	 public void RegistImages()
	 {
		 // scale takes the larger of the two quarter sizes and scale2 the smaller, so the tall
		 // background gets (smaller, larger) and the wide one gets (larger, smaller), whatever the
		 // device orientation.
		 float scaleWidth = m_Mj.getSurfaceWidth() / 4;
		 float scaleHeight = m_Mj.getSurfaceHeight() / 4;
		 float scale;
		 float scale2;
		 if (scaleWidth < scaleHeight) {
			 scale = scaleHeight;
			 scale2 = scaleWidth;
		 }
		 else {
			 scale = scaleWidth;
			 scale2 = scaleHeight;
		 }
		 int offset;
		 if (!m_fAdMode) {
			 offset = 0;
		 }
		 else {
			 offset = SPR_OFFSET_Y;
		 }

		 //	黒幕画像追加
		 for (int ip = 0; ip < 2; ip++) {
			 int rcNo;
			 if (ip == 1) {
			 	 rcNo = 2;
				 m_idSpr[ip][SPR_BG] = RegistImageLT(0, 0, 0, 800, 480, rcNo);
				 SetImageScale(m_idSpr[ip][SPR_BG], scale, scale2);
			 }
			 else {
			 	 rcNo = 1;
				 m_idSpr[ip][SPR_BG] = RegistImageLT(0, 0, 0, 480, 800, rcNo);
				 SetImageScale(m_idSpr[ip][SPR_BG], scale2, scale);
			 }
			 SetImageShow(m_idSpr[ip][SPR_BG], false);

			 int baseX;
			 int baseY;
			 // Both icon modes centre the icon: (800-32)/2 = 384 and (480-32)/2 = 224. With no
			 // icon mode the icon sits lower and is raised by SPR_OFFSET_Y in ad mode, e.g.
			 // 736-100 = 636 on the tall layout.
			 if (m_WaitMode == WaitMode.WAITMODE_ICON_ONLY) {
				 if (ip == 1) {
					 baseX = 384;
					 baseY = 224;
				 }
				 else {
					 baseX = 224;
					 baseY = 384;
				 }
			 }
			 else if (m_WaitMode == WaitMode.WAITMODE_ICON_LOADING) {
				 if (ip == 1) {
					 baseX = 384;
					 baseY = 224;
				 }
				 else {
					 baseX = 224;
					 baseY = 384;
				 }
			 }
			 else {
				 if (ip == 1) {
					 baseX = 384;
					 baseY = 416-offset;
				 }
				 else {
					 baseX = 224;
					 baseY = 736-offset;
				 }
			 }
			 // busy icon image
			 m_idSpr[ip][SPR_ICON] = RegistImageLT(170, baseX, baseY, SPR_ICON_W, SPR_ICON_H, rcNo);
			 SetImageShow(m_idSpr[ip][SPR_ICON], false);


			 // The text goes directly below the icon and is centred: (800-256)/2 = 272 and
			 // (480-256)/2 = 112.
			 if (ip == 1) {
				 	baseX = 272;
	     			baseY += SPR_ICON_H;
			 }
			 else {
				 	baseX = 112;
	     			baseY += SPR_ICON_H;
			 }
			 // loading text image
			 m_idSpr[ip][SPR_LOAD] = RegistImageLT(168, baseX, baseY, SPR_LOAD_W, SPR_LOAD_H, rcNo);
			 SetImageShow(m_idSpr[ip][SPR_LOAD], false);

			 // The four 16-pixel digits end flush at the bottom right: 800-4*16 = 736 and 480-16 =
			 // 464.
			 if (ip == 1) {
				 baseX = 736;
				 baseY = 464;
			 }
			 else {
				 baseX = 416;
				 baseY = 784;
			 }
			 // digit images for debug numbers
			 for (int i=0; i<DBGNO_NUM; i++) {
				 m_idSpr[ip][i+SPR_DBGNO1] = RegistImageLT(185, baseX, baseY, 16, 16, rcNo);
				 SetImageShow(m_idSpr[ip][i+SPR_DBGNO1], false);
				 baseX += 16;
			 }
		 }
	 }

	 public boolean ChangeBusyIcon()
	 {
		// m_cnt counts every call, including throttled ones. The image changes at most once per
		// 125 ms, and because m_time starts at 0 the first call passes the check.
		m_cnt++;
		if ((System.currentTimeMillis() - m_time) < 125)
			return false;

		m_time = System.currentTimeMillis();
		int iconNo = m_iconno;
		// m_iconno counts from 1 to 8. After ResetBusyIcon the images run 171, 172 ... 177; when
		// the count reaches 8 they wrap to 170 and the count restarts, so eight images cycle.
		if (iconNo == ICON_NUM) {
			iconNo = 170;
			m_iconno = 1;
		}
		else {
			iconNo = m_PresentIcon + 1;
			m_iconno ++;
		}
		for (int ip = 0; ip < 2; ip++) {
			 m_Mj.m_SpriteMg.ChangeImage(m_idSpr[ip][SPR_ICON], iconNo);
		}
		m_PresentIcon = iconNo;
		return true;
	 }

	 public void showSprAll(boolean isShow)
	 {
		// Each icon mode first hides every registered sprite, then shows only its own sprites.
		// Hiding, or showing with no icon mode, takes the last branch.
		if ((m_WaitMode == WaitMode.WAITMODE_ICON_ONLY) && isShow) {
			for (int ip = 0; ip < 2; ip++) {
				for (int i=0; i<SPR_NUM; i++) {
					if (m_idSpr[ip][i] != -1){
						SetImageShow(m_idSpr[ip][i], false);
					}
				 }
			}
			for (int ip = 0; ip < 2; ip++) {
				int id = m_idSpr[ip][SPR_ICON];
				if (id != -1){
					SetImageShow(id, isShow);
				}
			}
		}
		else if ((m_WaitMode == WaitMode.WAITMODE_ICON_LOADING) && isShow) {
			for (int ip = 0; ip < 2; ip++) {
				for (int i=0; i<SPR_NUM; i++) {
					if (m_idSpr[ip][i] != -1){
						SetImageShow(m_idSpr[ip][i], false);
					}
				 }
			}
			for (int ip = 0; ip < 2; ip++) {
				int id = m_idSpr[ip][SPR_ICON];
				if (id != -1){
					SetImageShow(id, isShow);
				}
				id = m_idSpr[ip][SPR_LOAD];
				if (id != -1){
					SetImageShow(id, isShow);
				}
				// A debug digit is shown only when its slot holds a value other than -1.
				for (int i=0; i<DBGNO_NUM; i++) {
					boolean show = true;
					if ((m_dbgno_disp[i] == -1)) {
						show = false;
					}
					SetImageShow(m_idSpr[ip][i+SPR_DBGNO1],show);
		    	}
			}
		}
		else {
			for (int ip = 0; ip < 2; ip++) {
				for (int i=0; i<SPR_NUM; i++) {
					 if (m_idSpr[ip][i] != -1){
						 boolean show = isShow;
						 // Digit slots cleared to -1 stay hidden even when everything else is
						 // shown.
						 if ((i >= SPR_DBGNO1) && (i <= SPR_DBGNO4) && (m_dbgno_disp[i-SPR_DBGNO1] == -1)) {
							 show = false;
						 }
						 SetImageShow(m_idSpr[ip][i], show);
					 }
				 }
			}
		}
	 }

	 public void initLoadingDisp()
	 {
		// The sprites must exist before the icon image is set or shown, and the busy icon starts
		// at image 171. hideDbgNo runs after showSprAll, so the digits end up hidden.
		RegistImages();

		ResetBusyIcon();
		ChangeBusyIcon();

		showSprAll(true);

		//	デバグNo総非表示
		hideDbgNo();

	 }

	 public void setDbgNo(int index,int no){
		 // Indexes outside 0..3 are ignored.
		 if ((index<0)||(index>=DBGNO_NUM)){
			 return;
		 }

		 // The value is stored even when it is outside 0..9. Such a digit is hidden now, but a
		 // later showSprAll shows it, because it is not -1.
		 m_dbgno_disp[index] = no;

		 for (int ip = 0; ip < 2; ip++) {
			 boolean show = false;
			 int imageNo = 185;
			 if ((no >= 0) && (no <= 9)){
				 show = true;
				 // Digit images are consecutive from 185, e.g. 7 selects 192.
				 imageNo +=no;
			 }
			 m_Mj.m_SpriteMg.ChangeImage(m_idSpr[ip][index+SPR_DBGNO1], imageNo);
			 SetImageShow(m_idSpr[ip][index+SPR_DBGNO1],show);
		 }
	 }

	 public void hideDbgNo(){
		 for (int i = 0; i < DBGNO_NUM; i++){
			 // Clears the slot and sets the image back to 185, the one setDbgNo uses for 0.
			 m_dbgno_disp[i] = -1;
			 for (int ip = 0; ip < 2; ip++) {
				 m_Mj.m_SpriteMg.ChangeImage(m_idSpr[ip][i+SPR_DBGNO1], 185);
				 SetImageShow(m_idSpr[ip][i+SPR_DBGNO1],false);
			 }
		 }
	 }

	 public void ResetBusyIcon()
	 {
		 m_iconno = 1;
		 // With m_PresentIcon at 170, the next ChangeBusyIcon shows 171.
		 m_PresentIcon = 170;

		 m_cnt = 0;
	 }
}
//-----------------------------------------------------------------

/*
 * Runs the screen where the player picks three computer opponents, as a per-frame state machine
 * driven by onComSelectPhase. It first loads the player documents one entry per frame while a busy
 * icon turns, builds textures for every list slot and registers sprites for both layouts (index 0
 * landscape, index 1 portrait). After an optional new-player announcement it settles in CSPH_MAIN,
 * where the touch, key and menu handlers set m_subphase and m_TermCode for the frame loop to act
 * on. The shared selection state is m_aListPNo, m_aSelPNo and m_nActivePNo, and texture ids are
 * always a fixed base plus a slot index.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class ComSelectPhase extends MDSubPhase
{	
	/**
	 * Records how the screen is being left. CSPH_END reads it to choose the next main phase:
	 * TERM_NONE starts a game, TERM_BACK goes to the game-start or rule phase, TERM_MAINMENU goes
	 * to the main menu, TERM_APPEND goes to PID_END, and TERM_PLAYERSEL goes to PID_GACHACHARA.
	 */
	static final int TERM_NONE 		= 0;
	static final int TERM_BACK 		= 1;
	static final int TERM_MAINMENU 	= 2;
	static final int TERM_APPEND 	= 3;
	static final int TERM_PLAYERSEL = 4;
    
	/**
	 * Number of busy-icon frames. ChangeBusyIcon steps through textures 170 to 177 and wraps back
	 * to 170 once m_iconno reaches this count.
	 */
	static private final int ICON_NUM = 8;
	
	public static final int SPR_ICON_W = 32;
	public static final int SPR_ICON_H = 32;
	public static final int SPR_LOAD_W = 256;
	public static final int SPR_LOAD_H = 32;
	/**
	 * Durations passed to m_Mj.startTimer while the new-player sign blinks: the hidden span uses
	 * the first value and the shown span uses the second.
	 */
	private static final int SIGN_INVISIBLE_TIME = 300;
	private static final int SIGN_VISIBLE_TIME = 700;
	/**
	 * Per-frame step and resting y of the sliding sign, for landscape (_L) and portrait (_P). Both
	 * start at -160; steps of 66 and 96 both pass their limits on the sixth frame, so the two
	 * layouts arrive together in either direction.
	 */
	private static final int SIGN_SPD_L = 66;
	private static final int SIGN_SPD_P = 96;
	private static final int SIGN_MAX_Y_L = 170;
	private static final int SIGN_MAX_Y_P = 320;
	/**
	 * Number of hide-and-show blinks before animNewSign reports that the sign animation is done.
	 */
	private static final int SIGN_ANIMNUM = 2;
	private static final int INFO_GUAGE_W = 26;
	private static final int INFO_GUAGE_H = 26;
	
	public static final int PSEL_TAB_OFF_X = 24;
	public static final int SEL_NUM_MAX = 3;
	public static final int PLIST_COL_NUM = 4;
	public static final int PLIST_LINE_OFF_X = 2;
	public static final int PLIST_LINE_OFF_Y = 8;
	public static final int PLIST_FACE_OFF_X = 2;
	public static final int PLIST_FACE_OFF_Y = 6;
	public static final int PINFO_FACE_OFF_X = 4;
	public static final int PINFO_FACE_OFF_Y = -24;
	/**
	 * Upper bound on list slots. It is also the stride between profile-line texture ids: line j of
	 * slot i uses 1825 + i + j*512, so the lines of different slots never collide while i stays
	 * below 512.
	 */
	public static final int COMP_MAX = 512;
	/**
	 * Minimum slot count. A short roster still fills three rows of four, and the slots with no
	 * player get placeholder textures.
	 */
	public static final int COMP_MIN = 12;
	/**
	 * A profile is cut into at most six rendered lines of twelve characters each. Any text beyond
	 * 72 characters is not rendered.
	 */
	public static final int PROF_TEXT_LINE_NUM = 6;
	public static final int PROF_TEXT_LINE_LIMIT = 12;
	private static final int INFO_GUAGE_LINE_MAX = 3;
	private static final int INFO_GUAGE_ITEM_MAX = 5;
	/**
	 * Cap on how many new players the announcement window pages through. Entries beyond it stay
	 * saved for a later visit by updateNewComPSetting.
	 */
	public static final int COMP_NEW_NUM = 20;
	
	/**
	 * Column indexes into m_idSpr for the busy overlay: full-screen mask, loading label and
	 * spinner icon.
	 */
	private static final int SPR_BG = 0;
	private static final int SPR_LOAD = 1;
	private static final int SPR_ICON = 2;
	private static final int SPR_NUM = 3;

	/**
	 * Scratch point reused by initRegistImages and updateInfo to hold the converted left-top
	 * position of the info face.
	 */
	CGPoint m_pt = new CGPoint();
	
	/**
	 * Values of m_subphase; onComSelectPhase handles one per frame. Loading runs INITCOMDATA,
	 * LOADCOMDATA, LOADUSERDATA, LOADNEWCOMDATA, INIT and FADEIN, then optionally the NEW_SIGN
	 * states and NEW_WINDOW, then MAIN. Leaving runs FADEOUT then END, and event games first pass
	 * through the GETITEM and ITEMDLG states.
	 */
	public static final int CSPH_INITCOMDATA 	 = 0;
	public static final int CSPH_LOADCOMDATA 	 = 1;
	public static final int CSPH_LOADUSERDATA 	 = 2;
	public static final int CSPH_LOADNEWCOMDATA	 = 3;
	public static final int CSPH_INIT 			 = 4;
	public static final int CSPH_FADEIN 		 = 5;
	public static final int CSPH_NEW_SIGN 		 = 6;
	public static final int CSPH_NEW_SIGN2 		 = 7;
	public static final int CSPH_NEW_SIGN3 		 = 8;
	public static final int CSPH_NEW_WINDOW 	 = 9;
	public static final int CSPH_MAIN 			 = 10;
	public static final int CSPH_LOADING 		 = 11;
	public static final int CSPH_FADEOUT 		 = 12;
	public static final int CSPH_GETITEM_POST 	 = 13;
	public static final int CSPH_GETITEM_WAIT 	 = 14;
	public static final int CSPH_SHOW_ITEMDLG 	 = 15;
	public static final int CSPH_WAIT_ITEMDLG 	 = 16;
	public static final int CSPH_SHOW_ITEMDLG_CONF = 17;
	public static final int CSPH_ERR_DLG_SHOW 		 = 18;
	public static final int CSPH_ERR_DLG_WAIT 		 = 19;
	public static final int CSPH_END 			 = 20;
	public static final int CSPH_PREVIEW		 = 21; //debug
	/**
	 * Number of layouts kept in parallel. Every per-layout array uses index 0 for landscape
	 * (800x480) and index 1 for portrait (480x800).
	 */
	public static final int DISP_DIR_NUM 		 = 2;
	
	/**
	 * Width and height of the list's touch area, measured from the top-left corner of the first
	 * face slot.
	 */
	private static final int SCROLL_W = 390;
	private static final int SCROLL_H = 310;
	
	/**
	 * Height of one list row: a 96-pixel face plus PLIST_LINE_OFF_Y of 8, the same step used when
	 * the rows are positioned.
	 */
	private static final int PLIST_LINE_H = 104;
	private static final int PLIST_LINE_MIN = 3;
	/**
	 * With divided loading, textures are kept for PLIST_LOAD_NUM slots starting at the top visible
	 * row, plus PLIST_LOAD_LINE_UP rows above that row.
	 */
	private static final int PLIST_LOAD_NUM		= 20;
	private static final int PLIST_LOAD_LINE_UP	= 2;
	private static final int PLIST_LOAD_LINE_DW	= 2;
	
	/**
	 * Incremented on every ChangeBusyIcon call and reset by ResetBusyIcon.
	 */
	public int m_cnt;

	/**
	 * Full roster from m_ComPDoc. List slot i shows entry i while i is below the roster size.
	 */
	private ArrayList<ComPlayer> m_ComPListAll;
	
	private long m_time;
	private int  m_PresentIcon;
	private int 				m_iconno = 0;

	/**
	 * Busy-overlay sprite ids for each layout, with columns ordered as SPR_BG, SPR_LOAD and
	 * SPR_ICON.
	 */
	private int m_idSpr[][];
	private int m_subphase;
	/**
	 * Set once loadComPAll has built textures for every slot. It is cleared by initLoadComP, by
	 * initLoadImage, and when pending new players are found.
	 */
	private boolean m_fLoadImage;
	
	private CGRect m_rcBG[];
	private CGRect m_rcListBG[];
	private CGRect m_rcRandomBtn[];
	private CGRect m_rcStartBtn[];
	private CGRect m_rcPlayerBtn[];
	private CGRect m_rcBackBtn[];
	private CGRect m_rcInfoBG[];
	private CGRect m_rcTab[];
	private CGRect m_rcSelFace[];
	private CGRect m_rcInfoFace[];
	private CGRect m_rcListFace[];
	/**
	 * All m_ii sprite ids start at -1 until they are registered. onConfigurationChanged relies on
	 * this to skip buttons that have not been registered yet.
	 */
	private int m_iiNewBack[];
	private CGRect m_rcNewSign[];
	private CGRect m_rcNewBG[];
	private CGRect m_rcNewFace[];
	private CGRect m_rcNewName[];
	private CGRect m_rcNewText[];
	private CGRect m_rcNewNextBtn[];
	private CGRect m_rcNewCloseBtn[];

	private int m_iiBG[];
	private int m_iiListBG[];
	private int m_iiInfoBG[];
	private int m_iiRandomBtn[];
	private int m_iiStartBtn[];
	private int m_iiPlayerBtn[];
	private int m_iiBackBtn[];
	private int m_iiInfoFace[];
	private int m_iiInfoName[];
	private int m_iiSelTab[];
	private int m_iiInfoText[][];
	private int m_iiInfoGaugeHead[][];
	private int m_iiInfoGauge[][][];
	private int m_iiSelP[][];
	private int m_iiListP[][];
	private int m_iiListPFrame[][];
	private int m_iiNewSign[];
	private int m_iiNewBG[];
	private int m_iiNewFace[];
	private int m_iiNewName[];
	private int m_iiNewText[][];
	private int m_iiNewNextBtn[];
	private int m_iiNewCloseBtn[];
	/**
	 * Current y of the sliding sign for each layout, advanced by moveNewSign.
	 */
	private int m_nNewSignY[];
	/**
	 * Y of the first list row for each layout. It starts at the list face origin and moves toward
	 * m_scrolMaxY as the list scrolls.
	 */
	private float m_scrollBaseY[];
	private int m_scrolMaxY[];
	
	private int m_iiPreviewBG[];
	private int m_iiPreviewFaceL[];
	private int m_iiPreviewFaceM[];
	private int m_iiPreviewFaceS[];
	private int m_paramGauge[];
	private int m_iiMask[][];
	/**
	 * m_aListPNo holds each roster entry's index number in list order. m_aSelPNo holds up to three
	 * chosen index numbers in pick order, and that order decides which tab each one occupies.
	 */
	private Vector<Integer> m_aListPNo;
	private Vector<Integer> m_aSelPNo;
	private Paint m_paintTextM;
	private Paint m_paintTextS;
	/**
	 * Index number of the player currently shown in the info panel.
	 */
	private int   m_nActivePNo;
	/**
	 * m_ListLineNo is the top visible row found by the last scroll check. m_preListLineNo is the
	 * row whose texture window was last loaded; a difference between them triggers CSPH_LOADING.
	 */
	private int   m_preListLineNo;
	private int   m_ListLineNo;
	/**
	 * Number of grid rows, m_nComPMax / 4, set by initScroll.
	 */
	private int   m_nPListLineNum;
	/**
	 * m_scrollList is true only when the grid has more than three rows. m_scrolling records that a
	 * drag moved the list, so the following release is not treated as a tap.
	 */
	private boolean m_scrollList;
	private boolean m_scrolling;

	/**
	 * Set by a random pick so that the next CSPH_MAIN frame refreshes the selection sprites and
	 * clears the flag.
	 */
	private boolean m_randamBtn;
	private boolean m_fInitPreview; //debug
	/**
	 * Page of the new-player window currently shown, an index into m_sNewComPInfo.
	 */
	private int m_pageNowNewComPW;
	private boolean m_showSign;
	boolean m_NotStartBgm;

	private int m_animSignNum;
	private int m_cntSound;
	/**
	 * Number of list slots: the roster size rounded up to a multiple of four, kept between 12 and
	 * 512.
	 */
	private int m_nComPMax;
	
	public GSubLoadingDisp 	m_GSubLoadingDisp;
	/**
	 * Ids of newly added players, split from the "complayer_new" setting, or null when there are
	 * none. A non-null value sends the fade-in through the new-player announcement.
	 */
	private String[]        m_sNewComPInfo;
	
	/**
	 * fromY of the previous drag event. A value of 0 means no drag is under way.
	 */
	private float m_scrollPrevY;
	
	private boolean   m_scroldebug        = false;
	private int m_debugscrollnum = 40;
	
	/**
	 * When true, only a window of slot textures around the visible rows is loaded and refreshed on
	 * scroll; otherwise every slot is loaded at once by loadComPAll.
	 */
	private boolean           m_divideload        = false;
	private int m_TermCode;
	
	/**
	 * Step counter for the document loaders. Each frame loads entry m_read_target and advances it
	 * until the loader returns false, then resets it to 0 for the next loader.
	 */
	private int               m_read_target = 0;
	/**
	 * Sprite under the finger at touch-down while in CSPH_MAIN. A button acts only when the
	 * release lands on that same sprite.
	 */
	private int               m_onTouchid = -1;
	
	/**
	 * Allocates the per-layout arrays, marks every sprite id -1 and fixes the face sizes. It reads
	 * m_Mj.m_MainPhase.m_GameMain for the loading display, so the main phase must already exist.
	 */
	public ComSelectPhase(Srjmj mj)
	{
		super(mj);
		
		int i, j, k;
		
		m_idSpr = new int[DISP_DIR_NUM][SPR_NUM];
		
		m_subphase = 0;
		m_fLoadImage = false;
		
		m_rcBG = new CGRect[DISP_DIR_NUM];
		m_rcListBG = new CGRect[DISP_DIR_NUM];
		m_rcRandomBtn = new CGRect[DISP_DIR_NUM];
		m_rcStartBtn = new CGRect[DISP_DIR_NUM];
		m_rcPlayerBtn = new CGRect[DISP_DIR_NUM];
		m_rcBackBtn = new CGRect[DISP_DIR_NUM];
		m_rcInfoBG = new CGRect[DISP_DIR_NUM];
		m_rcTab = new CGRect[DISP_DIR_NUM];
		m_rcSelFace = new CGRect[DISP_DIR_NUM];
		m_rcInfoFace = new CGRect[DISP_DIR_NUM];
		m_rcListFace = new CGRect[DISP_DIR_NUM];
		m_iiNewBack = new int[DISP_DIR_NUM];
		m_rcNewSign = new CGRect[DISP_DIR_NUM];
		m_rcNewBG = new CGRect[DISP_DIR_NUM];
		m_rcNewFace = new CGRect[DISP_DIR_NUM];
		m_rcNewName = new CGRect[DISP_DIR_NUM];
		m_rcNewText = new CGRect[DISP_DIR_NUM];
		m_rcNewNextBtn = new CGRect[DISP_DIR_NUM];
		m_rcNewCloseBtn = new CGRect[DISP_DIR_NUM];
		
		m_iiBG = new int[DISP_DIR_NUM];
		m_iiListBG = new int[DISP_DIR_NUM];
		m_iiInfoBG = new int[DISP_DIR_NUM];
		m_iiRandomBtn = new int[DISP_DIR_NUM];
		m_iiStartBtn = new int[DISP_DIR_NUM];
		m_iiPlayerBtn = new int[DISP_DIR_NUM];
		m_iiBackBtn = new int[DISP_DIR_NUM];
		m_iiInfoFace = new int[DISP_DIR_NUM];
		m_iiInfoName = new int[DISP_DIR_NUM];
		m_iiSelTab = new int[DISP_DIR_NUM];
		// The info and new-window text arrays are filled with -1 over their full length, although
		// only the first PROF_TEXT_LINE_NUM entries are ever registered.
		m_iiInfoText = new int[DISP_DIR_NUM][2561];
		m_iiInfoGaugeHead = new int[DISP_DIR_NUM][INFO_GUAGE_LINE_MAX];
		m_iiInfoGauge = new int[DISP_DIR_NUM][INFO_GUAGE_LINE_MAX][INFO_GUAGE_ITEM_MAX];
		m_iiSelP = new int[DISP_DIR_NUM][SEL_NUM_MAX];
		m_iiListP = new int[DISP_DIR_NUM][COMP_MAX];
		m_iiListPFrame = new int[DISP_DIR_NUM][SEL_NUM_MAX];
		m_iiNewSign = new int[DISP_DIR_NUM];
		m_iiNewBG = new int[DISP_DIR_NUM];
		m_iiNewFace = new int[DISP_DIR_NUM];
		m_iiNewName = new int[DISP_DIR_NUM];
		m_iiNewText = new int[DISP_DIR_NUM][2561];
		m_iiNewNextBtn = new int[DISP_DIR_NUM];
		m_iiNewCloseBtn = new int[DISP_DIR_NUM];
		m_nNewSignY = new int[DISP_DIR_NUM];
		m_scrollBaseY = new float[DISP_DIR_NUM];
		m_scrolMaxY = new int[DISP_DIR_NUM];
		m_iiPreviewBG = new int[DISP_DIR_NUM];
		m_iiPreviewFaceL = new int[DISP_DIR_NUM];
		m_iiPreviewFaceM = new int[DISP_DIR_NUM];
		m_iiPreviewFaceS = new int[DISP_DIR_NUM];

		for(i=0;i<DISP_DIR_NUM;i++)
		{
			m_rcBG[i] = new CGRect();
			m_rcListBG[i] = new CGRect();
			m_rcRandomBtn[i] = new CGRect();
			m_rcStartBtn[i] = new CGRect();
			m_rcPlayerBtn[i] = new CGRect();
			m_rcBackBtn[i] = new CGRect();
			m_rcInfoBG[i] = new CGRect();
			m_rcTab[i] = new CGRect();
			m_rcSelFace[i] = new CGRect();
			m_rcInfoFace[i] = new CGRect();
			m_rcListFace[i] = new CGRect();
			m_rcNewSign[i] = new CGRect();
			m_rcNewBG[i] = new CGRect();
			m_rcNewFace[i] = new CGRect();
			m_rcNewName[i] = new CGRect();
			m_rcNewText[i] = new CGRect();
			m_rcNewNextBtn[i] = new CGRect();
			m_rcNewCloseBtn[i] = new CGRect();
			
			// Face sizes are fixed here (selected 96, info 128, list 96); setDrawPartsPos later
			// fills in only their positions.
			m_rcSelFace[i].size.width = 96;
			m_rcSelFace[i].size.height = 96;
			m_rcInfoFace[i].size.width = 128;
			m_rcInfoFace[i].size.height = 128;
			m_rcListFace[i].size.width = 96;
			m_rcListFace[i].size.height = 96;
			
			m_iiBG[i] = -1;
			m_iiListBG[i] = -1;
			m_iiInfoBG[i] = -1;
			m_iiRandomBtn[i] = -1;
			m_iiStartBtn[i] = -1;
			m_iiPlayerBtn[i] = -1;
			m_iiBackBtn[i] = -1;
			m_iiInfoFace[i] = -1;
			m_iiInfoName[i] = -1;
			m_iiSelTab[i] = -1;
			m_iiNewSign[i] = -1;
			m_iiNewBG[i] = -1;
			m_iiNewFace [i]= -1;
			m_iiNewName [i]= -1;
			m_iiNewNextBtn[i] = -1;
			m_iiNewCloseBtn[i] = -1;
			for(j=0;j<m_iiInfoText[i].length;j++)  { m_iiInfoText[i][j] = -1; 
				m_iiNewText[i][j] = -1;
			}
			for(j=0;j<m_iiSelP[i].length;j++) { m_iiSelP[i][j] = -1; }
			for(j=0;j<m_iiListP[i].length;j++) { m_iiListP[i][j] = -1; }
			for(j=0;j<m_iiListPFrame[i].length;j++) { m_iiListPFrame[i][j] = -1; }
			for(j=0;j<INFO_GUAGE_LINE_MAX;j++)
			{
				m_iiInfoGaugeHead[i][j] = -1;
				for(k=0;k<INFO_GUAGE_ITEM_MAX;k++)
				{
					m_iiInfoGauge[i][j][k] = -1;
				}
			}
			m_paramGauge = new int[3];
			
			m_iiPreviewBG[i] = -1;
			m_iiPreviewFaceL[i] = -1;
			m_iiPreviewFaceM[i] = -1;
			m_iiPreviewFaceS[i] = -1;
			
		}
		
		m_iiMask = new int[DISP_DIR_NUM][4];
		
		m_aListPNo = new Vector<Integer>();
		m_aSelPNo = new Vector<Integer>();
		m_paintTextM = new Paint();
		m_paintTextS = new Paint();
		m_nActivePNo = 0;
		// Until initScroll runs, the grid is assumed to have the minimum three rows.
		m_nPListLineNum = PLIST_LINE_MIN ;
		m_scrollList = false;
		m_scrolling = false;
		
		m_NotStartBgm = false;
		
		m_GSubLoadingDisp = new GSubLoadingDisp(mj, m_Mj.m_MainPhase.m_GameMain);
	}

	/**
	 * Called on every exit from the frame loop. The next entry starts again at CSPH_INITCOMDATA
	 * with the sprite manager emptied.
	 */
	private void subPhaseReset()
	{
		m_subphase = 0;
		m_Mj.m_SpriteMg.ClearAll();
		m_scrolling = false;
	}
	/**
	 * Computes every rect for both layouts. Rects registered with RegistImage act as centres
	 * (updateInfo converts m_rcInfoFace with CnvCenterToLeftTopPoint), while the start, player,
	 * back and new-window parts are registered with LT variants as left-top points. In landscape
	 * the list background centre x is 800/4 - 5 = 195 and the info background is at -200, so the
	 * list sits to the right and the info panel to the left.
	 */
	public void setDrawPartsPos()
	{
		int i;

		try
		{
			for(i=0;i<DISP_DIR_NUM;i++)
			{
				m_rcListBG[i].size.width = 394;
				m_rcListBG[i].size.height = 312;
				m_rcInfoBG[i].size.width = 394;
				m_rcInfoBG[i].size.height = 186;
				
				m_rcRandomBtn[i].size.width = 136;
				m_rcRandomBtn[i].size.height = 60;
				m_rcStartBtn[i].size.width = 128;
				m_rcStartBtn[i].size.height = 60;
				m_rcPlayerBtn[i].size.width = 128;
				m_rcPlayerBtn[i].size.height = 56;
				m_rcBackBtn[i].size.width = 50;
				m_rcBackBtn[i].size.height = 50;
				
				m_rcNewSign[i].size.width = 320;
				m_rcNewSign[i].size.height = 160;
				m_rcNewBG[i].size.width = 420;
				m_rcNewBG[i].size.height = 420;
				m_rcNewFace[i].size.width = 205;
				m_rcNewFace[i].size.height = 205;
				m_rcNewNextBtn[i].size.width = 90;
				m_rcNewNextBtn[i].size.height = 40;
				m_rcNewCloseBtn[i].size.width = 90;
				m_rcNewCloseBtn[i].size.height = 40;
				
				if(i==0)
				{
					m_rcBG[i].size.width = 800;
					m_rcBG[i].size.height = 480;
					m_rcListBG[i].origin.x = m_rcBG[i].size.width/4 -5;
					m_rcListBG[i].origin.y = 20;
					m_rcInfoBG[i].origin.x = -m_rcBG[i].size.width/4 ;
					m_rcInfoBG[i].origin.y = -70;
					m_rcRandomBtn[i].origin.x = -(m_rcRandomBtn[i].size.width / 2 + 4);
					m_rcRandomBtn[i].origin.y = m_rcBG[i].size.height/2 - m_rcRandomBtn[i].size.height;
					
					// Landscape start button: x = 400 + 200 + (200 - 128)/2 = 636 and y = 480 - 76
					// = 404. An active ad shifts it to x 670.
					int ofx = m_rcBG[i].size.width/2 + m_rcBG[i].size.width/4 + (m_rcBG[i].size.width/4 - m_rcStartBtn[i].size.width) /2;
					int ofy = m_rcBG[i].size.height - (m_rcStartBtn[i].size.height + 16);
                    if (m_Mj.m_AdManager.isActAd())
                    {
                        ofx += 34;
                    }
					m_rcStartBtn[i].origin.x = ofx; 
					m_rcStartBtn[i].origin.y = ofy;
					
					// Landscape player button: x = 400 + (200 - 128)/2 = 436 and y = 480 - 74 =
					// 406. An active ad shifts it to x 550.
					ofx = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/4 - m_rcPlayerBtn[i].size.width) /2;
					ofy = m_rcBG[i].size.height - (m_rcPlayerBtn[i].size.height + 18);
                    if (m_Mj.m_AdManager.isActAd())
                    {
                        ofx += 114;
                    }
					m_rcPlayerBtn[i].origin.x = ofx; 
					m_rcPlayerBtn[i].origin.y = ofy;

					
					// Landscape back button sits at x 12, or x 0 when an ad is active, with y
					// fixed at 422.
					ofx = 12;
                    if (m_Mj.m_AdManager.isActAd())
                    {
                        ofx = 0;
                    }

					m_rcBackBtn[i].origin.x = ofx; 
					m_rcBackBtn[i].origin.y = 422;
					
					m_rcNewSign[i].origin.x = 218;
					m_rcNewBG[i].origin.x = 190;
					m_rcNewBG[i].origin.y = 8;
					m_rcNewFace[i].origin.x = 200;
					m_rcNewFace[i].origin.y = 18;
				}
				else
				{
					m_rcBG[i].size.width = 480;
					m_rcBG[i].size.height = 800;
					m_rcListBG[i].origin.x = 0;
					m_rcListBG[i].origin.y = -(m_rcListBG[i].size.height/2 - 56);
					m_rcInfoBG[i].origin.x = 0;
					m_rcInfoBG[i].origin.y = m_rcInfoBG[i].size.height/2 + 54;
					m_rcRandomBtn[i].origin.x = m_rcBG[i].size.width/2 - (m_rcRandomBtn[i].size.width / 2 + 2);
					m_rcRandomBtn[i].origin.y = m_rcBG[i].size.height/2 - (m_rcRandomBtn[i].size.height / 2 + 2);
					
					m_Mj.isTablet();
					// Portrait start button: x = 240 + 56 - 22 = 274 and y = 800 - 95 = 705, but y
					// is capped at getBackBtnOffsetY(false) - 10 so the button stays above the
					// back button's row.
					int ofx = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/2 - m_rcStartBtn[i].size.width) /2 -22;
					int ofy = m_rcBG[i].size.height - m_rcStartBtn[i].size.height - 35;
	                int range_y = m_Mj.getBackBtnOffsetY(false) - 10;
					if(ofy > range_y)
						ofy = range_y;
					
					m_rcStartBtn[i].origin.x = ofx; 
					m_rcStartBtn[i].origin.y = ofy;
					
					// Portrait player button: x = 56 + 28 = 84 and y = 800 - 95 = 705, capped at
					// the back-button offset minus 8.
					ofx = (m_rcBG[i].size.width/2 - m_rcPlayerBtn[i].size.width) /2 + 28;
					ofy = m_rcBG[i].size.height - m_rcPlayerBtn[i].size.height - 39;
	                range_y = m_Mj.getBackBtnOffsetY(false) - 8;
					if(ofy > range_y)
						ofy = range_y;
					m_rcPlayerBtn[i].origin.x = ofx; 
					m_rcPlayerBtn[i].origin.y = ofy;
					ofx = 4;
                    ofy = m_Mj.getBackBtnOffsetY(false);
					m_rcBackBtn[i].origin.x = ofx; 
					m_rcBackBtn[i].origin.y = ofy;
					
					m_rcNewSign[i].origin.x = m_rcNewSign[i].size.width/4;
					m_rcNewBG[i].origin.x = 30;
					m_rcNewBG[i].origin.y = 190;
					m_rcNewFace[i].origin.x = 40;
					m_rcNewFace[i].origin.y = 200;
				}
				
				m_rcBG[i].origin.x = 0;
				m_rcBG[i].origin.y = 0;
				
				m_rcTab[i].size.width = 138;
				m_rcTab[i].size.height = 122;
				// The tab starts at the info panel's left edge plus half a tab. In landscape x =
				// -200 - 197 + 69 = -328 and y = -70 + 93 + 61 - 12 = 72.
				m_rcTab[i].origin.x = m_rcInfoBG[i].origin.x - m_rcInfoBG[i].size.width/2 + m_rcTab[i].size.width/2;
				m_rcTab[i].origin.y = m_rcInfoBG[i].origin.y + m_rcInfoBG[i].size.height/2 + m_rcTab[i].size.height/2;
				m_rcTab[i].origin.y -= 12;
				
				// First list slot centre, inset from the list background's top-left corner. In
				// landscape x = 195 - (197 - 48) + 2 = 48 and y = 20 + (156 - 48) - 6 = 122.
				m_rcListFace[i].origin.x = m_rcListBG[i].origin.x - (m_rcListBG[i].size.width/2 - m_rcListFace[i].size.width/2) + PLIST_FACE_OFF_X;
				m_rcListFace[i].origin.y = m_rcListBG[i].origin.y + (m_rcListBG[i].size.height/2 - m_rcListFace[i].size.height/2) - PLIST_FACE_OFF_Y;
				
				// Info face in landscape: x = -200 - 197 + 64 + 4 = -329 and y = -70 - 24 = -94.
				m_rcInfoFace[i].origin.x = m_rcInfoBG[i].origin.x - m_rcInfoBG[i].size.width/2 + m_rcInfoFace[i].size.width/2 + PINFO_FACE_OFF_X;
				m_rcInfoFace[i].origin.y = m_rcInfoBG[i].origin.y + PINFO_FACE_OFF_Y;
				
				m_rcSelFace[i].origin.x = m_rcInfoBG[i].origin.x - m_rcInfoBG[i].size.width/2 + m_rcTab[i].size.width/2;
				m_rcSelFace[i].origin.y = m_rcInfoBG[i].origin.y + m_rcInfoBG[i].size.height/2 + m_rcTab[i].size.height/2;
				m_rcSelFace[i].origin.y -= 14;
				
				// The sign starts one sign height off the top (y -160) in both layouts, and
				// moveNewSign slides it down from there.
				m_rcNewSign[i].origin.y = -m_rcNewSign[i].size.height;
				
				// Next button at the background x plus 210 - 30; in landscape x = 190 + 180 = 370
				// and y = 8 + 420 - 55 = 373. The close button sits 90 + 30 further right, at 490.
				m_rcNewNextBtn[i].origin.x = m_rcNewBG[i].origin.x + m_rcNewBG[i].size.width/2 -30;
				m_rcNewNextBtn[i].origin.y = m_rcNewBG[i].origin.y + m_rcNewBG[i].size.height - 55;
				m_rcNewCloseBtn[i].origin.x = m_rcNewNextBtn[i].origin.x + m_rcNewNextBtn[i].size.width + 30;
				m_rcNewCloseBtn[i].origin.y = m_rcNewNextBtn[i].origin.y;
			}
		}
		catch ( Exception e )
		{
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds m_aListPNo and the text paints, fixes the slot count, then loads four kinds of
	 * texture for every slot: medium face at 289+i, small face at 801+i, name at 1313+i, and six
	 * profile lines at 1825+i+j*512. Slots past the roster get a placeholder image and blank text.
	 * Image load failures fall back to bundled resources and are reported through ASSERT_E.
	 */
	public boolean loadComPAll()
	{
		int i, j;

		m_aListPNo.removeAllElements();
		
		m_ComPListAll = m_Mj.m_ComPDoc.getComPlayerList();
		{
			for(i=0;i<m_ComPListAll.size();i++)
			{
				int id = m_ComPListAll.get(i).getIndexNumber();
				m_aListPNo.add(id);
			}
		}
		
		m_paintTextM.setAntiAlias(true);
		m_paintTextM.setTextSize(22.0f);
		m_paintTextM.setColor(0xFFFFFFFF);
		m_paintTextS.setAntiAlias(true);
		m_paintTextS.setTextSize(20.0f);
		m_paintTextS.setColor(0xFFFFFFFF);
		
		setComPMax(true);
		
		String name;
		String profile;
		String image_l;
		String image_s;
		for(i=0;i<m_nComPMax;i++)
		{
			if(i < m_aListPNo.size())
			{
				ComPlayer cp = this.getComPlayerListIndex(i);
				name = cp.getName();
				profile = cp.getProfile();
				image_l = cp.getImageName(1);
				image_s = cp.getImageName(2);
			}
			else
			{
				// An empty slot renders a full-width space as its name and profile, so its text
				// textures still exist for later size lookups.
				name = "　";
				profile = "　";
				image_l = "";
				image_s = "";
			}
			
			int id = 289 + i;
			if(!"".equals(image_l))
			{
				try
				{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image_l, id);
				}
				catch ( Exception e )
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();						
					LoadImageRes ( R.drawable.pface_m, id);				
				}
			}
			else
			{
				LoadImageRes ( R.drawable.comsel_comingsoon, id);
			}

			id = 801 + i;
			if(!"".equals(image_s))
			{
				try
				{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image_s, id);
				}
				catch ( Exception e )
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					LoadImageRes ( R.drawable.pface_s, id);
				}
			}
			else
			{
				LoadImageRes ( R.drawable.comsel_comingsoon, id);
			}
			
			id = 1313 + i;
			try
			{
				m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, id);
			}
			catch ( Exception e )
			{
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
			}

			for(j=0;j<PROF_TEXT_LINE_NUM;j++)
			{
				// Example: a 30-character profile renders as lines of 12, 12 and 6 characters,
				// then three empty lines. Each pass removes the rendered chunk from the front of
				// the profile.
				id = 1825 + i + (j * COMP_MAX);
				String text;
				if(profile.length() > PROF_TEXT_LINE_LIMIT)
				{
					text = profile.substring(0, PROF_TEXT_LINE_LIMIT);
				}
				else if(profile.length() > 0)
				{
					text = profile;
				}
				else
				{
					text = "";
				}
				try
				{
					// Empty lines are rendered as a single space, so every line id still gets a
					// texture whose width updateInfo and updateNewComP can read.
					m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextS, text.length() > 0 ? text : " ", id);
				}
				catch ( Exception e )
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
				}
				
				if(text.length() > 0){
					profile = profile.length() > text.length() ? profile.substring(text.length()) : "";
				}
			}
		}
		
		m_fLoadImage = true;
		
		// Clears the removal flag, so CSPH_LOADNEWCOMDATA does not count a stale removal as a
		// reason to rebuild the textures.
		m_Mj.m_ComPDoc.setRemoveComPlayerFlag(false);
		
		return true;
	}

	/**
	 * Repeats loadComPAll's list and paint setup but loads no textures. It also resets the scroll
	 * rows, the active player and m_fLoadImage, and any exception is reported rather than thrown.
	 */
	void initLoadComP()
	{
		int i;
		
		try{
			m_aListPNo.removeAllElements();
			
			m_ComPListAll = m_Mj.m_ComPDoc.getComPlayerList();
			{
				for(i=0;i<m_ComPListAll.size();i++)
				{
					int id = m_ComPListAll.get(i).getIndexNumber();
					m_aListPNo.add(id);
				}
			}
			
			m_paintTextM.setAntiAlias(true);
			m_paintTextM.setTextSize(22.0f);
			m_paintTextM.setColor(0xFFFFFFFF);
			m_paintTextS.setAntiAlias(true);
			m_paintTextS.setTextSize(20.0f);
			m_paintTextS.setColor(0xFFFFFFFF);
			
			setComPMax(false);

			m_preListLineNo 	= 0;
			m_ListLineNo 		= 0;
			m_fLoadImage 		= false;
			m_nActivePNo 		= 0;
		}
		catch(Exception e ){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Rounds the roster size up to a multiple of four within 12 to 512. For example 13 becomes 16,
	 * 5 becomes 12 and 600 becomes 512. The debug branch substitutes m_debugscrollnum.
	 */
	private void setComPMax(boolean fInit)
	{
		int compNum;
		{
			//debug
			if	(Srjmj.isDebug()
			&&	 m_scroldebug)
				compNum = m_debugscrollnum;
			else
				compNum = m_ComPListAll.size();
		}
		if(compNum < COMP_MIN)
		{
			m_nComPMax = COMP_MIN;
		}
		else
		{
			if(compNum % 4 == 0)
			{
				m_nComPMax = compNum;
			}
			else
			{
				m_nComPMax = (compNum/4)*4+4;
			}
		}
		if(COMP_MAX < m_nComPMax)
		{
			m_nComPMax = COMP_MAX;
		}
	}
	
	/**
	 * Loads the textures of the slots in the window from getStartLoadImgIdx to getEndLoadImgIdx
	 * and shows them. Without fInit, slots already covered by the previous window or kept for a
	 * selection are skipped. With fInit every window slot is loaded and all later slots are
	 * hidden. For example m_ListLineNo 3 gives slots 4 to 31.
	 */
	public boolean loadComP(boolean fInit)
	{
		int i;
		
		for(i=getStartLoadImgIdx();i<getEndLoadImgIdx();i++)
		{
			if (fInit || !checkPreLoadedImage(i))
			{
				loadComPlayerImage(i);
			}
			
			for(int j=0;j<DISP_DIR_NUM;j++)
			{
				SetImageShow(m_iiListP[j][i], true );
			}
		}
		
		if(fInit)
		{
			for(i=getEndLoadImgIdx();i<m_nComPMax;i++)
			{
				for(int j=0;j<DISP_DIR_NUM;j++)
				{
					SetImageShow(m_iiListP[j][i], false );
				}
			}
		}
		return true;
	}
	
	/**
	 * Texture slot listIdx gets the roster entry whose numeric id equals listIdx + 1001, located
	 * through getComPlayeridfromIdx. When no entry matches, the returned roster size selects the
	 * placeholder branch.
	 */
	private void loadComPlayerImage(int listIdx)
	{
		int idx = getComPlayeridfromIdx(listIdx);
		String name;
		String profile;
		String image_l;
		String image_s;
		if(idx < m_aListPNo.size())
		{
			ComPlayer cp = this.getComPlayerListIndex(idx);
			name = cp.getName();
			profile = cp.getProfile();
			image_l = cp.getImageName(1);
			image_s = cp.getImageName(2);
		}
		else
		{
			name = "　";
			profile = "　";
			image_l = "";
			image_s = "";
		}		
		
		int id = 289 + listIdx;
		if(!"".equals(image_l))
		{
			try
			{
				m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image_l, id);
			}
			catch (Exception e)
			{
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
				LoadImageRes(R.drawable.pface_m, id);
			}
		}
		else
		{
            LoadImageRes(R.drawable.comsel_comingsoon, id);
		}

		id = 801 + listIdx;
		if(!"".equals(image_s))
		{
			try
			{
				m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image_s, id);
			}
			catch (Exception e)
			{
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
				LoadImageRes(R.drawable.pface_s, id);
			}
		}
		else
		{
            LoadImageRes(R.drawable.comsel_comingsoon, id);
		}
		
		id = 1313 + listIdx;
		try
		{
			m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, id);
		}
		catch (Exception e)
		{
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}

		int j;
		for(j=0;j<PROF_TEXT_LINE_NUM;j++)
		{
			id = 1825 + listIdx + (j * COMP_MAX);

			String text;
			if(profile.length() > PROF_TEXT_LINE_LIMIT)
			{
                text = profile.substring(0, PROF_TEXT_LINE_LIMIT);
			} else
			{
                if(profile.length() > 0)
				{
                    text = profile;
                } else
				{
                    text = "";
                }
            }
			try
			{
				m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextS, text.length() > 0 ? text : " ", id);
			}
			catch (Exception e)
			{
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
			}
			 if(text.length() > 0){
				 profile = profile.length() > text.length() ? profile.substring(text.length()) : "";
			}
		}
	}
	
	/**
	 * Returns true for slots whose textures the previous window loaded: either a selected player,
	 * or a slot in the range from m_preListLineNo*4 - 8 (at least 0) up to m_preListLineNo*4 + 20
	 * (at most m_nComPMax). For example, when m_preListLineNo is 3 the range is slots 4 to 31.
	 */
	private boolean checkPreLoadedImage(int listIdx)
	{
		if(listIdx < m_aListPNo.size() && isSelPNo(m_aListPNo.get(listIdx)) != -1)
		{
			return true;
		}
		int startLineNo = (m_preListLineNo * PLIST_COL_NUM) - (PLIST_LOAD_LINE_UP * PLIST_COL_NUM);
		if(startLineNo < 0)
		{
			startLineNo = 0;
		}
		int endLineNo = m_preListLineNo * PLIST_COL_NUM + PLIST_LOAD_NUM;
		if(m_nComPMax < endLineNo)
		{
			endLineNo = m_nComPMax;
		}
		if(startLineNo <= listIdx && listIdx < endLineNo) return true;
		
		return false;
	}
	/**
	 * True when the slot lies inside the window computed from the current m_ListLineNo.
	 */
	private boolean checkLoadedImage(int listIdx)
	{
		if(getStartLoadImgIdx() <= listIdx && listIdx < getEndLoadImgIdx()) return true;
		return false;
	}

	/**
	 * Frees the slots before the current window (only when the window start is above 0 and below
	 * m_nComPMax - 20) and the slots from the window end to m_nComPMax.
	 */
	private void freeComP()
	{
		int startLoadImgIdx = getStartLoadImgIdx(); 
		if(startLoadImgIdx > 0 && startLoadImgIdx < m_nComPMax - PLIST_LOAD_NUM)
		{
			freeComP(0, startLoadImgIdx);
		}
		int endLoadImgIdx = getEndLoadImgIdx();
		if(endLoadImgIdx < m_nComPMax)
		{
			freeComP(endLoadImgIdx, m_nComPMax);
		}
	}
	
	/**
	 * Skips the slot equal to m_nActivePNo and any selected player. Of the rest, it frees and
	 * hides only the slots the previous window had loaded.
	 */
	private void  freeComP(int listIdxMin, int listIdxMax)
	{
		int listIdx;
		
		for(listIdx=listIdxMin;listIdx<listIdxMax;listIdx++)
		{
			if(m_nActivePNo == listIdx) 			continue;
			if(listIdx < m_aListPNo.size() && isSelPNo(m_aListPNo.get(listIdx)) != -1)	continue;
			if(checkPreLoadedImage(listIdx))
			{
				freeComPlayerImage(listIdx);

				for(int j=0;j<DISP_DIR_NUM;j++)
				{
					SetImageShow(m_iiListP[j][listIdx], false );
				}
			}
		}
	}
	
	/**
	 * Frees the textures of every list slot.
	 */
	void freeComPAll()
	{
		for(int listIdx=0;listIdx<m_nComPMax;listIdx++)
		{
			{
				freeComPlayerImage(listIdx);
			}
		}
	}
	
	/**
	 * Frees the nine texture ids of one slot: medium face, small face, name and six profile lines.
	 * A single catch surrounds all of them, so an exception stops the remaining frees for that
	 * slot.
	 */
	private void freeComPlayerImage(int listIdx)
	{
		int id, j;
		
		try
		{
			id = 289 + listIdx;
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, id);
			
			id = 801 + listIdx;
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, id);
			
			id = 1313 + listIdx;
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, id);
			
			for(j=0;j<PROF_TEXT_LINE_NUM;j++)
			{
				id = 1825 + listIdx + (j * COMP_MAX);
				m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, id);
			}
		}
		catch(Exception e)
		{
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Advances the current sub-phase by one step per frame. It returns true only after
	 * subPhaseReset has run: when CSPH_MAIN sees a non-zero frame, when CSPH_END finishes, or
	 * after an item purchase jumps to PID_CHARA.
	 */
	public boolean onComSelectPhase(int frame)
	{
		switch(m_subphase)
		{
		case	CSPH_INITCOMDATA:
			m_Mj.m_MyAnalytics.passingFirstLoging("CharaSelect");
			
			RegistBusyIconImages();
			showSprAll(true);
			ResetBusyIcon();
			
			// Seeds the 125-millisecond interval that ChangeBusyIcon measures.
			m_time = System.currentTimeMillis();
			m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
			m_Mj.m_ComPDoc.setNewComPlayerFileList();

			m_subphase = CSPH_LOADCOMDATA;
			m_read_target = 0;
			m_Mj.FadeStart(1);
			break;
		case	CSPH_LOADCOMDATA:
			if(m_Mj.isFade())  break;
			ChangeBusyIcon();
			try
			{
				// Loads one default entry per frame so the busy icon keeps animating. A false
				// result means no entries remain, and the next loader starts from target 0.
				if(m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, m_read_target))
				{
					m_read_target++;
				}
				else
				{
					m_subphase = CSPH_LOADUSERDATA;
					m_read_target = 0;
				}
			}
			catch ( IOException e ) {
				m_subphase = CSPH_ERR_DLG_SHOW;
			}					
			break;
		case	CSPH_LOADUSERDATA:
			ChangeBusyIcon();
			try
			{
				if(m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, m_read_target))
				{
					m_read_target++;
				}
				else
				{
					m_read_target = 0;
					m_subphase = CSPH_LOADNEWCOMDATA;
				}
			}
			catch ( IOException e ) {
				m_subphase = CSPH_ERR_DLG_SHOW;
			}	
			break;
		case	CSPH_LOADNEWCOMDATA:
			ChangeBusyIcon();
			try
			{
				if(m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, m_read_target))
				{
					m_read_target++;
				}
				else
				{
					// All three loaders are finished: the current user is set from the settings,
					// the shared screen textures are loaded, pending new players are read and the
					// list state is reset.
					int selComId = m_Mj.m_MJSetting.getUserType();
					m_Mj.setUserPCur(selComId);
					m_Mj.m_MJImageMg.LoadComSelectImage(m_Mj.m_SpriteMg.m_gl);

					// new com player
					loadNewComPlayer();
					
					initLoadComP();
					
					// initLoadComP has just cleared m_fLoadImage, so normally the slot textures
					// are rebuilt on this path.
					if (!m_fLoadImage || m_Mj.m_ComPDoc.getRemoveComPlayerFlag())
					{
						if	(m_divideload)
							loadComP(true);
						else
							loadComPAll();
					}
					
					m_Mj.FadeStart(2);
					m_subphase = CSPH_INIT;
				}
			}
			catch ( IOException e ) {
				m_subphase = CSPH_ERR_DLG_SHOW;
			}
			break;
		case	CSPH_ERR_DLG_SHOW:
			// The dialog is created on the UI thread. The frame loop then waits in
			// CSPH_ERR_DLG_WAIT until OnAlertDialogOK moves to CSPH_END with TERM_MAINMENU.
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CreateLoadAlertDialog();
				}
			});
			m_subphase = CSPH_ERR_DLG_WAIT;
			break;
		case	CSPH_INIT:
			if(m_Mj.isFade())  break;
			
			// Hides the busy overlay and registers every sprite, then refreshes the panels from
			// m_aSelPNo, which loadFreeSelectComPlayer or loadEvSelectComPlayer may already have
			// filled.
			showSprAll(false);
			initTextImages();
			initRegistImages();
			initScroll();
			m_TermCode = TERM_NONE;
			updateSelImage();
			updateInfo();
			updateSelPlayer();
			updateSelFrame();
			updateStartBtn();
			loadnNewComPImage();
			m_randamBtn = false;
			
			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
			m_Mj.m_AdManager.showAd();
			
			// m_NotStartBgm skips the BGM start once and is then cleared.
			if	(m_NotStartBgm)
				m_NotStartBgm = false;
			else
				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(1);
				
			m_Mj.FadeStart(1);
			m_subphase = CSPH_FADEIN;
			break;
		case	CSPH_FADEIN:
			if(m_Mj.isFade())  break;
			
			if(m_sNewComPInfo == null)
            {
                m_subphase = CSPH_MAIN;
            }
            else
            {
                m_subphase = CSPH_NEW_SIGN;
                initNewSign();
            }
			break;
        case CSPH_NEW_SIGN:
            if(moveNewSign(true))
            {
            	m_subphase = CSPH_NEW_SIGN2;
				// This timer becomes the first visible span that animNewSign waits out.
				m_Mj.startTimer(SIGN_VISIBLE_TIME);
            }
            break;
        case CSPH_NEW_SIGN2:
            if(animNewSign())
            	m_subphase = CSPH_NEW_SIGN3;
            break;
        case CSPH_NEW_SIGN3:
            // Waits until the last visible span ends, then slides the sign up. moveNewSign(false)
            // returns false until both layouts are back at the start.
            if(m_Mj.isTimer() || !moveNewSign(false)) break;
            m_subphase = CSPH_NEW_WINDOW;
            initNewComPWindow();
            break;
		case	CSPH_MAIN:
			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
			m_Mj.m_AdManager.showAd();
			
			// Only flags the change here; CSPH_LOADING swaps the texture window on the next frame.
			if	(m_divideload)
			{
				if	(checkLoadImage())
				{
					m_subphase = CSPH_LOADING;
				}
			}
			
			if(m_randamBtn)
			{
				updateSelImage();
				updateSelPlayer();
				updateSelFrame();
				updateStartBtn();
				m_randamBtn = false;
			}
			
			if(frame != 0)
			{
				subPhaseReset();
				return true;
			}
			break;
		case	CSPH_LOADING:
			// Loads the new window, frees slots that left it, then records the current row as the
			// loaded one, so checkLoadImage stays false until the list scrolls to another row.
			this.loadComP(false);
			freeComP();
			m_preListLineNo = m_ListLineNo;
			m_subphase = CSPH_MAIN;
			break;
		case	CSPH_FADEOUT:
			// Going to PID_GACHACHARA keeps the BGM playing; every other exit fades it out.
			if(m_TermCode != TERM_PLAYERSEL)
				m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
			m_Mj.FadeStart(2);
			m_subphase = CSPH_END;
			break;
		case	CSPH_END:
			if(m_Mj.isFade())  break;
			
			// While the BGM fade is still running, this stops it and waits one more frame before
			// choosing the next phase.
			if(m_Mj.m_MainPhase.m_SoundManager.isFadeBgm())
			{
				m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStop();
				break;
			}
			
			switch(m_TermCode)
			{
			case	TERM_NONE:
				m_Mj.m_MainPhase.m_GameMain.m_fNew = true;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
				
				// Event and free games keep separate counter keys in the settings, and only the
				// counters of the matching mode are reset when a new game starts.
				if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
				{
					m_Mj.m_MJSetting.saveInt("rensyou_count_ev", 0);	// 連荘を初期化する
					m_Mj.m_MJSetting.saveIntEncString("enc_repaymentcoin_ev", 0);// 返済を初期化
				}
				else
				{
					m_Mj.m_MJSetting.saveInt("rensyou_count_free", 0);	// 連荘を初期化する
					m_Mj.m_MJSetting.saveIntEncString("enc_repaymentcoin_free", 0);// 返済を初期化
				}
				break;
				
			case	TERM_BACK:
				// セーブデータの存在確認
				if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
				{
					if(m_Mj.checkExistSaveData())
					{
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMESTART;
					}
					else
					{
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_EVENTGAME;
					}
				}
				else
				{
					if(m_Mj.checkExistSaveData())
					{
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMESTART;
					}
					else
					{
                        // Without save data, every game mode leads to PID_GAMERULE with
                        // m_nGameMode reset to 0.
                        int gamemode = m_Mj.m_MainPhase.m_nGameMode;
						switch( gamemode ){
						case 1:
                            m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMERULE;
                            m_Mj.m_MainPhase.m_nGameMode = 0;
							break;
						case 2:
                            m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMERULE;
                            m_Mj.m_MainPhase.m_nGameMode = 0;
							break;
						default:
                            m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMERULE;
                            m_Mj.m_MainPhase.m_nGameMode = 0;
							break;
						}
					}
				}
				m_Mj.FadeStart(1);
				break;

			case	TERM_MAINMENU:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				m_Mj.FadeStart(1);
				break;

			case	TERM_APPEND:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
				break;

			case	TERM_PLAYERSEL:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHACHARA;
				m_Mj.m_MainPhase.m_GachaCharaPhase.m_nFrom = 3;
				m_Mj.FadeStart(1);
				break;
			}

			subPhaseReset();
			
			freeComPAll();
			m_Mj.m_MJImageMg.FreeComSelectImage(m_Mj.m_SpriteMg.m_gl);
			
			return true;

		case	CSPH_GETITEM_POST:
			// Event-game start: the item list is requested, then polled each frame. A load error
			// shows a network alert and returns to CSPH_MAIN.
			m_Mj.m_ItemSelectDialog.postLoadItemList();
			m_subphase = CSPH_GETITEM_WAIT;
			break;
		case	CSPH_GETITEM_WAIT:
			if(!m_Mj.m_ItemSelectDialog.isEndLoadItemList())
			{
				break;
			}
			else
			{
				if(m_Mj.m_ItemSelectDialog.isItemListErr())
				{
					m_Mj.showNetWorkErrAlart();
					m_subphase = CSPH_MAIN;
					break;
				}
				m_subphase = CSPH_SHOW_ITEMDLG;
			}
			break;
		case	CSPH_SHOW_ITEMDLG:
			m_Mj.m_ItemSelectDialog.initDlgFlg();
			m_Mj.m_ItemSelectDialog.createDlg();
			m_subphase = CSPH_WAIT_ITEMDLG;
			break;
		case	CSPH_WAIT_ITEMDLG:
			if(m_Mj.m_ItemSelectDialog.isShowDlg()) break;
			else
			{
				// If the dialog was not cancelled, a purchase jumps to PID_CHARA, building its
				// view on the UI thread and freeing this screen. Otherwise the confirmation dialog
				// opens.
				if(!m_Mj.m_ItemSelectDialog.isCancel())
				{
					if(m_Mj.m_ItemSelectDialog.isBuyItem())
					{
						m_Mj.m_ItemSelectDialog.setGotoShopPhase(11);
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA;
						m_Mj.runOnUiThread(new Runnable() {
							@Override
							public void run() {
	                            m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView(true); 
							}
						});
						subPhaseReset();
						freeComPAll();
						m_Mj.m_MJImageMg.FreeComSelectImage(m_Mj.m_SpriteMg.m_gl);
						
						return true;
					}
					m_Mj.m_ItemSelectDialog.showItemConfDlg();
					m_subphase = CSPH_SHOW_ITEMDLG_CONF;
					break;
				}
				m_subphase = CSPH_MAIN;
				break;
			}
		case	CSPH_SHOW_ITEMDLG_CONF:
			if(m_Mj.m_ItemSelectDialog.isShowDlg()) break;
			// On confirmation with an item, its id and effect are stored under the event keys and
			// the dialog's selection is reset. With no item the screen simply fades out. A
			// rejection reopens the item dialog.
			if(m_Mj.m_ItemSelectDialog.isConfOk())
			{
				if(m_Mj.m_ItemSelectDialog.isNoItem())
				{
					m_subphase = CSPH_FADEOUT;
					break;
				}
				else
				{
					String id = String.valueOf(m_Mj.m_ItemSelectDialog.getSelectItemId());
                    m_Mj.m_MJSetting.saveString("useitem_id_event", id);
					m_Mj.m_ItemSelectDialog.setSelectItemId(0);
					
					int effect = m_Mj.m_ItemSelectDialog.getSelectEffect();
                    m_Mj.m_MJSetting.saveInt("useitem_effect_event", effect );
					m_Mj.m_ItemSelectDialog.setSelectEffect(0);
					
					m_subphase = CSPH_FADEOUT;
					break;
				}
			}
			else
			{
				m_subphase = CSPH_SHOW_ITEMDLG;
				break;
			}
		// Debug preview: initPreview registers its sprites only once, guarded by m_fInitPreview.
		case	CSPH_PREVIEW:
			initPreview();
			break;
		default:
			break;
		}
		
		return false;
	}

	/**
	 * Drags scroll the list only in CSPH_MAIN or CSPH_LOADING.
	 */
	@Override
	boolean OnTouchMove(int fromX, int fromY, int toX, int toY) {
		super.OnTouchMove(fromX, fromY, toX, toY);
		if( m_subphase == CSPH_MAIN || m_subphase == CSPH_LOADING)
		{
	        moveScrollList(fromX, fromY, toX, toY);
		}
		
		return true;
	}
	
	/**
	 * Handles a release in three stages. It ends fades and handles the new-player window, then
	 * consumes releases that end a drag, and finally, in CSPH_MAIN only, dispatches to the
	 * buttons, the back area or the list.
	 */
	@Override
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);
		
		switch(m_subphase)
		{
		default:
			break;
		case	CSPH_INIT:
			return true;
		case	CSPH_FADEIN:
			m_Mj.FadeStop();
			m_subphase = CSPH_MAIN;
			return true;
		case	CSPH_FADEOUT:
			m_Mj.FadeStop();
			m_subphase = CSPH_END;
			return true;
		case	CSPH_MAIN:
		case	CSPH_LOADING:
			stopScrollList(x, y);
			break;
		case	CSPH_NEW_WINDOW:
			onTouchUpNewComPW(id);
			return true;
		case	CSPH_END:
			m_Mj.FadeStop();
			return true;
		}

		// A release that ends a drag is consumed, so scrolling never toggles a player.
		if(m_scrolling)
		{
			m_scrolling = false;
			return true;
		}
		
		int nTouchBtn = -1;
				
		switch(m_subphase)
		{
		default:
			return true;
		case	CSPH_PREVIEW:
			if(Srjmj.isDebug())
				onTouchUpPreview(x, y, id);
			return true;
		case	CSPH_MAIN:
			break;
		}
		
		try
		{
			// debug: touching the info face opens the preview
			if	(Srjmj.isDebug()
			&&	 id == m_onTouchid
			&&	(id == m_iiInfoFace[0] || id == m_iiInfoFace[1]))
			{
				m_subphase = CSPH_PREVIEW;
				return true;
			}

			// Each button acts only when the released sprite is the one recorded by OnTouch at
			// touch-down.
			if(id == m_onTouchid
				&&((id == m_iiRandomBtn[0]) ||(id == m_iiRandomBtn[1])))
			{
				// Further random taps are ignored until the CSPH_MAIN frame has refreshed the
				// sprites and cleared m_randamBtn.
				if(!m_randamBtn)
				{
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					
					randomSel();
					m_randamBtn = true;
					SetImageFlare(id,8, 4, 500);
				}
				
				return true;
			}
			else if(id == m_onTouchid
				&&((id == m_iiStartBtn[0]) ||(id == m_iiStartBtn[1])))
			{
				
				// Start works only with three picks. The opponents are committed before the fade,
				// and event games also need a network connection, without which the screen stays
				// in CSPH_MAIN.
				if(m_aSelPNo.size() >= 3)
				{
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					
					setSelectComP();
					m_subphase = CSPH_FADEOUT;
					
					SetImageFlare(id,8, 4, 500);
					
					// イベントは外部ネットワークを使うので接続状態を判定
					if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
					{
						if(MDApp.isConnected(m_Mj))
						{
							m_subphase = CSPH_GETITEM_POST;
						}
						else
						{
							m_Mj.showConnectErrAlartDlg();
							m_subphase = CSPH_MAIN;
							return true;
						}
					}
				}
				return true;
			}
			else if(id == m_onTouchid
				&&((id == m_iiPlayerBtn[0]) ||(id == m_iiPlayerBtn[1])))
			{
				
				{
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					m_TermCode = TERM_PLAYERSEL;
					m_subphase = CSPH_FADEOUT;
					
					SetImageFlare(id,8, 4, 500);
				}
				return true;
			}
			else if(nTouchBtn == m_onTouchid
			&&((nTouchBtn == m_iiBackBtn[0]) ||(nTouchBtn == m_iiBackBtn[1])))
			{
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				m_TermCode = TERM_BACK;
				m_subphase = CSPH_FADEOUT;
				SetImageFlare(nTouchBtn,8, 4, 500);
				
				return true;
			}
			else if	(isTouchBackBtn(x, y))
			{
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				m_TermCode = TERM_BACK;
				m_subphase = CSPH_FADEOUT;
				int btnid = m_Mj.m_fHorizon ? m_iiBackBtn[0] : m_iiBackBtn[1];
				SetImageFlare(btnid,8, 4, 500);
				
				return true;
			}
			else if(isScrollTouch(x, y))
			{
				// A tap on a face makes that player active and toggles them: a selected player is
				// removed, and an unselected one is added only while fewer than three are chosen.
				// The panels are refreshed even when the tap hits no face.
				int listIdx = getTouchedListPNoidx(x, y);
				if(listIdx != -1)
				{
					m_nActivePNo = m_aListPNo.get(listIdx);
					int idx = isSelPNo(m_nActivePNo);

					if(0 <= idx && idx <= 2)
					{
						m_aSelPNo.removeElementAt(idx);
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					}
					else
					{
						if(m_aSelPNo.size() < 3)
						{
							m_aSelPNo.add(m_nActivePNo);
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						}
					}
				}
				updateInfo();
				updateSelPlayer();
				updateSelFrame();
				updateStartBtn();
			}
		}
		catch(Exception e)
		{
			m_Mj.ASSERT_E(false, e);
		}
		
		return true;
	}
	
	/**
	 * In landscape, the touch is converted to left-top coordinates and checked against an enlarged
	 * box. With the back button at 12, 422, that box covers x -13 to 87 and y 372 to 522. In
	 * portrait the check is delegated to m_Mj.isTouchBackBtnLB.
	 */
	boolean isTouchBackBtn(int x, int y)
	{
		boolean back = false;
		
		if(m_Mj.isLandscape())
		{
			// landscape: accept touches in an enlarged area around the back button
			CGPoint pos = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x, y, 0, 0, 2);
			
			if( m_rcBackBtn[0].origin.x - 25 <= pos.x && pos.x <= m_rcBackBtn[0].origin.x + 75
			&&	m_rcBackBtn[0].origin.y - 50 <= pos.y && pos.y <= m_rcBackBtn[0].origin.y + 100
			)
				back = true;
			else
				back = false;
		}
		else
		{
			back = m_Mj.isTouchBackBtnLB(x, y);
		}
		
		return back;
	}
	
	/**
	 * Rows are slots / 4, and scrolling is enabled only beyond three rows. For 20 slots there are
	 * 5 rows, so the maximum base y is the first row y + 2 * 104 = +208.
	 */
	private void initScroll()
	{
		int i;
		m_scrollList = false;
		
		m_nPListLineNum = m_nComPMax / 4;
		if(PLIST_LINE_MIN < m_nPListLineNum) m_scrollList = true;
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			m_scrolMaxY[i] = m_rcListFace[i].origin.y + (m_nPListLineNum-PLIST_LINE_MIN) * PLIST_LINE_H;
		}
		m_scrollPrevY = 0;
	}
	
	/**
	 * Ignores drags while the list cannot scroll, when the finger is outside the list area, or
	 * when the move is within the MARGIN_X and MARGIN_Y thresholds. Otherwise it moves both
	 * layouts by the vertical step and marks the gesture as a scroll.
	 */
	private void moveScrollList(int fromX, int fromY, int toX, int toY)
	{
		if(!m_scrollList)
			return;
		if(!isScrollTouch(toX, toY))
			return;
		
		float moveX = Math.abs(toX - fromX);
		float moveY = Math.abs(toY - fromY);
		
		if(moveX < Srjmj.MARGIN_X && moveY < Srjmj.MARGIN_Y) return;
		
		//時間要因を排除する為、Previousとの差分で動かす
		float Yspeed;
		float YspeedRaw;
		if	(m_scrollPrevY == 0)
		{
			Yspeed		= Math.abs(toY - fromY);
			YspeedRaw	= toY - fromY;
		}
		else
		{
			Yspeed		= Math.abs(m_scrollPrevY - fromY);
			YspeedRaw	= m_scrollPrevY - fromY;
		}
		m_scrollPrevY = fromY; 

		// A positive raw step lowers the base toward the first-row origin, clamped there. Any
		// other step raises it toward m_scrolMaxY, clamped there.
		boolean dir = (0 < YspeedRaw);
		
		for(int i=0;i<DISP_DIR_NUM;i++)
		{
			if(!dir)
			{
				m_scrollBaseY[i] += Yspeed;
				if(m_scrolMaxY[i] < m_scrollBaseY[i]) m_scrollBaseY[i] = m_scrolMaxY[i];
			}
			else
			{
				m_scrollBaseY[i] -= Yspeed;
				if(m_scrollBaseY[i] < m_rcListFace[i].origin.y) m_scrollBaseY[i] = m_rcListFace[i].origin.y;
			}
			moveScrollImage(i);
		}
		
		m_scrolling = true;
	}
	
	/**
	 * Repositions every slot sprite of one layout from its base y, stepping 104 per row. Frame
	 * sprites are handed out in list order to selected players, matching the order used by
	 * updateSelFrame.
	 */
	private void moveScrollImage(int dir)
	{
		float offsetY = m_scrollBaseY[dir];
		int listIdx, selIdx = 0;
		for(listIdx=0;listIdx<m_nComPMax;listIdx++)
		{
			if(listIdx%PLIST_COL_NUM == 0 && listIdx != 0) offsetY -= m_rcListFace[dir].size.height+PLIST_LINE_OFF_Y;
			if(listIdx < m_aListPNo.size() && isSelPNo(m_aListPNo.get(listIdx)) != -1)
			{
				m_Mj.m_SpriteMg.MoveImageY(m_iiListPFrame[dir][selIdx], offsetY);
				selIdx++;
			}
			m_Mj.m_SpriteMg.MoveImageY(m_iiListP[dir][listIdx], offsetY);
		}
	}
	
	/**
	 * Active only when scrolling is possible and there are more than 20 slots. The top row is
	 * |base - origin| / 104, truncated; for example a 250-pixel scroll gives row 2.
	 */
	private boolean checkLoadImage()
	{
		if(!m_scrollList) return false;
		if(m_nComPMax <= (PLIST_LOAD_NUM)) return false;
		
		m_ListLineNo =	Math.abs((int)(m_scrollBaseY[0] - m_rcListFace[0].origin.y) / PLIST_LINE_H);
		
		if(m_preListLineNo != m_ListLineNo) return true;
		
		return false;
	}
	
	/**
	 * Y grows upward here: the area runs 310 pixels down from the top edge of the first face and
	 * 390 pixels right from its left edge. In landscape with no scroll that is x 0 to 390 and y
	 * -140 to 170.
	 */
	private boolean isScrollTouch(int x, int y)
	{
		float sx, ex, sy, ey;
		if(m_Mj.m_fHorizon)
		{
			sx = m_rcListFace[0].origin.x - m_rcListFace[0].size.width/2;
			ex = sx + SCROLL_W;
			sy = m_rcListFace[0].origin.y + m_rcListFace[0].size.height/2;
			ey = sy -SCROLL_H;
			
			if(sx <= x && x <= ex && sy >= y && ey <= y) return true;
		}
		else
		{
			sx = m_rcListFace[1].origin.x - m_rcListFace[1].size.width/2;
			ex = sx + SCROLL_W;
			sy = m_rcListFace[1].origin.y + m_rcListFace[1].size.height/2;
			ey = sy -SCROLL_H;
			
			if(sx <= x && x <= ex && sy >= y && ey <= y) return true;
		}
		return false;
	}
	
	/**
	 * On release, snaps each layout to a whole row, leaving a layout untouched when it already
	 * sits at either end, then clears the drag memory.
	 */
	private void stopScrollList(int fromX, int fromY)
	{
		if(!m_scrollList)
			return;
		
		for(int i=0;i<DISP_DIR_NUM;i++)
		{	
			if(m_scrollBaseY[i] == m_rcListFace[i].origin.y || m_scrollBaseY[i] == m_scrolMaxY[i])
			{
				continue;
			}
			
			m_ListLineNo =  Math.abs((int)(m_scrollBaseY[i] - m_rcListFace[i].origin.y) / PLIST_LINE_H);
			int ofy = m_rcListFace[i].origin.y;
				
			// Example: an offset of 150 is row 1, and 150 is below 104*2 - 52 = 156, so it snaps
			// back to +104. An offset of 170 rounds on to row 2, at +208.
			if(m_scrollBaseY[i] < ofy + PLIST_LINE_H*(m_ListLineNo+1)-(PLIST_LINE_H/2))
			{
				if(m_ListLineNo == 0)
				{
					m_scrollBaseY[i] = m_rcListFace[i].origin.y;
				}
				else
				{					
					m_scrollBaseY[i] = m_rcListFace[i].origin.y+PLIST_LINE_H*(m_ListLineNo);
				}
			}
			else
			if(m_nPListLineNum-1 < m_ListLineNo)
			{
				m_scrollBaseY[i] = m_scrolMaxY[i];
			}
			else
			{
				m_ListLineNo++;
				
				m_scrollBaseY[i] = m_rcListFace[i].origin.y+PLIST_LINE_H*(m_ListLineNo);
			}
			
			moveScrollImage(i);
		}
		
		m_scrollPrevY = 0;
	}
	
	/**
	 * Picks three distinct players with a partial shuffle. Step i swaps position i with a position
	 * drawn from i upward, and the first three positions become the new selection in order. A
	 * roster of fewer than three asserts and leaves the selection unchanged.
	 */
	public void randomSel()
	{
		int selNum = 3;
		int listNum = m_aListPNo.size();
		int i, j;
		
		if(listNum < selNum)
		{
			Srjmj.ASSERT(false);
			return;
		}
		
		Vector<Integer> aSelp = new Vector<Integer>();
		aSelp.setSize(listNum);
		for(i=0;i<listNum;i++)
		{
			aSelp.set(i, (int)m_aListPNo.get(i));			
		}
		
		for(i=0;i<selNum;i++)
		{
			j = m_Mj.getRandom(listNum -i) + i;
			int p1 = (int)aSelp.get(j);
			int p2 = (int)aSelp.get(i);
			aSelp.set(i, p1);
			aSelp.set(j, p2);
		}
		
		m_aSelPNo.removeAllElements();
		for(i=0;i<selNum;i++)
		{
			int p	 = (int)aSelp.get(i);
			m_aSelPNo.add(p);
		}
		
		aSelp.removeAllElements();
	}
	
	public int isSelPNo( int PNo )
	{
		for(int i=0;i<m_aSelPNo.size();i++)
		{
			if(m_aSelPNo.get((i)) == PNo)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Commits the picks: it counts a game run, counts each pick in demo mode, mixes the pick
	 * order, and fills m_Mj.m_ComPListCur with the matching ComPlayer objects. Numbers with no
	 * roster match are skipped.
	 */
	public void setSelectComP()
	{
		int playerNum;
		
		m_Mj.m_MJSetting.incGameRun();
		
		Vector<Integer> aSelp = new Vector<Integer>();

		for(int idx=0;idx<m_aSelPNo.size();idx++)
		{
			int pnum = m_aSelPNo.get(idx);
			// 試遊時COMP選択回数収集
			if	(m_Mj.isDemo())
				m_Mj.m_MJSetting.incSelCnt(pnum);
			
			aSelp.add(pnum);
		}
		
		playerNum = m_Mj.getPlayerNum();
		// Performs playerNum - 2 swaps, each exchanging position i with a random index drawn below
		// size - i.
		for(int i=0;i<playerNum-2;i++)
		{
			int j = m_Mj.getRandom(aSelp.size() -i);
			int p1 = aSelp.get(j);
			int p2 = aSelp.get(i);
			aSelp.set(i, p1);
			aSelp.set(j, p2);
		}
		
		m_Mj.m_ComPListCur.clear();
		for(int idx=0;idx<aSelp.size();idx++)
		{
			int pnum = aSelp.get(idx);
			for(int idx2=0;idx2<m_ComPListAll.size();idx2++)
			{
				ComPlayer cplayer = m_ComPListAll.get(idx2);
				if(cplayer.getIndexNumber() == pnum)
				{
					m_Mj.m_ComPListCur.add(cplayer);
					break;
				}
			}
		}
	}
	
	public ComPlayer getComPlayerListIndex(int idx)
	{
		return m_ComPListAll.get(idx);
	}
	
	/**
	 * Returns the roster position whose numeric id equals idx + 1001, for example 1006 for idx 5.
	 * When nothing matches it returns the roster size. A non-numeric id makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int getComPlayeridfromIdx(int idx)
	{
		int k=0;
		for(ComPlayer p : m_ComPListAll)
		{
			int id = Integer.parseInt(p.getId());
			if((id - idx) == 1001) return k;
			k++;
		}
		return m_ComPListAll.size();
	}
	
	/**
	 * Needs exactly three picks; with fewer, Vector.get throws ArrayIndexOutOfBoundsException.
	 */
	void saveFreeSelectComPlayer()
	{
		m_Mj.m_MJSetting.saveInt("selFreeComPlayer1", m_aSelPNo.get(0));
		m_Mj.m_MJSetting.saveInt("selFreeComPlayer2", m_aSelPNo.get(1));
		m_Mj.m_MJSetting.saveInt("selFreeComPlayer3", m_aSelPNo.get(2));
	}

	void saveEvSelectComPlayer()
	{
		m_Mj.m_MJSetting.saveInt("selEvComPlayer1", m_aSelPNo.get(0));
		m_Mj.m_MJSetting.saveInt("selEvComPlayer2", m_aSelPNo.get(1));
		m_Mj.m_MJSetting.saveInt("selEvComPlayer3", m_aSelPNo.get(2));
	}

	/**
	 * Missing keys read as 0, so three picks are always restored, even when nothing was saved.
	 */
	void loadFreeSelectComPlayer()
	{
		int templs;
		m_aSelPNo.clear();
		
		templs = m_Mj.m_MJSetting.getInt("selFreeComPlayer1", 0);
		m_aSelPNo.add(templs);
		
		templs = m_Mj.m_MJSetting.getInt("selFreeComPlayer2", 0);
		m_aSelPNo.add(templs);
		
		templs = m_Mj.m_MJSetting.getInt("selFreeComPlayer3", 0);
		m_aSelPNo.add(templs);
	}

	void loadEvSelectComPlayer()
	{
		int templs;
		m_aSelPNo.clear();
		
		templs = m_Mj.m_MJSetting.getInt("selEvComPlayer1", 0);
		m_aSelPNo.add(templs);
		
		templs = m_Mj.m_MJSetting.getInt("selEvComPlayer2", 0);
		m_aSelPNo.add(templs);
		
		templs = m_Mj.m_MJSetting.getInt("selEvComPlayer3", 0);
		m_aSelPNo.add(templs);
	}

	/**
	 * Hit-tests only real roster slots, walking the grid from the scrolled base y with strict
	 * bounds. In landscape with no scroll, slot 5 is centred at x 48 + 98 = 146 and y 122 - 104 =
	 * 18. Returns -1 on a miss.
	 */
	private int getTouchedListPNoidx(int x, int y)
	{
		int listIdx;
		int dir = m_Mj.isLandscape() ? 0 : 1;
		
		int ox, oy;
		ox = m_rcListFace[dir].origin.x;
		oy = (int)m_scrollBaseY[dir];
		for(listIdx=0;listIdx<m_aListPNo.size();listIdx++)
		{
			if(listIdx%PLIST_COL_NUM == 0 && listIdx != 0)
			{
				ox = m_rcListFace[dir].origin.x;
				oy -= m_rcListFace[dir].size.height+PLIST_LINE_OFF_Y;					
			}
			if(ox - m_rcListFace[dir].size.width/2 < x && x < ox + m_rcListFace[dir].size.width/2
			&& oy - m_rcListFace[dir].size.height/2 < y && y < oy + m_rcListFace[dir].size.height/2)
			{
				return listIdx;
			}	
			ox += m_rcListFace[dir].size.width+PLIST_LINE_OFF_X;

		}
		return -1;
	}
	
	/**
	 * Linear search from an index number to a list slot; returns -1 when the number is absent.
	 */
	private int getListPNoidx(int PNo)
	{
		int listIdx;
		
		for(listIdx=0;listIdx<m_aListPNo.size();listIdx++)
		{
			if(PNo == m_aListPNo.get(listIdx)) return listIdx;
		}
		
		return -1;
	}
	
	private void LoadImageRes ( int nRSC, int nID )
	{
		m_Mj.m_MJImageMg.LoadImageRes(m_Mj.m_SpriteMg.m_gl, nRSC, nID);
	}
	
	private void LoadImageGrabRes ( int nRSC, int GrabX, int GrabY, int w, int h, int nID )
	{
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl, nRSC, GrabX, GrabY, w, h, nID);
	}
	
	/**
	 * Registers every sprite for both layouts after recomputing the rects. Most parts start hidden
	 * until the update methods show them. Index 0 registers with direction 2 and index 1 with
	 * direction 1.
	 */
	public void initRegistImages()
	{
		int i,j,k;
		int id;
		int x, y, w, h;
		int dir;
		MDGlTexture tx;
		CGPoint sp;
		
		setDrawPartsPos();
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			if(i == 0)
			{
				dir = 2;
			}
			else
			{
				dir = 1;
			}

			// back
			x = m_rcListBG[i].origin.x;
			y = m_rcListBG[i].origin.y;
			w = m_rcListBG[i].size.width;
			h = m_rcListBG[i].size.height;
			m_iiListBG[i] =	m_Mj.m_SpriteMg.RegistImage(271, x, y, w, h, dir);
			// face
			x = m_rcListFace[i].origin.x;
			y = m_rcListFace[i].origin.y;
			w = m_rcListFace[i].size.width;
			h = m_rcListFace[i].size.height;
			
			// The scroll base is reset to the first row on every registration, so each entry to
			// the screen starts unscrolled.
			m_scrollBaseY[i] = y;
			
			// Registers all 512 slots whatever m_nComPMax is. loadComP decides which of them are
			// shown, four per row, each row 104 lower.
			for(j=0;j<COMP_MAX;j++)
			{
				if(j%4 == 0 && j != 0)
				{
					x = m_rcListFace[i].origin.x;
					y -= m_rcListFace[i].size.height+PLIST_LINE_OFF_Y;
				}
				id = 801 + j;
				m_iiListP[i][j] = m_Mj.m_SpriteMg.RegistImage(id, x, y, w, h, dir);
				x += m_rcListFace[i].size.width+PLIST_LINE_OFF_X;
			}
			// frame
			{
				x = m_rcListFace[i].origin.x;
				y = m_rcListFace[i].origin.y;
				w = m_rcListFace[i].size.width;
				h = m_rcListFace[i].size.height;
				for(j=0;j<SEL_NUM_MAX;j++)
				{
					m_iiListPFrame[i][j] = m_Mj.m_SpriteMg.RegistImage(270, x, y, w, h, dir);
					m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][j], false);
					x += m_rcListFace[i].size.width+PLIST_LINE_OFF_X;
				}
			}
			// bg
			id = i == 0 ? 268 : 269;
			m_iiBG[i] = m_Mj.m_SpriteMg.RegistBGImage(id, m_rcBG[i].origin.x, m_rcBG[i].origin.y, dir);
			// tab
			x = m_rcTab[i].origin.x;
			m_iiSelTab[i] = m_Mj.m_SpriteMg.RegistImage(279, x, m_rcTab[i].origin.y, m_rcTab[i].size.width, m_rcTab[i].size.height, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiSelTab[i], false);
			// selected faces
			{
				y = m_rcSelFace[i].origin.y;
				w = m_rcSelFace[i].size.width;
				h = m_rcSelFace[i].size.height;
				for(j=0;j<SEL_NUM_MAX;j++)
				{
					// The three selected faces sit 138 - 24 = 114 apart along the tab row, the
					// same spacing updateSelPlayer uses for the tab.
					x = m_rcSelFace[i].origin.x + (m_rcTab[i].size.width-PSEL_TAB_OFF_X)*j;
					m_iiSelP[i][j] = m_Mj.m_SpriteMg.RegistImage(4, x, y, w, h, dir);
					m_Mj.m_SpriteMg.SetImageShow(m_iiSelP[i][j], false);
				}
			}
			// com info
			m_iiInfoBG[i] = m_Mj.m_SpriteMg.RegistImage(285, m_rcInfoBG[i].origin.x, m_rcInfoBG[i].origin.y, m_rcInfoBG[i].size.width, m_rcInfoBG[i].size.height, dir);
			
			x = m_rcInfoFace[i].origin.x;
			y = m_rcInfoFace[i].origin.y;
			w = m_rcInfoFace[i].size.width;
			h = m_rcInfoFace[i].size.height;
			sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x, y, w, h, dir);
			m_pt.x = sp.x;
			m_pt.y = sp.y-24;
			x = m_pt.x + m_rcInfoFace[i].size.width+10;
			y = m_pt.y-18;
			// The name and profile sprites take their sizes from slot 0's textures here;
			// updateInfo later swaps the image and size for the active player.
			tx = m_Mj.m_MJImageMg.getTexture(1313);
			w = (int)tx.width;
			h = (int)tx.height;
			m_iiInfoName[i] = m_Mj.m_SpriteMg.RegistImageLT(1313, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], false );
			
			x = m_pt.x + m_rcInfoFace[i].size.width+10;
			y = m_pt.y+12;
			for(j=0;j<PROF_TEXT_LINE_NUM;j++)
			{
				id = 1825 + (j * COMP_MAX);
				tx = m_Mj.m_MJImageMg.getTexture(id);
				w = (int)tx.width;
				h = (int)tx.height;
				m_iiInfoText[i][j] = m_Mj.m_SpriteMg.RegistImageLT(id, x, y, w, h, dir);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], false );
				y += 24;
			}
			
			// parameter gauge
			y = m_pt.y + 65;
			int ofx = 28;
			int ofy = 28;
			int gax;
			for(j=0;j<INFO_GUAGE_LINE_MAX;j++)
			{
				gax = m_pt.x + m_rcInfoFace[i].size.width + 24;
				id = 282 + j;
				tx = m_Mj.m_MJImageMg.getTexture(id);
				w = (int)tx.width;
				h = (int)tx.height;
				m_iiInfoGaugeHead[i][j] = m_Mj.m_SpriteMg.RegistImageLT(id, gax, y, w, h, dir);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoGaugeHead[i][j], false);
				
				gax = m_pt.x + m_rcInfoFace[i].size.width + 106;
				for(k=0;k<INFO_GUAGE_ITEM_MAX;k++)
				{
					m_iiInfoGauge[i][j][k] = m_Mj.m_SpriteMg.RegistImageLT(id, gax, y, INFO_GUAGE_W, INFO_GUAGE_H, dir);
					m_Mj.m_SpriteMg.SetImageShow(m_iiInfoGauge[i][j][k], false);
					gax += ofx;
				}
				y += ofy;
			}
			
			x = m_rcInfoFace[i].origin.x;
			y = m_rcInfoFace[i].origin.y;
			w = m_rcInfoFace[i].size.width;
			h = m_rcInfoFace[i].size.height;
			m_iiInfoFace[i] = m_Mj.m_SpriteMg.RegistImage(3, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], false);
			
			// random button
			x = m_rcRandomBtn[i].origin.x;
			y = m_rcRandomBtn[i].origin.y;
			w = m_rcRandomBtn[i].size.width;
			h = m_rcRandomBtn[i].size.height;
			m_iiRandomBtn[i] = m_Mj.m_SpriteMg.RegistBtnImage(273, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiRandomBtn[i], true);

			// start
			x = m_rcStartBtn[i].origin.x;
			y = m_rcStartBtn[i].origin.y;
			w = m_rcStartBtn[i].size.width;
			h = m_rcStartBtn[i].size.height;
			m_iiStartBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(278, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiStartBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiStartBtn[i], false);
			
			// player
			x = m_rcPlayerBtn[i].origin.x;
			y = m_rcPlayerBtn[i].origin.y;
			w = m_rcPlayerBtn[i].size.width;
			h = m_rcPlayerBtn[i].size.height;
			m_iiPlayerBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(287, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiPlayerBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiPlayerBtn[i], true);

			// backbtn
			x = m_rcBackBtn[i].origin.x;
			y = m_rcBackBtn[i].origin.y;
			w = m_rcBackBtn[i].size.width;
			h = m_rcBackBtn[i].size.height;
			m_iiBackBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(37, x, y, w, h, dir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiBackBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiBackBtn[i], false);
			
		    // The dimming layer uses texture 0 at screen size, scaled by 200/120 or 120/200, at
		    // half opacity.
		    float spanx, spany;
		    int rcsnewbackw, rcsnewbackh;
		    if(i == 0)
		    {
		        spanx = 200;
                spany = 120;
		        rcsnewbackw = 800;
		        rcsnewbackh = 480;
		    }
		    else
		    {
		        spanx = 120;
                spany = 200;
		        rcsnewbackw = 480;
		        rcsnewbackh = 800;
		    }
			m_iiNewBack[i] = RegistImageLT ( 0, 0, 0, rcsnewbackw, rcsnewbackh, dir );
            SetImageScale(m_iiNewBack[i], spanx, spany);
			SetImageAlpha ( m_iiNewBack[i], 0.5f );
			SetImageShow ( m_iiNewBack[i], false );
			
			m_iiNewSign[i] = RegistImageLT ( 4898, m_rcNewSign[i].origin.x, m_rcNewSign[i].origin.y,
					m_rcNewSign[i].size.width, m_rcNewSign[i].size.height, dir );
			SetImageShow ( m_iiNewSign[i], false );
			
			m_iiNewBG[i] = RegistBGImageLT ( 4899, m_rcNewBG[i].origin.x, m_rcNewBG[i].origin.y, m_rcNewBG[i].size.width, m_rcNewBG[i].size.height, dir );
			SetImageShow ( m_iiNewBG[i], false );
			
			m_iiNewFace[i] = RegistImageLT ( 2, m_rcNewFace[i].origin.x, m_rcNewFace[i].origin.y,
					m_rcNewFace[i].size.width, m_rcNewFace[i].size.height, dir );
			SetImageScale ( m_iiNewFace[i], 0.8f, 0.8f );
			SetImageShow ( m_iiNewFace[i], false );
			
			x = m_rcNewBG[i].origin.x + m_rcNewFace[i].size.width -10;
			y = m_rcNewBG[i].origin.y + 30;
			// The name and text sprites start at a fixed 256x32 size; updateNewComP only moves
			// them horizontally.
			m_iiNewName[i] = RegistImageLT ( 1313, x, y, SPR_LOAD_W, SPR_ICON_H, dir );
			SetImageShow ( m_iiNewName[i], false );
			
			x = m_rcNewBG[i].origin.x + 100;
			y = m_rcNewFace[i].origin.y + m_rcNewFace[i].size.height + 10;
			for(j=0;j<PROF_TEXT_LINE_NUM;j++)
			{
				id = 1825 + (j * COMP_MAX);
				m_iiNewText[i][j] = RegistImageLT ( id, x, y,
						SPR_LOAD_W, SPR_ICON_H, dir );
				SetImageShow ( m_iiNewText[i][j], false );
				y += 24;
			}
			
			m_iiNewNextBtn[i] = RegistBtnImageLT ( 4901, m_rcNewNextBtn[i].origin.x, m_rcNewNextBtn[i].origin.y,
					m_rcNewNextBtn[i].size.width, m_rcNewNextBtn[i].size.height, dir );
			SetImageShow ( m_iiNewNextBtn[i], false );
			
			m_iiNewCloseBtn[i] = RegistBtnImageLT ( 4903, m_rcNewCloseBtn[i].origin.x, m_rcNewCloseBtn[i].origin.y,
					m_rcNewCloseBtn[i].size.width, m_rcNewCloseBtn[i].size.height, dir);
			SetImageShow ( m_iiNewCloseBtn[i], false );
		}
			// busy icon
		m_GSubLoadingDisp.RegistImages();
		m_Mj.RegistImageMask(m_iiMask);
	}
	
	private void updateList()
	{
		int i;
		for(i=0;i<m_nComPMax;i++)
		{
			m_Mj.m_SpriteMg.SetImageShow(m_iiListP[0][i], true);
			m_Mj.m_SpriteMg.SetImageShow(m_iiListP[1][i], true);
		}
	}

	/**
	 * When there are more than 20 slots, loads the textures of selected entries outside the
	 * current window. The selected index number is passed as the slot index.
	 */
	private void updateSelImage()
	{
		int i;
		int listPNo;
		if(PLIST_LOAD_NUM < m_nComPMax)
		{
			for(i=0;i<m_aSelPNo.size();i++)
			{
				listPNo = m_aSelPNo.get(i);
				if(!checkLoadedImage(listPNo))
				{
					loadComPlayerImage(listPNo);
				}
			}
		}
	}
	
	/**
	 * Converts the active index number to a slot, computes its gauge values, and swaps in the
	 * name, the profile lines, the gauge cells and the face for both layouts. Any exception is
	 * reported and the update stops.
	 */
	private void updateInfo()
	{
		try
		{
			int dir;
			int id, idx;
			CGPoint sp;
			MDGlTexture tx;
			int x, y, w, h;
			int i, j, k;
			int listPNo;
			
			listPNo = getListPNoidx(m_nActivePNo);
			getParamGauge(listPNo);
			for(i=0;i<DISP_DIR_NUM;i++)
			{
				dir = i == 0 ? 2 : 1;

				idx = 1313 + listPNo;
				m_Mj.m_SpriteMg.ChangeImage(m_iiInfoName[i], idx);
				tx = m_Mj.m_MJImageMg.getTexture(idx);
				w = (int)tx.width;
				h = (int)tx.height;
				m_Mj.m_SpriteMg.SetImageSize(m_iiInfoName[i], w, h);
				sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, dir);
				m_pt.x = sp.x;
				m_pt.y = sp.y - 24;
				x = m_pt.x + m_rcInfoFace[i].size.width+10;
				y = m_pt.y - 18;
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoName[i], x, y);

				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], true);

				for(j=0;j<PROF_TEXT_LINE_NUM;j++)
				{
					idx = 1825 + listPNo + (j * COMP_MAX);

					m_Mj.m_SpriteMg.ChangeImage(m_iiInfoText[i][j], idx);
					tx = m_Mj.m_MJImageMg.getTexture(idx);
					w = (int)tx.width;
					h = (int)tx.height;
					m_Mj.m_SpriteMg.SetImageSize(m_iiInfoText[i][j], w, h);
					// prof
					sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, dir);
					m_pt.x = sp.x;
					m_pt.y = sp.y;
					x = m_pt.x + m_rcInfoFace[i].size.width+10;
					y = m_pt.y + 12 + j*24;
					m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoText[i][j], x, y);

					m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], true);
				}
				
				// parameter gauge
				for(j=0;j<INFO_GUAGE_LINE_MAX;j++)
				{
					m_Mj.m_SpriteMg.SetImageShow(m_iiInfoGaugeHead[i][j], true);
					
					for(k=0;k<INFO_GUAGE_ITEM_MAX;k++)
					{
						// Cell k shows the filled texture when the value exceeds k; a value of 3
						// fills cells 0 to 2 and leaves 3 and 4 empty.
						id = m_paramGauge[j] > k ? 280 : 281;
						m_Mj.m_SpriteMg.ChangeImage(m_iiInfoGauge[i][j][k], id);
						m_Mj.m_SpriteMg.SetImageShow(m_iiInfoGauge[i][j][k], true);
					}
				}
				
				idx = 289 + listPNo;
				m_Mj.m_SpriteMg.ChangeImage(m_iiInfoFace[i], idx);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], true);
			}
		}
		catch(Exception e)
		{
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Derives three gauge values from the player's parameters. For example, skill {7, _, 6, 2, 5,
	 * 4} gives (7+1)/2 = 4, (10-2+6)/4 = 3 and (6+6)/4 = 3.
	 */
	private void getParamGauge(int listIdx)
	{
		int j;
		
		for ( j=0; j<3; ++j )
		{
			m_paramGauge[j] = 0;
		}
		ComPlayer cp = getComPlayerListIndex(listIdx);
		if(cp == null)
		{
			Srjmj.ASSERT(false);
			return;
		}
		int[] skill = cp.getParam();
		m_paramGauge[0] = (skill[0]+1) / 2;
		m_paramGauge[1] = (10 - skill[3]+(skill[4]+1)) / 4;
		m_paramGauge[2] = (skill[2]+(10-skill[5])) / 4;
	}
	
	/**
	 * Moves the tab over the active player's pick position (114 pixels per position), or hides it
	 * when that player is not picked. It then shows the small faces of the picks in order.
	 */
	private void updateSelPlayer()
	{
		int i, j;
		int x, y;
		int listIdx;

		// active player
		int idx = isSelPNo(m_nActivePNo);
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			if(0 <= idx && idx <= 2)
			{
				x = m_rcTab[i].origin.x + (m_rcTab[i].size.width-PSEL_TAB_OFF_X)*idx;
				y = m_rcTab[i].origin.y;
				m_Mj.m_SpriteMg.MoveImage(m_iiSelTab[i], x, y);
				m_Mj.m_SpriteMg.SetImageShow(m_iiSelTab[i], true);
			}
			else
			{
				m_Mj.m_SpriteMg.SetImageShow(m_iiSelTab[i], false);
			}
			
			for(j=0;j<SEL_NUM_MAX;j++)
			{
				m_Mj.m_SpriteMg.SetImageShow(m_iiSelP[i][j], false);
			}
			
			for(j=0;j<m_aSelPNo.size();j++)
			{
				listIdx = getListPNoidx(m_aSelPNo.get(j));
				int id = 801 + listIdx;
				m_Mj.m_SpriteMg.ChangeImage(m_iiSelP[i][j], id);
				m_Mj.m_SpriteMg.SetImageShow(m_iiSelP[i][j], true);
			}
		}
	}
	
	/**
	 * Hides all three frames, then places one on each selected slot, walking the grid from the
	 * scrolled base y so the frames follow the scroll.
	 */
	private void updateSelFrame()
	{
		int i, j;
		int selIdx;
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			for(j=0;j<m_iiListPFrame[i].length;j++)
			{
				if(m_iiListPFrame[i][j] != -1) m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][j], false);
			}
			
			int ox, oy, listIdx;
			
			ox = m_rcListFace[i].origin.x;
			oy = (int)m_scrollBaseY[i];
			selIdx = 0;
			for(listIdx=0;listIdx<m_aListPNo.size();listIdx++)
			{
				if(listIdx%PLIST_COL_NUM == 0 && listIdx != 0)
				{
					ox = m_rcListFace[i].origin.x;
					oy -= m_rcListFace[i].size.height+PLIST_LINE_OFF_Y;					
				}

				if(isSelPNo(m_aListPNo.get(listIdx)) != -1)
				{
					m_Mj.m_SpriteMg.ChangeImage(m_iiListPFrame[i][selIdx], 270);
					m_Mj.m_SpriteMg.MoveImage(m_iiListPFrame[i][selIdx], ox, oy);
					m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][selIdx], true);
					selIdx++;
				}
				
				ox += m_rcListFace[i].size.width+PLIST_LINE_OFF_X;
			}
		}		
	}
	
	/**
	 * Exactly three picks switch the start button to texture 276 and enable it; any other count
	 * uses 278 and disables it. Returns whether it was enabled.
	 */
	private boolean updateStartBtn()
	{
		int i, idx;
		boolean fIgnite = false;
		
		if(m_aSelPNo.size() == 3)
		{
			idx = 276;
			fIgnite = true;
		}
		else
		{
			idx = 278;
			fIgnite = false;
		}
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			m_Mj.m_SpriteMg.ChangeImage(m_iiStartBtn[i], idx);
			
			if(fIgnite)
			{
				m_Mj.m_SpriteMg.SetEnableBtn(m_iiStartBtn[i], true);
			}
			else
			{
				m_Mj.m_SpriteMg.SetEnableBtn(m_iiStartBtn[i], false);
			}
		}
		return fIgnite;
	}

	private void loadNewComPlayer()
	{
		m_sNewComPInfo = getNewComPlayerInfo();
	}
	
	public void removeSelPNo(int PNo)
	{
		for(int i=0;i<m_aSelPNo.size();i++)
		{
			if(m_aSelPNo.get(i) == PNo)
			{
				m_aSelPNo.removeElementAt(i);
				break;
			}
		}
	}
	
	/**
	 * Splits the "complayer_new" setting on commas and returns null when it is empty. Finding
	 * entries clears m_fLoadImage.
	 */
	private String[] getNewComPlayerInfo()
	{
	    String[] tmpLine = null;
		
		String line = m_Mj.m_MJSetting.getString( "complayer_new", "");
		if(line.equals("") == false)	// からでなければ
		{
			tmpLine = (line.split(","));
		}
		
		if(tmpLine != null)
		{
	        m_fLoadImage = false;
		}
		
		return tmpLine;
	}
	
	/**
	 * For up to 20 new ids, finds the matching roster entry and loads its large image at 4905 + i.
	 * Ids not in the roster are skipped. When the roster has more than 20 entries, it also
	 * re-renders that player's name and profile text into their list slot.
	 */
	public void loadnNewComPImage()
	{
		int i;
		int id;
		String image;
		String name;
		String profile;
		ComPlayer cp;
		int lineNo;
		int idx;
		
		if(m_sNewComPInfo == null) return;
		
		int newComPNum = getNewComPNum();
		for(i=0;i<newComPNum;i++)
		{
			id = 4905 + i;
			cp = null;
			for(int j=0;j<m_ComPListAll.size();j++)
			{
				ComPlayer p = m_ComPListAll.get(j);
				if(p.getId().equals(m_sNewComPInfo[i]))
				{
					cp = p;
					break;
				}
			}
			if(cp == null) continue;
			image = cp.getImageName(0);
			name = cp.getName();
			profile = cp.getProfile();
			
			if(!"".equals(image))
			{
				try
				{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image, id);
				}
				catch ( Exception e )
				{
					e.printStackTrace();
					LoadImageRes(R.drawable.pface_l, id);
				}
			}
			else
			{
				LoadImageRes(R.drawable.pface_l, id);
			}
			
			if(PLIST_LOAD_NUM < m_ComPListAll.size())
			{
				lineNo = getListPNoidx(m_Mj.m_ComPDoc.getComPlayerNumber(m_sNewComPInfo[i]));
				
				idx = 1313 + lineNo;
				try
				{
					m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, idx);
				}
				catch ( Exception e )
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
				}
				
				for(int j=0;j<PROF_TEXT_LINE_NUM;j++)
				{
					String text;

					idx = 1825 + lineNo + (j * COMP_MAX);

					if(profile.length() > PROF_TEXT_LINE_LIMIT)
					{
		                text = profile.substring(0, PROF_TEXT_LINE_LIMIT);
	                }
		            else if(profile.length() > 0)
					 {
		                 text = profile;
		             } else
					 {
		                 text = "";
		             }

					try
					{
						m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_paintTextS, text.length() > 0 ? text : " ", idx);
					}
					catch ( Exception e )
					{
						e.getStackTrace();
						m_Mj.ASSERT_E(false, e);
						e.printStackTrace();
					}

					 if(text.length() > 0){
						 profile = profile.length() > text.length() ? profile.substring(text.length()) : "";
					}
				}
			}
		}
	}
	
	/**
	 * Returns the number of new entries, capped at COMP_NEW_NUM.
	 */
	private int getNewComPNum()
	{
		int num = m_sNewComPInfo.length;
		if(COMP_NEW_NUM < num) num = COMP_NEW_NUM;
		return num;
	}
	
	/**
	 * Shows the dimming layer and the sign at the start y, then resets the blink state.
	 */
	private void initNewSign()
	{
		int i;
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			SetImageShow ( m_iiNewBack[i], true );
			SetImageShow ( m_iiNewSign[i], true );
			m_nNewSignY[i] = m_rcNewSign[i].origin.y;
		}
		m_showSign = true;
		m_animSignNum = 0;
	}
	/**
	 * Steps the sign toward its resting y (fUp) or back to the start, clamping each layout. It
	 * returns true, plays a sound and, on the way back, hides the sign, but only in the frame
	 * where both layouts clamp together.
	 */
	private boolean moveNewSign(boolean fUp)
	{
		int i;
		int disp[] = {0, 0};
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			if(i == 0)
			{
				if(fUp)
				{
					m_nNewSignY[i] += SIGN_SPD_L;
					if(SIGN_MAX_Y_L < m_nNewSignY[i])
					{
						m_nNewSignY[i] = SIGN_MAX_Y_L;
						disp[i] = 1; 
					}
				}
				else
				{
					m_nNewSignY[i] -= SIGN_SPD_L;
					if(m_nNewSignY[i] < m_rcNewSign[i].origin.y)
					{
						m_nNewSignY[i] = m_rcNewSign[i].origin.y;
						disp[i] = 1; 
					}
				}
			}
			else
			{
				if(fUp)
				{
					m_nNewSignY[i] += SIGN_SPD_P;
					if(SIGN_MAX_Y_P < m_nNewSignY[i])
					{
						m_nNewSignY[i] = SIGN_MAX_Y_P;
						disp[i] = 1; 
					}
				}
				else
				{
					m_nNewSignY[i] -= SIGN_SPD_P;
					if(m_nNewSignY[i] < m_rcNewSign[i].origin.y)
					{
						m_nNewSignY[i] = m_rcNewSign[i].origin.y;
						disp[i] = 1; 
					}
				}
			}
			
			MoveImageY_LT ( m_iiNewSign[i], m_nNewSignY[i] );
			// Checked inside the loop, but disp[1] can only be set on the second pass, so the test
			// can succeed only after both layouts have moved.
			if(disp[0] == 1 && disp[1] == 1)
			{
				m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
				if(!fUp)
				{
					for(i=0;i<DISP_DIR_NUM;i++)
					{
						SetImageShow ( m_iiNewSign[i], false );
					}
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * Toggles the sign each time the timer expires. Hiding counts a blink and starts the hidden
	 * span. Showing starts the visible span and returns true once two blinks are counted,
	 * resetting the count.
	 */
	private boolean animNewSign()
	{
		if(!m_Mj.isTimer())
		{
			int i;
			if(m_showSign)
			{
				m_showSign = false;
				for(i=0;i<DISP_DIR_NUM;i++)
				{
					SetImageShow ( m_iiNewSign[i], false );
				}
				m_Mj.startTimer(SIGN_INVISIBLE_TIME);
				m_animSignNum++;
			}
			else
			{
				m_showSign = true;
				for(i=0;i<DISP_DIR_NUM;i++)
				{
					SetImageShow ( m_iiNewSign[i], true );
				}
				m_Mj.startTimer(SIGN_VISIBLE_TIME);
				if(m_animSignNum == SIGN_ANIMNUM)
				{
					m_animSignNum = 0;
					return true;
				}
			}
		}
		return false;
	}
	private void initNewComPWindow()
	{
		m_pageNowNewComPW = 0;
		updateNewComP(m_pageNowNewComPW);
		setShowNewComPWindow(true);
	}
	/**
	 * Shows or hides the window parts. The next button is shown only when there is more than one
	 * new player, but it is always hidden when the window closes.
	 */
	private void setShowNewComPWindow(boolean show)
	{
		int i, j;
		int newComPNum = getNewComPNum();
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			SetImageShow(m_iiNewBack[i], show);
			SetImageShow(m_iiNewBG[i], show);
			SetImageShow(m_iiNewFace[i], show);
			SetImageShow(m_iiNewName[i], show);
			if((show && 1 < newComPNum) || !show)
			{
				SetImageShow(m_iiNewNextBtn[i], show);
			}
			SetImageShow(m_iiNewCloseBtn[i], show);
		}
		
		for(j=0;j<PROF_TEXT_LINE_NUM;j++)
		{
			for(i=0;i<DISP_DIR_NUM;i++)
			{
				SetImageShow(m_iiNewText[i][j], show);
			}
		}
	}
	/**
	 * Shows page no: the large face at 4905 + no, plus the name and profile textures of that
	 * player's list slot, each shifted by half its width shortfall.
	 */
	private void updateNewComP(int no)
	{
		int i, j, idx;
		int lineNo;
		lineNo = getListPNoidx(m_Mj.m_ComPDoc.getComPlayerNumber(m_sNewComPInfo[no]));
		
		idx = 4905 + no;
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			ChangeImage(m_iiNewFace[i], idx);
		}
		
		idx = 1313 + lineNo;
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			ChangeImage(m_iiNewName[i], idx);
			int tempWidth = (int)m_Mj.m_MJImageMg.getTexture(idx).width;
			int x = m_rcNewBG[i].origin.x + m_rcNewFace[i].size.width;
			// center narrower text within the 256px slot
			if(tempWidth != 256)
			{
				// Example: a 200-pixel name moves 28 pixels left of the base x.
				x -= (256-tempWidth)/2;
			}
			MoveImageX_LT(m_iiNewName[i], x);
		}
		
		for(j=0;j<PROF_TEXT_LINE_NUM;j++)
		{
			idx = 1825 + lineNo + (j * COMP_MAX);
			for(i=0;i<DISP_DIR_NUM;i++)
			{
				ChangeImage(m_iiNewText[i][j], idx);
				int tempWidth = (int)m_Mj.m_MJImageMg.getTexture(idx).width;
				int x = m_rcNewBG[i].origin.x + 100; 
				if(tempWidth != 256)
				{
					x -= (256-tempWidth)/2;
				}
				MoveImageX_LT(m_iiNewText[i][j], x);
			}
		}
		
		// The next button is hidden on the last page, so paging cannot run past the new-entry
		// count.
		if(m_pageNowNewComPW == getNewComPNum() - 1)
		{
			for(i=0;i<DISP_DIR_NUM;i++)
			{
				SetImageShow(m_iiNewNextBtn[i], false);
			}
		}
	}
	/**
	 * Close hides the window, saves the entries left unshown and returns to CSPH_MAIN. Next
	 * advances one page.
	 */
	private void onTouchUpNewComPW( int id )
	{
		// 閉じるボタン
		if(id == m_iiNewCloseBtn[0] || id == m_iiNewCloseBtn[1] )
		{
			setShowNewComPWindow(false);
			updateNewComPSetting();
			m_subphase = CSPH_MAIN;
		}
		if(id == m_iiNewNextBtn[0] || id == m_iiNewNextBtn[1] )
		{
			m_pageNowNewComPW++;
			updateNewComP(m_pageNowNewComPW);	
		}
	}
	/**
	 * Keeps only the entries past the first 20 for a later visit. For example, 23 entries save the
	 * last three, joined by commas; 20 or fewer clear the setting.
	 */
	private void updateNewComPSetting()
	{
		int i;
		
		String line = "";
		int num = m_sNewComPInfo.length;
		
		if(COMP_NEW_NUM < num)
		{
			for(i=COMP_NEW_NUM;i<num;i++)
			{
				if(line.equals("") == false)
				{
					line = line+","+ m_sNewComPInfo[i];
	            }
		        else
				{
					line = m_sNewComPInfo[i];
	            }
			}
	        m_Mj.m_MJSetting.saveString( "complayer_new", line);
		}
		else
		{
			m_Mj.m_MJSetting.saveString( "complayer_new", "");
		}
	}

   /**
    * The back key in CSPH_MAIN leaves like the back button; other keys and other sub-phases fall
    * through to the base handler.
    */
   @Override
   public boolean OnKeyEvent(KeyEvent event)
   {
       if(m_subphase == CSPH_MAIN)
       {
           if (event.getAction() == KeyEvent.ACTION_DOWN) {
               switch (event.getKeyCode()) {
                   case KeyEvent.KEYCODE_BACK:
       				m_TermCode = TERM_BACK;
       				m_subphase = CSPH_FADEOUT;
                       return true;
               }
           }

       }
       return super.OnKeyEvent(event);
   }
   
	/**
	 * Item 4 jumps straight to CSPH_END with TERM_MAINMENU, skipping the fade-out and stopping any
	 * running fade. Item 5 also marks the main phase as finishing and uses TERM_APPEND.
	 */
	public	boolean	onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		
		// MainMenuへ
		case 4:
			m_TermCode 	= TERM_MAINMENU;
			m_subphase = CSPH_END;
			if(m_Mj.isFade())
			{
				m_Mj.FadeStop();
			}
			break;
			
		// アプリ終了
		case 5:
			m_Mj.m_MainPhase.m_fFinishing = true;
			m_TermCode 			= TERM_APPEND;
			m_subphase = CSPH_END;
			if(m_Mj.isFade())
			{
				m_Mj.FadeStop();
			}
			break;
		}
   		
   		return true;
	}
	
	/**
	 * Registers the busy overlay for both layouts: a screen-sized mask scaled up, the spinner icon
	 * at texture 170 and the loading label at 168, all hidden until showSprAll(true). Here index 1
	 * uses the 800x480 layout with direction 2.
	 */
	public void RegistBusyIconImages()
	{
		int i;
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			int dir;
			int x,y,w,h;
			
			if(i == 1)
			{
				dir = 2;
				//全体マスク
				w=800; h=480;
				x = 0; y = 0;
				m_idSpr[i][0] = RegistImageLT( 0, (float)x, (float)y, w, h, dir );
                SetImageScale(m_idSpr[i][0], 200.0f, 120.0f);
				
			}
			else
			{
				dir = 1;
				//全体マスク
				w=480;  h=800;
				x = 0; y = 0;
				m_idSpr[i][0] = RegistImageLT( 0, (float)x, (float)y, w, h, dir );
                SetImageScale(m_idSpr[i][0], 120.0f, 200.0f);
			}
			
			SetImageShow( m_idSpr[i][0], false );
			
			//ICON
			if(i == 1)
			{
				w=SPR_ICON_W;  h=SPR_ICON_H;
				x=384;	 y=316;
			}
			else
			{
				w=SPR_ICON_W;  h=SPR_ICON_H;
				x = 224;	 y = 636;
			}
			
			m_idSpr[i][2] = RegistImageLT(170, x, y, w, h, dir );
			SetImageShow(m_idSpr[i][2], false );
			
			//Loading
			if(i == 1) {
				w=SPR_LOAD_W;  h=SPR_LOAD_H;
				x = 272;	 y=348;
			}
			else
			{
				w=SPR_LOAD_W;   h=SPR_LOAD_H;
				x = 112;	 y=668;
			}
			
			m_idSpr[i][1] = RegistImageLT ( 168, x, y, w, h, dir );
			SetImageShow ( m_idSpr[i][1], false );
		}
	}
		
	/**
	 * Advances the spinner at most once per 125 milliseconds. After ResetBusyIcon, the textures go
	 * 171 through 177 and then wrap to 170. Returns whether the image changed.
	 */
	public boolean ChangeBusyIcon()
	{
		m_cnt++;
		
		if(System.currentTimeMillis() - m_time < 125L )	return false;
		
		int idx;
		
		m_time = System.currentTimeMillis();
		
		if(m_iconno == ICON_NUM )
		{
			m_iconno		= 1;
			idx				= 170 ;
		}
		else
		{
			idx = m_PresentIcon + 1;
			m_iconno++;
		}
		
		int i;
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			ChangeImage(m_idSpr[i][2], idx);
		}
		
		m_PresentIcon = idx;
		return true;
	}
		
	public void showSprAll(boolean show)
	{
		int i,j;
		
		for(i=0;i<DISP_DIR_NUM;i++)
		{
			for(j=0;j<SPR_NUM;j++)
			{
				SetImageShow( m_idSpr[i][j], show );
			}
		}
	}
	
	/**
	 * In the load-error wait, OK leads to the main menu. In the confirmation step, it records
	 * acceptance and closes the dialog so CSPH_SHOW_ITEMDLG_CONF can proceed.
	 */
	public void OnAlertDialogOK()
	{
		switch(m_subphase)
		{
		case	CSPH_ERR_DLG_WAIT:
			m_TermCode = TERM_MAINMENU;
			m_subphase = CSPH_END;
			if(m_Mj.isFade())
			{
				m_Mj.FadeStop();
			}
			break;
		case	CSPH_SHOW_ITEMDLG_CONF:
			m_Mj.m_ItemSelectDialog.setConfOk(true);
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
		}
	}
	
	/**
	 * Rejecting the confirmation makes CSPH_SHOW_ITEMDLG_CONF reopen the item dialog.
	 */
	public void OnAlertDialogCancel()
	{
		switch(m_subphase)
		{
		case	CSPH_SHOW_ITEMDLG_CONF:
			m_Mj.m_ItemSelectDialog.setConfOk(false);
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
		}
	}
	
	/**
	 * Shows the load-failure alert with a single OK button, which OnAlertDialogOK handles.
	 */
	private void CreateLoadAlertDialog()
	{
		m_Mj.createAlertDialog( "プレイヤー情報読み込み失敗",
								"プレイヤー情報の読み込みに失敗しました。\n他のアプリケーションを終了させるなどしてメモリを確保してください。",
								android.R.drawable.ic_dialog_alert,
								"OK" );
	}
	
	public void initTextImages()
	{
	
	}
	
	/**
	 * Clearing the flag makes the next CSPH_LOADNEWCOMDATA rebuild the slot textures.
	 */
	public void initLoadImage(){
		m_fLoadImage = false;
	}
	/**
	 * Debug preview: loads the active player's large image at 4905 + slot and shows it above that
	 * slot's medium and small faces on a scaled background. This runs only once per preview.
	 */
	private void initPreview()
	{
		if	(Srjmj.isDebug()
		&&	!m_fInitPreview)
		{
			m_fInitPreview = true;
			m_cntSound = 0;
			int listIdx = getListPNoidx(m_nActivePNo);
			ComPlayer cp = m_ComPListAll.get(listIdx);
			
			int id = 4905 + listIdx;
			String image_l = cp.getImageName(0);
			if	(!image_l.equals(""))
			{
				try
				{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, image_l, id);
				}
				catch(Exception e)
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
				}
			}
			
			for(int i=0;i<DISP_DIR_NUM;i++)
			{
				int dir = i == 0 ? 2 : 1;
				float rx = 0;
				float ry = 0;
				float x, y;
				int w = 0;
				int h = 0;
				
				if	(i == 0)
				{
					rx = 200;
					ry = 120;
					w = 800;
					h = 480;
				}
				else
				{
					rx = 120;
					ry = 200;
					w = 480;
					h = 800;
				}
				
				m_iiPreviewBG[i] = RegistImageLT(1, 0, 0, w, h, dir);
				SetImageScale(m_iiPreviewBG[i], rx, ry);
				
				x = 0;
				y = 0;
				w = 256;
				h = 256;
				m_iiPreviewFaceL[i] = m_Mj.m_SpriteMg.RegistImageLT(id, x, y, w, h, dir);
				m_Mj.m_SpriteMg.SetImageShow(m_iiPreviewFaceL[i], true);
				
				x = 0;
				y = 256;
				w = 128;
				h = 128;
				m_iiPreviewFaceM[i] = m_Mj.m_SpriteMg.RegistImageLT(listIdx + 289, x, y, w, h, dir);
				m_Mj.m_SpriteMg.SetImageShow(m_iiPreviewFaceM[i], true);
				
				x = 0;
				y = 384;
				w = 96;
				h = 96;
				m_iiPreviewFaceS[i] = m_Mj.m_SpriteMg.RegistImageLT(listIdx + 801, x, y, w, h, dir);
				m_Mj.m_SpriteMg.SetImageShow(m_iiPreviewFaceS[i], true);
			}
			
			m_subphase = CSPH_PREVIEW;
		}
	}
	
	/**
	 * Each debug tap tints the background (red, green, then black), stops the current sound and
	 * plays voice m_cntSound. After the eleventh tap the preview is hidden and CSPH_MAIN resumes.
	 */
	private void onTouchUpPreview(int x, int y, int id)	//debug
	{
		if	(Srjmj.isDebug()
		&&	 m_fInitPreview)
		{
			for(int i=0;i<DISP_DIR_NUM;i++)
			{
				switch(m_cntSound){
                case 0:
                    m_Mj.m_SpriteMg.SetImageColor(m_iiPreviewBG[i], 1.0f, 0.0f, 0.0f);
                    break;
                case 1:
                    m_Mj.m_SpriteMg.SetImageColor(m_iiPreviewBG[i], 0.0f, 1.0f, 0.0f);
                    break;
                default:
                    m_Mj.m_SpriteMg.SetImageColor(m_iiPreviewBG[i], 0.0f, 0.0f, 0.0f);
                    break;
				}
            }
			
			m_Mj.m_MainPhase.m_SoundManager.stopSe();
			
			int listIdx = getListPNoidx(m_nActivePNo);
			ComPlayer cp = m_ComPListAll.get(listIdx);
			String filename = cp.getVoiceFilename(m_cntSound);
			m_Mj.m_MainPhase.m_SoundManager.playVoice(filename);

			m_cntSound++;
			if(m_cntSound > 10)
			{
				int i;
				for(i=0;i<DISP_DIR_NUM;i++)
				{
					SetImageShow(m_iiPreviewBG[i], false);
					SetImageShow(m_iiPreviewFaceL[i], false);
					SetImageShow(m_iiPreviewFaceM[i], false);
					SetImageShow(m_iiPreviewFaceS[i], false);
				}
				m_subphase = CSPH_MAIN;
				m_fInitPreview = false;
			}
		}
	}
	
	/**
	 * Recomputes the start, player and back button positions exactly as setDrawPartsPos does,
	 * moves any that are already registered, and hides an active ad.
	 */
	void onConfigurationChanged()
	{
		for(int i=0;i<DISP_DIR_NUM;i++)
		{
			if(i == 0)
			{
				int ofx = m_rcBG[i].size.width/2 + m_rcBG[i].size.width/4 + (m_rcBG[i].size.width/4 - m_rcStartBtn[i].size.width) /2;
				int ofy = m_rcBG[i].size.height - (m_rcStartBtn[i].size.height + 16);
                if (m_Mj.m_AdManager.isActAd())
                {
                    ofx += 34;
                }
				m_rcStartBtn[i].origin.x = ofx; 
				m_rcStartBtn[i].origin.y = ofy;
				
				ofx = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/4 - m_rcPlayerBtn[i].size.width) /2;
				ofy = m_rcBG[i].size.height - (m_rcPlayerBtn[i].size.height + 18);
                if (m_Mj.m_AdManager.isActAd())
                {
                    ofx += 114;
                }
				m_rcPlayerBtn[i].origin.x = ofx; 
				m_rcPlayerBtn[i].origin.y = ofy;

				
				ofx = 12;
                if (m_Mj.m_AdManager.isActAd())
                {
                    ofx = 0;
                }

				m_rcBackBtn[i].origin.x = ofx; 
				m_rcBackBtn[i].origin.y = 422;
			}
			else
			{
				int ofx = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/2 - m_rcStartBtn[i].size.width) /2 -22;
				int ofy = m_rcBG[i].size.height - m_rcStartBtn[i].size.height - 35;
				
	            int range_y = m_Mj.getBackBtnOffsetY(false) - 10;
				if(ofy > range_y)
					ofy = range_y;

	            m_rcStartBtn[i].origin.x = ofx; 
				m_rcStartBtn[i].origin.y = ofy;
				
				ofx = (m_rcBG[i].size.width/2 - m_rcPlayerBtn[i].size.width) /2 + 28;
				ofy = m_rcBG[i].size.height - m_rcPlayerBtn[i].size.height - 39;

                range_y = m_Mj.getBackBtnOffsetY(false) - 8;
	            if(ofy > range_y)
					ofy = range_y;

				m_rcPlayerBtn[i].origin.x = ofx; 
				m_rcPlayerBtn[i].origin.y = ofy;

                ofx = 4;
                ofy = m_Mj.getBackBtnOffsetY(false);

				m_rcBackBtn[i].origin.x = ofx; 
				m_rcBackBtn[i].origin.y = ofy;
			}

		    if(m_iiStartBtn[i] != -1)
		        m_Mj.m_SpriteMg.MoveImage_LT(m_iiStartBtn[i], m_rcStartBtn[i].origin.x, m_rcStartBtn[i].origin.y);

			if(m_iiPlayerBtn[i] != -1)
		        m_Mj.m_SpriteMg.MoveImage_LT(m_iiPlayerBtn[i], m_rcPlayerBtn[i].origin.x, m_rcPlayerBtn[i].origin.y);

			if(m_iiBackBtn[i] != -1)
		        m_Mj.m_SpriteMg.MoveImage_LT(m_iiBackBtn[i], m_rcBackBtn[i].origin.x, m_rcBackBtn[i].origin.y);
		}
		
		if	(m_Mj.m_AdManager.isActAd())
		{
			m_Mj.m_AdManager.hideAd();
		}
	}

	void clearSelectedCom()
	{
		m_aSelPNo.clear();
	}
	
	/**
	 * Remembers the touched sprite only in CSPH_MAIN; in any other sub-phase it clears it, so a
	 * release cannot trigger a button.
	 */
	boolean OnTouch ( int x, int y, int id )
	{
		// only the main phase remembers the touched sprite
		if(m_subphase != CSPH_MAIN)
		{
			m_onTouchid = -1;
		}
		else
		{
			m_onTouchid = id;
		}
    	
    	return true;
    }
	
	/**
	 * Releases the loading display once; later calls find it null.
	 */
	@Override
	void onDestroy() {
		super.onDestroy();
		
		if ( m_GSubLoadingDisp != null ) {
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}
	}
	
	/**
	 * The window end is the top row times four plus 20, capped at m_nComPMax; row 3 gives slot 32.
	 */
	private int getEndLoadImgIdx() {
		int idx = (m_ListLineNo * PLIST_COL_NUM) + PLIST_LOAD_NUM;
		if ( m_nComPMax < idx ) {
			idx = m_nComPMax;
		}
		return idx;
	}
	/**
	 * The window start is two rows above the top row, floored at 0; row 3 gives slot 4.
	 */
	private int getStartLoadImgIdx() {
		int idx = (m_ListLineNo * PLIST_COL_NUM) - (PLIST_LOAD_LINE_UP * PLIST_COL_NUM);
		if ( idx < 0 ) {
			idx = 0;
		}
		return idx;
	}
	
	/**
	 * Restarts the spinner so the next change shows texture 171.
	 */
	public void ResetBusyIcon()
	{
		m_iconno = 1;
		m_PresentIcon = 170;
		m_cnt = 0;
	}

}

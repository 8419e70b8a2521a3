/*
 * Runs the character-select screen as a per-frame state machine keyed by m_subphase. The early
 * substates load COM, user and new player data one entry per frame while a busy icon animates, and
 * any IOException leads to an error dialog. PSPH_INIT then lays out sprites for both screen
 * directions, builds the list textures and shows the saved character. Touch and key handlers only
 * set m_cmd, m_TermCode or m_subphase, and the frame loop acts on them in PSPH_MAIN. The phase
 * ends by fading out, saving the chosen character id when it changed and freeing the list
 * textures.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 対CPU対戦・キャラクター選択フェーズクラス
 */
public class PlayerSelectPhase extends MDSubPhase {
	/**
	 * How the screen was left: PSPH_FADEOUT and PSPH_END read it, and only TERM_NONE saves the
	 * selected character and uses the start fade.
	 */
	static final int TERM_NONE = 0;
	static final int TERM_BACK = 1;
	
	private int m_TermCode;
	//
	private final int CMD_NONE = 0;
	/**
	 * Commands set by OnTouchUp and consumed by the PSPH_MAIN case of onPlayerSelectPhase, which
	 * resets m_cmd to CMD_NONE so each touch acts once.
	 */
	private final int CMD_EXEC = 1;
	private final int CMD_SELECT = 2;
	private final int CMD_BACK = 3;
	private int m_cmd;
	/**
	 * List index of the touched icon, valid only while m_cmd is CMD_SELECT.
	 */
	private int m_cmdsub;
	
	/**
	 * Sprite id under the last touch-down, recorded only in PSPH_MAIN; OnTouchUp starts the game
	 * only when the touch-down and touch-up were on the same start button.
	 */
	private int m_onTouchid;
	
	/**
	 * Current busy-icon texture id and its frame number (1..ICON_NUM), advanced by ChangeBusyIcon.
	 */
	private int m_PresentIcon;
	private int m_iconno;
	public int m_cnt;
	CGPoint m_pt = new CGPoint();
	
	/**
	 * Time of the last busy-icon frame change, used to limit changes to one every 125 ms.
	 */
	private long m_time;
	
	/**
	 * In debug builds, when enabled, m_debugscrollnum replaces the real character count in
	 * setComPMax so scrolling can be tried with a long list.
	 */
	private boolean m_scroldebug = false;
	private int m_debugscrollnum = 40;
	/**
	 * When false, the whole list is loaded at once by loadComPAll; when true, only a window of
	 * rows around the scroll position is kept loaded.
	 */
	private boolean m_divideload = false;
	
	/**
	 * Entry index handed to the ComPDoc loaders; it grows while they return true and is reset to 0
	 * before each new loading stage.
	 */
	private int m_read_target = 0;
	
	/**
	 * Column indexes into m_idSpr for the busy screen sprites; SPR_NUM is the column count.
	 */
	private static final int SPR_BG = 0;
	private static final int SPR_LOAD = 1;
	private static final int SPR_ICON = 2;
	private static final int SPR_NUM = 3;
	
	// ビジーアイコンのコマ数
	private static final int ICON_NUM = 8;
	
	//
	public static final int PROF_TEXT_LINE_NUM = 6;
	/**
	 * Profiles are cut into PROF_TEXT_LINE_NUM lines of at most this many characters, and any
	 * remaining text is dropped; a 30-character profile gives lines of 12, 12 and 6, then three
	 * lines rendered as a single space.
	 */
	public static final int PROF_TEXT_LINE_LIMIT = 12;
	//
	public static final int COMP_MAX = 512;
	/**
	 * Bounds on the number of list slots: setComPMax never goes below COMP_MIN or above COMP_MAX,
	 * and each texture id block below is COMP_MAX wide.
	 */
	public static final int COMP_MIN = 12;
	
	/**
	 * Number of selection frame sprites registered per direction.
	 */
	public static final int SEL_NUM_MAX = 3;
	
	public static final int SPR_ICON_W = 32;
	public static final int SPR_ICON_H = 32;
	
	public static final int SPR_LOAD_W = 256;
	public static final int SPR_LOAD_H = 32;

	/**
	 * Busy screen sprite ids, indexed [direction][SPR_BG, SPR_LOAD or SPR_ICON].
	 */
	private int[][] m_idSpr = new int[2][SPR_NUM];
	
	//
	public static final int DISP_DIR_NUM = 2;
	//
	public static final int PSPH_INITCOMDATA = 0;
	/**
	 * The four loading states run in this order; PSPH_INITCOMDATA moves on with m_subphase++, so
	 * PSPH_LOADCOMDATA must stay one above it.
	 */
	public static final int PSPH_LOADCOMDATA = 1;
	public static final int PSPH_LOADUSERDATA = 2;
	public static final int PSPH_LOADNEWCOMDATA = 3;
	////////////////////////////////////////////////////////////////////////
	public static final int PSPH_INIT = 4;
	public static final int PSPH_FADEIN = 5;
	public static final int PSPH_MAIN = 6;
	public static final int PSPH_LOADING = 7;
	public static final int PSPH_FADEOUT = 8;
	public static final int PSPH_END = 9;
	/**
	 * PSPH_ERR_DLG_SHOW opens the dialog once, and PSPH_ERR_DLG_WAIT idles until OnAlertDialogOK
	 * moves the state to PSPH_END.
	 */
	public static final int PSPH_ERR_DLG_SHOW = 10;
	public static final int PSPH_ERR_DLG_WAIT = 11;
	

	////////////////////////////////////////////////////////////////////////
	
	private int m_subphase;
	//
	private boolean m_fLoadImage;	// 仲間リストの画像が読み込まれているか
	//
	
	



	// プレイヤー情報
	public static final int PLINFO_NAME2PROF_OFF_X	= 0;
	/**
	 * Pixel offsets from the name text to the first profile line and between profile lines, used
	 * by initRegistImages and updateInfo.
	 */
	public static final int PLINFO_NAME2PROF_OFF_Y	= 24;
	public static final int PLINFO_PROF_LINE_OFF_Y	= 20;
	// 仲間リスト
	public static final int PLIST_COL_NUM			= 4;		// 各行の仲間数
	public static final int PLIST_LINE_OFF_X		= 2;		// 仲間リストの列間
	public static final int PLIST_LINE_OFF_Y		= 8;		// 仲間リストの行間
	public static final int PLIST_FACE_OFF_X		= 2;		// 仲間画像のXオフセット
	public static final int PLIST_FACE_OFF_Y		= 6;		// 仲間画像のYオフセット

	/**
	 * Last drag y sample; 0 means no sample yet, so the next move measures from the drag start
	 * instead.
	 */
	private float m_scrollPrevY;
	// スクロール制限
	private static final int PLIST_LINE_H = 104;// リストの1行の高さ
	/**
	 * m_ListLineNo is the top row for the current scroll offset; m_preListLineNo is the row the
	 * loaded texture window was last built for.
	 */
	private int m_ListLineNo;					// リストのprevの一番上の行№
	private int m_preListLineNo;				// リストのpreの一番上の行№
	
	private static final int PLIST_LINE_MIN	= 3;	// リストの最小行数
	/**
	 * Slots kept loaded below the top row, 20 being five rows of four; lists at or under this size
	 * never trigger windowed reloading.
	 */
	private static final int PLIST_LOAD_NUM	= 20;	// 事前読み込み数
	
	/**
	 * Rows loaded above the top visible row; rows below are covered by PLIST_LOAD_NUM.
	 */
	private static final int PLIST_LOAD_LINE_UP	= 2;	// 事前読み込み行数（上）
	private static final int PLIST_LOAD_LINE_DW	= 2;	// 事前読み込み行数（下）
	/**
	 * Size of the touch area that scrolls or selects, measured from the left and top edges of the
	 * first list icon.
	 */
	private static final int SCROLL_W		= 390;
	private static final int SCROLL_H		= 310;		// スクロール範囲
	
	// 情報表示の初期位置
	public static final int PLINFO_FACE_OFF_X_L		= 0;
	public static final int PLINFO_FACE_OFF_Y		= 40;
	public static final int PLINFO_FACE_OFF_X_P		= -20;
	public static final int PLINFO_FACE2TXT_OFF_X_L	= -66;
	public static final int PLINFO_FACE2TXT_OFF_X_P	= -46;
	public static final int PLINFO_FACE2TXT_OFF_Y	= 166;
	
	// 広告初期配置
	private static final int AD_OFFSET_Y			= 34;
	
	//
	private int[] m_iiBG;
	/**
	 * Sprite ids per direction for the fixed parts of the screen; -1 means not yet registered.
	 */
	private int[] m_iiListBG;
	private int[] m_iiInfoBG;
	private int[] m_iiStartBtn;
	private int[] m_iiBackBtn;
	//
	private int[] m_iiInfoFace;			// プレイヤー顔画像
	private int[] m_iiInfoName;			// プレイヤー名
	/**
	 * Sized (6-1)*512+1 = 2561 per direction, while initRegistImages and updateInfo use indexes
	 * 0..PROF_TEXT_LINE_NUM-1.
	 */
	private int[][] m_iiInfoText;			// プレイヤープロフィール
	//
	private int[][] m_iiListP;			// プレイヤー画像Index
	private int[][] m_iiListPFrame;		// プレイヤー選択時フレーム
	//
	private CGRect[] m_rcBG;
	private CGRect[] m_rcListBG;
	private CGRect[] m_rcStartBtn;
	private CGRect[] m_rcBackBtn;
	private CGRect[] m_rcInfoBG;
	private CGRect[] m_rcInfoFace;
	private CGRect[] m_rcListFace;		// リスト顔画像
	//
	private float[] m_scrollBaseY;	// 次に見えるリスト上端アイコンY座標
	/**
	 * Largest allowed m_scrollBaseY, set by initScroll.
	 */
	private int[] m_scrolMaxY;		// 最下段の座標
	//
	private int[][] m_iiMask;
	//
	private int m_SelPNo = 0;			// 選択されている仲間№
	
	
	// 現在ロードした仲間キャラリスト
	private ArrayList<ComPlayer> m_CharaList;   // キャラ格納リスト
	private Vector<Integer> m_CharaIdList;  //キャラID格納リスト
	
	//
	private Paint m_paintTextM;
	private Paint m_paintTextS;
	// スクロールのON/OFF
	private boolean m_scrollList;
	// スクロール中かのON/OFF
	private boolean m_scrolling;
	/**
	 * Number of list slots with textures and sprites: a multiple of 4 from COMP_MIN to COMP_MAX,
	 * so slots past the character count show a placeholder.
	 */
	private int m_nComPMax;
	private int m_nPListLineNum;
	/**
	 * Loading display whose images initRegistImages registers and onDestroy releases.
	 */
	public GSubLoadingDisp m_GSubLoadingDisp;
	
	/**
	 * Restarts the machine at the first loading state and clears every sprite, so re-entering the
	 * screen reloads data and re-registers images.
	 */
	private void subPhaseReset() {
		m_subphase = PSPH_INITCOMDATA;
		m_Mj.m_SpriteMg.ClearAll();
		m_scrolling = false;
	}
	/**
	 * Only allocates arrays and paints; sprite ids stay -1 until RegistBusyIconImages and
	 * initRegistImages run from the frame loop.
	 */
	public PlayerSelectPhase( Srjmj mj ) {
		super(mj);
		m_subphase = PSPH_INITCOMDATA;
		m_cmd = CMD_NONE;
		m_cmdsub = 0;
		m_onTouchid = -1;
		m_idSpr = new int[2][SPR_NUM];
		m_fLoadImage = false;
		m_rcBG = new CGRect[2];
		m_rcListBG = new CGRect[2];
		m_rcStartBtn = new CGRect[2];
		m_rcInfoBG = new CGRect[DISP_DIR_NUM];
		m_rcInfoFace = new CGRect[2];
		m_rcListFace = new CGRect[DISP_DIR_NUM];
		m_rcBackBtn = new CGRect[DISP_DIR_NUM];
		 
		m_iiBG = new int[DISP_DIR_NUM];
		m_iiListBG = new int[DISP_DIR_NUM];
		m_iiInfoBG = new int[DISP_DIR_NUM];
		m_iiStartBtn = new int[DISP_DIR_NUM];
		m_iiBackBtn = new int[DISP_DIR_NUM];
		 
		m_iiInfoFace = new int[DISP_DIR_NUM];
		m_iiInfoName = new int[DISP_DIR_NUM];
		// Each direction gets (PROF_TEXT_LINE_NUM-1)*COMP_MAX+1 = 2561 entries.
		m_iiInfoText = new int[DISP_DIR_NUM][(PROF_TEXT_LINE_NUM - 1) * COMP_MAX + 1];
		 
		m_iiListP = new int[DISP_DIR_NUM][COMP_MAX];
		m_iiListPFrame = new int[DISP_DIR_NUM][SEL_NUM_MAX];
		 
		m_scrollBaseY    = new float[DISP_DIR_NUM];
		m_scrolMaxY    = new int[DISP_DIR_NUM];
		 
		// Index 0 is the 800x480 layout and index 1 the 480x800 layout, as set by setDrawPartsPos.
		for (int dir=0; dir<DISP_DIR_NUM; dir++) {
			m_rcBG[dir] = new CGRect();
			m_rcListBG[dir] = new CGRect();
			m_rcStartBtn[dir] = new CGRect();
			m_rcBackBtn[dir] = new CGRect();
			m_rcInfoBG[dir] = new CGRect();
			m_rcInfoFace[dir] = new CGRect();
			m_rcListFace[dir] = new CGRect();
			 
			// Info face and list icon sizes are fixed here, and setDrawPartsPos derives their
			// positions from them.
			m_rcInfoFace[dir].size.width = 256;
			m_rcInfoFace[dir].size.height = 256;
			m_rcListFace[dir].size.width = 96;
			m_rcListFace[dir].size.height = 96;
			 
			m_iiBG[dir] = -1;
			m_iiListBG[dir] = -1;
			m_iiInfoBG[dir] = -1;
			m_iiStartBtn[dir] = -1;
			m_iiBackBtn[dir] = -1;
			m_iiInfoFace[dir] = -1;
			m_iiInfoName[dir] = -1;
	        for ( int no=0; no<m_iiInfoText[dir].length; no++) {
	        	m_iiInfoText[dir][no] = -1;
	        }
	        for ( int no=0; no<m_iiListP[dir].length; no++) {
	        	m_iiListP[dir][no] = -1;
	        }
	        for ( int no=0; no<m_iiListPFrame[dir].length; no++) {
	        	m_iiListPFrame[dir][no] = -1;
	        }
		}
		 
		 
		m_iiMask = new int[2][4];
		 
		m_CharaList = new ArrayList<ComPlayer>();
		m_CharaIdList = new Vector<Integer>();
		 
		m_paintTextM = new Paint();
		m_paintTextS = new Paint();
		 
		m_SelPNo = 0;
		
		// Placeholder until initScroll computes the real row count from m_nComPMax.
		m_nPListLineNum = SEL_NUM_MAX;
		
		m_scrollList = false;
		m_scrolling = false;
		
		
		// Created with m_Mj, so MainPhase and its GameMain must exist before this phase is built.
		m_GSubLoadingDisp = new GSubLoadingDisp(mj, m_Mj.m_MainPhase.m_GameMain);
	}
	
	/**
	 * Runs one step per frame and returns true once the phase has ended; a nonzero phase argument
	 * while in PSPH_MAIN abandons the screen at once through subPhaseReset.
	 */
	public boolean onPlayerSelectPhase(int phase) {
		switch( m_subphase ) {
		case PSPH_INITCOMDATA:// 仲間情報の初期化
			// Analyticsの報告
			m_Mj.m_MyAnalytics.passingFirstLoging("CharaSelect");
			// Busy sprites must exist before showSprAll and ChangeBusyIcon use their ids.
			RegistBusyIconImages();// busyicon読み込み
			showSprAll(true);
			ResetBusyIcon();
			// Seeds the 125 ms pacing for ChangeBusyIcon.
			m_time = System.currentTimeMillis();
			// Prepares ComPDoc and its list of new player files before the three loaders below
			// run.
			m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
			m_Mj.m_ComPDoc.setNewComPlayerFileList();
			m_subphase++;
			m_read_target = 0;
			// Loading starts only after this fade, since PSPH_LOADCOMDATA skips frames while a
			// fade runs.
			m_Mj.FadeStart(1);
			break;
		case PSPH_LOADCOMDATA:
			ChangeBusyIcon();
			if(m_Mj.isFade())
				break;
			try {
				// Loads one entry per frame so the busy icon keeps moving; true means an entry was
				// read and more may follow, false moves to the next stage.
				boolean comp = m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, m_read_target);
				if(comp){
					m_read_target++;
				}else{
					m_subphase = PSPH_LOADUSERDATA;
					m_read_target = 0;
				}
			} catch (IOException e) {
				m_subphase = PSPH_ERR_DLG_SHOW;
			}
			break;
		case PSPH_LOADUSERDATA:
			// ユーザーデータの読み込み
			ChangeBusyIcon();
			try {
				boolean comp = m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, m_read_target);
				if(comp){
					m_read_target++;
				}else{
					m_read_target = 0;
					m_subphase = PSPH_LOADNEWCOMDATA;
				}
			} catch (IOException e) {
				m_subphase = PSPH_ERR_DLG_SHOW;
			}
			break;
		case PSPH_LOADNEWCOMDATA:
			// 新規/エラーで初期化したcomplayerデータ読み込み
			ChangeBusyIcon();
			try {
				boolean comp = m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, m_read_target);
				if(comp){
					m_read_target++;
				}else{
					// Once all data is in, the user type saved in settings becomes the current
					// user player before the screen is built.
					int ct = m_Mj.m_MJSetting.getUserType();
					m_Mj.setUserPCur(ct);
					m_subphase = PSPH_INIT;
					m_Mj.FadeStart(2);
				}
			} catch (IOException e) {
				m_subphase = PSPH_ERR_DLG_SHOW;
			}
			break;
			
		case PSPH_INIT:
			if(m_Mj.isFade())
				break;
			// Hides the busy screen before the selection sprites are registered over it.
			showSprAll(false); 
			 
			 
			// 背景画像の読み込み
	        m_Mj.m_MJImageMg.LoadPlayerSelectImage(m_Mj.m_SpriteMg.m_gl);
	        // 画像の割り当て
	        initRegistImages();
	        // initLoadComP clears m_fLoadImage and resets the rows and selection, so the list
	        // textures are rebuilt here each time the screen opens.
	        initLoadComP();
			if(!m_fLoadImage || m_Mj.m_ComPDoc.getRemoveComPlayerFlag()){
				if(m_divideload){
					loadComP( true );
				}else{
					// PlayerListの読み込み
					loadComPAll();
				}
			}
			// Must follow list loading, since it looks the saved id up in m_CharaIdList, and
			// initScroll needs m_nComPMax from setComPMax.
			initSelIndex();
			initScroll();
			m_TermCode = TERM_NONE;
			// Loads the selected slot's textures when it is outside the loaded window, before
			// updateInfo points the info sprites at them.
			updateSelImage(); 
			updateInfo();
			updateSelFrame();  
			 

			// The ad position is refreshed here and again every PSPH_MAIN frame.
			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset();
			m_Mj.m_AdManager.showAd();
			 
			m_Mj.FadeStart(1);
			m_subphase = PSPH_FADEIN;
			break;

		case PSPH_FADEIN:
			// フェードイン
			if( !m_Mj.isFade() ) {
	 			m_subphase = PSPH_MAIN;
			}
			break;

		case PSPH_MAIN:
			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset();
			m_Mj.m_AdManager.showAd();
			// In windowed mode, a change of top row moves to PSPH_LOADING for one frame to reload
			// the window.
			if(m_divideload) {
				if(checkLoadImage()) {
					m_subphase = PSPH_LOADING;
				}
			}
			
			// A nonzero phase from the caller means leave now, without the fade or texture freeing
			// done in PSPH_END.
			if (phase != 0) {
				subPhaseReset();
	 			return true;
			}
			switch (m_cmd) {
			case CMD_EXEC: // 戦闘開始
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				m_subphase = PSPH_FADEOUT;
				// Flares the touched start button sprite and both info faces, then plays a fixed
				// voice line on a worker thread so the frame loop does not wait on audio.
				SetImageFlare(m_onTouchid,8,4,500);
				 
				for (int i=0; i<2; i++) {
					SetImageFlare(m_iiInfoFace[i],8,8,1000);
				}
				 
				// ボイス再生
				new Thread(new Runnable() {
					public void run() {
						playVoice(false);
					}
				}).start();
				break;
	 				 
			case CMD_BACK:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				m_TermCode = TERM_BACK;
	 			m_subphase = PSPH_FADEOUT;
	 			// Flares the back button in both directions before fading out.
	 			for(int i = 0; i < 2; i++){
		 			SetImageFlare(m_iiBackBtn[i],8,4,500);
	 			}
	 			break;
			 
			case CMD_SELECT:
				{
					// Both info and frame are refreshed even when the same icon is touched again,
					// and a random voice line plays.
					if (m_SelPNo != m_cmdsub) {
						if(Srjmj.isDebug()){
							Log.v("DEBUG","idx="+m_cmdsub);
						}
						m_SelPNo = m_cmdsub;
					}
					updateInfo();
					updateSelFrame();
					 
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					// ボイス再生
					new Thread(new Runnable() {
						public void run() {
							playVoice(true);
						}
					}).start();
				}
				break;
			}
			m_cmd = CMD_NONE;
	 		break;
	 		 
	 	// Loads the slots that have entered the window, frees those that left, then records the
	 	// row so checkLoadImage stops firing until the list scrolls again.
	 	case PSPH_LOADING:
	 			loadComP(false);
	 			freeComP();
	 			m_preListLineNo = m_ListLineNo;
	 			m_subphase = PSPH_MAIN;
	 			break;
	 		 
	 	// Picks the fade from m_TermCode: 5 when a character was chosen, 2 when backing out.
	 	case PSPH_FADEOUT:
	 			{
	 				switch (m_TermCode) {
	 				case TERM_NONE:
	 					{
	 						m_Mj.FadeStart( 5 );
	 					}
	 					break;
	 				 
	 				case TERM_BACK:
	 					{
	 						m_Mj.FadeStart(2);
	 					}
	 					break;
	 				}
	 				m_subphase = PSPH_END;
	 			}
	 			break;
		// Waits until the fade ends, or FadeStop cuts it short, before saving the choice and
		// freeing resources.
		case PSPH_END:
			if (!m_Mj.isFade()) {
				if (m_TermCode == TERM_NONE) {
					// m_SelPNo is an index, so the id comes from the parallel id list; the setting
					// is written only when it differs from the saved user_type, whose default is
					// 1.
					int ct = m_CharaIdList.get(m_SelPNo).intValue();
					if (ct != m_Mj.m_MJSetting.getInt("user_type", 1)) {
						m_Mj.m_MJSetting.saveInt("user_type", ct);
						m_Mj.setUserPCur(ct);
					}
				}
				// Both exits lead to the COM selection phase, which is told not to start its own
				// BGM.
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
				m_Mj.m_MainPhase.m_ComSelectPhase.m_NotStartBgm = true;
				subPhaseReset();
				// Textures are freed after subPhaseReset cleared the sprites, then the screen
				// images are released.
				freeComPAll();
				m_Mj.m_MJImageMg.FreePlayerSelectImage(m_Mj.m_SpriteMg.m_gl);
				return true;
			}
			break;
		case PSPH_ERR_DLG_SHOW:
			// Dialogs must be built on the UI thread, so this is posted there and the machine
			// waits in PSPH_ERR_DLG_WAIT.
			m_Mj.runOnUiThread(new Runnable() {
				public void run() {
					CreateLoadAlertDialog();
				}
			});
			m_subphase = PSPH_ERR_DLG_WAIT;
			break;
			// 待つ
		case PSPH_ERR_DLG_WAIT:
			break;
		}
		return false;
	}
	 
	/**
	 * Computes every rectangle for both directions. Landscape: the list background x is 800/4-5 =
	 * 195 and the start button lands at (400+200+(200-128)/2, 480-(60+16)) = (636, 404), moved 20
	 * right when an ad is active. Portrait: it lands at (240+(240-128)/2-22, 800-60-35) = (274,
	 * 705), but no lower than 10 above the back button.
	 */
	public void setDrawPartsPos() {
		 
		for (int dir=0; dir<DISP_DIR_NUM; dir++) {
			try{
	 			m_rcListBG[dir].size.width = 394;
	 			m_rcListBG[dir].size.height = 312; 
				m_rcInfoBG[dir].size.width = 394; 
				
				m_rcInfoBG[dir].size.height = 186; 
	 			m_rcStartBtn[dir].size.width = 128;
	 			m_rcStartBtn[dir].size.height = 60; 
	 			m_rcBackBtn[dir].size.width = 50; 
	 			m_rcBackBtn[dir].size.height = 50; 
				if (dir == 0) {
					//
					m_rcBG[dir].size.width = 800;
					m_rcBG[dir].size.height = 480;
					// リスト背景位置
					m_rcListBG[dir].origin.x = m_rcBG[dir].size.width/4-5;//5はサイズ調節
					m_rcListBG[dir].origin.y = 20;
					//情報背景位置
					m_rcInfoBG[dir].origin.x = -(m_rcBG[dir].size.width/4);  
					m_rcInfoBG[dir].origin.y = -70;
					// START
					int x = m_rcBG[dir].size.width/2 + m_rcBG[dir].size.width/4 + (m_rcBG[dir].size.width/4-m_rcStartBtn[dir].size.width)/2; 
					int y = m_rcBG[dir].size.height-(m_rcStartBtn[dir].size.height+16); 
					if(m_Mj.m_AdManager.isActAd()) x+=20;
		 			m_rcStartBtn[dir].origin.x = x;
		 			m_rcStartBtn[dir].origin.y = y; 
		 			m_rcBackBtn[dir].origin.x = 12; 
		 			m_rcBackBtn[dir].origin.y = 422; 
				} else {
					//	
					m_rcBG[dir].size.width = 480;
					m_rcBG[dir].size.height = 800;
					
					// リスト背景位置
					m_rcListBG[dir].origin.x = 0;
					m_rcListBG[dir].origin.y = -(m_rcListBG[dir].size.height/2-56);
					//情報背景位置
					m_rcInfoBG[dir].origin.x = 0;
					m_rcInfoBG[dir].origin.y = (m_rcInfoBG[dir].size.height/2+54);
					 
					// START
					m_Mj.isTablet();
					int x = m_rcBG[dir].size.width/2 + (m_rcBG[dir].size.width/2-m_rcStartBtn[dir].size.width)/2-22;
					int y = m_rcBG[dir].size.height-m_rcStartBtn[dir].size.height-35;
					int y2;
					y2 = m_Mj.getBackBtnOffsetY(false) - 10;
					if(y>y2) y = y2;
		 			m_rcStartBtn[dir].origin.x = x;
		 			m_rcStartBtn[dir].origin.y = y; 
		 			m_rcBackBtn[dir].origin.x = 4; 
		 			m_rcBackBtn[dir].origin.x = 4; 
		 			m_rcBackBtn[dir].origin.y = m_Mj.getBackBtnOffsetY(false); 
	            }
				 
				m_rcBG[dir].origin.x = 0;
				m_rcBG[dir].origin.y = 0;
				 
				// Places the first list icon at the top-left of the list background: landscape x =
				// 195-(197-48)+2 = 48 and y = 20+(156-48)-6 = 122.
				m_rcListFace[dir].origin.x = m_rcListBG[dir].origin.x-(m_rcListBG[dir].size.width/2 - m_rcListFace[dir].size.width/2 ) + PLIST_FACE_OFF_X;
				m_rcListFace[dir].origin.y = m_rcListBG[dir].origin.y+(m_rcListBG[dir].size.height/2 - m_rcListFace[dir].size.height/2) - PLIST_FACE_OFF_Y;
				 
				 
				// Landscape info face x = -200-197+128+0 = -269, y = -70+40 = -30.
				m_rcInfoFace[dir].origin.x = m_rcInfoBG[dir].origin.x - m_rcInfoBG[dir].size.width/2+m_rcInfoFace[dir].size.width/2+(dir==0?PLINFO_FACE_OFF_X_L:PLINFO_FACE_OFF_X_P);
				m_rcInfoFace[dir].origin.y = m_rcInfoBG[dir].origin.y+PLINFO_FACE_OFF_Y;
			}catch(Exception e) {
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
				return;
			}
		}
	}
	
	/**
	 * Rebuilds both player lists from ComPDoc and creates textures for every slot up to
	 * m_nComPMax; slots past the character count get the placeholder picture and blank text.
	 */
	public boolean loadComPAll() {
		m_CharaList.clear();            // キャラリストクリア
		m_CharaIdList.removeAllElements();                // キャラIDリストクリア
		ArrayList<ComPlayer> UserList = m_Mj.m_ComPDoc.getUserPlayerList();
		ArrayList<ComPlayer> ComPList = m_Mj.m_ComPDoc.getComPlayerList();
		for(int i=0;i < UserList.size();++i){
			m_CharaList.add(UserList.get(i));
			String id = UserList.get(i).getId();
			// Integer.valueOf throws NumberFormatException when an id string is not a decimal
			// number.
			m_CharaIdList.add(Integer.valueOf(id));
		}
		for(int i=0;i < ComPList.size();++i){
			m_CharaList.add(ComPList.get(i));
			String id = ComPList.get(i).getId();
			m_CharaIdList.add(Integer.valueOf(id));
		}
	
		m_paintTextM.setAntiAlias(true);
		m_paintTextM.setTextSize(18);
		m_paintTextM.setColor(Color.WHITE);
	
		m_paintTextS.setAntiAlias(true);
		m_paintTextS.setTextSize(16);
		m_paintTextS.setColor(Color.WHITE);
	
		// Must run after the lists are filled, because the slot count comes from
		// m_CharaList.size().
		setComPMax();
		  
		// 表示数分読み込み
		for(int c_id=0; c_id < m_nComPMax;c_id++){

			String name;
			String file; 
			String smallface;
			String prof; 
			if(c_id < m_CharaIdList.size()){
				ComPlayer comp = getComPlayerListIndex(c_id);
		
				name = comp.getName();
				prof = comp.getProfile();
				file = comp.getImageName(0);
				smallface = comp.getImageName(2);	
			}else{    // 空き枠
				file = "";       
				smallface = "";  
				 
				name = "　";
				prof = "　";
			}

			int id;
	
			// 立ち絵          
			id = c_id + 4934; 
			// When the image file fails to load, a resource face is used so the slot still has a
			// texture.
			if(!"".equals(file)){
				try{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, file, id);
				}catch(Exception e){
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					// フォルダーからの読み込みに失敗した場合、recからデフォルトの顔画像を読み込む
					LoadImageRes( R.drawable.pface_m, id );
				}
			}else{
				// 準備中画像を挿入
				LoadImageRes( R.drawable.comsel_comingsoon, id );
			}
	            
	
			// 顔アイコン
			 
			id = c_id +  5446;
			if(!"".equals(smallface)){
				try{
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, smallface, id);
				}catch(Exception e){
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					// フォルダーからの読み込みに失敗した場合、recからデフォルトの顔画像を読み込む
					LoadImageRes( R.drawable.pface_s, id );
				}
			}else{
				// 準備中画像を挿入
				LoadImageRes( R.drawable.comsel_comingsoon, id );
			}
	        
			// 名前
			id = c_id +  5958;
			try{
				m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, id);
			}catch(Exception e){
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
			}
	 
			// プロファイル
			int dispNo = 0;
			// Each pass takes up to 12 characters from prof; an empty piece is drawn as a single
			// space so every line id has a texture.
			for(int i=0; i < PROF_TEXT_LINE_NUM;i++){
				id = c_id +  6470 + dispNo * COMP_MAX;
				String loadtext = "";
				if(prof.length() > PROF_TEXT_LINE_LIMIT){
					loadtext = prof.substring(0, PROF_TEXT_LINE_LIMIT);
				}else if(prof.length() > 0){
					loadtext = prof;
				}else{
					loadtext = "";
				}
					 
				try{
					m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, loadtext.length() <= 0 ? " " : loadtext , id);
				}catch(Exception e){
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
				}
				 
				// ロード文字列を削除
				prof = (loadtext.length()>0) ? (prof.length() > loadtext.length() ? prof.substring(loadtext.length()) : "" ) : "";
			    dispNo++;
			}
		}
		// Marks the list as built and clears ComPDoc's removal flag, the two values that decide a
		// rebuild in PSPH_INIT.
		m_fLoadImage = true;
		m_Mj.m_ComPDoc.setRemoveComPlayerFlag(false);
		return true;
	}
	
	/**
	 * Resets text paints, slot count, window rows and selection before a rebuild; errors are only
	 * reported.
	 */
	void initLoadComP() {
		try {
			m_paintTextM.setAntiAlias(true);
			m_paintTextM.setTextSize(18);
			m_paintTextM.setColor(Color.WHITE);
			m_paintTextS.setAntiAlias(true);
			m_paintTextS.setTextSize(16);
			m_paintTextS.setColor(Color.WHITE);
			setComPMax();
			m_preListLineNo = m_ListLineNo = 0;
			m_fLoadImage = false;
			m_SelPNo = 0;
	
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Falls back to the first entry when the saved id, default 1, is not in the list.
	 */
	void initSelIndex() {
		m_SelPNo = getCharaIndex(m_Mj.m_MJSetting.getInt("user_type", 1));
		if (m_SelPNo == -1)
			m_SelPNo = 0;
	}
	
	/**
	 * Linear search returning the first list position holding the id, or -1.
	 */
	int getCharaIndex(int id) {
		int count;
		for (count = 0; count < m_CharaIdList.size(); count++) {
			if (m_CharaIdList.get(count).intValue() == id) {
				return count;
			}
		}
		return -1;
	}
	
	/**
	 * Rounds the count up to a full row of 4 within the bounds: 5 characters give 12, 13 give 16,
	 * and 600 give 512.
	 */
	private void setComPMax(){
		int comNum;
		if(Srjmj.isDebug()&& m_scroldebug){
			comNum = m_debugscrollnum;
		}else{
			comNum = m_CharaList.size();
		}
		if(comNum < COMP_MIN){
			m_nComPMax = COMP_MIN;
		}else{
			int m = comNum % PLIST_COL_NUM;
			if(m == 0) {
				m_nComPMax = comNum;
			}else{
				m_nComPMax = comNum / PLIST_COL_NUM * PLIST_COL_NUM + PLIST_COL_NUM;
			}
		}
		if(COMP_MAX < m_nComPMax) m_nComPMax = COMP_MAX;
	}
	
	/**
	 * Loads textures for the window from getStartLoadImgIdx to getEndLoadImgIdx and shows those
	 * icons; with flag true every window slot is loaded and icons after the window are hidden,
	 * otherwise slots passed by checkPreLoadedImage are skipped.
	 */
	public boolean loadComP(boolean flag) {
		int psNo = 0, peNo = 0;
		psNo = getStartLoadImgIdx();
		peNo = getEndLoadImgIdx();
		 
		// With m_ListLineNo 3 the window is slots 4 to 32.
		for(int c_id=psNo; c_id < peNo;c_id++){ 
			if(flag || !checkPreLoadedImage(c_id)) {
				loadComPlayerImage(c_id);
			}
			for(int i=0; i < 2;i++){
				SetImageShow(m_iiListP[i][c_id], true);
			}
		}
		 
		if(flag) {
			for(int c_id=peNo; c_id < m_nComPMax;c_id++){
				for(int i=0; i < 2;i++){
					SetImageShow(m_iiListP[i][c_id], false);
				}
			}
		}
		return true;
	}
	
	/**
	 * Builds the same textures as one pass of loadComPAll for one slot, taking the data from the
	 * list position that getComPlayeridfromIdx returns for the slot number.
	 */
	private void loadComPlayerImage(int c_id) {
		String name;
		String file; 
		String smallface;
		String prof; 
		int id = getComPlayeridfromIdx(c_id);
		// A size result means no match, so the slot gets the placeholder picture and blank text.
		if(id < m_CharaIdList.size()){
			ComPlayer comp = getComPlayerListIndex(id);
			name = comp.getName();
			prof = comp.getProfile();
			file = comp.getImageName(0);
			smallface = comp.getImageName(2);
		}else{
			file = "";       
			smallface = "";
			name = "　";
			prof = "　";
		}
		
		// 立ち絵         
		id = c_id + 4934;
		if(!"".equals(file)){
			try{
	 			m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, file, id);
	 		}catch(Exception e){
	 			m_Mj.ASSERT_E(false, e);
	 			e.printStackTrace();
				// フォルダーからの読み込みに失敗した場合、recからデフォルトの顔画像を読み込む
				LoadImageRes( R.drawable.pface_m, id );
			}
	 	}else{
	 		// 準備中画像を挿入
	 		LoadImageRes( R.drawable.comsel_comingsoon, id );
	 	}
		
		// 顔アイコン
		id = c_id +  5446;
		if(!"".equals(smallface)){
			try{
	 			m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, smallface, id);
	 		}catch(Exception e){
	 			m_Mj.ASSERT_E(false, e);
	 			e.printStackTrace();
				// フォルダーからの読み込みに失敗した場合、recからデフォルトの顔画像を読み込む
				LoadImageRes( R.drawable.pface_s, id );
			}
	 	}else{
	 		// 準備中画像を挿入
	 		LoadImageRes( R.drawable.comsel_comingsoon, id );
	 	}
		
		// 名前
		id = c_id +  5958;
		try{
	 		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, id);
	 	}catch(Exception e){
	 		m_Mj.ASSERT_E(false, e);
	 		e.printStackTrace();
	    }
	
		// プロファイル
		for(int i=0;i < PROF_TEXT_LINE_NUM;i++){
			id = c_id +  6470 + i * COMP_MAX;
			String loadtext = "";
			if(prof.length() > PROF_TEXT_LINE_LIMIT){
				loadtext = prof.substring(0, PROF_TEXT_LINE_LIMIT);
			}else if(prof.length() > 0){
				loadtext = prof;
			}else{
				loadtext = "";
			}
					
			try{
				m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, loadtext.length() <= 0 ? " " : loadtext , id);
			}catch(Exception e){
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
			}
					
			// ロード文字列を削除
			prof = (loadtext.length()>0) ? (prof.length() > loadtext.length() ? prof.substring(loadtext.length()) : "" ) : "";
		}
	}
	
	/**
	 * Reports whether a slot lay in the window built for m_preListLineNo, that is rows
	 * m_preListLineNo-2 up to 20 slots past its first slot, capped at m_nComPMax.
	 */
	private boolean checkPreLoadedImage(int id) {
		int compid;
		if(id < m_CharaIdList.size()){
			compid = m_CharaIdList.get(id);
			if(m_SelPNo != compid) return true;
			 
		}
		// 先読み込み開始行
		int psl = m_preListLineNo * PLIST_COL_NUM - PLIST_LOAD_LINE_UP * PLIST_COL_NUM;
		if(psl < 0){
			psl = 0;
		}
		// 先読み込み終了行 
		int pel = m_preListLineNo * PLIST_COL_NUM + PLIST_LOAD_NUM;
		pel = (m_nComPMax < pel) ? m_nComPMax : pel;
		 
		if(psl <= id && id < pel) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when the slot lies in the current window from getStartLoadImgIdx to getEndLoadImgIdx.
	 */
	private boolean checkLoadedImage(int id) {
		int psNo = getStartLoadImgIdx();
		int peNo = getEndLoadImgIdx();
		 
		if(psNo <= id &&  id < peNo) return true;
		return false;
	}
	
	//
	private void freeComP() {
		int peNo = 0;
		int psNo = 0;
		psNo = getStartLoadImgIdx();
		if(0 < psNo && psNo < m_nComPMax-PLIST_LOAD_NUM) {
			freeComP(0, psNo);
		}
		 
		peNo = getEndLoadImgIdx();
		if(peNo < m_nComPMax) {
			freeComP(peNo, m_nComPMax);
		}
		 
	}
	
	/**
	 * Frees and hides each slot in [from, to) that checkPreLoadedImage reports, skipping the
	 * selected slot so the info panel keeps its textures.
	 */
	private void freeComP(int from, int to) {
		for(int c_id=from;;){
			if(!(c_id < to)) break;
			if(m_SelPNo != c_id) {
				if(c_id < m_CharaIdList.size() && m_SelPNo == c_id) {
					// 表示中の画像
				} else if(checkPreLoadedImage(c_id)) {
					freeComPlayerImage(c_id);
	 				for (int i = 0; i < 2; i++) {
						SetImageShow(m_iiListP[i][c_id], false);
					}
					c_id++;
	 				continue;
				}
			}
			c_id++;
		}
	}
	
	/**
	 * Frees every slot when all were loaded, otherwise only slots inside the current load window.
	 */
	void freeComPAll() {
		for(int c_id=0;;++c_id){
			if(!(c_id < m_nComPMax)) break;
			// In windowed mode slots outside the window are not freed here, since freeComP already
			// freed them when the window moved.
			if(!m_divideload || checkLoadedImage(c_id)) {
				freeComPlayerImage(c_id);
			}
		}
	}
	
	/**
	 * Frees all nine textures of a slot: picture, icon, name and six profile lines; an exception
	 * stops the remaining frees for that slot.
	 */
	private void freeComPlayerImage(int c_id){
		int id;
		try{
			// 立ち絵           
			id = c_id + 4934; 
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl,id);
			// 顔アイコン
			id = c_id +  5446;
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl,id);
			// 名前
			id = c_id +  5958;
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl,id);
			// プロファイル
			for(int i=0;i < PROF_TEXT_LINE_NUM;i++){
				id = c_id +  6470 + i * COMP_MAX;
				m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl,id);
			}
		}catch(Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	@Override
	boolean OnTouchMove(int sx, int sy, int x, int y) {
		super.OnTouchMove(sx, sy, x, y);
		if (m_subphase == PSPH_MAIN || m_subphase == PSPH_LOADING) {
			moveScrollList(sx, sy, x, y);
		}
		return true;
	}

	@Override
	boolean OnTouchUp(int x, int y, int id) {
		switch (m_subphase) {
		case PSPH_INIT:
			return true;
	 
		case PSPH_FADEIN:
			synchronized (m_Mj.lock) {
				m_Mj.FadeStop();
			}
			m_subphase = PSPH_MAIN;
			return true;
		case PSPH_MAIN:
		case PSPH_LOADING:
			synchronized (m_Mj.lock) {
				// Snaps the list to a row, under the shared lock used by the other touch handlers.
				stopScrollList(x, y);
			}
			break;
	 
		case PSPH_FADEOUT:
			synchronized (m_Mj.lock) {
				m_Mj.FadeStop();
			}
			m_subphase = PSPH_END;
			return true;
		case PSPH_END:
			synchronized (m_Mj.lock) {
				m_Mj.FadeStop();
			}
			return true;
		}
		 
		// A touch that ended a drag only clears m_scrolling, so releasing after a scroll never
		// selects an icon.
		if(m_scrolling){
			m_scrolling = false;
			return true;
		}
		 
		if (m_subphase == PSPH_MAIN) {
			// m_cmd is also read by the frame loop, and a new command is taken only when the last
			// one has been handled.
			synchronized (this) {
	 			if (m_cmd == CMD_NONE) {
					if ((m_onTouchid == id) && (id == m_iiStartBtn[0] || id == m_iiStartBtn[1])) {
						m_cmd = CMD_EXEC;
					}else if((m_onTouchid == -1) && (-1 == m_iiBackBtn[0] || -1 == m_iiBackBtn[1])){
	 					m_cmd = CMD_BACK;
	 				}else{
		 				// The back area is tested before the list, and touches outside both are
		 				// ignored.
		 				if(isTouchBackBtn(x, y)){
							m_cmd = CMD_BACK;
						}else if(isScrollTouch(x, y)){
		 					int selIdx = getTouchedListPNoidx(x, y);
		 					if(selIdx != -1){
		 						 m_cmd = CMD_SELECT;
		 						 m_cmdsub = selIdx;
		 					}
		 				}else{
		 					return true;
		 				}
		 			}
	 			}
			}
	 	}
	 
	 	return true;
	}
	
	/**
	 * In landscape the touch is converted with CnvCenterToLeftTopPoint and tested against a box
	 * around the back button, (12,422) giving x -13..87 and y 372..522; other orientations defer
	 * to m_Mj.isTouchBackBtnLB.
	 */
	boolean isTouchBackBtn(int x,int y){
		boolean ret = false;
		if(m_Mj.isLandscape()){
			// 横向きの場合だけ本当に面倒
			CGPoint p = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x, y, 0, 0, 2);
			if(m_rcBackBtn[0].origin.x-25 <= p.x && p.x <= m_rcBackBtn[0].origin.x+75
			  && m_rcBackBtn[0].origin.y-50 <= p.y && p.y <= m_rcBackBtn[0].origin.y+100){
				ret = true;
		  }
		}else{
			// 基本の座標をそのままLBにコンバート
			ret = m_Mj.isTouchBackBtnLB(x, y);	//	Tabletなどの特殊座標の場合、CnvCenterToLeftTopがうまく変換できないので無理やりうまく行く方向に。
		}
		return ret;
	}
	
	/**
	 * Rows are m_nComPMax/4, and scrolling is on only above three rows; 16 slots give 4 rows and a
	 * landscape maximum of 122 + (4-3)*104 = 226.
	 */
	private void initScroll() {
		m_scrollList = false;
		m_nPListLineNum = m_nComPMax / PLIST_COL_NUM;
		if(PLIST_LINE_MIN < m_nPListLineNum) {
			// スクロールあり
			m_scrollList = true;
		}
		// スクロール最大位置
		for(int i=0; i < 2;i++) {
			m_scrolMaxY[i] = m_rcListFace[i].origin.y + (m_nPListLineNum - PLIST_LINE_MIN) * PLIST_LINE_H;
		}
		m_scrollPrevY = 0;
	}
	
	/**
	 * Ignores drags outside the list area or smaller than the Srjmj margins, then moves both
	 * directions by the y difference from the previous sample, or from the drag start on the first
	 * sample.
	 */
	private void moveScrollList(int sx, int sy, int x, int y){
		float d;
		float absD;
		if(!m_scrollList)
			return;
		if(!isScrollTouch(x,y)) return;
		if(Math.abs(x-sx) < Srjmj.MARGIN_X && Math.abs(y-sy) < Srjmj.MARGIN_Y) return;
		if(m_scrollPrevY == 0) {
			absD = Math.abs(y - sy);
			d = y - sy;
		}else{
			absD = Math.abs(m_scrollPrevY - sy);
			d = (m_scrollPrevY - sy);
		}
		m_scrollPrevY = sy;
		 
		// A zero or negative difference raises m_scrollBaseY up to m_scrolMaxY; a positive one
		// lowers it down to the list origin.
		boolean dup = (d <= 0);
		for(int i=0; i < 2;i++) {
			if(dup) {
				m_scrollBaseY[i] += absD;
				if(m_scrolMaxY[i] < m_scrollBaseY[i]) {
					m_scrollBaseY[i] = m_scrolMaxY[i];
				}
			} else {
				m_scrollBaseY[i] -= absD; 
				if(m_scrollBaseY[i] < m_rcListFace[i].origin.y) {
					m_scrollBaseY[i] = m_rcListFace[i].origin.y;
				}
			}
			moveScrollImage(i);
		}
		// Makes the next OnTouchUp end the drag instead of selecting.
		m_scrolling = true;
	}
	
	/**
	 * Places row r of icons at m_scrollBaseY minus r*(96+8), and moves the frame sprite together
	 * with the selected icon.
	 */
	private void moveScrollImage(int i) {
		int ic = 0;
		float ty = m_scrollBaseY[i];
		for(int index=0; index < m_nComPMax; index++){
			if(index%4==0 && index!= 0){
				ty -= (m_rcListFace[i].size.height+8);
			}
			if(index < m_CharaIdList.size()) {
				if(m_SelPNo == index) {
					m_Mj.m_SpriteMg.MoveImageY(m_iiListPFrame[i][ic], ty);
					ic++;
				}
			}
			m_Mj.m_SpriteMg.MoveImageY(m_iiListP[i][index], ty);
		}
	}
	
	/**
	 * Works out the top row from the landscape offset; an offset of 230 gives 230/104 = 2, and the
	 * result differs from m_preListLineNo only when the window should move.
	 */
	private boolean checkLoadImage() {
		if(!m_scrollList) return false;
		if(m_nComPMax <= PLIST_LOAD_NUM) return false;
		m_ListLineNo = (int) (m_scrollBaseY[0] - m_rcListFace[0].origin.y);
		m_ListLineNo = Math.abs(m_ListLineNo / PLIST_LINE_H);
		if(m_preListLineNo != m_ListLineNo) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tests against a SCROLL_W by SCROLL_H area hanging down from the top-left of the first icon;
	 * in landscape x runs 0..390 and y runs -140..170, with y growing upward.
	 */
	private boolean isScrollTouch(int x, int y) {
		boolean ret;
		ret = false;
		if(m_Mj.m_fHorizon) {
			float lx = m_rcListFace[0].origin.x - m_rcListFace[0].size.width/2;
			float ty = m_rcListFace[0].origin.y + m_rcListFace[0].size.height/2;
			float rx = lx + SCROLL_W;
			float by = ty - SCROLL_H;
			if(lx <= x && x <= rx && by <= y && y <= ty) {
				ret = true;
			}
		} else {
			float lx = m_rcListFace[1].origin.x - m_rcListFace[1].size.width/2;
			float ty = m_rcListFace[1].origin.y + m_rcListFace[1].size.height/2;
			float rx = lx + SCROLL_W;
			float by = ty - SCROLL_H;
			if(lx <= x && x <= rx && by <= y && y <= ty) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Snaps each direction not already at an end to the nearest row: an offset of 150 gives row 1,
	 * and 150 is below 104+52 = 156, so it snaps to 104; an offset of 160 snaps to 208.
	 */
	private void stopScrollList(int x, int y) {
		if(!m_scrollList){
			return;
		}
		for(int i=0; i < 2;i++) {
			if((m_scrollBaseY[i] == m_rcListFace[i].origin.y)
			|| (m_scrollBaseY[i] == m_scrolMaxY[i])) {
			
			} else {
				m_ListLineNo = (int) (m_scrollBaseY[i] - m_rcListFace[i].origin.y);
				m_ListLineNo = Math.abs(m_ListLineNo / PLIST_LINE_H);
				if(m_scrollBaseY[i] < (m_rcListFace[i].origin.y + PLIST_LINE_H * m_ListLineNo + (PLIST_LINE_H/2))) {
					if(m_ListLineNo == 0) {
						m_scrollBaseY[i] = m_rcListFace[i].origin.y;
					} else {
						m_scrollBaseY[i] = m_rcListFace[i].origin.y + m_ListLineNo * PLIST_LINE_H;
					}
				} else {
					// Past the last row the base goes to m_scrolMaxY.
					if((m_nPListLineNum-1) < m_ListLineNo) { 
						m_scrollBaseY[i] = m_scrolMaxY[i];
					} else {
						m_scrollBaseY[i] = m_rcListFace[i].origin.y + ++m_ListLineNo * PLIST_LINE_H;
					}
				}
				moveScrollImage(i);
			}
		} 
		 
		// Clears the drag sample so the next drag measures from its own start.
		m_scrollPrevY = 0;
	}

	/**
	 * Partial Fisher-Yates shuffle over a copy of the id list: each pass swaps a random entry from
	 * the unchosen tail into position count, so the first SEL_NUM_MAX entries are distinct random
	 * ids. It needs at least SEL_NUM_MAX characters and otherwise returns after ASSERT.
	 */
	public void randomSel() {
		int idx;
		Vector<Integer> list;
		int count;
		// 数が足りない場合は中止
		if (m_CharaIdList.size() < SEL_NUM_MAX) {
			m_Mj.ASSERT(false);
			return;
		}
		// ランダムインデックスを作成
		list = new Vector<Integer>();
		list.setSize(m_CharaIdList.size());
		for (int i = 0; i < list.size(); i++) {
			int iChara = m_CharaIdList.get(i);
			list.set(i, iChara);
		}
		count = 0;
		for (int i = 0; i < SEL_NUM_MAX; i++) {
			int rnd = m_Mj.getRandom(list.size() - count);
			rnd += count;
			idx = list.get(rnd);
			// 入れ替え
			int iChara = list.get(count);
			list.set(count, idx);
			list.set(rnd, iChara);
	
			count++;
		}
		list.removeAllElements();
		list = null;
	
	}

	public ComPlayer getComPlayerListIndex(int idx) {
		return m_CharaList.get(idx);
	}
	
	/**
	 * Returns the first list position whose parsed id equals the argument, or m_CharaList.size()
	 * when none does.
	 */
	public int getComPlayeridfromIdx(int idx){
		int i = 0;
		for (ComPlayer comp : m_CharaList){

			if(Integer.parseInt(comp.getId()) == idx){
				return i;
			}
			i++;
			
		}
		return m_CharaList.size();
	}

	/**
	 * Picks the direction from isLandscape, then walks only the real characters in rows of four
	 * from m_scrollBaseY, returning the index of the icon whose open rectangle holds the point, or
	 * -1; empty slots never match.
	 */
	private int getTouchedListPNoidx(int x, int y) {	
	int id = -1;
	int psl;
	CGRect rect = new CGRect();
	boolean flag = m_Mj.isLandscape();
	int i;
	if(flag){
		i = 0;
	}else{
		i = 1;
	}
	psl = m_rcListFace[i].origin.x;
	int oft_y = (int)m_scrollBaseY[i];
	for(int c_id=0;c_id < m_CharaIdList.size();c_id++){
		if(c_id%4==0 && c_id!= 0){
			psl = m_rcListFace[i].origin.x;
			oft_y -= (m_rcListFace[i].size.height+8);
		}
   		rect.origin.x = psl - m_rcListFace[i].size.width / 2;
		rect.origin.y = oft_y - m_rcListFace[i].size.height / 2;
		rect.size.width = m_rcListFace[i].size.width;
		rect.size.height = m_rcListFace[i].size.height;    		
   		if ((rect.origin.x < x)
   		&&  (x < rect.origin.x + rect.size.width)
   		&&  (rect.origin.y < y)
  		&&  (y < rect.origin.y + rect.size.height)) {
   			id = c_id;
   			break;
   		} else {
   			id = -1;
   		}
   		psl += m_rcListFace[i].size.width + PLIST_FACE_OFF_X;
	}		
	return id;
	}
	
	/**
	 * Loads an Android drawable resource into the given texture id.
	 */
	private void LoadImageRes(int id, int textu) {
		m_Mj.m_MJImageMg.LoadImageRes(m_Mj.m_SpriteMg.m_gl, id, textu);
	}
	
	@SuppressWarnings("unused")
	private void LoadImageGrabRes(int id, int ptx, int pty, int ptw, int pth, int textu) {
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl, id, ptx, pty, ptw, pth, textu);
	}
	
	/**
	 * Must follow setDrawPartsPos, which it calls first. It registers every sprite for both
	 * directions, mapping index 0 to display direction 2 and index 1 to direction 1, including all
	 * COMP_MAX list icons, bound to texture 5446 + slot, whether or not the slot is used.
	 */
	public void initRegistImages() {
		setDrawPartsPos();
		int dispdir;
		for (int i = 0; i < DISP_DIR_NUM; i++) {
			// 画面座標
			if(i==0) {
				dispdir = 2;
			}else{
				dispdir = 1;
			}
			// リスト背景
			{
				int x, y, w, h;
				x = m_rcListBG[i].origin.x;                               
				y = m_rcListBG[i].origin.y;                               
				w = m_rcListBG[i].size.width;                             
				h = m_rcListBG[i].size.height; 
				m_iiListBG[i] = m_Mj.m_SpriteMg.RegistImage(4929, x, y, w, h, dispdir);
			}
			// リスト顔アイコン
			{
				int x, y, w, h;
				x  = m_rcListFace[i].origin.x;                            
				y  = m_rcListFace[i].origin.y;                            
				w  = m_rcListFace[i].size.width;                          
				h  = m_rcListFace[i].size.height; 
				// Resets the scroll to the top each time the sprites are registered.
				m_scrollBaseY[i] = y;
				// リスト顔アイコン
				for(int c_id=0; c_id < COMP_MAX; c_id++) {
					if(c_id%4 == 0 && c_id!= 0) {
						x = m_rcListFace[i].origin.x;
						y -= (m_rcListFace[i].size.height+8);
					}     
					int id = c_id + 5446;
 					m_iiListP[i][c_id] = m_Mj.m_SpriteMg.RegistImage(id, x, y, w, h, dispdir);
	        		x += m_rcListFace[i].size.width + PLIST_FACE_OFF_X;
				}
				// リストフレーム
				{
					int x1, y1, w1, h1;
					x1 = m_rcListFace[i].origin.x;                             
					y1 = m_rcListFace[i].origin.y;                             
					w1 = m_rcListFace[i].size.width;                           
					h1 = m_rcListFace[i].size.height;                          
					// Frames start hidden at the first icon's position; updateSelFrame moves and
					// shows one.
					for(int c_id=0; c_id < SEL_NUM_MAX; c_id++) {
						int id = 4928;
	 					m_iiListPFrame[i][c_id] = m_Mj.m_SpriteMg.RegistImage(id, x1, y1, w1, h1, dispdir);
		        		m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][c_id], false);
		        		x1 += m_rcListFace[i].size.width + PLIST_FACE_OFF_X;
					}
				}
			}
 			// ウィンドウの背景
	        int bgId = 0;
	        if( i == 0 )    bgId = 4926;
	        else            bgId = 4927;
	        m_iiBG[i] = m_Mj.m_SpriteMg.RegistBGImage(bgId, m_rcBG[i].origin.x, m_rcBG[i].origin.y, dispdir);
	        // 情報背景
	        {
	        	int x1, y1, w1, h1;
	        	x1 = m_rcInfoBG[i].origin.x;                            
	        	y1 = m_rcInfoBG[i].origin.y;                            
	        	w1 = m_rcInfoBG[i].size.width;                              
	        	h1 = m_rcInfoBG[i].size.height; 
	        	m_iiInfoBG[i] = m_Mj.m_SpriteMg.RegistImage(4933, x1, y1, w1, h1, dispdir);
	        }
	        // 顔画像
	        {
	        	int x1, y1, w1, h1;
	        	x1 = m_rcInfoFace[i].origin.x;                                                       
	        	y1 = m_rcInfoFace[i].origin.y;                                                       
	        	w1 = m_rcInfoFace[i].size.width;                                                     
	        	h1 = m_rcInfoFace[i].size.height; 
	        	int id = 3;
 				m_iiInfoFace[i] = m_Mj.m_SpriteMg.RegistImage(id, x1, y1, w1, h1, dispdir);
 				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], false);
				// m_pt becomes the name text's top-left: the face's top-left plus its width plus
				// the direction's offset, and 166 pixels down.
				CGPoint leftTopPoint = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, dispdir); 
				m_pt.x = leftTopPoint.x + m_rcInfoFace[i].size.width+(i==0?PLINFO_FACE2TXT_OFF_X_L:PLINFO_FACE2TXT_OFF_X_P);
				m_pt.y = leftTopPoint.y + PLINFO_FACE2TXT_OFF_Y;
			}
    		// 名前
	        {
	        	int x1, y1, w1, h1;
	        	x1 = m_pt.x;
	        	y1 = m_pt.y; 
	        	// Sizes the name and profile sprites from the slot-0 textures; updateInfo resizes
	        	// them to the selected slot later.
	        	MDGlTexture texture = m_Mj.m_MJImageMg.getTexture(5958);
    			w1 = (int)texture.width;
    			h1 = (int)texture.height;
	        	int id = 5958;
    			m_iiInfoName[i] = m_Mj.m_SpriteMg.RegistImageLT(id, x1, y1, w1, h1, dispdir);
    			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], false);
	        }
	        // プロファイル
    		{
    			int x1, y1, w1, h1;
    			x1 = m_pt.x;                             
    			y1 = m_pt.y + PLINFO_NAME2PROF_OFF_Y;                             
	         	      
				// Profile line j sits 24 + 20*j pixels below the name.
				for(int j=0; j < PROF_TEXT_LINE_NUM; j++) {
				 	int id = 6470 + j * COMP_MAX;
				 	MDGlTexture texture = m_Mj.m_MJImageMg.getTexture(id);
	    			w1 = (int)texture.width;
	    			h1 = (int)texture.height;
					m_iiInfoText[i][j] = m_Mj.m_SpriteMg.RegistImageLT(id, x1, y1, w1, h1, dispdir);
	    			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], false);
					y1 += PLINFO_PROF_LINE_OFF_Y;
				}
    		}
    		// 戦闘開始ボタン
    		m_iiStartBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(4931, m_rcStartBtn[i].origin.x, m_rcStartBtn[i].origin.y, m_rcStartBtn[i].size.width, m_rcStartBtn[i].size.height, dispdir);
    		// Start and back buttons are shown with their button behaviour turned off; touches
    		// reach them through OnTouch and OnTouchUp.
    		m_Mj.m_SpriteMg.SetImageShow(m_iiStartBtn[i], true);
    		m_Mj.m_SpriteMg.SetEnableBtn(m_iiStartBtn[i],false);
    		
			// バックボタン
			m_iiBackBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(37, m_rcBackBtn[i].origin.x, m_rcBackBtn[i].origin.y, m_rcBackBtn[i].size.width, m_rcBackBtn[i].size.height, dispdir);
			m_Mj.m_SpriteMg.SetImageShow(m_iiBackBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiBackBtn[i], false);
		}
		// The loading display registers its images after this screen's sprites.
		m_GSubLoadingDisp.RegistImages();
		// マスク画像
	    m_Mj.RegistImageMask(m_iiMask); 
	}
	
	/**
	 * Shows the icon sprite of every used slot in both directions.
	 */
	private void updateList(){
		for(int i =0; i< m_nComPMax;i++){
	 		m_Mj.m_SpriteMg.SetImageShow(m_iiListP[0][i],true);
	 		m_Mj.m_SpriteMg.SetImageShow(m_iiListP[1][i],true);
	 	}
	 }
	 
	/**
	 * When the list exceeds the 20-slot window, the selected slot may have no textures yet, so
	 * they are loaded before updateInfo shows them.
	 */
	private void updateSelImage(){
		int id;
		if(PLIST_LOAD_NUM < m_nComPMax) {
			id = m_SelPNo;
			if(!checkLoadedImage(id)) {
				loadComPlayerImage(id);
			}
		}
	}
	
 	/**
 	 * Points the name, profile and face sprites of both directions at the selected slot's textures
 	 * (5958, 6470 + line*512 and 4934 plus the index), sizes text sprites to their textures and
 	 * places them with the same offsets as initRegistImages.
 	 */
 	private void updateInfo(){
 		CGPoint leftTopPoint;	
 		if(Srjmj.isDebug()){
 			Log.d("DEBUG", "updateInfo m_SelPNo=[" + m_SelPNo + "]");
 		}
    	// 名前
 		int id = m_SelPNo + 5958;
    	for(int i=0; i < 2;i++) {
    		m_Mj.m_SpriteMg.ChangeImage(m_iiInfoName[i], id);
			MDGlTexture texture = m_Mj.m_MJImageMg.getTexture(id);
    		int w1, h1;
    		w1 = (int)texture.width;
    		h1 = (int)texture.height;
    		m_Mj.m_SpriteMg.SetImageSize(m_iiInfoName[i], w1, h1);
			int dispdir = (i==0)? 2:1;
    		leftTopPoint = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, dispdir); 
			m_pt.x = leftTopPoint.x + m_rcInfoFace[i].size.width+(i==0?PLINFO_FACE2TXT_OFF_X_L:PLINFO_FACE2TXT_OFF_X_P);
			m_pt.y = leftTopPoint.y + PLINFO_FACE2TXT_OFF_Y;
    		m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoName[i], m_pt.x, m_pt.y);
			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], true);
    	}
    	// プロファイル
   		for(int j=0; j < PROF_TEXT_LINE_NUM; j++) {
    		id = m_SelPNo + 6470 + j * COMP_MAX;
    		for(int i=0; i < 2;i++) {
    			m_Mj.m_SpriteMg.ChangeImage(m_iiInfoText[i][j], id);
    			MDGlTexture texture = m_Mj.m_MJImageMg.getTexture(id);
    			int w1, h1;
    			w1 = (int)texture.width;
    			h1 = (int)texture.height;
    			m_Mj.m_SpriteMg.SetImageSize(m_iiInfoText[i][j], w1, h1);
				int dispdir = (i==0)? 2:1;
				leftTopPoint = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, dispdir); 
				m_pt.x = leftTopPoint.x + m_rcInfoFace[i].size.width+(i==0?PLINFO_FACE2TXT_OFF_X_L:PLINFO_FACE2TXT_OFF_X_P);
				m_pt.y = leftTopPoint.y + PLINFO_FACE2TXT_OFF_Y;
    			m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoText[i][j], m_pt.x,  m_pt.y + PLINFO_NAME2PROF_OFF_Y + j * PLINFO_PROF_LINE_OFF_Y);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], true);
			}
    	}
    	// 顔画像
    	id = m_SelPNo + 4934;
   		for(int i=0; i < 2;i++) {
    		m_Mj.m_SpriteMg.ChangeImage(m_iiInfoFace[i], id);
    		m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], true);
		}
	}
	// 選択フレーム更新
	private void updateSelFrame() {
		int y, selListLineNum;
		for(int i=0; i < 2;i++) {
			for(int j = 0;j < m_iiListPFrame[i].length;j++){
				if(m_iiListPFrame[i][j] != -1)
					m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][j],false);
			}
			int x = m_rcListFace[i].origin.x;
			y = (int)m_scrollBaseY[i];
			selListLineNum = 0;
			for(int c_id=0;c_id < m_CharaIdList.size();c_id++){
				if(c_id%4==0 && c_id!= 0){
					x = m_rcListFace[i].origin.x;
					y -= (m_rcListFace[i].size.height+8);
				}
				if(m_SelPNo == c_id) {
					m_Mj.m_SpriteMg.ChangeImage(m_iiListPFrame[i][selListLineNum], 4928);
					m_Mj.m_SpriteMg.MoveImage(m_iiListPFrame[i][selListLineNum], x, y);
					m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i][selListLineNum], true);
					selListLineNum++;
				}
				x += m_rcListFace[i].size.width + PLIST_FACE_OFF_X;
			}
		}
	}

	@Override
	public boolean OnKeyEvent(KeyEvent event){
		switch(m_subphase){
			case PSPH_MAIN:
	 			switch(event.getAction()){
	 			case KeyEvent.ACTION_DOWN:
	 				switch(event.getKeyCode()){
	 				case KeyEvent.KEYCODE_BACK:
	     	 			m_TermCode = TERM_BACK;
	     	 			m_subphase = PSPH_FADEOUT;
	     	 			return true;
	     			}
	     			break;
	     		}
	     	break;
		}
		return super.OnKeyEvent(event);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
	    item.getItemId();
	    return true;
	}
	
/////////////////////////////////////////////////////////////////
	public void RegistBusyIconImages(){

		for ( int i=0; i < DISP_DIR_NUM; i++ ) {
			int x, y, dispdir;

			// 背景
			if( i == 1 ) {
				dispdir = 2;
				m_idSpr[i][SPR_BG] = RegistImageLT( 0, 0.0F, 0.0F, 800, 480, 2 );
				SetImageScale( m_idSpr[i][SPR_BG], 200.0F, 120.0F );
			} else {
				dispdir = 1;
				m_idSpr[i][SPR_BG] = RegistImageLT( 0, 0.0F, 0.0F, 480, 800, 1 );
				SetImageScale( m_idSpr[i][SPR_BG], 120.0F, 200.0F );
			}
			SetImageShow( m_idSpr[i][SPR_BG], false );

			// ビジーアイコン
			if( i == 1 ) {
				x = 384;             y = 316;
			} else {
				x = 224;             y = 636;
			}
			m_idSpr[i][SPR_ICON] = RegistImageLT( 170, x, y, SPR_ICON_W, SPR_ICON_H, dispdir );
			SetImageShow( m_idSpr[i][SPR_ICON], false );

			// ロード中表示
			if( i == 1 ) {
				x = 272;             y = 348;
			} else {
				x = 112;             y = 668;
			}
			m_idSpr[i][SPR_LOAD] = RegistImageLT( 168, x, y, SPR_LOAD_W, SPR_LOAD_H, dispdir );
			SetImageShow( m_idSpr[i][SPR_LOAD], false );
		}

	}

	/**
	 * m_cnt counts every call, but the frame changes at most once per 125 ms; ids run up from 170,
	 * and after ICON_NUM frames, id 177, it wraps back to 170 and frame 1.
	 */
	public boolean ChangeBusyIcon(){
		int id;
		m_cnt++;

		if(System.currentTimeMillis() - m_time < 125) return false;
		m_time = System.currentTimeMillis();
		if(m_iconno == ICON_NUM) {
	 		m_iconno = 1;
	 		id = 170;
		} else {
			id = m_PresentIcon + 1;
			m_iconno += 1;
		}

		for(int i=0; i<2; i++){
			ChangeImage(m_idSpr[i][SPR_ICON], id);
		}
		m_PresentIcon = id;

		return true;
	}

	/**
	 * Must run before the first ChangeBusyIcon so frames start at texture 170.
	 */
	public void ResetBusyIcon(){
		m_iconno = 1;
		m_PresentIcon = 170;
		m_cnt = 0;

	}

	/**
	 * Shows or hides all busy sprites of both directions.
	 */
	public void showSprAll( boolean en ) {

		for (int dispdir=0; dispdir<2; dispdir++) {
			for ( int i=0; i< SPR_NUM; i++ ){
				SetImageShow(m_idSpr[dispdir][i], en);
			}
		}
	}
	
    /**
     * Acts only while the error dialog is pending: it treats the error as a back exit and stops
     * any fade so PSPH_END finishes on the next frame.
     */
    public void OnAlertDialogOK() {
		if(m_subphase == PSPH_ERR_DLG_WAIT) {
			m_TermCode = TERM_BACK;
			m_subphase = PSPH_END;
			if(m_Mj.isFade()) {
				m_Mj.FadeStop();
			}
		}
    }
    
	public void OnAlertDialogCancel() {
    }
	
	private void CreateLoadAlertDialog() {
		String title   = "プレイヤー情報読み込み失敗";
		// Tells the user that loading the player data failed and asks them to free memory by
		// closing other applications.
		String message = "プレイヤー情報の読み込みに失敗しました。\n他のアプリケーションを終了させるなどしてメモリを確保してください。";
		String button  = "OK";
		m_Mj.createAlertDialog(title, message, android.R.drawable.ic_dialog_alert, button);
	}

	void playVoice(boolean isRandom){
		int line;
		if(isRandom){
			line = 6+(m_Mj.getRandom(5)); // 6, 7, 8, 9, 10
		}else{
			line = 6;
		}		
		String file = m_CharaList.get(m_SelPNo).getVoiceFilename(line); // ボイスファイル名を取得
		m_Mj.m_MainPhase.m_SoundManager.playVoice(file);
	}
	
	/**
	 * Remembers the touched sprite only in PSPH_MAIN, so a press that began during a fade cannot
	 * start the game.
	 */
	boolean OnTouch(int x, int y, int id) {
		if(m_subphase != PSPH_MAIN) {
			m_onTouchid = -1;
		} else {
			m_onTouchid = id;
		}
		return true;
	}

	/**
	 * Repeats setDrawPartsPos's button formulas, moves the button sprites that have been
	 * registered, and hides an active ad.
	 */
	void onConfigurationChanged() {
		int x, y, y2;
		for(int i=0; i < 2;i++) {
			if(i==0) {
				x = m_rcBG[i].size.width/2 + m_rcBG[i].size.width/4 + (m_rcBG[i].size.width/4-m_rcStartBtn[i].size.width)/2; 
				y = m_rcBG[i].size.height-(m_rcStartBtn[i].size.height+16); 
				if(m_Mj.m_AdManager.isActAd()) x+=20;
	 			m_rcStartBtn[i].origin.x = x;
	 			m_rcStartBtn[i].origin.y = y; 
	 			m_rcBackBtn[i].origin.x = 12; 
	 			m_rcBackBtn[i].origin.y = 422; 
			}else{
				x = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/2-m_rcStartBtn[i].size.width)/2-22;
				y = m_rcBG[i].size.height-m_rcStartBtn[i].size.height-35;
				y2 = m_Mj.getBackBtnOffsetY(false) - 10;
				if(y>y2) y = y2;
	 			m_rcStartBtn[i].origin.x = x;
	 			m_rcStartBtn[i].origin.y = y; 
	 			m_rcBackBtn[i].origin.x = 4; 
	 			m_rcBackBtn[i].origin.y = m_Mj.getBackBtnOffsetY(false); 
			}
			if(-1 != m_iiStartBtn[i]) {
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiStartBtn[i], 	m_rcStartBtn[i].origin.x, m_rcStartBtn[i].origin.y);
			}
			if(-1 != m_iiBackBtn[i]) {
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiBackBtn[i], 	m_rcBackBtn[i].origin.x, m_rcBackBtn[i].origin.y);
			}
		}
		if(m_Mj.m_AdManager.isActAd()) {
			m_Mj.m_AdManager.hideAd();
		}
	}
	
	@Override
	void onDestroy(){
		super.onDestroy();
        // Releases the loading display once, and the null check makes a second call do nothing.
        if(null != m_GSubLoadingDisp){
            m_GSubLoadingDisp.onDestroy();
            m_GSubLoadingDisp = null;
        }
	}

	/**
	 * Clears the flag that PSPH_INIT checks before building the list textures.
	 */
	public void initLoadImage() {
		m_fLoadImage = false;
	}
	
	/**
	 * End of the loaded window, 20 slots past the top row's first slot; row 3 gives 32, capped at
	 * m_nComPMax.
	 */
	private int getEndLoadImgIdx() {
		int peNo = m_ListLineNo * PLIST_COL_NUM + PLIST_LOAD_NUM;
		peNo = (m_nComPMax < peNo) ? m_nComPMax : peNo;
		return peNo;
	}
	
	/**
	 * Start of the loaded window, two rows above the top row; row 3 gives 4, and rows 0 and 1 give
	 * 0.
	 */
	private int getStartLoadImgIdx() {
		// 読み込み開始行
		int psNo = m_ListLineNo * PLIST_COL_NUM - PLIST_LOAD_LINE_UP * PLIST_COL_NUM;
		if(psNo < 0){
			psNo = 0;
		}
		return psNo;
	}


}

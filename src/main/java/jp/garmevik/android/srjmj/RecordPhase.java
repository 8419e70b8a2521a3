/*
 * Runs the record screen, which shows stored play statistics, per-rule counts and rates, hand
 * counts and achievement marks, as six vertically scrollable pages that slide sideways from one to
 * the next. onMainRecordPhase is driven once per frame and steps m_subphase through a fixed order:
 * wait for the fade and read the data, load the images, register the sprites, lay out the first
 * page, then handle input in PHASE_RECORD until PHASE_BACK frees everything. Every sprite is
 * registered twice, index 0 for portrait and 1 for landscape, and scroll and slide offsets are
 * applied to both so a rotation keeps the same position. endPhase stores the current page in
 * m_nowPageSave, and the next entry replays the page changes up to that page instead of starting
 * at page 0.
 */
package jp.garmevik.android.srjmj;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arrays indexed [k] with size 2 hold the portrait (0) and landscape (1) copies of each sprite
 * handle or position; the code picks k with m_Mj.isLandscape() ? 1 : 0.
 */
public class RecordPhase extends MDSubPhase {

	// item num
	public static final int ITEM_NUM          = 16;
	/**
	 * Number of rows on the yaku page; getYakuContent reads m_yakuKeyName[0..51], so that key
	 * array needs at least this many entries.
	 */
	public static final int ITEM_YAKU_NUM     = 52;
	public static final int ITEM_JISSEKI_NUM  = MJDocJisseki.ITEM_NUM;

	/**
	 * Column indices into each m_Data row and m_allData, in the on-screen row order of the rule
	 * pages. isInt treats IDX_AGARI and IDX_TSUMO through IDX_REACH as one-decimal percentages and
	 * all other indices as whole numbers.
	 */
	public static final int IDX_GAMENUM       = 0;
	public static final int IDX_KYOKUNUM      = 1;
	public static final int IDX_1ST           = 2;
	public static final int IDX_2ND           = 3;
	public static final int IDX_3RD           = 4;
	public static final int IDX_4TH           = 5;
	public static final int IDX_AGARI         = 6;
	public static final int IDX_AGARIMAX      = 7;
	public static final int IDX_AGARIAVG      = 8;
	public static final int IDX_TSUMO         = 9;
	public static final int IDX_RON           = 10;
	public static final int IDX_FURIKOMI      = 11;
	public static final int IDX_TENPAI        = 12;
	public static final int IDX_FURO          = 13;
	public static final int IDX_REACH         = 14;
	public static final int IDX_REACHJ        = 15;

	// phase
	public static final int PHASE_INIT               = 0;
	public static final int PHASE_INIT_2             = 1;
	public static final int PHASE_INIT_3             = 2;
	public static final int PHASE_INIT_4             = 3;
	public static final int PHASE_RECORD             = 4;
	public static final int PHASE_CAPTURE            = 5;
	public static final int PHASE_TWEET              = 6;
	public static final int PHASE_TWEET_WAIT         = 7;
	public static final int PHASE_ADDCOIN            = 8;
	public static final int PHASE_ADDCOIN_WAIT       = 9;
	public static final int PHASE_BACK               = 10;

	/**
	 * Delay, in milliseconds, between momentum scroll steps posted through the Handler in
	 * moveKanseiScroll.
	 */
	private static final int KANSEI_INTERVAL = 20;
	/**
	 * Divisor used twice by stopScroll: the base speed is |velocity| / 20 and the per-step
	 * slowdown is that base / 20, e.g. velocity 400 gives 20 px per step slowing by 1.
	 */
	private static final float KANSEI_TIMES = 20.0f;
	public static final int SCROLL_BG_NUM   = 8;

	// draw mode
	public static final int DRAW_P = 0;
	public static final int DRAW_L = 1;

	// scroll index
	public static final int SCR_IDX_SOUGOU   = 0;
	public static final int SCR_IDX_HAN      = 1;
	public static final int SCR_IDX_TONPU    = 2;
	public static final int SCR_IDX_IKKYOKU  = 3;
	public static final int SCR_IDX_YAKU     = 4;
	public static final int SCR_IDX_JISSEKI1 = 5;
	public static final int SCR_IDX_JISSEKI2 = 6;
	public static final int SCR_IDX_RANKING  = 7;

	/**
	 * RULE_NUM is the number of m_Data rows, so m_ruleKeyName must not have more entries.
	 * RULE_PAGE_NUM is the number of rule pages: page 0 shows m_allData, pages 1 to 3 show m_Data
	 * rows 0 to 2.
	 */
	public static final int RULE_NUM          = 3;
	public static final int RULE_PAGE_NUM     = 4;

	// image start position 縦
	public static final int SCROLL_X_P  = -177;
	/**
	 * The _LT values are left-top sprite positions: the resting x of every page and the top scroll
	 * limit m_scrollMinY.
	 */
	public static final int SCROLL_X_P_LT  =  60;
	public static final int SCROLL_Y_P     =  190;
	public static final int SCROLL_Y_P_LT  =  195;
	public static final int SCROLL_BG_W_P = 360;
	public static final int SCROLL_BG_H_P = 545;

	// image start position 横
	public static final int SCROLL_X_L  = -233;
	public static final int SCROLL_X_L_LT  = 230;
	public static final int SCROLL_Y_L     =  78;
	public static final int SCROLL_Y_L_LT    =  150;
	public static final int SCROLL_BG_W_L = 500;
	public static final int SCROLL_BG_H_L = 250;

	public static final int SCROLL_W        = 360;

	/**
	 * Full content heights; setscrollMaxY subtracts the viewport height from these to get how far
	 * a page can scroll.
	 */
	public static final int SCROLL_RULE_H    = 600;
	public static final int SCROLL_YAKU_H    = 1678;
	public static final int SCROLL_JISSEKI1_H = 2034;
	public static final int SCROLL_JISSEKI2_H = 256;


	// offset to x position
	public static final int OFFSET_YAKUNUM_X = 290;
	public static final int OFFSET_YAKUNUM_Y = 7;
	public static final int OFFSET_RULENUM_X = 300;
	public static final int OFFSET_RULENUM_Y = 10;
	public static final int OFFSET_ANIMMAX_X = 80;
	public static final int OFFSET_JISSEKI_X = 13;
	public static final int OFFSET_TASSEI_X = 290;

	// offset to y position
	public static final int OFFSET_RULE_H = 1;
	public static final int OFFSET_TASSEI_Y_P = 5;
	public static final int OFFSET_TASSEI_Y_L = 0;

	// page
	public static final int page_sougou    = 0;
	public static final int page_hanchan   = 1;
	public static final int page_tonpu     = 2;
	public static final int page_ikkyoku   = 3;
	public static final int page_yaku      = 4;
	public static final int page_jisseki   = 5;

	// animation
	public static final int ANIMATION_BG_MAX_P = 440;
	public static final int ANIMATION_BG_MAX_L = 660;
	/**
	 * Pixels per frame for a page slide. SCR_ANIM_SKIP is the larger step used while replaying
	 * saved pages in PHASE_INIT_4.
	 */
	public static final int SCR_ANIM_SPEED = 80;
	public static final int ANIMATION_BG_MIN = 0;
	public static final int SCR_ANIM_SKIP = 600;

	// button
	public static final int BTN_W = 50;
	public static final int BTN_H = 50;
	public static final int BTN_INFLA_X    = 50;
	public static final int BTN_INFLA_Y    = 50;
	public static final int BUTTON_PREV_X_P = 5;
	public static final int BUTTON_NEXT_X_P = 425;
	public static final int BUTTON_PREV_X_L = 30;
	public static final int BUTTON_NEXT_X_L = 720;
	public static final int BUTTON_Y_P = 400;
	public static final int BUTTON_Y_L = 240;

	// title
	public static final int TITLE_W    = 200 ;
	public static final int TITLE_H   = 50 ;
	public static final int TITLE_Y_P = 140;
	public static final int TITLE_Y_L = 100;

	// rank name
	public static final int RNAME_BG_W   = 360;
	public static final int RNAME_BG_H   = 86;
	public static final int RNAME_NEXT_W = 360;
	public static final int RNAME_NEXT_H = 32;

	// ranking button
	public static final int RANKING_BTN_W   = 256;
	public static final int RANKING_BTN_H   = 64;
	public static final int RANKING_BTN_NUM   = 1;
	public static final int RANKING_BTN_EVENT   = 0;
	public static final int RANKING_BTN_NON   = -1;

	// image size
	public static final int NUM_W   = 17;
	public static final int NUM_H   = 32;
	public static final int ACHIVE_W   = 80;
	public static final int ACHIVE_H   = 21;

	// twitter
	public static final int TWEET_BTN_X_P    =  328;
	public static final int TWEET_BTN_Y_P    =  23;
	public static final int TWEET_BTN_X_L    =  620;
	public static final int TWEET_BTN_Y_L    =  14;
	public static final int TWEET_BTN_INFLA  = 20;



	// local variables
	BigDecimal m_bd;

	/**
	 * Current step of the state machine in onMainRecordPhase; touch handlers act only while it
	 * equals PHASE_RECORD.
	 */
	private int m_subphase;

	private int[] m_idxBtnBack;
	private int[] m_idxBtnNext;
	private int[] m_idxBtnPrev;
	private int[] m_idxTextTitle;

	private int[] m_RNameTexID;   // texture ids of the rank name
	private int[][] m_idxRNameImg ;
	/**
	 * Number sprites of the rule pages, indexed [layout][page 0..3][row].
	 */
	private int[][][] m_idxItemNum ;  // image num
	private int[][] m_idxItemYakuNum;  // image yaku num
	private int[][] m_idxItemJissNum ;  // image jisseki num
	private int[][] m_idxItemRankingBtn ;  // image ranking button
	/**
	 * Scroll content sprites per [layout][slot]; slots 5 and 6 are the two stacked halves of the
	 * achievement page.
	 */
	private int[][] m_idxScroll ;  // images of scroll
	private int[][] m_idxScrollBG;  // images of scroll background
	private int[][] m_idxMask;      // mask images
	/**
	 * Hit rectangles of the ranking button in left-top coordinates, copied from its registered
	 * position in registImage and tested by isTouchRankPageBtn.
	 */
	private CGRect[][] m_rcRankingBtn;

	/**
	 * Current top y of the visible page, shared by all pages; it stays between m_scrolMaxY (lower)
	 * and m_scrollMinY (upper), and a larger value shows content nearer the top.
	 */
	private float[] m_scrollBaseY;  // base rc y position
	private float[] m_scrollMinY;  // base rc y position
	private float[] m_scrolMaxY;  // base rc y position
	/**
	 * Current left x of each slot per layout; only the current page's entry changes during a
	 * slide.
	 */
	private float [][] m_animBaseX; // base rc x position
	/**
	 * Horizontal offset of the current page background, moved along with the page during a slide.
	 */
	private float[] m_animBaseBGX; // animation base x position of the background
	private float[] m_animMinX; // x position  画面位置 よりも右に移動する
	private float[] m_animMaxX; // x position  画面位置 よりも左に移動する
	/**
	 * Hand the next momentum step's values to the Runnable posted in moveKanseiScroll.
	 */
	private float m_dx, m_dy;
	/**
	 * Right-alignment offsets from getScoreXPos per [page][row], subtracted from the number column
	 * x in moveScrollImageX; rate rows store 0 because they are drawn at the column x itself.
	 */
	private int[][] m_xposRuleNum;  // x position of rule num
	private int[] m_xposYakuNum;  // x position of yaku num

	/**
	 * Per-rule statistics, one row per m_ruleKeyName entry, filled by getAllRuleContents.
	 */
	private double[][] m_Data;  // record data of each rule
	/**
	 * Statistics summed over all rules from the raw counts, shown on page 0.
	 */
	private double[] m_allData;  // record data of all rules
	private int[] m_idxUserLevel;
	private int[] m_idxNeedPoint;
	/**
	 * Last touch y of an ongoing drag; 0 after stopScroll or initScroll.
	 */
	private float m_scrollPrevY;

	// for twitter
	private int m_nTasseiNum;
	private int[] m_idxTweetBtn;
	private int[] m_idxTweetFuki;
	private long m_tweetTime;

	// public variables

	public int m_nowPage;
	/**
	 * -1 on a fresh entry; otherwise the page saved by endPhase, which makes isBackFromOtherView
	 * true and triggers the replay in PHASE_INIT_4.
	 */
	public int m_nowPageSave;
	public GSubLoadingDisp m_GSubLoadingDisp;
	public GSubLoadingDisp m_GSubLoadingDispComm;

	// bg image
	private int[] m_idxRNameBG;
	private int[] m_idxRNameNext;

	private int m_nUserLevel;
	/**
	 * True once moveScroll has accepted a drag; stopScroll starts momentum only when this is set.
	 */
	private boolean m_movescrollFlag;
	/**
	 * True while the momentum chain of moveKanseiScroll is running; clearing it stops the chain at
	 * its next step.
	 */
	private boolean m_kanseiFlag;
	private float m_kanseiStartY, m_kanseiBaseSpeed, m_kanseiMoveSpeed, m_kanseiDownSpeed;
	private boolean m_animPrev;
	private boolean m_animNext;
	/**
	 * True while a page slide runs; PHASE_RECORD advances it each frame and touch input is ignored
	 * meanwhile.
	 */
	private boolean m_animationFlag;
	private int m_selBtn;


	/**
	 * init dereferences m_Mj.m_MainPhase.m_GameMain, so the main phase must exist before this
	 * phase is built.
	 */
	public RecordPhase(Srjmj mj) {
		super(mj);

		init();
	}

	/**
	 * Allocates every per-layout array and resets the paging state; m_nowPageSave = -1 makes the
	 * next entry a fresh one without replay.
	 */
	public void init() {

		m_subphase = PHASE_INIT;
		m_nowPage = page_sougou;
		m_nowPageSave = -1;
		m_bd = new BigDecimal(0);


		m_idxBtnBack = new int[2];
		m_idxBtnNext = new int[2];
		m_idxBtnPrev = new int[2];
		m_idxTextTitle = new  int[2];
		m_idxTweetBtn = new  int[2];
		m_idxTweetFuki = new  int[2];

		m_idxRNameBG = new  int[2];
		m_idxRNameNext = new  int[2];
		m_idxUserLevel = new int[2];
		m_idxNeedPoint = new int[2];
		m_idxRNameImg =  new int[2][3];

		m_idxItemNum = new int[2][SCROLL_BG_NUM][ITEM_NUM];
		m_idxItemYakuNum = new int[2][ITEM_YAKU_NUM];
		m_idxItemJissNum = new int[2][ITEM_JISSEKI_NUM];
		m_idxItemRankingBtn = new int[2][RANKING_BTN_NUM];

		m_idxScroll = new int [2][SCROLL_BG_NUM];
		m_idxScrollBG  = new int [2][SCROLL_BG_NUM];  // images of scroll background
		m_idxMask = new int[2][RULE_PAGE_NUM];
		m_rcRankingBtn = new CGRect [2][RANKING_BTN_NUM];
		// Only RANKING_BTN_EVENT gets a rectangle object, which matches RANKING_BTN_NUM = 1.
		for(int i = 0; i < 2; i++){
			m_rcRankingBtn[i][RANKING_BTN_EVENT] = new CGRect();
		}

		m_scrollBaseY = new float[2];
		m_scrollMinY = new float[2];
		m_scrolMaxY = new float[2];
		m_animBaseX = new float[2][SCROLL_BG_NUM];
		m_animMinX = new float[2];
		m_animMaxX = new float[2];



		m_xposRuleNum = new int [SCROLL_BG_NUM][ITEM_NUM] ;
		m_xposYakuNum = new int [ITEM_YAKU_NUM];

		m_Data= new double[RULE_NUM][ITEM_NUM];
		for(int i=0; i < RULE_NUM; i++){
			for( int j=0; j < ITEM_NUM; j++){
				m_Data[i][j] =0;
			}
		}
		m_allData= new double[ITEM_NUM];
		for( int j=0; j < ITEM_NUM; j++){
			m_allData[j] = 0;
		}

		m_RNameTexID = new int[3];
		m_nUserLevel = 1;
		m_nTasseiNum = 0;

		m_selBtn = -1;

    	// Two loading displays are built; PHASE_INIT to PHASE_INIT_4 drive the second one, and
    	// onDestroy releases both.
    	m_GSubLoadingDisp  = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
    	m_GSubLoadingDispComm = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);

    	m_animBaseBGX = new float[2];
	}


	// main phase
	public boolean onMainRecordPhase()
	{
		// Returns true only from PHASE_BACK, after the screen has been torn down; every other step
		// returns false so the caller keeps calling each frame.
		switch( m_subphase )
		{
		case PHASE_INIT:
			// Waits for the screen fade to finish before reading data, so the statistics are read
			// once per entry.
			if (m_Mj.isFade()) {
				break;
			}

			m_nowPageSave= -1;
			m_selBtn = -1;

    		m_GSubLoadingDispComm.initLoadingDisp();

			// Data must be read before registImage in PHASE_INIT_3, which turns these values and
			// the achievement flags into number sprites.
			getAllRuleContents();
			getJissekiData();
			m_nUserLevel = m_Mj.m_MJRecord.getUserLevel();
			// A stored level of 0 or less is shown as level 1.
			if (m_nUserLevel <= 0){
				m_nUserLevel = 1;
			}
			m_subphase = PHASE_INIT_2;
			break;

		case PHASE_INIT_2:
			if (m_Mj.isFade()) {
				break;
			}
    		m_GSubLoadingDispComm.ChangeBusyIcon();
			// Loading and registering are split across two frames, and the busy icon is advanced
			// before each step.
			LoadImage();
			m_subphase = PHASE_INIT_3;
			break;

		case PHASE_INIT_3:
    		m_GSubLoadingDispComm.ChangeBusyIcon();
			registImage();
			m_subphase = PHASE_INIT_4;
			break;

		case PHASE_INIT_4:
    		m_GSubLoadingDispComm.subPhaseReset();
			// Must run after registImage; it shifts the rank name sprites relative to their
			// registered positions.
			updateImgRankName();

			// When returning, every page before the saved one is slid out at skip speed, as if
			// next had been pressed that many times, and then the saved page is shown and the
			// title and buttons are updated. Example: a saved page of 2 replays pages 0 and 1.
			if(isBackFromOtherView()){
				// replay the page changes up to the saved page
				for(int i = 0; i < m_nowPageSave; i++){
					m_nowPage = i;
					initScroll(m_nowPage);
					startAnimation(false, true);
					animationScroll (true);
					setBtnShow(m_nowPage);
				}
				m_nowPage = m_nowPageSave;
				setScrollShow (m_nowPage ,true);
				changePage(m_nowPage);
				m_animationFlag = false;
			}else{
				// Fresh entry: page 0 was left visible by registImage; initAnimation computes the
				// slide limits, which only happens while m_subphase is PHASE_INIT_4.
				initScroll(m_nowPage);
				initAnimation();
			}

			m_subphase = PHASE_RECORD;
			break;

		case PHASE_RECORD:
			// Each frame advances the running page slide by one step.
			if(m_animationFlag ){
				animationScroll (false);
			}

			for(int i=0; i<2; i++){
				if(m_Mj.m_twitterSend.isCoinGetPossible()){
					SetImageShow(m_idxTweetFuki[i], false);
				}else{
					SetImageShow(m_idxTweetFuki[i], false);
				}
			}
			break;

		// The step moves on to PHASE_TWEET once the screenshot reports completion, whether or not
		// a file was produced.
		case PHASE_CAPTURE:
			// スクリーンキャプチャ処理完了したかどうか
			if(m_Mj.isScreenShotCompletion()  && m_Mj.m_ScreenShotFile != null){
				m_Mj.initScreenShotCompletion();
				m_subphase = PHASE_TWEET;
			}else if(m_Mj.isScreenShotCompletion() && m_Mj.m_ScreenShotFile == null ){
				m_Mj.initScreenShotCompletion();
				m_subphase = PHASE_TWEET;
			}
			break;

		case PHASE_TWEET:
			// After starting the tweet, the current time decides whether to wait for a coin reward
			// or go straight back to PHASE_RECORD.
			m_Mj.m_twitterSend.StartTweet();
			long time = System.currentTimeMillis();
			if (m_Mj.m_twitterSend.isGetCoinTime( time)) {
				m_subphase = PHASE_TWEET_WAIT;
			}else{
				m_subphase = PHASE_RECORD;
			}
			break;

		case PHASE_TWEET_WAIT:
			// Waits until the tweet is no longer in progress.
			if (!m_Mj.m_twitterSend.isTweet()) {
				m_subphase = PHASE_ADDCOIN;
			}
			break;

		case PHASE_ADDCOIN:
			// When the coin request cannot be sent, a long toast is shown and the screen returns
			// to PHASE_RECORD.
			if (m_Mj.m_twitterSend.postTweetCoin()){
				m_subphase = PHASE_ADDCOIN_WAIT;
			} else {
				m_Mj.showToastLong("通信状態をご確認ください");
				m_subphase = PHASE_RECORD;
			}
			break;

		case PHASE_ADDCOIN_WAIT:
			//サーバ通信終了確認
			time = System.currentTimeMillis();
			// Polls with the current time; once the coin call has ended, the bubble sprites are
			// hidden.
			if (m_Mj.m_twitterSend.isEndTweetAddCoinAPIAsync(time)){
				hideTweetFukiBtn();
				m_subphase = PHASE_RECORD;
			}
			break;

		case PHASE_BACK:
			// Starts the fade, saves the page and frees the images through endPhase, then resets
			// the bottom ad.
			m_Mj.FadeStart(1);
			endPhase();
			m_Mj.m_AdManager.ChangeBottomLeftAd(); // 広告
			m_Mj.m_AdManager.DeviceDirAd(0);
			return true;

		default:
			// An unknown value restarts the sequence from PHASE_INIT.
			m_subphase = PHASE_INIT;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////
	//   LoadImage:   Load Record image
	///////////////////////////////////////////////////////////////////////////////
	private void LoadImage() {

		// Loads the record images into the GL context held by the sprite manager; registImage
		// depends on them.
		m_Mj.m_MJImageMg.LoadRecordImage(m_Mj.m_SpriteMg.m_gl);
	}

	private void registImage() {
		// Fresh entry and return differ only in what starts visible: on a fresh entry the page 0
		// background and numbers stay shown, while on a return the scroll images, title and next
		// button are hidden until the replay shows the saved page.
		boolean otherView = isBackFromOtherView();

		// Reset before the loop because only the portrait pass counts achievements.
		m_nTasseiNum = 0;
		int needPoint = m_Mj.m_MJRecord.getNeedPointForNextLevel(m_nUserLevel); // for next level
		for(int k=0; k < 2; k++) {  // for vertical, landscape.
			int startX;
			int startY;
			int drawMode;
			int texElementIDBG;
			int texMainBG;
			float scrollOffset;
			int bg_w;
			int bg_h;
			float rulenum_x;
			float rulenum_y;
			int titY;
			int backX;
			int nextX;
			int prevX;
			float btnY;
			int backBtnOffsetY;

			// Per-layout geometry: portrait scroll top y 195 and resting x 60, landscape 150 and
			// 230.
			if(k == 0){  // vertical
				backBtnOffsetY = m_Mj.getBackBtnOffsetY(false);
				m_scrollMinY[k] = SCROLL_Y_P_LT;
				m_scrollBaseY[k] = SCROLL_Y_P_LT;
				m_animMinX[k] = SCROLL_X_P_LT;
				bg_w= SCROLL_BG_W_P;
				bg_h = SCROLL_BG_H_P;
				scrollOffset = OFFSET_TASSEI_Y_P;
				startX = 60;
				startY = 54;
				nextX = BUTTON_NEXT_X_P;
				btnY = BUTTON_Y_P;
				backX = 4;
				texElementIDBG = 9598;
				drawMode = 1;
				texMainBG = 9596;
				titY = TITLE_Y_P;
				prevX = BUTTON_PREV_X_P;
			}else{ // k=1   landscape
				backBtnOffsetY = m_Mj.getBackBtnOffsetY(true);
				m_scrollMinY[k] = SCROLL_Y_L_LT;
				m_scrollBaseY[k] = SCROLL_Y_L_LT;
				m_animMinX[k] = SCROLL_X_L_LT;
				bg_w = SCROLL_BG_W_L;
				bg_h = SCROLL_BG_H_L;
				startY = 14;
				nextX = BUTTON_NEXT_X_L;
				btnY = BUTTON_Y_L;
				backX = 8;
				scrollOffset = OFFSET_TASSEI_Y_L;
				drawMode = 2;
				startX =  220;
				texElementIDBG = 9599;
				texMainBG = 9597;
				titY = TITLE_Y_L;
				prevX = BUTTON_PREV_X_L;
			}

			// Ranking slot: its background starts hidden, and the button sits at the scroll top
			// plus 200 in portrait (x 112, y 395) or plus 84 in landscape (x 272, y 234).
			int i = SCR_IDX_RANKING;  // ranking
			m_idxScrollBG [k][i] = RegistImage( texElementIDBG, 0, 0, SCROLL_W, bg_h, drawMode);
			SetImageShow(m_idxScrollBG [k][i] , false);
			m_animBaseX[k][i] = m_animMinX[k];

			float btnXP;
			float btnYP;
			if(k == 0){
				btnYP = m_scrollMinY[k] + 200;
				btnXP = 112;
			}else{
				btnYP = m_scrollMinY[k] + 84;
				btnXP = 272;
			}
			// 位置
			m_idxItemRankingBtn[k][RANKING_BTN_EVENT] = RegistBlinkBtnImageLT( 9710, btnXP, btnYP, RANKING_BTN_W, RANKING_BTN_H, drawMode);
			m_rcRankingBtn[k][RANKING_BTN_EVENT].origin.x = (int)btnXP;
			m_rcRankingBtn[k][RANKING_BTN_EVENT].origin.y = (int)btnYP;
			m_rcRankingBtn[k][RANKING_BTN_EVENT].size.width= RANKING_BTN_W ;
			m_rcRankingBtn[k][RANKING_BTN_EVENT].size.height = RANKING_BTN_H ;
			SetImageShow(m_idxItemRankingBtn[k][RANKING_BTN_EVENT], false);

			// The achievement page is two images stacked vertically; both start 13 px left of the
			// resting x, e.g. 60 - 13 = 47 in portrait, and animationScroll keeps them in step.
			i = SCR_IDX_JISSEKI1;  // JISSEKI1
			m_idxScrollBG [k][i] = RegistImage(  texElementIDBG, 0, 0,  bg_w , bg_h, drawMode);
			SetImageShow(m_idxScrollBG [k][i] , false);
			rulenum_x =  (m_animMinX[k] - OFFSET_JISSEKI_X);
			rulenum_y =  (m_scrollMinY[k] + scrollOffset);

			m_animBaseX[k][SCR_IDX_JISSEKI1]  = rulenum_x;
			m_animBaseX[k][SCR_IDX_JISSEKI2]  = rulenum_x;
			m_idxScroll[k][i] = RegistImageLT( 9634, rulenum_x ,  rulenum_y, SCROLL_W, SCROLL_JISSEKI1_H, drawMode);

			i = SCR_IDX_JISSEKI2;  // JISSEKI2
			// The second half starts exactly below the first, 2034 px further down;
			// moveScrollImage keeps the same spacing.
			rulenum_y += SCROLL_JISSEKI1_H;
			m_animBaseX[k][SCR_IDX_JISSEKI2]  = rulenum_x;
			m_idxScroll[k][i] = RegistImageLT( 9635, rulenum_x, rulenum_y, SCROLL_W, SCROLL_JISSEKI2_H, drawMode);
			SetImageShow(m_idxScroll[k][SCR_IDX_JISSEKI1] , false);
			SetImageShow(m_idxScroll[k][SCR_IDX_JISSEKI2] , false);

			// 実績達成チェック
			rulenum_x =  (m_animMinX[k] + OFFSET_TASSEI_X);
			rulenum_y =  (m_scrollMinY[k] + scrollOffset);

			for(int item=0; item < ITEM_JISSEKI_NUM; item++){
				int texID = 9637;
				if(!m_Mj.m_MJDocJisseki.getAchiveFlag(item)){
					texID = 9638;
				}else{
					// The loop runs for both layouts; counting only when k is 0 keeps each item
					// from being counted twice.
					if(k == 0){ // count num only vertical
						m_nTasseiNum++;
					}
				}
				m_idxItemJissNum[k][item] = RegistImageLT( texID, rulenum_x, rulenum_y, ACHIVE_W, ACHIVE_H, drawMode);
				rulenum_y += ACHIVE_H;
				SetImageShow(m_idxItemJissNum[k][item] , false);
			}

			i = SCR_IDX_YAKU;  // YAKU
			m_idxScrollBG [k][i] = RegistImage( texElementIDBG, 0, 0,  bg_w , bg_h, drawMode);
			SetImageShow(m_idxScrollBG [k][i] , false);
			float animMinX = m_animMinX[k];
			m_animBaseX[k][i] = animMinX;
			float baseYS = m_scrollBaseY[k];
			m_idxScroll[k][i] = RegistImageLT( 9639, animMinX, baseYS ,SCROLL_W, SCROLL_YAKU_H, drawMode);
			SetImageShow(m_idxScroll[k][i] , false);

			rulenum_x =  (m_animMinX[k] + OFFSET_YAKUNUM_X);
			rulenum_y =  (m_scrollMinY[k] + OFFSET_YAKUNUM_Y);

			// Yaku counts are right-aligned: the sprite x is the column x minus getScoreXPos, and
			// that offset is kept in m_xposYakuNum for moveScrollImageX.
			int num = ITEM_YAKU_NUM;
			for(int item=0; item < num; item++){
				int content = getYakuContent( item);
				int xp = getScoreXPos(content, NUM_W);
				m_xposYakuNum[item] = xp - 0;
				m_idxItemYakuNum[k][item]  = RegistNumImageLT(9608, ( rulenum_x - xp) ,rulenum_y, NUM_W, NUM_H, content, drawMode);
				rulenum_y += NUM_H;
				SetImageShow(m_idxItemYakuNum[k][item] , false);
			}
            // Rule pages are registered from page 3 down to page 0; only page 0's background
            // starts visible, and only on a fresh entry.
            for(int j = RULE_PAGE_NUM -1 ; j >= 0 ; j--){
            	i = j;
                m_idxScrollBG [k][i] = RegistImage(texElementIDBG, 0, 0,  bg_w, bg_h, drawMode);
                if(i == 0 && !otherView ){

                }else{
                	SetImageShow(m_idxScrollBG [k][i] , false);
                }
                animMinX = m_animMinX[k];
                m_animBaseX[k][i] = animMinX;
                baseYS = m_scrollBaseY[k];
				m_idxScroll [k][i] = RegistImageLT(9606, animMinX, baseYS, SCROLL_W, SCROLL_RULE_H, drawMode);
				if(otherView){
					SetImageShow(m_idxScroll [k][i] , false);
				}


				rulenum_x =  (m_animMinX[k] + OFFSET_RULENUM_X);
				rulenum_y =  (m_scrollMinY[k] + OFFSET_RULENUM_Y);
				// Whole-number rows are right-aligned like the yaku counts; rate rows are drawn
				// with decimals at the column x with a stored offset of 0.
				for(int k1=0; k1 < ITEM_NUM; k1++){

					if(isInt(k1) ){
						int rule = getRuleData(i, k1);
						int xp = getScoreXPos(rule, NUM_W);
						m_xposRuleNum[i][k1] = xp - 0;
						m_idxItemNum[k][i][k1] = RegistNumImageLT(9608, (rulenum_x - xp), rulenum_y, NUM_W, NUM_H, rule, drawMode);
					}else{
						// rate values are shown as double
						double rule = getRuleDataD(i, k1);
						m_xposRuleNum[i][k1] =  0;
						m_idxItemNum[k][i][k1] = RegistNumDoubleImageLT(9608, rulenum_x, rulenum_y, NUM_W, NUM_H, rule, drawMode);
					}

					if(i == 0 && !otherView){

					}else{
						SetImageShow(m_idxItemNum[k][i][k1] , false);
					}

					// Rows 1 and 5 are followed by a 65 px gap (2 × 32 + 1) instead of 32. Example
					// in portrait: row 0 at y 205, row 1 at 237, row 2 at 302. moveScrollImage
					// repeats this rule, so both must change together.
					if(k1 != 1 && k1 != 5 ){
						rulenum_y += NUM_H;
					}else{ // extra gap after these rows
						rulenum_y += NUM_H * 2 + OFFSET_RULE_H;
					}
				}
            }

	    	RegistBGImage(texMainBG, 0, 0,  drawMode);


	    	m_idxTextTitle[k]  = RegistImageLT(9627, m_animMinX[k], titY, SCROLL_W, TITLE_H, drawMode);

	    	if(otherView ){
				SetImageShow(m_idxTextTitle[k] , false);
	    	}

	    	// rank name
			m_idxRNameBG[k] = RegistImageLT( 9624, startX,  startY, RNAME_BG_W, RNAME_BG_H, drawMode);

			int diff = 44;
			m_idxRNameNext[k] = RegistImageLT( 9625, startX,  startY + diff, RNAME_NEXT_W, RNAME_NEXT_H, drawMode);
			// From level 297 on, the next-level strip and the points needed are hidden.
			if(m_nUserLevel >= 297){ // done!!
				SetImageShow(m_idxRNameNext[k] , false);
			}

			// Name pieces start at startX + 136 in portrait (196) and + 144 in landscape (364).
			int IMAGE_BASEX = 144;
			if(k == 0){
				IMAGE_BASEX = 136;
			}

			float px = startX+ IMAGE_BASEX;
			float py = startY + 10;

	    	// The three pieces sit at px, px + 96 and px + 128; the last moves 20 px left when the
	    	// stored level is above 100. updateImgRankName later sets their images and shifts
	    	// them.
	    	m_idxRNameImg [k][0] = RegistImageLT(73, px, py, 128, 32, drawMode);  // level

	    	px += 96;
	    	m_idxRNameImg [k][1]= RegistImageLT( 40, px, py, 32, 32, drawMode);

	    	px += 32;
	    	if(m_Mj.m_MJRecord.getUserLevel() > 100){
	    		px -= 20;
	    	}
	    	m_idxRNameImg [k][2]= RegistImageLT( 70, px, py, 32, 32, drawMode);

	    	// Values above 99999 use digits 2 px narrower and are moved 6 px right so the longer
	    	// number fits.
	    	int needWid = NUM_W;
	    	if(needPoint > 99999){
	    		needWid -= 2;
	    	}
	    	px = startX + 46;
	    	py = startY + 9;
			m_idxUserLevel[k] = RegistNumImageLT(9608, px, py, needWid, NUM_H, m_nUserLevel, drawMode);

	    	py = startY + 43;
		    // The points needed are right-aligned to startX + 268 (328 in portrait, 488 in
		    // landscape).
		    int width = startX + 268;
			int  xp = getScoreXPos(needPoint, needWid);
			px = width - xp;
			if(needPoint > 99999){
				px+= 6;
			}

			m_idxNeedPoint[k] = RegistNumImageLT(9608, px, py, needWid, NUM_H, needPoint, drawMode);
			if(m_nUserLevel >= 297){ // done!!
				SetImageShow(m_idxNeedPoint[k] , false);
			}

			// The back button y comes from the orientation-specific offset; onConfigurationChanged
			// applies it again after a rotation.
			m_idxBtnBack[k] = RegistBlinkBtnImageLT( 34, backX,  backBtnOffsetY, BTN_W, BTN_H, drawMode);
			SetImageShow(m_idxBtnBack[k] , true);

			m_idxBtnNext[k] = RegistBlinkBtnImageLT( 9601, nextX,  btnY, BTN_W, BTN_H, drawMode);
			if(otherView){
				SetImageShow(m_idxBtnNext[k] , false);
			}

			m_idxBtnPrev[k] = RegistBlinkBtnImageLT( 9604, prevX,  btnY, BTN_W, BTN_H, drawMode);
			SetImageShow(m_idxBtnPrev[k] , false);

			px = TWEET_BTN_X_P;
			py = TWEET_BTN_Y_P;
			if(k == 1){
				px = TWEET_BTN_X_L;
				py = TWEET_BTN_Y_L;
			}
			// The tweet button and its bubble are registered but start hidden.
			m_idxTweetBtn[k] = RegistBtnImageLT( 165, px, py, 84, 20, drawMode);
			m_idxTweetFuki[k] = RegistImageLT( 167, px + 16 , py + 16 , 128, 36, drawMode);
			SetImageShow(m_idxTweetBtn[k] , false);
			SetImageShow(m_idxTweetFuki[k] , false);

			if(m_Mj.m_twitterSend.isCoinGetPossible() ){
				SetImageShow(m_idxTweetFuki[k] , false);
			}else{
				SetImageShow(m_idxTweetFuki[k] , false);
			}
		}

		m_Mj.RegistImageMask(m_idxMask);
	}

	/**
	 * Hides the bubble in both layouts once the coin call has ended.
	 */
	public void hideTweetFukiBtn(){
		for(int k=0; k<2;k++ ){
			SetImageShow(m_idxTweetFuki[k], false);
		}
	}


	/**
	 * Must run before images are freed: it stores the current page for the replay on the next
	 * entry, returns to page 0, stops drag and momentum, clears the sprites, then frees the record
	 * images.
	 */
	private void endPhase() {
		m_subphase = PHASE_INIT;
		m_nowPageSave = m_nowPage;
		m_nowPage = page_sougou;
		m_kanseiFlag = false;
		m_movescrollFlag = false;
		ClearAll();
		// Image free
		m_Mj.m_MJImageMg.FreeRecordImage(m_Mj.m_SpriteMg.m_gl);
	}

	/**
	 * Rounds to one decimal with HALF_UP through BigDecimal.valueOf, which works from the double's
	 * decimal string; e.g. 2 / 3 × 100 = 66.666… becomes 66.7.
	 */
	private double halfUp(double data){
		m_bd = BigDecimal.valueOf(data);
		return m_bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Reads the counters for each rule key by appending fixed suffixes to the key name. Rates are
	 * part / whole × 100 rounded to one decimal and are left unchanged when either count is 0.
	 * Totals are summed from raw counts, so page 0 rates are not averages of the per-rule rates.
	 * Example: 30 wins in 120 rounds gives 25.0.
	 */
	private void getAllRuleContents(){
		String name;
        // Called once before the getIntContinue reads below.
        m_Mj.m_MJRecord.getIntContinueStart();
        // Loop bound for the rule rows; m_Data has RULE_NUM rows, so more keys than that would
        // index past it.
        int num = m_Mj.m_MJRecord.m_ruleKeyName.length;
        int allGameNum = 0;
        int allKyokuNum = 0;
        int all1 = 0;
        int all2 = 0;
        int all3 = 0;
        int all4 = 0;
        int allTotalAgari = 0;
        int allAgariMax = 0;
        int allAgariAvg = 0;
        int allZemoAgari = 0;
        int allRonAgari = 0;
        int allFurikomi = 0;
        int allRyukyoku = 0;
        int allTenpai = 0;
        int allFuro = 0;
        int allRiichi = 0;
        int allRiichiJyun = 0;

        for(int i=0; i < num; i++){
        	name = m_Mj.m_MJRecord.m_ruleKeyName[i];
        	// 0 - 5
        	m_Data[i][0] = m_Mj.m_MJRecord.getIntContinue(name + "gemanum");
        	// Compound assignment from a double narrows the sum back to int.
        	allGameNum += m_Data[i][0];
        	m_Data[i][1] = m_Mj.m_MJRecord.getIntContinue(name + "kyokunum");
        	int kyoku = (int)m_Data[i][1];
        	allKyokuNum += kyoku;
        	m_Data[i][2] = m_Mj.m_MJRecord.getIntContinue(name + "firstnum");
        	all1 += m_Data[i][2];
        	m_Data[i][3] = m_Mj.m_MJRecord.getIntContinue(name + "secondnum");
        	all2 += m_Data[i][3];
        	m_Data[i][4] = m_Mj.m_MJRecord.getIntContinue(name + "thirdnum");
        	all3 += m_Data[i][4];
        	m_Data[i][5] = m_Mj.m_MJRecord.getIntContinue(name + "forthnum");
        	all4 += m_Data[i][5];

        	// 6
        	int value = m_Mj.m_MJRecord.getIntContinue(name + "agarinum");
        	if(value > 0){
            	if(kyoku > 0){
            		m_Data[i][6] = ((double)value / (double)kyoku );
            		m_Data[i][6] = m_Data[i][6] * 100;
            		m_Data[i][6] =  halfUp(m_Data[i][6]);
            	}
        	}
        	allTotalAgari += value;

        	// 7-8
        	m_Data[i][7] = m_Mj.m_MJRecord.getIntContinue(name + "max_agariscore");
        	double agariNum = m_Data[i][7];
        	// Page 0 shows the largest maximum found across all rules.
        	if(allAgariMax < agariNum){
        		allAgariMax = (int)agariNum;
        	}

        	int score = m_Mj.m_MJRecord.getIntContinue(name + "totalagariscore");
        	if(value > 0){
        	if (score > 0 ){
        		// Average score per win from integer division, e.g. 7700 / 3 gives 2566, which
        		// Math.round leaves as is.
        		m_Data[i][8] = Math.round( score / value );
        	}
        	}
        	allAgariAvg += score;

         	// 9
        	int valueTsumo = m_Mj.m_MJRecord.getIntContinue(name + "tsumoagarinum");
        	if (valueTsumo > 0 ){
            	if (value > 0 ){
        		m_Data[i][9] = ((double)valueTsumo / (double)value );
        		m_Data[i][9] = m_Data[i][9] * 100;
        		m_Data[i][9] =  halfUp(m_Data[i][9]);
            	}
        	}
        	allZemoAgari += valueTsumo;

        	// 10
        	int valueRon = m_Mj.m_MJRecord.getIntContinue(name + "ronagarinum");
        	if (valueRon > 0 ){
            	if (value > 0 ){
        		m_Data[i][10] = ((double)valueRon / (double)value );
        		m_Data[i][10] = m_Data[i][10] * 100;
        		m_Data[i][10] =  halfUp(m_Data[i][10]);
            	}
        	}
        	allRonAgari  += valueRon;

        	// 11
        	int valueFuri = m_Mj.m_MJRecord.getIntContinue(name + "frikominum");
        	if (valueFuri > 0 ){
            	if (kyoku > 0 ){
        		m_Data[i][11] = ((double)valueFuri / (double)kyoku );
        		m_Data[i][11] = m_Data[i][11] * 100;
        		m_Data[i][11] =  halfUp(m_Data[i][11]);
            	}
        	}
        	allFurikomi  += valueFuri;

        	// 12
        	int valueryu = m_Mj.m_MJRecord.getIntContinue(name + "ryukyokunum");
        	int valueTenpai = m_Mj.m_MJRecord.getIntContinue(name + "tenpainum");
        	if (valueTenpai > 0 ){
            	// The tenpai rate is taken over the number of draws, not over all rounds.
            	if (valueryu > 0 ){
        		m_Data[i][12] = ((double)valueTenpai / (double)valueryu );
        		m_Data[i][12] = m_Data[i][12] * 100;
        		m_Data[i][12] =  halfUp(m_Data[i][12]);
            	}
        	}
        	allRyukyoku += valueryu;
        	allTenpai  += valueTenpai;

        	// 13
        	int valueFuro = m_Mj.m_MJRecord.getIntContinue(name + "furonum");
        	if (valueFuro > 0 ){
            	if (kyoku > 0 ){
        		m_Data[i][13] = ((double)valueFuro / (double)kyoku );
        		m_Data[i][13] = m_Data[i][13] * 100;
        		m_Data[i][13] =  halfUp(m_Data[i][13]);
            	}
        	}
        	allFuro  += valueFuro;

        	// 14
        	int reach = m_Mj.m_MJRecord.getIntContinue(name + "reachnum");
        	if (reach > 0 ){
            	if (kyoku > 0 ){
        		m_Data[i][14] = ((double)reach/ (double)kyoku );
        		m_Data[i][14] = m_Data[i][14] * 100;
        		m_Data[i][14] =  halfUp(m_Data[i][14]);
            	}
        	}
        	allRiichi  += reach;

        	// 15
        	int reachJyun = m_Mj.m_MJRecord.getIntContinue(name + "totalreachjyun");
        	if (reach > 0 ){
            	if ( reachJyun > 0 ){
        		// Average turn count per call, again from integer division of the two totals.
        		m_Data[i][15] = Math.round( reachJyun / reach );
            	}
        	}
        	allRiichiJyun  += reachJyun;
        }

        m_allData[IDX_GAMENUM] = allGameNum;
        m_allData[IDX_KYOKUNUM] = allKyokuNum;
        m_allData[IDX_1ST] = all1;
        m_allData[IDX_2ND] = all2;
        m_allData[IDX_3RD] = all3;
        m_allData[IDX_4TH] = all4;
        
    	// 6
    	if (allTotalAgari > 0 ){
        	if (allKyokuNum > 0 ){
    		m_allData[IDX_AGARI] = ((double)allTotalAgari / (double)allKyokuNum );
    		m_allData[IDX_AGARI] = m_allData[IDX_AGARI] * 100;
    		m_allData[IDX_AGARI] =  halfUp(m_allData[IDX_AGARI]);
        	}
    	}
        
        m_allData[IDX_AGARIMAX ] = allAgariMax ;

        if(allAgariAvg > 0){
         	if ( allTotalAgari > 0 ){
	     		m_allData[IDX_AGARIAVG ] = Math.round( allAgariAvg / allTotalAgari );
        	}
        }

        if(allZemoAgari > 0){
         	if (allTotalAgari > 0 ){
          		m_allData[IDX_TSUMO ] = ((double)allZemoAgari / (double)allTotalAgari );
        		m_allData[IDX_TSUMO ] = m_allData[IDX_TSUMO ] * 100;
        		m_allData[IDX_TSUMO] =  halfUp(m_allData[IDX_TSUMO]);
        	}
    	}

        if(allRonAgari > 0){
         	if (allTotalAgari > 0 ){
        		m_allData[IDX_RON ] = ((double)allRonAgari / (double)allTotalAgari );
        		m_allData[IDX_RON ] = m_allData[IDX_RON ] * 100;
        		m_allData[IDX_RON ] =  halfUp(m_allData[IDX_RON ]);
        	}
    	}

        if(allFurikomi > 0){
         	if (allKyokuNum > 0 ){
        		m_allData[IDX_FURIKOMI ] = ((double)allFurikomi / (double)allKyokuNum );
        		m_allData[IDX_FURIKOMI ] = m_allData[IDX_FURIKOMI ] * 100;
        		m_allData[IDX_FURIKOMI ] =  halfUp(m_allData[IDX_FURIKOMI ]);
        	}
    	}

        if(allTenpai > 0){
         	if (allRyukyoku > 0 ){
        		m_allData[IDX_TENPAI ] = ((double)allTenpai / (double)allRyukyoku );
        		m_allData[IDX_TENPAI ] = m_allData[IDX_TENPAI ] * 100;
        		m_allData[IDX_TENPAI ] =  halfUp(m_allData[IDX_TENPAI ]);
        	}
    	}

        if(allFuro> 0){
         	if (allKyokuNum > 0 ){
        		m_allData[IDX_FURO ] = ((double)allFuro/ (double)allKyokuNum );
        		m_allData[IDX_FURO ] = m_allData[IDX_FURO ] * 100;
        		m_allData[IDX_FURO ] =  halfUp(m_allData[IDX_FURO ]);
        	}
    	}

        if(allRiichi> 0){
         	if (allKyokuNum > 0 ){
        		m_allData[IDX_REACH ] = ((double)allRiichi/ (double)allKyokuNum );
        		m_allData[IDX_REACH ] = m_allData[IDX_REACH ] * 100;
        		m_allData[IDX_REACH ] =  halfUp(m_allData[IDX_REACH ]);
        	}
    	}

        if(allRiichi> 0){
         	if (allRiichiJyun > 0 ){
        		m_allData[IDX_REACHJ ] = Math.round(allRiichiJyun/ allRiichi );
        	}
    	}

	}

	private void getJissekiData(){
		// Loads the achievement data before registImage reads getAchiveFlag for each item.
		m_Mj.m_MJDocJisseki.load(m_Mj, false, true);
	}

	/**
	 * Maps a rule page to its data: page 0 reads m_allData, page i reads m_Data[i - 1]; the int
	 * cast drops decimals, so isInt chooses getRuleDataD for rate rows.
	 */
	private int getRuleData(int i, int j){
		int value = 0;
		if(i == 0){
			value = (int)m_allData[j];
		} else {
			value = (int)m_Data[i-1][j];
		}

		return value;
	}

	private  double getRuleDataD(int i, int j){
		double value = 0;
		if(i == 0){
			value = m_allData[j];
		} else {
			value = m_Data[i-1][j];
		}
		return value;
	}

	private int getYakuContent( int index){

		// Reads the stored count for the yaku key at this index.
		int result = m_Mj.m_MJRecord.getInt(m_Mj.m_MJRecord.m_yakuKeyName[index]);
		return result;

	}


	/**
	 * Only the event button has images; the pressed state uses the id one above the normal one.
	 */
	private void ChangeImageRankBtn(int k, int btnID, boolean pushFlag){
    	int texIdBig = -1;

		if (btnID != RANKING_BTN_EVENT ) {
			return ;
		} else {
			texIdBig = 9710;
		}

		if(pushFlag){
			texIdBig += 1;
		}

		ChangeImage(m_idxItemRankingBtn[k][btnID], texIdBig);


	}
    /**
     * Acts only in PHASE_RECORD on the achievement page, and switches the ranking button of the
     * current orientation to its pressed image when the touch falls inside it.
     */
    public boolean OnTouch(int x, int y, int id) {
    	int btnID = -1;

    	if(m_subphase != PHASE_RECORD){
    		return true;
    	}

		if(m_nowPage == page_jisseki){
        	btnID = isTouchRankPageBtn( x, y);
        	if(btnID != RANKING_BTN_NON && btnID == RANKING_BTN_EVENT){
        		ChangeImageRankBtn(m_Mj.isLandscape() ? 1 : 0, btnID, true);
        	}
		}
		return true;
	}

	/**
	 * Ignored outside PHASE_RECORD and during a slide. The drag is ended first, which may start
	 * momentum; while momentum runs the buttons do not react. Back, next and prev are checked in
	 * that order.
	 */
	@Override
    public boolean OnTouchUp( int x, int y, int id )
    {
    	if(m_subphase != PHASE_RECORD){
        	return true;
    	}

    	if(m_animationFlag ){
    		return true;
    	}

    	stopScroll( x, y);

    	if(m_kanseiFlag ){
    		return true;
    	}

        //----------------------------
        //  back button
        //----------------------------
    	if( isTouchBackBtn(x, y, id) )
    	{
			m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
    		onBackMenu();
        	return true;
    	}else if (isTouchNextBtn(x, y, id))  // next btn
    	{
			m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			onNextPage();
			return true;
    	}else if (isTouchPrevBtn(x, y, id ) )  // left btn
    	{
			m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			onPrevPage();
			return true;
		}
		return true;
    }

    /**
     * A hit is either the touched sprite id matching the back button of either layout or a hit in
     * the area checked by isTouchBackBtnLB.
     */
    private boolean isTouchBackBtn(int x, int y , int id){
    	if(id == m_idxBtnBack[0] || id == m_idxBtnBack[1]){
    		return true;
    	}else{
    		return m_Mj.isTouchBackBtnLB(x, y);
    	}
    }

    /**
     * Requires the next button to be visible in a layout. Without a sprite id match it tests an
     * enlarged area in left-top coordinates: landscape x 670 to 770 and y 190 to 340, portrait x
     * 425 to 475 and y 350 to 500.
     */
    private boolean isTouchNextBtn(int x, int y , int id){
    	if (( isImageShow(m_idxBtnNext[0]) || isImageShow(m_idxBtnNext[1]) ) &&
    			(id == m_idxBtnNext[0] || id == m_idxBtnNext[1])){
    		return true;
    	}else if ( isImageShow(m_idxBtnNext[0]) || isImageShow(m_idxBtnNext[1])){  // check the touch area as well
    		if(m_Mj.isLandscape()){
                CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0,  0, 2);
                if((BUTTON_NEXT_X_L - 50) <= center.x && center.x <= (BUTTON_NEXT_X_L + 50) &&
                		(BUTTON_Y_L - 50) <= center.y && center.y <= (BUTTON_Y_L + 100) ){
            		return true;
                }
    		}else{
                CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0,  0, 1);
                if(BUTTON_NEXT_X_P<= center.x && center.x <= (BUTTON_NEXT_X_P + BTN_W ) &&
                		 (BUTTON_Y_P - BTN_INFLA_Y) <= center.y && center.y <= (BUTTON_Y_P +  BTN_INFLA_Y +BTN_H ) ){
            		return true;
                }
    		}
    	}
    	return false;
    }

    /**
     * Same rule as the next button; the prev areas are landscape x -20 to 130 and y 190 to 340,
     * portrait x 5 to 55 and y 350 to 500.
     */
    private boolean isTouchPrevBtn(int x, int y , int id){
    	if (( isImageShow(m_idxBtnPrev[0]) || isImageShow(m_idxBtnPrev[1]) ) &&
    			(id == m_idxBtnPrev[0] || id == m_idxBtnPrev[1])){
    		return true;
    	}else if ( isImageShow(m_idxBtnPrev[0]) || isImageShow(m_idxBtnPrev[1]) ){
    		if(m_Mj.isLandscape()){
                CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0,  0, 2);
                if((BUTTON_PREV_X_L - 50) <= center.x && center.x <= (BUTTON_PREV_X_L + 100 ) &&
                		(BUTTON_Y_L - 50) <= center.y && center.y <= (BUTTON_Y_L + 100) ){
            		return true;
                }
    		}else{
                CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0,  0, 1);
                if(BUTTON_PREV_X_P<= center.x && center.x <= (BUTTON_PREV_X_P + BTN_W ) &&
                		 (BUTTON_Y_P - BTN_INFLA_Y) <= center.y && center.y <= (BUTTON_Y_P +  BTN_INFLA_Y +BTN_H ) ){
            		return true;
                }
    		}
    	}
    	return false;
    }


    /**
     * Converts the touch to left-top coordinates for the current orientation and returns the index
     * of the first ranking rectangle hit, or RANKING_BTN_NON.
     */
    private int isTouchRankPageBtn(int x, int y){
    	int j=RANKING_BTN_NON;
    	for(int i=0; i<RANKING_BTN_NUM; i++){
    		if(m_Mj.isLandscape()){
				CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x, y, 0, 0, 2);
				if (m_rcRankingBtn[1][i].origin.x <= center.x && center.x <= (m_rcRankingBtn[1][i].origin.x + m_rcRankingBtn[1][i].size.width)
						&& m_rcRankingBtn[1][i].origin.y <= center.y && center.y <= (m_rcRankingBtn[1][i].origin.y + m_rcRankingBtn[1][i].size.height)) {
    				j = i;
    			}
    		}else{
				CGPoint center = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x, y, 0, 0, 1);
				if (m_rcRankingBtn[0][i].origin.x <= center.x && center.x <= (m_rcRankingBtn[0][i].origin.x + m_rcRankingBtn[0][i].size.width)
						&& m_rcRankingBtn[0][i].origin.y <= center.y && center.y <= (m_rcRankingBtn[0][i].origin.y + m_rcRankingBtn[0][i].size.height)) {
    				j = i;
    			}
    		}
    		if(j != RANKING_BTN_NON){
    			break;
    		}
    	}
    	return j;
    }

    /**
     * The base class sees every move first; during a slide the move is not used for scrolling and
     * false is returned.
     */
    @Override
    boolean OnTouchMove( int x, int y, int beforeX, int beforeY )
    {
    	if(m_subphase != PHASE_RECORD){
			return true;
    	}
    	super.OnTouchMove( x, y, beforeX, beforeY );
    	if(m_animationFlag ){
    		return false;
    	}

 		m_movescrollFlag = moveScroll(x, y, beforeX, beforeY);
        return true;
    }

 	/**
 	 * Sets the scroll limits for the page and moves both layouts back to the top. During
 	 * PHASE_INIT_4 the sprites are not moved because registImage already placed them at the top.
 	 * Any drag or momentum state is cleared.
 	 */
 	private void initScroll(int page){

		setscrollMaxY(page);
		for(int k=0; k<2;k++){
			m_scrollBaseY[k] = m_scrollMinY[k];
			if(m_subphase != PHASE_INIT_4){
				moveScrollImage(k, page);
			}
		}
		m_scrollPrevY = 0;
		m_movescrollFlag = false;
		m_kanseiFlag = false;
 	}

 	// スクロール一番下位置/最大
 	private void setscrollMaxY(int page){
		// Lower scroll limit = top − (content height − viewport height) − 2. Examples: portrait
		// rule page 195 − (600 − 545) − 2 = 138; portrait yaku page 195 − (1678 − 545) − 2 = −940;
		// landscape achievements 150 − (2290 − 250) − 2 = −1892.
		int value= SCROLL_RULE_H;
		if(page == page_sougou || page == page_hanchan || page == page_tonpu || page == page_ikkyoku){
			value = SCROLL_RULE_H;
		}else if(page == page_yaku){
			value = SCROLL_YAKU_H;
		}else if(page == page_jisseki){
			value = SCROLL_JISSEKI1_H + SCROLL_JISSEKI2_H ;
		}

 		for(int k = 0; k<2; k++ ){
 			if( k== 0){
 				m_scrolMaxY[k] = m_scrollMinY[k]- (value - SCROLL_BG_H_P) - 2;
 			}else{
 				m_scrolMaxY[k] = m_scrollMinY[k] - (value - SCROLL_BG_H_L) - 2;
 			}
 		}
 	}

 	//////////////////////////////////////////////////////////////////////////////
     //
     //   スクロール移動処理
     //
     ///////////////////////////////////////////////////////////////////////////////
 	private boolean moveScroll ( int x, int y, int beforeX, int beforeY )
 	{
 		// A drag is used only when its previous point lies inside the scroll area. The first step
 		// measures from beforeY, later steps from m_scrollPrevY. Example: a finger going from y
 		// 100 to y 90 gives moveY 10 with down true, which raises the base y by 10 up to the top
 		// limit.
 		if(m_subphase != PHASE_RECORD)
         {
 			return false;
         }

         if (!isScrollTouch( beforeX, beforeY))  // 最初のタッチ位置がスクロール範囲外の場合は何もしない
         {
             return false;
         }

         boolean down;
         float moveY = 0;
         if(!m_movescrollFlag){
             moveY = Math.abs(beforeY - y);
             if(beforeY >= y){
             	down = true;
             }else{
             	down = false;
             }
         }else{
         	moveY = Math.abs(m_scrollPrevY - y);
         	if(m_scrollPrevY < y){
         		down = false;
         	}else{
         		down = true;
         	}
         }
         m_scrollPrevY = y;

         moveScrollAll(down, moveY);

         return true;
 	}

 	/**
 	 * Applies the same step to both layouts, clamped to their limits, and repositions the current
 	 * page in each.
 	 */
 	private void moveScrollAll(boolean down, float moveY){
        for(int k=0; k<2; k++){
            if(!down){
                m_scrollBaseY[k] -= moveY;
                if(m_scrollBaseY[k] < m_scrolMaxY[k]){
                    m_scrollBaseY[k] = m_scrolMaxY[k];
                }
            }else{
                m_scrollBaseY[k] += moveY;
                if(m_scrollMinY[k] < m_scrollBaseY[k]){
                    m_scrollBaseY[k] = m_scrollMinY[k];
                }
            }
            moveScrollImage(k, m_nowPage);
        }
 	}

 	/**
 	 * Places the current page's sprites from the base y. The achievement page adds 5 px in
 	 * portrait to match its registration offset, puts its second half 2034 px lower and its
 	 * markers 21 px apart. Rule rows use the same row gap rule as registImage.
 	 */
 	private void moveScrollImage( int k, int page){
 		float scrollY = m_scrollBaseY[k];
        if(page == page_jisseki){
      	  	 scrollY += (k==0) ? OFFSET_TASSEI_Y_P: OFFSET_TASSEI_Y_L;
        }

    	MoveImageY_LT(m_idxScroll[k][page], scrollY);

      	int num ;
    	if(page == page_sougou || page == page_hanchan || page == page_tonpu || page == page_ikkyoku){
    		float rulenum_y = scrollY +  OFFSET_RULENUM_Y;
    		for(int i=0; i < ITEM_NUM; i++){
    			MoveImageY_LT(m_idxItemNum[k][page][i],  rulenum_y);
    	    	if(i != 1 && i != 5 ){
    	    		rulenum_y += NUM_H;
    	    	}else{ // extra gap after these rows
    	    		rulenum_y += NUM_H * 2 + OFFSET_RULE_H;
    	    	}
    		}
    	}else if(page == page_yaku){
    		float rulenum_y = scrollY +   OFFSET_YAKUNUM_Y;
    		num = ITEM_YAKU_NUM;
    		for(int i=0; i < num; i++){
    			MoveImageY_LT(m_idxItemYakuNum[k][i],  rulenum_y);
    			rulenum_y += NUM_H;
    		}
    	}else if(page == page_jisseki){
    		num = ITEM_JISSEKI_NUM;
    		float achiveY = scrollY;
    		MoveImageY_LT(m_idxScroll[k][SCR_IDX_JISSEKI2], scrollY + SCROLL_JISSEKI1_H );
    		for(int i=0; i < num; i++){
    			MoveImageY_LT(m_idxItemJissNum[k][i],  achiveY);
    			achiveY += ACHIVE_H;
    		}
    	}
 	}

 	 //////////////////////////////////////////////////////////////////////////////
     //
     //   スクロール範囲をタッチしているかどうかの判定ルーティン
     //
     ///////////////////////////////////////////////////////////////////////////////
     private boolean isScrollTouch(int x , int y )
     {
         // Checks the point against the scroll rectangle of the current orientation; y grows
         // upward in these coordinates.
         boolean result = false;

         if(m_Mj.m_fHorizon)
         {
             // 横画面。画面中央を0,0とした座標
             if( SCROLL_X_L <= x && x <= SCROLL_X_L + SCROLL_BG_W_L &&
                 y <= SCROLL_Y_L  && y >= SCROLL_Y_L - SCROLL_BG_H_L)
             {
                 result = true;
             }
         }else{
             // 縦画面。画面中央を0,0とした座標
             if(SCROLL_X_P <= x && x <= SCROLL_X_P + SCROLL_BG_W_P  &&
            		 y <= SCROLL_Y_P && y >=  SCROLL_Y_P - SCROLL_BG_H_P )
             {
                 result = true;
             }
         }
         return result;
     }

     /**
      * Ends a drag. Momentum starts only if the drag moved, no momentum is running and the
      * vertical velocity is not 0. Example: velocity 400 gives a base and starting speed of 20 and
      * a slowdown of 1 per step.
      */
     private void stopScroll(int x, int y){
    	 m_scrollPrevY = 0;
    	 if(!m_movescrollFlag) return;

    	 m_movescrollFlag = false;
    	 if(m_kanseiFlag) return ;

         //  慣性スクロールオン判断
         float valueY = Math.abs(m_Mj.m_velocityY);
         if ( 0 < valueY )
         {
             //  慣性スクロールオン
             float dx = m_Mj.m_velocityX;
             m_kanseiStartY = m_Mj.m_velocityY;
             m_kanseiFlag = true;
             m_kanseiBaseSpeed = (float)valueY / KANSEI_TIMES;
             m_kanseiMoveSpeed = m_kanseiBaseSpeed;
             m_kanseiDownSpeed = m_kanseiBaseSpeed / KANSEI_TIMES;
             moveKanseiScroll(dx, m_kanseiStartY);
         }

     }


     // 加速度によるリストスクロール
     private void moveKanseiScroll(float dX, float dY){
         // Each step scrolls by the current speed, in the direction given by the sign of the
         // starting velocity, then slows by the slowdown down to a floor of 5. dY shrinks by the
         // base speed each step, and the chain stops once |dY| is no larger than it, after that
         // step's move. With velocity 400 and base 20, dY goes 400, 380, … 20, which makes 20
         // moves in total. Further steps run on the main looper every 20 ms.
         if(m_kanseiFlag == false){
             return;
         }

         float moveY = 0;

         if(dY > m_kanseiBaseSpeed){
             moveY = dY - m_kanseiBaseSpeed;
         }else if(dY < -m_kanseiBaseSpeed){
             moveY = dY + m_kanseiBaseSpeed;
         }

         boolean down = true;
         if(0 > m_kanseiStartY){
        	 down = false;
         }
         moveScrollAll(down, m_kanseiMoveSpeed );
         if(MINIMUM_MOVE_SPEED < m_kanseiMoveSpeed){
             m_kanseiMoveSpeed -= m_kanseiDownSpeed;
         }
         if(m_kanseiMoveSpeed < MINIMUM_MOVE_SPEED){
             m_kanseiMoveSpeed = MINIMUM_MOVE_SPEED;
         }
         if(moveY == 0){
             m_kanseiFlag = false;
             return ;
         }

 		m_dx = dX;
 		m_dy = moveY;
 		final Handler handler = new Handler(Looper.getMainLooper());
 		 handler.postDelayed(new Runnable() {
 		 @Override
 		 public void run() {
 			 moveKanseiScroll(m_dx, m_dy);
 		  }
 		 }, KANSEI_INTERVAL );

     }
     /**
      * Floor on the momentum speed in px per step, so a long chain keeps moving to its end.
      */
     private static final float            MINIMUM_MOVE_SPEED         = 5;
     
     
     /**
      * Clears the slide flags. The slide-out limits and the background offset are only recomputed
      * while m_subphase is PHASE_INIT_4, so they keep their values after later slides.
      */
     private void initAnimation(){    	
		 m_animationFlag = false;
		 m_animPrev = false;
		 m_animNext = false;
		 
		 if(m_subphase == PHASE_INIT_4){
			 for(int k=0; k<2; k++){
				 if( k== 0){
					 m_animMaxX[k] = m_animMinX[k]- ANIMATION_BG_MAX_P;
				 }else{
					 m_animMaxX[k] = m_animMinX[k]- ANIMATION_BG_MAX_L;
				 }
				 m_animBaseBGX[k] = ANIMATION_BG_MIN;
			 }
		 }
    }
     
     /**
      * Back slide: the background starts off-screen at −440 in portrait (−427 on the achievement
      * page, to match its 13 px shift) or −660 in landscape. Forward slide: it starts at 0.
      */
     private void startAnimation(boolean prev, boolean next){
    	 m_animPrev = prev;
    	 m_animNext = next;
    	 m_animationFlag = true;
    	 for(int i=0; i<2; i++){
    		 if(m_animPrev){
                 if( i == 0){
                	 if(m_nowPage == SCR_IDX_JISSEKI1){ // 実績ページは位置を補正
                		 m_animBaseBGX[i] = - (ANIMATION_BG_MAX_P - OFFSET_JISSEKI_X);
                	 }else{
                		 m_animBaseBGX[i] = - ANIMATION_BG_MAX_P;
                	 }
                 }else{
            		 m_animBaseBGX[i] = - ANIMATION_BG_MAX_L;
                 }
    		 }else if(m_animNext){
    			 m_animBaseBGX[i] = ANIMATION_BG_MIN;
    		 }
    	 }
     }

     /**
      * Moves the current page of each layout by speed toward its resting x (back) or its slide-out
      * limit (forward), clamping at the end and setting the background to match. Example forward
      * in portrait from 60: six frames of 80 overshoot to −420 and clamp to −380; landscape needs
      * nine frames. The page switches only in the frame where both layouts are finished.
      */
     private void animationScroll(boolean skip ){
    	 int speed = SCR_ANIM_SPEED;
    	 if(skip){
    		 speed = SCR_ANIM_SKIP;
    	 }

    	 boolean switchPage = false;
    	 boolean switchPageL = false;

    	 for(int k=0; k<2; k++){
    		 boolean added = false;
    		 if(m_animPrev){
    			 // The achievement page moves its first half and, once clamped, sets both halves
    			 // so they stay aligned 13 px left of the other pages.
    			 if(m_nowPage != SCR_IDX_JISSEKI1){
    				 m_animBaseX[k][m_nowPage] += speed;
	    			 if(m_animMinX[k] < m_animBaseX[k][m_nowPage]){
	    				 m_animBaseX[k][m_nowPage] = m_animMinX[k];
	    				 added = true;
	    			 }
    			 }else{
    				 m_animBaseX[k][SCR_IDX_JISSEKI1] += speed;
    				 if(m_animMinX[k] - OFFSET_JISSEKI_X  < m_animBaseX[k][SCR_IDX_JISSEKI1]){
    					 m_animBaseX[k][SCR_IDX_JISSEKI1] = m_animMinX[k] - OFFSET_JISSEKI_X;
    					 m_animBaseX[k][SCR_IDX_JISSEKI2] = m_animMinX[k] - OFFSET_JISSEKI_X;
    					 added = true;
    				 }
    			 }
    			 m_animBaseBGX[k] += speed;
    			 if(0 < m_animBaseBGX[k]  || added) {
    				 m_animBaseBGX[k]  = 0;
    			 }
    		 }else if(m_animNext){
    			 if(m_nowPage != SCR_IDX_JISSEKI1){
    				 m_animBaseX[k][m_nowPage] -= speed;
    				 if(m_animMaxX[k] > m_animBaseX[k][m_nowPage]){
    					 m_animBaseX[k][m_nowPage] = m_animMaxX[k];
    					 added = true;
    				 }
    			 }else{
    				 m_animBaseX[k][SCR_IDX_JISSEKI1] -= speed;
    				 if(m_animMaxX[k] + OFFSET_JISSEKI_X > m_animBaseX[k][SCR_IDX_JISSEKI1]){
    					 m_animBaseX[k][SCR_IDX_JISSEKI1] = m_animMaxX[k] + OFFSET_JISSEKI_X;
    					 m_animBaseX[k][SCR_IDX_JISSEKI2] = m_animMaxX[k] + OFFSET_JISSEKI_X;
    					 added = true;
    				 }
    			 }
    			 m_animBaseBGX[k] -= speed;
    			 if(added) {
                     if( k== 0){
                    	 if(m_nowPage == SCR_IDX_JISSEKI1){ // 実績ページは位置を補正
                    		 m_animBaseBGX[k] = - (ANIMATION_BG_MAX_P - OFFSET_JISSEKI_X);
                    	 }else{
                    		 m_animBaseBGX[k] = - ANIMATION_BG_MAX_P;
                    	 }
                     }else{
                		 m_animBaseBGX[k] = - ANIMATION_BG_MAX_L;
                     }
    			 }
    		 }

    		 moveScrollImageX(k);

			 if(added ==true){
				 if(k == 0){
					 switchPage = true;
				 }else{
					 switchPageL = true;
				 }
			 }

    	 }

    	 // both orientations reached the end of the animation
    	 if(switchPage && switchPageL){
    		 // Forward: hide the outgoing page and advance m_nowPage. Back: m_nowPage was already
    		 // decremented, so m_nowPage + 1 is the page that was left and is now hidden.
    		 int nextPage = m_nowPage + 1;
    		 if(m_animNext){
    			 nextPage = m_nowPage;
    			 m_nowPage++;
    		 }

    		 setScrollShow(nextPage, false);
    		 changePage(m_nowPage);
    		 initAnimation();
    	 }

     }    
     
     /**
      * Positions the current page sprites of one layout from its base x. Numbers sit at the column
      * x minus their stored alignment offset. Achievement markers sit at x + 303, which at rest is
      * 47 + 303 = 350, the registered x.
      */
     private void moveScrollImageX( int k ){
    		float x = m_animBaseX[k][m_nowPage] ;
    		float bgX = m_animBaseBGX[k];

    		m_Mj.m_SpriteMg.MoveImageX(m_idxScrollBG[k][m_nowPage], bgX );
    		MoveImageX_LT(m_idxScroll[k][m_nowPage] ,  x );

    		int i = 0;
    		if(m_nowPage == page_sougou || m_nowPage == page_hanchan || m_nowPage == page_tonpu || m_nowPage == page_ikkyoku)  {
    			float rulenum_x = x + OFFSET_RULENUM_X;
    			for(i=0; i < ITEM_NUM; i++){
    				MoveImageX_LT(m_idxItemNum[k][m_nowPage][i], rulenum_x - m_xposRuleNum[m_nowPage][i]);
    			}
    		}else if(m_nowPage == page_yaku){
    			float yakunum_x = x + OFFSET_YAKUNUM_X;
    			for(i=0; i < ITEM_YAKU_NUM; i++){
    				MoveImageX_LT(m_idxItemYakuNum[k][i],   yakunum_x - m_xposYakuNum[i]);
    			}
    		}else if(m_nowPage == page_jisseki){
    			m_Mj.m_SpriteMg.MoveImageX(m_idxScrollBG[k][SCR_IDX_JISSEKI2], bgX);
    			MoveImageX_LT(m_idxScroll[k][SCR_IDX_JISSEKI2], x);

    			float achiveX = x + OFFSET_TASSEI_X + OFFSET_JISSEKI_X;
    			for(i=0; i < ITEM_JISSEKI_NUM; i++){
    				MoveImageX_LT(m_idxItemJissNum[k][i], achiveX);
    			}
    		}

     }
     
    private void onBackMenu(){

		// Resets the current page's scroll, then hands off to PHASE_BACK with the main menu as the
		// next phase.
		if(m_subphase > PHASE_INIT){
			initScroll(m_nowPage);

			m_subphase = PHASE_BACK;

			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
		}
    	
    }

    /**
     * Shows the next page beneath and resets its scroll; m_nowPage only advances when
     * animationScroll finishes the slide. Nothing happens on the last page.
     */
    private void onNextPage(){
    	if(m_nowPage != page_jisseki){
    		int nextPage = m_nowPage + 1;
    		setScrollShow(nextPage, true);

    		initScroll(nextPage);
    		startAnimation(false, true);
    	}
    }

    /**
     * m_nowPage is decremented at once, so the slide moves that page back from its slide-out
     * position to its resting x.
     */
    private void onPrevPage(){
    	if(m_nowPage != page_sougou){
    	   	m_nowPage--;

    	   	setScrollShow(m_nowPage, true);
    	   	initScroll(m_nowPage);
   		    startAnimation(true, false);
    	}
    }

    /**
     * Updates the title and buttons from m_nowPage.
     */
    private void changePage(int page){
    	setTitleText(m_nowPage);
    	setBtnShow(m_nowPage);
    }

    private void setTitleText(int page){
    	// One title image per page, applied to both layouts; unknown pages keep the page 0 image.
    	int rec = 9627;
    	switch(page){
    	case page_sougou:
    		rec =  9627;
    		break;
    	case page_hanchan:
        	rec =  9628;
        	break;
    	case page_tonpu:
    		rec =  9629;
    		break;
    	case page_ikkyoku:
    		rec =  9630;
    		break;
    	case page_yaku:
    		rec =  9631;
    		break;
    	case page_jisseki:  // jisseki
    		rec =  9632;
    		break;
    	}
    	 for(int k=0; k < 2; k++){
    		 ChangeImage(m_idxTextTitle[k], rec);
    	 }
    }

    /**
     * Only the pages at either end and their neighbours change button visibility: page 0 hides
     * prev, page 1 shows it, page 4 shows next, page 5 hides it; pages 2 and 3 leave both as they
     * are.
     */
    private void setBtnShow(int page){
    	switch( page)
    	{
    	case page_sougou:
   	     		for(int i=0; i < 2; i++){
   	     			SetImageShow(m_idxBtnPrev[i], false);
   	     		}
    		break;

    	case page_hanchan:
       	     	for(int i=0; i < 2; i++){
       	     		SetImageShow(m_idxBtnPrev[i], true);
       	     	}
    		break;

    	case page_yaku:
    		for(int i=0; i < 2; i++){
    	 		SetImageShow(m_idxBtnNext[i], true);
    	 	}
    		break;

    	case page_jisseki:  // jisseki

    	 	for(int i=0; i < 2; i++){
    	 		SetImageShow(m_idxBtnNext[i], false);
    	 	}
    		break;

    	}
    }

    /**
     * Shows or hides one page in both layouts: background, scroll image and all numbers, or for
     * the achievement page both halves and every marker.
     */
    private void setScrollShow(int page, boolean show){

	  	for(int k=0; k<2; k++){
	  		if(page == page_sougou || page == page_hanchan || page == page_tonpu || page == page_ikkyoku){
	  			SetImageShow(m_idxScrollBG[k][page] , show);
		  		SetImageShow(m_idxScroll[k][page], show);
	  	  		for(int i=0; i < ITEM_NUM; i++){
	  	  			SetImageShow(m_idxItemNum[k][page][i] , show);
	  	  		}
	  		}else if(page == page_yaku){
		  		SetImageShow(m_idxScrollBG[k][page] , show);
	  			SetImageShow(m_idxScroll[k][page], show);
	  	  		for(int i=0; i < ITEM_YAKU_NUM; i++){
	  	  			SetImageShow(m_idxItemYakuNum[k][i] , show);
	  	  		}
	  		}else if(page == page_jisseki){  //jisseki
	  			SetImageShow(m_idxScrollBG[k][page] , show);
	  			SetImageShow(m_idxScroll[k][SCR_IDX_JISSEKI1], show);
	  			SetImageShow(m_idxScroll[k][SCR_IDX_JISSEKI2], show);
	  			SetImageShow(m_idxScroll[k][SCR_IDX_JISSEKI2], show);
	  	  		for(int i=0; i < ITEM_JISSEKI_NUM; i++){
	  	  			SetImageShow(m_idxItemJissNum[k][i] , show);
	  	  		}
	  		}
	  	}
    }

    /**
     * Back key on press: before PHASE_INIT has ended it goes to the base class; otherwise the
     * screen jumps straight to PHASE_BACK with the main menu next, without the scroll reset done
     * by onBackMenu.
     */
    @Override
    public boolean OnKeyEvent(KeyEvent event)    {
    	int key = event.getKeyCode();

    	if( event.getAction() == KeyEvent.ACTION_DOWN ){

        	if (key == KeyEvent.KEYCODE_BACK) {
    			if( m_subphase == PHASE_INIT ){
    	    		return super.OnKeyEvent( event );
        		}

            	m_subphase = PHASE_BACK;
        		m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;

                return true;
			}
        }
        return super.OnKeyEvent( event );
    }

	/**
     * メニュー項目選択処理。
     * @param item
     * @return
     */
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Item 5 ends the app, item 4 goes to the main menu, item 2 opens the options and builds
    	// the config dialog; every id, handled or not, ends this screen through PHASE_BACK.
    	int id = item.getItemId();

		switch (id) {
		case 5:
			m_Mj.m_MainPhase.m_fFinishing = true;
            m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;

			break;

		case 4:
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
			break;

		case 2:
    		m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_OPTION;

        	m_Mj.m_MainPhase.m_ConfigCtgDlg.createConfig(-1);
			break;
		}

		m_subphase = PHASE_BACK;

		return true;
	}

    /**
     * Fetches up to three name image ids for the level and applies them in both layouts. A
     * negative first id is replaced after the assert, and a negative second or third id hides that
     * piece. Shifts are added to the current sprite position, so this must run once per
     * registration: levels 134 to 165 move the first piece 24 px left, 166 and above move it 22 px
     * (portrait) or 18 px (landscape) right.
     */
    private void updateImgRankName(){
    	GSubResultPhase.getRNameTex(m_nUserLevel,  m_RNameTexID);

    	// 縦横で装飾が異なることに対応
    	for( int k = 0; k < 2; k++){

    		if(m_RNameTexID[0] <= -1){
    			Srjmj.ASSERT(false);
    			m_RNameTexID[0] = 73;
    		}
        	MDSpriteInfo imgInfo = GetSpriteInfo( m_idxRNameImg[k][0]);
        	float posX = imgInfo.m_x;
        	float posY = imgInfo.m_y;

            if ( (133 <  m_nUserLevel )  &&  ( m_nUserLevel < 166 ) ){
            	MoveImage( m_idxRNameImg[k][0], posX - 24, posY);
            }else if ( m_nUserLevel >= 166) {
            	int offsetx;
            	if(k == 0){
            		offsetx = 	22;
            	}else{
                	offsetx = 	18;
            	}
            	MoveImage( m_idxRNameImg[k][0], posX + offsetx, posY);
            }

          	ChangeImage(m_idxRNameImg[k][0], m_RNameTexID[0]);
          	SetImageShow(m_idxRNameImg[k][0], true);

          	if(m_RNameTexID[1] <= -1){
          		SetImageShow(m_idxRNameImg[k][1], false);
          	}else{
            	ChangeImage(m_idxRNameImg[k][1], m_RNameTexID[1]);
            	SetImageShow(m_idxRNameImg[k][1], true);
        	}

       	   	if(m_RNameTexID[2] <= -1){
      	   		SetImageShow(m_idxRNameImg[k][2], false);
        	}else{
            	// Above level 166 the third piece also moves right by 46 px in portrait or 42 px
            	// in landscape.
            	if(166 < m_nUserLevel ){
					imgInfo = GetSpriteInfo(m_idxRNameImg[k][2]);
					posX = imgInfo.m_x;
					posY = imgInfo.m_y;
            		float diffX = 46;
					if(k == 1){
						diffX = 42;
					}
            		MoveImage(m_idxRNameImg[k][2], posX + diffX, posY);
            	}
        	   	ChangeImage(m_idxRNameImg[k][2], m_RNameTexID[2]);
        	   	SetImageShow(m_idxRNameImg[k][2], true);
        	}
    	}


    }

    /**
     * Builds the share text from the rank name and the achievement rate = achieved / total × 100,
     * rounded to one decimal; e.g. 7 of 40 would give 17.5.
     */
    private void makeMessage(){

    	String msg = "";

    	double playRate = ((double)m_nTasseiNum / ITEM_JISSEKI_NUM);
    	playRate = playRate * 100;
    	playRate =  halfUp(playRate);
    	msg+= " 現在の称号は「";
    	msg += m_Mj.m_MJRecord.getRankName(m_nUserLevel);
    	msg += "」です。";
    	msg += "実績達成率は";
    	msg += playRate;
    	msg += "％です。 ";

    	m_Mj.m_twitterSend.setMessege(msg);
    }

    /**
     * After a rotation, moves each registered back button to its orientation's y offset, skipping
     * handles of −1, and hides the ad when one is active.
     */
    void onConfigurationChanged(){
		m_Mj.m_AdManager.ChangeBottomLeftAd(); // 広告
		m_Mj.m_AdManager.DeviceDirAd(0);
		int tex;
		for (int i = 0; i < 2; i++) {
			if (i == 0 ){  //  縦画面
				tex = m_Mj.getBackBtnOffsetY(false);
			}else{
				tex = m_Mj.getBackBtnOffsetY(true);
			}
			if(m_idxBtnBack[i] != -1) {
				MoveImageY_LT(m_idxBtnBack[i], tex );
			}
    	}

		if(m_Mj.m_AdManager.isActAd()){
			m_Mj.m_AdManager.hideAd();
		}
    }

	/**
	 * Releases both loading displays and nulls them so a second call does nothing.
	 */
	@Override
	void onDestroy() {
        super.onDestroy();

		// ローディングダイアログを破棄する。
        if (m_GSubLoadingDisp != null) {
        	m_GSubLoadingDisp.onDestroy();
        	m_GSubLoadingDisp = null;
        }
        if (m_GSubLoadingDispComm != null) {
        	m_GSubLoadingDispComm.onDestroy();
        	m_GSubLoadingDispComm = null;
        }
	}

     /**
      * Rows 6 and 9 to 14 hold percentages; rows 0 to 5, 7, 8 and 15 are whole numbers.
      */
     private boolean isInt(int index){
     	boolean result = true;

     	// rates are not int
     	if(index ==  IDX_AGARI || (IDX_TSUMO <= index && index <= IDX_REACH)){
     		result = false;
     	}
     	return result;
     }

     private boolean isTouchTweetBtn(int x, int y , int id){
     	return false;
     }

	@Override
	void OnEvent(int entry) {
	}

	void OnAlertDialogOK() {
	}

	void OnAlertDialogCancel() {
	}

	public int getSubPhase(){
		return m_subphase;
	}
	public void setSubPhase(int subPhase){
		m_subphase = subPhase;
	}

	/**
	 * Restarts at PHASE_INIT on page 0 but leaves m_nowPageSave as it is, so a page saved by an
	 * earlier endPhase is still replayed.
	 */
	public void createRecordView(){
		m_subphase = PHASE_INIT;
		m_nowPage = page_sougou;
	}

	/**
	 * True when endPhase has saved a page since init, which makes registImage start hidden and
	 * PHASE_INIT_4 replay the pages.
	 */
	public boolean isBackFromOtherView(){
		if(m_nowPageSave != -1){
			return true;
		} else {
			return false;
		}

	}



}

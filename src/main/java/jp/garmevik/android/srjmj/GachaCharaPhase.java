/*
 * Runs a character-collection screen as a state machine that advances one step per call to
 * onGachaCharaPhase. The steps load player data one entry per call, fetch character parameters
 * from the API or from stored preferences, build the character list, load each character's
 * textures, and register sprites for both layouts (index 0 landscape, index 1 portrait). Touch and
 * key handlers do not act directly: they record intent in m_cmd, m_cmdsub, m_ActCode or
 * m_onTouchid, and the next frame step consumes that and clears it. Four parallel lists hold the
 * characters in load order, and m_CharaSort maps each on-screen list position to an index into
 * them, so sorting and every display update go through that mapping. On exit the next phase is
 * chosen from m_nFrom and m_TermCode, state is reset and per-character textures are freed.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GachaCharaPhase extends MDSubPhase{
	/**
	 * Scratch point reused by initRegistImages and updateInfo to hold the left-top anchor of the
	 * name and profile text, which sits beside the large face.
	 */
	CGPoint m_pt = new CGPoint();
	
	public int m_cnt;

	/**
	 * Index of the next entry handed to the ComPDoc loaders; each loading stage counts it up from
	 * 0 and resets it before the next stage.
	 */
	private int m_read_target = 0;

	/**
	 * Origin codes stored in m_nFrom.
	 */
	public final static int FROM_UNKNOWN 	= 0;
	public final static int FROM_MAINMENU 	= 1;
	public final static int FROM_GACHA		= 2;
	public final static int FROM_COMSELECT 	= 3;
	/**
	 * Picks the next phase in GCPH_END, and whether CMD_EXEC leaves the screen at all; it is reset
	 * to FROM_UNKNOWN on every exit, so the caller must set it before each entry.
	 */
	int m_nFrom;

	/**
	 * Texture slot IDs shared by the image manager (loading) and the sprite manager (display); the
	 * per-character IDs further down are computed by adding a slot index to block bases.
	 */
	public static final int TEX_GACHACHARA_BG_L = 10461;
	public static final int TEX_GACHACHARA_BG_P = 10462;
	public static final int TEX_GACHACHARA_FRAME = 10463;
	public static final int TEX_GACHACHARA_LISTBG = 10464;
	public static final int TEX_GACHACHARA_START_BTN = 10465;
	public static final int TEX_GACHACHARA_START_BTN_N = 10466;
	public static final int TEX_GACHACHARA_START_BTN_T = 10467;
	public static final int TEX_GACHACHARA_INFOBG = 10468;

	/**
	 * GetGachaCharaRareIconTexID adds the position of a rarity definition to
	 * TEX_GACHACHARA_RARE_N, so these sixteen IDs must stay consecutive and follow the order of
	 * m_GachaRareDef.
	 */
	public static final int TEX_GACHACHARA_RARE_N = 10469;
	public static final int TEX_GACHACHARA_RARE_R = 10470;
	public static final int TEX_GACHACHARA_RARE_SR = 10471;
	public static final int TEX_GACHACHARA_RARE_UR = 10472;
	public static final int TEX_GACHACHARA_RARE_FUTURE5 = 10473;
	public static final int TEX_GACHACHARA_RARE_FUTURE6 = 10474;
	public static final int TEX_GACHACHARA_RARE_FUTURE7 = 10475;
	public static final int TEX_GACHACHARA_RARE_FUTURE8 = 10476;
	public static final int TEX_GACHACHARA_RARE_Ns = 10477;
	public static final int TEX_GACHACHARA_RARE_Rs = 10478;
	public static final int TEX_GACHACHARA_RARE_SRs = 10479;
	public static final int TEX_GACHACHARA_RARE_URs = 10480;
	public static final int TEX_GACHACHARA_RARE_FUTURE5s = 10481;
	public static final int TEX_GACHACHARA_RARE_FUTURE6s = 10482;
	public static final int TEX_GACHACHARA_RARE_FUTURE7s = 10483;
	public static final int TEX_GACHACHARA_RARE_FUTURE8s = 10484;

	public static final int TEX_GACHACHARA_PTBASE = 10485;
	public static final int TEX_GACHACHARA_PTBAI = 10486;
	public static final int TEX_GACHACHARA_PT_TEMP = 10487;
	public static final int TEX_GACHACHARA_SORT_BTN = 10488;
	public static final int TEX_GACHACHARA_SORT1_BTN_N = 10489;
	public static final int TEX_GACHACHARA_SORT1_BTN_A = 10490;
	public static final int TEX_GACHACHARA_SORT2_BTN_N = 10491;
	public static final int TEX_GACHACHARA_SORT2_BTN_A = 10492;
	public static final int TEX_GACHACHARA_SORT3_BTN_N = 10493;
	public static final int TEX_GACHACHARA_SORT3_BTN_A = 10494;

	public static final int TEX_GACHACHARA_HATENA = 10495;
	public static final int TEX_GACHACHARA_HATENA_S = 10496;
	public static final int TEX_GACHACHARA_COMINGSOON = 10497;
	
	public static final int TEX_GACHACHARA_RANKING = 10498;
	public static final int TEX_GACHACHARA_RANKINGNUM = 10499;
	/**
	 * Digit glyphs 0 to 9 take consecutive IDs; RegistNumImageLT is given
	 * TEX_GACHACHARA_RANKINGNUM_0 as the first of them.
	 */
	public static final int TEX_GACHACHARA_RANKINGNUM_0 = 10500;
	public static final int TEX_GACHACHARA_RANKINGNUM_1 = 10501;
	public static final int TEX_GACHACHARA_RANKINGNUM_2 = 10502;
	public static final int TEX_GACHACHARA_RANKINGNUM_3 = 10503;
	public static final int TEX_GACHACHARA_RANKINGNUM_4 = 10504;
	public static final int TEX_GACHACHARA_RANKINGNUM_5 = 10505;
	public static final int TEX_GACHACHARA_RANKINGNUM_6 = 10506;
	public static final int TEX_GACHACHARA_RANKINGNUM_7 = 10507;
	public static final int TEX_GACHACHARA_RANKINGNUM_8 = 10508;
	public static final int TEX_GACHACHARA_RANKINGNUM_9 = 10509;
	public static final int TEX_GACHACHARA_RANKINGNUM_HYPHEN = 10510;
	public static final int TEX_GACHACHARA_RANKINGNUM_NOTUSE1 = 10511;
	public static final int TEX_GACHACHARA_RANKINGNUM_NOTUSE2 = 10512;
	public static final int TEX_GACHACHARA_RANKINGNUM_NOTUSE3 = 10513;
	public static final int TEX_GACHACHARA_RANKINGNUM_NOTUSE4 = 10514;
	public static final int TEX_GACHACHARA_RANKINGNUM_I = 10515;
	
	/**
	 * Bases of the per-character text blocks; slot i uses base + i, and the blocks are 512 apart
	 * (11556 + 512 = 12068, 12068 + 512 = 12580 ...), matching COMP_MAX, so slots 0 to 511 never
	 * collide; profile line j uses INFOTEXT1 + j*512, which is the same as INFOTEXT2..6.
	 */
	public static final int TEX_GACHACHARA_INFONAME = 11556;
	public static final int TEX_GACHACHARA_INFOPOINT = 15140;
	
	public static final int TEX_GACHACHARA_INFOTEXT1 = 12068;
	public static final int TEX_GACHACHARA_INFOTEXT2 = 12580;
	public static final int TEX_GACHACHARA_INFOTEXT3 = 13092;
	public static final int TEX_GACHACHARA_INFOTEXT4 = 13604;
	public static final int TEX_GACHACHARA_INFOTEXT5 = 14116;
	public static final int TEX_GACHACHARA_INFOTEXT6 = 14628;
	
	public static final int TEX_GACHACHARA_DOC_BTN 		= 10516; 	// 図鑑
	public static final int TEX_GACHACHARA_DOC_BTN_N 		= 10517; 	// 図鑑
	public static final int TEX_GACHACHARA_DOC_BTN_T 		= 10518; 	// 図鑑

	public static final int TEX_GACHACHARA_DOC_MOVE_BTN 	= 10519; 	// 図鑑
	public static final int TEX_GACHACHARA_DOC_MOVE_BTN_PREV_N	= 10520;
	public static final int TEX_GACHACHARA_DOC_MOVE_BTN_PREV_T	= 10521;
	public static final int TEX_GACHACHARA_DOC_MOVE_BTN_NEXT_N	= 10522;
	public static final int TEX_GACHACHARA_DOC_MOVE_BTN_NEXT_T	= 10523;
	
	public static final int TEX_GACHACHARA_DOC_1 = 10524;
	public static final int TEX_GACHACHARA_DOC_2 = 10525;
	public static final int TEX_GACHACHARA_DOC_3 = 10526;
	public static final int TEX_GACHACHARA_DOC_4 = 10527;
	public static final int TEX_GACHACHARA_DOC_5 = 10528;
	public static final int TEX_GACHACHARA_DOC_6 = 10529;
	public static final int TEX_GACHACHARA_DOC_7 = 10530;
	public static final int TEX_GACHACHARA_DOC_8 = 10531;
	public static final int TEX_GACHACHARA_LAST  = 10531;

	/**
	 * The large-face block starts right after TEX_GACHACHARA_LAST (10531), the small-face block
	 * starts 512 later (10532 + 512 = 11044), and TEX_GACHACHARA_INFO_LAST (15652) is the end of
	 * the point block (15140 + 512).
	 */
	public static final int TEX_GACHACHARA_INFOFACE_S = 11044;
	public static final int TEX_GACHACHARA_INFOFACE_L = 10532;
	public static final int TEX_GACHACHARA_INFO_TOP = TEX_GACHACHARA_INFOFACE_L;
	public static final int TEX_GACHACHARA_INFO_LAST = 15652;

	/**
	 * Bounds for m_nComPMax: at least 12 list slots (three rows of four) and at most 512, which
	 * also sizes m_iiListP and every per-character texture block.
	 */
	public static final int COMP_MIN = 12;
	public static final int COMP_MAX = 512;
	public static final int SPR_ICON_W = 32;
	public static final int SPR_ICON_H = 32;
	public static final int SPR_LOAD_W = SPR_ICON_W*8;
	public static final int SPR_LOAD_H = 32;

	/**
	 * Profile text is cut into at most 6 lines of 12 characters, so anything past 72 characters is
	 * not shown.
	 */
	public static final int PROF_TEXT_LINE_NUM = 6;
	public static final int PROF_TEXT_LINE_LIMIT = 12;

	public static final int SEL_NUM_MAX = 3;
	
	/**
	 * Values of m_subphase, in the order the screen normally walks through them; the switch writes
	 * the first two as the literals 0 and 1.
	 */
	public static final int GCPH_INIT 					= 0;
	public static final int GCPH_INIT_COMDATA 			= 1;
	public static final int GCPH_INIT_LOADCOMDATA 		= 2;
	public static final int GCPH_INIT_LOADUSERDATA 		= 3;
	public static final int GCPH_INIT_LOADNEWCOMDATA 	= 4;
	public static final int GCPH_INIT_GACHACHARA_API 	= 5;
	public static final int GCPH_INIT_GACHACHARA_API_WAIT = 6;
	public static final int GCPH_INIT_MK_CHARAINFO 		= 7;
	public static final int GCPH_INIT_LOADIMG_START 	= 8;
	public static final int GCPH_INIT_LOADIMG_LOOP 		= 9;
	public static final int GCPH_INIT_END 				= 10;
	public static final int GCPH_FADEIN 				= 11;
	public static final int GCPH_MAIN 					= 12;
	public static final int GCPH_MAIN_DOC_INIT 			= 13;
	public static final int GCPH_MAIN_DOC_MAIN 			= 14;	
	public static final int GCPH_MAIN_DOC_END 			= 15;
	public static final int GCPH_FADEOUT 				= 16;
	public static final int GCPH_ERR_DLG_SHOW 			= 17;
	public static final int GCPH_ERR_DLG_WAIT 			= 18;
	public static final int GCPH_END 					= 19;
	
	/** プレイヤー情報パーツ用の座標オフセット **/
	public static final int PLINFO_FACE_OFF_X_P = -20;	// 顔画像のオフセットX(縦画面)
	public static final int PLINFO_FACE_OFF_X_L = 0;	// 顔画像のオフセットX(横画面)
	public static final int PLINFO_FACE_OFF_Y = 40;
	public static final int PLINFO_FACE2TXT_OFF_X_P = -46; // 顔画像の右端からのオフセット(縦画面)
	public static final int PLINFO_FACE2TXT_OFF_X_L = -66; // 顔画像の右端からのオフセット(横画面)
	public static final int PLINFO_FACE2TXT_OFF_Y = 142;
	public static final int PLINFO_NAME2PROF_OFF_X = 0;
	public static final int PLINFO_NAME2PROF_OFF_Y = 24;
	public static final int PLINFO_PROF_LINE_OFF_Y = 20;

	/** COM一覧の座標オフセット用 **/
	private final static int PLIST_LINE_H = 104;
	/**
	 * Column pitch is the 96 px face plus this 2 px gap, so 98 px; row pitch is 96 +
	 * PLIST_LINE_OFF_Y (8) = 104, the same as PLIST_LINE_H used by the scroll math.
	 */
	public final static int PLIST_LINE_OFF_X = 2;	// 1ライン上でのCOM同士のＸ座標の間隔
	public final static int PLIST_LINE_OFF_Y = 8;	// ライン同士のＹ座標の間隔
	public final static int PLIST_FACE_OFF_X = 2;
	public final static int PLIST_FACE_OFF_Y = 6;
	public final static int PLIST_COL_NUM = 4;		// リスト一覧での横並びの人数

	/** COM一覧によるイメージ読み込み用 **/
	private final static int PLIST_LINE_MIN			= 3;	// 一画面に表示されるライン数
	/**
	 * Window of slots treated as loaded: from two rows above the current row to PLIST_LINE_MIN + 2
	 * rows below it; at row 3 that is slots 4 up to but not including 32.
	 */
	private final static int PLIST_LOAD_LINE_UP 	= 2;	// 今のライン目に対して何行戻ったところから読み込みに行くか？
	private final static int PLIST_LOAD_LINE_DW 	= 2;	// 今のライン目に対して何行進んだところまで読み込みに行くか？
	private final static int PLIST_LOAD_NUM			= 20;	// 読み込み個数
	
	/**
	 * Indexes into the second dimension of m_idSpr.
	 */
	private final static int SPR_BG = 0;
	private final static int SPR_LOAD = 1;
	private final static int SPR_ICON = 2;
	private final static int SPR_NUM = 3;
	public final static int DISP_DIR_NUM = 2;//横＆縦表示の画像を用意するための配列数
	private final static int ICON_NUM = 8;
	/**
	 * Size of the list's touch area, measured from the top-left corner of the first face (see
	 * isScrollTouch).
	 */
	private static final int SCROLL_W = 390;
	private static final int SCROLL_H = 310;
	private static final int AD_OFFSET_Y = 34;
	
	static final int PTBASE_W = 256;
	static final int PTBASE_H = 32;
	static final int PTBASE_X = 0;
	static final int PTBASE_Y = 86;

	static final int PTNUM_W = 64;
	static final int PTNUM_H = 32;
	static final int PTNUM_X = 110;
	static final int PTNUM_Y = 79;
	
	static final int PTBAI_X = 115;
	
	static final int RARE_W = 256;
	static final int RARE_H = 128;
	static final int RARE_X_L = 202;
	static final int RARE_Y_L = 162;
	static final int RARE_X_P = 242;
	static final int RARE_Y_P = 105;
	

	static final int SORT1BTN_X_L_NA = 416;
	static final int SORT1BTN_Y_L_NA = 403;
	static final int SORT1BTN_X_P_NA = 64;
	static final int SORT1BTN_Y_P_NA = 687;
	
	static final int SORT1BTN_X_L = SORT1BTN_X_L_NA;
	static final int SORT1BTN_Y_L = 32;
	static final int SORT1BTN_X_P = SORT1BTN_X_P_NA;
	static final int SORT1BTN_Y_P = SORT1BTN_Y_P_NA - 4;

	static final int SORTBTN_W = 64;
	static final int SORTBTN_H = 32;
	static final int SORTBTN_KANKAKU = 8;

	static final int RANKING_HEAD_W = 128;
	static final int RANKING_HEAD_H = 16;

	static final int RANKING_HEAD_X_L = 416;
	static final int RANKING_HEAD_Y_L = 447;
	static final int RANKING_HEAD_X_P_NA = 128;
	static final int RANKING_HEAD_Y_P_NA = 760;
	static final int RANKING_HEAD_X_P = 64;
	static final int RANKING_HEAD_Y_P = RANKING_HEAD_Y_P_NA - 33;
	static final int RANK_NUM_OFFX_W = 1;
	static final int RANK_NUMMOJI_W = 11;
	static final int RANK_I_OFFX_W = 0;
	static final int RANK_MOJI_W = 16;
	static final int RANK_MOJI_H = 16;
	
	// @@ 図鑑関係
	public final static int ACT_GACHACHARA_NONE = 0;
	/**
	 * Codes written by OnTouchUp while the picture overlay is open and consumed once by
	 * GCPH_MAIN_DOC_MAIN.
	 */
	public final static int ACT_GACHACHARA_DOC_BTN = 1;
	public final static int ACT_GACHACHARA_DOC_LEFT = 2;
	public final static int ACT_GACHACHARA_DOC_RIGHT = 3;
	public final static int ACT_GACHACHARA_DOC_CLOSE = 4;

	/**
	 * Overlay pages 0 to 7; page n is shown with texture TEX_GACHACHARA_DOC_1 + n, and MoveDoc
	 * wraps at both ends.
	 */
	public final static int GACHACHARA_DOC_NO_TOP = 0;
	public final static int GACHACHARA_DOC_NO_LAST = 7;
	public final static int GACHACHARA_DOC_NO_NUM = GACHACHARA_DOC_NO_LAST+1;

	static final int GACHACHARA_DOC_MOVE_BTN_W = 50;
	static final int GACHACHARA_DOC_MOVE_BTN_H = 50;
	static final int GACHACHARA_DOC_BOX_X_P = 65;
	static final int GACHACHARA_DOC_BOX_Y_P = 225;
	static final int GACHACHARA_DOC_BOX_X_L = 225;
	static final int GACHACHARA_DOC_BOX_Y_L = 65;
	static final int GACHACHARA_DOC_BOX_W = 350;
	static final int GACHACHARA_DOC_BOX_H = 350;
	static final int GACHACHARA_DOC_CLOSE_BTN_W = 50;
	static final int GACHACHARA_DOC_CLOSE_BTN_H = 50;
	static final int GACHACHARA_DOC_BTN_W = 50;
	static final int GACHACHARA_DOC_BTN_H = 50;
	
	/**
	 * Pending overlay action and the overlay page currently shown.
	 */
	int m_ActCode;
	int m_DocNo;
	
	/**
	 * Sort keys for m_CharaSort, applied by sortList.
	 */
	public static final int GC_SORT_ID = 0;
	public static final int GC_SORT_POINT = 1;
	public static final int GC_SORT_RARE = 2;

	/**
	 * How the screen is left: GCPH_TERM_NONE after a confirmed selection, GCPH_TERM_BACK from the
	 * back button or an error, GCPH_TERM_RANK to the ranking page; it drives both the fade in
	 * GCPH_FADEOUT and the next phase in GCPH_END.
	 */
	private int m_TermCode;

	static final int GCPH_TERM_NONE = 0;
	static final int GCPH_TERM_BACK = 1;
	static final int GCPH_TERM_RANK = 2;
	
	private long m_time;
	/**
	 * Commands recorded by the touch and key handlers; GCPH_MAIN runs at most one per frame and
	 * then resets m_cmd to CMD_NONE.
	 */
	private final int CMD_NONE = 0;
	private final int CMD_EXEC = 1;
	private final int CMD_LISTSELECT = 2;
	private final int CMD_DOC = 3;
	private final int CMD_SORT = 4;
	private final int CMD_BACK = 5;
	private int m_cmd = CMD_NONE;
	/**
	 * List position that goes with CMD_LISTSELECT.
	 */
	private int m_cmdsub = 0;
	private int m_iconno;
	private int m_PresentIcon;
	/**
	 * Sprite ID under the finger at touch-down (-1 outside the main and overlay steps); a button
	 * fires only if the release lands on the same sprite.
	 */
	private int m_onTouchid = -1;
	private int[][] m_idSpr = new int[DISP_DIR_NUM][SPR_NUM];
	
	/**
	 * Set by sortList so that the comparator instances read the character lists through it.
	 */
	GachaCharaPhase g_GachaCharaPhase	= null;

	
	private int m_subphase = 0;
	private boolean m_fLoadImage = false;

    /**
     * Y of the previous drag event; 0 means a new drag, in which case the first move uses the
     * offset from the touch-down point instead.
     */
    private float m_scrollPrevY;			//＜スクロール用メンバ
    private boolean m_scroldebug = false;
    private int m_debugscrollnum = 40;
    
	/**
	 * Layout rectangles indexed by layout (0 landscape, 1 portrait); start and back button origins
	 * are left-top positions given to the ...LT registration and move calls, while the others go
	 * to RegistImage.
	 */
	private CGRect m_rcBG[] 				= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcListBG[] 			= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcStartBtn[] 			= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcBackBtn[] 			= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcInfoBG[] 			= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcInfoFace[] 			= new CGRect[DISP_DIR_NUM];
	private CGRect m_rcListFace[] 			= new CGRect[DISP_DIR_NUM];
	
	/**
	 * Sprite IDs returned by the sprite manager; -1 means not registered, which updateInfo and
	 * onConfigurationChanged test before using them.
	 */
	private int[] m_iiBG = new int[DISP_DIR_NUM];
	private int[] m_iiListBG = new int[DISP_DIR_NUM];
	private int[] m_iiInfoBG = new int[DISP_DIR_NUM];
	private int[] m_iiStartBtn = new int[DISP_DIR_NUM];
	private int[] m_iiBackBtn = new int[DISP_DIR_NUM];
	private int[] m_iiDocBtn = new int[DISP_DIR_NUM];
	private int[] m_iiSortBtn1 = new int[DISP_DIR_NUM];
	private int[] m_iiSortBtn2 = new int[DISP_DIR_NUM];
	private int[] m_iiSortBtn3 = new int[DISP_DIR_NUM];
	private int[] m_iiInfoFace = new int[DISP_DIR_NUM];
	private int[] m_iiInfoName = new int[DISP_DIR_NUM];
	private int[][] m_iiInfoText = new int[DISP_DIR_NUM][2561];
	private int[] m_iiInfoRare = new int[DISP_DIR_NUM];//レア
	private int[] m_iiInfoPtBase = new int[DISP_DIR_NUM];//ptの土台 
	private int[] m_iiInfoPtBai = new int[DISP_DIR_NUM];
	private int[] m_iiInfoPtNum = new int[DISP_DIR_NUM];//ptの数字の切り替わる画像
	private int[] m_iiRankingHead = new int[DISP_DIR_NUM];
	private int[] m_iiRankingNum = new int[DISP_DIR_NUM];
	private int[] m_iiRankingI = new int[DISP_DIR_NUM];
	
	/**
	 * One sprite per list position and layout; all COMP_MAX positions are registered, but only the
	 * first m_nComPMax are shown.
	 */
	private int[][] m_iiListP = new int[DISP_DIR_NUM][COMP_MAX];
	private int[] m_iiListPFrame = new int[DISP_DIR_NUM];
	private int[][] m_iiMask = new int[DISP_DIR_NUM][4];
	
	/**
	 * Parallel lists indexed by load order: character ID, owned flag, matching player (null when
	 * not owned or when owned but no loaded player has the ID), and m_CharaSort, which maps a list
	 * position to one of those indexes.
	 */
	private ArrayList<Integer>		m_CharaId = new ArrayList<Integer>();
	private ArrayList<Boolean>		m_CharaHave = new ArrayList<Boolean>();
	private ArrayList<ComPlayer>	m_CharaList = new ArrayList<ComPlayer>();
	private ArrayList<Integer>		m_CharaSort = new ArrayList<Integer>();
	private Paint m_paintTextL 	= new Paint();
	private Paint m_paintTextM 	= new Paint();
	private Paint m_paintTextS 	= new Paint();
	
	/**
	 * Y of the first list row for each layout; scrolling keeps it between m_rcListFace origin.y
	 * and m_scrolMaxY, and every face's Y is derived from it.
	 */
	private float[] m_scrollBaseY;		// [DISP_DIR_NUM];
	private int[]   m_scrolMaxY; 		// [DISP_DIR_NUM];
	
	private int[] m_iiDocBack = new int[DISP_DIR_NUM];
	private int[] m_iiDocPic = new int[DISP_DIR_NUM];
	private int[] m_iiDocBtnL = new int[DISP_DIR_NUM];
	private int[] m_iiDocBtnR = new int[DISP_DIR_NUM];
	private int[] m_iiDocBtnClose = new int[DISP_DIR_NUM];
	
	/**
	 * m_SelPNo is a list position (an index into m_CharaSort), not a load-order index.
	 */
	private int m_SelPNo = 0;			//選択されているリスト上の位置
	private int m_ListLineNo;			// 現在の表示位置がリスト全体の何行目に相当するか？
	private int m_preListLineNo;		// 直前のm_ListLineNoの値
	/**
	 * Number of list slots drawn, set by setComPMax.
	 */
	private int m_nComPMax;			// リストに表示する枠数
	private int m_nPListLineNum = 3;

	public GSubLoadingDisp m_GSubLoadingDisp;
	/**
	 * True only when there are more than PLIST_LINE_MIN rows, set by initScroll; m_scrolling marks
	 * that the current touch has dragged the list.
	 */
	private boolean m_scrollList = false;			// スクロールするかどうか
	private boolean m_scrolling = false;			// スクロール中かどうか
	int m_SortMode = GC_SORT_POINT;
	boolean m_SortDesc;
	/**
	 * Creates every rectangle with fixed face sizes (256 px large, 96 px in the list) and marks
	 * every sprite ID -1, so the -1 checks hold before initRegistImages runs.
	 */
	public GachaCharaPhase(Srjmj mj) {
		super(mj);
		
		m_GSubLoadingDisp = new GSubLoadingDisp(mj, m_Mj.m_MainPhase.m_GameMain);

		
		for(int i=0; i<DISP_DIR_NUM; i++){
			m_rcBG[i] = new CGRect(); 
			m_rcListBG[i] = new CGRect(); 
			m_rcStartBtn[i] = new CGRect(); 
			m_rcBackBtn[i] = new CGRect(); 
			m_rcInfoBG[i] = new CGRect(); 
			m_rcInfoFace[i] = new CGRect(); 
			m_rcListFace[i] = new CGRect(); 
			m_rcInfoFace[i].size.width	= 256;
			m_rcInfoFace[i].size.height = 256;
			m_rcListFace[i].size.width = 96;
			m_rcListFace[i].size.height = 96;
			
			m_iiBG[i] = -1;
			m_iiListBG[i] = -1;
			m_iiInfoBG[i] = -1;
			m_iiStartBtn[i] = -1;
			m_iiBackBtn[i] = -1;
			m_iiDocBtn[i] = -1;
			m_iiSortBtn1[i] = -1;
			m_iiSortBtn2[i] = -1;
			m_iiSortBtn3[i] = -1;
			m_iiInfoFace[i] = -1;
			m_iiInfoName[i] = -1;
			for(int j=0; j<m_iiInfoText[i].length; j++) m_iiInfoText[i][j] = -1;
			for(int j=0; j<m_iiListP[i].length; j++) m_iiListP[i][j] = -1;
			m_iiListPFrame[i] = -1;
			m_iiDocBack[i] = -1;
			m_iiDocPic[i] = -1;
			m_iiDocBtnL[i] = -1;
			m_iiDocBtnR[i] = -1;
			m_iiDocBtnClose[i] = -1;
		}
		m_scrollBaseY	= new float[DISP_DIR_NUM] ;
		m_scrolMaxY	= new int[DISP_DIR_NUM] ;
	}

	/**
	 * Returns to step 0 and clears all sprites and character lists, so the next entry rebuilds
	 * everything; sort mode 1 is GC_SORT_POINT.
	 */
	private void subPhaseReset() {
		m_subphase = 0;
		m_Mj.m_SpriteMg.ClearAll();
		m_scrolling = false;
		m_CharaId.clear();
		m_CharaHave.clear();
		m_CharaList.clear();
		m_CharaSort.clear();
		m_SortMode = 1;
		m_SortDesc = false;
		
	}
	
	/**
	 * Advances the screen by one step per call; returns true only when the screen is finished (a
	 * nonzero param during GCPH_MAIN, or GCPH_END once the fade is over), otherwise false.
	 */
	public boolean onGachaCharaPhase(int param){
		switch(m_subphase){
		case 0:
			m_Mj.m_MyAnalytics.passingFirstLoging("CharaSelect");
			m_GSubLoadingDisp.initLoadingDisp();
			setupFont();			
			m_subphase = 1;
			break;
			
		case 1:
			/** コンピュータデータ読み込み初期化 **/
			
			 m_GSubLoadingDisp.ChangeBusyIcon();
			
			// データロード準備
			m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
			m_Mj.m_ComPDoc.setNewComPlayerFileList();

			// Loading continues in GCPH_INIT_LOADCOMDATA, starting at entry 0.
			m_subphase = GCPH_INIT_LOADCOMDATA;
			m_read_target = 0; 

			m_Mj.FadeStart(1);
			break;
			
		// Each call loads the single entry at m_read_target; true means more may follow, so the
		// index advances, and false ends the stage. This spreads loading over many frames so the
		// busy icon keeps changing, and an IOException switches to the error dialog.
		case GCPH_INIT_LOADCOMDATA:
			/*============================================================
			 * コンピュータデータロード
			 */
			m_GSubLoadingDisp.ChangeBusyIcon();
			try {
				if(m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, m_read_target)){
					m_read_target++;
				} else {
					m_subphase = GCPH_INIT_LOADUSERDATA;
					m_read_target = 0;
				}
			} 
			catch(IOException e) {
				m_subphase = GCPH_ERR_DLG_SHOW;
			}
			break;
		case GCPH_INIT_LOADUSERDATA:
			/*============================================================
			 * ユーザデータロード
			 */
			m_GSubLoadingDisp.ChangeBusyIcon();
			try {
				if(m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, m_read_target)){
					m_read_target++;
				} else {
					m_read_target = 0;
					m_subphase = GCPH_INIT_LOADNEWCOMDATA;
				}
			} 
			catch(IOException e) {
				m_subphase = GCPH_ERR_DLG_SHOW;
			}
			break;
		case GCPH_INIT_LOADNEWCOMDATA:
			/*============================================================
			 * 新規コンピュータデータロード
			 */
			 m_GSubLoadingDisp.ChangeBusyIcon();
			try {
				if(m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, m_read_target)){
					m_read_target++;
				} else {
					//選択されているプレイヤーを取得
					int val = m_Mj.m_MJSetting.getUserType();
					// Once all three loaders are done, the current player is set from the stored
					// user type.
					m_Mj.setUserPCur(val);
					m_subphase = GCPH_INIT_GACHACHARA_API;
				}
			} 
			catch(IOException e) {
				m_subphase = GCPH_ERR_DLG_SHOW;
			}
			break;
		case GCPH_INIT_GACHACHARA_API:
			/*============================================================
			 * キャラクタ一覧をAPIから取得する。通信できない場合は保存済みのものを使う
			 */
			m_GSubLoadingDisp.ChangeBusyIcon();
			// When online and the API call starts, the next step waits for its reply; offline, or
			// if the call does not start, the stored parameters are used at once.
			if(MDApp.isConnected(m_Mj)){
				boolean ret = GachaCharaParam.callApiGetGachaCharaParam(m_Mj);
				if(ret){
					m_subphase = GCPH_INIT_GACHACHARA_API_WAIT;
					break;
				}
			}
			GachaCharaParam.getCharaParamFromPref(m_Mj);
			m_subphase = GCPH_INIT_MK_CHARAINFO;
			break;
		case GCPH_INIT_GACHACHARA_API_WAIT:
			m_GSubLoadingDisp.ChangeBusyIcon();
			int code = GachaCharaParam.waitApiGetGachaCharaParam(m_Mj);
			// While the request is pending the step repeats; on error both the rarity definitions
			// and the character parameters are reloaded from preferences before the list is built.
			if(CApi.API_IS_WAITING(code)) break;
			if(CApi.API_IS_ERROR(code)){
				GachaRareDef.getRareDefFromPref(m_Mj);
				GachaCharaParam.getCharaParamFromPref(m_Mj);
				m_subphase = GCPH_INIT_MK_CHARAINFO;
				break;
			}
			m_subphase = GCPH_INIT_MK_CHARAINFO;
			break;
		case GCPH_INIT_MK_CHARAINFO:
			/*============================================================
			 * キャラクタの情報から一覧を作る
			 */
			m_GSubLoadingDisp.ChangeBusyIcon();
			// Waits for the fade started in step 1 to finish before building the list.
			if(m_Mj.isFade()){
				break;
			} 
			loadComPDataAll();
			
			m_subphase = GCPH_INIT_LOADIMG_START;
			break;
		case GCPH_INIT_LOADIMG_START:
			/*============================================================
			 * イメージを読み込む
			 */
			 m_GSubLoadingDisp.ChangeBusyIcon();
			 // The order matters: the phase images load first, initRegistImages then reads
			 // m_CharaList and m_CharaSort built in the previous step, and
			 // initLoadComP/initLoadComPImg clear m_fLoadImage so the next step loads the
			 // character textures.
			 m_GSubLoadingDisp.subPhaseReset();
			 m_Mj.m_MJImageMg.LoadGachaCharaPhaseImage(m_Mj.m_SpriteMg.m_gl);

			initRegistImages();
			m_GSubLoadingDisp.initLoadingDisp();
			
			initLoadComP();
			initLoadComPImg();
			m_subphase = GCPH_INIT_LOADIMG_LOOP;
			break;
		case GCPH_INIT_LOADIMG_LOOP:
			/*============================================================
			 * キャラ画像の読み込み
			 */
			 m_GSubLoadingDisp.ChangeBusyIcon();
			// Textures are reloaded only when not yet loaded or when a player was removed;
			// loadComPImgAll clears the removal flag.
			if(m_fLoadImage == false || (m_Mj.m_ComPDoc.getRemoveComPlayerFlag()==true)){//未読み込み、またはCOM削除があった場合に読み込み直す
				 loadComPImgAll();
				 ShowComPImgAll(true);
			} 
			m_Mj.FadeStart(2);
			m_subphase = GCPH_INIT_END;
			break;
		case GCPH_INIT_END:
			{
				if(m_Mj.isFade()) break;
				m_GSubLoadingDisp.subPhaseReset();

				// Each visit starts sorted by points, with the selection and scroll position
				// recomputed for that order.
				m_SortMode = GC_SORT_POINT;
				sortList();
				SetImagesSortBtn();
				
				initSelIndex(true);
				initScroll();
				
				for(int i=0; i<DISP_DIR_NUM; i++){
					 moveScrollImage(i);
				}
				updateList();	// リスト画像
				updateInfo();	// プレイヤー情報
				updateSelFrame();
				
				// 0 is GCPH_TERM_NONE, which is the exit code a confirmed selection uses.
				m_TermCode = 0;
				m_Mj.FadeStart(1);
				m_subphase = GCPH_FADEIN;
			}
			break;
		case GCPH_FADEIN:
			if(m_Mj.isFade()) break;
			
			m_cmd = CMD_NONE;
			m_ActCode = ACT_GACHACHARA_NONE;
			m_subphase = GCPH_MAIN;
			
			break;
		case GCPH_MAIN:
			{
				// パラメータが0以外なら終了する
				if(param != 0){
					subPhaseReset();
					return true;
				}
				
				/*============================================================
				 * メイン動作
				 */
				switch(m_cmd){
				case CMD_EXEC:
					/*============================================================
					 * 実行
					 */
					int idx=0;
					// The selected list position goes through m_CharaSort to reach the load-order
					// index of the player.
					idx = m_CharaSort.get(m_SelPNo);
					ComPlayer player = m_CharaList.get(idx);
					if(player != null){
						int val = Integer.parseInt(player.getId());	
						// The setting is written only when the ID differs from the stored one
						// (default 1), and the current player is updated to match.
						if(val != m_Mj.m_MJSetting.getInt("user_type", 1)){
							m_Mj.m_MJSetting.saveInt("user_type", val);
							m_Mj.setUserPCur(val);
						}
						
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						SetImageFlare(m_onTouchid, 8, 4, 500);
						for(int i=0; i<DISP_DIR_NUM; i++){
							SetImageFlare(m_iiInfoFace[i], 8, 8, 1000);
						}
						
						(new Thread(new Runnable(){
							public void run(){
								playVoice(false);
							}
						})).start();
						// Only a screen entered from COM selection leaves on confirm, using the
						// exit code GCPH_TERM_NONE; from other origins the screen stays open.
						if(m_nFrom == FROM_COMSELECT){
							m_subphase = GCPH_FADEOUT;
						}
					}
					break;
				
				case CMD_LISTSELECT:	// リスト選択

					// The sound plays only when the selection actually changes, but the voice
					// plays on every tap of a character that has a player.
					if(m_SelPNo != m_cmdsub){
						if(Srjmj.isDebug()) Log.v("DEBUG", "idx=" + m_cmdsub);
						m_SelPNo = m_cmdsub;
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					}
					idx = m_CharaSort.get(m_SelPNo);
					if(idx >= 0 && idx < m_CharaList.size() && m_CharaList.get(idx) != null){
						(new Thread(new Runnable(){
							public void run(){
								playVoice(true);
							}
						})).start();
					}
					updateInfo();
					updateSelFrame();
					break;
					
				case CMD_BACK:	// 戻るボタン
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					for(int i=0; i<DISP_DIR_NUM; i++){
						SetImageFlare(m_iiBackBtn[i], 8, 4, 500);
					}
					// Back leaves with GCPH_TERM_BACK, which fades with FadeStart(2).
					m_TermCode = GCPH_TERM_BACK;
					m_subphase = GCPH_FADEOUT;
					break;
					
				case CMD_SORT:
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					sortList();
					SetImagesSortBtn();
					// Sorting changes which character sits at each position, so the selection,
					// scroll position, list faces, info panel and frame are all rebuilt.
					initSelIndex(true);
					initScroll();
					
					for(int i=0; i<DISP_DIR_NUM; i++){
						moveScrollImage(i);
					}
					updateList();
					updateInfo();
					updateSelFrame();
					break;
				
				case CMD_DOC:
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					for(int i=0; i<DISP_DIR_NUM; i++){
						SetImageFlare(m_iiDocBtn[i], 8, 4, 500);
					}
					
					// Opens the picture overlay on the next step and drops any stale overlay
					// action.
					m_subphase = GCPH_MAIN_DOC_INIT;
					m_ActCode = ACT_GACHACHARA_NONE;
					break;
					
				}
				
				// Cleared after every step so a command runs exactly once.
				m_cmd = CMD_NONE;
				break;
			}
		case GCPH_MAIN_DOC_INIT:
			// 図鑑表示
			InitDoc();
			ShowDoc(true);
			m_subphase = GCPH_MAIN_DOC_MAIN;
			break;
		case GCPH_MAIN_DOC_MAIN:
			// 図鑑実行
			switch(m_ActCode){
			case ACT_GACHACHARA_DOC_LEFT:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				// Left and right move one page, wrapping between pages 0 and 7.
				MoveDoc(-1);
				break;
			case ACT_GACHACHARA_DOC_RIGHT:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				MoveDoc(+1);
				break;
			case ACT_GACHACHARA_DOC_CLOSE:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				m_subphase = GCPH_MAIN_DOC_END;
				break;
			}
			m_ActCode = ACT_GACHACHARA_NONE;
			break;
		case GCPH_MAIN_DOC_END:
			// 図鑑終了
			ShowDoc(false);
			m_subphase = GCPH_MAIN;
			break;
		case GCPH_FADEOUT:
			/*============================================================
			 * フェードアウト
			 */
			switch(m_TermCode){
			case GCPH_TERM_BACK:
				m_Mj.FadeStart(2);
				break;
				
			case GCPH_TERM_NONE:
				m_Mj.FadeStart(5);
				break;
			}
			m_subphase = GCPH_END;
			break;
		case GCPH_ERR_DLG_SHOW:
			/*============================================================
			 * エラーダイアログ表示
			 */
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CreateLoadAlertDialog();
				}
			});
			m_subphase = GCPH_ERR_DLG_WAIT;
			break;
		// Left only through OnAlertDialogOK, which jumps to GCPH_END.
		case GCPH_ERR_DLG_WAIT:
			/*============================================================
			 * エラーダイアログ確認待ち
			 */
			// OnAlertDialogOKで処理される
			break;
		case GCPH_END:
			/*============================================================
			 * 終了処理
			 */
			if(m_Mj.isFade()) break;
			
			// 選択したプレイヤー情報を保存
			if(m_TermCode == GCPH_TERM_NONE){
				// A confirmed selection is saved again here, with the same compare-then-save rule
				// as CMD_EXEC.
				int temp = m_CharaSort.get(m_SelPNo);
				int	val = Integer.parseInt(m_CharaList.get(temp).getId());
				if(val != m_Mj.m_MJSetting.getInt("user_type", 1)){
					m_Mj.m_MJSetting.saveInt("user_type", val);
					m_Mj.setUserPCur(val);
				}
			}

			
			switch(m_TermCode){
			case GCPH_TERM_NONE:
			case GCPH_TERM_BACK:
				{
					// Any other origin asserts; if the assertion returns, control falls through to
					// the main-menu case because there is no break.
					switch(m_nFrom){
					default:
						Srjmj.ASSERT(false);
					case FROM_MAINMENU:
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
						break;
					case FROM_COMSELECT:
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
						m_Mj.m_MainPhase.m_ComSelectPhase.m_NotStartBgm = true;
						break;
						
					case FROM_GACHA:
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHA;
						break;
						
					}
				}
				break;
			case GCPH_TERM_RANK:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_RANKING;
				break;
			}
			// The origin is cleared, so the caller must set m_nFrom again before re-entering.
			m_nFrom = FROM_UNKNOWN;
			// subPhaseReset empties the lists but leaves m_nComPMax as it was, so freeComPAll
			// still covers every slot loadComPImgAll loaded.
			subPhaseReset();//初期値に戻す	
			freeComPAll();
			
			m_Mj.m_MJImageMg.FreePlayerSelectImage(m_Mj.m_SpriteMg.m_gl);
			return true;
		}

		return false;
	}


	/**
	 * Computes both layouts with integer maths, in screen-centre coordinates. In landscape the
	 * list box is at (800/4-5, 20) = (195, 20) and the info box at (-200, -70). The start button
	 * is at x = 400 + 200 + (200-128)/2 = 636 (656 with an active ad) and y = 480 - 76 = 404.
	 */
	public void setDrawPartsPos() {
			for(int i=0; i<DISP_DIR_NUM; i++){
				try{
				m_rcListBG[i].size.width = 394;
				m_rcListBG[i].size.height = 312;

				m_rcInfoBG[i].size.width = 394;
				m_rcInfoBG[i].size.height = 186;
				
				m_rcStartBtn[i].size.width = 128;
				m_rcStartBtn[i].size.height = 60;
				
				m_rcBackBtn[i].size.width = 50;
				m_rcBackBtn[i].size.height = 50;

				if(i == 0){
					m_rcBG[i].size.width	= 800;
					m_rcBG[i].size.height	= 480;
					
					m_rcListBG[i].origin.x = m_rcBG[i].size.width/4-5;
					m_rcListBG[i].origin.y = 20;

					m_rcInfoBG[i].origin.x = -m_rcBG[i].size.width/4;
					m_rcInfoBG[i].origin.y = -70;
					
					int mx, my;
					mx = m_rcBG[i].size.width/2+m_rcBG[i].size.width/4 + (m_rcBG[i].size.width/4 - m_rcStartBtn[i].size.width)/2;
					my = m_rcBG[i].size.height - (m_rcStartBtn[i].size.height+16);
					if(m_Mj.m_AdManager.isActAd()) mx+=20;
					m_rcStartBtn[i].origin.x = mx;
					m_rcStartBtn[i].origin.y = my;
					m_rcBackBtn[i].origin.x = 12;
					m_rcBackBtn[i].origin.y = 422;
				} else {
					m_rcBG[i].size.width	= 480;
					m_rcBG[i].size.height	= 800;
					
					m_rcListBG[i].origin.x = 0;
					// In portrait the list box is at y = -(156 - 56) = -100, the info box at y =
					// 93 + 54 = 147, and the start button at (240 + 56 - 2, 800 - 60 - 51) = (294,
					// 689).
					m_rcListBG[i].origin.y = -(m_rcListBG[i].size.height/2 - 56);
					m_rcInfoBG[i].origin.x = 0;
					m_rcInfoBG[i].origin.y = m_rcInfoBG[i].size.height/2 + 54;
					
					m_Mj.isTablet();
					int mx2, my2;
					mx2 = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/2 - m_rcStartBtn[i].size.width)/2 - 2;
					my2 =  m_rcBG[i].size.height - m_rcStartBtn[i].size.height - (51) ;

					m_rcStartBtn[i].origin.x = mx2;
					m_rcStartBtn[i].origin.y = my2 ;
					
					m_rcBackBtn[i].origin.x = 4;
					m_rcBackBtn[i].origin.y = 740;
					
				}
				m_rcBG[i].origin.x = 0;
				m_rcBG[i].origin.y = 0;
				
				// The first list face sits at the list box's top-left corner: x = box.x - (197 -
				// 48) + 2 = box.x - 147, y = box.y + (156 - 48) - 6; in landscape that is (48,
				// 122), in portrait (-147, 2).
				m_rcListFace[i].origin.x = m_rcListBG[i].origin.x - (m_rcListBG[i].size.width/2-m_rcListFace[i].size.width/2)+2;
				m_rcListFace[i].origin.y = m_rcListBG[i].origin.y + (m_rcListBG[i].size.height/2-m_rcListFace[i].size.height/2)-6;
				
				
				// The large face is put at the left of the info box: x = box.x - 197 + 128, minus
				// 20 in portrait; so (-269, -30) in landscape and (-89, 187) in portrait.
				m_rcInfoFace[i].origin.x = m_rcInfoBG[i].origin.x - m_rcInfoBG[i].size.width/2 + m_rcInfoFace[i].size.width/2 + (i == 0 ? 0 : -20);
				m_rcInfoFace[i].origin.y = m_rcInfoBG[i].origin.y + 40;
				
				}catch (Exception e)
				{
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					break;
				}
				
			}
	}
	
	/**
	 * Sets up the three text paints: 24 px for point values, 18 px for names, and 16 px for
	 * profile lines, all white and antialiased.
	 */
	void setupFont(){
		m_paintTextL.setAntiAlias(true);
		m_paintTextL.setTextSize(24.0f);
		m_paintTextL.setColor(Color.WHITE);
		
		m_paintTextM.setAntiAlias(true);
		m_paintTextM.setTextSize(18.0f);
		m_paintTextM.setColor(Color.WHITE);
		
		m_paintTextS.setAntiAlias(true);
		m_paintTextS.setTextSize(16.0f);
		m_paintTextS.setColor(Color.WHITE);
	}

	/**
	 * Builds the four parallel lists from the character parameters, one entry per parameter index,
	 * then sizes the list with setComPMax; it always returns true.
	 */
	public boolean loadComPDataAll(){
		ArrayList<ComPlayer> pUser = m_Mj.m_ComPDoc.getUserPlayerList();
		ArrayList<ComPlayer> pList = m_Mj.m_ComPDoc.getComPlayerList();
	
		m_CharaId.clear();
		m_CharaHave.clear();
		m_CharaList.clear();
		m_CharaSort.clear();
		
		// キャラ数分ループ
		boolean bHave;
		int num = GachaCharaParam.getGachaCharaAllNum(m_Mj);
		for(int i=0; i<num; i++){
			int idc = GachaCharaParam.getGachaCharaId(m_Mj, i);
			ComPlayer player = null;
			int numc = GachaCharaParam.getGachaCharaNumber(m_Mj, idc);
			if(numc > 0){
				// キャラを持っている
				bHave = true;
				
				// IDが1000未満ならユーザプレイヤー、それ以外はCOMプレイヤーから検索
				if(idc < 1000){
					int j;
					for(j=0; j<pUser.size(); j++){
						player = pUser.get(j);
						if(player != null){
							int c = Integer.parseInt(player.getId());
							if(c == idc) break;
						}
					}
					// If the loop ended without a match, no player has this ID, so the entry is
					// left null even though the character is owned.
					if(j==pUser.size()) player = null;
				} else {
					int j;
					for(j=0; j<pList.size(); j++){
						player = pList.get(j);
						if(player != null){
							int c = Integer.parseInt(player.getId());
							if(c == idc) break;
						}
					}
					if(j==pList.size()) player = null;
				}
			} else {
				// キャラを持っていない
				bHave = false;
			}
			
			m_CharaId.add(idc);	// ID
			m_CharaHave.add(bHave);
			m_CharaList.add(player);
			// m_CharaSort starts as the identity mapping 0..n-1 until sortList reorders it.
			m_CharaSort.add(i);
			
		}
		// 描画に必要なプレイヤー数をセット
		setComPMax();
		return true;
	}

	public ComPlayer getComPlayerListIndex(int i){
		return m_CharaList.get(i);
	}
	
	/**
	 * Returns 0 for the selected position and -1 for any other.
	 */
	int isSelPNo(int i){
		return (m_SelPNo == i) ? 0 : -1;
	}
  	/**
  	 * Maps a list position to a load-order index; out-of-range positions give the list size.
  	 */
  	int getCIdxFromListPos(int i){
  	  return (i < m_CharaSort.size()) ? m_CharaSort.get(i) : m_CharaSort.size();
  	}
	
	/**
	 * Builds the textures for each slot 0..m_nComPMax-1: large face, small face, name, six profile
	 * lines and point text, each at its block base plus the slot index.
	 */
	public boolean loadComPImgAll() {
		String name, proftext, sRarePt, fname, fname_s;
		for(int i = 0; i < m_nComPMax; i++){
			boolean bNoPt;			// ポイントを表示しない
			boolean bNext;			// "Coming Soon"
			int nCharaRarePt;

			// The slot index here is the load-order index, not the list position, so these
			// textures follow m_CharaList and later lookups add the load-order index to each base.
			if(i < m_CharaList.size() && m_CharaList.get(i) != null){
				ComPlayer player = getComPlayerListIndex(i);
				int id = Integer.parseInt(player.getId());
				
				name = player.getName();
				proftext = player.getProfile();
				fname = player.getImageName(0);
				fname_s = player.getImageName(2);

				nCharaRarePt = GachaCharaParam.getGachaCharaRankPt(m_Mj, id);
				bNoPt = false;
				bNext = false;
			} else {
				// Without a player, an owned character gets the not-downloaded text and an unowned
				// one the not-obtained text.
				if(i < m_CharaList.size() && m_CharaHave.get(i)){
					// キャラクターを持っているがダウンロードされていない
					name = "未ダウンロードキャラ";
					proftext = "通信が安定している場所でアプリを再起動すると自動的にダウンロードされます";
				} else {
					// キャラクターを持っていない
					name = "未取得";
					proftext = "キャラを取得すると表示されます";
				}
				// Slots past the end of the character list are padding and get the coming-soon
				// small image.
				bNext = (i < m_CharaList.size()) ? false : true;
				fname = "";
				fname_s = "";
				nCharaRarePt = 0;
				bNoPt = true;
			}
			// テクスチャ（UV）ID生成
			int tid = i + TEX_GACHACHARA_INFO_TOP;

			// The large face is loaded only when there is a file name; if loading fails, the
			// question-mark image is put into the same slot.
			if(!"".equals(fname)) {
				try {
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, fname, tid);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					LoadImageRes(R.drawable.gachachara_hatena , tid);
				}
			}

			tid = i + TEX_GACHACHARA_INFOFACE_S;
			if(!"".equals(fname_s)) {
				try {
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, fname_s, tid);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					LoadImageRes(R.drawable.gachachara_hatenas , tid);
				}
			} else {
				// With no small-face file, padding slots get the coming-soon image and real
				// characters get the small question mark.
				LoadImageRes(bNext ? R.drawable.comsel_comingsoon : R.drawable.gachachara_hatenas , tid);
			}

			
			tid = i + TEX_GACHACHARA_INFONAME;
			
			try {
				m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, name, tid);
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
			}
			
			// プロフィールを1行PROF_TEXT_LINE_LIMIT文字ずつに分割
			String stmp = proftext;
			// For example, a 30-character profile gives lines of 12, 12 and 6 characters, and the
			// remaining three lines become a single space, so every line slot always gets a
			// texture.
			for(int j=0; j<PROF_TEXT_LINE_NUM; j++){
				tid = i + TEX_GACHACHARA_INFOTEXT1 + j*512;

				int len = Math.min(stmp.length(), PROF_TEXT_LINE_LIMIT);

				String prof = " ";
				if(len > 0){
					prof = stmp.substring(0, len);
					stmp = (stmp.length() > prof.length()) ? stmp.substring(prof.length()) : "";
				}

				try {
					m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, prof, tid);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
				}
			}
				
			tid = i + TEX_GACHACHARA_INFOPOINT;
				
			// 小数点以下2桁で切り捨て
			double dTemp = Math.floor((nCharaRarePt/1000.0)*100.0)/100.0;
			if(!bNoPt){
				String strptParth = "%.2f";
				if(dTemp < 10.00 ){
					strptParth = " "+ strptParth  ;
				} 
				sRarePt = String.format(strptParth,dTemp);
			} else {
				sRarePt = "----";
			}
			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextL, sRarePt, tid);
		}
		// Marks the textures as loaded and clears the removal flag, so GCPH_INIT_LOADIMG_LOOP does
		// not reload them.
		m_fLoadImage = true;
		m_Mj.m_ComPDoc.setRemoveComPlayerFlag(false);
		return true;
	}

	
	/**
	 * With sw true, shows the list sprite of every slot below m_nComPMax in both layouts; IDs
	 * outside 0..4095 only assert and are skipped. With false it does nothing.
	 */
	boolean ShowComPImgAll(boolean sw){
		for(int i = 0; i < m_nComPMax; i++){
			if(sw){
				for(int j=0; j<DISP_DIR_NUM; j++){
					int id = m_iiListP[j][i];
					if( id< 0 || 4096 <= id){
						Srjmj.ASSERT(false);
						continue;
					}
					SetImageShow(id, true);
				}
			}
		}
		return true;
	}
	
	/**
	 * Recomputes the slot count and resets the scroll rows, the load flag and the selection to
	 * position 0.
	 */
	void initLoadComP() {
		try {
			setComPMax();
			m_preListLineNo = 0;
			m_ListLineNo = 0;
			m_fLoadImage = false;
			m_SelPNo = 0;

		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	public void initLoadImage() {
		m_fLoadImage = false;
	}

	void initLoadComPImg(){
		m_fLoadImage = false;
	}
	
  /**
   * From COM selection, the selection starts on the list position of the stored user type, or on 0
   * if it is not found; from other origins it starts on 0.
   */
  void initSelIndex(boolean force){
	 if(m_nFrom == FROM_COMSELECT){
		  int indexr = getCharaIndex(m_Mj.m_MJSetting.getInt("user_type", 1));
		  m_SelPNo = (indexr != -1) ? indexr : 0;
	  	} else {
	  	  m_SelPNo = 0;
	  	}
  }
  	
  /**
   * Walks list positions in sorted order and returns the first position whose player has the given
   * ID, or -1.
   */
  int getCharaIndex(int iCharaId) {
	  for(int index=0; index<m_CharaList.size(); index++){
		int id = m_CharaSort.get(index);
		if(id >= 0 && id < m_CharaList.size() && m_CharaList.get(id) != null){
			if(Integer.parseInt(m_CharaList.get(id).getId()) == iCharaId){
				return index;
			}
		}
	  }
	  return -1;
  }
	
  /**
   * Rounds the character count up to full rows of four between COMP_MIN and COMP_MAX: 5 gives 12,
   * 13 gives 16, 600 gives 512; a debug flag can replace the count with m_debugscrollnum.
   */
  private void setComPMax() {
	int tempnum;
    if(Srjmj.isDebug() && m_scroldebug){
    	tempnum = m_debugscrollnum;
    } else {
    	tempnum = m_CharaList.size();
    }
    if(tempnum < COMP_MIN){      m_nComPMax = COMP_MIN;    } else {
      if((tempnum  % PLIST_COL_NUM) == 0){
        // 4の倍数
        m_nComPMax = tempnum;
      } else {
        // 4の倍数でない場合は切り上げ
        m_nComPMax = (tempnum  / PLIST_COL_NUM) * PLIST_COL_NUM + PLIST_COL_NUM;
      }
    }
    if(m_nComPMax > COMP_MAX) m_nComPMax = COMP_MAX;
  }
	
  /**
   * Tells whether slot index was inside the load window of the previous row (m_preListLineNo); the
   * selected position always counts as loaded.
   */
  private boolean checkPreLoadedImage(int index)
  {
	  // 選択中のキャラは常に読み込み済み扱い
	  if(index < m_CharaList.size()){
	    if(isSelPNo(index) != -1) return true;
	  }

	  // With a previous row of 5, the window runs from 20 - 8 = 12 up to 20 + 20 = 40, capped at
	  // m_nComPMax.
	  int nStartaLoadImgIdx = m_preListLineNo * PLIST_COL_NUM - (PLIST_LOAD_LINE_UP * PLIST_COL_NUM);
	  if(nStartaLoadImgIdx < 0) nStartaLoadImgIdx = 0;
	  int nEndLoadImgIdx = m_preListLineNo * PLIST_COL_NUM + (PLIST_LOAD_LINE_DW + PLIST_LINE_MIN) * PLIST_COL_NUM;
	  if(m_nComPMax < nEndLoadImgIdx) nEndLoadImgIdx = m_nComPMax;
	  if((nStartaLoadImgIdx <= index) && (index < nEndLoadImgIdx)){
		  return true;
	  }
	  return false;
  }

  /**
   * Same window as checkPreLoadedImage, but from the current row m_ListLineNo.
   */
  private int getStartLoadImgIdx(){
	  int tempStartLoadImgIdx = m_ListLineNo * PLIST_COL_NUM - (PLIST_LOAD_LINE_UP * PLIST_COL_NUM);
	  if(tempStartLoadImgIdx < 0) tempStartLoadImgIdx = 0;
	  return tempStartLoadImgIdx;
  }
  private int getEndLoadImgIdx(){
	  int tempEndLoadImgIdx = m_ListLineNo * PLIST_COL_NUM + (PLIST_LOAD_LINE_DW + PLIST_LINE_MIN) * PLIST_COL_NUM;
	  if(m_nComPMax < tempEndLoadImgIdx) tempEndLoadImgIdx = m_nComPMax;
	  return tempEndLoadImgIdx;
  }
  private boolean checkLoadedImage(int index){
	  // すでに読み込んだ画像か、まだ読み込んでいない画像かを判断する
	  int nStartaLoadImgIdx = getStartLoadImgIdx();
	  int nEndLoadImgIdx = getEndLoadImgIdx();
	  if((nStartaLoadImgIdx <= index) && (index < nEndLoadImgIdx)) return true;
	  return false;
  }

  /**
   * Frees slots before the current window, only when the window does not start at 0 and starts
   * more than PLIST_LOAD_NUM slots before the end, and frees slots after the window when it ends
   * before m_nComPMax.
   */
  private void freeComP(){
	  // 読み込み範囲外の画像を解放する
	  int nStartaLoadImgIdx = getStartLoadImgIdx();
	    if (nStartaLoadImgIdx > 0 && nStartaLoadImgIdx < m_nComPMax - PLIST_LOAD_NUM){
	    	freeComP(0, nStartaLoadImgIdx);
		}

	  int tempEndLoadImgIdx = getEndLoadImgIdx();
	  if(tempEndLoadImgIdx < m_nComPMax){
		  freeComP(tempEndLoadImgIdx, m_nComPMax);
	  }
  }


  /**
   * Frees and hides each slot in the range except the selected one, but only slots that were
   * inside the previous window.
   */
  private void freeComP(int idstart, int idend){
	  for (int i = idstart; i < idend; i++){
	      // 選択されているCOMは解放しない
	      if ((m_SelPNo != i)){
	        if (m_SelPNo != i){
	          if(checkPreLoadedImage(i)){
	    	    freeComPlayerImage(i);
				  for(int j=0; j<DISP_DIR_NUM; j++){
					  SetImageShow(m_iiListP[j][i], false);
				  }
	  	      }
	        }
	      }
	    }
  }

  /**
   * Frees every slot up to m_nComPMax, since loadComPImgAll loads them all.
   */
  void freeComPAll(){
	  for(int i = 0; i < m_nComPMax; i++){
		  freeComPlayerImage(i);
	  }
  }

  /**
   * Releases every texture of one slot; the IDs mirror those built in loadComPImgAll.
   */
  private void freeComPlayerImage(int i){
	  try {
		  m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, i + TEX_GACHACHARA_INFO_TOP);

		  m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, i + TEX_GACHACHARA_INFOFACE_S);

		  m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, i + TEX_GACHACHARA_INFONAME);

		  m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, i + TEX_GACHACHARA_INFOPOINT);
		  
		  for(int j=0; j<PROF_TEXT_LINE_NUM; j++){
			  m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, i + TEX_GACHACHARA_INFOTEXT1 + j*512);
		  }
			
	  } catch (Exception e) {
		  m_Mj.ASSERT_E(false, e);
		  e.printStackTrace();
	  }
  }
  

	/**
	 * Drags scroll the list only in GCPH_MAIN, after the base class has handled the move.
	 */
	@Override
	boolean OnTouchMove(int rx, int ry, int rx2, int ry2) {
		super.OnTouchMove(rx, ry, rx2, ry2);
		switch (m_subphase) {
		case GCPH_MAIN:
			// スクロール
			moveScrollList(rx, ry, rx2, ry2);
			break;
		}
		return true;
	}

	/**
	 * Remembers the sprite pressed during the main and overlay steps, so OnTouchUp can require the
	 * release on the same sprite.
	 */
	boolean OnTouch(int rx, int ry, int pid) {
		switch (m_subphase) {
		case GCPH_MAIN:
		case GCPH_MAIN_DOC_MAIN:
			m_onTouchid = pid;
			break;
		default:
			m_onTouchid = -1;
		}
		return true;
	}

	@Override
	boolean OnTouchUp(int rx, int ry, int pid) {
		switch(m_subphase){
		// A tap during a fade ends the fade at once and skips ahead to the next step.
		case GCPH_FADEIN:
			synchronized(m_Mj.lock){
				m_Mj.FadeStop();
			}
			m_subphase = GCPH_MAIN;
			return true;
		case GCPH_MAIN:
			synchronized(m_Mj.lock){
				stopScrollList(rx, ry);
			}
			break;
		case GCPH_FADEOUT:
			synchronized(m_Mj.lock){
				m_Mj.FadeStop();
			}	
			m_subphase = GCPH_END;
			return true;
		case GCPH_END:
			synchronized(m_Mj.lock){
				m_Mj.FadeStop();
			}
			return true;
		}

		// The release that ends a drag is swallowed, so scrolling never also selects or presses
		// anything.
		if (m_scrolling){
			m_scrolling = false;
			return true;
		}

		switch (m_subphase) {
		case GCPH_MAIN_DOC_MAIN:
			// Overlay buttons check both layouts' sprite IDs, because the pressed sprite may
			// belong to either one.
			if(m_onTouchid == pid && (pid==m_iiDocBtnL[0]||pid==m_iiDocBtnL[1])){
				m_ActCode = ACT_GACHACHARA_DOC_LEFT;
				return true;
			}
			if(m_onTouchid == pid && (pid==m_iiDocBtnR[0]||pid==m_iiDocBtnR[1])){
				m_ActCode = ACT_GACHACHARA_DOC_RIGHT;
				return true;
			}
			if(m_onTouchid == pid && (pid==m_iiDocBtnClose[0]||pid==m_iiDocBtnClose[1])){
				m_ActCode = ACT_GACHACHARA_DOC_CLOSE;
				return true;
			}
			break;
		case GCPH_MAIN: {
				// Only one command can be pending; taps are ignored until GCPH_MAIN has run the
				// previous command.
				synchronized (this) {
					
					if (m_cmd == CMD_NONE){
						if(m_onTouchid == pid && (pid == m_iiStartBtn[0] || pid == m_iiStartBtn[1])){ // start
							if (m_SelPNo != -1){
								m_cmd = CMD_EXEC;//コマンドを発行
							}
						} else if(m_onTouchid == pid && (pid == m_iiDocBtn[0] || pid == m_iiDocBtn[1])){ // -- 図鑑
							m_cmd = CMD_DOC;//コマンドを発行
							break;
						} else if(m_onTouchid == pid && (pid == m_iiBackBtn[0] || pid == m_iiBackBtn[1])){//  戻るボタン
							m_cmd = CMD_BACK;
						} else if(isTouchBackBtn(rx, ry)){ // 戻るボタン
							m_cmd = CMD_BACK;
						} else if((m_onTouchid == pid) && ((pid == m_iiSortBtn1[0]) || (pid == m_iiSortBtn1[1])
												|| (pid == m_iiSortBtn2[0]) || (pid == m_iiSortBtn2[1])
												|| (pid == m_iiSortBtn3[0]) || (pid == m_iiSortBtn3[1])
						)){
							// ソートボタン見て処理
							if(pid == m_iiSortBtn1[0] || pid == m_iiSortBtn1[1]){
								// Tapping the sort already in use breaks out of the outer switch
								// with no command; the method still returns true.
								if(m_SortMode == GC_SORT_ID) break;
								m_SortMode = GC_SORT_ID;
							} else if(pid == m_iiSortBtn2[0] || pid == m_iiSortBtn2[1]){
								if(m_SortMode == GC_SORT_POINT) break;
								m_SortMode = GC_SORT_POINT;
							} else if (pid == m_iiSortBtn3[0] || pid == m_iiSortBtn3[1]){
								if(m_SortMode == GC_SORT_RARE) break;
								m_SortMode = GC_SORT_RARE;
							} else {
								Srjmj.ASSERT(false);
								m_SortMode = 1;
							}
							m_cmd = CMD_SORT;
						} else if((m_onTouchid == pid) && ((pid == m_iiRankingHead[0]) || (pid == m_iiRankingHead[1])
								|| (pid == m_iiRankingNum[0]) || (pid == m_iiRankingNum[1])
								|| (pid == m_iiRankingI[0]) || (pid == m_iiRankingI[1])
						)){	
							// The ranking jump bypasses m_cmd: it sets the ranking page flags,
							// then goes straight to fade-out with GCPH_TERM_RANK. Offline, only an
							// error dialog is shown.
							if(MDApp.isConnected(m_Mj)){
								m_Mj.m_MainPhase.m_RankingPagePhase.setFromEventPhase(false);
								m_Mj.m_MainPhase.m_RankingPagePhase.setFromRankingTap(false);
								m_Mj.m_MainPhase.m_RankingPagePhase.setFromGachaCharaRankingTap(true);
								
								m_Mj.m_MainPhase.m_SoundManager.playMpSe(9);	// 音を鳴らす
								m_TermCode = GCPH_TERM_RANK;
								m_subphase = GCPH_FADEOUT;
								for(int i=0; i<DISP_DIR_NUM; i++){
									if(m_iiRankingHead[i]!= -1)	SetImageFlare(m_iiRankingHead[i], 8, 4, 500);
									if(m_iiRankingNum[i]!= -1)	SetImageFlare(m_iiRankingNum[i], 8, 4, 500);
									if(m_iiRankingI[i]!= -1)	SetImageFlare(m_iiRankingI[i], 8, 4, 500);
								}
								break;
							} else {
								showConnectErrAlartDlg();
							}
						} 
						else if (isScrollTouch(rx, ry)){
							int idx = getTouchedListPNoidx(rx, ry);
							if (idx != -1) {
								m_cmd = CMD_LISTSELECT;
								m_cmdsub = idx;
							}
						}
						
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * In landscape the touch is converted to left-top coordinates and tested against a box from
	 * x-25 to x+75 and y-50 to y+100 around the 50 px back button; in portrait the shared test is
	 * used.
	 */
	boolean isTouchBackBtn(int rx, int ry) {
		boolean ret = false;
		if (m_Mj.isLandscape()) {
			CGPoint point = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(rx, ry,
					0,
					0,
					2);
			if (m_rcBackBtn[0].origin.x - 25 <= point.x
					&& point.x <= m_rcBackBtn[0].origin.x + 75 
					&& m_rcBackBtn[0].origin.y - 50 <= point.y
					&& point.y <= m_rcBackBtn[0].origin.y + 100 ) {
				ret = true;
			} 
		} else {
			ret = m_Mj.isTouchBackBtnLB(rx, ry);
		}
		return ret;
	}

	/**
	 * Rebuilds the paints and all character textures, then shows the list again.
	 */
	void ReloadAllImage() {
		setupFont();
		// キャラ画像の再読み込み
		loadComPImgAll();
		// 画像の更新
		ShowComPImgAll(true);

	}

  /**
   * The list scrolls only when there are more than three rows; with 16 slots there are 4 rows, so
   * the base may rise by (4 - 3) * 104 = 104 px above the first row's origin.
   */
  private void initScroll()
  {
	m_scrollList = false;
	if(PLIST_LINE_MIN < (m_nPListLineNum = (m_nComPMax  / PLIST_COL_NUM))){
		 m_scrollList = true;
	}
	for(int j=0; j<DISP_DIR_NUM; j++){
		m_scrollBaseY[j] = m_rcListFace[j].origin.y;
		m_scrolMaxY[j] = m_rcListFace[j].origin.y + (m_nPListLineNum - PLIST_LINE_MIN)*PLIST_LINE_H;
	}
	m_scrollPrevY = 0.0f;
    m_ListLineNo = 0;
    m_preListLineNo = 0;
  }


  /**
   * Moves the list by the vertical drag distance, clamped to its scroll range, and marks the touch
   * as a drag.
   */
  private void moveScrollList(int rx, int ry, int rx2, int ry2) {
	  if(!m_scrollList) {
		  return;
	  }
	  if(!isScrollTouch(rx2, ry2)) {
		  return;
	  }
	  float dx = Math.abs(rx2 - rx);
	  float dy = ry2 - ry;
	  float adjy = Math.abs(dy);
	  // Moves smaller than the margins in both directions are ignored as jitter.
	  if(dx < Srjmj.MARGIN_X && adjy < Srjmj.MARGIN_Y){
		  return;
	  }

		  // The first move measures from the touch-down point; later moves measure from the
		  // previous move.
		  if(m_scrollPrevY == 0){
			  adjy = Math.abs(dy);
		  } else {
			  adjy = Math.abs(m_scrollPrevY - ry);
			  dy = m_scrollPrevY - ry;
		  }

		  m_scrollPrevY = ry;

  		// Y points up in these coordinates, so dy <= 0 raises the base (rows move up) and dy > 0
  		// lowers it, never past the first row's origin.
  		int dir = (0.0 < dy) ? 0 : 1;
  		for(int i=0; i<DISP_DIR_NUM; i++){
  			if(dir != 0){
  				m_scrollBaseY[i] += adjy ;
  				if(m_scrolMaxY[i] < m_scrollBaseY[i]) m_scrollBaseY[i] = m_scrolMaxY[i];

  			} else {
  				m_scrollBaseY[i] -= adjy ;
  	  			if(m_scrollBaseY[i] < m_rcListFace[i].origin.y ) m_scrollBaseY[i] = m_rcListFace[i].origin.y;
  			}
  			moveScrollImage(i);
  		}
	
		  m_scrolling = true;
  }

  
  /**
   * Places every list sprite of one layout: row k sits 104 * k px below the base, and the
   * selection frame follows its slot.
   */
  private void moveScrollImage(int i)
  {
	  float basePosY = m_scrollBaseY[i];
	for(int j=0; j < m_nComPMax ; j++){
		if(j % PLIST_COL_NUM == 0 && j != 0){
			basePosY -= (m_rcListFace[i].size.height + PLIST_LINE_OFF_Y);
		}
		if(j < m_CharaList.size() && m_SelPNo == j){
			m_Mj.m_SpriteMg.MoveImageY(m_iiListPFrame[i], basePosY);
		}
		m_Mj.m_SpriteMg.MoveImageY(m_iiListP[i][j], basePosY);
	}
  }

  /**
   * Reports whether the scrolled row differs from the previous one; for example, a base 250 px
   * above the origin is row 250 / 104 = 2. It always answers false for lists that do not scroll or
   * have at most PLIST_LOAD_NUM slots.
   */
  private boolean checkLoadImage(){
	  if(!m_scrollList){
		  return false;
	  }
	  if(m_nComPMax <= PLIST_LOAD_NUM){
		  return false;
	  }
	  m_ListLineNo = Math.abs((int)(m_scrollBaseY[0] - m_rcListFace[0].origin.y)/PLIST_LINE_H);
	  return m_preListLineNo != m_ListLineNo;
  }
  
  /**
   * On release, snaps each layout to the nearest row. For example, with origin 100 and base 170:
   * row 0, midpoint 100 + 104 - 52 = 152, and 170 is past it, so the base becomes 204 and the row
   * 1. A layout already at either end is left as it is.
   */
  private void stopScrollList(int rx, int ry) {
	  if(!m_scrollList) {
		  return;
	  }
	for(int i=0; i<DISP_DIR_NUM; i++){
	  if (m_scrollBaseY[i] == m_rcListFace[i].origin.y || m_scrollBaseY[i] == m_scrolMaxY[i]) continue;
		
	  	  m_ListLineNo = Math.abs((int)(m_scrollBaseY[i] - m_rcListFace[i].origin.y)/PLIST_LINE_H);
	  	  int dpx = m_rcListFace[i].origin.y + ((m_ListLineNo + 1)*PLIST_LINE_H) -(PLIST_LINE_H/2);
		  if(m_scrollBaseY[i] < dpx){
			  if(m_ListLineNo == 0) {
				  m_scrollBaseY[i] = m_rcListFace[i].origin.y;
			  }else {
				  m_scrollBaseY[i] = m_rcListFace[i].origin.y + (m_ListLineNo)*PLIST_LINE_H;
			  }
		  } else {
			  if ((m_nPListLineNum - 1) < m_ListLineNo){
				  m_scrollBaseY[i] = m_scrolMaxY[i];
			  } else {
				  m_scrollBaseY[i] = m_rcListFace[i].origin.y + (m_ListLineNo + 1)* PLIST_LINE_H;
				  m_ListLineNo++;
			  }
			  
		  }
		  moveScrollImage(i);
	  
	}
	// Clearing the previous Y makes the next drag measure from its own touch-down point.
	m_scrollPrevY = 0.0f;
  }

  /**
   * The list's touch area is fixed to the first row's unscrolled position; in landscape the first
   * face at (48, 122) gives x from 0 to 390 and y from -140 to 170.
   */
  private boolean isScrollTouch(int rx, int ry) {
		  boolean isHorizon = m_Mj.m_fHorizon;
		  float x,y;
		  if(isHorizon){
			  x = m_rcListFace[0].origin.x
					  - m_rcListFace[0].size.width/2;
			  y = m_rcListFace[0].origin.y
					  + m_rcListFace[0].size.height/2;
		  } else {
			  x = m_rcListFace[1].origin.x
					  - m_rcListFace[1].size.width/2;
			  y = m_rcListFace[1].origin.y
					  + m_rcListFace[1].size.height/2;
		  }
		if(x <= rx && rx <= x + SCROLL_W
				&& ry <= y
				&& -(SCROLL_H - y) <= ry) return true;//座標系は画面中心、下方向に-y座標
		  return false;
  }

  /**
   * Walks list positions in the current layout, using the scrolled base, and returns the position
   * whose 96 px face strictly contains the touch, or -1; padding slots past the character count
   * are never hit.
   */
  private int getTouchedListPNoidx(int rx, int ry){
	  int dir = m_Mj.isLandscape() ? 0 : 1;
	  int x = m_rcListFace[dir].origin.x;
	  int y = (int)m_scrollBaseY[dir];
	  for(int j=0; j < m_CharaList.size(); j++){
		  if(j % PLIST_COL_NUM == 0 && j != 0){
			  x = m_rcListFace[dir].origin.x;
			  y -= (m_rcListFace[dir].size.height + PLIST_LINE_OFF_Y);
		  }
		  if(x - m_rcListFace[dir].size.width/2 < rx && rx < m_rcListFace[dir].size.width/2 + x
				  && y - m_rcListFace[dir].size.height/2 < ry && ry < m_rcListFace[dir].size.height/2 + y){
			  return j;
		  }
		  x += (m_rcListFace[dir].size.width + PLIST_LINE_OFF_X);
	  }
	  return -1;
  }

	private void LoadImageRes(int id, int idUV){
		m_Mj.m_MJImageMg.LoadImageRes(m_Mj.m_SpriteMg.m_gl, id, idUV);		
	}
	@SuppressWarnings("unused")
	private void LoadImageGrabRes(int id, int idUV, int oGrabX, int oGrabY, int oGrabW, int oGrabH){
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl, id, idUV, oGrabX, oGrabY, oGrabW, oGrabH);		
	}
	
	/**
	 * Registers every sprite for both layouts; landscape uses scale 2 and portrait scale 1. The
	 * layout is recomputed first because every position below comes from those rectangles.
	 */
	public void initRegistImages(){
		int i,j;
		int scale;
		
		setDrawPartsPos();

		int winW, winH;
		
		for(i=0; i<DISP_DIR_NUM; i++){
			if(i == 0){
				scale = 2;	// 横画面
				winW = 800;
				winH = 480;
			} else {
				scale = 1;	// 縦画面
				winW = 480;
				winH = 800;
			}
			
			// リスト
			int x = m_rcListBG[i].origin.x;
			int y = m_rcListBG[i].origin.y; 
			int w = m_rcListBG[i].size.width;
			int h = m_rcListBG[i].size.height;

			m_iiListBG[i] = m_Mj.m_SpriteMg.RegistImage(TEX_GACHACHARA_LISTBG,
					x,
					y,
					w, h, scale);			
			
			
			x = m_rcListFace[i].origin.x;
			y = m_rcListFace[i].origin.y;
			w = m_rcListFace[i].size.width;
			h = m_rcListFace[i].size.height;
			m_scrollBaseY[i] = y;//実体リストの初期位置
			// All COMP_MAX list sprites are registered and hidden; ShowComPImgAll later shows the
			// first m_nComPMax of them.
			for(j=0; j<COMP_MAX; j++){
				if(j % PLIST_COL_NUM == 0 && j != 0){
					x = m_rcListFace[i].origin.x;
					y -= (m_rcListFace[i].size.height + PLIST_LINE_OFF_Y);
				}
				// Positions past the character count show coming soon, characters with a player
				// their small face, and the rest the small question mark; updateList later
				// corrects this for the sorted order.
				int uv =  TEX_GACHACHARA_COMINGSOON;
				if(j < m_CharaList.size()){
					int idx = m_CharaSort.get(j);
					if(j < m_CharaList.size() && m_CharaList.get(idx) != null) uv = TEX_GACHACHARA_INFOFACE_S + j;
					else if(j < m_CharaList.size()) uv =  TEX_GACHACHARA_HATENA_S;
				}

				m_iiListP[i][j] = m_Mj.m_SpriteMg.RegistImage(uv,	/*画像 (顔画像)*/
						x,
						y,
						w, h, scale);
				SetImageShow(m_iiListP[i][j], false);
				
				x += (m_rcListFace[i].size.width + PLIST_LINE_OFF_X);
			}

			x = m_rcListFace[i].origin.x;
			y = m_rcListFace[i].origin.y;
			m_iiListPFrame[i] = m_Mj.m_SpriteMg.RegistImage(TEX_GACHACHARA_FRAME,
					x,
					y,
					w, h, scale);
			m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i], false);
			// 背景
			int iBg = (i == 0) ? TEX_GACHACHARA_BG_L : TEX_GACHACHARA_BG_P;
			m_iiBG[i] = m_Mj.m_SpriteMg.RegistBGImage(iBg, m_rcBG[i].origin.x, m_rcBG[i].origin.y, scale);
			// 情報
			m_iiInfoBG[i] = m_Mj.m_SpriteMg.RegistImage(TEX_GACHACHARA_INFOBG,
					m_rcInfoBG[i].origin.x,
					m_rcInfoBG[i].origin.y,
					m_rcBG[i].size.width, m_rcBG[i].size.height, scale); 

			m_iiInfoFace[i] = m_Mj.m_SpriteMg.RegistImage(3, m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y, m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, scale);	    	
	
			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], false);
			// The text anchor starts at the right edge of the large face, moved left by the layout
			// offset and 142 px down.
			CGPoint point = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y,
					m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, scale);
			
			m_pt.x = point.x + m_rcInfoFace[i].size.width + ((i == 0) ? PLINFO_FACE2TXT_OFF_X_L : PLINFO_FACE2TXT_OFF_X_P);
			m_pt.y = point.y + PLINFO_FACE2TXT_OFF_Y;	
			
			int mx = m_pt.x;
			int my = m_pt.y;

			
			//名前								
			MDGlTexture name = m_Mj.m_MJImageMg.getTexture(TEX_GACHACHARA_INFONAME);
			// Sized from slot 0's name texture; updateInfo resizes it to the selected character's
			// texture.
			int tx = (int)name.width;
			int ty = ( int)name.height;
			m_iiInfoName[i] = m_Mj.m_SpriteMg.RegistImageLT(TEX_GACHACHARA_INFONAME, mx, my, tx, ty, scale);
			m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], false);
			// プロフィール						
			mx = m_pt.x;
			my = m_pt.y + PLINFO_NAME2PROF_OFF_Y;

			for(int j2=0; j2<PROF_TEXT_LINE_NUM; j2++){
				int name1 = TEX_GACHACHARA_INFOTEXT1 + j2*512;
				name = m_Mj.m_MJImageMg.getTexture(name1);
				tx = (int)name.width;
				ty = ( int)name.height;
				m_iiInfoText[i][j2] = m_Mj.m_SpriteMg.RegistImageLT(name1, mx, my, tx, ty, scale);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j2], false);
				my += PLINFO_PROF_LINE_OFF_Y;
			}

			//　@@ Pt部分を表示する
			mx = m_pt.x + PTBASE_X;
			my = m_pt.y + PTBASE_Y;


			name = m_Mj.m_MJImageMg.getTexture(TEX_GACHACHARA_PTBASE);
			// If the texture is missing, the fixed PTBASE size is used.
			if(name != null){
				tx = (int)name.width;
				ty = ( int)name.height;
			} else {
				tx = PTBASE_W;
				ty = PTBASE_H;
			}
			m_iiInfoPtBase[i] = RegistImageLT(TEX_GACHACHARA_PTBASE, mx, my, tx,ty, scale);
			SetImageShow(m_iiInfoPtBase[i], true);
			mx += PTBAI_X;
			// The multiplier image sits 115 px right of the base and reuses the base's size.
			m_iiInfoPtBai[i] = RegistImageLT(TEX_GACHACHARA_PTBAI, mx, my, tx,ty, scale);
			SetImageShow(m_iiInfoPtBai[i], true);
			
			//　@@ ポイント数字
			mx = m_pt.x + PTNUM_X;
			my = m_pt.y + PTNUM_Y;
			name = m_Mj.m_MJImageMg.getTexture(TEX_GACHACHARA_PT_TEMP);
			if(name != null){
				tx = (int)name.width;
				ty = ( int)name.height;
			} else {
				tx = PTNUM_W;
				ty = PTNUM_H;
			}
			m_iiInfoPtNum[i] = RegistImageLT(TEX_GACHACHARA_PT_TEMP, mx, my, tx,ty, scale);
			SetImageShow(m_iiInfoPtNum[i], true);
			
			// @@レア表示
			mx = ( i == 0 ? RARE_X_L : RARE_X_P);
			my = ( i == 0 ? RARE_Y_L : RARE_Y_P) ;
			// Registered with a placeholder rarity icon; updateInfo switches or hides it for the
			// selected character.
			m_iiInfoRare[i] = RegistImageLT(TEX_GACHACHARA_RARE_SR, mx, my, RARE_W, RARE_H, scale);
			SetImageShow(m_iiInfoRare[i], true);

			// スタートボタン
			m_iiStartBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(TEX_GACHACHARA_START_BTN_N,
					m_rcStartBtn[i].origin.x, m_rcStartBtn[i].origin.y,
					m_rcStartBtn[i].size.width, m_rcStartBtn[i].size.height,
					scale);
			m_Mj.m_SpriteMg.SetImageShow(m_iiStartBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiStartBtn[i], false);

			// 戻るボタン
			m_iiBackBtn[i] = m_Mj.m_SpriteMg.RegistBtnImageLT(37,
					m_rcBackBtn[i].origin.x, m_rcBackBtn[i].origin.y,
					m_rcBackBtn[i].size.width, m_rcBackBtn[i].size.height,
					scale);
			m_Mj.m_SpriteMg.SetImageShow(m_iiBackBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiBackBtn[i], false);
			

			//ソートボタン
			int sortx = (i == 0 ? SORT1BTN_X_L_NA : SORT1BTN_X_P_NA);
			int sorty = (i == 0 ? SORT1BTN_Y_L_NA : SORT1BTN_Y_P_NA);
			m_iiSortBtn1[i] = RegistImageLT(
					TEX_GACHACHARA_SORT1_BTN_N,
					sortx,
					sorty,
					SORTBTN_W,
					SORTBTN_H,
					scale);
				SetImageShow(m_iiSortBtn1[i], true);
				sortx += (SORTBTN_W + SORTBTN_KANKAKU);
			m_iiSortBtn2[i] = RegistImageLT(
					TEX_GACHACHARA_SORT2_BTN_A,
					sortx,
					sorty,
					SORTBTN_W,
					SORTBTN_H,
					scale);
				SetImageShow(m_iiSortBtn2[i], true);
				sortx += (SORTBTN_W + SORTBTN_KANKAKU);
			m_iiSortBtn3[i] = RegistImageLT(
					TEX_GACHACHARA_SORT3_BTN_A,
					sortx,
					sorty,
					SORTBTN_W,
					SORTBTN_H,
					scale);
			SetImageShow(m_iiSortBtn3[i], true);
			
			// ランキング情報
			int rankx = (i == 0 ? RANKING_HEAD_X_L : RANKING_HEAD_X_P_NA);
			int ranky = (i == 0 ? RANKING_HEAD_Y_L : RANKING_HEAD_Y_P_NA);
			m_iiRankingHead[i] = RegistImageLT(
					TEX_GACHACHARA_RANKING,
					rankx,
					ranky,
							RANKING_HEAD_W, RANKING_HEAD_H,
							scale);
			rankx += RANKING_HEAD_W-4;
			
			// A stored rank of 0 or less shows a hyphen one digit wide; otherwise the digits are
			// drawn, e.g. rank 123 has 3 digits, so the following glyph moves 3 * 11 = 33 px
			// right.
			int tempNum = m_Mj.m_MJSetting.getInt("gacha_chararanking", 0);
			int keta = 1;
			
			if(tempNum <= 0 ){
				// ランキングなしはハイフン
				m_iiRankingNum[i] = RegistImageLT(
						TEX_GACHACHARA_RANKINGNUM_HYPHEN,
						rankx,
						ranky,
								RANK_NUMMOJI_W, RANK_MOJI_H,
								scale);
				keta = 1;
			}else {
				// 順位の数字
				keta = MainMenuPhase.GetDigit(tempNum);
				m_iiRankingNum[i] = RegistNumImageLT(
						TEX_GACHACHARA_RANKINGNUM_0,
						rankx,
						ranky,
								RANK_NUMMOJI_W, RANK_MOJI_H,
								tempNum,scale);

			}
			rankx += keta*RANK_NUMMOJI_W;
			
			m_iiRankingI[i] = RegistImageLT(
					TEX_GACHACHARA_RANKINGNUM_I,
					rankx,
					ranky,
							RANK_MOJI_W, RANK_MOJI_H,
							scale);

			// 図鑑ボタン
			m_iiDocBtn[i] = RegistBtnImageLT( TEX_GACHACHARA_DOC_BTN_N, 
					m_rcBackBtn[i].origin.x + (GACHACHARA_DOC_MOVE_BTN_W+8), 
					m_rcBackBtn[i].origin.y, 
					GACHACHARA_DOC_BTN_W, GACHACHARA_DOC_BTN_H, 
					scale);
			// The button just registered sits 58 px (50 + 8) right of the back button, at the same
			// y.
			SetImageShow(m_iiDocBtn[i], true);
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtn[i], false);

			///////////////////図鑑関係////////////////////////////////////
			//　まず黒い画面
			float addscale = (i == 0 ? 200.0f : 120.0f);
			float addscaley = (i == 0 ? 120.0f : 200.0f);


			m_iiDocBack[i] = RegistImageLT(0, 0.0f, 0.0f, winW, winH, scale);
			SetImageScale(m_iiDocBack[i], addscale, addscaley);
			SetImageAlpha(m_iiDocBack[i], 0.7f);
			SetImageShow(m_iiDocBack[i], false);
            
			int statX = ( i==0 ? GACHACHARA_DOC_BOX_X_L : GACHACHARA_DOC_BOX_X_P);	
			int statY = ( i==0 ? GACHACHARA_DOC_BOX_Y_L : GACHACHARA_DOC_BOX_Y_P);	
			m_iiDocPic[i] = RegistImageLT(TEX_GACHACHARA_DOC_1, statX, statY, GACHACHARA_DOC_BOX_W, GACHACHARA_DOC_BOX_H, scale);
			SetImageShow(m_iiDocPic[i], false);
			
			// 左
			m_iiDocBtnL[i] = RegistBtnImageLT(TEX_GACHACHARA_DOC_MOVE_BTN_PREV_N, 
					(statX - GACHACHARA_DOC_MOVE_BTN_W), statY+(GACHACHARA_DOC_BOX_H-GACHACHARA_DOC_MOVE_BTN_H)/2, GACHACHARA_DOC_MOVE_BTN_W, GACHACHARA_DOC_MOVE_BTN_H, scale);
			SetImageShow(m_iiDocBtnL[i], false);		
			
		    // 右
			m_iiDocBtnR[i] = RegistBtnImageLT(TEX_GACHACHARA_DOC_MOVE_BTN_NEXT_N, 
					(statX + GACHACHARA_DOC_BOX_W), statY+(GACHACHARA_DOC_BOX_H-GACHACHARA_DOC_MOVE_BTN_H)/2, GACHACHARA_DOC_MOVE_BTN_W, GACHACHARA_DOC_MOVE_BTN_H, scale);
			SetImageShow(m_iiDocBtnR[i], false);	
			// 閉じる
			m_iiDocBtnClose[i] = RegistBtnImageLT(37, 
					(statX - GACHACHARA_DOC_CLOSE_BTN_W), (statY + GACHACHARA_DOC_BOX_H), GACHACHARA_DOC_CLOSE_BTN_W, GACHACHARA_DOC_CLOSE_BTN_H, scale);
			SetImageShow(m_iiDocBtnClose[i], false);	
			m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtnClose[i], false);
			
		}

		// The loading display and the mask register their own sprites after this screen's.
		m_GSubLoadingDisp.RegistImages();
		// マスク
		m_Mj.RegistImageMask(m_iiMask);
	}

	/**
	 * For each list position, points both layouts' face sprites at the small face of the character
	 * sorted there (TEX_GACHACHARA_INFOFACE_S + load-order index), at the question mark if it has
	 * no player, or at coming soon if out of range.
	 */
	void updateList(){
		// まとめて変更
		for(int i=0; i<m_CharaSort.size(); i++){
			int idx = m_CharaSort.get(i);
			int id = TEX_GACHACHARA_COMINGSOON;
			if(idx >= 0 && idx < m_CharaList.size() && m_CharaList.get(idx) != null) id = TEX_GACHACHARA_INFOFACE_S + idx;
			else if(idx < m_CharaList.size()) id =  TEX_GACHACHARA_HATENA_S;
			m_Mj.m_SpriteMg.ChangeImage(m_iiListP[0][i], id);
			m_Mj.m_SpriteMg.ChangeImage(m_iiListP[1][i], id);
		}
	}
  
	/**
	 * Fills the info panel for the selected position, using the load-order index behind it to pick
	 * each texture block: large face, name, six profile lines, points and rarity icon.
	 */
	private void updateInfo(){
		int idx = m_CharaSort.get(m_SelPNo);	
		
		Srjmj.ASSERT(idx >= 0 && idx < m_CharaList.size());
		
		ComPlayer player = m_CharaList.get(idx);
		for(int i=0; i<DISP_DIR_NUM; i++){
			// プレイヤーフェイス
			int uv = idx + TEX_GACHACHARA_INFOFACE_L;
			if(m_iiInfoFace[i] != -1){
				m_Mj.m_SpriteMg.ChangeImage(m_iiInfoFace[i], uv);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], true);
			} else {
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoFace[i], false);
			}
			// 名前
			if(m_iiInfoName[i] != -1){
				uv = idx + TEX_GACHACHARA_INFONAME;
				m_Mj.m_SpriteMg.ChangeImage(m_iiInfoName[i], uv);
			}
			// Text textures differ in width, so each sprite is resized to its texture before it is
			// moved.
			MDGlTexture name = m_Mj.m_MJImageMg.getTexture(uv);
			int tx = (int)name.width;
			int ty = ( int)name.height;
			m_Mj.m_SpriteMg.SetImageSize(m_iiInfoName[i], tx, ty);
			
			// The text anchor uses scale 2 in landscape and 1 in portrait, matching how
			// initRegistImages registered these sprites.
			int extra = (i==0) ? 0 : 1;	//横画面
			CGPoint point = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y,
					m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, 2-extra);

			m_pt.x = point.x + m_rcInfoFace[i].size.width + ((i == 0) ? PLINFO_FACE2TXT_OFF_X_L : PLINFO_FACE2TXT_OFF_X_P);
			m_pt.y = point.y + PLINFO_FACE2TXT_OFF_Y;	
			if(m_iiInfoName[i] != -1){
				int mx = m_pt.x+PLINFO_NAME2PROF_OFF_X;
				int my = m_pt.y;
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoName[i], mx, my);
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], true);
			} else {
				m_Mj.m_SpriteMg.SetImageShow(m_iiInfoName[i], false);
			}
				
			for(int j=0; j<PROF_TEXT_LINE_NUM; j++){
				if(m_iiInfoText[i][j] != -1){
					int rj = idx + TEX_GACHACHARA_INFOTEXT1 + j*512;
					m_Mj.m_SpriteMg.ChangeImage(m_iiInfoText[i][j], rj);
					name = m_Mj.m_MJImageMg.getTexture(rj);
					tx = (int)name.width;
					ty = ( int)name.height;
					m_Mj.m_SpriteMg.SetImageSize(m_iiInfoText[i][j], tx, ty);
					
					point = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(m_rcInfoFace[i].origin.x, m_rcInfoFace[i].origin.y,
							m_rcInfoFace[i].size.width, m_rcInfoFace[i].size.height, 2-extra);
					m_pt.x = point.x + m_rcInfoFace[i].size.width + ((i == 0) ? PLINFO_FACE2TXT_OFF_X_L : PLINFO_FACE2TXT_OFF_X_P);
					m_pt.y = point.y + PLINFO_FACE2TXT_OFF_Y;			
					int mx = m_pt.x+PLINFO_NAME2PROF_OFF_X;
					int my = m_pt.y + PLINFO_NAME2PROF_OFF_Y + j*PLINFO_PROF_LINE_OFF_Y;   

					m_Mj.m_SpriteMg.MoveImage_LT(m_iiInfoText[i][j], mx, my);
					m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], true);
				} else {
					m_Mj.m_SpriteMg.SetImageShow(m_iiInfoText[i][j], false);
				}

			}
			m_Mj.m_SpriteMg.ChangeImage(m_iiInfoPtNum[i], idx + TEX_GACHACHARA_INFOPOINT);

			// レア
			if(player != null){
				int rid = Integer.parseInt(player.getId());
				rid = GachaCharaParam.getGachaCharaRareId(m_Mj, rid);
				int texid = GetGachaCharaRareIconTexID(rid);
				m_Mj.m_SpriteMg.ChangeImage(m_iiInfoRare[i], texid);	
				SetImageShow(m_iiInfoRare[i], true);
			} else {
				SetImageShow(m_iiInfoRare[i], false);
			}
		}
	}

	/**
	 * Hides both frames, then walks the positions to find the selected one and moves its frame
	 * there; if the selection is past the character count, the frame stays hidden.
	 */
	private void updateSelFrame() {
		for(int i=0; i<DISP_DIR_NUM; i++){
			int x = m_rcListFace[i].origin.x;
			int y =(int)m_scrollBaseY[i];
			if(m_iiListPFrame[i] != -1){
				m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i], false);
			}
			for(int j=0; j < m_CharaList.size(); j++){
				if(j % PLIST_COL_NUM == 0 && j != 0){
					x = m_rcListFace[i].origin.x;
					y -= (m_rcListFace[i].size.height + PLIST_LINE_OFF_Y);
				}
				if(m_SelPNo == j){
					m_Mj.m_SpriteMg.ChangeImage(m_iiListPFrame[i], TEX_GACHACHARA_FRAME);
					m_Mj.m_SpriteMg.MoveImage(m_iiListPFrame[i], x, y);
					m_Mj.m_SpriteMg.SetImageShow(m_iiListPFrame[i], true);
				}
				x += (m_rcListFace[i].size.width + PLIST_LINE_OFF_X);
			}
		}
	}

	/**
	 * The back key in GCPH_MAIN queues CMD_BACK; all key events are reported as handled.
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent keyEvent){
		if (m_subphase == GCPH_MAIN 
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyEvent.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				m_cmd = CMD_BACK;
				return true;
			}

		}
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
		}
		return true;
	}
	
	/**
	 * Shows or hides every m_idSpr sprite in both layouts.
	 */
	public void showSprAll(boolean disp) {
		
		for (int i = 0; i < DISP_DIR_NUM; i++) {
			for (int j = 0; j < SPR_NUM; j++) {
				SetImageShow(m_idSpr[i][j], disp);
			}
		}
	}
	
    //ＯＫボタン
    public void OnAlertDialogOK(){
    	// Acts only while the load error dialog is waiting: the screen ends as a back exit and any
    	// running fade is stopped, so GCPH_END can proceed.
    	switch(m_subphase){
    	case GCPH_ERR_DLG_WAIT:
    		m_TermCode = GCPH_TERM_BACK;
    		m_subphase = GCPH_END;
    		if(m_Mj.isFade()){
    			m_Mj.FadeStop();
    		}
    		break;
    	}
    }

    //キャンセルボタン
    public void OnAlertDialogCancel(){
    }
    
  /**
   * Shows the player data load failure dialog; the OK answer reaches OnAlertDialogOK.
   */
  private void CreateLoadAlertDialog()
  {
    m_Mj.createAlertDialog(
    		"プレイヤー情報読み込み失敗", 
    		"プレイヤー情報の読み込みに失敗しました。\n他のアプリケーションを終了させるなどしてメモリを確保してください。", 
    		android.R.drawable.ic_dialog_alert, 
    		"OK"
    );
  }
  
  /**
   * Picks voice number 6, or 6 plus m_Mj.getRandom(5) when bRand is set, for the player at the
   * selected position; it runs on a worker thread and reads m_SelPNo when it runs.
   */
  void playVoice(boolean bRand){
	  int r;
	  if(bRand){
		  r = 6 + m_Mj.getRandom(5);
	  } else {
		  r = 6;
	  }
	  int idx = getListPNoidx(m_SelPNo);
	  int id = m_CharaSort.get(idx);
	  String name = m_CharaList.get(id).getVoiceFilename(r);
	m_Mj.m_MainPhase.m_SoundManager.playVoice(name);
  }

  /**
   * Returns the position unchanged, or -1 when it is past the character count.
   */
  int getListPNoidx(int i){
	  return (i >= m_CharaList.size()) ? -1 : i;
  }
	
	/**
	 * Repeats the start and back button positions of setDrawPartsPos, moves the registered buttons
	 * there, and hides an active ad.
	 */
	void onConfigurationChanged(){
		for(int i=0; i<DISP_DIR_NUM; i++){
			if(i == 0){
				m_rcStartBtn[i].origin.x = m_rcBG[i].size.width/2+m_rcBG[i].size.width/4 + (m_rcBG[i].size.width/4 - m_rcStartBtn[i].size.width)/2;
				m_rcStartBtn[i].origin.y = m_rcBG[i].size.height - (m_rcStartBtn[i].size.height+16);
				
				if(m_Mj.m_AdManager.isActAd()){
					m_rcStartBtn[i].origin.x +=20;
				}
				m_rcBackBtn[i].origin.x = 12;
				m_rcBackBtn[i].origin.y = 422;
			} else {
				m_rcStartBtn[i].origin.x = m_rcBG[i].size.width/2 + (m_rcBG[i].size.width/2 - m_rcStartBtn[i].size.width)/2 - 2;
				m_rcStartBtn[i].origin.y = m_rcBG[i].size.height - m_rcStartBtn[i].size.height - (51);
				m_rcBackBtn[i].origin.x = 4;
				m_rcBackBtn[i].origin.y = 740;
			}

			if(m_iiStartBtn[i] != -1)	m_Mj.m_SpriteMg.MoveImage_LT(m_iiStartBtn[i], m_rcStartBtn[i].origin.x , m_rcStartBtn[i].origin.y);
			if(m_iiBackBtn[i] != -1)	m_Mj.m_SpriteMg.MoveImage_LT(m_iiBackBtn[i], m_rcBackBtn[i].origin.x , m_rcBackBtn[i].origin.y);
		}
		if(m_Mj.m_AdManager.isActAd()){
		 m_Mj.m_AdManager.hideAd();
		}
	}
	
	/**
	 * The active sort button gets the _N image and the other two the _A image; an unknown mode is
	 * treated like the ID sort.
	 */
	void SetImagesSortBtn(){
		// 選択中のボタンは_N、それ以外は_Aの画像
		int id1 = TEX_GACHACHARA_SORT1_BTN_A;
		int id2 = TEX_GACHACHARA_SORT2_BTN_A;
		int id3 = TEX_GACHACHARA_SORT3_BTN_A;

		switch(m_SortMode){
		case GC_SORT_ID:
		default:
			id1 = TEX_GACHACHARA_SORT1_BTN_N;
			break;
		case GC_SORT_POINT:
			id2 = TEX_GACHACHARA_SORT2_BTN_N;
			break;
		case GC_SORT_RARE:
			id3 = TEX_GACHACHARA_SORT3_BTN_N;
			break;
		}
		for(int i=0; i<DISP_DIR_NUM; i++){
			ChangeImage(m_iiSortBtn1[i],id1);
			ChangeImage(m_iiSortBtn2[i],id2);
			ChangeImage(m_iiSortBtn3[i],id3);
		}
	}
	
	/**
	 * Reorders only m_CharaSort; the four parallel lists keep their load order, and m_SortMode
	 * picks the comparator.
	 */
	void	sortList(){
		g_GachaCharaPhase	= this;
		
		switch(m_SortMode){
		case GC_SORT_ID:
			if(!m_SortDesc){
				// 昇順ID
				Collections.sort(m_CharaSort, new IdComparator());
			} else {
				// 降順ID
				Collections.sort(m_CharaSort, new IdComparatorDesc());
			}
			break;
		case GC_SORT_POINT:
			// Pt
			Collections.sort(m_CharaSort, new PtComparator());
			break;
		case GC_SORT_RARE:
			// Rare
			Collections.sort(m_CharaSort, new RareComparator());
			break;
		}
	  
	}
	
	
	/**
	 * Returns TEX_GACHACHARA_RARE_N plus the position of the matching rarity definition, so the
	 * third definition gives 10471; with no match it asserts and falls back to
	 * TEX_GACHACHARA_RARE_N.
	 */
	int GetGachaCharaRareIconTexID(int rareid){
		for(int i=0; i<m_Mj.m_GachaRareDef.size(); i++){
			if(m_Mj.m_GachaRareDef.get(i).m_rareid == rareid) return TEX_GACHACHARA_RARE_N + i;
		}
		Srjmj.ASSERT(false);
		return	TEX_GACHACHARA_RARE_N;
	}

	/**
	 * Shown when the ranking is tapped while offline.
	 */
	void showConnectErrAlartDlg(){
		m_Mj.createCommonAlertDlg("通信エラー",
				"通信に失敗しました。\nネットワーク接続をご確認ください",
				-1, "OK", "");
	}
	
	/**
	 * Compares the values held in m_CharaSort, which are load-order indexes, so this restores load
	 * order.
	 */
	public class IdComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer lhs, Integer rhs) {
			
			return (lhs < rhs) ? -1: 1;
		}
	}
	
	/**
	 * Owned characters use their rank points and unowned ones count as 0; higher points come
	 * first, and ties keep load order.
	 */
	public class PtComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer lhs, Integer rhs) {
			int lpt, rpt;
			int lid = g_GachaCharaPhase .m_CharaId.get(lhs);
			lpt = g_GachaCharaPhase .m_CharaHave.get(lhs) ? GachaCharaParam.getGachaCharaRankPt(m_Mj, lid) :0;
			int rid = g_GachaCharaPhase .m_CharaId.get(rhs);
			rpt = g_GachaCharaPhase .m_CharaHave.get(rhs) ? GachaCharaParam.getGachaCharaRankPt(m_Mj, rid) :0;
			if(lpt == rpt){
				// リスト番号で並べる
				return (lhs < rhs) ? -1: 1;
			}
			// 大きいほうが先
			return (lpt < rpt) ? 1 : -1;
		}
	}

	/**
	 * Owned characters are ranked by the sort value of their rarity and unowned ones count as 0; a
	 * higher value comes first, then a higher rarity ID, then load order.
	 */
	public class RareComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer lhs, Integer rhs) {
			int lrare, rrare, lsort, rsort;
			int lid = g_GachaCharaPhase.m_CharaId.get(lhs);
			if(g_GachaCharaPhase.m_CharaHave.get(lhs)){
				lrare = GachaCharaParam.getGachaCharaRareId(m_Mj, lid);
				lsort = GachaRareDef.GetSort(m_Mj, lrare);
			} else {
				lrare = 0;
				lsort = 0;
			}
			int rid = g_GachaCharaPhase .m_CharaId.get(rhs);
			if(g_GachaCharaPhase.m_CharaHave.get(rhs)){
				rrare = GachaCharaParam.getGachaCharaRareId(m_Mj, rid);
				rsort = GachaRareDef.GetSort(m_Mj, rrare);
			} else {
				rrare = 0;
				rsort = 0;
			}
			if(lsort == rsort){
				// レアIDで並べる、同じならリスト番号で並べる
				if(lrare == rrare) return (lhs >= rhs) ? 1 : -1;
				else return (lrare <= rrare) ? 1 : -1;
			}
			// 大きいほうが先
			return (lsort <= rsort) ? 1 : -1;
		}
	}
	
	/**
	 * Reverse load order of the indexes in m_CharaSort.
	 */
	public class IdComparatorDesc implements Comparator<Integer> {
		@Override
		public int compare(Integer lhs, Integer rhs) {

			return (lhs > rhs) ? -1 : 1;
		}
	}

	/**
	 * Opens the overlay on page 0 and drops any pending overlay action.
	 */
	void	InitDoc(){
		m_ActCode = ACT_GACHACHARA_NONE;
		m_DocNo = GACHACHARA_DOC_NO_TOP;

		for(int i=0; i<DISP_DIR_NUM; i++){
			ChangeImage(m_iiDocPic[i], TEX_GACHACHARA_DOC_1+m_DocNo);
		}
	}
	
	/**
	 * Shows or hides all overlay sprites in both layouts together.
	 */
	void	ShowDoc(boolean bShow){
		for(int i=0; i<DISP_DIR_NUM; i++){
			SetImageShow(m_iiDocBack[i], bShow);
			SetImageShow(m_iiDocPic[i], bShow);

			SetImageShow(m_iiDocBtnL[i], bShow);
			SetImageShow(m_iiDocBtnR[i], bShow);
			SetImageShow(m_iiDocBtnClose[i], bShow);
		}
	}
	
	/**
	 * Steps the page and wraps it: -1 from page 0 gives 7, and +1 from 7 gives 0. Both layouts
	 * then show the new page.
	 */
	void	MoveDoc(int offs){
		m_DocNo += offs;
		if(m_DocNo < GACHACHARA_DOC_NO_TOP){
			m_DocNo = GACHACHARA_DOC_NO_LAST;
		} else if(m_DocNo > GACHACHARA_DOC_NO_LAST){
			m_DocNo = GACHACHARA_DOC_NO_TOP;
		}

		for(int i=0; i<DISP_DIR_NUM; i++){
			ChangeImage(m_iiDocPic[i], TEX_GACHACHARA_DOC_1+m_DocNo);
		}
	}
	
  
	// アクティビティが廃棄されるときの処理
  @Override
  void onDestroy(){
	  // After the base class, destroys the loading display and drops every reference this screen
	  // holds.
	  super.onDestroy();
	  if (m_GSubLoadingDisp != null){
		  m_GSubLoadingDisp.onDestroy();
		  m_GSubLoadingDisp = null;
	  }
	  m_rcBG 		= null;	
	  m_rcListBG 	= null;	
	  m_rcStartBtn = null;	
	  m_rcBackBtn   = null;  	
	  m_rcInfoBG 	= null; 	
	  m_rcInfoFace = null;
	  m_rcListFace = null;
	  m_pt = null;
	  m_iiBG 		= null;
	  m_iiListBG  = null;
	  m_iiInfoBG  = null;
	  m_iiStartBtn= null;	
	  m_iiBackBtn  = null;  
	  m_iiInfoFace= null;	    	
	  m_iiInfoName= null;	    	
	  m_iiInfoText= null;	    	
	  m_iiInfoRare= null;	//レア
	  m_iiInfoPtBase= null;//ptの土台 
	  m_iiInfoPtBai= null;
	  m_iiInfoPtNum= null;//ptの数字の切り替わる画像
	  m_iiRankingHead= null;
	  m_iiRankingNum= null;
	  m_iiRankingI= null;
	  m_iiListP 	= null;
	  m_iiListPFrame = null;
	  m_iiMask 	= null;
	  m_paintTextL 	= null;
	  m_paintTextM 	= null;
	  m_paintTextS 	= null;
	  m_CharaList = null;
	  m_CharaSort = null;	// リスト番号からキャラ一覧
	  m_scrollBaseY = null;	// [DISP_DIR_NUM]
	  m_scrolMaxY = null;	// [DISP_DIR_NUM]
	  m_iiDocBack = null;	
	  m_iiDocPic = null;	
	  m_iiDocBtnL = null;	
	  m_iiDocBtnR= null;	
	  m_iiDocBtnClose= null;	
	  g_GachaCharaPhase = null;	//ソート用の参照
  }
   
}

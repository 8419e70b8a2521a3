/*
 * Runs the win-result screen of a mahjong round as a sub-phase state machine that is driven by
 * repeated onMain calls. RegistImage has to run before the phase is driven. It registers a
 * portrait copy and a landscape copy of each panel, caption, digit group, tile and button sprite,
 * all hidden, and later code only swaps textures, moves sprites and toggles these handles. For
 * each new result, onMain copies the winners out of m_GM.m_WaryoData through setAllWaryoData and
 * may first show a nagashi mangan banner. It then builds the panels with showInitWindow, which
 * calls changeWaryoData for the first winner. Touch-ups go through getTouchAct, which returns the
 * 0/1/2 codes that onMain tests in touchflg and switches winner tabs on its own through
 * switchWindow.
 */
package jp.garmevik.android.srjmj;

public class GSubAgariDispPhase extends GSubPhase{
	/** @java2dx:null /** 縦*/
	static final int DP = 0;
	/** @java2dx:null /** 横*/
	static final int DL = 1;
	/** @java2dx:null /** 放銃者*/
	private static final int LOSER               = 2;
	/**
	 * Left-top of the winner's face when a discarder or pao player is shown beside it. The _T_
	 * values are used for portrait sprites and the _Y_ values for landscape ones. A plain tsumo
	 * win uses TSUMOWARYOSYA_T_X or TSUMOWARYOSYA_Y_X instead, which moves the face right to x 192
	 * or 352.
	 */
	private static final int WARYOSYA_IMG_T_X =  89;
	private static final int WARYOSYA_IMG_T_Y = 112;
	private static final int WARYOSYA_IMG_Y_X = 249;
	private static final int WARYOSYA_IMG_Y_Y =  36;
	/** @java2dx:null /** ツモ和了時の和了者X*/
	private static final int TSUMOWARYOSYA_T_X = 192;
	private static final int TSUMOWARYOSYA_Y_X = 352;

	/** @java2dx:null /** 和了者*/
	private static final int WARYOUSYA           = 3;
	/** @java2dx:null /** 和了者名前*/
	private static final int WARYOUSYA_NAME      = 4;
	/**
	 * The discarder's face sits 20 px left of and 8 px below its caption. That gives the portrait
	 * caption 315,104 with the face at 295,112, and the landscape caption 475,28 with the face at
	 * 455,36.
	 */
	private static final int HOUJYUUSYA_TITLE_T_X = 295 + 20;
	private static final int HOUJYUUSYA_TITLE_T_Y = 112 - 8;
	private static final int HOUJYUUSYA_IMG_T_X   = HOUJYUUSYA_TITLE_T_X - 20;
	private static final int HOUJYUUSYA_IMG_T_Y   = HOUJYUUSYA_TITLE_T_Y + 8;
	private static final int HOUJYUUSYA_TITLE_Y_X = 455 + 20;
	private static final int HOUJYUUSYA_TITLE_Y_Y =  36 - 8;
	private static final int HOUJYUUSYA_IMG_Y_X   = HOUJYUUSYA_TITLE_Y_X - 20;
	private static final int HOUJYUUSYA_IMG_Y_Y   = HOUJYUUSYA_TITLE_Y_Y + 8;
	/**
	 * Slot indexes into the second dimension of m_imageIdx for the discarder's caption and name
	 * sprite.
	 */
	private static final int HOUJYUUSYA    = 5;
	private static final int HOUJYUUSYA_NAME = 6;

	/** @java2dx:null /** ドラ*/
	private static final int DORA = 7;
	/** @java2dx:null /** ドラX*/
	private static final int DORA_TX = 46;
	/**
	 * Left-top of the first dora tile. RegistAgariDora places up to five tiles 32 px apart from
	 * here, and the ura dora row uses the same y with URADORA_TX or URADORA_YX as its x.
	 */
	private static final int DORA_TY = 323;
	private static final int DORA_YX  = 212;
	private static final int DORA_YY  = 242;
	/** @java2dx:null /** ウラドラ*/
	private static final int URADORA = 8;
	/** @java2dx:null /** ウラドラX*/
	private static final int URADORA_TX = 270;
	private static final int URADORA_YX  = 436;

	/** @java2dx:null /** 和了手牌*/
	private static final int AGARIHAI_BASE_TX = 0;
	/**
	 * Origin of the hand row. RegistAgariTehai puts portrait tile n at x = 0 + 12 + 32n, y 253,
	 * and landscape tile n at 180 + 32n, y 172.
	 */
	private static final int AGARIHAI_BASE_TY = 253;
	private static final int AGARIHAI_BASE_YX = 180;
	private static final int AGARIHAI_BASE_YY = 172;

	/** @java2dx:null /** 矢印*/
	private static final int YAJIRUSHI = 1;
	/** @java2dx:null /** 役*/
	private static final int YAKU    = 21;
	/** @java2dx:null /** 包*/
	private static final int PAO     = 22;
	/**
	 * m_imageIdx slots for the pao player's face and name. Together with PAO they are made visible
	 * only when a ron win also has a pao player.
	 */
	private static final int PAO_FACE = 23;
	private static final int PAO_NAME = 24;

	/** @java2dx:null /** 背景*/
	private static final int BG  =  0;
	/** @java2dx:null /** 縦画面背景幅*/
	private static final int BG_PW = 480;
	/** @java2dx:null /** 縦画面背景高さ*/
	private static final int BG_PH = 800;
	/** @java2dx:null /** 横画面背景幅*/
	private static final int BG_LW = 800;
	/** @java2dx:null /** 横画面背景高さ*/
	private static final int BG_LH = 480;
	/** @java2dx:null /** 和了結果背景*/
	public static final int TEXG_WARYOUBG_P = 10029;
	/** @java2dx:null /** 和了結果背景*/
	public static final int TEXG_WARYOUBG_L = 10028;
	/** @java2dx:null /** 流し*/
	private static final int NAGASHI = 25;
	/** @java2dx:null /** 流し*/
	public static final int TEXG_NAGASHI = 10031;
	/**
	 * Size of the nagashi banner. It is centred horizontally: in the 480-wide portrait screen its
	 * x is (480 - 512) / 2 = -16, and in the 800-wide landscape screen it is 144.
	 */
	private static final int NAGASHI_IMG_W = 512;
	private static final int NAGASHI_IMG_H = 128;

	/** @java2dx:null /** ツモ・ロン*/
	private static final int TSUMO_RON = 14;
	/** @java2dx:null /** 和了形*/
	private static final int WARYOUKEI = 13;
	/** @java2dx:null /** 和了点*/
	private static final int AGARI     = 16;
	/** @java2dx:null /** 和了点文字*/
	private static final int TX_AGARI  = 15;
	/** @java2dx:null /** 符*/
	private static final int FU        = 12;
	private static final int TXT_W     = 22;
	/** @java2dx:null /** 符文字*/
	private static final int TX_FU     = 11;
	/** @java2dx:null /** 翻*/
	private static final int HAN   = 10;
	/** @java2dx:null /** 翻文字*/
	private static final int TX_HAN     = 9;
	/** @java2dx:null /** 差分1*/
	private static final int YAKUHAN_Y_MG = 1;
	/** @java2dx:null /** 補正*/
	private static final int HOSEI        = 70;

	/** @java2dx:null /** 供託*/
	private static final int KYOUTAKU        = 18;
	/** @java2dx:null /** 供託文字*/
	private static final int TX_KYOUTAKU     = 17;
	/** @java2dx:null /** 積棒*/
	private static final int TSUMITEN        = 20;
	/** @java2dx:null /** 積棒文字*/
	private static final int TX_TSUMITEN     = 19;

	/** @java2dx:null /** 役名*/
	public static final int TEXG_TX_YAKU00 = 10034;
	/**
	 * Yaku name textures form one consecutive block. changeWaryoData draws yaku bit n with texture
	 * TEXG_TX_YAKU00 + n, so YAKU32 is 10034 + 32, YAKU52 is 10034 + 52 = 10086, and
	 * TEXG_AGARI_LAST is the id right after the block.
	 */
	public static final int TEXG_TX_YAKU32 = 10066;
	public static final int TEXG_TX_YAKU52 = 10086;
	public static final int TEXG_TX_YAKUNAMEBASE1 = 10032;
	public static final int TEXG_TX_YAKUNAMEBASE2 = 10033;

	public static final int TEXG_AGARI_LAST = 10087;
	/** @java2dx:null /** 選択中タブ*/
	private static final int TAB_ON = 0;
	/** @java2dx:null /** 非選択タブ*/
	private static final int TAB_OFF = 1;
	/**
	 * Placeholder texture registered for every face sprite (winner, discarder, pao).
	 * changeWaryoData swaps in the real face, taken from getFaceImageID.
	 */
	public static final int TEXG_WINNER = 10030;

	public static final int TEXG_WARYOUTAB_BASE = 10008;
	public static final int TEXG_WARYOUTAB_ON = 10009;
	public static final int TEXG_WARYOUTAB_OFF = 10010;

	/**
	 * Caption textures. WARYOUSYA and HOUJYUUSYA also serve as placeholder textures for the name
	 * sprites until changeWaryoData or setWinerTabName sets the real name texture and size.
	 */
	public static final int TEXG_WARYOUTEXT_BASE = 10011;
	public static final int TEXG_WARYOUTEXT_WARYOUSYA = 10012;
	public static final int TEXG_WARYOUTEXT_HOUJYUUSYA = 10013;
	public static final int TEXG_WARYOUTEXT_DORA = 10014;
	public static final int TEXG_WARYOUTEXT_URADORA = 10015;
	public static final int TEXG_WARYOUTEXT_YAKU = 10016;
	public static final int TEXG_WARYOUTEXT_HAN = 10017;
	public static final int TEXG_WARYOUTEXT_FU  = 10018;
	public static final int TEXG_WARYOUTEXT_WARYOUKEI = 10019;
	public static final int TEXG_WARYOUTEXT_TSUMO = 10020;
	public static final int TEXG_WARYOUTEXT_RON = 10021;
	public static final int TEXG_WARYOUTEXT_AGARI = 10022;
	public static final int TEXG_WARYOUTEXT_KYOUTAKUTEN = 10023;
	public static final int TEXG_WARYOUTEXT_PAO = 10024;
	public static final int TEXG_WARYOUTEXT_TSUMITEN = 10025;
	public static final int TEXG_WARYOUYAJIRUSHI = 10026;

	/** @java2dx:null /** 初期設定*/
	public static final int PHASE_INIT = 3;
	/** @java2dx:null /** 表示*/
	public static final int PHASE_SHOW = 4;
	/**
	 * State in which the result panels are hidden and only the next button remains. onMain leaves
	 * PHASE_INIT with ++, so PHASE_SHOW must stay exactly PHASE_INIT + 1.
	 */
	public static final int PHASE_HIDE = 10;
	/** @java2dx:null /** 終了*/
	public static final int PHASE_FINISH = 11;

	/** @java2dx:null /** 流し満貫判定フェイズ*/
	public static final int PHASE_ISNAGASHI = 0;
	/** @java2dx:null /** 流し表示フェイズ*/
	public static final int PHASE_NAGASHI = 1;
	/** @java2dx:null /** 流し表示待ちフェイズ*/
	public static final int PHASE_NAGASHI_WAIT = 2;

	/** @java2dx:null /** 次へボタン*/
	static final int NEXT_BTN_PX = 422;
	/** @java2dx:null /** 次へボタン*/
	static final int NEXT_BTN_PY = 730;
	/** @java2dx:null /** 次へボタン*/
	static final int NEXT_BTN_LX = 734;
	/** @java2dx:null /** 次へボタン*/
	static final int NEXT_BTN_LY = 219;
	/** @java2dx:null /** 前へボタン*/
	static final int PREV_BTN_PX = 16;
	/** @java2dx:null /** 前へボタン*/
	static final int PREV_BTN_PY = 730;
	/** @java2dx:null /** 前へボタン*/
	static final int PREV_BTN_LX = 24;
	/** @java2dx:null /** 前へボタン*/
	static final int PREV_BTN_LY = 219;
	static final int POSPY = 730;
	static final int POSLY = 219;


	// 和了結果タブ
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_W = 130;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_H = 60;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_Y_X = 0;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_Y_Y = 0;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_T_X = 0;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TAB_T_Y = 20;
	/**
	 * Second dimension of m_imageIdx. The slot constants from BG (0) to NAGASHI (25) fill all 26
	 * entries, so adding a slot means raising this count.
	 */
	private static final int REGIMGID_NUM = 26;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TABNAME_X_OFF = 8;
	/** @java2dx:null /** 和了結果タブ*/
	private static final int TABNAME_Y_OFF = 4;
	private static final int NAME_X_OFF = -25;
	private static final int NAME_Y_OFF = 105;
	/**
	 * Distance from a face's left edge to its caption. changeWaryoData keeps the winner caption
	 * this far right of the face whenever it moves the face.
	 */
	private static final int PLAYER_IMG_X_OFF = 20;
	private static final int NAMETITLE_X_OFF = -20;
	/**
	 * The pao caption and pao face are registered 60 px right of the discarder caption and face.
	 */
	private static final int PAO_X_OFF = 60;
	private static final int PLAYER_IMG_W = 96;
	private static final int PLAYER_IMG_H = 96;
	/**
	 * YAKUNAME_H (22) is also the row step of the yaku list, so the names of one column stack
	 * without gaps.
	 */
	private static final int YAKUNAME_W = 128;
	private static final int YAKUNAME_H = 22;
	private static final int YAKUNAME_TXTSIZE = 22;
	/**
	 * Yaku slots per orientation, laid out as two columns of YAKU_KAIGYOU_NUM. changeWaryoData
	 * gives each displayed yaku or dora entry the next free slot, so at most 14 entries can be
	 * shown for one winner.
	 */
	private static final int YAKU_NUM = 14;
	/** @java2dx:null /** 役の改行位置*/
	private static final int YAKU_KAIGYOU_NUM = 7;
	private static final int YAJIRUSHI_W = 70;
	private static final int YAJIRUSHI_H = 30;
	/**
	 * Arrow drawn between the winner block and the discarder block. It is registered at 365,84 in
	 * landscape and 205,160 in portrait. changeWaryoData shifts it left by HOUJYUUPAO_X_OFF when a
	 * pao face is added.
	 */
	private static final int YAJIRUISHI_Y_X = 365;
	private static final int YAJIRUISHI_Y_Y = 84;
	private static final int YAJIRUISHI_T_X = 205;
	private static final int YAJIRUISHI_T_Y = 160;
	private static final int TXT_SIZE_H = 22;

	/** @java2dx:null /** 和了者タイトル*/
	private static final int WARYOSYA_TITLE_T_X = WARYOSYA_IMG_T_X + 20;
	private static final int WARYOSYA_TITLE_T_Y = WARYOSYA_IMG_T_Y - 8;
	private static final int WARYOSYA_TITLE_Y_X = WARYOSYA_IMG_Y_X + 20;
	private static final int WARYOSYA_TITLE_Y_Y = WARYOSYA_IMG_Y_Y - 8;

	/** @java2dx:null /** 手牌*/
	private static final int MYTEHAI_T_X = 12;
	private static final int MYTEHAI_T_Y = 629;
	private static final int MYTEHAI_Y_X = 72;
	private static final int MYTEHAI_Y_Y = 384;
	
	private static final int TXT_1YAKU_W = TXT_W;
	private static final int TXT_H = 22;
	private static final int TXT_SIZE_L = 18;
	
	/**
	 * Winner face sprite per orientation; changeWaryoData sets its texture and x for the selected
	 * tab.
	 */
	private int []m_imageWinerIdx;
	/**
	 * Per-orientation yaku slot arrays. m_imageYakuIdx holds the yaku names, m_imageYakuHanIdx1
	 * the ones digit, m_imageYakuHanIdx2 the tens digit 12 px to its left, and m_imageHan the han
	 * caption after the digits.
	 */
	private int m_imageHan[][];
	/**
	 * Indexed [DP or DL][slot constant]. It holds most single panel sprites; showInitWindow and
	 * HideAllImage sweep the whole array.
	 */
	private int [][]m_imageIdx;
	/**
	 * Indexed [orientation][tab 0..2][TAB_ON or TAB_OFF]. Both sprites of a tab share one
	 * position, so only their visibility decides which look is shown.
	 */
	private int [][][]m_imageTabIdx;
	/**
	 * Tab name sprites, indexed [orientation][tab]; the tab index equals the winner index.
	 */
	private int [][]m_imageWinerNameIdx;
	private int [][]m_imageYakuIdx;
	private int [][]m_imageYakuHanIdx1;
	private int [][]m_imageYakuHanIdx2;
	/**
	 * Winner count copied from m_WaryoData.wcnt. Every per-winner array below has this length, and
	 * tab n shows winner n.
	 */
	private int m_agarinum;
	/**
	 * m_aplayer holds each winner's player number, m_fplayer the discarder or -1, and m_pplayer
	 * the pao player or -1; changeWaryoData picks its layout from these -1 checks.
	 */
	private int [] m_aplayer;
	private int [] m_fplayer;
	private int [] m_pplayer;
	/**
	 * Point amounts already scaled by setAllWaryoData. m_score excludes the reach deposit and the
	 * tsumi bonus, which are kept apart in m_reach and m_tsumi.
	 */
	private int [] m_score;
	private int [] m_han;
	private int [] m_fu;
	private int [] m_reach;
	private int [] m_tsumi;
	/**
	 * 1 for tsumo, any other value is treated as ron. One value is shared by all winners of the
	 * result.
	 */
	private int m_tsumo;
	/**
	 * Yaku bitmask per winner. Bit n marks yaku n, bits 51 and up hold the dora count, and bit 50
	 * is the one isNagashiMangan tests.
	 */
	private long [] m_yaku;
	/**
	 * Set once the nagashi banner has been shown, so that a later pass through sub-phase 0 goes
	 * straight to PHASE_INIT. In this class only initNagashiFlg clears it.
	 */
	boolean m_nagashi;
	/**
	 * Starts true; this class only reads and writes it through the accessors below.
	 */
	boolean m_furiten;
	private int [] m_idxTweetBtn ;
	private int [] m_idxTweetFuki;

	/**
	 * Sprite handles of the previous/next buttons. The touch tests compare the touched sprite's id
	 * against these handles before falling back to a hit box.
	 */
	private int [] m_NextBtn;
	private int [] m_PrevBtn;
	
	/**
	 * Base x of the right-aligned number sprites, set in RegistImage. changeWaryoData moves a
	 * number sprite to its base minus getScoreXPos. m_yakuX is the left origin of the first yaku
	 * column.
	 */
	private int [] m_scoreX;
	private int [] m_hanX;
	private int [] m_fuX;
	private int [] m_yakuX;

	/**
	 * Meld x positions from GameFuro, indexed by display position. Landscape adds MYFURO_Y_X_MG
	 * (-50) and portrait adds 0.
	 */
	private static final int[] MYFURO_T_X = GameFuro.MYFURO_T_X;
	private static final int[] MYFURO_Y_X = GameFuro.MYAGARIFURO_Y_X;
	/**
	 * Baseline y of the meld row: 262 in portrait and 181 in landscape. Sideways tiles are offset
	 * from it by -21 or +4.
	 */
	private static final int MYFURO_T_Y = 253 + 9;
	private static final int MYFURO_Y_Y = 180 + 1;
	private static final int MYFURO_T_X_MG = 0;
	private static final int MYFURO_Y_X_MG = -50;
	/**
	 * Sideways meld tile size is 32x34 and upright meld tile size is 24x38. The meld layout steps
	 * by PAIS_T_W (24) per tile.
	 */
	private static final int PAIS_Y_W = 32;
	private static final int PAIS_Y_H = 34;

	private static final int PAIS_Y_MEN_H = 25;

	private static final int PAIS_T_W = 24;
	private static final int PAIS_T_H = 38;

	private static final int PAIM_Y_W = 40;
	private static final int PAIM_Y_H = 40;

	private static final int PAIM_Y_MEN_H = 27;
	private static final int PAIM_T_W = 32;
	private static final int PAIM_T_H = 48;

	private static final int TEHAI_DRAWTYPE_P = 0;
	private static final int TEHAI_DRAWTYPE_L = 1;
	
	/**
	 * Extra winning-tile sprite per orientation, drawn to the right of the hand.
	 */
	private int [] m_AgariTsumoTexId;
	/**
	 * Thirteen hand-tile sprites per orientation. updateAgariTehai fills one per entry of the
	 * player's hand array.
	 */
	private int [][] m_AgariHaiTexId = new int [2][13];
	/**
	 * Five dora and five ura dora tile sprites per orientation; updateDora fills one per entry of
	 * the yama's dora arrays.
	 */
	private int [][] m_DoraTexId = new int [2][5];
	private int [][] m_UraDoraTexId = new int [2][5];
	/**
	 * Alpha given to both background sprites, so the table shows through the result panel.
	 */
	private float m_BaseAlpha = 0.8f;
	/**
	 * Index of the winner tab on screen and of the tab hit by the last touch. TAB_ON (0) is also
	 * used here as "first winner".
	 */
	private int m_ActiveTab;
	private int m_TouchTab;
	/**
	 * Set by showInitWindow when the local player is among the winners; showTweetBtn shows the
	 * tweet button only when it is true.
	 */
	boolean m_fMyPlayerAgari;

	/**
	 * Meld tile sprites, indexed [orientation][furo slot][tile]. The slot index follows the
	 * player's furo array, while the screen position follows display order.
	 */
	private int [][][] m_AgariFuroTexId = new int [2][4][4];
	private final boolean m_debug = false;
	/**
	 * Left-top of the tweet button. Its bubble is drawn 16 px left of and 16 px below it.
	 */
	public static final int TWEET_BTN_X_P = 362;
	public static final int TWEET_BTN_X_L = 682;
	public static final int TWEET_BTN_Y_P = 2;
	public static final int TWEET_BTN_Y_L = 18;
	public static final int TWEET_BTN_INFLA = 20;

	/**
	 * Allocates the same arrays as the main constructor but leaves m_Gf unset. RegistImage reaches
	 * m_Gf through RegistAgariFuro, so an instance that will register sprites has to come from the
	 * three-argument constructor.
	 */
	public GSubAgariDispPhase() {
		super();
		m_AgariHaiTexId = new int [2][13];
		m_AgariTsumoTexId = new int [2];
		m_DoraTexId = new int [2][5];
		m_UraDoraTexId = new int [2][5];
		m_AgariFuroTexId = new int [2][4][4];
		m_imageIdx = new int [2][REGIMGID_NUM];
		m_imageTabIdx = new int [2][3][2];
		m_imageWinerIdx = new int [2];
		m_imageWinerNameIdx = new int [2][3];
		m_imageYakuIdx = new int [2][YAKU_NUM];
		m_imageYakuHanIdx1 = new int [2][YAKU_NUM];
		m_imageYakuHanIdx2 = new int [2][YAKU_NUM];
		m_imageHan = new int [2][YAKU_NUM];
		m_idxTweetBtn = new int [2];
		m_idxTweetFuki = new int [2];
		m_NextBtn = new int [2];
		m_PrevBtn = new int [2];
		m_hanX = new int[2];
		m_fuX = new int[2];
		m_scoreX = new int [2];
		m_yakuX = new int [2];

		m_ActiveTab = TAB_ON;
		m_TouchTab = TAB_ON;
		m_fMyPlayerAgari = false;
		m_nagashi = false;
		m_furiten = true;

	}
	
	private GameFuro m_Gf;
	/**
	 * @java2dx:null /** コンストラクタ
	 */
	public GSubAgariDispPhase( Srjmj parentcls, GameMainPhase parent, GameFuro gfro ) {
		// Allocates every sprite-handle and layout array and starts on the first tab. m_Gf is kept
		// for meld tile textures and for the change-and-move calls in updateAgariFuro.
		super(parentcls, parent);
		m_AgariHaiTexId = new int [2][13];
		m_AgariTsumoTexId = new int [2];
		m_DoraTexId = new int [2][5];
		m_UraDoraTexId = new int [2][5];
		m_AgariFuroTexId = new int [2][4][4];
		m_imageIdx = new int [2][REGIMGID_NUM];
		m_imageTabIdx = new int [2][3][2];
		m_imageWinerIdx = new int [2];
		m_imageWinerNameIdx = new int [2][3];
		m_imageYakuIdx = new int [2][YAKU_NUM];
		m_imageYakuHanIdx1 = new int [2][YAKU_NUM];
		m_imageYakuHanIdx2 = new int [2][YAKU_NUM];
		m_imageHan = new int [2][YAKU_NUM];
		m_idxTweetBtn = new int [2];
		m_idxTweetFuki = new int [2];
		m_NextBtn = new int [2];
		m_PrevBtn = new int [2];
		m_hanX = new int[2];
		m_fuX = new int[2];
		m_scoreX = new int [2];
		m_yakuX = new int [2];

		m_ActiveTab = TAB_ON;
		m_TouchTab = TAB_ON;
		m_fMyPlayerAgari = false;
		m_nagashi = false;
		m_furiten = true;
		m_Gf = gfro;
	}
	
	/**
	 * Advances one step per call and returns true only from PHASE_FINISH, after resetting to
	 * PHASE_ISNAGASHI so the next result starts again from the top. In touchflg, 1 hides the
	 * result and 2 moves on, the same codes getTouchAct produces.
	 */
	@Override
	public boolean onMain(int touchflg) {
		switch (m_subphase) {
			// Case 0 is PHASE_ISNAGASHI. It hides the point board and shortcut menu and reloads
			// the winner arrays every time a result screen begins.
			case 0:
				m_GM.HidePointBoard();
				m_GM.m_ShortcutMenu.HideSCMenu();
				setAllWaryoData();
				// If the banner has already been shown (m_nagashi), the step goes straight to the
				// result panels, so the banner appears only once per nagashi result.
				if ( isNagashiFlg() ) {
					m_subphase = PHASE_INIT;
				} else {
					// A nagashi result, seen as bit 50 on the first winner, opens that winner's
					// hand on the table, sets the flag and moves to the banner state.
					if ( isNagashiMangan() ) {
						m_GM.setTahaiOpenFlg(m_aplayer[0], true); //和了開示
						m_GM.UpdateTehaiflgON();
						setNagashiFlg(true);
						m_subphase = PHASE_NAGASHI;
					} else {
						m_subphase = PHASE_INIT;
					}
				}
			break;
			// Shows the banner once, then waits in PHASE_NAGASHI_WAIT. getTouchAct returns 2 for
			// any touch-up in that state.
			case PHASE_NAGASHI:
				showNagashi();
				m_subphase = PHASE_NAGASHI_WAIT;
				break;
			case PHASE_NAGASHI_WAIT:
				if ( touchflg == 2) {
					m_subphase = PHASE_INIT;
					hideNagashi();
				}
				break;
				
			// Resets both tab indexes to the first winner before building the panels, so
			// re-entering from PHASE_HIDE always shows winner 0.
			case PHASE_INIT:
				m_ActiveTab = TAB_ON;
				m_TouchTab = TAB_ON;
				showInitWindow();
				m_GM.setGameImageHide(false);
				// Moves from PHASE_INIT (3) to PHASE_SHOW (4).
				m_subphase ++;
				// Starts BGM track 3 when nothing is playing, or when another track is playing; a
				// track 3 that is already running is left as it is.
				if ( m_Mj.m_MainPhase.m_SoundManager.isPlayBgm() ) {
					if ( m_Mj.m_MainPhase.m_SoundManager.isPlayNumber() != 3) {
						m_Mj.m_MainPhase.m_SoundManager.PlayBgm(3);
					}
				} else {
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(3);
				}
				break;
			case PHASE_SHOW:
				showNextPrevBtn(true);
				// In auto mode every frame counts as "next", so the screen closes on the first
				// PHASE_SHOW step.
				if ( m_GM.m_fAutoMode ) {
					touchflg = 2;
				}
				if ( touchflg == 2 ) {
					m_subphase = PHASE_FINISH;
				} else if ( touchflg == 1 ) {
					// Code 1 hides every panel to uncover the table and leaves only the next
					// button (shown by PHASE_HIDE).
					HideAllImage();
					m_subphase = PHASE_HIDE;
				}
				break;
			// Any "next" touch while hidden goes back to PHASE_INIT, which rebuilds the whole view
			// rather than showing the old sprites again.
			case PHASE_HIDE:
				showNextBtn(true);
				hideTweetBtn();
				if ( touchflg == 2) {
					m_subphase = PHASE_INIT;
				}
				break;
			// Hides everything and rewinds to PHASE_ISNAGASHI before reporting that the phase is
			// done.
			case PHASE_FINISH:
				HideAllImage();
				subPhaseReset();
				return true;
		}

		return false;
	}

	/**
	 * How far the winner, discarder and arrow shift left when a pao player's face is added to a
	 * ron result.
	 */
	private static final int HOUJYUUPAO_X_OFF = 70;

	/**
	 * @java2dx:null /** タッチ離し処理
	 */
	@Override
	public boolean OnTouchUp(int x, int y, int type) {
		// Stores the action code in m_GM.m_touchact and always reports the touch as handled.
		m_GM.m_touchact = getTouchAct(x, y, type);
		return true;
	}

	// 戻り値 0:なし 1:結果を隠す 2:次へ
	public int getTouchAct(int touchx, int touchy, int type) {
		// Returns 0 when nothing happens, 1 to hide the result and 2 to go on. States not listed
		// give 0.
		int touchact = 0;
		switch (m_subphase) {
		case PHASE_NAGASHI_WAIT:
			touchact = 2;
		break;
		case PHASE_SHOW:	
			// The tab test runs first and performs the tab switch itself, so a tab touch is
			// consumed with 0 and never counts as "next".
			if ( switchWindow( type) ) {
				touchact = 0;
			} else if ( isTouchPrevBtn( touchx, touchy , type)) {
				touchact = 1;
			} else if ( isTouchNextBtn( touchx, touchy, type )) {
				touchact = 2;
			} else {
				// A tap anywhere else means "next". A swipe longer than Srjmj.MARGIN_X means
				// "hide" when it ends to the right of where it started: down at 100 and up at 250
				// gives 1 if MARGIN_X is below 150, while a leftward swipe stays 2.
				touchact = 2;
				float xmove = Math.abs(m_Mj.m_DownX - touchx);
				if(Srjmj.MARGIN_X < xmove) {
					if ( touchx > m_Mj.m_DownX) {
						touchact = 1;
					}
				}
			}
		break;
		case PHASE_HIDE:
			touchact = 2;
		break;
		}
		return touchact;
	}

	private boolean isTouchTweetBtn(int touchx, int touchy, int type) {
		return false;
	}

	/**
	 * A hit is either the touched sprite id matching a prev button handle, or the converted point
	 * falling in a box reaching from 42 px left of and above the button to 84 px right of and
	 * below it. The portrait box is x -26..100, y 688..814.
	 */
	private boolean isTouchPrevBtn(int touchx, int touchy, int type) {
		if ( ( m_PrevBtn[DP] == type ) || ( m_PrevBtn[DL] == type ) ) {
			return true;
		} 

		CGPoint pt;
		// The last argument selects the coordinate space: 2 for landscape and 1 for portrait, the
		// same display values used when the sprites were registered.
		if (m_Mj.isLandscape() ) {
			pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(touchx, touchy, 0, 0, 2);
			if ( ( PREV_BTN_LX - 42   <= pt.x) && ( pt.x <= PREV_BTN_LX + 84   ) && (PREV_BTN_LY - 42  <= pt.y) && (pt.y <= PREV_BTN_LY + 84) ) {
				return true;
			}
		} else {
			pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(touchx, touchy, 0, 0, 1);
			if ( ( PREV_BTN_PX - 42   <= pt.x) && ( pt.x <= PREV_BTN_PX + 84   ) && (PREV_BTN_PY - 42  <= pt.y) && (pt.y <= PREV_BTN_PY + 84) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as the prev button, with the next button's box. The portrait box is x 380..506, y
	 * 688..814.
	 */
	private boolean isTouchNextBtn(int touchx, int touchy, int type) {
		if ( ( m_NextBtn[DP] == type ) || ( m_NextBtn[DL] == type ) ) {
			return true;
		} 
		CGPoint pt;
		if (m_Mj.isLandscape() ) {
			pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(touchx, touchy, 0, 0, 2);
			if ( ( NEXT_BTN_LX - 42 <= pt.x) && ( pt.x <= NEXT_BTN_LX + 84   ) && (NEXT_BTN_LY - 42 <= pt.y) && (pt.y <= NEXT_BTN_LY + 84) ) {
				return true;
			}
		} else {
			pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(touchx, touchy, 0, 0, 1);
			if ( ( NEXT_BTN_PX - 42   <= pt.x) && ( pt.x <= NEXT_BTN_PX + 84   ) && (NEXT_BTN_PY - 42  <= pt.y) && (pt.y <= NEXT_BTN_PY + 84) ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @java2dx:null /** 担当フェイズ終了時処理
	 */
	public void subPhaseReset() {
		// Rewinds to the first state so the next result starts with the nagashi check.
		m_subphase = PHASE_ISNAGASHI;
	}

	/**
	 * @java2dx:null /** 各種画像登録
	 */
	public void RegistImage() {

		//縦背景
		m_imageIdx[DP][BG] = RegistImageLT(TEXG_WARYOUBG_P, (float)BG,  (float)BG, BG_PW, BG_PH, 1);
		// 非表示
		SetImageShow(m_imageIdx[DP][BG], false);
		// Backgrounds are drawn with m_BaseAlpha so the table stays faintly visible behind the
		// panel.
		SetImageAlpha(m_imageIdx[DP][BG], m_BaseAlpha);
		//横背景
		m_imageIdx[DL][BG] = RegistImageLT(TEXG_WARYOUBG_L, (float)BG,  (float)BG, BG_LW, BG_LH, 2);
		// 非表示
		SetImageShow(m_imageIdx[DL][BG], false);
		SetImageAlpha(m_imageIdx[DL][BG], m_BaseAlpha);

		//縦流し
		m_imageIdx[DP][NAGASHI] = RegistImageLT(TEXG_NAGASHI, (float)(BG_PW - NAGASHI_IMG_W)/2,  (float)336, NAGASHI_IMG_W, NAGASHI_IMG_H, 1);
		// 非表示
		SetImageShow(m_imageIdx[DP][NAGASHI], false);
		//横流し
		m_imageIdx[DL][NAGASHI] = RegistImageLT(TEXG_NAGASHI, (float)(BG_LW - NAGASHI_IMG_W)/2,  (float)176, NAGASHI_IMG_W, NAGASHI_IMG_H, 2);
		// 非表示
		SetImageShow(m_imageIdx[DL][NAGASHI], false);

		// タブ
		for (int idx=0; idx < 3; idx ++ ) {
			// 選択中タブ
			m_imageTabIdx[DP][idx][TAB_ON] = RegistImageLT(TEXG_WARYOUTAB_ON, (float)(TAB_W*idx + TAB_Y_X), (float)(TAB_Y_Y+20), TAB_W, TAB_H, 1);
			// 非表示
			SetImageShow(m_imageTabIdx[DP][idx][TAB_ON], false);
			// 選択中タブ
			m_imageTabIdx[DL][idx][TAB_ON] = RegistImageLT(TEXG_WARYOUTAB_ON, (float)(TAB_T_X), (float)(TAB_H*idx), TAB_W, TAB_H, 2);
			// 非表示
			SetImageShow(m_imageTabIdx[DL][idx][TAB_ON], false);
			// 非選択タブ
			m_imageTabIdx[DP][idx][TAB_OFF] = RegistImageLT(TEXG_WARYOUTAB_OFF, (float)(TAB_W*idx + TAB_Y_X), (float)(TAB_Y_Y+20), TAB_W, TAB_H, 1);
			// 非表示
			SetImageShow(m_imageTabIdx[DP][idx][TAB_OFF], false);
			// 非選択タブ
			m_imageTabIdx[DL][idx][TAB_OFF] = RegistImageLT(TEXG_WARYOUTAB_OFF, (float)(TAB_T_X), (float)(TAB_H*idx), TAB_W, TAB_H, 2);
			// 非表示
			SetImageShow(m_imageTabIdx[DL][idx][TAB_OFF], false);

			// Portrait tabs sit side by side at x = 130 × idx, y 20, and landscape tabs are
			// stacked at x 0, y = 60 × idx. Each tab name starts centred in its tab with a
			// placeholder caption texture; setWinerTabName later sets the real texture and
			// position.
			MDGlTexture tex =m_Mj.m_MJImageMg.getTexture(TEXG_WARYOUTEXT_WARYOUSYA);
			int	tex_w = (int)tex.width;
			int	tex_h = (int)tex.height;
			m_Mj.m_SpriteMg.SetImageSize(m_imageWinerNameIdx[DP][idx], tex_w, tex_h);
			m_Mj.m_SpriteMg.SetImageSize(m_imageWinerNameIdx[DL][idx], tex_w, tex_h);
			m_imageWinerNameIdx[DP][idx] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA, TAB_W*idx + (TAB_W - tex_w)/2, (TAB_H - tex_h)/2 + TAB_Y_Y + 20, tex_w, tex_h, 1);
			SetImageShow(m_imageWinerNameIdx[DP][idx], false);
			m_imageWinerNameIdx[DL][idx] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA, (TAB_W - tex_w)/2, (float)(TAB_H*idx), tex_w, tex_h, 2);
			SetImageShow(m_imageWinerNameIdx[DL][idx], false);

		}

		//和了プレイヤー
		m_imageWinerIdx[DP] = RegistImageLT(TEXG_WINNER,  (float)WARYOSYA_IMG_T_X,  (float)WARYOSYA_IMG_T_Y, PLAYER_IMG_W, PLAYER_IMG_H, 1);
		// Winner face is registered with the placeholder face texture at its ron-layout position;
		// changeWaryoData moves it for other layouts.
		SetImageShow(m_imageWinerIdx[DP], false);
		//横和了プレイヤー
		m_imageWinerIdx[DL] = RegistImageLT(TEXG_WINNER,  (float)WARYOSYA_IMG_Y_X,  (float)WARYOSYA_IMG_Y_Y, PLAYER_IMG_W, PLAYER_IMG_H, 2);
		SetImageShow(m_imageWinerIdx[DL], false);

		//縦和了文字
		MDGlTexture tex =m_Mj.m_MJImageMg.getTexture(TEXG_WARYOUTEXT_WARYOUSYA);
		// The winner caption's own texture size sets the size of the caption and of the winner
		// name sprite.
		int	tex_w = (int)tex.width;
		int	tex_h = (int)tex.height;
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][WARYOUSYA], tex_w, tex_h);
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][WARYOUSYA], tex_w, tex_h);
		m_imageIdx[DP][WARYOUSYA] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA,  (float)WARYOSYA_TITLE_T_X,  (float)WARYOSYA_TITLE_T_Y, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][WARYOUSYA], false);
		//横和了文字
		m_imageIdx[DL][WARYOUSYA] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA,  (float)WARYOSYA_TITLE_Y_X,  (float)WARYOSYA_TITLE_Y_Y, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][WARYOUSYA], false);
		//縦和了者名前
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][WARYOUSYA_NAME], tex_w, tex_h);
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][WARYOUSYA_NAME], tex_w, tex_h);
		// Initial name positions are placeholders; changeWaryoData moves the name to y 209
		// (portrait) or 133 (landscape) with x derived from the winner face.
		m_imageIdx[DP][WARYOUSYA_NAME] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA,  (float)64,  (float)92, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][WARYOUSYA_NAME], false);
		//横和了者名前
		m_imageIdx[DL][WARYOUSYA_NAME] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUSYA,  (float)224,  (float)16, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][WARYOUSYA_NAME], false);

		//矢印
		m_imageIdx[DP][YAJIRUSHI] = RegistImageLT(TEXG_WARYOUYAJIRUSHI, (float)YAJIRUISHI_T_X,  (float)YAJIRUISHI_T_Y, YAJIRUSHI_W, YAJIRUSHI_H, 1);
		SetImageShow(m_imageIdx[DP][YAJIRUSHI], false);
		m_imageIdx[DL][YAJIRUSHI] = RegistImageLT(TEXG_WARYOUYAJIRUSHI, (float)YAJIRUISHI_Y_X,  (float)YAJIRUISHI_Y_Y, YAJIRUSHI_W, YAJIRUSHI_H, 2);
		SetImageShow(m_imageIdx[DL][YAJIRUSHI], false);

		//縦放銃プレイヤー
		m_imageIdx[DP][LOSER] = RegistImageLT(TEXG_WINNER,  (float)HOUJYUUSYA_IMG_T_X,  (float)HOUJYUUSYA_IMG_T_Y, PLAYER_IMG_W, PLAYER_IMG_H, 1);
		SetImageShow(m_imageIdx[DP][LOSER], false);
		//横放銃プレイヤー
		m_imageIdx[DL][LOSER] = RegistImageLT(TEXG_WINNER,  (float)HOUJYUUSYA_IMG_Y_X,  (float)HOUJYUUSYA_IMG_Y_Y, PLAYER_IMG_W, PLAYER_IMG_H, 2);
		SetImageShow(m_imageIdx[DL][LOSER], false);

		// From here on, tex_w and tex_h come from the discarder caption, and the discarder name,
		// pao caption and pao name are registered with that size.
		tex =m_Mj.m_MJImageMg.getTexture(TEXG_WARYOUTEXT_HOUJYUUSYA);
		tex_w = (int)tex.width;
		tex_h = (int)tex.height;
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][WARYOUSYA], tex_w, tex_h);
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][WARYOUSYA], tex_w, tex_h);
		//放銃
		m_imageIdx[DP][HOUJYUUSYA] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)HOUJYUUSYA_TITLE_T_X,  (float)HOUJYUUSYA_TITLE_T_Y, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][HOUJYUUSYA], false);
		m_imageIdx[DL][HOUJYUUSYA] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)HOUJYUUSYA_TITLE_Y_X,  (float)HOUJYUUSYA_TITLE_Y_Y, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][HOUJYUUSYA], false);
		//放銃者名前
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][HOUJYUUSYA_NAME], tex_w, tex_h);
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][HOUJYUUSYA_NAME], tex_w, tex_h);
		m_imageIdx[DP][HOUJYUUSYA_NAME] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)64,  (float)92, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][HOUJYUUSYA_NAME], false);
		m_imageIdx[DL][HOUJYUUSYA_NAME] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)224,  (float)16, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][HOUJYUUSYA_NAME], false);

		//包
		m_imageIdx[DP][PAO] = RegistImageLT(TEXG_WARYOUTEXT_PAO, (float)HOUJYUUSYA_TITLE_T_X + PAO_X_OFF,  (float)HOUJYUUSYA_TITLE_T_Y, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][PAO], false);
		m_imageIdx[DL][PAO] = RegistImageLT(TEXG_WARYOUTEXT_PAO, (float)HOUJYUUSYA_TITLE_Y_X + PAO_X_OFF,  (float)HOUJYUUSYA_TITLE_Y_Y, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][PAO], false);

		//包プレイヤー
		m_imageIdx[DP][PAO_FACE] = RegistImageLT(TEXG_WINNER,  (float)HOUJYUUSYA_IMG_T_X + PAO_X_OFF,  (float)HOUJYUUSYA_IMG_T_Y, PLAYER_IMG_W, PLAYER_IMG_H, 1);
		SetImageShow(m_imageIdx[DP][PAO_FACE], false);
		m_imageIdx[DL][PAO_FACE] = RegistImageLT(TEXG_WINNER,  (float)HOUJYUUSYA_IMG_Y_X + PAO_X_OFF,  (float)HOUJYUUSYA_IMG_Y_Y, PLAYER_IMG_W, PLAYER_IMG_H, 2);
		SetImageShow(m_imageIdx[DL][PAO_FACE], false);

		//包プレイヤー名前
		m_imageIdx[DP][PAO_NAME] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)350,  (float)HOUJYUUSYA_TITLE_T_Y, tex_w, tex_h, 1);
		SetImageShow(m_imageIdx[DP][PAO_NAME], false);
		m_imageIdx[DL][PAO_NAME] = RegistImageLT(TEXG_WARYOUTEXT_HOUJYUUSYA, (float)510,  (float)HOUJYUUSYA_TITLE_Y_Y, tex_w, tex_h, 2);
		SetImageShow(m_imageIdx[DL][PAO_NAME], false);

		// Portrait statistics rows: han and fu at y 400, win shape and tsumo/ron at 424, score at
		// 446, tsumi at 468 and kyoutaku at 490, with the yaku list from 538.
		m_hanX[DP] = 70;
		//縦 翻数
		m_imageIdx[DP][HAN] = RegistNumImageLT(6, (float)m_hanX[DP], (float)400, 12, TXT_SIZE_L, 0, 1);
		SetImageShow(m_imageIdx[DP][HAN], false);

		//縦 翻文字
		m_imageIdx[DP][TX_HAN] = RegistImageLT(TEXG_WARYOUTEXT_HAN,  (float)30,  (float)400, YAKUNAME_W, YAKUNAME_H, 1);
		SetImageShow(m_imageIdx[DP][TX_HAN], false);

		m_fuX[DP] = 125;
		//縦 符数
		m_imageIdx[DP][FU] = RegistNumImageLT(6, (float)m_fuX[DP], (float)400, 12, TXT_SIZE_L, 0, 1);
		SetImageShow(m_imageIdx[DP][FU], false);

		//縦 符文字
		m_imageIdx[DP][TX_FU] = RegistImageLT(TEXG_WARYOUTEXT_FU,  (float)92,  (float)400, YAKUNAME_W, YAKUNAME_H, 1);
		SetImageShow(m_imageIdx[DP][TX_FU], false);

		//縦 和了形
		m_imageIdx[DP][WARYOUKEI] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUKEI,  (float)70,  (float)424, YAKUNAME_W, YAKUNAME_H, 1);
		SetImageShow(m_imageIdx[DP][WARYOUKEI], false);

		//縦 ツモ･ロン
		m_imageIdx[DP][TSUMO_RON] = RegistImageLT(TEXG_WARYOUTEXT_TSUMO,  (float)204,  (float)424, YAKUNAME_W, YAKUNAME_H, 1);
		SetImageShow(m_imageIdx[DP][TSUMO_RON], false);

		//縦 和了点文字
		m_imageIdx[DP][TX_AGARI] = RegistImageLT(TEXG_WARYOUTEXT_AGARI, (float)70,  (float)446, YAKUNAME_W, YAKUNAME_H, 1);
		SetImageShow(m_imageIdx[DP][TX_AGARI], false);

		// Score, tsumi and kyoutaku share one base x, so their right-aligned digits line up in a
		// column.
		m_scoreX[DP] = 320;
		//縦 和了点
		m_imageIdx[DP][AGARI] = RegistNumImageLT(6, (float)m_scoreX[DP], (float)446, 12, TXT_SIZE_L, 0, 1);
		SetImageShow(m_imageIdx[DP][AGARI], false);

		//縦 積棒
		m_imageIdx[DP][TX_TSUMITEN] = RegistImageLT(TEXG_WARYOUTEXT_TSUMITEN,  (float)122,  (float)468, TXT_W, TXT_SIZE_L, 1);
		SetImageShow(m_imageIdx[DP][TX_TSUMITEN], false);
		m_imageIdx[DP][TSUMITEN] = RegistNumImageLT(6, (float)m_scoreX[DP], (float)468, 12, TXT_SIZE_L, 0, 1);
		SetImageShow(m_imageIdx[DP][TSUMITEN], false);

		//縦 供託
		m_imageIdx[DP][TX_KYOUTAKU] = RegistImageLT(TEXG_WARYOUTEXT_KYOUTAKUTEN,  (float)122,  (float)490, TXT_W, TXT_SIZE_L, 1);
		SetImageShow(m_imageIdx[DP][TX_KYOUTAKU], false);
		m_imageIdx[DP][KYOUTAKU] = RegistNumImageLT(6, (float)m_scoreX[DP], (float)490, 12, TXT_SIZE_L, 0, 1);
		SetImageShow(m_imageIdx[DP][KYOUTAKU], false);

		//縦 役
		m_imageIdx[DP][YAKU] = RegistImageLT(TEXG_WARYOUTEXT_YAKU, 16,  508, TXT_SIZE_L, TXT_SIZE_L, 1);
		SetImageShow(m_imageIdx[DP][YAKU], false);

		//縦 役名一覧 YAKU_KAIGYOU_NUM個で改行
		m_yakuX[DP] = -14;
		// Portrait yaku list. The first column uses yx = -14, with the name at x 36, tens digit at
		// 162, ones digit at 174 and han caption at 194. The row y starts at 538 and steps by 22.
		int yx = m_yakuX[DP];
		int yy = 538;
		// At slot YAKU_KAIGYOU_NUM (7) the list moves to a second column 228 px to the right (yx =
		// 214, name at 264), and y returns to 538.
		for (int idx = 0; idx < YAKU_NUM; idx ++ ) {
			if ( idx == YAKU_KAIGYOU_NUM ) {
				yx = m_yakuX[DP] + 228;
				yy = 538;
			}
			m_imageYakuIdx[DP][idx] = RegistImageLT(TEXG_TX_YAKU00, yx + 50, (float)yy, YAKUNAME_W, YAKUNAME_H, 1);
			SetImageShow(m_imageYakuIdx[DP][idx], false);
			// The ones digit goes 12 px right of the tens digit; getYakuhanNum2 fills them as no 1
			// and no 2.
			m_imageYakuHanIdx1[DP][idx] = RegistNumImageLT(6, yx + 188, (float)yy, 12, TXT_SIZE_L, 0, 1);
			SetImageShow(m_imageYakuHanIdx1[DP][idx], false);
			m_imageYakuHanIdx2[DP][idx] = RegistNumImageLT(6, yx + 176, (float)yy, 12, TXT_SIZE_L, 0, 1);
			SetImageShow(m_imageYakuHanIdx2[DP][idx], false);
			m_imageHan[DP][idx] = RegistImageLT(TEXG_WARYOUTEXT_HAN, yx + 208, yy - YAKUHAN_Y_MG, 12, YAKUNAME_H, 1);
			SetImageShow(m_imageHan[DP][idx], false);
			yy += YAKUNAME_H;
		}

		// Landscape statistics rows: han and fu at y 305, win shape at 328, score at 350, tsumi at
		// 372 and kyoutaku at 394.
		m_hanX[DL] = 90;
		// 横 翻数
		m_imageIdx[DL][HAN] = RegistNumImageLT(6, (float)m_hanX[DL], (float)305, 12, TXT_SIZE_L, 0, 2);
		SetImageShow(m_imageIdx[DL][HAN], false);
		// 横 翻文字
		m_imageIdx[DL][TX_HAN] = RegistImageLT(TEXG_WARYOUTEXT_HAN, 50, (float)304, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TX_HAN], false);

		m_fuX[DL] = 138;
		// 横 符数
		m_imageIdx[DL][FU] = RegistNumImageLT(6, (float)m_fuX[DL], (float)305, 12, TXT_SIZE_L, 0, 2);
		SetImageShow(m_imageIdx[DL][FU], false);
		// 横 符文字
		m_imageIdx[DL][TX_FU] = RegistImageLT(TEXG_WARYOUTEXT_FU, 102, (float)304, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TX_FU], false);

		//横 和了形
		m_imageIdx[DL][WARYOUKEI] = RegistImageLT(TEXG_WARYOUTEXT_WARYOUKEI,  (float)90,  (float)328, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][WARYOUKEI], false);

		//横 ツモ･ロン
		m_imageIdx[DL][TSUMO_RON] = RegistImageLT(TEXG_WARYOUTEXT_TSUMO,  178,  (float)328, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TSUMO_RON], false);

		// 横 和了点文字
		m_imageIdx[DL][TX_AGARI] = RegistImageLT(TEXG_WARYOUTEXT_AGARI, (float)90,  (float)350, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TX_AGARI], false);

		m_scoreX[DL] = 290;
		// 横 和了点
		m_imageIdx[DL][AGARI] = RegistNumImageLT(6, 290, (float)350, 12, TXT_SIZE_L, 0, 2);
		SetImageShow(m_imageIdx[DL][AGARI], false);

		// 横 積棒
		m_imageIdx[DL][TX_TSUMITEN] = RegistImageLT(TEXG_WARYOUTEXT_TSUMITEN, (float)90,  (float)372, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TX_TSUMITEN], false);
		m_imageIdx[DL][TSUMITEN] = RegistNumImageLT(6, m_scoreX[DL], (float)372, 12, TXT_SIZE_L, 0, 2);
		SetImageShow(m_imageIdx[DL][TSUMITEN], false);

		// 横 供託
		m_imageIdx[DL][TX_KYOUTAKU] = RegistImageLT(TEXG_WARYOUTEXT_KYOUTAKUTEN, (float)90,  (float)394, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][TX_KYOUTAKU], false);
		m_imageIdx[DL][KYOUTAKU] = RegistNumImageLT(6, m_scoreX[DL], (float)394, 12, TXT_SIZE_L, 0, 2);
		SetImageShow(m_imageIdx[DL][KYOUTAKU], false);

		// 横 役
		m_imageIdx[DL][YAKU] = RegistImageLT(TEXG_WARYOUTEXT_YAKU, 290, (float)304, YAKUNAME_W, YAKUNAME_H, 2);
		SetImageShow(m_imageIdx[DL][YAKU], false);

		// 横 役名一覧 YAKU_KAIGYOU_NUM個で改行
		m_yakuX[DL] = 90;
		// Landscape yaku list. The first column uses yx = 90, with the name at 390, tens digit at
		// 509, ones digit at 521 and han caption at 540, starting at y 310. The second column uses
		// yx = 268, with the name at 568.
		yx = m_yakuX[DL];
		yy = 310;
		for (int idx = 0; idx < YAKU_NUM; idx ++ ) {
			if ( idx == YAKU_KAIGYOU_NUM ) {
				yx = m_yakuX[DL] + 178;
				yy = 310;
			}
			m_imageYakuIdx[DL][idx] = RegistImageLT(TEXG_TX_YAKU00, yx + 300, (float)yy, YAKUNAME_W, YAKUNAME_H, 2);
			SetImageShow(m_imageYakuIdx[DL][idx], false);
			m_imageYakuHanIdx1[DL][idx] = RegistNumImageLT(6, yx + 431, (float)yy, 12, TXT_SIZE_L, 0, 2);
			SetImageShow(m_imageYakuHanIdx1[DL][idx], false);
			m_imageYakuHanIdx2[DL][idx] = RegistNumImageLT(6, yx + 419, (float)yy, 12, TXT_SIZE_L, 0, 2);
			SetImageShow(m_imageYakuHanIdx2[DL][idx], false);
			m_imageHan[DL][idx] = RegistImageLT(TEXG_WARYOUTEXT_HAN, yx + 450, yy - YAKUHAN_Y_MG, 12, YAKUNAME_H, 2);
			SetImageShow(m_imageHan[DL][idx], false);
			yy += YAKUNAME_H;
		}

		// 和了プレイヤー
		RegistAgariTehai();
		// Hand, meld and dora sprites are registered with a placeholder tile and hidden; the
		// update methods later set the real tiles and positions.
		RegistAgariFuro();
		RegistAgariDora();

		// Tweet button and its bubble, registered hidden in both orientations; showTweetBtn
		// decides when they appear.
		m_idxTweetBtn[DL]  = RegistBtnImageLT( 165, TWEET_BTN_X_L,  TWEET_BTN_Y_L, 84, 20, 2);
		m_idxTweetFuki[DL] = RegistImageLT( 167, TWEET_BTN_X_L - 16,  TWEET_BTN_Y_L + 16, 128, 36, 2);
		m_idxTweetBtn[DP]  = RegistBtnImageLT( 165, TWEET_BTN_X_P,  TWEET_BTN_Y_P, 84, 20, 1);
		m_idxTweetFuki[DP] = RegistImageLT( 167, TWEET_BTN_X_P - 16,  TWEET_BTN_Y_P + 16, 128, 36, 1);
		SetImageShow(m_idxTweetBtn[DL], false);
		SetImageShow(m_idxTweetBtn[DP], false);
		SetImageShow(m_idxTweetFuki[DL], false);
		SetImageShow(m_idxTweetFuki[DP], false);
		
		// Previous/next buttons are 42x42 blinking sprites. isTouchPrevBtn and isTouchNextBtn
		// hit-test around these positions.
		m_PrevBtn[DP] = RegistBlinkBtnImageLT( 10132, (float)PREV_BTN_PX, (float)PREV_BTN_PY, 42,42, 1);
		SetImageShow(m_PrevBtn[DP], false);
		m_PrevBtn[DL] = RegistBlinkBtnImageLT( 10132,  (float)PREV_BTN_LX, (float)PREV_BTN_LY, 42,42, 2);
		SetImageShow(m_PrevBtn[DL], false);
		m_NextBtn[DP] = RegistBlinkBtnImageLT( 10134,  (float)NEXT_BTN_PX, (float)NEXT_BTN_PY, 42,42, 1);
		SetImageShow(m_NextBtn[DP], false);
		m_NextBtn[DL] = RegistBlinkBtnImageLT( 10134,  (float)NEXT_BTN_LX, (float)NEXT_BTN_LY, 42,42, 2);
		SetImageShow(m_NextBtn[DL], false);
		

	}

	/**
	 * Toggles both buttons in both orientations. PHASE_SHOW turns them on, and HideAllImage turns
	 * them off.
	 */
	void showNextPrevBtn(boolean show) {
		SetImageShow(m_PrevBtn[DP], show);
		SetImageShow(m_PrevBtn[DL], show);
		SetImageShow(m_NextBtn[DP], show);
		SetImageShow(m_NextBtn[DL], show);
	}

	void showPrevBtn(boolean show) {
		SetImageShow(m_PrevBtn[DP], show);
		SetImageShow(m_PrevBtn[DL], show);
	}
	
	void showNextBtn(boolean show) {
		SetImageShow(m_NextBtn[DP], show);
		SetImageShow(m_NextBtn[DL], show);
	}

	private void showNagashi() {
		SetImageShow(m_imageIdx[DP][NAGASHI], true);
		SetImageShow(m_imageIdx[DL][NAGASHI], true);
	}

	private void hideNagashi() {
		SetImageShow(m_imageIdx[DP][NAGASHI], false);
		SetImageShow(m_imageIdx[DL][NAGASHI], false);
	}

	/**
	 * The button appears only when the local player won. The bubble appears with it only while
	 * m_twitterSend.isCoinGetPossible() is true; otherwise the bubble is hidden.
	 */
	private void showTweetBtn() {
		if ( m_fMyPlayerAgari )  {
			SetImageShow(m_idxTweetBtn[DP], true);
			SetImageShow(m_idxTweetBtn[DL], true);
			if (m_Mj.m_twitterSend.isCoinGetPossible()) {
				SetImageShow(m_idxTweetFuki[DP], true);
				SetImageShow(m_idxTweetFuki[DL], true);
			} else {
				SetImageShow(m_idxTweetFuki[DP], false);
				SetImageShow(m_idxTweetFuki[DL], false);
			}
		} else {
			hideTweetBtn();
		}

	}

	private void hideTweetBtn() {
		SetImageShow(m_idxTweetBtn[DP], false);
		SetImageShow(m_idxTweetBtn[DL], false);
		SetImageShow(m_idxTweetFuki[DP], false);
		SetImageShow(m_idxTweetFuki[DL], false);
	}

	/**
	 * Shows or hides the winner, discarder and pao name sprites in both orientations together.
	 */
	private void setShowName(boolean show) {
		SetImageShow(m_imageIdx[DP][WARYOUSYA_NAME], show);
		SetImageShow(m_imageIdx[DL][WARYOUSYA_NAME], show);
		SetImageShow(m_imageIdx[DP][HOUJYUUSYA_NAME], show);
		SetImageShow(m_imageIdx[DL][HOUJYUUSYA_NAME], show);
		SetImageShow(m_imageIdx[DP][PAO_NAME], show);
		SetImageShow(m_imageIdx[DL][PAO_NAME], show);
	}

	/**
	 * @java2dx:null /** 和了結果画面の初期表示
	 */
	private void showInitWindow() {
		//画像表示
		for (int disp= 0; disp < m_imageIdx.length; disp ++ ) {
			// Shows every m_imageIdx sprite except the banner, including discarder, pao and ura
			// dora parts. changeWaryoData and updateDora then hide the parts that do not apply, so
			// they have to run after this sweep.
			for (int j= 0; j < m_imageIdx[disp].length; j ++ ) {
				if ( j != NAGASHI ) {
					int id = m_imageIdx[disp][j];
					m_Mj.m_SpriteMg.SetImageShow(id, true);
				}
			}
		}
		//タブ表示
		for (int disp= 0; disp < m_imageTabIdx.length; disp ++ ) {
			// Tab looks by winner count. With 3 winners, tab 0 shows ON and tabs 1 and 2 show OFF.
			// With 2 winners, tab 0 shows ON, tab 1 shows OFF and tab 2 is hidden. With any other
			// count every tab sprite is hidden.
			for (int j= 0; j < m_imageTabIdx[disp].length; j ++ ) {
				for (int idx= 0; idx < m_imageTabIdx[disp][j].length; idx ++ ) {
					int id = m_imageTabIdx[disp][j][idx];
					int npalyer = getWaryouPlayerNum();
					switch( npalyer ) {
						case 3:
							if (((idx == 0)&&(j == 0)) || ((idx == 1)&&(j > 0))) {
								SetImageShow(id, true);
							} else {
								SetImageShow(id, false);
							}
							break;
						case 2:
							if (((idx == 0)&&(j == 0)) || ((idx == 1)&&(j == 1))) {
								SetImageShow(id, true);
							} else {
								SetImageShow(id, false);
							}
							break;
						default:
							SetImageShow(id, false);
							break;
					}

				}
			}
		}
		
		// TAB_ON is 0 here, so the panel opens on the first winner.
		updateDora();
		setWinerTabName();
		changeWaryoData(TAB_ON);
		m_fMyPlayerAgari = false;
		// Records whether the local player is one of the winners, for the tweet button.
		for ( int i = 0; i < m_agarinum; i ++ ) {
			if( m_aplayer[i] ==  m_GM.getMyPlayerNo() ) {
				m_fMyPlayerAgari = true;
				break;
			}
		}
	}


	/**
	 * Tab names are set only when there is more than one winner. In portrait, name n goes to x
	 * 130n + 8, y = 4 + (60 - h) / 2 + 20. In landscape it goes to x 8, y 60n + 19.
	 */
	private void setWinerTabName() {
		if (m_agarinum > 1) {
			for (int idx = 0; idx < m_agarinum; idx ++ ) {
				int imgID = getNameImageMBID(m_aplayer[idx]);						
				MDGlTexture tex =m_Mj.m_MJImageMg.getTexture(imgID);
				int w = (int)tex.width;
				int h = (int)tex.height;
				m_Mj.m_SpriteMg.SetImageSize(m_imageWinerNameIdx[DP][idx], w, h);
				m_Mj.m_SpriteMg.SetImageSize(m_imageWinerNameIdx[DL][idx], w, h);
				ChangeImage(m_imageWinerNameIdx[DP][idx], imgID);
				ChangeImage(m_imageWinerNameIdx[DL][idx], imgID);
				int offh = (TAB_H - h)/2;
				m_Mj.m_SpriteMg.MoveImage_LT(m_imageWinerNameIdx[DP][idx], idx*TAB_W + TABNAME_X_OFF, TABNAME_Y_OFF + offh +TAB_Y_Y + 20);
				m_Mj.m_SpriteMg.MoveImage_LT(m_imageWinerNameIdx[DL][idx], TABNAME_X_OFF, idx*TAB_H + 19);

				SetImageShow(m_imageWinerNameIdx[DP][idx], true);
				SetImageShow(m_imageWinerNameIdx[DL][idx], true);
			}
		}
		
	}
	
	/**
	 * Maps a player number to the name texture used in the tabs by adding it to a fixed base id.
	 */
	private int getNameImageMBID(int playerno) {
		int ret = playerno + 9773 ;
		if ( playerno ==  3) {
			ret = 9776 ;
		}
		return ret;
	}
	/**
	 * Maps a player number to the name texture used in the main panel by adding it to a different
	 * fixed base id.
	 */
	private int getNameImageMID(int playerno) {
		int ret = playerno  + 9765 ;
		return ret;
	}

	/**
	 * Fills the panel for winner win (a tab index): hand, melds, faces and names, layout by result
	 * type, statistics and yaku list. Both switchWindow and showInitWindow call it, so it resets
	 * every part it may have changed for a previous tab.
	 */
	private void changeWaryoData(int win) {
		int imgID = 0;
		updateAgariTehai(m_aplayer[win]);
		updateAgariFuro(m_aplayer[win]);

		//イメージ差し替え
		imgID = getFaceImageID(m_aplayer[win]);
		// The name texture decides the sprite's size, so the size is set before the texture is
		// swapped.
		int nameimageid = getNameImageMID(m_aplayer[win]);
		ChangeImage(m_imageWinerIdx[DP], imgID);
		ChangeImage(m_imageWinerIdx[DL], imgID);
		SetImageShow(m_imageWinerIdx[DP], true);
		SetImageShow(m_imageWinerIdx[DL], true);

		MDGlTexture tex =m_Mj.m_MJImageMg.getTexture(nameimageid);
		int w = (int)tex.width;
		int h = (int)tex.height;
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][WARYOUSYA_NAME], w, h);
		m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][WARYOUSYA_NAME], w, h);
		ChangeImage(m_imageIdx[DP][WARYOUSYA_NAME], nameimageid);
		ChangeImage(m_imageIdx[DL][WARYOUSYA_NAME], nameimageid);
		// The y set here stays in effect, but the x is replaced below by the layout-dependent
		// MoveImageX_LT.
		m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DP][WARYOUSYA_NAME], 84.0f, 209.0f);
		m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DL][WARYOUSYA_NAME], 244.0f, 133.0f);

		boolean fHouyuu = false;
		boolean fPao = false;
		int offpao = 0 ;
		int basetx;
		int baseyx;
		// Ron result: the discarder's face and name fill the loser slot under the discarder
		// caption.
		if ( m_fplayer[win] != -1 ) {
			imgID = getFaceImageID(m_fplayer[win]);
			int hounameid = getNameImageMID(m_fplayer[win]);
			ChangeImage(m_imageIdx[DP][LOSER], imgID);
			ChangeImage(m_imageIdx[DL][LOSER], imgID);

			//プレイヤー名差し替え
			tex =m_Mj.m_MJImageMg.getTexture(hounameid);
			w = (int)tex.width;
			h = (int)tex.height;
			m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][HOUJYUUSYA_NAME], w, h);
			m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][HOUJYUUSYA_NAME], w, h);
			ChangeImage(m_imageIdx[DP][HOUJYUUSYA_NAME], hounameid);
			ChangeImage(m_imageIdx[DL][HOUJYUUSYA_NAME], hounameid);
			m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DP][HOUJYUUSYA_NAME], 290.0f, 209.0f);
			m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DL][HOUJYUUSYA_NAME], 450.0f, 133.0f);
			// When a ron result also has a pao player, that player's face and name are shown after
			// the discarder, and the whole row shifts left by offpao = 70.
			if ( m_pplayer[win] != -1 ) {
				//包
				imgID = getFaceImageID(m_pplayer[win]);
				ChangeImage(m_imageIdx[DP][PAO_FACE], imgID);
				ChangeImage(m_imageIdx[DL][PAO_FACE], imgID);
				int paonameid = getNameImageMID(m_pplayer[win]);
				tex =m_Mj.m_MJImageMg.getTexture(paonameid);
				w = (int)tex.width;
				h = (int)tex.height;
				m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][PAO_NAME], w, h);
				m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][PAO_NAME], w, h);
				ChangeImage(m_imageIdx[DP][PAO_NAME], paonameid);
				ChangeImage(m_imageIdx[DL][PAO_NAME], paonameid);
				m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DP][PAO_NAME], 350.0f, 209.0f);
				m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DL][PAO_NAME], 510.0f, 133.0f);
				fPao = true;
				offpao = HOUJYUUPAO_X_OFF;
			}
			imgID = TEXG_WARYOUTEXT_HOUJYUUSYA;
			ChangeImage(m_imageIdx[DP][HOUJYUUSYA], imgID);
			ChangeImage(m_imageIdx[DL][HOUJYUUSYA], imgID);
			fHouyuu = true;
			basetx = WARYOSYA_IMG_T_X;
			baseyx = WARYOSYA_IMG_Y_X;
		} else if ( m_pplayer[win] != -1 ) {
			//ツモ包
			imgID = getFaceImageID(m_pplayer[win]);
			// Tsumo with pao: the loser slot shows the pao player instead, with the pao caption in
			// the discarder caption's place.
			ChangeImage(m_imageIdx[DP][LOSER], imgID);
			ChangeImage(m_imageIdx[DL][LOSER], imgID);
			imgID = TEXG_WARYOUTEXT_PAO;
			ChangeImage(m_imageIdx[DP][HOUJYUUSYA], imgID);
			ChangeImage(m_imageIdx[DL][HOUJYUUSYA], imgID);
			int hounameid = getNameImageMID(m_pplayer[win]);
			tex =m_Mj.m_MJImageMg.getTexture(hounameid);
			w = (int)tex.width;
			h = (int)tex.height;
			m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DP][HOUJYUUSYA_NAME], w, h);
			m_Mj.m_SpriteMg.SetImageSize(m_imageIdx[DL][HOUJYUUSYA_NAME], w, h);
			ChangeImage(m_imageIdx[DP][HOUJYUUSYA_NAME], hounameid);
			ChangeImage(m_imageIdx[DL][HOUJYUUSYA_NAME], hounameid);
			m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DP][HOUJYUUSYA_NAME], 290.0f, 209.0f);
			m_Mj.m_SpriteMg.MoveImage_LT(m_imageIdx[DL][HOUJYUUSYA_NAME], 450.0f, 133.0f);
			fHouyuu = true;
			basetx = WARYOSYA_IMG_T_X;
			baseyx = WARYOSYA_IMG_Y_X;
		} else {
			//ツモ和了は和了者を中央寄りに
			basetx = TSUMOWARYOSYA_T_X;
			// Plain tsumo: no loser block is shown, so the winner moves right to x 192 (portrait)
			// or 352 (landscape).
			baseyx = TSUMOWARYOSYA_Y_X;
		}
		// Winner parts move together. In portrait ron with pao, the face goes to 89 - 70 = 19, the
		// caption to 19 + 20 = 39 and the name to 89 - 5 - 70 = 14. Plain tsumo gives 192, 212 and
		// 187.
		MoveImageX_LT(m_imageWinerIdx[DP], basetx - offpao);
		MoveImageX_LT(m_imageWinerIdx[DL], baseyx - offpao);
		MoveImageX_LT(m_imageIdx[DP][WARYOUSYA], basetx + PLAYER_IMG_X_OFF - offpao);
	 	MoveImageX_LT(m_imageIdx[DL][WARYOUSYA], baseyx + PLAYER_IMG_X_OFF - offpao);
	 	MoveImageX_LT(m_imageIdx[DP][WARYOUSYA_NAME], basetx - 5 - offpao);
	 	MoveImageX_LT(m_imageIdx[DL][WARYOUSYA_NAME], baseyx - 5 - offpao);
		
		// Loser parts move only when shown, by the same offpao. The portrait arrow goes to 205 -
		// 70 = 135 with pao.
		if ( fHouyuu ) {
			MoveImageX_LT(m_imageIdx[DP][LOSER], HOUJYUUSYA_IMG_T_X - offpao);
			MoveImageX_LT(m_imageIdx[DL][LOSER], HOUJYUUSYA_IMG_Y_X - offpao);
			MoveImageX_LT(m_imageIdx[DP][HOUJYUUSYA], HOUJYUUSYA_TITLE_T_X - offpao);
		 	MoveImageX_LT(m_imageIdx[DL][HOUJYUUSYA], HOUJYUUSYA_TITLE_Y_X - offpao);
		 	MoveImageX_LT(m_imageIdx[DP][HOUJYUUSYA_NAME], 290 - offpao);
		 	MoveImageX_LT(m_imageIdx[DL][HOUJYUUSYA_NAME], 450 - offpao);
		 	MoveImageX_LT(m_imageIdx[DP][YAJIRUSHI], YAJIRUISHI_T_X - offpao);
		 	MoveImageX_LT(m_imageIdx[DL][YAJIRUSHI], YAJIRUISHI_Y_X - offpao);
		}

		// Arrow, loser face, caption and name follow fHouyuu; the pao face, caption and name
		// follow fPao. This overrides the blanket show done by showInitWindow.
		SetImageShow(m_imageIdx[DP][YAJIRUSHI], fHouyuu);
		SetImageShow(m_imageIdx[DL][YAJIRUSHI], fHouyuu);
		SetImageShow(m_imageIdx[DP][LOSER], fHouyuu);
		SetImageShow(m_imageIdx[DL][LOSER], fHouyuu);
		SetImageShow(m_imageIdx[DP][HOUJYUUSYA], fHouyuu);
		SetImageShow(m_imageIdx[DL][HOUJYUUSYA], fHouyuu);
		SetImageShow(m_imageIdx[DP][HOUJYUUSYA_NAME], fHouyuu);
		SetImageShow(m_imageIdx[DL][HOUJYUUSYA_NAME], fHouyuu);
		SetImageShow(m_imageIdx[DP][PAO_FACE], fPao);
		SetImageShow(m_imageIdx[DL][PAO_FACE], fPao);
		SetImageShow(m_imageIdx[DP][PAO], fPao);
		SetImageShow(m_imageIdx[DL][PAO], fPao);
		SetImageShow(m_imageIdx[DP][PAO_NAME], fPao);
		SetImageShow(m_imageIdx[DL][PAO_NAME], fPao);

		// Each number is moved to its base x minus the getScoreXPos offset for its value, then its
		// digits are set. One offset is used for both orientations, since both sprites get the
		// same value.
		int x = getScoreXPos(m_han[win], 12) ;
		MoveImageX_LT(m_imageIdx[DP][HAN], m_hanX[DP] - x);
		ChangeNumImage(m_imageIdx[DP][HAN], m_han[win]);
		MoveImageX_LT(m_imageIdx[DL][HAN], m_hanX[DL] - x);
		ChangeNumImage(m_imageIdx[DL][HAN], m_han[win]);

		x = getScoreXPos(m_fu[win], 12) ;
		MoveImageX_LT(m_imageIdx[DP][FU], m_fuX[DP] - x);
		ChangeNumImage(m_imageIdx[DP][FU], m_fu[win]);
		MoveImageX_LT(m_imageIdx[DL][FU], m_fuX[DL] - x);
		ChangeNumImage(m_imageIdx[DL][FU], m_fu[win]);
		
		//m_tsumo=1 ツモ
		//m_tsumo=0 ロン
		if ( m_tsumo == 1 ) {
			imgID = TEXG_WARYOUTEXT_TSUMO;
		} else {
			imgID = TEXG_WARYOUTEXT_RON;
		}
		ChangeImage(m_imageIdx[DP][TSUMO_RON], imgID);
		ChangeImage(m_imageIdx[DL][TSUMO_RON], imgID);

		
		x = getScoreXPos(m_score[win], 12) ;
		MoveImageX_LT(m_imageIdx[DP][AGARI], m_scoreX[DP] - x);
		ChangeNumImage(m_imageIdx[DP][AGARI], m_score[win]);
		MoveImageX_LT(m_imageIdx[DL][AGARI], m_scoreX[DL] - x);
		ChangeNumImage(m_imageIdx[DL][AGARI], m_score[win]);

		x = getScoreXPos(m_tsumi[win], 12) ;
		MoveImageX_LT(m_imageIdx[DP][TSUMITEN], m_scoreX[DP] - x);
		ChangeNumImage(m_imageIdx[DP][TSUMITEN], m_tsumi[win]);
		MoveImageX_LT(m_imageIdx[DL][TSUMITEN], m_scoreX[DL] - x);
		ChangeNumImage(m_imageIdx[DL][TSUMITEN], m_tsumi[win]);

		x = getScoreXPos(m_reach[win], 12) ;
		MoveImageX_LT(m_imageIdx[DP][KYOUTAKU], m_scoreX[DP] - x);
		ChangeNumImage(m_imageIdx[DP][KYOUTAKU], m_reach[win]);
		MoveImageX_LT(m_imageIdx[DL][KYOUTAKU], m_scoreX[DL] - x);
		ChangeNumImage(m_imageIdx[DL][KYOUTAKU], m_reach[win]);

		// Clears all slots first, so a winner with fewer yaku than the previous tab leaves no
		// stale entries.
		for (int idx = 0; idx < YAKU_NUM; idx ++ ) {
			SetImageShow(m_imageYakuIdx[DP][idx], false);
			SetImageShow(m_imageYakuIdx[DL][idx], false);
			SetImageShow(m_imageYakuHanIdx1[DP][idx], false);
			SetImageShow(m_imageYakuHanIdx2[DP][idx], false);
			SetImageShow(m_imageHan[DP][idx], false);
			SetImageShow(m_imageYakuHanIdx1[DL][idx], false);
			SetImageShow(m_imageYakuHanIdx2[DL][idx], false);
			SetImageShow(m_imageHan[DL][idx], false);
		}
		
		// Walks every yaku index in CDef.m_yakuname and fills the next slot (ynum) for each entry
		// that applies, so shown entries are packed with no gaps.
		int tnum = CDef.m_yakuname.length;
		int ynum = 0;
		for (int idx = 0; idx< tnum; idx ++ ) {
			int handata = 0;
			boolean fyazyotai = false;
			// Index 51 stands for the dora count held in bits 51 and up. It is listed only when
			// that count is above zero, and its count is shown as the han figure.
			if (idx == 51 ) {
				// 51ビット目以降はドラ数
				handata =(int) (m_yaku[win] >> 51);
				if ( handata <= 0 )  {
					handata = 0;			
				} else {
					fyazyotai = true;
				}
			} else if ( (m_yaku[win] & (1l<<idx)) != 0 ) {
				// For a set bit, the han value comes from m_GM.m_mg, as the open-hand value when
				// isNaki is true and the closed-hand value otherwise. The yakuman marks -1 and -2
				// become 0, so only the name is shown.
				fyazyotai = true;
				if ( isNaki( m_aplayer[win]) ) {
					handata = m_GM.m_mg.getNakiHan(idx);
				} else {
					handata = m_GM.m_mg.getMenzenHan(idx);
				}
				if ( isYakuman(handata) ) {
					handata = 0;
				}
			}
			if ( fyazyotai) {
				// The yaku texture is the block base plus the yaku index, the same mapping as the
				// TEXG_TX_YAKU constants.
				int imgid = idx + TEXG_TX_YAKU00;
				int	wy = m_Mj.m_SpriteMg.getSprite(imgid).m_width;
				getYakuXPos(wy, ynum);
				ChangeImage(m_imageYakuIdx[DP][ynum], imgid);
				ChangeImage(m_imageYakuIdx[DL][ynum], imgid);
				SetImageShow(m_imageYakuIdx[DP][ynum], true);
				SetImageShow(m_imageYakuIdx[DL][ynum], true);

				// Splits the han into digits: 3 gives ones 3 and no tens, 13 gives ones 3 and tens
				// 1.
				int han1 = getYakuhanNum2(handata, 1);
				int han2 = getYakuhanNum2(handata, 2);
					boolean fHan1 = false;
					boolean fHan2 = false;
					// A value of 0 (a yakuman, or a dora count of 0) shows only the name. Values
					// 1-9 show the ones digit and han caption, and 10 and up also show the tens
					// digit.
					if ( handata == 0 ) {
						//役のみ出力 役満・点数の違いがないから
					} else {
						if ( handata < 10 ) {
							fHan1 = true;
						} else {
							fHan1 = true;
							fHan2 = true;
						}
					}
					ChangeNumImage(m_imageYakuHanIdx1[DP][ynum], han1);
					ChangeNumImage(m_imageYakuHanIdx2[DP][ynum], han2);
					ChangeNumImage(m_imageYakuHanIdx1[DL][ynum], han1);
					ChangeNumImage(m_imageYakuHanIdx2[DL][ynum], han2);
					SetImageShow(m_imageYakuHanIdx1[DP][ynum], fHan1);
					SetImageShow(m_imageYakuHanIdx2[DP][ynum], fHan2);
					SetImageShow(m_imageYakuHanIdx1[DL][ynum], fHan1);
					SetImageShow(m_imageYakuHanIdx2[DL][ynum], fHan2);
					SetImageShow(m_imageHan[DP][ynum], fHan1);
					SetImageShow(m_imageHan[DL][ynum], fHan1);
				ynum ++;
			}
		}

	}
	/**
	 * Accessors for the nagashi and furiten flags. initFuritenFlg restores furiten to its starting
	 * value of true.
	 */
	boolean isNagashiFlg() {
		return m_nagashi;
	}
	void initNagashiFlg() {
		m_nagashi = false;
	}

	void initFuritenFlg() {
		m_furiten = true;
	}
	boolean isFuritenFlg() {
		return m_furiten;
	}
	void setFuritenFlg(boolean flg) {
		m_furiten = flg;
	}
	void setNagashiFlg(boolean flg) {
		m_nagashi = flg;
	}
	/**
	 * Tests bit 50 of the first winner only. It returns false before setAllWaryoData has allocated
	 * m_yaku.
	 */
	boolean isNagashiMangan() {
		if (m_yaku != null) {
			if((m_yaku[0] & (1l<<50)) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any furo slot whose type is not -1 or -5 makes the hand count as open; the loop stops at the
	 * first one.
	 */
	boolean isNaki(int player) {
		boolean fNaki = false;
		for (int idx = 0; idx < m_GM.m_CPlayer[player].m_CTehai.m_ashFuroType.length; idx ++ ) {
			switch (m_GM.m_CPlayer[player].m_CTehai.m_ashFuroType[idx]) {
				case -1:
				case -5:
				
				break;
				
				default:
					fNaki = true;
				break;
			}
			if (fNaki)
				break;
		}
		return fNaki;
	}
	
	/**
	 * Only -1 and -2 are treated as yakuman marks in the han tables.
	 */
	boolean isYakuman(int han) {
		if ( (han == -1) || (han == -2))
			return true;
		return false;
		
	}
	/**
	 * Reads digits from the decimal string of data. For no 1, 7 gives 7 and 12 gives 2. For no 2,
	 * 7 gives 0 and 12 gives 1. Data below 1 and any other no give 0.
	 */
	int getYakuhanNum2(int data, int no) {
		int hannum = 0;
		String buf ;
		if ( data < 1 ) {
			return 0;
		}
		buf = String.valueOf(data);
		switch ( no ) {
			case 1: //1の位
				if ( data < 10 ) {
					hannum = Integer.parseInt(buf.substring(0, 1));
				} else {
					hannum = Integer.parseInt(buf.substring(1, 2));
				}
				break;
			case 2: //10の位
            	if ( data < 10 ) {
            		return 0;
				} else {
	    			hannum = Integer.parseInt(buf.substring(0, 1));
				}
				break;
			default:
				break;
        }
		return hannum;
	}

	/**
	 * Adds 8 px for each 22-px step of width past the first, then 160 for slots in the second
	 * column or -20 in the first. Width 66 gives (3 - 1) × 8 = 16, so slot 2 gives -4 and slot 9
	 * gives 176.
	 */
	private int getYakuXPos(int wy, int idx) {
		int offx = 0;
		if ( TXT_H < wy ) {
			offx = ((wy/TXT_H) - 1) * 8;
		}
		if (YAKU_KAIGYOU_NUM <= idx){
			offx += 160;
		} else {
			offx -= 20;
		}
		return offx;

	}

	/**
	 * Maps the touched sprite id to a tab index, trying tab background sprites first and then tab
	 * name sprites. Only a match updates m_TouchTab.
	 */
	private boolean isTabTouch(int type) {
		for (int disp= 0; disp < m_imageTabIdx.length; disp ++ ) {
			for (int j= 0; j < m_imageTabIdx[disp].length; j ++ ) {
				for (int idx= 0; idx < m_imageTabIdx[disp][j].length; idx ++ ) {
					if ( m_imageTabIdx[disp][j][idx] == type ) {
						m_TouchTab = j;
						return true;
					}
				}
			}
		}
		boolean fNameTab = false;
		for (int disp= 0; disp < m_imageWinerNameIdx.length; disp ++ ) {
			for (int idx= 0; idx < m_imageWinerNameIdx[disp].length; idx ++ ) {
				if ( m_imageWinerNameIdx[disp][idx] == type ) {
					m_TouchTab = idx;
					fNameTab = true;
					break;
				}
			}
		}
		return fNameTab;
	}
	/**
	 * Returns true for any tab touch. Only a different tab updates the ON/OFF looks for the
	 * current winner count and rebuilds the panel, so touching the active tab does nothing.
	 */
	private boolean switchWindow(int type) {
		if (!isTabTouch(type)) {
			return false;
		}
		
		if ( m_TouchTab != m_ActiveTab ) {
			m_ActiveTab = m_TouchTab;
			for (int idx = 0; idx < m_agarinum; idx ++ ) {
				if ( m_ActiveTab == idx ) {
					//非表示
					SetImageShow(m_imageTabIdx[DP][idx][TAB_OFF], false);
					//表示
					SetImageShow(m_imageTabIdx[DP][idx][TAB_ON], true);
					//非表示
					SetImageShow(m_imageTabIdx[DL][idx][TAB_OFF], false);
					//表示
					SetImageShow(m_imageTabIdx[DL][idx][TAB_ON], true);
				} else {
					//表示
					SetImageShow(m_imageTabIdx[DP][idx][TAB_OFF], true);
					//非表示
					SetImageShow(m_imageTabIdx[DP][idx][TAB_ON], false);
					//表示
					SetImageShow(m_imageTabIdx[DL][idx][TAB_OFF], true);
					//非表示
					SetImageShow(m_imageTabIdx[DL][idx][TAB_ON], false);
				}
			}
			//タブを押した時
			changeWaryoData(m_ActiveTab);
		}
		return true;
	}
	

	/**
	 * Allocates fresh per-winner arrays sized by the winner count, so arrays from the previous
	 * result are never reused.
	 */
	private void setAllWaryoData() {
		int winnum= getWaryouPlayerNum();
		m_agarinum = winnum;
		m_aplayer = new int[m_agarinum];
		m_fplayer = new int[m_agarinum];
		m_pplayer = new int[m_agarinum];
		m_score = new int[m_agarinum];
		m_han = new int[m_agarinum];
		m_fu = new int[m_agarinum];
		m_reach = new int[m_agarinum];
		m_tsumi = new int[m_agarinum];
		m_tsumo= getWaryouTsumo();
		m_yaku = new long[m_agarinum];
		for ( int i=0; i < m_agarinum; i ++ ) {
			m_aplayer[i] =  m_GM.m_WaryoData.wdat[i].aplayer;
			m_fplayer[i] = m_GM.m_WaryoData.wdat[i].fplayer;
			m_pplayer[i] = m_GM.m_WaryoData.wdat[i].pplayer;
			// The reach deposit is worth 1000 per unit and the tsumi bonus 300 per unit, and both
			// are taken out of the winner's point change. A scmove of 83 with reach 1 and tsumi 1
			// gives 8300 - 1000 - 300 = 7000.
			m_reach[i] = m_GM.m_WaryoData.wdat[i].reach* 1000;
			m_tsumi[i] = Math.abs(m_GM.m_WaryoData.wdat[i].tsumi) * 300;
			m_score[i] = m_GM.m_WaryoData.wdat[i].scmove[m_aplayer[i]] * 100 - m_reach[i] - m_tsumi[i];
			m_han[i] = m_GM.m_WaryoData.wdat[i].han;
			m_fu[i] = m_GM.m_WaryoData.wdat[i].fu;
			m_yaku[i] = m_GM.m_WaryoData.wdat[i].yaku;
		}
	}
	private int getWaryouPlayerNum() {
		return m_GM.m_WaryoData.wcnt;
	}
	private int getWaryouTsumo() {
		return m_GM.m_WaryoData.tsumo;
	}
	/**
	 * Hides every registered sprite group, buttons included. It leaves handles and textures
	 * untouched, so PHASE_INIT can show them again.
	 */
	private void HideAllImage() {
		// 画像非表示
		for (int disp= 0; disp < m_imageIdx.length; disp ++ ) {
			for (int j= 0; j < m_imageIdx[disp].length; j ++ ) {
				SetImageShow(m_imageIdx[disp][j], false);
			}
		}
		// タブ非表示
		for (int disp= 0; disp < m_imageTabIdx.length; disp ++ ) {
			for (int j= 0; j < m_imageTabIdx[disp].length; j ++ ) {
				// Tab name sprites share the tab index, so they are hidden in the same loop as the
				// tab backgrounds.
				SetImageShow(m_imageWinerNameIdx[disp][j], false);
				for (int idx= 0; idx < m_imageTabIdx[disp][j].length; idx ++ ) {
					SetImageShow(m_imageTabIdx[disp][j][idx], false);
				}
			}
		}
		for (int disp= 0; disp < m_imageWinerIdx.length; disp ++ ) {
			SetImageShow(m_imageWinerIdx[disp], false);
		}
		// 役非表示
		for (int disp= 0; disp < m_imageYakuIdx.length; disp ++ ) {
			for (int j= 0; j < m_imageYakuIdx[disp].length; j ++ ) {
				SetImageShow(m_imageYakuIdx[disp][j], false);
				SetImageShow(m_imageYakuHanIdx1[disp][j], false);
				SetImageShow(m_imageYakuHanIdx2[disp][j], false);
				SetImageShow(m_imageHan[disp][j], false);
			}
		}
		
		//手牌
		for (int disp = 0; disp < m_AgariHaiTexId.length; disp ++ ) {
			for (int i = 0; i < 13; i ++ ) {
				SetImageShow(m_AgariHaiTexId[disp][i], false);
			}
		}
		for (int i = 0; i < m_AgariTsumoTexId.length; i ++ ) {
			SetImageShow(m_AgariTsumoTexId[i], false);
		}
		
		//副露
		for (int fidx = 0; fidx < m_AgariFuroTexId.length; fidx ++ ) {
			for (int pidx = 0; pidx < m_AgariFuroTexId[fidx].length; pidx ++ ) {
		       	int cnt = m_AgariFuroTexId[fidx][pidx].length;
		      	for (int j = 0; j< cnt; j ++ ) {
		      		SetImageShow(m_AgariFuroTexId[fidx][pidx][j], false);
		      	}
			}
		}
		//ドラ
		for (int disp = 0; disp < m_DoraTexId.length; disp ++ ) {
			for (int i = 0; i < 5; i ++ ) {
				SetImageShow(m_DoraTexId[disp][i], false);
				SetImageShow(m_UraDoraTexId[disp][i], false);
			}
		}
		hideTweetBtn();
		showNextPrevBtn(false);
	}

	
	
	//手牌
	private void RegistAgariTehai() {
		// Registers 13 hand slots 32 px apart in each orientation. The extra winning-tile slot
		// starts 37 px right of the last slot: 564 + 37 = 601 in landscape and 396 + 37 = 433 in
		// portrait.
		int x = 0;
		int y = 0;
		int tx = 0;
		int ty = 0;
		for ( int idx= 0; idx < 13; idx ++ ) {
			x = AGARIHAI_BASE_YX + (idx)*32;
			y = AGARIHAI_BASE_YY;
			m_AgariHaiTexId[DL][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 2);
			SetImageShow(m_AgariHaiTexId[DL][idx], false);
			tx = AGARIHAI_BASE_TX + idx*32 + 12;
			ty = AGARIHAI_BASE_TY;
			m_AgariHaiTexId[DP][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)tx,  (float)ty , PAIM_T_W, PAIM_T_H, 1);
			SetImageShow(m_AgariHaiTexId[DP][idx], false);
		}
		// ツモ牌は手牌の右に間を空けて置く
		x += 37;
		// This x (601 in landscape, 433 portrait) is the same base updateAgariTehai later uses
		// when it pulls the tile left.
		m_AgariTsumoTexId[DL] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 2);
		SetImageShow(m_AgariTsumoTexId[DL], false);
		tx += 37;
		m_AgariTsumoTexId[DP] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)tx,  (float)ty , PAIM_T_W, PAIM_T_H, 1);
		SetImageShow(m_AgariTsumoTexId[DP], false);
	}
	
	//副露
	private void RegistAgariFuro() {
		// Registers four melds of four tiles per orientation in a kan layout where tile 0 is
		// sideways; updateAgariFuro later repositions every tile.
		for (int idp = 0; idp < 4; idp ++ ) {//副露4組
			int x = MYFURO_Y_X[idp] + MYFURO_Y_X_MG;
			int tx = MYFURO_T_X[idp] + MYFURO_T_X_MG;
			int popx = 0;
			for (int pidx = 0; pidx < 4; pidx ++ ) {//1組4枚
				// Trace of popx: tile 0 at 24 (sideways, raised 21 px), tile 1 at 24 (stacked on
				// it, +4 px), tile 2 at 8 + 24 + 24 = 56, tile 3 at 80.
				if ( pidx == 1) {
					popx += 8;
				}

				int bigw = PAIS_T_W;
				int bigh = PAIS_T_H;
				int bigy = 0;
				
				if ( pidx == 0  ) {
					bigw = PAIS_Y_W;
					bigh = PAIS_Y_H;
					bigy = -21;
				} else if ( 1 == pidx) {
					// 横向き牌の上に重ねる
					popx -= 8;
					int N = pidx -1;
					m_AgariFuroTexId[DL][idp][pidx] = RegistImageLT(m_Gf.FuroMyPaiSeralNumberCovImageID(31, 1, 0, N, false), x + popx,  AGARIHAI_BASE_YY + 4 , PAIS_Y_W, PAIS_Y_H, 2);
					SetImageShow(m_AgariFuroTexId[DL][idp][pidx], false);

					m_AgariFuroTexId[DP][idp][pidx] = RegistImageLT(m_Gf.FuroMyPaiSeralNumberCovImageID(31, 1, 0, N, false), tx + popx,  AGARIHAI_BASE_TY + 4 , PAIS_Y_W, PAIS_Y_H, 1);
					SetImageShow(m_AgariFuroTexId[DP][idp][pidx], false);
					continue;
				} else if ( 2 == pidx) {
					popx += 8;
				}

				popx += PAIS_T_W;
				m_AgariFuroTexId[DL][idp][pidx] = RegistImageLT(m_Gf.FuroMyPaiSeralNumberCovImageID(31, 1, 0, pidx, false), x + popx,  AGARIHAI_BASE_YY + bigy , bigw, bigh, 2);
				SetImageShow(m_AgariFuroTexId[DL][idp][pidx], false);

				m_AgariFuroTexId[DP][idp][pidx] = RegistImageLT(m_Gf.FuroMyPaiSeralNumberCovImageID(31, 1, 0, pidx, false), tx + popx,  AGARIHAI_BASE_TY + bigy , bigw, bigh, 1);
				SetImageShow(m_AgariFuroTexId[DP][idp][pidx], false);
			}
		}
	}

	
	//ドラ
	private void RegistAgariDora () {
		for ( int idx= 0; idx < 5; idx ++ ) {
			int x = DORA_TX + idx*32;
			int y = DORA_TY;
			m_DoraTexId[DP][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 1);
			SetImageShow(m_DoraTexId[DP][idx], false);
			x = DORA_YX + idx*32;
			y = DORA_YY;
			m_DoraTexId[DL][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 2);
			SetImageShow(m_DoraTexId[DL][idx], false);

			x = URADORA_TX + idx*32;
			y = DORA_TY;
			m_UraDoraTexId[DP][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 1);
			SetImageShow(m_UraDoraTexId[DP][idx], false);
			x = URADORA_YX + idx*32;
			y = DORA_YY;
			m_UraDoraTexId[DL][idx] = RegistImageLT(m_GM.TehaiMyPaiSeralNumberCovImageID(31, true, TEHAI_DRAWTYPE_L), (float)x,  (float)y , PAIM_T_W, PAIM_T_H, 2);
			SetImageShow(m_UraDoraTexId[DL][idx], false);
		}

		m_imageIdx[DP][DORA] = RegistImageLT(TEXG_WARYOUTEXT_DORA,  (float)(9),  (float)275 , PAIM_T_W, 128, 1);
		SetImageShow(m_imageIdx[DP][DORA], false);
		m_imageIdx[DL][DORA] = RegistImageLT(TEXG_WARYOUTEXT_DORA,  (float)(175),  (float)194 , PAIM_T_W, 128, 2);
		SetImageShow(m_imageIdx[DL][DORA], false);
		m_imageIdx[DP][URADORA] = RegistImageLT(TEXG_WARYOUTEXT_URADORA,  (float)(220),  (float)275 , PAIM_T_W, 128, 1);
		SetImageShow(m_imageIdx[DP][URADORA], false);
		m_imageIdx[DL][URADORA] = RegistImageLT(TEXG_WARYOUTEXT_URADORA,  (float)(386),  (float)194 , PAIM_T_W, 128, 2);
		SetImageShow(m_imageIdx[DL][URADORA], false);
		
	}
	
	
	/**
	 * Draws the winner's hand, one sprite per hand entry; the array must hold no more than 13
	 * entries. Entries below 0 are hidden.
	 */
	private void updateAgariTehai(int player) {
		for (int idx= 0; idx < m_GM.m_CPlayer[player].m_CTehai.m_ashTehai.length; idx ++ ) {
			boolean fShow = false;
			if ( m_GM.m_CPlayer[player].m_CTehai.m_ashTehai[idx] > -1){
				fShow = true;
			}
			ChangeImage(m_AgariHaiTexId[DL][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(m_GM.m_CPlayer[player].m_CTehai.m_ashTehai[idx], true, TEHAI_DRAWTYPE_L));
			ChangeImage(m_AgariHaiTexId[DP][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(m_GM.m_CPlayer[player].m_CTehai.m_ashTehai[idx], true, TEHAI_DRAWTYPE_L));
			SetImageShow(m_AgariHaiTexId[DL][idx], fShow);
			SetImageShow(m_AgariHaiTexId[DP][idx], fShow);
		}
		boolean fShowtsumo = false;
		int tsumohai = -1;
		// The extra tile is the player's drawn tile when there is one. On ron it is the robbed-kan
		// tile when m_fChankan is set, otherwise the last discard.
		if ( m_GM.m_CPlayer[player].m_CTehai.m_shTsumohai > -1) {
			fShowtsumo = true;
			tsumohai = m_GM.m_CPlayer[player].m_CTehai.m_shTsumohai;
		} else {
			if ( m_tsumo == 0 ) {
				//ロン あがり牌は河から
				tsumohai = -1;
				// On a robbed kan the winning tile never reached the discard pile, so it is taken
				// from m_shChankanpai instead.
				if ( m_GM.m_shChankanpai != -1 ) {
					if (m_GM.m_fChankan) {
						//カンにロンしたら河にないのでカンから
						tsumohai = m_GM.m_shChankanpai;
						fShowtsumo = true;
					}
				}
				if (tsumohai == -1) {
					tsumohai = m_GM.m_shLastSutepai;
				}	
				if ( tsumohai != -1 ) {
					fShowtsumo = true;
				}
			}
		}
		// ツモ牌は手牌の右端から詰めて置く
		int x = 433 - ((13 - m_GM.m_CPlayer[player].m_CTehai.m_shTsumohaiIdx )*32);
		MoveImageX_LT(m_AgariTsumoTexId[DP], x);

		x = 601 - ((13 - m_GM.m_CPlayer[player].m_CTehai.m_shTsumohaiIdx )*32);
		MoveImageX_LT(m_AgariTsumoTexId[DL], x);

		// A nagashi result hides the extra tile even when one was found.
		if ( isNagashiMangan() ) {
			fShowtsumo = false;
		}
		ChangeImage(m_AgariTsumoTexId[DP], m_GM.TehaiMyPaiSeralNumberCovImageID(tsumohai, true, TEHAI_DRAWTYPE_L));
		SetImageShow(m_AgariTsumoTexId[DP], fShowtsumo);

		ChangeImage(m_AgariTsumoTexId[DL], m_GM.TehaiMyPaiSeralNumberCovImageID(tsumohai, true, TEHAI_DRAWTYPE_L));
		SetImageShow(m_AgariTsumoTexId[DL], fShowtsumo);


	}
	
	/**
	 * Hides every meld sprite, then lays out the player's melds by furo type. Each meld takes the
	 * next display position (idp), and tile sprites are chosen by the meld's own slot, which
	 * assumes at most four slots of four tiles.
	 */
	private void updateAgariFuro(int player) {
		//一旦非表示
		for (int fidx = 0; fidx < m_AgariFuroTexId.length; fidx ++ ) {
			for (int k = 0; k < m_AgariFuroTexId[fidx].length; k ++ ) {
		       	int cnt = m_AgariFuroTexId[fidx][k].length;
		      	for (int j = 0; j< cnt; j ++ ) {
		      		SetImageShow(m_AgariFuroTexId[fidx][k][j], false);
		      	}
			}
		}
		int idp = 0;
		
		// Walks the furo array from its last slot to its first, so the last slot lands in display
		// position 0. Types not handled by the switch take no position.
		int step = m_GM.m_CPlayer[player].m_CTehai.m_ashFuroType.length - 1 ;
		int x = 0;
		int tx = 0;
		int popx = 0;
       	for (int fidx = step; fidx >= 0; fidx -- ) {
       		short ftype = m_GM.m_CPlayer[player].m_CTehai.m_ashFuroType[fidx] ;
       		short fkino = m_GM.m_CPlayer[player].m_CTehai.m_ashFuroYoko[fidx];
       		switch ( ftype ) {
       			// Layout for type -5: tile 0 upright at 24, tile 1 sideways at 48 raised 21 px,
       			// tile 2 sideways stacked at the same 48 (8 added then removed) 4 px down, and
       			// tile 3 upright at 56 + 24 = 80.
       			case -5:
       				x = MYFURO_Y_X[idp] + MYFURO_Y_X_MG;
       				tx = MYFURO_T_X[idp] + MYFURO_T_X_MG;
       				idp ++;
       				popx = 0;
       				for (int pidx = 0; pidx < m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx].length; pidx ++ ) {
       					short hainum = m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx][pidx];
       					// Negative tile numbers mark empty entries; they are hidden and add no
       					// width.
       					if ( hainum < 0 ) {
       						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], false);
       						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], false);
       						continue;
       					}
       					if ( pidx == 2 ) {
       						popx += 8;
       					}
       					int bigw = PAIS_T_W;
       					int bigh = PAIS_T_H;
       					int bigy = 0;
       					boolean fPon = false;
       					if ( pidx == 1 ) {
           					fPon = true;
           					bigw = PAIS_Y_W;
           					bigh = PAIS_Y_H;
           					bigy = -21;
       					} else if ( pidx == 2 ) {
       						// 横向き牌の上に重ねる
       						popx -= 8;
       						int N = pidx -1;
							boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
									, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 1, N, true)
									, x + popx, MYFURO_Y_Y+4, PAIS_Y_W, PAIS_Y_H);
							
							SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

							boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
									, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 1, N, true)
									, tx + popx, MYFURO_T_Y+4, PAIS_Y_W, PAIS_Y_H);
							
							SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
		       				continue;
       					} else if ( pidx == 3 ) {
       						popx += 8;
       					}

						popx += PAIS_T_W;
						boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 1, pidx, fPon)
		       								, x + popx, MYFURO_Y_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

						boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 1, pidx, fPon)
		       								, tx + popx, MYFURO_T_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
       				}
       				break;
       			// fkino (m_ashFuroYoko) picks the sideways tile, and the following tile is stacked
       			// on it. With fkino 1: tile 0 at 24, tile 1 sideways at 48 raised 21 px, tile 2
       			// stacked at 48, tile 3 at 48 + 8 + 24 = 80.
       			case -3://加槓
       			case -4://明槓
       				x = MYFURO_Y_X[idp] + MYFURO_Y_X_MG;
       				tx = MYFURO_T_X[idp] + MYFURO_T_X_MG;
       				idp ++;
       				popx = 0;
       				for (int pidx = 0; pidx < m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx].length; pidx ++ ) {
       					short hainum = m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx][pidx];
       					if ( hainum < 0 ) {
       						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], false);
       						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], false);
       						continue;
       					}
       					// The 8 px added here is removed again when this is the stacked tile, so
       					// the net gap appears only before the tile after the stack.
       					if ( ((fkino == 0) && (pidx == 1)) || ((fkino == 1) && (pidx == 2)) || ((fkino == 2) && (pidx == 3)) ) {
       						popx += 8;
       					}

       					int bigw = PAIS_T_W;
       					int bigh = PAIS_T_H;
       					int bigy = 0;
       					
						if ( fkino == pidx ) {
							bigw = PAIS_Y_W;
							bigh = PAIS_Y_H;
							bigy = -21;
						} else if ( fkino+1 == pidx ) {
							// 横向き牌の上に重ねる
							popx -= 8;
							int N = pidx -1;
							boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
									, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, N, false)
									, x + popx, MYFURO_Y_Y+4, PAIS_Y_W, PAIS_Y_H);
							
							SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

							boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
									, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, N, false)
									, tx + popx, MYFURO_T_Y+4, PAIS_Y_W, PAIS_Y_H);
							
							SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
							continue;
						} else if ( fkino+2 == pidx ) {
							popx += 8;
						}

						popx += PAIS_T_W;
						boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, pidx, false)
		       								, x + popx, MYFURO_Y_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

						boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, pidx, false)
		       								, tx + popx, MYFURO_T_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
					}
					break;
       			// One tile, at fkino, gets the sideways size 4 px down with no stacking. With
       			// fkino 0: 24 (sideways), then 8 + 24 + 24 = 56, 80, 104.
       			case -2://暗槓
       				x = MYFURO_Y_X[idp] + MYFURO_Y_X_MG;
       				tx = MYFURO_T_X[idp] + MYFURO_T_X_MG;
       				idp ++;
       				popx = 0;
       				for (int pidx = 0; pidx < m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx].length; pidx ++ ) {
       					short hainum = m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx][pidx];
       					if ( hainum < 0 ) {
       						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], false);
       						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], false);
       						continue;
       					}
       					// An 8 px gap follows the sideways tile only when fkino is 0 or 1.
       					if ( ((fkino == 0) && (pidx == 1)) || ((fkino == 1) && (pidx == 2)) ) {
       						popx += 8;
       					}

       					int bigw = PAIS_T_W;
       					int bigh = PAIS_T_H;
       					int bigy = 0;
						if ( fkino == pidx ) {
							bigw = PAIS_Y_W;
							bigh = PAIS_Y_H;
							bigy = 4;
						}

						popx += PAIS_T_W;
						boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, pidx, false)
		       								, x + popx, MYFURO_Y_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

						boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, fkino, pidx, false)
		       								, tx + popx, MYFURO_T_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
					}
       				break;
       			case 0:
       			case 1:	//明順
       			case 2:	//明刻
       				x = MYFURO_Y_X[idp] + MYFURO_Y_X_MG;
       				tx = MYFURO_T_X[idp] + MYFURO_T_X_MG;
       				idp ++;
       				// For these types the sideways tile must end up in slot 0. Type 1 swaps the
       				// first two tiles, and type 2 rotates [a, b, c] to [c, a, b]. The new order is
       				// written into a local copy, so the player's own furo array is left as it is.
       				short[] furo = m_GM.m_CPlayer[player].m_CTehai.m_ashFuro[fidx].clone();
       				if ( ftype == 1 ) {
           				short tl0 = furo[0];
           				short ol0 = furo[1];
           				furo[0] = ol0;
           				furo[1] = tl0;

       				} else if( ftype == 2  ) {
           				short tl0 = furo[0];
           				short ol0 = furo[1];
           				short rl0 = furo[2];
           				furo[0] = rl0;
           				furo[1] = tl0;
           				furo[2] = ol0;
       				}
       				popx = 0;
       				// Tile 0 (sideways after the reorder above) goes at 24, 4 px down. After an 8
       				// px gap the rest follow at 56, 80 and 104.
       				for (int pidx = 0; pidx < furo.length; pidx ++ ) {
       					short hainum = furo[pidx];
       					if ( hainum < 0 ) {
       						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], false);
       						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], false);
       						continue;
       					}
       					if ( pidx == 1 ) {
       						popx += 8;
       					}
       					int bigw = PAIS_T_W;
       					int bigh = PAIS_T_H;
       					int bigy = 0;
       					if ( pidx == 0 ) {
           					bigw = PAIS_Y_W;
           					bigh = PAIS_Y_H;
           					bigy = 4;
       					}

						popx += PAIS_T_W;
						boolean result = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DL][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 0, pidx, false)
		       								, x + popx, MYFURO_Y_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DL][fidx][pidx], result);

						boolean tresult = m_Gf.ChangeAndMoveImage_LT(m_AgariFuroTexId[DP][fidx][pidx]
		       								, m_Gf.FuroMyPaiSeralNumberCovImageID(hainum, 1, 0, pidx, false)
		       								, tx + popx, MYFURO_T_Y + bigy, bigw, bigh);
						
						SetImageShow(m_AgariFuroTexId[DP][fidx][pidx], tresult);
       				}
       				break;
       		}
		}
	}
	
	
	/**
	 * Shows each dora indicator that is 0 or more. The ura row applies rule bits on top: without
	 * 0x40 the first ura tile is hidden, and without 0x100 the later ones are hidden.
	 */
	private void updateDora() {
		for (int idx = 0; idx < m_GM.m_CYamahai.m_sbDora.length; idx ++ ) {
			short num = (short)m_GM.m_CYamahai.m_sbDora[idx];
			if ( num > -1 ) {
				ChangeImage(m_DoraTexId[DL][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(num, true, TEHAI_DRAWTYPE_L));
				ChangeImage(m_DoraTexId[DP][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(num, true, TEHAI_DRAWTYPE_L));
				SetImageShow(m_DoraTexId[DL][idx], true);
				SetImageShow(m_DoraTexId[DP][idx], true);
			} else {
				SetImageShow(m_DoraTexId[DL][idx], false);
				SetImageShow(m_DoraTexId[DP][idx], false);
			}
			num  = (short)m_GM.m_CYamahai.m_sbUraDora[idx];
			// Example: with 0x40 set and 0x100 clear, only ura tile 0 can be shown.
			if ( (m_GM.m_rule & 0x40) == 0 ) {
				if (idx == 0) {
					num = -1;
				}
			}
			if ( (m_GM.m_rule & 0x100) == 0 ) {
				if (idx > 0) {
					num = -1;
				}
			}
			if ( num > -1 ) {
				ChangeImage(m_UraDoraTexId[DL][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(num, true, TEHAI_DRAWTYPE_L));
				ChangeImage(m_UraDoraTexId[DP][idx], m_GM.TehaiMyPaiSeralNumberCovImageID(num, true, TEHAI_DRAWTYPE_L));
				SetImageShow(m_UraDoraTexId[DL][idx], true);
				SetImageShow(m_UraDoraTexId[DP][idx], true);
			} else {
				SetImageShow(m_UraDoraTexId[DL][idx], false);
				SetImageShow(m_UraDoraTexId[DP][idx], false);
			}
		}
		// With neither rule bit set, the ura caption is hidden too, undoing showInitWindow's
		// blanket show.
		if (((m_GM.m_rule & 0x40) == 0 ) &&((m_GM.m_rule & 0x100) == 0) ) {
			SetImageShow(m_imageIdx[DP][URADORA], false);
			SetImageShow(m_imageIdx[DL][URADORA], false);
		}
		
	}

	/**
	 * Builds the tweet text for the local player's win. The player index defaults to 0, and the
	 * last matching winner wins if several match.
	 */
	private void tweetAgari() {
		int myplayerno = 0;
		
		for (int idx = 0; idx < m_agarinum; idx ++ ) {
			if ( m_aplayer[idx] ==  m_GM.getMyPlayerNo() ) {
				myplayerno = idx;
			}
		}
		String name = "";
		// Type -1 spells out han, fu and score, types 0-9 give a limit-hand name, and any other
		// type leaves the name empty.
		int yakuman = m_GM.m_GSubAgariAnimPhase.getYakumanType(m_han[myplayerno]);
		switch (yakuman) {
		case -1:
			name = m_han[myplayerno] + "翻" + m_fu[myplayerno] +"符 "+ m_score[myplayerno] +"点";

			break;
			case 0:
				name = "満貫";
			break;
			case 1:
				name = "跳満貫";
			break;
			case 2:
				name = "倍満貫";
			break;
			case 3:
				name = "三倍満";
			break;
			case 4:
				name = "役満貫";
			break;
			case 5:
				name = "ダブル役満";
			break;
			case 6:
				name = "トリプル役満";
			break;
			case 7:
				name = "四倍役満";
			break;
			case 8:
				name = "五倍役満";
			break;
			case 9:
				name = "六倍役満";
			break;
		}
		// The message is the hand description followed by a fixed sentence, handed to
		// m_twitterSend.
		String str = name + "で和了しました。 ";
		m_Mj.m_twitterSend.setMessege(str);
		
	}
	/**
	 * Maps a player number to a face texture by adding it to a fixed base id.
	 */
	private int getFaceImageID(int startWindId) {
		int num = 9761 +  startWindId;

		if ( startWindId == 3) {
			num = 9764  ;
		} 
		return num;
	}

}

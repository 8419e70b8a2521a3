package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Vector;

import jp.co.garmevik.mjlib.ACT;
import jp.co.garmevik.mjlib.MG;

/**
 * This holds the state and texture ID table of the main game sub-phase. Most fields are public or
 * package-private, so other classes in the package can read and change them directly.
 */
public class GameMainPhase extends MDSubPhase{
	public MG m_mg;
	public short m_nActSel;
	public int m_nActNum;
	public int m_phase;
	public int m_MJPhaseLast;
	public ACT m_act;
	public int m_rule;
	public int m_ruleUma;
	public int m_startGamePoint;
	/**
	 * The bracket after the name adds a second dimension, so this field is an int[][], the same as
	 * m_doraImg.
	 */
	public int[] m_reachImg[];
	protected int[][] m_doraImg;
	public int m_sbReachJyun;
	public byte m_sbKyokuNum;
	public byte m_sbHonba;
	public byte m_sbReachBou;
	public byte m_sbRyukyokuCode;
	public byte m_sbBakaze;
	public byte m_sbPNoCurr;
	public byte m_sbPNoOya;
	public byte m_chicha;
	public boolean m_fChankan;
	public short m_shChankanpai;
	public short m_naki_p;
	public int m_touchact;
	public short m_shLastSutepai;
	public boolean m_f2hanshibari;
	public boolean m_fGameStop;
	public boolean m_fAgariyame;
	public byte m_sbPNoLastSute;
	public short m_genten;
	private int[] m_honbaImg;
	private int[] m_fade;
	private int[] m_kyokuImg;
	private int[] m_furitenImg;
	private int[] m_bakazeImg;
	private int[] m_nokorihaiImg;
	private int[] m_scmenuTabImg;
	private int[] m_rcbouImg;
	private int[][] m_chichaImg;
	private int[] m_2hanImg;
	private int[][] m_TebanImage;
	private int[] m_KawaPosEnd;
	public int m_MyPlayerNo;
	public int[] m_PNoList;
	
	static final int TOITEHAI_Y_X = 548;
	static final int TOITEHAI_Y_Y =  0;
	static final int TOITEHAI_T_X = 376;
	static final int TOITEHAI_T_Y = 40;
	protected int[][] m_iiKawa;
	protected int[] m_iiKawaNakareHai;
	
	private int[][] m_iiNakareKawaFrame;
	/** マスク */
	private int[][] m_iiMask;
	public int m_fDebugOpenTehai;
	

	int nAdWait;
	public long start;
	public long stop;

	public short pendingInput;
	
	private ArrayList<String> m_debugTsumoPaiString;
	private ListView m_debugTsumoSelMenu;
	private AlertDialog m_debugTsumoSelDlg;

	/**再読み込み用変数**/
	private final boolean DEB_TEHAIOPEN; // デバッグ用自動牌開け及び自動選択
	// 再読み込みフェーズ用定数
	final int RELOAD_DATA;
	/**
	 * RELOAD_DATA and the fields below are blank finals with no initializer here. Every
	 * constructor must assign each of them exactly once, or the class will not compile.
	 */
	final int RELOAD_IMG;
	final int RELOAD_IMG_NEXT;
	final int RELOAD_IMG_END;
	final int RELOAD_PLAYERIMG;
	final int RELOAD_PHASE;
	final int RELOAD_END;
	
	public boolean m_fShowGameEndMsgBoxFromConfig;
	public int m_nDbgMode;
	/**卓パネル用変数**/
	int[] m_TakuPnl; // 卓パネル画像表示配列
	
	public boolean m_fAutoMode;	// 自動進行モード

	public int m_nKyokuNum;			// 局番号
	public int m_nGameNum;			// ゲーム番号
	
	
	Vector<Short> m_shValPai;	// 有効な牌（選択可能な牌）ベクタ
	
	protected int m_NakarePNo; // 鳴かれたプレイヤー場所
	protected int m_NakareKawaIdx; // 鳴かれた牌河位置
	private boolean m_fNakareKawaIdxReach;
	private int m_NakareAmin;
	private int m_NakareAminDir;
	private boolean[] m_TehaiOpenFlg;
	private boolean[] m_TsumoOpenFlg;
	private boolean[] m_TehaiBackFlg;
	protected int[][] m_doraAnmImg;
	protected boolean[][] m_fReachOffset;
	private int[] m_honbaX;
	private int[] m_nokorihaiX;
	private int[] m_rcbouX;
	int		m_TehaiSelTexId;		// 選択中の牌テクスチャID
	boolean		m_TehaiSelected;			// 牌選択してるのでtrue
	private boolean	updateTehaiflg;			// 手牌更新フラグ
	private boolean m_fKyokukanSave;
	private boolean m_TebanFlg;
	private boolean m_TakuPnlFlg;
	
	public boolean m_LoadedGameImg;
	
	boolean m_GameStarted;
	boolean m_fGameHide;
	int[][][] m_TehaiTexId;
	int n_ReloadPhase;
	int n_ReLoadCnt;
	int[][] m_TsumoTexId;
	int[][] m_TsumoBaseX;
	int[][] m_TsumoBaseY;
	public static final int WR_CODE_RON = 0;
	public static final int WR_CODE_TSUMO = 1;

	public static final int	TOUCH_ACT_NON	=	0;
	public static final int	TOUCH_ACT_PREV	=	1;
	public static final int	TOUCH_ACT_NEXT	=	2;

	int[] m_ChoicePai;

	private int[][] copyehai;
		
	private boolean[] m_copyTehaiOpenFlg;
	boolean m_rehaiFlg;
	private boolean m_bPostSpend;
	boolean m_bShowAd;
	private boolean m_isShowAd;
	boolean m_TahaiFlg;
	
	static final int TSUMO_MGN = 5;	// ツモ牌と手牌とのマージン

	/**
	 * There are 34 entries: indexes 0-8 are 萬, 9-17 are 筒, 18-26 are 索, and 27-33 are the honours.
	 * So index 9 gives 1筒 and index 27 gives 東. Reordering or inserting an entry shifts every
	 * lookup into this table.
	 */
	public static final String[] paistring = {		// 牌データを文字列に変換するときに使う
			"1萬", "2萬", "3萬", "4萬", "5萬", "6萬", "7萬", "8萬", "9萬",
			"1筒", "2筒", "3筒", "4筒", "5筒", "6筒", "7筒", "8筒", "9筒",
			"1索", "2索", "3索", "4索", "5索", "6索", "7索", "8索", "9索",
			"東", "南", "西", "北", "白", "撥", "中"
		};
	
	/**
	 * 16384 is 2^14 and is above every other texture ID declared here, the highest of which is
	 * 16341, so it never equals any of them.
	 */
	public static final int TEXG_PAI_NULL = 16384;
	/**
	 * The T and Y reach-stick IDs are adjacent at 15774 and 15775, and the tab image follows
	 * directly at 15776.
	 */
	public static final int TEXG_REACHBOU_T = 15774;
	public static final int TEXG_REACHBOU_Y = 15775;
	public static final int TEXG_REACHBOU_W = 42;
	public static final int TEXG_REACHBOU_H = 8;
	public static final int TEXG_SCMENU_TAB = 15776;
	/**
	 * These 21 IDs run without gaps from 15812 to 15832: the 0-4 set first, followed directly by
	 * the 00-15 set.
	 */
	public static final int TEXG_THUMDER_0 = 15812;
	public static final int TEXG_THUMDER_1 = 15813;
	public static final int TEXG_THUMDER_2 = 15814;
	public static final int TEXG_THUMDER_3 = 15815;
	public static final int TEXG_THUMDER_4 = 15816;
	public static final int TEXG_THUMDER_00 = 15817;
	public static final int TEXG_THUMDER_01 = 15818;
	public static final int TEXG_THUMDER_02 = 15819;
	public static final int TEXG_THUMDER_03 = 15820;
	public static final int TEXG_THUMDER_04 = 15821;
	public static final int TEXG_THUMDER_05 = 15822;
	public static final int TEXG_THUMDER_06 = 15823;
	public static final int TEXG_THUMDER_07 = 15824;
	public static final int TEXG_THUMDER_08 = 15825;
	public static final int TEXG_THUMDER_09 = 15826;
	public static final int TEXG_THUMDER_10 = 15827;
	public static final int TEXG_THUMDER_11 = 15828;
	public static final int TEXG_THUMDER_12 = 15829;
	public static final int TEXG_THUMDER_13 = 15830;
	public static final int TEXG_THUMDER_14 = 15831;
	public static final int TEXG_THUMDER_15 = 15832;
	/**
	 * The YM IDs run without gaps from 15836 to 15851, one per entry in declaration order.
	 */
	public static final int TEXG_YM = 15836;
	public static final int TEXG_YM_MAN = 15837;
	public static final int TEXG_YM_GAN = 15838;
	public static final int TEXG_YM_BAI = 15839;
	public static final int TEXG_YM_HANE = 15840;
	public static final int TEXG_YM_YAKU = 15841;
	public static final int TEXG_YM_SAN = 15842;
	public static final int TEXG_YM_YON = 15843;
	public static final int TEXG_YM_GO = 15844;
	public static final int TEXG_YM_ROKU = 15845;
	public static final int TEXG_YM_DA = 15846;
	public static final int TEXG_YM_BU = 15847;
	public static final int TEXG_YM_RU = 15848;
	public static final int TEXG_YM_TO = 15849;
	public static final int TEXG_YM_RI = 15850;
	public static final int TEXG_YM_PU = 15851;
	/**
	 * Tile texture IDs come in blocks of 42 per view: the two plain entries, then 9 each of WAN,
	 * PIN and SOU, 7 honours, and 6 AKA entries. The suited and honour entries follow the order of
	 * paistring, so each sits at block start + 2 + its paistring index. For example, TON is index
	 * 27, giving 16173 + 29 = 16202.
	 */
	public static final int TEXG_PAIS_T_DOWN_TOI_1 = 16173;
	public static final int TEXG_PAIS_T_DOWN_TOI_2 = 16174;
	public static final int TEXG_PAIS_T_DOWN_TOI_1WAN = 16175;
	public static final int TEXG_PAIS_T_DOWN_TOI_2WAN = 16176;
	public static final int TEXG_PAIS_T_DOWN_TOI_3WAN = 16177;
	public static final int TEXG_PAIS_T_DOWN_TOI_4WAN = 16178;
	public static final int TEXG_PAIS_T_DOWN_TOI_5WAN = 16179;
	public static final int TEXG_PAIS_T_DOWN_TOI_6WAN = 16180;
	public static final int TEXG_PAIS_T_DOWN_TOI_7WAN = 16181;
	public static final int TEXG_PAIS_T_DOWN_TOI_8WAN = 16182;
	public static final int TEXG_PAIS_T_DOWN_TOI_9WAN = 16183;
	public static final int TEXG_PAIS_T_DOWN_TOI_1PIN = 16184;
	public static final int TEXG_PAIS_T_DOWN_TOI_2PIN = 16185;
	public static final int TEXG_PAIS_T_DOWN_TOI_3PIN = 16186;
	public static final int TEXG_PAIS_T_DOWN_TOI_4PIN = 16187;
	public static final int TEXG_PAIS_T_DOWN_TOI_5PIN = 16188;
	public static final int TEXG_PAIS_T_DOWN_TOI_6PIN = 16189;
	public static final int TEXG_PAIS_T_DOWN_TOI_7PIN = 16190;
	public static final int TEXG_PAIS_T_DOWN_TOI_8PIN = 16191;
	public static final int TEXG_PAIS_T_DOWN_TOI_9PIN = 16192;
	public static final int TEXG_PAIS_T_DOWN_TOI_1SOU = 16193;
	public static final int TEXG_PAIS_T_DOWN_TOI_2SOU = 16194;
	public static final int TEXG_PAIS_T_DOWN_TOI_3SOU = 16195;
	public static final int TEXG_PAIS_T_DOWN_TOI_4SOU = 16196;
	public static final int TEXG_PAIS_T_DOWN_TOI_5SOU = 16197;
	public static final int TEXG_PAIS_T_DOWN_TOI_6SOU = 16198;
	public static final int TEXG_PAIS_T_DOWN_TOI_7SOU = 16199;
	public static final int TEXG_PAIS_T_DOWN_TOI_8SOU = 16200;
	public static final int TEXG_PAIS_T_DOWN_TOI_9SOU = 16201;
	public static final int TEXG_PAIS_T_DOWN_TOI_TON = 16202;
	public static final int TEXG_PAIS_T_DOWN_TOI_NAN = 16203;
	public static final int TEXG_PAIS_T_DOWN_TOI_SYA = 16204;
	public static final int TEXG_PAIS_T_DOWN_TOI_PEI = 16205;
	public static final int TEXG_PAIS_T_DOWN_TOI_HAK = 16206;
	public static final int TEXG_PAIS_T_DOWN_TOI_HAT = 16207;
	public static final int TEXG_PAIS_T_DOWN_TOI_CHU = 16208;
	public static final int TEXG_PAIS_T_DOWN_TOI_3WANAKA = 16209;
	public static final int TEXG_PAIS_T_DOWN_TOI_5WANAKA = 16210;
	public static final int TEXG_PAIS_T_DOWN_TOI_3PINAKA = 16211;
	public static final int TEXG_PAIS_T_DOWN_TOI_5PINAKA = 16212;
	public static final int TEXG_PAIS_T_DOWN_TOI_3SOUAKA = 16213;
	public static final int TEXG_PAIS_T_DOWN_TOI_5SOUAKA = 16214;
	/**
	 * The KAMI block starts at 16215, right after the last TOI entry at 16214. It keeps the same
	 * 42-entry layout, so the same offsets apply.
	 */
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1 = 16215;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2 = 16216;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1WAN = 16217;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2WAN = 16218;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3WAN = 16219;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4WAN = 16220;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5WAN = 16221;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6WAN = 16222;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7WAN = 16223;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8WAN = 16224;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9WAN = 16225;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1PIN = 16226;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2PIN = 16227;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3PIN = 16228;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4PIN = 16229;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5PIN = 16230;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6PIN = 16231;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7PIN = 16232;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8PIN = 16233;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9PIN = 16234;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1SOU = 16235;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2SOU = 16236;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3SOU = 16237;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4SOU = 16238;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5SOU = 16239;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6SOU = 16240;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7SOU = 16241;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8SOU = 16242;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9SOU = 16243;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_TON = 16244;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_NAN = 16245;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_SYA = 16246;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_PEI = 16247;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_HAK = 16248;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_HAT = 16249;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_CHU = 16250;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3WANAKA = 16251;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5WANAKA = 16252;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3PINAKA = 16253;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5PINAKA = 16254;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3SOUAKA = 16255;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5SOUAKA = 16256;
	/**
	 * The SHIMO block starts at 16257, directly after KAMI ends at 16256, and uses the same
	 * 42-entry layout.
	 */
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1 = 16257;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2 = 16258;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1WAN = 16259;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2WAN = 16260;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3WAN = 16261;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4WAN = 16262;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5WAN = 16263;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6WAN = 16264;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7WAN = 16265;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8WAN = 16266;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9WAN = 16267;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1PIN = 16268;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2PIN = 16269;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3PIN = 16270;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4PIN = 16271;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5PIN = 16272;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6PIN = 16273;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7PIN = 16274;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8PIN = 16275;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9PIN = 16276;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1SOU = 16277;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2SOU = 16278;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3SOU = 16279;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4SOU = 16280;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5SOU = 16281;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6SOU = 16282;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7SOU = 16283;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8SOU = 16284;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9SOU = 16285;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_TON = 16286;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_NAN = 16287;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_SYA = 16288;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_PEI = 16289;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_HAK = 16290;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_HAT = 16291;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_CHU = 16292;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3WANAKA = 16293;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5WANAKA = 16294;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3PINAKA = 16295;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5PINAKA = 16296;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3SOUAKA = 16297;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5SOUAKA = 16298;
	/**
	 * This is declared before the MY block but numbered after it. 16341 is one past MY_5SOUAKA
	 * (16340), so it lies outside every 42-entry block.
	 */
	public static final int TEXG_PAIS_Y_DOWN_URA = 16341;
	/**
	 * The MY block starts at 16299, directly after SHIMO ends at 16298, and ends at 16340.
	 */
	public static final int TEXG_PAIS_T_DOWN_MY_1 = 16299;
	public static final int TEXG_PAIS_T_DOWN_MY_2 = 16300;
	public static final int TEXG_PAIS_T_DOWN_MY_1WAN = 16301;
	public static final int TEXG_PAIS_T_DOWN_MY_2WAN = 16302;
	public static final int TEXG_PAIS_T_DOWN_MY_3WAN = 16303;
	public static final int TEXG_PAIS_T_DOWN_MY_4WAN = 16304;
	public static final int TEXG_PAIS_T_DOWN_MY_5WAN = 16305;
	public static final int TEXG_PAIS_T_DOWN_MY_6WAN = 16306;
	public static final int TEXG_PAIS_T_DOWN_MY_7WAN = 16307;
	public static final int TEXG_PAIS_T_DOWN_MY_8WAN = 16308;
	public static final int TEXG_PAIS_T_DOWN_MY_9WAN = 16309;
	public static final int TEXG_PAIS_T_DOWN_MY_1PIN = 16310;
	public static final int TEXG_PAIS_T_DOWN_MY_2PIN = 16311;
	public static final int TEXG_PAIS_T_DOWN_MY_3PIN = 16312;
	public static final int TEXG_PAIS_T_DOWN_MY_4PIN = 16313;
	public static final int TEXG_PAIS_T_DOWN_MY_5PIN = 16314;
	public static final int TEXG_PAIS_T_DOWN_MY_6PIN = 16315;
	public static final int TEXG_PAIS_T_DOWN_MY_7PIN = 16316;
	public static final int TEXG_PAIS_T_DOWN_MY_8PIN = 16317;
	public static final int TEXG_PAIS_T_DOWN_MY_9PIN = 16318;
	public static final int TEXG_PAIS_T_DOWN_MY_1SOU = 16319;
	public static final int TEXG_PAIS_T_DOWN_MY_2SOU = 16320;
	public static final int TEXG_PAIS_T_DOWN_MY_3SOU = 16321;
	public static final int TEXG_PAIS_T_DOWN_MY_4SOU = 16322;
	public static final int TEXG_PAIS_T_DOWN_MY_5SOU = 16323;
	public static final int TEXG_PAIS_T_DOWN_MY_6SOU = 16324;
	public static final int TEXG_PAIS_T_DOWN_MY_7SOU = 16325;
	public static final int TEXG_PAIS_T_DOWN_MY_8SOU = 16326;
	public static final int TEXG_PAIS_T_DOWN_MY_9SOU = 16327;
	public static final int TEXG_PAIS_T_DOWN_MY_TON = 16328;
	public static final int TEXG_PAIS_T_DOWN_MY_NAN = 16329;
	public static final int TEXG_PAIS_T_DOWN_MY_SYA = 16330;
	public static final int TEXG_PAIS_T_DOWN_MY_PEI = 16331;
	public static final int TEXG_PAIS_T_DOWN_MY_HAK = 16332;
	public static final int TEXG_PAIS_T_DOWN_MY_HAT = 16333;
	public static final int TEXG_PAIS_T_DOWN_MY_CHU = 16334;
	public static final int TEXG_PAIS_T_DOWN_MY_3WANAKA = 16335;
	public static final int TEXG_PAIS_T_DOWN_MY_5WANAKA = 16336;
	public static final int TEXG_PAIS_T_DOWN_MY_3PINAKA = 16337;
	public static final int TEXG_PAIS_T_DOWN_MY_5PINAKA = 16338;
	public static final int TEXG_PAIS_T_DOWN_MY_3SOUAKA = 16339;
	public static final int TEXG_PAIS_T_DOWN_MY_5SOUAKA = 16340;
}

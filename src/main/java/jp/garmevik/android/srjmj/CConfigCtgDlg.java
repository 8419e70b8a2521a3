package jp.garmevik.android.srjmj;

//設定ダイヤログ
public class CConfigCtgDlg extends MDSubPhase
{
	/**
	 * Sub-screen numbers. phase_ctg is -1, below phase_rule 0; phase_rule..phase_back run 0..4.
	 */
	public static final int phase_ctg = -1;
	public static final int phase_rule = 0;
	public static final int phase_sound = 1;
	public static final int phase_system = 2;
	public static final int phase_play = 3;
	public static final int phase_back = 4;
	public static final int TEX_MENU_BTN_RULE = 10095;
	public static final int TEX_MENU_BTN_RULE_N = 10096;
	public static final int TEX_MENU_BTN_RULE_T = 10097;
	public static final int TEX_MENU_BTN_SOUND = 10098;
	public static final int TEX_MENU_BTN_SOUND_N = 10099;
	public static final int TEX_MENU_BTN_SOUND_T = 10100;
	public static final int TEX_MENU_BTN_SYSTEM = 10101;
	public static final int TEX_MENU_BTN_SYSTEM_N = 10102;
	public static final int TEX_MENU_BTN_SYSTEM_T = 10103;

	private static final int CFG_BG_X = 0;
	private static final int CFG_BG_Y = 0;

	/**
	 * OPTBG_PH and OPTBG_LH are both 804, so this background is taller than MENU_PH 800 and
	 * MENU_LH 480.
	 */
	static final int OPTBG_PW = 480;
	static final int OPTBG_PH = 804;
	static final int OPTBG_LW = 800;
	static final int OPTBG_LH = 804;

	static final int MENUBTN_W = 250;
	static final int MENUBTN_H = 60;
	static final int SYSBTN_LX = 160;
	static final int SYSBTN_LY = 0;
	static final int SYSBTN_PX = 170;
	static final int SYSBTN_PY = 0;
	static final int BTN_W = 102;
	static final int BTN_H = 62;

	static final int PREV_NEXTBTN_W = 42;
	static final int PREV_NEXTBTN_H = 42;
	static final int RULE_FONT_W = 128;
	static final int RULE_FONT_H = 2048;
	static final int SYS_FONT_W = 256;
	static final int SYS_FONT_H = 512;
	static final int RULEBTN_LX = 160;
	static final int RULEBTN_LY = 10;
	static final int RULEBTN_PX = 160;
	static final int RULEBTN_PY = 10;

	static final int SCROLE_RENGE = 7;
	static final int MOVELIMITRULE_Y = -820;
	static final int MOVELIMITSYS_Y = -80;
	static final int MOVE_OFFSET_Y = 64;

	/**
	 * The P and L sizes are the same screen with width and height swapped: 480 x 800 and 800 x
	 * 480.
	 */
	static final int MENU_PW = 480;
	static final int MENU_PH = 800;
	static final int MENU_LW = 800;
	static final int MENU_LH = 480;
	//スタッフロール,
	//くれじっとボタン
	static final int STAFF_PW = 480;
	static final int STAFF_PH = 2048;
	static final int STAFF_PX = 0;
	/**
	 * 820 is 20 past MENU_PH 800, the portrait menu height.
	 */
	static final int STAFF_PY = 820;
	static final int STAFF_LW = 480;
	static final int STAFF_LH = 2048;
	/**
	 * Centred in the landscape menu width: (800 - 480) / 2 = 160.
	 */
	static final int STAFF_LX = (MENU_LW - STAFF_LW) / 2;
	static final int STAFF_LY = 500;
	static final int LICENSE_W = 480;
	static final int LICENSE_H = 512;
	static final int LICENSE_PX = 0;
	static final int LICENSE_PY = 820;
	/**
	 * Same centring as STAFF_LX: (800 - 480) / 2 = 160.
	 */
	static final int LICENSE_LX = (MENU_LW - LICENSE_W) / 2;
	static final int LICENSE_LY = 500;
	/**
	 * CREBTN_PX 220 and CREBTN_LX 540 both leave 260 px to the right edge: 480 - 220 and 800 -
	 * 540.
	 */
	static final int CREBTN_PX = 220;
	static final int CREBTN_PY = 10;
	static final int CREBTN_LX = 540;
	static final int CREBTN_LY = 10;
	static final int L_SPEED = -3;
	static final int P_SPEED = -4;
	/**
	 * LOAD_USERAUTH is -1, so it lies outside m_loaded. Only LOAD_COMMON through LOAD_ACCOUNTDEL
	 * (0..5) can index that array.
	 */
	public static final int LOAD_USERAUTH = -1;
	public static final int LOAD_COMMON = 0;
	public static final int LOAD_RULE = 1;
	public static final int LOAD_SOUND = 2;
	public static final int LOAD_SYSTEM = 3;
	/**
	 * LOAD_CREDIT 4 and LOAD_ACCOUNTDEL 5 are the top two slots of m_loaded.
	 */
	public static final int LOAD_CREDIT = 4;
	static final int SC_INIT = 0;
	static final int SC_STAFFSTART = 1;
	static final int SC_STAFFEND = 2;
	static final int SC_END = 3;
	/**
	 * Sizes m_loaded. It must stay one more than the largest LOAD_ index, LOAD_ACCOUNTDEL 5, even
	 * though it is declared before it.
	 */
	public static final int LOAD_NUM = 6;
	public static final int LOAD_ACCOUNTDEL = 5;
	public static final int TEXG_SOUND_BASE_P = 10092;
	public static final int TEXG_SOUND_BASE_L = 10093;
	public static final int TEX_RULE_DISABLE = 10094;
	/**
	 * The slider span is 451 - 75 = 376 in portrait and 536 - 160 = 376 in landscape. That is
	 * SOUND_VOLBASE_W 400 minus SOUND_VOLTSUMAMI_W 24, and the minimums equal SOUND_VOLBASE_PX/LX.
	 * If any of these widths or origins change, the other values must change with them.
	 */
	static final int VOL_MIN_RENG_PX = 75;
	static final int VOL_MAX_RENG_PX = 451;
	static final int VOL_MIN_RENG_LX = 160;
	static final int VOL_MAX_RENG_LX = 536;
	static final int SOUND_VOLBASE_W = 400;
	static final int SOUND_VOLBASE_H = 40;
	static final int SOUND_VOLBASE_PX = 75;
	static final int SOUND_VOLBASE_PY = 150;
	static final int SOUND_VOLBASE_LX = 160;
	static final int SOUND_VOLBASE_LY = 98;

	static final int SOUND_VOL_BAR_H = 38;
	static final int SOUND_VOL_BAR_W = 20;

	static final int SOUND_VOLTSUMAMI_H = 52;
	static final int SOUND_VOLTSUMAMI_W = 24;

	static final int SOUND_P_W = 480;
	static final int SOUND_P_H = 800;
	static final int SOUND_L_W = 800;
	static final int SOUND_L_H = 480;
	public static final int BTN_SOUND_BACKLB_X_L = 0;

	public static final int TEX_MENU_BTN_CREDIT = 10104;
	public static final int TEX_MENU_BTN_CREDIT_N = 10105;
	public static final int TEX_MENU_BTN_CREDIT_T = 10106;
	public static final int TEX_MENU_BTN_NEWS = 10107;
	public static final int TEX_MENU_BTN_NEWS_N = 10108;
	public static final int TEX_MENU_BTN_NEWS_T = 10109;
	public static final int TEX_MENU_BTN_HELP = 10110;
	public static final int TEX_MENU_BTN_HELP_N = 10111;
	public static final int TEX_MENU_BTN_HELP_T = 10112;
	public static final int TEX_MENU_BTN_AUTH = 10113;
	public static final int TEX_MENU_BTN_AUTH_N = 10114;
	public static final int TEX_MENU_BTN_AUTH_T = 10115;
	public static final int TEX_MENU_BTN_SUPPORT = 10116;
	public static final int TEX_MENU_BTN_SUPPORT_N = 10117;
	public static final int TEX_MENU_BTN_SUPPORT_T = 10118;
	public static final int TEX_MENU_BTN_PRIVACY = 10119;
	public static final int TEX_MENU_BTN_PRIVACY_N = 10120;
	public static final int TEX_MENU_BTN_PRIVACY_T = 10121;
	public static final int TEX_MENU_BTN_ACCOUNTDEL = 10122;
	public static final int TEX_MENU_BTN_ACCOUNTDEL_N = 10123;
	public static final int TEX_MENU_BTN_ACCOUNTDEL_T = 10124;
	public static final int TEX_SYOKIKABTN = 10125;
	public static final int TEX_SYOKIKABTN_N = 10126;
	public static final int TEX_SYOKIKABTN_T = 10127;
	public static final int TEX_SYOKIKABTN_D = 10128;
	public static final int TEX_SYOKIKABTN_D2 = 10129;
	public static final int TEX_RULE_TENSUSENTAKU = 10130;
	/**
	 * The TENSUSENTAKU ids jump from 10130 to 10132, and 10131 is not assigned in this class.
	 */
	public static final int TEX_RULE_TENSUSENTAKU_PREV_N = 10132;
	public static final int TEX_RULE_TENSUSENTAKU_PREV_T = 10133;
	public static final int TEX_RULE_TENSUSENTAKU_NEXT_N = 10134;
	public static final int TEX_RULE_TENSUSENTAKU_NEXT_T = 10135;

	public static final int TEX_BTN1 = 10136;
	public static final int TEX_ARINASHI_ARI_N = 10137;
	public static final int TEX_ARINASHI_ARI_T = 10138;
	public static final int TEX_ARINASHI_NASHI_N = 10139;
	public static final int TEX_ARINASHI_NASHI_T = 10140;
	public static final int TEX_RULE_RENCHAN_WARYONOMI_N = 10141;
	public static final int TEX_RULE_RENCHAN_WARYONOMI_T = 10142;
	public static final int TEX_RULE_RENCHAN_WARYOTENPAI_N = 10143;
	public static final int TEX_RULE_RENCHAN_WARYOTENPAI_T = 10144;
	public static final int TEX_RULE_RENCHAN_NANBA_N = 10145;
	public static final int TEX_RULE_RENCHAN_NANBA_T = 10146;
	public static final int TEX_RULE_RON_ATAMA_N = 10147;
	public static final int TEX_RULE_RON_ATAMA_T = 10148;
	public static final int TEX_RULE_RON_DOUB_N = 10149;
	public static final int TEX_RULE_RON_DOUB_T = 10150;
	public static final int TEX_RULE_RON_TORI_N = 10151;
	public static final int TEX_RULE_RON_TORI_T = 10152;
	public static final int TEX_RULE_FONT = 10153;
	public static final int TEX_SYS_FONT1 = 10154;
	public static final int TEX_SYS_FONT2 = 10155;
	public static final int TEX_BTN2 = 10156;
	public static final int TEX_RULE_TAIKYOKU_TONNAN_N = 10157;
	public static final int TEX_RULE_TAIKYOKU_TONNAN_T = 10158;
	public static final int TEX_RULE_TAIKYOKU_TONPU_N = 10159;
	public static final int TEX_RULE_TAIKYOKU_TONPU_T = 10160;
	public static final int TEX_RULE_TAIKYOKU_1KYOKU_N = 10161;
	public static final int TEX_RULE_TAIKYOKU_1KYOKU_T = 10162;
	public static final int TEX_SOUND_ON_N = 10163;
	public static final int TEX_SOUND_ON_T = 10164;
	public static final int TEX_SOUND_OFF_N = 10165;
	public static final int TEX_SOUND_OFF_T = 10166;
	public static final int TEX_SYS_DISPMUKI_SEN_N = 10167;
	public static final int TEX_SYS_DISPMUKI_SEN_T = 10168;
	public static final int TEX_SYS_DISPMUKI_P_N = 10169;
	public static final int TEX_SYS_DISPMUKI_P_T = 10170;
	public static final int TEX_SYS_DISPMUKI_L_N = 10171;
	public static final int TEX_SYS_DISPMUKI_L_T = 10172;
	public static final int TEX_BTN4 = 10173;
	public static final int TEX_SYS_SUTEHAI_NOMAL_N = 10174;
	public static final int TEX_SYS_SUTEHAI_NOMAL_T = 10175;
	public static final int TEX_SYS_SUTEHAI_KOUSOKU_N = 10176;
	public static final int TEX_SYS_SUTEHAI_KOUSOKU_T = 10177;
	public static final int TEX_SYS_SUTEHAI_CHOUKOUSOKU_N = 10178;
	public static final int TEX_SYS_SUTEHAI_CHOUKOUSOKU_T = 10179;
	public static final int TEX_BTN3 = 10180;
	public static final int TEX_SYS_MOCHITE_LEFT_N = 10181;
	public static final int TEX_SYS_MOCHITE_LEFT_T = 10182;
	public static final int TEX_SYS_MOCHITE_RIGHT_N = 10183;
	public static final int TEX_SYS_MOCHITE_RIGHT_T = 10184;
	public static final int TEX_SYS_SENTAKUTYPE_DAP_N = 10185;
	public static final int TEX_SYS_SENTAKUTYPE_DAP_T = 10186;
	public static final int TEX_SYS_SENTAKUTYPE_TWO_N = 10187;
	public static final int TEX_SYS_SENTAKUTYPE_TWO_T = 10188;
	public static final int TEX_SOUND_VOL = 10189;
	public static final int TEX_SOUND_VOLCOLORBAR_N = 10190;
	public static final int TEX_SOUND_VOLCOLORBAR_T = 10191;
	public static final int TEX_SOUND_VOLTSUMAMI_N = 10192;
	public static final int TEX_SOUND_VOLTSUMAMI_T = 10193;
	public static final int TEX_SOUND_VOLBASE = 10194;
	public static final int TEX_SOUND_VOLBASE2 = 10195;
	public static final int TEX_CRE_STAFF = 10196;
	public static final int TEX_USERAUTH_REGIST = 10197;
	public static final int TEX_USERAUTH_REGIST_N = 10198;
	public static final int TEX_USERAUTH_REGIST_T = 10199;
	public static final int TEX_USERAUTH_TITLE = 10200;
	public static final int TEX_USERAUTH_DESCRIPTION = 10201;
	public static final int TEX_USERAUTH_MAIL = 10202;
	public static final int TEX_USERAUTH_PASS1 = 10203;
	public static final int TEX_USERAUTH_PASS2 = 10204;
	public static final int TEX_USERAUTH_TEXTFIELD = 10205;
	public static final int TEX_USERAUTH_TEXTMAIL = 10206;
	public static final int TEX_USERAUTH_TEXTPASS1 = 10207;
	public static final int TEX_USERAUTH_TEXTPASS2 = 10208;
	public static final int TEX_USERAUTH_HIKITSUGIID = 10209;
	public static final int TEX_USERAUTH_HIKITSUGIPASS = 10210;
	public static final int TEX_ACCOUNTDEL_MSG = 10211;

	public static final int TEXG_MENU_BASE_P = 10088;
	public static final int TEXG_MENU_BASE_L = 10089;
	public static final int TEXG_OPT_BASE_P = 10090;
	public static final int TEXG_OPT_BASE_L = 10091;
	/**
	 * Equals TEX_ACCOUNTDEL_MSG 10211, the highest texture id here. The ids in this class run from
	 * TEXG_MENU_BASE_P 10088 up to this value, so a new id above it needs this raised.
	 */
	public static final int TEXG_OPTION_LAST = 10211;

	private static final int ACCOUNTDEL_BTN_H = 64;
	private static final int ACCOUNTDEL_BTN_LX = 272;
	private static final int ACCOUNTDEL_BTN_LY = 80;
	/**
	 * Button X is centred: (480 - 256) / 2 = 112 in portrait and (800 - 256) / 2 = 272 for
	 * ACCOUNTDEL_BTN_LX.
	 */
	private static final int ACCOUNTDEL_BTN_PX = 112;
	private static final int ACCOUNTDEL_BTN_PY = 240;
	private static final int ACCOUNTDEL_BTN_W = 256;
	private static final int ACCOUNTDEL_MSG_H = 256;
	private static final int ACCOUNTDEL_MSG_LX = 144;
	private static final int ACCOUNTDEL_MSG_LY = 144;
	/**
	 * ACCOUNTDEL_MSG_W is 512, wider than the 480 portrait width. Centring it gives (480 - 512) /
	 * 2 = -16 in portrait and (800 - 512) / 2 = 144 in landscape, so the negative X is intended
	 * and the message overhangs both edges by 16.
	 */
	private static final int ACCOUNTDEL_MSG_PX = -16;
	private static final int ACCOUNTDEL_MSG_PY = 304;
	private static final int ACCOUNTDEL_MSG_W = 512;

	static final int BT_UMA = 0;
	static final int BT_KUIKAE = 1;
	static final int BT_2HAN = 2;
	static final int BT_ATOZUKE = 3;
	static final int BT_KUITAN = 4;
	static final int BT_1PATSU = 5;
	static final int BT_KIRIAGE = 6;
	static final int BT_URADORA = 7;
	static final int BT_KANDORA = 8;
	static final int BT_KANURA = 9;
	static final int BT_AKA = 10;
	static final int BT_DOBON = 11;
	static final int BT_AGARIYAME = 12;
	static final int BT_OPEN = 13;
	/**
	 * Count of BT_ entries 0..13. BT_ starts at BT_UMA, so BT_ numbers are offset from the
	 * matching RG_ numbers by one (BT_UMA 0, RG_UMA 1).
	 */
	static final int BT_DEF_LEN = 14;

	private static final int BTN_DEFRULE = 0;
	private static final int BTN_DEFSOUND = 1;
	private static final int BTN_DEFSYSTEM = 2;
	private static final int BTN_IMAGESEL = 3;
	private static final int BTN_DAIUCHISEL = 4;
	/**
	 * BTN_NUM, CHK_NUM and BAR_NUM are each one more than the last index in their group.
	 */
	private static final int BTN_NUM = 5;

	private static final int CHK_REACHSUTE = 0;
	private static final int CHK_NONAKI = 1;
	private static final int CHK_AGARIVIB = 2;
	private static final int CHK_NUM = 3;

	private static final int BAR_SEVOL = 0;
	private static final int BAR_NAKIVOL = 1;
	private static final int BAR_BGMVOL = 2;
	private static final int BAR_NUM = 3;

	private static final int URA_U = 0;
	private static final int URA_D = 1;
	private static final int URA_L = 2;
	private static final int URA_R = 3;
	/**
	 * -1 sits outside the 0..3 direction values used in m_uracmd.
	 */
	private static final int URA_NOT = -1;

	static final int X = 0;
	static final int Y = 0;

	private static final int RG_TAIKYOKU = 0;
	private static final int RG_UMA = 1;
	private static final int RG_RENCHAN = 2;
	private static final int RG_KUIKAE = 3;
	private static final int RG_2HANSHIBA = 4;
	private static final int RG_ATOZUKE = 5;
	private static final int RG_KUITAN = 6;
	private static final int RG_IPPATSU = 7;
	private static final int RG_KIRIAGE = 8;
	private static final int RG_URADORA = 9;
	private static final int RG_KANDORA = 10;
	private static final int RG_KANURA = 11;
	private static final int RG_AKAHAI = 12;
	private static final int RG_DOBON = 13;
	private static final int RG_AGARIYAME = 14;
	private static final int RG_OPREACH = 15;
	private static final int RG_RON = 16;
	private static final int RG_DEVICE = 17;
	private static final int RG_HAND = 18;
	private static final int RG_SUTEMODE = 19;
	private static final int RG_USERTYPE = 20;
	private static final int RG_VOICESEL = 21;
	/**
	 * Count of RG_ groups 0..21.
	 */
	private static final int RG_NUM = 22;

	private static final int LINLAY_TAIKYOKU = 0;
	private static final int LINLAY_GENTEN = 1;
	private static final int LINLAY_UMA = 2;
	private static final int LINLAY_RENCHAN = 3;
	private static final int LINLAY_KUIKAE = 4;
	private static final int LINLAY_2HANSHIBA = 5;
	private static final int LINLAY_ATOZUKE = 6;
	private static final int LINLAY_KUITAN = 7;
	private static final int LINLAY_IPPATSU = 8;
	private static final int LINLAY_KIRIAGE = 9;
	private static final int LINLAY_URADORA = 10;
	private static final int LINLAY_KANDORA = 11;
	private static final int LINLAY_KANURA = 12;
	private static final int LINLAY_AKAHAI = 13;
	private static final int LINLAY_DOBON = 14;
	private static final int LINLAY_AGARIYAME = 15;
	private static final int LINLAY_OPREACH = 16;
	private static final int LINLAY_RON = 17;
	private static final int LINLAY_DEF_RULE = 18;
	private static final int LINLAY_MUTE = 19;
	private static final int LINLAY_SE = 20;
	private static final int LINLAY_VOICE = 21;
	private static final int LINLAY_BGM = 22;
	private static final int LINLAY_DEF_SOUND = 23;
	private static final int LINLAY_GAMENMUKI = 24;
	private static final int LINLAY_MOCHITE = 25;
	private static final int LINLAY_SUTEMODE = 26;
	private static final int LINLAY_REACHAUTO = 27;
	private static final int LINLAY_NONAKI = 28;
	private static final int LINLAY_VIB = 29;
	private static final int LINLAY_USERTYPE = 30;
	private static final int LINLAY_DEF_SYS = 31;
	private static final int LINLAY_USERNAME = 32;
	private static final int LINLAY_USERIMAGE = 33;
	private static final int LINLAY_IMAGESEL = 34;
	private static final int LINLAY_VOICESEL = 35;
	private static final int LINLAY_DAIUCHINAME = 36;
	private static final int LINLAY_DAIUCHIIMAGESEL = 37;
	private static final int LINLAY_DAIUCHSEL = 38;
	/**
	 * Count of LINLAY_ rows 0..38. LINLAY_ has rows without an RG_ group (GENTEN, the DEF_ rows,
	 * volume rows and others), so LINLAY_ and RG_ numbers do not line up.
	 */
	private static final int LINLAY_NUM = 39;

	/**
	 * RDO_ indices run in one flat sequence, grouped by RG_ entry in the same order. Inserting a
	 * choice shifts every later index and RDO_NUM.
	 */
	private static final int RDO_TAIKYOKU_0 = 0;
	private static final int RDO_TAIKYOKU_1 = 1;
	private static final int RDO_TAIKYOKU_2 = 2;
	private static final int RDO_UMA_0 = 3;
	private static final int RDO_UMA_1 = 4;
	private static final int RDO_RENCHAN_0 = 5;
	private static final int RDO_RENCHAN_1 = 6;
	private static final int RDO_RENCHAN_2 = 7;
	private static final int RDO_KUIKAE_0 = 8;
	private static final int RDO_KUIKAE_1 = 9;
	private static final int RDO_2HANSHIBA_0 = 10;
	private static final int RDO_2HANSHIBA_1 = 11;
	private static final int RDO_ATOZUKE_0 = 12;
	private static final int RDO_ATOZUKE_1 = 13;
	private static final int RDO_KUITAN_0 = 14;
	private static final int RDO_KUITAN_1 = 15;
	private static final int RDO_IPPATSU_0 = 16;
	private static final int RDO_IPPATSU_1 = 17;
	private static final int RDO_KIRIAGE_0 = 18;
	private static final int RDO_KIRIAGE_1 = 19;
	private static final int RDO_URADORA_0 = 20;
	private static final int RDO_URADORA_1 = 21;
	private static final int RDO_KANDORA_0 = 22;
	private static final int RDO_KANDORA_1 = 23;
	private static final int RDO_KANURA_0 = 24;
	private static final int RDO_KANURA_1 = 25;
	private static final int RDO_AKAHAI_0 = 26;
	private static final int RDO_AKAHAI_1 = 27;
	private static final int RDO_DOBON_0 = 28;
	private static final int RDO_DOBON_1 = 29;
	private static final int RDO_AGARIYAME_0 = 30;
	private static final int RDO_AGARIYAME_1 = 31;
	private static final int RDO_OPREACH_0 = 32;
	private static final int RDO_OPREACH_1 = 33;
	private static final int RDO_RON_0 = 34;
	private static final int RDO_RON_1 = 35;
	private static final int RDO_RON_2 = 36;
	private static final int RDO_DEVICE_0 = 37;
	private static final int RDO_DEVICE_1 = 38;
	private static final int RDO_DEVICE_2 = 39;
	private static final int RDO_HAND_0 = 40;
	private static final int RDO_HAND_1 = 41;
	private static final int RDO_SUTEMODE_0 = 42;
	private static final int RDO_SUTEMODE_1 = 43;
	private static final int RDO_USERTYPE_0 = 44;
	private static final int RDO_USERTYPE_1 = 45;
	private static final int RDO_VOICESEL_0 = 46;
	private static final int RDO_VOICESEL_1 = 47;
	/**
	 * Count of RDO_ entries 0..47. It must be raised when a choice is added.
	 */
	private static final int RDO_NUM = 48;

	/**
	 * CCPH_INIT -1 precedes CCPH_MENU 0. The rest run consecutively to CCPH_END 19.
	 */
	protected static final int CCPH_INIT = -1;
	protected static final int CCPH_MENU = 0;
	protected static final int CCPH_RULE = 1;
	protected static final int CCPH_SOUND = 2;
	protected static final int CCPH_SYSTEM = 3;
	protected static final int CCPH_CREDIT = 4;
	protected static final int CCPH_OPT_NEWS = 5;
	protected static final int CCPH_OPT_HELP = 6;
	protected static final int CCPH_SUPPORT = 7;
	protected static final int CCPH_PRIVACY_LOADING = 8;
	protected static final int CCPH_PRIVACY_WEBVIEW = 9;
	protected static final int CCPH_PRIVACY_WEBVIEW_LOADING = 10;
	protected static final int CCPH_PRIVACY_WAIT = 11;
	protected static final int CCPH_KISHUHEN_PHASE = 12;
	protected static final int CCPH_ACCOUNTDEL = 13;
	protected static final int CCPH_ACCOUNTDEL_CONF = 14;
	protected static final int CCPH_ACCOUNTDEL_WAIT = 15;
	protected static final int CCPH_ACCOUNTDEL_END = 16;
	protected static final int CCPH_ACCOUNTDEL_END2 = 17;
	protected static final int CCPH_ACCOUNTDEL_ERR = 18;
	protected static final int CCPH_END = 19;
	/**
	 * DP and DL are 0 and 1.
	 */
	static final int DP = 0;
	static final int DL = 1;
	String[] items1;
	String[] items2;
	/**
	 * Position in m_uracmd, 0..15.
	 */
	private int m_uracmdidx = 0;
	// hidden command sequence of directions (URA_U / URA_D / URA_L / URA_R)
	private int[] m_uracmd = {
			//   0  1  2  3  4 5 6 7 8 9 a b c d e f 
			URA_U, URA_U, URA_D, URA_D, URA_L, URA_R, URA_L, URA_R, URA_U, URA_D, URA_L, URA_R, URA_D, URA_U, URA_R, URA_L,
	};

	boolean m_fAccountDeleted = false;
	public boolean m_fDirectPrivacyMode = false;
	public boolean m_changeUserType;

	int m_subphase = 0;
	int m_nextphase = -1;


	/**
	 * One flag per LOAD_ group, indexed 0..LOAD_NUM-1. Negative LOAD_ values cannot be stored
	 * here.
	 */
	boolean[] m_loaded = new boolean[LOAD_NUM];

}

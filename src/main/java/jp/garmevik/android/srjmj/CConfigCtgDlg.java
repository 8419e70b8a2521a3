package jp.garmevik.android.srjmj;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;

//設定ダイヤログ
public class CConfigCtgDlg extends MDSubPhase
{
	/**
	 * The phase_ values are -1 to 4. The sub-phase switch further down uses its own literals,
	 * which match the CCPH_ constants rather than these.
	 */
	public static final int phase_ctg = -1;
	public static final int phase_rule = 0;
	public static final int phase_sound = 1;
	public static final int phase_system = 2;
	public static final int phase_play = 3;
	public static final int phase_back = 4;
	/**
	 * Menu button textures come in groups of three (base, _N, _T). RegistMenu draws each button
	 * with its _N value; for example, 10096 is the rule button.
	 */
	public static final int TEX_MENU_BTN_RULE = 10095;
	public static final int TEX_MENU_BTN_RULE_N = 10096;
	public static final int TEX_MENU_BTN_RULE_T = 10097;
	public static final int TEX_MENU_BTN_SOUND = 10098;
	public static final int TEX_MENU_BTN_SOUND_N = 10099;
	public static final int TEX_MENU_BTN_SOUND_T = 10100;
	public static final int TEX_MENU_BTN_SYSTEM = 10101;
	public static final int TEX_MENU_BTN_SYSTEM_N = 10102;
	public static final int TEX_MENU_BTN_SYSTEM_T = 10103;

	/**
	 * CFG_BG_X and CFG_BG_Y are both 0. That is the top-left where every panel background is
	 * registered.
	 */
	private static final int CFG_BG_X = 0;
	private static final int CFG_BG_Y = 0;

	/**
	 * These are the background sizes used for the rule, system, credit and account-deletion
	 * panels: 480x804 on layout 0 and 800x804 on layout 1. The rule and system panels stack two
	 * such backgrounds, at y 0 and y 804, so they can scroll.
	 */
	static final int OPTBG_PW = 480;
	static final int OPTBG_PH = 804;
	static final int OPTBG_LW = 800;
	static final int OPTBG_LH = 804;

	/**
	 * MENUBTN_W and MENUBTN_H (250x60) are the size RegistMenu passes for every category button.
	 * BTN_W and BTN_H (102x62) are the size of every option button on the rule and system panels.
	 */
	static final int MENUBTN_W = 250;
	static final int MENUBTN_H = 60;
	static final int SYSBTN_LX = 160;
	static final int SYSBTN_LY = 0;
	static final int SYSBTN_PX = 170;
	static final int SYSBTN_PY = 0;
	static final int BTN_W = 102;
	static final int BTN_H = 62;

	/**
	 * PREV_NEXTBTN is the 42x42 arrow size used for the starting-points stepper in RegistRule.
	 * RULE_FONT and SYS_FONT are the label-sheet sizes (128x2048 and 256x512) registered at x 10
	 * on those panels.
	 */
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

	/**
	 * These equal literals used further down: 7 is the tap-versus-scroll threshold in isScrole,
	 * -820 is the lowest rule offset in MoveRuleLimiter, and -80 is the lowest system offset in
	 * MoveSysLimiter. 64 is the rest offset that initRuleScroll and MoveRuleLimiter apply when the
	 * dialog was not opened from phase 14.
	 */
	static final int SCROLE_RENGE = 7;
	static final int MOVELIMITRULE_Y = -820;
	static final int MOVELIMITSYS_Y = -80;
	static final int MOVE_OFFSET_Y = 64;

	/**
	 * MENU sizes are the two screen layouts, 480x800 and 800x480, that every pair of sprites is
	 * laid out for.
	 */
	static final int MENU_PW = 480;
	static final int MENU_PH = 800;
	static final int MENU_LW = 800;
	static final int MENU_LH = 480;
	//スタッフロール,
	//くれじっとボタン
	static final int STAFF_PW = 480;
	/**
	 * STAFF_PH is 2048, the height of the staff-roll texture. CreditScroll moves this image up
	 * until its top passes -1948.
	 */
	static final int STAFF_PH = 2048;
	static final int STAFF_PX = 0;
	static final int STAFF_PY = 820;
	static final int STAFF_LW = 480;
	static final int STAFF_LH = 2048;
	/**
	 * (800 - 480) / 2 = 160 centres the 480-wide staff roll on the 800-wide layout. RegistCredit
	 * uses that x for the layout-1 copy.
	 */
	static final int STAFF_LX = (MENU_LW - STAFF_LW) / 2;
	static final int STAFF_LY = 500;
	static final int LICENSE_W = 480;
	static final int LICENSE_H = 512;
	static final int LICENSE_PX = 0;
	static final int LICENSE_PY = 820;
	/**
	 * (800 - 480) / 2 = 160, the same centring as the staff roll.
	 */
	static final int LICENSE_LX = (MENU_LW - LICENSE_W) / 2;
	static final int LICENSE_LY = 500;
	static final int CREBTN_PX = 220;
	static final int CREBTN_PY = 10;
	static final int CREBTN_LX = 540;
	static final int CREBTN_LY = 10;
	/**
	 * These match the per-frame steps in CreditScroll. Layout 0 drops 4 pixels a frame and layout
	 * 1 drops 3.
	 */
	static final int L_SPEED = -3;
	static final int P_SPEED = -4;
	/**
	 * LOAD_ values are the page indexes passed to LoadImage, RegistImage and FreeImage. LOAD_NUM
	 * (6) is the size of m_loaded and m_Registed; LOAD_USERAUTH (-1) is not a valid index into
	 * them.
	 */
	public static final int LOAD_USERAUTH = -1;
	public static final int LOAD_COMMON = 0;
	public static final int LOAD_RULE = 1;
	public static final int LOAD_SOUND = 2;
	public static final int LOAD_SYSTEM = 3;
	public static final int LOAD_CREDIT = 4;
	/**
	 * SC_ values 0 to 3 name the four steps of m_Scrollphase that CreditScroll walks through.
	 */
	static final int SC_INIT = 0;
	static final int SC_STAFFSTART = 1;
	static final int SC_STAFFEND = 2;
	static final int SC_END = 3;
	public static final int LOAD_NUM = 6;
	public static final int LOAD_ACCOUNTDEL = 5;
	public static final int TEXG_SOUND_BASE_P = 10092;
	public static final int TEXG_SOUND_BASE_L = 10093;
	public static final int TEX_RULE_DISABLE = 10094;
	/**
	 * The slider knob travels from x 75 to 451 on layout 0 and from 160 to 536 on layout 1. That
	 * is 376 pixels each, so the far right end gives a volume of 376/400 = 0.94, not 1.0.
	 */
	static final int VOL_MIN_RENG_PX = 75;
	static final int VOL_MAX_RENG_PX = 451;
	static final int VOL_MIN_RENG_LX = 160;
	static final int VOL_MAX_RENG_LX = 536;
	/**
	 * The volume base images are 400x40. They sit at x 75 (layout 0) and x 160 (layout 1), the
	 * same left edges as the knob ranges.
	 */
	static final int SOUND_VOLBASE_W = 400;
	static final int SOUND_VOLBASE_H = 40;
	static final int SOUND_VOLBASE_PX = 75;
	static final int SOUND_VOLBASE_PY = 150;
	static final int SOUND_VOLBASE_LX = 160;
	static final int SOUND_VOLBASE_LY = 98;

	/**
	 * The colour bar is 20 pixels wide. The setXVol methods scale it by distance/20 so it
	 * stretches from the left edge to the knob.
	 */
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
	public static final int TEX_RULE_TENSUSENTAKU_PREV_N = 10132;
	public static final int TEX_RULE_TENSUSENTAKU_PREV_T = 10133;
	public static final int TEX_RULE_TENSUSENTAKU_NEXT_N = 10134;
	public static final int TEX_RULE_TENSUSENTAKU_NEXT_T = 10135;

	/**
	 * The _N and _T pairs are the unselected and selected textures of each option button. The set
	 * methods give the chosen button its _T value and give every other button in its group the _N
	 * value.
	 */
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

	/**
	 * TEXG_ values are the panel background textures. 10088 and 10089 are the menu backgrounds;
	 * 10090 and 10091 are the shared option backgrounds used by the rule, system, credit and
	 * account-deletion panels.
	 */
	public static final int TEXG_MENU_BASE_P = 10088;
	public static final int TEXG_MENU_BASE_L = 10089;
	public static final int TEXG_OPT_BASE_P = 10090;
	public static final int TEXG_OPT_BASE_L = 10091;
	public static final int TEXG_OPTION_LAST = 10211;

	private static final int ACCOUNTDEL_BTN_H = 64;
	private static final int ACCOUNTDEL_BTN_LX = 272;
	private static final int ACCOUNTDEL_BTN_LY = 80;
	private static final int ACCOUNTDEL_BTN_PX = 112;
	private static final int ACCOUNTDEL_BTN_PY = 240;
	private static final int ACCOUNTDEL_BTN_W = 256;
	private static final int ACCOUNTDEL_MSG_H = 256;
	private static final int ACCOUNTDEL_MSG_LX = 144;
	private static final int ACCOUNTDEL_MSG_LY = 144;
	private static final int ACCOUNTDEL_MSG_PX = -16;
	private static final int ACCOUNTDEL_MSG_PY = 304;
	private static final int ACCOUNTDEL_MSG_W = 512;

	/**
	 * BT_ values 0 to 13 follow the same row order as the 14 toggle rows that initRuleDef and
	 * setRuleDef handle, from rule_uma to rule_open_reach. BT_DEF_LEN is that row count.
	 */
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
	static final int BT_DEF_LEN = 14;

	private static final int BTN_DEFRULE = 0;
	private static final int BTN_DEFSOUND = 1;
	private static final int BTN_DEFSYSTEM = 2;
	private static final int BTN_IMAGESEL = 3;
	private static final int BTN_DAIUCHISEL = 4;
	private static final int BTN_NUM = 5;

	private static final int CHK_REACHSUTE = 0;
	private static final int CHK_NONAKI = 1;
	private static final int CHK_AGARIVIB = 2;
	private static final int CHK_NUM = 3;

	private static final int BAR_SEVOL = 0;
	private static final int BAR_NAKIVOL = 1;
	private static final int BAR_BGMVOL = 2;
	private static final int BAR_NUM = 3;

	/**
	 * onFling turns a swipe into the same numbers (0 up, 1 down, 2 left, 3 right) and compares
	 * them with the entries of m_uracmd.
	 */
	private static final int URA_U = 0;
	private static final int URA_D = 1;
	private static final int URA_L = 2;
	private static final int URA_R = 3;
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
	private static final int LINLAY_NUM = 39;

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
	private static final int RDO_NUM = 48;

	/**
	 * These match the literals that onMainOptionPhase switches on: 0 menu, 1 rules, 2 sound, 3
	 * system, 4 credits, 5 and 6 notices, 7 support, 8 to 11 the privacy-policy steps, 12
	 * kishuhen, 13 to 18 the account-deletion steps and 19 the exit step.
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
	static final int DP = 0;
	static final int DL = 1;
	String[] items1;
	String[] items2;
	/** おまけコマンドを検知するためのスワイプ方向の位置 */
	private int m_uracmdidx = 0;
	// hidden command sequence of directions (URA_U / URA_D / URA_L / URA_R)
	/** おまけコマンド(0:上,1:下,2:左,3:右) */
	private int[] m_uracmd = {
			//   0  1  2  3  4 5 6 7 8 9 a b c d e f 
			URA_U, URA_U, URA_D, URA_D, URA_L, URA_R, URA_L, URA_R, URA_U, URA_D, URA_L, URA_R, URA_D, URA_U, URA_R, URA_L,
	};

	/**
	 * Set only after the deletion API returns "1". Read through isAccountDeleted.
	 */
	boolean m_fAccountDeleted = false;
	/**
	 * When true, the entry step jumps straight to the privacy-policy steps. Step 11 then exits the
	 * dialog through step 19 instead of returning to the menu, and clears this flag.
	 */
	public boolean m_fDirectPrivacyMode = false;
	public boolean m_changeUserType;




	/** 各ページごとの読み込みフラグ */
	boolean[] m_loaded = new boolean[6];


	/**
	 * A second loading display, created in the constructor and destroyed in onDestroy alongside
	 * m_GSubLoadingDisp.
	 */
	public GSubLoadingDisp m_GSubLoadingDispComm;

	/**
	 * Drag flags for the three sound sliders. OnTouchOpt sets at most one of them, OnTouchMoveOpt
	 * moves that slider without saving, and OnTouchUpOpt saves the final value and clears all
	 * three.
	 */
	private boolean m_NakiVolMove = false;
	private boolean m_BgmVolMove = false;


	private boolean m_SysScrole = false;

	/**
	 * Each image-ID array holds one sprite per layout: [0] for layer 1 and [1] for layer 2. The
	 * value is -1 while not registered; initImageIdx sets that.
	 */
	int[] m_rule1 = new int[2];//ルール設定①
	int[] m_rule2 = new int[2];
	int[] m_ruleDisable = new int[2];
	int[] m_sound = new int[2];

	int[] m_system2 = new int[2];


	int[] m_RuleFont = new int[2];
	int[] m_taikyokuTonnan = new int[2];
	int[] m_taikyokuTonpu = new int[2];
	int[] m_taikyoku1kyoku = new int[2];
	int[] m_HaikyuuGentenPrev = new int[2];
	int[] m_HaikyuuGentenNext = new int[2];
	int[] m_rechanWaryonomi = new int[2];
	int[] m_rechanWaryotenpai = new int[2];
	int[] m_rechanWaryonanba = new int[2];
	int[] m_RonAtama = new int[2];
	int[] m_RonDoub = new int[2];
	int[] m_RonTori = new int[2];
	/**
	 * Indexed [layout][row]. RegistRule fills 14 rows per layout, so each inner array must hold at
	 * least 14 entries.
	 */
	// 現在のルールに該当する番号のボタンを表示
	int[][] m_defOnBtn = new int[2][14];//ルールのオンボタン
	int[][] m_defOffBtn = new int[2][14];//ルールのオフボタン
	int[] m_HaikyuuGenten = new int[2];
	/** 音楽・効果音設定画面　ミュート解除ボタン 画像ID*/
	int[] m_SoundMuteBtnON = new int[2];  // ミュートボタンON
	/** 音楽・効果音設定画面　ミュートボタン 画像ID*/
	int[] m_SoundMuteBtnOFF = new int[2];  // ミュートボタンOFF
	/** 音楽・効果音設定画面　効果音音量バー 画像ID*/
	int[] m_SoundVolBaseKouka = new int[2];
	/** 音楽・効果音設定画面　鳴き音音量バー 画像ID*/
	int[] m_SoundVolBaseNaki = new int[2];
	/** 音楽・効果音設定画面　BGM音量バー 画像ID*/
	int[] m_SoundVolBaseBgm = new int[2];
	int[] m_SoundVolBaseKouka2 = new int[2];
	int[] m_SoundVolBaseNaki2 = new int[2];
	int[] m_SoundVolBaseBgm2 = new int[2];
	/** 音楽・効果音設定画面　効果音音量スライド部分 つまみ 画像ID*/
	int[] m_SoundVolTsumamiKouka = new int[2];
	/** 音楽・効果音設定画面　鳴き声音量スライド部分 つまみ 画像ID*/
	int[] m_SoundVolTsumamiNaki = new int[2];
	/** 音楽・効果音設定画面　ＢＧＭ音量スライド部分 つまみ 画像ID*/
	int[] m_SoundVolTsumamiBgm = new int[2];
	/** 音楽・効果音設定画面　効果音音量の色つきのバー 画像ID*/
	int[] m_SoundVolColorBarOnKouka = new int[2];
	/** 音楽・効果音設定画面　鳴き声音量の色つきのバー 画像ID*/
	int[] m_SoundVolColorBarOnNaki = new int[2];
	/** 音楽・効果音設定画面　ＢＧＭ音量の色つきのバー 画像ID*/
	int[] m_SoundVolColorBarOnBgm = new int[2];
	int[] m_SysFont = new int[2];
	int[] m_SysFont2 = new int[2];
	int[] m_SysDispMukiBtnS = new int[2];   // システム設定・画面の向きボタン
	int[] m_SysDispMukiBtnP = new int[2];  // システム設定・画面の向きボタン
	int[] m_SysDispMukiBtnL = new int[2];
	int[] m_SysKousokuMode0 = new int[2];
	int[] m_SysKousokuMode1 = new int[2];
	int[] m_SysKousokuMode2 = new int[2];
	int[] m_SysMochiteBtnL = new int[2];	//ID:10181
	int[] m_SysMochiteBtnR = new int[2];	//ID:10184
	int[] m_SysSentakuBtnDA = new int[2];	//ID:10185
	int[] m_SysSentakuBtnTWO = new int[2];	//ID:10188
	int[] m_SysReachAutoBtnAri = new int[2];	//ID:10137
	int[] m_SysReachAutoBtnNashi = new int[2];	//ID:10140
	int[] m_SysNakiBtnAri = new int[2];	//ID:10137
	int[] m_SysNakiBtnNashi = new int[2];	//ID:10140
	int[] m_SysSindouBtnAri = new int[2];	//ID:10137
	int[] m_SysSindouBtnNashi = new int[2];	//ID:10140
	int[] m_SysMachipaiBtnAri = new int[2];	//ID:10137
	int[] m_SysMachipaiBtnNashi = new int[2];	//ID:10140
	/** ｽｸﾛｰﾙするスタッフ */
	int[] m_Crestaff = new int[2];

	/** ｽｸﾛｰﾙフェーズ */
	private int m_Scrollphase = 0;
	int m_count = 0;
	/** アカウント削除ボタン*/
	/** アカウント削除ボタン */
	int[] m_accountDelBtn = new int[2];
	/** アカウント削除メッセージ */
	int[] m_accountDelMsg = new int[2];


	/**
	 * Each 2x4 mask array is handed to RegistImageMask at the end of its panel's registration.
	 */
	private int[][] m_RuleMask = new int[2][4];
	private int[][] m_SysMask = new int[2][4];
	/** クレジット用マスク */
	private int[][] m_CreMask = new int[2][4];

	/**
	 * Six starting-point choices in steps of 1000. The rule store keeps value/100, so rule_genten
	 * runs from 250 to 300.
	 */
	final int[] m_Genten ={25000,26000,27000,28000,29000,30000};
	
	/**
	 * Index into m_Genten. setHaikyuGenten re-derives it from the stored rule_genten on every
	 * call. RegistRule uses whatever it holds at that moment, 0 on a new object, for the number
	 * sprite's first value.
	 */
	int m_GentenIdx = 0;

	/**
	 * Set when the menu opens while the shortcut menu is showing. Leaving to phase 14 then turns
	 * the shortcut images back on and clears the flag.
	 */
	private boolean m_fromSCMenu = false;

	/**
	 * Last orientation seen by the system sub-phase, refreshed each frame from isLandscape.
	 */
	private boolean m_Landscape = false;

	/**
	 * Set true on entry and on every menu frame, and cleared after the rules panel shows its
	 * scroll toast. As a result the toast appears once per visit to the rules panel.
	 */
	boolean m_bToast = false;
	/**
	 * Set true on the UI thread once the privacy web view has been shown. Step 10 waits for it to
	 * be true and step 11 waits for it to be false again; this class never sets it false.
	 */
	boolean m_bShowWebview = false;
	int i = 0;

	public CConfigCtgDlg(Srjmj mContext)
	{
		// The super constructor runs before the body, and all field initializers (including
		// m_subphase = 0) run first, so the assignments below override them.
		super(mContext);

		// -1 makes the first onMainOptionPhase call run the entry step. m_prevPhase -1 matches no
		// phase that is tested until createConfig stores the real one.
		m_subphase = -1;
		m_prevPhase = -1;

		// Both flag arrays have 6 entries, one per page index 0 to 5.
		for(int i=0; i<6; i++)
		{
			m_loaded[i] = false;
			m_Registed[i] = false;
		}

		// Marks image IDs as unregistered before any page is registered, so the -1 guards in
		// showMenu and the onConfigChange methods skip them.
		initImageIdx();

		// Both loading displays are built from the main phase's game object, so that object must
		// already exist when this dialog is constructed.
		m_GSubLoadingDisp = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
		m_GSubLoadingDispComm = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
	}

	/**
	 * Sets the listed image-ID arrays to -1, the "not registered" marker that the guarded show,
	 * hide and move calls test. Teardown calls it again after freeing, so stale IDs from the old
	 * registration are never reused. The account-deletion arrays are not in this list.
	 */
	private void initImageIdx()
	{
		for(int i=0; i<2; i++)
		{
			m_menu[i] = -1;
			m_rule1[i] = -1;	
			m_rule2[i] = -1;	
			m_ruleDisable[i] = -1;
			m_sound[i] = -1;
			m_system1[i] = -1;
			m_system2[i] = -1;
			m_credit[i] = -1;
			m_menuBtnRule[i] = -1;
			m_menuBtnSound[i] = -1;
			m_menuBtnSystem[i] = -1;
			m_menuBtnCredit[i] = -1;
			m_menuBtnNews[i] = -1;
			m_menuBtnSupport[i] = -1;
			m_menuBtnPrivacyPolicy[i] = -1;
			m_menuBtnBack[i] = -1;
			m_menuBtnUserAuth[i] = -1;
			m_menuBtnAccountDel[i] = -1;
			m_syokikaBtnRule[i] = -1;
			m_syokikaBtnSystem[i] = -1;
			m_syokikaBtnSound[i] = -1;
			m_backBtnRule[i] = -1;
			m_backBtnSystem[i] = -1;
			m_backBtnSound[i] = -1;
			m_RuleFont[i] = -1;
			m_taikyokuTonnan[i] = -1;
			m_taikyokuTonpu[i] = -1;
			m_taikyoku1kyoku[i] = -1;
			m_HaikyuuGentenPrev[i] = -1;
			m_HaikyuuGentenNext[i] = -1;
			m_rechanWaryonomi[i] = -1;
			m_rechanWaryotenpai[i] = -1;
			m_rechanWaryonanba[i] = -1;
			m_RonAtama[i] = -1;
			m_RonDoub[i] = -1;
			m_RonTori[i] = -1;
			// Resets all 14 toggle rows of both layouts, the full size of m_defOnBtn and
			// m_defOffBtn.
			for(int j=0; j<14; j++)
			{
				m_defOnBtn[i][j] = -1;
				m_defOffBtn[i][j] = -1;
			}
			m_HaikyuuGenten[i] = -1;
			m_SoundMuteBtnON[i] = -1;
			m_SoundMuteBtnOFF[i] = -1;
			m_SoundVolBaseKouka[i] = -1;
			m_SoundVolBaseNaki[i] = -1;
			m_SoundVolBaseBgm[i] = -1;
			m_SoundVolBaseKouka2[i] = -1;
			m_SoundVolBaseNaki2[i] = -1;
			m_SoundVolBaseBgm2[i] = -1;
			m_SoundVolTsumamiKouka[i] = -1;
			m_SoundVolTsumamiNaki[i] = -1;
			m_SoundVolTsumamiBgm[i] = -1;
			m_SoundVolColorBarOnKouka[i] = -1;
			m_SoundVolColorBarOnNaki[i] = -1;
			m_SoundVolColorBarOnBgm[i] = -1;
			m_SysFont[i] = -1;
			m_SysFont2[i] = -1;
			m_SysDispMukiBtnS[i] = -1;
			m_SysDispMukiBtnP[i] = -1;
			m_SysDispMukiBtnL[i] = -1;
			m_SysKousokuMode0[i] = -1;
			m_SysKousokuMode1[i] = -1;
			m_SysKousokuMode2[i] = -1;
			m_SysMochiteBtnL[i] = -1;
			m_SysMochiteBtnR[i] = -1;
			m_SysSentakuBtnDA[i] = -1;
			m_SysSentakuBtnTWO[i] = -1;
			m_SysReachAutoBtnAri[i] = -1;
			m_SysReachAutoBtnNashi[i] = -1;
			m_SysNakiBtnAri[i] = -1;
			m_SysNakiBtnNashi[i] = -1;
			m_SysSindouBtnAri[i] = -1;
			m_SysSindouBtnNashi[i] = -1;
			m_SysMachipaiBtnAri[i] = -1;
			m_SysMachipaiBtnNashi[i] = -1;
			m_Crestaff[i] = -1;
		}
	}

	/**
	 * Restores the stored rule values and both setting groups to defaults. Elsewhere in this
	 * class, group 0 is reset by the sound panel's init button and group 1 by the system panel's.
	 */
	void initSettingData() // データの初期化
	{
		m_Mj.m_MJRule.defSetting();
		m_Mj.m_MJSetting.defSetting(0);
		m_Mj.m_MJSetting.defSetting(1);
	}

	/**
	 * Runs one frame of the settings flow and returns true only on the frame the dialog closes.
	 * That happens at step 17 after an account deletion or at step 19 on a normal exit; every
	 * other frame returns false.
	 */
	public boolean onMainOptionPhase(){
		switch (m_subphase) {
		case -1:
			// The entry step hides the game's own sprites and loads the menu page, because every
			// path through the dialog starts from the menu images.
			m_Mj.m_MainPhase.m_GameMain.setGameImageHide(true);

			LoadRegistImage(0);
			m_bToast = true;
			// m_nextphase is -1 unless createConfig asked to open the rules (1), sound (2) or
			// system (3) panel directly, in which case the menu is skipped.
			if(m_nextphase == -1) {
				if(m_fDirectPrivacyMode){
					m_subphase = 8;
				}
				else {
					m_subphase = 0;
					if (m_Mj.m_AdManager.isActAd()) {
						m_Mj.m_MainPhase.resetAdDir();
					}
				}
			}
			else {
				m_subphase = m_nextphase;
			}
			m_changeUserType = false;
			break;

		case 0:

			// Runs on every frame the menu is visible, not once. The steps below therefore keep
			// resetting panel state while the user sits on the menu.
			m_bToast = true;
			// Rewinding the rule panel and the staff roll here means that each later visit to
			// those panels starts at the top. The checks skip pages that were never loaded or
			// registered.
			if (m_loaded[1] && m_Registed[1]) {
				initRuleScroll();
			}

			if (m_loaded[4] && m_Registed[4]) {
				initSetCreditScroll();
			}

			if (m_loaded[3]) {
				if (m_Registed[3]) {
				}
			}

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			// Opening from the shortcut menu hides its images and remembers that, so backBtnProc
			// and OnKeyEvent can restore them on the way back to phase 14.
			if(m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.IsSCMenuShow()) {
				m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(false);
				m_fromSCMenu = true;
			}

			showMenu(true);
			break;

		case 1:

			// LoadRegistImage is safe to call every frame: both halves check their page flags and
			// only work the first time.
			LoadRegistImage(1);
			boolean fReset = false;

			// When the dialog was opened from phase 14, showRule(true) shows the dimming overlay
			// and the alternative init-button texture. OnTouchUpOpt also refuses rule edits in
			// that case.
			if(m_prevPhase == 14) {
				fReset = true;
			}

			m_Mj.m_AdManager.ChangeBottomLeftAd();


			showRule(fReset);

			// Shows the "scroll available" toast only on the first rules frame after the menu or
			// entry step has raised m_bToast.
			if(m_bToast) {
				m_bToast = false;
				m_Mj.showToastShortCenter("スクロール可能です");
			}
			break;

		case 2:

			LoadRegistImage(2);

			// The sound panel positions the ad with its own offset helper and shows it. The other
			// panels only call ChangeBottomLeftAd.
			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
			m_Mj.m_AdManager.showAd();

			// initMute re-applies the stored BGM volume on every frame. Skipping it while the BGM
			// knob is being dragged keeps the live volume set by setBgmVol from being overwritten
			// on each frame of the drag.
			if (!m_BgmVolMove) {
				initMute(true);
			}
			showSound();

			break;

		case 3:

			LoadRegistImage(3);

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			// Only records the current orientation. showSystem is called every frame whatever it
			// is.
			if(m_Mj.isLandscape()!=m_Landscape) {
				m_Landscape = m_Mj.isLandscape();
			}
			showSystem();

			if(m_Mj.isLandscape()) {
				if(m_bToast) {
					m_bToast = false;
				}
			}

			break;

		case 4:
			LoadRegistImage(4);

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			showCredit();
			// CreditScroll returns true once, after the whole staff roll has passed (about 821
			// frames). The credits are then hidden and control returns to the menu.
			if (CreditScroll()) {
				hideCredit();
				m_subphase = 0;
			}
			break;

		// Steps 5 and 6 share the notice object; they differ only in which step OnKeyEvent and
		// onOptionsItemSelected see.
		case 5:

		case 6:
			if (m_Mj.m_MainPhase.m_NoticePhase.onMain()) {
				m_subphase = 0;
			}
			break;

		case 7: // SUPPORT
			// When support finishes, its own sub-phase is reset to 0 as well, so the next visit
			// starts it from the beginning.
			if (m_Mj.m_MainPhase.m_SupportPhase.onMain()) {
				m_subphase = 0;
				((SupportPhase)m_Mj.m_MainPhase.m_SupportPhase).m_subphase = 0;
			}
			break;
		case 8: // Privacy Policy
		{
			// Step 8 builds the loading page on the UI thread and moves on without waiting. Step 9
			// does the waiting.
			m_Mj.m_PrivacyPolicy.CreateLoadingPageOnUiThread();
			m_subphase = 9;
			break;
		}

		case 9:// Wait LoadingView Open

			// m_bOnUiThread turns true once the loading view exists. Until then this step returns
			// every frame.
			if (m_Mj.m_PrivacyPolicy.m_bOnUiThread == false) //Wait Create LoadingView
				break;

			// Android views may only be touched on the UI thread, so showing the web view is
			// posted there. m_bShowWebview turns true only after that runnable has run.
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_Mj.m_PrivacyPolicy.showPrivacyPolicyWebView();
					m_bShowWebview = true;
				}
			});
			m_subphase = 10;
			break;

		case 10: // Wait Open PrivacyPolicy

			// Both conditions must hold: the page has finished loading, and the posted show call
			// has run. Only then is the loading view swapped for the web view.
			if (m_Mj.m_PrivacyPolicy.m_bWebLoadingWait == false || m_bShowWebview == false)
				break;

			m_Mj.m_PrivacyPolicy.hideLoadingView();
			m_Mj.m_PrivacyPolicy.switchWebViewOnUiThread(true);
			m_subphase = 11;
			break;

		case 11: // Set Webview visible

			// Waits until m_bShowWebview goes false again, which this class does not do itself.
			// The next step depends on how the dialog was entered.
			if (m_bShowWebview == true)
				break;

			if (m_fDirectPrivacyMode) {
				m_fDirectPrivacyMode = false;
				m_subphase = 19;
			}
			else {
				m_subphase = 0;
			}
			break;

		case 12:
			// The kishuhen object runs the step until its onMain reports done; the dialog then
			// returns to the menu.
			if (m_Mj.m_Kishuhenkou.onMain()) {
				m_subphase = 0;
			}
			break;

		case 13: // アカウント削除
			// Page 5 is loaded and registered on first entry only. showAccountDel keeps the screen
			// visible on every frame of this step.
			LoadRegistImage(5);
			m_Mj.m_AdManager.ChangeBottomLeftAd();
			showAccountDel();
			// OnTouchUpOpt sets m_nextphase to 14 when the delete button is tapped. Resetting it
			// to -1 here makes the tap trigger the confirmation only once.
			if (m_nextphase == 14) {
				m_nextphase = -1;
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

				// If the device is offline, an alert is shown and the step stays at 13, so the
				// user can retry.
				if(!MDApp.isConnected(m_Mj)) {
					m_Mj.showNotConnectAlart();
					break;
				}

				// Button 1 of this dialog is the "delete" choice that step 14 checks for; -1 is
				// passed as the third argument.
				m_Mj.createCommonAlertDlg("",
						"本当にアカウントを削除しますか？\n\nプレイデータが全て削除され\n元に戻せなくなります",
						-1,
						"削除",
						"キャンセル");

				m_subphase = 14;
			}
			break;
		case 14: // アカウント削除

			// Polls every frame until the confirmation dialog closes.
			if (m_Mj.isShowCommonAlertDlg())
				break;

			if (m_Mj.getClickBtnCommonAlertDlg() == 1) {

				// Connectivity is checked again because time may have passed while the dialog was
				// open. Going offline returns to step 13 without calling the API.
				if(!MDApp.isConnected(m_Mj)) {
					m_Mj.showNotConnectAlart();
					m_subphase = 13;
					break;
				}

				m_Mj.postAccountDelApi();
				m_subphase = 15;
			}
			else {
				m_subphase = 13;
			}
			break;

		case 15: // アカウント削除
			// Polls every frame until the API call has finished.
			if (m_Mj.m_CApi.isFinished() == false)
				break;

			if (m_Mj.m_CApi.isError() == true) {
				m_Mj.createCommonAlertDlg("",
						"アカウントの削除に失敗しました。\n\nしばらく待ってから再度実行してください",
						-1,
						"OK",
						"");

				m_subphase = 18;
			}
			else
			{
				// Only the exact string "1" counts as success. Any other reply gets the same
				// failure dialog as a transport error and leads to step 18.
				String resultStr = m_Mj.m_CApi.getResultStr();
				//成功すると'1'を返却する
				String tmpResult = "1";
				if(resultStr.equals(tmpResult))
				{
					m_Mj.clearDataForAccountDel();

					m_fAccountDeleted = true;
					m_Mj.createCommonAlertDlg("",
							"アカウントを削除しました",
							-1,
							"OK",
							"");

					m_subphase = 16;
				}
				else {
					m_Mj.createCommonAlertDlg("",
							"アカウントの削除に失敗しました。\n\nしばらく待ってから再度実行してください",
							-1,
							"OK",
							"");

					m_subphase = 18;
				}
			}

			// Runs after both success and failure, so every finished call is terminated before the
			// next step.
			m_Mj.m_CApi.terminate();
			break;
		case 16:

			if (m_Mj.isShowCommonAlertDlg())
				break;

			// Starts the fade only after the "deleted" dialog has been dismissed. Step 17 waits
			// for that fade to end.
			m_Mj.FadeStart(2);

			m_subphase = 17;
			break;

		case 17:

			if (m_Mj.isFade())
				break;
			
			// Full teardown in this order: hide sprites, clear them, drop registration flags, free
			// all textures (including the rule page), then reset IDs to -1. The next entry
			// therefore reloads and re-registers everything.
			m_subphase = -1;
			hideAll();
			ClearAll();
			UnregistAll();
			FreeImageAll(false);
			initImageIdx();

			// After a deletion the dialog does not go back to where it was opened from; the main
			// phase is sent to the main menu.
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU; 
			return true;

		case 18:

			if (m_Mj.isShowCommonAlertDlg())
				break;

			// After the failure dialog closes, the account-deletion screen is shown again, so the
			// user can retry.
			m_subphase = 13;
			break;

		case 19: //config exit
		{
			// Reset to -1 so the next opening of the dialog starts at the entry step.
			m_subphase = -1;
			hideAll();
			m_Mj.m_MainPhase.m_GameMain.setGameImageHide(false);

			if(m_prevPhase == 14) { // GameMain
				// From phase 14, only the textures are freed, and page 1 (rules) is kept loaded.
				// Registration flags and image IDs survive, so the next entry reloads textures
				// through LoadImage but skips RegistImage.
				FreeImageAll(true);
			}
			else { // Opening
				// From anywhere else, the same full teardown as step 17 runs.
				ClearAll();
				UnregistAll();
				FreeImageAll(false);
				initImageIdx();
			}
			return true;
		}


		default:
			break;
		}
		return false;
	}

	/**
	 * Handles a back request. It ignores the entry step; from the menu it moves to the exit step
	 * (19); from a panel (1 to 4) or the account-deletion screen (13) it hides everything and
	 * returns to the menu. The privacy, notice, support and kishuhen steps are not handled here.
	 */
	void backBtnProc() {

		if (m_subphase == -1) {
			return;
		}
		else if (m_subphase == 0) {
			m_subphase = 19;
			// Going back to phase 14 restores the shortcut images if the dialog was opened from
			// the shortcut menu, and then un-pauses the game through toGamePhase.
			if(m_prevPhase == 14) { // GameMain
				if(m_fromSCMenu) {
					m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(true);
					m_fromSCMenu = false;
				}
				toGamePhase();
			}
			else if(m_prevPhase == 17){
				toCharaAddPhase();
			}
		}
		else if( m_subphase == 1 || m_subphase == 2 ||
				m_subphase == 3 || m_subphase == 4
				|| m_subphase == 13)
		{
			// hideAll is needed because the menu step only shows its own sprites and never hides
			// the panel that was open.
			hideAll();
			m_Mj.m_MainPhase.resetAdDir();
			m_subphase = 0;
		}
	}

	/**
	 * Forwards events to the game object only when the dialog was opened from phase 14. Otherwise
	 * they are dropped.
	 */
	@Override
	void OnEvent(int eventCode){
		if(m_prevPhase == 14) { // GameMain
			m_Mj.m_MainPhase.m_GameMain.OnEventFromConfig(eventCode);
		}
	}
		



	/**
	 * 設定画面サブフェーズ　０：ＵＩ 
	 *                  １：対局条件設定
	 *                  ２：音楽ボリューム設定 
	 *                  ３：ゲーム環境設定 
	 *                  ４：クレジット
	 *                  5～6：お知らせ
	 *                  7：サポート
	 */
	/** サブフェーズ  */
	int m_subphase = 0;	/* サブフェイズ */
	
	/** 次のフェーズ（-1は未指定）*/
	int m_nextphase = -1;
	
	/** ボリューム操作中フラグ*/
	private boolean m_KoukaonVolMove = false;

 

	/** 前回タッチした画像ＩＤを保持*/
	private int m_OnTouchId = 0; 
	/** 前回タッチしたＸ座標*/
	private int m_OnTouchX = 0; 
	/** 前回タッチしたＹ座標*/
	private int m_OnTouchY = 0;
 
	/** システム設定画面スクロール用　前回スクロールしていた移動先ｙ座標*/
	private int m_nPrevSysMoveY = 0; 
	/** ルール設定画面スクロール中フラグ　*/
	private boolean m_RuleScrole = false;	/* ルールスクロールが有効 */
	
	/** メニュー画面　ルール設定ボタン画像ID*/
    /** ルールボタンイメージ */
	int m_menuBtnRule[] = new int[2]; 
	/** メニュー画面　サウンド設定ボタン画像ID*/
	/** 音量ボタンイメージ */
	int m_menuBtnSound[] = new int[2]; 
	/** メニュー画面　システム設定ボタン画像ID*/
	/** 詳細ボタンイメージ */
	int m_menuBtnSystem[]  = new int[2]; 
	/** メニュー画面　クレジットボタン画像ID*/
	/** クレジットボタンイメージ */
	int m_menuBtnCredit[]  = new int[2];
	/** メニュー画面　お知らせボタン画像ID*/
	/** お知らせボタンイメージ */
	int m_menuBtnNews[]  = new int[2];
	/** メニュー画面　サポートボタン画像ID*/
	/** サポートボタンイメージ */
	int m_menuBtnSupport[]  = new int[2];
	/** メニュー画面　戻るボタン画像ID*/
	/** 戻るボタンイメージ */
	int m_menuBtnBack[]  = new int[2]; 
	/** メニュー画面　ユーザータイプ認証ボタン画像ID*/
	/** ユーザ認証ボタンイメージ */
	int m_menuBtnUserAuth[]  = new int[2]; 
	/** メニュー画面　アカウント削除ボタン画像ID*/
	/** アカウント削除ボタンイメージ */
	int m_menuBtnAccountDel[]  = new int[2]; 
	
	/** ルール設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnRule[]  = new int[2];
	/** システム設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnSystem[]  = new int[2];
	/** サウンド設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnSound[]  = new int[2]; 
	/** ルール設定画面　戻るボタン画像ID*/
	int m_backBtnRule[]  = new int[2]; 
	/** システム設定画面　戻るボタン画像ID*/
	int m_backBtnSystem[]  = new int[2]; 
	/** サウンド設定画面　戻るボタン画像ID*/
	int m_backBtnSound[]  = new int[2];


	
	/**
	 * Returns true when the key is consumed here. Only ACTION_DOWN is examined, and every other
	 * action is reported as consumed.
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent event)
	{
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
		{
			//trueなら処理済み、falseなら親クラスに処理を任せる
			boolean bRet = true;
			// Before the entry step has run, the shortcut-menu call's result is ignored and the
			// key goes on to the parent class.
			if (m_subphase == -1) {
				m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.IsSCMenuOpt();
				bRet = false;
			}else if (m_subphase == 0) {
				// Back on the menu does the same work as backBtnProc's menu branch. bRet is still
				// false, so the parent class also sees the key.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻る
					m_subphase = 19;
					if(m_prevPhase == 14){
						if(m_fromSCMenu){
							m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(true);
							m_fromSCMenu = false;
						}
						toGamePhase();
					}else if(m_prevPhase == 17){
						toCharaAddPhase();
					}
				}
				bRet = false;
			}else if (m_subphase == 1) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 2) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 3) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 4) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 5) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 6) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 7) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_SupportPhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 8) {
				bRet = false;
			}else if (m_subphase == 9) {
				bRet = false;
			}else if (m_subphase == 10) {
				bRet = false;
			}else if (m_subphase == 11) {
				//戻るボタン
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					m_Mj.m_PrivacyPolicy.closePrivacyView();
				}else{
					bRet = false;
				}
			}
			
			if(bRet){
				return bRet;
			}
			
			return super.OnKeyEvent(event);
		}
		default:
			return true;
		}
	}

    /**
     * Handles options-menu items 4 and 5 and always returns true. Both first finish any notice or
     * support step that is running.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case 4:
		{
			//戻る
			final int subphase = m_subphase;
			if((subphase == 5) ||
			   (subphase == 6)){
				//お知らせ
				((NoticePhase)m_Mj.m_MainPhase.m_NoticePhase).m_subphase = 9;
				m_Mj.m_MainPhase.m_NoticePhase.finishPhase();
			}else if(subphase == 7){
				m_Mj.m_MainPhase.m_SupportPhase.gotoEndPhase();
				m_Mj.m_MainPhase.m_SupportPhase.finishPhase();
			}
			// From phase 14, the game shows its suspend message box (1 for item 4, 3 for item 5),
			// and the dialog itself stays open.
			if(m_prevPhase == 14){
				m_Mj.m_MainPhase.m_GameMain.showGameSuspendMsgBoxFromConfig(1);
				break;
			}
			
			m_subphase = 19;
			// Any value other than 14 makes step 19 take the full-teardown branch. Here that value
			// is 8.
			m_prevPhase = 8;
			break;
		}
		case 5:
		{
			//戻る
			final int subphase = m_subphase;
			if((subphase == 5) ||
			   (subphase == 6)){
				//お知らせ
				((NoticePhase)m_Mj.m_MainPhase.m_NoticePhase).m_subphase = 9;
				m_Mj.m_MainPhase.m_NoticePhase.finishPhase();
			}else if(subphase == 7){
				m_Mj.m_MainPhase.m_SupportPhase.gotoEndPhase();
				m_Mj.m_MainPhase.m_SupportPhase.finishPhase();
			}
			if(m_prevPhase == 14){
				m_Mj.m_MainPhase.m_GameMain.showGameSuspendMsgBoxFromConfig(3);
				break;
			}
			
			//フェードアウト途中のときは中断
			if( m_Mj.isFade() )
			{
				m_Mj.FadeStop();
			}
			{
				m_subphase = 19;
				//終了処理
				m_Mj.m_MainPhase.m_fFinishing = true;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
				m_prevPhase = 25;
			}
			break;
		}
		default:
		{
			break;
		}
	}
		return true;
    }

	/**
	 * Handles a touch move. On the rules panel it scrolls; on the sound panel it moves whichever
	 * slider OnTouchOpt selected, without saving. It always returns true.
	 */
	boolean OnTouchMoveOpt(int x, int y, int id, int nHitResult) {
		if (m_subphase == 1) {
			// RuleScroll always sets m_RuleScrole back to false before it returns, so every move
			// event is processed.
			if(m_RuleScrole == false){
				int nPos = m_Mj.m_SpriteMg.HitTest(x, y);
				
				m_RuleScrole = true;
				RuleScroll(nPos,y);
				// The next move is measured from this y, so each event scrolls only by the
				// distance moved since the previous one.
				m_nPrevRuleMoveY = y;
			}

		}else if (m_subphase == 2){
			// The else-if chain acts on one slider only, in the order effects, naki, BGM.
			// OnTouchOpt never sets more than one flag at a time.
			if(m_KoukaonVolMove == true){
				setKoukaVol(x,y,false);
			}else if(m_NakiVolMove == true){
				setNakiVol(x,y,false);
			}else if(m_BgmVolMove == true){
				setBgmVol(x,y,false);
			}
		}
		return true;
	}

	void OnTouchOpt(int x, int y,int id){
		// The touched ID and position are saved so OnTouchUpOpt can check whether the finger
		// lifted on the same image (a tap) and how far it moved (scroll or tap).
		m_OnTouchId = id;
		m_OnTouchX = x;
		m_OnTouchY = y;	
		
		
		if (m_subphase == 1) {
			m_nPrevRuleMoveY = y;
		}else if (m_subphase == 2){
			// Maps a touch near a knob to that knob's ID. This lets a slightly missed knob still
			// start a drag.
			int vollv = volTsumamiHosei(x,y,id);				
			// Grabbing a knob only starts a drag. Touching a colour bar or base image also jumps
			// the slider to the touch at once, by calling the matching setXVol.
			if((m_SoundVolTsumamiKouka[0] == vollv) ||
			   (m_SoundVolTsumamiKouka[1] == vollv) ){
				//効果音
				m_KoukaonVolMove = true;
			}else if((m_SoundVolTsumamiNaki[0] == vollv) ||
					 (m_SoundVolTsumamiNaki[1] == vollv) ){
				//鳴き声
				m_NakiVolMove = true;
			}else if((m_SoundVolTsumamiBgm[0] == vollv) ||
					 (m_SoundVolTsumamiBgm[1] == vollv) ){
				//ＢＧＭ
				m_BgmVolMove = true;
			}else if( (m_SoundVolColorBarOnKouka[0] == vollv) ||
					  (m_SoundVolColorBarOnKouka[1] == vollv) ){
				//効果音バー
				m_KoukaonVolMove = true;
				setKoukaVol(x,y,false);
			}else if( (m_SoundVolBaseKouka[0] == vollv) ||
					  (m_SoundVolBaseKouka[1] == vollv) ||
					  (m_SoundVolBaseKouka2[0] == vollv) ||
					  (m_SoundVolBaseKouka2[1] == vollv)){
				//効果音BAR
				m_KoukaonVolMove = true;
				setKoukaVol(x,y,false);
			}else if( (m_SoundVolColorBarOnNaki[0] == vollv) ||
					  (m_SoundVolColorBarOnNaki[1] == vollv) ){
				//鳴き声バー
				m_NakiVolMove = true;
				setNakiVol(x,y,false);
			}else if( (m_SoundVolBaseNaki[0] == vollv) ||
					  (m_SoundVolBaseNaki[1] == vollv) ||
					  (m_SoundVolBaseNaki2[0] == vollv) ||
					  (m_SoundVolBaseNaki2[1] == vollv) ){
				//鳴き声
				m_NakiVolMove = true;
				setNakiVol(x,y,false);
			}else if( (m_SoundVolColorBarOnBgm[0] == vollv) ||
					  (m_SoundVolColorBarOnBgm[1] == vollv) ){
				//BGM
				m_BgmVolMove = true;
				setBgmVol(x,y,false);
			}else if( (m_SoundVolBaseBgm[0] == vollv) ||
					  (m_SoundVolBaseBgm[1] == vollv) ||
					  (m_SoundVolBaseBgm2[0] == vollv) ||
					  (m_SoundVolBaseBgm2[1] == vollv) ){
				//BGM
				m_BgmVolMove = true;
				setBgmVol(x,y,false);
			}
		}else if (m_subphase == 3) {
			// The system panel only records the start y here. OnTouchUpOpt uses it to tell a tap
			// from a scroll.
			m_nPrevSysMoveY = y;
		}
	}
	
	
	/**
	 * タッチUP時のタッチ処理
	 */
	void OnTouchUpOpt(int x,int y,int id) {
		// On the menu, an action fires only when the finger lifts on the same image it went down
		// on, so dragging off a button cancels it.
		if (m_subphase == 0) {
			//設定分類の選択 or 戻る
			if(m_OnTouchId == id ){
				//1ならタッチ音を鳴らす
				int bAct = 1;
				if( (m_menuBtnRule[0] == id) ||
					(m_menuBtnRule[1] == id) ){
					//ルール設定
					m_subphase = 1;
				}else if( (m_menuBtnSound[0] == id) ||
						  (m_menuBtnSound[1] == id) ){
					//サウンド設定
					m_subphase = 2;
				}else if( (m_menuBtnSystem[0] == id) ||
						  (m_menuBtnSystem[1] == id) ){
					//システム設定
					m_subphase = 3;
				}else if( (m_menuBtnAccountDel[0] == id) ||
						  (m_menuBtnAccountDel[1] == id) ){
					//アカウント削除
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();	
						
						bAct = 0;
					}else{
						m_subphase = 13;
					}
				}else if( (m_menuBtnCredit[0] == id) ||
						  (m_menuBtnCredit[1] == id) ){
					//クレジット
					m_subphase = 4;
				}else if( (m_menuBtnNews[0] == id) ||
						  (m_menuBtnNews[1] == id) ){
					//お知らせ
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						// An offline tap on notices shows the alert but leaves bAct at 1, so the
						// tap sound still plays.
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();	
					}else{
						m_Mj.m_MainPhase.m_NoticePhase.m_WebMode = 1;
						m_subphase = 5;
					}
				}else if( (m_menuBtnSupport[0] == id) ||
						  (m_menuBtnSupport[1] == id) ){
					//サポート
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					bAct = 0;
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();
					}else{
						m_subphase = 7;
					}
				}else if( (m_menuBtnUserAuth[0] == id) ||
						  (m_menuBtnUserAuth[1] == id) ){
					//ユーザタイプ認証
					m_subphase = 12;
				}else if( (m_menuBtnBack[0] == id) ||
						  (m_menuBtnBack[1] == id) ){
					//戻るボタン
					backBtnProc();
				}else if(m_Mj.isTouchBackBtnLB(x,y)){
					//戻るボタン
					backBtnProc();
				}else{
					bAct = 0;
				}
				if(bAct == 1){
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
				
				// Any change away from the menu first repositions the back buttons and refreshes
				// the ad, then hides the menu. That includes moving to exit step 19.
				if( m_subphase != 0 ){
					onConfigurationChanged();
					hideAll();
				}
				
			}
		}else if( m_subphase == 1 ){
			//ルール設定
				//対局中は変更不可
				if(m_prevPhase != 14){
					// Rule edits are blocked when the dialog was opened from phase 14. Otherwise
					// they need the same image under finger-down and finger-up and a vertical move
					// of no more than 7 pixels.
					if( (m_OnTouchId == id) &&
						 ! isScrole(m_OnTouchY,y) ){
						// Every setter is given the ID. Each one changes only its own group and
						// ignores IDs that do not belong to it.
						setTaikyoku(id,true);
						setHaikyuGenten(id,true);
						setRenchan(id,true);
						setRon(id,true);
						setRuleDef(id,true);
					}
				}
				if((m_OnTouchId) == id){
					// The init button resets the stored rules to defaults, then redraws them with
					// save=false because the defaults are already stored. From phase 14 the tap is
					// swallowed without sound.
					if((m_syokikaBtnRule[0] == id) ||
					   (m_syokikaBtnRule[1] == id)	){
						if(m_prevPhase != 14){
							//初期化ボタン
							
							//ルール設定情報初期化
							m_Mj.m_MJRule.defSetting();
							//サウンド再生
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

							initRuleSet(false);

						}
						return;
					}
				}
				if((m_OnTouchId) == id){
					if((m_backBtnRule[0] == id) ||
					   (m_backBtnRule[1] == id)	){
						//戻るボタン
						backBtnProc();
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						return;
					}
				}
				
				// Reached when no button matched. The bottom-left back area works on the rules
				// panel even while it is scrolled.
				if(m_Mj.isTouchBackBtnLB(x,y)){
					//戻るボタン
					backBtnProc();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
		}else if( m_subphase == 2 ){
			//サウンド設定

			if(m_Mj.isTouchBackBtnLB(x,y)){
				backBtnProc();
				//サウンド再生
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			}else if(m_OnTouchId == id){
				if((m_SoundMuteBtnON[0] == id) ||
				   (m_SoundMuteBtnON[1] == id) ){
					//音楽ミュート解除
					OnMute(m_Mj.m_MJSetting.getBoolean("mute", false),true);
				}else if( (m_SoundMuteBtnOFF[0] == id) ||
						  (m_SoundMuteBtnOFF[1] == id) ){
					//音楽ミュートＯＮ
					OffMute(m_Mj.m_MJSetting.getBoolean("mute", false),true);

				}else if((m_syokikaBtnSound[0] == id) ||
						 (m_syokikaBtnSound[1] == id)){
					//初期化ボタン
					m_Mj.m_MJSetting.defSetting(0);
					
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					
					// initSetSound resets knob and bar positions but not transparency. A slider
					// dragged to zero earlier left its bar transparent, so all six bars are made
					// opaque again here.
					initSetSound();
					SetImageAlpha(m_SoundVolColorBarOnBgm[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnBgm[1],1.0f);						
					SetImageAlpha(m_SoundVolColorBarOnNaki[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnNaki[1],1.0f);						
					SetImageAlpha(m_SoundVolColorBarOnKouka[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnKouka[1],1.0f);						
				}else
					if((m_OnTouchId) == id){
					if((m_backBtnSound[0] == id) ||
					   (m_backBtnSound[1] == id)	){
						backBtnProc();
						//サウンド再生
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						
					}
				}
			}
			// This final call saves the slider position reached at finger-up, because the move
			// events only changed the live volume. The flags are then cleared so the next touch
			// starts fresh.
			if(m_KoukaonVolMove == true){
				setKoukaVol(x,y,true);
			}else if(m_NakiVolMove == true){
				setNakiVol(x,y,true);
			}else if(m_BgmVolMove == true){
				setBgmVol(x,y,true);
			}
			m_KoukaonVolMove = false;
			m_NakiVolMove = false; 
			m_BgmVolMove  = false;
		}else if( m_subphase == 3 ){
			//システム設定
			if((m_OnTouchId) == id){
				if((m_syokikaBtnSystem[0] == id) ||
				   (m_syokikaBtnSystem[1] == id)	){
					//初期化ボタン
					
					//システム設定情報初期化
					m_Mj.m_MJSetting.defSetting(1);
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					initSystemSet(true);
					return;
				}
			}
			if((m_OnTouchId) == id){
				if((m_backBtnSystem[0] == id) ||
				   (m_backBtnSystem[1] == id)	){
					//戻るボタン
					backBtnProc();
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					return;
				}
			}
			if(m_Mj.isTouchBackBtnLB(x,y)){
				backBtnProc();
				//サウンド再生
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			}else if(m_OnTouchId == id){
				// A scroll of more than 7 pixels never changes a setting. Otherwise the setters
				// are tried in order and the first one that returns true ends the chain.
				if(! isScrole(m_OnTouchY,y)){
					if( setDispMuki(id,true) ) return;
					// setKousokuMode always returns false, so the chain continues even after it
					// has handled the tap. setDispMuki, setMochite and setSutePaiHoushiki return
					// true only when they saved something.
					if( setKousokuMode(id,true) ) return;
					//持ち手表示
					if( setMochite(id,true) ) return;
					//捨て牌方式
					if( setSutePaiHoushiki(id,true) ) return;
					//リーチ自動ツモ切り
					if( setReachAutoSute(id,true) ) return;
					//鳴き操作
					if( setNakiSousa(id,true) ) return;
					//和了振動
					if( setWaryouSindou(id,true) ) return;
					//待ち牌表示
					if( setMachipaiDisp(id,true) ) return;
					//ユーザタイプ設定
					setUserType(id,true);
				}
			}
		}else if( m_subphase == 4 ){
			//クレジット
			hideAll();
			// On the credits screen, any finger-up returns to the menu.
			m_subphase = 0;
		}
		else if( m_subphase == 13 ){
			//アカウント削除
			if((m_OnTouchId) == id){			
				if((m_accountDelBtn[0] == id) ||
				   (m_accountDelBtn[1] == id)){
					//アカウント削除
					m_nextphase = 14;
					return;
				}
			}

			if((m_OnTouchId) == id){
				if((m_backBtnAccountDel[0] == id) ||
				   (m_backBtnAccountDel[1] == id)	){
					//戻るボタン
					backBtnProc();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
			}
			
		}
	}


	/** 各ページごとの登録フラグ */
	boolean[]	m_Registed = new boolean[6] ;

	/** メニューイメージ */
	int[] m_menu = new int[2] ;
	/** クレジットイメージ */
	int[] m_credit = new int[2] ;
	/** アカウント削除画面イメージ */
	int[] m_accountdel = new int[2] ;


	/** プライバシーポリシーボタンイメージ */
	int[] m_menuBtnPrivacyPolicy = new int[2] ;


	/** アカウント削除画面の戻るボタンイメージ */
	/** アカウント削除画面　戻るボタン画像ID*/
	int[] m_backBtnAccountDel = new int[2] ;


	/** ローディング表示 */
	public	GSubLoadingDisp	m_GSubLoadingDisp ;

	/**
	 * Checks swipes on the system panel against the 16-step direction sequence in m_uracmd. It
	 * always returns false.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if( m_subphase == 3) {
			int	cmd ;
			// The larger velocity component decides whether the swipe counts as horizontal or
			// vertical. A negative velocity means left or up.
			if(Math.abs(velocityX) > Math.abs(velocityY)) {
				//左右にスワイプ
				if(velocityX < 0){
					//左
					cmd = 2 ;
				}else{
					//右
					cmd = 3 ;
				}
			}else {
				//上下にスワイプ
				if(velocityY < 0){
					//上
					cmd = 0 ;
				}else{
					//下
					cmd = 1 ;
				}
			}
			// An index of -1 fails this bounds check, so after a wrong swipe or a completed
			// sequence all later flings are ignored; nothing in this class sets the index back to
			// 0.
			if( m_uracmdidx >= 0 && m_uracmdidx < m_uracmd.length ){
				if(cmd == m_uracmd[m_uracmdidx] ){
					m_uracmdidx++ ;
					// After the 16th matching swipe, the index is parked at -1 before stdm and the
					// sound run, so the sequence cannot fire twice.
					if(m_uracmdidx == m_uracmd.length){
						m_uracmdidx = -1 ;
						m_Mj.stdm() ;
						//音を鳴らす
						m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
					}
				}else{
					m_uracmdidx = -1 ;
				}
			}
		}
		return false;
	}

	/**
	 * Loading must come before registering, because registration creates sprites from the textures
	 * just loaded.
	 */
	public void LoadRegistImage(int page){
		LoadImage(page) ;
		RegistImage(page) ;
	}

	public void LoadImage(int page) {

		// A page already loaded is skipped. FreeImage and ReloadRequest clear the flag so the page
		// loads again next time.
		if(m_loaded[page] == false){
			switch(page){
				case 0:
					//メニュー
					m_Mj.m_MJImageMg.LoadOptCmnImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 1:
					//ルール説明
					m_Mj.m_MJImageMg.LoadOptRuleImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 2:
					//音量設定
					m_Mj.m_MJImageMg.LoadOptSoundImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 3:
					//システム設定
					m_Mj.m_MJImageMg.LoadOptSysImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 4:
					//クレジット
					m_Mj.m_MJImageMg.LoadOptCreditImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 5:
					//アカウント削除
					m_Mj.m_MJImageMg.LoadOptAccountDelImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
			}
			m_loaded[page] = true ;
		}
	}

	/**
	 * Registers the sprites of one page once, then runs the page's set-up. The set-up reads the
	 * stored settings, so sprites show the right selection before they are first made visible.
	 */
	public void RegistImage(int page){
		if(!m_Registed[page]){
			switch(page){
				case 0:
					//メニュー
					RegistMenu() ;
					m_GSubLoadingDisp.RegistImages() ;
					break ;
				case 1:
					//ルール説明
					RegistRule() ;
					m_GSubLoadingDisp.RegistImages() ;
					// initRuleScroll runs before initSetRule, which runs it again, and both run
					// after RegistRule has created every sprite they move.
					initRuleScroll() ;
					initSetRule() ;
					break ;
				case 2:
					//音量設定
					RegistSound() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetSound() ;
					break ;
				case 3:
					//システム設定
					RegistSystem() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetSystem() ;
					break ;
				case 4:
					//クレジット
					RegistCredit() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetCreditScroll() ;
					initSetCredit() ;
					break ;
				case 5:{
					//アカウント削除
					RegistAccountDel() ;
					m_GSubLoadingDisp.RegistImages() ;
					break ;
				}
			}
			// The flag is set even for a page number outside 0 to 5, which the switch ignores, so
			// such a number would index past the 6-entry array.
			m_Registed[page] = true ;
		}
	}

	/**
	 * Frees one page's textures and clears m_loaded for it. m_Registed and the image IDs are left
	 * as they are; UnregistAll and initImageIdx reset those separately.
	 */
	public void FreeImage(int page){
		if(m_loaded[page] == true){
			switch(page){
				case 0:
					//メニュー
					m_Mj.m_MJImageMg.FreeOptCmnImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 1:
					//ルール説明
					m_Mj.m_MJImageMg.FreeOptRuleImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 2:
					//音量設定
					m_Mj.m_MJImageMg.FreeOptSoundImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 3:
					//システム設定
					m_Mj.m_MJImageMg.FreeOptSysImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 4:
					//クレジット
					m_Mj.m_MJImageMg.FreeOptCreditImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 5:
					//アカウント削除
					m_Mj.m_MJImageMg.FreeOptAccountDelImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
			}
			m_loaded[page] = false ;

		}
	}

	/**
	 * 読み込み済みを全て解放する
	 * @param	reloadRuleImg	true:ルール説明画像は解放しない
	 */
	public void FreeImageAll(boolean reloadRuleImg){
		for(int i = 0 ; i < 6 ; i++){
			// && binds tighter than ||. Every page except 1 is always freed, and page 1 is freed
			// only when reloadRuleImg is false.
			if(i != 1 || i==1 && reloadRuleImg == false){
				FreeImage(i) ;
			}
		}
	}

	/**
	 * Only clears the flags, so the next RegistImage call registers new sprites. The old IDs stay
	 * in the arrays until initImageIdx runs.
	 */
	public void UnregistAll(){
		for(int i = 0 ; i < 6 ; i++){
			m_Registed[i] = false ;
		}
	}

	/**
	 * Marks every page as unloaded without freeing anything, then reloads the menu page at once.
	 * The other pages reload the next time they are shown.
	 */
	public void ReloadRequest(){
		for(int i = 0 ; i < 6 ; i++){
			m_loaded[i] = false ;
		}
		LoadImage(0) ;
	}

	/**
	 * ルール説明画面を初期化する
	 */
	void initSetRule(){
		initRuleScroll() ;
		initRuleSet(false) ;
	}

	/**
	 * 音量設定画面を初期化する
	 */
	void initSetSound(){
		initMute(true) ;
		initVol() ;
	}

	/**
	 * システム設定画面を初期化する
	 */
	void initSetSystem(){
		initSystemSet(false) ;
	}

	/**
	 * クレジット画面を初期化する
	 */
	void initSetCredit(){
		initSetCreditScroll() ;
	}

	/**
	 * メニューをロードする
	 */
	void RegistMenu(){
		//メニュー背景
		m_menu[0] = RegistBGImage(10088, 0, 0, 1) ;
		SetImageShow(m_menu[0]	, false) ;
		m_menu[1] = RegistBGImage(10089, 0, 0, 2) ;
		SetImageShow(m_menu[1]	, false) ;

		//ルールボタン
		m_menuBtnRule[0] = RegistBlinkBtnImageLT(10096, 115, 125, 250, 60, 1) ;
		SetImageShow(m_menuBtnRule[0]	, false) ;
		m_menuBtnRule[1] = RegistBlinkBtnImageLT(10096, 128, 90, 250, 60, 2) ;
		SetImageShow(m_menuBtnRule[1]	, false) ;

		//音量ボタン
		m_menuBtnSound[0] = RegistBlinkBtnImageLT(10099, 115, 200, 250, 60, 1) ;
		SetImageShow(m_menuBtnSound[0]	, false) ;
		m_menuBtnSound[1] = RegistBlinkBtnImageLT(10099, 128, 170, 250, 60, 2) ;
		SetImageShow(m_menuBtnSound[1]	, false) ;

		//詳細ボタン
		m_menuBtnSystem[0] = RegistBlinkBtnImageLT(10102,  115, 275, 250, 60, 1) ;
		SetImageShow(m_menuBtnSystem[0]	, false) ;
		m_menuBtnSystem[1] = RegistBlinkBtnImageLT(10102,  128, 250, 250, 60, 2) ;
		SetImageShow(m_menuBtnSystem[1]	, false) ;

		//お知らせボタン
		m_menuBtnNews[0] = RegistBlinkBtnImageLT(10108, 115, 350, 250, 60, 1) ;
		SetImageShow(m_menuBtnNews[0]	, false) ;
		m_menuBtnNews[1] = RegistBlinkBtnImageLT(10108, 128, 330, 250, 60, 2) ;
		SetImageShow(m_menuBtnNews[1]	, false) ;

		//サポートボタン
		m_menuBtnSupport[0] = RegistBlinkBtnImageLT(10117, 115, 425, 250, 60, 1) ;
		SetImageShow(m_menuBtnSupport[0]	, false) ;
		m_menuBtnSupport[1] = RegistBlinkBtnImageLT(10117, 422, 90, 250, 60, 2) ;
		SetImageShow(m_menuBtnSupport[1]	, false) ;

		//ユーザ認証ボタン
		m_menuBtnUserAuth[0] = RegistBlinkBtnImageLT(10114, 115, 500, 250, 60, 1) ;
		SetImageShow(m_menuBtnUserAuth[0]	, false) ;
		m_menuBtnUserAuth[1] = RegistBlinkBtnImageLT(10114, 422, 170, 250, 60, 2) ;
		SetImageShow(m_menuBtnUserAuth[1]	, false) ;

		//アカウント削除
		// 前フェーズが14の場合はアカウント削除ボタンを登録しない
		if(!(m_Mj.m_MainPhase.m_ConfigCtgDlg.m_prevPhase == 14)){
			m_menuBtnAccountDel[0] = RegistBlinkBtnImageLT(10123, 115, 575, 250, 60, 1) ;
			SetImageShow(m_menuBtnAccountDel[0]	, false) ;
			m_menuBtnAccountDel[1] = RegistBlinkBtnImageLT(10123, 422, 250, 250, 60, 2) ;
			SetImageShow(m_menuBtnAccountDel[1]	, false) ;
			// クレジット
			m_menuBtnCredit[0] = RegistBlinkBtnImageLT(10105, 115, 650, 250, 60, 1);
			SetImageShow(m_menuBtnCredit[0],false);
			m_menuBtnCredit[1] = RegistBlinkBtnImageLT(10105, 422, 330, 250, 60, 2);
			SetImageShow(m_menuBtnCredit[1],false);
		} else {
			// クレジット
			m_menuBtnCredit[0] = RegistBlinkBtnImageLT(10105, 115, 575, 250, 60, 1);
			SetImageShow(m_menuBtnCredit[0],false);
			m_menuBtnCredit[1] = RegistBlinkBtnImageLT(10105, 422, 250, 250, 60, 2);
			SetImageShow(m_menuBtnCredit[1],false);
		}

		//戻るボタン
		int	backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		m_menuBtnBack[0] = RegistBlinkBtnImageLT(37, 4, backBtnY, 50, 50, 1);
		SetImageShow(m_menuBtnBack[0],false);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		m_menuBtnBack[1] = RegistBlinkBtnImageLT(37, 8, backBtnY, 50, 50, 2);
		SetImageShow(m_menuBtnBack[1],false);
	}

	/**
	 * コンフィグ変更時処理
	 */
	void onConfigChangeMenu(){
		// Moves only the menu back buttons, because their y depends on getBackBtnOffsetY. The -1
		// checks skip the move before the menu has been registered.
		int backBtnY ;

		backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		if(m_menuBtnBack[0] != -1)m_Mj.m_SpriteMg.MoveImage_LT(m_menuBtnBack[0], 4, backBtnY);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		if(m_menuBtnBack[1] != -1)m_Mj.m_SpriteMg.MoveImage_LT(m_menuBtnBack[1], 8, backBtnY);
	}

	/**
	 * メニュー画面の表示非表示を行う
	 * @param	show	true:表示 false:非表示
	 */
	void showMenu(boolean show){

		// Each sprite is checked against -1, so buttons never registered on this entry are
		// skipped. That covers the delete button when opened from phase 14.
		for(int i = 0 ; i < 2 ; i++){
			if(m_menu[i] != -1)		SetImageShow(m_menu[i]			,show);
			if(m_menuBtnRule[i] != -1)SetImageShow(m_menuBtnRule[i]		,show);
			if(m_menuBtnSound[i] != -1)SetImageShow(m_menuBtnSound[i]	,show);
			if(m_menuBtnSystem[i] != -1)SetImageShow(m_menuBtnSystem[i]	,show);
			if(m_menuBtnCredit[i] != -1)SetImageShow(m_menuBtnCredit[i]	,show);
			if(m_menuBtnAccountDel[i] != -1)SetImageShow(m_menuBtnAccountDel[i]	,show);
			if(m_menuBtnNews[i] != -1)SetImageShow(m_menuBtnNews[i]	,show);
			if(m_menuBtnSupport[i] != -1)SetImageShow(m_menuBtnSupport[i]	,show);
			if(m_menuBtnPrivacyPolicy[i] != -1)SetImageShow(m_menuBtnPrivacyPolicy[i]	,show);
			if(m_menuBtnUserAuth[i] != -1)SetImageShow(m_menuBtnUserAuth[i]	,show);
			if(m_menuBtnBack[i] != -1)SetImageShow(m_menuBtnBack[i]		,show);
		}
	}

	/**
	 * クレジットをロードする
	 */
	void RegistCredit(){
		//クレジット背景
		m_credit[0] = RegistImageLT(10090, 0, 0, 480, 804, 1);
		// The credit and account-deletion screens reuse the option backgrounds 10090 and 10091,
		// registered as separate sprites for each panel.
		SetImageShow(m_credit[0], false);
		m_credit[1] = RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_credit[1], false);

		// The staff roll starts below the visible area: y 820 on layout 0, and y 500 at centred x
		// 160 on layout 1. CreditScroll moves it upward from there.
		m_Crestaff[0] = RegistImageLT(10196  , 0, 820, 480, 2048, 1) ;
		SetImageShow(m_Crestaff[0]	, false) ;
		m_Crestaff[1] = RegistImageLT(10196  , 160, 500, 480, 2048, 2) ;
		SetImageShow(m_Crestaff[1]	, false) ;

		m_Mj.RegistImageMask(m_CreMask) ;
	}

	/**
	 * クレジットスクロールを初期化する
	 */
	void initSetCreditScroll(){
		// Puts both staff-roll copies back at their starting y and resets the scroll step, so the
		// next CreditScroll call starts a new pass.
		MoveImageY_LT(m_Crestaff[0]	, 820) ;
		MoveImageY_LT(m_Crestaff[1]	, 500) ;
		m_Scrollphase = 0 ;
	}

	/**
	 * クレジットをスクロールする
	 * @return	true:スクロールの一巡が完了した
	 */
	boolean CreditScroll(){

		// Called once per frame from the credits step. It returns true only on the frame that ends
		// a full pass, and it leaves m_Scrollphase at 0 so the next pass starts cleanly.
		boolean bScrollComplete = false ;

		switch(m_Scrollphase){
			case 0:
				m_Scrollphase = 1 ;
				m_count = 0 ;
				break ;
			case 1:
				// Both copies are placed from the same frame counter. At count 100, layout 0 is at
				// 820 - 400 = 420 and layout 1 at 500 - 300 = 200.
				int y0 = 820 - m_count * 4;
				int y1 = 500 - m_count * 3;
				MoveImageY_LT(m_Crestaff[0]	, y0) ;
				MoveImageY_LT(m_Crestaff[1]	, y1) ;
				// Both copies must pass -1948. Layout 0 does so at count 693 (y -1952), but layout
				// 1 needs count 817 (y -1951), so the pass lasts 818 frames in this step.
				if(y0 < -1948 && y1 < -1948){
					m_Scrollphase = 2 ;
				}else {
					m_count++;
				}
				break ;
			// Steps 2 and 3 each take one frame after the roll ends. The true result arrives two
			// frames after the last move.
			case 2:
				m_count = 0 ;
				m_Scrollphase = 3 ;
				break ;
			case 3:
				m_Scrollphase = 0 ;
				bScrollComplete = true ;
				break ;
		}

		return bScrollComplete ;
	}

	/**
	 * クレジットを表示する
	 */
	void showCredit(){
		SetImageShow(m_credit[0]	, true) ;
		SetImageShow(m_credit[1]	, true) ;
		SetImageShow(m_Crestaff[0]	, true) ;
		SetImageShow(m_Crestaff[1]	, true) ;
	}

	void hideCredit(){
		SetImageShow(m_credit[0]	, false) ;
		SetImageShow(m_credit[1]	, false) ;
		SetImageShow(m_Crestaff[0]	, false) ;
		SetImageShow(m_Crestaff[1]	, false) ;
	}

	// アカウント削除画面
	void RegistAccountDel() {
		//背景
		m_accountdel[0] = RegistImageLT(10090, 0, 0, 480, 804, 1);
		SetImageShow(m_accountdel[0], false);
		m_accountdel[1] = RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_accountdel[1], false);

		//アカウント削除ボタン
		m_accountDelBtn[0] = RegistBlinkBtnImageLT(10123, 112, 240, 256, 64, 1) ;
		// The delete button sits at (112, 240) on layout 0 and at (272, 80) on layout 1.
		// OnTouchUpOpt matches taps on it from either layout.
		SetImageShow(m_accountDelBtn[0]	, false) ;
		m_accountDelBtn[1] = RegistBlinkBtnImageLT(10123, 272, 80, 256, 64, 2) ;
		SetImageShow(m_accountDelBtn[1]	, false) ;

		//アカウント削除メッセージ
		m_accountDelMsg[0] = RegistImageLT(10211  , -16, 304, 512, 256, 1) ;
		// The message image is 512 wide, so on the 480-wide layout it starts at x -16 to stay
		// centred.
		SetImageShow(m_accountDelMsg[0]	, false) ;
		m_accountDelMsg[1] = RegistImageLT(10211  , 144, 144, 512, 256, 2) ;
		SetImageShow(m_accountDelMsg[1]	, false) ;

		//戻るボタン
		int	backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		m_backBtnAccountDel[0] = RegistBlinkBtnImageLT(37, 4, backBtnY, 50, 50, 1);
		// The back button y comes from getBackBtnOffsetY. Unlike the other panels, this one is not
		// repositioned by onConfigurationChanged.
		SetImageShow(m_backBtnAccountDel[0],false);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		m_backBtnAccountDel[1] = RegistBlinkBtnImageLT(37, 8, backBtnY, 50, 50, 2);
		SetImageShow(m_backBtnAccountDel[1],false);

	}

	void showAccountDel(){
		_setShowAccountDel(true) ;
	}

	void hideAccountDel(){
		_setShowAccountDel(false) ;
	}

	/**
	 * Covers indexes 0 and 1. The -1 checks skip sprites that were never registered.
	 */
	void _setShowAccountDel(boolean show){
		for(int i=0 ; i<=1 ; i++){
			if(m_accountdel[i] != -1)SetImageShow(m_accountdel[i], show);
			if(m_accountDelBtn[i] != -1)SetImageShow(m_accountDelBtn[i], show);
			if(m_accountDelMsg[i] != -1)SetImageShow(m_accountDelMsg[i], show);
			if(m_backBtnAccountDel[i] != -1)SetImageShow(m_backBtnAccountDel[i], show);
		}
	}




	void RegistRule() {
		// Two 804-tall backgrounds are stacked at y 0 and y 804, giving 1608 pixels of scrollable
		// panel.
		m_rule1[0] 			= RegistImageLT(10090, 0, 0, 480, 804, 1);
		SetImageShow(m_rule1[0], false);
		m_rule1[1] 			= RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_rule1[1], false);
		
		m_rule2[0]			= RegistImageLT(10090, 0, 804, 480,  804, 1);
		SetImageShow(m_rule2[0], false);
		m_rule2[1] 			= RegistImageLT(10091, 0, 804, 800,  804, 2);
		SetImageShow(m_rule2[1], false);

		// The label sheet is 2048 tall and placed at the same spot in both layouts. The rows below
		// use the same coordinates in both layouts.
		m_RuleFont[0]	=RegistImageLT(10153, 10, 11, 128, 2048, 1);
		SetImageShow(m_RuleFont[0], false);
		m_RuleFont[1]	=RegistImageLT(10153, 10, 11, 128, 2048, 2);
		SetImageShow(m_RuleFont[1], false);

		m_taikyokuTonnan[0]= RegistImageLT(10157, 160, 10, 102, 62, 1);
		SetImageShow(m_taikyokuTonnan[0], false);
		m_taikyokuTonnan[1]= RegistImageLT(10157, 160, 10, 102, 62, 2);
		SetImageShow(m_taikyokuTonnan[1], false);

		m_taikyokuTonpu [0]= RegistImageLT(10160, 265, 10, 102, 62, 1);
		SetImageShow(m_taikyokuTonpu [0], false);
		m_taikyokuTonpu [1]= RegistImageLT(10160, 265, 10, 102, 62, 2);
		SetImageShow(m_taikyokuTonpu [1], false);

		m_taikyoku1kyoku[0]= RegistImageLT(10162, 370, 10, 102, 62, 1);
		SetImageShow(m_taikyoku1kyoku[0], false);
		m_taikyoku1kyoku[1]= RegistImageLT(10162, 370, 10, 102, 62, 2);
		SetImageShow(m_taikyoku1kyoku[1], false);

		m_HaikyuuGentenPrev[0]= RegistImageLT(10133, 160, 86, 42, 42, 1);
		SetImageShow(m_HaikyuuGentenPrev[0], false);
		m_HaikyuuGentenPrev[1]= RegistImageLT(10133, 160, 86, 42, 42, 2);
		SetImageShow(m_HaikyuuGentenPrev[1], false);

		m_HaikyuuGentenNext[0]= RegistImageLT(10134, 365, 86, 42, 42, 1);
		SetImageShow(m_HaikyuuGentenNext[0], false);
		m_HaikyuuGentenNext[1]= RegistImageLT(10134, 365, 86, 42, 42, 2);
		SetImageShow(m_HaikyuuGentenNext[1], false);

		// The number sprite shows the full points value (for example 25000). setHaikyuGenten later
		// replaces it with the stored value.
		m_HaikyuuGenten[0]	= RegistNumImageLT(6, 253, 98, 12, 18, m_Genten[m_GentenIdx], 1);
		SetImageShow(m_HaikyuuGenten[0], false);
		m_HaikyuuGenten[1]	= RegistNumImageLT(6, 253, 98, 12, 18, m_Genten[m_GentenIdx], 2);
		SetImageShow(m_HaikyuuGenten[1], false);

		// y0 and y1 follow the same values. Rows start at y 142, under the game-type row (y 10)
		// and the starting-points row (y 86).
		int y0 = 142;
		int y1 = 142;
		int x0;

		int idx=0;
		// Items 0 and 1 are drawn elsewhere (game type and starting points). Items 3 and 17 have
		// three buttons; the other 14 items each fill one toggle row, indexed 0 to 13 through idx.
		for (int i=0; i<18; i++) {
			// 0,1 番目の項目はボタンを置かない
			if (i==0 || i==1) continue;
			// Item 3 lands at y 206 because the skipped items 0 and 1 do not advance y.
			if (i==3) {
				// 連荘
				m_rechanWaryonomi [0] = RegistImageLT(10142, x0=160, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryonomi[0], false);
				m_rechanWaryonomi [1] = RegistImageLT(10142, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryonomi[1], false);

				m_rechanWaryotenpai[0] = RegistImageLT(10143, x0=265, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryotenpai[0], false);
				m_rechanWaryotenpai[1] = RegistImageLT(10143, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryotenpai[1], false);

				m_rechanWaryonanba[0] = RegistImageLT(10146, x0=370, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryonanba[0], false);
				m_rechanWaryonanba[1] = RegistImageLT(10146, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryonanba[1], false);
			} else if (i==17) {
				// ロン
				m_RonAtama [0] = RegistImageLT(10147, x0=160, y0, 102, 62, 1);
				SetImageShow(m_RonAtama[0], false);
				m_RonAtama [1] = RegistImageLT(10147, x0, y1, 102, 62, 2);
				SetImageShow(m_RonAtama[1], false);

				m_RonDoub[0] = RegistImageLT(10150, x0=265, y0, 102, 62, 1);
				SetImageShow(m_RonDoub[0], false);
				m_RonDoub[1] = RegistImageLT(10150, x0, y1, 102, 62, 2);
				SetImageShow(m_RonDoub[1], false);

				m_RonTori [0] = RegistImageLT(10152, x0=370, y0, 102, 62, 1);
				SetImageShow(m_RonTori[0], false);
				m_RonTori [1] = RegistImageLT(10152, x0, y1, 102, 62, 2);
				SetImageShow(m_RonTori[1], false);
			} else {
				// Example: item 2 becomes toggle row 0 at y 142, and item 4 becomes row 1 at y
				// 270. In each row the on button sits at x 160 and the off button at x 265.
				m_defOnBtn[0][idx] = RegistImageLT(10137, x0=160, y0, 102, 62, 1);
				SetImageShow(m_defOnBtn[0][idx], false);
				m_defOnBtn[1][idx] = RegistImageLT(10137, x0, y1, 102, 62, 2);
				SetImageShow(m_defOnBtn[1][idx], false);

				m_defOffBtn[0][idx] = RegistImageLT(10140, x0=265, y0, 102, 62, 1);
				SetImageShow(m_defOffBtn[0][idx], false);
				m_defOffBtn[1][idx] = RegistImageLT(10140, x0, y1, 102, 62, 2);
				SetImageShow(m_defOffBtn[1][idx], false);

				idx++;
			}
			// After the last item (17, the ron row at y 1102), y has reached 142 + 16*64 = 1166.
			y0+=64; y1+=64;
		}
		// A 40-pixel gap puts the init button at y 1206, under the last row. Its x is 220 on
		// layout 0 and 540 on layout 1.
		y0 += 40;
		y1 += 40;
		m_syokikaBtnRule[0] = RegistBtnImageLT(10126, 220, y0, 250, 60, 1);
		SetImageShow(m_syokikaBtnRule[0], false);
		m_syokikaBtnRule[1] = RegistBtnImageLT(10126, 540, y1, 250, 60, 2);
		SetImageShow(m_syokikaBtnRule[1], false);

		// Scroll
		m_ruleDisable[0]= RegistBtnImageLT(10094, 238, 398,  4, 4, 1); 
		m_ruleDisable[1]= RegistBtnImageLT(10094, 398, 238,  4, 4, 2); 
		// Scaling the 4x4 texture by 120x225 and 200x120 covers 480x900 and 800x480. The 0.3 alpha
		// dims the whole panel when showRule(true) makes it visible.
		m_Mj.m_SpriteMg.SetImageScale(m_ruleDisable[0], 120, 225);
		m_Mj.m_SpriteMg.SetImageScale(m_ruleDisable[1], 200, 120);
		m_Mj.m_SpriteMg.SetImageAlpha(m_ruleDisable[0], (float)0.3);
		m_Mj.m_SpriteMg.SetImageAlpha(m_ruleDisable[1], (float)0.3);
		SetImageShow(m_ruleDisable[0], false);
		SetImageShow(m_ruleDisable[1], false);

		// The back button is registered last and is not moved by MoveImageRule, so it stays put
		// while the panel scrolls.
		int y = m_Mj.getBackBtnOffsetY(false);
		m_backBtnRule[0]	= RegistBlinkBtnImageLT(37, 4,  y, 50, 50,    1);
		SetImageShow(m_backBtnRule[0], false);
		y = m_Mj.getBackBtnOffsetY(true);
		m_backBtnRule[1]	= RegistBlinkBtnImageLT(37, 8,  y, 50, 50,    2);
		SetImageShow(m_backBtnRule[1], false);

		m_Mj.RegistImageMask( m_RuleMask);
	}
	void onConfigChangeRule() {
		// Moves only the two back buttons. The scrolled rule images keep their offsets across a
		// configuration change.
		int y = m_Mj.getBackBtnOffsetY(false);
		if (m_backBtnRule[0]!=-1) 
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnRule[0], 4,  y);
		y = m_Mj.getBackBtnOffsetY(true);
		if (m_backBtnRule[1]!=-1) 
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnRule[1], 8,  y);
	}


	/**
	 * Applies a game-type choice: 0, 1 or 2 by which of the three buttons matches. -1 means "show
	 * the stored value" and is turned into the layout-0 button for rule_game_type.
	 */
	void setTaikyoku(int BtnId, boolean save) {
		int taikyoku = -1;
		// A stored value other than 0 or 1 selects the third button.
		if (BtnId == -1) {
			// 初期化を指示
			int g=m_Mj.m_MJRule.getInt("rule_game_type", 0);
			if (g == 0) {
				BtnId = m_taikyokuTonnan[0];
			} else if (g == 1) {
				BtnId = m_taikyokuTonpu[0];
			} else {
				BtnId = m_taikyoku1kyoku[0];
			}
		}
		// The chosen button in both layouts gets its _T texture and the other two get _N. IDs that
		// match none of the three return without any change.
		if (m_taikyokuTonnan[0] == BtnId || m_taikyokuTonnan[1] == BtnId) {
			taikyoku = 0;
			ChangeImage(m_taikyokuTonnan[0], 10158);
			ChangeImage(m_taikyokuTonnan[1], 10158);
			ChangeImage(m_taikyokuTonpu [0], 10159);
			ChangeImage(m_taikyokuTonpu [1], 10159);
			ChangeImage(m_taikyoku1kyoku[0], 10161);
			ChangeImage(m_taikyoku1kyoku[1], 10161);
		} else if (m_taikyokuTonpu[0] == BtnId || m_taikyokuTonpu[1] == BtnId) {
			taikyoku = 1;
			ChangeImage(m_taikyokuTonnan[0], 10157);
			ChangeImage(m_taikyokuTonnan[1], 10157);
			ChangeImage(m_taikyokuTonpu [0], 10160);
			ChangeImage(m_taikyokuTonpu [1], 10160);
			ChangeImage(m_taikyoku1kyoku[0], 10161);
			ChangeImage(m_taikyoku1kyoku[1], 10161);
		} else if (m_taikyoku1kyoku[0] == BtnId || m_taikyoku1kyoku[1] == BtnId) {
			taikyoku = 2;
			ChangeImage(m_taikyokuTonnan[0], 10157);
			ChangeImage(m_taikyokuTonnan[1], 10157);
			ChangeImage(m_taikyokuTonpu [0], 10159);
			ChangeImage(m_taikyokuTonpu [1], 10159);
			ChangeImage(m_taikyoku1kyoku[0], 10162);
			ChangeImage(m_taikyoku1kyoku[1], 10162);
		} else {
			return;
		}
		// Only taps (save=true) are written. Redraws from initRuleSet(false) leave the store
		// untouched.
		if (save && taikyoku != -1) m_Mj.m_MJRule.saveInt("rule_game_type", taikyoku);
	}
	
	/**
	 * Steps the starting points through m_Genten with the prev and next arrows. It also reloads
	 * m_GentenIdx from the stored value (250 to 300) on every call.
	 */
	void setHaikyuGenten(int BtnId, boolean save) {
		int genten = m_Mj.m_MJRule.getInt("rule_genten", 250);
		for (int i=0; i<m_Genten.length; i++) {
			// A stored value that matches no entry leaves m_GentenIdx at its previous value.
			if (genten == (m_Genten[i]/100)) m_GentenIdx = i;
		}
		// The redraw call (-1) gives the arrow at a limit its _T texture: prev at index 0 and next
		// at index 5. It then shows the number without saving.
		if (BtnId == -1 ) {
			if (m_GentenIdx == 0) {
				ChangeImage(m_HaikyuuGentenNext[0], 10134);
				ChangeImage(m_HaikyuuGentenNext[1], 10134);
				ChangeImage(m_HaikyuuGentenPrev[0], 10133);
				ChangeImage(m_HaikyuuGentenPrev[1], 10133);
			} else if (m_GentenIdx == 5) {
				ChangeImage(m_HaikyuuGentenNext[0], 10135);
				ChangeImage(m_HaikyuuGentenNext[1], 10135);
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			} else {
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132);
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
			ChangeNumImage(m_HaikyuuGenten[0], m_Genten[m_GentenIdx]);
			ChangeNumImage(m_HaikyuuGenten[1], m_Genten[m_GentenIdx]);
			return;
		}
		if (m_HaikyuuGentenNext[0] == BtnId || m_HaikyuuGentenNext[1] == BtnId) {
			// Stepping up from 290 reaches the top. The index goes to 5 and the next arrow gets
			// its _T texture. At 300 neither branch runs and the value stays 300.
			if (genten == (m_Genten[4]/100)) {
				m_GentenIdx++;
				ChangeImage(m_HaikyuuGentenNext[0], 10135); 
				ChangeImage(m_HaikyuuGentenNext[1], 10135); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			} else if (genten != (m_Genten[5]/100)) {
				m_GentenIdx++;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132);
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
		} else if	(m_HaikyuuGentenPrev[0] == BtnId || m_HaikyuuGentenPrev[1] == BtnId) {
			// Stepping down from 260 reaches index 0 and gives prev its _T texture. At 250 nothing
			// changes.
			if (genten == m_Genten[1]/100) {
				m_GentenIdx--;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10133); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10133);
			} else if (genten != m_Genten[0] / 100) {
				m_GentenIdx--;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
		} else {
			return;
		}
		// Example: stored 280 (index 3) and next tapped gives index 4, so 29000 is shown and 290
		// saved. At a limit the same value is shown and saved again.
		ChangeNumImage(m_HaikyuuGenten[0], m_Genten[m_GentenIdx]);
		ChangeNumImage(m_HaikyuuGenten[1], m_Genten[m_GentenIdx]);
		if (save) 
		m_Mj.m_MJRule.saveInt("rule_genten", m_Genten[m_GentenIdx]/100);
	}

	/**
	 * Applies the renchan choice. Stored 0, 1 and 2 map to the three buttons as the branches below
	 * show.
	 */
	void setRenchan(int BtnId, boolean save) {
		int type = 0;
		if (BtnId == -1) {
			int g = m_Mj.m_MJRule.getInt("rule_renchan", 1);
			// 1 (also the default) selects the middle button registered at x 265. 0 selects the
			// first one and any other value the third.
			if (g==1) BtnId = m_rechanWaryotenpai[0];
			else if (g==0) BtnId = m_rechanWaryonomi[0];
			else BtnId = m_rechanWaryonanba[0];
		}
		if (m_rechanWaryotenpai[0] == BtnId || m_rechanWaryotenpai[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10144);
			ChangeImage(m_rechanWaryotenpai[1], 10144);
			ChangeImage(m_rechanWaryonomi  [0], 10141);
			ChangeImage(m_rechanWaryonomi  [1], 10141);
			ChangeImage(m_rechanWaryonanba [0], 10145);
			ChangeImage(m_rechanWaryonanba [1], 10145);
			type = 1;
		} else if (m_rechanWaryonomi[0] == BtnId || m_rechanWaryonomi[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10143);
			ChangeImage(m_rechanWaryotenpai[1], 10143);
			ChangeImage(m_rechanWaryonomi  [0], 10142);
			ChangeImage(m_rechanWaryonomi  [1], 10142);
			ChangeImage(m_rechanWaryonanba [0], 10145);
			ChangeImage(m_rechanWaryonanba [1], 10145);
			type = 0;
		} else if (m_rechanWaryonanba[0] == BtnId || m_rechanWaryonanba[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10143);
			ChangeImage(m_rechanWaryotenpai[1], 10143);
			ChangeImage(m_rechanWaryonomi  [0], 10141);
			ChangeImage(m_rechanWaryonomi  [1], 10141);
			ChangeImage(m_rechanWaryonanba [0], 10146);
			ChangeImage(m_rechanWaryonanba [1], 10146);
			type = 2;
		} else {
			type = -1;
		}
		// type is -1 when the ID belongs to no renchan button, which prevents a save when every
		// rule setter is handed the same tap.
		if (save && type != -1) m_Mj.m_MJRule.saveInt("rule_renchan", type);
	}

	/**
	 * Applies the ron choice. The stored value 2 (also the default) selects the third button, 0
	 * the first and any other value the second.
	 */
	void setRon(int BtnId, boolean save) {
		int type = 2;
		if (BtnId == -1) {
			int g = m_Mj.m_MJRule.getInt("rule_ron_type", 2);
			if (g==2) BtnId = m_RonTori[0];
			else if (g==0) BtnId = m_RonAtama[0];
			else BtnId = m_RonDoub[0];
		}
		if (m_RonTori[0] == BtnId || m_RonTori[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10147); 
			ChangeImage(m_RonAtama[1], 10147); 
			ChangeImage(m_RonDoub[0], 10149); 
			ChangeImage(m_RonDoub[1], 10149); 
			ChangeImage(m_RonTori[0], 10152); 
			ChangeImage(m_RonTori[1], 10152);
			type = 2;
		} else if (m_RonAtama[0] == BtnId || m_RonAtama[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10148); 
			ChangeImage(m_RonAtama[1], 10148); 
			ChangeImage(m_RonDoub[0], 10149); 
			ChangeImage(m_RonDoub[1], 10149); 
			ChangeImage(m_RonTori[0], 10151); 
			ChangeImage(m_RonTori[1], 10151);
			type = 0;
		} else if (m_RonDoub[0] == BtnId || m_RonDoub[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10147); 
			ChangeImage(m_RonAtama[1], 10147); 
			ChangeImage(m_RonDoub[0], 10150);
			ChangeImage(m_RonDoub[1], 10150);
			ChangeImage(m_RonTori[0], 10151); 
			ChangeImage(m_RonTori[1], 10151);
			type = 1;
		} else {
			type = -1;
		}
		if (save && type != -1) m_Mj.m_MJRule.saveInt("rule_ron_type", type);
	}


	/**
	 * Redraws every rule control from the stored values. save is passed through, so true would
	 * write the same values back.
	 */
	void initRuleSet(boolean save) {
		setTaikyoku(-1, save);
		setHaikyuGenten(-1, save);
		setRenchan(-1, save);
		setRon(-1, save);
		initRuleDef(save);
	}



	/**
	 * Shows the stored value of each of the 14 on/off rows. Only the value 1 counts as on; every
	 * other value, including a missing key read as the default 1 changed elsewhere, counts as off.
	 */
	void initRuleDef(boolean mainDsp) {
		int wk;

		// Row i here must match row i in RegistRule and setRuleDef. All three use the same key
		// order.
		for (int i = 0; i < 14; i++) {
			switch (i) {
			case 0:
				// 馬
				wk = m_Mj.m_MJRule.getInt("rule_uma", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 1:
				// くいかえ
				wk = m_Mj.m_MJRule.getInt("rule_kuikae", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 2:
				// リャンハン縛り
				wk = m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 3:
				// 後付け
				wk = m_Mj.m_MJRule.getInt("rule_atoduke", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 4:
				// 喰いタン
				wk = m_Mj.m_MJRule.getInt("rule_kuitan", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 5:
				// 一発
				wk = m_Mj.m_MJRule.getInt("rule_ippatsu", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 6:
				// 切り上げ満貫
				wk = m_Mj.m_MJRule.getInt("rule_kiriage_mangan", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 7:
				// 裏ドラ
				wk = m_Mj.m_MJRule.getInt("rule_ura_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 8:
				// カンドラ
				wk = m_Mj.m_MJRule.getInt("rule_kan_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 9:
				// カン裏ドラ
				wk = m_Mj.m_MJRule.getInt("rule_kanura_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 10:
				// 赤牌
				wk = m_Mj.m_MJRule.getInt("rule_akahai", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 11:
				// ドボン
				wk = m_Mj.m_MJRule.getInt("rule_dobon", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 12:
				// アガリ止め
				wk = m_Mj.m_MJRule.getInt("rule_agariyame", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 13:
				// オープンリーチ
				wk = m_Mj.m_MJRule.getInt("rule_open_reach", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			}
		}
	}

	/**
	 * Finds the toggle row that owns the ID idx, in either layout, and marks it on or off. With
	 * flg true it also writes 1 or 0 to that row's key and stops at the first match.
	 */
	void setRuleDef(int idx, boolean flg) {
		for (int i = 0; i < 14; i++) {
			// An on-button match stores 1 and an off-button match stores 0. IDs from other rule
			// groups match no row and change nothing.
			if (m_defOnBtn[0][i] == idx || m_defOnBtn[1][i] == idx) {
				if (flg) {
					switch (i) {
					case 0:
						// 馬
						m_Mj.m_MJRule.saveInt("rule_uma", 1);
						break;

					case 1:
						// くいかえ
						m_Mj.m_MJRule.saveInt("rule_kuikae", 1);
						break;

					case 2:
						// リャンハン縛り
						m_Mj.m_MJRule.saveInt("rule_ryanhan_sibari", 1);
						break;

					case 3:
						// 後付け
						m_Mj.m_MJRule.saveInt("rule_atoduke", 1);
						break;

					case 4:
						// 喰いタン
						m_Mj.m_MJRule.saveInt("rule_kuitan", 1);
						break;

					case 5:
						// 一発
						m_Mj.m_MJRule.saveInt("rule_ippatsu", 1);
						break;

					case 6:
						// 切り上げ満貫
						m_Mj.m_MJRule.saveInt("rule_kiriage_mangan", 1);
						break;

					case 7:
						// 裏ドラ
						m_Mj.m_MJRule.saveInt("rule_ura_dora", 1);
						break;

					case 8:
						// カンドラ
						m_Mj.m_MJRule.saveInt("rule_kan_dora", 1);
						break;

					case 9:
						// カン裏ドラ
						m_Mj.m_MJRule.saveInt("rule_kanura_dora", 1);
						break;

					case 10:
						// 赤牌
						m_Mj.m_MJRule.saveInt("rule_akahai", 1);
						break;

					case 11:
						// ドボン
						m_Mj.m_MJRule.saveInt("rule_dobon", 1);
						break;

					case 12:
						// アガリ止め
						m_Mj.m_MJRule.saveInt("rule_agariyame", 1);
						break;

					case 13:
						// オープンリーチ
						m_Mj.m_MJRule.saveInt("rule_open_reach", 1);
						break;
					}
				}
				// Both layouts are updated: the on button gets its _T texture and the off button
				// its _N texture.
				ChangeImage(m_defOnBtn[0][i], 10138);
				ChangeImage(m_defOnBtn[1][i], 10138);
				ChangeImage(m_defOffBtn[0][i], 10139);
				ChangeImage(m_defOffBtn[1][i], 10139);
				// With flg false the loop continues, but the other rows hold different IDs, so the
				// result is the same.
				if (flg) {
					return;
				}
			} else if (m_defOffBtn[0][i] == idx || m_defOffBtn[1][i] == idx) {
				if (flg) {
					switch (i) {
					case 0:
						// 馬
						m_Mj.m_MJRule.saveInt("rule_uma", 0);
						break;

					case 1:
						// くいかえ
						m_Mj.m_MJRule.saveInt("rule_kuikae", 0);
						break;

					case 2:
						// リャンハン縛り
						m_Mj.m_MJRule.saveInt("rule_ryanhan_sibari", 0);
						break;

					case 3:
						// 後付け
						m_Mj.m_MJRule.saveInt("rule_atoduke", 0);
						break;

					case 4:
						// 喰いタン
						m_Mj.m_MJRule.saveInt("rule_kuitan", 0);
						break;

					case 5:
						// 一発
						m_Mj.m_MJRule.saveInt("rule_ippatsu", 0);
						break;

					case 6:
						// 切り上げ満貫
						m_Mj.m_MJRule.saveInt("rule_kiriage_mangan", 0);
						break;

					case 7:
						// 裏ドラ
						m_Mj.m_MJRule.saveInt("rule_ura_dora", 0);
						break;

					case 8:
						// カンドラ
						m_Mj.m_MJRule.saveInt("rule_kan_dora", 0);
						break;

					case 9:
						// カン裏ドラ
						m_Mj.m_MJRule.saveInt("rule_kanura_dora", 0);
						break;

					case 10:
						// 赤牌
						m_Mj.m_MJRule.saveInt("rule_akahai", 0);
						break;

					case 11:
						// ドボン
						m_Mj.m_MJRule.saveInt("rule_dobon", 0);
						break;

					case 12:
						// アガリ止め
						m_Mj.m_MJRule.saveInt("rule_agariyame", 0);
						break;

					case 13:
						// オープンリーチ
						m_Mj.m_MJRule.saveInt("rule_open_reach", 0);
						break;
					}
				}
				ChangeImage(m_defOnBtn[0][i], 10137);
				ChangeImage(m_defOnBtn[1][i], 10137);
				ChangeImage(m_defOffBtn[0][i], 10140);
				ChangeImage(m_defOffBtn[1][i], 10140);
				if (flg) {
					return;
				}
			}
		}
	}

	/**
	 * Shows every rule sprite. enable is true when opened from phase 14; it picks the alternative
	 * init-button texture and shows the dimming overlay that goes with the blocked edits.
	 */
	void showRule(boolean enable) {
		SetImageShow(m_rule1[0],true);
		SetImageShow(m_rule1[1],true);
		SetImageShow(m_rule2[0],true);
		SetImageShow(m_rule2[1],true);
		SetImageShow(m_RuleFont[0],true);
		SetImageShow(m_RuleFont[1],true);

		SetImageShow(m_HaikyuuGentenNext[0],true);
		SetImageShow(m_HaikyuuGentenNext[1],true);
		SetImageShow(m_HaikyuuGenten[0],true);
		SetImageShow(m_HaikyuuGenten[1],true);
		SetImageShow(m_HaikyuuGentenPrev[0],true);
		SetImageShow(m_HaikyuuGentenPrev[1],true);

		SetImageShow(m_taikyoku1kyoku[0],true);
		SetImageShow(m_taikyoku1kyoku[1],true);
		SetImageShow(m_taikyokuTonpu[0],true);
		SetImageShow(m_taikyokuTonpu[1],true);
		SetImageShow(m_taikyokuTonnan[0],true);
		SetImageShow(m_taikyokuTonnan[1],true);

		SetImageShow(m_rechanWaryonomi[0],true);
		SetImageShow(m_rechanWaryonomi[1],true);
		SetImageShow(m_rechanWaryotenpai[0],true);
		SetImageShow(m_rechanWaryotenpai[1],true);
		SetImageShow(m_rechanWaryonanba[0],true);
		SetImageShow(m_rechanWaryonanba[1],true);

		SetImageShow(m_RonAtama[0],true);
		SetImageShow(m_RonAtama[1],true);
		SetImageShow(m_RonDoub[0],true);
		SetImageShow(m_RonDoub[1],true);
		SetImageShow(m_RonTori[0],true);
		SetImageShow(m_RonTori[1],true);


		for (int i = 0; i < 14; i++) {
			SetImageShow(m_defOnBtn[0][i], true);
			SetImageShow(m_defOnBtn[1][i], true);
			SetImageShow(m_defOffBtn[0][i], true);
			SetImageShow(m_defOffBtn[1][i], true);
		}


		if (enable) {
			ChangeImage(m_syokikaBtnRule[0], 10128);
			ChangeImage(m_syokikaBtnRule[1], 10128);
			SetImageShow(m_syokikaBtnRule[0], true);
			SetImageShow(m_syokikaBtnRule[1], true);
		} else {
			ChangeImage(m_syokikaBtnRule[0], 10126);
			ChangeImage(m_syokikaBtnRule[1], 10126);
			SetImageShow(m_syokikaBtnRule[0], true);
			SetImageShow(m_syokikaBtnRule[1], true);
		}
		SetImageShow(m_backBtnRule[0], true);
		SetImageShow(m_backBtnRule[1], true);
		// The overlay is shown only in the blocked case and is never scrolled, so it covers the
		// whole visible panel.
		SetImageShow(m_ruleDisable[0], enable);
		SetImageShow(m_ruleDisable[1], enable);
	}

	void hideRule() {
		// Hides every rule sprite, including the back button and overlay. hideAll calls it
		// whatever panel was open.
		SetImageShow(m_rule1[0],false);
		SetImageShow(m_rule1[1],false);
		SetImageShow(m_rule2[0],false);
		SetImageShow(m_rule2[1],false);
		SetImageShow(m_RuleFont[0],false);
		SetImageShow(m_RuleFont[1],false);

		SetImageShow(m_HaikyuuGentenNext[0],false);
		SetImageShow(m_HaikyuuGentenNext[1],false);
		SetImageShow(m_HaikyuuGenten[0],false);
		SetImageShow(m_HaikyuuGenten[1],false);
		SetImageShow(m_HaikyuuGentenPrev[0],false);
		SetImageShow(m_HaikyuuGentenPrev[1],false);

		SetImageShow(m_taikyoku1kyoku[0],false);
		SetImageShow(m_taikyoku1kyoku[1],false);
		SetImageShow(m_taikyokuTonpu[0],false);
		SetImageShow(m_taikyokuTonpu[1],false);
		SetImageShow(m_taikyokuTonnan[0],false);
		SetImageShow(m_taikyokuTonnan[1],false);

		SetImageShow(m_rechanWaryonomi[0],false);
		SetImageShow(m_rechanWaryonomi[1],false);
		SetImageShow(m_rechanWaryotenpai[0],false);
		SetImageShow(m_rechanWaryotenpai[1],false);
		SetImageShow(m_rechanWaryonanba[0],false);
		SetImageShow(m_rechanWaryonanba[1],false);

		SetImageShow(m_RonAtama[0],false);
		SetImageShow(m_RonAtama[1],false);
		SetImageShow(m_RonDoub[0],false);
		SetImageShow(m_RonDoub[1],false);
		SetImageShow(m_RonTori[0],false);
		SetImageShow(m_RonTori[1],false);


		for (int i = 0; i < 14; i++) {
			SetImageShow(m_defOnBtn[0][i], false);
			SetImageShow(m_defOnBtn[1][i], false);
			SetImageShow(m_defOffBtn[0][i], false);
			SetImageShow(m_defOffBtn[1][i], false);
		}

		SetImageShow(m_syokikaBtnRule[0], false);
		SetImageShow(m_syokikaBtnRule[1], false);
		SetImageShow(m_ruleDisable[0], false);
		SetImageShow(m_ruleDisable[1], false);
		SetImageShow(m_backBtnRule[0], false);
		SetImageShow(m_backBtnRule[1], false);
	}


/*
 * Sound settings panel of CConfigCtgDlg: registers, shows, hides and moves its images.
 * Index 0 of each array is the 480x800 layout (layer 1), index 1 the 800x480 layout (layer 2).
 */


	void RegistSound()
		{
		// The sound backgrounds are full-screen (480x800 and 800x480) and are not scrolled. The
		// rest of the layout is fixed.
		m_sound[0] = RegistImageLT(10092, 0, 0, 480, 800, 1);
		SetImageShow(m_sound[0], false);
		m_sound[1] = RegistImageLT(10093, 0, 0, 800, 480, 2);
		SetImageShow(m_sound[1], false);

		m_SoundMuteBtnON[0] = RegistImageLT(10163, 120, 6, 102, 62, 1);
		SetImageShow(m_SoundMuteBtnON[0], false);
		m_SoundMuteBtnON[1] = RegistImageLT(10163, 105, 4, 102, 62, 2);
		SetImageShow(m_SoundMuteBtnON[1], false);
		
		m_SoundMuteBtnOFF[0] = RegistImageLT(10166, 225, 6, 102, 62, 1);
		SetImageShow(m_SoundMuteBtnOFF[0], false);
		m_SoundMuteBtnOFF[1] = RegistImageLT(10166, 210, 4, 102, 62, 2);
		SetImageShow(m_SoundMuteBtnOFF[1], false);
		
		// The three rows (BGM, effects, naki) sit 120 pixels apart: y 150, 270 and 390 on layout 0
		// and y 98, 218 and 338 on layout 1.
		m_SoundVolBaseBgm[0] = RegistImageLT(10194, 75, 150, 400, 40, 1);
		SetImageShow(m_SoundVolBaseBgm[0], false);
		m_SoundVolBaseBgm[1] = RegistImageLT(10194, 160, 98, 400, 40, 2);
		SetImageShow(m_SoundVolBaseBgm[1], false);
		// The colour bar starts 20 wide at the left end of each base. initVol and the setXVol
		// methods stretch it toward the knob.
		m_SoundVolColorBarOnBgm[0] = RegistImageLT(10190, 74, 151, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnBgm[0], false);
		m_SoundVolColorBarOnBgm[1] = RegistImageLT(10190, 159, 99, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnBgm[1], false);
		// The second base image at the same position is registered after the bar, so it is layered
		// over it.
		m_SoundVolBaseBgm2[0] = RegistImageLT(10195, 75, 150, 400, 40, 1);
		SetImageShow(m_SoundVolBaseBgm2[0], false);
		m_SoundVolBaseBgm2[1] = RegistImageLT(10195, 160, 98, 400, 40, 2);
		SetImageShow(m_SoundVolBaseBgm2[1], false);
		
		m_SoundVolBaseKouka[0] = RegistImageLT(10194, 75, 270, 400, 40, 1);
		SetImageShow(m_SoundVolBaseKouka[0], false);
		m_SoundVolBaseKouka[1] = RegistImageLT(10194, 160, 218, 400, 40, 2);
		SetImageShow(m_SoundVolBaseKouka[1], false);
		m_SoundVolColorBarOnKouka[0] = RegistImageLT(10190, 74, 271, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnKouka[0], false);
		m_SoundVolColorBarOnKouka[1] = RegistImageLT(10190, 159, 219, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnKouka[1], false);
		m_SoundVolBaseKouka2[0] = RegistImageLT(10195, 75, 270, 400, 40, 1);
		SetImageShow(m_SoundVolBaseKouka2[0], false);
		m_SoundVolBaseKouka2[1] = RegistImageLT(10195, 160, 218, 400, 40, 2);
		SetImageShow(m_SoundVolBaseKouka2[1], false);
		
		m_SoundVolBaseNaki[0] = RegistImageLT(10194, 75, 390, 400, 40, 1);
		SetImageShow(m_SoundVolBaseNaki[0], false);
		m_SoundVolBaseNaki[1] = RegistImageLT(10194, 160, 338, 400, 40, 2);
		SetImageShow(m_SoundVolBaseNaki[1], false);
		m_SoundVolColorBarOnNaki[0] = RegistImageLT(10190, 74, 391, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnNaki[0], false);
		m_SoundVolColorBarOnNaki[1] = RegistImageLT(10190, 159, 339, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnNaki[1], false);
		m_SoundVolBaseNaki2[0] = RegistImageLT(10195, 75, 390, 400, 40, 1);
		SetImageShow(m_SoundVolBaseNaki2[0], false);
		m_SoundVolBaseNaki2[1] = RegistImageLT(10195, 160, 338, 400, 40, 2);
		SetImageShow(m_SoundVolBaseNaki2[1], false);
		// Knobs start at 75 + 200 and 160 + 200, the half-volume position. initVol moves them to
		// the stored values during set-up.
		m_SoundVolTsumamiBgm[0] = RegistBtnImageLT(10192, 275, 144, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiBgm[0], false);
		m_SoundVolTsumamiBgm[1] = RegistBtnImageLT(10192, 360, 92, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiBgm[1], false);
		m_SoundVolTsumamiKouka[0] = RegistBtnImageLT(10192, 275, 264, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiKouka[0], false);
		m_SoundVolTsumamiKouka[1] = RegistBtnImageLT(10192, 360, 212, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiKouka[1], false);
		m_SoundVolTsumamiNaki[0] = RegistBtnImageLT(10192, 275, 384, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiNaki[0], false);
		m_SoundVolTsumamiNaki[1] = RegistBtnImageLT(10192, 360, 332, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiNaki[1], false);
		m_syokikaBtnSound[0] = RegistBtnImageLT(10126, 220, 544, 250, 60, 1);
		SetImageShow(m_syokikaBtnSound[0], false);
		m_syokikaBtnSound[1] = RegistBtnImageLT(10126, 540, 410, 250, 60, 2);
		SetImageShow(m_syokikaBtnSound[1], false);
		
		int size = m_Mj.getBackBtnOffsetY(false);
		m_backBtnSound[0] = RegistBlinkBtnImageLT(37, 4, size, 50, 50, 1);
		SetImageShow(m_backBtnSound[0], false);
		// The layout-1 back button uses the fixed position (0, 422). onConfigChangeSound restores
		// that same spot.
		m_backBtnSound[1] = RegistBlinkBtnImageLT(37, 0, 422, 50, 50, 2);
		SetImageShow(m_backBtnSound[1], false);
		}
	
	void onConfigChangeSound()
		{
		// Only the back buttons are moved: layout 0 follows getBackBtnOffsetY(false) and layout 1
		// returns to (0, 422).
		int size = m_Mj.getBackBtnOffsetY(false);
		if (m_backBtnSound[0] != -1) { MoveImage_LT(m_backBtnSound[0], 4, size); }
		if (m_backBtnSound[1] != -1) { MoveImage_LT(m_backBtnSound[1], 0, 422); }
		}

	void showSound()
		{
		// Shows every sound sprite. The sound step calls this each frame, after initMute, so the
		// mute images reflect the stored value.
		SetImageShow(m_sound[0], true);
		SetImageShow(m_sound[1], true);
		SetImageShow(m_SoundMuteBtnON[0], true);
		SetImageShow(m_SoundMuteBtnON[1], true);
		SetImageShow(m_SoundMuteBtnOFF[0], true);
		SetImageShow(m_SoundMuteBtnOFF[1], true);
		SetImageShow(m_SoundVolBaseKouka[0], true);
		SetImageShow(m_SoundVolBaseKouka[1], true);
		SetImageShow(m_SoundVolBaseNaki[0], true);
		SetImageShow(m_SoundVolBaseNaki[1], true);
		SetImageShow(m_SoundVolBaseBgm[0], true);
		SetImageShow(m_SoundVolBaseBgm[1], true);
		SetImageShow(m_SoundVolBaseKouka2[0], true);
		SetImageShow(m_SoundVolBaseKouka2[1], true);
		SetImageShow(m_SoundVolBaseNaki2[0], true);
		SetImageShow(m_SoundVolBaseNaki2[1], true);
		SetImageShow(m_SoundVolBaseBgm2[0], true);
		SetImageShow(m_SoundVolBaseBgm2[1], true);
		SetImageShow(m_SoundVolColorBarOnKouka[0], true);
		SetImageShow(m_SoundVolColorBarOnKouka[1], true);
		SetImageShow(m_SoundVolColorBarOnNaki[0], true);
		SetImageShow(m_SoundVolColorBarOnNaki[1], true);
		SetImageShow(m_SoundVolColorBarOnBgm[0], true);
		SetImageShow(m_SoundVolColorBarOnBgm[1], true);
		SetImageShow(m_SoundVolTsumamiKouka[0], true);
		SetImageShow(m_SoundVolTsumamiKouka[1], true);
		SetImageShow(m_SoundVolTsumamiNaki[0], true);
		SetImageShow(m_SoundVolTsumamiNaki[1], true);
		SetImageShow(m_SoundVolTsumamiBgm[0], true);
		SetImageShow(m_SoundVolTsumamiBgm[1], true);
		SetImageShow(m_syokikaBtnSound[0], true);
		SetImageShow(m_syokikaBtnSound[1], true);
		SetImageShow(m_backBtnSound[0], true);
		SetImageShow(m_backBtnSound[1], true);
		}

	void hideSound()
		{
		// Hides every sound sprite. hideAll calls it even when the sound page was never
		// registered.
		SetImageShow(m_sound[0], false);
		SetImageShow(m_sound[1], false);
		SetImageShow(m_SoundMuteBtnON[0], false);
		SetImageShow(m_SoundMuteBtnON[1], false);
		SetImageShow(m_SoundMuteBtnOFF[0], false);
		SetImageShow(m_SoundMuteBtnOFF[1], false);
		SetImageShow(m_SoundVolBaseKouka[0], false);
		SetImageShow(m_SoundVolBaseKouka[1], false);
		SetImageShow(m_SoundVolBaseNaki[0], false);
		SetImageShow(m_SoundVolBaseNaki[1], false);
		SetImageShow(m_SoundVolBaseBgm[0], false);
		SetImageShow(m_SoundVolBaseBgm[1], false);
		SetImageShow(m_SoundVolBaseKouka2[0], false);
		SetImageShow(m_SoundVolBaseKouka2[1], false);
		SetImageShow(m_SoundVolBaseNaki2[0], false);
		SetImageShow(m_SoundVolBaseNaki2[1], false);
		SetImageShow(m_SoundVolBaseBgm2[0], false);
		SetImageShow(m_SoundVolBaseBgm2[1], false);
		SetImageShow(m_SoundVolColorBarOnKouka[0], false);
		SetImageShow(m_SoundVolColorBarOnKouka[1], false);
		SetImageShow(m_SoundVolColorBarOnNaki[0], false);
		SetImageShow(m_SoundVolColorBarOnNaki[1], false);
		SetImageShow(m_SoundVolColorBarOnBgm[0], false);
		SetImageShow(m_SoundVolColorBarOnBgm[1], false);
		SetImageShow(m_SoundVolTsumamiKouka[0], false);
		SetImageShow(m_SoundVolTsumamiKouka[1], false);
		SetImageShow(m_SoundVolTsumamiNaki[0], false);
		SetImageShow(m_SoundVolTsumamiNaki[1], false);
		SetImageShow(m_SoundVolTsumamiBgm[0], false);
		SetImageShow(m_SoundVolTsumamiBgm[1], false);
		SetImageShow(m_syokikaBtnSound[0], false);
		SetImageShow(m_syokikaBtnSound[1], false);
		SetImageShow(m_backBtnSound[0], false);
		SetImageShow(m_backBtnSound[1], false);
		}
	


	
	
	//システム設定...表示向き


	//システム設定...高速モード


	//システム設定...持ち手


	//システム設定


	//システム設定


	//システム設定


	//システム設定


	//システム設定


	public int m_prevPhase = 0;
	
	void RegistSystem() {
		// zValue is 1 for the layout-0 background and 2 for the layout-1 background, the same
		// layers that every other sprite pair uses.
		int zValue = 1;
		m_system1[0] = RegistImageLT(10090, 0.0f, 0.0f, 480, 804, zValue);
		SetImageShow(m_system1[0], false);
		zValue++;
		m_system1[1] = RegistImageLT(10091, 0.0f, 0.0f, 800, 804, zValue);
		SetImageShow(m_system1[1], false);
		m_system2[0] = RegistImageLT(10090, 0.0f, 804.0f, 480, 804, 1);
		SetImageShow(m_system2[0], false);
		m_system2[1] = RegistImageLT(10091, 0.0f, 804.0f, 800, 804, 2);
		SetImageShow(m_system2[1], false);
		m_SysFont[0] = RegistImageLT(10154, 10.0f, 0.0f, 256, 512, 1);
		SetImageShow(m_SysFont[0], false);
		m_SysFont[1] = RegistImageLT(10154, 10.0f, 0.0f, 256, 512, 2);
		SetImageShow(m_SysFont[1], false);
		// The second label sheet sits below the first list on layout 0 (y 326). On layout 1 it
		// heads a second column at x 420.
		m_SysFont2[0] = RegistImageLT(10155, 10, 326, 256, 256, 1);
		SetImageShow(m_SysFont2[0], false);
		m_SysFont2[1] = RegistImageLT(10155, 420, 130, 256, 256, 2);
		SetImageShow(m_SysFont2[1], false);
		//鳴き操作
		m_SysNakiBtnAri[1] = RegistImageLT(10137, 580, 130, 102, 62, 2);
		SetImageShow(m_SysNakiBtnAri[1], false);
		m_SysNakiBtnNashi[1] = RegistImageLT(10140, 685, 130, 102, 62, 2);
		SetImageShow(m_SysNakiBtnNashi[1], false);
		//和了演出
		m_SysSindouBtnAri[1] = RegistImageLT(10137, 580, 194, 102, 62, 2);
		SetImageShow(m_SysSindouBtnAri[1], false);
		m_SysSindouBtnNashi[1] = RegistImageLT(10140, 685, 194, 102, 62, 2);
		SetImageShow(m_SysSindouBtnNashi[1], false);
		//テンパイ表示
		m_SysMachipaiBtnAri[1] = RegistImageLT(10137, 580, 258, 102, 62, 2);
		SetImageShow(m_SysMachipaiBtnAri[1], false);
		m_SysMachipaiBtnNashi[1] = RegistImageLT(10140, 685, 258, 102, 62, 2);
		SetImageShow(m_SysMachipaiBtnNashi[1], false);
		//表示向き
		m_SysDispMukiBtnS[0] = RegistImageLT(10167, 170, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnS[0], false);
		m_SysDispMukiBtnS[1] = RegistImageLT(10167, 160, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnS[1], false);
		m_SysDispMukiBtnP[0] = RegistImageLT(10170, 275, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnP[0], false);
		m_SysDispMukiBtnP[1] = RegistImageLT(10170, 265, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnP[1], false);
		m_SysDispMukiBtnL[0] = RegistImageLT(10172, 380, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnL[0], false);
		m_SysDispMukiBtnL[1] = RegistImageLT(10172, 370, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnL[1], false);
		//高速モード
		m_SysKousokuMode0[0] = RegistImageLT(10174, 170, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode0[0], false);
		m_SysKousokuMode0[1] = RegistImageLT(10174, 160, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode0[1], false);
		m_SysKousokuMode1[0] = RegistImageLT(10177, 275, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode1[0], false);
		m_SysKousokuMode1[1] = RegistImageLT(10177, 265, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode1[1], false);
		m_SysKousokuMode2[0] = RegistImageLT(10178, 380, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode2[0], false);
		m_SysKousokuMode2[1] = RegistImageLT(10178, 370, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode2[1], false);
		//持ち手
		m_SysMochiteBtnL[0] = RegistImageLT(10181, 170, 128, 102, 62, 1);
		SetImageShow(m_SysMochiteBtnL[0], false);
		m_SysMochiteBtnL[1] = RegistImageLT(10181, 160, 128, 102, 62, 2);
		SetImageShow(m_SysMochiteBtnL[1], false);
		m_SysMochiteBtnR[0] = RegistImageLT(10184, 275, 128, 102, 62, 1);
		SetImageShow(m_SysMochiteBtnR[0], false);
		m_SysMochiteBtnR[1] = RegistImageLT(10184, 265, 128, 102, 62, 2);
		SetImageShow(m_SysMochiteBtnR[1], false);
		//選択・捨て牌方式
		m_SysSentakuBtnDA[0] = RegistImageLT(10185, 170, 192, 102, 62, 1);
		SetImageShow(m_SysSentakuBtnDA[0], false);
		m_SysSentakuBtnDA[1] = RegistImageLT(10185, 160, 192, 102, 62, 2);
		SetImageShow(m_SysSentakuBtnDA[1], false);
		m_SysSentakuBtnTWO[0] = RegistImageLT(10188, 275, 192, 102, 62, 1);
		SetImageShow(m_SysSentakuBtnTWO[0], false);
		m_SysSentakuBtnTWO[1] = RegistImageLT(10188, 265, 192, 102, 62, 2);
		SetImageShow(m_SysSentakuBtnTWO[1], false);
		//リーチ宣言の自動化
		m_SysReachAutoBtnAri[0] = RegistImageLT(10137, 170, 256, 102, 62, 1);
		SetImageShow(m_SysReachAutoBtnAri[0], false);
		m_SysReachAutoBtnAri[1] = RegistImageLT(10137, 160, 256, 102, 62, 2);
		SetImageShow(m_SysReachAutoBtnAri[1], false);
		m_SysReachAutoBtnNashi[0] = RegistImageLT(10140, 275, 256, 102, 62, 1);
		SetImageShow(m_SysReachAutoBtnNashi[0], false);
		m_SysReachAutoBtnNashi[1] = RegistImageLT(10140, 265, 256, 102, 62, 2);
		SetImageShow(m_SysReachAutoBtnNashi[1], false);
		//鳴きボタン
		m_SysNakiBtnAri[0] = RegistImageLT(10137, 170, 320, 102, 62, 1);
		// On layout 0 the last three rows continue the single column at y 320, 388 and 452.
		SetImageShow(m_SysNakiBtnAri[0], false);
		m_SysNakiBtnNashi[0] = RegistImageLT(10140, 275, 320, 102, 62, 1);
		SetImageShow(m_SysNakiBtnNashi[0], false);
		//振動演出
		m_SysSindouBtnAri[0] = RegistImageLT(10137, 170, 388, 102, 62, 1);
		SetImageShow(m_SysSindouBtnAri[0], false);
		m_SysSindouBtnNashi[0] = RegistImageLT(10140, 275, 388, 102, 62, 1);
		SetImageShow(m_SysSindouBtnNashi[0], false);
		//テンパイ牌
		m_SysMachipaiBtnAri[0] = RegistImageLT(10137, 170, 452, 102, 62, 1);
		SetImageShow(m_SysMachipaiBtnAri[0], false);
		m_SysMachipaiBtnNashi[0] = RegistImageLT(10140, 275, 452, 102, 62, 1);
		SetImageShow(m_SysMachipaiBtnNashi[0], false);
		// The init button is at y 672 on layout 0, below the last row. On layout 1 it is at (540,
		// 410).
		m_syokikaBtnSystem[0] = RegistBtnImageLT(10126, 220, 672, 250, 60, 1);
		SetImageShow(m_syokikaBtnSystem[0], false);
		m_syokikaBtnSystem[1] = RegistBtnImageLT(10126, 540, 410, 250, 60, 2);
		SetImageShow(m_syokikaBtnSystem[1], false);
		int offset = m_Mj.getBackBtnOffsetY(false);
		m_backBtnSystem[0] = RegistBlinkBtnImageLT(37, 4, offset, 50, 50, 1);
		SetImageShow(m_backBtnSystem[0], false);
		offset = m_Mj.getBackBtnOffsetY(true);
		m_backBtnSystem[1] = RegistBlinkBtnImageLT(37, 8, offset, 50, 50, 2);
		SetImageShow(m_backBtnSystem[1], false);
		m_Mj.RegistImageMask(m_SysMask);
	}
	
	/**
	 * Moves only the system back buttons to the current offset. The scrolled rows keep their
	 * positions.
	 */
	void onConfigChangeSystem() {
		int offset = m_Mj.getBackBtnOffsetY(false);
		if (m_backBtnSystem[0] != -1)
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnSystem[0], 4, offset);
		offset = m_Mj.getBackBtnOffsetY(true);
		if (m_backBtnSystem[1] != -1)
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnSystem[1], 8, offset);
	}
	
	/**
	 * Redraws every system control from the stored values, or with save=true writes them back as
	 * well. setKousokuMode runs last, so its chosen mode is applied after the other settings.
	 */
	void initSystemSet(boolean save) {
		setDispMuki(-1, save);
		setMochite(-1, save);
		setSutePaiHoushiki(-1, save);
		setReachAutoSute(-1, save);
		setNakiSousa(-1, save);
		setWaryouSindou(-1, save);
		setMachipaiDisp(-1, save);
		setKousokuMode(-1, save);
	}
	
	/**
	 * 高速モードをセットする
	 * @param nID
	 */
	boolean setKousokuMode(int nID, boolean save) {
		// Applies the speed mode: 0, 1 or 2 by which of the three buttons matches. -1 reads
		// kousoku_mode, default 1.
		int nMode = -1;
		// A stored value outside 0 to 2 leaves nID at -1. That matches only a still-unregistered
		// button, and then nothing happens.
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("kousoku_mode", 1);
			if (value == 0) {
				nID = m_SysKousokuMode0[0];
			} else if (value == 1) {
				nID = m_SysKousokuMode1[0];
			} else if (value == 2) {
				nID = m_SysKousokuMode2[0];
			}
		}
		if (m_SysKousokuMode0[0] == nID || m_SysKousokuMode0[1] == nID) {
			nMode = 0;
			ChangeImage(m_SysKousokuMode0[0], 10175);
			ChangeImage(m_SysKousokuMode0[1], 10175);
			ChangeImage(m_SysKousokuMode1[0], 10176);
			ChangeImage(m_SysKousokuMode1[1], 10176);
			ChangeImage(m_SysKousokuMode2[0], 10178);
			ChangeImage(m_SysKousokuMode2[1], 10178);
		}
		else if (m_SysKousokuMode1[0] == nID || m_SysKousokuMode1[1] == nID) {
			nMode = 1;
			ChangeImage(m_SysKousokuMode0[0], 10174);
			ChangeImage(m_SysKousokuMode0[1], 10174);
			ChangeImage(m_SysKousokuMode1[0], 10177);
			ChangeImage(m_SysKousokuMode1[1], 10177);
			ChangeImage(m_SysKousokuMode2[0], 10178);
			ChangeImage(m_SysKousokuMode2[1], 10178);
		}
		else if (m_SysKousokuMode2[0] == nID || m_SysKousokuMode2[1] == nID) {
			nMode = 2;
			ChangeImage(m_SysKousokuMode0[0], 10174);
			ChangeImage(m_SysKousokuMode0[1], 10174);
			ChangeImage(m_SysKousokuMode1[0], 10176);
			ChangeImage(m_SysKousokuMode1[1], 10176);
			ChangeImage(m_SysKousokuMode2[0], 10179);
			ChangeImage(m_SysKousokuMode2[1], 10179);
		}
		// A save goes through setKousokuMode on the app object rather than straight into the
		// settings store.
		if (save) {
			if (nMode != -1) {
				m_Mj.setKousokuMode(nMode);
			}
		}
		// Always false, so OnTouchUpOpt keeps trying the next setters after a speed-mode tap.
		return false;
	}
	
	/**
	 * 表示向きをセットする
	 * @param nID
	 */
	boolean setDispMuki(int nID, boolean save) {
		// Applies the screen orientation: 0, 1 or 2 by which of the three buttons matches. -1
		// reads device_dir, where 0 is the default and any value above 1 selects the third button.
		int nSideID = -1;
		boolean r = true;
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("device_dir", 0);
			if (value == 0)
				nID = m_SysDispMukiBtnS[0];
			else if (value == 1)
				nID = m_SysDispMukiBtnP[0];
			else
				nID = m_SysDispMukiBtnL[0];
		}
		if (m_SysDispMukiBtnS[0] == nID || m_SysDispMukiBtnS[1] == nID) {
			nSideID = 0;
			ChangeImage(m_SysDispMukiBtnS[0], 10168);
			ChangeImage(m_SysDispMukiBtnS[1], 10168);
			ChangeImage(m_SysDispMukiBtnP[0], 10169);
			ChangeImage(m_SysDispMukiBtnP[1], 10169);
			ChangeImage(m_SysDispMukiBtnL[0], 10171);
			ChangeImage(m_SysDispMukiBtnL[1], 10171);
		}
		else if (m_SysDispMukiBtnP[0] == nID || m_SysDispMukiBtnP[1] == nID) {
			nSideID = 1;
			ChangeImage(m_SysDispMukiBtnS[0], 10167);
			ChangeImage(m_SysDispMukiBtnS[1], 10167);
			ChangeImage(m_SysDispMukiBtnP[0], 10170);
			ChangeImage(m_SysDispMukiBtnP[1], 10170);
			ChangeImage(m_SysDispMukiBtnL[0], 10171);
			ChangeImage(m_SysDispMukiBtnL[1], 10171);
		}
		else if (m_SysDispMukiBtnL[0] == nID || m_SysDispMukiBtnL[1] == nID) {
			nSideID = 2;
			ChangeImage(m_SysDispMukiBtnS[0], 10167);
			ChangeImage(m_SysDispMukiBtnS[1], 10167);
			ChangeImage(m_SysDispMukiBtnP[0], 10169);
			ChangeImage(m_SysDispMukiBtnP[1], 10169);
			ChangeImage(m_SysDispMukiBtnL[0], 10172);
			ChangeImage(m_SysDispMukiBtnL[1], 10172);
		}

		// 保存したときだけ true を返す
		if (save && nSideID != -1) {
			// configChange runs only on a saved change. It is also the reason this method returns
			// true only when it saved.
			m_Mj.m_MJSetting.saveInt("device_dir", nSideID);
			m_Mj.configChange();
		}
		else
			r = false;
		return r;
	}
	
	/**
	 * 持ち手をセットする
	 * @param nID
	 */
	boolean setMochite(int nID, boolean save) {
		// Applies the hand setting: 0 for the left button, 1 for the right. -1 reads hand, default
		// 1.
		boolean r = true;
		int mochite = -1;
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("hand", 1);
			if (value == 1)  //右
				nID = m_SysMochiteBtnR[0];
			else  //左
				nID = m_SysMochiteBtnL[0];
		}
		if (m_SysMochiteBtnL[0] == nID || m_SysMochiteBtnL[1] == nID) {
			mochite = 0;
			ChangeImage(m_SysMochiteBtnL[0], 10182);
			ChangeImage(m_SysMochiteBtnL[1], 10182);
			ChangeImage(m_SysMochiteBtnR[0], 10183);
			ChangeImage(m_SysMochiteBtnR[1], 10183);
		}
		else if (m_SysMochiteBtnR[0] == nID || m_SysMochiteBtnR[1] == nID) {
			mochite = 1;
			ChangeImage(m_SysMochiteBtnL[0], 10181);
			ChangeImage(m_SysMochiteBtnL[1], 10181);
			ChangeImage(m_SysMochiteBtnR[0], 10184);
			ChangeImage(m_SysMochiteBtnR[1], 10184);
		}
		
		if (save && mochite != -1) {
			m_Mj.m_MJSetting.saveInt("hand", mochite);
			// 前のフェーズが14のとき、鳴き・捨て操作フェーズに持ち手を反映する
			if(m_prevPhase == 14) {
				// In phase 14 the two in-game action phases get the new hand at once through their
				// hand field and sideChange(true), without waiting for a restart.
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.m_fHandSetting = mochite;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.sideChange(true);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.m_fHandSetting = mochite;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.sideChange(true);
			}
		}
		else
			r = false;
		return r;
	}
	
	/**
	 * 捨て牌方式をセットする
	 * @param nID
	 */
	boolean setSutePaiHoushiki(int nID, boolean save) {
		// Applies the discard mode: 0 for the first button, 1 for the second. -1 reads sute_mode,
		// default 0. It returns true only after a save.
		boolean r = false;
		int mode = -1;
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("sute_mode",  0);
			if (value == 0)
				nID = m_SysSentakuBtnDA[0];
			else
				nID = m_SysSentakuBtnTWO[0];
		}
		if (m_SysSentakuBtnDA[0] == nID || m_SysSentakuBtnDA[1] == nID) {
			mode = 0;
			ChangeImage(m_SysSentakuBtnDA[0], 10186);
			ChangeImage(m_SysSentakuBtnDA[1], 10186);
			ChangeImage(m_SysSentakuBtnTWO[0], 10187);
			ChangeImage(m_SysSentakuBtnTWO[1], 10187);
		}
		else if (m_SysSentakuBtnTWO[0] == nID || m_SysSentakuBtnTWO[1] == nID) {
			mode = 1;
			ChangeImage(m_SysSentakuBtnDA[0], 10185);
			ChangeImage(m_SysSentakuBtnDA[1], 10185);
			ChangeImage(m_SysSentakuBtnTWO[0], 10188);
			ChangeImage(m_SysSentakuBtnTWO[1], 10188);
		}
		
		if (save && mode != -1) {
			m_Mj.m_MJSetting.saveInt("sute_mode",  mode);
			// updateSuteMode runs right after the write, so the stored value is applied in the
			// same call. In phase 14 the hand is then re-applied to both action phases from the
			// stored hand value.
			m_Mj.m_MJSetting.updateSuteMode();
			// 前のフェーズが14のとき、鳴き・捨て操作フェーズに持ち手を反映し直す
			if(m_prevPhase == 14) {
				int value = m_Mj.m_MJSetting.getInt("hand", 1);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.m_fHandSetting = value;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.sideChange(true);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.m_fHandSetting = value;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.sideChange(true);
			}
			r = true;
		}
		return r;
	}


						   
	/** ルール設定画面スクロール用　前回スクロールしていた移動先ｙ座標*/
	private int m_nPrevRuleMoveY = 0;         /* ルールスクロールの移動量を更新 */


	
	/**
	 * Toggles reach_sute (default true). It returns true whenever the ID belongs to this row,
	 * saved or not, which ends the OnTouchUpOpt chain.
	 */
	boolean setReachAutoSute( int id ,boolean flag )
	{
		
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("reach_sute",true) ){id = m_SysReachAutoBtnAri[0];}else{id = m_SysReachAutoBtnNashi[0];}
			// If the resolved button was never registered, the method gives up at once rather than
			// matching the -1 against other unregistered IDs.
			if( id == -1 ){return false;}
		}
		if( m_SysReachAutoBtnAri[0] == id || m_SysReachAutoBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("reach_sute",true);
			ChangeImage(m_SysReachAutoBtnAri[0],10138);
			ChangeImage(m_SysReachAutoBtnAri[1],10138);
			ChangeImage(m_SysReachAutoBtnNashi[0],10139);
			ChangeImage(m_SysReachAutoBtnNashi[1],10139);
			return true;
		}else if( m_SysReachAutoBtnNashi[0] == id || m_SysReachAutoBtnNashi[1] == id){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("reach_sute",false);
			ChangeImage(m_SysReachAutoBtnAri[0],10137);
			ChangeImage(m_SysReachAutoBtnAri[1],10137);
			ChangeImage(m_SysReachAutoBtnNashi[0],10140);
			ChangeImage(m_SysReachAutoBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * The row is stored inverted: the "ari" button writes no_naki=false and the "nashi" button
	 * writes no_naki=true.
	 */
	boolean setNakiSousa( int id ,boolean flag )
	{
		if(id == -1 ){
			// Reading no_naki=true selects "nashi", so the redraw matches the inverted store.
			if( m_Mj.m_MJSetting.getBoolean("no_naki",false) ){id = m_SysNakiBtnNashi[0];}else{id = m_SysNakiBtnAri[0];}
			if( id == -1 ){return false;}
		}
		if( m_SysNakiBtnAri[0] == id || m_SysNakiBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("no_naki",false);
			ChangeImage(m_SysNakiBtnAri[0],10138);
			ChangeImage(m_SysNakiBtnAri[1],10138);
			ChangeImage(m_SysNakiBtnNashi[0],10139);
			ChangeImage(m_SysNakiBtnNashi[1],10139);
			return true;
		}else if( m_SysNakiBtnNashi[0] == id || m_SysNakiBtnNashi[1] == id){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("no_naki",true);
			ChangeImage(m_SysNakiBtnAri[0],10137);
			ChangeImage(m_SysNakiBtnAri[1],10137);
			ChangeImage(m_SysNakiBtnNashi[0],10140);
			ChangeImage(m_SysNakiBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * Toggles agari_vib (default false). Unlike the two methods above, there is no early return
	 * for an unregistered button.
	 */
	boolean setWaryouSindou( int id ,boolean flag )
	{
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("agari_vib",false) ){id = m_SysSindouBtnAri[0];}else{id = m_SysSindouBtnNashi[0];}
			}
		if( m_SysSindouBtnAri[0] == id || m_SysSindouBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("agari_vib",true);
			ChangeImage(m_SysSindouBtnAri[0],10138);
			ChangeImage(m_SysSindouBtnAri[1],10138);
			ChangeImage(m_SysSindouBtnNashi[0],10139);
			ChangeImage(m_SysSindouBtnNashi[1],10139);
			return true;
		}else if( m_SysSindouBtnNashi[0] == id || m_SysSindouBtnNashi[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("agari_vib",false);
			ChangeImage(m_SysSindouBtnAri[0],10137);
			ChangeImage(m_SysSindouBtnAri[1],10137);
			ChangeImage(m_SysSindouBtnNashi[0],10140);
			ChangeImage(m_SysSindouBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * Toggles machipai_disp (default true). It returns true when the ID is one of its buttons.
	 */
	boolean setMachipaiDisp( int id ,boolean flag )
	{
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("machipai_disp",true) ){id = m_SysMachipaiBtnAri[0];}else{id = m_SysMachipaiBtnNashi[0];}
			}
		if( m_SysMachipaiBtnAri[0] == id || m_SysMachipaiBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("machipai_disp",true);
			ChangeImage(m_SysMachipaiBtnAri[0],10138);
			ChangeImage(m_SysMachipaiBtnAri[1],10138);
			ChangeImage(m_SysMachipaiBtnNashi[0],10139);
			ChangeImage(m_SysMachipaiBtnNashi[1],10139);
			return true;
		}else if( m_SysMachipaiBtnNashi[0] == id || m_SysMachipaiBtnNashi[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("machipai_disp",false);
			ChangeImage(m_SysMachipaiBtnAri[0],10137);
			ChangeImage(m_SysMachipaiBtnAri[1],10137);
			ChangeImage(m_SysMachipaiBtnNashi[0],10140);
			ChangeImage(m_SysMachipaiBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	void showSystem()
	{
		SetImageShow(m_system1[0],true);
		SetImageShow(m_system1[1],true);
		SetImageShow(m_system2[0],true);
		SetImageShow(m_system2[1],true);
		SetImageShow(m_SysFont[0],true);
		SetImageShow(m_SysFont[1],true);
		SetImageShow(m_SysFont2[0],true);
		SetImageShow(m_SysFont2[1],true);
		SetImageShow(m_SysDispMukiBtnS[0],true);
		SetImageShow(m_SysDispMukiBtnS[1],true);
		SetImageShow(m_SysDispMukiBtnP[0],true);
		SetImageShow(m_SysDispMukiBtnP[1],true);
		SetImageShow(m_SysDispMukiBtnL[0],true);
		SetImageShow(m_SysDispMukiBtnL[1],true);
		SetImageShow(m_SysKousokuMode0[0],true);
		SetImageShow(m_SysKousokuMode0[1],true);
		SetImageShow(m_SysKousokuMode1[0],true);
		SetImageShow(m_SysKousokuMode1[1],true);
		// The third speed-mode button is shown only when billing_isPremiumpass returns true.
		// hideSystem hides it either way.
		if ( m_Mj.billing_isPremiumpass() )
		{
			SetImageShow(m_SysKousokuMode2[0],true);
			SetImageShow(m_SysKousokuMode2[1],true);
		}
		SetImageShow(m_SysMochiteBtnL[0],true);
		SetImageShow(m_SysMochiteBtnL[1],true);
		SetImageShow(m_SysMochiteBtnR[0],true);
		SetImageShow(m_SysMochiteBtnR[1],true);
		SetImageShow(m_SysSentakuBtnDA[0],true);
		SetImageShow(m_SysSentakuBtnDA[1],true);
		SetImageShow(m_SysSentakuBtnTWO[0],true);
		SetImageShow(m_SysSentakuBtnTWO[1],true);
		SetImageShow(m_SysReachAutoBtnAri[0],true);
		SetImageShow(m_SysReachAutoBtnAri[1],true);
		SetImageShow(m_SysReachAutoBtnNashi[0],true);
		SetImageShow(m_SysReachAutoBtnNashi[1],true);
		SetImageShow(m_SysNakiBtnAri[0],true);
		SetImageShow(m_SysNakiBtnAri[1],true);
		SetImageShow(m_SysNakiBtnNashi[0],true);
		SetImageShow(m_SysNakiBtnNashi[1],true);
		SetImageShow(m_SysSindouBtnAri[0],true);
		SetImageShow(m_SysSindouBtnAri[1],true);
		SetImageShow(m_SysSindouBtnNashi[0],true);
		SetImageShow(m_SysSindouBtnNashi[1],true);
		SetImageShow(m_SysMachipaiBtnAri[0],true);
		SetImageShow(m_SysMachipaiBtnAri[1],true);
		SetImageShow(m_SysMachipaiBtnNashi[0],true);
		SetImageShow(m_SysMachipaiBtnNashi[1],true);
		SetImageShow(m_syokikaBtnSystem[0],true);
		SetImageShow(m_syokikaBtnSystem[1],true);
		SetImageShow(m_backBtnSystem[0],true);
		SetImageShow(m_backBtnSystem[1],true);
		
	}
	
	void hideSystem()
	{
		SetImageShow(m_system1[0],false);
		SetImageShow(m_system1[1],false);
		SetImageShow(m_system2[0],false);
		SetImageShow(m_system2[1],false);
		SetImageShow(m_SysFont[0],false);
		SetImageShow(m_SysFont[1],false);
		SetImageShow(m_SysFont2[0],false);
		SetImageShow(m_SysFont2[1],false);
		SetImageShow(m_SysDispMukiBtnS[0],false);
		SetImageShow(m_SysDispMukiBtnS[1],false);
		SetImageShow(m_SysDispMukiBtnP[0],false);
		SetImageShow(m_SysDispMukiBtnP[1],false);
		SetImageShow(m_SysDispMukiBtnL[0],false);
		SetImageShow(m_SysDispMukiBtnL[1],false);
		SetImageShow(m_SysKousokuMode0[0],false);
		SetImageShow(m_SysKousokuMode0[1],false);
		SetImageShow(m_SysKousokuMode1[0],false);
		SetImageShow(m_SysKousokuMode1[1],false);
		SetImageShow(m_SysKousokuMode2[0],false);
		SetImageShow(m_SysKousokuMode2[1],false);
		SetImageShow(m_SysMochiteBtnL[0],false);
		SetImageShow(m_SysMochiteBtnL[1],false);
		SetImageShow(m_SysMochiteBtnR[0],false);
		SetImageShow(m_SysMochiteBtnR[1],false);
		SetImageShow(m_SysSentakuBtnDA[0],false);
		SetImageShow(m_SysSentakuBtnDA[1],false);
		SetImageShow(m_SysSentakuBtnTWO[0],false);
		SetImageShow(m_SysSentakuBtnTWO[1],false);
		SetImageShow(m_SysReachAutoBtnAri[0],false);
		SetImageShow(m_SysReachAutoBtnAri[1],false);
		SetImageShow(m_SysReachAutoBtnNashi[0],false);
		SetImageShow(m_SysReachAutoBtnNashi[1],false);
		SetImageShow(m_SysNakiBtnAri[0],false);
		SetImageShow(m_SysNakiBtnAri[1],false);
		SetImageShow(m_SysNakiBtnNashi[0],false);
		SetImageShow(m_SysNakiBtnNashi[1],false);
		SetImageShow(m_SysSindouBtnAri[0],false);
		SetImageShow(m_SysSindouBtnAri[1],false);
		SetImageShow(m_SysSindouBtnNashi[0],false);
		SetImageShow(m_SysSindouBtnNashi[1],false);
		SetImageShow(m_SysMachipaiBtnAri[0],false);
		SetImageShow(m_SysMachipaiBtnAri[1],false);
		SetImageShow(m_SysMachipaiBtnNashi[0],false);
		SetImageShow(m_SysMachipaiBtnNashi[1],false);
		SetImageShow(m_syokikaBtnSystem[0],false);
		SetImageShow(m_syokikaBtnSystem[1],false);
		SetImageShow(m_backBtnSystem[0],false);
		SetImageShow(m_backBtnSystem[1],false);
		
	}
	/**
	 * Hides every panel, including ones that were never registered. The -1 guards or the sprite
	 * manager must tolerate those IDs.
	 */
	void hideAll()
	{

		showMenu(false);
		hideRule();

		hideSound();
		hideSystem();
		hideCredit();

		hideAccountDel();

	}
	
	/**
	 * Puts the rule panel back to its rest offset. That is y -64 when not opened from phase 14,
	 * and y 0 from phase 14.
	 */
	void initRuleScroll()
	{
		int i;

//初期化
		for(i=0;i<2;i++){
			MDSpriteInfo sp = GetSpriteInfo(m_rule1[i]);
			CGPoint p = CnvCenterToLeftTopPoint(sp.m_x, sp.m_y, sp.m_width, sp.m_height, i+1);
			// Example outside phase 14: a panel scrolled to -300 gives p.y = -236 and a move of
			// +236, ending at -64. A fresh panel at 0 gives p.y = 64 and a move of -64.
			if( m_prevPhase != 14 ){
				p.y += 64;
			}
			// Each MoveImageRule call moves both layouts. The second pass reads layout 1 after the
			// first pass has moved it and usually finds p.y 0, so it does nothing.
			if( p.y != 0 ) MoveImageRule(p.y * -1 );
		}
	}
	/**
	 * Scrolls the rules panel by the finger's vertical travel since the previous event. X is not
	 * used.
	 */
	void RuleScroll( int X ,int Y )
	{
		int MoveY;

		// Example: m_nPrevRuleMoveY 300 and Y 280 give +20, which adds 20 to every rule image's y
		// (before limits).
		MoveY = m_nPrevRuleMoveY - Y;

		// Moves of -1 to 1 pixels are ignored, which keeps small jitter from shifting the panel.
		if( ( MoveY < 2 ) && ( MoveY > -2 ) ){
			m_RuleScrole = false;

			return;
		}

		MoveImageRule( MoveY );

		m_RuleScrole = false;

	}
	/**
	 * Adds the limited offset to every scrolling rule sprite in both layouts. The back button and
	 * the overlay are left out, so they stay fixed.
	 */
	void MoveImageRule( float PrevMoveY )
	{
		float f_y = 0f;
		
		for( int i = 0; i < 2; i++ ){
			// The limit for layout 0 is fed into layout 1's limiter, so layout 1 moves by no more
			// than layout 0.
			PrevMoveY = MoveRuleLimiter( i, PrevMoveY );
			f_y = getMoveY( m_rule1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rule1[i], f_y );

			f_y = getMoveY( m_rule2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rule2[i], f_y );
			
			f_y = getMoveY( m_RuleFont[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RuleFont[i], f_y );
			
			f_y = getMoveY( m_taikyokuTonnan[i], i).y + PrevMoveY;
			MoveImageY_LT( m_taikyokuTonnan[i], f_y );
			
			f_y = getMoveY( m_taikyokuTonpu[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_taikyokuTonpu[i], f_y );
			
			f_y = getMoveY( m_taikyoku1kyoku[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_taikyoku1kyoku[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGentenPrev[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGentenPrev[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGentenNext[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGentenNext[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGenten[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGenten[i], f_y );

			f_y = getMoveY( m_rechanWaryonomi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryonomi[i], f_y );
			
			f_y = getMoveY( m_rechanWaryotenpai[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryotenpai[i], f_y );
			
			f_y = getMoveY( m_rechanWaryonanba[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryonanba[i], f_y );
			
			f_y = getMoveY( m_RonAtama[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonAtama[i], f_y );
			
			f_y = getMoveY( m_RonDoub[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonDoub[i], f_y );
			
			f_y = getMoveY( m_RonTori[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonTori[i], f_y );
			
			// All 14 on/off rows of each layout move by the same amount, matching their
			// registration.
			for ( int j = 0; j < 14; j++ ){
				f_y = getMoveY( m_defOnBtn[i][j], i).y + PrevMoveY;
				MoveImageY_LT( m_defOnBtn[i][j], f_y );

				f_y = getMoveY( m_defOffBtn[i][j], i).y + PrevMoveY;
				MoveImageY_LT( m_defOffBtn[i][j], f_y );
			}
			f_y = getMoveY( m_syokikaBtnRule[i], i).y + PrevMoveY;
			MoveImageY_LT( m_syokikaBtnRule[i], f_y );
		}

	}
	
	/**
	 * Does the same job for the system panel, with MoveSysLimiter keeping the top background
	 * between y 0 and -80.
	 */
	void MoveImageSys( float PrevMoveY )
	{
		float f_y = 0f;
		
		for( int i = 0; i < 2; i++ ){
			// As with the rule panel, the amount allowed for layout 0 becomes the input for layout
			// 1.
			PrevMoveY = MoveSysLimiter(i, PrevMoveY);
			f_y = getMoveY( m_system1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_system1[i], f_y );

			f_y = getMoveY( m_system2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_system2[i], f_y );
			
			f_y = getMoveY( m_SysFont[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysFont[i], f_y );
			
			f_y = getMoveY( m_SysFont2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysFont2[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnS[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnS[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnP[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnP[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnL[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnL[i], f_y );
			
			f_y = getMoveY( m_SysKousokuMode0[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode0[i], f_y );
			
			f_y = getMoveY( m_SysKousokuMode1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode1[i], f_y );

			f_y = getMoveY( m_SysKousokuMode2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode2[i], f_y );

			f_y = getMoveY( m_SysMochiteBtnL[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMochiteBtnL[i], f_y );
			
			f_y = getMoveY( m_SysMochiteBtnR[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMochiteBtnR[i], f_y );
			
			f_y = getMoveY( m_SysSentakuBtnDA[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSentakuBtnDA[i], f_y );
			
			f_y = getMoveY( m_SysSentakuBtnTWO[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSentakuBtnTWO[i], f_y );
			
			f_y = getMoveY( m_SysReachAutoBtnAri[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysReachAutoBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysReachAutoBtnNashi[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysReachAutoBtnNashi[i], f_y );
			
			f_y = getMoveY( m_SysNakiBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysNakiBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysNakiBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysNakiBtnNashi[i], f_y );

			f_y = getMoveY( m_SysSindouBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSindouBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysSindouBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSindouBtnNashi[i], f_y );
			
			f_y = getMoveY( m_SysMachipaiBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMachipaiBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysMachipaiBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMachipaiBtnNashi[i], f_y );

			f_y = getMoveY( m_syokikaBtnSystem[i], i).y + PrevMoveY;
			MoveImageY_LT( m_syokikaBtnSystem[i], f_y );

		}

	}
	/**
	 * Returns the sprite's full top-left point (x and y) in the given layout. volTsumamiHosei uses
	 * its x as well.
	 */
	CGPoint getMoveY( int img, int index)
	{
		MDSpriteInfo sp = GetSpriteInfo(img);
		CGPoint p = CnvCenterToLeftTopPoint(sp.m_x, sp.m_y, sp.m_width, sp.m_height, index+1 );

		return p;
	}
	
	/**
	 * Limits a rule scroll by where m_rule1's top would end up. The upper limit is 0, or -64 on
	 * the rules sub-phase outside phase 14; the lower limit is -820.
	 */
	float MoveRuleLimiter( int img, float PrevMoveY )
	{
		CGPoint p_pos = getMoveY( m_rule1[img], img);

		int MoveY = 0;
		
		if( m_subphase == 1 && m_prevPhase != 14 ) MoveY = -64;
		
		// Outside phase 14 on the rules sub-phase, a move past -64 is cancelled entirely.
		// Otherwise a move past 0 is cut so the top lands exactly at 0.
		if( (p_pos.y + PrevMoveY) > MoveY ){
			/* 現在位置が最小値の場合、移動量を強制的に0にする */
			if( m_subphase == 1 && m_prevPhase != 14 ) return 0;
			// (move + y) * -1 + move equals -y. Example: top at -100 with a move of +150 returns
			// +100, landing at 0.
			PrevMoveY = ( PrevMoveY + p_pos.y ) * -1 + PrevMoveY;
		} else {
			/* 現在位置が最大値 */
			if( (p_pos.y + PrevMoveY) < -820 ) return 0;
		}

		return PrevMoveY;
	}


    @Override
    void onDestroy() {
        // The parent clean-up runs first. Both loading displays are then destroyed and nulled, so
        // a second call skips them.
        super.onDestroy();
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
     * True only after the deletion API has succeeded during this object's life.
     */
    boolean isAccountDeleted() {
        return m_fAccountDeleted;
    }


    int m_system1[] = new int[2];


    /**
     * Returns the offset that keeps m_system1's top between 0 and -80. Past 0 it lands exactly at
     * 0; past -80 the move is cancelled.
     */
    float MoveSysLimiter(int i, float x) {
        CGPoint p = getMoveY(m_system1[i], i);
        // Example: top at -20 with a move of +50 returns 20, landing at 0. Top at -70 with a move
        // of -30 returns 0.
        if (p.y + x > 0) {
            return x - (p.y + x);
        } else if (p.y + x < -80) {
            return 0;
        }
        return x;
    }

    /**
     * Places the three knobs and colour bars from the stored volumes (0 to 100, default 50) in
     * both layouts. Nothing is saved and the live volume is not changed.
     */
    void initVol() {
        float volume;

        //400pixel/100% １００%は４００p !

        //効果音
        volume = m_Mj.m_MJSetting.getInt("se_vol", 50) / 100.0f;
        // A stored percentage becomes pixels along the 400-pixel base. Example: 50 gives 200, so
        // the knob goes to 275 on layout 0 and 360 on layout 1.
        volume = 400.0f * volume;

        float dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiKouka[0], dx1);

        float dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiKouka[1], dx2);

        // The bar is scaled by distance/20, its 20-pixel width, and placed at 65 + distance/2.
        // Example: 200 pixels gives scale 10 at x 165. Unlike the drag path, no 0.1 is added and
        // transparency is not changed.
        float _d1 = dx1 - 75;
        int dx3 = 65 + (int) ((_d1) / 2);
        float ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnKouka[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx3);

        float _d2 = dx2 - 160;
        int dx4 = 150 + (int) (_d2 / 2);
        float ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnKouka[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx4);

        //鳴き　ボイス
        volume = m_Mj.m_MJSetting.getInt("naki_vol", 50) / 100.0f;
        volume = 400.0f * volume;

        dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiNaki[0], dx1);

        dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiNaki[1], dx2);

        _d1 = dx1 - 75;
        dx3 = 65 + (int) ((_d1) / 2);
        ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnNaki[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx3);

        _d2 = dx2 - 160;
        dx4 = 150 + (int) (_d2 / 2);
        ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnNaki[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx4);

        //BGM
        volume = m_Mj.m_MJSetting.getInt("bgm_vol", 50) / 100.0f;
        volume = 400.0f * volume;

        dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiBgm[0], dx1);

        dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiBgm[1], dx2);

        _d1 = dx1 - 75;
        dx3 = 65 + (int) ((_d1) / 2);
        ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnBgm[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx3);

        _d2 = dx2 - 160;
        dx4 = 150 + (int) (_d2 / 2);
        ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnBgm[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx4);
    }

    /**
     * Moves the effects slider to a touch, keeping both layouts in step. It sets the live effects
     * volume and saves se_vol when save is true or the knob is at either end.
     */
    void setKoukaVol(int cX, int cY, boolean save) {
        CGPoint move_o;

        int anc;
        // anc 1 or 2 picks the layout the touch is converted into, following the current
        // orientation.
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        // Both knob sprites are 24x52, so reading the size from [0] serves both layouts.
        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiKouka[0]);
        move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            // Touches up to 20 pixels past either end snap to the end. Anything further out leaves
            // the slider where it is.
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                // Example: a touch converting to x 275 gives distance 200, bar scale 10.1 at x
                // 165, and volume 0.5.
                MoveImageX_LT(m_SoundVolTsumamiKouka[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx1);

                // 376 pixels of travel gives a top volume of 376/400 = 0.94. setVolOverSave
                // therefore counts 0.94 and above as the end.
                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe(volume);

                // During a drag (save false) the value is written only at the two ends, so the
                // release call in OnTouchUpOpt does the normal save.
                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("se_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                // The other layout's knob is placed from the same volume. For example, 0.5 puts
                // the layout-1 knob at 160 + 200 = 360.
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiKouka[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx1);

                // At the left end the bars are made fully transparent; anywhere else they are
                // opaque.
                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 1);
                }
            }

        } else {//横

            // Landscape uses the 160 to 536 range on layout 1 and mirrors the result to layout 0
            // at 75 + distance.
            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiKouka[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("se_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiKouka[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 1);
                }
            }

        }
    }

    /**
     * True at or above 0.94 (the right end, 376/400) or at 0 (the left end). These are the two
     * positions that slider drags save straight away.
     */
    boolean setVolOverSave(float volume) {
        return (volume >= 0.94f || volume <= 0.0f);
    }

    /**
     * The BGM version of setKoukaVol. It sets the live BGM volume and saves bgm_vol; this value is
     * also the one that OffMute and initMute re-apply.
     */
    void setBgmVol(int cX, int cY, boolean save) {

        int anc;
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        // The knob is picked by the current layout here, while the effects and naki versions
        // always read [0]. All knobs share the 24x52 size.
        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiBgm[anc - 1]);
        CGPoint move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                MoveImageX_LT(m_SoundVolTsumamiBgm[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("bgm_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiBgm[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx1);

                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 1);
                }
            }

        } else {//横

            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiBgm[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("bgm_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiBgm[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 1);
                }
            }

        }

    }

    /**
     * The naki version of setKoukaVol. It sets the live voice volume through SetVolumeVo and saves
     * naki_vol.
     */
    void setNakiVol(int cX, int cY, boolean save) {

        int anc;
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiNaki[0]);
        CGPoint move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                MoveImageX_LT(m_SoundVolTsumamiNaki[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("naki_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiNaki[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx1);

                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 1);
                }
            }

        } else {//横

            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiNaki[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("naki_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiNaki[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 1);
                }
            }

        }
    }

    /**
     * Turns a touch into the ID of a nearby knob, so a touch just beside a knob still grabs it. If
     * no knob is close, the original ID is returned.
     */
    int volTsumamiHosei(int cX, int cY, int id) {

        // A touch that is already on a knob is returned unchanged.
        if ((m_SoundVolTsumamiKouka[0] == id ||
                m_SoundVolTsumamiKouka[1] == id) ||
                (m_SoundVolTsumamiNaki[0] == id ||
                        m_SoundVolTsumamiNaki[1] == id) ||
                (m_SoundVolTsumamiBgm[0] == id ||
                        m_SoundVolTsumamiBgm[1] == id)) {

            return id;
        }

        CGPoint move;
        // The touch is converted only into the current layout's coordinates, using zero width and
        // height, and then compared with both layouts' knobs.
        if (!m_Mj.isLandscape()) {
            move = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(cX, cY, 0, 0, 1);
        } else {
            move = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(cX, cY, 0, 0, 2);
        }

        CGPoint moves;
        int ret = -1;
        // The break leaves the whole loop, so the first hit in the order effects, naki, BGM for
        // layout 0, then the same order for layout 1, wins.
        for (int i = 0; i < 2; i++) {

            //タッチ
            //Kouka
            moves = getMoveY(m_SoundVolTsumamiKouka[i], i);
            // The hit box is the 24x52 knob grown by 30 on every side: x from left-30 to left+54
            // and y from top-30 to top+82. Example: a knob at (275, 144) accepts (260, 130).
            if (moves.x - 30 < move.x && move.x < moves.x + 54) {
                if (moves.y - 30 < move.y && move.y < moves.y + 82) {

                    ret = m_SoundVolTsumamiKouka[i];
                    break;
                }
            }

            //Naki
            moves = getMoveY(m_SoundVolTsumamiNaki[i], i);
            if (moves.x - 30 < move.x && move.x < moves.x + 54) {
                if (moves.y - 30 < move.y && move.y < moves.y + 82) {

                    ret = m_SoundVolTsumamiNaki[i];
                    break;
                }
            }

            //BGM
            moves = getMoveY(m_SoundVolTsumamiBgm[i], i);
            if (moves.x - 30 < move.x && move.x < moves.x + 54) {
                if (moves.y - 30 < move.y && move.y < moves.y + 82) {

                    ret = m_SoundVolTsumamiBgm[i];
                    break;
                }
            }

        }

        if (ret == -1) {
            return id;
        } else {
            return ret;
        }
    }

    /**
     * True only while the kishuhen step (12) is running.
     */
    boolean isKishuhenPhase() {
        if (m_subphase == 12) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True during the four privacy-policy steps, 8 to 11.
     */
    boolean isPrivacyPolicyPhase() {
        switch (m_subphase) {
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * Turns mute on. The setting is written only when the current value a is false, and the button
     * textures are swapped only when b is true.
     */
    void OnMute(boolean a, boolean b) {
        if (!a) {
            m_Mj.m_MJSetting.saveBoolean("mute", true);
        }
        if (b) {
            ChangeImage(m_SoundMuteBtnON[0], 10164);
            ChangeImage(m_SoundMuteBtnON[1], 10164);
            ChangeImage(m_SoundMuteBtnOFF[0], 10165);
            ChangeImage(m_SoundMuteBtnOFF[1], 10165);
        }
    }

    /**
     * Turns mute off. The setting is written only when a is true. When b is true the textures are
     * swapped and the stored BGM volume is re-applied, undoing any muted level.
     */
    void OffMute(boolean a, boolean b) {
        if (a) {
            m_Mj.m_MJSetting.saveBoolean("mute", false);
        }
        if (b) {
            ChangeImage(m_SoundMuteBtnON[0], 10163);
            ChangeImage(m_SoundMuteBtnON[1], 10163);
            ChangeImage(m_SoundMuteBtnOFF[0], 10166);
            ChangeImage(m_SoundMuteBtnOFF[1], 10166);

            //戻す
            float volume = m_Mj.m_MJSetting.getInt("bgm_vol", 50) / 100.0f;
            // This re-application is why the sound step skips initMute while the BGM knob is being
            // dragged.
            m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);
        }
    }

    /**
     * Shows the stored mute state without writing it, since the current value is passed in. When
     * unmuted it also re-applies the stored BGM volume.
     */
    void initMute(boolean noanime) {
        boolean m = m_Mj.m_MJSetting.getBoolean("mute", false);
        if (!m) {
            OffMute(m, noanime);
        } else {
            OnMute(m, noanime);
        }
    }

    /**
     * Prepares the dialog before it opens. It records the calling phase and picks the starting
     * panel: type 0, 1 and 2 open rules, sound and system directly, and other types open the menu.
     */
    public void createConfig(int type) {
        // Every later "phase 14" check reads this value, so createConfig must run before the first
        // frame.
        m_prevPhase = m_Mj.m_MainPhase.m_pid;
        switch (type) {

            // Type -1 leaves m_nextphase as it was, while any unlisted type resets it to -1.
            case -1:
                m_subphase = -1;
                break;

            case 0:
                m_subphase = -1;
                m_nextphase = 1;
                break;

            case 1:
                m_subphase = -1;
                m_nextphase = 2;
                break;

            case 2:
                m_subphase = -1;
                m_nextphase = 3;
                break;

            default:
                m_subphase = -1;
                m_nextphase = -1;
                break;

        }
    }

    /**
     * Redraws the mute controls from a value set elsewhere. Passing a as the current value means
     * neither OnMute nor OffMute writes the setting again.
     */
    public void setSCMenuMute(boolean a, boolean b) {
        if (!a) {
            OffMute(a, b);
        } else {
            OnMute(a, b);
        }
    }

    /**
     * The argument is ignored. The row is redrawn from the stored no_naki value without saving.
     */
    public void setSCMenuNoNaki(boolean a) {
        setNakiSousa(-1, false);
    }

    /**
     * The argument is ignored. The row is redrawn from the stored reach_sute value without saving.
     */
    public void setSCMenuAutoSute(boolean a) {
        setReachAutoSute(-1, false);
    }

    /**
     * Moves every panel's back button to the offsets for the new configuration, then hides and
     * re-places the ad for the current step.
     */
    public void onConfigurationChanged() {
        onConfigChangeMenu();
        onConfigChangeRule();
        onConfigChangeSound();
        onConfigChangeSystem();

        if (m_Mj.m_AdManager.isActAd()) {
            m_Mj.m_AdManager.hideAd();
        }

        // The sound panel uses its own ad offset. Notices and support also pass the change to
        // their objects, and step 8 leaves the ad alone.
        switch (m_subphase) {
            default:
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 2:
                m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
                break;

            case 5:
            case 6:
                m_Mj.m_MainPhase.m_NoticePhase.onConfigurationChanged();
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 7:
                m_Mj.m_MainPhase.m_SupportPhase.onConfigurationChanged();
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 8:
                // no ad update in this sub phase
                break;
        }
    }

    /**
     * Always false, so in OnTouchUpOpt a tap that reaches this point changes nothing.
     */
    boolean setUserType(int type, boolean flag) {
        return false;
    }

    /**
     * True when the finger moved more than 7 pixels vertically between down (b) and up (a).
     * Example: 300 to 306 is a tap, while 300 to 309 is a scroll.
     */
    boolean isScrole(int b, int a) {
        boolean Kakomi;

        if (a - b > 7 || a - b < -7) {//スクロールした
            Kakomi = true;
        } else {//していない
            Kakomi = false;
        }
        return Kakomi;
    }

    /**
     * Used when leaving to phase 17. It rebuilds that phase's character view.
     */
    private void toCharaAddPhase() {
        m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView();
    }

    /**
     * Used when leaving to phase 14. It lets the game run again.
     */
    private void toGamePhase() {
        m_Mj.m_MainPhase.m_GameMain.setGameStop(false);
    }


}

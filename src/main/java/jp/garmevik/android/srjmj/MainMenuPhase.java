/*
 * Runs the main menu screen as a step machine that the caller drives by calling onMainMenuPhase
 * once per frame, with m_subphase choosing the single step to run. A visit works through the
 * maintenance check, rank and no-ad-term requests, notices, ad assignment and subscription
 * restore, then draws the menu, shows any pending bonus dialogs, the reward-movie flow and a daily
 * gacha or premium-guide popup, and idles in MMPHASE_SHOW. Network failures record the failing
 * step in m_subphase_error and a resume step in m_subphase_recover, pass through the error dialog
 * and set m_skip_trans so that guarded network steps are bypassed. OnAlertDialogOK,
 * OnAlertDialogChancel and OnTouchUp only change flags, which the waiting steps poll on the next
 * frame. Sprites are registered in pairs, one per layer (1 and 2), by InitPhase and released by
 * EndPhase, which also resets m_subphase to 0 for the next visit.
 */
package jp.garmevik.android.srjmj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends MDSubPhase and uses its sprite helpers (RegistImageLT, SetImageShow, MoveImage_LT,
 * SetImageFlare) throughout. The same instance is reused on every visit to the menu, so fields not
 * reset in InitPhase or EndPhase, such as m_bFromBoot and m_fBackToApp, carry over between visits.
 */
public class MainMenuPhase extends MDSubPhase {
	/**
	 * Current step of onMainMenuPhase, starting at 0 (MMPHASE_POST_MAINTECHECK). The dialog
	 * callbacks, OnTouchUp, OnKeyEvent and onResume also read it to decide what an event means, so
	 * a dialog must be opened from the step whose case in OnAlertDialogOK clears its flag.
	 */
	int m_subphase ;
	/**
	 * Loading overlay created in the constructor, driven by showSprAll and ChangeBusyIcon in the
	 * waiting steps, and released and set to null in onDestroy.
	 */
	GSubLoadingDisp m_GSubLoadingDisp ;
	/**
	 * Once true, each step that checks it moves straight to its next step without starting its
	 * network request. It is copied from the boot phase at the start of a visit and is set on
	 * every communication error handled below.
	 */
	boolean m_skip_trans ;
	String m_DebugString ;
	static final boolean MAKE_PRIVACYBTN = true;

	/**
	 * Set when this class opens a dialog; the matching wait step keeps returning until
	 * OnAlertDialogOK or OnAlertDialogChancel clears it for that step.
	 */
	private boolean m_bShowDlg = false ;
	/**
	 * Only read in the MMPHASE_SHOW branch of the dialog callbacks: OK while it is true ends the
	 * application, cancel just clears it.
	 */
	private boolean m_bFinishDialog = false ;
	/**
	 * True while the reward-movie offer dialog is open; MMPHASE_ADMOVIEDLG_WAIT waits on it.
	 */
	private boolean m_bShowAdMoviedlg = false ;
	/**
	 * Answer to the reward-movie offer: the cancel button sets it true (play the movie) and OK
	 * sets it false (go on to the gacha popup).
	 */
	private boolean m_bShowAdMovie = false ;
	/**
	 * True when an interstitial was shown during MMPHASE_START_DISP of this visit; the
	 * reward-movie offer is not shown while it is set.
	 */
	private boolean m_bAdInterTurn = false ;

	/**
	 * True until the first pass through MMPHASE_ADMOVIE_POST_BEElECTEDUP, which clears it and
	 * skips the be-elected-up request for that pass.
	 */
	private boolean m_bFromBoot = true ;

	/**
	 * Opened with an ACTION_VIEW intent by showLink and showMarketLink respectively.
	 */
	private static final String LINK_URL = "https://www.maker.example/smf/";
	private static final String MARKETLINK_URL = "market://details?id=jp.garmevik.android.srjmj";

	// リンク用
	private static final int BTN_LINK_X_L = 652 ;
	private static final int BTN_LINK_Y_L = 12 ;
	/**
	 * _L constants are used for sprites on layer 2 and _P constants for layer 1; each on-screen
	 * button is registered once per layer.
	 */
	private static final int BTN_LINK_X_P = 322+10 ;
	private static final int BTN_LINK_Y_P = 12 ;

	// メインメニュー用
	private static final int BTN_MAIN_W = 280 ;
	/**
	 * Size of the two large buttons (event and free game) on both layers.
	 */
	private static final int BTN_MAIN_H = 64 ;

	private static final int BTN_EVENT_X_L = 107 ;
	private static final int BTN_EVENT_Y_L = 316 ;
	private static final int BTN_FREE_X_L = 411 ;
	private static final int BTN_FREE_Y_L = 316 ;

	private static final int BTN_EVENT_X_P = 100 ;
	private static final int BTN_EVENT_Y_P = 468 ;
	private static final int BTN_FREE_X_P = 100 ;
	private static final int BTN_FREE_Y_P = 538 ;

	// サブメニュー用
	private static final int BTN_SUB_W = 136 ;
	private static final int BTN_SUB_H = 64 ;

	/**
	 * Landscape sub buttons are registered at (int)(136*0.9)=122 by (int)(64*0.9)=57 and given a
	 * 0.9 sprite scale; portrait ones use the full 136x64.
	 */
	private static final float BTN_SUB_SCALE = 0.9f ;
	/**
	 * The landscape sub buttons form one row at y=383 with x 14, 144, 274, 404, 534 and 664, a
	 * 130-pixel pitch. BTN_ADD places the shop button and BTN_END the ranking button.
	 */
	private static final int BTN_GAT_X_L = 14 ;
	private static final int BTN_GAT_Y_L = 383 ;
	private static final int BTN_CHR_X_L = 138+6 ;
	private static final int BTN_CHR_Y_L = 383 ;
	private static final int BTN_REC_X_L = 268+6 ;
	private static final int BTN_REC_Y_L = 383 ;
	private static final int BTN_ADD_X_L = 398+6 ;
	private static final int BTN_ADD_Y_L = 383 ;
	private static final int BTN_OPT_X_L = 528+6 ;
	private static final int BTN_OPT_Y_L = 383 ;
	private static final int BTN_END_X_L = 658+6 ;
	private static final int BTN_END_Y_L = 383 ;

	/**
	 * The portrait sub buttons form a three-column, two-row grid at x 20, 172, 324 and y 608, 678.
	 */
	private static final int BTN_GAT_X_P = 20 ;
	private static final int BTN_GAT_Y_P = 608 ;
	private static final int BTN_CHR_X_P = 20 ;
	private static final int BTN_CHR_Y_P = 678 ;
	private static final int BTN_REC_X_P = 172 ;
	private static final int BTN_REC_Y_P = 608 ;
	private static final int BTN_ADD_X_P = 172 ;
	private static final int BTN_ADD_Y_P = 678 ;
	private static final int BTN_OPT_X_P = 324 ;
	private static final int BTN_OPT_Y_P = 608 ;
	private static final int BTN_END_X_P = 324 ;
	private static final int BTN_END_Y_P = 678 ;

	static final int RNAME_OFF_Y_L = 1 ;
	private static final int RNAME_OFF_Y_P = 12 ;

	/**
	 * Delay passed to SetImageAppear for every menu button in setImageAppear.
	 */
	private static final int BTN_APPEAR_SEC = 0 ;

	// ボタン間隔
	private static final int BTN_KANKAKU_W_L = 8 ;
	private static final int BTN_KANKAKU_W_P = 16 ;

	// コピーライト
	private static final int COPYRIGHT_W = 512 ;
	private static final int COPYRIGHT_H = 26 ;

	// 雲アニメーション用
	private static final int KUMO_W = 512 ;
	private static final int KUMO_H = 256 ;
	/**
	 * Six cloud groups, each drawn as three overlapping parts.
	 */
	private static final int KUMO_GRP_MAX = 6 ;
	private static final int KUMO_GRP_ITEM_MAX = 3 ;
	/**
	 * Cloud positions and speeds are kept in fixed point at 100 units per pixel; animKumo divides
	 * by this before moving sprites, so a step of 150 moves a part 1.5 pixels per frame on
	 * average.
	 */
	private static final int KUMO_ANIM_STEP_BASE = 100 ;
	/**
	 * Base horizontal step of a cloud group, multiplied by 2 or 3 for faster groups in
	 * setKumoGtoupPos.
	 */
	private static final int KUMO_ANIM_RATE = KUMO_ANIM_STEP_BASE ;
	private static final int KUMO_PARTS_STEP_BASE1 = 20 ;
	/**
	 * Spread of part speeds inside a group before the same 2x or 3x multiplier is applied.
	 */
	private static final int KUMO_PARTS_STEP_BASE2 = 40 ;
	private static final int KUMO_PARTS_STEP_BASE3 = 60 ;
	/**
	 * Random offset range in pixels for each part around its group base position; half of it is
	 * subtracted so the offset is centred on the base.
	 */
	private static final int KUMO_PARTS_OFF_RANGE = KUMO_ANIM_STEP_BASE ;

	// リソース用

	private int m_iiMask[][] = new int[2][4] ;
	/**
	 * Background sprite pair, one per layer.
	 */
	private int m_Bg[] = new int[2] ;
	private int m_Doragon[] = new int[2] ;

	/**
	 * Cloud arrays are indexed by orientation (0 portrait, 1 landscape per initKumoPos), then
	 * group, then part.
	 */
	private int m_iiKumo[][][] = new int[2][KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用
	private int m_KumoBaseX[][] = new int[2][KUMO_GRP_MAX] ;	// 雲用
	private int m_KumoBaseY[][] = new int[2][KUMO_GRP_MAX] ;	// 雲用
	/**
	 * Fixed-point part positions advanced by animKumo; the Y value stays fixed until the group is
	 * regenerated.
	 */
	private int m_KumoAnimX[][][] = new int[2][KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用
	private int m_KumoAnimY[][][] = new int[2][KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用
	private float m_KumoAlpha[][][] = new float[2][KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用
	private int m_KumoTexID[][][] = new int[2][KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用
	/**
	 * Per-part speed indexed only by group and part, so both orientations share it and
	 * regenerating a group for either orientation changes the speed for both.
	 */
	private int m_KumoStep[][] = new int[KUMO_GRP_MAX][KUMO_GRP_ITEM_MAX] ;	// 雲用

	/**
	 * Sprite ids stay -1 until RegistImages assigns them.
	 */
	private int m_Hikitsugi[] = { -1, -1 } ;
	private int m_Copyright[] = { -1, -1 } ;

	/**
	 * Sprites of the gacha popup; the premium guide reuses the same sprites with other textures.
	 */
	private int m_GachaBack[] = { -1, -1 } ;			// バック
	private int m_GachaImg[] = { -1, -1 } ;			// メイン画像
	private int m_GachaTxt1[] = { -1, -1 } ;			// 名前
	private int m_GachaTxt2[] = { -1, -1 } ;			// 開催期間
	private int m_GachaBtn[] = { -1, -1 } ;			// Btn
	private int m_GachaClose[] = { -1, -1 } ;			// Close

	/**
	 * Each menu button is registered on both layers; OnTouchUp compares a touched id against both
	 * copies.
	 */
	private int		m_MenuBtnEvent_P = -1 ;
	private int		m_MenuBtnEvent_L = -1 ;
	private int		m_MenuBtnFREE_P = -1 ;
	private int		m_MenuBtnFREE_L = -1 ;
	private int		m_MenuBtnSHOP_P = -1 ;
	private int		m_MenuBtnSHOP_L = -1 ;
	private int		m_MenuBtnOPT_P = -1 ;
	private int		m_MenuBtnOPT_L = -1 ;
	private int		m_MenuBtnRECORD_P = -1 ;
	private int		m_MenuBtnRECORD_L = -1 ;
	private int		m_MenuBtnRANKING_P = -1 ;
	private int		m_MenuBtnRANKING_L = -1 ;
	private int		m_MenuBtnGACHA_P = -1 ;		// ガチャ
	private int		m_MenuBtnGACHA_L = -1 ;		// ガチャ
	private int		m_MenuBtnJCHARA_P = -1 ;	// 獣神ガチャ
	private int		m_MenuBtnJCHARA_L = -1 ;	// 獣神ガチャ
	private int		m_MenuBtnPR_P = -1 ;
	private int		m_MenuBtnPR_L = -1 ;

	/**
	 * Sprite ids of the up to three parts that make up the rank name, indexed by layer copy then
	 * part.
	 */
	private int[][] m_idxRNameImg = new int[2][3] ;
	/**
	 * Texture ids for those parts filled by GSubResultPhase.getRNameTex; -1 marks a part that is
	 * not shown.
	 */
	private int[] m_RNameTexID = new int[3] ;
	private int m_nUserLevel = 1 ;

	/**
	 * Ranking row sprites: a title, the number, two hyphens shown instead of the number when there
	 * is no rank, and a suffix glyph.
	 */
	private int m_RankTitle1[] = new int[2] ;
	private int m_RankNo[] = new int[2] ;
	private int m_RankHyphen1[] = new int[2] ;
	private int m_RankHyphen2[] = new int[2] ;
	private int m_RankI[] = new int[2] ;
	/**
	 * Full-screen dim overlay shown at alpha 0.7 while purchased characters are downloading.
	 */
	private int m_idxDark[] = new int[2] ;	// 暗幕

	/**
	 * Set through setFadeinFromMoviePhase; MMPHASE_START_DISP then skips the interstitial, uses
	 * fade mode 3 instead of 1, and clears it.
	 */
	private boolean m_fFadeinFromMoviePhase = false;
	/**
	 * Read through isShowAdInter; it only decides the interstitial check when the 24-hour
	 * interstitial option is enabled.
	 */
	private boolean m_fShowAdInter = false ;	// インタースティシャル広告フラグ
	/**
	 * Makes the switch to the loading display in MMPHASE_WAIT_CHARADL happen only once per
	 * download.
	 */
	boolean m_fDispHourglass = false;
	/**
	 * When true, MMPHASE_START_DISP skips the button appear effect and the fade-in, stops any fade
	 * and clears it; RegistImages also keeps the current cloud positions instead of regenerating
	 * them.
	 */
	boolean m_fBackToApp = false;
	/**
	 * Index of the gacha image being downloaded, or -1 once getDownloadImageNo reports none left.
	 */
	int m_target = 0 ;
	/**
	 * Index into m_GachaList of the popup currently prepared or shown.
	 */
	int m_nGachaNo = 0 ;
	/**
	 * The popup waits while this is true; OnTouchUp clears it and sets m_fGachaOpen and
	 * m_nGachaOpenId when the open button was the sprite tapped.
	 */
	boolean m_fGachaShowing = false ;
	boolean m_fGachaOpen = false ;
	int m_nGachaOpenId = -1 ;
	/**
	 * True only when this visit started an inventory query, so MMPHASE_SUBSCRIPT_RESTORE knows
	 * whether to wait for its result.
	 */
	private boolean m_fSubcriptionQueryExeced = false ;

	/**
	 * The numbers only label steps; the real order comes from the assignments in onMainMenuPhase,
	 * for example login bonus leads to lunch time (34), event score (31) and then free play (33).
	 * A failing step's number is shown to the user as "(cd:n)", so renumbering changes those
	 * codes.
	 */
	static final int MMPHASE_POST_MAINTECHECK = 0 ;
	private static final int MMPHASE_WAIT_MAINTECHECK = 1 ;
	private static final int MMPHASE_SHOW_MAINTEDIALOG = 2 ;
	private static final int MMPHASE_RANK_API = 3 ;					// 将豪メダルランク取得
	private static final int MMPHASE_RANK_API_WAIT = 4 ;
	private static final int MMPHASE_NO_AD_API = 5 ;						// 広告非表示期間取得
	private static final int MMPHASE_NO_AD_API_WAIT = 6 ;
	private static final int MMPHASE_NOTICE1 = 7 ;					// ｵｰﾌﾟﾆﾝｸﾞお知らせ
	private static final int MMPHASE_NOTICE2 = 8 ;
	private static final int MMPHASE_ADASSIGNMENT_CHECK = 9 ;		// 広告業者の割り当てチェック
	private static final int MMPHASE_SUBSCRIPT_RESTORE = 10 ;		// 定期契約の復元
	private static final int MMPHASE_SUBSCRIPT_RESTORE2 = 11 ;
	private static final int MMPHASE_SUBSCRIPT_SERVCHECK = 12 ;		// 定期契約の期限切れの有無の確認
	private static final int MMPHASE_SUBSCRIPT_SERVCHECK_WAIT = 13 ;
	private static final int MMPHASE_SUBS_TRIAL_CHECK = 14 ;

	private static final int MMPHASE_INIT_DISP = 15 ;
	private static final int MMPHASE_INIT_SHOWAD = 16 ;
	private static final int MMPHASE_CONNECTING = 17 ;
	private static final int MMPHASE_INCOMPLETE_PURCHASE = 18 ;
	private static final int MMPHASE_START_DISP = 19 ;
	private static final int MMPHASE_START_DISP_WAIT = 20 ;

	private static final int MMPHASE_SHOW_INSTBONUS = 21 ;
	private static final int MMPHASE_WAIT_INSTBONUS = 22 ;
	private static final int MMPHASE_SUBSBOUNUS = 23 ;
	private static final int MMPHASE_SUBSBOUNUS_WAIT = 24 ;
	private static final int MMPHASE_SUBSBOUNUS_DLG = 25 ;
	private static final int MMPHASE_SUBSBOUNUS_DLG_WAIT = 26 ;

	private static final int MMPHASE_LOGINCOIN = 27 ;
	private static final int MMPHASE_LOGINCOIN_WAIT = 28 ;
	private static final int MMPHASE_SHOW_LOGINBONUS = 29 ;
	private static final int MMPHASE_WAIT_LOGINBONUS = 30 ;
	private static final int MMPHASE_POST_EVENTSCORE = 31 ;
	private static final int MMPHASE_POST_EVENTSCORE_WAIT = 32 ;
	private static final int MMPHASE_SHOW_FREEPLAY = 33 ;

	private static final int MMPHASE_POST_LUNCHTIMELOGIN = 34 ;
	private static final int MMPHASE_WAIT_LUNCHTIMELOGIN = 35 ;
	private static final int MMPHASE_SHOWDLG_LUNCHTIMELOGIN = 36 ;
	private static final int MMPHASE_WAIT_FREEPLAY = 37 ;
	private static final int MMPHASE_SHOW_WINNERBOUNUS = 38 ;
	private static final int MMPHASE_WAIT_WINNERBOUNUS = 39 ;

	private static final int MMPHASE_ADMOVIE_POST_BEElECTEDUP = 40 ;
	private static final int MMPHASE_ADMOVIE_POSTEND_BEElECTEDUP = 41 ;
	private static final int MMPHASE_ADMOVIE_BEElECTEDUP = 42 ;
	private static final int MMPHASE_ADMOVIE_BEElECTEDUP_WAIT = 43 ;
	private static final int MMPHASE_SHOW_CHARADL = 44 ;
	private static final int MMPHASE_WAIT_CHARADL = 45 ;

	private static final int MMPHASE_ADMOVIEDLG_SHOW = 46 ;			// 広告動画ダイアログ表示
	private static final int MMPHASE_ADMOVIEDLG_WAIT = 47 ;			// 広告動画ダイアログ待ち

	private static final int MMPHASE_ADMOVIE_SHOW = 48 ;			// 広告動画表示
	private static final int MMPHASE_ADMOVIE_FINISH = 49 ;			// 広告動画終了

	private static final int MMPHASE_POSTCOIN_MOVIE = 50 ;			// 広告動画＞コイン付与リクエスト
	private static final int MMPHASE_POSTCOIN_MOVIE_WAIT = 51 ;		// 広告動画＞コイン付与リクエスト
	private static final int MMPHASE_ADMOVIE_GETCOIN = 52 ;			// 広告動画＞コイン獲得アラート表示
	private static final int MMPHASE_ADMOVIE_GETCOIN_WAIT = 53 ;	// 広告動画＞コイン獲得アラート待ち

	private static final int MMPHASE_ADMOVIE_BEELECTED = 54 ;				// 広告動画＞選抜チェックリクエスト
	private static final int MMPHASE_ADMOVIE_BEELECTED_WAIT = 55 ;			// 広告動画＞選抜チェックリクエスト
	private static final int MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN = 56 ;		// 広告動画＞選抜エラーハンドリングまたは実行
	private static final int MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT = 57 ;	// 広告動画＞選抜エラーハンドリングまたは実行
	private static final int MMPHASE_ADMOVIE_MOVIE_BGMSTART = 58 ;			// 広告動画＞BGM再開

	static final int MMPHASE_GACHA_INIT = 59 ;
	static final int MMPHASE_GACHA_INIT2 = 60 ;
	static final int MMPHASE_GACHA_INIT3 = 61 ;
	static final int MMPHASE_GACHA_INIT4 = 62 ;
	static final int MMPHASE_GACHA_INIT5 = 63 ;
	static final int MMPHASE_GACHA_START = 64 ;
	static final int MMPHASE_GACHA_START2 = 65 ;
	static final int MMPHASE_GACHA_SHOW = 66 ;
	static final int MMPHASE_GACHA_HIDE_NEXT = 67 ;

	static final int MMPHASE_PREMIUMGUIDE_START = 68 ;
	static final int MMPHASE_PREMIUMGUIDE_START2 = 69 ;
	static final int MMPHASE_PREMIUMGUIDE_SHOW = 70 ;
	static final int MMPHASE_PREMIUMGUIDE_HIDE_NEXT = 71 ;
	static final int MMPHASE_PREMIUMGUIDE_SHOW_WEBVIEW = 72 ;

	static final int MMPHASE_SHOW = 73 ;
	private static final int MMPHASE_COIN_BY_SLOWCARD_PROC1 = 74 ;
	private static final int MMPHASE_COIN_BY_SLOWCARD_PROC2 = 75 ;
	private static final int MMPHASE_END = 76 ;
	private static final int MMPHASE_TRY_ERRORMSG = 77 ;
	private static final int MMPHASE_TRY_ERRORMSG_WAIT = 78 ;

	/**
	 * The busy icon stays hidden until 1000 ms after the visit started, so quick checks complete
	 * without a spinner.
	 */
	static final long GURUGURU_START_TIME = 1000 ;
	/**
	 * A gacha image download still waiting after 10000 ms is disconnected in MMPHASE_GACHA_INIT4.
	 */
	static final long GACHAIMG_DL_TIME_LIMIT = 10000 ;
	/**
	 * Start time of the current visit, set in MMPHASE_POST_MAINTECHECK and compared with
	 * GURUGURU_START_TIME.
	 */
	private long m_onMainMenuPhaseStartTime = 0 ;
	/**
	 * Step number shown in the communication error message.
	 */
	int m_subphase_error ;
	/**
	 * Step that MMPHASE_TRY_ERRORMSG_WAIT resumes at once the error dialog has closed.
	 */
	int m_subphase_recover ;

	/**
	 * Needs m_Mj.m_MainPhase.m_GameMain to exist already, since the loading display is built from
	 * it here.
	 */
	MainMenuPhase( Srjmj mj )
	{
		super( mj ) ;

		m_subphase = 0 ;
		m_GSubLoadingDisp = new GSubLoadingDisp( mj, m_Mj.m_MainPhase.m_GameMain ) ;
		m_skip_trans = false ;
	}

	/**
	 * Runs one step per call and returns true only when the menu is finished: after the
	 * maintenance dialog closes (next phase PID_END) or when MMPHASE_END completes. endmode 1
	 * forces a fade-out from MMPHASE_SHOW and makes MMPHASE_END stop the fade instead of waiting
	 * for it. An exception is reported and leaves m_subphase as it was, so the same step runs
	 * again on the next call.
	 */
	boolean onMainMenuPhase( int endmode )
	{
		boolean fFinish = false ;
		try {
			switch( m_subphase ) {
			// メンテナンスチェックへ
			case MMPHASE_POST_MAINTECHECK:
				{
					m_Mj.MDLogNODeb( "MMPHASE_POST_MAINTECHECK" ) ;
					// The boot phase's skip flag applies to this visit only, so it is taken here
					// and cleared at its source.
					m_skip_trans = m_Mj.m_MainPhase.m_BootPhase.m_skip_trans ;
					m_Mj.m_MainPhase.m_BootPhase.m_skip_trans = false ;
					// Registers all sprites; it has to come before hideMenuImage, which works on
					// the ids it assigns.
					InitPhase() ;
					m_fSubcriptionQueryExeced = false ;

					hideMenuImage() ;
					m_Mj.FadeStop() ;

					m_GSubLoadingDisp.initLoadingDisp() ;
					m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY ;
					m_GSubLoadingDisp.subPhaseReset() ;
					// Reference point for the busy-icon delay in every waiting step below.
					m_onMainMenuPhaseStartTime = System.currentTimeMillis() ;

					m_Mj.m_MainPhase.m_ConfigCtgDlg.m_fDirectPrivacyMode = false ;
					m_Mj.setNavigationBarShow_OnUiThread() ;
					// Offline start jumps straight to MMPHASE_INIT_DISP, skipping maintenance,
					// rank, no-ad term, notices, ad assignment and subscription checks.
					if( MDApp.isConnected( m_Mj ) == false ) {
						m_subphase = MMPHASE_INIT_DISP ;
						break ;
					}

					// The IDFA request is only started for users without a subscription.
					if( m_Mj.billing_isSubscription() == false ) {
						m_Mj.AsyncIDFA();
					}
					// Starts the maintenance check whose result MMPHASE_WAIT_MAINTECHECK polls.
					m_Mj.m_AppModeCheck.startMenteMode() ;
					m_subphase = MMPHASE_WAIT_MAINTECHECK ;
				}
				break ;

			case MMPHASE_WAIT_MAINTECHECK:
				{
					m_Mj.MDLogNODeb( "MMPHASE_WAIT_MAINTECHECK" ) ;
					// The busy icon appears once more than 1000 ms have passed, for example 1200
					// ms after the start time recorded above.
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;
					// With the skip flag set the maintenance result is not waited for and the
					// visit goes on to the rank step.
					if( m_skip_trans == false ) {
						// Until onMenteMode returns true this step runs again on the next frame.
						if( m_Mj.m_AppModeCheck.onMenteMode() == true ) {
							if( m_Mj.m_AppModeCheck.isNetErrorOnMenteMode() == true ) {
								m_skip_trans = true ;
								// Error pattern used throughout: record the failing step for the
								// message code, choose the step to resume at after the dialog, and
								// set m_skip_trans so guarded requests are bypassed from here on.
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_RANK_API ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
								break ;
							}
							// During maintenance the dialog is shown and MMPHASE_SHOW_MAINTEDIALOG
							// ends the application once OK clears m_bShowDlg.
							if( m_Mj.m_AppModeCheck.isMainteMode() == true ) {
								m_Mj.showMainteModeDlg() ;
								m_bShowDlg = true ;
								m_subphase = MMPHASE_SHOW_MAINTEDIALOG ;
								break ;
							}

							// メンテナンスチェックが終わり、定期契約の復元を待つ
							if( m_Mj.billing_exeSubsCheckTime() == true ) {
								// The inventory query only starts when billing_exeSubsCheckTime
								// allows it; otherwise MMPHASE_SUBSCRIPT_RESTORE goes straight to
								// display.
								m_Mj.billing_setSubsCheckTime() ;
								m_Mj.billing_queryInventoryAsync() ;
								m_fSubcriptionQueryExeced = true ;
							}
							m_subphase = MMPHASE_RANK_API ;
						}
					}
					else {
						m_subphase = MMPHASE_RANK_API ;
					}
				}
				break ;
	
			// メンテナンス中ダイアログ表示
			case MMPHASE_SHOW_MAINTEDIALOG:
				m_Mj.MDLogNODeb( "MMPHASE_SHOW_MAINTEDIALOG" ) ;
				// Waits for the maintenance dialog's OK, then asks the main phase to finish with
				// PID_END.
				if( m_bShowDlg == false )
				{
					m_Mj.m_MainPhase.m_fFinishing = true ;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END ;
					fFinish = true ;
				}
				break ;

			// ランキング情報取得確認
			case MMPHASE_RANK_API :
				// The rank request is only made online and when isTimeToCheckRank says it is due;
				// otherwise the step is skipped without a message.
				if( m_skip_trans == false ) {
					if( MDApp.isConnected( m_Mj ) == true &&
							m_Mj.isTimeToCheckRank() == true ) {
						// 将豪メダルランキング情報API
						if( m_Mj.PostGetSyougouRankAPI() == true ) {
							// Spinner state is refreshed here because the wait step that follows
							// is entered on the next frame.
							m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
							m_subphase = MMPHASE_RANK_API_WAIT ;
						} else {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_NO_AD_API ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						}
					} else {
						m_subphase = MMPHASE_NO_AD_API ;
					}
				} else {
					m_subphase = MMPHASE_NO_AD_API ;
				}
				break ;
			case MMPHASE_RANK_API_WAIT :
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				{
					// One-element arrays act as out parameters for isFinishGetSyougouRankAPI:
					// ret[0] is the result code and arg[0] the value passed to InitRankInfo.
					int[] arg = { 0 } ;
					int[] ret = { -1 } ;
					if( m_Mj.isFinishGetSyougouRankAPI( arg, ret ) == true ) {
						// A network error at this point moves on silently; only a non-zero result
						// code from a completed request leads to the error dialog.
						if( m_Mj.isNetErrorSyougouRankAPI() == true ) {
							m_subphase = MMPHASE_NO_AD_API ;
						} else {
							// On success the rank info is stored and the ranking sprites are
							// realigned for the new number.
							if( ret[0] == 0 ) {
								m_Mj.InitRankInfo( arg[0] ) ;
								updateRankingNoImage() ;
								m_subphase = MMPHASE_NO_AD_API ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_NO_AD_API ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
						}
					}
				}
				break ;

			// 広告非表示期間API取得
			case MMPHASE_NO_AD_API :
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				if( m_skip_trans == false ) {
					// A false return means the request could not be started, which is handled like
					// a communication error.
					if( NoAdApiPhase.postGetNoAdTermApi( m_Mj ) == true ) {
						m_subphase = MMPHASE_NO_AD_API_WAIT ;
					} else {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_NOTICE1 ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
					}
				} else {
					m_subphase = MMPHASE_NOTICE1 ;
				}
				break ;
			case MMPHASE_NO_AD_API_WAIT :
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				{
					// 0 means the request is still running; any other value is checked with
					// CApi.API_IS_ERROR.
					int ret = NoAdApiPhase.isFinishGetNoAdTermApi( m_Mj ) ;
					if( ret != 0 ) {
						if( CApi.API_IS_ERROR(ret) ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_NOTICE1 ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						} else {
							m_subphase = MMPHASE_NOTICE1 ;
						}
					}
				}
				break ;

			// お知らせ表示
			case MMPHASE_NOTICE1 :
				// The busy icon is hidden before notices are shown so it does not sit over them.
				m_GSubLoadingDisp.showSprAll( false ) ;
				m_Mj.MDLogNODeb( "MMPHASE_NOTICE1" ) ;
				m_Mj.m_MainPhase.m_NoticePhase.setShowMainMenu() ;
				m_subphase = MMPHASE_NOTICE2 ;
				break ;

			case MMPHASE_NOTICE2 :
				m_Mj.MDLogNODeb( "MMPHASE_NOTICE2" ) ;
				if( m_skip_trans == false ) {
					// onMain returns true once the notice flow has finished; until then the step
					// repeats.
					if( m_Mj.m_MainPhase.m_NoticePhase.onMain() == true ) {
						if( m_Mj.m_MainPhase.m_NoticePhase.isNetError() == true ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_ADASSIGNMENT_CHECK ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
							break ;
						}
						m_subphase = MMPHASE_ADASSIGNMENT_CHECK ;
					}
				} else {
					m_subphase = MMPHASE_ADASSIGNMENT_CHECK ;
				}
				break ;

			case MMPHASE_ADASSIGNMENT_CHECK :
				m_Mj.MDLogNODeb( "MMPHASE_ADASSIGNMENT_CHECK" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;

				if( m_skip_trans == false ) {
					// Same pattern as the notice step: wait for onMain_AdAssignment, then check
					// its network error flag.
					if( m_Mj.m_AdAssignment.onMain_AdAssignment() == true ) {
						if( m_Mj.m_AdAssignment.isNetErrorAdAssignment() == true ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_SUBSCRIPT_RESTORE ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
							break ;
						}
						m_subphase = MMPHASE_SUBSCRIPT_RESTORE ;
					}
				} else {
					m_subphase = MMPHASE_SUBSCRIPT_RESTORE ;
				}
				break ;

			case MMPHASE_SUBSCRIPT_RESTORE :
				m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_RESTORE(start)" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;

				if( m_skip_trans == false ) {
					// Only waits when this visit started the query; the wait is capped at 5000 ms,
					// after which the subscription steps are skipped and display starts.
					if( m_fSubcriptionQueryExeced ) {
						if( m_Mj.billing_isTimeoutQueryInventoryAsync( 5000L ) == true ) {
							m_Mj.showDebToastLong( "Play Billing : time out." + "(MM)" ) ;
							m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_RESTORE(timeout)" ) ;
							m_subphase = MMPHASE_INIT_DISP ;
						} else if( m_Mj.billing_isFinishQueryInventoryAsync() == true ) {
							m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_RESTORE(response)" ) ;
							m_subphase = MMPHASE_SUBSCRIPT_RESTORE2 ;
						}
					} else {
						// No query was started, so there is nothing to restore.
						m_subphase = MMPHASE_INIT_DISP ;
					}
				} else {
					m_subphase = MMPHASE_INIT_DISP ;
				}
				break ;

			case MMPHASE_SUBSCRIPT_RESTORE2 :
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				{
					m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_RESTORE2(wait)" ) ;
					// Reaching this step implies the query was started in
					// MMPHASE_WAIT_MAINTECHECK.
					Srjmj.ASSERT( m_fSubcriptionQueryExeced ) ;
					m_Mj.billing_retrievePurchasedItem() ;
					m_subphase = MMPHASE_SUBSCRIPT_SERVCHECK ;
				}
				break ;

			case MMPHASE_SUBSCRIPT_SERVCHECK :
				m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_SERVCHECK" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;

				// Stays in this step until billing_retrievePurchasedItem2 reports completion.
				if( m_Mj.billing_retrievePurchasedItem2() == false ) { break ; }
				{
					// The server expiry check is only posted for users where
					// billing_isSeigenkaijyo is false, no subscription is active and
					// billing_isTimeToCheckExpirySubServ says it is due; every other case goes
					// straight to the trial check.
					if( m_Mj.billing_isSeigenkaijyo() == true ) {
						m_subphase = MMPHASE_SUBS_TRIAL_CHECK ;
					}
					else if( m_Mj.billing_isSubscription() == false ) {
						m_subphase = MMPHASE_SUBS_TRIAL_CHECK ;
						if( m_Mj.billing_isTimeToCheckExpirySubServ() == true ) {
							m_Mj.billing_postExpirySubServCheck() ;
							m_subphase = MMPHASE_SUBSCRIPT_SERVCHECK_WAIT ;
						}
					} else {
						m_subphase = MMPHASE_SUBS_TRIAL_CHECK ;
					}
				}
				break ;

			case MMPHASE_SUBSCRIPT_SERVCHECK_WAIT :
				m_Mj.MDLogNODeb( "MMPHASE_SUBSCRIPT_SERVCHECK_WAIT" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				{
					if( m_Mj.billing_isEndExpirySubServCheck() == true ) {
						m_subphase = MMPHASE_SUBS_TRIAL_CHECK ;
					}
				}
				break ;

			case MMPHASE_SUBS_TRIAL_CHECK :
				m_Mj.MDLogNODeb( "MMPHASE_SUBS_TRIAL_CHECK" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
		 		// onSubsTrialCheck is polled each frame until it returns true.
		 		if( m_Mj.m_PurchasePhase.onSubsTrialCheck() == true ) {
		 			m_subphase = MMPHASE_INIT_DISP ;
		 		}
				break ;
			case MMPHASE_INIT_DISP:// メインループ
				{
					m_Mj.MDLogNODeb( "MMPHASE_INIT" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					m_subphase = MMPHASE_INIT_SHOWAD ;
				}
				break ;

			case MMPHASE_INIT_SHOWAD :
				m_Mj.MDLogNODeb( "MMPHASE_INIT_SHOWAD" ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;

				// Refreshes the mask layout before the first frame of the menu is drawn.
				onSurfaceChanged() ;
				// Interstitial and dialog flags start cleared for this visit's display.
				m_bAdInterTurn = false ;
				m_bShowDlg = false ;
				m_Mj.m_MyAnalytics.passingFirstLoging( "MainMenu" ) ;
				m_subphase = MMPHASE_CONNECTING ;
				break ;

			case MMPHASE_CONNECTING :
				m_Mj.MDLogNODeb( "MMPHASE_CONNECTING" ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				// A lost connection at this point still continues to the incomplete-purchase step
				// after the error dialog.
				if( m_skip_trans == false ) {
					if( MDApp.isConnected( m_Mj ) == false ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_INCOMPLETE_PURCHASE ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;

						break ;
					}
					// isConnectProcess means the connection is still being made, so the step
					// waits.
					int ret = m_Mj.isConnectingNow() ;
					if( m_Mj.isConnectProcess( ret ) == true ) break ;
					if( m_Mj.isConnectErr( ret ) == true ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_INCOMPLETE_PURCHASE ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
						break ;
					}
					m_subphase = MMPHASE_INCOMPLETE_PURCHASE ;
				} else {
					m_subphase = MMPHASE_INCOMPLETE_PURCHASE ;
				}
				break ;

			case MMPHASE_INCOMPLETE_PURCHASE:
				m_Mj.MDLogNODeb( "MMPHASE_INCOMPLETE_PURCHASE" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				if( m_skip_trans == false ) {
			 		// Completes purchases left unfinished; OK presses during this step are
			 		// forwarded through OnAlertDialogOK.
			 		if( m_Mj.m_PurchasePhase.onCompletePurchase() == true ) {
			 			if( m_Mj.m_PurchasePhase.isNetErrorOnCompletePurchase() == true ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_START_DISP ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
							break ;
			 			}
						m_subphase = MMPHASE_START_DISP ;
			 		}
				} else {
					m_subphase = MMPHASE_START_DISP ;
				}
				break ;

			case MMPHASE_START_DISP :
				{
					m_Mj.MDLogNODeb( "MMPHASE_INIT2" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					// 回転ロックを解除
					m_Mj.m_AdInterstitialManager.setRotateLock( false ) ;
					// The rotation lock released above is set again only when an interstitial is
					// actually shown.
					m_bAdInterTurn = false ;

					// Non-premium users get SuteModeChange on each visit.
					if(m_Mj.billing_isPremiumpass() == false){
						// スーテシステムの再設定
						m_Mj.SuteModeChange();
					}

					// An interstitial needs all of: not returning from the movie phase, ads not
					// removed, the 24-hour option enabled, isShowAdInter true and an ad ready;
					// showInterstitial's result is kept to hold back the reward offer later.
					if(!m_fFadeinFromMoviePhase ) {
						if(m_Mj.billing_isAdOff() == false)
						{
							if( Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL ) {
								if( isShowAdInter() == true ){
									// インタースティシャル広告の表示処理
									// trueは24時間毎のインターバルの呼び出しという意味
									m_Mj.m_AdInterstitialManager.setAdInterKind(true);
									boolean bIntReady = m_Mj.m_AdInterstitialManager.isReadyInterstitial();
									if(bIntReady){
										m_Mj.m_AdInterstitialManager.setRotateLock( true ) ;
										m_bAdInterTurn = m_Mj.showInterstitial( 2 ) ;
									}
								}
							}
						}
					}
					else{
						// Returning from the movie phase on the first pass sets the reward-movie
						// count to 3, which meets the threshold in MMPHASE_ADMOVIEDLG_SHOW.
						if(m_bFromBoot) {
							m_Mj.m_AdMovieManage.setAdRewardMovieCnt( 3 ) ;
						}
					}

					// Menu sprites become visible before the fade-in starts.
					showMenuImage() ;

					// The appear effect is skipped when returning to the app so the buttons do not
					// animate again.
					if( m_fBackToApp == false ) {
						setImageAppear() ;
					}
					animKumo() ;
					// BGM 0 is started when nothing is playing or another track is playing; a
					// running track 0 is left alone.
					if( m_Mj.m_MainPhase.m_SoundManager.isPlayBgm() ) {
						if(m_Mj.m_MainPhase.m_SoundManager.isPlayNumber() != 0){
							m_Mj.m_MainPhase.m_SoundManager.PlayBgm( 0 ) ;
						}
					} else {
						m_Mj.m_MainPhase.m_SoundManager.PlayBgm( 0 ) ;
					}

					// Normal entry fades in with mode 1, return from the movie phase uses mode 3,
					// and return to the app shows the screen at once.
					if( m_fBackToApp == false ) {
						if( !m_fFadeinFromMoviePhase ) {
							m_Mj.FadeStart( 1 ) ;
						}
						else{
							// 動画画面からの復帰時
							m_Mj.FadeStart( 3 ) ;
							setFadeinFromMoviePhase( false ) ;
						}
					}
					else {
						m_Mj.FadeStop() ;
						m_fBackToApp = false ;
					}
					m_subphase = MMPHASE_START_DISP_WAIT ;
				}
				break ;

			case MMPHASE_START_DISP_WAIT:// メインループ
				{
					m_Mj.MDLogNODeb( "MMPHASE_WAIT" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					animKumo() ;
					// Bonus dialogs wait until the fade-in has finished.
					if( m_Mj.isFade() == true ) break ;
					m_subphase = MMPHASE_SHOW_INSTBONUS ;
				}
				break ;

				// 初回ボーナス表示(初回だけ)
			case MMPHASE_SHOW_INSTBONUS:	// メインループ
				{
					m_Mj.MDLogNODeb( "MMPHASE_SHOW_INSTBONUS" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;
					animKumo() ;

					// First-run coin alert; the amount comes from getCoinPoints(1).
					if(m_Mj.m_firstCoinAlert == true){
						int add = m_Mj.getCoinPoints( 1 );
						m_Mj.showAddCoinAlart( 1, add );
						m_bShowDlg = true ;
						m_subphase = MMPHASE_WAIT_INSTBONUS ;
						m_GSubLoadingDisp.subPhaseReset() ;
					}else{
						m_subphase = MMPHASE_SUBSBOUNUS ;
					}
				}
				break ;
			case MMPHASE_WAIT_INSTBONUS:
				m_Mj.MDLogNODeb( "MMPHASE_WAIT_INSTBONUS" ) ;
				animKumo() ;
				if(m_bShowDlg == true)break ;
				m_subphase = MMPHASE_SUBSBOUNUS ;
				break ;

			case MMPHASE_SUBSBOUNUS:	// サブスクボーナス要求
				m_Mj.MDLogNODeb( "MMPHASE_SUBSBOUNUS" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				animKumo() ;

				// The skip flag is passed in, so onSubsBounus decides itself whether to make its
				// request.
				if( m_Mj.m_PurchasePhase.onSubsBounus( m_skip_trans ) == true ) {
					if( m_Mj.m_PurchasePhase.isNetErrorOnSubsBounus() == true ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_SUBSBOUNUS_WAIT ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
						break ;
					}
					m_subphase = MMPHASE_SUBSBOUNUS_WAIT ;
				}
				break ;
			case MMPHASE_SUBSBOUNUS_WAIT:
				m_Mj.MDLogNODeb( "MMPHASE_SUBSBOUNUS_WAIT" ) ;
				m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
				m_GSubLoadingDisp.ChangeBusyIcon() ;
				animKumo() ;

				// A granted subscription bonus stores 0 under "charadl_lastconftime" and shows its
				// dialog.
				if( m_Mj.m_PurchasePhase.isSubsBounus() == true ) {
					// キャラ追加アラートが出るか否かの判断をここにセットする
					m_Mj.m_MJSetting.saveLong( "charadl_lastconftime", 0L ) ;
					m_subphase = MMPHASE_SUBSBOUNUS_DLG ;
				} else {
					m_subphase = MMPHASE_LOGINCOIN ;
				}
				break ;
			// サブスクリプションボーナスダイアログ表示
			case MMPHASE_SUBSBOUNUS_DLG:	// メインループ
				m_Mj.MDLogNODeb( "MMPHASE_SUBSBOUNUS_DLG" ) ;
				m_GSubLoadingDisp.subPhaseReset() ;
				animKumo() ;

				m_Mj.m_PurchasePhase.showSubsBounusDialog() ;
				m_subphase = MMPHASE_SUBSBOUNUS_DLG_WAIT ;
				break ;
			case MMPHASE_SUBSBOUNUS_DLG_WAIT:
				m_Mj.MDLogNODeb( "MMPHASE_SUBSBOUNUS_DLG_WAIT" ) ;
				animKumo() ;
 				// Waits for the subscription-bonus dialog; its OK clears the flag through
 				// PurchasePhase.setShowDlg.
 				if( m_Mj.m_PurchasePhase.isShowDlg() == true ) break ;

				m_subphase = MMPHASE_LOGINCOIN ;
				break ;

			// ログインボーナス
			case MMPHASE_LOGINCOIN:	// メインループ
				{
					m_Mj.MDLogNODeb( "MMPHASE_LOGINCOIN" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;
					animKumo() ;

					// A login bonus already pending from boot is shown without a new request.
					if(m_Mj.m_LoginBounusAlert == true)
					{
						m_subphase = MMPHASE_SHOW_LOGINBONUS ;
						break ;
					}
					if( m_skip_trans == false ) {
						// 1日最大ログインボーナス受注回数のオーバ有無
						if( m_Mj.m_MainPhase.m_BootPhase.checkOneDayLoginCountOver() == false ) {
							// The login time and points (setting "zucks_lg_getpoints", default 3)
							// are stored on the boot phase because MMPHASE_LOGINCOIN_WAIT passes
							// the same values to afterLoginCoinAPI.
							m_Mj.m_MainPhase.m_BootPhase.m_login_time = System.currentTimeMillis() ;
							m_Mj.m_MainPhase.m_BootPhase.m_login_point = m_Mj.m_MJSetting.getInt( "zucks_lg_getpoints", 3 ) ;
							if( m_Mj.m_MainPhase.m_BootPhase.postLoginCoinAPIAsync( m_Mj.m_MainPhase.m_BootPhase.m_login_time, m_Mj.m_MainPhase.m_BootPhase.m_login_point ) == true ) {
								m_subphase = MMPHASE_LOGINCOIN_WAIT ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_POST_LUNCHTIMELOGIN ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
						} else {
							m_subphase = MMPHASE_POST_LUNCHTIMELOGIN ;
						}
					} else {
						m_subphase = MMPHASE_POST_LUNCHTIMELOGIN ;
					}
				}
				break ;

			case MMPHASE_LOGINCOIN_WAIT:
				{
					m_Mj.MDLogNODeb( "MMPHASE_LOGINCOIN_WAIT" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;
					animKumo() ;

					// Waits for the shared CApi request; its result goes to afterLoginCoinAPI and
					// terminateAPI is called whether or not an error occurred.
					if( m_Mj.m_CApi.isFinished() == false ) break ;
					boolean iserr = m_Mj.m_CApi.isError() ;
					String json = m_Mj.m_CApi.getResultStr() ;
					m_Mj.m_MainPhase.m_BootPhase.afterLoginCoinAPI( json, m_Mj.m_MainPhase.m_BootPhase.m_login_time, m_Mj.m_MainPhase.m_BootPhase.m_login_point, false ) ;
					m_Mj.terminateAPI() ;

					if( iserr == false ) {
						m_subphase = MMPHASE_SHOW_LOGINBONUS ;
					} else {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						// After an error the dialog still leads to MMPHASE_SHOW_LOGINBONUS, which
						// shows the bonus only if m_LoginBounusAlert was set.
						m_subphase_recover = MMPHASE_SHOW_LOGINBONUS ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
					}
					break;
				}

			case MMPHASE_SHOW_LOGINBONUS:
				m_Mj.MDLogNODeb( "MMPHASE_SHOW_LOGINBONUS" ) ;
				m_GSubLoadingDisp.subPhaseReset() ;
				animKumo() ;
				if(m_Mj.m_LoginBounusAlert == true){
					m_Mj.createLoginBonusDialog();
					m_bShowDlg = true ;
					// Showing the login bonus sets the reward-movie count to 3, so the reward
					// offer qualifies later in this visit.
					m_Mj.m_AdMovieManage.setAdRewardMovieCnt( 3 ) ;

					m_GSubLoadingDisp.subPhaseReset() ;
					m_subphase = MMPHASE_WAIT_LOGINBONUS ;
				}else{
					m_subphase = MMPHASE_POST_LUNCHTIMELOGIN ;
				}
				break ;
				case MMPHASE_WAIT_LOGINBONUS:
					{
						m_Mj.MDLogNODeb( "MMPHASE_WAIT_LOGINBONUS" ) ;
						animKumo() ;
						if(m_bShowDlg == true)break ;

						// ***ゲーム分析
						m_Mj.m_MyAnalytics.setMyUserType_Login14();
						// Analytics run after the login dialog closes, including the owned coin
						// total from getPrefTotalPoint.
						m_Mj.m_MyAnalytics.setPropertys();
						m_Mj.m_MyAnalytics.sendCountUserType();
						m_Mj.m_MyAnalytics.OsVersion();

						int coin_point = m_Mj.m_Zucks.getPrefTotalPoint();
						m_Mj.m_MyAnalytics.OwnedCoins(coin_point);

						m_subphase = MMPHASE_POST_LUNCHTIMELOGIN ;
					}
					break ;

			case MMPHASE_POST_EVENTSCORE :	// イベントゲームスコア送信
				{
					m_Mj.MDLogNODeb( "MMPHASE_POST_EVENTSCORE" ) ;
					animKumo() ;
					if( m_skip_trans == false ) {
						// A false return without a network error means nothing was sent, so free
						// play follows directly.
						if( m_Mj.m_EventGame.postPrefEventGameScoreAsync() == true ) {
							m_subphase = MMPHASE_POST_EVENTSCORE_WAIT ;
						} else {
							if( m_Mj.m_EventGame.isNetErrorPostPrefEventGameScoreAsync() == true ) {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_SHOW_FREEPLAY ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							} else {
								m_subphase = MMPHASE_SHOW_FREEPLAY ;
							}
						}
					} else {
						m_subphase = MMPHASE_SHOW_FREEPLAY ;
					}
				}
				break ;
			case MMPHASE_POST_EVENTSCORE_WAIT :
				{
					m_Mj.MDLogNODeb( "MMPHASE_POST_EVENTSCORE_WAIT" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					animKumo() ;
					if( m_Mj.m_EventGame.isEndPrefEventGameScoreAsync() == false ) break ;

					if( m_Mj.m_EventGame.isNetErrorPostPrefEventGameScoreAsync() == true ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_SHOW_FREEPLAY ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
					} else {
						m_subphase = MMPHASE_SHOW_FREEPLAY ;
					}
				}
				break ;

			case MMPHASE_SHOW_FREEPLAY:
				{
					m_Mj.MDLogNODeb( "MMPHASE_SHOW_FREEPLAY" ) ;
					animKumo() ;
					// At most one of the two free-play dialogs is shown; with neither, the winner
					// bonus step follows.
					if( m_Mj.isFreePlayNowDlgView() == true )
					{
						m_subphase = MMPHASE_WAIT_FREEPLAY ;
						m_Mj.showFreePlayNowDlg() ;
						m_bShowDlg = true ;

						m_GSubLoadingDisp.subPhaseReset() ;
					}
					else if( m_Mj.isFreePlayFromDlgView() == true )
					{
						m_subphase = MMPHASE_WAIT_FREEPLAY ;
						m_Mj.showFreePlayFromDlg() ;
						m_bShowDlg = true ;

						m_GSubLoadingDisp.subPhaseReset() ;
					}
					else
					{
						m_subphase = MMPHASE_SHOW_WINNERBOUNUS ;
					}
				}
				break ;

				// ランチタイムログイン
			case MMPHASE_POST_LUNCHTIMELOGIN :	// ランチタイムボーナス要求
				{
					m_Mj.MDLogNODeb( "MMPHASE_POST_LUNCHTIMELOGIN" ) ;
					animKumo() ;
					if( m_skip_trans == false ) {
						// The lunch-time request is made on each visit; only a completed request
						// with m_bLunchTimeBounus set shows its dialog.
						if( m_Mj.postLunchTimeBounus() == true ) {
							m_subphase = MMPHASE_WAIT_LUNCHTIMELOGIN ;
						} else {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_POST_EVENTSCORE ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						}
					} else {
						m_subphase = MMPHASE_POST_EVENTSCORE ;
					}
				}
				break ;
			case MMPHASE_WAIT_LUNCHTIMELOGIN :
				{
					m_Mj.MDLogNODeb( "MMPHASE_WAIT_LUNCHTIMELOGIN" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					animKumo() ;
					if( m_Mj.isEndLunchtimeBounus() == false ) break ;
					if( m_Mj.isNetErrorEndLunchtimeBounus() == true ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_POST_EVENTSCORE ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
						break ;
					}
					// The dialog is closed by OK in MMPHASE_SHOWDLG_LUNCHTIMELOGIN.
					if( m_Mj.m_bLunchTimeBounus ) {
						m_bShowDlg = true ;
						m_Mj.showLunchtimeBounusDlg() ;
						m_GSubLoadingDisp.subPhaseReset() ;
						m_subphase = MMPHASE_SHOWDLG_LUNCHTIMELOGIN ;
					} else {
						m_subphase = MMPHASE_POST_EVENTSCORE ;
					}
				}
				break ;
			case MMPHASE_SHOWDLG_LUNCHTIMELOGIN :
				m_Mj.MDLogNODeb( "MMPHASE_SHOWDLG_LUNCHTIMELOGIN" ) ;
				animKumo() ;
				if( m_bShowDlg == false ) {
					m_subphase = MMPHASE_POST_EVENTSCORE ;
				}
				break ;

			case MMPHASE_WAIT_FREEPLAY:
				m_Mj.MDLogNODeb( "MMPHASE_WAIT_FREEPLAY" ) ;
				animKumo() ;
				if(m_bShowDlg == true)break ;
				m_subphase = MMPHASE_ADMOVIE_POST_BEElECTEDUP ;
				break ;

				// 当選ボーナス表示
			case MMPHASE_SHOW_WINNERBOUNUS:
				{
					m_Mj.MDLogNODeb( "MMPHASE_SHOW_WINNERBOUNUS" ) ;
					animKumo() ;
					if( m_Mj.isWinnerBounusNowDlgView() == true )
					{
						m_subphase = MMPHASE_WAIT_WINNERBOUNUS ;
						m_Mj.showWinnerBounusNowDlg();
						m_bShowDlg = true ;

						m_GSubLoadingDisp.subPhaseReset() ;
					}
					else if( m_Mj.isWinnerBounusFromDlgView() == true )
					{
						m_subphase = MMPHASE_WAIT_WINNERBOUNUS ;
						m_Mj.showWinnerBounusFromDlg() ;
						m_bShowDlg = true ;

						m_GSubLoadingDisp.subPhaseReset() ;
					}
					else
					{
						m_subphase = MMPHASE_ADMOVIE_POST_BEElECTEDUP ;
					}
				}
				break ;

			case MMPHASE_WAIT_WINNERBOUNUS:
				m_Mj.MDLogNODeb( "MMPHASE_WAIT_WINNERBOUNUS" ) ;
				animKumo() ;
				if(m_bShowDlg == true)break ;
				m_subphase = MMPHASE_ADMOVIE_POST_BEElECTEDUP ;
				break ;

			case MMPHASE_ADMOVIE_POST_BEElECTEDUP:
				m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_POST_BEElECTEDUP" ) ;
				animKumo() ;
				// The first pass after construction skips the be-elected-up request and only shows
				// any pending dialog.
				if( m_bFromBoot == true ) {
					m_subphase = MMPHASE_ADMOVIE_BEElECTEDUP ;
					m_bFromBoot = false ;
				} else {
					if( m_skip_trans == false ) {
						// The empty string is passed as given.
						if( m_Mj.m_AdMovieManage.postBeElectedUpEvent( "" ) == true ) {
							m_subphase = MMPHASE_ADMOVIE_POSTEND_BEElECTEDUP ;
						} else {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_ADMOVIE_BEElECTEDUP ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						}
					} else {
						m_subphase = MMPHASE_ADMOVIE_BEElECTEDUP ;
					}
				}
				break ;

			case MMPHASE_ADMOVIE_POSTEND_BEElECTEDUP:
				{
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_POSTEND_BEElECTEDUP" ) ;
					m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
					m_GSubLoadingDisp.ChangeBusyIcon() ;

					animKumo() ;
					if( m_Mj.m_AdMovieManage.isEndBeElectedUpEvent() == false ) break ;

					if( m_Mj.m_AdMovieManage.isNetErrorEndBeElectedUpEvent() == true ) {
						m_skip_trans = true ;
						m_subphase_error = m_subphase ;
						m_subphase_recover = MMPHASE_ADMOVIE_BEElECTEDUP ;
						m_subphase = MMPHASE_TRY_ERRORMSG ;
					} else {
						m_subphase = MMPHASE_ADMOVIE_BEElECTEDUP ;
					}
				}
				break ;

			case MMPHASE_ADMOVIE_BEElECTEDUP:
				m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEElECTEDUP" ) ;
				animKumo() ;
				// The "now" dialog takes precedence over the "from" dialog; each is shown only if
				// not yet viewed.
				if( m_Mj.m_AdMovieManage.isBeElectedUpEvent() == true && m_Mj.m_AdMovieManage.isBeElectedUpNowViewed() == false ) {
					m_Mj.m_AdMovieManage.showBeElectedUpNowDlg() ;
					m_bShowDlg = true ;
					m_GSubLoadingDisp.subPhaseReset() ;
					m_subphase = MMPHASE_ADMOVIE_BEElECTEDUP_WAIT ;
				} else if( m_Mj.m_AdMovieManage.m_bFromBeElectedUp == true && m_Mj.m_AdMovieManage.isBeElectedUpFromViewed() == false ) {
					m_Mj.m_AdMovieManage.showBeElectedUpFromDlg() ;
					m_bShowDlg = true ;
					m_GSubLoadingDisp.subPhaseReset() ;
					m_subphase = MMPHASE_ADMOVIE_BEElECTEDUP_WAIT ;
				} else {
					m_GSubLoadingDisp.subPhaseReset() ;
					m_subphase = MMPHASE_SHOW_CHARADL ;
				}
				break ;

			case MMPHASE_ADMOVIE_BEElECTEDUP_WAIT:
				m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEElECTEDUP_WAIT" ) ;
				animKumo() ;
				if(m_bShowDlg == true)break ;
				m_subphase = MMPHASE_SHOW_CHARADL ;
				break ;

				case MMPHASE_SHOW_CHARADL:
					m_Mj.MDLogNODeb( "MMPHASE_SHOW_CHARADL" ) ;
					animKumo() ;
					if( m_skip_trans == false ) {
						long now = System.currentTimeMillis() ;
						// The purchased-character download runs only when isConfirmTime(now) is
						// true; the loading display is shown at once.
						if( m_Mj.m_MainPhase.m_CharaAddPhase.isConfirmTime( now ) == true ) {
							m_Mj.m_MainPhase.m_CharaAddPhase.dlPurchasedCharacter() ;

							m_GSubLoadingDisp.showSprAll( true ) ;
							m_fDispHourglass = false ;
							m_subphase = MMPHASE_WAIT_CHARADL ;
						} else {
							m_subphase = MMPHASE_ADMOVIEDLG_SHOW ;
						}
					} else {
						m_subphase = MMPHASE_ADMOVIEDLG_SHOW ;
					}
					break ;
				case MMPHASE_WAIT_CHARADL:
					{
						m_Mj.MDLogNODeb( "MMPHASE_WAIT_CHARADL" ) ;
						m_GSubLoadingDisp.ChangeBusyIcon() ;
						animKumo() ;

						// When the download task reaches phase 2 the overlay switches to the
						// loading mode with the dim sprite, once per download.
						if( (m_fDispHourglass == false) &&
							(m_Mj.m_MainPhase.m_CharaAddPhase.m_task.getPhase() == 2) ) {
							m_GSubLoadingDisp.showSprAll( false ) ;
							m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_LOADING ;
							m_GSubLoadingDisp.initLoadingDisp() ;
							setDark( true ) ;
							m_fDispHourglass = true ;
						}
						// Ends when m_CharacterLoading clears; both outcomes remove the dim sprite
						// and restore the icon-only overlay.
						if( m_Mj.m_MainPhase.m_CharaAddPhase.m_CharacterLoading == false ) {
							if( m_Mj.m_MainPhase.m_CharaAddPhase.m_CharacterDLNetError == false ) {
								m_Mj.m_MainPhase.m_CharaAddPhase.showDLFinishedToast() ;
								m_subphase = MMPHASE_ADMOVIEDLG_SHOW ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_ADMOVIEDLG_SHOW ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
							setDark( false ) ;

							m_GSubLoadingDisp.showSprAll( false ) ;
							m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY ;
							m_GSubLoadingDisp.initLoadingDisp() ;
							m_GSubLoadingDisp.showSprAll( false ) ;
						}
					}
					break ;

				case MMPHASE_ADMOVIEDLG_SHOW:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIEDLG_SHOW" ) ;
					m_GSubLoadingDisp.subPhaseReset() ;
					m_GSubLoadingDisp.showSprAll( false ) ;

					animKumo() ;
					// A result movie just played skips the offer once and clears the flag.
					if( m_Mj.m_AdMovieManage.isResultMoviePlay() == true ){
						m_Mj.m_AdMovieManage.setResultMoviePlay(false);
						m_subphase = MMPHASE_GACHA_INIT ;
						break ;
					}

					// Users who removed ads are never offered the reward movie here.
					if(m_Mj.billing_isAdOff() == true) {
						m_subphase = MMPHASE_GACHA_INIT ;
						break ;
					}
					if( m_skip_trans == false ) {
						boolean isReady = m_Mj.m_AdMovieManage.isAdRewardReadyAll() ;
						// The offer needs a count of at least 3, a ready ad and no interstitial
						// this visit; offering resets the count to 0, otherwise it grows by one.
						// With no other setter, counts 0, 1 and 2 just increment, so the offer
						// comes on the fourth visit.
						if( (m_Mj.m_AdMovieManage.getAdRewardMovieCnt() >= 3) && (isReady == true) && (m_bAdInterTurn == false) ) {
							m_bShowAdMovie = false ;
							showMovieCoinDlg() ;
							m_bShowAdMoviedlg = true ;

							m_Mj.m_AdMovieManage.setAdRewardMovieCnt( 0 ) ;
							m_subphase = MMPHASE_ADMOVIEDLG_WAIT ;
						} else {
							m_Mj.m_AdMovieManage.incAdRewardMovieCnt() ;
							m_subphase = MMPHASE_GACHA_INIT ;
						}
					} else {
						m_Mj.m_AdMovieManage.incAdRewardMovieCnt() ;
						m_subphase = MMPHASE_GACHA_INIT ;
					}
					break ;
				case MMPHASE_ADMOVIEDLG_WAIT:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIEDLG_WAIT" ) ;

					animKumo() ;
					// Waits for the offer dialog; cancel means watch and OK means decline.
					if(m_bShowAdMoviedlg == true)	break ;
					// YES→広告動画表示へ
					if( m_bShowAdMovie == true ) {
						// BGM is stopped before the movie plays.
						if( m_Mj.m_MainPhase.m_SoundManager.isPlayBgm() ) {
							m_Mj.m_MainPhase.m_SoundManager.StopBgm() ;
						}
						m_subphase = MMPHASE_ADMOVIE_SHOW ;
					// NO→ガチャ情報へ
					} else {
						m_subphase = MMPHASE_GACHA_INIT ;
					}
					break ;

				case MMPHASE_ADMOVIE_SHOW:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_SHOW" ) ;
					// アクティベート解析
					m_Mj.m_MyAnalytics.passingFirstLoging( "MainMenuReward" ) ;

					// Plays only when an ad is ready and setAdRewardKind picks one; otherwise an
					// alert is shown and BGM restarts.
					if (m_Mj.m_AdMovieManage.isAdRewardReadyAll() && m_Mj.m_AdMovieManage.setAdRewardKind() != -1) {
						m_Mj.m_AdMovieManage.playReward();
						m_Mj.m_AdMovieManage.setPlaying(true);
						m_subphase = MMPHASE_ADMOVIE_FINISH;
					} else {
						m_Mj.m_AdMovieManage.showAdRewardAlart();
						m_subphase = MMPHASE_ADMOVIE_MOVIE_BGMSTART;
					}
					break ;

			case MMPHASE_ADMOVIE_FINISH:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_FINISH" ) ;
					// Waits while the movie is playing or its reward is not yet confirmed, unless
					// it was skipped.
					animKumo() ;

					// 再生中、または報酬未確定の間は待つ（スキップ時は除く）
					if( m_Mj.m_AdMovieManage.isSkiped() == false && (m_Mj.m_AdMovieManage.isPlaying() || !m_Mj.m_AdMovieManage.isReward()) ) break ;

					// Restarts the interval counter that MMPHASE_ADMOVIE_GETCOIN counts up before
					// showing its alert.
					m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt() ;
					if( MDApp.isConnected( m_Mj ) ) {
						m_subphase = MMPHASE_POSTCOIN_MOVIE ;
					} else {
						m_subphase = MMPHASE_ADMOVIE_GETCOIN ;
					}
					break ;
				case MMPHASE_POSTCOIN_MOVIE :
					m_Mj.MDLogNODeb( "MMPHASE_POSTCOIN_MOVIE" ) ;
					{
						long addtime = System.currentTimeMillis() ;
						// The coin amount is read from the movie manager; below 1 no coin request
						// is made.
						int addpoint = m_Mj.m_AdMovieManage.getCoin() ;
						m_Mj.m_AdMovieManage.isAdAppLovinPlayed() ;
						if( addpoint < 1 ) {
							m_subphase = MMPHASE_ADMOVIE_GETCOIN ;
						}
						else {
							// The arguments 16 and -1 are passed as given with the current time
							// and coin amount.
							if( m_Mj.postAddCoinAPIAsync( m_Mj, 16, -1, addtime, addpoint ) == true ) {
								m_subphase = MMPHASE_POSTCOIN_MOVIE_WAIT ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_ADMOVIE_GETCOIN ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
						}
						break ;
					}
				case MMPHASE_POSTCOIN_MOVIE_WAIT :
					m_Mj.MDLogNODeb( "MMPHASE_WAITCOIN_MOVIE" ) ;
					{
						animKumo() ;
						if( m_Mj.m_CApi.isFinished() == false )	break ;

						boolean iserr = m_Mj.m_CApi.isError() ;
						if( iserr == true ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_ADMOVIE_GETCOIN ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						} else {
							m_subphase = MMPHASE_ADMOVIE_GETCOIN ;
						}
						m_Mj.terminateAPI() ;
						break ;
					}
				case MMPHASE_ADMOVIE_GETCOIN:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_GETCOIN" ) ;
					animKumo() ;
					// Waits while getAdMovieIntervalCnt is below 10, adding one per call, before
					// the coin alert is shown.
					if( m_Mj.m_AdMovieManage.getAdMovieIntervalCnt() < 10 ){	// インターバル10回
						m_Mj.m_AdMovieManage.incAdMovieIntervalCnt() ;
						break ;
					}
					m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt() ;

					m_Mj.m_AdMovieManage.setReward( false ) ;
					m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();	// コイン獲得アラート
					m_subphase = MMPHASE_ADMOVIE_GETCOIN_WAIT ;
					break ;

				case MMPHASE_ADMOVIE_GETCOIN_WAIT:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_GETCOIN_WAIT" ) ;
					animKumo() ;

					// Waits until OK clears the movie manager's alert flag.
					if( m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg() == true )	// アラート表示中
						break ;

					// A skipped movie gets no selection draw and goes straight to BGM restart.
					if( m_Mj.m_AdMovieManage.isSkiped() ) {
						m_subphase = MMPHASE_ADMOVIE_MOVIE_BGMSTART ;
					} else {
						// AdMovieBeElected draws first; either of the two result flags then
						// triggers the item request.
						m_Mj.m_AdMovieManage.AdMovieBeElected();		// 選抜
						if( m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10() == true || m_Mj.m_AdMovieManage.isAdMovieBeElected2() == true ) {
							if( m_Mj.m_AdMovieManage.postAddItemMovie() == true ) {
								m_subphase = MMPHASE_ADMOVIE_BEELECTED ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
						} else {
							m_subphase = MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN ;
						}
					}
					break ;

				case MMPHASE_ADMOVIE_BEELECTED:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEELECTED" ) ;
					animKumo() ;

					// The item request result decides between the selection dialog with sound
					// effect 5 and the try-again dialog.
					if( m_Mj.m_AdMovieManage.isEndAddItemAdMovie() == true ) {
						if( m_Mj.m_AdMovieManage.isNetErrorPostAdMovieBeElected() == true ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
						} else {
							if( m_Mj.m_AdMovieManage.isPostAdMovieBeElected() == true ) {
								m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg() ;	// 選抜アラート表示
								m_bShowDlg = true ;
								m_Mj.m_MainPhase.m_SoundManager.PlaySe( 5 ) ;	// 選抜出た
								m_subphase = MMPHASE_ADMOVIE_BEELECTED_WAIT ;
							} else {
								m_subphase = MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN ;
							}
						}
					}
					break ;
				case MMPHASE_ADMOVIE_BEELECTED_WAIT:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEELECTED_WAIT" ) ;
					animKumo() ;
					if( m_bShowDlg == true ) break ;
					m_subphase = MMPHASE_ADMOVIE_MOVIE_BGMSTART ;
					break ;

				case MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN" ) ;
					animKumo() ;

					// The try-again dialog's cancel button sets the retry flag; OK just closes it.
					m_Mj.m_AdMovieManage.showTryAgainDlgFromMenu() ;		// もう一度もよう
					m_bShowDlg = true ;

					m_subphase = MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT ;
					break ;

				case MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT:
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT" ) ;
					animKumo() ;

					// Retry plays another movie; otherwise BGM restarts and the gacha step
					// follows.
					if( m_bShowDlg == true ) break ;
					// YES→広告動画表示へ
					if( m_Mj.m_AdMovieManage.isMovieRetry() == true ) {
						m_subphase = MMPHASE_ADMOVIE_SHOW ;
					}
					// NO→BGM再開へ
					else {
						m_subphase = MMPHASE_ADMOVIE_MOVIE_BGMSTART ;
					}
					break ;

				case MMPHASE_ADMOVIE_MOVIE_BGMSTART :
					m_Mj.MDLogNODeb( "MMPHASE_ADMOVIE_MOVIE_BGMSTART" ) ;
					// BGM 0 restarts only if nothing is playing.
					if( m_Mj.m_MainPhase.m_SoundManager.isPlayBgm() == false ) {
						m_Mj.m_MainPhase.m_SoundManager.PlayBgm( 0 ) ;
					}
					m_subphase = MMPHASE_GACHA_INIT ;
					break ;

				case MMPHASE_GACHA_INIT:
					{
						animKumo() ;
						// On first boot or when the gacha popup was already shown today, the gacha
						// steps are skipped in favour of the premium guide step.
						if( m_Mj.isFirstBoot() == true || checkShowGachaInfoToday() == true ) {
							m_subphase = MMPHASE_PREMIUMGUIDE_START ;
							break ;
						}

						if( m_skip_trans == false ) {
							// Requests the gacha list; the busy icon is shown while it downloads.
							if( m_Mj.m_MainPhase.m_GachaPhase.postGetGachaInfoApi() ) {
								m_GSubLoadingDisp.subPhaseReset() ;
								m_GSubLoadingDisp.showSprAll( (System.currentTimeMillis() - m_onMainMenuPhaseStartTime) > GURUGURU_START_TIME ) ;
								m_subphase = MMPHASE_GACHA_INIT2 ;
							} else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_SHOW ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
						} else {
							m_subphase = MMPHASE_SHOW ;
						}
					}
					break ;
				case MMPHASE_GACHA_INIT2:
					{
						animKumo() ;
						m_GSubLoadingDisp.ChangeBusyIcon() ;

						int ret = m_Mj.m_MainPhase.m_GachaPhase.isFinishGetGachaInfoApi() ;
						// Still waiting means retry next frame.
						if( CApi.API_IS_WAITING( ret ) ) break ;		// 待ち中
						if( CApi.API_IS_ERROR( ret ) ) {
							m_skip_trans = true ;
							m_subphase_error = m_subphase ;
							m_subphase_recover = MMPHASE_SHOW ;
							m_subphase = MMPHASE_TRY_ERRORMSG ;
							break ;
						}

						// Images of finished campaigns are removed before deciding what to
						// download.
						m_Mj.m_MainPhase.m_GachaPhase.purgeOldGachaImg() ;		// キャンペーンが終了した画像の削除

						m_subphase = MMPHASE_GACHA_INIT3 ;
					}
					break ;
				case MMPHASE_GACHA_INIT3:
					{
						animKumo() ;
						m_GSubLoadingDisp.ChangeBusyIcon() ;

						if( m_skip_trans == false ) {
							// MMPHASE_GACHA_INIT3 and MMPHASE_GACHA_INIT4 alternate, one image at
							// a time, until getDownloadImageNo returns -1.
							m_target = m_Mj.m_MainPhase.m_GachaPhase.getDownloadImageNo() ;	// ダウンロードターゲット
							if( m_target == -1 ) {		// すべてダウンロード済み
								m_subphase = MMPHASE_GACHA_INIT5 ;
							} else {
								// The download start time feeds the 10000 ms timeout in the next
								// step.
								if( m_Mj.m_MainPhase.m_GachaPhase.postGetGachaImageApi( m_target ) == true ) {	// ダウンロード開始
									m_gacha_dlstart_time = m_Mj.currentTimeMillis() ;
									m_subphase = MMPHASE_GACHA_INIT4 ;
								} else {
									m_skip_trans = true ;
									m_subphase_error = m_subphase ;
									m_subphase_recover = MMPHASE_SHOW ;
									m_subphase = MMPHASE_TRY_ERRORMSG ;
								}
							}
						} else {
							m_subphase = MMPHASE_SHOW ;
						}
					}
					break ;
				case MMPHASE_GACHA_INIT4:
					{
						animKumo() ;
						m_GSubLoadingDisp.ChangeBusyIcon() ;
						int ret = m_Mj.m_MainPhase.m_GachaPhase.isFinishGetGachaImageApi() ;
						if( CApi.API_IS_WAITING( ret ) ) {		// 待ち中
							// On timeout the request is disconnected and the start time set to 0
							// so it happens once; polling continues and the next result picks the
							// branch.
							if( m_gacha_dlstart_time > 0 ) {
								if( (m_Mj.currentTimeMillis() - m_gacha_dlstart_time) > GACHAIMG_DL_TIME_LIMIT ) {
									m_Mj.m_CApi.disconnect() ;
									m_gacha_dlstart_time = 0 ;
									m_skip_trans = true ;
								}
							}
							break ;
						}
						if( CApi.API_IS_PROCESSING( ret ) ) break ;
						if( CApi.API_IS_ERROR( ret ) ) {
							// This path goes straight to MMPHASE_SHOW with its own alert, without
							// the communication error dialog or m_skip_trans.
							if( ret == -2 ) {	// ストレージ不足
								m_Mj.createCommonAlertDlg( "ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "" ) ;
								m_subphase = MMPHASE_SHOW ;
							}
							else {
								m_skip_trans = true ;
								m_subphase_error = m_subphase ;
								m_subphase_recover = MMPHASE_SHOW ;
								m_subphase = MMPHASE_TRY_ERRORMSG ;
							}
							break ;
						}

						// Finished download: ask for the next missing image.
						m_subphase = MMPHASE_GACHA_INIT3 ;
					}
					break ;

				case MMPHASE_GACHA_INIT5:
					animKumo() ;
					m_GSubLoadingDisp.subPhaseReset() ;
					// The day is stored before the first popup, so closing early still counts as
					// shown today.
					saveLastShowGachaInfoDay() ;
					m_nGachaNo = 0 ;
					m_subphase = MMPHASE_GACHA_START ;
					break ;
				case MMPHASE_GACHA_START:
					{
						animKumo() ;
						// updateGachaImgStart finishes before returning, so the next step normally
						// proceeds on the next frame.
						updateGachaImgStart(m_nGachaNo) ;
						m_subphase = MMPHASE_GACHA_START2 ;
					}
					break ;

				case MMPHASE_GACHA_START2:
					animKumo() ;
					// Waits for the image update flags set by updateGachaImgStart or onResume.
					if( isFinishUpdateGachaImg() == false ) {
						// ガチャ画像表示の更新中
						break ;
					}
					if( isErrorUpdateGachaImg() == true ) {
						// ガチャ画像の表示をスキップ
						m_nGachaNo++ ;
						// A failed entry is skipped; past the last entry the popup closes. With
						// two entries and entry 1 failing, the index becomes 2 and the menu is
						// shown.
						if (m_nGachaNo < 0 || m_nGachaNo >= m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.size()) {
							showGachaImg(false, false);
							m_subphase = MMPHASE_SHOW;
						} else {
							m_subphase = MMPHASE_GACHA_START;
						}
						break ;
					}
					// ガチャ画像前準備完了、画像画面の表示→画像選択待ちへ
					showGachaImg( true, true ) ;
					// Shown popup: OnTouchUp clears m_fGachaShowing when open or close is tapped.
					m_fGachaShowing = true ;
					m_fGachaOpen = false ;
					m_nGachaOpenId = -1 ;

					m_subphase = MMPHASE_GACHA_SHOW ;
					break ;
				case MMPHASE_GACHA_SHOW:
					// Continues only after a tap was recorded by OnTouchUp.
					animKumo() ;
					// ユーザーの操作待ち
					if( m_fGachaShowing == true ) break ;

					// 開く
					if( m_fGachaOpen ) {
						// Open: sound 9, flare on the tapped button, fade mode 2, then the gacha
						// phase is selected as next phase.
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;

						SetImageFlare( m_nGachaOpenId, 8, 4, 500 ) ;
						m_Mj.FadeStart( 2 ) ;

						// 選択したガチャのIDをセットする
						if (m_nGachaNo >= 0 && m_nGachaNo < m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.size() ) {
							// The selected gacha id is stored only when the index is within the
							// list.
							m_Mj.m_MainPhase.m_GachaPhase.m_lastSelectGachaId = m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.get(m_nGachaNo).m_nId ;
						}

						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHA ;

						m_subphase = MMPHASE_END ;
						break ;
					}

					// とじるが押された場合
					m_Mj.m_MainPhase.m_SoundManager.PlaySe( 0 ) ;

					// Close moves to the next entry; it is shown after a 100 timer with the
					// backdrop kept, and after the last entry everything is hidden.
					m_nGachaNo++ ;
					if ( m_nGachaNo >= 0 && m_nGachaNo < m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.size() ) {
						showGachaImg( false, true ) ;
						// MMPHASE_GACHA_HIDE_NEXT waits for this timer before preparing the next
						// image.
						m_Mj.startTimer( 100 ) ;
						m_subphase = MMPHASE_GACHA_HIDE_NEXT;
					} else {
						showGachaImg( false, false ) ;
						m_subphase = MMPHASE_SHOW ;
					}
					break ;
				case MMPHASE_GACHA_HIDE_NEXT:
					animKumo() ;
					// Prepares the next popup once the timer has ended.
					if( m_Mj.isTimer() == false ) {
						m_subphase = MMPHASE_GACHA_START ;
					}
					break ;

				case MMPHASE_PREMIUMGUIDE_START :
					animKumo() ;

					// The guide is shown only online, not on first boot, to users with no current
					// or past subscription, and once per day.
					if( MDApp.isConnected( m_Mj ) == false
						|| m_Mj.isFirstBoot() == true
						|| m_Mj.billing_isSubscription() == true	// すでに契約中の人に表示はしない
						|| m_Mj.billing_isSubsPastOrNow() == true
						|| checkShowPremiumGuideToday() == true ) {
						m_subphase = MMPHASE_SHOW ;
						break ;
					}

					// The day is stored before display, so the guide counts as shown even if
					// preparing its images fails.
					saveLastShowPremiumGuideDay() ;

					updatePremiumGuideImgStart() ;

					m_subphase = MMPHASE_PREMIUMGUIDE_START2 ;
					break ;
				case MMPHASE_PREMIUMGUIDE_START2:
					animKumo() ;

					// Same finish and error flags as the gacha popup.
					if( isFinishUpdatePremiumGuideImg() == false) {
						// 画像表示の更新中
						break ;
					}

					if( isErrorUpdatePremiumGuideImg() == true ) {
						// 画像の表示をスキップ
						m_subphase = MMPHASE_SHOW ;
						break ;
					}
					// 画像前準備完了、画像画面の表示→選択待ちへ
					showPremiumGuideImg( true, true ) ;
					m_fGachaShowing = true ;
					m_fGachaOpen = false ;
					m_nGachaOpenId = -1 ;

					m_subphase = MMPHASE_PREMIUMGUIDE_SHOW ;
					break ;
				case MMPHASE_PREMIUMGUIDE_SHOW:
					animKumo() ;
					// Waits for a tap recorded by OnTouchUp.
					if( m_fGachaShowing == true ) {
						// ユーザー操作待ち
						break ;
					}

					// ボタンがタップされた場合
					if( m_fGachaOpen ) {
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
						SetImageFlare( m_nGachaOpenId, 8, 4, 500 ) ;

						// Offline: error dialog and the guide stays open waiting for another tap.
						if( MDApp.isConnected( m_Mj ) == false ) {
							showConnectErrAlartDlg() ;
							m_fGachaShowing = true ;
							m_fGachaOpen = false ;
							break ;
						}

						// The step is set at once so this branch runs only once; the runnable then
						// sets the character phase with the direct premium page flag, creates the
						// view, fades out and moves to MMPHASE_END.
						m_subphase = MMPHASE_PREMIUMGUIDE_SHOW_WEBVIEW ;
						m_Mj.runOnUiThread( new Runnable() {
							@Override
							public void run() {
								m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA ;
								m_Mj.m_MainPhase.m_CharaAddPhase.m_fDirectGotoPremiumPage = true ;
								m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView() ;
								m_Mj.FadeStart( 2 ) ;
								m_subphase = MMPHASE_END ;
							}
						} ) ;
					} else {
						// 「とじる」がタップされた場合
						m_Mj.m_MainPhase.m_SoundManager.PlaySe( 0 ) ;
						showPremiumGuideImg( false, false ) ;
						m_subphase = MMPHASE_PREMIUMGUIDE_HIDE_NEXT ;
					}
					break ;
				case MMPHASE_PREMIUMGUIDE_HIDE_NEXT:
					animKumo() ;
					m_subphase = MMPHASE_SHOW ;
					break ;
				// Only animates until the UI-thread runnable moves the step to MMPHASE_END.
				case MMPHASE_PREMIUMGUIDE_SHOW_WEBVIEW :
					animKumo() ;
					break ;

				case MMPHASE_SHOW:
					m_Mj.MDLogNODeb( "MMPHASE_SHOW" ) ;
					// Idle menu; buttons act only in this step, see OnTouchUp.
					m_Mj.showStorageLowMsgBoxOnMainMenu() ;

					// 回転ロックを解除しておく
					m_Mj.m_AdInterstitialManager.setRotateLock( false ) ;

					animKumo() ;
					// endmode 1 forces a fade-out and end from the idle menu.
					if( endmode == 1 ) {
						m_Mj.FadeStart( 2 ) ;
						m_subphase = MMPHASE_END ;
					}
					// 課金遅延実行処理
					if( m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt() == true ) {
						m_subphase = MMPHASE_COIN_BY_SLOWCARD_PROC1 ;
					}
					break ;
				case MMPHASE_COIN_BY_SLOWCARD_PROC1:	// 遅延コイン加算処理開始
					animKumo() ;
					// PROC1 and PROC2 loop once per receipt: start processing, wait for the
					// purchase phase to finish, then try again.
					if( m_Mj.billing_startBuyCoinPostProccess() == true ) {
						m_Mj.biiling_setShowPurchasePhaseCoinMsg( true ) ;
						m_subphase = MMPHASE_COIN_BY_SLOWCARD_PROC2 ;
					} else {
						m_subphase = MMPHASE_SHOW ;
					}
					break ;
				case MMPHASE_COIN_BY_SLOWCARD_PROC2:	// 遅延コイン加算処理待機
					animKumo() ;
					if( m_Mj.billing_isPurchasePhaseActive() == false ) {
						m_subphase = MMPHASE_COIN_BY_SLOWCARD_PROC1 ;
					}
					break ;

				case MMPHASE_END:
					m_Mj.MDLogNODeb( "MMPHASE_END" ) ;
					animKumo() ;
					// With endmode 1 the fade is stopped; otherwise this step waits until the
					// fade-out has ended.
					if( endmode == 1 ) {
						m_Mj.FadeStop() ;
					} else if( m_Mj.isFade() == true ) break ;

					// 広告表示時のタイトル位置
					if( m_Mj.isAdBannerGameTop() == true )
					{
						// Portrait with a top banner adjusts the banner position before leaving.
						if( m_Mj.isLandscape() == false )
						{
							m_Mj.setAdBannerGameTopY();
						}
					}

					// Ads are loaded before leaving the menu.
					m_Mj.m_AdAppLovinReward.AdLoad_runOnUiThread() ;
					m_Mj.m_AdAppLovinInter.AdLoad_runOnUiThread() ;
					m_Mj.m_AdAppLovinInterVideo.AdLoad_runOnUiThread() ;
					// EndPhase sets m_subphase back to 0, so the next visit starts at the
					// maintenance check.
					EndPhase() ;
					// Fade-in for the next phase, with the rotation lock released.
					m_Mj.FadeStart( 1 ) ;
					m_Mj.m_AdInterstitialManager.setRotateLock( false ) ;

					fFinish = true ;
					break ;

				// 通信エラー表示
				case MMPHASE_TRY_ERRORMSG :
					{
						// The busy overlay is reset before the error dialog.
						m_GSubLoadingDisp.subPhaseReset() ;
						String msg = "通信が安定している場所で実行してください。" ;
						// The failing step number is appended, e.g. a failure in
						// MMPHASE_NO_AD_API_WAIT shows "(cd:6)".
						if( m_subphase_error != -1 )  msg += "(cd:" + m_subphase_error + ")" ;
						m_Mj.createCommonAlertDlg( "通信エラー", msg, -1, "OK", "" ) ;
						m_subphase = MMPHASE_TRY_ERRORMSG_WAIT ;
					}
					break ;
				case MMPHASE_TRY_ERRORMSG_WAIT :
					if( m_Mj.isShowCommonAlertDlg() == true ) break ;
					// Resumes at the step chosen when the error occurred; m_skip_trans stays set
					// for the rest of the visit.
					m_subphase = m_subphase_recover ;
					break ;

				default:
					break ;
			}

		} catch( Exception e ) {
			// Reported and printed; the step number is unchanged, so the same step runs next
			// frame.
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}

		return fFinish ;
	}

	/**
	 * Opens the reward-movie offer; MMPHASE_ADMOVIEDLG_WAIT waits for the flag set here.
	 */
	private void showMovieCoinDlg()
	{
		m_Mj.m_AdMovieManage.showMovieDlg() ;		// 動画視聴ダイアログ表示

		m_bShowAdMoviedlg = true ;
	}

	/**
	 * The dialog is built on the UI thread while m_bShowDlg is set at once on the calling thread,
	 * so a wait step sees it before the dialog exists.
	 */
	void showCoinGetAlart() {
		m_Mj.runOnUiThread( new Runnable() {
			@Override
			public void run() {
			    int addCoinNum = m_Mj.m_AdMovieManage.getCoin();
		        m_Mj.createCustomAlertDialog("Coinゲット!!",addCoinNum+"Coin増えました!!",-1,"",-1,"OK","");
		    }
		});
		m_bShowDlg = true ;
	}

	/**
	 * OK handler routed by the current step; most wait steps just clear m_bShowDlg, and some clear
	 * a flag owned by another manager.
	 */
	void OnAlertDialogOK()	// 決定ボタンが押された場合
	{
		switch( m_subphase )
		{
			case MMPHASE_SHOW_MAINTEDIALOG: 		m_bShowDlg = false ;	break ;
			// OK during the incomplete-purchase step belongs to PurchasePhase.
			case MMPHASE_INCOMPLETE_PURCHASE: 		m_Mj.m_PurchasePhase.OnAlertIncompleteDialogOK() ; break ;
			case MMPHASE_WAIT_INSTBONUS:			m_bShowDlg = false ;	break ;
			case MMPHASE_WAIT_LOGINBONUS:			m_bShowDlg = false ;	break ;
			case MMPHASE_WAIT_FREEPLAY:				m_bShowDlg = false ;	break ;
			case MMPHASE_SHOWDLG_LUNCHTIMELOGIN:	m_bShowDlg = false ;	break ;	// ランチタイムログイン
			case MMPHASE_WAIT_WINNERBOUNUS:			m_bShowDlg = false ;	break ;	// 当選ボーナス
			case MMPHASE_ADMOVIE_BEElECTEDUP_WAIT :	m_bShowDlg = false ;	break ;
			// The coin alert is tracked by the movie manager, not m_bShowDlg.
			case MMPHASE_ADMOVIE_GETCOIN_WAIT:		m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg( false ) ;	break ;	// 獲得アラートOK
			case MMPHASE_ADMOVIE_BEELECTED_WAIT:	m_bShowDlg = false ;	break ;	// 広告動画選抜ﾒｯｾｰｼﾞﾎﾞｯｸｽ→遷移完了へ
			case MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT:	m_bShowDlg = false ;	break ;	// もう一度視聴してみる
			case MMPHASE_SUBSBOUNUS_DLG_WAIT:	m_Mj.m_PurchasePhase.setShowDlg( false ) ;	break ;
			// OK on the reward-movie offer declines the movie.
			case MMPHASE_ADMOVIEDLG_WAIT:
				m_bShowAdMovie = false ;
				m_bShowAdMoviedlg = false ;

				break ;
				case MMPHASE_SHOW:
				if( m_bFinishDialog == true )	// ゲーム終了
				{
					// SRJMJ終了
					m_Mj.FadeStart( 2 ) ;
					// OK on the exit dialog fades out, ends the menu and asks the main phase to
					// finish with PID_END.
					m_subphase = MMPHASE_END ;
					m_Mj.m_MainPhase.m_fFinishing = true ;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END ;
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;

					m_bFinishDialog = false ;
				}
				break ;
			case MMPHASE_ADMOVIE_MOVIE_BGMSTART:	m_bShowDlg = false ;	break ;
			default:	break ;
		}
	}
	/**
	 * Cancel handler; on the offer and try-again dialogs cancel is the "watch" answer.
	 */
	void OnAlertDialogChancel()	// 中止ボタンが押された場合
	{
		switch( m_subphase )
		{
			// Cancel on the offer means play the movie.
			case MMPHASE_ADMOVIEDLG_WAIT:		// 広告動画ダイアログ→動画視聴へ
				m_bShowAdMovie = true ;
				m_bShowAdMoviedlg = false ;
				break ;
			case MMPHASE_ADMOVIE_BEELECTED_TRYAGAIN_WAIT:	// もう一度視聴してみる
				m_bShowDlg = false ;
				m_Mj.m_AdMovieManage.setMovieRetry( true ) ;
				break ;
			case MMPHASE_SHOW:
				if( m_bFinishDialog == true )	// ゲーム終了
				{
					m_bFinishDialog = false ;
				}
				break ;
			default:	break ;
		}
	}

	// 画面をタッチして上がるときに呼ばれる
	@Override
	boolean OnTouchUp(int x, int y, int id) {
		// Only MMPHASE_SHOW lets menu buttons act; the gacha and premium popups take taps for
		// their own buttons. The return value tells the caller whether the tap was used, and a
		// true result also flares the tapped sprite at the end.
		super.OnTouchUp( x, y, id ) ;

		boolean chkFlg = true ;
		try {
			// During the fade-in wait taps are reported as handled without doing anything.
			if( m_subphase == MMPHASE_START_DISP_WAIT ) return true ;

			// ガチャダイアログタッチ
			if( m_subphase == MMPHASE_GACHA_SHOW ) {
				// Open button: clears m_fGachaShowing and records the id for the flare; taps on
				// other sprites are ignored.
				if( (id == m_GachaBtn[0]) || (id == m_GachaBtn[1]) ) {		// 開くボタン
					m_fGachaShowing = false ;
					m_fGachaOpen = true ;
					m_nGachaOpenId = id ;
				} else if( (id == m_GachaClose[0]) || (id == m_GachaClose[1]) ) {	// とじるボタン
					m_fGachaShowing = false ;
				}
				return false ;
			}
			// The premium guide reuses the gacha popup sprites, so the same ids are checked.
			if( m_subphase == MMPHASE_PREMIUMGUIDE_SHOW ) {
				if( (id == m_GachaBtn[0]) || (id == m_GachaBtn[1]) ) {
					m_fGachaShowing = false ;
					m_fGachaOpen = true ;
					m_nGachaOpenId = id ;
				} else if( (id == m_GachaClose[0]) || (id == m_GachaClose[1]) ) {
					m_fGachaShowing = false ;
				}
				return false ;
			}

			// 終了処理中は何もしない
			if( m_subphase == MMPHASE_END ) return true ;

			// Any other step ignores taps, with a toast during the character download check.
			if( (m_subphase != MMPHASE_SHOW )) {
				if( (m_subphase == MMPHASE_SHOW_CHARADL) ||
					(m_subphase == MMPHASE_WAIT_CHARADL) ) {	// キャラクタダウンロード確認中
					m_Mj.showToastShort( "キャラクターを確認中です。少々お待ちください。" ) ;
					return true ;
				}
				return false ;
			}


			// Event game needs a connection; existing save data sends the player to the game start
			// instead.
			if( (m_MenuBtnEvent_P == id) || (m_MenuBtnEvent_L == id) )	// イベントゲームボタン
			{
				if( MDApp.isConnected( m_Mj ) == true ) {
					m_Mj.m_MainPhase.m_SoundManager.StopBgm() ;
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 8 ) ;
					m_Mj.m_MainPhase.m_GameSelPhase.setEventGame( true ) ;
					// アクティベート解析
					m_Mj.m_MyAnalytics.passingFirstLoging( "RuleSelect" ) ;
					// With no save data the rule selection phase follows.
					if( m_Mj.checkExistSaveData() == false ) {
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_EVENTGAME ;
					} else {
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMESTART ;
					}
				} else {
					showConnectErrAlartDlg() ;
					chkFlg = false ;
				}
			}
			else if( (m_MenuBtnFREE_P == id) || (m_MenuBtnFREE_L == id) )	// フリーゲームボタン
			{
				m_Mj.m_MainPhase.m_SoundManager.StopBgm() ;
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 8 ) ;
				m_Mj.m_MainPhase.m_GameSelPhase.setEventGame( false ) ;
				// アクティベート解析
				m_Mj.m_MyAnalytics.passingFirstLoging( "RuleSelect" ) ;
				if( m_Mj.checkExistSaveData() == false ) {
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMERULE ;
				} else {
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMESTART ;
				}
			}
			else if( (m_MenuBtnSHOP_P == id) || (m_MenuBtnSHOP_L == id) )
			{
				if( MDApp.isConnected( m_Mj ) == true ) {
					// In demo mode the shop tap is ignored.
					if( (m_Mj.isDemo() == false) )	// デモモードへの対応
					{
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA ;
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
						m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView() ;
					} else {
						chkFlg = false ;
					}
				} else {
					showConnectErrAlartDlg() ;
					chkFlg = false ;
				}
			}
			else if( (m_MenuBtnOPT_P == id) || (m_MenuBtnOPT_L == id) )
			{
				// Option opens normally; the privacy button below opens the same phase with the
				// direct privacy flag.
				m_Mj.m_MainPhase.m_ConfigCtgDlg.m_fDirectPrivacyMode = false ;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_OPTION ;
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;

			}
			else if( (m_MenuBtnRECORD_P == id) || (m_MenuBtnRECORD_L == id) )	// 獣神の記録
			{
				// The record phase builds its view before the phase switch.
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_RESULT ;
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
				m_Mj.m_MainPhase.m_RecordPhase.createRecordView() ;
			}
			else if( (m_MenuBtnRANKING_P == id) || (m_MenuBtnRANKING_L == id) )
			{
				// ランキングの表示
				if( MDApp.isConnected( m_Mj ) == true ) {
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_RANKING ;
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
				} else {
					showConnectErrAlartDlg() ;
					chkFlg = false ;
				}
			}
			else if( (m_MenuBtnGACHA_P == id) || (m_MenuBtnGACHA_L == id) )
			{
				// ガチャ
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHA ;
				// Gacha phase starts with its opening scroll.
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
				m_Mj.m_MainPhase.m_GachaPhase.setOpeningScroll( true ) ;
			}
			else if( (m_MenuBtnJCHARA_P == id) || (m_MenuBtnJCHARA_L == id) )
			{
				// 獣神ガチャ
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHACHARA ;
				// m_nFrom 1 marks entry from the main menu for the character gacha phase.
				m_Mj.m_MainPhase.m_GachaCharaPhase.m_nFrom = 1 ;
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
			}
			else if( (m_MenuBtnPR_P == id) || (m_MenuBtnPR_L == id) )
			{
				// Privacy button opens the option phase directly on the privacy section.
				m_Mj.m_MainPhase.m_ConfigCtgDlg.m_fDirectPrivacyMode = true ;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_OPTION ;
				m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
			}
			else if( (m_Hikitsugi[0] == id) || (m_Hikitsugi[1] == id) )	// 引継ぎ
			{
				// Account transfer needs a connection.
				if( MDApp.isConnected( m_Mj ) == true ) {
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_USERAUTH ;
				} else {
					showConnectErrAlartDlg() ;
					chkFlg = false ;
				}
			}
			else if( (m_idxRNameImg[0][0] == id) ||
					 (m_idxRNameImg[1][0] == id) ||
					 (m_idxRNameImg[0][1] == id) ||
					 (m_idxRNameImg[1][1] == id) ||
					 (m_idxRNameImg[0][2] == id) ||
					 (m_idxRNameImg[1][2] == id) ||
					 (m_RankTitle1[0] == id) ||
					 (m_RankTitle1[1] == id) ||
					 (m_RankNo[0] == id) ||
					 (m_RankNo[1] == id) ||
					 (m_RankHyphen1[0] == id) ||
					 (m_RankHyphen1[1] == id) ||
					 (m_RankHyphen2[0] == id) ||
					 (m_RankHyphen2[1] == id) ||
					 (m_RankI[0] == id) ||
					 (m_RankI[1] == id) )
			{
				// ランキングの表示
				if( MDApp.isConnected( m_Mj ) == true ) {
					// Tapping any rank name or ranking row sprite opens the ranking page, marked
					// as coming from this tap.
					m_Mj.m_MainPhase.m_RankingPagePhase.setFromEventPhase( false ) ;
					m_Mj.m_MainPhase.m_RankingPagePhase.setFromRankingTap( true ) ;
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 9 ) ;
					// Flares every registered part of both rows on both layers, skipping ids still
					// -1.
					for( int i = 0 ; i < 2 ; i++ ) {
						if( m_idxRNameImg[i][0] != -1 ) { SetImageFlare( m_idxRNameImg[i][0], 8, 4, 500 ) ; }
						if( m_idxRNameImg[i][1] != -1 ) { SetImageFlare( m_idxRNameImg[i][1], 8, 4, 500 ) ; }
						if( m_idxRNameImg[i][2] != -1 ) { SetImageFlare( m_idxRNameImg[i][2], 8, 4, 500 ) ; }

						if( m_RankTitle1[i] != -1 ) { SetImageFlare( m_RankTitle1[i], 8, 4, 500 ) ; }
						if( m_RankNo[i] != -1 ) { SetImageFlare( m_RankNo[i], 8, 4, 500 ) ; }
						if( m_RankHyphen1[i] != -1 ) { SetImageFlare( m_RankHyphen1[i], 8, 4, 500 ) ; }
						if( m_RankHyphen2[i] != -1 ) { SetImageFlare( m_RankHyphen2[i], 8, 4, 500 ) ; }
						if( m_RankI[i] != -1 ) { SetImageFlare( m_RankI[i], 8, 4, 500 ) ; }
					}
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_RANKING ;
				} else {
					showConnectErrAlartDlg() ;
					chkFlg = false ;
				}
			}
			else
			{
				// Unmatched taps open the debug dialog only in debug builds with the debug menu
				// enabled.
				if( Srjmj.isDebug() ) {
					if(m_Mj.isDebugMenu() ) m_Mj.m_MainPhase.m_DebugDialog.CreateDialog() ;
				}
				chkFlg = false ;
			}
		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
			// An exception makes the tap count as unhandled.
			return false ;
		}

		// The flare runs separately so an error in it does not change the return value.
		if( chkFlg == true ) {
			try {
				SetImageFlare( id, 8, 4, 500 ) ;
			} catch( Exception e ) {
				m_Mj.ASSERT_E( false, e ) ;
				e.printStackTrace() ;
			}
		}

		return chkFlg ;
	}

	@Override
	boolean OnKeyEvent( KeyEvent event )
	{
		// Back key down is consumed here; its release decides the action.
		if( event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch( event.getKeyCode() ) {
        	case KeyEvent.KEYCODE_BACK:
        		return true ;
        	}
        }
	    else if( event.getAction() == KeyEvent.ACTION_UP ) {
			switch( event.getKeyCode() ) {
				case KeyEvent.KEYCODE_BACK:
					// During the character download check a toast is shown and the key then goes
					// to the parent class.
					if( (m_subphase == MMPHASE_SHOW_CHARADL) || (m_subphase == MMPHASE_WAIT_CHARADL) ) {
						// キャラクタダウンロード確認中
						m_Mj.showToastLong( "キャラクターを確認中です。少々お待ちください。" ) ;
					}
					else if( m_subphase == MMPHASE_SHOW ){
						// In the idle menu the back key is consumed after calling
						// isShowInterstitial.
						m_Mj.m_AdInterstitialManager.isShowInterstitial();
						return true ;
					}
					break ;
			}
		}
		return super.OnKeyEvent( event ) ;
	}

	/**
	 * Loads and registers everything a visit needs; called from the first step before anything is
	 * shown.
	 */
	private void InitPhase()
	{
		try {
			// Cleared so a later shop visit does not open on the premium page.
			m_Mj.m_MainPhase.m_CharaAddPhase.m_fDirectGotoPremiumPage = false ;
			m_Mj.m_MJImageMg.LoadMainMenuImage( m_Mj.m_SpriteMg.m_gl ) ;	// リソースの読み込み
			m_Mj.configChange() ;

			RegistImages() ;
			// Creates the record file if it does not yet exist.
			if( !m_Mj.m_MJDocJisseki.isExistFile(m_Mj) ) {
				m_Mj.m_MJDocJisseki.save(m_Mj, false) ;
			}
			// The level has to be read before updateImgRankName, which chooses textures and
			// offsets from it.
			m_nUserLevel = m_Mj.m_MJRecord.getUserLevel() ;
			updateImgRankName() ;
		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}
	}
	/**
	 * Undoes InitPhase; resetting m_subphase here makes the next visit start from the first step.
	 */
	private void EndPhase()
	{
		try {
			m_subphase = 0 ;
			ClearAll() ;
			m_Mj.m_MJImageMg.FreeMainMenuImage( m_Mj.m_SpriteMg.m_gl ) ;
			m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImageAll( false ) ;
			// Mask sprites registered in RegistImages are cleared last.
			m_Mj.ClearIdxImageMask( m_iiMask ) ;
		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}
	}

	/**
	 * Shows the menu sprites of both layers; the privacy button and account transfer sprites
	 * depend on state.
	 */
	void showMenuImage()
	{
		SetImageShow( m_Bg[0], true ) ;
		SetImageShow( m_Bg[1], true ) ;

		SetImageShow( m_Doragon[0], true ) ;
		SetImageShow( m_Doragon[1], true ) ;

		SetImageShow( m_MenuBtnFREE_L, true ) ;
		SetImageShow( m_MenuBtnEvent_L, true ) ;
		SetImageShow( m_MenuBtnRECORD_L, true ) ;
		SetImageShow( m_MenuBtnSHOP_L, true ) ;
		SetImageShow( m_MenuBtnOPT_L, true ) ;
		SetImageShow( m_MenuBtnRANKING_L, true ) ;
		SetImageShow( m_MenuBtnPR_L, true ) ;
		SetImageShow( m_MenuBtnGACHA_L, true ) ;
		SetImageShow( m_MenuBtnJCHARA_L, true ) ;

		SetImageShow( m_MenuBtnFREE_P, true ) ;
		SetImageShow( m_MenuBtnEvent_P, true ) ;
		SetImageShow( m_MenuBtnRECORD_P, true ) ;
		SetImageShow( m_MenuBtnSHOP_P, true ) ;
		SetImageShow( m_MenuBtnOPT_P, true ) ;
		SetImageShow( m_MenuBtnRANKING_P, true ) ;

		SetImageShow( m_MenuBtnGACHA_P, true ) ;
		SetImageShow( m_MenuBtnJCHARA_P, true ) ;
		// The privacy button is hidden once ads are removed, overriding the earlier call above.
		if( !m_Mj.billing_isAdOff()) {
			// 広告消去未購入
			SetImageShow( m_MenuBtnPR_P, true ) ;
			SetImageShow( m_MenuBtnPR_L, true ) ;
		}
		else {
			// 広告消去購入済み
			SetImageShow( m_MenuBtnPR_P, false ) ;
			SetImageShow( m_MenuBtnPR_L, false ) ;
		}

		// The account transfer button only appears on first startup when no user id was restored.
		if( m_Mj.m_bFirstStartUp == true ) {
			if( m_Mj.billing_isUidRestored() == false ) {
				showhikitsugiBtn() ;
			}
		}

		for( int i = 0 ; i < 2 ; i++ )
		{
			SetImageShow( m_Copyright[i], true ) ;

			// ランクの名前表示
			for( int j = 0 ; j < 3 ; j++ ){
				// A rank name part is shown only when its texture id is valid.
				boolean flg = (m_RNameTexID[j] > -1) ;
				SetImageShow( m_idxRNameImg[i][j], flg ) ;
			}

			SetImageShow( m_RankTitle1[i], true ) ;
			// No rank (0 or less) shows two hyphens in place of the number.
			if( m_Mj.GetRankiongNo() <= 0 ) {
				SetImageShow( m_RankNo[i], false ) ;
				SetImageShow( m_RankHyphen1[i], true ) ;
				SetImageShow( m_RankHyphen2[i], true ) ;
			}
			else {
				SetImageShow( m_RankNo[i], true ) ;
				SetImageShow( m_RankHyphen1[i], false ) ;
				SetImageShow( m_RankHyphen2[i], false ) ;
			}
			SetImageShow( m_RankI[i], true ) ;
		}
	}

	/**
	 * Hides every menu sprite including the account transfer button, so showMenuImage decides
	 * again whether it appears.
	 */
	void hideMenuImage()
	{
		SetImageShow( m_Bg[0], false ) ;
		SetImageShow( m_Bg[1], false ) ;

		SetImageShow( m_Doragon[0], false ) ;
		SetImageShow( m_Doragon[1], false ) ;

		SetImageShow( m_MenuBtnFREE_L, false ) ;
		SetImageShow( m_MenuBtnEvent_L, false ) ;
		SetImageShow( m_MenuBtnRECORD_L, false ) ;
		SetImageShow( m_MenuBtnSHOP_L, false ) ;
		SetImageShow( m_MenuBtnOPT_L, false ) ;
		SetImageShow( m_MenuBtnRANKING_L, false ) ;
		SetImageShow( m_MenuBtnPR_L, false ) ;
		SetImageShow( m_MenuBtnGACHA_L, false ) ;
		SetImageShow( m_MenuBtnJCHARA_L, false ) ;

		SetImageShow( m_MenuBtnFREE_P, false ) ;
		SetImageShow( m_MenuBtnEvent_P, false ) ;
		SetImageShow( m_MenuBtnRECORD_P, false ) ;
		SetImageShow( m_MenuBtnSHOP_P, false ) ;
		SetImageShow( m_MenuBtnOPT_P, false ) ;
		SetImageShow( m_MenuBtnRANKING_P, false ) ;
		SetImageShow( m_MenuBtnPR_P, false ) ;
		SetImageShow( m_MenuBtnGACHA_P, false ) ;
		SetImageShow( m_MenuBtnJCHARA_P, false ) ;

		for( int i = 0 ; i < 2 ; i++ )
		{
			SetImageShow( m_Hikitsugi[i], false ) ;
			SetImageShow( m_Copyright[i], false ) ;

			// ランクの名前表示
			SetImageShow( m_idxRNameImg[i][0], false ) ;
			SetImageShow( m_idxRNameImg[i][1], false ) ;
			SetImageShow( m_idxRNameImg[i][2], false ) ;

			SetImageShow( m_RankTitle1[i], false ) ;
			SetImageShow( m_RankNo[i], false ) ;
			SetImageShow( m_RankHyphen1[i], false ) ;
			SetImageShow( m_RankHyphen2[i], false ) ;
			SetImageShow( m_RankI[i], false ) ;
		}
	}

	/**
	 * Shows the account transfer sprite on both layers.
	 */
	void showhikitsugiBtn()
	{
		SetImageShow( m_Hikitsugi[0], true ) ;
		SetImageShow( m_Hikitsugi[1], true ) ;
	}

	/**
	 * Registers all sprites of the menu, the clouds, the rank rows, the popups and the dim
	 * overlay, mostly hidden until showMenuImage or a popup needs them.
	 */
	void RegistImages()
	{
		try {
			int i ;

			// Bg
			m_Bg[0] = RegistBGImage( 202, 0, 0, 1 ) ;
			m_Bg[1] = RegistBGImage( 203, 0, 0, 2 ) ;
			// Returning to the app keeps the clouds where they were; otherwise group positions and
			// speeds are regenerated.
			if( m_fBackToApp == false ) {
				initKumoPos() ;
			}
			RegistKumoImages() ;	// 背景の雲表示

			m_Doragon[0] = RegistImageLT( 205, 0, -32, 480, 800, 1 ) ;
			SetImageShow( m_Doragon[0], false ) ;
			m_Doragon[1] = RegistImageLT( 206, 0, -20, 800, 480, 2 ) ;
			SetImageShow( m_Doragon[1], false ) ;

			// イベントゲームボタン
			m_MenuBtnEvent_L = RegistBlinkBtnImageLT( 236, BTN_EVENT_X_L, BTN_EVENT_Y_L, BTN_MAIN_W, BTN_MAIN_H, 2 ) ;
			SetImageShow( m_MenuBtnEvent_L, false ) ;

			// フリーゲームボタン
			m_MenuBtnFREE_L = RegistBlinkBtnImageLT( 233, BTN_FREE_X_L, BTN_FREE_Y_L, BTN_MAIN_W, BTN_MAIN_H, 2 ) ;
			SetImageShow( m_MenuBtnFREE_L, false ) ;

			// ガチャボタン
			m_MenuBtnGACHA_L = RegistBlinkBtnImageLT( 228, BTN_GAT_X_L, BTN_GAT_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnGACHA_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnGACHA_L, false ) ;

			// 獣神ガチャボタン
			m_MenuBtnJCHARA_L = RegistBlinkBtnImageLT( 230, BTN_CHR_X_L, BTN_CHR_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnJCHARA_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnJCHARA_L, false ) ;

			// 獣神の記録ボタン
			m_MenuBtnRECORD_L = RegistBlinkBtnImageLT( 216, BTN_REC_X_L, BTN_REC_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnRECORD_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnRECORD_L, false ) ;

			// 商店ボタン
			m_MenuBtnSHOP_L = RegistBlinkBtnImageLT( 218, BTN_ADD_X_L, BTN_ADD_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnSHOP_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnSHOP_L, false ) ;

			// オプションボタン
			m_MenuBtnOPT_L = RegistBlinkBtnImageLT( 222, BTN_OPT_X_L, BTN_OPT_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnOPT_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnOPT_L, false ) ;

			// ランキングボタン
			m_MenuBtnRANKING_L = RegistBlinkBtnImageLT( 220, BTN_END_X_L, BTN_END_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			m_Mj.m_SpriteMg.SetImageScale( m_MenuBtnRANKING_L, BTN_SUB_SCALE, BTN_SUB_SCALE ) ;
			SetImageShow( m_MenuBtnRANKING_L, false ) ;

			// プライバシーボタン
			m_MenuBtnPR_L = RegistBlinkBtnImageLT( 225, BTN_LINK_X_L, BTN_LINK_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			SetImageShow( m_MenuBtnPR_L, false ) ;

			// イベントゲームボタン
			m_MenuBtnEvent_P = RegistBlinkBtnImageLT( 236, BTN_EVENT_X_P, BTN_EVENT_Y_P, BTN_MAIN_W, BTN_MAIN_H, 1 ) ;
			SetImageShow( m_MenuBtnEvent_P, false ) ;
			// フリーゲームボタン
			m_MenuBtnFREE_P = RegistBlinkBtnImageLT( 233, BTN_FREE_X_P, BTN_FREE_Y_P, BTN_MAIN_W, BTN_MAIN_H, 1 ) ;
			SetImageShow( m_MenuBtnFREE_P, false ) ;

			// ガチャボタン
			m_MenuBtnGACHA_P = RegistBlinkBtnImageLT( 228, BTN_GAT_X_P, BTN_GAT_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnGACHA_P, false ) ;

			// 獣神の記録ボタン
			m_MenuBtnRECORD_P = RegistBlinkBtnImageLT( 216, BTN_REC_X_P, BTN_REC_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnRECORD_P, false ) ;

			// オプションボタン
			m_MenuBtnOPT_P = RegistBlinkBtnImageLT( 222, BTN_OPT_X_P, BTN_OPT_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnOPT_P, false ) ;

			// 獣神ガチャボタン
			m_MenuBtnJCHARA_P = RegistBlinkBtnImageLT( 230, BTN_CHR_X_P, BTN_CHR_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnJCHARA_P, false ) ;

			// 商店ボタン
			m_MenuBtnSHOP_P = RegistBlinkBtnImageLT( 218, BTN_ADD_X_P, BTN_ADD_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnSHOP_P, false ) ;

			// ランキングボタン
			m_MenuBtnRANKING_P = RegistBlinkBtnImageLT( 220, BTN_END_X_P, BTN_END_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnRANKING_P, false ) ;


			// プライバシーボタン
			m_MenuBtnPR_L = RegistBlinkBtnImageLT( 225, BTN_LINK_X_L, BTN_LINK_Y_L, (int)(BTN_SUB_W*BTN_SUB_SCALE), (int)(BTN_SUB_H*BTN_SUB_SCALE), 2 ) ;
			SetImageShow( m_MenuBtnPR_L, false ) ;

			m_MenuBtnEvent_P = RegistBlinkBtnImageLT( 236, BTN_EVENT_X_P, BTN_EVENT_Y_P, BTN_MAIN_W, BTN_MAIN_H, 1 ) ;
			SetImageShow( m_MenuBtnEvent_P, false ) ;
			// フリーゲームボタン
			m_MenuBtnFREE_P = RegistBlinkBtnImageLT( 233, BTN_FREE_X_P, BTN_FREE_Y_P, BTN_MAIN_W, BTN_MAIN_H, 1 ) ;
			SetImageShow( m_MenuBtnFREE_P, false ) ;

			// 獣神の記録ボタン
			m_MenuBtnRECORD_P = RegistBlinkBtnImageLT( 216, BTN_REC_X_P, BTN_REC_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnRECORD_P, false ) ;

			// オプションボタン
			m_MenuBtnOPT_P = RegistBlinkBtnImageLT( 222, BTN_OPT_X_P, BTN_OPT_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnOPT_P, false ) ;

			// 商店ボタン
			m_MenuBtnSHOP_P = RegistBlinkBtnImageLT( 218, BTN_ADD_X_P, BTN_ADD_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnSHOP_P, false ) ;

			// ランキングボタン
			m_MenuBtnRANKING_P = RegistBlinkBtnImageLT( 220, BTN_END_X_P, BTN_END_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnRANKING_P, false ) ;

			// プライバシーボタン
			m_MenuBtnPR_P = RegistBlinkBtnImageLT( 225, BTN_LINK_X_P, BTN_LINK_Y_P, BTN_SUB_W, BTN_SUB_H, 1 ) ;
			SetImageShow( m_MenuBtnPR_P, false ) ;

			// 称号ランク（ゲームレベル取得）
			int level = m_Mj.m_MJRecord.getUserLevel() ;
			{
				float rx ;
				int id, w, h ;
				// The rank name texture depends on level thresholds 265, 232, 199 and 166; e.g.
				// level 200 uses 162 at 256x64, and anything below 166 uses 73 at 128x32.
				if( level >= 265 ) {
					id = 164 ; w = 256 ; h = 64 ;
				} else if( level >= 232 ) {
					id = 163 ; w = 256 ; h = 64 ;
				} else if( level >= 199 ) {
					id = 162 ; w = 256 ; h = 64 ;
				} else if( level >= 166 ) {
					id = 127 ; w = 256 ; h = 64 ;
				} else {
					// スターレベル
					id = 73 ; w = 128 ; h = 32 ;
				}

				m_idxRNameImg[0][0] = RegistImageLT( id, 160, 418, w, h, 1 ) ;
				m_idxRNameImg[0][1] = RegistImageLT( 40, 256, 418, 32, 32, 1 ) ;

				// Levels above 100 place the third part 20 pixels further left.
				rx = (level > 100) ? 268 : 288 ;	// ３桁の時
				m_idxRNameImg[0][2] = RegistImageLT( 70, rx, 418, 32, 32, 1 ) ;
			}
			{
				float rx ;
				int id, w, h ;
				if( level >= 265 ) {
					id = 164 ; w = 256 ; h = 64 ;
				} else if( level >= 232 ) {
					id = 163 ; w = 256 ; h = 64 ;
				} else if( level >= 199 ) {
					id = 162 ; w = 256 ; h = 64 ;
				} else if( level >= 166 ) {
					id = 127 ; w = 256 ; h = 64 ;
				} else {
					// スターレベル
					id = 73 ; w = 128 ; h = 32 ;
				}

				m_idxRNameImg[1][0] = RegistImageLT( id, 320, 266, w, h, 2 ) ;
				m_idxRNameImg[1][1] = RegistImageLT( 40, 416, 266, 32, 32, 2 ) ;

				rx = (level > 100) ? 428 : 448 ;	// ３桁の時
				m_idxRNameImg[1][2] = RegistImageLT( 70, rx, 266, 32, 32, 2 ) ;
			}

			// 将豪メダルランキング
			{
				for( i = 0 ; i < 2 ; i++ ) {
					int totalW = 480 ;
					int offY = 449 ;
					int layer = 1 ;
					if( i == 0 ) {
						totalW = 800 ;
						offY = 297 ;
						layer = 2 ;
					}

					int nums = m_Mj.GetRankiongNo() ;
					// Each digit is 11 pixels wide and no rank counts as two. For rank 123 on the
					// 800-wide row, numW is 33 and sx is (800 - 114) / 2 = 343.
					int digit = (nums <= 0) ? 2 : GetDigit(  nums ) ;
					int numW = digit * 11 ;	// 数値の幅

					// タイトル(64)・数値・「位」(16)を中央寄せ
					int sx = (totalW - (numW + 81)) / 2 ;
					int sy = offY ;
					m_RankTitle1[i] = RegistImageLT( 256, sx, sy, 64, 16, layer ) ;

					int ix ;
					if( nums <= 0 ) {
						// ランク無しのとき「－」を二つ表示
						m_RankNo[i] = RegistNumImageLT( 240, sx + 65, sy, 11, 16, 0, layer ) ;
						// With no rank the number sprite is registered with 0 so
						// updateRankingNoImage can change it later; the hyphens sit at sx+65 and
						// sx+76 and the suffix at sx+86.
						m_RankHyphen1[i] = RegistImageLT( 250, sx + 65, sy, 11, 16, layer ) ;
						m_RankHyphen2[i] = RegistImageLT( 250, sx + 76, sy, 11, 16, layer ) ;
						ix = sx + 86 ;
					}
					else {
						m_RankNo[i] = RegistNumImageLT( 240, sx + 65, sy, 11, 16, nums, layer ) ;
						// The suffix follows the title (64) and the digits, e.g. 343 + 64 + 33 =
						// 440.
						ix = sx + 64 + numW ;
						m_RankHyphen1[i] = RegistImageLT( 250, ix + 1, sy, 11, 16, layer ) ;
						m_RankHyphen2[i] = RegistImageLT( 250, ix + 1, sy, 11, 16, layer ) ;
					}
					// 「位」
					m_RankI[i] = RegistImageLT( 255, ix, sy, 16, 16, layer ) ;
				}
			}

			// コピーライト
			int w2 = COPYRIGHT_W, h2 = COPYRIGHT_H ;
			{
				m_Copyright[0] = RegistImageLT( 204, -16, 800-26, w2, h2, 1 ) ;
				m_Copyright[1] = RegistImageLT( 204, 144, 480-26, w2, h2, 2 ) ;
			}

			// 引継ぎ
			{
				int w = 512, h=32 ;
				int x=100,y=742;
				m_Hikitsugi[0] = RegistImageLT( 238, x, y, w, h, 1 ) ;
				SetImageShow( m_Hikitsugi[0], false ) ;
				m_Hikitsugi[1] = RegistImageLT( 238, 410, 448, w, h, 2 ) ;
				SetImageShow( m_Hikitsugi[1], false ) ;
			}

			// ------------------------------------------
			// ガチャ画面
			// ガチャ画像の背景
			m_GachaBack[0] = RegistImageLT( 0, 240.0f, 400.0f, 4, 4, 1 ) ;
			SetImageScale( m_GachaBack[0], GACHA_BACK_SCALE_W_P, GACHA_BACK_SCALE_H_P ) ;
			SetImageAlpha( m_GachaBack[0], 0.75f ) ;
			SetImageShow( m_GachaBack[0], false ) ;
			m_GachaBack[1] = RegistImageLT( 0, 400.0f, 240.0f, 4, 4, 2 ) ;
			SetImageScale( m_GachaBack[1], GACHA_BACK_SCALE_W_L, GACHA_BACK_SCALE_H_L ) ;
			SetImageAlpha( m_GachaBack[1], 0.75f ) ;
			SetImageShow( m_GachaBack[1], false ) ;

			// ガチャメイン画像
			m_GachaImg[0] = RegistImageLT( 257, -16, 208, GACHA_IMG_W, GACHA_IMG_H, 1 ) ;
			SetImageScale( m_GachaImg[0], GACHA_DISP_SCALE, GACHA_DISP_SCALE ) ;
			SetImageShow( m_GachaImg[0], false ) ;
			m_GachaImg[1] = RegistImageLT( 257, 144, 48, GACHA_IMG_W, GACHA_IMG_H, 2 ) ;
			SetImageScale( m_GachaImg[1], GACHA_DISP_SCALE, GACHA_DISP_SCALE ) ;
			SetImageShow( m_GachaImg[1], false ) ;

			// ガチャテキスト１
			MDGlTexture tex = m_Mj.m_MJImageMg.getTexture( 258 ) ;
			// Text sprites take their size from the current texture; updateGachaImgMain resizes
			// them after rendering new text.
			int textw = (int)tex.width, texth = (int)tex.height ;
			m_GachaTxt1[0] = RegistImageLT( 258, 40, 444, textw, texth, 1 ) ;
			SetImageShow( m_GachaTxt1[0], false ) ;
			m_GachaTxt1[1] = RegistImageLT( 258, 200, 284, textw, texth, 2 ) ;
			SetImageShow( m_GachaTxt1[1], false ) ;

			// ガチャテキスト２
			tex = m_Mj.m_MJImageMg.getTexture( 259 ) ;
			float tw = tex.width, th = tex.height ;
			m_GachaTxt2[0] = RegistImageLT( 259, 40, 468, (int)tw, (int)th, 1 ) ;
			SetImageShow( m_GachaTxt2[0], false ) ;
			m_GachaTxt2[1] = RegistImageLT( 259, 200, 308, (int)tw, (int)th, 2 ) ;
			SetImageShow( m_GachaTxt2[1], false ) ;

			// ガチャボタン
			m_GachaBtn[0] = RegistBtnImageLT( 261, 112, 500, GACHA_BTN_W, GACHA_BTN_H, 1 ) ;
			SetImageShow( m_GachaBtn[0], false ) ;
			m_GachaBtn[1] = RegistBtnImageLT( 261, 272, 340, GACHA_BTN_W, GACHA_BTN_H, 2 ) ;
			SetImageShow( m_GachaBtn[1], false ) ;

			// ガチャ閉じる（Xマーク）
			m_GachaClose[0] = RegistImageLT( 263, 376, 172, GACHA_CLOSE_W, GACHA_CLOSE_H, 1 ) ;
			SetImageScale( m_GachaClose[0], GACHA_CLOSE_SCALE, GACHA_CLOSE_SCALE ) ;
			SetImageShow( m_GachaClose[0], false ) ;
			m_GachaClose[1] = RegistImageLT( 263, 536, 12, GACHA_CLOSE_W, GACHA_CLOSE_H, 2 ) ;
			SetImageScale( m_GachaClose[1], GACHA_CLOSE_SCALE, GACHA_CLOSE_SCALE ) ;
			SetImageShow( m_GachaClose[1], false ) ;

			// 暗幕
			m_idxDark[0] = RegistImageLT( 0, 0, 0, 480, 800, 1 ) ;
			m_idxDark[1] = RegistImageLT( 0, 0, 0, 800, 480, 2 ) ;
			SetImageScale( m_idxDark[0], 480/4, 800/4 ) ;
			float adjY = (m_Mj.m_GameViewWidth % 2 == 1) ?	1.0f : 0.0f ;
			SetImageScale( m_idxDark[1], 800/4+adjY, 480/4 ) ;	// 奇数幅のときは1幅大きめにする
			setDark( false ) ;

			m_GSubLoadingDisp.RegistImages() ;

			// Mask sprites are registered last.
			m_Mj.RegistImageMask( m_iiMask ) ;
		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}
	}

	// ガチャメイン画像、テキスト、ボタンの表示切替
	void showGachaImg( boolean main, boolean under )
	{
		// main toggles the picture, texts, open and close buttons, under toggles the backdrop;
		// (false, true) between two gacha entries keeps the backdrop while the next image is
		// prepared.
		for( int i = 0 ; i < 2 ; i++ ) {
			SetImageShow( m_GachaBack[i], under ) ;
			SetImageShow( m_GachaImg[i], main ) ;

			SetImageShow( m_GachaTxt1[i], main ) ;
			SetImageShow( m_GachaTxt2[i], main ) ;
			SetImageShow( m_GachaBtn[i], main ) ;
			SetImageShow( m_GachaClose[i], main ) ;
		}
	}

	// プレミアムガイド表示画像
	void showPremiumGuideImg( boolean main, boolean under )
	{
		// Same as showGachaImg but leaves the two text sprites alone.
		for( int i = 0 ; i < 2 ; i++ ) {
			SetImageShow( m_GachaBack[i], under ) ;
			SetImageShow( m_GachaImg[i], main ) ;

			SetImageShow( m_GachaBtn[i], main ) ;
			SetImageShow( m_GachaClose[i], main ) ;
		}
	}

	/**
	 * Runs synchronously: the error flag is set when updateGachaImgMain fails or throws, and the
	 * finish flag is set on every path, so MMPHASE_GACHA_START2 sees a result on its next call.
	 */
	void updateGachaImgStart( int nNo )
	{
		m_nUpdateGachaImgNo = nNo ;
		m_nUpdateGachaImgFinish = false ;
		m_nUpdateGachaImgError = false ;

		try {
			if( updateGachaImgMain( nNo ) == false ) {
				m_nUpdateGachaImgError = true ;
			}
		} catch( Exception e ) {
			m_nUpdateGachaImgError = true ;
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}

		m_nUpdateGachaImgFinish = true ;
	}

	/**
	 * Loads the picture file of entry nNo into texture 257 and renders the name and period texts
	 * into textures 258 and 259; returns false when the picture cannot be loaded.
	 */
	boolean updateGachaImgMain( int nNo )
	{
		try {
			Paint paint = new Paint();
			paint.setAntiAlias(true); // アンチエイリアス
			paint.setTextSize(18);
			paint.setColor(Color.WHITE);    //FillColor:白

			// Callers pass an index already checked against the list size.
			Srjmj.ASSERT( nNo >= 0 && nNo < m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.size() ) ;
			GachaInfo gacha = m_Mj.m_MainPhase.m_GachaPhase.m_GachaList.get( nNo ) ;

			String path = Srjmj.makeFullPath( m_Mj.getLocalGachaFilePath(), gacha.m_strImg ) ;
			// A file that fails to load is deleted and the entry reported as failed.
			if( m_Mj.m_MJImageMg.LoadFile( m_Mj.m_SpriteMg.m_gl, path, 257 ) == false ) {
				CComPlayerDoc.deleteFile( path ) ;
				return false ;
			}

			// テキスト１（ガチャ名）
			// 28文字を超える場合は省略
			String str = gacha.m_strName ;
			// Names longer than 28 characters are cut to 28 plus "...", so a 30-character name
			// becomes 31.
			if( str.length() > 28 ) {
				str = str.substring( 0, 28 ) + "..." ;
			}
			// New text changes the texture size, so both text sprites are resized and placed
			// again.
			m_Mj.m_MJImageMg.LoadTextFukuro( m_Mj.m_SpriteMg.m_gl, paint, str, 258 ) ;
			MDGlTexture tex = m_Mj.m_MJImageMg.getTexture( 258 ) ;
			int textW = (int)tex.width, textH = (int)tex.height ;
			SetImageSize( m_GachaTxt1[0], textW, textH ) ;
			MoveImage_LT( m_GachaTxt1[0], 40, 444 ) ;
			SetImageSize( m_GachaTxt1[1], textW, textH ) ;
			MoveImage_LT( m_GachaTxt1[1], 200, 284 ) ;

			// テキスト２（開催期間）
			String str2;
			// Limited campaigns show their end date followed by "まで"; unlimited ones a fixed text.
			if(!gacha.m_fUnlimitedPeriod){
				str2 = "開催期間：" + gacha.GetEndDateString();
				str2 += "まで";
			}
			else{
				str2 = "開催期間：常時";
			}
			m_Mj.m_MJImageMg.LoadTextFukuro( m_Mj.m_SpriteMg.m_gl, paint, str2, 259 ) ;
			tex = m_Mj.m_MJImageMg.getTexture( 259 ) ;
			textW = (int)tex.width ;
			textH = (int)tex.height ;
			SetImageSize( m_GachaTxt2[0], textW, textH ) ;
			MoveImage_LT( m_GachaTxt2[0], 40, 468 ) ;
			SetImageSize( m_GachaTxt2[1], textW, textH ) ;
			MoveImage_LT( m_GachaTxt2[1], 200, 308 ) ;

		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
			return false ;
		}

		return true ;
	}

	/**
	 * Shares the finish and error flags with the gacha update, so the same wait logic serves both
	 * popups.
	 */
	void updatePremiumGuideImgStart()
	{
		m_nUpdateGachaImgFinish = false ;
		m_nUpdateGachaImgError = false ;

		try {
			if( updatePremiumGuideImgMain() == false ) {
				m_nUpdateGachaImgError = true ;
			}
		} catch( Exception e ) {
			m_nUpdateGachaImgError = true ;
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}

		m_nUpdateGachaImgFinish = true ;
	}

	/**
	 * Switches the shared popup sprites to the guide textures and moves the picture and close mark
	 * 20 pixels down and the button 20 pixels up compared with the gacha layout.
	 */
	boolean updatePremiumGuideImgMain()
	{
		try {

			ChangeImage( m_GachaImg[0], 264 ) ;
			MoveImage_LT( m_GachaImg[0], -16, 228 ) ;
			SetImageScale( m_GachaImg[0], GACHA_DISP_SCALE, GACHA_DISP_SCALE ) ;

			ChangeImage( m_GachaImg[1], 264 ) ;
			MoveImage_LT( m_GachaImg[1], 144, 68 ) ;
			SetImageScale( m_GachaImg[1], GACHA_DISP_SCALE, GACHA_DISP_SCALE ) ;

			// ボタンは別の画像にする
			ChangeImage( m_GachaBtn[0], 266 ) ;
			MoveImage_LT( m_GachaBtn[0], 112.0f, 480 ) ;
			ChangeImage( m_GachaBtn[1], 266 ) ;
			MoveImage_LT( m_GachaBtn[1], 272.0f, 320 ) ;

			MoveImage_LT( m_GachaClose[0], 376, 192 ) ;
			SetImageScale( m_GachaClose[0], GACHA_CLOSE_SCALE, GACHA_CLOSE_SCALE ) ;
			MoveImage_LT( m_GachaClose[1], 536, 32 ) ;
			SetImageScale( m_GachaClose[1], GACHA_CLOSE_SCALE, GACHA_CLOSE_SCALE ) ;

		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
			return false ;
		}

		return true ;
	}

	/**
	 * Moves the ranking row sprites after a new rank is known, using the same centring as
	 * RegistImages.
	 */
	void updateRankingNoImage()
	{
			for( int i = 0 ; i < 2 ; i++ ) {
				int totalW = 480 ;
				int offY = 449 ;
				if( i == 0 ) {
					totalW = 800 ;
					offY = 297 ;
				}

				try {
					int nums = m_Mj.GetRankiongNo() ;
					int digit = (nums <= 0) ? 2 : GetDigit(  nums ) ;
					int numW = digit * 11 ;	// 数値の幅

					// タイトル・数値・「位」を中央寄せ
					int sx = (totalW - (numW + 81)) / 2 ;
					float ry = offY ;
					MoveImage_LT( m_RankTitle1[i], sx, ry ) ;

					int ix ;
					if( nums <= 0 ) {	// ランク無し
						MoveImage_LT( m_RankHyphen1[i], sx + 65, ry ) ;
						MoveImage_LT( m_RankHyphen2[i], sx + 76, ry ) ;
						ix = sx + 86 ;
					}
					else {
						MoveImage_LT( m_RankNo[i], sx + 65, ry ) ;
						ChangeNumImage( m_RankNo[i], nums ) ;
						ix = sx + 64 + numW ;
					}
					// 「位」
					MoveImage_LT( m_RankI[i], ix, ry ) ;
				} catch( Exception e ) {
					m_Mj.ASSERT_E( false, e ) ;
					e.printStackTrace() ;
					// Stops after the first failing row.
					break ;
				}
			}

	}

	// ボタンを出現させる
	private void setImageAppear()
	{
		// Each menu button on both layers gets the appear effect with the same delay.
		SetImageAppear( m_MenuBtnFREE_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnEvent_L, BTN_APPEAR_SEC ) ;

		SetImageAppear( m_MenuBtnRECORD_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnSHOP_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnOPT_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnRANKING_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnPR_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnGACHA_L, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnJCHARA_L, BTN_APPEAR_SEC ) ;

		SetImageAppear( m_MenuBtnFREE_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnEvent_P, BTN_APPEAR_SEC ) ;

		SetImageAppear( m_MenuBtnRECORD_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnSHOP_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnOPT_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnRANKING_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnPR_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnGACHA_P, BTN_APPEAR_SEC ) ;
		SetImageAppear( m_MenuBtnJCHARA_P, BTN_APPEAR_SEC ) ;
	}


	/**
	 * Sets fixed base positions for the six groups of each orientation, part opacities 1.0, 0.5
	 * and 0.3, and texture ids, then randomises part positions and speeds per group.
	 */
	void initKumoPos() {
		// 縦画面用
		m_KumoBaseX[0][0] = -178*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[0][1] = 272*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[0][2] = 72*KUMO_ANIM_STEP_BASE ;

		m_KumoBaseX[0][3] = -153*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[0][4] = -108*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[0][5] = 172*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][0] = -58*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][1] = 92*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][2] = 232*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][3] = 362*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][4] = 482*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[0][5] = 592*KUMO_ANIM_STEP_BASE ;
		m_KumoAlpha[0][0][0] = 1.0f ; m_KumoAlpha[0][0][1] = 0.5f ; m_KumoAlpha[0][0][2] = 0.3f ;
		m_KumoAlpha[0][1][0] = 1.0f ; m_KumoAlpha[0][1][1] = 0.5f ; m_KumoAlpha[0][1][2] = 0.3f ;
		m_KumoAlpha[0][2][0] = 1.0f ; m_KumoAlpha[0][2][1] = 0.5f ; m_KumoAlpha[0][2][2] = 0.3f ;
		m_KumoAlpha[0][3][0] = 1.0f ; m_KumoAlpha[0][3][1] = 0.5f ; m_KumoAlpha[0][3][2] = 0.3f ;
		m_KumoAlpha[0][4][0] = 1.0f ; m_KumoAlpha[0][4][1] = 0.5f ; m_KumoAlpha[0][4][2] = 0.3f ;
		m_KumoAlpha[0][5][0] = 1.0f ; m_KumoAlpha[0][5][1] = 0.5f ; m_KumoAlpha[0][5][2] = 0.3f ;
		m_KumoTexID[0][0][0] = 210 ; m_KumoTexID[0][0][1] = 207 ; m_KumoTexID[0][0][2] = 209 ;
		m_KumoTexID[0][1][0] = 212 ; m_KumoTexID[0][1][1] = 208 ; m_KumoTexID[0][1][2] = 209 ;
		m_KumoTexID[0][2][0] = 209 ; m_KumoTexID[0][2][1] = 208 ; m_KumoTexID[0][2][2] = 213 ;
		m_KumoTexID[0][3][0] = 213 ; m_KumoTexID[0][3][1] = 211 ; m_KumoTexID[0][3][2] = 208 ;
		m_KumoTexID[0][4][0] = 212 ; m_KumoTexID[0][4][1] = 210 ; m_KumoTexID[0][4][2] = 214 ;
		m_KumoTexID[0][5][0] = 214 ; m_KumoTexID[0][5][1] = 211 ; m_KumoTexID[0][5][2] = 207 ;

		// 横画面用
		m_KumoBaseX[1][0] = -28*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[1][1] = 572*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[1][2] = 272*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[1][3] = -178*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[1][4] = 472*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseX[1][5] = -129*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][0] = -88*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][1] = 32*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][2] = 142*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][3] = 232*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][4] = 304*KUMO_ANIM_STEP_BASE ;
		m_KumoBaseY[1][5] = -129*KUMO_ANIM_STEP_BASE ;
		m_KumoAlpha[1][0][0] = 1.0f ; m_KumoAlpha[1][0][1] = 0.5f ; m_KumoAlpha[1][0][2] = 0.3f ;
		m_KumoAlpha[1][1][0] = 1.0f ; m_KumoAlpha[1][1][1] = 0.5f ; m_KumoAlpha[1][1][2] = 0.3f ;
		m_KumoAlpha[1][2][0] = 1.0f ; m_KumoAlpha[1][2][1] = 0.5f ; m_KumoAlpha[1][2][2] = 0.3f ;
		m_KumoAlpha[1][3][0] = 1.0f ; m_KumoAlpha[1][3][1] = 0.5f ; m_KumoAlpha[1][3][2] = 0.3f ;
		m_KumoAlpha[1][4][0] = 1.0f ; m_KumoAlpha[1][4][1] = 0.5f ; m_KumoAlpha[1][4][2] = 0.3f ;
		m_KumoAlpha[1][5][0] = 1.0f ; m_KumoAlpha[1][5][1] = 0.5f ; m_KumoAlpha[1][5][2] = 0.3f ;
		m_KumoTexID[1][0][0] = 210 ; m_KumoTexID[1][0][1] = 207 ; m_KumoTexID[1][0][2] = 209 ;
		m_KumoTexID[1][1][0] = 212 ; m_KumoTexID[1][1][1] = 208 ; m_KumoTexID[1][1][2] = 209 ;
		m_KumoTexID[1][2][0] = 209 ; m_KumoTexID[1][2][1] = 208 ; m_KumoTexID[1][2][2] = 213 ;
		m_KumoTexID[1][3][0] = 213 ; m_KumoTexID[1][3][1] = 211 ; m_KumoTexID[1][3][2] = 208 ;
		m_KumoTexID[1][4][0] = 212 ; m_KumoTexID[1][4][1] = 210 ; m_KumoTexID[1][4][2] = 214 ;
		m_KumoTexID[1][5][0] = 214 ; m_KumoTexID[1][5][1] = 211 ; m_KumoTexID[1][5][2] = 207 ;

		int i, j ;
		for( j = 0 ; j < 2 ; j++ )
			for( i = 0 ; i < KUMO_GRP_MAX ; i++ )
				setKumoGtoupPos( j, i ) ;
	}

	/**
	 * Group speeds: group 0 uses rate 100 and spread 40, groups 1, 3 and 5 double both, groups 2
	 * and 4 triple both.
	 */
	void setKumoGtoupPos( int j, int i )
	{
		// グループごとの移動速度と速度のばらつき幅
		int rate  = KUMO_ANIM_RATE ;
		int steprange = KUMO_PARTS_STEP_BASE2 ;
		switch( i )
		{
		case 1: case 3: case 5:
			rate *= 2 ;
			steprange *= 2 ;
			break ;

		case 2: case 4:
			rate *= 3 ;
			steprange *= 3 ;
			break ;

		// 0
		default:
			break ;
		}

		// パーツの並び順をランダムに入れ替え
		int[] a = { 0,1,2 } ;
		// Two adjacent swaps with even chance each mix the order in which parts get slower or
		// faster speed slots.
		for( int x = 0 ; x < 2 ; x++ )
			if( m_Mj.getRandom( 2 ) == 1 ) {
				int v = a[x] ;
				a[x] = a[x+1] ;
				a[x+1] = v ;
			}
		// Each part gets a random offset around the group base, getRandom(100) minus 50 pixels,
		// stored in fixed point.
		for( int k = 0 ; k < 3 ; k++ )
		{
			m_KumoAnimX[j][i][k] = m_KumoBaseX[j][i] + (m_Mj.getRandom( KUMO_PARTS_OFF_RANGE ) - KUMO_PARTS_OFF_RANGE/2)*KUMO_ANIM_STEP_BASE ;
			m_KumoAnimY[j][i][k] = m_KumoBaseY[j][i] + (m_Mj.getRandom( KUMO_PARTS_OFF_RANGE ) - KUMO_PARTS_OFF_RANGE/2)*KUMO_ANIM_STEP_BASE ;

			// Step is rate - 2v + v * slot + getRandom(v) with v = spread / 3; for group 0, v is
			// 13, so the step is 74 plus 13 per slot plus the random part.
			int v = (steprange / KUMO_GRP_ITEM_MAX) ;
			m_KumoStep[i][k] = m_Mj.getRandom( v ) + v*a[k] - (v*2) + rate ;
		}
	}
	/**
	 * Registers the three parts of each group in reverse order (2, 1, 0) on the layer of its
	 * orientation; landscape group 5 is registered hidden.
	 */
	void RegistKumoImages()
	{
		int i, j, k, w, h ;
		int layer ;
		for( j = 0 ; j < 2 ; j++ )
		{
			w = KUMO_W ; h = KUMO_H ;
			layer = j == 1 ? 2 : 1 ;
			for( i = 0 ; i < KUMO_GRP_MAX ; i++ )
				for( k = KUMO_GRP_ITEM_MAX-1 ; k >= 0 ; k-- )
				{
					try {
						m_iiKumo[j][i][k] = RegistImageLT( m_KumoTexID[j][i][k], m_KumoAnimX[j][i][k], m_KumoAnimY[j][i][k], w, h, layer ) ;
						if( (j == 1) && (i >= 5) ) {
							SetImageShow( m_iiKumo[j][i][k], false ) ;
						} else {
							SetImageShow( m_iiKumo[j][i][k], true ) ;
						}
						SetImageAlpha( m_iiKumo[j][i][k], m_KumoAlpha[j][i][k] ) ;
					} catch( Exception e ) {
						m_Mj.ASSERT_E( false, e ) ;
						e.printStackTrace() ;
						return ;
					}
				}
		}
	}

	/**
	 * Advances each part by its step and moves its sprite; portrait animates 6 groups across 480
	 * pixels, landscape 5 groups across 800.
	 */
	void animKumo()
	{
		int i, j, k ;
		int x, y ;
		for( j = 0 ; j < 2 ; j++ )
		{
			int scrw = 800 ;
			int endi = KUMO_GRP_MAX-1 ;
			if( j == 0 ) {
				scrw = 480 ;
				endi = KUMO_GRP_MAX ;
			}

			for( i = 0 ; i < endi ; i++ )
			{
				// 横スライド進行
				int offcnt = 0 ;
				try {
					for( k = 0 ; k < KUMO_GRP_ITEM_MAX ; k++ )
					{
						m_KumoAnimX[j][i][k] += m_KumoStep[i][k] ;
						x = m_KumoAnimX[j][i][k]/KUMO_ANIM_STEP_BASE ;
						y = m_KumoAnimY[j][i][k]/KUMO_ANIM_STEP_BASE ;
						if( scrw < x ) {
							offcnt += 1 ;
						}
						MoveImage_LT( m_iiKumo[j][i][k], x, y ) ;
					}

					// 全パーツが画面外に出たら左端から出直す
					if( offcnt >= KUMO_GRP_ITEM_MAX ) {
						// Once every part is past the right edge the group is regenerated and
						// restarted at -(scrw+356) pixels, i.e. -836 for portrait and -1156 for
						// landscape.
						setKumoGtoupPos( j, i ) ;
						for( k = 0 ; k < KUMO_GRP_ITEM_MAX ; k++ ) {
							m_KumoAnimX[j][i][k] = -(scrw+356)*KUMO_ANIM_STEP_BASE ;
						}
					}
				} catch( Exception e ) {
					m_Mj.ASSERT_E( false, e ) ;
					e.printStackTrace() ;
					return ;
				}
			}
		}
	}

	/**
	 * Opens LINK_URL through the system view intent.
	 */
	void showLink() {
		Uri uri = Uri.parse( LINK_URL ) ;
		Intent i = new Intent(Intent.ACTION_VIEW, uri ) ;
		m_Mj.startActivity( i ) ;
    }

	/**
	 * Opens MARKETLINK_URL through the system view intent.
	 */
	void showMarketLink() {
		Uri uri = Uri.parse( MARKETLINK_URL ) ;
		Intent i = new Intent(Intent.ACTION_VIEW, uri ) ;
		m_Mj.startActivity( i ) ;
	}

	/**
	 * Picks textures for the rank name parts from the user level and shifts them for the bands
	 * whose layout differs.
	 */
	private void updateImgRankName()
	{
		try {
			// ゲームレベル取得
			GSubResultPhase.getRNameTex( m_nUserLevel, m_RNameTexID ) ;

			// Offsets applied to part 0 when fMove is set; defaults are 44 left and 18 down.
			float addX = -44.0f ;
			float addY = 18.0f ;
			boolean fMove = false ;

			// With only part 0 present the offset depends on the level, e.g. level 93 moves it 48
			// to the right with no vertical change.
			if( (m_RNameTexID[1] == -1) && (m_RNameTexID[2] == -1) ) {
				if( (91 <= m_nUserLevel) && (m_nUserLevel < 97) ) {
					addX = 48.0f ;
					addY = 0.0f ;
				}
				else if( m_nUserLevel == 133 ) {
					addX = 16.0f ;
					addY = 0.0f ;
				}
				else if( (166==m_nUserLevel)||(199==m_nUserLevel) ) {
					addX = -16.0f ;
				}
				else if( (232!=m_nUserLevel)&&(265!=m_nUserLevel) ) {
					addX = 32.0f ;
					addY = 0.0f ;
				}
				fMove = true ;
			}
			else if( (m_RNameTexID[1] == -1) && (m_RNameTexID[2] > 0) ) {
				if( 133 < m_nUserLevel && m_nUserLevel < 166 ) {
					addX = -4.0f ;
					addY = 0.0f ;
					fMove = true ;
				}
				else if( (166 < m_nUserLevel && m_nUserLevel < 199) || (199 < m_nUserLevel && m_nUserLevel < 232) ) {
					addX = -32.0f ;
					fMove = true ;
				}
				else if( (232 < m_nUserLevel && m_nUserLevel < 265) || (265 < m_nUserLevel) ) {
					fMove = true ;
				}
			}

			// ランクの位置補正
			if( fMove ) {
				// The shift is applied to the part 0 sprite of both layers from its current
				// position.
				for( int j = 0 ; j < 2 ; j++ ) {
					MDSpriteInfo si = GetSpriteInfo( m_idxRNameImg[j][0] ) ;

					float x = si.m_x+addX ;
					float y = si.m_y+addY ;

					MoveImage( m_idxRNameImg[j][0], x, y ) ;
				}
			}

			for( int i = 0 ; i < 2 ; i++ ) {
				// A missing main part falls back to texture 73 after the assert.
				if( m_RNameTexID[0] <= -1 ) {
					Srjmj.ASSERT(false) ;
					m_RNameTexID[0] = 73 ;
				}
				ChangeImage( m_idxRNameImg[i][0], m_RNameTexID[0] ) ;
				SetImageShow( m_idxRNameImg[i][0], true ) ;

				if( m_RNameTexID[1] <= -1 ) {
					SetImageShow( m_idxRNameImg[i][1], false ) ;
				}
				else {
					ChangeImage( m_idxRNameImg[i][1], m_RNameTexID[1] ) ;
					SetImageShow( m_idxRNameImg[i][1], true ) ;
				}
				if( m_RNameTexID[2] <= -1 ) {
					SetImageShow( m_idxRNameImg[i][2], false ) ;
				}
				else {
					MDSpriteInfo si = GetSpriteInfo( m_idxRNameImg[i][2] ) ;

					// The third part is shifted right by 20, 54 or 44 pixels depending on the
					// level band.
					if( (133 < m_nUserLevel && m_nUserLevel < 166) ) {
						float x = si.m_x+20 ;
						float y = si.m_y ;
						MoveImage( m_idxRNameImg[i][2], x, y ) ;
					}
					else if( (166 < m_nUserLevel && m_nUserLevel < 232) ) {
						float x = si.m_x+54 ;
						float y = si.m_y ;
						MoveImage( m_idxRNameImg[i][2], x, y ) ;
					}
					else if( (232 < m_nUserLevel && m_nUserLevel < 265) ) {
						float x = si.m_x+44 ;
						float y = si.m_y+2 ;
						MoveImage( m_idxRNameImg[i][2], x, y ) ;
					}
					else if( (265 < m_nUserLevel) ) {
						float x = si.m_x+44 ;
						float y = si.m_y+2 ;
						MoveImage( m_idxRNameImg[i][2], x, y ) ;
					}
					ChangeImage( m_idxRNameImg[i][2], m_RNameTexID[2] ) ;
					SetImageShow( m_idxRNameImg[i][2], true ) ;
				}
			}
		} catch( Exception e ) {
			m_Mj.ASSERT_E( false, e ) ;
			e.printStackTrace() ;
		}

	}

	/**
	 * Refreshes the mask layout from the current surface.
	 */
	void onSurfaceChanged()
	{
		m_Mj.ChangeImageMaskInfo( m_iiMask ) ;
		m_Mj.billing_isAdOff() ;
	}
	
	void showConnectErrAlartDlg()
	{
		m_Mj.showConnectErrAlartDlg() ;
	}

	/**
	 * Keeps the flag off unless the 24-hour interstitial option is enabled.
	 */
	void setShowAdInter(boolean bFlg){
	    // インタースティシャルを使用しない場合は何があっても表示しない
	    if(Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL) {
            m_fShowAdInter = bFlg;
        }
        else{
	        m_fShowAdInter = false;
        }
    }
	/**
	 * Returns the flag only when the 24-hour interstitial option is enabled.
	 */
	boolean isShowAdInter(){
	    if(Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL) {
            return m_fShowAdInter;
        }
        else{
	        return false;
        }
    }

	// ガチャ画像表示日のチェック
	boolean checkShowGachaInfoToday()
	{
		// Nothing stored means not shown today; otherwise the stored day is compared with today's
		// "yyyy/MM/dd" string.
		String today = m_Mj.m_MJSetting.getString( "MM_GI_ShowLastDay", "" ) ;
		if( today.isEmpty() ) return false ;
		String now = getTodayString() ;
		if( now.equals( today ) == true ) {
			return true ;
		}
		return false ;
	}
	void saveLastShowGachaInfoDay()
	{
		String day = getTodayString() ;
		m_Mj.m_MJSetting.saveString( "MM_GI_ShowLastDay", day ) ;
	}
	/**
	 * Clearing the stored day lets the gacha popup appear again today.
	 */
	void clearLastShowGachaInfoDay()
	{
		String day = "" ;
		m_Mj.m_MJSetting.saveString( "MM_GI_ShowLastDay", day ) ;
	}
	/**
	 * Formats the current time as "yyyy/MM/dd" in the default time zone, the form used by the
	 * once-per-day checks.
	 */
	String getTodayString()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy/MM/dd" ) ;
		Date date = new Date( System.currentTimeMillis() ) ;
		String str = dateFormat.format( date ) ;
		return str ;
	}

	// プレミアムガイド表示画像の表示日チェック
	boolean checkShowPremiumGuideToday()
	{
		// Same once-per-day check as the gacha popup under its own key.
		String today = m_Mj.m_MJSetting.getString( "MM_PG_ShowLastDay", "" ) ;
		if( today.isEmpty() ) return false ;
		String now = getTodayString() ;
		if( now.equals( today ) == true ) {
			return true ;
		}
		return false ;
	}
	void saveLastShowPremiumGuideDay()
	{
		String day = getTodayString() ;
		m_Mj.m_MJSetting.saveString( "MM_PG_ShowLastDay", day ) ;
	}
	void clearLastShowPremiiumGuideDay()
	{
		String day = "" ;
		m_Mj.m_MJSetting.saveString( "MM_PG_ShowLastDay", day ) ;
	}

	// 暗幕表示
	void setDark( boolean dark )
	{
		// Shows the overlay at alpha 0.7, or hides it and sets alpha 0.
		SetImageShow( m_idxDark[0], dark ) ;
		SetImageShow( m_idxDark[1], dark ) ;
		float alpha = dark ? 0.7f : 0.0f ;
		SetImageAlpha( m_idxDark[0], alpha ) ;
		SetImageAlpha( m_idxDark[1], alpha ) ;
	}

	// 桁数（負数は符号分を加える）
	static int GetDigit( int n )
	{
		// Number of characters of n: floor(log10(|n|) + 1) plus one for a minus sign, e.g. 123
		// gives 3 and -45 gives 3.
		boolean flg = false ;
		if( n < 0 ) {
			n *= -1 ;
			flg = true ;
		}
		double num = Math.log10( n ) + 1 ;
		return (int)((flg ? 1 : 0) + num) ;
	}

	// 広告視聴画面からメニュー画面への遷移時のフェード切替
	void setFadeinFromMoviePhase( boolean fadein )
	{
		// Read once by MMPHASE_START_DISP, which clears it again.
		m_fFadeinFromMoviePhase = fadein ;
	}

	// ガチャUI再描画対応
	void onResume()
	{
		// Textures rendered into the shared slots are built again when the app resumes while a
		// popup is being prepared or shown.
		switch( m_subphase ) {
			case MMPHASE_GACHA_START2:
			case MMPHASE_GACHA_SHOW:
				updateGachaImgStart( m_nGachaNo ) ;
				break ;

			case MMPHASE_PREMIUMGUIDE_SHOW:
				updatePremiumGuideImgStart() ;
				break ;
		}
	}

	@Override
	void onDestroy()
	{
		// Releases the loading display and drops the reference so it is not released twice.
		super.onDestroy() ;
		if( m_GSubLoadingDisp != null ) {
			m_GSubLoadingDisp.onDestroy() ;
			m_GSubLoadingDisp = null ;
		}
	}

	// ガチャ画像のダウンロード
	long	m_gacha_dlstart_time = 0 ;
	/**
	 * Backdrop scale factors applied to the 4x4 sprite, giving 512x832 or 832x512 pixels.
	 */
	final float GACHA_BACK_SCALE_W_P = 128.0f ;
	final float GACHA_BACK_SCALE_H_P = 208.0f ;
	final float GACHA_BACK_SCALE_W_L = 208.0f ;
	final float GACHA_BACK_SCALE_H_L = 128.0f ;

	final int GACHA_IMG_W = 512 ;
	final int GACHA_IMG_H = 256 ;
	final int GACHA_DISP_IMG_W = 400 ;
	final int GACHA_DISP_IMG_H = 200 ;
	/**
	 * 400 / 512 = 0.78125, so a 512x256 picture is shown at 400x200.
	 */
	final float GACHA_DISP_SCALE = (float)GACHA_DISP_IMG_W / (float)GACHA_IMG_W ;

	final int GACHA_TXT_OFF = 8 ;
	final int GACHA_TXT_W = 256 ;
	final int GACHA_TXT_H = 24 ;

	final int GACHA_BTN_W = 256 ;
	final int GACHA_BTN_H = 64 ;

	final int GACHA_CLOSE_W = 128 ;
	final int GACHA_CLOSE_H = 128 ;
	final int GACHA_DISP_CLOSE_W = 60 ;
	final int GACHA_DISP_CLOSE_H = 60 ;
	/**
	 * 60 / 128 = 0.46875, so the 128x128 close mark is shown at 60x60.
	 */
	final float GACHA_CLOSE_SCALE = (float)GACHA_DISP_CLOSE_W / (float)GACHA_CLOSE_W ;
	final int GACHA_ALL_OFF = 64 ;

	/**
	 * Result flags of the last popup image update, shared by the gacha and premium guide paths.
	 */
	int	m_nUpdateGachaImgNo = 0 ;
	boolean m_nUpdateGachaImgFinish = false ;
	boolean m_nUpdateGachaImgError = false ;
	boolean isErrorUpdateGachaImg()
	{
		return m_nUpdateGachaImgError ;
	}

	// プレミアムガイド
	static final int PREMIUMGUIDE_BTN_OFFSET_Y = 24 ;

	/**
	 * Reads the flag shared with the gacha update.
	 */
	boolean isErrorUpdatePremiumGuideImg()
	{
		return m_nUpdateGachaImgError ;
	}

	/**
	 * Set to false at the start of an update and to true when it ends, whether or not it
	 * succeeded.
	 */
	boolean isFinishUpdateGachaImg()
	{
		return m_nUpdateGachaImgFinish ;
	}

	boolean isFinishUpdatePremiumGuideImg()		// ガチャとこのクラスの変数は共通
	{
		return m_nUpdateGachaImgFinish ;
	}
}

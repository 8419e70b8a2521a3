/*
 * Runs the game-rule selection screen as a state machine that onMain advances once per call. The
 * path goes through the background-data and connection checks, an event-info fetch, a subscription
 * trial check and a coin-balance fetch, then registers sprites and fades in. It can then offer a
 * reward video, and next it loops on input until a choice fades the screen out and sets the next
 * main phase. Touch, key, menu and dialog callbacks mostly record the choice in m_btnselect,
 * m_touch or flags on m_AdMovieManage, and onMain acts on them on a later call. m_sprid holds
 * sprite ids for the portrait and landscape layouts. While input is awaited, the coin balance and
 * event state are polled, and the screen restarts from PHASE_INIT when the event state changes.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MenuItem;

public class GameRuleSelectPhase extends MDSubPhase {
	private static final boolean m_debug_emul_old_market = false;
	public static final boolean m_debug_test_purchase = false;

	// スプライト配列の向き（縦・横）
	static final int DRAW_P = 0;
	static final int DRAW_L = 1;

	/**
	 * Second index of m_sprid, with SPRID_MAX as its size. The entries ending in D are companion
	 * images that are shown in place of a play button when the balance is too low for it.
	 */
	public static final int SPRID_BG		= 0;
	public static final int SPRID_BTN_GETCOIN		= 1;
	public static final int SPRID_BTN_PLAY5	= 2;
	public static final int SPRID_BTN_PLAY5D	= 3;
	public static final int SPRID_BTN_PLAY3	= 4;
	public static final int SPRID_BTN_PLAY3D	= 5;
	public static final int SPRID_BTN_PLAY1	= 6;
	public static final int SPRID_BTN_PLAY1D	= 7;
	public static final int SPRID_BTN_BACK	= 8;
	public static final int SPRID_COIN		= 9;
	public static final int SPRID_COIN2		= 10;
	public static final int SPRID_COIN3		= 11;
	public static final int SPRID_COIN4		= 12;
	public static final int SPRID_BTN_PURCHASE	= 13;
	public static final int SPRID_TOP			= 14;
	public static final int SPRID_MSG			= 15;
	public static final int SPRID_FREEKIKAN		= 16;
	public static final int SPRID_MSG2			= 17;
	public static final int SPRID_MSG3			= 18;
	public static final int SPRID_MSG_COINREST	= 19;
	public static final int SPRID_MAX = 20;

	/**
	 * initPhase sets every entry to -2. Entries that RegistImages skips for the current billing
	 * state stay -2, so code that touches optional sprites first checks for a negative id.
	 */
	public int[][] m_sprid = new int[2][SPRID_MAX];

	private static final String m_productid_dbg = "android.test.purchased";

	public static final String m_productid = "srj_f0001";

	// 画像の横サイズ、縦サイズ
	public static final int TITLE_W = 512;
	public static final int TITLE_H = 64;

	/**
	 * Button rows are stacked BTN_MAIN_H apart, so neighbouring buttons touch vertically.
	 */
	public static final int BTN_MAIN_W = 280;
	public static final int BTN_MAIN_H = 64;

	// 画像の横サイズ、縦サイズ ２行時のサイズ
	public static final int MSG_W = 512;
	public static final int MSG_H = 32;

	public static final int MSG2_H = 64;
	
	public static final int MSG_REST_W = 256;
	public static final int MSG_REST_H = 32;
	
	/**
	 * Written by the touch, key, menu and dialog callbacks and read by onMain in PHASE_INPUT, the
	 * refresh phases, PHASE_SELECTED and PHASE_END. preInput resets it to BSEL_NONE. BSEL_ALERT is
	 * set only by dialog callbacks in PHASE_ERROR_DLG.
	 */
	private int m_btnselect;
	public static final int BSEL_NONE = 0;
	public static final int BSEL_GETCOIN = 1;
	public static final int BSEL_PLAY5 = 2;
	public static final int BSEL_PLAY3 = 3;
	public static final int BSEL_PLAY1 = 4;
	public static final int BSEL_BACK = 5;
	public static final int BSEL_PURCHASEBOARD = 6;
	public static final int BSEL_ALERT = 7;

	/**
	 * Time of the last coin-balance poll. It is set when loading finishes and again on each poll,
	 * and PHASE_INPUT measures the poll interval from it.
	 */
	private long m_timer;
	public GSubLoadingDisp m_GSubLoadingDisp;
	/**
	 * Values of m_pid. The numeric order is not the run order: PHASE_INIT2 jumps ahead to
	 * PHASE_GETCOIN_WAIT, which then falls back to PHASE_FADEIN.
	 */
	public static final int PHASE_INIT		= 0;
	public static final int PHASE_CONNECTING= 1;
	public static final int PHASE_ALERT_WAIT= 2;
	public static final int PHASE_PLAYEVINFO= 3;
	public static final int PHASE_PLAYEVINFO_WAIT= 4;
	public static final int PHASE_SUBS_TRIAL_CHECK= 5;
	public static final int PHASE_INIT2		=  6;
	public static final int PHASE_FADEIN	=  7;
	public static final int PHASE_MOVIEDLG	=  8;
	public static final int PHASE_MOVIEDLG_WAIT=  9;
	public static final int PHASE_MOVIE_PLAY=  10;
	public static final int PHASE_MOVIEPLAY_WAIT=  11;
	public static final int PHASE_POSTCOIN_MOVIE=  12;
	public static final int PHASE_WAITCOIN_MOVIE=  13;
	public static final int PHASE_MOVIEPLAY_GETCOIN= 14;
	public static final int PHASE_MOVIEPLAY_GETCOIN_WAIT= 15;
	public static final int PHASE_ADCOLONY_BEELECTED= 16;
	public static final int PHASE_INPUT		= 17;
	public static final int PHASE_INPUT_RETURN		= 18;
	public static final int PHASE_GETCOIN_WAIT		= 19;
	public static final int PHASE_SELECTED	= 20;
	public static final int PHASE_COIN_UPDATE_WAIT	= 21;
	public static final int PHASE_GR_NO_AD_UPDATE_WAIT = 22;
	public static final int PHASE_SLOW_COIN_WAIT	= 23;
	public static final int PHASE_PLAYEVINFO_UPDATE_WAIT = 24;
	public static final int PHASE_SHOW_PURCHASEBOARD = 25;
	public static final int PHASE_PURCHASE_SYNC = 26;
	public static final int PHASE_PURCHASE_SYNC_RETURN = 27;
	public static final int PHASE_ERROR_DLG	= 28;	// エラーダイアログ表示
	public static final int PHASE_COINSHORT_DLG	= 29;	// Coin不足時のダイアログ表示
	public static final int PHASE_GONEXT	= 30;// 次フェーズにいく
	public static final int PHASE_END		= 31;


	int m_pid = PHASE_INIT;
	/**
	 * Set in PHASE_END to 0, 1 or 2 for the 5, 3 and 1 buttons, and to SEL_NONE for back.
	 */
	public int m_SelectedGameRule = -1;
	public static final int SEL_NONE = -1;
	/**
	 * Set by a touch during PHASE_FADEIN or PHASE_END so that the running fade is stopped early
	 * instead of waited out.
	 */
	private boolean m_touch;
	PurchaseBoard m_PurchaseBoard;
	/**
	 * Milliseconds between balance polls in PHASE_INPUT. When Srjmj.isDebug() is true the
	 * 10-second value is used instead.
	 */
	public static final int COIN_UPDATE_TIME = 15*1000;
	public static final int COIN_UPDATE_TIME_DEB = 10*1000;
	/**
	 * The loading icon appears only when the balance fetch that starts in PHASE_INIT2 is still
	 * running this many milliseconds later.
	 */
	public static final int LOADIN_DELAY_TIME = 1200;

	private long m_delayTime;

	/**
	 * Snapshot of the event state the current images were built for. PHASE_PLAYEVINFO_UPDATE_WAIT
	 * compares fresh values against it to decide whether to rebuild the screen.
	 */
	private boolean m_FreePlayPhaseChange = false; // フリープレイフェーズ切り替え
	private int m_nFreePlayType = 0; // フリープレイ種類

	/**
	 * Captured in PHASE_INIT and compared in PHASE_INPUT to detect a drop in the connection during
	 * a free-play event.
	 */
	private boolean m_bconnected = false; // ネット接続状態
	/**
	 * Passes the message to the Runnable in showAlart. If showAlart is called twice before the
	 * Runnable runs, the dialog shows the latest message.
	 */
	private String m_strLastErrorMsg;
	private Paint m_FreePlayPaint = null;

	// コイン更新処理の状態（0:待機 1:更新中）
	private int m_update_state;

	/**
	 * True from the moment the user accepts the reward video until the get-coin dialog is shown.
	 * Several phases clear it again.
	 */
	boolean m_fShowMovie = false;

	/**
	 * Must run before RegistImages, which reads the widths of the text textures 9668 and 9696
	 * created here. PHASE_INIT2 calls it right after initPhase.
	 */
	public void LoadImages() {
		m_Mj.m_MJImageMg.LoadGameRuleSelImage(m_Mj.m_SpriteMg.m_gl);
		LoadTexImagesFree();
		LoadTexImagesBounus();
		m_PurchaseBoard.BoardImgLoad();

	}

	/**
	 * During a free-play event, renders "(" + end date + "まで)" into texture 9668. The 22-pixel
	 * white anti-aliased Paint is created on first use and shared with LoadTexImagesBounus.
	 */
	public void LoadTexImagesFree() {
		if (m_Mj.isFreePlayEvent())
		{
			String StrMsg = "(";
			StrMsg += m_Mj.m_sFreePlayEndDate;
			StrMsg += "まで)";
			if (m_FreePlayPaint == null) {
				Paint FreePlayTxtPaint = new Paint();
				FreePlayTxtPaint.setAntiAlias(true);
				FreePlayTxtPaint.setTextSize(22.0f);
				FreePlayTxtPaint.setColor(Color.WHITE);
				m_FreePlayPaint = FreePlayTxtPaint;
			}

			m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_FreePlayPaint, StrMsg, 9668);
		}

	}

	/**
	 * Same as LoadTexImagesFree but for the winner-bonus event, rendering into texture 9696 and
	 * reusing whichever Paint was created first.
	 */
	public void LoadTexImagesBounus() {
		if (m_Mj.isWinnerBounusEvent())
		{
			String StrMsg = "(";
			StrMsg += m_Mj.m_sWinnerBounusEndDate;
			StrMsg += "まで)";
			if (m_FreePlayPaint == null) {
				Paint FreePlayTxtPaint = new Paint();
				FreePlayTxtPaint.setAntiAlias(true);
				FreePlayTxtPaint.setTextSize(22.0f);
				FreePlayTxtPaint.setColor(Color.WHITE);
				m_FreePlayPaint = FreePlayTxtPaint;
			}

			m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl, m_FreePlayPaint, StrMsg, 9696);
		}

	}
	
	/**
	 * Frees both text textures without checking whether the matching event was active when they
	 * would have been loaded.
	 */
	public void FreeImages() {
		m_Mj.m_MJImageMg.FreeGameRuleSelImage(m_Mj.m_SpriteMg.m_gl);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, 9668);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, 9696);
		m_PurchaseBoard.BoardImgFree();
	}

	/**
	 * Reads m_Mj.m_MainPhase.m_GameMain, so the main phase must already exist when this is
	 * constructed. initPhase leaves the object in PHASE_INIT with every sprite id cleared.
	 */
	public GameRuleSelectPhase(Srjmj parent, PurchaseBoard purchaseboard) {
		super(parent);
		m_PurchaseBoard = purchaseboard;
		m_GSubLoadingDisp = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
		initPhase();
	}

	/**
	 * Drops the Paint, loading display and purchase board. After this, reaching PHASE_INIT2 again
	 * would fail because LoadImages calls into m_PurchaseBoard.
	 */
	@Override
	void onDestroy() {

		super.onDestroy();
		m_FreePlayPaint = null;
		if (m_GSubLoadingDisp != null) {
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}
		m_PurchaseBoard = null;
	}

	/**
	 * Returns true only on the call in which PHASE_END finishes, which tells the caller to switch
	 * to m_Mj.m_MainPhase.m_nextphase. Every other state returns false.
	 */
	public boolean onMain() {
		boolean fend = false;
		switch( m_pid ) {
		case PHASE_INIT:
			m_fShowMovie = false;
			// Remembered so PHASE_INPUT can notice a later drop in the connection.
			m_bconnected = MDApp.isConnected(m_Mj);

			//バックグランドデータの使用が許可されていなければエラー
			if (!m_Mj.getBackgroundDataSetting()) {
				String StrMsg = "端末メニューの[アカウントと同期]でバックグランドデータの設定を有効にしてください。";
				showAlart("エラー" , StrMsg);
				// This state waits for OnAlertDialogOK or OnAlertDialogCancel to set BSEL_ALERT,
				// then leaves toward the main menu.
				m_pid = PHASE_ERROR_DLG;
				m_touch = false;
			} else {
				m_pid = PHASE_CONNECTING;
			}
			break;

		case PHASE_CONNECTING:
			// ネット接続状態チェック
			if (!MDApp.isConnected(m_Mj)) {
				m_Mj.showNetWorkErrAlart();
				m_pid = PHASE_ALERT_WAIT;
			} else {
				int nProceed = m_Mj.isConnectingNow();
				if (m_Mj.isConnectProcess(nProceed)) {
					// 処理中
					fend = false;
				} else if (m_Mj.isConnectErr(nProceed)) {
					m_Mj.showNetWorkErrAlart();
					m_pid = PHASE_ALERT_WAIT;
				} else {
					m_pid = PHASE_PLAYEVINFO;
				}
			}
			break;

		case PHASE_ALERT_WAIT:
			// OnAlertDialogOK clears this flag. The flow then skips the event-info fetch and goes
			// straight to the trial check.
			if (!m_Mj.isShowNetWorkErrAlart()) {
				m_pid = PHASE_SUBS_TRIAL_CHECK;
			}

			break;

		case PHASE_PLAYEVINFO:
			// When billing_isSeigenkaijyo is true, the event-info fetch is skipped and the
			// snapshot fields keep their previous values.
			if (m_Mj.billing_isSeigenkaijyo()) {
				m_pid  = PHASE_SUBS_TRIAL_CHECK;// Next
			} else {
				// フリープレイイベント状態チェック
				m_Mj.postPlayEvInfo();
				m_pid = PHASE_PLAYEVINFO_WAIT;
			}
			break;

		case PHASE_PLAYEVINFO_WAIT:
			if (!m_Mj.isPlayEvInfoEnd()) {
				fend = false;
			} else {
				m_FreePlayPhaseChange = m_Mj.isFreePlayEvent(); // フリープレイイベント常態を保存
				m_nFreePlayType = m_Mj.getFreePlayType(); // フリープレイ種類

				m_pid  = PHASE_SUBS_TRIAL_CHECK;// Next
			}
			break;

		case PHASE_SUBS_TRIAL_CHECK:
			// Subscriptionの無料期間を確認
			if (m_Mj.m_PurchasePhase.onSubsTrialCheck()) {
				m_pid  = PHASE_INIT2;// Next
			}
			break;

		case PHASE_INIT2:
			// initPhase also sets m_pid back to PHASE_INIT and clears every sprite id and the
			// selection, so it must run before LoadImages. The m_pid assignment below must come
			// after it.
			initPhase();
			LoadImages();
			m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_NON;
			// Sets the deadline that PHASE_GETCOIN_WAIT checks before it shows the loading icon.
			m_delayTime = System.currentTimeMillis() + LOADIN_DELAY_TIME;
			m_GSubLoadingDisp.m_cnt = 0;

			m_Mj.m_Zucks.postGetCoinAsync(); // Zucksからコイン残高を取得する
			m_pid = PHASE_GETCOIN_WAIT;

			fend = false;
			break;
		case PHASE_FADEIN:
			// Waits out the fade-in. A touch sets m_touch, and the fade is then stopped on the
			// next call.
			if( m_Mj.isFade() ) {
				if( m_touch ) {
					m_Mj.FadeStop();
				} else {
					break;
				}
			}
			m_pid = PHASE_MOVIEDLG;

			break;

		case PHASE_MOVIEDLG:
			// The video offer is shown only when every reward ad is ready and the balance is zero
			// or less. Otherwise input starts at once.
			if( (m_Mj.m_AdMovieManage.isAdRewardReadyAll() ) && (m_Mj.m_Zucks.getZucksPoint() <= 0)) {

				// Both flags are cleared first so the dialog callbacks decide the outcome. OK
				// leaves showMovie false, which declines, and Cancel sets it true, which starts
				// playback.
				m_Mj.m_AdMovieManage.setShowMovieDlg(false);
				m_Mj.m_AdMovieManage.setShowMovie(false);
				m_Mj.m_AdMovieManage.showMovieCoinDlg();
				m_pid = PHASE_MOVIEDLG_WAIT;
			} else {
				m_pid = PHASE_INPUT;
				preInput();
			}
			break;
		case PHASE_MOVIEDLG_WAIT:
			// Waits until a dialog callback clears the dialog flag, then branches on the showMovie
			// flag the callback left.
			if(m_Mj.m_AdMovieManage.isShowMovieDlg()){
				fend = false;
			} else {
				if(m_Mj.m_AdMovieManage.isShowMovie()){
					m_fShowMovie = true;
					m_pid = PHASE_MOVIE_PLAY;
				} else {
					m_pid = PHASE_INPUT;
					preInput();
				}
			}
			break;
		case PHASE_MOVIE_PLAY:
			m_Mj.m_AdMovieManage.setAdRewardKind();
			m_Mj.m_AdMovieManage.playReward();
			m_Mj.m_AdMovieManage.setPlaying(true);
			m_pid = PHASE_MOVIEPLAY_WAIT;
			fend = false;
			break;
		case PHASE_MOVIEPLAY_WAIT:
			// Because && binds tighter than ||, this moves on when the ad was skipped, or when
			// playback has stopped and a reward is flagged.
			if((m_Mj.m_AdMovieManage.isSkiped() || !(m_Mj.m_AdMovieManage.isPlaying() ) && m_Mj.m_AdMovieManage.isReward())) {

				m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();// オンライン処理用のインターバル

				// When offline, the post to the server is skipped and the get-coin dialog is still
				// shown.
				if (MDApp.isConnected(m_Mj)) {
					m_pid = PHASE_POSTCOIN_MOVIE;
				} else {
					// オフラインで動画が再生されていたらそれを許す
					m_pid = PHASE_MOVIEPLAY_GETCOIN;
				}
			}
			break;
		case PHASE_POSTCOIN_MOVIE:
		{
			long nTime = System.currentTimeMillis();

			int getCoin = m_Mj.m_AdMovieManage.getCoin(); 		// 報酬
			boolean getAAL = m_Mj.m_AdMovieManage.isAdAppLovinPlayed(); // 動画は再生されたか

			// A reward of 0 skips the server post. A reward of 1 or more is posted with the
			// current time, and the API is then polled.
			if (getCoin >= 1) {
				m_Mj.postAddCoinAPIAsync(m_Mj, 16, -1, nTime, getCoin);
				m_pid = PHASE_WAITCOIN_MOVIE;
			} else {
				m_pid = PHASE_MOVIEPLAY_GETCOIN;
			}
		}
		break;
		case PHASE_WAITCOIN_MOVIE:
			// Polls the API object until it finishes, then terminateAPI releases it before moving
			// on.
			if (!m_Mj.m_CApi.isFinished()) {
				fend = false;
			} else {
				// 処理終了したら破棄
				m_Mj.terminateAPI();
				m_pid = PHASE_MOVIEPLAY_GETCOIN;
			}
			break;
		case PHASE_MOVIEPLAY_GETCOIN:
			// インターバルカウントが10に達するまで待ってからコイン獲得ダイアログを表示
			if (m_Mj.m_AdMovieManage.getAdMovieIntervalCnt() < 10) {
				// The counter was reset to 0 when the video ended. Values 0 through 9 are stepped
				// here on ten calls, and the dialog appears on the eleventh call.
				m_Mj.m_AdMovieManage.incAdMovieIntervalCnt();
				fend = false;
			} else {
				m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();

				m_fShowMovie = false;
				m_Mj.m_AdMovieManage.setReward(false);
				m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();
				m_pid  = PHASE_MOVIEPLAY_GETCOIN_WAIT;// Next
			}

			break;
		case PHASE_MOVIEPLAY_GETCOIN_WAIT:
			// 動画コインゲットダイアログ待ち
			if(m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg()) {
				fend = false;
			} else {
				// A skipped ad returns to input. Otherwise a prize draw runs, and the prize path
				// is taken only when a win is reported and postAddItemMovie returns true. Every
				// other case shows the try-again dialog.
				if(true == m_Mj.m_AdMovieManage.isSkiped()) {
					m_pid  = PHASE_INPUT;// Next
					preInput();
				} else {
					m_Mj.m_AdMovieManage.AdMovieBeElected();
					if (((true == m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10()) || (true == m_Mj.m_AdMovieManage.isAdMovieBeElected2()))
						&& (m_Mj.m_AdMovieManage.postAddItemMovie())) {
						// me:iメダル当選処理
						m_pid = PHASE_ADCOLONY_BEELECTED;
					} else {
						m_Mj.m_AdMovieManage.showTryAgainDlg();
						m_pid  = PHASE_INPUT;// Next
						preInput();
					}
				}
			}
			break;

		case PHASE_ADCOLONY_BEELECTED:
			// Waits for the item post to end. The prize dialog and sound appear only when the post
			// reported success, and input resumes either way.
			if (m_Mj.m_AdMovieManage.isEndAddItemAdMovie()) {
				if (m_Mj.m_AdMovieManage.isPostAdMovieBeElected()) {
					m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
				}

				m_pid = PHASE_INPUT;
				preInput();
			}
			break;

		case PHASE_INPUT:
			m_fShowMovie = false;
			// The checks below run in a fixed order each call: a connection drop during free play,
			// then the timed balance poll, then a pending purchase receipt, and last the button
			// selection.
			if(m_Mj.isFreePlayEvent() && !m_Mj.billing_isPurchaseProcessing()
					&& !m_Mj.billing_isPurchasePhaseActive()) {
				// 接続状態の変更時に無料期間も変更する（再接続時に適正化される）
				boolean bconnected = MDApp.isConnected(m_Mj);
				if (m_bconnected != bconnected) {
					// Only a change to disconnected is acted on. The images are freed, the
					// free-play state is reset and snapshotted, and the screen restarts from
					// PHASE_INIT so it is rebuilt for the new state.
					if (!bconnected) {
						m_Mj.FadeStart(2);
						m_Mj.initFreePlayEv();
						m_FreePlayPhaseChange = m_Mj.isFreePlayEvent(); // フリープレイイベント常態を保存
						m_nFreePlayType = m_Mj.getFreePlayType(); // フリープレイ種類
						m_bconnected = bconnected;
						EndPhase();
						m_pid = PHASE_INIT;
						fend = false;
						break;
					}
				}
			}

			if (!m_Mj.billing_isPurchaseProcessing() &&
				!m_Mj.billing_isPurchasePhaseActive()) {

				int nUpdateCoinTime = COIN_UPDATE_TIME;
				if (Srjmj.isDebug()) {
					nUpdateCoinTime = COIN_UPDATE_TIME_DEB;
				}
				// Example: with m_timer at t, the first poll fires on the first call after t +
				// 15000 ms, because the test is strictly greater than.
				if ((System.currentTimeMillis() - m_timer) > nUpdateCoinTime) {
					// 一定間隔でのZucksコイン更新
					m_timer = System.currentTimeMillis();
					if (m_update_state == 0) {
						m_update_state = 1; // アップデート処理中を示す
						m_Mj.m_Zucks.postGetCoinAsync(); // Zucksからコイン残高を取得する
						m_pid = PHASE_COIN_UPDATE_WAIT;
						break;
					}
				}
				// A receipt that has been received starts the post-purchase processing. While that
				// runs, PHASE_SLOW_COIN_WAIT holds the screen.
				if (m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt()) {
					// サーバーに登録後の時間待ち(Purchase)
					if (m_Mj.billing_startBuyCoinPostProccess()) {
						m_pid = PHASE_SLOW_COIN_WAIT;
						break;
					}
				}
			}

			// A choice recorded by a callback is carried out in PHASE_SELECTED on the next call.
			if (m_btnselect != BSEL_NONE) {
				m_pid = PHASE_SELECTED;
			}
			break;

		case PHASE_INPUT_RETURN:
			// Clears any stale selection before input resumes.
			preInput();
			m_pid  = PHASE_INPUT;// Next
			fend = false;
			break;

		case PHASE_GETCOIN_WAIT:
			// m_cnt at 0 means the loading display is not running yet. Once the deadline from
			// PHASE_INIT2 passes, it starts in icon-only mode, and on later calls the busy icon is
			// animated.
			if (m_GSubLoadingDisp.m_cnt == 0) {
				if( m_delayTime < System.currentTimeMillis() ) {
					m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
					m_GSubLoadingDisp.initLoadingDisp();
				}
			} else {
				m_GSubLoadingDisp.ChangeBusyIcon();
			}

			// When the first balance fetch ends, the loading display is reset, the sprites are
			// registered using the fetched balance, and the fade-in starts. The poll timer is then
			// armed from this moment.
			if (m_Mj.m_Zucks.isEndPostGetCoin()) {
				fend = false;
				m_GSubLoadingDisp.subPhaseReset();

				RegistImages();
				m_Mj.FadeStart(1);
				m_pid  = PHASE_FADEIN;// Next
				m_touch = false;
				m_timer = System.currentTimeMillis();
				m_update_state = 0;
			}

			break;

		case PHASE_SELECTED:
			// Each choice plays a sound and flares the chosen button in both layouts. Every choice
			// except the purchase board then heads to the fade-out.
			fend = false;
			switch( m_btnselect ) {

			case BSEL_GETCOIN:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_GETCOIN], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_GETCOIN], 8, 4, 500);
				m_pid = PHASE_GONEXT;
				// This choice sets the next phase immediately and records the current phase id so
				// the reward screen can return here. PHASE_END has no case for BSEL_GETCOIN, so
				// these values are kept.
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_REWARDSEL;
				m_Mj.m_MainPhase.m_RewardSelectPhase.m_prevPid = m_Mj.m_MainPhase.getPhaseId();
				// Coinゲットしたことをロギングする
				m_Mj.m_MyAnalytics.passingFirstLoging("CoinGet");
				break;

			case BSEL_PLAY5:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_PLAY5], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_PLAY5], 8, 4, 500);
				m_pid = PHASE_GONEXT;
				break;

			case BSEL_PLAY3:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_PLAY3], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_PLAY3], 8, 4, 500);
				m_pid = PHASE_GONEXT;
				break;
			case BSEL_PLAY1:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_PLAY1], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_PLAY1], 8, 4, 500);
				m_pid = PHASE_GONEXT;
				break;

			case BSEL_PURCHASEBOARD:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_PURCHASE], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_PURCHASE], 8, 4, 500);
				// Opens the purchase board in place, without fading out.
				m_pid = PHASE_SHOW_PURCHASEBOARD;
				break;
				
			// Any other value of m_btnselect is handled like back.
			default:
			case BSEL_BACK:
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				SetImageFlare(m_sprid[DRAW_P][SPRID_BTN_BACK], 8, 4, 500);
				SetImageFlare(m_sprid[DRAW_L][SPRID_BTN_BACK], 8, 4, 500);
				m_pid = PHASE_GONEXT;
				break;
			}
			break;

		case PHASE_COIN_UPDATE_WAIT:
			// While the poll runs, the state stays 1. When it ends, the coin sprites are updated,
			// then an optional no-ad term request runs, and then an event-info refresh runs unless
			// a purchase is in progress.
			if (!m_Mj.m_Zucks.isEndPostGetCoin()) {
				m_update_state = 1; // アップデート処理中
			} else {
				m_update_state = 0; // アップデート処理完了

				UpdatePointImages();

				// Update処理後
				if (NoAdApiPhase.postGetNoAdTermApi(m_Mj)) {
					m_pid = PHASE_GR_NO_AD_UPDATE_WAIT;
					break;
				}

				if (m_btnselect != BSEL_NONE) {
					m_pid = PHASE_SELECTED;
				} else {
					// 購入処理中でない
					if ((!m_Mj.billing_isPurchaseProcessing()) &&
							(!m_Mj.billing_isPurchasePhaseActive())) {
						m_pid = PHASE_PLAYEVINFO_UPDATE_WAIT;
						m_Mj.postPlayEvInfo();

					} else {
						m_pid = PHASE_INPUT;
					}
				}
			}
			break;

		case PHASE_GR_NO_AD_UPDATE_WAIT:
		{
			// 有効期限待ち
			int nRet = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);
			// 0 means the request is still running. Any other result leads into the steps below.
			if (nRet == 0) {
				fend = false;
				break;
			}
			Srjmj.ASSERT(nRet != -1);

			if (!m_Mj.isPremiumPass()) {
				// Because && binds tighter than ||, this is an exclusive-or: the back button and
				// ads are repositioned only when isNoAdsActive and isPremiumNoAds disagree, and
				// never under a premium pass.
				if (m_Mj.isNoAdsActive() && !m_Mj.isPremiumNoAds() ||
					(!m_Mj.isNoAdsActive() && m_Mj.isPremiumNoAds())) {
					this.onConfigurationChanged();
				}
			}

			if (m_btnselect != BSEL_NONE) {
				m_pid = PHASE_SELECTED;
			} else {
				// 購入処理中でない
				if (((!m_Mj.billing_isPurchaseProcessing()) &&
						(!m_Mj.billing_isPurchasePhaseActive()))) {
					m_pid = PHASE_PLAYEVINFO_UPDATE_WAIT;
					m_Mj.postPlayEvInfo();
				} else {
					m_pid = PHASE_INPUT;
				}
			}
		}
			break;
		case PHASE_SLOW_COIN_WAIT:
			// コイン処理終了
			if (!m_Mj.billing_isPurchasePhaseActive()) {

				UpdatePointImages();

				// Update
				if (m_btnselect != BSEL_NONE) {
					m_pid = PHASE_SELECTED;
				} else {
					m_pid = PHASE_INPUT;
				}
			} else {
				fend = false;
			}

		break;
		case PHASE_PLAYEVINFO_UPDATE_WAIT:
		{
			if (!m_Mj.isPlayEvInfoEnd()) {
				fend = false;
			} else {
				boolean bFreePlay = m_Mj.isFreePlayEvent(); // フリープレイイベント常態を保存
				int type = m_Mj.getFreePlayType(); // フリープレイ種類
				// If the event flag or type differs from the snapshot, the screen fades out, frees
				// its images and restarts from PHASE_INIT so RegistImages picks the layout for the
				// new state.
				if ((m_FreePlayPhaseChange != bFreePlay) || (m_nFreePlayType != type))
				{
					// 画像表示の切り替えのためフェードアウト
					m_FreePlayPhaseChange = bFreePlay;
					m_nFreePlayType = type;

					m_Mj.FadeStart(2);
					EndPhase();
					m_pid = PHASE_INIT;
					fend = false;
					break;
				}

				if (m_btnselect != BSEL_NONE) {
					m_pid = PHASE_SELECTED;
				} else {
					m_pid = PHASE_INPUT;
				}
				break;
			}
		}
		break;

		case PHASE_SHOW_PURCHASEBOARD:
			fend = false;
			// The board runs its own loop here and returns true once it closes, and then input
			// resumes with a cleared selection.
			if (m_PurchaseBoard.onPurchaseBoard()) {
				preInput();
				m_pid = PHASE_INPUT;
			}
			break;
		case PHASE_PURCHASE_SYNC:
			preInput();
			m_pid = PHASE_INPUT;
			break;
		case PHASE_PURCHASE_SYNC_RETURN:
			m_pid = PHASE_PURCHASE_SYNC;
			break;
		case PHASE_ERROR_DLG:
			if (m_btnselect == BSEL_ALERT) {
				m_pid = PHASE_GONEXT;
				// Turning BSEL_ALERT into BSEL_BACK makes PHASE_END send the user to the main
				// menu.
				m_btnselect = BSEL_BACK;
			}
			break;
		case PHASE_COINSHORT_DLG:
			// OnAlertDialogOK sets BSEL_PURCHASEBOARD, which opens the board. Cancel is handled in
			// OnAlertDialogCancel, which returns to input.
			if (m_btnselect == BSEL_PURCHASEBOARD) {
				m_pid = PHASE_SHOW_PURCHASEBOARD;
			}
			break;
		case PHASE_GONEXT:
			// Starts the fade-out and clears m_touch, so only a touch made after this point can
			// cut the fade short.
			m_Mj.FadeStart(2);
			m_pid = PHASE_END;
			m_touch = false;

			break;
		case PHASE_END:
			// Once the fade ends or a touch stops it, the images are freed, the choice is mapped
			// to the next phase, and a fade-in is started for that phase. Example: BSEL_PLAY3
			// gives PID_COMSELECT with rule 1.
			if( m_Mj.isFade() ) {
				if( m_touch ) {
					m_Mj.FadeStop();
				} else {
					break;
				}
			}

			m_fShowMovie = false;
			fend = true;
			EndPhase();
			switch(m_btnselect) {

			case BSEL_PLAY5:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
				m_SelectedGameRule = 0;
				break;

			case BSEL_PLAY3:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
				m_SelectedGameRule = 1;
				break;

			case BSEL_PLAY1:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
				m_SelectedGameRule = 2;
				break;

			case BSEL_PURCHASEBOARD:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA;
				break;

			case BSEL_BACK:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				m_SelectedGameRule = SEL_NONE;
				break;
			}
			m_Mj.FadeStart(1);
			break;
		}

		return fend;
	}

	/**
	 * ClearAll runs first, then FreeImages. After this, LoadImages and RegistImages must run again
	 * before the screen can be drawn.
	 */
	private void EndPhase() {
		ClearAll();
		FreeImages();
	}

	public static final int ERR_NONE		=  0;
	public static final int ERR_API_NOT_SUPPORTED		= -1;
	public static final int ERR_BACKGROUNDDATA_DISABLED		= -2;

	/*--------------------------------------------------------------------------*
	 * [Act]  キー
	 * [Arg]  event
	 *--------------------------------------------------------------------------*/
	@Override
	public boolean OnKeyEvent(android.view.KeyEvent event) {

		// キーイベント取得
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Every ACTION_DOWN is consumed. BACK records a back choice only in PHASE_INPUT, and
			// MENU passes through without action.
			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				// THROUGH
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// BACKキービット設定
				if (m_pid == PHASE_INPUT) {
					m_btnselect = BSEL_BACK;
				}
			}
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	            // The BACK release is swallowed during video playback and while the purchase board
	            // is open. In every other case it goes to the superclass.
	            if (m_pid == PHASE_MOVIEPLAY_WAIT) {
					// OFFモード(バックキー無効）
					return true;
				} else if (m_pid == PHASE_SHOW_PURCHASEBOARD) {
					return true;
				}
			}
		}
		return super.OnKeyEvent(event);
	}

	public int getSelectedGame() {
		// Returns 0, 1 or 2 for the chosen rule, or SEL_NONE after back or before any choice.
		return m_SelectedGameRule;
	}

	public void setSelectedGame(int no) {
		m_SelectedGameRule = no;
	}
	
	@Override
	boolean OnTouchUp(int ix, int iy, int id)
	{
		// id is the sprite that was hit, and it is compared against both layout rows. The method
		// returns true when the touch was handled here, and false for the purchase board and for
		// unlisted states.
		super.OnTouchUp(ix, iy, id);

		switch( m_pid ) {

		case PHASE_INIT:
		case PHASE_MOVIEDLG_WAIT:
		case PHASE_GONEXT:
			break;

		case PHASE_INPUT:
			// A choice already pending blocks further touches until preInput clears it.
			if (m_btnselect != BSEL_NONE) {
				break;
			}
			// A play button is accepted when billing_isSeigenkaijyo is true, when that mode's free
			// play is on, or when the balance covers its cost of 5, 3 or 1. Example: with a
			// balance of 4, the 5 button shows the coin-short dialog and the 3 button is accepted.
			int nNowCoin = m_Mj.m_Zucks.getZucksPoint();
			boolean bSeigenkaijyo = m_Mj.billing_isSeigenkaijyo();

			if(id == m_sprid[DRAW_P][SPRID_BTN_GETCOIN] || id == m_sprid[DRAW_L][SPRID_BTN_GETCOIN] ) {
				m_btnselect = BSEL_GETCOIN;
			} else if( id == m_sprid[DRAW_P][SPRID_BTN_PLAY5] || id == m_sprid[DRAW_L][SPRID_BTN_PLAY5] ) {
				if (bSeigenkaijyo) {
					m_btnselect = BSEL_PLAY5;
				} else {
					if (m_Mj.isFreePlayTonnan()) {
						m_btnselect = BSEL_PLAY5;
					} else {
						if (nNowCoin >= 5){
							m_btnselect = BSEL_PLAY5;
						} else {
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
							// showCoinShortAlert also moves m_pid to PHASE_COINSHORT_DLG from
							// inside this callback.
							showCoinShortAlert();
						}
					}
				}
			} else if( id == m_sprid[DRAW_P][SPRID_BTN_PLAY3] || id == m_sprid[DRAW_L][SPRID_BTN_PLAY3] ) {
				// [3]ボタン押下
				if (bSeigenkaijyo) {
					m_btnselect = BSEL_PLAY3;
				} else {
					if (m_Mj.isFreePlayTonpu()) {
						m_btnselect = BSEL_PLAY3;
					} else {
						if (nNowCoin >= 3){
							m_btnselect = BSEL_PLAY3;
						} else {
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
							showCoinShortAlert();
						}
					}
				}
			} else if( id == m_sprid[DRAW_P][SPRID_BTN_PLAY1] || id == m_sprid[DRAW_L][SPRID_BTN_PLAY1] ) {
				// [1]ボタン押下
				if (bSeigenkaijyo) {
					m_btnselect = BSEL_PLAY1;
				} else {
					if (m_Mj.isFreePlay1kyoku()) {
						m_btnselect = BSEL_PLAY1;
					} else {
						if (nNowCoin >= 1){
							m_btnselect = BSEL_PLAY1;
						} else {
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
							showCoinShortAlert();
						}
					}
				}
			} else if( id == m_sprid[DRAW_P][SPRID_BTN_PURCHASE] || id == m_sprid[DRAW_L][SPRID_BTN_PURCHASE] ) {

				// The purchase board needs a connection and no purchase in progress. Otherwise the
				// user gets an error dialog or a toast, and no choice is recorded.
				if (!MDApp.isConnected(m_Mj)) {
					m_Mj.showConnectErrAlartDlg(); // ネットワーク接続エラー
				} else {
					if (!m_Mj.billing_isPurchaseProcessing() &&
							!m_Mj.billing_isPurchasePhaseActive()) {
						m_btnselect = BSEL_PURCHASEBOARD;
					} else {
						m_Mj.showDebToastLong("購入処理中です...");
					}
				}
			} else {
				if( (id == m_sprid[DRAW_P][SPRID_BTN_BACK]) || (id == m_sprid[DRAW_L][SPRID_BTN_BACK] ) ) {
					// 戻るボタンを押下した
					m_btnselect = BSEL_BACK;
				} else {
					// A touch on no button can still count as back when its raw coordinates fall
					// in the area that isTouchBackBtnLB checks.
					if (m_Mj.isTouchBackBtnLB(ix, iy)) {
						// ボタン以外を押下した
						m_btnselect = BSEL_BACK;
					}
				}
			}
			break;

		case PHASE_FADEIN:
			// 何かタッチでフェードイベントキャンセル
			m_touch = true;
			break;

		case PHASE_END:
			// フェード中はタッチで　FadeStop
			m_touch = true;
			break;
		case PHASE_SHOW_PURCHASEBOARD:
			// Touches are forwarded while the board is open, and false is returned.
			m_PurchaseBoard.OnTouchUp(ix, iy, id);
			return false;
		default:
			return false;
		}

		return true;
	}

	public void OnAlertDialogOK() {
		// One OK handler serves every dialog on this screen, so the current m_pid decides which
		// dialog was answered.
		switch ( m_pid ) {
		case PHASE_ALERT_WAIT:
			m_Mj.setShowNetWorkErrAlart(false);
			break;

		case PHASE_ERROR_DLG:
			m_btnselect = BSEL_ALERT;
			break;

		case PHASE_MOVIEPLAY_GETCOIN_WAIT: // alert_ok
		{
			m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg(false);
		}
		break;

		case PHASE_MOVIEDLG_WAIT: // alert_ok
		{
			// OK on the video offer declines it: with both flags false, PHASE_MOVIEDLG_WAIT goes
			// to input.
			m_Mj.m_AdMovieManage.setShowMovie(false);
			m_Mj.m_AdMovieManage.setShowMovieDlg(false);
		}
		break;

		case PHASE_SHOW_PURCHASEBOARD:
			m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
			break;
		case PHASE_COINSHORT_DLG:
			m_btnselect = BSEL_PURCHASEBOARD;
			break;
		}
	}
	
	public void OnAlertDialogCancel() {
		// Cancel on the video offer sets showMovie, which starts playback. Cancel on the
		// coin-short dialog returns to input at once.
		switch ( m_pid ) {
		case PHASE_ERROR_DLG:
			m_btnselect = BSEL_ALERT;
			break;
		case PHASE_MOVIEDLG_WAIT:
		{
			m_Mj.m_AdMovieManage.setShowMovie(true);
			m_Mj.m_AdMovieManage.setShowMovieDlg(false);
		}
		break;
		case PHASE_COINSHORT_DLG:
			m_pid = PHASE_INPUT;
			preInput();
			break;
		}
	}

	/**
	 * The dialog must be created on the UI thread, so it is posted there through a Runnable. The
	 * title is captured from the parameter, and the message is read from the field.
	 */
	public void showAlart(String title, String StrMsg) {

		m_strLastErrorMsg = StrMsg;
		m_Mj.runOnUiThread(new Runnable() {
			public void run() {
				// Error画面を表示
				m_Mj.createCustomAlertDialog(title, m_strLastErrorMsg, -1, "", -1, "OK", "");
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Exit item records a back choice, which is acted on the next time onMain checks
		// m_btnselect.
		case R.id.OptionMenu_Exit:
			m_btnselect = BSEL_BACK;

			return true;
		}

		return false;
	}

	private int getPoint() {
		return m_Mj.m_Zucks.getZucksPoint();
	}

	/**
	 * Builds the sprites for both layouts. The 5-round branch picks nBaseY and nBaseYL, and every
	 * later row is placed from them. Example, normal portrait with nBaseY 172: the 3 button sits
	 * at 236, the 1 button at 300, the coin text at 370, the purchase button at 556 and the
	 * get-coin button at 620. Landscape buttons sit at x 483.
	 */
	public void RegistImages() {
		int x = 0;
		int y = 0;
		int yL = 0;
		int nNowCoin = getPoint();
		boolean isSeigenkaijyo = m_Mj.billing_isSeigenkaijyo(); // 課金判定

		// 背景
		m_sprid[DRAW_P][SPRID_BG] = RegistBGImage(9647, 0, 0, 1 );
		m_sprid[DRAW_L][SPRID_BG] = RegistBGImage(9648, 0, 0, 2 );

		// TOPタイトル
		x = -16;
		y = 32;
		m_sprid[DRAW_P][SPRID_TOP] = RegistImageLT(9662,
				x, y, TITLE_W, TITLE_H, 1 );// タイトル
		m_sprid[DRAW_L][SPRID_TOP] = RegistImageLT(9662,
				x, y, TITLE_W, TITLE_H, 2 );// タイトル

		// Message sprites are added only when billing_isSeigenkaijyo is false, and the free-play
		// text takes precedence over the winner-bonus text.
		if ((!isSeigenkaijyo)) {
			if (m_Mj.isFreePlayEvent())  // 無料期間判定
			{
				// フリープレイメッセージ設定
				x = 30;
				y = 112;
				m_sprid[DRAW_P][SPRID_MSG] = RegistImageLT(
						9664,
						x, y, MSG_W, MSG_H, 1);
				x = 50;
				m_sprid[DRAW_L][SPRID_MSG] = RegistImageLT(
						9664,
						x, y, MSG_W, MSG_H, 2);

				// 期間設定
				int nFreeDateTmpW = (int) m_Mj.m_MJImageMg.getTexture(9668).width;
				x = 50;
				y = 142;
				m_sprid[DRAW_P][SPRID_FREEKIKAN] = RegistImageLT(
						9668,
						x, y, nFreeDateTmpW, MSG_H, 1);
				x = 70;
				m_sprid[DRAW_L][SPRID_FREEKIKAN] = RegistImageLT(
						9668,
						x, y, nFreeDateTmpW, MSG_H, 2);
			} else if (m_Mj.isWinnerBounusEvent()){
				x = 30;
				y = 112;
				m_sprid[DRAW_P][SPRID_MSG] = RegistImageLT(
						9695,
						x, y, MSG_W, MSG_H, 1);
				x = 50;
				m_sprid[DRAW_L][SPRID_MSG] = RegistImageLT(
						9695,
						x, y, MSG_W, MSG_H, 2);

				// 期間設定
				int nFreeDateTmpW = (int) m_Mj.m_MJImageMg.getTexture(9696).width;
				x = 50;
				y = 142;
				m_sprid[DRAW_P][SPRID_FREEKIKAN] = RegistImageLT(
						9696,
						x, y, nFreeDateTmpW, MSG_H, 1);
				x = 70;
				m_sprid[DRAW_L][SPRID_FREEKIKAN] = RegistImageLT(
						9696,
						x, y, nFreeDateTmpW, MSG_H, 2);
			} else {
				// 通常
				x = 30;
				y = 112;
				m_sprid[DRAW_P][SPRID_MSG] = RegistImageLT(
						9663,
						x, y, MSG_W, MSG_H, 1);
				x = 50;
				m_sprid[DRAW_L][SPRID_MSG] = RegistImageLT(
						9663,
						x, y, MSG_W, MSG_H, 2);
			}
		}// if

		// ボタン（５回戦用）
		// 以降の配置の基準Y座標（縦:nBaseY 横:nBaseYL）
		int nBaseY;
		int nBaseYL;
		x = 194;
		if ((!isSeigenkaijyo) && (!m_Mj.isFreePlayTonnan())) {
			// 通常
			nBaseY = 172;
			nBaseYL = 35;
			m_sprid[DRAW_P][SPRID_BTN_PLAY5] = RegistBtnImageLT(9653,
					x, nBaseY, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY5] = RegistBtnImageLT(9653,
					x+289, nBaseYL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[DRAW_P][SPRID_BTN_PLAY5D] = RegistImageLT(9655
					, x, nBaseY, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY5D] = RegistImageLT(9655
					, x+289, nBaseYL, BTN_MAIN_W, BTN_MAIN_H, 2 );

			// The enabled and disabled images overlap, and exactly one of them is shown, depending
			// on whether the balance reaches 5.
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5], nNowCoin >= 5);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5], nNowCoin >= 5);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5D], nNowCoin < 5);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5D], nNowCoin < 5);
		} else if ((isSeigenkaijyo) || (!m_Mj.isFreePlayTonnan())) {
			// 課金済み
			nBaseY = 472;
			nBaseYL = 165;
			m_sprid[DRAW_P][SPRID_BTN_PLAY5] = RegistBtnImageLT(9670,
					x, nBaseY, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY5] = RegistBtnImageLT(9670,
					x+289, nBaseYL, BTN_MAIN_W, BTN_MAIN_H, 2 );
		} else {
			// フリープレイ時
			nBaseY = 172;
			nBaseYL = 35;
			m_sprid[DRAW_P][SPRID_BTN_PLAY5] = RegistBtnImageLT(9693,
					x, nBaseY, BTN_MAIN_W, BTN_MAIN_H, 1);
			m_sprid[DRAW_L][SPRID_BTN_PLAY5] = RegistBtnImageLT(9693,
					x+289, nBaseYL, BTN_MAIN_W, BTN_MAIN_H, 2);
			m_sprid[DRAW_P][SPRID_BTN_PLAY5D] = RegistImageLT(9694,
					x, nBaseY, BTN_MAIN_W, BTN_MAIN_H, 1);
			m_sprid[DRAW_L][SPRID_BTN_PLAY5D] = RegistImageLT(9694,
					x+289, nBaseYL, BTN_MAIN_W, BTN_MAIN_H, 2);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5], true);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5], true);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5D], false);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5D], false);
		}

		// ボタン（３回戦用）
		y = nBaseY + BTN_MAIN_H;
		yL = nBaseYL + BTN_MAIN_H;
		if ((!isSeigenkaijyo) && (!m_Mj.isFreePlayTonpu())) {
			m_sprid[DRAW_P][SPRID_BTN_PLAY3] = RegistBtnImageLT(9656,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY3] = RegistBtnImageLT(9656,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[DRAW_P][SPRID_BTN_PLAY3D] = RegistImageLT(9658
					, x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY3D] = RegistImageLT(9658
					, x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3], nNowCoin >= 3);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3], nNowCoin >= 3);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3D], nNowCoin < 3);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3D], nNowCoin < 3);
		} else if ((!isSeigenkaijyo) && (m_Mj.isFreePlayTonpu())) {
			// フリープレイ時
			m_sprid[DRAW_P][SPRID_BTN_PLAY3] = RegistBtnImageLT(9690,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY3] = RegistBtnImageLT(9690,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[DRAW_P][SPRID_BTN_PLAY3D] = RegistImageLT(9691
					, x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY3D] = RegistImageLT(9691
					, x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3], true);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3], true);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3D], false);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3D], false);
		} else {
			// 課金済み
			m_sprid[DRAW_P][SPRID_BTN_PLAY3] = RegistBtnImageLT(9673,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY3] = RegistBtnImageLT(9673,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
		}

		// ボタン（１局用）
		y = nBaseY + (BTN_MAIN_H*2);
		yL = nBaseYL + (BTN_MAIN_H*2);
		if ((!isSeigenkaijyo) && (!m_Mj.isFreePlay1kyoku())) {
			m_sprid[DRAW_P][SPRID_BTN_PLAY1] = RegistBtnImageLT(9659,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY1] = RegistBtnImageLT(9659,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[DRAW_P][SPRID_BTN_PLAY1D] = RegistImageLT(9661
					, x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY1D] = RegistImageLT(9661
					, x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1], nNowCoin >= 1);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1], nNowCoin >= 1);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1D], nNowCoin < 1);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1D], nNowCoin < 1);
		} else if ((!isSeigenkaijyo) && (m_Mj.isFreePlay1kyoku())) {
			// フリープレイ時
			m_sprid[DRAW_P][SPRID_BTN_PLAY1] = RegistBtnImageLT(9686,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY1] = RegistBtnImageLT(9686,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[DRAW_P][SPRID_BTN_PLAY1D] = RegistImageLT(9688
					, x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY1D] = RegistImageLT(9688
					, x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1], true);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1], true);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1D], false);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1D], false);
		} else {
			// 課金済み
			m_sprid[DRAW_P][SPRID_BTN_PLAY1] = RegistBtnImageLT(9676,
					x, y, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[DRAW_L][SPRID_BTN_PLAY1] = RegistBtnImageLT(9676,
					x+289, yL, BTN_MAIN_W, BTN_MAIN_H, 2 );
		}

		// コイン残数表示メッセージ
		if (!isSeigenkaijyo) {
			m_sprid[DRAW_P][SPRID_MSG_COINREST] = RegistImageLT(
					9667,
					150, nBaseY + 198, MSG_REST_W, MSG_REST_H, 1);
			m_sprid[DRAW_L][SPRID_MSG_COINREST] = RegistImageLT(
					9667,
					440, nBaseYL + 198, MSG_REST_W, MSG_REST_H, 2);
		}

		// コイン残数
		if (!isSeigenkaijyo) {
			// A number sprite showing the balance. UpdatePointImages changes it with
			// ChangeNumImage rather than registering it again.
			m_sprid[DRAW_P][SPRID_COIN]  = RegistNumImageLT(9608,
					356, nBaseY + 204, 15, 18,
					nNowCoin,
					1);
			m_sprid[DRAW_L][SPRID_COIN]  = RegistNumImageLT(9608,
					644, nBaseYL + 204, 15, 18,
					nNowCoin,
					2);
		}

		// 購入案内メッセージ
		if (!isSeigenkaijyo) {
			m_sprid[DRAW_P][SPRID_MSG2] = RegistImageLT(
					9665,
					30, nBaseY + 264, MSG_W, MSG2_H, 1);
			m_sprid[DRAW_L][SPRID_MSG2] = RegistImageLT(
					9665,
					50, nBaseYL + 254, MSG_W, MSG2_H, 2);
		}

		// 購入案内メッセージ
		if (!isSeigenkaijyo) {
			m_sprid[DRAW_P][SPRID_MSG3] = RegistImageLT(
				9666,
				30, nBaseY + 338, MSG_W, MSG_H, 1);
			m_sprid[DRAW_L][SPRID_MSG3] = RegistImageLT(
					9666,
					50, nBaseYL + 328, MSG_W, MSG_H, 2);
		}

		// 課金ボタン
		if (!isSeigenkaijyo) {
			m_sprid[DRAW_P][SPRID_BTN_PURCHASE] = RegistBtnImageLT(9680,
					x, nBaseY + 384, BTN_MAIN_W, BTN_MAIN_H, 1);
			m_sprid[DRAW_L][SPRID_BTN_PURCHASE] = RegistBtnImageLT(9680,
					x+289, nBaseYL + 254, BTN_MAIN_W, BTN_MAIN_H, 2);
		}

		// コイン獲得ボタン
		if (!isSeigenkaijyo) {
			m_sprid[DRAW_P][SPRID_BTN_GETCOIN] = RegistBtnImageLT(9683,
					x, nBaseY + 448, BTN_MAIN_W, BTN_MAIN_H, 1);
			m_sprid[DRAW_L][SPRID_BTN_GETCOIN] = RegistBtnImageLT(9683,
					x+289, nBaseYL + 318, BTN_MAIN_W, BTN_MAIN_H, 2);
		}

		// Backボタン
		boolean isW = m_Mj.isWinnerBounusEvent();
		// The back-button position must match the values in onConfigurationChanged, which moves
		// the same sprites later. The landscape x depends on whether an ad is active.
		int backBtnY = m_Mj.getBackBtnOffsetY(false);
		m_sprid[DRAW_P][SPRID_BTN_BACK] = RegistBtnImageLT(37,
				4, backBtnY, 50, 50, 1);
		int backBtnX = m_Mj.m_AdManager.isActAd() ? 2 : 8;
		backBtnY = m_Mj.getBackBtnOffsetY(true);
		m_sprid[DRAW_L][SPRID_BTN_BACK] = RegistBtnImageLT(37,
				backBtnX, backBtnY, 50, 50, 2);

		// The purchase board's sprites are registered along with this screen's sprites, so
		// PHASE_SHOW_PURCHASEBOARD can draw them without another load.
		m_PurchaseBoard.BoardImgRegist();
	}

	public void UpdatePointImages() {
		// Paid layout registers no coin sprites or disabled images, so there is nothing to update.
		if (m_sprid[DRAW_P][SPRID_COIN] < 0) {
			return;
		}
		// Uses the same 5, 3 and 1 thresholds as RegistImages. A mode in free play is left alone
		// so its button stays enabled.
		int nPt = getPoint();

		// フリープレイ期間外
		if (!m_Mj.isFreePlayTonnan())
		{
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5], nPt >= 5);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5], nPt >= 5);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY5D], nPt < 5);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY5D], nPt < 5);
		}

		// フリープレイ期間外
		if (!m_Mj.isFreePlayTonpu())
		{
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3], nPt >= 3);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3], nPt >= 3);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY3D], nPt < 3);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY3D], nPt < 3);
		}

		// フリープレイ期間外
		if (!m_Mj.isFreePlay1kyoku())
		{
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1], nPt >= 1);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1], nPt >= 1);
			SetImageShow(m_sprid[DRAW_P][SPRID_BTN_PLAY1D], nPt < 1);
			SetImageShow(m_sprid[DRAW_L][SPRID_BTN_PLAY1D], nPt < 1);
		}

		// コイン所持数も変化
		ChangeNumImage(m_sprid[DRAW_P][SPRID_COIN], nPt);
		ChangeNumImage(m_sprid[DRAW_L][SPRID_COIN], nPt);
	}

	/**
	 * Returns to PHASE_INIT and clears the choice, the selected rule and every sprite id to -2.
	 */
	void initPhase()
	{
		m_pid = PHASE_INIT;
		m_btnselect = BSEL_NONE;
		m_SelectedGameRule = SEL_NONE;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < SPRID_MAX; j++) {
				m_sprid[i][j] = -2;
			}
		}

		m_fShowMovie = false;
	}

	void setPhase( int no ) {
		m_pid = no;
	}
	
	int getPhase() {
		return m_pid;
	}

	/**
	 * Called each time input resumes, so an earlier choice or touch is not acted on twice.
	 */
	void preInput() {
		m_btnselect = BSEL_NONE;
		m_touch = false;
	}

	/**
	 * Moves both back buttons to the positions that RegistImages computes for them, and hides the
	 * ad if one is active.
	 */
	void onConfigurationChanged() {
		int i = m_Mj.getBackBtnOffsetY(false);

		if (m_sprid[DRAW_P][SPRID_BTN_BACK] != -1) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_sprid[DRAW_P][SPRID_BTN_BACK], 4, i);
		}

		int backBtnX = m_Mj.m_AdManager.isActAd() ? 2 : 8;
		int backBtnY = m_Mj.getBackBtnOffsetY(true);
		if (m_sprid[DRAW_L][SPRID_BTN_BACK] != -1) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_sprid[DRAW_L][SPRID_BTN_BACK], backBtnX, backBtnY);
		}

		if( m_Mj.m_AdManager.isActAd() ) {
			// 広告の設定有効
			m_Mj.m_AdManager.hideAd();
		}

	}

	public void resetButtonImg() {
		// Restores the images of the get-coin and purchase buttons. It skips the paid layout and
		// any id that was never registered.
		if (!m_Mj.billing_isSeigenkaijyo()) {

			// コイン取得ボタン
			if (m_sprid[DRAW_P][SPRID_BTN_GETCOIN] >= 0) {
				ChangeImage(m_sprid[DRAW_P][SPRID_BTN_GETCOIN], 9683);
			}

			if (m_sprid[DRAW_L][SPRID_BTN_GETCOIN] >= 0) {
				ChangeImage(m_sprid[DRAW_L][SPRID_BTN_GETCOIN], 9683);
			}
			// 購入ボタン
			if (m_sprid[DRAW_P][SPRID_BTN_PURCHASE] >= 0) {
				ChangeImage(m_sprid[DRAW_P][SPRID_BTN_PURCHASE], 9680);
			}
			if (m_sprid[DRAW_L][SPRID_BTN_PURCHASE] >= 0) {
				ChangeImage(m_sprid[DRAW_L][SPRID_BTN_PURCHASE], 9680);
			}
		}
	}

	/**
	 * The dialog is posted to the UI thread, while m_pid changes at once on the calling thread so
	 * input stops being read. "はい" leads to OnAlertDialogOK and the purchase board, and "いいえ"
	 * leads to OnAlertDialogCancel and input.
	 */
	private void showCoinShortAlert() {
		m_Mj.runOnUiThread(new Runnable() {
			public void run() {
				// Coin不足ダイアログを表示
				m_Mj.createCustomAlertDialog("Coin不足",
						"Coinが足りません。\n購入しますか？", -1, "", -1, "はい", "いいえ");
			}
		});
		m_pid = PHASE_COINSHORT_DLG;
	}

}

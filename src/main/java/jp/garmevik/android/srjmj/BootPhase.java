/*
 * Runs the app's start-up sequence as a state machine that the caller drives one step per call of
 * onMainBootPhase, with m_subphase naming the current step. The steps run in order: maintenance
 * and subscription checks with the server, privacy-policy consent, version and ad settings, image
 * and data loading, purchase restore, first-boot and login rewards, gacha data download, logo
 * display, a start-up interstitial ad and the notice board. Network steps post a request in one
 * step and poll for its result in the next. Any network failure shows an error dialog, sets
 * m_skip_trans so later requests are skipped, and resumes at the step in m_subphase_recover.
 * Dialog callbacks (OnAlertDialogOK, OnAlertDialogChancel) clear m_bShowDialog or move m_subphase
 * directly, and the wait steps poll that state.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.applovin.sdk.AppLovinSdk;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step state is kept in m_subphase, m_bShowDialog, m_skip_trans and the recovery fields. Request
 * results pass between a post step and its wait step through shared objects on m_Mj, such as
 * m_CApi.
 */
public class BootPhase extends MDSubPhase {
	/**
	 * Limit passed to billing_isTimeoutQueryInventoryAsync while waiting for the billing inventory
	 * query at boot. When it is exceeded, the restore is skipped and boot goes on at
	 * BOOTPH_FIRST_PROC.
	 */
	private static final int FIRSTCHCEK_TIME = 60000;

	/**
	 * Number of frames in the busy-icon cycle run by ChangeBusyIcon.
	 */
	private final static int ICON_NUM = 8;
	/**
	 * Slot indices into m_idSpr. SPR_NUM is the array length.
	 */
	private static final int SPR_LOGO = 0;
	private static final int SPR_LOAD = 1;
	private static final int SPR_ICON = 2;
	private static final int SPR_NUM = 3;
	/**
	 * Step numbers 23 to 100 continue the 0 to 22 range below. Several steps advance with
	 * m_subphase++, so neighbouring constants must stay consecutive: for example LOADEND 26 + 1 =
	 * GOOGLEPURCHASE_WAIT 27, and LOGO1 78 through LOGO7 84.
	 */
	private static final int BOOTPH_LOADINIT = 23;
	public static final int BOOTPH_IMGLOADING = 24;
	private static final int BOOTPH_LOADING= 25;
	private static final int BOOTPH_LOADEND = 26;
	private static final int BOOTPH_GOOGLEPURCHASE_WAIT = 27;
	private static final int BOOTPH_SUBSCRIPT_RESTORE_DLG = 28;
	private static final int BOOTPH_SUBSCRIPT_RESTORE_DLG_WAIT = 29;
	private static final int BOOTPH_SUBSCRIPT_GOOGLE = 30;
	private static final int BOOTPH_SUBSCRIPT_GOOGLE_WAIT = 31;
	private static final int BOOTPH_SUBSCRIPT_GOOGLE_WAIT2 = 32;
	private static final int BOOTPH_SUBSCRIPT_DATA_CHECK = 33;
	private static final int BOOTPH_SUBSCRIPT_DATA_CHECK_WAIT = 34;
	private static final int BOOTPH_INCOMPLETE_PURCHASE = 35;
	private static final int BOOTPH_SUBS_TRIAL_CHECK = 36;
	private static final int BOOTPH_FIRST_PROC = 37;
	private static final int BOOTPH_FIRST_RESTORE_CHECK = 38;
	private static final int BOOTPH_FIRST_RESTORE_CHECK_WAIT = 39;
	private static final int BOOTPH_FIRST_RESTORE_CHECK_END = 40;
	private static final int BOOTPH_FIRST_RESTORE_RECDATA_READ = 41;
	private static final int BOOTPH_FIRST_RESTORE_RECDATA_WAIT = 42;
	private static final int BOOTPH_FIRST_RESTORE_NICKNAME = 43;
	private static final int BOOTPH_FIRST_RESTORE_NICKNAME_WAIT = 44;
	private static final int BOOTPH_SECONDBOOT = 45;
	private static final int BOOTPH_RECDATA_MERGE = 46;
	private static final int BOOTPH_RECDATA_MERGE_WAIT = 47;
	private static final int BOOTPH_PLAYEVINFO = 48;
	private static final int BOOTPH_PLAYEVINFO_WAIT = 49;
	private static final int BOOTPH_COINPREF = 50;
	private static final int BOOTPH_COINPREF_WAIT = 51;
	private static final int BOOTPH_FIRSTCOIN = 52;
	private static final int BOOTPH_FIRSTCOIN_WAIT = 53;
	private static final int BOOTPH_LOGINCOINPREF = 54;
	private static final int BOOTPH_LOGINCOINPREF_WAIT = 55;
	private static final int BOOTPH_LOGINCOIN = 56;
	private static final int BOOTPH_LOGINCOIN_WAIT = 57;
	private static final int BOOTPH_FIRSTITEM = 58;
	private static final int BOOTPH_FIRSTITEMWAIT = 59;
	private static final int BOOTPH_POSTZUCKS = 60;
	private static final int BOOTPH_POSTZUCKS_WAIT = 61;
	private static final int BOOTPH_ADMOVIE_ITEM_FIRST = 62;
	private static final int BOOTPH_ADMOVIE_ITEM_FIRST_WAIT = 63;
	private static final int BOOTPH_ADMOVIE_BEELECTEDUP = 64;
	private static final int BOOTPH_ADMOVIE_BEELECTEDUP_WAIT = 65;
	private static final int BOOTPH_GET_RANK_API = 66;
	private static final int BOOTPH_GET_RANK_API_WAIT = 67;
	private static final int BOOTPH_RAREDEF_CHECK = 68;
	private static final int BOOTPH_RAREDEF_CHECK_WAIT = 69;
	private static final int BOOTPH_RAREIMG_API = 70;
	private static final int BOOTPH_RAREIMG_API_WAIT = 71;
	private static final int BOOTPH_RAREIMG_API_WAIT2 = 72;
	private static final int BOOTPH_RAREIMG_API_ERR_MSG_WAIT = 73;
	private static final int BOOTPH_GACHACHARAPARAM_API = 74;
	private static final int BOOTPH_GACHACHARAPARAM_API_WAIT = 75;
	private static final int BOOTPH_LOGOSETTING = 76;
	private static final int BOOTPH_LOGOSETTING2 = 77;
	private static final int BOOTPH_LOGO1 = 78;
	private static final int BOOTPH_LOGO2 = 79;
	private static final int BOOTPH_LOGO3 = 80;
	private static final int BOOTPH_LOGO4 = 81;
	private static final int BOOTPH_LOGO5 = 82;
	private static final int BOOTPH_LOGO6 = 83;
	private static final int BOOTPH_LOGO7 = 84;
	private static final int BOOTPH_LOGO8 = 85;
	private static final int BOOTPH_ADINIT =86;
	private static final int BOOTPH_ADINIT2 =87;
	private static final int BOOTPH_AD = 88;
	private static final int BOOTPH_ADSHOW =89;
	private static final int BOOTPH_ADSHOW2 =90;
	private static final int BOOTPH_ADSHOW3 =91;
	private static final int BOOTPH_ADEND =92;
	public static final int BOOTPH_BULLETIN =93;
	private static final int BOOTPH_END =94;
	private static final int BOOTPH_MEM_ERR_DLG_SHOW = 95;
	private static final int BOOTPH_MEM_ERR_DLG_WAIT = 96;
	private static final int BOOTPH_TRY_ERRORMSG = 97;
	private static final int BOOTPH_TRY_ERRORMSG_WAIT = 98;
	private static final int BOOTPH_RE_INSTALL = 99;
	private static final int BOOTPH_RE_INSTALL_WAIT = 100;


	/**
	 * Boot starts at step 0, set by construct and onEndPhase. INIT_COM 17 + 1 = CONNECTING 18
	 * depends on this numbering.
	 */
	private static final int BOOTPH_POST_MAINTECHECK = 0;
	private static final int BOOTPH_WAIT_MAINTECHECK = 1;
	private static final int BOOTPH_SHOW_MAINTEDIALOG = 2;
	private static final int BOOTPH_SUBSCRIPT_SERVCHECK = 3;
	private static final int BOOTPH_SUBSCRIPT_DBREGCONF_WAIT = 4;
	private static final int BOOTPH_SUBSCRIPT_RECEIPTRESEND_WAIT = 5;
	private static final int BOOTPH_SUBSCRIPT_SERVCHECK_WAIT = 6;
	private static final int BOOTPH_SUBSCRIPT_CHECKPAST = 7;
	private static final int BOOTPH_PRIVACYPOLICY_DLG = 8;
	private static final int BOOTPH_PRIVACYPOLICY_DLG_WAIT = 9;
	private static final int BOOTPH_PRIVACYPOLICY_WEBVIEW = 10;
	public static final int BOOTPH_PRIVACY_LOADING = 11;
	private static final int BOOTPH_PRIVACYPOLICY_WEBVIEW_LOADING = 12;
	private static final int BOOTPH_PRIVACYPOLICY_WEBVIEW_WAIT = 13;
	private static final int BOOTPH_PRIVACYPOLICY_NILL = 14;
	private static final int BOOTPH_PRIVACYPOLICY_NILL_WAIT = 15;
	private static final int BOOTPH_PRIVACYPOLICY_NILL_FINISH = 16;
	private static final int BOOTPH_INIT_COM = 17;
	private static final int BOOTPH_CONNECTING = 18;
	private static final int BOOTPH_VERSION_CHECKPOST = 19;
	private static final int BOOTPH_VERSION_CHECK = 20;
	private static final int BOOTPH_NO_AD_CHECK = 21;
	private static final int BOOTPH_NO_AD_CHECK_WAIT = 22;

	/**
	 * Durations passed to m_Mj.startTimer. LOGO3 and LOGO7 wait on isTimer, so each logo stays up
	 * for at least this long.
	 */
	private static final int MDLOGO_TIME = 300;
	private static final int PCLOGO_TIME = 300;

	/**
	 * Once a network step fails, this is set to true. Later steps that would post to the server
	 * check it and take their offline branch instead, so a single error dialog covers the rest of
	 * boot.
	 */
	public boolean m_skip_trans;
	/**
	 * Record the step that failed and the step that BOOTPH_TRY_ERRORMSG_WAIT jumps to once the
	 * error dialog closes.
	 */
	public int m_subphase_error;
	public int m_subphase_recover;

	private static final int READ_TEX1 = 0;


	/**
	 * Sprite ids for the loading screen, indexed by SPR_LOGO, SPR_LOAD and SPR_ICON.
	 * ChangeBusyIcon swaps the image of the SPR_ICON entry.
	 */
	private int[] m_idSpr;
	/**
	 * Sprite ids for the logo screens: SPR_CORP_BG and SPR_CORP_LOGO. hideCorpSpr loops over both
	 * entries.
	 */
	private int[] m_idCorp;
	private static final int SPR_CORP_BG = 0;
	private static final int SPR_CORP_LOGO = 1;
	private static final int SPR_CORP_NUM = 2;
	/**
	 * Position in the busy-icon cycle, from 1 to ICON_NUM.
	 */
	private int m_iconno;

	public boolean cointimedebug = false;
	/**
	 * Status codes found in the first comma-separated field of the login-coin response.
	 * afterLoginCoinAPI acts on SUCCESS, LIMIT and ADDERROR.
	 */
	public static final int RET_LOGCOIN_SUCCESS = 1;
	public static final int RET_LOGCOIN_LIMIT = 2;
	public static final int RET_LOGCOIN_FINISHED = 3;
	public static final int RET_LOGCOIN_ADDERROR = 4;
	public static final int RET_LOGCOIN_NOINFOERROR = 5;
	public static final int RET_LOGCOIN_PARAMERROR = 6;
	public static final int LOGCOINTIME = 24;

	/**
	 * The nickname-restore response is "status,name". The status strings below are compared
	 * against the first field in BOOTPH_FIRST_RESTORE_NICKNAME_WAIT.
	 */
	public static final String UNAME_RESTORE_API = "uname_restore.php";
	public static final String UNAMERESTORE_SUCCESS = "0";
	public static final String UNAMERESTORE_ERR_SYSTEM = "1";
	public static final String UNAMERESTORE_ERR_NOTREG = "2";
	public static final String UNAMERESTORE_ERR_APICALL = "3";
	
	public static final String SVAPI_LOGINCOIN2 = "logincoin2.php";
	/**
	 * Time and point of the login-coin request in flight. They are kept here so the wait step
	 * hands afterLoginCoinAPI the same values that were posted.
	 */
	long m_login_time=0;
	int m_login_point=0;
	public static final String SVAPI_APPINFO_GOOGLE = "appinfo.php";

	/**
	 * Number of polls BOOTPH_ADINIT2 has spent waiting for an interstitial ad to become ready.
	 */
	private int m_nAdInterWaitCount = 0;

	public BootPhase(Srjmj Mj) {
		super(Mj);

		construct(Mj);
	}

	// ------------------------------------------------------------------------
	// ウィンドウ初期化処理
	// ------------------------------------------------------------------------
	public void construct(Srjmj Mj) {
		// サブフェーズ初期化
		m_subphase = 0;

		// 読み込み対象を０に
		m_read_target = 0;

		// 開始処理
		m_PresentIcon = 0;
		m_iconno = 1;
		// 時間設定
		m_time = 0;
		m_idSpr = new int[SPR_NUM];
		m_idCorp = new int[2];
		m_BootPhaseLoader = new BootPhaseLoader(Mj);
	}


	// ------------------------------------------------------------------------
	// メイン処理
	// ------------------------------------------------------------------------
	boolean onMainBootPhase()
	{
		// Each call runs a single case, then returns false so the caller calls again. It returns
		// true only when boot has finished or the app has been told to end through m_MainPhase.
		switch (m_subphase) {
		case BOOTPH_POST_MAINTECHECK:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_BOOT_POST_MAINTECHECK)");
			}

			// With no connection, the maintenance and subscription server checks are skipped and
			// boot goes straight to the privacy-policy step.
			if(!MDApp.isConnected(m_Mj)){
				//接続無し
				m_subphase = BOOTPH_PRIVACYPOLICY_DLG;	// メインテ確認をしない
				break;
			}
			m_Mj.FadeStop();
			// Starts the asynchronous maintenance check. The next step polls onMenteMode until it
			// reports completion.
			m_Mj.m_AppModeCheck.startMenteMode();
			m_subphase++;
		}
		break;

		case BOOTPH_WAIT_MAINTECHECK:
			{
				ChangeBusyIcon();
				if(m_Mj.m_AppModeCheck.onMenteMode()){
					// A network error during the maintenance check shows the communication-error
					// dialog and resumes at the privacy-policy step with later requests skipped.
					if(m_Mj.m_AppModeCheck.isNetErrorOnMenteMode()){
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
						m_subphase = BOOTPH_TRY_ERRORMSG;
						break;
					}
					if(m_Mj.m_AppModeCheck.isMainteMode()){
						//メインテ
						m_Mj.showMainteModeDlg();
						m_bShowDialog = true;
						m_subphase = BOOTPH_SHOW_MAINTEDIALOG;
						break;
					}
					m_subphase = BOOTPH_SUBSCRIPT_SERVCHECK;
				}
			}
			break;
		case BOOTPH_SHOW_MAINTEDIALOG:
			ChangeBusyIcon();
			if(m_bShowDialog)break;
			// After the maintenance dialog is dismissed, the main phase is told to finish with
			// PID_END, which ends the app instead of continuing boot.
			m_Mj.m_MainPhase.m_fFinishing = true;
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
			return true;
		case BOOTPH_SUBSCRIPT_SERVCHECK:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_BOOT_SUBSCRIPT_SERVCHECK)");
			}
			ChangeBusyIcon();
			if(!m_skip_trans)
			{
				// Without an active subscription or seigenkaijyo, an expiry check is posted.
				// Otherwise the server is asked whether the purchase receipt is already
				// registered.
				if (!m_Mj.billing_isSubscription() && !m_Mj.billing_isSeigenkaijyo())
				{
					if(m_Mj.billing_postExpirySubServCheck()==false) {
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
						m_subphase = BOOTPH_TRY_ERRORMSG;
						break;
					}
					m_subphase = BOOTPH_SUBSCRIPT_SERVCHECK_WAIT;
				}
				else
				{
					// 購入直後のサーバー登録
					if(m_Mj.m_PurchasePhase.PostReceiptRegConf()){
						m_subphase = BOOTPH_SUBSCRIPT_DBREGCONF_WAIT;
					}
					else {
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
						m_subphase = BOOTPH_TRY_ERRORMSG;
					}
				}
			}
			else
			{
				m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
			}
		}
		break;

		// 購入時のサーバー登録
		case BOOTPH_SUBSCRIPT_DBREGCONF_WAIT:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBSCRIPT_DBREGCONF_WAIT)");
			}
			ChangeBusyIcon();
			// Polls until the request completes. terminateAPI below runs once on both the error
			// and the success path.
			if(!m_Mj.m_CApi.isFinished())break;
			if (m_Mj.m_CApi.isError()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			} else {
				String result = m_Mj.m_CApi.getResultStr();
				// ０：未登録　１：登録済み
				if(result.equals("1")) {
					m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
				}
				else {
					if(m_Mj.billing_isSetPurchaseData())
					{
						// セットアップ
						m_Mj.billing_setupPurchasePhaseParam();
						// Activates the purchase phase. RECEIPTRESEND_WAIT then polls until that
						// phase deactivates itself, and OnAlertDialogOK forwards the receipt
						// dialog's OK to it.
						m_Mj.billing_setPurchasePhaseActive(true);
						m_subphase = BOOTPH_SUBSCRIPT_RECEIPTRESEND_WAIT;
					}
					else {
						m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
					}
				}
			}
			m_Mj.terminateAPI();
		}
		break;

		// 購入時のサーバー登録
		case BOOTPH_SUBSCRIPT_RECEIPTRESEND_WAIT:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBSCRIPT_RECEIPTRESEND_WAIT)");
			}
			ChangeBusyIcon();
			if(m_Mj.billing_isPurchasePhaseActive())break;
			m_Mj.billing_resetSubsPurchase();
			m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
		}
		break;

		case BOOTPH_SUBSCRIPT_SERVCHECK_WAIT:
		{
			ChangeBusyIcon();
			// Two chained server calls are made here: the expiry check must finish before
			// billing_postSubsCheckPast is posted. Both failures recover at the privacy-policy
			// step.
			if(m_Mj.billing_isEndExpirySubServCheck()==false)break;
			if(m_Mj.isNetErrorExpirySubServCheck()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			if(m_Mj.billing_postSubsCheckPast()==false)
			{
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_SUBSCRIPT_CHECKPAST;
		}
		break;
		case BOOTPH_SUBSCRIPT_CHECKPAST:
		{
			ChangeBusyIcon();
			if(m_Mj.billing_isEndSubsCheckPast()==false)break;
			if(m_Mj.isNetErrorSubsCheckPast()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PRIVACYPOLICY_DLG;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
		}
		break;
		case BOOTPH_PRIVACYPOLICY_DLG:
		ChangeBusyIcon();
		// If consent is already stored, the dialog is skipped. Otherwise the dialog is shown and
		// BOOTPH_PRIVACYPOLICY_DLG_WAIT begins.
		if(!m_Mj.m_PrivacyPolicy.isPrivacyPolicyDoui()){
			//プライバシーポリシー確認
			m_Mj.createPrivacyPolicyDlg();
			m_bShowDialog = true;
			m_subphase = BOOTPH_PRIVACYPOLICY_DLG_WAIT;
		}
			else {
				m_subphase = BOOTPH_INIT_COM;
			}
		break;
	case BOOTPH_PRIVACYPOLICY_DLG_WAIT:
			// This step only animates the icon. It is left through OnAlertDialogOK, which goes to
			// INIT_COM, or OnAlertDialogChancel, which goes to PRIVACYPOLICY_NILL.
			ChangeBusyIcon();
		break;
	case BOOTPH_PRIVACYPOLICY_WEBVIEW:
		// Waits until the policy object reports its UI-thread flag. The web view is then opened on
		// the UI thread, and m_bShowDialog is set inside that runnable.
		if (!m_Mj.m_PrivacyPolicy.m_bOnUiThread) break;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.m_PrivacyPolicy.showPrivacyPolicyWebView();
				m_bShowDialog = true;
			}
		});
		m_subphase = BOOTPH_PRIVACYPOLICY_WEBVIEW_LOADING;
		break;
	case BOOTPH_PRIVACY_LOADING:
			// Public step number that creates the loading page on the UI thread before moving to
			// the web-view step.
			m_Mj.m_PrivacyPolicy.CreateLoadingPageOnUiThread();
			m_subphase = BOOTPH_PRIVACYPOLICY_WEBVIEW;
		break;
	case BOOTPH_PRIVACYPOLICY_WEBVIEW_LOADING:
		// Waits for the web page to finish loading, then swaps the loading view for the web view.
		if(!m_Mj.m_PrivacyPolicy.m_bWebLoadingWait)break;
			m_Mj.m_PrivacyPolicy.hideLoadingView();
			m_Mj.m_PrivacyPolicy.switchWebViewOnUiThread(true);
			m_subphase = BOOTPH_PRIVACYPOLICY_WEBVIEW_WAIT;
		break;
	case BOOTPH_PRIVACYPOLICY_WEBVIEW_WAIT:
		// When the web view closes, boot returns to the dialog step. That step re-checks consent
		// and shows the dialog again if it is still missing.
		if(m_bShowDialog)break;
		//プライバシーポリシー確認FIN
		m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
		break;
	case BOOTPH_PRIVACYPOLICY_NILL:
			// Declining consent shows the terms dialog. OK there clears setDouiYarinaoshi and
			// leads to NILL_FINISH. Cancel sets it, which sends boot back to the consent dialog.
			m_Mj.m_PrivacyPolicy.showKiyakuDouiDialog();
			m_bShowDialog = true;
			m_subphase = BOOTPH_PRIVACYPOLICY_NILL_WAIT;
		break;
	case BOOTPH_PRIVACYPOLICY_NILL_WAIT:
		if(m_bShowDialog)break;
		if (m_Mj.m_PrivacyPolicy.isDouiYarinaoshi()){
			m_subphase = BOOTPH_PRIVACYPOLICY_DLG;
		}
		else m_subphase = BOOTPH_PRIVACYPOLICY_NILL_FINISH;
		break;
	case BOOTPH_PRIVACYPOLICY_NILL_FINISH:
		// A final refusal ends the app through PID_END.
		m_Mj.m_MainPhase.m_fFinishing = true;
		m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
		return true;
	case BOOTPH_INIT_COM:
			{
			ChangeBusyIcon();
				// Runs once per boot: counts the launch, initialises free-play and winner-bonus
				// data, and prepares the computer-player file list. The ++ then moves to
				// BOOTPH_CONNECTING.
				m_Mj.m_MJSetting.incAppRun();
			m_Mj.initFreePlayEv();
			m_Mj.initWinnerBounus();
			m_Mj.isDebugPoint();
			m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
			m_Mj.m_ComPDoc.setNewComPlayerFileList();

			m_subphase++;
			}
		break;
	case BOOTPH_CONNECTING:
		{
			ChangeBusyIcon();
			if(!m_skip_trans)
			{
				// Offline or a connection error skips both the version check and the no-ad check,
				// recovering straight at LOADINIT.
				if(!MDApp.isConnected(m_Mj)){
							m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_LOADINIT;
					m_subphase = BOOTPH_TRY_ERRORMSG;
					break;
				}
				// isConnectProcess(ret) means the connection is still being set up, so the same
				// step is retried on the next call.
				int ret = m_Mj.isConnectingNow();
				if (m_Mj.isConnectProcess(ret)) break;
				if (m_Mj.isConnectErr(ret)) {
							m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_LOADINIT;
					m_subphase = BOOTPH_TRY_ERRORMSG;
					break;
				}
						m_subphase = BOOTPH_VERSION_CHECKPOST;
			}
			else m_subphase = BOOTPH_LOADINIT;
		}
		break;
	case BOOTPH_VERSION_CHECKPOST: {
		ChangeBusyIcon();
		if (!m_skip_trans) {
			// Posts the version request to appinfo.php with a 10000 timeout. If posting fails,
			// boot recovers at the no-ad check.
			ContentValues cValue = getVersionDataValue();
			String apistrUrl = CApi.getServerPath() + SVAPI_APPINFO_GOOGLE;
			if (m_Mj.postAPIAsync(apistrUrl, cValue, 10000)) {
				m_subphase = BOOTPH_VERSION_CHECK;
			} else {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_NO_AD_CHECK;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
		} else m_subphase = BOOTPH_NO_AD_CHECK;
	}
	break;
	case BOOTPH_VERSION_CHECK: {
		ChangeBusyIcon();
		// Result and error strings are read before terminateAPI, then handed to setAppInfo, which
		// stores the server settings.
		if (!m_Mj.m_CApi.isFinished()) break;
		if (m_Mj.m_CApi.isError()) {
			m_Mj.terminateAPI();
			m_skip_trans = true;
			m_subphase_error = m_subphase;
			m_subphase_recover = BOOTPH_NO_AD_CHECK;
			m_subphase = BOOTPH_TRY_ERRORMSG;
			break;
		}
		String result = m_Mj.m_CApi.getResultStr();
		String err = m_Mj.m_CApi.getErrorStr();
		m_Mj.terminateAPI();
		setAppInfo(result, err);
		m_subphase = BOOTPH_NO_AD_CHECK;
	}
	break;
	case BOOTPH_NO_AD_CHECK: {
			ChangeBusyIcon();
			if(!m_skip_trans)
			{
					// A posting failure recovers at LOADINIT. The break keeps the offline line
					// below from running after a post attempt.
					if (NoAdApiPhase.postGetNoAdTermApi(m_Mj)) {

								m_subphase = BOOTPH_NO_AD_CHECK_WAIT;
					} else {
								m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_LOADINIT;
						m_subphase = BOOTPH_TRY_ERRORMSG;
					}
					break;
			}
						m_subphase = BOOTPH_LOADINIT;
		}
				break;
		case BOOTPH_NO_AD_CHECK_WAIT: {
					ChangeBusyIcon();
					// isFinishGetNoAdTermApi returns 0 while waiting, -1 on error, and any other
					// value when done.
					int ret = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);
					if (ret == 0) break;
			if (ret == -1) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_LOADINIT;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
					m_subphase = BOOTPH_LOADINIT;
		}
				break;

		case BOOTPH_LOADINIT:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_BOOT_LOADINIT)");
			}

			ChangeBusyIcon();
			// Resets the image index so BOOTPH_IMGLOADING starts from image 0.
			m_read_target = 0;
			m_subphase++;
		}
			break;

		case BOOTPH_IMGLOADING:
			ChangeBusyIcon();
			// Loads one image per call, so the busy icon keeps turning. A true return means one
			// image was read and the index advances. False means the list is done, and the
			// background loader starts.
			if (m_Mj.m_MJImageMg.LoadImageOnBootPhase(m_Mj.m_SpriteMg.m_gl, m_read_target)) {
				m_read_target++;
					} else {
				m_BootPhaseLoader.execute();
				m_subphase = BOOTPH_LOADING;
			}
			break;

		case BOOTPH_LOADING:
			ChangeBusyIcon();


			// Nothing is done while the loader thread runs. A loader error, raised when a
			// title-movie copy fails, leads to the low-memory dialog and app end.
			if (m_BootPhaseLoader.isRunning()) {
			}
			else if (m_BootPhaseLoader.isError()) {
				m_subphase = BOOTPH_MEM_ERR_DLG_SHOW;
			} else {
				m_subphase = BOOTPH_LOADEND;
			}
			break;
		case BOOTPH_LOADEND:
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_LOADINGEND)");
			}

			ChangeBusyIcon();
			// The ++ moves from LOADEND (26) to GOOGLEPURCHASE_WAIT (27).
			m_subphase++;
			break;
		case BOOTPH_GOOGLEPURCHASE_WAIT:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_GOOGLEPURCHASE_WAIT)");
			}
			ChangeBusyIcon();

			// Creates the banner ad and starts loading the MREC ad once, before the purchase
			// checks.
			m_Mj.m_AdAppLovinBanner.CreateMaxBanner();
			m_Mj.m_AdApplovinMREC.AdLoad_runOnUiThread();

			// Auto-renew set with no active subscription leads to the restore dialog. A stored
			// payload or token uid is checked with the server first. Otherwise boot continues at
			// the incomplete-purchase step.
			if ((m_Mj.billing_isSubscriptionAutoRenewEnabled() && !m_Mj.billing_isSubscription())) {
				m_subphase = BOOTPH_SUBSCRIPT_RESTORE_DLG;
				break;
			}
			if (m_Mj.billing_isDeveloperPayloadUid() || m_Mj.billing_isPurchaseTokenUid()) {
				m_subphase = BOOTPH_SUBSCRIPT_DATA_CHECK;
				break;
			}
			m_subphase = BOOTPH_INCOMPLETE_PURCHASE;
		}
		break;

		// サブスクリプション状態確認
		case BOOTPH_SUBSCRIPT_RESTORE_DLG:
			// After an earlier network failure a restore cannot run, so the reinstall message is
			// shown and the app ends.
			if (!m_skip_trans) {
				RestoreConfDlg();
				m_subphase = BOOTPH_SUBSCRIPT_RESTORE_DLG_WAIT;
			}
			else{
				m_subphase = BOOTPH_RE_INSTALL;
			}
			break;

		case BOOTPH_SUBSCRIPT_RESTORE_DLG_WAIT:
		{
			// Waits for OnAlertDialogOK to clear m_bShowDialog.
			if (m_bShowDialog) break;
			m_subphase = BOOTPH_SUBSCRIPT_GOOGLE;
		}
		break;

		case BOOTPH_SUBSCRIPT_GOOGLE:
		{
			ChangeBusyIcon();
			// Enables uid restore and starts the inventory query. billing_setSubsCheckTime records
			// the start time that the timeout check in the next step measures from.
			m_Mj.billing_setEnableUidRestore(true);
			m_Mj.billing_queryInventoryAsync();

			// タイムアウト設定
			m_Mj.billing_setSubsCheckTime();
			m_subphase = BOOTPH_SUBSCRIPT_GOOGLE_WAIT;
		}
		break;

		case BOOTPH_SUBSCRIPT_GOOGLE_WAIT:
		{
			ChangeBusyIcon();
			// タイムアウトチェック
			if(m_Mj.billing_isTimeoutQueryInventoryAsync(FIRSTCHCEK_TIME) == false) {

				// 問い合わせ処理が終わったかのチェック
				if(m_Mj.billing_isFinishQueryInventoryAsync()) {
					// インベントリーから商品を読み出して、購入判定
					m_Mj.billing_retrievePurchasedItem();
					// retrievePurchasedItem is called once. WAIT2 then polls
					// billing_retrievePurchasedItem2 until it reports done.
					m_subphase = BOOTPH_SUBSCRIPT_GOOGLE_WAIT2;
				}
			}
			else {
				// On timeout the restore is abandoned and the stored payload and token uids are
				// left in place.
				m_Mj.showDebToastLong("Play Billing : time out.(boot)");
				m_subphase = BOOTPH_FIRST_PROC;
			}

			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBSCRIPT_GOOGLE_WAIT)");
			}
		}
		break;

		case BOOTPH_SUBSCRIPT_GOOGLE_WAIT2:
		{
			// データの整理
			if(m_Mj.billing_retrievePurchasedItem2() == false)break;

			// Clears the payload and token uids after a completed restore, so the next boot does
			// not take the data-check branch again.
			m_Mj.setKousokuMode(2);
			// 購入判定のデータを消す
			m_Mj.billing_resetDeveloperPayloadUid();
			m_Mj.billing_resetPurchaseTokenUid();
			m_subphase = BOOTPH_INCOMPLETE_PURCHASE;

			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBSCRIPT_GOOGLE_WAIT2)");
			}
		}
		break;

		case BOOTPH_SUBSCRIPT_DATA_CHECK:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBSCRIPT_DATA_CHECK)");
			}

			if(!m_skip_trans) {
				// The payload uid is preferred and the token uid is the fallback. If both are
				// empty there is nothing to check.
				String devid = m_Mj.billing_getDeveloperPayloadUid();
				if(devid.equals("")) { devid = m_Mj.billing_getPurchaseTokenUid(); }
				if (devid.equals("") == false) {
					m_Mj.billing_postExpirySubServCheck(devid);
					m_subphase = BOOTPH_SUBSCRIPT_DATA_CHECK_WAIT;
				} else {
					m_subphase = BOOTPH_INCOMPLETE_PURCHASE;
				}
			}
			else {
				m_subphase = BOOTPH_INCOMPLETE_PURCHASE;
			}

		}
		break;

		// サブスクの有効状態確認
		case BOOTPH_SUBSCRIPT_DATA_CHECK_WAIT:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("saveSnuid(PHASE_SUBSCRIPT_DATA_CHECK_WAIT)");
			}
			ChangeBusyIcon();
			// Polls the same expiry check used earlier, now run for the stored uid.
			if(m_Mj.billing_isEndExpirySubServCheck()==false)break;
			if(m_Mj.isNetErrorExpirySubServCheck()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_FIRST_PROC;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}

			// If the subscription is still valid, the uid is saved as the account uid and boot
			// goes back to the restore dialog and inventory query. In both outcomes the two stored
			// uids are cleared.
			if(m_Mj.billing_isSubsEnable()) {
				String devid = m_Mj.billing_getDeveloperPayloadUid();

				if(devid.equals("")) { devid = m_Mj.billing_getPurchaseTokenUid(); }
				m_Mj.m_Account.saveSnuid(devid);
				m_Mj.billing_resetDeveloperPayloadUid();
				m_Mj.billing_resetPurchaseTokenUid();
				m_subphase = BOOTPH_SUBSCRIPT_RESTORE_DLG;
			}
			else {
				m_Mj.billing_resetDeveloperPayloadUid();
				m_Mj.billing_resetPurchaseTokenUid();
				m_subphase = BOOTPH_INCOMPLETE_PURCHASE;
			}
		}
		break;

		case BOOTPH_INCOMPLETE_PURCHASE:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_INCOMPLETE_PURCHASE)");
			}
			ChangeBusyIcon();
			if(!m_skip_trans) {
				// onCompletePurchase is polled until it returns true. While this step is active,
				// OnAlertDialogOK forwards the incomplete-purchase dialog's OK to the purchase
				// phase.
				if (!m_Mj.m_PurchasePhase.onCompletePurchase()) break;
				if(m_Mj.m_PurchasePhase.isNetErrorOnCompletePurchase()){
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_FIRST_PROC;
					m_subphase = BOOTPH_TRY_ERRORMSG;
					break;
				}
				m_subphase = BOOTPH_SUBS_TRIAL_CHECK;
				break;
			}
			m_subphase = BOOTPH_FIRST_PROC;
		}
		break;

		case BOOTPH_SUBS_TRIAL_CHECK:
		{
			if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
			{
				m_Mj.checkDebugWriteUid("BootPhase(PHASE_SUBS_TRIAL_CHECK)");
			}
			ChangeBusyIcon();
			if(!m_skip_trans) {
				// The trial check is polled the same way. A network error recovers at
				// BOOTPH_FIRST_PROC.
				if (!m_Mj.m_PurchasePhase.onSubsTrialCheck()) break;
				if(m_Mj.m_PurchasePhase.isNetErrorOnSubsTrialCheck()){
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_FIRST_PROC;
					m_subphase = BOOTPH_TRY_ERRORMSG;
					break;
				}
			}
			m_subphase = BOOTPH_FIRST_PROC;
		}
		break;

		case BOOTPH_FIRST_PROC:
		{
			// 初回起動時処理
			ChangeBusyIcon();
			// On first boot, analytics and the account are set up, then the ++ chain runs 38 → 39
			// → 40 → 41, reaching the record restore. Later boots go to the restore or the merge.
			if(m_Mj.isFirstBoot())
			{
				m_Mj.showDebToastShort("初回起動");
				if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
				{
					m_Mj.checkDebugWriteUid("BootPhase(PHASE_FIRST_PROC:1)");
				}
				m_Mj.m_MyAnalytics.setFirstBoot(true);
				// 初回起動時のログイン処理
				m_Mj.m_MyAnalytics.passingFirstLoging("Boot");
				m_Mj.m_Account.setGoogleAccountOnFirstBoot();

				// 初回起動フラグをセット
				m_Mj.m_bFirstStartUp = true;
				m_subphase = BOOTPH_FIRST_RESTORE_CHECK;
			}
			else {
				if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid())
				{
					m_Mj.checkDebugWriteUid("BootPhase(PHASE_FIRST_PROC:2)");
				}
				if(!m_skip_trans)
				{
					if(m_Mj.billing_isSubsEnable())
					{
						// Later boots with an enabled subscription restore records from the server
						// unless "jisseki_restore" is already true.
						if (!m_Mj.m_MJSetting.getBoolean("jisseki_restore", false)) {
							m_subphase = BOOTPH_FIRST_RESTORE_RECDATA_READ;
						}
						else {
							m_subphase = BOOTPH_SECONDBOOT;
						}
					}
					else
					{
						m_subphase = BOOTPH_SECONDBOOT;
					}
				}
				else
				{
					m_subphase = BOOTPH_SECONDBOOT;
				}
			}
		}
			break;

		//　機能制限解除の確認
		case BOOTPH_FIRST_RESTORE_CHECK:
		{
			ChangeBusyIcon();
			m_subphase++;
		}
		break;

		case BOOTPH_FIRST_RESTORE_CHECK_WAIT:
		{
			ChangeBusyIcon();
			m_Mj.showDebToastShort("5:機能制限解除確認完了");
			m_subphase++;
		}
		break;

		case BOOTPH_FIRST_RESTORE_CHECK_END:
		{
			ChangeBusyIcon();
			m_Mj.setFirstBootEnd();
			// The ++ moves from FIRST_RESTORE_CHECK_END (40) to FIRST_RESTORE_RECDATA_READ (41).
			m_subphase++;
		}
		break;

		//　リストアレコード
		case BOOTPH_FIRST_RESTORE_RECDATA_READ:
		{
			ChangeBusyIcon();
			m_Mj.showDebToastShort("6:リストアデータ確認中...");
			if(!m_skip_trans) {
				// Offline skips the nickname restore and the play-event step as well, jumping
				// straight to the coin step.
				if (!MDApp.isConnected(m_Mj)) {
					m_subphase = BOOTPH_COINPREF;
					break;
				}
				// Restore uses postRecData(4). The merge step below uses postRecData(3).
				if (m_Mj.m_MJRecord.postRecData(4)) {
					m_subphase = BOOTPH_FIRST_RESTORE_RECDATA_WAIT;
				} else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_PLAYEVINFO;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			m_subphase = BOOTPH_PLAYEVINFO;
		}
		break;

		case BOOTPH_FIRST_RESTORE_RECDATA_WAIT:
		{
			ChangeBusyIcon();
			if(!m_Mj.m_MJRecord.isEndPostRecData())break;
			if(m_Mj.m_MJRecord.isNetError()){
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PLAYEVINFO;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_FIRST_RESTORE_NICKNAME;
		}
		break;

		//　ニックネーム
		case BOOTPH_FIRST_RESTORE_NICKNAME:
		if(!m_skip_trans) {
			String apiStrUrl = CApi.getServerPath() + UNAME_RESTORE_API;
			ContentValues cValue = new ContentValues();
			// Identifies the user by the base64 uid, with usedevice 0.
			cValue.put("snuid", m_Mj.getUidBase64Enc());
			cValue.put("usedevice", String.valueOf(0));
			if (m_Mj.postAPIAsync(apiStrUrl, cValue, 10000)) {
				m_subphase++;
			} else {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PLAYEVINFO;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			break;
		}
		m_subphase = BOOTPH_PLAYEVINFO;
		break;

		case BOOTPH_FIRST_RESTORE_NICKNAME_WAIT:
			if(m_Mj.m_CApi.isFinished()==false) {
				break;
			}
			if(!m_Mj.m_CApi.isError()) {
				String result = m_Mj.m_CApi.getResultStr();
				String[] res_status = result.split(",");
				// Success needs at least two fields with status "0". substring(2) drops the
				// one-character status and the comma, so "0,abc" stores "abc". "0," splits to a
				// single field and takes the error path. Status "2" (not registered) continues
				// without an error.
				if(res_status.length>=2 && res_status[0].equals(UNAMERESTORE_SUCCESS)){
					String uname = result.substring(2);
					m_Mj.m_MJSetting.saveString("user_name", uname);
					m_Mj.m_sNickName = uname;
					m_subphase = BOOTPH_PLAYEVINFO;
				}
				else if(res_status.length>=1 && res_status[0].equals(UNAMERESTORE_ERR_NOTREG)){
					m_subphase = BOOTPH_PLAYEVINFO;
				}
				else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_PLAYEVINFO;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
			}
			else {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PLAYEVINFO;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			// Releases the request whether or not it succeeded.
			m_Mj.m_CApi.terminate();
			break;

		case BOOTPH_SECONDBOOT:
			ChangeBusyIcon();
			// The ++ moves from SECONDBOOT (45) to RECDATA_MERGE (46).
			m_subphase++;
			break;

		case BOOTPH_RECDATA_MERGE:
			ChangeBusyIcon();

			if(!m_skip_trans)
			{
				if (!MDApp.isConnected(m_Mj)) {
					m_subphase = BOOTPH_PLAYEVINFO;
					break;
				}
				// With fewer than one game point there is no record to merge, so the upload is
				// skipped.
				if(m_Mj.m_MJRecord.getGamePoint()<1){
					m_subphase = BOOTPH_PLAYEVINFO;
					break;
				}
				if (m_Mj.m_MJRecord.postRecData(3)) {
					m_subphase = BOOTPH_RECDATA_MERGE_WAIT;
				} else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_PLAYEVINFO;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			m_subphase = BOOTPH_PLAYEVINFO;
			break;
		case BOOTPH_RECDATA_MERGE_WAIT:
			if(!m_Mj.m_MJRecord.isEndPostRecData()) {
				ChangeBusyIcon();
				break;
			}
			if(m_Mj.m_MJRecord.isNetError()){
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_PLAYEVINFO;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_PLAYEVINFO;
			break;

		case BOOTPH_PLAYEVINFO:
		{
			// Marks the first-play bonus as granted for users who already have matches recorded.
			if (!m_Mj.m_ReviewDialog.is1stPLayBounusGranted() && !m_Mj.m_MJRecord.isTaisenZero()) {
				m_Mj.m_ReviewDialog.set1stPLayBounusGranted(true);
			}

			// Seeds the review counter from the win count, unless the user has reviewed or
			// refused. For example, 2 wins give 2 increments. 5 wins set both flags and give 3
			// increments.
			if (m_Mj.m_ReviewDialog.isReviewed() == false && m_Mj.m_ReviewDialog.isReviewRefusal() == false) {
				int count = m_Mj.m_MJRecord.getWinNumber();
				if (count >= 3) {
					m_Mj.m_ReviewDialog.setReviewed(true);
					m_Mj.m_ReviewDialog.setReviewRefusal(true);
					for (int i = 0; i < 3; i++)
					{
						m_Mj.m_ReviewDialog.incRevCount();
					}
				}
				else {
					for (int i = 0; i < count; i++)
					{
						m_Mj.m_ReviewDialog.incRevCount();
					}
				}
			}

			if(!m_skip_trans)
			{
				if( m_Mj.postPlayEvInfo() ) m_subphase = BOOTPH_PLAYEVINFO_WAIT;
				else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_COINPREF;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			m_subphase = BOOTPH_COINPREF;
		}
		break;
		case BOOTPH_PLAYEVINFO_WAIT:
			ChangeBusyIcon();
			if(!m_Mj.isPlayEvInfoEnd()) break;
			if(m_Mj.isErrorPlayEvInfo()){
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_COINPREF;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_COINPREF;
			break;

		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		//
		//	コイン設定
		//
		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		case BOOTPH_COINPREF:
			ChangeBusyIcon();
			if(!m_skip_trans)
			{
				// startCoinAPIFromPref starts resending stored coins. The wait step polls
				// sendCoinAPIFromPref until it returns true.
				m_Mj.startCoinAPIFromPref();
				m_subphase = BOOTPH_COINPREF_WAIT;
			}
			else m_subphase = BOOTPH_FIRSTCOIN;
			break;
		case BOOTPH_COINPREF_WAIT:
			ChangeBusyIcon();
			if(!m_Mj.sendCoinAPIFromPref()) break;
			if(m_Mj.isNetErrorCoinAPIFromPref()){
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_FIRSTCOIN;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_FIRSTCOIN;
			break;

		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		//
		//　初回コインチャージ
		//
		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		case BOOTPH_FIRSTCOIN:
			ChangeBusyIcon();
			// The first-coin alert flag is cleared on every boot before the first-coin step.
			m_Mj.m_firstCoinAlert = false;
			if( m_Mj.isFirstBoot() )
			{
				// サーバー通信あり？
				if(!m_skip_trans)
				{
					// Posts the install coin amount with the current time. If posting fails,
					// afterAddCoinAPI is still called with an empty result and false before the
					// error dialog.
					long time = System.currentTimeMillis();
					int coin = m_Mj.getCoinPoints(1);
					if(m_Mj.postAddCoinAPIAsync(m_Mj, 1, -1, time, coin)) {
						m_subphase = BOOTPH_FIRSTCOIN_WAIT;
					}
					else {
						m_Mj.showDebToastShort("POST COIN:" + coin+"(first-error)");
						m_Mj.afterAddCoinAPI("", 1, coin, false);
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_LOGINCOINPREF;
						m_subphase = BOOTPH_TRY_ERRORMSG;
					}
				}
				else {
					int coin = m_Mj.getCoinPoints(1);
					m_Mj.showDebToastShort("POST COIN:" + coin+"(first-error)");
					m_Mj.afterAddCoinAPI("", 1, coin, false);
					m_subphase = BOOTPH_LOGINCOINPREF;
				}
			}
			else
			{
				m_subphase = BOOTPH_LOGINCOINPREF;
			}
			break;
		case BOOTPH_FIRSTCOIN_WAIT:
		{
			ChangeBusyIcon();
			// afterAddCoinAPI runs after both outcomes. On error it receives an empty result.
			if (!m_Mj.m_CApi.isFinished()) break;
			String result = "";
			if(m_Mj.m_CApi.isError()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_LOGINCOINPREF;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			else{
				result = m_Mj.m_CApi.getResultStr();
				m_subphase = BOOTPH_LOGINCOINPREF;
			}
			int coin = m_Mj.getCoinPoints(1);
			m_Mj.showDebToastShort("POST COIN:" + coin+"(first)");
			m_Mj.afterAddCoinAPI(result, 1, coin, false);
			m_Mj.terminateAPI();
		}
		break;

		case BOOTPH_LOGINCOINPREF:
			ChangeBusyIcon();
			// サーバー通信あり？
			if (!m_skip_trans) {
				if (MDApp.isConnected(m_Mj) == true)
				{
					// Resends a stored, unsent login bonus. If posting fails here, boot continues
					// to the normal login bonus without an error dialog.
					m_login_point = m_Mj.m_MJSetting.getInt("zucks_lg_get_point", 0);
					if (m_login_point > 0)
					{
						m_login_time = m_Mj.m_MJSetting.getLong("zucks_lg_getpoint_lasttime", 0);
						if (postLoginCoinAPIAsync(m_login_time, m_login_point))
						{
							m_subphase = BOOTPH_LOGINCOINPREF_WAIT;
						}
						else
							m_subphase = BOOTPH_LOGINCOIN;
					}
					else
						m_subphase = BOOTPH_LOGINCOIN;
				}
				else
					m_subphase = BOOTPH_LOGINCOIN;
			}
			else
			{
				m_subphase = BOOTPH_LOGINCOIN;
			}
			break;

		case BOOTPH_LOGINCOINPREF_WAIT:
		{
			ChangeBusyIcon();

			// Passes showresult true, so afterLoginCoinAPI does not store the bonus again or raise
			// the alert on a plain success.
			if (!m_Mj.m_CApi.isFinished()) break;

			String result = "";
			if (m_Mj.m_CApi.isError()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_LOGINCOIN;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			else {
				result = m_Mj.m_CApi.getResultStr();
				m_subphase = BOOTPH_LOGINCOIN;
			}
			afterLoginCoinAPI(result, m_login_time, m_login_point, true);
			m_Mj.terminateAPI();
		}
			break;

		case BOOTPH_LOGINCOIN:
			ChangeBusyIcon();
			// Cleared on each boot. afterLoginCoinAPI sets it when a bonus is granted or stored.
			m_Mj.m_LoginBounusAlert = false;
			if(!m_skip_trans)
			{
				// If today's bonus has already been received, the request is skipped.
				if (checkOneDayLoginCountOver())
				{
					m_subphase = BOOTPH_FIRSTITEM;
					break;
				}

				m_login_time = System.currentTimeMillis();
				// The default of 3 is used until setAppInfo saves the server's "coinpoint_login"
				// value under this key.
				m_login_point = m_Mj.m_MJSetting.getInt("zucks_lg_getpoints", 3);

				if(postLoginCoinAPIAsync(m_login_time, m_login_point))
					m_subphase = BOOTPH_LOGINCOIN_WAIT;
				else
					m_subphase = BOOTPH_FIRSTITEM;
			}
			else
			{
				m_subphase = BOOTPH_FIRSTITEM;
			}
			break;
		case BOOTPH_LOGINCOIN_WAIT:
		{
			ChangeBusyIcon();
			// Passes showresult false, so a failed request is stored through saveLoginCoinPref for
			// a later resend.
			if (!m_Mj.m_CApi.isFinished()) break;
			String result2 = "";
			if (m_Mj.m_CApi.isError()) {
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_FIRSTITEM;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			else {
				result2 = m_Mj.m_CApi.getResultStr();
				m_subphase = BOOTPH_FIRSTITEM;
			}

			afterLoginCoinAPI(result2, m_login_time, m_login_point, false);

			m_Mj.terminateAPI();

		}

		break;



		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		//
		//	イベントフリーアイテム付与
		//
		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■

		case BOOTPH_FIRSTITEM:
			ChangeBusyIcon();
			// サーバー通信あり？
			if(!m_skip_trans)
			{
				// 初回起動？
				if( m_Mj.isFirstBoot() )
				{
					// The first-item grant runs on first boot, and on later boots while
					// "gameitem_first" is 0. FIRSTITEMWAIT stores 0 when the grant request returns
					// an error, so the grant is retried on a later boot.
					if(m_Mj.m_MainPhase.m_CharaAddPhase.postAddItemFirst()) m_subphase = BOOTPH_FIRSTITEMWAIT;
					else {
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_POSTZUCKS;
						m_subphase = BOOTPH_TRY_ERRORMSG;
					}
				}
				else
				{
					int iswork = m_Mj.m_MJSetting.getInt("gameitem_first", 1);
					if(iswork == 0) {
						if(m_Mj.m_MainPhase.m_CharaAddPhase.postAddItemFirst()) m_subphase = BOOTPH_FIRSTITEMWAIT;
						else {
							m_skip_trans = true;
							m_subphase_error = m_subphase;
							m_subphase_recover = BOOTPH_POSTZUCKS;
							m_subphase = BOOTPH_TRY_ERRORMSG;
						}
					}
					else {
						m_subphase = BOOTPH_POSTZUCKS;
					}
				}
			}
			else
			{
				m_subphase = BOOTPH_POSTZUCKS;
			}

			break;
		case BOOTPH_FIRSTITEMWAIT:
			ChangeBusyIcon();
			if(m_Mj.m_CApi.isFinished())
			{
				// ＡＰＩリターンがエラーか
				if(m_Mj.m_CApi.isError())
				{
					// 0 keeps the grant pending for the next boot. 1 marks it as done.
					m_Mj.m_MJSetting.saveInt("gameitem_first", 0);
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_POSTZUCKS;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				//finish mark
				else {
					m_Mj.m_MJSetting.saveInt("gameitem_first", 1);
					m_subphase = BOOTPH_POSTZUCKS;
				}

				// 通信バッファ解放 //
				m_Mj.terminateAPI();
			}
			break;
		case BOOTPH_POSTZUCKS:
		{
			ChangeBusyIcon();
			if(!m_skip_trans)
			{
					// Posts the locally stored spend point. If posting fails, the value falls back
					// to the stored total before the error dialog.
					int point = m_Mj.m_Zucks.getPrefSpendPoint();
					if(m_Mj.m_Zucks.postAPIZucksAsync(point, 0)){
						m_subphase = BOOTPH_POSTZUCKS_WAIT;
						break;
				}
				// API ERROR
					point = m_Mj.m_Zucks.getPrefTotalPoint();
					m_Mj.m_Zucks.setZucksVal(point);
					m_Mj.m_Zucks.initPrevPoint();
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_ADMOVIE_ITEM_FIRST;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
					int point = m_Mj.m_Zucks.getPrefTotalPoint();
					m_Mj.m_Zucks.setZucksVal(point);
					m_Mj.m_Zucks.initPrevPoint();
			m_subphase = BOOTPH_ADMOVIE_ITEM_FIRST;
		}
			break;

		case BOOTPH_POSTZUCKS_WAIT:
		{
			ChangeBusyIcon();
			if (!m_Mj.m_CApi.isFinished()) break;
			String result = "";
			if (!m_Mj.m_CApi.isError()) {
				result = m_Mj.m_CApi.getResultStr();
			}

			// An empty result, including the case where the request returned an error, is treated
			// as failure and restores the stored total.
			if (result != null&&!result.equals(""))
			{
				// On success, the value is taken from the response, saved as the new total, and
				// the pending spend is reset.
				m_Mj.m_Zucks.setZucksVal(result);
				m_Mj.m_Zucks.savePrefTotalPoint();
				m_Mj.m_Zucks.setPrefSpendPointReset();
				m_subphase = BOOTPH_ADMOVIE_ITEM_FIRST;
			}
			else {
				// API ERROR
				int point = m_Mj.m_Zucks.getPrefTotalPoint();
				m_Mj.m_Zucks.setZucksVal(point);
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_ADMOVIE_ITEM_FIRST;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			// initPrevPoint runs after both outcomes.
			m_Mj.m_Zucks.initPrevPoint();
			// 通信バッファ解放 //
			m_Mj.terminateAPI();
		}
			break;

		case BOOTPH_ADMOVIE_ITEM_FIRST:
			if (!m_skip_trans) {
				// If postAdMovieBeElectedFirst does not post, boot moves on without an error
				// dialog. The next step treats a posting failure as an error.
				if (m_Mj.m_AdMovieManage.postAdMovieBeElectedFirst())
				{
					m_subphase = BOOTPH_ADMOVIE_ITEM_FIRST_WAIT;
				}
				else
					m_subphase = BOOTPH_ADMOVIE_BEELECTEDUP;
			}
			else
			{
				m_subphase = BOOTPH_ADMOVIE_BEELECTEDUP;
			}

			break;

		case BOOTPH_ADMOVIE_ITEM_FIRST_WAIT:
			ChangeBusyIcon();
			if (!m_Mj.m_AdMovieManage.isEndAdMovieBeElectedFirst()) break;
			if (m_Mj.m_AdMovieManage.isNetErrorAdMovieBeElectedFirst())
			{
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_ADMOVIE_BEELECTEDUP;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_ADMOVIE_BEELECTEDUP;
			break;
		case BOOTPH_ADMOVIE_BEELECTEDUP:
			if (!m_skip_trans) {
				if (m_Mj.m_AdMovieManage.postBeElectedUpEvent("boot"))
				{
					m_subphase = BOOTPH_ADMOVIE_BEELECTEDUP_WAIT;
				}
				else
				{
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_GET_RANK_API;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
			}
			else
			{
				m_subphase = BOOTPH_GET_RANK_API;
			}

			break;
		case BOOTPH_ADMOVIE_BEELECTEDUP_WAIT:
			if (!m_Mj.m_AdMovieManage.isEndBeElectedUpEvent()) break;
			if (m_Mj.m_AdMovieManage.isNetErrorEndBeElectedUpEvent())
			{
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_GET_RANK_API;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_GET_RANK_API;
			break;

		case BOOTPH_GET_RANK_API:
			if (!m_skip_trans) {
				if (m_Mj.PostGetSyougouRankAPI()) m_subphase = BOOTPH_GET_RANK_API_WAIT;
				else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_RAREDEF_CHECK;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			m_subphase = BOOTPH_RAREDEF_CHECK;
			break;

		case BOOTPH_GET_RANK_API_WAIT:
		{
			// One-element arrays act as output parameters. result[0] starts at -1, so InitRankInfo
			// runs only if the callee writes 0.
			int[] score = new int[1];
			int[] result = new int[1];
			result[0] = -1;
			if (m_Mj.isFinishGetSyougouRankAPI(score, result)) {
				if (!m_Mj.isNetErrorSyougouRankAPI()) {
					if (result[0] == 0) { m_Mj.InitRankInfo(score[0]); }
					m_subphase = BOOTPH_RAREDEF_CHECK;
				}
				else {
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_RAREDEF_CHECK;
					m_subphase = BOOTPH_TRY_ERRORMSG;
					break;
				}
			}
		}
		break;

			// M2 ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
			//
			//	レア定義チェック
			//
			// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		case BOOTPH_RAREDEF_CHECK:
			ChangeBusyIcon();
			// ネットが繋がっていなければ、プリファレンスから設定してスキップ
			if (!MDApp.isConnected(m_Mj)) {
				GachaRareDef.getRareDefFromPref(m_Mj);
				m_subphase = BOOTPH_LOGOSETTING;
				break;
			}

			if (!m_skip_trans) {
				if(postGetGachaBaseInfoApi())
				{
					m_subphase = BOOTPH_RAREDEF_CHECK_WAIT;
				} else {
					// API ERROR
					GachaRareDef.getRareDefFromPref(m_Mj);
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
			}
			else {
				m_subphase = BOOTPH_GACHACHARAPARAM_API;
			}
			break;
		case BOOTPH_RAREDEF_CHECK_WAIT:
		{
			ChangeBusyIcon();
			// isFinishGetGachaBaseInfoApi returns 0 while waiting or parsing, -1 on error, and 1
			// when done.
			int ret = isFinishGetGachaBaseInfoApi();
			if (ret == 0) break;

			if (ret == -1) {
				GachaRareDef.getRareDefFromPref(m_Mj);
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}
			m_subphase = BOOTPH_RAREIMG_API;
		}
			break;

		case BOOTPH_RAREIMG_API:
			ChangeBusyIcon();
			// 画像のダウンロード
			m_target = m_Mj.m_MainPhase.m_GachaPhase.getDownloadRareIconImageNo();
			if (m_target == -1) {
				m_subphase = BOOTPH_GACHACHARAPARAM_API;
				break;
			}
			if (m_skip_trans)
			{
				m_subphase = BOOTPH_GACHACHARAPARAM_API;
				break;// 通信終了；
			}

			// Each image takes two requests: first with false, then with true. After the second
			// succeeds, WAIT2 returns here for the next image number.
			if(m_Mj.m_MainPhase.m_GachaPhase.postGetRareImageApi(m_target, false)) {
				m_subphase = BOOTPH_RAREIMG_API_WAIT; // 画像のダウンロード→2回APIを呼ぶ仕様
			}
			else {
				// API ERROR
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
				m_subphase = BOOTPH_TRY_ERRORMSG;
			}
			break;
		case BOOTPH_RAREIMG_API_WAIT:
		{
			ChangeBusyIcon();
			int ret = m_Mj.m_MainPhase.m_GachaPhase.isFinishGetRareImageApi(m_target, false);

			// API_IS_WAITING and API_IS_ERROR classify ret. An error of -2 is reported with its
			// own alert instead of the communication-error dialog.
			if (CApi.API_IS_WAITING(ret)) break;
			if (CApi.API_IS_ERROR(ret)) {

				// 端末の容量不足
				if (ret == -2) {

					m_Mj.createCommonAlertDlg("\u30a8\u30e9\u30fc",
							"\u7aef\u672b\u306e\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002\n\u4e0d\u8981\u306a\u30c7\u30fc\u30bf\u3092\u6d88\u53bb\u3057\u3066\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
							-1, "OK", "");
					// This path does not set m_skip_trans, so later steps still post their
					// requests.
					m_subphase = BOOTPH_RAREIMG_API_ERR_MSG_WAIT;
				}
				else {
					// API ERROR
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			if (!m_skip_trans) {
				if(m_Mj.m_MainPhase.m_GachaPhase.postGetRareImageApi(m_target, true)) {
					m_subphase = BOOTPH_RAREIMG_API_WAIT2;
				}
				else{
					// API ERROR
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
					m_subphase = BOOTPH_TRY_ERRORMSG;
				}
				break;
			}
			m_subphase = BOOTPH_GACHACHARAPARAM_API;
		}
		break;
		case BOOTPH_RAREIMG_API_WAIT2:
		{
			ChangeBusyIcon();
			int ret = m_Mj.m_MainPhase.m_GachaPhase.isFinishGetRareImageApi(m_target, true);

			if (CApi.API_IS_WAITING(ret)) break;
			if (CApi.API_IS_ERROR(ret)) {

				// 端末の容量不足
				if (ret == -2) {
					m_Mj.createCommonAlertDlg("\u30a8\u30e9\u30fc",
							"\u7aef\u672b\u306e\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002\n\u4e0d\u8981\u306a\u30c7\u30fc\u30bf\u3092\u6d88\u53bb\u3057\u3066\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
							-1, "OK", "");
					m_subphase = BOOTPH_RAREIMG_API_ERR_MSG_WAIT;
					break;
				}

				// API ERROR
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_GACHACHARAPARAM_API;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}

			// Returns to BOOTPH_RAREIMG_API, which picks the next image or moves on when the next
			// image number is -1.
			m_subphase = BOOTPH_RAREIMG_API;
		}
		break;

		case BOOTPH_RAREIMG_API_ERR_MSG_WAIT:
		{
			ChangeBusyIcon();
			// Moves on during its first call.
			m_subphase = BOOTPH_GACHACHARAPARAM_API;
		}
		break;

		// M4 ■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		//
		//	ガチャキャラパラメータ取得
		//
		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		case BOOTPH_GACHACHARAPARAM_API:
		{
			ChangeBusyIcon();
			if (!m_skip_trans) {
				// ネットが繋がっていなければ、プリファレンスから設定してスキップ
				if (!MDApp.isConnected(m_Mj)) {
					GachaRareDef.getRareDefFromPref(m_Mj);
					m_subphase = BOOTPH_LOGOSETTING;
					break;
				}

				// If posting fails, or after an earlier error, the character parameters are loaded
				// from preferences instead.
				if (GachaCharaParam.callApiGetGachaCharaParam(m_Mj)) m_subphase = BOOTPH_GACHACHARAPARAM_API_WAIT;
				else {
					GachaCharaParam.getCharaParamFromPref(m_Mj);
					// API ERROR
					m_skip_trans = true;
					m_subphase_error = m_subphase;
					m_subphase_recover = BOOTPH_LOGOSETTING;
					m_subphase = BOOTPH_TRY_ERRORMSG;					}
				break;
			}
			GachaCharaParam.getCharaParamFromPref(m_Mj);
			m_subphase = BOOTPH_LOGOSETTING;
		}
		break;

		case BOOTPH_GACHACHARAPARAM_API_WAIT:
		{
			ChangeBusyIcon();
			int ret = GachaCharaParam.waitApiGetGachaCharaParam(m_Mj);

			if (CApi.API_IS_WAITING(ret)) break;
			if (CApi.API_IS_ERROR(ret)) {
				GachaCharaParam.getCharaParamFromPref(m_Mj);
				m_skip_trans = true;
				m_subphase_error = m_subphase;
				m_subphase_recover = BOOTPH_LOGOSETTING;
				m_subphase = BOOTPH_TRY_ERRORMSG;
				break;
			}

			m_subphase = BOOTPH_LOGOSETTING;
			}
			break;

		case BOOTPH_LOGOSETTING:
			ChangeBusyIcon();
			// Fades out (mode 4). LOGOSETTING2 waits for the fade, sets up the first logo and
			// fades in (mode 3).
			m_Mj.FadeStart(4);
			m_subphase = BOOTPH_LOGOSETTING2;
			break;
		case BOOTPH_LOGOSETTING2:
			if( m_Mj.isFade() ) break;
			// ロゴ読み込み
			setMDLogo();
			m_Mj.FadeStart(3);
			m_subphase = BOOTPH_LOGO1;
			break;
		case BOOTPH_LOGO1:
			if( m_Mj.isFade() ) break;
			// In demo mode, settings data is initialised while the first logo shows.
			if(m_Mj.isDemo())
				m_Mj.m_MainPhase.m_ConfigCtgDlg.initSettingData();
			// LOGO3 leaves only once all boot-logo images are loaded and this timer has expired.
			m_Mj.startTimer(MDLOGO_TIME);
			m_subphase++;
			break;
		case BOOTPH_LOGO2:
			// Prepares the list of logo-phase images. LOGO3 loads one per call, starting at index
			// 0.
			m_Mj.m_MJImageMg.setDeviedeReadDataBootLogo();
			m_read_target = 0;
			m_subphase++;
			break;
		case BOOTPH_LOGO3:
			if (m_Mj.m_MJImageMg.LoadImageDevide(m_Mj.m_SpriteMg.m_gl, m_read_target)) {
				m_read_target++;
				break;
			}

			if( m_Mj.isTimer() ) break;

			m_Mj.FadeStart(4);
			m_subphase++;
			break;

		case BOOTPH_LOGO4:
			if( m_Mj.isFade() ) break;

			// Swaps to the second logo while faded out, then fades back in.
			setPCLogo();

			m_Mj.FadeStart(3);
			m_subphase++;
			break;

		case BOOTPH_LOGO5:
			if( m_Mj.isFade() ) break;
			// Sound files are loaded by LOGO6 while this timer runs. LOGO7 waits for it.
			m_Mj.startTimer(PCLOGO_TIME);
			m_subphase++;
			break;

		case BOOTPH_LOGO6:
			RegistSound2();
			m_subphase++;
			break;

		case BOOTPH_LOGO7:
			if( m_Mj.isTimer() ) break;
			m_Mj.FadeStart(2);
			m_subphase = BOOTPH_LOGO8;
			break;

		case BOOTPH_LOGO8:
			if( m_Mj.isFade() ) break;

			// Hides both logo sprites and resets the ad wait counter before the ad steps.
			hideCorpSpr();
			m_nAdInterWaitCount = 0;
			m_subphase = BOOTPH_ADINIT;
			break;

		case BOOTPH_ADINIT:

			// No start-up ad is shown after a network error, when offline, or when ads are
			// switched off.
			if (m_skip_trans) {
				m_subphase = BOOTPH_ADEND;
				break;
			}
			//ネット接続無し
			if (!MDApp.isConnected(m_Mj)) {
				m_subphase = BOOTPH_ADEND;
				break;
			}
			//広告無効(課金済み)ユーザー
			if(m_Mj.billing_isAdOff()==true) {
				m_subphase = BOOTPH_ADEND;
				break;
			}
			// Tries the interstitial kind set by false first. If it is ready, rotation is unlocked
			// and the saved device orientation is applied before showing.
			m_Mj.m_AdInterstitialManager.setAdInterKindBoot(false);	//true:動画のみパターン
			if (m_Mj.m_AdInterstitialManager.isReadyInterstitial() == true) {
				m_Mj.m_AdInterstitialManager.setRotateLock(false);        //回転OK！
				int vmode = m_Mj.m_MJSetting.getDiviceDir();
				m_Mj.setConfig(vmode);
				m_subphase = BOOTPH_ADSHOW;
				break;
			}
			else {
				m_nAdInterWaitCount = 0;
				m_subphase = BOOTPH_ADINIT2;
			}
			break;

		case BOOTPH_ADINIT2:
			m_Mj.m_AdInterstitialManager.setAdInterKindBoot(false);	//true:動画のみパターン
			if (m_Mj.m_AdInterstitialManager.isReadyInterstitial() == true) {
				m_Mj.m_AdInterstitialManager.setRotateLock(false);        //回転OK！
				int vmode = m_Mj.m_MJSetting.getDiviceDir();
				m_Mj.setConfig(vmode);
				m_subphase = BOOTPH_ADSHOW;
				break;
			}
			// Polls while the count runs from 0 to 59, which is 60 calls. On the 61st call the
			// kind set by true is tried once. If that is not ready either, the ad is skipped.
			if(m_nAdInterWaitCount < 60){//WAIT
				m_nAdInterWaitCount++;
			}else {
				m_Mj.m_AdInterstitialManager.setAdInterKindBoot(true);	//true:動画のみパターン
				if (m_Mj.m_AdInterstitialManager.isReadyInterstitial() == true) {
					m_Mj.m_AdInterstitialManager.setRotateLock(false);        //回転OK！
					int vmode = m_Mj.m_MJSetting.getDiviceDir();
					m_Mj.setConfig(vmode);
					m_subphase = BOOTPH_ADSHOW;
					break;
				}else {
					m_subphase = BOOTPH_ADEND;
				}
			}
			break;

		case BOOTPH_AD:
			// Waits while the interstitial is on screen, then unlocks rotation and reapplies the
			// configuration.
			if (m_Mj.m_AdInterstitialManager.isShowInterstitial()) break;
			m_Mj.m_AdInterstitialManager.setRotateLock(false);        //回転OK！
			m_Mj.configChange();
			m_subphase = BOOTPH_ADEND;
			break;

		case BOOTPH_ADSHOW:
			// Applies the configuration and records the time. ADSHOW2 waits 500 ms from it before
			// the ad is shown.
			m_Mj.configChange();
			m_Mj.m_AdInterstitialManager.setRotateLock(false);        //回転OK！
			m_Mj.ShowTime = System.currentTimeMillis();
			m_subphase = BOOTPH_ADSHOW2;
			break;
		case BOOTPH_ADSHOW2:
			//0.5秒待つ
			if((System.currentTimeMillis()-m_Mj.ShowTime)<500){
				break;
			}
			m_subphase = BOOTPH_ADSHOW3;
			break;
		case BOOTPH_ADSHOW3:
			// Shows the interstitial and moves ShowTime ten seconds ahead before waiting in
			// BOOTPH_AD.
			m_Mj.showInterstitial(1);	//ロゴ後
			m_Mj.ShowTime = System.currentTimeMillis()+(10 * 1000);//余裕を持たせて１０秒TimeOutに
			m_subphase = BOOTPH_AD;
			break;

		case BOOTPH_ADEND:
			// When offline, boot ends here with fade mode 1 and the notice board is skipped.
			if (!MDApp.isConnected(m_Mj)){
				onEndPhase();
				m_Mj.FadeStart(1);
				return true;		//オフライン
			}
				m_subphase = BOOTPH_BULLETIN;
			break;

		case BOOTPH_BULLETIN:
			if(!m_skip_trans) {
				// The notice phase's onMain is polled until it returns true. A network error there
				// still leads to BOOTPH_END after the dialog.
				if (m_Mj.m_MainPhase.m_NoticePhase.onMain()) {
					if(m_Mj.m_MainPhase.m_NoticePhase.isNetError()){
						m_skip_trans = true;
						m_subphase_error = m_subphase;
						m_subphase_recover = BOOTPH_END;
						m_subphase = BOOTPH_TRY_ERRORMSG;
						break;
					}
					m_subphase = BOOTPH_END;
				}
			}
			else m_subphase = BOOTPH_END;
			break;
		case BOOTPH_END:
			if(Srjmj.isAppLovinDebugger())
			{
				AppLovinSdk.getInstance(m_Mj).showMediationDebugger();
			}
			// Resets the step to 0, clears sprites and stores the current version code.
			onEndPhase();
			return true;
			case BOOTPH_MEM_ERR_DLG_SHOW:
				// m_bShowDialog is cleared, then set again by CreateLowMemAlertDialog.
				// OnAlertDialogOK clears it, and the app then ends.
				m_bShowDialog = false;
				CreateLowMemAlertDialog();
				m_subphase = BOOTPH_MEM_ERR_DLG_WAIT;
				break;
			case BOOTPH_MEM_ERR_DLG_WAIT:
				if (isShowFinishDialog() == true) break;
				m_Mj.m_MainPhase.m_fFinishing = true;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
				return true;

		case BOOTPH_TRY_ERRORMSG:
			// Shows the communication-error dialog. The wait step resumes at m_subphase_recover
			// once isShowCommonAlertDlg turns false.
			m_Mj.createCommonAlertDlg("\u901a\u4fe1\u30a8\u30e9\u30fc",
					"\u901a\u4fe1\u304c\u5b89\u5b9a\u3057\u3066\u3044\u308b\u5834\u6240\u3067\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
					-1, "OK", "");
			m_subphase = BOOTPH_TRY_ERRORMSG_WAIT;
			break;
		case BOOTPH_TRY_ERRORMSG_WAIT:
			if(m_Mj.isShowCommonAlertDlg()==true)break;
			m_subphase = m_subphase_recover;
			break;

		case BOOTPH_RE_INSTALL:
			// Shows the reinstall message. The app ends after it closes.
			m_Mj.createCommonAlertDlg("\u30ec\u30b9\u30c8\u30a2\u30a8\u30e9\u30fc",
					"\u901a\u4fe1\u304c\u5b89\u5b9a\u3057\u3066\u3044\u308b\u5834\u6240\u3067\n\u30a2\u30d7\u30ea\u3092\u518d\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u3066\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
					-1, "OK", "");
			m_subphase = BOOTPH_RE_INSTALL_WAIT;
			break;

		case BOOTPH_RE_INSTALL_WAIT:
			if(m_Mj.isShowCommonAlertDlg()==true)break;
			m_Mj.m_MainPhase.m_fFinishing = true;
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
			return true;

		}


		// false tells the caller to keep calling.
		return false;
	}

	// スプライト登録
	void RegistImages() {
		// ロゴ
		m_idSpr[SPR_LOGO] = RegistImage(180, 0, 0);
		// ロード
		m_idSpr[SPR_LOAD] = RegistImage(168, 240, -224);
		// 歯車
		m_idSpr[SPR_ICON] = RegistImage(170, 368, -224);
	}

	// サウンド初期化
	private void RegistSound1() {
		// Volumes are stored as 0 to 100 and scaled to 0.0 to 1.0. The default 50 gives 0.5. This
		// runs on the loader's background thread.
		m_Mj.m_MainPhase.m_SoundManager.init();
		m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe((float)m_Mj.m_MJSetting.getInt("se_vol", 50)/100);
		m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo((float)m_Mj.m_MJSetting.getInt("naki_vol",50)/100);
		m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm((float)m_Mj.m_MJSetting.getInt("bgm_vol",50)/100);
		m_Mj.m_MainPhase.m_SoundManager.SetMute(m_Mj.m_MJSetting.getBoolean("mute", false));
	}


	// サウンドファイル読み込み
	private void RegistSound2() {
		// Called once from BOOTPH_LOGO6.
		m_Mj.m_MainPhase.m_SoundManager.LoadFile();
	}


	// ロゴ設定
	private void setMDLogo() {
		// Clears the sprites, then registers the background and logo image 178. setPCLogo does the
		// same with image 179.
		ClearAll();
		// ロゴ背景
		setLogoBG();
		// ロゴ
		m_idCorp[SPR_CORP_LOGO] = RegistImage(178, 0, 0);
	}

	// ロゴ設定
	private void setPCLogo() {
		ClearAll();
		// ロゴ背景
		setLogoBG();
		// ロゴ
		m_idCorp[SPR_CORP_LOGO] = RegistImage(179, 0, 0);
	}

	// ロゴ背景設定
	private void setLogoBG() {
		// Registers the background and scales it. Its id is kept in SPR_CORP_BG so hideCorpSpr can
		// hide it.
		m_idCorp[SPR_CORP_BG] = RegistImage(1, 0, 0, 800, 480, 0);
		SetImageScale(m_idCorp[SPR_CORP_BG], 200, 120);
	}

	/**
	 * Hides both logo sprites without releasing them.
	 */
	private void hideCorpSpr() {
		for (int i = 0; i < 2; i++) {
			SetImageShow(m_idCorp[i], false);
		}
	}
	// 砂時計変更
	public void ChangeBusyIcon() {
		// Advances at most once every 125 ms, however often it is called. Starting from
		// ResetBusyIcon's 170, the frames run 171 to 177, then the eighth change wraps back to
		// 170.
		long time = System.currentTimeMillis();
		if (time - m_time < 125) return;
		m_time = time;
		if (m_iconno == ICON_NUM) {
			m_iconno = 1;
			m_PresentIcon = 170;
		} else {
			m_PresentIcon++;
			m_iconno++;
		}
		m_Mj.m_SpriteMg.ChangeImage(m_idSpr[SPR_ICON], m_PresentIcon);
	}
	// リセット
	void ResetBusyIcon() {
		// Restarts the cycle at image 170, frame 1.
		m_iconno = 1;
		m_PresentIcon = 170;
	}

	/**
	 * Returns the current step so other code can compare it with the public step numbers.
	 */
	int getPhaseId() {
		return m_subphase;
	}

	// スプライト終了処理設定
	private void onEndPhase() {
		// Step 0 makes a later run start again at the maintenance check.
		m_subphase = 0;
		ClearAll();
		m_read_target = 0;
		saveUpDateApp_Boot();
	}

	boolean isUpDateApp_Boot(){
		// True when the stored version code is lower than the installed one. On a fresh install
		// the stored value is 0, so any positive code gives true, until onEndPhase saves the
		// current code.
		int appBootVersion = m_Mj.m_MJSetting.getInt("app_version", 0);
		int appVersionCode = m_Mj.getAppVersionCode();

		return (appBootVersion < appVersionCode);
	}
	void saveUpDateApp_Boot(){
		int appVersionCode = m_Mj.getAppVersionCode();
		m_Mj.m_MJSetting.saveInt("app_version", appVersionCode);
	}

	@Override
	public boolean OnTouchUp(int x, int y, int action) {
		// Consumes every touch during boot.
		return true;
	}


	@Override
	public boolean OnKeyEvent(KeyEvent event) {
		// HOME and MENU presses are consumed. BACK is forwarded to the notice phase and then to
		// the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(event.getKeyCode())
			{
				case KeyEvent.KEYCODE_HOME:
					return true;
				case KeyEvent.KEYCODE_BACK:
					m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
					break;
				case KeyEvent.KEYCODE_MENU:
					return true;
			}
		}
		return super.OnKeyEvent(event);

	}


	private static ContentValues getVersionDataValue() {
		// Request parameters for appinfo.php.
		ContentValues cValue = new ContentValues();
		cValue.put("api", "6");
		return cValue;
	}

	private boolean isVersionApiSuccess(String Result, String Error){

		// Fails on a non-empty error string or a result of "-1". An empty result passes, then
		// fails JSON parsing in setAppInfo, which leaves the default values.
		if(Error.equals("") == false) return false;
		if(Result.equals("-1")) return false;
		return true;
	}

	// リストア確認ダイアログ
	private void RestoreConfDlg()
	{
		// The dialog is built on the UI thread, but m_bShowDialog is set at once on the calling
		// thread. This way the wait step blocks even before the dialog appears.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.m_AlertDlg.createRestoreConfDlg();
			}
		});
		m_bShowDialog = true;
	}

	// 容量不足で起動失敗のダイアログ
	private void CreateLowMemAlertDialog()
	{
		// Same pattern as RestoreConfDlg. The flag is set before the UI thread shows the dialog.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.createCustomAlertDialog("\u8d77\u52d5\u5931\u6557",
						"\u7a7a\u304d\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u308b\u305f\u3081\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093\u3002\n\u4ed6\u306e\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u524a\u9664\u3059\u308b\u306a\u3069\u3057\u3066\u7a7a\u304d\u9818\u57df\u3092\u78ba\u4fdd\u3057\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u8d77\u52d5\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
						-1, "", -1, "OK", "");
			}
		});
		m_bShowDialog = true;
	}

	// アプリ情報（appinfo）の反映　最新バージョンでなければfalse
	private boolean setAppInfo(String Result, String Error) {
		// Returns false only when the response passed isVersionApiSuccess and isLatestVersion
		// rejects the parsed version. A failed response returns true and changes nothing.
		String version = "";
		if (isVersionApiSuccess(Result, Error)) {
			String pdllist = "";
			int loginPoint = 3;
			int installCoin = 20;
			int reviewCoin = 20;
			int adKyokukan = 1;
			int betGame = 1;
			long servDate = 0;
			int beElected1 = 0;
			int beElected2 = 0;
			int beElectedUp1 = 0;
			int beElectedUp2 = 0;
			try {
				// Every array element overwrites the same locals, so the last element wins. A
				// parse error part-way keeps the fields already read and the defaults for the
				// rest.
				JSONArray jsArray = new JSONArray(Result);
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject json = jsArray.getJSONObject(i);
					version = json.getString("versioncode");
					installCoin = json.getInt("install_coin");
					loginPoint = json.getInt("coinpoint_login");
					reviewCoin = json.getInt("review_coin");
					pdllist = json.getString("pdllist");
					adKyokukan = json.getInt("ad_kyokukan");
					betGame = json.getInt("betgame");
					beElected1 = json.getInt("adcolonyBeElected1");
					beElected2 = json.getInt("adcolonyBeElected2");
					beElectedUp1 = json.getInt("AdMovieBeElectedUp1");
					beElectedUp2 = json.getInt("AdMovieBeElectedUp2");
					servDate = json.getLong("serv_date");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Settings are written only when the server value differs from the stored one.
			if (m_Mj.m_MJSetting.getInt("install_bonus", 20) != installCoin) {
				m_Mj.m_MJSetting.saveInt("install_bonus", installCoin);
			}
			if (m_Mj.m_MJSetting.getInt("zucks_lg_getpoints", 3) != loginPoint) {
				m_Mj.m_MJSetting.saveInt("zucks_lg_getpoints", loginPoint);
			}
			if (m_Mj.m_MJSetting.getInt("review_coin", 20) != reviewCoin) {
				m_Mj.m_MJSetting.saveInt("review_coin", reviewCoin);
			}
			// These static flags are cleared when the server sends 0. This method never sets them
			// back to true.
			if (adKyokukan == 0) {
				Srjmj.AD_KYOKUKAN = false;
			}
			if (betGame == 0) {
				Srjmj.BETGAME = false;
			}

			// サーバー時刻と端末時刻の差が５分未満か
			long now = new Date().getTime() / 1000;
			long diff1 = now - servDate;
			long diff2 = servDate - now;
			if (diff1 < 300 && diff1 >= 0) {
				m_Mj.m_bCheckDateTime = true;
			} else if (diff2 < 300 && diff2 > 0) {
				m_Mj.m_bCheckDateTime = true;
			}

			m_Mj.m_AdMovieManage.setAdMovieBeElected(beElected1, beElected2, beElectedUp1, beElectedUp2);
			m_Mj.m_MainPhase.m_CharaAddPhase.updateCharacter(pdllist);
			// If the response had no elements, version is still "" here.
			if (!m_Mj.isLatestVersion(version)) {
				return false;
			}
		}
		return true;
	}

	@Override
	void onDestroy() {
		// Drops the loader and lets it drop its own reference to m_Mj.
		super.onDestroy();
		if(m_BootPhaseLoader !=null) {
			m_BootPhaseLoader.onDestroy();
			m_BootPhaseLoader = null;
		}
	}


	private boolean isShowFinishDialog()
	{ return m_bShowDialog; }



	/**
	 * Set when a dialog is shown and cleared by the dialog callbacks or the privacy-policy flow.
	 * The wait steps poll it.
	 */
	boolean m_bShowDialog = false;

	BootPhaseLoader m_BootPhaseLoader;
	/**
	 * Index of the next image to load in BOOTPH_IMGLOADING and BOOTPH_LOGO3.
	 */
	private int m_read_target;
	int m_subphase = 0;
	/**
	 * Time of the last busy-icon change, used for the 125 ms throttle.
	 */
	private long m_time;
	private int m_PresentIcon;
	/**
	 * Rare image number shared by RAREIMG_API and its two wait steps.
	 */
	int m_target;

	public void OnAlertDialogOK()
	{
		// Dispatches on the current step. Steps that are not listed ignore the OK.
		switch( m_subphase )
		{
			case BOOTPH_SHOW_MAINTEDIALOG:
				m_bShowDialog = false;
				break;
			case BOOTPH_PRIVACYPOLICY_DLG_WAIT:
				m_bShowDialog = false;
				// Agreeing stores consent and jumps directly to INIT_COM.
				m_Mj.m_PrivacyPolicy.setPrivacyPolicyDoui(true);
				m_subphase = BOOTPH_INIT_COM;
				break;
			case BOOTPH_PRIVACYPOLICY_NILL_WAIT:
				m_Mj.m_PrivacyPolicy.setDouiYarinaoshi(false);
				m_bShowDialog = false;
				break;
			case BOOTPH_INCOMPLETE_PURCHASE:
			{
				m_Mj.m_PurchasePhase.OnAlertIncompleteDialogOK();
			}
			break;
			case BOOTPH_SUBSCRIPT_RECEIPTRESEND_WAIT:
				m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
				break;
			case BOOTPH_SUBSCRIPT_RESTORE_DLG_WAIT:
				m_bShowDialog = false;
				break;
			case BOOTPH_MEM_ERR_DLG_WAIT:
				m_bShowDialog = false;
				break;
		}

	}

	void OnAlertDialogChancel()
	{
		// Dispatches on the current step. Only the two privacy-policy dialogs react to cancel.
		switch( m_subphase )
		{
			case BOOTPH_PRIVACYPOLICY_DLG_WAIT:
				m_bShowDialog = false;
				m_Mj.m_PrivacyPolicy.setPrivacyPolicyDoui(false);
				// Declining stores the refusal and moves to the terms dialog.
				m_subphase = BOOTPH_PRIVACYPOLICY_NILL;
				break;
			case BOOTPH_PRIVACYPOLICY_NILL_WAIT:
				m_Mj.m_PrivacyPolicy.setDouiYarinaoshi(true);
				m_bShowDialog = false;
				break;
		}

	}

	/**
	 * Form fields for logincoin2.php. devname joins the model and the SDK level, so model X on SDK
	 * 34 becomes "X(34)".
	 */
	ContentValues getLoginCoinDataValue(Context context, long time, int coin) {

		ContentValues cValue = new ContentValues();

		cValue.put("snuid", m_Mj.getUidBase64Enc());
		cValue.put("secretkey", Zucks.md5("YOUR_LOGINCOIN_SECRET_KEY"));
		cValue.put("logintime", String.valueOf(time));
		cValue.put("point", String.valueOf(coin));
		cValue.put("usedevice", String.valueOf(0));
		cValue.put("devname", Build.MODEL+"("+Build.VERSION.SDK_INT+")");
		cValue.put("version", String.valueOf(m_Mj.getAppVersionCode()));
		cValue.put("userchar", String.valueOf(m_Mj.m_MJSetting.getInt("user_type", 1)));

		return cValue;
	}

	/**
	 * Posts with a 10000 timeout. The wait steps read the outcome from m_CApi.
	 */
	boolean postLoginCoinAPIAsync(long time, int coin) {

		String apistrUrl = CApi.getServerPath() + SVAPI_LOGINCOIN2;

		ContentValues cValue = getLoginCoinDataValue(m_Mj, time, coin);
		return m_Mj.postAPIAsync(apistrUrl, cValue, 10000);
	}


	/**
	 * Must run before terminateAPI, as both wait steps do, because it reads the error string from
	 * m_CApi. showresult true marks a resend of a stored bonus. False marks today's regular
	 * request.
	 */
	void afterLoginCoinAPI(String result, long time, int coin, boolean showresult) {

		boolean save = false;
		boolean savePref = false;	// 通信できなかった分はプリファレンスに保存

		if (m_Mj.m_CApi.getErrorStr().equals("") && result != null && !result.equals("")) {
			String[] val = result.split(",");
			// The status is the first comma-separated field of the response.
			int status = Integer.parseInt(val[0]);
			if (status == RET_LOGCOIN_SUCCESS) {
				// A regular success grants the bonus. A resend success only updates the time,
				// since that bonus was counted when it was stored.
				save = !showresult;
				m_Mj.m_MJSetting.saveLong("zucks_lg_getpoint_lasttime", time);
			} else if (status == RET_LOGCOIN_LIMIT) {	//１日のログインボーナス上限値を超えている
				// 配布日を補正
				long lastTime = Long.parseLong(val[1]);
				m_Mj.m_MJSetting.saveLong("zucks_lg_getpoint_lasttime", lastTime);
			} else if (status == RET_LOGCOIN_ADDERROR && !showresult) {
				savePref = true;
			}
		} else if (!showresult) {
			savePref = true;
		}

		// A failed regular request stores the bonus for a resend, and the alert shows only if
		// storing succeeds. Otherwise save decides. A regular success gives savePreTotal(coin) and
		// the alert. A resend success gives neither.
		if (savePref ? saveLoginCoinPref(time, coin) : save) {
			m_Mj.savePreTotal(coin);
			m_Mj.m_LoginBounusAlert = true;
		}
	}

	/**
	 * Stores the coin as pending kind 2 and marks today as received. If today's bonus is already
	 * taken, it does nothing and returns false.
	 */
	boolean saveLoginCoinPref(long time, int coin) {

		boolean ret = false;

		if(checkOneDayLoginCountOver() != true) {
			m_Mj.saveAddCoinPref(2, coin);
			// 配布日を補正
			m_Mj.m_MJSetting.saveLong("zucks_lg_getpoint_lasttime", time);
			ret = true;
		}

		return ret;
	}

	// 本日分のログインボーナスを既に受け取っているか
	boolean checkOneDayLoginCountOver() {
		// A stored time of 0 means no bonus yet. An earlier year, month or day than today returns
		// false. Otherwise, including when convertDtStr2Int returns null, it returns true.
		long lastTime = m_Mj.m_MJSetting.getLong("zucks_lg_getpoint_lasttime", 0);

		if(lastTime != 0) {

			String date = getDateString(lastTime);
			int ld[] = m_Mj.convertDtStr2Int(date);

			if (ld != null) {
				Calendar nowcal = Calendar.getInstance(); //現在日時
				if( ld[0] < nowcal.get(Calendar.YEAR) ){ return false;	}
				if( ld[1] < (nowcal.get(Calendar.MONTH)+1) ) {	return false;	}
				if( ld[2] < (nowcal.get(Calendar.DATE)) ) {	return false;	}
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds a dash-separated date string with a 1-based month. checkOneDayLoginCountOver reads
	 * its first three values as year, month and day.
	 */
	String getDateString(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + "-"
				+ cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.DATE);
	}

	/**
	 * Overwrites the game record with fixed values for the first three rule keys, between
	 * updateStart and updateEnd, and saves it.
	 */
	void debugRecData()
	{
		m_Mj.m_MJRecord.updateStart();

		String ruleName;
		String key;

		m_Mj.m_MJRecord.setInt("gamepoint",300000);

		for ( int i=0 ; i<3 ; i++){
			m_Mj.getRandom(100);

			ruleName = m_Mj.m_MJRecord.m_ruleKeyName[i];

			key = ruleName +"gemanum";
			m_Mj.m_MJRecord.setInt(key, 3000);

			key = ruleName +"kyokunum";
			m_Mj.m_MJRecord.setInt(key, 30000);

			key = ruleName +"firstnum";
			m_Mj.m_MJRecord.setInt(key, 2000);

			key = ruleName +"secondnum";
			m_Mj.m_MJRecord.setInt(key, 1000);

			key = ruleName +"thirdnum";
			m_Mj.m_MJRecord.setInt(key, 0);

			key = ruleName +"forthnum";
			m_Mj.m_MJRecord.setInt(key, 0);

			key = ruleName +"agarinum";
			m_Mj.m_MJRecord.setInt(key, 10000);

			key = ruleName +"max_agariscore";
			m_Mj.m_MJRecord.setInt(key, 48000);

			key = ruleName +"totalagariscore";
			m_Mj.m_MJRecord.setInt(key, 60000000);

			key = ruleName +"tsumoagarinum";
			m_Mj.m_MJRecord.setInt(key, 3000);

			key = ruleName +"ronagarinum";
			m_Mj.m_MJRecord.setInt(key, 6000);

			key = ruleName +"frikominum";
			m_Mj.m_MJRecord.setInt(key, 2000);

			key = ruleName +"ryukyokunum";
			m_Mj.m_MJRecord.setInt(key, 6000);

			key = ruleName +"tenpainum";
			m_Mj.m_MJRecord.setInt(key, 4000);

			key = ruleName +"furonum";
			m_Mj.m_MJRecord.setInt(key, 9000);

			key = ruleName +"reachnum";
			m_Mj.m_MJRecord.setInt(key, 6000);

			key = ruleName +"totalreachjyun";
			m_Mj.m_MJRecord.setInt(key, 60000);
		}

		m_Mj.m_MJRecord.save();

		m_Mj.m_MJRecord.updateEnd();

	}
	// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		//
		//　ガチャ基本情報（レア定義）の取得
		//
		// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
		static final String GETGACHABASEINFO_API = "gacha/getbaseinfo.php";

		/**
		 * Resets the parse-thread flags before posting, so the next isFinishGetGachaBaseInfoApi
		 * starts a new parse.
		 */
		boolean postGetGachaBaseInfoApi() {

			String strurl = CApi.getServerPath() + GETGACHABASEINFO_API;

			ContentValues cValue = makeParamGetGachaBaseInfoApi();

			//スレッド初期化
			m_fThreadExec = false;
			m_fThreadExeced = false;
			m_fThreadError = false;

			return m_Mj.postAPIAsync(strurl, cValue, 10000);
		}
		ContentValues makeParamGetGachaBaseInfoApi() {

			ContentValues cValue = new ContentValues();

			// bind IDs
			cValue.put("snuid", m_Mj.getUidBase64Enc());

			cValue.put("usedevice", String.valueOf(0));

			return cValue;
		}

		/**
		 * Shared between the polling code and the parse thread. Exec means a parse has started,
		 * Execed means it has ended, and Error records its outcome.
		 */
		volatile boolean m_fThreadExec = false;
		volatile boolean m_fThreadExeced = false;
		volatile boolean m_fThreadError = false;
		/**
		 * On the first poll after completion, a thread is started to parse the response and 0 is
		 * returned. Later polls return 0 until the thread ends, then -1 on error or 1.
		 */
		int isFinishGetGachaBaseInfoApi() {

			if(!m_Mj.m_CApi.isFinished())return 0;
			// api 失敗？
			if(m_Mj.m_CApi.isError()) {
				// On an error response, the request is released here instead of in the thread.
				m_Mj.m_CApi.terminate();
				return -1;
			}
			// 処理結果を解析

			if(!m_fThreadExec) {
				m_fThreadExec = true;
				m_fThreadExeced = false;
				m_fThreadError = false;
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							String result = m_Mj.m_CApi.getResultStr();
							JSONObject json = new JSONObject(result);

							m_Mj.m_CApi.terminate();
							m_fThreadError = false;
							// An empty JSON object counts as success without updating the rare
							// definitions.
							if ( json.length() > 0 ) {

								String status = json.getString("status");
								if ( status != null ) {
									// Only status 0 updates the definitions. Other status values
									// end without setting the error flag.
									if(Integer.parseInt(status)==0) {
										Srjmj.ASSERT(json.getString("ver").equals("g.b.1000"));
										JSONArray jsArray = json.getJSONArray("raredef");
										String json_str = json.getString("raredef");
										GachaRareDef.updateRareDef(m_Mj, jsArray, json_str);
									}
								}
								else m_fThreadError = true;
							}

						} catch (JSONException e) {
							m_fThreadError = true;
						} catch (Exception e) {
							m_fThreadError = true;
						}
						finally{
							// Set in finally so the poller is released after success and after
							// exceptions alike.
							m_fThreadExeced = true;
						}
					}
				});
				t.start();
				return 0;
			}
			else if(!m_fThreadExeced){
				return 0;
			}
			else{
				if(m_fThreadError) return -1;
			}
			return 1;
		}

		/**
		 * Runs the slow boot loading on a single worker thread. isRunning and isError report its
		 * state to BOOTPH_LOADING.
		 */
		class BootPhaseLoader {
			public static final int BPL_SUCCESS = 0;
			public static final int BPL_ERROR = -1;
			Srjmj m_Mj;
			boolean m_running;
			boolean m_error;
			boolean m_canceled;

			BootPhaseLoader(Srjmj Mj){
				m_Mj	= Mj;
			}

			/**
			 * Clears the flags and submits one task. shutdown lets the submitted task finish and
			 * rejects any new ones.
			 */
			public void execute() {
				m_running = true;
				m_error = false;
				m_canceled = false;
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				executorService.submit(new AsyncRunnable());
				executorService.shutdown();

			}

			private class AsyncRunnable implements Runnable {
				private int m_result;

				@Override
				public void run() {
					onPreExecute();
					m_result = doInBackground();
					// The outcome is handed to the main looper, where onPostExecute or onCancelled
					// clears m_running.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (!m_canceled) {
								onPostExecute(m_result);
							} else {
								onCancelled();
							}
						}

					});

				}
			}

			void onPreExecute() {}

			void onPostExecute(int result) {
				m_running = false;
			}

			/**
			 * Applies sound settings, loads default computer, default user and new computer
			 * players by index from 0 until a loader returns false, sets the current user player,
			 * then copies four title movies.
			 */
			int doInBackground() {
				int i=0;

				RegistSound1();

				// 読み込みに失敗した番号は再度読み込む
				i = 0;
				// The loop ends only when LoadDefComPlayer returns false. The index advances only
				// after a call without an exception.
				while(true){
					try {
						if(!m_Mj.m_ComPDoc.LoadDefComPlayer( m_Mj, i ))break;
						i++;
					} catch (IOException e) {
					}
				}

				i = 0;
				while(true){
					try {
						if(!m_Mj.m_ComPDoc.LoadDefUserPlayer( m_Mj, i ))break;
						i++;
					} catch (IOException e) {
					}
				}

				i = 0;
				while(true){
					try {
						if(!m_Mj.m_ComPDoc.LoadNewComPlayer2( m_Mj, i ))break;
						i++;
					} catch (IOException e) {
					}
				}

				// The stored user type becomes the current user player.
				i = m_Mj.m_MJSetting.getUserType();
				m_Mj.setUserPCur ( i );

				// The copies run in order, and the first failure stops the rest.
				if (!m_Mj.m_MainPhase.m_MoviePhase.copyTitleMovie(m_Mj.m_MainPhase.m_MoviePhase.m_MovieFilename_L)) {
					m_error = true;
					// Sets m_canceled, so the posted runnable calls onCancelled. m_error stays
					// true and BOOTPH_LOADING shows the low-memory dialog.
					cancel(true);
					return BPL_ERROR;
				}
				if (!m_Mj.m_MainPhase.m_MoviePhase.copyTitleMovie(m_Mj.m_MainPhase.m_MoviePhase.m_MovieFilename_P)) {
					m_error = true;
					cancel(true);
					return BPL_ERROR;
				}
				if (!m_Mj.m_MainPhase.m_MoviePhase.copyTitleMovie(m_Mj.m_MainPhase.m_MoviePhase.m_MovieFilename_Gacha_L)) {
					m_error = true;
					cancel(true);
					return BPL_ERROR;
				}
				if (!m_Mj.m_MainPhase.m_MoviePhase.copyTitleMovie(m_Mj.m_MainPhase.m_MoviePhase.m_MovieFilename_Gacha_P)) {
					m_error = true;
					cancel(true);
					return BPL_ERROR;
				}

				return BPL_SUCCESS;
			}

			void onCancelled() {
				m_running = false;
			}

			/**
			 * The argument is stored as the cancel flag, so cancel(true) marks the task as
			 * cancelled.
			 */
			void cancel(Boolean mayInterruptIfRunning) {
				m_canceled = mayInterruptIfRunning;
			}

			public final boolean isCancelled() {
				return m_canceled;
			}

			public final boolean isRunning() {
				return m_running;
			}

			public final boolean isError() {
				return m_error;
			}

			/**
			 * Drops the reference to m_Mj when BootPhase is destroyed.
			 */
			void onDestroy(){
				m_Mj = null;
			}
		}

}

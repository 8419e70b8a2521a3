package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.co.garmevik.billing.BillingDataSource;

/**
 * メインアクティビティ
 * 起動、フレームループ、入力、画面表示を受け持ち、各フェーズから m_Mj / g_Mj で参照される。
 */
public class Srjmj extends MDApp {

	//---- A. Activity core: frame loop, GL callbacks, boot hooks, shared lock ----
	public static Srjmj g_Mj;
	public final Object lock = new Object();
	public boolean isMyProcess() { return false; }
	public void draw(GL10 a0) { }
	public void onSurfaceChanged() { }
	public void finishApp() { }
	public boolean AfterOnCreate() { return false; }
	public boolean isFinishAfterOnCreate() { return false; }
	public boolean procDeviceAngleChange() { return false; }


	private GLSurfaceView m_GLView;
	private COpenGlRenderer m_Renderer;
	private BillingDataSource m_Billing;

	@Override
	public void onCreate(Bundle ic)
	{
		super.onCreate(ic);
		g_Mj = this;

		// 端末情報（AdManager 等のコンストラクタが isTablet() を読む）
		initMetrics();

		// 設定
		m_MJSetting = new MJSetting(this);
		m_MJSetting.load();
		m_MJRule = new MJRule();
		m_MJRule.load(this);
		m_MJRecord = new MJRecord(this);
		m_Encryption = new Encryption(this);

		// 描画管理
		m_SpriteMg = new MDSpriteManager();
		m_SpriteMg.Init(this);
		m_MJImageMg = new MJImageManager();
		m_MJImageMg.Init(this);

		// 通信・データ
		m_CApi = new AsyncURLConnection2(this);
		m_CApiObj = new CApi();
		m_ComPDoc = new CComPlayerDoc();
		m_ComPListCur = new ArrayList<ComPlayer>();
		m_MJDoc = new MJDoc();
		m_MJDocEvent = new MJDocEvent();
		m_MJDocResult = new MJDocResult();
		m_MJDocEventResult = new MJDocEventResult();
		m_MJDocJisseki = new MJDocJisseki(this);
		m_MJDocJissekiGame = new MJDocJisseki(this);
		m_GachaRareDef = new ArrayList<GachaRareDef>();
		m_GachaCharaParam = new ArrayList<GachaCharaParam>();
		m_EventGame = new EventGame(this);
		m_Zucks = new Zucks(this);
		m_Zucks.init();
		m_MyAnalytics = new MyAnalytics(this);
		m_PrivacyPolicy = new PrivacyPolicy(this);
		m_AlertDlg = new CAlertDlg(this);
		m_OptionMenu = new COptionMenu(this);
		m_PurchasePhase = new PurchasePhase(this);
		m_ReviewDialog = new ReviewDialog(this);
		m_BetGameDialog = new BetGameDialog(this);
		m_ItemSelectDialog = new ItemSelectDialog(this);
		m_IdfaTask = new IdfaTask2(this);
		m_AppModeCheck = new AppModeCheck(this);
		m_Account = new Account(this);
		m_Kishuhenkou = new Kishuhenkou(this);
		m_twitterSend = new TwitterSend(this);

		// 課金（PID_INIT2 で初期化完了を待つ）
		m_Billing = BillingDataSource.getInstance(this, PRODUCTID_LIST, SUBSCRIPTION_LIST, PRODUCTID_LIST);

		// 画面
		createViews();

		// 広告
		m_AdAppLovinBanner = new AdAppLovinBanner(this);
		m_AdAppLovinInter = new AdAppLovinInter(this);
		m_AdAppLovinInterVideo = new AdAppLovinInterVideo(this);
		m_AdAppLovinReward = new AdAppLovinReward(this);
		m_AdApplovinMREC = new AdApplovinMREC(this);
		m_AdImobileNativeFull = new AdimobileWebNativeInterFull(this);
		m_AdManager = new AdManager(this);
		m_AdNativeIcon = new AdImobileIconNative(this);
		m_AdInterstitialManager = new AdInterstitialManager(this, m_AdImobileNativeFull, m_AdAppLovinInter, m_AdApplovinMREC);
		m_AdAssignment = new AdAssignment(this, m_AdAppLovinReward, m_AdAppLovinInterVideo);
		m_AdAssignment.setInterClass(m_AdImobileNativeFull, m_AdAppLovinInter, m_AdApplovinMREC);
		m_AdMovieManage = new AdMovieManage(this, m_AdAppLovinReward, m_AdAppLovinInterVideo);

		// フェーズ（コンストラクタが m_Mj.m_MainPhase を読むので先に代入する）
		m_MainPhase = new MDMainPhase();
		m_MainPhase.Begin(this);
	}

	void initMetrics() { }

	void createViews()
	{
		FrameLayout root = new FrameLayout(this);
		m_GLView = new GLSurfaceView(this);
		m_Renderer = new COpenGlRenderer(COpenGlRenderer.FPS, false, this);
		m_GLView.setRenderer(m_Renderer);
		root.addView(m_GLView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_StandardLayout = new LinearLayout[1];
		m_StandardLayout[0] = new LinearLayout(this);
		m_StdView = m_StandardLayout[0];
		root.addView(m_StdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		m_OpenGLViewFlag = true;
	}

	/** 起動コマンド等が GL スレッドの代わりに描画を呼ぶためのレンダラー */
	public COpenGlRenderer getRenderer() { return m_Renderer; }

	//---- B. View switching (GL view / standard views) and z-order ----
	public LinearLayout[] m_StandardLayout;
	public void switchView() { }
	public void switchGLView() { }
	public void removeStandardView() { }
	public boolean isEnable_setGLZOrderOnTop() { return false; }
	public void setGLZOrderOnTop(boolean a0) { }
	public void switchStdView() { }
	public View m_StdView;
	public boolean m_OpenGLViewFlag;
	public void addContentViewAndGLViewBringToFront(View a0, ViewGroup.LayoutParams a1) { }
	public void removeGLContentView(View a0) { }

	//---- C. Orientation, rotation lock, system bars ----
	public void configChange() { }
	public void configChangeNow(boolean a0) { }
	public void stopDeviceRotate(boolean a0) { }
	public void requestedOrientation(int a0) { }
	public void setScreenPortrait() { }
	public void setScreenLandscape() { }
	public void setNavigationBarHide_OnUiThread() { }
	public void setNavigationBarShow_OnUiThread() { }

	//---- D. Screen fade ----
	public void FadeStart(int a0) { }
	public boolean isFade() { return false; }
	public void FadeStop() { }
	public boolean isFadeDraw() { return false; }
	public int m_FadeColor;
	public float m_fadealpha;

	//---- E. Timers and clock ----
	public void startTimer(int a0) { }
	public boolean isTimer() { return false; }
	public void stopTimer() { }
	public long currentTimeMillis() { return 0; }
	public long ShowTime;
	public void startBlinkTimer(int a0) { }
	public void stopBlinkTimer() { }
	public boolean isBlinkTimer() { return false; }
	public long ShowTime2;
	public void setupSvTime(String a0) { }
	public void resetSvTime() { }
	public int[] convertDtStr2Int(String a0) { return null; }

	//---- F. Alert dialogs, toasts, standard messages ----
	public CAlertDlg m_AlertDlg;

	// 共通ダイアログの状態（表示中フラグと押されたボタン 1/2）。GL スレッドがポーリングする
	private boolean m_bShowCommonAlertDlg = false;
	private int m_nClickBtnCommonAlertDlg = 0;
	// ネットワークエラーダイアログ表示中（GameRuleSelectPhase が OK で下ろす）
	private boolean m_bShowNetWorkErrAlart = false;

	/**
	 * CAlertDlg を使わない単独のダイアログ。OK/Cancel は各フェーズへ渡さず、
	 * isShowCommonAlertDlg() と getClickBtnCommonAlertDlg() で結果を返す。
	 * button2 が空文字列ならボタンは button1 だけ。
	 */
	public void createCommonAlertDlg(final String title, final String msg, final int iconid, final String button1, final String button2)
	{
		// 呼び出し側は次のフレームから待つので、フラグはここで立てる
		m_bShowCommonAlertDlg = true;
		m_nClickBtnCommonAlertDlg = 0;
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(Srjmj.this, R.style.SrjmjAlertDialogStyle);
				alert.setTitle(title);
				alert.setMessage(msg);
				if(iconid >= 0){
					alert.setIcon(iconid);
				}
				// 左から button1, button2 の順に並ぶように、2つの時は button1 を negative 側に置く
				DialogInterface.OnClickListener btn1 = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onClickCommonAlertDlg(1);
					}
				};
				if(button2.equals("")){
					alert.setPositiveButton(button1, btn1);
				}else{
					alert.setNegativeButton(button1, btn1);
					alert.setPositiveButton(button2, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onClickCommonAlertDlg(2);
						}
					});
				}
				//戻るキー・枠外タッチでは消えないようにする
				alert.setCancelable(false);
				alert.show();
			}
		});
	}
	private void onClickCommonAlertDlg(int btn)
	{
		synchronized (lock) {
			m_nClickBtnCommonAlertDlg = btn;
			m_bShowCommonAlertDlg = false;
		}
	}
	public boolean isShowCommonAlertDlg() { return m_bShowCommonAlertDlg; }
	public int getClickBtnCommonAlertDlg() { return m_nClickBtnCommonAlertDlg; }

	// 以下の create* は UI スレッドから呼ぶ。ボタンは onAlertDialogOK / onAlertDialogCancel に届く
	public AlertDialog.Builder createAlertDialog(String title, String message, int iconid, String button)
	{
		return m_AlertDlg.createAlertDlg(title, message, iconid, button);
	}
	public void createCustomAlertDialog(String title, String text1, int color1, String text2, int color2, String button1, String button2)
	{
		// 幅 0 は短い方の辺の 0.9 倍
		m_AlertDlg.createCustom2msgAlertDlg(title, text1, color1, text2, color2, button1, button2, 0.0f);
	}
	public void createCustomAlertDialogW(String title, String text1, int color1, String text2, int color2, String button1, String button2, float widthRatio)
	{
		m_AlertDlg.createCustom2msgAlertDlg(title, text1, color1, text2, color2, button1, button2, widthRatio);
	}
	public void createCustom3msgAlertDialog(String title, String text1, int color1, String text2, int color2, String text3, int color3, String button1, String button2)
	{
		m_AlertDlg.createCustom3msgAlertDlg(title, text1, color1, text2, color2, text3, color3, button1, button2, 0.0f);
	}
	public void createCustom4msgAlertDialog(String title, String text1, int color1, String text2, int color2, String text3, int color3, String text4, int color4, String button1, String button2)
	{
		m_AlertDlg.createCustom4msgAlertDlg(title, text1, color1, text2, color2, text3, color3, text4, color4, button1, button2, 0.0f);
	}

	// ダイアログのボタンの結果を今のフェーズへ渡す
	public void onAlertDialogOK() { m_MainPhase.OnAlertDialogOK(); }
	public void onAlertDialogCancel() { m_MainPhase.OnAlertDialogCancel(); }

	// 以下は GL スレッドから呼ばれるので UI スレッドで表示する
	public void createPrivacyPolicyDlg()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				m_PrivacyPolicy.createPrivacyPolicyDlg();
			}
		});
	}
	public void showMainteModeDlg()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog("メンテナンス中", "現在メンテナンス中です。", -1,
						"しばらく時間をおいてから起動してください。", -1, "OK", "");
			}
		});
	}
	public void showNetWorkErrAlart()
	{
		m_bShowNetWorkErrAlart = true;
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog("通信エラー", "通信に失敗しました", -1,
						"通信が安定している場所で再度実行してください。", -1, "OK", "");
			}
		});
	}
	public boolean isShowNetWorkErrAlart() { return m_bShowNetWorkErrAlart; }
	public void setShowNetWorkErrAlart(boolean f) { m_bShowNetWorkErrAlart = f; }
	// 待つフェーズのない知らせは共通ダイアログで出す
	public void showConnectErrAlartDlg()
	{
		createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
	}
	public void showNotConnectAlart()
	{
		createCommonAlertDlg("通信エラー", "ネットワークに接続されていません。\n通信状態をご確認ください。", -1, "OK", "");
	}
	public void showStorageLowMsgBoxOnMainMenu()
	{
		// CheckStorageUsableSpcae が立てた要求を一度だけ出す
		if(m_bStorageLowMsgReq){
			m_bStorageLowMsgReq = false;
			createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
		}
	}
	boolean m_bStorageLowMsgReq = false;
	// Begin が途中で失敗したときは続けられないので知らせて終わる
	public void showLowMemoryErrorMsg()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Srjmj.this, "メモリが不足しているため起動できませんでした。", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
	public void showReviewPage()
	{
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			showToastLong("ストアを開けませんでした");
		}
	}

	public void showToastLong(String msg) { showToast(msg, Toast.LENGTH_LONG, false); }
	public void showToastShort(String msg) { showToast(msg, Toast.LENGTH_SHORT, false); }
	public void showToastShortCenter(String msg) { showToast(msg, Toast.LENGTH_SHORT, true); }
	// デバッグ版だけ出すトースト
	public void showDebToastLong(String msg) { if(isDebug()) showToastLong(msg); }
	public void showDebToastShort(String msg) { if(isDebug()) showToastShort(msg); }
	private void showToast(final String msg, final int duration, final boolean center)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(Srjmj.this, msg, duration);
				if(center){
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		});
	}

	//---- G. Server/API calls, connectivity, ranking, account ----
	public Account m_Account;
	public Kishuhenkou m_Kishuhenkou;
	public AsyncURLConnection2 m_CApi;
	public void terminateAPI() { }
	public boolean postAPIAsync(String a0, ContentValues a1, int a2) { return false; }
	public String getUidBase64Enc() { return null; }
	public CApi m_CApiObj;
	public AppModeCheck m_AppModeCheck;
	public int isConnectingNow() { return 0; }
	public boolean isConnectProcess(int a0) { return false; }
	public boolean isConnectErr(int a0) { return false; }
	public boolean postAPIDLAsync(String a0, ContentValues a1, int a2) { return false; }
	public String getUid() { return null; }
	public int GetRankiongNo() { return 0; }
	public boolean PostGetSyougouRankAPI() { return false; }
	public boolean isFinishGetSyougouRankAPI(int[] a0, int[] a1) { return false; }
	public boolean isNetErrorSyougouRankAPI() { return false; }
	public void InitRankInfo(int a0) { }
	public void ResetRankCheckTimer() { }
	public void postConnectingAsync() { }
	public int isEndConnectingAsync() { return 0; }
	public boolean isConnectedNow() { return false; }
	public boolean isTimeToCheckRank() { return false; }
	public void postAccountDelApi() { }
	public void clearDataForAccountDel() { }

	//---- H. Billing and purchase state ----
	public PurchasePhase m_PurchasePhase;
	public boolean billing_isPurchasePhaseActive() { return false; }
	public boolean billing_isAdOff() { return false; }
	public boolean billing_isPurchaseProcessing() { return false; }
	public boolean billing_isSeigenkaijyo() { return false; }
	public boolean billing_startBuyCoinPostProccess() { return false; }
	public boolean billing_isSubscription() { return false; }
	public boolean billing_checkPrefReceivedPurchasedCoinReceipt() { return false; }
	public boolean isPremiumNoAds() { return false; }
	public boolean isPremiumPass() { return false; }
	public boolean isNoAdsActive() { return false; }
	public long getNoAdsRestSecond() { return 0; }
	public void billing_queryInventoryAsync() { }
	public void billing_setSubsCheckTime() { }
	public boolean billing_isTimeoutQueryInventoryAsync(long a0) { return false; }
	public boolean billing_isFinishQueryInventoryAsync() { return false; }
	public void billing_retrievePurchasedItem() { }
	public boolean billing_retrievePurchasedItem2() { return false; }
	public boolean billing_postExpirySubServCheck() { return false; }
	public void billing_postExpirySubServCheck(String a0) { }
	public boolean billing_isEndExpirySubServCheck() { return false; }
	public void billing_resetDeveloperPayloadUid() { }
	public void billing_resetPurchaseTokenUid() { }
	public boolean billing_startBuySubscriptionPostProccess() { return false; }
	public void billing_BuyCoin(String a0) { }
	public void billing_BuySubscription() { }
	public boolean billing_isFinishBuyCoin() { return false; }
	public boolean billing_isFinishBuySubscription() { return false; }
	public void billing_setPurchasePhaseActive(boolean a0) { }
	public boolean billing_isSubsEnable() { return false; }
	public boolean billing_isPremiumpass() { return false; }
	public boolean isNetErrorExpirySubServCheck() { return false; }
	public String billing_getDeveloperPayloadUid() { return null; }
	public String billing_getPurchaseTokenUid() { return null; }
	public void biiling_setShowPurchasePhaseCoinMsg(boolean a0) { }
	public boolean billing_isFinishedInitialize() { return false; }
	public void billing_retrieveAndSavePrefPurchasedCoin() { }
	public void billing_setPurchaseProcessing(boolean a0) { }
	public int billing_getPurchase_Coin() { return 0; }
	public void billing_resetPurchase_Coin() { }
	public boolean billing_isExistReceipt() { return false; }
	public String billing_getReceipt() { return null; }
	public String billing_getSignature() { return null; }
	public void billing_resetPurchaseData() { }
	public boolean billing_isSetPurchaseData() { return false; }
	public void billing_setupPurchasePhaseParam() { }
	public boolean billing_isExistIncompletePurchase() { return false; }
	public void billing_CompletePurchase() { }
	public boolean billing_isFinishCompletePurchase() { return false; }
	public boolean billing_isSubscriptionAutoRenewEnabled() { return false; }
	public boolean billing_isSubsPastOrNow() { return false; }
	public boolean billing_isTimeToCheckExpirySubServ() { return false; }
	public boolean billing_exeSubsCheckTime() { return false; }
	public boolean billing_postSubsCheckPast() { return false; }
	public boolean billing_isEndSubsCheckPast() { return false; }
	public boolean isNetErrorSubsCheckPast() { return false; }
	public void billing_resetSubsPurchase() { }
	public boolean billing_isDeveloperPayloadUid() { return false; }
	public boolean billing_isPurchaseTokenUid() { return false; }
	public void billing_setEnableUidRestore(boolean a0) { }
	public boolean billing_isUidRestored() { return false; }
	public ProductDetails getProductDetails(String a0) { return null; }
	public static String[] PRODUCTID_LIST = { "srj_c0004", "srj_c0005", "srj_c0006", "srj_c0007", "srj_c0011", "srj_c0033", "srj_f0001" };
	static final String[] SUBSCRIPTION_LIST = { "srj_m0480" };

	//---- I. Ads and IDFA ----
	public AdMovieManage m_AdMovieManage;
	public AdManager m_AdManager;
	public AdInterstitialManager m_AdInterstitialManager;
	public AdImobileIconNative m_AdNativeIcon;
	public AdAssignment m_AdAssignment;
	public AdAppLovinBanner m_AdAppLovinBanner;
	public AdAppLovinReward m_AdAppLovinReward;
	public AdAppLovinInterVideo m_AdAppLovinInterVideo;
	public AdAppLovinInter m_AdAppLovinInter;
	public AdApplovinMREC m_AdApplovinMREC;
	public AdimobileWebNativeInterFull m_AdImobileNativeFull;
	public IdfaTask2 m_IdfaTask;
	// i-mobile SDK の呼び出しを直列にするロック
	public static Object m_lockImobileSdkAd = new Object();

	// 結果画面の動画広告: false = 動画視聴の提案, true = 提案せずインタースティシャル
	public static final boolean AD_CM_TYPESKIP = false;
	// インタースティシャルは 24 時間に 1 回まで
	public static final boolean ENABLE_24H_INTERVAL_INTERSTITIAL = true;
	// 局間広告。サーバーの設定が 0 なら BootPhase が落とす
	public static boolean AD_KYOKUKAN = true;

	private int m_nAdBannerGameTopY = 0;
	private boolean m_bInterstitialBackGroundNonSave = false;

	/**
	 * 0: 通常（局間・結果・BigBanner）, 1: 起動時（インターバルなし）, 2: 24時間インターバル付き。
	 * 2 だけ、表示したかどうかを返す。
	 */
	public boolean showInterstitial(int kind)
	{
		switch(kind){
		case 0:
			m_AdInterstitialManager.showInterstitial();
			break;
		case 1:
			m_AdInterstitialManager.showInterstitialIntervalBoot();
			break;
		case 2:
			return m_AdInterstitialManager.showInterstitialInterval();
		}
		return true;
	}

	// 対局画面上部のバナー（課金で広告を外すと PID_INIT5 で setActAd(false) になる）
	public boolean isAdBannerGameTop() { return m_AdManager.isActAd(); }
	public int getAdBannerGameTopY() { return m_nAdBannerGameTopY; }
	// バナーの高さ(px)をゲーム座標(縦画面の幅 480)に直す
	public void setAdBannerGameTopY()
	{
		int w = Math.min(getGameViewWidth(), getGameViewHeight());
		if(w > 0){
			m_nAdBannerGameTopY = (int)(m_AdAppLovinBanner.getAdHeight() * 480 / w);
		}
	}

	// AppLovin の動画広告を使う（出せるかどうかは isReadyReward 等が見る）
	public boolean isAdAppLovinMovie() { return true; }
	public boolean isAdKyokukan() { return AD_KYOKUKAN && !billing_isAdOff(); }
	// 局間広告で裏に回ったときは対局を保存しない
	public void setInterstitialBackGroundNonSave(boolean f) { m_bInterstitialBackGroundNonSave = f; }
	public boolean isInterstitialBackGroundNonSave() { return m_bInterstitialBackGroundNonSave; }
	// メディエーションデバッガは使わない
	public static boolean isAppLovinDebugger() { return false; }

	// 広告 ID（IDFA 相当）
	public void AsyncIDFA() { m_IdfaTask.execute(); }
	public boolean isIDFA() { return m_IdfaTask.isIdfa(); }
	public String getIDFA() { return m_IdfaTask.getIdfa(); }

	//---- J. Files, storage, screenshots ----
	public static String makeFullPath(String a0, String a1) { return null; }
	public void initScreenShotCompletion() { }
	public static boolean isFileExist(String a0, String a1) { return false; }
	public static String getFileTimestamp(String a0) { return null; }
	public String getLocalGachaFilePath() { return null; }
	public String getLocalGachaImgFilePath() { return null; }
	public boolean checkExistSaveData() { return false; }
	public File m_ScreenShotFile;
	public boolean isScreenShotCompletion() { return false; }
	public void setScreenShotCreate(boolean a0) { }
	public String getStorageDir() { return null; }
	public void CheckStorageUsableSpcae() { }

	//---- K. Device metrics, layout offsets, touch state ----
	public boolean isLandscape() { return false; }
	public int getBackBtnOffsetY(boolean a0) { return 0; }
	public int getGameViewWidth() { return 0; }
	public int getGameViewHeight() { return 0; }
	public boolean isTouchBackBtnLB(int a0, int a1) { return false; }
	public int getSurfaceWidth() { return 0; }
	public int getSurfaceHeight() { return 0; }
	public int m_GameViewWidth;
	public boolean isTablet() { return false; }
	public float m_DownX;
	public int getScreenWidth() { return 0; }
	public int getScreenHeight() { return 0; }
	public int getViewWidth() { return 0; }
	public int getViewHeight() { return 0; }
	public static int MARGIN_X;
	public boolean isTabletMediumSize() { return false; }
	public int getAndroidVer() { return 0; }
	public int m_GameViewHeight;
	public float m_DownY;
	public double getInch() { return 0.0; }
	public float getDisplayDensity() { return 0.0f; }
	public static int MARGIN_Y;
	public int m_SurfaceWidth;
	public int m_SurfaceHeight;
	public float getDisplayMetricsDensity() { return 0.0f; }
	public float getSurfaceMetrics() { return 0.0f; }
	public float getAppViewHeight() { return 0.0f; }
	public float getOffsetY() { return 0.0f; }
	public boolean isAndroidApiLevel23over() { return false; }
	public float m_velocityY;
	public float getAppViewWidth() { return 0.0f; }
	public int getBackBtnLBOffsetY(boolean a0) { return 0; }
	public String getCountry() { return null; }
	public String getLanguage() { return null; }
	public String getTimeZone() { return null; }
	public float m_velocityX;

	//---- L. Coins, bonuses, free-play events, event game ----
	public TwitterSend m_twitterSend;
	public EventGame m_EventGame;
	public Zucks m_Zucks;
	public boolean postAddCoinAPIAsync(Srjmj a0, int a1, int a2, long a3, int a4) { return false; }
	public boolean isFreePlayEvent() { return false; }
	public boolean isFreePlayTonnan() { return false; }
	public boolean isFreePlayTonpu() { return false; }
	public void initFreePlayEv() { }
	public boolean isFreePlay1kyoku() { return false; }
	public boolean isWinnerBounusEvent() { return false; }
	public int getCoinPoints(int a0) { return 0; }
	public void afterAddCoinAPI(String a0, int a1, int a2, boolean a3) { }
	public boolean m_LoginBounusAlert;
	public boolean postPlayEvInfo() { return false; }
	public boolean isBetGame() { return false; }
	public void startCoinAPIFromPref() { }
	public int getFreePlayType() { return 0; }
	public boolean isPlayEvInfoEnd() { return false; }
	public boolean saveAddCoinPref(int a0, int a1) { return false; }
	public void savePreTotal(int a0) { }
	public boolean sendCoinAPIFromPref() { return false; }
	public boolean isNetErrorCoinAPIFromPref() { return false; }
	public boolean m_firstCoinAlert;
	public void initFreePlayType() { }
	public boolean m_bCheckDateTime;
	// kind は加算の種類（1: 初回起動）
	public void showAddCoinAlart(final int kind, final int add)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog(kind == 1 ? "初回起動ボーナス" : "Coinゲット!!", add + "Coin増えました!!", -1, "", -1, "OK", "");
			}
		});
	}
	public void createLoginBonusDialog()
	{
		final int add = m_MainPhase.m_BootPhase.m_login_point;
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog("ログインボーナス", add + "Coin増えました!!", -1, "", -1, "OK", "");
			}
		});
	}
	public boolean postLunchTimeBounus() { return false; }
	public boolean isEndLunchtimeBounus() { return false; }
	public boolean isNetErrorEndLunchtimeBounus() { return false; }
	public boolean m_bLunchTimeBounus;
	public void showLunchtimeBounusDlg() { }
	public void saveFreePlayType() { }
	public int getSaveFreePlayType() { return 0; }
	public void setFreePlayEvent(int a0) { }
	public String m_sFreePlayEndDate;
	public String m_sWinnerBounusEndDate;
	public boolean isFreePlayNowDlgView() { return false; }
	public void showFreePlayNowDlg() { }
	public boolean isFreePlayFromDlgView() { return false; }
	public void showFreePlayFromDlg() { }
	public boolean isErrorPlayEvInfo() { return false; }
	public void initWinnerBounus() { }
	public int n_WinnerBounusTonan1;
	public int n_WinnerBounusTonan2;
	public int n_WinnerBounusTonan3;
	public int n_WinnerBounusTonpu1;
	public int n_WinnerBounusTonpu2;
	public int n_WinnerBounus1kyoku1;
	public boolean isWinnerBounusNowDlgView() { return false; }
	public void showWinnerBounusNowDlg() { }
	public boolean isWinnerBounusFromDlgView() { return false; }
	public void showWinnerBounusFromDlg() { }
	public static boolean BETGAME;

	//---- M. Image masks and textures ----
	public MJImageManager m_MJImageMg;
	public void RegistImageMask(int[][] a0) { }
	public void RegistImageMask2(int[][] a0, boolean a1) { }
	public void ChangeImageMaskInfo(int[][] a0) { }
	public void ClearIdxImageMask(int[][] a0) { }
	public MDGlTexture getTexture(int a0) { return null; }

	//---- N. Game data, players, documents, settings ----
	public CComPlayerDoc m_ComPDoc;
	public ArrayList<GachaRareDef> m_GachaRareDef;
	public MJDocJisseki m_MJDocJissekiGame;
	public MyAnalytics m_MyAnalytics;
	public PrivacyPolicy m_PrivacyPolicy;
	public MJDocJisseki m_MJDocJisseki;
	public ArrayList<GachaCharaParam> m_GachaCharaParam;
	public ArrayList<ComPlayer> m_ComPListCur;
	public int getPlayerNum() { return 0; }
	public MJDocEvent m_MJDocEvent;
	public MJDocEventResult m_MJDocEventResult;
	public ComPlayer m_UserPCur;
	public void setUserPCur(int a0) { }
	public boolean isKousokuMode2() { return false; }
	public boolean isKousokuMode1() { return false; }
	public boolean isFirstBoot() { return false; }
	public boolean m_bFirstStartUp;
	public String m_sNickName;
	public COptionMenu m_OptionMenu;
	public MJDoc m_MJDoc;
	public MJDocResult m_MJDocResult;
	public void setKousokuMode(int a0) { }
	public String getUserName() { return null; }
	public int getMyPlayerNo() { return 0; }
	public String GetGachaKakuteiRareName(int a0) { return null; }
	public void setupKousokuMode(int a0) { }
	public void SuteModeChange() { }
	public void setFirstBootEnd() { }
	public void registPlayDateNow() { }

	//---- O. Debug helpers and small utilities ----
	public int getRandom(int a0) { return 0; }
	public static int ABS(int a0) { return 0; }
	public void checkDebugWriteUid(String a0) { }
	public static boolean isDebugGalaxyA41BUG_CheckWriteUid() { return false; }
	public boolean isDemo() { return false; }
	public boolean isDebugMenu() { return false; }
	public static int _ABS(int a0) { return 0; }
	public ArrayList<Integer> getHaipaiDebData() { return null; }
	public boolean isPaiSousaMode() { return false; }
	public void setPaiSousaMode(boolean a0) { }
	public void isDebugPoint() { }
	public void stdm() { }
	public void setHaipaiData(ArrayList<Integer> a0) { }
}

/*
 * Runs the game as one activity. onCreate builds settings, records, documents, network, billing
 * and ad helpers in dependency order, then sets up a GLSurfaceView whose renderer calls Update and
 * draw each frame, and finally starts the main phase. The phases call back into this object for
 * fades, timers, dialogs, server requests, billing state, ads, storage checks and device metrics.
 * Touch input arrives on the UI thread, is mapped from pixels to a centered 480x800 (or 800x480)
 * game space and passed to the phase, while orientation changes are only flagged here and applied
 * on the GL thread. Server calls share one AsyncURLConnection2 and follow a post, poll, then
 * terminate pattern.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.garmevik.billing.BillingDataSource;

/**
 * メインアクティビティ
 * 起動、フレームループ、入力、画面表示を受け持ち、各フェーズから m_Mj / g_Mj で参照される。
 */
public class Srjmj extends MDApp {

	//---- Activity core: frame loop, GL callbacks, boot hooks, shared lock ----
	public static Srjmj g_Mj;
	/** GL スレッドと UI スレッドが共有するロック */
	public final Object lock = new Object();

	/**
	 * Root of the view tree: the GL view fills it, the standard-view overlay sits above it, and
	 * media views are inserted at index 0 beneath both. getViewWidth/getViewHeight read its size
	 * once it has been laid out.
	 */
	private FrameLayout m_RootLayout;
	private GLSurfaceView m_GLView;
	/**
	 * Created in createViews and passed to setRenderer; onDestroy calls its onDestroy and then
	 * drops it.
	 */
	private COpenGlRenderer m_Renderer;
	/**
	 * Single billing source for in-app and subscription products; every billing_* helper reads
	 * purchase state from it.
	 */
	private BillingDataSource m_Billing;

	private boolean m_fMyProcess = false;			// onResume〜onPause の間 true
	private boolean m_fFinishAfterOnCreate = false;	// AfterOnCreate 完了
	private boolean m_fConfigChanged = false;		// 未処理の画面向き変更
	private boolean m_fFinishApp = false;			// finishApp 済み

	@Override
	public void onCreate(Bundle ic)
	{
		super.onCreate(ic);
		// Set before any helper is constructed, so code that reads the static reference during
		// those constructors gets this instance.
		g_Mj = this;

		// 端末情報（AdManager 等のコンストラクタが isTablet() を読む）
		setConfig(getResources().getConfiguration().orientation);
		// Fills m_Inch, which isTablet compares with 7.0, so it must run before the helpers whose
		// constructors ask isTablet.
		initMetrics();

		// 設定（読み込みスレッドが setupKousokuMode を呼ぶ）
		// 下で作るオブジェクトのコンストラクタが設定を読むので、プリファレンスはここで開いておく
		m_MJSetting = new MJSetting(this);
		m_MJSetting.loadPreference(this);
		m_MJSetting.load();
		// Settings and rules are not treated as loaded when onCreate returns; AfterOnCreate polls
		// isLoaded on both before boot continues.
		m_MJRule = new MJRule();
		m_MJRule.load(this);
		m_MJRecord = new MJRecord(this);
		m_Encryption = new Encryption(this);

		// 描画管理
		m_SpriteMg = new MDSpriteManager();
		// The sprite manager must exist before the first touch or draw, because both paths call it
		// without a null check on the manager's internals.
		m_SpriteMg.Init(this);
		m_MJImageMg = new MJImageManager();
		m_MJImageMg.Init(this);

		// 通信・データ
		m_CApi = new AsyncURLConnection2(this);
		// m_CApi does the actual HTTP posting and is shared by every request method below;
		// m_CApiObj is a separate object that only supplies server paths and constants through
		// static calls here.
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
		// init is called again in clearDataForAccountDel after the settings are wiped, so it can
		// run more than once per instance.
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
		m_Billing = BillingDataSource.getInstance(this, INAPP_LIST, SUBSCRIPTION_LIST, PRODUCTID_LIST);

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
		// These managers receive the ad objects built just above, so those constructors must run
		// first; reordering would hand them nulls.
		m_AdInterstitialManager = new AdInterstitialManager(this, m_AdImobileNativeFull, m_AdAppLovinInter, m_AdApplovinMREC);
		m_AdAssignment = new AdAssignment(this, m_AdAppLovinReward, m_AdAppLovinInterVideo);
		m_AdAssignment.setInterClass(m_AdImobileNativeFull, m_AdAppLovinInter, m_AdApplovinMREC);
		m_AdMovieManage = new AdMovieManage(this, m_AdAppLovinReward, m_AdAppLovinInterVideo);

		// フェーズ（コンストラクタが m_Mj.m_MainPhase を読むので先に代入する）
		m_MainPhase = new MDMainPhase();
		// Begin starts the phase machine; before this, Update and draw see m_MainPhase as null and
		// do nothing.
		m_MainPhase.Begin(this);
	}

	/**
	 * 画面構成：GLSurfaceView の上に標準 View 用のレイアウトを重ねる。
	 * 標準レイアウトは使う時だけ表示する。
	 */
	void createViews()
	{
		// The FrameLayout stacks its children in insertion order, so the GL view added first is
		// drawn underneath the standard overlay added second.
		m_RootLayout = new FrameLayout(this);
		m_GLView = new GLSurfaceView(this);
		m_Renderer = new COpenGlRenderer(COpenGlRenderer.FPS, false, this);
		// setRenderer starts the GLSurfaceView render thread, which from then on calls the
		// renderer and through it Update and draw.
		m_GLView.setRenderer(m_Renderer);
		m_RootLayout.addView(m_GLView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// A one-element array so callers can share the container reference; only index 0 is ever
		// created.
		m_StandardLayout = new LinearLayout[1];
		m_StandardLayout[0] = new LinearLayout(this);
		m_StandardLayout[0].setOrientation(LinearLayout.VERTICAL);
		m_StdView = m_StandardLayout[0];
		m_StdView.setVisibility(View.GONE);
		// The overlay starts GONE, so it takes no layout space and receives no touches until
		// switchStdView shows it.
		m_RootLayout.addView(m_StdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(m_RootLayout);
		// Matches the hidden overlay; switchView reads this flag to decide which way to switch.
		m_OpenGLViewFlag = true;
	}

	/** GL スレッドが GLSurfaceView から呼ぶレンダラー（GL スレッドの無い環境ではこれを直接呼ぶ） */
	public GLSurfaceView.Renderer getRenderer() { return m_Renderer; }

	/**
	 * 毎フレーム COpenGlRenderer から呼ばれる。フェーズ処理とフェードを進める。
	 * true を返すとアプリを終了する。
	 */
	@Override
	public boolean Update()
	{
		// Before Begin (no main phase) this returns false and skips the frame; after finishApp it
		// returns true every frame so the renderer can stop.
		if (m_fFinishApp || m_MainPhase == null) {
			return m_fFinishApp;
		}
		m_MainPhase.Main();
		// The fade step runs under the lock because FadeStart and FadeStop write the same fields
		// from other callers, and the sprite manager reads m_fadealpha when drawing.
		synchronized (lock) {
			FadeUpdate();
		}
		return false;
	}

	/**
	 * Draws the current phase each frame on the GL thread.
	 */
	public void draw(GL10 gl)
	{
		if (m_MainPhase == null) return;
		m_MainPhase.Draw(gl);
		// The capture runs after the phase has drawn, so the read-back holds this frame's picture;
		// takeScreenShot clears the flag, so one request gives one capture.
		if (m_fScreenShotCreate) {
			takeScreenShot(gl);
		}
	}

	public void onSurfaceChanged()
	{
		if (m_MainPhase == null) return;
		m_MainPhase.onSurfaceChanged();
	}

	/** COpenGlRenderer から lock 内で呼ばれる。Activity を終了し、解放は onDestroy で行う。 */
	public void finishApp()
	{
		// Repeated calls from the renderer do nothing after the first, so finish is posted once.
		if (m_fFinishApp) return;
		// Set before finish is posted, so Update returns true from the next frame even though the
		// activity has not yet finished.
		m_fFinishApp = true;
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public boolean isFinishApp() { return m_fFinishApp; }

	/**
	 * onCreate 後の初期化待ち（GL スレッドで毎フレーム呼ばれる）。
	 * 設定・ルールの読み込みとセンサー取得スレッドの終了を待つ。
	 */
	public boolean AfterOnCreate()
	{
		// Polled every frame until settings, rules and the base class setup are all done; until
		// then it returns false and keeps nothing.
		if (!m_MJSetting.isLoaded() || !m_MJRule.isLoaded() || !isMDAppOnCreateFinished()) {
			return false;
		}
		// Read only after the settings report loaded, since getUserName reads from them.
		m_sNickName = getUserName();
		m_fFinishAfterOnCreate = true;
		return true;
	}

	public boolean isFinishAfterOnCreate() { return m_fFinishAfterOnCreate; }

	/**
	 * 画面向きの変更があればフェーズに伝える（MDMainPhase.Main から lock 内で呼ばれる）。
	 * 処理したフレームは他の処理をしない。
	 */
	public boolean procDeviceAngleChange()
	{
		// The flag is raised by onConfigurationChanged on the UI thread; clearing it here means
		// one change is handled once even if it arrives several frames before.
		if (!m_fConfigChanged) return false;
		m_fConfigChanged = false;
		// The display size swaps with orientation, so metrics are read again before the phase
		// relayouts.
		initMetrics();
		m_MainPhase.onConfigurationChanged();
		return true;
	}

	/** 自アプリが前面にある（onResume〜onPause） */
	public boolean isMyProcess() { return m_fMyProcess; }

	@Override
	protected void onResume()
	{
		super.onResume();
		m_fMyProcess = true;
		// GLSurfaceView needs its own onResume after the activity's to restart the render thread
		// and recreate its surface.
		if (m_GLView != null) m_GLView.onResume();
		if (m_Billing != null) m_Billing.resume();
		if (m_AdImobileNativeFull != null) m_AdImobileNativeFull.onResume();
	}

	@Override
	protected void onPause()
	{
		// Cleared first, so isMyProcess is false for everything the phase does while pausing.
		m_fMyProcess = false;
		if (m_MainPhase != null) {
			m_MainPhase.onMainPause();
			// GL コンテキストが失われるので、復帰時にテクスチャを読み直す
			synchronized (lock) {
				// The image loading flag is reset only after boot, only when the gacha character
				// phase exists, and not when the activity is finishing; with it reset the images
				// are loaded again after the app returns.
				if (m_MainPhase.m_pid >= MDMainPhase.PID_BOOT && m_MainPhase.m_GachaCharaPhase != null && !isFinishing()) {
					m_MJImageMg.InitImageLoadingFlag();
				}
			}
		}
		if (m_AdImobileNativeFull != null) m_AdImobileNativeFull.onPause();
		// Paused after the phase's own pause handling so the phase still runs with the render
		// thread alive; super.onPause comes last.
		if (m_GLView != null) m_GLView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Forwarded through OnEvent, which first lets MDApp handle the event and then the main
		// phase.
		OnEvent(MDApp.EVT_SAVEINSTANCE);
	}

	@Override
	protected void onDestroy()
	{
		// Teardown runs under the shared lock, so it cannot interleave with code on the GL thread
		// that holds the same lock.
		synchronized (lock) {
			// Set before anything is released, so any later Update returns true instead of using
			// the objects nulled below.
			m_fFinishApp = true;
			// Each helper is released and then set to null, so the null checks in onResume,
			// onPause and here skip it afterwards.
			if (m_Renderer != null) { m_Renderer.onDestroy(); m_Renderer = null; }
			if (m_AdManager != null) { m_AdManager.onDestroy(); m_AdManager = null; }
			if (m_AdAppLovinBanner != null) { m_AdAppLovinBanner.onDestroy(); m_AdAppLovinBanner = null; }
			if (m_AdAppLovinInter != null) { m_AdAppLovinInter.onDestroy(); m_AdAppLovinInter = null; }
			if (m_AdAppLovinInterVideo != null) { m_AdAppLovinInterVideo.onDestroy(); m_AdAppLovinInterVideo = null; }
			if (m_AdAppLovinReward != null) { m_AdAppLovinReward.onDestroy(); m_AdAppLovinReward = null; }
			if (m_AdApplovinMREC != null) { m_AdApplovinMREC.onDestroy(); m_AdApplovinMREC = null; }
			if (m_AdAssignment != null) { m_AdAssignment.onDestroy(); m_AdAssignment = null; }
			if (m_AdInterstitialManager != null) { m_AdInterstitialManager.onDestroy(); m_AdInterstitialManager = null; }
			if (m_AdNativeIcon != null) { m_AdNativeIcon.onDestroy(); m_AdNativeIcon = null; }
			if (m_AdImobileNativeFull != null) { m_AdImobileNativeFull.onDestroy(); m_AdImobileNativeFull = null; }
			if (m_AdMovieManage != null) { m_AdMovieManage.onDestroy(); m_AdMovieManage = null; }
			if (m_AlertDlg != null) { m_AlertDlg.onDestroy(); m_AlertDlg = null; }
			if (m_CApiObj != null) { m_CApiObj.onDestroy(); m_CApiObj = null; }
			if (m_CApi != null) { m_CApi.onDestroy(); m_CApi = null; }
			if (m_EventGame != null) { m_EventGame.onDestroy(); m_EventGame = null; }
			if (m_IdfaTask != null) { m_IdfaTask.onDestroy(); m_IdfaTask = null; }
			if (m_MJDocJisseki != null) { m_MJDocJisseki.onDestroy(); m_MJDocJisseki = null; }
			if (m_MJDocJissekiGame != null) { m_MJDocJissekiGame.onDestroy(); m_MJDocJissekiGame = null; }
			if (m_MJDocResult != null) { m_MJDocResult.onDestroy(); m_MJDocResult = null; }
			if (m_MJDocEventResult != null) { m_MJDocEventResult.onDestroy(); m_MJDocEventResult = null; }
			if (m_PrivacyPolicy != null) { m_PrivacyPolicy.onDestroy(); m_PrivacyPolicy = null; }
			if (m_PurchasePhase != null) { m_PurchasePhase.onDestroy(); m_PurchasePhase = null; }
			if (m_Zucks != null) { m_Zucks.onDestroy(); m_Zucks = null; }
			if (m_Billing != null) { m_Billing.onDestroy(); m_Billing = null; }
			if (m_OptionMenu != null) { m_OptionMenu.onDestroyObj(); m_OptionMenu = null; }
			// Releases the objects owned by the base class after this class's own helpers are
			// gone.
			onDestroyObj();
			m_MJImageMg = null;
			// Cleared only if it still points here, so a newer instance that has already replaced
			// it keeps its reference.
			if (g_Mj == this) g_Mj = null;
		}
		super.onDestroy();
	}

	//-- 入力 --
	/**
	 * タッチ座標（画面ピクセル）をゲーム座標（画面中心原点、上向き正、480x800 / 800x480）に変換してフェーズへ渡す。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Only events whose action index is 0 are mapped; DOWN, MOVE and UP carry index 0, while a
		// second finger's pointer events with another index are ignored.
		if (m_MainPhase != null && m_SpriteMg != null && e.getActionIndex() == 0) {
			int x = toGameX(e.getX());
			int y = toGameY(e.getY());
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Remembered in game coordinates so each MOVE can report how far the finger
					// has travelled from the press.
					m_DownX = x;
					m_DownY = y;
					// Sprite hit-testing is done under the lock because the GL thread uses the
					// same sprites when drawing.
					synchronized (lock) {
						m_SpriteMg.onTouch(x, y, EVT_DISPLAY_DOWN);
					}
					m_MainPhase.OnTouch(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					synchronized (lock) {
						m_SpriteMg.onTouch(x, y, EVT_DISPLAY_MOVE);
					}
					// Passes the press point with the current point so the phase can tell a drag
					// from a tap, for example against MARGIN_X and MARGIN_Y.
					m_MainPhase.OnTouchMove(x, y, (int) m_DownX, (int) m_DownY);
					break;
				case MotionEvent.ACTION_UP:
				{
					int id;
					synchronized (lock) {
						// The sprite id found at release is handed to the phase, which acts on the
						// button under the finger.
						id = m_SpriteMg.onTouch(x, y, EVT_DISPLAY_UP);
					}
					m_MainPhase.OnTouchUp(x, y, id);
				}
					break;
				default:
					break;
			}
		}
		// Without a gesture detector the event is consumed here; otherwise the superclass gets it
		// too, for example for fling detection that ends in onFling.
		if (m_gestureDetector == null) return true;
		return super.onTouchEvent(e);
	}

	/** 画面ピクセルの x をゲーム座標へ */
	int toGameX(float px)
	{
		// Until the game view size is known the raw pixel value is returned unchanged.
		if (m_GameViewWidth <= 0) return (int) px;
		// Portrait uses a logical width of 480 and landscape 800.
		float w = (m_SurfaceWidth <= m_SurfaceHeight) ? 480.0f : 800.0f;
		// Measured from the surface center and scaled by the game view width; for a 1080 px wide
		// surface and view, px 1080 gives (1080-540)*480/1080 = 240, the right edge. Letterbox
		// margins outside the game view map beyond ±240.
		return (int) ((px - m_SurfaceWidth / 2.0f) * w / m_GameViewWidth);
	}

	/** 画面ピクセルの y をゲーム座標へ（上向き正） */
	int toGameY(float py)
	{
		// Until the game view size is known the raw pixel value is returned unchanged.
		if (m_GameViewHeight <= 0) return (int) py;
		float h = (m_SurfaceWidth <= m_SurfaceHeight) ? 800.0f : 480.0f;
		// Flips the axis so up is positive; with a 1920 px tall surface and view, py 0 gives
		// 960*800/1920 = 400, the top edge.
		return (int) ((m_SurfaceHeight / 2.0f - py) * h / m_GameViewHeight);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Velocities are stored before the null check, so they are kept even during boot when no
		// phase receives them.
		m_velocityX = velocityX;
		m_velocityY = velocityY;
		if (m_MainPhase == null) return false;
		return m_MainPhase.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// The phase sees every key first; if it consumes the key nothing else runs.
		if (m_MainPhase != null && m_MainPhase.OnKeyEvent(e)) {
			return true;
		}
		// 戻るキーは各フェーズが扱う (アプリの終了はメニューの「終了」から)
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;
		return super.dispatchKeyEvent(e);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The base menu is created first; whether the menu shows comes from COptionMenu.
		return m_OptionMenu.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return m_OptionMenu.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The option menu reacts to the item first; the phase's answer is what the framework gets.
		m_OptionMenu.onOptionsItemSelected(item);
		return m_MainPhase.onOptionsItemSelected(item);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		super.onOptionsMenuClosed(menu);
		m_OptionMenu.onOptionsMenuClosed(menu);
	}

	@Override
	public void OnEvent(int inf)
	{
		// The base class handles the event before the phase, and the phase is skipped during boot
		// when it is null.
		super.OnEvent(inf);
		if (m_MainPhase != null) {
			m_MainPhase.OnEvent(inf);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Written under the lock because procDeviceAngleChange reads and clears the flag on the GL
		// thread.
		synchronized (lock) {
			setConfig(newConfig.orientation);
			// フェーズへの通知は GL スレッド（procDeviceAngleChange）で行う
			m_fConfigChanged = true;
		}
	}

	//---- View switching (GL view / standard views) and z-order ----
	/** 標準 View のコンテナ（[0] のみ使用） */
	public LinearLayout[] m_StandardLayout;
	/** 標準 View 層のルート */
	public View m_StdView;
	/** GL 画面を表示中 */
	public boolean m_OpenGLViewFlag;

	/** UI スレッドで実行する（UI スレッドからの呼び出しはその場で実行） */
	private void runOnUi(Runnable r)
	{
		// Called on the UI thread, the work runs at once so the caller sees its effect; from the
		// GL thread it is posted and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			runOnUiThread(r);
		}
	}

	/** GL 画面と標準 View 画面を切り替える */
	public void switchView()
	{
		if (m_OpenGLViewFlag) {
			switchStdView();
		} else {
			switchGLView();
		}
	}

	/** GL 画面に戻す（標準 View 層を空にして隠す） */
	public void switchGLView()
	{
		// The flag changes at once on the calling thread while the views change on the UI thread,
		// so the flag can lead the visible state by a moment.
		m_OpenGLViewFlag = true;
		runOnUi(new Runnable() {
			public void run() {
				// Children are removed, so the next standard screen starts from an empty
				// container.
				m_StandardLayout[0].removeAllViews();
				m_StdView.setVisibility(View.GONE);
			}
		});
	}

	/** 標準 View 層を GL 画面の上に表示する */
	public void switchStdView()
	{
		// As in switchGLView, the flag is set before the views change.
		m_OpenGLViewFlag = false;
		runOnUi(new Runnable() {
			public void run() {
				m_StdView.setVisibility(View.VISIBLE);
				// bringToFront keeps the overlay above media views added later with
				// addContentViewAndGLViewBringToFront.
				m_StdView.bringToFront();
			}
		});
	}

	/** 標準 View のコンテナを空にする */
	public void removeStandardView()
	{
		runOnUi(new Runnable() {
			public void run() {
				m_StandardLayout[0].removeAllViews();
			}
		});
	}

	/** GL 画面をムービーの上に重ねられる端末か */
	public boolean isEnable_setGLZOrderOnTop() { return true; }

	/** ムービー再生中に GL 画面をメディアの上へ重ねる / 戻す */
	public void setGLZOrderOnTop(boolean f)
	{
		m_GLView.setZOrderMediaOverlay(f);
	}

	/** ムービー等の View を GL 画面の下に追加する */
	public void addContentViewAndGLViewBringToFront(View v, ViewGroup.LayoutParams lp)
	{
		// Index 0 puts the new view beneath every existing child.
		m_RootLayout.addView(v, 0, lp);
		// The GL view is raised above the new view, and the overlay is raised again if visible, so
		// the order stays media, GL, overlay.
		m_GLView.bringToFront();
		if (!m_OpenGLViewFlag) {
			m_StdView.bringToFront();
		}
	}

	public void removeGLContentView(View v)
	{
		// A view with no parent is not attached, so there is nothing to remove.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
	}

	//---- Orientation, rotation lock, system bars ----
	private boolean m_fStopDeviceRotate = false;	// 回転停止中

	/** 設定の画面向きを適用する（ムービー・ガチャの回転ロック中は何もしない） */
	public void configChange()
	{
		// Skipped while rotation is stopped or a movie or gacha phase holds the lock;
		// stopDeviceRotate(false) calls back here once the stop is lifted.
		if (m_fStopDeviceRotate || isDeviceLockPhase()) return;
		requestedOrientation(m_MJSetting.getDiviceDir());
	}

	/** 回転ロック中のフェーズか（ムービー再生、ガチャ演出） */
	boolean isDeviceLockPhase()
	{
		if (m_MainPhase == null) return false;
		// Each check first compares the phase id, so the movie or gacha phase object is only asked
		// when that phase is running.
		if (m_MainPhase.m_pid == MDMainPhase.PID_MOVIE && m_MainPhase.m_MoviePhase.isDeviceLock()) return true;
		if (m_MainPhase.m_pid == MDMainPhase.PID_GACHA && m_MainPhase.m_GachaPhase.isDeviceLock()) return true;
		return false;
	}

	/**
	 * 今すぐ向きを変える。true：現在の向きに固定、false：設定の向きに戻す
	 */
	public void configChangeNow(boolean f)
	{
		if (f) {
			// Fixes the orientation to the one in use now, as reported by isLandscape.
			setOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			requestedOrientation(m_MJSetting.getDiviceDir());
		}
	}

	/** 端末の回転を止める / 再開する */
	public void stopDeviceRotate(boolean f)
	{
		// The flag is stored before the orientation call so configChange sees the new value when
		// the rotation is resumed.
		m_fStopDeviceRotate = f;
		if (f) {
			// LOCKED keeps whatever orientation is on screen now.
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		} else {
			// On release the user's setting is applied again, unless a movie or gacha phase still
			// holds the lock, in which case the current orientation stays.
			configChange();
		}
	}

	/** MJSetting の向き設定（DEVICE_SENSER / DEVICE_P / DEVICE_L）を適用する */
	public void requestedOrientation(int dir)
	{
		switch (dir) {
			case MJSetting.DEVICE_P:
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case MJSetting.DEVICE_L:
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			// Any other value, including DEVICE_SENSER, follows the sensor.
			default:
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
		}
	}

	private void setOrientation(final int orientation)
	{
		// Goes through runOnUi so the orientation can be requested from the GL thread too.
		runOnUi(new Runnable() {
			public void run() {
				setRequestedOrientation(orientation);
			}
		});
	}

	public void setScreenPortrait() { setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }

	public void setScreenLandscape() { setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); }

	public void setNavigationBarHide_OnUiThread()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				// Hides the navigation bar in sticky immersive mode, where a swipe shows it
				// briefly and it hides again, and lays the content out as if it were hidden.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			}
		});
	}

	public void setNavigationBarShow_OnUiThread()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		});
	}

	//---- Screen fade ----
	static final int FADE_FRAMES = 10;		// フェードにかかるフレーム数

	/** 0: 黒（テクスチャ 0）、1: 白（テクスチャ 1） */
	public int m_FadeColor;
	/** 現在の幕のアルファ 0..1（MDSpriteManager が描画） */
	public float m_fadealpha;
	private boolean m_fFading = false;		// フェード中
	private boolean m_fFadeOut = false;		// true: 幕を下ろす（0→1）、false: 幕を上げる（1→0）
	private boolean m_fFadeHold = false;	// フェードアウト後、幕を残している

	/**
	 * フェード開始
	 * 0: 取り消し、1: 黒からフェードイン、2: 黒へフェードアウト、3: 白からフェードイン、
	 * 4: 白へフェードアウト、5: 黒へフェードアウト（決定で次画面へ）、6: 黒へフェードアウト（標準 View 表示中）
	 */
	public void FadeStart(int mode)
	{
		// The mode sets only the curtain color and direction; fades out and fades in differ only
		// in the alpha they start from.
		switch (mode) {
			case 1:
				startFade(0, false);
				break;
			case 2:
			// Modes 5 and 6 behave the same as 2 here: a black fade out.
			case 5:
			case 6:
				startFade(0, true);
				break;
			case 3:
				startFade(1, false);
				break;
			case 4:
				startFade(1, true);
				break;
			// Mode 0 and any unknown mode cancel the fade and remove the curtain.
			default:
				FadeStop();
				break;
		}
	}

	private void startFade(int color, boolean fOut)
	{
		m_FadeColor = color;
		m_fFadeOut = fOut;
		// A fade out starts clear (0) and covers the screen; a fade in starts fully covered (1)
		// and uncovers it.
		m_fadealpha = fOut ? 0.0f : 1.0f;
		m_fFading = true;
		// A fresh start drops any curtain held from an earlier fade out.
		m_fFadeHold = false;
	}

	/** 毎フレーム幕のアルファを進める */
	void FadeUpdate()
	{
		if (!m_fFading) return;
		if (m_fFadeOut) {
			// With FADE_FRAMES at 10 each step is 0.1, so a fade takes about ten frames.
			m_fadealpha += 1.0f / FADE_FRAMES;
			if (m_fadealpha >= 1.0f) {
				m_fadealpha = 1.0f;
				m_fFading = false;
				// Reaching full cover stops the fade but holds the curtain, so the screen stays
				// covered until FadeStop or the next fade in.
				m_fFadeHold = true;
			}
		} else {
			// A fade in ends at 0 with no hold, so the curtain disappears.
			m_fadealpha -= 1.0f / FADE_FRAMES;
			if (m_fadealpha <= 0.0f) {
				m_fadealpha = 0.0f;
				m_fFading = false;
			}
		}
	}

	/**
	 * False while a finished fade out is only holding its curtain; use isFadeDraw to know whether
	 * the curtain is drawn.
	 */
	public boolean isFade() { return m_fFading; }

	/** フェードを止めて幕を消す */
	public void FadeStop()
	{
		// Clears both the running and held states, so isFadeDraw turns false at once.
		m_fFading = false;
		m_fFadeHold = false;
		m_fadealpha = 0.0f;
	}

	public boolean isFadeDraw() { return m_fFading || m_fFadeHold; }

	//---- Timers and clock ----
	private long m_TimerEnd = 0;			// 共有タイマーの終了時刻
	private long m_BlinkTimerEnd = 0;		// 点滅タイマーの終了時刻
	private long m_SvTimeOffset = 0;		// サーバー時刻 - 端末時刻

	/** インタースティシャル表示の時刻 */
	public long ShowTime;
	public long ShowTime2;

	/**
	 * A single shared timer: starting it again replaces the previous end time. startTimer(0) sets
	 * the end to now, so isTimer is already false.
	 */
	public void startTimer(int ms) { m_TimerEnd = System.currentTimeMillis() + ms; }

	/**
	 * Zero means stopped; otherwise running only while the clock is before the end time.
	 */
	public boolean isTimer() { return m_TimerEnd != 0 && System.currentTimeMillis() < m_TimerEnd; }

	public void stopTimer() { m_TimerEnd = 0; }

	public void startBlinkTimer(int ms) { m_BlinkTimerEnd = System.currentTimeMillis() + ms; }

	public boolean isBlinkTimer() { return m_BlinkTimerEnd != 0 && System.currentTimeMillis() < m_BlinkTimerEnd; }

	public void stopBlinkTimer() { m_BlinkTimerEnd = 0; }

	/** サーバー時刻で補正した現在時刻 */
	public long currentTimeMillis() { return System.currentTimeMillis() + m_SvTimeOffset; }

	/** サーバー時刻（yyyy-MM-dd HH:mm:ss）と端末時刻の差を記録する */
	public void setupSvTime(String svtime)
	{
		try {
			// SimpleDateFormat parses in the device's default time zone; the Locale only affects
			// symbols.
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).parse(svtime);
			// The offset is server minus device time; a server string 5 s ahead of the device
			// clock gives 5000, which currentTimeMillis adds back.
			m_SvTimeOffset = d.getTime() - System.currentTimeMillis();
		} catch (Exception e) {
			// Any failure, including a null string or a bad format, falls back to plain device
			// time.
			m_SvTimeOffset = 0;
		}
	}

	public void resetSvTime() { m_SvTimeOffset = 0; }

	/** "年-月-日-時-分-…" の文字列を数値配列にする。数字でない項目があれば null */
	public int[] convertDtStr2Int(String s)
	{
		if (s == null) return null;
		// Fields are split on '-' and trimmed; "12-3-7" gives {12,3,7}.
		String[] a = s.split("-");
		int[] r = new int[a.length];
		try {
			for (int i = 0; i < a.length; i++) {
				r[i] = Integer.parseInt(a[i].trim());
			}
		} catch (NumberFormatException e) {
			// A single non-numeric field, or an empty input that splits into one empty field,
			// makes the whole result null.
			return null;
		}
		return r;
	}

	//---- Alert dialogs, toasts, standard messages ----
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
		// The previous answer is cleared, so polling reads 0 until a button is pressed.
		m_nClickBtnCommonAlertDlg = 0;
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(Srjmj.this, R.style.SrjmjAlertDialogStyle);
				alert.setTitle(title);
				alert.setMessage(msg);
				// A negative icon id means no icon.
				if(iconid >= 0){
					alert.setIcon(iconid);
				}
				// 左から button1, button2 の順に並ぶように、2つの時は button1 を negative 側に置く
				DialogInterface.OnClickListener btn1 = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onClickCommonAlertDlg(1);
					}
				};
				// With one button it is the positive one and reports 1; with two, button1 reports
				// 1 and button2 reports 2.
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
		// The button is recorded before the shown flag drops, all under the lock, so a poller that
		// sees the dialog closed reads the button that closed it.
		synchronized (lock) {
			m_nClickBtnCommonAlertDlg = btn;
			m_bShowCommonAlertDlg = false;
		}
	}
	/**
	 * Both getters are read without the lock, on the GL thread, once per frame.
	 */
	public boolean isShowCommonAlertDlg() { return m_bShowCommonAlertDlg; }
	public int getClickBtnCommonAlertDlg() { return m_nClickBtnCommonAlertDlg; }

	// 以下の create* は UI スレッドから呼ぶ。ボタンは onAlertDialogOK / onAlertDialogCancel に届く
	public AlertDialog.Builder createAlertDialog(String title, String message, int iconid, String button)
	{
		// Dialogs built through CAlertDlg send their buttons to the phase through onAlertDialogOK
		// and onAlertDialogCancel, not through the common-dialog polling.
		return m_AlertDlg.createAlertDlg(title, message, iconid, button);
	}
	public void createCustomAlertDialog(String title, String text1, int color1, String text2, int color2, String button1, String button2)
	{
		// 幅 0 は短い方の辺の 0.9 倍
		m_AlertDlg.createCustom2msgAlertDlg(title, text1, color1, text2, color2, button1, button2, 0.0f);
	}
	public void createCustomAlertDialogW(String title, String text1, int color1, String text2, int color2, String button1, String button2, float widthRatio)
	{
		// A width ratio of 0 makes CAlertDlg use 0.9 of the shorter screen side, as the other
		// custom variants do.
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
		// Posted to the UI thread because these are called from the GL thread.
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
		// The flag is raised on the calling thread before the dialog is posted, so a poller sees
		// the error at once; only setShowNetWorkErrAlart lowers it.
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
		// CheckStorageUsableSpcae が空き容量不足を見つけたら一度だけ知らせる（空きが戻ればまた知らせる）
		if(m_bStorageLow && !m_bStorageLowMsgShown){
			// Marked as shown before the dialog is created, so the message appears at most once
			// while storage stays low.
			m_bStorageLowMsgShown = true;
			createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
		}else if(!m_bStorageLow){
			m_bStorageLowMsgShown = false;
		}
	}
	private boolean m_bStorageLowMsgShown = false;
	// Begin が途中で失敗したときは続けられないので知らせて終わる
	public void showLowMemoryErrorMsg()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Srjmj.this, "メモリが不足しているため起動できませんでした。", Toast.LENGTH_LONG).show();
				// finish follows the toast at once, ending the activity.
				finish();
			}
		});
	}
	public void showReviewPage()
	{
		try {
			// Opens the store page for this package through the market scheme; with no app to
			// handle it, a toast is shown instead.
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
		// Toasts are posted to the UI thread so any thread can call these helpers.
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

	//---- Server/API calls, connectivity, ranking, account ----
	public Account m_Account;
	public Kishuhenkou m_Kishuhenkou;
	public AsyncURLConnection2 m_CApi;
	public CApi m_CApiObj;
	public AppModeCheck m_AppModeCheck;

	static final String SVAPI_CONNECT = "connect.php";			// 接続確認
	static final String SVAPI_SYOUGOURANK = "syougourank.php";	// 称号ランキング順位
	static final String SVAPI_ACCOUNTDEL = "account_del.php";	// アカウント削除
	static final long RANK_CHECK_INTERVAL = 10 * 60 * 1000;		// 称号ランキング確認間隔(ms)

	boolean m_bConnecting = false;		// isConnectingNow() の確認中
	boolean m_bConnectPost = false;
	boolean m_bNetErrorSyougouRank = false;
	long m_lRankCheckTime = 0;
	int m_nRankingNo = 0;

	/**
	 * Every polling method that reads a result calls this once the request has finished, freeing
	 * m_CApi for the next request.
	 */
	public void terminateAPI() { m_CApi.terminate(); }
	/**
	 * All requests share the single m_CApi, so only one can be in flight; the return value tells
	 * whether the post was accepted.
	 */
	public boolean postAPIAsync(String url, ContentValues cv, int wait) { return m_CApi.postAPI(url, cv, wait); }
	public boolean postAPIDLAsync(String url, ContentValues cv, int wait) { return m_CApi.postAPIDL(url, cv, wait); }

	// ユーザーID (m_Account.saveSnuid で保存したもの)
	public String getUid() { return m_MJSetting.getString(Account.PREF_SNUID, ""); }
	public String getUidBase64Enc() {
		// The uid's UTF-8 bytes in Base64 without line breaks, the form sent as snuid in every
		// request here.
		return Base64.encodeToString(getUid().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	// 接続確認の送信。結果は isEndConnectingAsync() で見て、呼び出し側が terminateAPI() する
	public void postConnectingAsync() {
		ContentValues cv = new ContentValues();
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		// Records whether the post was accepted; if not, isEndConnectingAsync reports -1 at once.
		m_bConnectPost = postAPIAsync(CApi.getServerPath() + SVAPI_CONNECT, cv, AsyncURLConnection2.NET_TIMEOUT10000);
	}
	// 0: 確認中, -1: エラー, 1: 接続OK
	public int isEndConnectingAsync() {
		// A refused post is an immediate error with no request to wait on.
		if (!m_bConnectPost) return -1;
		// Reports 0 while the request runs, then 1 or -1 from the error state of the finished
		// request.
		if (!m_CApi.isFinished()) return 0;
		return m_CApi.isError() ? -1 : 1;
	}
	// 呼ぶたびに確認を進める。終わったら通信を解放して結果を返す
	public int isConnectingNow() {
		// The first call in a cycle posts; later calls only poll the same request.
		if (!m_bConnecting) {
			postConnectingAsync();
			m_bConnecting = true;
		}
		int ret = isEndConnectingAsync();
		// Any final answer resets the cycle, so the next call posts a new check.
		if (ret != 0) {
			m_bConnecting = false;
			// Terminated only if a request was actually posted.
			if (m_bConnectPost) terminateAPI();
			m_bConnectPost = false;
		}
		return ret;
	}
	public boolean isConnectProcess(int state) { return state == 0; }
	public boolean isConnectErr(int state) { return state == -1; }
	public boolean isConnectedNow() { return MDApp.isConnected(this); }

	// 称号ランキング: 自分のポイントを送り、順位を受け取る ("結果,順位"、結果 0 が正常)
	public boolean PostGetSyougouRankAPI() {
		m_bNetErrorSyougouRank = false;
		// The time is taken at send, so isTimeToCheckRank counts from the last attempt, even a
		// failed one.
		m_lRankCheckTime = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("snuid", getUidBase64Enc());
		cv.put("gamepoint", String.valueOf(m_MJRecord.getGamePoint()));
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		return postAPIAsync(CApi.getServerPath() + SVAPI_SYOUGOURANK, cv, AsyncURLConnection2.NET_TIMEOUT10000);
	}
	public boolean isFinishGetSyougouRankAPI(int[] score, int[] result) {
		if (!m_CApi.isFinished()) return false;
		if (m_CApi.isError()) {
			m_bNetErrorSyougouRank = true;
		} else {
			// The reply is "result,rank"; "0,123" gives result 0 and score 123.
			String[] val = m_CApi.getResultStr().split(",");
			try {
				// A reply without a comma sets only the result and leaves the caller's score
				// unchanged.
				result[0] = Integer.parseInt(val[0]);
				if (val.length > 1) score[0] = Integer.parseInt(val[1]);
			} catch (NumberFormatException e) {
				// A non-numeric field marks the result -1; a rank already parsed into the score
				// stays.
				result[0] = -1;
			}
		}
		// After a network error neither array is written, and the connection is released in both
		// cases.
		terminateAPI();
		return true;
	}
	public boolean isNetErrorSyougouRankAPI() { return m_bNetErrorSyougouRank; }
	public void InitRankInfo(int rankno) { m_nRankingNo = rankno; }
	public int GetRankiongNo() { return m_nRankingNo; }
	/**
	 * After ResetRankCheckTimer sets 0 this is true at once, because the difference from 0 is far
	 * beyond ten minutes.
	 */
	public boolean isTimeToCheckRank() { return System.currentTimeMillis() - m_lRankCheckTime >= RANK_CHECK_INTERVAL; }
	public void ResetRankCheckTimer() { m_lRankCheckTime = 0; }

	// アカウント削除 (結果は呼び出し側が m_CApi で見る。"1" で削除済み)
	public void postAccountDelApi() {
		ContentValues cv = new ContentValues();
		cv.put("snuid", getUidBase64Enc());
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		postAPIAsync(CApi.getServerPath() + SVAPI_ACCOUNTDEL, cv, AsyncURLConnection2.NET_TIMEOUT10000);
	}
	// 端末のプレイデータをすべて消す (設定・ID・コイン・保存ゲーム・実績・DLキャラ)
	public void clearDataForAccountDel() {
		// Clears the stored game, event game, results and event score, the records, the downloaded
		// characters and the settings, which hold the uid.
		m_MJDoc.Clear(this);
		m_MJDocEvent.Clear(this);
		m_MJDocResult.Clear(this);
		m_MJDocEventResult.Clear(this);
		m_EventGame.m_MJDocEVGScore.Clear(this);
		// Cleared and then set up again, so it is empty but usable.
		m_MJDocJisseki.Clear();
		m_MJDocJisseki.init();
		m_ComPDoc.deleteAllDLCharaFile(this);
		// The uid lives in the settings (getUid reads it from there), so it is gone after this
		// line until it is made again below.
		m_MJSetting.clearAll();
		// 新しいユーザーとして続ける: IDは初回起動と同じく作り直す
		m_Account.setGoogleAccountOnFirstBoot();
		// Run again now that the settings are empty, so it starts from the cleared values.
		m_Zucks.init();
		m_sNickName = "";
		m_nRankingNo = 0;
	}

	//---- Billing and purchase state ----
	public PurchasePhase m_PurchasePhase;

	/** コイン商品 (PurchaseBoard のボタン順)。購入後すぐに消費される */
	public static String[] PRODUCTID_LIST = { "srj_c0011", "srj_c0033", "srj_c0005", "srj_c0006", "srj_c0007", "srj_c0004" };
	/** PRODUCTID_LIST と同じ順で、各商品の付与コイン枚数 */
	static final int[] PRODUCTID_COIN = { 11, 33, 70, 140, 280, 560 };
	/** アプリ内商品: コイン商品と制限解除 */
	static final String[] INAPP_LIST = { "srj_c0011", "srj_c0033", "srj_c0005", "srj_c0006", "srj_c0007", "srj_c0004", GameRuleSelectPhase.m_productid };
	/** 定期購読 (プレミアムパス) */
	static final String[] SUBSCRIPTION_LIST = { "srj_m0480" };

	// 受信済みで、サーバーへ未送信のコイン購入レシート (JSON配列: productid, receipt, signature, token)
	static final String PREF_PURCHASED_COIN_RECEIPT = "purchased_coin_receipt";
	/**
	 * Server scripts for the subscription expiry and past-subscription checks, posted under
	 * getSubScriptServerPath.
	 */
	static final String SVAPI_GOOGLE_SUBS_EXPIRY = "google_subs_expiry.php";
	static final String SVAPI_GOOGLE_SUBS_PAST = "google_subs_past.php";
	// 購入情報の再問い合わせ、サーバーの期限チェックの間隔
	static final long SUBS_CHECK_INTERVAL = 60 * 60 * 1000L;

	/**
	 * Set when a post-process starts; both start methods refuse to begin while it is set, so
	 * receipts are handled one at a time.
	 */
	private boolean m_bPurchasePhaseActive = false;
	private boolean m_bPurchaseProcessing = false;
	private int m_nPurchaseCoin = 0;
	private String m_sReceipt = "";
	private String m_sSignature = "";
	private boolean m_bSeigenkaijyo = false;
	private boolean m_bSubscription = false;
	private boolean m_bSubsAutoRenew = false;
	private boolean m_bPremiumNoAds = false;
	// 定期購読の購入データ (起動時のレシート再送用) と、新規購入の受信
	private Purchase m_SubsPurchase = null;
	private boolean m_bNewSubsPurchase = false;
	private String m_sIncompleteProductId = "";
	/**
	 * Purchase tokens already taken in during this run, in memory only; they keep a purchase from
	 * being stored twice and tell the incomplete-purchase check what has been received.
	 */
	private final HashSet<String> m_ReceivedTokens = new HashSet<>();
	/**
	 * The subscription query started at this time; the timeout check measures from it.
	 */
	private long m_lSubsCheckTime = 0;
	private long m_lExpirySubServCheckTime = 0;
	private String m_sDeveloperPayloadUid = "";
	private String m_sPurchaseTokenUid = "";
	private boolean m_bEnableUidRestore = false;
	private boolean m_bUidRestored = false;
	private boolean m_bExpirySubServRunning = false;
	private boolean m_fNetErrorExpirySubServ = false;
	private boolean m_bSubsEnable = false;
	private boolean m_bSubsCheckPastRunning = false;
	private boolean m_fNetErrorSubsCheckPast = false;
	private boolean m_bSubsPast = false;

	public boolean billing_isPurchasePhaseActive() { return m_bPurchasePhaseActive; }
	public void billing_setPurchasePhaseActive(boolean b) { m_bPurchasePhaseActive = b; }
	public boolean billing_isPurchaseProcessing() { return m_bPurchaseProcessing; }
	public void billing_setPurchaseProcessing(boolean b) { m_bPurchaseProcessing = b; }

	// 制限解除・定期購読は Play の購入状態 (署名検証・承認済み) だけで決まる
	public boolean billing_isSeigenkaijyo() { return m_bSeigenkaijyo; }
	public boolean billing_isSubscription() { return m_bSubscription; }
	public boolean billing_isPremiumpass() { return m_bSubscription; }
	public boolean isPremiumPass() { return m_bSubscription; }
	/**
	 * Ads are off with the unlock purchase, an active subscription, or a running no-ads period.
	 */
	public boolean billing_isAdOff() { return m_bSeigenkaijyo || m_bSubscription || isNoAdsActive(); }
	public boolean billing_isSubscriptionAutoRenewEnabled() { return m_bSubsAutoRenew; }

	/**
	 * 広告非表示期間 (noad_api.php で保存した noads_startdt ～ noads_enddt) の中か。時刻はサーバー時刻。
	 */
	public boolean isNoAdsActive() { return getNoAdsRestSecond() > 0; }

	/** 広告非表示期間の残り秒数。期間外は 0 */
	public long getNoAdsRestSecond() {
		// Gives 0 until the settings are loaded, so no period is reported during boot.
		if (!m_MJSetting.isLoaded()) return 0;
		String sStart = m_MJSetting.getString(MJSetting.NO_ADS_STARTDATE, "");
		String sEnd = m_MJSetting.getString(MJSetting.NO_ADS_ENDDATE, "");
		if (sStart.equals("") || sEnd.equals("")) return 0;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		// Server-corrected time is compared with the stored server-time strings; both dates are
		// parsed in the default time zone.
		long now = currentTimeMillis();
		try {
			long start = f.parse(sStart).getTime();
			long end = f.parse(sEnd).getTime();
			// The period is half-open: active from start up to, but not at, end.
			if (now < start || now >= end) return 0;
			// Integer division drops part seconds; 90500 ms left gives 90.
			return (end - now) / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 画面に反映済みの広告非表示状態を返し、現在の状態 (isNoAdsActive) を反映済みとして記録する。
	 * 呼び出し側は isNoAdsActive と食い違うときにレイアウトをやり直す。
	 */
	public boolean isPremiumNoAds() {
		// The first call after a period starts returns false and stores true; the next returns
		// true, so a caller relayouts once per change.
		boolean bApplied = m_bPremiumNoAds;
		m_bPremiumNoAds = isNoAdsActive();
		return bApplied;
	}

	/**
	 * Polled until the billing client has finished its setup.
	 */
	public boolean billing_isFinishedInitialize() { return m_Billing.isBillingSetupComplete(); }

	// 購入情報の問い合わせ (タイムアウトは billing_setSubsCheckTime の時刻から)
	public void billing_queryInventoryAsync() { m_Billing.refreshPurchasesAsync(); }
	public boolean billing_isFinishQueryInventoryAsync() { return m_Billing.isFinishRefreshPurchasesAsync(); }
	public void billing_setSubsCheckTime() {
		// Kept in the field for the query timeout and in the settings for the hourly interval
		// across launches.
		m_lSubsCheckTime = System.currentTimeMillis();
		m_MJSetting.saveLong(MJSetting.subscription_checktime, m_lSubsCheckTime);
	}
	/**
	 * Measured from billing_setSubsCheckTime; with no start recorded (0) it reports a timeout at
	 * once.
	 */
	public boolean billing_isTimeoutQueryInventoryAsync(long ms) { return System.currentTimeMillis() - m_lSubsCheckTime > ms; }
	public boolean billing_exeSubsCheckTime() {
		// With nothing stored yet the default 0 makes the check due at once.
		return System.currentTimeMillis() - m_MJSetting.getLong(MJSetting.subscription_checktime, 0L) >= SUBS_CHECK_INTERVAL;
	}

	/**
	 * 問い合わせ結果から定期購読の購入データを読む: 自動更新、レシート再送用データ、
	 * 購入に残る (今の uid と異なる) アカウント uid。
	 */
	public void billing_retrievePurchasedItem() {
		// Reset first, so a missing purchase or unreadable JSON leaves no auto-renew and no uid to
		// restore.
		m_bSubsAutoRenew = false;
		m_sDeveloperPayloadUid = "";
		m_sPurchaseTokenUid = "";
		// Only the first and only subscription product is looked up.
		Purchase p = m_Billing.getUpdatedProductidPurchaseMap().get(SUBSCRIPTION_LIST[0]);
		if (p == null) return;
		try {
			JSONObject json = new JSONObject(p.getOriginalJson());
			m_bSubsAutoRenew = json.optBoolean("autoRenewing", false);
			String uid = getUid();
			// 旧方式は developerPayload、現行は購入トークンに紐づく obfuscatedAccountId に uid が入る
			String sPayload = json.optString("developerPayload", "");
			// A uid equal to the current one is dropped, since there is nothing to restore; only a
			// different, non-empty value is kept, and an absent payload leaves an empty string.
			if (!sPayload.equals(uid)) m_sDeveloperPayloadUid = sPayload;
			String sAccount = json.optString("obfuscatedAccountId", "");
			if (!sAccount.equals(uid)) m_sPurchaseTokenUid = sAccount;
		} catch (JSONException e) {
			// On bad JSON the fields keep their reset values, but the purchase can still be kept
			// below.
			e.printStackTrace();
		}
		// Kept for resending the receipt only when the billing source reports it as purchased.
		if (m_Billing.isPurchased(SUBSCRIPTION_LIST[0])) {
			m_SubsPurchase = p;
		}
	}

	/** 消費の終了を待って、購入状態からフラグを決める。終了するまで false */
	public boolean billing_retrievePurchasedItem2() {
		// Returns false until the purchase refresh has finished, so the flags are never taken from
		// a partial refresh.
		if (!m_Billing.isFinishRefreshPurchasesAsync()) return false;
		m_bSeigenkaijyo = m_Billing.isPurchased(GameRuleSelectPhase.m_productid);
		m_bSubscription = m_Billing.isPurchased(SUBSCRIPTION_LIST[0]);
		// A restore counts as done only if it was enabled beforehand and the subscription is
		// active.
		if (m_bEnableUidRestore && m_bSubscription) {
			m_bUidRestored = true;
		}
		// The enable flag is one-shot: cleared on every completed call, whatever the result.
		m_bEnableUidRestore = false;
		return true;
	}

	/**
	 * 毎フレーム: 新規購入 (消費・承認済み) を受け取る。コインのレシートはサーバー送信まで
	 * プリファレンスに保存し、定期購読はレシート送信用に保持する。
	 */
	public void billing_retrieveAndSavePrefPurchasedCoin() {
		// A cheap check, so the per-frame call does nothing unless new purchases exist.
		if (m_Billing == null || !m_Billing.isExistNewPurchase()) return;
		ArrayList<String> ids;
		// The pending ids are copied while holding that collection's monitor, then the copy is
		// iterated, so the removals below do not change the collection being walked.
		synchronized (m_Billing.observeNewPurchases()) {
			ids = new ArrayList<>(m_Billing.observeNewPurchases());
		}
		for (String id : ids) {
			Purchase p = m_Billing.getNewProductidPurchaseMap().get(id);
			if (p == null) continue;
			// Coin products are recognised by a non-zero coin count from getCoinNum.
			if (getCoinNum(id) > 0) {
				// A token seen before is skipped, so a purchase delivered twice is stored once.
				if (!m_ReceivedTokens.contains(p.getPurchaseToken())) {
					m_ReceivedTokens.add(p.getPurchaseToken());
					try {
						JSONArray list = loadPurchasedCoinReceipt();
						JSONObject o = new JSONObject();
						o.put("productid", id);
						o.put("receipt", p.getOriginalJson());
						o.put("signature", p.getSignature());
						o.put("token", p.getPurchaseToken());
						// Appended to the stored JSON array, so several unsent receipts can wait
						// together.
						list.put(o);
						m_MJSetting.saveString(PREF_PURCHASED_COIN_RECEIPT, list.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (id.equals(SUBSCRIPTION_LIST[0])) {
				// Flags the purchase so billing_startBuySubscriptionPostProccess sends its receipt
				// once.
				m_SubsPurchase = p;
				m_bNewSubsPurchase = true;
				m_bSubscription = m_Billing.isPurchased(id);
			} else if (id.equals(GameRuleSelectPhase.m_productid)) {
				m_bSeigenkaijyo = m_Billing.isPurchased(id);
			}
			// Every handled id is removed from the new-purchase map, whatever its kind, so it is
			// not seen again next frame.
			m_Billing.removeNewProductidPurchaseMap(id);
		}
	}

	private JSONArray loadPurchasedCoinReceipt() {
		try {
			// An absent key defaults to "[]"; unreadable JSON also gives an empty list.
			return new JSONArray(m_MJSetting.getString(PREF_PURCHASED_COIN_RECEIPT, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/** コイン商品の付与枚数。コイン商品でなければ 0 */
	int getCoinNum(String productid) {
		// PRODUCTID_LIST and PRODUCTID_COIN are read at the same index, so the second entry of the
		// list maps to 33 coins; keep both arrays in the same order.
		for (int i = 0; i < PRODUCTID_LIST.length; i++) {
			if (PRODUCTID_LIST[i].equals(productid)) return PRODUCTID_COIN[i];
		}
		return 0;
	}

	/**
	 * True while at least one coin receipt is stored and not yet sent.
	 */
	public boolean billing_checkPrefReceivedPurchasedCoinReceipt() { return loadPurchasedCoinReceipt().length() > 0; }

	// 購入フロー (結果は BillingDataSource の新規購入として届く)
	public void billing_BuyCoin(String productid) { m_Billing.launchBillingFlow(this, productid); }
	public void billing_BuySubscription() { m_Billing.launchBillingFlow(this, SUBSCRIPTION_LIST[0]); }
	/**
	 * Coins and the subscription share one billing flow flag, so only one purchase flow can be
	 * tracked at a time.
	 */
	public boolean billing_isFinishBuyCoin() { return m_Billing.isFinishlaunchBillingFlow(); }
	public boolean billing_isFinishBuySubscription() { return m_Billing.isFinishlaunchBillingFlow(); }

	/**
	 * 保存済みのコイン購入レシートを1件取り出し、PurchasePhase (レシート検証とコイン加算) を始める。
	 * レシートがない、または処理中なら false。レシートは billing_resetPurchaseData で消える。
	 */
	public boolean billing_startBuyCoinPostProccess() {
		// New purchases are pulled in first, so a purchase that has just finished is already in
		// the stored list.
		billing_retrieveAndSavePrefPurchasedCoin();
		if (m_bPurchasePhaseActive) return false;
		JSONArray list = loadPurchasedCoinReceipt();
		if (list.length() == 0) return false;
		// Always the oldest entry; it stays stored until billing_resetPurchaseData removes it by
		// matching receipt.
		JSONObject o = list.optJSONObject(0);
		// An unknown product id gives 0 coins.
		m_nPurchaseCoin = getCoinNum(o.optString("productid"));
		m_sReceipt = o.optString("receipt");
		m_sSignature = o.optString("signature");
		// Both flags are raised together; the purchase phase clears them through the setters when
		// it ends.
		m_bPurchaseProcessing = true;
		m_bPurchasePhaseActive = true;
		return true;
	}

	/** 新規に購入した定期購読のレシート送信を始める。新規購入がなければ false */
	public boolean billing_startBuySubscriptionPostProccess() {
		billing_retrieveAndSavePrefPurchasedCoin();
		// Runs only when no post-process is active and a new subscription purchase has arrived.
		if (m_bPurchasePhaseActive || !m_bNewSubsPurchase) return false;
		// Cleared before use, so one purchase starts one post-process.
		m_bNewSubsPurchase = false;
		billing_setupPurchasePhaseParam();
		m_bPurchasePhaseActive = true;
		return true;
	}

	// 起動時: サーバー未登録の定期購読レシートを再送する
	public boolean billing_isSetPurchaseData() { return m_SubsPurchase != null; }
	/**
	 * Requires m_SubsPurchase to be set (see billing_isSetPurchaseData); a coin count of 0 marks
	 * the receipt as a subscription.
	 */
	public void billing_setupPurchasePhaseParam() {
		m_nPurchaseCoin = 0;
		m_sReceipt = m_SubsPurchase.getOriginalJson();
		m_sSignature = m_SubsPurchase.getSignature();
		m_bPurchaseProcessing = true;
	}
	public void billing_resetSubsPurchase() { m_SubsPurchase = null; }

	public int billing_getPurchase_Coin() { return m_nPurchaseCoin; }
	public void billing_resetPurchase_Coin() { m_nPurchaseCoin = 0; }
	/**
	 * An empty receipt means nothing is waiting to be sent.
	 */
	public boolean billing_isExistReceipt() { return !m_sReceipt.equals(""); }
	public String billing_getReceipt() { return m_sReceipt; }
	public String billing_getSignature() { return m_sSignature; }

	/** PurchasePhase の終了時: 処理したレシートを保存分から消す */
	public void billing_resetPurchaseData() {
		// Rebuilds the stored list without the receipt just handled; other receipts stay for
		// later.
		JSONArray list = loadPurchasedCoinReceipt();
		JSONArray rest = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// Entries that are not objects are dropped, and every entry with the same receipt text
			// is removed, not only the first.
			if (o != null && !o.optString("receipt").equals(m_sReceipt)) rest.put(o);
		}
		m_MJSetting.saveString(PREF_PURCHASED_COIN_RECEIPT, rest.toString());
		m_sReceipt = "";
		m_sSignature = "";
	}

	public void biiling_setShowPurchasePhaseCoinMsg(boolean b) { m_PurchasePhase.SetShowPurchaseCoinMsg(b); }

	/**
	 * 未完了の購入: Play に残っているが、消費されず受け取っていないコイン購入 (署名検証の失敗、
	 * 消費前の終了など)。
	 */
	public boolean billing_isExistIncompletePurchase() {
		Map<String, Purchase> map = m_Billing.getUpdatedProductidPurchaseMap();
		// Coin products are checked in list order and the first match is taken; pending purchases
		// are ignored because only PURCHASED state counts.
		for (String id : PRODUCTID_LIST) {
			Purchase p = map.get(id);
			if (p != null && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED
					&& !m_ReceivedTokens.contains(p.getPurchaseToken())) {
				// Remembered so billing_CompletePurchase consumes this product.
				m_sIncompleteProductId = id;
				return true;
			}
		}
		return false;
	}
	public void billing_CompletePurchase() { m_Billing.consumeInappPurchase(m_sIncompleteProductId); }
	/**
	 * Completion of the consume is read from the purchase refresh state.
	 */
	public boolean billing_isFinishCompletePurchase() { return m_Billing.isFinishRefreshPurchasesAsync(); }

	/**
	 * サーバーで定期購読の有効期限を確認する ("1" 有効 / "0" 無効)。引数なしは今の uid、
	 * 引数ありは購入に残っていた uid で確認する。
	 */
	public boolean billing_postExpirySubServCheck() { return postExpirySubServCheck(getUidBase64Enc()); }
	public void billing_postExpirySubServCheck(String uid) {
		// Encoded the same way as getUidBase64Enc, but from a uid left on the purchase; the
		// accepted flag is not returned.
		postExpirySubServCheck(Base64.encodeToString(uid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
	}
	private boolean postExpirySubServCheck(String snuid) {
		// The time is taken at send, so the hourly interval counts from the last attempt.
		m_lExpirySubServCheckTime = System.currentTimeMillis();
		m_fNetErrorExpirySubServ = false;
		// Reset to false, so only a later "1" reply turns it on.
		m_bSubsEnable = false;
		ContentValues content = new ContentValues();
		content.put("key", PurchasePhase.KEY_GOOGLE_RECEIPT);
		content.put("snuid", snuid);
		content.put("pack", getPackageName());
		m_bExpirySubServRunning = postAPIAsync(CApi.getSubScriptServerPath() + SVAPI_GOOGLE_SUBS_EXPIRY, content, 10000);
		// A refused post counts as a network error, and billing_isEndExpirySubServCheck then
		// returns true at once.
		m_fNetErrorExpirySubServ = !m_bExpirySubServRunning;
		return m_bExpirySubServRunning;
	}
	public boolean billing_isEndExpirySubServCheck() {
		// Nothing is running after a refused post or a result already read.
		if (!m_bExpirySubServRunning) return true;
		if (!m_CApi.isFinished()) return false;
		if (m_CApi.isError()) {
			m_fNetErrorExpirySubServ = true;
		} else {
			// Anything other than exactly "1", including "0", leaves the subscription marked not
			// enabled.
			m_bSubsEnable = m_CApi.getResultStr().equals("1");
		}
		terminateAPI();
		m_bExpirySubServRunning = false;
		return true;
	}
	public boolean isNetErrorExpirySubServCheck() { return m_fNetErrorExpirySubServ; }
	public boolean billing_isSubsEnable() { return m_bSubsEnable; }
	public boolean billing_isTimeToCheckExpirySubServ() {
		return System.currentTimeMillis() - m_lExpirySubServCheckTime >= SUBS_CHECK_INTERVAL;
	}

	/** サーバーで過去の定期購読の有無を確認する ("1" あり / "0" なし) */
	public boolean billing_postSubsCheckPast() {
		m_fNetErrorSubsCheckPast = false;
		ContentValues content = new ContentValues();
		content.put("key", PurchasePhase.KEY_GOOGLE_RECEIPT);
		content.put("snuid", getUidBase64Enc());
		// Same pattern as the expiry check: refusal sets the error flag and the end check returns
		// true at once.
		m_bSubsCheckPastRunning = postAPIAsync(CApi.getSubScriptServerPath() + SVAPI_GOOGLE_SUBS_PAST, content, 10000);
		m_fNetErrorSubsCheckPast = !m_bSubsCheckPastRunning;
		return m_bSubsCheckPastRunning;
	}
	public boolean billing_isEndSubsCheckPast() {
		if (!m_bSubsCheckPastRunning) return true;
		if (!m_CApi.isFinished()) return false;
		if (m_CApi.isError()) {
			m_fNetErrorSubsCheckPast = true;
		} else {
			// Only "1" records a past subscription; a network error leaves the previous value.
			m_bSubsPast = m_CApi.getResultStr().equals("1");
		}
		terminateAPI();
		m_bSubsCheckPastRunning = false;
		return true;
	}
	public boolean isNetErrorSubsCheckPast() { return m_fNetErrorSubsCheckPast; }
	/**
	 * True for a past subscription known to the server or one active now.
	 */
	public boolean billing_isSubsPastOrNow() { return m_bSubsPast || m_bSubscription; }

	// 購入に残っていた uid (アカウント復元用)
	public boolean billing_isDeveloperPayloadUid() { return !m_sDeveloperPayloadUid.equals(""); }
	public boolean billing_isPurchaseTokenUid() { return !m_sPurchaseTokenUid.equals(""); }
	public String billing_getDeveloperPayloadUid() { return m_sDeveloperPayloadUid; }
	public String billing_getPurchaseTokenUid() { return m_sPurchaseTokenUid; }
	public void billing_resetDeveloperPayloadUid() { m_sDeveloperPayloadUid = ""; }
	public void billing_resetPurchaseTokenUid() { m_sPurchaseTokenUid = ""; }
	public void billing_setEnableUidRestore(boolean b) { m_bEnableUidRestore = b; }
	public boolean billing_isUidRestored() { return m_bUidRestored; }

	public ProductDetails getProductDetails(String productid) { return m_Billing.getProductDetails(productid); }

	//---- Ads and IDFA ----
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
		// Kinds 0 and 1 return true whether or not an ad is shown; any unknown kind does nothing
		// and also returns true.
		switch(kind){
		case 0:
			m_AdInterstitialManager.showInterstitial();
			break;
		case 1:
			m_AdInterstitialManager.showInterstitialIntervalBoot();
			break;
		case 2:
			// Only the 24-hour variant reports whether an ad was actually shown.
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
		// The shorter side of the game view is the one that maps to 480 game units in either
		// orientation.
		int w = Math.min(getGameViewWidth(), getGameViewHeight());
		if(w > 0){
			// A 150 px banner on a 1080 px shorter side gives 150*480/1080 = 66 game units; while
			// the game view has no size the previous value stays.
			m_nAdBannerGameTopY = (int)(m_AdAppLovinBanner.getAdHeight() * 480 / w);
		}
	}

	// AppLovin の動画広告を使う（出せるかどうかは isReadyReward 等が見る）
	public boolean isAdAppLovinMovie() { return true; }
	/**
	 * Between-hand ads need the server switch on and no ad-free purchase or period.
	 */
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

	//---- Files, storage, screenshots ----
	static final long STORAGE_LOW_BYTES = 20L * 1024 * 1024;	// これ未満を空き容量不足とする
	static final long STORAGE_CHECK_INTERVAL = 60 * 1000;		// 空き容量の確認間隔

	/** 結果画面のキャプチャ（無ければ null） */
	public File m_ScreenShotFile;
	private boolean m_fScreenShotCreate = false;
	private boolean m_fScreenShotCompletion = false;
	/** 空き容量不足（メインメニューでメッセージを出す） */
	boolean m_bStorageLow = false;
	private long m_StorageCheckTime = 0;

	public static String makeFullPath(String dir, String name) { return new File(dir, name).getPath(); }

	public static boolean isFileExist(String dir, String name) { return new File(dir, name).exists(); }

	/** ファイルの更新日時（yyyy-MM-dd HH:mm:ss、サーバーの日付と文字列比較する） */
	public static String getFileTimestamp(String path)
	{
		// lastModified is 0 for a missing file, so the result is then the epoch date; the
		// fixed-width, zero-padded format makes string order follow time order.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(new Date(new File(path).lastModified()));
	}

	private String makeDir(String path)
	{
		File f = new File(path);
		// Creates missing parent folders too; the returned path ends with a separator so a file
		// name can be appended.
		if (!f.exists()) f.mkdirs();
		return f.getPath() + File.separator;
	}

	/** ガチャバナー画像の保存先 */
	public String getLocalGachaFilePath() { return makeDir(getFilesDir().getPath() + File.separator + "gacha"); }

	/** レア度アイコン画像の保存先 */
	public String getLocalGachaImgFilePath() { return makeDir(getFilesDir().getPath() + File.separator + "gacha" + File.separator + "img"); }

	/** ガチャムービーの置き場所 */
	public String getStorageDir() { return getFilesDir().getPath() + File.separator; }

	/** 中断したゲームの保存データがある */
	public boolean checkExistSaveData()
	{
		// True if either the normal or the event game has a saved file.
		return getFileStreamPath(MJDoc.SAVE_FILE_NAME).exists() || getFileStreamPath(MJDocEvent.SAVE_FILE_NAME).exists();
	}

	/** 次の描画フレームで画面をキャプチャする */
	public void setScreenShotCreate(boolean f) { m_fScreenShotCreate = f; }

	public boolean isScreenShotCompletion() { return m_fScreenShotCompletion; }

	public void initScreenShotCompletion()
	{
		// Clears both the flag and the old file, so a caller waiting for a new capture does not
		// pick up the previous one.
		m_fScreenShotCompletion = false;
		m_ScreenShotFile = null;
	}

	/** GL の描画結果を PNG に保存する（失敗時 m_ScreenShotFile は null） */
	void takeScreenShot(GL10 gl)
	{
		// Cleared first, so a failure below does not retry on every frame.
		m_fScreenShotCreate = false;
		int w = m_SurfaceWidth;
		int h = m_SurfaceHeight;
		File file = null;
		try {
			// One int per pixel; glReadPixels writes four bytes per pixel in RGBA order.
			IntBuffer buf = IntBuffer.allocate(w * h);
			gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
			int[] src = buf.array();
			int[] dst = new int[w * h];
			// GL は下から上、RGBA 並び。Bitmap は上から下、ARGB。
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int p = src[y * w + x];
					// On a little-endian device each pixel reads as 0xAABBGGRR; keeping alpha and
					// green and swapping the red and blue bytes gives Bitmap's 0xAARRGGBB, and GL
					// row y goes to row h-1-y, so GL row 0 lands on row 799 when h is 800.
					dst[(h - 1 - y) * w + x] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0x000000ff);
				}
			}
			Bitmap bmp = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
			try {
				// Uses one fixed name in the cache folder, so each capture overwrites the last.
				file = new File(getCacheDir(), "screenshot.png");
				FileOutputStream os = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
				} finally {
					os.close();
				}
			} finally {
				// The bitmap is freed whether or not the PNG was written.
				bmp.recycle();
			}
		} catch (Exception e) {
			file = null;
		}
		m_ScreenShotFile = file;
		// Completion is signalled even on failure, so a waiter stops waiting and finds a null
		// file.
		m_fScreenShotCompletion = true;
	}

	/** 空き容量を一定間隔で確認する（MDMainPhase.Main から毎フレーム） */
	public void CheckStorageUsableSpcae()
	{
		long now = System.currentTimeMillis();
		// The first call checks at once (time 0); after that at most once per minute.
		if (m_StorageCheckTime != 0 && now - m_StorageCheckTime < STORAGE_CHECK_INTERVAL) return;
		m_StorageCheckTime = now;
		// Below 20 MiB of usable space counts as low; showStorageLowMsgBoxOnMainMenu reports it.
		m_bStorageLow = getFilesDir().getUsableSpace() < STORAGE_LOW_BYTES;
	}

	//---- Device metrics, layout offsets, touch state ----
	/** タップとドラッグを分ける移動量（ゲーム座標） */
	public static int MARGIN_X = 20;
	public static int MARGIN_Y = 20;

	public int m_SurfaceWidth;
	public int m_SurfaceHeight;
	public int m_GameViewWidth;
	public int m_GameViewHeight;
	/** 最後に押した位置（ゲーム座標） */
	public float m_DownX;
	public float m_DownY;
	/** 最後のフリックの速度 */
	public float m_velocityX;
	public float m_velocityY;

	private int m_ScreenWidth;
	private int m_ScreenHeight;
	private float m_Density;
	private double m_Inch;

	/** 画面サイズ・密度・インチ数を取得する */
	void initMetrics()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics gives the full display size, including the system bars.
		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		m_ScreenWidth = dm.widthPixels;
		m_ScreenHeight = dm.heightPixels;
		m_Density = dm.density;
		double wi = dm.widthPixels / (double) dm.xdpi;
		double hi = dm.heightPixels / (double) dm.ydpi;
		// Diagonal in inches; 1080x1920 at 480 dpi is 2.25 by 4.0 in, about 4.59 in, so not a
		// tablet.
		m_Inch = Math.sqrt(wi * wi + hi * hi);
	}

	public boolean isLandscape() { return m_fHorizon; }

	/** 戻るボタンの Y（広告に重ならない位置） */
	public int getBackBtnOffsetY(boolean fLandscape) { return m_AdManager.getBackBtnOffsetY(fLandscape); }

	/** 左下の戻るボタンの画面下端からの距離 */
	public int getBackBtnLBOffsetY(boolean fLandscape) { return (fLandscape ? 480 : 800) - getBackBtnOffsetY(fLandscape); }

	/** 左下の戻るボタン（50x50、縦 (4,Y) 横 (8,Y)）に触れたか。x, y はゲーム座標 */
	public boolean isTouchBackBtnLB(int x, int y)
	{
		boolean fLand = isLandscape();
		// The point is moved from center origin to top-left origin for the current orientation,
		// passing 2 for landscape and 1 for portrait.
		CGPoint pt = m_SpriteMg.CnvCenterToLeftTopPoint(x, y, 0, 0, fLand ? 2 : 1);
		int bx = fLand ? 8 : 4;
		int by = getBackBtnOffsetY(fLand);
		// Edges are included; in portrait with a Y offset of 700, the point (30,720) hits and
		// (55,720) misses.
		return bx <= pt.x && pt.x <= bx + 50 && by <= pt.y && pt.y <= by + 50;
	}

	public int getGameViewWidth() { return m_GameViewWidth; }
	public int getGameViewHeight() { return m_GameViewHeight; }
	public int getSurfaceWidth() { return m_SurfaceWidth; }
	public int getSurfaceHeight() { return m_SurfaceHeight; }

	/** ディスプレイ全体のサイズ（px） */
	public int getScreenWidth() { return m_ScreenWidth; }
	public int getScreenHeight() { return m_ScreenHeight; }

	/** アプリのビューのサイズ（px）。レイアウト前はアプリ領域のサイズ */
	public int getViewWidth()
	{
		// Before layout the width is 0, so the display metrics stand in until then.
		if (m_RootLayout != null && m_RootLayout.getWidth() > 0) return m_RootLayout.getWidth();
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getViewHeight()
	{
		if (m_RootLayout != null && m_RootLayout.getHeight() > 0) return m_RootLayout.getHeight();
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** アプリ領域のサイズ（px） */
	public float getAppViewWidth() { return getResources().getDisplayMetrics().widthPixels; }
	public float getAppViewHeight() { return getResources().getDisplayMetrics().heightPixels; }

	/**
	 * 7 inches and above counts as a tablet; 7 up to but not including 9 is the medium size.
	 */
	public boolean isTablet() { return m_Inch >= 7.0; }

	/** 7〜9 インチ未満のタブレット */
	public boolean isTabletMediumSize() { return isTablet() && m_Inch < 9.0; }

	public double getInch() { return m_Inch; }

	public float getDisplayDensity() { return m_Density; }

	public float getDisplayMetricsDensity() { return m_Density; }

	/** ゲーム座標 1 あたりのピクセル数 */
	public float getSurfaceMetrics()
	{
		if (m_GameViewWidth <= 0) return m_Density;
		// Pixels per game unit; a 1080 px wide portrait view gives 1080/480 = 2.25. Before the
		// view size is known the display density is used.
		return m_GameViewWidth / (isLandscape() ? 800.0f : 480.0f);
	}

	public float getOffsetY() { return m_SpriteMg.getOffsetY(); }

	public int getAndroidVer() { return Build.VERSION.SDK_INT; }

	public boolean isAndroidApiLevel23over() { return Build.VERSION.SDK_INT >= 23; }

	public String getCountry() { return Locale.getDefault().getCountry(); }

	public String getLanguage() { return Locale.getDefault().getLanguage(); }

	public String getTimeZone() { return TimeZone.getDefault().getID(); }

	//---- Coins, bonuses, free-play events, event game ----
	public TwitterSend m_twitterSend;
	public EventGame m_EventGame;
	public Zucks m_Zucks;

	static final String SVAPI_ADDCOIN = "addcoin.php";			// コイン付与
	static final String SVAPI_PLAYEVINFO = "playevinfo.php";	// フリープレイ・当選ボーナスイベント
	static final String SVAPI_LUNCHTIME = "lunchtimecoin.php";	// ランチタイムボーナス
	static final String RET_ADDCOIN_SUCCESS = "1";
	static final String RET_ADDCOIN_ADDERROR = "4";
	static final String PREF_ADDCOIN = "addcoin_pref";			// 未送信のコイン "種別,枚数,時刻;..."
	static final String PREF_FREEPLAY_TYPE = "freeplay_type";	// 中断ゲームのフリープレイ種類
	// フリープレイ種類 (ビット)
	static final int FREEPLAY_TONNAN = 1;
	static final int FREEPLAY_TONPU = 2;
	static final int FREEPLAY_1KYOKU = 4;

	public static boolean BETGAME = true;
	public boolean m_LoginBounusAlert;
	public boolean m_firstCoinAlert;
	public boolean m_bCheckDateTime;
	public boolean m_bLunchTimeBounus;
	int m_nLunchTimeCoin = 0;
	boolean m_bNetErrorLunchTime = false;
	boolean m_bCoinPrefPost = false;
	boolean m_bNetErrorCoinPref = false;

	int m_nFreePlayType = 0;
	boolean m_bFreePlayFrom = false;
	String m_sFreePlayStartDate = "";
	public String m_sFreePlayEndDate = "";
	boolean m_bFreePlayNowViewed = false;
	boolean m_bFreePlayFromViewed = false;
	boolean m_bWinnerBounus = false;
	boolean m_bWinnerBounusFrom = false;
	String m_sWinnerBounusStartDate = "";
	public String m_sWinnerBounusEndDate = "";
	boolean m_bWinnerBounusNowViewed = false;
	boolean m_bWinnerBounusFromViewed = false;
	public int n_WinnerBounusTonan1;
	public int n_WinnerBounusTonan2;
	public int n_WinnerBounusTonan3;
	public int n_WinnerBounusTonpu1;
	public int n_WinnerBounusTonpu2;
	public int n_WinnerBounus1kyoku1;
	boolean m_bPlayEvPost = false;
	boolean m_bErrorPlayEvInfo = false;

	public boolean isBetGame() { return BETGAME; }

	// 種別ごとの付与コイン数 (1: インストール, 2: ログイン)
	public int getCoinPoints(int type) {
		switch (type) {
		// Stored values come from the settings, with 20 and 3 as defaults; any other type gives 0.
		case 1: return m_MJSetting.getInt("install_bonus", 20);
		case 2: return m_MJSetting.getInt("zucks_lg_getpoints", 3);
		}
		return 0;
	}

	// 付与したコインを端末の所持数に先に反映する
	public void savePreTotal(int coin) {
		// Adds to the locally held total and saves it, so the display shows the coins before the
		// server confirms.
		m_Zucks.setZucksVal(m_Zucks.getZucksPoint() + coin);
		m_Zucks.savePrefTotalPoint();
	}

	// コイン付与API (type: 付与種別, jun: 順位 or -1, time: 付与時刻)。結果は m_CApi で受ける
	public boolean postAddCoinAPIAsync(Srjmj mj, int type, int jun, long time, int coin) {
		ContentValues cv = new ContentValues();
		cv.put("snuid", getUidBase64Enc());
		cv.put("type", String.valueOf(type));
		cv.put("jun", String.valueOf(jun));
		cv.put("time", String.valueOf(time));
		cv.put("coin", String.valueOf(coin));
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		// Goes through the given instance's connection; the caller reads the result from m_CApi.
		return mj.postAPIAsync(CApi.getServerPath() + SVAPI_ADDCOIN, cv, AsyncURLConnection2.NET_TIMEOUT10000);
	}

	// コイン付与の結果 ("" は通信エラー)。付与できなかった分は後で再送するため保存する
	// flag が true なら成功時に所持数へ反映しない
	public void afterAddCoinAPI(String result, int type, int coin, boolean flag) {
		boolean add = false;
		// A network error ("" or null) or the add-error code stores the grant for resending and
		// still counts it locally.
		if (result == null || result.equals("") || result.equals(RET_ADDCOIN_ADDERROR)) {
			add = saveAddCoinPref(type, coin);
		} else if (result.equals(RET_ADDCOIN_SUCCESS)) {
			// Success counts the coins unless flag says the caller has already done so; any other
			// reply counts nothing.
			add = !flag;
		}
		if (add) {
			savePreTotal(coin);
			if (type == 1) m_firstCoinAlert = true;
		}
	}

	public boolean saveAddCoinPref(int type, int coin) {
		// Zero or negative grants are not stored, and the false return keeps them from being
		// counted locally.
		if (coin <= 0) return false;
		String list = m_MJSetting.getString(PREF_ADDCOIN, "");
		// Entries are appended as "type,coin,time;", so type 2 with 3 coins adds "2,3,<ms>;" at
		// the end of the queue.
		m_MJSetting.saveString(PREF_ADDCOIN, list + type + "," + coin + "," + System.currentTimeMillis() + ";");
		return true;
	}

	public void startCoinAPIFromPref() {
		m_bCoinPrefPost = false;
		m_bNetErrorCoinPref = false;
	}
	// 保存したコインを1件ずつ送る。全部送り終えるか、送れなくなったら true
	public boolean sendCoinAPIFromPref() {
		if (m_bCoinPrefPost) {
			// Returns false while the current entry's request is running.
			if (!m_CApi.isFinished()) return false;
			m_bCoinPrefPost = false;
			boolean err = m_CApi.isError();
			String result = m_CApi.getResultStr();
			terminateAPI();
			// On a network error or the add-error code the entry stays queued; the error flag is
			// raised only for the network error.
			if (err || result.equals(RET_ADDCOIN_ADDERROR)) {
				m_bNetErrorCoinPref = err;
				return true;	// 残りは次回
			}
			String list = m_MJSetting.getString(PREF_ADDCOIN, "");
			// On success the first entry is removed by cutting at the first ';'.
			m_MJSetting.saveString(PREF_ADDCOIN, list.substring(list.indexOf(';') + 1));
		}
		String list = m_MJSetting.getString(PREF_ADDCOIN, "");
		if (list.equals("")) return true;
		// The next entry's fields are read as type, coin, time and resent with rank -1 and the
		// time stored at first save.
		String[] val = list.substring(0, list.indexOf(';')).split(",");
		if (!postAddCoinAPIAsync(this, Integer.parseInt(val[0]), -1, Long.parseLong(val[2]), Integer.parseInt(val[1]))) {
			m_bNetErrorCoinPref = true;
			return true;
		}
		m_bCoinPrefPost = true;
		return false;
	}
	public boolean isNetErrorCoinAPIFromPref() { return m_bNetErrorCoinPref; }

	public void showAddCoinAlart(final int type, final int coin) {
		// The first-coin alert is cleared before posting, so it is not shown twice.
		if (type == 1) m_firstCoinAlert = false;
		runOnUiThread(new Runnable() {
			public void run() {
				// The coin line is opaque yellow (ARGB 0xFFFFFF00); the thanks line appears only
				// for the install bonus (type 1).
				createCustomAlertDialog("Coinプレゼント", coin + "Coin獲得しました!!", 0xFFFFFF00,
						(type == 1) ? "インストールありがとうございます" : "", -1, "OK", "");
			}
		});
	}
	public void createLoginBonusDialog() {
		m_LoginBounusAlert = false;
		// The coin count is read on the calling thread, before the dialog is posted.
		final int coin = m_MainPhase.m_BootPhase.m_login_point;
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog("ログインボーナス", coin + "Coin獲得しました!!", 0xFFFFFF00,
						"また明日もログインしてね", -1, "OK", "");
			}
		});
	}

	// ランチタイムボーナス ("1,枚数" で付与、"0" は対象外)
	public boolean postLunchTimeBounus() {
		// Reset so a failed or empty reply leaves no bonus to show.
		m_bLunchTimeBounus = false;
		m_bNetErrorLunchTime = false;
		ContentValues cv = new ContentValues();
		cv.put("snuid", getUidBase64Enc());
		cv.put("logintime", String.valueOf(System.currentTimeMillis()));
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		return postAPIAsync(CApi.getServerPath() + SVAPI_LUNCHTIME, cv, AsyncURLConnection2.NET_TIMEOUT10000);
	}
	public boolean isEndLunchtimeBounus() {
		if (!m_CApi.isFinished()) return false;
		if (m_CApi.isError()) {
			m_bNetErrorLunchTime = true;
		} else {
			String[] val = m_CApi.getResultStr().split(",");
			// Only a reply like "1,5" grants, adding 5 coins locally at once; "0" or a single
			// field gives nothing. It reads the shared m_CApi, so it must be polled only for the
			// request postLunchTimeBounus started.
			if (val.length > 1 && val[0].equals("1")) {
				m_nLunchTimeCoin = Integer.parseInt(val[1]);
				m_bLunchTimeBounus = true;
				savePreTotal(m_nLunchTimeCoin);
			}
		}
		terminateAPI();
		return true;
	}
	public boolean isNetErrorEndLunchtimeBounus() { return m_bNetErrorLunchTime; }
	public void showLunchtimeBounusDlg() {
		m_bLunchTimeBounus = false;
		final int coin = m_nLunchTimeCoin;
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog("ランチタイムボーナス", coin + "Coin獲得しました!!", 0xFFFFFF00,
						"お昼休みのログインありがとう", -1, "OK", "");
			}
		});
	}

	// フリープレイ・当選ボーナスイベント情報
	public boolean postPlayEvInfo() {
		m_bErrorPlayEvInfo = false;
		ContentValues cv = new ContentValues();
		cv.put("snuid", getUidBase64Enc());
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		m_bPlayEvPost = postAPIAsync(CApi.getServerPath() + SVAPI_PLAYEVINFO, cv, AsyncURLConnection2.NET_TIMEOUT10000);
		// A refused post is an error at once, and isPlayEvInfoEnd then returns true with nothing
		// to read.
		m_bErrorPlayEvInfo = !m_bPlayEvPost;
		return m_bPlayEvPost;
	}
	public boolean isPlayEvInfoEnd() {
		// Cleared on the first finished poll, so later calls return true without reading again.
		if (!m_bPlayEvPost) return true;
		if (!m_CApi.isFinished()) return false;
		m_bPlayEvPost = false;
		if (m_CApi.isError()) {
			m_bErrorPlayEvInfo = true;
		} else {
			setPlayEvInfo(m_CApi.getResultStr());
		}
		terminateAPI();
		return true;
	}
	public boolean isErrorPlayEvInfo() { return m_bErrorPlayEvInfo; }

	// {"freeplay":"now|from|none","freetype":種類,"freestart","freeend",
	//  "winner":"now|from|none","winstart","winend","tonnan":[1位,2位,3位],"tonpu":[1位,2位],"1kyoku":[1位]}
	void setPlayEvInfo(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String free = obj.getString("freeplay");
			// The type is kept only while the free play is running; "from" keeps type 0 but sets
			// the notice flag.
			m_nFreePlayType = free.equals("now") ? obj.getInt("freetype") : 0;
			m_bFreePlayFrom = free.equals("from");
			m_sFreePlayStartDate = obj.getString("freestart");
			m_sFreePlayEndDate = obj.getString("freeend");
			String win = obj.getString("winner");
			m_bWinnerBounus = win.equals("now");
			m_bWinnerBounusFrom = win.equals("from");
			m_sWinnerBounusStartDate = obj.getString("winstart");
			m_sWinnerBounusEndDate = obj.getString("winend");
			JSONArray a = obj.getJSONArray("tonnan");
			n_WinnerBounusTonan1 = a.getInt(0);
			n_WinnerBounusTonan2 = a.getInt(1);
			n_WinnerBounusTonan3 = a.getInt(2);
			a = obj.getJSONArray("tonpu");
			n_WinnerBounusTonpu1 = a.getInt(0);
			n_WinnerBounusTonpu2 = a.getInt(1);
			n_WinnerBounus1kyoku1 = obj.getJSONArray("1kyoku").getInt(0);
		} catch (JSONException e) {
			// Any missing key or wrong type marks an error and resets both events, so a broken
			// reply cannot leave an event half on.
			m_bErrorPlayEvInfo = true;
			initFreePlayEv();
			initWinnerBounus();
		}
	}

	public void initFreePlayEv() {
		m_nFreePlayType = 0;
		m_bFreePlayFrom = false;
		m_sFreePlayEndDate = "";
	}
	public boolean isFreePlayEvent() { return m_nFreePlayType != 0; }
	public int getFreePlayType() { return m_nFreePlayType; }
	public void setFreePlayEvent(int type) { m_nFreePlayType = type; }
	/**
	 * Types are bit sets; type 5 means the tonnan and 1kyoku games are free.
	 */
	public boolean isFreePlayTonnan() { return (m_nFreePlayType & FREEPLAY_TONNAN) != 0; }
	public boolean isFreePlayTonpu() { return (m_nFreePlayType & FREEPLAY_TONPU) != 0; }
	public boolean isFreePlay1kyoku() { return (m_nFreePlayType & FREEPLAY_1KYOKU) != 0; }
	public void saveFreePlayType() { m_MJSetting.saveInt(PREF_FREEPLAY_TYPE, m_nFreePlayType); }
	public int getSaveFreePlayType() { return m_MJSetting.getInt(PREF_FREEPLAY_TYPE, 0); }
	public void initFreePlayType() { m_MJSetting.saveInt(PREF_FREEPLAY_TYPE, 0); }

	public void initWinnerBounus() {
		m_bWinnerBounus = false;
		m_bWinnerBounusFrom = false;
		m_sWinnerBounusEndDate = "";
		n_WinnerBounusTonan1 = n_WinnerBounusTonan2 = n_WinnerBounusTonan3 = 0;
		n_WinnerBounusTonpu1 = n_WinnerBounusTonpu2 = n_WinnerBounus1kyoku1 = 0;
	}
	public boolean isWinnerBounusEvent() { return m_bWinnerBounus; }

	/**
	 * Each notice shows once per instance, since nothing here resets the Viewed flags.
	 */
	public boolean isFreePlayNowDlgView() { return isFreePlayEvent() && !m_bFreePlayNowViewed; }
	public boolean isFreePlayFromDlgView() { return m_bFreePlayFrom && !m_bFreePlayFromViewed; }
	public boolean isWinnerBounusNowDlgView() { return m_bWinnerBounus && !m_bWinnerBounusNowViewed; }
	public boolean isWinnerBounusFromDlgView() { return m_bWinnerBounusFrom && !m_bWinnerBounusFromViewed; }
	public void showFreePlayNowDlg() {
		m_bFreePlayNowViewed = true;
		showEventDlg("フリープレイ開催中!!", m_sFreePlayEndDate + "まで", "対象のゲームが無料で遊べます!!");
	}
	public void showFreePlayFromDlg() {
		m_bFreePlayFromViewed = true;
		showEventDlg("フリープレイ告知", "本日の" + m_sFreePlayStartDate + "から" + m_sFreePlayEndDate + "まで", "対象のゲームが無料で遊べます!!");
	}
	public void showWinnerBounusNowDlg() {
		m_bWinnerBounusNowViewed = true;
		showEventDlg("当選ボーナス開催中!!", m_sWinnerBounusEndDate + "まで", "上位入賞でボーナスCoinがもらえます!!");
	}
	public void showWinnerBounusFromDlg() {
		m_bWinnerBounusFromViewed = true;
		showEventDlg("当選ボーナス告知", "本日の" + m_sWinnerBounusStartDate + "から" + m_sWinnerBounusEndDate + "まで", "上位入賞でボーナスCoinがもらえます!!");
	}
	void showEventDlg(final String title, final String date, final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				createCustomAlertDialog(title, date, 0xFFFFFF00, msg, -1, "OK", "");
			}
		});
	}

	//---- Image masks and textures ----
	public MJImageManager m_MJImageMg;

	/**
	 * ゲーム画面の外（左右上下の余白）を隠す黒いマスクを縦横両方に登録する。
	 * idx[縦 0 / 横 1][CDef.MASK_POS_*] にスプライト番号が入る。
	 */
	public void RegistImageMask(int[][] idx) { RegistImageMask2(idx, true); }

	public void RegistImageMask2(int[][] idx, boolean fShow)
	{
		// Two sets are made: index 0 for portrait and 1 for landscape, each with MASK_POS_MAX
		// masks.
		for (int o = 0; o < 2; o++) {
			for (int pos = 0; pos < CDef.MASK_POS_MAX; pos++) {
				// A 4x4 mask image, passing 1 for the portrait set and 2 for the landscape set;
				// its real size comes from the scale set in ChangeImageMaskInfo.
				idx[o][pos] = m_SpriteMg.RegistMaskImage(0, 0, 0, 4, 4, o + 1);
				m_SpriteMg.SetImageShow(idx[o][pos], fShow);
				m_SpriteMg.SetImageUntouchable(idx[o][pos], true);
			}
		}
		// Placed at once, so the masks cover the margins from the first frame.
		ChangeImageMaskInfo(idx);
	}

	/** 現在のサーフェスサイズに合わせてマスクの位置と大きさを決める（余白が無ければ大きさ 0） */
	public void ChangeImageMaskInfo(int[][] idx)
	{
		for (int o = 0; o < 2; o++) {
			boolean fLand = (o == 1);
			float w = fLand ? 800.0f : 480.0f;
			float h = fLand ? 480.0f : 800.0f;
			float mx = 0, my = 0;
			// Margins are computed only for the set that matches the current surface; the other
			// set gets size 0 and covers nothing.
			if (m_GameViewWidth > 0 && m_GameViewHeight > 0 && fLand == (m_SurfaceWidth > m_SurfaceHeight)) {
				// Margins are turned into game units; a 1080x2400 portrait surface with a
				// 1080x1800 game view gives mx 0 and my 300*800/1800 ≈ 133.
				mx = (m_SurfaceWidth - m_GameViewWidth) / 2.0f * w / m_GameViewWidth;
				my = (m_SurfaceHeight - m_GameViewHeight) / 2.0f * h / m_GameViewHeight;
			}
			float sw = w + mx * 2;
			float sh = h + my * 2;
			for (int pos = 0; pos < CDef.MASK_POS_MAX; pos++) {
				int i = idx[o][pos];
				// Negative slots are cleared masks and are skipped.
				if (i < 0) continue;
				float cx = 0, cy = 0, bw = 0, bh = 0;
				switch (pos) {
					case CDef.MASK_POS_LEFT:	cx = -(w + mx) / 2; bw = mx; bh = sh; break;
					case CDef.MASK_POS_RIGHT:	cx = (w + mx) / 2; bw = mx; bh = sh; break;
					case CDef.MASK_POS_TOP:		cy = (h + my) / 2; bw = sw; bh = my; break;
					case CDef.MASK_POS_BOTTOM:	cy = -(h + my) / 2; bw = sw; bh = my; break;
				}
				m_SpriteMg.MoveImage(i, cx, cy);
				// The base image is 4x4, so dividing by 4 gives the target size; the top mask in
				// the example above becomes 480x133 at y ≈ 467.
				m_SpriteMg.SetImageScale(i, bw / 4, bh / 4);
			}
		}
	}

	/** マスクのスプライトを解放する */
	public void ClearIdxImageMask(int[][] idx)
	{
		for (int o = 0; o < idx.length; o++) {
			for (int pos = 0; pos < idx[o].length; pos++) {
				// Each slot is set to -1 after clearing, so clearing twice is harmless and
				// ChangeImageMaskInfo skips it.
				if (idx[o][pos] >= 0) {
					m_SpriteMg.ClearImage(idx[o][pos]);
					idx[o][pos] = -1;
				}
			}
		}
	}

	public MDGlTexture getTexture(int id) { return m_MJImageMg.getTexture(id); }

	//---- Game data, players, documents, settings ----
	public CComPlayerDoc m_ComPDoc;
	public ArrayList<GachaRareDef> m_GachaRareDef;
	public ArrayList<GachaCharaParam> m_GachaCharaParam;
	public MJDocJisseki m_MJDocJisseki;
	public MJDocJisseki m_MJDocJissekiGame;
	public MyAnalytics m_MyAnalytics;
	public PrivacyPolicy m_PrivacyPolicy;
	public COptionMenu m_OptionMenu;
	public MJDoc m_MJDoc;
	public MJDocEvent m_MJDocEvent;
	public MJDocResult m_MJDocResult;
	public MJDocEventResult m_MJDocEventResult;
	/** 現在の対戦相手 */
	public ArrayList<ComPlayer> m_ComPListCur;
	/** 現在のユーザーキャラ */
	public ComPlayer m_UserPCur;
	/** 初回起動（BootPhase が設定し、UserAuthFirstBootPhase が戻す） */
	public boolean m_bFirstStartUp;
	/** ニックネーム（サーバーへ uname として送る） */
	public String m_sNickName;

	private int m_nKousokuMode = 1;			// 高速モード 0..2（2 はプレミアムパスのみ）
	private int m_nFirstBoot = -1;			// 今回の起動が初回起動か（-1 未確認）

	public int getPlayerNum() { return m_MainPhase.m_GameMain.getPlayerNum(); }

	public int getMyPlayerNo() { return m_MainPhase.m_GameMain.getMyPlayerNo(); }

	/** ID からユーザーキャラを選ぶ（ユーザーキャラ、無ければ COM キャラから） */
	public void setUserPCur(int id)
	{
		ArrayList<ComPlayer> list = m_ComPDoc.getUserPlayerList();
		for (int i = 0; i < list.size(); i++) {
			// Ids are stored as strings and compared as ints; user characters are searched first,
			// so they win when an id is in both lists.
			if (Integer.parseInt(list.get(i).getId()) == id) {
				m_UserPCur = list.get(i);
				return;
			}
		}
		// With no match in either list the current character stays unchanged.
		list = m_ComPDoc.getComPlayerList();
		for (int i = 0; i < list.size(); i++) {
			if (Integer.parseInt(list.get(i).getId()) == id) {
				m_UserPCur = list.get(i);
				return;
			}
		}
	}

	/** 設定読み込み時に保存値を反映する（MJSetting の読み込みスレッドから） */
	public void setupKousokuMode(int mode) { m_nKousokuMode = mode; }

	/** 高速モードを保存する。2 はプレミアムパスが無ければ受け付けない */
	public void setKousokuMode(int mode)
	{
		// A request for mode 2 without the premium pass is ignored silently, leaving the mode and
		// the saved value as they were.
		if (mode == 2 && !billing_isPremiumpass()) return;
		m_nKousokuMode = mode;
		m_MJSetting.saveInt(MJSetting.kousoku_mode, mode);
	}

	public boolean isKousokuMode1() { return m_nKousokuMode == 1; }

	public boolean isKousokuMode2() { return m_nKousokuMode == 2; }

	/** プレミアムパスが無い時、プレミアム専用の捨て牌速度（超高速）を高速に戻す */
	public void SuteModeChange()
	{
		// Only mode 2 is lowered to 1 and saved; the stored speed is refreshed in every case.
		if (m_nKousokuMode == 2) {
			m_nKousokuMode = 1;
			m_MJSetting.saveInt(MJSetting.kousoku_mode, 1);
		}
		m_MJSetting.updateSuteMode();
	}

	/** 今回の起動が初回起動か（setFirstBootEnd 後も今回の起動中は true のまま） */
	public boolean isFirstBoot()
	{
		// Read once and cached; a stored false gives 1 and true for the rest of the run.
		if (m_nFirstBoot < 0) {
			m_nFirstBoot = m_MJSetting.getBoolean(MJSetting.first_execed, false) ? 0 : 1;
		}
		return m_nFirstBoot == 1;
	}

	public void setFirstBootEnd()
	{
		// Caching the answer before saving keeps isFirstBoot true for the rest of this run.
		isFirstBoot();
		m_MJSetting.saveBoolean(MJSetting.first_execed, true);
	}

	public void registPlayDateNow()
	{
		// Stored as device-local time in the same fixed-width format used elsewhere.
		m_MJSetting.saveString(MJSetting.last_playdt, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(new Date()));
	}

	public String getUserName() { return m_MJSetting.getString(MJSetting.user_name, ""); }

	/** 確定レア度の名前（無ければ null） */
	public String GetGachaKakuteiRareName(int rareid)
	{
		// Returns the first definition with the matching id.
		for (int i = 0; i < m_GachaRareDef.size(); i++) {
			if (m_GachaRareDef.get(i).m_rareid == rareid) {
				return m_GachaRareDef.get(i).m_strName;
			}
		}
		return null;
	}

	//---- Debug helpers and small utilities ----
	static final boolean m_fDemo = false;			// デモ版
	private final Random m_Random = new Random();
	private boolean m_fPaiSousaMode = false;		// 牌操作モード（デバッグメニュー）
	private ArrayList<Integer> m_HaipaiDebData = new ArrayList<Integer>();
	private boolean m_fStdm = false;				// 隠しコマンド

	/** 0 以上 n 未満の乱数 */
	public int getRandom(int n) { return m_Random.nextInt(n); }

	public static int ABS(int a) { return Math.abs(a); }

	public static int _ABS(int a) { return Math.abs(a); }

	/** uid 書き込み調査用のデバッグ出力 */
	public static boolean isDebugGalaxyA41BUG_CheckWriteUid() { return isDebug(); }

	public void checkDebugWriteUid(String step)
	{
		// Logs only in debug builds.
		if (!isDebugGalaxyA41BUG_CheckWriteUid()) return;
		debugLog(step + " uid=" + getUid());
	}

	public boolean isDemo() { return m_fDemo; }

	/** デバッグメニュー（デバッグ版で隠しコマンド入力後のみ） */
	public boolean isDebugMenu() { return isDebug() && m_fStdm; }

	/** 隠しコマンド入力 */
	public void stdm() { m_fStdm = !m_fStdm; }

	public void isDebugPoint() { debugLog("point"); }

	public boolean isPaiSousaMode() { return m_fPaiSousaMode; }

	public void setPaiSousaMode(boolean f) { m_fPaiSousaMode = f; }

	public ArrayList<Integer> getHaipaiDebData() { return m_HaipaiDebData; }

	/**
	 * Stores the given list itself, so later changes by the caller are seen here.
	 */
	public void setHaipaiData(ArrayList<Integer> data) { m_HaipaiDebData = data; }
}

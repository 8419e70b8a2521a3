/*
 * Runs a polled state machine in onMain: it checks connectivity, sends any queued item-use records
 * kept in settings to the spend API, then requests the owned-item list and parses its JSON into
 * rows shown in a ListView. Later pages of six entries are parsed on a worker thread when the list
 * is scrolled to the bottom. Tapping a row opens a confirmation dialog, and OnAlertDialogOK stores
 * the chosen item id and effect in settings before moving to BACK_PHASE. View changes are posted
 * to the UI thread, and the b_UiThread flag makes a repeatedly posted change take effect once.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankUseItemPhase extends MDSubPhase{
	public static final String LOG_TAG = "CharaAddPhase";
	public static final int dl_buffersize = 10*1024;			//DL用バッファサイズ
	// 定数
	static final String SVAPI_MYITEM 		= "MyItem.php";			//サーバーAPI パス+関数
	static final String SVAPI_ITEM_SPEND 		= "item_spend.php";				//サーバーAPI リソース

	/**
	 * Sub-phase values checked by onMain; onChangeView stores its argument in subphase, so posting
	 * a view change is also how the machine moves on.
	 */
	public static final int phase_init = 0;
	public static final int phase_isconnecting = 1;	// 接続中？
	public static final int phase_isconnectingErr = 2;		// 接続エラー
	public static final int phase_isconnecting_wait = 3;	// 使用アイテム送信
	public static final int phase_prefsend_wait = 4;		// 使用アイテム送信待ち
	public static final int phase_loaditemlist = 5;			// 一覧取得
	public static final int phase_loaditemlist_wait = 6;
	public static final int phase_loading = 7;
	public static final int phase_loaderr = 8;
	public static final int ITEMLIST_PHASE = 9;
	public static final int phase_market = 10;
	public static final int phase_purtypesel = 11;			//支払い方法選択画面
	public static final int phase_confirmcoin = 12;			//Coin支払い確認画面
	public static final int phase_getcoin = 13;				//コイン引落し画面
	/**
	 * phase_dlstart advances to phase_dl with subphase += 1, so these two values must stay
	 * consecutive.
	 */
	public static final int phase_dlstart = 14;
	public static final int phase_dl = 15;
	public static final int phase_dlfinish = 16;
	public static final int BACK_PHASE = 17;
	public static final int CREATE_WAIT = 18;

	public static final int PURCHASETYPE_GREECOIN = 0;		//GREEコイン
	public static final int PURCHASETYPE_COIN = 1;			//Coin
	public static final String[]PURCHASETYPE_ITEMS = {"GREEコインで追加", "Coinで追加"};
	public static final String PAYMENTID_ZUCKSCOIN	= "zuckscoin";

	public static final int STATUS_PURCHASED 	= 0;	// 課金済
	public static final int STATUS_CANCELED 	= 1;	// 取消済
	public static final int STATUS_REFUNDED 	= 2;	// 返金済
	public static final int STATUS_FREE 		= 3;	// 無償

	/**
	 * Page size used by getItem: page n covers JSON entries n*6 up to n*6+5. For example, 14
	 * entries give pages 0–5, 6–11 and 12–13.
	 */
	public static final int max_loadnum = 6;			// 一覧1回分の取得数
	/**
	 * The first page always holds the two fixed rows from addSelect plus one section header once
	 * any entry is read. A list of 3 rows or fewer therefore has no owned items, and
	 * createCharaList then adds the "no items" view.
	 */
	public static final int noitems_size = 3;

	/**
	 * Values for m_loading. isEndLoadItemList sets them, and phase_loading and phase_dl read them.
	 */
	public static final int load_loading = 0;
	public static final int load_success = 1;
	public static final int load_err = 2;
	static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final int FILL = LinearLayout.LayoutParams.FILL_PARENT;
	private static final int WRAP = LinearLayout.LayoutParams.WRAP_CONTENT;
	private static final int layout_num_horizon = 2;
	/**
	 * Cleared while a background page load runs; the list click handler ignores taps until
	 * onPostExecute sets it again.
	 */
	public boolean m_allItemEnabled;
	/**
	 * Number of pages parsed so far; m_readmax holds the total JSON array length, and the two
	 * together decide whether more pages remain.
	 */
	public int m_readnum;
	public int m_readmax;
	public int subphase;
	boolean m_bIsRankGameFlg = false;
	boolean m_bUseItem = false;
	/**
	 * Set when the purchase row is tapped; ITEMLIST_PHASE then moves to BACK_PHASE, which builds
	 * the shop view instead of leaving.
	 */
	boolean m_bJumpShopFlg = false;
	/**
	 * Set on the UI thread once createShopView has built the other view; CREATE_WAIT polls it.
	 */
	boolean m_bCreateViewFlg = false;
	private boolean m_bOnTapItem = false;			// アイテム選択済み フラグ
	/**
	 * Set by OK on the connection-error dialog; phase_isconnectingErr waits for it before leaving.
	 */
	private boolean m_bAlartOk = false;
	/**
	 * Set when a posted view change has run; movePhaseOnMainUiThread returns early while it is
	 * true, and removeCallback clears it.
	 */
	boolean b_UiThread = false;

	private View m_listFooterView;
	private View m_listListLineView;

	protected String m_data;
	protected int m_loading;
	protected String m_msg;
	/**
	 * Type of the last section header added; -1 makes the first entry's addSection call always
	 * insert a header.
	 */
	protected int m_prevSection;

	protected ListView m_listView;
	protected LinearLayout m_layout;
	protected LinearLayout m_Loadinglayout;
	protected UseItemArrayAdapter m_adapter;

	private LinearLayout[] m_horizon;
	TextView m_textLoading;
	ProgressBar m_progBar;


	protected List<CIconTextArrayItem> m_items;
	private CIconTextArrayItem m_selectItem;
	/**
	 * Icons keyed by file name so a file repeated across entries or pages is fetched once. init
	 * replaces the map, so the cache lasts only until the next init.
	 */
	private HashMap<String, Drawable> m_iconImage;
	private RankUseItemAsyncTask m_loadTask;
	private View m_layoutNaviBar;
	private Button m_btnBack;

	Srjmj m_mj;

	/**
	 * init runs before m_mj is assigned, so init and initLayout must use the superclass m_Mj.
	 */
	public RankUseItemPhase(Srjmj mj) {
		super(mj);
		init();
		m_mj = mj;
	}

	/**
	 * Resets the machine to phase_init and clears selection, section and icon cache, then builds a
	 * new empty root layout.
	 */
	public void init() {
		subphase = phase_init;
		m_nextphase = phase_init;
		m_loading = load_loading;
		m_msg = "";
		m_selectItem = null;
		m_iconImage = new HashMap<String, Drawable>();
		m_prevSection = -1;
		initLayout();
		m_bIsRankGameFlg = false;
		m_bAlartOk = false;
	}

	/**
	 * Creates the vertical root layout and the row containers; createLoadingLayout later fills
	 * m_horizon[0].
	 */
	private void initLayout() {
		m_layout = new LinearLayout(m_Mj.getApplicationContext());
		m_layout.setOrientation(LinearLayout.VERTICAL);
		m_layout.setLayoutParams(createParam(FILL, FILL));

		m_horizon = new LinearLayout[layout_num_horizon];
		for (int i = 0; i < m_horizon.length; i++) {
			m_horizon[i] =  new LinearLayout(m_Mj.getApplicationContext());
		}
	}

	/**
	 * Called repeatedly and moves at most one step per call. It returns true when the phase has
	 * ended, either from BACK_PHASE without a shop jump or once CREATE_WAIT sees the shop view
	 * built; every other call returns false.
	 */
	public boolean onMain() {
		switch (subphase) {
			case phase_init:
				m_readnum = 0;
				m_allItemEnabled = true;
				m_bIsRankGameFlg = true;
				m_bOnTapItem = false;
				m_bAlartOk = false;
				subphase = phase_isconnecting;
				break;
			// A connection still being set up (isConnectProcess) leaves subphase unchanged, so the
			// check runs again on the next call.
			case phase_isconnecting:
				if (!MDApp.isConnected(m_Mj)) {
					showConnectingAlart();
					subphase = phase_isconnectingErr;
					break;
				}
				// コネクションの状態に応じて処理を決定
				int connection_condition = m_Mj.isConnectingNow();
				if (m_Mj.isConnectProcess(connection_condition)) break;
				if (m_Mj.isConnectErr(connection_condition)) {
					showConnectingAlart();
					subphase = phase_isconnectingErr;
				} else {
					subphase = phase_isconnecting_wait;	// 通信可能
				}
				break;
			case phase_isconnectingErr:
				if (!m_bAlartOk) break;
				m_bAlartOk = false;
				subphase = BACK_PHASE;
				break;
			// postItemSpendAsync returns false when nothing is queued or the request did not
			// start, and the list is then loaded at once.
			case phase_isconnecting_wait:
				if (postItemSpendAsync()) {
					subphase = phase_prefsend_wait;
				} else {
					subphase = phase_loaditemlist;
				}
				break;
			// The spend result is not checked here. Success clears the queue, and failure keeps it
			// for a later send; the list load follows either way.
			case phase_prefsend_wait:
				// 使用アイテム送信完了待ち
				if (!m_Mj.m_CApi.isFinished()) {
					break;
				}
				isEndItemSpendAsync();
				subphase = phase_loaditemlist;
				break;
			// If the list request cannot start, the error view is posted straight away and no
			// reply is waited for.
			case phase_loaditemlist:
				if (postLoadItemList()) {
					subphase = phase_loaditemlist_wait;
				} else {
					subphase = phase_loaderr;
					m_nextphase = phase_loaderr;
					b_UiThread = false;
					movePhaseOnMainUiThread();
				}
				break;
			// isEndLoadItemList returns true as soon as the request has finished, whether it
			// succeeded or not, after setting m_loading. b_UiThread is cleared so the next posted
			// view change can run.
			case phase_loaditemlist_wait:
				if (!isEndLoadItemList()) {
					break;
				}
				b_UiThread = false;
				subphase = phase_loading;
				break;
			// m_loading is already success or error here. The change is posted on every call until
			// the UI thread runs it and onChangeView replaces subphase; the extra posted runnables
			// return early on b_UiThread.
			case phase_loading:			// 取得待ち中
				// 取得結果を待つ
				if (m_loading == load_success) {
					m_nextphase = ITEMLIST_PHASE;
				} else if (m_loading == load_err) {
					m_nextphase = phase_loaderr;
				}
				movePhaseOnMainUiThread();
				break;
			case phase_loaderr:
				break;
			// Clears b_UiThread on every call while the list is shown.
			case ITEMLIST_PHASE:
				if (m_bJumpShopFlg) {
					subphase = BACK_PHASE;
				}
				removeCallback();
				break;
			case phase_market:
				break;
			case phase_purtypesel:
				break;
			case phase_confirmcoin:
				break;
			case phase_getcoin:
				break;
			case phase_dlstart:
				subphase += 1;
				break;
			// Waits for m_loading to leave load_loading, then posts the finish view with
			// movePhaseOnMain, which has no b_UiThread check.
			case phase_dl:
				if (m_loading != load_loading) {
					m_nextphase = phase_dlfinish;
					movePhaseOnMain();
				}
				break;
			case phase_dlfinish:
				removeCallback();
				break;
			// With a shop jump pending, the shop view is scheduled and the machine waits in
			// CREATE_WAIT. Otherwise the state is reset and the caller is told the phase is over.
			case BACK_PHASE:
				if (m_bJumpShopFlg) {
					createShopView();
					m_bJumpShopFlg = false;
					subphase = CREATE_WAIT;
				} else {
					m_bIsRankGameFlg = false;
					finishPhase();
					return true;
				}
				break;
			// Hands control back by setting the main phase's next phase to this class's BACK_PHASE
			// value once the shop view exists.
			case CREATE_WAIT:
				if (m_bCreateViewFlg) {
					m_bCreateViewFlg = false;
					m_Mj.m_MainPhase.m_nextphase = BACK_PHASE;
					finishPhase();
					return true;
				}
				break;
			default :
				subphase = phase_init;
				break;
		}

		return false;
	}

	/**
	 * Resets paging and loading state so the next onMain call starts again from phase_init. Items,
	 * adapter and icon cache are left in place.
	 */
	private void finishPhase() {
		subphase = phase_init;
		m_nextphase = phase_init;
		m_loading = load_loading;
		m_msg = "";
		m_readnum = 0;
		m_allItemEnabled = true;
		m_prevSection = -1;
	}

	/**
	 * Which child is removed depends on subphase at call time, so this must run before
	 * onChangeView replaces subphase, as movePhase does.
	 */
	public void removeView() {
		switch (subphase) {
			case phase_loading:
			case phase_loaderr:
			case phase_dl:
			case phase_dlfinish:
				if (m_layout != null && m_Loadinglayout != null)
					m_layout.removeView(m_Loadinglayout);
				break;
			case ITEMLIST_PHASE:
			case phase_market:
			case phase_confirmcoin:
				if (m_layout != null && m_listView != null)
					m_layout.removeView(m_listView);
				break;
		}
	}
	/**
	 * Posts onChangeView to the UI thread and marks b_UiThread afterwards. When the target is the
	 * list, the old view is removed first.
	 */
	private void movePhaseOnMain() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_nextphase == ITEMLIST_PHASE) {
					removeView();
				}
				// 描画
				onChangeView(m_nextphase);
				b_UiThread = true;
			}
		});
	}
	/**
	 * Takes m_Mj.lock and runs the change once: a runnable that finds b_UiThread already set does
	 * nothing.
	 */
	private void movePhaseOnMainUiThread() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					if (b_UiThread) {
						return;
					}
					b_UiThread = true;
					if (m_nextphase == ITEMLIST_PHASE) {
						removeView();
					}
					// 描画
					onChangeView(m_nextphase);
					return;
				}
			}
		});
	}

	/**
	 * Shows the loading area with empty text and a hidden spinner; postLoadItemList later fills
	 * both in.
	 */
	public void createLoading() {
		createLoadingLayout();
		String msg = "";
		m_textLoading.setText(msg);
		m_progBar.setVisibility(View.INVISIBLE);
		m_layout.addView(m_Loadinglayout);
	}

	private LinearLayout createLayout() {
		LinearLayout linearLayout = new LinearLayout(m_Mj.getApplicationContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(createParam(FILL, FILL));
		return linearLayout;
	}

	private LinearLayout.LayoutParams createParam(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}
	/**
	 * The first call builds the container, spinner and text. Later calls detach m_horizon[0] and
	 * rebuild its spinner but reuse the text view, because a view can have only one parent and
	 * adding an attached child throws IllegalStateException.
	 */
	private void createLoadingLayout() {
		if (m_Loadinglayout == null) {
			m_Loadinglayout = createLayout();
			m_horizon[0].setOrientation(LinearLayout.VERTICAL);
			m_horizon[0].setLayoutParams(createParam(FILL, WRAP));
			m_horizon[0].setGravity(Gravity.CENTER);
			m_progBar = new ProgressBar(m_Mj.getApplicationContext(), null, android.R.attr.progressBarStyleSmall);
			m_horizon[0].addView(m_progBar, createParam(WRAP, WRAP));
			m_textLoading = new TextView(m_Mj.getApplicationContext());
			m_textLoading.setTextColor(Color.WHITE);
			m_textLoading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			m_horizon[0].addView(m_textLoading, createParam(WRAP, WRAP));
			m_Loadinglayout.addView(m_horizon[0], createParam(FILL, FILL));
		} else {
			m_Loadinglayout.removeView(m_horizon[0]);
			m_horizon[0].removeAllViews();
			m_progBar = new ProgressBar(m_Mj.getApplicationContext(), null, android.R.attr.progressBarStyleSmall);
			m_horizon[0].addView(m_progBar, createParam(WRAP, WRAP));
			m_horizon[0].addView(m_textLoading, createParam(WRAP, WRAP));
			m_Loadinglayout.addView(m_horizon[0], createParam(FILL, FILL));
		}
	}

	/**
	 * In debug builds the API message is added to the fixed network error text. The navigation bar
	 * is shown so the user can go back.
	 */
	private void createLoadErr() {
		String errMsg = "アイテムリスト取得に失敗しました。\nネットワークの接続を確認してください。\n";
		if (Srjmj.isDebug()) {
			errMsg += m_Mj.m_CApiObj.getMsg();
		}
		m_textLoading.setText(errMsg);
		m_progBar.setVisibility(View.INVISIBLE);
		m_layoutNaviBar.setVisibility(View.VISIBLE);
	}


	/**
	 * Creates the ListView once and adds one footer. For example, with m_readmax 14 and m_readnum
	 * 1, 14 > 6 and 14 > 6 give the "load more" footer; with m_readmax 5 the plain line footer is
	 * used. Exceptions while building are logged in debug builds only.
	 */
	public void createCharaList() {
		try {
			m_layoutNaviBar.setVisibility(View.VISIBLE);
			if (m_listView == null) {
				m_listView = new ListView(m_Mj.getApplicationContext());
			}

			if (max_loadnum < m_readmax) {
				m_listFooterView = getListFooter();
				if (0 == m_listView.getFooterViewsCount()) {
					if (m_readmax > m_readnum * max_loadnum) {
						m_listView.removeFooterView(m_listFooterView);
						m_listView.addFooterView(m_listFooterView);
					}
				}
			} else {
				m_listListLineView = getListLine();
				if (0 == m_listView.getFooterViewsCount()) {
					m_listView.removeFooterView(m_listListLineView);
					m_listView.addFooterView(m_listListLineView);
				}
			}
			m_listView.setAdapter(m_adapter);

			// アイテムのクリックイベント
			m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
										int arg2, long arg3) {
					ListView lv = (ListView) parent;

					if (!MDApp.isConnected(m_Mj)) {
						// 接続エラーのアラート表示
						if (!m_bConnectErrAlart) {
							m_bConnectErrAlart = true;
							showConnectErrAlartDlg();
						}
						return;
					}

					if (lv == null || subphase != ITEMLIST_PHASE)
						return;

					CIconTextArrayItem selectItem = (CIconTextArrayItem) lv.getItemAtPosition(arg2);
					if (selectItem != null && m_adapter != null && m_adapter.isEnabled(arg2) && m_allItemEnabled && !m_bOnTapItem) {
						onSelectViewItem(selectItem);
					}
				}
			});

			// スクロールイベント
			m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				// Fires whenever the last row is visible; additionalReading decides whether a page
				// is left and whether a task is already running.
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// スクロールが一番下のとき 続きを読み込む
					if (totalItemCount == (firstVisibleItem + visibleItemCount) ) {
						additionalReading();
					}
				}
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
			});

			// フィルタ機能
			m_listView.setTextFilterEnabled(true);
			m_listView.setFilterText("");
			m_layout.addView(m_listView);
		} catch (IllegalStateException ise) {
			if (Srjmj.isDebug()) {
				Log.v("Exception", "ex:" + ise.getMessage());
			}
		} catch (Exception e) {
			if (Srjmj.isDebug()) {
				Log.v("Exception", "ex:" + e.getMessage());
			}
		}
		// Runs outside the try block, so the "no items" view is added even if building the list
		// threw.
		if (m_items.size() <= noitems_size) {
			addNoItem();
		}
	}

	/**
	 * 読み込み
	 */
	private void additionalReading() {
		// Stops when every entry has been read. For example, m_readmax 14 and m_readnum 3 give 14
		// <= 18, so the footer is removed and nothing is loaded.
		if (m_readmax <= m_readnum * max_loadnum) {
			if (m_listFooterView != null) {
				m_listView.removeFooterView(m_listFooterView);
			}
			return;
		}

		// At most one page load runs at a time; a new task object is made for each page.
		if (m_loadTask != null) {
			if (m_loadTask.isRunning()) {
				return;
			}
		}
		m_loadTask = new RankUseItemAsyncTask();
		m_loadTask.execute();
	}

	/**
	 * 選択した取得可能アイテムの処理
	 * @param selectItem
	 */

	public void onSelectViewItem(CIconTextArrayItem selectItem) {
		if (selectItem == null) {
			return;
		}
		// Blocks further taps until OnAlertDialogOK or OnAlertDialogCancel clears it.
		m_bOnTapItem = true;
		m_selectItem = selectItem;
		CIconTextArrayItem item = selectItem;
		// The purchase row opens no dialog; it raises m_bJumpShopFlg for onMain to act on and
		// frees taps again.
		if (item.isPurchaseItem()) {
			m_bJumpShopFlg = true;
			m_bOnTapItem = false;
			return;
		}
		if (item.isNotUseItem()) {
			selConfItem(item);
		} else {
			selConfItem(item);
		}
	}

	/**
	 * Built on the UI thread under m_Mj.lock. m_bCreateViewFlg is raised last, so CREATE_WAIT ends
	 * only after the other view is in place.
	 */
	void createShopView() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					m_layout.removeAllViews();
					m_Mj.removeStandardView();	// 前のレイアウト削除
					m_Mj.m_MainPhase.m_CharaAddPhase.createCharaViewNotswitchView();
					m_bCreateViewFlg = true;
				}
			}
		});
	}

	/**
	 * アイテムリストを作成して、戻るボタンもつける
	 */
	public void createUseItemViewNotswitchView() {
		// Same setup as createUseItemView, but run on the UI thread under the lock and without
		// calling switchView.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					subphase = phase_init;
					createNavigationBar();
					createLoading();
					m_Mj.removeStandardView();
					m_Mj.m_StandardLayout[0].addView(m_layout);
				}
			}
		});
	}

	/**
	 * アイテム選択 確認ダイアログを表示
	 * @param item
	 */
	private void selConfItem(CIconTextArrayItem item) {
		// Both kinds of row reach the same dialog; the answer comes back through OnAlertDialogOK
		// or OnAlertDialogCancel.
		selConfDlg(item);
	}

	/**
	 * The message depends on whether the "don't use" row was chosen.
	 */
	private void selConfDlg(CIconTextArrayItem item) {
		String title = "よろしいですか？";
		String message;
		if (item.isNotUseItem()) {
			message = "アイテムを使用しません";
		} else {
			message = "[" + item.getName() + "]を使用します";
		}

		m_Mj.createCustomAlertDialog(
				message,
				title,
				-1,
				"",						// 中ボタン
				-1,						// Listメニュー アイテム
				"OK",
				"キャンセル");
	}

	/**
	 * 通信エラー発生時のアラートダイアログ
	 */
	public void showConnectingAlart() {
		// Posted to the UI thread because onMain calls this while polling.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.createCustomAlertDialog(
						"通信エラー",
						"通信に失敗しました。通信状態を確認してください。",
						-1,
						"",							// 中ボタン
						-1,							// Listメニュー アイテム
						"OK",
						"");
			}
		});
	}

	/**
	 * アラートのOKボタン
	 */
	public void OnAlertDialogOK() {
		// An OK that answers the tap-while-offline alert is consumed here so it does not act on
		// the current subphase.
		if (m_bConnectErrAlart) {
			m_bConnectErrAlart = false;
			return;
		}
		switch (subphase) {
			case phase_isconnectingErr:
				m_bAlartOk = true;
				m_bUseItem = false;
				m_selectItem = null;
				movePhase(BACK_PHASE);
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				m_bOnTapItem = false;
				break;
			// m_selectItem was set by onSelectViewItem before the dialog opened. It is cleared
			// only after saveUseItem, which reads it; clearing it earlier would save an empty id
			// and effect 0.
			case ITEMLIST_PHASE:
				if (m_selectItem.isNotUseItem()) {
					m_bUseItem = false;
					m_selectItem = null;
					// Navigationバー メニューアイテム 復旧
						movePhase(BACK_PHASE);
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
					m_bOnTapItem = false;
				} else {
					m_bUseItem = true;
						movePhase(BACK_PHASE);
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
					saveUseItem();
					m_selectItem = null;
					m_bOnTapItem = false;
				}
				break;
		}
	}


	/**
	 * アイテム情報を保存します。
	 */
	public void saveUseItem() {
		// With no selection, an empty id and effect 0 are saved, clearing any earlier choice. For
		// example, id 12 and effect 3 save "12" and 3, and the row object's values are then reset
		// to 0.
		int itemid = 0;
		int item_effect = 0;
		String itemid_str ="";
		if (m_selectItem != null) {
			itemid = m_selectItem.getItemId();
			if (itemid > 0) {
				m_selectItem.setItemId(0); //値初期化
			}
			itemid_str = String.valueOf(itemid);
			item_effect = m_selectItem.getItemEffect();
			if (item_effect > 0) {
				m_selectItem.setItemEffect(0); //値初期化
			}
		}
		//設定に保存
		// アイテムid
		String use_item_id_key = m_Mj.m_MJSetting.getUseItemIDKey();
		m_Mj.m_MJSetting.saveString(use_item_id_key, itemid_str);

		// アイテムエフェクトkey
		String use_item_effect_key = m_Mj.m_MJSetting.getUseItemEffectKey();
		m_Mj.m_MJSetting.saveInt(use_item_effect_key, item_effect);

	}

	/**
	 * 選択したアイテム(消費アイテム)をサーバーに送る
	 * @return true : サーバー送信中
	 * @return false : サーバー送信中でない
	 */
	public boolean sendUseItems() {
		// Queues the saved item id with the current time, then tries to send the whole queue.
		// Returns true if the request was started.
		String use_item_id_key = m_Mj.m_MJSetting.getUseItemIDKey();
		String item_ids_str = m_Mj.m_MJSetting.getString(use_item_id_key, "");
		addPreItemSpendData(item_ids_str);
		return postItemSpendAsync();
	}
	/**
	 * 使用アイテム送信前登録 使用アイテムidと使用日時を","区切りにして設定に保存
	 * @param item_ids_str
	 */
	void addPreItemSpendData(String item_ids_str) {
		Date date = new Date();
		String use_date_str = getdateString(date);
		String item_ids_key = "send_itemids";
		String usedates_key = "usedates";
		String send_item_ids = m_Mj.m_MJSetting.getString(item_ids_key, "");
		String use_dates = m_Mj.m_MJSetting.getString(usedates_key, "");
		if (send_item_ids == null || send_item_ids.equals("")) {
			if (!item_ids_str.equals("")) {
				m_Mj.m_MJSetting.saveString(item_ids_key, item_ids_str);
				m_Mj.m_MJSetting.saveString(usedates_key, use_date_str);
			}
		} else {
			if (!item_ids_str.equals("")) {
				String tmp_ids = send_item_ids + "," + item_ids_str;
				String tmp_dates = use_dates + "," + use_date_str;
				m_Mj.m_MJSetting.saveString(item_ids_key, tmp_ids);
				m_Mj.m_MJSetting.saveString(usedates_key, tmp_dates);
			}
		}
	}


	/**
	 * removeView must come first because onChangeView overwrites the subphase that removeView
	 * relies on.
	 */
	protected void movePhase(int nextPhase) {
		removeView();
		onChangeView(nextPhase);
	}

	/**
	 * Inflated once and reused, so removeFooterView and addFooterView act on the same view object.
	 */
	private View getListFooter() {
		if (m_listFooterView == null) {
			LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_listFooterView = inflater.inflate(R.layout.listitem_footer, null);
		}
		return m_listFooterView;
	}

	private View getListLine() {
		if (m_listListLineView == null) {
			LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_listListLineView = inflater.inflate(R.layout.listitem_line, null);
		}
		return m_listListLineView;
	}

	/**
	 * Builds the view for the target sub-phase, then always stores that sub-phase and returns
	 * false.
	 */
	public boolean onChangeView(int nextPhase) {
		switch (nextPhase) {
			case phase_loading:
				createLoading();
				break;
			case phase_loaderr:
				createLoadErr();
				break;
			case ITEMLIST_PHASE:
				createCharaList();
				break;
			case phase_market:
				break;
			case phase_confirmcoin:
				break;
			case phase_dlstart:
				createDL();
				break;
			case phase_dl:
				createDL();
				break;
			case phase_dlfinish:
				createDLFinish();
				break;
			// Empties the root layout and calls switchView. The main phase's next phase is set by
			// the caller just after movePhase.
			case BACK_PHASE:
				m_layout.removeAllViews();
				m_Mj.switchView();
				break;
			default:
				break;
		}
		subphase = nextPhase;
		return false;
	}
	private void createDLFinish() {
		m_textLoading.setText(m_msg);
		m_progBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Needs m_selectItem to be set. Item type 0 shows the download text; any other type shows the
	 * purchase text.
	 */
	public void createDL() {
		createLoadingLayout();
		String msg = "";
		if (m_selectItem.getItemType() == 0) {
			msg = "キャラクターデータをダウンロード中";
		} else {
			msg = "アイテム購入処理中";
		}
		m_textLoading.setText(msg);
		m_progBar.setVisibility(View.VISIBLE);
		m_layout.addView(m_Loadinglayout);
	}

	/**
	 * Only key-down events are handled. Back in a sub-phase not listed is consumed by returning
	 * true without passing it on.
	 */
	public boolean onKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return super.OnKeyEvent(event);
		}

		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				switch (subphase) {
					case phase_market:
						subphase = ITEMLIST_PHASE;
						break;
					case phase_loaderr:
					case ITEMLIST_PHASE:
						moveBack();
						break;
					case phase_dlfinish:
						movePhase(ITEMLIST_PHASE);
						break;
					default:
						return true;
				}
				break;
		}
		return super.OnKeyEvent(event);
	}

	/**
	 * Menu ids 4 and 5 both leave through BACK_PHASE and differ only in the main phase's next
	 * phase; 5 also raises m_fFinishing. Every id returns true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 4:
				movePhase(RankUseItemPhase.BACK_PHASE);
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				break;
			case 5:
				movePhase(RankUseItemPhase.BACK_PHASE);
				m_Mj.m_MainPhase.m_fFinishing = true;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
				break;
		}
		return true;
	}

	/*アイテムリスト取得関連*/
	/**
	 * アイテム取得 所持アイテム一覧を取得
	 * @return true : リクエスト成功
	 * @return false : リクエスト失敗
	 */
	protected boolean postLoadItemList() {
		// Loading text is updated on the UI thread. The result reports only whether postAPIAsync
		// started the request; the reply is collected by isEndLoadItemList.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_textLoading.setText("アイテムリストを確認中");
				m_progBar.setVisibility(View.VISIBLE);
			}
		});

		ContentValues values = getItemListDataValue();
		boolean b_result = m_Mj.postAPIAsync(getApiURL(), values, 10000);
		return b_result;
	}

	/**
	 * アイテムリストの取得状態を確認
	 * @return true : アイテムリスト受信処理完了
	 * @return false : アイテムリスト受信中 or 受信開始していない
	 */
	protected boolean isEndLoadItemList() {
		// Returns false only while the request runs. A reply with no owned entries still yields
		// the two fixed rows, so it counts as success; an error, an empty reply or a parse failure
		// that clears the list counts as load_err. terminateAPI runs once per finished request.
		boolean isFinished = m_Mj.m_CApi.isFinished();
		if (!isFinished) {
			return false;
		}
		boolean b_result = false;
		if (m_Mj.m_CApi.isError()) {	// 通信エラーなどを確認
			m_Mj.m_CApi.getErrorStr();
		} else {
			m_data = m_Mj.m_CApi.getResultStr();
			if (m_data != null && m_data.length() > 0) {
				m_items = new ArrayList<CIconTextArrayItem>();
				getItem(m_data, false);		// JSONデータを解析して必要な情報を抽出
				if (!m_items.isEmpty()) {
					m_adapter = new UseItemArrayAdapter(m_Mj, R.layout.listitem_rankgame, m_items);
					b_result = true;		// 必要なデータが抽出できた場合、取得成功にする
				}
			}
		}
		if (!b_result) {
			m_loading = load_err;
		} else {
			m_loading = load_success;
		}
		m_Mj.terminateAPI();
		return true;
	}

	// JSONデータを解析して所持アイテムを一覧に追加
	protected void getItem(String data, boolean check) {
		InputStream is = null;
		if (!check) {
			addSelect();
		}
		try {
			JSONArray array = new JSONArray(data);
			m_readmax = array.length();
			int start = m_readnum * max_loadnum;
			int end = start + max_loadnum;
			if (m_readmax < end) {
				end = m_readmax;
			}
			for (int idx = start; idx < end; ++idx) {
				JSONObject obj = array.getJSONObject(idx);
				int charaListId = obj.getInt("charalistid");
				int itemType = obj.getInt("number");
				int count = obj.getInt("count");
				String name = obj.getString("name");
				String desc = obj.getString("desc1");
				String status = obj.getString("desc2");
				String str = obj.getString("desc3");
				String iconfilename = obj.getString("iconfilename");
				// Called for each entry, but m_prevSection keeps the header from being added
				// twice, on this page or on later ones.
				addSection(1);
				Drawable image = getIconImage(iconfilename);
				if (image == null) {

					// The icon is fetched on the thread that calls getItem, so each uncached file
					// costs a network round trip there.
					URL imageUrl = new URL(CApi.getImagePath() + iconfilename);
					// URLにアクセスしてDrawableとしてコンテンツを取得
					try {
						is = (InputStream) imageUrl.getContent();
					} catch (IOException e) {
						e.printStackTrace();
						continue;
					}
					image = Drawable.createFromStream(is, "");
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					is = null;
					setIconImage(iconfilename, image);
				}
				CIconTextArrayItem item = new CIconTextArrayItem(image, charaListId, itemType, count, name, desc, status, str);
				// Only entries with a count above zero become rows, so the list can hold fewer
				// rows than entries read.
				if (!item.getCount().equals("") && Integer.parseInt(item.getCount()) > 0) {
					m_items.add(item);
					item.setItemInfo(charaListId,"", 1, true, iconfilename, count, 1);
				}
			}
			// Advanced only after a page parses without an exception, so a failed page is read
			// again from the same start index.
			m_readnum += 1;
		} catch (JSONException je) {
			je.printStackTrace();
			m_items.clear();
		}catch (Exception e) {
			e.printStackTrace();
			m_items.clear();
		}finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fixed rows in this order: purchase first, then "don't use".
	 */
	void addSelect() {
		CIconTextArrayItem item = new CIconTextArrayItem(0, "アイテムを購入する");
		m_items.add(item);
		item = new CIconTextArrayItem(1, "アイテムを使用しない");
		m_items.add(item);
	}

	void addNoItem() {
		LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View noItemListLayout = inflater.inflate(R.layout.listitem_noitem, null);
		TextView textView = (TextView) noItemListLayout.findViewById(R.id.noitem_message);
		String message = "所持アイテムはありません";
		textView.setText(message);
		m_layout.addView(noItemListLayout);
	}

	/**
	 * Adds a header row only when the type differs from the previous header; type 1 gets the
	 * battle-item label, any other type an empty label.
	 */
	protected void addSection(int itemType) {
		if (m_prevSection != itemType) {
			String str = "";
			if (itemType == 1) {
				str = "対戦アイテム";
			}
			m_prevSection = itemType;
			CIconTextArrayItem item = new CIconTextArrayItem(str);
			m_items.add(item);
		}
	}

	/**
	 * Returns null when the file is not cached, which tells getItem to download it.
	 */
	public Drawable getIconImage(String filename) {
		if (m_iconImage.containsKey(filename)) {
			return m_iconImage.get(filename);
		} else {
			return null;
		}
	}

	public void setIconImage(String filename, Drawable image) {
		m_iconImage.put(filename, image);
	}

	/**
	 * Request body for the item list; snuid is the user id encoded by m_Mj.getUidBase64Enc.
	 */
	private ContentValues getItemListDataValue() {
		ContentValues values = new ContentValues();
		values.put("userid", "");
		values.put("snuid", m_Mj.getUidBase64Enc());
		values.put("usedevice", String.valueOf(0));
		values.put("app_type", "1");
		return values;
	}

	// yyyy-MM-dd HH:mm:ss
	private String getdateString(Date date) {
		// A new formatter is made on each call, using the device's default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		String ret = sdf.format(date);
		return ret;
	}

	/**
	 * Sends the two parallel queues that addPreItemSpendData builds, read from the same setting
	 * keys.
	 */
	private ContentValues getItemSpendDataValue() {
		ContentValues values = new ContentValues();
		values.put("userid", "");
		values.put("snuid", m_Mj.getUidBase64Enc());
		values.put("itemids", m_Mj.m_MJSetting.getString("send_itemids", ""));	// ","区切りid list
		values.put("usedates", m_Mj.m_MJSetting.getString("usedates", ""));	// ","区切りdate list
		return values;
	}

	/**
	 * 保存済みの使用アイテムをサーバーに送信
	 */
	public boolean postItemSpendAsync() {
		// Nothing is sent while the id queue is empty, and false is returned then.
		boolean result = false;
		String send_idsstr =  m_Mj.m_MJSetting.getString("send_itemids", "");
		if (!send_idsstr.equals("")) {
			ContentValues values = getItemSpendDataValue();
			result = m_Mj.postAPIAsync(getSpendApiURL(), values, 10000);
		}
		return result;
	}



	/**
	 * Only the reply "1" clears both queues. Any other non-empty reply keeps them for a later send
	 * but still returns true; an error or empty reply returns false.
	 */
	public boolean isEndItemSpendAsync() {
		boolean isFinished = m_Mj.m_CApi.isFinished();
		if (!isFinished) {
			return false;
		}
		boolean ret = false;
		if (m_Mj.m_CApi.isError()) {	// 通信エラーなどを確認
			m_Mj.m_CApi.getErrorStr();
		} else {
			m_data = m_Mj.m_CApi.getResultStr();
			if (m_data != null && m_data.length() > 0) {
				if (m_data.equals("1")) {
					m_Mj.m_MJSetting.saveString("send_itemids", "");
					m_Mj.m_MJSetting.saveString("usedates", "");
				}
				ret = true;
			}
		}
		m_Mj.terminateAPI();
		return ret;
	}

	//URLは固定する
	public String getApiURL(){
		return CApi.getServerPath() + SVAPI_MYITEM;
	}

	public String getSpendApiURL() {
		return CApi.getServerPath() + SVAPI_ITEM_SPEND;
	}



	/**
	 * Resets to phase_init, adds the hidden navigation bar and the loading area to the standard
	 * layout, then switches view so onMain can start loading.
	 */
	public void createUseItemView() {
		subphase = phase_init;
		createNavigationBar();
		createLoading();
		m_Mj.m_StandardLayout[0].addView(m_layout);
		m_Mj.switchView();
	}

	/**
	 * The bar stays hidden until createCharaList or createLoadErr shows it.
	 */
	private void createNavigationBar() {
		m_layoutNaviBar = getNavigationBar();
		m_layout.addView(m_layoutNaviBar);
		m_layoutNaviBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Inflates a new bar on each call and replaces m_btnBack, whose click leads to moveBack.
	 */
	private View getNavigationBar() {
		LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_layoutNaviBar = inflater.inflate(R.layout.navibar, null);
		m_btnBack = (Button) m_layoutNaviBar.findViewById(R.id.backBtn);
		m_btnBack.setText("戻る");
		m_btnBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				moveBack();
			}
		});
		return m_layoutNaviBar;
	}

	/**
	 * movePhase(BACK_PHASE) has already cleared the root layout, so removing the bar afterwards
	 * has nothing left to detach. Then the main phase's next phase is set and sound 0 is played.
	 */
	private void moveBack() {
		movePhase(BACK_PHASE);

		m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
		m_layout.removeView(m_layoutNaviBar);
		m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
	}

	/**
	 * Loads one later page of the list off the UI thread and merges it in on the main thread;
	 * running stays true from execute until that merge step ends.
	 */
	public class RankUseItemAsyncTask {
		boolean running = false;
		boolean canceled = false;
		List<CIconTextArrayItem> pageItems = null;

		RankUseItemAsyncTask() {
		}

		/**
		 * Each call creates a single-thread executor and shuts it down after submitting, so the
		 * thread ends once the task finishes.
		 */
		public void execute(){
			running = true;
			canceled = false;
			ExecutorService threadPool = Executors.newSingleThreadExecutor();
			Runnable asyncRunnable = new AsyncRunnable();
			threadPool.submit(asyncRunnable);
			threadPool.shutdown();
		}

		/**
		 * Swaps in an empty list so getItem(check = true) fills only the new page, then restores
		 * the list the adapter shows; taps stay off until onPostExecute.
		 */
		protected Void doInBackground(Void... voids) {
			m_allItemEnabled = false;
			if (m_data != null) {
				List<CIconTextArrayItem> shownItems = m_items;
				m_items = new ArrayList<CIconTextArrayItem>();
				getItem(m_data, true);
				pageItems = m_items;
				m_items = shownItems;
			}
			return null;
		}

		/**
		 * Runs on the main thread. It appends the page to the adapter's list, refreshes it, and
		 * removes the "load more" footer once every entry has been read.
		 */
		protected void onPostExecute() {
			if (pageItems != null && m_items != null) {
				m_items.addAll(pageItems);
			}
			if (m_adapter != null) {
				m_adapter.notifyDataSetChanged();
			}
			if ((m_readmax <= m_readnum * max_loadnum) && (m_listFooterView != null)) {
				m_listView.removeFooterView(m_listFooterView);
			}
			m_allItemEnabled = true;
		}

		void onCancelled() {
		}

		void cancel(Boolean value) {
			this.canceled = value;
		}

		public final boolean isCancelled() {
			return this.canceled;
		}

		public final boolean isRunning() {
			return running;
		}

		private class AsyncRunnable implements Runnable {
			AsyncRunnable() {
			}

			/**
			 * Parses in the background, then posts the merge or the cancel step to the main
			 * looper. running is cleared there, so additionalReading waits for that step before
			 * starting another task.
			 */
			public void run() {
				doInBackground();
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						if (!canceled) {
							onPostExecute();
						} else {
							onCancelled();
						}
						running = false;
					}
				});
			}
		}
	}

	/**
	 * Set when a row is tapped while offline; the next OnAlertDialogOK consumes it.
	 */
	private boolean m_bConnectErrAlart = false;
	private void showConnectErrAlartDlg() {
			m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();

	}

	/**
	 * Drops references to views, items and caches; the phase should not be driven after this.
	 */
	@Override
	void onDestroy() {
		super.onDestroy();
		m_mj = null;
		m_listFooterView = null;
		m_listListLineView = null;
		m_listView = null;
		m_layout = null;
		m_Loadinglayout = null;
		m_adapter = null;
		m_horizon = null;
		m_textLoading = null;
		m_progBar = null;
		m_items = null;
		m_selectItem = null;
		m_iconImage = null;
		m_loadTask = null;
	}

	/**
	 * Clears b_UiThread so a later movePhaseOnMainUiThread call can run its change.
	 */
	private void removeCallback() {
		b_UiThread = false;
	}

	/**
	 * Clears the selection only in ITEMLIST_PHASE, and always frees taps again.
	 */
	public void OnAlertDialogCancel() {
		switch (subphase) {
			case ITEMLIST_PHASE:
				m_selectItem = null;
				break;
		}
		m_bOnTapItem = false;
	}

	/**
	 * True from phase_init until the phase ends through BACK_PHASE without a shop jump.
	 */
	boolean isRankGameFlg() {
		return m_bIsRankGameFlg;
	}

	void setRankGameFlg(boolean rankGameFlg) {
		m_bIsRankGameFlg = rankGameFlg;
	}
}

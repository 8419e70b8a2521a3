/*
 * Runs the in-game shop as a polled state machine. onMain is called repeatedly, acts on
 * m_nSubphase and advances it, and returns true only on reaching PHASE_SHOP_END. It fetches the
 * coin balance and requests the item list, then expands the JSON reply six entries at a time into
 * list rows on worker threads and shows them in a ListView whose taps set m_selectItem for onMain
 * to handle. A coin purchase saves a purchase record and spends the coins, then runs
 * isEndloadCharacter to confirm it and download a character file or raise an item count. View work
 * is queued with runOnUiThread, and onMain waits on the m_bOnUiThread flag those runnables set.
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

import androidx.core.content.res.ResourcesCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopPhase extends MDSubPhase {

	public static final String LOG_TAG = "CharaAddPhase";
	public static final int ICON_TYPE = 0;

	/**
	 * Order id written into every coin purchase record by setPurchaseData, in place of a market
	 * order id.
	 */
	public static final String ORDERID_ZUCKSCOIN = "zuckscoin";

	public static final String[] PURCHASETYPE_ITEMS = new String[]{
			"Coinで追加",
			"Coinを購入"
		};
	public static final String[] PURCHASETYPE_ITEMS_FROM_ITEMSELECTDLG = new String[]{
		"Coinで追加",
		"Coinを購入"
	};

	/**
	 * Values of m_SelPurchaseType: PHASE_SHOP_PURTYPESEL picks COIN for dialog buttons 1 to 3 and
	 * MARKET for button 4, which leads to the coin purchase board.
	 */
	public static final int PURCHASETYPE_COIN = 0;
	public static final int PURCHASETYPE_MARKET = 1;

	/**
	 * Prefix and suffix wrapped around the coin count in the list header, so a balance of 120
	 * shows as "[ 所持コイン: 120 ]".
	 */
	private static final String STR_COIN_DISP1 = "[ 所持コイン: ";
	private static final String STR_COIN_DISP2 = " ]";

	public static final String SVAPI_ITEMHISTORY = "itemhistory.php";

	/**
	 * Chunk size of 10240 bytes, used both for the buffered streams and for the copy buffer when a
	 * data file is saved.
	 */
	public static final int DL_BUFFERSIZE = 1024 * 10;

	/**
	 * initDLPhase writes DL_PHASE_NONE into m_dl_phase; its value 0 equals PHASE_DL_INIT, so a
	 * reset makes isEndloadCharacter start again at its first step.
	 */
	static final int DL_PHASE_NONE = 0;
	static final int DL_PHASE_START = 1;
	static final int DL_PHASE_DOWNLOADING = 2;
	static final int DL_PHASE_END = 3;
	/**
	 * Current step of isEndloadCharacter, one of the PHASE_DL_* values; every path that finishes
	 * that method puts it back to PHASE_DL_INIT.
	 */
	public int m_dl_phase;

	/**
	 * Values of m_nSubphase. The switch statements compare them only for equality, so the numbers
	 * only need to be distinct; any value that onMain's switch does not handle sends the shop back
	 * to PHASE_SHOP_INIT.
	 */
	public static final int PHASE_SHOP_INIT =					0;
	public static final int PHASE_SHOP_INIT_GETCOIN_WAIT =		1;
	public static final int PHASE_SHOP_SUBS_TRIAL_CHECK =		2;
	public static final int PHASE_SHOP_LOAD_START =				3;
	public static final int PHASE_SHOP_LOAD_WAIT =				4;
	public static final int PHASE_SHOP_LOAD_WAIT2 =				5;
	public static final int PHASE_SHOP_LOAD_END =				6;
	public static final int PHASE_SHOP_LOAD_ERR =				7;

	public static final int PHASE_SHOP_CHARALISTVIEW =			8;
	public static final int PHASE_SHOP_SLOW_COIN_WAIT =			9;
	public static final int PHASE_SHOP_CHARALISTHIDE =			10;
	public static final int PHASE_SHOP_CHARALISTHIDE_WAIT =		11;
	public static final int PHASE_SHOP_SUBS_SELECT =			12;
	public static final int PHASE_SHOP_SUBS_SELECT2 =			13;
	public static final int PHASE_SHOP_MARKET =					14;

	/**
	 * Phases for buying coins through m_PurchaseBoard and for the subscription info view; they
	 * start after initPurchaseBoard has cleared the list layout and called switchGLView.
	 */
	public static final int PHASE_SHOP_PURCHASEBOARD_INIT =			15;
	public static final int PHASE_SHOP_SHOW_PURCHASEBOARD =		16;
	public static final int PHASE_SHOP_PURCHASEBOARD_WAIT =		17;
	public static final int PHASE_SHOP_PURCHASEBOARD_SELECT =	18;
	public static final int PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW= 19;
	public static final int PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW_WAIT= 20;
	public static final int PHASE_SHOP_PURCHASE_SUBSINFO_VIEW = 21;
	public static final int PHASE_SHOP_PURCHASE_SUBSVIEW_WAIT = 22;
	public static final int PHASE_SHOP_PURCHASE_COIN_WAIT =		23;
	public static final int PHASE_SHOP_PURCHASE_COIN_WAIT1 =	24;
	public static final int PHASE_SHOP_PURCHASE_COIN_WAIT2 =	25;
	public static final int PHASE_SHOP_PURCHASE_COIN_WAIT3 =	26;
	public static final int PHASE_SHOP_PURCHASE_SUBS_WAIT =		27;
	public static final int PHASE_SHOP_PURCHASE_SUBS_WAIT1 =	28;
	public static final int PHASE_SHOP_PURCHASE_SUBS_WAIT2 =	29;
	public static final int PHASE_SHOP_PURCHASE_SYNC_RETURN =	30;
	public static final int PHASE_SHOP_PURTYPESEL =				31;

	public static final int PHASE_SHOP_CONFIRMCOIN =			32;
	public static final int PHASE_SHOP_PURCHASECOIN =			33;
	public static final int PHASE_SHOP_PURCHASECOIN_WAIT =		34;
	public static final int PHASE_SHOP_DLSTART_WAIT=			35;
	public static final int PHASE_SHOP_DL_START=				36;
	public static final int PHASE_SHOP_DL_MAIN =				37;
	public static final int PHASE_SHOP_DL_WAIT =				38;
	public static final int PHASE_SHOP_DL_FINISH =				39;

	public static final int PHASE_SHOP_FREEITEM_WAIT = 			40;
	public static final int PHASE_SHOP_FREEITEM_CONF = 			41;

	public static final int PHASE_SHOP_END =				42;

	/**
	 * Steps of isEndloadCharacter: record a free item, confirm the purchase on the server, then
	 * fetch the data file. Each request step has a wait step that polls m_CApi until it finishes.
	 */
	static final int PHASE_DL_INIT = 0;
	static final int PHASE_DL_FREESAVE = 1;
	static final int PHASE_DL_FREESAVE_WAIT = 2;
	static final int PHASE_DL_CONFIRM = 3;
	static final int PHASE_DL_CONFIRM_WAIT = 4;
	static final int PHASE_DL_DLFILE = 5;
	static final int PHASE_DL_DLFILE_WAIT = 6;

	/**
	 * Public, and also written from click listeners and UI runnables, so its value can change
	 * between two onMain calls.
	 */
	public int m_nSubphase;
	/**
	 * Text shown by createDLFinish after a purchase or download; set by isEndloadCharacter, the
	 * file savers and purchaseCoinAfterSaveApi.
	 */
	private String m_msg;
	/**
	 * Set by onSelectViewItem on a list tap and cleared by onMain once it has picked the next
	 * phase, so each tap leads to at most one action.
	 */
	private boolean m_fItemSelected;
	private CIconTextArrayItem m_selectItem;
	/**
	 * Icon cache keyed by the icon file name from the list JSON, so later pages and reloads reuse
	 * Drawables already fetched; init replaces it with an empty map.
	 */
	private HashMap<String, Drawable> m_iconImage;
	/**
	 * Section type of the last row added. addSection inserts a header row only when the type
	 * changes, and -1 matches no type, so the first entry always gets a header.
	 */
	private int m_prevSection;
	public int m_prevPhase;


	/**
	 * Values of m_loadState, shared by the list load and the purchase and download steps.
	 * LOAD_LOADING means no result yet and keeps PHASE_SHOP_DL_MAIN waiting.
	 */
	public static final int LOAD_LOADING = 0;
	public static final int LOAD_SUCCESS = 1;
	public static final int LOAD_ERR = 2;
	private int m_loadState;

	private LinearLayout m_Loadinglayout;
	private LinearLayout m_layout;
	private CIconTextArrayAdapter m_adapter;
	/**
	 * Row containers created in initLayout; only m_horizon[0] is used, as the row that holds the
	 * progress bar and text of the loading layout.
	 */
	private LinearLayout[] m_horizon;
	private TextView m_textLoading;
	private ProgressBar m_progBar;
	/**
	 * Result of the purchase record save, set by isSetPurchaseDataEnd and read by
	 * purchaseCoinAfterSaveApi to decide whether coins are spent.
	 */
	private boolean m_fPurchaseDataSuccess;

	private int m_SelPurchaseType;

	/**
	 * Views kept across list rebuilds; the footer and line views are inflated once by their
	 * getters and then reused.
	 */
	private View m_HeaderView = null;
	private View m_listFooterView = null;
	private View m_listListLineView = null;
	private ListView m_listView = null;

	/**
	 * Paging task; additionalReading starts a new one only when this field is null or the task has
	 * finished.
	 */
	private ShopAsyncTask m_loadTask;
	/**
	 * Raw JSON text of the item list; getCharaItem parses all of it again for each page.
	 */
	private String m_data;

	/**
	 * Rows behind m_adapter: the banner, section headers and items. Worker threads append to it,
	 * and the adapter shows the appended rows after notifyDataSetChanged.
	 */
	private List<CIconTextArrayItem> m_items;

	/**
	 * m_readnum counts pages already expanded and m_readmax holds the number of entries in the
	 * server array, so m_readmax <= m_readnum * MAX_LOADNUM means every entry was read. Example:
	 * 14 entries need three pages, because 3 * 6 = 18 >= 14.
	 */
	public int 		m_readnum;
	public int 		m_readmax;
	/**
	 * False while a page load runs; the list click listener ignores taps until onPostExecute sets
	 * it back.
	 */
	public boolean		m_allItemEnabled;
	public static final int		MAX_LOADNUM = 6;

	/**
	 * Created in initPhase. It holds product, order, time, state and quantity for the coin
	 * purchase record, and it supplies the SIM serial and device id to the request builders.
	 */
	private ShopPurchaseData m_ShopPurchase;
	/**
	 * Quantity from the purchase type dialog, one of the BULK_COUNT values, or 0 when no button
	 * was chosen.
	 */
	int m_nBulkBuyNum;

	/**
	 * When true in a debug build, the debug product ids below replace the selected item's ids in
	 * getSelProductID, setPurchaseData and getPurchaseSaveDataValue.
	 */
	private boolean m_purchasedebug = false;
	private String debugproductid = "android.test.canceled";
	private String debugsaveproductid = "1015";
	private String debugdeleteproductid = "1015";

	/**
	 * Limits the shop to game items: the list request sends type=1 and the subscription banner is
	 * left out.
	 */
	public boolean m_fGameItemOnly = false;

	/**
	 * Raw values of LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2), passed to createParam.
	 */
	private static final int FILL = -1;
	private static final int WRAP = -2;
	private static final int layout_num_horizon = 2;


	PurchaseBoard m_PurchaseBoard;
	SubScriptInfoView m_SubScriptInfoView;
	boolean b_UiThread = false;
	/**
	 * Set by PHASE_SHOP_SUBS_SELECT so that the list hide step also removes the standard view and
	 * continues to the subscription view instead of ending the shop.
	 */
	boolean m_bGotoSubsView = false;
	/**
	 * When set, the subscription check goes straight to the subscription view, and closing that
	 * view leaves for the main menu instead of showing the item list.
	 */
	public boolean m_fDirectGotoPremiumPage = false;
	/**
	 * Handshake flag: onMain clears it, queues a runnable that sets it when its view work is done,
	 * and waits in a following phase until it reads true.
	 */
	private boolean m_bOnUiThread = false;

	/**
	 * Keeps the board and the subscription view so that onMain can drive them. init runs here, so
	 * the layout creation is queued before the first onMain call.
	 */
	public ShopPhase(Srjmj parent, PurchaseBoard a_PurchaseBoard, SubScriptInfoView a_SubScriptInfoView) {
		super(parent);
		m_PurchaseBoard = a_PurchaseBoard;
		m_SubScriptInfoView = a_SubScriptInfoView;
		init();
	}

	/**
	 * Resets the selection, the icon cache, section tracking and the background download flags,
	 * and queues creation of m_layout; the download step and m_loadState start over through
	 * initDLPhase.
	 */
	public void init(){
		m_nSubphase = PHASE_SHOP_INIT;
		m_msg = "";
		m_fItemSelected = false;
		m_selectItem = null;
		m_iconImage = new HashMap<String, Drawable>();
		m_prevSection = -1;
		initLayout();
		m_prevPhase = -1;

		m_CharacterLoading = false;
		m_CharacterPurchasedDL=false;
		m_CharacterDLNetError=false;

		m_fGameItemOnly = false;

		initDLPhase();
	}
	/**
	 * The views are built inside a runnable, so m_layout and m_horizon stay null until the UI
	 * thread runs it; createLoadingLayout and createCharaView depend on that having happened.
	 */
	private void initLayout() {

			m_Mj.runOnUiThread(new Runnable(){
				public void run() {
					m_layout = new LinearLayout(m_Mj);
					m_layout.setOrientation(LinearLayout.VERTICAL);
					m_layout.setLayoutParams(createParam(FILL, FILL));

					m_horizon = new LinearLayout[layout_num_horizon];
					for (int i = 0; i < m_horizon.length; i++) {
						m_horizon[i] = new LinearLayout(m_Mj);
					}
				}
			});
	}

	/**
	 * Loads the next page of the list on a single-thread executor, then hands back to the main
	 * looper, which calls onPostExecute unless cancel(true) was called. m_running stays true until
	 * that hand-back has run.
	 */
	public class ShopAsyncTask {
		public void execute(){
			m_running = true;
			m_canceled = false;

			ExecutorService service = Executors.newSingleThreadExecutor();
			service.submit(new AsyncRunnable());
			// shutdown lets the submitted runnable finish and then ends the thread, so each
			// execute call uses a new thread.
			service.shutdown();
		}

		/**
		 * Appends the next MAX_LOADNUM entries with adapterItemsReflect set, so each new row is
		 * enabled in the live adapter as it is added; taps stay blocked meanwhile because
		 * m_allItemEnabled is false.
		 */
		protected Void doInBackground(Void... args) {

			m_allItemEnabled = false;

			if(m_data!=null){
				getCharaItem(m_data, true);
			}
			return null;
		}

		void onCancelled() {}

		/**
		 * Refreshes the adapter, removes the loading footer once every entry has been read, and
		 * then allows taps again.
		 */
		protected void onPostExecute() {

			m_Mj.runOnUiThread(new Runnable(){

				public void run() {
					if(m_adapter!=null){
						m_adapter.notifyDataSetChanged();
						m_adapter.initEnable();
					}
					if(m_readmax <= (m_readnum* MAX_LOADNUM) ){
						if(m_listFooterView != null){
							m_listView.removeFooterView(m_listFooterView);
						}
					}
					m_allItemEnabled = true;
				}

			});
		}

		void cancel(Boolean bool){
			m_canceled = bool;
		}

		boolean m_running = false;
		boolean m_canceled = false;

		public final boolean isCancelled() {
			return m_canceled;
		}

		public final boolean isRunning() {
			return m_running;
		}

		private class AsyncRunnable implements Runnable{
			public void run() {
				doInBackground();
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable(){
					public void run() {
						if(!m_canceled){
							onPostExecute();
						}else{
							onCancelled();
						}
						m_running = false;
					}
				});
			}
		}
	}

	/**
	 * Advances the shop by at most one phase step per call. It returns true only from
	 * PHASE_SHOP_END, after finishPhase has reset m_nSubphase to PHASE_SHOP_INIT; every other path
	 * returns false, including an exception, which goes to ASSERT_E.
	 */
	public boolean onMain(int inputState) {
		boolean retFlg = true;
		try{
			switch (m_nSubphase) {
	//==========================================================================
			case PHASE_SHOP_INIT:
				{
					m_bOnUiThread=false;
					initPhase();
					// Starts the coin balance fetch; the next phase polls isEndPostGetCoin and
					// only continues once it has ended.
					m_Mj.m_Zucks.postGetCoinAsync();
					m_nSubphase = PHASE_SHOP_INIT_GETCOIN_WAIT;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_INIT_GETCOIN_WAIT:
				{
					if(!m_Mj.m_Zucks.isEndPostGetCoin()){
						break;
					}
					m_nSubphase = PHASE_SHOP_SUBS_TRIAL_CHECK;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_SUBS_TRIAL_CHECK:	//サブスクリプション
				// Stays here until onSubsTrialCheck returns true; then it either loads the list
				// or, with m_fDirectGotoPremiumPage set, goes straight to the subscription view.
				if(m_Mj.m_PurchasePhase.onSubsTrialCheck()){
					if(!m_fDirectGotoPremiumPage){
						m_nSubphase = PHASE_SHOP_LOAD_START;
					} else{
						m_nSubphase = PHASE_SHOP_SUBS_SELECT;
					}
				}
				break;

	//==========================================================================
			case PHASE_SHOP_LOAD_START:
				{
					// The loading text change is queued for the UI thread, while the list request
					// starts at once on this thread.
					setLoadingText_CheckItems_runOnUithread();
					postGetItemList_async();
					m_nSubphase = PHASE_SHOP_LOAD_WAIT;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_LOAD_WAIT:
				{
					if(!isEnd_postGetItemList_async()){
						break;
					}
					// The first page is expanded on a worker thread. m_loadState may already be
					// LOAD_ERR, but makeItems_isFinish overwrites it; after a failed request
					// m_data stays "", parsing throws, m_items is cleared, and the state still
					// ends as LOAD_ERR.
					makeItems_start();
					m_nSubphase = PHASE_SHOP_LOAD_WAIT2;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_LOAD_WAIT2:
				{
					if(!makeItems_isFinish()) {
						break;
					}
					m_nSubphase = PHASE_SHOP_LOAD_END;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_LOAD_END:
				{
					// makeItems_isFinish always leaves LOAD_SUCCESS or LOAD_ERR, so this step runs
					// once. On success, the loading row is replaced by the header and list on the
					// UI thread.
					if(m_loadState==LOAD_SUCCESS){
						m_Mj.runOnUiThread(new Runnable(){
							public void run() {
								// remove loading view
								m_layout.removeView(m_Loadinglayout);

								createCharaList();
							}
						});
						m_nSubphase = PHASE_SHOP_CHARALISTVIEW;

					} else if(m_loadState==LOAD_ERR){
						createLoadErr();
						m_nSubphase = PHASE_SHOP_LOAD_ERR;
					}
				}
				break;


	//==========================================================================
			case PHASE_SHOP_LOAD_ERR:
				// Load error: the phase waits for a touch, the back key or a menu choice, each of
				// which leaves the shop.
				break;

	//==========================================================================
			case PHASE_SHOP_CHARALISTVIEW:		//キャラ一覧 アイコン選択待機中
				// Outside any running purchase, when billing_checkPrefReceivedPurchasedCoinReceipt
				// reports a stored receipt, post-processing starts and PHASE_SHOP_SLOW_COIN_WAIT
				// refreshes the balance once it ends.
				if(!m_Mj.billing_isPurchaseProcessing() &&
						!m_Mj.billing_isPurchasePhaseActive()){
					if(m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt()){
						if(m_Mj.billing_startBuyCoinPostProccess()){
							m_nSubphase=PHASE_SHOP_SLOW_COIN_WAIT;
						}
					}
				}

				// Status decides the action: 2 (forced by getCharaItem when price_jp is "0")
				// downloads at once and 3 opens the subscription view. A row that is neither
				// status 1 nor already downloaded opens the purchase type dialog, and anything
				// else goes to the download steps, which in PID_CHARA skip the server confirmation
				// for status 1.
				if (m_fItemSelected) {
					int itemType =m_selectItem.getStatus();

					if (itemType == 2) {
						movePhase(PHASE_SHOP_DL_START, true);
					} else if(itemType == 3){
						m_nSubphase = PHASE_SHOP_SUBS_SELECT;
					} else if(m_selectItem.getStatus()!=1 && m_selectItem.getDLFinish()!=true ){
						selPurchaseTypeDlg();
						m_nSubphase = PHASE_SHOP_PURTYPESEL;
					}else{
						movePhase(PHASE_SHOP_DL_START, true);
					}
					m_fItemSelected=false;
				}
				break;

	//==========================================================================
			case PHASE_SHOP_SLOW_COIN_WAIT:
				// Waits for the coin post-processing to end, then rewrites the header balance and
				// returns to the list.
				if(m_Mj.billing_isPurchasePhaseActive()){
					break;
				}

				updateCharaListCoin();
				m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
				break;

	//==========================================================================
			case PHASE_SHOP_CHARALISTHIDE:
				// Tears the list down on the UI thread; the removal must be done before the wait
				// phase checks m_layout's child count.
				m_bOnUiThread=false;
				m_Mj.runOnUiThread(new Runnable(){
					public void run() {
						m_layout.removeAllViews();
						if(m_bGotoSubsView){
							m_Mj.removeStandardView();
						}
						m_bOnUiThread = true;
					}
				});
				m_nSubphase = PHASE_SHOP_CHARALISTHIDE_WAIT;
				break;

	//==========================================================================
			case PHASE_SHOP_CHARALISTHIDE_WAIT:
				// With m_bGotoSubsView set, the flag is cleared and the subscription view is
				// driven through onMain2; otherwise the GL view is restored and the shop ends.
				if(!m_bOnUiThread) break;
				if(m_layout.getChildCount()<1){
					if(m_bGotoSubsView){
						m_bOnUiThread=false;
						m_bGotoSubsView=false;
						m_SubScriptInfoView.init();
						m_nSubphase = PHASE_SHOP_SUBS_SELECT2;
					}else{
						m_Mj.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								m_Mj.switchGLView();
							}
						});
						m_bOnUiThread = false;
						m_nSubphase = PHASE_SHOP_END;
					}
				}
				break;

			// Goes through the list hide step first, which sees m_bGotoSubsView and continues to
			// PHASE_SHOP_SUBS_SELECT2.
			case PHASE_SHOP_SUBS_SELECT:
				m_nSubphase = PHASE_SHOP_CHARALISTHIDE;
				m_bGotoSubsView=true;
				break;

			case PHASE_SHOP_SUBS_SELECT2:
				if(m_SubScriptInfoView.onMain2()){
					m_nSubphase = PHASE_SHOP_PURCHASE_SUBSVIEW_WAIT;
				}
				break;

			case PHASE_SHOP_MARKET:
				break;

	//==========================================================================
			case PHASE_SHOP_PURCHASEBOARD_INIT:
				{
					// Waits for initPurchaseBoard's runnable to clear the layout before the board
					// images are loaded and registered.
					if(!m_bOnUiThread) break;
					m_PurchaseBoard.BoardImgLoad();
					m_PurchaseBoard.BoardImgRegist();
					m_nSubphase = PHASE_SHOP_SHOW_PURCHASEBOARD;
				}
				break;

			case PHASE_SHOP_SHOW_PURCHASEBOARD:
				if(!m_PurchaseBoard.BoardShow()){ break; }
					m_nSubphase=PHASE_SHOP_PURCHASEBOARD_WAIT;

				break;

			case PHASE_SHOP_PURCHASEBOARD_WAIT:
				if(m_PurchaseBoard.getBoardBtnSel()!=""){
					// Hides the board as soon as a button selection is recorded; the selection is
					// read again in the next phase.
					m_PurchaseBoard.BoardHide();
						m_nSubphase=PHASE_SHOP_PURCHASEBOARD_SELECT;
				}
				break;

			case PHASE_SHOP_PURCHASEBOARD_SELECT:
				{
					// A coin button keeps its selection for PHASE_SHOP_PURCHASE_COIN_WAIT, which
					// reads it and then resets it. The two named buttons open the subscription
					// info view, and any other button returns to the shop list.
					String selItem = m_PurchaseBoard.getBoardBtnSel();
					if(m_PurchaseBoard.isBuyCoin(selItem)){
						m_nSubphase=PHASE_SHOP_PURCHASE_COIN_WAIT;
						m_Mj.m_SpriteMg.ClearAll();
						m_PurchaseBoard.BoardImgFree();
						break;
					}
					if(selItem.equals("srj_m0480")){
					m_SubScriptInfoView.init();
					m_nSubphase = PHASE_SHOP_PURCHASE_SUBSINFO_VIEW;
				}else{
					if(selItem.equals("KAKUNIN")){
						m_SubScriptInfoView.init();
						m_nSubphase = PHASE_SHOP_PURCHASE_SUBSINFO_VIEW;
					}else{
						m_nSubphase=PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW;
					}}
					m_PurchaseBoard.resetBoardBtnSel();
					m_Mj.m_SpriteMg.ClearAll();
					m_PurchaseBoard.BoardImgFree();
				}
				break;

			case PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW:
				{
					// createCharaView reattaches m_layout and sets m_nSubphase to PHASE_SHOP_INIT
					// in the runnable; the wait phase then frees the board images and also sets
					// PHASE_SHOP_INIT, so the whole shop loads again, balance included.
					m_bOnUiThread=false;
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							createCharaView(m_fGameItemOnly);
							m_bOnUiThread = true;
						}
					});
					m_nSubphase = PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW_WAIT;
				}
				break;

			case PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW_WAIT:
				if(!m_bOnUiThread)break;
				m_PurchaseBoard.BoardImgFree();
				m_bOnUiThread=false;
				m_nSubphase = PHASE_SHOP_INIT;
				break;

			case PHASE_SHOP_PURCHASE_SUBSINFO_VIEW:
				if(m_SubScriptInfoView.onMain()){
					m_nSubphase = PHASE_SHOP_PURCHASE_SUBSVIEW_WAIT;
				}
				break;

			// Pressing buy starts the subscription purchase. Closing the view returns to the shop
			// list, or, when the view was entered directly, clears m_fDirectGotoPremiumPage and
			// leaves for the main menu through the hide step.
			case PHASE_SHOP_PURCHASE_SUBSVIEW_WAIT:
				if(m_SubScriptInfoView.isPushBuy()){
					m_Mj.billing_BuySubscription();
					m_nSubphase = PHASE_SHOP_PURCHASE_SUBS_WAIT;
					break;
				}
				if(m_SubScriptInfoView.isOpen()){
				} else{
					if(!m_fDirectGotoPremiumPage){
						m_nSubphase = PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW;
					}else{
						m_fDirectGotoPremiumPage=false;
						m_nSubphase = PHASE_SHOP_CHARALISTHIDE;
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
					}
				}
				break;

			case PHASE_SHOP_PURCHASE_COIN_WAIT:
				{
					String selItem = m_PurchaseBoard.getBoardBtnSel();

					// Starts the coin purchase for the product chosen on the board, then clears
					// the selection so a later board visit starts empty.
					m_Mj.billing_BuyCoin(selItem);
					m_PurchaseBoard.resetBoardBtnSel();
					m_nSubphase=PHASE_SHOP_PURCHASE_COIN_WAIT1;
				}
				break;

			case PHASE_SHOP_PURCHASE_COIN_WAIT1:
				if(!m_Mj.billing_isFinishBuyCoin()) break;
				m_nSubphase=PHASE_SHOP_PURCHASE_COIN_WAIT2;
				break;

			case PHASE_SHOP_PURCHASE_COIN_WAIT2:
				// Post-processing loops between WAIT2 and WAIT3: each round that
				// billing_startBuyCoinPostProccess accepts waits for the billing work to end, and
				// the first refusal returns to the shop list.
				if(m_Mj.billing_startBuyCoinPostProccess()){
					m_nSubphase=PHASE_SHOP_PURCHASE_COIN_WAIT3;
				}else{
					m_nSubphase=PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW;
				}
				break;

			case PHASE_SHOP_PURCHASE_COIN_WAIT3:
				if(!m_Mj.billing_isPurchaseProcessing() &&
					!m_Mj.billing_isPurchasePhaseActive()){
					m_nSubphase = PHASE_SHOP_PURCHASE_COIN_WAIT2;
				}
				break;

			case PHASE_SHOP_PURCHASE_SUBS_WAIT:
				// Same shape as the coin sequence, except that after one post-processing round the
				// flow returns straight to the shop list.
				if(!m_Mj.billing_isFinishBuySubscription()) break;
				m_nSubphase=PHASE_SHOP_PURCHASE_SUBS_WAIT1;
				break;

			case PHASE_SHOP_PURCHASE_SUBS_WAIT1:
				if(m_Mj.billing_startBuySubscriptionPostProccess()){
					m_nSubphase=PHASE_SHOP_PURCHASE_SUBS_WAIT2;
				}else{
					m_nSubphase=PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW;
				}
				break;
			case PHASE_SHOP_PURCHASE_SUBS_WAIT2:
				if(!m_Mj.billing_isPurchaseProcessing() &&
					!m_Mj.billing_isPurchasePhaseActive()){
					m_nSubphase = PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW;
				}
				break;

			case PHASE_SHOP_PURCHASE_SYNC_RETURN:
			break;

			case PHASE_SHOP_PURTYPESEL:
				{
					// Waits for the purchase type dialog to close. Buttons 1, 2 and 3 buy one,
					// five or ten with coins, and 4 buys coins; any other result returns to the
					// list and ends this call with false.
					if(m_Mj.m_MainPhase.m_BuyItemDialog.isOpen()){ break; }
					m_nBulkBuyNum=0;
					int sel = m_Mj.m_MainPhase.m_BuyItemDialog.getPushedBtn();
					// 1:1個追加 2:5個追加 3:10個追加 4:Coinを購入
					switch(sel){
						case 4:
							m_SelPurchaseType=PURCHASETYPE_MARKET;
							break;
						case 2:
							m_SelPurchaseType=PURCHASETYPE_COIN;
							m_nBulkBuyNum=BULK_COUNT5;
							break;
						case 3:
							m_SelPurchaseType=PURCHASETYPE_COIN;
							m_nBulkBuyNum=BULK_COUNT10;
							break;
						case 1:
							m_SelPurchaseType=PURCHASETYPE_COIN;
							m_nBulkBuyNum=BULK_COUNT1;
							break;
						default:
							m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
							return false;
					}

					switch(m_SelPurchaseType){
						case PURCHASETYPE_COIN:
							// PHASE_SHOP_CONFIRMCOIN does nothing in onMain; OnAlertDialogOK moves
							// on from it to the purchase, and OnAlertDialogCancel returns to the
							// list.
							m_Mj.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									confirmPurchaseCoin();
								}
							});
							m_nSubphase=PHASE_SHOP_CONFIRMCOIN;
							break;
						case PURCHASETYPE_MARKET:
							initPurchaseBoard();
							m_nSubphase=PHASE_SHOP_PURCHASEBOARD_INIT;
							break;
					}
				}
				break;

			case PHASE_SHOP_CONFIRMCOIN:
				break;

			case PHASE_SHOP_PURCHASECOIN:
				{
					// Once the record request ends, a successful save spends the coins and waits
					// for that request; a failed save shows its message in
					// PHASE_SHOP_FREEITEM_CONF.
					if(isSetPurchaseDataEnd()){
						if(purchaseCoinAfterSaveApi()){
							m_nSubphase=PHASE_SHOP_PURCHASECOIN_WAIT;
						}else{
							m_nSubphase=PHASE_SHOP_FREEITEM_CONF;
						}
					}
				}
				break;

			case PHASE_SHOP_PURCHASECOIN_WAIT:
				{
					if(!m_Mj.m_CApi.isFinished()){	break;	}

					m_Mj.m_CApi.isError();
					// The spend reply goes to setZucksPointAsync, which takes it as the new
					// balance only when it is non-empty and contains no "ERR".
					String rcp = m_Mj.m_CApi.getResultStr();
					m_Mj.terminateAPI();

					String productId = m_ShopPurchase.getProductId();
					m_Mj.m_MyAnalytics.shopPurchase(productId);

					setZucksPointAsync(rcp);
					// movePhase queues the change, so m_nSubphase may still be
					// PHASE_SHOP_PURCHASECOIN_WAIT after it returns; PHASE_SHOP_DLSTART_WAIT parks
					// onMain until the queued runnable sets PHASE_SHOP_DL_START, so the spend
					// reply is not handled twice.
					movePhase(PHASE_SHOP_DL_START, true);
					if(m_nSubphase!=PHASE_SHOP_DL_START){
						m_nSubphase=PHASE_SHOP_DLSTART_WAIT;
					}
				}
				break;

			case PHASE_SHOP_DLSTART_WAIT:
				break;

			case PHASE_SHOP_DL_START:
				// Runs one download step per call until isEndloadCharacter reports that m_msg and
				// m_loadState hold the outcome.
				if(!isEndloadCharacter()){ break; }
				m_nSubphase=PHASE_SHOP_DL_MAIN;
				break;

			case PHASE_SHOP_DL_MAIN:
				// Shows the outcome text on the UI thread; the handshake flag then moves on to
				// PHASE_SHOP_DL_FINISH, which waits for a touch, back key or menu choice.
				if(m_loadState!=LOAD_LOADING){
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							createDLFinish();
							m_bOnUiThread=true;
						}
					});
					m_nSubphase=PHASE_SHOP_DL_WAIT;
				}
				break;

			case PHASE_SHOP_DL_WAIT:
				if(m_bOnUiThread){
					m_nSubphase = PHASE_SHOP_DL_FINISH;
					m_bOnUiThread=false;
				}
				break;

			case PHASE_SHOP_DL_FINISH:
				break;

			case PHASE_SHOP_FREEITEM_WAIT:
				break;

			case PHASE_SHOP_FREEITEM_CONF:
				break;

			case PHASE_SHOP_END:
				// Picks where the main phase goes after the shop: a ranked game returns to COM
				// selection, and otherwise a pending jump requested through m_ItemSelectDialog is
				// taken and then cleared by setting it to 0.
				try{
					finishPhase();

		    		if( m_Mj.m_MainPhase.m_RankUseItemPhase.isRankGameFlg() ){
		    			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
		    		}
					else if( m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
						int nextPhase = m_Mj.m_ItemSelectDialog.getGotoShopPhase();
						m_Mj.m_MainPhase.m_nextphase = nextPhase;
						if( nextPhase == 14 ){
							m_Mj.m_MainPhase.m_GameMain.m_MJPhase = 33;
							m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.m_subphase = 81;
						}

						m_Mj.m_ItemSelectDialog.setGotoShopPhase(0);
					}

				}catch(Exception e2){
					m_Mj.ASSERT_E(true, e2);
				}
				return retFlg;
			default:
				// Any unknown value restarts the shop at PHASE_SHOP_INIT.
				m_nSubphase = PHASE_SHOP_INIT;
				break;
			}

			retFlg = false;

		}catch(Exception e){
			retFlg = false;
			m_Mj.ASSERT_E(true, e);
		}

		return retFlg;
	}



	private void initPhase(){
		// New purchase data and page 0, so every shop entry loads the list from its first entry.
		m_ShopPurchase = new ShopPurchaseData(m_Mj);
		m_readnum = 0;

		m_allItemEnabled= true;
	}

	private int m_movePhase_phase;
	/**
	 * Stores the target in m_movePhase_phase for the queued runnable to read; with isUIThread
	 * false the move runs on the calling thread. A target of PHASE_SHOP_DL_START also resets the
	 * download step and sets m_loadState to LOAD_LOADING right away, so PHASE_SHOP_DL_MAIN cannot
	 * see an earlier result.
	 */
	private void movePhase(final int phase, boolean isUIThread){
		m_movePhase_phase = phase;

		if(phase==PHASE_SHOP_DL_START){
			initDLPhase();
		}

		if(!isUIThread){
			_movePhase_main(phase);
		} else{
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_movePhase_main(m_movePhase_phase);
				}
			});
		}
	}

	/**
	 * Clears what the current phase shows, builds the target screen, and only then sets
	 * m_nSubphase, so the first switch reads the phase being left. Example: from
	 * PHASE_SHOP_CHARALISTVIEW to PHASE_SHOP_DL_START all views go and the loading row with the
	 * download text is added.
	 */
	private void _movePhase_main(int phase){
		if(phase==PHASE_SHOP_DL_START){
			initDLPhase();
		}
		switch(m_nSubphase){
			case PHASE_SHOP_MARKET:
			case ShopPhase.PHASE_SHOP_CHARALISTVIEW:
			case ShopPhase.PHASE_SHOP_CONFIRMCOIN:
			case ShopPhase.PHASE_SHOP_PURCHASECOIN:
			case ShopPhase.PHASE_SHOP_FREEITEM_WAIT:
			case ShopPhase.PHASE_SHOP_PURCHASECOIN_WAIT:
			case ShopPhase.PHASE_SHOP_DLSTART_WAIT:
			case ShopPhase.PHASE_SHOP_DL_START:
					m_layout.removeAllViews();
					break;
			case ShopPhase.PHASE_SHOP_FREEITEM_CONF:
				if(m_layout!=null && m_listView!=null){
					m_layout.removeAllViews();
				}
				break;
			case ShopPhase.PHASE_SHOP_LOAD_ERR:
			case ShopPhase.PHASE_SHOP_DL_MAIN:
			case ShopPhase.PHASE_SHOP_DL_FINISH:
			case ShopPhase.PHASE_SHOP_LOAD_END:
				if(m_layout!=null){
					if(m_Loadinglayout!=null){
						m_layout.removeView(m_Loadinglayout);
					}
				}
				break;
		}
		switch(phase){
			case ShopPhase.PHASE_SHOP_DL_START:
				createNowDownLoad();
				break;
			// Shows the download text and then at once replaces it with m_msg and hides the
			// progress bar, giving a plain message screen.
			case ShopPhase.PHASE_SHOP_FREEITEM_CONF:
				createNowDownLoad();
				createDLFinish();
				break;
		}
		m_nSubphase = phase;
	}

	public void createCharaView(){
		createCharaView(false);
	}
	/**
	 * Attaches m_layout with an empty loading row under the first standard layout and restarts
	 * onMain at PHASE_SHOP_INIT; the list itself is built later in PHASE_SHOP_LOAD_END. Android
	 * throws IllegalStateException if m_layout still has a parent when it is added.
	 */
	public void createCharaView(boolean gameItemOnly){
		m_fGameItemOnly = gameItemOnly;
		m_nSubphase=ShopPhase.PHASE_SHOP_INIT;

		createLoading();

		m_Mj.m_StandardLayout[0].addView(m_layout);
		m_Mj.switchStdView();
	}

	/**
	 * Same as createCharaView, but it empties the standard view first and makes m_StdView visible
	 * instead of switching views; m_fGameItemOnly keeps its value.
	 */
	public void createCharaViewNotswitchView(){
		m_nSubphase =ShopPhase. PHASE_SHOP_INIT;

		m_Mj.removeStandardView();

		createLoading();

		m_Mj.m_StandardLayout[0].addView(m_layout);
		m_Mj.m_StdView.setVisibility(View.VISIBLE);
	}


	/**
	 * Leaves the shop only from phases not listed. The list and market phases and every purchase
	 * phase ignore the request, and the message screen of PHASE_SHOP_FREEITEM_CONF goes back to
	 * the list instead.
	 */
	public void toMainMenu(){
		switch(m_nSubphase){
			case PHASE_SHOP_MARKET:
			case PHASE_SHOP_CHARALISTVIEW:
				break;

			case PHASE_SHOP_FREEITEM_CONF:
				m_layout.removeAllViews();
				m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
				break;

			case PHASE_SHOP_PURCHASEBOARD_INIT:
			case PHASE_SHOP_SHOW_PURCHASEBOARD:
			case PHASE_SHOP_PURCHASEBOARD_WAIT:
			case PHASE_SHOP_PURCHASEBOARD_SELECT:
			case PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW:
			case PHASE_SHOP_PURCHASE_RETURN_SHOPVIEW_WAIT:
			case PHASE_SHOP_PURCHASE_SUBSINFO_VIEW:
			case PHASE_SHOP_PURCHASE_SUBSVIEW_WAIT:
			case PHASE_SHOP_PURCHASE_COIN_WAIT:
			case PHASE_SHOP_PURCHASE_COIN_WAIT1:
			case PHASE_SHOP_PURCHASE_COIN_WAIT2:
			case PHASE_SHOP_PURCHASE_COIN_WAIT3:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT1:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT2:
			case PHASE_SHOP_PURCHASE_SYNC_RETURN:
			case PHASE_SHOP_PURTYPESEL:
			case PHASE_SHOP_CONFIRMCOIN:
				break;

			default:
				m_layout.removeAllViews();
				m_Mj.switchGLView();
				m_nSubphase = PHASE_SHOP_END;
				m_Mj.m_MainPhase.m_pid = MDMainPhase.PID_MAINMENU;
				break;
		}
	}

	private LinearLayout createLayout() {
		LinearLayout layout = new LinearLayout(m_Mj);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(createParam(FILL, FILL));
		return layout;
	}

	private LinearLayout.LayoutParams createParam(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * The first call builds the loading layout around m_horizon[0]; later calls reuse
	 * m_textLoading but put a new ProgressBar into the row, detaching the row first so it can be
	 * added again. m_horizon must already exist from initLayout.
	 */
	private void createLoadingLayout() {
		if(m_Loadinglayout==null){
			m_Loadinglayout = createLayout();

			m_horizon[0].setOrientation(LinearLayout.VERTICAL);
			m_horizon[0].setLayoutParams(createParam(FILL, WRAP));
			m_horizon[0].setGravity(Gravity.CENTER);

			m_progBar = new ProgressBar(m_Mj, null, android.R.attr.progressBarStyleSmall);
			m_horizon[0].addView(m_progBar, createParam(WRAP, WRAP));

			m_textLoading = new TextView(m_Mj);
			m_textLoading.setTextColor(Color.WHITE);
			m_textLoading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

			m_horizon[0].addView(m_textLoading, createParam(WRAP, WRAP));
			m_Loadinglayout.addView(m_horizon[0], createParam(FILL, FILL));

		} else{
			m_Loadinglayout.removeView(m_horizon[0]);
			m_horizon[0].removeAllViews();

			m_progBar = new ProgressBar(m_Mj, null, android.R.attr.progressBarStyleSmall);
			m_horizon[0].addView(m_progBar, createParam(WRAP, WRAP));
			m_horizon[0].addView(m_textLoading, createParam(WRAP, WRAP));
			m_Loadinglayout.addView(m_horizon[0], createParam(FILL, FILL));

		}
	}

	/**
	 * Blank, idle loading row; PHASE_SHOP_LOAD_START later fills in the text and shows the bar.
	 */
	public void createLoading(){
		createLoadingLayout();
		m_textLoading.setText("");
		m_progBar.setVisibility(ProgressBar.INVISIBLE);
		m_layout.addView(m_Loadinglayout);
	}

	private void createLoadErr(){
		String msg = "アイテム一覧取得に失敗しました。\nネットワークの接続を確認してください。\n";
		String msg2 = "アイテム一覧取得に失敗しました。\nネットワークの接続を確認してください。\n";
		// Debug builds append the m_CApiObj message to the same failure text.
		if( Srjmj.isDebug() ){
			msg2 += m_Mj.m_CApiObj.getMsg();
			m_textLoading.setText(msg2);
		}else{
			m_textLoading.setText(msg);
		}
		m_progBar.setVisibility(ProgressBar.INVISIBLE);
	}

	public void createNowDownLoad(){
		createLoadingLayout();
		String msg="";

			// Type 0 rows are characters, so they get the download text; any other type gets the
			// purchase text. m_selectItem must be set, so this runs only after a tap.
			if(m_selectItem.getItemType()==0){
				msg="キャラクターデータをダウンロード中";
			}else{
				msg="アイテム購入処理中";
			}
		m_textLoading.setText(msg);
		m_progBar.setVisibility(ProgressBar.VISIBLE);
		m_layout.addView(m_Loadinglayout);
	}

	private void createDLFinish(){
		m_textLoading.setText(m_msg);
		m_progBar.setVisibility(ProgressBar.INVISIBLE);
	}


	public void createCharaList(){
		// Builds the header (balance and close button) and a new ListView over m_adapter under
		// m_layout. Exceptions are caught and only logged in debug builds, so a failure can leave
		// a partly built screen.
		try{
			int coin;
			int evTicket=0;

			m_HeaderView = null;
			LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_HeaderView = inflater.inflate(R.layout.shop_header_view, null);
			TextView textview = (TextView)m_HeaderView.findViewById(R.id.coin);
			// The balance shown subtracts the event ticket cost when an event game sent the player
			// here, the same figure the purchase checks use. Example: 500 coins and a 100-coin
			// ticket show 400.
			coin = m_Mj.m_Zucks.getPrefTotalPoint();
			if(m_Mj.m_EventGame.isEventGame() &&
					m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
				evTicket = m_Mj.m_EventGame.getNeedTicket();
				coin -= evTicket;
			}
			textview.setText(STR_COIN_DISP1 + coin + STR_COIN_DISP2);
			m_layout.addView(m_HeaderView);

			Button button1 = (Button)m_HeaderView.findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The close button only sets phase fields; onMain then hides the list and ends
					// the shop in PHASE_SHOP_CHARALISTHIDE_WAIT.
					m_nSubphase = ShopPhase.PHASE_SHOP_CHARALISTHIDE;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				}
			});

			m_listView = null;
			m_listView = new ListView(m_Mj);

			// With more than one page of entries, the loading footer is added while entries
			// remain; otherwise a plain line closes the list. Example: m_readmax 14 and m_readnum
			// 1 give 14 > 6, so the footer is shown.
			if(MAX_LOADNUM  <  m_readmax){
				m_listFooterView = getListFooter();
				if(m_listView.getFooterViewsCount() == 0
							&& m_readmax > (m_readnum * MAX_LOADNUM)){
					m_listView.removeFooterView(m_listFooterView);
					m_listView.addFooterView(m_listFooterView);
				}
			}else{
				m_listListLineView = getListLine();
				if(m_listView.getFooterViewsCount() == 0){
					m_listView.removeFooterView(m_listListLineView);
					m_listView.addFooterView(m_listListLineView);
				}
			}

			m_listView.setAdapter(m_adapter);
			m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListView listView = (ListView) parent;
					// Taps count only in the list phase, on enabled rows, and while no page load
					// runs; a tap only records the row for onMain.
					if (listView != null && m_nSubphase == PHASE_SHOP_CHARALISTVIEW) {
						CIconTextArrayItem item = (CIconTextArrayItem) listView.getItemAtPosition(position);
						if (item != null && m_adapter != null && m_adapter.isEnabled(position) && m_allItemEnabled) {
							onSelectViewItem(item);
						}
					}
				}
			});
			m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Fires whenever the last row is visible; additionalReading ignores calls when
					// all entries are read or a load is running, so repeated callbacks start at
					// most one load.
					if(totalItemCount == firstVisibleItem + visibleItemCount){
						additionalReading();
					}
				}
			});

			m_listView.setTextFilterEnabled(true);
			m_listView.setFilterText("");

			m_layout.addView(m_listView);

		} catch (IllegalStateException ie) {
			if( Srjmj.isDebug() ){
				Log.v("Exception", "ex:"+ ie.getMessage());
			}
		} catch (Exception e) {
			if( Srjmj.isDebug() ){
				Log.v("Exception", "ex:"+ e.getMessage());
			}
		}
	}

	/**
	 * Rewrites the header balance with the same event ticket deduction; it needs m_HeaderView from
	 * createCharaList.
	 */
	void updateCharaListCoin(){

		m_Mj.runOnUiThread(new Runnable() {
			public void run() {
				TextView textview;
				int coin;
				int evTicket = 0;
				textview = (TextView)m_HeaderView.findViewById(R.id.coin);
				coin = m_Mj.m_Zucks.getPrefTotalPoint();
				if(m_Mj.m_EventGame.isEventGame() &&
						m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
					evTicket = m_Mj.m_EventGame.getNeedTicket();
					coin -= evTicket;
				}
				textview.setText(STR_COIN_DISP1 + coin + STR_COIN_DISP2);
			}
		});

	}

	/**
	 * Inflated once and reused on every list rebuild.
	 */
	private View getListFooter() {
		if(m_listFooterView == null){
			LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_listFooterView = inflater.inflate(R.layout.listitem_footer, null);
		}
		return m_listFooterView;
	}

	private View getListLine() {
		if(m_listListLineView == null){
			LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_listListLineView = inflater.inflate(R.layout.listitem_line, null);
		}
		return m_listListLineView;
	}



	/**
	 * Loads the next page when the list bottom is reached. Example: 14 entries with m_readnum 3
	 * give 18 >= 14, so the footer is removed and nothing more is loaded.
	 */
	private void additionalReading() {
		try{
			//全てのアイテムが受信されたら、フッターを閉じる
			if(m_readmax <= (m_readnum * MAX_LOADNUM)){
				if(m_listFooterView != null ){
					m_listView.removeFooterView(m_listFooterView);
				}
				return;
			}

			//受信中は、タスクをしない
			if(m_loadTask != null){
				if(m_loadTask.isRunning()){
					return;
				}
			}
			m_loadTask = new  ShopAsyncTask();
			m_loadTask.execute();

		}catch(Exception e){
			if( Srjmj.isDebug() ){
				Log.v("Exception", "ex:"+ e.getMessage());
			}
		}
	}

	/**
	 * Quantities for dialog buttons 1 to 3. These fields are public and not final.
	 */
	public static int BULK_COUNT1 = 1;
	public static int BULK_COUNT5 = 5;
	public static int BULK_COUNT10 = 10;

	/**
	 * Set by selPurchaseTypeDlg when a bulk count is affordable; together with m_nBulkBuyNum > 1
	 * they decide the quantity used by the confirmation text, the purchase record, the coin spend
	 * and the count update.
	 */
	boolean m_fBulkBuyMode5;
	boolean m_fBulkBuyMode10;
	/**
	 * Builds a four-button dialog: 1 buys one, 2 and 3 buy five or ten of item 2004 only, and 4
	 * buys coins and is always enabled. Example: price 30 with 200 coins enables 1 (30) and 2
	 * (150) but not 3 (300). If even one is unaffordable, only button 4 is enabled and the title
	 * shows the shortage.
	 */
	private void selPurchaseTypeDlg(){
		boolean isCanUse_COIN1=false;
		boolean isCanUse_COIN5=false;
		boolean isCanUse_COIN10=false;

		m_fBulkBuyMode5 = false;
		m_fBulkBuyMode10 = false;
		m_nBulkBuyNum=BULK_COUNT1;

		int coin;
		int evTicket = 0;

		String title;
		String txt1="";
		String txt2="";
		String txt3="";

		coin =  m_Mj.m_Zucks.getPrefTotalPoint();
		if(m_Mj.m_EventGame.isEventGame() &&
				m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
			evTicket = m_Mj.m_EventGame.getNeedTicket();
			coin -= evTicket;
		}

		if(!canUseCoin()){
			title = "　残高不足 (所持Coin："+coin+")　";
		}else{
			int itemid = m_selectItem.getItemId();
			String itemName = m_selectItem.getName();
			int itemtype = m_selectItem.getItemType();
			boolean is10BaiMode = false;
			if(m_selectItem.getItemType()==1 && itemid == ITEMID_SCORE10BAI){
				is10BaiMode = true;
			}


			String disptype = "アイテム追加";
			if(itemtype == 0){
				disptype = "キャラ追加";
			}
			title = "　"+disptype+" (所持Coin:"+coin+")　";

			if(canUseCoin()){
				txt1 = itemName + (is10BaiMode ? "を1個追加":"を追加");
				isCanUse_COIN1 = true;
			}
			if(is10BaiMode && canUseCoinBulk(BULK_COUNT5)){
				m_fBulkBuyMode5 = true;
				txt2 = itemName +"を5個追加";
				isCanUse_COIN5 = true;
			}
			if(is10BaiMode && canUseCoinBulk(BULK_COUNT10)){
				m_fBulkBuyMode10 = true;
				txt3 = itemName +"を10個追加";
				isCanUse_COIN10 = true;
			}
		}

		m_Mj.m_MainPhase.m_BuyItemDialog.initDialog();
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(1, isCanUse_COIN1, txt1);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(2, isCanUse_COIN5, txt2);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(3, isCanUse_COIN10, txt3);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(4, true, "Coinを購入");
		m_Mj.m_MainPhase.m_BuyItemDialog.CreateDialog(title, "");

	}

	/**
	 * The price must be positive and no more than the balance after the event ticket, so a free
	 * price of "0" never enables a coin purchase; a non-numeric price throws
	 * NumberFormatException.
	 */
	private boolean canUseCoin(){
		int coin =  m_Mj.m_Zucks.getPrefTotalPoint();
		int evTicket=0;
		if(m_Mj.m_EventGame.isEventGame() &&
				m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
			evTicket = m_Mj.m_EventGame.getNeedTicket();
			coin -= evTicket;
		}
		int selCoin = Integer.parseInt(m_selectItem.getPriceCoin());
		return selCoin<=coin && selCoin>0;
	}

	/**
	 * Same test with the price multiplied by bulknum. Example: price 30 and bulknum 10 need 300
	 * coins.
	 */
	private boolean canUseCoinBulk(int bulknum){

		int coin = m_Mj.m_Zucks.getPrefTotalPoint();
		int evTicket = 0;
		if(m_Mj.m_EventGame.isEventGame() &&
				m_Mj.m_ItemSelectDialog.isGotoShopPhase() ){
			evTicket = m_Mj.m_EventGame.getNeedTicket();
			coin -= evTicket;
		}
		int selCoin = Integer.parseInt(m_selectItem.getPriceCoin())*bulknum;
		return selCoin<=coin && selCoin>0;
	}

	/**
	 * In PHASE_SHOP_CONFIRMCOIN it fills the purchase data and posts the record save, which
	 * PHASE_SHOP_PURCHASECOIN polls; during a coin or subscription purchase the OK goes to
	 * m_PurchasePhase's receipt dialog handler.
	 */
	public void OnAlertDialogOK() {
		switch(m_nSubphase){
			case PHASE_SHOP_CONFIRMCOIN:
				setPurchaseData();
				postPurchaseDataAsync();
				m_nSubphase = PHASE_SHOP_PURCHASECOIN;
				break;

			case PHASE_SHOP_MARKET:
				m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
				break;

			case PHASE_SHOP_PURCHASE_COIN_WAIT:
			case PHASE_SHOP_PURCHASE_COIN_WAIT1:
			case PHASE_SHOP_PURCHASE_COIN_WAIT2:
			case PHASE_SHOP_PURCHASE_COIN_WAIT3:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT1:
			case PHASE_SHOP_PURCHASE_SUBS_WAIT2:
				m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
				break;
		}
	}

	/**
	 * Clears the list and switches to the GL view on the UI thread; m_bOnUiThread then lets
	 * PHASE_SHOP_PURCHASEBOARD_INIT continue.
	 */
	private void initPurchaseBoard() {
		m_bOnUiThread=false;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_layout.removeAllViews();
				m_Mj.switchGLView();
				m_bOnUiThread=true;
			}
		});

	}

	/**
	 * Builds the confirmation text from the price and quantity. Example: price 30 with a bulk
	 * count of 5 asks to spend 150 coins for 5 items. Types other than 0 and 1 show the single
	 * price.
	 */
	private void confirmPurchaseCoin(){
		String priceCoin =  m_selectItem.getPriceCoin();
		String confirmMessage ="";
		String title ="";
		int num=1;

		if(m_selectItem.getItemType()==0){
			confirmMessage =priceCoin+"Coinを使ってキャラを追加します。\nよろしいですか？";
			title = "Coinでキャラ追加";
		}else
			if(m_selectItem.getItemType()==1){
				int itemPrice = Integer.parseInt(m_selectItem.getPriceCoin());

				if((m_fBulkBuyMode5||m_fBulkBuyMode10) &&
						m_nBulkBuyNum > 1){
					num = m_nBulkBuyNum;
				}
				int totalPrice = itemPrice*num;
				confirmMessage =String.valueOf(totalPrice)+"Coinを使って\nアイテムを"+num+"個追加します。\nよろしいですか？";
				title = "Coinでアイテム追加";
			}else{
				confirmMessage =priceCoin+"Coinを使って\nアイテムを追加します。\nよろしいですか？";
				title = "Coinでアイテム追加";
			}

		m_Mj.createCustomAlertDialog (title, confirmMessage, -1, "", -1, "OK", "キャンセル");
	}


	private void setPurchaseData(){
		// The product id makes a round trip: item 2004 becomes "srj_2004" in getSelProductID and
		// "2004" again in getDBProductID, so the record carries the plain id. The quantity is the
		// bulk number only for item 2004 while that count is still affordable; otherwise it is 1.
		String productId = getSelProductID();
		String orderId = ORDERID_ZUCKSCOIN;
		long purchaseTime = System.currentTimeMillis();
		int purchaseState = 0;
		String notificationId= "-1";
		int num = 1;

		if(m_ShopPurchase == null){
			m_ShopPurchase = new ShopPurchaseData(m_Mj);
		}

		if( Srjmj.isDebug() && m_purchasedebug ){
			productId = getDBProductID(debugsaveproductid);
		}else{
			productId = getDBProductID(productId);
		}

		//bulk
		if(m_selectItem.getItemType()==1 &&
				m_selectItem.getItemId() == ITEMID_SCORE10BAI &&
				(m_fBulkBuyMode5 || m_fBulkBuyMode10) &&
				canUseCoinBulk(m_nBulkBuyNum)){
			num = m_nBulkBuyNum;
		}

		m_ShopPurchase.setProductId(productId);
		m_ShopPurchase.setOrderId(orderId);
		m_ShopPurchase.setPurchaseTime(purchaseTime);
		m_ShopPurchase.setPurchaseState(purchaseState);
		m_ShopPurchase.setNotificationId(notificationId);
		m_ShopPurchase.setNum(num);
	}

	/**
	 * Only item id that offers the five and ten bulk buttons.
	 */
	private static int ITEMID_SCORE10BAI = 2004;


	private String getSelProductID(){
		String productId;
		String itemid;

		if( Srjmj.isDebug() && m_purchasedebug ){
			productId = debugproductid;
		}else{
			itemid = String.valueOf(m_selectItem.getItemId());
			productId = getMarketProductID(itemid);
		}

		return productId;
	}

	/**
	 * getMarketProductID and getDBProductID are inverses for plain ids; getDBProductID removes
	 * every "srj_" it finds and returns null unchanged.
	 */
	public static String getMarketProductID(String itemid){
		return "srj_"+itemid;
	}
	public static String getDBProductID(String productID){
		if(productID == null) return productID;
		return productID.replace("srj_", "");
	}

	/**
	 * Spends price times quantity only after the record was saved. Example: price 30 with quantity
	 * 10 spends 300. On failure it sets the message and queues the message screen through
	 * movePhase.
	 */
	private boolean purchaseCoinAfterSaveApi(){
		if(m_fPurchaseDataSuccess){
			int price = Integer.parseInt(m_selectItem.getPriceCoin());
			int num = 1;
			if((m_fBulkBuyMode5||m_fBulkBuyMode10) &&
					m_nBulkBuyNum > 1){
				num = m_nBulkBuyNum;
			}
			int totalprice = price * num;
			m_Mj.m_Zucks.postAPIZucksAsync(totalprice, 0);
			return true;
		} else {
			m_msg="購入履歴保存に失敗しました。\nネットワーク接続をご確認の上、再度ご購入下さい";
			movePhase(PHASE_SHOP_FREEITEM_CONF, true);
			return false;
		}
	}

	/**
	 * A non-empty reply without "ERR" is taken as the new balance; otherwise the cost is deducted
	 * locally and recorded as spent. Example: balance 500 and cost 150 leave 350. A zero cost
	 * changes nothing.
	 */
	public void setZucksPointAsync(String rcp){
		int coin =0;
		int num = 1;
		if(m_fBulkBuyMode5||m_fBulkBuyMode10){
			if(m_nBulkBuyNum > 1){
				num = m_nBulkBuyNum;
			}
		}

		coin = Integer.parseInt(m_selectItem.getPriceCoin())*num;
		if( coin > 0 ){

			if( rcp!=null && rcp.length()>0 && rcp.indexOf("ERR") ==-1 ){
				m_Mj.m_Zucks.setZucksVal(rcp);
				m_Mj.m_Zucks.savePrefTotalPoint();

			}else{
				m_Mj.m_Zucks.savePrefSpendPointAdd(coin);
				int zcp = m_Mj.m_Zucks.getZucksPoint();
				m_Mj.m_Zucks.setZucksVal(zcp-coin );
				m_Mj.m_Zucks.savePrefTotalPoint();
			}
			m_Mj.m_Zucks.initPrevPoint();
		}
	}


	/**
	 * Queued for the UI thread, because onMain calls it from the polling thread.
	 */
	private void setLoadingText_CheckItems_runOnUithread(){
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_textLoading.setText("アイテム一覧を確認中");
				m_progBar.setVisibility(ProgressBar.VISIBLE);
			}
		});
	}

	private boolean postGetItemList_async(){
		// m_data is cleared first, so a failed request leaves "" for the parser.
		m_data = "";
		ContentValues values;

		values = getCharaListDataValue("9", m_fGameItemOnly);
		return m_Mj.postAPIAsync(CApi.getApiURL() ,values, 10000);
	}

	/**
	 * Returns true once the request has finished, whatever the outcome, and ends it with
	 * terminateAPI; the phase then moves on to expanding the items.
	 */
	private boolean isEnd_postGetItemList_async(){
		boolean ret=false;
		if(m_Mj.m_CApi.isFinished()) {
			if(m_Mj.m_CApi.isError()){
				m_Mj.m_CApi.getErrorStr();
				m_loadState = LOAD_ERR;
			}else{
				m_data = m_Mj.m_CApi.getResultStr();
				if(m_data == null || (m_data!=null && m_data.length()<=0)){
					m_loadState = LOAD_ERR;
				}
			}
			m_Mj.terminateAPI();

			ret=true;
		}
		return ret;
	}


	/**
	 * Written by the worker thread and read by onMain, both while holding the lock on this object.
	 */
	private boolean m_fGetCharaItemFinished = false;
	/**
	 * Fills a new list with the banner first, then starts the worker that appends the first page
	 * of items.
	 */
	private void makeItems_start(){

		m_items = new ArrayList<CIconTextArrayItem>();				// must not null for adapter.
		setSubScriptItem();
		getCharaItem_start();
	}

	/**
	 * An empty list means failure, because the banner is added unless only game items are shown
	 * and any error in getCharaItem clears the list. The adapter wraps m_items itself, so later
	 * pages appended to it appear after notifyDataSetChanged.
	 */
	private boolean makeItems_isFinish(){
		if(!getCharaItem_isFinish()) return false;

		if(m_items.isEmpty()){
			m_loadState=LOAD_ERR;						//アイテムが0でロード成功しました、そんなことはない
		}else{
			m_adapter = new CIconTextArrayAdapter(m_Mj, R.layout.listitem, m_items);
			m_loadState=LOAD_SUCCESS;
		}

		return true;
	}

	/**
	 * Parsing and icon downloads run on a new thread; onMain polls getCharaItem_isFinish instead
	 * of blocking.
	 */
	private void getCharaItem_start(){
		synchronized(this){
			m_fGetCharaItemFinished = false;
		}

		// アイテム一覧の展開とアイコン取得は別スレッドで行う
		Thread t = new Thread( new Runnable(){
			@Override
			public void run() {
				getCharaItem(m_data, false);

				// finish task
				synchronized(ShopPhase.this){
					m_fGetCharaItemFinished = true;
				}
			}  });
		t.start();
	}

	private synchronized boolean getCharaItem_isFinish(){
		return m_fGetCharaItemFinished;
	}


	// JSONのアイテム一覧から、次のMAX_LOADNUM件をm_itemsに追加する
	private void getCharaItem(String data, boolean adapterItemsReflect) {
		// Parses the whole reply again on each call and appends rows for entries from m_readnum *
		// MAX_LOADNUM up to six more; m_readnum only advances when the whole page parses. Example:
		// 14 entries with m_readnum 2 load entries 12 and 13.
		String filepath;
		filepath = CComPlayerDoc.getFilePath(m_Mj.getPackageName());
		InputStream in = null;

		try{
			// JSON形式の文字列を展開して取得します
			JSONArray array = new JSONArray(data);
			m_readmax  = array.length();
			int load_start = m_readnum * MAX_LOADNUM;
			int load_end = (load_start+MAX_LOADNUM < array.length())? load_start+MAX_LOADNUM: array.length();

			// JSON形式の文字列のキーを変数名のように指定して値を取得します
			for (int i = load_start; i < load_end ; i++) {
					JSONObject result = array.getJSONObject(i);
					int itemid = result.getInt("id");
					String itemname = result.getString("name");
					String itemPrice1 = result.getString("desc1");
					String itemPrice2 = result.getString("desc2");
					String itemAttrib = result.getString("desc3");
					String price_jp = result.getString("price_jp");
					String icon = result.getString("iconfilename");
					String pdlfilename = result.getString("datafilename");
					String price_coin = result.getString("price_coin");
					int status = result.getInt("status");
					int statusnum = result.getInt("number");
					String serverCount = result.getString("count");

					// A price_jp of "0" marks a free entry: status is forced to 2, so a tap starts
					// the download without the purchase dialog.
					if(price_jp.equals("0")){
						status=2;
					}

					int thisasection = result.getInt("type");
					addSection(thisasection);
					// Only type 0 entries can count as downloaded, and only when their data file
					// is already in the data folder.
					boolean dlfinished = thisasection==0 && CComPlayerDoc.isFileExist(filepath + pdlfilename);

					Drawable image = getIconImage(icon);
					// The icon is fetched only on a cache miss. A failed fetch skips the whole
					// entry, so no row is added for it, although the page still counts; addSection
					// has already run, so its header may stay.
					if(image == null){
						URL imageUrl = new URL(CApi.getImagePath() + icon);//文字列からURLオブジェクト作成
						try {
							in = (InputStream)imageUrl.getContent();//URLからInputStreamを取得
						} catch (IOException e) {
							e.printStackTrace();
							continue;
						}
						image = Drawable.createFromStream(in, "");//InputStreamから画像を作成
						setIconImage(icon, image);//取得したDrawableをHashMapにキャッシュ
					}

					CIconTextArrayItem item = new CIconTextArrayItem(
													image,itemname,
													itemPrice1,itemPrice2,itemAttrib,
													price_jp, price_coin, serverCount);
					item.setItemInfo( itemid,
											pdlfilename,
											status,
											dlfinished,
											icon,
											statusnum,
											thisasection);
					m_items.add(item);
					if(adapterItemsReflect){
						// In paging mode each new row is enabled at once in the live adapter.
						m_adapter.setEnable(m_items.size()-1);
					}
			}
			m_readnum  ++;

	    } catch (JSONException je) {
	    	je.printStackTrace();
			// Any error drops every row, including earlier pages and the banner.
			m_items.clear();
	    }catch(Exception e){
	    	e.printStackTrace();
			m_items.clear();
	    }finally{
	    	   if(in != null){
				   try {
					   in.close();
				   } catch (IOException e) {
					   e.printStackTrace();
				   }
			}
	    }
	}

	/**
	 * Adds a section header and a banner row; the banner icon depends on isSubsChara.
	 */
	private void setSubScriptItem(){
		// for subscription banner.
		if(!m_fGameItemOnly){
			CIconTextArrayItem adsSectionItem = new CIconTextArrayItem("プレミアムパス");
			m_items.add(adsSectionItem);
			Drawable image = ResourcesCompat.getDrawable(m_Mj.getResources(), R.drawable.icon_shoppass, null);
			Drawable image_chara = ResourcesCompat.getDrawable(m_Mj.getResources(), R.drawable.icon_shoppass_chara, null);
			CIconTextArrayItem adsItem;
			if(m_Mj.m_PurchasePhase.isSubsChara()){
				adsItem = new CIconTextArrayItem(image_chara,ICON_TYPE,3);
			}else{
				adsItem = new CIconTextArrayItem(image,ICON_TYPE,3);
			}
			m_items.add(adsItem);
		}
		// end of : for subscription banner.
	}

	/**
	 * Header text is set for types 0 and 1; other types get a header row with an empty title.
	 */
	private void addSection(int asecetionNum){
		String section = "";
		if(m_prevSection != asecetionNum){
			section = "";
			switch(asecetionNum){
				case 0:
					section = "対戦キャラ";
					break;
				case 1:
					section = "対戦アイテム";
					break;
			}
			m_prevSection = asecetionNum;
			CIconTextArrayItem sectionItem = new CIconTextArrayItem(section);
			m_items.add(sectionItem);
		}
	}

	/**
	 * Returns null when the icon is not cached.
	 */
	public Drawable getIconImage(String url){
		Drawable drawable;
		if(m_iconImage.containsKey(url)){
			drawable = m_iconImage.get(url);
			return drawable;
		}
		return null;
	}

	public void setIconImage(String url, Drawable drawable){
		m_iconImage.put(url, drawable);
	}

	public boolean postPurchaseDataAsync(){
		// The success flag is cleared first, so a request that never reports success reads as
		// failure.
		m_fPurchaseDataSuccess = false;
		ContentValues values = null;
		values = getPurchaseSaveDataValue("10");
		String url = CApi.getApiURL();
		return m_Mj.postAPIAsync(url,values, 10000);
	}

	/**
	 * Returns true once the request has finished. The save counts as successful only when the
	 * reply is exactly "1"; an error, a null reply or any other text counts as failure.
	 */
	public boolean isSetPurchaseDataEnd(){
		boolean ret = false;
		if(m_Mj.m_CApi.isFinished()){
			String data="";
			int status=-1;
			if(m_Mj.m_CApi.isError()){
				data = "";
				status = 1;
			}else{
				data = m_Mj.m_CApi.getResultStr();
			}
			m_Mj.terminateAPI();
			if(data!=null && ((!data.equals("2")) && data.equals("1")) ){
				status = 0;
			}else{
				status = 1;
			}

			if(status==0){
				m_fPurchaseDataSuccess = true;
			}else {
				m_fPurchaseDataSuccess = false;
			}
			ret = true;
		}
		return ret;
	}


	/**
	 * Posts a fixed record of one unit of product 2001 with order id "firstitem" and the current
	 * time.
	 */
	public boolean postAddItemFirst() {
		ContentValues values = new ContentValues();
		values.put("api", "10");
		values.put("account", m_Mj.getUidBase64Enc());
		values.put("productid", "2001");
		values.put("itemtype", "1");
		values.put("quantity", "1");
		values.put("usedevice", "0");
		values.put("orderid", "firstitem");
		values.put("status", "0");
		values.put("appid", "1");
		values.put("user_ser", m_Mj.getAndroidId());
		String pTime = String.valueOf(System.currentTimeMillis());
		values.put("purchasetime",pTime);

		String url = "";
		url = url + CApi.getApiURL();


		return m_Mj.postAPIAsync(url, values, 10000);
	}

	private boolean isEndloadCharacter() {
			// Runs one step per call. It returns true when finished, with m_msg and m_loadState
			// set and m_dl_phase back at PHASE_DL_INIT, and false while work remains.
			String filePath = m_Mj.m_ComPDoc.getFilePath();
			String pdlFileName = "";
			int itemtype = m_selectItem.getItemType();

			switch(m_dl_phase){
				case PHASE_DL_INIT:
					if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA ){
						pdlFileName = m_selectItem.getPdlFileName();
					}

					// A type 0 entry whose data file already exists finishes at once with a
					// success message, without any server request.
					if(itemtype==0 && CComPlayerDoc.isFileExist(filePath + pdlFileName)){
						m_msg = "ダウンロード済みキャラクターです。";
						m_loadState = LOAD_SUCCESS;
						m_dl_phase=PHASE_DL_INIT;
						return true;
					}else{
						m_dl_phase=PHASE_DL_FREESAVE;
					}
					break;
				case PHASE_DL_FREESAVE:
					{
						// A free entry (status 2) in PID_CHARA records a free purchase (status 3,
						// order "0"); if that request cannot start, the flow goes on to the
						// confirmation step.
						if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA &&
								m_selectItem.getStatus()==2){
							ContentValues purchasePostData = getPurchaseFreeSaveDataValue("10");
							if(m_Mj.postAPIAsync(CApi.getApiURL(), purchasePostData, 10000)){
								m_dl_phase=PHASE_DL_FREESAVE_WAIT;
							}else{
								m_dl_phase =  PHASE_DL_CONFIRM;
							}
						}else{
							m_dl_phase =  PHASE_DL_CONFIRM;
						}
					}
					break;

				case PHASE_DL_FREESAVE_WAIT:
					if(!m_Mj.m_CApi.isFinished()){ break;}

					{
						boolean isOk = false;
						boolean isError = m_Mj.m_CApi.isError();
						if(!isError){
							String data = m_Mj.m_CApi.getResultStr();
							// Only the reply "1" counts as saved; otherwise the m_CApi error text,
							// or a fixed text when that is empty, becomes the message.
							if(data != null && data.equals("1")){
								isOk = true;
							}
						}
						m_Mj.terminateAPI();

						if (isOk == false) {
							m_msg = m_Mj.m_CApi.getErrorStr();
							if(m_msg.equals("")){
								m_msg = "購入履歴の保存に失敗しました。\nネットワークの接続を確認後、\nもう一度お試しください。";
							}
							m_loadState = LOAD_ERR;
							m_dl_phase=PHASE_DL_INIT;
							return true;
						}
						m_dl_phase = PHASE_DL_DLFILE;
					}
					break;

				case PHASE_DL_CONFIRM:
					{
						// Owned (1) or free (2) entries in PID_CHARA skip the server confirmation;
						// anything else asks api 4 about the product id that m_ShopPurchase holds.
						if(m_Mj.m_MainPhase.m_pid==MDMainPhase.PID_CHARA &&
								(m_selectItem.getStatus()==1 || m_selectItem.getStatus()==2)){
							m_dl_phase = PHASE_DL_DLFILE;
						}else{
							ContentValues value = getPurchaseConfirmDataValue("4");
							m_Mj.postAPIAsync(CApi.getApiURL(), value, 10000);
							m_dl_phase=PHASE_DL_CONFIRM_WAIT;
						}
					}
					break;

				case PHASE_DL_CONFIRM_WAIT:
					if(!m_Mj.m_CApi.isFinished()){ break;}

					{
						boolean isError=true;
						if(!m_Mj.m_CApi.isError()){
							String data = m_Mj.m_CApi.getResultStr();
							// Reply codes: "1" confirms the purchase, "2" means no record, "3"
							// means a record with a bad status, and null or any other reply is
							// shown as a fetch failure.
							if(data==null){
								isError=true;
								m_msg = m_Mj.m_CApi.getErrorStr();
								if(m_msg.equals("")){
									m_msg = "購入履歴の取得に失敗しました。\nネットワークの接続を確認してください。";
								}
							} else if(data.equals("3")){
								isError=true;
								m_msg = "購入履歴のステータスが不正です。";
							} else if(data.equals("2")){
								isError=true;
								m_msg = "購入履歴がありません。";
							} else if(data.equals("1")){
								isError=false;
							}else{
								isError=true;
								m_msg = m_Mj.m_CApi.getErrorStr();
								if(m_msg.equals("")){
									m_msg = "購入履歴の取得に失敗しました。\nネットワークの接続を確認してください。";
								}
							}
						}
						m_Mj.terminateAPI();

						if (isError) {
							m_loadState = LOAD_ERR;
							m_dl_phase=PHASE_DL_INIT;
							return true;
						}
						m_dl_phase = PHASE_DL_DLFILE;
					}

					break;

				case PHASE_DL_DLFILE:
					{
						switch(itemtype){
							case 0:
								//キャラクターはファイルのダウンロードが必要
								if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA &&
										m_selectItem.getStatus()==0 ){
									// In PID_CHARA a status 0 row is marked as status 1 before its
									// file download starts.
									m_selectItem.setStatus(1);
								}

								if(postCharacterPDL(String.valueOf(m_selectItem.getItemId()))){
									m_dl_phase = PHASE_DL_DLFILE_WAIT;
								}else{
									m_msg = "ダウンロードができませんでした。\n";
									m_msg += "ネットワークの接続を確認してください。";
									m_loadState = LOAD_ERR;
									m_dl_phase=PHASE_DL_INIT;
									return true;
								}
								break;
							case 1:
								//アイテムはファイルのダウンロードは不要
								if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA){
									// Items need no file. In PID_CHARA the shown count rises by
									// the bought quantity. Example: a count of "3" with a bulk of
									// 5 becomes "8".
									int numUp=1;
									if( (m_fBulkBuyMode5||m_fBulkBuyMode10) &&
											m_nBulkBuyNum > 1){
										numUp = m_nBulkBuyNum;
									}
									int num = Integer.valueOf(m_selectItem.getCount());
									num += numUp;
									m_selectItem.setCount(String.valueOf(num));
								}
								m_msg = "アイテムを購入しました。";
								m_loadState = LOAD_SUCCESS;
								m_dl_phase=PHASE_DL_INIT;
								return true;
						}
					}
					break;

				case PHASE_DL_DLFILE_WAIT:
					{
						if(!m_Mj.m_CApi.isFinished()){	break;	}

						boolean isOk = true;
						if(m_Mj.m_CApi.isError()){
							m_Mj.m_CApi.getErrorStr();
							isOk = false;
						}else{
							// isOk stays true even when saving fails, because
							// saveFileToCharacterPDL, called with isLaunched false, sets m_msg and
							// m_loadState itself.
							InputStream in = m_Mj.m_CApi.getResultData();
							if(in==null){
								isOk = false;
							}else{
								saveFileToCharacterPDL(in, filePath,
									m_selectItem.getPdlFileName(), String.valueOf(m_selectItem.getItemId()), false);
								isOk = true;
							}
						}
						m_Mj.terminateAPI();

						if (isOk == false) {
							m_msg = "ダウンロードができませんでした。\n";
							m_msg += "ネットワークの接続を確認してください。";
							m_loadState = LOAD_ERR;
						}
						m_dl_phase=PHASE_DL_INIT;
						return true;
					}
				default:
					break;
			}
			return false;
	}

	/*pdlファイルダウンロード*/
	private boolean postCharacterPDL(String cid){
		// Starts the asynchronous download request (api 5) for one character id;
		// PHASE_DL_DLFILE_WAIT reads the resulting stream.
		ContentValues values = null;

		values = getDownLoadDataValue("5", cid);

		return m_Mj.postAPIDLAsync(CApi.getApiURL(), values, 10000);
	}


	/*ダウンロードファイル処理*/
	boolean saveFileToCharacterPDL(InputStream in, String filepath, String filename, String id, boolean isLaunched){
		// Copies the stream to filepath + filename in 10 KB chunks, overwriting. The file is kept
		// only if it has more than 1000 bytes and checkPdlFile accepts it; then the id is added to
		// the settings lists. With isLaunched true, m_msg and m_loadState change only on an
		// IOException. Returns true only for a kept file.
		boolean is_ok = true;
		// とりあえず上書き保存
		String path_file = filepath + filename;
		int numberRead = 0;
		int nTotal = 0;
		File file;
		BufferedInputStream bufStream;
		BufferedOutputStream bufOutStream;

		try {
			file = new File(path_file);
			// Rejects names that resolve outside the data folder, such as one starting with "../".
			if(!isInsideFolder(filepath, path_file)){
				if(!isLaunched){
					m_msg = "ダウンロードができませんでした。\nネットワークの接続を確認してください。";
					m_loadState = LOAD_ERR;
				}
				return false;
			}

			bufStream = new BufferedInputStream(in, DL_BUFFERSIZE);
			byte[] byteBuffer = new byte[DL_BUFFERSIZE];
			boolean isWrite = false;
			bufOutStream = new BufferedOutputStream(new FileOutputStream(file, false), DL_BUFFERSIZE);

			while( (numberRead = bufStream.read(byteBuffer)) != -1) {
				bufOutStream.write(byteBuffer, 0, numberRead);
				nTotal += numberRead;
				isWrite = true;
			}
			if( isWrite ){
				bufOutStream.flush();

				if(nTotal > 1000 && CComPlayerDoc.checkPdlFile(path_file)){
					isWrite = true;
				}else{
					isWrite = false;
				}
			}
			if( isWrite ){
				if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA &&
						isLaunched==false){
					m_selectItem.setDLFinish(true);
				}

				saveSettingInfo(m_Mj, id);

				if(!isLaunched){
					m_msg = "ダウンロードが完了しました。";
					m_loadState  = LOAD_SUCCESS;
				}
			} else {
				if(!isLaunched){
					m_msg = "ダウンロードができませんでした。\nネットワークの接続を確認してください。";
					m_loadState = LOAD_ERR;
				}
				is_ok = false;
			}

		} catch(IOException ie) {
			ie.printStackTrace();
			m_msg =  m_Mj.m_CApi.getErrorStr();
			m_loadState = LOAD_ERR;
			return false;
		}

		try {
			bufOutStream.close();
			bufStream.close();

			if( is_ok == false ){
				// Cleanup deletes by id, through the name "cpd" + id + ".pdl".
				deleteCharacterFile(m_Mj.getPackageName(), id);
			}

		} catch(IOException ie) {
			ie.printStackTrace();
			m_msg =  m_Mj.m_CApi.getErrorStr();
			m_loadState = LOAD_ERR;
		}

		return is_ok;
	}

	/**
	 * Canonical paths resolve ".." and links. The separator is appended so that a folder
	 * "/data/pdl" does not accept "/data/pdl2/a.pdl".
	 */
	private static boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if(!base.endsWith(File.separator)){
			base += File.separator;
		}
		return target.startsWith(base);
	}

	/**
	 * Blocking version for the background task: the request and the file writing run on the
	 * calling thread. Any non-empty m_CApiObj message after the request counts as failure before
	 * anything is written.
	 */
	private boolean dlCharacterPDL(String filepath, String filename, String id, boolean isLaunched){
		InputStream in = null;
		boolean is_ok = true;
		String path_file = filepath + filename;
		int numberRead = 0;
		int nTotal = 0;
		File file;
		BufferedInputStream bufStream;
		BufferedOutputStream bufOutStream;

		try {
			ContentValues values = getDownLoadDataValue("5", id);

			in = m_Mj.m_CApiObj.postAPIDL(CApi.getApiURL(), values);

			m_msg = m_Mj.m_CApiObj.getMsg();
			if(!m_msg.equals("")){
				m_loadState = LOAD_ERR;
				return false;
			}

			file = new File(path_file);

			bufStream = new BufferedInputStream(in, DL_BUFFERSIZE);
			byte[] byteBuffer = new byte[DL_BUFFERSIZE];
			boolean isWrite = false;
			bufOutStream = new BufferedOutputStream(new FileOutputStream(file, false), DL_BUFFERSIZE);

			while( (numberRead = bufStream.read(byteBuffer)) != -1) {
				bufOutStream.write(byteBuffer, 0, numberRead);
				nTotal += numberRead;
				isWrite = true;
			}
			if( isWrite ){
				bufOutStream.flush();

				if(nTotal > 1000 && CComPlayerDoc.checkPdlFile(path_file)){
					isWrite = true;
				}else{
					isWrite = false;
				}
			}
			if( isWrite ){
				if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_CHARA &&
						isLaunched==false){
					m_selectItem.setDLFinish(true);
				}

				saveSettingInfo(m_Mj, id);

				if(!isLaunched){
					m_msg = "ダウンロードが完了しました。";
					m_loadState  = LOAD_SUCCESS;
				}
			} else {
				if(!isLaunched){
					m_msg = "ダウンロードができませんでした。\nネットワークの接続を確認してください。";
					m_loadState = LOAD_ERR;
				}
				is_ok = false;
			}

		} catch(IOException ie) {
			ie.printStackTrace();
			m_msg =  m_Mj.m_CApiObj.getMsg();
			m_loadState = LOAD_ERR;
			return false;
		}

		try {
			bufOutStream.close();
			bufStream.close();

			if( is_ok == false ){
				deleteCharacterFile(m_Mj.getPackageName(), id);
			}

		} catch(IOException ie) {
			ie.printStackTrace();
			m_msg =  m_Mj.m_CApiObj.getMsg();
			m_loadState = LOAD_ERR;
		}

		return is_ok;
	}


	/**
	 * Appends the id to two comma-separated settings. Example: "" becomes "15", and "12" becomes
	 * "12,15". An id already present is appended again.
	 */
	static void saveSettingInfo(Srjmj mj, String id){
		String complayer_no_load;
		String complayer_new;
		complayer_no_load = mj.m_MJSetting.getString("complayer_no_load", "");
		if(!complayer_no_load.equals("")){
			complayer_no_load += ("," + id);
		}else{
			complayer_no_load = id;
		}
		mj.m_MJSetting.saveString("complayer_no_load", complayer_no_load);
		complayer_new = mj.m_MJSetting.getString("complayer_new", "");
		if(!complayer_new.equals("")){
			complayer_new += ("," + id);
		}else{
			complayer_new = id;
		}
		mj.m_MJSetting.saveString("complayer_new", complayer_new);
	}

	/* ********** 購入キャラクタチェック処理 ************** */
	public boolean m_CharacterLoading;
	/**
	 * m_CharacterPurchasedDL is set once at least one file was downloaded and is consumed by
	 * showDLFinishedToast; m_CharacterDLNetError marks a failed history request or download. The
	 * worker thread writes these flags.
	 */
	public boolean m_CharacterPurchasedDL;
	public boolean m_CharacterDLNetError;

	DlPurchasedCharacterAsyncTask m_task;

	/**
	 * Same executor and main-looper hand-back as ShopAsyncTask. m_phase reports progress: 1 while
	 * the history is fetched, 2 once a file is downloaded, 3 when the scan ends.
	 */
	public class DlPurchasedCharacterAsyncTask{
		public void execute(){
			m_running = true;
			m_canceled = false;

			ExecutorService service = Executors.newSingleThreadExecutor();
			service.submit(new AsyncRunnable());
			service.shutdown();
		}

		/**
		 * Fetches the purchase history and downloads every missing cpd<cid>.pdl one at a time,
		 * stopping at the first failure. The last-check time is saved whenever the reply parses,
		 * even after a failed download, but not after an exception.
		 */
		protected Void doInBackground(Void... args) {
			m_phase=1;

			String filepath =  CComPlayerDoc.getFilePath(m_Mj.getPackageName());
			String url = CApi.getServerPath() + SVAPI_ITEMHISTORY;
			ContentValues values = getCharaHistoryDataValue();
			String ret = m_Mj.m_CApiObj.postAPI(url,values);
			if(ret==null){
				m_CharacterLoading=false;
				m_CharacterDLNetError = true;
			}else{
				try{
					JSONArray array = new JSONArray(ret);
					boolean isFirstProc = true;
					for (int i = 0; i < array.length() ; i++) {

						JSONObject result = array.getJSONObject(i);
						String cid = result.getString("cid");
						int itemid = Integer.valueOf(cid);

						// Ids 1 to 2 and 1001 to 1008 are never downloaded here.
						if( 1 <= itemid && itemid <= 2 ){
							continue;	//除く
						}
						if( 1001 <= itemid && itemid <= 1008 ){
							continue;	//除く
						}

						String filename = "cpd"+cid+".pdl";
						String path_file = filepath + filename;

						File f = new File(path_file);
						if(!f.exists()){
							m_phase=2;
							if(!dlCharacterPDL(filepath, filename,cid,true)){
								m_CharacterDLNetError=true;
								m_CharacterLoading=false;
								break;
							}

							// The toast is shown only once per run, on the first file downloaded.
							if(isFirstProc){
								m_Mj.showToastLong("キャラクターをDL中です。少々お待ちください。");
								m_CharacterPurchasedDL=true;
								isFirstProc = false;
							}
						}
					}

					m_phase=3;

					long nextConfTime = System.currentTimeMillis();
					m_Mj.m_MJSetting.saveLong("charadl_lastconftime", nextConfTime);

				} catch (JSONException je) {
					je.printStackTrace();
					m_CharacterLoading=false;
				}catch(Exception e){
					e.printStackTrace();
					m_CharacterLoading=false;
				}
			}

			return null;
		}

		void onCancelled() {}

		protected void onPostExecute() {
			m_CharacterLoading=false;
		}

		void cancel(Boolean bool){
			m_canceled = bool;
		}

		public int getPhase(){
			return m_phase;
		}

		boolean m_running = false;
		boolean m_canceled = false;
		int m_phase = 0;

		public final boolean isCancelled() {
			return m_canceled;
		}

		public final boolean isRunning() {
			return m_running;
		}

		private class AsyncRunnable implements Runnable{
			public void run() {
				doInBackground();
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable(){
					public void run() {
						if(!m_canceled){
							onPostExecute();
						}else{
							onCancelled();
						}
						m_running = false;
					}
				});
			}
		}
	}

	/**
	 * Resets the flags and starts a new task on each call.
	 */
	public void dlPurchasedCharacter() {
		m_CharacterLoading = true;
		m_CharacterPurchasedDL = false;
		m_CharacterDLNetError = false;

		m_task = new DlPurchasedCharacterAsyncTask();
		m_task.execute();
	}

	/**
	 * Shows the toast once, then clears the flag so later calls stay silent.
	 */
	public void showDLFinishedToast(){
		if(m_CharacterPurchasedDL){
			m_Mj.showToastShort("キャラクターのDLが完了しました。");
			m_CharacterPurchasedDL = false;
		}
	}

	/**
	 * False when offline. Otherwise true once the last check plus the interval lies before
	 * nowTime; example: a check at T and now at T + 61 minutes gives true in a release build. A
	 * never-saved time stays 0, so any positive nowTime gives true.
	 */
	public boolean isConfirmTime(long nowTime){
		// 接続していない場合は何もしない
		if(!MDApp.isConnected(m_Mj)){
			return false;
		}
		long confTime = getNextConfirmTime();
		if(confTime<nowTime){
			return true;
		}
		return false;
	}

	/**
	 * The interval is one hour, or one minute in debug builds; a stored 0 is returned unchanged.
	 */
	private long getNextConfirmTime(){
		long confTime = m_Mj.m_MJSetting.getLong("charadl_lastconftime", 0);
		if(confTime != 0){
			if( Srjmj.isDebug() ){
				confTime += 1*60*1000;	//DEBUG 1分
			}else{
				confTime += 60*60*1000;
			}
		}

		return confTime;
	}


	/* ********** 購入キャラクタチェック処理ここまで ************** */

	// PDL削除処理
	public static boolean deleteCharacterFile(String pkgname, String id){
		// Deletes cpd<id>.pdl from the data folder; returns false when the file is absent or the
		// delete fails.
		boolean success = false;
		String filepath =  CComPlayerDoc.getFilePath(pkgname);
		String filename = "cpd"+id+".pdl";
		String path_file = filepath + filename;

		if(CComPlayerDoc.isFileExist(path_file)){
			try {
					File f = new File(path_file);
					success = f.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Item list request (api 9); type=1 is sent only when only game items are wanted.
	 */
	private ContentValues getCharaListDataValue(String api, boolean gameItemOnly){
		ContentValues values = new ContentValues();
		values.put("api", api);
		values.put("simserialnumber", m_ShopPurchase.getSIMSerialNo());
		values.put("deviceid", m_ShopPurchase.getDeviceID());
		values.put("account", m_Mj.getUidBase64Enc());
		if( gameItemOnly ){
			values.put("type", String.valueOf(1));
		}
		values.put("app_type", "1");
		return values;
	}

	/**
	 * Coin purchase record (api 10) built from m_ShopPurchase, with the item type of the selected
	 * row and appid 0.
	 */
	private ContentValues getPurchaseSaveDataValue(String api){
		ContentValues values = new ContentValues();
		values.put("api", api);
		values.put("simserialnumber", m_ShopPurchase.getSIMSerialNo());
		values.put("deviceid", m_ShopPurchase.getDeviceID());
		values.put("account", m_Mj.getUidBase64Enc());
		if(Srjmj.isDebug() && m_purchasedebug ){
			values.put("productid", debugsaveproductid);
		}else{
			values.put("productid", m_ShopPurchase.getProductId());
		}
		values.put("orderid", m_ShopPurchase.getOrderId());
		values.put("purchasetime", String.valueOf(m_ShopPurchase.getPurchaseTime()));
		values.put("status", String.valueOf(m_ShopPurchase.getPurchaseState()));
		values.put("itemtype", String.valueOf(m_selectItem.getItemType()));
		values.put("appid", String.valueOf(0));
		values.put("quantity", String.valueOf(m_ShopPurchase.getNum()));


		return values;
	}

	/**
	 * Free item record (api 10) with status 3, order "0", quantity 1 and the row's item id as
	 * product.
	 */
	private ContentValues getPurchaseFreeSaveDataValue(String api){
		ContentValues values = new ContentValues();
		values.put("api", api);
		values.put("simserialnumber", m_ShopPurchase.getSIMSerialNo());
		values.put("deviceid", m_ShopPurchase.getDeviceID());
		values.put("account", m_Mj.getUidBase64Enc());
		values.put("productid", String.valueOf(m_selectItem.getItemId()));
		values.put("orderid", "0");
		values.put("purchasetime", String.valueOf(System.currentTimeMillis()));
		values.put("status", String.valueOf(3));
		values.put("itemtype", String.valueOf(m_selectItem.getItemType()));
		values.put("appid", String.valueOf(0));
		values.put("quantity", String.valueOf(1));
		return values;
	}

	/**
	 * Purchase confirmation request, with the product id from m_ShopPurchase sent as characterid.
	 */
	private ContentValues getPurchaseConfirmDataValue(String api ){
		ContentValues values = new ContentValues();
		values.put("api", api);
		values.put("simserialnumber", m_ShopPurchase.getSIMSerialNo());
		values.put("deviceid", m_ShopPurchase.getDeviceID());
		values.put("account", m_Mj.getUidBase64Enc());
		values.put("characterid", m_ShopPurchase.getProductId());

		return values;
	}

	/**
	 * Download request (api 5); static, and shared by the asynchronous and blocking downloads and
	 * by updatePDLFile.
	 */
	static ContentValues getDownLoadDataValue(String api, String cid){
		ContentValues values = new ContentValues();
		values.put("api", api);
		values.put("characterid", cid);
		return values;
	}

	/**
	 * History request, sending empty SIM and device fields.
	 */
	private ContentValues getCharaHistoryDataValue(){
		ContentValues values = new ContentValues();
		values.put("simserialnumber", "");
		values.put("deviceid", "");
		values.put("account", m_Mj.getUidBase64Enc());
		return values;
	}

	/**
	 * キーイベント
	 */
	public boolean onKeyEvent(KeyEvent event) {
		// Only back-key releases are handled. From the list or the error screen the shop ends for
		// the main menu; message screens rebuild the list on the UI thread, setting the phase
		// there; market returns to the list. A back release in any other phase is consumed with
		// true, and other events go to the superclass.
		int action = event.getAction();
		if( action == KeyEvent.ACTION_UP	){

			int keyCode = event.getKeyCode();
			if( keyCode == KeyEvent.KEYCODE_BACK ){

				switch(m_nSubphase){
				case PHASE_SHOP_MARKET:
					m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
					break;

				case PHASE_SHOP_LOAD_ERR:
				case PHASE_SHOP_CHARALISTVIEW:
					m_layout.removeAllViews();
					m_Mj.switchGLView();
					m_nSubphase = PHASE_SHOP_END;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
					break;

				case PHASE_SHOP_DL_FINISH:
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							m_layout.removeAllViews();
							createCharaList();
							m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
						}
					});
					break;
				case PHASE_SHOP_FREEITEM_CONF:
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							m_layout.removeAllViews();
							createCharaList();
							m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
						}
					});
					break;
				default:
					return true;
				}
			}
		}
		return super.OnKeyEvent(event);
	}


	/**
	 * Returns true except in the list phase. Message screens rebuild the list directly on the
	 * calling thread, unlike onKeyEvent, and board touches are passed to m_PurchaseBoard.
	 */
	public boolean onTouchUp(int x, int y, int w) {
		switch(m_nSubphase){
			case PHASE_SHOP_LOAD_ERR:
				m_layout.removeAllViews();
				m_Mj.switchGLView();
				m_nSubphase = PHASE_SHOP_END;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				break;
			case PHASE_SHOP_CHARALISTVIEW:
				return false;
			case PHASE_SHOP_DL_FINISH:
				m_layout.removeAllViews();
				createCharaList();
				m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
				break;
			case PHASE_SHOP_FREEITEM_CONF:
				m_layout.removeAllViews();
				createCharaList();
				m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
				break;
			case PHASE_SHOP_PURCHASEBOARD_WAIT:
				m_PurchaseBoard.OnTouchUp(x,y,w);
				break;
		}

		return true;
	}

	/**
	 * Acts only in the list, error or finished phases. Item 4 goes to the main menu, 2 opens the
	 * options config, and 5 sets PID_END and m_fFinishing; after any id, unknown ones included,
	 * the phase becomes PHASE_SHOP_END.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(m_nSubphase){
			case PHASE_SHOP_CHARALISTVIEW:
			case PHASE_SHOP_LOAD_ERR:
			case PHASE_SHOP_DL_FINISH:
				break;
			default:
				return true;
		}

		switch(item.getItemId()){
		    case 4:
				m_layout.removeAllViews();
				m_Mj.switchGLView();
				m_nSubphase = PHASE_SHOP_END;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
		    	break;

			case 2:
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_OPTION;
				m_layout.removeAllViews();
				m_Mj.switchGLView();
				m_Mj.m_MainPhase.m_ConfigCtgDlg.createConfig(-1);
				break;

			case 5:
					m_Mj.m_MainPhase.m_fFinishing = true;
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
					m_layout.removeAllViews();
				break;
		}

		m_nSubphase = PHASE_SHOP_END;
		
		return true;
	}

	/**
	 * Any cancel, from any phase, returns to the list.
	 */
	public void OnAlertDialogCancel() {
		m_nSubphase = PHASE_SHOP_CHARALISTVIEW;
	}

	// 新着PDLリストにあるキャラのうち、サーバ側の更新日時が新しいものを1件更新する
	public void updateCharacter(String data) {
		// Updates at most one character file: the first server entry whose file name is in
		// m_newpdlfilelist, exists locally, and is newer than the local file. Times compare in
		// seconds; example: a local time of 5000 ms becomes 5, so a server value of 6 triggers the
		// update.
		if(m_Mj.m_ComPDoc.m_newpdlfilelist.length != 0) {
			if(!data.equals("")) {

					try {
						String pdlFilePath;		//ダウンロード対象ファイルパス

						String filepath =  CComPlayerDoc.getFilePath(m_Mj.getPackageName());
						JSONArray array = new JSONArray(data);
						for (int i = 0; i < array.length() ; i++) {
							JSONObject result = array.getJSONObject(i);
							String filename = result.getString("filename");

							// Sorted in place on each pass, because binarySearch needs a sorted
							// array.
							Arrays.sort(m_Mj.m_ComPDoc.m_newpdlfilelist);
							if( Arrays.binarySearch(m_Mj.m_ComPDoc.m_newpdlfilelist, filename) >= 0 ){
								pdlFilePath = filepath + filename;
								File f = new File(pdlFilePath);

								if(f.exists()){
									long nowModified = f.lastModified();		//現在のキャラデータ
									long updateModified = result.getLong("lastmodified");	//アップデート版の時間情報

									if( (nowModified/1000) < updateModified ){

										//ダウンロード可能かどうか
										if( updatePDLFile(filepath, filename) ){
											//旧ファイルを削除
											m_Mj.m_ComPDoc.deletePlayerAllFile(m_Mj, filename, true);
										}

										//1キャラある場合は、処理を抜ける。
										return;
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * The id is the file name without lowercase letters and dots, so "cpd123.pdl" gives "123". The
	 * data goes to a "tmp_" file first and is renamed over the real name only when it passes the
	 * size and format check. Returns true only when that rename succeeds.
	 */
	private boolean updatePDLFile(String filepath, String filename) {
		boolean is_ok = false;
		try {
			String cid = filename.replaceAll("[a-z.]", "");	//pdl通番のみ抽出
			ContentValues values = getDownLoadDataValue("5", cid);

			InputStream in = m_Mj.m_CApiObj.postAPIDL(
						CApi.getApiURL(), values);

			if (in != null) {
				// とりあえず上書き保存
				String path_file = filepath + "tmp_" + filename;
				int numberRead = 0;
				int nTotal = 0;
				File file;
				BufferedInputStream bufStream;
				BufferedOutputStream bufOutStream;
				file = new File(path_file);
				bufStream = new BufferedInputStream(in, DL_BUFFERSIZE);
				byte[] byteBuffer = new byte[DL_BUFFERSIZE];
				boolean isWrite = false;
				bufOutStream = new BufferedOutputStream(new FileOutputStream(file, false), DL_BUFFERSIZE);
				while( (numberRead = bufStream.read(byteBuffer)) != -1) {
					bufOutStream.write(byteBuffer, 0, numberRead);
					nTotal += numberRead;
					isWrite = true;
				}
				if( isWrite ){
					bufOutStream.flush();
					if(nTotal > 1000 && CComPlayerDoc.checkPdlFile(path_file)){
						isWrite = true;
					}else{
						isWrite = false;
					}
				}

				bufOutStream.close();
				bufStream.close();

				if( isWrite ){
					//ダウンロードした一時ファイル名を正式な名称に変更
					File newFile = new File(filepath + filename);
					if( file.renameTo(newFile) ) {
						return true;
					} else {
						file.delete();
					}
				}
			}

		} catch(IOException ie) {
			ie.printStackTrace();
			is_ok = false;
		}

		return is_ok;
	}



	/**
	 * Puts the download step back to its start and marks the outcome as not yet known.
	 */
	private void initDLPhase(){
		m_dl_phase=DL_PHASE_NONE;
		m_loadState=LOAD_LOADING;
	}

	int getPhase(){
		return m_nSubphase;
	}
	void setPhase(int phase){
		m_nSubphase = phase;
	}

	/**
	 * Null is ignored; if several taps arrive before onMain runs, the last one wins.
	 */
	public void onSelectViewItem(CIconTextArrayItem item){
		if(item!=null ) {
			m_selectItem = item;
			m_fItemSelected=true;
		}
	}

	/**
	 * Drops the view, adapter, task and helper references, and lets m_ShopPurchase release its own
	 * resources first.
	 */
	@Override
	void onDestroy() {
		super.onDestroy();
		if(m_HeaderView != null){
			m_HeaderView = null;
		}
		if(m_listFooterView != null){
			m_listFooterView = null;
		}
		if(m_listListLineView != null){
			m_listListLineView = null;
		}
		if(m_listView != null){
			m_listView = null;
		}
		if(m_layout != null){
			m_layout = null;
		}
		if(m_Loadinglayout != null){
			m_Loadinglayout = null;
		}
		if(m_adapter != null){
			m_adapter = null;
		}
		if(m_horizon != null){
			m_horizon = null;
		}
		if(m_textLoading != null){
			m_textLoading = null;
		}
		if(m_progBar != null){
			m_progBar = null;
		}

		if(m_ShopPurchase != null){
			m_ShopPurchase.onDestroy();
			m_ShopPurchase = null;
		}
		if(m_items != null){
			m_items = null;
		}
		if(m_selectItem != null){
			m_selectItem = null;
		}
		if(m_iconImage != null){
			m_iconImage = null;
		}
		if(m_loadTask != null){
			m_loadTask = null;
		}
		if(m_PurchaseBoard != null){
			m_PurchaseBoard = null;
		}
		if(m_SubScriptInfoView != null){
			m_SubScriptInfoView = null;
		}
		if(m_task != null){
			m_task = null;
		}


	}

	/**
	 * Resets paging, section tracking and state for the next shop entry; the icon cache stays, so
	 * the next visit reuses the icons.
	 */
	private void finishPhase(){
		m_nSubphase = PHASE_SHOP_INIT;
		m_loadState = LOAD_LOADING;
		m_msg = "";
		m_ShopPurchase = null;

		m_readnum = 0;
		m_readmax = 0;

		m_allItemEnabled=true;
		m_prevSection = -1;
		m_prevPhase = -1;
	}
}

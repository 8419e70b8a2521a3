/*
 * Runs the event screen as a state machine that is stepped frame by frame: each onMain call
 * advances m_nSubPhase through the connection check, async fetches of coins, event info and rank,
 * image loading and fade-in, then an optional nickname prompt and reward-movie offer, before
 * idling in PHASE_EG_INPUT. Touch, key, menu and alert callbacks mostly just record a pending
 * action in m_btnselect or set a flag, and onMain acts on it in a later step. Dialogs are built
 * through runOnUiThread, with flags such as m_bOnUiThread telling the state machine when they are
 * up. Every sprite exists twice, in row 0 (mode 1, portrait) and row 1 (mode 2, landscape) of
 * m_sprid. Leaving goes through PHASE_EG_GONEXT and PHASE_EG_END, which choose the next main phase
 * and free everything via EndPhase.
 */
package jp.garmevik.android.srjmj;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sub-phase that owns the event screen; its control state is m_nSubPhase plus the pending
 * selection m_btnselect, both reset by initPhase.
 */
public class EventGamePhase extends MDSubPhase {
	

	/**
	 * Sub-phase values for onMain; INIT to INIT5 fetch data and load images, INPUT is the idle
	 * state, and GONEXT and END fade out and choose the next main phase.
	 */
	public static final int PHASE_EG_INIT = 0;
	public static final int PHASE_EG_ISCONNECTING= 1;
	public static final int PHASE_EG_INIT1 = 2;
	public static final int PHASE_EG_INIT2 = 3;
	public static final int PHASE_EG_INIT3 = 4;

	public static final int PHASE_EG_SUBS_TRIAL_CHECK = 5;

	public static final int PHASE_EG_INIT4 = 6;
	public static final int PHASE_EG_INIT5 = 7;
	public static final int PHASE_EG_FADEIN = 8;
	public static final int PHASE_EG_MOVIEDLG = 9;
	public static final int PHASE_EG_MOVIEDLG_WAIT = 10;
	public static final int PHASE_EG_MOVIE_PLAY = 11;
	public static final int PHASE_EG_MOVIEPLAY_WAIT = 12;
	public static final int PHASE_EG_POSTCOIN_MOVIE = 13;
	public static final int PHASE_EG_WAITCOIN_MOVIE = 14;
	public static final int PHASE_EG_MOVIEPLAY_GETCOIN = 15;
	public static final int PHASE_EG_MOVIEPLAY_GETCOIN_WAIT = 16;
	public static final int PHASE_EG_ADCOLONY_BEELECTED = 17;

	public static final int PHASE_EG_INPUT = 18;

	public static final int PHASE_EG_COIN_UPDATE_WAIT = 19;

	public static final int PHASE_EG_NO_AD_UPDATE_WAIT = 20;

	public static final int PHASE_EG_SLOW_COIN_WAIT = 21;

	public static final int PHASE_EG_SELECTED = 22;

	public static final int PHASE_EG_PRIZE_LOAD_WAIT = 23;

	public static final int PHASE_EG_PRIZE_DLG_START = 24;
	public static final int PHASE_EG_PRIZE_DLG = 25;

	public static final int PHASE_EG_RULE_VIEW = 26;

	public static final int PHASE_EG_COINGET = 27;

	public static final int PHASE_EG_SHOW_PURCHASEBOARD = 28;

	public static final int PHASE_EG_UNAME_DLG = 29;

	public static final int PHASE_EG_UNAME_POST_WAIT = 30;

	public static final int PHASE_EG_UNAME_ERROR_DLG = 31;

	public static final int PHASE_EG_ERROR_DLG = 32;
	
	public static final int PHASE_EG_COINSHORT_DLG = 33;

	public static final int PHASE_EG_GONEXT = 34;

	public static final int PHASE_EG_END = 35;

	/**
	 * Pending-action codes held in m_btnselect; callbacks set them and onMain's SELECTED,
	 * PRIZE_DLG, ERROR_DLG, UNAME_ERROR_DLG, COINSHORT_DLG and END cases consume them. BSEL_NONE
	 * means nothing is pending.
	 */
	public static final int BSEL_NONE = 0;
	public static final int BSEL_SANKA = 1;
	public static final int BSEL_SYOHIN = 2;
	public static final int BSEL_RANKING = 3;
	public static final int BSEL_COINGET = 4;
	public static final int BSEL_PURCHASEBOARD = 5;
	public static final int BSEL_RULE = 6;
	public static final int BSEL_UNAME = 7;
	public static final int BSEL_UNAME_OK = 8;
	public static final int BSEL_UNAME_CANCEL = 9;
	public static final int BSEL_BACK = 10;
	public static final int BSEL_ALERT = 11;


	/**
	 * Column indices into each row of m_sprid; SPRID_MAX sizes the rows, and FreeImages uses
	 * SPRID_TX_MAX as the count of text textures from 9730 upward that it frees.
	 */
	public static final int SPRID_BG	= 0;
	public static final int SPRID_TOP	= 1;
	public static final int SPRID_TX_EVENTNAME	= 2;
	public static final int SPRID_TX_GAIYOU_H	= 3;
	public static final int SPRID_TX_GAIYOU	= 4;
	public static final int SPRID_TX_MAX	= 5;
	public static final int SPRID_TX_GAIYOU2	= 5;
	public static final int SPRID_TX_KIKAN_H	= 6;
	public static final int SPRID_TX_KIKAN	= 7;

	public static final int SPRID_TX_SANKAHI_H	= 8;
	public static final int SPRID_TX_SANKAHI	= 9;

	public static final int SPRID_TX_RULE_H	= 10;
	public static final int SPRID_TX_RULE	= 11;

	public static final int SPRID_TX_TOKUTEN_H	= 12;
	public static final int SPRID_TX_TOKUTEN	= 13;

	public static final int SPRID_BTN_SANKA	= 13;
	public static final int SPRID_BTN_SANKAD	= 14;
	public static final int SPRID_BTN_SYOHIN	= 15;
	public static final int SPRID_BTN_SYOHIND	= 16;
	public static final int SPRID_BTN_RANKING	= 17;
	public static final int SPRID_BTN_COINGET	= 18;
	public static final int SPRID_BTN_TICKETBUY	= 19;
	public static final int SPRID_BTN_RULE	= 20;

	public static final int SPRID_TX_TICKET_H	= 21;
	public static final int SPRID_TX_TICKET	= 22;

	public static final int SPRID_TX_RANK_H	= 23;
	public static final int SPRID_TX_RANK	= 24;

	public static final int SPRID_TX_SCORE_H	= 25;
	public static final int SPRID_TX_SCORE	= 26;

	public static final int SPRID_TX_UNAME_H	= 27;
	public static final int SPRID_BTN_UNAME	= 28;

	public static final int SPRID_BTN_BACK	= 29;
	public static final int SPRID_MAX	= 30;


	/**
	 * Button sizes in layout pixels; BTN_SB_W and BTN_MAIN_H also set the tolerance boxes of the
	 * isTouch*Btn area tests.
	 */
	public static final int BTN_MAIN_W	= 256;
	public static final int BTN_MAIN_H	= 64;
	public static final int BTN_SB_W	= 128;
	public static final int BTN_SB_H	= 32;

	/**
	 * Left-top anchors of the rule, prize and nickname buttons for portrait (_P) and landscape
	 * (_L); initPhase zeroes them, RegistImages fills them, and the area hit tests read them.
	 */
	private int BTN_RULE_X_P;
	private int BTN_RULE_X_L;
	private int BTN_RULE_Y_P;
	private int BTN_RULE_Y_L;

	private int BTN_PRIZE_X_P;
	private int BTN_PRIZE_X_L;
	private int BTN_PRIZE_Y_P;
	private int BTN_PRIZE_Y_L;
	private int BTN_UNAME_X_P;
	private int BTN_UNAME_X_L;
	private int BTN_UNAME_Y_P;
	private int BTN_UNAME_Y_L;

	public static final int TITLE_W	= 512;
	public static final int TITLE_H	= 64;
	public static final int EVENTNAME_H	= 32;

	public static final int INFO_H	= 32;

	public static final int HEAD_W	= 128;
	public static final int HEAD_H	= 32;
	public static final int HEAD2_W	= 256;

	public static final int MSG_W	= 512;
	public static final int MSG_H	= 32;
	public static final int MSG2_W	= 256;
	public static final int MSG2_H	= 64;

	
	public static final int SEL_NONE = 0;
	public static final int SEL_SANKA = 1;
	public static final int SEL_ITEM = 2;
	public static final int SEL_RANKING = 3;

	/**
	 * Paint used only for the event-name texture; created lazily by createPaint.
	 */
	private Paint m_EventNamePaint;

	/**
	 * Outcome of the last prize-list fetch: empty after a successful parse, otherwise the error
	 * text that showPrizeDialog2 shows in place of the list.
	 */
	private String m_msg;

	/**
	 * Sprite ids, row 0 for the mode-1 layout and row 1 for mode-2; initPhase marks every slot -2
	 * until RegistImages assigns it.
	 */
	public int[][] m_sprid = new int[2][SPRID_MAX];
	/**
	 * Pending user action; written by touch, key and dialog callbacks, cleared by preInput, and
	 * read by onMain.
	 */
	private int m_btnselect;
	/**
	 * Set by a tap during PHASE_EG_FADEIN or PHASE_EG_END so that those steps stop a running fade
	 * instead of waiting for it.
	 */
	private boolean m_touch;
	int m_nSubPhase;
	private int m_uiThreadWaitCode  = 0;
	private int m_errcode  = 0;
	/**
	 * 1 while a periodic coin refresh is in flight, 0 once PHASE_EG_COIN_UPDATE_WAIT has collected
	 * it.
	 */
	private int m_update_state;

	/**
	 * Script names appended to CApi.getServerPath() for the prize-list and nickname-registration
	 * requests.
	 */
	public static final String SVAPI_EVENTPRIZE	= "eventprize.php";
	public static final String SVAPI_UNAME_REG	= "uname_reg.php";

	public static final int PRIZETYPE_JP = 1;
	public static final int PRIZETYPE_ITEM = 2;

	/**
	 * Parallel arrays parsed from the prize reply, each m_PrizeListNum long; a count of 0 makes
	 * the next prize-button press fetch again.
	 */
	private int m_PrizeListNum;
	private int[] m_PrizeJun;
	private String[] m_PrizeCharaName;
	private String[] m_PrizeItemName;
	private int[] m_PrizeItemNum;
	private int[] m_PrizePointNum;
	private int[] m_PrizeType;
	private ListView m_PrizeListView;

	/**
	 * Character limits after which getShowShortText cuts the rule and prize names and appends an
	 * ellipsis.
	 */
	public static final int TX_RULE_MAXLENGTH = 7;
	public static final int TX_PRIZE_MAXLENGTH = 7;

	/**
	 * The summary is drawn as at most 2 lines of 16 characters; text beyond 32 characters is
	 * dropped.
	 */
	public static final int TX_GAIYOU_LINE_NUM	= 2;
	public static final int TX_GAIYOU_LINE_LIMIT	= 16;

	public static final int ERR_NONE = 0;
	public static final int ERR_API_NOT_SUPPORTED = -1;
	public static final int ERR_BACKGROUNDDATA_DISABLED = -2;

	/**
	 * Handshake with the UI thread: cleared before the prize dialog is posted and set by the
	 * posted runnable after the dialog is shown.
	 */
	private boolean m_bOnUiThread =false;
	private String m_strLastErrorMsg;
	PurchaseBoard m_PurchaseBoard;


	/**
	 * Milliseconds a prize request may run before the busy icon appears; a reply within 2000 ms
	 * shows no icon.
	 */
	public static final int LOADIN_DELAY_TIME = 2000;
	private long m_delayTime;

	/**
	 * Interval between periodic coin refreshes in PHASE_EG_INPUT, 10 s in debug builds and 15 s
	 * otherwise.
	 */
	static final int COIN_UPDATE_TIME_DEB = 10 * 1000;
	static final int COIN_UPDATE_TIME = 15 * 1000;
	private long m_coinUpdateTimer;

	final String[] GalaxyModel = new String[]{ "SC-02B", "SC-02C" };

	/**
	 * Copy of the two rank values fetched in PHASE_EG_INIT3; RegistImages reads index 0 as the
	 * score and index 1 as the rank.
	 */
	private int m_EventRankInfo[];

	/**
	 * Nickname being shown, checked and posted; PHASE_EG_FADEIN and the BSEL_UNAME branch load it
	 * from m_Mj.getUserName().
	 */
	public  String m_sUName;
	private Dialog m_dlg;
	private View m_dlgview;

	public GSubLoadingDisp m_GSubLoadingDisp;
	CUNameDlg m_UNameDlg;
	private ArrayList<String> m_PrizeArrayList;
	/**
	 * True when the screen opened with no stored nickname; cancelling the nickname dialog then
	 * leaves to the main menu. A successful registration clears it.
	 */
	public  boolean m_fFirstUNameRegist;
	/**
	 * True from accepting the reward movie until the coin result dialog is shown or the screen
	 * returns to input.
	 */
	public boolean m_fShowMovie;

	/**
	 * Keeps the shared purchase board and builds the loading display and nickname helpers once;
	 * per-visit state is set by initEventGamePhase and the PHASE_EG_INIT step.
	 */
	public EventGamePhase( Srjmj mj, GameMainPhase phase , PurchaseBoard des_PurchaseBoard) {
		super( mj );
		m_PurchaseBoard = des_PurchaseBoard;
		m_PrizeArrayList = new ArrayList<String>();
		m_EventRankInfo = new int[2];
		m_GSubLoadingDisp = new GSubLoadingDisp(m_Mj, phase);
		m_UNameDlg = new  CUNameDlg(mj);
	}
	
	/**
	 * Full reset for a new visit; unlike initPhase alone (used by EndPhase and PHASE_EG_INIT) it
	 * also drops the cached prize list.
	 */
	void initEventGamePhase(){
		initPhase();
		initPrizeInfo();
		createPaint();
	}

	/**
	 * Returns to PHASE_EG_INIT with no selection, marks every sprite slot -2 and zeroes the
	 * hit-test anchors; the prize cache, rank copy and coin timer are left as they are.
	 */
	void initPhase() {
		m_nSubPhase = PHASE_EG_INIT;
		m_btnselect = BSEL_NONE;
		m_errcode = ERR_NONE;

		for( int i = 0; i < 2; i++  ){
			for( int j = 0; j < SPRID_MAX; j++ ){
				m_sprid[i][j] = -2;
			}
		}

		BTN_RULE_X_P = 0;
		BTN_RULE_X_L = 0;
		BTN_RULE_Y_P = 0;
		BTN_RULE_Y_L = 0;

		BTN_PRIZE_X_P = 0;
		BTN_PRIZE_X_L = 0;
		BTN_PRIZE_Y_P = 0;
		BTN_PRIZE_Y_L = 0;

		BTN_UNAME_X_P = 0;
		BTN_UNAME_X_L = 0;
		BTN_UNAME_Y_P = 0;
		BTN_UNAME_Y_L = 0;
		m_sUName="";
		m_fShowMovie = false;
	}

	/**
	 * Empties the prize cache so that PHASE_EG_SELECTED, which checks m_PrizeListNum == 0, posts a
	 * fresh request on the next prize-button press.
	 */
	public void initPrizeInfo() {
		m_PrizeJun = null;
		m_PrizeCharaName = null;
		m_PrizeItemName = null;
		m_PrizeItemNum = null;
		m_PrizePointNum = null;
		m_PrizeType = null;
		m_PrizeListNum = 0;

		m_PrizeListView = null;
		m_PrizeArrayList.clear();
	}

	/**
	 * Creates the event-name paint only once; LoadTexImages calls it again so the paint exists
	 * before drawing even if initEventGamePhase has not run.
	 */
	private void createPaint() {
		if( m_EventNamePaint == null){
			m_EventNamePaint = new Paint();
			m_EventNamePaint.setAntiAlias(true);
			m_EventNamePaint.setTextSize(29);
			m_EventNamePaint.setColor(Color.WHITE);
		}
	}

	/**
	 * Performs one step of the sub-phase machine per call and returns true only from PHASE_EG_END,
	 * once the screen is left; waiting cases break and retry on the next call.
	 */
	public boolean onMain() {
		boolean rc = false;
		switch(m_nSubPhase) {
		case PHASE_EG_INIT:
			// Let a fade from the previous screen finish before resetting state.
			if( m_Mj.isFade() )	{
				break;
			}

			m_fShowMovie = false;
			initPhase();
			// No wait mode for the loading display while connecting.
			m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_NON;
			m_GSubLoadingDisp.initLoadingDisp();
			m_nSubPhase = PHASE_EG_ISCONNECTING;
			break;

		case PHASE_EG_ISCONNECTING:
			// Offline: show an alert and park in PHASE_EG_ERROR_DLG; its OK or cancel sets
			// BSEL_ALERT, which leads via BSEL_BACK to the main menu.
			if( !MDApp.isConnected(m_Mj) )	{
				showAlart( "通信エラー", "通信に失敗しました。\nネットワークの接続を確認してください" );
				m_nSubPhase = PHASE_EG_ERROR_DLG;
				m_touch=false;
				m_GSubLoadingDisp.subPhaseReset();
				break;
			}
			// isConnectingNow gives a state that isConnectProcess and isConnectErr classify; while
			// still in progress this step repeats.
			int state = m_Mj.isConnectingNow();

			if( m_Mj.isConnectProcess(state) )	{
				break;
			}

			if( m_Mj.isConnectErr(state) == true )	{
				showAlart( "通信エラー", "通信に失敗しました。\nネットワークの接続を確認してください" );
				m_nSubPhase = PHASE_EG_ERROR_DLG;
				m_touch=false;
				m_GSubLoadingDisp.subPhaseReset();
				break;
			}
			// Start a coin fetch; PHASE_EG_INIT1 waits for it before asking for event info.
			m_Mj.m_Zucks.postGetCoinAsync();

			m_nSubPhase = PHASE_EG_INIT1;
			break;

		case PHASE_EG_INIT1:
			m_GSubLoadingDisp.ChangeBusyIcon();

			if( !m_Mj.m_Zucks.isEndPostGetCoin() )	{
				break;
			}

			// Reset event data, then request event info; false means the request did not start,
			// and m_sErr holds the message shown.
			m_Mj.m_EventGame.init();
			if( m_Mj.m_EventGame.postEventGameInfoAsync() ){
				m_nSubPhase = PHASE_EG_INIT2;
			} else {
				showAlart( "エラー", m_Mj.m_EventGame.m_sErr );
				m_nSubPhase = PHASE_EG_ERROR_DLG;
				m_touch=false;
				m_GSubLoadingDisp.subPhaseReset();
			}
			break;

    	case PHASE_EG_INIT2:
			m_GSubLoadingDisp.ChangeBusyIcon();

			if( !m_Mj.m_EventGame.isEndEventGameInfoAsync() ){
				break;
			}
			// The request finished but left an error text in m_sErr.
			if( m_Mj.m_EventGame.m_sErr.length() > 0 ){
				showAlart( "エラー", m_Mj.m_EventGame.m_sErr );
				m_nSubPhase = PHASE_EG_ERROR_DLG;
				m_touch=false;
				m_GSubLoadingDisp.subPhaseReset();
				break;
			}

			if( m_Mj.m_EventGame.postEventGameRankAsync() ){
				m_nSubPhase = PHASE_EG_INIT3;
			} else {
				showAlart( "エラー", m_Mj.m_EventGame.m_sErr );
				m_nSubPhase = PHASE_EG_ERROR_DLG;
				m_touch=false;
				m_GSubLoadingDisp.subPhaseReset();
			}
			break;

		case PHASE_EG_INIT3:
			m_GSubLoadingDisp.ChangeBusyIcon();

			if( !m_Mj.m_EventGame.isEndEventGameRankAsync() ){
				break;
			}

			// Copy score and rank now, because RegistImages in PHASE_EG_INIT4 reads
			// m_EventRankInfo.
			for( int i = 0;  i < 2; i++ ){
				m_EventRankInfo[i] = m_Mj.m_EventGame.m_eventRankinfo[i];
			}

			m_nSubPhase = PHASE_EG_SUBS_TRIAL_CHECK;
			break;

		case PHASE_EG_SUBS_TRIAL_CHECK:
			// Repeats until the purchase phase reports that its subscription trial check is done.
			if( m_Mj.m_PurchasePhase.onSubsTrialCheck() ){
				m_nSubPhase = PHASE_EG_INIT4;
			}
			break;

		case PHASE_EG_INIT4:
			// Images are loaded and registered before the fade-in starts, so the screen is
			// complete when it appears.
			m_GSubLoadingDisp.subPhaseReset();
			LoadImages();
			RegistImages();
			m_Mj.FadeStart(1);

			m_nSubPhase = PHASE_EG_INIT5;
			m_touch=false;
			break;

		case PHASE_EG_INIT5:
			m_nSubPhase = PHASE_EG_FADEIN;
			break;

		case PHASE_EG_FADEIN:
			// While the fade runs, only a tap (m_touch, set in OnTouchUp) stops it early; without
			// one the step waits.
			if( m_Mj.isFade() ) {
				if( !m_touch ){
					break;
				}
				m_Mj.FadeStop();
			}
			m_sUName = m_Mj.getUserName();
			// No stored nickname: show the nickname dialog first and mark this as the first
			// registration.
			if( m_sUName.length() <= 0 ){
				m_fFirstUNameRegist = true;
				showUNameDlg( m_sUName );
				m_nSubPhase = PHASE_EG_UNAME_DLG;
				preInput();
				break;
			}
			m_nSubPhase = PHASE_EG_MOVIEDLG;
			break;

		case PHASE_EG_MOVIEDLG:
			// Skip the movie offer when no reward ad is ready or the player already has coins;
			// with 3 coins, for example, the screen goes straight to input.
			if( !m_Mj.m_AdMovieManage.isAdRewardReadyAll() || 0 < m_Mj.m_Zucks.getZucksPoint() ){
				m_nSubPhase = PHASE_EG_INPUT;
				preInput();
				break;
			}
			// Both flags are cleared before the offer; OnAlertDialogOK and OnAlertDialogCancel set
			// them according to the player's answer.
			m_Mj.m_AdMovieManage.setShowMovieDlg(false);
			m_Mj.m_AdMovieManage.setShowMovie(false);
			m_Mj.m_AdMovieManage.showMovieCoinDlg();
			m_nSubPhase = PHASE_EG_MOVIEDLG_WAIT;
			break;

		case PHASE_EG_MOVIEDLG_WAIT:
			// Wait for the offer to close; then a cleared show-movie flag means back to input and
			// a set one means play.
			if( m_Mj.m_AdMovieManage.isShowMovieDlg() ){
				break;
			}
			if( !m_Mj.m_AdMovieManage.isShowMovie() ){
				preInput();
				m_nSubPhase = PHASE_EG_INPUT;
				break;
			}
			m_fShowMovie = true;
			m_nSubPhase = PHASE_EG_MOVIE_PLAY;
			break;

		case PHASE_EG_MOVIE_PLAY:
			m_Mj.m_AdMovieManage.setAdRewardKind();
			m_Mj.m_AdMovieManage.playReward();
			m_Mj.m_AdMovieManage.setPlaying(true);
			m_nSubPhase = PHASE_EG_MOVIEPLAY_WAIT;
			break;

		case PHASE_EG_MOVIEPLAY_WAIT:
			// Leave once the movie was skipped, or playback ended with a reward; && binds tighter
			// than ||, so a skip alone is enough.
			if( m_Mj.m_AdMovieManage.isSkiped() || !m_Mj.m_AdMovieManage.isPlaying() && m_Mj.m_AdMovieManage.isReward() ) {
				m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();
				// Offline, no coin post is made and only the result dialog flow runs.
				if( MDApp.isConnected(m_Mj) ) m_nSubPhase = PHASE_EG_POSTCOIN_MOVIE;
				else m_nSubPhase = PHASE_EG_MOVIEPLAY_GETCOIN;
			}
			break;

		case PHASE_EG_POSTCOIN_MOVIE:
			// The current time in milliseconds serves as the entry id of the coin post.
			long entryId = System.currentTimeMillis();
			int coin = m_Mj.m_AdMovieManage.getCoin();
			m_Mj.m_AdMovieManage.isAdAppLovinPlayed();
			// Nothing to credit when the movie reports fewer than 1 coin.
			if ( coin < 1) {
				m_nSubPhase = PHASE_EG_MOVIEPLAY_GETCOIN;
				break;
			}

			m_Mj.postAddCoinAPIAsync (m_Mj, 16, -1, entryId, coin);
			m_nSubPhase = PHASE_EG_WAITCOIN_MOVIE;
			break;

		case PHASE_EG_WAITCOIN_MOVIE:
			// Wait for the shared API object, then release it with terminateAPI so that later
			// requests can use it.
			if( !m_Mj.m_CApi.isFinished() ){
				break;
			}

			m_Mj.terminateAPI();

			m_nSubPhase = PHASE_EG_MOVIEPLAY_GETCOIN;
			break;

		case PHASE_EG_MOVIEPLAY_GETCOIN:
			// Delay the result dialog: the counter, reset to 0 in PHASE_EG_MOVIEPLAY_WAIT, is
			// incremented once per call, so ten calls pass before the dialog shows.
			if( m_Mj.m_AdMovieManage.getAdMovieIntervalCnt() < 10 ) {
				m_Mj.m_AdMovieManage.incAdMovieIntervalCnt();
				break;
			}
			m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();
			m_Mj.m_AdMovieManage.setReward(false);

			m_fShowMovie = false;
			m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();
			m_nSubPhase = PHASE_EG_MOVIEPLAY_GETCOIN_WAIT;
			break;

		case PHASE_EG_MOVIEPLAY_GETCOIN_WAIT:
			// Wait until OnAlertDialogOK clears the get-coin dialog flag.
			if(m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg() ){
				break;
			}
			if( m_Mj.m_AdMovieManage.isSkiped() ) {
				preInput();
				m_nSubPhase = PHASE_EG_INPUT;
				break;
			}

			// AdMovieBeElected sets the result that the two isAdMovieBeElected checks read; when
			// either holds, an item post starts and PHASE_EG_ADCOLONY_BEELECTED waits for it,
			// otherwise a try-again dialog shows.
			m_Mj.m_AdMovieManage.AdMovieBeElected();

			if( m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10() || m_Mj.m_AdMovieManage.isAdMovieBeElected2() ){
				if( m_Mj.m_AdMovieManage.postAddItemMovie() ){
					m_nSubPhase = PHASE_EG_ADCOLONY_BEELECTED;
				}else {
					m_Mj.m_AdMovieManage.showTryAgainDlg();
					preInput();
					m_nSubPhase = PHASE_EG_INPUT;
				}
			} else {
				m_Mj.m_AdMovieManage.showTryAgainDlg();
				preInput();
				m_nSubPhase = PHASE_EG_INPUT;
			}
			break;

		case PHASE_EG_ADCOLONY_BEELECTED:
			// The success dialog and sound play only when the item post succeeded; input resumes
			// either way.
			if( m_Mj.m_AdMovieManage.isEndAddItemAdMovie() ){
				if( m_Mj.m_AdMovieManage.isPostAdMovieBeElected() ){
					m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
				}
				m_nSubPhase = PHASE_EG_INPUT;
				preInput();
			}
			break;

		case PHASE_EG_INPUT:

			m_fShowMovie = false;
			m_bOnUiThread = false;

			// Periodic refreshes and receipt checks run only while no purchase is in progress and
			// the event is open; otherwise this step only watches m_btnselect.
			if( !m_Mj.billing_isPurchaseProcessing() 
				&& !m_Mj.billing_isPurchasePhaseActive() 
				&& m_Mj.m_EventGame.isEventOpen() ) {

				int update_time;
				if( Srjmj.isDebug() )
					update_time = COIN_UPDATE_TIME_DEB;
				else
					update_time = COIN_UPDATE_TIME;

				// periodically refresh the coin count from the server
				if( System.currentTimeMillis() - m_coinUpdateTimer > update_time  ){
					// m_coinUpdateTimer starts at 0, so the first step in input triggers a refresh
					// at once; after that one runs each interval.
					m_coinUpdateTimer = System.currentTimeMillis();

					// A new fetch starts only after the previous one was collected, yet the timer
					// restarts on every elapsed interval.
					if( m_update_state == 0 ){
						m_update_state = 1;
						m_Mj.m_Zucks.postGetCoinAsync();
						m_nSubPhase = PHASE_EG_COIN_UPDATE_WAIT;
						break;
					}

				}


				// A stored coin receipt starts the post-purchase process; PHASE_EG_SLOW_COIN_WAIT
				// waits for the purchase phase to end and then redraws the coin count.
				if( m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt()){
					if( m_Mj.billing_startBuyCoinPostProccess() ){
						m_nSubPhase = PHASE_EG_SLOW_COIN_WAIT;
					}
				}
			}


			// A selection made during a refresh is not lost: the wait states below also route to
			// PHASE_EG_SELECTED.
			if( m_btnselect != BSEL_NONE ) {
				m_nSubPhase = PHASE_EG_SELECTED;
			}
			break;

		case PHASE_EG_COIN_UPDATE_WAIT:
			// Still waiting for coins; once done, the coin number sprites are redrawn and the
			// no-ad term request is tried.
			if( !m_Mj.m_Zucks.isEndPostGetCoin() ) {
				m_update_state = 1;

				break;
			} else {
				m_update_state = 0;
				UpdatePointImages();
			}

			// When the no-ad request starts, its result is collected in PHASE_EG_NO_AD_UPDATE_WAIT
			// before returning to input.
			if(NoAdApiPhase.postGetNoAdTermApi(m_Mj)){
				m_nSubPhase = PHASE_EG_NO_AD_UPDATE_WAIT;
				break;

			}

			if( m_btnselect != BSEL_NONE ) {
				m_nSubPhase = PHASE_EG_SELECTED;
			} else {
				m_nSubPhase = PHASE_EG_INPUT;
			}
			break;

		case PHASE_EG_NO_AD_UPDATE_WAIT:
		{
			// isFinishGetNoAdTermApi returns 0 while running; -1 is the value the ASSERT treats as
			// failure.
			int rc2 = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);
			if( rc2 == 0 ){
				break;
			}
			boolean bRc = rc2 == -1 ? false : true;
			Srjmj.ASSERT( bRc == true );
			// Without a premium pass, bGet ends true exactly when the active no-ad state and the
			// premium no-ad flag differ (true and false, or false and true), and the layout is
			// then refreshed.
			if( !m_Mj.isPremiumPass() ){
				boolean bSet = m_Mj.isNoAdsActive();
				boolean bGet = m_Mj.isPremiumNoAds();

				if( bSet )
					bGet = !bGet;

				if ( bGet ) {
					onConfigurationChanged();
				}
			}

			if( m_btnselect != BSEL_NONE ) {
				m_nSubPhase = PHASE_EG_SELECTED;
			} else {
				m_nSubPhase = PHASE_EG_INPUT;
			}
		}
		break;

		case PHASE_EG_SLOW_COIN_WAIT:
			if( m_Mj.billing_isPurchasePhaseActive() ) {
				break;
			}

			UpdatePointImages();
			if( m_btnselect != BSEL_NONE ) {
				m_nSubPhase = PHASE_EG_SELECTED;
			} else {
				m_nSubPhase = PHASE_EG_INPUT;
			}
			break;

		case PHASE_EG_SELECTED:

			// Sprite ids to flash as feedback; -1 means no flash for this selection.
			int statusbar_Flare_SprID_P = -1;
			int statusbar_Flare_SprID_L = -1;
			
			// Routing: entry, ranking, coin-get and the final else (any other value, such as
			// BSEL_BACK) leave via PHASE_EG_GONEXT, while prize, rule, purchase and nickname
			// selections stay on this screen.
			if( m_btnselect == BSEL_SANKA ) {
				statusbar_Flare_SprID_P = m_sprid[0][SPRID_BTN_SANKA];
				statusbar_Flare_SprID_L = m_sprid[1][SPRID_BTN_SANKA];
				m_nSubPhase = PHASE_EG_GONEXT;
			} else if( m_btnselect == BSEL_SYOHIN ) {
				m_nSubPhase = PHASE_EG_PRIZE_LOAD_WAIT;
			} else if( m_btnselect == BSEL_RANKING ) {
				statusbar_Flare_SprID_P = m_sprid[0][SPRID_BTN_RANKING];
				statusbar_Flare_SprID_L = m_sprid[1][SPRID_BTN_RANKING];
				m_nSubPhase = PHASE_EG_GONEXT;
			} else if( m_btnselect == BSEL_COINGET ) {
				statusbar_Flare_SprID_P = m_sprid[0][SPRID_BTN_COINGET];
				statusbar_Flare_SprID_L = m_sprid[1][SPRID_BTN_COINGET];

				m_nSubPhase = PHASE_EG_COINGET;
			} else if( m_btnselect == BSEL_PURCHASEBOARD ) {
				statusbar_Flare_SprID_P = m_sprid[0][SPRID_BTN_TICKETBUY];
				statusbar_Flare_SprID_L = m_sprid[1][SPRID_BTN_TICKETBUY];

				m_nSubPhase = PHASE_EG_SHOW_PURCHASEBOARD;
			} else if( m_btnselect == BSEL_UNAME ) {
				m_sUName = m_Mj.getUserName();
				showUNameDlg( m_sUName );
				m_nSubPhase = PHASE_EG_UNAME_DLG;
				preInput();

			} else if( m_btnselect == BSEL_UNAME_OK ) {
				// Nickname OK: an empty name reopens the dialog, emoji show an error, an unchanged
				// name returns to input without a request, and anything else is posted, with a
				// network error if the post cannot start.
				String sOldUName;
				sOldUName = m_Mj.m_MJSetting.getString("user_name", "");
				if( m_sUName.length() <= 0  ){
					showUNameDlg( m_sUName );
					m_nSubPhase = PHASE_EG_UNAME_DLG;
					preInput();
				} else if( m_UNameDlg.isEmoji() ){
					showUNameAlart( "絵文字を使用することはできません。" );
					m_nSubPhase = PHASE_EG_UNAME_ERROR_DLG;
				} else if( m_sUName.equals( sOldUName ) ){
					m_nSubPhase = PHASE_EG_INPUT;
					preInput();
				} else {
					boolean b = postUName();
					if( b ){
						m_nSubPhase = PHASE_EG_UNAME_POST_WAIT;
						preInput();
					} else {
						showUNameAlart( "ニックネームの登録に失敗しました。\nネットワークの接続を確認してください。" );
						m_nSubPhase = PHASE_EG_UNAME_ERROR_DLG;
					}
				}
			} else if( m_btnselect == BSEL_UNAME_CANCEL ) {
				// On a first registration cancel leaves to the main menu through BSEL_BACK;
				// otherwise flow returns to the movie offer.
				if( m_fFirstUNameRegist )
				{
					m_nSubPhase = PHASE_EG_GONEXT;
					m_btnselect = BSEL_BACK;
				}
				else
				{
					m_nSubPhase = PHASE_EG_MOVIEDLG;
					preInput();
				}

			} else if( m_btnselect == BSEL_RULE ) {
				m_nSubPhase = PHASE_EG_RULE_VIEW;
			} else {
				statusbar_Flare_SprID_P = m_sprid[0][SPRID_BTN_BACK];
				statusbar_Flare_SprID_L = m_sprid[1][SPRID_BTN_BACK];

				m_nSubPhase = PHASE_EG_GONEXT;
			}
			// One sound for every routed selection, then the chosen button flashes in both
			// layouts.
			m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

			if( statusbar_Flare_SprID_P != -1 ){
				SetImageFlare( statusbar_Flare_SprID_P, 8, 4, 500 );
			}
			if( statusbar_Flare_SprID_L != -1 ){
				SetImageFlare( statusbar_Flare_SprID_L, 8, 4, 500 );
			}

			// Prizes are fetched only when nothing is cached; m_delayTime and m_cnt = 0 let a
			// quick reply finish before the busy icon appears.
			if(m_btnselect == BSEL_SYOHIN) {
				if( m_PrizeListNum == 0 ) {
					postEventGamePrizeListAsync(m_Mj.m_EventGame.getEventID());
					m_nSubPhase = PHASE_EG_PRIZE_LOAD_WAIT;

					m_delayTime = System.currentTimeMillis() + LOADIN_DELAY_TIME;
					m_GSubLoadingDisp.m_cnt = 0;

				} else {
					m_nSubPhase = PHASE_EG_PRIZE_DLG_START;
				}
			}
			break;

		case PHASE_EG_PRIZE_LOAD_WAIT:

			// While m_cnt is 0 the icon is set up only once m_delayTime has passed; otherwise the
			// busy icon is animated each step.
			if( m_GSubLoadingDisp.m_cnt == 0 ) {
				if( m_delayTime < System.currentTimeMillis()  ) {
					m_GSubLoadingDisp.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
					m_GSubLoadingDisp.initLoadingDisp();
				}
			} else {
				m_GSubLoadingDisp.ChangeBusyIcon();
			}

			// isEndEventGamePrizeListAsync returns true as soon as the API finishes, whether or
			// not parsing worked; errors reach the dialog through m_msg.
			if( !isEndEventGamePrizeListAsync() ) {
				break;
			}
			m_GSubLoadingDisp.subPhaseReset();
			m_nSubPhase = PHASE_EG_PRIZE_DLG_START;

			break;

		case PHASE_EG_PRIZE_DLG_START:

			m_bOnUiThread = false;
			// The dialog has to be built on the UI thread, so this step only posts the work and
			// moves on.
			m_Mj.runOnUiThread(new Runnable() {
					public void run() {
						showPrizeDialog2(m_Mj.m_EventGame.getEventID());
						m_bOnUiThread = true;
					}
			});

			m_nSubPhase = PHASE_EG_PRIZE_DLG;
			break;

		case PHASE_EG_PRIZE_DLG:
			// Ignore BSEL_ALERT until the posted runnable reports the dialog as shown.
			if( m_bOnUiThread == false ) {
				break;
			}

			// The dialog button sets BSEL_ALERT through OnAlertDialogOK; with images still loaded,
			// PHASE_EG_FADEIN re-reads the nickname and runs the movie offer again.
			if( m_btnselect == BSEL_ALERT ) {
				m_nSubPhase = PHASE_EG_FADEIN;
				m_touch = false;
			}

			break;

		case PHASE_EG_RULE_VIEW :
			// NoticePhase.onMain runs the rule view and returns true when it closes.
			if( m_Mj.m_MainPhase.m_NoticePhase.onMain() ) {
				m_nSubPhase = PHASE_EG_FADEIN;
				m_touch = false;
			}
			break;

		case PHASE_EG_COINGET:
			// Hands over to the reward-select phase and stores this phase's id in m_prevPid;
			// PHASE_EG_END sets no phase for BSEL_COINGET, so this choice stands.
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_REWARDSEL;
			m_Mj.m_MainPhase.m_RewardSelectPhase.m_prevPid = m_Mj.m_MainPhase.getPhaseId();
			m_nSubPhase = PHASE_EG_GONEXT;

            break;

		case PHASE_EG_SHOW_PURCHASEBOARD:

			// Runs until onPurchaseBoard returns true; OnTouchUp forwards touches to the board
			// meanwhile.
			rc = m_PurchaseBoard.onPurchaseBoard();
			if( rc ) {
				preInput();
				m_nSubPhase = PHASE_EG_INPUT;
			}
			break;

		case PHASE_EG_UNAME_DLG:
			if( m_btnselect != BSEL_NONE ) {
				m_nSubPhase = PHASE_EG_SELECTED;
			}
			break;

 		case PHASE_EG_UNAME_POST_WAIT:
			// postUNameAfter returns -1 while the request runs, otherwise the sub-phase to go to.
			int nextPhase = postUNameAfter();
			if( nextPhase == -1 ) {
				break;
			}
			m_nSubPhase = nextPhase;
			break;

		case PHASE_EG_UNAME_ERROR_DLG:
			if( m_btnselect == BSEL_ALERT ) {
				showUNameDlg( m_sUName );
				m_nSubPhase = PHASE_EG_UNAME_DLG;
				preInput();
			}
 			break;

		case PHASE_EG_ERROR_DLG:
			// OK or cancel on the error alert both set BSEL_ALERT and lead to the main menu.
			if( m_btnselect == BSEL_ALERT ) {
				m_nSubPhase = PHASE_EG_GONEXT;
				m_btnselect = BSEL_BACK;
			}
            break;

		case PHASE_EG_COINSHORT_DLG:
			// OK (BSEL_PURCHASEBOARD) opens the purchase board; cancel is handled in
			// OnAlertDialogCancel by returning to input.
			if( m_btnselect == BSEL_PURCHASEBOARD ) {
				m_nSubPhase = PHASE_EG_SHOW_PURCHASEBOARD;
			}
			break;

		case PHASE_EG_GONEXT:
			// Fade out, keeping m_btnselect so that PHASE_EG_END can choose the next phase.
			m_Mj.FadeStart(2);
			m_nSubPhase = PHASE_EG_END;
			m_touch = false;
			break;

		case PHASE_EG_END:
			// A tap stops the fade-out early.
			if( m_Mj.isFade() ) {
				if( !m_touch ){
					break;
				}
				m_Mj.FadeStop();
			}
			// Choose the next main phase from the selection; BSEL_PURCHASEBOARD names this event
			// phase again, and other values keep whatever was set before.
			if( m_btnselect == BSEL_SANKA ) {
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_COMSELECT;
				m_Mj.m_EventGame.setSelEventGame(true);

			} else if( m_btnselect == BSEL_RANKING ) {
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_RANKING;
				m_Mj.m_MainPhase.m_RankingPagePhase.setFromEventPhase( true );
			} else if( m_btnselect == BSEL_PURCHASEBOARD ) {
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_EVENTGAME;
			} else if( m_btnselect == BSEL_BACK ) {
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				m_Mj.m_EventGame.init();
			}
			m_fShowMovie = false;
			// Tear down before the fade-in of the next phase starts.
			EndPhase();
			m_Mj.FadeStart(1);
			return true;
		}	
		return false;
	}

	/**
	 * Clears sprites, frees the textures LoadImages made, and resets sub-phase state for the next
	 * visit.
	 */
	private void EndPhase() {
		ClearAll();
		FreeImages();
		initPhase();
	}

	/**
	 * Loads the fixed event images, the text textures and the purchase board images, all of which
	 * RegistImages needs.
	 */
	public void LoadImages() {
		m_Mj.m_MJImageMg.LoadEventGameImage(m_Mj.m_SpriteMg.m_gl);
		LoadTexImages();
		m_PurchaseBoard.BoardImgLoad();
	}

	/**
	 * Draws the event texts into textures by id: 9729 name, 9730 and 9731 summary lines (9731 is
	 * the next-event header when closed), 9732 period, 9733 fee, 9734 rule name and 9735 prize
	 * name.
	 */
	public void LoadTexImages() {
		
		boolean isEventOpen = m_Mj.m_EventGame.isEventOpen();
		// A closed event shows a fixed message in place of its name.
		String sEventName = isEventOpen ? m_Mj.m_EventGame.getName() : "開催中のイベントはありません";

		createPaint();
		m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_EventNamePaint, sEventName, 9729 );

		if( !isEventOpen ) {
			m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], "次回開催予定", 9731 );
		} else {

			String sGaiyou = m_Mj.m_EventGame.getGaiyou();

			// split the summary into lines of at most TX_GAIYOU_LINE_LIMIT characters
			for( int i = 0; i < TX_GAIYOU_LINE_NUM; i++ ) {
				// Each pass takes up to 16 characters and removes them from sGaiyou; a
				// 20-character summary gives 16 then 4, and an empty piece is drawn as one space
				// so the texture still exists for RegistImages.
				int modeId = 9730 + i;
				String tmp = sGaiyou.length() > TX_GAIYOU_LINE_LIMIT ? sGaiyou.substring(0, TX_GAIYOU_LINE_LIMIT) : sGaiyou.length() > 0 ? sGaiyou : "";
				m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], tmp.length() > 0 ? tmp : " ", modeId );
				if( tmp.length() > 0 ) {
					sGaiyou = sGaiyou.length() > tmp.length() ? sGaiyou.substring( tmp.length() ) : "";
				}
			}
		}

		if( isEventOpen ) {
			// Period text; a closed event gets it only when a next event is scheduled.
			String str_time = m_Mj.m_EventGame.getStartTime() + ("～") + m_Mj.m_EventGame.getEndTime();

			m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], str_time, 9732 );
		} else {
			if( m_Mj.m_EventGame.isEventOpenNext() ) {
				String str_time = m_Mj.m_EventGame.getStartTime() + ("～") + m_Mj.m_EventGame.getEndTime();
				m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], str_time, 9732 );
			}
		}

		if( isEventOpen ){

			int ticket = m_Mj.m_EventGame.getNeedTicket();
			// A fee of 0 shows the free label; a fee of 30 shows "30Coin".
			String ii = ticket == 0 ? "無料" : String.valueOf(ticket) + "Coin";

			m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], ii, 9733 );
		}

		if( isEventOpen ){
			String sRule = m_Mj.m_EventGame.getRuleTypeName();
			// Rule and prize names longer than 7 characters are cut to 7 plus "...".
			sRule = getShowShortText( sRule, TX_RULE_MAXLENGTH );
			m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], sRule, 9734 );
		}

		if( isEventOpen ){
			String sPrize = m_Mj.m_EventGame.getPrizeSetName();
			sPrize = getShowShortText( sPrize, TX_PRIZE_MAXLENGTH );
			m_Mj.m_MJImageMg.LoadText( m_Mj.m_SpriteMg.m_gl, m_Mj.m_MJImageMg.m_paint_data[11], sPrize, 9735 );
		}
	}

	/**
	 * Returns "" for empty text, the text itself when it fits in showlen, otherwise the first
	 * showlen characters plus "..."; with showlen 7 a 10-character name becomes 7 characters and
	 * "...". A null sText throws.
	 */
	public String getShowShortText( String sText, int showlen ) {
		String sStr = "";
		if( !sText.equals("") ) {
			if( showlen < sText.length() ) {
				sStr = sText.substring( 0, showlen ) + ("...");
			} else {
				sStr = sText;
			}
		}
		return sStr;
	}

	/**
	 * Frees the fixed images and the name texture, then textures 9730 to 9734 only when the event
	 * is open, and finally the purchase board images.
	 */
	public void FreeImages() {

		m_Mj.m_MJImageMg.FreeEventGameImage(m_Mj.m_SpriteMg.m_gl);

		m_Mj.m_MJImageMg.Free( m_Mj.m_SpriteMg.m_gl, 9729 );

		// The open state is read again here, at free time.
		if( m_Mj.m_EventGame.isEventOpen() ) {
			for( int i=0; i < SPRID_TX_MAX; i++ ) {
				int texId = 9730 + i;
				m_Mj.m_MJImageMg.Free( m_Mj.m_SpriteMg.m_gl, texId );
			}
		}

		m_PurchaseBoard.BoardImgFree();
	}

	/**
	 * Creates every sprite twice, once per layout mode, and stores the ids in m_sprid; texture
	 * widths come from the textures LoadTexImages made, so LoadImages has to run first.
	 */
	public void RegistImages() {
		
		boolean isEventOpen = m_Mj.m_EventGame.isEventOpen();

		m_sprid[0][SPRID_BG] = RegistBGImage( 9647, 0, 0, 1 );
		m_sprid[1][SPRID_BG] = RegistBGImage( 9648, 0, 0, 2 );

		m_sprid[0][SPRID_TOP] = RegistImageLT( 9715, -16, 12, TITLE_W, TITLE_H, 1 );
		m_sprid[1][SPRID_TOP] = RegistImageLT( 9715, -16+160, 12, TITLE_W, TITLE_H, 2 );

		// Closed event: only the name, optional next-event period, ranking button and nickname
		// controls are registered; entry, coin and prize slots stay -2.
		if( !isEventOpen ){
			
			int nameW = (int) m_Mj.m_MJImageMg.getTexture( 9729 ).width;
			m_sprid[0][SPRID_TX_EVENTNAME] = RegistImageLT( 9729, 40, 96+30, nameW, EVENTNAME_H, 1 );
			m_sprid[1][SPRID_TX_EVENTNAME] = RegistImageLT( 9729, 50, 76+30, nameW, EVENTNAME_H, 2 );

			if( m_Mj.m_EventGame.isEventOpenNext() ) {
				int w = (int) m_Mj.m_MJImageMg.getTexture( 9731 ).width;

				m_sprid[0][SPRID_TX_KIKAN_H] = RegistImageLT( 9731, 40, 160+30, w, INFO_H, 1 );
				m_sprid[1][SPRID_TX_KIKAN_H] = RegistImageLT( 9731, 50, 140+30, w, INFO_H, 2 );

				w = (int) m_Mj.m_MJImageMg.getTexture( 9732 ).width;
				m_sprid[0][SPRID_TX_KIKAN] = RegistImageLT( 9732, 65, 192+30, w, INFO_H, 1 );
				m_sprid[1][SPRID_TX_KIKAN] = RegistImageLT( 9732, 65, 172+30, w, INFO_H, 2 );
			}

			m_sprid[0][SPRID_BTN_RANKING] = RegistBtnImageLT( 9721, 112, 48 + 302, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[1][SPRID_BTN_RANKING] = RegistBtnImageLT( 9721, 112 + 392, 64 + 106, BTN_MAIN_W, BTN_MAIN_H, 2 );

			int unameW = (int) m_Mj.m_MJImageMg.getTexture( 9728 ).width;
			m_sprid[0][SPRID_TX_UNAME_H] = RegistImageLT( 9728, 88, 658, unameW, INFO_H, 1);
			m_sprid[1][SPRID_TX_UNAME_H] = RegistImageLT( 9728, 80, 346, unameW, INFO_H, 2);
			
			// Hit-test anchors for the nickname button in the closed layout.
			BTN_UNAME_X_P = 318;
			BTN_UNAME_X_L = 310;
			BTN_UNAME_Y_P = 656;
			BTN_UNAME_Y_L = 344;

			m_sprid[0][SPRID_BTN_UNAME] = RegistBtnImageLT( 9740, BTN_UNAME_X_P, BTN_UNAME_Y_P, BTN_SB_W, BTN_SB_H, 1);
			m_sprid[1][SPRID_BTN_UNAME] = RegistBtnImageLT( 9740, BTN_UNAME_X_L, BTN_UNAME_Y_L, BTN_SB_W, BTN_SB_H, 2);

		} else {
			int nameW = (int) m_Mj.m_MJImageMg.getTexture( 9729 ).width;
			m_sprid[0][SPRID_TX_EVENTNAME] = RegistImageLT( 9729, 50, 96, nameW, EVENTNAME_H, 1 );
			m_sprid[1][SPRID_TX_EVENTNAME] = RegistImageLT( 9729, 50, 86, nameW, EVENTNAME_H, 2 );

			m_sprid[0][SPRID_TX_GAIYOU_H] = RegistImageLT( 9723, 50, 96+32, HEAD_W, HEAD_H, 1);
			m_sprid[1][SPRID_TX_GAIYOU_H] = RegistImageLT( 9723, 50, 76+32, HEAD_W, HEAD_H, 2);

			int w;
			// _y0 and _y1 start at 160 and 140; the loop adds INFO_H*i, so the second summary line
			// is 32 lower and both end at 192 and 172, the base of the rows below.
			int _y0 = 96+64, _y1 = 76+64;
			for( int i = 0; i < TX_GAIYOU_LINE_NUM; i++ ) {
				_y0 += INFO_H * i;
				int gaiyouTex = 9730 + i;
				int texgaiyouidx = SPRID_TX_GAIYOU + i;

				w = (int) m_Mj.m_MJImageMg.getTexture(gaiyouTex).width;

				_y1 += INFO_H * i;
				m_sprid[0][texgaiyouidx] = RegistImageLT( gaiyouTex, 65, _y0, w, INFO_H, 1 );
				m_sprid[1][texgaiyouidx] = RegistImageLT( gaiyouTex, 65, _y1, w, INFO_H, 2 );
			}
			m_sprid[0][SPRID_TX_KIKAN_H] = RegistImageLT( 9724, 50, _y0+32, HEAD_W, HEAD_H, 1);
			m_sprid[1][SPRID_TX_KIKAN_H] = RegistImageLT( 9724, 50, _y1+32, HEAD_W, HEAD_H, 2);

			if( isEventOpen ) {
				w = (int) m_Mj.m_MJImageMg.getTexture( 9732 ).width;
				m_sprid[0][SPRID_TX_KIKAN] = RegistImageLT( 9732, 65, _y0+64, w, INFO_H, 1);
				m_sprid[1][SPRID_TX_KIKAN] = RegistImageLT( 9732, 65, _y1+64, w, INFO_H, 2);
			}

			m_sprid[0][SPRID_TX_SANKAHI_H] = RegistImageLT( 9725, 50, _y0+96, HEAD_W, HEAD_H, 1);
			m_sprid[1][SPRID_TX_SANKAHI_H] = RegistImageLT( 9725, 50, _y1+96, HEAD_W, HEAD_H, 2);

			if( isEventOpen ) {
				int sanka_h =  (int)m_Mj.m_MJImageMg.getTexture( 9733 ).width;
				m_sprid[0][SPRID_TX_SANKAHI] = RegistImageLT( 9733, 148, _y0+96, sanka_h, INFO_H, 1 );
				m_sprid[1][SPRID_TX_SANKAHI] = RegistImageLT( 9733, 148, _y1+96, sanka_h, INFO_H, 2 );
			}

			m_sprid[0][SPRID_TX_RULE_H] = RegistImageLT( 9726, 50, _y0+128, HEAD_W, HEAD_H, 1);
			m_sprid[1][SPRID_TX_RULE_H] = RegistImageLT( 9726, 50, _y1+128, HEAD_W, HEAD_H, 2);

			// Rule and prize anchors share x 328 and sit on the rule and prize rows, 128 and 160
			// below _y0.
			BTN_RULE_X_P = 328;
			BTN_RULE_X_L = 328;
			BTN_RULE_Y_P = _y0+128;
			BTN_RULE_Y_L = _y1+128;

			if( isEventOpen ) {
				int rule_sel_h =  (int)m_Mj.m_MJImageMg.getTexture( 9734 ).width;
				m_sprid[0][SPRID_TX_RULE] = RegistImageLT( 9734, 148, _y0+128, rule_sel_h, INFO_H, 1 );
				m_sprid[1][SPRID_TX_RULE] = RegistImageLT( 9734, 148, _y1+128, rule_sel_h, INFO_H, 2 );

				m_sprid[0][SPRID_BTN_RULE] = RegistBtnImageLT( 9737, BTN_RULE_X_P, BTN_RULE_Y_P, BTN_SB_W, BTN_SB_H, 1);
				m_sprid[1][SPRID_BTN_RULE] = RegistBtnImageLT( 9737, BTN_RULE_X_L, BTN_RULE_Y_L, BTN_SB_W, BTN_SB_H, 2);
			}

			long prizeHeadW = m_Mj.m_MJImageMg.getTexture( 9727 ).width;
			m_sprid[0][SPRID_TX_TOKUTEN_H] = RegistImageLT( 9727, 50, _y0+160, HEAD_W, HEAD_H, 1);
			m_sprid[1][SPRID_TX_TOKUTEN_H] = RegistImageLT( 9727, 50, _y1+160, HEAD_W, HEAD_H, 2);

			BTN_PRIZE_X_P = BTN_RULE_X_P;
			BTN_PRIZE_X_L = BTN_RULE_X_L;
			BTN_PRIZE_Y_P = _y0+160;
			BTN_PRIZE_Y_L = _y1+160;

			int prize_h =  (int)m_Mj.m_MJImageMg.getTexture( 9735 ).width;
			m_sprid[0][SPRID_TX_TOKUTEN] = RegistImageLT( 9735, 163, _y0+160, prize_h, INFO_H, 1 );
			m_sprid[1][SPRID_TX_TOKUTEN] = RegistImageLT( 9735, 163, _y1+160, prize_h, INFO_H, 2 );

			m_sprid[0][SPRID_BTN_SYOHIN] = RegistBtnImageLT( 9737, BTN_PRIZE_X_P, BTN_PRIZE_Y_P, BTN_SB_W, BTN_SB_H, 1);
			m_sprid[1][SPRID_BTN_SYOHIN] = RegistBtnImageLT( 9737, BTN_PRIZE_X_L, BTN_PRIZE_Y_L, BTN_SB_W, BTN_SB_H, 2 );
			
			int _btnY;
			// When Build.MODEL is "IS03" the portrait main buttons start 15 pixels higher (197
			// instead of 212 below _y0).
			if( Build.MODEL.equals("IS03") ) {
				_btnY = _y0 + 197;
			} else {
				_btnY = _y0 + 212;
			}

			m_sprid[0][SPRID_BTN_SANKA] = RegistBtnImageLT( 9717, 112, _btnY, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[1][SPRID_BTN_SANKA] = RegistBtnImageLT( 9717, 112 + 392, 64 + 40, BTN_MAIN_W, BTN_MAIN_H, 2 );
			m_sprid[0][SPRID_BTN_SANKAD] = RegistImageLT( 9719, 112, _btnY, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[1][SPRID_BTN_SANKAD] = RegistImageLT( 9719, 112 + 392, 64 + 40, BTN_MAIN_W, BTN_MAIN_H, 2 );

			// The active entry button shows and its twin at the same position is hidden.
			SetImageShow(m_sprid[0][SPRID_BTN_SANKA], true );
			SetImageShow(m_sprid[1][SPRID_BTN_SANKA], true );
			SetImageShow(m_sprid[0][SPRID_BTN_SANKAD], false );
			SetImageShow(m_sprid[1][SPRID_BTN_SANKAD], false );

			m_sprid[0][SPRID_BTN_COINGET] = RegistBtnImageLT( 9683, 112, _btnY+128, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[1][SPRID_BTN_COINGET] = RegistBtnImageLT( 9683, 112 + 392, 256, BTN_MAIN_W, BTN_MAIN_H, 2 );

			m_sprid[0][SPRID_BTN_TICKETBUY] = RegistBtnImageLT( 9680, 112, _btnY+194, BTN_MAIN_W, BTN_MAIN_H, 1 );
			m_sprid[1][SPRID_BTN_TICKETBUY] = RegistBtnImageLT( 9680, 112 + 392, 324, BTN_MAIN_W, BTN_MAIN_H, 2 );

			m_sprid[0][SPRID_TX_TICKET_H] = RegistImageLT( 9703, 112, _btnY+258, HEAD2_W, INFO_H, 1 );
			m_sprid[1][SPRID_TX_TICKET_H] = RegistImageLT( 9703, 112 + 392, 388, HEAD2_W, INFO_H, 2 );

			// Coin count drawn as number sprites; UpdatePointImages later rewrites these same ids.
			int ticket = m_Mj.m_Zucks.getZucksPoint();

			m_sprid[0][SPRID_TX_TICKET] = RegistNumImageLT( 9608, 242, _btnY+258, 17, 32, ticket, 1 );
			m_sprid[1][SPRID_TX_TICKET] = RegistNumImageLT( 9608, 634, 388, 17, 32, ticket, 2 );

			int rank = m_EventRankInfo[1];
			int score = m_EventRankInfo[0];
			int num_id;

			m_sprid[0][SPRID_TX_RANK_H]	= RegistImageLT( 9702, 112, _btnY+64, HEAD2_W, INFO_H, 1 );
			m_sprid[1][SPRID_TX_RANK_H]	= RegistImageLT( 9702, 112 + 392, 64 + 104, HEAD2_W, INFO_H, 2 );

			// Digits from texture 9608 show only for a valid rank; otherwise texture 9620 shows 0,
			// so rank 5 with score 0 draws 0.
			if( rank > 0 && score > 0 ) {
				num_id = 9608;
			} else {
				num_id = 9620;
				rank = 0;
			}
			m_sprid[0][SPRID_TX_RANK] = RegistNumImageLT( num_id, 250, _btnY+64, 17, 32, rank, 1 );
			m_sprid[1][SPRID_TX_RANK] = RegistNumImageLT( num_id, 642, 64 + 104, 17, 32, rank, 2 );

			m_sprid[0][SPRID_TX_SCORE_H] = RegistImageLT( 9704, 112, _btnY+96, HEAD2_W, INFO_H, 1 );
			m_sprid[1][SPRID_TX_SCORE_H] = RegistImageLT( 9704, 112 + 392, 200, HEAD2_W, INFO_H, 2 );

			if( score > 0 ) {
				num_id = 9608;
			} else {
				num_id = 9620;
				score = 0;
			}
			m_sprid[0][SPRID_TX_RANK] = RegistNumImageLT( num_id, 250, _btnY+96, 17, 32, score, 1 );
			m_sprid[1][SPRID_TX_RANK] = RegistNumImageLT( num_id, 642, 200, 17, 32, score, 2 );

			int unameW = (int) m_Mj.m_MJImageMg.getTexture( 9728 ).width;
			m_sprid[0][SPRID_TX_UNAME_H] = RegistImageLT( 9728, 88, _btnY+296, unameW, INFO_H, 1);
			m_sprid[1][SPRID_TX_UNAME_H] = RegistImageLT( 9728, 80, _y1+208, unameW, INFO_H, 2);
			BTN_UNAME_X_P = 318;
			BTN_UNAME_X_L = 310;
			BTN_UNAME_Y_P = _btnY+294;
			BTN_UNAME_Y_L = _y1+206;

			m_sprid[0][SPRID_BTN_UNAME] = RegistBtnImageLT( 9740, BTN_UNAME_X_P, BTN_UNAME_Y_P, BTN_SB_W, BTN_SB_H, 1);
			m_sprid[1][SPRID_BTN_UNAME] = RegistBtnImageLT( 9740, BTN_UNAME_X_L, BTN_UNAME_Y_L, BTN_SB_W, BTN_SB_H, 2);

		}


		// Back buttons use the per-orientation offsets from getBackBtnOffsetY;
		// onConfigurationChanged moves them to fresh offsets later.
		int backY0 = m_Mj.getBackBtnOffsetY(false);
		m_sprid[0][SPRID_BTN_BACK] = RegistBtnImageLT(37, 4, backY0, 50, 50, 1);
		int backY1 = m_Mj.getBackBtnOffsetY(true);
		m_sprid[1][SPRID_BTN_BACK] = RegistBtnImageLT(37, 8, backY1, 50, 50, 2);

		m_PurchaseBoard.BoardImgRegist();

	}

	/**
	 * True when the event is open and the coins cover the fee; a fee of 30 with exactly 30 coins
	 * passes.
	 */
	private boolean isJoinEvent() {
		boolean rc = false;

		boolean isEventOpen = m_Mj.m_EventGame.isEventOpen();
		int d_ticket = m_Mj.m_Zucks.getZucksPoint();
		int ticket = m_Mj.m_EventGame.getNeedTicket();
		if( isEventOpen && ticket <= d_ticket ) {
			rc = true;
		}
		return rc;
	}

    /**
     * Builds the prize dialog on the UI thread: the list from the cached arrays when m_msg is
     * empty, otherwise only the error text. The button calls OnAlertDialogOK before dismissing,
     * which sets BSEL_ALERT for PHASE_EG_PRIZE_DLG.
     */
    public void showPrizeDialog2(final int eventId) {

		String msg = m_msg;

		m_dlg = new Dialog(m_Mj);
		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_dlgview = inflater.inflate(R.layout.prizelist, null);

		Button button = (Button)m_dlgview.findViewById(R.id.button1);
		if( button != null ) {
		   button.setOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {
		   	      OnAlertDialogOK();
		           m_dlg.dismiss();
		       }
		   });
		}
		TextView errmsg = (TextView)m_dlgview.findViewById(R.id.errmsg);
		m_PrizeListView = (ListView)m_dlgview.findViewById(R.id.prize_list);

		if( msg.equals("") ) {
			errmsg.setVisibility( View.GONE );
			m_PrizeListView.setVisibility(View.VISIBLE);

			// Rows are built once and kept in m_PrizeArrayList, so reopening the dialog reuses
			// them until initPrizeInfo clears the list.
			if( m_PrizeArrayList.size() == 0 ) {

				for(int i = 0; i<m_PrizeListNum; i++ ) {
					String itemListStr = getPrizeListStr( m_PrizeJun[i], m_PrizeCharaName[i], m_PrizeItemName[i], m_PrizeItemNum[i], m_PrizePointNum[i] );
					m_PrizeArrayList.add( itemListStr );
				}
			}

			// Every row is disabled, so the list only displays and cannot be clicked.
			ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(m_Mj, R.layout.prizelist_item_1, m_PrizeArrayList ){
				public boolean areAllItemsEnabled() { return false; }
				public boolean isEnabled(int position) { return false; }
			};
			m_PrizeListView.setAdapter(itemsAdapter);

			m_PrizeListView.setScrollingCacheEnabled(false);
		} else {
			errmsg.setText(msg);

			errmsg.setVisibility( View.VISIBLE );
			m_PrizeListView.setVisibility(View.GONE);
		}

	   m_dlg.setContentView(m_dlgview);
	   m_dlg.show();

	   // Back and outside taps do not close it; only its button does.
	   m_dlg.setCancelable(false);
	   m_dlg.setCanceledOnTouchOutside(false);

		// Posting from a separate thread queues the layout request on the UI thread, after the
		// current show call has returned.
		new Thread( new Runnable() {
			public void run() {
				m_Mj.runOnUiThread( new Runnable() {
					public void run() {
						if( m_dlgview != null ) {
							m_dlgview.requestLayout();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Formats one prize row: jun -1 marks a free-text row showing chara alone; otherwise rank and
	 * points, then character and item lines indented by two full-width spaces and one or two
	 * spaces. Item names are padded to 11 characters, so a 4-character item after a 3-character
	 * indent gets 4 pads.
	 */
	private String getPrizeListStr(int jun, String chara, String item_name, int item_num, int point_num ){

		if( jun == -1 ) {
			return chara;
		}

		String sTmp = "　";

		String str = jun+"位：";
		int jun_len = String.valueOf(jun).length();
		String sisFirstJun;
		if( jun_len == 2 ) {
			sisFirstJun = sTmp + sTmp + "  ";
		} else {
			sisFirstJun = sTmp + sTmp + " ";
		}
		str += point_num + "JP";

		if( !chara.equals("")  ){
			str += "\n";
			str += sisFirstJun + chara;
		}

		if( ( item_num > 0 )&& !item_name.equals("") ){
			str += "\n";
			String jun_name = sisFirstJun + item_name ;
			while( jun_name.length() < 11){
				jun_name = jun_name + "　";
			}
			str += jun_name;
			str += item_num + "個";
		}
		return str;
	}

	/**
	 * Starts the prize request on the shared API object with timeout argument 10000;
	 * isEndEventGamePrizeListAsync collects the result.
	 */
	public boolean postEventGamePrizeListAsync(int eventId){

		ContentValues PostDataValue= getPrizeListDataValue(eventId );
		String sSvUrl = CApi.getServerPath() + SVAPI_EVENTPRIZE;
		return m_Mj.postAPIAsync( sSvUrl, PostDataValue, 10000 );
	}

	/**
	 * Returns false while the API runs; once finished it releases the API and returns true,
	 * leaving either filled arrays with an empty m_msg or a failure message with a network or
	 * retry hint.
	 */
	public boolean isEndEventGamePrizeListAsync() {
		boolean rc = false;

		if( !m_Mj.m_CApi.isFinished() ){
			return rc;
		}

		m_msg = "賞品情報取得に失敗しました。";
		if( m_Mj.m_CApi.isError() ) {
			m_msg += "\nネットワークの接続を確認してください。";
			m_Mj.m_CApi.getErrorStr();
		} else {
			String jsonstr  = m_Mj.m_CApi.getResultStr();
			if( jsonstr != null && jsonstr.length() > 0 ) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray( jsonstr );
					// Arrays are sized to the reply; an empty array gives a count of 0 and an
					// empty m_msg, so the dialog shows an empty list and the next press fetches
					// again.
					m_PrizeListNum = jsonArray.length();

					m_PrizeJun = new int[m_PrizeListNum];
					m_PrizeType = new int[m_PrizeListNum];
					m_PrizeItemNum = new int[m_PrizeListNum];
					m_PrizePointNum = new int[m_PrizeListNum];
					m_PrizeCharaName = new String[m_PrizeListNum];
					m_PrizeItemName = new String[m_PrizeListNum];

					for( int i = 0; i < m_PrizeListNum; i++ ){
						JSONObject data1 = jsonArray.getJSONObject(i);
						m_PrizeJun[i] = data1.getInt( "jun" );
						m_PrizeType[i] = data1.getInt( "prizetype" );
						m_PrizePointNum[i] = data1.getInt( "pointnum" );
						m_PrizeItemNum[i] = data1.getInt( "itemnum" );
						m_PrizeCharaName[i] = data1.getString( "cname" );
						// A JSON null comes back from getString as the string "null"; mapping it
						// to "" makes getPrizeListStr skip that line.
						if( m_PrizeCharaName[i].equals("null") || m_PrizeCharaName[i] == null ) {
							m_PrizeCharaName[i] = "";
						}
						m_PrizeItemName[i] = data1.getString( "iname" );
						if( m_PrizeItemName[i].equals("null") || m_PrizeItemName[i] == null ) {
							m_PrizeItemName[i] = "";
						}
					}
					m_msg = "";

				} catch (JSONException e) {
					e.printStackTrace();
					m_msg += "\nもう一度操作をやり直してください。";
				} catch (Exception e) {
					e.printStackTrace();
					m_msg += "\nもう一度操作をやり直してください。";
				}
			} else {
				m_msg += "\nネットワークの接続を確認してください。";
			}
		}
		m_Mj.terminateAPI();
		rc = true;

		return rc;
	}

	/**
	 * Request fields for the prize list; app_type and usedevice are fixed values.
	 */
	protected ContentValues getPrizeListDataValue( int eventId ) {
		ContentValues values = new ContentValues();
		values.put("evid", String.valueOf(eventId) );
		values.put("app_type", "1");
		values.put("usedevice", String.valueOf(0));
		return values;
	}

	/**
	 * Handles a released touch at (xx, yy) on sprite idx; returns false for unhandled sub-phases
	 * and for the purchase board, which takes the touch itself. In input it records a selection
	 * only while none is pending.
	 */
	boolean OnTouchUp(int xx, int yy, int idx) {
		boolean	rc = true;

		super.OnTouchUp( xx, yy, idx );

		switch( m_nSubPhase ) {
		case PHASE_EG_INIT:
			break;

		case PHASE_EG_FADEIN:
			m_touch = true;
			break;

		case PHASE_EG_SHOW_PURCHASEBOARD:
			m_PurchaseBoard.OnTouchUp( xx, yy, idx);
			rc = false;
			break;

		case PHASE_EG_GONEXT:
			break;

		case PHASE_EG_END:
			m_touch = true;
			break;

		case PHASE_EG_INPUT:
			if( m_btnselect == BSEL_NONE ) {
				// Entry needs a connection and, unless it is free, enough coins; a fee of 30 with
				// 20 coins plays a sound and opens the coin-short alert, which switches the
				// sub-phase at once.
				if( idx == m_sprid[0][SPRID_BTN_SANKA] || idx == m_sprid[1][SPRID_BTN_SANKA] ) {
					if( MDApp.isConnected(m_Mj) ) {
						int coin = m_Mj.m_EventGame.getNeedTicket();

						if( coin == 0 ) {
							m_btnselect = BSEL_SANKA;
						} else if( getPoint() >= coin ) {
							m_btnselect = BSEL_SANKA;
						} else {
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
							showCoinShortAlert();
						}
					} else {
						showConnectErrAlartDlg();
					}
				} else if( isTouchUNameBtn(xx, yy, idx) ) {
					m_btnselect = BSEL_UNAME;
				} else if( idx  == m_sprid[0][SPRID_BTN_RANKING] || idx == m_sprid[1][SPRID_BTN_RANKING] ) {
					m_btnselect = BSEL_RANKING;
				} else if( idx  == m_sprid[0][SPRID_BTN_COINGET] || idx == m_sprid[1][SPRID_BTN_COINGET] ) {
					m_btnselect = BSEL_COINGET;
				} else if( idx  == m_sprid[0][SPRID_BTN_TICKETBUY] ||  idx == m_sprid[1][SPRID_BTN_TICKETBUY] ) {
					if( MDApp.isConnected(m_Mj) ) {
						m_btnselect = BSEL_PURCHASEBOARD;
					} else {
						showConnectErrAlartDlg();
					}
				} else if( isTouchRuleBtn(xx, yy, idx) ) {
					m_btnselect = BSEL_RULE;
					// The rule text is requested at tap time; PHASE_EG_RULE_VIEW then runs the
					// notice phase.
					m_Mj.m_MainPhase.m_NoticePhase.showEventRule(m_Mj.m_EventGame.getRuleTypeId());
				} else if( isTouchPrizeBtn(xx, yy, idx) ) {
					m_btnselect = BSEL_SYOHIN;
				} else if( idx == m_sprid[0][SPRID_BTN_BACK] || idx == m_sprid[1][SPRID_BTN_BACK] ) {
					m_btnselect = BSEL_BACK;
				} else if( m_Mj.isTouchBackBtnLB(xx, yy) ) {
					m_btnselect = BSEL_BACK;
				}
			}

            break;

		default:
			rc = false;
			break;
		}
		return rc;
	}

	/**
	 * Only for an open event: a hit on the rule sprite counts, otherwise the point in layout
	 * coordinates must lie within BTN_SB_W of the anchor x and up to BTN_MAIN_H above its y; the
	 * portrait anchor (328, 320) accepts x 200 to 456 and y 256 to 320.
	 */
	private boolean isTouchRuleBtn(int xx, int yy, int idx){
		boolean rc = false;
		if( m_Mj.m_EventGame.isEventOpen() ) {
			if( idx != m_sprid[0][SPRID_BTN_RULE] && idx != m_sprid[1][SPRID_BTN_RULE] ){
				CGPoint sp;
				if( m_Mj.isLandscape() ) {
					sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,2);
					if( (BTN_RULE_X_L) - BTN_SB_W <= sp.x && sp.x <= BTN_RULE_X_L + BTN_SB_W 
						&& BTN_RULE_Y_L - BTN_MAIN_H <= sp.y && sp.y <= BTN_RULE_Y_L ){
						rc = true;
					}
				} else {
					sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,1);
					if( (BTN_RULE_X_P) - BTN_SB_W <= sp.x && sp.x <= BTN_RULE_X_P + BTN_SB_W 
						&& BTN_RULE_Y_P - BTN_MAIN_H <= sp.y && sp.y <= BTN_RULE_Y_P ){
						rc = true;
					}
				}
			} else {
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * Like isTouchRuleBtn, but the box runs BTN_MAIN_H below the anchor, and in portrait its left
	 * edge is 64 to the left; anchor (328, 352) accepts x 264 to 456 and y 352 to 416.
	 */
	private boolean isTouchPrizeBtn(int xx, int yy, int idx){
		boolean rc = false;
		if( m_Mj.m_EventGame.isEventOpen() ) {
			if( idx != m_sprid[0][SPRID_BTN_SYOHIN] && idx != m_sprid[1][SPRID_BTN_SYOHIN] ) {
				CGPoint sp;
				if( m_Mj.isLandscape() ) {
					sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,2);
					if( (BTN_PRIZE_X_L) - BTN_SB_W <= sp.x && sp.x <= BTN_PRIZE_X_L + BTN_SB_W 
						&& BTN_PRIZE_Y_L <= sp.y && sp.y <= BTN_PRIZE_Y_L + BTN_MAIN_H ){

						rc = true;
					}
				} else {
					sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,1);
					if( (BTN_PRIZE_X_P) - 64 <= sp.x && sp.x <= BTN_PRIZE_X_P + BTN_SB_W 
						&& BTN_PRIZE_Y_P <= sp.y && sp.y <= BTN_PRIZE_Y_P + BTN_MAIN_H ){
						rc = true;
					}
				}
			} else {
				rc = true;
			}
		}
		return rc;
	}


	/**
	 * Same area test for the nickname button, without the open-event check, since both layouts
	 * register this button.
	 */
	boolean isTouchUNameBtn(int xx, int yy, int idx) {
		boolean rc = false;
		if( idx != m_sprid[0][SPRID_BTN_UNAME] && idx != m_sprid[1][SPRID_BTN_UNAME] ) {
			CGPoint sp;
			if( m_Mj.isLandscape() ) {
				sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,2);
				if( (BTN_UNAME_X_L) - BTN_SB_W <= sp.x && sp.x <= BTN_UNAME_X_L + BTN_SB_W 
					&& BTN_UNAME_Y_L <= sp.y && sp.y <= BTN_UNAME_Y_L + BTN_MAIN_H ){
					rc = true;
				}
			} else {
				sp = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(xx,yy,0,0,1);
				if( (BTN_UNAME_X_P) - BTN_SB_W <= sp.x && sp.x <= BTN_UNAME_X_P + BTN_SB_W 
					&& BTN_UNAME_Y_P <= sp.y && sp.y <= BTN_UNAME_Y_P + BTN_MAIN_H ){
					rc = true;
				}
			}
		} else {
			rc = true;
		}
		return rc;
	}

	/**
	 * Back key-down sets BSEL_BACK, except in the rule view (passed to the notice phase) and on
	 * the purchase board (consumed); Back key-up is consumed only on the board, and other events
	 * go to the base class.
	 */
	public boolean OnKeyEvent(KeyEvent event) {
		if( event.getAction() == KeyEvent.ACTION_DOWN) {
			switch( event.getKeyCode() ) {
				case KeyEvent.KEYCODE_BACK:
					if( m_nSubPhase == PHASE_EG_RULE_VIEW) {
						return m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
					} else if( m_nSubPhase == PHASE_EG_SHOW_PURCHASEBOARD) {
                        return true;
					}

					// This only has an effect in sub-phases that read m_btnselect, such as input,
					// where PHASE_EG_SELECTED's final branch leaves to the main menu.
					m_btnselect = BSEL_BACK;


					return true;
			}
		} else if( event.getAction() == KeyEvent.ACTION_UP) {
			if( event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if( m_nSubPhase == PHASE_EG_SHOW_PURCHASEBOARD) {
					return true;
				}
			}
		}

		return super.OnKeyEvent( event );
	}

	/**
	 * Maps an alert's OK to the flag or selection that the current sub-phase waits for; other
	 * sub-phases ignore it.
	 */
	public void OnAlertDialogOK() {
		switch(m_nSubPhase){
			case PHASE_EG_RULE_VIEW:
				break;

			case PHASE_EG_MOVIEPLAY_GETCOIN_WAIT:
				m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg(false);
				break;

			// OK on the movie offer leads back to input without the movie; cancel below plays it.
			case PHASE_EG_MOVIEDLG_WAIT:
				m_Mj.m_AdMovieManage.setShowMovie(false);
				m_Mj.m_AdMovieManage.setShowMovieDlg(false);
				break;

			case PHASE_EG_SHOW_PURCHASEBOARD:
				m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
				break;

			case PHASE_EG_UNAME_ERROR_DLG:
				m_btnselect = BSEL_ALERT;
				break;

			case PHASE_EG_UNAME_DLG:
				break;

			case PHASE_EG_PRIZE_DLG:
				m_btnselect = BSEL_ALERT;
				break;

			case PHASE_EG_ERROR_DLG:
				m_btnselect = BSEL_ALERT;
				break;

			// OK on the coin-short alert asks for the purchase board.
			case PHASE_EG_COINSHORT_DLG:
				m_btnselect = BSEL_PURCHASEBOARD;
				break;
		}
	}

	/**
	 * Second-button handler; on the coin-short alert it returns to input here directly instead of
	 * through onMain.
	 */
	public void OnAlertDialogCancel() {
		switch(m_nSubPhase){
			case PHASE_EG_RULE_VIEW:
				break;

			case PHASE_EG_MOVIEDLG_WAIT:
				m_Mj.m_AdMovieManage.setShowMovie(true);
				m_Mj.m_AdMovieManage.setShowMovieDlg(false);
				break;

			case PHASE_EG_UNAME_DLG:
				break;

			case PHASE_EG_ERROR_DLG:
				m_btnselect = BSEL_ALERT;
				break;

			case PHASE_EG_COINSHORT_DLG:
				preInput();
				m_nSubPhase = PHASE_EG_INPUT;
        }
	}

	/**
	 * The message is kept in m_strLastErrorMsg, which the posted runnable reads when it builds the
	 * alert and getLastErrorMsg returns.
	 */
	public void showAlart( final String title, final String errorMsg ) {
		m_strLastErrorMsg = errorMsg;
		m_Mj.runOnUiThread( new Runnable() {
            public void run() {
            	m_Mj.createCustomAlertDialog( title, m_strLastErrorMsg, -1, "", -1, "OK", "" );
            	m_uiThreadWaitCode = 1;
            }
		});
	}

	public void showConnectErrAlartDlg() {
		m_Mj.showConnectErrAlartDlg();
	}

    /**
     * Menu item 4 leaves from any sub-phase: it first ends an open rule view (notice sub-phase 9,
     * then finishPhase) and then jumps to PHASE_EG_GONEXT with BSEL_BACK, so the main menu
     * follows.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bret = false;
        switch (item.getItemId()) {
        case 4:
            if(m_nSubPhase == PHASE_EG_RULE_VIEW) {
            	NoticePhase noticePhase = (NoticePhase)m_Mj.m_MainPhase.m_NoticePhase;
            	noticePhase.m_subphase = 9;
            	m_Mj.m_MainPhase.m_NoticePhase.finishPhase();
            }
            m_btnselect = BSEL_BACK;
            m_nSubPhase = PHASE_EG_GONEXT;

            bret = true;
            break;
        }
        return bret;
   }

	/**
	 * Lets other phases set the sub-phase, but only while this event phase is the active main
	 * phase; entering input also clears the selection.
	 */
	void backtoPhase( int nextPhase ) {
		if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_EVENTGAME ) {
			m_nSubPhase = nextPhase;
			if( m_nSubPhase == PHASE_EG_INPUT ) {
				preInput();
			}
		}	
	}

	/**
	 * Moves both back buttons to the current offsets, hides an active ad and passes the change on
	 * to an open rule view; the no-ad update also calls it.
	 */
	public void onConfigurationChanged() {

		int y = m_Mj.getBackBtnOffsetY(false);

		if( m_sprid[0][SPRID_BTN_BACK] != -1 ) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_sprid[0][SPRID_BTN_BACK], 4, y);
		}


		y = m_Mj.getBackBtnOffsetY(true);

		if( m_sprid[0][SPRID_BTN_BACK] != -1 ) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_sprid[1][SPRID_BTN_BACK], 8, y);
		}

		if( m_Mj.m_AdManager.isActAd() ) {
    			m_Mj.m_AdManager.hideAd();
    	}

		if( m_nSubPhase == PHASE_EG_RULE_VIEW ) {
			m_Mj.m_MainPhase.m_NoticePhase.onConfigurationChanged();
		}
	}

	/**
	 * Redraws the coin count in both layouts from the current total.
	 */
	public void UpdatePointImages() {
		int point = getPoint();
		ChangeNumImage(m_sprid[0][SPRID_TX_TICKET],point);
		ChangeNumImage(m_sprid[1][SPRID_TX_TICKET],point);
	}

	private int getPoint() {
		return m_Mj.m_Zucks.getZucksPoint();
	}

	/**
	 * Builds the nickname dialog on the UI thread, recreating the helper if it was nulled;
	 * onUNameDlgOK and onUNameDlgCancel turn its result into a selection.
	 */
	void showUNameDlg( final String sUName ) {
		m_Mj.runOnUiThread( new Runnable() {
			public void run() {
				if( m_UNameDlg == null ){
					m_UNameDlg = new  CUNameDlg(m_Mj);
				}
				if( sUName.length() > 0 ) m_UNameDlg.m_sUName = sUName;
				else  m_UNameDlg.m_sUName = "";
				m_UNameDlg.createUnameDlg2( sUName );
			}
		});
	}

	private boolean postUName(){
	    ContentValues dataValue = getUNameDataValue();
		String sSvUrl = CApi.getServerPath() + SVAPI_UNAME_REG;
		return m_Mj.postAPIAsync( sSvUrl, dataValue, 10000 );
	}

	/**
	 * Registration fields: encoded uid, empty user id, the nickname, and fixed usedevice and
	 * ngword values.
	 */
	private ContentValues getUNameDataValue() {
		ContentValues values = new ContentValues();

		values.put("snuid", m_Mj.getUidBase64Enc() );

		values.put("userid", "");
		values.put("uname", m_sUName );
		values.put("usedevice", String.valueOf(0));
		values.put("ngword", "1");
		return values;
	}

	/**
	 * Returns -1 while the request runs; afterwards "1" saves the name and returns PHASE_EG_INPUT,
	 * while "2" to "4", other replies and transport errors return PHASE_EG_UNAME_ERROR_DLG, whose
	 * OK reopens the dialog with the same name.
	 */
	private int postUNameAfter() {
		int rc = -1;

		if( !m_Mj.m_CApi.isFinished() ){
			return rc;
		}

		String strErr;
		if( m_Mj.m_CApi.isError() ) {
			strErr = m_Mj.m_CApi.getErrorStr();
		} else {
			String resultStr = m_Mj.m_CApi.getResultStr();
			if( resultStr.equals("1") ){
				strErr = "";
				m_Mj.m_MJSetting.saveString( "user_name", m_sUName );
				m_Mj.m_sNickName = m_sUName;
			} else if( resultStr.equals("2") ) {
				strErr = "[ ";
				strErr += m_sUName;
				strErr += " ]";
				strErr += "\nこの名前はすでに登録済みです。\n別な名前に変更してください。";
			} else if( resultStr.equals("3") ) {
				strErr = "最大文字数をオーバーしました。";
			} else if( resultStr.equals("4") ) {
				strErr = "この名前は使用できません。\n別な名前に変更してください。";
			} else {
				strErr = "ニックネーム情報の登録・更新でエラーが発生しました。\nもう一度、設定してください。";
			}
		}

		// The API is released before any alert is shown, so the next request can start.
		m_Mj.terminateAPI();

		if( !strErr.equals("") ){
			this.showUNameAlart( strErr );
			rc = PHASE_EG_UNAME_ERROR_DLG;
		} else {
			m_fFirstUNameRegist = false;
			preInput();
			rc = PHASE_EG_INPUT;
		}
		return rc;
	}

	/**
	 * One-button nickname error alert; OnAlertDialogOK turns its OK into BSEL_ALERT while in
	 * PHASE_EG_UNAME_ERROR_DLG.
	 */
	public void showUNameAlart( final String sMsg ) {
		m_strLastErrorMsg = sMsg;
		m_Mj.runOnUiThread( new Runnable() {
            public void run() {
    			m_Mj.createCustomAlertDialog( "ニックネームエラー", sMsg,
    					-1, "", -1, "OK", "" );
            }
		});
	}

	/**
	 * Posts a yes/no alert and switches to PHASE_EG_COINSHORT_DLG at once from the touch handler;
	 * yes maps to the purchase board and no back to input.
	 */
	private void showCoinShortAlert() {
		m_Mj.runOnUiThread( new Runnable() {
            public void run() {
           		m_Mj.createCustomAlertDialog( "Coin不足", "Coinが足りません",
						-1, "購入しますか？",
						-1, "はい", "いいえ");
            }
		});

	    m_nSubPhase = PHASE_EG_COINSHORT_DLG;
	}

	/**
	 * Lets other code report an error while this phase is active: shows the alert and drops back
	 * to input, discarding any pending selection.
	 */
	public void requestErr(String title, String str) {
		if( m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_EVENTGAME ) {
			showAlart(title,str);
			m_nSubPhase = PHASE_EG_INPUT;
			preInput();
		}
	}

	/**
	 * Releases the helper objects and drops view references; showUNameDlg can recreate the
	 * nickname helper, but nothing here rebuilds the loading display or prize list.
	 */
	void onDestroy() {
		super.onDestroy();
		m_EventNamePaint = null;
		m_PrizeListView = null;
		m_PrizeArrayList = null;
		if( m_GSubLoadingDisp != null ){
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}
		if( m_UNameDlg != null ){
			m_UNameDlg.onDestroy();
			m_UNameDlg = null;
		}
		m_PurchaseBoard = null;
		m_dlg = null;
		m_dlgview = null;
	}

	public String getLastErrorMsg() {
		return m_strLastErrorMsg; 
	}

	int getPhase() {
		return m_nSubPhase;
	}

	/**
	 * Only the dialog sub-phase takes the result, so a callback after leaving the dialog changes
	 * nothing.
	 */
	public void onUNameDlgCancel() {
		if( m_nSubPhase == PHASE_EG_UNAME_DLG ){
			m_btnselect = BSEL_UNAME_CANCEL;
		}
	}

	public void onUNameDlgOK() {
		if( m_nSubPhase == PHASE_EG_UNAME_DLG ){
			m_btnselect = BSEL_UNAME_OK;
		}
	}

	/**
	 * Called whenever flow reaches a state that waits for fresh input, so that a stale selection
	 * or tap is not acted on twice.
	 */
	void preInput() {
		m_btnselect = BSEL_NONE;
		m_touch = false;
	}

	/**
	 * Sets the sub-phase unconditionally, unlike backtoPhase, and keeps the pending selection.
	 */
	void setPhase(int subPhase) {
		m_nSubPhase = subPhase;
	}

}

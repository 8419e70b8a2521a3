/*
 * Runs the notice screen as a sub-phase that the main loop drives through repeated onMain calls.
 * In the default boot mode and in main-menu mode, it asks the server at most once per check
 * interval whether a bulletin is due. Option and event-rule modes skip that check and show a web
 * page straight away. Each view change is posted to the UI thread, and the m_bOnUiThread flag is
 * the handshake: the UI runnable sets it to true and the next state waits for it before going on.
 * The page shows until the close button or the back key sets m_bClose, then the view is removed
 * and finishPhase returns to boot mode.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticePhase extends MDSubPhase implements View.OnClickListener {
    /**
     * Handshake flag. UI-thread runnables set it to true when they finish; onMain sets it to false
     * before posting the next runnable whose completion it must wait for.
     */
    boolean m_bOnUiThread;
    private String m_sLastID = "-1";
    private String m_sLastDate;
    private LinearLayout 	m_BaseView;
    private WebView 		m_webview;
    private Button 			m_btnClose;
    private boolean 		m_nShowView = false;
    private boolean 		m_bClose = false;
    /**
     * Set by onPageFinished, including for the local error page that replaces a failed main-frame
     * load.
     */
    private boolean			m_bWebLoadingWait = false;		// webviewのロードが完了したかどうか
    private View 			m_LoadingView;
    private int				m_nWaitCount = 0;
    private String 			m_sRuleTypeID;					// 利用規約タイプID

    boolean 	m_fNetError = false;

    private static final int PH_POST = 0;
    private static final int PH_POST_WAIT = 1;
    private static final int PH_LOADING_INIT = 2;
    private static final int PH_WEB_INIT = 3;
    private static final int PH_LOADING_WAIT = 4;
    private static final int PH_SHOW_WEBVIEW = 5;
    private static final int PH_SHOW = 6;
    private static final int PH_CLOSE = 7;
    private static final int PH_CLOSE_WAIT = 8;

    static final int PH_END = 9;

    private static final String SVAPI_BULLETINNEED = "bulletinvalid.php";
    private static final String SVAPI_EVENTRULE = "eventrule.php";
    private static final String SVAPI_BULLETININFO = "bulletininfo.php";

    public static final int WEBMODE_OPTION		= 1;
    private static final int WEBMODE_EVENTRULE	= 2;
    private static final int WEBMODE_MAINMENU	= 3;

    private static final int WEBMODE_BOOT = 0;
    public int				m_WebMode;


    private long			m_procStartTime;

    /**
     * Epoch seconds of the last accepted bulletin check; 0 lets the first check pass.
     */
    private long			m_lCheckTime = 0;
    private boolean			m_fShowNeed;

    NoticePhase( Srjmj mj ) {
        m_Mj = mj;
        m_subphase = PH_POST;
        m_nWaitCount = 0;
        m_WebMode = WEBMODE_BOOT;
        m_sLastID = "";
        m_fShowNeed = false;
        m_lCheckTime = 0;
    }

    boolean isNoticeCheck() {	// 告知APIを実行してよいかのチェック
        long now = System.currentTimeMillis()/1000;
        long lFromLastCheck = 60*60*3;		// 3時間に一度
        if( Srjmj.isDebug() == true) lFromLastCheck = 60;
        // With the 3-hour interval of 10800 seconds, a check at t=1000 is refused until t exceeds
        // 11800. Debug builds shorten the interval to 60 seconds. The timestamp is updated only
        // when a check is allowed.
        if( (now > (m_lCheckTime+lFromLastCheck) ) ) {
            m_lCheckTime = System.currentTimeMillis()/1000;
            return true;
        }
        return false;
    }


    boolean onMain() {
        boolean fret = false;

        switch( m_subphase ) {
        case PH_POST:
            m_fNetError = false;
            // Option and event-rule pages are explicit user requests, so they bypass the throttle
            // and the server check. They load with bulletin id "-1".
            if( !(m_WebMode == WEBMODE_OPTION ||
                    m_WebMode == WEBMODE_EVENTRULE)
            ) {
                if( isNoticeCheck() == false ) { // 告知APIを実行してよいかのチェック
                    m_subphase = PH_END;
                    break;
                }
                if( m_WebMode == WEBMODE_BOOT ) {
                    m_Mj.m_AdInterstitialManager.setRotateLock( false );
                    m_Mj.configChange();
                }
                // A false result means the device is offline or the post could not be queued. That
                // counts as a network error and ends the phase with nothing shown.
                if( postBulletinNeedAPIAsync( m_Mj ) == true ) m_subphase = PH_POST_WAIT;
                else {
                    m_fNetError = true;
                    m_subphase = PH_END;
                }
            }
            else {
                m_subphase = PH_LOADING_INIT;
                m_sLastID = "-1";
            }
            break;
        case PH_POST_WAIT:
            if( isEndBulletinNeedAPIAsync() == true ) {
                if( isNetErrorPostBulletinNeedAPIAsync() == true ) {
                    m_fNetError = true;
                    m_subphase = PH_END;
                }
                else {
                    // The server was reached but reported no bulletin with a non-negative id, so
                    // nothing is shown.
                    if( isShowNeed() == true ) m_subphase = PH_LOADING_INIT;
                    else m_subphase = PH_END;
                }
            }
            break;
        case PH_LOADING_INIT:
            // ViewInit drops the old view references first. The loading overlay and the view
            // switch are then both queued to the UI thread, and the switchView runnable sets the
            // handshake flag that PH_WEB_INIT waits for.
            ViewInit();
            CreateLoadingPageOnUiThread();
            switchView();
            m_bWebLoadingWait = false;
            m_bClose = false;
            m_nWaitCount = 0;
            m_subphase = PH_WEB_INIT;
            break;
        case PH_WEB_INIT:
            if( m_bOnUiThread == true ) {
                m_bOnUiThread = false;

                CreateWebPageOnUiThread();

                m_subphase = PH_LOADING_WAIT;
                m_procStartTime = m_Mj.currentTimeMillis();
            }
            break;
        case PH_LOADING_WAIT:
            // Gives the page 10000 ms of currentTimeMillis time to finish. Completion needs both
            // the web-page runnable's handshake and onPageFinished; on timeout the phase flags a
            // network error and closes without showing the page.
            if( (m_Mj.currentTimeMillis() - m_procStartTime) < 10000 ) {
                if( m_bOnUiThread == true ) {
                    if( m_bWebLoadingWait == true ) {
                        m_bOnUiThread = false;

                        hideLoadingView();
                        m_subphase = PH_SHOW_WEBVIEW;
                    }
                }
            }
            else {
                m_fNetError = true;
                hideLoadingView();
                m_subphase = PH_CLOSE;
            }
            break;
        case PH_SHOW_WEBVIEW:
            if( m_bOnUiThread == true ) {
                // After the loading overlay is gone, the phase waits 11 more onMain ticks before
                // showing the page: the counter goes 0 to 10, then the next tick resets it and
                // shows the page.
                if( m_nWaitCount < 10 ) m_nWaitCount++;
                else {
                    m_nWaitCount = 0;
                    m_bOnUiThread = false;

                    switchWebView( true );
                    m_subphase = PH_SHOW;
                }
            }
            break;
        case PH_SHOW:
            // m_bClose is set from onClick or the back key, and both accept it only while in this
            // state.
            if( m_bOnUiThread == true ) {
                if( m_bClose == true ) {
                    m_subphase = PH_CLOSE;
                }
            }
            break;
        // Cleared before posting, so PH_CLOSE_WAIT sees true only after the removal runnable has
        // run.
        case PH_CLOSE:
            m_bOnUiThread = false;
            switchWebView( false );
            m_subphase = PH_CLOSE_WAIT;
            break;
        case PH_CLOSE_WAIT:
            if( m_bOnUiThread == true ) {
                // Goes on only when the web view is really detached, which switchWebView(false)
                // records in m_nShowView.
                if( isShowWebView() == false ) {
                    m_bOnUiThread = false;

                    switchView();
                    m_subphase = PH_END;
                }
            }
            break;
        case PH_END:
            // Only the boot-time run tells the main phase which phase comes next; option,
            // event-rule and main-menu runs just end.
            if( m_WebMode == WEBMODE_BOOT )	{
                MDMainPhase phase = ( MDMainPhase)( m_Mj.m_MainPhase);
                phase.m_nextphase = 7;
            }
            // finishPhase puts the state back to PH_POST and the mode back to boot, so
            // setShowMainMenu or showEventRule must be called again before each non-boot run.
            finishPhase();
            fret = true;
            break;
        }

        return fret;
    }
    private void CreateLoadingPageOnUiThread() {
        m_Mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView();
                showLoadingView();
            }
        });
    }
    private void loadingView() {
        LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_LoadingView = inflater.inflate(R.layout.loading, null);
    }
    private void showLoadingView() {
        m_LoadingView.setVisibility( View.VISIBLE );
        m_Mj.m_StandardLayout[0].addView( m_LoadingView );
    }
    void hideLoadingView() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                m_LoadingView.setVisibility( View.INVISIBLE );
                m_Mj.m_StandardLayout[0].removeView( m_LoadingView );
                // Setting the flag here lets PH_LOADING_WAIT go on only after the overlay has
                // really been removed.
                m_bOnUiThread = true;
            }
        });
    }
    void switchView() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                synchronized( m_Mj.lock ) {
                    m_Mj.switchView();
                    // Set while holding m_Mj.lock, so the flag is raised only once the activity's
                    // view switch is complete.
                    m_bOnUiThread = true;
                }
            }
        });
    }
    private void CreateWebPageOnUiThread() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                //********以下、webview作成
                webviewInit();
                //********webview作成
                m_bOnUiThread = true;
            }
        });
    }
    private void webviewInit() {
        LinearLayout.LayoutParams params;

        LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Option mode uses the layout with the close button on top; every other mode uses the
        // bottom-button layout.
        if( m_WebMode == WEBMODE_OPTION ) {
            m_BaseView = (LinearLayout)inflater.inflate(R.layout.notice_view_btntop, null);
        }
        else {
            m_BaseView = (LinearLayout)inflater.inflate(R.layout.notice_view_btnbottom, null);
        }
        params =
                new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT );
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        m_BaseView.setBackgroundColor( Color.BLACK );
        m_BaseView.setLayoutParams( params );
        m_webview = m_BaseView.findViewById( R.id.webview );
        m_webview.getSettings().setJavaScriptEnabled( true );

        webviewInit_sub();


        m_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Cache and history are cleared each time, so a bulletin page is always fetched fresh and
        // the back history does not carry over between showings.
        m_webview.clearCache(true);
        m_webview.clearHistory();

        m_webview.loadUrl("about:blank");
        m_webview.getSettings().setTextZoom( 100 );
        // Default page for all modes. It stays in use when the device is offline, because each
        // connected branch below replaces it with a server URL.
        String url = "file:///android_asset/error.html";

        // Boot and option modes request the bulletin page using the id and date that
        // getBulletinNeedDataValue last read from settings. The query values are appended as they
        // are, without encoding.
        if( m_WebMode == WEBMODE_BOOT ||
                m_WebMode == WEBMODE_OPTION	) {
            if( MDApp.isConnected(m_Mj) == true) {
                url = CApi.getServerPath() + SVAPI_BULLETININFO;
                url += "?";
                url += "bulletinid";
                url += "=";
                url += m_sLastID;
                url += "&";
                url += "bulletinidate";
                url += "=";
                url += m_sLastDate;
                url += "&type=srjmj";
            }
            m_webview.loadUrl( url );
            m_btnClose = m_BaseView.findViewById( R.id.closeBtn );
            m_btnClose.setOnClickListener(this);
            // The page loads while hidden; it becomes visible only when switchWebView(true) adds
            // it in PH_SHOW_WEBVIEW.
            m_BaseView.setVisibility( View.INVISIBLE );
        }
        else if( m_WebMode == WEBMODE_EVENTRULE ) {
            if( MDApp.isConnected(m_Mj) == true) {
                url = CApi.getServerPath() + SVAPI_EVENTRULE;
                url += "?";
                url += "evrtid";
                url += "=";
                url += m_sRuleTypeID;
            }
            m_webview.loadUrl( url );
            m_btnClose = m_BaseView.findViewById( R.id.closeBtn );
            m_btnClose.setOnClickListener(this);
            m_BaseView.setVisibility( View.INVISIBLE );
        }
        else if( m_WebMode == WEBMODE_MAINMENU ) {
            if( MDApp.isConnected(m_Mj) == true) {
                url = CApi.getServerPath() + SVAPI_BULLETININFO;
                url += "?";
                url += "bulletinid";
                url += "=";
                url += m_sLastID;
                url += "&";
                url += "bulletinidate";
                url += "=";
                url += m_sLastDate;
                url += "&type=srjmj";
            }
            m_webview.loadUrl( url );
            m_btnClose = m_BaseView.findViewById( R.id.closeBtn );
            m_btnClose.setOnClickListener(this);
            m_BaseView.setVisibility( View.INVISIBLE );
        }
        else {
            m_webview.loadUrl( url );
            m_btnClose = m_BaseView.findViewById( R.id.closeBtn );
            m_btnClose.setOnClickListener(this);
            m_BaseView.setVisibility( View.INVISIBLE );
        }
    }

    private void webviewInit_sub() {
        m_webview.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, WebResourceRequest request ) {
                // The default decision is kept for links to the app's own sites, so those stay
                // inside the WebView.
                boolean fret = super.shouldOverrideUrlLoading(view,request);

                String urlstr = request.getUrl().toString();

                // open URLs outside the own sites in an external browser
                int nS = 0;
                // indexOf returns -1 for a missing string and never less. The sum is therefore -2
                // only when neither host string occurs in the URL, and only then is the link sent
                // to an external viewer.
                nS += urlstr.indexOf( "site-one.example" );
                nS += urlstr.indexOf( "site-two.example" );
                if( nS == -2 ) {
                    Uri uri = Uri.parse(urlstr);
                    Intent i = new Intent(
                            Intent.ACTION_VIEW,
                            uri);
                    m_Mj.startActivity( i );

                    fret = true;
                }

                return fret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url );
                m_webview.refreshDrawableState();
                m_webview.invalidate();

                // This flag is what PH_LOADING_WAIT polls to decide that loading has finished.
                m_bWebLoadingWait = true;
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error
            ) {
                super.onReceivedError(view, request, error);

                // Only a failed main document is swapped for the local error page; failed
                // sub-resources leave the page as it is. The error page's own onPageFinished then
                // ends the loading wait.
                if( request.isForMainFrame() )
                    m_webview.loadUrl( "file:///android_asset/error.html" );
            }
            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

    }
    private void switchWebView( final boolean f ) {
        m_Mj.runOnUiThread( new Runnable() {

            @Override
            public void run() {
                synchronized( m_Mj.lock ) {
                    // Runs under m_Mj.lock, the same lock switchView uses, so adding or removing
                    // this view never overlaps the activity's view switch.
                    if( f == true ) {
                        m_BaseView.setVisibility( View.VISIBLE );
                        m_Mj.m_StandardLayout[0].addView( m_BaseView );
                        m_nShowView = true;
                    }
                    else {
                        m_BaseView.setVisibility( View.INVISIBLE );
                        m_Mj.m_StandardLayout[0].removeView( m_BaseView );
                        m_nShowView = false;
                    }
                    m_bOnUiThread = true;
                }
            }

        });
    }
    @Override
    public void onClick(View v) {
        // Clicks that arrive during loading or closing are ignored, so the state machine cannot
        // skip a step.
        if( m_subphase == PH_SHOW ) {
            m_bClose = true;
        }
    }
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN ) {
            switch( event.getKeyCode() ) {
                // The back key is always consumed on key down, even when it does not close the
                // page. All non-down actions are consumed too, and only other key-down events
                // reach the superclass.
                case KeyEvent.KEYCODE_BACK:
                    if( m_subphase == PH_SHOW )
                        m_bClose = true;
                    return true;
            }
            return super.OnKeyEvent( event );
        }
        return true;
    }

    void finishPhase() {
        m_subphase = PH_POST;
        m_nextphase = 0;
        m_WebMode = WEBMODE_BOOT;
    }

    void onConfigurationChanged() {
        switch( m_subphase ) {
            case PH_LOADING_WAIT:
                break;
        }
    }
    boolean 		m_fNetErrorPostBulletinNeedAPIAsync
            = false;

    /**
     * Clears both result flags, so a value from an earlier run cannot leak into this one. Offline
     * returns false without posting.
     */
    private boolean postBulletinNeedAPIAsync( final Context context ) {
        boolean fReturn = false;
        m_fShowNeed = false;
        m_fNetErrorPostBulletinNeedAPIAsync = false;

        if( MDApp.isConnected( m_Mj ) == true ) {
            String url = CApi.getServerPath() + SVAPI_BULLETINNEED;
            ContentValues values = getBulletinNeedDataValue( context );
            fReturn = m_Mj.postAPIAsync( url, values, 10000 );
        }

        return fReturn;
    }
    private boolean isEndBulletinNeedAPIAsync() {
        boolean fEnd = false;

        // Returns true on the first poll after the request finishes, and always ends the API
        // request there. A transport error only sets the error flag.
        if( m_Mj.m_CApi.isFinished() ) {
            if( m_Mj.m_CApi.isError() )
                m_fNetErrorPostBulletinNeedAPIAsync = true;
            else {
                String sResult = m_Mj.m_CApi.getResultStr();
                // An empty body or "-1" means no bulletin and is not treated as an error.
                if( sResult != null &&
                        sResult.length() > 0 &&
                        !sResult.equals( "-1" ) ) {

                    JSONArray ja;
                    try {
                        ja = new JSONArray( sResult );
                        for( int i = 0; i < ja.length(); i++ ) {
                            JSONObject js = ja.getJSONObject( i );
                            int nId = js.getInt( "id" );
                            // Any entry with a non-negative id marks a bulletin as due, and its id
                            // and update date are saved. When several entries qualify, the last
                            // one wins. A parse error part-way keeps whatever was found before it
                            // and is not reported as a network error.
                            if( nId >= 0 ) {
                                m_fShowNeed = true;
                                String strid = js.getString( "id" );
                                m_Mj.m_MJSetting.saveString("billetin_id", strid );
                                String strdate = js.getString( "updatedate" );
                                m_Mj.m_MJSetting.saveString("billetin_date", strdate );
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            m_Mj.terminateAPI();
            fEnd = true;
        }
        return fEnd;
    }
    private ContentValues getBulletinNeedDataValue(Context context) {
        ContentValues values = new ContentValues();
        // A missing id is sent as "-1". These fields are also reused later to build the bulletin
        // page URL.
        m_sLastID = m_Mj.m_MJSetting.getString("billetin_id", "");
        if( "".equals(m_sLastID) ) m_sLastID = "-1";
        m_sLastDate = m_Mj.m_MJSetting.getString("billetin_date", "");
        // With no saved date, the current local time is sent instead, with no zero padding. For
        // example, hour 9, minute 5 and second 7 become "9:5:7".
        if( "".equals(m_sLastDate) ) {
            Calendar cal = Calendar.getInstance();

            m_sLastDate = cal.get( Calendar.YEAR )
                    + "-"
                    + ( cal.get( Calendar.MONTH ) + 1 )
                    + "-"
                    + (cal.get( Calendar.DAY_OF_MONTH ) )
                    + " "
                    + ( cal.get( Calendar.HOUR_OF_DAY ) )
                    + ":"
                    + ( cal.get( Calendar.MINUTE ) )
                    + ":"
                    + ( cal.get( Calendar.SECOND ) )
            ;
        }
        values.put( "bulletinid", m_sLastID );
        values.put( "bulletinidate", m_sLastDate );
        values.put( "type", "srjmj" );
        return values;
    }
    @Override
    void onDestroy() {
        super.onDestroy();
        m_Mj = null;
        m_BaseView = null;
        m_webview = null;
        m_btnClose = null;
        m_LoadingView = null;
    }
    private void ViewInit() {
        m_BaseView = null;
        m_webview = null;
        m_btnClose = null;
        m_LoadingView = null;

    }
    boolean isNetError() {
        return m_fNetError;
    }
    boolean isNetErrorPostBulletinNeedAPIAsync() {
        return m_fNetErrorPostBulletinNeedAPIAsync;
    }
    boolean isShowNeed() {
        return m_fShowNeed;
    }
    boolean isShowWebView() {
        return m_nShowView;
    }
    void setShowMainMenu() {

        m_WebMode = WEBMODE_MAINMENU;
    }
    /**
     * Takes effect at the next PH_POST. finishPhase switches back to boot mode.
     */
    public void showEventRule( String sRuleTypeId ) {		// 利用規約
        m_WebMode = WEBMODE_EVENTRULE;
        m_sRuleTypeID = sRuleTypeId;
    }
}

/*
 * Shows a WebView page over the standard layout, run as a state machine that onMain advances one
 * step per call. Each step that changes views posts a runnable to the UI thread and clears
 * m_bOnUiThread first. The following step waits until that runnable sets the flag back to true, so
 * view changes happen in the order the steps post them. The steps are: loading view and layout
 * switch, page load with a 10-second limit, a short count, showing the page, then removal and
 * switching the layout back. gotoEndPhase cuts this short from any step.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 設定画面のサポートページ（CConfigCtgDlg のサブフェーズ 7）
 * NoticePhase のオプション表示と同じ作りで、サーバーのサポートページを WebView で開き、
 * 閉じるボタンか戻るキーで閉じる。ページの URL には現在のルール設定とシステム設定を付ける。
 * UI スレッドの処理は m_bOnUiThread で待ち合わせる。
 */
public class SupportPhase extends MDSubPhase implements View.OnClickListener {
    /**
     * Handshake flag: each posted UI-thread runnable except the loading-view one sets it true when
     * done, and onMain clears it before posting the next one and moves on only once it is true
     * again.
     */
    boolean m_bOnUiThread;
    private LinearLayout 	m_BaseView;
    WebView 				m_webview;
    private Button 			m_btnClose;
    private View 			m_LoadingView;
    /**
     * True while m_BaseView is attached to the standard layout; PH_CLOSE_WAIT waits for it to turn
     * false.
     */
    private boolean 		m_nShowView = false;
    private boolean 		m_bSwitched = false;			// switchView で標準レイアウトに切り替え済み
    /**
     * Set by the close button or the back key, and only while in PH_SHOW.
     */
    private boolean 		m_bClose = false;
    private boolean			m_bWebLoadingWait = false;		// webviewのロードが完了したかどうか
    /**
     * Counts onMain calls in PH_SHOW_WEBVIEW before the page is attached.
     */
    private int				m_nWaitCount = 0;
    /**
     * Start of the 10-second load limit, taken when the page creation is posted.
     */
    private long			m_procStartTime;

    /**
     * Steps of onMain in the order they normally run; after PH_END, finishPhase puts the phase
     * back at PH_LOADING_INIT.
     */
    private static final int PH_LOADING_INIT = 0;
    private static final int PH_WEB_INIT = 1;
    private static final int PH_LOADING_WAIT = 2;
    private static final int PH_SHOW_WEBVIEW = 3;
    private static final int PH_SHOW = 4;
    private static final int PH_CLOSE = 5;
    private static final int PH_CLOSE_WAIT = 6;
    private static final int PH_END = 7;

    /**
     * Appended to CApi.getServerPath() in getSupportUrl.
     */
    static final String SVAPI_SUPPORT = "support.php";

    // サポートページに付けるルール設定（MJRule のキー順）
    private static final String[] RULE_KEYS = {
        MJRule.game_type, MJRule.genten, MJRule.uma, MJRule.renchan, MJRule.kuikae,
        MJRule.ryanhan_sibari, MJRule.atoduke, MJRule.kuitan, MJRule.ippatsu,
        MJRule.kiriage_mangan, MJRule.ura_dora, MJRule.kan_dora, MJRule.kanura_dora,
        MJRule.akahai, MJRule.dobon, MJRule.agariyame, MJRule.open_reach, MJRule.ron_type,
    };

    SupportPhase( Srjmj mj ) {
        m_Mj = mj;
        // Views are created later, from the first onMain call.
        m_subphase = PH_LOADING_INIT;
    }

    /**
     * Returns true only on the call that handles PH_END; every other call returns false and the
     * phase keeps running.
     */
    boolean onMain() {
        boolean fret = false;

        switch( m_subphase ) {
        case PH_LOADING_INIT:
            // Drops references left from an earlier run, so gotoEndPhase does not try to remove
            // those views.
            ViewInit();
            CreateLoadingPageOnUiThread();
            // Posted after the loading view; its runnable is the one that sets m_bOnUiThread for
            // PH_WEB_INIT.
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
                // The limit is timed from here, so the loading view and layout switch do not count
                // toward the 10 seconds.
                m_procStartTime = m_Mj.currentTimeMillis();
            }
            break;
        case PH_LOADING_WAIT:
            // 10秒で読み込めなければ閉じる
            if( (m_Mj.currentTimeMillis() - m_procStartTime) < 10000 ) {
                // Needs both the creation runnable and onPageFinished; a main-frame error still
                // gets here because the error page loaded in its place also finishes.
                if( m_bOnUiThread == true && m_bWebLoadingWait == true ) {
                    m_bOnUiThread = false;
                    hideLoadingView();
                    m_subphase = PH_SHOW_WEBVIEW;
                }
            }
            else {
                // On timeout the page is never shown; the loading view is removed and the closing
                // steps run.
                hideLoadingView();
                m_subphase = PH_CLOSE;
            }
            break;
        case PH_SHOW_WEBVIEW:
            if( m_bOnUiThread == true ) {
                // After hideLoadingView reports, the count climbs from 0 to 10 over ten calls and
                // the eleventh call attaches the page.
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
            // Also waits for the runnable of switchWebView(true), so a close request made before
            // the view is attached is held until then.
            if( m_bOnUiThread == true && m_bClose == true ) {
                m_subphase = PH_CLOSE;
            }
            break;
        case PH_CLOSE:
            // Cleared here so PH_CLOSE_WAIT reacts only to the removal runnable's report.
            m_bOnUiThread = false;
            switchWebView( false );
            m_subphase = PH_CLOSE_WAIT;
            break;
        case PH_CLOSE_WAIT:
            // m_nShowView false confirms the removal ran before the layout is switched back.
            if( m_bOnUiThread == true && m_nShowView == false ) {
                m_bOnUiThread = false;
                // Second switchView call of the run, undoing the first one and toggling
                // m_bSwitched back to false.
                switchView();
                m_subphase = PH_END;
            }
            break;
        case PH_END:
            finishPhase();
            fret = true;
            break;
        }

        return fret;
    }

    /**
     * Closes the page at once (options-menu back), whatever step it is at: the views are removed
     * and the standard view switched back on the UI thread.
     */
    void gotoEndPhase() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // 先に投げた UI スレッドの処理の後で動くので、その時点のビューを外す
                synchronized( m_Mj.lock ) {
                    if( m_BaseView != null ) m_Mj.m_StandardLayout[0].removeView( m_BaseView );
                    if( m_LoadingView != null ) m_Mj.m_StandardLayout[0].removeView( m_LoadingView );
                    // m_bSwitched shows whether the layout is still switched, so it is switched
                    // back once and not twice.
                    if( m_bSwitched ) {
                        m_Mj.switchView();
                        m_bSwitched = false;
                    }
                    m_nShowView = false;
                }
            }
        });
        // Set at once on the calling thread, so the next onMain call runs finishPhase even before
        // the runnable has removed the views.
        m_subphase = PH_END;
    }

    void finishPhase() {
        // The next opening of this phase starts again from the loading view.
        m_subphase = PH_LOADING_INIT;
        m_nextphase = 0;
    }

    void onConfigurationChanged() {
        // WebView は標準レイアウトに合わせて自動で配置し直される
    }

    /**
     * Back closes the page while it is shown; the key is consumed in any step.
     */
    public boolean onKeyEvent(KeyEvent event) {
        // Up events are consumed without action, and down events of keys other than back go to the
        // base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN ) {
            if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                if( m_subphase == PH_SHOW )
                    m_bClose = true;
                return true;
            }
            return super.OnKeyEvent( event );
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks outside PH_SHOW are ignored, for example one that lands during the closing steps.
        if( m_subphase == PH_SHOW ) {
            m_bClose = true;
        }
    }

    /**
     * Current rule settings as comma-separated values in the order of RULE_KEYS.
     */
    public String getUrlRuleString() {
        // With the 18 keys this gives 18 values and 17 commas, such as "v0,v1,...,v17".
        StringBuilder sb = new StringBuilder();
        for( int i = 0; i < RULE_KEYS.length; i++ ) {
            if( i > 0 ) sb.append( ',' );
            sb.append( m_Mj.m_MJRule.getKeyValueOnMember( RULE_KEYS[i] ) );
        }
        return sb.toString();
    }

    /**
     * Current system settings (the CTG_SYSTEM items of MJSetting.defSetting) as comma-separated
     * values; booleans as 1/0.
     */
    public String getUrlSystemString() {
        MJSetting s = m_Mj.m_MJSetting;
        // Eight values in fixed order; kousoku_mode is read with the literal 1 where the other
        // reads pass DEF_ constants.
        return s.getDiviceDir()
            + "," + s.getInt( MJSetting.hand, MJSetting.DEF_HAND )
            + "," + s.getSuteMode()
            + "," + ( s.isAutoSute() ? 1 : 0 )
            + "," + ( s.isNoNaki() ? 1 : 0 )
            + "," + ( s.getBoolean( MJSetting.agari_vib, MJSetting.DEF_AGARI_VIB ) ? 1 : 0 )
            + "," + ( s.getBoolean( MJSetting.machipai_disp, MJSetting.DEF_MACHIPAI_DISP ) ? 1 : 0 )
            + "," + s.getInt( MJSetting.kousoku_mode, 1 );
    }

    private String getSupportUrl() {
        // Each query value goes through Uri.encode, which turns the commas of the rule and system
        // strings into %2C; the version code is appended without encoding.
        return CApi.getServerPath() + SVAPI_SUPPORT
            + "?snuid=" + Uri.encode( m_Mj.getUidBase64Enc() )
            + "&version=" + m_Mj.getAppVersionCode()
            + "&rule=" + Uri.encode( getUrlRuleString() )
            + "&system=" + Uri.encode( getUrlSystemString() );
    }

    private void CreateLoadingPageOnUiThread() {
        // This runnable does not set m_bOnUiThread, so leaving PH_LOADING_INIT depends on
        // switchView's runnable instead.
        m_Mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                m_LoadingView = inflater.inflate(R.layout.loading, null);
                m_LoadingView.setVisibility( View.VISIBLE );
                m_Mj.m_StandardLayout[0].addView( m_LoadingView );
            }
        });
    }
    private void hideLoadingView() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                m_LoadingView.setVisibility( View.INVISIBLE );
                m_Mj.m_StandardLayout[0].removeView( m_LoadingView );
                // Nulling the reference lets gotoEndPhase skip a view that is already removed.
                m_LoadingView = null;
                m_bOnUiThread = true;
            }
        });
    }
    private void switchView() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                synchronized( m_Mj.lock ) {
                    m_Mj.switchView();
                    // Toggles rather than sets, so the opening and closing calls pair up and
                    // gotoEndPhase can tell whether the layout is still switched.
                    m_bSwitched = !m_bSwitched;
                    m_bOnUiThread = true;
                }
            }
        });
    }
    private void CreateWebPageOnUiThread() {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // webviewInit creates and configures views, so it runs here on the UI thread.
                webviewInit();
                m_bOnUiThread = true;
            }
        });
    }
    private void webviewInit() {
        LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must contain R.id.webview and R.id.closeBtn, which are looked up
        // below.
        m_BaseView = (LinearLayout)inflater.inflate(R.layout.notice_view_btntop, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT );
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        m_BaseView.setBackgroundColor( Color.BLACK );
        m_BaseView.setLayoutParams( params );
        m_webview = m_BaseView.findViewById( R.id.webview );
        m_webview.getSettings().setJavaScriptEnabled( true );
        m_webview.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url );
                // This is the signal PH_LOADING_WAIT waits for.
                m_bWebLoadingWait = true;
            }
            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error
            ) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures swap in the bundled error page; failed subresources
                // leave the page as it is.
                if( request.isForMainFrame() )
                    m_webview.loadUrl( "file:///android_asset/error.html" );
            }
        });
        m_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        m_webview.getSettings().setTextZoom( 100 );

        String url = "file:///android_asset/error.html";
        // Without a connection the bundled error page loads instead, so onPageFinished still fires
        // and PH_LOADING_WAIT can finish.
        if( MDApp.isConnected(m_Mj) == true ) {
            url = getSupportUrl();
        }
        m_webview.loadUrl( url );
        m_btnClose = m_BaseView.findViewById( R.id.closeBtn );
        m_btnClose.setOnClickListener(this);
        // Kept hidden until switchWebView(true) attaches and shows it.
        m_BaseView.setVisibility( View.INVISIBLE );
    }
    /**
     * With f true m_BaseView is shown and attached, with f false it is hidden and detached; either
     * way m_nShowView follows and m_bOnUiThread is set.
     */
    private void switchWebView( final boolean f ) {
        m_Mj.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                synchronized( m_Mj.lock ) {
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
    /**
     * Only drops references; views that are still attached stay in the layout.
     */
    private void ViewInit() {
        m_BaseView = null;
        m_webview = null;
        m_btnClose = null;
        m_LoadingView = null;
    }
    @Override
    void onDestroy() {
        super.onDestroy();
        ViewInit();
    }
}

/*
 * Shows a small advertising icon as a WebView inside a fixed-size FrameLayout laid over the
 * activity's content, pinned to the top-left corner of the game view. addParentView must run first
 * to create and place that frame. showAdNative then inflates a fresh WebView layout, points it at
 * the server page and attaches it; hideAdNative hides, detaches and destroys it, so each show
 * builds a new WebView. onSurfaceChanged moves the frame when the screen changes, and
 * isRegularReload with webviewReload refreshes the page about every 35 seconds while it is shown.
 * A failed host lookup blocks further shows until resetLoadErr, and on large tablets the
 * placement, show and hide steps are skipped.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AdImobileIconNative {

    static final boolean SET_DEFAULT_WEB_SCALE = true;
    static final float DEFAULT_WEB_SCALE = 100;		//リンク先をスケール　初期値は100

    /**
     * Icon frame size in density-independent units, multiplied by display density in
     * addParentView; being static, the constructor's tablet override changes it for every
     * instance.
     */
    static float LPW = 120;	//レイアウト拡大処理用
    static float LPH = 30;	//仝上

    /**
     * Computed once at class load from the initial 120x30, so these are 240x60 and the medium-size
     * pair 180x45, whatever LPW and LPH later become.
     */
    static final float TABLET_LPW = LPW * 2f;	//タブレット時
	static final float TABLET_LPH = LPH * 2f;	//仝上
	static final float TABLETMediumSize_LPW = LPW * 1.5f;	//タブレット時 中
	static final float TABLETMediumSize_LPH = LPH * 1.5f;	//仝上

    FrameLayout m_AdIconNativeParentFrameLayout = null;
    LinearLayout m_AdIconNativeBaseLinearLayout = null;

    LinearLayout m_AdIconNativeWebBaseLinearLayout = null;
    WebView m_AdIconNativeWebView = null;

    /**
     * Set only for large, non-medium tablets; when true no icon frame is created, moved, shown or
     * hidden.
     */
    boolean isTablet_Adnone = false;

    private boolean m_createViewFinished = false;

    boolean m_bLoadErr = false;

    static final String SVAPI_IMOBILE_ADICONNATIVE_ANDROID = "adnative/imobile_native_android.php";		//アイコン画像URL2→Android用

    /**
     * Epoch seconds of the last page load; 0 means no reload is pending, either before the first
     * load or after isRegularReload has reported one.
     */
    long m_nReloadTime = 0;		//リロード時間
    final long nRELOADTIME = 35;	//可能であればリロードする秒

    /**
     * Surface and game-view sizes stored by onSurfaceChanged; zero means not yet recorded, which
     * isSurfaceChange treats as no change.
     */
    int m_nSw = 0;	//最初の変化時の画面サイズ
    int m_nSh = 0;
    int m_nVw = 0;
    int m_nVh = 0;
    boolean m_bActAdIcon = false;

    boolean m_bConnected = false;


    Srjmj m_Mj = null;


    AdImobileIconNative(Srjmj mj){
        m_Mj = mj;

        if(m_Mj.isTablet()){				//タブレットの場合の処理
            if(m_Mj.isTabletMediumSize()){	//中サイズの場合のアイコンのレイアウト
                LPW = TABLETMediumSize_LPW;
                LPH = TABLETMediumSize_LPH;
            }
            else{	//大きなタブレットの場合
                LPW = TABLET_LPW;
                LPH = TABLET_LPH;
                isTablet_Adnone = true;
            }
        }

    }



    synchronized public boolean isCreateViewFinished() {

        if(isTablet_Adnone)
            return true;

        return true;
    }


    void createWebNative(){
        // The WebView may only be built after the advertising-ID task has finished, because the
        // URL below can carry that ID.
        Srjmj.ASSERT(m_Mj.m_IdfaTask.isIdfaTask2Finished() == true);

        LayoutInflater layoutInflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        m_AdIconNativeWebBaseLinearLayout = (LinearLayout) layoutInflater.inflate( R.layout.imobilenative_game, null );

        m_AdIconNativeWebView = (WebView) m_AdIconNativeWebBaseLinearLayout.findViewById( R.id.webview );


        createWebNative_sub();

        // Consuming ACTION_MOVE keeps the page from scrolling or being dragged inside the small
        // frame; other actions return false so taps still reach the page.
        m_AdIconNativeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_MOVE )
                    return true;
                else
                    return false;
            }
        });



        m_AdIconNativeWebView.getSettings().setJavaScriptEnabled(true);	//Javascoriptの使用を許可する
        m_AdIconNativeWebView.getSettings().setUseWideViewPort(false);	//ワイドビューポートは使わない
        m_AdIconNativeWebView.getSettings().setLoadWithOverviewMode(false);	//概要表示モードで読み込まない

        m_Mj.m_AdManager.getAdDisplayMetrics();

        m_Mj.getDisplayDensity();

        // setInitialScale takes a percentage, so the page is scaled by display density, e.g.
        // density 3 gives 300; onPageFinished applies it again after each load.
        m_AdIconNativeWebView.setInitialScale((int) (DEFAULT_WEB_SCALE * m_Mj.getDisplayDensity()));

        m_AdIconNativeWebView.setVerticalScrollBarEnabled(false);
        m_AdIconNativeWebView.setHorizontalScrollBarEnabled(false);

        // Cache and history are dropped and a blank page loaded first, so the ad page is fetched
        // fresh and nothing from an earlier load lingers.
        m_AdIconNativeWebView.clearCache(true);
        m_AdIconNativeWebView.clearHistory();

        m_AdIconNativeWebView.loadUrl("about:blank");


        String serverPath = CApi.getServerPath();

        String url = null;
        // The ID is appended as the aaid parameter only when isIDFA() is false; otherwise the bare
        // page is requested. webviewReload builds the same URL.
        if( !m_Mj.isIDFA() )
            url = serverPath + SVAPI_IMOBILE_ADICONNATIVE_ANDROID + "?aaid=" + m_Mj.getIDFA();
        else
            url = serverPath + SVAPI_IMOBILE_ADICONNATIVE_ANDROID;

        m_AdIconNativeWebView.loadUrl(url);



        m_nReloadTime = System.currentTimeMillis() / 1000;	//現在のリロード時刻
    }


    /**
     * Installs the client that routes link taps and watches load errors; createWebNative calls it
     * before any loadUrl so the first load already goes through it.
     */
    void createWebNative_sub() {

        m_AdIconNativeWebView.setWebViewClient(new WebViewClient() {		//webviewのリンク操作をフックするため

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                boolean b = super.shouldOverrideUrlLoading(view, request);

                String sUrl = request.getUrl().toString();

                // indexOf gives -1 when absent and 0 or more otherwise, so the sum is -2 only when
                // neither host appears; such links open externally and return true so the WebView
                // stays put, while links to either host load in place.
                if( sUrl.indexOf("game-server.example") + sUrl.indexOf("ad-server.example") == -2 ){	//どちらのホストも含まない場合は外部ブラウザで開く

                    Uri uri = Uri.parse( sUrl );
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri );
                    m_Mj.startActivity(intent);

                    b = true;

                }

                return b;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }


            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);

                // Checked because onDestroy and webNativeView_Destory null these fields while a
                // load may still finish.
                if( m_AdIconNativeWebView != null && m_Mj != null )
                    m_AdIconNativeWebView.setInitialScale( (int) (DEFAULT_WEB_SCALE * m_Mj.getDisplayDensity()) );

            }



            @Override	//ネットワークに繋がってないときなどのエラー処理
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Only a host-lookup failure, such as no network, counts; other error codes are
                // ignored. The flag stops showAdNative until resetLoadErr is called.
                if( error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP){
                    m_bLoadErr = true;		//エラー発生

                    hideAdNative();					//無理に処理終了
                }

            }

        });
    }


    /**
     * Example: a load at second 1000 gives false through second 1035 and true from 1036; the time
     * is then zeroed, so each due reload is reported once until the next load records a new time.
     */
    boolean isRegularReload(){
        if(m_nReloadTime == 0)	//リロードしなくてよい状態なので処理中止
            return false;

        if( m_nReloadTime + nRELOADTIME < System.currentTimeMillis() / 1000){	//リロード間隔を経過した
            m_nReloadTime = 0;  //リロード時間0とする
            return true;
        }
        return false;
    }


    //ImobileNativeWebView リロード処理
    void webviewReload(){
        Srjmj.ASSERT(m_Mj.m_IdfaTask.isIdfaTask2Finished() == true);

        if( m_AdIconNativeWebBaseLinearLayout == null || m_AdIconNativeWebView == null)
            return;

        // Reloading only while the icon is visible; after hideAdNative the layout is null and this
        // returns early.
        if( !isAdNativeWebViewShown() )
            return;

        // WebView methods must be called on the UI thread, so the URL build and load are posted
        // there.
        m_Mj.runOnUiThread( new Runnable() {

            public void run() {

                String serverPath = CApi.getServerPath();

                String url = null;

                if( !m_Mj.isIDFA() )
                    url = serverPath + SVAPI_IMOBILE_ADICONNATIVE_ANDROID + "?aaid=" + m_Mj.getIDFA();
                else
                    url = serverPath + SVAPI_IMOBILE_ADICONNATIVE_ANDROID;

                if(m_AdIconNativeWebView != null){

                    m_AdIconNativeWebView.clearCache(true);
                    m_AdIconNativeWebView.loadUrl(url);

                    m_nReloadTime = System.currentTimeMillis() / 1000;	//現在のリロード時刻

                }

            }
        });
    }





    /**
     * Must run before showAdNative and onSurfaceChanged, which use this frame without checking for
     * null. Example: density 2 on a phone gives a 240x60 pixel frame at the top-left, then moved
     * by onSurfaceChanged.
     */
    void addParentView(){

        if(isTablet_Adnone)
            return;	//タブレットはアイコン広告なしなので処理スキップ

        m_Mj.runOnUiThread( new Runnable() {

            public void run() {

                float s = m_Mj.getDisplayDensity();
                FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams( (int) (LPW * s ), (int) (LPH * s ) );
                m_AdIconNativeParentFrameLayout = new FrameLayout( m_Mj );
                lParam.gravity = Gravity.TOP | Gravity.LEFT;
                m_Mj.addContentView(m_AdIconNativeParentFrameLayout, lParam );


                // Zeroing the stored sizes makes isSurfaceChange report false until the call below
                // records the current ones.
                initSurfaceChangeVal();	//Surface変化時の初期化

                onSurfaceChanged();		//Surface変化時のアイコン位置調整
            }

        });

    }


    /**
     * After all four sizes are recorded, returns true when any current screen or view dimension
     * differs from the stored one.
     */
    boolean isSurfaceChange(){

        if( m_nSw == 0 || m_nSh == 0 || m_nVw == 0 || m_nVh == 0)
            return false;	//変化値が設定済みでないので無視

        boolean ret = true;

        int h = m_Mj.getScreenHeight();
        int w = m_Mj.getScreenWidth();
        int vh = m_Mj.getViewHeight();
        int vw = m_Mj.getViewWidth();

        if( m_nSw == w && m_nSh == h && m_nVw == vw && m_nVh == vh )
            return false;


        return ret;
    }



    void onSurfaceChanged(){
        if(isTablet_Adnone)
            return;	//タブレットはアイコン広告なしなので処理スキップ

        m_Mj.runOnUiThread( new Runnable() {

            public void run() {

                FrameLayout.LayoutParams lParam = (FrameLayout.LayoutParams) m_AdIconNativeParentFrameLayout.getLayoutParams();

                m_nSh = m_Mj.getSurfaceHeight();
                m_nSw = m_Mj.getSurfaceWidth();

                m_nVh = m_Mj.getGameViewHeight();
                m_nVw = m_Mj.getGameViewWidth();

                lParam.leftMargin = 0;
                lParam.topMargin = 0;

                float s = 0;

                // Places the frame at the game view's corner, the view being centred in the
                // surface: in portrait, surface height 1920 and view height 1600 give topMargin
                // 160; in landscape, (2400 - 1800) / 2 plus 50 times a metric of 2 gives
                // leftMargin 400.
                if( !m_Mj.isLandscape() ){
                    lParam.topMargin = (m_nSh - m_nVh) / 2;		//surfacesize - viewsize

                    s = 0f;
                }
                else {
                    lParam.leftMargin = (m_nSw - m_nVw) / 2;

                    s = m_Mj.m_AdManager.getAdDisplayMetrics() * 50f;	//横画面時に左余白へ加算する分
                }



                lParam.leftMargin = (int) (lParam.leftMargin + s);
                lParam.topMargin = (int) (lParam.topMargin + 0f);

                m_AdIconNativeParentFrameLayout.setLayoutParams(lParam);
            }
        });
    }






    boolean isAdNativeViewShown(){
        boolean ret = false;

        if( m_AdIconNativeBaseLinearLayout != null ){
            if( m_AdIconNativeBaseLinearLayout.getVisibility() == View.VISIBLE )
                ret = true;
        }
        return ret;
    }


    /**
     * False while the layout is null, so after hideAdNative destroys it this stays false until the
     * next show.
     */
    boolean isAdNativeWebViewShown(){
        boolean ret = false;

        if( m_AdIconNativeWebBaseLinearLayout != null ){
            if( m_AdIconNativeWebBaseLinearLayout.getVisibility() == View.VISIBLE )
                ret = true;
        }
        return ret;
    }



    void showAdNative() {

        if( m_Mj.billing_isAdOff() )
            return;	//ADを表示させない設定なので処理スキップ

        if( isTablet_Adnone || !MDApp.isConnected(m_Mj) )
            return;	//タブレットで非表示の場合やネット未接続時は処理スキップ

        // A host-lookup error earlier keeps the icon hidden until resetLoadErr clears it.
        if( isLoadErr() )
            return;	//読み込みエラー発生中は処理中止

        m_Mj.runOnUiThread( new Runnable() {

            public void run() {

                // Uses the same m_Mj.lock as hideAdNative's block.
                synchronized (m_Mj.lock){

                    // Any child means an icon is already attached, so repeated calls do not stack
                    // WebViews.
                    if( m_AdIconNativeParentFrameLayout.getChildCount() > 0 )
                        return;

                    createWebNative();


                    m_AdIconNativeWebBaseLinearLayout.setVisibility(View.VISIBLE);	//アイコンの表示可能に

                    m_AdIconNativeParentFrameLayout.addView(m_AdIconNativeWebBaseLinearLayout);

                    return;

                }//lockend

            }
        });
    }


    /**
     * The early checks run on the caller's thread; the posted block checks the layout for null
     * again because other queued work may run first.
     */
    void hideAdNative() {

        if( isTablet_Adnone )
            return;

        if( m_AdIconNativeParentFrameLayout == null)
            return;

        if( m_AdIconNativeWebBaseLinearLayout == null || m_AdIconNativeWebView == null )
            return;

        if( !isAdNativeWebViewShown() )
            return;


        m_Mj.runOnUiThread( new Runnable() {

            public void run() {

                synchronized (m_Mj.lock){

                    if( m_AdIconNativeWebBaseLinearLayout != null ) {
                        m_AdIconNativeWebBaseLinearLayout.setVisibility(View.INVISIBLE);
                    }

                    if( m_AdIconNativeParentFrameLayout.getChildCount() > 0 )
                        m_AdIconNativeParentFrameLayout.removeAllViews();


                    // Destroying nulls both web fields, so the next showAdNative inflates a new
                    // WebView and layout.
                    webNativeView_Destory();

                }//lockend

            }
        });
    }






    /**
     * Children are removed before the WebView is destroyed so it is already out of the hierarchy;
     * every view field ends null.
     */
    void onDestroy(){
        m_Mj = null;

        if( m_AdIconNativeParentFrameLayout != null ){

            if( m_AdIconNativeParentFrameLayout.getChildCount() > 0 )
                m_AdIconNativeParentFrameLayout.removeAllViews();

            m_AdIconNativeBaseLinearLayout = null;
            webNativeView_Destory();

            m_AdIconNativeParentFrameLayout = null;
        }

        m_AdIconNativeBaseLinearLayout = null;

        m_AdIconNativeWebBaseLinearLayout = null;
        m_AdIconNativeWebView = null;
    }


    void initSurfaceChangeVal(){
        m_nSw = 0;
        m_nSh = 0;
        m_nVw = 0;
        m_nVh = 0;
    }


    boolean isActAdIcon(){
        return m_bActAdIcon;
    }

    boolean isConnectedState(){
        return m_bConnected;
    }

    boolean isLoadErr(){
        return m_bLoadErr;
    }

    /**
     * Clears the host-lookup error so showAdNative can proceed again.
     */
    void resetLoadErr(){
        m_bLoadErr = false;
    }


    void setActAdIcon(boolean i){
        m_bActAdIcon = i;
    }

    void setConnectedState(boolean i){
        m_bConnected = i;
    }






    /**
     * Stops loading, detaches the WebView from its parent, then destroys it, since a WebView
     * should leave the view hierarchy before destroy; with fields already null a second call does
     * nothing.
     */
    void webNativeView_Destory(){

        if(m_AdIconNativeWebView != null){
            m_AdIconNativeWebView.stopLoading();
            if( m_AdIconNativeWebView.getParent() instanceof ViewGroup )
                ((ViewGroup) m_AdIconNativeWebView.getParent()).removeView(m_AdIconNativeWebView);
            m_AdIconNativeWebView.destroy();
            m_AdIconNativeWebView = null;
        }
        if(m_AdIconNativeWebBaseLinearLayout != null ){

            m_AdIconNativeWebBaseLinearLayout = null;
        }
    }


}

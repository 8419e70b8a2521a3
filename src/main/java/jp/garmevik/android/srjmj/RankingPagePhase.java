/*
 * Shows a server ranking page in a WebView over the app's first standard layout, run as a
 * sub-phase state machine that the game loop drives by calling onMain again and again. Each step
 * posts view work to the UI thread with runOnUiThread, and the next step waits until that Runnable
 * sets m_bOnUiThread. A loading view comes first. Then the WebView is built and its page loaded,
 * and onPageFinished sets m_bWebLoadingWait. After a short delay the page view is added, and the
 * close button or back key removes it. The three setter flags pick both the page URL and the main
 * phase to return to.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RankingPagePhase extends MDSubPhase implements View.OnClickListener 
{
	/**
	 * Sub-phase values that onMain steps through in order, from 0 up to 7, after which it wraps
	 * back to 0.
	 */
	final int PH_LOADING_INIT		=0;
	final int PH_WEB_INIT			=1;
	final int PH_LOADING_WAIT		=2;
	final int PH_SHOW_WEBVIEW		=3;
	final int PH_SHOW				=4;
	final int PH_CLOSE				=5;
	final int PH_CLOSE_WAIT 		=6;
	final int PH_END				=7;

	public Srjmj			m_mj;
	private WebView 		m_webview;
	private Button			m_btnClose;
	private LinearLayout 	m_BaseView;
	private View			m_LoadingView;
	
	/**
	 * Whether m_BaseView is attached to the layout; the UI thread sets it in switchWebView, and
	 * PH_CLOSE_WAIT reads it through isShowWebView.
	 */
	boolean 	m_nShowView 			= false;		/** 表示するフレームを変更したか */
	boolean		m_bClose 			  	= false;
	boolean		m_bWebLoadingWait 		= false;
	boolean		m_bFromEventPhase		= false;
	boolean		m_fFromRankingTap		= false;
	/**
	 * Handshake flag: onMain clears it when it uses the result of a UI step, and each posted
	 * Runnable sets it to true once its view work is done.
	 */
	boolean		m_bOnUiThread 		  	= false;
	/**
	 * Counts onMain calls spent waiting in PH_SHOW_WEBVIEW.
	 */
	int			m_nWaitCount			= 0;

	/**
	 * Like the two flags above, it is read by webviewInit to choose the gacha character page and
	 * by PH_END to choose return phase 24, and it is cleared in PH_END.
	 */
	boolean		m_fFromGachaRankingTap;
	//==================================================================
/** @brief	メニューの住所
*/
	static final String RANKING_MENU 			= "rank/menu.php";
	/**
	 * Paths relative to CApi.getServerPath(); webviewInit appends one of them.
	 */
	static final String SYOUGOU_RANKING_PAGE		= "rank/syougou-rank.php";
	static final String EVENT_RANKING_PAGE		= "rank/event-menu.php";
	static final String GACHA_CHARA_RANKING_PAGE	= "rank/gachachara-rank.php";
	/********************************************************************/
	public RankingPagePhase( Srjmj mj )
	{
		super( mj );
		m_mj     		= mj;
        m_subphase 		= PH_LOADING_INIT;
        m_bClose 		= false;
        m_nShowView 	= false;
        m_bOnUiThread 	= false;
        m_bFromEventPhase = false;
        m_fFromRankingTap = false;
        m_fFromGachaRankingTap = false;
        
        m_nWaitCount 	= 0;
	}
	/********************************************************************/
	boolean onMain()
	{
		// Advances at most one sub-phase per call and returns true only on the call that completes
		// PH_END; the phase is then reset to PH_LOADING_INIT so the same object can be run again.
		boolean ret=false;

    	switch( m_subphase )
    	{
    	case PH_LOADING_INIT:		
    		ViewInit();	
    		CreateLoadingPageOnUiThread();
    		switchView();
    		// These per-run flags are reset here because the object is reused after PH_END.
    		m_bWebLoadingWait=false;
    		m_bClose=false;
    		m_nWaitCount=0;
    		m_subphase=PH_WEB_INIT;
    		break;

    	case PH_WEB_INIT:	
    		// Waits for the switchView Runnable posted in PH_LOADING_INIT, which is posted after
    		// the loading-view Runnable and so runs after it.
    		if ( m_bOnUiThread == false ) break;
    		m_bOnUiThread = false;
    		CreateWebPageOnUiThread();
    		m_subphase=PH_LOADING_WAIT;
    		break;

    	case PH_LOADING_WAIT:
    		if ( m_bOnUiThread == false ) break;
    		// Needs both the finished web view setup (m_bOnUiThread) and a completed page load
    		// (m_bWebLoadingWait); hideLoadingView then sets m_bOnUiThread again.
    		if ( m_bWebLoadingWait == false ) break;
    		m_bOnUiThread = false;
    		hideLoadingView();
			m_subphase=PH_SHOW_WEBVIEW;
    		break;
    		
    	case PH_SHOW_WEBVIEW:
    		if ( m_bOnUiThread == false ) break;
    		// Starting from 0, ten calls only increment the count, so the view is added on the
    		// eleventh call after the loading view is removed.
    		if ( m_nWaitCount < 10 ){
    			m_nWaitCount++;
    			break;
    		}
    		m_nWaitCount=0;
    		m_bOnUiThread = false;
    		switchWebView(true);
    		m_subphase=PH_SHOW;
    		break;
    		
    	case PH_SHOW:
    		if ( m_bOnUiThread == false ) break;
    		// m_bClose is set by onClick, or by nothing at all, so this phase can last
    		// indefinitely.
    		if ( m_bClose == false ) break;
    		m_subphase=PH_CLOSE;
    		break;

    	case PH_CLOSE:
    		// Cleared before posting, so PH_CLOSE_WAIT waits for switchWebView(false) to finish.
    		m_bOnUiThread = false;
    		switchWebView(false); 
    		m_subphase=PH_CLOSE_WAIT;
    		break;
    		
    	case PH_CLOSE_WAIT:
    		if ( m_bOnUiThread == false ) break;
    		if ( isShowWebView() == true )break;
    		m_bOnUiThread = false;
    		switchView();
    		m_subphase=PH_END;
    		break;
    		
    	case PH_END:
    		if ( m_bOnUiThread == false ) break;
    		ViewInit();
    		ret=true;
    		m_subphase=PH_LOADING_INIT;
    		// The three flags are checked in turn and each one overwrites m_nextphase, so if more
    		// than one is set the later value wins, for example both event and gacha give 24.
    		if(m_bFromEventPhase){
    			m_bFromEventPhase=false;
    			MDMainPhase phase = m_mj.m_MainPhase;
    			phase.m_nextphase = 21;
    		}
    		if(m_fFromRankingTap){
    			m_fFromRankingTap=false;
    			MDMainPhase phase = m_mj.m_MainPhase;
    			phase.m_nextphase = 8;
    		}
    		if(m_fFromGachaRankingTap){
    			m_fFromGachaRankingTap=false;
    			MDMainPhase phase = m_mj.m_MainPhase;
    			phase.m_nextphase = 24;
    		}
    		break;
    	}
		return ret;
	}
	/********************************************************************/
	// ロードビューの表示
	void CreateLoadingPageOnUiThread()
	{
		// ロード画面表示
		m_mj.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Neither method sets m_bOnUiThread; the switchView Runnable posted right after
				// this one does that.
				loadingView();
				showLoadingView();
			}
		});
	}
	/********************************************************************/
	void loadingView(){
		LayoutInflater li;
		li = (LayoutInflater) m_mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_LoadingView = (View)li.inflate(R.layout.loading,null);
	}
	/********************************************************************/
	void showLoadingView(){
		// Added to m_StandardLayout[0]; hideLoadingView removes it from the same layout.
		m_mj.m_StandardLayout[0].addView(m_LoadingView);
		m_LoadingView.setVisibility(View.VISIBLE);
	}
	/********************************************************************/
	void hideLoadingView(){
		m_mj.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				m_LoadingView.setVisibility(View.INVISIBLE);
				m_mj.m_StandardLayout[0].removeView(m_LoadingView);
				m_bOnUiThread = true;
			}
		});
	}
	/********************************************************************/
	void CreateWebPageOnUiThread()
	{
		m_mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webviewInit();
				m_bOnUiThread = true;
			}
		});
	}
	//==================================================================
	void webviewInit(){
		LayoutInflater li;
		li = (LayoutInflater) m_mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view tree is inflated on each run, because ViewInit drops the old references.
		m_BaseView=(LinearLayout)li.inflate(R.layout.ranking,null);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		llp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_BaseView.setBackgroundColor(0xff000000);
		m_BaseView.setLayoutParams(llp);
		m_webview = (WebView)m_BaseView.findViewById(R.id.webview);
		webviewInit_sub();
		m_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		m_webview.getSettings().
		setJavaScriptEnabled(true);
		// The cache and history are cleared and a blank page is loaded before the ranking URL is
		// loaded.
		m_webview.clearCache(true);
		m_webview.clearHistory();
		m_webview.loadUrl("about:blank");
		m_webview.getSettings().setTextZoom(100);										// フォントサイズの設定
		
		// The menu page is the default; the flags are tested event first, then ranking tap, then
		// gacha, and the first one that is set decides the page.
		String url = CApi.getServerPath() + RANKING_MENU;
		if(m_bFromEventPhase){
			// イベント直リンクから着た場合はイベントランキングに
			url = CApi.getServerPath() + EVENT_RANKING_PAGE;
		}else if(m_fFromRankingTap){
			// 上段ランキングから来た場合は称号ランキングに
			url = CApi.getServerPath() + SYOUGOU_RANKING_PAGE;
		}else if(m_fFromGachaRankingTap){
			url = CApi.getServerPath() + GACHA_CHARA_RANKING_PAGE;
		}
		
		try {
			// Builds for example serverPath + "rank/menu.php?userid=<encoded
			// uid>&enc=1&sgv=3&adAct=1&avs=<version code>".
			url += "?userid=" + URLEncoder.encode(m_mj.getUid(), "UTF-8");				// ユーザID	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += "&enc=1";																// URLエンコードあり
		url += "&sgv=3";
		// adAct is 0 when ads are switched off through billing, or on a tablet that is not medium
		// size; in every other case it is 1.
		if(m_mj.billing_isAdOff()){
			// 広告ネグに入っている
			url += "&adAct=0";															// adActiveが0の場合は広告関連をスキップ
		}else{
			if(m_mj.isTablet() && !m_mj.isTabletMediumSize()){
				// タブレットだけど尺が足りない
				url += "&adAct=0";														// adActiveが0の場合は広告関連をスキップ
			}else{
				url += "&adAct=1";	
			}
																	
		}
		url += "&avs=" + m_mj.getAppVersionCodeString();														// バージョンを送信
		m_webview.loadUrl(url);
		m_btnClose = (Button)m_BaseView.findViewById(R.id.closeBtn );
		m_btnClose.setOnClickListener(this);
		// The view stays hidden and unattached until switchWebView(true) adds it in
		// PH_SHOW_WEBVIEW.
		m_BaseView.setVisibility(View.INVISIBLE);
	}	
	//---------------------------------------------
	void webviewInit_sub(){
		m_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				boolean ret=super.shouldOverrideUrlLoading(view, request);
				String url =request.getUrl().toString();
				// 自社ドメイン以外は外部ブラウザで開く
				if ( (url.indexOf("picology.example")+url.indexOf("mediarium.example")) == -2 ){
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					m_mj.startActivity(intent);
					ret=true;
				}
				
				return ret;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				m_webview.refreshDrawableState();
				m_webview.invalidate();
				// Lets PH_LOADING_WAIT go on; the flag is reset only in PH_LOADING_INIT.
				m_bWebLoadingWait=true;
			}
		});		
	}
	//---------------------------------------------
	void switchWebView(final boolean f){
		m_mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Holds m_mj.lock, the same lock that switchView uses, while the layout is
				// changed.
				synchronized (m_mj.lock){
					if ( f ){
						m_BaseView.setVisibility(View.VISIBLE);
						m_mj.m_StandardLayout[0].addView(m_BaseView);
						m_nShowView=true;
					}else{
						m_BaseView.setVisibility(View.INVISIBLE);
						m_mj.m_StandardLayout[0].removeView(m_BaseView);
						m_nShowView=false;
					}
					m_bOnUiThread = true;
				}
			}
		});
	}

	//---------------------------------------------
	void switchView(){
		m_mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_mj.lock){
					// Called once before loading and once after the page view is removed, in
					// PH_CLOSE_WAIT.
					m_mj.switchView();
					m_bOnUiThread = true;
				}
			}
		});
	}
	//------------------------------------
	@Override
	public void onClick(View arg0) {
		// Clicks outside PH_SHOW are ignored, so closing cannot start while the page is still
		// appearing or already closing.
		if ( m_subphase != PH_SHOW )return;
		m_bClose = true;
	}
	//------------------------------------
	public boolean onKeyEvent(KeyEvent event)
	{
		// A back-key release is consumed by returning true in every sub-phase except PH_SHOW;
		// there, and for all other keys, the event goes to the base class.
		if( (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) )
		{
			if( m_subphase != PH_SHOW ){
				return true;
			}
		}
		return super.OnKeyEvent(event);
	}	

	//------------------------------------
	void 	onDestroy()
	{
		super.onDestroy();
		// Drops the activity and view references when the phase is destroyed.
		m_mj = null;
		m_BaseView= null;
		m_webview = null;
		m_btnClose= null;
		m_LoadingView= null;
	}
	
	//------------------------------------
	void 	ViewInit()
	{
		// Called at the start and end of each run; the views have already been removed from the
		// layout by hideLoadingView and switchWebView(false).
		m_BaseView= null;
		m_webview = null;
		m_btnClose= null;
		m_LoadingView= null;
	}
	
	//------------------------------------
	boolean 	isShowWebView(){
		return m_nShowView;
	}
	//------------------------------------
	void setFromEventPhase(boolean fromEvent){
		// Must be set before PH_WEB_INIT runs webviewInit to affect the URL; PH_END reads and
		// clears it again.
		m_bFromEventPhase=fromEvent;
	}
	void setFromGachaCharaRankingTap(boolean fromEvent){
		m_fFromGachaRankingTap=fromEvent;
	}
	//------------------------------------
	void setFromRankingTap(boolean fromEvent){
		m_fFromRankingTap=fromEvent;
	}
	
}

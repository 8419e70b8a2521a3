/*
 * Shows a subscription info page in a WebView over the app's layout through a polling state
 * machine that is advanced one step per onMain or onMain2 call. INIT posts a loading view to the
 * UI thread. LOAD builds the WebView and starts the page load. SHOW waits for the page to finish,
 * then swaps the loading view for the page. END waits until the close button or a purchase link
 * dismisses the page. Cross-thread progress is signalled through m_bOnUiThread, which is cleared
 * before each posted Runnable and set as its last step.
 */
package jp.garmevik.android.srjmj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.ProductDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 月額購読の契約画面を制御するクラス。定期的に呼び出されるクラスなのでwhileでループしないこと。
 */
public class SubScriptInfoView {
	/**
	 * Relative page path, appended to CApi.getSubScriptServerPath() when showSubscriptInfoWebView
	 * builds the URL.
	 */
	final static String SVPAGE_SUBSCRIPT_INFO = "html/subscript_info.php";

	/**
	 * Each onMain or onMain2 call moves at most one step, INIT to LOAD to SHOW to END and back to
	 * INIT.
	 */
	static final int PHASE_SSIV_INIT = 0;
	static final int PHASE_SSIV_LOAD = 1;
	static final int PHASE_SSIV_SHOW = 2;
	static final int PHASE_SSIV_END = 3;

	public Srjmj m_Mj;
	/**
	 * Cleared when showSubscriptInfoWebView builds the page and set only by onPageFinished; the
	 * SHOW phase waits on it.
	 */
	boolean m_bWebLoadingWait = false;//Webページ読み込み完了待ち
	/**
	 * Set true as the last statement of each posted Runnable, so a polling caller knows the posted
	 * UI work has run.
	 */
	boolean m_bOnUiThread = false;//UI Threadでの処理状況
	int m_nSubPhase = PHASE_SSIV_INIT;

	/**
	 * Cleared by the close button or a purchase link, which lets the END phase finish.
	 */
	boolean m_bShowWebview = false;//Webviewの表示状況
	/**
	 * Holds the argument of switchWebView_runOnUiThread for its Runnable; a second call before the
	 * first Runnable runs overwrites it, so both use the latest value.
	 */
	private boolean m_switchWebViewOnUiThread_f;
	private LinearLayout m_BaseView;
	private View m_LoadingView;
	private WebView m_webview;
	private Button m_btnClose;
	/**
	 * When true, CreateLoadingPage_runOnUiThread skips m_Mj.switchView(); onMain clears it and
	 * onMain2 sets it.
	 */
	boolean m_bNOSwitch = false;
	boolean m_bOpen = false;
	boolean m_bPushBuy = false;

	SubScriptInfoView(Srjmj MJ) {
		m_Mj = MJ;
	}

	/**
	 * Returns true only on the call where the END phase sees the page dismissed; every other call
	 * returns false, so the caller keeps calling.
	 */
	boolean onMain(){
		boolean bEnd = false;
		switch (m_nSubPhase){
			case PHASE_SSIV_INIT:
				m_bNOSwitch = false;
				CreateLoadingPage_runOnUiThread();
				m_nSubPhase = PHASE_SSIV_LOAD;
				bEnd = false;
				break;
			case PHASE_SSIV_LOAD:
				{//runOnUIThread 個々のメソッドは排他的動作してくれる
					// Polls the flag that INIT cleared; it turns true only after the loading view
					// has been added.
					if(isFinish_CreateLoadingPage_runOnUiThread()){
						// Cleared again before posting, so the SHOW phase cannot start before the
						// WebView exists.
						m_bOnUiThread = false;
						m_Mj.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showSubscriptInfoWebView();//showwebviewはUIスレッド必須
								m_bShowWebview = true;
								m_bOnUiThread = true;
							}
						});
						m_nSubPhase = PHASE_SSIV_SHOW;
					}
				}
				break;
			case PHASE_SSIV_SHOW:
				// Needs both the build Runnable to have finished and onPageFinished to have fired;
				// these two can complete in either order.
				if(m_bOnUiThread && m_bWebLoadingWait){
					m_bOnUiThread = false;
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoadingView();
							switchWebView(true);
							m_bOnUiThread = true;
						}
					});
					m_nSubPhase = PHASE_SSIV_END;
				}
				break;
			case PHASE_SSIV_END:
				// m_bOnUiThread guards against the swap Runnable still pending when the page is
				// dismissed.
				if(m_bOnUiThread && !m_bShowWebview){
					m_nSubPhase = PHASE_SSIV_INIT;
					bEnd = true;//表示が終わってるのでおしまい。
				}
				break;
		}
		return bEnd;
	}

	/**
	 * Same sequence as onMain, except that m_bNOSwitch is set so switchView is not called when the
	 * loading view appears.
	 */
	boolean onMain2(){
		boolean bEnd = false;
		switch (m_nSubPhase){
			case PHASE_SSIV_INIT:
				m_bNOSwitch = true;
				CreateLoadingPage_runOnUiThread();
				m_nSubPhase = PHASE_SSIV_LOAD;
				bEnd = false;
				break;
			case PHASE_SSIV_LOAD:
				{//runOnUIThread 個々のメソッドは排他的動作してくれる
					if(isFinish_CreateLoadingPage_runOnUiThread()){
						m_bOnUiThread = false;
						m_Mj.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showSubscriptInfoWebView();//showwebviewはUIスレッド必須
								m_bShowWebview = true;
								m_bOnUiThread = true;
							}
						});
						m_nSubPhase = PHASE_SSIV_SHOW;
					}
				}
				break;
			case PHASE_SSIV_SHOW:
				if(m_bOnUiThread && m_bWebLoadingWait){
					m_bOnUiThread = false;
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoadingView();
							switchWebView(true);
							m_bOnUiThread = true;
						}
					});
					m_nSubPhase = PHASE_SSIV_END;
				}
				break;
			case PHASE_SSIV_END:
				if(m_bOnUiThread && !m_bShowWebview){
					// Reset so a later onMain sequence switches views again.
					m_bNOSwitch = false;
					m_nSubPhase = PHASE_SSIV_INIT;
					bEnd = true;//表示が終わってるのでおしまい。
				}
				break;
		}
		return bEnd;
	}
	/**
	 * Builds the page off screen on the UI thread: it fills fp, bp and cu, loads the URL and wires
	 * the close button. The base view is left invisible and unattached until switchWebView(true)
	 * runs.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void showSubscriptInfoWebView(){
		m_bWebLoadingWait = false;
		m_bOpen = true;
		m_bPushBuy = false;
		LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_BaseView = (LinearLayout) inflater.inflate(R.layout.subs_scriptinfo, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
		m_BaseView.setBackgroundColor(Color.BLACK);
		m_BaseView.setLayoutParams(layoutParams);
		m_webview = (WebView) m_BaseView.findViewById(R.id.webview);
		showSubscriptInfoWebView_sub();
		m_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.getSettings().setTextZoom(100);
		// 購読埋め込み情報は初期化時の読み込みの保持している情報
		String fp = "¥480";
		String bp = "P1M";
		String cu = "JPY";
		ProductDetails pd = m_Mj.getProductDetails("srj_m0480");
		if(null != pd) {
			List<ProductDetails.SubscriptionOfferDetails> mll = pd.getSubscriptionOfferDetails();
			if (null != mll) {
				ProductDetails.PricingPhase pp = mll.get(0).getPricingPhases().getPricingPhaseList().get(0);
				if (null != pp) {
					fp = pp.getFormattedPrice();
					bp = pp.getBillingPeriod();
					cu = pp.getPriceCurrencyCode();
				}
			}
		}
		// Stays empty if encoding throws; each value is UTF-8 URL-encoded, so a space becomes "+".
		String url = "";
		try {
			url = CApi.getSubScriptServerPath()+ SVPAGE_SUBSCRIPT_INFO
					+ "?snuid=" + URLEncoder.encode(m_Mj.getUid(), "UTF-8")
					+ "&av=" + URLEncoder.encode(m_Mj.getAppVersionCodeString(), "UTF-8")
					+ "&tz=" + URLEncoder.encode(m_Mj.getTimeZone(), "UTF-8")
					+ "&co=" + URLEncoder.encode(m_Mj.getCountry(), "UTF-8")
					+ "&la=" + URLEncoder.encode(m_Mj.getLanguage(), "UTF-8")
					+ "&fp=" + URLEncoder.encode(fp, "UTF-8")
					+ "&bp=" + URLEncoder.encode(bp, "UTF-8")
					+ "&cu=" + URLEncoder.encode(cu, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_webview.loadUrl(url);
		m_btnClose = (Button) m_BaseView.findViewById(R.id.closeBtn);
		// Detaches the page, returns to the GL view and clears the flags, so the END phase can
		// finish.
		m_btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchWebView(false);
				m_Mj.switchGLView();
				m_bShowWebview = false;
				m_bOpen = false;
				m_bPushBuy = false;
			}
		});
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);		// キャッシュを使わないようにする
		// Kept hidden until the SHOW phase calls switchWebView(true) after the load finishes.
		m_BaseView.setVisibility(View.INVISIBLE);
	}

	void showSubscriptInfoWebView_sub(){
		m_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				boolean b = super.shouldOverrideUrlLoading(view, request);

				String urlstr = request.getUrl().toString();
				// Everything after the first "sku=" is taken as the id, so a URL ending in
				// "sku=srj_m0480" matches, while any trailing parameter makes the comparison fail.
				if(-1 != urlstr.indexOf("sku=")){//購入ボタンクリックでの遷移
					String sku = urlstr.substring(urlstr.indexOf("sku=")+"sku=".length());
					if(sku.equals("srj_m0480")){
						// Marks a purchase and ends the display; the caller reads it through
						// isPushBuy once onMain returns true.
						m_bPushBuy = true;
						m_bOpen = false;
						m_bShowWebview = false;
						switchWebView(false);
						m_Mj.switchView();//ダイアログまで持っていく
						return b;//return falseの方がいい？
					}
				}
				//画面内遷移以外の画面遷移は外部ブラウザに切り出し
				boolean bBrowserJump = (urlstr.indexOf("apphost.example")+urlstr.indexOf("partnerhost.example")==-2) ? true:false;
				if(bBrowserJump){
					// Returning true stops the WebView from loading the URL itself; the URL goes
					// to an ACTION_VIEW intent instead.
					b = true;
					Uri uriUrl = Uri.parse( urlstr );
					Intent intent = new Intent( Intent.ACTION_VIEW, uriUrl );
					m_Mj.startActivity( intent );
				}
				return b;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				m_webview.refreshDrawableState();
				m_webview.invalidate();
				// Releases the SHOW phase.
				m_bWebLoadingWait = true;
			}
		});
	}

	/**
	 * Must run on the UI thread; true makes the base view visible and adds it to
	 * m_StandardLayout[0], while false hides and removes it.
	 */
	void switchWebView(boolean b){
		if(b){
			m_BaseView.setVisibility(View.VISIBLE);
			m_Mj.m_StandardLayout[0].addView(m_BaseView);
		}
		else{
			m_BaseView.setVisibility(View.INVISIBLE);
			m_Mj.m_StandardLayout[0].removeView(m_BaseView);
		}
	}

	void switchWebView_runOnUiThread(final boolean b){
		m_switchWebViewOnUiThread_f = b;
		m_bOnUiThread = false;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switchWebView(m_switchWebViewOnUiThread_f);
				m_bOnUiThread = true;
			}
		});
	}

	/**
	 * Completion is reported through m_bOnUiThread, which isFinish_CreateLoadingPage_runOnUiThread
	 * returns.
	 */
	void CreateLoadingPage_runOnUiThread(){
		m_bOnUiThread = false;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView();
				showLoadingView();
				if(!m_bNOSwitch)
					m_Mj.switchView();
				m_bOnUiThread = true;
			}
		});
	}

	void loadingView(){
		LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_LoadingView = inflater.inflate(R.layout.loading, null);
	}

	void showLoadingView(){
		// The view is added here and removed by hideLoadingView, so the two calls must be paired.
		m_Mj.m_StandardLayout[0].addView(m_LoadingView);
		m_LoadingView.setVisibility(View.VISIBLE);
	}

	void hideLoadingView(){
		m_LoadingView.setVisibility(View.INVISIBLE);
		m_Mj.m_StandardLayout[0].removeView(m_LoadingView);
	}

	void hideLoadingView_runOnUiThread(){
		m_bOnUiThread = false;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				m_bOnUiThread = true;
			}
		});
	}

	void toMainMenu(){
		init();
	}

	/**
	 * Only resets the phase; views and flags keep their current values.
	 */
	void init(){
        m_nSubPhase = PHASE_SSIV_INIT;
	}

	boolean isFinish_CreateLoadingPage_runOnUiThread(){
		return m_bOnUiThread;
	}
	boolean isOpen(){return m_bOpen;}
	boolean isPushBuy(){return m_bPushBuy;}

	/**
	 * Drops all references, so any later call on this object would dereference null.
	 */
	void onDestroy(){
		m_Mj = null;
		m_BaseView = null;
		m_LoadingView = null;
		m_webview = null;
		m_btnClose = null;
	}
}

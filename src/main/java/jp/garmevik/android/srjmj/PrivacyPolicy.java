/*
 * Runs the privacy-policy consent flow. createPrivacyPolicyDlg shows a modal dialog with the
 * policy text read from an asset file and three buttons that call back into m_Mj.
 * showPrivacyPolicyWebView builds a hidden full-screen WebView page, which switchWebView or
 * switchWebViewOnUiThread later attaches to or detaches from m_StandardLayout[0]. Consent is
 * stored as a boolean setting written on a background thread. m_bWebLoadingWait and m_bOnUiThread
 * are set when the page load or the posted UI-thread work finishes, so other code can poll them.
 */
package jp.garmevik.android.srjmj;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyPolicy {
    
    Srjmj m_Mj;
    /**
     * Read and written only through isDouiYarinaoshi and setDouiYarinaoshi, and starts out false.
     */
    boolean m_bDouiYarinaoshi = false;
    private Dialog m_dlg;
    private View m_dlgview;
    private LinearLayout m_BaseView;
    private View m_LoadingView;
    /**
     * Cleared when the web page is built and set in onPageFinished, so a true value means the HTML
     * asset has loaded.
     */
    boolean m_bWebLoadingWait = false;
    /**
     * Set true at the end of each posted UI-thread runnable, so a caller can wait until that work
     * has run.
     */
    boolean m_bOnUiThread = false;
    private WebView m_webview;
    private Button m_btnClose;

    PrivacyPolicy(Srjmj mj) {
        m_Mj = mj;
    }

	/**
	 * The value goes through a field that the new thread reads when it runs, so the settings write
	 * under "privacy_policy" happens off the calling thread.
	 */
	void setPrivacyPolicyDoui(final boolean f)
	{
		m_fThreadValue = f;
		new Thread( new Runnable() {
			public void run() {
				m_Mj.m_MJSetting.saveBoolean("privacy_policy", m_fThreadValue);
  			}
  		}).start();
	}
	
	/**
	 * Defaults to false when nothing has been stored yet, so a first launch counts as no consent.
	 */
	boolean isPrivacyPolicyDoui()
	{
		return m_Mj.m_MJSetting.getBoolean("privacy_policy", false);
	}

	public void createPrivacyPolicyDlg() {
		m_dlg = new Dialog(m_Mj);

		LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_dlgview = inflater.inflate(R.layout.privacy_dlg, null);
		
		float fAppViewHeight = m_Mj.getAppViewHeight();

		//プライバシーポリシーをセット
		TextView textvw = m_dlgview.findViewById(R.id.textview2);
		textvw.setText(getAssetsPrivacyPolicy());

		Button btn = m_dlgview.findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_dlg.dismiss();
				// Hands control back to the boot phase by setting its subphase to 11.
				m_Mj.m_MainPhase.m_BootPhase.m_subphase = 11;
			}
		});
		
		// 同意する
		Button btn3 = m_dlgview.findViewById(R.id.button3);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_Mj.onAlertDialogOK();
				m_dlg.dismiss();
			}
		});
		
		Button btn2 = m_dlgview.findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_Mj.onAlertDialogCancel();
				m_dlg.dismiss();
			}
		});

		// The dialog height is 90% of the app view height, e.g. 1600 px gives 1440 px.
		WindowManager.LayoutParams lp = m_dlg.getWindow().getAttributes();
		lp.height = (int)(fAppViewHeight * 0.9f);
		m_dlg.getWindow().setAttributes(lp);

		// Android requires requestFeature before setContentView and throws if content is already
		// set.
		m_dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		m_dlg.setContentView(m_dlgview);
		m_dlg.show();
		// With both flags false, the back key and outside touches do not dismiss the dialog, so
		// only the buttons close it.
		m_dlg.setCancelable(false);
		m_dlg.setCanceledOnTouchOutside(false);
		
		// Posting from a separate thread queues requestLayout behind the current UI work, so
		// layout runs again after show. The null check covers onDestroy having cleared the view
		// first.
		new Thread( new Runnable() {
			public void run() {
				m_Mj.runOnUiThread(new Runnable() {
					public void run() {
                    	if (m_dlgview != null)
                    		m_dlgview.requestLayout();
					}
				});
			}
		}).start();
		
	}
	
	//-----------------------------------------------------------------------------------------------
	//アセットフォルダーからプライバシーポリシーの文章を収得する。
	//-----------------------------------------------------------------------------------------------
    String getAssetsPrivacyPolicy() {
    	// Each line is rejoined with "\n", so the last line also ends in a newline. On any
    	// exception, such as a missing asset, a fixed message is appended to whatever text was
    	// already read.
    	String strText = "";
    	m_Mj.getResources().getAssets();
    	InputStream is = null;
    	BufferedReader br = null;
    	try {
			is = m_Mj.getAssets().open("PrivacyPolicy.txt");
		    br = new BufferedReader(new InputStreamReader(is));
			for (;;) {
				String line = br.readLine();
				if (line == null)
					break;
				strText += line + "\n";
			}
		} catch( Exception e ) {

	    	//認識できない場合は文字を書き込む
			strText += "麻雀昇龍神をご利用いただくには\n";
			strText += "プライバシーポリシーに\n";
			strText += "同意していただく必要があります。";
	   }
		finally{
	        // Each stream is closed in its own try so that a failure on one still lets the other
	        // close, and close errors are ignored.
	        try
	        {
	            if( is != null )
	                is.close();
	        }
	        catch( IOException e )
	        {
	        }
	        try
	        {
	        	if( br != null )
	        		br.close();
	        }
	        catch( IOException e )
	        {
	        }
	    } 
	    return strText;
	}

    void showKiyakuDouiDialog()
    {
		final 	Srjmj mj = m_Mj;
		// The alert is posted to the UI thread, so this can be called from any thread.
		mj.runOnUiThread(new Runnable() {
			public void run() {

				mj.createCustom3msgAlertDialog("同意が必要です", "麻雀昇龍神をプレイするには", -1,
						"プライバシーポリシーへの", -1, "同意が必要です。", -1, "同意しない", "やり直す" );
			}
		});
			
}
    
    //----------------------------------------------------------------------
    //ウェブ表示
    //----------------------------------------------------------------------
	void showPrivacyPolicyWebView()
	{
		// Cleared before loading so it turns true only in this load's onPageFinished.
		m_bWebLoadingWait = false;
		//プライバシーポリシーのWEBPageを表示する。
		LayoutInflater inf = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_BaseView = (LinearLayout)inf.inflate(R.layout.privacy_webview, null);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_BaseView.setBackgroundColor(0xFF000000);
		m_BaseView.setLayoutParams(layoutParams);

		m_webview = m_BaseView.findViewById(R.id.webview);
		// The client is set before loadUrl so the asset load's callbacks reach it.
		showPrivacyPolicyWebView_sub();

		m_webview.setScrollBarStyle(0);
        
        //WebViewのJavaScriptを有効にする
		m_webview.getSettings().setJavaScriptEnabled(true);
        //キャッシュと履歴を消去する
        m_webview.clearCache(true);
        m_webview.clearHistory();
        m_webview.loadUrl("about:blank");
        m_webview.getSettings().setTextZoom(100);
        m_webview.loadUrl("file:///android_asset/privacypolicy.html");
        
        m_btnClose = (Button)m_BaseView.findViewById(R.id.closeBtn);
        m_btnClose.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				closePrivacyView();
			}
		});

        // The page stays hidden and detached until switchWebView(true) adds it.
        m_BaseView.setVisibility(View.INVISIBLE);
	}
	
	void showPrivacyPolicyWebView_sub()
	{
        //WebViewClientを実装するクラスを用意
		m_webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// The base WebViewClient returns false, so the WebView loads the URL itself.
				boolean d = super.shouldOverrideUrlLoading(view, request);
				
				//どちらのドメインも含まないURLは外部ブラウザで開く
				String strUrl = request.getUrl().toString();
				// indexOf is never below -1, so the sum is -2 only when both domains are absent.
				// For example, -1 + -1 = -2 opens an external browser, while a match at index 8
				// gives 8 + -1 = 7 and stays in the WebView.
				int nCount = 0;
				nCount += strUrl.indexOf("developer.example"); 
				nCount += strUrl.indexOf("publisher.example"); 
				if(nCount == -2)
				{
					//WEBVIEWのURLをユーザーの外部ブラウザにて開く
					Uri uri = Uri.parse(strUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					m_Mj.startActivity(intent);
					d = true;
				}
				return d;
			}
			//画面が読み込まれた時
			@Override
			public void onPageFinished(WebView view, String url) {
				//ページが読み込まれたら強制的に再描画する
				m_webview.refreshDrawableState();
				m_webview.invalidate();
				// Set last, after the redraw has been requested.
				m_bWebLoadingWait = true; //読み込み完了フラグ
			}
		});
	}

    /**
     * Detaches the page, clears the boot-phase and config-dialog flags, then calls switchView so
     * the screen is rebuilt with those flags already false.
     */
    void closePrivacyView() {
		switchWebView(false);
		m_Mj.m_MainPhase.m_BootPhase.m_bShowDialog = false;
		m_Mj.m_MainPhase.m_ConfigCtgDlg.m_bShowWebview = false;
		m_Mj.switchView();
	}

	/**
	 * Requires showPrivacyPolicyWebView to have built m_BaseView, and must run on the UI thread.
	 * Android throws if the view is added while it still has a parent.
	 */
	void switchWebView(boolean f) {
		if(f)
		{
			m_BaseView.setVisibility(View.VISIBLE);
			m_Mj.m_StandardLayout[0].addView(m_BaseView);
		}
		else
		{
			m_BaseView.setVisibility(View.INVISIBLE);
			m_Mj.m_StandardLayout[0].removeView(m_BaseView);
		}
	}
	
	//arg:false Hide, true Show
	void switchWebViewOnUiThread(final boolean f)
	{
		m_Mj.runOnUiThread(new Runnable(){
			public void run() {
				if(f)
				{
					m_BaseView.setVisibility(View.VISIBLE);
					m_Mj.m_StandardLayout[0].addView(m_BaseView);
				} else{
					m_BaseView.setVisibility(View.INVISIBLE);
					m_Mj.m_StandardLayout[0].removeView(m_BaseView);
				}
			m_bOnUiThread = true;
			}
		});
	}

	//ローディングBOXのみを表示する。
	void CreateLoadingPageOnUiThread()
	{
		// Cleared before posting so it turns true only once this runnable has finished.
		m_bOnUiThread = false;
		m_Mj.runOnUiThread(new Runnable(){
			public void run() {
				//-------------------------------------------------------------------------
				//ローディングのViewを作成して表示し、画面を切り替える
				//-------------------------------------------------------------------------
				loadingView();
				showLoadingView();
				m_Mj.switchView();
			m_bOnUiThread = true;
			}
		});
	}
	/**
	 * Inflates a new loading view on each call and replaces the stored reference.
	 */
	void loadingView()
	{
		LayoutInflater inf = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_LoadingView = inf.inflate(R.layout.loading, null);
	}
	void showLoadingView()
	{
		// Requires loadingView to have run first, or m_LoadingView is null.
		m_Mj.m_StandardLayout[0].addView(m_LoadingView);
		m_LoadingView.setVisibility(View.VISIBLE);
	}
	
	void hideLoadingView()
	{
		// Removes the view made by loadingView and signals completion through m_bOnUiThread.
		m_Mj.runOnUiThread(new Runnable(){
			public void run() {
				m_LoadingView.setVisibility(View.INVISIBLE);
				m_Mj.m_StandardLayout[0].removeView(m_LoadingView);
				m_bOnUiThread = true;
			}
			});
	}
	
	boolean isDouiYarinaoshi()
	{
		return m_bDouiYarinaoshi;
	}
	
	void onDestroy()
	{
		// After this every reference is null, so any later call on this object fails.
		m_Mj = null;
		m_dlg = null;
		m_dlgview = null;
		m_BaseView = null;
		m_LoadingView = null;
		m_webview = null;
		m_btnClose = null;
	}

	void setDouiYarinaoshi(boolean bFlg)
	{
		m_bDouiYarinaoshi = bFlg;
	}
	/**
	 * Handoff slot between setPrivacyPolicyDoui and its background thread.
	 */
	private boolean m_fThreadValue;
}

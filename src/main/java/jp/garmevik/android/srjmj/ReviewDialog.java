/*
 * Shows the review, feedback and bonus dialogs for the Srjmj activity and keeps the review,
 * feedback and losing-streak state behind them. Each show method posts its dialog build to the UI
 * thread and sets m_showdlg to true, and the dialogs built in this class clear it from their
 * button handlers, so the caller can poll isShowDlg to see when such a dialog has closed. Counters
 * and flags that must survive restarts are read and written through m_Mj.m_MJSetting under string
 * keys, while per-session choices stay in fields with plain accessors. Feedback text captured by
 * the edit dialog is later packed by getSendFeedData and posted by postSendFeedAPIAsync.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ReviewDialog
{
	// プライベートプロパティ
	private Srjmj	m_Mj;
	private View	m_revview;
	private View	m_feedview;
	private View 	m_feedthanksview;
	/**
	 * Shared by every AlertDialog built here; each new dialog overwrites it, so the button
	 * handlers dismiss whichever dialog was shown most recently.
	 */
	private AlertDialog 	m_dlg;
	private Dialog	m_dialog;
	private EditText m_EditText;
	/**
	 * Empty means there is nothing to send; only the send button of the edit dialog assigns it,
	 * and only initFeedBack resets it.
	 */
	private String  m_sFeedText = "";
	boolean			m_showdlg = true;		// ダイアログ表示終了フラグtrue:表示中 false:非表示
	boolean			m_exereview = false;		// レビュー選択状況 true:レビュー false:保留
	boolean			m_reviewbonus = false;		// レビュー報酬ありなし
	boolean			m_bReviewPhase = false;	// レビュー評価中or後
	/**
	 * In-memory copy of the "renpai_cnt" setting; incRenpaiCnt, initRenpaiCnt and getRenpaiCnt
	 * keep both values equal.
	 */
	private int 		m_nRenpaiCnt = 0;			// 連敗カウント
	boolean m_bEnjoying		= false;	// ご感状況
	boolean m_bFeedBack		= false;	// フィードバック実施フラグ	
	
	final static int REVIEW_COUNT = 3;			// レビュー実施ダイアログ開始回数
	final static int DEB_REVIEW_COUNT = 3;		// デバッグモード時のレビュー確認回数
	final static int RENPAI_LIMIT = 2;			// 連敗リミット
	final static String FEED_KEY	= "YOUR_FEED_KEY";

	final static String SVAPI_FEEDBACK_SEND	= "feedback_send.php";						//!< フィードバック送信
	
	public ReviewDialog( Srjmj Mj )
	{
		m_Mj=Mj;
		// Loads the persisted streak so the count carries over between launches.
		m_nRenpaiCnt = getRenpaiCnt();
	}

	
	public void showEnjoyingDlg()
	{
		// The dialog is built later on the UI thread; this method returns at once.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
	      			      		
	      		// Each -1 keeps the layout's own text colour; the button result goes to
	      		// m_Mj.onAlertDialogOK or onAlertDialogCancel, not to a field here.
	      		createCustomReviewDlg(	"ご愛顧頂きありがとうございます"
	      						,	-1
							,	"麻雀昇龍神を"
							,	-1
							,	"楽しまれていますでしょうか？"
							,	-1
							,	"いいえ"
							, 	"はい" );
	      		   
			}
			
		});
		
		// Set after posting, so the caller already sees true before the dialog exists.
		m_showdlg = true;
		
	}
	

	public void showFeedBackDlg()
	{
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
	      			      		
	      		createCustomReviewDlg(	"お楽しみ頂けず申し訳ありません"
	      						,	-1
							,	"フィードバックをいただけませんか？"
							,	-1
							,	"今後の参考にさせていただきます。"
							,	-1
							,	"いいえ"
 							, 	"はい" );
	      		   
			}		
		});
		
		
		m_showdlg = true;
		
	}
	

	public void showFeedBackThanksDlg()
	{
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
	      			      	
				LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      			
				m_feedthanksview = inflater.inflate(R.layout.feedthanks_dlg, null);
      			
		 		AlertDialog.Builder builder = new AlertDialog.Builder(m_Mj, R.style.SrjmjAlertDialogStyle);
		 		
		 		builder.setView(m_feedthanksview);
      		
		 		// The only way out of this dialog, because cancelling is disabled below.
		 		Button btn = (Button) m_feedthanksview.findViewById(R.id.button1);
		 		btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						m_showdlg = false;	// ダイアログ終了
						m_dlg.dismiss();	// ダイアログ終了						
					}
		 		});		
	      		
				m_dlg = builder.show();
				
				// Back key and outside touches are blocked, so only the button can close the
				// dialog and clear m_showdlg.
				m_dlg.setCancelable(false);
				m_dlg.setCanceledOnTouchOutside(false);
				
			}
			
		});
		
		
		m_showdlg = true;
		
	}

	public void showFeedBackEditDlg()
	{
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
	      			      				
				m_dialog = new Dialog( m_Mj );
      			
				LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				m_feedview = inflater.inflate(R.layout.feedback_dlg, null);	      				
      			
				m_EditText = (EditText)m_feedview.findViewById(R.id.edittext1);
      			
				Button btn = (Button) m_feedview.findViewById(R.id.button1);
				
				btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

					    // The text is read at click time, so the field holds exactly what was
					    // typed when send was pressed.
					    m_sFeedText = m_EditText.getText().toString();
					    
					    // Empty input shows a toast and leaves the dialog open with m_showdlg
					    // still true; text made only of spaces is not empty and is accepted.
					    if(m_sFeedText.equals("")) {
					    	m_Mj.showToastLong("入力されていません");						    
					    }
					    else {
					    	m_showdlg = false;	// ダイアログ終了
					    	m_dialog.dismiss();	// ダイアログ終了						    	
					    }
					    									    
					}
					
      			});
      		
      			// The second button closes without touching m_sFeedText, so text kept from an
      			// earlier send stays until initFeedBack.
      			btn = (Button) m_feedview.findViewById(R.id.button2);
				
				btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

					    m_showdlg = false;	// ダイアログ終了
					    m_dialog.dismiss();	// ダイアログ終了						    	
					    									    
					}
					
      			});      		
				
				m_dialog.setContentView(m_feedview);
				
				// Width comes from a dimension resource and is set on the window attributes before
				// show.
				m_dialog.getWindow().getAttributes().width = (int)m_Mj.getResources().getDimensionPixelSize(R.dimen.feedback_dialog_width);
	      		
				m_dialog.show();
				
				m_dialog.setCancelable(false);
				m_dialog.setCanceledOnTouchOutside(false);
			}
			
		});
		
		
		m_showdlg = true;
		
	}

	
	boolean isFeedBackSend()
	{
	  	// True once the send button has accepted non-empty text, until initFeedBack clears it.
	  	return (m_sFeedText.length() > 0);
	}	

	public boolean postSendFeedAPIAsync()
	{
		// The endpoint name is appended to the server base path from CApi.
		String url = CApi.getServerPath() + SVAPI_FEEDBACK_SEND;
	    
		ContentValues contentvalues = getSendFeedData();
	    
		// Returns postAPIAsync's result unchanged; the third argument is passed as given.
		boolean bres = m_Mj.postAPIAsync(url, contentvalues, 10000);
	    
		return bres;
	}	
	
	public ContentValues getSendFeedData()
	{
	    // Eight string fields, all built from current state at call time.
	    ContentValues contentvalues = new ContentValues();		// フィードバック送信用コンテンツ

	    contentvalues.put( "snuid", m_Mj.getUidBase64Enc() );
	    contentvalues.put( "feed", getFeedBack() );
	    // Fixed value "0" for every request.
	    contentvalues.put( "usedevice", String.valueOf(0) );
	    // For a model "X1" on SDK level 30 this gives "X1(30)".
	    contentvalues.put( "model" 	, Build.MODEL + "(" + Build.VERSION.SDK_INT + ")" );		//モデル情報をパラメータに追加
	    contentvalues.put( "version" , String.valueOf(m_Mj.getAppVersionCode()) );
	    contentvalues.put( "rule" , m_Mj.m_MainPhase.m_SupportPhase.getUrlRuleString() );
	    contentvalues.put( "system" , m_Mj.m_MainPhase.m_SupportPhase.getUrlSystemString() );
	    contentvalues.put( "feedkey"	, FEED_KEY );
	    
	    return contentvalues;
	}
	
	public void showReviewDlg()
	{
		// Here the flag is set before posting, unlike the other show methods.
		m_showdlg = true;
		
		m_Mj.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
			      			      
				// Built while holding m_Mj.lock, so other code that synchronizes on the same
				// object cannot run during the build.
				synchronized (m_Mj.lock)
				{
      			
					LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
      			
					m_revview = inflater.inflate(R.layout.review_dlg, null);
      			
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Mj, R.style.SrjmjAlertDialogStyle );
      			
					builder.setView( m_revview );
      		
					Button btn = (Button) m_revview.findViewById(R.id.button1);
					btn.setOnClickListener(new View.OnClickListener() {
      				
						public void onClick(View arg0)
						{
							// Refusal is persisted under "review_refusal", and m_exereview stays
							// false.
							setReviewRefusal(true);		// レビュー拒否
							m_showdlg = false;	// ダイアログ終了
							m_dlg.dismiss();	// ダイアログ終了
      							      				
						}				
					});
      		
					btn = (Button) m_revview.findViewById(R.id.button2);
					btn.setOnClickListener(new View.OnClickListener() {
      				
						public void onClick(View arg0) {

							// Accepting only sets the in-memory flag; the caller reads it through
							// isExeReview.
							m_exereview = true;		// レビューONに
							m_showdlg = false;	// ダイアログ終了
							m_dlg.dismiss();	// ダイアログ終了						    	
      							      				
						}
					});
      			
					m_dlg = builder.show();
				
					m_dlg.setCancelable(false);
					m_dlg.setCanceledOnTouchOutside(false);
      			
				}
			}
			
		});		
		
	}
	
	public void createCustomReviewDlg(		String				sTitle
										,	int 				titleColor
										,	String 				sMessage
										,	int 				msgColor
										,	String 				sMessage2
										,	int 				msgColor2
										,	String 				sBtn1
										,	String 				sBtn2
										)
	{
		// Creates views and shows a dialog, so it must run on the UI thread; every caller here
		// wraps it in runOnUiThread.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Mj, R.style.SrjmjAlertDialogStyle);	
      		      		            
		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   
		View alertview = inflater.inflate(R.layout.custom_review_dlg, null);
		   
		builder.setView(alertview);
      
		Button btn = (Button) alertview.findViewById(R.id.button1);
		
		btn.setText(sBtn1);
		
		btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{	
				// Neither button clears m_showdlg; the outcome is left to the owner's callbacks.
				m_Mj.onAlertDialogOK();
				    			
				m_dlg.dismiss();
				   
			}
		});
		
		btn = (Button) alertview.findViewById(R.id.button2);
		
		btn.setText(sBtn2);
		
		btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{	
				m_Mj.onAlertDialogCancel();
	    			    			
				m_dlg.dismiss();
			}
		});

		// ここでダイアログ上の文字列を設定する
		TextView tx = (TextView)alertview.findViewById(R.id.title);
		
		tx.setText(sTitle);
		
		// -1 is the "keep default" marker; any other int is used as an ARGB colour, such as
		// 0xFFFFFF00 for opaque yellow.
		if( titleColor != -1 ) tx.setTextColor(titleColor);
		
		tx = (TextView)alertview.findViewById(R.id.textView2);
		
    		tx.setText(sMessage);
    			
		if( msgColor != -1 ) tx.setTextColor(msgColor);

		tx = (TextView)alertview.findViewById(R.id.textView3);
		
    		tx.setText(sMessage2);
    			
		if( msgColor2 != -1 ) tx.setTextColor(msgColor2);
	        		  		
    		// Replaces m_dlg, so an earlier dialog can no longer be dismissed through this field.
    		m_dlg = builder.show();

		m_dlg.setCancelable(false);
		
		m_dlg.setCanceledOnTouchOutside(false);
		
	}
	
	void initRevCount()
	{
    		// Stored under "review_count"; reads default to 0 when the key is absent.
    		m_Mj.m_MJSetting.saveInt("review_count" , 0);				// レビュー実行カウント
	}
	
    int getRevCount()
    {
    		return m_Mj.m_MJSetting.getInt("review_count" , 0);
    }
    
    void incRevCount()
    {
    		// Read, then write the value plus one, for example 2 becomes 3.
    		int reviewcount = m_Mj.m_MJSetting.getInt("review_count" , 0);
		m_Mj.m_MJSetting.saveInt("review_count" , reviewcount + 1);				// レビュー実行カウント	    	
    }

    void setVersionCode( int code )
    {
    		// Stored under "review_version"; getVersionCode returns 0 until this is called.
    		m_Mj.m_MJSetting.saveInt("review_version" , code);
    }
    
    int getVersionCode()
    {
    		return m_Mj.m_MJSetting.getInt("review_version" , 0);
    }
    
    boolean isReviewed()
    {
    		return m_Mj.m_MJSetting.getBoolean("review_finished" , false);
    }
    
    void setReviewed(boolean b)
    {
    		m_Mj.m_MJSetting.saveBoolean("review_finished" , b );
    }
    
    boolean isReviewRefusal()
    {
    		return m_Mj.m_MJSetting.getBoolean("review_refusal" , false);    	 
    }
    
    void setReviewRefusal(boolean b)								// レビュー拒否
    {
    		m_Mj.m_MJSetting.saveBoolean("review_refusal" , b );
    }
    
    int getReviewBonusCoin()												// レビュー報酬コイン
    {
		// Returns 20 when "review_coin" has never been saved.
		return m_Mj.m_MJSetting.getInt("review_coin", 20);
    }
    
	void onConfigChange()
	{
	}
    
    void showFirstPlayBonusDlg()
    {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog itself is built by the owner's createCustomAlertDialog; this class
				// only posts the call and sets the flag.
				m_Mj.createCustomAlertDialog("初回プレイボーナス" , "5coinプレゼント!!" , 0xFFFFFF00 , "" , -1 , "OK", "");	
			}
		});
    	
		m_showdlg = true;
    }
	
	void set1stPLayBounusGranted(boolean gra)
	{
		m_Mj.m_MJSetting.saveBoolean("bounus1stplayGranted", gra);
	}


	boolean is1stPLayBounusGranted()
	{
		return m_Mj.m_MJSetting.getBoolean("bounus1stplayGranted", false);
	}

	void show3winBonusDlg()
    {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.createCustomAlertDialog("3勝目ボーナス" , "20coinプレゼント!!" , 0xFFFFFF00 , "" , -1 , "OK", "");	
			}
		});
    	
		m_showdlg = true;
    }
    
    // コメントを求めるダイアログを出す
    void showFirstPlayImpressionsDlg() 
    {
    	m_Mj.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

			      		
				createCustomReviewDlg( "麻雀昇龍神をプレイ頂き\nありがとうございました" , -1 , "初回プレイのご感触は\nいかがでしたでしょうか？" , -1 ,
						"ご不満な点などございましたら" +
						"\n運営までご意見頂けますと幸いです。"
						,  -1 , "意見する" , "特になし" );
				   
			}
			
		});
    	
		m_showdlg = true;
    }

    boolean isFirstFeed()
    {
		return m_Mj.m_MJSetting.getBoolean("firstPlayFeed", false);
    }
    
    void setFirstFeed( boolean b )
    {
		m_Mj.m_MJSetting.saveBoolean("firstPlayFeed", b);
    }

    void showFirstPlayThanksDlg()
    {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.createCustomAlertDialog( "引き続き麻雀昇龍神を" , "どうぞよろしくお願いいたします。" , -1 , "" , -1 , "OK", "");	
			}
		});
    	
		m_showdlg = true;
    	
    	
    }
    
    void incRenpaiCnt()		// 連敗
    {
    		// Increments memory first and then saves, for example 1 becomes 2 in both places.
    		m_nRenpaiCnt++;	
    		m_Mj.m_MJSetting.saveInt("renpai_cnt" , m_nRenpaiCnt );
    }
    
	void initRenpaiCnt()		// 連敗カウントリセット
	{
    	m_nRenpaiCnt = 0;	
    	m_Mj.m_MJSetting.saveInt("renpai_cnt" , m_nRenpaiCnt );			
	}

	int getRenpaiCnt()		// 連敗数
	{
    	// Reloads the field from settings on each call, discarding any value held in memory.
    	m_nRenpaiCnt = m_Mj.m_MJSetting.getInt("renpai_cnt" , 0);
    	
    	return m_nRenpaiCnt;	    	
	}

	public void showRenpaiDlg()
	{
		
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Mj.createCustomAlertDialog("連敗ボーナス" , "昇龍神はイカサマ無しの真剣勝負!!" + "\n" + "次頑張ってくださいね..." + "\n" + "応援してます。" ,
						-1 , "1Coinプレゼント" , 0xFFFFFF00 , "OK", "");	
			}
		});
    	
		m_showdlg = true;
		
	}

	String getFeedBack()
	{
		return m_sFeedText;
	}
	
	void initFeedBack()
	{
		m_sFeedText = "";	
	}

 	public boolean isEnjoying() {
 		return m_bEnjoying;
 	}

	boolean isExeReview() {
		return m_exereview;
	}
	
	public boolean isFeedBack() {
		return m_bFeedBack;
	}

	boolean isReviewBonus() {
		return m_reviewbonus;
	}

	boolean isReviewPhase() {
		return m_bReviewPhase;
	}
	
	boolean isShowDlg() {
		return m_showdlg;
	}  	
    
    void onDestroy()
    {
		// Drops every reference to the activity, views and dialogs.
		m_Mj		= null;
		m_revview	= null;
		m_feedview	= null;
		m_feedthanksview	= null;
		m_dlg		= null;	
		m_dialog	= null;	
		m_EditText	= null;
    }
    
    
    // アクセサ
	public void setEnjoying(boolean enjoying) {
		m_bEnjoying = enjoying;
	}

	void setExeReview(boolean exereview) {
		m_exereview = exereview;
	}	
	
	public void setFeedBack(boolean feedback) {
		m_bFeedBack = feedback;
	}
	
	void setReviewBonus(boolean reviewbonus) {
		m_reviewbonus = reviewbonus;
	}

	void setReviewPhase(boolean phase) {
		m_bReviewPhase = phase;
	}
	
	void setShowDlg( boolean showdlg ) {
		m_showdlg = showdlg;
	}
	
}

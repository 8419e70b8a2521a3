/*
 * Builds the app's modal dialogs from inflated layouts and sends button taps back to
 * m_Mj.onAlertDialogOK or onAlertDialogCancel. createAlertDlg shows a one-button notice in
 * m_alertDlg and tracks it with m_alertDlgShow. The custom two-, three- and four-line builders and
 * createRestoreConfDlg share m_dlg and m_dlgview, pick a one- or two-button layout, and size the
 * window from getDialogWidth divided by a screen-size factor. Every dialog shown here ignores the
 * back key and outside touches, so only its buttons close it, and each one posts a deferred
 * relayout after showing.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CAlertDlg implements DialogInterface.OnClickListener
{
	/**
	 * Owning activity, used as the dialog context, for the inflater, for the screen measurements
	 * and for the OK and cancel callbacks.
	 */
	private	Srjmj	m_Mj;
    /**
     * Only createAlertDlg uses this dialog.
     */
    private	Dialog  m_alertDlg;		// ｱﾗｰﾄﾀﾞｲｱﾛｸﾞ
	/**
	 * View of whichever dialog was built last by any method here; the deferred relayout reads it
	 * when it runs.
	 */
	private	View	m_dlgview;
	/**
	 * Shared by the custom and restore dialogs. Listeners read this field at click time, so they
	 * dismiss whichever dialog was created last.
	 */
	private Dialog	m_dlg;
	
	/**
	 * Set true after createAlertDlg shows its dialog and false when its button is tapped; the
	 * other dialogs never change it.
	 */
	public boolean	m_alertDlgShow;		// ｱﾗｰﾄﾀﾞｲｱﾛｸﾞ表示ﾌﾗｸﾞ
	
	public CAlertDlg(Srjmj obj) {
		m_Mj = obj;
	}
	
	// ｱﾗｰﾄﾀﾞｲｱﾛｸﾞを生成する
	// 
	// 引数　：titleはﾀﾞｲｱﾛｸﾞのﾀｲﾄﾙ
	//		 ：messageはﾀﾞｲｱﾛｸﾞに表示するﾒｯｾｰｼﾞ本文
	//		 ：iconidはｱｲｺﾝのﾘｿｰｽID（負なら非表示）
    //		 ：buttonはﾎﾞﾀﾝに表示する文字列
	// 戻り値：ｱﾗｰﾄﾀﾞｲｱﾛｸﾞ
	// 
	public AlertDialog.Builder createAlertDlg(
			String title, String message,int iconid, String button) {
		
			// Each call makes a new Dialog and replaces the previous reference without dismissing
			// it.
			m_alertDlg = new Dialog(m_Mj);

			LayoutInflater	Inflater;
			Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_dlgview = Inflater.inflate(R.layout.alert_dlg, null);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(m_Mj, R.style.SrjmjAlertDialogStyle);
			alert.setView(m_dlgview);
			
			//アイコン設定
			ImageView imageview = (ImageView) m_dlgview.findViewById(R.id.iconImage);
			if (imageview != null) {
				// A negative iconid hides the image, while 0 or above is passed to
				// setImageResource as a resource id.
				if(iconid>=0){
					imageview.setImageResource(iconid);
					imageview.setVisibility(View.VISIBLE); 
				}else{
					imageview.setVisibility(View.GONE); 
				}
			}
			
			// タイトル文字列をセット
			TextView text = (TextView) m_dlgview.findViewById(R.id.title);
			text.setText(title);
			
			// 本文をセット
			text = (TextView) m_dlgview.findViewById(R.id.text1);
			text.setText(message);
			text.setVisibility(View.VISIBLE); 
			
			// ﾎﾞﾀﾝを有効にする
			Button btn = (Button)m_dlgview.findViewById(R.id.button1);
			btn.setText(button);
			// On tap the flag is cleared first, then the activity is told OK, then the dialog
			// closes.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					m_alertDlgShow = false;
					m_Mj.onAlertDialogOK();
					m_alertDlg.dismiss();
				}
			});


			// The view given to the builder above is also the content of m_alertDlg, and only
			// m_alertDlg is shown here.
			m_alertDlg.setContentView(m_dlgview);
			//戻るキーでダイアログが消えないようにする
			m_alertDlg.setCancelable(false);
			//ダイアログ枠外をタッチしてもダイアログが消えないようにする
			m_alertDlg.setCanceledOnTouchOutside(false);
			// ﾀﾞｲｱﾛｸﾞを表示
			m_alertDlg.show();
			
			// ﾌﾗｸﾞを保存
			m_alertDlgShow = true;
			
			// The worker thread only posts back to the UI thread, so requestLayout runs in a later
			// UI pass after show has returned; the null check covers a view cleared by onDestroy
			// in between.
			new Thread(new Runnable() {
				public void run() {
			        m_Mj.runOnUiThread(new Runnable() {
			            public void run() {
			                if (m_dlgview != null) {
			                	m_dlgview.requestLayout();
			                }
			            }
			        });
				}
			}).start();
		
		
		
		// The returned builder has not been shown by this method.
		return alert;

		
	    }
	
	// Custom（２行）アラートダイアログを生成する
	// 
	// 引数　：titleはﾀﾞｲｱﾛｸﾞのﾀｲﾄﾙ
	// 		 ：text1は1行目の表示文字列
	// 		 ：color1は1行目の表示文字列の色（色を変えないなら-1）
	// 		 ：text2は2行目の表示文字列（２行目を表示しないなら空文字列）
	// 		 ：color2は2行目の表示文字列の色（色を変えないなら-1）
	// 		 ：button1は左側ボタンテキスト
	// 		 ：button2は右側ボタンテキスト（ＯＫボタンのみなら空文字列）
	// 		 ：widthRatioに指定した値の幅でアラートダイアログを表示（0の場合は短い方の辺*0.9に設定）
	// 戻り値：なし
	// 
	public void createCustom2msgAlertDlg(
			String title, String text1,int color1, String text2,int color2, String button1, String button2, float widthRatio) {
		
		m_dlg = new Dialog(m_Mj);
		LayoutInflater	Inflater;
		Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_dlgview = null;
		
		// An empty label on either side picks the one-button layout: ("OK","") gives one "OK"
		// button, while ("","Cancel") also gives one button, labelled with the empty button1, and
		// button2 is ignored.
		if("".equals(button1) || "".equals(button2)){
			// ボタンが１つの場合
			m_dlgview = Inflater.inflate(R.layout.custom_2msg_1btn_dlg, null);
			
			Button btn = (Button)m_dlgview.findViewById(R.id.button1);
			btn.setText(button1);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// The only button reports OK, so a one-button dialog never calls
					// onAlertDialogCancel.
					m_Mj.onAlertDialogOK();
					m_dlg.dismiss();
				}
			});
		}else{
			m_dlgview = Inflater.inflate(R.layout.custom_2msg_2btn_dlg, null);
			
			Button btn1 = (Button)m_dlgview.findViewById(R.id.button1);
			btn1.setText(button1);
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					m_Mj.onAlertDialogOK();
					m_dlg.dismiss();
				}
			});

			Button btn2 = (Button)m_dlgview.findViewById(R.id.button2);
			btn2.setText(button2);
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// In the two-button layout the right button reports cancel and the left
					// reports OK.
					m_Mj.onAlertDialogCancel();
					m_dlg.dismiss();
				}
			});
		}
		
		// タイトル文字列をセット
		TextView text = (TextView) m_dlgview.findViewById(R.id.title);
		text.setText(title);
		
		// 本文をセット
		text = (TextView) m_dlgview.findViewById(R.id.textView1);
		text.setText(text1);
		// -1 keeps the layout's color; because -1 equals opaque white as an ARGB int, white cannot
		// be chosen through this argument.
		if(color1!=-1){
			text.setTextColor(color1);
		}

		
		// An empty text2 leaves the second line as the layout defines it.
		if(!"".equals(text2)){
			text = (TextView) m_dlgview.findViewById(R.id.textView2);
			text.setText(text2);
			if(color2!=-1){
				text.setTextColor(color2);
			}
		}
		// ﾀﾞｲｱﾛｸﾞ(AlerDialog)とﾀﾞｲｱﾛｸﾞ ﾋﾞｭｰ(Viewｸﾗｽ)を貼り付け
		m_dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		m_dlg.setContentView(m_dlgview);

		//ダイアログのサイズを指定できるようにする
		float fdlgwidth = getDialogWidth(widthRatio);
		
		// The width is written into the window attributes before show.
		WindowManager.LayoutParams params = m_dlg.getWindow().getAttributes();
		double  inch =   m_Mj.getInch();
//		アスペクト比で解像度が大きく変わるので，補正をかける
		int nInch = (int) Math.round(inch);
		float asRatio = 1.8f;
		switch(nInch){
		case 4:
		case 5:
		case 6:
			asRatio = 1.0f;
			break;
		case 7:
		case 8:
			asRatio = 1.5f;
			break;
		case 9:
		case 10:
			asRatio = 1.8f;
			break;
		// Sizes below 4 inches get 1.0, and 11 inches or more keep 1.8.
		default:
			// 10インチ超は1.8のまま、それ以外は1.0
			if(nInch<=10) {
				asRatio = 1.0f;
			}
		}
		// Example: a 1080x1920 view with ratio 0 gives 972 from getDialogWidth, and at 8 inches
		// 972 / 1.5 = 648 px.
		int fit_width = Math.round(fdlgwidth/asRatio);
		params.width = fit_width;

	    // The cancel flags are applied after show here, and the dialog still cannot be closed by
	    // back or an outside tap.
	    m_dlg.show();

		//戻るキーでダイアログが消えないようにする
		m_dlg.setCancelable(false);
		//ダイアログ枠外をタッチしてもダイアログが消えないようにする
		m_dlg.setCanceledOnTouchOutside(false);
		
		new Thread(new Runnable() {
			public void run() {
		        m_Mj.runOnUiThread(new Runnable() {
		            public void run() {
		                if (m_dlgview != null) {
		                	m_dlgview.requestLayout();
		                }
		            }
		        });
			}
		}).start();
	}
	
	/**
	 * Returns the shorter side of the view scaled by widthRatio; ratios in (0, 0.9] are used as
	 * given and any other value becomes 0.9. Example: for 1200x800, 0.5 gives 400 and 1.2 gives
	 * 720.
	 */
	float getDialogWidth(float widthRatio){
		//ダイアログのサイズを指定できるようにする
		float	fdlgwidth	= m_Mj.getViewWidth();
		float	fdlgheight	= m_Mj.getViewHeight();
		// With equal sides the height is taken, which is the same value.
		if(!(fdlgwidth<fdlgheight)){
			//短い方の辺を採用
			fdlgwidth = fdlgheight;
		}
		//	比率が範囲外なら0.9倍
		if ((widthRatio <= 0) || (0.9 < widthRatio))
			fdlgwidth	*= 0.9;
		else
			fdlgwidth	*= widthRatio;

		return fdlgwidth;
	}
	
	
	// Custom（3行）アラートダイアログを生成する
		// 
		// 引数　：titleはﾀﾞｲｱﾛｸﾞのﾀｲﾄﾙ
		// 		 ：text1は1行目の表示文字列
		// 		 ：color1は1行目の表示文字列の色（色を変えないなら-1）
		// 		 ：text2は2行目の表示文字列（２行目を表示しないなら空文字列）
		// 		 ：color2は2行目の表示文字列の色（色を変えないなら-1）
		// 		 ：text3は3行目の表示文字列（3行目を表示しないなら空文字列）
		// 		 ：color3は3行目の表示文字列の色（色を変えないなら-1）
		// 		 ：button1は左側ボタンテキスト
		// 		 ：button2は右側ボタンテキスト（ＯＫボタンのみなら空文字列）
		// 		 ：widthRatioに指定した値の幅でアラートダイアログを表示（0の場合は短い方の辺*0.9に設定）
		// 戻り値：なし
		// 
		public void createCustom3msgAlertDlg(
				String title, String text1,int color1, String text2,int color2,String text3,int color3, String button1, String button2, float widthRatio) {
			
			// Works like the two-line builder, with an optional third line and the three-line
			// layouts.
			m_dlg = new Dialog(m_Mj);
			LayoutInflater	Inflater;
			Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_dlgview = null;
			
			if("".equals(button1) || "".equals(button2)){
				// ボタンが１つの場合
				m_dlgview = Inflater.inflate(R.layout.custom_3msg_1btn_dlg, null);
				
				Button btn = (Button)m_dlgview.findViewById(R.id.button1);
				btn.setText(button1);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogOK();
						m_dlg.dismiss();
					}
				});
			}else{
				m_dlgview = Inflater.inflate(R.layout.custom_3msg_2btn_dlg, null);
				
				Button btn1 = (Button)m_dlgview.findViewById(R.id.button1);
				btn1.setText(button1);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogOK();
						m_dlg.dismiss();
					}
				});

				Button btn2 = (Button)m_dlgview.findViewById(R.id.button2);
				btn2.setText(button2);
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogCancel();
						m_dlg.dismiss();
					}
				});
			}
			
			// タイトル文字列をセット
			TextView text = (TextView) m_dlgview.findViewById(R.id.title);
			text.setText(title);
			
			// 本文をセット
			text = (TextView) m_dlgview.findViewById(R.id.textView1);
			text.setText(text1);
			if(color1!=-1){
				text.setTextColor(color1);
			}

			
			if(!"".equals(text2)){
				text = (TextView) m_dlgview.findViewById(R.id.textView2);
				text.setText(text2);
				if(color2!=-1){
					text.setTextColor(color2);
				}
			}
			// An empty text3 leaves the third line as the layout defines it; color3 follows the
			// same -1 rule.
			if(!"".equals(text3)){
				text = (TextView) m_dlgview.findViewById(R.id.textView3);
				text.setText(text3);
				if(color3!=-1){
					text.setTextColor(color3);
				}
			}
			// ﾀﾞｲｱﾛｸﾞ(AlerDialog)とﾀﾞｲｱﾛｸﾞ ﾋﾞｭｰ(Viewｸﾗｽ)を貼り付け
			m_dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			m_dlg.setContentView(m_dlgview);

			//ダイアログのサイズを指定できるようにする
			float fdlgwidth = getDialogWidth(widthRatio);

			WindowManager.LayoutParams params = m_dlg.getWindow().getAttributes();
			double  inch =   m_Mj.getInch();
			
//			アスペクト比で解像度が大きく変わるので，補正をかける
			int nInch = (int) Math.round(inch);
			float asRatio = 1.8f;
			switch(nInch){
			case 4:
			case 5:
			case 6:
				asRatio = 1.0f;
				break;
			case 7:
			case 8:
				asRatio = 1.5f;
				break;
			case 9:
			case 10:
				asRatio = 1.8f;
				break;
			default:
				// 10インチ超は1.8のまま、それ以外は1.0
				if(nInch<=10) {
					asRatio = 1.0f;
				}
			}
			int fit_width = Math.round(fdlgwidth/asRatio);
			params.width = fit_width;
			

		    m_dlg.show();

			//戻るキーでダイアログが消えないようにする
			m_dlg.setCancelable(false);
			//ダイアログ枠外をタッチしてもダイアログが消えないようにする
			m_dlg.setCanceledOnTouchOutside(false);
			
			new Thread(new Runnable() {
				public void run() {
			        m_Mj.runOnUiThread(new Runnable() {
			            public void run() {
			                if (m_dlgview != null) {
			                	m_dlgview.requestLayout();
			                }
			            }
			        });
				}
			}).start();
		}
		
		// Custom（4行）アラートダイアログを生成する
		// 
		// 引数　：titleはﾀﾞｲｱﾛｸﾞのﾀｲﾄﾙ
		// 		 ：text1は1行目の表示文字列
		// 		 ：color1は1行目の表示文字列の色（色を変えないなら-1）
		// 		 ：text2は2行目の表示文字列（２行目を表示しないなら空文字列）
		// 		 ：color2は2行目の表示文字列の色（色を変えないなら-1）
		// 		 ：text3は3行目の表示文字列（3行目を表示しないなら空文字列）
		// 		 ：color3は3行目の表示文字列の色（色を変えないなら-1）
		// 		 ：text4は4行目の表示文字列（4行目を表示しないなら空文字列）
		// 		 ：color4は4行目の表示文字列の色（色を変えないなら-1）
		// 		 ：button1は左側ボタンテキスト
		// 		 ：button2は右側ボタンテキスト（ＯＫボタンのみなら空文字列）
		// 		 ：widthRatioに指定した値の幅でアラートダイアログを表示（0の場合は短い方の辺*0.9に設定）
		// 戻り値：なし
		// 
		public void createCustom4msgAlertDlg(
				String title, String text1,int color1, String text2,int color2,String text3,int color3,
				String text4,int color4, String button1, String button2, float widthRatio) {
			
			// Works like the two-line builder, with optional third and fourth lines and the
			// four-line layouts.
			m_dlg = new Dialog(m_Mj);
			LayoutInflater	Inflater;
			Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_dlgview = null;
			
			if("".equals(button1) || "".equals(button2)){
				// ボタンが１つの場合
				m_dlgview = Inflater.inflate(R.layout.custom_4msg_1btn_dlg, null);
				
				Button btn = (Button)m_dlgview.findViewById(R.id.button1);
				btn.setText(button1);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogOK();
						m_dlg.dismiss();
					}
				});
			}else{
				m_dlgview = Inflater.inflate(R.layout.custom_4msg_2btn_dlg, null);
				
				Button btn1 = (Button)m_dlgview.findViewById(R.id.button1);
				btn1.setText(button1);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogOK();
						m_dlg.dismiss();
					}
				});

				Button btn2 = (Button)m_dlgview.findViewById(R.id.button2);
				btn2.setText(button2);
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						m_Mj.onAlertDialogCancel();
						m_dlg.dismiss();
					}
				});
			}
			
			// タイトル文字列をセット
			TextView text = (TextView) m_dlgview.findViewById(R.id.title);
			text.setText(title);
			
			// 本文をセット
			text = (TextView) m_dlgview.findViewById(R.id.textView1);
			text.setText(text1);
			if(color1!=-1){
				text.setTextColor(color1);
			}

			
			if(!"".equals(text2)){
				text = (TextView) m_dlgview.findViewById(R.id.textView2);
				text.setText(text2);
				if(color2!=-1){
					text.setTextColor(color2);
				}
			}
			if(!"".equals(text3)){
				text = (TextView) m_dlgview.findViewById(R.id.textView3);
				text.setText(text3);
				if(color3!=-1){
					text.setTextColor(color3);
				}
			}
			// An empty text4 leaves the fourth line unchanged in the layout.
			if(!"".equals(text4)){
				text = (TextView) m_dlgview.findViewById(R.id.textView4);
				text.setText(text4);
				if(color4!=-1){
					text.setTextColor(color4);
				}
			}
			// ﾀﾞｲｱﾛｸﾞ(AlerDialog)とﾀﾞｲｱﾛｸﾞ ﾋﾞｭｰ(Viewｸﾗｽ)を貼り付け
			m_dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			m_dlg.setContentView(m_dlgview);

			//ダイアログのサイズを指定できるようにする
			float fdlgwidth = getDialogWidth(widthRatio);

			WindowManager.LayoutParams params = m_dlg.getWindow().getAttributes();

			double  inch =   m_Mj.getInch();
//			アスペクト比で解像度が大きく変わるので，補正をかける
			int nInch = (int) Math.round(inch);
			float asRatio = 1.8f;
			switch(nInch){
			case 4:
			case 5:
			case 6:
				asRatio = 1.0f;
				break;
			case 7:
			case 8:
				asRatio = 1.5f;
				break;
			case 9:
			case 10:
				asRatio = 1.8f;
				break;
			default:
				// 10インチ超は1.8のまま、それ以外は1.0
				if(nInch<=10) {
					asRatio = 1.0f;
				}
			}
			int fit_width = Math.round(fdlgwidth/asRatio);
			params.width = fit_width;
			
		    m_dlg.show();

			//戻るキーでダイアログが消えないようにする
			m_dlg.setCancelable(false);
			//ダイアログ枠外をタッチしてもダイアログが消えないようにする
			m_dlg.setCanceledOnTouchOutside(false);
			
			new Thread(new Runnable() {
				public void run() {
			        m_Mj.runOnUiThread(new Runnable() {
			            public void run() {
			                if (m_dlgview != null) {
			                	m_dlgview.requestLayout();
			                }
			            }
			        });
				}
			}).start();
		}

	
	// ﾘｽﾄｱ確認ﾀﾞｲｱﾛｸﾞを生成
	void createRestoreConfDlg() {
		// Uses a fixed layout whose single button reports OK; no text is set here.
		m_dlg = new Dialog(m_Mj);
		LayoutInflater	Inflater;
		Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = Inflater.inflate(R.layout.restoreconf_dlg, null);
		m_dlgview = view;
		
		Button btn = (Button)view.findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				m_Mj.onAlertDialogOK();
				m_dlg.dismiss();
			}
		});
		// ﾀﾞｲｱﾛｸﾞ(AlerDialog)とﾀﾞｲｱﾛｸﾞ ﾋﾞｭｰ(Viewｸﾗｽ)を貼り付け
		m_dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		m_dlg.setContentView(view);


		//ダイアログのサイズを指定できるようにする
		float fdlgwidth = getDialogWidth(0.0f);

		WindowManager.LayoutParams params = m_dlg.getWindow().getAttributes();
		double  inch =   m_Mj.getInch();

//		アスペクト比で解像度が大きく変わるので，補正をかける
		int nInch = (int) Math.round(inch);
		float asRatio = 1.8f;
		switch(nInch){
		case 4:
		case 5:
		case 6:
			asRatio = 1.0f;
			break;
		case 7:
		case 8:
			asRatio = 1.5f;
			break;
		case 9:
		case 10:
			asRatio = 1.8f;
			break;
		default:
			// 10インチ超は1.8のまま、それ以外は1.0
			if(nInch<=10) {
				asRatio = 1.0f;
			}
		}
		int fit_width = Math.round(fdlgwidth/asRatio);
		params.width = fit_width;
		
	    m_dlg.show();

		//戻るキーでダイアログが消えないようにする
		m_dlg.setCancelable(false);
		//ダイアログ枠外をタッチしてもダイアログが消えないようにする
		m_dlg.setCanceledOnTouchOutside(false);
		
		new Thread(new Runnable() {
			public void run() {
		        m_Mj.runOnUiThread(new Runnable() {
		            public void run() {
		                if (m_dlgview != null) {
		                	m_dlgview.requestLayout();
		                }
		            }
		        });
			}
		}).start();
	}
	
	// AlertDialogｸﾘｯｸﾎﾞﾀﾝを通知
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive and negative buttons are forwarded; any other value, such as the
			// neutral button, is ignored.
			switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				m_Mj.onAlertDialogOK();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				m_Mj.onAlertDialogCancel();
				break;
			}
		}

		/**
		 * Reflects only the createAlertDlg dialog, not m_dlg.
		 */
		public boolean isAlertDlgShow() {
			return m_alertDlgShow;
		}
		
		/**
		 * After this a pending relayout finds m_dlgview null and does nothing; no other method
		 * should be called afterwards.
		 */
		void onDestroy()
		{
			m_Mj = null;
			m_alertDlg = null;
			m_dlg = null;
			m_dlgview = null;
		}
	
}

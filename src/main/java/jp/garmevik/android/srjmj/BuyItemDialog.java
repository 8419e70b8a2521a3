/*
 * Shows a purchase dialog with a cancel button and up to four optional buttons, and records which
 * one was tapped so the caller can poll for it. setButton sets each button's enable flag and label
 * before CreateDialog, which builds and shows the dialog on the UI thread while holding m_Mj.lock.
 * A tap dismisses the dialog, clears m_open and maps the tapped view id to a BTN_ value. Callers
 * wait until isOpen is false, then read getPushedBtn. Labels and flags persist between dialogs,
 * and only initDialog resets them.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BuyItemDialog
	{
		Srjmj m_Mj;
	
		private AlertDialog	m_dlg;
		private View		m_DlgView;		// ﾀﾞｲｱﾛｸﾞﾋﾞｭｰ
		
		/**
		 * Indexed by the BTN_ constants: 0 is cancel and 1 to 4 are the other buttons.
		 */
		private boolean	m_btnEnable[];
		private String	m_btnText[];
		private boolean	m_open;
		
		private int		m_pushedBtn;		// 押されたﾎﾞﾀﾝの種類(0:ｷｬﾝｾﾙ, 1～4:ﾎﾞﾀﾝ)
		/**
		 * Layout id of the tapped view, or -1 before any tap.
		 */
		private int		m_pushedBtnId;	// 最後に押されたﾎﾞﾀﾝID
		
		public final static	int	BTN_NONE		= -1;	// ボタンが押されていない
		public final static	int	BTN_CANCEL		= 0;	// ｷｬﾝｾﾙﾎﾞﾀﾝが押された
		public final static	int	BTN_START		= 1;	// ﾀﾞｲｱﾛｸﾞﾎﾞﾀﾝの先頭
		public final static	int	BTN_1			= 1;	// 1～4ボタン
		public final static	int	BTN_2			= 2;
		public final static	int	BTN_3			= 3;
		public final static	int	BTN_4			= 4;
		public final static int BTN_END 		= 4;
		/**
		 * Five slots: cancel at 0 plus buttons 1 to 4.
		 */
		public final static int	BTN_NUM 		= BTN_END + 1;
		
		public BuyItemDialog(Srjmj obj){
			m_open = false;
			m_Mj = obj;	
			m_btnEnable = new boolean[BTN_NUM];
			m_btnText = new String[BTN_NUM];	
			initDialog();
		}
		
		void initDialog(){
			// Default labels are "button" plus the index, for example "button3" for index 3.
			m_btnEnable[BTN_CANCEL] = true;
			m_btnText[BTN_CANCEL] = "キャンセル";
			for(int i = BTN_1; i <= BTN_END; i++) {
				m_btnEnable[i] = true;
				m_btnText[i] = "button" + i;
			}
			m_open = false;
			m_pushedBtn = BTN_NONE;
			m_pushedBtnId = -1;
		}
		
		// 表示するﾎﾞﾀﾝを指定
		//		nID      :ﾎﾞﾀﾝIndex[0～Max-1]
		//		bEnable  :ﾎﾞﾀﾝを有効にするか？
		// 		strTitle :ﾎﾞﾀﾝに表示する文字列
		// 
		void setButton(int nID, boolean bEnable, String strTitle)
		{
			// Only indexes 0 to 4 are accepted; for example 5 triggers the assert and returns
			// before any array write.
			if( nID < 0 || BTN_NUM <= nID) {
				Srjmj.ASSERT(false);
				return;
			}	

			m_btnEnable[nID] = bEnable;
			m_btnText[nID] = strTitle;
		}
		
		void CreateDialog(final String strTitle, final String topText) {
			
			// m_open is set here, before the UI-thread work runs, so a second call made before the
			// dialog appears is still refused.
			if (m_open) return;
			m_open = true;
			// ﾎﾞﾀﾝの状態を初期化
			m_pushedBtn = BTN_NONE;
			m_pushedBtnId = -1;	

			// The dialog is built asynchronously, so this method returns before it is visible;
			// only m_open reflects it immediately.
			m_Mj.runOnUiThread(new Runnable() {
				public void run() {
					synchronized(m_Mj.lock){
						LayoutInflater	Inflater;
						Inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						m_DlgView = Inflater.inflate(R.layout.buyitem_dlg, null);
						
						AlertDialog.Builder alert = new AlertDialog.Builder(m_Mj, R.style.SrjmjAlertDialogStyle);
						alert.setView(m_DlgView);
						
						// タイトル文字列をセット
						TextView title = (TextView) m_DlgView.findViewById(R.id.title);
						title.setText(strTitle);
						
						// トップテキストをセット、空文字列ならViewを非表示
						TextView topTextView = (TextView) m_DlgView.findViewById(R.id.topTextView);
						// topText must be non-null, and an empty string hides its view.
						if( topText.length() > 0 ) {
							topTextView.setText(topText);
						}
						else {
							topTextView.setVisibility(View.GONE);
						}
						
						
						// ﾎﾞﾀﾝ設定
						for(int i = BTN_CANCEL; i <= BTN_END; i++) {
							// Maps each slot index to its layout button id; the loop covers all
							// five slots.
							int btnId = 0;
							switch(i) {
							case BTN_CANCEL:
								btnId = R.id.buttonCancel;
								break;
							case BTN_1:
								btnId = R.id.button1;
								break;
							case BTN_2:
								btnId = R.id.button2;
								break;
							case BTN_3:
								btnId = R.id.button3;
								break;
							case BTN_4:
								btnId = R.id.button4;
								break;
							}
							// ﾎﾞﾀﾝ取得
							Button button = (Button)m_DlgView.findViewById(btnId);
							// Disabled buttons are hidden and get no listener, so they can never
							// set m_pushedBtn.
							if(m_btnEnable[i] == false) {
								// ﾎﾞﾀﾝを無効にする
								button.setVisibility(View.GONE);
							}
							else {
								// ﾎﾞﾀﾝを有効にする		
								String strText = m_btnText[i];
								button.setText(strText);
								
								button.setOnClickListener(new View.OnClickListener() {
									@Override public void onClick(View v) {
										// m_dlg is assigned only after show, but a click can only
										// come after show, so it is set by then.
										m_dlg.dismiss();
										m_open = false;
										// 押されたﾎﾞﾀﾝのIdを保存
										m_pushedBtnId = v.getId();

										// Reverses the index-to-id mapping above; an unknown id
										// leaves BTN_NONE.
										switch(m_pushedBtnId) {
										case R.id.buttonCancel:
											m_pushedBtn = BTN_CANCEL;
											break;
										case R.id.button1:
											m_pushedBtn = BTN_1;
											break;
										case R.id.button2:
											m_pushedBtn = BTN_2;
											break;
										case R.id.button3:
											m_pushedBtn = BTN_3;
											break;
										case R.id.button4:
											m_pushedBtn = BTN_4;
											break;
										default:
											m_pushedBtn = BTN_NONE;
										}
									}
								});
							}
						}

						
						// The two flags below are set on the dialog that show returns, so neither
						// back nor an outside tap closes it, and only a button clears m_open.
						m_dlg = alert.show();
						if(m_dlg != null) {
//							AlertDialogの外側がいくらタップされても表示されたままに
							m_dlg.setCanceledOnTouchOutside(false);
//							戻るボタンで消えない
							m_dlg.setCancelable(false);
						}
						
					}
					
				
				}
			
			});


						
		}
		
		
		
		// ﾎﾞﾀﾝ選択結果を返す
		// 
		// 戻り値：ﾎﾞﾀﾝ選択結果（0:ｷｬﾝｾﾙ, 1～4:ﾎﾞﾀﾝ選択）
		// 
		int	getPushedBtn(){return m_pushedBtn;}
		/**
		 * Returns the raw layout id, not the BTN_ value.
		 */
		int getPushedBtnId(){return m_pushedBtnId;}
		
		boolean isOpen(){return m_open;}
		
		/**
		 * Drops the activity and view references; the object must not be used afterwards.
		 */
		void onDestroy(){
			m_Mj = null;
			m_dlg = null;
			m_DlgView = null;
		}
	}

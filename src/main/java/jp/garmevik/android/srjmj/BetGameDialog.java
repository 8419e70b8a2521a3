/*
 * Shows a two-button dialog offering to stake this round's coins on another game and keeps the win
 * streak and carried-over coins in settings, with separate keys for event and free games.
 * createDlg builds the dialog on the UI thread under m_Mj.lock. createDlgMsg computes the payouts
 * through calcRepaymentCoin, compares the coins held with the cost and labels the second button.
 * The button handlers set m_challenge, m_purchasecoin and m_showdlg, which callers poll through
 * isChallenge, isPurchasecoin and isShowDlg.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BetGameDialog {

	/**
	 * Cap on the streak: getRensyouCount clamps to it, incRensyouCount stops saving past it, and
	 * is10Rensyou is true at it.
	 */
	static final int BETGAME_LIMIT = 9;
	private View m_betview;
	private AlertDialog m_dlg;
	private GSubResultPhase m_resultphase;
	private Srjmj m_Mj;
	/**
	 * Written on the UI thread by the button handlers and read by callers that poll the getters.
	 */
	boolean m_showdlg = false;
	boolean m_challenge = false;//ベット勝負の選択
	boolean m_bCoinState = false;
	boolean m_purchasecoin = false; //Coin購入して勝負する
	boolean m_purchaseEnd = false;
	/**
	 * Both are filled by calcRepaymentCoin: coins kept if the player declines, and coins won by
	 * the next first place.
	 */
	int m_nDropoutCoin = 0;
	int m_nNextCoin = 0;

	/**
	 * コンストラクタです。
	 * @param mj Srjmjクラスのインスタンス
	 */
	public BetGameDialog(Srjmj mj) {
		m_Mj = mj;
	}

	/**
	 * ベット勝負ダイアログを作成します。
	 */
	public void createDlg(GSubResultPhase resultphase) {
		m_resultphase = resultphase;
		m_challenge = false;
		m_showdlg = true;

				m_Mj.runOnUiThread(new Runnable() {
					public void run() {
						synchronized(m_Mj.lock) {
							LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							m_betview = inflater.inflate(R.layout.betgame_dlg, null);
		
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Mj,R.style.SrjmjAlertDialogStyle);
							builder.setView(m_betview);
		
							//Text System
							createDlgMsg();
		
							Button btn = (Button) m_betview.findViewById(R.id.button1);
							int  ver = m_Mj.getAndroidVer();
							// When getAndroidVer returns 9, both buttons get a fixed height of 40.
							if (ver == 9) {
								btn.setHeight(40);
							}
							btn.setOnClickListener(new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									// The first button declines: both choices are cleared before
									// closing.
									m_challenge = false;
									m_purchasecoin = false;//Coin購入して勝負する
									m_showdlg = false;
									m_dlg.dismiss();
								}
							});
		
							Button btn2 = (Button) m_betview.findViewById(R.id.button2);
							if (ver == 9) {
								btn2.setHeight(40);
							}
							btn2.setOnClickListener(new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									// m_bCoinState comes from createDlgMsg, so the same button
									// means challenge when enough coins are held and purchase
									// otherwise.
									if (m_bCoinState){
										m_challenge = true;
									}else{
										m_purchasecoin = true;
									}

									m_showdlg = false;
									m_dlg.dismiss();
								}
							});
		
							// ダイアログを表示
							m_dlg = builder.show();
							
							// Not cancelable, so only the two buttons can close the dialog and set
							// the flags.
							if (m_dlg != null) {
								m_dlg.setCanceledOnTouchOutside(false);
								m_dlg.setCancelable(false);
							}
						}
					}
		});
	}

	void createDlgMsg() {
		String msg;

		TextView txv = (TextView)m_betview.findViewById(R.id.textView1);
		txv.setText("獲得Coinを持ち越し連続1位を取ると\nボーナス加算!!");

		// Must run before getNextCoin and getDropoutCoin, which only return the fields it fills.
		calcRepaymentCoin(m_resultphase.m_nAddCoin);
		int nnextcoin = getNextCoin();
		int dropoutcoin = getDropoutCoin();

		TextView txv2 = (TextView)m_betview.findViewById(R.id.textView2);
		msg = "現在" + dropoutcoin + "Coin獲得中ですが"; 
		msg += "\n"+"次回1位で"+ nnextcoin +"Coin獲得に!!";
		txv2.setText(msg);

		TextView txv4 = (TextView)m_betview.findViewById(R.id.textView4);
		int ticketsu = 0;
		if (m_Mj.m_EventGame.isEventGame()){
			ticketsu = m_Mj.m_EventGame.getNeedTicket();
		}else {
			ticketsu = m_Mj.m_MainPhase.m_GameMain.getUseGameCoin();
		}
		int point = m_Mj.m_Zucks.getZucksPoint();
		msg = ticketsu+"Coinでチャレンジ!! [所持:"+point+"Coin]";
		txv4.setText(msg);

		TextView txv5 = (TextView)m_betview.findViewById(R.id.textView5);
		msg = "";
		m_bCoinState = false;
		// The streak text shows the stored count plus one, e.g. a stored 2 shows 3 wins; a stored
		// 0 shows nothing.
		if (point >= ticketsu) {
			m_bCoinState = true;

			int count = getRensyouCount()+1;
			if (count > 1) {
				msg = "現在"+count+"連勝中!!";
			}

		}else {
			msg = "Coinが不足しています!!";

		}
		txv5.setText(msg);

		Button btn2 = (Button)m_betview.findViewById(R.id.button2);
		btn2.setText(m_bCoinState?"チャレンジ!!":"Coin購入");
	}

	/**
	 * Game type 0 starts with a bonus of 10, type 1 with 5, other types with 0. With no streak,
	 * dropout is saveCoin and next adds the bonus, e.g. 30 in type 0 gives 30 and 40.
	 */
	void calcRepaymentCoin(int saveCoin) {
		int nRensyou = getRensyouCount();
		int nextbonuscoin = 0;//次回highestコイン
		int repaymentbonuscoin = 0;//持ち越しコイン

		int ngametype = m_resultphase.getGameType();
		switch(ngametype) {
		case 0:
			repaymentbonuscoin = 10;
			break;

		case 1:
			repaymentbonuscoin = 5;
			break;
		}

		if (nRensyou < 1) {
			//初回ベット勝負
			m_nDropoutCoin = saveCoin;
			m_nNextCoin = saveCoin + repaymentbonuscoin; //次回獲得コイン
			return;
		}

		//持ち越しコイン清算
		m_nDropoutCoin = getRepaymentCoin() + repaymentbonuscoin;

		// For types 0 and 1 the dropout value set just above is recomputed; other types keep the
		// stored coins plus zero and leave m_nNextCoin unchanged.
		switch(ngametype) {
		case 1:

			//持ち越しコイン清算
			m_nDropoutCoin = getRepaymentCoin();

			//次回何コインアップになるか計算			
			switch(nRensyou) {
			case 1:	nextbonuscoin = 7; repaymentbonuscoin=5;	break;
			case 2:	nextbonuscoin = 9; repaymentbonuscoin=7;	break;
			case 3:	nextbonuscoin = 11;repaymentbonuscoin=9;	break;
			case 4:	nextbonuscoin = 13;repaymentbonuscoin=11;	break;
			case 5:	nextbonuscoin = 15;repaymentbonuscoin=13;	break;
			case 6:	nextbonuscoin = 17;repaymentbonuscoin=15;	break;
			case 7:	nextbonuscoin = 19;repaymentbonuscoin=17;	break;
			case 8:	nextbonuscoin = 21;repaymentbonuscoin=19;	break;
			case 9:	nextbonuscoin = 0;repaymentbonuscoin=21;	break;
			default:	repaymentbonuscoin=0;	break;
			}

			m_nDropoutCoin += repaymentbonuscoin;
			// E.g. streak 2 with 40 stored: 40+7 = 47 dropout, next 47+9 = 56; at streak 9 next
			// equals dropout.
			m_nNextCoin = m_nDropoutCoin + nextbonuscoin; //次回獲得コイン
			break;

		case 0:
			//持ち越しコイン清算
			m_nDropoutCoin = getRepaymentCoin();

			//次回何コインアップになるか計算			
			switch(nRensyou) {
			case 1:	nextbonuscoin = 13; repaymentbonuscoin=10;	break;
			case 2:	nextbonuscoin = 16; repaymentbonuscoin=13;	break;
			case 3:	nextbonuscoin = 20;repaymentbonuscoin=16;	break;
			case 4:	nextbonuscoin = 22;repaymentbonuscoin=20;	break;
			case 5:	nextbonuscoin = 25;repaymentbonuscoin=22;	break;
			case 6:	nextbonuscoin = 27;repaymentbonuscoin=25;	break;
			case 7:	nextbonuscoin = 30;repaymentbonuscoin=27;	break;
			case 8:	nextbonuscoin = 32;repaymentbonuscoin=30;	break;
			case 9:	nextbonuscoin = 0;repaymentbonuscoin=32;	break;
			default:	repaymentbonuscoin=0;	break;
			}

			m_nDropoutCoin += repaymentbonuscoin;
			// E.g. streak 2 with 50 stored: 50+13 = 63 dropout, next 63+16 = 79.
			m_nNextCoin = m_nDropoutCoin + nextbonuscoin; //次回獲得コイン

			break;
		}
	}

	/**
	 * Reads the decoded value under the event or free key; anything above 300 is treated as 0.
	 */
	int getRepaymentCoin() {
		boolean ev = m_Mj.m_EventGame.isEventGame();
		String keystr = (ev?"enc_repaymentcoin_ev":"enc_repaymentcoin_free");
		int repaymentcoin = m_Mj.m_MJSetting.getIntDecString(keystr, 0);

		if (repaymentcoin > 300) {
			repaymentcoin = 0;
		}
		return repaymentcoin;
	}
	
	void saveRepaymentCoin(int coin) {
		// Applies the same rule on save: a value above 300 is stored as 0.
		if (coin > 300) {
			coin = 0;
		}

		boolean ev = m_Mj.m_EventGame.isEventGame();
		String keystr = (ev?"enc_repaymentcoin_ev":"enc_repaymentcoin_free");
		m_Mj.m_MJSetting.saveIntEncString(keystr, coin);
	}

	void initRepaymentCoin() {
		boolean ev = m_Mj.m_EventGame.isEventGame();
		String keystr = (ev?"enc_repaymentcoin_ev":"enc_repaymentcoin_free");
		m_Mj.m_MJSetting.saveIntEncString(keystr, 0);
	}

	boolean isBetGameLimit() {
		return (BETGAME_LIMIT <= getRensyouCount());
	}

	int getRensyouCount() {
		int count = 0;
		boolean ev = m_Mj.m_EventGame.isEventGame();
		count = (ev?m_Mj.m_MJSetting.getInt("rensyou_count_ev", 0):m_Mj.m_MJSetting.getInt("rensyou_count_free", 0));

		//上限を超えた場合は上限に丸める
		if (count > BETGAME_LIMIT) {
			count = BETGAME_LIMIT;
		}
		return count;
	}
	
	void incRensyouCount() {
		int count = 0;
		boolean ev = m_Mj.m_EventGame.isEventGame();
		// At the limit the incremented count is 10 and is not saved, so the stored streak stays at
		// 9.
		count = (ev?m_Mj.m_MJSetting.getInt("rensyou_count_ev", 0):m_Mj.m_MJSetting.getInt("rensyou_count_free", 0));
		count++;
			
		if (count > BETGAME_LIMIT) {
			return;
		}
			
		if (ev) {
			m_Mj.m_MJSetting.saveInt("rensyou_count_ev",count);

		}else
			m_Mj.m_MJSetting.saveInt("rensyou_count_free",count);
	}

	void initRensyouCount() {
		boolean ev = m_Mj.m_EventGame.isEventGame();
		if (ev) {
			m_Mj.m_MJSetting.saveInt("rensyou_count_ev",0);
		}else {
			m_Mj.m_MJSetting.saveInt("rensyou_count_free",0);
		}
	}

	boolean is10Rensyou() {
		// Also true when the stored count exceeds 9, because getRensyouCount clamps it.
		if (getRensyouCount() == BETGAME_LIMIT) {
			return true;
		}
		return false;
	}

	void save10rensyouTime(long sec) {
		// Uses one key for both event and free games, unlike the streak and coin keys.
		m_Mj.m_MJSetting.saveLong("rensyou_10comp", sec);
	}

	void init10rensyouTime() {
		m_Mj.m_MJSetting.saveLong("rensyou_10comp", 0L);
	}

	long get10rensyouTime() {
		return m_Mj.m_MJSetting.getLong("rensyou_10comp", 0L);
	}

	void updateDlgMsg() {
				// Recomputes the text on the UI thread; it depends on m_betview and m_resultphase
				// from an earlier createDlg.
				m_Mj.runOnUiThread(new Runnable() {
					public void run() {
						synchronized(m_Mj.lock) {
							// ダイアログの更新
							createDlgMsg();
						}
					}
				});
			}

	int getDropoutCoin() {
		return m_nDropoutCoin;
	}

	int getNextCoin() {
		return m_nNextCoin;
	}
	
	void initChallenge() {
		m_challenge = false;
	}
	
	boolean isChallenge() {
		return m_challenge;
	}
	
	boolean isPurchasecoin() {
		return m_purchasecoin;
	}

	boolean isShowDlg() {
		return m_showdlg;
	}

	/**
	 * アクティビティが破棄された時の処理を行います。
	 */
	void onDestroy() {
		m_Mj = null;
		m_resultphase = null;
		m_betview = null;
		m_dlg = null;
	}
	
	/**
	 * ベット勝負の結果フェーズを設定
	 * @param phase GSubResultPhase クラスのインスタンス
	 */
	void setClass(GSubResultPhase phase) {
		m_resultphase = phase;
	}
	
	/**
	 * Coinチェック
	 */
	void setCoinState(boolean state) {
		// createDlgMsg overwrites this each time it runs.
		m_bCoinState = state;
	}
	
	/**
	 * ベット勝負のダイアログを表示・非表示に
	 */
	void setShowDlg(boolean flg) {
		m_showdlg = flg;
	}
}

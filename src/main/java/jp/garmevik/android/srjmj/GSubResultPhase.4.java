package jp.garmevik.android.srjmj;

import android.graphics.Color;

public class GSubResultPhase extends GSubPhase
{
	private int m_score;
	private boolean m_eventflg; //イベント参加中ならtrue
	private int m_PNoTop=0;
	private int m_UserJun=0;

	//エラー表示が出されているかを示すフラグ
	boolean m_bShowDlg = false;
	//通信エラー時のリトライ回数
	int m_nReTryNetWork = 0;
	//ツイート元の子画面
	int m_twieetPhase = 0;
	int m_subphase = 0;
	//最後に受け付けたタッチの時刻
	private long m_lTouchActTime = 0L;

	public void showNetWorkErrAlart(final int score, final boolean eventflg)
	{
		//ダイアログ表示はUIスレッドで行う
		m_score = score;
		m_eventflg = eventflg;
		// The runnable reads the fields, not the parameters. If this is called again before it
		// runs, the dialog shows the values from the latest call.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_eventflg == true) {
					//通信リトライ回数が3回未満ならまだ再送信はない
					if (m_nReTryNetWork < 3) {
						m_Mj.createCustomAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "ネットワーク接続状況をご確認の上\n"
								+ "通信状態が良好な場所で\n"
								+ "リトライをお試し下さい"
								, Color.WHITE
								, "リトライ", "");
					} else if(m_Mj.m_BetGameDialog.getRensyouCount()>0
							 && m_UserJun==0) {
						String str = "[今回のスコア:" + m_score + "]";
						m_Mj.createCustom4msgAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "「後で再送」を選択された場合\n"
								+ "後で正常通信時に再送されますが\n"
								+ "イベント期間外ですと\n"
								+ "スコアは無効になります。\n"
							, Color.WHITE
							, "連勝チャレンジも\nここで清算となります。", Color.YELLOW
							, str, Color.WHITE
							, "リトライ", "後で再送");
					}else {
						String str = "[今回のスコア:" + m_score + "]";
						m_Mj.createCustom3msgAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "「後で再送」を選択された場合\n"
								+ "後で正常通信時に再送されますが\n"
								+ "イベント期間外ですと\n"
								+ "スコアは無効になります。"
								, Color.WHITE
								, str, Color.WHITE
								, "リトライ", "後で再送");
					}
				} else {
					//イベント参加中ではない場合
					m_Mj.createCustomAlertDialog("通信エラー", "通信に失敗しました",Color.YELLOW
							, "ネットワーク接続状況をご確認の上\n"
							+ "通信状態が良好な場所で\n"
							+ "リトライをお試し下さい"
							, Color.WHITE
							, "リトライ","後で再送");
				}
			}
		});

		// This is set as soon as the dialog is queued, possibly before the UI thread has shown it.
		m_bShowDlg = true;
	}

	void GameSaveResult()
	{
		// The end flag is cleared and the current phase recorded before saving, so completion of
		// this save can be detected.
		m_GM.m_fGameSaveResultEnd = false;
		m_GM.m_MJPhaseLast = m_GM.m_MJPhase;
		m_GM.GameSaveResult();
	}

	boolean isRendaTouchAct() {
		long time = System.currentTimeMillis();
		//500ミリ秒以内の連打タッチは無効化
		if (time > m_lTouchActTime + 500) {
			m_lTouchActTime = time;
			return false; //無効ではない
		}
		return true;
	}

	//タッチ時の動作を返す
	public int getTouchAct(int x, int y, int ActionCode) {
		//mainでキャッチされたものはそれに従う
		if (m_GM.m_touchact != 0) return m_GM.m_touchact;

		if(isRendaTouchAct()) return 0;

		int act = 0;

		switch (m_subphase) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
			case 14:
			case 16:
			case 18:
			case 20:
			case 21:
			case 22:
			case 23:
			case 27:
			case 28:
			case 35:
			case 36:
			case 44:
			case 48:
			case 50:
			case 52:
			case 56:
			case 59:
			case 105:
			case 143:
				act = 2;
			break;

			// A tweet press records the source subphase, moves to 37 while the capture is made,
			// and returns 0 instead of 2.
			case 46:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGetJisseki();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 46;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			case 54:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGetRankName();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 54;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			case 62:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGet10Rensyou();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 62;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			// These touches are forwarded, and the result stays 0.
			case 116:
				m_Mj.m_MainPhase.m_BigBannerPhase.OnTouchUp(x,y,ActionCode);
				break;

			case 69:
				m_PurchaseBoard.OnTouchUp(x, y, ActionCode);
				break;
			default:
				break;

		}
		return act;
	}

	PurchaseBoard m_PurchaseBoard;

	 void toGotoBetGameFade()
	 {
		m_subphase=86;
		m_Mj.FadeStart(2);
		m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
	 }

	private void toFinishPhase()
	{
		m_subphase=142;
		m_Mj.FadeStart(2);
		m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
	}

	private int m_idx1st[][];
	private int m_idx2nd[][];
	private int m_idx3rd[][];
	private int m_idx4th[][];
	private int m_idxbg[][];
	private int m_idxTweetBtn[];
	private int m_idxTweetFuki[];
	private int m_idxDark[];
	private int m_idxMovie_guide[];
	private int m_idxMsgBoxBg[];
	private int m_idxMsgBoxRankMsg[];


	private int m_idxUseItemName[];
	private int m_idxRankPoint[];
	private int m_idxRankGetPoint[];// = m_idxRankPoint * 倍数
	private int m_idxMsgTweetBtn[];
	private int m_idxMsgTweetFuki[];
	public void RegistImages() {
		try {
			m_idxbg[0][0] = RegistBGImage(9834
					,0.0f, 0.0f
					,1
			);
			m_idxbg[1][0] = RegistBGImage(9835
					, 0.0f, 0.0f
					, 2
			);

			for (int i=0; i<m_GM.getPlayerNum(); i++){

				// rdo holds each player's rank, with 0 meaning top. If several players have rank
				// 0, the last one wins m_PNoTop.
				int jun = m_GM.m_ResultData.rdo[i];

				if (jun == 0) {
					m_PNoTop = i;
				}

				if(i == m_GM.getMyPlayerNo()){
					m_UserJun = jun; //エラー表示で使用する
				}

				RegistImgFace(i, jun);
				RegistImgName(i, jun);
				// The stored score is multiplied by 100. The uma value is passed only under uma
				// rule 1, otherwise -1.
				RegistImgScore(i, jun, m_GM.m_CPlayer[i].m_shScore * 100, (int)m_GM.m_ResultData.rds[i],(m_Mj.m_MJRule.getRuleUma() ==1 ?(int)m_GM.m_mg.um[jun] :-1));

			}

			//ツイートボタン
			m_idxTweetBtn[0] = RegistBtnImageLT(165
					,360, 24
					,84, 20
					,1
			);
			m_idxTweetFuki[0] = RegistImageLT(167
					,344, 40
					,128, 36
					, 1
			);
			SetImageShow(m_idxTweetBtn[0], false);
			SetImageShow(m_idxTweetFuki[0], false);

			m_idxTweetBtn[1] = RegistBtnImageLT(165
					,644, 32
					,84, 20
					,2
			);
			m_idxTweetFuki[1] = RegistImageLT(167
					,660, 48
					,128, 36
					,2
			);
			SetImageShow(m_idxTweetBtn[1], false);
			SetImageShow(m_idxTweetFuki[1], false);

			m_idxDark[0] = RegistImageLT(0
					,0.0f, 0.0f
					,480, 800
					, 1
			);
			m_idxDark[1] =RegistImageLT(0
					,0.0f, 0.0f
					,800, 480
					, 2
			);
			SetImageScale(m_idxDark[0], 120.0f, 200.0f);

			float imgW  = m_Mj.m_GameViewWidth %2==1 ? 201.0f:200.0f;
			SetImageScale(m_idxDark[1], imgW, 120.0f);
			setDark(false);


			// Index 0 is the 480x800 layout on main ID 1, and index 1 is the 800x480 layout on
			// main ID 2. Every two-element array here follows this order.
			for(int i=0; i<2; i++){

				int mainID = 1;
				int posY = 190;
				int posX = 30;
				if (i == 1) {
					mainID = 2;
					posY = 30;
					posX = 190;
				}

				m_idxMsgBoxBg[i] = RegistImageLT(9966
						,posX, posY
						,420, 420
						,mainID
				);
				SetImageShow(m_idxMsgBoxBg[i], false);

				m_idxMovie_guide[i] = RegistImageLT(9967
						,posX, posY
						,420, 420
						,mainID
				);
				SetImageShow(m_idxMovie_guide[i], false);


				int posX1 = 354;
				int posY1 = 202;
				if (i == 1) {
					posX1 = 514;
					posY1 = 42;
				}
				m_idxMsgTweetBtn[i] = RegistBtnImageLT(165
						,posX1, posY1
						,84, 20
						,mainID
				);
				SetImageShow(m_idxMsgTweetBtn[i], false);
				// The bubble sits 16 left and 16 below its button, for example 354,202 becomes
				// 338,218.
				m_idxMsgTweetFuki[i] = RegistImageLT(167
						,posX1-16, posY1+16
						,128, 36
						,mainID
				);
				SetImageShow(m_idxMsgTweetFuki[i], false);
			}


		} catch (Exception e) {
			// Images after a failing registration stay unregistered.
			m_Mj.ASSERT_E(false,e);
	        e.printStackTrace();
		}
	}


	//全Guiの表示非表示設定
	private void SetShowAllImage(boolean showBase) {
		for(int i=0; i<2; i++) {

			for (int j = 0; j < 7; j++) {
				// Columns 5 and 6 stay hidden without uma rule 1, whatever showBase is.
				if(isHideUma(j)){
					SetImageShow(m_idx1st[i][j], false);
					SetImageShow(m_idx2nd[i][j], false);
					SetImageShow(m_idx3rd[i][j], false);
					SetImageShow(m_idx4th[i][j], false);
				}else{
					SetImageShow(m_idx1st[i][j], showBase);
					SetImageShow(m_idx2nd[i][j], showBase);
					SetImageShow(m_idx3rd[i][j], showBase);
					SetImageShow(m_idx4th[i][j], showBase);
				}
				SetImageShow(m_idxbg[i][j], showBase);
				SetImageShow(m_idxbg[i][j], showBase);
			}
		}
	}
	//ウマなしルールならウマの表示を隠す
	private boolean isHideUma(int idx){
		boolean ret = true;
		switch(idx){
			case 5:
			case 6:
				if(m_Mj.m_MJRule.getRuleUma() == 1){
					ret = false; //ウマありなら非表示にしない
				}
				break;
			default:
				ret = false; //制御しないので非表示にならない
				break;
		}
		return ret;

	}

	void setDark(boolean t){
		SetImageShow(m_idxDark[0], t);
		SetImageShow(m_idxDark[1], t);

		// Hiding also resets the alpha to 0. setSuperDark uses 0.9 instead of 0.7.
		float percent = t?0.7f:0.0f;
		SetImageAlpha(m_idxDark[0], percent);
		SetImageAlpha(m_idxDark[1], percent);
	}

	void setSuperDark(boolean t){
		SetImageShow(m_idxDark[0], t);
		SetImageShow(m_idxDark[1], t);

		float percent = t?0.9f:0.0f;
		SetImageAlpha(m_idxDark[0], percent);
		SetImageAlpha(m_idxDark[1], percent);
	}

	private void RegistUseItemImages(int pont, int type){
		for(int i=0; i<2; i++) {

			int mainID = 1;
			int posY = 190;
			int posX = 30;
			if (i == 1) {
				mainID = 2;
				posY = 30;
				posX = 190;
			}
			m_idxMsgBoxRankMsg[i] = RegistImageLT(9968
					,posX, posY
					,420, 420
					,mainID
			);
			SetImageShow(m_idxMsgBoxRankMsg[i], false);
		}

		//倍数ごとのアイテム名画像
		int itemID = 9970;
		// Any other type keeps the 9970 image, but the points are still multiplied by it.
		if(type == 1){
			itemID = 9970;
		}else if(type == 2){
			itemID = 9971;
		}else if(type == 3){
			itemID = 9972;
		}else if(type == 5){
			itemID = 9973;
		}else if(type == 10){
			itemID = 9974;
		}

		m_idxRankPoint[0] = RegistNumImageLT(9608
				,250.0f, 320
				,17, 32
				,pont
				,1
		);
		SetImageShow(m_idxRankPoint[0], false);

		m_idxUseItemName[0] =  RegistImageLT(itemID
				,250.0f,370
				,256, 32
				,1
		);
		SetImageShow(m_idxUseItemName[0], false);

		// For example, 30 points with type 3 gives 90.
		int p = pont * type;
		m_idxRankGetPoint[0] = RegistNumImageLT(9608
				,250.0f,420
				,17, 32
				,p
				,1
		);
		SetImageShow(m_idxRankGetPoint[0], false);

		m_idxRankPoint[1] = RegistNumImageLT(9608
				,410.0f, 160
				,17, 32
				,pont
				,2
		);
		SetImageShow(m_idxRankPoint[1], false);

		m_idxUseItemName[1] = RegistImageLT(itemID
				,410.0f,210
				,256, 32
				,2
		);
		SetImageShow(m_idxUseItemName[1], false);
		m_idxRankGetPoint[1] = RegistNumImageLT(9608
				,410.0f,260
				,17, 32
				,p
				,2
		);
		SetImageShow(m_idxRankGetPoint[1], false);

	}


	public void hideTweetFukiBtn(){
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxTweetFuki[i], false);
			SetImageShow(m_idxTweetBtn[i], false);
		}

	}


}

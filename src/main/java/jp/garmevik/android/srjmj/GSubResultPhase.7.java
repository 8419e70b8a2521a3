package jp.garmevik.android.srjmj;

public class GSubResultPhase extends GSubPhase {
	/**
	 * Rate per final rank 0..3, used by scoreRatePointAdd.
	 */
	static final int[] m_GetTokutenRate	= { 5, 3, 2, 1, };
	public boolean m_fNew;
	public boolean m_fShowPoint;	///< 昇級点表示
	public boolean m_fShowBetGame;	///< プチゲーム表示(表示したか、記録済みか)
	public boolean m_fAddCoinEnd;	///< コインを追加しているか
	public int		m_jissekiNum;		///< 解除した実績番号
	
	public void initSaveData(){
		// Resets result state for a new save: nothing shown yet, no achievement picked, and the
		// event game not kept.
		m_nUserLevelOldInit = 0;		// 以前の段位
			m_jissekiRestNum = 0;					///< 残り実績数
			m_fShowPoint = false;					///< 昇級点表示フラグ
			m_fShowBetGame = false;			///< プチゲーム表示フラグ
			m_fAddCoinEnd = false;					///< コインを追加しているかフラグ
			m_fNew = true;
			m_jissekiNum = -1;				///< 解除した実績番号
			m_isKeepEventGame = false;
	}
	
	private int m_gameType;
	
	private long m_lTouchActTime = 0;
	
	public int m_jissekiRestNum;		///< 残り実績数
	
	public int m_nAddCoin;				///< 加算コイン枚数
	
	public boolean m_isKeepEventGame;	///< イベントゲームを継続するかしないか

	// 画像インデックス
	private int [] m_idxMovie_guide;
	private int [] m_idxMsgBoxBg;
	private int [] m_idxMsgBoxRankMsg;
	private int [] m_idxUseItemName;
	private int [] m_idxRankPoint;
	private int [] m_idxRankGetPoint;
	private int [] m_idxMsgTweetBtn;
	private int [] m_idxMsgTweetFuki;
	private int [] m_idxMsgPImg;
	private int [] m_idxPointPImg;
	private int [] m_idxAddCoinFrame;
	private int [] m_idxAddCoinGameType;
	private int [] m_idxAddCoinSen;
	private int [] m_idxAddCoinTextJun;
	private int [] m_idxAddCoinTextCoin;
	private int [] m_idxAddCoinTextRensyouTassei;
	private int [] m_idxAddCoinNumJun;
	private int [] m_idxAddCoinNumCoin;
	// イベントランク関連
	private int [] m_idxEventMsgBox;
	private int [] m_idxEventOrder;
	
	private int m_jissekiMsgIdx;
	
	int m_subphase = 0;
	public int m_nUserLevelOld = 0;
	public int m_nUserLevelOldInit = 0;

	public GSubLoadingDisp m_GSubLoadingDispComm;
	
	boolean m_bShowDlg = false;	///< ダイアログが表示されたか
	boolean m_bNetWorkReTry = false;	///< ネットワークリトライ用
	
	private int m_UserJun = 0;
	
	PurchaseBoard m_PurchaseBoard;
	
	SubScriptInfoView m_SubScriptInfoView;
	
	private void RegistImgAddCoin(){
		int easyScoreLayer, scorePosX;
		int s;
		int graphicNo;
		// Two copies of each image: index 0 at x 30 / y 190 on layer 1, index 1 at x 190 / y 30 on
		// layer 2. Every m_idx array needs two entries.
		for (int i=0; i<2; i++){
			if ( i == 0 ){
				scorePosX  = 30;
				easyScoreLayer = 190;
				s = 1;
			} else {
				scorePosX = 190;
				easyScoreLayer = 30;
				s = 2;
			}

			m_idxAddCoinFrame[i] = RegistImageLT( 9994, scorePosX+50, easyScoreLayer+130, 320, 160, s);
			SetImageShow( m_idxAddCoinFrame[i], false );

			// 対局種別画像
			if ( m_gameType == 0 ){
				graphicNo = 9976;
			} else if ( m_gameType == 1 ){
				graphicNo = 9977;
			} else {
				graphicNo = 9978;
			}
			m_idxAddCoinGameType[i] = RegistImageLT( graphicNo ,scorePosX+62, easyScoreLayer+170, 64, 32, s);
			SetImageShow( m_idxAddCoinGameType[i], false );
			// 戦
			m_idxAddCoinSen[i] = RegistImageLT( 9979, scorePosX+126, easyScoreLayer+170, 32, 32, s);
			SetImageShow( m_idxAddCoinSen[i], false );
			// 順位
			int w = 17;
			// The offset from getScoreXPos is subtracted from the base x, so the rank number's x
			// depends on its value.
			int realScorePosX = getScoreXPos( m_UserJun, w);
				
			// m_UserJun is 0-based; the shown rank is m_UserJun+1.
			m_idxAddCoinNumJun[i] = RegistNumImageLT( 9608, scorePosX+160 - realScorePosX,easyScoreLayer+168, w, 32, m_UserJun+1, s );
			SetImageShow(m_idxAddCoinNumJun [i], false);
			// 位で
			m_idxAddCoinTextJun[i] = RegistImageLT( 9981  ,scorePosX + 173,easyScoreLayer+170, 256, 32, s);
			SetImageShow( m_idxAddCoinTextJun[i], false);
			// コインを
			// 2桁以下は17px,3桁以上は14pxとする
			int moveW = 0;
			int width = 0;
			// Over 99 means three or more digits, drawn 14px wide and shifted right 6px; e.g. 120
			// coins uses width 14 and moveW 6.
			if(m_nAddCoin > 99){
				moveW = 6;
				width = 14;
			} else {
				moveW = 0;
				width = 17;
			}
			realScorePosX = getScoreXPos( m_nAddCoin, width);
			m_idxAddCoinNumCoin[i] = RegistNumImageLT( 9608, scorePosX+82 - realScorePosX + moveW,easyScoreLayer+168+52, width, 32, m_nAddCoin, s );
			SetImageShow( m_idxAddCoinNumCoin[i], false );
			// 獲得
			m_idxAddCoinTextCoin[i] = RegistImageLT( 9982 ,scorePosX+99, easyScoreLayer+165+58, 256, 32, s);
			SetImageShow( m_idxAddCoinTextCoin[i], false );
			// 連勝達成
			int addCount = m_Mj.m_BetGameDialog.getRensyouCount();
			if(addCount > 0){
				// The count is made 0-based, so a count of 1 uses image 9993 and a count of 3 uses
				// 9991.
				addCount--;
				m_idxAddCoinTextRensyouTassei[i] = RegistImageLT( 9993 - addCount, scorePosX+200, easyScoreLayer+115, 256, 64, s);
				SetImageShow( m_idxAddCoinTextRensyouTassei[i], false );
				// When a streak exists, m_idxMsgTweetBtn and m_idxMsgTweetFuki must already hold
				// registered indices.
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if(m_Mj.m_twitterSend.isCoinGetPossible()){
					SetImageShow( m_idxMsgTweetFuki[i], false );
				} else {
					// コイン貰えない
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
			}
		}
	}
	
	// 加算コインの表示可否を返す
	int initShowAddCoin(){
		int coinIndex;
		
		// Returns a coin count, not an index. Rank 4 and lower, and game types other than 0 and 1,
		// give 0.
		switch(m_gameType){
		case 0:	//TONNAN :
		{
			// 1位:5 2位:2 3位:1 4位:0
			switch(m_UserJun){
			case 0: coinIndex = 5;	break;
			case 1: coinIndex = 2;	break;
			case 2: coinIndex = 1;	break;
			default: coinIndex = 0; // 他はコイン無し
			}
			
			// イベントゲーム時はそのまま返す
			if(m_Mj.m_EventGame.isEventGame()){
				return (coinIndex);
			}
			
			// 場代無料時はコイン無し
			if(m_Mj.isFreePlayTonnan()){
				return 0;
			}
			
			return coinIndex;
		}
		case 1:	//TONPU :
		{
			// 1位:3 2位:1 3位:0 4位:0
			switch(m_UserJun){
			case 0: coinIndex = 3;	break;
			case 1: coinIndex = 1;	break;
			default: coinIndex = 0; // 他はコイン無し
			}
			
			// イベントゲーム時はそのまま返す
			if(m_Mj.m_EventGame.isEventGame()){
				return (coinIndex);
			}
			
			// 場代無料時はコイン無し
			if(m_Mj.isFreePlayTonpu()){
				return 0;
			}
			
			return coinIndex;
		}
		}
		return 0;
	}
	
	
	// 勝者ボーナスの取得
	int getWinnerBounusCoin(){
		int ret = 0;
		// Game types other than 0, 1 and 2 give 0.
		switch(m_gameType){
		case 0:	//TONNAN :
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounusTonan1;	break;
			case 1: ret = m_Mj.n_WinnerBounusTonan2;	break;
			case 2: ret = m_Mj.n_WinnerBounusTonan3;	break;
			default: ret = 0; // 他は0
			}
			break;
		case 1:	//TONPU :
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounusTonpu1;	break;
			case 1: ret = m_Mj.n_WinnerBounusTonpu2;	break;
			default: ret = 0; // 他は0
			}
			break;
		case 2:	//IKKYOKUSEN:
			// 1局戦 1位のみ加算
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounus1kyoku1;	break;
			default: ret = 0; // 他はコイン無し
			}
			break;
		}
		return ret;
	}

	// スコアと順位係数からのポイント加算数取得
	long scoreRatePointAdd(){
		int mypNo = m_GM.getMyPlayerNo();
		short rdo2 = m_GM.m_ResultData.rdo[mypNo];

		// Integer math: score*100/1000 truncates toward zero before the rank rate is applied; e.g.
		// score 305 → 30, × 5 for rank 0 = 150. rdo2 must be 0..3 or the rate lookup throws.
		return m_GM.m_CPlayer[mypNo].m_shScore*100/1000 * m_GetTokutenRate[rdo2];

	}

	private void SetShowImgAddCoin(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxAddCoinFrame[i], show);
			SetImageShow( m_idxAddCoinGameType[i], show);
			SetImageShow( m_idxAddCoinSen[i], show);
			SetImageShow( m_idxAddCoinTextJun[i], show);
			SetImageShow( m_idxAddCoinTextCoin[i], show);
			SetImageShow( m_idxAddCoinNumJun[i], show);
			SetImageShow( m_idxAddCoinNumCoin[i], show);
			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxAddCoinFrame[i], 0);
				SetImageAppear( m_idxAddCoinGameType[i], 0);
				SetImageAppear( m_idxAddCoinSen[i], 0);
				SetImageAppear( m_idxAddCoinTextJun[i], 0);
				SetImageAppear( m_idxAddCoinTextCoin[i], 0);
				SetImageAppear( m_idxAddCoinNumJun[i], 0);
				SetImageAppear( m_idxAddCoinNumCoin[i], 0);
			}
			// 連勝達成
			int addCount = m_Mj.m_BetGameDialog.getRensyouCount();
			// Rensyou images exist only if RegistImgAddCoin ran with a streak above 0, so the
			// count must not change in between.
			if(addCount > 0){
				SetImageShow( m_idxAddCoinTextRensyouTassei[i], show);
				SetImageAppear( m_idxAddCoinTextRensyouTassei[i], 0);
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if(m_Mj.m_twitterSend.isCoinGetPossible()){
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
			}
		}
	}

	private void SetShowImgMovieGuide(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMovie_guide[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMovie_guide[i], 0);
			}
		}
	}
	
	/// 段位
	private void SetShowImgRankPoint(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMsgBoxRankMsg[i], show);
			SetImageShow( m_idxUseItemName[i], show);
			SetImageShow( m_idxRankPoint[i], show);
			SetImageShow( m_idxRankGetPoint[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMsgBoxRankMsg[i], 0);
				SetImageAppear( m_idxUseItemName[i], 0);
				SetImageAppear( m_idxRankPoint[i], 0);
				SetImageAppear( m_idxRankGetPoint[i], 0);
			}
		}
	}
	///ポイント表示
	private void SetShowImgPoint(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMsgPImg[i], show);
			SetImageShow( m_idxPointPImg[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMsgPImg[i], 0);
				SetImageAppear( m_idxPointPImg[i], 0);
			}
			SetImageShow( m_idxMsgTweetBtn[i], false );
		}
	}
	/**
	 * 結果API後のコイン保存用
	 * @return 処理結果
	 */
	public boolean afterResultCoinAPI(String planCode, int coinType, int coin, boolean planFlg){
		
		// Only coinType 3 is accepted; any other asserts and returns false without saving.
		boolean ret = true;
		boolean failRet = false;	// 保存しなかった場合の戻り値
		boolean isSaveCoin = false;
		boolean isCoinPerSave = false;
		if(coinType != 3){
			Srjmj.ASSERT(false);
			return false;
		}
		// With an empty API message and a plan code, the code must parse as an int or valueOf
		// throws. Otherwise the coin is saved and the result is whether the save worked.
		if(m_Mj.m_CApiObj.getMsg().equals("") && !planCode.equals("")){
			int resultNum = Integer.valueOf( planCode ).intValue();
			switch(resultNum){
			// Code 1 saves nothing; it still counts as saved, so savePreTotal runs, only when
			// planFlg is false.
			case 1:
				if(!planFlg) {
					isCoinPerSave = true;
				}
				break;
			// Any code other than 1 or 4 leaves both flags false and returns false.
			case 4:
				// コインを保存、保存できなくても成功扱い
				isSaveCoin = true;
				failRet = true;
				break;
			}
		} else {
			isSaveCoin = true;
		}

		// 保存
		if(isSaveCoin){
			isCoinPerSave = m_Mj.saveAddCoinPref(coinType, coin);
		}

		// savePreTotal runs only after a save that succeeded, or for code 1 without planFlg.
		if(isCoinPerSave){
			m_Mj.savePreTotal(coin);
		} else {
			ret = failRet;
		}
		
		return ret;
	}
	
	// イベントランク獲得表示
	private void RegistImgEventRank(){
		int easyScoreLayer, scorePosX;
		for(int i=0; i<2; i++){
			int s;
			if ( i == 0 ){
				scorePosX  = 30;
				easyScoreLayer = 190;
				s = 1;
			} else {
				scorePosX = 190;
				easyScoreLayer = 30;
				s = 2;
			}
			
			m_idxEventMsgBox[i] = RegistImageLT(9995, scorePosX+50, easyScoreLayer+130, 320, 160, s);
			SetImageShow( m_idxEventMsgBox[i], false );
			
			// 順位
			m_idxEventOrder[i] = RegistNumImageLT( 9608, scorePosX+210, easyScoreLayer+221+10, 17, 32, 0, s);
			SetImageShow(m_idxEventOrder[i], false);
		}
		
	}
	
	private void SetShowImgEventRank( boolean show ){
		for(int i=0; i < 2; i++){
			SetImageShow(m_idxMsgBoxBg[i], show );
			SetImageShow(m_idxEventMsgBox[i], show );
			SetImageShow(m_idxEventOrder[i], show );

			if(show){
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxEventMsgBox[i], 0);
				SetImageAppear(m_idxEventOrder[i], 0);
			}
		}
	}

	private void SetEventRankOrder( int order ){
		int temp;
		for(int i=0; i < 2; i++){
			if ( i == 0 ){
				temp  = 30;
			} else {
				temp = 190;
			}
			
			int w = 17;
			int realScorePosX;
			
			// 順位
			realScorePosX = getScoreXPos( order, w);
			MoveImageX_LT( m_idxEventOrder[i], temp+205-realScorePosX);
			ChangeNumImage( m_idxEventOrder[i], order);
		}
	}
	
	// Tweet
	private void tweetJun(){
		String tweetMsg;
		// The shown rank is m_UserJun+1 because m_UserJun is 0-based.
		tweetMsg = " " + (m_UserJun+1);
		tweetMsg += "位で対戦を終了しました。 ";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	private void tweetGetRankName(){
		String tweetMsg;
		tweetMsg = " 称号「 " + m_Mj.m_MJRecord.getRankName(m_nUserLevelOld);
		tweetMsg += "」を獲得しました。 ";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	private void tweetGetJisseki(){
		String tweetMsg;
		// Nothing is tweeted while m_jissekiMsgIdx is -1, the value subPhaseReset sets.
		if(m_jissekiMsgIdx >= 0){
			tweetMsg = " 実績「" + CDef.m_jissekiname[m_jissekiMsgIdx];
			tweetMsg += "」を達成しました。 ";
			m_Mj.m_twitterSend.setMessege(tweetMsg);
		}
	}
	// 10連勝チャレンジ
	private void tweetGet10Rensyou(){
		// The tweet shows getRensyouCount()+1 wins.
		String tweetMsg = " 連続1位チャレンジで" + (m_Mj.m_BetGameDialog.getRensyouCount()+1) + "連勝を達成しました!!";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	
	private boolean isTouchTweetBtn(int touchX, int touchY, int touchID){
	 return false;
	}
	
	private boolean isTouchMsgTweetBtn(int touchX, int touchY, int touchID)
	 {
	 return false;
	 }
	
	int getGameType(){
		return m_gameType;
	}
	
	int getPhase() { return m_subphase; }

	public void OnAlertDialogOK(){
		switch(m_subphase){
		    case 4:
		    	// Sub-phase 4: OK asks for a network retry and cancel clears it; both close the
		    	// dialog.
		    	m_bNetWorkReTry = true;
		    	m_bShowDlg = false;
		    	break;
    	case 80:
			m_Mj.m_ItemSelectDialog.setConfOk(true);
			// ダイアログを非表示にする
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
    	case 61:
    		// OK keeps the event game before finishing. Cancel finishes without touching the flag,
    		// so it keeps its previous value, false after initSaveData.
    		m_isKeepEventGame = true;
    		toFinishPhase();
    		break;
    	case 69:
    		m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
    		break;
    	case 115:
    		m_bShowDlg = false;
    		break;
    	case 98:	// レビューダイアログ
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
		case 123:
			m_Mj.m_ReviewDialog.setEnjoying(false);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 125:
			m_Mj.m_ReviewDialog.setFeedBack(false);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 103:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 127:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 140:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
    	case 110:	// ビデオダイアログ
    		m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg(false);
    		break;
    	case 120:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
   	case 101:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		m_Mj.m_ReviewDialog.setFirstFeed(true);
    		break;
    	}

	}
	
	public void OnAlertDialogCancel(){
		switch(m_subphase){
		case 4:
	    	m_bNetWorkReTry = false;
	    	m_bShowDlg = false;
	    	break;
		case 80:
			m_Mj.m_ItemSelectDialog.setConfOk(false);
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
		case 61:
			// イベントゲームを継続しない
			toFinishPhase();
			break;
    	case 98:	// レビューダイアログ
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
		case 123:
			m_Mj.m_ReviewDialog.setEnjoying(true);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 125:
			m_Mj.m_ReviewDialog.setFeedBack(true);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 103:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 127:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 140:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
    	case 120:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
   	case 101:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		m_Mj.m_ReviewDialog.setFirstFeed(false);
    		break;
	}
	}

	@Override
	void onDestroy(){
		super.onDestroy();
		// Nulled after destroying, so a second onDestroy skips it.
		if(m_GSubLoadingDispComm != null){
			m_GSubLoadingDispComm.onDestroy();
			m_GSubLoadingDispComm = null;
		}
		
		m_PurchaseBoard = null;
		m_SubScriptInfoView = null;
	}

	public void subPhaseReset(){
		m_subphase = 0;
		m_jissekiMsgIdx = -1;
	}

	void resetRendaTouchActTime(){
		m_lTouchActTime = 0;
	}
	
	void setPhase(int phase){ m_subphase = phase; }
}

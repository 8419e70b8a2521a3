package jp.garmevik.android.srjmj;

import android.view.KeyEvent;
import android.view.MenuItem;

/**
 * Settings screen. Each button keeps two image IDs in a two-element array, and a touched ID
 * matches the button when it equals either entry. m_subphase picks the screen that key and touch
 * events act on.
 */
public class CConfigCtgDlg extends MDSubPhase{

	/**
	 * 設定画面サブフェーズ　０：ＵＩ 
	 *                  １：対局条件設定
	 *                  ２：音楽ボリューム設定 
	 *                  ３：ゲーム環境設定 
	 *                  ４：クレジット
	 *                  5～6：お知らせ
	 *                  7：サポート
	 */
	int m_subphase = 0;
	
	/** 次のフェーズ（-1は未指定）*/
	int m_nextphase = -1;
	
	/** ボリューム操作中フラグ*/
	private boolean m_KoukaonVolMove = false; 
	private boolean m_NakiVolMove = false;
	private boolean m_BgmVolMove = false; 

	/** 前回タッチした画像ＩＤを保持*/
	private int m_OnTouchId = 0; 
	/** 前回タッチしたＸ座標*/
	private int m_OnTouchX = 0; 
	/** 前回タッチしたＹ座標*/
	private int m_OnTouchY = 0; 
	
	/** ルール設定画面スクロール用　前回スクロールしていた移動先ｙ座標*/
	private int m_nPrevRuleMoveY = 0; 
	/** システム設定画面スクロール用　前回スクロールしていた移動先ｙ座標*/
	private int m_nPrevSysMoveY = 0; 
	/** ルール設定画面スクロール中フラグ　*/
	private boolean m_RuleScrole = false;
	
	/** メニュー画面　ルール設定ボタン画像ID*/
	int m_menuBtnRule[] = new int[2]; 
	/** メニュー画面　サウンド設定ボタン画像ID*/
	int m_menuBtnSound[] = new int[2]; 
	/** メニュー画面　システム設定ボタン画像ID*/
	int m_menuBtnSystem[]  = new int[2]; 
	/** メニュー画面　クレジットボタン画像ID*/
	int m_menuBtnCredit[]  = new int[2];
	/** メニュー画面　お知らせボタン画像ID*/
	int m_menuBtnNews[]  = new int[2];
	/** メニュー画面　サポートボタン画像ID*/
	int m_menuBtnSupport[]  = new int[2];
	/** メニュー画面　戻るボタン画像ID*/
	int m_menuBtnBack[]  = new int[2]; 
	/** メニュー画面　ユーザータイプ認証ボタン画像ID*/
	int m_menuBtnUserAuth[]  = new int[2]; 
	/** メニュー画面　アカウント削除ボタン画像ID*/
	int m_menuBtnAccountDel[]  = new int[2]; 
	
	/** ルール設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnRule[]  = new int[2];
	/** システム設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnSystem[]  = new int[2];
	/** サウンド設定画面 初期化ボタン画像ID*/
	int m_syokikaBtnSound[]  = new int[2]; 
	/** ルール設定画面　戻るボタン画像ID*/
	int m_backBtnRule[]  = new int[2]; 
	/** システム設定画面　戻るボタン画像ID*/
	int m_backBtnSystem[]  = new int[2]; 
	/** サウンド設定画面　戻るボタン画像ID*/
	int m_backBtnSound[]  = new int[2];
	/** アカウント削除画面　戻るボタン画像ID*/
	int m_backBtnAccountDel[]  = new int[2]; 
	
	
	/** 音楽・効果音設定画面　ミュート解除ボタン 画像ID*/
	int m_SoundMuteBtnON[]; 
	/** 音楽・効果音設定画面　ミュートボタン 画像ID*/
	int m_SoundMuteBtnOFF[]; 
	/** 音楽・効果音設定画面　効果音音量バー 画像ID*/
	int m_SoundVolBaseKouka[];
	/**
	 * Second bar image. A touch on it counts as a touch on the effect-sound bar, like the first
	 * one.
	 */
	int m_SoundVolBaseKouka2[];
	/** 音楽・効果音設定画面　鳴き音音量バー 画像ID*/
	int m_SoundVolBaseNaki[];
	int m_SoundVolBaseNaki2[];
	/** 音楽・効果音設定画面　BGM音量バー 画像ID*/
	int m_SoundVolBaseBgm[]; 
	int m_SoundVolBaseBgm2[]; 
	/** 音楽・効果音設定画面　効果音音量スライド部分 つまみ 画像ID*/
	int m_SoundVolTsumamiKouka[];
	/** 音楽・効果音設定画面　鳴き声音量スライド部分 つまみ 画像ID*/
	int m_SoundVolTsumamiNaki[]; 
	/** 音楽・効果音設定画面　ＢＧＭ音量スライド部分 つまみ 画像ID*/
	int m_SoundVolTsumamiBgm[]; 
	/** 音楽・効果音設定画面　効果音音量の色つきのバー 画像ID*/
	int m_SoundVolColorBarOnKouka[];
	/** 音楽・効果音設定画面　鳴き声音量の色つきのバー 画像ID*/
	int m_SoundVolColorBarOnNaki[];
	/** 音楽・効果音設定画面　ＢＧＭ音量の色つきのバー 画像ID*/
	int m_SoundVolColorBarOnBgm[];
	/** アカウント削除ボタン*/
	int m_accountDelBtn[];

	/**
	 * Set when the screen was opened from the shortcut menu, and cleared once that menu's images
	 * are shown again on back.
	 */
	private boolean m_fromSCMenu;

	/**
	 * Phase that opened this screen. 14 blocks rule edits and sends exits through the game-suspend
	 * box, and 17 returns to the character-add phase on back.
	 */
	public int m_prevPhase;
	
	/**
	 * Only ACTION_DOWN is examined. Any other action is reported as handled, so it never reaches
	 * the parent class.
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent event)
	{
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
		{
			//trueなら処理済み、falseなら親クラスに処理を任せる
			boolean bRet = true;
			if (m_subphase == -1) {
				m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.IsSCMenuOpt();
				bRet = false;
			}else if (m_subphase == 0) {
				// Back on the menu sets sub-phase 19. With a previous phase other than 14 or 17,
				// only the sub-phase changes. bRet is false, so the parent class also gets the
				// key.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻る
					m_subphase = 19;
					if(m_prevPhase == 14){
						if(m_fromSCMenu){
							m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(true);
							m_fromSCMenu = false;
						}
						toGamePhase();
					}else if(m_prevPhase == 17){
						toCharaAddPhase();
					}
				}
				bRet = false;
			}else if (m_subphase == 1) {
				// Back on screens 1 to 4 hides their images, refreshes the ad if one is active,
				// and returns to the menu. The parent class still gets the key.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 2) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 3) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 4) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					hideAll();
					if(m_Mj.m_AdManager.isActAd() == true)
					{
						//広告更新
						m_Mj.m_AdManager.ChangeBottomLeftAd();
						m_Mj.m_AdManager.DeviceDirAd(0);
					}
					
					m_subphase = 0;
				}
				bRet = false;
			}else if (m_subphase == 5) {
				// The notice and support phases handle their own back key, and their return value
				// decides whether the parent class is called.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 6) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_NoticePhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 7) {
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					//戻るボタン
					bRet = m_Mj.m_MainPhase.m_SupportPhase.onKeyEvent(event);
				}else{
					bRet = false;
				}
			}else if (m_subphase == 8) {
				bRet = false;
			}else if (m_subphase == 9) {
				bRet = false;
			}else if (m_subphase == 10) {
				bRet = false;
			}else if (m_subphase == 11) {
				//戻るボタン
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					// Closing the privacy view leaves bRet true, so the back key stops here.
					m_Mj.m_PrivacyPolicy.closePrivacyView();
				}else{
					bRet = false;
				}
			}
			
			// bRet stays true for any sub-phase not matched above, such as 12, 13 or 19, so those
			// keys never reach the parent class.
			if(bRet){
				return bRet;
			}
			
			return super.OnKeyEvent(event);
		}
		default:
			return true;
		}
	}

    /**
     * Items 4 and 5 both close an open notice or support screen first. The method always returns
     * true, even for unknown IDs.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case 4:
		{
			//戻る
			final int subphase = m_subphase;
			if((subphase == 5) ||
			   (subphase == 6)){
				//お知らせ
				((NoticePhase)m_Mj.m_MainPhase.m_NoticePhase).m_subphase = 9;
				m_Mj.m_MainPhase.m_NoticePhase.finishPhase();
			}else if(subphase == 7){
				m_Mj.m_MainPhase.m_SupportPhase.gotoEndPhase();
				m_Mj.m_MainPhase.m_SupportPhase.finishPhase();
			}
			// During a game the suspend message box takes over, and this screen's sub-phase is
			// left unchanged.
			if(m_prevPhase == 14){
				m_Mj.m_MainPhase.m_GameMain.showGameSuspendMsgBoxFromConfig(1);
				break;
			}
			
			m_subphase = 19;
			m_prevPhase = 8;
			break;
		}
		case 5:
		{
			//戻る
			final int subphase = m_subphase;
			if((subphase == 5) ||
			   (subphase == 6)){
				//お知らせ
				((NoticePhase)m_Mj.m_MainPhase.m_NoticePhase).m_subphase = 9;
				m_Mj.m_MainPhase.m_NoticePhase.finishPhase();
			}else if(subphase == 7){
				m_Mj.m_MainPhase.m_SupportPhase.gotoEndPhase();
				m_Mj.m_MainPhase.m_SupportPhase.finishPhase();
			}
			if(m_prevPhase == 14){
				m_Mj.m_MainPhase.m_GameMain.showGameSuspendMsgBoxFromConfig(3);
				break;
			}
			
			//フェードアウト途中のときは中断
			if( m_Mj.isFade() )
			{
				m_Mj.FadeStop();
			}
			{
				m_subphase = 19;
				//終了処理
				m_Mj.m_MainPhase.m_fFinishing = true;
				((MDMainPhase)m_Mj.m_MainPhase).m_nextphase = 25;
				m_prevPhase = 25;
			}
			break;
		}
		default:
		{
			break;
		}
	}
		return true;
    }

	/**
	 * On the rule screen only the first move while m_RuleScrole is false scrolls. Later moves are
	 * skipped until the flag is cleared.
	 */
	boolean OnTouchMoveOpt(int x, int y, int id, int nHitResult) {
		if (m_subphase == 1) {
			if(m_RuleScrole == false){
				int nPos = m_Mj.m_SpriteMg.HitTest(x, y);
				
				m_RuleScrole = true;
				RuleScroll(nPos,y);
				m_nPrevRuleMoveY = y;
			}

		}else if (m_subphase == 2){
			// Only one slider follows the finger, checked in the order effect, naki, BGM. The
			// setter gets false while dragging and true on release.
			if(m_KoukaonVolMove == true){
				setKoukaVol(x,y,false);
			}else if(m_NakiVolMove == true){
				setNakiVol(x,y,false);
			}else if(m_BgmVolMove == true){
				setBgmVol(x,y,false);
			}
		}
		return true;
	}

	/**
	 * Touch-down records the image ID and position. Touch-up treats a press as a tap only when it
	 * ends on the same ID.
	 */
	void OnTouchOpt(int x, int y,int id){
		m_OnTouchId = id;
		m_OnTouchX = x;
		m_OnTouchY = y;	
		
		
		if (m_subphase == 1) {
			m_nPrevRuleMoveY = y;
		}else if (m_subphase == 2){
			// A hit on a knob only arms dragging. A hit on a colored or base bar also calls the
			// setter at once with the touch position.
			int vollv = volTsumamiHosei(x,y,id);				
			if((m_SoundVolTsumamiKouka[0] == vollv) ||
			   (m_SoundVolTsumamiKouka[1] == vollv) ){
				//効果音
				m_KoukaonVolMove = true;
			}else if((m_SoundVolTsumamiNaki[0] == vollv) ||
					 (m_SoundVolTsumamiNaki[1] == vollv) ){
				//鳴き声
				m_NakiVolMove = true;
			}else if((m_SoundVolTsumamiBgm[0] == vollv) ||
					 (m_SoundVolTsumamiBgm[1] == vollv) ){
				//ＢＧＭ
				m_BgmVolMove = true;
			}else if( (m_SoundVolColorBarOnKouka[0] == vollv) ||
					  (m_SoundVolColorBarOnKouka[1] == vollv) ){
				//効果音バー
				m_KoukaonVolMove = true;
				setKoukaVol(x,y,false);
			}else if( (m_SoundVolBaseKouka[0] == vollv) ||
					  (m_SoundVolBaseKouka[1] == vollv) ||
					  (m_SoundVolBaseKouka2[0] == vollv) ||
					  (m_SoundVolBaseKouka2[1] == vollv)){
				//効果音BAR
				m_KoukaonVolMove = true;
				setKoukaVol(x,y,false);
			}else if( (m_SoundVolColorBarOnNaki[0] == vollv) ||
					  (m_SoundVolColorBarOnNaki[1] == vollv) ){
				//鳴き声バー
				m_NakiVolMove = true;
				setNakiVol(x,y,false);
			}else if( (m_SoundVolBaseNaki[0] == vollv) ||
					  (m_SoundVolBaseNaki[1] == vollv) ||
					  (m_SoundVolBaseNaki2[0] == vollv) ||
					  (m_SoundVolBaseNaki2[1] == vollv) ){
				//鳴き声
				m_NakiVolMove = true;
				setNakiVol(x,y,false);
			}else if( (m_SoundVolColorBarOnBgm[0] == vollv) ||
					  (m_SoundVolColorBarOnBgm[1] == vollv) ){
				//BGM
				m_BgmVolMove = true;
				setBgmVol(x,y,false);
			}else if( (m_SoundVolBaseBgm[0] == vollv) ||
					  (m_SoundVolBaseBgm[1] == vollv) ||
					  (m_SoundVolBaseBgm2[0] == vollv) ||
					  (m_SoundVolBaseBgm2[1] == vollv) ){
				//BGM
				m_BgmVolMove = true;
				setBgmVol(x,y,false);
			}
		}else if (m_subphase == 3) {
			m_nPrevSysMoveY = y;
		}
	}
	
	
	/**
	 * タッチUP時のタッチ処理
	 */
	void OnTouchUpOpt(int x,int y,int id) {
		// A menu button acts only when released on the image it was pressed on.
		if (m_subphase == 0) {
			//設定分類の選択 or 戻る
			if(m_OnTouchId == id ){
				//1ならタッチ音を鳴らす
				int bAct = 1;
				if( (m_menuBtnRule[0] == id) ||
					(m_menuBtnRule[1] == id) ){
					//ルール設定
					m_subphase = 1;
				}else if( (m_menuBtnSound[0] == id) ||
						  (m_menuBtnSound[1] == id) ){
					//サウンド設定
					m_subphase = 2;
				}else if( (m_menuBtnSystem[0] == id) ||
						  (m_menuBtnSystem[1] == id) ){
					//システム設定
					m_subphase = 3;
				}else if( (m_menuBtnAccountDel[0] == id) ||
						  (m_menuBtnAccountDel[1] == id) ){
					//アカウント削除
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						// With no connection the error dialog shows, the sub-phase stays 0 and
						// bAct is cleared, so no tap sound plays.
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();	
						
						bAct = 0;
					}else{
						m_subphase = 13;
					}
				}else if( (m_menuBtnCredit[0] == id) ||
						  (m_menuBtnCredit[1] == id) ){
					//クレジット
					m_subphase = 4;
				}else if( (m_menuBtnNews[0] == id) ||
						  (m_menuBtnNews[1] == id) ){
					//お知らせ
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						// Unlike account deletion, bAct stays 1 here, so the tap sound still plays
						// when offline.
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();	
					}else{
						m_Mj.m_MainPhase.m_NoticePhase.m_WebMode = 1;
						m_subphase = 5;
					}
				}else if( (m_menuBtnSupport[0] == id) ||
						  (m_menuBtnSupport[1] == id) ){
					//サポート
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					// Support plays its sound before the connection check, so bAct is cleared to
					// avoid a second play.
					bAct = 0;
					//接続状態チェック
					if(! MDApp.isConnected(m_Mj)){
						m_Mj.m_MainPhase.m_MainMenuPhase.showConnectErrAlartDlg();
					}else{
						m_subphase = 7;
					}
				}else if( (m_menuBtnUserAuth[0] == id) ||
						  (m_menuBtnUserAuth[1] == id) ){
					//ユーザタイプ認証
					m_subphase = 12;
				}else if( (m_menuBtnBack[0] == id) ||
						  (m_menuBtnBack[1] == id) ){
					//戻るボタン
					backBtnProc();
				}else if(m_Mj.isTouchBackBtnLB(x,y)){
					//戻るボタン
					backBtnProc();
				}else{
					bAct = 0;
				}
				if(bAct == 1){
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
				
				// Any move off the menu re-lays out and hides the menu images.
				if( m_subphase != 0 ){
					onConfigurationChanged();
					hideAll();
				}
				
			}
		}else if( m_subphase == 1 ){
			//ルール設定
				//対局中は変更不可
				if(m_prevPhase != 14){
					// Rule edits need a tap that is not a scroll, judged from the down and up Y
					// values, and are blocked while m_prevPhase is 14. All five setters get the
					// same id.
					if( (m_OnTouchId == id) &&
						 ! isScrole(m_OnTouchY,y) ){
						setTaikyoku(id,true);
						setHaikyuGenten(id,true);
						setRenchan(id,true);
						setRon(id,true);
						setRuleDef(id,true);
					}
				}
				if((m_OnTouchId) == id){
					if((m_syokikaBtnRule[0] == id) ||
					   (m_syokikaBtnRule[1] == id)	){
						// During a game the reset button does nothing but still returns, so the
						// back checks below are skipped.
						if(m_prevPhase != 14){
							//初期化ボタン
							
							//ルール設定情報初期化
							m_Mj.m_MJRule.defSetting();
							//サウンド再生
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

							initRuleSet(false);

						}
						return;
					}
				}
				if((m_OnTouchId) == id){
					if((m_backBtnRule[0] == id) ||
					   (m_backBtnRule[1] == id)	){
						//戻るボタン
						backBtnProc();
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						return;
					}
				}
				
				if(m_Mj.isTouchBackBtnLB(x,y)){
					//戻るボタン
					backBtnProc();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
		}else if( m_subphase == 2 ){
			//サウンド設定

			if(m_Mj.isTouchBackBtnLB(x,y)){
				backBtnProc();
				//サウンド再生
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			}else if(m_OnTouchId == id){
				if((m_SoundMuteBtnON[0] == id) ||
				   (m_SoundMuteBtnON[1] == id) ){
					//音楽ミュート解除
					OnMute(m_Mj.m_MJSetting.getBoolean("mute", false),true);
				}else if( (m_SoundMuteBtnOFF[0] == id) ||
						  (m_SoundMuteBtnOFF[1] == id) ){
					//音楽ミュートＯＮ
					OffMute(m_Mj.m_MJSetting.getBoolean("mute", false),true);

				}else if((m_syokikaBtnSound[0] == id) ||
						 (m_syokikaBtnSound[1] == id)){
					//初期化ボタン
					m_Mj.m_MJSetting.defSetting(0);
					
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					
					initSetSound();
					// After a reset, all six colored bar images are made fully opaque again.
					SetImageAlpha(m_SoundVolColorBarOnBgm[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnBgm[1],1.0f);						
					SetImageAlpha(m_SoundVolColorBarOnNaki[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnNaki[1],1.0f);						
					SetImageAlpha(m_SoundVolColorBarOnKouka[0],1.0f);
					SetImageAlpha(m_SoundVolColorBarOnKouka[1],1.0f);						
				}else
					if((m_OnTouchId) == id){
					if((m_backBtnSound[0] == id) ||
					   (m_backBtnSound[1] == id)	){
						backBtnProc();
						//サウンド再生
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
						
					}
				}
			}
			// A drag is committed on release wherever the finger lifts, and then all three drag
			// flags are cleared.
			if(m_KoukaonVolMove == true){
				setKoukaVol(x,y,true);
			}else if(m_NakiVolMove == true){
				setNakiVol(x,y,true);
			}else if(m_BgmVolMove == true){
				setBgmVol(x,y,true);
			}
			m_KoukaonVolMove = false;
			m_NakiVolMove = false; 
			m_BgmVolMove  = false;
		}else if( m_subphase == 3 ){
			//システム設定
			if((m_OnTouchId) == id){
				if((m_syokikaBtnSystem[0] == id) ||
				   (m_syokikaBtnSystem[1] == id)	){
					//初期化ボタン
					
					//システム設定情報初期化
					m_Mj.m_MJSetting.defSetting(1);
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					initSystemSet(true);
					return;
				}
			}
			if((m_OnTouchId) == id){
				if((m_backBtnSystem[0] == id) ||
				   (m_backBtnSystem[1] == id)	){
					//戻るボタン
					backBtnProc();
					//サウンド再生
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					return;
				}
			}
			if(m_Mj.isTouchBackBtnLB(x,y)){
				backBtnProc();
				//サウンド再生
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			}else if(m_OnTouchId == id){
				// Setters are tried in order and the first that returns true ends the handling.
				// setUserType is the last one tried.
				if(! isScrole(m_OnTouchY,y)){
					if( setDispMuki(id,true) ) return;
					if( setKousokuMode(id,true) ) return;
					//持ち手表示
					if( setMochite(id,true) ) return;
					//捨て牌方式
					if( setSutePaiHoushiki(id,true) ) return;
					//リーチ自動ツモ切り
					if( setReachAutoSute(id,true) ) return;
					//鳴き操作
					if( setNakiSousa(id,true) ) return;
					//和了振動
					if( setWaryouSindou(id,true) ) return;
					//待ち牌表示
					if( setMachipaiDisp(id,true) ) return;
					//ユーザタイプ設定
					setUserType(id,true);
				}
			}
		}else if( m_subphase == 4 ){
			//クレジット
			hideAll();
			// Any release on the credits screen returns to the menu.
			m_subphase = 0;
		}
		else if( m_subphase == 13 ){
			//アカウント削除
			if((m_OnTouchId) == id){			
				if((m_accountDelBtn[0] == id) ||
				   (m_accountDelBtn[1] == id)){
					//アカウント削除
					m_nextphase = 14;
					return;
				}
			}

			if((m_OnTouchId) == id){
				if((m_backBtnAccountDel[0] == id) ||
				   (m_backBtnAccountDel[1] == id)	){
					//戻るボタン
					backBtnProc();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				}
			}
			
		}
	}
}

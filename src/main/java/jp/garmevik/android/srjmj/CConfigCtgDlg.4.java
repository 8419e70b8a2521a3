package jp.garmevik.android.srjmj;

import android.view.MotionEvent;

public class CConfigCtgDlg extends MDSubPhase {

	/** おまけコマンドを検知するためのスワイプ方向の位置 */
	private int m_uracmdidx = 0;
	/** おまけコマンド(0:上,1:下,2:左,3:右) */
	private int[] m_uracmd = {0,0,1,1,2,3,2,3,0,1,2,3,1,0,3,2} ;

	/** サブフェーズ  */
	int m_subphase = 0 ;

	/** 各ページごとの読み込みフラグ */
	boolean[]	m_loaded = new boolean[6] ;
	/** 各ページごとの登録フラグ */
	boolean[]	m_Registed = new boolean[6] ;

	/** メニューイメージ */
	int[] m_menu = new int[2] ;
	/** クレジットイメージ */
	int[] m_credit = new int[2] ;
	/** アカウント削除画面イメージ */
	int[] m_accountdel = new int[2] ;
    /** ルールボタンイメージ */
    int[] m_menuBtnRule = new int[2];
	/** 音量ボタンイメージ */
	int[] m_menuBtnSound = new int[2] ;
	/** 詳細ボタンイメージ */
	int[] m_menuBtnSystem = new int[2] ;
	/** クレジットボタンイメージ */
	int[] m_menuBtnCredit = new int[2] ;
	/** アカウント削除ボタンイメージ */
	int[] m_menuBtnAccountDel = new int[2] ;
	/** お知らせボタンイメージ */
	int[] m_menuBtnNews = new int[2] ;
	/** サポートボタンイメージ */
	int[] m_menuBtnSupport = new int[2] ;
	/** プライバシーポリシーボタンイメージ */
	int[] m_menuBtnPrivacyPolicy = new int[2] ;
	/** 戻るボタンイメージ */
	int[] m_menuBtnBack = new int[2] ;
	/** ユーザ認証ボタンイメージ */
	int[] m_menuBtnUserAuth = new int[2] ;
	/** アカウント削除画面の戻るボタンイメージ */
	int[] m_backBtnAccountDel = new int[2] ;

	/** ｽｸﾛｰﾙするスタッフ */
	int[] m_Crestaff ;
	/** ｽｸﾛｰﾙフェーズ */
	private int m_Scrollphase ;

	/**
	 * Frame counter for the credit scroll, reset to 0 in phases 0 and 2.
	 */
	int m_count ;

	/** アカウント削除ボタン */
	int[] m_accountDelBtn ;

	/** アカウント削除メッセージ */
	int[] m_accountDelMsg ;

	/** クレジット用マスク */
	private int[][] m_CreMask ;

	int i ;

	/** ローディング表示 */
	public	GSubLoadingDisp	m_GSubLoadingDisp ;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The sequence is only tracked while m_subphase is 3.
		if( m_subphase == 3) {
			int	cmd ;
			// A tie in speed counts as vertical. Screen y grows downward, so a negative velocityY
			// means an upward swipe.
			if(Math.abs(velocityX) > Math.abs(velocityY)) {
				//左右にスワイプ
				if(velocityX < 0){
					//左
					cmd = 2 ;
				}else{
					//右
					cmd = 3 ;
				}
			}else {
				//上下にスワイプ
				if(velocityY < 0){
					//上
					cmd = 0 ;
				}else{
					//下
					cmd = 1 ;
				}
			}
			// An index of -1 turns matching off. A wrong swipe or a finished sequence sets it, and
			// only another assignment turns it back on, so a failed attempt cannot be retried by
			// swiping again.
			if( m_uracmdidx >= 0 && m_uracmdidx < m_uracmd.length ){
				if(cmd == m_uracmd[m_uracmdidx] ){
					m_uracmdidx++ ;
					// Fires once, only after all 16 entries of m_uracmd were matched in order.
					if(m_uracmdidx == m_uracmd.length){
						m_uracmdidx = -1 ;
						m_Mj.stdm() ;
						//音を鳴らす
						m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
					}
				}else{
					m_uracmdidx = -1 ;
				}
			}
		}
		// Always returns false, so the fling is never reported as consumed.
		return false;
	}

	/**
	 * Loading must come before registering the page's images.
	 */
	public void LoadRegistImage(int page){
		LoadImage(page) ;
		RegistImage(page) ;
	}

	public void LoadImage(int page) {

		// page must be 0 to 5, because both flag arrays have 6 entries. A page that is already
		// loaded is skipped.
		if(m_loaded[page] == false){
			switch(page){
				case 0:
					//メニュー
					m_Mj.m_MJImageMg.LoadOptCmnImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 1:
					//ルール説明
					m_Mj.m_MJImageMg.LoadOptRuleImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 2:
					//音量設定
					m_Mj.m_MJImageMg.LoadOptSoundImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 3:
					//システム設定
					m_Mj.m_MJImageMg.LoadOptSysImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 4:
					//クレジット
					m_Mj.m_MJImageMg.LoadOptCreditImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 5:
					//アカウント削除
					m_Mj.m_MJImageMg.LoadOptAccountDelImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
			}
			m_loaded[page] = true ;
		}
	}

	public void RegistImage(int page){
		if(!m_Registed[page]){
			switch(page){
				case 0:
					//メニュー
					RegistMenu() ;
					m_GSubLoadingDisp.RegistImages() ;
					break ;
				case 1:
					//ルール説明
					RegistRule() ;
					m_GSubLoadingDisp.RegistImages() ;
					initRuleScroll() ;
					initSetRule() ;
					break ;
				case 2:
					//音量設定
					RegistSound() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetSound() ;
					break ;
				case 3:
					//システム設定
					RegistSystem() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetSystem() ;
					break ;
				case 4:
					//クレジット
					RegistCredit() ;
					m_GSubLoadingDisp.RegistImages() ;
					initSetCreditScroll() ;
					initSetCredit() ;
					break ;
				case 5:{
					//アカウント削除
					RegistAccountDel() ;
					m_GSubLoadingDisp.RegistImages() ;
					break ;
				}
			}
			m_Registed[page] = true ;
		}
	}

	public void FreeImage(int page){
		if(m_loaded[page] == true){
			switch(page){
				case 0:
					//メニュー
					m_Mj.m_MJImageMg.FreeOptCmnImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 1:
					//ルール説明
					m_Mj.m_MJImageMg.FreeOptRuleImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 2:
					//音量設定
					m_Mj.m_MJImageMg.FreeOptSoundImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 3:
					//システム設定
					m_Mj.m_MJImageMg.FreeOptSysImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 4:
					//クレジット
					m_Mj.m_MJImageMg.FreeOptCreditImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
				case 5:
					//アカウント削除
					m_Mj.m_MJImageMg.FreeOptAccountDelImage(m_Mj.m_SpriteMg.m_gl) ;
					break ;
			}
			// Only the load flag is cleared. m_Registed stays set until UnregistAll, so
			// RegistImage will not register this page again.
			m_loaded[page] = false ;

		}
	}

	/**
	 * 読み込み済みを全て解放する
	 * @param	reloadRuleImg	true:ルール説明画像は解放しない
	 */
	public void FreeImageAll(boolean reloadRuleImg){
		for(int i = 0 ; i < 6 ; i++){
			// With reloadRuleImg true, page 1 stays loaded and every other page is freed.
			if(i != 1 || i==1 && reloadRuleImg == false){
				FreeImage(i) ;
			}
		}
	}

	public void UnregistAll(){
		for(int i = 0 ; i < 6 ; i++){
			m_Registed[i] = false ;
		}
	}

	/**
	 * Clears the load flags without calling FreeImage, so the next LoadImage of each page loads it
	 * again. Only the menu, page 0, is loaded here.
	 */
	public void ReloadRequest(){
		for(int i = 0 ; i < 6 ; i++){
			m_loaded[i] = false ;
		}
		LoadImage(0) ;
	}

	/**
	 * ルール説明画面を初期化する
	 */
	void initSetRule(){
		initRuleScroll() ;
		initRuleSet(false) ;
	}

	/**
	 * 音量設定画面を初期化する
	 */
	void initSetSound(){
		initMute(true) ;
		initVol() ;
	}

	/**
	 * システム設定画面を初期化する
	 */
	void initSetSystem(){
		initSystemSet(false) ;
	}

	/**
	 * クレジット画面を初期化する
	 */
	void initSetCredit(){
		initSetCreditScroll() ;
	}

	/**
	 * メニューをロードする
	 */
	void RegistMenu(){
		//メニュー背景
		m_menu[0] = RegistBGImage(10088, 0, 0, 1) ;
		SetImageShow(m_menu[0]	, false) ;
		m_menu[1] = RegistBGImage(10089, 0, 0, 2) ;
		SetImageShow(m_menu[1]	, false) ;

		//ルールボタン
		m_menuBtnRule[0] = RegistBlinkBtnImageLT(10096, 115, 125, 250, 60, 1) ;
		SetImageShow(m_menuBtnRule[0]	, false) ;
		m_menuBtnRule[1] = RegistBlinkBtnImageLT(10096, 128, 90, 250, 60, 2) ;
		SetImageShow(m_menuBtnRule[1]	, false) ;

		//音量ボタン
		m_menuBtnSound[0] = RegistBlinkBtnImageLT(10099, 115, 200, 250, 60, 1) ;
		SetImageShow(m_menuBtnSound[0]	, false) ;
		m_menuBtnSound[1] = RegistBlinkBtnImageLT(10099, 128, 170, 250, 60, 2) ;
		SetImageShow(m_menuBtnSound[1]	, false) ;

		//詳細ボタン
		m_menuBtnSystem[0] = RegistBlinkBtnImageLT(10102,  115, 275, 250, 60, 1) ;
		SetImageShow(m_menuBtnSystem[0]	, false) ;
		m_menuBtnSystem[1] = RegistBlinkBtnImageLT(10102,  128, 250, 250, 60, 2) ;
		SetImageShow(m_menuBtnSystem[1]	, false) ;

		//お知らせボタン
		m_menuBtnNews[0] = RegistBlinkBtnImageLT(10108, 115, 350, 250, 60, 1) ;
		SetImageShow(m_menuBtnNews[0]	, false) ;
		m_menuBtnNews[1] = RegistBlinkBtnImageLT(10108, 128, 330, 250, 60, 2) ;
		SetImageShow(m_menuBtnNews[1]	, false) ;

		//サポートボタン
		m_menuBtnSupport[0] = RegistBlinkBtnImageLT(10117, 115, 425, 250, 60, 1) ;
		SetImageShow(m_menuBtnSupport[0]	, false) ;
		m_menuBtnSupport[1] = RegistBlinkBtnImageLT(10117, 422, 90, 250, 60, 2) ;
		SetImageShow(m_menuBtnSupport[1]	, false) ;

		//ユーザ認証ボタン
		m_menuBtnUserAuth[0] = RegistBlinkBtnImageLT(10114, 115, 500, 250, 60, 1) ;
		SetImageShow(m_menuBtnUserAuth[0]	, false) ;
		m_menuBtnUserAuth[1] = RegistBlinkBtnImageLT(10114, 422, 170, 250, 60, 2) ;
		SetImageShow(m_menuBtnUserAuth[1]	, false) ;

		//アカウント削除
		// 前フェーズが14の場合はアカウント削除ボタンを登録しない
		if(!(m_Mj.m_MainPhase.m_ConfigCtgDlg.m_prevPhase == 14)){
			m_menuBtnAccountDel[0] = RegistBlinkBtnImageLT(10123, 115, 575, 250, 60, 1) ;
			SetImageShow(m_menuBtnAccountDel[0]	, false) ;
			m_menuBtnAccountDel[1] = RegistBlinkBtnImageLT(10123, 422, 250, 250, 60, 2) ;
			SetImageShow(m_menuBtnAccountDel[1]	, false) ;
			// クレジット
			m_menuBtnCredit[0] = RegistBlinkBtnImageLT(10105, 115, 650, 250, 60, 1);
			SetImageShow(m_menuBtnCredit[0],false);
			m_menuBtnCredit[1] = RegistBlinkBtnImageLT(10105, 422, 330, 250, 60, 2);
			SetImageShow(m_menuBtnCredit[1],false);
		} else {
			// クレジット
			m_menuBtnCredit[0] = RegistBlinkBtnImageLT(10105, 115, 575, 250, 60, 1);
			SetImageShow(m_menuBtnCredit[0],false);
			m_menuBtnCredit[1] = RegistBlinkBtnImageLT(10105, 422, 250, 250, 60, 2);
			SetImageShow(m_menuBtnCredit[1],false);
		}

		//戻るボタン
		int	backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		m_menuBtnBack[0] = RegistBlinkBtnImageLT(37, 4, backBtnY, 50, 50, 1);
		SetImageShow(m_menuBtnBack[0],false);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		m_menuBtnBack[1] = RegistBlinkBtnImageLT(37, 8, backBtnY, 50, 50, 2);
		SetImageShow(m_menuBtnBack[1],false);
	}

	/**
	 * コンフィグ変更時処理
	 */
	void onConfigChangeMenu(){
		int backBtnY ;

		// Queries the offsets again so the back buttons follow the new configuration. A handle of
		// -1 means the button was never registered.
		backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		if(m_menuBtnBack[0] != -1)m_Mj.m_SpriteMg.MoveImage_LT(m_menuBtnBack[0], 4, backBtnY);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		if(m_menuBtnBack[1] != -1)m_Mj.m_SpriteMg.MoveImage_LT(m_menuBtnBack[1], 8, backBtnY);
	}

	/**
	 * メニュー画面の表示非表示を行う
	 * @param	show	true:表示 false:非表示
	 */
	void showMenu(boolean show){

		// Handles equal to -1 are skipped, so buttons left unregistered, such as account delete
		// after phase 14, are not touched.
		for(int i = 0 ; i < 2 ; i++){
			if(m_menu[i] != -1)		SetImageShow(m_menu[i]			,show);
			if(m_menuBtnRule[i] != -1)SetImageShow(m_menuBtnRule[i]		,show);
			if(m_menuBtnSound[i] != -1)SetImageShow(m_menuBtnSound[i]	,show);
			if(m_menuBtnSystem[i] != -1)SetImageShow(m_menuBtnSystem[i]	,show);
			if(m_menuBtnCredit[i] != -1)SetImageShow(m_menuBtnCredit[i]	,show);
			if(m_menuBtnAccountDel[i] != -1)SetImageShow(m_menuBtnAccountDel[i]	,show);
			if(m_menuBtnNews[i] != -1)SetImageShow(m_menuBtnNews[i]	,show);
			if(m_menuBtnSupport[i] != -1)SetImageShow(m_menuBtnSupport[i]	,show);
			if(m_menuBtnPrivacyPolicy[i] != -1)SetImageShow(m_menuBtnPrivacyPolicy[i]	,show);
			if(m_menuBtnUserAuth[i] != -1)SetImageShow(m_menuBtnUserAuth[i]	,show);
			if(m_menuBtnBack[i] != -1)SetImageShow(m_menuBtnBack[i]		,show);
		}
	}

	/**
	 * クレジットをロードする
	 */
	void RegistCredit(){
		//クレジット背景
		m_credit[0] = RegistImageLT(10090, 0, 0, 480, 804, 1);
		SetImageShow(m_credit[0], false);
		m_credit[1] = RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_credit[1], false);

		// m_Crestaff must already hold two elements. Each strip starts below the 804-high
		// background and is moved up by CreditScroll.
		m_Crestaff[0] = RegistImageLT(10196  , 0, 820, 480, 2048, 1) ;
		SetImageShow(m_Crestaff[0]	, false) ;
		m_Crestaff[1] = RegistImageLT(10196  , 160, 500, 480, 2048, 2) ;
		SetImageShow(m_Crestaff[1]	, false) ;

		m_Mj.RegistImageMask(m_CreMask) ;
	}

	/**
	 * クレジットスクロールを初期化する
	 */
	void initSetCreditScroll(){
		// Must match the start values 820 and 500 in CreditScroll, or the first frame jumps.
		MoveImageY_LT(m_Crestaff[0]	, 820) ;
		MoveImageY_LT(m_Crestaff[1]	, 500) ;
		m_Scrollphase = 0 ;
	}

	/**
	 * クレジットをスクロールする
	 * @return	true:スクロールの一巡が完了した
	 */
	boolean CreditScroll(){

		boolean bScrollComplete = false ;

		// Each call moves one step: 0 resets the counter, 1 scrolls one frame per call, 2 and 3
		// each use one call, and 3 returns true and wraps to 0. One full pass takes 821 calls.
		switch(m_Scrollphase){
			case 0:
				m_Scrollphase = 1 ;
				m_count = 0 ;
				break ;
			case 1:
				int y0 = 820 - m_count * 4;
				int y1 = 500 - m_count * 3;
				MoveImageY_LT(m_Crestaff[0]	, y0) ;
				MoveImageY_LT(m_Crestaff[1]	, y1) ;
				// Both strips must be above this before the loop ends. y0 passes -1948 at m_count
				// 693, y1 only at 817 (500 - 817*3 = -1951), so the slower strip sets the length.
				// At -1948 a 2048-tall strip has its bottom edge at 100.
				if(y0 < -1948 && y1 < -1948){
					m_Scrollphase = 2 ;
				}else {
					m_count++;
				}
				break ;
			case 2:
				m_count = 0 ;
				m_Scrollphase = 3 ;
				break ;
			case 3:
				m_Scrollphase = 0 ;
				bScrollComplete = true ;
				break ;
		}

		return bScrollComplete ;
	}

	/**
	 * クレジットを表示する
	 */
	void showCredit(){
		SetImageShow(m_credit[0]	, true) ;
		SetImageShow(m_credit[1]	, true) ;
		SetImageShow(m_Crestaff[0]	, true) ;
		SetImageShow(m_Crestaff[1]	, true) ;
	}

	void hideCredit(){
		SetImageShow(m_credit[0]	, false) ;
		SetImageShow(m_credit[1]	, false) ;
		SetImageShow(m_Crestaff[0]	, false) ;
		SetImageShow(m_Crestaff[1]	, false) ;
	}

	// アカウント削除画面
	void RegistAccountDel() {
		//背景
		m_accountdel[0] = RegistImageLT(10090, 0, 0, 480, 804, 1);
		SetImageShow(m_accountdel[0], false);
		m_accountdel[1] = RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_accountdel[1], false);

		//アカウント削除ボタン
		m_accountDelBtn[0] = RegistBlinkBtnImageLT(10123, 112, 240, 256, 64, 1) ;
		SetImageShow(m_accountDelBtn[0]	, false) ;
		m_accountDelBtn[1] = RegistBlinkBtnImageLT(10123, 272, 80, 256, 64, 2) ;
		SetImageShow(m_accountDelBtn[1]	, false) ;

		//アカウント削除メッセージ
		m_accountDelMsg[0] = RegistImageLT(10211  , -16, 304, 512, 256, 1) ;
		SetImageShow(m_accountDelMsg[0]	, false) ;
		m_accountDelMsg[1] = RegistImageLT(10211  , 144, 144, 512, 256, 2) ;
		SetImageShow(m_accountDelMsg[1]	, false) ;

		//戻るボタン
		int	backBtnY = m_Mj.getBackBtnOffsetY(false) ;
		m_backBtnAccountDel[0] = RegistBlinkBtnImageLT(37, 4, backBtnY, 50, 50, 1);
		SetImageShow(m_backBtnAccountDel[0],false);
		backBtnY = m_Mj.getBackBtnOffsetY(true) ;
		m_backBtnAccountDel[1] = RegistBlinkBtnImageLT(37, 8, backBtnY, 50, 50, 2);
		SetImageShow(m_backBtnAccountDel[1],false);

	}

	void showAccountDel(){
		_setShowAccountDel(true) ;
	}

	void hideAccountDel(){
		_setShowAccountDel(false) ;
	}

	void _setShowAccountDel(boolean show){
		// Covers both elements of each pair. A handle of -1 is skipped.
		for(int i=0 ; i<=1 ; i++){
			if(m_accountdel[i] != -1)SetImageShow(m_accountdel[i], show);
			if(m_accountDelBtn[i] != -1)SetImageShow(m_accountDelBtn[i], show);
			if(m_accountDelMsg[i] != -1)SetImageShow(m_accountDelMsg[i], show);
			if(m_backBtnAccountDel[i] != -1)SetImageShow(m_backBtnAccountDel[i], show);
		}
	}

}

package jp.garmevik.android.srjmj;

/**
 * Settings screen run as a sub-phase state machine. onMainOptionPhase is called repeatedly and
 * returns true only on the frame the screen has finished and its images are released.
 */
public class CConfigCtgDlg extends MDSubPhase { 
	public boolean m_changeUserType;

	boolean m_fAccountDeleted = false;

	public boolean m_fDirectPrivacyMode = false;

	int m_subphase = 0;
	int m_nextphase = -1;
	public int m_prevPhase;

	/**
	 * Indexed by the argument of LoadRegistImage, 0 to 5. 0 is loaded on entry and 5 for account
	 * deletion.
	 */
	boolean[] m_loaded = new boolean[6];
	boolean[] m_Registed = new boolean[6];


	public GSubLoadingDisp m_GSubLoadingDisp;
	public GSubLoadingDisp m_GSubLoadingDispComm;

	private boolean m_KoukaonVolMove = false;
	private boolean m_NakiVolMove = false;
	private boolean m_BgmVolMove = false;
	private int m_OnTouchId = 0;
	private int m_OnTouchX = 0;
	private int m_OnTouchY = 0;
	private int m_nPrevRuleMoveY = 0;
	private int m_nPrevSysMoveY = 0;
	private boolean m_RuleScrole = false;
	private boolean m_SysScrole = false;

	int[] m_menu = new int[2];
	int[] m_rule1 = new int[2];//ルール設定①
	int[] m_rule2 = new int[2];
	int[] m_ruleDisable = new int[2];
	int[] m_sound = new int[2];
	int[] m_system1 = new int[2];
	int[] m_system2 = new int[2];
	int[] m_credit = new int[2];
	int[] m_accountdel = new int[2];
	int[] m_menuBtnRule = new int[2];
	int[] m_menuBtnSound = new int[2];
	int[] m_menuBtnSystem = new int[2];
	int[] m_menuBtnCredit = new int[2];
	int[] m_menuBtnNews = new int[2];
	int[] m_menuBtnSupport = new int[2];
	int[] m_menuBtnPrivacyPolicy = new int[2];
	int[] m_menuBtnBack = new int[2];
	int[] m_menuBtnUserAuth = new int[2];
	int[] m_menuBtnAccountDel = new int[2];
	int[] m_syokikaBtnRule = new int[2];
	int[] m_syokikaBtnSystem = new int[2];
	int[] m_syokikaBtnSound = new int[2];
	int[] m_backBtnRule = new int[2];
	int[] m_backBtnSystem = new int[2];
	int[] m_backBtnSound = new int[2];
	int[] m_backBtnAccountDel = new int[2];
	int[] m_RuleFont = new int[2];
	int[] m_taikyokuTonnan = new int[2];
	int[] m_taikyokuTonpu = new int[2];
	int[] m_taikyoku1kyoku = new int[2];
	int[] m_HaikyuuGentenPrev = new int[2];
	int[] m_HaikyuuGentenNext = new int[2];
	int[] m_rechanWaryonomi = new int[2];
	int[] m_rechanWaryotenpai = new int[2];
	int[] m_rechanWaryonanba = new int[2];
	int[] m_RonAtama = new int[2];
	int[] m_RonDoub = new int[2];
	int[] m_RonTori = new int[2];
	/**
	 * 14 rule on/off buttons for each of the two slots. Every slot starts at -1 in initImageIdx.
	 */
	int[][] m_defOnBtn = new int[2][14];//ルールのオンボタン
	int[][] m_defOffBtn = new int[2][14];//ルールのオフボタン
	int[] m_HaikyuuGenten = new int[2];
	int[] m_SoundMuteBtnON = new int[2];  // ミュートボタンON
	int[] m_SoundMuteBtnOFF = new int[2];  // ミュートボタンOFF
	int[] m_SoundVolBaseKouka = new int[2];
	int[] m_SoundVolBaseNaki = new int[2];
	int[] m_SoundVolBaseBgm = new int[2];
	int[] m_SoundVolBaseKouka2 = new int[2];
	int[] m_SoundVolBaseNaki2 = new int[2];
	int[] m_SoundVolBaseBgm2 = new int[2];
	int[] m_SoundVolTsumamiKouka = new int[2];
	int[] m_SoundVolTsumamiNaki = new int[2];
	int[] m_SoundVolTsumamiBgm = new int[2];
	int[] m_SoundVolColorBarOnKouka = new int[2];
	int[] m_SoundVolColorBarOnNaki = new int[2];
	int[] m_SoundVolColorBarOnBgm = new int[2];
	int[] m_SysFont = new int[2];
	int[] m_SysFont2 = new int[2];
	int[] m_SysDispMukiBtnS = new int[2];   // システム設定・画面の向きボタン
	int[] m_SysDispMukiBtnP = new int[2];  // システム設定・画面の向きボタン
	int[] m_SysDispMukiBtnL = new int[2];
	int[] m_SysKousokuMode0 = new int[2];
	int[] m_SysKousokuMode1 = new int[2];
	int[] m_SysKousokuMode2 = new int[2];
	int[] m_SysMochiteBtnL = new int[2];
	int[] m_SysMochiteBtnR = new int[2];
	int[] m_SysSentakuBtnDA = new int[2];
	int[] m_SysSentakuBtnTWO = new int[2];
	int[] m_SysReachAutoBtnAri = new int[2];
	int[] m_SysReachAutoBtnNashi = new int[2];
	int[] m_SysNakiBtnAri = new int[2];
	int[] m_SysNakiBtnNashi = new int[2];
	int[] m_SysSindouBtnAri = new int[2];
	int[] m_SysSindouBtnNashi = new int[2];
	int[] m_SysMachipaiBtnAri = new int[2];
	int[] m_SysMachipaiBtnNashi = new int[2];
	int[] m_Crestaff = new int[2];

	private int m_Scrollphase = 0;
	int m_count = 0;
	int[] m_accountDelBtn = new int[2];
	int[] m_accountDelMsg = new int[2];


	private int[][] m_RuleMask = new int[2][4];
	private int[][] m_SysMask = new int[2][4];
	private int[][] m_CreMask = new int[2][4];

	/**
	 * Starting points selectable by m_GentenIdx, 0 to 5. For example, index 2 gives 27000.
	 */
	final int[] m_Genten ={25000,26000,27000,28000,29000,30000};
	
	int m_GentenIdx = 0;

	private boolean m_fromSCMenu = false;

	private boolean m_Landscape = false;

	boolean m_bToast = false;
	boolean m_bShowWebview = false;
	int i = 0;

	public CConfigCtgDlg(Srjmj mContext)
	{
		super(mContext);

		// -1 makes the first onMainOptionPhase call run the entry setup.
		m_subphase = -1;
		m_prevPhase = -1;

		for(int i=0; i<6; i++)
		{
			m_loaded[i] = false;
			m_Registed[i] = false;
		}

		initImageIdx();

		m_GSubLoadingDisp = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
		m_GSubLoadingDispComm = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
	}

	/**
	 * -1 marks an image index as not loaded. This must run again after FreeImageAll(false) so
	 * stale indices are not reused.
	 */
	private void initImageIdx()
	{
		for(int i=0; i<2; i++)
		{
			m_menu[i] = -1;
			m_rule1[i] = -1;	
			m_rule2[i] = -1;	
			m_ruleDisable[i] = -1;
			m_sound[i] = -1;
			m_system1[i] = -1;
			m_system2[i] = -1;
			m_credit[i] = -1;
			m_menuBtnRule[i] = -1;
			m_menuBtnSound[i] = -1;
			m_menuBtnSystem[i] = -1;
			m_menuBtnCredit[i] = -1;
			m_menuBtnNews[i] = -1;
			m_menuBtnSupport[i] = -1;
			m_menuBtnPrivacyPolicy[i] = -1;
			m_menuBtnBack[i] = -1;
			m_menuBtnUserAuth[i] = -1;
			m_menuBtnAccountDel[i] = -1;
			m_syokikaBtnRule[i] = -1;
			m_syokikaBtnSystem[i] = -1;
			m_syokikaBtnSound[i] = -1;
			m_backBtnRule[i] = -1;
			m_backBtnSystem[i] = -1;
			m_backBtnSound[i] = -1;
			m_RuleFont[i] = -1;
			m_taikyokuTonnan[i] = -1;
			m_taikyokuTonpu[i] = -1;
			m_taikyoku1kyoku[i] = -1;
			m_HaikyuuGentenPrev[i] = -1;
			m_HaikyuuGentenNext[i] = -1;
			m_rechanWaryonomi[i] = -1;
			m_rechanWaryotenpai[i] = -1;
			m_rechanWaryonanba[i] = -1;
			m_RonAtama[i] = -1;
			m_RonDoub[i] = -1;
			m_RonTori[i] = -1;
			for(int j=0; j<14; j++)
			{
				m_defOnBtn[i][j] = -1;
				m_defOffBtn[i][j] = -1;
			}
			m_HaikyuuGenten[i] = -1;
			m_SoundMuteBtnON[i] = -1;
			m_SoundMuteBtnOFF[i] = -1;
			m_SoundVolBaseKouka[i] = -1;
			m_SoundVolBaseNaki[i] = -1;
			m_SoundVolBaseBgm[i] = -1;
			m_SoundVolBaseKouka2[i] = -1;
			m_SoundVolBaseNaki2[i] = -1;
			m_SoundVolBaseBgm2[i] = -1;
			m_SoundVolTsumamiKouka[i] = -1;
			m_SoundVolTsumamiNaki[i] = -1;
			m_SoundVolTsumamiBgm[i] = -1;
			m_SoundVolColorBarOnKouka[i] = -1;
			m_SoundVolColorBarOnNaki[i] = -1;
			m_SoundVolColorBarOnBgm[i] = -1;
			m_SysFont[i] = -1;
			m_SysFont2[i] = -1;
			m_SysDispMukiBtnS[i] = -1;
			m_SysDispMukiBtnP[i] = -1;
			m_SysDispMukiBtnL[i] = -1;
			m_SysKousokuMode0[i] = -1;
			m_SysKousokuMode1[i] = -1;
			m_SysKousokuMode2[i] = -1;
			m_SysMochiteBtnL[i] = -1;
			m_SysMochiteBtnR[i] = -1;
			m_SysSentakuBtnDA[i] = -1;
			m_SysSentakuBtnTWO[i] = -1;
			m_SysReachAutoBtnAri[i] = -1;
			m_SysReachAutoBtnNashi[i] = -1;
			m_SysNakiBtnAri[i] = -1;
			m_SysNakiBtnNashi[i] = -1;
			m_SysSindouBtnAri[i] = -1;
			m_SysSindouBtnNashi[i] = -1;
			m_SysMachipaiBtnAri[i] = -1;
			m_SysMachipaiBtnNashi[i] = -1;
			m_Crestaff[i] = -1;
		}
	}

	void initSettingData() // データの初期化
	{
		// Resets the rules and both setting slots, 0 and 1.
		m_Mj.m_MJRule.defSetting();
		m_Mj.m_MJSetting.defSetting(0);
		m_Mj.m_MJSetting.defSetting(1);
	}

	public boolean onMainOptionPhase(){
		switch (m_subphase) {
		case -1:
			m_Mj.m_MainPhase.m_GameMain.setGameImageHide(true);

			LoadRegistImage(0);
			m_bToast = true;
			// A preset m_nextphase starts at that sub-phase instead of the menu. Direct privacy
			// mode skips the menu and exits once the page closes.
			if(m_nextphase == -1) {
				if(m_fDirectPrivacyMode){
					m_subphase = 8;
				}
				else {
					m_subphase = 0;
					if (m_Mj.m_AdManager.isActAd()) {
						m_Mj.m_MainPhase.resetAdDir();
					}
				}
			}
			else {
				m_subphase = m_nextphase;
			}
			m_changeUserType = false;
			break;

		case 0:

			m_bToast = true;
			if (m_loaded[1] && m_Registed[1]) {
				initRuleScroll();
			}

			if (m_loaded[4] && m_Registed[4]) {
				initSetCreditScroll();
			}

			if (m_loaded[3]) {
				if (m_Registed[3]) {
				}
			}

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			if(m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.IsSCMenuShow()) {
				m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(false);
				m_fromSCMenu = true;
			}

			showMenu(true);
			break;

		case 1:

			LoadRegistImage(1);
			boolean fReset = false;

			// Rules are reset on display only when the screen was opened from GameMain.
			if(m_prevPhase == 14) {
				fReset = true;
			}

			m_Mj.m_AdManager.ChangeBottomLeftAd();


			showRule(fReset);

			// m_bToast is set on entry and on each return to the menu, so the scroll hint shows
			// once per visit to the rules.
			if(m_bToast) {
				m_bToast = false;
				m_Mj.showToastShortCenter("スクロール可能です");
			}
			break;

		case 2:

			LoadRegistImage(2);

			m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
			m_Mj.m_AdManager.showAd();

			initMute(true);
			showSound();

			break;

		case 3:

			LoadRegistImage(3);

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			if(m_Mj.isLandscape()!=m_Landscape) {
				m_Landscape = m_Mj.isLandscape();
			}
			showSystem();

			// In landscape the pending hint flag is cleared without showing anything.
			if(m_Mj.isLandscape()) {
				if(m_bToast) {
					m_bToast = false;
				}
			}

			break;

		case 4:
			LoadRegistImage(4);

			m_Mj.m_AdManager.ChangeBottomLeftAd();

			showCredit();
			if (CreditScroll()) {
				hideCredit();
				m_subphase = 0;
			}
			break;

		// Falls through, so 5 and 6 both run the notice phase.
		case 5:

		case 6:
			if (m_Mj.m_MainPhase.m_NoticePhase.onMain()) {
				m_subphase = 0;
			}
			break;

		case 7: // SUPPORT
			if (m_Mj.m_MainPhase.m_SupportPhase.onMain()) {
				m_subphase = 0;
				((SupportPhase)m_Mj.m_MainPhase.m_SupportPhase).m_subphase = 0;
			}
			break;
		case 8: // Privacy Policy
		{
			m_Mj.m_PrivacyPolicy.CreateLoadingPageOnUiThread();
			m_subphase = 9;
			break;
		}

		// Opening the web view must wait until the loading view exists. m_bShowWebview is set only
		// inside the UI-thread task.
		case 9:// Wait LoadingView Open

			if (m_Mj.m_PrivacyPolicy.m_bOnUiThread == false) //Wait Create LoadingView
				break;

			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_Mj.m_PrivacyPolicy.showPrivacyPolicyWebView();
					m_bShowWebview = true;
				}
			});
			m_subphase = 10;
			break;

		// Both the web load wait and the UI-thread task must have completed before the loading
		// view is swapped out.
		case 10: // Wait Open PrivacyPolicy

			if (m_Mj.m_PrivacyPolicy.m_bWebLoadingWait == false || m_bShowWebview == false)
				break;

			m_Mj.m_PrivacyPolicy.hideLoadingView();
			m_Mj.m_PrivacyPolicy.switchWebViewOnUiThread(true);
			m_subphase = 11;
			break;

		// Stays here until m_bShowWebview is cleared again, which means the policy page has been
		// closed.
		case 11: // Set Webview visible

			if (m_bShowWebview == true)
				break;

			if (m_fDirectPrivacyMode) {
				m_fDirectPrivacyMode = false;
				m_subphase = 19;
			}
			else {
				m_subphase = 0;
			}
			break;

		case 12:
			if (m_Mj.m_Kishuhenkou.onMain()) {
				m_subphase = 0;
			}
			break;

		case 13: // アカウント削除
			LoadRegistImage(5);
			m_Mj.m_AdManager.ChangeBottomLeftAd();
			showAccountDel();
			if (m_nextphase == 14) {
				m_nextphase = -1;
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

				// A failed connectivity check keeps the screen at 13 without opening the
				// confirmation dialog.
				if(!MDApp.isConnected(m_Mj)) {
					m_Mj.showNotConnectAlart();
					break;
				}

				m_Mj.createCommonAlertDlg("",
						"本当にアカウントを削除しますか？\n\nプレイデータが全て削除され\n元に戻せなくなります",
						-1,
						"削除",
						"キャンセル");

				m_subphase = 14;
			}
			break;
		case 14: // アカウント削除

			if (m_Mj.isShowCommonAlertDlg())
				break;

			// A result of 1 is treated as confirmation. Any other button returns to the account
			// deletion screen.
			if (m_Mj.getClickBtnCommonAlertDlg() == 1) {

				// Connectivity is checked again because it can drop while the dialog is open.
				if(!MDApp.isConnected(m_Mj)) {
					m_Mj.showNotConnectAlart();
					m_subphase = 13;
					break;
				}

				// Deletion counts as successful only when the API has finished, reports no error
				// and returns exactly the string "1". Every other outcome leads through 18 back to
				// 13.
				m_Mj.postAccountDelApi();
				m_subphase = 15;
			}
			else {
				m_subphase = 13;
			}
			break;

		case 15: // アカウント削除
			if (m_Mj.m_CApi.isFinished() == false)
				break;

			if (m_Mj.m_CApi.isError() == true) {
				m_Mj.createCommonAlertDlg("",
						"アカウントの削除に失敗しました。\n\nしばらく待ってから再度実行してください",
						-1,
						"OK",
						"");

				m_subphase = 18;
			}
			else
			{
				String resultStr = m_Mj.m_CApi.getResultStr();
				//成功すると'1'を返却する
				String tmpResult = "1";
				if(resultStr.equals(tmpResult))
				{
					m_Mj.clearDataForAccountDel();

					m_fAccountDeleted = true;
					m_Mj.createCommonAlertDlg("",
							"アカウントを削除しました",
							-1,
							"OK",
							"");

					m_subphase = 16;
				}
				else {
					m_Mj.createCommonAlertDlg("",
							"アカウントの削除に失敗しました。\n\nしばらく待ってから再度実行してください",
							-1,
							"OK",
							"");

					m_subphase = 18;
				}
			}

			// Reached on every finished result, success or failure.
			m_Mj.m_CApi.terminate();
			break;
		case 16:

			if (m_Mj.isShowCommonAlertDlg())
				break;

			// Local data is already cleared at this point. The fade hides the teardown that
			// follows.
			m_Mj.FadeStart(2);

			m_subphase = 17;
			break;

		case 17:

			if (m_Mj.isFade())
				break;
			
			m_subphase = -1;
			hideAll();
			ClearAll();
			UnregistAll();
			FreeImageAll(false);
			// After deletion the screen always fully unloads and hands over to main phase 8.
			initImageIdx();

			((MDMainPhase)m_Mj.m_MainPhase).m_nextphase = 8; 
			return true;

		case 18:

			if (m_Mj.isShowCommonAlertDlg())
				break;

			m_subphase = 13;
			break;

		case 19: //config exit
		{
			m_subphase = -1;
			hideAll();
			m_Mj.m_MainPhase.m_GameMain.setGameImageHide(false);

			// Returning to the game only frees images and keeps them registered. Otherwise
			// everything is cleared, unregistered and reset.
			if(m_prevPhase == 14) { // GameMain
				FreeImageAll(true);
			}
			else { // Opening
				ClearAll();
				UnregistAll();
				FreeImageAll(false);
				initImageIdx();
			}
			return true;
		}


		default:
			break;
		}
		return false;
	}

	/**
	 * Back is ignored at -1 and during the notice, support, policy, device-change and
	 * deletion-progress sub-phases.
	 */
	void backBtnProc() {

		if (m_subphase == -1) {
			return;
		}
		else if (m_subphase == 0) {
			m_subphase = 19;
			if(m_prevPhase == 14) { // GameMain
				// Restores the shortcut menu that was hidden when the settings screen was opened
				// from it.
				if(m_fromSCMenu) {
					m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.SetShowAllImage(true);
					m_fromSCMenu = false;
				}
				toGamePhase();
			}
			else if(m_prevPhase == 17){
				toCharaAddPhase();
			}
		}
		else if( m_subphase == 1 || m_subphase == 2 ||
				m_subphase == 3 || m_subphase == 4
				|| m_subphase == 13)
		{
			hideAll();
			m_Mj.m_MainPhase.resetAdDir();
			m_subphase = 0;
		}
	}

	@Override
	void OnEvent(int eventCode){
		// Events are forwarded only when the settings screen was opened from GameMain.
		if(m_prevPhase == 14) { // GameMain
			m_Mj.m_MainPhase.m_GameMain.OnEventFromConfig(eventCode);
		}
	}
		
}

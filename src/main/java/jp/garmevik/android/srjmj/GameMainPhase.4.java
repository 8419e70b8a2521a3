package jp.garmevik.android.srjmj;

import java.util.Vector;

import jp.co.garmevik.mjlib.ACT;
import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

//--------------------------------------
// ゲーム全体フェーズ
//--------------------------------------
public class GameMainPhase extends MDSubPhase {

	private final boolean DEB_TEHAIOPEN = false;

	public int m_rule;
	public int m_ruleUma;
	public int m_phase;//サブフェーズ

	public boolean m_fGameStop;
	public int   m_touchact;
	public int   m_nActNum;
	public short m_nActSel;
	public short m_genten;
	public byte  m_chicha;			//最初の親　０～３
	public byte  m_sbPNoCurr;		//現在の手番
	public byte  m_sbPNoOya;
	public byte  m_sbBakaze;		//場風     ０～３
	public byte  m_sbKyokuNum;		//親番号
	public boolean m_f2hanshibari;	  //二飜縛りがあるかないか   true: 二飜縛りあり
	public byte  m_sbHonba;
	public byte  m_sbReachBou;
	public byte  m_sbRyukyokuCode;
	
	public short m_shLastSutepai;
	public short m_shChankanpai;
	public int   m_sbReachJyun;
	public boolean m_fChankan;

	private boolean m_fNakareKawaIdxReach = false;

	public ACT m_act;
	public short pendingInput;
	public int   m_startGamePoint;		// ゲームする前の獲得ポイント

	public int[] m_PNoList;
	public int   m_MyPlayerNo;
	
	private int m_NakareAmin = 0;
	private int m_NakareAminDir = 0;
	
	private boolean m_TehaiOpenFlg[] = new boolean[4];
	private boolean m_TsumoOpenFlg[] = new boolean[4];
	private boolean m_TehaiBackFlg[] = new boolean[4];
	
	int m_TehaiSelTexId = 0;
	boolean m_TehaiSelected = false;
	private boolean m_isShowAd = false;

	private boolean m_fKyokukanSave = false;
	
	public boolean m_LoadedGameImg = false;
	
	//ゲーム開始フラグ
	boolean m_GameStarted = false;
	
	//リロードフェーズ
	int n_ReloadPhase = 0;
	final int RELOAD_DATA		= 0;
	final int RELOAD_IMG		= 1;
	final int RELOAD_IMG_NEXT	= 2;
	final int RELOAD_IMG_END	= 3;
	final int RELOAD_PLAYERIMG	= 4;
	final int RELOAD_PHASE		= 5;
	final int RELOAD_END		= 6;
	
	int n_ReLoadCnt = 0;
	
	public long start = 0, stop = 0;

	int nAdWait = 0;
	
	public ACT m_Action;					
	public int[]   m_anMenuList;																		
	public CYamahai m_CYamahai;			
	public CPlayer[] m_CPlayer;			
	public WARYODATA m_WaryoData;		
	public HOANPAIDATA m_HoanpaiData;
	public RESULTDATA m_ResultData;
	public MG m_mg;				
	public GameFuro m_GameFuro;			
	public GSubDoraAnimPhase m_GSubDoraAnimPhase;
	GamePointBoard m_GamePointBoard;

	public PlayerInfo m_PlayerInfo;		
	public ShortcutMenu m_ShortcutMenu;	
	public GSubSeatPhase m_GSubSeatPhase;
	public GSubStartPhase m_GSubStartPhase;
	public GSubDicePhase m_GSubDicePhase;
	public GSubHaipaiPhase m_GSubHaipaiPhase;
	public GSubTsumoAnimPhase m_GSubTsumoAnimPhase;
	public GSubSelectSuteActionPhase m_GSubSelectSuteActionPhase;
	public GSubSuteAnimPhase m_GSubSuteAnimPhase;
	public GSubReachAnimPhase m_GSubReachAnimPhase;
	public GSubAgariAnimPhase m_GSubAgariAnimPhase;
	public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase;
	public GSubNakiAnimPhase m_GSubNakiAnimPhase;
	public GSubAgariDispPhase m_GSubAgariDispPhase;
	public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;
	public GSubScorePhase m_GSubScorePhase;
	public GSubSelectAgariyamePhase m_GSubSelectAgariyamePhase;
	public GSubResultPhase m_GSubResultPhase;
	public GSubMsgBox m_GSubMsgBox;
	public GSubLoadingDisp m_GSubLoadingDisp;
	public GSubLoadingDisp m_GSubLoadingDispGameRestart;
	public GSubLoadingDisp m_GSubLoadingDispComm;
	
	public int m_MJPhase = 1;
	public int m_MJPhasePrev = 1;
	public int m_MJPhaseReload = 1;
	public int m_MJPhasePrevReload = 1;
	public boolean m_fNew = true;
	public boolean m_fForceEnd = false;
	public boolean m_fShowGameEndMsgBoxFromConfig = false;
	public int     m_ForceEndCode = 0;
	public boolean m_fGameSaveEnd = false;
	public boolean m_fGameSaveResultEnd = false;

	public int  m_nHumanPlayerTehaiPosX = 0;
	public int  m_nHumanPlayerTehaiPosY = 0;
	public int m_nDbgMode = 0;

	int m_TakuPnl[] = new int[2];
	
	public boolean m_fAutoMode = false;

	public int m_nKyokuNum = 0;
	public int m_nGameNum = 0;

	Vector<Short>m_shValPai = new Vector<Short>();

	protected int m_NakarePNo = -1;
	protected int m_NakareKawaIdx = -1;

	private int[][] copyehai = new int[4][13];
	private boolean m_copyTehaiOpenFlg[] = new boolean[4];
	private boolean updateTehaiflg = false;
	boolean m_rehaiFlg = false;
	
	private boolean m_TebanFlg = false;
	private boolean m_TakuPnlFlg = false;
	boolean m_bShowAd = false;
	private boolean m_bPostSpend = false;
	boolean m_TahaiFlg = false;

	// デバッグ機能
	public int m_fDebugOpenTehai = 0;

	boolean m_fGameHide = false;

	int[][][]    m_TehaiTexId = new int[2][4][13];
	int[][]      m_TsumoTexId = new int[2][4];
	int[][]      m_TsumoBaseX = new int[2][4];
	int[][]      m_TsumoBaseY = new int[2][4];
	int[]        m_ChoicePai = new int[2];

	// 画像・テクスチャ
	public int[][]       m_reachImg;
	protected int[][]    m_doraImg;			// ドラ表示画像
	protected int[][]    m_doraAnmImg;
	private int[][]      m_chichaImg;		// 各プレーヤーの親表示
	private int[][]      m_TebanImage;

	private int[]        m_furitenImg;
	private int[]        m_2hanImg;
	private int[]        m_nokorihaiImg;
	private int[]        m_bakazeImg;			// 場風牌
	private int[]        m_kyokuImg;
	private int[]        m_honbaImg;
	private int[]        m_rcbouImg;
	private int[]        m_nokorihaiX;
	private int[]        m_honbaX;
	private int[]        m_rcbouX;
	private int[]        m_scmenuTabImg;
	private int[]        m_fade;
	private int[][]      m_iiMask;

	int[][] m_MachiPai;

	/**
	 * Builds every sub-phase once, each holding this phase; Begin and GameStart reset them rather
	 * than recreating them.
	 */
	public GameMainPhase(Srjmj mj, PurchaseBoard pBoard, SubScriptInfoView info) {
		super(mj);
		int i;

		m_Action = new ACT();
		m_anMenuList = new int[9];

		m_CYamahai = new CYamahai();
		m_CPlayer = new CPlayer[4];
		for (i = 0; i < 4; i++) {
			m_CPlayer[i] = new CPlayer();
		}
		m_WaryoData = new WARYODATA();
		m_HoanpaiData = new HOANPAIDATA();
		m_ResultData = new RESULTDATA();

		m_GameFuro = new GameFuro(mj,this);
		m_GSubDoraAnimPhase = new GSubDoraAnimPhase(mj,this);
		m_GamePointBoard = new GamePointBoard(mj,this);
		
		m_PlayerInfo = new PlayerInfo(mj,this);
		m_ShortcutMenu = new ShortcutMenu(mj,this);
		m_GSubSeatPhase = new GSubSeatPhase(mj,this);
		m_GSubStartPhase = new GSubStartPhase(mj,this);
		m_GSubDicePhase = new GSubDicePhase(mj,this);
		m_GSubHaipaiPhase = new GSubHaipaiPhase(mj,this);
		// The tsumo animation gets the same dora animation instance held in m_GSubDoraAnimPhase,
		// so both act on one dora state.
		m_GSubTsumoAnimPhase = new GSubTsumoAnimPhase(mj,this,m_GSubDoraAnimPhase);
		m_GSubSelectSuteActionPhase = new GSubSelectSuteActionPhase(mj,this);
		m_GSubSuteAnimPhase = new GSubSuteAnimPhase(mj,this);
		m_GSubReachAnimPhase = new GSubReachAnimPhase(mj,this);
		m_GSubAgariAnimPhase = new GSubAgariAnimPhase(mj,this);
		m_GSubSelectNakiActionPhase = new GSubSelectNakiActionPhase(mj,this);
		m_GSubNakiAnimPhase = new GSubNakiAnimPhase(mj,this);
		// The win display shares m_GameFuro with this phase, so ResetFuro in KyokuReset also
		// clears what it draws.
		m_GSubAgariDispPhase = new GSubAgariDispPhase(mj,this,m_GameFuro);
		m_GSubRyukyokuDispPhase = new GSubRyukyokuDispPhase(mj,this);
		m_GSubScorePhase = new GSubScorePhase(mj,this);
		m_GSubSelectAgariyamePhase = new GSubSelectAgariyamePhase(mj,this);
		m_GSubResultPhase = new GSubResultPhase(mj,this,pBoard,info);
		m_GSubMsgBox = new GSubMsgBox(mj,this);
		m_GSubLoadingDisp = new GSubLoadingDisp(mj,this);
		m_GSubLoadingDispGameRestart = new GSubLoadingDisp(mj,this);
		m_GSubLoadingDispComm = new GSubLoadingDisp(mj,this);

		m_nDbgMode = 0;

		nAdWait = 0;
		m_bShowAd = false;
		
		m_fKyokukanSave = true;
		
		m_MachiPai = new int [14][13];
	}

	// メニューからのデバックモードの設定
	public void setDebugMode(int aMenuItemID){
		// Nothing changes unless the debug menu is enabled.
		if (m_Mj.isDebugMenu()) {
			switch(aMenuItemID) {
				// Flips m_fDebugOpenTehai between 0 and 1 and leaves m_nDbgMode unchanged; it also
				// clears the stored show days and sets "charadl_lastconftime" to 0.
				case 17:	// 手牌オープン切り替え
					m_fDebugOpenTehai = (m_fDebugOpenTehai != 0) ? 0 : 1;
					m_Mj.m_MainPhase.m_MainMenuPhase.clearLastShowGachaInfoDay();
					m_Mj.m_MainPhase.m_MainMenuPhase.clearLastShowPremiiumGuideDay();
					m_Mj.m_MJSetting.saveLong("charadl_lastconftime", 0);
					break;

				// Only item 13 turns pai sousa mode on; every other item stores its ID and turns
				// it off.
				case 13:	// 牌操作モード
					m_nDbgMode = aMenuItemID;
					m_Mj.setPaiSousaMode(true);
					break;

				default:
					m_nDbgMode = aMenuItemID;
					m_Mj.setPaiSousaMode(false);
			}
		}
	}

	/**
	 * Puts all phase counters back to 1 and clears match state; the tile and player objects are
	 * re-initialised with the current m_mg.
	 */
	public void Begin() {
		m_MJPhase = 1;
		m_MJPhasePrev = 1;
		m_MJPhaseReload = 1;
		m_MJPhasePrevReload = 1;

		m_fNew = true;
		m_fForceEnd = false;
		m_fShowGameEndMsgBoxFromConfig = false;
		m_phase = 0;

		// m_mg is created and seeded only on the first Begin; later calls keep the same instance
		// and its random sequence.
		if(m_mg == null) {
			m_mg = new MG();

			long seed = System.currentTimeMillis() + Runtime.getRuntime().freeMemory();

			m_mg.setSeed(seed) ;
		}
		m_ForceEndCode = 0;
		m_fGameSaveEnd = false;
		m_fGameSaveResultEnd = false;

		// -1 marks a seat with no player assigned yet; GameStart fills the slots in order.
		m_PNoList= new int[4];
		for (int i = 0; i < 4; i++) {
			m_PNoList[i] = -1;
		}
		m_MyPlayerNo = getMyPlayerNo();

		m_chicha = 0;				// 最初の親 0-3
		m_sbPNoCurr = 0; // 現在の手番。
		m_sbPNoOya = 0;
		m_sbBakaze = 0;					// 場風 0-3 東南
		m_sbKyokuNum = 0;				// 親番号 0-3
		m_f2hanshibari = false;
		m_sbHonba = 0;
		m_sbReachBou = 0;
		m_shLastSutepai = -1;
		m_shChankanpai = -1;
		m_fChankan = false;
		m_sbReachJyun = 0;
		m_sbRyukyokuCode = 0;

		// 場
		m_CYamahai.Init(m_mg);

		// プレーヤー
		for (int i = 0; i < 4; i++) {
			m_CPlayer[i].Init(m_mg);
		}

		m_fGameStop = false;
		m_touchact = 0;

		m_nActSel = 0;//アクションアイテムセレクト
		m_nActNum = 0;//アクションアイテム選択肢の数

		m_reachImg = new int[2][4];
		m_doraImg = new int[2][5];
		m_doraAnmImg = new int[2][5];
		m_chichaImg = new int[2][4]; // 各プレーヤーの親表示。
		m_furitenImg = new int[2];
		m_2hanImg= new int[2];
		m_nokorihaiImg= new int[2];
		m_bakazeImg= new int[2];
		m_kyokuImg= new int[2];
		m_honbaImg= new int[2];
		m_rcbouImg= new int[2];

		m_nokorihaiX = new int[2];
		m_honbaX= new int[2];
		m_rcbouX= new int[2];
		m_scmenuTabImg = new int[2];
		m_TebanImage = new int[2][4];
		m_fade = new int[2];
		m_iiMask = new int[2][4];

		m_startGamePoint = 0;
	}

	/**
	 * aRestart false starts a new game from the current rules; true resumes one, reusing m_genten,
	 * m_ruleUma and m_rule already held in this object.
	 */
	private void GameStart(boolean aRestart, boolean aLoadGameData, int _gametype) {
		int gametype = _gametype;

		m_Mj.setNavigationBarHide_OnUiThread();

		if (!aRestart) {
			//最初の親
			m_chicha = (byte) m_Mj.getRandom(getPlayerNum());	//0～３

			Srjmj.isDebug();

			if (m_Mj.m_EventGame.isEventGame() ) {
				m_genten = m_Mj.m_EventGame.getGenten();
				m_ruleUma= m_Mj.m_EventGame.getRuleUma();
				m_rule   = m_Mj.m_EventGame.getRule();
				
				m_Mj.m_MJRule.setGenten(m_genten);
				m_Mj.m_MJRule.setRuleUma(m_ruleUma);
				m_Mj.m_MJRule.setRule(m_rule);
				
				m_Mj.m_MJRule.refreshSetting(false);
			} else {
				m_genten   = m_Mj.m_MJRule.getGenten();
				m_ruleUma  = m_Mj.m_MJRule.getRuleUma();
				m_rule = m_Mj.m_MJRule.getRule();
			}
		}
		else {
			m_Mj.m_MJRule.setGenten(m_genten);
			m_Mj.m_MJRule.setRuleUma(m_ruleUma);
			m_Mj.m_MJRule.setRule(m_rule);
			
			m_Mj.m_MJRule.refreshSetting(false);
			
			gametype = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
		}

		//設定されているルールで各プレイヤーに開始時点数をセットする
		if (!aRestart || aLoadGameData) {
			m_mg.startGame(m_rule, m_genten);

			// プレイヤー人数設定
			int nPlayerNum = 0;
			for (int i=0; i<getPlayerNum(); i++) {
				m_PNoList[nPlayerNum] = i;
				// Player numbers below getMyPlayerNo() are passed false to sthm and the rest true;
				// nPlayerNum always equals i here.
				if (nPlayerNum < getMyPlayerNo() ) {
					m_mg.sthm( (short)i, false);
				}
				else {
					m_mg.sthm( (short)i, true);
				}

				// プレイヤーの持ち点設定
				m_mg.ks[i] = 300;

				nPlayerNum++;
			}
			
			// Rule 1 sets the uma to +10/+5/-5/-10, which sums to zero; values other than 0 and 1
			// leave um as startGame left it.
			switch (m_ruleUma) {
				case 0:
					m_mg.um[0]= 0;
					m_mg.um[1]= 0;
					m_mg.um[2]= 0;
					m_mg.um[3]= 0;
					break;

				case 1:
					m_mg.um[0]= 10;
					m_mg.um[1]= 5;
					m_mg.um[2]=-5;
					m_mg.um[3]=-10;
					break;
			}
			m_mg.setGf(0, 1);

			Srjmj.isDebug();
		}
		pendingInput = 0;
		m_act = new ACT();
		m_fGameStop = false;

		// A new game loads the record for gametype and keeps the points held before play in
		// m_startGamePoint; a restart only updates the record's game type.
		if(!aRestart) {
			//戦績データ読み込み
			int drawmode = m_Mj.m_MJSetting.getUserType();
			m_Mj.setUserPCur(drawmode);
			m_Mj.m_MJRecord.loadAll(gametype);
			m_startGamePoint = m_Mj.m_MJRecord.getGamePoint();
		}
		else {
			m_Mj.m_MJRecord.m_gametype = gametype;
		}

		if (aRestart) {
			m_GSubSuteAnimPhase.setLastKawaDraw(true);
		}

		m_GSubSeatPhase.subPhaseReset();
		m_GSubStartPhase.subPhaseReset();
		m_GSubDicePhase.subPhaseReset();

		m_GSubNakiAnimPhase.subPhaseReset();
		m_GSubReachAnimPhase.subPhaseReset();
		m_GSubSelectNakiActionPhase.subPhaseReset();
		m_GSubSelectSuteActionPhase.reset();
		m_GSubSuteAnimPhase.subPhaseReset();
		m_GSubTsumoAnimPhase.subPhaseReset();
		m_GSubAgariAnimPhase.subPhaseReset();

		m_ShortcutMenu.FinishHideMenu();
		m_GSubHaipaiPhase.ResetData();
		m_GSubAgariDispPhase.subPhaseReset();

		m_GSubRyukyokuDispPhase.subPhaseReset(true);
		m_GSubResultPhase.subPhaseReset();
		m_GSubResultPhase.initSaveData();

		// Images are registered before the round state is reset below.
		RegistGameImage();					// イメージ

		// Only a new game resets game and round data; a restart keeps the state it resumed with.
		if (!aRestart) {
			GameDataReset();
			KyokuReset();
			setKyokuFirstInfo();
		}

		// Score phase mode 0 is used only when resuming with m_sbRyukyokuCode 0; every other case
		// uses 1.
		if (aRestart) {
			if (m_sbRyukyokuCode == 0) {
				m_GSubScorePhase.subPhaseReset(0);
			}
			else {
				m_GSubScorePhase.subPhaseReset(1);
			}
		}
		else {
			m_GSubScorePhase.subPhaseReset(1);
		}

		// A restart reloads the play record so far; a new game starts an empty one.
		if (aRestart) {
			m_Mj.m_MJDocJissekiGame.load(m_Mj, true, true);
		}
		else {
			m_Mj.m_MJDocJissekiGame.init();
		}
	}

	private void GameResultStart(){
		this.pendingInput = 0;
		m_act = new ACT();
		m_fGameStop = false;
		m_touchact = 0;

		m_ShortcutMenu.FinishHideMenu();
		m_GSubResultPhase.subPhaseReset();

		// Index 0 is the 480x800 fade and index 1 the 800x480 one.
		m_fade[0] = RegistImageLT (0, 0.0f,0.0f, 480, 800, 1);
		m_fade[1] = RegistImageLT (0, 0.0f,0.0f, 800, 480, 2);
		SetImageScale(m_fade[0], 144.0f, 240.0f);
		SetImageScale(m_fade[1], 240.0f, 144.0f);

		setGameImageHide(false);
		
		m_PlayerInfo.RegistImage();

		m_GSubLoadingDisp.RegistImages();
	}

	/**
	 * The human player's textures are loaded on every call. Returns false while computer player
	 * textures are still loading; sound is reset only on the call where that loading finishes.
	 * With fLoadComPlayer false it returns true at once.
	 */
	private boolean LoadPlayersRes(boolean fLoadComPlayer){
		boolean _Finished = false;

		m_PlayerInfo.LoadTextureForHumanPlayer();
		if (fLoadComPlayer) {
			_Finished = m_PlayerInfo.LoadTextureForComPlayer();
			if (_Finished) {
				//音初期化
				SoundReset();
				m_Mj.m_MainPhase.m_SoundManager.isDecodeComplate();
			}
		}
		else {
			_Finished = true;
		}

		return _Finished;
	}

	public void unLoadVoice() {
		m_Mj.m_MainPhase.m_SoundManager.unLoadVoice();
	}
	
	public void SoundReset(){
		m_Mj.m_MainPhase.m_SoundManager.PoolReset();
		m_Mj.m_MainPhase.m_SoundManager.LoadFile();
	}

	private void GameEnd(){
		ClearAll();

		// イメージ座標を全てリセット
		this.m_Mj.m_SpriteMg.ResetImageAllXY();

		// A pending next phase of 8 is always replaced by 7. Otherwise keeping an event game wins
		// over the bet-game branches.
		if (((MDMainPhase)m_Mj.m_MainPhase).m_nextphase != 8) {
			if (m_GSubResultPhase.m_isKeepEventGame) {
				((MDMainPhase)m_Mj.m_MainPhase).m_nextphase = 21;
			}
			else {
				if (m_Mj.isBetGame() && m_Mj.m_BetGameDialog.isChallenge()) {
					if (m_Mj.m_EventGame.isEventGame()) {
						if (m_Mj.m_ItemSelectDialog.isGotoShopPhase()) {
							((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 17;
						} else {
							((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 14;
						}
					} else {
						((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 14;
					}
				}
				else {
					((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 7;
				}
			}
		}
		else {
			((MDMainPhase)m_Mj.m_MainPhase).m_nextphase = 7;
		}
	}

	/**
	 * Clears tiles, players, hands, melds, discards and the point board for a new round.
	 */
	void KyokuReset(){
		try {
			m_Mj.m_SpriteMg.ResetImageAllXY();// イメージ座標を全てリセット
			m_CYamahai.Init(m_mg);// 場リセット

			for (int i = 0; i < 4; i++) {// プレイヤーリセット
				m_CPlayer[i].Init(m_mg);
			}

			// The robbed-kan tile and flag are cleared each round, so a value from the previous
			// round can never carry over.
			m_shChankanpai = -1; // 槍槓を破棄
			m_fChankan = false;

			ResetTehai();

			m_GameFuro.ResetFuro();
			ResetKawa();

			PointBoardReset();
		}
		catch(java.lang.Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
}

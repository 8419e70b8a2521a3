/*
 * Runs the local player's discard choice as a per-frame sub-phase machine in onMain (init, three
 * selection-wait stages, selected, end), while the touch handlers OnSuteTouch, OnSuteTouchMove and
 * OnSuteTouchUp move between the wait stages by hit-testing hand-tile sprites. The current
 * selection is split between shared game-main state (setTehaiSelected and the selected texture id)
 * and m_TehaiSelIdx here. A confirmed choice is copied into m_SutepaiIdx and written to
 * m_GM.m_nActSel once the game timer has run out. RegistButton creates the portrait/landscape
 * sprite pairs for buttons and the waiting-tile panel, so it needs to run before any show, hide or
 * move call. During reach selection that panel shows the waits recorded by addMachiInfo for the
 * chosen discard, then fades out.
 */
package jp.garmevik.android.srjmj;

import android.view.KeyEvent;

/******
 * 捨て牌選択
 *
 */
public class GSubSelectSuteActionPhase extends GSubPhase {
	
	// 2Dコンテンツ設定用定数
	final static int BTN_APPEAR_SEC = 150;
	/**
	 * Duration passed to the flare effect when the discard or pass button is pressed.
	 */
	final static int FLARE_TIME = 300;
	
	/**
	 * Scale applied to the enlarged copy of the selected tile in expansionTehaiSel, portrait and
	 * landscape respectively.
	 */
	final static float MAG_P = 1.0f, MAG_L = 1.2f;
	final static int TEHAI_DRAWTYPE_P = 0, TEHAI_DRAWTYPE_L = 1;
	final static int BASE_LIMIT_W_P = 324;
	/**
	 * Size shared by all three button pairs in RegistButton.
	 */
	final static int TAHAI_BTN_W = 96, TAHAI_BTN_H = 60;
	/**
	 * Horizontal shift added to the centred landscape waiting panel in setupMachiPai; the
	 * right-hand setting uses the negative one.
	 */
	final static int BASE_OFFSET_X_L_LH = 32, BASE_OFFSET_X_L_RH = -32;
	final static int BASE_OFFSET_Y_L = 36;
	final static int BASE_OFFSET_Y_P0 = 124;
	final static int BASE_OFFSET_Y_P5CT = -140;
	final static int PB_NOKORI_W = 16, PB_NOKORI_H = 20;
	/**
	 * MACHI_PAI_MAX bounds the waiting tiles per entry and the sprite slots per orientation;
	 * MACHI_INFO_MAX caps how many entries addMachiInfo can store.
	 */
	final static int MACHI_PAI_MAX = 13;
	final static int MACHI_INFO_MAX = 14;
	final static float MACHI_BK_ALPHA = 0.8f;
	/**
	 * The waiting panel stays fully opaque for MACHI_DISPTIME_NORMAL ms, then fades linearly to
	 * zero over MACHI_DISPTIME_FADEOUT ms.
	 */
	final static int MACHI_DISPTIME_NORMAL = 2000;
	final static int MACHI_DISPTIME_FADEOUT = 500;
	final static int MACHI_DISPSTATUS_NONE = 0, MACHI_DISPSTATUS_NORMAL = 1, MACHI_DISPSTATUS_FADEOUT = 2;
	/**
	 * Base texture number for the remaining-count digits; setupMachiPai adds the count to it.
	 */
	final static int TEX_NO_MACHI_NUM_0 = 20;
	/**
	 * YOHAKU_W is the gap between waiting tiles and also the base sprite's unscaled size;
	 * YOHAKUG_W/H are the panel's outer margins.
	 */
	final static int YOHAKU_W = 4, YOHAKU_H = 4, YOHAKUG_W = 20, YOHAKUG_H = 16;
	/**
	 * hoseiX1 snaps a portrait x lying strictly between HOSEIX1_MIN and HOSEIX1_MAX to HOSEIX1.
	 */
	final static int HOSEIX1 = -227, HOSEIX1_MIN = -241, HOSEIX1_MAX = -229;
	/**
	 * hoseiX2 snaps a portrait x strictly between these bounds to HOSEIX2, but only while the
	 * drawn tile sits at index 13.
	 */
	final static int HOSEIX2 = 224, HOSEIX2_MIN = 224, HOSEIX2_MAX = 241;
	final static int MACHI_NUM_W = 12, MACHI_NUM_H = 18;
	final static int MACHI_FURITEN_W = 16, MACHI_FURITEN_H = 32;
	
	// 捨て牌選択位置定数
	public final static int m_TepaiSelectPoint_YY	= -200;	// 横持ち時の選択Y座標
	/**
	 * A touch y strictly between the Max and Min values counts as being on the hand row and is
	 * replaced by the Point value before hit-testing; for example landscape y = -180 lies between
	 * -240 and -140, so it becomes -200.
	 */
	public final static int m_TepaiSelectPoint_TY = -252;	// 縦持ち時の選択Y座標
	public final static int m_TepaiSelectMax_YY	= -240;
	public final static int m_TepaiSelectMin_YY	= -140;
	public final static int m_TepaiSelectMax_TY = -420;
	public final static int m_TepaiSelectMin_TY = -230;

	/**
	 * X positions of the button column; sideChange moves every button pair between the LEFT and
	 * RIGHT values.
	 */
	final static int TAHAI_X_LEFT_P = 16;
	final static int TAHAI_Y_LEFT_P = 416;
	final static int TAHAI_X_RIGHT_P = 368;
	final static int TAHAI_Y_RIGHT_P = 416;
	final static int TAHAI_X_LEFT_L = 58;
	final static int TAHAI_Y_LEFT_L = 188;
	final static int TAHAI_X_RIGHT_L = 646;
	final static int TAHAI_Y_RIGHT_L = 188;
	
	static final long MACHI_FURITEN_BITMASK = 1L << 34;
	/**
	 * Bits 0 to 33 of a waiting mask are one tile kind each; addMachiInfo masks with
	 * MACHI_PAI_BITMASK before counting, so bit 34 is never counted as a tile.
	 */
	static final long MACHI_PAI_BITMASK = (1L << 34) - 1; 

	// 捨て牌選択フェイズ
	static final int PH_INIT = 0;
	/**
	 * Sub-phase values held in m_subphase: WAIT1 means nothing picked, WAIT2 means a tile is
	 * selected, WAIT3 means the selected tile was pressed again, SELECTED waits for the timer
	 * before reporting, and END cleans up.
	 */
	static final int PH_PAI_SEL_WAIT1 = 1;
	static final int PH_PAI_SEL_WAIT2 = 2;
	static final int PH_PAI_SEL_WAIT3 = 3;
	static final int PH_PAI_SELECTED = 4;
	static final int PH_END = 5;
	
	/**
	 * -1 means no discard decided; set from the selection by the touch-up paths and read in
	 * PH_PAI_SELECTED.
	 */
	short m_SutepaiIdx = -1;		//決定捨て牌
	/**
	 * Hand index of the selected tile, equal to the drawn tile's index when the drawn tile is
	 * chosen; -1 once cleared.
	 */
	int m_TehaiSelIdx = 0;		//選択手牌
	/**
	 * True when the hand setting is 0 (left hand); decides the button column and the portrait
	 * panel clamp.
	 */
	private boolean m_fDispLeft = false;
	boolean m_bReachCancel = false;
	
	/**
	 * Each pair holds sprite ids: index 0 for portrait, index 1 for landscape.
	 */
	int[] m_tahaiBtn = new int[2];
	int[] m_passBtn = new int[2];
	int[] m_reachCancelBtn = new int[2];
	/**
	 * Set when the pass button ends this phase during a tsumo-action pass, so callers can tell
	 * that no discard was made.
	 */
	boolean m_ReturnTsumoActionFlg = false;
	/**
	 * Texture id of the last tile selected, so the selection sound plays only when the selection
	 * moves to another sprite.
	 */
	int previd = 0;

	/**
	 * -1 until the first onMain after construction or reset reads the "hand" setting.
	 */
	public int m_fHandSetting;
	// 待ち情報関連
	int[] m_Machi_Sutepai;					// 捨て牌
	int[] m_Machi_Num;						// 待ち枚数
	int[][] m_Machi_Pai;					// 待ち牌
	int[][] m_Machi_Rest;					// 残り枚数
	boolean[] m_Machi_Furiten;				// 待ち+捨て牌でフリテンの状態か？
	int m_MachiInfoNum;						// 待ち情報の個数
	/**
	 * Selection index the panel timer was last started for, so choosing a different copy of the
	 * same tile restarts it.
	 */
	int m_Machi_TehaiSelIdx;				// 最後に選択した手牌
	boolean m_Machi_TehaiTouchDownFlg;		// タッチダウンイベント中？
	boolean m_Machi_TehaiTapFlg;			// タップイベント中？
	int m_Machi_DispInfoNo;					// 表示対象待ち情報
	long m_Machi_DispTimer;					// 表示タイマー（表示/非表示で使用）
	int m_Machi_DispStatus;					// 待ち牌表示状態
	
	/**
	 * Sprite ids indexed [orientation][slot], orientation 0 portrait and 1 landscape.
	 */
	int[] m_spMachiBase;					// 背景
	int[][] m_spMachiPai;					// 待ち牌
	int[][] m_spMachiRest;					// 残り枚数
	int[] m_spMachiNokoripai1, m_spMachiNokoripai2, m_spMachiNokoripai3, m_spMachiNokoripai4;	// 残り牌
	int[] m_spMachiFuriten1, m_spMachiFuriten2, m_spMachiFuriten3, m_spMachiFuriten4;			// フリテン

	/**
	 * Leaves the waiting-info and panel sprite arrays unallocated; only the two-argument
	 * constructor creates them.
	 */
	public GSubSelectSuteActionPhase(){
		
	}
	/**
	 * Allocates every waiting-info and panel array at its maximum size once; reset only refills
	 * them.
	 */
	public GSubSelectSuteActionPhase(Srjmj parent, GameMainPhase mainphase){
		super(parent, mainphase);		
		m_subphase = PH_INIT;
		m_fDispLeft = false;
		m_fHandSetting = -1;
		m_Machi_Sutepai = new int[MACHI_INFO_MAX];
		m_Machi_Num = new int[MACHI_INFO_MAX];
		m_Machi_Pai = new int[MACHI_INFO_MAX][MACHI_PAI_MAX];
		m_Machi_Rest = new int[MACHI_INFO_MAX][MACHI_PAI_MAX];
		m_Machi_Furiten = new boolean[MACHI_INFO_MAX];
		m_spMachiBase = new int[2];
		m_spMachiPai = new int[2][MACHI_PAI_MAX];
		m_spMachiRest = new int[2][MACHI_PAI_MAX];
		m_spMachiNokoripai1 = new int[2];
		m_spMachiNokoripai2 = new int[2];
		m_spMachiNokoripai3 = new int[2];
		m_spMachiNokoripai4 = new int[2];
		m_spMachiFuriten1 = new int[2];
		m_spMachiFuriten2 = new int[2];
		m_spMachiFuriten3 = new int[2];
		m_spMachiFuriten4 = new int[2];
	}
	
	/** リセット */
	void reset() {
		// Clears the decided discard, the selection and the waiting entries, and sets
		// m_fHandSetting to -1 so the next onMain re-reads the hand setting and forces the buttons
		// into place; unlike initMachiInfo it also blanks every stored waiting tile to -1.
		initSutepaiIdx();
		m_subphase = PH_INIT;
		m_fHandSetting = -1;
		iniTehaiSelParam();
		m_MachiInfoNum = 0;
		for(int i = 0; i < MACHI_INFO_MAX; i++) {
			m_Machi_Num[i] = 0;
			for(int j = 0; j < MACHI_PAI_MAX; j++) {
				m_Machi_Pai[i][j] = -1;
				m_Machi_Rest[i][j] = 0;
			}
		}
		m_Machi_TehaiSelIdx = -1;
		m_Machi_TehaiTouchDownFlg = false;
		m_Machi_TehaiTapFlg = false;
		m_Machi_DispInfoNo = -1;
		m_Machi_DispTimer = 0;
		m_Machi_DispStatus = MACHI_DISPSTATUS_NONE;
	}

	/** メイン処理 */
	@Override
	public boolean onMain(int delta) {
		// Returns true only on the frame the PH_END case runs; any exception is reported through
		// ASSERT_E and swallowed, so that frame returns false.
		boolean result = false;
		try {
			// Refreshed first so the enlarged tile reflects any selection change the touch
			// handlers made since the last frame.
			expansionTehaiSel();
			
			// On the first frame the buttons are forced into position, because RegistButton places
			// them all at the left x; later frames move them only when m_fHandSetting has changed
			// from outside. The default setting 1 means right hand.
			if(m_fHandSetting == -1){
				// 初回設定
				m_fHandSetting = m_Mj.m_MJSetting.getInt("hand", 1);
				sideChange(true);
			} else {
				sideChange(false);
			}
			switch(m_subphase) {
			case PH_INIT:
				////初期化
				m_subphase = PH_PAI_SEL_WAIT1;
				break;
				
			case PH_PAI_SEL_WAIT1:
				// Chooses in priority order: reach selection preselects a legal discard; an
				// existing reach with auto discard decides the drawn tile at once; an existing
				// reach without it preselects the drawn tile; debug auto mode asks m_mg.adv;
				// otherwise the player chooses manually.
				int playerno = m_GM.getMyPlayerNo();
				if(m_GM.m_CPlayer[playerno].m_shReachApp == 2 || m_GM.m_CPlayer[playerno].m_shReachApp == 4) {
					//リーチ選択中
					setReachSuteSelected();
					m_subphase = PH_PAI_SEL_WAIT2;
				}else if(m_GM.m_CPlayer[playerno].m_shReach != 0 && isAutoSute()) {
					// リーチ中 ツモ切り設定
					m_subphase = PH_PAI_SELECTED;
					m_SutepaiIdx = (short) m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohaiIdx;

				} else if(m_GM.m_CPlayer[playerno].m_shReach != 0){
					// リーチ中で自動打牌設定でない場合
					//ツモ切り指定
					setTsumoSelected();
					m_subphase = PH_PAI_SEL_WAIT2;

				} else if(Srjmj.isDebug() && m_GM.m_fAutoMode) {
					// 自動打牌(デバッグ)
					int suteidx = m_GM.m_mg.adv((short) playerno);
					// adv results outside 0 to 13 fall back to discarding the drawn tile.
					if( (suteidx < 0 ) || (suteidx > 13) ) {
						m_SutepaiIdx = m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohaiIdx;
					} else
						m_SutepaiIdx = (short)suteidx; 
					iniTehaiSelParam();
					
					m_subphase = PH_PAI_SELECTED;
				} else {
					// With nothing selected and no reach selection, the drawn tile is preselected
					// so a single confirmation discards it.
					if((!m_GM.isTehaiSelected()) 
						&& (m_GM.m_CPlayer[playerno].m_shReachApp == 0)){

						setTsumoSelected();
						m_subphase = PH_PAI_SEL_WAIT2;
					}
					// After passing on a tsumo action with a tile already selected, the phase
					// moves straight to WAIT2 and keeps that selection.
					if(m_GM.m_GSubSelectNakiActionPhase.isTsumoActPass()
						&& m_GM.isTehaiSelected()){
						// ツモアクションのパス後で牌選択済みの場合
						m_subphase = PH_PAI_SEL_WAIT2;
					}
				}	
				// Buttons are shown here only on the frame this case moved the phase into WAIT2.
				if(m_subphase == PH_PAI_SEL_WAIT2){
					// ツモ切りボタンを表示.(手牌モードの場合）
					if(isTahaiMode()){
						showTahaiBtn();
					}
					if(m_GM.m_GSubSelectNakiActionPhase.isTsumoActPass()){
						// パスボタン表示(パスモード以外)
						if (!(m_GM.m_GSubSelectNakiActionPhase.checkNoNaki())
							&& !(m_GM.isNotPassMode())) {
							showPassBtn();
						}
					}
				}
				
				//------------
				// 待ち牌表示
				//------------
				procDispMachiPai();
				break;
				

			// Re-evaluated every frame; the show methods start the appear animation only while a
			// button is hidden, so repeated calls do not restart it.
			case PH_PAI_SEL_WAIT2:
				if(isTahaiMode()){
					showTahaiBtn();
				} else {
					hideTahaiBtn();
				}
				// Does nothing unless reach selection is in progress.
				showReachCancelBtn();
				if(m_GM.m_GSubSelectNakiActionPhase.isTsumoActPass()){
					if (!(m_GM.m_GSubSelectNakiActionPhase.checkNoNaki())
						&& !(m_GM.isNotPassMode())) {
						showPassBtn();
					}
				} else {
					hidePassBtn();
				}
						
				//------------
				// 待ち牌表示
				//------------
				procDispMachiPai();
				
				break;
			case PH_PAI_SEL_WAIT3:
				if(isTahaiMode()){
					showTahaiBtn();
					showReachCancelBtn();
				} else {
					// Outside discard-button mode, a selection cleared while in WAIT3 falls back
					// to the drawn tile unless reach selection is active.
					if(!m_GM.isTehaiSelected()
							&& m_GM.m_CPlayer[m_GM.getMyPlayerNo()].m_shReachApp == 0) setTsumoSelected();				
				}
						
				//------------
				// 待ち牌表示
				//------------
				procDispMachiPai();
				break;
				
			case PH_PAI_SELECTED: {
				// Waits for m_Mj's timer to finish. A discard equal to the drawn tile's index is
				// reported as 13 whatever that index is; for example, with the drawn tile at index
				// 10, choosing index 10 sets m_nActSel to 13, while choosing index 4 sets 4.
				if(!m_Mj.isTimer()) {	// タイマー終了待ち
			    	//ツモ切りか否かを設定
					playerno = m_GM.getMyPlayerNo();
			    	if(m_SutepaiIdx !=  m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohaiIdx){
			    		m_GM.m_nActSel = m_SutepaiIdx;	//捨て牌設定
			    	} else {
			    		m_GM.m_nActSel = 13;
			    	}
					initSutepaiIdx();
					iniTehaiSelParam();
					
					m_subphase = PH_END;
				}
				break;
			}
			case PH_END:	//終了   
				// Hides buttons and the waiting panel and loops back to PH_INIT, so the next turn
				// restarts the machine.
				hideBtn();
				hideMachiPai();
		    	m_subphase = PH_INIT;
		    	result = true;
				break;
			}
		} catch(Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return result;
	}
	
	/** ツモ牌取得 */
	int getTsumoTexId() {
		int tsumo_texid = 0;
		// Row 0 of the drawn-tile sprite table is portrait and row 1 is landscape; element [3] is
		// the hand these methods select from.
		if(!m_Mj.isLandscape()){
			//-------------------
			//ツモリ(縦)
			tsumo_texid = m_GM.m_TsumoTexId[0][3];
		} else {
			//-------------------
			//ツモリ(横)
			tsumo_texid = m_GM.m_TsumoTexId[1][3];
		}
		return tsumo_texid;
	}

	/** ツモ選択状態に設定 */
	void setTsumoSelected(){
		// Selects the drawn tile: it marks the shared selection, stores player 3's drawn-tile
		// index and points the shared texture at the drawn-tile sprite for the current
		// orientation.
		m_GM.setTehaiSelected(true);				
		m_TehaiSelIdx = m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx;
			
		//--------------
		// ツモ牌選択状態にする
		//--------------
		int tsumo_texid = getTsumoTexId();
		m_GM.setTehaiSelTexId(tsumo_texid);
	}

	/** リーチ捨て牌を選択状態にする */
	void setReachSuteSelected(){
		// Keeps the drawn tile if isChoiceNG allows it; otherwise the scan keeps the last legal
		// index below the drawn tile's index, so with the drawn tile at 13 and indices 2 and 7
		// legal it picks 7. If nothing is legal, no selection is made.
		int shReachSutePai = -1;
		int selidx = m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx;
		
		// NG牌チェック
		boolean ng = isChoiceNG(selidx);
		if(ng == false){
			// 捨て牌はツモ牌がOK(ツモ切り)
			shReachSutePai = selidx;
		}

		if(ng){
			// ツモった牌が捨てられないので手牌の中で捨てられる牌を探す
			for (int i = 0; i < m_GM.m_TehaiTexId.length; i++) {
				for (int j = 0; j < selidx; j++) {
					if(!isChoiceNG(j))
					{
						shReachSutePai = j;
					}
				}
			}
		}
		
		if(shReachSutePai != -1){
			if(shReachSutePai == selidx){
				setTsumoSelected();
			} else {
				// 選択牌に設定
				int tehai_texid = 0;
				if(!m_Mj.isLandscape()){
					tehai_texid = m_GM.m_TehaiTexId[0][3][shReachSutePai];
				} else {
					tehai_texid = m_GM.m_TehaiTexId[1][3][shReachSutePai];
				}
					
				m_GM.setTehaiSelected(true);				
				m_TehaiSelIdx = shReachSutePai;
				
				m_GM.setTehaiSelTexId(tehai_texid);
			}			
		}
	}

	void RegistButton() {
		//--------------------------------
		// 縦持ち用ボタン
		//--------------------------------	
		int y;
		// Portrait column: the discard button at y (416, or 536 in no-pass mode), reach cancel 76
		// above it and pass 70 below it, so the normal layout gives 340, 416 and 486. Every button
		// starts hidden at the left x; sideChange moves x later.
		if(m_GM.isNotPassMode()){
			y = 536;
		} else {
			y = 416;
		}
		m_reachCancelBtn[0] = RegistBlinkBtnImageLT(15861, 
				TAHAI_X_LEFT_P,
				y - 60 - 16,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 1);
		SetImageShow(m_reachCancelBtn[0], false);
		m_tahaiBtn[0] = RegistBlinkBtnImageLT(15853, 
				TAHAI_X_LEFT_P,
				y,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 1);
		SetImageShow(m_tahaiBtn[0], false);
		m_passBtn[0] = RegistBlinkBtnImageLT(15858, 
				TAHAI_X_LEFT_P,
				y + 70,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 1);
		SetImageShow(m_passBtn[0], false);
		
		
		//--------------------------------
		// 横持ち用ボタン
		//--------------------------------

		if(m_GM.isNotPassMode()){
			y = 298;
		} else {
			y = 188;
		}

		m_reachCancelBtn[1] = RegistBlinkBtnImageLT(15861, 
				TAHAI_X_LEFT_L,
				y - 76,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 2);
		SetImageShow(m_reachCancelBtn[1], false);
		m_tahaiBtn[1] = RegistBlinkBtnImageLT(15853, 
				TAHAI_X_LEFT_L,
				y,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 2);
		SetImageShow(m_tahaiBtn[1], false);
		//pass
		m_passBtn[1] = RegistBlinkBtnImageLT(15858, 
				TAHAI_X_LEFT_L,
				y + 70,
				TAHAI_BTN_W,
				TAHAI_BTN_H, 2);
		SetImageShow(m_passBtn[1], false);
		
		// 待ち牌表示系イメージ登録
		int drawpri;
		// One panel sprite set per orientation, all hidden until setupMachiPai places them; tile
		// textures are swapped in there with ChangeImage.
		for(int i = 0; i < 2; i++) {
			
			if(i == 0)drawpri = 1;
			else	  drawpri = 2;
				
			m_spMachiBase[i] = RegistImageLT(0, 0, 0, YOHAKU_W, YOHAKU_H, drawpri);
			SetImageShow(m_spMachiBase[i], false);
			SetImageAlpha(m_spMachiBase[i], MACHI_BK_ALPHA);
			for(int j = 0; j < MACHI_PAI_MAX; j++) {
				m_spMachiPai[i][j] = RegistImage(16384, 0, 0, 32, 48, drawpri);
				SetImageShow(m_spMachiPai[i][j], false);
				m_spMachiRest[i][j] = RegistNumImageLT(TEX_NO_MACHI_NUM_0, 0, 0, MACHI_NUM_W, MACHI_NUM_H, 0, drawpri);
				SetImageShow(m_spMachiRest[i][j], false);
			}
			m_spMachiNokoripai1[i] = RegistImageLT(15731, 0, 0, PB_NOKORI_W, 32, drawpri);
			m_spMachiNokoripai2[i] = RegistImageLT(15732, 0, 0, PB_NOKORI_W, 32, drawpri);
			m_spMachiNokoripai3[i] = RegistImageLT(15733, 0, 0, PB_NOKORI_W, 32, drawpri);
			m_spMachiNokoripai4[i] = RegistImageLT(15734, 0, 0, PB_NOKORI_W, 32, drawpri);
			SetImageShow(m_spMachiNokoripai1[i], false);
			SetImageShow(m_spMachiNokoripai2[i], false);
			SetImageShow(m_spMachiNokoripai3[i], false);
			SetImageShow(m_spMachiNokoripai4[i], false);
			m_spMachiFuriten1[i] = RegistImageLT(15735, 0, 0, MACHI_FURITEN_W, MACHI_FURITEN_H, drawpri);
			m_spMachiFuriten2[i] = RegistImageLT(15736, 0, 0, MACHI_FURITEN_W, MACHI_FURITEN_H, drawpri);
			m_spMachiFuriten3[i] = RegistImageLT(15737, 0, 0, MACHI_FURITEN_W, MACHI_FURITEN_H, drawpri);
			m_spMachiFuriten4[i] = RegistImageLT(15738, 0, 0, MACHI_FURITEN_W, MACHI_FURITEN_H, drawpri);
			SetImageShow(m_spMachiFuriten1[i], false);
			SetImageShow(m_spMachiFuriten2[i], false);
			SetImageShow(m_spMachiFuriten3[i], false);
			SetImageShow(m_spMachiFuriten4[i], false);
		}
	}

	void sideChange(boolean parm_fForce) {
		// Hand setting 0 selects the left column and any other value the right; only x moves,
		// since y stays as registered.
		boolean fOld = m_fDispLeft;
		//////////////////////
		// 初期設定
		if(m_fHandSetting == 0){
			// 左手設定
			m_fDispLeft = true;	
		}else {
			// 右手設定
			m_fDispLeft = false;
		}
		
		// ボタン位置を移動
		if(parm_fForce || fOld != m_fDispLeft) {
			if(m_fDispLeft == true){
				m_GM.isNotPassMode();
				MoveImageX_LT(m_tahaiBtn[1], TAHAI_X_LEFT_L);
				MoveImageX_LT(m_tahaiBtn[0], TAHAI_X_LEFT_P);
				MoveImageX_LT(m_passBtn[1], TAHAI_X_LEFT_L);
				MoveImageX_LT(m_passBtn[0], TAHAI_X_LEFT_P);
				MoveImageX_LT(m_reachCancelBtn[1], TAHAI_X_LEFT_L);
				MoveImageX_LT(m_reachCancelBtn[0], TAHAI_X_LEFT_P);

			} else {
				m_GM.isNotPassMode();
				MoveImageX_LT(m_tahaiBtn[1], TAHAI_X_RIGHT_L);
				MoveImageX_LT(m_passBtn[1], TAHAI_X_RIGHT_L);
				MoveImageX_LT(m_tahaiBtn[0], TAHAI_X_RIGHT_P);
				MoveImageX_LT(m_passBtn[0], TAHAI_X_RIGHT_P);
				MoveImageX_LT(m_reachCancelBtn[1], TAHAI_X_RIGHT_L);
				MoveImageX_LT(m_reachCancelBtn[0], TAHAI_X_RIGHT_P);
			}
		}
	}

	/**
	 * Same reach-selection test that isChoiceNG makes for player 3, but applied to getMyPlayerNo.
	 */
	boolean isReachCall() {
		int playerno = m_GM.getMyPlayerNo();
		return (m_GM.m_CPlayer[playerno].m_shReachApp == 2) || (m_GM.m_CPlayer[playerno].m_shReachApp == 4);
	}
	
	/** ツモ切りボタンを表示 */
	void showTahaiBtn(){
		// resetBlinkBtn and the appear animation run only while a button is hidden, which avoids
		// restarting them on every frame. The reach-cancel pair is shown alongside during reach
		// selection, and the flare is reset and both discard buttons shown on every call.
		boolean isdisp = isImageShow(m_tahaiBtn[0]);

		if(!isdisp) {
			m_Mj.m_SpriteMg.resetBlinkBtn();
			
			SetImageAppear(m_tahaiBtn[0], BTN_APPEAR_SEC);

		}
		isdisp = isImageShow(m_tahaiBtn[1]);
		if(!isdisp) {
			SetImageAppear(m_tahaiBtn[1], BTN_APPEAR_SEC);
		}
		
		isdisp = isImageShow(m_reachCancelBtn[0]);
		if(!isdisp && isReachCall()) {
			SetImageAppear(m_reachCancelBtn[0], BTN_APPEAR_SEC);
			ResetImageFlare(m_reachCancelBtn[0]);
			SetImageShow(m_reachCancelBtn[0], true);
		}
		isdisp = isImageShow(m_reachCancelBtn[1]);
		if(!isdisp && isReachCall()) {
			SetImageAppear(m_reachCancelBtn[1], BTN_APPEAR_SEC);
			ResetImageFlare(m_reachCancelBtn[1]);
			SetImageShow(m_reachCancelBtn[1], true);
		}
		
		ResetImageFlare(m_tahaiBtn[0]);
		ResetImageFlare(m_tahaiBtn[1]);
		
		SetImageShow(m_tahaiBtn[0], true);
		SetImageShow(m_tahaiBtn[1], true);
			
	}
	
	void showPassBtn() {
		// Same pattern as showTahaiBtn, with the portrait button's visibility deciding whether the
		// blink state is reset.
		boolean isdisp = isImageShow(m_passBtn[0]);
		
		if(!isdisp) {
			m_Mj.m_SpriteMg.resetBlinkBtn();
			SetImageAppear(m_passBtn[0], BTN_APPEAR_SEC);
			
		}
		isdisp = isImageShow(m_passBtn[1]);
		if(!isdisp) {
			SetImageAppear(m_passBtn[1], BTN_APPEAR_SEC);			
		}
		
		ResetImageFlare(m_passBtn[0]);
		ResetImageFlare(m_passBtn[1]);
		
		SetImageShow(m_passBtn[0], true);
		SetImageShow(m_passBtn[1], true);
	}
			
	// リーチキャンセルボタンを表示
	void showReachCancelBtn() {
		if(isReachCall()) {
			boolean isdisp = isImageShow(m_reachCancelBtn[0]);
			if(!isdisp) {
				SetImageAppear(m_reachCancelBtn[0], BTN_APPEAR_SEC);
				ResetImageFlare(m_reachCancelBtn[0]);
				SetImageShow(m_reachCancelBtn[0], true);
			}
			isdisp = isImageShow(m_reachCancelBtn[1]);
			if(!isdisp) {
				SetImageAppear(m_reachCancelBtn[1], BTN_APPEAR_SEC);
				ResetImageFlare(m_reachCancelBtn[1]);
				SetImageShow(m_reachCancelBtn[1], true);
			}
		}
	}	
	/** ボタン隠蔽 */
	void hideTahaiBtn() {
		// The portrait sprite's visibility decides for both, because the pair is always shown and
		// hidden together.
		boolean isdisp = isImageShow(m_tahaiBtn[0]);
		
		if(isdisp) {
			// 表示 → 非表示
			SetImageShow(m_tahaiBtn[0], false);
			SetImageShow(m_tahaiBtn[1], false);
		}
	}
	void hidePassBtn() {
		boolean isdisp = isImageShow(m_passBtn[0]);
		if(isdisp) {
			// 表示 → 非表示
			SetImageShow(m_passBtn[0], false);
			SetImageShow(m_passBtn[1], false);
		}
	}
	void hideReachCancelBtn() {
		// Hidden without a visibility check, unlike the other two pairs.
		SetImageShow(m_reachCancelBtn[0], false);
		SetImageShow(m_reachCancelBtn[1], false);
	}
	void hideBtn() {
		hideTahaiBtn();
		hidePassBtn();
		hideReachCancelBtn();		
	}
	
	
	
	boolean isTahaiMode() {
		// Mode 0 confirms a discard with the discard button; any other mode confirms by releasing
		// on the enlarged selected tile in Sutehaifinal.
		return m_Mj.m_MJSetting.getSuteMode() == 0;
	}
	
	

	// 打牌ボタン/リーチキャンセルボタンのタッチアップ処理
	boolean TouchUpTahaiBtn(int imgid) {
		// Discard button: needs a shared selection with index above -1, and then decides the
		// discard and clears the selection. Reach cancel: clears reach selection, cancels it in
		// m_mg and ends the phase without setting a discard. Returns true when either happened.
		boolean result = false;
		if( isTahaiBtn(imgid) ) {
			if(m_GM.isTehaiSelected()) {
				int tepai_idx = getTehaiSelIdx();
				if(tepai_idx > -1){
					m_SutepaiIdx = (short)tepai_idx;
					m_subphase = PH_PAI_SELECTED;
					
					// 選択結果の解除
					iniTehaiSelParam();
					
					// The flare hides the button by itself after FLARE_TIME.
					SetImageFlareAutoHide(imgid, 8, 4, FLARE_TIME);	
					result = true;
				}
			}
		}else if (isReachCancelBtn(imgid)) {
			//リーチキャンセル
			int playerno = m_GM.getMyPlayerNo();
			m_GM.m_CPlayer[playerno].m_shReachApp = 0;
			m_bReachCancel = true;
			m_GM.m_mg.cancelReach();
			
			m_subphase = PH_END;
			result = true;
		}
		
		return result;	
	}
	// 選択中の手牌を捨て牌に設定する
	boolean TouchUpTahaiBtn() {
		// Copies the current selection into m_SutepaiIdx without changing m_subphase or clearing
		// the selection, so the caller has to advance the phase.
		boolean result = false;
		if(m_GM.isTehaiSelected()) {
			int tepai_idx = getTehaiSelIdx();
			if(tepai_idx > -1){
				m_SutepaiIdx = (short)tepai_idx;
				result = true;
			}
		}
		return result;	
	}
	boolean isTahaiBtn(int imgid) {
		boolean result = false;
		// In game phase 17 only this class's own button sprites count; in other phases no-pass
		// mode delegates the test to the game main object.
		if(m_GM.m_MJPhase == 17) {
			if(	(imgid == m_tahaiBtn[0])		
				|| (imgid == m_tahaiBtn[1])){
				return true;
			}
		}else {
			// パスボタンなしモード
			if(m_GM.isNotPassMode()){
				if(m_GM.isTahaiBtnNotPassMode(imgid)){
					return true;
				}
			} else {		
				if(	(imgid == m_tahaiBtn[0])		
					|| (imgid == m_tahaiBtn[1])){
					return true;
				}
			}
		}
		return result;
	}
	
	boolean isReachCancelBtn(int imgid) {
		// Reach cancel is recognised only in game phase 17.
		boolean result = false;
		if(m_GM.m_MJPhase == 17) {
			if(	(m_reachCancelBtn[0] == imgid)		
				|| (m_reachCancelBtn[1] == imgid)){
				result = true;
			}
		}
		return result;
	}
	
	boolean isPassBtn(int imgid) {
		boolean result = false;
		if(	(m_passBtn[0] == imgid)		
				|| (m_passBtn[1] == imgid)){
			result = true;
		}
		return result;	
	}
	boolean isReachAndAutoute(){
		// Same condition as the auto-discard branch in onMain, but fixed to player 3.
		boolean result = false;
		if(m_GM.m_CPlayer[3].m_shReach != 0 
				&& isAutoSute()) result = true;
		return result;
	}
	
	/** 選択牌の拡大表示のみ行う */
	void onMainChoiceOnly(int delta) {
		// Only the enlarged-tile update and the step from PH_INIT to WAIT1; no buttons, waiting
		// panel or discard decision.
		expansionTehaiSel();

		if(m_subphase == PH_INIT)m_subphase++;
		
	}
	
	
	
	
	
	/** 自動捨て設定か否かを判定する */
	boolean isAutoSute(){
		// Debug auto mode forces auto discard regardless of the user setting.
		if(m_GM.m_fAutoMode) return true;
		return m_Mj.m_MJSetting.isAutoSute();
	}	
	
	@Override
	void OnEvent(int result){
		super.OnEvent(result);
		// Any event result clears the touch-down flag, so a stale press no longer keeps restarting
		// the panel timer in setupMachiPai.
		m_Machi_TehaiTouchDownFlg = false;
	}

	/** タッチ処理(タッチ) */
	void OnSuteTouch(int x, int y){
		// A press inside the hand band sets the flag that makes setupMachiPai restart the waiting
		// panel at full opacity. In WAIT2 the press uses SutehaiChoice2, which can arm
		// confirmation (WAIT3) when the selected tile itself is touched.
		if(paiSelRengeY(y) != -1){
			m_Machi_TehaiTouchDownFlg = true;
		}
		switch(m_subphase) {
		case PH_PAI_SEL_WAIT1:	// 牌選択-1
			SutehaiChoice1(x,y, "OnSuteTouch");
			break;
		case PH_PAI_SEL_WAIT2:	// 牌選択-2
			SutehaiChoice2(x,y, "OnSuteTouch");
			break;
		case PH_PAI_SEL_WAIT3:	// 牌選択-3
			isSutehaiDownphase(x,y, "OnSuteTouch");
			break;
		}
	}
	
	/** タッチ処理(リリース) */
	public boolean OnSuteTouchUp(int x, int y, int imgid){
		// The pass button is checked first and returns false even though it ended the phase; the
		// method returns true only when Sutehaifinal decided a discard.
		boolean result = false;
		m_Machi_TehaiTouchDownFlg = false;
		
		// パスボタン処理
		if(checkReturnTsumoAction(imgid)){
			return false;
		}
		
		switch(m_subphase) {
		case PH_PAI_SEL_WAIT1:	// 牌選択-1
			SutehaiChoice1(x,y, "OnSuteTouchUp");
			break;
		case PH_PAI_SEL_WAIT2:	// 牌選択-2
			if(isTahaiMode()){
				TouchUpTahaiBtn(imgid);
			}
			break;
		case PH_PAI_SEL_WAIT3:	// 牌選択-3
			if(isTahaiMode()){
				TouchUpTahaiBtn(imgid);	
			} else {
				result = Sutehaifinal(x,y);
			}
			break;
		}
		return result;
	}

	/** タッチ処理(リリース) */
	public void OnSuteTouchUp2(int x, int y, int imgid){
		// Handles release only during WAIT1, updating the selection without any button or
		// confirmation handling.
		m_Machi_TehaiTouchDownFlg = false;
		switch(m_subphase) {
		case PH_PAI_SEL_WAIT1:	// 牌選択-1
			SutehaiChoice1(x,y, "OnSuteTouchUp");
			break;
		}
	}
	
	/** タッチ処理(スライド) */
	void OnSuteTouchMove(float x, float y) {
		// The flag follows the finger in and out of the hand band. In WAIT2, sliding uses
		// SutehaiChoice1 so moving onto another tile just reselects and stays in WAIT2 instead of
		// arming confirmation.
		if(paiSelRengeY(y)!= -1){
			m_Machi_TehaiTouchDownFlg = true;
		}else {
			m_Machi_TehaiTouchDownFlg = false;
		}
		switch(m_subphase) {
		case PH_PAI_SEL_WAIT1:	// 牌選択-1
			SutehaiChoice1(x,y, "OnSuteTouchMove");
			break;
		case PH_PAI_SEL_WAIT2:	// 牌選択-2
			SutehaiChoice1(x,y, "OnSuteTouchMove");
			break;
		case PH_PAI_SEL_WAIT3:	// 牌選択-3
			isSutehaiDownphase(x,y, "OnSuteTouchMove");
			break;
		}
	} 
	
	
	// 捨て牌選択パラメータを初期化する
	void iniTehaiSelParam() {
		// Clears the shared selected flag, the shared texture id and the local index; m_SutepaiIdx
		// is left alone.
		m_GM.setTehaiSelected(false);
		m_GM.initTehaiSelTexId();
		initTehaiSelIdx();		
	}
	
	float hoseiX1(float x) {
		// 縦持ち時の選択牌表示とタッチ位置のずれを補正
		if(!m_Mj.isLandscape()){
			// For example a portrait x of -235 becomes -227; landscape x is never changed.
			if(x > HOSEIX1_MIN && x < HOSEIX1_MAX){
				x = HOSEIX1;
			}
		}
		return x;
	}	
	float hoseiX2(float x) {
		// 縦持ち時のツモ牌位置のずれを補正
		if(!m_Mj.isLandscape()){
			// For example a portrait x of 230 becomes 224 while the drawn tile is at index 13.
			if( m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx == 13
				&& (x > HOSEIX2_MIN	&& x < HOSEIX2_MAX)){
				x = HOSEIX2;
			}
		}
		return x;
	}	
	
	/** 牌選択範囲ならば当たり判定用のY座標を、範囲外なら-1を返す */
	float paiSelRengeY(float y) {
		// With a top banner in portrait, the lower limit and the returned row y shift by
		// getOffsetY while the upper limit does not; with an offset of 50 a y between -420 and
		// -180 is accepted and -202 is returned. -1 means outside.
		float result = -1;
		
		if(m_Mj.isAdBannerGameTop()
			&& !m_Mj.isLandscape()){
			// 広告エリアあり
			if(y < (int)m_Mj.getOffsetY() +  m_TepaiSelectMin_TY
				&& y > m_TepaiSelectMax_TY){
				result = (int)m_Mj.getOffsetY() +  m_TepaiSelectPoint_TY;
			}
		} else {
			// 広告エリアなし
			if(m_Mj.isLandscape()){
				// 横持ち
				if(y < m_TepaiSelectMin_YY
					&& y > m_TepaiSelectMax_YY){
					result = m_TepaiSelectPoint_YY;
				}else {
					result = -1;
				}
				
			}else {
				// 縦持ち
				if(y < m_TepaiSelectMin_TY
					&& y > m_TepaiSelectMax_TY){
					result = m_TepaiSelectPoint_TY;
				}
			}	
		}
		return result;
	}
	

	// 捨て牌選択１
	boolean SutehaiChoice1(float x, float y, String tag) {
		// Returns true at once on the discard button without touching the selection. Outside the
		// band it returns false and nothing changes. A new tile goes through setTehaiSel, and an
		// illegal one resets to WAIT1. Touching the enlarged tile keeps the selection in WAIT2; a
		// miss within the band changes nothing.
		boolean result = false;
		
		if(isTahaiBtn(m_Mj.m_SpriteMg.HitTest(x, y))){
			return true;
		}
		
		// 牌選択範囲内ならY座標を当たり判定用に置き換える
		int offsetValid_y = 1; 
		float sely = paiSelRengeY(y);
		if(sely == -1){
			offsetValid_y = 0;
		} else {
			y = sely;
		}
			
		if(offsetValid_y != 0){
			x = hoseiX1(x);
			x = hoseiX2(x);
		}
			
		//--------------------------
		// タッチ位置のイメージを取得
		//--------------------------
		if(offsetValid_y == 0){
			result = false;
			
		}else
		{
			int imgid = m_Mj.m_SpriteMg.HitTest(x, y);

			// The enlarged copy covers the original tile, so a hit on it counts as touching the
			// already selected tile.
			if (isTehaiSel(imgid) || isChoicePai(imgid)) {

				//-------------------------
				// 選択手牌をセット
				//-------------------------						
				if(!isChoicePai(imgid)) {
					if(setTehaiSel(imgid) == false){
						m_subphase = PH_PAI_SEL_WAIT1;
						iniTehaiSelParam();
						return false;		// 選択不可の牌
					}
					
					m_subphase = PH_PAI_SEL_WAIT2;
					
				} else {
					m_subphase = PH_PAI_SEL_WAIT2;
				}
				result = true;
			} 

		}
		return result;
	}
	
	// 捨て牌選択2
	boolean SutehaiChoice2(float x, float y, String tag) {
		// Press during WAIT2: touching the enlarged selected tile moves to WAIT3, arming
		// confirmation on release; another hand tile is reselected (WAIT2) or, if illegal, the
		// selection clears (WAIT1). Reach cancel is handled on this press as well.
		boolean result = false;

		//--------------------------
		// タッチ位置のイメージを取得
		//--------------------------
		int imgid = m_Mj.m_SpriteMg.HitTest(x, y);

		// The buttons are hit-tested with the raw y, since they lie outside the hand band.
		if(isTahaiBtn(imgid)){
			// 打牌ボタンの場合は処理しない
			return false;
		}else if (isReachCancelBtn(imgid)) {
			//リーチキャンセル
			int playerno = m_GM.getMyPlayerNo();
			m_GM.m_CPlayer[playerno].m_shReachApp = 0;
			m_bReachCancel = true;
			m_GM.m_mg.cancelReach();
			
			m_subphase = PH_END;

			return false;
		}
		
		// 牌選択範囲内ならY座標を当たり判定用に置き換える
		int offsetValid_y = 1; // 0:無効
		float sely = paiSelRengeY(y);
		if(sely == -1){
			offsetValid_y = 0;
		} else {
			y = sely;
		}

		if(offsetValid_y != 0){
			x = hoseiX1(x);
			x = hoseiX2(x);
		}
	
		if(offsetValid_y == 0){
			result = false;
		}else
		{
			imgid = m_Mj.m_SpriteMg.HitTest(x, y);
			if (isTehaiSel(imgid) || isChoicePai(imgid)) {
	
				//-------------------------
				// 選択手牌をセット
				//-------------------------		
				if (!isChoicePai(imgid)) {
					m_subphase = PH_PAI_SEL_WAIT1;

					if(setTehaiSel(imgid)) {
						m_subphase = PH_PAI_SEL_WAIT2;
					} else {
						m_subphase = PH_PAI_SEL_WAIT1;
						iniTehaiSelParam();
					}
					
				} else {
					m_subphase = PH_PAI_SEL_WAIT3;
				}
				result = true;
			}
	
		}
		return result;
	}
	
	/** 捨て牌選択判断（タッチダウン/スライド時）*/
	boolean isSutehaiDownphase(float x, float y, String tag) {
		// During WAIT3 on press or slide: leaving the band cancels the selection and returns true;
		// moving onto another hand tile drops back to WAIT1 with the selection kept; staying on
		// the selected tile or hitting nothing returns false with no change.
		boolean result = true;

		if(isTahaiBtn(m_Mj.m_SpriteMg.HitTest(x, y))){
			return false;
		}
		
		// 牌選択範囲内ならY座標を当たり判定用に置き換える
		int offsetValid_y = 1; // 0:無効
		float sely = paiSelRengeY(y);
		if(sely == -1){
			offsetValid_y = 0;
		} else {
			y = sely;
		}
		
		if(offsetValid_y != 0){
			x = hoseiX1(x);
			x = hoseiX2(x);
		}
		
		if(offsetValid_y == 0){
			// 選択範囲外は選択解除
			m_subphase = PH_PAI_SEL_WAIT1;
			iniTehaiSelParam();
			
		}else{
			//--------------------------
			// タッチ位置のイメージを取得
			//--------------------------
			int imgid = m_Mj.m_SpriteMg.HitTest(x, y);
			if (!isTehaiSel(imgid) ) {
				return false;
			}
			if (isChoicePai(imgid)) {
				result = false;
			} else {
				m_subphase = PH_PAI_SEL_WAIT1;
			}
		}
		return result;
	}


	/** 捨て牌決定(タッチアップ)の確定判定 */
	boolean Sutehaifinal(float x, float y) {
		// Release in WAIT3 outside discard-button mode: only releasing on the enlarged selected
		// tile with a valid index decides the discard. Releasing on any other hand tile, or
		// outside the band over a tile, cancels back to WAIT1. Releasing over nothing leaves WAIT3
		// in place.
		boolean result = false;
		int selidx = -1;

		if(isTahaiBtn(m_Mj.m_SpriteMg.HitTest(x, y))){
			// 打牌ボタンの場合は処理しない
			return false;
		}
		
		// 牌選択範囲内ならY座標を当たり判定用に置き換える
		int offsetValid_y = 1; // 0:無効
		float sely = paiSelRengeY(y);
		if(sely == -1){
			offsetValid_y = 0;
		} else {
			y = sely;
		}
		
		if(offsetValid_y != 0){
			x = hoseiX1(x);
			x = hoseiX2(x);
		}
		
		//--------------------------
		// タッチ位置のイメージを取得
		//--------------------------
		int imgid = m_Mj.m_SpriteMg.HitTest(x, y);
		
		if(isTehaiSel(imgid) || isChoicePai(imgid)) {
			if( (offsetValid_y != 0)
				&& m_GM.isTehaiSelected() ){
				selidx = getTehaiSelIdx();
	
				if(isChoicePai(imgid)	// 選択中の牌をタッチアップした場合のみ捨て牌決定
					&& (selidx > -1)){	
					m_SutepaiIdx = (short)selidx;
					m_subphase = PH_PAI_SELECTED;
					
					// 選択結果の解除
					iniTehaiSelParam();
					result = true;
				} else {
					m_subphase = PH_PAI_SEL_WAIT1;
					
					iniTehaiSelParam();
				}
			} else {
				m_subphase = PH_PAI_SEL_WAIT1;
				
				iniTehaiSelParam();
			}	
		}
		return result;
	}
	
	/** 選択済の牌かどうかを判定 */
	boolean isChoicePai(int imgid) {
		// Ids of 1 or less are rejected before the scan, so they never match an entry of
		// m_ChoicePai.
		if(imgid <= 1) return false;
		
		for(int i = 0; i < m_GM.m_ChoicePai.length; i++){
			if(m_GM.m_ChoicePai[i] == imgid){
				return true;
			}
		}
		
		
		return false;
	}
	
	/** 選択手牌をセット */
	boolean setTehaiSel(int imgid) {
		// Button ids and the enlarged tile just mark the shared selection. Otherwise both
		// orientations' hand sprites are searched, then the drawn-tile sprites, and tiles
		// isChoiceNG rejects are skipped. Sound 3 plays only when the sprite differs from previd.
		// Returns false with the selection cleared when nothing legal matched.
		boolean isSel = false;

		if(isTahaiBtn(imgid)){
			m_GM.setTehaiSelected(true);
			isSel = true;
		}else if(isChoicePai(imgid)){
			// 2回目以降のタッチ
			m_GM.setTehaiSelected(true);
			isSel = true;
		}else {
			for (int i = 0; i < m_GM.m_TehaiTexId.length; i++) {
				for(int j = 0; j < m_GM.m_TehaiTexId[i][3].length;j++){
					if (m_GM.m_TehaiTexId[i][3][j] == imgid) {
						// 選択NGの牌は選択しない
						if (isChoiceNG(j)) {
							continue;
						}
		
						m_TehaiSelIdx = j;
		
						m_GM.setTehaiSelTexId(imgid);
						
						if (imgid != previd) {
							// 効果音を鳴らす
							m_Mj.m_MainPhase.m_SoundManager.PlaySe(3);

						}
						previd = imgid;
						
						m_GM.setTehaiSelected(true);					
						isSel = true;
						break;
					}
				}
				// 選択成功
				if(isSel) break;
			}
			
			// Hand sprites missed, so the drawn-tile sprites of both orientations are tried next,
			// mapping to the drawn tile's index.
			if (!isSel) {
				iniTehaiSelParam();
				// ツモ牌の可能性をチェック
				for (int i = 0; i < m_GM.m_TsumoTexId.length; i++) {
					if (m_GM.m_TsumoTexId[i][3] == imgid) {
						int selIdx = m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx;

						if(!isChoiceNG(selIdx)){
							m_TehaiSelIdx = selIdx;

							m_GM.setTehaiSelTexId(imgid);
							if (imgid != previd) {
								// 効果音を鳴らす
								m_Mj.m_MainPhase.m_SoundManager.PlaySe(3);

							}
							previd = imgid;
							m_GM.setTehaiSelected(true);
							isSel = true;
							break;
						}
					}
				}
				
				if(!isSel){
					iniTehaiSelParam();
				}
				
			}			
		}
		return isSel;
	}	
	
	
	// 選択NGか否かを判定する
	boolean isChoiceNG(int index) {
		// After a reach only the drawn tile may go. During reach selection the hand's per-tile
		// flags decide, with m_fReachSuteTsumohai used for the drawn tile and m_afReachSutePai for
		// the rest. Otherwise isKuikae decides; player 3 is always used.
		if(m_GM.m_CPlayer[3].m_shReach != 0) {
			// リーチ中はツモ牌以外選択不可
			return index != m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx;
		} else if(m_GM.m_CPlayer[3].m_shReachApp == 2 || m_GM.m_CPlayer[3].m_shReachApp == 4) {
			if(index == m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx)	return !m_GM.m_CPlayer[3].m_CTehai.m_fReachSuteTsumohai;
			else	return !m_GM.m_CPlayer[3].m_CTehai.m_afReachSutePai[index];
		}
		return isKuikae(3, index);
	}
	private boolean isKuikae(int pno, int idx) {
		// With rule bit 0x80000 set nothing is restricted. The loop applies m_mg.nk to every tile
		// from index 0 to the drawn tile; if all of them return true (i reaches shTsumo + 1),
		// nothing is restricted, so the player is never left without a legal discard. For example,
		// with the drawn tile at 10 and all 11 tiles flagged, every index stays selectable.
		if( (m_GM.m_rule & 0x80000) != 0) return false;
		short shTsumo = m_GM.m_CPlayer[pno].m_CTehai.m_shTsumohaiIdx;
		int i;
		for(i = 0; i <= shTsumo; i++) {
			if(i == shTsumo) {
				if(!m_GM.m_mg.nk(pno, m_GM.m_CPlayer[pno].m_CTehai.m_shTsumohai)) break;
			}
			else {
				if(!m_GM.m_mg.nk(pno, m_GM.m_CPlayer[pno].m_CTehai.m_ashTehai[i])) break;
			}
		}
		short s;
		if(i == shTsumo + 1) return false;
		if(idx == shTsumo) {
			s = m_GM.m_CPlayer[pno].m_CTehai.m_shTsumohai;
		} else {
			s = m_GM.m_CPlayer[pno].m_CTehai.m_ashTehai[idx];
		}
		return m_GM.m_mg.nk(pno, s);
	}
	
	// 選択牌拡大
	void expansionTehaiSel() {
		// Draws an enlarged copy of the selected tile over its own position, or hides both copies
		// when nothing is selected.
		if(!m_GM.isTehaiSelected()){
			// 解除(選択牌表示も非表示）
			SetImageShow(m_GM.m_ChoicePai[1], false);
			SetImageShow(m_GM.m_ChoicePai[0], false);
			return;
		}
		int imgid = m_GM.getTehaiSelTexId();
		// 手牌以外が選択されている場合は何もしない
		if(!isTehaiSel(imgid)) {
			return;
		}
		int idx = getTehaiSelIdx();
		if((imgid > 0)
			&& (idx != -1)){	
				
			short id = 0;
			int texid = 0;
				
			// The image comes from the tile code (drawn tile or m_ashTehai entry), while the
			// position comes from that tile's hand sprite, converted from centre to top-left using
			// the enlarged sprite's size.
			if(idx == m_GM.m_CPlayer[3].m_CTehai.m_shTsumohaiIdx){
				//選択位置がツモ牌の場合
				id = m_GM.m_CPlayer[3].m_CTehai.m_shTsumohai;
				if(!m_Mj.isLandscape()){
					texid = m_GM.m_TsumoTexId[0][3];
				} else {
					texid = m_GM.m_TsumoTexId[1][3];
				}
			} else {
				id = m_GM.m_CPlayer[3].m_CTehai.m_ashTehai[idx];
				
				if(!m_Mj.isLandscape()){
					texid = m_GM.m_TehaiTexId[0][3][idx];
				} else {
					texid = m_GM.m_TehaiTexId[1][3][idx];
				}
			}
			
			// 表示サイズ取得
			MDSpriteInfo info = m_Mj.m_SpriteMg.GetSpriteInfo(m_GM.m_ChoicePai[1]);
			int w_b = info.m_width;
			int h_b = info.m_height;
			MDSpriteInfo info2 = m_Mj.m_SpriteMg.GetSpriteInfo(m_GM.m_ChoicePai[0]);
			int w_y = info2.m_width;
			int h_y = info2.m_height;
			// 牌位置取得
			MDSpriteInfo mspinfo =  m_Mj.m_SpriteMg.GetSpriteInfo(texid);
			
			
			// Portrait uses m_ChoicePai[0] at MAG_P and landscape uses m_ChoicePai[1] at MAG_L;
			// the other copy is hidden so only one shows.
			if(!m_Mj.isLandscape()){
				CGPoint p = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(mspinfo.m_x, mspinfo.m_y, w_y, h_y, mspinfo.m_drawtype);

				int x = p.x;
				int y = p.y;
				
				m_GM.m_GameFuro.ChangeAndMoveImage_LT(
						m_GM.m_ChoicePai[0], 
						m_GM.TehaiMyPaiSeralNumberCovImageID(id, m_GM.isTehaiOpenFlg(3), 2),
						x, y,w_y, h_y
						);
				m_Mj.m_SpriteMg.SetImageScale(m_GM.m_ChoicePai[0], MAG_P, MAG_P);
				
				SetImageShow(m_GM.m_ChoicePai[0], true);
				SetImageShow(m_GM.m_ChoicePai[1], false);
			} else {	
				
				CGPoint p = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(mspinfo.m_x, mspinfo.m_y, w_b, h_b, mspinfo.m_drawtype);
				
				int x = p.x;
				int y = p.y;
				m_GM.m_GameFuro.ChangeAndMoveImage_LT(
						m_GM.m_ChoicePai[1], 
						m_GM.TehaiMyPaiSeralNumberCovImageID(id, m_GM.isTehaiOpenFlg(3), 2),
						x, y,w_b, h_b
						);
				m_Mj.m_SpriteMg.SetImageScale(m_GM.m_ChoicePai[1], MAG_L, MAG_L);
				
				SetImageShow(m_GM.m_ChoicePai[1], true);
				SetImageShow(m_GM.m_ChoicePai[0], false);
			}	
		}
	}
	
	/** 選択可能な手牌か否かを返す */
	boolean isTehaiSel(int tex_id) {
		// Matches hand and drawn-tile sprites of both orientations, so a touch on either layout's
		// sprite counts.
		int length = m_GM.m_TehaiTexId[1][3].length;
		for(int i = 0; i < length; i++) {
			if(m_GM.m_TehaiTexId[1][3][i] == tex_id) return true;
		}
		//--------------
		// ツモ牌
		//--------------
		if(m_GM.m_TsumoTexId[1][3] == tex_id) {
			return true;
		}
		
		length = m_GM.m_TehaiTexId[0][3].length;
		for(int i = 0; i < length; i++) {
			if(m_GM.m_TehaiTexId[0][3][i] == tex_id) return true;
		}

		if(m_GM.m_TsumoTexId[0][3] == tex_id) {
			return true;
		}
		
		return false;
	}
	
	@Override
	boolean OnKeyEvent(KeyEvent event) {
		return super.OnKeyEvent(event);	
	}


	/**
	 * Appends one entry and returns false once 14 entries are stored. Each set bit below 34
	 * becomes a waiting tile kind in ascending order, with its remaining count taken from
	 * m_mg.rn(pai, kind); for example a mask with bits 1 and 4 stores count 2 and tiles {1, 4}.
	 * Furiten comes from the argument, not from the mask.
	 */
	boolean addMachiInfo(int pai, int sutepaiIdx, long machi, boolean furiten) {
		if(m_MachiInfoNum >= MACHI_INFO_MAX) return false;
		int n = (int) numofbits(machi & MACHI_PAI_BITMASK);
		m_Machi_Sutepai[m_MachiInfoNum] = sutepaiIdx;
		m_Machi_Num[m_MachiInfoNum] = n;
		n = 0;
		for(int i = 0; i < 34; i++) {
			if((machi & (1l << i)) != 0) {
				m_Machi_Pai[m_MachiInfoNum][n] = i;
				m_Machi_Rest[m_MachiInfoNum][n] = m_GM.m_mg.rn(pai, i);
				n++;
			}
		}
		m_Machi_Furiten[m_MachiInfoNum] = furiten;
		m_MachiInfoNum++;
		return true;
	}
	/** 待ち牌表示処理 */
	void procDispMachiPai() {
		// Shown only during reach selection, when the "machipai_disp" setting (default true) is on
		// and entries exist; otherwise the panel is reset, which outside reach selection happens
		// only when it is not already idle.
		if(isReachCall()) {
			//リーチ選択中
			if(isShowMachi()) {
				//待ち牌表示
				showMachiPai();
			} else {
				hideMachiPai();
			}
		} else {
			if(m_Machi_DispStatus != MACHI_DISPSTATUS_NONE)
				hideMachiPai();
		}
	}
	/** 待ち表示有効か否か */
	boolean isShowMachi() {
		if(m_Mj.m_MJSetting.getBoolean("machipai_disp", true) && m_MachiInfoNum > 0) return true;
		return false;
	}
	/** 待ち牌表示 */
	void showMachiPai() {
		// Turns the selected index into a tile code (drawn tile, or the hand entry below the drawn
		// index) and shows the first entry whose discard has that code; an index beyond the hand
		// gives -1, and no match hides the panel.
		int selidx = getTehaiSelIdx();
		int playerno = m_GM.getMyPlayerNo();
		int sidx = m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohaiIdx;
		int selpai = -1;
		if(selidx == sidx) {
			selpai = m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohai;
		} else if(selidx >= 0 && selidx < m_GM.m_CPlayer[playerno].m_CTehai.m_shTsumohaiIdx) {
			selpai = m_GM.m_CPlayer[playerno].m_CTehai.m_ashTehai[selidx];
		}
		int infoidx = -1;
		for(int i = 0; i < m_MachiInfoNum; i++) {
			if(m_Machi_Sutepai[i] == selpai) {
				infoidx = i;
				break;
			}
		}
		setupMachiPai(infoidx);
	}
	/** 待ち牌表示消去 */
	void hideMachiPai() {
		setupMachiPai(-1);
	}
	/** 待ち牌表示設定 */
	void setupMachiPai(int machiinfoidx) {
		// The timer restarts when the entry changes, or for the same entry when the selected index
		// differs, the tap flag is set or a press is active. While a finger is held inside the
		// band the timer restarts every frame, so the panel stays opaque.
		if(machiinfoidx >= 0) {
			if(m_Machi_DispInfoNo != machiinfoidx) {
				m_Machi_TehaiSelIdx = m_TehaiSelIdx;
				m_Machi_DispInfoNo = machiinfoidx;
				m_Machi_DispTimer = System.currentTimeMillis();
				m_Machi_DispStatus = MACHI_DISPSTATUS_NORMAL;
			} else if(m_Machi_TehaiSelIdx != m_TehaiSelIdx || m_Machi_TehaiTapFlg || m_Machi_TehaiTouchDownFlg) {
				m_Machi_TehaiSelIdx = m_TehaiSelIdx;
				m_Machi_TehaiTapFlg = false;
				m_Machi_DispInfoNo = machiinfoidx;
				m_Machi_DispTimer = System.currentTimeMillis();
				m_Machi_DispStatus = MACHI_DISPSTATUS_NORMAL;
			} 
		} else {
			m_Machi_TehaiSelIdx = -1;
			m_Machi_TehaiTouchDownFlg = false;
			m_Machi_TehaiTapFlg = false;
			m_Machi_DispInfoNo = -1;
			m_Machi_DispTimer = 0;
			m_Machi_DispStatus = MACHI_DISPSTATUS_NONE;
		}
		// After 2000 ms in NORMAL the panel switches to FADEOUT; 250 ms into the fade the alpha is
		// 1 - 250/500 = 0.5, and after 500 ms it is 0 while the sprites stay shown.
		if(m_Machi_DispStatus == MACHI_DISPSTATUS_NORMAL) {
			long t = System.currentTimeMillis() - m_Machi_DispTimer;
			if(t > MACHI_DISPTIME_NORMAL) {
				m_Machi_DispStatus = MACHI_DISPSTATUS_FADEOUT;
				m_Machi_DispTimer = System.currentTimeMillis();
			}
		}
		float fa = 1.0f;
		if(m_Machi_DispStatus == MACHI_DISPSTATUS_FADEOUT) {
			long t = System.currentTimeMillis() - m_Machi_DispTimer;
			if(t > MACHI_DISPTIME_FADEOUT) {
				fa = 0.0f;
			} else {
				fa = 1.0f - (float)t / (float)MACHI_DISPTIME_FADEOUT;
			}
		}
		// 0:縦持ち用 1:横持ち用
		for(int i = 0; i < 2; i++) {
			// Width is num*32 + 40 + (num-1)*4, at least 104. For num 3: 144 wide, portrait x
			// (480-144)/2 = 168 at y 453. For num 8: 324 wide, x 78, clamped to 352-324 = 28 for
			// the right hand. For num 9: 360 is over 324, so it is centred at y 313. Landscape
			// centres in 800, shifts by ±32 and uses y 205.
			boolean disp = (machiinfoidx >= 0) ? true : false;
			boolean dispfuriten = false;
			int j = 0;
			if(disp) {
				int num = m_Machi_Num[machiinfoidx];
				// 背景の幅
				float fw = num * 32 + YOHAKUG_W * 2 + (num - 1) * YOHAKU_W;
				if(fw < 104) {
					fw = 104;
				}
				float fx, fy;
				if(i != 1) {
					fx = (480 - fw) / 2;
					if(fw > BASE_LIMIT_W_P) {
						fy = 313;
					} else {
						if(!m_fDispLeft) {
							if(fx + fw > 352) fx = 352 - fw;
						} else {
							if(fx < 128) fx = 128;
						}
						fy = 453;
					}
				} else {
					fx = (800 - fw) / 2;
					if(!m_fDispLeft) fx += BASE_OFFSET_X_L_RH;
					else fx += BASE_OFFSET_X_L_LH;
					fy = 205;
				}
				float cx = fx + fw / 2;
				MoveImage_LT(m_spMachiBase[i], cx, fy + 71);
				// Scaling the 4-by-4 base sprite by fw/4 and 35.5 makes it fw wide and 142 tall.
				SetImageScale(m_spMachiBase[i], fw / YOHAKU_W, 35.5f);
				SetImageAlpha(m_spMachiBase[i], MACHI_BK_ALPHA * fa);
				// The four 16-pixel label pieces span cx-32 to cx+16 at the top of the panel; the
				// furiten pieces use the same x at fy+110 and show only for flagged entries.
				float ny = fy + 4;
				MoveImage_LT(m_spMachiNokoripai1[i], cx - 32, ny);
				MoveImage_LT(m_spMachiNokoripai2[i], cx - 16, ny);
				MoveImage_LT(m_spMachiNokoripai3[i], cx, ny);
				MoveImage_LT(m_spMachiNokoripai4[i], cx + 16, ny);
				if(m_Machi_Furiten[machiinfoidx]) {
					dispfuriten = true;
					float fy2 = fy + 110;
					MoveImage_LT(m_spMachiFuriten1[i], cx - 32, fy2);
					MoveImage_LT(m_spMachiFuriten2[i], cx - 16, fy2);
					MoveImage_LT(m_spMachiFuriten3[i], cx, fy2);
					MoveImage_LT(m_spMachiFuriten4[i], cx + 16, fy2);
				}
				// 待ち牌を中央揃えで並べる
				int imax = (32 * num) + ( (num - 1) * YOHAKU_W);
				float px = fx + (fw - imax) / 2;
				float py = fy + YOHAKUG_H;
				for(j = 0; j < num; j++) {
					int pai = m_Machi_Pai[machiinfoidx][j];
					int rest = m_Machi_Rest[machiinfoidx][j];
					float fc;
					if(rest == 0) {
						fc = 0.5f;
					} else {
						fc = 1.0f;
					}
					ChangeImage(m_spMachiRest[i][j], TEX_NO_MACHI_NUM_0 + rest);
					MoveImage_LT(m_spMachiRest[i][j], px + 10, py + 16 + 4);
					SetImageShow(m_spMachiRest[i][j], true);
					SetImageAlpha(m_spMachiRest[i][j], fa);
					ChangeImage(m_spMachiPai[i][j], 15964 + pai);
					MoveImage_LT(m_spMachiPai[i][j], px, py + 20 + 4 + MACHI_NUM_H + 4);
					SetImageColor(m_spMachiPai[i][j], fc, fc, fc);
					SetImageShow(m_spMachiPai[i][j], true);
					SetImageAlpha(m_spMachiPai[i][j], fa);
					px += 32 + YOHAKU_W;
				}
			}
			// Visibility and alpha are applied even when nothing is displayed. j continues from
			// num (or from 0 when hidden), so every unused tile and digit slot is hidden.
			SetImageShow(m_spMachiBase[i], disp);
			SetImageShow(m_spMachiNokoripai1[i], disp);
			SetImageShow(m_spMachiNokoripai2[i], disp);
			SetImageShow(m_spMachiNokoripai3[i], disp);
			SetImageShow(m_spMachiNokoripai4[i], disp);
			SetImageAlpha(m_spMachiNokoripai1[i], fa);
			SetImageAlpha(m_spMachiNokoripai2[i], fa);
			SetImageAlpha(m_spMachiNokoripai3[i], fa);
			SetImageAlpha(m_spMachiNokoripai4[i], fa);
			SetImageShow(m_spMachiFuriten1[i], dispfuriten);
			SetImageShow(m_spMachiFuriten2[i], dispfuriten);
			SetImageShow(m_spMachiFuriten3[i], dispfuriten);
			SetImageShow(m_spMachiFuriten4[i], dispfuriten);
			SetImageAlpha(m_spMachiFuriten1[i], fa);
			SetImageAlpha(m_spMachiFuriten2[i], fa);
			SetImageAlpha(m_spMachiFuriten3[i], fa);
			SetImageAlpha(m_spMachiFuriten4[i], fa);
			for(; j < MACHI_PAI_MAX; j++) {
				SetImageShow(m_spMachiRest[i][j], false);
				SetImageShow(m_spMachiPai[i][j], false);
			}
		}
	}
	int getTehaiSelIdx() {
		return m_TehaiSelIdx;
	}
	/**
	 * Counts set bits by summing adjacent 1-, 2-, 4-, 8-, 16- and 32-bit fields in place; for
	 * example 0b1011 gives 3. addMachiInfo masks the input to 34 bits first.
	 */
	long numofbits(long v) {
		v = (v & 0x5555555555555555l) + (v >> 1 & 0x5555555555555555l);
		v = (v & 0x3333333333333333l) + (v >> 2 & 0x3333333333333333l);
		v = (v & 0x0f0f0f0f0f0f0f0fl) + (v >> 4 & 0x0f0f0f0f0f0f0f0fl);
		v = (v & 0x00ff00ff00ff00ffl) + (v >> 8 & 0x00ff00ff00ff00ffl);
		v = (v & 0x0000ffff0000ffffl) + (v >>16 & 0x0000ffff0000ffffl);
		v = (v & 0x00000000ffffffffl) + (v >>32 & 0x00000000ffffffffl);
		return v;
	}
	
	void initMachiInfo() {
		// Resets only the entry count and panel state; stored entries stay in the arrays and are
		// overwritten from index 0 by later addMachiInfo calls.
		m_MachiInfoNum = 0;
		m_Machi_TehaiSelIdx = -1;
		m_Machi_TehaiTouchDownFlg = false;
		m_Machi_TehaiTapFlg = false;
		m_Machi_DispInfoNo = -1;
		m_Machi_DispTimer = 0;
		m_Machi_DispStatus = MACHI_DISPSTATUS_NONE;
	}
	void initSutepaiIdx() {
		m_SutepaiIdx = -1;
	}
	void initTehaiSelIdx() {
		m_TehaiSelIdx = -1;
	}
	boolean isReturnTsumoAction(){
		return m_ReturnTsumoActionFlg;
	}
	
	void setReturnTsumoAction(boolean flg){
		m_ReturnTsumoActionFlg = flg;
	}
	boolean checkReturnTsumoAction(int imgid){
		// Pass works only during a tsumo-action pass: it ends the phase, sets the return flag,
		// starts m_Mj's timer with 300 and flares the button; the true result makes OnSuteTouchUp
		// stop there.
		if(isPassBtn(imgid)){
			if(m_GM.m_GSubSelectNakiActionPhase.isTsumoActPass()){
				m_subphase = PH_END;
				setReturnTsumoAction(true);
				
				m_Mj.startTimer(300);
				
				SetImageFlare(imgid, 8, 4, FLARE_TIME);				
				return true;
			}
		}
		return false;
		
	}

}

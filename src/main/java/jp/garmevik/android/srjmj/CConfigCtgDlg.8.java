package jp.garmevik.android.srjmj;

/**
 * Settings screen for the system options. Every field array holds two sprite IDs: index 0 for the
 * 480-wide layout and index 1 for the 800-wide layout. Each setter updates both copies so the
 * choice survives a switch between them.
 */
public class CConfigCtgDlg extends MDSubPhase{
	int[] m_system1 = new int[2];
	int[] m_system2 = new int[2];
	int[] m_syokikaBtnSystem = new int[2];
	int[] m_backBtnSystem = new int[2];
	int[] m_SysFont;
	int[] m_SysFont2;
	
	
	//システム設定...表示向き
	int[] m_SysDispMukiBtnS;
	int[] m_SysDispMukiBtnP;
	int[] m_SysDispMukiBtnL;
	//システム設定...高速モード
	int[] m_SysKousokuMode0;
	int[] m_SysKousokuMode1;
	int[] m_SysKousokuMode2;
	//システム設定...持ち手
	int[] m_SysMochiteBtnL;  //ID:10181
	int[] m_SysMochiteBtnR;  //ID:10184
	//システム設定
	int[] m_SysSentakuBtnDA;  //ID:10185
	int[] m_SysSentakuBtnTWO;  //ID:10188
	//システム設定
	int[] m_SysReachAutoBtnAri;  //ID:10137
	int[] m_SysReachAutoBtnNashi;  //ID:10140
	//システム設定
	int[] m_SysNakiBtnAri;  //ID:10137
	int[] m_SysNakiBtnNashi;  //ID:10140
	//システム設定
	int[] m_SysSindouBtnAri;  //ID:10137
	int[] m_SysSindouBtnNashi;  //ID:10140
	//システム設定
	int[] m_SysMachipaiBtnAri;  //ID:10137
	int[] m_SysMachipaiBtnNashi;  //ID:10140

	private int[][] m_SysMask;
	public int m_prevPhase = 0;
	
	/**
	 * Registers both layouts with every sprite hidden. The last argument is 1 for every index 0
	 * sprite and 2 for every index 1 sprite, so keep that pairing when adding buttons.
	 */
	void RegistSystem() {
		int zValue = 1;
		// The 10090 background is 480 wide and the 10091 background is 800 wide. The m_system2
		// copies sit 804 px lower, stacked directly under them.
		m_system1[0] = RegistImageLT(10090, 0.0f, 0.0f, 480, 804, zValue);
		SetImageShow(m_system1[0], false);
		zValue++;
		m_system1[1] = RegistImageLT(10091, 0.0f, 0.0f, 800, 804, zValue);
		SetImageShow(m_system1[1], false);
		m_system2[0] = RegistImageLT(10090, 0.0f, 804.0f, 480, 804, 1);
		SetImageShow(m_system2[0], false);
		m_system2[1] = RegistImageLT(10091, 0.0f, 804.0f, 800, 804, 2);
		SetImageShow(m_system2[1], false);
		m_SysFont[0] = RegistImageLT(10154, 10.0f, 0.0f, 256, 512, 1);
		SetImageShow(m_SysFont[0], false);
		m_SysFont[1] = RegistImageLT(10154, 10.0f, 0.0f, 256, 512, 2);
		SetImageShow(m_SysFont[1], false);
		m_SysFont2[0] = RegistImageLT(10155, 10, 326, 256, 256, 1);
		SetImageShow(m_SysFont2[0], false);
		m_SysFont2[1] = RegistImageLT(10155, 420, 130, 256, 256, 2);
		SetImageShow(m_SysFont2[1], false);
		//鳴き操作
		m_SysNakiBtnAri[1] = RegistImageLT(10137, 580, 130, 102, 62, 2);
		SetImageShow(m_SysNakiBtnAri[1], false);
		m_SysNakiBtnNashi[1] = RegistImageLT(10140, 685, 130, 102, 62, 2);
		SetImageShow(m_SysNakiBtnNashi[1], false);
		//和了演出
		m_SysSindouBtnAri[1] = RegistImageLT(10137, 580, 194, 102, 62, 2);
		SetImageShow(m_SysSindouBtnAri[1], false);
		m_SysSindouBtnNashi[1] = RegistImageLT(10140, 685, 194, 102, 62, 2);
		SetImageShow(m_SysSindouBtnNashi[1], false);
		//テンパイ表示
		m_SysMachipaiBtnAri[1] = RegistImageLT(10137, 580, 258, 102, 62, 2);
		SetImageShow(m_SysMachipaiBtnAri[1], false);
		m_SysMachipaiBtnNashi[1] = RegistImageLT(10140, 685, 258, 102, 62, 2);
		SetImageShow(m_SysMachipaiBtnNashi[1], false);
		//表示向き
		m_SysDispMukiBtnS[0] = RegistImageLT(10167, 170, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnS[0], false);
		m_SysDispMukiBtnS[1] = RegistImageLT(10167, 160, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnS[1], false);
		m_SysDispMukiBtnP[0] = RegistImageLT(10170, 275, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnP[0], false);
		m_SysDispMukiBtnP[1] = RegistImageLT(10170, 265, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnP[1], false);
		m_SysDispMukiBtnL[0] = RegistImageLT(10172, 380, 0, 102, 62, 1);
		SetImageShow(m_SysDispMukiBtnL[0], false);
		m_SysDispMukiBtnL[1] = RegistImageLT(10172, 370, 0, 102, 62, 2);
		SetImageShow(m_SysDispMukiBtnL[1], false);
		//高速モード
		m_SysKousokuMode0[0] = RegistImageLT(10174, 170, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode0[0], false);
		m_SysKousokuMode0[1] = RegistImageLT(10174, 160, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode0[1], false);
		m_SysKousokuMode1[0] = RegistImageLT(10177, 275, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode1[0], false);
		m_SysKousokuMode1[1] = RegistImageLT(10177, 265, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode1[1], false);
		m_SysKousokuMode2[0] = RegistImageLT(10178, 380, 64, 102, 62, 1);
		SetImageShow(m_SysKousokuMode2[0], false);
		m_SysKousokuMode2[1] = RegistImageLT(10178, 370, 64, 102, 62, 2);
		SetImageShow(m_SysKousokuMode2[1], false);
		//持ち手
		m_SysMochiteBtnL[0] = RegistImageLT(10181, 170, 128, 102, 62, 1);
		SetImageShow(m_SysMochiteBtnL[0], false);
		m_SysMochiteBtnL[1] = RegistImageLT(10181, 160, 128, 102, 62, 2);
		SetImageShow(m_SysMochiteBtnL[1], false);
		m_SysMochiteBtnR[0] = RegistImageLT(10184, 275, 128, 102, 62, 1);
		SetImageShow(m_SysMochiteBtnR[0], false);
		m_SysMochiteBtnR[1] = RegistImageLT(10184, 265, 128, 102, 62, 2);
		SetImageShow(m_SysMochiteBtnR[1], false);
		//選択・捨て牌方式
		m_SysSentakuBtnDA[0] = RegistImageLT(10185, 170, 192, 102, 62, 1);
		SetImageShow(m_SysSentakuBtnDA[0], false);
		m_SysSentakuBtnDA[1] = RegistImageLT(10185, 160, 192, 102, 62, 2);
		SetImageShow(m_SysSentakuBtnDA[1], false);
		m_SysSentakuBtnTWO[0] = RegistImageLT(10188, 275, 192, 102, 62, 1);
		SetImageShow(m_SysSentakuBtnTWO[0], false);
		m_SysSentakuBtnTWO[1] = RegistImageLT(10188, 265, 192, 102, 62, 2);
		SetImageShow(m_SysSentakuBtnTWO[1], false);
		//リーチ宣言の自動化
		m_SysReachAutoBtnAri[0] = RegistImageLT(10137, 170, 256, 102, 62, 1);
		SetImageShow(m_SysReachAutoBtnAri[0], false);
		m_SysReachAutoBtnAri[1] = RegistImageLT(10137, 160, 256, 102, 62, 2);
		SetImageShow(m_SysReachAutoBtnAri[1], false);
		m_SysReachAutoBtnNashi[0] = RegistImageLT(10140, 275, 256, 102, 62, 1);
		SetImageShow(m_SysReachAutoBtnNashi[0], false);
		m_SysReachAutoBtnNashi[1] = RegistImageLT(10140, 265, 256, 102, 62, 2);
		SetImageShow(m_SysReachAutoBtnNashi[1], false);
		//鳴きボタン
		m_SysNakiBtnAri[0] = RegistImageLT(10137, 170, 320, 102, 62, 1);
		SetImageShow(m_SysNakiBtnAri[0], false);
		m_SysNakiBtnNashi[0] = RegistImageLT(10140, 275, 320, 102, 62, 1);
		SetImageShow(m_SysNakiBtnNashi[0], false);
		//振動演出
		m_SysSindouBtnAri[0] = RegistImageLT(10137, 170, 388, 102, 62, 1);
		SetImageShow(m_SysSindouBtnAri[0], false);
		m_SysSindouBtnNashi[0] = RegistImageLT(10140, 275, 388, 102, 62, 1);
		SetImageShow(m_SysSindouBtnNashi[0], false);
		//テンパイ牌
		m_SysMachipaiBtnAri[0] = RegistImageLT(10137, 170, 452, 102, 62, 1);
		SetImageShow(m_SysMachipaiBtnAri[0], false);
		m_SysMachipaiBtnNashi[0] = RegistImageLT(10140, 275, 452, 102, 62, 1);
		SetImageShow(m_SysMachipaiBtnNashi[0], false);
		m_syokikaBtnSystem[0] = RegistBtnImageLT(10126, 220, 672, 250, 60, 1);
		SetImageShow(m_syokikaBtnSystem[0], false);
		m_syokikaBtnSystem[1] = RegistBtnImageLT(10126, 540, 410, 250, 60, 2);
		SetImageShow(m_syokikaBtnSystem[1], false);
		// The back button's Y offset depends on the layout, so onConfigChangeSystem must recompute
		// it whenever the configuration changes.
		int offset = m_Mj.getBackBtnOffsetY(false);
		m_backBtnSystem[0] = RegistBlinkBtnImageLT(37, 4, offset, 50, 50, 1);
		SetImageShow(m_backBtnSystem[0], false);
		offset = m_Mj.getBackBtnOffsetY(true);
		m_backBtnSystem[1] = RegistBlinkBtnImageLT(37, 8, offset, 50, 50, 2);
		SetImageShow(m_backBtnSystem[1], false);
		m_Mj.RegistImageMask(m_SysMask);
	}
	
	void onConfigChangeSystem() {
		int offset = m_Mj.getBackBtnOffsetY(false);
		// -1 means the sprite was never registered, so there is nothing to move.
		if (m_backBtnSystem[0] != -1)
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnSystem[0], 4, offset);
		offset = m_Mj.getBackBtnOffsetY(true);
		if (m_backBtnSystem[1] != -1)
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnSystem[1], 8, offset);
	}
	
	/**
	 * Passing -1 makes each setter read its stored value and redraw both button copies to match.
	 * With save true the values are also written back, and setDispMuki then also calls
	 * configChange.
	 */
	void initSystemSet(boolean save) {
		setDispMuki(-1, save);
		setMochite(-1, save);
		setSutePaiHoushiki(-1, save);
		setReachAutoSute(-1, save);
		setNakiSousa(-1, save);
		setWaryouSindou(-1, save);
		setMachipaiDisp(-1, save);
		setKousokuMode(-1, save);
	}
	
	/**
	 * 高速モードをセットする
	 * @param nID
	 */
	boolean setKousokuMode(int nID, boolean save) {
		// nID is a sprite ID from either layout, or -1 to load "kousoku_mode" (default 1). This
		// always returns false, even after saving.
		int nMode = -1;
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("kousoku_mode", 1);
			// A stored value outside 0..2 leaves nID at -1, so normally no button matches and
			// nothing changes or is saved.
			if (value == 0) {
				nID = m_SysKousokuMode0[0];
			} else if (value == 1) {
				nID = m_SysKousokuMode1[0];
			} else if (value == 2) {
				nID = m_SysKousokuMode2[0];
			}
		}
		// The chosen button gets its highlighted image and the other two get their plain images,
		// in both layouts.
		if (m_SysKousokuMode0[0] == nID || m_SysKousokuMode0[1] == nID) {
			nMode = 0;
			ChangeImage(m_SysKousokuMode0[0], 10175);
			ChangeImage(m_SysKousokuMode0[1], 10175);
			ChangeImage(m_SysKousokuMode1[0], 10176);
			ChangeImage(m_SysKousokuMode1[1], 10176);
			ChangeImage(m_SysKousokuMode2[0], 10178);
			ChangeImage(m_SysKousokuMode2[1], 10178);
		}
		else if (m_SysKousokuMode1[0] == nID || m_SysKousokuMode1[1] == nID) {
			nMode = 1;
			ChangeImage(m_SysKousokuMode0[0], 10174);
			ChangeImage(m_SysKousokuMode0[1], 10174);
			ChangeImage(m_SysKousokuMode1[0], 10177);
			ChangeImage(m_SysKousokuMode1[1], 10177);
			ChangeImage(m_SysKousokuMode2[0], 10178);
			ChangeImage(m_SysKousokuMode2[1], 10178);
		}
		else if (m_SysKousokuMode2[0] == nID || m_SysKousokuMode2[1] == nID) {
			nMode = 2;
			ChangeImage(m_SysKousokuMode0[0], 10174);
			ChangeImage(m_SysKousokuMode0[1], 10174);
			ChangeImage(m_SysKousokuMode1[0], 10176);
			ChangeImage(m_SysKousokuMode1[1], 10176);
			ChangeImage(m_SysKousokuMode2[0], 10179);
			ChangeImage(m_SysKousokuMode2[1], 10179);
		}
		if (save) {
			if (nMode != -1) {
				m_Mj.setKousokuMode(nMode);
			}
		}
		return false;
	}
	
	/**
	 * 表示向きをセットする
	 * @param nID
	 */
	boolean setDispMuki(int nID, boolean save) {
		// Returns true only when a match was found and save was set.
		int nSideID = -1;
		boolean r = true;
		if (nID == -1) {
			int value = m_Mj.m_MJSetting.getInt("device_dir", 0);
			// Any stored value other than 0 or 1 selects the L button.
			if (value == 0)
				nID = m_SysDispMukiBtnS[0];
			else if (value == 1)
				nID = m_SysDispMukiBtnP[0];
			else
				nID = m_SysDispMukiBtnL[0];
		}
		// For example, device_dir 2 gives nID = m_SysDispMukiBtnL[0] and nSideID 2. The L copies
		// get 10172, S gets 10167 and P gets 10169.
		if (m_SysDispMukiBtnS[0] == nID || m_SysDispMukiBtnS[1] == nID) {
			nSideID = 0;
			ChangeImage(m_SysDispMukiBtnS[0], 10168);
			ChangeImage(m_SysDispMukiBtnS[1], 10168);
			ChangeImage(m_SysDispMukiBtnP[0], 10169);
			ChangeImage(m_SysDispMukiBtnP[1], 10169);
			ChangeImage(m_SysDispMukiBtnL[0], 10171);
			ChangeImage(m_SysDispMukiBtnL[1], 10171);
		}
		else if (m_SysDispMukiBtnP[0] == nID || m_SysDispMukiBtnP[1] == nID) {
			nSideID = 1;
			ChangeImage(m_SysDispMukiBtnS[0], 10167);
			ChangeImage(m_SysDispMukiBtnS[1], 10167);
			ChangeImage(m_SysDispMukiBtnP[0], 10170);
			ChangeImage(m_SysDispMukiBtnP[1], 10170);
			ChangeImage(m_SysDispMukiBtnL[0], 10171);
			ChangeImage(m_SysDispMukiBtnL[1], 10171);
		}
		else if (m_SysDispMukiBtnL[0] == nID || m_SysDispMukiBtnL[1] == nID) {
			nSideID = 2;
			ChangeImage(m_SysDispMukiBtnS[0], 10167);
			ChangeImage(m_SysDispMukiBtnS[1], 10167);
			ChangeImage(m_SysDispMukiBtnP[0], 10169);
			ChangeImage(m_SysDispMukiBtnP[1], 10169);
			ChangeImage(m_SysDispMukiBtnL[0], 10172);
			ChangeImage(m_SysDispMukiBtnL[1], 10172);
		}

		// 保存したときだけ true を返す
		if (save && nSideID != -1) {
			m_Mj.m_MJSetting.saveInt("device_dir", nSideID);
			// Runs only after the new direction is stored.
			m_Mj.configChange();
		}
		else
			r = false;
		return r;
	}
	
	/**
	 * 持ち手をセットする
	 * @param nID
	 */
	boolean setMochite(int nID, boolean save) {
		boolean r = true;
		int mochite = -1;
		if (nID == -1) {
			// Default 1 is right-handed, and any value other than 1 is treated as left.
			int value = m_Mj.m_MJSetting.getInt("hand", 1);
			if (value == 1)  //右
				nID = m_SysMochiteBtnR[0];
			else  //左
				nID = m_SysMochiteBtnL[0];
		}
		if (m_SysMochiteBtnL[0] == nID || m_SysMochiteBtnL[1] == nID) {
			mochite = 0;
			ChangeImage(m_SysMochiteBtnL[0], 10182);
			ChangeImage(m_SysMochiteBtnL[1], 10182);
			ChangeImage(m_SysMochiteBtnR[0], 10183);
			ChangeImage(m_SysMochiteBtnR[1], 10183);
		}
		else if (m_SysMochiteBtnR[0] == nID || m_SysMochiteBtnR[1] == nID) {
			mochite = 1;
			ChangeImage(m_SysMochiteBtnL[0], 10181);
			ChangeImage(m_SysMochiteBtnL[1], 10181);
			ChangeImage(m_SysMochiteBtnR[0], 10184);
			ChangeImage(m_SysMochiteBtnR[1], 10184);
		}
		
		if (save && mochite != -1) {
			m_Mj.m_MJSetting.saveInt("hand", mochite);
			// 前のフェーズが14のとき、鳴き・捨て操作フェーズに持ち手を反映する
			if(m_prevPhase == 14) {
				// When coming from phase 14, the new hand is pushed into the running naki and sute
				// selection phases, and sideChange redraws them.
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.m_fHandSetting = mochite;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.sideChange(true);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.m_fHandSetting = mochite;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.sideChange(true);
			}
		}
		else
			r = false;
		return r;
	}
	
	/**
	 * 捨て牌方式をセットする
	 * @param nID
	 */
	boolean setSutePaiHoushiki(int nID, boolean save) {
		boolean r = false;
		int mode = -1;
		if (nID == -1) {
			// Any nonzero stored value selects the TWO button.
			int value = m_Mj.m_MJSetting.getInt("sute_mode",  0);
			if (value == 0)
				nID = m_SysSentakuBtnDA[0];
			else
				nID = m_SysSentakuBtnTWO[0];
		}
		if (m_SysSentakuBtnDA[0] == nID || m_SysSentakuBtnDA[1] == nID) {
			mode = 0;
			ChangeImage(m_SysSentakuBtnDA[0], 10186);
			ChangeImage(m_SysSentakuBtnDA[1], 10186);
			ChangeImage(m_SysSentakuBtnTWO[0], 10187);
			ChangeImage(m_SysSentakuBtnTWO[1], 10187);
		}
		else if (m_SysSentakuBtnTWO[0] == nID || m_SysSentakuBtnTWO[1] == nID) {
			mode = 1;
			ChangeImage(m_SysSentakuBtnDA[0], 10185);
			ChangeImage(m_SysSentakuBtnDA[1], 10185);
			ChangeImage(m_SysSentakuBtnTWO[0], 10188);
			ChangeImage(m_SysSentakuBtnTWO[1], 10188);
		}
		
		if (save && mode != -1) {
			m_Mj.m_MJSetting.saveInt("sute_mode",  mode);
			// Called after saveInt, so the new mode is already stored when it runs.
			m_Mj.m_MJSetting.updateSuteMode();
			// 前のフェーズが14のとき、鳴き・捨て操作フェーズに持ち手を反映し直す
			if(m_prevPhase == 14) {
				// Changing the sute mode re-applies the stored hand setting to both selection
				// phases, even though the hand itself did not change.
				int value = m_Mj.m_MJSetting.getInt("hand", 1);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.m_fHandSetting = value;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectNakiActionPhase.sideChange(true);
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.m_fHandSetting = value;
				m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.sideChange(true);
			}
			r = true;
		}
		return r;
	}
}

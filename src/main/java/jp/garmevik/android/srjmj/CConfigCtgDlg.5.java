package jp.garmevik.android.srjmj;

/**
 * Rule settings screen. Every control is registered twice: index 0 with layout argument 1 and
 * index 1 with layout argument 2. Both entries are always updated together, so either layout shows
 * the same selection.
 */
public class CConfigCtgDlg extends MDSubPhase {
	int m_rule1[]			= new int[2];
	int m_rule2[]			= new int[2];
	int m_ruleDisable[]		= new int[2];
	int m_syokikaBtnRule[]	= new int[2];
	int m_backBtnRule[]		= new int[2];

	int m_RuleFont[]		= new int[2];
	
	int m_taikyokuTonnan[]	= new int[2];
	int m_taikyokuTonpu[]	= new int[2];
	int m_taikyoku1kyoku[]	= new int[2];
	
	int m_HaikyuuGentenPrev[]= new int[2];
	int m_HaikyuuGentenNext[]= new int[2];
	
	int m_rechanWaryonomi[]	= new int[2];
	int m_rechanWaryotenpai[]	= new int[2];
	int m_rechanWaryonanba[]	= new int[2];

	int m_RonAtama[]		= new int[2];
	int m_RonDoub[]			= new int[2];
	int m_RonTori[]			= new int[2];

	/**
	 * Indexed [layout][row]. RegistRule fills 14 rows per layout, so each inner array must hold at
	 * least 14 entries.
	 */
	int[][]	m_defOnBtn;					// 現在のルールに該当する番号のボタンを表示

	int [][]m_defOffBtn;

	int[] m_HaikyuuGenten;

	private int m_RuleMask[][];

	/**
	 * Holds 100 times the stored "rule_genten" value. setHaikyuGenten treats index 0 as the first
	 * entry and index 5 as the last.
	 */
	final int[] m_Genten;
	int m_GentenIdx;

	/**
	 * Registers every image hidden, so callers must show them later. m_HaikyuuGenten, m_defOnBtn,
	 * m_defOffBtn and m_Genten must already exist, and m_GentenIdx must be a valid index.
	 */
	void RegistRule() {
		m_rule1[0] 			= RegistImageLT(10090, 0, 0, 480, 804, 1);
		SetImageShow(m_rule1[0], false);
		m_rule1[1] 			= RegistImageLT(10091, 0, 0, 800, 804, 2);
		SetImageShow(m_rule1[1], false);
		
		m_rule2[0]			= RegistImageLT(10090, 0, 804, 480,  804, 1);
		SetImageShow(m_rule2[0], false);
		m_rule2[1] 			= RegistImageLT(10091, 0, 804, 800,  804, 2);
		SetImageShow(m_rule2[1], false);

		m_RuleFont[0]	=RegistImageLT(10153, 10, 11, 128, 2048, 1);
		SetImageShow(m_RuleFont[0], false);
		m_RuleFont[1]	=RegistImageLT(10153, 10, 11, 128, 2048, 2);
		SetImageShow(m_RuleFont[1], false);

		m_taikyokuTonnan[0]= RegistImageLT(10157, 160, 10, 102, 62, 1);
		SetImageShow(m_taikyokuTonnan[0], false);
		m_taikyokuTonnan[1]= RegistImageLT(10157, 160, 10, 102, 62, 2);
		SetImageShow(m_taikyokuTonnan[1], false);

		m_taikyokuTonpu [0]= RegistImageLT(10160, 265, 10, 102, 62, 1);
		SetImageShow(m_taikyokuTonpu [0], false);
		m_taikyokuTonpu [1]= RegistImageLT(10160, 265, 10, 102, 62, 2);
		SetImageShow(m_taikyokuTonpu [1], false);

		m_taikyoku1kyoku[0]= RegistImageLT(10162, 370, 10, 102, 62, 1);
		SetImageShow(m_taikyoku1kyoku[0], false);
		m_taikyoku1kyoku[1]= RegistImageLT(10162, 370, 10, 102, 62, 2);
		SetImageShow(m_taikyoku1kyoku[1], false);

		m_HaikyuuGentenPrev[0]= RegistImageLT(10133, 160, 86, 42, 42, 1);
		SetImageShow(m_HaikyuuGentenPrev[0], false);
		m_HaikyuuGentenPrev[1]= RegistImageLT(10133, 160, 86, 42, 42, 2);
		SetImageShow(m_HaikyuuGentenPrev[1], false);

		m_HaikyuuGentenNext[0]= RegistImageLT(10134, 365, 86, 42, 42, 1);
		SetImageShow(m_HaikyuuGentenNext[0], false);
		m_HaikyuuGentenNext[1]= RegistImageLT(10134, 365, 86, 42, 42, 2);
		SetImageShow(m_HaikyuuGentenNext[1], false);

		// Uses whatever m_GentenIdx holds now; setHaikyuGenten(-1, ...) later replaces the number
		// with the stored rule.
		m_HaikyuuGenten[0]	= RegistNumImageLT(6, 253, 98, 12, 18, m_Genten[m_GentenIdx], 1);
		SetImageShow(m_HaikyuuGenten[0], false);
		m_HaikyuuGenten[1]	= RegistNumImageLT(6, 253, 98, 12, 18, m_Genten[m_GentenIdx], 2);
		SetImageShow(m_HaikyuuGenten[1], false);

		int y0 = 142;
		int y1 = 142;
		int x0;

		int idx=0;
		// Rows 0 and 1 are the game-length and starting-points controls placed above. Skipping
		// them with continue also skips the 64 step, so row 2 starts at y 142.
		for (int i=0; i<18; i++) {
			// 0,1 番目の項目はボタンを置かない
			if (i==0 || i==1) continue;
			if (i==3) {
				// 連荘
				m_rechanWaryonomi [0] = RegistImageLT(10142, x0=160, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryonomi[0], false);
				m_rechanWaryonomi [1] = RegistImageLT(10142, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryonomi[1], false);

				m_rechanWaryotenpai[0] = RegistImageLT(10143, x0=265, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryotenpai[0], false);
				m_rechanWaryotenpai[1] = RegistImageLT(10143, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryotenpai[1], false);

				m_rechanWaryonanba[0] = RegistImageLT(10146, x0=370, y0, 102, 62, 1);
				SetImageShow(m_rechanWaryonanba[0], false);
				m_rechanWaryonanba[1] = RegistImageLT(10146, x0, y1, 102, 62, 2);
				SetImageShow(m_rechanWaryonanba[1], false);
			} else if (i==17) {
				// ロン
				m_RonAtama [0] = RegistImageLT(10147, x0=160, y0, 102, 62, 1);
				SetImageShow(m_RonAtama[0], false);
				m_RonAtama [1] = RegistImageLT(10147, x0, y1, 102, 62, 2);
				SetImageShow(m_RonAtama[1], false);

				m_RonDoub[0] = RegistImageLT(10150, x0=265, y0, 102, 62, 1);
				SetImageShow(m_RonDoub[0], false);
				m_RonDoub[1] = RegistImageLT(10150, x0, y1, 102, 62, 2);
				SetImageShow(m_RonDoub[1], false);

				m_RonTori [0] = RegistImageLT(10152, x0=370, y0, 102, 62, 1);
				SetImageShow(m_RonTori[0], false);
				m_RonTori [1] = RegistImageLT(10152, x0, y1, 102, 62, 2);
				SetImageShow(m_RonTori[1], false);
			} else {
				// Only rows 2 and 4 to 16 land here, so idx runs 0..13.
				m_defOnBtn[0][idx] = RegistImageLT(10137, x0=160, y0, 102, 62, 1);
				SetImageShow(m_defOnBtn[0][idx], false);
				m_defOnBtn[1][idx] = RegistImageLT(10137, x0, y1, 102, 62, 2);
				SetImageShow(m_defOnBtn[1][idx], false);

				m_defOffBtn[0][idx] = RegistImageLT(10140, x0=265, y0, 102, 62, 1);
				SetImageShow(m_defOffBtn[0][idx], false);
				m_defOffBtn[1][idx] = RegistImageLT(10140, x0, y1, 102, 62, 2);
				SetImageShow(m_defOffBtn[1][idx], false);

				idx++;
			}
			y0+=64; y1+=64;
		}
		// After 16 rows of 64 the y is 142 + 1024 = 1166; the reset button therefore sits at 1206.
		y0 += 40;
		y1 += 40;
		m_syokikaBtnRule[0] = RegistBtnImageLT(10126, 220, y0, 250, 60, 1);
		SetImageShow(m_syokikaBtnRule[0], false);
		m_syokikaBtnRule[1] = RegistBtnImageLT(10126, 540, y1, 250, 60, 2);
		SetImageShow(m_syokikaBtnRule[1], false);

		// Scroll
		m_ruleDisable[0]= RegistBtnImageLT(10094, 238, 398,  4, 4, 1); 
		m_ruleDisable[1]= RegistBtnImageLT(10094, 398, 238,  4, 4, 2); 
		// A 4x4 image is stretched and drawn at 0.3 alpha to cover the list.
		m_Mj.m_SpriteMg.SetImageScale(m_ruleDisable[0], 120, 225);
		m_Mj.m_SpriteMg.SetImageScale(m_ruleDisable[1], 200, 120);
		m_Mj.m_SpriteMg.SetImageAlpha(m_ruleDisable[0], (float)0.3);
		m_Mj.m_SpriteMg.SetImageAlpha(m_ruleDisable[1], (float)0.3);
		SetImageShow(m_ruleDisable[0], false);
		SetImageShow(m_ruleDisable[1], false);

		int y = m_Mj.getBackBtnOffsetY(false);
		m_backBtnRule[0]	= RegistBlinkBtnImageLT(37, 4,  y, 50, 50,    1);
		SetImageShow(m_backBtnRule[0], false);
		y = m_Mj.getBackBtnOffsetY(true);
		m_backBtnRule[1]	= RegistBlinkBtnImageLT(37, 8,  y, 50, 50,    2);
		SetImageShow(m_backBtnRule[1], false);

		m_Mj.RegistImageMask( m_RuleMask);
	}
	/**
	 * The back button offset depends on the layout, so both copies are moved again. A handle of -1
	 * means it was never registered and is skipped.
	 */
	void onConfigChangeRule() {
		int y = m_Mj.getBackBtnOffsetY(false);
		if (m_backBtnRule[0]!=-1) 
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnRule[0], 4,  y);
		y = m_Mj.getBackBtnOffsetY(true);
		if (m_backBtnRule[1]!=-1) 
			m_Mj.m_SpriteMg.MoveImage_LT(m_backBtnRule[1], 8,  y);
	}


	/**
	 * A BtnId of -1 selects the button matching the stored rule. Any stored value other than 0 or
	 * 1 maps to the single-round button.
	 */
	void setTaikyoku(int BtnId, boolean save) {
		int taikyoku = -1;
		if (BtnId == -1) {
			// 初期化を指示
			int g=m_Mj.m_MJRule.getInt("rule_game_type", 0);
			if (g == 0) {
				BtnId = m_taikyokuTonnan[0];
			} else if (g == 1) {
				BtnId = m_taikyokuTonpu[0];
			} else {
				BtnId = m_taikyoku1kyoku[0];
			}
		}
		if (m_taikyokuTonnan[0] == BtnId || m_taikyokuTonnan[1] == BtnId) {
			taikyoku = 0;
			ChangeImage(m_taikyokuTonnan[0], 10158);
			ChangeImage(m_taikyokuTonnan[1], 10158);
			ChangeImage(m_taikyokuTonpu [0], 10159);
			ChangeImage(m_taikyokuTonpu [1], 10159);
			ChangeImage(m_taikyoku1kyoku[0], 10161);
			ChangeImage(m_taikyoku1kyoku[1], 10161);
		} else if (m_taikyokuTonpu[0] == BtnId || m_taikyokuTonpu[1] == BtnId) {
			taikyoku = 1;
			ChangeImage(m_taikyokuTonnan[0], 10157);
			ChangeImage(m_taikyokuTonnan[1], 10157);
			ChangeImage(m_taikyokuTonpu [0], 10160);
			ChangeImage(m_taikyokuTonpu [1], 10160);
			ChangeImage(m_taikyoku1kyoku[0], 10161);
			ChangeImage(m_taikyoku1kyoku[1], 10161);
		} else if (m_taikyoku1kyoku[0] == BtnId || m_taikyoku1kyoku[1] == BtnId) {
			taikyoku = 2;
			ChangeImage(m_taikyokuTonnan[0], 10157);
			ChangeImage(m_taikyokuTonnan[1], 10157);
			ChangeImage(m_taikyokuTonpu [0], 10159);
			ChangeImage(m_taikyokuTonpu [1], 10159);
			ChangeImage(m_taikyoku1kyoku[0], 10162);
			ChangeImage(m_taikyoku1kyoku[1], 10162);
		} else {
			return;
		}
		if (save && taikyoku != -1) m_Mj.m_MJRule.saveInt("rule_game_type", taikyoku);
	}
	
	void setHaikyuGenten(int BtnId, boolean save) {
		int genten = m_Mj.m_MJRule.getInt("rule_genten", 250);
		// The stored value is compared with each entry divided by 100; for example, stored 250
		// matches 25000. If nothing matches, m_GentenIdx keeps its previous value. If several
		// match, the last one wins.
		for (int i=0; i<m_Genten.length; i++) {
			if (genten == (m_Genten[i]/100)) m_GentenIdx = i;
		}
		if (BtnId == -1 ) {
			// The arrow images mark the ends. Index 0 gets the 10133 previous image and index 5
			// gets the 10135 next image.
			if (m_GentenIdx == 0) {
				ChangeImage(m_HaikyuuGentenNext[0], 10134);
				ChangeImage(m_HaikyuuGentenNext[1], 10134);
				ChangeImage(m_HaikyuuGentenPrev[0], 10133);
				ChangeImage(m_HaikyuuGentenPrev[1], 10133);
			} else if (m_GentenIdx == 5) {
				ChangeImage(m_HaikyuuGentenNext[0], 10135);
				ChangeImage(m_HaikyuuGentenNext[1], 10135);
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			} else {
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132);
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
			ChangeNumImage(m_HaikyuuGenten[0], m_Genten[m_GentenIdx]);
			ChangeNumImage(m_HaikyuuGenten[1], m_Genten[m_GentenIdx]);
			return;
		}
		if (m_HaikyuuGentenNext[0] == BtnId || m_HaikyuuGentenNext[1] == BtnId) {
			// Stepping from index 4 reaches the last entry, so the next arrow switches to its end
			// image. At the last entry the index stays put, but the number is still redrawn and
			// saved.
			if (genten == (m_Genten[4]/100)) {
				m_GentenIdx++;
				ChangeImage(m_HaikyuuGentenNext[0], 10135); 
				ChangeImage(m_HaikyuuGentenNext[1], 10135); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			} else if (genten != (m_Genten[5]/100)) {
				m_GentenIdx++;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132);
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
		} else if	(m_HaikyuuGentenPrev[0] == BtnId || m_HaikyuuGentenPrev[1] == BtnId) {
			// Mirrors the next branch: stepping from index 1 reaches the first entry, and at index
			// 0 the index does not move.
			if (genten == m_Genten[1]/100) {
				m_GentenIdx--;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10133); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10133);
			} else if (genten != m_Genten[0] / 100) {
				m_GentenIdx--;
				ChangeImage(m_HaikyuuGentenNext[0], 10134); 
				ChangeImage(m_HaikyuuGentenNext[1], 10134); 
				ChangeImage(m_HaikyuuGentenPrev[0], 10132); 
				ChangeImage(m_HaikyuuGentenPrev[1], 10132);
			}
		} else {
			return;
		}
		ChangeNumImage(m_HaikyuuGenten[0], m_Genten[m_GentenIdx]);
		ChangeNumImage(m_HaikyuuGenten[1], m_Genten[m_GentenIdx]);
		if (save) 
		m_Mj.m_MJRule.saveInt("rule_genten", m_Genten[m_GentenIdx]/100);
	}

	void setRenchan(int BtnId, boolean save) {
		int type = 0;
		// The default stored value is 1. Values other than 0 or 1 select the third button.
		if (BtnId == -1) {
			int g = m_Mj.m_MJRule.getInt("rule_renchan", 1);
			if (g==1) BtnId = m_rechanWaryotenpai[0];
			else if (g==0) BtnId = m_rechanWaryonomi[0];
			else BtnId = m_rechanWaryonanba[0];
		}
		if (m_rechanWaryotenpai[0] == BtnId || m_rechanWaryotenpai[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10144);
			ChangeImage(m_rechanWaryotenpai[1], 10144);
			ChangeImage(m_rechanWaryonomi  [0], 10141);
			ChangeImage(m_rechanWaryonomi  [1], 10141);
			ChangeImage(m_rechanWaryonanba [0], 10145);
			ChangeImage(m_rechanWaryonanba [1], 10145);
			type = 1;
		} else if (m_rechanWaryonomi[0] == BtnId || m_rechanWaryonomi[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10143);
			ChangeImage(m_rechanWaryotenpai[1], 10143);
			ChangeImage(m_rechanWaryonomi  [0], 10142);
			ChangeImage(m_rechanWaryonomi  [1], 10142);
			ChangeImage(m_rechanWaryonanba [0], 10145);
			ChangeImage(m_rechanWaryonanba [1], 10145);
			type = 0;
		} else if (m_rechanWaryonanba[0] == BtnId || m_rechanWaryonanba[1] == BtnId) {
			ChangeImage(m_rechanWaryotenpai[0], 10143);
			ChangeImage(m_rechanWaryotenpai[1], 10143);
			ChangeImage(m_rechanWaryonomi  [0], 10141);
			ChangeImage(m_rechanWaryonomi  [1], 10141);
			ChangeImage(m_rechanWaryonanba [0], 10146);
			ChangeImage(m_rechanWaryonanba [1], 10146);
			type = 2;
		} else {
			// A -1 type marks an unrecognised button, so nothing is saved.
			type = -1;
		}
		if (save && type != -1) m_Mj.m_MJRule.saveInt("rule_renchan", type);
	}

	void setRon(int BtnId, boolean save) {
		int type = 2;
		// The default stored value is 2. Values other than 0 or 2 select the second button.
		if (BtnId == -1) {
			int g = m_Mj.m_MJRule.getInt("rule_ron_type", 2);
			if (g==2) BtnId = m_RonTori[0];
			else if (g==0) BtnId = m_RonAtama[0];
			else BtnId = m_RonDoub[0];
		}
		if (m_RonTori[0] == BtnId || m_RonTori[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10147); 
			ChangeImage(m_RonAtama[1], 10147); 
			ChangeImage(m_RonDoub[0], 10149); 
			ChangeImage(m_RonDoub[1], 10149); 
			ChangeImage(m_RonTori[0], 10152); 
			ChangeImage(m_RonTori[1], 10152);
			type = 2;
		} else if (m_RonAtama[0] == BtnId || m_RonAtama[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10148); 
			ChangeImage(m_RonAtama[1], 10148); 
			ChangeImage(m_RonDoub[0], 10149); 
			ChangeImage(m_RonDoub[1], 10149); 
			ChangeImage(m_RonTori[0], 10151); 
			ChangeImage(m_RonTori[1], 10151);
			type = 0;
		} else if (m_RonDoub[0] == BtnId || m_RonDoub[1] == BtnId) {
			ChangeImage(m_RonAtama[0], 10147); 
			ChangeImage(m_RonAtama[1], 10147); 
			ChangeImage(m_RonDoub[0], 10150);
			ChangeImage(m_RonDoub[1], 10150);
			ChangeImage(m_RonTori[0], 10151); 
			ChangeImage(m_RonTori[1], 10151);
			type = 1;
		} else {
			type = -1;
		}
		if (save && type != -1) m_Mj.m_MJRule.saveInt("rule_ron_type", type);
	}


	/**
	 * Each setter with -1 reloads the stored rule into the images. When save is true it writes the
	 * same value back, which also stores defaults for keys not yet saved.
	 */
	void initRuleSet(boolean save) {
		setTaikyoku(-1, save);
		setHaikyuGenten(-1, save);
		setRenchan(-1, save);
		setRon(-1, save);
		initRuleDef(save);
	}
}

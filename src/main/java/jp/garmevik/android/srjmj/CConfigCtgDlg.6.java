package jp.garmevik.android.srjmj;

/**
 * Rule settings page. Every on-screen element is held as a pair of image ids, [0] and [1], and
 * both are always shown, hidden and re-imaged together.
 */
public class CConfigCtgDlg extends MDSubPhase {
	int[] m_rule1 = new int[2];
	int[] m_rule2 = new int[2];
	int[] m_ruleDisable = new int[2];
	int[] m_syokikaBtnRule = new int[2];
	int[] m_backBtnRule = new int[2];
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
	 * Indexed [pair][rule] with 14 rules. Index i must name the same rule key in initRuleDef and
	 * in both switches of setRuleDef; reordering one without the others saves a toggle under the
	 * wrong key.
	 */
	int[][] m_defOnBtn;
	int[][] m_defOffBtn;
	int[] m_HaikyuuGenten;

	int i;
	/**
	 * Syncs the 14 toggle images with the stored rules. With mainDsp true, setRuleDef also writes
	 * back the value just read.
	 */
	void initRuleDef(boolean mainDsp) {
		int wk;

		// Case numbers double as column indexes into m_defOnBtn and m_defOffBtn, so the cases must
		// stay 0 to 13.
		for (int i = 0; i < 14; i++) {
			switch (i) {
			case 0:
				// 馬
				wk = m_Mj.m_MJRule.getInt("rule_uma", 1);
				// A missing key reads as 1 and counts as on. Any stored value other than 1, such
				// as 2 or -1, counts as off.
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 1:
				// くいかえ
				wk = m_Mj.m_MJRule.getInt("rule_kuikae", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 2:
				// リャンハン縛り
				wk = m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 3:
				// 後付け
				wk = m_Mj.m_MJRule.getInt("rule_atoduke", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 4:
				// 喰いタン
				wk = m_Mj.m_MJRule.getInt("rule_kuitan", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 5:
				// 一発
				wk = m_Mj.m_MJRule.getInt("rule_ippatsu", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 6:
				// 切り上げ満貫
				wk = m_Mj.m_MJRule.getInt("rule_kiriage_mangan", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 7:
				// 裏ドラ
				wk = m_Mj.m_MJRule.getInt("rule_ura_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 8:
				// カンドラ
				wk = m_Mj.m_MJRule.getInt("rule_kan_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 9:
				// カン裏ドラ
				wk = m_Mj.m_MJRule.getInt("rule_kanura_dora", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 10:
				// 赤牌
				wk = m_Mj.m_MJRule.getInt("rule_akahai", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 11:
				// ドボン
				wk = m_Mj.m_MJRule.getInt("rule_dobon", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 12:
				// アガリ止め
				wk = m_Mj.m_MJRule.getInt("rule_agariyame", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			case 13:
				// オープンリーチ
				wk = m_Mj.m_MJRule.getInt("rule_open_reach", 1);
				if (wk == 1) {
					setRuleDef(m_defOnBtn[0][i], mainDsp);
				} else {
					setRuleDef(m_defOffBtn[0][i], mainDsp);
				}
				break;

			}
		}
	}

	/**
	 * idx is an image id, not a rule index. It is matched against both entries of each pair.
	 * On-buttons are checked before off-buttons, so an id present in both is treated as on.
	 */
	void setRuleDef(int idx, boolean flg) {
		// With flg false nothing is saved, and the loop keeps going, so every rule sharing the id
		// is re-imaged. With flg true only the first match is saved and imaged.
		for (int i = 0; i < 14; i++) {
			if (m_defOnBtn[0][i] == idx || m_defOnBtn[1][i] == idx) {
				if (flg) {
					switch (i) {
					case 0:
						// 馬
						m_Mj.m_MJRule.saveInt("rule_uma", 1);
						break;

					case 1:
						// くいかえ
						m_Mj.m_MJRule.saveInt("rule_kuikae", 1);
						break;

					case 2:
						// リャンハン縛り
						m_Mj.m_MJRule.saveInt("rule_ryanhan_sibari", 1);
						break;

					case 3:
						// 後付け
						m_Mj.m_MJRule.saveInt("rule_atoduke", 1);
						break;

					case 4:
						// 喰いタン
						m_Mj.m_MJRule.saveInt("rule_kuitan", 1);
						break;

					case 5:
						// 一発
						m_Mj.m_MJRule.saveInt("rule_ippatsu", 1);
						break;

					case 6:
						// 切り上げ満貫
						m_Mj.m_MJRule.saveInt("rule_kiriage_mangan", 1);
						break;

					case 7:
						// 裏ドラ
						m_Mj.m_MJRule.saveInt("rule_ura_dora", 1);
						break;

					case 8:
						// カンドラ
						m_Mj.m_MJRule.saveInt("rule_kan_dora", 1);
						break;

					case 9:
						// カン裏ドラ
						m_Mj.m_MJRule.saveInt("rule_kanura_dora", 1);
						break;

					case 10:
						// 赤牌
						m_Mj.m_MJRule.saveInt("rule_akahai", 1);
						break;

					case 11:
						// ドボン
						m_Mj.m_MJRule.saveInt("rule_dobon", 1);
						break;

					case 12:
						// アガリ止め
						m_Mj.m_MJRule.saveInt("rule_agariyame", 1);
						break;

					case 13:
						// オープンリーチ
						m_Mj.m_MJRule.saveInt("rule_open_reach", 1);
						break;
					}
				}
				// All four images of the rule are swapped together, so the on/off pair never shows
				// a mixed state. The on-match uses 10138/10139 and the off-match uses 10137/10140.
				ChangeImage(m_defOnBtn[0][i], 10138);
				ChangeImage(m_defOnBtn[1][i], 10138);
				ChangeImage(m_defOffBtn[0][i], 10139);
				ChangeImage(m_defOffBtn[1][i], 10139);
				// Returning here stops a single tap from being saved for a second rule that reuses
				// the same id.
				if (flg) {
					return;
				}
			} else if (m_defOffBtn[0][i] == idx || m_defOffBtn[1][i] == idx) {
				if (flg) {
					switch (i) {
					case 0:
						// 馬
						m_Mj.m_MJRule.saveInt("rule_uma", 0);
						break;

					case 1:
						// くいかえ
						m_Mj.m_MJRule.saveInt("rule_kuikae", 0);
						break;

					case 2:
						// リャンハン縛り
						m_Mj.m_MJRule.saveInt("rule_ryanhan_sibari", 0);
						break;

					case 3:
						// 後付け
						m_Mj.m_MJRule.saveInt("rule_atoduke", 0);
						break;

					case 4:
						// 喰いタン
						m_Mj.m_MJRule.saveInt("rule_kuitan", 0);
						break;

					case 5:
						// 一発
						m_Mj.m_MJRule.saveInt("rule_ippatsu", 0);
						break;

					case 6:
						// 切り上げ満貫
						m_Mj.m_MJRule.saveInt("rule_kiriage_mangan", 0);
						break;

					case 7:
						// 裏ドラ
						m_Mj.m_MJRule.saveInt("rule_ura_dora", 0);
						break;

					case 8:
						// カンドラ
						m_Mj.m_MJRule.saveInt("rule_kan_dora", 0);
						break;

					case 9:
						// カン裏ドラ
						m_Mj.m_MJRule.saveInt("rule_kanura_dora", 0);
						break;

					case 10:
						// 赤牌
						m_Mj.m_MJRule.saveInt("rule_akahai", 0);
						break;

					case 11:
						// ドボン
						m_Mj.m_MJRule.saveInt("rule_dobon", 0);
						break;

					case 12:
						// アガリ止め
						m_Mj.m_MJRule.saveInt("rule_agariyame", 0);
						break;

					case 13:
						// オープンリーチ
						m_Mj.m_MJRule.saveInt("rule_open_reach", 0);
						break;
					}
				}
				ChangeImage(m_defOnBtn[0][i], 10137);
				ChangeImage(m_defOnBtn[1][i], 10137);
				ChangeImage(m_defOffBtn[0][i], 10140);
				ChangeImage(m_defOffBtn[1][i], 10140);
				if (flg) {
					return;
				}
			}
		}
	}

	/**
	 * m_defOnBtn, m_defOffBtn and m_HaikyuuGenten get no array here and must be assigned before
	 * this runs. Otherwise the first access throws NullPointerException.
	 */
	void showRule(boolean enable) {
		SetImageShow(m_rule1[0],true);
		SetImageShow(m_rule1[1],true);
		SetImageShow(m_rule2[0],true);
		SetImageShow(m_rule2[1],true);
		SetImageShow(m_RuleFont[0],true);
		SetImageShow(m_RuleFont[1],true);

		SetImageShow(m_HaikyuuGentenNext[0],true);
		SetImageShow(m_HaikyuuGentenNext[1],true);
		SetImageShow(m_HaikyuuGenten[0],true);
		SetImageShow(m_HaikyuuGenten[1],true);
		SetImageShow(m_HaikyuuGentenPrev[0],true);
		SetImageShow(m_HaikyuuGentenPrev[1],true);

		SetImageShow(m_taikyoku1kyoku[0],true);
		SetImageShow(m_taikyoku1kyoku[1],true);
		SetImageShow(m_taikyokuTonpu[0],true);
		SetImageShow(m_taikyokuTonpu[1],true);
		SetImageShow(m_taikyokuTonnan[0],true);
		SetImageShow(m_taikyokuTonnan[1],true);

		SetImageShow(m_rechanWaryonomi[0],true);
		SetImageShow(m_rechanWaryonomi[1],true);
		SetImageShow(m_rechanWaryotenpai[0],true);
		SetImageShow(m_rechanWaryotenpai[1],true);
		SetImageShow(m_rechanWaryonanba[0],true);
		SetImageShow(m_rechanWaryonanba[1],true);

		SetImageShow(m_RonAtama[0],true);
		SetImageShow(m_RonAtama[1],true);
		SetImageShow(m_RonDoub[0],true);
		SetImageShow(m_RonDoub[1],true);
		SetImageShow(m_RonTori[0],true);
		SetImageShow(m_RonTori[1],true);


		for (int i = 0; i < 14; i++) {
			SetImageShow(m_defOnBtn[0][i], true);
			SetImageShow(m_defOnBtn[1][i], true);
			SetImageShow(m_defOffBtn[0][i], true);
			SetImageShow(m_defOffBtn[1][i], true);
		}


		// Only the image of m_syokikaBtnRule depends on enable: 10128 when true, 10126 when false.
		// The button is shown either way.
		if (enable) {
			ChangeImage(m_syokikaBtnRule[0], 10128);
			ChangeImage(m_syokikaBtnRule[1], 10128);
			SetImageShow(m_syokikaBtnRule[0], true);
			SetImageShow(m_syokikaBtnRule[1], true);
		} else {
			ChangeImage(m_syokikaBtnRule[0], 10126);
			ChangeImage(m_syokikaBtnRule[1], 10126);
			SetImageShow(m_syokikaBtnRule[0], true);
			SetImageShow(m_syokikaBtnRule[1], true);
		}
		SetImageShow(m_backBtnRule[0], true);
		SetImageShow(m_backBtnRule[1], true);
		// m_ruleDisable is the one element whose visibility follows enable instead of being forced
		// on.
		SetImageShow(m_ruleDisable[0], enable);
		SetImageShow(m_ruleDisable[1], enable);
	}

	/**
	 * Mirrors showRule element for element. Anything added to showRule must be hidden here too, or
	 * it stays on screen after leaving the page.
	 */
	void hideRule() {
		SetImageShow(m_rule1[0],false);
		SetImageShow(m_rule1[1],false);
		SetImageShow(m_rule2[0],false);
		SetImageShow(m_rule2[1],false);
		SetImageShow(m_RuleFont[0],false);
		SetImageShow(m_RuleFont[1],false);

		SetImageShow(m_HaikyuuGentenNext[0],false);
		SetImageShow(m_HaikyuuGentenNext[1],false);
		SetImageShow(m_HaikyuuGenten[0],false);
		SetImageShow(m_HaikyuuGenten[1],false);
		SetImageShow(m_HaikyuuGentenPrev[0],false);
		SetImageShow(m_HaikyuuGentenPrev[1],false);

		SetImageShow(m_taikyoku1kyoku[0],false);
		SetImageShow(m_taikyoku1kyoku[1],false);
		SetImageShow(m_taikyokuTonpu[0],false);
		SetImageShow(m_taikyokuTonpu[1],false);
		SetImageShow(m_taikyokuTonnan[0],false);
		SetImageShow(m_taikyokuTonnan[1],false);

		SetImageShow(m_rechanWaryonomi[0],false);
		SetImageShow(m_rechanWaryonomi[1],false);
		SetImageShow(m_rechanWaryotenpai[0],false);
		SetImageShow(m_rechanWaryotenpai[1],false);
		SetImageShow(m_rechanWaryonanba[0],false);
		SetImageShow(m_rechanWaryonanba[1],false);

		SetImageShow(m_RonAtama[0],false);
		SetImageShow(m_RonAtama[1],false);
		SetImageShow(m_RonDoub[0],false);
		SetImageShow(m_RonDoub[1],false);
		SetImageShow(m_RonTori[0],false);
		SetImageShow(m_RonTori[1],false);


		for (int i = 0; i < 14; i++) {
			SetImageShow(m_defOnBtn[0][i], false);
			SetImageShow(m_defOnBtn[1][i], false);
			SetImageShow(m_defOffBtn[0][i], false);
			SetImageShow(m_defOffBtn[1][i], false);
		}

		SetImageShow(m_syokikaBtnRule[0], false);
		SetImageShow(m_syokikaBtnRule[1], false);
		// Hidden unconditionally, whatever enable was passed to showRule.
		SetImageShow(m_ruleDisable[0], false);
		SetImageShow(m_ruleDisable[1], false);
		SetImageShow(m_backBtnRule[0], false);
		SetImageShow(m_backBtnRule[1], false);
	}

}

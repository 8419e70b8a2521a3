package jp.garmevik.android.srjmj;

import jp.co.garmevik.mjlib.ACT;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.WARYODATA;

/**
 * Holds the state kept between engine steps of the main game phase: the engine m_mg, the last
 * phase value, and the results left for the caller after MJ_Main returns, such as m_act, m_naki_p
 * and m_sbRyukyokuCode.
 */
public class GameMainPhase extends
		MDSubPhase {

	/**
	 * Holds the last value from advanceState, which MJ_Main returns whole.
	 */
	public int m_phase;
	public MG m_mg;
	
	/**
	 * Sent as the engine input in phase 2. Debug-menu modes may overwrite it with 1, 2 or 3.
	 */
	public byte m_chicha; // 親
	/**
	 * 0 means no code. Phases 30 to 34 and 40 set it to 1 to 6, and phase 35 clears it.
	 */
	public byte m_sbRyukyokuCode;
	/**
	 * Checked and cleared only in phase 35, where it keeps m_sbRyukyokuCode from being reset.
	 */
	public boolean m_fAgariyame;
	public byte m_sbPNoOya; // 親
	/**
	 * Phase 24 sets this to the first player with actions, or leaves it at 4 when none has any.
	 */
	public short m_naki_p; // 鳴いたプレイヤー
	/**
	 * Filled from getAct by phases 13 and 24.
	 */
	public ACT m_act;

	/**
	 * Selects the debug table in phases 2 and 6. It is read only under the debug checks.
	 */
	public int m_nDbgMode;
	/**
	 * Only a positive value has an effect, in phase 8 of debug builds.
	 */
	public int m_fDebugOpenTehai;

	/**
	 * tsumo is set to 1 in phase 23 and to 0 in phase 28.
	 */
	public WARYODATA m_WaryoData;

	// input handed to the game engine on its next step
	public short pendingInput;

	/**
	 * Steps the engine with advanceState until a phase needs the caller, then returns the whole
	 * m_phase. ac is the input for the first step only. -1 is returned when an exception escapes
	 * the loop.
	 */
	int MJ_Main(boolean fRO, short ac) {
		
		try {
			// Start Main Loop
			pendingInput = ac;
			

			while (true) {
				try {
					// If advanceState throws, m_phase keeps the value from the previous step or
					// the previous call, and the switch below acts on that value after the
					// assertion.
					m_phase = m_mg.advanceState(pendingInput);
				} catch (Exception e) {
					Srjmj.isDebug();
					m_Mj.ASSERT_E(false, e);
				}

				// break: return the phase to the caller, continue: step the engine again
				switch (GETP_PHASE(m_phase)) {
				case 1:
					pendingInput = 0;
					continue;
				case 2:
					// With the debug menu on, some modes override m_chicha with 3, 2 or 1 before
					// it is sent. The override stays in the field afterwards, and modes not listed
					// keep the current m_chicha.
					if (m_Mj.isDebugMenu()) {
						if (m_nDbgMode == 14 || m_nDbgMode == 20 || m_nDbgMode == 21
								|| m_nDbgMode == 28 || m_nDbgMode == 39 || m_nDbgMode == 40) {
							m_chicha = 3;
						}
						if (m_nDbgMode == 18 || m_nDbgMode == 23) {
							m_chicha = 2;
						}
						if (m_nDbgMode == 15 || m_nDbgMode == 19) {
							m_chicha = 1;
						}
					}
					// The engine receives m_chicha as the input for this phase and is stepped
					// again straight away.
					pendingInput = (short) m_chicha;
					continue;
				case 3:
					// Phase 3 is the only returning phase that leaves -1 in pendingInput.
					pendingInput = -1;
					break;
				case 4:
					pendingInput = 0;
					break;
				case 6:
					pendingInput = 0;
					// Only players 0 to 2 get their parameters copied; pl index 3 is left as the
					// engine has it. getParam must return at least seven entries, otherwise the
					// access throws and the outer catch returns -1. Each entry is narrowed to
					// byte, so values outside -128..127 wrap; for example, 200 becomes -56.
					for (int i = 0; i < 3; i++) {
						ComPlayer cp = GetPlayerClass(i);
						int[] mKomawariPri = cp.getParam();
						m_mg.pl[i].mk.kTuyo = (byte) mKomawariPri[0];
						m_mg.pl[i].mk.kKotu = (byte) mKomawariPri[1];
						m_mg.pl[i].mk.kBig = (byte) mKomawariPri[2];
						m_mg.pl[i].mk.kNaki = (byte) mKomawariPri[3];
						m_mg.pl[i].mk.kRea = (byte) mKomawariPri[4];
						m_mg.pl[i].mk.kDora = (byte) mKomawariPri[5];
						m_mg.pl[i].mk.kYaku = (byte) mKomawariPri[6];
						Srjmj.isDebug();
					}
					if (Srjmj.isDebug()) {
						// In debug builds bit 0x100 of gf is cleared here. Debug-menu modes 20 and
						// 21 further down set it again with |=, and they do so only when the debug
						// menu is on.
						m_mg.gf &= ~0x100L;
						switch (m_nDbgMode) {
						case 14:
						case 15:
						case 16:
						case 18:
						case 19:
							MD_DEBUG_Silent((byte) 1);
							break;
						case 20:
						case 21:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf &= 0x100L;
							break;
						}
					}

					// DEBUG: 配牌操作モード
					if (m_Mj.isDebugMenu()) {
						// pais has 136 entries, so every offset passed together with it must stay
						// within 0..135. The highest offset used below is 135.
						final int sc = 136;
						char pais[] = new char[sc];
						for (int i = 0; i < sc; i++)
							pais[i] = 0;
						// In pai sousa mode 13 the user's list replaces the mode table. Entry i
						// goes to offset i*4, so entry 3 lands at 12. Values outside 0..32 are
						// skipped, and a list longer than 13 entries is not applied at all.
						// continue then steps the engine with input 0 and skips the mode switch
						// below.
						if (m_Mj.isPaiSousaMode() && m_nDbgMode == 13) {
							if (m_Mj.getHaipaiDebData().size() <= 13) {
								for (int i = 0; i < m_Mj.getHaipaiDebData().size(); i++) {
									int Key = m_Mj.getHaipaiDebData().get(i);
									if (Key >= 0 && Key <= 32) {
										MD_DEBUG_ChangeYamaPai(m_mg, (byte) Key, (short) (i*4)); // ユーザー設定
									}
								}
							}
							continue;
						}

						// Each mode writes a fixed list of values at fixed offsets. Most write
						// thirteen entries at 0, 4, ... 48, and some also fill the offsets in
						// between or positions from 52 up. Mode 13 and modes not listed change
						// nothing.
						switch (m_nDbgMode) {

						case 1:
						case 38:
							// Mode 38 shares mode 1's thirteen writes. It turns on silent first
							// and adds six shifted writes after them.
							if (m_nDbgMode == 38 ) {
								MD_DEBUG_Silent((byte) 1);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);

							if (m_nDbgMode == 38) {
								// The engine's cp plus kn is taken mod 4, subtracted from 7 and
								// taken mod 4 again. For a non-negative sum this gives 0..3: a sum
								// of 1 gives 6 % 4 = 2, a sum of 0 gives 3, and a sum of 3 gives
								// 0. The six writes below then land at 52, 56, ... 72 shifted by
								// that amount, so the highest offset used is 75.
								int siElder = (byte) ((m_mg.cp + m_mg.kn) % 4);
								siElder = 7 - siElder;
								siElder = siElder % 4 ;
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) (52+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) (56+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) (60+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) (64+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) (68+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) (72+siElder),
										pais);

							}
							break;

						case 2:
							// Mode 2 uses the variant without pais, and its offsets start at 2
							// rather than 0: 2, 6, ... 50.
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 2);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 6);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 10);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 14);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 18);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 26, (short) 22);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 26);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 30);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 34);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 38);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 42);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 46);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 50);
							break;

						case 3:
						case 35:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							// Modes 3 and 35 share this table and differ only at offset 44: 27 for
							// mode 3 and 30 for mode 35.
							MD_DEBUG_ChangeYamaPai2(m_mg,
									(byte) (m_nDbgMode == 3 ? 27 : 30),
									(short) 44, pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 48,
									pais);
							break;

						case 4:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25, (short) 48,
									pais);
							// Offset 135 is the last index pais allows.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 86, (short) 135,
									pais);
							break;

						case 5:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 8);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 20);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 22, (short) 36);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 24, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 48);
							break;

						case 6:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 20);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 36);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 22, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 48);
							break;

						case 7:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 48);
							break;

						case 8:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 24, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 26, (short) 48);
							break;

						case 9:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 48);
							break;

						case 10:
						case 36:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							// Modes 10 and 36 share this table and differ only at offset 8: 0 for
							// mode 10 and 7 for mode 36.
							MD_DEBUG_ChangeYamaPai2(m_mg,
									(byte) (m_nDbgMode == 10 ? 0 : 7),
									(short) 8, pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;

						case 11:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 10, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 10, (short) 12);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 11, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 11, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 12, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 12, (short) 28);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 48);
							break;

						case 12:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 20, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 20, (short) 12);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 28);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 48);
							break;

						case 13:
							break;

						case 14:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							// i runs from 1 to 3, and each value steps by 4. Together these writes
							// cover 1..3, 5..7, ... 49..51, which is 39 offsets, and the multiples
							// of 4 are left for the writes after the loop.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 15:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							// This loop uses the same layout as mode 14 and fills every offset
							// from 1 to 51 that is not a multiple of 4.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							break;

						case 16:
							// This loop uses the same 1..51 layout, skipping multiples of 4, with
							// a different value list.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 20,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 21,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 48,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 54,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 55,
									pais);

							// ofs starts at 56. When m_sbPNoOya is 3, an extra value goes to 56
							// and the post-increment moves the next write to 57. Otherwise that
							// write lands at 56.
							int ofs = 56;
							if (m_sbPNoOya == 3) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) ofs++, pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
									(short) ofs, pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) 135, pais);

							break;

						case 18:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 121,
									pais);
							// This loop uses the same 1..51 layout, skipping multiples of 4, as
							// modes 14 and 15.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 19:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 121,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							// This loop uses the same 1..51 layout, skipping multiples of 4, as
							// modes 14, 15 and 18.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 20:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf |= 0x100L;
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 54,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 56,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 57,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 58,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8,
									(short) (1), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0,
									(short) (1 + 4), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 8), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 12), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 16), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 20), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 24), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 28), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 32), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 36), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 40), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 44), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 48), pais);

							// i starts at 2 because offsets 1, 5, ... 49 were written just above.
							// This loop covers 2, 3, 6, 7, ... 50, 51.
							for (int i = 2; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 48,
									pais);
							break;

						case 21:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf |= 0x100L;
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 54,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0,
									(short) (1), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 4), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2,
									(short) (1 + 8), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
									(short) (1 + 12), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18,
									(short) (1 + 16), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 20), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 24), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 28), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 32), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 36), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 40), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 44), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 48), pais);

							// As in mode 20, i starts at 2 because offsets 1 + 4k were written
							// explicitly above.
							for (int i = 2; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);
							break;

						case 22:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);
							break;

						case 23:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 24:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 20, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 25:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 26:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 48,
									pais);
							break;
						case 27:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 28:
							MD_DEBUG_Silent((byte) 1);
							// Before the usual thirteen entries, mode 28 writes five values at 55,
							// 59, ... 71, stepping by 4.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 59,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 63,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 67,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 71,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;
						case 29:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 59,
									pais);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 20);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 4, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 4, (short) 28);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 36);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 7, (short) 48);

							break;
							
							
						case 30:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 20);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 28);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 36);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 48);

							break;

						case 31:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 48);
							break;

						case 32:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 48);

							break;
						case 33:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;
						case 34:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;

						case 37:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 12,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 28,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 48,
									pais);
							break;

						case 39:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 1,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 5,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 9,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 13,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 17,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 21,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 25,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 29,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 33,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 37,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 41,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 45,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 49,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 2,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 6,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 10,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 14,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 18,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 22,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 26,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 30,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 34,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 38,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 42,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 46,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 50,
									pais);
							
							
							// These last writes step by 3 rather than 4: 55, 58, 61, 64, 67.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 55,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 58,
									pais);
						
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 61,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 64,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 67,
									pais);
							break;

						case 40:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 12,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 1,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 5,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 9,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 13,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 17,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 21,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 25,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 29,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 33,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 37,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 41,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 45,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 49,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 2,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 6,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 10,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 14,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 18,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 22,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 26,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 30,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 34,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 38,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 42,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 46,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 50,
									pais);
							
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 56,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 60,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 64,
									pais);
							break;
						}
					}
					// Phase 6 never returns to the caller. After the parameters and any debug
					// setup, the engine is stepped again with input 0.
					continue;
				case 7:
					pendingInput = 0;
					break;
				case 8:
					pendingInput = 0;
					if (Srjmj.isDebug()) {
						// This applies only in debug builds with a positive m_fDebugOpenTehai.
						// Nothing here clears these flags again.
						if (m_fDebugOpenTehai > 0) {
							for (int i = 0; i < 4; i++) {
								setTahaiOpenFlg(i, true);
								setTsumoOpenFlg(i, true);
							}
						}
					}
					break;
				case 9:
					pendingInput = 0;
					continue;
				case 10:
					pendingInput = 0;
					continue;
				case 11:
					pendingInput = 0;
					break;
				case 12:
					pendingInput = 0;
					break;
				case 13:
					// The player index comes from the same m_phase value. pendingInput is left as
					// it was, unlike most returning phases.
					m_act = m_mg.getAct((byte) GETP_PLAYER(m_phase));
					break;
				case 15:
					pendingInput = 0;
					break;
				case 16:
					pendingInput = 0;
					break;
				case 17:
					pendingInput = 0;
					break;
				case 18:
				case 21:
				case 29:
				case 36:
					// These phases return to the caller without touching pendingInput.
					break;
				case 19:
					pendingInput = 0;
					break;
				case 20:
					pendingInput = 0;
					break;
				case 22:
					pendingInput = 0;
					break;
				case 23:
					// tsumo is set to 1 without returning, and the engine is stepped again at
					// once.
					m_WaryoData.tsumo = 1;
					pendingInput = 0;
					continue;
				case 24:
					// find the first player who has a call (naki) to choose
					m_naki_p = 0;
					// Players are scanned from 0 to 3. The first one for which ishm is true and
					// whose act has a positive acnt ends the call at once, with m_naki_p on that
					// player and m_act holding its actions. If nobody qualifies, m_naki_p finishes
					// at 4, m_act keeps whatever was fetched last, and the phase is still returned
					// to the caller.
					while (true) {
						if (m_naki_p >= 4)
							break;
						if (m_mg.ishm(m_naki_p)) {
							m_act = m_mg.getAct((byte) m_naki_p);
							if (m_act.acnt > 0) {
								return m_phase;
							}
						}
						m_naki_p++;
					}
					break;
				case 25:
					pendingInput = 0;
					break;
				case 26:
					pendingInput = 0;
					break;
				case 27:
					pendingInput = 0;
					break;
				case 28:
					// This is the counterpart of phase 23: tsumo goes back to 0 and the loop steps
					// again without returning.
					m_WaryoData.tsumo = 0;
					pendingInput = 0;
					continue;
				case 30:
					pendingInput = 0;
					// Phases 30 to 34 and 40 record codes 1 to 5 and 6 in m_sbRyukyokuCode. Phase
					// 35 is where the code goes back to 0.
					m_sbRyukyokuCode = 1;
					break;
				case 31:
					pendingInput = 0;
					m_sbRyukyokuCode = 2;
					break;
				case 32:
					pendingInput = 0;
					m_sbRyukyokuCode = 3;
					break;
				case 33:
					pendingInput = 0;
					m_sbRyukyokuCode = 4;
					break;
				case 34:
					pendingInput = 0;
					m_sbRyukyokuCode = 5;
					break;
				case 35:
					pendingInput = 0;
					// When m_fAgariyame is set, phase 35 consumes the flag and keeps
					// m_sbRyukyokuCode. Otherwise the code goes back to 0. Only one of the two is
					// cleared in each pass.
					if (m_fAgariyame) {
						m_fAgariyame = false;
						break;
					}
					if (m_sbRyukyokuCode != 0) {
						m_sbRyukyokuCode = 0;
					}
					break;
				case 37:
					pendingInput = 0;
					continue;
				case 38:
					pendingInput = 0;
					continue;
				case 39:
					pendingInput = 0;
					break;
				case 40:
					pendingInput = 0;
					m_sbRyukyokuCode = 6;
					break;

				// Any phase code not listed is handled like phase 1: the engine is stepped again
				// with input 0 and nothing is returned.
				default:
					pendingInput = 0;
					continue;
				}
				break; // ----------------------> 入力待ちでリターン
			}
		} catch (Exception e) {
			// Any exception outside advanceState, such as an index error from getParam, ends the
			// call with -1 instead of a phase.
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			return -1;
		}

		// The value returned is the whole m_phase from the last step, not the GETP_PHASE result
		// the switch used.
		return m_phase;

	}

}

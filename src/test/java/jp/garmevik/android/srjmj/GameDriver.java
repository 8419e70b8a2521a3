package jp.garmevik.android.srjmj;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's run with a script in place of fixed frame numbers: each step waits for a screen
 * (a phase and, if given, its sub-phase) and then taps what a user would tap there.
 */
public class GameDriver extends Launcher {
	interface Step {
		/** Called once a frame while this step is current; true moves on to the next step. */
		boolean step(int frame);
	}

	final List<Step> m_script = new ArrayList<Step>();
	int m_stepNo = 0;

	GameDriver() {
		m_auto = true;
	}

	@Override
	void applyInputs(int frame) {
		super.applyInputs(frame);
		if (m_stepNo < m_script.size() && m_Mj.m_MainPhase != null) {
			if (m_script.get(m_stepNo).step(frame)) m_stepNo++;
		}
	}

	int pid() {
		return m_Mj.m_MainPhase.m_pid;
	}

	/** Waits for phase pid (and sub, unless -1), then waits a few frames more and taps x,y. */
	GameDriver tapOn(final int pid, final int sub, final int x, final int y) {
		m_script.add(new Step() {
			int seen = -1;
			public boolean step(int frame) {
				if (pid() != pid || (sub >= 0 && subPhase(m_Mj.m_MainPhase, pid) != sub)) {
					seen = -1;
					return false;
				}
				if (seen < 0) seen = frame;
				if (frame - seen < 10) return false;
				tap(x, y);
				return true;
			}
		});
		return this;
	}

	/** Taps the sprite with index idx (taken when the step runs) once the phase is pid. */
	GameDriver tapSpriteOn(final int pid, final int sub, final java.util.function.IntSupplier idx) {
		m_script.add(new Step() {
			int seen = -1;
			public boolean step(int frame) {
				if (pid() != pid || (sub >= 0 && subPhase(m_Mj.m_MainPhase, pid) != sub)) { seen = -1; return false; }
				if (seen < 0) seen = frame;
				if (frame - seen < 10) return false;
				int i = idx.getAsInt();
				if (i < 0 || !m_Mj.m_SpriteMg.isImageShow(i)) return false;
				tapSprite(i);
				return true;
			}
		});
		return this;
	}

	/** Waits until ready holds for ten frames, then taps x,y. */
	GameDriver tapWhen(final java.util.function.BooleanSupplier ready, final int x, final int y) {
		m_script.add(new Step() {
			int seen = -1;
			public boolean step(int frame) {
				if (!ready.getAsBoolean()) { seen = -1; return false; }
				if (seen < 0) seen = frame;
				if (frame - seen < 10) return false;
				tap(x, y);
				return true;
			}
		});
		return this;
	}

	/** What the player did in the game: discards, calls, riichi, wins taken, screens tapped on. */
	int m_discards, m_calls, m_riichi, m_wins;
	/** The menu code (2 chi, 3 pon, 4 kan, 5 ron, 7 riichi, 8 tsumo) the player takes first. */
	static final int[] PLAYER_PRIORITY = { 8, 5, 7, 3, 4 };

	/** One move of the human seat, as a user would tap it, or a tap that moves a screen on. */
	void playMove(int frame) {
		GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
		int mj = gm.m_MJPhase;
		switch (mj) {
			case 16: case 22: case 23: {
				GSubSelectNakiActionPhase na = gm.m_GSubSelectNakiActionPhase;
				int[] btn = (int[]) get(na, "m_iiBtn");
				int[] codes = (int[]) get(na, "m_aDispMenuCode");
				if (na.m_subphase == GSubSelectNakiActionPhase.PH_PAI_SEL_WAIT) {
					int[][] set = (int[][]) get(na, "m_iiPaiSet");
					for (int i = 6; i < 12; i++) {
						if (set[i][0] >= 0 && m_Mj.m_SpriteMg.isImageShow(set[i][0])) { tapSprite(set[i][0]); return; }
					}
					return;
				}
				if (na.m_subphase != GSubSelectNakiActionPhase.PH_SEL_WAIT) { m_menuTries = 0; return; }
				// a button another sprite covers at its centre takes no tap: after a few, pass
				for (int want : m_menuTries++ > 3 ? new int[0] : PLAYER_PRIORITY) {
					if (m_playWell && want != 8 && want != 5 && want != 7) continue;
					for (int i = 0; i < 5; i++) {
						if (codes[i] == want && m_Mj.m_SpriteMg.isImageShow(btn[7 + i])) {
							out.println("[frame " + frame + "] player: menu code " + want);
							if (want == 5 || want == 8) m_wins++;
							else if (want == 7) m_riichi++;
							else m_calls++;
							tapSprite(btn[7 + i]);
							return;
						}
					}
				}
				if (m_Mj.m_SpriteMg.isImageShow(btn[6])) { tapSprite(btn[6]); return; }
				if (mj == 16) discard(gm);
				return;
			}
			case 17:
				discard(gm);
				return;
			case 8: case 10: case 11: case 12: case 20: case 24: case 25: case 26: case 27: case 33:
				tap(240, 400);
				return;
			default:
				return;
		}
	}

	int m_tileTry, m_wellTries, m_menuTries;

	/** Taps the chosen tile (the drawn one unless another is chosen), or else chooses a hand tile. */
	void discard(GameMainPhase gm) {
		GSubSelectSuteActionPhase su = gm.m_GSubSelectSuteActionPhase;
		if (su.m_subphase < 1 || su.m_subphase > 3) return;
		// a touch in the hand's band counts at the band's own height (GSubSelectSuteActionPhase)
		int bandY = 400 - GSubSelectSuteActionPhase.m_TepaiSelectPoint_TY;
		int tahai = ((int[]) get(su, "m_tahaiBtn"))[0];
		// (three taps that choose nothing give the choice up for this turn)
		if (m_playWell && gm.m_CPlayer[3].m_shReach == 0 && gm.m_CPlayer[3].m_shReachApp == 0 && m_wellTries < 3) {
			int[] hand = gm.m_TehaiTexId[0][3];
			int best = keptWorst(gm.m_CPlayer[3].m_CTehai);
			if (best != su.getTehaiSelIdx() && best < hand.length && hand[best] > 0 && m_Mj.m_SpriteMg.isImageShow(hand[best])) {
				m_wellTries++;
				tap(spritePixel(hand[best])[0], bandY);
				return;
			}
		}
		if (gm.isTehaiSelected() && su.isTahaiMode() && m_Mj.m_SpriteMg.isImageShow(tahai)) {
			// the discard button
			m_discards++;
			m_wellTries = 0;
			tapSprite(tahai);
			return;
		}
		if (gm.isTehaiSelected() && m_Mj.m_SpriteMg.isImageShow(gm.m_ChoicePai[0])) {
			m_discards++;
			m_wellTries = 0;
			tap(spritePixel(gm.m_ChoicePai[0])[0], bandY);
			return;
		}
		int[] hand = gm.m_TehaiTexId[0][3];
		for (int n = 0; n < hand.length; n++) {
			int i = hand.length - 1 - (m_tileTry++ % hand.length);
			if (hand[i] > 0 && m_Mj.m_SpriteMg.isImageShow(hand[i])) { tap(spritePixel(hand[i])[0], bandY); return; }
		}
	}

	/**
	 * The tile that helps the hand least (slot 0-12, or 13 for the drawn one): fewest tiles of its
	 * kind and of its neighbours in the suit.
	 */
	static int keptWorst(CTehai t) {
		short[] all = new short[14];
		for (int i = 0; i < 13; i++) all[i] = t.m_ashTehai[i];
		all[13] = t.m_shTsumohai;
		int worst = 13, worstScore = Integer.MAX_VALUE;
		for (int i = 0; i < 14; i++) {
			if (all[i] < 0) continue;
			int k = all[i] & 0x3f, score = 0;
			for (int j = 0; j < 14; j++) {
				if (j == i || all[j] < 0) continue;
				int o = all[j] & 0x3f, d = Math.abs(o - k);
				if (o == k) score += 4;
				else if (k < 27 && o < 27 && o / 9 == k / 9 && d <= 2) score += 3 - d;
			}
			if (score < worstScore) { worst = i; worstScore = score; }
		}
		return worst;
	}

	int m_lastMj = -1;

	/** Plays the human seat every few frames while in the game, until done holds. */
	GameDriver play(final java.util.function.BooleanSupplier done) {
		m_script.add(new Step() {
			public boolean step(int frame) {
				if (done.getAsBoolean()) {
					out.println("[frame " + frame + "] player: " + m_discards + " discards, " + m_calls + " calls, " + m_riichi + " riichi, " + m_wins + " wins declared");
					return true;
				}
				if (pid() != 14) return false;
				int mj = m_Mj.m_MainPhase.m_GameMain.m_MJPhase;
				if (mj != m_lastMj) {
					m_lastMj = mj;
					if (mj == 29 || mj == 33 || mj == 25 || mj == 26 || mj == 24) out.println("[frame " + frame + "] game screen " + mj);
				}
				if (frame % 6 == 0 && m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu != null
						&& !m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu.IsSCMenuShow() && topDialog() == null) {
					playMove(frame);
				}
				return false;
			}
		});
		return this;
	}

	GameDriver then(Step s) {
		m_script.add(s);
		return this;
	}

	void tap(int x, int y) {
		out.println("[frame " + s_frame + "] tap " + x + "," + y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The screen pixel at the centre of sprite idx (sprites use centred coordinates, y up). */
	int[] spritePixel(int idx) {
		MDSpriteInfo s = m_Mj.m_SpriteMg.GetSpriteInfo(idx);
		float w = m_Mj.m_fHorizon ? 800 : 480, h = m_Mj.m_fHorizon ? 480 : 800;
		float x = s.m_x, y = s.m_y;
		if (m_Mj.isAdBannerGameTop()) {
			x += ((Number) get(m_Mj.m_SpriteMg, "m_off_x")).floatValue();
			y += ((Number) get(m_Mj.m_SpriteMg, "m_off_y")).floatValue();
		}
		return new int[] { (int) (x + w / 2), (int) (h / 2 - y) };
	}

	void tapSprite(int idx) {
		int[] p = spritePixel(idx);
		tap(p[0], p[1]);
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

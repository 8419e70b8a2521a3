package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * A game as a user plays it, from the main menu of a first start: the free game's rule and coin
 * screen, three opponents at random, the game with the human seat played by taps, its result;
 * the shortcut menu, suspend, and continue from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {
	/** A one-hand free game (1 coin) played to its result and back to the menu. */
	@Test
	public void oneHandFreeGamePlayedToTheResult() throws Exception {
		new Game().oneHandFreeGamePlayedToTheResult();
	}

	/** The shortcut menu's switches and suspend, then continue from the main menu. */
	@Test
	public void suspendedGameContinuesFromTheMainMenu() throws Exception {
		new Game().suspendedGameContinuesFromTheMainMenu();
	}

	static class Game extends GameDriver {

		int m_coinsAtRule = -1;
		int m_coinsAtGame = -1;
		boolean[] m_playShown = new boolean[3];
		boolean m_sawResult;
		String m_uid;
		short[] m_places;
		boolean m_tweetFromItsSheet;

		/** Main menu, free game, the rule screen's button at y (5, 3 or 1 coin), random opponents, start. */
		void toGame(int buttonY) {
			tapOn(8, 73, 240, 570);
			tapWhen(() -> {
				if (pid() != 20 || subPhase(m_Mj.m_MainPhase, 20) != GameRuleSelectPhase.PHASE_INPUT) return false;
				int[][] spr = (int[][]) get(m_Mj.m_MainPhase.m_GameRuleSelectPhase, "m_sprid");
				int[] btn = { GameRuleSelectPhase.SPRID_BTN_PLAY5, GameRuleSelectPhase.SPRID_BTN_PLAY3, GameRuleSelectPhase.SPRID_BTN_PLAY1 };
				for (int i = 0; i < 3; i++) m_playShown[i] = m_Mj.m_SpriteMg.isImageShow(spr[0][btn[i]]);
				m_coinsAtRule = m_Mj.m_Zucks.getZucksPoint();
				return true;
			}, 334, buttonY);
			tapSpriteOn(11, ComSelectPhase.CSPH_MAIN, () -> ((int[]) get(m_Mj.m_MainPhase.m_ComSelectPhase, "m_iiRandomBtn"))[1]);
			tapSpriteOn(11, ComSelectPhase.CSPH_MAIN, () -> ((int[]) get(m_Mj.m_MainPhase.m_ComSelectPhase, "m_iiStartBtn"))[1]);
			then(f -> {
				// the cost is spent through the server before the seats are drawn
				if (pid() != 14 || m_Mj.m_MainPhase.m_GameMain.m_MJPhase < 8) return false;
				m_coinsAtGame = m_Mj.m_Zucks.getZucksPoint();
				return true;
			});
		}

		void oneHandFreeGamePlayedToTheResult() throws Exception {
			m_frames = 12000;
			toGame(332);
			play(() -> {
				GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
				if (pid() == 14 && gm.m_MJPhase == 33 && !m_sawResult) {
					m_sawResult = true;
					m_places = gm.m_ResultData.rdo.clone();
					// the tweet button's cell is drawn from the sheet it was cut from
					MDTextureInfo tweet = m_Mj.m_SpriteMg.m_textureInfo[CDef.TEX_TWEET_BTN_N];
					m_tweetFromItsSheet = m_Mj.getTexture(tweet.m_nTexIdx).idGlBindedTextureName == tweet.m_glTexName;
				}
				if (pid() == 7 && s_frame % 30 == 0) tap(240, 400);	// the title movie: a tap skips it
				return m_sawResult && pid() == 8;
			});
			then(f -> { m_uid = m_Mj.getUid(); m_frames = 0; return false; });
			run();

			// the rule screen offers all three games to a user with 24 coins; one hand costs 1
			assertEquals(24, m_coinsAtRule);
			assertTrue(m_playShown[0] && m_playShown[1] && m_playShown[2]);
			assertEquals(23, m_coinsAtGame);
			// the first game's play bonus, 5 coins, granted through the server (one hand wins none)
			assertEquals(23 + 5, m_Server.coins(m_uid));
			// the human seat discarded and the game reached the result with four places
			assertTrue(m_discards > 0);
			assertTrue(m_sawResult);
			short[] places = m_places.clone();
			Arrays.sort(places);
			assertEquals("[0, 1, 2, 3]", Arrays.toString(places));
			assertTrue(m_tweetFromItsSheet);
			assertEquals(8, m_lastPid);
			// the first free game's analytics event names the rule chosen, not the one saved before
			assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(e -> e.msg.equals("event FirstPassing phase=FreeGame1kyoku")));
		}

		/** Presses the button with this text in the dialog on top; true when there was one. */
		boolean pressText(String text) {
			android.app.Dialog d = topDialog();
			if (d == null) return false;
			java.util.List<android.widget.Button> buttons = new java.util.ArrayList<android.widget.Button>();
			collectButtons(d.getWindow().getDecorView(), buttons);
			for (android.widget.Button b : buttons) {
				if (text.contentEquals(b.getText())) {
					out.println("[frame " + s_frame + "] dialog button " + text);
					b.performClick();
					return true;
				}
			}
			return false;
		}

		boolean menuIdle(ShortcutMenu sc) {
			return sc.IsSCMenuShow() && !(Boolean) get(sc, "m_slideup") && !(Boolean) get(sc, "m_slidedown");
		}

		int m_suspendedAt = -1, m_resumedAt = -1;
		short[] m_handAtSuspend, m_handAtResume;
		String m_meldsRedrawn;

		/**
		 * Gives each seat a chi of 1-2-3 characters with the 3 called, then redraws the melds as a
		 * new call does and again as a resume does; returns the seats' meld tiles afterwards.
		 */
		String meldsRedrawnTwice(GameMainPhase gm) {
			String tiles = "";
			for (CPlayer pl : gm.m_CPlayer) {
				pl.m_CTehai.m_ashFuro[0] = new short[] { 1, 2, 3, -1 };
				pl.m_CTehai.m_ashFuroType[0] = 2;
			}
			gm.m_GameFuro.updateFuroFlg();
			gm.m_GameFuro.updateRegistFuro();
			gm.m_GameFuro.FuroUpDateFlgOn();
			gm.m_GameFuro.updateRegistFuro();
			for (CPlayer pl : gm.m_CPlayer) tiles += Arrays.toString(pl.m_CTehai.m_ashFuro[0]);
			return tiles;
		}
		boolean m_noNaki, m_autoSute;
		int m_selectPhase = -1;

		void suspendedGameContinuesFromTheMainMenu() throws Exception {
			m_frames = 6000;
			toGame(332);
			// the human's discard: the tab above the table opens the shortcut menu
			play(() -> pid() == 14 && m_Mj.m_MainPhase.m_GameMain.m_MJPhase == 17
					&& m_Mj.m_MainPhase.m_GameMain.m_GSubSelectSuteActionPhase.m_subphase == 2);
			then(f -> {
				GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
				m_auto = false;
				tapSprite(((int[]) get(gm, "m_scmenuTabImg"))[0]);
				return true;
			});
			final int[] taps = { ShortcutMenu.BTN_NAKI_P, ShortcutMenu.BTN_AUTOSUTE_P, ShortcutMenu.BTN_STOP_P };
			for (final int btn : taps) {
				then(new Step() {
					int idle = 0;
					public boolean step(int frame) {
						ShortcutMenu sc = m_Mj.m_MainPhase.m_GameMain.m_ShortcutMenu;
						if (!menuIdle(sc) || ++idle < 10) return false;
						GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
						if (btn == ShortcutMenu.BTN_STOP_P) {
							m_suspendedAt = gm.m_MJPhase;
							m_handAtSuspend = gm.m_CPlayer[3].m_CTehai.m_ashTehai.clone();
						}
						tapSprite(((int[]) get(sc, "m_IdxImg"))[btn]);
						return true;
					}
				});
			}
			then(f -> pressText("\u306f\u3044"));
			then(f -> {
				if (pid() == 7 && s_frame % 30 == 0) tap(240, 400);	// the title movie: a tap skips it
				if (pid() != 8) return false;
				m_noNaki = m_Mj.m_MJSetting.isNoNaki();
				m_autoSute = m_Mj.m_MJSetting.isAutoSute();
				m_auto = true;
				return true;
			});
			// free game again: a saved game offers new or continue (GameSelectPhase)
			tapOn(8, 73, 240, 570);
			then(f -> {
				if (pid() != 10) return false;
				m_selectPhase = pid();
				return true;
			});
			tapOn(10, GameSelectPhase.PHASE_SHOW, 240, 492);
			then(f -> {
				GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
				if (pid() != 14 || gm.m_MJPhase == 7 || gm.m_MJPhase == 1) return false;
				m_resumedAt = gm.m_MJPhase;
				m_handAtResume = gm.m_CPlayer[3].m_CTehai.m_ashTehai.clone();
				m_meldsRedrawn = meldsRedrawnTwice(gm);
				return true;
			});
			then(f -> { m_frames = 0; return false; });
			run();

			String state = "no naki " + m_noNaki + ", auto discard " + m_autoSute + ", select pid " + m_selectPhase
					+ ", suspended at " + m_suspendedAt + ", resumed at " + m_resumedAt;
			out.println(state);
			// no calls is off by default and auto discard after riichi on: each tap turned one over
			assertTrue(state, m_noNaki);
			assertFalse(state, m_autoSute);
			assertEquals(10, m_selectPhase);
			assertEquals(17, m_suspendedAt);
			assertEquals(m_suspendedAt, m_resumedAt);
			assertEquals(Arrays.toString(m_handAtSuspend), Arrays.toString(m_handAtResume));
			// drawing the melds leaves each seat's tiles in the order the engine gave
			assertEquals("[1, 2, 3, -1][1, 2, 3, -1][1, 2, 3, -1][1, 2, 3, -1]", m_meldsRedrawn);
		}
	}
}

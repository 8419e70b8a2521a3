package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What follows a one-hand free game played from the main menu: the result screen's title rank-up
 * and achievement messages, then the record pages; the first game's impressions and feedback;
 * the bet game after a first place; the losing-streak and 3-win bonuses over games in a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterGameTest {

	static class Run extends GameJobsTest.Game {
		/** The result screen's steps (GSubResultPhase) in the order they came. */
		final List<Integer> m_steps = new ArrayList<Integer>();

		/** Plays the one-hand game to its end and back to the main menu; each frame also calls each. */
		void oneHandGame(final Runnable each) {
			game(332, each, () -> pid() == 8);
		}

		/** Plays the game of the rule screen's button at y until its result has shown and done holds. */
		void game(int buttonY, final Runnable each, final java.util.function.BooleanSupplier done) {
			// at the main menu, the boot's title movie skipped with a tap; one run may play several games
			then(f -> { if (pid() == 7 && f % 30 == 0) tap(240, 400); m_sawResult = false; return pid() == 8; });
			toGame(buttonY);
			play(() -> {
				GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
				if (pid() == 14 && gm.m_MJPhase == 33) {
					m_sawResult = true;
					int step = gm.m_GSubResultPhase.getPhase();
					if (m_steps.isEmpty() || m_steps.get(m_steps.size() - 1) != step) m_steps.add(step);
				}
				each.run();
				if (pid() == 7 && s_frame % 30 == 0) tap(240, 400);	// the title movie: a tap skips it
				return m_sawResult && done.getAsBoolean();
			});
		}

		/**
		 * Plays n East games, each back to the main menu. Once the first hand is dealt the human seat
		 * (3) holds human and seat 0 other (in hundreds), so the bust rule ends the game after it.
		 */
		void eastGames(int n, final short human, final short other, final Runnable each) {
			for (int i = 0; i < n; i++) game(268, () -> {
				GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
				if (pid() == 14 && gm.m_MJPhase == 14 && !m_sawResult) {
					gm.m_mg.pl[0].sc = other;
					gm.m_mg.pl[3].sc = human;
				}
				each.run();
			}, () -> pid() == 8);
		}

		/** The server's coins the first frame the result screen is at step (before it runs), else -1 as given. */
		int coinsAt(int step, int had) {
			if (had >= 0 || pid() != 14 || m_Mj.m_MainPhase.m_GameMain.m_MJPhase != 33
					|| m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.getPhase() != step) return had;
			m_uid = m_Mj.getUid();
			return m_Server.coins(m_uid);
		}

		int count(int step) {
			int n = 0;
			for (int s : m_steps) if (s == step) n++;
			return n;
		}
	}

	/**
	 * A returning user (one game played, won, 45 points, 5 short of level 2) plays
	 * one hand. The result raises the title to level 2 with one rank-up screen and shows the
	 * achievement for a first place in one hand; the record pages then count both games.
	 */
	@Test
	public void resultRaisesTheTitleShowsAchievementsAndTheRecordCountsTheGame() throws Exception {
		final Run r = new Run();
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putInt("gamepoint", 45).putInt("rec_ikkyoku_gemanum", 1).putInt("rec_ikkyoku_kyokunum", 1)
				.putInt("rec_ikkyoku_firstnum", 1).commit();
		r.m_frames = 12000;
		r.oneHandGame(() -> { });
		final double[][] shown = new double[1][];
		final int[] level = { 0, 0 };
		final boolean[] achieved = { false };
		r.tapOn(8, 73, 240, 640);
		r.then(f -> {
			if (r.pid() != 16 || Launcher.subPhase(r.m_Mj.m_MainPhase, 16) != RecordPhase.PHASE_RECORD) return false;
			shown[0] = ((double[]) GameDriver.get(r.m_Mj.m_MainPhase.m_RecordPhase, "m_allData")).clone();
			level[0] = (Integer) GameDriver.get(r.m_Mj.m_MainPhase.m_RecordPhase, "m_nUserLevel");
			level[1] = r.m_Mj.m_MJRecord.getUserLevel();
			int ikkyokuFirst = 0;
			while (MJDocJisseki.m_jissekiItem[ikkyokuFirst][MJDocJisseki.ITEM_IDX_ITEM] != MJDocJisseki.ITEM_IKKYOKU) ikkyokuFirst++;
			achieved[0] = r.m_Mj.m_MJDocJisseki.getAchiveFlag(ikkyokuFirst);
			r.m_frames = 0;
			return true;
		});
		r.run();

		r.out.println("result steps " + r.m_steps);
		// one rank-up screen (54) for level 1 to 2, and at least one achievement message (46)
		assertEquals(1, r.count(54));
		assertTrue(r.count(46) >= 1);
		assertEquals(2, level[1]);
		// the achievement for a first place in one hand, from the record the user had
		assertTrue(achieved[0]);
		// the record pages: two games, one place each, and the new title level
		assertEquals(2, (int) shown[0][RecordPhase.IDX_GAMENUM]);
		assertEquals(2, (int) (shown[0][RecordPhase.IDX_1ST] + shown[0][RecordPhase.IDX_2ND]
				+ shown[0][RecordPhase.IDX_3RD] + shown[0][RecordPhase.IDX_4TH]));
		assertTrue(shown[0][RecordPhase.IDX_KYOKUNUM] >= 2);
		assertEquals(2, level[0]);
	}

	/**
	 * After a new user's first game, "give an opinion" on the impressions dialog opens the
	 * feedback form; the text sent reaches the server's feedback_send.php and grants 20 coins
	 * besides the first-play bonus of 5.
	 */
	@Test
	public void firstGameFeedbackIsSentAndRewarded() throws Exception {
		final Run r = new Run();
		final String text = "\u697d\u3057\u304f\u904a\u3093\u3067\u3044\u307e\u3059";
		r.m_frames = 12000;
		r.oneHandGame(() -> {
			if (r.dialogShows("\u521d\u56de\u30d7\u30ec\u30a4\u306e\u3054\u611f\u89e6")) r.pressText("\u610f\u898b\u3059\u308b");
			if (r.dialogShows("\u3054\u610f\u898b\u30fb\u3054\u8981\u671b")) {
				r.typeText(text);
				r.pressText("\u9001\u4fe1");
			}
		});
		r.then(f -> { r.m_uid = r.m_Mj.getUid(); r.m_frames = 0; return false; });
		r.run();

		r.out.println("result steps " + r.m_steps);
		assertEquals(java.util.Arrays.asList(text), r.m_Server.m_feedback);
		// 24 at the rule screen, 1 for the game, 5 first-play bonus, 20 for the feedback
		assertEquals(24 - 1 + 5 + 20, r.m_Server.coins(r.m_uid));
	}

	/**
	 * The bet game: a first place in an East game (one hand is no bet game) offers the bet game, and its
	 * challenge button starts the next game at once, its 3 coins paid on the server. To make the first
	 * place certain, once the first hand is dealt the human seat holds 110,000 points and an
	 * opponent -60,000: the bust rule (on by default) ends the game after that hand.
	 */
	@Test
	public void firstPlaceOffersTheBetGameAndAChallengeStartsTheNextGame() throws Exception {
		final Run r = new Run();
		final int[] coins = { -1, -1 };
		final boolean[] again = { false }, left = { false };
		r.m_frames = 12000;
		r.game(268, () -> {
			GameMainPhase gm = r.m_Mj.m_MainPhase.m_GameMain;
			// the first hand is dealt: scores in hundreds, seat 3 the human's
			if (r.pid() == 14 && gm.m_MJPhase == 14 && !r.m_sawResult) {
				gm.m_mg.pl[0].sc = -600;
				gm.m_mg.pl[3].sc = 1100;
			}
			if (r.m_sawResult && r.pid() != 14) left[0] = true;
			if (r.m_sawResult && r.pid() == 14 && gm.m_MJPhase < 8) again[0] = true;	// the next game's set-up
			if (coins[0] < 0 && r.dialogShows("Coin\u3067\u30c1\u30e3\u30ec\u30f3\u30b8!!")) {
				r.m_uid = r.m_Mj.getUid();
				coins[0] = r.m_Server.coins(r.m_uid);
				r.pressText("\u30c1\u30e3\u30ec\u30f3\u30b8!!");
			}
		}, () -> r.pid() == 8 || again[0] && r.m_Mj.m_MainPhase.m_GameMain.m_MJPhase >= 8);
		r.then(f -> { coins[1] = r.m_Server.coins(r.m_uid); r.m_frames = 0; return false; });
		r.run();

		r.out.println("result steps " + r.m_steps + ", coins " + coins[0] + " then " + coins[1]);
		// the challenge dialog (67 to 73) after the first place, then straight into the next game
		assertTrue(r.m_steps.contains(67) && r.m_steps.contains(73));
		assertTrue(coins[0] >= 0);
		assertTrue(again[0] && !left[0]);
		assertEquals(coins[0] - 3, coins[1]);
	}

	/**
	 * The losing-streak bonus: two East games in a row end with the human seat last (it holds
	 * -60,000 after the first hand is dealt, so the bust rule ends the game). The first game's last
	 * place counts in the first-play flow, the second's makes two, and its result grants the bonus
	 * of 1 coin on the server and shows it.
	 */
	@Test
	public void twoLastPlacesInARowGrantTheLosingStreakBonus() throws Exception {
		final Run r = new Run();
		final int[] coins = { -1, -1 };
		r.m_frames = 20000;
		r.eastGames(2, (short) -600, (short) 1100, () -> {
			coins[0] = r.coinsAt(137, coins[0]);
			if (coins[1] < 0 && r.dialogShows("\u9023\u6557\u30dc\u30fc\u30ca\u30b9")) coins[1] = r.m_Server.coins(r.m_uid);
		});
		r.then(f -> { r.m_frames = 0; return false; });
		r.run();

		r.out.println("result steps " + r.m_steps + ", coins " + coins[0] + " then " + coins[1]);
		// the first game took the first-play flow (95), the second the losing-streak bonus (137 to 140)
		assertEquals(1, r.count(95));
		assertEquals(1, r.count(137));
		assertTrue(r.m_steps.contains(139));
		assertTrue(coins[0] >= 0);
		assertEquals(coins[0] + 1, coins[1]);
	}

	/**
	 * The 3-win bonus: three East games in a row end with the human seat first (the bet game is
	 * declined, taking the coins). The third first place grants 20 coins on the server, shows the
	 * bonus and asks whether the user enjoys the game; yes leads to the review request.
	 */
	@Test
	public void threeFirstPlacesGrantTheBonusAndAskForAReview() throws Exception {
		final Run r = new Run();
		final int[] coins = { -1, -1 };
		final boolean[] asked = { false, false };
		r.m_frames = 30000;
		r.eastGames(3, (short) 1100, (short) -600, () -> {
			if (r.dialogShows("Coin\u3067\u30c1\u30e3\u30ec\u30f3\u30b8!!")) r.pressText("\u30b3\u30a4\u30f3\u3092\u53d7\u3051\u53d6\u3063\u3066\u3084\u3081\u308b");
			coins[0] = r.coinsAt(117, coins[0]);
			if (coins[1] < 0 && r.dialogShows("3\u52dd\u76ee\u30dc\u30fc\u30ca\u30b9")) coins[1] = r.m_Server.coins(r.m_uid);
			asked[0] |= r.dialogShows("\u697d\u3057\u307e\u308c\u3066\u3044\u307e\u3059\u3067\u3057\u3087\u3046\u304b");
			asked[1] |= r.dialogShows("\u30ec\u30d3\u30e5\u30fc\u3092\u304a\u9858\u3044");
		});
		r.then(f -> { r.m_frames = 0; return false; });
		r.run();

		r.out.println("result steps " + r.m_steps + ", coins " + coins[0] + " then " + coins[1]);
		// three declined bet games; only the third first place leads to the bonus (117) and the question (122)
		assertEquals(3, r.count(73));
		assertEquals(1, r.count(117));
		assertTrue(r.m_steps.contains(122) && r.m_steps.contains(132));
		assertEquals(coins[0] + 20, coins[1]);
		assertTrue(coins[0] >= 0 && asked[0] && asked[1]);
	}
}

package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;

/**
 * The event screen, the opponent and own-character choice, the gacha and the shop, each run from
 * the start command's launcher as a user reaches it from the main menu, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class, Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerScreensTest {
	/** Runs the program with the launcher's arguments; returns what the launcher printed. */
	static String run(Launcher l, String args) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// the web view's page loads are printed to System.out
		l.out = new PrintStream(printed, true, "UTF-8");
		System.setOut(l.out);
		try {
			l.parse(args);
			l.run();
		} finally {
			System.setOut(stdout);
		}
		return printed.toString("UTF-8");
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void eventScreenAsksForANameShowsPrizesAndRuleThenJoins() throws Exception {
		Launcher l = new Launcher();
		// event button; name dialog on the first visit; prize button (once the first coin refresh
		// is back at input); rule button; join
		String printed = run(l, "auto until=11,10 frames=30000 tap=240,400@7.4+30 tap=240,500@8.73+10 text=Taro@21.29+2 button=1@21.29+3"
				+ " tap=392,368@21.18+10*2 tap=392,336@21.25+40 tap=240,436@21.26+60");
		// the name is kept only once the server has taken it
		assertEquals("Taro", prefs().getString("user_name", ""));
		assertTrue(printed, printed.contains("dialog: 賞品一覧 / 1位"));
		assertTrue(printed, printed.contains("web page: " + l.m_Server.baseUrl() + "eventrule.php?evrtid=1"));
		assertEquals(MDMainPhase.PID_COMSELECT, l.m_lastPid);
	}

	@Test
	public void ownCharacterChosenInTheListAndThreeRandomOpponentsStartTheGame() throws Exception {
		Launcher l = new Launcher();
		// event game (named, joined); player button; third character in the list, confirm; random;
		// start, with no item
		String printed = run(l, "auto until=14 frames=30000 tap=240,400@7.4+30 tap=240,500@8.73+10 text=Taro@21.29+2 button=1@21.29+3"
				+ " tap=240,436@21.18+10*2 tap=148,693@11.10+20 tap=290,398@24.12+10 tap=358,719@24.12+30"
				+ " tap=410,32@24.16+60 tap=338,693@24.16+90 button=3@11.16+2 button=1@11.17+2");
		assertEquals(printed, MDMainPhase.PID_GAME, l.m_lastPid);
		assertEquals(1001, prefs().getInt("user_type", 1));
		assertEquals(3, l.m_Mj.m_ComPListCur.size());
		HashSet<String> ids = new HashSet<String>();
		for (ComPlayer p : l.m_Mj.m_ComPListCur) ids.add(p.getId());
		assertEquals(3, ids.size());
	}

	/** The coin balance the launcher printed last before the given text, or -1. */
	static int coinsBefore(String printed, String text) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("coins: (\\d+)").matcher(printed.substring(0, printed.indexOf(text)));
		int coins = -1;
		while (m.find()) coins = Integer.parseInt(m.group(1));
		return coins;
	}

	@Test
	public void shopItemIsBoughtWithCoins() throws Exception {
		Launcher l = new Launcher();
		// shop button; the score x2 item; add it; pay 3 coins
		String printed = run(l, "auto until=17,39 frames=30000 tap=240,710@8.73+10 tap=240,770@17.8+20 button=1@17.31+3 button=1@17.32+3");
		assertEquals(printed, ShopPhase.PHASE_SHOP_DL_FINISH, l.m_lastSub);
		assertTrue(printed, printed.contains("dialog: Coinでアイテム追加 / 3Coinを使って"));
		int before = coinsBefore(printed, "phase pid=17 sub=33");
		assertEquals(printed, before - 3, coinsBefore(printed + "end", "end"));
	}

	@Test
	public void coinPackChosenInTheShopEndsUnpaidBackInTheShop() throws Exception {
		Launcher l = new Launcher();
		// shop button; an item; buy coins; the board's first coin pack, which the store cancels
		String printed = run(l, "auto until=17,8 frames=3000 tap=240,400@7.4+30 tap=240,710@8.73+10 tap=240,770@17.8+20 button=2@17.31+3 tap=398,260@17.17+10");
		int bought = printed.indexOf("phase pid=17 sub=" + ShopPhase.PHASE_SHOP_PURCHASE_COIN_WAIT);
		assertTrue(printed, bought > 0 && printed.indexOf("phase pid=17 sub=8", bought) > 0);
		assertEquals(printed, ShopPhase.PHASE_SHOP_CHARALISTVIEW, l.m_lastSub);
		assertEquals(printed, coinsBefore(printed, "phase pid=17 sub=15"), coinsBefore(printed + "end", "end"));
	}

	@Test
	public void backKeyOnTheRewardVideoScreenReturnsToTheRuleScreen() throws Exception {
		Launcher l = new Launcher();
		// free game; get coin; the back key
		String printed = run(l, "auto until=20,17 frames=4000 tap=240,400@7.4+30 tap=240,570@8.73+10 tap=334,652@20.17+10 back@13.5+10");
		assertTrue(printed, printed.indexOf("phase pid=20 sub=17", printed.indexOf("back key")) > 0);
		assertEquals(printed, 20, l.m_lastPid);
	}

	@Test
	public void firstSinglePullOfTheGachaIsFreeAndShowsItsResult() throws Exception {
		Launcher l = new Launcher();
		// gacha button; single pull; pull; the free pull's OK; until the drawn character is shown
		String printed = run(l, "auto until=23,46 frames=30000 tap=88,640@8.73+10 tap=128,502@23.17+20 button=1@23.19+3 button=2@23.21+3");
		assertEquals(printed, 46, l.m_lastSub);
		assertTrue(printed, printed.contains("dialog: 無料ガチャ / 無料ガチャを引きます。"));
		assertEquals(printed, coinsBefore(printed, "dialog: 無料ガチャ"), coinsBefore(printed + "end", "end"));
	}

	/** The launcher's run with a script; the user gets the given coins at the first main menu, as another day's would. */
	static class Script extends GameDriver {
		int m_results = -1;
		String m_uid;

		Script(final int coins) {
			then(f -> {
				if (m_lastPid != 8 || m_lastSub != MainMenuPhase.MMPHASE_SHOW) return false;
				m_uid = m_Mj.getUid();
				// the server's own coin grant, as the app posts it
				String snuid = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(m_uid.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
				try {
					new java.net.URL(m_Server.baseUrl() + "addcoin.php?type=16&time=0&coin=" + coins + "&snuid=" + snuid).openStream().close();
				} catch (java.io.IOException e) {
					throw new AssertionError(e);
				}
				return true;
			});
		}
	}

	@Test
	public void tenPullShowsItsResultsAndOddsAndItsCharactersAreChosenInTheOwnList() throws Exception {
		Script d = new Script(45 - 24);
		// gacha button; ten-pull (dialogs by the arguments); a tap for each result in turn
		d.tapOn(8, 73, 88, 640).tapOn(23, 17, 351, 502).then(f -> {
			if (d.m_lastPid == 23 && d.m_lastSub == 55 && f % 20 == 0) d.tap(240, 400);
			if (d.m_lastSub != 57) return false;
			d.m_results = d.m_Mj.m_MainPhase.m_GachaPhase.m_GachaResult.count();
			return true;
		});
		// close the results; odds button (its page closed by the arguments); character list; the
		// first character (the list is sorted by rank points, which the pull raised), confirm
		d.tapOn(23, 57, 29, 751).tapOn(23, 17, 431, 428).tapOn(23, 17, 184, 758).tapOn(24, 12, 94, 398).tapOn(24, 12, 358, 719);
		d.then(f -> { d.m_frames = 0; return true; });
		String printed = run(d, "frames=30000 button=1@23.19+3 button=2@23.21+3 close@23.65+30");
		assertTrue(printed, printed.contains("dialog: Coinで10回ガチャ / 45 Coinを使って"));
		assertEquals(10, d.m_results);
		assertEquals(0, d.m_Server.coins(d.m_uid));
		assertTrue(printed, printed.contains("web page: " + d.m_Server.baseUrl() + "gacha/showratio.php?"));
		// a drawn character (1009-1012), downloaded, is the own character now
		assertTrue(printed, prefs().getInt("user_type", 1) >= 1009);
	}

	@Test
	public void characterBoughtWithCoinsJoinsTheOpponentList() throws Exception {
		Script d = new Script(31 - 24);
		// shop; the 30-coin character (dialogs by the arguments); after its download back to the
		// list, menu; free game, one hand (1 coin); the new character's window closed
		d.tapOn(8, 73, 240, 710).tapOn(17, 8, 240, 265).tapOn(17, 39, 240, 400).tapOn(17, 8, 412, 32)
				.tapOn(8, 73, 240, 570).tapOn(20, 17, 334, 332).tapOn(11, 9, 375, 575);
		final HashSet<String> ids = new HashSet<String>();
		d.then(f -> {
			if (d.m_lastPid != 11 || d.m_lastSub != ComSelectPhase.CSPH_MAIN) return false;
			for (ComPlayer p : (java.util.List<ComPlayer>) GameDriver.get(d.m_Mj.m_MainPhase.m_ComSelectPhase, "m_ComPListAll")) ids.add(p.getId());
			d.m_frames = 0;
			return true;
		});
		String printed = run(d, "frames=30000 button=1@17.31+3 button=1@17.32+3");
		assertTrue(printed, printed.contains("dialog: Coinでキャラ追加 / 30Coinを使って"));
		assertEquals(1, d.m_Server.coins(d.m_uid));
		assertTrue(ids.toString(), ids.contains("1009"));
	}
}

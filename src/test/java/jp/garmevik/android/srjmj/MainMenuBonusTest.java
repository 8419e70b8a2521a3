package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The main menu's bonus dialogs on a first start, as the start command runs it, on a day whose
 * schedule on the stand-in server has the lunch time and a winner-bonus event going on all day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
public class MainMenuBonusTest {
	@Test
	public void firstStartShowsInstallLoginLunchAndWinnerBonus() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		var l = new Launcher() {
			String m_Uid;

			@Override
			void startServer() throws IOException {
				super.startServer();
				m_Server.m_LunchHours = new int[] { 0, 24 };
				m_Server.m_WinnerBounus = new int[] { 0, 24, 10, 5, 2, 6, 3, 4 };
			}

			@Override
			void applyInputs(int frame) {
				super.applyInputs(frame);
				m_Uid = m_Mj.getUid();
			}
		};
		l.out = new PrintStream(printed, true, "UTF-8");
		l.parse("frames=2400 auto until=" + MDMainPhase.PID_MAINMENU + "," + MainMenuPhase.MMPHASE_SHOW);
		assertEquals(MDMainPhase.PID_MAINMENU, l.run());

		List<String> titles = new ArrayList<String>();
		for (String line : printed.toString("UTF-8").split("\n")) {
			int i = line.indexOf("] dialog: ");
			if (i >= 0) titles.add(line.substring(i + 10));
		}
		String all = String.join("\n", titles);
		int install = all.indexOf("Coinプレゼント / 20Coin獲得しました!! / インストールありがとうございます");
		int login = all.indexOf("ログインボーナス / 3Coin獲得しました!!");
		int lunch = all.indexOf("ランチタイムボーナス / 2Coin獲得しました!!");
		int winner = all.indexOf("当選ボーナス開催中!! / 24:00まで");
		assertTrue(all, install >= 0 && install < login && login < lunch && lunch < winner);
		// the three grants reached the server (and the reward video's coin, answered "はい")
		assertEquals(20 + 3 + 2 + 1, l.m_Server.coins(l.m_Uid));
	}
}

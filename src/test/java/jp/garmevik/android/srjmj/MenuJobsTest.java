package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The main menu's side jobs run as the start command runs them: settings, notice, support and
 * privacy pages, records, ranking pages, the takeover ID and the options menu. Taps are at the buttons'
 * places on the 480x800 screen; an input written @PID.SUB+N comes N frames after that screen
 * first shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
	/** Ten frames after the main menu first waits for a tap. */
	static final String MENU_IDLE = "@8.73+10";

	/** A tap that skips the title movie, as a user may. */
	static final String SKIP_MOVIE = " tap=240,400@7.4+30 ";

	interface Look {
		void at(Run l) throws Exception;
	}

	/** The launcher, with a look at the program after each frame while it runs. */
	static class Run extends Launcher {
		Look m_look;

		@Override
		void report(int frame) {
			super.report(frame);
			if (m_look == null || m_Mj.m_MainPhase == null) return;
			try {
				m_look.at(this);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		int pid() {
			return m_Mj.m_MainPhase.m_pid;
		}
	}

	GameServer m_Server;
	String m_Out;

	Run run(String args, Look look) throws Exception {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		final PrintStream console = System.out;
		// what the launcher prints, web pages among it, is kept as well as shown
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				buf.write(b);
				console.write(b);
			}
		}, true, "UTF-8"));
		Run l = new Run();
		l.m_look = look;
		try {
			l.parse(args);
			if (m_Server == null) {
				l.run();
			} else {
				// the same server as the run before
				l.m_Server = m_Server;
				System.setProperty("srjmj.server", m_Server.baseUrl());
				l.runFrames();
			}
		} finally {
			System.out.flush();
			System.setOut(console);
		}
		m_Out = buf.toString("UTF-8");
		return l;
	}

	/** Where text is printed after position from; fails when it is not. */
	int seen(String text, int from) {
		int i = m_Out.indexOf(text, from);
		assertTrue("not printed after " + from + ": " + text, i >= 0);
		return i;
	}

	@Test
	public void optionMenuOpensSettingsGoesToTitleAndExitsFromSettings() throws Exception {
		// on the menu: Title (not offered there), Option; in the settings: Title; again Option,
		// then Exit from the settings
		run("frames=3000 auto" + SKIP_MOVIE + "menu=4" + MENU_IDLE + " menu=2@8.73+20 menu=4@15.0+20"
				+ " menu=2@8.73+20*2 menu=5@15.0+20*2", null);
		int i = seen("options menu item 4: not offered", 0);
		i = seen("options menu item 2: ", i);
		i = seen("phase pid=15 sub=0", i);
		i = seen("options menu item 4: ", i);
		i = seen("phase pid=8 sub=73", i);
		i = seen("options menu item 2: ", i);
		i = seen("phase pid=15 sub=0", i);
		i = seen("options menu item 5: ", i);
		i = seen("phase pid=15 sub=19", i);
		i = seen("phase pid=25", i);
		seen("app finished", i);
	}

	@Test
	public void rankingPageShowsAndClosesBackToTheMenu() throws Exception {
		final String[] uid = new String[1];
		run("frames=2800 auto until=8,73" + SKIP_MOVIE + "tap=392,710" + MENU_IDLE, l -> uid[0] = java.net.URLEncoder.encode(l.m_Mj.getUid(), "UTF-8"));
		int i = seen("phase pid=9", 0);
		i = seen("/character/rank/menu.php?userid=" + uid[0], i);
		i = seen("auto: close button", i);
		seen("phase pid=8 sub=73", i);
	}

	@Test
	public void noticeSupportAndPrivacyPagesOpenAndClose() throws Exception {
		// settings > news (closed by its button), settings > support (the same), back to the menu,
		// then the menu's privacy-policy button
		run("frames=3000 auto until=8,73" + SKIP_MOVIE + "tap=392,640" + MENU_IDLE + " tap=240,380@15.0+10 tap=240,455@15.5+150"
				+ " back@15.7+100 tap=400,44@8.73+10*2", null);
		int i = seen("phase pid=15 sub=5", 0);
		i = seen("/character/bulletininfo.php", i);
		i = seen("phase pid=15 sub=0", i);
		i = seen("/character/support.php", i);
		i = seen("phase pid=15 sub=0", i);
		i = seen("phase pid=8 sub=73", i);
		i = seen("privacypolicy.html", i);
		seen("phase pid=8 sub=73", i);
	}

	@Test
	public void recordPagesTurnAndShowTheRecord() throws Exception {
		final java.util.List<Integer> pages = new java.util.ArrayList<Integer>();
		final int[] games = { -1, -2 };
		// records; the next-page arrow twice; back
		run("frames=2800 auto until=8,73" + SKIP_MOVIE + "tap=240,640" + MENU_IDLE + " tap=450,425@16.4+30"
				+ " tap=450,425@16.4+90 back@16.4+150", l -> {
			if (l.pid() != 16) return;
			RecordPhase rec = l.m_Mj.m_MainPhase.m_RecordPhase;
			if (!pages.contains(rec.m_nowPage)) pages.add(rec.m_nowPage);
			games[0] = (int) ((double[]) Launcher.field(rec, "m_allData"))[0];
			MJRecord r = l.m_Mj.m_MJRecord;
			games[1] = 0;
			for (String rule : r.m_ruleKeyName) games[1] += r.getIntContinue(rule + "gemanum");
		});
		assertEquals(java.util.Arrays.asList(0, 1, 2), pages);
		assertEquals(games[1], games[0]);
		seen("phase pid=8 sub=73", seen("phase pid=16", 0));
	}

	@Test
	public void changedRuleIsPlayedInTheNextGame() throws Exception {
		final int[] genten = { 0, 0 };
		final int[] ready = { 0 };
		// settings > rules: starting points one step up; back twice; free game; the 5-coin game once
		// the rule screen waits for input with the balance shown; random opponents, start
		run("frames=2800 auto" + SKIP_MOVIE + "until=14,8 tap=392,640" + MENU_IDLE + " tap=240,155@15.0+10"
				+ " tap=386,43@15.1+20 back@15.1+40 back@15.1+70 tap=240,570@8.73+10*2"
				+ " tap=410,32@11.10+10 tap=338,693@11.10+40", l -> {
			if (l.pid() == 15) genten[0] = l.m_Mj.m_MJRule.getGenten();
			if (l.pid() == 14) genten[1] = l.m_Mj.m_MainPhase.m_GameMain.m_genten;
			if (l.pid() == 20 && l.m_Mj.m_MainPhase.m_GameRuleSelectPhase.m_pid == GameRuleSelectPhase.PHASE_INPUT
					&& l.m_Mj.m_Zucks.getZucksPoint() >= 5 && ++ready[0] == 10) {
				l.out.println("[frame " + Launcher.s_frame + "] tap 334,204");
				l.touch(android.view.MotionEvent.ACTION_DOWN, 334, 204);
				l.touch(android.view.MotionEvent.ACTION_UP, 334, 204);
			}
		});
		assertEquals(260, genten[0]);
		assertEquals(260, genten[1]);
	}

	@Test
	public void deletedAccountGoesOnUnderANewId() throws Exception {
		final String[] uid = new String[2];
		// settings > account deletion, its question answered "削除"; the main menu comes back (a
		// losing draw of the reward video is not watched again)
		Run l = run("frames=2800 auto until=8,73" + SKIP_MOVIE + "button=1@~ハズレ tap=392,640" + MENU_IDLE
				+ " tap=240,605@15.0+10 tap=240,272@15.13+20 button=1@15.14+3", r -> {
			if (uid[0] == null && r.pid() == 8) uid[0] = r.m_Mj.getUid();
			uid[1] = r.m_Mj.getUid();
		});
		seen("phase pid=8 sub=73", seen("アカウントを削除しました", 0));
		assertNotEquals("", uid[1]);
		assertNotEquals(uid[0], uid[1]);
		// the old id holds nothing; the new one has the login bonus; nothing went out with no id
		assertEquals(0, l.m_Server.coins(uid[0]));
		assertTrue(l.m_Server.coins(uid[1]) >= 3);
		assertEquals(0, l.m_Server.coins(""));
	}

	/** Fills the ID and password fields of the dialog on top, as the user types them. */
	static void type(Launcher l, String id, String pw) {
		Dialog d = l.topDialog();
		if (d == null) return;
		java.util.List<EditText> fields = new java.util.ArrayList<EditText>();
		collectEdits(d.getWindow().getDecorView(), fields);
		for (EditText e : fields) {
			if (e.getText().length() > 0) continue;
			boolean pass = (e.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0
					|| e.getId() == R.id.userauth_pass_edit;
			e.setText(pass ? pw : id);
		}
	}

	static void collectEdits(View v, java.util.List<EditText> list) {
		if (v instanceof EditText) list.add((EditText) v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectEdits(g.getChildAt(i), list);
		}
	}

	/** What a new device has: no preferences and no files of this app. */
	static void newDevice() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
		try (Stream<Path> files = Files.walk(app.getFilesDir().toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	@Test
	public void takeoverIdFromSettingsMovesTheUserToANewDevice() throws Exception {
		final String[] uid = new String[2];
		m_Server = GameServer.start();
		m_Server.m_LunchHours = new int[] { 0, 0 };
		try {
			// settings > takeover ID/password, typed into its dialog and registered
			run("frames=2800 auto until=15,0" + SKIP_MOVIE + "tap=392,640" + MENU_IDLE + " tap=240,530@15.0+10 button=1@15.12+5", l -> {
				uid[0] = l.m_Mj.getUid();
				type(l, "hanako@example.jp", "pass1234");
			});
			int i = seen("phase pid=15 sub=12", 0);
			seen("引継ID・引継PWを登録しました", i);

			newDevice();
			// the takeover strip of the menu on the new device: ID field, password field, send
			final int[] movie = { 0 };
			run("frames=2800 auto until=8,73" + SKIP_MOVIE + "tap=300,758" + MENU_IDLE + " tap=240,234@22.2+10 tap=240,309@22.2+60"
					+ " tap=285,530@22.2+110", l -> {
				uid[1] = l.m_Mj.getUid();
				type(l, "hanako@example.jp", "pass1234");
				// the title movie after the takeover is skipped too
				if (l.pid() == 22) movie[0] = 0;
				if (l.pid() == 7 && ++movie[0] == 30) {
					l.touch(android.view.MotionEvent.ACTION_DOWN, 240, 400);
					l.touch(android.view.MotionEvent.ACTION_UP, 240, 400);
				}
			});
			i = seen("phase pid=22", 0);
			seen("phase pid=8 sub=73", i);
			assertNotEquals("", uid[0]);
			assertEquals(uid[0], uid[1]);
		} finally {
			m_Server.stop();
			System.clearProperty("srjmj.server");
		}
	}
}

package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's run: from PID_INIT through boot and the title movie to the main menu waiting
 * for a tap, against the stand-in server, with every dialog and close button answered; then a tap
 * on the free-game button (portrait 100,538 280x64) opens the rule selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
public class BootTest {
	@Test
	public void bootsToMainMenuAndTapOpensRuleSelection() throws Exception {
		Launcher l = new Launcher();
		l.parse("frames=3600 auto tap=240,570@" + MDMainPhase.PID_MAINMENU + "." + MainMenuPhase.MMPHASE_SHOW + "+5"
				+ " until=" + MDMainPhase.PID_GAMERULE);
		assertEquals(MDMainPhase.PID_GAMERULE, l.run());
	}

	@Test
	public void exitFromOptionsMenuEndsTheApp() throws Exception {
		// the options menu is first offered at PID_INIT5
		Launcher l = new Launcher();
		l.parse("frames=600 menu=" + COptionMenu.MENU_ID_END + "@" + MDMainPhase.PID_INIT5 + ".-1");
		assertEquals(MDMainPhase.PID_END, l.run());
		assertTrue(l.m_Mj.isFinishing());
	}
}

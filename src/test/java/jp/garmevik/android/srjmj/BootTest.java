package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's run: from PID_INIT through boot and the title movie to the main menu waiting
 * for a tap, against the stand-in server, with every dialog and close button answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Launcher.ShadowPageLoadingWebView.class)
public class BootTest {
	@Test
	public void bootsToMainMenu() throws Exception {
		Launcher l = new Launcher();
		l.parse("frames=2400 auto until=" + MDMainPhase.PID_MAINMENU + "," + MainMenuPhase.MMPHASE_SHOW);
		assertEquals(MDMainPhase.PID_MAINMENU, l.run());
		assertEquals(MainMenuPhase.MMPHASE_SHOW, l.m_lastSub);
	}
}

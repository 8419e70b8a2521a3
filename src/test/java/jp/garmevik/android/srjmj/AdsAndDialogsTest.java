package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The dialogs' answers and the ads, through a run of the program as the launcher drives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsAndDialogsTest {

	/** A run of the program that calls step() after every frame until it says it is done. */
	abstract static class Run extends Launcher {
		boolean m_done;

		Run() {
			m_frames = 4500;
			out = new PrintStream(OutputStream.nullOutputStream());
		}

		@Override
		void applyInputs(int frame) {
			if (!m_done && m_Mj.m_MainPhase != null) step(frame);
			if (!m_done) super.applyInputs(frame);	// the launcher's own inputs, when given
			if (m_done) m_frames = 0;
		}

		abstract void step(int frame);

		/** The dialog on top when its view with the id has this text. */
		Dialog dialogWith(int id, String text) {
			Dialog d = topDialog();
			if (d == null) return null;
			View v = d.findViewById(id);
			return v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? d : null;
		}

		BootPhase boot() {
			return m_Mj.m_MainPhase.m_BootPhase;
		}
	}

	/** Boot's privacy-policy dialogs: each button's answer reaches BootPhase, which moves on by it. */
	@Test
	public void privacyPolicyAnswersReachBoot() throws Exception {
		Run run = new Run() {
			int m_step = 0;

			@Override
			void step(int frame) {
				if (m_Mj.m_MainPhase.m_pid != MDMainPhase.PID_BOOT) return;
				Dialog d;
				switch (m_step) {
				case 0:
					// BOOTPH_PRIVACYPOLICY_DLG_WAIT: "do not agree" is the cancel answer
					if ((d = dialogWith(R.id.button2, "同意しない")) == null) return;
					assertEquals(9, boot().m_subphase);
					d.findViewById(R.id.button2).performClick();
					assertEquals(14, boot().m_subphase);	// BOOTPH_PRIVACYPOLICY_NILL
					m_step++;
					break;
				case 1:
					// "consent is needed": OK ends the program, cancel asks again
					if ((d = dialogWith(R.id.button2, "やり直す")) == null) return;
					assertEquals(15, boot().m_subphase);
					d.findViewById(R.id.button2).performClick();
					assertTrue(m_Mj.m_PrivacyPolicy.isDouiYarinaoshi());
					m_step++;
					break;
				case 2:
					if ((d = dialogWith(R.id.button3, "同意する")) == null) return;
					assertEquals(9, boot().m_subphase);
					d.findViewById(R.id.button3).performClick();
					assertEquals(17, boot().m_subphase);	// BOOTPH_INIT_COM
					m_step++;
					break;
				case 3:
					// the consent is written by a worker thread
					m_done = m_Mj.m_PrivacyPolicy.isPrivacyPolicyDoui();
					break;
				}
			}
		};
		run.run();
		assertTrue(run.m_done);
	}

	/**
	 * First boot up to the main menu: the boot interstitial is shown and closed, then the menu
	 * offers a reward video. Watching it grants a coin on the game server and the menu says so.
	 */
	@Test
	public void mainMenuRewardVideoGrantsCoin() throws Exception {
		var run = new Run() {
			int m_bootAdKind = -1;
			boolean m_bootAdClosed, m_offered;
			int m_serverCoins;

			@Override
			void step(int frame) {
				MDMainPhase mp = m_Mj.m_MainPhase;
				Dialog d = topDialog();
				if (mp.m_pid == MDMainPhase.PID_BOOT) {
					int sub = boot().m_subphase;
					if (sub == 9 && d != null) d.findViewById(R.id.button3).performClick();	// agree to the policy
					if (sub == 88) {	// BOOTPH_AD: the boot interstitial is up
						AdInterstitialManager inter = m_Mj.m_AdInterstitialManager;
						m_bootAdKind = inter.nAdInterkind;
						// the i-mobile page closes by itself; the MREC has a close button
						if (inter.isShowApplovinMREC() && m_Mj.m_AdApplovinMREC.m_BaseView.isShown()) m_Mj.m_AdApplovinMREC.m_closebtn.performClick();
					}
					if (sub == 92 && m_bootAdKind != -1) m_bootAdClosed = !m_Mj.m_AdInterstitialManager.isShowInterstitial();	// BOOTPH_ADEND
					View close = m_Mj.findViewById(R.id.closeBtn);
					if (sub == 93 && close != null && close.isShown()) close.performClick();	// the notice page
					return;
				}
				if (d == null || d.findViewById(R.id.title) == null) return;
				String title = ((TextView) d.findViewById(R.id.title)).getText().toString();
				if (title.equals("無料でCoinゲット!!")) {
					// "はい" (watch) is the dialog's cancel answer
					m_serverCoins = m_Server.coins(m_Mj.getUid());
					d.findViewById(R.id.button2).performClick();
					m_offered = true;
				} else if (m_offered && title.equals("Coinをゲット!!")) {
					assertEquals(m_serverCoins + 1, m_Server.coins(m_Mj.getUid()));
					assertEquals("1Coin増えました!!", ((TextView) d.findViewById(R.id.textView1)).getText().toString());
					d.findViewById(R.id.button1).performClick();
					m_done = true;
				} else {
					d.findViewById(R.id.button1).performClick();	// bonus notices
				}
			}
		};
		run.run();
		assertTrue(run.m_bootAdKind == AdAssignment.ADINTER_IMOBWEBNATIVEFULL || run.m_bootAdKind == AdAssignment.ADINTER_APPLOVINMREC);
		assertTrue(run.m_bootAdClosed);
		assertTrue(run.m_done);
	}

	/**
	 * The account-deletion question is the self-contained dialog: its first button ("削除")
	 * deletes, its second ("キャンセル") goes back without deleting.
	 */
	@Test
	public void accountDeletionCancelledKeepsAccount() throws Exception {
		var run = new Run() {
			int m_answers;

			@Override
			void step(int frame) {
				if (m_Mj.m_MainPhase.m_pid != MDMainPhase.PID_MAINMENU || m_Mj.m_MainPhase.m_MainMenuPhase.m_subphase != 73) return;
				CConfigCtgDlg cfg = m_Mj.m_MainPhase.m_ConfigCtgDlg;
				for (String answer : new String[] { "キャンセル", "削除" }) {
					cfg.m_subphase = 13;	// the account-deletion page, its button pressed
					cfg.m_nextphase = 14;
					cfg.onMainOptionPhase();
					assertTrue(m_Mj.isShowCommonAlertDlg());
					shadowOf(Looper.getMainLooper()).idle();
					AlertDialog d = (AlertDialog) topDialog();
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals(answer)
							? d.getButton(AlertDialog.BUTTON_POSITIVE) : d.getButton(AlertDialog.BUTTON_NEGATIVE);
					assertEquals(answer, b.getText().toString());
					b.performClick();
					shadowOf(Looper.getMainLooper()).idle();
					assertFalse(m_Mj.isShowCommonAlertDlg());
					cfg.onMainOptionPhase();
					assertEquals(answer.equals("削除") ? 15 : 13, cfg.m_subphase);
					m_answers++;
				}
				m_done = true;
			}
		};
		run.parse("auto");
		run.run();
		assertEquals(2, run.m_answers);
	}
}

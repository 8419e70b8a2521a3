package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyPair;
import java.util.Collections;

import jp.co.garmevik.billing.BillingDataSource;

/**
 * Billing's ad-off: the store reports a paid premium pass (a purchase only test code can make,
 * signed as BillingTest signs it) during boot, once boot has made the user's id. From then on
 * the program, run as the start command runs it, shows no boot interstitial, no reward-video offer on the main menu
 * and no banner on the rule selection, where it shows one otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdOffTest {
	@Test
	public void premiumPassBoughtShowsNoInterstitialVideoOfferNorBanner() throws Exception {
		final BillingTest store = new BillingTest();
		try {
			var run = new Launcher() {
				boolean m_bought, m_interstitial, m_banner, m_offer;

				@Override
				void applyInputs(int frame) {
					MDMainPhase mp = m_Mj.m_MainPhase;
					if (mp == null) {
						super.applyInputs(frame);
						return;
					}
					// once boot has made the user's id
					if (!m_bought && mp.m_pid == MDMainPhase.PID_BOOT && !m_Mj.getUid().isEmpty()) {
						try {
							store.m_Server = m_Server;
							KeyPair keys = store.supplyStoreKey();
							BillingDataSource.getInstance(m_Mj, null, null, null).onPurchasesUpdated(
									BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
									Collections.singletonList(store.paidPurchase(Srjmj.SUBSCRIPTION_LIST[0], keys)));
						} catch (Exception e) {
							throw new AssertionError(e);
						}
						m_bought = true;
					}
					if (mp.m_pid >= MDMainPhase.PID_BOOT) {
						// BOOTPH_AD: boot waits for the interstitial it has shown
						m_interstitial |= m_Mj.m_AdInterstitialManager.isShowInterstitial()
								|| mp.m_pid == MDMainPhase.PID_BOOT && mp.m_BootPhase.m_subphase == 88;
						m_banner |= m_Mj.m_AdManager.isAdParentViewShown();
						Dialog d = topDialog();
						m_offer |= d != null && d.findViewById(R.id.title) instanceof TextView
								&& ((TextView) d.findViewById(R.id.title)).getText().toString().equals("無料でCoinゲット!!");
					}
					super.applyInputs(frame);
				}
			};
			run.out = new PrintStream(OutputStream.nullOutputStream());
			run.parse("frames=4800 auto tap=240,400@7.4+30 tap=240,570@" + MDMainPhase.PID_MAINMENU + "." + MainMenuPhase.MMPHASE_SHOW + "+5"
					+ " until=" + MDMainPhase.PID_GAMERULE + "," + GameRuleSelectPhase.PHASE_INPUT);
			assertEquals(MDMainPhase.PID_GAMERULE, run.run());
			assertTrue(run.m_Mj.billing_isPremiumpass());
			assertTrue(run.m_Mj.billing_isAdOff());
			assertFalse(run.m_interstitial);
			assertFalse(run.m_offer);
			assertFalse(run.m_banner);
		} finally {
			java.security.Security.removeProvider(BillingTest.KEY_PROVIDER);
		}
	}
}

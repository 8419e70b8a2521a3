/*
 * Builds the activity under Robolectric and waits for its settings to load. It then checks that an
 * int saved through the encrypting setter is stored without its plain digits, reads back as 120,
 * and that an unsaved key gives the default.
 */
package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

	/**
	 * Held in a field so that tearDown can destroy the activity even when an assertion fails.
	 */
	ActivityController<Srjmj> m_Controller;

	@After
	public void tearDown() {
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		if (m_Controller != null) m_Controller.destroy();
	}

	@Test
	public void encryptedSettingReadsBackAndAbsentKeyGivesDefault() throws Exception {
		Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		// Polls with no timeout, so a load that never finishes hangs the test.
		while (!mj.m_MJSetting.isLoaded()) {
			Thread.sleep(10);
		}

		mj.m_MJSetting.saveIntEncString(MJSetting.enc_repaymentcoin_free, 120);

		String stored = mj.m_MJSetting.getString(MJSetting.enc_repaymentcoin_free, "");
		assertFalse(stored.contains("120"));
		assertEquals(120, mj.m_MJSetting.getIntDecString(MJSetting.enc_repaymentcoin_free, 0));
		// 未保存のキーは既定値の数字がそのまま返る
		assertEquals(7, mj.m_MJSetting.getIntDecString(MJSetting.enc_repaymentcoin_ev, 7));
	}
}

package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules kept by the activity itself: the screen fade, the premium-only discard speed and the
 * first-boot flag.
 */
@RunWith(RobolectricTestRunner.class)
public class SrjmjTest {

	final List<ActivityController<Srjmj>> m_launched = new ArrayList<ActivityController<Srjmj>>();

	Srjmj launch() throws InterruptedException {
		ActivityController<Srjmj> c = Robolectric.buildActivity(Srjmj.class).create();
		m_launched.add(c);
		Srjmj mj = c.get();
		while (!mj.m_MJSetting.isLoaded()) Thread.sleep(5);
		return mj;
	}

	@After
	public void tearDown() {
		// onDestroy also drops the billing singleton, which would outlive this test otherwise
		for (ActivityController<Srjmj> c : m_launched) c.destroy();
	}

	@Test
	public void fadeOutHoldsTheScreenDarkUntilStopped() throws Exception {
		Srjmj mj = launch();
		mj.FadeStart(2);
		assertTrue(mj.isFade());
		assertEquals(0, mj.m_FadeColor);
		for (int i = 0; i < Srjmj.FADE_FRAMES; i++) mj.FadeUpdate();
		// finished, but the overlay stays drawn at full alpha so the next screen is not seen
		assertFalse(mj.isFade());
		assertTrue(mj.isFadeDraw());
		assertEquals(1.0f, mj.m_fadealpha, 0.0f);
		mj.FadeStop();
		assertFalse(mj.isFadeDraw());
	}

	@Test
	public void fadeInFromWhiteEndsWithNoOverlay() throws Exception {
		Srjmj mj = launch();
		mj.FadeStart(3);
		assertEquals(1, mj.m_FadeColor);
		assertEquals(1.0f, mj.m_fadealpha, 0.0f);
		mj.FadeUpdate();
		assertTrue(mj.isFade());
		assertTrue(mj.m_fadealpha < 1.0f);
		for (int i = 1; i < Srjmj.FADE_FRAMES; i++) mj.FadeUpdate();
		assertFalse(mj.isFade());
		assertFalse(mj.isFadeDraw());
	}

	@Test
	public void superFastDiscardNeedsThePremiumPass() throws Exception {
		Srjmj mj = launch();
		mj.setKousokuMode(0);
		// the store answers unpaid: mode 2 is refused and the saved mode stays
		mj.setKousokuMode(2);
		assertFalse(mj.isKousokuMode2());
		assertEquals(0, mj.m_MJSetting.getInt(MJSetting.kousoku_mode, 1));

		// a mode 2 saved while subscribed falls back to 1 when the pass is gone
		mj.m_MJSetting.saveInt(MJSetting.kousoku_mode, 2);
		mj.setupKousokuMode(2);
		mj.SuteModeChange();
		assertTrue(mj.isKousokuMode1());
		assertEquals(1, mj.m_MJSetting.getInt(MJSetting.kousoku_mode, 1));
	}

	@Test
	public void firstBootLastsUntilTheNextLaunch() throws Exception {
		Srjmj mj = launch();
		assertTrue(mj.isFirstBoot());
		mj.setFirstBootEnd();
		// boot still hands out the first-boot coin and the menu its dialogs in this run
		assertTrue(mj.isFirstBoot());
		assertFalse(launch().isFirstBoot());
	}
}

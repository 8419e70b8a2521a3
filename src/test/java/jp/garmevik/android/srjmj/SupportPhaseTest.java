/*
 * Checks the support page opened from the settings menu. The test sets the settings dialog's
 * sub-phase to 7 and steps it until the support phase has made a WebView pointed at the support
 * page or an error page. That view must stay out of the standard layout until its page-finished
 * callback fires. The back key must then return the sub-phase to 0 and detach the view again.
 * Every stepping loop has a frame limit, so a stalled phase fails an assertion rather than
 * hanging.
 */
package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SupportPhaseTest {

	ActivityController<Srjmj> m_Controller;

	@After
	public void tearDown() {
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		if (m_Controller != null) m_Controller.destroy();
	}

	/**
	 * Depth-first search that returns the first WebView under v, or null, which shows whether the
	 * support page is attached.
	 */
	private static WebView findWebView(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				WebView w = findWebView(g.getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}

	// 設定画面を1フレーム進めて UI スレッドの処理を流す
	private static void step(CConfigCtgDlg cfg) {
		cfg.onMainOptionPhase();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void supportPageOpensAndBackCloses() throws Exception {
		Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		while (!mj.m_MJSetting.isLoaded() || !mj.m_MJRule.isLoaded()) {
			Thread.sleep(10);
		}
		CConfigCtgDlg cfg = mj.m_MainPhase.m_ConfigCtgDlg;
		ViewGroup layout = mj.m_StandardLayout[0];

		SupportPhase sp = mj.m_MainPhase.m_SupportPhase;

		// 設定メニューの「サポート」
		cfg.m_subphase = 7;
		for (int i = 0; i < 10 && sp.m_webview == null; i++) {
			step(cfg);
		}
		WebView web = sp.m_webview;
		assertNotNull(web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("support.php") || url.contains("error.html"));
		// 読み込みが終わるまでは表示しない
		step(cfg);
		assertNull(findWebView(layout));

		// Calling the client's callback by hand marks the load finished, and the phase then gets
		// up to 30 frames to attach the view.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		for (int i = 0; i < 30 && findWebView(layout) == null; i++) {
			step(cfg);
		}
		assertNotNull(findWebView(layout));

		// 戻るキーで閉じて設定メニューに戻る
		assertTrue(cfg.OnKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		for (int i = 0; i < 5 && cfg.m_subphase == 7; i++) {
			step(cfg);
		}
		assertEquals(0, cfg.m_subphase);
		assertNull(findWebView(layout));
	}
}

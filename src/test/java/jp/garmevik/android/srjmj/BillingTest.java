package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import jp.co.garmevik.billing.BillingDataSource;
import standin.GameServer;

/**
 * The billing layer through the app's own code: the boot steps that query the store, and the
 * coin purchase board against the store stand-in (which answers unpaid) and the stand-in game
 * server. Only here is a paid purchase made: the test signs it with a key of its own and hands
 * it to the store listener, and it supplies that key to the signature check through the JCA
 * KeyFactory the check reads its public key with (the key in the code is a placeholder), and to
 * the stand-in server, which checks the receipt's signature with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	static final String UID = "buyer@jp.garmevik.android.srjmj";

	GameServer m_Server;
	Srjmj m_Mj;
	ActivityController<Srjmj> m_Controller;
	PurchaseBoard m_Board;

	/** Hands the test's public key to whoever asks the JCA for an RSA KeyFactory. */
	public static class TestKeyFactory extends KeyFactorySpi {
		static PublicKey s_Key;
		protected PublicKey engineGeneratePublic(KeySpec spec) { return s_Key; }
		protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException { throw new InvalidKeySpecException(); }
		protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> c) throws InvalidKeySpecException { throw new InvalidKeySpecException(); }
		protected Key engineTranslateKey(Key key) { return key; }
	}
	static final String KEY_PROVIDER = "TestStoreKey";

	@Before
	public void setUp() throws Exception {
		m_Server = GameServer.start();
		System.setProperty("srjmj.server", m_Server.baseUrl());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

		m_Mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		while (!m_Mj.m_MJSetting.isLoaded()) Thread.sleep(5);
		m_Mj.m_Account.saveSnuid(UID);
		m_Board = m_Mj.m_MainPhase.m_PurchaseBoard;
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		m_Server.stop();
		System.clearProperty("srjmj.server");
		java.security.Security.removeProvider(KEY_PROVIDER);
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		m_Controller.destroy();
	}

	BillingDataSource billing() {
		return BillingDataSource.getInstance(m_Mj, null, null, null);
	}

	/** One frame of the billing work MDMainPhase.Main does, then the main looper's turn. */
	void frame() throws InterruptedException {
		m_Mj.billing_retrieveAndSavePrefPurchasedCoin();
		if (m_Mj.billing_isPurchasePhaseActive()) {
			m_Mj.m_PurchasePhase.onPurchaseMain();
		}
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user taps a coin button on the purchase board; the board opens the store's flow. */
	void tapCoin(String productid) {
		m_Board.m_nBoardBtnSel = productid;
		m_Board.m_nPhase = 2;	// PBPHASE_PURCHASEBOARD_SELECT
		m_Board.onPurchaseBoard();
		m_Board.onPurchaseBoard();	// billing_BuyCoin
	}

	/** Runs the board until it is back on show (true) or the frames run out. */
	boolean runBoard() throws InterruptedException {
		for (int i = 0; i < 2000; i++) {
			boolean back = m_Board.onPurchaseBoard() && m_Board.m_nPhase == 0;
			frame();
			if (back && !m_Mj.billing_isPurchasePhaseActive()) return true;
		}
		return false;
	}

	/** A paid coin purchase as the store would report it, signed with the key pair given. */
	Purchase paidPurchase(String productid, KeyPair keys) throws Exception {
		String json = "{\"orderId\":\"GPA.0001\",\"packageName\":\"jp.garmevik.android.srjmj\",\"productId\":\"" + productid
				+ "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"token-0001\",\"acknowledged\":false}";
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(keys.getPrivate());
		s.update(json.getBytes());
		return new Purchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP));
	}

	KeyPair supplyStoreKey() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair keys = g.generateKeyPair();
		TestKeyFactory.s_Key = keys.getPublic();
		m_Server.m_StoreKey = keys.getPublic();	// the server checks the receipt with the same key
		Provider p = new Provider(KEY_PROVIDER, "1.0", "the store key of this test") {};
		p.put("KeyFactory.RSA", TestKeyFactory.class.getName());
		java.security.Security.insertProviderAt(p, 1);
		return keys;
	}

	void storeReports(Purchase p) {
		BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
		billing().onPurchasesUpdated(ok, Collections.singletonList(p));
	}

	boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingDataSource")) {
			if (item.msg.contains(msg)) return true;
		}
		return false;
	}

	@Test
	public void bootQueriesTheStoreAndFindsNothingBought() throws Exception {
		MDMainPhase mp = m_Mj.m_MainPhase;
		boolean sawInit4 = false;
		for (int i = 0; i < 2000 && mp.m_pid < MDMainPhase.PID_INIT5; i++) {
			m_Mj.Update();
			sawInit4 |= mp.m_pid == MDMainPhase.PID_INIT4;
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// through PID_INIT4, not past it on the query's time-out
		assertTrue(sawInit4);
		assertEquals(MDMainPhase.PID_INIT5, mp.m_pid);
		assertTrue(m_Mj.billing_isFinishQueryInventoryAsync());
		assertFalse(m_Mj.billing_isSeigenkaijyo());
		assertFalse(m_Mj.billing_isSubscription());
		assertFalse(m_Mj.billing_isAdOff());
	}

	@Test
	public void coinPurchaseCancelledAtTheStoreGrantsNothing() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		tapCoin("srj_c0011");
		assertTrue(runBoard());
		assertTrue(logged("User canceled the purchase"));
		assertFalse(m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt());
		assertFalse(m_Mj.billing_isPurchaseProcessing());
		assertEquals(0, m_Server.coins(UID));
	}

	@Test
	public void premiumPassBuyFromItsPageIsCancelledAtTheStore() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		m_Board.m_nBoardBtnSel = "srj_m0480";
		m_Board.m_nPhase = 2;	// PBPHASE_PURCHASEBOARD_SELECT: the 購入 button
		WebView page = null;
		for (int i = 0; i < 200 && !m_Mj.m_MainPhase.m_SubScriptInfoView.isOpen(); i++) {
			m_Board.onPurchaseBoard();
			frame();
		}
		java.lang.reflect.Field f = SubScriptInfoView.class.getDeclaredField("m_webview");
		f.setAccessible(true);
		page = (WebView) f.get(m_Mj.m_MainPhase.m_SubScriptInfoView);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("google_subscript/html/subscript_info.php"));
		// the page loads, and the user follows its buy link
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		m_Board.onPurchaseBoard();
		frame();
		Launcher.follow(page, "buy?sku=srj_m0480");
		assertTrue(runBoard());
		assertTrue(logged("User canceled the purchase"));
		assertFalse(m_Mj.billing_isSubscription());
		assertFalse(m_Mj.billing_isPremiumpass());
	}

	@Test
	public void paidCoinPackIsVerifiedByTheServerAndGranted() throws Exception {
		KeyPair keys = supplyStoreKey();
		shadowOf(Looper.getMainLooper()).idle();
		tapCoin("srj_c0033");
		storeReports(paidPurchase("srj_c0033", keys));
		assertTrue(runBoard());
		assertEquals(33, m_Server.coins(UID));
		assertEquals(33, m_Mj.m_Zucks.getZucksPoint());
		assertFalse(m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt());
		assertFalse(m_Mj.billing_isExistIncompletePurchase());
	}

	@Test
	public void purchaseWithABadSignatureIsNotConsumedNorGranted() throws Exception {
		supplyStoreKey();
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair other = g.generateKeyPair();
		shadowOf(Looper.getMainLooper()).idle();
		tapCoin("srj_c0011");
		storeReports(paidPurchase("srj_c0011", other));
		assertTrue(runBoard());
		assertTrue(logged("Invalid signature on purchase"));
		assertEquals(0, m_Server.coins(UID));
		assertTrue(m_Mj.billing_isExistIncompletePurchase());
	}

	@Test
	public void noAdsPeriodTurnsAdsOffOnlyWhileItRuns() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		long now = m_Mj.currentTimeMillis();
		m_Mj.m_MJSetting.saveString(MJSetting.NO_ADS_STARTDATE, f.format(new Date(now - 3600 * 1000L)));
		m_Mj.m_MJSetting.saveString(MJSetting.NO_ADS_ENDDATE, f.format(new Date(now + 2 * 3600 * 1000L)));
		assertTrue(m_Mj.billing_isAdOff());
		long rest = m_Mj.getNoAdsRestSecond();
		assertTrue(rest > 2 * 3600 - 60 && rest <= 2 * 3600);
		// the screens relayout once: isPremiumNoAds answers what they had applied
		assertFalse(m_Mj.isPremiumNoAds());
		assertTrue(m_Mj.isPremiumNoAds());

		m_Mj.m_MJSetting.saveString(MJSetting.NO_ADS_ENDDATE, f.format(new Date(now - 60 * 1000L)));
		assertFalse(m_Mj.billing_isAdOff());
		assertEquals(0, m_Mj.getNoAdsRestSecond());
	}
}

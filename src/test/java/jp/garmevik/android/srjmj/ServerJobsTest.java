/*
 * Drives the app's server requests directly against a game server started on a free port, without
 * running the frame loop. setUp starts the server, gives its address to the app through the
 * srjmj.server system property, marks the active network as Wi-Fi, builds the activity, waits for
 * its settings to load and saves UID as the device's id. Each test then posts a request, polls
 * until it finishes while idling the main looper so completion callbacks run, calls the matching
 * after-handler, and compares the server's coin count for the id with the device's balance.
 * tearDown stops the server and destroys the activity.
 */
package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.GameServer;

/**
 * The server jobs through the app's own code, against the stand-in game server on a free port:
 * login bonus, coin grant after a game (and its re-send when the server was away), name entry,
 * account deletion, and the boot's communication-error path with the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * The id every request goes out under; the server's coin counts are looked up by it.
	 */
	static final String UID = "player1@jp.garmevik.android.srjmj";

	/**
	 * Replaced in coinRewardWhileServerIsDownIsSentLater when a second server is started; tearDown
	 * stops whichever one is current.
	 */
	GameServer m_Server;
	Srjmj m_Mj;
	ActivityController<Srjmj> m_Controller;

	@Before
	public void setUp() throws Exception {
		m_Server = GameServer.start();
		System.setProperty("srjmj.server", m_Server.baseUrl());
		// Code that asks ConnectivityManager about the active network's capabilities finds a Wi-Fi
		// transport, so a connection is reported.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

		// the code's /data/data/<package> is this run's data directory, as on a device
		Launcher.linkDataDir();

		// create() runs the activity's onCreate; the settings load finishes later, so the loop
		// polls every 5 ms until it is done, with no upper bound.
		m_Mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		while (!m_Mj.m_MJSetting.isLoaded()) Thread.sleep(5);
		m_Mj.m_Account.saveSnuid(UID);
		// what boot does before any of these screens: the character folder and the sounds
		m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
		m_Mj.m_MainPhase.m_SoundManager.init();
	}

	@After
	public void tearDown() {
		m_Server.stop();
		System.clearProperty("srjmj.server");
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		m_Controller.destroy();
	}

	/** Lets the request run and its completion reach the main looper. */
	void waitApi() throws InterruptedException {
		// At most 2000 rounds of 5 ms, so about ten seconds plus idle time; idling the main looper
		// on each round lets a completion posted there mark the request finished, and the
		// assertion fails if it never does.
		for (int i = 0; i < 2000 && !m_Mj.m_CApi.isFinished(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(m_Mj.m_CApi.isFinished());
	}

	@Test
	public void loginBonusIsGrantedOncePerDay() throws Exception {
		BootPhase boot = m_Mj.m_MainPhase.m_BootPhase;
		long time = System.currentTimeMillis();
		// A login bonus of 3 coins: afterward the server holds 3, the local balance is 3 and the
		// alert flag is raised.
		assertTrue(boot.postLoginCoinAPIAsync(time, 3));
		waitApi();
		boot.afterLoginCoinAPI(m_Mj.m_CApi.getResultStr(), time, 3, false);
		m_Mj.terminateAPI();
		assertEquals(3, m_Server.coins(UID));
		assertEquals(3, m_Mj.m_Zucks.getZucksPoint());
		assertTrue(m_Mj.m_LoginBounusAlert);
		assertTrue(boot.checkOneDayLoginCountOver());

		// a second request the same day is refused by the server: no coins, no dialog
		m_Mj.m_LoginBounusAlert = false;
		// One second later, so still the same day; the flag was cleared beforehand, so it only
		// comes back if this second answer were taken as a grant.
		assertTrue(boot.postLoginCoinAPIAsync(time + 1000, 3));
		waitApi();
		boot.afterLoginCoinAPI(m_Mj.m_CApi.getResultStr(), time + 1000, 3, false);
		m_Mj.terminateAPI();
		assertEquals(3, m_Server.coins(UID));
		assertFalse(m_Mj.m_LoginBounusAlert);
	}

	@Test
	public void coinRewardAfterGameReachesServer() throws Exception {
		GSubResultPhase result = m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase;
		// A grant of type 3 for 5 coins; afterResultCoinAPI returning true means the handler took
		// the answer.
		assertTrue(m_Mj.postAddCoinAPIAsync(m_Mj, 3, 0, System.currentTimeMillis(), 5));
		waitApi();
		assertTrue(result.afterResultCoinAPI(m_Mj.m_CApi.getResultStr(), 3, 5, false));
		m_Mj.terminateAPI();
		assertEquals(5, m_Server.coins(UID));
		assertEquals(5, m_Mj.m_Zucks.getZucksPoint());
	}

	@Test
	public void coinRewardWhileServerIsDownIsSentLater() throws Exception {
		GSubResultPhase result = m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase;
		// The request fails because the server is gone; afterResultCoinAPI is then called with an
		// empty answer, as the error path gives it, and the device's balance still rises to 5.
		m_Server.stop();
		assertTrue(m_Mj.postAddCoinAPIAsync(m_Mj, 3, 0, System.currentTimeMillis(), 5));
		waitApi();
		assertTrue(m_Mj.m_CApi.isError());
		assertTrue(result.afterResultCoinAPI("", 3, 5, false));
		m_Mj.terminateAPI();
		assertEquals(5, m_Mj.m_Zucks.getZucksPoint());

		// the server is back: the balance refresh re-sends the stored grant
		m_Server = GameServer.start();
		System.setProperty("srjmj.server", m_Server.baseUrl());
		m_Mj.m_Zucks.postGetCoinAsync();
		for (int i = 0; i < 2000 && !m_Mj.m_Zucks.isEndPostGetCoin(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(m_Mj.m_Zucks.isErrorPostGetCoin());
		assertEquals(5, m_Server.coins(UID));
		// Once the grant is sent, the PREF_ADDCOIN entry is emptied, so it is not sent a second
		// time.
		assertEquals("", m_Mj.m_MJSetting.getString(Srjmj.PREF_ADDCOIN, ""));
	}

	/** Enters a name through the event screen's name dialog; returns the sub-phase it ends in. */
	int enterName(String name) throws Exception {
		// The dialog is shown for a new name (empty initial text), and the looper is idled so
		// ShadowDialog sees it before its edit field is filled.
		EventGamePhase ev = m_Mj.m_MainPhase.m_EventGamePhase;
		ev.setPhase(EventGamePhase.PHASE_EG_UNAME_DLG);
		ev.showUNameDlg("");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dlg = ShadowDialog.getLatestDialog();
		EditText edit = dlg.findViewById(R.id.uname_dlg_edit_uname);
		assertNotNull(edit);
		edit.setText(name);
		ev.m_UNameDlg.onClickOk();
		// onMain is driven until the reply leads to input (name taken) or to the error dialog
		// (name refused); after 2000 rounds, whatever sub-phase it is in is returned and the
		// caller's assertion fails.
		for (int i = 0; i < 2000; i++) {
			ev.onMain();
			int sub = ev.getPhase();
			if (sub == EventGamePhase.PHASE_EG_INPUT || sub == EventGamePhase.PHASE_EG_UNAME_ERROR_DLG) return sub;
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ev.getPhase();
	}

	@Test
	public void nameTakenByAnotherPlayerIsRefused() throws Exception {
		assertEquals(EventGamePhase.PHASE_EG_INPUT, enterName("taro"));
		assertEquals("taro", m_Mj.m_MJSetting.getString("user_name", ""));

		// another player on this device asks for the same name
		m_Mj.m_Account.saveSnuid("player2@jp.garmevik.android.srjmj");
		m_Mj.m_MJSetting.saveString("user_name", "");
		assertEquals(EventGamePhase.PHASE_EG_UNAME_ERROR_DLG, enterName("taro"));
		assertEquals("", m_Mj.m_MJSetting.getString("user_name", ""));
	}

	@Test
	public void accountDeletionClearsServerAndDevice() throws Exception {
		// A 20-coin grant of type 1, so the deletion below has a balance to clear on both sides.
		assertTrue(m_Mj.postAddCoinAPIAsync(m_Mj, 1, -1, System.currentTimeMillis(), 20));
		waitApi();
		m_Mj.afterAddCoinAPI(m_Mj.m_CApi.getResultStr(), 1, 20, false);
		m_Mj.terminateAPI();
		assertEquals(20, m_Server.coins(UID));

		CConfigCtgDlg cfg = m_Mj.m_MainPhase.m_ConfigCtgDlg;
		m_Mj.postAccountDelApi();
		// Sub-phase 15 waits for the deletion reply; stepping it until it leaves 15 should land on
		// 16 with the deleted flag set and both balances at zero.
		cfg.m_subphase = 15;
		for (int i = 0; i < 2000 && cfg.m_subphase == 15; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			cfg.onMainOptionPhase();
		}
		assertEquals(16, cfg.m_subphase);
		assertTrue(cfg.m_fAccountDeleted);
		assertEquals(0, m_Server.coins(UID));
		assertEquals(0, m_Mj.m_Zucks.getZucksPoint());
	}

	@Test
	public void bootShowsCommunicationErrorAndGoesOnWhenServerIsDown() throws Exception {
		m_Server.stop();
		BootPhase boot = m_Mj.m_MainPhase.m_BootPhase;
		// The loop stops once m_skip_trans is set, which happens when the check cannot reach the
		// stopped server; the next step then shows the common alert.
		boot.m_subphase = 0;	// maintenance check
		for (int i = 0; i < 2000 && !boot.m_skip_trans; i++) {
			boot.onMainBootPhase();
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(boot.m_skip_trans);
		boot.onMainBootPhase();	// the error dialog
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_Mj.isShowCommonAlertDlg());
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		// OK closes it and boot goes on, past the skipped checks, to the privacy-policy step
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		boot.onMainBootPhase();
		assertEquals(8, boot.m_subphase);
	}

	@Test
	public void maintenanceOnTheServerEndsTheApp() throws Exception {
		// With maintenance on, boot stops at sub-phase 2 with m_skip_trans still false, so this is
		// not the communication-error path.
		m_Server.m_bMainte = true;
		m_Mj.m_MainPhase.m_pid = MDMainPhase.PID_BOOT;
		BootPhase boot = m_Mj.m_MainPhase.m_BootPhase;
		boot.m_subphase = 0;	// maintenance check
		for (int i = 0; i < 2000 && boot.m_subphase != 2; i++) {
			boot.onMainBootPhase();
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(boot.m_skip_trans);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		// onMainBootPhase returns false while the dialog is open and true once its button is
		// clicked; the next phase is then 25.
		assertFalse(boot.onMainBootPhase());	// waits for the dialog
		dlg.findViewById(R.id.button1).performClick();
		assertTrue(boot.onMainBootPhase());
		assertEquals(25, m_Mj.m_MainPhase.m_nextphase);
	}

	@Test
	public void freePlayOfTheServerMakesThatGameFree() throws Exception {
		m_Server.m_FreePlay = new int[] { Srjmj.FREEPLAY_TONNAN, 0, 24 };	// East-South, all day
		assertTrue(m_Mj.postPlayEvInfo());
		for (int i = 0; i < 2000 && !m_Mj.isPlayEvInfoEnd(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(m_Mj.isErrorPlayEvInfo());
		GameMainPhase game = m_Mj.m_MainPhase.m_GameMain;
		// With this setting only the 5-coin game becomes free; the 3- and 1-coin games keep their
		// prices.
		assertEquals(0, game.getNeedGameCoinFreeEv(5));
		assertEquals(3, game.getNeedGameCoinFreeEv(3));
		assertEquals(1, game.getNeedGameCoinFreeEv(1));
		assertTrue(m_Mj.isFreePlayNowDlgView());
		assertFalse(m_Mj.isWinnerBounusEvent());
	}

	@Test
	public void takeoverIdRegisteredInSettingsLogsInOnAnotherDevice() throws Exception {
		CConfigCtgDlg cfg = m_Mj.m_MainPhase.m_ConfigCtgDlg;
		cfg.m_subphase = 12;	// settings > takeover ID/password
		cfg.onMainOptionPhase();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		// The input dialog's focused field and its sibling share one LinearLayout, the ID at child
		// 0 and the password at child 1.
		android.widget.LinearLayout fields = (android.widget.LinearLayout) ((EditText) input.getCurrentFocus()).getParent();
		((EditText) fields.getChildAt(0)).setText("taro@example.jp");
		((EditText) fields.getChildAt(1)).setText("secret12");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Stepped until the registration reply brings up the common alert; the ID is saved on the
		// device by then, and confirming the alert returns the settings to sub-phase 0.
		for (int i = 0; i < 2000 && !m_Mj.isShowCommonAlertDlg(); i++) {
			cfg.onMainOptionPhase();
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("taro@example.jp", m_Mj.m_MJSetting.getString(MJSetting.kishuhen_id, ""));
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cfg.onMainOptionPhase();
		assertEquals(0, cfg.m_subphase);

		// the takeover screen of a new device gets this user's id for that pair
		m_Mj.m_Account.saveSnuid("newdevice@jp.garmevik.android.srjmj");
		UserAuthFirstBootPhase auth = m_Mj.m_MainPhase.m_UserAuthFirstBootPhase;
		auth.m_KishuhenId = "taro@example.jp";
		auth.m_KishuhenPW = "secret12";
		assertTrue(auth.postUserAuthInfo());
		waitApi();
		assertEquals(UID, m_Mj.m_CApi.getResultStr());
		m_Mj.terminateAPI();
	}

	@Test
	public void gachaScreenCoinRefreshSendsStoredSpendAndTakesTheBalance() throws Exception {
		// The server gets 10 coins (type 16); the device then records 3 coins spent locally, so
		// the refresh must send that spend: the server goes from 10 to 7, the device takes 7, and
		// the stored spend drops to 0.
		assertTrue(m_Mj.postAddCoinAPIAsync(m_Mj, 16, -1, System.currentTimeMillis(), 10));
		waitApi();
		m_Mj.terminateAPI();
		GachaPhase gacha = m_Mj.m_MainPhase.m_GachaPhase;
		m_Mj.m_Zucks.savePrefSpendPointAdd(3);	// spent while the server was not reached
		assertTrue(gacha.postCoinUpdateAPI());
		int ret = 0;
		// isFinishedCoinUpdatedAPI gives 0 while the request is pending and 1 when it has
		// succeeded.
		for (int i = 0; i < 2000 && ret == 0; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			ret = gacha.isFinishedCoinUpdatedAPI();
		}
		assertEquals(1, ret);
		assertEquals(7, m_Server.coins(UID));
		assertEquals(7, m_Mj.m_Zucks.getZucksPoint());
		assertEquals(0, m_Mj.m_Zucks.getPrefSpendPoint());
	}
}

/*
 * Checks that MJRecord's backup and restore round-trip through a local GameServer, whose URL
 * reaches the app through the "srjmj.server" system property. Each test builds the Srjmj activity
 * and waits for its settings to load. It then writes record values, calls postRecData and polls
 * with waitPost until the post ends. Only after that does it check isNetError and the values on
 * the device.
 */
package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MJRecordBackupTest {

	ActivityController<Srjmj> m_Controller;

	@After
	public void tearDown() {
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		if (m_Controller != null) m_Controller.destroy();
	}

	/**
	 * Polls at most 1000 times, each time idling the main looper so posted callbacks run and then
	 * sleeping 10 ms, so it gives up after about ten seconds without failing; the caller's
	 * assertions decide the result.
	 */
	private static void waitPost(MJRecord rec) throws InterruptedException {
		for (int i = 0; i < 1000 && !rec.isEndPostRecData(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void backupReachesServerAndRestoreBringsItBack() throws Exception {
		GameServer server = GameServer.start();
		System.setProperty("srjmj.server", server.baseUrl());
		try {
			Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
			// This loop has no time limit, and nothing is written to the record before it ends.
			while (!mj.m_MJSetting.isLoaded()) {
				Thread.sleep(10);
			}
			MJRecord rec = mj.m_MJRecord;
			String games = rec.m_ruleKeyName[MJDocJisseki.RULE_HAN] + "gemanum";
			rec.saveInt(games, 5);
			rec.saveInt(MJRecord.KEY_GAMEPOINT, 300);
			// The achievement index for pinfu, set here and read back after the restore.
			int pinfu = MJDocJisseki.IDX_YAKU_START + CDef.PINFU;
			mj.m_MJDocJisseki.updateJissekiYaku(CDef.PINFU);
			mj.m_MJDocJisseki.save(mj, false);

			assertTrue(rec.postRecData(MJRecord.POST_BACKUP));
			waitPost(rec);
			assertFalse(rec.isNetError());

			// 端末のデータを消してから復元する
			rec.saveInt(games, 0);
			rec.saveInt(MJRecord.KEY_GAMEPOINT, 0);
			// Clear then init wipes the achievements, so the check on pinfu below can only pass
			// through the restore.
			mj.m_MJDocJisseki.Clear();
			mj.m_MJDocJisseki.init();

			assertTrue(rec.postRecData(MJRecord.POST_RESTORE));
			waitPost(rec);
			assertFalse(rec.isNetError());
			assertEquals(5, rec.getInt(games));
			assertEquals(300, rec.getGamePoint());
			// The restored level must match the one derived from the restored 300 points.
			assertEquals(rec.getUserLevelByPoint(), rec.getUserLevel());
			assertTrue(mj.m_MJDocJisseki.getAchiveFlag(pinfu));
			assertTrue(mj.m_MJSetting.getBoolean(MJSetting.jisseki_restore, false));
		} finally {
			server.stop();
			System.clearProperty("srjmj.server");
		}
	}

	@Test
	public void restoreWithNothingOnServerKeepsLocalRecordAndEnablesBackup() throws Exception {
		GameServer server = GameServer.start();
		System.setProperty("srjmj.server", server.baseUrl());
		try {
			Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
			while (!mj.m_MJSetting.isLoaded()) {
				Thread.sleep(10);
			}
			MJRecord rec = mj.m_MJRecord;
			rec.saveInt(MJRecord.KEY_GAMEPOINT, 120);

			// The server holds no backup for this user, yet the restore ends without a network
			// error, keeps the local 120 points and still sets jisseki_restore.
			assertTrue(rec.postRecData(MJRecord.POST_RESTORE));
			waitPost(rec);
			assertFalse(rec.isNetError());
			assertEquals(120, rec.getGamePoint());
			assertTrue(mj.m_MJSetting.getBoolean(MJSetting.jisseki_restore, false));

			// サーバーが止まっていれば通信エラー
			server.stop();
			// The return value is not checked here; only the end state and the error flag are.
			rec.postRecData(MJRecord.POST_BACKUP);
			waitPost(rec);
			assertTrue(rec.isEndPostRecData());
			assertTrue(rec.isNetError());
		} finally {
			System.clearProperty("srjmj.server");
		}
	}
}

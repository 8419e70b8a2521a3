/*
 * Checks how MJRecord counts hands and games. The first test feeds two hand results and a game
 * end, then reads the counts through a fresh MJRecord to show they were stored. The second test
 * checks that tenpai counts only on the draws with m_sbRyukyokuCode 1. tearDown destroys the
 * activity each test builds.
 */
package jp.garmevik.android.srjmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

@RunWith(RobolectricTestRunner.class)
public class MJRecordTest {

	ActivityController<Srjmj> m_Controller;

	@After
	public void tearDown() {
		// onDestroy drops the billing singleton, which would outlive this test otherwise
		if (m_Controller != null) m_Controller.destroy();
	}

	@Test
	public void finishedGameIsCountedAndSurvivesReload() throws Exception {
		Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		MJRecord rec = mj.m_MJRecord;
		String r = rec.m_ruleKeyName[MJDocJisseki.RULE_TONPU];

		// Selects the tonpu rule, so the counts go under the r prefix; the han-rule count checked
		// at the end stays 0.
		rec.loadAll(MJDocJisseki.RULE_TONPU);
		// 1局目：リーチしてツモ和了（8000点、ドラ2）
		WARYODATA w = new WARYODATA();
		w.tsumo = 1;
		w.wcnt = 1;
		w.wdat[0].aplayer = 3;
		w.wdat[0].fplayer = -1;
		w.wdat[0].han = 4;
		// 2L << 51 sets bit 52, and the reload expects the yaku at index 51 to be counted once.
		w.wdat[0].yaku = (1L << CDef.TSUMO) | (1L << CDef.REACH) | (2L << 51);
		// scmove is in hundreds: 80 here reads back as max_agariscore 8000.
		w.wdat[0].scmove[3] = 80;
		short[] noFuro = { -1, -1, -1, -1 };
		// The -1 entries mean no calls; the last two arguments, 1 and 6, come back as reachnum 1
		// and totalreachjyun 6.
		rec.updateKyokuEndRecord(w, null, noFuro, (short) 1, 6);
		// 2局目：鳴いて2人に振り込み（ダブロンでも振り込み1回）
		WARYODATA w2 = new WARYODATA();
		w2.tsumo = 0;
		// Two winners share one discarder (player 3), and frikominum still rises by only 1.
		w2.wcnt = 2;
		w2.wdat[0].aplayer = 1;
		w2.wdat[0].fplayer = 3;
		w2.wdat[1].aplayer = 2;
		w2.wdat[1].fplayer = 3;
		// Only slot 0 holds a call, and furonum reads back 1.
		short[] pon = { 0x300, -1, -1, -1 };
		rec.updateKyokuEndRecord(w2, null, pon, (short) 0, 0);

		RESULTDATA rd = new RESULTDATA();
		// With this order, firstnum and getWinNumber each read back 1.
		rd.rdo = new short[] { 1, 2, 3, 0 };
		rec.saveGameEndRecord(rd);

		// Built from the same activity, it reads only what was saved, so every value below must
		// have been stored. getIntContinueStart is called before the getIntContinue reads.
		MJRecord reloaded = new MJRecord(mj);
		reloaded.getIntContinueStart();
		assertEquals(1, reloaded.getIntContinue(r + "gemanum"));
		assertEquals(1, reloaded.getIntContinue(r + "firstnum"));
		assertEquals(2, reloaded.getIntContinue(r + "kyokunum"));
		assertEquals(1, reloaded.getIntContinue(r + "agarinum"));
		assertEquals(1, reloaded.getIntContinue(r + "tsumoagarinum"));
		assertEquals(8000, reloaded.getIntContinue(r + "max_agariscore"));
		assertEquals(1, reloaded.getIntContinue(r + "frikominum"));
		assertEquals(1, reloaded.getIntContinue(r + "furonum"));
		assertEquals(1, reloaded.getIntContinue(r + "reachnum"));
		assertEquals(6, reloaded.getIntContinue(r + "totalreachjyun"));
		assertEquals(1, reloaded.getInt(reloaded.m_yakuKeyName[CDef.REACH]));
		assertEquals(1, reloaded.getInt(reloaded.m_yakuKeyName[51]));
		assertEquals(0, reloaded.getInt(rec.m_ruleKeyName[MJDocJisseki.RULE_HAN] + "gemanum"));
		assertEquals(1, reloaded.getWinNumber());
		// 東風戦1位の50点に、実績達成のポイントが加わる
		assertTrue(reloaded.getGamePoint() > 50);
		assertTrue(mj.m_MJDocJisseki.getMsgFlagOnSize() > 0);
	}

	@Test
	public void tenpaiIsCountedOnlyOnAnExhaustiveDraw() throws Exception {
		Srjmj mj = (m_Controller = Robolectric.buildActivity(Srjmj.class).create()).get();
		MJRecord rec = mj.m_MJRecord;
		GameMainPhase gm = mj.m_MainPhase.m_GameMain;
		short[] noFuro = { -1, -1, -1, -1 };
		rec.loadAll(MJDocJisseki.RULE_HAN);

		HOANPAIDATA tenpai = new HOANPAIDATA();
		tenpai.tcnt = 1;
		tenpai.tsc = new short[] { -10, -10, -10, 30 };
		HOANPAIDATA noten = new HOANPAIDATA();
		noten.tcnt = 1;
		noten.tsc = new short[] { 30, -10, -10, -10 };
		HOANPAIDATA allTenpai = new HOANPAIDATA();
		allTenpai.tcnt = 4;

		// Code 1 counts tenpai. Of the three draws, the tenpai one and the all-tenpai one add 1
		// each, and the noten one adds nothing.
		gm.m_sbRyukyokuCode = 1;
		rec.updateKyokuEndRecord(null, tenpai, noFuro, (short) 0, 0);
		rec.updateKyokuEndRecord(null, noten, noFuro, (short) 0, 0);
		rec.updateKyokuEndRecord(null, allTenpai, noFuro, (short) 0, 0);
		// 途中流局（九種九牌など）は聴牌を数えない
		gm.m_sbRyukyokuCode = 2;
		rec.updateKyokuEndRecord(null, tenpai, noFuro, (short) 0, 0);

		// All four draws count in m_rknum_add, but the draw with code 2 adds no tenpai, so
		// m_tenpainum_add is 2.
		assertEquals(4, rec.m_rknum_add);
		assertEquals(2, rec.m_tenpainum_add);
	}
}

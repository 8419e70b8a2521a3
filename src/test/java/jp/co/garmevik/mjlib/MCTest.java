/*
 * Unit tests that call MG and MC directly. tl turns a compact tile string into tile codes, tb and
 * st build a table and a seat's hand, and ws reads six values through c.ws. The single-hand tests
 * compare those values, or the results of c.f and c.PP, with fixed expectations. The whole-game
 * tests step g.g through run until it returns 156, then check the totals with ends.
 */
package jp.co.garmevik.mjlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MCTest {
	/** The rules MJRule gives with every setting at its default. */
	static final int RULE = 0x3C07FE;

	/** "123m456p789s11z": m/p/s suits, z honours 1-7 (E S W N 白 発 中), 0 a red five. */
	static short[] tl(String s) {
		// Fourteen slots are the most a hand string may give; the result is trimmed to the count
		// actually read.
		short[] r = new short[14];
		int n = 0;
		int st = 0;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// Digits are gathered until a suit letter, then each digit since st is coded with that
			// suit's base: "23m" gives 1 and 2, and "5z" gives 27 + 4 = 31.
			if (Character.isDigit(ch)) {
				continue;
			}
			int b = "mpsz".indexOf(ch) * 9;
			for (int j = st; j < i; j++) {
				int d = s.charAt(j) - '0';
				// Since + binds before |, a 0 becomes the suit's five with 0x40 added: "0m" gives
				// 4 | 0x40 = 0x44.
				r[n++] = (short) (d == 0 ? b + 4 | 0x40 : b + d - 1);
			}
			st = i + 1;
		}
		short[] o = new short[n];
		System.arraycopy(r, 0, o, 0, n);
		return o;
	}

	/** A table in its first hand (seat 0 deals), no indicator but ind, every seat past its first discard. */
	static MG tb(int ru, int ind) {
		MG g = new MG();
		g.i(ru, (short) 250);
		for (int d = 0; d < 2; d++) {
			for (int i = 0; i < 5; i++) {
				g.dr[d][i] = -1;
			}
		}
		g.dr[0][0] = (byte) ind;
		g.zt = 50;
		g.th = -1;
		for (int t = 0; t < 34; t++) {
			g.rn[t] = 4;
		}
		for (int p = 0; p < 4; p++) {
			g.pl[p].kw[0] = 33;
			g.pl[p].sc = 250;
		}
		return g;
	}

	/** Concealed tiles of s, then the melds. */
	static MC st(MG g, int p, String s, int... melds) {
		MC c = g.pl[p];
		short[] t = tl(s);
		// Every slot of te is reset to -1, the tiles of s go to the front and the melds follow, so
		// "34m456p678s55s" with one meld fills slots 0 to 9 with tiles and slot 10 with the meld.
		for (int i = 0; i < c.te.length; i++) {
			c.te[i] = -1;
		}
		System.arraycopy(t, 0, c.te, 0, t.length);
		for (int i = 0; i < melds.length; i++) {
			c.te[t.length + i] = (short) melds[i];
		}
		c.PP(-1);
		return c;
	}

	static long[] ws(MG g, int p, String tile, boolean ts) {
		long[] o = new long[6];
		// g.fg is set to 1 when ts is true and to 0 otherwise, before c.ws runs.
		g.fg = ts ? 1L : 0L;
		MC c = g.pl[p];
		// Only the first tile of the string is used.
		c.ws(g, o, (byte) tl(tile)[0], c.sr(g), ts);
		return o;
	}

	@Test
	public void pinfuTanyaoIipeikouRonIsThirtyFuThreeHan() {
		MG g = tb(RULE, 33);
		st(g, 1, "22334m567p678s55s");
		long[] o = ws(g, 1, "4m", false);
		assertEquals(30, o[0]);
		assertEquals(3, o[1]);
		assertEquals(39, o[2]);
		assertEquals(1L << 8 | 1L << 9 | 1L << 25, o[3]);
	}

	@Test
	public void fourConcealedPungsOnASingleWaitTsumoIsADoubleYakuman() {
		MG g = tb(RULE, 33);
		st(g, 2, "111m222p333s444z5z");
		long[] o = ws(g, 2, "5z", true);
		assertEquals(1L << 43, o[3]);
		assertEquals(26, o[1]);
		assertEquals(320, o[4]);
		assertEquals(160, o[5]);
		assertEquals(640, o[2]);
		assertEquals(-2, g.getMenzenHan(43));
	}

	@Test
	public void fourHanThirtyFuIsRoundedUpToManganOnlyWithKiriage() {
		String h = "23456m345p678s55s";
		// Clearing 0x200000 from RULE is the only difference from the second table below, which is
		// expected to give 80 instead of 77.
		MG g = tb(RULE & ~0x200000, 21);
		st(g, 1, h);
		long[] o = ws(g, 1, "4m", false);
		assertEquals(4, o[1]);
		assertEquals(2, o[3] >> 51);
		assertEquals(77, o[2]);
		g = tb(RULE, 21);
		st(g, 1, h);
		assertEquals(80, ws(g, 1, "4m", false)[2]);
	}

	@Test
	public void sevenPairsScoreTwentyFiveFu() {
		MG g = tb(RULE, 33);
		st(g, 0, "22m44m66p88p33s77s5s");
		long[] o = ws(g, 0, "5s", false);
		assertEquals(25, o[0]);
		assertEquals(3, o[1]);
		assertEquals(1L << 28 | 1L << 9, o[3]);
		assertEquals(48, o[2]);
	}

	@Test
	public void reachDoraAndRedFivesAddUraOnlyUnderReach() {
		MG g = tb(RULE, 3);
		g.dr[1][0] = 30;
		MC c = st(g, 1, "340m345p678s11z22s");
		long plain = ws(g, 1, "1z", false)[3];
		// c.fp is set to 4 between the two calls, so plain and reach differ only in that field.
		c.fp = 4;
		long reach = ws(g, 1, "1z", false)[3];
		assertEquals(1L << 14 | 2L << 51, plain);
		assertEquals(1L << 5 | 1L << 14 | 5L << 51, reach);
	}

	@Test
	public void openAllSimplesWinsOnlyWithKuitan() {
		MG g = tb(RULE, 33);
		g.tp = 3;
		st(g, 1, "34m456p678s55s", 0x400 | 1);
		assertEquals(-1, g.pl[1].f(g, 12, 4));
		// Same hand with 0x10 cleared from RULE; the result of f changes from -1 to 0.
		g = tb(RULE & ~0x10, 33);
		g.tp = 3;
		st(g, 1, "34m456p678s55s", 0x400 | 1);
		assertEquals(0, g.pl[1].f(g, 12, 4));
	}

	@Test
	public void distanceToReadyAndWaits() {
		MG g = tb(RULE, 33);
		MC c = st(g, 0, "23m456p789s11155z");
		assertEquals(1, c.PP(-1));
		assertEquals(1L << 0 | 1L << 3, c.mh);
		assertEquals(2, st(g, 0, "13m456p789s11z123z").PP(-1));
		c = st(g, 0, "1188m2299p3377s4z");
		assertEquals(1, c.PP(-1));
		assertEquals(1L << 30, c.mh);
		c = st(g, 0, "19m19p19s1234567z");
		assertEquals(1, c.PP(-1));
		assertEquals(13, Long.bitCount(c.mh));
		assertEquals(0, c.PP(0));
		assertEquals(7, st(g, 0, "147m258p369s1357z").PP(-1));
	}

	@Test
	public void furitenBlocksRonUntilTheSeatDiscards() {
		MG g = tb(RULE, 33);
		g.tp = 3;
		MC c = st(g, 1, "23m456p789s11155z");
		assertEquals(-1, c.f(g, 12, 3));
		c.PM((byte) 0);
		assertTrue(c.isft((byte) 3));
		assertEquals(0, c.f(g, 12, 3));
		g.th = 31;
		g.tp = 1;
		c.f(g, 7, 31);
		c.f(g, 9, 13);
		assertFalse(c.isft((byte) 3));
		g.tp = 3;
		assertEquals(-1, c.f(g, 12, 3));
		// Setting bit 0 of c.sb turns the -1 result back to 0.
		c.sb |= 1L;
		assertEquals(0, c.f(g, 12, 3));
	}

	@Test
	public void fromTheFifthCounterOneYakuHanCannotWinEvenWithDora() {
		MG g = tb(RULE, 33);
		g.tp = 3;
		MC c = st(g, 1, "23m456p789s11155z");
		// rc 4 and rc 5 are the two sides of the boundary the test checks.
		g.rc = 4;
		assertEquals(-1, c.f(g, 12, 3));
		g.rc = 5;
		assertEquals(0, c.f(g, 12, 3));
	}

	@Test
	public void computerReachesAReadyHandWithoutYaku() {
		MG g = tb(RULE, 33);
		g.tp = 2;
		g.fg = 1L;
		MC c = st(g, 2, "234m456p678s55s22z");
		g.th = 27;
		int r = c.f(g, 7, 27);
		assertEquals(-2, r);
		assertEquals(34, c.re);
		assertTrue(c.isact((short) -2));
		assertTrue(c.isact((short) -4));
		assertEquals(13, c.f(g, 8, 0));
	}

	@Test
	public void ponOfTheThirdDragonMakesTheDiscarderLiable() {
		MG g = tb(RULE, 33);
		g.tp = 2;
		g.lh = 33;
		MC c = st(g, 1, "77z123m45p", 0x300 | 31, 0x300 | 32);
		assertEquals(-1, c.po);
		c.f(g, 13, 0x300 | 33);
		assertEquals(2, c.po);
		assertEquals((short) (0x2300 | 33), c.te[4]);
		assertEquals(1, c.PP(-1));
	}

	@Test
	public void onlyAnAddedKanCanBeRobbed() {
		MG g = tb(RULE, 33);
		g.tp = 0;
		g.fg = 4L;
		st(g, 0, "1234m", 0x200 | 13, 0x300 | 27, 0x300 | 28);
		MC c = st(g, 1, "46p123m678m234s99s");
		assertEquals(1, c.f(g, 14, 13));
		MC d = st(g, 2, "46p123m678m99s", 0x300 | 31);
		assertEquals(1, d.f(g, 14, 13));
		// Seat 0 has four loose tiles, so te[4] is its 0x200 meld; replacing it with 0x100 turns
		// both of c's results to 0.
		g.pl[0].te[4] = 0x100 | 13;
		assertEquals(0, c.f(g, 14, 13));
		assertEquals(0, c.f(g, 15, 13));
		// a seat with a call holds no thirteen orphans, so it can't rob a concealed kan either
		assertEquals(0, d.f(g, 15, 13));
	}

	/** Steps a game as GameMainPhase does until it ends; seat 3 answers when it is human. */
	static int run(MG g, int chicha, int limit) throws Exception {
		// in carries the answer for one step into the next g.g call; it starts at 0.
		short in = 0;
		for (int n = 0; n < limit; n++) {
			int ph = g.g(in);
			if (ph == 156) {
				// n counts the calls made before the one that returned 156; -1 below means the
				// limit ran out first.
				return n;
			}
			// Bits 2 to 7 select the answering branch, and bits 0 and 1 are compared with the
			// discarder in the p == 28 branch.
			int p = (ph & 0xff) >> 2;
			in = 0;
			if (p == 2) {
				in = (short) chicha;
			} else if (p == 3) {
				in = -1;
			} else if (p == 13) {
				in = hm(g, g.pl[g.tp]);
			} else if (p == 21) {
				in = (short) rs(g, g.pl[g.tp]);
			} else if (p == 28) {
				// a win on a discard names the discarder
				assertEquals(g.wd.wdat[0].fplayer, ph & 3);
			} else if (p == 29 && g.wd.tsumo != 2) {
				for (int w = 0; w < g.wd.wcnt; w++) {
					assertTrue(g.wd.wdat[w].han > 0 && g.wd.wdat[w].score > 0 && g.wd.wdat[w].yaku != 0L);
				}
			} else if (p == 24 && g.ps == 520 || p == 18) {
				ACT a = g.getAct(3);
				if (g.ishm((short) 3) && a.acnt > 0) {
					// The first offered action is passed when it is -1 or when p is 24; otherwise
					// 0 is passed.
					assertNotEquals(-1, g.naki((short) 3, a.adat[0] == -1 || p == 24 ? a.adat[0] : 0));
				}
			}
			// Checked only while g.ps is strictly between 110 and 800: each slot that is not -1
			// counts 1, or 3 when any of bits 8 to 11 is set, so 4 loose tiles and 3 melds make 4
			// + 9 = 13.
			for (int s = 0; s < g.px && g.ps > 110 && g.ps < 800; s++) {
				int k = 0;
				for (short v : g.pl[s].te) {
					k += v == -1 ? 0 : (v & 0xf00) == 0 ? 1 : 3;
				}
				assertEquals(13, k);
			}
		}
		return -1;
	}

	/** The human takes a win or a reach when offered, else discards as the seat suggests. */
	static short hm(MG g, MC c) {
		// An offered -1 or -2 is taken before any discard.
		for (int i = 0; i < c.act.acnt; i++) {
			if (c.act.adat[i] == -1 || c.act.adat[i] == -2) {
				return c.act.adat[i];
			}
		}
		short a = g.adv(c.pn);
		// Only the low 7 bits of adv's value are kept; a value above 13 or one isact refuses falls
		// back to 13.
		a = (short) (a & 0x7f);
		return a <= 13 && c.isact(a) ? a : 13;
	}

	/** A slot whose discard keeps the declared reach ready. */
	static int rs(MG g, MC c) {
		for (int i = 0; i < 13; i++) {
			// Takes the first slot holding a tile with none of bits 8 to 11 set for which g.rm
			// gives a nonzero value; 13 is the fallback.
			if (c.te[i] != -1 && (c.te[i] & 0xf00) == 0 && g.rm(c.pn, c.te[i]) != 0L) {
				return i;
			}
		}
		return 13;
	}

	static void ends(MG g) {
		int s = 0;
		boolean bust = false;
		for (int p = 0; p < g.px; p++) {
			s += g.pl[p].sc;
			bust |= g.pl[p].sc < 0;
		}
		// Scores must still add up to 250 per seat, for example 1000 for four seats.
		assertEquals(g.px * 250, s);
		assertEquals(1010, g.ps);
		// kn must equal getlk() unless some seat ended below zero.
		assertTrue(g.kn == g.getlk() || bust);
	}

	@Test
	public void fourComputerSeatsPlayAWholeGame() throws Exception {
		MG g = new MG();
		g.i(RULE, (short) 250);
		for (int p = 0; p < 4; p++) {
			// Every seat gets sthm(p, false), while the next test instead uses RULE | 1 with
			// setGf(0, 1).
			g.sthm((short) p, false);
		}
		assertTrue(run(g, 1, 100000) > 0);
		ends(g);
	}

	@Test
	public void aHumanSeatChoosingOfferedActionsPlaysAWholeGame() throws Exception {
		MG g = new MG();
		g.i(RULE | 1, (short) 250);
		g.setGf(0, 1);
		assertTrue(run(g, 0, 100000) > 0);
		ends(g);
	}

	@Test
	public void aSavedGameResumesWhereItStood() throws Exception {
		MG g = new MG();
		g.i(RULE | 1, (short) 250);
		for (int p = 0; p < 4; p++) {
			g.sthm((short) p, false);
		}
		// Stops after at most 700 steps, so the image is taken at that point whether or not the
		// game has ended.
		run(g, 2, 700);
		byte[] im = g.sv();
		MG h = new MG();
		assertTrue(h.ld(im));
		// Saving the loaded game must give the same image byte for byte.
		assertArrayEquals(im, h.sv());
		assertArrayEquals(g.pl[1].te, h.pl[1].te);
		assertTrue(run(h, 2, 100000) >= 0);
		ends(h);
	}
}

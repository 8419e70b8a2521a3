/*
 * Holds one seat's state and computes everything that depends on its hand: shanten by a cached
 * per-suit block search, waits, win checks and scoring, and the computer's discard, call, kan and
 * reach choices. The controller drives it through f with a step code. The draw step (f7) sets tt,
 * lists offered actions in act and ranks ready discards in mcl, and the discard step (f9) clears
 * tt, writes the river and refreshes mh through PP. Other seats read this state directly: tr reads
 * ir, dg reads sb, mh and io, and the kan-robbing steps read g.pl[g.tp].te. Scoring runs from cw
 * to ev, then ag, rg, cm and c9, then bt and dc, keeping the best reading. sv and ld write and
 * read the state in one fixed little-endian order.
 */
package jp.co.garmevik.mjlib;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One seat of the table: hand, discards, reach state, hand analysis, the computer player and
 * win scoring. MG keeps pl[4] of these and drives them through f(MG, step, arg).
 *
 * Tiles are kinds 0-8 man, 9-17 pin, 18-26 sou, 27-30 winds (E S W N), 31-33 dragons (白 発 中);
 * 0x40 marks a red five. A te entry with bits 0xf00 set is a meld: 0x100 closed kan, 0x200 added
 * kan, 0x300 pon, 0x400/0x500/0x600 chi with the called tile lowest/middle/highest, 0xa00 kan from
 * a discard; 0x3000 tells which tile lies sideways, 0x4000 one red five, 0x8000 a second one.
 */
public class MC {
	/**
	 * Concealed tiles and meld codes share these 13 slots; the drawn or post-call tile is kept in
	 * tt, so counts of the whole hand go through ct rather than te alone.
	 */
	public short[] te;			/* 手牌 */
	public short[] teps;		/* 手牌の元の位置 */
	public byte[] kw;			/* 河 (0x80 = 鳴かれた牌) */
	public short sc;			/* 持ち点 (百点単位) */
	public short rp;			/* リーチ宣言牌の位置 */
	public short pn;			/* 席番号 */
	public short po;			/* 包の席 */
	public short actsel;
	public short ad;
	/**
	 * Set by f7 when the computer chooses reach, and read back by step 8 to pick the discard.
	 */
	public short re;			/* リーチ宣言時の打牌位置 (34 = ツモ牌) */
	/**
	 * Reach flags: 1 declared and stick not yet paid, 2 ippatsu, 4 reach, 8 double reach,
	 * 0x10 open reach.
	 */
	public int fp;
	public int mcf;				/* bit 0 = 人間 */
	public ACT act;
	public long mh;				/* 待ち牌 */
	public long fh;				/* 見逃し・同巡フリテンの待ち */
	public long nd;				/* 喰い替えで捨てられない牌 */
	/**
	 * Filled by f7 with up to 14 entries, and the first -1 ends the list; f9 and rs set mcl[0] to
	 * -1 so a stale list reads as empty.
	 */
	public long[] mcl;			/* 打牌候補: 牌 | 待ち << 8 | フリテン << 58 */
	public MK mk;
	/**
	 * One bit per kind of every own discard, cleared only by rs; it feeds furiten in isft and f7,
	 * and the zero-danger case in other seats' dg.
	 */
	long sb;					/* 自分の捨て牌の種類 */
	byte tt;					/* 手にあるツモ牌・鳴いた後の牌 (-1 = 無し) */

	/**
	 * These array sizes fix the byte layout of sv and ld; rs then empties te, teps and kw.
	 */
	public MC() {
		te = new short[13];
		teps = new short[14];
		kw = new byte[26];
		act = new ACT();
		mcl = new long[14];
		mk = new MK();
		rs();
	}

	// 局の初期化
	void rs() {
		// Leaves sc, pn, mcf and mk alone, so a new hand keeps the score and the character.
		for (int i = 0; i < te.length; i++) {
			te[i] = -1;
		}
		for (int i = 0; i < teps.length; i++) {
			teps[i] = -1;
		}
		for (int i = 0; i < kw.length; i++) {
			kw[i] = -1;
		}
		rp = -1;
		po = -1;
		fp = 0;
		mh = fh = nd = sb = 0L;
		// Only the first candidate is cleared, because a -1 there marks the whole list empty.
		mcl[0] = -1L;
		act.acnt = 0;
		actsel = 0;
		ad = 0;
		re = 0;
		tt = -1;
	}

	/**
	 * Step dispatcher; the step codes are CDef.P_*: 1 init, 2 new hand, 4 after the deal, 5 sort,
	 * 7 choice after a draw, 8 discard after reach, 9 discard, 10 reach, 11 call options of a
	 * human, 12 call decision, 13 call, 14 and 15 robbing a kan, 16 after an own kan, 17 called on.
	 */
	public int f(MG g, int step, int arg) {
		// Each case either resets state or hands off to the f-methods below; unknown steps return
		// 0.
		switch (step) {
		case 1:
			sc = (short) arg;
			rs();
			return 0;
		case 2:
			rs();
			return 0;
		case 4:
			tt = -1;
			PP(-1);
			return 0;
		case 5:
			// 理牌
			g.sort_te(pn, (short) -1, false, true, true);
			return 0;
		case 7:
			return f7(g, arg);
		case 8:
			return re == 34 ? tpos() : re;
		case 9:
			return f9(g, arg);
		case 10:
			// リーチ宣言
			fp &= ~(2 | 8 | 0x10);
			// Bits 1, 2 and 4 are set only after ippatsu, double and open have been cleared, so a
			// repeated declaration starts clean.
			fp |= 1 | 2 | 4;
			// Double reach only when the seat has no discard yet and g.fg bit 0x80 is clear.
			if (kw[0] == -1 && (g.fg & 0x80L) == 0L) {
				fp |= 8;
			}
			// Open reach needs the -4 choice from f7 or isact, and rule bit 0x40000.
			if (arg == -4 && (g.ru & 0x40000) != 0) {
				fp |= 0x10;
			}
			return 0;
		case 11:
			return f11(g, arg);
		case 12:
			return f12(g, arg);
		case 13:
			return f13(g, arg);
		case 14:
		case 15:
		{
			int t = arg & 0x3f;
			// The seat whose turn it is owns the kan, so its te is searched for a closed (0x100)
			// or added (0x200) kan of kind t.
			MC k = g.pl[g.tp];
			int i;
			// 槍槓は加槓にだけ、暗槓には国士無双だけ
			for (i = 0; i < k.te.length && !(k.te[i] != -1 && (k.te[i] & 0x3f) == t && (k.te[i] & 0xf00) >= 0x100
					&& (k.te[i] & 0xf00) <= 0x200); i++) {
			}
			// Step 14 accepts only an added kan and step 15 only a closed one; if no such meld is
			// found, 0 is returned.
			if (i >= k.te.length || (step == 14) != ((k.te[i] & 0xf00) == 0x200)) {
				return 0;
			}
			if (!cw(g, t, false)) {
				return 0;
			}
			// Robbing a closed kan also needs no melds and a complete thirteen-orphans shape with
			// the tile, that is sk of -1.
			if (step == 15 && (nm() != 0 || sk(ct(t)) != -1)) {
				return 0;
			}
			return 1;
		}
		case 16:
			tt = -1;
			nd = 0L;
			PP(-1);
			return 0;
		case 17:
		{
			int i;
			// Walks back from the end to the last filled river slot and marks it 0x80; after that
			// cnk fails for this seat.
			for (i = kw.length; i-- > 0 && kw[i] == -1; ) {
			}
			if (i >= 0) {
				kw[i] |= 0x80;
			}
			return 0;
		}
		default:
			return 0;
		}
	}

	public boolean ishm() {
		return (mcf & 1) != 0;
	}

	/**
	 * The held tile's fixed slot number; f9 takes any slot outside 0-12 as a discard of g.th.
	 */
	public short tpos() {
		return 13;
	}

	// 門前
	public boolean mz() {
		// A closed kan (0x100) keeps the hand concealed; any other meld opens it.
		for (int i = 0; i < te.length; i++) {
			int k = te[i] & 0xf00;
			if (te[i] != -1 && k != 0 && k != 0x100) {
				return false;
			}
		}
		return true;
	}

	public boolean ir() {
		return (fp & 4) != 0;
	}

	public boolean io() {
		return (fp & 0x14) == 0x14;
	}

	/**
	 * fp & 5 equal to 4 is reach with bit 1 cleared, and equal to 5 is reach with bit 1 still set;
	 * io splits each of these into normal and open.
	 */
	public boolean isReach() {
		return (fp & 5) == 4 && !io();
	}

	public boolean isReachCall() {
		return (fp & 5) == 5 && !io();
	}

	public boolean isOpen() {
		return (fp & 5) == 4 && io();
	}

	public boolean isOpenCall() {
		return (fp & 5) == 5 && io();
	}

	// 流し満貫
	public boolean cnk() {
		// Needs at least one discard; every discard must be a terminal or honor, and none may
		// carry the 0x80 called mark.
		if (kw[0] == -1) {
			return false;
		}
		for (int i = 0; i < kw.length && kw[i] != -1; i++) {
			if ((kw[i] & 0x80) != 0 || !yc(kw[i] & 0x3f)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Furiten: one of the waits is among the seat's own discards or was passed by (fh).
	 */
	public boolean isft(byte tile) {
		// Tests the whole wait set rather than one tile: any wait among own discards (sb) or
		// passed tiles (fh) blocks ron.
		return (mh & (sb | fh)) != 0L;
	}

	// 他家の牌が通った
	public void PM(byte tile) {
		// When a passed tile is one of the waits, every current wait goes into fh; f9 clears fh on
		// the next own discard unless the seat is in reach.
		if (tile != -1 && (mh & 1L << (tile & 0x3f)) != 0L) {
			fh |= mh;
		}
	}

	/**
	 * The human's choice at its own turn: a concealed slot 0-12 (not while in reach), 13 for the
	 * held tile, or one of the offered actions; -4 (open reach) goes with an offered -2.
	 */
	public boolean isact(short a) {
		if (a >= 0 && a <= 12) {
			return te[a] != -1 && (te[a] & 0xf00) == 0 && !ir();
		}
		if (a == 13) {
			return tt != -1;
		}
		for (int i = 0; i < act.acnt; i++) {
			if (act.adat[i] == a || a == -4 && act.adat[i] == -2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Distance to ready plus one over te and the held tile (with tile a added when a is a kind):
	 * 0 complete, 1 ready, 2 one away. A hand of 13 leaves its waits in mh.
	 */
	public int PP(int a) {
		int[] c = ct(-1);
		if (a >= 0 && a < 34) {
			c[a]++;
		}
		int n = 0;
		for (int i = 0; i < 34; i++) {
			n += c[i];
		}
		int s = sh(c, nm());
		// ct includes tt, so with a drawn tile n is 14 - 3m and mh is left as it was; waits are
		// rewritten only for a 13-equivalent hand, such as 13 tiles with no meld or 10 with one.
		if (n % 3 == 1) {
			mh = s == 0 ? mc(c) : 0L;
		}
		return s + 1;
	}

	/******************************************************************************
	*		手牌の数え上げ
	*******************************************************************************/
	// 純手牌と tt (と ex) の種類別枚数
	int[] ct(int ex) {
		int[] c = cc(ex);
		if (tt != -1) {
			c[tt & 0x3f]++;
		}
		return c;
	}

	// 純手牌 (te のみ) と ex
	int[] cc(int ex) {
		int[] c = new int[34];
		for (int i = 0; i < te.length; i++) {
			if (te[i] != -1 && (te[i] & 0xf00) == 0) {
				c[te[i] & 0x3f]++;
			}
		}
		if (ex >= 0) {
			c[ex & 0x3f]++;
		}
		return c;
	}

	// 副露数
	int nm() {
		int n = 0;
		for (int i = 0; i < te.length; i++) {
			if (te[i] != -1 && (te[i] & 0xf00) != 0) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Terminals (t % 9 of 0 or 8 in a suit) and all honors 27-33.
	 */
	static boolean yc(int t) {
		return t >= 27 || t % 9 == 0 || t % 9 == 8;
	}

	// ドラ表示牌の次の牌
	static int nx(int t) {
		// Suits wrap 9 to 1 (8 gives 0), winds run 27-30 and back to 27, and dragons run 31-33 and
		// back to 31.
		if (t < 27) {
			return t % 9 == 8 ? t - 8 : t + 1;
		}
		if (t < 31) {
			return t == 30 ? 27 : t + 1;
		}
		return t == 33 ? 31 : t + 1;
	}

	// 待ち牌 (13 枚相当の手)
	static long mc(int[] c) {
		// The meld count comes from the tile count: 13 tiles give (14-13)/3 = 0, 10 give 1, and 7
		// give 2.
		return mcn(c, (14 - cn(c)) / 3);
	}

	static int cn(int[] c) {
		int n = 0;
		for (int i = 0; i < 34; i++) {
			n += c[i];
		}
		return n;
	}

	/******************************************************************************
	*		向聴数 (-1 = 和了形)
	*******************************************************************************/
	static int sh(int[] c, int nm) {
		int r = sr(c, nm);
		if (nm == 0 && cn(c) >= 13) {
			r = Math.min(r, Math.min(s7(c), sk(c)));
		}
		return r;
	}

	// 七対子
	static int s7(int[] c) {
		// Six minus the pairs, plus the kinds short of seven: seven distinct pairs give -1, six
		// pairs and a single give 0, and five pairs over five kinds give 1 + 2 = 3.
		int p = 0;
		int k = 0;
		for (int i = 0; i < 34; i++) {
			if (c[i] >= 2) {
				p++;
			}
			if (c[i] >= 1) {
				k++;
			}
		}
		return 6 - p + (k < 7 ? 7 - k : 0);
	}

	// 国士無双
	static int sk(int[] c) {
		// Thirteen minus the distinct terminal and honor kinds, minus one more if any of them is
		// paired, so all 13 with a pair give -1.
		int k = 0;
		int p = 0;
		for (int i = 0; i < 34; i++) {
			if (yc(i) && c[i] > 0) {
				k++;
				if (c[i] >= 2) {
					p = 1;
				}
			}
		}
		return 13 - k - p;
	}

	/**
	 * Static cache of gp results shared by all seats; lookups and inserts both lock on the map.
	 */
	static final HashMap<Integer, int[]> gm = new HashMap<Integer, int[]>();

	// 一般形: 色ごとの (雀頭, 面子, 塔子) の組み合わせから最小を選ぶ
	static int sr(int[] c, int nm) {
		// Tries every mix of the per-suit candidates with at most one pair overall. Shanten is 8 -
		// 2*melds - partials - pair, with partials capped at the melds still missing: 4 melds and
		// a pair give -1, and 3 melds, one partial and a pair give 0.
		int[] a = gp(c, 0, 9);
		int[] b = gp(c, 9, 9);
		int[] d = gp(c, 18, 9);
		int[] h = gp(c, 27, 7);
		int r = 8;
		for (int x : a) {
			for (int y : b) {
				for (int z : d) {
					for (int w : h) {
						int p = (x >> 8) + (y >> 8) + (z >> 8) + (w >> 8);
						if (p > 1) {
							continue;
						}
						int m = nm + (x >> 4 & 15) + (y >> 4 & 15) + (z >> 4 & 15) + (w >> 4 & 15);
						int t = (x & 15) + (y & 15) + (z & 15) + (w & 15);
						if (t > 4 - m) {
							t = 4 - m;
						}
						int s = 8 - 2 * m - t - p;
						if (s < r) {
							r = s;
						}
					}
				}
			}
		}
		return r;
	}

	// 1 色分の候補 (雀頭 << 8 | 面子 << 4 | 塔子)、優越されるものは除く
	static int[] gp(int[] c, int o, int n) {
		// Each count becomes a base-5 digit after a leading 1 for a suit or 2 for the honors, so
		// suit and honor keys never collide, while the three suits share entries.
		int k = n == 9 ? 1 : 2;
		for (int i = 0; i < n; i++) {
			k = k * 5 + c[o + i];
		}
		synchronized (gm) {
			int[] r = gm.get(k);
			if (r != null) {
				return r;
			}
		}
		// Bit p*64 + m*8 + t records a reachable pair flag, meld count and partial count found by
		// gd; partials are capped at 7 to fit.
		boolean[] f = new boolean[128];
		int[] w = new int[n];
		System.arraycopy(c, o, w, 0, n);
		gd(w, 0, n == 9, 0, 0, 0, f);
		int[] l = new int[128];
		int ln = 0;
		for (int p = 0; p < 2; p++) {
			for (int m = 0; m < 8; m++) {
				for (int t = 0; t < 8; t++) {
					if (!f[p * 64 + m * 8 + t]) {
						continue;
					}
					// A result is dropped when another with the same pair flag has at least as
					// many melds and partials, since sr scores the larger one no worse.
					boolean dm = false;
					for (int m2 = m; m2 < 8 && !dm; m2++) {
						for (int t2 = t; t2 < 8 && !dm; t2++) {
							dm = (m2 != m || t2 != t) && f[p * 64 + m2 * 8 + t2];
						}
					}
					if (!dm) {
						l[ln++] = p << 8 | m << 4 | t;
					}
				}
			}
		}
		int[] r = new int[ln];
		System.arraycopy(l, 0, r, 0, ln);
		synchronized (gm) {
			// 表が大きくなりすぎたら作り直す
			if (gm.size() > 100000) {
				gm.clear();
			}
			gm.put(k, r);
		}
		return r;
	}

	/**
	 * Depth-first search over one group. At the lowest remaining kind it tries a triplet, a run, a
	 * pair (as head and as partial), adjacent and gapped partials, and finally leaving the tile
	 * unused. Runs and cross-kind partials apply only when s marks a suit.
	 */
	static void gd(int[] c, int i, boolean s, int m, int t, int p, boolean[] f) {
		while (i < c.length && c[i] == 0) {
			i++;
		}
		if (i >= c.length) {
			f[p * 64 + m * 8 + (t > 7 ? 7 : t)] = true;
			return;
		}
		if (c[i] >= 3) {
			c[i] -= 3;
			gd(c, i, s, m + 1, t, p, f);
			c[i] += 3;
		}
		if (s && i + 2 < c.length && c[i + 1] > 0 && c[i + 2] > 0) {
			c[i]--;
			c[i + 1]--;
			c[i + 2]--;
			gd(c, i, s, m + 1, t, p, f);
			c[i]++;
			c[i + 1]++;
			c[i + 2]++;
		}
		if (c[i] >= 2) {
			c[i] -= 2;
			if (p == 0) {
				gd(c, i, s, m, t, 1, f);
			}
			gd(c, i, s, m, t + 1, p, f);
			c[i] += 2;
		}
		if (s && i + 1 < c.length && c[i + 1] > 0) {
			c[i]--;
			c[i + 1]--;
			gd(c, i, s, m, t + 1, p, f);
			c[i]++;
			c[i + 1]++;
		}
		if (s && i + 2 < c.length && c[i + 2] > 0) {
			c[i]--;
			c[i + 2]--;
			gd(c, i, s, m, t + 1, p, f);
			c[i]++;
			c[i + 2]++;
		}
		// The fallback always runs, so every path reaches the end and records its counts; each
		// change is undone after its call because c is shared by the whole search.
		c[i]--;
		gd(c, i, s, m, t, p, f);
		c[i]++;
	}

	/******************************************************************************
	*		和了の判定と点数計算
	*******************************************************************************/
	/**
	 * Win scoring for tile (with its red flag), seat sr relative to the dealer and the tsumo flag:
	 * out[0] fu, out[1] han, out[2] the whole score, out[3] yaku bits with the dora count from
	 * bit 51, out[4] and out[5] what the dealer and each other seat pay on a tsumo (hundreds).
	 */
	public void ws(MG g, long[] out, byte tile, int sr, boolean ts) {
		long[] e = ev(g, tile, ts, sr, true);
		if (e == null) {
			e = new long[7];
		}
		for (int i = 0; i < 6; i++) {
			out[i] = e[i];
		}
	}

	// 親からの相対席
	int sr(MG g) {
		// (g.cp + g.kn) % g.px is the dealer seat. For example, px 4, cp 0, kn 5 and pn 2 give (2
		// - 1 + 4) % 4 = 1.
		return (pn - (g.cp + g.kn) % g.px + g.px) % g.px;
	}

	// 和了できるか (役・縛り・フリテン・後付け)
	boolean cw(MG g, int w, boolean ts) {
		// c includes w; the furiten test applies to ron only, not to tsumo.
		int[] c = cc(w);
		int n = nm();
		if (sh(c, n) != -1) {
			return false;
		}
		if (!ts && isft((byte) w)) {
			return false;
		}
		long[] e = ev(g, (byte) w, ts, sr(g), true);
		// e[6] is han without dora, so dora alone never allows a win; g.G3 then judges that count.
		if (e == null || e[6] <= 0 || !g.G3((int) e[6])) {
			return false;
		}
		// With rule bit 0x20 off and an open hand, the tile is taken back out, the waits are
		// recomputed, and each wait is scored without situational yaku; a single wait with no yaku
		// refuses the win.
		if ((g.ru & 0x20) == 0 && !mz()) {
			// 後付けなし: 待ちのどれで和了っても役があること
			c[w & 0x3f]--;
			long m = mc(c);
			for (int t = 0; t < 34; t++) {
				if ((m & 1L << t) != 0L) {
					long[] e2 = ev(g, (byte) t, ts, sr(g), false);
					if (e2 == null || e2[6] <= 0) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Best reading of te + w: {fu, han, score, yaku, dealer pays, others pay, han without dora},
	 * or null when the hand is not complete. sit adds the situational yaku of MG.yj.
	 */
	long[] ev(MG g, byte wt, boolean ts, int sr, boolean sit) {
		int w = wt & 0x3f;
		int[] c = cc(w);
		int n = nm();
		if (sh(c, n) != -1) {
			return null;
		}
		boolean z = mz();
		int sw = 27 + sr;
		int rw = 27 + (g.kn / g.px) % 4;
		// Situational yaku come from g.yj; only bits 0-7, 39-41, 46, 48 and 49 of the result are
		// kept.
		long sy = sit ? g.yj(pn, true) : 0L;
		// 状況役: ツモ・槍槓・嶺上・海底・河底・立直・一発・天和地和人和・八連荘・オープン立直
		sy &= 0xff | 0x3L << 39 | 1L << 41 | 1L << 46 | 3L << 48;
		long[] best = null;
		// 副露
		int[] mb = new int[4];
		int mn = 0;
		// Melds are rewritten in rg's block form: 0x1000 open, 0x200 kan, 0x100 triplet, and none
		// for a run keyed by its lowest tile. For example, a 0x600 chi with t = 8 becomes 0x1000 |
		// 6.
		for (int i = 0; i < te.length; i++) {
			if (te[i] == -1 || (te[i] & 0xf00) == 0) {
				continue;
			}
			int k = te[i] & 0xf00;
			int t = te[i] & 0x3f;
			if (k == 0x100) {
				mb[mn++] = 0x200 | t;
			} else if (k == 0x200 || k == 0xa00) {
				mb[mn++] = 0x1200 | t;
			} else if (k == 0x300) {
				mb[mn++] = 0x1100 | t;
			} else {
				mb[mn++] = 0x1000 | (t - (k - 0x400 >> 8));
			}
		}
		// Nine gates is checked only with no melds, and its bit is added to every regular reading.
		long cy = c9(c, w, z && n == 0);
		if (n == 0 && sk(c) == -1) {
			// The thirteen-orphans reading is scored at a flat 30 fu; winning on the paired kind
			// gives bit 44 instead of 37.
			long y = c[w] == 2 ? 1L << 44 : 1L << 37;
			best = bt(g, best, y | sy, 30, ts, sr, z, c, mb, mn, wt);
		}
		// Seven pairs is scored at a flat 25 fu; bit 47 is added when every kind lies in 10-16,
		// pin 2 to 8.
		if (n == 0 && s7(c) == -1) {
			long y = 1L << 28 | cm(c, mb, mn, z, g);
			boolean d = true;
			for (int i = 0; i < 34; i++) {
				if (c[i] != 0 && (i < 10 || i > 16)) {
					d = false;
				}
			}
			if (d) {
				y |= 1L << 47;
			}
			best = bt(g, best, y | sy, 25, ts, sr, z, c, mb, mn, wt);
		}
		ArrayList<int[]> l = new ArrayList<int[]>();
		// ag consumes its array, so it is given a clone and c remains the full hand with the
		// winning tile.
		ag(c.clone(), 0, -1, new int[4], 0, l);
		for (int[] d : l) {
			// b holds the concealed blocks first and then the melds; only the concealed blocks are
			// tried as the one the winning tile completed.
			int[] b = new int[4];
			int bn = 0;
			for (int i = 1; i < d.length; i++) {
				b[bn++] = d[i];
			}
			for (int i = 0; i < mn; i++) {
				b[bn++] = mb[i];
			}
			int pr = d[0];
			// 和了牌を含むブロックごとに読む (-1 = 単騎)
			for (int v = -1; v < d.length - 1; v++) {
				int wf;
				boolean rm = false;
				if (v < 0) {
					if (pr != w) {
						continue;
					}
					wf = 2;
				} else {
					int x = b[v];
					if ((x & 0x100) != 0) {
						if ((x & 0x3f) != w) {
							continue;
						}
						wf = 0;
						rm = true;
					} else {
						int k = x & 0x3f;
						if (w < k || w > k + 2) {
							continue;
						}
						// Closed and edge waits earn the 2 fu wait. Run 0 (1-2-3) won on kind 2
						// and run 6 (7-8-9) won on kind 6 give wf 2, while run 0 won on kind 0
						// gives -1, a two-sided wait.
						if (w == k + 1 || w == k + 2 && k % 9 == 0 || w == k && k % 9 == 6) {
							wf = 2;
						} else {
							wf = -1;
						}
					}
				}
				int[] bb = b.clone();
				// A triplet completed by ron counts as open for fu and for concealed-triplet yaku;
				// completed by tsumo it stays concealed.
				if (rm && !ts) {
					bb[v] |= 0x1000;
				}
				long y = rg(bb, pr, wf, z, sw, rw, c, mb, mn, g) | cy | cm(c, mb, mn, z, g);
				int fu;
				// Bit 8, set by rg for a concealed all-run hand on a two-sided wait with a
				// valueless pair, fixes fu at 20 for tsumo and 30 for ron.
				if ((y & 1L << 8) != 0) {
					fu = ts ? 20 : 30;
				} else {
					fu = 20 + (z && !ts ? 10 : 0) + (ts ? 2 : 0) + (wf > 0 ? 2 : 0);
					for (int i = 0; i < 4; i++) {
						int x = bb[i];
						if ((x & 0x300) == 0) {
							continue;
						}
						// Triplet fu is 2 for simples or 4 for terminals and honors, doubled when
						// concealed and multiplied by 4 for a kan; a closed kan of 1m gives 4*2*4
						// = 32.
						int f = yc(x & 0x3f) ? 4 : 2;
						if ((x & 0x1000) == 0) {
							f *= 2;
						}
						if ((x & 0x200) != 0) {
							f *= 4;
						}
						fu += f;
					}
					if (pr >= 31) {
						fu += 2;
					}
					if (pr == sw) {
						fu += 2;
					}
					if (pr == rw) {
						fu += 2;
					}
					// Rounded up to the next ten: a tsumo with a concealed 1m triplet and a closed
					// wait gives 20+2+2+8 = 32, which becomes 40.
					fu = (fu + 9) / 10 * 10;
					// An open hand with nothing beyond the base 20 is raised to 30.
					if (!z && fu == 20) {
						fu = 30;
					}
				}
				best = bt(g, best, y | sy, fu, ts, sr, z, c, mb, mn, wt);
			}
		}
		return best;
	}

	// 九連宝燈
	static long c9(int[] c, int w, boolean z) {
		// For the one suit holding all 14 tiles, with at least three 1s and 9s and every number:
		// if removing the winning tile leaves exactly 1112345678999 the result is bit 45,
		// otherwise bit 38.
		if (!z) {
			return 0L;
		}
		for (int s = 0; s < 27; s += 9) {
			int n = 0;
			boolean ok = c[s] >= 3 && c[s + 8] >= 3;
			for (int i = 0; i < 9; i++) {
				n += c[s + i];
				if (c[s + i] == 0) {
					ok = false;
				}
			}
			if (ok && n == 14) {
				// c is restored before returning because the caller keeps using it.
				c[w]--;
				boolean j = c[s] == 3 && c[s + 8] == 3;
				for (int i = 1; i < 8; i++) {
					if (c[s + i] != 1) {
						j = false;
					}
				}
				c[w]++;
				return j ? 1L << 45 : 1L << 38;
			}
		}
		return 0L;
	}

	// 和了形の分解: d[0] = 雀頭、以降 0x100|t 刻子, t 順子
	static void ag(int[] c, int i, int pr, int[] b, int n, ArrayList<int[]> o) {
		while (i < 34 && c[i] == 0) {
			i++;
		}
		// A decomposition is kept only when every tile is used and a pair was chosen.
		if (i >= 34) {
			if (pr >= 0) {
				int[] d = new int[n + 1];
				d[0] = pr;
				System.arraycopy(b, 0, d, 1, n);
				o.add(d);
			}
			return;
		}
		// The pair is chosen at most once, and first, then triplets, then runs starting on 1-7 of
		// a suit; i stays the same so further copies of a kind are split on the next call.
		if (pr < 0 && c[i] >= 2) {
			c[i] -= 2;
			ag(c, i, i, b, n, o);
			c[i] += 2;
		}
		if (c[i] >= 3) {
			c[i] -= 3;
			b[n] = 0x100 | i;
			ag(c, i, pr, b, n + 1, o);
			c[i] += 3;
		}
		if (i < 27 && i % 9 <= 6 && c[i + 1] > 0 && c[i + 2] > 0) {
			c[i]--;
			c[i + 1]--;
			c[i + 2]--;
			b[n] = i;
			ag(c, i, pr, b, n + 1, o);
			c[i]++;
			c[i + 1]++;
			c[i + 2]++;
		}
	}

	// 全体の牌の種類で決まる役 (断么九・混一色・清一色・混老頭・字一色・清老頭・緑一色)
	long cm(int[] c, int[] mb, int mn, boolean z, MG g) {
		// Melds are added back as three tiles each (kans too), so the checks see the whole hand.
		int[] a = c.clone();
		for (int i = 0; i < mn; i++) {
			int t = mb[i] & 0x3f;
			if ((mb[i] & 0x300) != 0) {
				a[t] += 3;
			} else {
				a[t]++;
				a[t + 1]++;
				a[t + 2]++;
			}
		}
		boolean tn = true;
		boolean ro = true;
		boolean hn = true;
		boolean gr = true;
		boolean jh = false;
		int su = 0;
		for (int i = 0; i < 34; i++) {
			if (a[i] == 0) {
				continue;
			}
			if (yc(i)) {
				tn = false;
			} else {
				ro = false;
			}
			if (i < 27) {
				hn = false;
				su |= 1 << i / 9;
			} else {
				jh = true;
			}
			// Only kinds 19, 20, 21, 23, 25 and 32 (sou 2, 3, 4, 6, 8 and the green dragon) keep
			// gr true.
			if (i != 19 && i != 20 && i != 21 && i != 23 && i != 25 && i != 32) {
				gr = false;
			}
		}
		long y = 0L;
		// All simples needs a concealed hand unless rule bit 0x10 allows it open.
		if (tn && (z || (g.ru & 0x10) != 0)) {
			y |= 1L << 9;
		}
		// Exactly one suit gives bit 22 when honors are present and bit 29 when they are not.
		if (su == 1 || su == 2 || su == 4) {
			y |= jh ? 1L << 22 : 1L << 29;
		}
		if (hn) {
			y |= 1L << 32;
		} else if (ro) {
			y |= jh ? 1L << 23 : 1L << 33;
		}
		if (gr) {
			y |= 1L << 36;
		}
		return y;
	}

	// 面子構成で決まる役。b の 0x1000 = 明、0x200 = 槓、0x100 = 刻子、無し = 順子
	long rg(int[] b, int pr, int wf, boolean z, int sw, int rw, int[] c, int[] mb, int mn, MG g) {
		long y = 0L;
		int ch = 0;
		int an = 0;
		int kn = 0;
		int dg = 0;
		int wd = 0;
		// ca starts from the pair and stays true only if every run starts on 1 or 7 and every
		// triplet is a terminal or honor; ja records any honor.
		boolean ca = yc(pr);
		boolean ja = pr >= 27;
		int[] sq = new int[27];
		int[] pu = new int[34];
		for (int i = 0; i < 4; i++) {
			int x = b[i];
			int t = x & 0x3f;
			if ((x & 0x300) == 0) {
				ch++;
				sq[t]++;
				if (t % 9 != 0 && t % 9 != 6) {
					ca = false;
				}
				continue;
			}
			pu[t] = 1;
			if ((x & 0x1000) == 0) {
				an++;
			}
			if ((x & 0x200) != 0) {
				kn++;
			}
			if (!yc(t)) {
				ca = false;
			}
			if (t >= 27) {
				ja = true;
			}
			if (t >= 31) {
				dg++;
				// Dragon triplets 31-33 map to bits 10-12, and seat and round wind triplets set
				// bits 13 and 14.
				y |= 1L << (t - 21);
			} else if (t >= 27) {
				wd++;
			}
			if (t == sw) {
				y |= 1L << 13;
			}
			if (t == rw) {
				y |= 1L << 14;
			}
		}
		// Bit 8 needs a concealed hand, four runs, a two-sided wait, and a pair that is neither a
		// dragon nor the seat or round wind.
		if (z && ch == 4 && wf < 0 && pr < 31 && pr != sw && pr != rw) {
			y |= 1L << 8;
		}
		// The same run in all three suits sets bit 15, and same-number triplets in all three suits
		// set bit 24.
		for (int k = 0; k < 9; k++) {
			if (k <= 6 && sq[k] > 0 && sq[k + 9] > 0 && sq[k + 18] > 0) {
				y |= 1L << 15;
			}
			if (pu[k] != 0 && pu[k + 9] != 0 && pu[k + 18] != 0) {
				y |= 1L << 24;
			}
		}
		// Runs starting on 1, 4 and 7 of one suit give bit 16.
		for (int s = 0; s < 27; s += 9) {
			if (sq[s] > 0 && sq[s + 3] > 0 && sq[s + 6] > 0) {
				y |= 1L << 16;
			}
		}
		if (ca && ch > 0) {
			y |= ja ? 1L << 17 : 1L << 18;
		}
		if (ch == 0) {
			y |= 1L << 19;
		}
		// Four concealed triplets give bit 43 when the win came on the pair (wf 2) and bit 34
		// otherwise.
		if (an == 3) {
			y |= 1L << 20;
		} else if (an == 4) {
			y |= wf == 2 ? 1L << 43 : 1L << 34;
		}
		if (kn == 3) {
			y |= 1L << 21;
		} else if (kn == 4) {
			y |= 1L << 35;
		}
		if (z) {
			// 一盃口・二盃口 (副露の順子は数えない)
			int pk = 0;
			// Runs with neither the open nor the triplet or kan bits are counted per start tile,
			// and every two alike count once; two such doubles give bit 26 and one gives bit 25.
			for (int t = 0; t < 27; t++) {
				int k = 0;
				for (int i = 0; i < 4; i++) {
					if ((b[i] & 0x1300) == 0 && (b[i] & 0x3f) == t) {
						k++;
					}
				}
				pk += k / 2;
			}
			if (pk == 2) {
				y |= 1L << 26;
			} else if (pk == 1) {
				y |= 1L << 25;
			}
		}
		// Two dragon triplets with a dragon pair give bit 27 and three give bit 30; four wind
		// triplets give bit 42, and three with a wind pair give bit 31.
		if (dg == 2 && pr >= 31) {
			y |= 1L << 27;
		} else if (dg == 3) {
			y |= 1L << 30;
		}
		if (wd == 4) {
			y |= 1L << 42;
		} else if (wd == 3 && pr >= 27 && pr <= 30) {
			y |= 1L << 31;
		}
		return y;
	}

	/**
	 * Turns yaku bits and fu into han and points and keeps the better of best and this reading.
	 */
	long[] bt(MG g, long[] best, long y, int fu, boolean ts, int sr, boolean z, int[] c, int[] mb, int mn, byte wt) {
		// Bits 30-47 are the limit hands. When any is set, all other bits are dropped, and han is
		// 13*k and the base 8000*k, with k built from MP.yt for those bits.
		long ym = 0x3ffffL << 30;
		int han = 0;
		int hy;
		long b;
		if ((y & ym) != 0L) {
			y &= ym;
			int k = 0;
			for (int i = 30; i < 48; i++) {
				if ((y & 1L << i) != 0L) {
					// The high byte of MP.yt is read for a concealed hand and the low byte for an
					// open one.
					int h = z ? MP.yt[i] >> 8 : MP.yt[i] % 256;
					k -= h;
				}
			}
			han = 13 * k;
			hy = han;
			b = 8000L * k;
		} else {
			// 上位役が下位役を含む
			if ((y & 1L << 26) != 0L) {
				y &= ~(1L << 25);
			}
			if ((y & 1L << 18) != 0L) {
				y &= ~(1L << 17);
			}
			if ((y & 1L << 23) != 0L) {
				y &= ~(1L << 17);
			}
			for (int i = 0; i < 51; i++) {
				if ((y & 1L << i) != 0L) {
					int h = z ? MP.yt[i] >> 8 : MP.yt[i] % 256;
					// Bits worth zero or less in the chosen column are cleared from y, so callers
					// never see them.
					if (h <= 0) {
						y &= ~(1L << i);
					} else {
						han += h;
					}
				}
			}
			hy = han;
			// Dora count only when a real yaku exists; the count is stored from bit 51, and hy
			// keeps the han without it.
			if (han > 0) {
				int d = dc(g, c, mb, mn, wt);
				han += d;
				y |= (long) d << 51;
			}
			if (han >= 13) {
				b = 8000;
			} else if (han >= 11) {
				b = 6000;
			} else if (han >= 8) {
				b = 4000;
			} else if (han >= 6) {
				b = 3000;
			} else if (han >= 5) {
				b = 2000;
			} else {
				// Below the limits the base is fu << (han+2), capped at 2000, so 30 fu and 3 han
				// give 960. Rule bit 0x200000 raises 4 han 30 fu and 3 han 60 fu to 2000.
				b = (long) fu << (han + 2);
				if (b > 2000 || (g.ru & 0x200000) != 0 && (han == 4 && fu == 30 || han == 3 && fu == 60)) {
					b = 2000;
				}
			}
		}
		long[] r = new long[7];
		r[0] = fu;
		r[1] = han;
		r[3] = y;
		r[6] = hy;
		// Payments are in hundreds, each rounded up. For a dealer win, each seat pays 2b and ron
		// is 6b; otherwise the dealer pays 2b, the others b, and ron is 4b. With b = 960, a
		// non-dealer ron is 39 and a tsumo is 20 + 10*2 = 40 at four seats.
		if (sr == 0) {
			r[4] = r[5] = (b * 2 + 99) / 100;
			r[2] = ts ? r[5] * (g.px - 1) : (b * 6 + 99) / 100;
		} else {
			r[4] = (b * 2 + 99) / 100;
			r[5] = (b + 99) / 100;
			r[2] = ts ? r[4] + r[5] * (g.px - 2) : (b * 4 + 99) / 100;
		}
		if (hy <= 0) {
			r[2] = r[4] = r[5] = 0;
		}
		// The higher score wins, then the higher han; on a full tie the earlier reading stays.
		if (best == null || r[2] > best[2] || r[2] == best[2] && r[1] > best[1]) {
			return r;
		}
		return best;
	}

	// ドラ・裏ドラ・赤ドラの数
	int dc(MG g, int[] c, int[] mb, int mn, byte wt) {
		// Unlike in cm, a kan counts four tiles here, so a dora kind in a kan counts four.
		int[] a = c.clone();
		int rd = 0;
		for (int i = 0; i < mn; i++) {
			int t = mb[i] & 0x3f;
			if ((mb[i] & 0x300) != 0) {
				a[t] += (mb[i] & 0x200) != 0 ? 4 : 3;
			} else {
				a[t]++;
				a[t + 1]++;
				a[t + 2]++;
			}
		}
		// Red fives are flag 0x40 on concealed tiles, 0x4000 and 0x8000 on melds, plus the winning
		// tile; they count only under rule bit 0x200.
		for (int i = 0; i < te.length; i++) {
			if (te[i] == -1) {
				continue;
			}
			if ((te[i] & 0xf00) == 0) {
				if ((te[i] & 0x40) != 0) {
					rd++;
				}
			} else {
				if ((te[i] & 0x4000) != 0) {
					rd++;
				}
				if ((te[i] & 0x8000) != 0) {
					rd++;
				}
			}
		}
		if ((wt & 0x40) != 0) {
			rd++;
		}
		int d = (g.ru & 0x200) != 0 ? rd : 0;
		for (int i = 0; i < g.dr[0].length; i++) {
			// Indicator 0 always counts and later ones need rule 0x80; under-indicators need the
			// seat in reach and rule 0x40, and for i > 0 also rule 0x100.
			if (g.dr[0][i] == -1 || i > 0 && (g.ru & 0x80) == 0) {
				continue;
			}
			d += a[nx(g.dr[0][i] & 0x3f)];
			if (ir() && (g.ru & 0x40) != 0 && (i == 0 || (g.ru & 0x100) != 0) && g.dr[1][i] != -1) {
				d += a[nx(g.dr[1][i] & 0x3f)];
			}
		}
		return d;
	}

	/******************************************************************************
	*		打牌
	*******************************************************************************/
	int f9(MG g, int s) {
		byte d;
		// A slot outside 0-12 discards the held tile g.th; otherwise slot s is emptied and g.th is
		// handed to sort_te.
		if (s < 0 || s > 12) {
			d = g.th;
			g.sort_te(pn, (short) -1, true, true, true);
		} else {
			d = (byte) te[s];
			te[s] = -1;
			g.sort_te(pn, (short) g.th, true, true, true);
		}
		tt = -1;
		int i;
		for (i = 0; i < kw.length && kw[i] != -1; i++) {
		}
		// The first discard while fp bit 1 is set fixes rp, the river position of the reach tile.
		if ((fp & 1) != 0 && rp == -1) {
			rp = (short) i;
		}
		// When the river is full the tile is not stored in kw, but it is still added to sb.
		if (i < kw.length) {
			kw[i] = d;
		}
		sb |= 1L << (d & 0x3f);
		// Ippatsu (bit 2) is cleared on a discard only once fp bit 1 has been cleared.
		if ((fp & 1) == 0) {
			fp &= ~2;
		}
		// fh is the temporary furiten; it ends on an own discard except in reach.
		if (!ir()) {
			fh = 0L;
		}
		nd = 0L;
		mcl[0] = -1L;
		PP(-1);
		return d;
	}

	/******************************************************************************
	*		鳴き
	*******************************************************************************/
	int f13(MG g, int a) {
		// a is a meld code from ca or f12: kind bits 0xf00 and the called kind. The tiles from nu
		// are taken out of te one at a time, a plain copy before a red one.
		int k = a & 0xf00;
		int t = a & 0x3f;
		byte lh = g.lh;
		int rd = (lh & 0x40) != 0 ? 1 : 0;
		for (int n : nu(k, t)) {
			int j = -1;
			for (int i = 0; i < te.length; i++) {
				if (te[i] != -1 && (te[i] & 0xf00) == 0 && (te[i] & 0x3f) == n) {
					// 赤でない牌を先に使う
					if (j == -1 || (te[j] & 0x40) != 0) {
						j = i;
					}
				}
			}
			if (j >= 0) {
				if ((te[j] & 0x40) != 0) {
					rd++;
				}
				te[j] = -1;
			}
		}
		int m = k | t;
		if ((lh & 0x40) != 0) {
			m |= 0x40;
		}
		// rd counts red fives among the called tile and the removed tiles; 1 sets 0x4000, and 2
		// sets both 0x4000 and 0x8000.
		if (rd >= 1) {
			m |= 0x4000;
		}
		if (rd >= 2) {
			m |= 0x8000;
		}
		if (k == 0x300 || k == 0xa00) {
			// r is the discarder's distance from this seat: 2 at four seats sets 0x1000, 1 sets
			// 0x2000, and any other distance leaves both clear.
			int r = (g.tp - pn + g.px) % g.px;
			if (r == 2 && g.px == 4) {
				m |= 0x1000;
			} else if (r == 1) {
				m |= 0x2000;
			}
			// 包: 三元牌の三つ目・風牌の四つ目を鳴かせた席
			int dg = 0;
			int wd = 0;
			for (int i = 0; i < te.length; i++) {
				int x = te[i] & 0xf00;
				if (te[i] != -1 && x != 0 && (x < 0x400 || x > 0x600)) {
					if ((te[i] & 0x3f) >= 31) {
						dg++;
					} else if ((te[i] & 0x3f) >= 27) {
						wd++;
					}
				}
			}
			// Pon and kan melds of honors already in te (chi excluded) are counted before the new
			// meld is inserted, so dg == 2 means this is the third dragon set and wd == 3 the
			// fourth wind set.
			if (t >= 31 && dg == 2 || t >= 27 && t <= 30 && wd == 3) {
				po = g.tp;
			}
		}
		int r = -1;
		// After a pon or chi, the last concealed tile is lifted into tt so the hand has a drawn
		// tile to discard; after a kan from a discard, tt stays -1 and 0 is returned.
		if (k != 0xa00) {
			// 最後の純手牌をツモ牌の位置へ
			int j = -1;
			for (int i = 0; i < te.length; i++) {
				if (te[i] != -1 && (te[i] & 0xf00) == 0) {
					j = i;
				}
			}
			r = te[j];
			te[j] = -1;
		}
		g.sort_te(pn, (short) -1, false, true, true);
		g.ins_men(pn, (short) m);
		// 喰い替えになる牌
		nd = 1L << t;
		// The called kind may not be discarded, nor, after a chi called at an end, the tile three
		// away: calling 3m (t = 2) with 4m5m bans kinds 2 and 5.
		if (k == 0x400 && t % 9 <= 5) {
			nd |= 1L << (t + 3);
		} else if (k == 0x600 && t % 9 >= 3) {
			nd |= 1L << (t - 3);
		}
		if (k == 0xa00) {
			nd = 0L;
			tt = -1;
			return 0;
		}
		tt = (byte) r;
		return r;
	}

	// 鳴きで手から出す牌
	static int[] nu(int k, int t) {
		// The concealed kinds a meld uses besides the called tile; any code other than pon and
		// chi, 0xa00 included, uses three copies.
		switch (k) {
		case 0x300:
			return new int[] {t, t};
		case 0x400:
			return new int[] {t + 1, t + 2};
		case 0x500:
			return new int[] {t - 1, t + 1};
		case 0x600:
			return new int[] {t - 2, t - 1};
		default:
			return new int[] {t, t, t};
		}
	}

	// 鳴ける候補 (ロン以外)
	int ca(MG g, int lh, short[] o) {
		// No calls in reach or when g.zt is not positive, and a kan from a discard also needs g.kc
		// below 4. Chi is offered only at four seats, only to the seat right after the discarder,
		// and only for suit tiles, so at most five codes go into o.
		int n = 0;
		int t = lh & 0x3f;
		if (ir() || g.zt <= 0) {
			return 0;
		}
		int[] c = cc(-1);
		if (c[t] >= 2) {
			o[n++] = (short) (0x300 | t);
		}
		if (c[t] >= 3 && g.kc < 4) {
			o[n++] = (short) (0xa00 | t);
		}
		if (g.px == 4 && (g.tp + 1) % g.px == pn && t < 27) {
			int r = t % 9;
			if (r <= 6 && c[t + 1] > 0 && c[t + 2] > 0) {
				o[n++] = (short) (0x400 | t);
			}
			if (r >= 1 && r <= 7 && c[t - 1] > 0 && c[t + 1] > 0) {
				o[n++] = (short) (0x500 | t);
			}
			if (r >= 2 && c[t - 2] > 0 && c[t - 1] > 0) {
				o[n++] = (short) (0x600 | t);
			}
		}
		return n;
	}

	// 人間の鳴き候補
	int f11(MG g, int lh) {
		// -1 offers ron and the call codes follow, with at most 8 entries in all.
		act.acnt = 0;
		short[] o = new short[8];
		if (cw(g, lh & 0x3f, false)) {
			act.adat[act.acnt++] = -1;
		}
		int n = ca(g, lh, o);
		for (int i = 0; i < n && act.acnt < 8; i++) {
			act.adat[act.acnt++] = o[i];
		}
		return act.acnt;
	}

	/******************************************************************************
	*		思考: 鳴き
	*******************************************************************************/
	int f12(MG g, int lh) {
		// Returns -1 for ron, 0 to pass, or the chosen meld code for f13.
		int t = lh & 0x3f;
		if (cw(g, t, false)) {
			return -1;
		}
		short[] o = new short[8];
		int n = ca(g, lh, o);
		if (n == 0) {
			return 0;
		}
		int[] c = cc(-1);
		int m = nm();
		int s0 = sh(c, m);
		// Against another seat's reach, the seat passes when 2 or more steps from ready, or 1 or
		// more when kTuyo is 5 or above.
		boolean th = tr(g) && s0 >= (mk.kTuyo >= 5 ? 1 : 2);
		if (th) {
			return 0;
		}
		int bs = 99;
		int ba = 0;
		for (int i = 0; i < n; i++) {
			int k = o[i] & 0xf00;
			int[] d = c.clone();
			for (int x : nu(k, t)) {
				d[x]--;
			}
			// d is the hand after the used tiles leave, scored with one more meld.
			int s = sh(d, m + 1);
			if (k == 0xa00) {
				// 大明槓は手が変わらず副露済みのときだけ
				if (mz() || s > s0 || mk.kKotu < 5) {
					continue;
				}
			}
			// A call needs a route to a yaku: a yakuhai pon or kan, or yp at most 2.
			boolean yk = (k == 0x300 || k == 0xa00) && yh(g, t) || yp(g, o[i], d) <= 2;
			if (!yk) {
				continue;
			}
			boolean vp = k == 0x300 && yh(g, t);
			// A yakuhai pon may keep the shanten unchanged; any other call must lower it by at
			// least one.
			int lim = vp ? s0 : s0 - 1;
			if (s > lim) {
				continue;
			}
			if (mz() && !vp) {
				// 門前を崩すのは鳴き好きほど早い
				if (mk.kNaki < 3 || mk.kNaki < 6 && s0 <= 1 || mk.kNaki < 8 && s0 >= 3 && mk.kBig < 5 && !ht(d)) {
					continue;
				}
			}
			if (vp && mz() && mk.kYaku + mk.kNaki < 3) {
				continue;
			}
			// The lowest shanten wins; at an equal count, a later pon replaces the earlier choice.
			if (s < bs || s == bs && k == 0x300) {
				bs = s;
				ba = o[i];
			}
		}
		return ba;
	}

	// 役牌
	boolean yh(MG g, int t) {
		// Dragons, the seat wind 27 + sr(g), and the round wind 27 + (g.kn / g.px) % 4.
		return t >= 31 || t == 27 + sr(g) || t == 27 + (g.kn / g.px) % 4;
	}

	// 混一色・清一色に向かっているか
	static boolean ht(int[] d) {
		// True when at most one suit tile lies outside the largest suit, with honors never
		// counting; suit counts 8, 1, 0 pass and 8, 1, 1 fail.
		int[] n = new int[3];
		int o = 0;
		for (int i = 0; i < 27; i++) {
			n[i / 9] += d[i];
		}
		int mx = Math.max(n[0], Math.max(n[1], n[2]));
		for (int i = 0; i < 3; i++) {
			if (n[i] != mx) {
				o += n[i];
			}
		}
		return o <= 1;
	}

	/**
	 * How many concealed tiles stand between an open hand (with meld xm added, 0 = none, and
	 * concealed counts d) and a yaku: 0 with a yakuhai meld, pair or pung; else the fewest of
	 * the tiles breaking all simples (with kuitan), the tiles off one suit, the pairs short of
	 * all pungs; 9 when no way is left.
	 */
	int yp(MG g, int xm, int[] d) {
		boolean sm = (g.ru & 0x10) != 0;
		boolean ap = true;
		int su = 0;
		// The loop runs one step past te, so xm is checked as if already melded; an xm of 0 is
		// skipped.
		for (int i = 0; i <= te.length; i++) {
			int x = i < te.length ? te[i] : xm;
			if (x == -1 || (x & 0xf00) == 0) {
				continue;
			}
			int k = x & 0xf00;
			int t = x & 0x3f;
			if (k < 0x400 || k > 0x600) {
				if (yh(g, t)) {
					return 0;
				}
				if (yc(t)) {
					sm = false;
				}
			} else {
				ap = false;
				int lo = t - (k - 0x400 >> 8);
				if (yc(lo) || yc(lo + 2)) {
					sm = false;
				}
			}
			if (t < 27) {
				su |= 1 << t / 9;
			}
		}
		int ny = 0;
		int pr = 0;
		int[] n = new int[3];
		for (int i = 0; i < 34; i++) {
			if (d[i] == 0) {
				continue;
			}
			if (yc(i)) {
				ny += d[i];
			}
			if (i < 27) {
				n[i / 9] += d[i];
			}
			if (d[i] >= 2) {
				pr++;
				if (yh(g, i)) {
					return 0;
				}
			}
		}
		int r = 9;
		if (sm) {
			r = ny;
		}
		// 混一色: 副露の色 (無ければ手の一番多い色) 以外が tol 枚以下
		int s = su == 1 ? 0 : su == 2 ? 1 : su == 4 ? 2 : -1;
		// s is the suit aimed at: the melds' suit when there is exactly one, the largest concealed
		// suit when melds hold no suit tiles, and -1 when melds span two suits.
		if (su == 0) {
			s = n[0] >= n[1] && n[0] >= n[2] ? 0 : n[1] >= n[2] ? 1 : 2;
		}
		if (s >= 0) {
			r = Math.min(r, n[0] + n[1] + n[2] - n[s]);
		}
		if (ap && mk.kKotu >= 6) {
			// Only with no chi and kKotu of 6 or more: pairs and melds count toward five sets, so
			// 3 pairs, 1 meld and the new one give 5-3-1-1 = 0.
			r = Math.min(r, Math.max(0, 5 - pr - nm() - (xm != 0 ? 1 : 0)));
		}
		return r;
	}

	// 他家のリーチ
	boolean tr(MG g) {
		for (int p = 0; p < g.px; p++) {
			if (p != pn && g.pl[p].ir()) {
				return true;
			}
		}
		return false;
	}

	/******************************************************************************
	*		ツモ後の選択
	*******************************************************************************/
	int f7(MG g, int th) {
		// Actions go into act in this order: tsumo (-1), reach (-2), nine kinds (-3), then kans;
		// the computer's choice is computed afterwards.
		tt = (byte) th;
		act.acnt = 0;
		boolean dw = (g.fg & 3L) != 0L;
		int[] c = ct(-1);
		int m = nm();
		int t0 = tt & 0x3f;
		// 打牌候補と待ち
		int mn = 0;
		// For each kind, one copy is removed. A ready result stores the kind | waits << 8, plus
		// bit 58 when a wait is among own discards or is the discarded kind itself.
		for (int k = 0; k < 34 && mn < 14; k++) {
			if (c[k] == 0) {
				continue;
			}
			c[k]--;
			if (sh(c, m) == 0) {
				long w = mc(c);
				long f = (w & (sb | 1L << k)) != 0L ? 1L << 58 : 0L;
				mcl[mn++] = k | w << 8 | f;
			}
			c[k]++;
		}
		if (mn < 14) {
			mcl[mn] = -1L;
		}
		if (dw && cw(g, tt, true)) {
			act.adat[act.acnt++] = -1;
		}
		// Reach needs a concealed hand, no reach yet, sc of at least 10 (hundreds), g.zt of at
		// least 4 (3 at three seats), and one ready discard.
		if (dw && mz() && !ir() && sc >= 10 && g.zt >= (g.px == 3 ? 3 : 4) && mn > 0) {
			act.adat[act.acnt++] = -2;
		}
		int yk = 0;
		for (int k = 0; k < 34; k++) {
			if (yc(k) && c[k] > 0) {
				yk++;
			}
		}
		// yk counts terminal and honor kinds among the 14 tiles; nine or more with no own discard
		// yet and g.fg bit 0x80 clear offers -3.
		if (dw && kw[0] == -1 && (g.fg & 0x80L) == 0L && yk >= 9) {
			act.adat[act.acnt++] = -3;
		}
		if (dw && g.kc < 4 && g.zt > 0) {
			for (int k = 0; k < 34 && act.acnt < 8; k++) {
				// In reach, a closed kan is offered only for the drawn kind, and only when rk
				// finds the waits unchanged.
				if (c[k] == 4 && (!ir() || k == t0 && rk(k))) {
					act.adat[act.acnt++] = (short) (0x100 | k);
				}
			}
			for (int i = 0; i < te.length && !ir() && act.acnt < 8; i++) {
				if (te[i] != -1 && (te[i] & 0xf00) == 0x300 && c[te[i] & 0x3f] > 0) {
					int k = te[i] & 0x3f;
					int r = 0;
					for (int j = 0; j < te.length; j++) {
						// 0x80 on an added-kan code marks a red five among the copies being added,
						// whether in hand or drawn.
						if (te[j] != -1 && (te[j] & 0xf00) == 0 && (te[j] & 0x3f) == k && (te[j] & 0x40) != 0) {
							r = 0x80;
						}
					}
					if (t0 == k && (tt & 0x40) != 0) {
						r = 0x80;
					}
					act.adat[act.acnt++] = (short) (0x200 | k | r);
				}
			}
		}
		// ここからコンピュータの判断
		for (int i = 0; i < act.acnt; i++) {
			if (act.adat[i] == -1) {
				return -1;
			}
		}
		// In reach the computer takes a closed kan if one is offered and otherwise discards the
		// drawn tile (13).
		if (ir()) {
			for (int i = 0; i < act.acnt; i++) {
				if ((act.adat[i] & 0xf00) == 0x100) {
					return act.adat[i];
				}
			}
			return 13;
		}
		int s0 = sm(c, m);
		for (int i = 0; i < act.acnt; i++) {
			int a = act.adat[i];
			// -3 is taken unless the hand has 11 or more kinds and kBig is 5 or more.
			if (a == -3 && (yk < 11 || mk.kBig < 5)) {
				return -3;
			}
			// 槓は向聴が悪くならないときだけ
			if (a > 0 && !tr(g)) {
				boolean an = (a & 0xf00) == 0x100;
				int[] d = c.clone();
				// A closed kan removes four copies and adds a meld, and an added kan removes one;
				// the kan is taken when the result is no worse than s0.
				d[a & 0x3f] -= an ? 4 : 1;
				if (sh(d, an ? m + 1 : m) <= s0) {
					return a;
				}
			}
		}
		int k = sd(g, c, m);
		int s = sl(k);
		boolean rc = false;
		for (int i = 0; i < act.acnt; i++) {
			if (act.adat[i] == -2) {
				rc = true;
			}
		}
		if (rc) {
			c[k]--;
			long w = sh(c, m) == 0 ? mc(c) : 0L;
			c[k]++;
			// Reach goes through wr. re keeps the slot (34 for the drawn tile) for step 8, and -4
			// asks for open reach under rule 0x40000 with kRea of 9 or more and three or more wait
			// kinds.
			if (w != 0L && wr(g, c, k, w)) {
				re = (short) (s == 13 ? 34 : s);
				boolean op = (g.ru & 0x40000) != 0 && mk.kRea >= 9 && Long.bitCount(w) >= 3;
				return op ? -4 : -2;
			}
		}
		return s;
	}

	// リーチ中の暗槓: 待ちが変わらないこと
	boolean rk(int k) {
		// cc leaves out tt, the fourth copy. The waits before must equal the waits after three
		// copies become a meld, and they must not be empty.
		int[] c = cc(-1);
		int m = nm();
		long w0 = mcn(c, m);
		c[k] -= 3;
		return w0 != 0L && w0 == mcn(c, m + 1);
	}

	/**
	 * Kinds already held four times are skipped, since a fifth copy cannot be drawn.
	 */
	static long mcn(int[] c, int nm) {
		long w = 0L;
		for (int t = 0; t < 34; t++) {
			if (c[t] >= 4) {
				continue;
			}
			c[t]++;
			if (sh(c, nm) == -1) {
				w |= 1L << t;
			}
			c[t]--;
		}
		return w;
	}

	// 打牌後の最小向聴
	static int sm(int[] c, int m) {
		int r = 99;
		for (int t = 0; t < 34; t++) {
			if (c[t] == 0) {
				continue;
			}
			c[t]--;
			int s = sh(c, m);
			c[t]++;
			if (s < r) {
				r = s;
			}
		}
		return r;
	}

	/**
	 * Chooses the kind to discard: fewest steps to ready, then most useful tiles left, then the
	 * character's weights (dora, yakuhai, pairs, one suit) and safety against a reach.
	 */
	int sd(MG g, int[] c, int m) {
		// kk applies the kuikae ban unless rule 0x80000 is set; when every held kind is banned
		// (al), the ban is lifted so a discard exists.
		boolean kk = (g.ru & 0x80000) == 0 && nd != 0L;
		boolean al = true;
		for (int k = 0; k < 34; k++) {
			if (c[k] > 0 && (!kk || (nd & 1L << k) == 0L)) {
				al = false;
			}
		}
		boolean th = tr(g);
		int[] dr = new int[34];
		for (int i = 0; i < g.dr[0].length; i++) {
			if (g.dr[0][i] != -1) {
				dr[nx(g.dr[0][i] & 0x3f)]++;
			}
		}
		int[] n = new int[4];
		for (int i = 0; i < 34; i++) {
			n[i < 27 ? i / 9 : 3] += c[i];
		}
		for (int i = 0; i < te.length; i++) {
			if (te[i] != -1 && (te[i] & 0xf00) != 0) {
				int x = te[i] & 0x3f;
				n[x < 27 ? x / 9 : 3] += 3;
			}
		}
		// ms is the largest suit, counting melds as three tiles; hn aims at one suit when it and
		// the honors reach 10 tiles and kBig is 4 or more.
		int ms = n[0] >= n[1] && n[0] >= n[2] ? 0 : n[1] >= n[2] ? 1 : 2;
		boolean hn = n[ms] + n[3] >= 10 && mk.kBig >= 4;
		boolean z = mz();
		int best = -1;
		long bv = Long.MIN_VALUE;
		int s0 = 99;
		for (int k = 0; k < 34; k++) {
			if (c[k] == 0 || kk && !al && (nd & 1L << k) != 0L) {
				continue;
			}
			c[k]--;
			// s is the shanten left by discarding k. For an open hand, ny is 4 when s is 0 and no
			// wait scores a yaku, and yp's count otherwise.
			int s = sh(c, m);
			// 副露手は役の見込みを残す (聴牌なら待ちのどれかに役があること)
			int ny = z ? 0 : s == 0 && hy(g, k, mc(c)) == 0 ? 4 : yp(g, 0, c);
			long u = 0;
			// Useful-tile totals (g.rn per improving kind, negatives as 0) are counted only for
			// discards at most one step worse than the best seen so far.
			if (s <= s0 + 1) {
				for (int t = 0; t < 34; t++) {
					if (c[t] >= 4) {
						continue;
					}
					c[t]++;
					if (sh(c, m) < s) {
						int r = g.rn(pn, t);
						u += r > 0 ? r : 0;
					}
					c[t]--;
				}
			}
			c[k]++;
			if (s < s0) {
				s0 = s;
			}
			// A higher v is a better discard: shanten 1 with 8 useful tiles and kTuyo 0 scores
			// -100000 + 8*40 = -99680.
			long v = -s * 100000L + u * (40 + 12 * mk.kTuyo) - ny * 15000L;
			// 手役の重み
			v -= dr[k] * (mk.kDora + 1) * 120L;
			// Kinds 4, 13 and 22 are the fives; discarding a five held only as red costs an amount
			// scaled by kDora.
			if (k == 4 || k == 13 || k == 22) {
				if (rc(k)) {
					v -= (mk.kDora + 1) * 100L;
				}
			}
			if (yh(g, k)) {
				v -= c[k] >= 2 ? (mk.kYaku + 1) * 300L : mk.kYaku * 20L;
			} else if (k >= 27 && c[k] == 1) {
				v += 60;
			}
			if (c[k] >= 2) {
				v -= mk.kKotu * 60L;
			}
			if (hn) {
				int su = k < 27 ? k / 9 : 3;
				v += su != ms && su != 3 ? mk.kBig * 150L : -mk.kBig * 20L;
			}
			if (yc(k) && k < 27 && c[k] == 1) {
				v += 30;
			}
			// 守備
			if (th) {
				int dg = dg(g, k);
				// When the seat is far from ready and kTuyo is 2 or more, danger weighs 40000 per
				// point times kTuyo+1, enough to rival shanten; otherwise it weighs only 200 per
				// point times kTuyo.
				if (s >= 2 && mk.kTuyo >= 2) {
					v -= dg * (mk.kTuyo + 1) * 40000L;
				} else {
					v -= dg * mk.kTuyo * 200L;
				}
			}
			if (v > bv) {
				bv = v;
				best = k;
			}
		}
		return best;
	}

	// 手にある k が赤だけか
	boolean rc(int k) {
		// False when any copy of k in hand or held is plain, and also when no copy is held.
		boolean r = false;
		for (int i = 0; i < te.length; i++) {
			if (te[i] != -1 && (te[i] & 0xf00) == 0 && (te[i] & 0x3f) == k) {
				if ((te[i] & 0x40) == 0) {
					return false;
				}
				r = true;
			}
		}
		if (tt != -1 && (tt & 0x3f) == k) {
			if ((tt & 0x40) == 0) {
				return false;
			}
			r = true;
		}
		return r;
	}

	// リーチ者に対する危険度 (0 = 現物)
	int dg(MG g, int k) {
		// Returns the highest danger over the other reaching seats. A kind that seat discarded is
		// 0; against an open reach, its shown waits are 20 and anything else 0; honors follow g.rn
		// as 0, 1 or 3.
		int r = 0;
		for (int p = 0; p < g.px; p++) {
			MC o = g.pl[p];
			if (p == pn || !o.ir()) {
				continue;
			}
			int d;
			if ((o.sb & 1L << k) != 0L) {
				d = 0;
			} else if (o.io()) {
				d = (o.mh & 1L << k) != 0L ? 20 : 0;
			} else if (k >= 27) {
				int u = g.rn(pn, k);
				d = u <= 0 ? 0 : u == 1 ? 1 : 3;
			} else {
				// Suit tiles by position: 1/9 give 3, 2/8 give 5, 3/7 give 6, and 4-6 give 8,
				// halved when that seat discarded the tiles three below and three above, with
				// sides beyond the suit counted as covered. So 1m with 4m discarded gives 1, and
				// 5m with 2m and 8m discarded gives 4.
				int x = k % 9;
				d = x == 0 || x == 8 ? 3 : x == 1 || x == 7 ? 5 : x == 2 || x == 6 ? 6 : 8;
				boolean a = x < 3 || (o.sb & 1L << (k - 3)) != 0L;
				boolean b = x > 5 || (o.sb & 1L << (k + 3)) != 0L;
				if (a && b) {
					d /= 2;
				}
			}
			if (d > r) {
				r = d;
			}
		}
		return r;
	}

	// 牌の種類 k を捨てる位置 (13 = ツモ牌)。赤五は残す
	int sl(int k) {
		// Picks a plain copy before a red one. The drawn tile is chosen when it is kind k and
		// there is no hand copy, or it is plain, or the hand copy found is red.
		int j = -1;
		for (int i = 0; i < te.length; i++) {
			if (te[i] != -1 && (te[i] & 0xf00) == 0 && (te[i] & 0x3f) == k) {
				if (j == -1 || (te[j] & 0x40) != 0) {
					j = i;
				}
			}
		}
		if (tt != -1 && (tt & 0x3f) == k && (j == -1 || (tt & 0x40) == 0 || (te[j] & 0x40) != 0)) {
			return 13;
		}
		return j == -1 ? 13 : j;
	}

	// k を捨てた後、待ち w で出和了りしたときの役の翻数 (最大)
	int hy(MG g, int k, long w) {
		// Simulates the discard: the held tile fills the vacated slot (or is dropped when it is
		// the discard), each wait is scored as a ron without situational yaku, and te and tt are
		// restored before returning.
		short[] sv = te.clone();
		byte st = tt;
		int s = sl(k);
		if (s != 13) {
			te[s] = tt;
		}
		tt = -1;
		int yk = 0;
		for (int t = 0; t < 34; t++) {
			if ((w & 1L << t) != 0L) {
				long[] e = ev(g, (byte) t, false, sr(g), false);
				if (e != null && e[6] > yk) {
					yk = (int) e[6];
				}
			}
		}
		System.arraycopy(sv, 0, te, 0, te.length);
		tt = st;
		return yk;
	}

	/**
	 * Reach or stay silent: reach when the wait has no yaku without it, otherwise as the reach
	 * weight says (a high weight always reaches, a low one keeps a hand that already scores).
	 */
	boolean wr(MG g, int[] c, int k, long w) {
		// u adds g.rn over the waits; when it stays at 0 the seat does not reach.
		int u = 0;
		int yk = 0;
		for (int t = 0; t < 34; t++) {
			if ((w & 1L << t) == 0L) {
				continue;
			}
			int r = g.rn(pn, t);
			u += r > 0 ? r : 0;
		}
		if (u == 0) {
			return false;
		}
		yk = hy(g, k, w);
		if (yk == 0) {
			return true;
		}
		// For example, kRea 3 reaches with a 2-han hand and stays silent with 3 han.
		return mk.kRea >= 7 || mk.kRea >= 3 && yk <= 2;
	}

	/******************************************************************************
	*		保存と復元
	*******************************************************************************/
	public int sv(byte[] b, int o) {
		// Writes 255 + 2 * act.adat.length bytes in a fixed order, little-endian, and returns that
		// count; pn is not written, and ld must read exactly the same sequence.
		int n = o;
		for (int i = 0; i < te.length; i++) {
			n = w2(b, n, te[i]);
		}
		for (int i = 0; i < teps.length; i++) {
			n = w2(b, n, teps[i]);
		}
		for (int i = 0; i < kw.length; i++) {
			b[n++] = kw[i];
		}
		n = w2(b, n, sc);
		n = w2(b, n, rp);
		n = w2(b, n, po);
		n = w2(b, n, actsel);
		n = w2(b, n, ad);
		n = w2(b, n, re);
		n = w8(b, n, fp, 4);
		n = w8(b, n, mcf, 4);
		n = w8(b, n, mh, 8);
		n = w8(b, n, fh, 8);
		n = w8(b, n, nd, 8);
		n = w8(b, n, sb, 8);
		for (int i = 0; i < mcl.length; i++) {
			n = w8(b, n, mcl[i], 8);
		}
		n = w2(b, n, act.acnt);
		for (int i = 0; i < act.adat.length; i++) {
			n = w2(b, n, act.adat[i]);
		}
		b[n++] = tt;
		b[n++] = mk.kTuyo;
		b[n++] = mk.kKotu;
		b[n++] = mk.kBig;
		b[n++] = mk.kNaki;
		b[n++] = mk.kRea;
		b[n++] = mk.kDora;
		b[n++] = mk.kYaku;
		b[n++] = mk.kLuck;
		return n - o;
	}

	public int ld(byte[] b, int o) {
		// n is a one-element array so r8 can advance the shared offset; the return value counts
		// the bytes read.
		int[] n = {o};
		for (int i = 0; i < te.length; i++) {
			te[i] = (short) r8(b, n, 2);
		}
		for (int i = 0; i < teps.length; i++) {
			teps[i] = (short) r8(b, n, 2);
		}
		for (int i = 0; i < kw.length; i++) {
			kw[i] = b[n[0]++];
		}
		sc = (short) r8(b, n, 2);
		rp = (short) r8(b, n, 2);
		po = (short) r8(b, n, 2);
		actsel = (short) r8(b, n, 2);
		ad = (short) r8(b, n, 2);
		re = (short) r8(b, n, 2);
		fp = (int) r8(b, n, 4);
		mcf = (int) r8(b, n, 4);
		mh = r8(b, n, 8);
		fh = r8(b, n, 8);
		nd = r8(b, n, 8);
		sb = r8(b, n, 8);
		for (int i = 0; i < mcl.length; i++) {
			mcl[i] = r8(b, n, 8);
		}
		act.acnt = (short) r8(b, n, 2);
		for (int i = 0; i < act.adat.length; i++) {
			act.adat[i] = (short) r8(b, n, 2);
		}
		tt = b[n[0]++];
		mk.kTuyo = b[n[0]++];
		mk.kKotu = b[n[0]++];
		mk.kBig = b[n[0]++];
		mk.kNaki = b[n[0]++];
		mk.kRea = b[n[0]++];
		mk.kDora = b[n[0]++];
		mk.kYaku = b[n[0]++];
		mk.kLuck = b[n[0]++];
		return n[0] - o;
	}

	/**
	 * Low byte first; only the low 16 bits of v are kept.
	 */
	static int w2(byte[] b, int n, int v) {
		b[n++] = (byte) v;
		b[n++] = (byte) (v >> 8);
		return n;
	}

	static int w8(byte[] b, int n, long v, int l) {
		for (int i = 0; i < l; i++) {
			b[n++] = (byte) (v >> (8 * i));
		}
		return n;
	}

	// 符号付きで読む (l バイト、リトルエンディアン)
	static long r8(byte[] b, int[] n, int l) {
		long v = 0L;
		for (int i = 0; i < l; i++) {
			v |= (b[n[0]++] & 0xFFL) << (8 * i);
		}
		// Shifting up and then arithmetically down sign-extends, so the two bytes FF FF read back
		// as -1, matching the -1 empty markers.
		int sh = 64 - 8 * l;
		return v << sh >> sh;
	}
}

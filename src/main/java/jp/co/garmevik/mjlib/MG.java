/*
 * Runs one mahjong game for three or four seats as a step-by-step state machine over shared
 * per-hand state: the wall yh with its cursors y0 and y1, the indicator table dr, the unseen-tile
 * counts rn, the flag word fg and the player objects in pl. A host sets the rules with i() and
 * then calls g() repeatedly. Each call advances ps until the engine needs input or has an event to
 * report, and returns an event code; the host passes its next choice back as actsel, and naki()
 * delivers claim choices from human seats. g() performs every table action through f(code, arg):
 * drawing, dealing, discarding, kans, calls, settling wins and draws, and moving to the next hand.
 * sv() and ld() write and restore the whole state as a checksummed byte image.
 */
package jp.co.garmevik.mjlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All table state is held in public fields, and the instance passes itself as this to every
 * pl[...].f and ws call.
 */
public class MG {
	/**
	 * Count of 10-point payments collected by G6. A win credits br * 10 to the first winner
	 * settled and resets br; anything still left when the game ends goes to the top scorer.
	 */
	public byte br;
	/**
	 * Tile currently offered to the other seats after a kan, set by f(8), f(9), f(14) and f(23).
	 * ah() and isft() return it while fg bit 4 is set, and g() resets it to -1 once the claim
	 * round ends.
	 */
	public byte ch;
	/**
	 * Starting seat. The oya seat of each hand is (cp + kn) % px, and GF() and fGEnd() break ties
	 * in seat order counted from cp.
	 */
	public byte cp;
	/**
	 * Per-hand flag bits, given as masks and zeroed by f(5) at each hand start: 1 is set by a draw
	 * from the front of the wall, 2 by a draw from the back, 4 while other seats are polled on a
	 * kan tile, 8 while kan indicators are pending, and 0x20 by GG().
	 */
	public long fg;
	/**
	 * Value set by i() and handed to every player's f(this, 1, gs) when a game starts.
	 */
	public short gs;
	/**
	 * Kans made in this hand, raised by f(8), f(9) and the 0xa00 branch of f(12). It bounds the
	 * indicator slots that f(19) fills, and kc == 5 together with fg bit 0x20 aborts the hand.
	 */
	public byte kc;
	/**
	 * Hand index within the game; f(28) advances it until it reaches getKyokuNum() - 1.
	 */
	public byte kn;
	/**
	 * lh is the tile from the last discard, lp the seat that discarded it and lhp the hand slot it
	 * came from; f(25) offers lh to the other seats.
	 */
	public byte lh;
	public byte lhp;
	public byte lp;
	/**
	 * Bitmask of seats whose answer in the current claim round is fixed. ckms() waits only on
	 * seats whose bit is clear, and naki() rejects a seat whose bit is already set.
	 */
	public byte nks;
	/**
	 * Scratch value kept across g() returns. It holds the pending action code from state 200 to
	 * 450, the f(25) result, or an abort code handed on by 868.
	 */
	public int ov;
	/**
	 * Current state of the g() machine; 0 restarts a game, and naki(), cghm() and cancelReach()
	 * act only in particular states.
	 */
	public short ps;
	/**
	 * Signed counter whose magnitude f(27) and f(28) raise, capped at ±127 to fit a byte. f(16)
	 * makes it negative, settlements use Math.abs(rc), and G3 compares that magnitude with 5.
	 */
	public byte rc;
	/**
	 * Rule bits set by i(). Bit 0x1000 selects three seats, and the 0x801 pair selects the game
	 * length in getKyokuNum().
	 */
	public int ru;
	/**
	 * Result of the last step, exposed by getrv() so the host can read the details of the event
	 * code g() just returned.
	 */
	public int rv;
	/**
	 * Tile drawn this turn, or -1. Position 13 in swapTehai() and moveTehai() refers to it.
	 */
	public byte th;
	/**
	 * Seat whose turn it is; the low two bits of most g() return codes carry it.
	 */
	public byte tp;
	/**
	 * Seat set by f(20). Every payment in which this seat pays or receives is doubled.
	 */
	public byte wa;
	/**
	 * y0 is the front cursor into yh, advanced by G2(); y1 is one past the last usable entry, and
	 * G0() takes tiles from there backwards.
	 */
	public short y0;
	public short y1;
	/**
	 * Tiles still drawable. When it falls below 1 after a discard, g() sends the hand to the
	 * exhaustive-draw path at state 850.
	 */
	public byte zt;
	public byte mg_dsf = 0;
	/**
	 * Seats in play, 3 or 4. Seat loops stop at px while the per-seat arrays stay sized 4.
	 */
	public short px = 4;
	/**
	 * ks holds per-seat base scores (300 by default) that fGEnd() subtracts, um holds bonuses
	 * indexed by final rank, and so switches hand sorting in sort_te2() per seat.
	 */
	public short[] ks = new short[4];
	public short[] um = new short[4];
	public short[] so = new short[4];
	/**
	 * Option bits set by setGf(): bit 1 enables irm(), and option 8 toggles bit 0x100.
	 */
	public long gf = 0L;
	/**
	 * Wall of tile bytes: the low six bits are the tile id 0-33, and bit 0x40 marks the copies
	 * flagged in f(2). The four-seat wall fills all 136 entries; the three-seat wall uses 108.
	 */
	public byte[] yh = new byte[136];
	/**
	 * Two rows of five indicator slots filled from the back of the wall, -1 while unrevealed.
	 * Column 0 is filled at the deal and later columns are filled one per kan by f(19); only row 0
	 * is subtracted from rn.
	 */
	public byte[][] dr;
	/**
	 * Unseen copies per tile id. Each id starts at 4 (ids 1-7 start at 0 with three seats), and
	 * the count drops as discards, calls, kans and row-0 indicators come into view.
	 */
	public byte[] rn;
	/**
	 * Per-seat streak counters kept by f(15) and f(17) and zeroed by f(1) and f(16). yj() adds a
	 * bit once a streak reaches 8.
	 */
	public byte[] r8;
	public MC[] pl;
	public WARYODATA wd;
	public HOANPAIDATA hd;
	public RESULTDATA rd;
	/**
	 * Random source for the f(3) swaps, seeded by setSeed().
	 */
	public Random m;
	/**
	 * Hand slots emptied by the last concealed or added kan, -1 where unused; the value 13 stands
	 * for the drawn tile th.
	 */
	public short[] lnp;

	/**
	 * Creates four players with their seat numbers and marks seat 3 as human through mcf bit 1.
	 * Every seat gets base 300, rank bonus 0 and sorting on; i() must still be called to set the
	 * rules and the player count.
	 */
	public MG() {
		dr = new byte[2][5];
		rn = new byte[34];
		r8 = new byte[4];
		pl = new MC[4];
		for (int player_i = 4; player_i-- > 0; ) {
			pl[player_i] = new MC();
			pl[player_i].pn = (short) player_i;
			if (player_i == 3) {
				pl[player_i].mcf = 1;
			}
			ks[player_i] = 300;
			um[player_i] = 0;
			so[player_i] = 1;
		}

		wd = new WARYODATA();
		hd = new HOANPAIDATA();
		rd = new RESULTDATA();

		m = new Random();
		lnp = new short[4];

		mg_dsf = 0;
	}

	/**
	 * Seeds only m; the Collections.shuffle call inside yama_shuffle() draws on its own random
	 * source rather than m.
	 */
	public void setSeed(long seed) {
		m.setSeed(seed);
	}

	// 山の先頭からツモる
	byte G2() {
		// Each draw from the front also lowers the drawable count zt.
		zt--;
		return yh[y0++];
	}

	// 山の末尾(王牌側)から取る
	byte G0(boolean consume) {
		// consume is false for indicator pairs, which are not counted in zt, and true for the
		// f(24) replacement draw.
		if (consume) {
			zt--;
		}
		return yh[--y1];
	}

	/**
	 * Builds a 64-bit mask for one seat from the turn flags and that seat's hand state. The branch
	 * taken depends on whether fg bit 4, fg bit 1 or neither is set. Further bits are added for an
	 * empty wall (zt == 0 without fg bit 2), for kw[0] being -1 while fg has no 0x82 bits, and for
	 * ir() results. Example: fg = 1, zt = 0, second false and mz() true give 1 | 8 = 9 before the
	 * kw and ir bits.
	 */
	public long yj(int player, boolean second) {
		long base;
		// 0x400000000000 is added only when second is true and the seat's r8 streak is at least 8.
		if (second && r8[player] >= 8) {
			base = 0x400000000000L;
		} else {
			base = 0L;
		}
		long r;
		if ((fg & 4L) != 0L) {
			r = base | 2L;
			if (pl[player].kw[0] == -1 && (fg & 0x82L) == 0L) {
				r = base | 0x20000000002L;
			}
		} else if ((fg & 1L) != 0L) {
			if (pl[player].mz()) {
				base |= 1L;
			}
			r = (zt == 0 && (fg & 2L) == 0L) ? base | 8L : base;
			if (pl[player].kw[0] == -1 && (fg & 0x82L) == 0L) {
				// Under the same kw/fg condition, the oya seat gets bit 39 and any other seat gets
				// bit 40.
				r |= 1L << (player == (cp + kn) % px ? 39 : 40);
			}
		} else {
			if (zt == 0 && (fg & 2L) == 0L) {
				base |= 0x10L;
			}
			if (pl[player].kw[0] != -1 || (fg & 0x82L) != 0L) {
				r = base;
			} else {
				r = base | 0x20000000000L;
			}
		}
		// Bit 4 records a draw from the back (fg bit 2), unless a kan tile is on offer.
		if ((fg & 2L) != 0L && (fg & 4L) == 0L) {
			r |= 4L;
		}
		// When ir() holds, fp bit 8 and io() choose one of four bits; ru bit 0x400 together with
		// fp bit 2 adds 0x80.
		if (pl[player].ir()) {
			if ((pl[player].fp & 8) != 0) {
				r |= pl[player].io() ? 0x2000000000000L : 64L;
			} else {
				r |= pl[player].io() ? 0x1000000000000L : 32L;
			}
			if ((ru & 0x400) != 0 && (pl[player].fp & 2) != 0) {
				r |= 0x80L;
			}
		}
		return r;
	}

	/**
	 * With ru bit 0x100000 set, a single claimant is enough only while |rc| is below 5; from 5
	 * upward it takes two. Example: rc = -6 with ronCnt = 1 gives false. Without that bit, any
	 * positive count gives true.
	 */
	boolean G3(int ronCnt) {
		if ((ru & 0x100000) != 0) {
			if (Math.abs(rc) < 5 && ronCnt > 0) {
				return true;
			}
			return ronCnt > 1;
		}
		return ronCnt > 0;
	}

	/**
	 * Performs one table action chosen by code and returns a code-specific result. g() calls these
	 * codes in the order the state needs: 1 for game setup, 4 for the starting seat, 5 for the
	 * hand start, 2 and 3 for the wall, 6 for the deal, then the turn actions.
	 */
	int f(int curAction, int arg) throws Exception {
		switch (curAction) {
		case 1:
			// Case 1 starts a game: every seat gets code 1 with gs and a zero streak, and kn, br
			// and rc are cleared.
			for (int player_i = px; player_i-- > 0; ) {
				pl[player_i].f(this, 1, gs);
				r8[player_i] = 0;
			}
			kn = 0;
			br = 0;
			rc = 0;
			return 0;

		case 2:
			// Case 2 rebuilds an ordered wall with four copies per id. When fg bit 0x100 asks to
			// keep the existing yh, only the cursors are reset.
			if ((fg & 0x100L) == 0L) {
				y1 = 0;
				y0 = 0;
				// The three-seat wall holds four copies of id 0 and then ids 8-33: 4 + 26 * 4 =
				// 108 entries, matching y1 = 108 in the keep branch.
				if (px == 3) {
					// 三麻では 2m～8m を除く
					yh[y1++] = 0;
					yh[y1++] = 0;
					yh[y1++] = 0;
					yh[y1++] = 0;
					for (int tile = 8; tile < 34; tile++) {
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
					}
					// Index 24 is the first copy of id 13 ((24 - 4) / 4 + 8) and index 60 the
					// first copy of id 22. Bit 0x10000 also flags their second copies at 25 and
					// 61.
					if ((ru & 0x200) != 0) {
						if ((ru & 0x10000) != 0) {
							yh[24] |= 0x40;
							yh[25] |= 0x40;
							yh[60] |= 0x40;
							yh[61] |= 0x40;
						} else {
							yh[24] |= 0x40;
							yh[60] |= 0x40;
						}
					}
				} else {
					for (int tile = 0; tile < 34; tile++) {
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
						yh[y1++] = (byte) tile;
					}
					// With four seats, indexes 16, 52 and 88 are the first copies of ids 4, 13 and
					// 22; bit 0x10000 adds the second copy of id 13 at 53.
					if ((ru & 0x200) != 0) {
						if ((ru & 0x10000) != 0) {
							yh[16] |= 0x40;
							yh[52] |= 0x40;
							yh[53] |= 0x40;
							yh[88] |= 0x40;
						} else {
							yh[16] |= 0x40;
							yh[52] |= 0x40;
							yh[88] |= 0x40;
						}
					}
					// The f(3) swaps that g() issues after this mix the wall further.
					yh = yama_shuffle(yh);
				}
			} else {
				y0 = 0;
				y1 = (short) (px == 3 ? 108 : 136);
			}
			// Every indicator slot is reset to -1 so that f(19) treats it as unrevealed.
			for (int s_i = dr.length; s_i-- > 0; ) {
				for (int s_j = dr[s_i].length; s_j-- > 0; ) {
					dr[s_i][s_j] = -1;
				}
			}
			return 0;

		case 3:
			// Case 3 swaps yh[arg] with a random entry below y1, and also picks arg at random when
			// it is -1. A kept wall (fg bit 0x100) is left unchanged.
			if ((fg & 0x100L) == 0L) {
				if (arg == -1) {
					arg = m.nextInt(y1);
				}
				int other = m.nextInt(y1);
				byte temp = yh[arg];
				yh[arg] = yh[other];
				yh[other] = temp;
			}
			return 0;

		case 4:
			// Case 4 fixes the starting seat cp.
			cp = (byte) arg;
			return 0;

		case 5:
		{
			// Case 5 starts a hand. The oya seat takes the turn and each player gets code 2. The
			// last-discard fields, the drawn tile, the kan count, all fg bits and the win list are
			// reset.
			tp = (byte) ((cp + kn) % px);
			for (int playerId = px; playerId-- > 0; ) {
				short playerId_s = (short) playerId;
				boolean isHuman = ishm(playerId_s);
				// The human flag is cleared only for this call and restored afterwards, so ishm()
				// reads false while the player handles it.
				sthm(playerId_s, false);
				pl[playerId].f(this, 2, 0);
				sthm(playerId_s, isHuman);
			}
			th = -1;
			lp = -1;
			lh = -1;
			lhp = -1;
			kc = 0;
			fg = 0L;
			wd.wcnt = 0;
			return 0;
		}

		case 6:
		{
			// Case 6 resets rn to four copies of each id and zeroes ids 1-7, which the three-seat
			// wall does not contain.
			for (int tile = 34; tile-- > 0; ) {
				rn[tile] = 4;
			}
			if (px == 3) {
				for (int tile = 1; tile <= 7; tile++) {
					rn[tile] = 0;
				}
			}
			// 配牌
			for (int slot = 13; slot-- > 0; ) {
				// For each slot from 12 down, every seat takes one tile from the front, so each
				// seat ends with 13. The next front tile then becomes th for the turn seat.
				for (int playerId = px; playerId-- > 0; ) {
					pl[playerId].te[slot] = (short) G2();
					pl[playerId].teps[slot] = (short) slot;
				}
			}
			th = G2();
			for (int playerId = 0; playerId < px; playerId++) {
				short playerId_s = (short) playerId;
				boolean isHuman = ishm(playerId_s);
				sthm(playerId_s, false);
				pl[playerId].f(this, 4, 0);
				sthm(playerId_s, isHuman);
			}
			// ドラ表示牌と裏ドラ
			dr[0][0] = G0(false);
			dr[1][0] = G0(false);
			// Only the row-0 indicator is subtracted from rn. zt is set directly rather than
			// counted down: 136 - 53 dealt - 14 = 69, and with three seats 108 - 40 - 14 = 54.
			rn[dr[0][0] & 0x3f]--;
			zt = (byte) (px == 3 ? 54 : 69);
			return 0;
		}

		case 7:
		{
			// Case 7 asks the turn seat for its action on th. The advice value ad is stored as a
			// hand slot: 34 maps to tpos(), and -2 maps to re (or to tpos() when re is 34) with
			// bit 0x80 added. Only a non-human seat's result becomes actsel and is returned; a
			// human seat returns 0, and g() then waits for input.
			boolean isHuman = ishm((short) tp);
			sthm((short) tp, false);
			int r = pl[tp].f(this, 7, th);
			sthm((short) tp, isHuman);
			if (r == 34) {
				pl[tp].ad = (short) pl[tp].tpos();
			} else {
				pl[tp].ad = (short) r;
				if (pl[tp].ad == -2) {
					if (pl[tp].re == 34) {
						pl[tp].ad = (short) pl[tp].tpos();
					} else {
						pl[tp].ad = (short) pl[tp].re;
					}
					pl[tp].ad |= 0x80;
				}
			}
			if (!pl[tp].ishm()) {
				pl[tp].actsel = (short) r;
				return r;
			}
			return 0;
		}

		case 8:
		{
			// 暗槓
			short tile_id = (short) (arg & 0x3f);
			// newflags starts as the kan id | 0x100. It gains 0x4000 when any copy carries bit
			// 0x40 and 0x8000 when two copies do.
			short newflags = (short) (tile_id | 0x100);
			fg |= 0x80L;
			init_lnp();
			byte drawn = th;
			int redCount;
			int nPosCount;
			// When th is one of the four copies, lnp[0] records slot 13 and drawn becomes -1 so
			// sort_te() does not put it back. Otherwise sort_te() re-inserts th into the hand.
			if (tile_id == (drawn & 0x3f)) {
				if ((drawn & 0x40) != 0) {
					newflags |= 0x4000;
					redCount = 1;
				} else {
					redCount = 0;
				}
				lnp[0] = 13;
				nPosCount = 1;
				drawn = -1;
			} else {
				nPosCount = 0;
				redCount = 0;
			}
			// All four copies are now in view, so rn for this id drops to 0.
			rn[tile_id] = 0;
			for (int slot = pl[tp].te.length; slot-- > 0; ) {
				if (tile_id == (pl[tp].te[slot] & 0x3f)) {
					if ((pl[tp].te[slot] & 0x40) != 0) {
						newflags |= 0x4000;
						redCount++;
					}
					pl[tp].te[slot] = -1;
					lnp[nPosCount++] = (short) slot;
				}
			}
			if (redCount == 2) {
				newflags |= 0x8000;
			}
			// sort_te() first compacts the emptied slots; ins_men() then places the meld before
			// any existing meld.
			sort_te((short) tp, (short) drawn, false, true, true);
			ins_men((short) tp, newflags);
			// fg bit 8 leaves the new indicator pending for f(19). GG() checks the kan count, and
			// e1() clears fp bit 2 for every seat.
			th = -1;
			pl[tp].f(this, 16, 0);
			ch = (byte) tile_id;
			kc++;
			fg |= 8L;
			GG(tp);
			e1();
			return arg;
		}

		case 9:
		{
			// 加槓
			short tile_id = (short) (arg & 0x3f);
			// Case 9 upgrades the 0x300 meld of this id. The loose copy, taken from th or from the
			// hand, is removed and logged in lnp. The meld slot is rewritten as id | 0x200,
			// keeping the old meld's 0x4000, 0x8000, 0x40 and 0x3000 bits.
			short newflags = (short) (tile_id | 0x200);
			fg |= 0x80L;
			init_lnp();
			byte drawn = th;
			int redCount;
			int nPosCount;
			if (tile_id == (drawn & 0x3f)) {
				if ((drawn & 0x40) != 0) {
					// Bit 0x80 records that the added copy carried bit 0x40. f returns it so that
					// g() at state 410 can restore 0x40 on the tile offered to the other seats.
					newflags |= 0x4080;
					redCount = 1;
				} else {
					redCount = 0;
				}
				lnp[0] = 13;
				drawn = -1;
				nPosCount = 1;
			} else {
				redCount = 0;
				nPosCount = 0;
			}
			rn[tile_id] = 0;
			short newtile_slot = -1;
			for (int slot = pl[tp].te.length; slot-- > 0; ) {
				if (tile_id != (pl[tp].te[slot] & 0x3f)) {
					continue;
				}
				if ((pl[tp].te[slot] & 0xf00) != 0x300) {
					if ((pl[tp].te[slot] & 0x40) != 0) {
						newflags |= 0x4080;
						redCount++;
					}
					pl[tp].te[slot] = -1;
					lnp[nPosCount++] = (short) slot;
					continue;
				}
				// 元のポン
				newtile_slot = (short) slot;
				if ((pl[tp].te[slot] & 0x4000) != 0) {
					newflags |= 0x4000;
					redCount++;
				}
				if ((pl[tp].te[slot] & 0x8000) != 0) {
					newflags |= 0x8000;
					redCount++;
				}
				if ((pl[tp].te[slot] & 0x40) != 0) {
					newflags |= 0x40;
				}
				newflags |= pl[tp].te[slot] & 0x3000;
			}
			if (redCount == 2) {
				newflags |= 0x8000;
			}
			pl[tp].te[newtile_slot] = newflags;
			sort_te((short) tp, (short) drawn, false, true, true);
			th = -1;
			pl[tp].f(this, 16, 0);
			ch = (byte) tile_id;
			kc++;
			fg |= 8L;
			GG(tp);
			e1();
			return arg | (newflags & 0x80);
		}

		case 10:
		{
			// 打牌
			int discarded = pl[tp].f(this, 9, arg);
			// Bits 1 and 2 are cleared so that ah() now returns lh. A seat with fp bit 1 set whose
			// PP(-1) is at least 2 has that state dropped through G7().
			fg &= ~3L;
			if ((pl[tp].fp & 1) != 0 && pl[tp].PP(-1) >= 2) {
				G7(tp);
			}
			lp = tp;
			lh = (byte) discarded;
			lhp = (byte) arg;
			// The discarded tile leaves the unseen count here, so f(12) later subtracts only the
			// caller's own tiles.
			rn[lh & 0x3f]--;
			th = -1;
			return discarded;
		}

		case 11:
			// Case 11 passes arg to the turn seat as code 10.
			pl[tp].f(this, 10, arg);
			return 0;

		case 12:
		{
			// 鳴き
			if (G5(lp)) {
				// A pending fp bit 1 on the discarder is settled through G6 before the caller
				// takes the turn.
				G6(lp);
			}
			fg |= 0x80L;
			short act = pl[arg].actsel;
			int chc = act & 0x3f;
			int kind = act & 0xf00;
			// Each kind removes from rn the caller's own tiles. For 0x300 that is two copies of
			// chc. For 0x400, 0x500 and 0x600 it is the two ids above chc, on either side of it,
			// or below it. For 0xa00 every copy is removed, and the call also counts as a kan.
			switch (kind) {
			case 0x300:
				rn[chc] -= 2;
				break;
			case 0x400:
				rn[chc + 1]--;
				rn[chc + 2]--;
				break;
			case 0x500:
				rn[chc - 1]--;
				rn[chc + 1]--;
				break;
			case 0x600:
				rn[chc - 2]--;
				rn[chc - 1]--;
				break;
			case 0xa00:
				rn[chc] = 0;
				kc++;
				fg |= 8L;
				break;
			default:
				break;
			}
			// The caller's code-13 result becomes th except after 0xa00, where a replacement draw
			// follows in g(). The caller then becomes tp.
			int r = pl[arg].f(this, 13, act);
			pl[tp].f(this, 17, 0);
			if (kind != 0xa00) {
				th = (byte) r;
			}
			if (kind == 0xa00) {
				GG(arg);
			}
			tp = (byte) arg;
			e1();
			return act;
		}

		case 13:
			// Case 13 sends code 5 with arg 1 to the turn seat after each discard.
			pl[tp].f(this, 5, 1);
			return 0;

		case 14:
		{
			// Case 14 polls every other seat with code 14 on tile arg. A nonzero answer gives that
			// seat one open option, -1, and sets its ad to -1. A non-human seat's choice is fixed
			// at once: -1 when it answered 1, otherwise 0. The case returns the number of seats
			// that answered.
			ch = (byte) arg;
			init_actsel();
			int resultCount = 0;
			for (int playerId = px; playerId-- > 0; ) {
				pl[playerId].act.acnt = 0;
				if (playerId == tp) {
					continue;
				}
				int r = pl[playerId].f(this, 14, arg);
				pl[playerId].ad = (r != 0) ? (short) -1 : (short) 0;
				if (r == 0) {
					continue;
				}
				if (!pl[playerId].ishm()) {
					if (r == 1) {
						pl[playerId].actsel = -1;
					} else {
						pl[playerId].actsel = 0;
					}
				}
				pl[playerId].act.acnt = 1;
				pl[playerId].act.adat[0] = -1;
				resultCount++;
			}
			return resultCount;
		}

		case 15:
		{
			// 和了の精算
			long[] scoreBuf = {0L, 0L, 0L, 0L, 0L, 0L};
			// draw_tile is the winning tile, taken from ah(). hasDraw is true for a win on th (fg
			// bit 1 or 2) but false while a kan tile is on offer (fg bit 4).
			byte draw_tile = ah(tp);
			boolean hasDraw = ((fg & 1L) != 0L || (fg & 2L) != 0L) && (fg & 4L) == 0L;
			// A drawn win has exactly one winner, the turn seat; a claimed win can have up to
			// wd.wcnt winners.
			byte wcnt = hasDraw ? 1 : wd.wcnt;
			short oya_seat = (short) ((cp + kn) % px);
			short discarder = (short) (hasDraw ? -1 : tp);
			// A winner's r8 streak grows; under ru bit 0x800000 only the oya seat's streak grows
			// and other winners restart at 0. Non-winners reset to 0.
			for (int player_i = 0; player_i < px; player_i++) {
				int winer_i;
				for (winer_i = 0; winer_i < wcnt && wd.wdat[winer_i].aplayer != player_i; winer_i++) {
				}
				if (winer_i < wcnt) {
					if ((ru & 0x800000) != 0) {
						if (oya_seat == player_i) {
							r8[player_i]++;
						} else {
							r8[player_i] = 0;
						}
					} else {
						r8[player_i]++;
					}
				} else {
					r8[player_i] = 0;
				}
			}

			for (int winer_i = 0; winer_i < wcnt; winer_i++) {
				short winer_player = (short) wd.wdat[winer_i].aplayer;
				wd.wdat[winer_i].fplayer = (byte) discarder;
				short pao_player = (short) pl[winer_player].po;
				wd.wdat[winer_i].pplayer = (byte) pao_player;
				MC winner = pl[winer_player];
				// ws() fills scoreBuf. Slots 0-3 are read as fu, han, score and yaku, and slots 4
				// and 5 as the oya and non-oya payments. The fourth argument is the winner's
				// distance from the oya seat.
				winner.ws(this, scoreBuf, draw_tile, (winner.pn - (cp + kn) % px + px) % px, hasDraw);
				wd.wdat[winer_i].fu = (short) scoreBuf[0];
				wd.wdat[winer_i].han = (short) scoreBuf[1];
				wd.wdat[winer_i].score = (short) scoreBuf[2];
				wd.wdat[winer_i].yaku = scoreBuf[3];
				wd.wdat[winer_i].tsumi = (short) rc;
				wd.wdat[winer_i].reach = (short) br;
				for (int player_i = 0; player_i < px; player_i++) {
					wd.wdat[winer_i].scmove[player_i] = 0;
				}
				// Each winner receives the counter bonus, |rc| * 3 with four seats or |rc| * 10
				// with three, plus br * 10. Example: rc = 2 and br = 1 with four seats give 10 + 6
				// = 16.
				short tsumiAddition = (short) (Math.abs(rc) * (px == 3 ? 10 : 3));
				pl[winer_player].sc += br * 10 + tsumiAddition;
				wd.wdat[winer_i].scmove[winer_player] += br * 10 + tsumiAddition;
				if (hasDraw) {
					if (pao_player == -1) {
						// ツモ和了
						long childPay = scoreBuf[5];
						// extraPay is half of scoreBuf[5], rounded up; with three seats each payer
						// adds it. Example: 25 gives 13.
						short extraPay = (short) (childPay / 2L + childPay % 2L);
						for (int player_i = 0; player_i < px; player_i++) {
							if (player_i == winer_player) {
								continue;
							}
							// Each payer owes scoreBuf[4] if it is the oya seat and scoreBuf[5]
							// otherwise, doubled when wa is the winner or the payer.
							short value = (short) (player_i == oya_seat ? scoreBuf[4] : scoreBuf[5]);
							if (winer_player == wa || player_i == wa) {
								value *= 2;
							}
							// Payers also cover the counter bonus credited above: half each with
							// three seats, a third each with four. Example with four seats, rc = 2
							// and scoreBuf 40/20: the oya seat loses 2 + 40, each other payer
							// loses 2 + 20, and the winner gains 80 on top of the 6.
							if (px == 3) {
								int gain = value + extraPay;
								int loss = tsumiAddition / 2 + gain;
								pl[player_i].sc -= loss;
								wd.wdat[winer_i].scmove[player_i] -= loss;
								pl[winer_player].sc += gain;
								wd.wdat[winer_i].scmove[winer_player] += gain;
							} else {
								int loss = tsumiAddition / 3 + value;
								pl[player_i].sc -= loss;
								wd.wdat[winer_i].scmove[player_i] -= loss;
								pl[winer_player].sc += value;
								wd.wdat[winer_i].scmove[winer_player] += value;
							}
						}
					} else {
						// 包の責任払い
						short value = wd.wdat[winer_i].score;
						// The seat in po also covers the whole counter bonus alone.
						if (winer_player == wa || pao_player == wa) {
							value *= 2;
						}
						int loss = tsumiAddition + value;
						pl[pao_player].sc -= loss;
						wd.wdat[winer_i].scmove[pao_player] -= loss;
						pl[winer_player].sc += value;
						wd.wdat[winer_i].scmove[winer_player] += value;
					}
				} else if (pao_player == -1) {
					// ロン和了
					short value = wd.wdat[winer_i].score;
					if (winer_player == wa || discarder == wa) {
						value *= 2;
					}
					int loss = tsumiAddition + value;
					pl[discarder].sc -= loss;
					wd.wdat[winer_i].scmove[discarder] -= loss;
					pl[winer_player].sc += value;
					wd.wdat[winer_i].scmove[winer_player] += value;
				} else {
					// 放銃者と包が折半
					short value = (short) (wd.wdat[winer_i].score / 2);
					// Each half is doubled separately when wa is involved, and only the discarder
					// pays the counter bonus.
					if (winer_player == wa || discarder == wa) {
						value *= 2;
					}
					int loss = tsumiAddition + value;
					pl[discarder].sc -= loss;
					wd.wdat[winer_i].scmove[discarder] -= loss;
					pl[winer_player].sc += value;
					wd.wdat[winer_i].scmove[winer_player] += value;
					short paoValue = (short) (wd.wdat[winer_i].score / 2);
					if (winer_player == wa || pao_player == wa) {
						paoValue *= 2;
					}
					pl[pao_player].sc -= paoValue;
					wd.wdat[winer_i].scmove[pao_player] -= paoValue;
					pl[winer_player].sc += paoValue;
					wd.wdat[winer_i].scmove[winer_player] += paoValue;
				}
				// br is paid only once, to the first winner settled.
				br = 0;
			}
			return wcnt;
		}

		case 16:
		{
			// 流局時のテンパイ料
			int tenpaiCount = 0;
			// Case 16: a seat counts when its PP(-1) is at most 1. With four seats, one counted
			// seat gives +30 to it and -10 to each other, two give +15/-15, three give +10/-30,
			// and zero or four move nothing. With three seats, one gives +30/-15 and two give
			// +15/-30.
			for (int player_i = 0; player_i < px; player_i++) {
				if (pl[player_i].PP(-1) <= 1) {
					tenpaiCount++;
				}
			}
			hd.tcnt = (short) tenpaiCount;
			for (int player_i = 0; player_i < px; player_i++) {
				hd.tsc[player_i] = 0;
			}
			if (tenpaiCount != 0) {
				int addpoint = 15;
				int subpoint;
				if (px == 3) {
					if (tenpaiCount == 1) {
						addpoint = 30;
						subpoint = -15;
					} else if (tenpaiCount == 2) {
						subpoint = -30;
					} else {
						addpoint = 0;
						subpoint = 0;
					}
				} else if (tenpaiCount == 1) {
					addpoint = 30;
					subpoint = -10;
				} else if (tenpaiCount == 2) {
					subpoint = -15;
				} else if (tenpaiCount == 3) {
					addpoint = 10;
					subpoint = -30;
				} else {
					addpoint = 0;
					subpoint = 0;
				}
				for (int player_i = 0; player_i < px; player_i++) {
					int value;
					if (pl[player_i].PP(-1) <= 1) {
						value = addpoint;
					} else {
						value = subpoint;
					}
					hd.tsc[player_i] = (short) value;
					pl[player_i].sc += value;
				}
			}
			// A positive rc is made negative, keeping its magnitude for the next settlement.
			if (rc > 0) {
				rc = (byte) (rc * -1);
			}
			for (int player_i = 0; player_i < px; player_i++) {
				r8[player_i] = 0;
			}
			return tenpaiCount;
		}

		case 17:
		{
			// Case 17 scans from the oya seat for seats whose cnk() holds and records each as a
			// win with yaku 0x4000000000000 and wd.tsumo 2. Normally every seat found is settled.
			// With ru bit 0x8000 only the first seat found is recorded. With ru bit 0x20000, three
			// or more seats found are recorded unsettled, and the count is still returned.
			short oya_seat = (short) ((cp + kn) % px);
			wd.tsumo = 2;
			int foundCount = 0;
			int settle = 0;
			for (int n = 0; n < px; n++) {
				short player = (short) ((oya_seat + n) % px);
				if (pl[player].cnk()) {
					foundCount++;
					settle = 1;
				}
			}
			int remaining = px;
			int triple;
			if ((ru & 0x8000) == 0) {
				if ((ru & 0x20000) != 0 && foundCount >= 3) {
					settle = 0;
					triple = 1;
				} else {
					triple = 0;
				}
			} else {
				triple = 0;
				remaining = 1;
			}
			int wcnt = 0;
			for (int n = 0; n < px; n++) {
				short player = (short) ((oya_seat + n) % px);
				if (pl[player].cnk()) {
					if (settle != 0) {
						if ((ru & 0x800000) != 0) {
							if (oya_seat == player) {
								r8[player]++;
							} else {
								r8[player] = 0;
							}
						} else {
							r8[player]++;
						}
					}
					wd.wdat[wcnt].aplayer = (byte) player;
					wd.wdat[wcnt].fplayer = -1;
					wd.wdat[wcnt].pplayer = -1;
					wd.wdat[wcnt].yaku = 0x4000000000000L;
					if (settle != 0) {
						wd.wdat[wcnt].fu = 0;
						wd.wdat[wcnt].han = 5;
						// A settled entry is fixed at han 5, with score 120 for the oya seat and
						// 80 for any other seat.
						wd.wdat[wcnt].score = (short) (player == oya_seat ? 120 : 80);
						wd.wdat[wcnt].tsumi = (short) rc;
						wd.wdat[wcnt].reach = (short) br;
					} else {
						wd.wdat[wcnt].fu = 0;
						wd.wdat[wcnt].han = 0;
						wd.wdat[wcnt].score = 0;
						wd.wdat[wcnt].tsumi = 0;
						wd.wdat[wcnt].reach = 0;
					}
					for (int player_i = 0; player_i < px; player_i++) {
						wd.wdat[wcnt].scmove[player_i] = 0;
					}
					if (settle != 0) {
						int childPay;
						int oyaPay;
						int times;
						// The payments add up to the score. With four seats an oya winner gets 3 ×
						// 40 = 120 and another winner gets 40 + 20 + 20 = 80; with three seats it
						// is 2 × 60 = 120 or 50 + 30 = 80.
						if (px == 3) {
							if (player == oya_seat) {
								childPay = 60;
								oyaPay = 0;
							} else {
								oyaPay = 50;
								childPay = 30;
							}
							times = 10;
						} else {
							if (player == oya_seat) {
								childPay = 40;
								oyaPay = 0;
							} else {
								oyaPay = 40;
								childPay = 20;
							}
							times = 3;
						}
						// The winner first collects |rc| * times plus br * 10. Each payer covers
						// |rc| * times divided by 2 with three seats or by 3 with four.
						pl[player].sc += Math.abs(rc) * times + br * 10;
						wd.wdat[wcnt].scmove[player] += Math.abs(rc) * times + br * 10;
						br = 0;
						for (int player_i = 0; player_i < px; player_i++) {
							if (player_i == player) {
								continue;
							}
							int value;
							if (player_i == oya_seat) {
								value = oyaPay;
							} else {
								value = childPay;
							}
							if (player == wa || player_i == wa) {
								value *= 2;
							}
							if (px == 3) {
								pl[player_i].sc -= Math.abs(rc) * times / 2 + value;
								wd.wdat[wcnt].scmove[player_i] -= Math.abs(rc) * times / 2 + value;
							} else {
								pl[player_i].sc -= Math.abs(rc) * times / 3 + value;
								wd.wdat[wcnt].scmove[player_i] -= Math.abs(rc) * times / 3 + value;
							}
							pl[player].sc += value;
							wd.wdat[wcnt].scmove[player] += value;
						}
					}
					wcnt++;
					if (--remaining == 0) {
						break;
					}
				} else {
					r8[player] = 0;
				}
			}
			wd.wcnt = (byte) wcnt;
			// Returns 0 when no seat was found; g() then falls through to the PP-based payments of
			// f(16).
			if (settle == 0 && triple == 0) {
				return 0;
			}
			return wcnt;
		}

		case 19:
		{
			// 槓ドラの表示
			byte theFirstCapturedTile = -1;
			// Case 19 reveals pending kan indicators. With arg -1, every empty slot up to kc is
			// filled and fg bit 8 is cleared. Otherwise slot arg is filled, and bit 8 stays set
			// while any lower slot is still empty. Returns the last indicator revealed, or -1 if
			// none.
			if ((fg & 8L) != 0L) {
				if (arg == -1) {
					for (int kan_i = 0; kan_i < kc + 1; kan_i++) {
						if (dr[0][kan_i] == -1) {
							dr[0][kan_i] = G0(false);
							dr[1][kan_i] = G0(false);
							rn[dr[0][kan_i] & 0x3f]--;
							theFirstCapturedTile = dr[0][kan_i];
						}
					}
					fg &= ~8L;
				} else {
					if (dr[0][arg] == -1) {
						dr[0][arg] = G0(false);
						dr[1][arg] = G0(false);
						rn[dr[0][arg] & 0x3f]--;
						theFirstCapturedTile = dr[0][arg];
					}
					while (arg >= 0 && dr[0][arg] != -1) {
						arg--;
					}
					if (arg < 0) {
						fg &= ~8L;
					}
				}
			}
			return theFirstCapturedTile;
		}

		case 20:
			// Case 20 sets wa, the seat whose payments are doubled.
			wa = (byte) arg;
			return 0;

		case 23:
		{
			// Case 23 repeats the case 14 poll using player code 15. g() uses it after a concealed
			// kan (state 360) and case 14 after the other kans.
			ch = (byte) arg;
			init_actsel();
			int resultCount = 0;
			for (int playerId = px; playerId-- > 0; ) {
				pl[playerId].act.acnt = 0;
				if (playerId == tp) {
					continue;
				}
				int r = pl[playerId].f(this, 15, arg);
				pl[playerId].ad = (r != 0) ? (short) -1 : (short) 0;
				if (r == 0) {
					continue;
				}
				if (!pl[playerId].ishm()) {
					if (r == 1) {
						pl[playerId].actsel = -1;
					} else {
						pl[playerId].actsel = 0;
					}
				}
				pl[playerId].act.acnt = 1;
				pl[playerId].act.adat[0] = -1;
				resultCount++;
			}
			return resultCount;
		}

		// Case 24 draws a replacement tile from the back, counting it in zt, and sets fg bit 2.
		case 24:
			// 嶺上牌のツモ
			th = G0(true);
			fg |= 2L;
			return th;

		case 25:
		{
			// Case 25 offers the last discard to every other seat, running code 12 with the human
			// flag cleared. A human seat counts when its code-11 answer is nonzero, and its choice
			// then arrives through naki(). A non-human seat counts when its answer is nonzero, and
			// that answer becomes its actsel. Returns 1 if any seat counts.
			byte alt_discard = lh;
			init_actbuf();
			init_actsel();
			int rvalue = 0;
			for (int playerId = 0; playerId < px; playerId++) {
				if (playerId == tp) {
					continue;
				}
				short playerId_s = (short) playerId;
				boolean isHuman = ishm(playerId_s);
				sthm(playerId_s, false);
				int r = pl[playerId].f(this, 12, alt_discard);
				sthm(playerId_s, isHuman);
				pl[playerId].ad = (short) r;
				if (pl[playerId].ishm()) {
					if (pl[playerId].f(this, 11, alt_discard) == 0) {
						continue;
					}
				} else {
					if (r == 0) {
						continue;
					}
					pl[playerId].actsel = pl[playerId].ad;
				}
				rvalue = 1;
			}
			return rvalue;
		}

		// Case 26 returns 0 when ru bit 4 is set and some score is below 0 (at or below 0 with ru
		// bit 0x2000); otherwise it returns 1.
		case 26:
			// 飛びの判定
			if ((ru & 4) != 0) {
				boolean busted = false;
				for (int player_i = 0; player_i < px; player_i++) {
					if ((ru & 0x2000) == 0 ? pl[player_i].sc < 0 : pl[player_i].sc <= 0) {
						busted = true;
					}
				}
				if (busted) {
					return 0;
				}
			}
			return 1;

		case 27:
			// Case 27 keeps the same hand index and raises |rc| by one. It returns -1 in
			// single-hand mode ((ru & 0x801) == 0x800), so g() ends the game.
			if (rc < 0) {
				if (rc != -127) {
					rc--;
				}
			} else if (rc != 127) {
				rc++;
			}
			if ((ru & 0x801) == 0x800) {
				return -1;
			}
			return 0;

		case 28:
		{
			// Case 28 clears rc when arg is 0 and otherwise raises its magnitude, then advances
			// kn. It returns 1 instead when kn was already the last hand.
			if (arg == 0) {
				rc = 0;
			} else {
				if (rc < 0) {
					if (rc != -127) {
						rc--;
					}
				} else if (rc != 127) {
					rc++;
				}
			}
			int g_i = getKyokuNum() - 1;
			if (kn == g_i) {
				return 1;
			}
			kn++;
			return 0;
		}

		default:
			return 0;
		}
	}

	/**
	 * Sets the rules for a new game. Setting ps to 0 makes the next g() call start from setup, and
	 * ru bit 0x1000 selects three seats. Per-seat scores are left for f(1), which g() reaches
	 * first.
	 */
	public void i(int ru, short gs) {
		this.ru = ru;
		this.gs = gs;
		ps = 0;
		fg = 0L;
		px = (short) ((ru & 0x1000) == 0 ? 4 : 3);
		for (int player_i = 4; player_i-- > 0; ) {
			ks[player_i] = 300;
			um[player_i] = 0;
			so[player_i] = 1;
		}
	}

	/**
	 * Advances the game until it needs input or has an event to report, and returns that event
	 * code. Most codes are an event number shifted left two bits and ORed with tp. The host passes
	 * its answer as actsel on the next call, and continue moves straight to the next state without
	 * returning.
	 */
	public int g(short actsel) throws Exception {
		while (true) {
			switch (ps) {
			case 0:
				// States 0 and 10 start a game and return 4, then 8; state 20 takes the starting
				// seat from actsel.
				f(1, actsel);
				ps = 10;
				return 4;
			case 10:
				ps = 20;
				return 8;
			case 20:
				f(4, actsel);
				ps = 100;
				break;
			// State 100 breaks out of the switch into the hand start below it.
			case 100:
				break;
			case 101:
				// actsel here is the wa seat. After the wall is built, each entry below y1 is
				// swapped once with a random entry.
				f(20, actsel);
				f(2, 0);
				for (int n = 0; n < y1; n++) {
					f(3, n);
				}
				ps = 102;
				return 16;
			case 102:
				ps = 103;
				return 20;
			case 103:
				// While actsel is nonzero, each call swaps one more random pair and returns 20
				// again. The value 0 clears fg bit 0x100 and moves on to the deal.
				if (actsel == 0) {
					if ((fg & 0x100L) != 0L) {
						fg &= ~0x100L;
					}
					ps = 110;
					return 24;
				}
				f(3, -1);
				return 20;
			case 110:
				// State 110 deals and reports. 120 sends each seat code 5, 122 and 124 only
				// report, and 124 sets fg bit 1 before the first turn at 150.
				f(6, 0);
				ps = 120;
				return tp | 0x1c;
			case 120:
				for (int playerId = px; playerId-- > 0; ) {
					pl[playerId].f(this, 5, 0);
				}
				ps = 122;
				return tp | 0x20;
			case 122:
				ps = 124;
				return tp | 0x24;
			case 124:
				ps = 150;
				fg |= 1L;
				return tp | 0x28;
			case 130:
				ps = 140;
				return tp | 0x2c;
			case 140:
				// States 130 and 140 make a normal turn: draw from the front of the wall.
				th = G2();
				fg |= 1L;
				ps = 150;
				return tp | 0x30;
			case 150:
				// A human turn waits in state 160 until isact() accepts actsel; a non-human turn
				// already has actsel from f(7).
				f(7, 0);
				if (pl[tp].ishm()) {
					ps = 160;
					return tp | 0x34;
				}
				ps = 170;
				return tp | 0x38;
			case 160:
				if (!pl[tp].isact(actsel)) {
					return tp | 0x34;
				}
				ps = 200;
				pl[tp].actsel = actsel;
				continue;
			case 170:
				ps = 200;
				continue;
			case 200:
				// actsel 13 or a concealed slot 0-12 is a discard, and a slot holding a meld
				// throws. -1 records a win on th, -3 aborts with 34, and -4 or -2 go through state
				// 440. Any other value is a kan code: 0x200 kinds take the added-kan path at 400,
				// and the rest take the concealed-kan path at 350.
				if (pl[tp].actsel == 13) {
					ps = 300;
					continue;
				}
				switch (pl[tp].actsel) {
				case -4:
				case -2:
					ov = pl[tp].actsel;
					rv = 0;
					ps = 440;
					if (pl[tp].ishm()) {
						return tp | 0x54;
					}
					continue;
				case -3:
					ps = 870;
					rv = 34;
					return tp | 0x88;
				case -1:
					wd.tsumo = 1;
					wd.wcnt = 1;
					wd.wdat[0].aplayer = tp;
					ps = 460;
					return tp | 0x5c;
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					if ((pl[tp].te[pl[tp].actsel] & 0xf00) != 0) {
						throw new Exception("6");
					}
					ps = 300;
					continue;
				default:
					if ((pl[tp].actsel & 0xf00) == 0x200) {
						ps = 400;
						continue;
					}
					ps = 350;
					continue;
				}
			case 300:
				// After the discard, state 310 informs the seat. With ru bit 0x80, pending
				// indicators are then revealed before the other seats are polled at 500.
				rv = f(10, pl[tp].actsel);
				ps = 310;
				return tp | 0x3c;
			case 310:
				f(13, 0);
				ps = 320;
				return tp | 0x20;
			case 320:
				ps = 500;
				if ((ru & 0x80) != 0 && f(19, -1) != -1) {
					return tp | 0x4c;
				}
				continue;
			case 350:
				// For a concealed kan, the other seats are polled with f(23) while fg bit 4 is
				// set; claims go through states 362-366.
				rv = f(8, pl[tp].actsel);
				ps = 360;
				return tp | 0x40;
			case 360:
			{
				fg |= 4L;
				int claimants = f(23, pl[tp].actsel & 0x3f);
				if (claimants == 0) {
					fg &= ~4L;
					ps = 370;
					continue;
				}
				rv = claimants;
				ps = 362;
				continue;
			}
			case 362:
				nks = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					// Returns 72 and waits in state 364 while any human seat still has an open -1
					// option; naki() lets those seats answer.
					if (pl[player].ishm() && pl[player].act.acnt > 0 && pl[player].act.adat[0] == -1) {
						ps = 364;
						return 72;
					}
				}
				ps = 366;
				continue;
			case 364:
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].ishm() && pl[player].actsel != -1) {
						// Human seats that did not claim lose their options before the winners are
						// collected.
						pl[player].act.acnt = 0;
						pl[player].act.adat[0] = 0;
					}
				}
				ps = 366;
				continue;
			case 366:
				// Every seat left with actsel -1 becomes a winner on the kan tile, listed in seat
				// order after tp.
				wd.wcnt = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].actsel == -1) {
						wd.wdat[wd.wcnt].aplayer = (byte) player;
						wd.wdat[wd.wcnt].fplayer = tp;
						wd.wcnt++;
					}
				}
				if (wd.wcnt > 0) {
					wd.tsumo = 0;
					ps = 650;
					return tp | 0x70;
				}
				fg &= ~4L;
				ps = 370;
				continue;
			case 370:
				// G1 code 2 updates the other seats for the kan tile. With fg bit 0x20 set and
				// five kans, the hand aborts with 31.
				G1(ch, tp, 2);
				ch = -1;
				if ((fg & 0x20L) != 0L && kc == 5) {
					rv = 31;
					ps = 870;
					return tp | 0x7c;
				}
				ps = 380;
				// With ru bit 0x80, this kan's indicator is revealed before the replacement draw.
				if ((ru & 0x80) != 0) {
					f(19, kc);
					return tp | 0x4c;
				}
				continue;
			case 380:
				ps = 150;
				rv = f(24, 0);
				return tp | 0x50;
			case 400:
				// An added kan follows the same claim steps (410-416) using f(14), with the tile's
				// 0x40 bit restored from rv bit 0x80.
				rv = f(9, pl[tp].actsel);
				ps = 410;
				return tp | 0x44;
			case 410:
			{
				fg |= 4L;
				int tile = rv & 0x3f;
				if ((rv & 0x80) != 0) {
					tile |= 0x40;
				}
				int claimants = f(14, tile);
				if (claimants == 0) {
					fg &= ~4L;
					ps = 420;
					continue;
				}
				rv = claimants;
				ps = 412;
				continue;
			}
			case 412:
				nks = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].ishm() && pl[player].act.acnt > 0 && pl[player].act.adat[0] == -1) {
						ps = 414;
						return 72;
					}
				}
				ps = 416;
				continue;
			case 414:
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].ishm() && pl[player].actsel != -1) {
						pl[player].act.acnt = 0;
						pl[player].act.adat[0] = 0;
					}
				}
				ps = 416;
				continue;
			case 416:
				wd.wcnt = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].actsel == -1) {
						wd.wdat[wd.wcnt].aplayer = (byte) player;
						wd.wdat[wd.wcnt].fplayer = tp;
						wd.wcnt++;
					}
				}
				if (wd.wcnt > 0) {
					wd.tsumo = 0;
					ps = 650;
					return tp | 0x70;
				}
				fg &= ~4L;
				ps = 420;
				continue;
			case 420:
				// This kan's indicator is not revealed here; the next f(19, -1) at state 320
				// reveals it after the discard.
				G1(ch, tp, 1);
				ch = -1;
				if ((fg & 0x20L) != 0L && kc == 5) {
					rv = 31;
					ps = 870;
					return tp | 0x7c;
				}
				rv = f(24, 0);
				ps = 430;
				return tp | 0x50;
			case 430:
				ps = 150;
				continue;
			case 440:
				// In state 440, a human seat supplies the slot as actsel and a non-human seat gets
				// it from code 8. State 450 then passes ov to f(11) and discards that slot at 300.
				if (pl[tp].ishm()) {
					rv = actsel;
				} else {
					rv = pl[tp].f(this, 8, 0);
				}
				ps = 450;
				continue;
			case 450:
				f(11, ov);
				pl[tp].actsel = (short) rv;
				ps = 300;
				return tp | 0x58;
			case 460:
				ps = 800;
				continue;
			case 500:
				// State 500 polls the discard. With no takers, the other seats are told through G1
				// code 0 and play moves on at 700.
				if ((ov = f(25, 0)) == 0) {
					G1(lh, tp, 0);
					ps = 700;
					rv = 0;
					return 96;
				}
				ps = 510;
				// fall through
			case 510:
			{
				// Non-human seats' choices are already fixed, so only human seats keep their nks
				// bit clear and can still answer through naki(). A ckms() result of 0 waits at
				// 520, 1 resolves at 600, and 2 or more is an abort code plus 2.
				nks = 0;
				for (int player = 0; player < px; player++) {
					if (!pl[player].ishm()) {
						nks |= 1 << player;
					}
				}
				short transform = ckms();
				if (transform == 0) {
					ps = 520;
					rv = 1;
					return 96;
				}
				if (transform == 1) {
					ps = 600;
					rv = 0;
					return 96;
				}
				if (transform >= 2) {
					ov = (short) (transform - 2);
					ps = 868;
					rv = 0;
					return 96;
				}
				continue;
			}
			case 520:
				ps = 600;
				continue;
			case 600:
			{
				int player;
				// A win claim makes G9 resolve all other claims; otherwise the discard is passed
				// on with G1. A 0x300 or 0xa00 claim overrides 0x400-0x600 claims through GA.
				for (player = 0; player < px; player++) {
					if (pl[player].actsel == -1) {
						G9();
						break;
					}
				}
				if (player >= px) {
					G1(lh, tp, 0);
				}
				for (int player_i = 0; player_i < px; player_i++) {
					int action = pl[player_i].actsel & 0xf00;
					if (action == 0x300 || action == 0xa00) {
						GA();
						break;
					}
				}
				ps = 605;
				continue;
			}
			case 605:
			{
				// The first seat after tp with a nonzero choice takes the claim. If that choice is
				// -1, every seat with -1 is collected as a winner in turn order.
				int player = (tp + 1) % px;
				for (int n = 1; n < px; n++) {
					player = (tp + n) % px;
					if (pl[player].actsel != 0) {
						break;
					}
				}
				actsel = (short) player;
				if (pl[player].actsel == -1) {
					wd.tsumo = 0;
					int wcnt = 0;
					for (int n = 1; n < px; n++) {
						player = (tp + n) % px;
						if (pl[player].actsel == -1) {
							wd.wdat[wcnt].aplayer = (byte) player;
							wd.wdat[wcnt].fplayer = tp;
							wcnt++;
						}
					}
					wd.wcnt = (byte) wcnt;
					ps = 650;
					return tp | 0x70;
				}
				// Abort checks run before a call is carried out. f(12) performs the call and makes
				// the caller tp, and state 640 then returns to 150, where the caller acts.
				short rrType = rr();
				if (rrType != 0) {
					rv = rrType;
					ps = 870;
					return rrType << 2 | tp;
				}
				int action = pl[actsel].actsel & 0xf00;
				if (action == 0x300) {
					rv = f(12, actsel);
					ps = 640;
					return tp | 0x68;
				}
				if (action == 0x400 || action == 0x500 || action == 0x600) {
					rv = f(12, actsel);
					ps = 640;
					return tp | 0x6c;
				}
				if (action == 0xa00) {
					rv = f(12, actsel);
					ps = 610;
					return tp | 0x64;
				}
				ps = 700;
				continue;
			}
			case 610:
			{
				// States 610-630 repeat the added-kan steps for an 0xa00 call: poll with f(14),
				// then make the replacement draw, with fg bit 8 set again at 630.
				fg |= 4L;
				int claimants = f(14, rv);
				if (claimants == 0) {
					fg &= ~4L;
					ps = 620;
					continue;
				}
				rv = claimants;
				ps = 612;
				continue;
			}
			case 612:
				nks = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].ishm() && pl[player].act.acnt > 0 && pl[player].act.adat[0] == -1) {
						ps = 614;
						return 72;
					}
				}
				ps = 616;
				continue;
			case 614:
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].ishm() && pl[player].actsel != -1) {
						pl[player].act.acnt = 0;
						pl[player].act.adat[0] = 0;
					}
				}
				ps = 616;
				continue;
			case 616:
				wd.wcnt = 0;
				for (int n = 1; n < px; n++) {
					int player = (tp + n) % px;
					if (pl[player].actsel == -1) {
						wd.wdat[wd.wcnt].aplayer = (byte) player;
						wd.wdat[wd.wcnt].fplayer = tp;
						wd.wcnt++;
					}
				}
				if (wd.wcnt > 0) {
					wd.tsumo = 0;
					ps = 650;
					return tp | 0x70;
				}
				fg &= ~4L;
				ps = 620;
				continue;
			case 620:
				G1(ch, tp, 1);
				ch = -1;
				if ((fg & 0x20L) != 0L && kc == 5) {
					rv = 31;
					ps = 870;
					return tp | 0x7c;
				}
				rv = f(24, 0);
				ps = 630;
				return tp | 0x50;
			case 630:
				fg |= 8L;
				ps = 640;
				continue;
			case 640:
				ps = 150;
				continue;
			case 650:
				ps = 800;
				continue;
			case 700:
			{
				// An empty wall ends the hand at state 850. Otherwise abort checks run and the
				// next seat takes its turn at 130.
				if (zt < 1) {
					ps = 850;
					continue;
				}
				short rrType = rr();
				if (rrType != 0) {
					rv = rrType;
					ps = 870;
					return rrType << 2 | tp;
				}
				ps = 710;
			}
				// fall through
			case 710:
				ps = 720;
				// fall through
			case 720:
				tp = (byte) ((tp + 1) % px);
				ps = 130;
				continue;
			case 800:
				// State 800 settles the wins, and state 810 ends the game at once when f(26) finds
				// a bust.
				rv = f(15, 0);
				ps = 810;
				return 116;
			case 810:
				if (f(26, 0) == 0) {
					ps = 1000;
					return 152;
				}
				ps = 820;
				continue;
			case 820:
				// The game may stop here when ru bit 8 is set, the game is not in single-hand
				// mode, this is the last hand, and the oya seat is both among the winners and the
				// top scorer. A human oya seat is asked first (event 144), and a nonzero answer at
				// 830 ends the game.
				if ((ru & 8) != 0 && (ru & 0x801) != 0x800 && islk() && GD() && GE()) {
					pl[(cp + kn) % px].ad = 1;
					if (pl[(cp + kn) % px].ishm()) {
						ps = 830;
						return 144;
					}
					ps = 1000;
					return 148;
				}
				ps = 840;
				continue;
			case 830:
				if (actsel != 0) {
					ps = 1000;
					return 148;
				}
				ps = 840;
				continue;
			case 840:
				// A win by the oya seat repeats the hand through f(27); otherwise rc is cleared
				// and the next hand follows through f(28, 0).
				if (GD()) {
					ps = 900;
					continue;
				}
				rc = 0;
				ps = 910;
				rv = 0;
				continue;
			case 850:
				// Exhaustive draw. A nonzero f(17) result is settled like a win at 810, except
				// that three or more recorded seats under ru bit 0x20000 abort with 40. Otherwise
				// f(16) pays by PP count.
				if ((rv = f(17, 0)) != 0) {
					if ((ru & 0x8000) == 0 && (ru & 0x20000) != 0 && wd.wcnt >= 3) {
						rv = 40;
						ps = 869;
						continue;
					}
					ps = 810;
					return 116;
				}
				rv = f(16, 0);
				ps = 860;
				return tp | 0x78;
			case 860:
			{
				if (f(26, 0) == 0) {
					ps = 1000;
					return 152;
				}
				// Without ru bit 0x400000, the hand repeats only when ru bit 2 is set and the oya
				// seat's PP(-1) is at most 1. With that bit set, the same test applies in every
				// hand for modes 1 and 0x800 and in the first px hands for mode 0; in all other
				// cases the hand repeats.
				if ((ru & 0x400000) == 0) {
					if ((ru & 2) == 0) {
						ps = 910;
						rv = 1;
						continue;
					}
					if (pl[(cp + kn) % px].PP(-1) > 1) {
						ps = 910;
						rv = 1;
						continue;
					}
					ps = 900;
					continue;
				}
				int lengthType = 2;
				if ((ru & 0x801) == 1 || (ru & 0x801) == 0x800) {
					lengthType = 1;
				} else if ((ru & 0x801) != 0x801) {
					lengthType = 0;
				}
				if (lengthType == 0 && kn < px || lengthType == 1) {
					if (pl[(cp + kn) % px].PP(-1) > 1) {
						ps = 910;
						rv = 1;
						continue;
					}
					ps = 900;
					continue;
				}
				ps = 900;
				continue;
			}
			case 868:
				rv = ov;
				ps = 869;
				continue;
			case 869:
				ps = 870;
				return (short) rv << 2 | tp;
			case 870:
				// Abort codes 31-33 advance to the next hand with rv 1, which raises the counter.
				// Any other code, such as 34 or 40, repeats the hand.
				switch (rv) {
				case 31:
				case 32:
				case 33:
					ps = 910;
					rv = 1;
					continue;
				default:
					ps = 900;
					continue;
				}
			case 900:
				// States 900 and 910 either start the next hand at 100, returning 140, or end the
				// game through 1000 and 1010.
				if ((rv = f(27, 0)) == 0) {
					ps = 100;
					return 140;
				}
				ps = 1000;
				continue;
			case 910:
				if ((rv = f(28, rv)) == 0) {
					ps = 100;
					return 140;
				}
				ps = 1000;
				continue;
			case 1000:
				ps = 1010;
				return 140;
			case 1010:
				// Any br left over goes to the top scorer before fGEnd() fills rd.
				pl[GF()].sc += br * 10;
				fGEnd();
				return 156;
			default:
				throw new Exception("10");
			}
			// 局開始
			f(5, 0);
			// Reached from state 20 and from state 100.
			ps = 101;
			return tp | 0xc;
		}
	}

	/**
	 * Informs every seat except skipSeat about tile. Codes other than 2 call PM(tile). Code 2
	 * instead ORs mh into fh for a seat whose PP(37) is at most 1 and whose mh has the tile's bit
	 * set.
	 */
	void G1(byte tile, int skipSeat, int phaseCode) {
		for (int cnt = px; cnt-- > 0; ) {
			if (cnt == skipSeat) {
				continue;
			}
			if (phaseCode != 2) {
				pl[cnt].PM(tile);
			} else if (pl[cnt].PP(37) <= 1 && (pl[cnt].mh & 1L << (tile & 0x3f)) != 0L) {
				pl[cnt].fh |= pl[cnt].mh;
			}
		}
	}

	public void k(int playerNum, MK mk) {
		pl[playerNum].mk = mk;
	}

	/**
	 * True when seat v has fp bit 1 set. A v of -1, as in lp before any discard, gives false.
	 */
	boolean G5(int v) {
		if (v == -1) {
			return false;
		}
		return (pl[v].fp & 1) != 0;
	}

	/**
	 * Settles a pending fp bit 1: the seat pays 10 into br and the bit is cleared, so a second
	 * call does nothing.
	 */
	void G6(int v) {
		if (G5(v)) {
			br++;
			pl[v].sc -= 10;
			pl[v].fp &= ~1;
		}
	}

	/**
	 * Drops the pending state without any payment: rp returns to -1, and fp bits 1 and 4 are
	 * cleared.
	 */
	void G7(int v) {
		if (G5(v)) {
			pl[v].rp = -1;
			pl[v].fp &= ~1;
			pl[v].fp &= ~4;
		}
	}

	// 途中流局の判定
	short G8() {
		// Returns 31 for five kans (fg bit 0x20). It returns 32 when all four seats' first kw
		// entry is the same unflagged id in 27-30, and 33 when all four seats have rp set;
		// otherwise 0. Codes 32 and 33 apply only with four seats.
		if ((fg & 0x20L) != 0L) {
			return 31;
		}
		int sameFirstCnt = 0;
		int reachCnt = 0;
		for (int playerid = px; playerid-- > 0; ) {
			if (pl[playerid].rp != -1) {
				reachCnt++;
			}
			// A kw[0] that is -1 or carries bit 0x80 does not count.
			if (pl[playerid].kw[0] != -1 && (pl[playerid].kw[0] & 0x80) == 0 && pl[playerid].kw[0] == pl[0].kw[0]) {
				sameFirstCnt++;
			}
		}
		if (px == 4 && sameFirstCnt == 4 && 27 <= (pl[0].kw[0] & 0x3f) && (pl[0].kw[0] & 0x3f) <= 30) {
			return 32;
		}
		if (px == 4 && reachCnt == 4) {
			return 33;
		}
		return 0;
	}

	/**
	 * Returns G8()'s code. When that code is 0 or 33, the turn seat's pending fp bit 1 is settled
	 * through G6 first.
	 */
	short rr() {
		short rvalue = G8();
		if ((rvalue == 0 || rvalue == 33) && G5(tp)) {
			G6(tp);
		}
		return rvalue;
	}

	/**
	 * True when the oya seat is among the wd.wcnt recorded winners.
	 */
	boolean GD() {
		int oya = (cp + kn) % px;
		for (int player_i = 0; player_i < wd.wcnt; player_i++) {
			if (wd.wdat[player_i].aplayer == oya) {
				return true;
			}
		}
		return false;
	}

	boolean GE() {
		return (cp + kn) % px == GF();
	}

	/**
	 * Highest score, searching from cp onward. A tie keeps the seat met first, because only a
	 * strictly higher score replaces it.
	 */
	int GF() {
		int topScoreP = cp;
		for (int player = 1; player < px; player++) {
			int target = (cp + player) % px;
			if (pl[target].sc > pl[topScoreP].sc) {
				topScoreP = target;
			}
		}
		return topScoreP;
	}

	/**
	 * Sets fg bit 0x20 on the fifth kan. On the fourth kan it sets the bit unless kanPlayer alone
	 * now holds four melds of kinds 0x100, 0x200 or 0xa00.
	 */
	void GG(int kanPlayer) {
		if (kc == 5) {
			fg |= 0x20L;
		} else if (kc == 4) {
			fg |= 0x20L;
			int countKan = 0;
			for (int meldIndex = pl[kanPlayer].te.length; meldIndex-- > 0; ) {
				int meldMask = pl[kanPlayer].te[meldIndex] & 0xf00;
				if ((meldMask == 0x100 || meldMask == 0x200 || meldMask == 0xa00) && ++countKan == 4) {
					fg &= ~0x20L;
				}
			}
		}
	}

	/**
	 * Requires gf bit 1 (set by setGf(0, 1)), PP(-1) at most 1, a drawn tile, and a number of
	 * leading concealed tiles that leaves 1 modulo 3, such as 13, 10 or 7.
	 */
	public boolean irm(int playerIndex) {
		if ((gf & 1L) == 0L) {
			return false;
		}
		if (pl[playerIndex].PP(-1) <= 1) {
			int count;
			for (count = 0; count < pl[playerIndex].te.length && pl[playerIndex].te[count] != -1
					&& (pl[playerIndex].te[count] & 0xf00) == 0; count++) {
			}
			if (count % 3 == 1 && th != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up tile in mcl, a list of up to 14 entries ended by -1, and returns bits 8-41 of the
	 * last matching entry. Returns 0 when irm() fails or nothing matches.
	 */
	public long rm(int playerIndex, int tile) {
		if (!irm(playerIndex)) {
			return 0L;
		}
		long waitValue = 0L;
		for (int i = 0; i < 14 && pl[playerIndex].mcl[i] != -1L; i++) {
			if ((pl[playerIndex].mcl[i] & 0x3fL) == (tile & 0x3f)) {
				waitValue = pl[playerIndex].mcl[i] >> 8 & 0x3ffffffffL;
			}
		}
		return waitValue;
	}

	/**
	 * Returns bit 58 of the first mcl entry matching tile.
	 */
	public boolean rf(int playerIndex, int tile) {
		if (!irm(playerIndex)) {
			return false;
		}
		for (int i = 0; i < 14 && pl[playerIndex].mcl[i] != -1L; i++) {
			if ((pl[playerIndex].mcl[i] & 0x3fL) == (tile & 0x3f)) {
				return (pl[playerIndex].mcl[i] >> 58 & 1L) != 0L;
			}
		}
		return false;
	}

	/**
	 * Tests the tile id's bit in the seat's nd mask.
	 */
	public boolean nk(int playerIndex, int tile) {
		return (1L << (tile & 0x3f) & pl[playerIndex].nd) != 0L;
	}

	/**
	 * Clears fp bit 2 for every seat after any kan or call.
	 */
	void e1() {
		for (int playerId = px; playerId-- > 0; ) {
			pl[playerId].fp &= ~2;
		}
	}

	/**
	 * The tile tested is th for the turn seat, ch while a kan tile is on offer, and otherwise the
	 * last discard.
	 */
	public boolean isft(int playerId) {
		if (pl[playerId].PP(-1) > 1) {
			return false;
		}
		byte kpai = tp == playerId ? th : (fg & 4L) != 0L ? ch : lh;
		return pl[playerId].isft(kpai);
	}

	/**
	 * Keeps win claims (-1) and clears every other choice. Seats are walked from tp, so when ru
	 * bit 0x8000 allows only one claimant, only the nearest seat with -1 keeps its claim;
	 * otherwise up to px - 1 seats keep theirs. A cleared seat keeps its options only if one of
	 * them is -1.
	 */
	void G9() {
		int possibleCallers = (ru & 0x8000) == 0 ? px - 1 : 1;
		for (int player = 0; player < px; player++) {
			int walkPai = (tp + player) % px;
			if (pl[walkPai].actsel != -1) {
				pl[walkPai].actsel = 0;
				int freeChkIdx_j;
				for (freeChkIdx_j = 0; freeChkIdx_j < pl[walkPai].act.acnt; freeChkIdx_j++) {
					if (pl[walkPai].act.adat[freeChkIdx_j] == -1) {
						break;
					}
				}
				if (freeChkIdx_j >= pl[walkPai].act.acnt) {
					pl[walkPai].act.acnt = 0;
				}
			} else if (possibleCallers > 0) {
				possibleCallers--;
			} else {
				pl[walkPai].actsel = 0;
			}
		}
	}

	/**
	 * Keeps 0x300 and 0xa00 choices and clears the rest, applying the same option rule as G9.
	 */
	void GA() {
		for (int player = 0; player < px; player++) {
			int action = pl[player].actsel & 0xf00;
			if (action != 0x300 && action != 0xa00) {
				pl[player].actsel = 0;
				int freeChkIdx_j;
				for (freeChkIdx_j = 0; freeChkIdx_j < pl[player].act.acnt; freeChkIdx_j++) {
					if (pl[player].act.adat[freeChkIdx_j] == -1) {
						break;
					}
				}
				if (freeChkIdx_j >= pl[player].act.acnt) {
					pl[player].act.acnt = 0;
				}
			}
		}
	}

	/**
	 * Keeps 0x400-0x600 choices and clears the rest, leaving the option lists alone.
	 */
	void GB() {
		for (int player = 0; player < px; player++) {
			int action = pl[player].actsel & 0xf00;
			if (action != 0x400 && action != 0x500 && action != 0x600) {
				pl[player].actsel = 0;
			}
		}
	}

	// 鳴き選択の確定を判定する
	short ckms() {
		// Returns 0 to keep waiting, 1 when the claim round is resolved, or an abort code plus 2.
		// In order: an open win option on an unfixed seat means wait. A fixed win claim resolves
		// through G9, giving 42 for three claimants under ru bit 0x20000 without 0x8000. Then come
		// the abort checks, then 0x300/0xa00 options and claims. Any other open option means wait,
		// and otherwise GB resolves the round.
		for (int player = 0; player < px; player++) {
			if ((nks & 1 << player) != 0) {
				continue;
			}
			for (int action_i = 0; action_i < pl[player].act.acnt; action_i++) {
				if (pl[player].act.adat[action_i] == -1) {
					return 0;
				}
			}
		}
		for (int player = 0; player < px; player++) {
			if ((nks & 1 << player) != 0 && pl[player].actsel == -1) {
				G9();
				if ((ru & 0x8000) == 0 && (ru & 0x20000) != 0) {
					int callableCount = 0;
					for (int player_i = 0; player_i < px; player_i++) {
						if (pl[player_i].actsel == -1) {
							callableCount++;
						}
					}
					if (callableCount == 3) {
						return 42;
					}
				}
				return 1;
			}
		}
		int rrType = rr();
		if (rrType != 0) {
			return (short) (rrType + 2);
		}
		for (int player = 0; player < px; player++) {
			if ((nks & 1 << player) != 0) {
				continue;
			}
			for (int action_i = 0; action_i < pl[player].act.acnt; action_i++) {
				int action = pl[player].act.adat[action_i] & 0xf00;
				if (action == 0x300 || action == 0xa00) {
					return 0;
				}
			}
		}
		for (int player = 0; player < px; player++) {
			if ((nks & 1 << player) != 0) {
				int action = pl[player].actsel & 0xf00;
				if (action == 0x300 || action == 0xa00) {
					GA();
					return 1;
				}
			}
		}
		for (int player = 0; player < px; player++) {
			if ((nks & 1 << player) == 0 && pl[player].act.acnt > 0) {
				return 0;
			}
		}
		GB();
		return 1;
	}

	/**
	 * Accepts a human seat's choice during a claim round. Returns -1 when the seat is not human,
	 * is already fixed, or names an actsel other than 0 that is not among its options. At state
	 * 520 it returns 0 while ckms() still waits and 1 once the round is resolved, setting ps to
	 * 869 for abort codes. At states 364, 414 and 614 it returns 0 until every human seat with an
	 * open -1 option has answered.
	 */
	public short naki(short playerId, short actsel) {
		if (!pl[playerId].ishm()) {
			return -1;
		}
		int bit = 1 << playerId;
		if ((nks & bit) != 0) {
			return -1;
		}
		if (actsel != 0) {
			int check_i;
			for (check_i = 0; check_i < pl[playerId].act.acnt && pl[playerId].act.adat[check_i] != actsel; check_i++) {
			}
			if (check_i >= pl[playerId].act.acnt) {
				return -1;
			}
		}
		if (ps == 520) {
			// ロンを見逃した場合はフリテン
			for (int i = 0; i < pl[playerId].act.acnt; i++) {
				// Choosing anything other than -1 while -1 was offered ORs mh into fh when PP(37)
				// is at most 1.
				if (pl[playerId].act.adat[i] != -1 || actsel == -1) {
					continue;
				}
				if (pl[playerId].PP(37) <= 1) {
					pl[playerId].fh |= pl[playerId].mh;
				}
				break;
			}
			nks = (byte) (bit | nks);
			pl[playerId].actsel = actsel;
			short transform = ckms();
			if (transform == 0) {
				return 0;
			}
			if (transform != 1) {
				if (transform < 2) {
					return -1;
				}
				rv = (short) (transform - 2);
				ps = 869;
			}
			return 1;
		}
		if (ps == 364 || ps == 414 || ps == 614) {
			nks = (byte) (bit | nks);
			pl[playerId].actsel = actsel;
			for (int i = 1; i < px; i++) {
				int player = (tp + i) % px;
				if (pl[player].ishm() && (nks & 1 << player) == 0 && pl[player].act.acnt > 0
						&& pl[player].act.adat[0] == -1) {
					return 0;
				}
			}
			return 1;
		}
		return -1;
	}

	public boolean ishm(short player) {
		return (pl[player].mcf & 1) != 0;
	}

	public void sthm(short player, boolean humanFlag) {
		if (humanFlag) {
			pl[player].mcf |= 1;
		} else {
			pl[player].mcf &= ~1;
		}
	}

	/**
	 * Returns true when a seat stops being human while g() waits for its input at state 160 or
	 * 440. ps then moves back to 150, so the next g() call lets the seat act on its own.
	 */
	public boolean cghm(short player, boolean humanFlag) {
		boolean preValue = ishm(player);
		sthm(player, humanFlag);
		if (preValue && !humanFlag) {
			if (ps == 160 || ps == 440) {
				ps = 150;
				return true;
			}
		}
		return false;
	}

	public short adv(short player) {
		return pl[player].ad;
	}

	void init_actsel() {
		for (int playerId = 0; playerId < px; playerId++) {
			pl[playerId].actsel = 0;
		}
	}

	void init_actbuf() {
		for (int playerId = 0; playerId < px; playerId++) {
			pl[playerId].act.acnt = 0;
		}
	}

	public ACT getAct(int playerId) {
		return pl[playerId].act;
	}

	public boolean isReachCall(int playerId) {
		return pl[playerId].isReachCall();
	}

	public boolean isReach(int playerId) {
		return pl[playerId].isReach();
	}

	public boolean isOpenCall(int playerId) {
		return pl[playerId].isOpenCall();
	}

	public boolean isOpen(int playerId) {
		return pl[playerId].isOpen();
	}

	/**
	 * getMenzenHan reads bits 8-15 of MP.yt[hand], and getNakiHan reads the same entry modulo 256.
	 */
	public byte getMenzenHan(int hand) {
		return (byte) (MP.yt[hand] >> 8);
	}

	public byte getNakiHan(int hand) {
		return (byte) (MP.yt[hand] % 256);
	}

	// 終局時の順位と最終スコア
	void fGEnd() {
		// Ranks the seats by score, breaking ties in seat order from cp. Each non-first seat gets
		// (score - ks) / 10 plus um[rank], and the first seat gets minus the sum of the others
		// plus um[0]. Example: with ks 300 for every seat, scores 450, 300, 250 and 200 give 15,
		// 0, -5 and -10 before the um bonuses.
		for (int p = 0; p < 4; p++) {
			rd.rds[p] = 0.0;
			rd.rdo[p] = 0;
		}
		int firstId = -1;
		for (int p = 0; p < px; p++) {
			int pname = (cp + p) % px;
			int rank = 0;
			for (int i = 0; i < px; i++) {
				int iname = (cp + i) % px;
				if (pname != iname && (pl[pname].sc < pl[iname].sc || pl[pname].sc == pl[iname].sc && p > i)) {
					rank++;
				}
			}
			rd.rdo[pname] = (short) rank;
			if (rank == 0) {
				firstId = pname;
			}
		}
		double fval = 0.0;
		for (int p = 1; p < px; p++) {
			int playerID = (firstId + p) % px;
			double score = pl[playerID].sc;
			// With ru bit 0x4000, a negative score counts as 0.
			if ((ru & 0x4000) != 0 && score < 0.0) {
				score = 0.0;
			}
			double bval = (score - ks[playerID]) / 10.0;
			fval -= bval;
			rd.rds[playerID] = bval + um[rd.rdo[playerID]];
		}
		rd.rds[firstId] = fval + um[0];
	}

	/**
	 * True in the last hand index.
	 */
	boolean islk() {
		return kn == getlk();
	}

	/**
	 * Acts only while g() waits at state 440: it returns to 160 and drops the pending state
	 * through G7.
	 */
	public short cancelReach() {
		if (ps == 440) {
			ps = 160;
			G7(tp);
			return 0;
		}
		return -1;
	}

	/**
	 * Unseen copies from one seat's view: rn minus that seat's concealed copies in slots 0-12, and
	 * minus th if it matches. Gives the raw count when playerKit is out of range, and 0 for an id
	 * above 33.
	 */
	public byte rn(int playerKit, int tile) {
		int tile_id = tile & 0x3f;
		if (tile_id >= 0 && tile_id < 34) {
			int counter = rn[tile_id];
			if (playerKit >= 0 && playerKit < px) {
				for (int slot = 0; slot < 13; slot++) {
					short tpai = pl[playerKit].te[slot];
					if ((tpai & 0xf00) == 0 && (tpai & 0x3f) == tile_id) {
						counter--;
					}
				}
				if ((th & 0x3f) == tile_id) {
					counter--;
				}
			}
			return (byte) counter;
		}
		return 0;
	}

	/**
	 * Writes the state little-endian into a 3900-byte image. The image holds the marker FF FF, the
	 * version bytes 01 03, the table fields, a -1 separator, each player's block written by
	 * pl[p].sv (which returns its length), and then an 8-byte checksum. The checksum sums the
	 * signed field values, not the bytes.
	 */
	public byte[] sv() throws Exception {
		byte[] ret = new byte[3900];
		int magic_cnt = 0;
		ret[magic_cnt++] = (byte) 0xFF;
		ret[magic_cnt++] = (byte) 0xFF;
		// バージョン
		ret[magic_cnt++] = (byte) 0x01;
		ret[magic_cnt++] = (byte) 0x03;

		// 先頭の -1 とバージョン値 0x0301 の和から始める
		long checksum = -1 + 0x0301;
		for (int i = 0; i < 4; i++) {
			ret[magic_cnt++] = (byte) (ru >> (8 * i));
		}
		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (gs >> (8 * i));
		}
		checksum += (long) ru + gs;

		for (int p = 0; p < 4; p++) {
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (ks[p] >> (8 * i));
			}
			checksum += ks[p];
		}
		for (int p = 0; p < 4; p++) {
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (um[p] >> (8 * i));
			}
			checksum += um[p];
		}
		for (int p = 0; p < 4; p++) {
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (so[p] >> (8 * i));
			}
			checksum += so[p];
		}
		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (px >> (8 * i));
		}
		// Only the low two bytes of gf and of ps are stored.
		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (gf >> (8 * i));
		}
		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (ps >> (8 * i));
		}
		for (int i = 0; i < 4; i++) {
			ret[magic_cnt++] = (byte) (rv >> (8 * i));
		}
		ret[magic_cnt++] = kn;
		ret[magic_cnt++] = rc;
		checksum += px + gf + ps + rv + kn + rc;

		for (int p = 0; p < 4; p++) {
			ret[magic_cnt++] = r8[p];
			checksum += r8[p];
		}

		ret[magic_cnt++] = cp;
		ret[magic_cnt++] = br;
		checksum += cp + br;

		for (int tile_i = 0; tile_i < 136; tile_i++) {
			ret[magic_cnt++] = yh[tile_i];
			checksum += yh[tile_i];
		}

		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (y0 >> (8 * i));
		}
		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (y1 >> (8 * i));
		}
		checksum += y0 + y1;

		for (int d = 0; d < 2; d++) {
			for (int i = 0; i < 5; i++) {
				ret[magic_cnt++] = dr[d][i];
				checksum += dr[d][i];
			}
		}

		ret[magic_cnt++] = kc;
		ret[magic_cnt++] = wa;
		ret[magic_cnt++] = tp;
		ret[magic_cnt++] = th;
		ret[magic_cnt++] = zt;
		checksum += kc + wa + tp + th + zt;

		for (int c = 0; c < 34; c++) {
			ret[magic_cnt++] = rn[c];
			checksum += rn[c];
		}
		for (int i = 0; i < 8; i++) {
			ret[magic_cnt++] = (byte) (fg >> (8 * i));
		}
		ret[magic_cnt++] = ch;
		ret[magic_cnt++] = lp;
		ret[magic_cnt++] = lh;
		for (int i = 0; i < 4; i++) {
			ret[magic_cnt++] = (byte) (ov >> (8 * i));
		}
		ret[magic_cnt++] = nks;
		ret[magic_cnt++] = wd.tsumo;
		ret[magic_cnt++] = wd.wcnt;
		checksum += fg + ch + lp + lh + ov + nks + wd.tsumo + wd.wcnt;

		for (int wi = 0; wi < 3; wi++) {
			ret[magic_cnt++] = wd.wdat[wi].aplayer;
			checksum += wd.wdat[wi].aplayer;
			ret[magic_cnt++] = wd.wdat[wi].fplayer;
			checksum += wd.wdat[wi].fplayer;
			ret[magic_cnt++] = wd.wdat[wi].pplayer;
			checksum += wd.wdat[wi].pplayer;

			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].fu >> (8 * i));
			}
			checksum += wd.wdat[wi].fu;
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].han >> (8 * i));
			}
			checksum += wd.wdat[wi].han;
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].score >> (8 * i));
			}
			checksum += wd.wdat[wi].score;
			for (int i = 0; i < 8; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].yaku >> (8 * i));
			}
			checksum += wd.wdat[wi].yaku;
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].tsumi >> (8 * i));
			}
			checksum += wd.wdat[wi].tsumi;
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].reach >> (8 * i));
			}
			checksum += wd.wdat[wi].reach;

			for (int p = 0; p < 4; p++) {
				ret[magic_cnt++] = (byte) (wd.wdat[wi].scmove[p]);
				ret[magic_cnt++] = (byte) (wd.wdat[wi].scmove[p] >> 8);
				checksum += wd.wdat[wi].scmove[p];
			}
		}

		for (int i = 0; i < 2; i++) {
			ret[magic_cnt++] = (byte) (hd.tcnt >> (8 * i));
		}
		checksum += hd.tcnt;

		for (int p = 0; p < 4; p++) {
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (hd.tsc[p] >> (8 * i));
			}
			checksum += hd.tsc[p];
		}

		for (int p = 0; p < 4; p++) {
			// rds is stored as a truncated 32-bit count of thousandths: 12.3456 is written as
			// 12345 and reads back as 12.345.
			int temp = (int) (rd.rds[p] * 1000.0);
			for (int i = 0; i < 4; i++) {
				ret[magic_cnt++] = (byte) (temp >> (8 * i));
			}
			for (int i = 0; i < 2; i++) {
				ret[magic_cnt++] = (byte) (rd.rdo[p] >> (8 * i));
			}
			checksum += temp;
			checksum += rd.rdo[p];
		}

		ret[magic_cnt++] = (byte) -1;
		ret[magic_cnt++] = (byte) -1;
		checksum += -1L;

		// プレイヤー情報
		for (int player = 0; player < 4; player++) {
			magic_cnt += pl[player].sv(ret, magic_cnt);
		}

		for (int i = 0; i < 8; i++) {
			ret[magic_cnt + i] = (byte) (checksum >> (8 * i));
		}

		if (magic_cnt + 8 > 3900) {
			throw new Exception("13");
		}
		return ret;
	}

	/**
	 * Reads an image written by sv() in the same field order. Throws Exception("13") when the
	 * leading marker or the separator is not -1, or when the summed checksum differs. The version
	 * bytes are added to the checksum but not otherwise checked.
	 */
	public boolean ld(byte[] ret) throws Exception {
		short a = (short) ((ret[0] & 0xFF) | (ret[1] << 8 & 0xFF00));
		long checksum = a;
		if (a != -1) {
			throw new Exception("13");
		}
		checksum += (short) ((ret[2] & 0xFF) | (ret[3] << 8 & 0xFF00));

		int magic_cnt = 4;
		{
			int temp = 0;
			for (int i = 0; i < 4; i++) {
				temp |= (ret[magic_cnt++] & 0xFF) << (8 * i);
			}
			ru = temp;
			checksum += temp;
		}
		gs = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += gs;

		for (int p = 0; p < 4; p++) {
			ks[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += ks[p];
		}
		for (int p = 0; p < 4; p++) {
			um[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += um[p];
		}
		for (int p = 0; p < 4; p++) {
			so[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += so[p];
		}
		px = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += px;
		// gf comes back sign-extended from two bytes.
		gf = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += gf;
		ps = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += ps;
		{
			int temp = 0;
			for (int i = 0; i < 4; i++) {
				temp |= (ret[magic_cnt++] & 0xFF) << (8 * i);
			}
			rv = temp;
			checksum += temp;
		}
		kn = ret[magic_cnt++];
		rc = ret[magic_cnt++];
		checksum += kn + rc;

		for (int p = 0; p < 4; p++) {
			r8[p] = ret[magic_cnt++];
			checksum += r8[p];
		}
		cp = ret[magic_cnt++];
		br = ret[magic_cnt++];
		checksum += cp + br;

		for (int tile_i = 0; tile_i < 136; tile_i++) {
			yh[tile_i] = ret[magic_cnt++];
			checksum += yh[tile_i];
		}

		y0 = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += y0;
		y1 = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += y1;

		for (int d = 0; d < 2; d++) {
			for (int i = 0; i < 5; i++) {
				dr[d][i] = ret[magic_cnt++];
				checksum += dr[d][i];
			}
		}

		kc = ret[magic_cnt++];
		wa = ret[magic_cnt++];
		tp = ret[magic_cnt++];
		th = ret[magic_cnt++];
		zt = ret[magic_cnt++];
		checksum += kc + wa + tp + th + zt;

		for (int c = 0; c < 34; c++) {
			rn[c] = ret[magic_cnt++];
			checksum += rn[c];
		}

		{
			long temp = 0L;
			for (int i = 0; i < 8; i++) {
				temp |= (ret[magic_cnt++] & 0xFFL) << (8 * i);
			}
			fg = temp;
			checksum += temp;
		}
		ch = ret[magic_cnt++];
		lp = ret[magic_cnt++];
		lh = ret[magic_cnt++];
		checksum += ch + lp + lh;
		{
			int temp = 0;
			for (int i = 0; i < 4; i++) {
				temp |= (ret[magic_cnt++] & 0xFF) << (8 * i);
			}
			ov = temp;
			checksum += temp;
		}
		nks = ret[magic_cnt++];
		checksum += nks;
		wd.tsumo = ret[magic_cnt++];
		checksum += wd.tsumo;
		wd.wcnt = ret[magic_cnt++];
		checksum += wd.wcnt;

		for (int w = 0; w < 3; w++) {
			wd.wdat[w].aplayer = ret[magic_cnt++];
			checksum += wd.wdat[w].aplayer;
			wd.wdat[w].fplayer = ret[magic_cnt++];
			checksum += wd.wdat[w].fplayer;
			wd.wdat[w].pplayer = ret[magic_cnt++];
			checksum += wd.wdat[w].pplayer;

			wd.wdat[w].fu = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += wd.wdat[w].fu;
			wd.wdat[w].han = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += wd.wdat[w].han;
			wd.wdat[w].score = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += wd.wdat[w].score;
			{
				long temp = 0L;
				for (int i = 0; i < 8; i++) {
					temp |= (ret[magic_cnt++] & 0xFFL) << (8 * i);
				}
				wd.wdat[w].yaku = temp;
				checksum += temp;
			}
			wd.wdat[w].tsumi = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += wd.wdat[w].tsumi;
			wd.wdat[w].reach = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += wd.wdat[w].reach;

			for (int p = 0; p < 4; p++) {
				wd.wdat[w].scmove[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
				checksum += wd.wdat[w].scmove[p];
			}
		}

		hd.tcnt = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += hd.tcnt;

		for (int p = 0; p < 4; p++) {
			hd.tsc[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += hd.tsc[p];
		}

		for (int p = 0; p < 4; p++) {
			int temp = 0;
			for (int i = 0; i < 4; i++) {
				temp |= (ret[magic_cnt++] & 0xFF) << (8 * i);
			}
			rd.rds[p] = temp / 1000.0;
			rd.rdo[p] = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
			checksum += temp;
			checksum += rd.rdo[p];
		}

		short temp = (short) ((ret[magic_cnt++] & 0xFF) | (ret[magic_cnt++] << 8 & 0xFF00));
		checksum += temp;
		if (temp != -1) {
			throw new Exception("13");
		}

		for (int p = 0; p < 4; p++) {
			magic_cnt += pl[p].ld(ret, magic_cnt);
		}

		long r_checksum = 0L;
		for (int i = 0; i < 8; i++) {
			r_checksum |= (ret[magic_cnt++] & 0xFFL) << (8 * i);
		}
		if (checksum != r_checksum) {
			throw new Exception("13");
		}
		return true;
	}

	void sort_te(short playerId, short new_tile, boolean disablesort, boolean sync, boolean sync2) {
		sort_te2(playerId, pl[playerId].te, new_tile, disablesort, sync, sync2);
	}

	/**
	 * Rearranges the hand in place in three steps, moving teps along with the tiles when sync is
	 * set. It first compacts empty (-1) slots to the end, then inserts new_tile before the first
	 * meld with teps 13, then sorts when so[playerId] is nonzero.
	 */
	void sort_te2(short playerId, short[] tehai, short new_tile, boolean disablesort, boolean sync, boolean sync2) {
		if (sync2) {
			int i;
			// 位置情報のリセット
			for (i = 0; i < tehai.length; i++) {
				pl[playerId].teps[i] = (short) ((tehai[i] != -1) ? i : -1);
			}
			for (; i < 14; i++) {
				pl[playerId].teps[i] = -1;
			}
		}

		// 空き(-1)を後ろへ詰める
		find:
		for (int e = 0; e < (tehai.length - 1); e++) {
			if (tehai[e] == -1) {
				int f;
				for (f = e + 1; f < tehai.length; f++) {
					if (tehai[f] != -1) {
						for (int g = e; g < (tehai.length - 1); g++) {
							tehai[g] = tehai[g + 1];
							if (sync) pl[playerId].teps[g] = pl[playerId].teps[g + 1];
						}
						tehai[tehai.length - 1] = -1;
						if (sync) pl[playerId].teps[tehai.length - 1] = -1;
						e--;
						break;
					}
				}
				if (f >= tehai.length) {
					break find;
				}
			}
		}

		// 新しい牌を副露の手前へ挿入
		if (new_tile != -1) {
			int e;
			for (e = 0; e < tehai.length; e++) {
				if (tehai[e] == -1 || (tehai[e] & 0xf00) != 0) {
					break;
				}
			}
			for (int f = tehai.length - 1; f > e; f--) {
				tehai[f] = tehai[f - 1];
				if (sync) pl[playerId].teps[f] = pl[playerId].teps[f - 1];
			}
			tehai[e] = new_tile;
			pl[playerId].teps[e] = 13;
		}

		// The sort key is tile & 0xf3f. Concealed tiles come first in ascending id, with a copy
		// carrying bit 0x40 ahead of a plain copy of the same id. Melds follow in their existing
		// order, and empty slots come last. Each pass moves the chosen tile to sort_slot by
		// shifting the run in between.
		if (!disablesort && so[playerId] != 0) {
			for (int sort_slot = 0; sort_slot < (tehai.length - 1); sort_slot++) {
				int temp_id = tehai[sort_slot] & 0xFFFF;
				if (temp_id != 0xFFFF) {
					temp_id = tehai[sort_slot] & 0xf3f;
				}
				int best_slot = sort_slot;
				for (int check_slot = sort_slot + 1; check_slot < tehai.length; check_slot++) {
					short check_tile = tehai[check_slot];
					int comp = check_tile & 0xFFFF;
					if (comp != 0xFFFF) {
						comp = check_tile & 0xf3f;
					}
					if (temp_id == 0xFFFF) {
						if (comp == 0xFFFF) {
							continue;
						}
					} else {
						if (comp == 0xFFFF) {
							continue;
						}
						int open = temp_id & 0xf00;
						if ((open == 0 || (comp & 0xf00) != 0) && (open != 0 || (comp & 0xf00) != 0
								|| temp_id <= comp && (temp_id != comp || (tehai[sort_slot] & 0x40) != 0 || (check_tile & 0x40) == 0))) {
							continue;
						}
					}
					temp_id = check_tile & 0xFFFF;
					if (temp_id != 0xFFFF) {
						temp_id = check_tile & 0xf3f;
					}
					best_slot = check_slot;
				}

				if (best_slot > sort_slot) {
					short updateCode = tehai[best_slot];
					short swap_pos = pl[playerId].teps[best_slot];
					for (int update_slot = best_slot; update_slot >= sort_slot + 1; update_slot--) {
						tehai[update_slot] = tehai[update_slot - 1];
						if (sync) pl[playerId].teps[update_slot] = pl[playerId].teps[update_slot - 1];
					}
					tehai[sort_slot] = updateCode;
					pl[playerId].teps[sort_slot] = swap_pos;
				}
			}
		}
	}

	void ins_men(short player, short t_pai) {
		ins_men2(player, pl[player].te, t_pai);
	}

	/**
	 * Inserts t_pai before the first meld or empty slot and shifts later entries right, so the
	 * last entry drops off; after a kan that entry is one of the emptied slots.
	 */
	void ins_men2(short player, short[] tehai, short t_pai) {
		int temp;
		for (temp = 0; temp < tehai.length; temp++) {
			if (tehai[temp] == -1 || (tehai[temp] & 0xf00) != 0) {
				break;
			}
		}
		for (int e = tehai.length - 1; e > temp; e--) {
			tehai[e] = tehai[e - 1];
		}
		tehai[temp] = t_pai;
	}

	// 手牌の2か所を入れ替える(13はツモ牌)
	boolean swapTehai(int player, int pos_num, int pos_num2) {
		// Rejects positions outside 0-13 and any position that holds a meld or nothing. Swapping a
		// position with itself succeeds without changing anything.
		if (pos_num < 0 || 13 < pos_num || pos_num2 < 0 || 13 < pos_num2) {
			return false;
		}
		short c1 = (pos_num == 13) ? (short) th : pl[player].te[pos_num];
		short c2 = (pos_num2 == 13) ? (short) th : pl[player].te[pos_num2];
		if (c1 == -1 || (c1 & 0xf00) != 0 || c2 == -1 || (c2 & 0xf00) != 0) {
			return false;
		}
		if (pos_num != pos_num2) {
			short temp = pl[player].teps[pos_num];
			short temp2 = pl[player].teps[pos_num2];
			if (pos_num == 13) {
				th = (byte) c2;
			} else {
				pl[player].te[pos_num] = c2;
			}
			if (pos_num2 == 13) {
				th = (byte) c1;
			} else {
				pl[player].te[pos_num2] = c1;
			}
			pl[player].teps[pos_num] = temp2;
			pl[player].teps[pos_num2] = temp;
		}
		return true;
	}

	// 手牌の1枚を指定位置へ移動する(13はツモ牌)
	boolean moveTehai(int player, int src_pos_num, int dst_pos_num) {
		// Both positions must be 13 or lie below the first meld or empty slot. Moving to 13 pushes
		// th into the last concealed slot, and moving from 13 pulls the last concealed tile into
		// th. Example with ten concealed tiles, moving 13 to 2: th takes te[9], te[2..8] shift to
		// 3..9, and the old th lands in slot 2.
		if (src_pos_num < 0 || 13 < src_pos_num || dst_pos_num < 0 || 13 < dst_pos_num) {
			return false;
		}

		int free_first_slot;
		for (free_first_slot = 0; free_first_slot < 13; free_first_slot++) {
			short t = pl[player].te[free_first_slot];
			if (t == -1 || (t & 0xf00) != 0) {
				break;
			}
		}
		if ((src_pos_num != 13 && free_first_slot <= src_pos_num) || (dst_pos_num != 13 && free_first_slot <= dst_pos_num)) {
			return false;
		}

		short c = (src_pos_num == 13) ? (short) th : pl[player].te[src_pos_num];
		short v = pl[player].teps[src_pos_num];

		if (c == -1 || (c & 0xf00) != 0) {
			return false;
		}

		if (src_pos_num < dst_pos_num) {
			int last_idx = free_first_slot - 1;
			int limit = (dst_pos_num <= last_idx) ? dst_pos_num : last_idx;
			for (int update_slot_id = src_pos_num; update_slot_id <= (limit - 1); update_slot_id++) {
				pl[player].te[update_slot_id] = pl[player].te[update_slot_id + 1];
				pl[player].teps[update_slot_id] = pl[player].teps[update_slot_id + 1];
			}
			if (dst_pos_num <= last_idx) {
				pl[player].te[dst_pos_num] = c;
				pl[player].teps[dst_pos_num] = v;
			} else {
				pl[player].te[last_idx] = (short) th;
				pl[player].teps[last_idx] = pl[player].teps[13];
				th = (byte) c;
				pl[player].teps[13] = v;
			}
		} else if (dst_pos_num < src_pos_num) {
			int last_idx = free_first_slot - 1;
			int limit = (src_pos_num <= last_idx) ? src_pos_num : last_idx;
			if (src_pos_num > last_idx) {
				th = (byte) pl[player].te[last_idx];
				pl[player].teps[13] = pl[player].teps[last_idx];
			}
			for (int update_slot_id = limit; update_slot_id > dst_pos_num; update_slot_id--) {
				pl[player].te[update_slot_id] = pl[player].te[update_slot_id - 1];
				pl[player].teps[update_slot_id] = pl[player].teps[update_slot_id - 1];
			}
			pl[player].te[dst_pos_num] = c;
			pl[player].teps[dst_pos_num] = v;
		}
		return true;
	}

	public void init_lnp() {
		for (int i = 0; i < 4; i++) {
			lnp[i] = -1;
		}
	}

	/**
	 * Shuffles the wall through a boxed list with Collections.shuffle, then copies the result back
	 * into the same array, which is returned.
	 */
	byte[] yama_shuffle(byte[] sumube) {
		final int contCnt = sumube.length;
		final List<Byte> iList = new ArrayList<Byte>(contCnt);
		for (int i = 0; i < contCnt; i++) {
			iList.add(Byte.valueOf(sumube[i]));
		}

		Collections.shuffle(iList);

		for (int j = 0; j < contCnt; j++) {
			sumube[j] = iList.get(j);
		}
		return sumube;
	}

	public short advsute(short v) {
		return pl[v].ad;
	}

	// 現在の和了対象牌
	public byte ah(int playerId) {
		// Returns the kan tile ch while fg bit 4 is set, th after a draw (fg bit 1 or 2), and
		// otherwise the last discard lh.
		if ((fg & 4L) != 0L) {
			return ch;
		}
		if ((fg & 1L) == 0L && (fg & 2L) == 0L) {
			return lh;
		}
		return th;
	}

	public HOANPAIDATA getHoanpaiData() {
		return hd;
	}

	int getKyokuNum() {
		// The number of hands follows ru & 0x801: 0x800 gives 1, 1 gives px, 0 gives 2 * px and
		// 0x801 gives 4 * px. Example: four seats in mode 0 play 8 hands, and the last kn is 7.
		int mode = ru & 0x801;
		return mode != 0x800 ? (mode == 1 ? px : (mode == 0 ? px * 2 : px * 4)) : 1;
	}

	public RESULTDATA getResultData() {
		return rd;
	}

	public WARYODATA getWaryoData() {
		return wd;
	}

	byte getlk() {
		// Index of the last hand, one less than getKyokuNum().
		int mode = ru & 0x801;
		if (mode == 0x800) {
			return 0;
		}
		return (byte) ((mode == 1 ? px : (mode == 0 ? px * 2 : px * 4)) - 1);
	}

	public int getrv() {
		return rv;
	}

	/**
	 * Option 0 turns gf bit 1 on or off according to m, and option 8 does the same for bit 0x100;
	 * other options are ignored.
	 */
	public void setGf(int n, int m) {
		switch (n) {
		case 0x0000: {
			if (m == 0) {
				gf &= ~0x00000001L;
			} else {
				if ((gf & 0x00000001L) == 0) {
					gf |= 0x00000001L;
				}
			}
			break;
		}
		case 0x0008: {
			if (m == 0) {
				gf &= ~0x00000100L;
				return;
			} else {
				gf |= 0x00000100L;
				return;
			}
		}
		default:
			break;
		}
	}
}

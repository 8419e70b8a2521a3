/*
 * Reorders a wall array held in an MG so that chosen slots hold chosen tile codes. changeYamaPai
 * moves one code into one slot by swapping it with a matching entry elsewhere in the live range
 * yh[y0..y1). makeYama calls it slot by slot to lay out 13 tiles for each of four seats, then a
 * run of filler tiles whose length depends on seat and turn values, then a fixed run of 21 more.
 * Only the order of tiles changes, never which tiles are present.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		山牌操作
*******************************************************************************/
class MGs {
	/******************************************************************************
	*		配置変更
	*		pai = パイデータ（牌コード）
	*		yama = 山牌位置（0,1,2,3〜）
	*		戻り値： true = 変更成功（配置済みを含む）
	*				false = 変更失敗(指定の山位置が範囲外 or 指定のパイが山に無い)
	*******************************************************************************/
	static boolean changeYamaPai(MG mahjongGame, byte pai, short yama) {
		// yama is an offset from y0, so valid values run from 0 to y1 - y0 - 1; with y0 = 10 and
		// y1 = 146, yama 5 means yh[15] and 136 or more is rejected.
		if (yama < 0 || (mahjongGame.y1 - mahjongGame.y0) <= yama) return false;
		// Only the low six bits are compared, so any bits above them are ignored here and travel
		// with the tile when it is swapped.
		if ((mahjongGame.yh[mahjongGame.y0 + yama] & 0x3f) ==(pai & 0x3f)) return true; /* 配置済みなのでＯＫ */

		// The search looks after the target slot first and swaps in the first match, so later
		// slots are drawn from before earlier ones.
		for (int i = (mahjongGame.y0 + yama + 1); i < mahjongGame.y1; i++) {
			if ((mahjongGame.yh[i] & 0x3f) ==(pai & 0x3f)) {
				byte tmp = mahjongGame.yh[mahjongGame.y0 + yama];
				mahjongGame.yh[mahjongGame.y0 + yama] = mahjongGame.yh[i];
				mahjongGame.yh[i] = tmp;
				return true;
			}
		}
		// Reached only when no copy lies after the slot; taking a tile from here can undo a slot
		// filled by an earlier call.
		for (int i = mahjongGame.y0; i < (mahjongGame.y0 + yama); i++) {
			if ((mahjongGame.yh[i] & 0x3f) ==(pai & 0x3f)) {
				byte tmp = mahjongGame.yh[mahjongGame.y0 + yama];
				mahjongGame.yh[mahjongGame.y0 + yama] = mahjongGame.yh[i];
				mahjongGame.yh[i] = tmp;
				return true;
			}
		}
		return false;				/* 変更失敗 */
	}

	/***************************************************************************************************************
	*		山作り
	*		山の先頭から１３パイずつ４人の配牌を配置
	*		その後の山に残りのパイを配置
	****************************************************************************************************************/
	static void makeYama(MG mahjongGame, int pather, int nagare) {
		int k,o,n,m;
		int nr;

		// With pather 0 to 3, nr is the seat index k that gets the first tile list below; pather 3
		// gives k = 0.
		nr = 3 - pather;

		switch (nagare) {
		case 0:

			// Seat k's 13 tiles go to slots k, k+4, ..., k+48, so the four hands interleave across
			// slots 0 to 51; for k = 1 that is 1, 5, ..., 49.
			for (k=0;k <4;k++) {				/* 配牌配置 */
				if (k == nr) {
					// Results are not checked: a slot whose code is absent from the wall, or an
					// offset beyond y1 - y0, is left as it was.
					changeYamaPai(mahjongGame, (byte)30, (short) (k + 0));
					changeYamaPai(mahjongGame, (byte)32, (short) (k + 4));
					changeYamaPai(mahjongGame, (byte)4, (short) (k + 8));
					changeYamaPai(mahjongGame, (byte)13, (short) (k + 12));
					changeYamaPai(mahjongGame, (byte)33, (short) (k + 16));
					changeYamaPai(mahjongGame, (byte)15, (short) (k + 20));
					changeYamaPai(mahjongGame, (byte)7, (short) (k + 24));
					changeYamaPai(mahjongGame, (byte)17, (short) (k + 28));
					changeYamaPai(mahjongGame, (byte)21, (short) (k + 32));
					changeYamaPai(mahjongGame, (byte)23, (short) (k + 36));
					changeYamaPai(mahjongGame, (byte)24, (short) (k + 40));
					changeYamaPai(mahjongGame, (byte)3, (short) (k + 44));
					// Apart from its first tile, seat nr's list differs from the other seats only
					// in this last slot.
					changeYamaPai(mahjongGame, (byte)26, (short) (k + 48));
				} else {
					// Seats other than nr start with code 27 + k, so each seat's first tile
					// differs.
					changeYamaPai(mahjongGame, (byte)(27 + k), (short) (k + 0));
					changeYamaPai(mahjongGame, (byte)32, (short) (k + 4));
					changeYamaPai(mahjongGame, (byte)4, (short) (k + 8));
					changeYamaPai(mahjongGame, (byte)13, (short) (k + 12));
					changeYamaPai(mahjongGame, (byte)33, (short) (k + 16));
					changeYamaPai(mahjongGame, (byte)15, (short) (k + 20));
					changeYamaPai(mahjongGame, (byte)7, (short) (k + 24));
					changeYamaPai(mahjongGame, (byte)17, (short) (k + 28));
					changeYamaPai(mahjongGame, (byte)21, (short) (k + 32));
					changeYamaPai(mahjongGame, (byte)23, (short) (k + 36));
					changeYamaPai(mahjongGame, (byte)24, (short) (k + 40));
					changeYamaPai(mahjongGame, (byte)3, (short) (k + 44));
					changeYamaPai(mahjongGame, (byte)31, (short) (k + 48));
				}
			}

			// n is the distance from (cp + kn) mod px forward to this seat's pn, in 0 to px - 1;
			// adding px before the last % keeps it non-negative because Java's % keeps the
			// dividend's sign, given pn below px. Example: px 4, pn 0, cp + kn 3 gives (0 - 3 + 4)
			// % 4 = 1.
			n = ((mahjongGame.pl[pather].pn - ((mahjongGame.cp + mahjongGame.kn) % mahjongGame.px)) + mahjongGame.px) % mahjongGame.px;

			/* 配牌の後に n 枚を詰める */
			for (m = 0; m < (n); m++) {
				changeYamaPai(mahjongGame, (byte)29, (short) (52 + m));
			}
			// After the loop m equals n, so the fixed run below starts right after the fillers and
			// shifts with n, reaching up to slot 72 + n.
			o = 52 + m;
			changeYamaPai(mahjongGame, (byte)2, (short) (o));
			changeYamaPai(mahjongGame, (byte)0, (short) (o+1));
			changeYamaPai(mahjongGame, (byte)9, (short) (o+2));
			changeYamaPai(mahjongGame, (byte)27, (short) (o+3));
			changeYamaPai(mahjongGame, (byte)14, (short) (o+4));

			changeYamaPai(mahjongGame, (byte)6, (short) (o+5));

			changeYamaPai(mahjongGame, (byte)1, (short) (o+6));
			changeYamaPai(mahjongGame, (byte)10, (short) (o+7));

			changeYamaPai(mahjongGame, (byte)26, (short) (o+8));
			changeYamaPai(mahjongGame, (byte)0, (short) (o+9));
			changeYamaPai(mahjongGame, (byte)28, (short) (o+10));
			changeYamaPai(mahjongGame, (byte)8, (short) (o+11));

			changeYamaPai(mahjongGame, (byte)20, (short) (o+12));
			changeYamaPai(mahjongGame, (byte)11, (short) (o+13));
			// Repeated codes need separate copies: each call looks after its own slot first, so
			// the copy just placed before it is not taken back while a later copy exists.
			changeYamaPai(mahjongGame, (byte)11, (short) (o+14));
			changeYamaPai(mahjongGame, (byte)11, (short) (o+15));
			changeYamaPai(mahjongGame, (byte)19, (short) (o+16));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+17));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+18));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+19));
			changeYamaPai(mahjongGame, (byte)25, (short) (o+20));

			break;

		// Same layout as case 0 except seat nr's last hand tile and slot o + 8, both 19 here
		// instead of 26.
		case 1:

			for (k=0;k <4;k++) {				/* 配牌配置 */
				if (k == nr) {
					changeYamaPai(mahjongGame, (byte)30, (short) (k + 0));
					changeYamaPai(mahjongGame, (byte)32, (short) (k + 4));
					changeYamaPai(mahjongGame, (byte)4, (short) (k + 8));
					changeYamaPai(mahjongGame, (byte)13, (short) (k + 12));
					changeYamaPai(mahjongGame, (byte)33, (short) (k + 16));
					changeYamaPai(mahjongGame, (byte)15, (short) (k + 20));
					changeYamaPai(mahjongGame, (byte)7, (short) (k + 24));
					changeYamaPai(mahjongGame, (byte)17, (short) (k + 28));
					changeYamaPai(mahjongGame, (byte)21, (short) (k + 32));
					changeYamaPai(mahjongGame, (byte)23, (short) (k + 36));
					changeYamaPai(mahjongGame, (byte)24, (short) (k + 40));
					changeYamaPai(mahjongGame, (byte)3, (short) (k + 44));
					changeYamaPai(mahjongGame, (byte)19, (short) (k + 48));
				} else {
					changeYamaPai(mahjongGame, (byte)(27 + k), (short) (k + 0));
					changeYamaPai(mahjongGame, (byte)32, (short) (k + 4));
					changeYamaPai(mahjongGame, (byte)4, (short) (k + 8));
					changeYamaPai(mahjongGame, (byte)13, (short) (k + 12));
					changeYamaPai(mahjongGame, (byte)33, (short) (k + 16));
					changeYamaPai(mahjongGame, (byte)15, (short) (k + 20));
					changeYamaPai(mahjongGame, (byte)7, (short) (k + 24));
					changeYamaPai(mahjongGame, (byte)17, (short) (k + 28));
					changeYamaPai(mahjongGame, (byte)21, (short) (k + 32));
					changeYamaPai(mahjongGame, (byte)23, (short) (k + 36));
					changeYamaPai(mahjongGame, (byte)24, (short) (k + 40));
					changeYamaPai(mahjongGame, (byte)3, (short) (k + 44));
					changeYamaPai(mahjongGame, (byte)31, (short) (k + 48));
				}
			}

			n = ((mahjongGame.pl[pather].pn - ((mahjongGame.cp + mahjongGame.kn) % mahjongGame.px)) + mahjongGame.px) % mahjongGame.px;

			/* 配牌の後に n 枚を詰める */
			for (m = 0; m < (n); m++) {
				changeYamaPai(mahjongGame, (byte)29, (short) (52 + m));
			}
			o = 52 + m;
			changeYamaPai(mahjongGame, (byte)2, (short) (o));
			changeYamaPai(mahjongGame, (byte)0, (short) (o+1));
			changeYamaPai(mahjongGame, (byte)9, (short) (o+2));
			changeYamaPai(mahjongGame, (byte)27, (short) (o+3));
			changeYamaPai(mahjongGame, (byte)14, (short) (o+4));

			changeYamaPai(mahjongGame, (byte)6, (short) (o+5));

			changeYamaPai(mahjongGame, (byte)1, (short) (o+6));
			changeYamaPai(mahjongGame, (byte)10, (short) (o+7));

			changeYamaPai(mahjongGame, (byte)19, (short) (o+8));
			changeYamaPai(mahjongGame, (byte)0, (short) (o+9));
			changeYamaPai(mahjongGame, (byte)28, (short) (o+10));
			changeYamaPai(mahjongGame, (byte)8, (short) (o+11));

			changeYamaPai(mahjongGame, (byte)20, (short) (o+12));
			changeYamaPai(mahjongGame, (byte)11, (short) (o+13));
			changeYamaPai(mahjongGame, (byte)11, (short) (o+14));
			changeYamaPai(mahjongGame, (byte)11, (short) (o+15));
			changeYamaPai(mahjongGame, (byte)19, (short) (o+16));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+17));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+18));
			changeYamaPai(mahjongGame, (byte)22, (short) (o+19));
			changeYamaPai(mahjongGame, (byte)25, (short) (o+20));
			break;
		// Any other nagare leaves the wall untouched.
		default:
			break;
	 	}
		return;
	}
}

/*
 * Settlement record holding a tsumo flag, a count wcnt and three preallocated _WDAT entries, each
 * carrying hand values and a four-slot scmove array. The constructor fills every slot up front, so
 * callers can write into wdat[0..2] without null checks, and nothing here ties wcnt to the array
 * length.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		内部処理用決算構造体
*******************************************************************************/
public class WARYODATA {
	public byte tsumo;			/* ツモ 1 = ツモアガリ 0 = ロンアガリ */
	public byte wcnt;			/* 支払い数 */
	public _WDAT wdat[];

	static public class _WDAT {
		public long yaku;				/* 役 */
		public short han;
		public short fu;
		public short score;
		public short reach;
		public short tsumi;
		public short[] scmove;
		public byte fplayer;
		public byte aplayer;
		public byte pplayer;

		public _WDAT() {
			yaku = 0;				/* 役 */
			han = 0;
			fu = 0;
			score = 0;
			reach = 0;
			tsumi = 0;
			scmove = new short[4];
			fplayer = 0;
			aplayer = 0;
			pplayer = 0;
		}
	}

	public WARYODATA() {
		wdat = new _WDAT[3];
		for (int i = 0; i < 3; i ++) {
			wdat[i] = new _WDAT();
		}
	}
}

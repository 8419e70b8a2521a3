/*
 * Settings bundle whose constructor sets defaults: the byte factors start at 5 except kYaku at 0
 * and kLuck at 50, and the flags mix true and false. The fields are public and nothing checks
 * their values, so callers can overwrite any of them after construction.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		思考設定
*******************************************************************************/
public class MK {
	public byte kTuyo;		/* 強さ */
	public byte kKotu;
	public byte kBig;
	public byte kNaki;		/* 鳴き係数 */
	public byte kRea;		/* リーチ係数 */
	public byte kDora;		/* ドラ係数 */
	public byte kYaku;		/* 役牌係数 */
	/**
	 * The default of 50 sits mid-range of the 0 to 100 noted here; nothing in this class enforces
	 * that range.
	 */
	public byte kLuck;		/* 運（０－１００） */
	public boolean kyChoku;
	public boolean kyGen;
	public boolean kyDora;
	public boolean ky1col;
	public boolean ksKime;
	public boolean ksMino;
	public boolean kyKabe;
	public boolean kyYakuman;
	public boolean kySuji;
	public boolean kyTan;
	public boolean kyChan;
	public boolean kySoba;
	public boolean kyYakuSui;
	public boolean kyHigh;

	public MK() {
		kTuyo	= 5;
		kKotu	= 5;
		kBig	= 5;
		kNaki	= 5;
		kRea	= 5;
		kDora	= 5;
		kYaku	= 0;
		kLuck	= 50;
		ksKime		= false;
		ksMino		= false;
		kyChoku		= true;
		kyGen		= true;
		kyDora		= false;
		ky1col		= true;
		kyKabe		= false;
		kyYakuman	= false;
		kySuji		= true;
		kyTan		= true;
		kyChan		= true;
		kySoba		= false;
		kyYakuSui	= false;
		kyHigh		= false;
	}
}

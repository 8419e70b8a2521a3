/*
 * Holds one hand: 13 tile slots, a separate drawn tile, and up to four melds, each with four
 * tiles, a type and a sideways position. Init must run first; it sets every slot to -1, allows
 * every tile to be discarded during reach, and sets the drawn-tile index to 13.
 */
package jp.garmevik.android.srjmj;

import jp.co.garmevik.mjlib.MG;

public class CTehai {

	/**
	 * Meld types stored in m_ashFuroType; the -1 set by Init matches none of these values.
	 */
	public static final short FT_MINSH1 =     (short)0;
	public static final short FT_MINSH2 =     (short)1;
	public static final short FT_MINSH3 =     (short)2;
	public static final short FT_MINKOU =     (short)-2;
	public static final short FT_MINKAN =     (short)-3;
	public static final short FT_KAKAN =      (short)-4;
	public static final short FT_ANKAN =      (short)-5;
	
	public short[] m_ashTehai;	// 手牌
	public boolean[] m_afReachSutePai;	// リーチ時に捨てても良い牌の情報
	public boolean m_fReachSuteTsumohai;	// リーチ時にツモってきた牌を捨てても良いか

	
    public short[][] m_ashFuro;	// 副露牌
    public short[] m_ashFuroType;		// 副露種類
	public short[] m_ashFuroYoko;		// 横向きにする牌(位置)
	
	public short m_shTsumohai;		// ツモ牌
    public short m_shTsumohaiIdx;	// ツモ牌のIndex

	public MG m_pMG;
	
	boolean Init(MG pMG){

		m_pMG = pMG;
		
		m_ashTehai = new short[14-1];
		m_afReachSutePai = new boolean[14-1];
        m_ashFuro = new short[4][4];		// 4副露分
		m_ashFuroType = new short[4];
		m_ashFuroYoko = new short[4];
		
		for(int i=0; i<14-1; i++) {
			m_ashTehai[i] = -1;
			m_afReachSutePai[i] = true;
		}
		m_fReachSuteTsumohai = true;

		for(int i=0; i<4; i++) {
			for(int j=0; j<4; j++) {
				m_ashFuro[i][j] = -1;
			}
			m_ashFuroType[i] = -1;
			m_ashFuroYoko[i] = -1;
		}
		m_shTsumohai = -1;
		// 13 is one past the last hand slot, the position that follows all 13 hand tiles.
		m_shTsumohaiIdx = 13;
		
		return true;
	}
}

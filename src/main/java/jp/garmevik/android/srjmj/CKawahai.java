/*
 * Holds one player's discard row and reach position; Init must run first and sets all 26 slots to
 * -1.
 */
package jp.garmevik.android.srjmj;

public class CKawahai {
	public short[] m_ashKawahai;		// 河牌
	public short m_shReachPos;			// リーチの位置
	
	boolean Init(){
		m_ashKawahai = new short[26];
		for(int i=0; i<26; i++)
			m_ashKawahai[i] = -1;
		return true;
	}
}

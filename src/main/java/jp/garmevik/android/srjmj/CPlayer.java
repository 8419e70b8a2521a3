/*
 * Holds one player's wind, score, reach and furiten state; Init clears them and creates fresh
 * discard and hand objects initialized with the same MG.
 */
package jp.garmevik.android.srjmj;

import jp.co.garmevik.mjlib.MG;

public class CPlayer {

	public CKawahai m_CKawahai;			// 河牌クラス
	public CTehai m_CTehai;			// 手牌クラス

	public byte m_sbMenfon;			// 面風牌
	public short m_shScore;			// 点数
	public short m_shReach;			// リーチ
	public short m_shReachApp;		// リーチ
	public boolean m_fFuriten;		// フリテン
	
	public MG m_pMG;
	
	boolean Init(MG pMG){
		m_pMG = pMG;
		m_sbMenfon = 0;
		m_shScore = 0;
		m_shReach = 0;
		m_shReachApp = 0;
		m_fFuriten = false;
		
		m_CKawahai = new CKawahai();
		m_CTehai = new CTehai();

		m_CKawahai.Init();
		m_CTehai.Init(pMG);
		
		return true;
	}
}

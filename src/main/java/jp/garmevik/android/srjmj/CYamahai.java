/*
 * Holds draw-pile state for one game: Init stores the MG reference, allocates the two five-slot
 * index arrays and resets the remaining count to zero.
 */
package jp.garmevik.android.srjmj;

import jp.co.garmevik.mjlib.MG;

public class CYamahai {
  public short   m_shNokoriHaiNum;                    // 残り牌数
  public byte[] m_sbDora;                             // ドラ牌の番号
  public byte[] m_sbUraDora;                          // 裏ドラ牌の番号
  public MG m_pMG;                                    // ゲームデータ
  
  boolean Init( MG pMG )
  {
   int i;
   m_pMG     = pMG;
   m_sbDora    = new byte [5];
   m_sbUraDora = new byte [5];
   // Each slot is set to -1 rather than left at Java's default 0.
   for (i = 0; i < 5; ++i)
   {
    m_sbDora[i]   = -1;
    m_sbUraDora[i] = -1;
   }
   m_shNokoriHaiNum = 0;
   return true;
  }
}

/*
 * Plain record: acnt counts actions and adat has fixed room for eight entries.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		アクション構造体
*******************************************************************************/
public class ACT {
	public short acnt;							/* アクション数 */
	public short adat[] = new short[8];		/* アクション情報 */
}

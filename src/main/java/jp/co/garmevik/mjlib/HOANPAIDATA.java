/*
 * Plain record pairing a count, tcnt, with a fixed four-slot short array tsc.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		包パイ情報
*******************************************************************************/
public class HOANPAIDATA {
	public short tcnt;
	public short tsc[] = new short[4];
}

/*
 * Holds two parallel four-slot arrays, doubles in rds and shorts in rdo, both created zeroed by
 * the constructor.
 */
package jp.co.garmevik.mjlib;

/******************************************************************************
*		結果データ
*******************************************************************************/
public class RESULTDATA {
	public double[] rds;
	public short[] rdo;

	public RESULTDATA() {
		rds = new double[4];
		rdo = new short[4];
	}
}

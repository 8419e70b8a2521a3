/*
 * Holds a width and height, both zero after construction, used as the size part of CGRect.
 */
package jp.garmevik.android.srjmj;

//------------------------------------------
//CGSizeクラス
//------------------------------------------
public class CGSize {
	//■メンバ変数
	public int width;      //横幅
	public int height;     //縦幅
	
	//■コンストラクタ
	public CGSize() {
		width = 0;
		height = 0;
	}
}

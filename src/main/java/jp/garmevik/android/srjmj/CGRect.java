/*
 * Holds a rectangle as an origin point and a size, both zero at first; Offset moves the given
 * rect's own origin and returns that same object.
 */
package jp.garmevik.android.srjmj;

public class CGRect {
	//■メンバ変数
	public CGPoint origin;  //原点座標
	public CGSize size;     //サイズ
	
	//■コンストラクタ
	public CGRect() {
		origin = new CGPoint();
		size = new CGSize();
	}
	
	//------------------------------------------
	//相対位置を取得（受け取った構造体に相対位置を加え戻します）
	//------------------------------------------
	public static CGRect Offset(CGRect rect ,int x, int y) {
		rect.origin.x = rect.origin.x + x;
		rect.origin.y = rect.origin.y + y;
		
		return rect;
	}
}

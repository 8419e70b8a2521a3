package jp.garmevik.android.srjmj;

public class CGPoint {
	//■メンバ変数
	public int x;  //X座標
	public int y;  //Y座標
	
	//■コンストラクタ
	public CGPoint() {
		// Starts at (0, 0). The fields are public and mutable.
		this.x = 0;
		this.y = 0;
	}
}

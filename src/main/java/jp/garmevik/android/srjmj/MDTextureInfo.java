/*
 * Records one texture: its GL texture name, its index in the sprite manager, its vertex and
 * texture-coordinate arrays, the size of the parent image, its grid division, its display scale
 * corrections and its valid pixel rectangle. The constructor sizes the three arrays from the
 * static counts. Free zeroes them in place and resets the scalars to their field defaults, so one
 * object can be reused for another texture.
 */
package jp.garmevik.android.srjmj;

public class MDTextureInfo {
	static final public int SPR_TYPE_STD = 0;		// 通常スプライト
	static final public int SPR_TYPE_BG = 1;		// 通常背景
	static final public int SPR_TYPE_BTN = 2;		// 点滅スプライト
	static final public int SPR_TYPE_NUM = 3;		// 数値スプライト
	static final public int SPR_TYPE_NUM_D = 4;		// 数値スプライト（double対応）
	static final public int SPR_TYPE_MASK = 5;		// マスク用スプライト

	static final public int SPR_DRAWTYPE_ALL = 0;		// portrait/landscape 両方描画する
	static final public int SPR_DRAWTYPE_P = 1;		// portrait の時だけ描画する
	static final public int SPR_DRAWTYPE_L = 2;		// landscape の時だけ描画する


	// 矩形情報の要素数
	static public int NUM_RECT = 4;	// int x,y,w,h(単位はピクセル）の4つ
	/**
	 * The vertex array holds three floats for every two texture-coordinate floats: 8 * 3 / 2 = 12.
	 * The constructor and Free both read these counts, so the arrays and the loops stay the same
	 * length only while the counts are unchanged.
	 */
	static public int NUM_TVERTS = 8;
	static public int NUM_VERTS = NUM_TVERTS*3/2;

	// グラフィックスバッファアドレス用
	public int m_glTexName = -1;
	// テクスチャインデックス（スプライトマネージャーの）
	public int m_nTexIdx = -1;
	// 基本となるテクスチャクォーター（カット分も含めてこの四角になる）
	public float m_tverts[];
	public float m_verts[];
	// 親となるテクスチャのサイズ
	public int m_width;
	public int m_height;
	// 矩形の分割数
	public int m_across;	// 横方向
	public int m_down;	// 縦方向
	public float m_alpha = 1.0f;			// アルファ値（ベース
	public float m_x;				// SetPosでセットされたx座標
	public float m_y;				// SetPosでセットされたy座標
	public float m_sx = 1.0f; // 表示サイズ計算用に画面サイズからの補正を画像読み込み時に行う
	public float m_sy = 1.0f; // この変数に格納しておく
	/**
	 * 有効部分矩形（left,top,width,height）
	 * 単位はピクセル
	 * [left, top, width, height]の4つ
	 */	
	public int m_rect[];
	
	public MDTextureInfo() {
		m_tverts = new float[MDTextureInfo.NUM_TVERTS];
		m_verts = new float[MDTextureInfo.NUM_VERTS];
		m_rect = new int[MDTextureInfo.NUM_RECT];
	}

	/**
	 * The arrays are kept and zeroed rather than reallocated. m_alpha, m_sx and m_sy return to
	 * 1.0, matching their initial values.
	 */
	public void Free() {
		this.m_glTexName = -1;
		this.m_nTexIdx = -1;
		for (int i=0;i<MDTextureInfo.NUM_TVERTS;i++) {
			this.m_tverts[i] = 0;
		}
		for (int i=0;i<MDTextureInfo.NUM_VERTS;i++) {
			this.m_verts[i] = 0;
		}
		this.m_width = 0;
		this.m_height = 0;
		this.m_across = 0;
		this.m_down = 0;
		this.m_alpha = 1.0f;
		this.m_x   = 0.0f;
		this.m_y   = 0.0f;
		this.m_sx  = 1.0f;
		this.m_sy  = 1.0f;
		for (int i=0;i<MDTextureInfo.NUM_RECT;i++) {
			this.m_rect[i] = 0;
		}
	}

}

/*
 * Holds the drawing state of one sprite: a center-based position, its size and color, and its
 * scale, together with settings for blur, flare, appear animations, blinking and flash. init
 * restores most fields to their defaults, and both setInfo and free go through it, so a reused
 * instance does not carry over effect settings. SetAppear and SetAppear2 start an appear effect
 * only while none is active, and ClearAppear ends it and restores full scale and alpha. The is*
 * queries read effect state straight from these fields, so a length of zero or less, or an
 * APPEAR_OFF flag, means the effect is off.
 */
package jp.garmevik.android.srjmj;

public class MDSpriteInfo implements Cloneable {

	static final public int MOVE_OFF = 0;
	static final public int MOVE_ON = 1;


	static final public float APPEAR_START_SCALE2 = 0.0f;
	static final public float APPEAR_START_ALPHA2 = 1.0f;

	/**
	 * SetAppear starts a sprite at double scale and alpha 0. SetAppear2 uses the *2 constants
	 * above instead, starting at scale 0 and alpha 1.
	 */
	static final public float APPEAR_START_SCALE = 2.0f;
	static final public float APPEAR_START_ALPHA = 0.0f;

	static final public float APPEAR_DEF_SPEED = 0.13f;

	static final public int APPEAR_OFF = 0;
	static final public int APPEAR_ON = 1;
	static final public int APPEAR_ON2 = 2;

	static final public int BLINKBTN_ON_TIME = 4000;				// 点滅 点灯時間
	/**
	 * The off phase is half the on phase. With the on time at 4000, this gives 2000.
	 */
	static final public int BLINKBTN_OFF_TIME = (BLINKBTN_ON_TIME/2);		// 点滅 非点灯時間
	static final public float BLINKBTN_MIN_COLOR = 0.7f;			// 点滅最低色

	static final public int FLASH_OFF_SYNC = 15;

	static final public int BLUR_DIR_TOP = 0;			// 上方向
	static final public int BLUR_DIR_TOPRIGHT = 1;		// 右上方向
	static final public int BLUR_DIR_RIGHT = 2;			// 右方向
	static final public int BLUR_DIR_DOWNRIGHT = 3;		// 右下方向
	static final public int BLUR_DIR_DOWN = 4;			// 下方向
	static final public int BLUR_DIR_DOWNLEFT = 5;		// 左下方向
	static final public int BLUR_DIR_LEFT = 6;			// 左方向
	static final public int BLUR_DIR_TOPLEFT = 7;		// 左上方向

	static final public int FLARE_NORMAL = 0;
	static final public int FLARE_AUTO_HIDE = 1;

	public MDSpriteInfo() {
		this.init();
	}

	// アルファ値（ベース）
	public float m_alpha;
	// 移動モード
	int m_move;
	// 自動移動処理用データ
	// 移動開始位置x・終了位置x
	float m_move_sx,m_move_ex;
	// 移動開始位置y・終了位置y
	float m_move_sy,m_move_ey;
	// 移動時間・移動開始時刻
	long m_move_tm, m_move_tms;
	// 表示フラグ
	public boolean m_show;
	// テクスチャインデックス
	public int m_texidx;
	// x座標（center基準にする。実際に表示する時にleft/top基準座標に変換する）
	public float m_x;
	// y座標（center基準にする。実際に表示する時にleft/top基準座標に変換する）
	public float m_y;
	// インデックス
	public int m_idx;
	// 高さ
	public int m_height;
	// タッチ不可のフラグ
	public boolean m_untouchable;
	// タイプ
	public int m_type;
	// 幅
	public int m_width;
	// 赤色有効成分
	public float m_red;
	// 緑色有効成分
	public float m_green;
	// 青色有効成分
	public float m_blue;
	// x拡大率
	public float m_scale_x;
	// y拡大率
	public float m_scale_y;
	public int m_drawtype;
	// ブラー
	public int m_blurlength;
	public int m_blurwidth;
	public int m_blurdir;	// スプライトのブラー方向
	public float m_blurpre_x;		// スプライトのブラーを伴う移動の時に使用する
	public float m_blurpre_y;
	// 数値用
	public int m_num;
	public double m_num_d;
	// フレア
	public int m_flarelength;	// フレアの長さ
	public int m_flarewidth;	// フレアの幅
	public int m_flareautosync;
	public int m_flareautocnt;
	public int m_flareautolen;
	public int m_flareautohide;	// 自動フレアのタイプ 0:通常タイプ 1:自動で隠す
	// 回転角度(degree)
	public float m_angle = 0.0f;
	// アピアフラグ
	public int m_appear;
	// アピア時のスケール
	public float m_appear_scale;
	// アピア時のスピード
	public float m_appear_speed;
	// アピア時のアルファ値
	public float m_appear_alpha;
	// アピア２の時間
	public long m_appear2_tm, m_appear2_tms;

	// 点滅 画像表示中
	public boolean m_blinkbtn;
	// 点滅 色成分
	public float m_blinkbtn_color;
	// 点滅 色成分が増えているか
	public boolean m_blinkbtn_dark;
	// 点滅 色成分計算済みか
	public boolean m_blinkbtn_calc;

	// 点滅スプライトか
	public boolean isBlink() { return m_blinkbtn; }
	// 点滅のカラーを計算済みか
	public boolean isBlinkCalcColor() { return m_blinkbtn_calc; }

	// フラッシュ表示中
	public boolean m_flash;
	// フラッシュカウント
	public float m_flash_cnt;

	// フラッシュか
	public boolean isFlash() { return m_flash; }

	/**
	 * m_angle, m_flash, m_flash_cnt, m_appear2_tm/m_appear2_tms and the move coordinates are not
	 * touched here, so they keep whatever values they had before.
	 */
	public void init() {
		m_idx = -1;
		m_texidx = -1;
		m_x = 0.0f;
		m_y = 0.0f;
		m_width = 0;
		m_height = 0;
		m_type = MDTextureInfo.SPR_TYPE_STD;
		m_drawtype = 0;
		m_red = 1.0f;
		m_green = 1.0f;
		m_blue = 1.0f;
		m_alpha = 1.0f;
		m_scale_x = 1.0f;
		m_scale_y = 1.0f;
		m_show = true;
		m_untouchable = false;
		m_num = 0;
		m_num_d = 0;
		m_blurlength = 0;
		m_blurwidth = 0;
		m_blurdir = -1;
		m_blurpre_x = 0.0f;
		m_blurpre_y = 0.0f;
		m_flarelength = 0;
		m_flarewidth = 0;
		m_flareautosync = 0;
		m_flareautocnt = 0;
		m_flareautolen = 0;
		m_flareautohide = 0;
		m_appear = APPEAR_OFF;
		m_appear_speed = 0.0f;
		// APPEAR_START_ALPHA2 is 1.0, so a sprite with no appear effect draws fully opaque.
		m_appear_alpha = APPEAR_START_ALPHA2;
		m_appear_scale = 1.0f; // 通常サイズ
		m_blinkbtn = false;
		m_blinkbtn_color = 1.0f;
		m_blinkbtn_dark = false;
		m_blinkbtn_calc = false;
		m_move = MOVE_OFF;
	}

	/**
	 * init runs first so that blur, flare, appear and blink settings from an earlier use are
	 * cleared. Only then are the given values applied.
	 */
	public void setInfo(int idx, int texidx, float x, float y, int width, int height, int type, int drawtype) {
		init();
		m_idx = idx;
		m_texidx = texidx;
		m_untouchable = false;
		m_x = x;
		m_y = y;
		m_width = width;
		m_height = height;
		m_type = type;
		m_drawtype = drawtype;
		// The previous blur position starts at the new position, so the first frame has no trail
		// from an old location.
		m_blurpre_x = x;
		m_blurpre_y = y;
		m_move = MOVE_OFF;
	}

	// オートアピア２の期間を指定
	public void SetAppear2(int time) {
		// This only starts when no appear effect is running. A call during SetAppear or an earlier
		// SetAppear2 is ignored.
		if (m_appear == APPEAR_OFF) {
			Srjmj.ASSERT(Srjmj.g_Mj != null);
			m_appear = APPEAR_ON2;
			m_appear_scale = APPEAR_START_SCALE2;
			m_appear_alpha = APPEAR_START_ALPHA2;
			m_appear2_tm = time;
			// The start time comes from g_Mj's clock, which is why the assert above requires g_Mj
			// to exist.
			m_appear2_tms = Srjmj.g_Mj.currentTimeMillis();
		}
	}

	// 解放
	public void free() {
		init();
	}


	/**
	 * super.clone copies fields one by one. Every field of this class is a primitive, so the copy
	 * shares no state with the original.
	 */
	@Override
	public MDSpriteInfo clone() throws CloneNotSupportedException {
		return (MDSpriteInfo)super.clone();
	}

	// ブラー設定されているスプライトか？
	public boolean isBlur() {
		boolean ret = false;
		if (m_blurlength > 0) {
			ret = true;
		}
		return ret;
	}


	// フレア設定されているスプライトか？
	public boolean isFlare() {
		boolean ret = false;
		if (m_flarelength > 0) {
			ret = true;
		}
		return ret;
	}

	// 自動で隠すフレアか？
	public boolean isFlareAutoHide() {
		// Only the value FLARE_AUTO_HIDE (1) counts. Any other value in m_flareautohide means a
		// normal flare.
		return m_flareautohide == FLARE_AUTO_HIDE;
	}

	// 自動アピア有効か
	public boolean isAppear() {
		boolean ret = false;
		if (m_appear != APPEAR_OFF) {
			ret =  true;
		}
		return ret;
	}

	// クリアアピア
	public void ClearAppear() {
		// Scale and alpha go back to 1.0 so the sprite draws at normal size and fully opaque once
		// the effect ends.
		if (m_appear != APPEAR_OFF) {
			m_appear = APPEAR_OFF;
			m_appear_scale = 1.0f;
			m_appear_alpha = 1.0f;
		}
	}

	// オートアピアの期間を指定
	public void SetAppear(int time) {
		// As in SetAppear2, a call while any appear effect is active changes nothing.
		if (m_appear == APPEAR_OFF) {
			// アピア設定
			m_appear = APPEAR_ON;
			// アピアのスピードを決める
			if (time == 0) {
				// A time of 0 means no duration was given, so the fixed default step of 0.13 is
				// used.
				m_appear_speed = APPEAR_DEF_SPEED;
			}
			else {
				// 1/ 期間秒 × 30fps / 2
				m_appear_speed = 1.0f / ((time / 1000.0f) * 30.0f / 2.0f);
			}
			m_appear_scale = APPEAR_START_SCALE;
			m_appear_alpha = APPEAR_START_ALPHA;
		}
	}

	// タッチ不可フラグ
	void setUntouchable(boolean untouchable) {
		// Stores the flag as given. setInfo and init both reset it to false.
		m_untouchable = untouchable;
	}
}

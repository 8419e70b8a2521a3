/*
 * Base class for sub-phases. It adds a sub-phase counter, starting at 0, and forwards sprite
 * operations to the sprite manager reached through the Srjmj instance in m_Mj. Nearly every method
 * is a one-line relay, so what these calls do is decided by m_SpriteMg. The relays only add an
 * index check, and only in SetImageShow, isImageShow and SetImageAlpha, which treat index -1 as no
 * sprite. The no-argument constructor does not set m_Mj itself, so a sub-phase built that way
 * needs m_Mj assigned before any relay is called. getScoreXPos is the only method that computes
 * something locally.
 */
package jp.garmevik.android.srjmj;

/**
 * サブフェーズの基底クラスです。
 *
 */
public class MDSubPhase extends MDPhase {

	// サブフェイズ
	protected int m_subphase;
	
	/**
	 * コンストラクタ
	 */
	public MDSubPhase() {
		// Sub-phase numbering starts at 0. Subclasses advance m_subphase to step through their
		// stages.
		m_subphase = 0;
	}
	public MDSubPhase(Srjmj mj) {
		// Every relay below reaches the sprite manager through this reference.
		m_Mj = mj;
		m_subphase = 0;
	}

	// スプライトマネージャーの機能へリレー
	public void SetBGColor( float r, float g, float b,float alpha ) {	m_Mj.m_SpriteMg.SetBGColor( r,g,b,alpha ); }

	public int RegistImage(int resid, float x, float y) { return m_Mj.m_SpriteMg.RegistImage(resid,x,y); }
	public int RegistImage(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistImage( resid, x, y, type, layout_propotion_max, drawtype ); }
	public int RegistBtnImage(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistBtnImage(resid, x, y, type, layout_propotion_max, drawtype ); }
	public int RegistBGImage( int resid, float x, float y, int drawtype) { return m_Mj.m_SpriteMg.RegistBGImage(resid, x, y, drawtype ); }
	public int RegistBGImageLT(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistBGImageLT(resid,x, y, type, layout_propotion_max, drawtype ); }
    public int RegistImageLT(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistImageLT(resid,x, y, type, layout_propotion_max, drawtype ); }
	public int RegistBtnImageLT(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistBtnImageLT(resid,x, y, type, layout_propotion_max, drawtype ); }
    public int RegistBlinkBtnImageLT(int resid, float x, float y, int type, int layout_propotion_max, int drawtype) { return m_Mj.m_SpriteMg.RegistBlinkBtnImageLT( resid,x, y, type, layout_propotion_max, drawtype ); }
	public int RegistNumImageLT(int resid, float x, float y, int type, int layout_propotion_max, int drawtype, int num) { return m_Mj.m_SpriteMg.RegistNumImageLT(resid,x,y,type,layout_propotion_max, drawtype, num ); }
	public int RegistNumDoubleImageLT(int imgidx_base, float x, float y, int type, int layout_propotion_max, double num, int max_base) { return m_Mj.m_SpriteMg.RegistNumDoubleImageLT(imgidx_base,x,y,type, layout_propotion_max, num, max_base); }

	/**
	 * An index of -1 is skipped here, so a sprite that was never stored can be passed in without
	 * reaching the manager.
	 */
	public void SetImageShow( int imgidx, boolean show ) {
		if (imgidx != -1) {
			m_Mj.m_SpriteMg.SetImageShow( imgidx, show );
		}
	}
	/**
	 * Reports false for -1 without asking the manager.
	 */
	public boolean isImageShow( int imgidx ) {
		boolean ret = false;
		if (imgidx != -1) {
			ret = m_Mj.m_SpriteMg.isImageShow( imgidx );
		}
		return ret;
	}
	public void SetImageAlpha( int imgidx, float alpha ) {
		if (imgidx != -1) {
			m_Mj.m_SpriteMg.SetImageAlpha( imgidx, alpha );
		}
	}
	/**
	 * Unlike SetImageShow, this passes the index through unchecked, including -1. The same holds
	 * for the other relays below.
	 */
	public void MoveImage( int imgidx, float x, float y ) {
		m_Mj.m_SpriteMg.MoveImage( imgidx, x, y );
	}
	public void MoveImage_LT( int imgidx, float x, float y ) {
		m_Mj.m_SpriteMg.MoveImage_LT( imgidx, x, y );
	}
	public void MoveImageX_LT( int imgidx, float x ) {
		m_Mj.m_SpriteMg.MoveImageX_LT( imgidx, x );
	}
	public void MoveImageY_LT( int imgidx, float y ) {
		m_Mj.m_SpriteMg.MoveImageY_LT( imgidx, y );
	}
	public void ChangeImage( int imgidx, int resid ) {
		m_Mj.m_SpriteMg.ChangeImage( imgidx, resid );
	}
	public void ChangeNumImage( int imgidx, int num ) {
		m_Mj.m_SpriteMg.ChangeNumImage( imgidx, num );	
	}
	public void SetImageScale( int imgidx, float scale_x, float scale_y ) {
		m_Mj.m_SpriteMg.SetImageScale( imgidx, scale_x, scale_y );
	}
	public void SetImageSize( int imgidx, int width, int height ) {
		m_Mj.m_SpriteMg.SetImageSize( imgidx, width, height );
	}
	public void SetImageColor( int imgidx, float r, float g, float b ) {
		m_Mj.m_SpriteMg.SetImageColor( imgidx, r,g,b );
	}
	public void SetImageBlur( int imgidx, int length, int width ) {
		m_Mj.m_SpriteMg.SetImageBlur( imgidx, length, width );
	}
	// ブラー方向付き設定
	public void SetImageBlur( int imgidx,int dir, int length, int width ) {
		m_Mj.m_SpriteMg.SetImageBlur( imgidx, dir, length, width );
	}
	// オートフレアの設定
	public void SetImageFlare(int imgidx,int length, int autolen, int autocnt) {
		m_Mj.m_SpriteMg.SetImageFlare(imgidx,length,autolen,autocnt);
	}
	// オートフレアの隠す系
	public void SetImageFlareAutoHide(int imgidx,int start_length, int end_length, int time) {
		m_Mj.m_SpriteMg.SetImageFlareAutoHide( imgidx, start_length, end_length, time );		
	}
	// フレア解除
	public void ResetImageFlare(int imgidx) {
		m_Mj.m_SpriteMg.ResetImageFlare( imgidx );
	}
	// オートアピア有効化
	public void SetImageAppear( int imgidx, int time ) {
		m_Mj.m_SpriteMg.SetImageAppear( imgidx, time );
	}
	// オートアピア２有効化
	void SetImageAppear2( int imgidx, int time ) {
		m_Mj.m_SpriteMg.SetImageAppear2( imgidx, time );
	}
	public void SetImageFlash( int imgidx ) {
		m_Mj.m_SpriteMg.SetImageFlash( imgidx );
	}

	/**
	 * Returns whatever object the manager holds or produces for this index.
	 */
	public MDSpriteInfo GetSpriteInfo(int imgidx) { return m_Mj.m_SpriteMg.GetSpriteInfo(imgidx); }

	// 中心の座標から左上の座標を求める
	public CGPoint CnvCenterToLeftTopPoint(float x,float y, int w,int h, int drawtype) { return m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x,y,w,h,drawtype); }

	// 登録解除
	public void ClearImage(int idx) {  m_Mj.m_SpriteMg.ClearImage(idx); }
	public void ClearAll() {  m_Mj.m_SpriteMg.ClearAll(); }

	// スコアのXの位置計算
	public int getScoreXPos(int score, int width) {
		int ret = 0;
		if (score == 0) {
			ret = 0;
		}
		else {
			String sScore = String.valueOf(score);
			int len = sScore.length();
			if (1 < len) {
				// 表示調整
				ret = (len-1) * width;
			}
		}
		return ( ret );
	}
	
	// 画像を変更した場合のリソース番号の取得
	int GetTextureId(int imgidx ) {  
		// The returned id is the one the manager reports after any ChangeImage on this sprite.
		return m_Mj.m_SpriteMg.GetTextureId( imgidx );
	}

	// スプライトの自動移動の登録（時間指定）
	void SetImageMove(int imgidx, float sx, float sy, float ex, float ey, int time) {
		m_Mj.m_SpriteMg.SetImageMove(imgidx,sx,sy,ex,ey,time);
	}
	void SetImageMoveLT(int imgidx, float sx, float sy, float ex, float ey, int time) {
		m_Mj.m_SpriteMg.SetImageMoveLT(imgidx,sx,sy,ex,ey,time);
	}

	// スプライトの自動移動の強制的な終了（ゴール処理実行されずに終わる
	void ForceEndImageMove(int imgidx) {
		m_Mj.m_SpriteMg.ForceEndImageMove(imgidx);
	}

    // Un Touch
    void SetImageUntouchable(int imgidx, boolean val) {
        m_Mj.m_SpriteMg.SetImageUntouchable( imgidx, val );
    }

	/**
	 * This adds nothing of its own beyond MDPhase's cleanup.
	 */
	@Override
	void onDestroy() {
		super.onDestroy();
	}
}

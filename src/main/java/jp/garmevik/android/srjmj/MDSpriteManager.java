/*
 * Keeps two fixed tables. One holds texture regions, written by createSprite and DevideSpriteSet,
 * each with a GL texture name, a source texture index, a size and a crop rectangle. The other
 * holds sprites, appended by the Regist* methods, each pointing at a region index and carrying
 * position, scale, tint, alpha and effect state. Each frame RenderImages walks the sprites in
 * registration order, filters them, and hands each to Render, which applies timed movement, the
 * global offset, blur, flare, appear, blink and flash passes. Every draw ends in procRenderSprite,
 * which maps center-based virtual 480x800 or 800x480 coordinates to surface pixels for
 * glDrawTexiOES. HitTest and onTouch scan the same table from last to first, and Init must run
 * before any other call.
 */
package jp.garmevik.android.srjmj;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class MDSpriteManager {
	/**
	 * Capacity of the sprite table; setImageInfo2 returns -1 once m_numSprites reaches it, and the
	 * per-sprite setters reject indices at or above it.
	 */
	public static final int SPRITE_IMG_MAX = 4096;
    /**
     * Size of the region table, so valid region indices run from 0 to 16384; createSprite,
     * procRenderSprite and setImageInfo2 check against it.
     */
    public static final int TEXTURE_MAX = 16385;

	/**
	 * Region table indexed by region number; Init preallocates every entry and later calls
	 * overwrite entries in place.
	 */
	public MDTextureInfo m_textureInfo[];
	/**
	 * Sprite table; a slot's index is the handle returned by the Regist* methods, and slots are
	 * appended at m_numSprites until ClearAll resets the count.
	 */
	private MDSpriteInfo m_spriteInfo[];
	/**
	 * Incremented for every region written, including rewrites of an index already filled; reset
	 * by Init and InitSprite.
	 */
	public int m_numTextures;
	/**
	 * Number of sprite slots in use and the index the next registration takes; ClearImage does not
	 * lower it, so removed slots stay in every scan, marked by m_idx == -1.
	 */
	private int m_numSprites;

	private Srjmj m_Mj;

	public static final int SPRITE_BG = 0;
	/**
	 * Defaults that setDefaulltBGColor copies into the current clear color, opaque black.
	 */
	public static final float BG_DEF_RED  = 0.0f;
	public static final float BG_DEF_GREEN = 0.0f;
	public static final float BG_DEF_BLUE = 0.0f;
	public static final float BG_DEF_ALPHA = 1.0f;
	/**
	 * Current clear color used by Clear; changed by SetBGColor and restored to the defaults by
	 * ClearAll.
	 */
	private float m_BGRed;
	private float m_BGGreen;
	private float m_BGBlue;
	private float m_BGAlpha;

	/**
	 * Global offset added to every non-mask sprite in Render; the blur, flare, appear and blink
	 * passes and HitTest add it only when isAdBannerGameTop returns true.
	 */
	private float m_off_x;
	private float m_off_y;

	/**
	 * Pressed-button state from onTouch: the sprite index and the region it showed before the
	 * press, both -1 when no button is held.
	 */
	private int m_btndown_idx;
	private int m_btndown_txid;

	/**
	 * Blink state shared by all blink buttons: m_blinkbtn enables the cycle, m_blinkbtn_on selects
	 * the pulsing phase, m_blinkbtn_start is true only for the frame the pulse begins, and
	 * m_blinkbtn_speed is the brightness step per frame.
	 */
	public boolean m_blinkbtn_start;
	public boolean m_blinkbtn_on;
	public boolean m_blinkbtn;
	public float m_blinkbtn_speed;

	/**
	 * Context stored by setGL; RenderAppear's time-based mode draws through this instead of the gl
	 * argument it receives.
	 */
	public GL10 m_gl;

	/**
	 * Scratch point returned by both coordinate converters; each call overwrites it, so a caller
	 * must copy x and y before converting again.
	 */
	CGPoint m_ptWork = new CGPoint();

	/****************************************************************************
	 * Initialize
	 *
	 ****************************************************************************/
	public void Init(Srjmj Mj) {
    	// Stores the owner used for textures, surface sizes, orientation, timers and fade state;
    	// every render and hit path reads it.
    	m_Mj = Mj;

		// Allocate Texture Table
		m_textureInfo = new MDTextureInfo[TEXTURE_MAX];
		// Filling every entry up front lets the rest of the class index either table without null
		// checks.
		for(int i = 0; i < TEXTURE_MAX; i++) {
			m_textureInfo[i] = new MDTextureInfo();
		}
		m_numTextures = 0;

		// Allocate Sprite Table
		m_spriteInfo = new MDSpriteInfo[SPRITE_IMG_MAX];
		for(int i = 0; i < SPRITE_IMG_MAX; i++){
			m_spriteInfo[i] = new MDSpriteInfo();
		}
		m_numSprites = 0;

		// Sprite Offset
		m_off_x = 0.0f;
		m_off_y = 0.0f;

		// Background Color
		setDefaulltBGColor();

		// Button down
		m_btndown_idx = -1;
		// -1 in both fields means no button is currently shown pressed.
		m_btndown_txid = -1;

		// Blink Button
		m_blinkbtn_speed = 0.010000001f;

		return;
	}

	/**
	 * Returns a region entry, not a sprite, and does no bounds check.
	 */
	public MDTextureInfo getSprite(int texIdx) {
		return m_textureInfo[texIdx];
	}

	/****************************************************************************
	 * void CreateSprite()
	 *
	 * スプライトを作成する
	 *
	 * fWidth   :  スプライト幅(テクスチャ幅とは直接関係ない)
	 * fHeight  :  スプライト高(テクスチャ幅とは直接関係ない)
	 *
	 * s0       :  テクスチャ左(0.0f-1.0f)
	 * t0       :  テクスチャ上(0.0f-1.0f)
	 * s1       :  テクスチャ右(0.0f-1.0f)
	 * t1       :  テクスチャ下(0.0f-1.0f)
	 *
	 * nTexIdx  :  テクスチャ管理No
	 *
	 ****************************************************************************/
	public void createSprite( float fWidth, float fHeight, float s0, float t0, float s1, float t1, int nTexName, int nTexIdx) {
		// An index outside the table only triggers the assert; nothing is written and the count is
		// unchanged.
		if (0 <= nTexIdx && TEXTURE_MAX > nTexIdx) {

			// テクスチャ座標
			float[] tverts = {
				s0, t1, // left-bottom
				s1, t1, // right-bottom
				s0, t0, // left-top
				s1, t0, // right-top
			};

			// 頂点座標
			float[] verts = new float[12];
			// The quad is centered on the origin in the order left-bottom, right-bottom, left-top,
			// right-top, matching tverts; for fWidth 64 the x values are -32 and 32.
			verts[0] = verts[6] = (-fWidth / 2);  // left x
			verts[3] = verts[9] = ( fWidth / 2);  // right x
			verts[1] = verts[4] = (-fHeight / 2); // bottom y
			verts[7] = verts[10] = ( fHeight / 2); // top y
			verts[2] = verts[5] = verts[8] = verts[11] = 0;

			// The region records the GL name passed in and points at itself as its source texture,
			// so procRenderSprite looks up texs[nTexIdx] for it.
			m_textureInfo[nTexIdx].m_glTexName = nTexName;
			m_textureInfo[nTexIdx].m_nTexIdx = nTexIdx;

			for(int i = 0; i<MDTextureInfo.NUM_TVERTS; i++) {
				m_textureInfo[nTexIdx].m_tverts[i] = tverts[i];
			}
			for(int i = 0; i<MDTextureInfo.NUM_VERTS; i++) {
				m_textureInfo[nTexIdx].m_verts[i] = verts[i];
			}

			// Width and height are truncated to int and later drive draw size, hit size and the
			// crop rectangle.
			m_textureInfo[nTexIdx].m_width 		= (int)fWidth;
			m_textureInfo[nTexIdx].m_height		= (int)fHeight;
			m_textureInfo[nTexIdx].m_across	    = 0;
			m_textureInfo[nTexIdx].m_down	    = 0;

			// Crop rectangle is left, bottom, width, negative height; for a 64x32 region it is {0,
			// 32, 64, -32}, so the crop starts at row 32 and reads rows downward over the whole
			// image.
			m_textureInfo[nTexIdx].m_rect[0]	= m_textureInfo[nTexIdx].m_across;
			m_textureInfo[nTexIdx].m_rect[1]	= (m_textureInfo[nTexIdx].m_height);
			m_textureInfo[nTexIdx].m_rect[2]	= m_textureInfo[nTexIdx].m_width;
			m_textureInfo[nTexIdx].m_rect[3]	= -(m_textureInfo[nTexIdx].m_height);

			// Counted even when this index was already filled.
			m_numTextures++;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void DevideSpriteSet()
	 *
	 * スプライトを分割する
	 *
	 * nAcross	 :  テクスチャの横分割数
	 * nDown		 :  テクスチャの縦分割数
	 * nNum		 :  分割数
	 * texIdx		 :  分割するテクスチャ番号
	 * iSprite	 :  登録開始番号
	 *
	 ****************************************************************************/
	void DevideSpriteSet(int nAcross, int nDown, int nNum, int texIdx, int iSprite) {
		// Scratch arrays reused for every cell; each cell's values are copied element by element
		// into its region.
		float verts[] = new float[MDTextureInfo.NUM_VERTS];
		float tverts[] = new float[MDTextureInfo.NUM_TVERTS];

		// Looks up the loaded texture; when it is null the method logs and returns without writing
		// any region.
		MDGlTexture pTex = m_Mj.getTexture(texIdx);
		if ( pTex == null ) {
			Log.e("DevideSpriteSet", "Err:Not load tex=" + texIdx );
			return;
		}

		int w = (int) pTex.width;
		int h = (int) pTex.height;

		// 分割幅 高さ
		float fDivideWidth =  w / nAcross;
		float fDivideHeight = h / nDown;

		// 頂点座標
		verts[0] = verts[6] = -fDivideWidth / 2;  // left x
		verts[3] = verts[9] = fDivideWidth / 2;  // right x
		verts[1] = verts[4] = -fDivideHeight / 2; // bottom y
		verts[7] = verts[10] = fDivideHeight / 2; // top y
		verts[2] = verts[5] = verts[8] = verts[11] = 0;

		//テクスチャ座標と幅・高さを格納する
		int n = 0;
		// Cells are filled row by row, left to right, stopping after nNum; with 4 across, 2 down
		// and nNum 6, regions iSprite to iSprite+5 are written and the second row gets only x 0
		// and 1.
		for ( int y = 0; y < nDown; y++ ) {
			if ( n >= nNum ) {
				break;
			}

			for ( int x = 0; x < nAcross; x++ ) {
				if ( n >= nNum ) {
					break;
				}

				// Texture coordinates are scaled by maxS and maxT, the used fraction of the
				// allocated texture; with maxS 0.75 and 3 across, cell x=1 spans s 0.25 to 0.5.
				float s0	 = (pTex.maxS * x / nAcross);
				float s1	 = (pTex.maxS * (x+1) / nAcross);
				float t0	 = (pTex.maxT * y / nDown);
				float t1	 = (pTex.maxT * (y+1) / nDown);

				// テクスチャ座標
				tverts[0] = s0;
				tverts[1] = t1; // left-bottom
				tverts[2] = s1;
				tverts[3] = t1; // right-bottom
				tverts[4] = s0;
				tverts[5] = t0; // left-top
				tverts[6] = s1;
				tverts[7] = t0; // right-top

				// Every cell shares the loaded texture's GL name and source index, so
				// procRenderSprite binds that texture and the crop rectangle selects the cell.
				m_textureInfo[iSprite].m_glTexName 	= pTex.idGlBindedTextureName;

				m_textureInfo[iSprite].m_nTexIdx 		= texIdx;
				m_textureInfo[iSprite].m_width 		= (int)fDivideWidth;
				m_textureInfo[iSprite].m_height 	= (int)fDivideHeight;
				// Pixel origin of the cell in the texture; with 62-pixel cells, x=2 starts at
				// column 124.
				m_textureInfo[iSprite].m_across 	= x*(int)fDivideWidth;
				m_textureInfo[iSprite].m_down 		= y*(int)fDivideHeight;

				m_textureInfo[iSprite].m_rect[0]	= m_textureInfo[iSprite].m_across;
				// Bottom edge is down plus height and the height is negative, so the crop covers
				// the cell's rows; a second-row cell of height 40 gets {across, 80, w, -40}.
				m_textureInfo[iSprite].m_rect[1]	= (m_textureInfo[iSprite].m_down+m_textureInfo[iSprite].m_height);
				m_textureInfo[iSprite].m_rect[2]	= m_textureInfo[iSprite].m_width;
				m_textureInfo[iSprite].m_rect[3]	= -(m_textureInfo[iSprite].m_height);

				for(int i = 0; i<MDTextureInfo.NUM_TVERTS; i++) {
					m_textureInfo[iSprite].m_tverts[i] = tverts[i];
				}
				for(int i = 0; i<MDTextureInfo.NUM_VERTS; i++) {
					m_textureInfo[iSprite].m_verts[i] = verts[i];
				}

				// iSprite is a local copy, so the caller's counter does not advance; the caller
				// must know nNum to place the next set.
				iSprite++;
				m_numTextures++;

				n++;
			}
		}
	}

    /**
     * Sets client states, alpha blending and texture unit 0 shared by every sprite draw;
     * RenderImages calls it once before its loop.
     */
    void preRenderSprite(GL10 gl) {
        /************************************************************************
         * 描画準備
         ************************************************************************/
        // 頂点配列利用可能
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // テクスチャ利用可能
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // ブレンドを有効に
        gl.glEnable(GL10.GL_BLEND);
        // 複数カラーのブレンド
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // 2Dテクスチャ可能
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // テクスチャのブレンド先は0
        gl.glActiveTexture(GL10.GL_TEXTURE0);

        // Resets the modelview and pushes a copy; postRenderSprite pops it, so the two must be
        // called as a pair.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        gl.glPushMatrix();
        return;
    }

    /**
     * Draws one region. idx is a region index, x and y are center-based virtual coordinates, and
     * the scales multiply the region's pixel size.
     */
    void procRenderSprite(GL10 gl, MDGlTexture texs[], int idx, float x, float y, float scale_x, float scale_y, float alpha, float red, float green, float blue) {
		if (0 <= idx && TEXTURE_MAX > idx) {
			MDTextureInfo pInfo = m_textureInfo[idx];
			// A region whose source index is out of range, including the -1 of an unfilled entry,
			// only asserts and is not drawn.
			if (pInfo.m_nTexIdx < 0 || TEXTURE_MAX <= pInfo.m_nTexIdx) {
				Srjmj.ASSERT(false);
			} else {
				// The GL name is read from texs by the region's source index, not from the
				// region's stored name, so a texture reloaded under a new name is picked up.
				int glTexName = texs[pInfo.m_nTexIdx].idGlBindedTextureName;

				// Name 0 means the texture is not loaded; the call logs, asserts and draws
				// nothing.
				if (glTexName == 0) {
					Srjmj.debugLog("DrawSprite:Err:Not load spr=" + idx);
					Srjmj.ASSERT(false);
				} else {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, glTexName);

					// Each GL error check only asserts; the draw goes on after a failed step.
					if (gl.glGetError() != GL10.GL_NO_ERROR)
						Srjmj.ASSERT(false);

					/************************************************************************
					 * 座標変換
					 ************************************************************************/
					// 移動
					gl.glTranslatef(x, y, 0);

					if (gl.glGetError() != GL10.GL_NO_ERROR)
						Srjmj.ASSERT(false);

                    /************************************************************************
                     * 色と透明度を設定（RGBA)
                     ************************************************************************/
                    gl.glColor4f(red, green, blue, alpha);

                    if (gl.glGetError() != GL10.GL_NO_ERROR)
                        Srjmj.ASSERT(false);

                    /************************************************************************
                     * 実際に描画
                     ************************************************************************/
                    int i_image_h = pInfo.m_height;
                    // Region size in texture pixels before scaling; the crop rectangle set next on
                    // the bound texture picks the part glDrawTexiOES copies.
                    int i_image_w = pInfo.m_width;

                    // using OES_draw_texture extension for maximum speed
                    // set up the cropping rectangle first
                    ((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES,
                            pInfo.m_rect, 0);

                    if (gl.glGetError() != GL10.GL_NO_ERROR)
                        Srjmj.ASSERT(false);

                    // Set Screen Info (virtual screen size)
                    int dstScrHeight = 480;
                    // Virtual screen is 800x480, swapped to 480x800 when the surface is not wider
                    // than tall, so a square surface counts as portrait.
                    int dstScrWidth = 800;

                    if (m_Mj.m_SurfaceWidth <= m_Mj.m_SurfaceHeight) {
                        // Portrait
                        dstScrHeight = 800;
                        dstScrWidth = 480;
                    }
                    // Scaled draw size in virtual pixels.
                    float di_image_w = i_image_w * scale_x;
                    float di_image_h = i_image_h * scale_y;

                    // Left and bottom edges in virtual units: screen center minus half the size,
                    // plus the sprite position, plus half the surface margin around the game view.
                    // In a 1080x1920 portrait surface with a 1080x1800 view, a 100x50 sprite at
                    // 0,0 gets x_offset 190 and y_offset 375 + 60*0.444, about 401.7.
                    float x_offset = ((dstScrWidth / 2) - di_image_w / 2.0f + x + ((m_Mj.m_SurfaceWidth - m_Mj.m_GameViewWidth) / 2) * (dstScrWidth / (float) m_Mj.m_GameViewWidth));
                    float y_offset = ((dstScrHeight / 2) - di_image_h / 2.0f + y + ((m_Mj.m_SurfaceHeight - m_Mj.m_GameViewHeight) / 2) * (dstScrHeight / (float) m_Mj.m_GameViewHeight));

                    // Converts to surface pixels by the view-to-virtual ratio and truncates; the
                    // example gives x 427, y 903, w 225, h 112, centered near 540,960 with y
                    // counted from the bottom.
                    int i_draw_x = (int) ((float) x_offset * m_Mj.m_GameViewWidth / (float) dstScrWidth);
                    int i_draw_y = (int) ((float) y_offset * m_Mj.m_GameViewHeight / (float) dstScrHeight);
                    int i_draw_w = (int) ((float) di_image_w * m_Mj.m_GameViewWidth / (float) dstScrWidth);
                    int i_draw_h = (int) ((float) di_image_h * m_Mj.m_GameViewHeight / (float) dstScrHeight);

                    ((GL11Ext)gl).glDrawTexiOES(i_draw_x, (int)(i_draw_y), 0, i_draw_w, i_draw_h);

                    if (gl.glGetError() != GL10.GL_NO_ERROR)
                        Srjmj.ASSERT(false);
                }
            }
        } else {
            // An out-of-range region index only asserts.
            Srjmj.ASSERT(false);
        }
        return;
    }

    /**
     * Resets the color to opaque white so later drawing is not tinted, pops the matrix pushed in
     * preRenderSprite and turns off the states it enabled.
     */
    void postRenderSprite(GL10 gl) {
        /************************************************************************
         * 開放処理
         ************************************************************************/
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glPopMatrix();
        // ブレンドを無効
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
        // テクスチャ利用不可能
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // 2Dテクスチャ不可能
        gl.glDisable(GL10.GL_TEXTURE_2D);

    }

	/****************************************************************************
	 * void Clear()
	 *
	 * 背景色で画面をクリア
	 ****************************************************************************/
	public void Clear(GL10 gl) {
		// Clears both color and depth with the current background color.
		gl.glClearColor(m_BGRed, m_BGGreen, m_BGBlue, m_BGAlpha);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}
	
	/****************************************************************************
	 * void SetImageAlpha()
	 *
	 * 画像のAlphaを設定する
	 *
	 ****************************************************************************/
	public void SetImageAlpha(int iSprite, float alpha) {
		// The bound is the table capacity, not m_numSprites, so a slot not yet registered is
		// accepted but not drawn until registration reaches it.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_alpha = alpha;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageShow()
	 *
	 * 画像の表示・非表示を制御する
	 *
	 ****************************************************************************/
	public void SetImageShow(int iSprite, boolean fShow) {
		// Hidden sprites are ignored by HitTest, and RenderImages skips them unless an auto-hide
		// flare is still running.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_show = fShow;
		} else {
			Srjmj.ASSERT(false);
		}
	}
	
	/****************************************************************************
	 * void isImageShow()
	 *
	 * 画像の表示・非表示を取得する
	 *
	 ****************************************************************************/
	public boolean isImageShow(int iSprite) {
		// An out-of-range index asserts and reads as hidden.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			return m_spriteInfo[iSprite].m_show;
		} else {
			Srjmj.ASSERT(false);
		}
		return false;
	}

	/****************************************************************************
	 * void SetImageScale()
	 *
	 * 画像のScale(拡大率)を制御する
	 *
	 ****************************************************************************/
	public void SetImageScale(int iSprite, float fX, float fY) {
		// Multipliers on the region's pixel size in procRenderSprite; they also scale the flare
		// rings and the appear animation.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_scale_x = fX;
			m_spriteInfo[iSprite].m_scale_y = fY;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageSize()
	 *
	 * 画像のScale(大きさ)を制御する
	 *
	 ****************************************************************************/
	public void SetImageSize(int iSprite, int fX, int fY) {
		// Sets the sprite's logical size used by HitTest, the LT conversions, digit spacing and
		// flare ring growth; the drawn size still comes from the region.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_width = fX;
			m_spriteInfo[iSprite].m_height = fY;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageColor()
	 *
	 * イメージカラー設定
	 *
	 ****************************************************************************/
	public void SetImageColor(int iSprite, float red,float green,float blue) {
		// Passed to glColor4f as a tint; alpha is set separately, and blink buttons override all
		// three channels while pulsing.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_red = red;
			m_spriteInfo[iSprite].m_green = green;
			m_spriteInfo[iSprite].m_blue = blue;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetEnableBtn()
	 *
	 * ボタン有効/ボタン無効設定
	 *
	 ****************************************************************************/
	public void SetEnableBtn(int iSprite, boolean enable) {
		// Type 2 makes onTouch swap to the next region while pressed; disabling sets type 0, which
		// also replaces a number or mask type.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			if (enable) {
				m_spriteInfo[iSprite].m_type = 2; // button
			} else {
				m_spriteInfo[iSprite].m_type = 0; // image
			}
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageBlur()
	 *
	 * 画像ブラー設定
	 *
	 ****************************************************************************/
	public void SetImageBlur(int iSprite, int blurlength, int blurwidth)  {
		// A positive blurlength turns on RenderBlur, where it is both the copy count and the step
		// between copies; the direction is left as it was.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_blurlength	= blurlength;
			m_spriteInfo[iSprite].m_blurwidth	= blurwidth;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/**
	 * Directions 0 to 7 go from up clockwise in 45-degree steps; any other value extends the trail
	 * opposite the last move.
	 */
	public void SetImageBlur(int iSprite, int blurlength, int blurwidth, int i_blurdir)  {
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_blurlength	= blurlength;
			m_spriteInfo[iSprite].m_blurwidth	= blurwidth;
			m_spriteInfo[iSprite].m_blurdir = i_blurdir;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageFlare()
	 *
	 * 画像閃光設定
	 *
	 ****************************************************************************/
	public void SetImageFlare(int iSprite, int length, int width, int ms) {
		// Starts a flare that shrinks from length to zero over the given time and leaves the
		// sprite shown afterwards.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {

			m_spriteInfo[iSprite].m_flarelength		= length;
			m_spriteInfo[iSprite].m_flarewidth		= width;

			// ms -> frames (30fps)
			int frame =  ms * 30 / 1000;
			m_spriteInfo[iSprite].m_flareautosync	= frame;
			m_spriteInfo[iSprite].m_flareautocnt		= 0;
			m_spriteInfo[iSprite].m_flareautolen		= length;
			// 0 means the sprite's own show flag decides visibility after the flare.
			m_spriteInfo[iSprite].m_flareautohide	= 0;
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageFlareAutoHide()
	 *
	 * 画像閃光自動Hide設定
	 *
	 ****************************************************************************/
	public void SetImageFlareAutoHide(int iSprite, int length, int width, int ms)  {
		// Same as SetImageFlare, but the sprite keeps going through Render while hidden until the
		// flare ends, so a hidden sprite can fade out as a flare.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].m_flarelength		= length;
			m_spriteInfo[iSprite].m_flarewidth		= width;

			// ms -> frames (30fps)
			int frame =  ms * 30 / 1000;
			m_spriteInfo[iSprite].m_flareautosync	= frame;
			m_spriteInfo[iSprite].m_flareautocnt		= 0;
			m_spriteInfo[iSprite].m_flareautolen		= length;
			// RenderFlare clears this flag on the first frame the length is no longer positive.
			m_spriteInfo[iSprite].m_flareautohide	= 1;
		} else {
			Srjmj.ASSERT(false);
		}
	}

    /****************************************************************************
     * void ResetImageFlare()
     *
     * 画像閃光リセット
     *
     ****************************************************************************/
    public void ResetImageFlare(int iSprite)  {
		// Clears all flare state at once; there is no bounds check on iSprite.
		m_spriteInfo[iSprite].m_flarelength		= 0;
		m_spriteInfo[iSprite].m_flarewidth		= 0;

		m_spriteInfo[iSprite].m_flareautosync	= 0;
		m_spriteInfo[iSprite].m_flareautocnt	= 0;
		m_spriteInfo[iSprite].m_flareautolen	= 0;
		m_spriteInfo[iSprite].m_flareautohide	= 0;
	 }

	/****************************************************************************
	 * void SetImageAppear()
	 *
	 * 画像Appearing設定
	 *
	 ****************************************************************************/
	public void SetImageAppear(int iSprite, int tm)  {
		// Delegates to the sprite; RenderAppear drives the animation state it sets.
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].SetAppear(tm);
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void SetImageAppear2()
	 *
	 * 画像Appearing2設定
	 *
	 ****************************************************************************/
	public void SetImageAppear2(int iSprite, int tm) {
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].SetAppear2(tm);
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void ClearImageAppear()
	 *
	 * 画像Appearing解除
	 *
	 ****************************************************************************/
	public void ClearImageAppear(int iSprite) {
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			m_spriteInfo[iSprite].ClearAppear();
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * boolean isImageAppear()
	 *
	 * 画像のAppearingが有効かどうかを求める
	 *
	 ****************************************************************************/
	public boolean isImageAppear(int iSprite) {
		if (0 <= iSprite && SPRITE_IMG_MAX > iSprite) {
			return m_spriteInfo[iSprite].isAppear();
		} else {
			Srjmj.ASSERT(false);
		}
		return false;
	}

	/****************************************************************************
	 * void SetImageFlash()
	 *
	 * 画像Flash設定
	 *
	 ****************************************************************************/
	public void SetImageFlash(int iSprite)  {
		// No bounds check. The flash is an additive second draw that Render fades over 15 frames.
		m_spriteInfo[iSprite].m_flash = true;
		// The counter starts at 15, so the first flash draw uses the full sprite alpha, the next
		// 14/15 of it, and the flag clears when it reaches 0.
		m_spriteInfo[iSprite].m_flash_cnt = 15.0f;
	 }

	/**
	 * Returns the live table entry with no bounds check, so changes through it take effect on the
	 * next frame.
	 */
	public MDSpriteInfo GetSpriteInfo(int idx )
	{
		return m_spriteInfo[idx];
	}

	/****************************************************************************
	 * int RegistImage()
	 *
	 * テクスチャを表カードサイズに登録する
	 *
	 * nTexNo		:	登録するテクスチャNO（複数分割してる場合は分割数を含む）
	 * fCenter_x	:	画像中心のx
	 * fCenter_y	:	画像中心のy
	 *
	 ****************************************************************************/
	public int RegistImage(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, int drawType)
	{
		// Type 0 is a plain image that onTouch does not treat as a button.
		return setImageInfo2(nTexNo, fCenter_x, fCenter_y, width, height, 0, drawType);
	}

	/**
	 * Takes the size from the region; drawType 0 is drawn in both orientations. The region is read
	 * before setImageInfo2 checks nTexNo.
	 */
	public int RegistImage(int nTexNo, float fCenter_x, float fCenter_y)
	{
		return setImageInfo2(nTexNo, fCenter_x, fCenter_y,
				m_textureInfo[nTexNo].m_width, m_textureInfo[nTexNo].m_height, 0, 0);
	}

	/****************************************************************************
	 * int RegistBtnImage()
	 *
	 * テクスチャをボタンサイズに登録する
	 *
	 * nTexNo		  :	登録するテクスチャNO（複数分割してる場合は分割数を含む）
	 *													数字画像の場合は[0]or[-]の番号を指定
	 * fCenter_x	:	画像中心のx
	 * fCenter_y	:	画像中心のy
	 * width	:	画像の幅
	 * height	:	画像の高さ
	 *
	 ****************************************************************************/
	public int RegistBtnImage(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, int drawType) {
		// Type 2 button; while pressed, onTouch shows region nTexNo+1, so the pressed art must sit
		// at the next region index.
		return setImageInfo2(nTexNo, fCenter_x, fCenter_y, width, height, 2, drawType);
	}

	/****************************************************************************
	 * int RegistBlinkBtnImage()
	 *
	 * 点滅テクスチャをボタンサイズに登録する
	 *
	 * nTexNo		  :	登録するテクスチャNO（複数分割してる場合は分割数を含む）
	 * fCenter_x	:	画像中心のx
	 * fCenter_y	:	画像中心のy
	 * width	:	画像の幅
	 * height	:	画像の高さ
	 *
	 ****************************************************************************/
	public int RegistBlinkBtnImage(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, int drawType) {
		// Registers a type-2 button that also pulses in brightness during the blink phase.
		int idx = setImageInfo2(nTexNo, fCenter_x, fCenter_y, width, height, 2, drawType);

		if (0 <= idx && SPRITE_IMG_MAX > idx) {
			// The sprite starts at full brightness, heading darker, with the color step active.
			m_spriteInfo[idx].m_blinkbtn = true;
			m_spriteInfo[idx].m_blinkbtn_color = 1.0f;
			m_spriteInfo[idx].m_blinkbtn_dark = true;
			m_spriteInfo[idx].m_blinkbtn_calc = true;

			// Turning the shared cycle on with the phase off makes the next setBlinkBtnTimer call
			// start the timer.
			m_blinkbtn = true;
			m_blinkbtn_on = false;
			m_blinkbtn_start = false;
		} else {
			Srjmj.ASSERT(false);
			idx = (-1);
		}
		return idx;
	}

	/****************************************************************************
	 * int RegistBGImage()
	 *
	 * 背景テクスチャ登録
	 *
	 ****************************************************************************/
	public int RegistBGImage(int texIdx, float fCenter_x, float fCenter_y, int drawType) {
		// Type 1 background sprite sized from its region.
		return setImageInfo2(texIdx, fCenter_x, fCenter_y,
				m_textureInfo[texIdx].m_width, m_textureInfo[texIdx].m_height, 1, drawType);
	}

	/****************************************************************************
	 * int registNumImage()
	 *
	 * 数字テクスチャボタンサイズに登録する
	 *
	 ****************************************************************************/
	public int RegistNumImage(int texIdx, float fCenter_x, float fCenter_y, int w, int h, int n, int drawType) {
		// Type 3 number; texIdx is the region for digit 0, digits 0 to 9 follow it, and the minus
		// sign sits at +12 (getMinusTexID).
		return setImageInfo2(texIdx, fCenter_x, fCenter_y, w, h, n, 3, drawType);
	}

	/****************************************************************************
	 * int registMaskImage()
	 *
	 * マスクテクスチャ登録
	 *
	 ****************************************************************************/
	public int RegistMaskImage(int texIdx, float fCenter_x, float fCenter_y, int width, int height, int drawType) {
		// Type 5 mask: Render does not add the global offset to it, and MoveImageAllY stops at the
		// first one.
		return setImageInfo2(texIdx, fCenter_x, fCenter_y, width, height, 5, drawType);
	}

	/****************************************************************************
	 * int RegistNumDoubleImage()
	 *
	 * 小数の数字テクスチャを登録する
	 *
	 * nTexNo		  :	登録するテクスチャNO（[0]の番号を指定）
	 * fCenter_x	:	画像中心のx
	 * fCenter_y	:	画像中心のy
	 * width	:	画像の幅
	 * height	:	画像の高さ
	 * d		:	表示する数値
	 *
	 ****************************************************************************/
	public int RegistNumDoubleImage(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, double d, int drawType) {
		// Type 4 decimal number; drawn by procRenderSpriteNumberAtMinusD, with the point at region
		// +10.
		int idx = setImageInfo2(nTexNo, fCenter_x, fCenter_y, width, height, 4, drawType);

		if (0 <= idx && SPRITE_IMG_MAX > idx) {
			m_spriteInfo[idx].m_num_d =  d;
		} else {
			Srjmj.ASSERT(false);
			idx = (-1);
		}
		return idx;
	}

    /****************************************************************************
     * 左上座標を基準にスプライトを登録する
     ****************************************************************************/
    public int RegistImageLT(int texIdx, float left, float top, int width, int height, int drawType) {
		// Converts from left-top coordinates; drawType must be 1 or 2 for the conversion, and the
		// shared point is read straight away.
		CGPoint point = CnvLeftTopToCenterPoint(left, top, width, height, drawType);
		return m_Mj.m_SpriteMg.RegistImage(texIdx, point.x, point.y, width, height, drawType);
	}

    public int RegistBtnImageLT(int texIdx, float left, float top, int width, int height, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, width, height, drawType);
		return RegistBtnImage(texIdx, point.x, point.y, width, height, drawType);
	}

    public int RegistBlinkBtnImageLT(int texIdx, float left, float top, int width, int height, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, width, height, drawType);
		return RegistBlinkBtnImage(texIdx, point.x, point.y, width, height, drawType);
	}

    /**
     * The conversion uses the given width and height, but RegistBGImage sizes the sprite from its
     * region, so the two should match.
     */
    public int RegistBGImageLT(int texIdx, float left, float top, int width, int height, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, width, height, drawType);
		return RegistBGImage(texIdx, point.x, point.y, drawType);
	}

    /**
     * w and h are one digit's size, so the center found is that of the first digit.
     */
    public int RegistNumImageLT(int texIdx, float left, float top, int w, int h, int n, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, w, h, drawType);
		return RegistNumImage(texIdx, point.x, point.y, w, h, n, drawType);
	}

    public int RegistMaskImageLT(int texIdx, float left, float top, int width, int height, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, width, height, drawType);
		return m_Mj.m_SpriteMg.RegistMaskImage(texIdx, point.x, point.y, width, height, drawType);
	}

    public int RegistNumDoubleImageLT(int texIdx, float left, float top, int w, int h, double d, int drawType) {
		CGPoint point = CnvLeftTopToCenterPoint(left, top, w, h, drawType);
		return RegistNumDoubleImage(texIdx, point.x, point.y, w, h, d, drawType);
	}

    /****************************************************************************
     * CGPoint CnvLeftTopToCenterPoint()
     *
     * 左上を基準にした座標を中心を基準にした座標に変換する
     *
     * return 中心基準の座標（作業用の共有オブジェクト）
     *
     ****************************************************************************/
	public CGPoint CnvLeftTopToCenterPoint(float left, float top, int width, int height, int drawType) {
		// Portrait 480x800 by default; drawType 2 switches to landscape, and any other value
		// asserts but keeps the portrait size.
		int iScreenWidth  = 480;
		int iScreenHeight = 800;

		if (drawType == 2) {
			// Horizon
			iScreenWidth  = 800;
			iScreenHeight = 480;
		} else if (drawType != 1) {
			// ASSERT
			Srjmj.ASSERT(false);
		}

		// The returned object is the shared scratch point, not a new one.
		CGPoint center = m_ptWork;
		// Y grows upward from the screen center. In portrait, left 0, top 0, 100x50 gives x = 0 -
		// 240 + 50 = -190 and y = 400 - 25 = 375; odd sizes lose half a pixel through integer
		// halving.
		center.x = ((int) left) - (iScreenWidth /2)  + (width /2);
		center.y = ((int) -(top - (iScreenHeight /2))) - (height /2);
		return center;
	}
	 
	/**
	 * Appends at m_numSprites and returns that slot index.
	 */
	private int setImageInfo2(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, int type, int drawType) {
        int i_idx = m_numSprites;

        if (i_idx < SPRITE_IMG_MAX) {
            // On a bad region number the slot index is still returned, but the slot is not written
            // and the count is not advanced, so the next registration takes the same slot.
            if (0 > nTexNo || TEXTURE_MAX <= nTexNo) {
                Srjmj.ASSERT(false);
            } else {
                m_spriteInfo[i_idx].setInfo(i_idx, nTexNo, fCenter_x, fCenter_y, width, height, type, drawType);

                m_numSprites++;
            }
        } else {
            // Table full: asserts and returns -1.
            Srjmj.ASSERT(false);
            i_idx = (-1);
        }

        return i_idx;
    }

	// 数字タイプ登録
	private int setImageInfo2(int nTexNo, float fCenter_x, float fCenter_y, int width, int height, int n, int type, int drawType) {
		int idx;

		idx = setImageInfo2(nTexNo, fCenter_x, fCenter_y, width, height, type, drawType);

		if ( 0 <= idx && SPRITE_IMG_MAX > idx ) {
			m_spriteInfo[idx].m_num = n;
		} else {
			Srjmj.ASSERT(false);
			idx = (-1);
		}

		return idx;
	}

	/****************************************************************************
	 * void MoveImage()
	 *
	 * 移動
	 *
	 ****************************************************************************/
	public void MoveImage(int idx, float x, float y) {
        // Saves the old position first; the automatic blur direction compares the new position
        // with it.
        setBlurPrePoint(idx);

        m_spriteInfo[idx].m_x = x;
		m_spriteInfo[idx].m_y = y;
	}

	public void MoveImageX(int idx, float x) {
        setBlurPrePoint(idx);

        m_spriteInfo[idx].m_x = x;
	}

	public void MoveImageY(int idx, float y) {
        setBlurPrePoint(idx);

        m_spriteInfo[idx].m_y = y;
	}

	/**
	 * Uses the sprite's own draw type and logical size to turn left-top into center coordinates.
	 */
	public void MoveImage_LT(int idx, float left, float top) {
        setBlurPrePoint(idx);
        int iScreenWidth  = 480;
		int iScreenHeight = 800;

		MDSpriteInfo pinfo = m_spriteInfo[idx];

		if (pinfo.m_drawtype == 2) {
			// Horizon
			iScreenWidth  = 800;
			iScreenHeight = 480;
		} else if (pinfo.m_drawtype != 1) {
			// ASSERT
			Srjmj.ASSERT(false);
		}


		// Same formula as CnvLeftTopToCenterPoint, except left and top are not truncated here, so
		// fractions are kept while the half-size is integer.
		m_spriteInfo[idx].m_x = left      - (iScreenWidth /2)  + (pinfo.m_width /2);
		m_spriteInfo[idx].m_y = -(top - (iScreenHeight /2)) - (pinfo.m_height /2);

	}

	/**
	 * Only x changes; draw type 1 or 2 picks the 480 or 800 width, and anything else asserts and
	 * uses 480.
	 */
	public void MoveImageX_LT(int idx, float left) {
        setBlurPrePoint(idx);
        int iScreenWidth;

		MDSpriteInfo pinfo = m_spriteInfo[idx];

		if (pinfo.m_drawtype == 2) {
			iScreenWidth  = 800;
		} else if (pinfo.m_drawtype == 1) {
			iScreenWidth  = 480;
		} else {
			// ASSERT
			iScreenWidth  = 480;
			Srjmj.ASSERT(false);
		}

		m_spriteInfo[idx].m_x = left  - (iScreenWidth /2) + (pinfo.m_width /2);
	}

	/**
	 * Only y changes; landscape uses height 480, portrait and other values use 800.
	 */
	public void MoveImageY_LT(int idx, float top) {
        setBlurPrePoint(idx);
        int iScreenHeight;

		MDSpriteInfo pinfo = m_spriteInfo[idx];

		if (pinfo.m_drawtype == 2) {
			iScreenHeight = 480;
		} else if (pinfo.m_drawtype == 1) {
			iScreenHeight = 800;
		} else {
			// ASSERT
			iScreenHeight = 800;
			Srjmj.ASSERT(false);
		}

		m_spriteInfo[idx].m_y = -(top - (iScreenHeight /2)) - (pinfo.m_height /2);
	}

    /****************************************************************************
     * CGPoint CnvCenterToLeftTopPoint()
     *
     * 中心を基準にした座標を左上を基準にした座標に変換する
     *
     * return 左上基準の座標（作業用の共有オブジェクト）
     *
     ****************************************************************************/
	public CGPoint CnvCenterToLeftTopPoint(float x, float y, int width, int height, int drawType) {
		// Inverse of CnvLeftTopToCenterPoint; the result goes into the shared scratch point even
		// though the local is named center.
		int iScreenWidth  = 480;
		int iScreenHeight = 800;

		if (drawType == 2) {
			// Horizon
			iScreenWidth  = 800;
			iScreenHeight = 480;
		} else if (drawType != 1) {
			// ASSERT
			Srjmj.ASSERT(false);
		}

		CGPoint center = m_ptWork;
		// Round trip of the earlier example: x -190, width 100 gives -190 + 240 - 50 = 0, and y
		// 375, height 50 gives (375 - 400) * -1 - 25 = 0.
		center.x = ((int) x) + (iScreenWidth/2) - (width/2);
		center.y = (((int) (y - (iScreenHeight /2))) * (-1)) - (height /2);

		return center;
	}

	/****************************************************************************
	 * void MoveImageAllY()
	 *
	 * 全スプライトの移動（マスク画像に達したら終了）
	 *
	 ****************************************************************************/
	public void MoveImageAllY(float y) {
		// Adds y to each sprite in registration order, skipping removed slots, until the first
		// mask; sprites registered after a mask are not moved.
		int numSprites = m_numSprites;
		for (int i = 0; i < numSprites; i++) {
			MDSpriteInfo pSprite = m_spriteInfo[i];
			if (pSprite.m_idx == (-1)) {
				// 何もしない
			} else if (pSprite.m_type == 5) {
				// Returns instead of skipping, which ends the whole scan at the mask.
				return;
			} else {
			    setBlurPrePoint(i);

                float y_cur = pSprite.m_y;
				m_spriteInfo[i].m_y = y_cur + y;
			}
		}
	}

	/**
	 * Records the pre-move position only for sprites that are shown and have blur active, so
	 * RenderBlur's auto direction sees the latest step.
	 */
	private void setBlurPrePoint(int idx) {
		if (0 <= idx && SPRITE_IMG_MAX > idx) {
            MDSpriteInfo pinfo = m_spriteInfo[idx];
            if (pinfo.isBlur() && pinfo.m_show) {
				m_spriteInfo[idx].m_blurpre_x = m_spriteInfo[idx].m_x;
				m_spriteInfo[idx].m_blurpre_y = m_spriteInfo[idx].m_y;
			}
		} else {
			Srjmj.ASSERT(false);
		}
	}

	/****************************************************************************
	 * void ClearImage()
	 *
	 * このスプライトの登録解除
	 *
	 ****************************************************************************/
	public void ClearImage(int idx) {
		// Marks the slot removed; it stays counted and is not reused until ClearAll. There is no
		// bounds check.
		m_spriteInfo[idx].m_idx = (-1);
	}

	/****************************************************************************
	 * void ChangeImage()
	 *
	 * 画像を変更
	 *
	 ****************************************************************************/
	public void ChangeImage(int iSprite, int nTexNo) {

		// Checks only that both indices are non-negative; the new region is drawn from the next
		// frame.
		if (0 <= iSprite && 0 <= nTexNo) {
			m_spriteInfo[iSprite].m_texidx = nTexNo;
		} else {
			Srjmj.ASSERT(false);

		}
	}

	/****************************************************************************
	 * void ChangeNumImage()
	 *
	 * 数字自動変更
	 *
	 ****************************************************************************/
	public void ChangeNumImage(int iSprite, int num) {
		// Read by the number renderers on the next frame; no bounds check.
		m_spriteInfo[iSprite].m_num = num;
	}

	/****************************************************************************
	 * void RenderImages()
	 *
	 * 複数のスプライトを描画
	 *
	 ****************************************************************************/
	public void RenderImages(GL10 gl, MDGlTexture texs[]) {
        float alpha;
		float x, y, scale_x, scale_y, red, green, blue;
		int texIdx;

        // Updates the blink phase before drawing, so this frame's blink buttons see the new flags.
        setBlinkBtnTimer();

		preRenderSprite(gl);

		MDSpriteInfo spriteInfo[] = m_spriteInfo;
		int iSprite = 0;
		// Registration order is draw order, so later sprites appear on top; HitTest scans in
		// reverse to match.
		for(iSprite = 0; iSprite < m_numSprites; iSprite++) {
			MDSpriteInfo pSprite = spriteInfo[iSprite];
			// A sprite is skipped when removed, when it has no region, when its region has no
			// source texture, or when that texture's GL name is 0.
			if (pSprite.m_idx == (-1)) {
				// 何もしない
				continue;
			} else if ((pSprite.m_texidx == (-1)) || (m_textureInfo[pSprite.m_texidx].m_nTexIdx == (-1))
							|| (texs[m_textureInfo[pSprite.m_texidx].m_nTexIdx].idGlBindedTextureName == 0)) {
				continue;
			} else if (!pSprite.m_show) {
				// A hidden sprite still goes to Render while an auto-hide flare is pending, where
				// only the flare is drawn.
				if (pSprite.m_flareautohide != 1) {
					continue;
				}
			}

            // Draw type 2 is drawn only in landscape, 1 only in portrait, 0 in both, and any other
            // value is not drawn.
            switch (pSprite.m_drawtype) {
                case 2: // Horizon
                    if (m_Mj.m_fHorizon) {
                        Render(gl, pSprite, texs);
                    }
                    break;

                case 1: // Portrait
                    if (!m_Mj.m_fHorizon) {
                        Render(gl, pSprite, texs);
                    }
                    break;

                case 0: // Normal
                    Render(gl, pSprite, texs);
                    break;

                default:
                    break;
			}
		}

		// Fade overlay drawn after all sprites: region 1, or region 0 when m_FadeColor is 0,
		// stretched by fixed scales at the screen center.
		if(m_Mj.isFadeDraw()) {
			texIdx = 1;
			if(m_Mj.m_FadeColor == 0){
				texIdx = 0;
			}
			if( m_Mj.m_fHorizon ){
				// An odd game view width gets a landscape scale of 201 instead of 200.
				if( m_Mj.m_GameViewWidth % 2 == 1 ) {
					scale_x = 201.0f;
				} else {
					scale_x = 200.0f;
				}
				scale_y = 120.0f;
			}else{
				scale_x = 144.0f;
				scale_y = 240.00002f;
			}
			x = 0.0f;
			y = 0.0f;

			// The fade alpha sets the overlay's opacity, with the tint left white.
			alpha = m_Mj.m_fadealpha;

			red = green = blue = 1.0f;

			procRenderSprite(gl, texs, texIdx, x, y, scale_x, scale_y, alpha, red, green, blue);
		}

		// Pops the matrix and clears the GL state for anything drawn after.
		postRenderSprite(gl);

		return;
	}

	/****************************************************************************
	 * void Render(GL10 gl, MDSpriteInfo pSprite, MDGlTexture texs[])
	 *
	 * スプライトを描画
	 ****************************************************************************/
	private void Render(GL10 gl, MDSpriteInfo pSprite, MDGlTexture texs[]) {
		float alpha, x, y;

		// A timed move overwrites the position by linear interpolation: from 0 to 100 over 500 ms,
		// 250 ms in gives 50.
		if (pSprite.m_move != 0) {
			long tms_cur = Srjmj.g_Mj.currentTimeMillis() - pSprite.m_move_tms;

			// Clamping makes the time at or past the end take the snap branch; with a move time of
			// 0 it snaps at once, with no division.
			if (tms_cur > pSprite.m_move_tm) {
				tms_cur = pSprite.m_move_tm;
			}

			// Strictly before the end, interpolate; otherwise snap to the end point and end the
			// move.
			if (tms_cur < pSprite.m_move_tm) {
				pSprite.m_x = pSprite.m_move_sx + ((pSprite.m_move_ex - pSprite.m_move_sx) * tms_cur / pSprite.m_move_tm);
				pSprite.m_y = pSprite.m_move_sy + ((pSprite.m_move_ey - pSprite.m_move_sy) * tms_cur / pSprite.m_move_tm);
			} else {
				pSprite.m_x = pSprite.m_move_ex;
				pSprite.m_y = pSprite.m_move_ey;
				pSprite.m_move = 0;
			}
		}

		// マスク画像はオフセットの影響を受けない
		if (pSprite.m_type == 5) {
			x = pSprite.m_x;
			y = pSprite.m_y;
		} else {
			x = pSprite.m_x + m_off_x;
			y = pSprite.m_y + m_off_y;
		}


		// The blur trail is drawn before the sprite so the sprite is drawn on top of it.
		if (pSprite.m_blurlength > 0) {
			RenderBlur(gl, pSprite, texs);
		}

		// Also entered with length 0 when auto-hide is pending, so RenderFlare can clear the flag.
		if (pSprite.m_flarelength > 0 || pSprite.m_flareautohide == 1) {

			// Numbers flare digit by digit; decimal numbers get no flare.
			if (pSprite.m_type == 3) {
				RenderFlareNumberAtMinus(gl, pSprite, texs, pSprite.m_texidx, pSprite.m_num, x, y, pSprite.m_width,
						pSprite.m_scale_x, pSprite.m_scale_y, pSprite.m_alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
			} else if (pSprite.m_type == 4) {
				// 小数の数字には閃光を描画しない
			} else {
				RenderFlare(gl, pSprite, texs);
			}
		}

		// Only one branch draws: hidden draws nothing more, then appear, blink, integer number,
		// decimal number, and otherwise a plain draw; only the plain branch flashes.
		if (!pSprite.m_show) {
			// 非表示
		} else if (pSprite.m_appear != 0) {
			RenderAppear(gl, pSprite, texs);
		} else if (pSprite.m_blinkbtn) {
			RenderBlinkBtn(gl, pSprite, texs);
		} else if (pSprite.m_type == 3) {
			procRenderSpriteNumberAtMinus(gl, texs, pSprite.m_texidx, pSprite.m_num, x, y, pSprite.m_width,
					pSprite.m_scale_x, pSprite.m_scale_y, pSprite.m_alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
		} else if (pSprite.m_type == 4) {
			procRenderSpriteNumberAtMinusD(gl, texs, pSprite.m_texidx, pSprite.m_num_d, x, y, pSprite.m_width,
					pSprite.m_scale_x, pSprite.m_scale_y, pSprite.m_alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
		} else {

			procRenderSprite(gl, texs, pSprite.m_texidx, x, y, pSprite.m_scale_x, pSprite.m_scale_y, pSprite.m_alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);

			// The flash redraws the sprite with additive blending at alpha scaled by
			// m_flash_cnt/15, then restores normal blending.
			if (pSprite.m_flash) {
				alpha = pSprite.m_alpha * pSprite.m_flash_cnt / 15.0f;
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				procRenderSprite(gl, texs, pSprite.m_texidx, x, y, pSprite.m_scale_x, pSprite.m_scale_y, alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				// The counter steps down by whole numbers from 15, so the float comparison with 0
				// is met exactly.
				pSprite.m_flash_cnt -= 1.0f;
				if (pSprite.m_flash_cnt == 0.0f) {
					pSprite.m_flash = false;
				}
			}
		}

		return;

    }

	/**
	 * Draws blurlength copies stepping away from the current position with additive blending and
	 * falling alpha.
	 */
	private void RenderBlur(GL10 gl, MDSpriteInfo pSprite, MDGlTexture texs[]) {
        float alpha;
        float preX = pSprite.m_blurpre_x;
        float preY = pSprite.m_blurpre_y;
        float curX = pSprite.m_x;
        float curY = pSprite.m_y;
        // Diagonal steps add this value plus the step length on each axis.
        float a = 0.707106f; // sin(45)

        int blurlength = pSprite.m_blurlength;

        // Copies start just under 0.75 and lose 0.9/length each; length 9 gives 0.65, 0.55, ...
        // 0.15, then 0.10 from the seventh copy on.
        alpha = 0.75f;

        // The step per copy equals the copy count, so length 9 draws 9 copies spaced 9 units
        // apart, reaching 81 from the sprite.
        float diff_base = blurlength;
        float decay = (0.90f/diff_base);

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

        for (int i = 0; i < blurlength; i++) {
            switch (pSprite.m_blurdir) {
                case 0: // Up
                    curY += (diff_base);
                    break;
                case 1: // Up Right
                    curX = curX + a + (diff_base);
                    curY = curY + a + (diff_base);
                    break;
                case 2: // Right
                    curX += (diff_base);
                    break;
                case 3: // Down Right
                    curX = curX + a + (diff_base);
                    curY = curY - a - (diff_base);
                    break;
                case 4: // Down
                    curY -= (diff_base);
                    break;
                case 5: // Down Left
                    curX = curX - a - (diff_base);
                    curY = curY - a - (diff_base);
                    break;
                case 6: // Left
                    curX -= (diff_base);
                    break;
                case 7: // Up Left
                    curX = curX - a - (diff_base);
                    curY = curY + a + (diff_base);
                    break;
                // Auto direction moves each axis opposite to the last move compared with the saved
                // pre point; an axis that did not move adds nothing, so with no movement all
                // copies stack on the sprite.
                default:	// Auto (移動方向の逆に伸ばす)
                    if (pSprite.m_x != preX) {
                        if (pSprite.m_x < preX) {
                            curX += (diff_base);
                        } else {
                            curX -= (diff_base);
                        }
                    }

                    if (pSprite.m_y != preY) {
                        if (pSprite.m_y < preY) {
                            curY += (diff_base);
                        } else {
                            curY -= (diff_base);
                        }
                    }
                    break;
            }

			alpha -= decay;
			if (alpha < 0.10f) {
				alpha = 0.10f;
			}

            // Adds the global offset only when isAdBannerGameTop returns true, while Render's main
            // draw adds it for every non-mask sprite.
            if (m_Mj.isAdBannerGameTop()) {
                procRenderSprite(gl, texs, pSprite.m_texidx, curX + m_off_x, curY + m_off_y, pSprite.m_scale_x, pSprite.m_scale_y,
                        alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
            } else {
                procRenderSprite(gl, texs, pSprite.m_texidx, curX, curY, pSprite.m_scale_x, pSprite.m_scale_y,
                        alpha, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
            }
        }

		// Restores the blending mode preRenderSprite set.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	 }

	/**
	 * Draws m_flarelength additive rings, each one larger and fainter than the last, around the
	 * sprite.
	 */
	public void RenderFlare(GL10 gl, MDSpriteInfo pSprite, MDGlTexture[] texs) {
        if (pSprite.m_flarelength > 0)
        {
            // With a frame count, each call advances the counter and sets length = autolen * (sync
            // - cnt) / sync, reaching 0 when the counter reaches sync.
            if (pSprite.m_flareautosync > 0)
            {
				pSprite.m_flareautocnt++;

				pSprite.m_flarelength = pSprite.m_flareautolen * (pSprite.m_flareautosync - pSprite.m_flareautocnt) / pSprite.m_flareautosync;
			}

			// The ring count is read after the decay, so on the frame it reaches 0 no ring is
			// drawn.
			int nTotal = pSprite.m_flarelength;

			// Each ring loses 0.75/n alpha, floored at 0.10.
			float fADelta = 0.75f / (float) nTotal;
			float alpha = 1.0f;

			float fW = pSprite.m_scale_x;
			float fH = pSprite.m_scale_y;

			// Extra scale per ring so each ring is flarewidth pixels wider: width 100, scale 1 and
			// flarewidth 10 give 0.1, so rings span 110, 120 and more pixels.
			float fSDeltaW = ((pSprite.m_width*pSprite.m_scale_x+pSprite.m_flarewidth)/(pSprite.m_width*pSprite.m_scale_x)) - 1.0f;
			float fSDeltaH = ((pSprite.m_height*pSprite.m_scale_y+pSprite.m_flarewidth)/(pSprite.m_height*pSprite.m_scale_y)) - 1.0f;


			// Additive blending makes overlapping rings brighten instead of cover.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			for (int i = 0; i < nTotal; i++) {
				fW += fSDeltaW;
				fH += fSDeltaH;

				alpha -= fADelta;
                if (alpha < 0.10f) {
					alpha = 0.10f;
				}

                if (m_Mj.isAdBannerGameTop()) {
                    procRenderSprite(gl, texs, pSprite.m_texidx, pSprite.m_x + m_off_x, pSprite.m_y + m_off_y, fW, fH, alpha,
                            pSprite.m_red, pSprite.m_green, pSprite.m_blue);
                } else {
                    procRenderSprite(gl, texs, pSprite.m_texidx, pSprite.m_x, pSprite.m_y, fW, fH, alpha,
                            pSprite.m_red, pSprite.m_green, pSprite.m_blue);
                }
			}

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		} else if (pSprite.m_flareautohide == 1) {
			// Once the flare has run out, clearing the flag lets RenderImages skip the hidden
			// sprite from the next frame.
			pSprite.m_flareautohide = 0;
		}
	}

	/**
	 * Integer version of the flare: digits are split as in procRenderSpriteNumberAtMinus, and
	 * RenderFlare is called once per digit.
	 */
	void RenderFlareNumberAtMinus(GL10 gl, MDSpriteInfo pSprite, MDGlTexture[] texs, int texIdx_base, int iNum, float x, float y,
					int width, float scale_x, float scale_y, float alpha, float red, float green, float blue) {
		if (pSprite.m_flarelength > 0) {
			// Advances this sprite's counter once per frame before any digit is drawn.
			if (pSprite.m_flareautosync > 0) {
				pSprite.m_flareautocnt++;

				pSprite.m_flarelength = pSprite.m_flareautolen * (pSprite.m_flareautosync - pSprite.m_flareautocnt) / pSprite.m_flareautosync;
			}

			try {
				MDSpriteInfo pSprite2;
				float off = 0.0f;

				// A negative value flares the minus region at x first, then shifts the digits one
				// width to the right.
				if (iNum < 0) {
					int texIdx = getMinusTexID(texIdx_base);
					pSprite2 = (MDSpriteInfo) pSprite.clone();
					pSprite2.m_texidx = texIdx;
					pSprite2.m_x = x;
					pSprite2.m_y = y;
					RenderFlare(gl, pSprite2, texs);

					iNum *= (-1);
					x = x + width + off;
				}

				// Finds the digit count: the loop stops at the first power of ten above the value,
				// so 305 gives 1000 and 3 digits.
				int nUrUnit = 1;
				int nUrNum = 10;
				while(true) {
					if (iNum < nUrNum) {
						break;
					}

					nUrNum *= 10;
					nUrUnit++;
				}

				for (int nCnt = 0; nCnt < nUrUnit; nCnt++) {
					nUrNum /= 10;
					int nNum = iNum / nUrNum;

					// Each digit is drawn from a clone of the sprite with its region set to base +
					// digit and x moved one width per digit.
					pSprite2 = (MDSpriteInfo) pSprite.clone();
					pSprite2.m_texidx = texIdx_base + nNum;
					pSprite2.m_x = x + off;
					pSprite2.m_y = y;

					RenderFlare(gl, pSprite2, texs);

					off += width;

					iNum = iNum - (nNum * nUrNum);
				}

			} catch(CloneNotSupportedException e) {}

		} else if (pSprite.m_flareautohide == 1) {
			pSprite.m_flareautohide = 0;
		}
	}

    /**
     * Mode 1 steps scale and alpha by a fixed amount each frame; mode 2 derives them from the time
     * since the animation started.
     */
    private void RenderAppear(GL10 gl, MDSpriteInfo pSprite, MDGlTexture[] texs) {
        float alpha, scale, scale_x, scale_y;

        // With speed 0.1, starting scale 2 and alpha 0, the first frame draws at scale 1.9 and
        // alpha 0.1; both are clamped at 1.
        if (pSprite.m_appear == 1) {
            float speed = pSprite.m_appear_speed;

            scale = pSprite.m_appear_scale - speed;
            if (scale < 1.0f) {
                scale = 1.0f;
            }

            alpha = pSprite.m_appear_alpha;
            alpha += speed;
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }

            // The animated alpha multiplies the sprite's own alpha rather than replacing it.
            float alpha_real = pSprite.m_alpha * alpha;    // Alpha計算
            scale_x = scale * pSprite.m_scale_x;
            scale_y = scale * pSprite.m_scale_y;

            // Numbers are drawn digit by digit without the global offset; other sprites add it
            // only when isAdBannerGameTop returns true.
            if (pSprite.m_type == 3) {
                procRenderSpriteNumberAtMinus(gl, texs, pSprite.m_texidx, (pSprite.m_num), pSprite.m_x, pSprite.m_y, pSprite.m_width,
                        scale_x, scale_y, alpha_real, pSprite.m_red, pSprite.m_green, pSprite.m_blue);
            } else {

                if (m_Mj.isAdBannerGameTop()) {
                    procRenderSprite(gl, texs, pSprite.m_texidx, pSprite.m_x + m_off_x, pSprite.m_y + m_off_y, scale_x, scale_y, alpha_real,
                            pSprite.m_red, pSprite.m_green, pSprite.m_blue);
                } else {
                    procRenderSprite(gl, texs, pSprite.m_texidx, pSprite.m_x, pSprite.m_y, scale_x, scale_y, alpha_real,
                            pSprite.m_red, pSprite.m_green, pSprite.m_blue);
                }
            }

            // Progress is written back through m_idx into the table entry, and the animation ends
            // on the frame both values equal 1.
            m_spriteInfo[pSprite.m_idx].m_appear_alpha = alpha;
            m_spriteInfo[pSprite.m_idx].m_appear_scale = scale;
            if ((alpha == 1.0f) && (scale == 1.0f)) {
                m_spriteInfo[pSprite.m_idx].m_appear = 0;
            }
        } else if (pSprite.m_appear == 2) {
            // Time-based mode: elapsed time is clamped to the duration so the values stop at their
            // end points.
            Srjmj.ASSERT(Srjmj.g_Mj != null);
            MDSpriteInfo pSpriteNum = m_spriteInfo[pSprite.m_idx];
            long curTime = Srjmj.g_Mj.currentTimeMillis();

            long tsub = curTime - pSpriteNum.m_appear2_tms;
            if (tsub > pSpriteNum.m_appear2_tm) {
                tsub = pSpriteNum.m_appear2_tm;
            }

            alpha = pSpriteNum.m_appear_alpha;
            if (1.0 < alpha) {
                alpha = 1.0f;
            } else if (alpha < 1.0) {
                // While the stored alpha is below 1 it becomes elapsed/duration, so 250 ms into a
                // 500 ms appear gives 0.5.
                alpha = tsub * 1.0f / pSpriteNum.m_appear2_tm;
            }

            // A stored scale above 1 shrinks toward 1 over the duration, one below 1 grows from 0,
            // and exactly 1 stays.
            scale = pSpriteNum.m_appear_scale;
            if (scale > 1.0f) {
                scale = 1.0f + ((pSpriteNum.m_appear2_tm - tsub) / pSpriteNum.m_appear2_tm);
            } else if (scale < 1.0) {
                scale = tsub * 1.0f / pSpriteNum.m_appear2_tm;
            } else {
                scale = 1.0f;
            }

            float alpha_real = pSpriteNum.m_alpha * alpha;    // Alpha計算
            scale_x = scale * pSpriteNum.m_scale_x;
            scale_y = scale * pSpriteNum.m_scale_y;

            if (pSpriteNum.m_type == 3) {
                // Draws through m_gl, not the gl argument, so setGL must have stored the current
                // context first.
                procRenderSpriteNumberAtMinus(m_gl, texs, pSpriteNum.m_texidx, (pSpriteNum.m_num), pSpriteNum.m_x, pSpriteNum.m_y, pSpriteNum.m_width,
                        scale_x, scale_y, alpha_real, pSpriteNum.m_red, pSpriteNum.m_green, pSpriteNum.m_blue);
            } else {
                if (m_Mj.isAdBannerGameTop()) {
                    procRenderSprite(m_gl, texs, pSpriteNum.m_texidx, pSpriteNum.m_x + m_off_x, pSpriteNum.m_y + m_off_y, scale_x, scale_y,
                            alpha_real, pSpriteNum.m_red, pSpriteNum.m_green, pSpriteNum.m_blue);
                } else {
                    procRenderSprite(m_gl, texs, pSpriteNum.m_texidx, pSpriteNum.m_x, pSpriteNum.m_y, scale_x, scale_y,
                            alpha_real, pSpriteNum.m_red, pSpriteNum.m_green, pSpriteNum.m_blue);
                }
            }

            m_spriteInfo[pSprite.m_idx].m_appear_alpha = alpha;
            m_spriteInfo[pSprite.m_idx].m_appear_scale = scale;
            if ((alpha == 1.0f) && (scale == 1.0f)) {
                pSpriteNum.m_appear = 0;
            }
        }
    }

	/**
	 * Outside the pulse phase the button is drawn with its own tint; during it, all three channels
	 * take a shared brightness value.
	 */
	private void RenderBlinkBtn(GL10 gl, MDSpriteInfo sp, MDGlTexture texs[]) {
        float c = 1.0f;

        // The phase flag is shared, so every blink button pulses together.
        if (!m_blinkbtn_on) {
            if (m_Mj.isAdBannerGameTop()) {
                procRenderSprite(gl, texs, sp.m_texidx, sp.m_x + m_off_x, sp.m_y + m_off_y, sp.m_scale_x, sp.m_scale_y, sp.m_alpha,
                        sp.m_red, sp.m_green, sp.m_blue);
            } else {
                procRenderSprite(gl, texs, sp.m_texidx, sp.m_x, sp.m_y, sp.m_scale_x, sp.m_scale_y, sp.m_alpha,
                        sp.m_red, sp.m_green, sp.m_blue);
            }
            return;
        }

        int idx = sp.m_idx;
        c = sp.m_blinkbtn_color;

        boolean dark = sp.m_blinkbtn_dark;

        // On the frame the pulse starts, each button restarts from full brightness heading darker.
        if (m_blinkbtn_start) {
            dark = true;
            m_spriteInfo[idx].m_blinkbtn_dark = true;
            m_spriteInfo[idx].m_blinkbtn_calc = true;
            c = 1.0f;
        }

        // While the sprite's color check passes, brightness moves by m_blinkbtn_speed per frame,
        // down to 0.7, then back up to 1; at speed 0.01 each half takes about 30 frames.
        if (sp.isBlinkCalcColor()){
            float nextC;
            if (dark) {
                nextC = sp.m_blinkbtn_color - m_blinkbtn_speed;
            } else {
                nextC = sp.m_blinkbtn_color + m_blinkbtn_speed;
            }
            // Reaching the floor turns the direction around; reaching 1 stops the stepping until
            // the next pulse start.
            if (nextC <= 0.7f) {
                nextC = 0.7f;
                m_spriteInfo[idx].m_blinkbtn_dark = false;
            }
            if (1.0f <= nextC) {
                nextC = 1.0f;
                m_spriteInfo[idx].m_blinkbtn_calc = false;
            }
            c = nextC;

            m_spriteInfo[idx].m_blinkbtn_color = c;
        }

        if (m_Mj.isAdBannerGameTop()) {
            // The computed brightness replaces the sprite's tint on all three channels.
            procRenderSprite(gl, texs, sp.m_texidx, sp.m_x + m_off_x, sp.m_y + m_off_y, sp.m_scale_x, sp.m_scale_y, sp.m_alpha, c, c, c);
        } else {
            procRenderSprite(gl, texs, sp.m_texidx, sp.m_x, sp.m_y, sp.m_scale_x, sp.m_scale_y, sp.m_alpha, c, c, c);
        }
    }

    /**
     * Switches the blink phase only when isBlinkTimer returns false: switching on starts a 4000 ms
     * timer, switching off a 2000 ms one.
     */
    public void setBlinkBtnTimer() {
        int Interval = 4000;

        if (m_blinkbtn) {
            // Cleared on every call, so a start stays true for only the frame that switched the
            // phase on.
            m_blinkbtn_start = false;
            if (!m_blinkbtn_on) {
                if (!m_Mj.isBlinkTimer()) {
                    m_Mj.startBlinkTimer(Interval);
                    m_blinkbtn_on = true;
                    m_blinkbtn_start = true;
                }
            } else {
                if (!m_Mj.isBlinkTimer()) {
                    m_Mj.startBlinkTimer(Interval / 2);
                    m_blinkbtn_on = false;
                }
            }
        }
    }

    /**
     * Stops the timer and sets the phase on, so the next setBlinkBtnTimer call takes its on
     * branch.
     */
    public void resetBlinkBtn() {
        m_Mj.stopBlinkTimer();

        m_blinkbtn_on = true;
    }

    /**
     * Turns the cycle off; blink buttons are then drawn with their own tint because the phase flag
     * is false.
     */
    public void stoptBlinkBtn() {
        m_Mj.stopBlinkTimer();

        m_blinkbtn = false;
        m_blinkbtn_on = false;
    }

    /**
     * Turns the cycle back on and continues as resetBlinkBtn.
     */
    public void restartBlinkBtn() {
        m_blinkbtn = true;

        resetBlinkBtn();
    }

    /****************************************************************************
     * インデックスを得る
     ****************************************************************************/
	public int HitTest(float x, float y) {
        // Returns -1 when nothing is registered.
        if (m_numSprites <= 0) {
            return (-1);
        }

        try {
            // Scans from last registered to first, so the topmost drawn sprite wins where sprites
            // overlap.
            for (int i = m_numSprites - 1; i >= 0; i--) {
                MDSpriteInfo pinfo2 = m_spriteInfo[i];

				// Removed, hidden and untouchable sprites never hit.
				if (pinfo2.m_idx != (-1) && pinfo2.m_show && !pinfo2.m_untouchable) {
					// Orientation filter as in RenderImages, except that draw types other than 1
					// and 2 still take part.
					switch (pinfo2.m_drawtype) {
                        case 2: // Horizon
                            if (!m_Mj.m_fHorizon) {
                                continue;
                            }
                            break;
                        case 1: // Portrait
                            if (m_Mj.m_fHorizon) {
                                continue;
                            }
                            break;
                        default:
                            break;
                    }

                    int idx = pinfo2.m_idx;
                    float cx = pinfo2.m_x;
                    float cy = pinfo2.m_y;
                    // Offset applied only when isAdBannerGameTop returns true; the touch point
                    // must be in the same center-based, y-up coordinates.
                    if (m_Mj.isAdBannerGameTop()) {
                        cx = pinfo2.m_x + m_off_x;
                        cy = pinfo2.m_y + m_off_y;
                    }

                    // The center is truncated to whole units before the test.
                    cx = (int) cx;
                    cy = (int) cy;

                    // Uses the logical size from registration, not the scaled draw size.
                    int w = pinfo2.m_width / 2;
                    int h = pinfo2.m_height / 2;

                    // Strict comparisons leave edges out: center 0 and width 100 hit only for x
                    // between -50 and 50, exclusive.
                    if ((cx - w) < x && x < (cx + w)) {
                        if ((cy - h) < y && y < (cy + h)) {
                            return idx;
                        }
                    }
                }
            }
		} catch(Exception e) {
			// Any exception during the scan is reported and treated as no hit.
			Srjmj.ASSERT(false);
			e.printStackTrace();
		}

		return (-1);
	}

	/**
	 * Returns the hit sprite for every action; only actions 1 to 3 change button images.
	 */
	public int onTouch(float x, float y, int action) {
        int idx = HitTest(x, y);

        switch (action) {
            case 1: // press: show the pressed button image
                // Only type-2 buttons react; the pressed look is the next region, and the original
                // is saved for restoring. A second press before release replaces the saved pair.
                if (idx != (-1) && (m_spriteInfo[idx].m_idx != (-1)) && (m_spriteInfo[idx].m_type == 2)) {
                    MDSpriteInfo pinfo2 = m_spriteInfo[idx];
                    int texIdx = pinfo2.m_texidx;
					ChangeImage(idx, texIdx + 1);
					SaveBtnDownInfo(idx, texIdx);
				}
                break;

            case 2: // move: restore when leaving the pressed button
                // Moving off the held button restores its image; moving within it changes nothing.
                if ((idx != m_btndown_idx) && (m_btndown_idx != (-1))) {
					ChangeImage(m_btndown_idx, m_btndown_txid);
					ResetBtnDownInfo();
				}
				break;

            case 3: // restore the pressed button
                // Restores the held button wherever the touch ends.
                if (m_btndown_idx != (-1)) {
					ChangeImage(m_btndown_idx, m_btndown_txid);
					ResetBtnDownInfo();
				}
				break;

			default:
			break;
		}

		return idx;
	}

	/**
	 * Frees every used slot, restores the default background, empties the table and stops any
	 * blink cycle; the offsets and the region table are kept.
	 */
	public void ClearAll() {
		for(int iSprite = 0; iSprite < m_numSprites; iSprite++){
			m_spriteInfo[iSprite].free();
		}

		setDefaulltBGColor();

		// The next registration starts again at slot 0.
		m_numSprites = 0;

        // Stops the timer only when it is running, and leaves the phase flag as it was.
        if (m_blinkbtn) {
            m_blinkbtn = false;
            m_blinkbtn_start = false;

            if (m_Mj.isBlinkTimer()) {
                m_Mj.stopBlinkTimer();
            }
        }
    }

	/**
	 * Frees a region entry, not a sprite slot.
	 */
	public void FreeSprite(int idx) {
		m_textureInfo[idx].Free();
	}

	/**
	 * Draws an integer as digit regions placed one width apart: -42 with base 20 draws region 32
	 * at x, then 24 and 22 one and two widths to the right.
	 */
	void procRenderSpriteNumberAtMinus(GL10 gl, MDGlTexture[] texs, int texIdx_base, int iNum, float x, float y,
			int width, float scale_x, float scale_y, float alpha, float red, float green, float blue) {
		float off = 0.0f;

		// Negation is done after drawing the minus sign, so the digits are drawn from the positive
		// value.
		if (iNum < 0) {
			int texIdx = getMinusTexID(texIdx_base);
			procRenderSprite(gl, texs, texIdx, x, y, scale_x, scale_y, alpha, red, green, blue);

			iNum *= (-1);
			x = x + width + 0.0f;
		}

		// Counts the digits; 0 gives one digit and draws region base + 0.
		int nUrUnit = 1;
		int nUrNum = 10;
		while(true) {
			if (iNum < nUrNum) {
				break;
			}

			nUrNum *= 10;
			nUrUnit++;
		}

		for(int nCnt = 0; nCnt < nUrUnit; nCnt++) {
			nUrNum /= 10;
			int nNum = iNum / nUrNum;

			procRenderSprite(gl, texs, texIdx_base + nNum, x + off, y, scale_x, scale_y, alpha, red, green, blue);

			off += width;

			iNum = iNum - (nNum * nUrNum);
		}

		return;
	}

	/**
	 * Draws a double from its Java string form, using region base + 10 for the point and a
	 * narrower advance after it.
	 */
	void procRenderSpriteNumberAtMinusD(GL10 gl, MDGlTexture[] texs, int texIdx_base, double d, float x, float y,
			int width, float scale_x, float scale_y, float alpha, float red, float green, float blue) {
		float off = 0.0f;

		if (d < 0) {
			int texIdx = getMinusTexID(texIdx_base);
			procRenderSprite(gl, texs, texIdx, x, y, scale_x, scale_y, alpha, red, green, blue);

			d *= (-1.0f);
			x = x + width + 0.0f;
		}

		// String.valueOf can produce exponent form for very large or small values; characters that
		// are not digits or a point fail to parse and fall back to region base + 0.
		String s = String.valueOf(d);
		boolean fdecimal;
		int len = s.length();

		// Shifts the start left by (len - 1) * width - 6; with "3.5" and width 20, x moves left by
		// 34 and the characters sit at offsets 0, 20 and 34.
		if( 1 < len){
			x = x - ((((int)(len - 1))*width) - 6.0f);
		}

		for(;s.length() != 0;){
			String s1 = s.substring(0, 1);

			int texIdx;
			int num;

			// The point advances width - 6, so the digit after it sits closer.
			if(s1.equals(".")) {
				texIdx = getDecimalTexID(texIdx_base);
				fdecimal = true;
			}else{
				num = 0;
				fdecimal = false;
				// A failed parse leaves num at 0.
				try {
					num = Integer.parseInt(s1);
				}catch(Exception e) {
				}
				texIdx = texIdx_base + num;
			}

			procRenderSprite(gl, texs, texIdx, x + off, y, scale_x, scale_y, alpha, red, green, blue);

			if(fdecimal) {
				off = off + width - 6.0f;
			}else{
				off = off + width;
			}

			s = s.substring(1, s.length());
		}

		return;
	}

	/**
	 * Point region sits 10 after the digit-0 region, right after the ten digits.
	 */
	public int getDecimalTexID(int nBaseNum) {
		return (10 + nBaseNum);
	}

	/**
	 * Minus region sits 12 after the digit-0 region.
	 */
	public int getMinusTexID(int nBaseNum) {
		return (12 + nBaseNum);
	}

	/**
	 * Direct buffer in native byte order, 4 bytes per float, with the position reset to 0 so GL
	 * reads from the start.
	 */
	public static FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

    /**
     * Stored only, with no bounds check; nothing shown here reads it when drawing.
     */
    public void SetImageAngle(int idx, float angle) {
        m_spriteInfo[idx].m_angle = angle;
    }

    /**
     * Returns the sprite's current region index, which ChangeImage and a button press can change;
     * -1 when out of range.
     */
    int GetTextureId(int idx) {
        if( 0 <= idx && SPRITE_IMG_MAX > idx ) {
        } else {
            Srjmj.ASSERT(false);
            return (-1);
        }

        return m_spriteInfo[idx].m_texidx;
    }

    /**
     * Starts a linear move in center-based coordinates, timed from now; Render advances it every
     * frame and snaps to the end when time runs out.
     */
    void SetImageMove(int idx, float sx, float sy, float ex, float ey, int tm) {
        if( 0 <= idx && SPRITE_IMG_MAX > idx ) {
        } else {
            Srjmj.ASSERT(false);
            return ;
        }

        m_spriteInfo[idx].m_move = 1;

        m_spriteInfo[idx].m_move_sx = sx;
        m_spriteInfo[idx].m_move_sy = sy;

        m_spriteInfo[idx].m_move_ex = ex;
        m_spriteInfo[idx].m_move_ey = ey;

        m_spriteInfo[idx].m_move_tm = tm;

        // Start time from the same clock Render reads when it interpolates.
        m_spriteInfo[idx].m_move_tms = Srjmj.g_Mj.currentTimeMillis();
    }

    /**
     * Left-top version of SetImageMove, converted with the sprite's own size and draw type.
     */
    void SetImageMoveLT(int idx, float sx, float sy, float ex, float ey, int tm) {
        if (0 <= idx && SPRITE_IMG_MAX > idx) {
        } else {
            Srjmj.ASSERT(false);
            return;
        }

        CGPoint ptS = new CGPoint();
        int w = m_spriteInfo[idx].m_width;
        int h = m_spriteInfo[idx].m_height;
        int dt = m_spriteInfo[idx].m_drawtype;
        // Each converted point is copied out at once because the second conversion reuses the same
        // scratch object.
        CGPoint pt = CnvLeftTopToCenterPoint(sx, sy, w, h, dt);
        ptS.x = pt.x;
        ptS.y = pt.y;

        CGPoint ptE = new CGPoint();
        pt = CnvLeftTopToCenterPoint(ex, ey, w, h, dt);
        ptE.x = pt.x;
        ptE.y = pt.y;

        SetImageMove(idx, ptS.x, ptS.y, ptE.x, ptE.y, tm);
    }

    /**
     * Jumps to the end point and stops the move; a sprite that is not moving is left unchanged.
     */
    void ForceEndImageMove(int idx) {
        if (0 <= idx && SPRITE_IMG_MAX > idx) {
        } else {
            Srjmj.ASSERT(false);
            return;
        }

        if (m_spriteInfo[idx].m_move != 0) {
            m_spriteInfo[idx].m_move = 0;

            m_spriteInfo[idx].m_x = m_spriteInfo[idx].m_move_ex;
            m_spriteInfo[idx].m_y = m_spriteInfo[idx].m_move_ey;
        }
    }

	/**
	 * Untouchable sprites are still drawn but HitTest skips them.
	 */
	void SetImageUntouchable(int idx, boolean untouchable) {
		if (0 <= idx && SPRITE_IMG_MAX > idx) {
			m_spriteInfo[idx].m_untouchable = untouchable;
		} else {
			Srjmj.ASSERT(false);
		}
	}



	private void ResetBtnDownInfo() {
        m_btndown_idx = -1;
        m_btndown_txid = -1;
    }

    private void SaveBtnDownInfo(int idx, int tx_idx) {
        m_btndown_idx = idx;
        m_btndown_txid = tx_idx;
    }

    private void setDefaulltBGColor() {
        m_BGRed = BG_DEF_RED;
        m_BGGreen = BG_DEF_GREEN;
        m_BGBlue = BG_DEF_BLUE;
        m_BGAlpha = BG_DEF_ALPHA;
    }

    /**
     * Resets only the count; region entries keep their data.
     */
    public void InitSprite()
    {
        m_numTextures = 0;
    }

    /**
     * Adds to the global offset, so repeated calls build up.
     */
    public void MoveImageAddtoXY(float d_x, float d_y)
    {
        m_off_x += d_x;
        m_off_y += d_y;
    }

    /**
     * Sets the global offset outright; ResetImageAllXY sets it back to zero.
     */
    public void MoveImageAllXY(float x, float y)
    {
        m_off_x = x;
        m_off_y = y;
    }

    public void ResetImageAllXY()
    {
        m_off_x = 0;
        m_off_y = 0;
    }

    public void SetBGColor(float red, float green, float blue, float alpha)
    {
        m_BGRed = red;
        m_BGGreen = green;
        m_BGBlue = blue;
        m_BGAlpha = alpha;
    }

    float getOffsetY() {
        return m_off_y;
    }

	/**
	 * Drops all references; afterwards any method that reads these fields throws
	 * NullPointerException, so Init must run again before further use.
	 */
	void onDestroy() {
		m_Mj = null;
		m_textureInfo = null;
		m_spriteInfo = null;
		m_gl = null;
		m_ptWork = null;
	}

	/**
	 * Must be called with the current context before time-based appear animations are drawn.
	 */
	public void setGL(GL10 gl) {
		m_gl = gl;
	}

}

/*
 * Turns decoded images and rendered text into OpenGL ES textures, stored in a fixed table indexed
 * by a slot number pid that the caller chooses. Each loader (LoadRes, LoadFile, LoadText,
 * LoadTextFukuro) ends in createTexture. createTexture pads the bitmap to a power-of-two size,
 * uploads it through InitTexture and registers one whole-texture sprite for the same pid with the
 * sprite manager. GrabResSprite and GrabFileSprite then ask the sprite manager to split that
 * texture into a grid. Init must run before any loader, because it allocates the table and
 * registers this instance on the Srjmj object.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class MDImageManager {
	protected Srjmj m_Mj;
	protected CGSize m_imageSize = new CGSize();
	/**
	 * One Canvas is shared by resizeBitmap, LoadText and LoadTextFukuro, and each use rebinds it
	 * with setBitmap, so these calls must not overlap.
	 */
	protected Canvas m_canvas = new Canvas();

	// テクスチャの最大数
	public static int TEXTURE_MAX = 16385;

	// 読み込んだテクスチャ情報
	private MDGlTexture m_Texture[];

	public enum Texture2DPixelFormat {
		kTexture2DPixelFormat_Automatic,

		//! 32-bit texture: RGBA8888
		kTexture2DPixelFormat_RGBA8888,

		//16-bit texture without Alpha channel
		kTexture2DPixelFormat_RGB565,

		//A 8 bit alpha only texture
		kTexture2DPixelFormat_A8,
	};
	
	/**
	 * One-element out buffer reused by every glGenTextures and glDeleteTextures call; it holds
	 * only the most recently generated name.
	 */
	protected int m_glTexNameArray[] = new int[1];
	/**
	 * Counts createTexture calls that produced a texture, minus Free calls; the table itself never
	 * shrinks.
	 */
	private int m_NumTextures;
	
	public void Init(Srjmj mj) {
		m_Mj = mj;
		m_Mj.m_MDImageMg = this;
		// Every slot starts as an empty MDGlTexture rather than null, so getTexture returns null
		// only for a slot where a failed load stored null.
		m_Texture = new MDGlTexture[TEXTURE_MAX];
		for (int i = 0; i < TEXTURE_MAX; ++i) {
			m_Texture[i] = new MDGlTexture();
		}
		m_NumTextures = 0;
	}
	public MDGlTexture getTexture(int id) {
		return m_Texture[id];
	}
	
	/**
	 * Input that is not a power of two trips an assertion and is then padded, e.g. 100x60 becomes
	 * 128x64. The source is drawn unscaled into the top-left corner, and the texture records the
	 * source size so that sprites sample only that area. Both the source and the padded bitmaps
	 * are recycled, so callers must not use bitmap afterwards.
	 */
	public MDGlTexture createTexture(GL10 gl, Bitmap bitmap, int pid) {
		MDImageManager.Texture2DPixelFormat format = MDImageManager.getInternalFormat(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (!isPowerOfTwo(w) || !isPowerOfTwo(h))
		{
			Srjmj.ASSERT(false);
			w = nextHighestPowerOfTwo(bitmap.getWidth());
			h = nextHighestPowerOfTwo(bitmap.getHeight());
			if ( Srjmj.isDebug()) {
				Log.v("MJWARN", "resize texture:(w=" + bitmap.getWidth() + ", h=" + bitmap.getHeight() + ")==>(w=" + w + ", h=" + h + ")");
			}
		}
		Bitmap resized = resizeBitmap(bitmap, w, h);
		w = resized.getWidth();
		h = resized.getHeight();
		// A fresh CGSize is made for each call because InitTexture stores this object in the
		// texture; reusing one object would make all textures share one size.
		m_imageSize = new CGSize();
		m_imageSize.width = bitmap.getWidth();
		m_imageSize.height = bitmap.getHeight();
		MDGlTexture texture = InitTexture(gl, resized, format, w, h, m_imageSize, pid);
		bitmap.recycle();
		resized.recycle();
		// This overwrites slot pid, which must be 0..TEXTURE_MAX-1. If InitTexture returns null,
		// the slot becomes null and the count does not rise.
		m_Texture[pid] = texture;
		if (texture != null) {
			m_NumTextures++;
		}
		return texture;
	}
	/**
	 * The format is taken from the source bitmap before padding and is only recorded on the
	 * texture, while the uploaded pixels come from resizeBitmap's ARGB_8888 copy. ARGB_4444,
	 * missing and unlisted configs all map to RGBA8888.
	 */
	public static Texture2DPixelFormat getInternalFormat(Bitmap bitmap) {
		Texture2DPixelFormat pixelFormat;

		if (bitmap == null) {
			throw new NullPointerException("getInternalFormat can't be used with a null Bitmap");
		}

		if (bitmap.getConfig() == null) {
			// バイトごとのコンフィグレーションがきまっていないので
			// RGBAにする
			pixelFormat = Texture2DPixelFormat.kTexture2DPixelFormat_RGBA8888;

		} else {
			switch (bitmap.getConfig()) {
			case ALPHA_8:
				pixelFormat = Texture2DPixelFormat.kTexture2DPixelFormat_A8;
				break;
			case ARGB_4444:
			case ARGB_8888:
				pixelFormat = Texture2DPixelFormat.kTexture2DPixelFormat_RGBA8888;
				break;
			case RGB_565:
				pixelFormat = Texture2DPixelFormat.kTexture2DPixelFormat_RGB565;
				break;
			default:
				pixelFormat = Texture2DPixelFormat.kTexture2DPixelFormat_RGBA8888;
				break;
			}
		}
		return pixelFormat;
	}
	
	/**
	 * The new ARGB_8888 bitmap starts fully transparent, so the padded right and bottom margins
	 * stay transparent.
	 */
	private Bitmap resizeBitmap(Bitmap src, int dest_width, int dest_height) {
		Bitmap bitmap = Bitmap.createBitmap(dest_width, dest_height, Bitmap.Config.ARGB_8888);
		// bitmapをCanvasオブジェクトに結び付けます。
		m_canvas.setBitmap(bitmap);
		// 元画像を元の大きさのまま左上に描画します。
		BitmapDrawable drawable = new BitmapDrawable(m_Mj.getResources(), src);
		drawable.setBounds(0, 0, src.getWidth(), src.getHeight());
		drawable.draw(m_canvas);
		return bitmap;
	}
	
	/**
	 * The texture is clamped so edge texels do not wrap into the padding, filtered nearest when
	 * shrunk and linear when enlarged, and filled from bitmap at mip level 0. Because the GL calls
	 * act on the current context, this must run on the thread that owns gl.
	 */
	private MDGlTexture InitTexture(GL10 gl, Bitmap bitmap, MDImageManager.Texture2DPixelFormat format, int width, int height, CGSize size, int pid) {		
		MDGlTexture glTexture = new MDGlTexture();

		gl.glGenTextures(1, m_glTexNameArray, 0);
		
		int bound = m_glTexNameArray[0];
		// glGenTextures never hands out name 0, so 0 here means that generation failed.
		if (bound == 0) {
			Srjmj.ASSERT(false);
			return null;
		}
		// テクスチャをバインド
		gl.glBindTexture(GL10.GL_TEXTURE_2D, bound);
		// 両端でクランプする
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// テクスチャピクセルの処理方法
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);	
		 
		// テクスチャをバインド後、テクスチャに画像イメージを転送
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// On a GL error, the generated name is deleted and null is returned.
		int err = gl.glGetError();
		if (err != GL10.GL_NO_ERROR) {
			gl.glDeleteTextures(1, m_glTexNameArray, 0);
			return null;
        }

        // ビットマップ破棄
        // 用意している png 画像のデータは OpenGLからテクスチャとして利用できる
        // するためもう不要。テクスチャID のみ保持しておく
		bitmap.recycle();
		
        // テクスチャID保存
		glTexture.idGlBindedTextureName = m_glTexNameArray[0];
		glTexture.size = size;
		glTexture.width = width;
		glTexture.height = height;
		glTexture.format = format;
		// createTexture passes the source size as size and the padded size as width/height, so
		// maxS and maxT cover only the source area.
		glTexture.maxS = size.width/(float)width;
		glTexture.maxT = size.height/(float)height;
		
		// 1枚分のテクスチャ＝1枚分のスプライトを作る。DevideSpriteSet で変えることになる
		m_Mj.m_SpriteMg.createSprite(glTexture.width*glTexture.maxS, glTexture.height*glTexture.maxT,  0, 0, glTexture.maxS, glTexture.maxT, glTexture.idGlBindedTextureName, pid);
		return glTexture;
	}
	
	
	/**
	 * リソースを読み込み、スプライトセットに分解する
	 */
	public void GrabResSprite(GL10 gl,
		int id,
		int pid,
		int col,
		int row,
		int cellwidth,
		int cellheight) 
	{
		// Loading comes first so that slot pid holds its texture and single sprite before
		// DevideSpriteSet splits them.
		LoadRes(gl, id, pid);
        // スプライトの切り取り設定
    	GrabSpriteSet(col, row, cellwidth, pid, cellheight);
	}
	/**
	 * ファイルを読み込み、スプライトセットに分解する
	 */
	public void GrabFileSprite(GL10 gl,
		String path,
		int pid,			
		int col,
		int row,
		int cellwidth,
		int cellheight) 
	{
		LoadFile(gl, path, pid);
        // スプライトの切り取り設定
    	GrabSpriteSet(col, row, cellwidth, pid, cellheight);
	}
    /**
     * スプライトセットの分解
     */
    public void GrabSpriteSet(
    	int col, // x方向の数
    	int row, // y方向の数
    	int cellwidth, // １つの幅 
    	int pid, // テクスチャ番号 
    	int cellheight // 1つの高さ 
    	)
    {
    	m_Mj.m_SpriteMg.DevideSpriteSet(col, row, cellwidth, pid, cellheight);
    }
	/**
	 * テクスチャの解放
	 */
	public void Free(GL10 gl, int pid) {
		// A null slot, left by a failed createTexture, is skipped and the count is not changed.
		if (m_Texture[pid] == null) {
			return;
		}
		m_Texture[pid].Free(gl);
        m_NumTextures--;
	}
		
	// テクスチャを指定ID に読み込む
	public void LoadRes(GL10 gl, int resid, int pid) {
		// リソースの読み込みと生成
		InputStream istream = null;
		Bitmap bitmap;
		// The bitmap is fully decoded inside the try, so the finally block can close the stream
		// before createTexture runs.
		try {
			istream = m_Mj.getResources().openRawResource(resid);
			bitmap = BitmapFactory.decodeStream(istream);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			return;
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (IOException e) {
				m_Mj.ASSERT_E(false, e);
			}
		}
		createTexture(gl, bitmap, pid);
	}
	
	public boolean LoadFile(GL10 gl, String fileName, int pid)
	{
		InputStream istream = null;
		Bitmap bitmap;
		try {
			// A bare name such as "a.png" is opened from the app's private files; any name that
			// contains a separator is opened as a file path.
			if (fileName.indexOf(File.separatorChar) < 0) {
				istream = m_Mj.openFileInput(fileName);				
			} else {
				File file = new File(fileName);
				istream = new FileInputStream(file);
			}
			bitmap = BitmapFactory.decodeStream(istream);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (IOException e) {
				m_Mj.ASSERT_E(false, e);
				return false;
			}
		}
		// Undecodable data gives a null bitmap, which makes getInternalFormat throw
		// NullPointerException; this guard turns that into a false return.
		try {
			createTexture(gl, bitmap, pid);

		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			return false;
		}
		return true;
	}
	// ディレクトリ名とファイル名を指定してファイルからテクスチャ生成
	public boolean LoadFile2(GL10 gl, String dirname, String fileName, int pid) {
		return LoadFile(gl, Srjmj.makeFullPath(dirname, fileName), pid);
	}
	// テクスチャファイルの読み出しを試す
	public boolean checkFile(String fileName) {
		InputStream istream = null;
		Bitmap bitmap;
		try {
			if (fileName.indexOf(File.separatorChar) < 0) {
				istream = m_Mj.openFileInput(fileName);
			} else {
				File file = new File(fileName);
				istream = new FileInputStream(file);
			}
			bitmap = BitmapFactory.decodeStream(istream);

			return bitmap != null;
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (IOException e) {
				m_Mj.ASSERT_E(false, e);
				return false;
			}
		}
		return false;
	}
	// 文字列をテクスチャとして読み込み、指定IDにテクスチャとして生成する
	// １段のみなのでそれ以外挿入するとおかしくなるよ
	public void LoadText(GL10 gl, String text, Paint p, int pid) {
		// サイズ計算
		float width = p.measureText(text); 
		float height = 0;
		float d = p.descent();
		float a = p.ascent();
		height = d - a;
		// Sizes are truncated before rounding up, so 100.6 becomes 100 and then 128. Empty text
		// measures 0, and nextHighestPowerOfTwo(0) is 0, so Math.max(..., 1) keeps the bitmap non-empty.
		Bitmap text_bitmap = Bitmap.createBitmap(Math.max(nextHighestPowerOfTwo((int) width), 1), Math.max(nextHighestPowerOfTwo((int) height), 1), Bitmap.Config.ARGB_8888);
		
		m_canvas.setBitmap(text_bitmap);
		m_canvas.drawText(text, 0, (int) -p.ascent(), p);
		createTexture(gl, text_bitmap, pid);
	}
	// 文字列を黒の縁取り付きで指定IDにテクスチャとして生成する
	public void LoadTextFukuro(GL10 gl, String text, Paint p, int pid) {
		// サイズ計算
		float width = p.measureText(text); 
		float height = 0;
		float d = p.descent();
		float a = p.ascent();
		height = d - a;
		Bitmap text_bitmap = Bitmap.createBitmap(Math.max(nextHighestPowerOfTwo((int) width), 1), Math.max(nextHighestPowerOfTwo((int) height), 1), Bitmap.Config.ARGB_8888);

		m_canvas.setBitmap(text_bitmap);

		int origin_color = p.getColor();
		p.setColor(Color.BLACK);
		// 影
		m_canvas.drawText(text, 0, (int) -p.ascent() - 1, p);
		m_canvas.drawText(text, 0, (int) -p.ascent() + 1, p);
		m_canvas.drawText(text, 1, (int) -p.ascent(), p);
		m_canvas.drawText(text, -1, (int) -p.ascent(), p);
		
		p.setColor(origin_color);
		m_canvas.drawText(text, 0, (int) -p.ascent(), p);
		createTexture(gl, text_bitmap, pid);
	}
	
	// Returns true if x is a power of two.
	private boolean isPowerOfTwo(int x) { return ((x & (x - 1)) == 0); }
	
	public int LoadTextureImage(GL10 gl) {
		return 0;
	}
	/**
	 * Returns the live table, not a copy, so writes through it change what getTexture returns.
	 */
	public MDGlTexture[] getTextureArray() {
		return m_Texture;
	}
	
	public int getTexturesNum() {
		return m_NumTextures;
	}

	/**
	 * Copies the highest set bit of x-1 into every lower bit, then adds one. Example: 5 becomes 4,
	 * then 7, then 8; 8 becomes 7 and returns 8; 0 becomes -1 and returns 0.
	 */
	public int nextHighestPowerOfTwo(int x){
	    x = x - 1;
	    for (int i = 1; i < 32; i <<= 1) {
	        x = x | x >> i;
	    }
	    return x + 1;
	}

	void onDestroy() {
		m_Texture = null;
		m_Mj = null;
		m_imageSize = null;
		m_canvas = null;
		m_glTexNameArray = null;
	}
}

/*
 * Runs the game's OpenGL frame loop for a GLSurfaceView, with all game work done through the Srjmj
 * instance passed to the constructor. onSurfaceCreated sets the fixed GL state and gives the GL
 * handle to that object's sprite and image managers. onSurfaceChanged fits a game-view size to the
 * surface and stores both sizes on the shared object. onDrawFrame paces each frame, calls Update
 * and then draw, and calls finishApp once the update or the main phase reports the end. onDestroy
 * clears the shared reference, so no callback may run after it.
 */
package jp.garmevik.android.srjmj;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 描画イベント処理を司るクラス構造体
 *
 *
 */
public class COpenGlRenderer implements GLSurfaceView.Renderer {

	/**
	 * While false, the next frame skips the sleep calculation; it is reset whenever the surface is
	 * created or changed.
	 */
	private boolean m_frameSkipState = false; //最初のループでフレームスキップにならないようにするフラグ
	/**
	 * The manager is built with a fixed 30, independent of the constructor's frame-rate argument.
	 */
	protected FPSManager m_fpsManager = new FPSManager(30);  //描画のfps管理の情報を持ったクラス
	private long m_sleepTime = 0; //フレームスキップのときのトータルsleep時間
	private long m_frameTime; //描画・処理が終わって次のループ処理が始まるまでのスリープ時間設定
	private Srjmj m_Mj;
	
	/**
	 * コンストラクタ
	 * @param m_FPS フレームレート
	 */
	public COpenGlRenderer(float m_FPS, boolean s, Srjmj main){
		// Target frame period in milliseconds, truncated: 30 fps gives 1000/30 = 33.3, stored as
		// 33.
		m_frameTime = (long)(1000.0f / m_FPS);  //次のループ処理開始までの待ち時間を設定
		m_Mj = main;
	}
	
	final public static int FPS = 30;

	protected int m_surfaceWidth, m_surfaceHeight;
	protected int m_gameViewWidth, m_gameViewHeight;
	
	/**
	 * サーフェースが生成された時に呼ばれるイベントハンドラ
	 *
	 * @param グラフィックスインターフェース
	 * @param EGLConfig
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_frameSkipState = false;
		
		// This first blend function is replaced further down by (GL_ONE, GL_ONE_MINUS_SRC_ALPHA),
		// which is the one in force when drawing.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glDisable(GL10.GL_DITHER);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_FLAT);

		m_Mj.m_SpriteMg.setGL(gl);
		
		// Textures are loaded on each surface creation because this callback runs on a newly
		// created GL context.
		m_Mj.m_MDImageMg.LoadTextureImage(gl);
		
		// GLSurfaceView calls onSurfaceChanged after this, and that method resets the viewport and
		// the projection matrix.
		if(m_Mj.isLandscape()){
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glViewport(400, 240, 800, 480);
			gl.glOrthof(-800.0f,800.0f,-240.0f,240.0f, -500.0f, 500.0f);
		}else{	
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glOrthof(-240.0f,240.0f,-400.0f,400.0f, -500.0f, 500.0f);	
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glViewport(0, 0, 480,800);
		}
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		// ここまでは透明ビットマップの描画のためのデフォルト設定
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
	}//onSurfaceCreated

	/**
	 * サーフェースが変更された時に呼ばれるイベントハンドラ
	 *
	 * @param GLグラフィックスインターフェース
	 * @param サーフェース幅
	 * @param サーフェース高
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		m_frameSkipState = false;
		
		int w,h;
		int sx,sy;
		
		m_surfaceWidth  = width;
		m_surfaceHeight = height;
		
		// The base size is 800x480, or 480x800 when the surface is not wider than it is tall. The
		// aspect is kept and scaling happens only when the surface is larger, or smaller, in both
		// dimensions; otherwise the base size is used as it is.
		sx = 800;
		sy = 480;
		if(width <= height){
			sx = 480;
			sy = 800;
		}
		
		w = sx;
		h = sy;
		// Example: on a 1280x720 surface, h = 480*1280/800 = 768, which exceeds 720, so h = 720
		// and w = 800*720/480 = 1200.
		if(width > sx && height > sy){
			h = sy * width / sx;
			if(h > height){
				h = height;
				w = sx * height / sy;
			}else{
				w = width;
			}
		}
		// Example: on a 400x300 surface, h = 480*400/800 = 240, which fits, so w = 400 and the
		// view is 400x240.
		if(width < sx && height < sy){
			h = sy * width / sx;
			if(h > height){
				h = height;
				w = sx * height / sy;
			}else{
				w = width;
			}
		}
		
		m_gameViewWidth = w;
		m_gameViewHeight = h;
		
		m_Mj.m_SurfaceWidth = width;
		m_Mj.m_SurfaceHeight = height;
		m_Mj.m_GameViewWidth = w;
		m_Mj.m_GameViewHeight = h;

		// 全部の描画幅と高さを取得する
		gl.glViewport(0, 0, width, height);

		// 画面サイズを設定する
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// The projection is cleared before the app's own setup, which runs last so it can use the
		// sizes stored above.
		gl.glLoadIdentity();
		
		// アプリ独自の表示設定処理
		m_Mj.onSurfaceChanged();
	}//onSurfaceChanged

	/**
	 * 描画処理を行う
	 *
	 * @param gl GLグラフィックインターフェース
	 */
	protected void draw(GL10 gl) {
		// Exceptions from the game's draw are reported through ASSERT_E and printed rather than
		// thrown out of the GL callback, so the frame loop keeps running.
		try{
			m_Mj.draw(gl);
		} catch(Exception e){
			//例外処理
			e.getMessage();
			e.getStackTrace();
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}


	/**
	 * Returns the game's Update result; true tells onDrawFrame to finish the app.
	 */
	protected boolean update(){
		return m_Mj.Update();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		m_fpsManager.calcFPS(); //fpsをマネージャークラスを使って計算・更新する
		if(m_frameSkipState){ //最初のループ以外
			// Example with m_frameTime 33: if getElapsedTime gives 40 and the last sleep was 20,
			// sleep is 20, which lies between 0 and 33, so the thread sleeps 33-20 = 13 ms and 13
			// is subtracted next frame.
			long sleep = m_fpsManager.getElapsedTime() - m_sleepTime; //離れている分だけスリープの時間にする
			//離れすぎてスリープ時間が負にならないか、離れすぎてフレームレート時間を超えないかを判断
			if(sleep < m_frameTime && sleep > 0){
				m_sleepTime = m_frameTime - sleep;
				try {
					Thread.sleep(m_sleepTime);
				} catch (InterruptedException e) {
					m_Mj.ASSERT_E(false, e);
				}
			}else{
				// Outside that range no sleep happens, and nothing is subtracted next frame.
				m_sleepTime = 0;
			}
		}else{
			m_frameSkipState = true;
		}

		// Update runs before draw so each frame shows the state just computed.
		boolean bEnd = update();

		draw(gl);

		if(bEnd || m_Mj.m_MainPhase.IsEnd()){
			// finishApp runs while holding m_Mj.lock, so it is serialized with any other code that
			// takes the same lock.
			synchronized (m_Mj.lock){
				m_Mj.finishApp();
			}
		}

	}

	////////////////////////////////
	// メモリ関連
	void onDestroy(){
		m_fpsManager = null;
		m_Mj = null;
	}

} // End Class

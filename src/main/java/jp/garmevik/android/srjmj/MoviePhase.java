/*
 * Plays a full-screen title movie as a sub-phase state machine that advances one step each time
 * onMain is called and returns true once, at its final step. View work (creating, sizing, showing
 * and hiding the SurfaceView) is posted to the UI thread under m_Mj.lock. Each posted runnable
 * sets or clears m_fShowView, and the game-thread states wait on that flag before moving on. The
 * MediaPlayer is shared with the surface callbacks under m_MovieLock. Playback reads the movie
 * from the directory recorded in m_tgtFilePath by copyTitleMovie, so that copy must have run
 * first. A touch during playback diverts the machine into the skip states.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoviePhase extends MDSubPhase {

	// フェーズ
	private static final int PHASE_MP_INIT = 0;
	private static final int PHASE_MP_INIT2 = 1;
	private static final int PHASE_MP_MOVIE_INIT = 2;
	/**
	 * OnTouchUp tests subphases by numeric range, so START (3), SHOW (4) and END (5) must stay
	 * contiguous; the skip states sit outside that range, so a touch made while skipping does not
	 * restart the skip.
	 */
	private static final int PHASE_MP_MOVIE_START = 3;
	private static final int PHASE_MP_MOVIE_SHOW = 4;
	private static final int PHASE_MP_MOVIE_END = 5;
	private static final int PHASE_MP_MOVIE_SKIP = 6;
	private static final int PHASE_MP_MOVIE_SKIP2 = 7;
	private static final int PHASE_MP_MAINMENU_FADEIN = 8;
	private static final int PHASE_MP_END = 9;

	// 映像ファイル名
	public String m_MovieFilename_L = "titleback_L.mp4";
	public String m_MovieFilename_P = "titleback_P.mp4";
	public String m_MovieFilename_Gacha_L = "gacha_l.mp4";
	public String m_MovieFilename_Gacha_P = "gacha_p.mp4";
	/**
	 * Set to the landscape or portrait name just before playTitleMovie, which appends it to
	 * m_tgtFilePath; an empty value trips the ASSERT there.
	 */
	public String m_MovieFilename = "";	// 実際に再生するファイル

	// ムービー表示用SurfaceView
	public MovieSurfaceView m_msvMovieView= null;

	// 動画の描画に必要な物達
	private MediaPlayer	m_MPMovie = null;					//ムービープレイヤー
	/**
	 * Opened only inside playTitleMovie and closed in its finally block, whether or not playback
	 * started.
	 */
	private FileInputStream m_fisMedia = null;				//動画ファイルのストリーム
	/**
	 * Null until surfaceCreated runs; playTitleMovie hands it to setDisplay.
	 */
	private SurfaceHolder m_MovieHolder = null;
	/**
	 * Guards m_MPMovie, which the game thread and surfaceDestroyed on the UI thread both replace
	 * or release.
	 */
	private final Object m_MovieLock = new Object();
	private String m_tgtFilePath = "";
	/**
	 * Handshake flag: a state clears it and posts a UI runnable that sets it, and the next state
	 * waits for true. In the end states it is set true before hideMovie, whose runnable clears it.
	 */
	boolean m_fShowView = false;

	// 再生前に画面向きの判断を行うか
	private boolean m_fRequestScreenDir = true;

	// 2回目の再生
	private boolean m_fRetryStartMovie = false;

	// デバイスロック
	private boolean m_DeviceLock = false;
	
	// イナズマタイマー
	static final int INAZUMATIMER = 2900;
	/**
	 * True from the moment playback starts until the first frame in SHOW where the timer has
	 * expired, so the sound effect plays once.
	 */
	private boolean m_InazumaSeFlg = false;

	// コンストラクタ
	public MoviePhase(Srjmj mjc)
	{
		super(mjc);
		m_subphase = PHASE_MP_INIT;
	}

	// リセット
	private void reset()
	{
	    // Returns to the first state and clears the retry flag, so a later run tries portrait
	    // playback first again.
	    m_subphase  = PHASE_MP_INIT;
	    m_DeviceLock = false;

		m_fRetryStartMovie = false;

	}

	boolean onMain() {
		boolean retval = false;


		switch(m_subphase)
		{
		case PHASE_MP_INIT:
			m_Mj.MDLogNODeb("PHASE_MP_INIT");
			m_fShowView = false;
			// INIT2 waits until the runnable posted here has added the view and set m_fShowView.
			initTitleMovieView();
			m_subphase = PHASE_MP_INIT2;
			break;

		case PHASE_MP_INIT2:
			if( m_fShowView==false){break;}
			m_Mj.MDLogNODeb("PHASE_MP_INIT2");
			m_fShowView = false;
			showMovie();
			m_subphase = PHASE_MP_INIT2;
			m_InazumaSeFlg=false;
			m_subphase = PHASE_MP_MOVIE_INIT;
			break;

		case PHASE_MP_MOVIE_INIT:
			if( m_fShowView==false){break;}
			// 画面向き変更
			m_Mj.MDLogNODeb("PHASE_MP_MOVIE_INIT");
			// m_DeviceLock is false while configChange runs and true afterwards, as exposed
			// through isDeviceLock.
			m_DeviceLock = false;
			m_Mj.configChange();
			// 一度戻してから変更するので、この辺に入れておく。
			m_DeviceLock = true;
			m_fShowView = false;
			// The flag was cleared above; the resize runnable sets it once the layout params are
			// applied, and START waits for that.
			changeSizeMovieView();
	        m_subphase = PHASE_MP_MOVIE_START;
	        break;

		case PHASE_MP_MOVIE_START:
			if( m_fShowView==false){break;}	// Viewのサイズ変更が終わるまで待つ
			m_Mj.MDLogNODeb("PHASE_MP_MOVIE_START");
	        // In this branch a failed start is not retried; the timer and BGM still start.
	        if(m_Mj.isLandscape() || isRetryStartMovie()==true)
	        {
	        	m_MovieFilename  = m_MovieFilename_L;
	        	playTitleMovie();
	        }
	        else
	        {
	        	m_MovieFilename  = m_MovieFilename_P;
	        	// うまく再生開始できないことがあるので1度再生失敗したらretryStartMovieが真になる。
	        	if( playTitleMovie()==false )
	        	{
	        		// Back to MOVIE_INIT. m_fShowView is still true here, so that state reruns
	        		// configChange and the resize at once, now with the retry sizing.
	        		m_fRetryStartMovie = true;
	    	        m_subphase = PHASE_MP_MOVIE_INIT;
	        		break;
	        	}
	        }
	        m_Mj.startTimer(INAZUMATIMER);
	        m_InazumaSeFlg=true;
			// BGM 0番が鳴っていなければ再生
			if( m_Mj.m_MainPhase.m_SoundManager.isPlayBgm())
			{
				if( m_Mj.m_MainPhase.m_SoundManager.isPlayNumber()!=0 ){
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(0);
				}
			}
			else{
				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(0);
			}
	        m_subphase = PHASE_MP_MOVIE_SHOW;
	        break;

		case PHASE_MP_MOVIE_SHOW:
			m_Mj.MDLogNODeb("PHASE_MP_MOVIE_SHOW");
	        if (m_Mj.isTimer() == false)
	        {
	        	if(m_InazumaSeFlg){
	        		m_Mj.m_MainPhase.m_SoundManager.playMpSe(3);
	        		m_InazumaSeFlg=false;
	        	}
	        	
	        	// ムービー再生終了
	            // 通常終了の時
	            if (isPlayTitleMovie() == false)
	            {
	                // フェードアウト
	            	this.m_Mj.FadeStart(4);
	                m_subphase = PHASE_MP_MOVIE_END;
	            }
	        }
	        break;

	    case PHASE_MP_MOVIE_SKIP:
	    	m_Mj.MDLogNODeb("PHASE_MP_MOVIE_SKIP");

	        // フェード中の場合は停止してフェードアウトし直す。
	        if (m_Mj.isFade())
	        {
	            m_Mj.FadeStop();
	            m_Mj.FadeStart(4);
	        }
	        m_subphase = PHASE_MP_MOVIE_SKIP2;
	        break;

	    case PHASE_MP_MOVIE_SKIP2:
	    	m_Mj.MDLogNODeb("PHASE_MP_MOVIE_SKIP2");
	    	// Set before hideMovie so MAINMENU_FADEIN waits until the hide runnable has cleared
	    	// it.
	    	this.m_fShowView = true;
	        hideMovie();

	        m_Mj.FadeStart(3);
	        m_subphase = PHASE_MP_MAINMENU_FADEIN;
	        break;

	    case PHASE_MP_MOVIE_END:
	        if (m_Mj.isFade() == false)
	        {
	        	m_Mj.MDLogNODeb("PHASE_MP_MOVIE_END");

	        	this.m_fShowView = true;
	            hideMovie();

	            m_Mj.FadeStart(3);
	            m_subphase = PHASE_MP_MAINMENU_FADEIN;
	        }
	        break;

	    case PHASE_MP_MAINMENU_FADEIN:
	    	m_Mj.MDLogNODeb("PHASE_MP_MAINMENU_FADEIN");
	    	// If the view still reports shown, the hide is posted again; the player is released
	    	// only once the view is hidden.
	    	if( this.m_fShowView==true){ break; }
	    	if(isShowMovieView())
	    	{
	            hideMovie();
	    	}
	    	else
	    	{
	            stopTitleMovie();
	            m_subphase = PHASE_MP_END;
	    	}
	        break;

	    case PHASE_MP_END:
	    	m_Mj.MDLogNODeb("PHASE_MP_END");

	        // MainMenuPhaseに遷移する
	        m_Mj.FadeStart(3);
	    	m_Mj.m_MainPhase.m_MainMenuPhase.setFadeinFromMoviePhase(true);

	        // リセット
	        reset();

	        // Copied to a local because the field is nulled below, before the UI runnable runs.
	        final MovieSurfaceView msv = m_msvMovieView;
	        m_Mj.runOnUiThread(new Runnable() {
	        	public void run() {
	        		if (msv != null && msv.getParent() instanceof ViewGroup) {
	        			((ViewGroup) msv.getParent()).removeView(msv);
	        		}
	        	}
	        });
	        m_msvMovieView = null;

	    	retval = true;
	    	break;
		}

		return retval;
	}

	/**
	 * Sizes and positions the movie view on the UI thread, then sets m_fShowView. Landscape fills
	 * the game view centred in the surface: a 1280x800 surface with a 1200x750 game view gives
	 * margins 40 and 25. The retry branch with a 480x800 portrait view makes a 480x288 box
	 * (480*480/800) with a top margin of (800-288)/2 = 256.
	 */
	private void changeSizeMovieView()
	{
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					int configChange = 0;
					if(m_Mj.m_MainPhase.m_MoviePhase.isRetryStartMovie()){
						configChange = 1;
					}

					m_Mj.getGameViewWidth();
					m_Mj.getGameViewHeight();

					int surf_width = 0;
					int surf_height = 0;

					// 動画の一辺/他辺のマージン
					int margin1 = 0;
					int margin2 = 0;

					if(m_Mj.isLandscape())
					{
						surf_width = m_Mj.getGameViewWidth();
						surf_height = m_Mj.getGameViewHeight();
						margin1 = (m_Mj.getSurfaceWidth()-m_Mj.getGameViewWidth())/2;
						margin2 = (m_Mj.getSurfaceHeight()-m_Mj.getGameViewHeight())/2;
					}
					else
					{
						if(configChange==0){

							if( m_Mj.getGameViewHeight()>m_Mj.getGameViewWidth() )
							{
								surf_width = m_Mj.getGameViewWidth();
								surf_height = m_Mj.getGameViewHeight();
								margin1 = (m_Mj.getSurfaceWidth()-m_Mj.getGameViewWidth())/2;
								margin2 = (m_Mj.getSurfaceHeight()-m_Mj.getGameViewHeight())/2;
							}
							else
							{
								// The view reports landscape dimensions although the device is not
								// landscape, so width and height are swapped.
								surf_width = m_Mj.getGameViewHeight();
								surf_height = m_Mj.getGameViewWidth();
								margin1 = (m_Mj.getSurfaceHeight()-m_Mj.getGameViewHeight())/2;
								margin2 = (m_Mj.getSurfaceWidth()-m_Mj.getGameViewWidth())/2;
							}
						}
						else
						{
							if( m_Mj.getGameViewHeight()>m_Mj.getGameViewWidth() )
							{
								surf_width = m_Mj.getGameViewWidth();
								surf_height = m_Mj.getGameViewWidth()*480/800;
								margin1 = 0;
								margin2 = (m_Mj.getGameViewHeight()-surf_height)/2;
							}
							else
							{
								surf_width = m_Mj.getGameViewHeight();
								surf_height = m_Mj.getGameViewHeight()*800/480;
								margin1 = 0;
								margin2 = (m_Mj.getGameViewWidth()-surf_width)/2;
							}
						}
					}

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(surf_width, surf_height);
					// Margins are offsets from the top-left corner because gravity is TOP|LEFT.
					params.gravity = Gravity.TOP|Gravity.LEFT;
					params.setMargins(margin1, margin2, 0, 0);

					m_Mj.m_MainPhase.m_MoviePhase.m_msvMovieView.setLayoutParams(params);

					m_Mj.m_MainPhase.m_MoviePhase.setShowViewFlag(true);
				}
			}
		});
	}


	// TitleMoveをアプリケーションディレクトリへコピーする
    boolean copyTitleMovie(String fn)
    {
    	// The path is built by hand; if the files directory cannot be created, the package
    	// directory is used instead.
    	m_tgtFilePath = "/data/data/" + m_Mj.getPackageName() + "/files/";
    	File f = new File(m_tgtFilePath);
    	if (f.exists() == false){
    		if (f.mkdir()) {
    		} else {
    			// makeDirectory failed.
    			m_tgtFilePath = "/data/data/" + m_Mj.getPackageName() + "/";
    		}
    	}

   		File ft = new File(m_tgtFilePath+fn);
   		// A non-empty file counts as already copied; a missing file has length 0 and is copied.
   		if (ft.length()>0){
   			return true;
   		}

    	InputStream is = null;
    	FileOutputStream os = null;
    	try{
    		AssetManager as = m_Mj.getResources().getAssets();
    		is = as.open(fn);

    		os = m_Mj.openFileOutput(fn, Context.MODE_PRIVATE);
    		// Copies in 1024-byte chunks until read returns -1.
    		byte[] buf = new byte[1024];
    		for (;;) {
    			int size = is.read(buf);
    			if (-1 == size) { break; }
    			os.write(buf, 0, size);
    		}
    		os.flush();
    		os.close();
    		is.close();
    	} catch(IOException ex){
    		Log.e("Exception", "ex:" + ex.getMessage());
    		m_Mj.ASSERT_E(false,ex);
    		closeQuietly(os);
    		closeQuietly(is);
    		// The partial file is deleted so the length check above does not accept it on the next
    		// call.
    		ft.delete();
    		return false;
    	}
    	return true;
    }

    /**
     * Ignores null and logs, rather than throws, a failed close.
     */
    private static void closeQuietly(Closeable c)
    {
    	if (c == null) { return; }
    	try {
    		c.close();
    	} catch (IOException ex) {
    		Log.e("Exception", "ex:" + ex.getMessage());
    	}
    }

    public void initTitleMovieView()
    {
    	// The outer lock is held only while posting; the runnable takes it again on the UI thread.
    	synchronized (m_Mj.lock) {
    		m_Mj.runOnUiThread(new Runnable() {
    			public void run(){
    				synchronized (m_Mj.lock) {

    					// MovieSurfaceViewの登録(サイズ変更は起動時に実施)
   						m_msvMovieView = new MovieSurfaceView(m_Mj);
    					// Starts as MATCH_PARENT; changeSizeMovieView sets the real size later.
    					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    					m_Mj.addContentView(m_msvMovieView, params);
    					
    					m_fShowView = true;

    				}
    			}
    		});
    	}
    }

    /**
     * Releases any earlier player, opens the file from m_tgtFilePath, prepares it synchronously,
     * rewinds and starts it. Returns true only if start was reached; an IOException or
     * IllegalStateException is logged and reported through ASSERT_E, and the method returns false.
     */
    private boolean playTitleMovie() {
    	boolean retval = false;
        try {
            //メディアプレーヤーを生成
            synchronized (m_MovieLock) {
                if (m_MPMovie != null) {
                    m_MPMovie.release();
                }
                m_MPMovie = new MediaPlayer();
            }
    		// ASSERT does not stop execution here; opening the file then fails.
    		if (m_tgtFilePath.equals("") || m_MovieFilename.equals("") ) {
				Srjmj.ASSERT(false);
			}
            //内部ストレージ上にあるファイルを指定して、m_MPMovieを生成
            String fileS = m_tgtFilePath + m_MovieFilename;

            m_fisMedia = new FileInputStream(fileS);
            m_MPMovie.setDataSource(m_fisMedia.getFD());
            //表示先のSurfaceを指定
            m_MPMovie.setDisplay(m_MovieHolder);
            m_MPMovie.prepare();

            m_MPMovie.seekTo(0);

            //動画を再生
            m_MPMovie.start();
            retval = true;
            
        } catch (IOException ex) {
            Log.e("Exception", "ex:" + ex.getMessage());
            m_Mj.ASSERT_E(false, ex);
        } catch (IllegalStateException ex) {
            Log.e("Exception", "ex:" + ex.getMessage());
            m_Mj.ASSERT_E(false, ex);
        } finally {
        	// ファイルストリームを閉じる
      		try {
				if (m_fisMedia != null) {
					m_fisMedia.close();
					m_fisMedia = null;
				}
			} catch (IOException ex) {
				Log.e("Exception", "ex:" + ex.getMessage());
				m_Mj.ASSERT_E(false,ex);
			}
        }

        return retval;
    }

    /**
     * ムービーをクリア
     */
    void stopTitleMovie()
    {
    	//動画が再生/停止に関わらずMediaPlayerは解放する

    	synchronized (m_MovieLock) {
    	// Release happens in finally, so the player is freed even when stop throws.
    	if (m_MPMovie != null) {
    		// If stop throws IllegalStateException, the exception is logged and the player is
    		// still released.
    		try {
    			//動画再生の停止
    			m_MPMovie.stop();
    		} catch (IllegalStateException ex) {
    			Log.e("Exception", "ex:" + ex.getMessage());
    			m_Mj.ASSERT_E(false,ex);
    		} finally {
    			//メディアプレーヤーの解放
    			m_MPMovie.release();
    			m_MPMovie = null;
    		}
    	}
    	}
    }

    /**
     * Makes the view visible and sets m_fShowView on the UI thread; any exception is logged and
     * reported, not thrown.
     */
    public void showMovie() {
        synchronized (m_Mj.lock)
        {
            m_Mj.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    synchronized (m_Mj.lock)
                    {
                        try
                        {
                            if (m_msvMovieView != null)
                            {
                                m_msvMovieView.setVisibility(SurfaceView.VISIBLE);
                            }

                            // View表示フラグ
                            setShowViewFlag(true);
                        }
                        catch (Exception ex)
                        {
                            Log.e("Exception", "ex:" + ex.getMessage());
                    		m_Mj.ASSERT_E(false,ex);
                        }

                    }
                }
            });
        }
    }

    /**
     * Mirrors showMovie: sets the view to GONE and clears m_fShowView.
     */
    public void hideMovie() {
        synchronized (m_Mj.lock)
        {
            m_Mj.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    synchronized (m_Mj.lock)
                    {
                        try
                        {
                            if (m_msvMovieView != null)
                            {
                                m_msvMovieView.setVisibility(SurfaceView.GONE);
                            }

                            // View表示フラグ
                            setShowViewFlag(false);
                        }
                        catch (Exception ex)
                        {
                            Log.e("Exception", "ex:" + ex.getMessage());
                    		m_Mj.ASSERT_E(false,ex);
                        }

                    }
                }
            });
        }
    }


    boolean isShowMovieView()
    {
    	// Requires m_msvMovieView to be non-null; PHASE_MP_END nulls it.
    	return m_msvMovieView.isShown();
    }

    boolean isPlayTitleMovie() {
        boolean retval = false;

        // A released or never-created player counts as not playing.
        synchronized (m_MovieLock) {
        if (m_MPMovie != null)
        {
            retval = m_MPMovie.isPlaying();
        }
        }

        return retval;
    }

	//オーバーライド
	@Override
	boolean OnTouchUp(int x, int y, int id) {

		// Every touch is consumed.
		boolean retval = true;

		// mMoviePhaseに遷移した直後は無効
		if( m_subphase != PHASE_MP_INIT &&
			m_subphase != PHASE_MP_INIT2 &&
			m_subphase != PHASE_MP_MOVIE_INIT &&
			m_subphase >= PHASE_MP_MOVIE_START && m_subphase <= PHASE_MP_MOVIE_END
			 )
        {
            m_subphase = PHASE_MP_MOVIE_SKIP;

        }

		return retval;
	}

	@Override
	void onDestroy() {
		super.onDestroy();

		// Only drops references; stopping and releasing the player is left to stopTitleMovie or
		// surfaceDestroyed.
		m_msvMovieView  = null;
		m_MPMovie = null;
		m_fisMedia = null;
		m_MovieHolder = null;
	}

	void onConfigurationChanged(){

	}

	public boolean getRequestScreenDir() {
		return m_fRequestScreenDir;
	}

	public boolean isDeviceLock() {
		return m_DeviceLock;
	}

	public boolean isRetryStartMovie() {
		return m_fRetryStartMovie;
	}

	/**
	 * Called from the UI-thread runnables and from the end states.
	 */
	public void setShowViewFlag(boolean m_fShowView) {
		this.m_fShowView = m_fShowView;
	}


	// -----------------------------------------------------------------------

	// オーバーライド
	// ムービー表示背景
	class MovieSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener
	{
		public MovieSurfaceView(Context context)
		{
			super(context);

			SurfaceHolder DefaultHolder;	//初期状態で使用するホルダ
			DefaultHolder = this.getHolder();
			// Registers this view for its own surface lifecycle callbacks.
			DefaultHolder.addCallback(this);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Records the holder that playTitleMovie passes to setDisplay.
				m_MovieHolder = holder;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
	    		m_Mj.ASSERT_E(false,e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
	    		m_Mj.ASSERT_E(false,e);
			}
		}


		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// Releases the player when the surface goes, which makes isPlayTitleMovie false.
			synchronized (m_MovieLock) {
			if (m_MPMovie != null) {
				m_MPMovie.release();
				m_MPMovie = null;
			}
			}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			getHolder();
		}
	}	// class MovieSurfaceView
}

package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Gacha selection screen: lays out one card per entry of m_GachaList on two scroll axes, moves
 * them with eased scrolling, plays the gacha movie and builds the coin/purchase dialog.
 */
public class GachaPhase extends MDSubPhase implements View.OnClickListener
{
	//---------------------------------------------------------------------------
	// 変数
	ArrayList<GachaInfo> m_GachaList;
	String m_tgtFilePath;
	String m_MovieFilename;

	// スクロール関連 (0:横方向 1:縦方向)
	int[] m_scrolPos;			// スクロールのいまの座標 [0]横　[1]縦
	int[] m_scrollPosMin;			// スクロールの最小座標[0]横　[1]縦
	int[] m_scrollPosMax;			// スクロールの最大座標[0]横　[1]縦
	int[] m_scrollPosMove;			// スクロールの動作座標 [0]横　[1]縦
	boolean m_fScrollGoal;			// 移動目標に到着済みフラグ
	int m_ScrollGoalMove;			// スクロールの目標座標
	int m_lastSelectGachaId;		// 直前にガチャを実行した場合、そのガチャのＩＤ
	int m_lastSelectGachaNo;		// 直前にガチャを実行した場合、表示順のＩＤ
	int m_SelectGachaId;
	int m_SelectGachaRen;

	//---------------------------------------------------------------------------
	// 動画再生関連
	public GachaMovieSurfaceView m_msvMovieView = null;
	private SurfaceHolder m_MovieHolder = null;
	private MediaPlayer m_MPMovie = null;
	private FileInputStream m_fisMedia = null;

	private Srjmj m_Mj;
	
	// リソースＩＤ (0:横方向 1:縦方向)
	//---------------------------------------------------------------------------
	int[][] m_iiFrame;  // それぞれのガチャのフレーム
	int[][] m_iiInfoImg; // それぞれのガチャのトップ画像
	
	int[][] m_iiGachaBtn;
	int[][] m_iiGacha10Btn;
	int[][] m_iiGachaTeikyoWariaiBtn;
	
	int[][] m_iiInfoTextName;			// ガチャ名
	int[][] m_iiInfoTextDate;			// 有効期間
	
	int[][] m_iiInfoTextCoin;			// (10Coin  1回引くのに必要
	int[][] m_iiInfoTextCoin10;			// (10Coin 10回引くのに必要
	int[][] m_iiInfoTextKakutei;		// 上方確定		(1行目
	int[][] m_iiInfoTextKakuteiL2;		// 上方確定		(2行目
	int[][] m_iiInfoTextKakutei10;		// 上方確定		(1行目
	int[][] m_iiInfoTextKakutei10L2;	// 上方確定		(2行目


	//---------------------------------------------------------------------------
	// スクロールイメージを移動する
	void MoveScrollImages()
	{
		// スクロールする必要があれば、位置を更新する
		if (m_fScrollGoal) {
			for (int scrollno = 0; scrollno < 2; scrollno++) {
				int SrcPos = m_scrolPos[scrollno];
				int MovePos;
				// Each frame moves half the remaining distance, with one extra pixel toward the
				// goal so it never stalls. For example, from 0 toward 10 the steps are 5, 3, 2,
				// landing at 0, 5, 8, 10. From 10 toward 0 (Java division truncates toward zero)
				// the steps are -6, -3, -1.
				if (SrcPos <= m_ScrollGoalMove) {
					MovePos = (m_ScrollGoalMove - SrcPos) / 2;
					if ((SrcPos + MovePos) < m_ScrollGoalMove) {
						MovePos++;
					}
				} else {
					MovePos = (m_ScrollGoalMove - SrcPos) / 2;
					if ((SrcPos + MovePos) > m_ScrollGoalMove) {
						MovePos--;
					}
				}
				m_scrolPos[scrollno] += MovePos;

				// 目標に到着したので、決定位置に補正する
				if (m_ScrollGoalMove == m_scrolPos[scrollno]) {
					// 範囲内に補正する。（左：min[0] 上：min[1] 右：max[0] 下：max[1]）
					if (m_scrolPos[scrollno] < m_scrollPosMin[scrollno]) {
						m_scrolPos[scrollno] = m_scrollPosMin[scrollno];
					}
					if (m_scrollPosMax[scrollno] < m_scrolPos[scrollno]) {
						m_scrolPos[scrollno] = m_scrollPosMax[scrollno];
					}
					// Both axes share the same goal, so the flag is cleared as soon as either axis
					// lands. Positions are clamped into min/max only at that moment, never while
					// moving.
					m_fScrollGoal = false;
				}
			}
			
			// スクロール動作が終了したら、表示位置のガチャのボタンを有効化する
			if (m_fScrollGoal == false) {
				// Cards are 494 apart, so position / 494 is the card index; for example, 988 gives
				// card 2.
				SetGachaInfoBtnEnable(m_scrolPos[0] / 494);
			}
		}
		
		// スクロールさせる
		int[] Top = new int[2];
		int[] Left = new int[2];
		for (int scrollno = 0; scrollno < 2; scrollno++) {
			int ScrlPos = m_scrolPos[scrollno] + m_scrollPosMove[scrollno];
			// By the code, index 1 lays cards out left to right (fixed top 11), and index 0 lays
			// them top to bottom (fixed left 1).
			if (scrollno == 1) {
				Left[scrollno] = 161 - ScrlPos;
				Top[scrollno] = 11;
			} else {
				Top[scrollno] = 171 - ScrlPos;
				Left[scrollno] = 1;
			}
			
			int cnt = m_GachaList.size();
			for (int i = 0; i < cnt; i++) {
				MoveImage_LT(m_iiFrame[scrollno][i], Left[scrollno], Top[scrollno]);
				MoveImage_LT(m_iiInfoImg[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 16);

				MoveImage_LT(m_iiInfoTextName[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 241);
				MoveImage_LT(m_iiInfoTextDate[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 261);

				// A negative id means this card has no such button, so it is not moved. All other
				// images are always moved.
				if (0 <= m_iiGachaBtn[scrollno][i]) MoveImage_LT(m_iiGachaBtn[scrollno][i], Left[scrollno] + 63, Top[scrollno] + 299);
				if (0 <= m_iiGacha10Btn[scrollno][i]) MoveImage_LT(m_iiGacha10Btn[scrollno][i], Left[scrollno] + 286, Top[scrollno] + 299);

				MoveImage_LT(m_iiGachaTeikyoWariaiBtn[scrollno][i], Left[scrollno] + 398, Top[scrollno] + 241);

				MoveImage_LT(m_iiInfoTextCoin[scrollno][i], Left[scrollno] + 63, Top[scrollno] + 365);
				MoveImage_LT(m_iiInfoTextCoin10[scrollno][i], Left[scrollno] + 286, Top[scrollno] + 365);

				MoveImage_LT(m_iiInfoTextKakutei[scrollno][i],    Left[scrollno] + 63, Top[scrollno] + 385);
				MoveImage_LT(m_iiInfoTextKakuteiL2[scrollno][i],  Left[scrollno] + 63, Top[scrollno] + 401);
				MoveImage_LT(m_iiInfoTextKakutei10[scrollno][i],  Left[scrollno] + 286, Top[scrollno] + 385);
				MoveImage_LT(m_iiInfoTextKakutei10L2[scrollno][i],Left[scrollno] + 286, Top[scrollno] + 401);

				// 横スクロールで次ページがある場合
				if (scrollno == 1) {
					// Each following card is placed 494 further along the same axis.
					Left[scrollno] += 494;
				}
				// 縦スクロールで次ページがある場合
				else {
					Top[scrollno] += 494;
				}
			}
		}
	}

	//---------------------------------------------------------------------------
	// 直前までプレイしていたガチャ位置までスクロールさせる。
	void MoveScrollToLastGacha()
	{
		// 直前までプレイしたガチャ位置までスクロールする
		if (m_lastSelectGachaId != -1) {
			// A saved display number past the list end is pulled back to the last card. It is used
			// only when the saved id is no longer in the list; a match by id overrides it.
			int gachaNo = m_lastSelectGachaNo;

			// スクロール結果に不正があれば位置を補正する。
			if (m_GachaList.size() <= m_lastSelectGachaNo) {
				gachaNo = m_GachaList.size() - 1;
				m_lastSelectGachaNo = m_GachaList.size() - 1;
			}
			
			// リストの中から指定IDのガチャを選択する。
			for(int i=0; i<m_GachaList.size(); i++) {
				GachaInfo info = m_GachaList.get(i);
				if (info.m_nId == m_lastSelectGachaId) {
					gachaNo = i;
					break;
				}
			}

			// イメージのスクロール座標を計算し、移動を実行する
			for (int scrollno = 0; scrollno < 2; scrollno++) {
				m_scrolPos[scrollno] = gachaNo * 494;
			}
			MoveScrollImages();
		}
	}
	
	//---------------------------------------------------------------------------
	// オープニングの位置に移動する
	void MoveScrollToOpeningScrollStartPos()
	{
		// サーバから受け取ったガチャリストの位置最後までスクロールさせる
		int gachaNoMax = m_GachaList.size() - 1;

		// イメージのスクロール座標を計算し、移動を実行する
		for (int scrollno = 0; scrollno < 2; scrollno++) {
			// The opening starts at the last card, (size - 1) * 494; for example, 3 cards gives
			// 988. MoveScrollToOpeningScroll then runs back to 0.
			m_scrolPos[scrollno] = gachaNoMax * 494;
		}
		MoveScrollImages();
	}
	
	//---------------------------------------------------------------------------
	// オープニングの位置まで移動させる
	//		引き数　なし
	//		返値　    true   :終端にたどり着いていない
	//			  false  :終端にたどり着いた
	boolean MoveScrollToOpeningScroll()
	{
		boolean bMoving = false;
		
		// スクロールさせる
		for (int scrollno=0; scrollno<2; scrollno++) {
			// スクロールする必要があるかどうか判断
			if (0 < m_scrolPos[scrollno]) {
				
				// 移動座標を計算します
				int moveX = m_scrolPos[scrollno] / 4;
				// The step is a quarter of the distance, kept within 1..24. For example, 200 steps
				// 24, 40 steps 10 and 3 steps 1. The step never exceeds the position, so each axis
				// stops exactly at 0.
				if (24 < moveX) {
					moveX = 24;
				}
				if (moveX < 1) {
					moveX = 1;
				}
				m_scrolPos[scrollno] = m_scrolPos[scrollno] - moveX;
				bMoving = true;
			}
		  }

		// イメージのスクロール座標を計算し、移動を実行する
		MoveScrollImages();
		// Stays true while any axis was still above 0 this frame.
		return bMoving;
	}
	
	//---------------------------------------------------------------------------
	// 数値の桁数を返す（マイナスの場合は符号も1桁として数える）
	static int GetDigitKetaNum(int val)
	{
		double logWork;
		// The count is floor(log10(|val|)) + 1, plus one for the sign. For example, 123 gives 3,
		// 100 gives 3, -5 gives 2 and 0 gives 1.
		if (0 < val) {
			logWork = Math.log10(val);
		}
		else if (val == 0) {
			return 1;
		}
		else {
			logWork = Math.log10(-val) + 1;		// マイナスの場合は補正する
		}
		logWork += 1;
		return (int)logWork;					// 小数点以下は切り捨て
	}
	
	
	//---------------------------------------------------------------------------
	// ムービー再生関連 ここから
	//---------------------------------------------------------------------------
	static boolean m_fThreadExeced;
	/**
	 * These flags are static, so they are shared by every instance.
	 */
	static boolean m_fThreadExec;
	static boolean m_fThreadError;
	
	/**
	 * m_fThreadExeced is cleared before posting and set only after the posted work has run on the
	 * UI thread, so it marks completion.
	 */
	boolean initMovie()
	{
		// 動画用ビューはUIスレッドで生成する
		m_fThreadExeced = false;
		
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						m_msvMovieView = new GachaMovieSurfaceView( m_Mj );
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						        ViewGroup.LayoutParams.MATCH_PARENT,
						        ViewGroup.LayoutParams.MATCH_PARENT);
						m_Mj.addContentViewAndGLViewBringToFront( m_msvMovieView, params);
						m_fThreadExeced = true;
					}
		        }
		    });
		return true;
	}
	void releaseMovie()
	{
		m_fThreadExeced = false;
		
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						m_Mj.removeGLContentView(m_msvMovieView);
						m_msvMovieView = null;
						m_fThreadExeced = true;
					}
		        }
		    });
	}
	void showMovie()
	{
		m_fThreadExeced = false;
		// The lock is held while posting. When called off the UI thread, the posted block waits
		// for this lock before touching the view.
		synchronized( m_Mj.lock) {
			m_Mj.runOnUiThread(new Runnable() {
					@Override public void run() {
						synchronized( m_Mj.lock) {
							try {
								if (m_msvMovieView != null) {
									m_msvMovieView.setVisibility(View.VISIBLE);
								}
								m_Mj.setGLZOrderOnTop(true);
							} catch( Exception e ) {
								Log.e("Exception", "ex:" + e.getMessage());
						        m_Mj.ASSERT_E(false, e);
							} finally {
								// The flag is set in finally, so completion is signalled even when
								// the view change throws.
								m_fThreadExeced = true;
							}
						}
					}
				});
		}
	}
	void hideMovie()
	{
		m_fThreadExeced = false;
		synchronized( m_Mj.lock) {
			m_Mj.runOnUiThread(new Runnable() {
					@Override public void run() {
						synchronized( m_Mj.lock) {
							try {
								if (m_msvMovieView != null) {
									m_msvMovieView.setVisibility(View.GONE);
								}
								m_Mj.setGLZOrderOnTop(false);
							} catch( Exception e ) {
								Log.e("Exception", "ex:" + e.getMessage());
						        m_Mj.ASSERT_E(false, e);
							} finally {
								m_fThreadExeced = true;
							}
						}
					}
				});
		}
	}
	private void changeSizeMovieView()
	{
        // View のサイズ変更
		m_fThreadExeced = false;
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						int margin_left = 0, margin_top = 0;
						int svWidth = 0, svHeight = 0;
						m_Mj.getGameViewWidth();
						m_Mj.getGameViewHeight();
						
						
						if( m_Mj.isLandscape() ) {
							// 横画面の場合
							svWidth = m_Mj.getGameViewWidth();
							svHeight = m_Mj.getGameViewHeight();
							
							// The view is centred in the surface; for example, a surface of 1080
							// with a game view of 720 gives a margin of 180.
							margin_left = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;		//Stageに基づく位置をセット
							margin_top  = (m_Mj.getSurfaceHeight() - m_Mj.getGameViewHeight()) / 2;
						} else {
							// 縦向きのゲームとして表示する。
							if( m_Mj.getGameViewHeight() > m_Mj.getGameViewWidth()) {
								// 強制縦画面
								svWidth = m_Mj.getGameViewWidth();
								svHeight = m_Mj.getGameViewHeight();
								
								margin_left = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;		//Stageに基づく位置をセット
								margin_top  = (m_Mj.getSurfaceHeight() - m_Mj.getGameViewHeight()) / 2;
							} else {
								// 強制横画面（縦向きのゲームとして表示）
								svWidth = m_Mj.getGameViewHeight();
								svHeight = m_Mj.getGameViewWidth();
								
								margin_left = (m_Mj.getSurfaceHeight()  - m_Mj.getGameViewHeight()) / 2;
								margin_top  = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;
							}
						}

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(svWidth, svHeight);
						params.gravity = Gravity.TOP | Gravity.LEFT;
						params.setMargins( margin_left, margin_top, 0, 0 );
						m_Mj.m_MainPhase.m_GachaPhase.m_msvMovieView.setLayoutParams(params);
						m_fThreadExeced = true;
					}
		        }
		    });

	}
	
	boolean isShowMovieView() {
		if (m_msvMovieView != null) {
			return 	m_msvMovieView.isShown();
		}
		return false;
	}
	
	void playMovie( boolean bPauseOn )
	{
		m_tgtFilePath = m_Mj.getStorageDir();
		if (m_Mj.isLandscape()) {
			m_MovieFilename = "gacha_l";
		} else {
			m_MovieFilename = "gacha_p";
		}
		// The file is gacha_l.mp4 in landscape and gacha_p.mp4 otherwise, read from the storage
		// directory.
		m_MovieFilename += ".mp4";
		
		try {
			m_MPMovie = new MediaPlayer();
			
			if (m_tgtFilePath.equals("") || m_MovieFilename.equals("")) Srjmj.ASSERT(false);
			
			String path = Srjmj.makeFullPath(m_tgtFilePath, m_MovieFilename);
			m_fisMedia = new FileInputStream(path);
			// With setDataSource(FileDescriptor) the caller may close the descriptor once the call
			// returns, so the stream is closed in finally.
			m_MPMovie.setDataSource(m_fisMedia.getFD());
			m_MPMovie.setDisplay(m_MovieHolder);		// 描画面のセットが必要らしい
			m_MPMovie.prepare();
			m_MPMovie.seekTo( 0 );
			m_MPMovie.start();
			// With bPauseOn, the movie is prepared at position 0 and paused. pauseOffMovie resumes
			// it with start().
			if (bPauseOn) {
				m_MPMovie.pause();
			}
		} catch (IOException e) {			// ファイルのオープンや m_MPMovie.prepare() に失敗
			Log.e("Exception", "ex:" + e.getMessage());
	        m_Mj.ASSERT_E(false, e);
		} catch (IllegalStateException e) {
			Log.e("Exception", "ex:" + e.getMessage());
	        m_Mj.ASSERT_E(false, e);
		} finally {
			if (m_fisMedia != null) {
				try {
					m_fisMedia.close();
					m_fisMedia = null;
				} catch (IOException e) {
					Log.e("Exception", "ex:" + e.getMessage());
			        m_Mj.ASSERT_E(false, e);
				}
			}
		}
	}
	void pauseOffMovie()
	{
		if (m_MPMovie != null) {
			try {
				m_MPMovie.start();
			} catch (IllegalStateException e) {
				Log.e("Exception", "ex:" + e.getMessage());
		        m_Mj.ASSERT_E(false, e);
			}
		}
	}
	void stopMovie()
	{
		if (m_MPMovie != null) {
			try {
				m_MPMovie.stop();
				m_MPMovie.release();
				m_MPMovie = null;
			} catch (IllegalStateException e) {
				Log.e("Exception", "ex:" + e.getMessage());
		        m_Mj.ASSERT_E(false, e);
			}
		}
	}
	boolean isPlayMovie()
	{
		if (m_MPMovie != null) {
			return m_MPMovie.isPlaying();
		}
		return false;
	}
	
	// ムービー再生関連 ここまで
	//---------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	// 各アイテム購入ダイアログの定義
	void selPurchaseTypeDialog()
	{
		int zucksPoint = m_Mj.m_Zucks.getZucksPoint();
		boolean bCoinOk = false;
		String strTitle;
		
		int gachaNo = 0;
		while(gachaNo < m_GachaList.size()) {
			GachaInfo info = m_GachaList.get(gachaNo);
			if (info.m_nId == m_SelectGachaId) {
				break;
			}
			gachaNo++;
		}
		// Drawing is allowed when coins cover the price, or when an unused first-time or daily
		// free draw applies. An unknown selected id always shows the shortage title.
		if (gachaNo < m_GachaList.size()) {
			GachaInfo info = m_GachaList.get(gachaNo);

			int PriceCoin = 0;
			boolean fFreeFirst = false;
			boolean fFreeFirstExecuted = false;
			boolean fFreeEveryday = false;
			boolean fFreeEverydayExecuted = false;
			
			// A value of 1 selects the single-draw price and free flags. Any other value selects
			// the ten-draw ones.
			if (m_SelectGachaRen == 1) {
				PriceCoin = info.m_nPriceCoin;
				fFreeFirst = info.m_fFreeFirst;
				fFreeFirstExecuted = info.m_fFreeFirstExecuted;
				fFreeEveryday = info.m_fFreeEveryday;
				fFreeEverydayExecuted = info.m_fFreeEverydayExecuted;
			} else {
				PriceCoin = info.m_nPriceCoin10;
				fFreeFirst = info.m_fFreeFirst10;
				fFreeFirstExecuted = info.m_fFreeFirst10Executed;
				fFreeEveryday = info.m_fFreeEveryday10;
				fFreeEverydayExecuted = info.m_fFreeEveryday10Executed;
			}

			// Coinが足りているか判断	初回無料ガチャか判断
			if (PriceCoin <= zucksPoint ||
					(fFreeFirst && fFreeFirstExecuted == false) ||				// 初回無料が設定されていて、まだ実行されていない場合
					(fFreeEveryday && fFreeEverydayExecuted == false)) {		// 毎日無料が設定されていて、まだ実行されていない場合（まだ無料でプレイしていない場合）
				String s1 = (m_SelectGachaRen == 1 ? "1回" : "10回");
				strTitle = String.format("　%sガチャ (所持Coin:%d)　", s1, zucksPoint);
				bCoinOk = true;
			} else {
				strTitle = String.format("　Coin不足 (所持Coin:%d)　", zucksPoint);
			}
		} else {
			strTitle = String.format("　Coin不足 (所持Coin:%d)　", zucksPoint);
			bCoinOk = false;
		}

		String strButton1, strButton2, strButton3, strButton4;
		if (bCoinOk) {
			strButton1 = "ガチャを引く";
		} else {
			strButton1 = "";
		}
		strButton2 = "Coinを購入";
		strButton3 = "";
		strButton4 = "";
		
		m_Mj.m_MainPhase.m_BuyItemDialog.initDialog();
		// Button 1 is enabled only when drawing is allowed; otherwise it has an empty label.
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(1, bCoinOk, strButton1);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(2, true,    strButton2);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(3, false,   strButton3);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(4, false,   strButton4);
		
		m_Mj.m_MainPhase.m_BuyItemDialog.CreateDialog(strTitle, "");
	}

	// 各アイテム購入ダイアログの選択結果
	boolean isSelectedPurchaseTypeDialog()
	{
		// Returns true once the dialog has closed.
		return (m_Mj.m_MainPhase.m_BuyItemDialog.isOpen() ? false : true);
	}
	
	// 各アイテム購入ダイアログで押したボタンを返す
	int getSelectedPurchaseTypeDialog()
	{
		int nResultIdx = m_Mj.m_MainPhase.m_BuyItemDialog.getPushedBtn();
		
		// Button 1 maps to 0 (draw), button 2 to 1 (buy coins), and anything else to -1.
		int selectedItem = -1;
		switch( nResultIdx ) {
		case 1:						// ガチャを引く
			selectedItem = 0;
			break;
		case 2:						// Coinを購入
			selectedItem = 1;
			break;
		case 3:						// なし
			break;
		case 4:						// なし
			break;
		}
		
		return selectedItem;
	}
	
	// ガチャ情報を取得するAPIを呼び出す
	boolean postGetGachaInfoApi()
	{
		boolean bRet;

		// The list is emptied before the request, so it stays empty until a response fills it.
		m_GachaList.clear();

		Srjmj mj = m_Mj;
		ContentValues params = new ContentValues();

		String sn_uid = mj.getUidBase64Enc();
		
		try {
			URLEncoder.encode(sn_uid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			mj.ASSERT_E(false, e);
		}
		params.put("snuid", sn_uid);
		params.put("usedevice", String.valueOf(0));
		params.put("sns", String.valueOf(1));
		String url = CApi.getServerPath() + "gacha/getinfo.php";

		// The request flags are reset before the asynchronous post starts, so earlier results
		// cannot be mistaken for this request's.
		m_fThreadExec = false;
		m_fThreadExeced = false;
		m_fThreadError = false;
		bRet = mj.postAPIAsync(url, params, 10 * 1000);
		
		return bRet;
	}
}

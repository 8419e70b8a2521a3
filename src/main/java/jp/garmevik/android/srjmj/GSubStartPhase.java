/*
 * Shows the round-start banner with wind and round number as a per-frame state machine: each
 * onMain call advances m_subphase and returns true once the banner is gone. In tile-setting mode
 * it first waits for CPaiSousaDlg to supply starting tiles. Then it resets the round and picks the
 * wind and number images. After a short pause, longer when an ad is shown, it slides the banner
 * down, clears a blur, plays a flare and fades out. RegistImages registers sprites on the texture
 * IDs LoadTextureImage fills, and onMain works on the sprite IDs RegistImages stores.
 */
package jp.garmevik.android.srjmj;

import java.util.ArrayList;

public class GSubStartPhase extends GSubPhase {
	private static final int BG_X_L = 272;
	private static final int BG_Y_L = 176;
	private static final int BG_X_P = 112;
	private static final int BG_Y_P = 336;

	private static final int BG_H = 128;
	private static final int BG_W = 256;
	private static final int MOJI_H = 64;
	private static final int MOJI_W = 64;
	private static final int MOJI_KAZE_X = 32;
	private static final int MOJI_KAZE_Y = 32;
	private static final int MOJI_NUM_X = 96;
	private static final int MOJI_NUM_Y = 32;
	private static final int CNT_MOVE = 8;
	private static final int CNT_FLARE = 4;
	private static final int CNT_FLARE2 = 16;
	private static final int BLUR_WIDTH = 16;
	private static final int BLUR_LENGTH = 8;
	private static final int FLARE_WIDTH = 4;
	private static final int FLARE_LENGTH = 16;
	private static final int CNT_FADEOUT = 16;

	private static final int WAIT_TIME = 1000;
	/**
	 * Two copies of the banner (layer 2 at x 272, layer 1 at x 112) are always updated together.
	 */
	private static final int DISP_NUM = 2;

	/**
	 * Frame counter for the PH_ADWAIT and PH_NO_AD pauses.
	 */
	int nWaitCount =0; 
	
	/**
	 * Frame counter shared by the animation steps; each step resets it to 0 when it hands over.
	 */
	private int						m_iCnt;
	private int[]					m_iiBase;
	private int[]					m_iiKaze;
	private int[]					m_iiNum;
	CPaiSousaDlg					m_CPaiSousaDlg;
	
	public static final int	PH_PAISOUSA1	= 0;
	public static final int	PH_PAISOUSA2	= 1;
	public static final int	PH_INIT = 2;
	public static final int PH_ADWAIT	= 3;
	public static final int PH_NO_AD	= 4;
	public static final int PH_MOVE  	= 5;
	public static final int PH_FADEIN  	= 6;
	public static final int PH_FLARE   	= 7;
	public static final int PH_FLARE2  	= 8;
	public static final int PH_MAIN    	= 9;
	public static final int PH_END     	= 10;
	
	public static final int TEX_KYOKU_BG= 9809;
	public static final int TEX_MOJI    = 9810;
	public static final int TEX_TON 	= 9811;
	public static final int TEX_NAN 	= 9812;
	public static final int TEX_SHA 	= 9813;
	public static final int TEX_PEI 	= 9814;
	public static final int TEX_1 		= 9815;
	public static final int TEX_2 		= 9816;
	public static final int TEX_3 		= 9817;
	public static final int TEX_4 		= 9818;
	public static final int TEX_GSTART_LAST = TEX_4;
	
	
	public GSubStartPhase() {
	}

	public GSubStartPhase(Srjmj mj,GameMainPhase game){
		super(mj,game);
		
		m_iiBase = new int[DISP_NUM];
		m_iiKaze = new int[DISP_NUM];
		m_iiNum = new int[DISP_NUM];
		for(int i=0;i<DISP_NUM;i++)
		{
			// -1 marks a sprite not yet registered by RegistImages.
			m_iiBase[i] = -1;
			m_iiKaze[i] = -1;
			m_iiNum[i] = -1;
		}
		m_iCnt=0;
		
		m_CPaiSousaDlg = new CPaiSousaDlg(mj);
	}
	
	/**
	 * PH_INIT picks images by adding to TEX_TON and TEX_1, so the letter images must keep
	 * consecutive IDs TEX_TON through TEX_4.
	 */
	public void LoadTextureImage()
	{
		//局情報背景
		m_Mj.m_MJImageMg.LoadImageRes(m_Mj.m_SpriteMg.m_gl, R.drawable.g_kyoku_base, TEX_KYOKU_BG);
		
		//文字画像テクスチャ読み込み
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl, R.drawable.g_kyoku_letters, TEX_MOJI, 4, 2, 8, TEX_TON);
	}
	
	/**
	 * 	次局の為のパラメータリセット
	 */
	public void subPhaseReset()
	{
		// Hides all banner sprites and sends the next run back to PH_PAISOUSA1.
		m_subphase=0;
		for(int i=0;i<DISP_NUM;i++)
		{
			SetImageShow(m_iiBase[i], false);
			SetImageShow(m_iiKaze[i], false);
			SetImageShow(m_iiNum[i], false);
		}
	}
	
	/**
	 * 	テクスチャ登録
	 */
	public void RegistImages(){
		int texId_base;
		float pos_x;
		float pos_y;
		int Layer;
		int idx=0;
		
		
		for(idx=0;idx<DISP_NUM;idx++)
		{
			if(idx==0)
			{
				pos_x = BG_X_L;
				// Registered just above the screen top (y -128, the banner height) so PH_MOVE can
				// slide it into view.
				pos_y = -BG_H;
				Layer = 2;
			}else{
				pos_x = BG_X_P;
				pos_y = -BG_H;
				Layer=1;
			}
			texId_base = TEX_KYOKU_BG;
			m_iiBase[idx] = RegistImageLT(texId_base,pos_x,pos_y,BG_W,BG_H,Layer);

			//風画像
			pos_y = -MOJI_H-MOJI_KAZE_Y;
			// The wind letter sits 32 right and 32 below the background's top-left, the number 96
			// right at the same height; PH_MOVE reapplies these offsets.
			m_iiKaze[idx] = RegistImageLT(TEX_TON,pos_x+MOJI_KAZE_X,pos_y,MOJI_W,MOJI_H,Layer);

			//数画像
			pos_x += MOJI_NUM_X;
			pos_y = -MOJI_H-MOJI_NUM_Y;
			m_iiNum[idx] = RegistImageLT(TEX_1,pos_x,pos_y,MOJI_W,MOJI_H,Layer);

			//画像非表示に
			SetImageShow(m_iiBase[idx], false);
			SetImageShow(m_iiKaze[idx], false);
			SetImageShow(m_iiNum[idx], false);
		}
		   
	}
	@Override
	public boolean onMain(int Steps) {
		try{
		boolean bEnd = false;
		int posx;
		int posy;
		switch(m_subphase){
		case PH_PAISOUSA1:
			m_GM.HidePointBoard();
			if(m_Mj.isPaiSousaMode())
			{
				m_CPaiSousaDlg.createPaisousaDlg();
				m_subphase = PH_PAISOUSA2;
			}else{
				m_subphase = PH_INIT;
			}
			break;
		case PH_PAISOUSA2:
			//他スレッドからの操作
			if(m_CPaiSousaDlg.isNext())
			{
				// The chosen starting tiles reach the game before PH_INIT resets the round.
				ArrayList<Integer> haipai = m_CPaiSousaDlg.getHaipaiArr();
				m_Mj.setHaipaiData(haipai);
				
				m_CPaiSousaDlg.setNext(false);
				m_subphase=PH_INIT;
			}
			break;
		case PH_INIT:
			m_GM.KyokuReset();

			//局初回情報更新
			m_GM.setKyokuFirstInfo();
			//牌画像非表示

			m_GM.setGameImageHide(true);
			
			for(int i=0;i<DISP_NUM;i++)
			{
				SetImageShow(m_iiBase[i], true);
				SetImageAlpha(m_iiBase[i], 1.0f);
				SetImageBlur(m_iiBase[i], BLUR_LENGTH , BLUR_WIDTH);

				//風セット
				int texno = m_GM.m_sbBakaze+TEX_TON;
				// m_sbBakaze selects from TEX_TON and m_sbKyokuNum from TEX_1, e.g. 1 gives
				// TEX_NAN (9812) and 2 gives TEX_3 (9817).
				ChangeImage(m_iiKaze[i],texno);
				SetImageShow(m_iiKaze[i], true);
				SetImageAlpha(m_iiKaze[i], 1.0f);

				//数セット
				texno = m_GM.m_sbKyokuNum+TEX_1;
				ChangeImage(m_iiNum[i],texno);
				SetImageShow(m_iiNum[i], true);
				SetImageAlpha(m_iiNum[i], 1.0f);
				
			}
			m_iCnt = 0;
			
			nWaitCount = 0;
			
			// Both branches hide the banner again after setting it up; it reappears on the first
			// PH_MOVE frame.
			if(m_GM.m_bShowAd)
			{
				for(int i=0;i<DISP_NUM;i++)
				{
					SetImageShow(m_iiBase[i], false);
					SetImageShow(m_iiKaze[i], false);
					SetImageShow(m_iiNum[i], false);
				}
				m_subphase=PH_ADWAIT;
			}else{
				m_GM.setGameImageHide(false);
				for(int i=0;i<DISP_NUM;i++)
				{
					SetImageShow(m_iiBase[i], false);
					SetImageShow(m_iiKaze[i], false);
					SetImageShow(m_iiNum[i], false);
				}
				m_subphase=PH_NO_AD;
			
			}
			break;
		case PH_ADWAIT:
			//広告あり
			m_GM.setGameImageHide(false);
			// nWaitCount climbs to 21 before this passes, so the ad path waits 22 frames; the
			// no-ad path below waits 12.
			if(nWaitCount>20)
			{
				nWaitCount = 0;

				m_GM.showDoraIdx(0, true);
				m_GM.showDoraAnmIdx(0, false);

				m_subphase=PH_MOVE;
			}
			nWaitCount++;
			break;
		case PH_NO_AD:
			if(nWaitCount>10){
				nWaitCount = 0;
				m_subphase=PH_MOVE;
				break;
			}
			nWaitCount++;
			break;
		case PH_MOVE:
			if(m_iCnt==0)
			{
				for(int i=0;i<DISP_NUM;i++)
				{
					SetImageShow(m_iiBase[i], true);
					SetImageShow(m_iiKaze[i], true);
					SetImageShow(m_iiNum[i], true);
				}

			}
			
			// Clearing m_bShowAd gives the next round the shorter no-ad wait unless it is set
			// again.
			m_GM.m_bShowAd=false;
			m_iCnt++;
			for(int i=0;i<DISP_NUM;i++)
			{
				if(i==0)
				{
					posx = BG_X_L;
					posy = BG_Y_L;
				}else{
					posx = BG_X_P;
					posy = BG_Y_P;
				}
				// Slides from -BG_H to the target over CNT_MOVE frames: for the copy at target y
				// 176, frame 1 gives 176 - 304*7/8 = 176 - 266 = -90 and frame 8 gives 176.
				posy = posy - (posy+BG_H) * (CNT_MOVE-m_iCnt) /CNT_MOVE;
				
				MoveImage_LT(m_iiBase[i], posx, posy);

				posy+=MOJI_KAZE_Y;
				MoveImage_LT(m_iiKaze[i], posx+MOJI_KAZE_X, posy);

				posx+=MOJI_NUM_X;
				MoveImage_LT(m_iiNum[i], posx, posy);
			}
			
			if(m_iCnt<CNT_MOVE)break;		

			//効果音開始
			
			new Thread(new Runnable() {
		        public void run() {
		        	m_Mj.m_MainPhase.m_SoundManager.playMpSe(7);
		        	
		        }
			}).start();
			
			m_subphase = PH_FADEIN;
			m_iCnt = 0;
			// In debug auto mode PH_MAIN is chosen, but the fall-through still runs one blur step;
			// PH_MAIN then ends the fade at once.
			if(Srjmj.isDebug() && m_GM.m_fAutoMode){
				m_subphase = PH_MAIN;
			}
			//移動完了と同じフレームでブラー処理を開始する
		case PH_FADEIN:  //ブラー解除
			m_iCnt++;
			for(int i=0;i<DISP_NUM;i++)
			{
				// Blur length drops 7, 6 … 0 over eight frames before the flare starts.
				SetImageBlur(m_iiBase[i], BLUR_LENGTH-m_iCnt, BLUR_WIDTH);
			}
			if(m_iCnt>=BLUR_LENGTH)
			{
				m_subphase = PH_FLARE;
				m_iCnt = 0;
			}
			break;
		case PH_FLARE:
			m_iCnt++;
			
			for(int i=0;i<DISP_NUM;i++)
			{
				int width;
				// Width grows 4, 8, 12, 16 over CNT_FLARE frames; PH_FLARE2 then shrinks it by one
				// per frame from 15 to 0.
				width = m_iCnt*FLARE_LENGTH / CNT_FLARE;
				SetImageFlare(m_iiBase[i], width, FLARE_WIDTH, 0);
			}
			if(m_iCnt<CNT_FLARE)break;		

			m_subphase = PH_FLARE2;
			m_iCnt = 0;
			break;
		case PH_FLARE2:
			m_iCnt++;
			
			for(int i=0;i<DISP_NUM;i++)
			{
				int width;
				width = (CNT_FLARE2-m_iCnt)*FLARE_LENGTH / CNT_FLARE2;
				SetImageFlare(m_iiBase[i], width, FLARE_WIDTH, 0);
			}
			if(m_iCnt<CNT_FLARE2)break;		

			m_subphase = PH_MAIN;
			m_iCnt = 0;
			break;
		case PH_MAIN:
			if(Srjmj.isDebug() && m_GM.m_fAutoMode){
				m_iCnt = CNT_FADEOUT;
			}else{
				m_iCnt++;
			}
			for(int i=0;i<DISP_NUM;i++)
			{
				// Alpha falls 15/16, 14/16 … 0 over CNT_FADEOUT frames; in debug auto mode the
				// counter is 16, so alpha is 0 at once.
				float alpha = (CNT_FADEOUT-m_iCnt) *1.0f/CNT_FADEOUT;
				SetImageAlpha(m_iiBase[i], alpha);
				SetImageAlpha(m_iiKaze[i], alpha);
				SetImageAlpha(m_iiNum[i], alpha);
			}
			if(m_iCnt < CNT_FADEOUT)break;		

			m_subphase = PH_END;
			break;
		case PH_END:
			//フェードアウト後処理
			//メイン遷移
			
			subPhaseReset();
			bEnd = true;
			
			break;
		default:
			Srjmj.ASSERT(false);
			break;
		}
		return bEnd;
	
		}
    	catch(Exception e){
    		m_Mj.ASSERT_E(false,e);
        	e.printStackTrace();
    	}
		return false;
	}

	/**
	 * 	Tap Event.
	 */
	@Override
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);
		// A tap during the blur or fade-out skips to PH_END, whose reset hides the banner whatever
		// its current alpha.
		switch(m_subphase){
		case PH_FADEIN:  //待ち
				//フェードキャンセル
				m_Mj.FadeStart(0);
				m_subphase = PH_END;
			break;
		case PH_MAIN:
			//ﾀｲﾏｰﾌﾟﾛｾｽ停止
			m_Mj.stopTimer();
			m_subphase = PH_END;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	void onDestroy(){
		super.onDestroy();
		m_CPaiSousaDlg=null;
	}
}

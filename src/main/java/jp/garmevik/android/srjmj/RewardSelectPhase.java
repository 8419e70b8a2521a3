/*
 * Runs a reward-movie screen as a state machine that the main loop drives frame by frame:
 * onRewardSelectPhase advances m_subphase by at most one step per call and returns true only when
 * the phase has finished. Taps and the back key only set m_nBtnSel or m_fback, and the PH_SHOW
 * step acts on them in the next frame. Choosing the movie plays a rewarded ad, posts any earned
 * coins, shows a coin dialog and then runs a draw. Every path loops back to re-query the bonus
 * event. Leaving fades out and hands control back to the phase stored in m_prevPid.
 */
package jp.garmevik.android.srjmj;

import android.view.KeyEvent;

public class RewardSelectPhase extends MDSubPhase {
	/**
	 * Sub-phase ids used by the switch in onRewardSelectPhase; the normal flow goes through them
	 * roughly in numeric order, and the ad path loops back to PH_ADMOVIE_POST_BEElECTEDUP.
	 */
	static final int PH_INIT=0;
	static final int PH_ADMOVIE_POST_BEElECTEDUP=1;
	static final int PH_ADMOVIE_POSTEND_BEElECTEDUP=2;
	static final int PH_ADMOVIE_BEElECTEDUP=3;
	static final int PH_ADMOVIE_BEElECTEDUP_IMGCHANGE=4;
	static final int PH_SHOW=5;
	static final int PH_ADAPPLOVINMAX=6;
	static final int PH_ADAPPLOVINMAX_POSTCOIN=7;
	static final int PH_ADAPPLOVINMAX_WAITCOIN=8;
	static final int PH_ADAPPLOVINMAX_REWARD_WAIT=9;
	static final int PH_BEELECTED=10;
	static final int PH_BEELECTED_WAIT=11;
	static final int PH_WAIT=12;
	static final int PH_END=13;
	
	static final public int BTN_MAIN_W=280;
	static final public int BTN_MAIN_H=64;
	
	final int ADMOVIE_BTN=0;
	final int BACK_BTN=1;	
	final int SPRID_MAX=2;
	/**
	 * Value stored in m_nBtnSel when the movie button is accepted; -1 means that nothing is
	 * selected.
	 */
	final int ADAPPLOVINMAX_MOVIE=40;
	/**
	 * Indexed as [sprite set][button]: the second index is 0 for the movie button and 1 for the
	 * back button, matching ADMOVIE_BTN and BACK_BTN.
	 */
	public int m_sprid[][]=new int[SPRID_MAX][2];
	boolean m_fShowReward=false;
	private int m_nMovieMess[]=new int[2];
	private int m_nBeElectedUp[]=new int[2];

	int m_subphase;
	int m_prevPid;
	
	int m_nBtnSel;
	boolean m_fback;
	boolean m_fEnd;
	
	public GSubLoadingDisp m_GSubLoadingDisp;
	public RewardSelectPhase(Srjmj Mj){
		super(Mj);
		m_subphase=PH_INIT;
		m_prevPid=0;
		m_nBtnSel=-1;
		m_fback=false;
		m_fShowReward=false;
		m_fEnd=false;
		m_GSubLoadingDisp=new GSubLoadingDisp(Mj, m_Mj.m_MainPhase.m_GameMain);
	}

	/**
	 * Returns true only on the frame in which PH_END runs after the fade has ended; it returns
	 * false on every other frame.
	 */
	boolean onRewardSelectPhase(){
		switch(m_subphase){
		case PH_INIT:
			if(m_Mj.isFade()==false){
				LoadImage();

				m_fback=false;
				m_fEnd=false;
				m_nBtnSel=-1;

				RegistImage();
				m_subphase=PH_ADMOVIE_POST_BEElECTEDUP;
			}
			break;
		case PH_ADMOVIE_POST_BEElECTEDUP:
			// Starts loading the reward ad and posts the bonus-event query; the next sub-phase
			// polls until the query ends and only then shows the back buttons.
			m_Mj.m_AdAppLovinReward.AdLoad_runOnUiThread();
			m_Mj.m_AdMovieManage.postBeElectedUpEvent("");
			m_subphase=PH_ADMOVIE_POSTEND_BEElECTEDUP;
			break;
		case PH_ADMOVIE_POSTEND_BEElECTEDUP:
			if(m_Mj.m_AdMovieManage.isEndBeElectedUpEvent()){
				showMoveBackBtnImage();
				if(m_Mj.m_AdMovieManage.isBeElectedUpEvent()){
					m_subphase=PH_ADMOVIE_BEElECTEDUP_IMGCHANGE;
				} else {
					SetImageShow(m_nBeElectedUp[0], false);
					SetImageShow(m_nBeElectedUp[1], false);
					m_subphase=PH_SHOW;
				}
			}
			break;
		case PH_ADMOVIE_BEElECTEDUP_IMGCHANGE:
			ShowBeElectedUpImage();
			m_subphase=PH_SHOW;
			break;
		case PH_SHOW:
			if(m_fback){
				m_Mj.FadeStart(2);
				// For previous phase 17 the cleanup runs on the UI thread, so PH_WAIT polls m_fEnd
				// until the runnable has created the view; the break also skips the reset of
				// m_nBtnSel below.
				if(17==m_prevPid){
					m_Mj.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ClearAll();
							m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView();
							m_fEnd=true;
						}
					});
					m_subphase=PH_WAIT;
					break;
				} else {
					m_subphase=PH_END;
					m_nBtnSel=-1;
				}
			} else if(m_nBtnSel==ADAPPLOVINMAX_MOVIE){
				// If the ad is not ready, an alert is shown and the phase stays in PH_SHOW.
				if(m_Mj.isAdAppLovinMovie()&&m_Mj.m_AdAppLovinReward.isReadyReward()){
					m_fShowReward=true;
					m_Mj.m_AdAppLovinReward.showReward();
					m_Mj.m_MyAnalytics.PlayReward(5);
					m_subphase=PH_ADAPPLOVINMAX;
				} else {
					m_Mj.m_AdMovieManage.showAdRewardAlart();
				}
			}

			// Cleared on every frame, so one tap is acted on only once.
			m_nBtnSel=-1;
			break;
		case PH_ADAPPLOVINMAX:
			// Moves on when the ad was skipped, or when it has stopped playing and granted the
			// reward.
			if(m_Mj.m_AdAppLovinReward.isSkip()||(!m_Mj.m_AdAppLovinReward.isPlaying()&&m_Mj.m_AdAppLovinReward.isReward())){
				m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();
				m_subphase=PH_ADAPPLOVINMAX_POSTCOIN;
			}
			break;
		case PH_ADAPPLOVINMAX_POSTCOIN:
		{
			long ts = java.lang.System.currentTimeMillis();
			int coin=m_Mj.m_AdAppLovinReward.getCoin();
			// A coin count below 1 skips the API post and goes straight to the delay.
			if(coin<1){
				m_subphase=PH_ADAPPLOVINMAX_REWARD_WAIT;
			} else {
				m_Mj.postAddCoinAPIAsync(m_Mj, 16, -1, ts, coin);
				m_subphase=PH_ADAPPLOVINMAX_WAITCOIN;
			}
		}
		break;
		case PH_ADAPPLOVINMAX_WAITCOIN:
			if(m_Mj.m_CApi.isFinished()){
				m_Mj.terminateAPI();
				m_subphase=PH_ADAPPLOVINMAX_REWARD_WAIT;
			}
			break;
		case PH_ADAPPLOVINMAX_REWARD_WAIT:
			// Uses the ad interval counter, which was reset when the ad ended, as a frame delay:
			// it counts up by one per frame until it reaches 10, then it is reset and the coin
			// dialog is shown.
			if(m_Mj.m_AdMovieManage.getAdMovieIntervalCnt() < 10) {
				m_Mj.m_AdMovieManage.incAdMovieIntervalCnt();
			} else {
				m_Mj.m_AdMovieManage.resetAdMovieIntervalCnt();
				m_Mj.m_AdAppLovinReward.setReward(false);
				m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();
				m_subphase=PH_BEELECTED;
			}
			break;
		case PH_BEELECTED:
			// This flag is cleared by OnAlertDialogOK, which lets the phase continue.
			if(!m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg()){
				m_Mj.configChange();
				m_fShowReward=false;
				if(m_Mj.m_AdMovieManage.isSkiped()){
					m_subphase=PH_ADMOVIE_POST_BEElECTEDUP;
					break;
				}
				m_Mj.m_AdMovieManage.AdMovieBeElected();
				// Because of short-circuit evaluation, postAddItemMovie is called only when one of
				// the two draw checks is true; if it is not called or returns false, the try-again
				// dialog is shown.
				if((m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10()||m_Mj.m_AdMovieManage.isAdMovieBeElected2())&&m_Mj.m_AdMovieManage.postAddItemMovie()){
					m_subphase=PH_BEELECTED_WAIT;
					break;
				} else {
					m_Mj.m_AdMovieManage.showTryAgainDlg();
				}
				m_subphase=PH_ADMOVIE_POST_BEElECTEDUP;
			}
			break;
		case PH_BEELECTED_WAIT:
			if(m_Mj.m_AdMovieManage.isEndAddItemAdMovie()){
				if(m_Mj.m_AdMovieManage.isPostAdMovieBeElected()){
					m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg();
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
				} else {
					m_Mj.m_AdMovieManage.showTryAgainDlg();
				}
				m_subphase=PH_ADMOVIE_POST_BEElECTEDUP;
			}
			break;
		case PH_WAIT:
			if(m_fEnd){
				m_subphase=PH_END;
			}
			break;
		case PH_END:
			if(m_Mj.isFade()==false){
				// Starts loading the next reward ad before the phase is left.
				m_Mj.m_AdAppLovinReward.AdLoad_runOnUiThread();
				EndPhase();
				return true;
			}
			break;
		}
		return false;
	}

	void LoadImage(){
		m_Mj.m_MJImageMg.LoadRewardSelectImage(m_Mj.m_SpriteMg.m_gl);
	}
	void FreeImage(){
		m_Mj.m_MJImageMg.FreeRewardSelectImage(m_Mj.m_SpriteMg.m_gl);
	}
	
	/**
	 * Registers each image twice, once for sprite set 1 and once for set 2, at different
	 * coordinates. The handles are kept so that visibility can be changed later. The bonus images
	 * and back buttons start hidden.
	 */
	void RegistImage(){
		int x;
		RegistBGImage(9588,0.0f,0.0f,1);
		RegistBGImage(9589,0.0f,0.0f,2);
		
		x=-16;
		RegistImageLT(9590,x,60,512,64,1);
		x=144;
		RegistImageLT(9590,x,24,512,64,2);

		x=-16;
		m_nMovieMess[0]=RegistImageLT(9591,x,280,512,128,1);
		x=144;
		m_nMovieMess[1]=RegistImageLT(9591,x,119,512,128,2);
		
		x=112;
		m_sprid[0][0]=RegistBtnImageLT(9593,x,390,BTN_MAIN_W,BTN_MAIN_H,1);
		x=272;
		m_sprid[1][0]=RegistBtnImageLT(9593,x,229,BTN_MAIN_W,BTN_MAIN_H,2);

		x=112;
		m_nBeElectedUp[0]=RegistImageLT(9595,x,462,256,32,1);
		x=272;
		m_nBeElectedUp[1]=RegistImageLT(9595,x,301,256,32,2);
		SetImageShow(m_nBeElectedUp[0], false);
		SetImageShow(m_nBeElectedUp[1], false);
		
		x=m_Mj.getBackBtnOffsetY(false);
		m_sprid[0][1] = RegistBtnImageLT(37, 4, x, 50, 50, 1);
		SetImageShow(m_sprid[0][1], false);
		x=m_Mj.getBackBtnOffsetY(true);
		m_sprid[1][1] = RegistBtnImageLT(37, 8, x, 50, 50, 2);
		SetImageShow(m_sprid[1][1], false);
	}
	void showMoveBackBtnImage(){
		int x;
		x=m_Mj.getBackBtnOffsetY(false);
		MoveImageY_LT(m_sprid[0][1], x);
		SetImageShow(m_sprid[0][1], true);
		
		x=m_Mj.getBackBtnOffsetY(true);
		MoveImageY_LT(m_sprid[1][1], x);
		SetImageShow(m_sprid[1][1], true);		
	}
	
	void ShowBeElectedUpImage(){
		SetImageShow(m_nBeElectedUp[0], true);
		SetImageShow(m_nBeElectedUp[1], true);
	}
		
	/**
	 * Resets the state so that the next entry starts at PH_INIT, then sets the main phase's next
	 * phase to m_prevPid and clears it.
	 */
	void EndPhase(){
		m_subphase=PH_INIT;
		m_nBtnSel=0;
		m_fback=false;
		m_fShowReward=false;
		m_fEnd=false;
		ClearAll();
		FreeImage();
		m_Mj.m_MainPhase.m_nextphase=m_prevPid;
		m_prevPid=0;
	}

	@Override
	boolean OnTouchUp(int x,int y,int id){
		super.OnTouchUp(x, y, id);
		if(m_subphase==PH_SHOW){
			if(m_sprid[0][0]==id||m_sprid[1][0]==id){
				if(m_Mj.m_AdMovieManage.isAdRewardReadyAll()&&m_Mj.m_AdMovieManage.setAdRewardKind()==5) {
					m_nBtnSel=ADAPPLOVINMAX_MOVIE;
				} else {
					m_Mj.m_AdMovieManage.showAdRewardAlart();
					m_nBtnSel=-1;
				}
			}else if(m_sprid[0][1]==id||m_sprid[1][1]==id){
				m_fback=true;
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
			}
		}
		return false;
	}

	/**
	 * OK in PH_BEELECTED clears the coin-dialog flag, which PH_BEELECTED polls before it
	 * continues.
	 */
	void OnAlertDialogOK(){
		switch(m_subphase){
		case PH_BEELECTED:
			m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg(false);
			break;
		}
	}
	void OnAlertDialogCancel(){}
	
	/**
	 * Moves the back buttons to the new offsets and hides the ad if it is active.
	 */
	void onConfigurationChanged(){
		int y;
		y=m_Mj.getBackBtnOffsetY(false);
		MoveImageY_LT(m_sprid[0][1], y);		
		y=m_Mj.getBackBtnOffsetY(true);
		MoveImageY_LT(m_sprid[1][1], y);		

		if(m_Mj.m_AdManager.isActAd()==true){
			m_Mj.m_AdManager.hideAd();
		}		
	}

	@Override
	public boolean OnKeyEvent(KeyEvent event){
		// The back key acts like the back button, but only in PH_SHOW; the event is still passed
		// to the superclass.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(m_subphase==PH_SHOW){
					m_fback=true;
				}
			}
		} else if(event.getAction() == KeyEvent.ACTION_UP){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_MENU:
				break;
			}
		}
		return super.OnKeyEvent(event);
	}
	
	/**
	 * Registers the sprites again and restores the bonus images from the current event state; the
	 * back buttons are shown in every case.
	 */
	void onResume(){
		RegistImage();
		showMoveBackBtnImage();
		if(m_Mj.m_AdMovieManage.isBeElectedUpEvent()){
			ShowBeElectedUpImage();
		} else {
			SetImageShow(m_nBeElectedUp[0], false);
			SetImageShow(m_nBeElectedUp[1], false);
		}
	}

	@Override
	void onDestroy(){
		super.onDestroy();
		if(m_GSubLoadingDisp!=null){
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp=null;
		}
	}
}

/*
 * Drives the game-select screen as a four-step state machine, which each call of onGameSelectPhase
 * advances: load and register sprites, wait for the fade-in, show the buttons, then wait for the
 * fade-out and free the images. Touches reach IsBtnSelect through OnTouchUp. IsBtnSelect stores
 * the chosen next main phase in m_Mj.m_MainPhase and latches m_btnselect, so only the first press
 * counts. The fadectrl argument skips a running fade when it is 1, and in the show step any
 * nonzero value starts the fade-out. m_fEventGame is set from outside and picks which header
 * images are drawn and where a new game leads.
 */
package jp.garmevik.android.srjmj;

import android.view.KeyEvent;

public class GameSelectPhase extends MDSubPhase {

    static public final int PHASE_INIT = 0;
    static public final int PHASE_WAIT = 1;
    static public final int PHASE_SHOW = 2;
	static public final int PHASE_END  = 3;
	/**
	 * Current step, one of PHASE_INIT to PHASE_END. EndPhase puts it back to PHASE_INIT, so the
	 * screen can be entered again.
	 */
	private int m_subphase;
	/**
	 * Latched true by the first accepted button in IsBtnSelect and cleared again by InitPhase, so
	 * later touches are ignored until the screen restarts.
	 */
	private boolean m_btnselect;

    static public final int BTN_MAIN_W=280;   //ボタンスプライトの大きさ
    static public final int BTN_MAIN_H=64;
    /**
     * The L and P values are button codes compared with the action in OnTouchUp and with btn in
     * IsBtnSelect; each L/P pair behaves the same.
     */
    static public final int BTN_NEW_L=6;    //新しくゲームを開始ボタン位置
    static public final int BTN_RESTART_L=7;    //続きからはじめるボタン位置
    static public final int BTN_NEW_P=8;    //新しくゲームを開始ボタン位置
    static public final int BTN_RESTART_P=9;    //続きからはじめるボタン位置

    static public final int BTN_SUB_W=136;   //ボタンスプライトの大きさ
    static public final int BTN_SUB_H=64;
	static public final int BTN_BACK_L=10;
	static public final int BTN_BACK_P=11;

	/**
	 * Sprite indices returned by RegistBtnImageLT for the two back buttons. A value of -1 means
	 * not registered yet, which onConfigurationChanged checks before moving them.
	 */
	private int m_idxBtnBackP, m_idxBtnBackL;
	private boolean m_fEventGame;
	
	public GameSelectPhase(Srjmj mj) {
		super(mj);
		m_subphase = PHASE_INIT;
		m_btnselect = false;
        m_idxBtnBackP = m_idxBtnBackL = -1;
    }

	public boolean  onGameSelectPhase(int fadectrl) {
		switch (m_subphase) {
		case PHASE_INIT:
			InitPhase();
			m_subphase = PHASE_WAIT;
			break;
		case PHASE_WAIT:
			//フェイドインを待つ(フェイドインをスキップするのもあり
			if (fadectrl == 1) {
				m_Mj.FadeStop();
			} else if (m_Mj.isFade()) {
				break;
			}
			m_subphase = PHASE_SHOW;
			break;
		case PHASE_SHOW:
			//いずれかのボタンを押したらフェイドアウトへ移行する
			if (fadectrl != 0) {
				m_Mj.FadeStart(2);
				m_subphase = PHASE_END;
			}
			break;
		case PHASE_END:
			//フェイドアウトを待ってフェイズ終了
			if (fadectrl == 1) {
				m_Mj.FadeStop();
			} else if (m_Mj.isFade()) {
				break;
			}
			EndPhase();
			// After the images are freed, fade mode 1 starts and true is returned once to tell the
			// caller the screen is done; m_subphase is already PHASE_INIT from EndPhase.
			m_Mj.FadeStart(1);
			return true;
			
		}
		return false;
	}
	
	@Override
	boolean  OnTouchUp(int x, int y, int action) {
		// Returns true in the wait and end steps and when a press is accepted in the show step.
		// Returns false otherwise, including in PHASE_INIT.
		super.OnTouchUp(x, y, action);
    	switch (m_subphase) {
    	case PHASE_WAIT:
    		break;
    	case PHASE_SHOW:
    		if (IsBtnSelect(x, y, action)) {
            	int idxBtnBack;
    			
    			//ボタン以外へのタッチは向きに応じたバックボタンをフレアさせる
            	switch (action) {
            	case BTN_NEW_L:
            	case BTN_RESTART_L:
            	case BTN_NEW_P:
            	case BTN_RESTART_P:
            	case BTN_BACK_L:
            	case BTN_BACK_P:
            		idxBtnBack = action;
            		break;
            	default:
            		if (m_Mj.m_fHorizon) {
            			idxBtnBack = m_idxBtnBackL;
            		} else {
            			idxBtnBack = m_idxBtnBackP;
            		}
            		break;
            	}

            	SetImageFlare(idxBtnBack, 8, 4, 500);
    			// This break leaves the outer switch, so an accepted press returns true, while an
    			// ignored one falls through to return false.
    			break;
    		}
    		return false;
    	case PHASE_END:
    		break;
    	default:
    		return false;
    	}
    	return true;
    }

 
	@Override
	public boolean OnKeyEvent(KeyEvent event) {
        // Check if the key event was the Back button
        int keyCode;
		int action;
		action = event.getAction();
		keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            // On key-down the Back key leads to the main menu in any step and is consumed. Indices
            // 10 and 11 equal BTN_BACK_L and BTN_BACK_P, and m_btnselect is not set here.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	//ゲームメニュー表示へ切り替える
            	m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
             	SetImageFlare(10, 8, 4, 500);
             	SetImageFlare(11, 8, 4, 500);
                return true;
            }
        }
		return super.OnKeyEvent(event);
	}

	private void InitPhase() {
		m_btnselect = false;
		m_Mj.m_MJImageMg.LoadGameSelectImage(m_Mj.m_SpriteMg.m_gl);
		RegistImages();
	}

	private void EndPhase() {
		m_subphase = PHASE_INIT;
		ClearAll();
		m_Mj.m_MJImageMg.FreeGameSelectImage(m_Mj.m_SpriteMg.m_gl);
	}

	public void RegistImages() {
		int yPos;
		
        // The last argument is 1 for the set that holds the portrait back button m_idxBtnBackP and
        // 2 for the landscape set.
        RegistBGImage(9543, 0f, 0f, 1);
        RegistBGImage(9544, 0f, 0f, 2);

        if (m_fEventGame) {
        	yPos = 0;
        	RegistImageLT(9545, -16, 32-yPos, 512, 64, 1);
        	RegistImageLT(9547, -16, 112-yPos, 512, 256, 1);
        	RegistImageLT(9545, 144, 16-yPos, 512, 64, 2);
        	RegistImageLT(9547, 144, 70-yPos, 512, 256, 2);
        	
        	yPos = 0;
        } else {
        	RegistImageLT(9546, -16, 32, 512, 64, 1);
        	RegistImageLT(9548, -16, 112, 512, 256, 1);
        	RegistImageLT(9546, 144, 16, 512, 64, 2);
        	RegistImageLT(9548, 144, 50, 512, 256, 2);

        	// Without the event headers the portrait buttons move up by 60, e.g. 420-60 = 360 and
        	// 520-60 = 460.
        	yPos = 60;
        }
    	RegistBtnImageLT(9553, 100, 420-yPos, BTN_MAIN_W, BTN_MAIN_H, 1);
    	RegistBtnImageLT(9556, 100, 520-yPos, BTN_MAIN_W, BTN_MAIN_H, 1);
    	// Landscape button row: with an ad active it is 416 minus getBackBtnLBOffsetY(false),
    	// otherwise 344, and both cases are then lifted by 30, so with no ad y = 314.
    	if (m_Mj.m_AdManager.isActAd()) {
    		yPos = 416 - m_Mj.getBackBtnLBOffsetY(false);
    	} else 
    	{
    		yPos = 344;
    	}
    	yPos -= 30;
        RegistBtnImageLT(9553, 110,  yPos, BTN_MAIN_W, BTN_MAIN_H, 2);
        RegistBtnImageLT(9556, 410,  yPos, BTN_MAIN_W, BTN_MAIN_H, 2);

		yPos = m_Mj.getBackBtnOffsetY(false);
		m_idxBtnBackP = RegistBtnImageLT(37, 4f, yPos, 50, 50, 1);
		yPos = m_Mj.getBackBtnOffsetY(true);
		m_idxBtnBackL = RegistBtnImageLT(37, 8f, yPos, 50, 50, 2);
	}

	public boolean IsBtnSelect(int x, int y, int btn) {
		// A btn of -1 is accepted only when the touch falls in the lower-left back area checked by
		// isTouchBackBtnLB.
		if (btn == -1 && !m_Mj.isTouchBackBtnLB(x, y)) {
			return false;
		}

		// Once a choice is latched, further taps return false until InitPhase clears the flag.
		if (m_btnselect) {
			return false;
		}

		if (m_subphase == PHASE_SHOW) {
			switch (btn) {
			case BTN_NEW_L:
			case BTN_NEW_P:
		   		m_btnselect= true;
		   		// m_fNew is true for a new game and false for a restart. A new game's target
		   		// depends on m_fEventGame.
		   		m_Mj.m_MainPhase.m_GameMain.m_fNew = true;
				if (m_fEventGame) {
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_EVENTGAME;
				} else {
                    m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAMERULE;
                }
                m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				break;
			case BTN_RESTART_L:
			case BTN_RESTART_P:
                m_btnselect = true;
                m_Mj.m_MainPhase.m_GameMain.m_fNew = false;
                m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
                m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
                break;
			case BTN_BACK_L:
			case BTN_BACK_P:
                m_btnselect = true;
            	m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
                m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				break;
			default:
				// Any other button code still counts as Back when the touch lies in the lower-left
				// back area.
				if (m_Mj.isTouchBackBtnLB(x, y)) {
	                m_btnselect = true;
	            	m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
	                m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
					break;
				}
				break;
			}
			return m_btnselect;
		}
		return m_btnselect;
	}

    void onConfigurationChanged() {
		int yPos;

		// After a configuration change, moves each registered back button to the offset for its
		// orientation and skips any still at -1. An active ad is hidden.
		yPos = m_Mj.getBackBtnOffsetY(false);
		if (m_idxBtnBackP != -1) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_idxBtnBackP, 4, yPos);
		}
		yPos = m_Mj.getBackBtnOffsetY(true);
		if (m_idxBtnBackL != -1) {
			m_Mj.m_SpriteMg.MoveImage_LT(m_idxBtnBackL, 8, yPos);
		}
		if (m_Mj.m_AdManager.isActAd()) {
			m_Mj.m_AdManager.hideAd();
		}
    }
	
    public boolean  isEventGame() {
    	return m_fEventGame;
    }

    public void  setEventGame(boolean state) {
    	m_fEventGame = state;
    }

	
}

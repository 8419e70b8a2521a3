/*
 * Shows the actions listed in m_GM.m_anMenuList as a stack of buttons above a pass button, waits
 * for a touch or an auto-mode pick, optionally lists candidate tile sets to choose from, and hands
 * the result to m_GM.m_mg.naki or to m_GM.m_nActSel. onMain is called repeatedly and steps
 * m_subphase from PH_INIT through PH_SEL_WAIT or PH_PAI_SEL_WAIT, the fade-out steps and PH_END,
 * returning true once the timer has stopped. OnTouchUp only records the touched choice in
 * m_selMenuCode or m_nActValue, and the next onMain call acts on it. Every button and tile row
 * exists twice, indices 0-5 for landscape and 6-11 for portrait, and both copies are updated
 * together. RegistImages and RegistSelPaiSetImages must run before the phase is used, since every
 * other method works on the image ids they store.
 */
package jp.garmevik.android.srjmj;

import java.util.Vector;

public class GSubSelectNakiActionPhase extends GSubPhase {
    public static final int PH_INIT = 0;
    public static final int PH_SEL_WAIT = 1;
    public static final int PH_PAI_SEL_WAIT = 2;
    public static final int PH_FADEOUT = 3;
    public static final int PH_FADEOUT_MAIN = 4;
    public static final int PH_END = 5;

    private static final int ACT_BTN_W = 96;
    private static final int ACT_BTN_H = 36;
    private static final int REGIMG_NUM = 6;
    private static final int BTN_Y_OFF = 16;
    private static final int PASSBTN_Y_OFF = 32;
    private static final int MEN_PAI_W = 32;
    private static final int MEN_PAI_H = 36;
    private static final int ACT_PAI_NUM = 6;
    private static final int PAISET_MAX = 4;
    /**
     * Base positions of the pass button: the _L pair is used for landscape buttons 0-5 and the _P
     * pair for portrait buttons 6-11, and the X_RIGHT values are applied by sideChange when
     * m_fHandSetting is nonzero.
     */
    public static final int PASS_X_LEFT_P = 16;
    public static final int PASS_X_RIGHT_P = 368;
    public static final int PASS_Y_LEFT_P = 536;
    public static final int PASS_Y_RIGHT_P = 536;
    public static final int PASS_X_LEFT_L = 58;
    public static final int PASS_X_RIGHT_L = 646;
    public static final int PASS_Y_LEFT_L = 298;
    public static final int PASS_Y_RIGHT_L = 298;

    public static final int PASS_BTN_W = 96;
    public static final int PASS_BTN_H = 60;
    public static final int PAISET_BG_ORG_W = 32; 
    public static final int PAISET_BG_ORG_H = 32;
    private static final int PAISETBG_OFF = 16;

    public static final int BTN_APPEAR_SEC = 150;
    /**
     * FLARE_TIME is both the flare length for a touched button or tile and the value handed to
     * startTimer when a selection moves toward PH_END.
     */
    public static final int FLARE_TIME = 300;

    /**
     * Menu code picked in PH_SEL_WAIT: -1 until a touch or auto mode chooses, 0 for the pass
     * button, otherwise a code from m_aDispMenuCode; showPaiSetBG widens the panel to four tiles
     * when it is 4.
     */
    private int m_selMenuCode = -1;
    
    /**
     * Image ids of the candidate tile rows as [row][tile], four tiles per row; rows 0-5 are
     * landscape, 6-11 portrait, and row r shows m_anActPai[r % 6].
     */
    private int[][] m_iiPaiSet;
    /**
     * Value handed to selectNakiAct or m_GM.m_nActSel: 0 for pass, -1 to -4 for codes 5 and 8, 7,
     * 1 and 6, or a set from m_anActPai; in PH_PAI_SEL_WAIT, -1 means no row has been touched yet.
     */
    private int m_nActValue;
    /**
     * Image id of the touched action button, or -1; sprAllHide(false) keeps it visible and
     * fadeoutBtn fades it out.
     */
    private int m_iiSelBtn;
    /**
     * Number of candidate sets collected by OnTouchUp, or 1 in auto mode; 0 or 1 lets the choice
     * go straight to an action, more opens PH_PAI_SEL_WAIT.
     */
    public int m_nActPaiSetNum;
    /**
     * Candidate sets for the chosen menu, in reverse of the order they were found in
     * m_GM.m_Action.adat; m_anActPaiWork holds them in found order while collecting.
     */
    public short[]  m_anActPai;	
    /**
     * Scratch list filled by CnvMentsuDataToMentsuPaiSet in showPaiSet and cleared before each
     * use.
     */
    Vector<Short>m_ashPaiSet;
    public short[] m_anActPaiWork;
    /**
     * Set when the phase ends with a pass while m_GM.m_MJPhase is 16; this class only ever passes
     * true, and others read it through isTsumoActPass.
     */
    boolean m_TsumoActCancel = false;
    boolean isTsumoActPass(){
    	return m_TsumoActCancel;
    }
    void setTsumoActPass(boolean v){
    	m_TsumoActCancel  = v;
    }
    
    private int[] m_aDispMenuCode;	//表示中のメニューコード
    boolean isTahaiMode(){
    	return m_GM.m_GSubSelectSuteActionPhase.isTahaiMode();
    }

	/**
	 * Image ids of the two pass buttons (landscape, portrait) recorded by showBtn:
	 * m_NotPassModeTahai when not-pass mode, tahai mode and a human current player coincide,
	 * m_NotPassModePass otherwise; isTahaiBtn and isPassBtn compare touched ids against them.
	 */
	private int[] m_NotPassModeTahai = new int[2];
	private int[] m_NotPassModePass = new int[2];
    
    /**
     * Base top-left of each button; showBtn derives the emphasis offsets from it and PH_INIT moves
     * every button back to its y.
     */
    private CGPoint m_ptBtn[];
    private float m_Alpha;
    private int[] m_iiBtn;
    private int[] m_iiBG;
    /**
     * Lets OnTouchUp act on only one touch until onMain clears it in PH_INIT, PH_SEL_WAIT or
     * PH_PAI_SEL_WAIT.
     */
    private boolean m_bTouched = false;

    /**
     * True when the menu sits at the left positions; derived from m_fHandSetting in sideChange.
     */
    private boolean m_fDispLeft;
    /**
     * 0 puts the menu on the left, any other value on the right; PH_INIT reloads it from the
     * "hand" setting with default 1.
     */
    public int m_fHandSetting;

    /**
     * Counts PH_INIT calls spent waiting after the sute phase's m_bReachCancel was set.
     */
    private int m_nReachCancelWaitCnt = 0;

    public GSubSelectNakiActionPhase(){}

    /**
     * Hides every button, tile and panel and returns to PH_INIT, so the next onMain call rebuilds
     * the menu from scratch.
     */
    public void subPhaseReset(){
   		sprAllHide(true);
    	m_subphase = PH_INIT;    	
    }
    
    // fAll が false のときは選択中のボタンを残す
    private void sprAllHide(boolean fAll){
    	for(int ii = 0; ii < 12; ++ii){
    		if(fAll){
    			SetImageShow(m_iiBtn[ii], false);
    		}else if(m_iiSelBtn != m_iiBtn[ii]){
    			SetImageShow(m_iiBtn[ii], false);
    		}
    		// Tile rows and both panels are hidden in either mode; only the selected button
    		// survives a partial hide.
    		for(int jj = 0; jj < PAISET_MAX; ++jj){
    			SetImageShow(m_iiPaiSet[ii][jj], false);
    		}
    	}
    	for(int ii = 0; ii < 2 ; ++ii){
    		SetImageShow(m_iiBG[ii], false);
    	}
    }
    
    public boolean isNakiSkip(){
    	return m_Mj.m_MJSetting.isNoNaki();
    }
    
    /**
     * Checks all nine display slots, so it reflects the last getAndSortMenuCode call; true if any
     * slot holds code 5.
     */
    public boolean isMenuIncludeRon(){
    	boolean rc = false;
    	for(int ii = 0 ; ii < 9 ; ++ii){
    		if(m_aDispMenuCode[ii] == 5)
    			rc = true;
    	}
    	return rc;
    }

    // ボタン 0-5 は横画面用、6-11 は縦画面用。先頭 (0, 6) はパスボタン
    public void RegistImages(){
    	// Landscape buttons get draw order 2 and portrait ones 1; all start at the left x and
    	// sideChange moves them later.
    	int order = 2;
    	int xoff = PASS_X_LEFT_L;
    	int yoff = PASS_Y_LEFT_L;
    	for(int ii = 0; ii < 12; ++ii){
    		if(ii >= 6){
    			order = 1;
    		}
    		int imgID;
    		int btnH;
    		// Each stack starts with the pass button, whose base y is reset at index 0 and 6; the
    		// other buttons take image 15864 until showBtn swaps in their own texture.
    		if(ii != 0 && ii != 6){
    			imgID = 15864;
    			btnH = ACT_BTN_H;
    		}else{
    			imgID = 15855;
    			btnH = PASS_BTN_H;
    			if(ii < 6){
    				xoff = PASS_X_LEFT_L;
    				yoff = PASS_Y_LEFT_L;
    			}else{
    				xoff = PASS_X_LEFT_P;
    				yoff = PASS_Y_LEFT_P;
    			}
    		}
    		m_iiBtn[ii] = RegistBlinkBtnImageLT(imgID, xoff, yoff, ACT_BTN_W, btnH, order);
    		m_ptBtn[ii].x = xoff;
    		m_ptBtn[ii].y = yoff;
    		SetImageShow(m_iiBtn[ii], false);

    		// Stack upward: the first action button sits 68 above the pass button and each next
    		// one 52 above the previous, e.g. landscape y 298, 230, 178, 126, 74, 22; portrait
    		// restarts at 536 giving 468, 416, 364 and so on.
    		if(ii != 0 && ii != 6){
    			yoff -= 52;
    		}else{
    			yoff -= 68;
    		}
    	}
    }
    
    public void RegistSelPaiSetImages(){
    	// Panel 1 gets order 2 like the landscape images and showPaiSetBG places it with landscape
    	// coordinates; panel 0 is the portrait one.
    	for(int kk = 0; kk < 2; ++kk){
    		int order = (kk == 1) ? 2 : 1;
	    	m_iiBG[kk] = RegistImageLT(15880, 0.0f, 0.0f, PAISET_BG_ORG_W, PAISET_BG_ORG_H, order);
	    	SetImageShow(m_iiBG[kk], false);
    	}
    	
    	int xoff = PASS_X_LEFT_L;
    	int yoff = PASS_Y_LEFT_L;
    	for(int ii = 0; ii < 12; ++ii){
    		int order = (ii < 6) ? 2 : 1;
    		if(ii == 0 || ii == 6){
    			if(ii < 6){
               		xoff = PASS_X_LEFT_L;
                	yoff = PASS_Y_LEFT_L;
                }else{
               		xoff = PASS_X_LEFT_P;
               		yoff = PASS_Y_LEFT_P;
               	}
    		}
    		int xTmp = xoff;
	    	// Four tiles side by side at MEN_PAI_W spacing, each row 52 above the previous; 16344
	    	// is the base id getPaiMMenTexID adds to, and showPaiSet swaps in each tile's texture.
	    	for(int jj = 0 ; jj < 4; ++jj){
		    	m_iiPaiSet[ii][jj] = RegistImageLT(16344, xTmp, yoff, MEN_PAI_W, MEN_PAI_H, order);
		    	SetImageShow(m_iiPaiSet[ii][jj], false);
		    	xTmp += MEN_PAI_W;
	    	}
    		yoff -= 52;
    	}
    }
    
    
    /**
     * Without forceSet it returns unless the side actually changed, which lets onMain call it on
     * every step; otherwise every button and tile row is moved to the left or right x.
     */
    public void sideChange(boolean forceSet){
    	boolean oldFDispLeft = m_fDispLeft;
    	
    	// 利き手設定が 0 なら左側に表示
    	if(m_fHandSetting == 0){
    			m_fDispLeft = true;
    	}else{
    			m_fDispLeft = false;
    	}
    	
    	if(!forceSet && oldFDispLeft == m_fDispLeft) return ; // no change
    	
    	if(m_fDispLeft){
	    	for(int ii = 0; ii < 6; ++ii){
	    		MoveImageX_LT(this.m_iiBtn[ii], PASS_X_LEFT_L);
	    		m_ptBtn[ii].x = PASS_X_LEFT_L;
	    		int paiSetX = PASS_X_LEFT_L;
	    		for(int jj = 0; jj < 4; ++jj){
		    		MoveImageX_LT(m_iiPaiSet[ii][jj],paiSetX);
		    		paiSetX += MEN_PAI_W; 
	    		}    		
	    	}
    	}else{
        	for(int ii = 0; ii < 6; ++ii){
        		MoveImageX_LT(this.m_iiBtn[ii], PASS_X_RIGHT_L);
        		m_ptBtn[ii].x = PASS_X_RIGHT_L;

        		// On the right a row starts one tile left of the button, so its four tiles end at
        		// the button's right edge: landscape 646-32=614, tiles at 614 to 710, right edge
        		// 742 = 646+96.
        		int paiSetX = PASS_X_RIGHT_L - MEN_PAI_W;
	    		for(int jj = 0; jj < 4; ++jj){
		    		MoveImageX_LT(m_iiPaiSet[ii][jj],paiSetX);
		    		paiSetX += MEN_PAI_W; 
	    		}
        	}
    	}

    	if(m_fDispLeft){
	    	for(int ii = 0; ii < 6; ++ii){
	    		MoveImageX_LT(this.m_iiBtn[ii+6], PASS_X_LEFT_P);
	    		m_ptBtn[ii+6].x = PASS_X_LEFT_P;
	    		
	    		int paiSetX = PASS_X_LEFT_P;
	    		for(int jj = 0; jj < 4; ++jj){
		    		MoveImageX_LT(m_iiPaiSet[ii+6][jj],paiSetX);
		    		paiSetX += MEN_PAI_W; 
	    		}    		
	    	}
    	}else{
        	for(int ii = 0; ii < 6; ++ii){
        		MoveImageX_LT(this.m_iiBtn[ii+6], PASS_X_RIGHT_P);
        		m_ptBtn[ii+6].x = PASS_X_RIGHT_P; 

        		int paiSetX = PASS_X_RIGHT_P - MEN_PAI_W;
	    		for(int jj = 0; jj < 4; ++jj){
		    		MoveImageX_LT(m_iiPaiSet[ii+6][jj],paiSetX);
		    		paiSetX += MEN_PAI_W; 
	    		}        		
        	}
    	}
    	// Moving resets the emphasised button's x, so with the shortcut menu shown showBtn(false,
    	// true) re-applies its offset without changing textures or visibility.
    	if(forceSet && m_GM.m_ShortcutMenu.IsSCMenuShow()) showBtn(false, true);
    }
    
    /**
     * Every image id starts at -1; RegistImages and RegistSelPaiSetImages must run before the show
     * and hide methods, which pass these ids straight to the sprite calls.
     */
    public GSubSelectNakiActionPhase(Srjmj mj, GameMainPhase gm){
    	super(mj, gm);
    	m_ptBtn = new CGPoint[12];
    	for(int ii = 0; ii < 12 ; ++ii) m_ptBtn[ii] = new CGPoint();
    	
    	m_iiBtn = new int[12];
    	for(int ii = 0; ii < 12 ; ++ii) m_iiBtn[ii] = -1;
    	
    	m_iiPaiSet= new int[12][PAISET_MAX];
    	for(int ii = 0; ii < 12 ; ++ii) 
    		for(int jj = 0; jj < PAISET_MAX ; ++jj) 
    			m_iiPaiSet[ii][jj] = -1;

    	m_iiBG = new int[2];
    	for(int ii = 0; ii < 2 ; ++ii) m_iiBG[ii] = -1;
    	
    	m_aDispMenuCode = new int[9];
    	
    	m_anActPai = new short[ACT_PAI_NUM];
		for(int i=0; i<ACT_PAI_NUM; i++){
			m_anActPai[i] = 0;
		}
		m_nActPaiSetNum = 0;
		m_anActPaiWork = new short[ACT_PAI_NUM];
		m_ashPaiSet = new Vector<Short>();
		
		// Right side by default; sideChange(true) in PH_INIT overrides this from the setting.
		m_fDispLeft = false;
		m_fHandSetting = 1;

		m_selMenuCode = -1;
		m_bTouched = false;
    }

    // メニューコード順に並べ替えて表示用に取得
    private void getAndSortMenuCode(){
    	for(int ii = 0; ii < 9; ++ii){
    		m_aDispMenuCode[ii] = 0;
    	}
    	// Codes are scanned 0 to 8 ascending and each is copied at most once, stopping at the
    	// first 0 in m_anMenuList, so the result is packed, sorted, without duplicates and never
    	// holds code 0; e.g. {5,2,2,0} gives {2,5,0,...}.
    	int cnt = 0;
    	for(int code = 0; code < 9; ++code){
    		for(int jj = 0; jj < 9 && m_GM.m_anMenuList[jj] != 0; ++jj){
    			if(m_GM.m_anMenuList[jj] == code){
    				m_aDispMenuCode[cnt] = m_GM.m_anMenuList[jj];
    				cnt++;
    				break;
    			}
    		}
    	}
    }

    /**
     * Maps menu codes 1-8 to button textures; any other code triggers ASSERT and yields -1. Codes
     * 5 and 8 map to the two textures showBtn emphasises.
     */
    private int getTexIDByActCode(int actCode){
    	int texID;
    	switch(actCode){
    	case 1:
    		texID = 15878;
    		break;
    	case 2:
    		texID = 15868;
    		break;
    	case 3:
    		texID = 15866;
    		break;
    	case 4:
    		texID = 15870;
    		break;
    	case 5:
    		texID = 15864;
    		break;
    	case 6:
    		texID = 15876;
    		break;
    	case 7:
    		texID = 15874;
    		break;
    	case 8:
    		texID = 15872;
    		break;
    	default:
    		m_Mj.ASSERT(false);
    		texID = -1;
    		break;
    	}
    	return texID;
    }
    
    /**
     * With forseset false it refreshes the pass buttons and the texture, visibility and alpha of
     * one button pair per display code; with forseset true, from sideChange, it only re-applies
     * position and scale of emphasised buttons. deplayShow adds the flare.
     */
    private void showBtn(boolean deplayShow, boolean forseset){
    	if(!forseset){
    		{
	        	boolean isTahai = isTahaiMode();
	        	boolean asRotateImage = false;
	        	if(m_GM.isNotPassMode() && isTahai) {
					if(m_GM.IsHuman(m_GM.m_sbPNoCurr)){
						asRotateImage = true;
						m_NotPassModeTahai[0] = this.m_iiBtn[0];
						m_NotPassModeTahai[1] = this.m_iiBtn[6];
					}
	 			}else{
	 				{
	 					m_NotPassModePass[0] = m_iiBtn[0];
	 					m_NotPassModePass[1] = m_iiBtn[6];
	 				}
	 			}
	        	// The pass texture switches only in not-pass mode with tahai mode on and a human
	        	// current player.
	        	int passTexID = 
	        			asRotateImage?
	        				15853:
	        					15855; 
				ChangeImage(m_iiBtn[0], passTexID);
				ChangeImage(m_iiBtn[6], passTexID);
				// The appear animation starts only for a button not yet visible, so repeated calls
				// from PH_SEL_WAIT do not restart it.
				if(!isImageShow(m_iiBtn[0])){
					m_Mj.m_SpriteMg.resetBlinkBtn();
					this.SetImageAppear(m_iiBtn[0], BTN_APPEAR_SEC);
				}
				if(!isImageShow(m_iiBtn[6])){
					this.SetImageAppear(m_iiBtn[6], BTN_APPEAR_SEC);
				}
				
				ResetImageFlare(m_iiBtn[0]);
				ResetImageFlare(m_iiBtn[6]);
			
	        	// In not-pass mode with a human current player and tahai mode off, both pass
	        	// buttons are hidden.
	        	boolean hideTahaiNotTahaiModenakiHuman = (m_GM.isNotPassMode() && m_GM.IsHuman(m_GM.m_sbPNoCurr) && !isTahai);
	        	boolean SetShow = !hideTahaiNotTahaiModenakiHuman;
				SetImageShow(m_iiBtn[0], SetShow);
				SetImageShow(m_iiBtn[6], SetShow); 
    		}
    	}
    	
		// Slot 0 of each stack is the pass button, so the n-th display code goes to buttons n and
		// n+6, matching the ii-1 and ii-7 lookups in OnTouchUp.
		int count = 1;
    	for(int ii = 0; ii < 9; ++ii){
			if(m_aDispMenuCode[ii] != 0){
				int imgID = getTexIDByActCode(m_aDispMenuCode[ii]);
				if(!forseset){
					ChangeImage(m_iiBtn[count], imgID );
					ChangeImage(m_iiBtn[count+6], imgID );
				
					if(!isImageShow(m_iiBtn[count])){
						this.SetImageAppear(m_iiBtn[count], BTN_APPEAR_SEC);
					}if(!isImageShow(m_iiBtn[count+6])){
						this.SetImageAppear(m_iiBtn[count+6], BTN_APPEAR_SEC);
					}
					
					// 文字を表示
					SetImageShow(m_iiBtn[count], true);
					SetImageShow(m_iiBtn[count+6], true);
					
					SetImageAlpha(m_iiBtn[count], 1.0f);
					SetImageAlpha(m_iiBtn[count+6], 1.0f);
				}
				// 強調表示するボタン
				if(imgID == 15864
					|| imgID == 15872){
					m_Mj.m_SpriteMg.ClearImageAppear(m_iiBtn[count]);
					m_Mj.m_SpriteMg.ClearImageAppear(m_iiBtn[count+6]);
					if(deplayShow){
						SetImageFlare(m_iiBtn[count], 16, 6, 600);
						SetImageFlare(m_iiBtn[count+6], 16, 6, 600);
					}
            		int offsetX = 12;
            		int offsetY = 18;
            		
		            // With the shortcut menu shown only the portrait button's x is shifted; its y
		            // and the landscape button stay at the base.
		            if(m_GM.m_ShortcutMenu.IsSCMenuShow()){
		            	MoveImageX_LT(m_iiBtn[count+6], 
		            			m_fDispLeft?(m_ptBtn[count+6].x+offsetX):
		            		m_ptBtn[count+6].x-offsetX);
		            }else{
		            	MoveImage_LT(m_iiBtn[count], 
		            			m_ptBtn[count].x,
		            			m_ptBtn[count].y-offsetY );
		            	MoveImage_LT(m_iiBtn[count+6], 
		            			m_fDispLeft?
		            			(m_ptBtn[count+6].x+offsetX):m_ptBtn[count+6].x-offsetX,
		            			m_ptBtn[count+6].y-offsetY );
		            }
					if(!m_Mj.m_SpriteMg.isImageAppear(m_iiBtn[count])){
						SetImageScale(m_iiBtn[count], 1.5f, 1.5f);
					}if(!m_Mj.m_SpriteMg.isImageAppear(m_iiBtn[count+6])){
						SetImageScale(m_iiBtn[count+6], 1.5f, 1.5f);
					}
				}
				count++;
			}
    	}
	}

	/**
	 * Fills rows 0 to m_nActPaiSetNum-1 and their portrait copies with each candidate's tiles;
	 * rows beyond that are left as they were, which is why callers run sprAllHide(true) first.
	 */
	private void showPaiSet(){
		for(int ii = 0; ii < m_nActPaiSetNum ; ++ii){
			short actMenuCode = m_anActPai[ii];
			// A set value of 0 or below hides its row.
			if(actMenuCode<=0){
				for(int jj = 0; jj < 4; ++jj){
					SetImageShow(m_iiPaiSet[ii][jj], false);
					SetImageShow(m_iiPaiSet[ii+6][jj], false);
				}
			}else{
				m_Mj.m_SpriteMg.resetBlinkBtn();
				m_ashPaiSet.clear();
				short kiteki = m_GM.CnvMentsuDataToMentsuPaiSet( actMenuCode, m_ashPaiSet);
    			
				// 槓子は 4 枚、それ以外は 3 枚
				int setNum = 3;
				if(kiteki == -5
    				 ||	kiteki == -4
    				 || kiteki == -3
					)	setNum = 4;
				// On the right a row is anchored one tile left of the button, so a three-tile set
				// leaves slot 0 empty and its tiles line up with the button, e.g. 646, 678, 710 in
				// landscape.
				if(setNum == 3 && !m_fDispLeft ){
					// 右寄せ表示のため先頭を空ける
					{
	    				SetImageShow(m_iiPaiSet[ii][0], false); 
	        			SetImageShow(m_iiPaiSet[ii+6][0], false);
					}
					for(int jj = 1; jj < 4; ++jj){
	    				int imgID = getPaiMMenTexID(m_ashPaiSet.get(jj-1).shortValue());
	    				ChangeImage(m_iiPaiSet[ii][jj], imgID );
	        			ChangeImage(m_iiPaiSet[ii+6][jj], imgID );
						
	        			SetImageShow(m_iiPaiSet[ii][jj], true);
	        			SetImageShow(m_iiPaiSet[ii+6][jj], true);
	        			SetImageAppear(m_iiPaiSet[ii][jj],  BTN_APPEAR_SEC);
	        			SetImageAppear(m_iiPaiSet[ii+6][jj],  BTN_APPEAR_SEC);
					}
				}else
				{
					for(int jj = 0; jj < 4; ++jj){
		    			if(jj<setNum){
		    				int imgID = getPaiMMenTexID(m_ashPaiSet.get(jj).shortValue());
		    				ChangeImage(m_iiPaiSet[ii][jj], imgID );
		        			ChangeImage(m_iiPaiSet[ii+6][jj], imgID );
							
		        			SetImageShow(m_iiPaiSet[ii][jj], true);
		        			SetImageShow(m_iiPaiSet[ii+6][jj], true);
		        			SetImageAppear(m_iiPaiSet[ii][jj],  BTN_APPEAR_SEC);
		        			SetImageAppear(m_iiPaiSet[ii+6][jj],  BTN_APPEAR_SEC);
		    			}else{
		    				SetImageShow(m_iiPaiSet[ii][jj], false); 
		        			SetImageShow(m_iiPaiSet[ii+6][jj], false);
		    			}
					}
				}
			}
		}
	}
	
	
	/**
	 * With bit 0x40 set, only the low six bits are kept and m_GM.getPaiRedTexID picks the texture,
	 * e.g. 0x45 gives getPaiRedTexID(16349, 5); otherwise the result is 16344 plus the value.
	 */
	protected int getPaiMMenTexID(short pai){
		boolean minus = false;
  		if((pai & 0x40)!= 0){
  			pai = (short) (pai & 63);
  			minus = true;
  		}
  		
  		int texid = (pai+16344);
  		// 赤牌
		if(minus){
			texid = m_GM.getPaiRedTexID(texid, pai);
		}
  		return texid; 
	}
	
	/**
	 * Sizes one panel per orientation to enclose the candidate rows with 16 pixels of padding:
	 * width 32 + tiles*32 (3 tiles, or 4 when m_selMenuCode is 4) and height 32 + 36n + 16(n-1);
	 * e.g. n=2 gives 128 x 120. The 32x32 image is scaled by w/32 and h/32.
	 */
	private void showPaiSetBG(){
		 int x,y,w,h;
		 for(int ii = 0 ; ii < 2 ; ++ii){
				int jj = (m_selMenuCode == 4)?4:3;
				
				if(ii == 1){
					y = PASS_Y_LEFT_L;
					x = m_fDispLeft?PASS_X_LEFT_L:jj==4?PASS_X_RIGHT_L-MEN_PAI_W:PASS_X_RIGHT_L;
				}else{
					y = PASS_Y_LEFT_P;
					x = m_fDispLeft?PASS_X_LEFT_P:jj==4?PASS_X_RIGHT_P-MEN_PAI_W:PASS_X_RIGHT_P;
				}

 				w = PAISETBG_OFF*2 + jj*MEN_PAI_W;
				h = PAISETBG_OFF*2 + MEN_PAI_H*m_nActPaiSetNum + (m_nActPaiSetNum-1)*PAISETBG_OFF;

				// The panel bottom is 52 below the base row's top, i.e. 16 below its tiles
				// (298+36+16=350 in landscape); its top is that minus h and its left is 16 before
				// the row.
				y += 52;
	
		  		SetImageAlpha(m_iiBG[ii], 0.6f);
				SetImageSize(m_iiBG[ii], w,h);
				SetImageScale(m_iiBG[ii], w/32f, h/32f);
				MoveImage_LT(m_iiBG[ii], x-PAISETBG_OFF, y-h);
				
				SetImageShow(m_iiBG[ii], true);
	    	}
	}
	

	/**
	 * Lowers the selected button's alpha by 0.2 per call and returns false until it reaches 0, so
	 * PH_FADEOUT_MAIN spans several calls; with no selected button it returns true at once.
	 */
	private boolean fadeoutBtn(){
		boolean rc = true;
		if(m_iiSelBtn != -1){
			m_Alpha -= 0.2f;
			if(m_Alpha <= 0.0f){
				m_Alpha = 0.0f;
			}else{
				rc = false;	
			}			
			SetImageAlpha(m_iiSelBtn, m_Alpha);
		}
		return rc;
	}
	
	/**
	 * Any nonzero result from m_GM.m_mg.naki counts as accepted, a value other than 1 also
	 * triggering ASSERT; 0 or an exception returns false. Callers only advance m_subphase on true,
	 * so a refused action is retried on the next onMain call.
	 */
	private boolean selectNakiAct(int act){
		boolean rc = false;
		try{
			short nakiRc = m_GM.m_mg.naki((short)3, (short)act);
			if(nakiRc != 0){
				if(nakiRc != 1){
					m_Mj.ASSERT(false);
				}
				rc = true;
			}
		} catch (Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return rc;
	}
	
	/**
	 * Skipping is wanted when the no-naki setting is on, or when m_MJPhase is 22 and m_CPlayer[3]
	 * has a nonzero m_shReach; any displayed code 1, 5, 6, 7 or 8 cancels it, so only menus made
	 * of codes 2-4 are skipped. E.g. setting on with {2,5} is not skipped.
	 */
	public boolean checkNoNaki(){
		boolean noNaki = isNakiSkip();
		
		 if(!noNaki) noNaki = 
		 		(m_GM.m_MJPhase == 22) &&
		 		(m_GM.m_CPlayer[3].m_shReach != 0);
		
		if(noNaki){
			for(int i=0; i<9; i++){
				switch(m_aDispMenuCode[i]){
					case 1:
					case 5:
					case 6:
					case 7:
					case 8:
					noNaki = false;
				}
			}
		}
		return noNaki;
	}

	/**
	 * Starts m_Mj's timer, which PH_END waits on through isTimer.
	 */
	private void startTimer(int wt){
		m_Mj.startTimer(0);
	}
    
	/**
	 * 各フェーズの入出力
	 */
	@Override
	public boolean onMain(int processID){
		// Returns true only from PH_END once m_Mj's timer has stopped, after resetting to PH_INIT;
		// an exception is reported and the call returns false.
		boolean rc = false;
		try{
		// Outside PH_INIT the side is rechecked on every call so a changed m_fHandSetting moves
		// the menu at once.
		if(m_subphase != PH_INIT){
			sideChange(false);
		}else{
			// After a reach cancel in the sute phase, calls 1 to 9 return false here and the 10th
			// clears the flag and continues.
			if(m_GM.m_GSubSelectSuteActionPhase.m_bReachCancel){
				++this.m_nReachCancelWaitCnt;
				if(this.m_nReachCancelWaitCnt < 10){
					return false;
				}
				m_GM.m_GSubSelectSuteActionPhase.m_bReachCancel = false;
				m_nReachCancelWaitCnt = 0;
			}
		}
		switch(m_subphase){
		case PH_INIT:
			m_bTouched = false;
			m_iiSelBtn = -1;
			m_Alpha = 1.0f;
			
			m_selMenuCode = -1;
			m_nActValue = -1;

			// Undo emphasis from a previous round: y back to base, scale 1, flare off; x is
			// restored by sideChange(true).
			for(int ii = 0; ii < 12; ++ii){
				MoveImageY_LT(m_iiBtn[ii], m_ptBtn[ii].y);
				SetImageScale(m_iiBtn[ii], 1.0f, 1.0f);
				ResetImageFlare(m_iiBtn[ii]);
			}
			m_fHandSetting =  m_Mj.m_MJSetting.getInt("hand", 1);
			sideChange(true);
			getAndSortMenuCode();
		
			// When skipped during m_MJPhase 16 it ends with the tsumo pass flag; otherwise it
			// sends 0 to naki and stays in PH_INIT, redoing the setup until naki accepts.
			if(!checkNoNaki()){
            	showBtn(true, false);
            	
            	// For a human current player in not-pass mode with no hand tile selected, the sute
            	// phase gets setTsumoSelected and its m_subphase is forced to 2.
            	if(m_GM.IsHuman(m_GM.m_sbPNoCurr)
            			&& m_GM.isNotPassMode() 
    					&& !m_GM.isTehaiSelected()){
	    			{
	    				m_GM.m_GSubSelectSuteActionPhase.setTsumoSelected();
	    				((GSubSelectSuteActionPhase)m_GM.m_GSubSelectSuteActionPhase).m_subphase = 2;
	    			}
            	}

				m_subphase = PH_SEL_WAIT;
			}else{
				/* 鳴きスキップ時はパスする */
				if(m_GM.m_MJPhase == 16){
					m_subphase = PH_END;
					setTsumoActPass(true);
				}else{
					m_nActValue = 0;
					if(selectNakiAct(m_nActValue)){
						m_subphase = PH_END;
					}
				}
			}
			break;
		
		case PH_SEL_WAIT:
			// In not-pass mode the buttons are refreshed on every call, since the pass texture and
			// visibility depend on isTahaiMode and the current player.
			if(m_GM.isNotPassMode()){
				showBtn(false,false);
			}	
			// 自動モードなら先頭の項目を自動選択
			if(m_GM.m_fAutoMode){
				// Auto mode takes the lowest displayed code and maps it like OnTouchUp: 1 to -3, 5
				// and 8 to -1, 6 to -4, 7 to -2; codes 2-4 take the first entry of
				// m_GM.m_Action.adat as the only set.
				m_selMenuCode = m_aDispMenuCode[0];
				switch(m_selMenuCode){
				case 1:
					m_nActValue = -3;
					break;
				case 2:
				case 3:
				case 4:
					m_nActPaiSetNum = 1;
					m_anActPai[0] = m_GM.m_Action.adat[0];
					break;
				case 5:
				case 8:
					m_nActValue = -1;
					break;
				case 6:
					m_nActValue = -4;
					break;
				case 7:
					m_nActValue = -2;
					break;
				default:
					m_Mj.ASSERT(false);
				}
			}	
			
			switch(m_selMenuCode){
			case -1:
				// まだ鳴きアクションが選択されていない時
				break;

			case 0:
				// A pass during m_MJPhase 16 does not call naki: in not-pass tahai mode it sets
				// the tahai flag, otherwise it clears it and marks a tsumo pass; either way the
				// phase ends with the timer stopped.
				if(m_GM.m_MJPhase == 16){
					if(m_GM.isNotPassMode() && isTahaiMode()){
						m_GM.setTahaiFlg(true);
						m_subphase = PH_END;
						m_Mj.stopTimer();
					}else{
						m_GM.setTahaiFlg(false);
						m_subphase = PH_END;
						setTsumoActPass(true);
						m_Mj.stopTimer();
					}
				}else{
					m_GM.m_fChankan = false;
					m_nActValue = 0;
					if(selectNakiAct(0)){
						startTimer(FLARE_TIME);
						m_subphase = PH_END;
					}
				}
				break;

			case 4:
				// During phase 16 a single set is stored in m_GM.m_nActSel with the discard
				// animation enabled instead of calling naki; several sets open the tile choice.
				if(m_GM.m_MJPhase == 16){
					if(m_nActPaiSetNum <= 1){
							m_GM.m_GSubSuteAnimPhase.setSuteAnmDraw(true);
							m_nActValue = m_anActPai[0];
							m_GM.m_nActSel = (short) m_nActValue;
							m_GM.setTahaiFlg(false);
							m_subphase = PH_FADEOUT;
							startTimer(FLARE_TIME);
					}else{
						sprAllHide(true);
						showPaiSet();
						showPaiSetBG();
						m_subphase = PH_PAI_SEL_WAIT;
						startTimer(FLARE_TIME);
					}
				}else{
					if(m_nActPaiSetNum <= 1){
						m_nActValue = m_anActPai[0];
						if(this.selectNakiAct(m_nActValue)){
							m_subphase = PH_FADEOUT;
							startTimer(FLARE_TIME);
						}
					}
				}
				break;

			case 5:
				// m_nActValue was set to -1 by the touch or by auto mode; on success m_fChankan
				// ends true only when m_MJPhase is 23.
				if(this.selectNakiAct(this.m_nActValue)){
					m_GM.m_shChankanpai = -1;
					m_GM.m_fChankan = false;
					if(m_GM.m_MJPhase == 23){
						m_GM.m_fChankan = true;
					}
					m_subphase = PH_FADEOUT;
					startTimer(FLARE_TIME);
				}
				break;

			case 1:
			case 6:
			case 7:
			case 8:
				if(m_GM.m_MJPhase == 16){
					if(m_nActValue == 0){
						m_subphase = PH_END;
						setTsumoActPass(true);
						m_Mj.stopTimer();
					}else{
						m_Mj.m_MainPhase.m_GameMain.m_nActSel = (short) m_nActValue;
						m_GM.setTahaiFlg(false);
						m_subphase = PH_FADEOUT;
						startTimer(FLARE_TIME);
					}
					// Codes 6 and 7 also set the current user's m_shReachApp to 4 or 2 and refresh
					// the hand flags.
					int myPlayerNo = m_GM.getMyPlayerNo();
					if(m_selMenuCode == 6){
						m_GM.m_CPlayer[myPlayerNo].m_shReachApp = 4;
						m_GM.UpdateTehaiflgON();
					}else if(m_selMenuCode == 7){
						m_GM.m_CPlayer[myPlayerNo].m_shReachApp = 2;
						m_GM.UpdateTehaiflgON();
					}
				}else{
					m_Mj.ASSERT(false);
					if(m_nActPaiSetNum <= 1){
						m_nActValue = m_anActPai[0];
						if(this.selectNakiAct(m_nActValue)){
							m_subphase = PH_FADEOUT;
							startTimer(FLARE_TIME);
						}
					}
				}
				break;

			default:
				if(m_nActPaiSetNum <= 1){	//　選択肢が一つのとき
					m_nActValue = m_anActPai[0];
					if(this.selectNakiAct(m_nActValue)){
						m_subphase = PH_FADEOUT;
						startTimer(FLARE_TIME);
					}
				}else{		//　選択肢が複数あるとき
					sprAllHide(true);
					showPaiSet();
					showPaiSetBG();
					m_subphase = PH_PAI_SEL_WAIT;
					startTimer(FLARE_TIME);
				}
				break;
			}
			// Clears the touch lock so OnTouchUp can take the next touch.
			m_bTouched = false;
			break;
			
		case PH_PAI_SEL_WAIT:
			//		入力待ち	
			if(m_nActValue != -1){
				if(m_GM.m_MJPhase == 16){
					m_GM.m_GSubSuteAnimPhase.setSuteAnmDraw(true);
					m_GM.setTahaiFlg(false);
					m_GM.m_nActSel = (short) m_nActValue;
					m_subphase = PH_END;
				}else if(this.selectNakiAct(m_nActValue)){
					startTimer(FLARE_TIME);
					m_subphase = PH_END;
				}
			}
			m_bTouched = false;
			break;
			
		// Hides everything but the selected button, then PH_FADEOUT_MAIN fades that button to
		// alpha 0 before PH_END.
		case PH_FADEOUT:
			sprAllHide(false);
			m_subphase = PH_FADEOUT_MAIN;
			break;
			
		case PH_FADEOUT_MAIN:
				if(fadeoutBtn()){
					m_subphase = PH_END;
				}
			break;
			
		case PH_END:
			// The result is reported only after the timer started by the selection stops.
			if(!m_Mj.isTimer()){
				subPhaseReset();
				rc = true;
			}
			break;
			
			default:
			m_Mj.ASSERT(false);
		}
		} catch(Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return rc;
	}
	
	
	/**
	 * Only in PH_SEL_WAIT and not-pass mode; touches that hit a pass button are not forwarded to
	 * the sute phase.
	 */
	public void OnSuteTouch(int fx, int fy){
		if(m_subphase != PH_SEL_WAIT) return;
		if(m_GM.isNotPassMode() && 
				!this.isPassBtn(m_Mj.m_SpriteMg.HitTest(fx, fy)))
			m_GM.m_GSubSelectSuteActionPhase.OnSuteTouch(fx, fy);
	}

	public void OnSuteTouchMove(int fx, int fy){
		if(m_subphase != PH_SEL_WAIT) return;
		if(m_GM.isNotPassMode()){
			float x = fx;
			float y = fy;
			if(!this.isPassBtn(m_Mj.m_SpriteMg.HitTest(x, y)))
				m_GM.m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
		}
	}
	
	boolean isTahaiBtn(int imgID){
		boolean rc = false;
		for(int nni = 0; nni < m_NotPassModeTahai.length; ++nni){
				if(imgID == m_NotPassModeTahai[nni]) rc=true;
			}
		return rc;
	}
	boolean isPassBtn(int imgID){
		boolean rc = false;
		for(int nni = 0; nni < m_NotPassModePass.length; ++nni){
				if(imgID == m_NotPassModePass[nni]) rc=true;
			}
		return rc;
	}
	
	@Override
	public boolean OnTouchUp(int x1, int y1, int imgID){
		// The first touch locks out further ones until onMain clears m_bTouched, and once a menu
		// is chosen in PH_SEL_WAIT later touches are ignored.
		if(m_bTouched ) return false;
		m_bTouched = true;
		if(m_subphase == PH_SEL_WAIT && this.m_selMenuCode != -1) return false; // 選択済み
		boolean rc = true;
		// In not-pass mode without tahai mode, touches off the pass buttons go to the sute phase;
		// if it returns true, this phase ends at once with the tahai flag set and the timer
		// stopped.
		if(m_subphase == PH_SEL_WAIT 
				&& m_GM.isNotPassMode() 
				&& !isTahaiMode())
		{ 
			if(!isPassBtn(imgID)){
				// For a non-human current player the point is first corrected with the sute
				// phase's methods; a hit on its hand or choice tile returns false with nothing
				// else done.
				if(!m_GM.IsHuman(m_GM.m_sbPNoCurr)){
					{
						float hitY = y1;
						float hitX = x1;
						hitY = m_GM.m_GSubSelectSuteActionPhase.paiSelRengeY(hitY);
						if(hitY == -1.0f) hitY = y1;
						m_GM.m_GSubSelectSuteActionPhase.hoseiX1(hitX);
						hitX = m_GM.m_GSubSelectSuteActionPhase.hoseiX2(hitX);
						int hitImg = m_Mj.m_SpriteMg.HitTest(hitX, hitY);

						if(m_GM.m_GSubSelectSuteActionPhase.isTehaiSel(hitImg) ||
								m_GM.m_GSubSelectSuteActionPhase.isChoicePai(hitImg)
										) return false;
					}
				}
				
				rc = m_GM.m_GSubSelectSuteActionPhase.OnSuteTouchUp(x1, y1, imgID);
			}else{
				rc = false;
			}

			if(rc){
				m_GM.setTahaiFlg(true);
				m_subphase = PH_END;
				this.m_Mj.stopTimer();
				return rc;
			}
		}
	
		switch(m_subphase){
		case PH_SEL_WAIT:
			int selMenu = -1;
			// Only the stack for the current orientation is checked; button ii maps to display
			// slot ii-1 in landscape or ii-7 in portrait because slot 0 is the pass button.
			if(m_Mj.isLandscape()){
				for(int ii = 0; ii < 6 ; ++ii){
					if(m_iiBtn[ii] == imgID){
						if(ii == 0){
							// パスボタン
							if(m_GM.isNotPassMode() && isTahaiMode()){
								m_GM.m_GSubSelectSuteActionPhase.TouchUpTahaiBtn();
							}
							selMenu = 0;
							break;
						}
						 
						selMenu = m_aDispMenuCode[ii-1];
						m_iiSelBtn = imgID;
						break;
					}
				}
			}else{
				for(int ii = 6; ii < 12 ; ++ii){
					if(m_iiBtn[ii] == imgID){
						if(ii == 6){
							// パスボタン
							if(m_GM.isNotPassMode() && isTahaiMode()){
								m_GM.m_GSubSelectSuteActionPhase.TouchUpTahaiBtn();
							}
							selMenu = 0;
							break;
						}
						selMenu = m_aDispMenuCode[ii-7];
						m_iiSelBtn = imgID;
						break;
					}
				}
			}
			// Codes without tile sets get a fixed action value; codes 2-4 collect their candidate
			// sets from m_GM.m_Action.
			if(selMenu == 0){
				m_nActValue = 0;
			}else if(selMenu == 5){
				m_nActValue = -1;
			}
			else if(selMenu == 8){
				m_nActValue = -1;
			}
			else if(selMenu == 7){
				m_nActValue = -2;
			}
			else if(selMenu == 6){
				m_nActValue = -4;
			}else if(selMenu == 1){
				m_nActValue = -3;
			}else if(selMenu != -1){
				// 選択したメニューに該当する面子候補を集める
				for(int kk = 0 ; kk < ACT_PAI_NUM; ++kk){
					m_anActPaiWork[kk] = 0;
					m_anActPai[kk] = 0;
				}
				m_nActPaiSetNum = 0;

				for(int ii = 0 ; ii < m_GM.m_Action.acnt ; ++ii){
					short act = m_GM.m_Action.adat[ii];
					if(act != -1
							&& act != -2
							&& act != -4
							&& act != -3){

						// Bits 8-11 of an action pick its menu: 256, 512 and 2560 go to code 4,
						// 768 to code 3, and 1024, 1280 and 1536 to code 2; e.g. 0x0305 masks to
						// 768. The values -1 to -4 are the fixed actions and are skipped.
						short byteMyAct = (short)(0x0f00 & act);
						switch(byteMyAct){
						case 256:
						case 512:
						case 2560:
							if(selMenu == 4) {
								m_anActPaiWork[m_nActPaiSetNum] = act;
								m_nActPaiSetNum++;
							}
							break;
						
						case 768:
							if(selMenu == 3) {
								m_anActPaiWork[m_nActPaiSetNum] = act;
								m_nActPaiSetNum++;
							}
							break;
						
						case 1024:
						case 1280:
						case 1536:
							if(selMenu == 2) {
								m_anActPaiWork[m_nActPaiSetNum] = act;
								m_nActPaiSetNum++;
							}
							break;
						default: 
							m_Mj.ASSERT(false);
						}

						// 逆順に並べる
						int revc = 0;
						// Rebuilt after each action, so it ends as the reverse of m_anActPaiWork:
						// sets found as A, B, C end as C, B, A.
						for(int jj = m_nActPaiSetNum-1; jj >= 0 ; --jj){
							m_anActPai[revc++] = m_anActPaiWork[jj];
						}
					}
				}
			}
			
			// The touched button flares only when something was chosen, it is not a pass during
			// m_MJPhase 16, and no tile choice will follow.
			if(selMenu != -1
					&& (m_GM.m_MJPhase != 16 || selMenu != 0)
					&& (m_nActPaiSetNum <= 1 || selMenu == 0)){
				SetImageFlareAutoHide(imgID, 8, 4, FLARE_TIME);
			}
			// Choosing any action code clears the hand selection; a pass or a miss leaves it.
			switch(selMenu){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				m_GM.TehaiSelectReset();
				break;
			default:
				break;
			}
			// Stored even when -1, so a miss keeps PH_SEL_WAIT waiting.
			m_selMenuCode = selMenu;
			break;
	

		// Finds the row holding the touched tile; landscape row ii maps to m_anActPai[ii],
		// portrait row ii to m_anActPai[ii-6].
		case PH_PAI_SEL_WAIT:
			int paiSetNum = -1;
			int hotPaiNum = -1;
			if(m_Mj.isLandscape()){
				outerloop :
				for(int ii = 0; ii < 6 ; ++ii)
					for(int jj = 0; jj < 4;  ++jj){
					if(m_iiPaiSet[ii][jj] == imgID) {
						paiSetNum = m_anActPai[ii];
						hotPaiNum = ii;
						break outerloop;
					}
					}
			}else{
				outerloop2 :
				for(int ii = 6; ii < 12 ; ++ii){
					for(int jj = 0; jj < 4 ; ++jj)
					if(m_iiPaiSet[ii][jj] == imgID) {
						paiSetNum = m_anActPai[ii-6];
						hotPaiNum = ii;
						break outerloop2;
					}
				}
			}
			// Every visible tile of the hit row flares.
			if(paiSetNum != -1 ){
			if(hotPaiNum >= 0 && hotPaiNum < 12){
				for(int jj = 0; jj < 4 ; ++jj){
					if(m_iiPaiSet[hotPaiNum][jj] != -1){
						if(isImageShow(m_iiPaiSet[hotPaiNum][jj])){
							SetImageFlareAutoHide(m_iiPaiSet[hotPaiNum][jj],
								8, 4, FLARE_TIME);
						}
					}
				}
			}
			}
			
			// -1 on a miss, so PH_PAI_SEL_WAIT keeps waiting.
			m_nActValue = paiSetNum;
			break;
		}
		return rc;
	
	}
}

package jp.garmevik.android.srjmj;

public class CConfigCtgDlg extends MDSubPhase {

	/**
	 * A value of 1 changes the rule scroll top limit to -64 unless the previous phase was 14.
	 */
	int m_subphase = 0;       /* サブフェイズ */
						   
	/**
	 * This is the reference y that drag steps are measured from.
	 */
	private int m_nPrevRuleMoveY = 0;         /* ルールスクロールの移動量を更新 */
	private boolean m_RuleScrole = false;      /* ルールスクロールが有効 */
	
	int[] m_rule1 = new int[2]; 
	int[] m_rule2 = new int[2]; 
	int[] m_system1 = new int[2]; 
	int[] m_system2 = new int[2]; 
	int[] m_syokikaBtnRule = new int[2]; 	
	int[] m_syokikaBtnSystem = new int[2]; 
	int[] m_backBtnSystem = new int[2]; 
	int[] m_RuleFont = new int[2]; 
	int[] m_taikyokuTonnan = new int[2]; 
	int[] m_taikyokuTonpu = new int[2]; 
	int[] m_taikyoku1kyoku = new int[2]; 
	int[] m_HaikyuuGentenPrev = new int[2]; 
	int[] m_HaikyuuGentenNext = new int[2]; 
	int[] m_rechanWaryonomi = new int[2]; 
	int[] m_rechanWaryotenpai = new int[2]; 
	int[] m_rechanWaryonanba = new int[2]; 
	int[] m_RonAtama = new int[2]; 
	int[] m_RonDoub = new int[2]; 
	int[] m_RonTori = new int[2]; 
	
	/**
	 * Per-index arrays of 14 on and off button sprites for the rule page.
	 */
	int[][] m_defOnBtn;
	int[][] m_defOffBtn;
	int[] m_HaikyuuGenten;
	int[] m_SysFont;
	int[] m_SysFont2;
	int[] m_SysDispMukiBtnS;
	int[] m_SysDispMukiBtnP;
	int[] m_SysDispMukiBtnL;
	int[] m_SysKousokuMode0;
	int[] m_SysKousokuMode1;
	int[] m_SysKousokuMode2;
	int[] m_SysMochiteBtnL;
	int[] m_SysMochiteBtnR;
	int[] m_SysSentakuBtnDA;
	int[] m_SysSentakuBtnTWO;
	int[] m_SysReachAutoBtnAri;
	int[] m_SysReachAutoBtnNashi;
	int[] m_SysNakiBtnAri;
	int[] m_SysNakiBtnNashi;
	int[] m_SysSindouBtnAri;
	int[] m_SysSindouBtnNashi;
	int[] m_SysMachipaiBtnAri;
	int[] m_SysMachipaiBtnNashi;
	
	int i;
	public int m_prevPhase;
	
	/**
	 * An id of -1 means redraw from the saved "reach_sute" setting, defaulting to true. A real id
	 * selects whichever option owns that sprite. The setting is saved only when flag is true. It
	 * returns false if the id belongs to neither option.
	 */
	boolean setReachAutoSute( int id ,boolean flag )
	{
		
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("reach_sute",true) ){id = m_SysReachAutoBtnAri[0];}else{id = m_SysReachAutoBtnNashi[0];}
			// This guards against an option sprite that was never created.
			if( id == -1 ){return false;}
		}
		// Each option has one sprite per index, so both indices get the selected and unselected
		// images together.
		if( m_SysReachAutoBtnAri[0] == id || m_SysReachAutoBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("reach_sute",true);
			ChangeImage(m_SysReachAutoBtnAri[0],10138);
			ChangeImage(m_SysReachAutoBtnAri[1],10138);
			ChangeImage(m_SysReachAutoBtnNashi[0],10139);
			ChangeImage(m_SysReachAutoBtnNashi[1],10139);
			return true;
		}else if( m_SysReachAutoBtnNashi[0] == id || m_SysReachAutoBtnNashi[1] == id){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("reach_sute",false);
			ChangeImage(m_SysReachAutoBtnAri[0],10137);
			ChangeImage(m_SysReachAutoBtnAri[1],10137);
			ChangeImage(m_SysReachAutoBtnNashi[0],10140);
			ChangeImage(m_SysReachAutoBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * The saved key is inverted: choosing the Ari button stores false under "no_naki", and
	 * choosing Nashi stores true.
	 */
	boolean setNakiSousa( int id ,boolean flag )
	{
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("no_naki",false) ){id = m_SysNakiBtnNashi[0];}else{id = m_SysNakiBtnAri[0];}
			if( id == -1 ){return false;}
		}
		if( m_SysNakiBtnAri[0] == id || m_SysNakiBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("no_naki",false);
			ChangeImage(m_SysNakiBtnAri[0],10138);
			ChangeImage(m_SysNakiBtnAri[1],10138);
			ChangeImage(m_SysNakiBtnNashi[0],10139);
			ChangeImage(m_SysNakiBtnNashi[1],10139);
			return true;
		}else if( m_SysNakiBtnNashi[0] == id || m_SysNakiBtnNashi[1] == id){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("no_naki",true);
			ChangeImage(m_SysNakiBtnAri[0],10137);
			ChangeImage(m_SysNakiBtnAri[1],10137);
			ChangeImage(m_SysNakiBtnNashi[0],10140);
			ChangeImage(m_SysNakiBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * This works like setReachAutoSute for "agari_vib", which defaults to false.
	 */
	boolean setWaryouSindou( int id ,boolean flag )
	{
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("agari_vib",false) ){id = m_SysSindouBtnAri[0];}else{id = m_SysSindouBtnNashi[0];}
			}
		if( m_SysSindouBtnAri[0] == id || m_SysSindouBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("agari_vib",true);
			ChangeImage(m_SysSindouBtnAri[0],10138);
			ChangeImage(m_SysSindouBtnAri[1],10138);
			ChangeImage(m_SysSindouBtnNashi[0],10139);
			ChangeImage(m_SysSindouBtnNashi[1],10139);
			return true;
		}else if( m_SysSindouBtnNashi[0] == id || m_SysSindouBtnNashi[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("agari_vib",false);
			ChangeImage(m_SysSindouBtnAri[0],10137);
			ChangeImage(m_SysSindouBtnAri[1],10137);
			ChangeImage(m_SysSindouBtnNashi[0],10140);
			ChangeImage(m_SysSindouBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	
	/**
	 * This works like setReachAutoSute for "machipai_disp", which defaults to true.
	 */
	boolean setMachipaiDisp( int id ,boolean flag )
	{
		if(id == -1 ){
			if( m_Mj.m_MJSetting.getBoolean("machipai_disp",true) ){id = m_SysMachipaiBtnAri[0];}else{id = m_SysMachipaiBtnNashi[0];}
			}
		if( m_SysMachipaiBtnAri[0] == id || m_SysMachipaiBtnAri[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("machipai_disp",true);
			ChangeImage(m_SysMachipaiBtnAri[0],10138);
			ChangeImage(m_SysMachipaiBtnAri[1],10138);
			ChangeImage(m_SysMachipaiBtnNashi[0],10139);
			ChangeImage(m_SysMachipaiBtnNashi[1],10139);
			return true;
		}else if( m_SysMachipaiBtnNashi[0] == id || m_SysMachipaiBtnNashi[1] == id ){
			if( flag != false ) m_Mj.m_MJSetting.saveBoolean("machipai_disp",false);
			ChangeImage(m_SysMachipaiBtnAri[0],10137);
			ChangeImage(m_SysMachipaiBtnAri[1],10137);
			ChangeImage(m_SysMachipaiBtnNashi[0],10140);
			ChangeImage(m_SysMachipaiBtnNashi[1],10140);
			return true;
		}
		return false;
	}	
	void showSystem()
	{
		SetImageShow(m_system1[0],true);
		SetImageShow(m_system1[1],true);
		SetImageShow(m_system2[0],true);
		SetImageShow(m_system2[1],true);
		SetImageShow(m_SysFont[0],true);
		SetImageShow(m_SysFont[1],true);
		SetImageShow(m_SysFont2[0],true);
		SetImageShow(m_SysFont2[1],true);
		SetImageShow(m_SysDispMukiBtnS[0],true);
		SetImageShow(m_SysDispMukiBtnS[1],true);
		SetImageShow(m_SysDispMukiBtnP[0],true);
		SetImageShow(m_SysDispMukiBtnP[1],true);
		SetImageShow(m_SysDispMukiBtnL[0],true);
		SetImageShow(m_SysDispMukiBtnL[1],true);
		SetImageShow(m_SysKousokuMode0[0],true);
		SetImageShow(m_SysKousokuMode0[1],true);
		SetImageShow(m_SysKousokuMode1[0],true);
		SetImageShow(m_SysKousokuMode1[1],true);
		// The third speed mode button is shown only with the premium pass. hideSystem hides it
		// either way.
		if ( m_Mj.billing_isPremiumpass() )
		{
			SetImageShow(m_SysKousokuMode2[0],true);
			SetImageShow(m_SysKousokuMode2[1],true);
		}
		SetImageShow(m_SysMochiteBtnL[0],true);
		SetImageShow(m_SysMochiteBtnL[1],true);
		SetImageShow(m_SysMochiteBtnR[0],true);
		SetImageShow(m_SysMochiteBtnR[1],true);
		SetImageShow(m_SysSentakuBtnDA[0],true);
		SetImageShow(m_SysSentakuBtnDA[1],true);
		SetImageShow(m_SysSentakuBtnTWO[0],true);
		SetImageShow(m_SysSentakuBtnTWO[1],true);
		SetImageShow(m_SysReachAutoBtnAri[0],true);
		SetImageShow(m_SysReachAutoBtnAri[1],true);
		SetImageShow(m_SysReachAutoBtnNashi[0],true);
		SetImageShow(m_SysReachAutoBtnNashi[1],true);
		SetImageShow(m_SysNakiBtnAri[0],true);
		SetImageShow(m_SysNakiBtnAri[1],true);
		SetImageShow(m_SysNakiBtnNashi[0],true);
		SetImageShow(m_SysNakiBtnNashi[1],true);
		SetImageShow(m_SysSindouBtnAri[0],true);
		SetImageShow(m_SysSindouBtnAri[1],true);
		SetImageShow(m_SysSindouBtnNashi[0],true);
		SetImageShow(m_SysSindouBtnNashi[1],true);
		SetImageShow(m_SysMachipaiBtnAri[0],true);
		SetImageShow(m_SysMachipaiBtnAri[1],true);
		SetImageShow(m_SysMachipaiBtnNashi[0],true);
		SetImageShow(m_SysMachipaiBtnNashi[1],true);
		SetImageShow(m_syokikaBtnSystem[0],true);
		SetImageShow(m_syokikaBtnSystem[1],true);
		SetImageShow(m_backBtnSystem[0],true);
		SetImageShow(m_backBtnSystem[1],true);
		
	}
	
	void hideSystem()
	{
		SetImageShow(m_system1[0],false);
		SetImageShow(m_system1[1],false);
		SetImageShow(m_system2[0],false);
		SetImageShow(m_system2[1],false);
		SetImageShow(m_SysFont[0],false);
		SetImageShow(m_SysFont[1],false);
		SetImageShow(m_SysFont2[0],false);
		SetImageShow(m_SysFont2[1],false);
		SetImageShow(m_SysDispMukiBtnS[0],false);
		SetImageShow(m_SysDispMukiBtnS[1],false);
		SetImageShow(m_SysDispMukiBtnP[0],false);
		SetImageShow(m_SysDispMukiBtnP[1],false);
		SetImageShow(m_SysDispMukiBtnL[0],false);
		SetImageShow(m_SysDispMukiBtnL[1],false);
		SetImageShow(m_SysKousokuMode0[0],false);
		SetImageShow(m_SysKousokuMode0[1],false);
		SetImageShow(m_SysKousokuMode1[0],false);
		SetImageShow(m_SysKousokuMode1[1],false);
		SetImageShow(m_SysKousokuMode2[0],false);
		SetImageShow(m_SysKousokuMode2[1],false);
		SetImageShow(m_SysMochiteBtnL[0],false);
		SetImageShow(m_SysMochiteBtnL[1],false);
		SetImageShow(m_SysMochiteBtnR[0],false);
		SetImageShow(m_SysMochiteBtnR[1],false);
		SetImageShow(m_SysSentakuBtnDA[0],false);
		SetImageShow(m_SysSentakuBtnDA[1],false);
		SetImageShow(m_SysSentakuBtnTWO[0],false);
		SetImageShow(m_SysSentakuBtnTWO[1],false);
		SetImageShow(m_SysReachAutoBtnAri[0],false);
		SetImageShow(m_SysReachAutoBtnAri[1],false);
		SetImageShow(m_SysReachAutoBtnNashi[0],false);
		SetImageShow(m_SysReachAutoBtnNashi[1],false);
		SetImageShow(m_SysNakiBtnAri[0],false);
		SetImageShow(m_SysNakiBtnAri[1],false);
		SetImageShow(m_SysNakiBtnNashi[0],false);
		SetImageShow(m_SysNakiBtnNashi[1],false);
		SetImageShow(m_SysSindouBtnAri[0],false);
		SetImageShow(m_SysSindouBtnAri[1],false);
		SetImageShow(m_SysSindouBtnNashi[0],false);
		SetImageShow(m_SysSindouBtnNashi[1],false);
		SetImageShow(m_SysMachipaiBtnAri[0],false);
		SetImageShow(m_SysMachipaiBtnAri[1],false);
		SetImageShow(m_SysMachipaiBtnNashi[0],false);
		SetImageShow(m_SysMachipaiBtnNashi[1],false);
		SetImageShow(m_syokikaBtnSystem[0],false);
		SetImageShow(m_syokikaBtnSystem[1],false);
		SetImageShow(m_backBtnSystem[0],false);
		SetImageShow(m_backBtnSystem[1],false);
		
	}
	/**
	 * Hides the menu and every sub-page so only one page is visible after a switch.
	 */
	void hideAll()
	{

		showMenu(false);
		hideRule();

		hideSound();
		hideSystem();
		hideCredit();

		hideAccountDel();

	}
	
	/**
	 * Scrolls the rule page back to its start. The target is y 0, or -64 when the previous phase
	 * is not 14.
	 */
	void initRuleScroll()
	{
		int i;

//初期化
		for(i=0;i<2;i++){
			MDSpriteInfo sp = GetSpriteInfo(m_rule1[i]);
			CGPoint p = CnvCenterToLeftTopPoint(sp.m_x, sp.m_y, sp.m_width, sp.m_height, i+1);
			if( m_prevPhase != 14 ){
				p.y += 64;
			}
			// MoveImageRule itself moves both indices, so this runs once per index with the offset
			// measured on that index. The limiter still bounds the result.
			if( p.y != 0 ) MoveImageRule(p.y * -1 );
		}
	}
	/**
	 * The drag step is the saved reference y minus the current Y. For example, with a reference of
	 * 100, a Y of 97 scrolls by 3, while a Y of 99 is ignored.
	 */
	void RuleScroll( int X ,int Y )
	{
		int MoveY;

		MoveY = m_nPrevRuleMoveY - Y;

		// Steps smaller than 2 pixels either way are ignored to absorb touch jitter.
		if( ( MoveY < 2 ) && ( MoveY > -2 ) ){
			m_RuleScrole = false;

			return;
		}

		// m_nPrevRuleMoveY is not updated here, so later calls measure from the same reference.
		MoveImageRule( MoveY );

		m_RuleScrole = false;

	}
	/**
	 * Shifts every rule-page sprite vertically by the same amount, for both indices, after each
	 * index's limiter check.
	 */
	void MoveImageRule( float PrevMoveY )
	{
		float f_y = 0f;
		
		for( int i = 0; i < 2; i++ ){
			// PrevMoveY is reassigned here, so index 1 is limited using the amount already limited
			// for index 0, and both indices move by that final amount at most.
			PrevMoveY = MoveRuleLimiter( i, PrevMoveY );
			f_y = getMoveY( m_rule1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rule1[i], f_y );

			f_y = getMoveY( m_rule2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rule2[i], f_y );
			
			f_y = getMoveY( m_RuleFont[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RuleFont[i], f_y );
			
			f_y = getMoveY( m_taikyokuTonnan[i], i).y + PrevMoveY;
			MoveImageY_LT( m_taikyokuTonnan[i], f_y );
			
			f_y = getMoveY( m_taikyokuTonpu[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_taikyokuTonpu[i], f_y );
			
			f_y = getMoveY( m_taikyoku1kyoku[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_taikyoku1kyoku[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGentenPrev[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGentenPrev[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGentenNext[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGentenNext[i], f_y );
			
			f_y = getMoveY( m_HaikyuuGenten[i], i).y + PrevMoveY;
			MoveImageY_LT( m_HaikyuuGenten[i], f_y );

			f_y = getMoveY( m_rechanWaryonomi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryonomi[i], f_y );
			
			f_y = getMoveY( m_rechanWaryotenpai[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryotenpai[i], f_y );
			
			f_y = getMoveY( m_rechanWaryonanba[i], i).y + PrevMoveY;
			MoveImageY_LT( m_rechanWaryonanba[i], f_y );
			
			f_y = getMoveY( m_RonAtama[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonAtama[i], f_y );
			
			f_y = getMoveY( m_RonDoub[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonDoub[i], f_y );
			
			f_y = getMoveY( m_RonTori[i], i).y + PrevMoveY;
			MoveImageY_LT( m_RonTori[i], f_y );
			
			// m_defOnBtn and m_defOffBtn must hold at least 2 rows of 14 sprite ids each, or this
			// loop goes out of bounds.
			for ( int j = 0; j < 14; j++ ){
				f_y = getMoveY( m_defOnBtn[i][j], i).y + PrevMoveY;
				MoveImageY_LT( m_defOnBtn[i][j], f_y );

				f_y = getMoveY( m_defOffBtn[i][j], i).y + PrevMoveY;
				MoveImageY_LT( m_defOffBtn[i][j], f_y );
			}
			f_y = getMoveY( m_syokikaBtnRule[i], i).y + PrevMoveY;
			MoveImageY_LT( m_syokikaBtnRule[i], f_y );
		}

	}
	
	/**
	 * This is the same as MoveImageRule for the system page, with MoveSysLimiter bounding each
	 * index in turn.
	 */
	void MoveImageSys( float PrevMoveY )
	{
		float f_y = 0f;
		
		for( int i = 0; i < 2; i++ ){
			PrevMoveY = MoveSysLimiter(i, PrevMoveY);
			f_y = getMoveY( m_system1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_system1[i], f_y );

			f_y = getMoveY( m_system2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_system2[i], f_y );
			
			f_y = getMoveY( m_SysFont[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysFont[i], f_y );
			
			f_y = getMoveY( m_SysFont2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysFont2[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnS[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnS[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnP[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnP[i], f_y );
			
			f_y = getMoveY( m_SysDispMukiBtnL[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysDispMukiBtnL[i], f_y );
			
			f_y = getMoveY( m_SysKousokuMode0[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode0[i], f_y );
			
			f_y = getMoveY( m_SysKousokuMode1[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode1[i], f_y );

			f_y = getMoveY( m_SysKousokuMode2[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysKousokuMode2[i], f_y );

			f_y = getMoveY( m_SysMochiteBtnL[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMochiteBtnL[i], f_y );
			
			f_y = getMoveY( m_SysMochiteBtnR[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMochiteBtnR[i], f_y );
			
			f_y = getMoveY( m_SysSentakuBtnDA[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSentakuBtnDA[i], f_y );
			
			f_y = getMoveY( m_SysSentakuBtnTWO[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSentakuBtnTWO[i], f_y );
			
			f_y = getMoveY( m_SysReachAutoBtnAri[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysReachAutoBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysReachAutoBtnNashi[i], i).y+ PrevMoveY;
			MoveImageY_LT( m_SysReachAutoBtnNashi[i], f_y );
			
			f_y = getMoveY( m_SysNakiBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysNakiBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysNakiBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysNakiBtnNashi[i], f_y );

			f_y = getMoveY( m_SysSindouBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSindouBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysSindouBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysSindouBtnNashi[i], f_y );
			
			f_y = getMoveY( m_SysMachipaiBtnAri[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMachipaiBtnAri[i], f_y );
			
			f_y = getMoveY( m_SysMachipaiBtnNashi[i], i).y + PrevMoveY;
			MoveImageY_LT( m_SysMachipaiBtnNashi[i], f_y );

			f_y = getMoveY( m_syokikaBtnSystem[i], i).y + PrevMoveY;
			MoveImageY_LT( m_syokikaBtnSystem[i], f_y );

		}

	}
	/**
	 * Returns the sprite's top-left point. The index is passed as 1 or 2 to the conversion.
	 */
	CGPoint getMoveY( int img, int index)
	{
		MDSpriteInfo sp = GetSpriteInfo(img);
		CGPoint p = CnvCenterToLeftTopPoint(sp.m_x, sp.m_y, sp.m_width, sp.m_height, index+1 );

		return p;
	}
	
	/**
	 * Limits a rule scroll step so the top-left y of m_rule1 stays between the top limit and -820.
	 * img is the index 0 or 1 here, not a sprite id. It returns the step that can be applied, or
	 * 0.
	 */
	float MoveRuleLimiter( int img, float PrevMoveY )
	{
		CGPoint p_pos = getMoveY( m_rule1[img], img);

		int MoveY = 0;
		
		// When subphase is 1 and the previous phase is not 14, the top limit is -64 instead of 0,
		// and any step past it is dropped rather than clamped.
		if( m_subphase == 1 && m_prevPhase != 14 ) MoveY = -64;
		
		if( (p_pos.y + PrevMoveY) > MoveY ){
			/* 現在位置が最小値の場合、移動量を強制的に0にする */
			if( m_subphase == 1 && m_prevPhase != 14 ) return 0;
			// This sets the step to -p_pos.y, so the sprite lands exactly at y 0. For example,
			// with p_pos.y -30 and a step of 50, the step becomes 30.
			PrevMoveY = ( PrevMoveY + p_pos.y ) * -1 + PrevMoveY;
		} else {
			/* 現在位置が最大値 */
			if( (p_pos.y + PrevMoveY) < -820 ) return 0;
		}

		return PrevMoveY;
	}
}

/*
 * Slides a strip of setting buttons into and out of view over the game screen, drawing everything
 * as sprites through m_Mj.m_SpriteMg. RegistImage must run first: it registers a portrait set and
 * a landscape set of seven sprites each, all hidden, and keeps their indices in m_IdxImg. A
 * vertical swipe seen by OnTouchMove, or a tap on the close button, only raises a slide flag.
 * DrawSCMenu, called once per frame, then shifts the images by MoveImageAllY in steps until
 * SCMENU_H is covered, and calls FinishShowMenu or FinishHideMenu. OnTouchUp handles button taps
 * only while the menu is open and not sliding; it toggles settings, saves them and copies them
 * into the config dialog.
 */
package jp.garmevik.android.srjmj;

//ショートカットメニュークラス
public class ShortcutMenu {
	/**
	 * Distance each slide covers. m_move is clamped to it, and reaching it ends the slide.
	 */
	public  final static int SCMENU_H   = 48;
	//スライド下へ
	private boolean     m_slidedown;	//スライドダウン[show]
	private boolean     m_slideup;		//スライドアップ[hide]
	/**
	 * Distance covered so far by the current slide, from 0 to SCMENU_H. It is reset to 0 when
	 * either slide finishes, so 0 means both "not started" and "fully shown".
	 */
	private int         m_move;
    /**
     * True from the first drawn frame of a show slide until FinishHideMenu runs. StartSCMenuShow,
     * StartSCMenuHide and HideSCMenu use it to decide whether the menu counts as open.
     */
    private boolean     m_fShowSCMenu;
    
    private Srjmj       m_Mj;       //アクティビティ
    private GameMainPhase  m_GM;       //メイン画面
    //イメージＩＤ
    private int[]       m_IdxImg;   //管理イメージIDs
    /**
     * SetShowAllImage loops over exactly this many entries of m_IdxImg, so any new slot constant
     * must stay below it.
     */
    public  final static int IMG_NUM = 14;

    /**
     * Slots 0 and 1 hold the two backgrounds, 2 to 7 the portrait buttons and 8 to 13 the
     * landscape buttons.
     */
    public  final static int BG_P   = 0;        //ポートレイト背景
    public  final static int BTN_NAKI_P    = 2; //ポートレイト鳴きなし
    public  final static int BTN_AUTOSUTE_P= 3; //ポートレイトリーチ即すて
    public  final static int BTN_OPT_P     = 4; //ポートレイトオプション
    public  final static int BTN_SOUND_P   = 5; //ポートレイトサウンド
    public  final static int BTN_STOP_P    = 6; //ポートレイト中断
    public  final static int BTN_CLOSE_P   = 7; //ポートレイトクローズ
    public  final static int BG_L   = 1;        //ランドスペース背景
    public  final static int BTN_NAKI_L    = 8; //ランドスペース鳴きなし
    public  final static int BTN_AUTOSUTE_L= 9; //ランドスペースリーチ即すて
    public  final static int BTN_OPT_L     =10; //ランドスペースオプション
    public  final static int BTN_SOUND_L   =11;
    public  final static int BTN_STOP_L    =12; //ランドスペース中断
    public  final static int BTN_CLOSE_L   =13; //ランドスペースクローズ
    
    public  final static int BTN_H   = 42;
    public  final static int BTN_W   = 88;     //メニューボタンの幅
    public  final static int BTN_Y_P = 424;    //ポートメニューボタンのＹ位置
    public  final static int BTN_Y_L = 264;    //ランドメニューボタンのＹ位置
    public  final static int BTN_S_H = BTN_H;
    /**
     * The stop and close buttons use this narrower width, so in portrait the close button starts
     * at 4*88+64 = 416.
     */
    public  final static int BTN_S_W = 64;     //小メニューボタンの幅
    public  final static int MOVE_Y_ALL  = SCMENU_H;
    //ランドスクリーンなのでメニューボタンの幅分を横位置に足す
    public  final static int BTN_W_MARGIN_P = 88;
    /**
     * Landscape buttons start at MARGIN_L and are spaced 140 apart, giving x = 35, 175, 315, 455
     * and 595; the close button is placed on its own at 701.
     */
    public  final static int BTN_W_MARGIN_L = 140;
    
    public  final static int MARGIN_P    = 0;
    public  final static int MARGIN_L    = 35;
    
    /**
     * OnTouchMove reacts only to swipes whose touch-down Y lies between the BOTTOM and TOP values
     * of the current orientation. Both bounds are inclusive: 0 to 400 in portrait, 50 to 240 in
     * landscape.
     */
    public  final static int SCMENU_SHOW_Y_BOTTOM_P = 0;
    public  final static int SCMENU_SHOW_Y_BOTTOM_L = 50;
    public  final static int SCMENU_SHOW_Y_TOP_P    = 400;
    public  final static int SCMENU_SHOW_Y_TOP_L    = 240;
    
    /**
     * Per-frame step once the start-up ramp in getSCMenuSpeed is over. Six such steps cover 48.
     */
    public  final static int SPEED = 8;
    
    /**
     * Counts DrawSCMenu calls and selects the ramp speed. It is reset only when a show slide
     * completes.
     */
    private int           m_DrawSCMenuCount = 0;
    
    /**
     * Cached setting states. SetBtnShow reloads them from m_MJSetting, the toggle methods flip
     * them, and OnTouchUp saves the flipped value.
     */
    private boolean       m_NakiNon;
    private boolean       m_AutoSute;
    /**
     * Guards the one-time setup on the first show frame. FinishHideMenu clears it, so the next
     * show repeats that setup.
     */
    private boolean       m_fRegistImage;   //イメージ登録済みか？
    /**
     * Set by the option button. DrawSCMenu refreshes the button textures and clears it once
     * m_Mj.m_OpenGLViewFlag is true; FinishHideMenu clears it too.
     */
    private boolean       m_fOpt;           //オプション選択された
	
    /**
     * Texture ids follow TEX_BG in consecutive blocks of four per button. For the toggle buttons,
     * SetBtnShow swaps between the _1 and _2 entries.
     */
    public  final static int TEX_BG =     9783; //ＢＧ
    public  final static int TEX_BTN_NAKI =  TEX_BG+1; //鳴きなし
    public  final static int TEX_BTN_NAKI_1= TEX_BTN_NAKI+1; //鳴きなしＯＮ
    public  final static int TEX_BTN_NAKI_2= TEX_BTN_NAKI+2; //鳴きなしＯＦＦ
    public  final static int TEX_BTN_NAKI_3= TEX_BTN_NAKI+3; 
    
    public  final static int TEX_BTN_AUTOSUTE   =  TEX_BTN_NAKI+4; 
    public  final static int TEX_BTN_AUTOSUTE_1 =  TEX_BTN_AUTOSUTE+1; //自動摺りＯＮ
    public  final static int TEX_BTN_AUTOSUTE_2 =  TEX_BTN_AUTOSUTE+2; //自動摺りＯＦＦ
    public  final static int TEX_BTN_AUTOSUTE_3 =  TEX_BTN_AUTOSUTE+3; 
    
    public  final static int TEX_BTN_OPT        =  TEX_BTN_AUTOSUTE+4; 
    public  final static int TEX_BTN_OPT_1      =  TEX_BTN_OPT+1;         //オプション
    public  final static int TEX_BTN_OPT_2      =  TEX_BTN_OPT+2; 
    public  final static int TEX_BTN_OPT_3      =  TEX_BTN_OPT+3; 
    
    public  final static int TEX_BTN_SOUND      =  TEX_BTN_OPT+4; 
    public  final static int TEX_BTN_SOUND_1    =  TEX_BTN_SOUND+1;       //ミュートＯＮ
    public  final static int TEX_BTN_SOUND_2    =  TEX_BTN_SOUND+2;       //ミュートＯＦＦ
    public  final static int TEX_BTN_SOUND_3    =  TEX_BTN_SOUND+3;
    
    public  final static int TEX_BTN_CLOSE      =  TEX_BTN_SOUND+4;       //閉じる
    public  final static int TEX_BTN_CLOSE_1    =  TEX_BTN_CLOSE+1;       //閉じる
    public  final static int TEX_BTN_CLOSE_2    =  TEX_BTN_CLOSE+2;       //閉じる暗い
    public  final static int TEX_BTN_CLOSE_3    =  TEX_BTN_CLOSE+3;       //未使用

    public  final static int TEX_BTN_STOP       =  TEX_BTN_CLOSE+4;       //中断
    public  final static int TEX_BTN_STOP_1     =  TEX_BTN_STOP+1;       
    public  final static int TEX_BTN_STOP_2     =  TEX_BTN_STOP+2;       //中断モノクロ
    public  final static int TEX_BTN_STOP_3     =  TEX_BTN_STOP+3;    
    
    public  final static int TEX_SCMENU_LAST    =  TEX_BTN_STOP_3; //ショートカットメニュー最終テクスチャ。
	    
    /**
     * Only stores references and resets state. No sprite exists until RegistImage is called, so
     * m_IdxImg holds zeros until then.
     */
    public ShortcutMenu( Srjmj mj ,GameMainPhase gm) //メイン画面, メインフェイズ
    {
        m_Mj     = mj;
        m_GM     = gm;
        m_IdxImg = new int[IMG_NUM];
        m_fShowSCMenu = false;
        m_slidedown = false;
        m_slideup   = false;
        m_move      = 0;
        
        m_NakiNon   = false;
        m_AutoSute  = false;
        m_fRegistImage = false;
        m_fOpt      = false;
    }

    
    //タッチスクリーン、
    public void  OnTouchMove( int x, int y )
    {
    	//手牌モードでタッチ位置が手牌ボタンの時は何もしない
    	if( m_GM.m_GSubSelectSuteActionPhase.isTahaiMode() ){
        	// Hit-tests the touch-down point, not the current one, so a drag that starts on a hand
        	// tile button never opens or closes the menu.
        	int TehaiIndex = m_Mj.m_SpriteMg.HitTest( m_Mj.m_DownX, m_Mj.m_DownY );
        	if( m_GM.m_GSubSelectSuteActionPhase.isTahaiBtn( TehaiIndex )){
        		return; 
        	}
    	}

    	// Movement is measured from the touch-down point. Passing the margin on either axis is
    	// enough, but the direction chosen below depends only on Y.
    	float downdiff = Math.abs(m_Mj.m_DownX - x);
    	float updiff   = Math.abs(m_Mj.m_DownY - (float)y);
    	
    	//マージンより大きければそのまま下方判定へ
    	//マージンより小さければムーブの量が小さすぎるので何もしない
    	if( ( downdiff >= Srjmj.MARGIN_X ) ||
    			updiff >= Srjmj.MARGIN_Y ) {
    		//メニュー表示判定領域外からのタッチは無視
    		int top    = SCMENU_SHOW_Y_TOP_P;
    		int bottom = SCMENU_SHOW_Y_BOTTOM_P;
    		if( m_Mj.m_fHorizon) {
    			top    = SCMENU_SHOW_Y_TOP_L;
    			bottom = SCMENU_SHOW_Y_BOTTOM_L;
    		}
    		if( ( top < m_Mj.m_DownY ) ||
    			( m_Mj.m_DownY < bottom ))	{
				return;
    		}
			//メニュー表示・非表示
			if( y < m_Mj.m_DownY ) { //上にスライド、スクロールアップ
				// Skipped while a hide slide runs, so the two slides do not overlap.
				// StartSCMenuShow adds its own checks.
				if( false == m_slideup ){
					StartSCMenuShow();
				}
			} else { //下にスライド、スクロールダウン
				if( false == m_slidedown ){
					StartSCMenuHide();
				}
			}
    	}
    }

    /**
     * Must run once before any drawing. Every sprite starts hidden at y = -MOVE_Y_ALL, and the _1
     * button textures set here are replaced by SetBtnShow each time the menu is shown.
     */
    public void RegistImage()
    {
    	/** 透明背景用画像 */
        m_IdxImg[BG_P] = this.RegistBtnImageLT( TEX_BG, 238.0f, 398.0f, 4, 4, 1 );
        m_IdxImg[BG_L] = this.RegistBtnImageLT( TEX_BG, 398.0f, 238.0f, 4, 4, 2 );
        //背景画像の縮尺変更。
        m_Mj.m_SpriteMg.SetImageScale( m_IdxImg[BG_P], 120.0f, 200.0f );
        m_Mj.m_SpriteMg.SetImageScale( m_IdxImg[BG_L], 200.0f, 120.0f );
        //画像の不透明度を設定します。
        m_Mj.m_SpriteMg.SetImageAlpha( m_IdxImg[BG_P], 0.3f );
        m_Mj.m_SpriteMg.SetImageAlpha( m_IdxImg[BG_L], 0.3f );
        
        // Portrait buttons sit side by side from x = 0 in steps of BTN_W: 0, 88, 176, 264 and 352.
        m_IdxImg[BTN_NAKI_P    ] = this.RegistBtnImageLT(TEX_BTN_NAKI_1   , 0, -MOVE_Y_ALL       ,  BTN_W,  BTN_H, 1);
        m_IdxImg[BTN_AUTOSUTE_P] = this.RegistBtnImageLT(TEX_BTN_AUTOSUTE_1, BTN_W * 1, -MOVE_Y_ALL,  BTN_W, BTN_H, 1);
        m_IdxImg[BTN_OPT_P     ] = this.RegistBtnImageLT(TEX_BTN_OPT_1     , BTN_W * 2, -MOVE_Y_ALL,  BTN_W, BTN_H, 1); //オプション
        m_IdxImg[BTN_SOUND_P   ] = this.RegistBtnImageLT(TEX_BTN_SOUND_1   , BTN_W * 3, -MOVE_Y_ALL,  BTN_W, BTN_H, 1); //ミュートボタン
        m_IdxImg[BTN_STOP_P    ] = this.RegistBtnImageLT(TEX_BTN_STOP_1    , BTN_W * 4 , -MOVE_Y_ALL,  BTN_S_W, BTN_H, 1); 
        m_IdxImg[BTN_CLOSE_P   ] = this.RegistBtnImageLT(TEX_BTN_CLOSE_1   , (BTN_W * 4)+BTN_S_W , -MOVE_Y_ALL,  BTN_S_W, BTN_H, 1); 
 
        m_IdxImg[BTN_NAKI_L    ] = this.RegistBtnImageLT(TEX_BTN_NAKI_1   , MARGIN_L + BTN_W_MARGIN_L * 0, -MOVE_Y_ALL,  BTN_W, BTN_H, 2); 
        m_IdxImg[BTN_AUTOSUTE_L] = this.RegistBtnImageLT(TEX_BTN_AUTOSUTE_1, MARGIN_L + BTN_W_MARGIN_L * 1, -MOVE_Y_ALL,  BTN_W, BTN_H, 2); 
        m_IdxImg[BTN_OPT_L     ] = this.RegistBtnImageLT(TEX_BTN_OPT_1     , MARGIN_L + BTN_W_MARGIN_L * 2, -MOVE_Y_ALL,  BTN_W, BTN_H, 2); //オプション
        m_IdxImg[BTN_SOUND_L   ] = this.RegistBtnImageLT(TEX_BTN_SOUND_1   , MARGIN_L + BTN_W_MARGIN_L * 3, -MOVE_Y_ALL,  BTN_W, BTN_H, 2); //ミュートボタン
        m_IdxImg[BTN_STOP_L    ] = this.RegistBtnImageLT(TEX_BTN_STOP_1    , MARGIN_L + BTN_W_MARGIN_L * 4 , -MOVE_Y_ALL,  BTN_S_W, BTN_H, 2); 
        m_IdxImg[BTN_CLOSE_L   ] = this.RegistBtnImageLT(TEX_BTN_CLOSE_1   , 701 , -MOVE_Y_ALL,  BTN_S_W, BTN_H, 2); 
 
        SetShowAllImage( false );
    }

    //スライドインする処理
    public void DrawSCMenu()
    {
    	try {
    		//必ず最初に取得する。
    		int spd = getSCMenuSpeed();

			// The count is raised after the speed is read, so the first frame after a reset uses
			// speed 1. It rises on every call, whether a slide is running or not.
			m_DrawSCMenuCount++;
			
    		//**************
    		//スライドダウン
    		//**************
    		if( m_slidedown ){
    			if( false == m_fRegistImage ){
    				//スライドダウンする直前に表示
					this.SetShowAllImage( true );
					//スライドダウンする直前に表示、バトルフェイズのフェイズをリセット
					//何もしていない状態にするため。
					m_GM.m_PlayerInfo.begin( 1,0,0 );
    				m_fRegistImage = true;
        			m_fShowSCMenu = true;
    			}

    			// Speeds 1, 3, 9, 26 and 8 take m_move to 1, 4, 13, 39 and 47. The next step of 8
    			// would reach 55, so spd is cut by the overflow of 7 to 1, and m_move lands
    			// exactly on 48.
    			m_move += spd;
    			if( SCMENU_H < m_move ) {
    				//超過分をspdから引く
    				int amari = m_move-SCMENU_H;
    	    		spd -= amari;
    	    		m_move = SCMENU_H;
    			}

    			// The show slide shifts by negative amounts and the hide slide by positive ones;
    			// each moves exactly SCMENU_H in total.
    			this.MoveImageAllY( -spd );

    			if( SCMENU_H == m_move ){
    				this.FinishShowMenu();
					// Resetting the count makes the next show start with the slow ramp again. A
					// hide started within a few frames of a finished show also gets ramp speeds,
					// because the count only rises from here.
					m_DrawSCMenuCount=0;
    			} 
    		}

    		//**************
    		//スライドアップ
    		//**************
   			if( m_slideup ){
    			// Clamped the same way as the show slide. At SPEED 8, a hide takes six frames and
    			// ends with m_move at 48.
    			m_move += spd;
    			if( SCMENU_H < m_move ) {
    				//超過分をspdから引く
    				int amari = m_move-SCMENU_H;
    	    		spd -= amari;
    	    		m_move = SCMENU_H;
    			}
    			this.MoveImageAllY( spd );
    			if( SCMENU_H == m_move ){
    				this.FinishHideMenu();
    			} 
    		}
    		
    		//オプション選択終了
    		if( IsSCMenuOpt() && m_Mj.m_OpenGLViewFlag ){
				this.SetBtnShow();
				SetSCMenuOpt( false );
    		}
    	} catch( Exception e ){
        	// The error is reported and not rethrown, so a failing frame does not reach the
        	// caller.
        	m_Mj.ASSERT_E( false, e );
        	e.printStackTrace();
    	}
    }

    /**
     * Leaves m_fShowSCMenu true, so the menu now accepts taps. m_move goes back to 0, which
     * HideSCMenu and the hide slide treat as the fully shown position.
     */
    private void FinishShowMenu()
    {
    	m_slidedown = false;
    	m_move = 0;
    	
    	//ボタン点滅停止
		m_Mj.m_SpriteMg.stoptBlinkBtn();

    }

    /**
     * Returns every flag to the closed state so StartSCMenuShow can run again. It also resets the
     * player's sub-phase, pairing with the begin call made when the show started.
     */
    public void FinishHideMenu()
    {
    	m_slideup = false;
    	m_fShowSCMenu = false;    
    	m_fRegistImage = false;
    	m_move = 0;
    	m_fOpt = false;
    	
		m_GM.m_PlayerInfo.subPhaseReset();
		this.SetShowAllImage( false );
		
		//ボタン点滅再開
		m_Mj.m_SpriteMg.restartBlinkBtn();

    }
    
    /**
     * Applies to both orientation sets at once. When showing, the textures are refreshed from the
     * current settings so they match changes made elsewhere.
     */
    void SetShowAllImage( boolean fShow )
    {
        for( int i = 0 ; i < IMG_NUM ; i++ ){
        	SetImageShow( m_IdxImg[ i ], fShow
        			);
        }
		if( true == fShow ){
			this.SetBtnShow();
		}
    }

    public void HideSCMenu()
    {
    	// Does nothing until the first show frame has set m_fShowSCMenu, so a show that was
    	// requested but not yet drawn stays pending.
    	if( IsSCMenuShow() ){
			// Jumps the remaining distance in one step instead of animating, then does the same
			// cleanup as a finished slide-up.
			int remain = m_slidedown ? m_move : ( SCMENU_H - m_move );
			// Clearing it stops DrawSCMenu from continuing the show. m_slideup is cleared by
			// FinishHideMenu.
			m_slidedown = false;
			MoveImageAllY( remain );
			FinishHideMenu();
    	}
	}

    //設定に合わせてボタン画像を切り替える
    private void SetBtnShow()
    {
    	//鳴きなし
    	if( m_NakiNon = m_Mj.m_MJSetting.isNoNaki() ){
    		//trueの時
    		this.ChangeImage( m_IdxImg[BTN_NAKI_P], TEX_BTN_NAKI_1 );
    		// Both orientation sets are updated together. m_NakiNon and m_AutoSute are assigned
    		// inside the if conditions, so the toggle methods start from the saved settings.
    		this.ChangeImage( m_IdxImg[BTN_NAKI_L], TEX_BTN_NAKI_1 );
    	} else {
    		//falseの時
    		this.ChangeImage( m_IdxImg[BTN_NAKI_P], TEX_BTN_NAKI_2 );
    		this.ChangeImage( m_IdxImg[BTN_NAKI_L], TEX_BTN_NAKI_2 );
    	}
    	//リーチ即すて
    	if( m_AutoSute = m_Mj.m_MJSetting.isAutoSute() ) {
    		//trueの時
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_P], TEX_BTN_AUTOSUTE_1 );
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_L], TEX_BTN_AUTOSUTE_1 );
    	} else {
    		 //falseの時
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_P], TEX_BTN_AUTOSUTE_2 );
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_L], TEX_BTN_AUTOSUTE_2 );
    	}
    	//ミュート
    	SetImageShowMute( m_Mj.m_MainPhase.m_SoundManager.isMute() );
    }
    /**
     * Flips the cached flag and swaps both textures without saving. OnTouchUp saves m_NakiNon
     * afterwards.
     */
    public void SetImageShowNaki()
    {
    	//鳴きなし
    	if( m_NakiNon ){
    		//true→false
    		this.ChangeImage( m_IdxImg[BTN_NAKI_P], TEX_BTN_NAKI_2 );
    		this.ChangeImage( m_IdxImg[BTN_NAKI_L], TEX_BTN_NAKI_2 );
    		m_NakiNon = false;
    	} else {
    		//false→true
    		this.ChangeImage( m_IdxImg[BTN_NAKI_P], TEX_BTN_NAKI_1 );
    		this.ChangeImage( m_IdxImg[BTN_NAKI_L], TEX_BTN_NAKI_1 );
    		m_NakiNon = true;
    	}
    }
    /**
     * Same toggle for the auto-discard flag. The caller saves m_AutoSute under "reach_sute".
     */
    private void SetImageShowAutoAute()
    {
    	//自動摺り
    	if( m_AutoSute ){
    		//true→false
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_P], TEX_BTN_AUTOSUTE_2 );
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_L], TEX_BTN_AUTOSUTE_2 );
    		m_AutoSute = false;
    	} else {
    		//false→true
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_P], TEX_BTN_AUTOSUTE_1 );
    		this.ChangeImage( m_IdxImg[BTN_AUTOSUTE_L], TEX_BTN_AUTOSUTE_1 );
    		m_AutoSute = true;
    	}
    }
    //mute
    private void SetImageShowMute( boolean fOn )
    {
    	// Shows TEX_BTN_SOUND_1 while muted and TEX_BTN_SOUND_2 otherwise.
    	if( fOn ){
    		//true
			this.ChangeImage( m_IdxImg[BTN_SOUND_P], TEX_BTN_SOUND_1 );
			this.ChangeImage( m_IdxImg[BTN_SOUND_L], TEX_BTN_SOUND_1 );
    	} else {
    		//false
			this.ChangeImage( m_IdxImg[BTN_SOUND_P], TEX_BTN_SOUND_2 );
			this.ChangeImage( m_IdxImg[BTN_SOUND_L], TEX_BTN_SOUND_2 );
    	}
    }

    /**
     * selected is a sprite index from the hit test, or -1 for none. Each button is matched against
     * both its portrait and landscape index, so whichever set is visible responds.
     */
    public void OnTouchUp( int x, int y, int selected )
    { 
    	if( -1 == selected ){
    		return;
    	}
        //slide中のタッチは無効
        if( m_slideup || m_slidedown ){
        	return;
        }
        if( m_fShowSCMenu ){
        	if( ( selected == m_IdxImg[BTN_NAKI_P] ) || 
        		( selected == m_IdxImg[BTN_NAKI_L] ) )
        	{
        		this.SetImageShowNaki();
        		// Saved right after the toggle and copied into the config dialog, so both show the
        		// same value.
        		m_Mj.m_MJSetting.saveBoolean("no_naki", m_NakiNon );
        		m_Mj.m_MainPhase.m_ConfigCtgDlg.setSCMenuNoNaki( m_NakiNon );
        	} else if( ( selected == m_IdxImg[BTN_AUTOSUTE_P] ) || 
        		( selected == m_IdxImg[BTN_AUTOSUTE_L] ) )
        	{
        		this.SetImageShowAutoAute();	
        		m_Mj.m_MJSetting.saveBoolean("reach_sute", m_AutoSute );
        		m_Mj.m_MainPhase.m_ConfigCtgDlg.setSCMenuAutoSute( m_AutoSute );
        	} else if( ( selected == m_IdxImg[BTN_OPT_P] ) || 
            		( selected == m_IdxImg[BTN_OPT_L] ) )
            	{
        		// Opens the config dialog and switches the main phase to options. m_fOpt then
        		// makes DrawSCMenu refresh the buttons later.
        		m_Mj.m_MainPhase.m_ConfigCtgDlg.createConfig( -1 );
        		m_Mj.m_MainPhase.m_pid = MDMainPhase.PID_OPTION;
        		if( m_Mj.isAdBannerGameTop() ) {
    				m_Mj.m_SpriteMg.ResetImageAllXY();
        		}
        		m_fOpt = true;
            } else if( ( selected == m_IdxImg[BTN_SOUND_P] ) ||
            			( selected == m_IdxImg[BTN_SOUND_L] ) ) {
           		// Toggles from the sound manager's current state rather than a cached flag. It
           		// then updates the icon, the sound, the stored setting and the dialog, in that
           		// order.
           		boolean fMute = !m_Mj.m_MainPhase.m_SoundManager.isMute();
           		SetImageShowMute( fMute );
        		m_Mj.m_MainPhase.m_SoundManager.SetMute( fMute );
				m_Mj.m_MJSetting.saveBoolean( "mute", fMute );
        		m_Mj.m_MainPhase.m_ConfigCtgDlg.setSCMenuMute( fMute,false );
            	
            }//中断ボタン
        	else if( ( selected == m_IdxImg[BTN_STOP_P] ) || 
	    		( selected == m_IdxImg[BTN_STOP_L] ) ) {
        		//中断メッセージボックス表示
        		m_GM.showGameSuspendMsgBox( 1, 0 );
            }
        	else if( ( selected == m_IdxImg[BTN_CLOSE_P] ) || 
	    		( selected == m_IdxImg[BTN_CLOSE_L] ) ) {
        		//ショートカットメニュー閉じる
        		this.StartSCMenuHide();
            }
        } 
    }
    /**
     * Thin wrappers that forward to the sprite manager. RegistBtnImageLT returns the index stored
     * in m_IdxImg.
     */
    public int RegistBtnImageLT( int TexId, float x, float y, int width, int height, int sortid ) 
    { 
        return m_Mj.m_SpriteMg.RegistBtnImageLT( TexId, x, y, width, height,  sortid ); }
    public int RegistBGImage( int texideldo, float x, float y,int sortid)
    { return m_Mj.m_SpriteMg.RegistBGImage( texideldo,x,y,sortid ); }
    public void SetImageShow( int index, boolean fShow )
    { m_Mj.m_SpriteMg.SetImageShow( index, fShow ); }
    public void ChangeImage( int index, int texid)
    { m_Mj.m_SpriteMg.ChangeImage( index, texid ); }
    public void MoveImageAllY( int y )
    { m_Mj.m_SpriteMg.MoveImageAllY( y ); }
    public void ClearImage( int index)
    { m_Mj.m_SpriteMg.ClearImage(index); }

	public boolean IsSCMenuOpt() { return m_fOpt; };
	public boolean IsSCMenuShow() { return m_fShowSCMenu; };
	public void SetSCMenuOpt( boolean opt ) { m_fOpt = opt; }
	/**
	 * Starts a hide only when the menu is open and not already hiding. The animation itself runs
	 * in DrawSCMenu.
	 */
	public void StartSCMenuHide() { 
		if( ( m_fShowSCMenu ) && (  ! m_slideup ) ){
			m_slideup = true; 
		}
	} 
	/**
	 * Ignored while the menu is open or already showing. m_fShowSCMenu is set later, on the first
	 * drawn frame.
	 */
	public void StartSCMenuShow() {
		if( ( ! m_fShowSCMenu ) && ( ! m_slidedown ) ){
			m_slidedown = true;
		}
	}
    
    /////////////////////////////
    //  描画回数に応じたスライド速度
	/////////////////////////////
    int getSCMenuSpeed(){
    	// Ramp by draw count: 1, 3, 9 and 26 for counts 0 to 3, then SPEED for every later count.
    	int spd = SPEED;
    	switch( m_DrawSCMenuCount )
    	{
    		case 0: spd = 1;break;
    		case 1: spd = 3;break;
    		case 2: spd = 9;break;
    		case 3: spd = 26;break;
    	}
    	return spd;
    }
    
   	void onDestroy()
   	{
        // After this, any method that reaches m_Mj or m_GM throws NullPointerException.
        m_Mj = null;
        m_GM = null;
   	}

}

/*
 * Runs the result screen for a drawn hand as a per-frame state machine. onMain moves m_subphase in
 * order: it shows the draw-type banner, fades it, opens hands, then shows each seat's tenpai/noten
 * mark and score, and waits in SHOW for prev/next input. RegistImage registers every image twice,
 * once on layer 1 for portrait and once on layer 2 for landscape, and fills the index arrays that
 * all later show, alpha and hide calls use. getTouchAct turns touches into the 1/2 key codes that
 * onMain reads. m_initflag decides whether INIT replays the intro or only redraws the scores.
 */
package jp.garmevik.android.srjmj;

public class GSubRyukyokuDispPhase extends GSubPhase {
	/**
	 * Sub-states held in m_subphase. The usual order is INIT, TXSHOW, TEHAIOPEN, SCORE, SHOW, then
	 * SCORE_FADE or FINISH; HIDE is entered from SHOW by the prev key.
	 */
	public static final int PHASE_INIT=0;
	public static final int PHASE_TXSHOW=1;
	public static final int PHASE_TEHAIOPEN=2;
	public static final int PHASE_SCORE=3;
	public static final int PHASE_SHOW=4;
	public static final int PHASE_HIDE=5;
	public static final int PHASE_SCORE_FADE=6;
	public static final int PHASE_FINISH=7;
	
	/**
	 * Left-top positions of the 42-pixel buttons for landscape (L) and portrait (P). getTouchAct's
	 * hit boxes widen each one by 42 pixels on every side, e.g. next in landscape at x 734 accepts
	 * 692..818.
	 */
	static final int NEXT_BTN_LX=734;
	static final int NEXT_BTN_LY=297;
	static final int NEXT_BTN_PX=422;
	static final int NEXT_BTN_PY=730;
	static final int PREV_BTN_LX=24;
	static final int PREV_BTN_LY=297;
	static final int PREV_BTN_PX=16;
	static final int PREV_BTN_PY=730;
	
	/**
	 * Indexed by DRAW_P (portrait) and DRAW_L (landscape).
	 */
	private int[] m_PrevBtn=new int[2];			// 前へボタンID
	private int[] m_NextBtn=new int[2];			// 次へボタンID
	

	public static final int TEX_BASE_TENPAI=9819;
	public static final int TEX_BASE_NOTEN=9820;
	public static final int TEX_TYPE1=9821;
	public static final int TEX_TYPE2=9822;

	/**
	 * RegistImage assigns these textures to IMG_RYUKYOKU..IMG_3RON by counting up from
	 * TEX_RYUKYOKU, so this order must match the IMG_ order; TEX_RYUKYOKU_LAST equals the sixth
	 * value.
	 */
	public static final int TEX_RYUKYOKU=9823;
	public static final int TEX_4KAIKAN=9824;
	public static final int TEX_4REACH=9825;
	public static final int TEX_4FON=9826;
	public static final int TEX_9SYU9PAI=9827;
	public static final int TEX_3RON=9828;
	public static final int TEX_RYUKYOKU_LAST=9828;
	

    /**
     * First index into m_imgidx_p/m_imgidx_l. TENPAI, NOTEN and SCORE use all four seat columns;
     * the draw-type kinds from IMG_RYUKYOKU on use only column 0; REGIMG_NUM counts all nine
     * kinds.
     */
    public static final int IMG_TENPAI=0;
    public static final int IMG_NOTEN=1;
    public static final int IMG_SCORE=2;
    public static final int IMG_RYUKYOKU=3;
    public static final int IMG_4KAIKAN=4;
    public static final int IMG_4REACH=5;
    public static final int IMG_4FON=6;
    public static final int IMG_9SYU9PAI=7;
    public static final int IMG_3RON=8;

	public static final int BASE_W=132;
	public static final int BASE_H=104;
	public static final int TYPE_W=380;
	public static final int TYPE_H=240;

	/**
	 * Per seat, whether the drawn tile is shown; set by setRyukyokuTehai and setRyukyokuTsumohai
	 * and read through getTsumohaiShow.
	 */
	public  boolean[]	m_tsumoshow;

	public static final int SCAPPEAR_TIME=0;
	public static final int TXAPPEAR_TIME=0;
	public static final int TXSHOW_TIME=2500;
	public static final int TEHAISHOW_TIME=2000;
	/**
	 * Alpha removed by each fadeOut call, so a fade from 1.0 takes about twenty frames.
	 */
	public static final float FADEOUT_SPPED=0.05f;
	public static final int FADEOUT_TX=1;
	public static final int FADEOUT_SCORE=2;
	/**
	 * Gap from a seat's mark x to its score number x.
	 */
	public static final int SCORE_MARGIN=110;
	public static final int REGIMG_NUM=9;

	/**
	 * Image ids by [kind][seat] for portrait and landscape, set to -1 until RegistImage runs.
	 */
	private int[][]			m_imgidx_p;
	private int[][]			m_imgidx_l;
	/**
	 * Base x of each seat's score number by [DRAW_P or DRAW_L][seat]; setScore shifts numbers
	 * relative to it.
	 */
	public  int[][]			m_scoreX;

    /**
     * Holds an IMG_ index from IMG_RYUKYOKU to IMG_3RON, recomputed from m_sbRyukyokuCode by
     * setRyukyokuType and hideRyukyokuType.
     */
    private int             m_rktype;			// 流局種類

    /**
     * Set to 1.0 by initFadeOut and counted down by fadeOut; setting it to 0 skips a fade.
     */
    private float           m_fadealpha;			// フェードアウト用


    private boolean         m_debug=false;

    /**
     * True makes the next INIT pass play the full intro; false makes INIT go straight to the score
     * screen, as when returning from HIDE.
     */
    private boolean         m_initflag=true;

    public static final int DRAW_P=0;
    public static final int DRAW_L=1;

	public GSubRyukyokuDispPhase() {
		super();
	}

	public GSubRyukyokuDispPhase(Srjmj Mj, GameMainPhase	GM) {
		super(Mj, GM);

		m_imgidx_p=new int[REGIMG_NUM][4];
		m_imgidx_l=new int[REGIMG_NUM][4];
		m_tsumoshow=new boolean[4];

		for(int i=0;i<REGIMG_NUM;i++){
			m_imgidx_p[i][0]=-1;
			m_imgidx_l[i][0]=-1;
		}
		for(int k=0;k<4;k++){
			m_imgidx_p[IMG_TENPAI][k]=-1;
			m_imgidx_l[IMG_TENPAI][k]=-1;
			m_imgidx_p[IMG_NOTEN][k]=-1;
			m_imgidx_l[IMG_NOTEN][k]=-1;
			m_imgidx_p[IMG_SCORE][k]=-1;
			m_imgidx_l[IMG_SCORE][k]=-1;
		}
		m_scoreX=new int[2][4];
	}
	

	/**
	 * メイン処理
	 * @param in_key 1:前へ 2:次へ
	 * @return true:フェーズ終了 false:フェーズ継続
	 */
    @Override
    public boolean onMain(int in_key) {
        // Becomes true only in FINISH; a caught exception is reported through ASSERT_E and leaves
        // the phase running.
        boolean		res=false;

           try {
            	switch(m_subphase){
            	case	PHASE_INIT:
            		m_GM.HidePointBoard();
            		// On the first entry the banner starts at full alpha and shows for TXSHOW_TIME
            		// ms; later entries come from HIDE and redraw the scores without appear
            		// effects.
            		if(m_initflag){
                		m_GM.m_ShortcutMenu.HideSCMenu();
            			initFadeOut();
            			setRyukyokuType(true);
                		m_Mj.startTimer(TXSHOW_TIME);
            			m_Mj.m_MainPhase.m_SoundManager.playMpSe(10);
                    	m_subphase=PHASE_TXSHOW;
                    	setInitFlag(false);
            		}
            		else{
            			setScore(false);
            	      	m_subphase=PHASE_SHOW;
            		}

					// Starts BGM 3 only if nothing plays or a different number plays, so
					// re-entering INIT does not restart it.
					if(m_Mj.m_MainPhase.m_SoundManager.isPlayBgm()){
						if(m_Mj.m_MainPhase.m_SoundManager.isPlayNumber() != 3){
		    				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(3);
						}
					}
					else{
	    				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(3);
					}
	                m_GM.setGameImageHide(false);

                    // Debug auto play clears the timer and alpha, which skips the banner wait and
                    // fade.
                    if(Srjmj.isDebug() && m_GM.m_fAutoMode ){
                        m_Mj.stopTimer();
                        m_fadealpha=0.0f;
                    }

            		break;
            	case	PHASE_TXSHOW:
            		// Waits for the banner timer, then fades one step per call; hands open only
            		// once alpha is no longer above zero.
            		if(m_Mj.isTimer()){
            			break;
            		}
                    if(0.0f < m_fadealpha){
                        fadeOut(FADEOUT_TX);
            			break;
            		}
                    setRyukyokuTehai();
                    m_Mj.startTimer(TEHAISHOW_TIME);
                    m_subphase=PHASE_TEHAIOPEN;
                    if(Srjmj.isDebug() && m_GM.m_fAutoMode ){
                        m_Mj.stopTimer();
                    }
            		break;
            	case	PHASE_TEHAIOPEN:
            		if(m_Mj.isTimer()){
            			break;
            		}
                	m_subphase=PHASE_SCORE;
                	break;
            	case	PHASE_SCORE:
                    // Reached one frame after the hand timer ends; true plays the appear effect.
                    setScore(true);
                	m_subphase=PHASE_SHOW;
                	break;
            	case	PHASE_SHOW:
                    // Auto mode acts as if next were pressed on every frame.
                    if(m_GM.m_fAutoMode){
                        in_key=2;
                    }
                    showPrevNextBtn(true);
                    if(in_key==2){
                        // An ordinary draw fades its scores first; special draws finish at once.
                        if(m_rktype==IMG_RYUKYOKU){
                            initFadeOut();
                        	m_subphase=PHASE_SCORE_FADE;
                            if(Srjmj.isDebug() && m_GM.m_fAutoMode ){
                                m_fadealpha=0.0f;
                            }
                        }
                        else{
                        	m_subphase=PHASE_FINISH;
                        }
                    }
                    else if(in_key==1){
                    	// Prev hides the whole overlay, including the buttons, and HIDE then waits
                    	// for next.
                    	hideAllImage();
                    	m_subphase=PHASE_HIDE;
                    }
                    
                    // Runs on every SHOW frame, so the banner stays hidden once the scores are up.
                    hideRyukyokuType();
            		break;
            	case	PHASE_HIDE:
            		// Only the next button shows here. Next returns to INIT, which redraws the
            		// scores and re-enters SHOW when m_initflag is false.
            		showNext();
                    if(in_key==2){
                        m_subphase=PHASE_INIT;
            		}
            		break;
            	case	PHASE_SCORE_FADE:
                    // The first INIT pass sets m_initflag false, so the score fade is skipped
                    // unless setInitFlag(true) or subPhaseReset(true) has run since.
                    if(!m_initflag){
                        m_fadealpha=0.0f;
                    }
                    if(0.0f < m_fadealpha){
                        fadeOut(FADEOUT_SCORE);
            			break;
            		}
                	m_subphase=PHASE_FINISH;
            		break;
            	case	PHASE_FINISH:
            		// Returns to INIT with m_initflag unchanged, hides everything and restores
            		// full alpha before reporting the end.
            		subPhaseReset(false);
                	res=true;
            		break;
            }
        } catch (Exception e) {
            m_Mj.ASSERT_E(false,e);
            e.printStackTrace();
        }
        return res;
    }

	/**
	 * フェードアウト
	 */
	private void fadeOut(int	type){
		
		// Each call subtracts 0.05 while alpha is positive. The result goes to the banner for
		// FADEOUT_TX, or to all seat images for FADEOUT_SCORE; any other type only lowers alpha.
		if(0.0f < m_fadealpha){
			m_fadealpha-=FADEOUT_SPPED;
		}
		if(type == FADEOUT_TX){
			setRyukyokuTypeAlpha(m_fadealpha);
		}
		else if(type == FADEOUT_SCORE){
			setScoreAlpha(m_fadealpha);
		}
	}

	private void setRyukyokuTypeAlpha(float alpha){
		// Uses m_rktype as left by the last setRyukyokuType or hideRyukyokuType.
		SetImageAlpha(m_imgidx_p[m_rktype][0],alpha);
		SetImageAlpha(m_imgidx_l[m_rktype][0],alpha);
	}

	private void setScoreAlpha(float alpha){
		// Dims the tenpai, noten and score images of all four seats in both orientations, whether
		// or not they are shown.
		for(int k=0;k<4;k++){
			SetImageAlpha(m_imgidx_p[IMG_TENPAI][k],alpha);
			SetImageAlpha(m_imgidx_l[IMG_TENPAI][k],alpha);
			SetImageAlpha(m_imgidx_p[IMG_NOTEN][k],alpha);
			SetImageAlpha(m_imgidx_l[IMG_NOTEN][k],alpha);
			SetImageAlpha(m_imgidx_p[IMG_SCORE][k],alpha);
			SetImageAlpha(m_imgidx_l[IMG_SCORE][k],alpha);
		}
	}

	private void setRyukyokuType(boolean	show){
    	m_rktype=IMG_RYUKYOKU;						// 荒牌流局など
        // Codes 2 to 6 pick a special-draw banner; code 1 and any other value keep IMG_RYUKYOKU.
        switch(m_GM.m_sbRyukyokuCode){				// 流局コード
        case 2:										// ４開槓
            m_rktype=IMG_4KAIKAN;
        	break;
        case 3:										// ４風連打
        	m_rktype=IMG_4FON;
        	break;
        case 4:										// ４家立直
        	m_rktype=IMG_4REACH;
        	break;
        case 5:										// 九種九牌
        	m_rktype=IMG_9SYU9PAI;
        	break;
        case 6:										// ３家和了
        	m_rktype=IMG_3RON;
        	break;
        }

        SetImageShow(m_imgidx_l[m_rktype][0], true);
        SetImageShow(m_imgidx_p[m_rktype][0], true);

        // The appear effect uses TXAPPEAR_TIME, which is 0.
        if(show){
        	SetImageAppear(m_imgidx_l[m_rktype][0], TXAPPEAR_TIME);
			SetImageAppear(m_imgidx_p[m_rktype][0], TXAPPEAR_TIME);
        }
	}

	private void hideRyukyokuType(){
    	m_rktype=IMG_RYUKYOKU;						// 荒牌流局など
    	
        // Must keep the same code-to-kind mapping as setRyukyokuType, so the banner hidden is the
        // one that was shown.
        switch(m_GM.m_sbRyukyokuCode){				// 流局コード
        case 2:										// ４開槓
            m_rktype=IMG_4KAIKAN;
        	break;
        case 3:										// ４風連打
        	m_rktype=IMG_4FON;
        	break;
        case 4:										// ４家立直
        	m_rktype=IMG_4REACH;
        	break;
        case 5:										// 九種九牌
        	m_rktype=IMG_9SYU9PAI;
        	break;
        case 6:										// ３家和了
        	m_rktype=IMG_3RON;
        	break;
        }

        SetImageShow(m_imgidx_l[m_rktype][0], false);
        SetImageShow(m_imgidx_p[m_rktype][0], false);
	}

	private void setScore(boolean	show){
	    int score;
	    int cx;

        // Only code 1 shows seat marks and scores; other codes leave them hidden.
        if(m_GM.m_sbRyukyokuCode == 1){
        	for(int k=0;k<4;k++){
        		// A tcnt of 0 forces every score to 0; otherwise tsc is scaled by 100, e.g. 15
        		// gives 1500.
        		if(m_GM.m_HoanpaiData.tcnt==0){
	        		score=0;
        		}
        		else{
	        		score=(int)(m_GM.m_HoanpaiData.tsc[k]*100);
        		}
        		cx=score;
        		
        		// スコア値の表示位置補正
        		cx=getScoreXPos(cx,12);
        		
    	    	// The shift is the stored base x minus getScoreXPos's result, applied to the
    	    	// number images of both orientations.
    	    	int diff=(m_scoreX[DRAW_P][k]-cx);
    	    	ChangeNumImage(m_imgidx_p[IMG_SCORE][k], score);
    			MoveImageX_LT(m_imgidx_p[IMG_SCORE][k], diff);

    	    	diff=(m_scoreX[DRAW_L][k]-cx);
    	    	ChangeNumImage(m_imgidx_l[IMG_SCORE][k], score);
    			MoveImageX_LT(m_imgidx_l[IMG_SCORE][k], diff);

    			SetImageShow(m_imgidx_p[IMG_SCORE][k],true);
    			SetImageShow(m_imgidx_l[IMG_SCORE][k],true);

    			if(show){
        			SetImageAppear(m_imgidx_p[IMG_SCORE][k], SCAPPEAR_TIME);
        			SetImageAppear(m_imgidx_l[IMG_SCORE][k], SCAPPEAR_TIME);
    			}

    			int p,l;
        		// With tcnt 4 every seat is marked tenpai whatever its score. Otherwise only a
        		// positive score marks tenpai, so when tcnt is 0 every seat is noten.
        		if(m_GM.m_HoanpaiData.tcnt==4){
        			p=m_imgidx_p[IMG_TENPAI][k];
        			l=m_imgidx_l[IMG_TENPAI][k];
        		}
        		else{
        	        if(score > 0){
                		p=m_imgidx_p[IMG_TENPAI][k];
                		l=m_imgidx_l[IMG_TENPAI][k];
        	        }
        	        else{
                		p=m_imgidx_p[IMG_NOTEN][k];
                		l=m_imgidx_l[IMG_NOTEN][k];
        	        }
        		}
        		SetImageShow(p,true);
        		SetImageShow(l,true);
    			if(show){
            		SetImageAppear(p, SCAPPEAR_TIME);
            		SetImageAppear(l, SCAPPEAR_TIME);
                }
        	}
        }
	}

	public void setRyukyokuTehai(){
		for(int i=0;i<4;i++){
			// Cleared for each seat first; only the code-5 branch sets it again.
			m_tsumoshow[i]=false;

			// Code 1 opens the hands of seats that are tenpai by setScore's rule. Codes 2 to 4
			// turn every hand face down. Code 5 opens only the current player's hand and drawn
			// tile. Other codes change no hand flags.
			switch(m_GM.m_sbRyukyokuCode){
			case	1:
                // 聴牌者は点数を見て決定する
                short score=m_GM.m_HoanpaiData.tcnt == 0 ? (short)0 : m_GM.m_HoanpaiData.tsc[i];
	        	if(m_GM.m_HoanpaiData.tcnt==4){
	        		setTehaiOpen(i);
	        	}
	        	else if(score > 0){
	        		setTehaiOpen(i);
	        	}
	        	else{
	        		setTehaiBack(i);
	        	}
				break;
			case	2:
			case	3:
			case	4:
        		setTehaiBack(i);
				break;
			case	5:
				if(m_GM.m_sbPNoCurr == i){
	        		setTehaiOpen(i);
					m_tsumoshow[i]=true;
				}
				else{
	        		setTehaiBack(i);
				}
				break;
			}
		}
	}

	public void setRyukyokuTsumohai(){
		// Recomputes only m_tsumoshow by the code-5 rule and leaves the hand flags alone.
		for(int i=0;i<4;i++){
			m_tsumoshow[i]=false;
			if(m_GM.m_sbRyukyokuCode==5 && m_GM.m_sbPNoCurr == i){
				m_tsumoshow[i]=true;
			}
		}
	}

	private void setTehaiOpen(int pno){
		// Opening sets both the hand flag and the drawn-tile flag on m_GM; setTehaiBack sets only
		// the back flag.
		m_GM.setTahaiOpenFlg(pno, true);
		m_GM.setTsumoOpenFlg(pno, true);
	}

	private void setTehaiBack(int pno){
		m_GM.setTehaiBackFlg(pno, true);
	}

	public boolean getTsumohaiShow(int pno){
		// pno must be 0..3.
		return m_tsumoshow[pno];
	}


	/**
	 * 全画像非表示
	 */
	private void hideAllImage(){
		// Column 0 of every kind includes seat 0 of the per-seat kinds, so the next loop starts at
		// seat 1.
		for(int k=0;k<REGIMG_NUM;k++){
			SetImageShow(m_imgidx_p[k][0],false);
			SetImageShow(m_imgidx_l[k][0],false);
		}

		for(int k=1;k<4;k++){
			SetImageShow(m_imgidx_p[IMG_TENPAI][k],false);
			SetImageShow(m_imgidx_l[IMG_TENPAI][k],false);
			SetImageShow(m_imgidx_p[IMG_NOTEN][k],false);
			SetImageShow(m_imgidx_l[IMG_NOTEN][k],false);
			SetImageShow(m_imgidx_p[IMG_SCORE][k],false);
			SetImageShow(m_imgidx_l[IMG_SCORE][k],false);
			if(m_subphase==PHASE_FINISH){
				m_tsumoshow[k]=false;
			}
		}
        showPrevNextBtn(false);
	}

	/**
	 * 透明度を戻す
	 */
	private void resetAlphaImage(){
    	// Puts the current banner and all seat images back to full alpha, so the next display does
    	// not start faded.
    	setRyukyokuTypeAlpha(1.0f);
    	setScoreAlpha(1.0f);
	}

	public void	subPhaseReset(boolean		allclear){
		m_subphase=PHASE_INIT;
		// Only allclear re-arms the intro; with false, later INIT passes go straight to the
		// scores.
		if(allclear){
			m_initflag=true;
		}
    	hideAllImage();
		resetAlphaImage();
	}

	public void RegistImage(){
	    int py,px;
	    int pl,pt;

	    for(int k=0;k<4;k++){
	        // Left-top of each seat's mark: px/py for portrait on layer 1, pl/pt for landscape on
	        // layer 2; default covers seat 3.
	        switch(k){
	        case	0:
	            px=300;
	            py=309;
	            pl=620;
	            pt=188;
	            break;
	        case	1:
	            px=174;
	            py=188;
	            pl=334;
	            pt=53;
	            break;
	        case	2:
	            px=48;
	            py=309;
	            pl=48;
	            pt=188;
	            break;
	        case	3:
	        default:
	            px=174;
	            py=428;
	            pl=334;
	            pt=304;
	            break;
	        }

            // Tenpai and noten images share one rectangle per seat, and setScore shows one of the
            // two.
            m_imgidx_p[IMG_TENPAI][k]=RegistImageLT((TEX_BASE_TENPAI),
                    						(float)px,(float)py,BASE_W,BASE_H,1);
            m_imgidx_l[IMG_TENPAI][k]=RegistImageLT((TEX_BASE_TENPAI),
    										(float)pl,(float)pt,BASE_W,BASE_H,2);
            SetImageShow(m_imgidx_p[IMG_TENPAI][k], false);
            SetImageShow(m_imgidx_l[IMG_TENPAI][k], false);

            m_imgidx_p[IMG_NOTEN][k]=RegistImageLT((TEX_BASE_NOTEN),
    										(float)px,(float)py,BASE_W,BASE_H,1);
            m_imgidx_l[IMG_NOTEN][k]=RegistImageLT((TEX_BASE_NOTEN),
    										(float)pl,(float)pt,BASE_W,BASE_H,2);
            SetImageShow(m_imgidx_p[IMG_NOTEN][k], false);
            SetImageShow(m_imgidx_l[IMG_NOTEN][k], false);

            // The score sits 110 px right of and 72 px below the mark, e.g. seat 0 portrait at x
            // 410, y 381.
            m_scoreX[DRAW_P][k]=px+SCORE_MARGIN;
            m_scoreX[DRAW_L][k]=pl+SCORE_MARGIN;

            m_imgidx_p[IMG_SCORE][k]=RegistNumImageLT(6,
										   m_scoreX[DRAW_P][k],py+72,12,20,0,1);
            m_imgidx_l[IMG_SCORE][k]=RegistNumImageLT(6,
										   m_scoreX[DRAW_L][k],pt+72,12,20,0,2);
            SetImageShow(m_imgidx_p[IMG_SCORE][k], false);
            SetImageShow(m_imgidx_l[IMG_SCORE][k], false);
	    }

	    // 流局種類
	    int tex=TEX_RYUKYOKU;
	    // The six banner kinds get consecutive textures 9823..9828 and share one rectangle per
	    // orientation.
	    for(int k=IMG_RYUKYOKU;k<REGIMG_NUM;k++){
            m_imgidx_p[k][0]=RegistImageLT((tex),50,242,TYPE_W,TYPE_H,1);
            m_imgidx_l[k][0]=RegistImageLT((tex),210,110,TYPE_W,TYPE_H,2);

            SetImageShow(m_imgidx_p[k][0], false);
            SetImageShow(m_imgidx_l[k][0], false);
            tex++;
	    }


	    
        // Blinking 42-pixel buttons stay hidden until SHOW.
        m_PrevBtn[DRAW_P]=RegistBlinkBtnImageLT(10132,(float)PREV_BTN_PX,(float)PREV_BTN_PY,42,42,1);
        SetImageShow(m_PrevBtn[DRAW_P],false);

        m_PrevBtn[DRAW_L]=RegistBlinkBtnImageLT(10132,(float)PREV_BTN_LX,(float)PREV_BTN_LY,42,42,2);
        SetImageShow(m_PrevBtn[DRAW_L],false);

        m_NextBtn[DRAW_P]=RegistBlinkBtnImageLT(10134,(float)NEXT_BTN_PX,(float)NEXT_BTN_PY,42,42,1);
        SetImageShow(m_NextBtn[DRAW_P],false);

        m_NextBtn[DRAW_L]=RegistBlinkBtnImageLT(10134,(float)NEXT_BTN_LX,(float)NEXT_BTN_LY,42,42,2);
        SetImageShow(m_NextBtn[DRAW_L],false);
	}

    void		showPrevNextBtn(boolean	show){
        SetImageShow(m_PrevBtn[DRAW_P],show);
        SetImageShow(m_PrevBtn[DRAW_L],show);
        SetImageShow(m_NextBtn[DRAW_P],show);
        SetImageShow(m_NextBtn[DRAW_L],show);
    }
    
    void		showNext(){
    	SetImageShow(m_PrevBtn[DRAW_P],false);
    	SetImageShow(m_PrevBtn[DRAW_L],false);
    	SetImageShow(m_NextBtn[DRAW_P],true);
    	SetImageShow(m_NextBtn[DRAW_L],true);
    }

    /**
     * タッチ判定
     * @return 0:なし 1:前へ 2:次へ
     */
    public int getTouchAct(int x,int y,int pno){
    	CGPoint	pt;

        // A nonzero m_GM.m_touchact overrides every position check and is returned as the key.
        if(m_GM.m_touchact!=0){
            return m_GM.m_touchact;
        }

        switch(m_subphase){
        default:
            return 0;
        case	PHASE_SHOW:
            // 前へボタン
        	if(m_PrevBtn[DRAW_P]==pno || m_PrevBtn[DRAW_L]==pno){
        		return 1;
        	}
        	// Tests the converted point against the button box widened by 42 px on each side, e.g.
        	// landscape prev at 24,297 accepts x -18..108 and y 255..381.
        	if(m_Mj.isLandscape()){
                pt=m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x,y,0,0,2);
                if((-18 <= pt.x) && (pt.x <= 108) && (255 <= pt.y) && (pt.y <= 381)){
                    return 1;
                }
        	}
        	else{
                pt=m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x,y,0,0,1);
                if((-26 <= pt.x) && (pt.x <= 100) && (688 <= pt.y) && (pt.y <= 814)){
                    return 1;
                }
        	}

            // 次へボタン
        	if(m_NextBtn[DRAW_P]==pno || m_NextBtn[DRAW_L]==pno){
        		return 2;
        	}
        	if(m_Mj.isLandscape()){
                pt=m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x,y,0,0,2);
                if((692 <= pt.x) && (pt.x <= 818) && (255 <= pt.y) && (pt.y <= 381)){
                    return 2;
                }
        	}
        	else{
                pt=m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(x,y,0,0,1);
                if((380 <= pt.x) && (pt.x <= 506) && (688 <= pt.y) && (pt.y <= 814)){
                    return 2;
                }
        	}

            // 右方向へのスライドは前へ
        	if(Srjmj.MARGIN_X < Math.abs(m_Mj.m_DownX-(float)x)){
        		if((float)x > m_Mj.m_DownX){
            		return 1;
        		}
        	}
            return 2;
        case	PHASE_HIDE:
            // In HIDE any touch means next, which onMain turns into a return to INIT.
            return 2;
        }
    }

    private void initFadeOut(){
        m_fadealpha=1.0f;
    }

	public void setInitFlag(boolean	set){
		// Lets the caller re-arm or skip the intro for the next INIT pass.
		m_initflag=set;
	}

}

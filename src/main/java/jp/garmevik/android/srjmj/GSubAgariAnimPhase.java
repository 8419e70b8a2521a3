/*
 * Plays a staged win effect from the result in m_GM.m_WaryoData, advancing one step per onMain
 * call through the PH_* sub-phases. The highest han picks a tier, and the tier sets how many
 * lightning bolts and which glyph images appear. The sequence is rising dragon layers, then one to
 * three bolts with fades and screen shake, then the player-info step, then sliding glyphs with
 * blur, flare and shake. Every sprite exists twice: side 0 is laid out for 480x800 and side 1 for
 * 800x480. RegistImage must run before onMain, and timers from m_Mj.startTimer gate the bolt and
 * flare phases. OnTouchUp jumps ahead by stopping a timer or switching sub-phase.
 */
package jp.garmevik.android.srjmj;

public class GSubAgariAnimPhase extends GSubPhase {

	/**
	 * Sub-phase states of onMain, run in numeric order except that PH_INIT jumps to
	 * PH_FACE_ANIM_INIT when no bolts are drawn and PH_FACE_ANIM jumps to PH_END when
	 * m_YakumanType is -1.
	 */
	public static final int PH_INIT = 			0;
	public static final int PH_START_ANIM = 	1;
	public static final int PH_ACTION_ANIM_INIT=2;
	public static final int PH_ACTION_ANIM = 	3;
	public static final int PH_FACE_ANIM_INIT=	4;
	public static final int PH_FACE_ANIM =		5;
	public static final int PH_MOVE_YAKU =		6;
	public static final int PH_FLARE_YAKU =		7;
	public static final int PH_END =			8;
	
	/**
	 * For a tsumo only slot 0 is used; for a ron unused slots hold -1, and the fill assumes wcnt
	 * is at most three.
	 */
	private int[] m_pno;				// 和了プレーヤ
	/**
	 * Taken from wdat[0].fplayer and passed to beginRon.
	 */
	private int m_pno_furikomi;
	private static final int YAKU_WAIT_TIME = 		1700;
	/**
	 * A glyph within this many pixels of its target counts as arrived and is snapped exactly onto
	 * it.
	 */
	private static final int YAKU_ANIM_LIMIT_PIX = 	9;
	/**
	 * Each step covers the remaining distance divided by this, so glyphs slow as they approach.
	 */
	private static final int YAKU_ANIM_STEP = 		3;
	/**
	 * Number of shake steps vibeDisp plays before it only resets offsets.
	 */
	private static final int YAKU_VIBE_ANIM_MAX = 	8;
	private static final int YAKU_BLUR_WIDTH = 		16;
	private static final int YAKU_BLUR_LENGTH = 	8;
	private static final int YAKU_FLARE_WIDTH = 	8;
	private static final int YAKU_FLARE_LEN = 		8;
	private static final int YAKU_FLARE_WAIT_TIME =	1000;
	
	private static final int YAKUMAN_MOJI_W = 			116;
	private static final int YAKUMAN_MOJI_H = 			116;
	private static final int YAKUMAN_MOJI_MAX = 		6;
	
	private int m_nAnimVibeDisp;
	
	private static final int THUNDER_W = 				256;
	private static final int THUNDER_H = 				800;
	/**
	 * Frames per bolt; also the range of the random frame offset and the starting shake amplitude.
	 */
	private  static final int THUNDER_COMA_MAX = 		16;
	private static final int THUNDER_CNT_MAX = 			3;
	/**
	 * Lightning-phase timer lengths: the shorter with sound 3 for one bolt, the longer with sound
	 * 4 for two or three.
	 */
	private static final int AGARISOUND_WAIT = 			3500;
	private static final int AGARISOUND_L_WAIT = 		5500;
	
	private static final int DRAGON_W = 				800;
	private static final int DRAGON_H = 				1024;
	private static final int DRAGON_COMA_MAX = 			3;		// 3種類表示
	private static final int DRAGON_MOVE_PITCH_Y_P = 	20;		// 1コマの移動ピッチ(Port)
	private static final int DRAGON_MOVE_PITCH_Y_L = 	20;		// 1コマの移動ピッチ(Land)
	
	private int m_nThunderCnt = 0;		// 稲妻の本数 0〜3
	/**
	 * Counters keep rising past THUNDER_COMA_MAX, where flash and shake stop.
	 */
	private int[] m_nThunderAnim;		// 稲妻のコマ進行度
	/**
	 * Once true, the bolt no longer drives fades or shake.
	 */
	private boolean[] m_fThunderFlash;
	private int m_nThunderInc = 0;		// 表示中の稲妻の最大インデックス
	/**
	 * Bolt sprite handles indexed [side][bolt].
	 */
	private int[][] m_iiThunder;
	/**
	 * Scratch (x,y) pair filled by getThunderOffset before each bolt is placed.
	 */
	private int[] m_off;
	
	/**
	 * Dragon handles and motion state, all indexed [side][layer]; m_nDragonBase_y keeps the start
	 * y so each run restarts below the screen.
	 */
	private int[][] m_iiDragon;
	private int[][] m_nDragonBase_y;
	private int[][] m_nDragonAnim_y;
	private int[][] m_nDragonPitch;
	private int[][] m_nDragonPitchAdd;
	
	/**
	 * Image ids chosen by getYakumanMoji per glyph slot and applied with ChangeImage in
	 * moveYakuman.
	 */
	private int[] m_texID;
	
	private int[][] m_iiYakumanMoji;
	/**
	 * Resting and current position of each glyph, indexed [side][glyph].
	 */
	private CGPoint[][] m_ptMojiTarget;
	private CGPoint[][] m_ptMoji;
	
	public static final int YM_MANGAN = 		0;		// 満貫
	public static final int YM_HANEMAN = 		1;		// 跳満
	public static final int	YM_BAIMAN = 		2;		// 倍満
	public static final int	YM_3BAIMAN = 		3;		// 三倍満
	public static final int	YM_YAKUMAN = 		4;		// 役満
	public static final int	YM_DOUBLEYAKU = 	5;		// 二倍役満
	public static final int	YM_TRIPLEYAKU = 	6;		// 三倍役満
	public static final int	YM_4BAIYAKU = 		7;		// 四倍役満
	public static final int	YM_5BAIYAKU = 		8;		// 五倍
	public static final int	YM_6BAIYAKU = 		9;		// 六倍
	/**
	 * Set in PH_INIT from getYakumanType; -1 when han is below 5.
	 */
	private int m_YakumanType = -1;
	/**
	 * Glyph count, 2 to 6, from getYakumanMoji.
	 */
	private int m_YakumanMojiNum = 2;
	
	public boolean[] m_tsumoshow = new boolean[4];		// ツモ牌を表示するかどうか(false:手牌に含める)
														// インデックスは家プレーヤ

	public GSubAgariAnimPhase() {
		super();
	}
	/**
	 * Sizes come from the *_MAX constants, which bound every loop over these arrays.
	 */
	public GSubAgariAnimPhase(Srjmj srjmj, GameMainPhase phase) {
		super(srjmj, phase);
		
		int i;
		m_pno = new int[3];
	
		m_nThunderAnim = new int[THUNDER_CNT_MAX];
		m_fThunderFlash = new boolean[THUNDER_CNT_MAX];
		m_iiThunder = new int[2][THUNDER_CNT_MAX];
		m_off = new int[2];
	
	// ドラゴン
		m_iiDragon = new int[2][DRAGON_COMA_MAX];
		m_nDragonBase_y = new int[2][DRAGON_COMA_MAX];
		m_nDragonAnim_y = new int[2][DRAGON_COMA_MAX];
		m_nDragonPitch = new int[2][DRAGON_COMA_MAX];
		m_nDragonPitchAdd = new int[2][DRAGON_COMA_MAX];
	
	// 役満
		m_texID = new int[YAKUMAN_MOJI_MAX];
		m_iiYakumanMoji = new int[2][YAKUMAN_MOJI_MAX];
		m_ptMojiTarget = new CGPoint[2][YAKUMAN_MOJI_MAX];
		m_ptMoji = new CGPoint[2][YAKUMAN_MOJI_MAX];
		
		// Each slot gets its own CGPoint so moveYakuman can write x and y in place.
		for( int j = 0 ; j < 2 ; ++j ){
			m_ptMojiTarget[j] = new CGPoint[YAKUMAN_MOJI_MAX];
			m_ptMoji[j] = new CGPoint[YAKUMAN_MOJI_MAX];
			
			for( i = 0 ; i < YAKUMAN_MOJI_MAX ; i++ ){
				m_ptMojiTarget[j][i] = new CGPoint();
				m_ptMoji[j][i] = new CGPoint();
			}
		}	
	}
	/**
	 * PH_END calls this before returning true, so the next onMain starts the whole effect again
	 * from PH_INIT.
	 */
	public void subPhaseReset() {
		m_GM.m_PlayerInfo.subPhaseReset();
		m_subphase = PH_INIT;
	}
	/**
	 * Registers every sprite hidden and records the dragon start heights and speeds that PH_INIT
	 * and PH_START_ANIM reuse.
	 */
	public void RegistImage() {
		int side, i;
    	          
    	// 稲妻
    	for( side = 0 ; side < 2 ; ++side ){
        	for( i = THUNDER_CNT_MAX-1 ; i >= 0 ; --i ){
        		m_iiThunder[side][i] = RegistImage(15817, 0.0f, 0.0f, THUNDER_W, THUNDER_H,
        				(side==0)?1:2);
        		SetImageShow( m_iiThunder[side][i], false );
        	}
    	}
    	
    	// ドラゴン
    	for( side = 0 ; side < 2 ; ++side ){
    		int FULL_X;
    		int FULL_Y;
    		int TEXT_TAG;
    		
    		// The last RegistImage argument is the side's tag, 1 for side 0 and 2 for side 1.
    		if( side == 0 ){
    			FULL_X = 480;
    			FULL_Y = 800;
    			TEXT_TAG = 1;
    		}
    		else{
    			FULL_X = 800;
    			FULL_Y = 480;
    			TEXT_TAG = 2;
    		}
        	for( i = DRAGON_COMA_MAX-1 ; i >= 0 ; --i ){
        		int imgID = 15833 + i;
        		int SZ_X = DRAGON_W;
        		int DRAGON_H_PX = ( i == 1 ) ? DRAGON_H/2 : DRAGON_H;
        		int StartY;
        		float fMag = 1.0f;
        		if( side == 0 ){
        			// Side 0 scales the 800-wide image to the 480 screen: fMag is 0.6, so a full
        			// layer becomes 480x614 and the half-height layer 1 becomes 480x307.
        			fMag = (float)FULL_X/DRAGON_W;
        			SZ_X = (int)(SZ_X*fMag);
        			DRAGON_H_PX = (int)(DRAGON_H_PX*fMag);
        			
        			// Layers start below the bottom edge, deeper for later ones: 800, 1020 and
        			// 1060 on side 0, and 480, 980 and 1080 on side 1.
        			switch(i){
        			case 0:
        				StartY = FULL_Y;
        				break;
        			case 1:
        				StartY = FULL_Y+220;
        				break;
        			case 2:
        				StartY = FULL_Y+260;
        				break;
        			default:
        				StartY = FULL_Y;
        				break;
        			}
        		}
        		else{
            		switch(i){
            		case 0:
            			StartY = FULL_Y;
            			break;
            		case 1:
            			StartY = FULL_Y+500;
            			break;
            		case 2:
            			StartY = FULL_Y+600;
            			break;
            		default:
            			StartY = FULL_Y;
            			break;
            		}
        		}

        		// Base y is kept so PH_INIT can return each layer here before every run.
        		m_nDragonBase_y[side][i] = m_nDragonAnim_y[side][i] = StartY;
        		m_nDragonPitchAdd[side][i] = 1;
        		
        		m_iiDragon[side][i] = RegistImageLT(imgID, 0, StartY, SZ_X, DRAGON_H_PX, TEXT_TAG);
        		
        		if( side == 0 ){
        			SetImageScale(m_iiDragon[side][i], fMag, fMag );
        		}
        		SetImageShow( m_iiDragon[side][i], false );
        		// Per-frame base rise for layers 0 to 2 is 20, 12 and 10 pixels on both sides.
        		if( side == 0 ){
            		switch(i){
            		case 0:
            			m_nDragonPitch[side][i] = 20;
            			break;
            		case 1:
            			m_nDragonPitch[side][i] = 12;
            			break;
            		case 2:
            			m_nDragonPitch[side][i] = 10;
            			break;
            		default:
            			break;
            		}
        		}
        		else{
        			switch(i){
        			case 0:
        				m_nDragonPitch[side][i] = 20;
        				break;
        			case 1:
        				m_nDragonPitch[side][i] = 12;
        				break;
        			case 2:
        				m_nDragonPitch[side][i] = 10;
        				break;
        			default:
        				break;
        			}
        		}
        	}
    	}
    	
    	// 役満
    	for( side = 0 ; side < 2 ; ++side ){
    		// Registered with a placeholder image that moveYakuman replaces through m_texID.
    		int TEXT_TAG = (side==1)?2:1;
        	for( i = 0 ; i < YAKUMAN_MOJI_MAX ; ++i ){
        		m_iiYakumanMoji[side][i] = RegistImageLT(15837, 0.0f, 0.0f, YAKUMAN_MOJI_W, YAKUMAN_MOJI_H, TEXT_TAG);
        		SetImageShow( m_iiYakumanMoji[side][i], false );
        	}
    	}
	}
	@Override
	public boolean onMain(int counter) {
		boolean	ret = false;
		int side, i;

		for( ; ; ){
			try{
				switch(m_subphase){
				// 初期化
				case PH_INIT:	// 演出タイプ(0:満貫〜9:六倍役満)を決める
					m_GM.HidePointBoard();
					m_GM.m_ShortcutMenu.HideSCMenu();	// ショートカットメニューを消す
					m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart(); 
					
					{
						int han = 0;
						// A tsumo reads only wdat[0]; a ron uses the highest han among the wcnt
						// winners. Example: winners with 7 and 13 han give 13, which maps to
						// YM_YAKUMAN.
						if( m_GM.m_WaryoData.tsumo == 1 ){	// ツモ
							m_pno[0] = m_GM.m_WaryoData.wdat[0].aplayer;	// ツモプレーヤidx
							han = m_GM.m_WaryoData.wdat[0].han;
						}
						else{
							// 一番翻数の多い和了プレーヤの翻数を使う
							for( int w = 0 ; w < m_GM.m_WaryoData.wcnt ; ++w ){
								if( han < m_GM.m_WaryoData.wdat[w].han ){
									han = m_GM.m_WaryoData.wdat[w].han;
								}
							}
						}
						m_YakumanType = getYakumanType( han );

						// 稲妻の本数
						switch(m_YakumanType){
						case YM_MANGAN:
						case YM_HANEMAN:
							m_nThunderCnt = 1;
							break;
						case YM_BAIMAN:
						case YM_3BAIMAN:
							m_nThunderCnt = 2;
							break;
						case YM_YAKUMAN:
						case YM_DOUBLEYAKU:
						case YM_TRIPLEYAKU:
						case YM_4BAIYAKU:
						case YM_5BAIYAKU:
						case YM_6BAIYAKU:
							m_nThunderCnt = 3;
							break;
						default:
							m_nThunderCnt = 0;
							break;
						}
						
						// This break leaves the switch, so the face phase starts on the next call
						// and the dragons and lightning are skipped.
						if( m_nThunderCnt <= 0 ){
							m_subphase = PH_FACE_ANIM_INIT;
							break;
						}
						
						// Returns every layer to its start height and resets its acceleration
						// before showing it.
						for( side = 0 ; side < 2 ; ++side ){
							for( i = 0 ; i < DRAGON_COMA_MAX ; ++i ){
								m_nDragonAnim_y[side][i] = m_nDragonBase_y[side][i];
								m_nDragonPitchAdd[side][i] = 1;
								
								MoveImageY_LT(m_iiDragon[side][i], m_nDragonAnim_y[side][i]); 
								
								SetImageShow( m_iiDragon[side][i], true );
							}
						}
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 8 );
						m_subphase = PH_START_ANIM;
					}
					break;
				// ドラゴンの上昇
				case PH_START_ANIM:
					{
					boolean end = false;
					// Each frame raises every layer by its pitch plus an increment that grows each
					// frame. Example, side 0 layer 0: the add goes 4, 7, 10, so the rises are 21,
					// 21, 22; side 1 divides by 2, so its layers speed up faster.
					for( side = 0 ; side < 2 ; ++side ){
						for( i = 0 ; i < DRAGON_COMA_MAX ; ++i ){
							if( side == 0 ){
								switch(i){
								case 0:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(m_nDragonPitchAdd[side][i] += 3)/4);
									break;
								case 1:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(m_nDragonPitchAdd[side][i] += 2)/3);
									break;
								case 2:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(++m_nDragonPitchAdd[side][i])/2);
									break;
								default:
									break;
								}
							}
							else{
								switch(i){
								case 0:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(m_nDragonPitchAdd[side][i] += 3)/2);
									break;
								case 1:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(m_nDragonPitchAdd[side][i] += 2)/2);
									break;
								case 2:
									m_nDragonAnim_y[side][i] -=
										(m_nDragonPitch[side][i]+(++m_nDragonPitchAdd[side][i])/2);
									break;
								default:
									break;
								}
							}
							// Only layer 2 of the side matching the current orientation ends the
							// rise, once its y passes -DRAGON_H minus its pitch (-1044 with pitch
							// 10); its final move is skipped, as the layers are hidden right
							// after.
							if( i >= 2 ){
								if( (m_Mj.isLandscape()==true&&m_nDragonAnim_y[1][i] < -DRAGON_H-m_nDragonPitch[1][i])
							     || (m_Mj.isLandscape()==false&&m_nDragonAnim_y[0][i] < -DRAGON_H-m_nDragonPitch[0][i]) ){
									end = true;
								}
								if( end == true ){
									break;
								}
							}
							MoveImageY_LT(m_iiDragon[side][i], m_nDragonAnim_y[side][i]);
						}
					}
					// In debug auto mode the rise ends after one frame.
					if( (Srjmj.isDebug() == true && m_GM.m_fAutoMode) || end == true ){
						for( side = 0 ; side < 2 ; ++side ){
							for( i = 0 ; i < DRAGON_COMA_MAX ; ++i ){
								SetImageShow( m_iiDragon[side][i], false );
							}
						}
						m_subphase = PH_ACTION_ANIM_INIT;
					}
					}
					break;
				case PH_ACTION_ANIM_INIT:
					animThunder(true);
					
					// Clears any running timer before starting the lightning timer.
					m_Mj.stopTimer();
					if( m_nThunderCnt <= 1 ){
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 3 );
						m_Mj.startTimer( AGARISOUND_WAIT );
					}
					else{
						m_Mj.m_MainPhase.m_SoundManager.playMpSe( 4 );
						m_Mj.startTimer( AGARISOUND_L_WAIT );
					}
					m_subphase = PH_ACTION_ANIM;
					
					// In debug auto mode the timer is stopped at once, so PH_ACTION_ANIM ends on
					// its first call.
					if( Srjmj.isDebug() == true && m_GM.m_fAutoMode ){
						m_Mj.stopTimer();
						break;
					}
					break;
				case PH_ACTION_ANIM:
					animThunder(false);

					// isTimer stays true while the timer runs; a touch in this phase stops it
					// early.
					if( m_Mj.isTimer() == true ){
						break;
					}
					
					hideThunderAll();
					m_subphase = PH_FACE_ANIM_INIT;
					break;
				case PH_FACE_ANIM_INIT:
					// Clears any shake offset the lightning left on the sprites.
					m_Mj.m_SpriteMg.ResetImageAllXY();
					
					// A tsumo passes the single winner to begin; a ron passes up to three winners,
					// -1 elsewhere, and the discarder from wdat[0].
					if( m_GM.m_WaryoData.tsumo == 1 ){
						m_GM.m_PlayerInfo.begin(3,m_pno[0],4);
					}
					else{
						for( i = 0 ; i < THUNDER_CNT_MAX ; ++i ){
							m_pno[i] = -1;
						}
						
						for( i = 0 ; i < m_GM.m_WaryoData.wcnt ; ++i ){
							m_pno[i] = m_GM.m_WaryoData.wdat[i].aplayer;
						}
						m_pno_furikomi = m_GM.m_WaryoData.wdat[0].fplayer;
						m_GM.m_PlayerInfo.beginRon(m_pno,m_pno_furikomi);
					}
						
					m_subphase = PH_FACE_ANIM ;
					break;
				// 変顔
				case PH_FACE_ANIM:
					if( m_GM.m_PlayerInfo.onPlayerInfoPhase() == false ){
						break;
					}
					if( m_YakumanType == -1 ){ 
						m_subphase = PH_END;
						break;
					}
					// 役満文字初期化
					moveYakuman(true);
					m_subphase = PH_MOVE_YAKU;
					break;
				// 役満文字の移動
				case PH_MOVE_YAKU:
					// Once the glyphs arrive, sound 7 plays and every glyph sprite, hidden ones
					// included, loses its blur and gets a flare.
					if( moveYakuman(false) == false ){
						break;
					}
					m_Mj.m_MainPhase.m_SoundManager.playMpSe( 7 );
					
					for( side = 0 ; side < 2 ; ++side ){
						for( i = 0 ; i < YAKUMAN_MOJI_MAX ; ++i ){
							m_Mj.m_SpriteMg.SetImageBlur(m_iiYakumanMoji[side][i],
									0, 0);
							m_Mj.m_SpriteMg.SetImageFlare(m_iiYakumanMoji[side][i],
									YAKU_FLARE_WIDTH,YAKU_FLARE_LEN,YAKU_FLARE_WAIT_TIME);
						}
					}
					// Restarts the shake so vibeDisp plays its eight steps from the start.
					m_nAnimVibeDisp = 0;
					m_Mj.startTimer( YAKU_WAIT_TIME );
					m_subphase = PH_FLARE_YAKU;
					
					if( Srjmj.isDebug() == true && m_GM.m_fAutoMode ){
						m_Mj.stopTimer();
					}
					break;
				case PH_FLARE_YAKU:
					// Shakes for the first eight calls, then keeps offsets reset until the timer
					// expires.
					vibeDisp();
					
					if( m_Mj.isTimer() == true ){
						break;
					}
					hideYakuman();
					m_subphase = PH_END;
					break;
				case PH_END:
					subPhaseReset();
					ret = true;
					break;
				default:
					Srjmj.ASSERT(false);
					break;
				}
			}
			catch( Exception e ){
				m_Mj.ASSERT_E(false,e);
				e.printStackTrace();
			}
			break;
		}
		return ret;
	}
	@Override
	boolean OnTouchUp(int x,int y,int seq) {
		super.OnTouchUp( x, y, seq );
		
		switch(m_subphase){
		case PH_ACTION_ANIM:
			m_Mj.stopTimer();
			break;
		case PH_FACE_ANIM:
			m_GM.m_PlayerInfo.subPhaseReset();
			{
			if( m_YakumanType == -1 ){ 
				m_subphase = PH_END;
			}
			else{
				moveYakuman(true);
				m_subphase = PH_MOVE_YAKU;
			}
			}
			break;
		case PH_MOVE_YAKU:
		case PH_FLARE_YAKU:
			hideYakuman();
			m_Mj.stopTimer();
			m_subphase = PH_END;
			break;
		default:
			break;
		}

		return true;
	}

    /** 和了り手牌セットアップ
     */
    public void setAgariTehai() {
    	
    	// ツモ牌の表示属性を決める
    	int i;
    	// Every tsumo tile starts shown. For a ron, each winner and discarder in wdat is set to
    	// false and winners other than -1 get hand and tsumo tile opened; a tsumo opens only
    	// wdat[0].aplayer.
    	for( i = 0 ; i < 4 ; ++i ){
    		m_tsumoshow[i] = true;
    	}
    	
    	if( m_GM.m_WaryoData.tsumo == 0 ){	// ロン
    		for( i = 0 ; i < m_GM.m_WaryoData.wcnt ; ++i ){
    			// 和了
    			if( m_GM.m_WaryoData.wdat[i].aplayer != -1 ){
    				m_tsumoshow[ m_GM.m_WaryoData.wdat[i].aplayer ] = false;
    				// 手牌を表向きにする
    				m_GM.setTahaiOpenFlg( m_GM.m_WaryoData.wdat[i].aplayer, true );
    				// ツモ牌を表向きにする
    				m_GM.setTsumoOpenFlg( m_GM.m_WaryoData.wdat[i].aplayer, true );
    			}
    			// 放銃
    			if( m_GM.m_WaryoData.wdat[i].fplayer != -1 ){
    				m_tsumoshow[ m_GM.m_WaryoData.wdat[i].fplayer ] = false;
    			}
    		}
    	}
    	else{
    		m_GM.setTahaiOpenFlg( m_GM.m_WaryoData.wdat[0].aplayer, true );
    		m_GM.setTsumoOpenFlg( m_GM.m_WaryoData.wdat[0].aplayer, true );
    	}
    	
    }
    /** ツモ牌を表示するかどうか
     * @param idx プレーヤのインデックス
     */
    public boolean getTsumohaiShow( int idx ){
    	// idx must be 0 to 3, the size of m_tsumoshow.
    	return m_tsumoshow[idx];
    }

    /**
     * @param bStart アニメ先頭ならtrue
     */
    public void animThunder(boolean bStart) {
		int i, side;
    	// With bStart true the bolts are reset, placed and kept hidden; later false calls show and
    	// animate them.
    	if( bStart == true ){
    		for( i = 0 ; i < THUNDER_CNT_MAX ; ++i ){
    			m_nThunderAnim[i] = 0;
    			m_fThunderFlash[i] = false;
    		}
        	hideThunderAll();

    		// ツモか搶槓なら固定位置
        	if( m_GM.m_WaryoData.tsumo == 1 || m_GM.m_fChankan ){
    			for( side = 0 ; side < 2 ; ++side ){
    				for( i = 0 ; i < m_nThunderCnt ; ++i ){
    					int x = 0;
    					int y = 0;
    					
    					getThunderOffset( m_nThunderCnt, i, m_off );
    					x = 8;
    					y = 460;
    					MoveImage(m_iiThunder[side][i],
    							x+m_off[0],
    							y+m_off[1]);
    					SetImageShow( m_iiThunder[side][i], false );
    				}
    			}
    		}
    		else{
    			// 振込プレーヤの鳴かれた河牌の位置
    			byte sute = m_GM.m_sbPNoLastSute;	// 振込プレーヤidx
    			int nakash = m_GM.getNakareKawaIdx(sute);
    			
    			Srjmj.ASSERT( sute >= 0 && sute <= 3 );
    			Srjmj.ASSERT( nakash >= 0 );
    			
    			for( side = 0 ; side < 2 ; ++side ){
    				MDSpriteInfo si;
    				if( side == 0 ){
    					si = m_Mj.m_SpriteMg.GetSpriteInfo( m_GM.m_iiKawa[sute+4][nakash] );
    				}
    				else{
    					si = m_Mj.m_SpriteMg.GetSpriteInfo( m_GM.m_iiKawa[sute][nakash] );
    				}
    				
    				int x = (int)si.m_x;
    				int y = (int)si.m_y;
    				x += 8;
    				y += 440;
    				
    				for( i = 0 ; i < m_nThunderCnt ; ++i ){
    					getThunderOffset( m_nThunderCnt, i, m_off );
    					MoveImage(m_iiThunder[side][i],
    							x+m_off[0],
    							y+m_off[1]);
    					SetImageShow( m_iiThunder[side][i], false );
    				}
        		}
        	}
	    	// At first only bolt 0 animates; m_nThunderInc is the highest animating index.
	    	m_nThunderInc = 0;	// 先頭の雷のみを表示する
    	}
    	else{
    		// With three bolts the next joins once the current one has played all 16 frames, so
    		// they appear in turn.
    		if( m_nThunderCnt == 3 ){
    			// 現在対象の稲妻のコマが終わっているなら次の稲妻も表示する
    			if( m_nThunderAnim[m_nThunderInc] >= THUNDER_COMA_MAX
    		    	&& m_nThunderCnt > m_nThunderInc+1 ){
    		    	++m_nThunderInc;
    		    }
    		}
    		else if( m_nThunderCnt == 2 ){
		    	// With two bolts both animate every frame; bolt 1's flag is set, so only bolt 0
		    	// drives fades and shake, and the pair swap positions each frame.
		    	m_nThunderInc = m_nThunderCnt-1;
		    	// 左右入替えとフラグ切り替え
		    	m_fThunderFlash[0] = false;
		    	m_fThunderFlash[1] = true;

		    	for( side = 0 ; side < 2 ; ++side ){
		    		MDSpriteInfo si0 = GetSpriteInfo( m_iiThunder[side][0] );
		    		MDSpriteInfo si1 = GetSpriteInfo( m_iiThunder[side][1] );
		    		float x = si1.m_x;
		    		float y = si1.m_y;
		    		MoveImage(m_iiThunder[side][1],si0.m_x,si0.m_y);
		    		MoveImage(m_iiThunder[side][0],x,y);
		    	}
    		}
    		
	    	for( i = 0 ; i <= m_nThunderInc ; ++i ){
	    		int n = m_nThunderAnim[i];
			
	    		// One random frame id per bolt is applied to both sides, so both layouts show the
	    		// same frame.
	    		int tid = 15817 + m_Mj.getRandom(THUNDER_COMA_MAX);
				for( side = 0 ; side < 2 ; ++side ){
					SetImageShow( m_iiThunder[side][i], true );
		    		ChangeImage(m_iiThunder[side][i],tid);
				}
	    			
	    		// フラッシュ
	    		if( m_fThunderFlash[i] == false && n < THUNDER_COMA_MAX ){
	    			switch(n){
	    			case 1:
	    				m_GM.m_PlayerInfo.AgariVibrate();
	    				// fall through
	    			case 4:
	    			case 7:
	    				m_Mj.FadeStart(3);
	    				break;
	    			case 15:
	    				m_fThunderFlash[i] = true;
	    				break;
	    			default:
	    				m_Mj.FadeStop();
	    				break;
	    			}
					
					// 画面揺らし
	    			int dx;
	    			int dy;
					if( n%3 == 0 ){
						dx = THUNDER_COMA_MAX-n;
					}
					else{
						dx = -(THUNDER_COMA_MAX-(n-1));
					}
					if( n%2 == 0 ){
						dy = THUNDER_COMA_MAX-n;
					}
					else{
						// n is a local copy, so m_nThunderAnim is unchanged here.
						--n;
						dy = -(THUNDER_COMA_MAX-n);
					}
					if( (-1 <= dx && dx <= 1) || (-1 <= dy && dy <= 1) ){ 
						m_Mj.m_SpriteMg.ResetImageAllXY();
					}
					else{
						m_Mj.m_SpriteMg.MoveImageAllXY(dx, dy);
					}
	    		}
					
	    		// Past 16 the bolt still swaps images but no longer flashes or shakes.
	    		++m_nThunderAnim[i];
	    	}
    	}
    	
    }
    /** 稲妻を全て消す
     */
    private void hideThunderAll() {
    	int i, side;
		for( side = 0 ; side < 2 ; ++side ){
			for( i = 0 ; i < THUNDER_CNT_MAX ; ++i ){
				SetImageShow( m_iiThunder[side][i], false );
			}
		}
    }
    /** 
     * @param cnt 稲妻の本数
     * @param nNo 稲妻のインデックス
     * @param offset 表示オフセット(x,y)の格納先
     */
    private void getThunderOffset(int cnt, int nNo, int[] offset) {
		// One bolt gets (0,0), two get x -16 and 16, three get (0,0), (30,30) and (-30,30); any
		// other count gives (0,0).
		int ofstX = 0;
		int ofstY = 0;
		
		switch(cnt){
		case 1:
			ofstX = 0;
			ofstY = 0;
			break;
		case 2:
			if( nNo == 0 ){
				ofstX = 0-16;	// -16
			}
			else if( nNo == 1 ){
				ofstX = 16;	// 16
			}
			break;
		case 3:
			if( nNo == 0 ){
				ofstX = 0;	// 0
				ofstY = 0;	// 0
			}
			else if( nNo == 1 ){
				ofstX = 30;	// 30
				ofstY = 30;
			}
			else if( nNo == 2 ){
				ofstX = -30;	// -30
				ofstY = 30;	// 30
			}
			break;
		default:
			break;
		}
		
		offset[0] = ofstX;
		offset[1] = ofstY;
    }
    /** 役満の動き
     * @param bInit 初期化
     * @return 終了してよい→true
     */
    public boolean moveYakuman(boolean bInit) {
    	// With bInit true the glyphs are laid out off screen and false is returned; later calls
    	// move them one step and return true once they arrive.
    	boolean bEnd = false;
    	int i;
		if( bInit == true ){
			// m_YakumanType must already be set, as it picks both the count and the m_texID
			// images.
			m_YakumanMojiNum = getYakumanMoji( m_YakumanType );
			for( int side = 0 ; side < 2 ; ++side ){
				int SZ_X = 800;
				int SIZE_Y = 480;
				if( side != 1 ){
					SZ_X = 480;
					SIZE_Y = 800;
				}
				
				// Centres the row. For five glyphs the advances are 58, 58, 87, 116 and 116, 435
				// in all, so on side 0 INIT_X is (480-435)/2 = 22; three default glyphs on side 1
				// start at (800-348)/2 = 226.
				int INIT_X;
				switch(m_YakumanMojiNum){
				case 5: // 倍役満
					INIT_X = (SZ_X-(YAKUMAN_MOJI_W/2*2+YAKUMAN_MOJI_W*3/4+YAKUMAN_MOJI_W*2))/2;
					break;
				case 6: // 三倍役満
					INIT_X = (SZ_X-(YAKUMAN_MOJI_W/2*3+YAKUMAN_MOJI_W*3/4+YAKUMAN_MOJI_W*2))/2;
					break;
				default:
					INIT_X = (SZ_X-(YAKUMAN_MOJI_W*m_YakumanMojiNum))/2;
					break;
				}
				// 342 on side 0 and 182 on side 1.
				final int INIT_Y = (SIZE_Y-YAKUMAN_MOJI_H)/2;
				int nCaOfsX = INIT_X;
				int nCaOfsY = INIT_Y;
				
				for( i = 0 ; i < m_YakumanMojiNum ; ++i ){
					m_ptMojiTarget[side][i].x = nCaOfsX;
					m_ptMojiTarget[side][i].y = nCaOfsY;
					m_ptMoji[side][i].x = m_ptMojiTarget[side][i].x;
					m_ptMoji[side][i].y = m_ptMojiTarget[side][i].y;
					switch(m_YakumanMojiNum){
					case 5: // 倍役満
						if( i == 0 || i == 1 ){
							nCaOfsX += YAKUMAN_MOJI_W/2;
						}
						else if( i == 2 ){
							nCaOfsX += YAKUMAN_MOJI_W*3/4;
						}
						else{
							nCaOfsX += YAKUMAN_MOJI_W;
						}
						break;
					case 6: // 三倍役満
						if( i == 0 || i == 1 || i == 2 ){
							nCaOfsX += YAKUMAN_MOJI_W/2;
						}
						else if( i == 3 ){
							nCaOfsX += YAKUMAN_MOJI_W*3/4;
						}
						else{
							nCaOfsX += YAKUMAN_MOJI_W;
						}
						break;
					default:
						nCaOfsX += YAKUMAN_MOJI_W;
						break;
					}
					
			    	// 画面外の開始位置
					if( m_YakumanMojiNum == 2 ){
				    	if ( i == 0 ){
				    		m_ptMoji[side][i].x = -YAKUMAN_MOJI_W;
				    	}
				    	else{
				    		m_ptMoji[side][i].x = SZ_X;
				    	}
				    }
				    else{
					    if( i%2 == 0 ){
					    	m_ptMoji[side][i].y = -YAKUMAN_MOJI_H;
					    }
					    else{
					    	m_ptMoji[side][i].y = SIZE_Y;
					    }
				    }
			    }
			    
			    for( i = 0 ; i < m_YakumanMojiNum ; ++i ){
			    	MoveImage_LT(m_iiYakumanMoji[side][i],
			    			m_ptMoji[side][i].x, m_ptMoji[side][i].y);
			    	ChangeImage(m_iiYakumanMoji[side][i], m_texID[i]);
					SetImageShow( m_iiYakumanMoji[side][i], true );
			    }
			    // Slots beyond the count are hidden so images from a longer earlier run do not
			    // remain.
			    for( ; i < YAKUMAN_MOJI_MAX ; ++i ){
			    	SetImageShow( m_iiYakumanMoji[side][i], false );
			    }
			}
			return bEnd;
		}
		
    	int bObj;
	    // Example, side 0 from -116 to 124: steps of 80, 53, 35, 24, 16, 10, 7, 5 and 3 leave 7
	    // pixels, so both glyphs snap. Glyph 0 decides the end and glyph 1 follows its flag.
	    if( m_YakumanMojiNum == 2 ){
	    	bObj = 0;
	    	for( int side = 0 ; side < 2 ; ++side ){
		    	int diffPixX = Srjmj._ABS(m_ptMojiTarget[side][0].x - m_ptMoji[side][0].x);
				if( diffPixX <= YAKU_ANIM_LIMIT_PIX ){
		    		bObj = 1;
		    	}
		    	if ( bObj == 1 ){	// 終了時は、補正
		    		m_ptMoji[side][0].x = m_ptMojiTarget[side][0].x;
		    	}
		    	else{	// 移動途中
		    		m_ptMoji[side][0].x += (diffPixX / YAKU_ANIM_STEP);
		    	}
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiYakumanMoji[side][0],
						m_ptMoji[side][0].x, m_ptMoji[side][0].y);
				m_Mj.m_SpriteMg.SetImageBlur( m_iiYakumanMoji[side][0], YAKU_BLUR_LENGTH, YAKU_BLUR_WIDTH );
	    	}
	    	for( int side = 0 ; side < 2 ; ++side ){
		    	int diffPixX = Srjmj._ABS(m_ptMojiTarget[side][1].x - m_ptMoji[side][1].x);
		    	if ( bObj == 1 ){	// 終了時は、補正
		    		m_ptMoji[side][1].x = m_ptMojiTarget[side][1].x;
		    	}
		    	else{	// 移動途中
		    		m_ptMoji[side][1].x -= (diffPixX / YAKU_ANIM_STEP);
		    	}
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiYakumanMoji[side][1],
						m_ptMoji[side][1].x, m_ptMoji[side][1].y);
				m_Mj.m_SpriteMg.SetImageBlur( m_iiYakumanMoji[side][1], YAKU_BLUR_LENGTH, YAKU_BLUR_WIDTH );
	    	}
	    }
	    else{
	    	// Only the side matching the orientation decides the end, as soon as a glyph is within
	    	// 9 pixels; every glyph on both sides then snaps to its target.
	    	bObj = 0;
	    	for( int side = 0 ; side < 2 ; ++side ){
		    	for( i = 0 ; i < m_YakumanMojiNum ; ++i ){
			    	int diffPixY = Srjmj._ABS(m_ptMojiTarget[side][i].y - m_ptMoji[side][i].y);
		    		if( (m_Mj.isLandscape()==true&&side==1&&diffPixY<=YAKU_ANIM_LIMIT_PIX)
		    		 || (m_Mj.isLandscape()==false&&side==0&&diffPixY<=YAKU_ANIM_LIMIT_PIX) ){
			    		bObj = 1;
			    	}
		    		// Once set, the flag also ends the remaining passes, leaving those glyphs to
		    		// the snap below.
		    		if( bObj == 1 ){
		    			break;
		    		}

		    		if( i%2 == 0 ){
			    		m_ptMoji[side][i].y += (diffPixY / YAKU_ANIM_STEP);
			    	}
		    		else{
		    			m_ptMoji[side][i].y -= (diffPixY / YAKU_ANIM_STEP);
		    		}
		    		m_Mj.m_SpriteMg.MoveImage_LT(m_iiYakumanMoji[side][i],
		    				m_ptMoji[side][i].x, m_ptMoji[side][i].y);
		    		m_Mj.m_SpriteMg.SetImageBlur( m_iiYakumanMoji[side][i], YAKU_BLUR_LENGTH, YAKU_BLUR_WIDTH );
		    	}
	    	}
	    	if( bObj == 1 ){	// 終了時は、補正
				for( int side = 0 ; side < 2 ; ++side ){
					for( i = 0 ; i < m_YakumanMojiNum ; ++i ){
			    		m_ptMoji[side][i].y = m_ptMojiTarget[side][i].y;
			    		m_ptMoji[side][i].x = m_ptMojiTarget[side][i].x;
			   			m_Mj.m_SpriteMg.MoveImage_LT(m_iiYakumanMoji[side][i],
			   					m_ptMoji[side][i].x, m_ptMoji[side][i].y);
			   			m_Mj.m_SpriteMg.SetImageBlur( m_iiYakumanMoji[side][i], YAKU_BLUR_LENGTH, YAKU_BLUR_WIDTH );
			    	}
		    	}
	    	}
	    }
	    

		if( bObj == 1 ){	// 移動終了
			bEnd = true;
		}
		return bEnd;
    }
	private void hideYakuman() {
    	for( int side = 0 ; side < 2 ; ++side ){
			for( int i = 0 ; i < YAKUMAN_MOJI_MAX ; ++i ){
				SetImageShow( m_iiYakumanMoji[side][i], false );
			}
		}
    }
	/** 役満文字のテクスチャを設定する
	 * @return 表示文字数
	 */
    private int getYakumanMoji( int type ){
		// Switches on m_YakumanType, which moveYakuman also passes as type. Any other value,
		// including -1, returns 2 and leaves m_texID unchanged.
		int ret = 2;
		switch(m_YakumanType){
		case YM_MANGAN:
			m_texID[0] = 15837;
			m_texID[1] = 15838;
			ret = 2;
			break;
		case YM_HANEMAN:
			m_texID[0] = 15840;
			m_texID[1] = 15837;
			m_texID[2] = 15838;
			ret = 3;
			break;
		case YM_BAIMAN:
			m_texID[0] = 15839;
			m_texID[1] = 15837;
			m_texID[2] = 15838;
			ret = 3;
			break;
		case YM_3BAIMAN:
			m_texID[0] = 15842;
			m_texID[1] = 15839;
			m_texID[2] = 15837;
			ret = 3;
			break;
		case YM_YAKUMAN:
			m_texID[0] = 15841;
			m_texID[1] = 15837;
			m_texID[2] = 15838;
			ret = 3;
			break;
		case YM_DOUBLEYAKU:
			m_texID[0] = 15846;
			m_texID[1] = 15847;
			m_texID[2] = 15848;
			m_texID[3] = 15841;
			m_texID[4] = 15837;
			ret = 5;
			break;
		case YM_TRIPLEYAKU:
			m_texID[0] = 15849;
			m_texID[1] = 15850;
			m_texID[2] = 15851;
			m_texID[3] = 15848;
			m_texID[4] = 15841;
			m_texID[5] = 15837;
			ret = 6;
			break;
		case YM_4BAIYAKU:
			m_texID[0] = 15843;
			m_texID[1] = 15839;
			m_texID[2] = 15841;
			m_texID[3] = 15837;
			ret = 4;
			break;
		case YM_5BAIYAKU:
			m_texID[0] = 15844;
			m_texID[1] = 15839;
			m_texID[2] = 15841;
			m_texID[3] = 15837;
			ret = 4;
			break;
		case YM_6BAIYAKU:
			m_texID[0] = 15845;
			m_texID[1] = 15839;
			m_texID[2] = 15841;
			m_texID[3] = 15837;
			ret = 4;
			break;
		default:
			break;
		}

    	return ret;
    }
	/** ステップ数ごとに画面を揺らす
	 * @return 終了→true
	 */
    private boolean vibeDisp() {
    	// n=0 gives (8,8), 1 gives (-8,-8), 2 gives (-7,6), 3 gives (5,-6); after eight steps each
    	// call resets the offsets and returns true.
    	boolean bfinish = true;
		if( m_nAnimVibeDisp < YAKU_VIBE_ANIM_MAX ){
			int nStep = YAKU_VIBE_ANIM_MAX;
			int n = m_nAnimVibeDisp;
			int dx;
			int dy;
			if( n%3 == 0 ){
				dx = nStep-n;
			}
			else{
				dx = -(nStep-(n-1));
			}
			if( n%2 == 0 ){
				dy = nStep-n;
			}
			else{
				dy = -(nStep-(n-1));
			}
			m_Mj.m_SpriteMg.MoveImageAllXY(dx, dy);
			++m_nAnimVibeDisp;
			bfinish = false;
		}
		else{
			m_Mj.m_SpriteMg.ResetImageAllXY();
		}
		
		return bfinish;
	}
	/** 役満種別の取得
	 * @param han 翻数
	 * @return 種別　YM_xxxx、該当なしは-1
	 */
	public int getYakumanType(int han) {
		int ret;
		
			// Thresholds are tested from the top, so the first match wins; above YM_YAKUMAN a new
			// tier starts every 13 han. Example: 30 han gives YM_DOUBLEYAKU, 4 han stays -1.
			ret = -1;
			if( han >= 78 ){	// 6倍役満
				ret = YM_6BAIYAKU;
			}
			else if( han >= 65 ){	// 5倍役満
				ret = YM_5BAIYAKU;
			}
			else if( han >= 52 ){	// 4倍役満
				ret = YM_4BAIYAKU;
			}
			else if( han >= 39 ){	// 3倍役満
				ret = YM_TRIPLEYAKU;
			}
			else if( han >= 26 ){	// ２倍役満
				ret = YM_DOUBLEYAKU;
			}
			else if( han >= 13 ){		// 役満
				ret = YM_YAKUMAN;
			}
			else if( han >= 11 ){	// 3倍満
				ret = YM_3BAIMAN;
			}
			else if( han >= 8 ){	// 倍満
				ret = YM_BAIMAN;
			}
			else if( han >= 6 ){	// 跳満
				ret = YM_HANEMAN;
			}
			else if( han >= 5 ){		// 満貫
				ret = YM_MANGAN;
			}

		
    	return ret;
    }
}

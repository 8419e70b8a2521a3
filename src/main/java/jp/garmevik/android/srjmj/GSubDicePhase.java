/*
 * Runs a two-dice roll animation as a sub-phase; each onMain call advances a state machine from
 * PH_INIT to PH_END and returns true once, on the call that finishes it. RegistImages must run
 * before onMain, because it registers the sprite handles and computes the base targets from the
 * reach image positions. PH_INIT picks a throw direction and starts a background thread for the
 * stand-by sound. PH_INIT2 waits for that thread's flag and sets start and target points through
 * call_move(true). PH_ANIM then steps the sprites with call_move(false), and a timed wait follows;
 * a touch-up jumps straight to the wait.
 */
package jp.garmevik.android.srjmj;

import java.util.Random;

//------------------------------------------------------------
//サイコロ
//------------------------------------------------------------
public class GSubDicePhase extends GSubPhase {

	//定数
	private static final int END_RANDOM_MARGIN =		128;
	private static final int DICE_W =				64;
	private static final int DICE_H =				64;
	private static final int ANIM_STEP_MAX =			25;
	private static final int ANIM_STEP =				8;
	private static final int ANIM_OFFSET_Y =			140;
	private static final int ANIM_OFFSET_X =			240;
	/**
	 * A distance of at most this many pixels on the judged axis counts as arrival.
	 */
	private static final int ANIM_LIMIT_PIX =			8;	//目的地まで8ピクセル
	private static final int DICE_NUM =				2;
	private static final float DICE_SHADOW_ALPHA =	0.4F;	//影の透明度
	//
	public static final int PH_INIT =					0;	//開始のみ
	public static final int PH_INIT2 =				1;	//待機SE終了後にランダム座標設定
	public static final int PH_ANIM =					2;	//アニメ中
	public static final int PH_MAIN =					3;	//停止後のウェイト設定
	public static final int PH_WAIT =					4;	//ウェイト中
	public static final int PH_END =					5;
	//
	private static final int WAIT_ANIM_TIME =			50;
	private static final int WAIT_TIME =				500;
	//アニメーションに必要
	private int m_pno;				//サイコロが振られる方向(0〜3)
	/**
	 * Current texture id per index; call_move changes it on every step so the faces appear to
	 * roll.
	 */
	private int[] m_texIDDice;
	private int[] m_texIDShadow;
	/**
	 * Sprite handles, indexed [group][piece]; -1 until RegistImages stores real handles.
	 */
	private int[][] m_iiDice;
	private int[][] m_iiShadow;
	/**
	 * Eight base targets: entries 0 to 3 come from side 1 reach images and entries 4 to 7 from
	 * side 0.
	 */
	private CGPoint[] m_ptEndBase;	//リーチ表示位置を基にした目的地の基準座標
	private int m_AnimCnt;
	private CGPoint[][] m_ptEnd;		//アニメの目的地
	private CGPoint[][] m_ptCur;		//アニメ中の現在地
	private CGPoint[][] m_ptPrev;		//アニメ中の前の位置

	private boolean	m_fRegist;
	/**
	 * Written by the sound thread and polled by onMain on another thread, so it is volatile for
	 * the write to be seen.
	 */
	private volatile boolean m_fMediaPlaySeForDiceStandBy =false;

	public GSubDicePhase() {
	}

	public GSubDicePhase(Srjmj mj,GameMainPhase maingame) {
		super(mj,maingame);
		int j,k;
		//変数生成
		//リーチ開始初期位置
		m_ptEndBase =new CGPoint[8];
		for(j =0; j <8; j++) {
			m_ptEndBase[j] =new CGPoint();
		}
		//
		m_ptEnd =new CGPoint[DICE_NUM][2];		//左上座標
		m_ptCur =new CGPoint[DICE_NUM][2];
		m_ptPrev =new CGPoint[DICE_NUM][2];			//変更前の座標
		m_iiDice =new int[DICE_NUM][2];
		m_iiShadow =new int[DICE_NUM][2];
		for(j =0; j <DICE_NUM; j++) {
			for(k =0; k <2; k++) {
				m_ptEnd[j][k] =new CGPoint();
				m_ptCur[j][k] =new CGPoint();
				m_ptPrev[j][k] =new CGPoint();
				m_iiDice[j][k] =-1;
				m_iiShadow[j][k] =-1;
			}
		}
		//image id
		m_texIDDice =new int[DICE_NUM];
		m_texIDShadow =new int[DICE_NUM];
		for(j =0; j <DICE_NUM; j++) {
			m_texIDDice[j] =15786;
			m_texIDShadow[j] =15810 +j;
		}
		// Starts at PH_INIT, so the first onMain call does the one-time setup.
		m_subphase =PH_INIT;
		m_fRegist =false;
	}

	//画像読み込み
	public void LoadTextureImage() {
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl, R.drawable.g_dice,15785, 8,4,26, 15786);
	}

	public void subPhaseReset() {
		//画像非表示
		for(int j=0; j<DICE_NUM; j++) {
			for(int k=0; k<DICE_NUM; k++) {
				SetImageShow(m_iiDice[j][k],false);
				SetImageShow(m_iiShadow[j][k],false);
			}
		}
		// After a reset the direction is 3 until PH_INIT draws a new one.
		m_pno =3;
		m_AnimCnt =0;
		m_subphase =PH_INIT;
	}

	//画像登録
	public void RegistImages() {
		int i,k, ii,side;
		//座標計算
		for(i =0; i <8; i++) {
			if(i <4) {
				ii =i;	//リーチエリア番号0〜3
				side =1;			//side=1
			} else {
				ii =i -4;	//リーチエリア4〜7
				side =0;		//side=0
			}
			MDSpriteInfo sp =m_Mj.m_SpriteMg.GetSpriteInfo(m_GM.m_reachImg[side][ii]);
			// Sprite positions are stored as centres, so they are converted to top-left corners to
			// match MoveImage_LT.
			CGPoint pt =m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(sp.m_x,sp.m_y, sp.m_width,sp.m_height, sp.m_drawtype);
			m_ptEndBase[i].x =pt.x;
			m_ptEndBase[i].y =pt.y;
			// Shifts the base per reach area so the dice sit beside the reach image, e.g. area 1
			// moves up by 64 pixels; area 3 is used unchanged.
			switch(ii) {
			case 0:
				m_ptEndBase[i].x +=16;
				break;
			case 1:
				m_ptEndBase[i].y -=64;
				break;
			case 2:
				m_ptEndBase[i].x -=32;
				break;
			}
		}
		//サイコロ画像設定
		for(i =0; i <DICE_NUM; i++) {
			//描画タイプ
			if(i ==1) {
				// Group 1 is registered with draw type 2 and group 0 with draw type 1.
				k =2;
			} else {
				k =1;
			}
			for(int j =0; j <2; j++) {
				m_iiShadow[i][j] =m_Mj.m_SpriteMg.RegistImage(
					15810,0.0F,0.0F,DICE_W,DICE_H, k);
				SetImageShow(m_iiShadow[i][j],false);
				// Shadows are drawn at 0.4 alpha under the dice.
				SetImageAlpha(m_iiShadow[i][j],DICE_SHADOW_ALPHA);
			}
			for(int j =0; j <2; j++) {
				m_iiDice[i][j] =m_Mj.m_SpriteMg.RegistImage(
					15786,0.0F,0.0F, DICE_W,DICE_H, k);
				SetImageShow(m_iiDice[i][j],false);
			}
		}
		m_fRegist =true;
	}

	public boolean onMain(int cnt) {
		boolean fEnd =false;
		try {
			switch(m_subphase) {
			case PH_INIT:		//これは1回で終わる
				m_GM.HidePointBoard();
				m_pno =m_Mj.getRandom(4);
				// Cleared before the thread starts so a true value left from the previous roll
				// cannot skip the wait for the sound.
				m_fMediaPlaySeForDiceStandBy =false;
				new Thread(new Runnable() {
					public void run() {
						//待機SEの再生後にフラグを立てる
						m_Mj.m_MainPhase.m_SoundManager.mediaPlaySeForDiceStandBy();
						m_fMediaPlaySeForDiceStandBy =true;
					}
			    }).start();
				m_subphase =PH_INIT2;
				break;

			case PH_INIT2:
				if(m_fMediaPlaySeForDiceStandBy) {
					// The dice stay hidden until the first animation step, because call_move(true)
					// hides all sprites.
					call_move(true);
					m_subphase =PH_ANIM;
					//サイコロアニメウェイト
					if(m_GM.m_fAutoMode) {
						//自動操作時はアニメしない
						m_subphase =PH_WAIT;
					}  else {
						// The timer is started only here, so after this first delay PH_ANIM
						// advances one animation step on every onMain call.
						m_Mj.startTimer(WAIT_ANIM_TIME);
					}
				}
				break;
			case PH_ANIM:
				if(!m_Mj.isTimer()) {
					//アニメが終わったら次へ
					if(call_move(false)) {
						m_subphase =PH_MAIN;
					}
				}
				break;
			case PH_MAIN:
				// Runs for a single call: it arms the final pause and moves on at once.
				m_Mj.startTimer(WAIT_TIME);
				m_subphase =PH_WAIT;
				break;
			case PH_WAIT:
				if(!m_Mj.isTimer()) {
					//タイマーが切れたら次へ
					m_subphase =PH_END;
				}
				break;
			case PH_END:
				// Hides the sprites and puts the state back to PH_INIT, so the next roll starts
				// fresh.
				subPhaseReset();
				//SEのロックを解除する
				m_Mj.m_MainPhase.m_SoundManager.setMediaPlaySeLock(false);
				fEnd =true;
				break;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		} catch (Exception e) {
			// If an exception is thrown, it is reported and fEnd stays false, so the phase does
			// not end on that call.
			m_Mj.ASSERT_E(false,e);
			e.printStackTrace();
		}
		return fEnd;
	}

	// サブフェーズ内で呼ばれる。タッチアップすると動きが終わる
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);
		switch(m_subphase) {
		case PH_ANIM:
			// Skips the remaining animation steps or the pause armed in PH_MAIN; in PH_ANIM the
			// sprites stay where they are.
			m_Mj.stopTimer();
			m_subphase =PH_WAIT;
			break;
		case PH_MAIN:
			m_Mj.stopTimer();
			m_subphase =PH_WAIT;
			break;
		}
		return true;
	}

	// サイコロアニメ
	private boolean call_move(boolean fFirst) {
		int i,j,k,x,y,add,ix,iy,z;
		boolean fEnd =false;
		for(i =0; i <DICE_NUM; i++) {
			//サイコロ画像
			//ランダムに変える
			int m =m_Mj.getRandom(6);
			if(  15786    <= m_texIDDice[i] && 
				m_texIDDice[i] < 15792) {
				m +=15804 ;
			}else if(  15792    <= m_texIDDice[i] && 
					m_texIDDice[i] < 15798) {
					m +=15798 ;
			}else if(  15798    <= m_texIDDice[i] && 
					m_texIDDice[i] < 15804) {
					m +=15792 ;
			}else if(  15804    <= m_texIDDice[i] && 
					m_texIDDice[i] < 15810) {
					m +=15786 ;
			}
			m_texIDDice[i] =m;
			//影
			if(m_texIDShadow[i] ==15810) {
				m_texIDShadow[i] =15811;
			} else {
				m_texIDShadow[i] =15810;
			}
		}
		if(fFirst) {
			//最初、ランダムな位置の設定などを行う
			for(i =0; i <DICE_NUM; i++) {
				if(i ==1) {
					// Group 1 targets the side 1 reach area for the direction, and group 0 targets
					// the matching side 0 area four entries later.
					k =m_pno;
				} else {
					k =m_pno +4;	//リーチ位置4〜7
				}
				//左上座標（dice画像の左上座標)
				m_ptEnd[i][0].x =m_ptEndBase[k].x;
				m_ptEnd[i][0].y =m_ptEndBase[k].y;
				switch(m_pno) {
				case 0:
					ix =0;
					iy =DICE_H;
					break;
				case 1:
					ix =-DICE_W;
					iy =0;
					break;
				case 2:
					ix =0;
					iy =DICE_H;
					break;
				case 3:
				default:
					ix =DICE_W;
					iy =0;
					break;
				}
				//2つ目のサイコロは1つ目の隣に置く
				m_ptEnd[i][1].x =m_ptEnd[i][0].x +ix;
				m_ptEnd[i][1].y =m_ptEnd[i][0].y +iy;
				//初期座標
				//m_ptCur[i][j]は左上の座標（dice画像の）
				for(j =0; j <2; j++) {
					m_ptCur[i][j].x =m_ptEnd[i][j].x;
					m_ptCur[i][j].y =m_ptEnd[i][j].y;
					// Start points are fixed from the unscattered targets; for direction 1, start
					// x is target x minus 240 and start y is 0.
					switch(m_pno) {
					case 0:
						if(i==0) {
							m_ptCur[i][j].x =448;
						} else {
							m_ptCur[i][j].x =768;
						}
						m_ptCur[i][j].y =m_ptEnd[i][j].y -ANIM_OFFSET_Y;
						break;
					case 1:
						m_ptCur[i][j].x =m_ptEnd[i][j].x -ANIM_OFFSET_X;
						m_ptCur[i][j].y =0;
						break;
					case 2:
						m_ptCur[i][j].x =-DICE_W/2;
						m_ptCur[i][j].y =m_ptEnd[i][j].y +ANIM_OFFSET_Y;
						break;
					case 3:
						m_ptCur[i][j].x =m_ptEnd[i][j].x +ANIM_OFFSET_X;
						if(i==0) {
							m_ptCur[i][j].y =768;
						} else {
							m_ptCur[i][j].y =448;
						}
						break;
					}
					//サイコロマークは非表示
					SetImageShow(m_iiDice[i][j],false);
					SetImageShow(m_iiShadow[i][j],false);
				}
				//２つのサイコロ適当に位置を上下左右にばらけさす
				//1つ目の変更先座標設定
				switch(m_pno) {
				case 0:
					z =(i==0 ?END_RANDOM_MARGIN/4 :END_RANDOM_MARGIN);
					ix =m_Mj.getRandom(z);
					iy =-m_Mj.getRandom(END_RANDOM_MARGIN);
					break;
				case 1:
					ix =m_Mj.getRandom(END_RANDOM_MARGIN);
					iy =-m_Mj.getRandom(DICE_W/2);
					break;
				case 2:
					z =(i==0 ?END_RANDOM_MARGIN/4 :END_RANDOM_MARGIN);
					ix =-m_Mj.getRandom(z);
					iy =-m_Mj.getRandom(END_RANDOM_MARGIN);
					break;
				case 3:
				default:
					ix =-m_Mj.getRandom(END_RANDOM_MARGIN);
					iy =m_Mj.getRandom(DICE_W);
					break;
				}
				m_ptEnd[i][0].x +=ix;
				m_ptEnd[i][0].y +=iy;
				//2つ目の変更先座標設定
				switch(m_pno) {
				case 0:
					z =(i==0 ?END_RANDOM_MARGIN/16 :END_RANDOM_MARGIN);
					ix =m_Mj.getRandom(z);
					iy =m_Mj.getRandom(END_RANDOM_MARGIN/2);
					break;
				case 1:
					ix =-m_Mj.getRandom(END_RANDOM_MARGIN);
					iy =-m_Mj.getRandom((DICE_W/2)/4);
					break;
				case 2:
					z =(i==0 ?END_RANDOM_MARGIN/16 :END_RANDOM_MARGIN);
					ix =-m_Mj.getRandom(z);
					iy =m_Mj.getRandom(END_RANDOM_MARGIN);
					break;
				case 3:
				default:
					ix =m_Mj.getRandom(END_RANDOM_MARGIN);
					iy =m_Mj.getRandom(DICE_W/2);
					break;
				}
				m_ptEnd[i][1].x +=ix;
				m_ptEnd[i][1].y +=iy;
			}
			// Resets the step counter that drives both the forced stop and the bounce table.
			m_AnimCnt =0;
		} else {
			for(i =0; i <DICE_NUM; i++) {
				//左上基準から計算
				for(j =0; j <2; j++) {
					//距離による停止判定は横画面ならi==1、縦画面ならi==0のみ
					switch(m_pno) {
					case 0:
						//左下へ移動（Xで判定）
						ix =Srjmj.ABS(m_ptCur[i][j].x -m_ptEnd[i][j].x);
						iy =Srjmj.ABS(m_ptCur[i][j].y -m_ptEnd[i][j].y);
						// Only one group can trigger the distance stop: group 1 in landscape and
						// group 0 in portrait.
						if(((m_Mj.isLandscape() && i==1) || (!m_Mj.isLandscape() && i==0)) && ix <=ANIM_LIMIT_PIX) {
							fEnd =true;
						}
						//アニメ停止
						if(m_AnimCnt > ANIM_STEP_MAX) {
							fEnd =true;
						}
						// fEnd is shared across the loops, so once one sprite stops, every sprite
						// handled after it in the same call snaps to its target too.
						if(fEnd) {
							m_ptCur[i][j].x =m_ptEnd[i][j].x;
							m_ptCur[i][j].y =m_ptEnd[i][j].y;
						} else {
							// Each step covers an eighth of the remaining distance. From 240
							// pixels away the moves are 30, then 26 (of 210), and so on, easing in
							// toward the target.
							m_ptCur[i][j].x -=ix /ANIM_STEP;
							k =iy /ANIM_STEP;
							if(k <=0) {
								k =0;
							}
							m_ptCur[i][j].y +=k;
						}
						break;
					case 1:
						//右下へ移動（Yで判定）
						ix =Srjmj.ABS(m_ptCur[i][j].x -m_ptEnd[i][j].x);
						iy =Srjmj.ABS(m_ptEnd[i][j].y -m_ptCur[i][j].y);
						if(((m_Mj.isLandscape() && i==1) || (!m_Mj.isLandscape() && i==0)) && iy <=ANIM_LIMIT_PIX) {
							fEnd =true;
						}
						//アニメ停止
						if(m_AnimCnt > ANIM_STEP_MAX) {
							fEnd =true;
						}
						if(fEnd) {
							m_ptCur[i][j].y =m_ptEnd[i][j].y;
							m_ptCur[i][j].x =m_ptEnd[i][j].x;
						} else {
							m_ptCur[i][j].y +=iy /ANIM_STEP;
							k =ix /ANIM_STEP;
							if(k <=0) {
								k =0;
							}
							m_ptCur[i][j].x +=k;
						}
						break;
					case 2:
						//右上へ移動（Xで判定）
						ix =Srjmj.ABS(m_ptEnd[i][j].x -m_ptCur[i][j].x);
						iy =Srjmj.ABS(m_ptCur[i][j].y -m_ptEnd[i][j].y);
						if(((m_Mj.isLandscape() && i==1) || (!m_Mj.isLandscape() && i==0)) && ix <=ANIM_LIMIT_PIX) {
							fEnd =true;
						}
						//アニメ停止
						if(m_AnimCnt > ANIM_STEP_MAX) {
							fEnd =true;
						}
						if(fEnd) {
							m_ptCur[i][j].x =m_ptEnd[i][j].x;
							m_ptCur[i][j].y =m_ptEnd[i][j].y;
						} else {
							m_ptCur[i][j].x +=ix /ANIM_STEP;
							k =iy /ANIM_STEP;
							if(k <=0) {
								k =0;
							}
							m_ptCur[i][j].y -=k;
						}
						break;
					case 3:
						//左上へ移動（Yで判定）
						ix =Srjmj.ABS(m_ptCur[i][j].x -m_ptEnd[i][j].x);
						iy =Srjmj.ABS(m_ptCur[i][j].y -m_ptEnd[i][j].y);
						if(((m_Mj.isLandscape() && i==1) || (!m_Mj.isLandscape() && i==0)) && iy <=ANIM_LIMIT_PIX) {
							fEnd =true;
						}
						//アニメ停止
						if(m_AnimCnt > ANIM_STEP_MAX) {
							fEnd =true;
						}
						if(fEnd) {
							m_ptCur[i][j].y =m_ptEnd[i][j].y;
							m_ptCur[i][j].x =m_ptEnd[i][j].x;
						} else {
							m_ptCur[i][j].y -=iy /ANIM_STEP;
							k =ix /ANIM_STEP;
							if(k <=0) {
								k =0;
							}
							m_ptCur[i][j].x -=k;
						}
						break;
					}
					//跳ねる高さ
					switch(m_AnimCnt) {
					case 0:
					case 6:
						add =-100;
						break;
					case 1:
					case 5:
						add =-120;
						break;
					case 2:
					case 4:
						add =-130;
						break;
					case 3:
						add =-135;
						break;
					case 7:
						add =-60;
						break;
					case 8:
						// This runs once for each sprite drawn on step 8, so the sound can be
						// played once per sprite.
						PlaySe();
						add =0;
						break;
					case 9:
					case 15:
					case 17:
					case 19:
						add =-5;
						break;
					case 10:
					case 14:
						add =-25;
						break;
					case 11:
					case 13:
						add =-40;
						break;
					case 12:
						add =-50;
						break;
					case 18:
						add =-20;
						break;
					default:
						add =0;
						break;
					}
					//diceの下にshadowを貼り付け
					x =m_ptCur[i][j].x;
					// The die is raised by the lift while its shadow stays at the ground point, so
					// the die appears to jump above the shadow.
					y =m_ptCur[i][j].y +add;
					SetImageShow(m_iiDice[i][j],true);
					ChangeImage(m_iiDice[i][j],m_texIDDice[j]);
					MoveImage_LT(m_iiDice[i][j],x,y);

					SetImageShow(m_iiShadow[i][j],true);
					ChangeImage(m_iiShadow[i][j],m_texIDShadow[j]);
					MoveImage_LT(m_iiShadow[i][j],m_ptCur[i][j].x,m_ptCur[i][j].y);
					if(fEnd) {
						//停止したら影を隠す
						SetImageShow(m_iiShadow[i][0],false);
						SetImageShow(m_iiShadow[i][1],false);
					}
				}
			}
			// Incremented once per call after all sprites are drawn, so all four sprites use the
			// same bounce offset in a step.
			m_AnimCnt++;
		}
		return fEnd;
	}

	/**
	 * Picks one of two dice sounds, each with even odds: five of the ten values from nextInt(10)
	 * are even.
	 */
	private void PlaySe() {
		//サイコロSE再生
		// Random オブジェクトを生成
		Random rnd = new Random();
		// 10 未満の整数の乱数を生成
		if(rnd.nextInt(10) %2 ==0) {
			//A
			m_Mj.m_MainPhase.m_SoundManager.playSeDiceA();
		} else {
			//B
			m_Mj.m_MainPhase.m_SoundManager.playSeDiceB();
		}
	}
}

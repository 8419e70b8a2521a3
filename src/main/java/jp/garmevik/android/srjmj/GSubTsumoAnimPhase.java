/*
 * Animates the tile a player has just drawn, using two sprite slots per seat that slide from an
 * offset start to their layout position while fading in. onMain is called once per step and moves
 * through the subphases. It sets up the sprites in INIT and moves them in ANIM, where each
 * getNextPos variant sets MAIN on arrival. It then checks for a dora in ISDORA, may wait on a
 * timer in DORAACT, and returns true from END. The high-speed modes shorten the slide
 * (KousokuMode1) or skip it (KousokuMode2). The start and next-position helpers share point
 * objects with onMain, so their results are copied or aliased rather than freshly allocated.
 */
package jp.garmevik.android.srjmj;

public class GSubTsumoAnimPhase extends GSubPhase {
	/**
	 * Subphase values stored in m_subphase. ANIM is skipped in KousokuMode2, and DORAACT is
	 * reached only when the own seat's draw is a dora.
	 */
	public static final int PH_INIT = 0;
	public static final int PH_ANIM = 1;
	public static final int PH_MAIN = 2;
	public static final int PH_ISDORA = 3;
	public static final int PH_DORAACT = 4;
	public static final int PH_END = 5;

	/**
	 * Remaining distance at or below which a tile snaps onto its target in the normal slide.
	 */
	private static final int DISTANCE_MIN = 6;
	/**
	 * Divisor applied to the remaining distance each step, so every step halves the gap to the
	 * target.
	 */
	private static final int ANIM_STEP = 2;
	/**
	 * Start offsets in pixels: 70 for most tiles, and 120 for slot 1 of the own seat (seat 3).
	 */
	private static final int START_OFF_S = 70;
	private static final int START_OFF_L = START_OFF_S + 50;
	private static final int SE_WAIT_TIME = 300;
	int count;
	/**
	 * Sprite IDs of the two draw-tile images for the current seat, taken from m_TsumoTexId in
	 * INIT; -1 until then.
	 */
	private int[] m_iiPai;
	private CGPoint[] m_ptTarget;
	private CGPoint[] m_ptCur;
	/**
	 * Scratch point returned by both getStartPos variants; each call overwrites it.
	 */
	private CGPoint m_ptWork;
	/**
	 * Zero means the draw sound has not played yet in this animation; it goes negative after the
	 * first ANIM step so the sound plays once.
	 */
	private int m_nPlaySe = 0; // SE再生タイミング
	/**
	 * One alpha shared by both slots, so slot 1 is always a quarter step ahead of slot 0 within a
	 * step.
	 */
	private float m_alpha;
	/**
	 * Seat number 0 to 3; seat 3 gets the own-seat handling (longer offset, two-slot finish, dora
	 * check).
	 */
	private int m_PNo;
	private boolean m_fLastTsumoDraw;
	private int 		m_comanum = 0;

	/**
	 * Latches the flag to true once the animation has reached MAIN or END; it only becomes false
	 * through setLastTsumoDraw.
	 */
	public boolean isLastTsumoDraw() {
		if (m_subphase == PH_MAIN || m_subphase == PH_END)
			m_fLastTsumoDraw = true;
		return m_fLastTsumoDraw;
	}

	private GSubDoraAnimPhase m_DoraAnim; // ドラアニメフェーズ
	
	//***************************************************************************************
	// 関数名：GSubTsumoAnimPhase
	// 概要  ：コンストラクタ
	//***************************************************************************************
	public GSubTsumoAnimPhase()
	{
	}
	/**
	 * Both slots start unassigned (-1) with fresh points; the seat stays 3 until INIT reads the
	 * current player.
	 */
	public GSubTsumoAnimPhase(Srjmj mMj, GameMainPhase GM, GSubDoraAnimPhase doraanim)
	{
		super(mMj, GM);
		m_DoraAnim = doraanim;
		
		m_iiPai = new int[2]; // ツモ牌画像
		m_ptTarget = new CGPoint[2]; // ツモ牌のターゲット位置保存用
		m_ptCur = new CGPoint[2]; // ツモ牌の現在位置保存用
		m_ptWork = new CGPoint();
		
		for (int i = 0; i < 2; i++) {
			m_iiPai[i] = -1;
			m_ptTarget[i] = new CGPoint();
			m_ptCur[i] = new CGPoint();
		}
		m_PNo = 3;
		m_alpha = 1.0f; // 不透明
		m_nPlaySe = 0; // SE再生タイミング
		m_fLastTsumoDraw = true;

		m_subphase = PH_INIT;
	}

	/**
	 * Called from END so the next draw starts again at INIT with full alpha and the sound flag
	 * cleared.
	 */
	public void subPhaseReset() {
		m_PNo = 3;
		m_alpha = 1.0f; // 不透明
		m_nPlaySe = 0; // SE再生タイミング
		m_fLastTsumoDraw = true;
		
		m_subphase = PH_INIT;
	}
	
	//***************************************************************************************
	// 関数名：getStartPos
	// 概要  ：ツモ牌ｉをｎｏに対応する開始位置にセットする
	//***************************************************************************************
	private CGPoint getStartPos(int no, CGPoint pt, int i)
	{
		// Returns m_ptWork itself, so a caller must copy x and y before calling again.
		m_ptWork.x = pt.x;
		m_ptWork.y = pt.y;
		
		// 左側の牌
		if (i == 1) {
			// The offset places the start on the side the tile slides from: left for seat 0, above
			// for seat 1, right for seat 2, below for seat 3.
			switch (no) {
				case 0: // 下家
					m_ptWork.x = pt.x - START_OFF_S;
					m_ptWork.y = pt.y;
					break;
				case 1: // 対面
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y - START_OFF_S;
					break;
				case 2: // 上家
					m_ptWork.x = pt.x + START_OFF_S;
					m_ptWork.y = pt.y;
					break;
				case 3: // 自家
					m_ptWork.x = pt.x;
					// Only this case uses START_OFF_L, so slot 1 of seat 3 starts 120 below its
					// target instead of 70.
					m_ptWork.y = pt.y + START_OFF_L;
					break;
				default:
					Srjmj.ASSERT(false);
					break;
			}
		} else {
			switch (no) {
				case 0: // 下家
					m_ptWork.x = pt.x - START_OFF_S;
					m_ptWork.y = pt.y;
					break;
				case 1: // 対面
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y - START_OFF_S;
					break;
				case 2: // 上家
					m_ptWork.x = pt.x + START_OFF_S;
					m_ptWork.y = pt.y;
					break;
				case 3: // 自家
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y + START_OFF_S;
					break;
				default:
					Srjmj.ASSERT(false);
					break;
			}
		}
		
		return m_ptWork;
	}
	
	//***************************************************************************************
	// 関数名：getStartPos_KousokuMode1
	// 概要  ：ツモ牌ｉをｎｏに対応する開始位置にセットする
	//***************************************************************************************
	private CGPoint getStartPos_KousokuMode1(int no, CGPoint pt, int i)
	{
		// Same directions as getStartPos with integer thirds of the offsets: 70/3 = 23 and 120/3 =
		// 40.
		m_ptWork.x = pt.x;
		m_ptWork.y = pt.y;
		
		// 左側の牌
		if (i == 1) {
			switch (no) {
				case 0: // 下家
					m_ptWork.x = pt.x - START_OFF_S/3;
					m_ptWork.y = pt.y;
					break;
				case 1: // 対面
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y - START_OFF_S/3;
					break;
				case 2: // 上家
					m_ptWork.x = pt.x + START_OFF_S/3;
					m_ptWork.y = pt.y;
					break;
				case 3: // 自家
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y + START_OFF_L/3;
					break;
				default:
					Srjmj.ASSERT(false);
					break;
			}
		} else {
			switch (no) {
				case 0: // 下家
					m_ptWork.x = pt.x - START_OFF_S/3;
					m_ptWork.y = pt.y;
					break;
				case 1: // 対面
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y - START_OFF_S/3;
					break;
				case 2: // 上家
					m_ptWork.x = pt.x + START_OFF_S/3;
					m_ptWork.y = pt.y;
					break;
				case 3: // 自家
					m_ptWork.x = pt.x;
					m_ptWork.y = pt.y + START_OFF_S/3;
					break;
				default:
					Srjmj.ASSERT(false);
					break;
			}
		}
		
		return m_ptWork;
	}
	
	//***************************************************************************************
	// 関数名：getNextPos
	// 概要  ：ツモ牌ｉの次に移動する座標を返す
	//***************************************************************************************
	private CGPoint getNextPos(int no, int i)
	{
		// Returns m_ptCur[i] itself after updating it. For example, with seat 0 starting 70 left,
		// the gap runs 35, 17, 8, 4; at 4 (≤ 6) the tile snaps and the subphase becomes MAIN after
		// five steps.
		CGPoint ptCur = m_ptCur[i];
		int dist = 0;

		switch (no) {
			case 0: // 下家
				
				dist = Srjmj.ABS(m_ptTarget[i].x - m_ptCur[i].x);
				// Auto mode forces a zero gap, so the tile snaps on the first ANIM step.
				if (m_GM.m_fAutoMode)
					dist = 0; // オートモード時は即座にセット
				if (dist <= DISTANCE_MIN) { 
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				} else
					ptCur.x = m_ptTarget[i].x - dist/ANIM_STEP;
				break;
			case 1: // 対面
				
				dist = Srjmj.ABS(ptCur.y - m_ptTarget[i].y);
				if (m_GM.m_fAutoMode)
					dist = 0; // オートモード時は即座にセット
				if (dist <= DISTANCE_MIN) { 
					ptCur.y = m_ptTarget[i].y;
					m_subphase = PH_MAIN;
				} else
					ptCur.y = m_ptTarget[i].y - dist/ANIM_STEP;
				break;
			case 2: // 上家
				
				dist = Srjmj.ABS(ptCur.x - m_ptTarget[i].x);
				if (m_GM.m_fAutoMode)
					dist = 0; // オートモード時は即座にセット
				if (dist <= DISTANCE_MIN) {
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				} else
					ptCur.x = m_ptTarget[i].x + dist/ANIM_STEP;
				break;
			case 3: // 自家
				
				dist = Srjmj.ABS(m_ptTarget[i].y - m_ptCur[i].y);
				if (m_GM.m_fAutoMode)
					dist = 0; // オートモード時は即座にセット
				// For seat 3, MAIN is set only by one slot (slot 1 in landscape, slot 0 in
				// portrait), which also snaps the other slot's y.
				if (dist <= DISTANCE_MIN) { 
					ptCur.y = m_ptTarget[i].y;
					
					if(m_Mj.isLandscape()) {
						if (i == 1) {
							m_ptCur[0].y = m_ptTarget[0].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					} else {
						if (i == 0) {
							m_ptCur[1].y = m_ptTarget[1].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					}
				} else 
					ptCur.y = m_ptTarget[i].y + dist/ANIM_STEP;
				break;
			default:
				Srjmj.ASSERT(false);
				break;
		}
	
		return ptCur;
	}
	
	//***************************************************************************************
	// 関数名：getNextPos_KousokuMode1
	// 概要  ：ツモ牌ｉの次に移動する座標を返す
	//***************************************************************************************
	private CGPoint getNextPos_KousokuMode1(int no, int i)
	{
		// Threshold 20 with a third of the offset: 23 becomes 11, then snaps, so two steps; 40
		// becomes 20, then snaps. Auto mode is not checked here.
		CGPoint ptCur = m_ptCur[i];
		int dist = 0;

		switch (no) {
			case 0: // 下家
				
				dist = Srjmj.ABS(m_ptTarget[i].x - m_ptCur[i].x);
				if (dist <= 20) { 
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				} else
					ptCur.x = m_ptTarget[i].x - dist/ANIM_STEP;
				break;
			case 1: // 対面
				
				dist = Srjmj.ABS(ptCur.y - m_ptTarget[i].y);
				if (dist <= 20) { 
					ptCur.y = m_ptTarget[i].y;
					m_subphase = PH_MAIN;
				} else
					ptCur.y = m_ptTarget[i].y - dist/ANIM_STEP;
				break;
			case 2: // 上家
				
				dist = Srjmj.ABS(ptCur.x - m_ptTarget[i].x);
				if (dist <= 20) {
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				} else
					ptCur.x = m_ptTarget[i].x + dist/ANIM_STEP;
				break;
			case 3: // 自家
				
				dist = Srjmj.ABS(m_ptTarget[i].y - m_ptCur[i].y);
				if (dist <= 20) { 
					ptCur.y = m_ptTarget[i].y;
					
					if(m_Mj.isLandscape()) {
						if (i == 1) {
							m_ptCur[0].y = m_ptTarget[0].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					} else {
						if (i == 0) {
							m_ptCur[1].y = m_ptTarget[1].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					}
				} 
				else {
					
						ptCur.y = m_ptTarget[i].y + dist/ANIM_STEP;
				}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
		}
	
		return ptCur;
	}
	//***************************************************************************************
	// 関数名：getNextPos_KousokuMode2
	// 概要  ：ツモ牌ｉの次に移動する座標を返す
	//***************************************************************************************
	private CGPoint getNextPos_KousokuMode2(int no, int i)
	{
		// Puts the slot straight onto its target and sets MAIN, with the same seat 3 slot rule as
		// the slide versions.
		CGPoint ptCur = m_ptCur[i];

		switch (no) {
			case 0: // 下家
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				break;
			case 1: // 対面
					ptCur.y = m_ptTarget[i].y;
					m_subphase = PH_MAIN;
				break;
			case 2: // 上家
					ptCur.x = m_ptTarget[i].x;
					m_subphase = PH_MAIN;
				break;
			case 3: // 自家
				ptCur.y = m_ptTarget[i].y;
					if(m_Mj.isLandscape()) {
						if (i == 1) {
							m_ptCur[0].y = m_ptTarget[0].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					} else {
						if (i == 0) {
							m_ptCur[1].y = m_ptTarget[1].y; // ２つめの牌位置もセットして終了
							m_subphase = PH_MAIN; 
						}
					}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
		}
	
		return ptCur;
	}
	//***************************************************************************************
	// 関数名：getTexID
	// 概要  ：ツモ牌ｉのテクスチャＩＤを返す
	//***************************************************************************************
	private int getTexID(int no, int tsumohai, int i)
	{
		// Picks the image converter for the seat, passing whether that hand is shown open; seat 3
		// also passes the slot. Returns -1 for a seat outside 0 to 3.
		int texID = -1;

		switch (no) {
			case 0: // 下家
				texID = m_GM.TehaiShimoPaiSeralNumberCovImageID(tsumohai, m_GM.isTehaiOpenFlg(no));
				break;
			case 1: // 対面
				texID = m_GM.TehaiToiPaiSeralNumberCovImageID(tsumohai, m_GM.isTehaiOpenFlg(no));
				break;
			case 2: // 上家
				texID = m_GM.TehaiKamiPaiSeralNumberCovImageID(tsumohai, m_GM.isTehaiOpenFlg(no));
				break;
			case 3: // 自家
				texID = m_GM.TehaiMyPaiSeralNumberCovImageID(tsumohai, m_GM.isTehaiOpenFlg(no), i);
				break;
			default:
				Srjmj.ASSERT(false);
				break;
		}
		
		return texID;
	}

	/**
	 * Advances the draw animation by one step and returns true only from END, after which the
	 * phase has reset itself to INIT.
	 */
	@Override
	//***************************************************************************************
	// 関数名：onMain
	// 概要  ：テクスチャーのアニメーションを制御する
	//***************************************************************************************
	public boolean onMain(int step) {
		boolean fRet = false; 
		
		try {
			switch (m_subphase) {
				case PH_INIT: // 初期化
					
					m_GM.FadeOutPointBoardTimeReset();
					m_GM.ChangePointBoard();

					// The seat is fixed here for the whole animation, even if the current player
					// changes before END.
					m_PNo = m_GM.m_sbPNoCurr; // プレイヤ番号保存

					short tsumohai = m_GM.m_CPlayer[m_PNo].m_CTehai.m_shTsumohai;
					m_comanum  = 0;
					count = 0;
					for (int i = 0; i < 2; i++) {
						// Slot i uses row i of m_TsumoTexId for this seat.
						if(i==0) {
							m_iiPai[i] = m_GM.m_TsumoTexId[0][m_PNo]; 
						}
						else {
							m_iiPai[i] = m_GM.m_TsumoTexId[1][m_PNo]; 
						}
						
						int iiPai = m_iiPai[i];
	
						// 目標座標を計算
						MDSpriteInfo pSpriteInfo = GetSpriteInfo(iiPai);
						m_ptTarget[i].x = (int)(pSpriteInfo.m_x);
						m_ptTarget[i].y = (int)(pSpriteInfo.m_y);

						CGPoint ptStart;
						if(m_Mj.isKousokuMode1()) {
							ptStart = getStartPos_KousokuMode1(m_PNo, m_ptTarget[i], i);
							m_alpha = 1.0f /4; // 半透明
						} else {
							ptStart = getStartPos(m_PNo, m_ptTarget[i], i);
							m_alpha = 1.0f /4; // 半透明
						}
						// Copied at once because ptStart is the shared m_ptWork.
						m_ptCur[i].x = ptStart.x;
						m_ptCur[i].y = ptStart.y;
						
						MoveImage(iiPai, m_ptCur[i].x, m_ptCur[i].y); // 初期位置にセット
						
						int texID = getTexID(m_PNo, tsumohai, i); // ツモ牌のテクスチャID取得
						Srjmj.ASSERT(texID != -1);
						
						ChangeImage(iiPai, texID); // ツモ牌の画像に変更
						// In KousokuMode2 the sprites stay unchanged in alpha and visibility here
						// and are shown only after being placed on target below.
						if(!m_Mj.isKousokuMode2()) {
							SetImageAlpha(iiPai, m_alpha); // 透明度を設定
							SetImageShow(iiPai, true); // 表示 
						}
							
					}				 
					// KousokuMode2 places both slots at full alpha, plays the draw sound directly
					// and skips ANIM.
					if(m_Mj.isKousokuMode2())
					{
						for (int i = 0; i < 2; i++) {
							int texID = m_iiPai[i]; 
							// 次の座標を計算
							m_ptCur[i] = getNextPos_KousokuMode2(m_PNo, i);
							MoveImage(texID, m_ptCur[i].x, m_ptCur[i].y); // 移動
							
							m_alpha = 1.0f;
							SetImageAlpha(texID, m_alpha); // 透明度を設定
							SetImageShow(texID, true); // 表示 
						}
					m_Mj.m_MainPhase.m_SoundManager.PlaySe(1);
						m_subphase = PH_MAIN;
					}else {
					m_subphase = PH_ANIM;
					m_nPlaySe = 0;
				}
				break;
				case PH_ANIM: // ツモアニメーション
					// The KousokuMode1 and normal branches are exclusive, so each step moves the
					// tiles by one path only.
					if(m_Mj.isKousokuMode1())
					{
						for (int i = 0; i < 2; i++) {
							int texID = m_iiPai[i]; 
	
							// 次の座標を計算
							m_ptCur[i] = getNextPos_KousokuMode1(m_PNo, i);

							MoveImage(texID, m_ptCur[i].x, m_ptCur[i].y); // 移動
							m_alpha += (1.0f/4);
							if (m_alpha > 1.0f)
								m_alpha = 1.0f;
							SetImageAlpha(texID, m_alpha);
						}
					}
					if(!m_Mj.isKousokuMode2() && !m_Mj.isKousokuMode1())
					{
						for (int i = 0; i < 2; i++) {
							int texID = m_iiPai[i]; 
							// 次の座標を計算
							m_ptCur[i] = getNextPos(m_PNo, i);
							MoveImage(texID, m_ptCur[i].x, m_ptCur[i].y); // 移動
							
							// From 0.25 this gives 0.5 and 0.75 in the first step, then 1.0
							// (capped) in the second, so tiles are opaque before they arrive.
							m_alpha += (1.0f/4);
							if (m_alpha > 1.0f)
								m_alpha = 1.0f;
							SetImageAlpha(texID, m_alpha);
						}
					}
					// Plays on the first ANIM step only, because the counter is decremented past
					// zero straight after.
					if (m_nPlaySe == 0)
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(1);
					m_nPlaySe--;
					break;
				case PH_MAIN: // メイン処理
					// MAIN moves on to the dora check on the next call.
					if (m_PNo == 3 && !isAutoSute() && m_GM.m_CPlayer[m_PNo].m_shReach != 1) {
					}
					
					m_subphase = PH_ISDORA;
					break;
				case PH_ISDORA: // ドラ牌か判定
					// In auto mode any running timer is stopped before the dora check.
					if (m_GM.m_fAutoMode)
						m_Mj.stopTimer();
					// Only the own seat's draw is checked for a dora; other seats go straight to
					// END.
					if (m_PNo == 3) {
						short tsumohaiCur = m_GM.m_CPlayer[m_PNo].m_CTehai.m_shTsumohai;
						if (m_DoraAnim.isDora(tsumohaiCur)) {
							int texID = m_GM.m_GSubSelectSuteActionPhase.getTsumoTexId(); // ツモ牌のテクスチャID取得
							// A dora with no positive texture ID from the discard-select phase
							// skips the flash and goes straight to END.
							if (texID > 0) {
								SetImageFlash(texID);
								m_Mj.startTimer(500);
								m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
								m_subphase = PH_DORAACT;
								break;
							}
							else {
								m_subphase = PH_END;
								break;
							}
						}
					m_subphase = PH_END;
					}
					m_subphase = PH_END;
					break;
				// Waits until the 500 ms timer started with the flash has run out, then ends.
				case PH_DORAACT: // ドラ表示アクション待ち
				{
					// タイマーカウント終了か?
					if (!m_Mj.isTimer()) {
						m_subphase = PH_END;
					}
				}
					break;
				case PH_END: // 終了
					// Marks the draw as shown before reset, so isLastTsumoDraw reports true once
					// the animation is over.
					setLastTsumoDraw(true);
					subPhaseReset();
					
					fRet = true; // 終了
					break;
				default:
					Srjmj.ASSERT(false);
					break;
			}
		} catch (Exception e) {
			// Any exception in a step is reported and onMain returns false, so the caller keeps
			// stepping from the current subphase.
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		
		return fRet;
	}
	
	/**
	 * Runs the base touch handling, then reports true whatever the base returned.
	 */
	@Override
	boolean OnTouchUp(int action, int x, int y) {
		super.OnTouchUp(action, x, y);
		
		return true;
	}
	
	/**
	 * Auto mode always counts as auto-discard; otherwise the user setting decides.
	 */
	boolean isAutoSute(){
		if (m_GM.m_fAutoMode) // オートモード時は常に自動
			return true;
		
		return m_Mj.m_MJSetting.isAutoSute();
	}
	
	/**
	 * Drops the dora phase reference after the base cleanup.
	 */
	@Override
	void onDestroy() {
		super.onDestroy();
		
		m_DoraAnim = null;
}

	/**
	 * Public setter for the draw-shown flag, the only way it can become false.
	 */
	public void setLastTsumoDraw(boolean last) {
		m_fLastTsumoDraw = last;
	}
}

/*
 * Plays the reach announcement for the player encoded in the main phase: a face animation, then
 * two reach-stick sprites sliding in from off-screen, then an optional screen shake and a short
 * wait. onMain is called once per frame and steps m_subphase from PH_INIT to PH_END, returning
 * true only on the frame it resets itself. OnTouchUp shares m_subphase and can skip the face
 * animation or end the wait early. RegistImages must run before any frame so that the sprite
 * handles and target positions in m_iiReachbou and m_ptEnd exist.
 */
package jp.garmevik.android.srjmj;

public class GSubReachAnimPhase extends GSubPhase
{
	public static final int PH_INIT				= 0;
	public static final int PH_ANIM_FACE		= 1;	//顔アニメ
	public static final int PH_MAIN_FACE		= 2;	//顔アニメメイン
	public static final int PH_ANIM_BOU			= 3;	//立直棒アニメ
	public static final int PH_VIBE_DISP		= 4;	//リーチの振動表示一回目

	public static final int PH_MAIN_BOU			= 5;	//立直棒メイン
	public static final int PH_END				= 6;


	private static final int VIBE_TIME			= 200;	//バイブレーションの時間
	private static final int SE_WAIT_TIME		= 300;	//SEの待ち時間
	private static final int WAIT_TIME			= 500;	//待ち時間

	/**
	 * Each move frame covers one third of the remaining gap, rounded down, so the slide eases out
	 * as it nears the target.
	 */
	private static final int ANIM_STEP			= 3;	//移動差分
	private static final int ANIM_LIMIT_PIX		= 9;	//移動の許容ピクセル数
	private static final int ANIM_OFFSET_X		= 120;
	private static final int ANIM_OFFSET_Y		= 60;

	private static final int VIBE_ANIM_MAX		= 8;

	/**
	 * Counts shake frames in PH_VIBE_DISP, from 0 up to VIBE_ANIM_MAX.
	 */
	private int				m_nAnim;				//an animation frame no.
	private boolean			m_fDoubleReach;			//フラグfReach
	private int				m_pno;					//player number;
	/**
	 * Slots p and p+4 hold the two stick sprites of player p. m_ptEnd holds their resting left-top
	 * positions and m_ptCur holds where they are drawn this frame.
	 */
	private CGPoint[]		m_ptCur;				//移動中の位置
	private CGPoint[]		m_ptEnd;				//移動が終わった位置
	private int[]			m_iiReachbou;

	public  GSubReachAnimPhase() {}
	public  GSubReachAnimPhase(Srjmj Mj,GameMainPhase GM) {
		super(Mj, GM);
		m_ptCur = new CGPoint[VIBE_ANIM_MAX];
		m_ptEnd = new CGPoint[VIBE_ANIM_MAX];
		m_iiReachbou = new int[VIBE_ANIM_MAX];
		int i;
		for(i=0;i<VIBE_ANIM_MAX;i++) {
			m_ptCur[i] = new CGPoint();
			m_ptEnd[i] = new CGPoint();
		}
		m_nAnim = 0;
		m_fDoubleReach = false;
	}

	public void subPhaseReset()
	{
		// リーチ棒非表示
		for(int i=0;i<VIBE_ANIM_MAX;i++)
		{
			SetImageShow(m_iiReachbou[i], false);
		}

		m_subphase = PH_INIT;
	}

	public void RegistImages() {
		int i, id, no, idx;
		MDSpriteInfo psii;
		CGPoint pt;

		for(i=0; i<VIBE_ANIM_MAX; i++) {
			if((i%2) == 0) {
				id = 15774;
			} else {
				id = 15775;
			}

			// Slots 4..7 read row 0 of m_reachImg and slots 0..3 read row 1, so slot i and slot
			// i+4 come from the same column, that is, the same player.
			if(i >= (VIBE_ANIM_MAX/2)) {
				no = 0;
				idx = i - (VIBE_ANIM_MAX/2);
			} else {
				no = 1;
				idx = i;
			}
			psii = GetSpriteInfo(m_GM.m_reachImg[no][idx]);
			// The target is converted to left-top form because move places sprites with
			// MoveImage_LT.
			pt = CnvCenterToLeftTopPoint(psii.m_x, psii.m_y, psii.m_width, psii.m_height, psii.m_drawtype);
			m_ptEnd[i].x = pt.x;
			m_ptEnd[i].y = pt.y;

			m_iiReachbou[i] = RegistImage(id, psii.m_x, psii.m_y, psii.m_width, psii.m_height, psii.m_drawtype);
			SetImageShow(m_iiReachbou[i], false);
		}
	}


	public boolean onMain(int tcount)
	{
		boolean fEnd = false;

		try {
			// The player is re-read on every call, so m_pno always follows the current
			// m_GM.m_phase.
			m_pno			= GameMainPhase.GETP_PLAYER(m_GM.m_phase);
			switch(m_subphase)
			{
			case PH_INIT:
				// リーチ
				m_fDoubleReach = isDoubleReach(m_pno);
				m_GM.m_PlayerInfo.begin(3, m_pno, 5);
				m_subphase = PH_ANIM_FACE;
				break;

			case PH_ANIM_FACE:
				// 顔アニメ待ち
				if (!m_GM.m_PlayerInfo.onPlayerInfoPhase())
					break;

				//メインファンクションへ
				m_subphase = PH_MAIN_FACE;
				break;

			// The first move(true) call only places both sticks at their start points. The sliding
			// happens on later frames in PH_ANIM_BOU.
			case PH_MAIN_FACE:
				//入場
				move(true);	//立直棒流れる
				m_subphase = PH_ANIM_BOU;

				//SEを鳴らす
				m_Mj.m_MainPhase.m_SoundManager.playMpSe(1);
				break;

			case PH_ANIM_BOU:
				boolean fMoved = move(false);	//立直棒流れる

				//AUTOモードはすぐに完了にする
				if(m_GM.m_fAutoMode||fMoved)
				{
					//立直棒
					m_GM.updateReachbou(m_pno);

					//SEを鳴らす
					m_Mj.m_MainPhase.m_SoundManager.playMpSe(2);

					//振動
					if(m_fDoubleReach)
					{
						m_nAnim = 0;
						 m_subphase = PH_VIBE_DISP;
					}
					//1回の場合
					else
					{
						m_Mj.startTimer(WAIT_TIME);
						m_subphase = PH_MAIN_BOU;
					}
				}
				break;

			case PH_VIBE_DISP:
				if(m_nAnim < VIBE_ANIM_MAX)
				{
					//Viboを2回鳴らす
					if((m_nAnim == 0) || (m_nAnim == VIBE_ANIM_MAX-1))
					{
						Vibrate();
					}

					// Offsets shrink as t grows. t=0 gives (8,8), t=1 gives (-8,-8), t=2 gives
					// (-7,6) and t=3 gives (5,-6), so the screen jerks back and forth with
					// decreasing strength.
					int x,y,t;
					t = m_nAnim;
					if((t%3)==0)
					{
						x = VIBE_ANIM_MAX - t;
					}
					else
					{
						x = -(VIBE_ANIM_MAX - (t-1));
					}
					if((t%2)==0)
					{
						y = VIBE_ANIM_MAX - t;
					}
					else
					{
						y = -(VIBE_ANIM_MAX - (t-1));
					}

					// 画面移動
					if(m_Mj.isAdBannerGameTop()==true && !(m_Mj.isLandscape()))
					{
						m_Mj.m_SpriteMg.MoveImageAddtoXY(x,y);
					}
					else
					{
						m_Mj.m_SpriteMg.MoveImageAllXY(x,y);
					}

					m_nAnim++;
				}
				else
				{
					m_nAnim = 0;
					m_Mj.startTimer(WAIT_TIME);
					m_subphase = PH_MAIN_BOU;
				}
				break;

			// This runs every frame of the wait. It undoes the last shake offset, or restores the
			// banner offset in portrait mode with the top banner.
			case PH_MAIN_BOU:
				// 画面移動
				if(m_Mj.isAdBannerGameTop()==true && !(m_Mj.isLandscape()))
				{
					m_Mj.m_SpriteMg.MoveImageAllXY(0, m_Mj.getAdBannerGameTopY());
				}
				else
				{
					m_Mj.m_SpriteMg.ResetImageAllXY();
				}
				boolean	f = true;
				// Stopping the timer in auto mode makes the check below end the phase on this same
				// frame.
				if(m_GM.m_fAutoMode) {
					m_Mj.stopTimer();
				}
				if(m_Mj.isTimer()) {
					f = true;
				} else {
					f = false;
				}

				// タイマー終了で完了
				if(!f) {
					m_subphase = PH_END;
				}
				break;

			case PH_END:
				subPhaseReset();
				fEnd = true;
				break;

			default:
				Srjmj.ASSERT(false);
				break;
			}
		} catch(Exception ex) {
			m_Mj.ASSERT_E(false, ex);
			ex.printStackTrace();
		}
		return fEnd;
	}

	/**
	 * A touch during the face animation cuts it short. A touch during the final wait ends the
	 * sequence on the next frame. The touch is always reported as handled.
	 */
	boolean OnTouchUp(int x ,int y, int id)
	{
		super.OnTouchUp(x, y, id);

		switch(m_subphase)
		{
		case PH_ANIM_FACE:
			//点メッセージ
			m_GM.m_PlayerInfo.subPhaseReset();

			//メインファンクションへ
			m_subphase = PH_MAIN_FACE;
			break;

		case PH_MAIN_BOU:
			m_Mj.stopTimer();
			m_subphase = PH_END;
			break;
		}

		return true;
	}

	// 入場などの移動処理
	private boolean move(boolean fStart)
	{
		// Slides the current player's two sticks toward m_ptEnd and redraws them, returning true
		// once they have snapped into place. With fStart set it only places them at their entry
		// points.
		boolean fEnd = false;
		// The second stick of the same player sits four slots later.
		int	p1 = m_pno+4;

		if (fStart) {
			m_ptCur[m_pno].x = m_ptEnd[m_pno].x;
			m_ptCur[m_pno].y = m_ptEnd[m_pno].y;
			m_ptCur[p1].x = m_ptEnd[p1].x;
			m_ptCur[p1].y = m_ptEnd[p1].y;

			// Each seat enters from its own screen edge with a fixed perpendicular offset. For
			// example, seat 0 starts at x=800 and x=480, ANIM_OFFSET_Y pixels above its target.
			switch (m_pno) {
			case 0:
				m_ptCur[m_pno].x = 800;
				m_ptCur[p1].x =    480;
				m_ptCur[m_pno].y = m_ptEnd[m_pno].y - ANIM_OFFSET_Y;
				m_ptCur[p1].y = m_ptEnd[p1].y - ANIM_OFFSET_Y;
				break;

			case 1:
				m_ptCur[m_pno].y = -8;
				m_ptCur[p1].y = -8;
				m_ptCur[m_pno].x = m_ptEnd[m_pno].x - ANIM_OFFSET_X;
				m_ptCur[p1].x = m_ptEnd[p1].x - ANIM_OFFSET_X;
				break;

			case 2:
				m_ptCur[m_pno].x = -42;
				m_ptCur[p1].x = -42;
				m_ptCur[m_pno].y = m_ptEnd[m_pno].y + ANIM_OFFSET_Y;
				m_ptCur[p1].y = m_ptEnd[p1].y + ANIM_OFFSET_Y;
				break;

			case 3:
				m_ptCur[m_pno].y = 480;
				m_ptCur[p1].y = 800;
				m_ptCur[m_pno].x = m_ptEnd[m_pno].x + ANIM_OFFSET_X;
				m_ptCur[p1].x = m_ptEnd[p1].x + ANIM_OFFSET_X;
				break;
			}
		} else {
			int		dx, dx1, dy, dy1;
			boolean	f1;
			switch (m_pno)
			{
			case 0:
				dx =  Srjmj.ABS(m_ptCur[m_pno].x - m_ptEnd[m_pno].x);
				dx1 = Srjmj.ABS(m_ptCur[p1].x - m_ptEnd[p1].x);
				dy =  Srjmj.ABS(m_ptCur[m_pno].y - m_ptEnd[m_pno].y);
				dy1 = Srjmj.ABS(m_ptCur[p1].y - m_ptEnd[p1].y);
				// Only one stick decides completion, chosen by orientation. Both sticks are then
				// snapped to their targets together.
				f1 = m_Mj.isLandscape() ? dx <= ANIM_LIMIT_PIX : dx1 <= ANIM_LIMIT_PIX;
				if (f1) {
					fEnd = true;

					m_ptCur[m_pno].x = m_ptEnd[m_pno].x;
					m_ptCur[p1].x = m_ptEnd[p1].x;
					m_ptCur[m_pno].y = m_ptEnd[m_pno].y;
					m_ptCur[p1].y = m_ptEnd[p1].y;
				} else {
					// Example: a 120 px gap shrinks by 40 to 80, then by 26 to 54, and so on until
					// it is within ANIM_LIMIT_PIX.
					m_ptCur[m_pno].x -= dx/ANIM_STEP;
					m_ptCur[p1].x -= dx1/ANIM_STEP;
					m_ptCur[m_pno].y += dy/ANIM_STEP<=0?0:dy/ANIM_STEP;
					m_ptCur[p1].y = m_ptCur[p1].y + (dy1/ANIM_STEP>0?dy1/ANIM_STEP:0);
				}
				break;

			case 1:
				dx =  Srjmj.ABS(m_ptCur[m_pno].x - m_ptEnd[m_pno].x);
				dx1 = Srjmj.ABS(m_ptCur[p1].x - m_ptEnd[p1].x);
				dy =  Srjmj.ABS(m_ptEnd[m_pno].y - m_ptCur[m_pno].y);
				dy1 = Srjmj.ABS(m_ptEnd[p1].y - m_ptCur[p1].y);
				f1 = m_Mj.isLandscape() ? dy <= ANIM_LIMIT_PIX : dy1 <= ANIM_LIMIT_PIX;
				if (f1) {
					fEnd = true;

					m_ptCur[m_pno].y = m_ptEnd[m_pno].y;
					m_ptCur[p1].y = m_ptEnd[p1].y;
					m_ptCur[m_pno].x = m_ptEnd[m_pno].x;
					m_ptCur[p1].x = m_ptEnd[p1].x;
				} else {
					m_ptCur[m_pno].y += dy/ANIM_STEP;
					m_ptCur[p1].y +=    dy1/ANIM_STEP;
					m_ptCur[m_pno].x += dx/ANIM_STEP<=0?0:dx/ANIM_STEP;
					m_ptCur[p1].x =     m_ptCur[p1].x + (dx1/ANIM_STEP>0?dx1/ANIM_STEP:0);
				}
				break;

			case 2:
				dx =  Srjmj.ABS(m_ptEnd[m_pno].x - m_ptCur[m_pno].x);
				dx1 = Srjmj.ABS(m_ptEnd[p1].x - m_ptCur[p1].x);
				dy =  Srjmj.ABS(m_ptCur[m_pno].y - m_ptEnd[m_pno].y);
				dy1 = Srjmj.ABS(m_ptCur[p1].y - m_ptEnd[p1].y);
				f1 = m_Mj.isLandscape() ? dx <= ANIM_LIMIT_PIX : dx1 <= ANIM_LIMIT_PIX;
				if (f1) {
					fEnd = true;

					m_ptCur[m_pno].x = m_ptEnd[m_pno].x;
					m_ptCur[p1].x = m_ptEnd[p1].x;
					m_ptCur[m_pno].y = m_ptEnd[m_pno].y;
					m_ptCur[p1].y = m_ptEnd[p1].y;
				} else {
					m_ptCur[m_pno].x += dx/ANIM_STEP;
					m_ptCur[p1].x += dx1/ANIM_STEP;
					m_ptCur[m_pno].y = m_ptCur[m_pno].y - (dy/ANIM_STEP<=0?0:dy/ANIM_STEP);
					m_ptCur[p1].y = m_ptCur[p1].y - (dy1/ANIM_STEP>0?dy1/ANIM_STEP:0);
				}
				break;

			case 3:
				dx =  Srjmj.ABS(m_ptCur[m_pno].x - m_ptEnd[m_pno].x);
				dx1 = Srjmj.ABS(m_ptCur[p1].x - m_ptEnd[p1].x);
				dy =  Srjmj.ABS(m_ptCur[m_pno].y - m_ptEnd[m_pno].y);
				dy1 = Srjmj.ABS(m_ptCur[p1].y - m_ptEnd[p1].y);
				f1 = m_Mj.isLandscape() ? dy <= ANIM_LIMIT_PIX : dy1 <= ANIM_LIMIT_PIX;
				if (f1) {
					fEnd = true;

					m_ptCur[m_pno].y = m_ptEnd[m_pno].y;
					m_ptCur[p1].y = m_ptEnd[p1].y;
					m_ptCur[m_pno].x = m_ptEnd[m_pno].x;
					m_ptCur[p1].x = m_ptEnd[p1].x;
				} else {
					m_ptCur[m_pno].y -= dy/ANIM_STEP<=0?0:dy/ANIM_STEP;
					m_ptCur[p1].y =    m_ptCur[p1].y - (dy1/ANIM_STEP>0?dy1/ANIM_STEP:0);
					m_ptCur[m_pno].x -= dx/ANIM_STEP<=0?0:dx/ANIM_STEP;
					m_ptCur[p1].x =     m_ptCur[p1].x - (dx1/ANIM_STEP>0?dx1/ANIM_STEP:0);
				}
				break;
			}
		}

		MoveImage_LT(m_iiReachbou[m_pno], m_ptCur[m_pno].x, m_ptCur[m_pno].y);
		MoveImage_LT(m_iiReachbou[p1], m_ptCur[p1].x, m_ptCur[p1].y);
		SetImageShow(m_iiReachbou[m_pno], true);
		SetImageShow(m_iiReachbou[p1], true);

		return fEnd;
	}

	public boolean isDoubleReach(int p)
	{
		// A reach position of 0 in the player's discards is treated as a double reach.
		return (m_GM.m_CPlayer[p].m_CKawahai.m_shReachPos == 0);
	}

	public void Vibrate()
	{
		// Vibration only happens when the "agari_vib" setting is on, and a new vibrator is set up
		// on each call.
		if(m_Mj.m_MJSetting.getBoolean("agari_vib", false)) {
			MDVibrator Vibrator = new MDVibrator();
			Vibrator.Init(m_Mj);
			Vibrator.vibrate(VIBE_TIME);
		}
	}

}

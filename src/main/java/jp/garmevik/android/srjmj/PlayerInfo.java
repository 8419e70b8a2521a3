/*
 * Drives the player overlays on the table screen: face images in three sizes, an info panel per
 * seat (wind icon, seven score digits, name) and a call bubble, all for four seats. Every sprite
 * is registered twice, at index seat and seat+4. Indices 0-3 hold one screen layout and 4-7 the
 * other, and moveFaceL picks between them with isLandscape. RegistImage fills the sprite handles,
 * and it reads name texture sizes that the Load methods set up. A caller starts a display with
 * begin, beginPos, beginScore or beginRon, then calls onPlayerInfoPhase once per frame until it
 * returns true. That method steps a per-type subphase machine paced by m_Mj's single timer and a
 * four-slot multi-timer, and subPhaseReset hides everything and clears the shared state.
 */
package jp.garmevik.android.srjmj;

//******************************************************************
//	プレイヤー情報・発声クラス
//******************************************************************
public class PlayerInfo {
	//定数
	public static final int PANEL_OFF_X = 4;
	public static final int PANEL_OFF_Y = 4;
	public static final int PANEL_APPEAR_SEC = 0;

	/**
	 * Subphase values are used both for the overall m_subphase and for each slot in m_aSubPhase;
	 * the TYPE_TSU_REA branch uses the bare numbers 0-6 with its own meaning per step.
	 */
	public static final int PIPH_INIT                       = 0;	///< subphase
	public static final int PIPH_DISPIN                     = 1;	///< subphase
	public static final int PIPH_MOVEBLUR_WAIT              = 2;	///< subphase
	public static final int PIPH_SERIFUFLARE_WAIT           = 3;	///< subphase
	public static final int PIPH_MAIN                       = 4;	///< subphase
	public static final int PIPH_DISPOUT                    = 5;	///< subphase
	public static final int PIPH_END                        = 6;	///< subphase
	public static final int PIPH_MAIN_SERIFU_WAIT           = 7;	///< subphase

	/**
	 * Selects the branch of onPlayerInfoPhase; TYPE_CALL and TYPE_INFO_NOFC have no case there, so
	 * for them onPlayerInfoPhase returns false on every call.
	 */
	public static final int TYPE_POS                        = 0;		///< type
	public static final int TYPE_INFO                       = 1;		///< type
	public static final int TYPE_NAKI                       = 2;		///< type
	public static final int TYPE_TSU_REA                    = 3;		///< type
	public static final int TYPE_RON                        = 4;		///< type
	public static final int TYPE_INFO_NOFC                  = 5;  ///< type ふりこみなしの得点表示
	public static final int TYPE_CALL                       = 6;		///< type

	//発声
	public static final int SERIFU_RON        = 0;
	/**
	 * The order 0..7 matches TEX_FUKI_RON..TEX_FUKI_9SYU9HAI, so updateSerifu maps a call by
	 * addition, e.g. SERIFU_KAN 3 gives 9745 + 3 = 9748, TEX_FUKI_KAN.
	 */
	public static final int SERIFU_PON        = 1;
	public static final int SERIFU_CHI        = 2;
	public static final int SERIFU_KAN        = 3;
	public static final int SERIFU_TSUMO      = 4;
	public static final int SERIFU_REACH      = 5;
	public static final int SERIFU_OPENREACH  = 6;
	public static final int SERIFU_9SYU9HAI   = 7;

	//定数
	/** フェードイン・アウトアニメ フレーム数 */
	public static final int      ANIM_STEP = 3;
	/** フェードイン・アウトアニメ 最小ピクセル数 */
	public static final int      ANIM_LIMIT_PIX = 9;
	public static final int ANIM_START_DELAY = 1000;
	/**
	 * Delay in the beginRon flow between the last listed player's slide starting and the pno_furi
	 * player's face fading in.
	 */
	public static final int ANIM_START_FURI_DELAY	= 2000;

	//定数
	public final static int BLUR_LENGTH		= 8;
	/**
	 * moveFaceL sets blur strength BLUR_LENGTH each move; the blur-wait steps then count
	 * m_aBlurCnt 1..8 and pass BLUR_LENGTH minus it, so the blur drops 7, 6, ... 0 over eight
	 * frames at this width.
	 */
	public final static int BLUR_WIDTH		= 16;
	/**
	 * Fallback reveal gap in the TYPE_POS flow, used when the last voice reported no length.
	 */
	public final static int POS_WAIT_TIME = 1800;
	public final static int POS_FLARE_WIDTH	= 8;											///< 立直宣言フレア幅
	public final static int POS_FLARE_LEN	= 6;											///< 立直宣言フレア長
	public final static int POS_FLARE_WAIT_TIME = 1000;									///< 立直宣言フレア

	/**
	 * Flare used for TYPE_NAKI bubbles and for non-TSUMO bubbles in TYPE_TSU_REA.
	 */
	public final static int SERIFU_FLARE_WIDTH    = 8;		///< 発声フレア幅
	public final static int SERIFU_FLARE_LEN      = 8;	///< 発声フレア長
	public final static int SERIFU_FLARE_WAIT_TIME= 600;	///< 発声フレア

	/**
	 * Flare used for TYPE_RON bubbles and the TSUMO bubble; its length 8 equals SERIFU_FLARE_LEN,
	 * which TYPE_TSU_REA passes in both cases.
	 */
	public final static int AGARI_FLARE_WIDTH    = 16;		///< 和了フレア幅
	public final static int AGARI_FLARE_LEN      = 8;	///< 和了フレア長
	public final static int AGARI_FLARE_WAIT_TIME= 1200;	///< 和了フレア

	/**
	 * Minimum hold for each TYPE_RON bubble (stretched to the voice length if longer), the
	 * pno_furi hold when no voice length is known, and the TYPE_TSU_REA wait for RON or TSUMO.
	 */
	public static final int AGARI_WAIT_TIME = 2000;						///< 和了者待ち時間
	/**
	 * TYPE_TSU_REA wait after the bubble for every call other than RON and TSUMO.
	 */
	public static final int REACH_WAIT_TIME = 1000;	///< 立直宣言待ち時間
	/**
	 * Hold after a TYPE_NAKI flare, and the gap between successive slides in the TYPE_RON flow.
	 */
	public static final int NAKI_WAIT_TIME = 1000;

	/**
	 * Vibration length in milliseconds for AgariVibrate.
	 */
	public static final int VIBE_TIME = 200;

	public static final int COL_MAX = 7;
	public static final int DISP_DIR_NUM = 2;
	public static final int FACE_L_X_OFF = 12;
	public static final int FACE_M_X_OFF = 12;

	/**
	 * Score digit sprite size; RegImgInfo steps digits 10 px apart, so neighbouring 12-px digits
	 * overlap by 2 px.
	 */
	public static final int NUM_S_W = 12;
	public static final int NUM_S_H = 18;

	/**
	 * Panel size; RegImgInfo centres the 132-wide panel on the 128-wide M face by shifting it (132
	 * - 128) / 2 = 2 px left.
	 */
	public static final int PI_PANEL_W = 132;
	public static final int PI_PANEL_H = 52;
	/**
	 * Bubble size; RegImgSerifu and moveSerifu centre it under the 256-wide L face, (276 - 256) /
	 * 2 = 10 px left, and 256 + 16 px below its top.
	 */
	public static final int PI_SERIFU_W = 276;
	public static final int PI_SERIFU_H = 80;
	public static final int PI_SERIFU_OFF_X = 16;
	public static final int PI_SERIFU_OFF_Y = 16;

	public static final int TEXT_SIZE_S = 12;
	public static final int TEXT_SIZE_M = 18;
	public static final int TEXT_SIZE_MB = 20;

	//テクスチャ番号
	public static final int TEX_FUKIDASHI_1 = 9743;
	public static final int TEX_FUKIDASHI_2 = 9744;
	/**
	 * From here the IDs run consecutively and the code indexes them by offset: TEX_FUKI_RON +
	 * call, TEX_PI_FACE_M0 + seat, TEX_PI_NAME_0 + seat, TEX_PI_KAZE_TON + wind.
	 */
	public static final int TEX_FUKI_RON = 9745;
	public static final int TEX_FUKI_PON = 9746;
	public static final int TEX_FUKI_CHI = 9747;
	public static final int TEX_FUKI_KAN = 9748;
	public static final int TEX_FUKI_TSUMO = 9749;
	public static final int TEX_FUKI_REACH = 9750;
	public static final int TEX_FUKI_OPENREACH = 9751;
	public static final int TEX_FUKI_9SYU9HAI = 9752;
	/**
	 * Slots 0-2 of each face and name group are filled from the first three COM entries, slot 3
	 * from the human player, so seat 3 always shows the human's images.
	 */
	public static final int TEX_PI_FACE_M0 = 9753;
	public static final int TEX_PI_FACE_M1 = 9754;
	public static final int TEX_PI_FACE_M2 = 9755;
	public static final int TEX_PI_FACE_M3 = 9756;
	public static final int TEX_PI_FACE_L0 = 9757;
	public static final int TEX_PI_FACE_L1 = 9758;
	public static final int TEX_PI_FACE_L2 = 9759;
	public static final int TEX_PI_FACE_L3 = 9760;
	public static final int TEX_PI_FACE_S0 = 9761;
	public static final int TEX_PI_FACE_S1 = 9762;
	public static final int TEX_PI_FACE_S2 = 9763;
	public static final int TEX_PI_FACE_S3 = 9764;
	public static final int TEX_PI_NAME_0 = 9765;
	public static final int TEX_PI_NAME_1 = 9766;
	public static final int TEX_PI_NAME_2 = 9767;
	public static final int TEX_PI_NAME_3 = 9768;
	public static final int TEX_PI_NAME_S0 = 9769;
	public static final int TEX_PI_NAME_S1 = 9770;
	public static final int TEX_PI_NAME_S2 = 9771;
	public static final int TEX_PI_NAME_S3 = 9772;
	public static final int TEX_PI_NAME_MB0 = 9773;
	public static final int TEX_PI_NAME_MB1 = 9774;
	public static final int TEX_PI_NAME_MB2 = 9775;
	public static final int TEX_PI_NAME_MB3 = 9776;
	public static final int TEX_PI_BG = 9777;
	/**
	 * Source sheet that LoadTextureImage splits into the four wind icons
	 * TEX_PI_KAZE_TON..TEX_PI_KAZE_PEI.
	 */
	public static final int TEX_PI_KAZE = 9778;
	public static final int TEX_PI_KAZE_TON = 9779;
	public static final int TEX_PI_KAZE_NAN = 9780;
	public static final int TEX_PI_KAZE_SHA = 9781;
	public static final int TEX_PI_KAZE_PEI = 9782;
	public static final int TEX_PI_LAST = 9782;

	//グローバル
	private Srjmj m_Mj;

	//ゲームメイン
	private GameMainPhase m_GM;

	/**
	 * Once a load has run, a later load first frees the texture slots it is about to refill.
	 */
	public boolean m_fLoadImageHuman;
	public boolean m_fLoadImageCom;
	// メンバ変数
	private int m_subphase;
	/**
	 * Set by each begin method; picks which branch of onPlayerInfoPhase runs.
	 */
	private int m_type;
	/**
	 * Next slot in m_pno whose face has not yet been started in the TYPE_RON and TYPE_POS flows.
	 */
	private int m_pno_idx;
	/**
	 * Number of non -1 seats copied from pnos; loops run over slots 0..m_pno_cnt-1, so valid seats
	 * must come first in pnos.
	 */
	private int m_pno_cnt;
	/**
	 * Slot whose follow-up voice was started last in TYPE_RON; later slots wait while that slot's
	 * multi-timer runs.
	 */
	private int m_pno_serifu_end;
	/**
	 * Seat per slot, -1 for none; four entries, so pnos arrays longer than four overflow the copy
	 * loops.
	 */
	private int[] m_pno;				//発声者番号
	/**
	 * Per-slot subphases; in the TYPE_RON flow index 3 is reserved for the pno_furi sequence.
	 */
	private int[] m_aSubPhase;		//各プレイヤー用のサブフェーズ

	private int m_pno_furikomi;		//振込者番号
	/**
	 * Set once the ANIM_START_FURI_DELAY wait has been started, so it starts only once per
	 * TYPE_RON display.
	 */
	private boolean m_fStart_furikomi;

	//プレイヤーのサイズと表示位置
	private CGRect[] m_rcFaceL;
	/**
	 * Eight rects per size: origins come from setDrawPartsPos (index seat for one layout, seat+4
	 * for the other); sizes are fixed in the constructor at 256, 128 and 96.
	 */
	private CGRect[] m_rcFaceM;
	/**
	 * Positioned nowhere in this class; only handed out by GetrcFaceS.
	 */
	private CGRect[] m_rcFaceS;

	//プレイヤー画像の現在位置
	private CGPoint[] m_ptFaceL;

	private CGPoint[] m_ptFaceM;

	private CGPoint[] m_ptFaceS;

	/**
	 * Sprite handles from RegistImageLT, -1 until registered; subPhaseReset skips entries still at
	 * -1.
	 */
	private int[] m_iiFaceL;
	private int[] m_iiFaceM;

	//パネル
	private int[] m_iiPanel;
	//名前
	private int[] m_iiName;

	/**
	 * Seven digit sprites per copy, index 0 being the rightmost digit.
	 */
	private int[][] m_iiScore;

	private int[] m_iiKaze;

	private int[] m_iiSerifu;
	//フェード用のアルファ値
	private float[] m_aAlpha, m_aAlphaSerifu;
	private int[] m_aFlareLen;
	/**
	 * Indexed by seat, not by slot.
	 */
	private int[] m_aBlurCnt;

	/**
	 * Besides picking the bubble, RON and TSUMO make every fade step 0.05 (20 frames from full to
	 * zero); all other calls step 0.1 (10 frames).
	 */
	private int	 m_serifu;					//発声
	/**
	 * m_aKaze is read by RegImgInfo at registration and rewritten by updateInfo; m_aScore keeps
	 * the last shown score, which updateInfo reuses before the game phase reaches 15.
	 */
	public int[] m_aKaze, m_aScore;	//得点表示用
	/**
	 * Written on the frame thread just before the background voice thread starts and reads it.
	 */
	private int m_yattane_serifu_player;	//やったねの人
	/**
	 * Set on the frame thread, cleared by the background thread once PlayVoice returns; TYPE_RON
	 * slots poll it to voice one player at a time.
	 */
	private boolean m_yattane_serifu_wait;			//やったねの発声待ち

	/**
	 * Length reported by the sound manager for the most recent voice; zero or less makes the
	 * callers fall back to a fixed wait.
	 */
	private int m_msecVoiceDuration = 0;//発声長さ

	//============================================================
	//	マルチタイマー用
	//============================================================
	//定数
	public static final int MULTI_TIMER_NUM = 4;

	/**
	 * Running-timer count; this private field is only updated, never read, and stopMultiTimerAll
	 * sets it back to zero.
	 */
	private int m_UseTimerNum;
	/**
	 * Per-slot duration, start time and running flag; slots are 0..MULTI_TIMER_NUM-1.
	 */
	private int[] m_aTimerTime;
	private long[] m_aStartTime;
	private boolean[] m_aTimerFlag;

	//============================================================
	//	マルチタイマー用
	//============================================================
	public void startMultiTimer(int msecWait, int pno) {
		// Restarting a slot that is still running overwrites its duration and start time; TYPE_RON
		// uses slots 0..2 for the listed players and slot 3 for the pno_furi sequence.
		m_UseTimerNum++;
		m_aTimerTime[pno] = msecWait;
		m_aStartTime[pno] = System.currentTimeMillis();
		m_aTimerFlag[pno] = true;
	}

	/**
	 * Clears the slot right away, so isMultiTimer(pno) reads false from this call on.
	 */
	public void stopMultiTimer(int pno) {
		m_UseTimerNum--;
		m_aTimerFlag[pno] = false;
		m_aTimerTime[pno] = 0;
	}

	/**
	 * Used by subPhaseReset and by auto mode in the pno_furi sequence to end every slot at once.
	 */
	public void stopMultiTimerAll() {
		for (int pno = 0; pno < MULTI_TIMER_NUM; pno++) {
			m_aTimerFlag[pno] = false;
			m_aTimerTime[pno] = 0;
		}
		m_UseTimerNum = 0;
	}

	public boolean isMultiTimer(int pno) {
		return m_aTimerFlag[pno];
	}

	/**
	 * Polled at the start of every onPlayerInfoPhase, so expiry is seen only at frame granularity;
	 * a slot started with 2000 at time 10000 ends on the first poll at or after 12000.
	 */
	private void MultiTimer() {
		for (int pno = 0; pno < MULTI_TIMER_NUM; pno++) {
			if (m_aTimerFlag[pno]) {
				long endTime = System.currentTimeMillis();
				if (m_aTimerTime[pno] <= endTime - m_aStartTime[pno]) {
					m_UseTimerNum--;
					m_aTimerFlag[pno] = false;
					m_aTimerTime[pno] = 0;
				}
			}
		}
	}

	//============================================================
	//	コンストラクタ
	//============================================================
	public PlayerInfo(Srjmj Mj, GameMainPhase GM) {
		// Only allocates and fills defaults; no sprite is registered here, so every handle stays
		// -1 until RegistImage runs, and an exception is reported through ASSERT_E.
		try {
			//グローバル
			m_Mj = Mj;

			//ゲームマネージャ
			m_GM = GM;
			// メンバ変数
			m_subphase = PIPH_INIT;
			m_fLoadImageHuman = false;	
			m_fLoadImageCom = false;
			m_pno_idx = 0;
			m_pno_serifu_end = 0;
			m_pno = new int[4];
			m_aSubPhase = new int[4];
			m_pno_furikomi = -1;
			m_fStart_furikomi = false;

			//プレイヤーのサイズと表示位置
			m_rcFaceL = new CGRect[8];
			m_rcFaceM = new CGRect[8];
			m_rcFaceS = new CGRect[8];

			//プレイヤー画像の現在位置
			m_ptFaceL = new CGPoint[8];
			m_ptFaceM = new CGPoint[8];
			m_ptFaceS = new CGPoint[8];

			// Sizes are fixed here for all eight copies; origins are zero until setDrawPartsPos.
			for (int i = 0; i < 8; i++) {
				m_rcFaceL[i] = new CGRect();
				m_rcFaceL[i].size.width = 256; 
				m_rcFaceL[i].size.height = 256;
				m_rcFaceM[i] = new CGRect();
				m_rcFaceM[i].size.width = 128; 
				m_rcFaceM[i].size.height = 128;
				m_rcFaceS[i] = new CGRect();
				m_rcFaceS[i].size.width = 96; 
				m_rcFaceS[i].size.height = 96;

				m_ptFaceL[i] = new CGPoint();
				m_ptFaceM[i] = new CGPoint();
				m_ptFaceS[i] = new CGPoint();

			}
			m_iiFaceL = new int[8];
			m_iiFaceM = new int[8];

			//パネル
			m_iiPanel = new int[8];
			//名前
			m_iiName = new int[8];

			m_iiScore = new int[8][7];

			m_iiKaze = new int[8];

			m_iiSerifu = new int[8];

			// -1 marks a handle as not registered, which subPhaseReset checks before touching a
			// sprite.
			for (int i = 0; i < 8; i++) {
				m_iiFaceL[i] = -1;
				m_iiFaceM[i] = -1;
				m_iiPanel[i] = -1;
				m_iiName[i] = -1;
				for (int k = 0; k < 7; k++) {
					m_iiScore[i][k] = -1; 
				}
				m_iiKaze[i] = -1;
				m_iiSerifu[i] = -1;
			}
			m_aAlpha = new float[4];
			m_aAlphaSerifu = new float[4];
			m_aFlareLen = new int[4];
			m_aBlurCnt = new int[4];

			//得点表示用
			m_aKaze = new int[4];
			m_aScore = new int[4];

			// Alpha starts opaque, and wind -1 means no wind icon until updateInfo reads one.
			for (int i = 0; i < 4; i++) {
				m_aAlpha[i] = 1.0f;
				m_aAlphaSerifu[i] = 1.0f;
				m_aFlareLen[i] = 0;

				m_aKaze[i] = -1;
				m_aScore[i] = 0;
			}
			//============================================================
			//	マルチタイマー用
			//============================================================
			m_UseTimerNum = 0;
			m_aTimerTime = new int[MULTI_TIMER_NUM];
			m_aStartTime = new long[MULTI_TIMER_NUM];
			m_aTimerFlag = new boolean[MULTI_TIMER_NUM];
			for (int i = 0; i < MULTI_TIMER_NUM; i++) {
				m_aTimerTime[i] = 0;
				m_aStartTime[i] = 0;
				m_aTimerFlag[i] = false;
			}
		}
		catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}
	/**
	 * Moves every M face back to its layout x origin, undoing the 60-px shift the TYPE_RON
	 * pno_furi step applies to seat 1.
	 */
	public void resetFacePos() {
		for (int i = 0; i < 8; i++) {
			m_Mj.m_SpriteMg.MoveImageX_LT(m_iiFaceM[i], m_rcFaceM[i].origin.x);
		}
	}
	/**
	 * Starts a single-seat display: TYPE_CALL shows the M face only and jumps to PIPH_MAIN;
	 * TYPE_TSU_REA places the L face at its off-screen start; TYPE_NAKI also shows the bubble
	 * under that start; TYPE_INFO shows all M faces and panels. Any other type asserts. It returns
	 * true in every case.
	 */
	public boolean begin(int type, int pno,int serifu) {
		m_type = type;
		m_subphase = PIPH_INIT;
		m_pno[0] = pno;
		m_serifu = serifu;

		//顔座標初期移動位置
		resetFacePos();

		switch (m_type) {
			case TYPE_CALL : {
				//FaceM表示
				showFaceM(pno, true);
				m_subphase = PIPH_MAIN;
				break;
			}

			case TYPE_TSU_REA : {
				//FaceL表示
				showFaceL(pno, true);
				moveFaceL(pno, true);
				m_subphase = PIPH_DISPIN;
				break;
			}

			case TYPE_NAKI : {
				showFaceL(pno, true);
				moveFaceL(pno, true);

				// The bubble is placed from the L face's start point so that moveSerifu can carry
				// it along with the slide.
				updateSerifu(pno, m_serifu);
				moveSerifu(pno);
				m_subphase = PIPH_DISPIN;
				break;
			}
			case TYPE_INFO : {
				showFaceMAll(true);
				updateInfoAll(false, false);
				m_subphase = PIPH_MAIN;
				break;
			}
			default : {
				Srjmj.ASSERT(false);
				break;
			}
		}


		return true;
	}

	/**
	 * Starts the reveal sequence for the seats in pnos; no face is shown yet, as onPlayerInfoPhase
	 * reveals one per expiry of the shared timer starting at slot 0, and SERIFU_REACH makes every
	 * fade step 0.1.
	 */
	public boolean beginPos(int pnos[]) {
		m_type = TYPE_POS;
		m_pno_cnt = 0;
		m_pno_idx = 0;
		m_serifu = SERIFU_REACH;
		//顔座標初期移動位置
		resetFacePos();
		for (int i = 0; i < pnos.length; i++) {
			int pno = pnos[i];
			if (pno != -1) {
				m_pno[i] = pno; 
				m_pno_cnt++;
			}
			else {
				m_pno[i] = -1;
			}
			m_aSubPhase[i] = PIPH_INIT;
			m_aAlpha[i] = 0.1f;
			m_aFlareLen[i] = 0;
		}

		m_subphase = PIPH_MAIN;
		return true;
	}


	/**
	 * Finishes all reveals at once: m_pno_idx = m_pno_cnt stops new reveals, and each slot jumps
	 * to PIPH_MAIN at full alpha with its panel shown, so the next frames only flare and end.
	 * fadeinFaceM here adds a step and clamps to 1.0, which also pushes alpha 1.0 to both sprites.
	 */
	public void skipPos() {
		m_pno_idx = m_pno_cnt;
		m_subphase = PIPH_MAIN;
		for (int i = 0; i < m_pno_cnt; i++) {
			int pno = m_pno[i]; 
			showFaceM(pno, true);
			m_aSubPhase[i] = PIPH_MAIN;
			m_aAlpha[pno] = 1.0f;
			updateInfo(pno, false, true);
			//FACEを出す
			fadeinFaceM(pno);
		}

	}
	/**
	 * Shows the panels of every listed seat and of pno_fc (-1 skips it) with optional appear
	 * effects; onPlayerInfoPhase has no branch for this type, so nothing advances or hides it
	 * until subPhaseReset.
	 */
	public boolean beginScore(int pnos[], int pno_fc, boolean fAppear) {
		m_type = TYPE_INFO_NOFC;
		m_subphase = PIPH_INIT;
		for (int i = 0; i < pnos.length; i++) {
			m_pno[i] = pnos[i]; 
		}
		m_pno_furikomi = pno_fc;
		//顔座標初期移動位置
		resetFacePos();

		for (int i = 0; i < 4; i++) {
			int pno = m_pno[i]; 
			if (pno != -1) {
				updateInfo(pno, fAppear, false);
			}
		}
		if (m_pno_furikomi != -1) {
			updateInfo(m_pno_furikomi, fAppear, false);
		}
		m_subphase = PIPH_MAIN;
		return true;
	}

	/**
	 * Starts the multi-player sequence: the slot 0 player slides in at once and the rest follow
	 * one per NAKI_WAIT_TIME in onPlayerInfoPhase; SERIFU_RON halves every fade step. pnos[0] must
	 * be a valid seat, since showFaceL does no -1 check.
	 */
	public boolean beginRon(int pnos[], int pno_furi) {

		m_type = TYPE_RON;
		m_serifu = SERIFU_RON;

		//振込者
		m_pno_furikomi = pno_furi;
		m_pno_cnt = 0;
		m_pno_idx = 0;
		m_pno_serifu_end = 0;
		//顔座標初期移動位置
		resetFacePos();

		for (int i = 0; i < pnos.length; i++) {
			int pno = pnos[i]; 

			if (pno != -1) {
				m_pno[i] = pno;
				m_pno_cnt++;
			}
			else {
				m_pno[i] = -1;
			}
			m_aSubPhase[i] = PIPH_INIT;
		}
		//最初の和了者のフェイス
		showFaceL(m_pno[0], true);
		moveFaceL(m_pno[0], true);

		m_aSubPhase[0] = PIPH_DISPIN;
		m_pno_idx++;
		m_fStart_furikomi = false;
		// Slot 3 is reset for the pno_furi sequence after the loop, whatever the loop wrote there.
		m_aSubPhase[3] = PIPH_INIT;

		m_Mj.startTimer(NAKI_WAIT_TIME);

		m_subphase = PIPH_MAIN;
		return true;
	}

	//******************************************************************************
	//	更新
	//******************************************************************************
	public boolean onPlayerInfoPhase() {
		//マルチタイマー更新
		MultiTimer();
		// Called once per frame; returns true once a TYPE_RON, TYPE_NAKI or TYPE_TSU_REA display
		// has finished and been reset, or when TYPE_POS has finished (faces stay shown). Otherwise
		// it returns false, also for types without a case. Multi-timers are polled first so
		// expiries count in this frame.
		switch (m_type) {
			case TYPE_RON : {
				switch(m_subphase) {
					case PIPH_MAIN: { //MAIN
						//オートのときにみんなタイマーを止めてしまう
						if (m_GM.m_fAutoMode) {
							m_Mj.stopTimer();
						}
						// The shared timer paces three things in order. Each unstarted slot begins
						// its slide; then one ANIM_START_FURI_DELAY wait starts; then the pno_furi
						// face is shown at alpha 0. With two players: A slides at begin, B after
						// 1000 ms, the wait starts 1000 ms later, and the fade-in begins 2000 ms
						// after that.
						if (!m_Mj.isTimer()) {
							if (m_pno_idx < m_pno_cnt) {
								showFaceL(m_pno[m_pno_idx], true);
								moveFaceL(m_pno[m_pno_idx], true);
								m_aSubPhase[m_pno_idx] = PIPH_DISPIN;
								m_pno_idx++;
								m_Mj.startTimer(NAKI_WAIT_TIME);
							}
							else if (m_fStart_furikomi) {
								if (m_aSubPhase[3] == PIPH_INIT) {
									if (m_pno_furikomi >= 0) {
										showFaceM(m_pno_furikomi, true);
										fadeinStartFaceM(m_pno_furikomi);
									}
									m_aSubPhase[3] = PIPH_DISPIN;
									// Stopping the timer keeps isTimer false; since slot 3 has
									// left PIPH_INIT this branch then does nothing more.
									m_Mj.stopTimer();
								}
							}
							else {
								m_Mj.startTimer(ANIM_START_FURI_DELAY);
								m_fStart_furikomi = true;
							}
						}

						//和了者たちは
						for (int i = 0; i < m_pno_cnt; i++) {
							switch (m_aSubPhase[i]) {
								case PIPH_DISPIN: //DISPIN
									if (moveFaceL(m_pno[i], false)) {
										m_aBlurCnt[m_pno[i]] = 0;
										//ブレエフェFACELに
										m_aSubPhase[i] = PIPH_MOVEBLUR_WAIT;
									}
									break;
								case PIPH_MOVEBLUR_WAIT: //SUBPHASE_MOVEBLUR_WAIT
									m_aBlurCnt[m_pno[i]]++;
									m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[i]], BLUR_LENGTH - m_aBlurCnt[m_pno[i]], BLUR_WIDTH);
									m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[i] + 4], BLUR_LENGTH - m_aBlurCnt[m_pno[i]], BLUR_WIDTH);
									// After eight frames the blur strength has reached 0; the
									// voice then plays and the hold is max(AGARI_WAIT_TIME, voice
									// length), e.g. a 2500 ms voice holds 2500, a 1500 ms voice
									// holds 2000.
									if (m_aBlurCnt[m_pno[i]] >= BLUR_LENGTH) {
										//サウンドマネージャ　声を鳴らす
										m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno[i], 4);
										int msecVoiceDuration = m_Mj.m_MainPhase.m_SoundManager.m_msecVoiceDuration;
										int msecWaitTime = AGARI_WAIT_TIME;
										if (msecWaitTime < msecVoiceDuration) {
											msecWaitTime = msecVoiceDuration;
										}
										startMultiTimer(msecWaitTime, i);

										//発声で走らせる
										updateSerifu(m_pno[i], m_serifu);
										moveSerifuCenter(m_pno[i]);
										m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[i]],AGARI_FLARE_LEN,AGARI_FLARE_WIDTH,AGARI_FLARE_WAIT_TIME);
										m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[i] + 4],AGARI_FLARE_LEN,AGARI_FLARE_WIDTH,AGARI_FLARE_WAIT_TIME);
										m_aSubPhase[i] = PIPH_SERIFUFLARE_WAIT;
									}
									break;
								case PIPH_SERIFUFLARE_WAIT: //SUBPHASE_SERIFUFLARE_WAIT
									// With several players a slot leaves only when no slot among
									// 0..m_pno_cnt-1 still has a running multi-timer, so all
									// bubbles hold until the longest one ends.
									if (m_pno_cnt > 1) {
										//他家を待つ
										boolean fEnd = true;
										for (int k = 0; k < m_pno_cnt; k++) {
											if (isMultiTimer(k)) {
												fEnd = false;
												break;
											}
										}
										if (fEnd) {
											//和了の終わり待ち
											m_aSubPhase[i] = PIPH_MAIN;
											m_pno_serifu_end = 0;
										}
									}
									else {
										if (!isMultiTimer(i)) {
											m_aSubPhase[i]= PIPH_MAIN;
											m_pno_serifu_end = 0;
										}
									}
									break;
								case PIPH_MAIN: //SUBPHASE_PIPH_MAIN
									//オートのときは時間つぶしをしない
									if (m_GM.m_fAutoMode) {
										stopMultiTimer(i);
									}
									// Called every frame spent in this state, so the bubble keeps
									// fading even while this slot waits its turn.
									fadeoutSerifu(m_pno[i]);

									//複数和了はひとつのおわりを待つ
									if (m_pno_cnt > 1 && i > 0 && i >= m_pno_serifu_end + 1 && isMultiTimer(m_pno_serifu_end)) {
										break;
									}
									//他の和了者の発声待ち中は待つ
									if (m_yattane_serifu_wait) {
										break;
									}
									//サウンドマネージャ　やったねを鳴らす
									m_yattane_serifu_player = m_pno[i];
									m_yattane_serifu_wait = true;
									// PlayVoice runs off the frame thread; the thread stores the
									// voice length and clears the wait flag, which
									// MAIN_SERIFU_WAIT polls.
									new Thread(new Runnable() {
										public void run() { 
											m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_yattane_serifu_player, 7);    
											m_msecVoiceDuration = m_Mj.m_MainPhase.m_SoundManager.getSecVoiceDuration();
											m_yattane_serifu_wait = false;
										}
									}).start();

									m_aSubPhase[i]=PIPH_MAIN_SERIFU_WAIT;
									break;
								case PIPH_MAIN_SERIFU_WAIT: 
									// Holds for the voice length, or 500 ms if it reported zero or
									// less, and records this slot as the one later slots wait on.
									if(m_yattane_serifu_wait == false){
										int msecWaitTime = m_msecVoiceDuration;
										if (msecWaitTime <= 0) {
											msecWaitTime = 500;//おまけの時間
										}
										startMultiTimer(msecWaitTime, i);
										m_aSubPhase[i] = PIPH_DISPOUT;
										m_pno_serifu_end = i; //最後に発声させたやつ
									}
									break;
								case PIPH_DISPOUT: //SUBPHASE_PIPH_DISPOUT
									// The L face starts fading only after the bubble alpha has
									// reached zero and this slot's hold has ended; from 1.0 at the
									// 0.05 step that takes 20 frames.
									if (fadeoutSerifu(m_pno[i]) && !isMultiTimer(i)) {
										if (fadeoutFaceL(m_pno[i])) {
											m_aSubPhase[i] = PIPH_END;
										}
									}
									break;
								case PIPH_END: //SUBPHASE_PIPH_END
								default : {
									break;
								}
							}
						}
						//振込者
						switch(m_aSubPhase[3]) {
							case PIPH_INIT: 
								// While waiting, seat 1's first-layout M face sits 60 px right of
								// its origin; only the seat copy moves, not seat+4.
								if (m_pno_furikomi == 1) {
									m_Mj.m_SpriteMg.MoveImageX_LT(m_iiFaceM[m_pno_furikomi], m_rcFaceM[m_pno_furikomi].origin.x + 60);
								}
								break;
							case PIPH_DISPIN: 
								// A negative pno_furi counts as already faded in; the voice and
								// hold start only after every player slot has reached PIPH_END,
								// holding for the voice length or AGARI_WAIT_TIME if none is
								// reported.
								if (m_pno_furikomi < 0 || fadeinFaceM(m_pno_furikomi)) {
									//和了者すべてがPIPH_ENDになるまで待つ
									boolean fend = true;
									for (int i = 0; i < m_pno_cnt; i++) {
										if (m_aSubPhase[i] != PIPH_END) {
											fend = false;
											break;
										}
									}
									if (fend) {
										int msecWaitTime = AGARI_WAIT_TIME;
										if (m_pno_furikomi >= 0) {
											//サウンドマネージャ☆振込音
											m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno_furikomi,8);
											int msecVoiceDuration = m_Mj.m_MainPhase.m_SoundManager.getSecVoiceDuration();
											m_msecVoiceDuration = msecVoiceDuration;
											if (msecVoiceDuration > 0) {
												msecWaitTime = msecVoiceDuration;
											}
										}
										startMultiTimer(msecWaitTime, 3);

										m_aSubPhase[3] = PIPH_MAIN;
									}
								}
								break;
							case PIPH_MAIN : 
								// Ends every multi-timer, including the player slots, so slot 3
								// moves on at once.
								if (m_GM.m_fAutoMode) {
									stopMultiTimerAll();
								}

								if (!isMultiTimer(3)) {
									m_aSubPhase[3] = PIPH_DISPOUT;
								}
								break;
							case PIPH_DISPOUT: 
								if (m_pno_furikomi < 0 || fadeoutFaceM(m_pno_furikomi)) {
									m_aSubPhase[3] = PIPH_END;
								}
								break;
							default : {
								break;
							}
						}

						//終了判定
						boolean fend = true;
						for (int i = 0; i < m_pno_cnt; i++) {
							if (m_aSubPhase[i] != PIPH_END) {
								fend = false;
								break;
							}
						}
						if ((m_aSubPhase[3] != PIPH_END) || !fend) {
							break;
						}
						m_subphase = PIPH_END;
						break;
					}
					case PIPH_END: //END
						subPhaseReset();
						return true;
					default: //DEFAULT
						break;
				}///switch(m_subphase)
				break;
			}
				
			case TYPE_POS: {
				
				switch(m_subphase) {
					case PIPH_MAIN: { //MAIN
						// When the shared timer is idle the next seat is revealed at alpha 0, and
						// the timer is set to the last voice length, or 1800 ms if that is zero or
						// less.
						if (!m_Mj.isTimer()) {
							if (m_pno_idx < m_pno_cnt) {
								m_aSubPhase[m_pno_idx]= PIPH_DISPIN;

								//FACEを出す
								showFaceM(m_pno[m_pno_idx], true);
								fadeinStartFaceM(m_pno[m_pno_idx]);
								m_pno_idx++;
								int msecVoiceDuration = m_msecVoiceDuration;
								int msecWaitTime = POS_WAIT_TIME;
								if (msecVoiceDuration <= 0) {
									msecWaitTime = POS_WAIT_TIME;
								}
								else {
									msecWaitTime = msecVoiceDuration;
								}
								m_Mj.startTimer(msecWaitTime);
							}
						}

						//全部の立直者に実行
						for (int i = 0; i < m_pno_cnt; i++) {

							switch (m_aSubPhase[i]) {
								// The face fades in at 0.1 per frame, about 10 frames, with the
								// panel alpha following through updateInfo. At full alpha the
								// seat's voice plays; if PlayVoice returns false the length is 0
								// and the wait is POS_WAIT_TIME. Restarting the shared timer here
								// also delays the next reveal.
								case PIPH_DISPIN: {
									boolean fFadein = fadeinFaceM(m_pno[i]);
									updateInfo(m_pno[i], false, true);
									if (fFadein) {
										if (m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno[i], 6)) {
											m_msecVoiceDuration = m_Mj.m_MainPhase.m_SoundManager.getSecVoiceDuration();
										}
										else {
											m_msecVoiceDuration = 0;
										}
										int msecVoiceDuration = m_msecVoiceDuration;
										int msecWaitTime = POS_WAIT_TIME;
										if (msecVoiceDuration <= 0) {
											msecWaitTime = POS_WAIT_TIME;
										}
										else {
											msecWaitTime = msecVoiceDuration;
										}
										m_Mj.startTimer(msecWaitTime);

										m_aSubPhase[i]=  PIPH_MAIN;
									}
									break;
								}
								// The flare is started once, then the slot passes through
								// PIPH_DISPOUT to PIPH_END on the next two frames.
								case PIPH_MAIN: //立直発声後のフレア
									flareFaceM(m_pno[i]);
									m_aSubPhase[i] = PIPH_DISPOUT;
									break;
								case PIPH_DISPOUT:
									m_aSubPhase[i] = PIPH_END;
									break;
								default: {
									break;
								}
							}
						}
						//終了判定
						for (int i = 0; i < m_pno_cnt; i++) {
							if (m_aSubPhase[i] != PIPH_END) {
								return false;
							}
						}
						if(!m_Mj.isTimer()){
							m_subphase = PIPH_END;
						}
						break;
					}
					case PIPH_END: //END
						m_msecVoiceDuration = 0;
						return true;
					default: //DEFAULT
						break;
				}///switch(m_subphase)
				break;
			}
			case TYPE_NAKI: {
				switch(m_subphase) {
					case PIPH_INIT: //INIT
						m_subphase = PIPH_DISPIN;
						break;
					// The face eases in and the bubble follows it each frame; the blur countdown
					// starts only once the slide snaps into place.
					case PIPH_DISPIN: { //DISPIN
						boolean fMoved = moveFaceL(m_pno[0], false);
						moveSerifu(m_pno[0]);
						if (!fMoved) {
							break;
						}
						m_aBlurCnt[m_pno[0]] = 0;
						//ブレエフェFACELに
						m_subphase = PIPH_MOVEBLUR_WAIT;
						break;
					}
					// After eight blur frames a background thread plays the call voice, PON 0, CHI
					// 1 or KAN 2; any other call asserts and plays nothing. The flare and the
					// NAKI_WAIT_TIME hold start on this frame.
					case PIPH_MOVEBLUR_WAIT:
						m_aBlurCnt[m_pno[0]]++;
						m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[0]], BLUR_LENGTH - m_aBlurCnt[m_pno[0]], BLUR_WIDTH);
						m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[0] + 4], BLUR_LENGTH - m_aBlurCnt[m_pno[0]], BLUR_WIDTH);
						if (m_aBlurCnt[m_pno[0]] < BLUR_LENGTH) {
							break;
						}
						//サウンドマネージャ☆ナキ音
						new Thread(new Runnable() {
							public void run() { 
								int se_get = -1;
								switch (m_serifu) {
									case SERIFU_PON: {
										se_get = 0;
										break;
									}
									case SERIFU_CHI: {
										se_get = 1;
										break;
									}
									case SERIFU_KAN: {
										se_get = 2;
										break;
									}
									default: {
										Srjmj.ASSERT(false);
										break;
									}
								}

								if (se_get != -1) {
									m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno[0], se_get);
								}
							}
						}).start();

						m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[0]],SERIFU_FLARE_LEN,SERIFU_FLARE_WIDTH,SERIFU_FLARE_WAIT_TIME);
						m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[0] + 4],SERIFU_FLARE_LEN,SERIFU_FLARE_WIDTH,SERIFU_FLARE_WAIT_TIME);
						m_Mj.startTimer(NAKI_WAIT_TIME);
						m_subphase = PIPH_MAIN;
						break;
					case PIPH_MAIN:
						if (m_GM.m_fAutoMode) {
							m_Mj.stopTimer();
						}
						if (m_Mj.isTimer()) {
							break;
						}
						m_subphase = PIPH_DISPOUT;
						break;
					// Face and bubble fade together at the same step; the end waits only on the
					// face alpha.
					case PIPH_DISPOUT: { //DISPOUT
						boolean fFadeout = fadeoutFaceL(m_pno[0]);
						fadeoutSerifu(m_pno[0]);
						if (!fFadeout) {
							break;
						}
						m_subphase = PIPH_END;
						break;
					}
					case PIPH_END: //END
						subPhaseReset();
						return true;
					default:
						break;
				}///switch(m_subphase)
				break;
			}
			// Numbered steps: 0 init, 1 slide, 2 blur countdown then voice and bubble, 3 start the
			// hold, 4 hold, 5 bubble fade, 6 final fade and reset.
			case TYPE_TSU_REA: {
				switch(m_subphase) {
					case 0: //INIT
						m_subphase = 1;
						break;
					case 1: //DISPIN
						if (moveFaceL(m_pno[0], false) == false) {
							//中心にうつるまで
							break;
						}
						m_aBlurCnt[m_pno[0]] = 0;
						//ブレエフェFACELに
						m_subphase = 2;
						break;
					case 2: { //MAIN
						m_aBlurCnt[m_pno[0]]++;
						m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[0]], BLUR_LENGTH - m_aBlurCnt[m_pno[0]], BLUR_WIDTH);
						m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[m_pno[0] + 4], BLUR_LENGTH - m_aBlurCnt[m_pno[0]], BLUR_WIDTH);
						if (m_aBlurCnt[m_pno[0]] < BLUR_LENGTH) {
							//中心にうつるまで
							break;
						}
						//サウンドマネージャ☆こえ
						new Thread(new Runnable() {
							public void run() { 
								int se_get = -1;
								switch (m_serifu) {
									case SERIFU_TSUMO: {
										se_get = 5;
										break;
									}
									case SERIFU_REACH:
									case SERIFU_OPENREACH: {
										se_get = 3;
										break;
									}
									default: {
										Srjmj.ASSERT(false);
										break;
									}
								}

								if (se_get != -1) {
									m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno[0], se_get);
								}
							}
						}).start();

						//発声で走らせる
						updateSerifu(m_pno[0], m_serifu);
						moveSerifuCenter(m_pno[0]);
						int flareWidth;
						int msecWaitTime;
						// TSUMO gets the wider, longer agari flare; other calls get the bubble
						// flare; the flare length is SERIFU_FLARE_LEN in both cases.
						if (m_serifu != SERIFU_TSUMO) {
							flareWidth = SERIFU_FLARE_WIDTH;
							msecWaitTime = SERIFU_FLARE_WAIT_TIME;
						}
						else {
							flareWidth = AGARI_FLARE_WIDTH;
							msecWaitTime = AGARI_FLARE_WAIT_TIME;
						}
						m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[0]],SERIFU_FLARE_LEN,flareWidth,msecWaitTime);
						m_Mj.m_SpriteMg.SetImageFlare( m_iiSerifu[m_pno[0] + 4],SERIFU_FLARE_LEN,flareWidth,msecWaitTime);

						m_subphase = 3;
						break;
					}
					case 3: { //待ち時間の開始
						// Holds 2000 ms for RON or TSUMO, 1000 ms otherwise.
						int msecWaitTime = REACH_WAIT_TIME;
						if (m_serifu == SERIFU_RON || m_serifu == SERIFU_TSUMO) {
							msecWaitTime = AGARI_WAIT_TIME;
						}

						m_Mj.startTimer(msecWaitTime);

						m_subphase = 4;
						break;
					}
					case 4: //発声結果
						// For calls other than TSUMO the L face fades during the hold; repeated
						// calls after zero keep passing alpha 0, since the clamp applies each
						// time.
						if (m_serifu != SERIFU_TSUMO) {
							fadeoutFaceL(m_pno[0]);
						}
						if (m_GM.m_fAutoMode) {
							m_Mj.stopTimer();
						}
						if (m_Mj.isTimer()) {
							break;
						}
						// TSUMO plays voice 7 and holds for its reported length, 0 if none, before
						// the bubble fades.
						if (m_serifu == SERIFU_TSUMO) {

							//サウンドマネージャ やったね
							m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_pno[0], 7);
							int msecVoiceDuration = m_Mj.m_MainPhase.m_SoundManager.getSecVoiceDuration();
							m_msecVoiceDuration = msecVoiceDuration;
							if (msecVoiceDuration <= 0) {
								msecVoiceDuration =0;
							}
							
							m_Mj.startTimer(msecVoiceDuration);
						}
						m_subphase = 5;
						break;
					case 5: //DISPOUT
						if (fadeoutSerifu(m_pno[0]) && !m_Mj.isTimer()) {
							m_subphase = 6;
						}
						break;
					case 6: //END
						// For TSUMO the L face is kept until here and must fade out before the
						// reset.
						if (m_serifu != SERIFU_TSUMO) {
							subPhaseReset();
						}
						else {
							if (!fadeoutFaceL(m_pno[0])) { //FACELのアニメ終了待ち
								break;
							}
							subPhaseReset();
						}
						return true;
					default:
						break;
				}///switch(m_subphase)
				break;
			}
			// begin already sets PIPH_MAIN for this type, so this only settles PIPH_INIT; the
			// panels stay until subPhaseReset and the call returns false.
			case TYPE_INFO: {
				if (m_subphase == PIPH_INIT) {
					m_subphase = PIPH_MAIN;
				}
				break;
			}
			default: {
				break;
			}
		}
		return false;
	}

	/**
	 * Vibrates only when the "agari_vib" setting is true (default false), creating a new vibrator
	 * on each call.
	 */
	public void AgariVibrate() {

		//バイブレーション
		boolean isVibration = m_Mj.m_MJSetting.getBoolean("agari_vib", false);
		if (isVibration) {
			MDVibrator vibration = new MDVibrator();
			vibration.Init(m_Mj);
			vibration.vibrate(VIBE_TIME);
		}
	}

	//******************************************************************
	//	PlayerInfo 画像を登録する
	//******************************************************************
	public boolean RegistImage() {
		// Positions must be set first because every Reg method reads the rect origins; RegImgInfo
		// also reads the name texture sizes.
		m_subphase = PIPH_INIT;

		setDrawPartsPos();
		
		RegImgInfo();
		RegImgFaceL();
		RegImgSerifu();
		RegImgFaceM();
		return true;
	}

	/**
	 * Fixed pixel origins for the two layouts: indices 0-3 are the copies whose progress moveFaceL
	 * checks in landscape, 4-7 those it checks otherwise. S-face rects get no origin here.
	 */
	public void setDrawPartsPos() {
		try {
			for (int i = 0; i < 4; i++) {
				switch(i) {
					case 0: {
						m_rcFaceL[i].origin.x = 532;
						m_rcFaceL[i].origin.y = 50;
						m_rcFaceM[i].origin.x = 660;
						m_rcFaceM[i].origin.y = 160;

						break;
					}
					case 1: {
						m_rcFaceL[i].origin.x = 272;
						m_rcFaceL[i].origin.y = 12;
						m_rcFaceM[i].origin.x = 336;
						m_rcFaceM[i].origin.y = 64;
						break;
					}
					case 2: {
						m_rcFaceL[i].origin.x = 12;
						m_rcFaceL[i].origin.y = 50;
						m_rcFaceM[i].origin.x = 12;
						m_rcFaceM[i].origin.y = 160;
						break;
					}
					case 3: {
						m_rcFaceL[i].origin.x = 272;
						m_rcFaceL[i].origin.y = 128;
						m_rcFaceM[i].origin.x = 336;
						m_rcFaceM[i].origin.y = 300;
						break;
					}
					default: {
						break;
					}
				}
			}
			for (int i = 0; i < 4; i++) {
				switch(i) {
					case 0: {
						m_rcFaceL[i+4].origin.x = 212;
						m_rcFaceL[i+4].origin.y = 132;
						m_rcFaceM[i+4].origin.x = 340;
						m_rcFaceM[i+4].origin.y = 310;

						break;
					}
					case 1: {
						m_rcFaceL[i+4].origin.x = 112;
						m_rcFaceL[i+4].origin.y = 14;
						m_rcFaceM[i+4].origin.x = 176;
						m_rcFaceM[i+4].origin.y = 124;
						break;
					}
					case 2: {
						m_rcFaceL[i+4].origin.x = 12;
						m_rcFaceL[i+4].origin.y = 132;
						m_rcFaceM[i+4].origin.x = 12;
						m_rcFaceM[i+4].origin.y = 310;
						break;
					}
					case 3: {
						m_rcFaceL[i+4].origin.x = 112;
						m_rcFaceL[i+4].origin.y = 322;
						m_rcFaceM[i+4].origin.x = 176;
						m_rcFaceM[i+4].origin.y = 554;
						break;
					}
					default: {
						break;
					}
				}
			}
		} catch(Exception e) {
			m_Mj.ASSERT_E(false,e);
			e.printStackTrace();
		}
	}

	/**
	 * 常時ロードする画像
	 *
	 */
	public void LoadTextureImage() {
		//パネル枠の画像
		LoadImageRes(R.drawable.g_player_frame, TEX_PI_BG);

		//自風の画像
		LoadImageGrabRes(R.drawable.g_player_kaze, TEX_PI_KAZE, 1, 4, 4, TEX_PI_KAZE_TON);


	}
	/**
	 * 人間プレイヤーの画像をロード
	 *
	 */
	public void LoadTextureForHumanPlayer() {

		//人間ならば名前が取得できる
		String name = m_Mj.m_UserPCur.getName();
		// Image index 2, 1 and 0 give the S, M and L face files; the human's images always go to
		// the slot-3 textures.
		String s_filename = m_Mj.m_UserPCur.getImageName(2);
		String m_filename = m_Mj.m_UserPCur.getImageName(1);
		String l_filename = m_Mj.m_UserPCur.getImageName(0);

		//s
		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_FACE_S3);

		// A file that fails to load is reported and replaced by the bundled default face of the
		// same size.
		try {
			m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, s_filename, TEX_PI_FACE_S3);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			//デフォルト画像をロード
			LoadImageRes(R.drawable.pface_s, TEX_PI_FACE_S3);
		}

		//m
		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_FACE_M3);
		try {
			m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, m_filename, TEX_PI_FACE_M3);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			//デフォルト画像をロード
			LoadImageRes(R.drawable.pface_m, TEX_PI_FACE_M3);
		}
		//l
		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_FACE_L3);
		try {
			m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, l_filename, TEX_PI_FACE_L3);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			//デフォルト画像をロード
			LoadImageRes(R.drawable.pface_l, TEX_PI_FACE_L3);
		}

		//名前画像の生成
		String shortName = getShortName(name, 7);
		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_NAME_3);
		// Paint entries 0, 1 and 2 render the name into the NAME, NAME_S and NAME_MB textures.
		m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
				m_Mj.m_MJImageMg.m_paint_data[0], shortName, TEX_PI_NAME_3);

		// getShortName returns the name unchanged, so all three name textures carry the full name
		// whatever limit is passed.
		shortName = getShortName(name, 10);
		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_NAME_S3);
		m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
				m_Mj.m_MJImageMg.m_paint_data[1], shortName, TEX_PI_NAME_S3);

		if (m_fLoadImageHuman)
			m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, TEX_PI_NAME_MB3);
		m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
				m_Mj.m_MJImageMg.m_paint_data[2], shortName, TEX_PI_NAME_MB3);
		
		m_fLoadImageHuman = true;

	}

	/**
	 * COMプレイヤーの画像をロード
	 */
	public boolean LoadTextureForComPlayer() {
		//名前
		String name;

		//COMの画像ファイル
		String s_filename;
		String m_filename;
		String l_filename;

		// Needs at least three COM entries; with fewer it returns false and leaves the textures
		// and m_fLoadImageCom as they were. The first three entries fill texture slots 0-2.
		if(m_Mj.m_ComPListCur.size() >= 3){
			for (int i = 0; i < 3; i++) {
				//com
				name = m_Mj.m_ComPListCur.get(i).getName();
				s_filename = m_Mj.m_ComPListCur.get(i).getImageName(2);
				m_filename = m_Mj.m_ComPListCur.get(i).getImageName(1);
				l_filename = m_Mj.m_ComPListCur.get(i).getImageName(0);

				//s
				int target_tex = TEX_PI_FACE_S0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);

				try {
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, s_filename, target_tex);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					//デフォルト画像をロード
					LoadImageRes(R.drawable.pface_s, target_tex);
				}

				//m
				target_tex = TEX_PI_FACE_M0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);
				try {
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, m_filename, target_tex);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					//デフォルト画像をロード
					LoadImageRes(R.drawable.pface_m, target_tex);
				}
				//l
				target_tex = TEX_PI_FACE_L0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);
				try {
					m_Mj.m_MJImageMg.LoadImageFile(m_Mj.m_SpriteMg.m_gl, l_filename, target_tex);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					//デフォルト画像をロード
					LoadImageRes(R.drawable.pface_l, target_tex);
				}

				//名前画像の生成
				String shortName = getShortName(name, 7);
				target_tex = TEX_PI_NAME_0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);
				m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
						m_Mj.m_MJImageMg.m_paint_data[0], shortName, target_tex);

				shortName = getShortName(name, 10);
				target_tex = TEX_PI_NAME_S0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);
				m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
						m_Mj.m_MJImageMg.m_paint_data[1], shortName, target_tex);

				target_tex = TEX_PI_NAME_MB0 + i;
				if (m_fLoadImageCom)
					m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, target_tex);
				m_Mj.m_MJImageMg.LoadText(m_Mj.m_SpriteMg.m_gl,
						m_Mj.m_MJImageMg.m_paint_data[2], shortName, target_tex);
			}
			m_fLoadImageCom = true;
			return true;
		}
		else{
			return false;
		}
	}


	//リソース画像をロードする
	private void LoadImageRes(int res_id,int blend_texID) {
		m_Mj.m_MJImageMg.LoadImageRes(m_Mj.m_SpriteMg.m_gl,res_id, blend_texID);
	}


	//リソース画像を分割してロードする
	private void LoadImageGrabRes(int res_id, int blend_texID, int count,int img_per_x, int img_per_y, int new_texID) {
		m_Mj.m_MJImageMg.GrabResSprite(m_Mj.m_SpriteMg.m_gl,res_id,blend_texID,count,img_per_x,img_per_y,new_texID);
	}
	//プレイヤーインフォ系の破棄リセット
	public void subPhaseReset() {
		// Hides every registered sprite, restores alpha 1.0 on faces and bubbles, clears seats,
		// per-seat alphas and all multi-timers; m_Mj's shared timer is left running.
		m_subphase = PIPH_INIT;
		for(int i=0;i<4;i++)
			m_pno[i]=-1;
		for(int i=0;i<8;i++) {
			if (m_iiFaceL[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiFaceL[i], false);
				m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceL[i],1.0f);
			}
			if (m_iiFaceM[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiFaceM[i], false);
				m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[i],1.0f);
			}

			if (m_iiPanel[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiPanel[i], false);
			}
			if (m_iiName[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiName[i], false);
			}
			for(int k=0;k<7;k++)
				if (m_iiScore[i][k] != -1) {
					m_Mj.m_SpriteMg.SetImageShow(m_iiScore[i][k], false);
				}
			if (m_iiKaze[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiKaze[i], false);
			}
			if (m_iiSerifu[i] != -1) {
				m_Mj.m_SpriteMg.SetImageShow(m_iiSerifu[i], false);
				m_Mj.m_SpriteMg.SetImageAlpha(m_iiSerifu[i],1.0f);
			}
		}
		//リセット
		for (int i = 0; i < 4; i++) {
			m_aAlpha[i] = 1.0f;
			m_aAlphaSerifu[i] = 1.0f;
			m_aFlareLen[i] = 0;
		}

		stopMultiTimerAll();
	}
	//******************************************************************
	//	立直発声用フェイスの登録
	//******************************************************************
	public void RegImgFaceM() {
		// Indices 3 and 7 use the human's M texture and the rest use M0 + (i mod 4); the first
		// layout is registered on layer 2 and the second on layer 1, all hidden.
		int prsIdx, x, y, w, h;
		for (int i = 0; i < 8; i++) {
			if (i == 3 || i == 7) {
				prsIdx = TEX_PI_FACE_M3;
			}
			else {
				prsIdx = (i < 4) ? TEX_PI_FACE_M0 + i : TEX_PI_FACE_M0 + i - 4;
			}
			x = m_rcFaceM[i].origin.x;
			y = m_rcFaceM[i].origin.y;
			w = m_rcFaceM[i].size.width;
			h = m_rcFaceM[i].size.height;

			if (i < 4) {
				m_iiFaceM[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, x, y, w, h, 2);
			}
			else {
				m_iiFaceM[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, x, y, w, h, 1);
			}
			m_Mj.m_SpriteMg.SetImageShow(m_iiFaceM[i], false);
		}
	}
	//顔をすべて表示
	public void showFaceMAll(boolean isShow) {
		// Shows all eight M-face sprites, both layouts.
		for (int i = 0; i < 8; i++) {
			m_Mj.m_SpriteMg.SetImageShow(m_iiFaceM[i], true);
		}
	}
	//顔を表示
	public void showFaceM(int pno, boolean isShow) {
		// A negative seat is ignored; both layout copies are switched together.
		if (pno < 0) {
			return;
		}
		m_Mj.m_SpriteMg.SetImageShow(m_iiFaceM[pno], isShow);
		m_Mj.m_SpriteMg.SetImageShow(m_iiFaceM[pno + 4], isShow);
	}
	//フェードインの開始(アルファを0にするだけ)
	private void fadeinStartFaceM(int pno) {
		//pnoが-1のときは何もしない
		if (pno < 0) {
			return;
		}
		// Sets alpha 0 on both copies so that fadeinFaceM starts from transparent.
		m_aAlpha[pno] = 0.0f;
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno], m_aAlpha[pno]);
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno + 4], m_aAlpha[pno]);
	}
	//フェードイン
	private boolean fadeinFaceM(int pno) {
		// Adds 0.05 (RON or TSUMO) or 0.1 per call and clamps at 1.0, so a fade from 0 takes about
		// 20 or 10 calls; a negative seat reports done at once so callers can treat an absent seat
		// as finished.
		boolean flag = false;
		//pnoが-1のときは何もしない
		if (pno < 0) {
			return true;
		}
		int pno4 = pno + 4;
		//ゆっくり
		if (m_serifu == SERIFU_RON || m_serifu == SERIFU_TSUMO) {
			m_aAlpha[pno] += 0.05f;
		}
		else {
			m_aAlpha[pno] += 0.1f;
		}

		//最終地点まで行ったら終了
		if (1.0f <= m_aAlpha[pno]) {
			m_aAlpha[pno] = 1.0f;
			flag = true;
		}
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno], m_aAlpha[pno]);
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno4], m_aAlpha[pno]);

		return flag;
	}

	//フェードアウト
	private boolean fadeoutFaceM(int pno) {
		// Only the value sent to the sprites is clamped at 0; m_aAlpha keeps dropping below zero
		// on further calls until fadeinStartFaceM or subPhaseReset sets it again.
		boolean flag = false;
		//pnoが-1のときは何もしない
		if (pno < 0) {
			return true;
		}
		int pno4 = pno + 4;
		//ゆっくり
		if (m_serifu == SERIFU_RON || m_serifu == SERIFU_TSUMO) {
			m_aAlpha[pno] -= 0.05f;
		}
		else {
			m_aAlpha[pno] -= 0.1f;
		}

		//最終地点まで行ったら終了
		float alpha = m_aAlpha[pno];
		if (alpha <= 0.0f) {
			alpha = 0.0f;
			flag = true;
		}

		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno], alpha);
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceM[pno4], alpha);

		return flag;
	}
	private void flareFaceM(int pno){
		//pnoが-1のときは何もしない
		if (pno < 0) {
			return;
		}
		m_Mj.m_SpriteMg.SetImageFlare(m_iiFaceM[pno], POS_FLARE_LEN, POS_FLARE_WIDTH, POS_FLARE_WAIT_TIME);
		m_Mj.m_SpriteMg.SetImageFlare(m_iiFaceM[pno+4], POS_FLARE_LEN, POS_FLARE_WIDTH, POS_FLARE_WAIT_TIME);
	}

	//******************************************************************
	//	パネル位置合わせ・サイズは後で入れる
	//******************************************************************
	private void RegImgInfo() {
		// Builds each copy's panel 60 px above its M face, a 22-px wind icon at panel x+4, seven
		// digits from panel x+116 leftward and the name 30 px lower. For seat 0 at (660,160):
		// panel (658,100), wind (662,104), digits x 774 down to 714, name y 130.
		int prsIdx;
		int x;
		int y;

		int numx0;
		int kazex;
		int kazey;
		int kazew;

		int nameh;
		int namew;

		for (int i = 0; i < 8; i++) {
			int k;
			if (i < 4) {
				k = i;
			}
			else {
				k = i - 4;
			}

			try {

				x = m_rcFaceM[i].origin.x;
				y = m_rcFaceM[i].origin.y;

				//パネルを顔画像の中央に合わせる
				x = x - ( (PI_PANEL_W-m_rcFaceM[i].size.width ) /2);

				if(i < 4){
					m_iiPanel[i] = m_Mj.m_SpriteMg.RegistImageLT(TEX_PI_BG, x, y - 60, PI_PANEL_W, PI_PANEL_H,2);
				}
				else{
					m_iiPanel[i] = m_Mj.m_SpriteMg.RegistImageLT(TEX_PI_BG, x, y - 60, PI_PANEL_W, PI_PANEL_H,1);
				}


				m_Mj.m_SpriteMg.SetImageShow(m_iiPanel[i], false);

				//======================================================
				//kaze
				//======================================================
				prsIdx = TEX_PI_KAZE_TON + (m_aKaze[k]);
				kazex = x+4;
				kazey = y-56;
				kazew = 22;
				if (i < 4) {
					m_iiKaze[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, kazex, kazey, kazew, kazew,2);
				}
				else {
					m_iiKaze[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, kazex, kazey, kazew, kazew,1);
				}
				m_Mj.m_SpriteMg.SetImageShow(m_iiKaze[i],false);

				//======================================================
				//得点(右の桁から登録)
				//======================================================
				numx0 = x+116;

				for (int l = 0; l < 7; l++) {
					if (i < 4) {
						m_iiScore[i][l] = m_Mj.m_SpriteMg.RegistImageLT(  20,numx0, kazey, NUM_S_W, NUM_S_H,2);
					}
					else {
						m_iiScore[i][l] = m_Mj.m_SpriteMg.RegistImageLT(  20,numx0, kazey, NUM_S_W, NUM_S_H,1);
					}
					m_Mj.m_SpriteMg.SetImageShow(m_iiScore[i][l],false);

					numx0 -= 10;
				}
				
				y -= 30;

				//名前
				prsIdx = TEX_PI_NAME_0+k;
				// The name sprite takes the full texture size; an exception here stops
				// registration of the remaining copies.
				MDGlTexture target_tex = m_Mj.m_MJImageMg.getTexture(prsIdx);
				namew = (int)target_tex.width;
				nameh = (int)target_tex.height;

				if(i < 4) {
					m_iiName[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, kazex, y, namew, nameh,2);
				}else{
					m_iiName[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, kazex, y, namew, nameh,1);
				}
				m_Mj.m_SpriteMg.SetImageShow(m_iiName[i],false);

			} catch(Exception e) {
				m_Mj.ASSERT_E(false,e);
				e.printStackTrace();
				break;
			}
		}

	}
	//******************************************************************
	//	パネル情報の更新
	//******************************************************************
	private void updateInfoAll(boolean isAppear, boolean fAlpha) {
		for (int i = 0; i < 4; i++) {
			updateInfo(i, isAppear, fAlpha);
		}
	}
	/**
	 * Refreshes both copies of one seat's panel. The wind icon shows only once the game phase
	 * reaches 10, and the score comes from the player once it reaches 15 (stored score times 100).
	 * Before that the last m_aScore is reused.
	 */
	private void updateInfo(int pno, boolean isAppear, boolean fAlpha) {
		for (int i = 0; i < 2; i++) {
			int k;
			if (i == 0) {
				k = pno;
			}
			else {
				k = pno + 4;
			}

			try {
				//アピア
				if (isAppear) {
					m_Mj.m_SpriteMg.SetImageAppear(m_iiPanel[k],0);
				}
				//フェードイン
				if(fAlpha){
					m_Mj.m_SpriteMg.SetImageAlpha(m_iiPanel[k],m_aAlpha[pno]);
				}
				//表示する
				m_Mj.m_SpriteMg.SetImageShow(m_iiPanel[k], true);

				if(10 <= m_Mj.m_MainPhase.m_GameMain.m_MJPhase){
					m_aKaze[pno] = m_Mj.m_MainPhase.m_GameMain.m_CPlayer[pno].m_sbMenfon;
				}else{
					m_aKaze[pno] = -1;
				}
				if(m_aKaze[pno] < 0 ){
					m_Mj.m_SpriteMg.SetImageShow(m_iiKaze[k], false);
				}
				else{
					int texid = TEX_PI_KAZE_TON + (m_aKaze[pno]);
					m_Mj.m_SpriteMg.ChangeImage(m_iiKaze[k],texid);

					if (isAppear) {
						m_Mj.m_SpriteMg.SetImageAppear(m_iiKaze[k],0);
					}
					if(fAlpha){
						m_Mj.m_SpriteMg.SetImageAlpha(m_iiKaze[k],m_aAlpha[pno]);
					}
					m_Mj.m_SpriteMg.SetImageShow(m_iiKaze[k],true);
				}

				if(15 <= m_Mj.m_MainPhase.m_GameMain.m_MJPhase){
					m_aScore[pno] = m_Mj.m_MainPhase.m_GameMain.m_CPlayer[pno].m_shScore*100;
				}
				// Digits come from the right: 25000 gives tex 20, 20, 20, 25, 22 for l = 0..4, and
				// l = 5, 6 are hidden. A '-' uses getMinusTexID, e.g. -1200 puts it at l = 4.
				// Digit 0 always shows, and strings over seven characters lose their leftmost
				// characters.
				String num = String.valueOf(m_aScore[pno]);
				for (int l = 0; l < 7; l++) {
					int prsIdx = 20;
					if(num.length()>l){
						//右から l 桁目の文字
						int sourceI = (num.length()-1)-l;
						String val = num.substring(sourceI,sourceI+1);
						if(val.equals("-")){
							prsIdx = m_Mj.m_SpriteMg.getMinusTexID(20);
						}else{
							prsIdx = 20 + Integer.parseInt(val);
						}
					}
					m_Mj.m_SpriteMg.ChangeImage(m_iiScore[k][l],prsIdx);
					//表示
					if(!( num.length() <= l && l > 0)) {
						if (isAppear) {
							m_Mj.m_SpriteMg.SetImageAppear(m_iiScore[k][l],0);
						}
						if (fAlpha) {
							m_Mj.m_SpriteMg.SetImageAlpha(m_iiScore[k][l],m_aAlpha[pno]);
						}
						m_Mj.m_SpriteMg.SetImageShow(m_iiScore[k][l],true);

					}else{
						m_Mj.m_SpriteMg.SetImageShow(m_iiScore[k][l],false);
					}
				}

				int x = m_rcFaceM[k].origin.x;
				int y = m_rcFaceM[k].origin.y;

				// 66 is half the panel width, so with the 128-wide face the name lands at x + 6, 8
				// px inside the panel's left edge (x - 2), and 34 px above the face.
				int namex2 = x+ ( (66- (m_rcFaceM[k].size.width/2)) + 4);
				int namey = y-34;


				int prsIdx = TEX_PI_NAME_0+pno;
				MDGlTexture target_tex = m_Mj.m_MJImageMg.getTexture(prsIdx);
				int namew = (int)target_tex.width;
				int nameh = (int)target_tex.height;

				m_Mj.m_SpriteMg.SetImageSize(m_iiName[k],namew,nameh);
				m_Mj.m_SpriteMg.MoveImage_LT(m_iiName[k], namex2, namey);
				m_Mj.m_SpriteMg.ChangeImage(m_iiName[k], prsIdx);

				//表示
				if (isAppear) {
					m_Mj.m_SpriteMg.SetImageAppear(m_iiName[k],0);
				}
				if(fAlpha){
					m_Mj.m_SpriteMg.SetImageAlpha(m_iiName[k],m_aAlpha[pno]);
				}
				m_Mj.m_SpriteMg.SetImageShow(m_iiName[k],true);

			} catch(Exception e) {
				m_Mj.ASSERT_E(false,e);
				e.printStackTrace();
				break;
			}
		}
	}

	//******************************************************************
	//	プレイヤーのFACEL画像を登録する
	//******************************************************************
	private void RegImgFaceL() {

		// Seat 3 uses the human's L texture and seats 0-2 use L0 + seat; both layout copies are
		// registered hidden.
		int prsIdx, x, y, w, h;

		for (int i = 0; i < 8; i++) {

			int k;
			if (i < 4) {
				k = i;
			}
			else {
				k = i - 4;
			}
			if (k == 3) {
				prsIdx = TEX_PI_FACE_L3;
			}
			else {
				prsIdx = (TEX_PI_FACE_L0) + k;
			}

			x = m_rcFaceL[i].origin.x;
			y = m_rcFaceL[i].origin.y;

			w = m_rcFaceL[i].size.width;
			h = m_rcFaceL[i].size.height;

			if (i < 4) {
				m_iiFaceL[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, x, y, w, h, 2);
			}
			else {
				m_iiFaceL[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, x, y, w, h, 1);
			}
			m_Mj.m_SpriteMg.SetImageShow(m_iiFaceL[i],false);
		}
	}


	//******************************************************************
	//	FACEL画像の表示・移動
	//******************************************************************
	private void showFaceL(int pno, boolean isShow) {
		// No -1 check: pno must be a seat 0-3.
		m_Mj.m_SpriteMg.SetImageShow(m_iiFaceL[pno], isShow);
		m_Mj.m_SpriteMg.SetImageShow(m_iiFaceL[pno + 4], isShow);
	}
	//fReset時は画面外の開始位置へ置き、それ以外は表示位置へ近づける
	private boolean moveFaceL(int pno, boolean fReset) {
		// With fReset both copies go to an off-screen start: seat 0 from the right, 1 from above
		// at minus the height, 2 from the left at minus the width, 3 from below. Otherwise each
		// call moves a third of the remaining distance and snaps when the active layout is within
		// 9 px. Seat 0 landscape from 800 to 532 moves to 711, 652, 612, 586, 568, 556, 548, 543,
		// 540, then snaps on the tenth call. Auto mode snaps at once.
		int pno4 = pno + 4;
		int px1;
		int py1;
		int px2;
		int py2;
		boolean finish = false;
		if (fReset) {
			m_ptFaceL[pno].x = m_rcFaceL[pno].origin.x;
			m_ptFaceL[pno].y = m_rcFaceL[pno].origin.y;
			m_ptFaceL[pno4].x = m_rcFaceL[pno4].origin.x;
			m_ptFaceL[pno4].y = m_rcFaceL[pno4].origin.y;

			switch (pno) {
				case  0: {	//右から
					m_ptFaceL[pno].x = 800; 
					m_ptFaceL[pno4].x = 480;
					break;
				}
				case  1: { 	//上から
					m_ptFaceL[pno].y = 0 - m_rcFaceL[pno].size.height; 
					m_ptFaceL[pno4].y = 0 - m_rcFaceL[pno4].size.height;
					break;
				}
				case  2: { 	//左から
					m_ptFaceL[pno].x = 0 - m_rcFaceL[pno].size.width; 
					m_ptFaceL[pno4].x = 0 - m_rcFaceL[pno4].size.width;
					break;
				}
				case  3: { 	//下から
					m_ptFaceL[pno].y = 480; 
					m_ptFaceL[pno4].y = 800;
					break;
				}
				default: {
					break;
				}
			}
		}
		else {
			switch (pno) {
				case  0: {
					px1 = m_ptFaceL[pno].x - m_rcFaceL[pno].origin.x; 
					px2 = m_ptFaceL[pno4].x - m_rcFaceL[pno4].origin.x;
					//ランドスケープか否か
					if (m_Mj.isLandscape()) {
						if (px1 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					else {
						if (px2 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}

					//オートのときは即座に移動完了
					if (m_GM.m_fAutoMode) {
						finish = true;
					}
					if (finish) {
						m_ptFaceL[pno].x = m_rcFaceL[pno].origin.x; 
						m_ptFaceL[pno4].x = m_rcFaceL[pno4].origin.x;
					}
					else {
						m_ptFaceL[pno].x -= px1 / ANIM_STEP; 
						m_ptFaceL[pno4].x -= px2 / ANIM_STEP;
					}
					break;
				}

				case 1: {
					py1 = m_rcFaceL[pno].origin.y - m_ptFaceL[pno].y; 
					py2 = m_rcFaceL[pno4].origin.y - m_ptFaceL[pno4].y;
					//ランドスケープか否か
					if (m_Mj.isLandscape()) {
						if (py1 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					else {
						if (py2 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					//オートのときは即座に移動完了
					if (m_GM.m_fAutoMode) {
						finish = true;
					}
					if (finish) {
						m_ptFaceL[pno].y = m_rcFaceL[pno].origin.y; 
						m_ptFaceL[pno4].y = m_rcFaceL[pno4].origin.y;
					}
					else {
						m_ptFaceL[pno].y += py1 / ANIM_STEP; 
						m_ptFaceL[pno4].y += py2 / ANIM_STEP;
					}

					break;
				}
				case 2: {
					px1 = m_rcFaceL[pno].origin.x - m_ptFaceL[pno].x; 
					px2 = m_rcFaceL[pno4].origin.x - m_ptFaceL[pno4].x;
					//ランドスケープか否か
					if (m_Mj.isLandscape()) {
						if (px1 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					else {
						if (px2 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					//オートのときは即座に移動完了
					if (m_GM.m_fAutoMode) {
						finish = true;
					}
					if (finish) {
						m_ptFaceL[pno].x = m_rcFaceL[pno].origin.x; 
						m_ptFaceL[pno4].x = m_rcFaceL[pno4].origin.x;
					}
					else {
						m_ptFaceL[pno].x += px1 / ANIM_STEP; 
						m_ptFaceL[pno4].x += px2 / ANIM_STEP;
					}

					break;
				}
				case 3: {
					py1 = m_ptFaceL[pno].y - m_rcFaceL[pno].origin.y; 
					py2 = m_ptFaceL[pno4].y - m_rcFaceL[pno4].origin.y;
					//ランドスケープか否か
					if (m_Mj.isLandscape()) {
						if (py1 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					else {
						if (py2 <= ANIM_LIMIT_PIX) {
							finish = true;
						}
					}
					//オートのときは即座に移動完了
					if (m_GM.m_fAutoMode) {
						finish = true;
					}
					if (finish) {
						m_ptFaceL[pno].y = m_rcFaceL[pno].origin.y; 
						m_ptFaceL[pno4].y = m_rcFaceL[pno4].origin.y;
					}
					else {
						m_ptFaceL[pno].y -= py1 / ANIM_STEP; 
						m_ptFaceL[pno4].y -= py2 / ANIM_STEP;
					}

					break;
				}
				default : {
					break;
				}
			}

		}

		m_Mj.m_SpriteMg.MoveImage_LT(m_iiFaceL[pno], m_ptFaceL[pno].x, m_ptFaceL[pno].y);
		m_Mj.m_SpriteMg.MoveImage_LT(m_iiFaceL[pno4], m_ptFaceL[pno4].x, m_ptFaceL[pno4].y);

		// Each call resets the blur to full strength, so the blur countdown always starts from
		// BLUR_LENGTH after the snap.
		m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[pno], BLUR_LENGTH, BLUR_WIDTH);
		m_Mj.m_SpriteMg.SetImageBlur(m_iiFaceL[pno4], BLUR_LENGTH, BLUR_WIDTH);

		return finish;
	}
	//******************************************************************
	//	プレイヤーのFACEL画像のフェードアウトさせる
	//******************************************************************
	private boolean fadeoutFaceL(int pno) {

		// Shares m_aAlpha with the M-face fades, and like fadeoutFaceM it clamps only the value
		// sent, so from 1.0 it finishes after 20 calls (RON or TSUMO) or 10.
		int pno4 = pno + 4;

		if (m_serifu == SERIFU_RON || m_serifu == SERIFU_TSUMO) {
			m_aAlpha[pno] -= 0.05f;
		}
		else {
			m_aAlpha[pno] -= 0.1f;
		}
		boolean finish = false;
		float alpha = m_aAlpha[pno];
		//最終地点まで行ったら終了
		if (alpha <= 0.0f) {
			finish = true;
			alpha = 0.0f;
		}

		//プレイヤーの画像をfadeoutさせる
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceL[pno], alpha);
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiFaceL[pno4], alpha);

		return finish;
	}

	//******************************************************************
	//	発声用の画像を登録
	//******************************************************************
	private void RegImgSerifu() {
		// Registers each bubble with the last bubble texture until updateSerifu sets the real one,
		// centred under its layout's L face; for seat 0 at (532,50) that is (522,322).
		int prsIdx, tl, tr, w, h, wp, hp;

		for (int i = 0; i < 8; i++) {
			prsIdx = TEX_FUKI_9SYU9HAI;

			tl = m_rcFaceL[i].origin.x;
			tr = m_rcFaceL[i].origin.y;

			w = PI_SERIFU_W;
			h = PI_SERIFU_H;

			//顔画像のサイズ
			wp = m_rcFaceL[i].size.width;
			hp = m_rcFaceL[i].size.height;

			//顔画像の下に中央揃えで配置
			tl = tl - ( (PI_SERIFU_W - wp) / 2);
			tr = tr + ( (hp + PI_SERIFU_OFF_Y));
			if (i < 4) {
				m_iiSerifu[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, tl, tr, w, h,2);
			}
			else {
				m_iiSerifu[i] = m_Mj.m_SpriteMg.RegistImageLT(  prsIdx, tl, tr, w, h,1);
			}
			m_Mj.m_SpriteMg.SetImageShow(m_iiSerifu[i], false);
		}
	}

	/**
	 * プレイヤーの発声画像を設定する
	 * @param pno プレイヤーの順番
	 * @param serifu 発声の種類
	 */
	private void updateSerifu(int pno, int serifu) {
		int prsIdx;

		// An out-of-range call asserts and falls back to the last bubble texture.
		if (serifu >= SERIFU_RON && serifu <= SERIFU_9SYU9HAI) {
			prsIdx = TEX_FUKI_RON + serifu;
		}
		else {
			Srjmj.ASSERT(false);
			prsIdx = TEX_FUKI_9SYU9HAI;
		}


		m_Mj.m_SpriteMg.ChangeImage(m_iiSerifu[pno], prsIdx);
		m_Mj.m_SpriteMg.SetImageShow(m_iiSerifu[pno], true);

		pno += 4;
		m_Mj.m_SpriteMg.ChangeImage(m_iiSerifu[pno], prsIdx);
		m_Mj.m_SpriteMg.SetImageShow(m_iiSerifu[pno], true);
	}


	//******************************************************************
	//	発声を顔画像に合わせて移動する
	//******************************************************************
	private void moveSerifu(int pno) {
		// Uses the animated L-face points rather than the rect origins, so the bubble tracks the
		// face while it slides.
		int pno4 = pno + 4;

		int tlx = m_ptFaceL[pno].x;
		int tly = m_ptFaceL[pno].y;
		tlx = tlx - ( (PI_SERIFU_W - m_rcFaceL[pno].size.width) / 2);
		tly = tly + ( (m_rcFaceL[pno].size.height + PI_SERIFU_OFF_Y));

		m_Mj.m_SpriteMg.MoveImage_LT(m_iiSerifu[pno], tlx, tly);

		int tlx2 = m_ptFaceL[pno4].x;
		int tly2 = m_ptFaceL[pno4].y;
		tlx2 = tlx2 - ( (PI_SERIFU_W - m_rcFaceL[pno4].size.width) / 2);
		tly2 = tly2 + ( (m_rcFaceL[pno4].size.height + PI_SERIFU_OFF_Y));

		m_Mj.m_SpriteMg.MoveImage_LT(m_iiSerifu[pno4], tlx2, tly2);

	}
	//******************************************************************
	//	発声を中心に呼ぶ
	//******************************************************************
	private void moveSerifuCenter(int pno) {
		// 262 centres the 276-wide bubble across 800 px and 102 across 480 px, the same widths
		// moveFaceL uses as off-screen starts.
		m_Mj.m_SpriteMg.MoveImage_LT(m_iiSerifu[pno], 262.0f, 200.0f);
		m_Mj.m_SpriteMg.MoveImage_LT(m_iiSerifu[pno+4], 102.0f, 360.0f);

	}


	//******************************************************************
	//	発声画像をフェードアウトさせる
	//******************************************************************
	private boolean fadeoutSerifu(int pno) {
		// Same step rule as the face fades, on the separate per-seat bubble alpha; only the value
		// sent is clamped.
		int pno4 = pno + 4;

		if (m_serifu == SERIFU_RON || m_serifu == SERIFU_TSUMO) {
			m_aAlphaSerifu[pno] -= 0.05f;
		}
		else {
			m_aAlphaSerifu[pno] -= 0.1f;
		}
		boolean finish = false;
		float alpha = m_aAlphaSerifu[pno];
		//最終地点まで行ったら終了
		if (alpha <= 0.0f) {
			finish = true;
			alpha = 0.0f;
		}

		m_Mj.m_SpriteMg.SetImageAlpha(m_iiSerifu[pno], alpha);
		m_Mj.m_SpriteMg.SetImageAlpha(m_iiSerifu[pno4], alpha);

		return finish;
	}

	//スコアの更新
	public void updateScore(int player_no,int score,boolean isAppear,boolean fAlpha) {

		// Same right-to-left digit mapping as updateInfo, for both copies of player_no; hidden
		// digits also drop their appear effect, and the passed score is not stored in m_aScore.
		if(player_no == -1)
			return;

		int prsIdx;
		for (int i = 0; i < 8; i++) {
			int k;
			if (i < 4) {
				k = i;
			}
			else {
				k = i - 4;
			}

			if (k == player_no) {
				String num = String.valueOf(score);
				
				for (int l = 0; l < 7; l++) {
					//右から l 桁目の文字
					if(num.length()>l){
						int sourceI = (num.length()-1)-l;
						
						String val = num.substring(sourceI,sourceI+1);

						if(val.equals("-")){
							prsIdx = m_Mj.m_SpriteMg.getMinusTexID(20);
						}else{
							prsIdx = 20 + Integer.parseInt(val);
						}

					}else{
						prsIdx = 20;
					}
					m_Mj.m_SpriteMg.ChangeImage(m_iiScore[k][l],prsIdx);

					//表示
					if( (num.length() <= l && l > 0) ){
						m_Mj.m_SpriteMg.SetImageShow(m_iiScore[k][l],false);
						m_Mj.m_SpriteMg.ClearImageAppear(m_iiScore[k][l]);
					}else{
						if(isAppear){
							m_Mj.m_SpriteMg.SetImageAppear(m_iiScore[k][l],0);
						}
						if(fAlpha){
							m_Mj.m_SpriteMg.SetImageAlpha(m_iiScore[k][l],m_aAlpha[k]);
						}
						m_Mj.m_SpriteMg.SetImageShow(m_iiScore[k][l],true);
					}
				}
			}
		}
	}

	/**
	 * Returns the name unchanged; max is not used.
	 */
	private String getShortName(String name, int max) {
		return name;
	}

	/**
	 * The getters return the live arrays, so a caller changing a rect moves where later
	 * registrations and animations place that sprite.
	 */
	public CGRect[] GetrcFaceL() {
		return m_rcFaceL;
	}
	public CGRect[] GetrcFaceM() {
		return m_rcFaceM;
	}
	public CGRect[] GetrcFaceS() {
		return m_rcFaceS;
	}

	void OnTouchMove(int x, int y, int flag, int pointer) {

	}

	void OnTouchUp(int x, int y, int pointer) {

	}

	/**
	 * Drops both references; any later call that reaches m_Mj or m_GM throws NullPointerException.
	 */
	void onDestroy() {
		//グローバル
		m_Mj = null;

		m_GM = null;
	}

};

/*
 * Drives the score screen shown after a hand ends, for a win (MODE_AGARI) or a drawn hand
 * (MODE_RYUKYOKU), as a per-frame state machine in onMain that moves through init, count, show, an
 * optional bust animation and finish. RegistImage must run first, because every later step only
 * moves, retextures, shows or hides the image handles it stores, each in a portrait and a
 * landscape copy. On init, SetScoreInfo copies the hand result from m_GM into per-seat arrays
 * scaled by 100, and the point board is set to the pre-hand scores. onScoreCount then moves those
 * board values toward the final ones, 1000 at a time, while each panel's remaining change shrinks
 * to zero. getTouchAct maps touches to the act codes onMain switches on (0 none, 1 previous, 2
 * advance), and m_fFirst records that the screen was already left once, so a return via the
 * previous button shows final values without counting again.
 */
package jp.garmevik.android.srjmj;

//
// 点数表示フェーズ
//
public class GSubScorePhase extends GSubPhase {
    // フェーズ
    public	final static int PHASE_INIT			= 0;    // 初期化フェーズ
    /**
     * onMain moves forward through these values. PHASE_COUNT is entered only when some seat's
     * score changed, and the two bust phases only when isDobon finds a seat that went from zero or
     * above to below zero.
     */
    public final static int PHASE_COUNT			= 1;    // 移動得点カウントフェーズ
    public final static int PHASE_SHOW			= 2;    // 得点表示フェーズ
    public final static int PHASE_DOBON_FADE    = 3;    // 同時飛び落ち設定フェーズ
    public final static int PHASE_DOBON_FALL    = 4;    // 同時飛び落ちフェーズ
    public final static int PHASE_FINISH		= 5;    // 終了フェーズ

    /**
     * m_mode holds one of these two values. isAgariMode tests for MODE_AGARI, and subPhaseReset is
     * the method that sets it from outside.
     */
    public final static int MODE_AGARI			= 0;	// 得点表示(和了時)モード
    public final static int MODE_RYUKYOKU		= 1;	// 得点表示（流局時)モード

    // マクロ
    public final static int	DRAW_P				= 0;								// 縦画面
    /**
     * Used as the first index of m_scoreX. RegistImage fills DRAW_L from rcFaceM entries 0 to 3
     * and DRAW_P from entries 4 to 7, and elsewhere the code writes the literal indices 0 and 1
     * for these.
     */
    public final static int	DRAW_L				= 1;								// 横画面
    public final static int	DRAW_MAX			= 2;								// 縦横

    // 下地サイズ
    public final static int	BASE_W				= 128;
    /**
     * BASE_W by BASE_H is the size of the backing panel registered at each seat's rcFaceM origin.
     */
    public final static int	BASE_H				= 128;

    public final static int GSC_SCORE_MARGIN	= 92;								// 得点の間隔

    // 点数画像の表示個数
    public final static int	IMG_BASE			= 0;				// 下地
    /**
     * Row indices into m_imgidx_p and m_imgidx_l, each row holding one handle per seat. IMG_FADE
     * is the exception: RegistImage sets only element 0 of that row, which is why HideAllImage
     * skips it.
     */
    public final static int	IMG_SCORE			= 1;				// 案結後のトータル得点
    public final static int	IMG_WARYOSCORE		= 2;				// 割符得点
    public final static int	IMG_REACHSCORE		= 3;				// 立直得点
    public final static int	IMG_TSUMISCORE		= 4;				// 積み棒得点
    public final static int	IMG_TX_SCORE		= 5;				// 得点テキスト
    public final static int	IMG_TX_WARYO		= 6;				// 割符テキスト
    public final static int	IMG_TX_REACH		= 7;				// 立直テキスト
    public final static int	IMG_TX_TSUMI		= 8;				// 積み棒テキスト
    public final static int	IMG_FADE			= 9;				// フェード
    public final static int IMG_DOBONFACE       = 10;               // 同時飛び落ち顔
    /**
     * Row count for both image tables. A new row needs an index below this value and its own
     * registration in RegistImage.
     */
    public final static int	IMGREG_NUM			= 11;


    // テクスチャ
    public static final int TEX_BASE_SCORE		= (9829);
    /**
     * Texture ids passed to RegistImageLT for the panel and the four label texts. TEX_SCORE_LAST
     * carries the same value as TEX_TX_REACH, the highest of them.
     */
    public static final int TEX_TX_SCORE		= (9830);
    public static final int TEX_TX_WARYO		= (9831);
    public static final int TEX_TX_TSUMI		= (9832);
    public static final int TEX_TX_REACH		= (9833);
    public static final int TEX_SCORE_LAST		= (9833);

    // 背景フェード＆同時飛び落ち演出
    public static final float SCALE_MIN			= ( 0.1f);				// 固定値
    /**
     * During the fall, m_dobodown_scale drops by this amount each frame from 1.0, giving 0.8, 0.6,
     * 0.4 and 0.2; the next step lands below SCALE_MIN, so it is clamped to 0.1.
     */
    public static final float SCALE_SPPED		= ( 0.2f);				// 拡縮スピード
    /**
     * onDobonStart raises the overlay alpha and the face alpha by FADE_SPEED per frame until each
     * reaches its maximum. That takes about 14 frames for the 0.7 overlay and 20 for the 1.0
     * faces, plus one frame to snap each to the exact value.
     */
    public static final float FADEIN_MAX		= ( 1.0f );				// フェードインα値
    public static final float FADEOUT_MAX		= ( 0.7f );				// フェードアウトα値
    public static final float FADE_SPEED		= ( 0.05f );			// α値変化率
    /**
     * DOBON_SHOWTIME holds the faces still after the fade and before they start to move.
     * DOBON_WAITTIME is the pause PHASE_FINISH waits out after the fall ends.
     */
    public static final int   DOBON_WAITTIME	= 2000;					// 同時飛び落ち待ち時間
    public static final int   DOBON_SHOWTIME	= 1000;					// 同時飛び落ち時間

    /**
     * onScoreCount runs this many passes per call, each adding 1000 to every counting seat, so one
     * frame advances a score by up to 2000.
     */
    public static final int	SCORE_COUNTNUM		= 2;					// 1回のカウント回数

    // 得点コマンドタイマー時間
    public static final int	SCORE_SHOWTIME		= 2000;					// ミリ数

    // 同時飛び落ち移動
    public static final float UP_SPEED			= (5);					// 固定値
    /**
     * Per-frame movement in pixels. Faces rise by UP_SPEED while m_doboup is not above UP_MAX,
     * which takes two frames (at 0, then at 5). They then fall by DOWN_SPEED until m_dobndown
     * exceeds DOWN_MAX, which takes nine frames (reaching 900).
     */
    public static final float DOWN_SPEED		= (100);				// 固定値
    public static final float UP_MAX			= (5);					// 固定値
    public static final float DOWN_MAX			= (800);				// 固定値


    // フェーズ
    private int m_phase;

    // 選択状態
    public boolean	m_fFirst			= true;            	// 初回フラグ
    /**
     * Index 0 holds the portrait button handle and index 1 the landscape one. getTouchAct matches
     * a touched id against both.
     */
    private int[] m_PrevBtn				= new int[2];		// 前へボタン
    private int[] m_NextBtn				= new int[2];		// 後へボタン

    // 同時飛び落ち
    public boolean m_dobodebug			= false;            // 同時飛び落ちデバッグ

    // ボタン座標
    static final int PREV_BTN_PX	= 16;
    /**
     * These are the top-left corners of the 42 by 42 buttons. getTouchAct's hit boxes extend 42
     * pixels beyond each side, so the portrait previous button at (16,730) accepts x from -26 to
     * 100 and y from 688 to 814.
     */
    static final int PREV_BTN_PY	= 730;
    static final int NEXT_BTN_PX	= 422;
    static final int NEXT_BTN_PY	= 730;
    static final int PREV_BTN_LX	= 24;
    static final int PREV_BTN_LY	= 297;
    static final int NEXT_BTN_LX	= 734;
    static final int NEXT_BTN_LY	= 297;

    // 得点カウント
    public int m_mode;                                                          // モード
    /**
     * All score arrays are indexed by seat 0 to 3 and hold the stored values multiplied by 100.
     * m_score_mj is the score after the hand and m_score_pre the score before it, so m_score_pre +
     * m_score_sum equals m_score_mj.
     */
    public int[] m_score_mj;                                                    // 得点表示部分(全得点)
    /**
     * m_score_sum is the signed change for the hand. In win mode it splits as m_score_y +
     * m_score_t + m_score_r.
     */
    public int[] m_score_sum;                                                   // 合計点
    public int[] m_score_y;                                                     // 和了得点
    public int[] m_score_t;                                                     // 積み棒得点
    public int[] m_score_r;                                                     // 立直得点
    public int[] m_score_pre;                                                   // 元の得点
    /**
     * m_score_count grows from 0 to |m_score_sum| during counting. The matching m_scorecount flag
     * stays true until it gets there, and is set only for seats that isScoreShow accepts.
     */
    public int[] m_score_count;                                                 // カウント
    public boolean[] m_scorecount;                                              // カウント動作状態
    /**
     * Image handles by row (IMG_*) and seat, one table for portrait and one for landscape. Every
     * change after registration is applied to both tables, so either orientation shows the same
     * state.
     */
    private int[][] m_imgidx_p;                                           // 得点画像
    private int[][] m_imgidx_l;                                           // 得点画像
    /**
     * Right-edge x for the number images, per orientation and seat: the face x plus 108.
     */
    public int[][] m_scoreX;                                                    // 得点表示座標
    /**
     * True for a self-draw win or a drawn hand. False for a win on a discard; in that case m_aPNo
     * lists the winners padded with -1 and m_pno_furikomi is the discarder. Otherwise every seat
     * is listed and m_pno_furikomi is -1.
     */
    private boolean	m_fTsumo;                                                   // ツモ和了
    private int m_pno_furikomi;                                                 // 振込プレイヤー
    private int[] m_aPNo;                                                       // 上がりプレイヤー

    // 同時飛び落ち
    public boolean m_dobonfall;                                                 // 落下フラグ
    public float m_doboup;                                                      // 上昇量（同時飛び落ち)
    public float m_dobndown;                                                    // 下降量（同時飛び落ち)
    public float m_dobodown_scale;                                              // 同時飛び落ち縮小率
    /**
     * Alpha of the full-screen IMG_FADE overlay. It is kept so the exit paths of the fall phase
     * can reapply it before finishing.
     */
    private float m_fadeoutalpha;                                               // 同時飛び落ち背景フェードアウト値
    private float m_fadeinalpha;                                                // 同時飛び落ち得点表示フェードイン値
    /**
     * Per-seat result of isDobon. Only these seats' face images are shown and faded in.
     */
    private boolean[] m_dobon;                                                  // ドボンフラグ
    /**
     * Current top y of each seat's face, shared by its portrait and landscape copies.
     */
    public float[] m_dobon_y;                                                   // 絵位置


    // 点表示
    public GSubScorePhase() {
        // With this constructor the score and image arrays stay null. Only the two-argument
        // constructor allocates them.
        super();
    }

    public GSubScorePhase(Srjmj  Context, GameMainPhase GMP) {
        super(Context, GMP);

        // メンバ
        m_mode  = MODE_AGARI;
        m_score_mj        = new int[4];
        m_score_sum       = new int[4];
        m_score_y         = new int[4];
        m_score_t         = new int[4];
        m_score_r         = new int[4];
        m_score_pre       = new int[4];
        m_score_count     = new int[4];
        m_scorecount      = new boolean[4];
        m_imgidx_p        = new int[IMGREG_NUM][4];

        m_imgidx_l        = new int[IMGREG_NUM][4];

        // ﾃﾞｰﾀ
        m_scoreX          = new int[DRAW_MAX][4];

        // メンバ
        m_phase = PHASE_INIT;

        // These are self-draw defaults. PHASE_INIT recomputes m_fTsumo, m_aPNo and m_pno_furikomi
        // before anything reads them.
        m_fTsumo = true;
        m_aPNo   = new int[4];

        // 同時飛び落ち
        m_dobon            = new boolean[4];
        m_dobon_y          = new float[4];

        // Overrides the MODE_AGARI set above, so a new object is in drawn-hand mode until
        // subPhaseReset passes another mode.
        m_mode  = MODE_RYUKYOKU;
        m_fFirst=true;
    }


    // メインフェーズ
    @Override
    public boolean onMain(int act) {
        // Called once per frame with an act code in the form getTouchAct returns. It returns true
        // only from PHASE_FINISH, after the timer has run out and the images are hidden.
        boolean	fEND = false;

        try {

            switch (m_phase) {
                // 初期化フェーズ
                case PHASE_INIT:
                    // Both branches below fill m_aPNo, m_fTsumo and m_pno_furikomi before
                    // SetScoreInfo runs, because SetScoreInfo reads them through isScoreShow.
                    m_GM.HidePointBoard();
                    // Only a win on a discard (tsumo == 0) limits the involved seats. A self-draw
                    // or a drawn hand goes to the else branch.
                    if (isAgariMode() && m_GM.m_WaryoData.tsumo == 0) {
                        // ロンの時
                        m_fTsumo = false;
                        for (int i = 0; i < 4; i++) {
                            m_aPNo[i] = -1;
                        }
                        // There are up to wcnt winners on a multiple win. Unused slots stay -1,
                        // which matches no seat in isScoreShow, and the discarder is read from the
                        // first record, wdat[0], only.
                        for (int i = 0; i < m_GM.m_WaryoData.wcnt; i++) {
                            m_aPNo[i] = m_GM.m_WaryoData.wdat[i].aplayer;
                        }
                        m_pno_furikomi = m_GM.m_WaryoData.wdat[0].fplayer;

                    } else {
                        // ツモまたは流局の時
                        m_fTsumo = true;
                        // Listing every seat makes isScoreShow accept all four, so on a self-draw
                        // or drawn hand every seat's change is shown and counted.
                        for (int i = 0; i < 4; i++) {
                            m_aPNo[i] = i;
                        }
                        m_pno_furikomi = -1;
                    }
                    SetScoreInfo();
                    m_GM.m_PlayerInfo.beginScore(m_aPNo, m_pno_furikomi, true);
                    // On first entry, the pre-hand scores go on the board, and counting runs only
                    // if some seat's score changed, starting after a SCORE_SHOWTIME pause. A
                    // return after pressing previous skips straight to final values.
                    if (m_fFirst) {
                        setPreScore();
                        if (isCountScore()) {
                            m_phase = PHASE_COUNT;
                            // PHASE_COUNT waits for this 2000 ms timer to run out before the first
                            // counting step, so the changes are on screen before the board moves.
                            m_Mj.startTimer(SCORE_SHOWTIME); // タイマー設定
                        } else {
                            m_phase = PHASE_SHOW;
                        }
                    }
                    else{
                        setAfterScore();
                        m_phase = PHASE_SHOW;
                    }
                    break;

                // 点カウントフェーズ
                case PHASE_COUNT:
                    // A touch or auto mode jumps to the final scores. The phase check below then
                    // stops counting in that same frame.
                    if (m_GM.m_fAutoMode ||
                            (act == 2)) {
                        setAfterScore();
                        m_phase = PHASE_SHOW;
                    }
                    // After the opening timer ends, counting runs every frame without a new timer,
                    // until isScoreCount reports that no seat is left.
                    if (m_phase == PHASE_COUNT && !m_Mj.isTimer()) {
                        if (isScoreCount()) {
                            onScoreCount();
                        } else {
                            m_phase = PHASE_SHOW;
                        }
                    }
                    break;

                // 点表示フェーズ
                case PHASE_SHOW:
                    // Auto mode acts as an immediate advance touch, so the show phase lasts a
                    // single frame.
                    if (m_GM.m_fAutoMode) {
                        act = 2;
                    }
                    switch (act) {
                        // 初期状態
                        case 0:
                            // With no input, the two buttons are kept visible on every frame.
                            showPrevNextBtn(true);
                            break;

                        // 前へ
                        case 1:
                            // In drawn-hand mode the previous button also clears the init flag of
                            // m_GSubRyukyokuDispPhase. This exit sets PHASE_FINISH directly,
                            // without the BGM fade that toFinishPhase starts.
                            if (!isAgariMode()) {
                                m_GM.m_GSubRyukyokuDispPhase.setInitFlag(false);
                            }
                            // Marks that the screen has been left. If it is entered again before
                            // initFirstFlg or subPhaseReset runs, PHASE_INIT shows final values
                            // instead of counting.
                            m_fFirst = false;
                            m_phase = PHASE_FINISH;
                            break;

                        // タッチ
                        case 2:
                            // isDobon also fills m_dobon, which initDobon and setDobonPlayerAlpha
                            // read.
                            if (isDobon()) {
                                initDobon();
                                m_fFirst = false;
                                m_phase = PHASE_DOBON_FADE;
                            } else {
                                m_fFirst = false;
                                toFinishPhase();
                            }
                            break;
                    }
                    break;

                // 同時飛び落ち準備
                case PHASE_DOBON_FADE:
                    // A touch or auto mode ends the fade early. HideAllImage later hides the
                    // faces, but the overlay keeps the alpha it had reached.
                    if (m_GM.m_fAutoMode ||
                            (act == 2)) {
                        toFinishPhase();
                    }
                    else {
                        // Both alphas step once per frame. When both sit at their exact maxima,
                        // the DOBON_SHOWTIME hold starts before the fall.
                        if (!isDobonFadeFinish()) {
                            onDobonStart();
                        } else {
                            m_phase = PHASE_DOBON_FALL;
                            m_Mj.startTimer(DOBON_SHOWTIME);
                        }
                    }

                    break;

                // 同時飛び落ち
                case PHASE_DOBON_FALL:
                    // A touch during the fall ends the animation at once. The overlay alpha is
                    // reapplied, and PHASE_FINISH then waits for any timer still running; this
                    // frame returns false.
                    if (act == 2) {
                        // 画面タッチをしたら全てを非表示に
                        setGameFadeAlpha(m_fadeoutalpha);
                        toFinishPhase();
                        return false;
                    }
                    // Nothing moves until the DOBON_SHOWTIME timer set on entry has expired. After
                    // that, onDobonFall runs each frame until m_dobndown passes DOWN_MAX.
                    if (!m_Mj.isTimer()) {
                        if (!isDobonFallFinish()) {
                            onDobonFall();
                        }
                        else {
                            setGameFadeAlpha(m_fadeoutalpha);
                            toFinishPhase();
                            // The timer starts after the phase change, so PHASE_FINISH holds the
                            // final frame for DOBON_WAITTIME before calling HideAllImage.
                            m_Mj.startTimer(DOBON_WAITTIME);
                        }
                    }

                    break;

                // 終了フェーズ
                case PHASE_FINISH:
                    // タイマーが終わるのを待って終了
                    if (!m_Mj.isTimer()) {
                        // Every exit passes through here. Panels, numbers, faces and buttons are
                        // hidden, and returning true ends this sub-phase.
                        HideAllImage();
                        fEND = true;
                    }
                    break;
            }
        }
        catch(Exception e) {
            // Errors go to ASSERT_E and are printed rather than rethrown, so onMain returns false
            // for this frame.
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }

        return(fEND);
    }

    private void toFinishPhase() {
        // Used by the exits that leave the screen forward. Besides setting the phase, it starts
        // the BGM fade-out.
        m_phase = PHASE_FINISH;
        m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
    }


    //=========================================================================
    // 点数画像登録
    //=========================================================================
    public void RegistImage()
    {
        // Registers every image hidden. Of the 8 rcFaceM rects, entries 0 to 3 fill the landscape
        // table (last argument 2) and entries 4 to 7 fill the portrait one (last argument 1). Each
        // rect gets a panel, four labels and four number images laid out from its origin.
        int	i;
        int	pno;

        // 顔表示位置を取得
        CGRect[] rcFaceM    = m_GM.m_PlayerInfo.GetrcFaceM();

        // 下地、テキスト、得点を表示する
        for	(i = 0; i < 4 * DRAW_MAX; i++) {
            // Labels sit 16 px right of the panel's left edge. Label rows start 24, 60, 82 and 104
            // px down; number rows start 24, 52, 74 and 96 px down.
            int x = rcFaceM[ i ].origin.x;
            x = x + 16;
            int y = rcFaceM[ i ].origin.y;
            int yr = y + 24;
            int yo = y + 60;
            int yy = y + 82;
            int yk = y + 104;
            if	( i < 4 ) {
                // 横
                pno = i;
                // Numbers are positioned against this x, 108 px into the 128-px panel.
                // SetScoreInfo and onScoreCount move each number left of it by what getScoreXPos
                // returns for the value shown.
                m_scoreX[DRAW_L][ pno ] = rcFaceM[ i ].origin.x + 108;

                m_imgidx_l[IMG_BASE][ pno ] = RegistImageLT(TEX_BASE_SCORE,
                        rcFaceM[i].origin.x,
                        rcFaceM[i].origin.y,
                        BASE_W,
                        BASE_H, 2);
                SetImageShow(m_imgidx_l[IMG_BASE][pno], false);
                m_imgidx_l[IMG_TX_SCORE][pno] = RegistImageLT(TEX_TX_SCORE,
                        x,
                        yr,
                        24,
                        18, 2);
                SetImageShow(m_imgidx_l[IMG_TX_SCORE][pno], false);
                m_imgidx_l[IMG_TX_WARYO][ pno ] = RegistImageLT(TEX_TX_WARYO,
                        x,
                        yo,
                        24,
                        18, 2);
                SetImageShow(m_imgidx_l[IMG_TX_WARYO][ pno ], false);
                m_imgidx_l[IMG_TX_TSUMI][ pno ] = RegistImageLT(TEX_TX_TSUMI,
                        x,
                        yy,
                        24,
                        18, 2);
                SetImageShow(m_imgidx_l[IMG_TX_TSUMI][ pno ], false);
                m_imgidx_l[IMG_TX_REACH][ pno ] = RegistImageLT(TEX_TX_REACH,
                        x,
                        yk,
                        24,
                        18, 2);
                SetImageShow(m_imgidx_l[IMG_TX_REACH][ pno ], false);
                // The 12 by 18 cell here matches the 12 that is later passed to getScoreXPos when
                // each number is moved.
                m_imgidx_l[IMG_SCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_L][pno],
                        yr,
                        12,
                        18, 0, 2);
                SetImageShow(m_imgidx_l[IMG_SCORE][ pno ], false);
                m_imgidx_l[IMG_WARYOSCORE][pno] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_L][ pno ],
                        (y + 52),
                        12,
                        18, 0, 2);
                SetImageShow(m_imgidx_l[IMG_WARYOSCORE][ pno ], false);
                m_imgidx_l[IMG_TSUMISCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_L][ pno ],
                        (y + 74),
                        12,
                        18, 0, 2);
                SetImageShow(m_imgidx_l[IMG_TSUMISCORE][ pno ], false);
                m_imgidx_l[IMG_REACHSCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_L][ pno ],
                        (y + 96),
                        12,
                        18, 0, 2);
                SetImageShow(m_imgidx_l[IMG_REACHSCORE][ pno ], false);
            } else {
                // 縦
                pno = i - 4;
                m_scoreX[DRAW_P][ pno ] = rcFaceM[i].origin.x + 108;

                m_imgidx_p[IMG_BASE][ pno ] = RegistImageLT(TEX_BASE_SCORE,
                        rcFaceM[i].origin.x,
                        rcFaceM[i].origin.y,
                        BASE_W,
                        BASE_H, 1);
                SetImageShow(m_imgidx_p[IMG_BASE][ pno ], false);
                m_imgidx_p[IMG_TX_SCORE][ pno ] = RegistImageLT(TEX_TX_SCORE,
                        x,
                        yr,
                        24,
                        18, 1);
                SetImageShow(m_imgidx_p[IMG_TX_SCORE][ pno ], false);
                m_imgidx_p[IMG_TX_WARYO][ pno ] = RegistImageLT(TEX_TX_WARYO,
                        x,
                        yo,
                        24,
                        18, 1);
                SetImageShow(m_imgidx_p[IMG_TX_WARYO][ pno ], false);
                m_imgidx_p[IMG_TX_TSUMI][ pno ] = RegistImageLT(TEX_TX_TSUMI,
                        x,
                        yy,
                        24,
                        18, 1);
                SetImageShow(m_imgidx_p[IMG_TX_TSUMI][ pno ], false);
                m_imgidx_p[IMG_TX_REACH][ pno ] = RegistImageLT(TEX_TX_REACH,
                        x,
                        yk,
                        24,
                        18, 1);
                SetImageShow(m_imgidx_p[IMG_TX_REACH][ pno ], false);
                m_imgidx_p[IMG_SCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_P][ pno ],
                        yr,
                        12,
                        18, 0, 1);
                SetImageShow(m_imgidx_p[IMG_SCORE][ pno ], false);
                m_imgidx_p[IMG_WARYOSCORE][pno] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_P][ pno ],
                        (y + 52),
                        12,
                        18, 0, 1);
                SetImageShow(m_imgidx_p[IMG_WARYOSCORE][ pno ], false);
                m_imgidx_p[IMG_TSUMISCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_P][ pno ],
                        (y + 74),
                        12,
                        18, 0, 1);
                SetImageShow(m_imgidx_p[IMG_TSUMISCORE][ pno ], false);
                m_imgidx_p[IMG_REACHSCORE][ pno ] = RegistNumImageLT(
                        20,
                        m_scoreX[DRAW_P][ pno ],
                        (y + 96),
                        12,
                        18, 0, 1);
                SetImageShow(m_imgidx_p[IMG_REACHSCORE][ pno ], false);
            }
        }

        // 前へ、次へボタンの画像登録を行う
        m_PrevBtn[0] = RegistBlinkBtnImageLT(10132,
                PREV_BTN_PX,
                PREV_BTN_PY,
                42,
                42, 1);
        // Each button is registered once per orientation, and showPrevNextBtn toggles all four
        // handles together.
        SetImageShow(m_PrevBtn[0], false);
        m_PrevBtn[1] = RegistBlinkBtnImageLT(10132,
                PREV_BTN_LX,
                PREV_BTN_LY,
                42,
                42, 2);
        SetImageShow(m_PrevBtn[1], false);
        m_NextBtn[0] = RegistBlinkBtnImageLT(10134,
                NEXT_BTN_PX,
                NEXT_BTN_PY,
                42,
                42, 1);
        SetImageShow(m_NextBtn[0], false);
        m_NextBtn[1] = RegistBlinkBtnImageLT(10134,
                NEXT_BTN_LX,
                NEXT_BTN_LY,
                42,
                42, 2);
        SetImageShow(m_NextBtn[1], false);

        // There is one full-screen overlay per orientation, stored only in element 0 of the
        // IMG_FADE row. initDobon shows it, and setGameFadeAlpha sets its alpha.
        m_imgidx_p[IMG_FADE][0]
                = RegistImageLT(0,
                        0.0f, 
                        0.0f, 
                        480, 
                        800, 1);
        m_imgidx_l[IMG_FADE][0]
                = RegistImageLT(0,
                        0.0f,
                        0.0f,
                        800, 
                        480, 2);
        // 画面全体を覆うように拡大
        SetImageScale(m_imgidx_p[IMG_FADE][0], 
                144.0f, 
                240.0f);
        SetImageScale(m_imgidx_l[IMG_FADE][0], 
                240.0f, 
                144.0f);
        SetImageShow(m_imgidx_p[IMG_FADE][0], false);
        SetImageShow(m_imgidx_l[IMG_FADE][0], false);

        // 同時飛び落ちをする画像
        CGRect[] rcFaceS = m_GM.m_PlayerInfo.GetrcFaceS();
        // Bust-animation faces take their width and height from rcFaceS and their position from
        // rcFaceM, with texture id 9761 + pno per seat. The same index split applies: entries 0 to
        // 3 go to landscape and 4 to 7 to portrait.
        for (int ii = 0; ii < 4 * DRAW_MAX; ii++) {
            int x1 = rcFaceM[ii].origin.x;
            int y1 = rcFaceM[ii].origin.y;
            int width = rcFaceS[ii].size.width;
            int height = rcFaceS[ii].size.height;

            if (ii < 4) {
                // 横
                pno = ii;

                m_imgidx_l[IMG_DOBONFACE][pno]
                        = RegistImageLT(9761 + pno,
                        x1,
                        y1,
                        width,
                        height, 2);

                SetImageShow(m_imgidx_l[IMG_DOBONFACE][pno], false);
            } else {
                // 縦
                pno = ii - 4;

                m_imgidx_p[IMG_DOBONFACE][pno]
                        = RegistImageLT(9761 + pno,
                        x1,
                        y1,
                        width,
                        height, 1);

                SetImageShow(m_imgidx_p[IMG_DOBONFACE][pno], false);
            }
        }
    }

    //=========================================================================
    // 進む、戻るボタン表示
    //=========================================================================
    void showPrevNextBtn(boolean fView)
    {
        // 進む、戻るボタン表示
        SetImageShow(m_PrevBtn[0], fView);
        // Both orientations' handles are set, so the buttons match whichever orientation is drawn.
        SetImageShow(m_PrevBtn[1], fView);
        SetImageShow(m_NextBtn[0], fView);
        SetImageShow(m_NextBtn[1], fView);
    }

    //
    //
    //========================================================================
    //private
    //========================================================================
    //
    //

    //=========================================================================
    // データセット
    //=========================================================================
    private void SetScoreInfo() {

        // Rebuilds every score array from m_GM and shows the panels. Seats that isScoreShow
        // accepts are marked for counting, and the same rule picks which panels appear. m_aPNo,
        // m_fTsumo and m_pno_furikomi must already be set.
        int i,j;

        // データをセット
        for( i = 0; i < 4; i++ ) {
            // All four seats are cleared first, so seats that are not involved keep zero values
            // and their counts never start.
            m_score_mj[ i ]      = 0;
            m_score_sum[ i ]     = 0;
            m_score_y[ i ]       = 0;
            m_score_t[ i ]       = 0;
            m_score_r[ i ]       = 0;
            m_score_pre[ i ]     = 0;
            m_score_count[ i ]   = 0;
            m_scorecount[ i ]    = false;

            // 得点表示可能か調べる
            if	(isScoreShow( i )) {
                m_scorecount[ i ]    = true;
            }
        }

        if	(isAgariMode()) {
            // 得点表示も行う場合の情報
            for( int p_no = 0; p_no < 4; p_no++ ) {
                // 得点
                m_score_mj[p_no]    = m_GM.m_CPlayer[p_no].m_shScore * 100;
                m_score_sum[p_no]   = getAgariScoreSum(p_no);

                // 積み棒
                m_score_t[p_no]     = getScoreTsumi(p_no);

                // 立直
                m_score_r[p_no]     = getReachScore(p_no);

                // 和了
                m_score_y[p_no]     = getAgariScoreSum(p_no)
                        - m_score_r[p_no]
                        - m_score_t[p_no];

                // 前の点（元の得点)
                m_score_pre[p_no]   = m_score_mj[p_no]
                        - m_score_sum[p_no];

            }
        }else{
            // 得点表示「のみ」の場合の情報
            for( int p_no = 0; p_no < 4; p_no++ ) {
                // 全得点
                m_score_mj[p_no]    = m_GM.m_CPlayer[p_no].m_shScore * 100;

                // 全員ノーテンか全員テンパイなら移動なし
                if ((m_GM.m_HoanpaiData.tcnt == 0) || (m_GM.m_HoanpaiData.tcnt == 4))	{
                    m_score_sum[p_no] = 0;
                } else {
                    // The per-seat tsc value times 100 is the change. For example, tsc -15 gives
                    // -1500, so the pre-hand score is the final score plus 1500.
                    m_score_sum[p_no] = m_GM.m_HoanpaiData.tsc[p_no] * 100;
                }

                // 前の点（元の得点)
                m_score_pre[p_no]   = m_score_mj[p_no] - m_score_sum[p_no];
            }
        }
        // 点数変更
        char f_s;

        // 全得点反映
        for( i = 0; i < 4; i++ ) {
            // f_s repeats the isScoreShow rule: every seat on a self-draw or drawn hand, otherwise
            // only the discarder and the winners.
            f_s = 0;
            if	(m_fTsumo) {
                // ツモ和了
                f_s = 1;
            } else {
                // ロン和了
                if	(m_pno_furikomi == i) {
                    // プレイヤーが振り込んだ
                    f_s = 1;
                } else {
                    // 他家の得点
                    for( j = 0; j < 4; j++ ) {
                        if	(m_aPNo[ j ] == i) {
                            f_s = 1;
                            break;
                        }
                    }
                }
            }

            // 表示するか
            if	(f_s != 0) {
                SetImageAppear( m_imgidx_p[ IMG_BASE ][ i ] );
                SetImageAppear( m_imgidx_l[ IMG_BASE ][ i ] );
                SetImageShow( m_imgidx_p[ IMG_BASE ][ i ], true );
                SetImageShow( m_imgidx_l[ IMG_BASE ][ i ], true );
                SetImageAppear( m_imgidx_p[ IMG_TX_SCORE ][ i ] );
                SetImageAppear( m_imgidx_l[ IMG_TX_SCORE ][ i ] );
                SetImageShow( m_imgidx_p[ IMG_TX_SCORE ][ i ], true );
                SetImageShow( m_imgidx_l[ IMG_TX_SCORE ][ i ], true );

                // The total row starts at the full change. onScoreCount later counts this figure
                // toward zero while the board score moves.
                int score = m_score_sum[ i ];
                int score_size = getScoreXPos(score, 12);
                int score_x = m_scoreX[ 0 ][i] - score_size;
                ChangeNumImage(m_imgidx_p[ IMG_SCORE ][ i ], score);
                MoveImageX_LT(m_imgidx_p[ IMG_SCORE ][ i ], score_x);
                SetImageAppear( m_imgidx_p[ IMG_SCORE ][ i ] );
                SetImageShow( m_imgidx_p[ IMG_SCORE ][ i ], true );
                score_x = m_scoreX[ 1 ][i] - score_size;
                ChangeNumImage(m_imgidx_l[ IMG_SCORE ][ i ], score);
                MoveImageX_LT(m_imgidx_l[ IMG_SCORE ][ i ], score_x);
                SetImageAppear( m_imgidx_l[ IMG_SCORE ][ i ] );
                SetImageShow( m_imgidx_l[ IMG_SCORE ][ i ], true );

                // 上がり（割符、立直、積み棒）
                if ( isAgariMode()) {
                    // Each breakdown row appears only when its part is positive. A zero or
                    // negative part leaves that label and number hidden.
                    if (m_score_y[ i ] > 0) {
                        SetImageAppear( m_imgidx_p[ IMG_TX_WARYO ][ i ] );
                        SetImageAppear( m_imgidx_l[ IMG_TX_WARYO ][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_TX_WARYO ][i], true );
                        SetImageShow( m_imgidx_l[ IMG_TX_WARYO ][i], true );

                        score = m_score_y[ i ];
                        score_size = getScoreXPos(score, 12 );
                        score_x = m_scoreX[ 0 ][i] - score_size;

                        MoveImageX_LT(m_imgidx_p[IMG_WARYOSCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_p[IMG_WARYOSCORE][ i ], score);
                        SetImageAppear( m_imgidx_p[IMG_WARYOSCORE][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_WARYOSCORE ][i], true );
                        score_x = m_scoreX[ 1 ][i] - score_size;
                        MoveImageX_LT(m_imgidx_l[IMG_WARYOSCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_l[IMG_WARYOSCORE][ i ], score);
                        SetImageAppear( m_imgidx_l[IMG_WARYOSCORE][ i ] );
                        SetImageShow( m_imgidx_l[ IMG_WARYOSCORE ][i], true );
                    }

                    if (m_score_t[i] > 0) {
                        SetImageAppear( m_imgidx_p[ IMG_TX_TSUMI ][ i ] );
                        SetImageAppear(m_imgidx_l[ IMG_TX_TSUMI ][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_TX_TSUMI ][i], true );
                        SetImageShow( m_imgidx_l[ IMG_TX_TSUMI ][i], true );

                        score = m_score_t[ i ];
                        score_size= getScoreXPos(score, 12 );
                        score_x = m_scoreX[ 0 ][i] - score_size;
                        MoveImageX_LT(
                                m_imgidx_p[IMG_TSUMISCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_p[IMG_TSUMISCORE][ i ], score);
                        SetImageAppear( m_imgidx_p[IMG_TSUMISCORE][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_TSUMISCORE ][i], true );
                        score_x = m_scoreX[ 1 ][i] - score_size;
                        MoveImageX_LT(m_imgidx_l[IMG_TSUMISCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_l[IMG_TSUMISCORE][ i ], score);
                        SetImageAppear( m_imgidx_l[IMG_TSUMISCORE][ i ] );
                        SetImageShow( m_imgidx_l[ IMG_TSUMISCORE ][i], true );
                    }

                    if (m_score_r[i] > 0) {
                        SetImageAppear( m_imgidx_p[ IMG_TX_REACH ][ i ] );
                        SetImageAppear( m_imgidx_l[ IMG_TX_REACH ][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_TX_REACH ][i], true );
                        SetImageShow( m_imgidx_l[ IMG_TX_REACH ][i], true );

                        score = m_score_r[ i ];
                        score_size = getScoreXPos(score, 12 );
                        score_x = m_scoreX[ 0 ][i] - score_size;
                        MoveImageX_LT(m_imgidx_p[IMG_REACHSCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_p[IMG_REACHSCORE][ i ], score);
                        SetImageAppear( m_imgidx_p[IMG_REACHSCORE][ i ] );
                        SetImageShow( m_imgidx_p[ IMG_REACHSCORE ][i], true );
                        score_x = m_scoreX[ 1 ][i] - score_size;
                        MoveImageX_LT(m_imgidx_l[IMG_REACHSCORE][ i ], score_x);
                        ChangeNumImage(m_imgidx_l[IMG_REACHSCORE][ i ], score);
                        SetImageAppear( m_imgidx_l[IMG_REACHSCORE][ i ] );
                        SetImageShow( m_imgidx_l[IMG_REACHSCORE][i], true );
                    }
                }
            }
        }
    }

    //=========================================================================
    // すべての画像を隠す
    //=========================================================================
    private void HideAllImage()
    {
        // Resets the point board first, then hides every seat's image in each row except IMG_FADE,
        // whose elements past 0 were never assigned. The overlay itself is left as it is.
        m_GM.m_PlayerInfo.subPhaseReset();
        // すべての画像を隠す
        for	(int i = 0; i < IMGREG_NUM; i++) {
            if	(i == IMG_FADE)	{
                continue;
            }
            for	(int pno = 0; pno < 4; pno++) {
                SetImageShow( m_imgidx_p[ i ][ pno ], false );
                SetImageShow( m_imgidx_l[ i ][ pno ], false );
            }
        }
        showPrevNextBtn(false);
    }

    /**
     * Shorthand for the two-argument form, with 0 as the second argument.
     */
    public void SetImageAppear(int imgidx) {
        SetImageAppear(imgidx, 0);
    }

    //=========================================================================
    // 和了得点合計取得
    //=========================================================================
    private int getAgariScoreSum( int aplayer )
    {
        // Adds this seat's scmove from every win record (more than one on a multiple win) and
        // scales by 100. For example, entries 80 and -39 give 4100.
        int	i;
        int	f_score;

        f_score = 0;
        for( i = 0; i < m_GM.m_WaryoData.wcnt; i++ ) {
            f_score += m_GM.m_WaryoData.wdat[ i ].scmove[ aplayer ];
        }

        return(f_score * 100);
    }

    //=========================================================================
    // 積み棒得点を取得
    //=========================================================================
    private int getScoreTsumi(int aplayer )
    {
        // Returns the signed tsumi payment times 100. On a discard win, each record's winner gets
        // 3 × |tsumi| and that record's discarder pays the same, so tsumi 2 gives +600 and -600.
        // On a self-draw, the winner gets 3 × |tsumi|; the others pay |tsumi| each when pplayer is
        // -1, otherwise the pplayer seat pays the whole 3 × |tsumi|.
        int i;
        int	f_score;

        f_score = 0;
        // ツモの場合とロンの場合に分ける
        if	(m_GM.m_WaryoData.tsumo == 0) {

            // ロンの場合
            for( i = 0; i < m_GM.m_WaryoData.wcnt; i++ ) {
                if  (m_GM.m_WaryoData.wdat[i].aplayer == aplayer) {
                    // 和了者は積み棒を受け取る
                    f_score += (Math.abs(m_GM.m_WaryoData.wdat[i].tsumi) * 3);
                } else if (m_GM.m_WaryoData.wdat[i].fplayer == aplayer){
                    // 振込者が支払う
                    f_score -= (Math.abs(m_GM.m_WaryoData.wdat[i].tsumi) * 3);
                }
            }
        } else {

            // ツモの場合
            for( i = 0; i < m_GM.m_WaryoData.wcnt; i++ ) {
                if  (m_GM.m_WaryoData.wdat[i].aplayer == aplayer) {
                    // 和了者は積み棒を受け取る
                    f_score += (Math.abs(m_GM.m_WaryoData.wdat[i].tsumi) * 3);
                } else {
                    // pplayerが無ければ各自が支払い、居ればそのプレイヤーが全額支払う
                    if (m_GM.m_WaryoData.wdat[i].pplayer == -1)    {
                        // With tsumi 3 and pplayer -1, the winner gets +900 and each of the three
                        // others -300, which sums to zero.
                        f_score -= Math.abs(m_GM.m_WaryoData.wdat[i].tsumi);
                    } else if (m_GM.m_WaryoData.wdat[i].pplayer == aplayer)   {
                        f_score -= (Math.abs(m_GM.m_WaryoData.wdat[i].tsumi) * 3);
                    }
                }
            }
        }

        return(f_score * 100);
    }

    //=========================================================================
    // 立直得点を取得
    //=========================================================================
    private int getReachScore(int aplayer)
    {
        // Only winners collect, at 1000 per reach in each of their records, so reach 2 gives 2000.
        // Other seats get 0 here, so for them m_score_y is the change minus the tsumi part.
        int i;
        int f_score;

        f_score = 0;
        for( i = 0; i < m_GM.m_WaryoData.wcnt; i++ ) {
            if	(m_GM.m_WaryoData.wdat[i].aplayer == aplayer) {
                f_score += (int)m_GM.m_WaryoData.wdat[i].reach * 1000;
            }
        }
        return(f_score);
    }

    //=========================================================================
    // 得点カウントが存在するかチェック
    //=========================================================================
    private boolean isCountScore() {
        // True when any seat's change is non-zero. When every change is zero, PHASE_INIT goes
        // straight to the show phase with no timer.
        int		i;
        boolean    fCount;

        fCount = false;
        for( i = 0; i < 4; i++ ) {
            if	(m_score_sum[i] != 0) {
                fCount = true;
                break;
            }
        }
        return (fCount);
    }

    //=========================================================================
    // カウント前の得点をセット
    //=========================================================================
    private void setPreScore() {
        // Puts each involved seat's pre-hand score on the point board, so counting starts from it.
        // Only seats that isScoreShow accepts are updated.
        int	i;

        for( i = 0; i < 4; i++ ) {
            if	(isScoreShow(i)) {
                m_GM.m_PlayerInfo.updateScore(i, m_score_pre[i], true, false);
            }
        }
    }

    //=========================================================================
    // カウント終了後の得点セット
    //=========================================================================
    private void setAfterScore() {
        // Skips counting. Involved seats get their final score on the board, and their
        // remaining-change figure is set to 0 in both orientations; this is the same end state
        // that onScoreCount reaches.
        int pno, score, score_size, score_x;

        // 得点変更
        for( pno = 0; pno < 4; pno++ ) {
            if	(isScoreShow( pno )) {
                m_GM.m_PlayerInfo.updateScore(pno, m_score_mj[pno], false, false);
                score = 0;
                score_size = getScoreXPos(score, 12);
                score_x = m_scoreX[0][pno] - score_size;
                ChangeNumImage(m_imgidx_p[IMG_SCORE][pno], score);
                MoveImageX_LT(m_imgidx_p[IMG_SCORE][pno], score_x);
                score_x = m_scoreX[1][pno] - score_size;
                ChangeNumImage(m_imgidx_l[IMG_SCORE][pno], score);
                MoveImageX_LT(m_imgidx_l[IMG_SCORE][pno], score_x);
            }
        }
    }

    //=========================================================================
    // 得点カウント
    //=========================================================================
    private void onScoreCount() {
        // Each pass adds 1000 to every counting seat's m_score_count, capped at |m_score_sum|. The
        // board is set to the pre-hand score plus or minus that count, while the panel shows what
        // is left. Example: a sum of -3900 shows -2900 and -1900 on the first call, then -900 and
        // 0 on the second call, where the cap of 3900 is hit and the flag clears.
        boolean    fCount;
        int x, size, pno, score, n, e;

        for( n = SCORE_COUNTNUM; n > 0; n-- ) {
            for( pno = 0; pno < 4; pno++ ) {
                if( m_scorecount[pno] ) {
                    m_score_count[pno] += 1000;
                    // The cap also ends a zero change at once. The count is clamped to 0 on the
                    // first pass, so that seat's flag clears without the board value moving.
                    if( Math.abs(m_score_sum[pno]) < m_score_count[pno] ) {
                        m_score_count[pno] = Math.abs(m_score_sum[pno]);
                    }
                    // The sign picks the direction. A gain adds the count to the pre-hand score
                    // and shrinks a positive remaining figure; a loss subtracts it and raises a
                    // negative figure toward zero.
                    if( m_score_sum[pno] > 0 ) {
                        e = m_score_pre[pno] + m_score_count[pno];
                    }
                    else {
                        e = m_score_pre[pno] - m_score_count[pno];
                    }
                    m_GM.m_PlayerInfo.updateScore(pno, e, false, false);
                    if( m_score_sum[pno] > 0 ) {
                        score = m_score_sum[pno] - m_score_count[pno];
                    }
                    else {
                        score = m_score_sum[pno] + m_score_count[pno];
                    }
                    if( m_score_count[pno] == Math.abs(m_score_sum[pno]) ) {
                        m_scorecount[pno] = false;
                    }

                    // ユーザー得点をカウントさせる
                    size = getScoreXPos(score, 12);
                    x = m_scoreX[0][pno] - size;
                    ChangeNumImage(m_imgidx_p[IMG_SCORE][pno], score);
                    MoveImageX_LT(m_imgidx_p[IMG_SCORE][pno], x);
                    x = m_scoreX[1][pno] - size;
                    ChangeNumImage(m_imgidx_l[IMG_SCORE][pno], score);
                    MoveImageX_LT(m_imgidx_l[IMG_SCORE][pno], x);
                }
            }
            // 全員分終わったか
            fCount = isScoreCount();
            // The second pass is skipped once no seat is left counting.
            if	(!fCount) {
                break;
            }
        }
    }

    //=========================================================================
    // カウント中のプレイヤが存在するか
    //=========================================================================
    private boolean isScoreCount() {
        // True while any seat's m_scorecount flag is still set. PHASE_COUNT moves on to PHASE_SHOW
        // when it turns false.
        int	i;
        boolean	fCount;

        fCount = false;
        for( i = 0; i < 4; i++ ) {
            if	(m_scorecount[i])	{
                fCount = true;
                break;
            }
        }
        return (fCount);
    }

    //=========================================================================
    // 得点表示可能か
    //=========================================================================
    private boolean isScoreShow(int player) {
        // A seat is involved if m_aPNo lists it or it is the discarder. With m_aPNo = {0,1,2,3} on
        // a self-draw or drawn hand every seat passes, while the -1 padding after a discard win
        // matches no seat.
        int	i;
        boolean fShow = false;

        // 得点を表示すべきか調べる
        for	( i = 0; i < 4; i++ ) {
            if	(m_aPNo[i] == player) {
                fShow = true;
                break;
            }
        }
        // ロンの振り込み手いるか、またはツモの場合は表示する
        return ((m_pno_furikomi == player) || fShow);
    }
    //=========================================================================
    // ドボン判定
    //=========================================================================
    private boolean isDobon() {
        // The rule is read with a default of 1, so the check runs unless the setting holds another
        // value. When the check does not run, m_dobon keeps its previous contents and false is
        // returned.
        boolean rc = false;
        if (1 == m_Mj.m_MJRule.getInt("rule_dobon", 1)) {
            for(int i = 0; i < 4; i++){
                m_dobon[i] = false;
                if (isDobonPlayer(i)) {
                    m_dobon[i] = true;
                    rc = true;
                }
            }
        }

        return rc;
    }

    //
    // 同時飛び落ちプレイヤーか
    //
    private boolean isDobonPlayer(int pno) {
        // A seat qualifies when it was at zero or above before the hand and below zero after it.
        // For example, pre-hand 2000 and final -1900 qualifies, while a seat that was already
        // negative does not.
        boolean ret = false;
        if (m_score_pre[pno] >= 0 && m_score_mj[pno] < 0) {
            ret = true;
        }

        // In a debug build with m_dobodebug set, every seat qualifies regardless of score.
        if (Srjmj.isDebug() && m_dobodebug) {
            ret = true;
        }
        return ret;
    }

    //
    // 同時飛び落ち初期化
    //
    private void initDobon() {
        // Resets the animation state, then shows the overlay and the chosen seats' faces at alpha
        // 0, so the first onDobonStart frame starts the fade from zero.
        m_fadeoutalpha      = 0.0f;
        m_fadeinalpha       = 0.0f;
        m_dobonfall         = false;
        m_doboup            = 0;
        m_dobndown          = 0;
        m_dobodown_scale    = 1.0f;	// 固定値

        setGameFadeAlpha(m_fadeoutalpha);
        SetImageShow(m_imgidx_p[IMG_FADE][0], true);
        SetImageShow(m_imgidx_l[IMG_FADE][0], true);

        setDobonPlayerAlpha(m_fadeinalpha);

        // 顔表示位置を取得
        CGRect[] rcFaceM    = m_GM.m_PlayerInfo.GetrcFaceM();
        for(int pno = 0; pno < 4; pno++) {
            // Each face starts at the y of rcFaceM entry pno (0 to 3) with scale 1.0, and that y
            // is written to both orientations' images.
            m_dobon_y[pno] = rcFaceM[pno].origin.y;

            MoveImageY_LT(m_imgidx_p[IMG_DOBONFACE][ pno ], m_dobon_y[pno]);
            MoveImageY_LT(m_imgidx_l[IMG_DOBONFACE][ pno ], m_dobon_y[pno]);

            SetImageScale(m_imgidx_p[IMG_DOBONFACE][ pno ],
                    m_dobodown_scale,
                    m_dobodown_scale);
            SetImageScale(m_imgidx_l[IMG_DOBONFACE][ pno ],
                    m_dobodown_scale,
                    m_dobodown_scale);

            // Faces of seats that are not busting are positioned and scaled too, but they stay
            // hidden.
            if(m_dobon[pno]){
                SetImageShow(m_imgidx_p[IMG_DOBONFACE][ pno ], true);
                SetImageShow(m_imgidx_l[IMG_DOBONFACE][ pno ], true);
            }
        }
    }

    //
    // ゲーム背景のフェードアウト
    //
    private void setGameFadeAlpha(float value) {
        // Sets the overlay alpha in both orientations. Only element 0 of the IMG_FADE row holds
        // the overlay.
        SetImageAlpha(m_imgidx_p[IMG_FADE][0], value);
        SetImageAlpha(m_imgidx_l[IMG_FADE][0], value);
    }

    //
    // ドボンしたプレイヤーのフェードイン
    //
    private void setDobonPlayerAlpha(float value) {
        // Only seats flagged in m_dobon are changed.
        for(int pno = 0; pno < 4; pno++){
            if (m_dobon[pno]) {
                SetImageAlpha(m_imgidx_p[IMG_DOBONFACE][pno], value);
                SetImageAlpha(m_imgidx_l[IMG_DOBONFACE][pno], value);
            }
        }
    }

    //
    // 同時飛び落ち演出(フェード準備)
    //
    private void onDobonStart() {
        // 背景フェード
        if (m_fadeoutalpha < FADEOUT_MAX) {
            // The step is added while the value is below the maximum, which can overshoot
            // slightly. The next frame's else branch then snaps it to exactly FADEOUT_MAX, which
            // isDobonFadeFinish compares with ==.
            m_fadeoutalpha += FADE_SPEED;
        } else {
            m_fadeoutalpha = FADEOUT_MAX;
        }
        setGameFadeAlpha(m_fadeoutalpha);

        // フェードイン
        if (m_fadeinalpha < FADEIN_MAX) {
            // The faces step the same way and reach exactly FADEIN_MAX after about 20 steps plus
            // the snapping frame.
            m_fadeinalpha += FADE_SPEED;
        }else {
            m_fadeinalpha = FADEIN_MAX;
        }
        setDobonPlayerAlpha(m_fadeinalpha);
    }

    //
    // 同時飛び落ち演出(飛び落ち)
    //
    private void onDobonFall() {
        // The sound plays only on the first call, while m_doboup is still 0.
        if (m_doboup == 0) {
            m_Mj.m_MainPhase.m_SoundManager.playMpSe(10);
        }

        // Worked frames: m_doboup values 0 and 5 both fail this test, so the faces rise 5 px
        // twice. On the third call it is 10 and the fall starts.
        if (UP_MAX < m_doboup) {
            m_dobonfall = true;
        }

        if (m_dobonfall) {
            // The scale shrinks by 0.2 per falling frame and is clamped at SCALE_MIN, so after
            // about five frames the faces stay at 0.1 while they keep dropping.
            m_dobodown_scale -= SCALE_SPPED;
            if (m_dobodown_scale < SCALE_MIN) {
                m_dobodown_scale = SCALE_MIN;
            }
        }

        // All four seats' face images move, but only those that initDobon showed are visible.
        for(int pno = 0; pno < 4; pno++){
            if (m_dobonfall) {
                m_dobon_y[pno] += DOWN_SPEED;
            } else {
                m_dobon_y[pno] -= UP_SPEED;
            }
            MoveImageY_LT(m_imgidx_p[IMG_DOBONFACE][pno], m_dobon_y[pno]);
            MoveImageY_LT(m_imgidx_l[IMG_DOBONFACE][pno], m_dobon_y[pno]);

            if(m_dobonfall){
                SetImageScale(m_imgidx_p[IMG_DOBONFACE][pno],
                        m_dobodown_scale,
                        m_dobodown_scale);
                SetImageScale(m_imgidx_l[IMG_DOBONFACE][pno],
                        m_dobodown_scale,
                        m_dobodown_scale);
            }
        }
        if (m_dobonfall) {
            // Only the distance for the current direction grows. isDobonFallFinish ends the fall
            // once m_dobndown passes 800, which takes nine 100-px frames.
            m_dobndown += DOWN_SPEED;
        } else {
            m_doboup += UP_SPEED;
        }
    }

    //
    //
    // タッチ動作取得 (0:なし 1:前へ 2:タッチ)
    public int getTouchAct(int x, int y, int id) {
        // 他フェーズが動作してないか判定
        if (m_GM.m_touchact != 0) {
            // 他フェーズが動作しているときは、自フェーズは動作禁止
            return m_GM.m_touchact;
        } else {
            // 自フェーズが動作中ならば強制続行
            if (m_GM.m_touchact == 0) {
                // When m_GM.m_touchact is 0, the result is 0 (none), 1 (previous) or 2 (advance),
                // and m_GM.m_nActSel is set to 1 with previous and 0 with advance. During counting
                // or either bust phase, any touch counts as advance, which onMain uses to skip to
                // final values or to finish.
                if (m_phase == PHASE_COUNT || m_phase == PHASE_DOBON_FADE || m_phase == PHASE_DOBON_FALL) {
                    m_GM.m_nActSel = 0;
                    return 2;
                }
                // The remaining phases, init and finish, ignore touches.
                if (m_phase != PHASE_SHOW) {
                    // 得点表示中以外はタッチ無視
                    return 0;
                }

                // ボタン判定
                CGPoint pt;

                // 前へ
                if( m_PrevBtn[0] == id || m_PrevBtn[1] == id ) {
                    // タッチ
                    m_GM.m_nActSel = 1;
                    return 1;
                }
                else {
                    // A touch that misses the button id is tested against a box: the point is
                    // converted with the same orientation argument used at registration (2 for
                    // landscape, 1 for portrait). The box is a 126-px square around the button, so
                    // landscape previous at (24,297) accepts x from -18 to 108 and y from 255 to
                    // 381.
                    if( m_Mj.isLandscape() ){
                    // 横
                        pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0, 0, 2);
                        if( (-18 <= pt.x && pt.x <= 108) &&
                            (255 <= pt.y && pt.y <= 381) ) {
                            m_GM.m_nActSel = 1;
                            return 1;
                        }
                    }
                    else {
                    // 縦
                        pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0, 0, 1);
                        // Portrait previous at (16,730) accepts x from -26 to 100 and y from 688
                        // to 814.
                        if( (-26 <= pt.x && pt.x <= 100) &&
                            (688 <= pt.y && pt.y <= 814) ) {
                            m_GM.m_nActSel = 1;
                            return 1;
                        }
                    }
                }

                // 次へ
                if( m_NextBtn[0] == id || m_NextBtn[1] == id ) {
                    // タッチ
                    m_GM.m_nActSel = 0;
                    return 2;
                }
                else {
                    // The next-button boxes follow the same rule: landscape (734,297) accepts x
                    // from 692 to 818, and portrait (422,730) accepts x from 380 to 506.
                    if( m_Mj.isLandscape() ){
                        // 横
                        pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0, 0, 2);
                        if( (692 <= pt.x && pt.x <= 818) &&
                            (255 <= pt.y && pt.y <= 381) ) {
                            m_GM.m_nActSel = 0;
                            return 2;
                        }
                    }
                    else {
                        // 縦
                        pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint( x, y, 0, 0, 1);
                        if( (380 <= pt.x && pt.x <= 506) &&
                            (688 <= pt.y && pt.y <= 814) ) {
                            m_GM.m_nActSel = 0;
                            return 2;
                        }
                    }
                }

                // フリック動作
                float    f_dist = Math.abs(m_Mj.m_DownX - x);
                // A rightward swipe longer than Srjmj.MARGIN_X from the press point m_Mj.m_DownX
                // means previous. Any other touch, including a plain tap anywhere, advances.
                if( (Srjmj.MARGIN_X < f_dist) && (x > m_Mj.m_DownX) ) {
                    m_GM.m_nActSel = 1;
                    return 1;
                }
                else {
                    // 画面タッチを選択とする
                    m_GM.m_nActSel = 0;
                    return 2;
                }
            }
        }
        return 0;
    }

    //
    //
    // 同時飛び落ち演出(フェード終了)
    //
    private boolean isDobonFadeFinish() {
        // Exact equality works because onDobonStart assigns the constants themselves once each
        // value reaches its limit.
        return (m_fadeoutalpha == FADEOUT_MAX && m_fadeinalpha == FADEIN_MAX);
    }

    //
    // 同時飛び落ち演出(飛び落ち終了)
    //
    private boolean isDobonFallFinish(){
        // The test is strictly greater, so 800 alone does not end the fall; with 100-px steps it
        // ends at 900, after nine frames.
        return (DOWN_MAX < m_dobndown);
    }


    public void initFirstFlg() {
        // Makes the next PHASE_INIT count the scores again instead of showing final values.
        m_fFirst=true; 
    }

    public boolean isAgariMode() {
        return m_mode == MODE_AGARI;
    }

    public void subPhaseReset(int mode) {
        // Starts the screen over in the given mode. The next onMain call runs PHASE_INIT with
        // counting enabled.
        m_mode=mode;
        m_phase = PHASE_INIT;
        m_fFirst=true;
    }
}

/*
 * Keeps the on-screen images of each player's called melds in step with the players' tehai data,
 * holding two image handles per tile in m_furo, one per draw type. initRegistFuro first registers
 * a full hidden set of images from a throwaway dummy buffer, so every handle exists before any
 * real meld is shown. Later, updateFuroFlg compares each slot's meld type with a cached copy and
 * marks changed players, and updateRegistFuro redraws only marked players by re-skinning and
 * moving the existing handles through ChangeAndMoveImage_LT. The four seats have their own
 * registration, update and image-ID routines, with seat 0 commented as 下家, 1 as 対面, 2 as 上家 and 3
 * as the local player. Registration must come before updates, and methods that read m_Gm must not
 * run after onDestroy clears it.
 */
package jp.garmevik.android.srjmj;

public class GameFuro extends MDSubPhase {

    /**
     * Pixel layout constants. Among those the methods below use, names carrying T feed the
     * portrait images (TEHAI_DRAWTYPE_P) and names carrying Y feed the landscape images
     * (TEHAI_DRAWTYPE_L). Scalars are fixed columns or rows for one seat, and arrays give the
     * start coordinate of meld positions 0 to 3.
     */
    static final int KAMIFURO_T_X = 0;
    static final int KAMIFURO_Y_X = 0;
    static final int MYFURO_T_Y = 637;
    static final int MYFURO_Y_Y = 430;
    static final int PAIM_T_H = 48;
    static final int PAIM_T_W = 32;
    static final int PAIM_Y_H = 40;
    static final int PAIM_Y_MEN_H = 27;
    static final int PAIM_Y_W = 40;
    static final int PAIS_T_H = 38;
    static final int PAIS_T_W = 24;
    static final int PAIS_Y_H = 34;
    static final int PAIS_Y_HERI_H = 10;
    static final int PAIS_Y_HERI_H2 = 20;
    static final int PAIS_Y_MEN_H = 25;
    static final int PAIS_Y_W = 32;
    static final int SHIMOFURO_T_X = 445;
    static final int SHIMOFURO_Y_X = 766;
    static final int TOIFURO_T_Y = 40;
    static final int TOIFURO_Y_Y = 0;
    /**
     * Portrait start x of each meld position for the local seat, moving left by 85 px per
     * position. The Update method adds a 24 px step before the first draw, so a meld at position 0
     * puts its first tile at x 384.
     */
    static final int[] MYFURO_T_X = {360, 275, 190, 105};
    /**
     * Portrait start y of each meld position for seat 0, growing by 86 px per position; every tile
     * steps 24 px down from this start before it is drawn.
     */
    static final int[] SHIMOFURO_T_Y = {94, 180, 266, 352};
    /**
     * Portrait start x for seat 1. The first entry is -24 because each tile adds 24 before it is
     * drawn, so the first tile lands at x 0; ChangeAndMoveImage_LT reports failure and the tile
     * stays hidden if x ends at -1 or below.
     */
    static final int[] TOIFURO_T_X = {-24, 61, 146, 231};
    /**
     * Portrait start y for seat 2, shrinking by 86 px per position, so later positions sit higher
     * on screen.
     */
    static final int[] KAMIFURO_T_Y = {444, 358, 272, 186};
    /**
     * Landscape start x of each meld position for the local seat, 110 px apart; the first tile of
     * position 0 is drawn at 598 + 32 = 630.
     */
    static final int[] MYFURO_Y_X = {598, 488, 378, 268};
    static final int[] MYAGARIFURO_Y_X = {575, 490, 405, 320};
    /**
     * Landscape start y for seat 0; position 0 starts at the top edge and its first tile lands at
     * y 24.
     */
    static final int[] SHIMOFURO_Y_Y = {0, 85, 170, 255};
    static final int[] TOIFURO_Y_X = {150, 235, 320, 405};
    static final int[] KAMIFURO_Y_Y = {335, 249, 163, 77};

    /**
     * Image handles indexed as [draw type][player][meld slot][tile 0-3]. The Regist methods fill
     * them once; the Update methods then swap image and position on the same handles instead of
     * registering new ones. The loops here assume 4 players, 4 slots and 4 tiles, matching these
     * sizes.
     */
    int m_furo[][][][] = new int[2][4][4][4];
    /**
     * Per-player redraw flags. updateFuroFlg and FuroUpDateFlgOn set them; registration and
     * updateRegistFuro clear a player's flag once that player's images are done.
     */
    private boolean m_furoupdate[] = new boolean[4];
    /**
     * Last meld type seen for each player and slot. initFuroFlg fills it with -1, so on the next
     * updateFuroFlg any slot holding a type other than -1 marks its player.
     */
    private short m_furotypebuf[][] = new short[4][4];

    // m_furo の描画タイプ（0:縦画面 1:横画面）
    static final int TEHAI_DRAWTYPE_P = 0;
    /**
     * Used as the first index of m_furo. L images are registered with layer argument 2 and looked
     * up with alias 2 in the local-seat ID function; P images use 1 for both.
     */
    static final int TEHAI_DRAWTYPE_L = 1;

    /**
     * Source of the live player data (m_CPlayer) and of isPaiRed; onDestroy sets it back to null.
     */
    GameMainPhase m_Gm = null;

    /**
     * Keeps the owning main phase so the sync and Update methods can read its players.
     */
    public GameFuro(Srjmj mj, GameMainPhase gm) {
        super(mj);
        m_Gm = gm;
    }

    //---------------------------------------------------------------------
    //　フロ情報同期処理
    //---------------------------------------------------------------------
    private void initFuroFlg() {
        // Walks the real player and slot counts, which must not exceed the 4 by 4 buffers. Each
        // player's flag is cleared and each cached type reset to -1, so the next updateFuroFlg
        // compares against a blank cache.
        for (int p = 0; p < m_Gm.m_CPlayer.length; p++) {

            m_furoupdate[p] = false;

            for (int d = 0; d < m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType.length; d++) {
                m_furotypebuf[p][d] = -1;
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロリセット
    //---------------------------------------------------------------------
    void ResetFuro() {
        // The cache is cleared before hiding, so any type still present in the player data will
        // mark its player again on the next updateFuroFlg and bring its images back through
        // updateRegistFuro.
        initFuroFlg();

        furoHide();
    }

    //---------------------------------------------------------------------
    //　フロ牌非表示化
    //---------------------------------------------------------------------
    void furoHide() {
        // Hides all 2 x 4 x 4 x 4 handles without moving or re-skinning them, so the same handles
        // can be shown again later by the Update methods.
        for (int d = 0; d < m_furo.length; d++) {
            for (int p = 0; p < m_furo[d].length; p++) {
                for (int i = 0; i < m_furo[d][p].length; i++) {
                    for (int j = 0; j < m_furo[d][p][i].length; j++) {
                        SetImageShow(m_furo[d][p][i][j] , false);
                    }
                }
            }
        }
    }

    /**
     * Marks a player when any slot's type differs from its cached value and stores the new type.
     * Only types are compared: a change to a slot's tiles or its m_ashFuroYoko under the same type
     * does not mark the player. Flags are only ever set here, never cleared, so marks pile up
     * until updateRegistFuro handles them. Example: cache [-1,-1,-1,-1] and types [-3,-1,-1,-1]
     * mark the player and turn the cache into [-3,-1,-1,-1]; a second call with the same types
     * changes nothing.
     */
    void updateFuroFlg() {
        for (int p = 0; p < m_Gm.m_CPlayer.length; p++) {
            for (int d = 0; d < m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType.length; d++) {
                short type = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[d];

                if (type != m_furotypebuf[p][d]) {
                    m_furoupdate[p] = true;
                    m_furotypebuf[p][d] = type;
                }
            }
        }
    }

    /**
     * No bounds check is made, so p must be 0 to 3.
     */
    boolean isUpdateFuro(int p) {
        return m_furoupdate[p];
    }

    /**
     * Marks every player, so the next updateRegistFuro redraws every seat whether or not any type
     * changed.
     */
    void FuroUpDateFlgOn(){
        for (int p = 0; p < m_Gm.m_CPlayer.length; p++) {
            m_furoupdate[p] = true;
        }
    }

    //---------------------------------------------------------------------
    //　デバッグ用処理
    //---------------------------------------------------------------------
    private void CreateDebugData() {

        // Writes sample melds straight into the live player data and marks every player for
        // redraw. Every slot becomes type -3 with m_ashFuroYoko 2, so the sideways tile is index 2
        // and the stacked one index 3.
        for (int p = 0; p < m_Gm.m_CPlayer.length; p++) {

            m_furoupdate[p] = true;

            for (int pos = 0; pos < m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro.length; pos++) {

                //---------------------------------------------------------------------
                //　フロタイプ
                //---------------------------------------------------------------------
                switch(pos){
                    // All four position cases assign the same type and yoko value.
                    case 0 :
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos] = -3;
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[pos] = 2;
                        break;
                    case 1 :
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos] = -3;
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[pos] = 2;
                        break;
                    case 2 :
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos] = -3;
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[pos] = 2;
                        break;
                    case 3 :
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos] = -3;
                        m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[pos] = 2;
                        break;
                }

                //---------------------------------------------------------------------
                //　面子情報
                //　カン場合は4枚入り
                //---------------------------------------------------------------------
                for (int f = 0; f < m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[pos].length; f++) {
                    // Index 3 is the fourth tile. It is set to -1 for types -2, 0, 1 and 2, which
                    // makes the Update methods hide it, and to 0 for -5, -4 and -3, which keeps it
                    // drawn. Indexes 0 to 2 get their own index for types 0 to 2 and 0 otherwise.
                    // With type -3 every tile of every slot ends at 0.
                    switch(f){
                        case 3 :
                            switch(m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos]){
                                case -2 :
                                case 0 :
                                case 1 :
                                case 2 :
                                    m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[pos][f] = -1;
                                    break;
                                case -5 :
                                case -4 :
                                case -3 :
                                    m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[pos][f] = 0;
                                    break;
                            }
                            break;
                        default :
                            switch(m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[pos]){
                                case 0 :
                                case 1 :
                                case 2 :
                                    m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[pos][f] = (short) f;
                                    break;
                                default :
                                    m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[pos][f] = 0;
                                    break;
                            }
                            break;
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ画像登録用データ生成
    //---------------------------------------------------------------------
    CPlayer[] m_CPlayerBf = null;
    /**
     * Builds a detached four-player meld buffer used only to create image handles. Every slot is
     * type -3 with m_ashFuroYoko 0 and every tile value 31, so all four tiles pass the value check
     * and the Regist methods register a handle for every entry of m_furo. Each call replaces any
     * earlier buffer with a fresh one.
     */
    void CreateFuroRegistData() {

        // Fixed at 4 players, matching the player dimension of m_furo rather than the game's
        // player count.
        m_CPlayerBf = new CPlayer[4];

        for (int p = 0; p < m_CPlayerBf.length; p++) {
            m_CPlayerBf[p] = new CPlayer();
            m_CPlayerBf[p].m_CTehai = new CTehai();
            m_CPlayerBf[p].m_CTehai.m_ashFuroType = new short[4];
            m_CPlayerBf[p].m_CTehai.m_ashFuroYoko = new short[4];
            m_CPlayerBf[p].m_CTehai.m_ashFuro = new short[4][4];
        }

        for (int p = 0; p < m_CPlayerBf.length; p++) {
            for (int pos = 0; pos < m_CPlayerBf[p].m_CTehai.m_ashFuro.length; pos++) {

                //---------------------------------------------------------------------
                //　フロタイプ
                //---------------------------------------------------------------------
                m_CPlayerBf[p].m_CTehai.m_ashFuroType[pos] = -3;
                // With yoko 0 the Regist methods treat index 0 as the sideways tile and index 1 as
                // the one stacked on it; the Update methods later move every handle to its real
                // layout.
                m_CPlayerBf[p].m_CTehai.m_ashFuroYoko[pos] = 0;

                //---------------------------------------------------------------------
                //　面子情報
                //　カン場合は4枚入り
                //---------------------------------------------------------------------
                for (int f = 0; f < m_CPlayerBf[p].m_CTehai.m_ashFuro[pos].length; f++) {
                    switch(f){
                        case 3 :
                            // Type was set to -3 just above, so index 3 gets 31 here as well.
                            switch(m_CPlayerBf[p].m_CTehai.m_ashFuroType[pos]){
                                case -5 :
                                case -4 :
                                case -3 :
                                    m_CPlayerBf[p].m_CTehai.m_ashFuro[pos][f] = 31;
                                    break;
                                default :
                                    m_CPlayerBf[p].m_CTehai.m_ashFuro[pos][f] = -1;
                                    break;
                            }
                            break;
                        default :
                            m_CPlayerBf[p].m_CTehai.m_ashFuro[pos][f] = 31;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Order matters: the sync cache is reset, the dummy buffer is built, each seat's images are
     * registered hidden and its flag cleared, and the buffer is dropped. The loop runs over the
     * buffer's 4 players, not the game's. Afterward the first updateFuroFlg marks any player whose
     * slots carry a type other than -1.
     */
    void initRegistFuro() {

        initFuroFlg();

        //フロ情報の生成
        CreateFuroRegistData();

        for (int p = 0; p < m_CPlayerBf.length; p++) {

            // Seat index picks the layout routine: 0 uses the 下家 layout, 1 the 対面 one, 2 the 上家
            // one and 3 the local one.
            switch (p) {
                case 0:
                    //下家
                    RegistShimoFuro( p );
                    m_furoupdate[p] = false;
                    break;
                case 1:
                    //対面
                    RegistToiFuro( p );
                    m_furoupdate[p] = false;
                    break;
                case 2:
                    //上家
                    RegistKamiFuro( p );
                    m_furoupdate[p] = false;
                    break;
                case 3:
                    //自分
                    RegistMyFuro( p );
                    m_furoupdate[p] = false;
                    break;
            }
        }

        // The buffer is released once all seats are registered; initRegistFuroKamiMy reads it, so
        // it needs CreateFuroRegistData again before it runs.
        removeFuroRegistData();
    }

    //---------------------------------------------------------------------
    //　上家／自分のフロ登録
    //---------------------------------------------------------------------
    void initRegistFuroKamiMy() {

        // Re-registers seats 2 and 3 only, from m_CPlayerBf, which this method does not build:
        // CreateFuroRegistData must have run since the last removeFuroRegistData, or the first
        // access throws a NullPointerException. Seat 2 is reached only when getPlayerNum() is
        // above 2 and seat 3 only when it is above 3. Unlike initRegistFuro, the sync cache is
        // left as it was.
        for (int p = 0; p < m_Mj.getPlayerNum(); p++) {

            switch (p) {

                case 2:
                    //上家
                    RegistKamiFuro( p );
                    m_furoupdate[p] = false;
                    break;
                case 3:
                    //自分
                    RegistMyFuro( p );
                    m_furoupdate[p] = false;
                    break;
            }
        }

        // Drops the buffer, so a later call needs it rebuilt first.
        removeFuroRegistData();
    }

    //---------------------------------------------------------------------
    //　フロ登録（自分）
    //---------------------------------------------------------------------
    private void RegistMyFuro(int p) {

        // Registers both images for each tile of every slot whose buffered type is -3, using slot
        // d directly as the position index. Tiles step right by 32 px in landscape and 24 px in
        // portrait; the tile at index muki is registered sideways, larger and higher, and the one
        // at muki+1 is stacked on it at the same x and a lower y. Every image starts hidden.
        for (int d = 0; d < 4; d++) {

            int type = m_CPlayerBf[p].m_CTehai.m_ashFuroType[d];
            int muki = m_CPlayerBf[p].m_CTehai.m_ashFuroYoko[d];

            if (type == -3) {
                int t_x = MYFURO_Y_X[d];
                int t_x2 = MYFURO_T_X[d];

                for (int i = 0; i < 4; i++) {
                    int clno = m_CPlayerBf[p].m_CTehai.m_ashFuro[d][i];
                    // Tile values below 0 mark an empty place in the meld and get no handle.
                    if (clno >= 0) {

                        // Adds 8 px before the tile that follows the sideways one, because the
                        // sideways image is 40 (landscape) or 32 (portrait) wide against a 32 or
                        // 24 step. For the stacked tile at muki+1 this is undone just below; the
                        // tile after that gets its own +8 at muki+2.
                        if ((muki == 0 && i == 1) || (muki == 1 && i == 2) || (muki == 2 && i == 3)) {
                            t_x = t_x + 8;
                            t_x2 = t_x2 + 8;
                        }

                        int ly;
                        int lw;
                        int lh;
                        int ty;
                        int tw;
                        int th;
                        // The sideways tile uses y 411 and 40 by 40 in landscape, y 616 and 32 by
                        // 34 in portrait, sitting above the row of upright tiles.
                        if (i == muki) {
                            ly = 411;
                            lw = 40;
                            lh = 40;
                            ty = 616;
                            tw = 32;
                            th = 34;
                        } else {
                            if (i == (muki + 1)) {
                                //横向き牌に重ねる
                                t_x2 = t_x2 - 8;
                                // Both axes move back by the 8 px just added, so the stacked tile
                                // shares the sideways tile's x.
                                t_x = t_x - 8;
                                // Registered at the x already reached, the sideways tile's x, and
                                // the ID uses index i-1 so that muki equals index and the sideways
                                // image is chosen. No step is taken, so the next tile starts from
                                // the same x. Example for d 0 and muki 0: tile 0 at (630,411) and
                                // (384,616), tile 1 at (630,438) and (384,641), tile 2 at
                                // (670,430) and (416,637), tile 3 at (702,430) and (440,637).
                                m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroMyPaiSeralNumberCovImageID(clno, 2, muki, i - 1, false), t_x, 438, 40, 40, 2);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                                m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroMyPaiSeralNumberCovImageID(clno, 1, muki, i - 1, false), t_x2, 641, 32, 34, 1);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                                continue;
                            }
                            if (i == (muki + 2)) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }
                            ly = MYFURO_Y_Y;
                            lw = 32;
                            lh = 48;
                            ty = MYFURO_T_Y;
                            tw = 24;
                            th = 38;
                        }

                        // The step is applied before drawing, so each image's x is the position
                        // start plus every step taken so far.
                        t_x = t_x + 32;
                        t_x2 = t_x2 + 24;

                        // Layer argument 2 goes with landscape and 1 with portrait; each handle is
                        // hidden at once so nothing shows until an Update method decides its
                        // visibility.
                        m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroMyPaiSeralNumberCovImageID(clno, 2, muki, i, false), t_x, ly, lw, lh, 2);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                        m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroMyPaiSeralNumberCovImageID(clno, 1, muki, i, false), t_x2, ty, tw, th, 1);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ登録（下家）
    //---------------------------------------------------------------------
    private void RegistShimoFuro(int p) {

        // Lays seat 0's melds down a column: slots run 3 to 0 and tiles 3 to 0, each tile adding
        // 24 to y before it is drawn, at fixed x 766 (landscape) and 445 (portrait). The sideways
        // tile at index muki sits at x 750 and 429 and the stacked one at muki+1 at x 774 and 453,
        // both on the same y.
        for (int d = 3; d >= 0; d--) {

            int type = m_CPlayerBf[p].m_CTehai.m_ashFuroType[d];
            int muki = m_CPlayerBf[p].m_CTehai.m_ashFuroYoko[d];

            if (type == -3) {
                int t_y = SHIMOFURO_Y_Y[d];
                int t_y2 = SHIMOFURO_T_Y[d];

                for (int i = 3; i >= 0; i--) {
                    int clno = m_CPlayerBf[p].m_CTehai.m_ashFuro[d][i];
                    if (clno >= 0) {

                        // Extra 4 px for the tile drawn right after the sideways pair, index
                        // muki-1 in this descending loop; with muki 0 no tile follows the pair.
                        if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                            t_y = t_y + 4;
                            t_y2 = t_y2 + 4;
                        }

                        int lx;
                        int tx;
                        int w;
                        int h;
                        if (i == muki) {
                            // Backs up 24 so that, after the common 24 px step below, the sideways
                            // tile shares the y of the stacked tile drawn just before it. Example
                            // with base Y and muki 0: tiles 3 and 2 land at Y+24 and Y+48, tile 1
                            // at Y+72 on x 774, and tile 0 returns to Y+72 on x 750.
                            t_y = t_y - 24;
                            t_y2 = t_y2 - 24;
                            lx = 750;
                            tx = 429;
                            w = 24;
                            h = 38;
                        } else {
                            int next = muki + 1;
                            // The stacked tile takes its own 24 px step and skips the common one,
                            // and passes next as muki so the ID function, seeing index equal to
                            // muki, returns the sideways image.
                            if (i == next) {
                                t_y = t_y + 24;
                                t_y2 = t_y2 + 24;
                                m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroShimoPaiSeralNumberCovImageID(clno, next, i, false), 774, t_y, 24, 38, 2);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                                m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroShimoPaiSeralNumberCovImageID(clno, next, i, false), 453, t_y2, 24, 38, 1);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                                continue;
                            }
                            // Upright tiles in this seat's column are 32 wide and 34 high.
                            lx = SHIMOFURO_Y_X;
                            tx = SHIMOFURO_T_X;
                            w = 32;
                            h = 34;
                        }

                        t_y = t_y + 24;
                        t_y2 = t_y2 + 24;

                        m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), lx, t_y, w, h, 2);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                        m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), tx, t_y2, w, h, 1);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ登録（対面）
    //---------------------------------------------------------------------
    private void RegistToiFuro(int p) {

        // Lays seat 1's melds along a row: tiles run 3 to 0, each adding 24 to x, at y 0
        // (landscape) and 40 (portrait) with size 24 by 38. The sideways tile at muki is 32 by 34
        // at y 24 and 64, beneath the stacked tile at muki+1, which sits at y 0 and 40 on the same
        // x.
        for (int d = 0; d < 4; d++) {

            int type = m_CPlayerBf[p].m_CTehai.m_ashFuroType[d];
            int muki = m_CPlayerBf[p].m_CTehai.m_ashFuroYoko[d];

            if (type == -3) {
                int t_x = TOIFURO_Y_X[d];
                int t_x2 = TOIFURO_T_X[d];

                for (int i = 3; i >= 0; i--) {
                    int clno = m_CPlayerBf[p].m_CTehai.m_ashFuro[d][i];
                    if (clno >= 0) {

                        // +8 for the tile after the pair in descending order, index muki-1, to
                        // clear the 32 px sideways image on a 24 px step.
                        if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                            t_x = t_x + 8;
                            t_x2 = t_x2 + 8;
                        }

                        int ly;
                        int ty;
                        int w;
                        int h;
                        if (i == muki) {
                            // Backing up 24 puts the sideways tile at the stacked tile's x.
                            // Example with base X and muki 0: tile 3 at X+24, tile 2 at X+48, tile
                            // 1 stacked at X+72, and tile 0 goes back to X+48 and then steps to
                            // X+72.
                            t_x = t_x - 24;
                            t_x2 = t_x2 - 24;
                            w = 32;
                            h = 34;
                            ty = 64;
                            ly = 24;
                        } else {
                            int next = muki + 1;
                            // The stacked tile takes its own step, uses the sideways 32 by 34 size
                            // on the top row, and passes next as muki so the sideways image is
                            // chosen.
                            if (next == i) {
                                t_x = t_x + 24;
                                t_x2 = t_x2 + 24;
                                m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroToiPaiSeralNumberCovImageID(clno, next, i, false), t_x, TOIFURO_Y_Y, 32, 34, 2);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                                m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroToiPaiSeralNumberCovImageID(clno, next, i, false), t_x2, TOIFURO_T_Y, 32, 34, 1);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                                continue;
                            }
                            w = 24;
                            ty = TOIFURO_T_Y;
                            h = 38;
                            ly = TOIFURO_Y_Y;
                        }

                        t_x = t_x + 24;
                        t_x2 = t_x2 + 24;

                        m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x, ly, w, h, 2);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                        m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x2, ty, w, h, 1);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ登録（上家）
    //---------------------------------------------------------------------
    private void RegistKamiFuro(int p) {

        // Lays seat 2's melds down a column with tiles 0 to 3 and no common step; y changes only
        // through the per-muki offsets below. The sideways tile at muki is placed at x 24 and the
        // stacked one at muki+1 at x 0, both 24 by 38 on the same y, while other tiles are 32 by
        // 34 at x 0.
        for (int d = 0; d < 4; d++) {

            int type = m_CPlayerBf[p].m_CTehai.m_ashFuroType[d];
            int muki = m_CPlayerBf[p].m_CTehai.m_ashFuroYoko[d];

            if (type == -3) {
                int t_y = KAMIFURO_Y_Y[d];
                int t_y2 = KAMIFURO_T_Y[d];

                for (int i = 0; i < 4; i++) {
                    int clno = m_CPlayerBf[p].m_CTehai.m_ashFuro[d][i];
                    if (clno >= 0) {

                        // Offsets are added before drawing index i: with muki 0, tiles 0 and 1
                        // stay on the base y, tile 2 gets +28 and tile 3 a further +24; with muki
                        // 1, tile 1 gets +24 and tile 3 +28; with muki 2, tiles 1 and 2 each get
                        // +24. The 28 always goes to the tile right after the sideways pair.
                        switch (muki) {
                            case 0:
                                if (2 == i) {
                                    t_y = t_y + 28;
                                    t_y2 = t_y2 + 28;
                                }
                                if (3 == i) {
                                    t_y = t_y + 24;
                                    t_y2 = t_y2 + 24;
                                }
                                break;
                            case 1:
                                if (1 == i) {
                                    t_y = t_y + 24;
                                    t_y2 = t_y2 + 24;
                                }
                                if (3 == i) {
                                    t_y = t_y + 28;
                                    t_y2 = t_y2 + 28;
                                }
                                break;
                            case 2:
                                if (1 == i) {
                                    t_y = t_y + 24;
                                    t_y2 = t_y2 + 24;
                                }
                                if (2 == i) {
                                    t_y = t_y + 24;
                                    t_y2 = t_y2 + 24;
                                }
                                break;
                        }

                        int lx;
                        int tx;
                        int w;
                        int h;
                        if (i == muki) {
                            lx = 24;
                            tx = 24;
                            w = 24;
                            h = 38;
                        } else {
                            int next = muki + 1;
                            if (i == next) {
                                // x 0 puts the stacked tile at the column's left edge, next to the
                                // sideways tile at x 24 on the same y.
                                m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroKamiPaiSeralNumberCovImageID(clno, next, i, false), 0.0f, t_y, 24, 38, 2);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                                m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroKamiPaiSeralNumberCovImageID(clno, next, i, false), 0.0f, t_y2, 24, 38, 1);
                                SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                                continue;
                            }
                            w = 32;
                            h = 34;
                            lx = KAMIFURO_Y_X;
                            tx = KAMIFURO_T_X;
                        }

                        m_furo[TEHAI_DRAWTYPE_L][p][d][i] = RegistImageLT(FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), lx, t_y, w, h, 2);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                        m_furo[TEHAI_DRAWTYPE_P][p][d][i] = RegistImageLT(FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), tx, t_y2, w, h, 1);
                        SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ更新
    //---------------------------------------------------------------------
    void updateRegistFuro() {

        Srjmj.isDebug();

        // Redraws only flagged players and clears each flag after its redraw. When the sound flag
        // is on, effect 0 plays once per redrawn player, so two marked players in one call play it
        // twice.
        for (int p = 0; p < m_Gm.m_CPlayer.length; p++) {

            if (m_furoupdate[p]) {

                switch (p) {
                    case 0:
                        //下家
                        UpdateShimoFuro( p );
                        if (isFuroSoundFlg()) {
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(0);
                        }
                        m_furoupdate[p] = false;
                        break;
                    case 1:
                        //対面
                        UpdateToiFuro( p );
                        if (isFuroSoundFlg()) {
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(0);
                        }
                        m_furoupdate[p] = false;
                        break;
                    case 2:
                        //上家
                        UpdateKamiFuro( p );
                        if (isFuroSoundFlg()) {
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(0);
                        }
                        m_furoupdate[p] = false;
                        break;
                    case 3:
                        //自分
                        UpdateMyFuro( p );
                        if (isFuroSoundFlg()) {
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(0);
                        }
                        m_furoupdate[p] = false;
                        break;
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ更新（自分）
    //---------------------------------------------------------------------
    private void UpdateMyFuro(int p) {

        // Redraws the local seat from live data. Slots are read from 3 down to 0 and x_f counts
        // the slots drawn, so the first slot with a handled type takes position 0, the next
        // position 1, whatever its d. A slot whose type matches no case is skipped and its images
        // keep their earlier state. Within a handled slot, every tile value below 0 hides that
        // tile's images, so leftovers from an earlier, longer meld disappear.
        int x_f = 0;

        for (int d = 3; d >= 0; d--) {

            int type = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[d];
            int muki = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[d];

            // Types -5, -4/-3, -2 and 0 to 2 each get their own layout; other types, including -1,
            // draw nothing.
            switch (type) {
                case -5 :
                {
                    // x_f stays in 0 to 3 because at most four slots exist, one position per
                    // handled slot.
                    int t_x = MYFURO_Y_X[x_f];
                    int t_x2 = MYFURO_T_X[x_f];
                    x_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -5 uses a fixed layout as if muki were 1: tile 1 is sideways
                            // and tile 2 stacked on it, both face-hidden. The +8 at tile 2 is
                            // cancelled by the stacking step at once, while tile 3 gets its own
                            // +8.
                            if (i == 2) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            boolean hidepai;
                            int ly;
                            int lw;
                            int lh;
                            int ty;
                            int tw;
                            int th;
                            if (i == 1) {
                                ly = 411;
                                lw = 40;
                                lh = 40;
                                ty = 616;
                                tw = 32;
                                th = 34;
                                // hidepai makes the ID function return one fixed ID per draw type,
                                // whatever the tile value.
                                hidepai = true;
                            } else {
                                if (2 == i) {
                                    //横向き牌に重ねる
                                    t_x2 = t_x2 - 8;
                                    t_x = t_x - 8;
                                    // Each image is shown only if ChangeAndMoveImage_LT ran all
                                    // its steps, so a negative ID or coordinate leaves the tile
                                    // hidden.
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroMyPaiSeralNumberCovImageID(clno, 2, 1, i - 1, true), t_x, 438, 40, 40);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroMyPaiSeralNumberCovImageID(clno, 1, 1, i - 1, true), t_x2, 641, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                if (3 == i) {
                                    t_x = t_x + 8;
                                    t_x2 = t_x2 + 8;
                                }
                                ly = MYFURO_Y_Y;
                                lw = 32;
                                lh = 48;
                                ty = MYFURO_T_Y;
                                tw = 24;
                                th = 38;
                                hidepai = false;
                            }

                            // Example from start X: tile 0 at X+32, tile 1 sideways at X+64, tile
                            // 2 stacked at X+64, tile 3 at X+104.
                            t_x = t_x + 32;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 2, 1, i, hidepai), t_x, ly, lw, lh);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 1, 1, i, hidepai), t_x2, ty, tw, th);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -4 :
                case -3 :
                {
                    int t_x = MYFURO_Y_X[x_f];
                    int t_x2 = MYFURO_T_X[x_f];
                    x_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Same layout as RegistMyFuro, now from live data and at the packed
                            // position x_f rather than slot d.
                            if ((muki == 0 && i == 1) || (muki == 1 && i == 2) || (muki == 2 && i == 3)) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            int ly;
                            int lw;
                            int lh;
                            int ty;
                            int tw;
                            int th;
                            if (i == muki) {
                                ly = 411;
                                lw = 40;
                                lh = 40;
                                ty = 616;
                                tw = 32;
                                th = 34;
                            } else {
                                if (i == (muki + 1)) {
                                    //横向き牌に重ねる
                                    t_x2 = t_x2 - 8;
                                    t_x = t_x - 8;
                                    // The stacked tile is re-skinned in place, at the sideways
                                    // tile's x and the lower y 438 and 641, with index i-1 so the
                                    // sideways image is chosen.
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroMyPaiSeralNumberCovImageID(clno, 2, muki, i - 1, false), t_x, 438, 40, 40);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroMyPaiSeralNumberCovImageID(clno, 1, muki, i - 1, false), t_x2, 641, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                if (i == (muki + 2)) {
                                    t_x = t_x + 8;
                                    t_x2 = t_x2 + 8;
                                }
                                ly = MYFURO_Y_Y;
                                lw = 32;
                                lh = 48;
                                ty = MYFURO_T_Y;
                                tw = 24;
                                th = 38;
                            }

                            t_x = t_x + 32;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 2, muki, i, false), t_x, ly, lw, lh);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 1, muki, i, false), t_x2, ty, tw, th);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -2 :
                {
                    int t_x = MYFURO_Y_X[x_f];
                    int t_x2 = MYFURO_T_X[x_f];
                    x_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -2 draws a sideways tile at index muki with nothing stacked on
                            // it; the 8 px gap goes to the next tile and is defined for muki 0 and
                            // 1 only.
                            if ((muki == 0 && i == 1) || (muki == 1 && i == 2)) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            int ly;
                            int lw;
                            int lh;
                            int ty;
                            int tw;
                            int th;
                            // This sideways tile sits on the lower row, y 438 and 641, unlike the
                            // raised sideways tile of the stacked layouts. Example with muki 1
                            // from X: tile 0 at X+32, tile 1 sideways at X+64, tile 2 at X+104.
                            if (i == muki) {
                                ly = 438;
                                lw = 40;
                                lh = 40;
                                ty = 641;
                                tw = 32;
                                th = 34;
                            } else {
                                ly = MYFURO_Y_Y;
                                lw = 32;
                                lh = 48;
                                ty = MYFURO_T_Y;
                                tw = 24;
                                th = 38;
                            }

                            t_x = t_x + 32;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 2, muki, i, false), t_x, ly, lw, lh);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 1, muki, i, false), t_x2, ty, tw, th);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case 0 :
                case 1 :
                case 2 :
                {
                    int t_x = MYFURO_Y_X[x_f];
                    int t_x2 = MYFURO_T_X[x_f];
                    x_f++;

                    // The reorder below works on a clone, so the player's own array keeps its
                    // order.
                    short[] furo = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d].clone();
                    //タイプに応じて並び順を入れ替え
                    if (type == 1) {
                        // Swaps entries 0 and 1 in a copy of the player's meld array: [a,b,c]
                        // becomes [b,a,c]. The player's own array keeps its order.
                        short b = furo[0];
                        short c = furo[1];

                        furo[0] = c;
                        furo[1] = b;
                    } else if (type == 2) {

                        //一時変数
                        short b = furo[0];
                        short c = furo[1];
                        short e = furo[2];

                        // Rotates [a,b,c] to [c,a,b] in the copy.
                        furo[0] = e;
                        furo[1] = b;
                        furo[2] = c;
                    }

                    for (int i = 0; i < 4; i++) {
                        int clno = furo[i];
                        if (clno >= 0) {

                            // After the reorder, index 0 is the sideways tile, so the tile after
                            // it gets the 8 px gap. Example: type 2 with tiles [a,b,c,-1] draws c
                            // sideways at X+32, then a at X+72 and b at X+104, and hides index 3.
                            if (i == 1) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            int ly;
                            int lw;
                            int lh;
                            int ty;
                            int tw;
                            int th;
                            // Index 0 is placed on the lower row, y 438 and 641, at the sideways
                            // size.
                            if (i == 0) {
                                ly = 438;
                                lw = 40;
                                lh = 40;
                                ty = 641;
                                tw = 32;
                                th = 34;
                            } else {
                                ly = MYFURO_Y_Y;
                                lw = 32;
                                lh = 48;
                                ty = MYFURO_T_Y;
                                tw = 24;
                                th = 38;
                            }

                            t_x = t_x + 32;
                            t_x2 = t_x2 + 24;

                            // The ID calls pass muki 0 with index i, so only index 0 gets the
                            // sideways image.
                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 2, 0, i, false), t_x, ly, lw, lh);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroMyPaiSeralNumberCovImageID(clno, 1, 0, i, false), t_x2, ty, tw, th);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ更新（下家）
    //---------------------------------------------------------------------
    private void UpdateShimoFuro(int p) {

        // Same slot packing as UpdateMyFuro, counted in y_f, drawing seat 0's column with the
        // coordinates of RegistShimoFuro. Slots and tiles both run from 3 down to 0, and tiles
        // with a value below 0 in a handled slot are hidden.
        int y_f = 0;

        for (int d = 3; d >= 0; d--) {

            int type = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[d];
            int muki = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[d];

            switch (type) {
                case -5 :
                {
                    int t_y = SHIMOFURO_Y_Y[y_f];
                    int t_y2 = SHIMOFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -5 uses a fixed layout as if muki were 1: tile 1 sideways at x
                            // 750 and 429, tile 2 stacked at 774 and 453, both face-hidden, and
                            // tile 0, drawn after the pair, gets the 4 px gap.
                            if (i == 0) {
                                t_y = t_y + 4;
                                t_y2 = t_y2 + 4;
                            }

                            boolean hidepai;
                            int lx;
                            int tx;
                            int w;
                            int h;
                            if (i == 1) {
                                t_y = t_y - 24;
                                t_y2 = t_y2 - 24;
                                hidepai = true;
                                h = 38;
                                w = 24;
                                lx = 750;
                                tx = 429;
                            } else {
                                // The stacked hidden tile steps 24 on both axes and keeps the
                                // shared y with tile 1, which backs up by 24 before its common
                                // step.
                                if (i == 2) {
                                    t_y = t_y + 24;
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroShimoPaiSeralNumberCovImageID(clno, 2, i, true), 774, t_y, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    t_y2 = t_y2 + 24;
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroShimoPaiSeralNumberCovImageID(clno, 2, i, true), 453, t_y2, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                h = 34;
                                w = 32;
                                tx = SHIMOFURO_T_X;
                                lx = SHIMOFURO_Y_X;
                                hidepai = false;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, 1, i, hidepai), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, 1, i, hidepai), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -4 :
                case -3 :
                {
                    int t_y = SHIMOFURO_Y_Y[y_f];
                    int t_y2 = SHIMOFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Same layout and gaps as RegistShimoFuro, applied to live data at the
                            // packed position y_f.
                            if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                                t_y = t_y + 4;
                                t_y2 = t_y2 + 4;
                            }

                            int lx;
                            int tx;
                            int w;
                            int h;
                            if (i == muki) {
                                t_y = t_y - 24;
                                t_y2 = t_y2 - 24;
                                h = 38;
                                w = 24;
                                lx = 750;
                                tx = 429;
                            } else {
                                int next = muki + 1;
                                if (i == next) {
                                    t_y = t_y + 24;
                                    t_y2 = t_y2 + 24;
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroShimoPaiSeralNumberCovImageID(clno, next, i, false), 774, t_y, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroShimoPaiSeralNumberCovImageID(clno, next, i, false), 453, t_y2, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                h = 34;
                                w = 32;
                                tx = SHIMOFURO_T_X;
                                lx = SHIMOFURO_Y_X;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -2 :
                {
                    int t_y = SHIMOFURO_Y_Y[y_f];
                    int t_y2 = SHIMOFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -2 has a sideways tile and no stacked one; the 4 px gap goes to
                            // index muki-1, drawn right after it in this descending loop.
                            if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                                t_y = t_y + 4;
                                t_y2 = t_y2 + 4;
                            }

                            int lx;
                            int tx;
                            int w;
                            int h;
                            // The sideways tile goes to x 774 and 453 without backing up, taking a
                            // normal 24 px step. Example with muki 0 from Y: tiles 3, 2 and 1 at
                            // Y+24, Y+48 and Y+72, tile 0 at Y+96.
                            if (i == muki) {
                                h = 38;
                                w = 24;
                                lx = 774;
                                tx = 453;
                            } else {
                                h = 34;
                                w = 32;
                                tx = SHIMOFURO_T_X;
                                lx = SHIMOFURO_Y_X;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, muki, i, false), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case 0 :
                case 1 :
                case 2 :
                {
                    int t_y = SHIMOFURO_Y_Y[y_f];
                    int t_y2 = SHIMOFURO_T_Y[y_f];
                    y_f++;

                    // Reordered on a clone, as in UpdateMyFuro, so live data is untouched.
                    short[] furo = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d].clone();
                    //タイプに応じて並び順を入れ替え
                    if (type == 1) {
                        // Same reorder of a copy as in UpdateMyFuro.
                        short b = furo[0];
                        short c = furo[1];

                        furo[0] = c;
                        furo[1] = b;
                    } else if (type == 2) {

                        //一時変数
                        short b = furo[0];
                        short c = furo[1];
                        short e = furo[2];

                        furo[0] = e;
                        furo[1] = b;
                        furo[2] = c;
                    }

                    // Tiles run 3 to 0 with a plain 24 px step and no extra gap; index 0, the
                    // sideways tile after the reorder, is drawn last and lowest at x 774 and 453.
                    // Example with three tiles: index 2 at Y+24, 1 at Y+48, 0 at Y+72, and index 3
                    // hidden with no step taken.
                    for (int i = 3; i >= 0; i--) {
                        int clno = furo[i];
                        if (clno >= 0) {

                            int lx;
                            int tx;
                            int w;
                            int h;
                            if (i == 0) {
                                h = 38;
                                w = 24;
                                lx = 774;
                                tx = 453;
                            } else {
                                h = 34;
                                w = 32;
                                tx = SHIMOFURO_T_X;
                                lx = SHIMOFURO_Y_X;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, 0, i, false), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroShimoPaiSeralNumberCovImageID(clno, 0, i, false), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　描写なし対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ更新（対面）
    //---------------------------------------------------------------------
    private void UpdateToiFuro(int p) {

        // Redraws seat 1's row from live data with the same slot packing as UpdateMyFuro, here
        // counted in x_f; tiles run 3 to 0, so x grows as the index falls.
        int x_f = 0;

        for (int d = 3; d >= 0; d--) {

            int type = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[d];
            int muki = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[d];

            switch (type) {
                case -5 :
                {
                    int t_x = TOIFURO_Y_X[x_f];
                    int t_x2 = TOIFURO_T_X[x_f];
                    x_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -5 uses a fixed layout as if muki were 1: tile 1 is sideways
                            // and face-hidden at y 24 and 64, tile 2 is stacked and face-hidden at
                            // y 0 and 40 on the same x, and tile 0, drawn after the pair, gets the
                            // 8 px gap.
                            if (i == 0) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            boolean hidepai;
                            int ly;
                            int ty;
                            int w;
                            int h;
                            if (i == 1) {
                                t_x = t_x - 24;
                                t_x2 = t_x2 - 24;
                                hidepai = true;
                                ly = 24;
                                ty = 64;
                                w = 32;
                                h = 34;
                            } else {
                                if (2 == i) {
                                    t_x = t_x + 24;
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroToiPaiSeralNumberCovImageID(clno, 2, i, true), t_x, TOIFURO_Y_Y, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    t_x2 = t_x2 + 24;
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroToiPaiSeralNumberCovImageID(clno, 2, i, true), t_x2, TOIFURO_T_Y, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                if (-1 == i) {
                                    t_x = t_x + 8;
                                    t_x2 = t_x2 + 8;
                                }
                                ly = TOIFURO_Y_Y;
                                hidepai = false;
                                ty = TOIFURO_T_Y;
                                w = 24;
                                h = 38;
                            }

                            t_x = t_x + 24;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, 1, i, hidepai), t_x, ly, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, 1, i, hidepai), t_x2, ty, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -4 :
                case -3 :
                {
                    int t_x = TOIFURO_Y_X[x_f];
                    int t_x2 = TOIFURO_T_X[x_f];
                    x_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Same gaps and placement as RegistToiFuro, applied to live data at
                            // the packed position x_f.
                            if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            int ly;
                            int ty;
                            int w;
                            int h;
                            if (i == muki) {
                                t_x = t_x - 24;
                                t_x2 = t_x2 - 24;
                                ly = 24;
                                ty = 64;
                                w = 32;
                                h = 34;
                            } else {
                                int next = muki + 1;
                                if (next == i) {
                                    t_x = t_x + 24;
                                    t_x2 = t_x2 + 24;
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroToiPaiSeralNumberCovImageID(clno, next, i, false), t_x, TOIFURO_Y_Y, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroToiPaiSeralNumberCovImageID(clno, next, i, false), t_x2, TOIFURO_T_Y, 32, 34);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                ly = TOIFURO_Y_Y;
                                w = 24;
                                ty = TOIFURO_T_Y;
                                h = 38;
                            }

                            t_x = t_x + 24;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x, ly, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x2, ty, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -2 :
                {
                    int t_x = TOIFURO_Y_X[x_f];
                    int t_x2 = TOIFURO_T_X[x_f];
                    x_f++;

                    for (int i = 3; i >= 0; i--) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -2: the tile after the sideways one, index muki-1 in this
                            // descending loop, gets 8 px.
                            if ((muki == 1 && i == 0) || (muki == 2 && i == 1)) {
                                t_x = t_x + 8;
                                t_x2 = t_x2 + 8;
                            }

                            int w;
                            int h;
                            // The sideways tile stays on the same row y as the others and only
                            // changes size to 32 by 34; nothing is stacked. Example with muki 0
                            // from X: tiles 3, 2, 1 at X+24, X+48, X+72 and tile 0 at X+96.
                            if (i == muki) {
                                w = 32;
                                h = 34;
                            } else {
                                w = 24;
                                h = 38;
                            }

                            t_x = t_x + 24;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x, TOIFURO_Y_Y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, muki, i, false), t_x2, TOIFURO_T_Y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case 0 :
                case 1 :
                case 2 :
                {
                    int t_x = TOIFURO_Y_X[x_f];
                    int t_x2 = TOIFURO_T_X[x_f];
                    x_f++;

                    short[] furo = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d].clone();
                    //タイプに応じて並び順を入れ替え
                    if (type == 1) {
                        // Same reorder of a copy as in UpdateMyFuro.
                        short b = furo[0];
                        short c = furo[1];

                        furo[0] = c;
                        furo[1] = b;
                    } else if (type == 2) {

                        //一時変数
                        short b = furo[0];
                        short c = furo[1];
                        short e = furo[2];

                        furo[0] = e;
                        furo[1] = b;
                        furo[2] = c;
                    }

                    // Tiles run 3 to 0 with a plain 24 px step, so index 0, the sideways one after
                    // the reorder, is drawn last at the largest x, at 32 by 34 on the same row.
                    for (int i = 3; i >= 0; i--) {
                        int clno = furo[i];
                        if (clno >= 0) {

                            int w;
                            int h;
                            if (i == 0) {
                                w = 32;
                                h = 34;
                            } else {
                                w = 24;
                                h = 38;
                            }

                            t_x = t_x + 24;
                            t_x2 = t_x2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, 0, i, false), t_x, TOIFURO_Y_Y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroToiPaiSeralNumberCovImageID(clno, 0, i, false), t_x2, TOIFURO_T_Y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
            }
        }
    }

    //---------------------------------------------------------------------
    //　フロ更新（上家）
    //---------------------------------------------------------------------
    private void UpdateKamiFuro(int p) {

        // Redraws seat 2's column from live data with the same slot packing, counted in y_f; tiles
        // run 0 to 3. Unlike RegistKamiFuro, the -5 and -4/-3 layouts also add 24 px when tile 0
        // is drawn, so the whole meld sits 24 px lower than at registration.
        int y_f = 0;

        for (int d = 3; d >= 0; d--) {

            int type = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroType[d];
            int muki = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuroYoko[d];

            switch (type) {
                case -5 :
                {
                    int t_y = KAMIFURO_Y_Y[y_f];
                    int t_y2 = KAMIFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -5 uses a fixed layout as if muki were 1. Example from base Y:
                            // tile 0 at Y+24, tile 1 sideways and hidden at x 24 and Y+48, tile 2
                            // stacked and hidden at x 0 and Y+48, tile 3 at Y+76.
                            if (i == 1) {
                                t_y = t_y + 24;
                                t_y2 = t_y2 + 24;
                            }
                            if (i == 3) {
                                t_y = t_y + 28;
                                t_y2 = t_y2 + 28;
                            }

                            boolean hidepai;
                            int lx;
                            int tx;
                            int w;
                            int h;
                            if (i == 1) {
                                hidepai = true;
                                lx = 24;
                                tx = 24;
                                w = 24;
                                h = 38;
                            } else {
                                // The stacked hidden tile goes to x 0 on the same y as the
                                // sideways tile at x 24, with no step of its own.
                                if (i == 2) {
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroKamiPaiSeralNumberCovImageID(clno, 2, i, true), 0.0f, t_y, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroKamiPaiSeralNumberCovImageID(clno, 2, i, true), 0.0f, t_y2, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                lx = KAMIFURO_Y_X;
                                tx = KAMIFURO_T_X;
                                hidepai = false;
                                w = 32;
                                h = 34;
                            }

                            if (i == 0) {
                                t_y = t_y + 24;
                                t_y2 = t_y2 + 24;
                            }

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, 1, i, hidepai), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, 1, i, hidepai), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -4 :
                case -3 :
                {
                    int t_y = KAMIFURO_Y_Y[y_f];
                    int t_y2 = KAMIFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Same per-muki offsets as RegistKamiFuro; the 28 goes to the tile
                            // right after the sideways pair.
                            switch (muki) {
                                case 0:
                                    if (2 == i) {
                                        t_y = t_y + 28;
                                        t_y2 = t_y2 + 28;
                                    }
                                    if (3 == i) {
                                        t_y = t_y + 24;
                                        t_y2 = t_y2 + 24;
                                    }
                                    break;
                                case 1:
                                    if (1 == i) {
                                        t_y = t_y + 24;
                                        t_y2 = t_y2 + 24;
                                    }
                                    if (3 == i) {
                                        t_y = t_y + 28;
                                        t_y2 = t_y2 + 28;
                                    }
                                    break;
                                case 2:
                                    if (1 == i) {
                                        t_y = t_y + 24;
                                        t_y2 = t_y2 + 24;
                                    }
                                    if (2 == i) {
                                        t_y = t_y + 24;
                                        t_y2 = t_y2 + 24;
                                    }
                                    break;
                            }

                            int lx;
                            int tx;
                            int w;
                            int h;
                            if (i == muki) {
                                lx = 24;
                                tx = 24;
                                w = 24;
                                h = 38;
                            } else {
                                int next = muki + 1;
                                if (i == next) {
                                    boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                            FuroKamiPaiSeralNumberCovImageID(clno, next, i, false), 0.0f, t_y, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                                    boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                            FuroKamiPaiSeralNumberCovImageID(clno, next, i, false), 0.0f, t_y2, 24, 38);
                                    SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                                    continue;
                                }
                                lx = KAMIFURO_Y_X;
                                tx = KAMIFURO_T_X;
                                w = 32;
                                h = 34;
                            }

                            // Only tile 0 gets a 24 px step of its own; later tiles move only by
                            // the offsets above. Example with muki 0 from Y: tiles 0 and 1 at
                            // Y+24, tile 2 at Y+52, tile 3 at Y+76.
                            if (i == 0) {
                                t_y = t_y + 24;
                                t_y2 = t_y2 + 24;
                            }

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), lx, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), tx, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case -2 :
                {
                    int t_y = KAMIFURO_Y_Y[y_f];
                    int t_y2 = KAMIFURO_T_Y[y_f];
                    y_f++;

                    for (int i = 0; i < 4; i++) {
                        int clno = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d][i];
                        if (clno >= 0) {

                            // Type -2: tiles run upward in index here, so the 4 px gap goes to
                            // index muki+1, the tile drawn right after the sideways one.
                            if ((muki == 0 && i == 1) || (muki == 1 && i == 2)) {
                                t_y = t_y + 4;
                                t_y2 = t_y2 + 4;
                            }

                            int w;
                            int h;
                            // The sideways tile stays at x 0, just changing size to 24 by 38.
                            // Example with muki 0 from Y: tile 0 at Y+24, tile 1 at Y+52, tile 2
                            // at Y+76.
                            if (i == muki) {
                                w = 24;
                                h = 38;
                            } else {
                                w = 32;
                                h = 34;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), 0.0f, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, muki, i, false), 0.0f, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
                case 0 :
                case 1 :
                case 2 :
                {
                    int t_y = KAMIFURO_Y_Y[y_f];
                    int t_y2 = KAMIFURO_T_Y[y_f];
                    y_f++;

                    short[] furo = m_Gm.m_CPlayer[p].m_CTehai.m_ashFuro[d].clone();
                    //タイプに応じて並び順を入れ替え
                    if (type == 1) {
                        // Same reorder of a copy as in UpdateMyFuro.
                        short b = furo[0];
                        short c = furo[1];

                        furo[0] = c;
                        furo[1] = b;
                    } else if (type == 2) {

                        //一時変数
                        short b = furo[0];
                        short c = furo[1];
                        short e = furo[2];

                        furo[0] = e;
                        furo[1] = b;
                        furo[2] = c;
                    }

                    // Index 0, the sideways tile after the reorder, comes first and index 1 gets
                    // the 4 px gap. Example with tiles [a,b,c,-1]: index 0 at Y+24, index 1 at
                    // Y+52, index 2 at Y+76, index 3 hidden.
                    for (int i = 0; i < 4; i++) {
                        int clno = furo[i];
                        if (clno >= 0) {

                            if (i == 1) {
                                t_y = t_y + 4;
                                t_y2 = t_y2 + 4;
                            }

                            int w;
                            int h;
                            if (i == 0) {
                                w = 24;
                                h = 38;
                            } else {
                                w = 32;
                                h = 34;
                            }

                            t_y = t_y + 24;
                            t_y2 = t_y2 + 24;

                            boolean showL = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_L][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, 0, i, false), 0.0f, t_y, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , showL);
                            boolean showP = ChangeAndMoveImage_LT(m_furo[TEHAI_DRAWTYPE_P][p][d][i],
                                    FuroKamiPaiSeralNumberCovImageID(clno, 0, i, false), 0.0f, t_y2, w, h);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , showP);
                        } else {

                            //---------------------------------------------------------------------
                            //　フロ変更対策
                            //---------------------------------------------------------------------
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_L][p][d][i] , false);
                            SetImageShow(m_furo[TEHAI_DRAWTYPE_P][p][d][i] , false);
                        }
                    }
                }
                    break;
            }
        }
    }

    //---------------------------------------------------------------------
    //　自分用フロ牌イメージＩＤ算出（alias 2:横画面 1:縦画面）
    //---------------------------------------------------------------------
    int FuroMyPaiSeralNumberCovImageID(int j, int alias, int muki,
                                       int index, boolean hidepai) {

        // A negative tile value gives -1, which makes ChangeAndMoveImage_LT skip the change and
        // report failure. Hidden tiles return one fixed ID per alias before any tile lookup.
        if (j < 0) {
            return -1;
        }
        if (hidepai && alias == 2) {
            return 16172;
        }
        if (hidepai && alias == 1) {
            return 16341;
        }

        int img = 0;
        // Alias 2 goes with TEHAI_DRAWTYPE_L images and any other alias takes the portrait branch.
        // The three values listed under isPaiRed have fixed IDs; other values add an offset to j,
        // one offset when muki equals index (the sideways placement in every caller) and another
        // otherwise. Example: j 10 with muki equal to index gives 16142 under alias 2 and 16269
        // under alias 1.
        if (alias == 2) {

            if (isPaiRed(j)) {
                // 赤牌
                switch (j) {
                    case 68:
                        img = muki == index ? 16167 : 16041;
                        break;
                    case 77:
                        img = muki == index ? 16169 : 16043;
                        break;
                    case 86:
                        img = muki == index ? 16171 : 16045;
                        break;
                }
            } else {
                img = muki == index ? j + 16132 : j + 16006;
            }

        } else {

            if (isPaiRed(j)) {
                // 赤牌
                switch (j) {
                    case 68:
                        img = muki == index ? 16294 : 16336;
                        break;
                    case 77:
                        img = muki == index ? 16296 : 16338;
                        break;
                    case 86:
                        img = muki == index ? 16298 : 16340;
                        break;
                }
            } else {
                img = muki == index ? j + 16259 : j + 16301;
            }
        }

        return img;
    }

    //---------------------------------------------------------------------
    //　下家用フロ牌イメージＩＤ算出
    //---------------------------------------------------------------------
    private int FuroShimoPaiSeralNumberCovImageID(int j, int muki,
                                                  int index, boolean hidepai) {

        // No negative check is made; every caller passes only tile values of 0 or more. hidepai
        // returns one fixed ID, and otherwise muki equal to index picks the sideways base. The
        // non-sideways base j + 16259 is the same base the local seat's portrait branch uses for
        // its sideways tiles.
        if (hidepai) {
            return 15766;
        }

        int img = 0;
        if (isPaiRed(j)) {
            // 赤牌
            switch (j) {
                case 68:
                    img = muki == index ? 16210 : 16294;
                    break;
                case 77:
                    img = muki == index ? 16212 : 16296;
                    break;
                case 86:
                    img = muki == index ? 16214 : 16298;
                    break;
            }
        } else {
            img = muki == index ? j + 16175 : j + 16259;
        }

        return img;
    }

    //---------------------------------------------------------------------
    //　対面用フロ牌イメージＩＤ算出
    //---------------------------------------------------------------------
    private int FuroToiPaiSeralNumberCovImageID(int j, int muki,
                                                int index, boolean hidepai) {

        // Same pattern as the seat 0 lookup. Its non-sideways base j + 16175 is the seat 0
        // sideways base, and its hidden ID equals the local seat's portrait hidden ID.
        if (hidepai) {
            return 16341;
        }

        int img = 0;
        if (isPaiRed(j)) {
            // 赤牌
            switch (j) {
                case 68:
                    img = muki == index ? 16252 : 16210;
                    break;
                case 77:
                    img = muki == index ? 16254 : 16212;
                    break;
                case 86:
                    img = muki == index ? 16256 : 16214;
                    break;
            }
        } else {
            img = muki == index ? j + 16217 : j + 16175;
        }

        return img;
    }

    //---------------------------------------------------------------------
    //　上家用フロ牌イメージＩＤ算出
    //---------------------------------------------------------------------
    private int FuroKamiPaiSeralNumberCovImageID(int j, int muki,
                                                 int index, boolean hidepai) {

        // Same pattern again. Its hidden ID equals seat 0's, its non-sideways base j + 16217 is
        // the seat 1 sideways base, and its sideways base j + 16301 is the local seat's portrait
        // non-sideways base.
        if (hidepai) {
            return 15766;
        }

        int img = 0;
        if (isPaiRed(j)) {
            // 赤牌
            switch (j) {
                case 68:
                    img = muki == index ? 16336 : 16252;
                    break;
                case 77:
                    img = muki == index ? 16338 : 16254;
                    break;
                case 86:
                    img = muki == index ? 16340 : 16256;
                    break;
            }
        } else {
            img = muki == index ? j + 16301 : j + 16217;
        }

        return img;
    }

    //---------------------------------------------------------------------
    //　赤チェック関数
    //---------------------------------------------------------------------
    boolean isPaiRed(int num) {
        // Delegates to the main phase, so it needs m_Gm to be set.
        return m_Gm.isPaiRed(num);
    }

    //---------------------------------------------------------------------
    //　画像カレント変更＆ポジション変更関数（ＬＴ）
    //　リアルタイムで牌の見た目を変える場合に利用
    //---------------------------------------------------------------------
    boolean ChangeAndMoveImage_LT(int imgId, int imageNo, float x, float y, int w, int h) {

        // Re-skins and resizes a registered sprite, then moves its left-top corner, and returns
        // whether every step ran; callers pass the result to SetImageShow. A handle or image ID of
        // -1 or below skips everything, and an x of -1 or below skips both moves. y is checked
        // last, so a bad y leaves x already moved and still returns false. Example: x 0 and y 40
        // both pass.
        boolean flg = false;

        if (imgId > (-1) && imageNo > (-1)) {
            flg = true;

            //Sprite
            MDSpriteInfo sprite = m_Mj.m_SpriteMg.GetSpriteInfo(imgId);
            // Width and height go straight into the sprite info before the image swap, so the new
            // size applies together with the new image.
            sprite.m_width = w;
            sprite.m_height = h;

            //Image
            ChangeImage(imgId, imageNo);
        }

        //　###############################################################################
        //　座標（ｘ軸）
        //　###############################################################################
        if (x > (-1) && flg) {
            flg = true;
            MoveImageX_LT(imgId, x);
        } else {
            flg = false;
        }

        //　###############################################################################
        //　座標（Ｙ軸）
        //　###############################################################################
        if (y > (-1) && flg) {
            flg = true;
            MoveImageY_LT(imgId, y);
        } else {
            flg = false;
        }

        return flg;
    }

    @Override
    void onDestroy() {
        // Parent cleanup runs first, then m_Gm is cleared; methods that read players or isPaiRed
        // must not run after this.
        super.onDestroy();
        m_Gm = null;
    }

    /**
     * Starts on; while off, updateRegistFuro still redraws but plays no effect.
     */
    private boolean furoSoundFlg = true;

    void FuroSoundFlgOff() {
        // Stays off until initFuroSoundFlg turns it back on.
        furoSoundFlg = false;
    }

    void initFuroSoundFlg() {
        furoSoundFlg = true;
    }

    boolean isFuroSoundFlg() {
        return furoSoundFlg;
    }

    //---------------------------------------------------------------------
    //　登録用データの破棄
    //---------------------------------------------------------------------
    void removeFuroRegistData() {
        // Drops the dummy registration buffer; initRegistFuroKamiMy needs it rebuilt by
        // CreateFuroRegistData first.
        m_CPlayerBf = null;
    }
}

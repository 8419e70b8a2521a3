package jp.garmevik.android.srjmj;

/**
 * ゲームの実処理を制御するメインのクラスです。
 *
 */
public class GameMainPhase extends MDSubPhase {

    public GSubStartPhase   m_GSubStartPhase;     //ゲーム開始中フェーズ
    public GSubSelectSuteActionPhase m_GSubSelectSuteActionPhase;     //捨て牌行動選択フェーズ
    public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase; //鳴き行動選択フェーズ


    private int[] m_kyokuImg;//局表示イメージ
    private int[] m_bakazeImg;//場風表示イメージ
    private int[] m_honbaImg;//本場表示イメージ

    private void RegistGameImage(){
        //局 親画面初期化
        try {
            RegistBGImage(15653, 0.0f, 0.0f, 1);//下側雀卓の背景
            RegistBGImage(15655, 0.0f, 0.0f, 2);//上側雀卓の背景
            m_TakuPnl[0] = RegistImageLT(15654,190.0f,302.0f, 99, 114, 1);//中央雀卓背景
            m_TakuPnl[1] = RegistImageLT(15656,313.0f,186.0f, 174, 63, 2);//中央雀卓背景
            SetImageShow(m_TakuPnl[0], false);
            SetImageShow(m_TakuPnl[1], false);
            // Everything is registered hidden, so the flag starts false. The first
            // TakuPnlShow(true) then takes effect instead of returning early.
            m_TakuPnlFlg = false;

            initRegistKyokuInfo();
            initRegistFuro();
            initRegistKawa(true);
            RegistPointBoard();
            initRegistTehai();
            initRegistKawaNaki(true);
            initRegistChoicePai();

            m_GSubDicePhase.RegistImages();//サイ振り画面初期化
            m_GSubReachAnimPhase.RegistImages(); //リーチアニメフェーズ画面初期化
            m_GSubStartPhase.RegistImages();//ゲーム開始・終了アニメーション画面初期化
            m_GSubSelectNakiActionPhase.RegistImages();    //鳴き行動選択画面初期化
            m_GSubSelectSuteActionPhase.RegistButton();//捨て牌行動選択ボタン初期化
            m_GSubSelectNakiActionPhase.RegistSelPaiSetImages();
            m_PlayerInfo.RegistImage();        //プレイヤー情報画面初期化
            m_GSubAgariAnimPhase.RegistImage();//和了アニメーション画面初期化
            m_GSubAgariDispPhase.RegistImage();//和了情報表示画面初期化
            m_GSubScorePhase.RegistImage();    //集計画面初期化
            m_GSubRyukyokuDispPhase.RegistImage();///流局情報表示画面初期化
            m_ShortcutMenu.RegistImage();//ショートカットメニュー初期化
            // Index 0 is the portrait layer 1 and index 1 is the landscape layer 2. This matches
            // the width and height swap.
            m_fade[0] = RegistImageLT(0,0.0f,0.0f,480,800,1);
            m_fade[1] = RegistImageLT(0,0.0f,0.0f,800,480,2);
            SetImageScale(m_fade[0], 144.0f, 240.0f);
            SetImageScale(m_fade[1], 240.0f, 144.0f);
            // The fade images are visible exactly when the game-hide flag is true, so this starts
            // with them hidden.
            setGameImageHide(false);

            m_GSubSeatPhase.RegistImages();
            m_GSubLoadingDisp.RegistImages();
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    boolean m_fGameHide;        // ゲーム隠蔽フラグ
    /**
     * Passing true shows the two fade images on both screens and records the state in m_fGameHide.
     */
    public  void setGameImageHide(boolean b) {
        m_fGameHide = b;
        SetImageShow(m_fade[0], m_fGameHide);
        SetImageShow(m_fade[1], m_fGameHide);
    }

    int[ ][ ][ ] m_TehaiTexId;  //手牌表示画像管理
    //0:下側画面,1:上側画面
    //0:下家,1:対面,2:上家,3:自家
    private boolean[] m_TehaiBackFlg;
    int[ ][ ] m_TsumoTexId; //ツモ牌表示画像管理
    int[ ][ ] m_TsumoBaseX; //表示開始X座標
    int[ ][ ] m_TsumoBaseY;//表示開始Y座標

    private boolean m_TakuPnlFlg;//卓表示フラグ
    int[] m_TakuPnl;//卓表示イメージ

    public void TakuPnlShow(boolean flg) {
        // The flag must match the actual visibility of these images, or a later call is skipped.
        if (m_TakuPnlFlg == flg) {
            return;
        }
        m_TakuPnlFlg = flg;
        SetImageShow(m_TakuPnl[0], flg);
        SetImageShow(m_TakuPnl[1], flg);
        SetImageShow(m_bakazeImg[0], flg);
        SetImageShow(m_bakazeImg[1], flg);
        SetImageShow(m_kyokuImg[0], flg);
        SetImageShow(m_kyokuImg[1], flg);
        SetImageShow(m_nokorihaiImg[0], flg);
        SetImageShow(m_nokorihaiImg[1], flg);
        SetImageShow(m_honbaImg[0], flg);
        SetImageShow(m_honbaImg[1], flg);
        SetImageShow(m_rcbouImg[0], flg);
        SetImageShow(m_rcbouImg[1], flg);
    }

    /**
     * The flags must be reset before any sprite is registered, because the image-ID functions read
     * m_TehaiBackFlg and the open flags while choosing textures.
     */
    void initRegistTehai() {
        // The IDs are zeroed for every screen, seat and slot, so seats without a case are left at
        // 0.
        for (int y0 = 0; y0 < m_TehaiTexId.length; y0++) {
            for (int x0 = 0; x0 < m_TehaiTexId[y0].length; x0++) {
                int[] tmp = m_TehaiTexId[y0][x0];
                for (int i = 0; i < tmp.length; i++) {
                    tmp[i] = 0;
                }
            }
        }
        // Every seat below getPlayerNum() has its open, draw-open and back flags cleared.
        for (int i2 = 0; i2 < getPlayerNum(); i2++) {
            setTahaiOpenFlg(i2, false);
            setTsumoOpenFlg(i2, false);
            setTehaiBackFlg(i2, false);
        }
        // Only seats 0 to 3 have a case. A seat outside them gets no sprites and keeps the zeros
        // set above.
        for (int nAite = 0; nAite < getPlayerNum(); nAite++) {
            switch (nAite) {
                case 1:
                    int sx=553;
                    int sy=40;
                    for (int j = 12; j >= 0; j--) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                sx-24*j,0,24,38,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                381-24*j,sy,24,38,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    // The draw slot sits left of the last tile. On the upper screen tile 12 is at
                    // 553-288=265, so the slot is at 231, 34 to the left. On the lower screen tile
                    // 12 is at 93 and the slot at 59.
                    m_TsumoBaseX[1][nAite] =231;
                    m_TsumoBaseX[0][nAite] =59;
                    m_TsumoBaseY[1][nAite] =0;
                    m_TsumoBaseY[0][nAite] =sy;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],24,38,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],24,38,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                case 2:
                    sx=19;
                    sy=143;
                    for (int j = 0; j < 13; j++) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                -7,sx+25*j,32,34,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                -6,sy+25*j,32,34,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    m_TsumoBaseX[1][nAite] =-7;
                    m_TsumoBaseX[0][nAite] =-6;
                    // For example, the upper slot y is 19+300+30=349. Tile 12 is at 319, so the
                    // slot starts 30 below it, 5 more than the 25 step.
                    m_TsumoBaseY[1][nAite] =sx+25*12+30;
                    m_TsumoBaseY[0][nAite] =sy+25*12+30;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],32,34,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,34,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                case 3:
                    sx=77;
                    sy=384;
                    for (int j = 0; j < 13; j++) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite),2),
                                sx+46*j,sy,46,72,2);
                        SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite),1),
                                12+32*j,629,32,48,1);
                        SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    // The upper slot is at 77+552+51=680. Tile 12 spans 629 to 675, which leaves a
                    // 5 px gap. The lower slot is at 12+384+37=433, after a tile ending at 428.
                    m_TsumoBaseX[1][nAite] =sx+46*12+51;
                    m_TsumoBaseX[0][nAite] =12+32*12+37;
                    m_TsumoBaseY[1][nAite] =sy;
                    m_TsumoBaseY[0][nAite] =629;

                    // The player's own draw slot follows isTsumoOpenFlg, while the other seats'
                    // slots follow isTehaiOpenFlg.
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTsumoOpenFlg(nAite),2),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],46,72,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTsumoOpenFlg(nAite),1),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,48,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                // In this case the draw slot is placed first, because the hand tiles below reuse
                // m_TsumoBaseX as their x. Moving this block after the loop would leave them at
                // stale x values.
                case 0:
                    m_TsumoBaseX[1][nAite] =774;
                    m_TsumoBaseX[0][nAite] =454;
                    m_TsumoBaseY[1][nAite] =87;
                    m_TsumoBaseY[0][nAite] =189;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],32,34,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,34,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );

                    for (int j = 12; j >= 0; j--) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                m_TsumoBaseX[1][nAite],417-25*j,32,34,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                m_TsumoBaseX[0][nAite],519-25*j,32,34,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    break;
            }
        }
        initCopyTehai();
        initCopyTehaiOpenFlg();
    }

    int[] m_ChoicePai;//選択中牌

    /**
     * This must run after initRegistTehai, because it reads the seat-3 draw-slot positions set
     * there.
     */
    void initRegistChoicePai() {
        int x = m_TsumoBaseX[1][3];
        int x2 = m_TsumoBaseX[0][3];
        int by = m_TsumoBaseY[1][3];
        int poy = m_TsumoBaseY[0][3];
        m_ChoicePai[1] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31, isTsumoOpenFlg(3), 2), x, by, 46, 72, 2);
        m_Mj.m_SpriteMg.SetImageShow(m_ChoicePai[1], false);
        // The lower choice sprite uses a fixed texture, but it has the upper-screen size 46x72.
        m_ChoicePai[0] = m_Mj.m_SpriteMg.RegistImageLT(15914, x2, poy, 46, 72, 1);
        m_Mj.m_SpriteMg.SetImageShow(m_ChoicePai[0], false);
    }

    int TehaiMyPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen, int nFrontPos) {
        int nTexId = 0;
        // The back flag is checked before the index, so a back image is returned even for a
        // negative nPaiIdx. nFrontPos 2 is for the upper-screen sprites (46x72, layer 2); any
        // other value gives the lower-screen images.
        if (m_TehaiBackFlg[3]) {
            if (nFrontPos == 2) {
                return 15773;
            }
            return 15770;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (nFrontPos == 2) {
            if (isPaiRed(nPaiIdx)) {
                // Only 68, 77 and 86 are matched. Any other index for which isPaiRed is true falls
                // through and returns 0.
                switch (nPaiIdx) {
                    case 68:
                        if (!fOpen) {
                            nTexId = 15917;
                            break;
                        } else {
                            nTexId = 15959;
                            break;
                        }
                    case 77:
                        if (!fOpen) {
                            nTexId = 15918;
                            break;
                        } else {
                            nTexId = 15960;
                            break;
                        }
                    case 86:
                        if (!fOpen) {
                            nTexId = 15919;
                            break;
                        } else {
                            nTexId = 15961;
                            break;
                        }
                }
            } else if (!fOpen) {
                // Unflipped tiles map linearly. For example, index 5 gives 15888 closed and 15930
                // open. The open and closed ranges are always 42 apart here and in the lower
                // branch.
                nTexId = nPaiIdx + 15883;
            } else {
                nTexId = nPaiIdx + 15925;
            }
        } else if (isPaiRed(nPaiIdx)) {
            switch (nPaiIdx) {
                case 68:
                    if (!fOpen) {
                        nTexId = 15999;
                        break;
                    } else {
                        nTexId = 16041;
                        break;
                    }
                case 77:
                    if (!fOpen) {
                        nTexId = 16001;
                        break;
                    } else {
                        nTexId = 16043;
                        break;
                    }
                case 86:
                    if (!fOpen) {
                        nTexId = 16003;
                        break;
                    } else {
                        nTexId = 16045;
                        break;
                    }
            }
        } else if (!fOpen) {
            // The lower-screen range uses the same 42 spacing between closed and open. For
            // example, index 5 gives 15969 closed and 16011 open.
            nTexId = nPaiIdx + 15964;
        } else {
            nTexId = nPaiIdx + 16006;
        }
        return nTexId;
    }

    /**
     * For the other seats a closed tile always gets one shared image, whatever nPaiIdx is. Only
     * open tiles use the index.
     */
    int TehaiShimoPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        // Seats 0 and 2 share back image 16341. Seat 1 has its own.
        if (m_TehaiBackFlg[0]) {
            return 16341;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15921;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16294;
                        break;
                    case 77:
                        nTexId = 16296;
                        break;
                    case 86:
                        nTexId = 16298;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16259;
            }
            return nTexId;
        }
    }

    int TehaiToiPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        if (m_TehaiBackFlg[1]) {
            return 15766;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15767;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16210;
                        break;
                    case 77:
                        nTexId = 16212;
                        break;
                    case 86:
                        nTexId = 16214;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16175;
            }
            return nTexId;
        }
    }

    int TehaiKamiPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        if (m_TehaiBackFlg[2]) {
            return 16341;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15922;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16252;
                        break;
                    case 77:
                        nTexId = 16254;
                        break;
                    case 86:
                        nTexId = 16256;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16217;
            }
            return nTexId;
        }
    }

    private void initRegistFuro() {
        m_GameFuro.initRegistFuro();
    }

    private void initRegistFuroKamiMy() {
        m_GameFuro.initRegistFuroKamiMy();
    }

    private void updateFuroFlg() {
        m_GameFuro.updateFuroFlg();
    }

    private void initRegistKyokuInfo() {
        try {
            m_scmenuTabImg[0] = RegistImageLT(15776, 214.0f, 0.0f, 64, 64, 1);
            m_scmenuTabImg[1] = RegistImageLT(15776, 742.0f, 0.0f, 64, 64, 2);

            //場風・局
            int nBakazeTex = m_sbBakaze + 15658;
            m_bakazeImg[0] = RegistImageLT(nBakazeTex, 200.0f, 311.0f, 22, 22, 1);
            SetImageShow(m_bakazeImg[0], false);
            m_bakazeImg[1] = RegistImageLT(nBakazeTex, 324.0f, 195.0f, 22, 22, 2);
            SetImageShow(m_bakazeImg[1], false);
            m_kyokuImg[0] = RegistImageLT(15662, 220.0f, 311.0f, 22, 22, 1);
            m_kyokuImg[1] = RegistImageLT(15662, 344.0f, 195.0f, 22, 22, 2);
            SetImageShow(m_kyokuImg[0], false);
            SetImageShow(m_kyokuImg[1], false);
            RegistChicha();
            RegistTebanMark();

            //残り牌数
            short nNokoriHai = m_CYamahai.m_shNokoriHaiNum;
            // Each X array entry holds the same x that was passed to RegistNumImageLT for that
            // screen.
            m_nokorihaiX[0] = 248;
            m_nokorihaiImg[0] = RegistNumImageLT(6, 248, 336, 12, 20, nNokoriHai, 1);
            SetImageShow(m_nokorihaiImg[0], false);
            m_nokorihaiX[1] = 371;
            m_nokorihaiImg[1] = RegistNumImageLT(6, 371, 220, 12, 20, nNokoriHai, 2);
            SetImageShow(m_nokorihaiImg[1], false);

            //本場
            byte nHonba = m_sbHonba;
            m_honbaX[0] = 270;
            m_honbaImg[0] = RegistNumImageLT(6, 270.0f, 367, 12, 20, nHonba, 1);
            SetImageShow(m_honbaImg[0], false);
            m_honbaX[1] = 468;
            m_honbaImg[1] = RegistNumImageLT(6, 468.0f, 200, 12, 20, nHonba, 2);
            SetImageShow(m_honbaImg[1], false);

            //リーチ棒
            byte nReachBou = m_sbReachBou;
            m_rcbouX[0] = 270;
            m_rcbouImg[0] = RegistNumImageLT(6, 270.0f, 389, 12, 20, nReachBou, 1);
            SetImageShow(m_rcbouImg[0], false);
            m_rcbouX[1] = 468;
            m_rcbouImg[1] = RegistNumImageLT(6, 468.0f, 222, 12, 20, nReachBou, 2);
            SetImageShow(m_rcbouImg[1], false);

            //振聴・2飜縛り（広告バナーが上部にある場合はその分ずらす）
            int nFuritenY = m_Mj.isAdBannerGameTop() ? 764 + m_Mj.getAdBannerGameTopY() : 764;
            m_furitenImg[0] = RegistImageLT(15763, 2.0f, nFuritenY, 64, 16, 1);
            SetImageShow(m_furitenImg[0], false);
            m_furitenImg[1] = RegistImageLT(15763, 2.0f, 444, 64, 16, 2);
            SetImageShow(m_furitenImg[1], false);
            int n2hanY = m_Mj.isAdBannerGameTop() ? 782 + m_Mj.getAdBannerGameTopY() : 782;
            m_2hanImg[0] = RegistImageLT(15764, 2.0f, n2hanY, 64, 16, 1);
            SetImageShow(m_2hanImg[0], false);
            m_2hanImg[1] = RegistImageLT(15764, 2.0f, 462, 64, 16, 2);
            SetImageShow(m_2hanImg[1], false);

            // This loop always covers 4 players, while the hand setup uses getPlayerNum().
            for (int nPlayer = 0; nPlayer < 4; nPlayer++) {
                RegistReachbou(nPlayer);
            }
            RegistYama(180, 263, 587, 13);
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    public GSubReachAnimPhase m_GSubReachAnimPhase; //リーチアニメフェーズ
    public GSubAgariAnimPhase m_GSubAgariAnimPhase; //和了アニメーションフェーズ
    public GSubAgariDispPhase m_GSubAgariDispPhase;//和了情報表示フェーズ
    public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;//流局情報表示フェーズ
    public GSubScorePhase   m_GSubScorePhase;     //集計フェーズ
    public PlayerInfo m_PlayerInfo;
    public CYamahai  m_CYamahai;	//山牌クラス

    //局表示用
    private int[ ]  m_nokorihaiImg; //残り牌数の表示用イメージ
    private int[ ]  m_nokorihaiX; //残り牌数の表示X座標
    private int[ ] m_honbaX;//本場表示X座標

    private int[] m_fade;
    public GSubSeatPhase    m_GSubSeatPhase;      //席順フェーズ
    public GSubDicePhase   m_GSubDicePhase;      //サイコロフェーズ
    public byte	m_sbBakaze;					//場風
    private int[] m_rcbouImg; //リーチ棒表示イメージ
    private int[] m_rcbouX; //リーチ棒表示X座標
    private int[] m_furitenImg;//振聴イメージ
    private int[] m_2hanImg;//2飜縛りイメージ

    public byte m_sbReachBou;

    public GameFuro m_GameFuro;

    private int[] m_scmenuTabImg;//ショートカットメニュー表示イメージ
    public ShortcutMenu m_ShortcutMenu;
    public GSubLoadingDisp m_GSubLoadingDisp;

    public byte m_sbHonba; //本場

}

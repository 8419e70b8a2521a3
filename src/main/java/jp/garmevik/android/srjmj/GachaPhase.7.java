package jp.garmevik.android.srjmj;
import android.view.View;
import java.util.ArrayList;

/**
 * Gacha screen phase. Every image is registered twice, once per orientation, and the index sidecnt
 * selects the set: 1 is landscape (800x480) and 0 is portrait (480x800).
 */
public class GachaPhase extends MDSubPhase implements View.OnClickListener {

    private Srjmj m_Mj;

    ArrayList<GachaInfo> m_GachaList;


    // メニュー＆リストUI
    int[] m_iiMenuMask;
    int[] m_iiCharaBtn;
    int[] m_iiBackBtn;
    int[] m_iiDocBtn ;
    int[] m_iiCoinTtl;
    int   m_Coin;
    int[] m_iiCoinNum;

    // 説明
    int[] m_iiDocBack;
    int[] m_iiDocPic;
    int[] m_iiDocBtnL;
    int[] m_iiDocBtnR;
    int[] m_iiDocBtnClose;

    int[][] m_iiFrame; // 0or1:iiGachaBoxCount

    int     m_regist_target;
    int[][] m_iiGachaBtn; // 0or1:iiGachaBoxCount
    int[][] m_iiGacha10Btn;
    int[][] m_iiGachaTeikyoWariaiBtn;
    // 結果表示ボックス
    int[][] m_iiResultBox;
    int[][] m_iiResultBoxFace;
    int[][] m_iiResultBoxName;
    int[][] m_iiResultBoxRare;
    int[][] m_iiResultBoxX;
    int[][] m_iiResultBoxY;
    // ガチャで得たアイテム詳細
    int[] m_iiResultItemInfoBack;
    int[][] m_iiResultItemInfoFrame;
    int[][] m_iiResultItemInfoFace;
    int[][] m_iiResultItemInfoName;
    int[][] m_iiResultItemInfoText1;
    int[][] m_iiResultItemInfoText2;
    int[][] m_iiResultItemInfoRare;
    int[][] m_iiResultItemInfoPtBase;
    int[][] m_iiResultItemInfoPtNow;
    int[][] m_iiResultItemInfoPtSyn;
    int[][] m_iiResultItemInfoImgAdd1;
    int[][] m_iiResultItemInfoImgAdd21;
    int[][] m_iiResultItemInfoImgAdd22;
    int[][] m_iiResultItemInfoPtEffect;
    int[][] m_iiResultItemInfoImgAdd2N01;
    int[][] m_iiResultItemInfoImgAdd2Nco;
    int[][] m_iiResultItemInfoImgAdd2Ns1;
    int[][] m_iiResultItemInfoImgAdd2Ns2;
    int[][] m_iiResultItemInfoImgAdd2Nba;
    // 各イメージのマスク
    int[][] m_iiMask;

    /**
     * Registers the menu, result grid, item detail and help images for both orientations. All
     * start hidden and the buttons start disabled, so later code only toggles them.
     */
    void subRegistImagesMenuUIandResult() {
        CGRect[] menuRect = new CGRect[2];
        CGRect[] titleRect = new CGRect[2];
        CGRect[] btnRect = new CGRect[2];
        CGRect[] docRect = new CGRect[2];
        CGRect[] coinTtlRect = new CGRect[2];
        CGRect[] coinNumRect = new CGRect[2];
        // The coin count is read once here and drawn into the number image, so a later change in
        // the count is not reflected until the images are registered again.
        int coin = m_Mj.m_Zucks.getZucksPoint();
        m_Coin = coin;
        for( int sidecnt = 0; sidecnt <2; sidecnt++ ) {
            menuRect[sidecnt] = new CGRect();
            titleRect[sidecnt] = new CGRect();
            btnRect[sidecnt] = new CGRect();
            docRect[sidecnt] = new CGRect();
            coinTtlRect[sidecnt] = new CGRect();
            coinNumRect[sidecnt] = new CGRect();
            titleRect[sidecnt].size.width = 256;
            titleRect[sidecnt].size.height = 64;
            btnRect[sidecnt].size.width = 128;
            btnRect[sidecnt].size.height = 50;
            docRect[sidecnt].size.width = 50;
            docRect[sidecnt].size.height = 50;
            coinTtlRect[sidecnt].size.width = 128;
            coinTtlRect[sidecnt].size.height = 32;

            int layer;
            int nNo;
            if (sidecnt == 1) {
                menuRect[sidecnt].origin.x = -112;
                menuRect[sidecnt].origin.y = -16;
                menuRect[sidecnt].size.width = 1024;
                menuRect[sidecnt].size.height = 512;
                titleRect[sidecnt].origin.x = 8;
                titleRect[sidecnt].origin.y = 8;
                btnRect[sidecnt].origin.x = 792 - btnRect[sidecnt].size.width;
                btnRect[sidecnt].origin.y = 474 - btnRect[sidecnt].size.height;
                docRect[sidecnt].origin.x = 12;
                docRect[sidecnt].origin.y = 421;
                coinTtlRect[sidecnt].origin.x = 672;
                coinTtlRect[sidecnt].origin.y = 348;
                coinNumRect[sidecnt].origin.x = 708;
                coinNumRect[sidecnt].origin.y = 384;
                nNo = 0;
                layer = 2;
            } else {
                menuRect[sidecnt].origin.x = -272;
                menuRect[sidecnt].origin.y = 144;
                menuRect[sidecnt].size.width = 1024;
                menuRect[sidecnt].size.height = 512;
                titleRect[sidecnt].origin.x = 112;
                titleRect[sidecnt].origin.y = 8;
                docRect[sidecnt].origin.x = 4;
                docRect[sidecnt].origin.y = 726;
                btnRect[sidecnt].origin.x = 120;
                btnRect[sidecnt].origin.y = 728;
                coinTtlRect[sidecnt].origin.x = 352;
                coinTtlRect[sidecnt].origin.y = 720;
                coinNumRect[sidecnt].origin.x = 388;
                coinNumRect[sidecnt].origin.y = 756;
                nNo = 1;
                layer = 1;
            }

            // マスク用イメージ
            m_iiMenuMask[sidecnt] = RegistImageLT(10214+nNo, menuRect[sidecnt].origin.x, menuRect[sidecnt].origin.y,
                    menuRect[sidecnt].size.width, menuRect[sidecnt].size.height, layer);
            // タッチを受け付けない
            SetImageUntouchable(m_iiMenuMask[sidecnt], true);
            SetImageShow(m_iiMenuMask[sidecnt], false);

            m_iiCharaBtn[sidecnt] = RegistBtnImageLT(10225, btnRect[sidecnt].origin.x, btnRect[sidecnt].origin.y, btnRect[sidecnt].size.width, btnRect[sidecnt].size.height, layer);
            SetImageScale(m_iiCharaBtn[sidecnt], 0.84f, 0.84f);
            SetImageShow(m_iiCharaBtn[sidecnt], false);

            m_iiCoinTtl[sidecnt] = RegistImageLT(10216, coinTtlRect[sidecnt].origin.x, coinTtlRect[sidecnt].origin.y,
                    coinTtlRect[sidecnt].size.width, coinTtlRect[sidecnt].size.height, layer);
            SetImageShow(m_iiCoinTtl[sidecnt], false);

            // Right-aligns the count in a six-digit field of 14 px digits. For example 1234 has 4
            // digits, so the image shifts right by (6-4)*14 = 28 px. More than six digits gives a
            // negative shift, which pushes the number left of the field.
            int ketanum = GetDigitKetaNum(coin);
            // 桁数に応じて右寄せ
            m_iiCoinNum[sidecnt] = RegistNumImageLT(9608, coinNumRect[sidecnt].origin.x + (6 - ketanum) * 14, coinNumRect[sidecnt].origin.y,
                    14, 20, coin, layer);
            SetImageShow(m_iiCoinNum[sidecnt], false);
            int nBaseX;
            int nBaseY;
            // The frame is registered only when the gacha list is empty, and only slot 0 is used.
            // ShowImagesMenuUI tests the same condition, so the two checks must change together.
            if (m_GachaList.size() == 0 ) {
                if (sidecnt == 1) {
                    // The frame moves along the long axis in steps of 494 px. For example
                    // m_regist_target 1 gives x = 655 in landscape and y = 665 in portrait.
                    nBaseX = m_regist_target * 494 + 161;
                    nBaseY = 11;
                } else {
                    nBaseX = 1;
                    nBaseY = m_regist_target * 494 + 171;
                }
                m_iiFrame[sidecnt][0] = RegistImageLT(10278, nBaseX, nBaseY, 512, 32, layer);
                SetImageShow(m_iiFrame[sidecnt][0], false);
            }

            int nBoxGapX;
            int nBoxGapY;
            int nBoxStartX;
            int nBoxStartY;
            int nBoxSize = 128;
            int scrW;
            int scrH;
            int GetX;
            int GetY;

            // The grid is 5 columns by 2 rows in landscape and 2 by 5 in portrait, 10 boxes either
            // way. Box index y * GetX + x runs 0..9, so each result array needs at least 10
            // entries per side.
            if (sidecnt == 1) { // 横画面
                nBoxGapX = 24;
                nBoxGapY = 64;
                GetX = 5;
                GetY = 2;
                nBoxStartX = 32;
                nBoxStartY = 80;
                scrW = 800;
                scrH = 480;
            } else { // 縦画面
                nBoxGapX = 64;
                nBoxGapY = 24;
                GetX = 2;
                GetY = 5;
                nBoxStartX = 80;
                nBoxStartY = 32;
                scrW = 480;
                scrH = 800;
            }
            int boxX = 0;
            int boxY = 0;
            // The grid walk repeats four times, once per image kind, and each pass recomputes the
            // same positions. When the loop ends, boxX and boxY hold the spot one step past the
            // last box.
            for( int resultno=0; resultno<4; resultno++ ) {
                boxY = nBoxStartY;
                for (int y = 0; y < GetY; y++) {
                    boxX = nBoxStartX;
                    for (int x = 0; x < GetX; x++) {
                        switch (resultno) {
                            case 0:
                                m_iiResultBox[sidecnt][y * GetX + x] = RegistImageLT(10233, boxX, boxY,
                                                       nBoxSize, nBoxSize, layer);
                                SetImageShow(m_iiResultBox[sidecnt][y * GetX + x], false);
                                break;
                            case 1:
                                // The 256 px face is scaled by 0.5 to match the 128 px box. The
                                // -64 offset equals half of the 128 px that the scale removes.
                                m_iiResultBoxFace[sidecnt][y * GetX + x] = RegistImageLT(10286,
                                        boxX - 64, boxY - 64,
                                        256, 256, layer);
                                SetImageShow(m_iiResultBoxFace[sidecnt][y * GetX + x], false);
                                SetImageScale(m_iiResultBoxFace[sidecnt][y * GetX + x], 0.5f, 0.5f);
                                SetImageUntouchable(m_iiResultBoxFace[sidecnt][y * GetX + x], true);
                                break;
                            case 2:
                                MDGlTexture TexRes = null;
                                int dx=0;
                                int dy=0;
                                // The name plate takes its size from the loaded texture. If the
                                // texture is absent, 128x20 is used.
                                TexRes = m_Mj.m_MJImageMg.getTexture(10285);
                                if (TexRes != null) {
                                    dx = (int) TexRes.width;
                                    dy = (int) TexRes.height;
                                } else {
                                    dx = 128;
                                    dy = 20;
                                }
                                m_iiResultBoxName[sidecnt][y * GetX + x] = RegistImageLT(10285,
                                        boxX, boxY + nBoxSize,
                                        dx, dy, layer);
                                SetImageShow(m_iiResultBoxName[sidecnt][y * GetX + x], false);
                                SetImageUntouchable(m_iiResultBoxName[sidecnt][y * GetX + x], true);
                                break;
                            case 3:
                                // This is a placeholder rarity icon of rank 1. At boxX + 112 with
                                // width 32, it overhangs the box's right edge by 16 px.
                                int rareicon = GetGachaRareSmallIconTexID(1);
                                m_iiResultBoxRare[sidecnt][y * GetX + x] = RegistImageLT(rareicon,
                                        boxX + 112, boxY,
                                        32, 32, layer);
                                SetImageShow(m_iiResultBoxRare[sidecnt][y * GetX + x], false);
                                SetImageUntouchable(m_iiResultBoxRare[sidecnt][y * GetX + x], true);

                                break;
                            default:
                                break;
                        }

                        // xy位置を保存
                        m_iiResultBoxX[sidecnt][y * GetX + x] = boxX;
                        m_iiResultBoxY[sidecnt][y * GetX + x] = boxY;
                        boxX += nBoxGapX + nBoxSize;
                    }
                    boxY += nBoxGapY + nBoxSize;
                }
            }

            // These values center a 400x400 panel: stX = 200, stY = 40 in landscape and stX = 40,
            // stY = 200 in portrait.
            int stX = (scrW - 400)/2;
            int stY = (scrH - 400)/2;
            float sfX;
            float sfY;
            if (sidecnt == 1) {
                sfX = 200;
                sfY = 120;
            } else {
                sfX = 120;
                sfY = 200;
            }
            // This full-screen backdrop at alpha 0.7 sits behind the item detail. Its scale
            // factors are swapped between orientations, just like scrW and scrH.
            m_iiResultItemInfoBack[sidecnt] = RegistImageLT(0, 0.0f, 0.0f,
                                                  scrW, scrH, layer);
            SetImageScale(m_iiResultItemInfoBack[sidecnt], sfX, sfY);
            SetImageAlpha(m_iiResultItemInfoBack[sidecnt], 0.7f);
            SetImageShow(m_iiResultItemInfoBack[sidecnt], false);

            // Two identical detail image sets (itm 0 and 1) are registered at the same position
            // for each side.
            for( int itm = 0; itm<2; itm++) {
                // アイテム詳細の背景
                m_iiResultItemInfoFrame[sidecnt][itm] = RegistImageLT(10235,
                        stX + 3,
                        stY + 78,
                        394, 186, layer);
                SetImageShow(m_iiResultItemInfoFrame[sidecnt][itm], false);

                m_iiResultItemInfoFace[sidecnt][itm] = RegistImageLT(10286,
                        stX - 16,
                        stY + 4,
                        256, 256, layer);
                SetImageShow(m_iiResultItemInfoFace[sidecnt][itm], false);

                MDGlTexture textres1 = null;
                int textsizex1 = 128;
                int textsizey1 = 22;
                textres1 = m_Mj.m_MJImageMg.getTexture(10281);
                if (textres1 != null) {
                    textsizex1 = (int) textres1.width;
                    textsizey1 = (int) textres1.height;
                }
                m_iiResultItemInfoName[sidecnt][itm] = RegistImageLT(10281,
                        stX + 171,
                        stY + 122,
                        textsizex1, textsizey1, layer);
                SetImageShow(m_iiResultItemInfoName[sidecnt][itm], false);
                MDGlTexture textres2 = null;
                int textsizex2 = 128;
                int textsizey2 = 22;
                textres2 = m_Mj.m_MJImageMg.getTexture(10282);
                if (textres2 != null) {
                    textsizex2 = (int) textres2.width;
                    textsizey2 = (int) textres2.height;
                }
                m_iiResultItemInfoText1[sidecnt][itm] = RegistImageLT(10282,
                        stX + 171,
                        stY + 144,
                        textsizex2, textsizey2, layer);
                SetImageShow(m_iiResultItemInfoText1[sidecnt][itm], false);
                MDGlTexture textres3 = null;
                int textsizex3 = 128;
                int textsizey3 = 22;
                textres3 = m_Mj.m_MJImageMg.getTexture(10282);
                if (textres3 != null) {
                    textsizex3 = (int) textres3.width;
                    textsizey3 = (int) textres3.height;
                }
                m_iiResultItemInfoText2[sidecnt][itm] = RegistImageLT(10282,
                        stX + 171,
                        stY + 166,
                        textsizex3, textsizey3, layer);
                SetImageShow(m_iiResultItemInfoText2[sidecnt][itm], false);

                m_iiResultItemInfoRare[sidecnt][itm] = RegistImageLT(GetGachaRareIconTexID(2),
                        stX + 229,
                        stY + 22,
                        256, 128, layer);
                SetImageShow(m_iiResultItemInfoRare[sidecnt][itm], false);

                // The point images shift left 11 px for each digit beyond the first in the count
                // returned for 1.
                int dig = GetDigitKetaNum(1);
                MDGlTexture ptres = null;
                int ptsizex = 128;
                int ptsizey = 22;
                ptres = m_Mj.m_MJImageMg.getTexture(10279);
                if (ptres != null) {
                    ptsizex = (int) ptres.width;
                    ptsizey = (int) ptres.height;
                }
                m_iiResultItemInfoPtBase[sidecnt][itm] = RegistImageLT(10279,
                        stX + 171-(11*(dig-1)),
                        stY + 212,
                        ptsizex, ptsizey, layer);
                SetImageShow(m_iiResultItemInfoPtBase[sidecnt][itm], false);
                MDGlTexture aglres1 = null;
                int aglsizex1 = 66;
                int aglsizey1 = 22;
                aglres1 = m_Mj.m_MJImageMg.getTexture(10283);
                if (aglres1 != null) {
                    aglsizex1 = (int) aglres1.width;
                    aglsizey1 = (int) aglres1.height;
                }
                m_iiResultItemInfoPtNow[sidecnt][itm] = RegistImageLT(10283,
                        stX + 307 - (11*(dig-1)),
                        stY + 212,
                        aglsizex1, aglsizey1, layer);
                SetImageShow(m_iiResultItemInfoPtNow[sidecnt][itm], false);
                MDGlTexture aglres2 = null;
                int aglsizex2 = 66;
                int aglsizey2 = 22;
                aglres2 = m_Mj.m_MJImageMg.getTexture(10284);
                if (aglres2 != null) {
                    aglsizex2 = (int) aglres2.width;
                    aglsizey2 = (int) aglres2.height;
                }
                m_iiResultItemInfoPtSyn[sidecnt][itm] = RegistImageLT(10284,
                        stX + 307-(11*(dig-1)),
                        stY + 212,
                        aglsizex2, aglsizey2, layer);
                SetImageShow(m_iiResultItemInfoPtSyn[sidecnt][itm], false);

                // エフェクトをポイント画像の中心に合わせる
                int prex = 66;
                int prey = 22;
                MDGlTexture preres = null;
                preres = m_Mj.m_MJImageMg.getTexture(10284);
                if(preres != null ) {
                    prex = (int) preres.width;
                    prey = (int) preres.height;
                }
                // The effect is 128x128, so half the size difference centers it on the point
                // image. For example a 66 px wide texture gives (66-128)/2 = -31, placing the
                // effect at stX + 271.
                prex = prex-128;
                prey = prey-128;
                m_iiResultItemInfoPtEffect[sidecnt][itm] = RegistImageLT(10245,
                        stX + 302 + (prex/2),
                        stY + 208 + (prey/2),
                        128, 128, layer);
                SetImageShow(m_iiResultItemInfoPtEffect[sidecnt][itm], false);

                // 結果ボックス配置の終端位置
                m_iiResultItemInfoImgAdd2N01[sidecnt][itm] = RegistNumImageLT(9608,
                        boxX,
                        boxY,
                        17, 32, 0, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2N01[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Nco[sidecnt][itm] = RegistImageLT(9623,
                        stX + 303,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Nco[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Ns1[sidecnt][itm] = RegistImageLT(9608,
                        stX + 309,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Ns1[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Ns2[sidecnt][itm] = RegistImageLT(9608,
                        stX + 326,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Ns2[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Nba[sidecnt][itm] = RegistImageLT(9622,
                        stX + 340,
                        stY + 218,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Nba[sidecnt][itm], false);
                // The 0.8 scale is applied after showing is set, and applies only to this image.
                SetImageScale(m_iiResultItemInfoImgAdd2Nba[sidecnt][itm], 0.8f, 0.8f);

                m_iiResultItemInfoImgAdd1[sidecnt][itm] = RegistImageLT(10239,
                        stX + 72,
                        stY + 228, 256, 128, layer);
                SetImageScale(m_iiResultItemInfoImgAdd1[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd1[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd21[sidecnt][itm] = RegistImageLT(10236,
                        stX - 56,
                        stY + 228, 512, 128, layer);
                SetImageScale(m_iiResultItemInfoImgAdd21[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd21[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd22[sidecnt][itm] = RegistImageLT(10237,
                        stX - 56,
                        stY + 278 + 16 + 12,
                        512, 64, layer);
                SetImageScale(m_iiResultItemInfoImgAdd22[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd22[sidecnt][itm], false);
            }

            // 戻るボタン
            m_iiBackBtn[sidecnt] = RegistBtnImageLT(37, docRect[sidecnt].origin.x, docRect[sidecnt].origin.y,
                    docRect[sidecnt].size.width, docRect[sidecnt].size.height, layer);
            SetImageShow(m_iiBackBtn[sidecnt], false);
            // Buttons stay disabled until other code enables them. Showing an image does not make
            // it respond.
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiBackBtn[sidecnt], false);
            // 遊び方ボタン
            if (sidecnt == 1) {

                m_iiDocBtn[sidecnt] = RegistBtnImageLT(10263, docRect[sidecnt].origin.x+58, docRect[sidecnt].origin.y,
                        50, 50, layer);
            } else {

                m_iiDocBtn[sidecnt] = RegistBtnImageLT(10263, docRect[sidecnt].origin.x+58, docRect[sidecnt].origin.y,
                        50, 50, layer);
            }
            SetImageShow(m_iiDocBtn[sidecnt], false);
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtn[sidecnt], false);
            // 遊び方画面
            float docdx;
            float docdy;
            if (sidecnt == 1) {
                docdx = 200;
                docdy = 120;
            } else {
                docdx = 120;
                docdy = 200;
            }
            m_iiDocBack[sidecnt] = RegistImageLT(0, 0.0f, 0.0f,
                    scrW, scrH, layer);
            SetImageScale(m_iiDocBack[sidecnt], docdx, docdy);
            SetImageAlpha(m_iiDocBack[sidecnt], 0.7f);
            SetImageShow(m_iiDocBack[sidecnt], false);

            // The 350 px help picture is centered on the short axis. That puts docPy at 240 - 175
            // = 65 in landscape and docPx at 65 in portrait, with the other axis fixed at 225.
            int docPx = 225;
            int docPy = (scrH/2)-(350/2);
            if (sidecnt == 1) {
                docPx = 225;
                docPy = (scrH/2)-(350/2);
            } else {
                docPx = (scrW/2)-(350/2);
                docPy = 225;
            }
            m_iiDocPic[sidecnt] = RegistImageLT(10270, docPx, docPy, 350, 350, layer);
            SetImageShow(m_iiDocPic[sidecnt], false);
            // The left arrow sits just left of the picture and the right arrow just right of it,
            // both 150 px below its top. The close button sits at the picture's lower-left corner,
            // outside its left edge.
            m_iiDocBtnL[sidecnt] = RegistBtnImageLT(10266,
                                                    docPx-50,
                                                    docPy+150, 50, 50, layer);
            SetImageShow(m_iiDocBtnL[sidecnt], false);
            m_iiDocBtnR[sidecnt] = RegistBtnImageLT(10268,
                                                    docPx+350,
                                                    docPy+150, 50, 50, layer);
            SetImageShow(m_iiDocBtnR[sidecnt], false);
            m_iiDocBtnClose[sidecnt] = RegistBtnImageLT(37,
                                                        docPx-50,
                                                        docPy+350, 50, 50, layer);
            SetImageShow(m_iiDocBtnClose[sidecnt], false);
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtnClose[sidecnt], false);
        }
        // The mask is registered after every image above exists, and once for both orientations
        // rather than inside the side loop.
        m_Mj.RegistImageMask2(m_iiMask, true);
    }

    /**
     * Only the gacha entry at index no stays touchable, and all other entries are made
     * untouchable. If no matches no index, every entry becomes untouchable.
     */
    void SetGachaInfoBtnEnable(int no ){
        int   cnt=0;
        // ガチャ詳細リストのサイズ
        int size = m_GachaList.size();
        boolean bTouch=true;
        // ガチャ詳細数　ループ
        for( cnt=0; cnt<size; ++cnt) {
            for( int sidecnt = 0; sidecnt < 2; sidecnt++ ) {
                GachaInfo info = m_GachaList.get(cnt);
                if( cnt == no ) {
                    // 自表示アイテムは反応させる
                    bTouch = false;
                } else {
                    // 他は反応させない
                    bTouch = true ;
                }

                // ガチャボタン
                if( info.m_nPriceCoin >= 0 ) {
                    SetImageUntouchable(m_iiGachaBtn[sidecnt][cnt], bTouch);
                }
                // 10連ガチャボタン
                if( info.m_nPriceCoin10 >= 0 ) {
                    SetImageUntouchable(m_iiGacha10Btn[sidecnt][cnt], bTouch);
                }
                // The rate button is updated for every entry regardless of price.
                SetImageUntouchable(m_iiGachaTeikyoWariaiBtn[sidecnt][cnt], bTouch);
            } // 縦横で二回
        }
    }

    /**
     * Shows or hides the menu images for both orientations at once. It changes only visibility,
     * not button enable state, and leaves the result and detail images alone.
     */
    void ShowImagesMenuUI(boolean show) {
        // ガチャ詳細リストのサイズ
        int size = m_GachaList.size();
        // 縦横で二回
        for( int sidecnt = 0; sidecnt < 2; sidecnt++ ) {
            // マスク用イメージ
            SetImageShow(m_iiMenuMask[sidecnt], show);
            SetImageShow(m_iiCharaBtn[sidecnt], show);
            // 遊び方ボタン
            SetImageShow(m_iiDocBtn[sidecnt], show);
            // 戻るボタン
            SetImageShow(m_iiBackBtn[sidecnt], show);
            // コイン表示
            SetImageShow(m_iiCoinTtl[sidecnt], show);
            // コイン数
            SetImageShow(m_iiCoinNum[sidecnt], show);
            // This matches the registration rule: the frame exists only when the list was empty.
            if (size == 0) {
                SetImageShow(m_iiFrame[sidecnt][0], show);
            }
        }
    }

}

package jp.garmevik.android.srjmj;
import android.view.View;
import java.util.ArrayList;

// *****************************************************
// ガチャフェーズクラス
// *****************************************************
public class GachaPhase extends MDSubPhase implements View.OnClickListener
{
    private Srjmj m_Mj;

    int m_regist_target;
    int[][] m_iiFrame;
    int[][] m_iiInfoImg;
    int[][] m_iiGachaBtn;
    int[][] m_iiGacha10Btn;
    int[][] m_iiGachaTeikyoWariaiBtn;
    int[][] m_iiInfoTextName;		//ガチャ名
    int[][] m_iiInfoTextDate;		//ガチャ実施期間
    int[][] m_iiInfoTextCoin;		//コイン消費数
    int[][] m_iiInfoTextCoin10;	    //コイン消費数(10連)
    int[][] m_iiInfoTextKakutei;	//確定
    int[][] m_iiInfoTextKakuteiL2;	//確定(2行目)
    int[][] m_iiInfoTextKakutei10;	//確定10連
    int[][] m_iiInfoTextKakutei10L2;	//確定10連(2行目)
    ArrayList<GachaInfo> m_GachaList;

    //  ガチャ情報の画像登録
    void subRegistImagesGachaInfo(int nIndex){
        // Only indices inside m_GachaList are registered. Any other index asserts and registers
        // nothing.
        if(nIndex < m_GachaList.size()){
            // 2通りの配置で2回のループ
            for(int i=0;i<2;i++) {
                int lx, ly, z;

                // i==1: 横並び配置, それ以外: 縦並び配置
                if(i == 1) {
                    // Both layouts are registered for every gacha and all start hidden. Here x
                    // steps by 494 per m_regist_target, e.g. target 2 gives lx = 2*494+161 = 1149.
                    lx = m_regist_target*494 + 161;
                    ly = 11;
                    z = 2;
                }
                else {
                    lx = 1;
                    // The vertical layout steps y instead, e.g. target 2 gives ly = 2*494+171 =
                    // 1159.
                    ly = m_regist_target*494 + 171;
                    z = 1;
                }

                GachaInfo info = m_GachaList.get(nIndex);

                m_iiFrame[i][nIndex] = RegistImageLT(10227, lx, ly, 478, 458, z);
                SetImageShow(m_iiFrame[i][nIndex], false);
                // Per-gacha image ids come in blocks 16 apart (10287, 10303, 10319, ...), so
                // nIndex must stay below 16 or it reads the next block's ids.
                m_iiInfoImg[i][nIndex] = RegistImageLT(10287 + nIndex, lx + 16, ly + 16, 446, 223, z);
                // The scale is 446/512 ≈ 0.871 on both axes, so a 512-wide texture fits the
                // 446-pixel area.
                SetImageScale(m_iiInfoImg[i][nIndex], ((float) 446 / (float) 512), ((float) 446 / (float) 512));
                SetImageShow(m_iiInfoImg[i][nIndex], false);
                // ガチャ名
                MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10303 + nIndex);
                // Text images are registered at the texture's own size, so the area they take
                // follows the artwork.
                int nW = (int) tex.width;
                int nH = (int) tex.height;
                m_iiInfoTextName[i][nIndex] = RegistImageLT(10303 + nIndex, lx + 16, ly + 241, nW, nH, z);
                SetImageShow(m_iiInfoTextName[i][nIndex], false);
                // 開催期間
                tex = m_Mj.m_MJImageMg.getTexture(10319 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextDate[i][nIndex] = RegistImageLT(10319 + nIndex, lx + 16, ly + 261, nW, nH, z);
                SetImageShow(m_iiInfoTextDate[i][nIndex], false);

                tex = m_Mj.m_MJImageMg.getTexture(10335 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 通常ガチャ
                m_iiInfoTextCoin[i][nIndex] = RegistImageLT(10335 + nIndex, lx + 63, ly + 365, nW, nH, z);
                SetImageShow(m_iiInfoTextCoin[i][nIndex], false);

                tex = m_Mj.m_MJImageMg.getTexture(10351 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 10連ガチャ
                m_iiInfoTextCoin10[i][nIndex] = RegistImageLT(10351 + nIndex, lx + 286, ly + 365, nW, nH, z);
                SetImageShow(m_iiInfoTextCoin10[i][nIndex], false);
                tex = m_Mj.m_MJImageMg.getTexture(10367 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 確定
                m_iiInfoTextKakutei[i][nIndex] = RegistImageLT(10367 + nIndex, lx + 63, ly + 385, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei[i][nIndex], false);
                // 確定(2行目)
                tex = m_Mj.m_MJImageMg.getTexture(10280);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextKakuteiL2[i][nIndex] = RegistImageLT(10280, lx + 63, ly + 401, nW, nH, z);
                SetImageShow(m_iiInfoTextKakuteiL2[i][nIndex], false);

                // 確定10連
                tex = m_Mj.m_MJImageMg.getTexture(10383 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextKakutei10[i][nIndex] = RegistImageLT(10383 + nIndex, lx + 286, ly + 385, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei10[i][nIndex], false);
                // 確定10連(2行目)
                tex = m_Mj.m_MJImageMg.getTexture(10280);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextKakutei10L2[i][nIndex] = RegistImageLT(10280, lx + 286, ly + 401, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei10L2[i][nIndex], false);

                // A negative price registers no button and leaves that slot of m_iiGachaBtn
                // unchanged. The 10-pull button follows the same rule.
                if(info.m_nPriceCoin >= 0){
                    // ガチャボタン
                    m_iiGachaBtn[i][nIndex] = RegistBtnImageLT(10218, lx + 63, ly + 299, 128, 64, z);
                    SetImageShow(m_iiGachaBtn[i][nIndex], false);
                }
                if(info.m_nPriceCoin10 >= 0){
                    // 10連ガチャ
                    m_iiGacha10Btn[i][nIndex] = RegistBtnImageLT(10220, lx + 286, ly + 299, 128, 64, z);
                    SetImageShow(m_iiGacha10Btn[i][nIndex], false);
                }
                // 提供割合
                m_iiGachaTeikyoWariaiBtn[i][nIndex] = RegistBtnImageLT(10229, lx + 398, ly + 241, 64, 32, z);
                SetImageShow(m_iiGachaTeikyoWariaiBtn[i][nIndex], false);
            }
        }
        else{
            Srjmj.ASSERT(false);
        }
    }
}

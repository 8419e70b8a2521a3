package jp.garmevik.android.srjmj;

import android.view.View;
import java.util.ArrayList;

/*
* ガチャフェーズ
* */
public class GachaPhase extends MDSubPhase implements View.OnClickListener {
    private Srjmj m_Mj;            // Main Act.
    GachaResult m_GachaResult;

    //結果ボックスの位置
    int m_iiResultBoxX[][];
    /**
     * These hold the left-top of each result slot per layout, filled for slot 0 by the positioning
     * methods.
     */
    int m_iiResultBoxY[][];
    //image id of gacha info
    int m_iiFrame[][];
    int m_iiInfoImg[][];
    int m_iiInfoTextName[][];
    int m_iiInfoTextDate[][];
    int m_iiInfoTextCoin[][];
    int m_iiInfoTextCoin10[][];
    int m_iiInfoTextKakutei[][];
    int m_iiInfoTextKakuteiL2[][];
    int m_iiInfoTextKakutei10[][];
    int m_iiInfoTextKakutei10L2[][];
    int m_iiGachaBtn[][];
    int m_iiGacha10Btn[][];
    int m_iiBackBtn[];
    int m_iiGachaTeikyoWariaiBtn[][];
    /**
     * ガチャアイテム
     */
    //獲得アイテムの情報
    int m_iiResultBox[][];
    int m_iiResultBoxFace[][];
    int m_iiResultBoxName[][];
    int m_iiResultBoxRare[][];
    ////////獲得アイテムの情報//////////////////////////
    int m_iiResultItemInfoBack[];
    int m_iiResultItemInfoFrame[][];
    int m_iiResultItemInfoFace[][];
    int m_iiResultItemInfoName[][];
    int m_iiResultItemInfoText1[][];
    int m_iiResultItemInfoText2[][];
    int m_iiResultItemInfoRare[][];
    int m_iiResultItemInfoPtBase[][];
    int m_iiResultItemInfoPtNow[][];
    int m_iiResultItemInfoPtSyn[][];
    int m_iiResultItemInfoImgAdd1[][];
    int m_iiResultItemInfoImgAdd21[][];
    int m_iiResultItemInfoImgAdd22[][];
    int m_iiResultItemInfoPtEffect[][];
    int m_iiResultItemInfoImgAdd2N01[][];
    int m_iiResultItemInfoImgAdd2Nco[][];
    int m_iiResultItemInfoImgAdd2Ns1[][];
    int m_iiResultItemInfoImgAdd2Ns2[][];
    int m_iiResultItemInfoImgAdd2Nba[][];
    /**
     * This holds the start time of the info add effect for each slot.
     */
    long m_nInfoAnimStartTime[];

    ArrayList<GachaInfo> m_GachaList;
    /**
     * This is the index into m_GachaList of the gacha whose thresholds apply to the current
     * results.
     */
    int m_lastSelectGachaNo;
    /**
     * A value of 2 selects the ten-slot result layout, and other values show one slot.
     */
    int m_SelectGachaRen;;

    //ガチャ情報の表示切替
    void ShowImagesGachaInfo(boolean show){
        int i;
        int gacha_num = m_GachaList.size();
        int pl;

        for(pl=0;pl<2;pl++) {
            for (i = 0; i < gacha_num; i++) {
                boolean b = false;

                if (i < gacha_num) {
                    b = show;
                }

                SetImageShow(m_iiFrame[pl][i], b);
                SetImageShow(m_iiInfoImg[pl][i], b);
                SetImageShow(m_iiInfoTextName[pl][i], b);
                SetImageShow(m_iiInfoTextDate[pl][i], b);
                // A negative id means this gacha has no button sprite, so it is skipped.
                if(m_iiGachaBtn[pl][i]>=0){
                    SetImageShow(m_iiGachaBtn[pl][i], b);
                }
                if(m_iiGacha10Btn[pl][i]>=0){
                    SetImageShow(m_iiGacha10Btn[pl][i], b);
                }
                SetImageShow(m_iiGachaTeikyoWariaiBtn[pl][i], b);
                SetImageShow(m_iiInfoTextCoin[pl][i], b);
                SetImageShow(m_iiInfoTextCoin10[pl][i], b);
                // The guaranteed-rarity texts are touched only when a threshold is set; otherwise
                // their visibility is left as it was.
                if(m_GachaList.get(i).m_nKakuteiRare>0) {
                    SetImageShow(m_iiInfoTextKakutei[pl][i], b);
                    SetImageShow(m_iiInfoTextKakuteiL2[pl][i], b);
                }
                if(m_GachaList.get(i).m_nKakuteiRare10>0) {
                    SetImageShow(m_iiInfoTextKakutei10[pl][i], b);
                    SetImageShow(m_iiInfoTextKakutei10L2[pl][i], b);
                }
            }
        }

    }
    void ShowImagesBackBtn(boolean show){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiBackBtn[pl], show);
        }
    }
    /**
     * ガチャアイテム関係ここから
     */
    void SetupImagesResultBox(){
        int pl, index, tex_id;
        int max;
        int rare_kind;

        max    = (m_SelectGachaRen == 2)?10:1;
        for(pl=0;pl<2;pl++) {
            for(index=0;index<max;index++){
                int nKakuteiRare;
                // m_SelectGachaRen of 1 takes the single-pull threshold and any other value takes
                // the ten-pull one, while only 2 gives ten slots.
                if(m_SelectGachaRen == 1) {
                    nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare;
                } else {
                    nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare10;
                }
                //確定枠は別の枠画像
                if ((m_GachaResult.get(index).m_kakutei) || (nKakuteiRare>0 && m_GachaResult.get(index).m_rare >= nKakuteiRare)) {
                    tex_id = 10234;
                } else {
                    tex_id = 10233;
                }
                ChangeImage(m_iiResultBox[pl][index],tex_id);

                ChangeImage(m_iiResultBoxFace[pl][index], 10400+index);
                MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10400+index);
                int w = (int)tex.width;
                int h = (int)tex.height;
                m_Mj.m_SpriteMg.SetImageSize(m_iiResultBoxFace[pl][index], w,h);
                ChangeImage(m_iiResultBoxName[pl][index], 10410+index);
                tex = m_Mj.m_MJImageMg.getTexture(10410+index);
                w = (int)tex.width;
                h = (int)tex.height;
                m_Mj.m_SpriteMg.SetImageSize(m_iiResultBoxName[pl][index], w,h);

                GachaResultItem  item = m_GachaResult.get(index);
                // A null item shows the rare icon for kind 0.
                rare_kind = (item!=null)?(item.m_rare):0;
                ChangeImage(m_iiResultBoxRare[pl][index], GetGachaRareSmallIconTexID(rare_kind));
            }//index
        }
    }
    void SetupPositionImagesResultBox(){
        int pl,add_x,add_y;

        for(pl=0;pl<2;pl++) {
            //連チャンによるレイアウトの変更
            add_x=336; add_y=176;
            if(pl==1){
                //おおきなサイズ
                if(m_SelectGachaRen == 1) {
                    add_x=336; add_y=176;
                } else {
                    add_x=32; add_y=80;
                }
            } else {
                //おおきなサイズ
                if(m_SelectGachaRen == 1) {
                    add_x=176; add_y=336;
                } else {
                    add_x=80; add_y=32;
                }
            }

            // Only slot 0 gets a position. Its left-top is stored in m_iiResultBoxX/Y, which
            // StartEffectImageResultBox uses as the end point of the move-in. The face sits 64 up
            // and left of the box, the name 128 below it, and the rare icon 112 to its right.
            int i=0;
            MoveImage_LT(m_iiResultBox[pl][i], add_x, add_y);
            MoveImage_LT(m_iiResultBoxFace[pl][i], add_x-64, add_y-64);
            MoveImage_LT(m_iiResultBoxName[pl][i], add_x, add_y+128);
            MoveImage_LT(m_iiResultBoxRare[pl][i], add_x+112, add_y);
            m_iiResultBoxX[pl][i] = add_x;
            m_iiResultBoxY[pl][i] = add_y;
        }//pl
    }//SetupPositionImagesResultBox

    void ShowImagesResultBox(boolean show, int num){
        int pl, index, max, row_num, col_num, ri, ci, ai;
        int add_x, add_y;
        max = (m_SelectGachaRen == 2)?10:1;
        for(pl=0;pl<2;pl++) {
            //連チャンによるレイアウトの変更
            if(pl==1){
                row_num=2; col_num=5;
                //おおきなサイズ
                if(max == 1) {
                    add_x=336; add_y=176;
                } else {
                    add_x=32; add_y=80;
                }
            } else {
                row_num=5; col_num=2;
                //おおきなサイズ
                if(max == 1) {
                    add_x=176; add_y=336;
                } else {
                    add_x=80; add_y=32;
                }
            }

            // row_num times col_num is always 10, so all ten slots are visited, and those at or
            // past max or num are hidden. The arrays therefore need ten slots per pl. Only slot 0
            // is moved here, and the others keep their current positions.
            for(ri=0;ri<row_num;ri++){
                for(ci=0;ci<col_num;ci++){
                    index=ci+col_num*ri;
                    boolean b = false;
                    if (index<max && index < num) {
                        b = show;
                    }
                    SetImageShow(m_iiResultBox[pl][index], b);
                    SetImageShow(m_iiResultBoxFace[pl][index], b);
                    SetImageShow(m_iiResultBoxName[pl][index], b);
                    SetImageShow(m_iiResultBoxRare[pl][index], b);

                    ai = index;
                    if(ai==0) {
                        MoveImage_LT(m_iiResultBox[pl][ai] , add_x, add_y);
                        MoveImage_LT(m_iiResultBoxFace[pl][ai] , add_x-64, add_y-64);
                        MoveImage_LT(m_iiResultBoxName[pl][ai] , add_x, add_y+128);
                        MoveImage_LT(m_iiResultBoxRare[pl][ai] , add_x+112, add_y);
                        m_iiResultBoxX[pl][index] = add_x;
                        m_iiResultBoxY[pl][index] = add_y;
                    }
                }//index
            }
        }//pl
    }//ShowImagesResultBox
    void StartEffectImageResultBox(int index){
        int pl, w, h;
        int add_x, add_y;
        MDGlTexture tex;
        //m_SelectGachaRenの値に応じて移動処理が異なるので
        //ここでindexをチェックする
        int max;

        max = (m_SelectGachaRen == 2)?10:1;
        if(index<0 || index>=max){
            return;
        }
        for(pl=0;pl<2;pl++) {
            // Animations start from the screen centre: (240, 400) on 480x800 and (400, 240) on
            // 800x480. The box is offset by 64, the face by 128, the rare icon by 16 and the name
            // by half its texture size. Each image ends at the stored slot position, using the
            // same offsets as SetupPositionImagesResultBox.
            add_x=240; add_y=400;
            if(pl==1){
                add_x=400; add_y=240;
            }
            // Ten-pull boxes animate faster, taking 250 against 300 for a single result.
            int w_sec = (m_SelectGachaRen==2)?250:300;
            SetImageAppear2(m_iiResultBox[pl][index],w_sec);
            int nKakuteiRare;
            if(m_SelectGachaRen == 1) {
                nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare;
            } else {
                nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare10;
            }
            // This must match the frame test in SetupImagesResultBox. Only boxes drawn with frame
            // 10234 get a flare. Other boxes have any flare left from an earlier pull cleared,
            // since the slots are reused.
            if ((m_GachaResult.get(index).m_kakutei) || (nKakuteiRare>0 && m_GachaResult.get(index).m_rare >= nKakuteiRare)) {
                SetImageFlareAutoHide(m_iiResultBox[pl][index], 0x10, 2,1000);
            }else {
                ResetImageFlare(m_iiResultBox[pl][index]);
            }
            SetImageAppear2(m_iiResultBoxFace[pl][index],w_sec);
            SetImageAppear2(m_iiResultBoxName[pl][index],w_sec);
            SetImageAppear2(m_iiResultBoxRare[pl][index],w_sec);
            SetImageMoveLT(m_iiResultBox[pl][index], add_x-64,add_y-64,m_iiResultBoxX[pl][index] ,m_iiResultBoxY[pl][index],w_sec);
            SetImageMoveLT(m_iiResultBoxFace[pl][index], add_x-128,add_y-128,m_iiResultBoxX[pl][index] -64 ,m_iiResultBoxY[pl][index]-64,w_sec);
            tex = m_Mj.m_MJImageMg.getTexture(10410+index);
            if(tex!=null) {
                w = (int) tex.width;
                h = (int) tex.height;
            }else{
                // This fallback size is used only to centre the name when its texture is missing.
                w = 128; h = 20;
            }
            SetImageMoveLT(m_iiResultBoxName[pl][index], add_x-w/2,add_y-h/2,m_iiResultBoxX[pl][index] ,m_iiResultBoxY[pl][index]+128,w_sec);
            SetImageMoveLT(m_iiResultBoxRare[pl][index], add_x-16, add_y-16,m_iiResultBoxX[pl][index]+112 ,m_iiResultBoxY[pl][index],w_sec);
        }
    }
    void ClearEffectImageResultBox(){
        int pl,max,index;
        // All ten slots are cleared whatever m_SelectGachaRen is, so effects left from a ten-pull
        // do not remain under a single-pull layout.
        max=10;
        for(index=0; index<max; index++) {
            for(pl=0;pl<2;pl++) {
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBox[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxFace[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxName[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxRare[pl][index]);
                ForceEndImageMove(m_iiResultBox[pl][index]);
                ForceEndImageMove(m_iiResultBoxFace[pl][index]);
                ForceEndImageMove(m_iiResultBoxName[pl][index]);
                ForceEndImageMove(m_iiResultBoxRare[pl][index]);
                ResetImageFlare(m_iiResultBox[pl][index]);
            }
        }
    }
    void SetupImagesResultItemInfo(int index, int cha_serial){
        int pl;
        int w, h;

        for(pl=0;pl<2;pl++) {
            //キャラと名前を設定する
            ChangeImage(m_iiResultItemInfoFace[pl][index], 10400+cha_serial);
            ChangeImage(m_iiResultItemInfoName[pl][index], 10410+cha_serial);
            MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10410+cha_serial);

            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoName[pl][index], w,h);

            ChangeImage(m_iiResultItemInfoText1[pl][index], 10420+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10420+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoText1[pl][index], w,h);
            ChangeImage(m_iiResultItemInfoText2[pl][index], 10430+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10430+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoText2[pl][index], w,h);

            ChangeImage(m_iiResultItemInfoRare[pl][index], GetGachaRareIconTexID(m_GachaResult.get(cha_serial).m_rare));

            ChangeImage(m_iiResultItemInfoPtNow[pl][index], 10440+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10440+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoPtNow[pl][index], w,h);
            ChangeImage(m_iiResultItemInfoPtSyn[pl][index], 10450+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10450+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoPtSyn[pl][index], w,h);


            // m_point is split into a whole part and two fraction digits, and the units digit is
            // dropped. For 12345, num1 is 12 and num2 is 34, so num2a is 3 and num2b is 4.
            int num1 = m_GachaResult.get(cha_serial).m_point/1000;
            int num2 = (m_GachaResult.get(cha_serial).m_point%1000)/10;
            int num2a = num2/10;
            int num2b = num2%10;
            ChangeNumImage(m_iiResultItemInfoImgAdd2N01[pl][index], num1);
            // Digit images are consecutive texture ids from 0x2588, so the base plus a digit from
            // 0 to 9 picks that digit.
            ChangeImage(m_iiResultItemInfoImgAdd2Ns1[pl][index], 0x2588+num2a);
            ChangeImage(m_iiResultItemInfoImgAdd2Ns2[pl][index], 0x2588+num2b);

        }//pl

    }
    void ShowImagesResultItemInfoMask(boolean show){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiResultItemInfoBack[pl], show);
        }
    }
    void ShowImagesResultItemInfo(int index, boolean bonus, boolean show, boolean showAdd, boolean nSyn, boolean bEffect){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiResultItemInfoFrame[pl][index], show);
            SetImageShow(m_iiResultItemInfoFace[pl][index], show);
            SetImageShow(m_iiResultItemInfoName[pl][index], show);
            SetImageShow(m_iiResultItemInfoText1[pl][index], show);
            SetImageShow(m_iiResultItemInfoText2[pl][index], show);
            SetImageShow(m_iiResultItemInfoRare[pl][index], show);
            SetImageShow(m_iiResultItemInfoPtBase[pl][index], show);

            boolean b;
            // The current-point image shows for a bonus, or when neither nSyn nor bEffect is set.
            // The synthesized-point image below takes the opposite case, and its visibility does
            // not depend on show.
            b=(show&&(bonus||!(nSyn|bEffect)));
            SetImageShow(m_iiResultItemInfoPtNow[pl][index], b);
            b=(bonus)?false:(nSyn|bEffect);
            SetImageShow(m_iiResultItemInfoPtSyn[pl][index], b);

            // Add1 is shown for bonus results only, and Add21 and Add22 for the rest.
            b=(bonus)?showAdd:false;
            SetImageShow(m_iiResultItemInfoImgAdd1[pl][index], b);
            b=(bonus)?false:showAdd;
            SetImageShow(m_iiResultItemInfoImgAdd21[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd22[pl][index], b);
            // The effect and digit images follow Add21 and Add22, but stay hidden whenever nSyn is
            // set.
            b=(nSyn)?false:b;
            SetImageShow(m_iiResultItemInfoPtEffect[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2N01[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Nco[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Ns1[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Ns2[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Nba[pl][index], b);
        }//pl
    }
    void MoveImagesResultItemInfo(int index, int cha_serial, int dx, int dy){
        int pl, w, h;

        // keta is the digit count of the whole part. Each extra digit shifts the point images
        // left, by 11 px for the text and 17 px for the digit images. The separator Nco therefore
        // always lands at mx/2+320+dx, whatever keta is.
        int keta = GetDigitKetaNum(m_GachaResult.get(cha_serial).m_point /1000);
        for(pl=0;pl<2;pl++) {
            //800x480
            int mx = 800;
            int my = 480;
            if(pl!=1){
                my=800;
                mx=480;
            }
            // Subtracting the 400-wide panel and halving centres it. On 800x480 the base is (200,
            // 40), and on 480x800 it is (40, 200).
            mx -= 400;
            my -= 400;


            MoveImage_LT(m_iiResultItemInfoFrame[pl][index] ,  mx/2+3+dx,my/2+76+2+dy);
            MoveImage_LT(m_iiResultItemInfoFace[pl][index] , mx/2-20+4+dx,my/2-0+4+dy );
            MoveImage_LT(m_iiResultItemInfoName[pl][index] , mx/2+171+dx,my/2+120+2+dy   );
            MoveImage_LT(m_iiResultItemInfoText1[pl][index] , mx/2+171+dx,my/2+144+dy    );
            MoveImage_LT(m_iiResultItemInfoText2[pl][index] , mx/2+171+dx,my/2+166+dy  );
            MoveImage_LT(m_iiResultItemInfoRare[pl][index] , mx/2+229+dx,my/2+20+2+dy  );
            MoveImage_LT(m_iiResultItemInfoPtBase[pl][index] , mx/2+171+dx-(keta-1)*11 ,my/2+210+2+dy  );
            MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10440);
            if(tex!=null) {
                w = (int)tex.width;
                h= (int)tex.height;
            }
            MoveImage_LT(m_iiResultItemInfoPtNow[pl][index] , mx/2+307-(keta-1)*11+dx,my/2+210+2+dy   );
                tex = m_Mj.m_MJImageMg.getTexture(10450);
            if(tex!=null) {
                w = (int) tex.width;
                h = (int) tex.height;
            } else{
                w=66; h=22;
            }
            MoveImage_LT(m_iiResultItemInfoPtSyn[pl][index] , mx/2+307-(keta-1)*11+dx,my/2+210+2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd1[pl][index] , mx/2+72+dx,my/2+226+2+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd21[pl][index] , mx/2-56+dx ,my/2+226+2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd22[pl][index] , mx/2-56+dx,my/2+304+2+dy  );
            // This centres a 128x128 effect over the synthesized-point image. With the fallback
            // size of 66x22 the offsets are -31 and -53.
            MoveImage_LT(m_iiResultItemInfoPtEffect[pl][index] , mx/2+302-(keta-1)*11+(w-128)/2+dx,my/2+208+(h-128)/2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2N01[pl][index] , mx/2+301-(keta-1)*17+dx ,my/2+204+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Nco[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+dx ,my/2+204+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Ns1[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+6+dx,my/2+204+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Ns2[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+23+dx ,my/2+204+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Nba[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+37+dx ,my/2+204+14+dy   );
        }//pl
    }//MoveImagesResultItemInfo

    void SetEffectResultItemInfoAddStart(int idx, boolean bExtendRotate){
        // The start time is stamped per slot before the first frame, and the loop call leaves it
        // unchanged.
        m_nInfoAnimStartTime[idx] = m_Mj.currentTimeMillis();
        SetEffectResultItemInfoAdd_main(idx, bExtendRotate);
    }
    boolean SetEffectResultItemInfoAddLoop(int idx, boolean bExtendRotate){
        boolean b;
        b = SetEffectResultItemInfoAdd_main(idx, bExtendRotate);
        return b;
    }

}//class GachaPhase

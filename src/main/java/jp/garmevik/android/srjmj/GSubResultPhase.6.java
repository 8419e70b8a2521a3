package jp.garmevik.android.srjmj;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the result-screen message boxes (rank, level bonus, character rate bonus, achievement,
 * points). Every element is registered twice: index 0 on pno 1 at base (30,190) and index 1 on pno
 * 2 at base (190,30), with the x and y offsets swapped.
 */
public class GSubResultPhase extends GSubPhase {
	private int m_gameType;
	
	// メッセージ枠
	private int[] m_idxMsgBoxBg;
	private int[] m_idxMsgTweetBtn;
	private int[] m_idxMsgTweetFuki;
	
	// 順位
	private int[] m_idxJyuniFrameImg;
	private int[] m_idxJyuniTaikyokuImg;
	private int[] m_idxJyuniRankNoImg;
	private int[] m_idxJyuniRankIImg;
	private int[] m_idxJyuniPointImg;
	private int m_UserJun = 0;
	
	// 実績
	private int[] m_idxMsgJImg;
	private int[] m_idxItemNameJImg;
	private int[] m_idxPointJImg;
	
	// ポイント
	private int[] m_idxMsgPImg;
	private int[] m_idxPointPImg;
	
	// レベルボーナス
	public int m_nUserLevelOldInit = 0;
	private int[] m_LevelBonusRNameTexID;
	private int[] m_idxLevelBonusFrameImg;
	private int[] m_idxLevelBonusRankImg;
	private int[] m_idxLevelBonusMulNumImg1;
	private int[] m_idxLevelBonusMulNumImg2;
	
	// キャラ獲得レートボーナス
	private int[] m_idxCharaRateBonusFrameImg;
	private int[] m_idxCharaRateBonusRateImg;
	private int[] m_idxCharaRateBonusRateImgC;
	private int[] m_idxCharaRateBonusRateImgs1;
	private int[] m_idxCharaRateBonusRateImgs2;
	private int[] m_idxCharaRateBonusFaceImg;
	
	// 実績テキスト画像の読み込み状態
	private boolean[] m_fLoadJissekiImg;
	private int m_jissekiMsgIdx;
	
	/**
	 * m_UserJun and m_gameType must be set before this runs, because both are baked into the
	 * registered textures.
	 */
	void RegistImgJyuni()
	{
		for(int i=0; i<2; i++) {
			int pos_x = 0;
			int pos_y = 0;
			int pno = 1;
			if(i==0){
				pos_x = 30;
				pos_y = 190;
				pno = 1;
			}
			else{
				pos_x = 190;
				pos_y = 30;
				pno = 2;
			}
			
			// 背景
			m_idxJyuniFrameImg[i] = RegistImageLT(9996, pos_x+50, pos_y+130, 320, 160, pno);
			SetImageShow(m_idxJyuniFrameImg[i], false);
			
			// 対局タイプ
			int texid = 0;
			switch(m_gameType){
			case 0: texid = 10000; break;
			case 1: texid = 10001; break;
			default: texid = 10002;
			}
			m_idxJyuniTaikyokuImg[i] = RegistImageLT(texid, pos_x+82, pos_y+130, 256, 64, pno);
			SetImageShow(m_idxJyuniTaikyokuImg[i], false);
			
			// 順位文字
			m_idxJyuniRankNoImg[i] = RegistImageLT(9609+m_UserJun, pos_x+192, pos_y+130+72, 12, 20, pno);
			SetImageShow(m_idxJyuniRankNoImg[i], false);
			
			// 「位」
			m_idxJyuniRankIImg[i] = RegistImageLT(9621, pos_x+216, pos_y+130+72, 12, 20, pno);
			SetImageShow(m_idxJyuniRankIImg[i], false);
			
			// ポイント：数値
			int score = m_GM.getGameEndPoint(false);
			m_idxJyuniPointImg[i] = RegistNumImageLT(9608, pos_x+160, pos_y+130+116, 17, 32, score, pno);
			SetImageShow(m_idxJyuniPointImg[i], false);
			ChangeNumImage(m_idxJyuniPointImg[i], score);
			// getScoreXPos shifts the number left by an amount based on its width, so it is
			// centred on pos_x+160 rather than starting there.
			int center_x = getScoreXPos(score, 17);
			MoveImageX_LT(m_idxJyuniPointImg[i], pos_x+160- center_x);
		}
	}

	void SetShowImgJyuni(boolean isShow)
	{
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxMsgBoxBg[i], isShow);
			SetImageShow(m_idxJyuniFrameImg[i], isShow);
			SetImageShow(m_idxJyuniTaikyokuImg[i], isShow);
			SetImageShow(m_idxJyuniRankNoImg[i], isShow);
			SetImageShow(m_idxJyuniRankIImg[i], isShow);
			SetImageShow(m_idxJyuniPointImg[i], isShow);
			if(isShow) {
				// The appear effect is restarted only when showing. Hiding just turns the images
				// off.
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxJyuniFrameImg[i], 0);
				SetImageAppear(m_idxJyuniTaikyokuImg[i], 0);
				SetImageAppear(m_idxJyuniRankNoImg[i], 0);
				SetImageAppear(m_idxJyuniRankIImg[i], 0);
				SetImageAppear(m_idxJyuniPointImg[i], 0);
			}
		}
	}

	void RegistImgLevelBonus()
	{
		int pos_x = 0;
		int pos_y = 0;
		int pno = 1;
		int rankFrameTexType = 9997;
		int numImgTop = 9608;
		int level = m_nUserLevelOldInit;
		int mul = m_Mj.m_MJRecord.getGamePointPointMul(level);
		
		getRNameTex(level, m_LevelBonusRNameTexID);
		
		for(int i=0; i<2; i++) {
			if(i==0){
				pos_x = 30;
				pos_y = 190;
				pno = 1;
			}
			else{
				pos_x = 190;
				pos_y = 30;
				pno = 2;
			}
			// 背景
			m_idxLevelBonusFrameImg[i] = RegistImageLT(rankFrameTexType, pos_x+50, pos_y+130, 320, 160, pno);
			SetImageShow(m_idxLevelBonusFrameImg[i], false);
			
			// 位文字
			int text_width = 256;
			int text_height = 64;
			int text_viewwidth = 256;
			// Effectively level >= 232 keeps 256x64; 166..231 narrows the width to 192 but keeps
			// the 256 view width; below 166 uses 128x32.
			if(level >= 265 || level >= 232){
				
			}
			else if(level >= 199 || level >= 166){
				text_width = 192;
			}
			else{
				text_height = 32;
				text_width = 128;
				text_viewwidth = 128;
			}
			// Halving the size centres the rank name on (pos_x+210, pos_y+162) whatever its size.
			int xdiff = text_width/2;
			int ydiff = text_height/2;
			m_idxLevelBonusRankImg[i] = RegistImageLT(m_LevelBonusRNameTexID[0], pos_x+210-xdiff, pos_y+130+32-ydiff, text_viewwidth, text_height, pno);
			SetImageShow(m_idxLevelBonusRankImg[i], false);
			
			// 倍率の数字（十の位と一の位）
			int devideNum = mul/10;
			int mul10mod = 0;
			if(devideNum > 0){
				mul10mod = 4;
			}
			// The tens image is registered even when it is 0; SetShowImgLevelBonus keeps it hidden
			// in that case.
			m_idxLevelBonusMulNumImg1[i] = RegistImageLT(numImgTop+devideNum, pos_x+266+mul10mod, pos_y+130+109, 12, 20, pno);
			SetImageShow(m_idxLevelBonusMulNumImg1[i], false);
			m_idxLevelBonusMulNumImg2[i] = RegistImageLT(numImgTop+(mul%10), pos_x+278+mul10mod, pos_y+130+109, 12, 20, pno);
			SetImageShow(m_idxLevelBonusMulNumImg2[i], false);
		}
	}

	void SetShowImgLevelBonus(boolean isShow)
	{
		int level = m_nUserLevelOldInit;
		int mul10 = m_Mj.m_MJRecord.getGamePointPointMul(level) / 10;
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxMsgBoxBg[i], isShow);
			SetImageShow(m_idxLevelBonusFrameImg[i], isShow);
			SetImageShow(m_idxLevelBonusRankImg[i], isShow);
			SetImageShow(m_idxLevelBonusMulNumImg1[i], isShow == true && (mul10 > 0) ? true: false);
			SetImageShow(m_idxLevelBonusMulNumImg2[i], isShow);
			if(isShow) {
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxLevelBonusFrameImg[i], 0);
				SetImageAppear(m_idxLevelBonusRankImg[i], 0);
				if(mul10 > 0){
					SetImageAppear(m_idxLevelBonusMulNumImg1[i], 0);
				}
				SetImageAppear(m_idxLevelBonusMulNumImg2[i], 0);
			}
		}
	}	

	void RegistImgCharaRateBonus()
	{
		for(int i=0; i<2; i++) {
			int pno = 1;
			int pos_x = 0;
			int pos_y = 0;
			if(i == 0){
				pno = 1;
			}
			else{
				pno = 2;
			}
			// 枠
			if(i == 0){
				pos_x = 81;
				pos_y = 304;
			}
			else{
				pos_x = 241;
				pos_y = 144;
			}
			m_idxCharaRateBonusFrameImg[i] = RegistImageLT(10006, pos_x, pos_y, 318, 224, pno);
			SetImageShow(m_idxCharaRateBonusFrameImg[i], false);
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(24);
			paint.setColor(Color.WHITE);
			
			// Integer.parseInt throws NumberFormatException if the id is not numeric.
			int userId = Integer.parseInt(m_Mj.m_UserPCur.getId());
			// The rate is truncated to a multiple of 10 and split into rate/1000 and two more
			// digits. E.g. 12345 becomes 12340, giving 12, then 3 and 4.
			int rate = GachaCharaParam.getGachaCharaRankPt(m_Mj, userId) / 10 * 10;
			int rate4 = rate / 1000;
			int rate2 = (rate %1000) / 10;
			int rate2_1 = rate2 / 10;
			int rate2_2 = rate2 % 10;
			
			if(i == 0){
				pos_x = 263;
				pos_y = 404;
			}
			else{
				pos_x = 423;
				pos_y = 244;
			}
			int keta = GachaPhase.GetDigitKetaNum(rate4);
			// Right-aligns the integer part so its last digit stays at pos_x. With 2 digits it
			// starts at pos_x-17, image 9623 sits at pos_x+19, and the two digits follow at
			// pos_x+25 and pos_x+42.
			int img_rate4_pos = pos_x - (keta-1)*17;
			m_idxCharaRateBonusRateImg[i] = RegistNumImageLT(9608, img_rate4_pos, pos_y, 17, 32, rate4, pno);
			int img_rate4C_pos = img_rate4_pos + 17*keta + 2;
			m_idxCharaRateBonusRateImgC[i] = RegistImageLT(9623, img_rate4C_pos, pos_y, 17, 32, pno);
			int img_rate2a_pos = img_rate4C_pos + 6;
			m_idxCharaRateBonusRateImgs1[i] = RegistImageLT(9608+rate2_1, img_rate2a_pos, pos_y, 17, 32, pno);
			int img_rate2b_pos = img_rate2a_pos + 17;
			m_idxCharaRateBonusRateImgs2[i] = RegistImageLT(9608+rate2_2, img_rate2b_pos, pos_y, 17, 32, pno);
			
			SetImageShow(m_idxCharaRateBonusRateImg[i], false);
			SetImageShow(m_idxCharaRateBonusRateImgC[i], false);
			SetImageShow(m_idxCharaRateBonusRateImgs1[i], false);
			SetImageShow(m_idxCharaRateBonusRateImgs2[i], false);
			
			// キャラ顔アイコン
			if(i == 0){
				pos_x = -23;
				pos_y = 238;
			}
			else{
				pos_x = 137;
				pos_y = 78;
			}
			m_idxCharaRateBonusFaceImg[i] = RegistImageLT(9760, pos_x, pos_y, 256, 256, pno);
			SetImageScale(m_idxCharaRateBonusFaceImg[i], 0.75f, 0.75f);
			SetImageShow(m_idxCharaRateBonusFaceImg[i], false);
		}
	}


	
	void SetShowImgCharaRateBonus(boolean isShow)
	{
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxMsgBoxBg[i], isShow);
			SetImageShow(m_idxCharaRateBonusFrameImg[i], isShow);
			SetImageShow(m_idxCharaRateBonusRateImg[i], isShow);
			SetImageShow(m_idxCharaRateBonusRateImgC[i], isShow);
			SetImageShow(m_idxCharaRateBonusRateImgs1[i], isShow);
			SetImageShow(m_idxCharaRateBonusRateImgs2[i], isShow);
			SetImageShow(m_idxCharaRateBonusFaceImg[i], isShow);
			if(isShow) {
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxCharaRateBonusFrameImg[i], 0);
				SetImageAppear(m_idxCharaRateBonusRateImg[i], 0);
				SetImageAppear(m_idxCharaRateBonusRateImgC[i], 0);
				SetImageAppear(m_idxCharaRateBonusRateImgs1[i], 0);
				SetImageAppear(m_idxCharaRateBonusRateImgs2[i], 0);
				SetImageAppear(m_idxCharaRateBonusFaceImg[i], 0);
			}
		}
	}	

	private void RegistImgJisseki()
	{
		for(int i=0; i<2; i++) {
			int pos_x = 0;
			int pos_y = 0;
			int pno = 1;
			if(i==0){
				pos_x = 30;
				pos_y = 190;
				pno = 1;
			}
			else{
				pos_x = 190;
				pos_y = 30;
				pno = 2;
			}
			
			// 背景
			m_idxMsgJImg[i] = RegistImageLT(9838, pos_x+50, pos_y+130, 320, 160, pno);
			SetImageShow(m_idxMsgJImg[i], false);
			
			// 実績メッセージ
			m_idxItemNameJImg[i] = RegistImageLT(9839, pos_x+60, pos_y+130+76, 512, 32, pno);
			SetImageShow(m_idxItemNameJImg[i], false);
			
			// ポイント数
			m_idxPointJImg[i] = RegistNumImageLT(9608, pos_x+160, pos_y+130+116, 17, 32, 0, pno);
			SetImageShow(m_idxPointJImg[i], false);
		}
	}
	
	private void setImgJisseki(int idx)
	{
		int texid = loadAndGetTexID(idx);
		int point = m_Mj.m_MJDocJisseki.getAchivePoint(idx);
		
		int pos_x = 0;
		for(int i=0; i<2; i++) {
			if(i==0){
				pos_x = 30;
			}
			else{
				pos_x = 190;
			}
			
			ChangeImage(m_idxItemNameJImg[i], texid);
			// The item name is placed at pos_x-46, that is -16 for pno 1 and 144 for pno 2.
			MoveImageX_LT(m_idxItemNameJImg[i], pos_x-46);

			ChangeNumImage(m_idxPointJImg[i], point);
			int center_x = getScoreXPos(point, 17);
			MoveImageX_LT(m_idxPointJImg[i], pos_x+160 - center_x);
		}
	}
	
	private int loadAndGetTexID(int idx)
	{
		int texid = -1;
		
		try{
			// 実績テキスト画像は8件ずつのグループで読み込む
			int texgrp = idx / 8;
			if(!m_fLoadJissekiImg[texgrp]){
				m_Mj.m_MJImageMg.LoadGameJissekiTextImage(m_Mj.m_SpriteMg.m_gl, texgrp);
				m_fLoadJissekiImg[texgrp] = true;
			}
		
			texid = 9855 + idx;
		}catch(Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		
		return texid;
	}
	
	public void ReloadJissekiTextTexture()
	{
		// A negative index means there is no current message. Clearing the flag forces its group
		// of 8 to load again.
		if(m_jissekiMsgIdx >= 0){
			int texgrp = m_jissekiMsgIdx / 8;
			m_fLoadJissekiImg[texgrp] = false;
			loadAndGetTexID(m_jissekiMsgIdx);
		}
	}
	
	private void FreeImgJissekiTxt()
	{
		try{
			m_Mj.m_MJImageMg.FreeGameJissekiTextImageAll(m_Mj.m_SpriteMg.m_gl);
			// Resets groups 0..13, which covers idx 0..111.
			for(int i=0; i<14; i++){
				m_fLoadJissekiImg[i] = false;
			}
		}catch(Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	private void SetShowImgJisseki(boolean isShow)
	{
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxMsgBoxBg[i], isShow);
			SetImageShow(m_idxMsgJImg[i], isShow);
			SetImageShow(m_idxItemNameJImg[i], isShow);
			SetImageShow(m_idxPointJImg[i], isShow);
			SetImageShow(m_idxMsgTweetBtn[i], false);
			if(m_Mj.m_twitterSend.isCoinGetPossible()){
				SetImageShow(m_idxMsgTweetFuki[i], false);
			}
			else{
				SetImageShow(m_idxMsgTweetFuki[i], false);
			}
			
			if(isShow) {
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxMsgJImg[i], 0);
				SetImageAppear(m_idxItemNameJImg[i], 0);
				SetImageAppear(m_idxPointJImg[i], 0);
			}
		}
	}

	private void RegistImgPoint()
	{
		int pos_x = 0;
		int pos_y = 0;
		int pno = 1;
		
		int score = getResultGamePoint();
		
		for(int i=0; i<2; i++) {
			if(i==0){
				pos_x = 30;
				pos_y = 190;
				pno = 1;
			}
			else{
				pos_x = 190;
				pos_y = 30;
				pno = 2;
			}
			
			// 背景
			m_idxMsgPImg[i] = RegistImageLT(9840, pos_x+50, pos_y+130, 320, 160, pno);
			SetImageShow(m_idxMsgPImg[i], false);
			
			// ポイント
			int center_x = getScoreXPos(score, 17);
			m_idxPointPImg[i] = RegistNumImageLT(9608, pos_x+307-center_x, pos_y+193, 17, 32, score, pno);
			SetImageShow(m_idxPointPImg[i], false);
		}
	}
	private int getResultGamePoint()
	{
		int nStartGamePoint = m_GM.m_startGamePoint;
		int nNowGamePoint = m_Mj.m_MJRecord.getGamePoint();
		int diff = nNowGamePoint - nStartGamePoint;
		// A point total lower than at the start is shown as 0 and also asserts.
		if(diff < 0){
			diff = 0;
			Srjmj.ASSERT(false);
		}
		return diff;
	}
}

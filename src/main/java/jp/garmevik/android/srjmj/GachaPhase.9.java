package jp.garmevik.android.srjmj;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;

/**
 * ガシャフェーズ
 */
public class GachaPhase extends MDSubPhase implements View.OnClickListener
{
	private Srjmj           m_Mj;		// 親

	// ガシャ商品一覧
	ArrayList<GachaInfo> m_GachaList;
	// ガシャ結果
	GachaResult m_GachaResult;

	// 購入ダイアログ
	PurchaseBoard	m_PurchaseBoard;

	// アイテムの作成情報関係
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

	int						m_nInfoAnimTargetNo[];
	long					m_nInfoAnimStartTime[];

	// スクロール周り
	int m_scrolPos[];
	int m_scrollPosMin[];
	int m_scrollPosMax[];
	int m_scrollPosMove[];
	int m_scrollPosDiv[];
	int m_ScrollStartY;
	int m_ScrollStartX;
	int m_ScrollGoalMove;
	boolean m_fScrollGoal;
	boolean m_fScrollable;
	boolean m_fScroll;

	/**
	 * Runs one frame of the result item animation for both layouts. Returns true once 250 ms
	 * (bAdd) or 600 ms (otherwise) have passed since m_nInfoAnimStartTime[idx].
	 */
	boolean SetEffectResultItemInfoAdd_main(int idx, boolean bAdd){

		long sti = m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx];
		if(sti>600){
			sti = 600;
		}

		boolean bRet = false;
		if(bAdd){
			if(sti>=250){
				bRet = true;
			}
		}else{
			if(sti>=600){
				bRet = true;
			}
		}

		// Three phases from the start time: d1 runs over 0-250 ms, d2 over 250-500 ms, d3 over
		// 500-600 ms, each clamped to its own range.
		int d1 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx]);
		if(d1>250){
			d1 = 250;
		}
		int d2 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx] - 250);
		if(d2<0){
			d2 = 0;
		}else if(d2>250){
			d2 = 250;
		}
		int d3 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx] - 500);
		if(d3<0){
			d3 = 0;
		}else if(d3>100){
			d3 = 100;
		}

		int ano = m_nInfoAnimTargetNo[idx];
		// The point is shown in thousands, and its digit count moves the number text left by one
		// digit width per extra digit.
		int pt = m_GachaResult.get(ano).m_point/1000;
		int ketaNum = GetDigitKetaNum(pt);

		for(int i=0;i<2;i++){
			if(bAdd){	// 拡大エフェクト
				// The scale goes from 2.0 at the start down to 0.5 at 250 ms.
				float a = (float) ((1.0 + (250-d1) * 3.0f / 250)*0.5);
				SetImageScale(m_iiResultItemInfoImgAdd1[i][idx], a, a);
			}else{
				// The scale goes from 3.0 at the start down to 1.0 at 250 ms.
				float a = (float) ((1.0 + (250-d1) * 2.0f / 250)*1.0);
				SetImageScale(m_iiResultItemInfoFrame[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoFace[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoName[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoText1[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoText2[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoRare[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtBase[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtNow[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtSyn[i][idx], a, a);

				SetImageScale(m_iiResultItemInfoPtEffect[i][idx], a, a);

				float a2 = (float) (d1*1.0/250 * 0.5);
				SetImageScale(m_iiResultItemInfoImgAdd21[i][idx], a2, a2);
				SetImageScale(m_iiResultItemInfoImgAdd22[i][idx], a2, a2);
				int baseScrW = 800;
				int baseScrH = 480;
				// Index 1 uses the 800x480 layout and index 0 uses 480x800, which centers the
				// 400x400 box at x 200 or x 40.
				if(i!=1){
					baseScrH = 800;
					baseScrW = 480;
				}
				int baseScrX = (baseScrW-400)/2;
				int baseScrY = (baseScrH-400)/2;


				int sbx = baseScrX-16;
				int sby = baseScrY+4;
				int frx = baseScrX+200;
				int fry = baseScrY+171;

				// Each piece is shifted by (its center - (frx,fry)) * (a-1), so the whole card
				// scales about one shared point instead of each piece's corner.
				MoveImage_LT(m_iiResultItemInfoFace[i][idx], sbx + (int) ((baseScrX + 112 - frx) * (a - 1.0)), sby + (int) ((baseScrY + 132 - fry) * (a - 1.0)));

				MDGlTexture texture;
				int w;
				int h;
				int lxb = baseScrX;
				int tyb = baseScrY;

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoName[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				int tlx = lxb + 171;
				int tty = tyb + 122;
				int frlx = tlx + (w)/2;
				int frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoName[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoText1[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				tlx = lxb + 171;
				tty = tyb + 144;
				frlx = tlx + (w)/2;
				frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoText1[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoText2[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				tlx = lxb + 171;
				tty = tyb + 166;
				frlx = tlx + (w)/2;
				frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoText2[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				frlx = baseScrX + 357;
				frty = baseScrY + 86;
				tlx = baseScrX + 229;
				tty = baseScrY + 22;

				MoveImage_LT(m_iiResultItemInfoRare[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				int kd = 11;

				texture = m_Mj.m_MJImageMg.getTexture(10279);
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}

				tlx = lxb + 171;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;

				int xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd - frx) * (a - 1.0));
				int yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtBase[i][idx], xr, yr);

				int kd2 = 8;
	
				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoPtNow[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 66;
					h = 22;
				}
				tlx = baseScrX + 307;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;

				xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd2 - frx) * (a - 1.0));
				yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtNow[i][idx], xr, yr);

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoPtSyn[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 66;
					h = 22;
				}

				tlx = baseScrX + 307;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;


				xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd2 - frx) * (a - 1.0));
				yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtSyn[i][idx], xr, yr);

				if(d2>0){	// エフェクト
					int ex = baseScrX+302+(w-128)/2;
					int ey = baseScrY+208+(h-128)/2;
					int frex = ex+64;
					int frey = ey+64;

					MoveImage_LT(m_iiResultItemInfoPtEffect[i][idx], ex-(ketaNum-1)*kd + (int) ((frex - frx) * (a - 1.0)), ey + (int) ((frey - fry) * (a - 1.0)));

					// Frame offset 0 to 3 as d2 runs 0 to 250.
					int fm = d2*3/250;
					ChangeImage(m_iiResultItemInfoPtEffect[i][idx], 10242+fm);
					SetImageShow(m_iiResultItemInfoPtEffect[i][idx], true);
				}else{
					SetImageShow(m_iiResultItemInfoPtEffect[i][idx], false);
				}

				if(d3>0){	// 数値の表示
					int ex = baseScrX+301;
					int a3 = 80;

					// The number slides in from 80 px right and fades in. Example: d3=50 gives an
					// offset of 40 and alpha 0.5.
					ex+=a3*(100-d3)/100;
					float alpha = d3*1.0f/100;

					int kd3 = 17;
					int nx = ex-(ketaNum-1)*kd3;
					float ny = baseScrY+204;

					// 符号+Number
					MoveImage_LT(m_iiResultItemInfoImgAdd2N01[i][idx], nx, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2N01[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2N01[i][idx], alpha);

					int cx = nx+(ketaNum*kd3+2);
					MoveImage_LT(m_iiResultItemInfoImgAdd2Nco[i][idx], cx, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Nco[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Nco[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Ns1[i][idx], cx+6, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns1[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Ns1[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Ns2[i][idx], cx+23, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns2[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Ns2[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Nba[i][idx], cx+37, baseScrY+218);
					SetImageShow(m_iiResultItemInfoImgAdd2Nba[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Nba[i][idx], alpha);

				}else{
					SetImageShow(m_iiResultItemInfoImgAdd2N01[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Nco[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns1[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns2[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Nba[i][idx],false);
				}
				// At the end of the last phase the current point image is replaced by the combined
				// one.
				if(d3>=100){
					SetImageShow(m_iiResultItemInfoPtNow[i][idx],false);
					SetImageShow(m_iiResultItemInfoPtSyn[i][idx],true);
				}
			}
		}
		return bRet;
	}

	/**
	 * ガシャで生成したイメージは全部解放
	 */
	void FreeGachaGaneratedImageAll(){
		for(int i=0;i<m_GachaList.size();i++ ){
			FreeGachaGaneratedImage(i);
		}

		m_PurchaseBoard.BoardImgFree();
	}

	/**
	 * ガシャで生成したイメージを解放
	 */
	void FreeGachaGaneratedImage(int gachaId){
		// Each gacha index owns three ids in blocks 16 apart, so only indices 0 to 15 keep the
		// blocks from overlapping.
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10287);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10303);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10303+16);
	}

	/**
	 * イメージをすべてリロード
	 */
	void ReloadAllImage()
	{
		// フォントを再設定
		SetupFont();

		StartLoadGachaMenuImage();
		// Blocks the calling thread until the menu images finish loading.
		while( !isFinishLoadGachaMenuImage() ){}
 
		reloadDownloadRareIconImage();

		// Result images exist only in subphases 39 to 59.
		if(39<=m_subphase&&m_subphase<=59)
		{
			LoadResultImages();
			SetupImagesResultBox();
		}
	}

	//スクロールの初期化
	void InitScroll(boolean willDeleteOnly)
	{
		// One page is 494 px, and the maximum is (entries-1)*494. Example: 3 entries give 988.
		// Scrolling is off for a single entry or when only deleting.
		m_fScrollable = (!willDeleteOnly&&m_GachaList.size()>1);
		for(int i = 0;i<2;i++){
			m_scrolPos[i] = 0;
			m_scrollPosMin[i] = 0;
			m_scrollPosMax[i] = (!willDeleteOnly&&m_GachaList.size()>1?((m_GachaList.size()-1)*494):0);
			m_scrollPosDiv[i] = 494;
			m_scrollPosMove[i] = 0;
		}
		m_fScroll = false;
		m_ScrollStartY = 0;
		m_ScrollStartX = 0;
		m_fScrollGoal = false;
		m_ScrollGoalMove = 0;
	}

	void StartScrollPosition(int x, int y)
	{
		// Touches are ignored while the view is snapping to a goal.
		if(m_fScrollGoal){
			return;
		}
		m_ScrollStartX = x;
		m_ScrollStartY = y;
		m_fScrollGoal = false;
		m_ScrollGoalMove = 0;

		for(int i = 0;i<2;i++){
			m_scrollPosMove[i] = 0;
		}
	}

	boolean MoveScrollPosition(int nowx, int nowy, int beforex, int beforey)
	{
		if(m_fScrollGoal){
			return false;
		}
		boolean landscape = m_Mj.isLandscape();
		int s;
		if(landscape){
			s = nowx-m_ScrollStartX;
		}else{
			s = m_ScrollStartY-nowy;
		}
		
		// A drag counts as a scroll only after it moves more than 8 px. Landscape scrolls on x and
		// portrait on y.
		if(Srjmj.ABS(s)>8){
			m_fScroll = true;
		}
		if(m_fScroll){
			int m;
			if(landscape){
				m = m_ScrollStartX-nowx;
			}else{
				m = nowy-m_ScrollStartY;
			}
			int v = (int)(m);
			for(int i = 0;i<2;i++){
				m_scrollPosMove[i] = v;
			}
			return true;
		}
		return false;
	}
	
	boolean EndScrollPosition(int x, int y){

		if(m_fScroll){
			int m;
			if(m_Mj.isLandscape()){
				m = m_ScrollStartX-x;
			}else{
				m = y-m_ScrollStartY;
			}
			m = 1*(int)(m);
			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m<0){
					// Java division truncates toward zero, so a negative sum subtracts the half
					// page (247) to round to the nearest multiple of 494 like a positive one does.
					// Example: 0+300 gives 547/494 = 1, so 494; 0-300 gives -547/494 = -1, so
					// -494, which is then clamped to min.
					q = (m_scrolPos[i]+m-247)/494;
				}else{
					q = (m_scrolPos[i]+m+247)/494;
				}
				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i];
				}
				// The drag is folded into the position while the goal is set, and m_ScrollGoalMove
				// keeps the value from index 1.
				m_scrolPos[i]+=m_scrollPosMove[i];
				m_scrollPosMove[i] = 0;
				m_fScrollGoal = true;
				m_ScrollGoalMove = q;
			}
			m_fScroll = false;
			return true;
		}
		if(m_fScrollGoal){
			return true;
		}
		return false;
	}

	boolean FlingScrollPosition(MotionEvent e1, MotionEvent e2, float vx, float vy){
		if(m_fScroll){
			int m;

			// 向きだけ取り出す
			if(m_Mj.isLandscape()){
				m = (int)(vx);
				if(m!=0){
					m = m/Srjmj.ABS(m);
				}
			}else{
				m = (int)(vy);
				if(m!=0){
					m = m/Srjmj.ABS(m);
				}
			}
			m = -1*m;
			// 248 is just over half a page, so after rounding the goal is always exactly one page
			// in the fling direction. Example: from 494, +248 gives 988 and -248 gives 0. The goal
			// is taken from the position before the pending drag is added.
			m = m*248;

			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m<0){
					q = (m_scrolPos[i]+m-247)/494;
				}else{
					q = (m_scrolPos[i]+m+247)/494;
				}

				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i];
				}
				m_scrolPos[i]+=m_scrollPosMove[i];
				m_scrollPosMove[i] = 0;
				m_fScrollGoal = true;
				m_ScrollGoalMove = q;
			}
			m_fScroll = false;
			return true;
		}
		return false;
	}

	/**
	 * Snaps straight to the nearest page with no goal animation and redraws at once.
	 */
	void ForceEndScrollPosition(){
		if(m_fScroll){
			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m_scrollPosMove[i]<0){
					q = (m_scrolPos[i]+m_scrollPosMove[i]-247)/494;
				}else{
					q = (m_scrolPos[i]+m_scrollPosMove[i]+247)/494;
				}
				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i]-1;
				}
				m_scrolPos[i] = q;
				m_scrollPosMove[i] = 0;
			}
			MoveScrollImages();
			m_fScroll = false;
		}
	}
}

package jp.garmevik.android.srjmj;

public class GameMainPhase extends MDSubPhase {
	public CYamahai m_CYamahai;	// 山牌及び王牌を処理する

	public GSubHaipaiPhase m_GSubHaipaiPhase;	// 配牌処理
	public GSubDoraAnimPhase m_GSubDoraAnimPhase;	// ドラのアニメーション
	public GSubAgariDispPhase m_GSubAgariDispPhase;	// 上がり画面の表示処理
	
	// ========== メンバ変数 ==========
	public int m_MJPhase;	// 下位フェーズで共通参照するフェーズ値

	public CPlayer[] m_CPlayer;	// 各プレイヤーの処理をするクラス
	public boolean m_f2hanshibari;	// ２翻縛りの表示フラグ
	public byte m_chicha;		// 親のプレイヤーＩＤ
	public byte m_sbBakaze;		// 場風
	public byte m_sbKyokuNum;	// 局数
	public byte m_sbHonba;		// 積み棒の数
	public byte m_sbReachBou;	// 供託になっている、リーチ棒の数

	protected int m_doraImg[][];	// ドラの画像ID
	protected int m_doraAnmImg[][];	// ドラのアニメ用画像ID
	public int m_reachImg[][];	// リーチ棒に使う画像のID

	private int[] m_2hanImg;
	private int[][] m_TebanImage;
	private int[] m_bakazeImg;
	private int[][] m_chichaImg;
	private int[] m_furitenImg;
	private int[] m_honbaImg;
	private int[] m_honbaX;
	private int[] m_kyokuImg;
	private int[] m_nokorihaiImg;
	private int[] m_nokorihaiX;
	private int[] m_rcbouImg;
	private int[] m_rcbouX;
	private int[] m_scmenuTabImg;
	int[][][] m_TehaiTexId;
	int[][] m_TsumoTexId;
	int[][] m_TsumoBaseX;
	int[][] m_TsumoBaseY;
	private int[][] copyehai;	// 手牌のコピー(更新チェック用)

	// others - 各下位クラス
	GamePointBoard m_GamePointBoard;
	
	
	// ========== private操作誘導 ==========
	private void RegistTebanMark() {
		// テーブル状態での画面表示と、ゲームで表示する画面では表示箇所がかわるので、
		// 最初に、すべてのプレイヤの手番情報を表示しないようにして、ロードしておく
		int i;
		int teba_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 0;
		int ysize = 0;
		
		for (i=0;i < 4;i++) {
			switch (i) {
			case 0:
				teba_img_id = 15780;
				x0 = 282;
				y0 = 337;
				x1 = 480;
				y1 = 197;
				xsize = 6;
				ysize = 40;
				break;
			case 1:
				teba_img_id = 15781;
				x0 = 219;
				y0 = 303;
				x1 = 380;
				y1 = 187;
				xsize = 40;
				ysize = 6;
				break;
			case 2:
				teba_img_id = 15778;
				x0 = 191;
				y0 = 335;
				x1 = 314;
				y1 = 197;
				xsize = 6;
				ysize = 40;
				break;
			case 3:
			default:
				teba_img_id = 15779;
				x0 = 219;
				y0 = 409;
				x1 = 380;
				y1 = 242;
				xsize = 40;
				ysize = 6;
				break;
			}
			// Index 0 of each image table is layer 1 and index 1 is layer 2. All marks start
			// hidden.
			m_TebanImage[0][i] = RegistImageLT(teba_img_id, x0, y0, xsize, ysize, 1);
			m_TebanImage[1][i] = RegistImageLT(teba_img_id, x1, y1, xsize, ysize, 2);
			
			SetImageShow(m_TebanImage[0][i], false);
			SetImageShow(m_TebanImage[1][i], false);
		}

	}


	private void updateTebanMark(int pl_id) {
		// Hiding all four first leaves at most one player's mark shown.
		hideTebanMark();
		SetImageShow(m_TebanImage[0][pl_id], true);
		SetImageShow(m_TebanImage[1][pl_id], true);
	}

	private void hideTebanMark() {
		int i;
		
		for (i=0;i < 4 ;i++ ) {
			SetImageShow(m_TebanImage[0][i], false);
			SetImageShow(m_TebanImage[1][i], false);
		}
	}
	
	private void RegistChicha() {
		int i;
		int chicha_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 46;
		int ysize = 30;
		
		try {
		
		for (i=0;i < 4;i++) {
			switch (i) {
			case 0:
				chicha_img_id = 15687;
				x0 = 406;
				y0 = 517;
				x1 = 726;
				y1 = 416;
				break;
			case 1:
				chicha_img_id = 15682;
				x0 = 384;
				y0 = 80;
				x1 = 533;
				y1 = 42;
				break;
			case 2:
				chicha_img_id = 15686;
				x0 = 27;
				y0 = 147;
				x1 = 26;
				y1 = 23;
				break;
			case 3:
				chicha_img_id = 15681;
				x0 = 12;
				y0 = 597;
				x1 = 76;
				y1 = 352;
				break;
			default:
				break;
			}
			
			m_chichaImg[0][i] = RegistImageLT(chicha_img_id, x0, y0, xsize, ysize, 1);
			m_chichaImg[1][i] = RegistImageLT(chicha_img_id, x1, y1, xsize, ysize, 2);

			
			SetImageShow(m_chichaImg[0][i], false);
			SetImageShow(m_chichaImg[1][i], false);
		}
		
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}	}

	
	// 点数ボードの処理はGamePointBoardに任せる
	protected void RegistPointBoard() {
		m_GamePointBoard.RegistPointBoard();
	}

	protected void ChangePointBoard() {
		m_GamePointBoard.ChangePointBoard();
	}

	protected void ShowPointBoard() {
		m_GamePointBoard.ShowPointBoard();
	}

	protected void HidePointBoard() {
		m_GamePointBoard.HidePointBoard();
	}

	protected void FadeOutPointBoard() {
		m_GamePointBoard.FadeOutPointBoard();
	}
	
	protected void FadeOutPointBoardTimeReset() {
		m_GamePointBoard.FadeOutPointBoardTimeReset();
	}
	
	protected void PointBoardReset() {
		m_GamePointBoard.PointBoardReset();
	}
	
	protected boolean isStartHideShortcutMenu(){
		return m_GamePointBoard.isStartHideShortcutMenu();
	}

	
	private void RegistReachbou(int pl_id) {
		// テーブル状態での画面表示と、ゲームで表示する画面では表示箇所がかわるので、
		// 最初に、すべてのプレイヤのリーチ棒を表示しないようにして、ロードしておく
		int reach_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 42;
		int ysize = 8;
		
		try {
		
			switch (pl_id) {
			case 0:
				// Players 0 and 2 share one image and players 1 and 3 the other, all sized 42x8.
				reach_img_id = 15774;
				x0 = 273;
				y0 = 356;
				x1 = 469;
				y1 = 215;
				break;
			case 1:
				reach_img_id = 15775;
				x0 = 219;
				y0 = 242;
				x1 = 379;
				y1 = 179;
				break;
			case 2:
				reach_img_id = 15774;
				x0 = 165;
				y0 = 356;
				x1 = 289;
				y1 = 215;
				break;
			case 3:
			default:
				reach_img_id = 15775;
				x0 = 219;
				y0 = 416;
				x1 = 379;
				y1 = 248;
				break;
			}
		
		m_reachImg[0][pl_id] = RegistImageLT(reach_img_id, x0, y0, xsize, ysize, 1);
		m_reachImg[1][pl_id] = RegistImageLT(reach_img_id, x1, y1, xsize, ysize, 2);

		
		SetImageShow(m_reachImg[0][pl_id], false);
		SetImageShow(m_reachImg[1][pl_id], false);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return;
	}

	
	void RegistYama(int x0, int y0, int x1, int y1) {
		int i;
		
		try {
		// There are five indicators; X steps by the tile width of each layer, 24 on layer 1 and 32
		// on layer 2.
		for (i=0;i < 5 ;i++ ) {
			short sMJHai = m_CYamahai.m_sbDora[i];
			RegistDora(i, sMJHai, x0, y0, 0, 1.0f, 1);
			x0 += 24;
			
			RegistDora(i, sMJHai, x1, y1, 1, 1.0f, 2);
			x1 += 32;
			
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return;
	}
	
	public void RegistDora(int idx, short shMJpai, int x0, int y0, int dispmode, float scale, int layer) {
		// shMJpai は牌番号。ドラ表示牌と、その上に重ねるアニメ用の画像を二重に用意している
		// 赤ドラについては、専用の画像を使う
		int dora_img_id = -1;
		int hai_sid,y,xsize,ysize,anm_xsize,anm_ysize;
		int doraup_img_id = -1;
		int anm_offset=0;

		try {
		
		switch (dispmode) {
		case 0:
			dora_img_id = 15766;
			hai_sid = 16301;
			doraup_img_id = 15964;
			xsize =24;
			ysize = 38;
			anm_xsize = 32;
			anm_ysize = 48;
			anm_offset = 10;
			break;
		case 1:
			dora_img_id = 15770;
			hai_sid = 16006;
			doraup_img_id = 15964;
			xsize = 32;
			ysize = 48;
			anm_xsize = 32;
			anm_ysize = 48;
			anm_offset = 12;
			break;
		default:
			// やらない
			dora_img_id = -1;
			hai_sid = -1;
			doraup_img_id = -1;
			xsize = 0;
			ysize = 0;
			anm_xsize = 0;
			anm_ysize = 0;
			anm_offset = 0;
			break;
		}
		

		// 最初は裏向きで登録する
		RegistImageLT(dora_img_id, x0, y0, xsize, ysize, layer);
		
		// 赤ドラはちょっと特殊に表す
		short mjtype;
		
		if (shMJpai!=-1) {
			if (isPaiRed(shMJpai)==true) {
				// Masking with 0x03f strips the red flag. Only types 13, 22 and 4 get their own
				// animation image; any other red type keeps the base doraup_img_id.
				mjtype = (short) (shMJpai&0x03f);					// 赤ドラのフラグを外した牌種
				dora_img_id = getPaiRedTexID(hai_sid+ mjtype, mjtype);
				switch (mjtype) {
				case 13:
					doraup_img_id = 16001;
					break;
				case 22:
					doraup_img_id = 16003;
					break;
				case 4:
					doraup_img_id = 15999;
					break;
				default:
					break;
				}
			}
			else {
				// For a non-red tile both IDs are base plus tile number: tile 5 in dispmode 0
				// gives 15964+5=15969 and 16301+5=16306. When shMJpai is -1 neither branch runs,
				// so the face-down base image is kept.
				doraup_img_id += shMJpai;
				dora_img_id = hai_sid + shMJpai;
			}
		}

		// The tile is raised by anm_offset: 10 in dispmode 0, 12 in dispmode 1.
		y = y0 - anm_offset;
		
		if (layer==1) {
			m_doraImg[0][idx] = RegistImageLT(dora_img_id, x0, y, xsize, ysize, layer);
			m_doraAnmImg[0][idx] = RegistImageLT(doraup_img_id, x0-4, y-7, anm_xsize, anm_ysize, layer);
			
			// The animation frame is 32x48, and this scale brings it to 32*0.75=24 by
			// 48*0.7917=38, the size of a dispmode 0 tile. The (-4,-7) shift above aligns it on
			// layer 1 only; layer 2 tiles are already 32x48.
			SetImageScale(m_doraAnmImg[0][idx], 0.75f, 0.7916666666666666f);

			SetImageShow(m_doraAnmImg[0][idx], false);
		}
		else {
			m_doraImg[1][idx] = RegistImageLT(dora_img_id, x0, y, xsize, ysize, layer);
			m_doraAnmImg[1][idx] = RegistImageLT(doraup_img_id, x0, y, anm_xsize, anm_ysize, layer);
			
			SetImageShow(m_doraAnmImg[1][idx], false);
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	
	// ドラ表示
	void showDoraIdx(int idx, boolean show) {
		SetImageShow(m_doraImg[0][idx], show);
		SetImageShow(m_doraImg[1][idx], show);
	}
	
	// ドラのアニメ表示
	void showDoraAnmIdx(int idx, boolean show) {
		SetImageShow(m_doraAnmImg[0][idx], show);
		SetImageShow(m_doraAnmImg[1][idx], show);
	}
	
	public void setKyokuFirstInfo() {
		// 局の開始時に画面情報を設定する
		int i;
		int nokori_num,staX;
		int honba_num;
		
		try {
		for (i=0;i < 2 ;i++ ) {
			// At bakaze 1, kyoku 0, all chicha marks are hidden before SetChichaShow swaps their
			// images.
			if (m_sbBakaze == 1 && m_sbKyokuNum == 0) {
				for (int j=0;j<4;j++) {
					SetImageShow(m_chichaImg[i][j], false); // 親マークを非表示にする
				}
			}
			
			// 風と局の画像を設定する
			int local_kaze = m_sbBakaze+15658;
			ChangeImage(m_bakazeImg[i], local_kaze);	
			
			
			local_kaze = m_sbKyokuNum+15662;
			ChangeImage(m_kyokuImg[i], local_kaze);	
			
			ChangeNumImage(m_nokorihaiImg[i], 0);
			
			// Counts are right-aligned: the image starts at the base X minus the width from
			// getScoreXPos at 12 per digit.
			honba_num = Math.abs(m_sbHonba);
			nokori_num = getScoreXPos(honba_num,   12);
			staX = m_honbaX[i] - nokori_num;
			MoveImageX_LT(m_honbaImg[i], staX);	
			
			ChangeNumImage(m_honbaImg[i], honba_num);	
						
			nokori_num = getScoreXPos(m_sbReachBou,   12);
			staX = m_rcbouX[i] - nokori_num;
			MoveImageX_LT(m_rcbouImg[i], staX);	
			
			ChangeNumImage(m_rcbouImg[i], m_sbReachBou);	
						
			SetImageShow(m_furitenImg[i], false);
			SetImageShow(m_2hanImg[i], false);
			
			
			
			// The rule value defaults to 1 when unset, so the flag alone turns the mark on unless
			// the rule is set otherwise.
			if (m_f2hanshibari && m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1) == 1) {
				// ２翻縛りを表示する。
				
				SetImageShow(m_2hanImg[i], true);
			}

			for (int j=0;j<4;j++) {
				SetImageShow(m_reachImg[i][j], false);
			}

			SetImageShow(m_scmenuTabImg[i], true);

		}	// end for
		
		// Every new kyoku starts with all dora indicators face-down.
		updateDora(true);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}	}

	// 親表示の処理をする
	public void SetChichaShow(int pl_id, int bakaze, int round) {
		int i,j;
		int eimg_id = -1;
		
		for (i=0;i < 2 ;i++ ) {
			try {
			// Only the first round of bakaze 1 swaps all four mark images. The other marks are not
			// hidden here, so callers must hide them.
			if (bakaze==1 && round == 0) {
				// 親マークの画像をまとめて差し替える
				for (j=0;j < 4 ;j++ ) {
					switch (j) {
					case 0:
						eimg_id = 15689;
						break;
					case 1:
						eimg_id = 15684;
						break;
					case 2:
						eimg_id = 15688;
						break;
					case 3:
						eimg_id = 15683;
						break;
					default:
						break;
					}
					ChangeImage(m_chichaImg[i][j], eimg_id);
				}
			}
			SetImageShow(m_chichaImg[i][pl_id], true);
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
				break;
			}
		}
		return;
	}
	
	private void SetRestartChicha(int bakaze) {
		// 復帰のときの親マーク表示
		if (bakaze==1) {
			int eimg_id = -1;
			for (int i=0;i < 2 ;i++ ) {
				if (bakaze==1) {
					for (int j=0;j < 4 ;j++ ) {
						switch (j) {
						case 0:
							eimg_id = 15689;
							break;
						case 1:
							eimg_id = 15684;
							break;
						case 2:
							eimg_id = 15688;
							break;
						case 3:
							eimg_id = 15683;
							break;
						default:
							break;
						}
						ChangeImage(m_chichaImg[i][j], eimg_id);
					}
				}
			}
		}
		return;
	}
	
	private void updateRegistKyokuInfo() {
		int i;
		int nokori_num,staX;
		
		try {
		for (i=0;i < 2 ;i++ ) {
			nokori_num = m_CYamahai.m_shNokoriHaiNum;
			staX = getScoreXPos(nokori_num,12);
			staX = m_nokorihaiX[i] - staX;
			ChangeNumImage(m_nokorihaiImg[i], nokori_num);		
			MoveImageX_LT(m_nokorihaiImg[i], staX);
			
			nokori_num = getScoreXPos(m_sbReachBou,   12);
			staX = m_rcbouX[i] - nokori_num;
			MoveImageX_LT(m_rcbouImg[i], staX);
			ChangeNumImage(m_rcbouImg[i], m_sbReachBou);
		}
		
		// m_CPlayer[3]のフリテン状態を表示する
		if (m_CPlayer[3].m_fFuriten==true) {
			for (int k=0;k < 2 ;k++ ) {
				if (m_GSubAgariDispPhase.isFuritenFlg()==false) {
					SetImageShow(m_furitenImg[k], false);
				}
				else {
					SetImageShow(m_furitenImg[k], true);
				}
			}	// end for k
		}
		else {
			// フリテンでなければ消す
			
			for (int k=0;k < 2 ;k++ ) {
			SetImageShow(m_furitenImg[k], false);
			}
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		


		return;
	}
	
	private void setKyokuRestartInfo() {
		int i;
		
		// 復帰するときに、進行中のフェーズに合わせて局の情報を表示し直す
		try {
		// Chicha marks are restored from phase 12 on, but reach sticks and face-up dora only after
		// phase 12.
		if (12 <= m_MJPhase) {
			SetRestartChicha(m_sbBakaze);
			SetChichaShow(m_chicha, m_sbBakaze, m_sbKyokuNum);
		}
		
		if (12 < m_MJPhase) {
			// リーチしたプレイヤーのリーチ棒を表示する
			i=0;
			while (i < 4 ) {
				// A reach stick is shown for m_shReach of 1 or 3, and also for m_shReachApp of 1
				// or 3 except in phase 19.
				if (m_CPlayer[i].m_shReach == 1 || m_CPlayer[i].m_shReach == 3 ||
					(m_MJPhase != 19
					&& (m_CPlayer[i].m_shReachApp == 1 || m_CPlayer[i].m_shReachApp == 3))
					) {
					updateReachbou(i);
				}
				i++;
			}
		}

		if (m_f2hanshibari && m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1) == 1) {
			// ２翻縛りを表示する。
			
			for (i=0;i < 2 ;i++ ) {
				SetImageShow(m_2hanImg[i], true);
			}	// end for i
		}

		if (12 < m_MJPhase) {
			updateDora(false);
		}
		else {
			// ドラは裏向きで表示する
			updateDora(true);
		}
		
		// m_shReachが3のプレイヤーの手牌とツモ牌を公開する
		for (i=0;i<4;i++) {
			// Only m_shReach of 3 opens that player's hand and tsumo tile on restart.
			if (m_CPlayer[i].m_shReach==3) {
				setTahaiOpenFlg(i, true);
				setTsumoOpenFlg(i, true);
			}
			
		}
		
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	
	public void updateReachbou(int pl_id) {
		// 引数のプレイヤーのリーチ棒を表示する
		int i;
		
		for (i=0;i<2;i++) {
			try {
			SetImageShow(m_reachImg[i][pl_id], true);
			} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			break;
			}
		}
	}

	
	
	public void updateDora(boolean deldora) {
		int i,j;
		short mjtype;
		int hai_sid,haiup_sid,hai_img_id,eimg_id;
		int anm_img_id = -1;

		
		for (i=0;i < 2 ;i++ ) {
			switch (i) {
			case 0:
				hai_sid = 15766;
				haiup_sid = 16301;
				break;
			case 1:
				// Here hai_sid is the face-down image and haiup_sid the face base, the same values
				// RegistDora uses for dora_img_id and hai_sid. The two tables must be changed
				// together.
				hai_sid = 15770;
				haiup_sid = 16006;
				break;
			default:
				hai_sid = -1;
				haiup_sid = -1;
				break;
			}
			
			for (j=0;j < 5 ;j++ ) {
				try {
				if (deldora) {
					// trueのときはすべて裏向きにする
					hai_img_id  = -1;
				}
				else {
					hai_img_id  = m_CYamahai.m_sbDora[j];
				}
					
				if (hai_img_id  != -1) {
					
					// setDoraOpenIdx is called for every face-up index on each of the two layers,
					// so the same j is passed twice.
					m_GSubDoraAnimPhase.setDoraOpenIdx(j);
					
					if (isPaiRed(hai_img_id)==true) {
						mjtype = (short) (hai_img_id&0x03f);
						eimg_id = getPaiRedTexID(haiup_sid+mjtype, mjtype);
						switch (mjtype) {
						case 4:
							anm_img_id = 15999;
							break;
						case 13:
							anm_img_id = 16001;
							break;
						case 22:
							anm_img_id = 16003;
							break;
						default:
							break;
						}
					}
					else {
						eimg_id = haiup_sid+hai_img_id;
						// This must match RegistDora, which builds the animation image as 15964
						// plus the tile number.
						hai_img_id += 15964;
						anm_img_id = hai_img_id;
					
					}
					
				}
				else {
					anm_img_id = 15964;
					eimg_id = hai_sid;
				}
				
				ChangeImage(m_doraImg[i][j], eimg_id);
				ChangeImage(m_doraAnmImg[i][j], anm_img_id);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					// An exception returns at once, leaving later indicators and the whole second
					// layer unchanged.
					return;
				}
			}
		}

		return;
	}


	void ResetTehai() {
		int i, j;
		
		// Restartなどにより、初期状態に手牌を戻す
		for(i=0;i<m_TsumoTexId.length; i++) {
			for (j=0;j<m_TsumoTexId[i].length; j++) {
				// 必要なくなるので非表示にする
				SetImageShow(m_TsumoTexId[i][j], false);
				
				// ツモる前の初期位置に戻す
				switch (j) {
				// Players 0 and 2 reset tsumo Y, players 1 and 3 reset tsumo X, from the stored
				// base positions.
				case 0:
					MoveImageY_LT(m_TsumoTexId[i][j], m_TsumoBaseY[i][j]);
					break;
				case 1:
					MoveImageX_LT(m_TsumoTexId[i][j], m_TsumoBaseX[i][j]);
					break;
				case 2:
					MoveImageY_LT(m_TsumoTexId[i][j], m_TsumoBaseY[i][j]);
					break;
				case 3:
					MoveImageX_LT(m_TsumoTexId[i][j], m_TsumoBaseX[i][j]);
					break;
				default:
					break;
				}
				
				for (int k=0; k<m_TehaiTexId[i][j].length; k++) {
					SetImageShow(m_TehaiTexId[i][j][k], false);
				}

				// These flags are per player, so they are set once for each layer with the same
				// values.
				setTahaiOpenFlg(j, false);
				setTsumoOpenFlg(j, false);
				setTehaiBackFlg(j, false);
				
			}
		}
		
		// プレイヤー0と2の手牌画像の位置と画像を初期化する
		for (i=0 ;i<m_CPlayer.length;i++ ) {
			switch (i)	{
			case 0:
				// 右端から並べ直す
				MoveImageX_LT(m_TsumoTexId[0][i], 454);
				MoveImageX_LT(m_TsumoTexId[1][i], 774);
				for (j=m_CPlayer[i].m_CTehai.m_ashTehai.length-1;j>=0;j-- ) {
					MoveImageX_LT(m_TehaiTexId[0][i][j], 454);
					MoveImageX_LT(m_TehaiTexId[1][i][j], 774);
					ChangeImage(m_TehaiTexId[1][i][j], TehaiShimoPaiSeralNumberCovImageID(0, false));
					ChangeImage(m_TehaiTexId[0][i][j], TehaiShimoPaiSeralNumberCovImageID(0, false));
					SetImageShow(m_TehaiTexId[1][i][j], false);
					SetImageShow(m_TehaiTexId[0][i][j], false);
				}
				break;
			case 2:
				// 左端から並べ直す
				MoveImageX_LT(m_TsumoTexId[0][i], -6);
				MoveImageX_LT(m_TsumoTexId[1][i], -7);
				for (j=0;j<m_CPlayer[i].m_CTehai.m_ashTehai.length;j++ ) {
					MoveImageX_LT(m_TehaiTexId[0][i][j], -6);
					MoveImageX_LT(m_TehaiTexId[1][i][j], -7);
					ChangeImage(m_TehaiTexId[1][i][j], TehaiKamiPaiSeralNumberCovImageID(0, false));
					ChangeImage(m_TehaiTexId[0][i][j], TehaiKamiPaiSeralNumberCovImageID(0, false));
					SetImageShow(m_TehaiTexId[1][i][j], false);
					SetImageShow(m_TehaiTexId[0][i][j], false);
				}
				break;
			default:
				break;
			}

		}
		
		// コピーの手牌配列も初期化しておく
		initCopyTehai();
		initCopyTehaiOpenFlg();
	}

	
	
	boolean isTehaiUpdate(int pl_id, int pos, int indexpai) {
		// 手牌のコピーと比べて、変わっていれば更新してtrueを返す
		boolean isUpdate = false;
		
		try {
			// Compares with the copy and updates it, so a second call with the same value returns
			// false. An exception returns false.
			if (copyehai[pl_id][pos] != indexpai) {
				isUpdate = true;
				copyehai[pl_id][pos] = indexpai;
			}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}

		return isUpdate;
	}


	boolean isRehaiFlg() {
		return m_GSubHaipaiPhase.isRehaiFlg();
	}
	
	
	void initCopyTehai() {
		int i,j;
		
		// This table is fixed at 4 players by 13 tiles; copyTehai fills it by m_CPlayer.length.
		for (i=0;i < 4;i++) { // 4=プレイヤー数
			for (j=0;j < 13 ;j++ ) { // 13=手牌の数
				try {
					copyehai[i][j] = -1;	// -1で初期化する
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					return;
				}
			}
		}
	}

		
	void copyTehai() {
		// 各プレイヤーの手牌をコピーしておく
		int i,j;
		
		try {
		for (i=0;i < m_CPlayer.length;i++) {
			for (j=0;j < 13 ;j++ ) { // 13=手牌の数
				// Only the first 13 entries of m_ashTehai are copied.
				copyehai[i][j] = m_CPlayer[i].m_CTehai.m_ashTehai[j];
			}
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		
	}

	
}

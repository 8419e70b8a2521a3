/*
 * Keeps a score board on screen for the four seats: each seat gets a wind tile image and seven
 * digit images, and every image exists twice, as a set registered with layer argument 1 and a set
 * registered with layer argument 2, and both sets always change together. RegistPointBoard must
 * run first, because it creates the image ids that every other method uses. ChangePointBoard then
 * reads each player's wind and score from the shared GameMainPhase and redraws only what changed
 * since the last call, using the m_PlayerKaze and m_Score caches. PointBoardReset and
 * HidePointBoard set those caches to -1 to force a redraw. FadeOutPointBoard and
 * FadeOutPointBoardTimeReset fade the board out and back in, but only once the dealer's discards
 * reach the slot that isKawa3retsu checks.
 */
package jp.garmevik.android.srjmj;

public class GamePointBoard extends MDSubPhase {

	/**
	 * Seven slots hold either seven digits (up to 9999999) or a minus sign and six digits (down to
	 * -999999), which is why ChangePointBoard clamps scores to those limits.
	 */
	final static int SCORE_KETA = 7;	//!< 点数表示桁数
	/**
	 * For each seat, the four wind textures are numbered in the order east, south, west, north, so
	 * the wind value added to the *_TON id selects the texture, e.g. MY_TON 15691 + 2 = 15693
	 * (west).
	 */
	final static int TEXG_KAZE_POINTBOARD_1 = 15690;//!< ポイントボード風１萬子
	final static int TEXG_KAZE_POINTBOARD_2 = 15699;//!< ポイントボード風２筒子
	final static int TEXG_KAZE_POINTBOARD_MY_TON = 15691;//!< ポイントボード風東
	final static int TEXG_KAZE_POINTBOARD_MY_NAN = 15692;//!< ポイントボード風南
	final static int TEXG_KAZE_POINTBOARD_MY_SYA = 15693;//!< ポイントボード風西
	final static int TEXG_KAZE_POINTBOARD_MY_PEI = 15694;//!< ポイントボード風北
	final static int TEXG_KAZE_POINTBOARD_TOI_TON = 15695;//!< ポイントボード風東
	final static int TEXG_KAZE_POINTBOARD_TOI_NAN = 15696;//!< ポイントボード風南
	final static int TEXG_KAZE_POINTBOARD_TOI_SYA = 15697;//!< ポイントボード風西
	final static int TEXG_KAZE_POINTBOARD_TOI_PEI = 15698;//!< ポイントボード風北
	final static int TEXG_KAZE_POINTBOARD_SHIMO_TON = 15700;//!< ポイントボード風東
	final static int TEXG_KAZE_POINTBOARD_SHIMO_NAN = 15701;//!< ポイントボード風南
	final static int TEXG_KAZE_POINTBOARD_SHIMO_SYA = 15702;//!< ポイントボード風西
	final static int TEXG_KAZE_POINTBOARD_SHIMO_PEI = 15703;//!< ポイントボード風北
	final static int TEXG_KAZE_POINTBOARD_KAMI_TON = 15704;//!< ポイントボード風東
	final static int TEXG_KAZE_POINTBOARD_KAMI_NAN = 15705;//!< ポイントボード風南
	final static int TEXG_KAZE_POINTBOARD_KAMI_SYA = 15706;//!< ポイントボード風西
	final static int TEXG_KAZE_POINTBOARD_KAMI_PEI = 15707;//!< ポイントボード風北
	/**
	 * For each seat, ten digit textures follow the *_0 id in order, so digit n is *_0 + n, e.g.
	 * TOI_0 15721 + 4 = 15725. Each seat's minus sign texture comes right before its *_0 id.
	 */
	final static int TEXG_NUMBER_POINTBOARD_BASE1  = 15708;//!< ポイントボード数字
	final static int TEXG_NUMBER_POINTBOARD_MY_MAINASU  = 15709;//!< ポイントボード数字（自家）マイナス
	final static int TEXG_NUMBER_POINTBOARD_MY_0  = 15710;//!< ポイントボード数字（自家）０
	final static int TEXG_NUMBER_POINTBOARD_MY_1  = 15711;//!< ポイントボード数字（自家）１
	final static int TEXG_NUMBER_POINTBOARD_MY_2  = 15712;//!< ポイントボード数字（自家）２
	final static int TEXG_NUMBER_POINTBOARD_MY_3  = 15713;//!< ポイントボード数字（自家）３
	final static int TEXG_NUMBER_POINTBOARD_MY_4  = 15714;//!< ポイントボード数字（自家）４
	final static int TEXG_NUMBER_POINTBOARD_MY_5  = 15715;//!< ポイントボード数字（自家）５
	final static int TEXG_NUMBER_POINTBOARD_MY_6  = 15716;//!< ポイントボード数字（自家）６
	final static int TEXG_NUMBER_POINTBOARD_MY_7  = 15717;//!< ポイントボード数字（自家）７
	final static int TEXG_NUMBER_POINTBOARD_MY_8  = 15718;//!< ポイントボード数字（自家）８
	final static int TEXG_NUMBER_POINTBOARD_MY_9  = 15719;//!< ポイントボード数字（自家）９
	final static int TEXG_NUMBER_POINTBOARD_TOI_MAINASU  = 15720;//!< ポイントボード数字（対面）マイナス
	final static int TEXG_NUMBER_POINTBOARD_TOI_0  = 15721;//!< ポイントボード数字（対面）０
	final static int TEXG_NUMBER_POINTBOARD_TOI_1  = 15722;//!< ポイントボード数字（対面）１
	final static int TEXG_NUMBER_POINTBOARD_TOI_2  = 15723;//!< ポイントボード数字（対面）２
	final static int TEXG_NUMBER_POINTBOARD_TOI_3  = 15724;//!< ポイントボード数字（対面）３
	final static int TEXG_NUMBER_POINTBOARD_TOI_4  = 15725;//!< ポイントボード数字（対面）４
	final static int TEXG_NUMBER_POINTBOARD_TOI_5  = 15726;//!< ポイントボード数字（対面）５
	final static int TEXG_NUMBER_POINTBOARD_TOI_6  = 15727;//!< ポイントボード数字（対面）６
	final static int TEXG_NUMBER_POINTBOARD_TOI_7  = 15728;//!< ポイントボード数字（対面）７
	final static int TEXG_NUMBER_POINTBOARD_TOI_8  = 15729;//!< ポイントボード数字（対面）８
	final static int TEXG_NUMBER_POINTBOARD_TOI_9  = 15730;//!< ポイントボード数字（対面）９
	final static int TEXG_NUMBER_POINTBOARD_NOKORIPAISUU_NOKO  = 15731;//!< ポイントボード数字（残り牌数）残り
	final static int TEXG_NUMBER_POINTBOARD_NOKORIPAISUU_RI  = 15732;//!< ポイントボード数字（残り牌数）残り
	final static int TEXG_NUMBER_POINTBOARD_NOKORIPAISUU_PAI  = 15733;//!< ポイントボード数字（残り牌数）パイ
	final static int TEXG_NUMBER_POINTBOARD_NOKORIPAISUU_SUU  = 15734;//!< ポイントボード数字（残り牌数）数
	final static int TEXG_NUMBER_POINTBOARD_FURITEN_FU  = 15735;//!< ポイントボード数字（フリテン）フ
	final static int TEXG_NUMBER_POINTBOARD_FURITEN_RI  = 15736;//!< ポイントボード数字（フリテン）リ
	final static int TEXG_NUMBER_POINTBOARD_FURITEN_TE  = 15737;//!< ポイントボード数字（フリテン）テ
	final static int TEXG_NUMBER_POINTBOARD_FURITEN_N  = 15738;//!< ポイントボード数字（フリテン）ン
	final static int TEXG_NUMBER_POINTBOARD_BASE2  = 15739;//!< ポイントボード数字
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_MAINASU  = 15740;//!< ポイントボード数字（下家）マイナス
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_0  = 15741;//!< ポイントボード数字（下家）０
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_1  = 15742;//!< ポイントボード数字（下家）１
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_2  = 15743;//!< ポイントボード数字（下家）２
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_3  = 15744;//!< ポイントボード数字（下家）３
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_4  = 15745;//!< ポイントボード数字（下家）４
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_5  = 15746;//!< ポイントボード数字（下家）５
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_6  = 15747;//!< ポイントボード数字（下家）６
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_7  = 15748;//!< ポイントボード数字（下家）７
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_8  = 15749;//!< ポイントボード数字（下家）８
	final static int TEXG_NUMBER_POINTBOARD_SHIMO_9  = 15750;//!< ポイントボード数字（下家）９
	final static int TEXG_NUMBER_POINTBOARD_KAMI_MAINASU  = 15751;//!< ポイントボード数字（上家）マイナス
	final static int TEXG_NUMBER_POINTBOARD_KAMI_0  = 15752;//!< ポイントボード数字（上家）０
	final static int TEXG_NUMBER_POINTBOARD_KAMI_1  = 15753;//!< ポイントボード数字（上家）１
	final static int TEXG_NUMBER_POINTBOARD_KAMI_2  = 15754;//!< ポイントボード数字（上家）２
	final static int TEXG_NUMBER_POINTBOARD_KAMI_3  = 15755;//!< ポイントボード数字（上家）３
	final static int TEXG_NUMBER_POINTBOARD_KAMI_4  = 15756;//!< ポイントボード数字（上家）４
	final static int TEXG_NUMBER_POINTBOARD_KAMI_5  = 15757;//!< ポイントボード数字（上家）５
	final static int TEXG_NUMBER_POINTBOARD_KAMI_6  = 15758;//!< ポイントボード数字（上家）６
	final static int TEXG_NUMBER_POINTBOARD_KAMI_7  = 15759;//!< ポイントボード数字（上家）７
	final static int TEXG_NUMBER_POINTBOARD_KAMI_8  = 15760;//!< ポイントボード数字（上家）８
	final static int TEXG_NUMBER_POINTBOARD_KAMI_9  = 15761;//!< ポイントボード数字（上家）９
	final static int TEXG_POINTBOARD_LAST = TEXG_NUMBER_POINTBOARD_KAMI_9 ;//!< ポイントボード数字（上家）９

	// 点数表示
	int [][] m_pointboardImg = new int [2][4];
	// 点数数値表示
	int [][][] m_scoreImg = new int [2][4][SCORE_KETA];

	// 現在表示している風牌
	int [] m_PlayerKaze = new int [4];
	// 点数
	int [] m_Score = new int [4];

	/**
	 * When false, both fade methods return at once and the board stays fully opaque.
	 */
	boolean FADEOUT_ON =	true;					//!< 自動フェードアウトをするか？（デバッグ用）
	/**
	 * Counts down from 1.0 in steps of 0.1 while fading. A value below 1.0 tells
	 * FadeOutPointBoardTimeReset that a fade has started.
	 */
	float	m_PointBoardAlpha =	1.0f;				//!< ポイントボード表示透明度
	/**
	 * Start of the wait before fading, from System.currentTimeMillis(). 0 means not started, and
	 * the next FadeOutPointBoard call starts it.
	 */
	long	m_lFadeTime =	0;						//!< 自動フェードアウトタイマー時間
	final long FADETIME =	2500;					//!< フェードにかかる時間

	/**
	 * Menu visibility seen on the last isStartHideShortcutMenu call. It is compared with the
	 * current state to detect a change.
	 */
	boolean	m_bIsShowShortcutMenu = false;			//!< ショートカットメニューが表示されてるかを格納

	/**
	 * Shared game state that supplies the player winds, scores, dealer, first dealer and discards.
	 * onDestroy sets it to null, so no method that reads it may be called after that.
	 */
	GameMainPhase	m_Gm;

	/**
	* フェーズのコンストラクタ関数
	* @param pMain アプリケーション本体ポインタ
	*/
	GamePointBoard(Srjmj pMain, GameMainPhase tgm){
		super(pMain);

		// Every image id starts at -1 to mean "not registered". ChangePointBoard only swaps wind
		// textures when both ids are above 0.
		m_Gm = tgm;

		int		i,j;
		for(j =	0; j < 2; j++){
			for(i =	0; i < 4; i++){
				m_pointboardImg[j][i] =	-1;
				for(int	k =	0; k < SCORE_KETA; k++){
					m_scoreImg[j][i][k] =	-1;

				}
			}
		}
		// -1 can never equal a real wind or a score (scores are multiples of 100), so the first
		// ChangePointBoard call redraws every seat.
		for(i =	0; i < 4; i++){
			m_PlayerKaze[i] =	-1;
			m_Score[i] =	-1;
		}
	}

	/**
	* スコアボード処理
	*-----------------------------------------------------------------------------*/
	/**
	* ポイントボード画像（風牌、点数）を登録する
	* 
	*/
	void RegistPointBoard(){
		// Seat 3 uses the MY textures, 1 the TOI textures, 2 the KAMI textures and 0 the SHIMO
		// textures. The digit layout for each seat is chosen so that slot 6, which
		// ChangePointBoard fills with the ones digit, ends up last in that seat's reading
		// direction.
		int		i;
		int orix,orix2, oriy, oriy2, k;
		int texid =	TEXG_NUMBER_POINTBOARD_MY_0;

		for(i =	0; i < 4; i++){
			switch(i){
			case	3:		// position
				oriy =	598;
				oriy2 =	354;

				// The first dealer's seat gets a shifted origin. The same check is used for seats
				// 1, 2 and 0.
				if(isChicha(i)){
					orix =	60;
					orix2 =	126;
				}else{
					orix =	40;
					orix2 =	118;
				}
				m_pointboardImg[0][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_MY_TON, orix, oriy, 128, 32, 1);
				m_pointboardImg[1][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_MY_TON, orix2, oriy2, 128, 32, 2);


				// Digit images are registered with placeholder textures MY_0 to MY_6 and start
				// hidden. ChangePointBoard sets the real digit later. The x position moves right
				// by 10 per slot, so slot 0 is leftmost and slot 6 is rightmost.
				texid =	TEXG_NUMBER_POINTBOARD_MY_0;
				orix +=	33;
				orix2 +=	32;

				for(k =	0; k < SCORE_KETA; k++){
					m_scoreImg[0][i][k] =	RegistImageLT(texid, orix, oriy + 1, 16, 32, 1);
					m_scoreImg[1][i][k] =	RegistImageLT(texid, orix2, oriy2 + 1, 16, 32, 2);
					orix +=	10;
					orix2 +=	10;
					texid++;
					SetImageShow(m_scoreImg[0][i][k], false);
					SetImageShow(m_scoreImg[1][i][k], false);
				}

				break;
			case	1:		// position
				oriy =	76;
				oriy2 =	38;

				if(isChicha(i)){
					orix =	256;
					orix2 =	406;
				}else{
					orix =	282;
					orix2 =	452;
				}
				m_pointboardImg[0][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_TOI_TON, orix, oriy, 128, 32, 1);
				m_pointboardImg[1][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_TOI_TON, orix2, oriy2, 128, 32, 2);


				texid =	TEXG_NUMBER_POINTBOARD_TOI_0;
				// The x position moves left by 10 per slot, so slot 6 (the ones digit) is
				// leftmost, the mirror image of seat 3.
				orix += 79;
				orix2 += 79;

				for(k =	0; k < SCORE_KETA; k++){
					m_scoreImg[0][i][k] =	RegistImageLT(texid, orix, oriy, 16, 32, 1);
					m_scoreImg[1][i][k] =	RegistImageLT(texid, orix2, oriy2, 16, 32, 2);
					orix -=	10;
					orix2 -=	10;
					texid++;
					SetImageShow(m_scoreImg[0][i][k], false);
					SetImageShow(m_scoreImg[1][i][k], false);
				}
				break;
			case	2:		// position
				if(isChicha(i)){
					oriy =	184;
				}else{
					oriy =	160;
				}

				oriy2 =	64;

				m_pointboardImg[0][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_KAMI_TON, 30, oriy,  32, 128, 1);
				m_pointboardImg[1][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_KAMI_TON, 32, oriy2, 32, 128, 2);

				texid =	TEXG_NUMBER_POINTBOARD_KAMI_0;

				orix =	24;
				orix2 =	26;
				oriy +=	15;
				oriy2 += 15;

				for(k =	0; k < SCORE_KETA; k++){
					oriy +=	10;
					oriy2 +=	10;
					m_scoreImg[0][i][k] =	RegistImageLT(texid, orix, oriy, 32, 32, 1);
					m_scoreImg[1][i][k] =	RegistImageLT(texid, orix2, oriy2, 32, 32, 2);
					texid++;
					SetImageShow(m_scoreImg[0][i][k], false);
					SetImageShow(m_scoreImg[1][i][k], false);
				}
				break;
			case	0:		// position

				oriy =	396;
				oriy2 =	270;

				if(isChicha(i)){
					oriy +=	-16;	//-16
					oriy2 += 8;		//8
				}
				m_pointboardImg[0][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_SHIMO_TON, 416, oriy,  32, 128, 1);
				m_pointboardImg[1][i] =	RegistImageLT(TEXG_KAZE_POINTBOARD_SHIMO_TON, 736, oriy2, 32, 128, 2);


				orix =	412;
				orix2 =	732;
				// The board is vertical here and starts 70 below the wind image, moving up 10 per
				// slot, so slot 0 is at y + 70 and slot 6 at y + 10.
				oriy +=	SCORE_KETA * 10;
				oriy2 += SCORE_KETA * 10;

				texid =	TEXG_NUMBER_POINTBOARD_SHIMO_0;

				for(k =	0; k < SCORE_KETA; k++){
					m_scoreImg[0][i][k] =	RegistImageLT(texid, orix, oriy, 32, 32, 1);
					m_scoreImg[1][i][k] =	RegistImageLT(texid, orix2, oriy2, 32, 32, 2);
					oriy -=	10;
					oriy2 -=	10;
					texid++;
					SetImageShow(m_scoreImg[0][i][k], false);
					SetImageShow(m_scoreImg[1][i][k], false);
				}
				break;
			default:
				break;
			}
			SetImageShow(m_pointboardImg[0][i], false);
			SetImageShow(m_pointboardImg[1][i], false);
		}
		// The freshly registered images are all hidden. Clearing the caches makes the next
		// ChangePointBoard apply the real winds and digits and show them.
		PointBoardReset();

		m_PointBoardAlpha =	1.0f;
		m_lFadeTime =	0;
	}

	/**
	 * True when seat i is the first dealer recorded in m_Gm.m_chicha.
	 */
	boolean isChicha(int i){
		return (m_Gm.m_chicha == i);
	}

	/**
	* ポイントボードの変化（風牌、点数）
	* 
	*/
	void ChangePointBoard(){
		int		i,j;
		byte	sbMenfon;

		int fontID_kaze;
		int imgport, imgopp;

		fontID_kaze = 0;
		for(i =	0; i < 4; i++){
			// m_sbMenfon is used as a 0–3 offset from the seat's TON texture.
			sbMenfon = m_Gm.m_CPlayer[i].m_sbMenfon;
			if(m_PlayerKaze[i] != sbMenfon){
				m_PlayerKaze[i] = sbMenfon;
				imgport =	m_pointboardImg[0][i];
				imgopp =	m_pointboardImg[1][i];
				// 風牌画像は東、南、西、北の順に並んでいる
				switch(i){
				case	3:
					fontID_kaze = sbMenfon + TEXG_KAZE_POINTBOARD_MY_TON;
					break;
				case	2:
					fontID_kaze = sbMenfon + TEXG_KAZE_POINTBOARD_KAMI_TON;
					break;
				case	1:
					fontID_kaze = sbMenfon + TEXG_KAZE_POINTBOARD_TOI_TON;
					break;
				case	0:
					fontID_kaze = sbMenfon + TEXG_KAZE_POINTBOARD_SHIMO_TON;
					break;
				default:
					break;
				}
				if(imgport >	0 && imgopp >	0){
					ChangeImage(imgport, fontID_kaze);
					ChangeImage(imgopp, fontID_kaze);
				}

				// If either copy is hidden, both are shown, which brings the wind back after
				// HidePointBoard, since that method also cleared m_PlayerKaze.
				if(!isImageShow(m_pointboardImg[0][i]) ||
						!isImageShow(m_pointboardImg[1][i])){
					SetImageShow(m_pointboardImg[0][i], true);
					SetImageShow(m_pointboardImg[1][i], true);
				}
			}
		}


		for(i =	0; i < 4; i++){
			int fontID = -1;
			int mainasu = -1;
			String[] str;

			String[]	str_kari = new String[SCORE_KETA];
			int		buf;

			// The stored score is in units of 100, e.g. 250 becomes 25000.
			int score = m_Gm.m_CPlayer[i].m_shScore * 100;
			// An unchanged score only needs re-showing after HidePointBoard. Slot 3 being hidden
			// in both sets is taken as the sign of that. For "25000", whose length is 5, slots 6
			// down to 2 are shown again.
			if(score == m_Score[i]){
				// 点数が変わっていなければ、非表示になっている桁を表示し直す
				if(!isImageShow(m_scoreImg[0][i][SCORE_KETA-4]) &&
						!isImageShow(m_scoreImg[1][i][SCORE_KETA-4])){
					int ketasuu;
					ketasuu =	String.valueOf(score).length();
					for (j = SCORE_KETA - 1; j >= SCORE_KETA - ketasuu; j--) {
						SetImageShow(m_scoreImg[0][i][j], true);
						SetImageShow(m_scoreImg[1][i][j], true);
					}
				}
				continue;
			}

			if (score > 9999999) {
				score = 9999999;
			}
			if (score < -999999) {
				score = -999999;
			}

			m_Score[i] = score;

			// Any empty entry that split("") may produce is skipped below, so only real characters
			// are placed.
			str = String.valueOf(score).split("");
			str_kari[0] = "";
			str_kari[1] = "";
			str_kari[2] = "";
			str_kari[3] = "";
			str_kari[4] = "";
			str_kari[5] = "";
			str_kari[6] = "";


			//数字を右詰めにする
			buf = 6;
			for (int n = str.length - 1; n >= 0; n--) {
				if (!str[n].equals("")) {
					str_kari[buf] = str[n];
					buf--;
				}
			}
			str = str_kari;
			str_kari = null;


			int base_fonid = 0;
			switch(i){
			case	3:		// position
				base_fonid =TEXG_NUMBER_POINTBOARD_MY_0;
				mainasu =TEXG_NUMBER_POINTBOARD_MY_MAINASU;
				break;
			case	1:		// position
				base_fonid =TEXG_NUMBER_POINTBOARD_TOI_0;
				mainasu =TEXG_NUMBER_POINTBOARD_TOI_MAINASU;
				break;
			case	2:		// position
				base_fonid =TEXG_NUMBER_POINTBOARD_KAMI_0;
				mainasu =TEXG_NUMBER_POINTBOARD_KAMI_MAINASU;
				break;
			case	0:		// position
				base_fonid =TEXG_NUMBER_POINTBOARD_SHIMO_0;
				mainasu =TEXG_NUMBER_POINTBOARD_SHIMO_MAINASU;
				break;
			default:
				break;
			}


			// All slots are hidden first, so leftover digits from a longer previous score do not
			// remain.
			for(j =	0; j < SCORE_KETA; j++){
				SetImageShow(m_scoreImg[0][i][j], false);
				SetImageShow(m_scoreImg[1][i][j], false);
			}

			for(j =	SCORE_KETA - 1; j >= 0; j--){
				imgport =	m_scoreImg[0][i][j];
				imgopp =	m_scoreImg[1][i][j];

				// A minus sign uses the seat's minus texture. A digit uses base_fonid + digit,
				// e.g. KAMI_0 15752 + 3 = 15755.
				if(str[j].equals("-")){
					ChangeImage(imgport, mainasu);
					ChangeImage(imgopp, mainasu);
					SetImageShow(imgport, true);
					SetImageShow(imgopp, true);
				}else if(str[j].equals("")) {
					//そのまま
				}else {
					int num;
					try{
						num = Integer.parseInt(str[j]);	
					}catch(NumberFormatException e){
						continue;
					}
					fontID = base_fonid + num;
					ChangeImage(imgport, fontID);
					ChangeImage(imgopp, fontID);
					SetImageShow(imgport, true);
					SetImageShow(imgopp, true);
				}
			}

		}
	}


	/**
	* ポイントボードの表示
	*/
	void ShowPointBoard(){
		// Only the wind images are shown here. The digits come back through ChangePointBoard's
		// unchanged-score branch.
		int		i;
		for(i =	0; i < 4; i++){
			if(!isImageShow(m_pointboardImg[0][i]) ||
					!isImageShow(m_pointboardImg[1][i])){
				SetImageShow(m_pointboardImg[0][i], true);
				SetImageShow(m_pointboardImg[1][i], true);
			}
		}
	}

	/**
	* ポイントボードの非表示
	*/
	void HidePointBoard(){
		int		i,j;
		for(i =	0; i < 4; i++){
			if(	isImageShow(m_pointboardImg[0][i]) ||
					isImageShow(m_pointboardImg[1][i])){

				SetImageShow(m_pointboardImg[0][i], false);
				SetImageShow(m_pointboardImg[1][i], false);
				// Resetting the cached wind makes ChangePointBoard re-apply the texture and show
				// the board again. m_Score is kept, so digits are re-shown without being rebuilt.
				m_PlayerKaze[i] =	-1;
			}
			for(j =	0; j < SCORE_KETA; j++){
				if(	isImageShow(m_scoreImg[0][i][j]) ||
						isImageShow(m_scoreImg[1][i][j])){
					SetImageShow(m_scoreImg[0][i][j], false);
					SetImageShow(m_scoreImg[1][i][j], false);
				}
			}
		}
	}


	/**
	* ポイントボードフェードアウトカウントリセット
	* 3列の河ができた時ポイントボードのフェードアウトカウントをリセットする。
	* 
	*/
	void FadeOutPointBoardTimeReset(){
		// Called to restart the fade. It does nothing while fading is disabled or before the
		// dealer's discard slot 14 is filled.
		if(!FADEOUT_ON){
			return;
		}

		if(!isKawa3retsu()){
			//そもそも河が３列以下なら処理しない
			return;
		}
		int		i,j;
		int imgport;
		int imgopp;

		/*
		 * まだフェードアウトしていなければ、
		 * フェードアウト時間だけをリセットする。
		 */
		if(m_PointBoardAlpha >= 1.0f){
			m_lFadeTime = System.currentTimeMillis();
			return;
		}

		/*
		 * フェードアウトが始まっていれば透明度を元に戻す
		 */
		m_PointBoardAlpha =	1.0f;
		m_lFadeTime	= 0;


		for(i =	0; i < 4; i++){
			imgport =	m_pointboardImg[0][i];
			imgopp =	m_pointboardImg[1][i];
			for(j =	0; j < SCORE_KETA; j++){
				int id_port = m_scoreImg[0][i][j];
				int id_opp	= m_scoreImg[1][i][j];

				SetImageAlpha(id_port, m_PointBoardAlpha);
				SetImageAlpha(id_opp, m_PointBoardAlpha);
			}
			SetImageAlpha(imgport, m_PointBoardAlpha);
			SetImageAlpha(imgopp, m_PointBoardAlpha);
		}
	}

	/**
	* ポイントボードの表示中のときのアルファ値変更
	*/
	void FadeOutPointBoard(){
		if(!FADEOUT_ON){
			return;
		}

		if(!isKawa3retsu()){
			//そもそも河が３列以下なら処理しない
			return;
		}
		int		i,j;
		int imgport;
		int imgopp;

		// The first call after a reset starts the timer, so the fade begins no sooner than
		// FADETIME (2500 ms) later.
		if(m_lFadeTime == 0){
			m_lFadeTime = System.currentTimeMillis();
		}

		long	nowtime = System.currentTimeMillis();
		/*
		 * 前回の時間から定数以上たっている場合
		 * α値を減らす。
		 */
		if(m_lFadeTime + FADETIME <= nowtime){
			if(m_PointBoardAlpha	>	0.0f){
				m_PointBoardAlpha -= 0.1f;
				/*
				 * 点数ボードの表示、非表示　α値を変えて表示非表示する
				 * 
				 */
				for(i =	0; i < 4; i++){
					imgport =	m_pointboardImg[0][i];
					imgopp =	m_pointboardImg[1][i];
					for(j =	0; j < SCORE_KETA; j++){
						int id_port = m_scoreImg[0][i][j];
						int id_opp	= m_scoreImg[1][i][j];

						SetImageAlpha(id_port, m_PointBoardAlpha);
						SetImageAlpha(id_opp, m_PointBoardAlpha);
					}
					SetImageAlpha(imgport, m_PointBoardAlpha);
					SetImageAlpha(imgopp, m_PointBoardAlpha);
				}
			}else{
				// Reached on the first call after alpha is at or below zero. Hiding also clears
				// the cached winds, and alpha is pinned at 0.
				HidePointBoard();
				m_PointBoardAlpha =	0.0f;
			}
		}
	}




	/**
	* ポイントボードリセット
	* 局開始時ポイントボードを更新する
	*/
	void PointBoardReset(){
		// Clears the caches so the next ChangePointBoard redraws every wind and score. Image ids
		// are not touched.
		int		i;

		for(i =	0; i < 4; i++){
			m_PlayerKaze[i] =	-1;
			m_Score[i] =	-1;
		}
	}

	/**
	 * True once the dealer's (m_sbPNoOya) discard array holds something other than -1 at index 14,
	 * its fifteenth slot. Both fade methods depend on this check.
	 */
	boolean isKawa3retsu(){
		//親の河が３列埋まってるかどうか
		return (m_Gm.m_CPlayer[m_Gm.m_sbPNoOya].m_CKawahai.m_ashKawahai[14] != -1);
	}


	/**
	 * Edge-triggered: returns true only on the call where the shortcut menu is seen to have gone
	 * from shown to hidden. Every change updates the stored state, so repeated calls with no
	 * change return false.
	 */
	boolean isStartHideShortcutMenu(){
		boolean ret =false;

		if(m_bIsShowShortcutMenu != m_Gm.m_ShortcutMenu.IsSCMenuShow()){
			//地下メニューが表示されてるフラグとショートカットメニューが表示されてるフラグに差異がある場合
			//ポイントボードがあらかじめ消されていないときより処理するとここは通る
			ret = !m_Gm.m_ShortcutMenu.IsSCMenuShow();//ショートカットが表示されない状態なら true に

			m_bIsShowShortcutMenu = m_Gm.m_ShortcutMenu.IsSCMenuShow();//メニューの表示状態を格納
		}
		return ret;
	}

	@Override
	void onDestroy() {
		super.onDestroy();
		// The reference is dropped after the superclass cleanup, so any later method that reads
		// m_Gm would throw NullPointerException.
		m_Gm = null;
	}
}

/*
 * Runs an in-game purchase board as a state machine that the caller steps once per frame through
 * onPurchaseBoard, moving m_nPhase from the fade-in, to waiting for a tap, to either a coin
 * purchase or the subscription info view, and then polling billing state on m_Mj until it ends.
 * OnTouchUp writes the tapped button's code into m_nBoardBtnSel, and onPurchaseBoard reads that
 * code and clears it. Every image handle is kept in a pair, with index 0 for the portrait layout
 * (DRAW_P) and index 1 for the landscape layout (DRAW_L). BoardImgRegist must run before showing
 * or hiding, because it fills those handles. The remaining-time readout from getNoAdsRestSecond is
 * laid out there and then refreshed every 15 seconds.
 */
package jp.garmevik.android.srjmj;

public class PurchaseBoard extends MDSubPhase {

	/**
	 * Current state of onPurchaseBoard, holding one of the PBPHASE_ values; it starts at the
	 * fade-in state and returns there after each finished or abandoned purchase.
	 */
	int m_nPhase = 0;
	private static final int PBPHASE_SHOW_PURCHASEBOARD = 0;
	private static final int PBPHASE_PURCHASEBOARD_WAIT = 1;
	private static final int PBPHASE_PURCHASEBOARD_SELECT = 2;
	private static final int PBPHASE_PURCHASE_SUBSINFO_VIEW = 3;
	private static final int PBPHASE_PURCHASE_SUBSVIEW_WAIT = 4;
	private static final int PBPHASE_PURCHASE_COIN = 5;
	private static final int PBPHASE_PURCHASE_COIN_WAIT1 = 6;
	private static final int PBPHASE_PURCHASE_COIN_WAIT2 = 7;
	private static final int PBPHASE_PURCHASE_COIN_WAIT3 = 8;
	private static final int PBPHASE_PURCHASE_SUBS_WAIT = 9;
	private static final int PBPHASE_PURCHASE_SUBS_WAIT1 = 10;
	private static final int PBPHASE_PURCHASE_SUBS_WAIT2 = 11;
	
	/**
	 * Code of the last tapped button, where empty means nothing is pending; coin codes only reach
	 * the coin path if they appear in Srjmj.PRODUCTID_LIST.
	 */
	String m_nBoardBtnSel = "";
	
	final String PURCHASE_CODE_KAKUNIN = "KAKUNIN";
	final String PURCHASE_CODE_CANCEL = "CANCEL";
	
	String m_strCoinPrices[] = {"160円", "480円", "1000円", "2000円", "4000円", "8000円" };
	
	/**
	 * Time in milliseconds, from m_Mj.currentTimeMillis, of the last remaining-time refresh; the
	 * wait state compares it against 15000.
	 */
	long m_updateTimer;		// 定期更新用タイマー(15秒単位)
	
	static final int DRAW_P = 0;
	static final int DRAW_L = 1;

	static final int AM2_X = 238;
	static final int AM2_Y = 434;
	static final int AM2_W = 256;
	static final int AM2_H = 16;

	static final int REST_NUMMOJI_W = 11;
	static final int REST_MOJI_W = 16;
	static final int REST_MOJI_H = 16;
	static final int REST_OFFX = 114;

	final int AM1_W = 128;
	final int AM1_H = 16;
	final int AM1_X = 353;
	final int AM1_Y = 452;

	boolean m_bShowPurchaseBoard = false;
	/**
	 * ph is the BoardShow animation step (0, 1, 2), and BoardShow resets it to 0 once the board is
	 * fully shown.
	 */
	int ph = 0, count = 0;
	
	SubScriptInfoView m_SubScriptInfoView;
	
	// PurchaseBoard用　画像参照番号
	int m_nDarkBg[], m_nSprBg[];
	int m_nCoin0099[], m_nCoin0170[], m_nCoin0350[], m_nCoin1000[], m_nCoin2000[], m_nCoin4000[], m_nKounyu[], m_nKakunin[], m_nCancel[];
	int m_nAddRemove1[], m_nAddRemove1_Day[], m_nAddRemove1_Hi[], m_nAddRemove1_Min10[], m_nAddRemove1_Min1[], m_nAddRemove2[];
	
	/**
	 * Only allocates the two-element handle arrays; their values stay 0 until BoardImgRegist
	 * registers the images.
	 */
	PurchaseBoard(Srjmj mj, SubScriptInfoView infoView) {
		super(mj);
		
		m_SubScriptInfoView = infoView;
		
		// インスタンス領域確保
		m_nDarkBg = new int[2];
		m_nSprBg = new int[2];
		m_nCoin0099 = new int[2];
		m_nCoin0170 = new int[2];
		m_nCoin0350 = new int[2];
		m_nCoin1000 = new int[2];
		m_nCoin2000 = new int[2];
		m_nCoin4000 = new int[2];
		m_nKounyu = new int[2];
		m_nKakunin = new int[2];
		m_nCancel = new int[2];

		m_nAddRemove1 = new int[2];
		m_nAddRemove1_Day = new int[2];
		m_nAddRemove1_Hi = new int[2];
		m_nAddRemove1_Min10 = new int[2];
		m_nAddRemove1_Min1 = new int[2];
		m_nAddRemove2 = new int[2];
	}


	void OnAlertDialogOK() {

	}

	/**
	 * Returns true only when the board flow has ended and m_nPhase is back at the fade-in state: a
	 * cancel or unknown selection, a failed or finished billing post-process, or a closed info
	 * view. It returns false while the flow is still running and when control moves to the
	 * subscription view.
	 */
	boolean onPurchaseBoard() {
		boolean ret = true;

		switch (m_nPhase) {
		case PBPHASE_SHOW_PURCHASEBOARD:				// PurchaseBoard表示
			if (!BoardShow()) {
				break;			// 表示アニメーション中
			} else {
				// The refresh timer starts only once the fade-in completes, so the first 15-second
				// refresh counts from the moment the board is fully visible.
				m_updateTimer = m_Mj.currentTimeMillis();
				m_nPhase = PBPHASE_PURCHASEBOARD_WAIT;
			}
			break;
		
		case PBPHASE_PURCHASEBOARD_WAIT:			// PurchaseBoard選択待ち
			// An empty code means no tap yet; for example, if the board finished showing at t=0,
			// the digits are refreshed on the first frame after t=15000 ms.
			if (getBoardBtnSel() == "") {
				if (m_Mj.currentTimeMillis() - m_updateTimer > 15000) {
					m_updateTimer = m_Mj.currentTimeMillis();
					
					updateRestImages();
					
					// Step 2 re-runs only the final BoardShow step, so the minute/day visibility
					// is recomputed without replaying the fade.
					showBoard(2);
				}
				
			} else {
				// The board hides on the same frame as the tap, and the selection is handled on
				// the next call.
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
				
				BoardHide();
				
				m_nPhase = PBPHASE_PURCHASEBOARD_SELECT;
			}
			break;
			
		case PBPHASE_PURCHASEBOARD_SELECT:			// PurchaseBoard選択
			{
				String btnsel = getBoardBtnSel();
				
				// The break skips resetBoardBtnSel, because the coin state passes this same code
				// to billing_BuyCoin.
				if (isBuyCoin(btnsel)) {						// コインボタン選択時
					m_nPhase = PBPHASE_PURCHASE_COIN;						// Coin購入フェーズへ遷移
					break;													// 選択はCoin購入フェーズで使うためリセットしない
				} else if (btnsel.equals("srj_m0480")) {		// 「購入」選択時
					m_SubScriptInfoView.init();								// SubScriptInfoViewの初期化
					m_nPhase = PBPHASE_PURCHASE_SUBSINFO_VIEW;				// 定期購入画面表示フェーズへ遷移
					ret = false;
				} else if (btnsel.equals(PURCHASE_CODE_KAKUNIN)) {	// 「確認」選択時(← : 定期購読済みの場合はボタン名が「確認」に変わる)
					m_SubScriptInfoView.init();								// SubScriptInfoViewの初期化
					m_nPhase = PBPHASE_PURCHASE_SUBSINFO_VIEW;				// 定期購入画面表示フェーズへ遷移
					ret = false;
				} else {
					// Cancel and any unrecognised code restart the board and report the flow as
					// ended.
					m_nPhase = PBPHASE_SHOW_PURCHASEBOARD;
					ret = true;
				}
			
				resetBoardBtnSel();
				
				return ret;
			}
			
		case PBPHASE_PURCHASE_COIN:		// 購入フェーズ：Coin用
			{
				String btnsel = getBoardBtnSel();
				
				// The product code picked in OnTouchUp is handed to billing, and it is cleared
				// right after so a stale code cannot fire again.
				m_Mj.billing_BuyCoin(btnsel);		// Coin購入呼び出し

				resetBoardBtnSel();
				
				m_nPhase = PBPHASE_PURCHASE_COIN_WAIT1;
			}
			break;
			
		case PBPHASE_PURCHASE_COIN_WAIT1:			// Coin購入ボタン処理待ち・・・PhaseIdle状態になるのを待つ
			// Coin flow: WAIT1 waits for the buy step to finish, WAIT2 asks for the post-process,
			// and WAIT3 polls until it stops, then goes back to WAIT2. The loop repeats until
			// billing_startBuyCoinPostProccess returns false.
			if (m_Mj.billing_isFinishBuyCoin()) {
				m_nPhase = PBPHASE_PURCHASE_COIN_WAIT2;
			}
			break;

		case PBPHASE_PURCHASE_COIN_WAIT2:			// Idleフェーズに入った。。。コイン購入処理開始要求
			{
				if (m_Mj.billing_startBuyCoinPostProccess()) {
					m_nPhase = PBPHASE_PURCHASE_COIN_WAIT3;
				} else {
					m_nPhase = PBPHASE_SHOW_PURCHASEBOARD;
					return ret;
				}
			}
			break;
			
		case PBPHASE_PURCHASE_COIN_WAIT3:			// Coin購入処理待ち・・・処理開始してから、終了するまで待つ。
			// Stays in WAIT3 while either billing flag is set; once both clear, control returns to
			// WAIT2 to try another post-process round.
			if (m_Mj.billing_isPurchaseProcessing() || m_Mj.billing_isPurchasePhaseActive()) {
				// 購入処理中は何もしない
			} else {
				// 処理終了時
				m_nPhase = PBPHASE_PURCHASE_COIN_WAIT2;
			}
			break;
			
		case PBPHASE_PURCHASE_SUBS_WAIT:			// 定期購読購入ボタン処理待ち・・・PhaseIdle状態になるのを待つ
			// Subscription flow: the same three waits as the coin flow, but WAIT2 ends after a
			// single post-process round instead of looping.
			if (m_Mj.billing_isFinishBuySubscription()) {
				m_nPhase = PBPHASE_PURCHASE_SUBS_WAIT1;
			}
			
			break;

		case PBPHASE_PURCHASE_SUBS_WAIT1:			// Idleフェーズに入った。。。定期購読購入処理開始要求
			{
				if (m_Mj.billing_startBuySubscriptionPostProccess()) {
					m_nPhase = PBPHASE_PURCHASE_SUBS_WAIT2;
				} else {
					m_nPhase = PBPHASE_SHOW_PURCHASEBOARD;
					return ret;
				}
			}
			
			break;

		case PBPHASE_PURCHASE_SUBS_WAIT2:			// 定期購読購入処理待ち・・・処理開始してから、終了するまで待つ。
			if (m_Mj.billing_isPurchaseProcessing() || m_Mj.billing_isPurchasePhaseActive()) {
				// 購入処理中は何もしない
			} else {
				// 処理終了時
				m_nPhase = PBPHASE_SHOW_PURCHASEBOARD;
				return ret;
			}

			break;
			
		case PBPHASE_PURCHASE_SUBSINFO_VIEW:			// 購入フェーズ：定期購読用情報画面表示
			
			// onMain runs the info view each frame; true means it is ready for input, so the next
			// state polls its buttons.
			if (m_SubScriptInfoView.onMain()) {
				m_nPhase = PBPHASE_PURCHASE_SUBSVIEW_WAIT;
			} else {
				// 何もしない・・・処理はonMain内で行う
			}
			
			break;
			
		case PBPHASE_PURCHASE_SUBSVIEW_WAIT:			// 購入フェーズ：定期購読用情報画面の操作待ち
			{
				// Buy starts the subscription purchase; closing the view without buying restarts
				// the board and ends the flow.
				if (m_SubScriptInfoView.isPushBuy()) {
					// 定期購読購入処理呼び出し
					m_Mj.billing_BuySubscription();
					m_nPhase = PBPHASE_PURCHASE_SUBS_WAIT;
				} else if (!m_SubScriptInfoView.isOpen()) {
					m_nPhase = PBPHASE_SHOW_PURCHASEBOARD;
					return ret;
				}
				
			}
			break;
			
		default:
			break;
		}
		
		return false;
	}
	
	
	void BoardImgLoad() {		// 画像読み込み(Main)
		m_Mj.m_MJImageMg.LoadPurchaseBoardImage(m_Mj.m_SpriteMg.m_gl);
	}

	// 画像登録
	void BoardImgRegist() {
		// 黒背景
		m_nDarkBg[0] = RegistImageLT(0, 0, 0, 480, 800, 1);
		// The portrait overlay is registered 480x800 and the landscape one 800x480.
		m_nDarkBg[1] = RegistImageLT(0, 0, 0, 800, 480, 2);
		SetImageScale(m_nDarkBg[0], 120, 200);
		// An odd m_GameViewWidth gets a horizontal scale of 201 instead of 200.
		SetImageScale(m_nDarkBg[1], ((m_Mj.m_GameViewWidth % 2) == 1) ? 201 : 200, 120);

		// The overlay starts hidden at zero alpha; BoardShow step 0 darkens it.
		setDark(false);
		
		// Each image is registered twice, once with layout 1 and once with layout 2, and starts
		// hidden until BoardShow step 2.
		m_nSprBg[0] = RegistImageLT(9558, -16, 144, 512, 512, 1);
		SetImageShow(m_nSprBg[0], false);
		m_nSprBg[1] = RegistImageLT(9558, 144, -16, 512, 512, 2);
		SetImageShow(m_nSprBg[1], false);
		
		m_nCoin0099[0] = RegistImageLT(9560, 334, 244, 128, 32, 1);
		SetImageShow(m_nCoin0099[0], false);
		
		m_nCoin0170[0] = RegistImageLT(9561, 334, 292, 128, 32, 1);
		SetImageShow(m_nCoin0170[0], false);
		
		m_nCoin0350[0] = RegistImageLT(9562, 334, 340, 128, 32, 1);
		SetImageShow(m_nCoin0350[0], false);
		
		m_nCoin1000[0] = RegistImageLT(9563, 334, 386, 128, 32, 1);
		SetImageShow(m_nCoin1000[0], false);
		
		m_nCoin2000[0] = RegistImageLT(9564, 334, 434, 128, 32, 1);
		SetImageShow(m_nCoin2000[0], false);

		m_nCoin4000[0] = RegistImageLT(9565, 334, 480, 128, 32, 1);
		SetImageShow(m_nCoin4000[0], false);

		m_nKounyu[0] = RegistImageLT(9566, 334, 532, 128, 32, 1);
		SetImageShow(m_nKounyu[0], false);

		// The Kakunin button sits on exactly the same spot as Kounyu, and BoardShow shows only one
		// of the two.
		m_nKakunin[0] = RegistImageLT(9567, 334, 532, 128, 32, 1);
		SetImageShow(m_nKakunin[0], false);
		
		m_nCancel[0] = RegistImageLT(9568, 48, 580, 128, 32, 1);
		SetImageShow(m_nCancel[0], false);

		{
			// Worked example: time=90000 gives day=1, and since 90000 > 86400 it rounds up to
			// day=2. time=5000 gives day=1, hi=1, min=1400/60=23, min_2=2 and min_1=3.
			long time = m_Mj.getNoAdsRestSecond();
			long day = time / (3600 * 24);
			if (time > day * 24 * 3600) {
				day++;
			}
			int hi = (int) (time / 3600);
			int min = (int) (time % 3600) / 60;
			int min_2 = min / 10;
			int min_1 = min % 10;

			// Over 24 hours the label moves left by REST_NUMMOJI_W for each digit counted by
			// GachaPhase.GetDigitKetaNum. The day number goes at label+REST_OFFX, and the unit
			// image goes right after the digits, minus 4 px.
			if (time > 24 * 3600) {		// 24時間以上
				int digit = GachaPhase.GetDigitKetaNum((int) day);
				int posX = 337 - digit * REST_NUMMOJI_W;
				m_nAddRemove1[0] = RegistImageLT(9569, posX, 596, AM1_W, AM1_H, 1);
				SetImageShow(m_nAddRemove1[0], false);
				posX += REST_OFFX;
				m_nAddRemove1_Day[0] = RegistNumImageLT(9572, posX, 596, 11, 16, (int) day, 1);	posX += digit * REST_NUMMOJI_W;
				SetImageShow(m_nAddRemove1_Day[0], false);
				m_nAddRemove1_Hi[0] = RegistImageLT(9586, posX - 4, 596, REST_MOJI_W, REST_MOJI_H, 1);
				SetImageShow(m_nAddRemove1_Hi[0], false);

				// 24時間以上では分は表示しない
				posX = 344 - digit * REST_NUMMOJI_W;
				m_nAddRemove1_Min10[0] = RegistNumImageLT(9572, posX, 596, 11, 16, 0, 1);
				SetImageShow(m_nAddRemove1_Min10[0], false);
				m_nAddRemove1_Min1[0] = RegistNumImageLT(9572, posX, 596, 11, 16, 0, 1);
				SetImageShow(m_nAddRemove1_Min1[0], false);
			} else {					// 24時間未満
				int digit = GachaPhase.GetDigitKetaNum((int) hi);
				// The left shift reserves room for the hour digits, the unit and the two minute
				// digits. With one hour digit: label 293, hours 411, unit 416, tens 429, ones 440.
				int posX = 337 - (2 + digit + 1) * REST_NUMMOJI_W;
				m_nAddRemove1[0] = RegistImageLT(9569, posX, 596, AM1_W, AM1_H, 1);
				SetImageShow(m_nAddRemove1[0], false);
				posX += REST_OFFX + 4;
				m_nAddRemove1_Day[0] = RegistNumImageLT(9572, posX, 596, 11, 16, hi, 1);	posX += digit * REST_NUMMOJI_W - 6;
				SetImageShow(m_nAddRemove1_Day[0], false);
				m_nAddRemove1_Hi[0] = RegistImageLT(9585, posX, 596, REST_MOJI_W, REST_MOJI_H, 1);
				SetImageShow(m_nAddRemove1_Hi[0], false);
				
				posX += REST_MOJI_W - 3;
				m_nAddRemove1_Min10[0] = RegistNumImageLT(9572, posX, 596, 11, 16, min_2, 1);	posX += REST_NUMMOJI_W;
				SetImageShow(m_nAddRemove1_Min10[0], false);
				m_nAddRemove1_Min1[0] = RegistNumImageLT(9572, posX, 596, 11, 16, min_1, 1);
				SetImageShow(m_nAddRemove1_Min1[0], false);
			}
		}
		// Second line of the remaining-time block; BoardShow shows it only when time remains and
		// m_Mj.isPremiumPass is true.
		m_nAddRemove2[0] = RegistImageLT(9570, 222, 578, AM2_W, AM2_H, 1);
		SetImageShow(m_nAddRemove2[0], false);

		// 横画面用
		m_nCoin0099[1] = RegistImageLT(9560, 494, 84, 128, 32, 2);
		SetImageShow(m_nCoin0099[1], false);

		m_nCoin0170[1] = RegistImageLT(9561, 494, 132, 128, 32, 2);
		SetImageShow(m_nCoin0170[1], false);

		m_nCoin0350[1] = RegistImageLT(9562, 494, 180, 128, 32, 2);
		SetImageShow(m_nCoin0350[1], false);

		m_nCoin1000[1] = RegistImageLT(9563, 494, 226, 128, 32, 2);
		SetImageShow(m_nCoin1000[1], false);

		m_nCoin2000[1] = RegistImageLT(9564, 494, 274, 128, 32, 2);
		SetImageShow(m_nCoin2000[1], false);

		m_nCoin4000[1] = RegistImageLT(9565, 494, 320, 128, 32, 2);
		SetImageShow(m_nCoin4000[1], false);

		m_nKounyu[1] = RegistImageLT(9566, 494, 372, 128, 32, 2);
		SetImageShow(m_nKounyu[1], false);
		m_nKakunin[1] = RegistImageLT(9567, 494, 372, 128, 32, 2);
		SetImageShow(m_nKakunin[1], false);

		m_nCancel[1] = RegistImageLT(9568, 208, 420, 128, 32, 2);
		SetImageShow(m_nCancel[1], false);

		{
			// The time is read again here, so it can differ by a tick from the portrait pass.
			long time = m_Mj.getNoAdsRestSecond();
			long day = time / (3600 * 24);
			if (time > day * 24 * 3600) {
				day++;
			}
			int hi = (int) (time / 3600);
			int min = (int) (time % 3600) / 60;
			int min_2 = min / 10;
			int min_1 = min % 10;

			if (time > 24 * 3600) {		// 24時間以上
				int digit = GachaPhase.GetDigitKetaNum((int) day);
				int posX = 497 - digit * REST_NUMMOJI_W;
				m_nAddRemove1[1] = RegistImageLT(9569, posX, 436, AM1_W, AM1_H, 2);
				SetImageShow(m_nAddRemove1[1], false);

				posX += REST_OFFX;
				m_nAddRemove1_Day[1] = RegistNumImageLT(9572, posX, 436, 11, 16, (int) day, 2);	posX += digit * REST_NUMMOJI_W;
				SetImageShow(m_nAddRemove1_Day[1], false);
				m_nAddRemove1_Hi[1] = RegistImageLT(9586, posX - 4, 436, REST_MOJI_W, REST_MOJI_H, 2);
				SetImageShow(m_nAddRemove1_Hi[1], false);

				// 24時間以上では分は表示しない
				posX = 504 - digit * REST_NUMMOJI_W;
				m_nAddRemove1_Min10[1] = RegistNumImageLT(9572, posX, 436, 11, 16, 0, 2);
				SetImageShow(m_nAddRemove1_Min10[1], false);
				m_nAddRemove1_Min1[1] = RegistNumImageLT(9572, posX, 436, 11, 16, 0, 2);
				SetImageShow(m_nAddRemove1_Min1[1], false);
			} else {					// 24時間未満
				int digit = GachaPhase.GetDigitKetaNum((int) hi);
				int posX = 497 - (2 + digit + 1) * REST_NUMMOJI_W;
				m_nAddRemove1[1] = RegistImageLT(9569, posX, 436, AM1_W, AM1_H, 2);
				SetImageShow(m_nAddRemove1[1], false);
				posX += REST_OFFX + 4;
				m_nAddRemove1_Day[1] = RegistNumImageLT(9572, posX, 436, 11, 16, hi, 2);	posX += digit * REST_NUMMOJI_W - 6;
				SetImageShow(m_nAddRemove1_Day[1], false);
				m_nAddRemove1_Hi[1] = RegistImageLT(9585, posX, 436, REST_MOJI_W, REST_MOJI_H, 2);
				SetImageShow(m_nAddRemove1_Hi[1], false);
				
				posX += REST_MOJI_W - 3;
				m_nAddRemove1_Min10[1] = RegistNumImageLT(9572, posX, 436, 11, 16, min_2, 2);	posX += REST_NUMMOJI_W;
				SetImageShow(m_nAddRemove1_Min10[1], false);
				m_nAddRemove1_Min1[1] = RegistNumImageLT(9572, posX, 436, 11, 16, min_1, 2);
				SetImageShow(m_nAddRemove1_Min1[1], false);
			}
		}
		m_nAddRemove2[1] = RegistImageLT(9570, 382, 418, AM2_W, AM2_H, 2);
		SetImageShow(m_nAddRemove2[1], false);

	}
	
	
	// 画像更新
	void updateRestImages() {
		int dispImg_X = 0, dispImg_Y = 0;
		// Both layouts are updated on each call, with the same arithmetic as BoardImgRegist but
		// relative to each layout's base point.
		for (int i = 0; i < 2; i++) {		// 縦横 2種類
			if (i == DRAW_P/*0*/) {
				dispImg_X = 337; dispImg_Y = 596;
			} else if (i == DRAW_L/*1*/) {
				dispImg_X = 497; dispImg_Y = 436;
			}

			{
				long time = m_Mj.getNoAdsRestSecond();
				long day = time / (3600 * 24);
				if (time > day * 24 * 3600) {
					day++;
				}
				int hi = (int) (time / 3600);
				int min = (int) (time % 3600) / 60;
				int min_2 = min / 10;
				int min_1 = min % 10;

				// Over 24 hours only the label, day number and unit move; the minute digits keep
				// their old values because BoardShow hides them.
				if (time > 24 * 3600) {		// 24時間以上
					int digit = GachaPhase.GetDigitKetaNum((int) day);
					int posX = dispImg_X - digit * REST_NUMMOJI_W;
					MoveImage_LT(m_nAddRemove1[i], posX, dispImg_Y);
					posX += REST_OFFX;
					ChangeNumImage(m_nAddRemove1_Day[i], (int) day);	MoveImage_LT(m_nAddRemove1_Day[i], posX, dispImg_Y);		posX += digit * REST_NUMMOJI_W;
					// The unit handle is shared by the day and hour cases, so its image is swapped
					// to match the branch taken.
					ChangeImage(m_nAddRemove1_Hi[i], 9586);		MoveImage_LT(m_nAddRemove1_Hi[i], posX - 4, dispImg_Y);
				} else {					// 24時間未満
					int digit = GachaPhase.GetDigitKetaNum((int) hi);
					int posX = dispImg_X - (2 + digit + 1) * REST_NUMMOJI_W;
					MoveImage_LT(m_nAddRemove1[i], posX, dispImg_Y);
					posX += REST_OFFX + 4;
					ChangeNumImage(m_nAddRemove1_Day[i], hi);	MoveImage_LT(m_nAddRemove1_Day[i], posX, dispImg_Y);		posX += digit * REST_NUMMOJI_W - 6;
					ChangeImage(m_nAddRemove1_Hi[i], 9585);		MoveImage_LT(m_nAddRemove1_Hi[i], posX, dispImg_Y);
					
					posX += REST_MOJI_W - 3;
					ChangeNumImage(m_nAddRemove1_Min10[i], min_2);	MoveImage_LT(m_nAddRemove1_Min10[i], posX, dispImg_Y);		posX += REST_NUMMOJI_W;
					ChangeNumImage(m_nAddRemove1_Min1[i], min_1);	MoveImage_LT(m_nAddRemove1_Min1[i], posX, dispImg_Y);
				}
			}

		}
	}
	
	// ビルボード表示(外部呼び出し用)
	void showBoard(int phase) {
		// Runs a single BoardShow step from the given index, then resets ph so the next normal
		// show starts from the fade.
		ph = phase;
		BoardShow();
		ph = 0;
	}
	
	// ビルボード非表示
	void BoardHide() {
		// Hides every button and readout in both layouts, clears the visible flag and removes the
		// dark overlay.
		SetImageShow(m_nSprBg[0], false);
		SetImageShow(m_nSprBg[1], false);
		SetImageShow(m_nCoin0099[0], false);
		SetImageShow(m_nCoin0099[1], false);
		SetImageShow(m_nCoin0170[0], false);
		SetImageShow(m_nCoin0170[1], false);
		SetImageShow(m_nCoin0350[0], false);
		SetImageShow(m_nCoin0350[1], false);
		SetImageShow(m_nCoin1000[0], false);
		SetImageShow(m_nCoin1000[1], false);
		SetImageShow(m_nCoin2000[0], false);
		SetImageShow(m_nCoin2000[1], false);
		SetImageShow(m_nCoin4000[0], false);
		SetImageShow(m_nCoin4000[1], false);
		SetImageShow(m_nKounyu[0], false);
		SetImageShow(m_nKounyu[1], false);		
		SetImageShow(m_nKakunin[0], false);
		SetImageShow(m_nKakunin[1], false);		
		SetImageShow(m_nCancel[0], false);
		SetImageShow(m_nCancel[1], false);
		for (int i = 0; i < 2; i++) {
			SetImageShow(m_nAddRemove1[i], false);
			SetImageShow(m_nAddRemove1_Day[i], false);
			SetImageShow(m_nAddRemove1_Hi[i], false);
			SetImageShow(m_nAddRemove1_Min10[i], false);
			SetImageShow(m_nAddRemove1_Min1[i], false);
			SetImageShow(m_nAddRemove2[i], false);
		}
		
		m_bShowPurchaseBoard = false;

		setDark(false);
		
	}
	
	// ダーク設定
	void setDark(boolean isdark) {
		SetImageShow(m_nDarkBg[0], isdark);
		SetImageShow(m_nDarkBg[1], isdark);
		
		// Hidden gives alpha 0 and dark gives 0.8; both layouts get the same value.
		float alpha = 0.0f;
		if (isdark) {
			alpha = 0.6f + 0.2f;
		}
		
		SetImageAlpha(m_nDarkBg[0], alpha);
		SetImageAlpha(m_nDarkBg[1], alpha);
	}
	
	//
	// 画面に表示する処理
	// [return]
	//	true:PurchaseBoardの表示完了
	//	false:PurchaseBoardの表示処理中
	boolean BoardShow() {
		
		// The flag is set on every step, so isShowPurchaseBoard is already true during the first
		// animation frame.
		m_bShowPurchaseBoard = true;
		
		// フェードインアニメーション
		switch (ph) {
		// One step per call: step 0 darkens and refreshes the digits, step 1 shows the frame at
		// 0.9 scale and half alpha, and step 2 finishes the frame, shows the buttons and returns
		// true.
		case 0:
			// 薄暗く
			setDark(true);
			
			updateRestImages();
			
			++ph;
			break;

		case 1:
			// 枠拡大
			SetImageShow(m_nSprBg[0], true);
			SetImageShow(m_nSprBg[1], true);
			SetImageScale(m_nSprBg[0], 1 - 0.1f, 1 - 0.1f);
			SetImageScale(m_nSprBg[1], 1 - 0.1f, 1 - 0.1f);
			SetImageAlpha(m_nSprBg[0], 0.5f);
			SetImageAlpha(m_nSprBg[1], 0.5f);
			++ph;
			break;
			
		case 2:
			SetImageShow(m_nSprBg[0], true);
			SetImageShow(m_nSprBg[1], true);
			
			SetImageScale(m_nSprBg[0], 1, 1);
			SetImageScale(m_nSprBg[1], 1, 1);
			SetImageAlpha(m_nSprBg[0], 1.0f);
			SetImageAlpha(m_nSprBg[1], 1.0f);

			// ボタン表示
			SetImageShow(m_nCoin0099[0], true);
			SetImageShow(m_nCoin0099[1], true);
			SetImageShow(m_nCoin0170[0], true);
			SetImageShow(m_nCoin0170[1], true);
			SetImageShow(m_nCoin0350[0], true);
			SetImageShow(m_nCoin0350[1], true);
			SetImageShow(m_nCoin1000[0], true);
			SetImageShow(m_nCoin1000[1], true);
			SetImageShow(m_nCoin2000[0], true);
			SetImageShow(m_nCoin2000[1], true);
			SetImageShow(m_nCoin4000[0], true);
			SetImageShow(m_nCoin4000[1], true);
			
			// An existing subscription shows Kakunin in place of Kounyu on the same spot, and the
			// tap is then routed to the info view in either case.
			if (m_Mj.billing_isSubscription()) {
				SetImageShow(m_nKounyu[0], false);
				SetImageShow(m_nKounyu[1], false);		
				SetImageShow(m_nKakunin[0], true);
				SetImageShow(m_nKakunin[1], true);		
			} else {
				SetImageShow(m_nKounyu[0], true);
				SetImageShow(m_nKounyu[1], true);		
				SetImageShow(m_nKakunin[0], false);
				SetImageShow(m_nKakunin[1], false);		
			}
			
			SetImageShow(m_nCancel[0], true);
			SetImageShow(m_nCancel[1], true);

			{
				long time = m_Mj.getNoAdsRestSecond();
				// The readout shows only when some time remains; the minute digits show only at or
				// under 24 hours, and the second line also needs isPremiumPass.
				boolean isShow = (time > 0) ? (true) : (false);
				for (int i = 0; i < 2; i++) {
					SetImageShow(m_nAddRemove1[i], isShow);
					SetImageShow(m_nAddRemove1_Day[i], isShow);
					SetImageShow(m_nAddRemove1_Hi[i], isShow);
					if (time > 24 * 3600) {
						SetImageShow(m_nAddRemove1_Min10[i], false);
						SetImageShow(m_nAddRemove1_Min1[i], false);
					} else {
						SetImageShow(m_nAddRemove1_Min10[i], isShow);
						SetImageShow(m_nAddRemove1_Min1[i], isShow);
					}
					SetImageShow(m_nAddRemove2[i], (isShow && m_Mj.isPremiumPass()) ? true : false);
				}
			}

			
			
			ph = 0;
			
			return true;
		}
		
		return false;
	}


	// ボタン選択処理
	boolean OnTouchUp(int px, int py, int pid) {
		super.OnTouchUp(px, py, pid);
		
		// Taps count while the board waits for a selection, or in any phase when the main phase id
		// and CharaAddPhase's phase are both 17.
		boolean isPause = (m_nPhase == PBPHASE_PURCHASEBOARD_WAIT) ? true : false;
		
		if ((!isPause && m_Mj.m_MainPhase.getPhaseId() == 17
				&& m_Mj.m_MainPhase.m_CharaAddPhase.getPhase() == 17)
				|| isPause) {
			
			// The touched id is compared with both layouts' handles, so a tap in either
			// orientation picks the same code; an id that matches nothing leaves the previous
			// selection unchanged.
			if (m_nCoin0099[0] == pid || m_nCoin0099[1] == pid) {
				m_nBoardBtnSel = "srj_c0011";
			} else if (m_nCoin0170[0] == pid || m_nCoin0170[1] == pid) {
				m_nBoardBtnSel = "srj_c0033";
			} else if (m_nCoin0350[0] == pid || m_nCoin0350[1] == pid) {
				m_nBoardBtnSel = "srj_c0005";
			} else if (m_nCoin1000[0] == pid || m_nCoin1000[1] == pid) {
				m_nBoardBtnSel = "srj_c0006";
			} else if (m_nCoin2000[0] == pid || m_nCoin2000[1] == pid) {
				m_nBoardBtnSel = "srj_c0007";
			} else if (m_nCoin4000[0] == pid || m_nCoin4000[1] == pid) {
				m_nBoardBtnSel = "srj_c0004";
			} else if (m_nKounyu[0] == pid || m_nKounyu[1] == pid) {
				m_nBoardBtnSel = "srj_m0480";
			} else if (m_nKakunin[0] == pid || m_nKakunin[1] == pid) {
				m_nBoardBtnSel = PURCHASE_CODE_KAKUNIN;
			} else if (m_nCancel[0] == pid || m_nCancel[1] == pid) {
				m_nBoardBtnSel = PURCHASE_CODE_CANCEL;
			}
		}
		
		return true;
	}

	void onDestroy() {
		super.onDestroy();

		// Drops the reference to the shared info view; the caller owns its lifetime.
		m_SubScriptInfoView = null;
	}

	void BoardImgFree() {
		// Releases the images loaded by BoardImgLoad, so the handles from BoardImgRegist should
		// not be used afterwards.
		m_Mj.m_MJImageMg.FreePurchaseBoard(m_Mj.m_SpriteMg.m_gl);
	}

	/**
	 * コイン購入ボタンの選択かどうか
	 */
	boolean isBuyCoin(String btnSel) {
		// Linear search over PRODUCTID_LIST, calling equals on each list entry, so an empty or
		// null selection returns false.
		for (String s : Srjmj.PRODUCTID_LIST) {
			if (s.equals(btnSel)) {
				return true;
			}
		}
		return false;
	}
	
	// ボタン選択取得
	String getBoardBtnSel() {
		return m_nBoardBtnSel;
	}
	
	// ボタン選択リセット
	void resetBoardBtnSel() {
		// Empty is the "no selection" value that the wait state checks for.
		m_nBoardBtnSel = "";
	}
	
	// プライスボード表示取得
	boolean isShowPurchaseBoard() {
		// Set from the first BoardShow step and cleared by BoardHide.
		return m_bShowPurchaseBoard;
	}
	
}

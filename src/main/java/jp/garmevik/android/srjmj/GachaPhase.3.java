package jp.garmevik.android.srjmj;

import android.view.View;

public class GachaPhase extends MDSubPhase implements View.OnClickListener {

	int m_ActCode;
	int m_ActPara;
	int m_TermCode;

	// 0 が通常画面、1 がダイアログ表示の際に使用
	int[] m_iiCharaBtn;		//「呼び出し」アイコン
	int[] m_iiShopBtn;		//「プレゼントBOX」アイコン
	int[] m_iiBackBtn;		//「戻る」ボタン
	int[] m_iiCoinTtl;		//コイン所持数ラベル
	int[] m_iiCoinNum;		//コイン所持数
	int[] m_iiMenuMask;		//メニューマスク

	int[] m_iiDocBack;		//ドキュメント背景
	int[] m_iiDocPic;		//ドキュメント画像
	int[] m_iiDocBtnL;		//ドキュメントボタン左
	int[] m_iiDocBtnR;		//ドキュメントボタン右
	int[] m_iiDocBtnClose;	//ドキュメント閉じるボタン

	// ガチャアイテムごと
	int[][] m_iiFrame;						//フレーム
	int[][] m_iiInfoImg;					//ガチャ用画像
	int[][] m_iiGachaBtn;					//呼び出しボタン(1回)
	int[][] m_iiGacha10Btn;					//呼び出しボタン(10連)
	int[][] m_iiGachaTeikyoWariaiBtn;		//呼び出し提供割合ボタン
	int[][] m_iiInfoTextName;				//ガチャ用テキスト名称
	int[][] m_iiInfoTextDate;				//ガチャ用テキスト日程
	int[][] m_iiInfoTextCoin;				//ガチャ用テキスト Coin(1回分)
	int[][] m_iiInfoTextCoin10;				//ガチャ用テキスト Coin(10連分)
	int[][] m_iiInfoTextKakutei;			//ガチャ用テキスト 確定(1回分)
	int[][] m_iiInfoTextKakuteiL2;			//ガチャ用テキスト 確定L2(1回分)
	int[][] m_iiInfoTextKakutei10;			//ガチャ用テキスト 確定(10連分)
	int[][] m_iiInfoTextKakutei10L2;		//ガチャ用テキスト 確定L2(10連分)

	// 結果ボックスごと（10個）
	int[][] m_iiResultBox;					//結果背景
	int[][] m_iiResultBoxFace;				//結果商品画像
	int[][] m_iiResultBoxName;				//結果テキスト名称
	int[][] m_iiResultBoxRare;				//結果星画像S

	// 結果報酬表示用（n[0] が通常画面、n[1] がダイアログ表示の際に使用）
	int[]   m_iiResultItemInfoBack;			//結果アイテム報酬表示ダイアログ-背景
	int[][] m_iiResultItemInfoFrame;		//結果アイテム報酬表示ダイアログ-枠
	int[][] m_iiResultItemInfoFace;			//結果アイテム報酬表示ダイアログ-画像(アイテム)
	int[][] m_iiResultItemInfoName;			//結果アイテム報酬表示ダイアログ-アイテム名
	int[][] m_iiResultItemInfoText1;		//結果アイテム報酬表示ダイアログ-テキスト（上）
	int[][] m_iiResultItemInfoText2;		//結果アイテム報酬表示ダイアログ-テキスト（下）
	int[][] m_iiResultItemInfoRare;			//結果アイテム報酬表示ダイアログ-★１
	int[][] m_iiResultItemInfoPtBase;		//結果アイテム報酬表示ダイアログ-<PT>
	int[][] m_iiResultItemInfoPtNow;		//結果アイテム報酬表示ダイアログ-0000
	int[][] m_iiResultItemInfoPtSyn;		//結果アイテム報酬表示ダイアログ-→
	int[][] m_iiResultItemInfoImgAdd1;		//結果アイテム報酬表示ダイアログ-12
	int[][] m_iiResultItemInfoImgAdd21;		//結果アイテム報酬表示ダイアログ-12
	int[][] m_iiResultItemInfoImgAdd22;		//結果アイテム報酬表示ダイアログ-12
	int[][] m_iiResultItemInfoPtEffect;		//結果アイテム報酬表示ダイアログ-残像
	int[][] m_iiResultItemInfoImgAdd2N01;	//結果アイテム報酬表示ダイアログ-01
	int[][] m_iiResultItemInfoImgAdd2Nco;	//結果アイテム報酬表示ダイアログ-：
	int[][] m_iiResultItemInfoImgAdd2Ns1;	//結果アイテム報酬表示ダイアログ-0
	int[][] m_iiResultItemInfoImgAdd2Ns2;	//結果アイテム報酬表示ダイアログ-1
	int[][] m_iiResultItemInfoImgAdd2Nba;	//結果アイテム報酬表示ダイアログ-桁外のマスク

	int[][] m_iiMask;	//マスク

	// 全スプライトIDを未割り当て(-1)に戻す
	void initSpriteId(){
		// This only fills arrays that must already exist. A null array, or one with fewer than 2
		// rows, throws here. Nothing is allocated.
		for(int i = 0; i < 2; i++){
			m_iiCharaBtn[i] = -1;
			m_iiShopBtn[i] = -1;
			m_iiBackBtn[i] = -1;
			m_iiCoinTtl[i] = -1;
			m_iiCoinNum[i] = -1;
			m_iiMenuMask[i] = -1;
			m_iiDocBack[i] = -1;
			m_iiDocPic[i] = -1;
			m_iiDocBtnL[i] = -1;
			m_iiDocBtnR[i] = -1;
			m_iiDocBtnClose[i] = -1;

			// Every per-item array needs at least 16 columns in both rows. Slots past 16 keep
			// whatever IDs they held before.
			for(int j=0; j < 16; j++){
				m_iiFrame[i][j] = -1;
				m_iiInfoImg[i][j] = -1;
				m_iiGachaBtn[i][j] = -1;
				m_iiGacha10Btn[i][j] = -1;
				m_iiGachaTeikyoWariaiBtn[i][j] = -1;
				m_iiInfoTextName[i][j] = -1;
				m_iiInfoTextDate[i][j] = -1;
				m_iiInfoTextCoin[i][j] = -1;
				m_iiInfoTextCoin10[i][j] = -1;
				m_iiInfoTextKakutei[i][j] = -1;
				m_iiInfoTextKakutei10[i][j] = -1;
				m_iiInfoTextKakuteiL2[i][j] = -1;
				m_iiInfoTextKakutei10L2[i][j] = -1;
			}
			// The result arrays need 10 columns, one for each box of a 10-pull.
			for(int j = 0; j < 10; j++){
				m_iiResultBox[i][j] = -1;
				m_iiResultBoxFace[i][j] = -1;
				m_iiResultBoxName[i][j] = -1;
				m_iiResultBoxRare[i][j] = -1;
			}
			// This is the one result-dialog array with a single index, so it takes only the screen
			// index i.
			m_iiResultItemInfoBack[i] = -1;
			// The other result-dialog arrays are [2][2]. The inner index runs 0 to 1 as well.
			for(int j = 0; j < 2; j++){
				m_iiResultItemInfoFrame[i][j] = -1;
				m_iiResultItemInfoFace[i][j] = -1;
				m_iiResultItemInfoName[i][j] = -1;
				m_iiResultItemInfoText1[i][j] = -1;
				m_iiResultItemInfoText2[i][j] = -1;
				m_iiResultItemInfoRare[i][j] = -1;
				m_iiResultItemInfoPtBase[i][j] = -1;
				m_iiResultItemInfoPtNow[i][j] = -1;
				m_iiResultItemInfoPtSyn[i][j] = -1;
				m_iiResultItemInfoImgAdd1[i][j] = -1;
				m_iiResultItemInfoImgAdd21[i][j] = -1;
				m_iiResultItemInfoImgAdd22[i][j] = -1;
				m_iiResultItemInfoPtEffect[i][j] = -1;
				m_iiResultItemInfoImgAdd2N01[i][j] = -1;
				m_iiResultItemInfoImgAdd2Nco[i][j] = -1;
				m_iiResultItemInfoImgAdd2Ns1[i][j] = -1;
				m_iiResultItemInfoImgAdd2Ns2[i][j] = -1;
				m_iiResultItemInfoImgAdd2Nba[i][j] = -1;

			}
			// The mask needs 4 entries for each screen.
			for(int j = 0; j < 4; j++){
				m_iiMask[i][j] = -1;
			}
		}
	}

	/**
	 * 初期化
	 */
	boolean InitSubPhase() {
		// Starting again from sub-phase 0 makes any re-entry begin at the first step.
		m_subphase = 0;

		m_ActCode = 0;
		m_ActPara = 0;

		// The action and term codes are cleared together, so no leftover request carries into the
		// new run.
		m_TermCode = 0;
		InitScroll(true);

		// This always reports success.
		return true;
	}
}

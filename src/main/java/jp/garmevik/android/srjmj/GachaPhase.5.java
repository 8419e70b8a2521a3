package jp.garmevik.android.srjmj;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.IOException;
import java.util.ArrayList;

//ガチャフェーズ
public class GachaPhase extends MDSubPhase implements View.OnClickListener {
	private Srjmj                m_Mj;

	boolean                m_fErrorLoadGachaMenuImage = false;       // ガチャメニュー画像のロードに失敗した

	PurchaseBoard          m_PurchaseBoard;

	// 各種スプライトID
	int                    [] m_iiCharaBtn; // キャラボタン
	int                    [] m_iiBackBtn; // もど　る
	int                    [] m_iiDocBtn;  // ドキュメントボタン
	int                    []  m_iiDocBtnL; // ドキュメントボタンL
	int                    [] m_iiDocBtnR; // ドキュメントボタンR
	int                    [] m_iiDocBtnClose; // ドキュメントボタンClose
	int                    [][] m_iiGachaBtn; // Normalガチャボタン
	int                    [][] m_iiGacha10Btn; // Normal10連ガチャボタン
	int                    [][] m_iiGachaTeikyoWariaiBtn; // 提供割合ボタン
	int                    [][] m_iiResultBox; // 結果ボックス

	// 描画用ペイント(文字描画用)
	Paint                  m_paintTextS, m_paintTextM;

	// 入力状態管理
	int  m_ActCode, m_ActPara;
	int  m_onTouchSprId;

	int                   m_target, m_regist_target;
	ArrayList<GachaInfo>  m_GachaList;

	int                   m_SelectGachaRen;     // 単発か10連か
	GachaResult           m_GachaResult;
	int                   [] m_nInfoAnimStatus;
	ArrayList<ComPlayer>  m_CharaList;


	void CleanupSubPhase()
	{
		
		// InitSubPhase runs before the sprites are cleared. Sprite ids are reset only after
		// ClearAll, so stale ids cannot match new sprites.
		InitSubPhase();

		// すべてのスプライト削除
		m_Mj.m_SpriteMg.ClearAll();

		initSpriteId();
	}

	boolean OnTouch(int x, int y, int sprID) {
		switch(m_subphase) { 
		case 17:  
			m_onTouchSprId = sprID;
			StartScrollPosition(x, y);
			break;
		case 23: 
			m_onTouchSprId = sprID;
			break;
		case 57: 
			m_onTouchSprId = sprID;
			break;
		
		// Only subphases 17, 23 and 57 remember the pressed sprite. Elsewhere -1 ensures that no
		// release matches a button.
		default: 
			m_onTouchSprId = -1;
			break;
		}
		return true; 
	}

	boolean OnTouchMove(int x, int y, int x1, int y1) { 
		if(m_subphase == 17)  {
			return MoveScrollPosition(x, y, x1, y1);
		}
		return false;
	}

	boolean OnTouchUp(int x, int y, int sprID) {

		boolean rc;

		switch(m_subphase) { 
		case 17:                 // ガチャメニュー
			// A drag that the scroll consumed ends here, so a release after scrolling never
			// presses a button.
			if(EndScrollPosition(x, y))  return true;
			// While an earlier action code is still pending, further taps are ignored.
			if(m_ActCode != 0)  return false;
			// A button fires only when the press and the release hit the same sprite. Either
			// sprite of its [0]/[1] pair counts.
			if( (m_onTouchSprId == sprID)      // マイキャラへ
					&& ((sprID == m_iiCharaBtn[0]) || (sprID == m_iiCharaBtn[1])) ) {
				m_ActCode = 2;
				rc = true;
			}
			else if( (m_onTouchSprId == sprID)   // もどる
					&& ((sprID == m_iiBackBtn[0]) || (sprID == m_iiBackBtn[1])) ) {
				m_ActCode = 3;
				rc = true;
			}
			else if( (m_onTouchSprId == sprID)   // 説明ボタン
					&& ((sprID == m_iiDocBtn[0])
							|| (sprID == m_iiDocBtn[1]))) {
				m_ActCode = 8;
				rc = true;
			}
			else {
				rc = false;
				for(int i=0; i < m_GachaList.size(); i++) {   // ガチャメニュー
					if(     (m_onTouchSprId == sprID)
							&& ((sprID == m_iiGachaBtn[0][i])
									|| (sprID == m_iiGachaBtn[1][i]))) {
						m_ActCode = 4;
						m_ActPara = i;
						rc = true;
					}
					else if((m_onTouchSprId == sprID)
							&& ((sprID == m_iiGacha10Btn[0][i])
									|| (sprID == m_iiGacha10Btn[1][i]))) {
						m_ActCode = 5;
						m_ActPara = i;
						rc = true;
					}
					else if((m_onTouchSprId == sprID)
							&& ((sprID == m_iiGachaTeikyoWariaiBtn[0][i])
									|| (sprID == m_iiGachaTeikyoWariaiBtn[1][i]))) {
						m_ActCode = 6;
						m_ActPara = i;
						rc = true;
					}
				}
			}
			break;

		case 57:                 // ガチャ結果
			if(m_ActCode != 0)  return false;

			int reslen = 1;
			if(m_SelectGachaRen == 2) {
				reslen = 10;
			}

			if( (m_onTouchSprId == sprID)   // もどる
					&& ((sprID == m_iiBackBtn[0]) || (sprID == m_iiBackBtn[1])) ) {
				m_ActCode = 3;
				rc = true;
			}
			else {
				rc = false;
				for(int i=0; i < reslen; i++) {
					if((m_onTouchSprId == sprID)
							&& ((sprID == m_iiResultBox[0][i])
									|| (sprID == m_iiResultBox[1][i]))) {
						m_ActCode = 7;
						m_ActPara = i;
						rc = true;
					}
				}

			}
			break;
		case 55: 
			// Any touch counts only once one of the two info animations has reached status 6.
			for(int r= 0; r < 2; r++) {
				if(m_nInfoAnimStatus[r] == 6) {
					m_ActCode = 1;
				}
			}
			return false;

		case 69:                 // 課金ボード
			m_PurchaseBoard.OnTouchUp(x, y, sprID);
			return false;

		case 75:          // どこをタッチしてもフェード停止
			m_Mj.FadeStop();
			return true;

		case 44:  // どこをタッチしても同じ扱い
		case 45:
			m_ActCode = 1;
			return false;

		case 58: 

			m_ActCode = 1;
			return false;


		case 23:                 // 説明表示中

			if(     (m_onTouchSprId == sprID)
					&& ((sprID == m_iiDocBtnL[0])
							|| (sprID == m_iiDocBtnL[1]))) {
				m_ActCode = 9;
				rc = true;
			}
			else {
				if(     (m_onTouchSprId == sprID)
						&& ((sprID == m_iiDocBtnR[0])
								|| (sprID == m_iiDocBtnR[1]))) {
					m_ActCode = 10;
					rc = true;
				}
				else {
					if(     (m_onTouchSprId == sprID)
							&& ((sprID == m_iiDocBtnClose[0])
									|| (sprID == m_iiDocBtnClose[1]))) {
						m_ActCode = 11;
						rc = true;
					}
					else {
						rc = false;
					}
				}
			}



			return  rc;

		default:
			return false;
		}

		return rc;
	}

	boolean OnKeyEvent(KeyEvent event) { 
		boolean rc;

		switch(m_subphase) { 
		case 17:
			rc = true;
			if ( (event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK) ) {
				m_ActCode = 3;
			}
			break;
		default:
			rc = true;
			break;
		}
		return rc;
	}


	boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {

		switch(m_subphase) { 
		case 17:  
			return FlingScrollPosition(e1, e2, vx, vy);
		default:
			break;
		}
		return false;
	}


	void onConfigurationChanged() {

		// Clearing the pressed sprite means that a release after a configuration change cannot
		// trigger a button.
		m_onTouchSprId = -1;
		ForceEndScrollPosition();
	}

	//--------------------------------------------------------------------------------------------------
	//ガチャメニュー画像のリロードを試みる
	void StartLoadGachaMenuImage()
	{
		m_target = 0;
		m_fErrorLoadGachaMenuImage = false;
		SetupFont();
	}

	boolean isFinishLoadGachaMenuImage()
	{
		int target = m_target;

		// This loads one gacha entry per call and returns true once every entry is done. An empty
		// list finishes at once.
		if(m_GachaList.size() <= target) {
			return true;
		}

		GachaInfo gp = m_GachaList.get(target);
		String fn = Srjmj.makeFullPath(m_Mj.getLocalGachaFilePath(), gp.m_strImg);

		// リロード
		if(!m_Mj.m_MJImageMg.LoadFile(m_Mj.m_SpriteMg.m_gl, fn, m_target+10287)) {
			CComPlayerDoc.deleteFile(fn);       // ダメならファイルを消去
			m_fErrorLoadGachaMenuImage = true;
			return true;
		}

		// ガチャ名、開催期間、価格などの文字画像を作成
		String szTmp;

		String name = gp.m_strName;
		// Names longer than 24 characters are cut to 24 plus "...", so at most 27 characters are
		// drawn.
		if(name.length() > 24)  name = name.substring(0, 24)+"...";
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, name,
				target+10303);

		if(!gp.m_fUnlimitedPeriod) {
			szTmp = "開催期間：";
			szTmp += gp.GetEndDateString();
			szTmp += "まで";
		}
		else {
			szTmp = "開催期間：常時";
		}
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target+10319);

		int gacha_price_coin = gp.m_nPriceCoin;
		// A negative price leaves the label blank and a zero price shows as free. First-time free
		// takes precedence over daily free.
		if(gacha_price_coin < 0) {
			szTmp = "";
		}
		else if(gacha_price_coin == 0) {
			szTmp = "無料";
		}
		else {
			if(gp.m_fFreeFirst && !gp.m_fFreeFirstExecuted) {     // 初回無料は有効か
				szTmp = "初回無料!";
			}
			else if(gp.m_fFreeEveryday && !gp.m_fFreeEverydayExecuted) {  // 毎日無料は有効か
				szTmp = "毎日1回無料!";
			}
			else {
				szTmp = String.format("Coin:%d", gacha_price_coin);
			}
		}

		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target+10335);

		gacha_price_coin = gp.m_nPriceCoin10;
		if(gacha_price_coin < 0) {
			szTmp = "";
		}
		else if(gacha_price_coin == 0) {
			szTmp = "無料";
		}
		else {
			if(gp.m_fFreeFirst10 && !gp.m_fFreeFirst10Executed) {
				szTmp = "初回無料!";
			}
			else if(gp.m_fFreeEveryday10 && !gp.m_fFreeEveryday10Executed) {
				szTmp = "毎日1回無料!";
			}
			else {
				szTmp = String.format("Coin:%d", gacha_price_coin);
			}
		}
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target+10351);


		szTmp = GetKakuteiString(gp.m_nKakuteiRare);
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target+10367);
		// The last label's id is target+10383, e.g. 10383 for entry 0.
		target += 10383;

		szTmp = GetKakuteiString(gp.m_nKakuteiRare10);
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target);
		m_target++;

		return false;
	}

	String GetKakuteiString(int rare)
	{
		String szTmp;
		switch(rare) {
		case 0:
			szTmp = "";
			break;
		case 1:
			szTmp = "N以上のキャラ";
			break;
		case 2:
			szTmp = "R以上のキャラ";
			break;
		case 3:
			szTmp = "SRかURのキャラ";
			break;
		case 4:
			szTmp = "URのキャラ";
			break;
		default:
			// Negative ranks give a blank label. Ranks above 4 take their name from Srjmj, with
			// "？" when none is found.
			if(rare < 0) {
				szTmp = "";
				break;
			}
			String rarename = m_Mj.GetGachaKakuteiRareName(rare);
			if(rarename == null) {
				rarename = "？";
			}
			szTmp = rarename;
			szTmp += "以上のキャラ";
			break;
		}

		return  new String(szTmp);

	}

	void SetupFont()
	{
		m_paintTextS.setAntiAlias(true);
		m_paintTextS.setTextSize(16.0f);
		m_paintTextS.setColor(Color.WHITE);

		m_paintTextM.setAntiAlias(true);
		m_paintTextM.setTextSize(18.0f);
		m_paintTextM.setColor(Color.WHITE);
	}



	//--------------------------------------------------------------------------------------------------
	// ガチャ結果で使う自キャラ、通信キャラの一覧を読む
	void LoadCharaList()
	{
		// User players are added before COM players, so the first one with a matching id wins in
		// LoadResultImages.
		m_CharaList.clear();

		ArrayList<ComPlayer> up = m_Mj.m_ComPDoc.getUserPlayerList();
		ArrayList<ComPlayer> cp = m_Mj.m_ComPDoc.getComPlayerList();
		for(int i=0; i < up.size(); i++) {
			m_CharaList.add(up.get(i));
		}
		for(int i=0; i < cp.size(); i++) {
			m_CharaList.add(cp.get(i));
		}
	}


	//--------------------------------------------------------------------------------------------------
	// バックグラウンドスレッドで対戦相手キャララクターをロード
	int                     m_LoadResultComPlayerCount;
	boolean                 m_CharaLoadFinish = false;
	boolean                 m_CharaLoadError = false;

	void LoadResultComPlayerInit()
	{
		m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
		m_Mj.m_ComPDoc.setNewComPlayerFileList();
		m_CharaLoadFinish = false;
		m_CharaLoadError = false;


		// スレッド起動をかける
		new Thread(new Runnable() {
			public void run() {
				// ここがスレッド内の実行内容
				doCharaLoadInBackground();
			}
		}).start();
		m_LoadResultComPlayerCount = 0;
	}

	void doCharaLoadInBackground()
	{
		boolean rc;
		int i;

		// デフォルトCOMプレイヤーのロード
		i = 0;
		// Each index is loaded in turn until the loader returns false. An IOException sets the
		// error flag and retries the same index without advancing.
		for (;;) {
			try {
				rc = m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, i);
			} catch (IOException e) {
				m_CharaLoadError = true;
				continue;
			}
			if(!rc)  break;
			i++;
		}

		// ユーザプレイヤーのデフォルトデータロード
		i = 0;
		for (;;) {
			try {
				rc = m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, i);
			} catch (IOException e) {
				m_CharaLoadError = true;
				continue;
			}
			if(!rc)  break;
			i++;
		}

		// 新しいCOMプレイヤーの読み込み
		i = 0;
		for (;;) {
			try {
				rc = m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, i);
			} catch (IOException e) {
				m_CharaLoadError = true;
				continue;
			}
			if(!rc)  break;
			i++;
		}

		// 完了
		m_CharaLoadFinish = true;

		// スレッドからのUIいじりは不可
	}

	// UI側から動かす、途中で画像参照用キャラが足りなくなると困るので、、
	boolean LoadResultComPlayerMain()
	{
		// Returning true means "call again": first while the background thread runs, then once per
		// extra player loaded.
		if(!m_CharaLoadFinish)  return true;

		// 新しいCOMプレイヤーの読み込み
		try {
			// Each call loads one more index and advances the counter only on success. An
			// exception or a false result ends the sequence.
			if(m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, m_LoadResultComPlayerCount)) {
				m_LoadResultComPlayerCount++;
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// 続きなし
		return false;
	}

	//--------------------------------------------------------------------------------------------------
	// ガチャ結果画像をロード
	void LoadResultImages()
	{
		int reslen = 10;
		// Any value other than 1 prepares all 10 slots.
		if(m_SelectGachaRen == 1)  reslen = 1;

		for(int i=0; i < reslen; i++) {

			ComPlayer cp;
			boolean rareface;
			String szTmp;
			String szName;
			String socre1;
			String socre2;

			// プロフィール1行目、2行目
			String prof1 = "　　　　　　　　　　　　";
			String prof2 = "　　　　　　　　　　　　";
			// Slots beyond the actual result count get the placeholder face and "-.--倍".
			if(i < m_GachaResult.count()) {
				rareface = false;
				cp = null;
				GachaResultItem item = m_GachaResult.get(i);
				int charaid = item.m_itemid;
				for(int j=0; j < m_CharaList.size(); j++) {
					cp = m_CharaList.get(j);
					// Integer.parseInt throws NumberFormatException on a non-numeric id. If no id
					// matches, cp ends as null and the placeholder face is used.
					int tmp = Integer.parseInt(cp.getId());
					if(charaid == tmp) {
						break;
					}
					cp = null;
				}
				if(cp != null) {
					szTmp = cp.getImageName(0);
					szName = cp.getName();

					String prof = cp.getProfile();
					prof1 = prof;

					// The profile is split into two lines of at most 12 characters each, and the
					// rest is dropped. For example, a 30-character profile shows characters 0-11
					// and 12-23.
					if(prof.length() > 12) {
						prof1 = prof.substring(0, 12);
					}

					if(prof.length() > prof1.length()) {
						prof2 = prof.substring(prof1.length());
						if(prof2.length() > 12) {
							prof2 = prof2.substring(0, 12);
						}
					}

				}
				else {
					rareface = true;
					szTmp = "";
					szName = "　　　　　　　　　　　";
				}


				int s1 = item.m_point;
				int s2 = item.m_point_pre;

				// When m_num is not 1, the current and previous points change places.
				if(item.m_num != 1) {
					int tmp = s1;
					s1 = s2;
					s2 = tmp;
				}

				// Values are truncated to a multiple of 10 and then read as thousandths. For
				// example, 1234 becomes 1230, shown as "1.23倍".
				s1 /= 10;
				s1 *= 10;
				s2 /= 10;
				s2 *= 10;

				float ss1 = (float) s1 / 1000.0f;

				socre1 = String.format("%.2f倍", ss1);

				float ss2 = (float) s2 / 1000.0f;

				socre2 = String.format("%.2f倍", ss2);

			}
			else {
				rareface = true;
				socre1 = "-.--倍";      
				szName = "　　　　　　　　　　　";
				socre2 = "-.--倍";

				szTmp = "";
			}

			// Each slot i uses ids in separate blocks of ten: face 10400+i, name 10410+i, profile
			// 10420+i and 10430+i, scores 10440+i and 10450+i. For example, slot 3 uses 10403,
			// 10413 and so on.
			int imgnum = 10400 + i;    // 成功の場合はimagidに画像をロードする
			if(rareface) {
				m_Mj.m_MJImageMg.LoadRes(m_Mj.m_SpriteMg.m_gl, R.drawable.pface_l,  imgnum);
			}
			else {
				m_Mj.m_MJImageMg.LoadFile(m_Mj.m_SpriteMg.m_gl, szTmp, imgnum);
			}

			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, szName,
					i+10410);

			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, prof1,
					i+10420);
			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, prof2,
					i+10430);


			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, socre1,
					i+10440);
			m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextM, socre2,
					i+10450);

		}

	}


	void RegistImagesStart()
	{

		// 背景の画像登録
		subRegistImagesBG();      // 先に、目につく所を出す。

		m_regist_target = 0;
	}

	boolean RegistImagesMain()
	{
		if(m_regist_target < m_GachaList.size()) {
			int id = m_regist_target;
			subRegistImagesGachaInfo(id);
			m_regist_target++;
			return false;
		}

		subRegistImagesMenuUIandResult();

		// 課金画面の画像登録
		m_PurchaseBoard.BoardImgRegist();

		// 終了
		return true;
	}
}

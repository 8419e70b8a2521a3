/*
 * Keeps the game's persisted settings: it names every stored key with its default, reads them all
 * on a background thread, and keeps a few of them cached in fields. The cached fields are user
 * type, device direction, discard mode, auto-discard during riichi and the no-call flag. Each int
 * or boolean write first goes through updateInt or updateBoolean. These refresh the cached fields
 * or push volume and mute to the main phase's sound manager, and then the inherited setter stores
 * the value. Every method other than isLoaded asserts that a load has finished, so load must be
 * called and allowed to complete before anything else. Demo builds also count character selections
 * and runs, and some integer values are stored encrypted as strings through the game's encryption
 * object.
 */
package jp.garmevik.android.srjmj;

import android.util.Log;

public class MJSetting extends MDSettingManager {
	// 設定カテゴリ
	public static final int CTG_SYSTEM = 1;
	public static final int CTG_SOUND = 0;
	public static final int CTG_USER = 2;
	
	// 設定項目
	public static final String	mute = "mute";
	public static final String se_vol = "se_vol";
	public static final String naki_vol = "naki_vol";
	public static final String bgm_vol = "bgm_vol";
	public static final String hand = "hand";
	public static final String user_name = "user_name";
	public static final String user_type = "user_type";
	public static final String agari_vib = "agari_vib";
	public static final String kousoku_mode = "kousoku_mode";
	// 前回の対戦相手
	public static final String last_comp1 = "last_comp1";
	public static final String last_comp2 = "last_comp2";
	public static final String last_comp3 = "last_comp3";
	// 決済キー
	public static final String purchase_f = "purchase_f";
	// プレイ日時
	public static final String last_playdt = "last_playdt";

	// 音量の除数
	public static final int SOUND_VOL_DIV = 100;

	// デバイス関係
	public static final int DEVICE_SENSER = 0;
	public static final int DEVICE_P = 1;
	public static final int DEVICE_L = 2;
	public static final String device_dir = "device_dir";
	
	// 捨て牌機能関係
	public static final String sute_mode = "sute_mode";
	public static final String reach_sute = "reach_sute";
	public static final String no_naki = "no_naki";
	public static final String machipai_disp = "machipai_disp";
	
	// アプリの初回起動時チェック
	public static final String first_execed = "first_execed";

	// 端末リブート時チェック
	public static final String first_reboot = "first_reboot";

	public static final String bounus1stplayGranted = "bounus1stplayGranted";
	public static final String bounus3winGranted = "bounus3winGranted";
	
	// 連勝回数
	public static final String rensyou_count_free = "rensyou_count_free";
	public static final String rensyou_count_ev = "rensyou_count_ev";
	
	// 連荘補填
	public static final String enc_repaymentcoin_free = "enc_repaymentcoin_free";
	public static final String enc_repaymentcoin_ev = "enc_repaymentcoin_ev";
	public static final String rensyou_10comp = "rensyou_10comp";

	// フリーで選択したゲームルール
	public static final String selFreeGamerule = "selFreeGamerule";

	// フリーで選択したプレイヤー
	public static final String selFreeComPlayer1 = "selFreeComPlayer1";
	public static final String selFreeComPlayer2 = "selFreeComPlayer2";
	public static final String selFreeComPlayer3 = "selFreeComPlayer3";
	
	// イベントで選択したプレイヤー
	public static final String selEvComPlayer1 = "selEvComPlayer1";
	public static final String selEvComPlayer2 = "selEvComPlayer2";
	public static final String selEvComPlayer3 = "selEvComPlayer3";
	
	public static final String complayer_no_load = "complayer_no_load";
	public static final String complayer_new = "complayer_new";
	
	// 引継ぎ用認証情報
	public static final String kishuhen_id = "userauth_mail";
	public static final String kishuhen_pw = "userauth_pass";
	
	// 機種変更
	public static final String jisseki_restore = "jisseki_restore";
	
	// TWアカウント
	public static final String tw_token = "tw_token";
	public static final String tw_token_sec = "tw_token_sec";
	public static final String tw_account = "tw_account";
	public static final String tw_password = "tw_password";
	
	// レビューキャンペーン
	public static final String review_finished = "review_finished";
	public static final String review_version = "review_version";
	public static final String review_count = "review_count";
	public static final String review_refusal = "review_refusal";
	public static final String review_bonuscoin = "review_coin";
	/**
	 * load reads review_bonuscoin with a literal default of 20, the same amount as this constant.
	 */
	public static final int REVIEW_BONUSCOIN = 20;
	
	// プレイタイプ/ログインの履歴
	public static final String PLAYTYPE_HISTORY = "PLAYTYPE_HISTORY";
	public static final String LOGIN_HISTORY = "LOGIN_HISTORY";
	// プレイ日の履歴
	public static final String PLAY_DATE_HISTORY = "PLAY_DATE_HISTORY";
	
	// 利用日
	public static final String usedates = "usedates";
	
	// プライバシーポリシーへの同意
	public static final String privacypolicy = "privacy_policy";
	
	// ユーザの選択キャラID
	public static final String user_image_file = "user_image_file";
	public static final String user_naki_file = "user_naki_file";
	
	// 切断連荘ペナルティ関連
	public static final String renpai_cnt = "renpai_cnt";
	public static final String firstPlayFeed = "firstPlayFeed";
	
	// サブスク未同期回数
	public static final String subs_Non_SyncCount = "Non_SyncCount";
	
	// ガチャ関連
	public static final String gacha_charaparam = "gacha_charaparam";
	public static final String gacha_raredef = "gacha_raredef";
	public static final String gacha_chararanking = "gacha_chararanking";
	
	// サブスクリプション確認時刻
	public static final String subscription_checktime = "subscription_checktime";

	// お知らせ関連
	public static final String billetin_id = "billetin_id";
	public static final String billetin_date = "billetin_date";
	
	// アプリバージョン関連
	public static final String app_version = "app_version";
	
	// 初回起動時インセンティブ
	public static final String GAMEITEM_ID_FIRST = "2001";
	public static final String GAMEITEM_FIRST = "gameitem_first";
	
	// ゲームアイテム → 半荘プレイアイテムの効果値
	public static final String useitem_effect = "useitem_effect";
	public static final int USEITEM_EFFECT = 0;
	// ゲームアイテムのIDとして使うキー
	public static final String useitem_id = "useitem_id";
	// 送信したアイテムID
	public static final String send_itemids = "send_itemids";
	
	// イベント用
	public static final String useitem_effect_event = "useitem_effect_event";
	public static final String useitem_id_event = "useitem_id_event";
	
	// かんたんPBL
	public static final String pbl_json_data = "pbl_json_data";
	
	// ユーザー名のキー
	public static final String USER_NAME = "user_name";
	
	// 初回起動ボーナス
	public static final String install_bonus = "install_bonus";
	public static final int INSTALL_BONUS = 20;

    /**
     * This is a key prefix, not a full key: incSelCnt and the demo block in load append a
     * character index, so index 3 gives the key "sel_char3".
     */
    public static final String sel_char = "sel_char";
    
    // アプリの起動回数/半荘の起動回数
    public static final String app_run_num = "app_run_num";
    public static final String game_run_num = "game_run_num";
    
    // 広告非表示期間
    public static final String NO_ADS_STARTDATE = "noads_startdt";
    public static final String NO_ADS_ENDDATE = "noads_enddt";
    
	// ガチャ機能のお知らせ表示日
	public static final String MainMenuGachaInfoShowLastDay = "MM_GI_ShowLastDay";

	// プレミアム機能の案内表示日
	public static final String MainMenuPremiumGuideShowLastDay = "MM_PG_ShowLastDay";
	
	// Googleアカウント
	public static final String account_google = "account_google";

	// キャラダウンロードの最終確認時刻
	public static final String charadl_lastconftime = "charadl_lastconftime";
	public static final int CHARADL_CONFTIME = 1;
	public static final int DEF_CHARADL_LASTCONFTIME = 0;

	// Zucksポイント関連
	public static final String Zucks_first_get_flag = "zucks_first_get_flag";
	public static final String Zucks_first_get_point = "zucks_first_get_point";
	public static final String Zucks_get_point = "zucks_get_point";
	public static final String Zucks_lg_get_point = "zucks_lg_get_point";
	public static final String Zucks_lg_getpoint_lasttime = "zucks_lg_getpoint_lasttime";
	public static final String Zucks_lg_getpoints = "zucks_lg_getpoints";
	public static final String Zucks_purchase_get_point = "zucks_purchase_get_point";
	public static final String Zucks_result_get_point = "zucks_result_get_point";
	public static final String Zucks_spend_point = "zucks_spend_point";
	public static final String Zucks_total_point = "zucks_total_point";
	public static final String Zucks_tw_getpoint_lasttime = "zucks_tw_getpoint_lasttime";
	public static final String Zucks_tw_getpoint_limittime = "zucks_tw_getpoint_limittime";
	public static final String Zucks_tw_getpoints = "zucks_tw_getpoints";
	/**
	 * load reads Zucks_total_point and Zucks_spend_point with a literal default of 0, matching
	 * ZUCKS_TOTAL_POINT and ZUCKS_SPEND_POINT.
	 */
	public static final int ZUCKS_FIRST_GET_FLAG = 1;
	public static final int ZUCKS_FIRST_GET_POINT = 0;
	public static final int ZUCKS_GET_POINT = 0;
	public static final int ZUCKS_LG_GETPOINTS = 3;
	public static final long ZUCKS_LG_GETPOINT_LASTTIME = 0L;
	public static final int ZUCKS_LG_GET_POINT = 0;
	public static final int ZUCKS_PURCHASE_GET_POINT = 0;
	public static final int ZUCKS_RESULT_GET_POINT = 0;
	public static final int ZUCKS_SPEND_POINT = 0;
	public static final int ZUCKS_TOTAL_POINT = 0;
	public static final int ZUCKS_TW_GETPOINTS = 3;
	public static final long ZUCKS_TW_GETPOINT_LASTTIME = 0L;
	public static final int ZUCKS_TW_GETPOINT_LIMITTIME = 24;
	
	/**
	 * Only stores the game reference; the settings stay unread and every asserting method fails
	 * its check until load has run to completion.
	 */
	public MJSetting(Srjmj mj) {
	    super();
	    
	    m_Mj = mj;
	}
	
	// 既定値
	public static final int DEF_DEVICE_DIR = DEVICE_SENSER;
	
    public static final int DEF_HAND = 1;
    public static final int DEF_SUTE_MODE = 0;
    public static final boolean DEF_REACH_SUTE = true;
    public static final boolean DEF_NO_NAKI = false;
    public static final boolean DEF_AGARI_VIB = false;
    public static final boolean DEF_MACHIPAI_DISP = true;
    public static final int DEF_USER_TYPE = 1;
    public static final boolean DEF_MUTE = false;
    public static final int DEF_SE_VOL = 50;
    public static final int DEF_NAKI_VOL = 50;
    public static final int DEF_BGM_VOL = 50;
    
    // メンバー
    private boolean m_fLoaded = false;			// 设定项目读入结束Flg

    /**
     * Starts from reach_sute in load; updateBoolean keeps it in step when that key is written
     * through this class.
     */
    public boolean m_AutoSute = false;	// リーチ中自動ツモ切り
    public boolean m_NoNaki = false;		// 鸣き禁止
    
	/**
	 * Set from user_type in load and kept current by updateInt.
	 */
	private int m_usertype;			// 玩家形象
	private int m_divicedir;		// 装置设定
	/**
	 * Changes to sute_mode written through setInt or saveInt do not reach this field; it is
	 * refreshed only by load, updateSuteMode and the system reset in defSetting.
	 */
	private int m_nSuteMode;		// 捨て牌機能モード
    
    /**
     * Used by the background load, by the volume and mute updates, by the encryption helpers, by
     * the demo checks and by the event check in the item-key getters.
     */
    private Srjmj m_Mj;
    
    /**
     * Returns at once and does the reading on a new thread; isLoaded reports false from this point
     * until that thread finishes, even when settings were loaded before.
     */
    public void load() {
    	synchronized (this) {
        	m_fLoaded = false;
    	}

    	// Copied into a final local so the anonymous Runnable can capture the game reference that
    	// is current when load is called.
    	final Srjmj mj = m_Mj;
    	new Thread(new Runnable() {
            @Override
            public void run() {
        		// 正式读入
                MJSetting setting = MJSetting.this;
                // Must come first, before any of the getter calls below.
                MJSetting.this.loadPreference(mj);
                
				// 系统类设定
            	setting.getBoolean(mute, DEF_MUTE);
            	setting.getInt(se_vol, DEF_SE_VOL);
            	setting.getInt(naki_vol, DEF_NAKI_VOL);
            	setting.getInt(bgm_vol, DEF_BGM_VOL);
            	m_divicedir = setting.getInt(device_dir, DEF_DEVICE_DIR);
            	setting.getInt(hand, DEF_HAND);
            	m_nSuteMode = setting.getInt(sute_mode, DEF_SUTE_MODE);
            	m_AutoSute = setting.getBoolean(reach_sute, DEF_REACH_SUTE);
            	m_NoNaki = setting.getBoolean(no_naki, DEF_NO_NAKI);
            	setting.getBoolean(agari_vib, DEF_AGARI_VIB);

				// 用户类设定
            	m_usertype = setting.getInt(user_type, DEF_USER_TYPE);

            	// 高速モード・ユーザー情報
            	int kousoku = setting.getInt(kousoku_mode, 1);
            	// The high-speed mode is applied on the background thread, with 1 used when the
            	// key is absent.
            	mj.setupKousokuMode(kousoku);

            	setting.getString(user_name, "プレイヤー");
            	setting.getString(user_image_file, "player_def");
            	setting.getString(user_naki_file, "player_def");
            	setting.getString(last_comp1, "COMPUTER1");
            	setting.getString(last_comp2, "COMPUTER2");
            	setting.getString(last_comp3, "COMPUTER3");
            	
            	setting.getString(purchase_f, "");
            	setting.getString(last_playdt, "");
            	
            	// 初回起动チェック
            	setting.getBoolean(first_execed, false);
            	
            	// 端末リブート後最初チェック
            	setting.getBoolean(first_reboot, false);
            	
            	// 機種変更フラグ
            	setting.getBoolean(jisseki_restore, false);
            	
            	// TWitterアカウント
            	setting.getString(tw_token, "");
            	setting.getString(tw_token_sec, "");
            	setting.getString(tw_account, "");
            	setting.getString(tw_password, "");
            	
            	// レビューキャンペーン
            	setting.getBoolean(review_finished, false);
            	setting.getInt(review_version, 0);
            	setting.getInt(review_count, 0);
            	setting.getBoolean(review_refusal, false);
            	setting.getInt(review_bonuscoin, 20);
            	
            	setting.getBoolean(firstPlayFeed, false);
            	
            	// 切断連荘チェック用
            	setting.getInt(renpai_cnt, 0);
            	
            	// ボーナス付与済みフラグ
            	setting.getBoolean(bounus1stplayGranted, false);
            	setting.getBoolean(bounus3winGranted, false);
            	
            	// 連勝回数
            	setting.getInt(rensyou_count_free, 0);
            	setting.getInt(rensyou_count_ev, 0);
            	
            	// 連荘補填
            	setting.getString(enc_repaymentcoin_free, "0");
            	setting.getString(enc_repaymentcoin_ev, "0");
            	setting.getLong(rensyou_10comp, 0);
            	
            	// フリー/イベントで選択したルール・プレイヤー
            	setting.getInt(selFreeGamerule, -1);
            	setting.getInt(selFreeComPlayer1, -1);
            	setting.getInt(selFreeComPlayer2, -1);
            	setting.getInt(selFreeComPlayer3, -1);
            	
            	setting.getInt(selEvComPlayer1, -1);
            	setting.getInt(selEvComPlayer2, -1);
            	setting.getInt(selEvComPlayer3, -1);
            	
            	// お知らせID/日付
            	setting.getString(billetin_id, "");
            	setting.getString(billetin_date, "");

            	// Zucksポイント情報
            	setting.getInt(MJSetting.Zucks_total_point, 0);
            	setting.getInt(MJSetting.Zucks_spend_point, 0);
            	
            	// プライバシーポリシーへの同意情報
            	setting.getBoolean(privacypolicy, false);
            	
            	// アプリバージョン
            	setting.getInt(app_version, 0);
            	
            	// デモの時にだけキャラ選択情報を出力
            	if (mj.isDemo()) {
            		// Builds one comma-ended line of the counts for indices 0 to 7; counts of 3
            		// for index 0 and 0 for all others log as "3,0,0,0,0,0,0,0,".
            		String str = "";
					for (int i = 0; i < 8; i++) {
						String key = sel_char + i;
						int cnt = setting.getInt(key, 0);
						str = str + String.valueOf(cnt) + ",";
					}
					Log.i("INFO", str);
					
					// 利用状況
					str = setting.getInt(app_run_num, 0) + ",";
					Log.i("INFO", str + setting.getInt(game_run_num, 0) + ",");
            	}
            	
            	setting.getString(PLAYTYPE_HISTORY, "");
            	setting.getString(LOGIN_HISTORY, "");
            	
            	// プレイ日の履歴
            	setting.getString(PLAY_DATE_HISTORY, "");
            	
            	// Set only after every read above has returned, so isLoaded cannot report true
            	// part-way through the load.
            	synchronized (MJSetting.this) {
                	m_fLoaded = true;
            	}
    		}
    	}).start();
    }
    
    public synchronized boolean isLoaded() {
    	return m_fLoaded;
    }
    
    /**
     * Returns the cached value; it does not read storage again.
     */
    public int getUserType() {
    	Srjmj.ASSERT(isLoaded());
    	return m_usertype;
    }
    
    public int getDiviceDir() {
    	Srjmj.ASSERT(isLoaded());
    	return m_divicedir;
    }
    
    public boolean isAutoSute() {
    	Srjmj.ASSERT(isLoaded());
    	return m_AutoSute;
    }

    public int getSuteMode() {
    	Srjmj.ASSERT(isLoaded());
    	return m_nSuteMode;
    }

    /**
     * Call this after sute_mode has been written, so the cached mode is read back from storage.
     */
    public void updateSuteMode() {
    	Srjmj.ASSERT(isLoaded());
		m_nSuteMode = getInt(sute_mode, DEF_SUTE_MODE);
    }
    
    public boolean isNoNaki() {
    	Srjmj.ASSERT(isLoaded());
    	return m_NoNaki;
    }

    /**
     * Every key is tested against each branch in turn, and a key that matches none leaves all
     * state unchanged. The volume branches reach the sound manager through the game's main phase,
     * so that chain must already exist when a volume key is written.
     */
    public void updateInt(String key, int newval) {
		Srjmj.ASSERT(isLoaded());
		
    	if (key.equals(user_type)) {
    		m_usertype = newval;
    	}
    	if (key.equals(device_dir)) {
    		m_divicedir = newval;
    	}

    	if (key.equals(se_vol)) {
    		// The float cast keeps the division from being integer division, which would turn 50 /
    		// 100 into 0.
    		m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe(newval / (float)SOUND_VOL_DIV);
    	}
    	if (key.equals(naki_vol)) {
    		m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo(newval / (float)SOUND_VOL_DIV);
    	}
    	if (key.equals(bgm_vol)) {
    		m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(newval / (float)SOUND_VOL_DIV);
    	}
    }
    
    /**
     * Only mute, reach_sute and no_naki have effects here; mute goes to the sound manager, while
     * the other two refresh the cached flags.
     */
    public void updateBoolean(String key, boolean newval) {
    	Srjmj.ASSERT(isLoaded());
    	
    	if (key.equals(mute)) {
    		m_Mj.m_MainPhase.m_SoundManager.SetMute(newval);
    	}
    	if (key.equals(reach_sute)) {
    		m_AutoSute = newval;
    	}
    	if (key.equals(no_naki)) {
    		m_NoNaki = newval;
    	}
    }
    
    // 1つのパラメータを書き込み
    @Override
	public void saveInt(String key, int newval) {
    	Srjmj.ASSERT(isLoaded());
    	
    	updateInt(key, newval);
       	super.saveInt(key, newval);
    }
    
    @Override
	public void saveBoolean(String key, boolean newval) {
    	Srjmj.ASSERT(isLoaded());
    	
    	updateBoolean(key, newval);
    	super.saveBoolean(key, newval);
    }
    
    // 設定値を暗号化して保存
    public void saveIntEncString(String key, int value) {
    	Srjmj.ASSERT(isLoaded());
    	
    	String strEnc = String.valueOf(value);
    	
    	// 暗号化
    	strEnc = m_Mj.m_Encryption.encrypt(strEnc);
    	
       	super.saveString(key, strEnc);
	}
    
    // 保存された文字列をint型で復号して取得
    public int getIntDecString(String key, int def_value) {
    	Srjmj.ASSERT(isLoaded());
    	
    	String readdata = super.getString(key, String.valueOf(def_value));
		
    	// 復号
    	String dec = m_Mj.m_Encryption.decrypt(readdata);
    	
    	return Integer.parseInt(dec);
	}

    /**
     * Applies the same cache and sound update as saveInt before delegating; defSetting uses this
     * setter and then calls save itself.
     */
    @Override
    public void setInt(String key, int newval) {
   		Srjmj.ASSERT(isLoaded());
   		
    	updateInt(key, newval);
    	
    	super.setInt(key, newval);
    }
    
    @Override
    public void setBoolean(String key, boolean newval) {
		Srjmj.ASSERT(isLoaded());

		updateBoolean(key, newval);
    	
    	super.setBoolean(key, newval);
    }
    
    /*
     * 設定初期化 
     */
    public void defSetting(int ctg) {
		Srjmj.ASSERT(isLoaded());

    	switch (ctg) {
    	case CTG_SOUND:
    		updateStart();
    		
			setBoolean(mute, DEF_MUTE);
			setInt(se_vol, DEF_SE_VOL);
			setInt(naki_vol, DEF_NAKI_VOL);
			setInt(bgm_vol, DEF_BGM_VOL);
			save();

    		updateEnd();
			
	    	// 再読込（実行中の内部パラメータを更新する為）
	    	getBoolean(mute, DEF_MUTE);
	    	getInt(se_vol, DEF_SE_VOL);
	    	getInt(naki_vol, DEF_NAKI_VOL);
	    	getInt(bgm_vol, DEF_BGM_VOL);
	    	
    		break;
    	case CTG_SYSTEM:
    		updateStart();
    		
			// Passing through setInt also resets the cached m_divicedir, and the setBoolean calls
			// below reset m_AutoSute and m_NoNaki.
			setInt(device_dir, DEF_DEVICE_DIR);
			setInt(hand, DEF_HAND);
			// setInt does not refresh m_nSuteMode; the read below stores the reset value in it.
			setInt(sute_mode, DEF_SUTE_MODE);
			setBoolean(reach_sute, DEF_REACH_SUTE);
			setBoolean(no_naki, DEF_NO_NAKI);
			setBoolean(agari_vib, DEF_AGARI_VIB);
			setBoolean(machipai_disp, DEF_MACHIPAI_DISP);
			setInt(kousoku_mode, 1);
			
			save();

    		updateEnd();
			
	    	// 再読込（実行中の内部パラメータを更新する為）
	    	getInt(device_dir, DEF_DEVICE_DIR);
	    	getInt(hand, DEF_HAND);
	    	m_nSuteMode = getInt(sute_mode, DEF_SUTE_MODE);
	    	getBoolean(reach_sute, DEF_REACH_SUTE);
	    	getBoolean(no_naki, DEF_NO_NAKI);
	    	getBoolean(agari_vib, DEF_AGARI_VIB);
	    	getBoolean(machipai_disp, DEF_MACHIPAI_DISP);
	    	getInt(kousoku_mode, 0);
    		
    		break;
    	}
    }
    
    /**
     * Only counts in demo builds, where load logs these counts. It uses the superclass getter and
     * saver directly, so the value skips this class's overrides and their update logic; a count of
     * 4 at key sel_char2 becomes 5.
     */
    public void incSelCnt(int ix) {
        Srjmj.ASSERT(isLoaded());
        
        if (m_Mj.isDemo()) {
        	String key = sel_char + ix;
        	int cnt = super.getInt(key, 0);
        	super.saveInt(key, cnt + 1);
        }
    }

    /**
     * The pre-increment means the stored value is the old count plus one, so the first call on a
     * fresh install stores 1.
     */
    public void incAppRun() {
        Srjmj.ASSERT(isLoaded());

        if (m_Mj.isDemo()) {
            int run = super.getInt(MJSetting.app_run_num, 0);
            super.saveInt(MJSetting.app_run_num, ++run);
        }
    }

    /**
     * Works the same way as incAppRun, but on game_run_num.
     */
    public void incGameRun() {
        Srjmj.ASSERT(isLoaded());

        if (m_Mj.isDemo()) {
            int run = super.getInt(MJSetting.game_run_num, 0);
            super.saveInt(MJSetting.game_run_num, ++run);
        }
    }

    /**
     * The key is chosen from the event state at the moment of the call, so event games and normal
     * games keep their item IDs under separate keys.
     */
    public String getUseItemIDKey() {
        Srjmj.ASSERT(isLoaded());
        
        if (m_Mj.m_EventGame.isEventGame()) {
        	return MJSetting.useitem_id_event;
        } else {
        	return MJSetting.useitem_id;
        }
    }

    /**
     * Works the same way as getUseItemIDKey, choosing between the event and non-event effect keys.
     */
    public String getUseItemEffectKey() {
        Srjmj.ASSERT(isLoaded());
        
        if (m_Mj.m_EventGame.isEventGame()) {
        	return MJSetting.useitem_effect_event;
        } else {
        	return MJSetting.useitem_effect;
        }
    }

    @Override
    void onDestroy() {
    	// The superclass clean-up runs while the game reference is still set.
    	super.onDestroy();

		// After this, any method that reaches m_Mj throws NullPointerException. A load() thread
		// already started keeps its own reference.
		this.m_Mj = null;
    }
}

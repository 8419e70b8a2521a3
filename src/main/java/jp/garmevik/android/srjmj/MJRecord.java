package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

/**
 * 戦績（対戦成績・役の回数・ゲームポイント・称号レベル）
 * 値はほかの設定と同じ SharedPreferences に、ルール別のキー m_ruleKeyName[r] + 項目名で保存する。
 * 対局中は loadAll で読み込んだ値を m_* に持ち、局ごとに updateKyokuEndRecord で加算し、
 * 終局時に saveGameEndRecord で保存する。_add は今回の対局での増分（中断セーブ MJDoc に保存される）。
 * サーバーへのバックアップ(3)と復元(4)は postRecData で行い、isEndPostRecData で完了を待つ。
 */
public class MJRecord extends MDSettingManager {
	// 保存キー
	public static final String KEY_GAMEPOINT = "gamepoint";
	static final String KEY_USERLEVEL = "userlevel";

	/**
	 * Key prefixes, indexed by MJDocJisseki.RULE_HAN / RULE_TONPU / RULE_IKKYOKU (the game type of
	 * MJRule.game_type).
	 */
	public String[] m_ruleKeyName = { "rec_hanchan_", "rec_tonpu_", "rec_ikkyoku_" };
	/**
	 * One key per yaku number of CDef.m_yakuname (0-51, 51 is dora).
	 */
	public String[] m_yakuKeyName;
	/**
	 * Per-rule items, in the order of the record CSV sent to the server.
	 */
	static final String[] RULE_ITEM = {
		"gemanum", "kyokunum", "firstnum", "secondnum", "thirdnum", "forthnum",
		"agarinum", "max_agariscore", "totalagariscore", "tsumoagarinum", "ronagarinum",
		"frikominum", "ryukyokunum", "tenpainum", "furonum", "reachnum", "totalreachjyun",
	};
	// 順位ごとのキー（RESULTDATA.rdo の 0-3）
	private static final String[] JUN_ITEM = { "firstnum", "secondnum", "thirdnum", "forthnum" };

	// 戦績のバックアップ・復元 API
	static final String SVAPI_RECDATA = "recdata_api.php";
	public static final int POST_BACKUP = 3;
	public static final int POST_RESTORE = 4;

	// 対局中の記録（loadAll で読んだ累計に加算していく）
	public int		m_gametype;
	public int		m_totalkyokunum;			// 対戦局数
	public int		m_totalreachnum;			// リーチした回数
	public int		m_totalreachjyun;			// リーチした順番の合計
	public int		m_agarinum;					// 上がった回数
	public int		m_max_agariscore;			// 最大獲得点
	public int		m_totalagariscore;			// 上がった点数の合計
	public int		m_ronagarinum;				// ロンの回数
	public int		m_tsumoagarinum;			// ツモの回数
	public int		m_frikominum;				// 振り込んだ回数
	public int		m_rknum;					// 流局した回数
	public int		m_tenpainum;				// 流局した時にテンパイだった回数
	public int		m_furonum;					// フーロした回数
	public int		m_GamePoint;				// ゲームポイント
	public int[]	m_yakunum = new int[CDef.MAX_YAKU];	// 役毎の回数

	// 今回の対局分
	public int		m_totalkyokunum_add;
	public int		m_totalreachnum_add;
	public int		m_totalreachjyun_add;
	public int		m_agarinum_add;
	public int		m_max_agariscore_add;
	public int		m_totalagariscore_add;
	public int		m_ronagarinum_add;
	public int		m_tsumoagarinum_add;
	public int		m_frikominum_add;
	public int		m_rknum_add;
	public int		m_tenpainum_add;
	public int		m_furonum_add;
	public int		m_GamePoint_add;
	public int[]	m_yakunum_add = new int[CDef.MAX_YAKU];

	// 通信状態
	private int m_nPostType;
	private boolean m_fPosting = false;
	private boolean m_fNetError = false;

	public MJRecord(Srjmj mj) {
		loadPreference(mj);
		m_yakuKeyName = new String[CDef.MAX_YAKU];
		for (int i = 0; i < CDef.MAX_YAKU; i++) {
			m_yakuKeyName[i] = "rec_yaku" + i;
		}
	}

	// 1つ読み込み（未保存は 0）
	public int getInt(String key) {
		return getInt(key, 0);
	}
	public int getIntContinue(String key) {
		return getIntContinue(key, 0);
	}

	/**
	 * Loads the totals of the given game type into the running counters and clears the _add
	 * counters, at the start of a new game.
	 */
	public void loadAll(int gametype) {
		m_gametype = gametype;
		String r = m_ruleKeyName[gametype];
		getIntContinueStart();
		m_totalkyokunum = getIntContinue(r + "kyokunum");
		m_totalreachnum = getIntContinue(r + "reachnum");
		m_totalreachjyun = getIntContinue(r + "totalreachjyun");
		m_agarinum = getIntContinue(r + "agarinum");
		m_max_agariscore = getIntContinue(r + "max_agariscore");
		m_totalagariscore = getIntContinue(r + "totalagariscore");
		m_ronagarinum = getIntContinue(r + "ronagarinum");
		m_tsumoagarinum = getIntContinue(r + "tsumoagarinum");
		m_frikominum = getIntContinue(r + "frikominum");
		m_rknum = getIntContinue(r + "ryukyokunum");
		m_tenpainum = getIntContinue(r + "tenpainum");
		m_furonum = getIntContinue(r + "furonum");
		for (int i = 0; i < CDef.MAX_YAKU; i++) {
			m_yakunum[i] = getIntContinue(m_yakuKeyName[i]);
			m_yakunum_add[i] = 0;
		}
		m_GamePoint = getGamePoint();

		m_totalkyokunum_add = 0;
		m_totalreachnum_add = 0;
		m_totalreachjyun_add = 0;
		m_agarinum_add = 0;
		m_max_agariscore_add = 0;
		m_totalagariscore_add = 0;
		m_ronagarinum_add = 0;
		m_tsumoagarinum_add = 0;
		m_frikominum_add = 0;
		m_rknum_add = 0;
		m_tenpainum_add = 0;
		m_furonum_add = 0;
		m_GamePoint_add = 0;
	}

	/**
	 * Counts one finished hand for the user's seat: win data (or null), exhaustive-draw data (or
	 * null), the user's meld types, reach state and reach turn. The per-game achievement document
	 * is told about reaches, wins, yaku and deal-ins here.
	 */
	public void updateKyokuEndRecord(WARYODATA wdata, HOANPAIDATA hdata, short[] furoType, short reach, int reachJyun) {
		GameMainPhase gm = m_Mj.m_MainPhase.m_GameMain;
		MJDocJisseki jisseki = m_Mj.m_MJDocJissekiGame;
		int me = gm.getMyPlayerNo();

		m_totalkyokunum++;
		m_totalkyokunum_add++;

		// -1 は副露なし、-5 は暗槓
		for (int i = 0; i < furoType.length; i++) {
			if (furoType[i] != -1 && furoType[i] != -5) {
				m_furonum++;
				m_furonum_add++;
				break;
			}
		}

		if (reach != 0) {
			m_totalreachnum++;
			m_totalreachnum_add++;
			m_totalreachjyun += reachJyun;
			m_totalreachjyun_add += reachJyun;
			jisseki.updateJissekiReach();
		}

		if (wdata != null) {
			boolean furikomi = false;
			for (int i = 0; i < wdata.wcnt; i++) {
				WARYODATA._WDAT w = wdata.wdat[i];
				if (w.aplayer == me) {
					m_agarinum++;
					m_agarinum_add++;
					if (wdata.tsumo == 1) {
						m_tsumoagarinum++;
						m_tsumoagarinum_add++;
						jisseki.updateJissekiTsumo();
					} else {
						m_ronagarinum++;
						m_ronagarinum_add++;
						jisseki.updateJissekiRon();
					}
					// 供託と積み棒を除いた和了点（GSubAgariDispPhase の表示と同じ）
					int score = w.scmove[me] * 100 - w.reach * 1000 - Math.abs(w.tsumi) * 300;
					m_totalagariscore += score;
					m_totalagariscore_add += score;
					if (m_max_agariscore < score) m_max_agariscore = score;
					if (m_max_agariscore_add < score) m_max_agariscore_add = score;
					// bit 0-50 が役、bit 51 以上がドラの数
					for (int k = 0; k < CDef.MAX_YAKU; k++) {
						boolean on = (k < CDef.MAX_YAKU - 1) ? ((w.yaku & (1L << k)) != 0) : ((w.yaku >> k) > 0);
						if (on) {
							m_yakunum[k]++;
							m_yakunum_add[k]++;
							jisseki.updateJissekiYaku(k);
						}
					}
					jisseki.updateJissekiMangan(w.han, w.yaku);
				} else if (w.fplayer == me && wdata.tsumo == 0) {
					furikomi = true;
				}
			}
			// ダブロンでも振り込みは1回
			if (furikomi) {
				m_frikominum++;
				m_frikominum_add++;
				jisseki.updateJissekiFurikomi();
			}
		}

		if (hdata != null) {
			m_rknum++;
			m_rknum_add++;
			// 聴牌の判定は通常の流局(コード1)のみ。全員聴牌は支払いがないので tcnt で見る
			if (gm.m_sbRyukyokuCode == 1) {
				if (hdata.tcnt == 4 || (hdata.tcnt != 0 && hdata.tsc[me] > 0)) {
					m_tenpainum++;
					m_tenpainum_add++;
				}
			}
		}
	}

	/**
	 * Points for this game: the placing points of GSubResultPhase.m_GetPoint for the game type;
	 * with extra, times the level bonus of the user's current level.
	 */
	public int getGameEndPoint(RESULTDATA result, int player, boolean extra) {
		int point = GSubResultPhase.m_GetPoint[m_gametype][result.rdo[player]];
		if (extra) {
			point *= getGamePointPointMul(getUserLevel());
		}
		return point;
	}

	/**
	 * Adds the finished game to the record of its game type and saves it, with the points earned
	 * (level bonus included). Then merges the game's achievements into the achievement document,
	 * which pays its points through addGamePointJisseki, and saves that document.
	 */
	public void saveGameEndRecord(RESULTDATA result) {
		int me = m_Mj.m_MainPhase.m_GameMain.getMyPlayerNo();
		int jun = result.rdo[me];
		String r = m_ruleKeyName[m_gametype];

		m_GamePoint_add = getGameEndPoint(result, me, true);
		m_GamePoint = getGamePoint() + m_GamePoint_add;

		updateStart();
		setInt(r + "gemanum", getInt(r + "gemanum") + 1);
		setInt(r + JUN_ITEM[jun], getInt(r + JUN_ITEM[jun]) + 1);
		setInt(r + "kyokunum", m_totalkyokunum);
		setInt(r + "agarinum", m_agarinum);
		setInt(r + "max_agariscore", m_max_agariscore);
		setInt(r + "totalagariscore", m_totalagariscore);
		setInt(r + "tsumoagarinum", m_tsumoagarinum);
		setInt(r + "ronagarinum", m_ronagarinum);
		setInt(r + "frikominum", m_frikominum);
		setInt(r + "ryukyokunum", m_rknum);
		setInt(r + "tenpainum", m_tenpainum);
		setInt(r + "furonum", m_furonum);
		setInt(r + "reachnum", m_totalreachnum);
		setInt(r + "totalreachjyun", m_totalreachjyun);
		for (int i = 0; i < CDef.MAX_YAKU; i++) {
			setInt(m_yakuKeyName[i], m_yakunum[i]);
		}
		setInt(KEY_GAMEPOINT, m_GamePoint);
		save();
		updateEnd();

		// 実績
		m_Mj.m_MJDocJissekiGame.updateJissekiFirstNum(m_gametype, getInt(r + "firstnum"));
		m_Mj.m_MJDocJisseki.saveJissekiAchive();
		m_Mj.m_MJDocJisseki.save(m_Mj, false);
	}

	// 実績達成のポイント
	public void addGamePointJisseki(int point) {
		m_GamePoint = getGamePoint() + point;
		saveInt(KEY_GAMEPOINT, m_GamePoint);
	}

	public int getGamePoint() {
		return getInt(KEY_GAMEPOINT);
	}

	/**
	 * Level L needs 25 * L * (L - 1) points in all: 50 more for level 2, then 50 more per step
	 * than the step before.
	 */
	private static long getLevelStartPoint(int level) {
		return 25L * level * (level - 1);
	}

	public int getUserLevelByPoint() {
		int point = getGamePoint();
		int level = 1;
		while (getLevelStartPoint(level + 1) <= point) {
			level++;
		}
		return level;
	}

	public int getNeedPointForNextLevel(int level) {
		long need = getLevelStartPoint(level + 1) - getGamePoint();
		return need > 0 ? (int) need : 0;
	}

	// 称号レベルのボーナス倍率：級(1-30)は1倍、以降30レベルごとに1倍ずつ上がる
	public int getGamePointPointMul(int level) {
		if (level < 1) level = 1;
		return 1 + (level - 1) / 30;
	}

	public int getUserLevel() {
		return getInt(KEY_USERLEVEL, 1);
	}

	public void saveUserLevel(int level) {
		saveInt(KEY_USERLEVEL, level);
	}

	/**
	 * Title text for a level, following the title images: 30 kyu counted down for levels 1-30,
	 * then dan from level 31 up to 90; higher titles are named by level.
	 */
	public String getRankName(int level) {
		if (level < 1) level = 1;
		if (level <= 30) {
			return (31 - level) + "級";
		}
		if (level <= 90) {
			return (level - 30) + "段";
		}
		return "Lv." + level;
	}

	// 対戦したことがないか
	public boolean isTaisenZero() {
		int num = 0;
		for (int r = 0; r < m_ruleKeyName.length; r++) {
			num += getInt(m_ruleKeyName[r] + "gemanum");
		}
		return num == 0;
	}

	// 1位になった回数（全ルール）
	public int getWinNumber() {
		int num = 0;
		for (int r = 0; r < m_ruleKeyName.length; r++) {
			num += getInt(m_ruleKeyName[r] + "firstnum");
		}
		return num;
	}

	/**
	 * Record CSV: the RULE_ITEM values of each rule in m_ruleKeyName order, the yaku counts, then
	 * the game point.
	 */
	String CreateRecPostData() {
		StringBuilder sb = new StringBuilder();
		getIntContinueStart();
		for (int r = 0; r < m_ruleKeyName.length; r++) {
			for (int i = 0; i < RULE_ITEM.length; i++) {
				sb.append(getIntContinue(m_ruleKeyName[r] + RULE_ITEM[i])).append(',');
			}
		}
		for (int i = 0; i < CDef.MAX_YAKU; i++) {
			sb.append(getIntContinue(m_yakuKeyName[i])).append(',');
		}
		sb.append(getGamePoint());
		return sb.toString();
	}

	/**
	 * Inverse of CreateRecPostData; returns false, writing nothing, unless every field is there
	 * and numeric.
	 */
	boolean setRecData(String data) {
		String[] f = data.split(",");
		if (f.length != m_ruleKeyName.length * RULE_ITEM.length + CDef.MAX_YAKU + 1) {
			return false;
		}
		int[] v = new int[f.length];
		try {
			for (int i = 0; i < f.length; i++) {
				v[i] = Integer.parseInt(f[i].trim());
			}
		} catch (NumberFormatException e) {
			return false;
		}
		int idx = 0;
		updateStart();
		for (int r = 0; r < m_ruleKeyName.length; r++) {
			for (int i = 0; i < RULE_ITEM.length; i++) {
				setInt(m_ruleKeyName[r] + RULE_ITEM[i], v[idx++]);
			}
		}
		for (int i = 0; i < CDef.MAX_YAKU; i++) {
			setInt(m_yakuKeyName[i], v[idx++]);
		}
		setInt(KEY_GAMEPOINT, v[idx]);
		save();
		updateEnd();
		return true;
	}

	/**
	 * Starts the record post on the shared API channel: POST_BACKUP sends the record CSV and the
	 * achievement CSV (MJDocJisseki.CreateJissekiPostData) for the server to keep; POST_RESTORE
	 * asks for what the server keeps. Returns false when the post could not start.
	 */
	public boolean postRecData(int type) {
		m_nPostType = type;
		m_fNetError = false;

		ContentValues values = new ContentValues();
		values.put(CApi.POSTNAME_API, String.valueOf(type));
		values.put(CApi.POSTNAME_snuid, m_Mj.getUidBase64Enc());
		values.put(CApi.POSTNAME_usedevice, String.valueOf(CApi.USE_DEVICE));
		if (type == POST_BACKUP) {
			values.put("recdata", CreateRecPostData());
			values.put("jisseki", m_Mj.m_MJDocJisseki.CreateJissekiPostData());
		}
		m_fPosting = m_Mj.postAPIAsync(CApi.getServerPath() + SVAPI_RECDATA, values, 10000);
		if (!m_fPosting) {
			m_fNetError = true;
		}
		return m_fPosting;
	}

	/**
	 * Polls the post; true once it is over (also when it never started). Backup: reply "1" is
	 * success. Restore: "-1" means the server keeps nothing; otherwise "record CSV:achievement
	 * CSV" (a colon, as the channel drops line breaks), which replace the local record and
	 * achievements. A finished restore sets pref jisseki_restore, after which every game is
	 * backed up.
	 */
	public boolean isEndPostRecData() {
		if (!m_fPosting) {
			return true;
		}
		if (!m_Mj.m_CApi.isFinished()) {
			return false;
		}
		if (m_Mj.m_CApi.isError()) {
			m_fNetError = true;
		} else {
			String res = m_Mj.m_CApi.getResultStr();
			if (res == null) res = "";
			res = res.trim();
			if (m_nPostType == POST_BACKUP) {
				m_fNetError = !res.equals("1");
			} else {
				m_fNetError = !restore(res);
			}
		}
		m_Mj.terminateAPI();
		m_fPosting = false;
		return true;
	}

	private boolean restore(String res) {
		MJDocJisseki jisseki = m_Mj.m_MJDocJisseki;
		jisseki.load(m_Mj, false, false);
		if (!res.equals("-1")) {
			String[] part = res.split(":");
			if (part.length != 2 || !setRecData(part[0])) {
				return false;
			}
			jisseki.setJissekiData(part[1]);
		}
		// 実績を記録に合わせる
		jisseki.updateJissekiFromRecordDate();
		jisseki.save(m_Mj, false);
		saveUserLevel(getUserLevelByPoint());
		m_Mj.m_MJSetting.saveBoolean(MJSetting.jisseki_restore, true);
		return true;
	}

	public boolean isNetError() {
		return m_fNetError;
	}
}

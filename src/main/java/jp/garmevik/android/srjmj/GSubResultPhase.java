package jp.garmevik.android.srjmj;

/**
 * Phase ids and layout constants for the result phase. Positions ending in _P or _L come as
 * portrait/landscape pairs.
 */
public class GSubResultPhase extends GSubPhase {
	/**
	 * Phase ids run from 0 to 144 with no gaps or repeats. A new phase needs an unused value,
	 * because two equal ids cannot be told apart. PHASE_RP_FADEIN, PHASE_RP_SHOW,
	 * PHASE_RP_SHOW_POINT, PHASE_RP_PURCHASE_SYNC_RETURN, PHASE_RP_SHOW_BETGAME and
	 * PHASE_RP_BETGAME_FADE are public. PHASE_RP_REITEMSELECT1, the three PHASE_RP_MOVIE_ ids and
	 * PHASE_RP_BIGBANNER are protected. Renumbering any of these changes values that code outside
	 * this class can hold.
	 */
	private static final int PHASE_RP_START = 0;
	private static final int PHASE_RP_SUBS_TRIAL_CHECK = 1;
	private static final int PHASE_RP_NETWORK_CHECK = 2;
	private static final int PHASE_RP_NETWORK_CHECK_WAIT = 3;
	private static final int PHASE_RP_ISRETRY = 4;
	private static final int PHASE_RP_NEXTSEND_EV_INIT = 5;
	private static final int PHASE_RP_NEXTSEND_EV1 = 6;
	private static final int PHASE_RP_NEXTSEND_EV2 = 7;
	private static final int PHASE_RP_NEXTSEND_EV3 = 8;
	private static final int PHASE_RP_NEXTSEND_EV4 = 9;
	private static final int PHASE_RP_NEXTSEND_EV_START_MSG = 10;
	private static final int PHASE_RP_NEXTSEND_EV_INIT_JYUNIPOINT = 11;
	private static final int PHASE_RP_NEXTSEND_EV_SHOW_JYUNIPOINT = 12;
	private static final int PHASE_RP_NEXTSEND_EV_JISSEKI_INIT = 13;
	private static final int PHASE_RP_NEXTSEND_EV_JISSEKI_SHOW = 14;
	private static final int PHASE_RP_NEXTSEND_EV_INIT_LEVELBONUS = 15;
	private static final int PHASE_RP_NEXTSEND_EV_SHOW_LEVELBONUS = 16;
	private static final int PHASE_RP_NEXTSEND_EV_POINT_INIT = 17;
	private static final int PHASE_RP_NEXTSEND_EV_POINT_SHOW = 18;
	private static final int PHASE_RP_NEXTSEND_EV_RANKNAME_INIT = 19;
	private static final int PHASE_RP_NEXTSEND_EV_RANKNAME_SHOW = 20;
	private static final int PHASE_RP_NEXTSEND_EV_ADDCOIN = 21;
	private static final int PHASE_RP_NEXTSEND_EV_END = 22;
	private static final int PHASE_RP_INIT = 23;
	private static final int PHASE_RP_POST_EVENTSCORE = 24;
	private static final int PHASE_RP_WAIT_EVENTSCORE = 25;
	private static final int PHASE_RP_INIT2 = 26;
	private static final int PHASE_RP_FADEOUT1 = 27;
	private static final int PHASE_RP_WAIT_FADEOUT1 = 28;
	private static final int PHASE_RP_ADINIT = 29;
	private static final int PHASE_RP_REC_SEND = 30;
	private static final int PHASE_RP_REC_WAIT = 31;
	private static final int PHASE_RP_HIDE = 32;
	private static final int PHASE_RP_WAIT = 33;
	public static final int PHASE_RP_FADEIN = 34;
	private static final int PHASE_RP_WAIT_FADEIN = 35;
	public static final int PHASE_RP_SHOW = 36;
	private static final int PHASE_RP_CAPTURE = 37;
	private static final int PHASE_RP_TWEET = 38;
	private static final int PHASE_RP_TWEET_WAIT = 39;
	private static final int PHASE_RP_ADDCOIN = 40;
	private static final int PHASE_RP_ADDCOIN_WAIT = 41;
	private static final int PHASE_RP_START_MSG = 42;
	private static final int PHASE_RP_INIT_JYUNIPOINT = 43;
	private static final int PHASE_RP_SHOW_JYUNIPOINT = 44;
	private static final int PHASE_RP_INIT_JISSEKI = 45;
	private static final int PHASE_RP_SHOW_JISSEKI = 46;
	private static final int PHASE_RP_INIT_CHARARATEBONUS = 47;
	private static final int PHASE_RP_SHOW_CHARARATEBONUS = 48;
	private static final int PHASE_RP_INIT_LEVELBONUS = 49;
	private static final int PHASE_RP_SHOW_LEVELBONUS = 50;
	private static final int PHASE_RP_INIT_POINT = 51;
	public static final int PHASE_RP_SHOW_POINT = 52;
	private static final int PHASE_RP_INIT_RANKNAME = 53;
	private static final int PHASE_RP_SHOW_RANKNAME = 54;
	private static final int PHASE_RP_INIT_RANKPOINT = 55;
	private static final int PHASE_RP_SHOW_RANKPOINT = 56;
	private static final int PHASE_RP_INIT_EVENTRANK = 57;
	private static final int PHASE_RP_INIT_EVENTRANK_WAIT = 58;
	private static final int PHASE_RP_SHOW_EVENTRANK = 59;
	private static final int PHASE_RP_BIGIN_ADDCOIN = 60;
	private static final int PHASE_RP_SHOW_ADDCOIN = 61;
	private static final int PHASE_RP_HIDE_ADDCOIN = 62;
	private static final int PHASE_RP_POST_BETGAMEDROP = 63;
	private static final int PHASE_RP_WAIT_BETGAMEDROP = 64;
	private static final int PHASE_RP_POST_EVENT = 65;
	private static final int PHASE_RP_WAIT_EVENT = 66;
	private static final int PHASE_RP_POST_COIN = 67;
	private static final int PHASE_RP_WAIT_COIN = 68;
	private static final int PHASE_RP_SHOW_PURCHASEBOARD = 69;
	public static final int PHASE_RP_PURCHASE_SYNC_RETURN = 70;
	private static final int PHASE_RP_COINPURCHASE_ERR = 71;
	public static final int PHASE_RP_SHOW_BETGAME = 72;
	private static final int PHASE_RP_WAIT_BETGAME = 73;
	private static final int PHASE_RP_WAIT_BETGAME_SLOW_COIN_PROC1 = 74;
	private static final int PHASE_RP_WAIT_BETGAME_SLOW_COIN_PROC2 = 75;
	private static final int PHASE_RP_ITEMSELECT = 76;
	private static final int PHASE_RP_GETITEM = 77;
	private static final int PHASE_RP_WAITITEM = 78;
	private static final int PHASE_RP_SHOW_ITEMDLG = 79;
	private static final int PHASE_RP_SHOW_ITEMDLG_CONF = 80;
	protected static final int PHASE_RP_REITEMSELECT1 = 81;
	private static final int PHASE_RP_REITEMSELECT2 = 82;
	private static final int PHASE_RP_REITEMSELECT3 = 83;
	private static final int PHASE_RP_REITEMSELECT4 = 84;
	private static final int PHASE_RP_REITEMSELECT5 = 85;
	public static final int PHASE_RP_BETGAME_FADE = 86;
	private static final int PHASE_RP_CHARADATA_LOAD1 = 87;
	private static final int PHASE_RP_CHARADATA_LOAD2 = 88;
	private static final int PHASE_RP_CHARADATA_LOAD3 = 89;
	private static final int PHASE_RP_POST_BETGAME = 90;
	private static final int PHASE_RP_POSTWAIT_BETGAME = 91;
	private static final int PHASE_RP_POST_ADDCOIN = 92;
	private static final int PHASE_RP_WAIT_ADDCOIN = 93;
	private static final int PHASE_RP_AD_OR_REVIEW = 94;
	private static final int PHASE_RP_FIRSTPLAYBONUS = 95;
	private static final int PHASE_RP_FIRSTPLAYBONUS_WAIT = 96;
	private static final int PHASE_RP_FIRSTPLAYBONUS_MSG = 97;
	private static final int PHASE_RP_FIRSTPLAYBONUS_MSG_WAIT = 98;
	private static final int PHASE_RP_FIRSTPLAYBONUS_ERR_WAIT = 99;
	private static final int PHASE_RP_FIRSTPLAY_IMPRESSIONS = 100;
	private static final int PHASE_RP_FIRSTPLAY_IMPRESSIONS_WAIT = 101;
	private static final int PHASE_RP_FIRSTPLAY_THANKS = 102;
	private static final int PHASE_RP_FIRSTPLAY_THANKS_WAIT = 103;
	private static final int PHASE_RP_CM = 104;
	private static final int PHASE_RP_CM_WAIT = 105;
	protected static final int PHASE_RP_MOVIE_START = 106;
	protected static final int PHASE_RP_MOVIE_SHOW = 107;
	protected static final int PHASE_RP_MOVIE_FINISH = 108;
	private static final int PHASE_RP_MOVIE_BONUS = 109;
	private static final int PHASE_RP_MOVIE_BONUS_WAIT = 110;
	private static final int PHASE_RP_MOVIE_BONUS_SEND = 111;
	private static final int PHASE_RP_MOVIE_BONUS_SEND_FINISH = 112;
	private static final int PHASE_RP_MOVIE_BEELECTED = 113;
	private static final int PHASE_RP_MOVIE_BEELECTED_WAIT = 114;
	private static final int PHASE_RP_MOVIE_BEELECTED_DLG = 115;
	protected static final int PHASE_RP_BIGBANNER = 116;
	private static final int PHASE_RP_3WINBOUNUS = 117;
	private static final int PHASE_RP_3WINBOUNUS_WAIT = 118;
	private static final int PHASE_RP_3WINBOUNUS_MSG = 119;
	private static final int PHASE_RP_3WINBOUNUS_MSG_WAIT = 120;
	private static final int PHASE_RP_3WINBOUNUS_ERR_WAIT = 121;
	private static final int PHASE_RP_ENJOYING_DLG = 122;
	private static final int PHASE_RP_ENJOYING_WAIT = 123;
	private static final int PHASE_RP_FEEDBACK_DLG = 124;
	private static final int PHASE_RP_FEEDBACK_WAIT = 125;
	private static final int PHASE_RP_FEEDBACK_SENDDLG = 126;
	private static final int PHASE_RP_FEEDBACK_SENDDLG_WAIT = 127;
	private static final int PHASE_RP_FEEDBACK_THANKSDLG = 128;
	private static final int PHASE_RP_FEEDBACK_THANKSDLG_WAIT = 129;
	private static final int PHASE_RP_FEEDBACK_SEND = 130;
	private static final int PHASE_RP_FEEDBACK_SEND_WAIT = 131;
	private static final int PHASE_RP_REVIEW_DLG = 132;
	private static final int PHASE_RP_REVIEW_WAIT = 133;
	private static final int PHASE_RP_REVIEW_BONUS = 134;
	private static final int PHASE_RP_REVIEW_BONUS_WAIT = 135;
	private static final int PHASE_RP_REVIEW = 136;
	private static final int PHASE_RP_RENPAIBOUNUS = 137;
	private static final int PHASE_RP_RENPAIBOUNUS_WAIT = 138;
	private static final int PHASE_RP_RENPAIBOUNUS_MSG = 139;
	private static final int PHASE_RP_RENPAIBOUNUS_MSG_WAIT = 140;
	private static final int PHASE_RP_RENPAIBOUNUS_ERR_WAIT = 141;
	private static final int PHASE_RP_FINISHFADE = 142;
	private static final int PHASE_RP_FINISH = 143;
	private static final int PHASE_RP_GOTO_BETGAME = 144;

	/**
	 * Same value, 0, as RESULT_PANEL_APPEAR_SEC.
	 */
	public static final int PANEL_APPEAR_SEC = 0;



	// 決着通知関連表示位置
	public static final int JYUNI_FRAME_X = 50;
	public static final int JYUNI_FRAME_Y = 130;

	public static final int JYUNI_POINT_X = 110;
	public static final int JYUNI_POINT_Y = 116;

	public static final int JYUNI_JYUNI_X = 142;
	public static final int JYUNI_JYUNI_Y = 72;

	public static final int JYUNI_TAIKYOKU_X = 32;
	public static final int JYUNI_TAIKYOKU_Y = 0;

	public static final int JYUNI_TAIKYOKU_W = 256;
	public static final int JYUNI_TAIKYOKU_H = 64;


	public static final int JISSEKI_X = 10;
	public static final int JISSEKI_Y = 76;

	public static final int JISSEKI_NUM_X = 110;
	public static final int JISSEKI_NUM_Y = 116;

	//説明文字画像サイズ
	public static final int JISSEKI_TEXTIMG_W = 512;
	public static final int JISSEKI_TEXTIMG_H = 32;


	public static final int LEVELB_FRAME_X = 50;
	public static final int LEVELB_FRAME_Y = 130;

	//レベルボーナス倍率表示位置
	public static final int LEVELB_MULNUM_X = 228;
	public static final int LEVELB_MULNUM_Y = 109;

	//レベルボーナス階級名表示位置
	// 中心
	public static final int LEVELB_RANKNAME_CENTER_X = 160;
	public static final int LEVELB_RANKNAME_CENTER_Y = 32;

	public static final int LEVELB_RANKNAME_W_GOKUCHOUSYORYUUJIN = 256;
	public static final int LEVELB_RANKNAME_H_GOKUCHOUSYORYUUJIN = 64;
	public static final int LEVELB_RANKNAME_IMG_W_GOKUCHOUSYORYUUJIN = 192;
	public static final int LEVELB_RANKNAME_IMG_H_GOKUCHOUSYORYUUJIN = 64;
	public static final int LEVELB_RANKNAME_SUB_H = 32;
	public static final int LEVELB_RANKNAME_SUB_W = 64;
	public static final int LEVELB_RANKNAME_SUB_X_GOKUCHOUSYORYUUJIN = 184;

	public static final int LEVELB_RANKNAME_W_SHINGOKUCHOUSYORYUUJIN = 256;
	public static final int LEVELB_RANKNAME_H_SHINGOKUCHOUSYORYUUJIN = 64;
	public static final int LEVELB_RANKNAME_IMG_W_SHINGOKUCHOUSYORYUUJIN = 192;
	public static final int LEVELB_RANKNAME_IMG_H_SHINGOKUCHOUSYORYUUJIN = 64;
	public static final int LEVELB_RANKNAME_SUB_X_SHINGOKUCHOUSYORYUUJIN = 184;

	public static final int LEVELB_RANKNAME_W_SHINGOKUCHOUSYORYUUJINZ = 256;
	public static final int LEVELB_RANKNAME_H_SHINGOKUCHOUSYORYUUJINZ = 64;
	public static final int LEVELB_RANKNAME_IMG_W_SHINGOKUCHOUSYORYUUJINZ = 256;
	public static final int LEVELB_RANKNAME_IMG_H_SHINGOKUCHOUSYORYUUJINZ = 64;
	public static final int LEVELB_RANKNAME_SUB_X_SHINGOKUCHOUSYORYUUJINZ = 184;


	public static final int POINT_NUM_X = 257;
	public static final int POINT_NUM_Y = 63;

	//ランク名獲得メッセージ
	public static final int RNAME_GET_MSG_X = 50;
	public static final int RNAME_GET_MSG_Y = 130;
	public static final int RNAME_GET_MSG_W = 320;
	public static final int RNAME_GET_MSG_H = 160;

	public static final int RNAME_X = 130;
	public static final int RNAME_Y = 234;

	// テキストの縮尺
	public static final float SCALE_2ND_TXT = 0.8f;
	public static final float SCALE_3RD_TXT = 0.5f;

	/**
	 * This uses the same 50,130 origin as the position, level bonus and rank message frames. Its
	 * 320 by 160 size is the same as the rank message.
	 */
	public static final int ADDCOIN_FRAME_X = 50;
	public static final int ADDCOIN_FRAME_Y = 130;
	public static final int ADDCOIN_FRAME_W = 320;
	public static final int ADDCOIN_FRAME_H = 160;

	public static final int ADDCOIN_TEXT_JUN_X = 173;
	public static final int ADDCOIN_TEXT_JUN_Y = 170;
	public static final int ADDCOIN_TEXT_JUN_W = 256;
	public static final int ADDCOIN_TEXT_JUN_H = 32;

	public static final int ADDCOIN_TEXT_COIN_X = 99;
	public static final int ADDCOIN_TEXT_COIN_Y = 223;
	public static final int ADDCOIN_TEXT_COIN_W = 256;
	public static final int ADDCOIN_TEXT_COIN_H = 32;

	/**
	 * These pieces abut from left to right. The type starts at 62 and is 64 wide, so it ends at
	 * 126. SEN starts at 126 and is 32 wide, ending at 158.
	 */
	public static final int ADDCOIN_GTYPE_X = 62;
	public static final int ADDCOIN_GTYPE_Y = 170;
	public static final int ADDCOIN_GTYPE_W = 64;
	public static final int ADDCOIN_GTYPE_H = 32;

	public static final int ADDCOIN_SEN_X = 126;
	public static final int ADDCOIN_SEN_Y = 170;
	public static final int ADDCOIN_SEN_W = 32;
	public static final int ADDCOIN_SEN_H = 32;

	public static final int ADDCOIN_NUM_COIN_X = 82;
	public static final int ADDCOIN_NUM_COIN_Y = 220;
	public static final int ADDCOIN_NUM_JUN_X = 160;
	public static final int ADDCOIN_NUM_JUN_Y = 168;

	//テキストフレーム最大数
	static final int JISSEKI_TEXT_MAX = 109;
	static final int JISSEKI_TEXT_SEP = 8;

	static final int RESULT_PANEL_APPEAR_SEC = 0; // パネルの表示時間

	/**
	 * The rate, frame and face all use the same landscape-to-portrait shift: 160 left and 160
	 * down. For example, the rate moves from (423,244) to (263,404). Moving one of the three
	 * without the others breaks the offsets below.
	 */
	static final int RESULT_CHARARATE_BONUS_RATE_X_L = 423;
	static final int RESULT_CHARARATE_BONUS_RATE_Y_L = 244;
	static final int RESULT_CHARARATE_BONUS_RATE_X_P = 263;
	static final int RESULT_CHARARATE_BONUS_RATE_Y_P = 404;

	static final int RESULT_CHARARATE_BONUS_RATE_W = 256;
	static final int RESULT_CHARARATE_BONUS_RATE_H = 128;

	static final int RESULT_CHARARATE_BONUS_FRAME_X_L = 241;
	static final int RESULT_CHARARATE_BONUS_FRAME_Y_L = 144;
	static final int RESULT_CHARARATE_BONUS_FRAME_W = 318;
	static final int RESULT_CHARARATE_BONUS_FRAME_H = 224;

	/**
	 * The rate offset is the rate position minus the frame position, and it is the same in both
	 * orientations. Landscape: 423-241=182 and 244-144=100. Portrait: 263-81=182 and 404-304=100.
	 */
	static final int RESULT_CHARARATE_BONUS_RATE_OFF_X = 182;
	static final int RESULT_CHARARATE_BONUS_RATE_OFF_Y = 100;

	static final int RESULT_CHARARATE_BONUS_FRAME_X_P = 81;
	static final int RESULT_CHARARATE_BONUS_FRAME_Y_P = 304;


	static final int RESULT_CHARARATE_BONUS_FACE_X_L = 137;
	static final int RESULT_CHARARATE_BONUS_FACE_Y_L = 78;
	static final int RESULT_CHARARATE_BONUS_FACE_X_P = -23;
	static final int RESULT_CHARARATE_BONUS_FACE_Y_P = 238;

	static final int RESULT_CHARARATE_BONUS_FACE_W = 256;
	static final int RESULT_CHARARATE_BONUS_FACE_H = 256;
	/**
	 * The face offset is the face position minus the frame position. Landscape: 137-241=-104 and
	 * 78-144=-66. Portrait: -23-81=-104 and 238-304=-66.
	 */
	static final int RESULT_CHARARATE_BONUS_FACE_OFF_X = -104;
	static final int RESULT_CHARARATE_BONUS_FACE_OFF_Y = -66;

	/**
	 * At 0.75, a face image of 256 by 256 is drawn at 192 by 192.
	 */
	static final float RESULT_CHARARATE_BONUS_FACE_SCALE = 0.75f; // 顔画像の縮尺

	/**
	 * Seven matches the seven IMG_ indices 0 through 6 below. An index added after IMG_UMA needs
	 * this to grow as well.
	 */
	private static final int REGIMG_NUM = 7;

	/**
	 * Orientation selectors; the _P and _L suffixes on the coordinates pair with these.
	 */
	public static final int DRAW_P = 0;
	public static final int DRAW_L = 1;

	private static final int GSubResultphase_NUM_W = 17;
	private static final int GSubResultphase_NUM_H = 32;

	/**
	 * Same 17 by 32 size as GSubResultphase_NUM_W and GSubResultphase_NUM_H.
	 */
	private static final int RC_NUM_W = 17;
	private static final int RC_NUM_H = 32;


	public static final int MSG_BOX_X_P = 30;
	public static final int MSG_BOX_Y_P = 190;
	public static final int MSG_BOX_W = 420;
	public static final int MSG_BOX_H = 420;
	/**
	 * The tweet button sits at the same spot inside the message box in both orientations.
	 * Portrait: 354-30=324 and 202-190=12. Landscape: 514-190=324 and 42-30=12.
	 */
	public static final int MB_TWEET_BTN_X_P = 354;
	public static final int MB_TWEET_BTN_Y_P = 202;

	public static final int MB_TWEET_BTN_X_L = 514;
	public static final int MB_TWEET_BTN_Y_L = 42;

	/**
	 * The landscape box origin is the portrait origin with x and y swapped: (190,30) against
	 * (30,190).
	 */
	public static final int MSG_BOX_X_L = 190;
	public static final int MSG_BOX_Y_L = 30;

	/**
	 * These indices run from 0 to 6 with no gaps, ending one below REGIMG_NUM.
	 */
	private static final int IMG_BG = 0;
	private static final int IMG_FACE = 1;
	private static final int IMG_NAME = 2;
	private static final int IMG_SCORE = 3;
	private static final int IMG_TEN = 4;
	private static final int IMG_TX_UMA = 5;
	private static final int IMG_UMA = 6;
	
	public static final int LOADIN_DELAY_TIME = 1200;
}

/*
 * Runs the post-game result screen as a state machine that advances one step per call of onMain,
 * with the step held in m_subphase. Early steps register sprite overlays for both portrait and
 * landscape. Later steps show each panel in turn (jyuni, jisseki, level bonus, point, rank name,
 * coins, event rank) until a tap arrives. Each asynchronous call on m_Mj is started in one step
 * and polled in the next, so no step blocks. getTouchAct turns touches into the value 2 that the
 * waiting steps test in can, and OnAlertDialogOK and OnAlertDialogCancel turn dialog buttons into
 * flags that the polling steps read. Values such as m_UserJun, m_gameType, m_nAddCoin and the user
 * levels are filled by early steps and read by later ones, so the steps must run in the order the
 * switch sets.
 */
package jp.garmevik.android.srjmj;

import java.lang.reflect.Array;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The result phase, with its phase ids and layout constants. Positions ending in _P or _L come as
 * portrait/landscape pairs.
 */
public class GSubResultPhase extends GSubPhase {
	/**
	 * Step ids for m_subphase, one per case of onMain. onMain, getTouchAct and the two alert
	 * handlers switch on the bare numbers rather than on these names, so each id must keep the
	 * value its case label uses. For example, PHASE_RP_SHOW is 36, the case that shows every
	 * result sprite and waits for a tap.
	 */
	private static final int PHASE_RP_START = 0;
	private static final int PHASE_RP_SUBS_TRIAL_CHECK = 1;
	private static final int PHASE_RP_NETWORK_CHECK = 2;
	private static final int PHASE_RP_NETWORK_CHECK_WAIT = 3;
	/**
	 * Step 4 waits for the network-error dialog, then either repeats step 2 or continues without
	 * the connection check.
	 */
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
	/**
	 * Steps 5 to 22 form the shorter result path, taken after a declined retry in an event game.
	 * Step 23 onward is the full path, reached after a successful connection check or after a
	 * declined retry outside events.
	 */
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
	/**
	 * Ids that are public or protected can be set from other classes through setPhase, which
	 * stores the value without checking it. A value with no case falls to the default branch, and
	 * onMain then returns false on every call.
	 */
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
	/**
	 * Every finishing route ends at 142 through toFinishPhase, which also starts the fade that
	 * step 142 waits on.
	 */
	private static final int PHASE_RP_FINISHFADE = 142;
	private static final int PHASE_RP_FINISH = 143;
	/**
	 * Step 144 reloads the computer players, raises the win-streak count and leaves the phase.
	 */
	private static final int PHASE_RP_GOTO_BETGAME = 144;

	/**
	 * Zero, the same value that every SetImageAppear call in this class passes as a literal.
	 */
	public static final int PANEL_APPEAR_SEC = 0;


	// 決着通知関連表示位置
	public static final int JYUNI_FRAME_X = 50;
	/**
	 * Jyuni panel offsets relative to the message-box origin (30,190 in portrait, 190,30 in
	 * landscape). RegistImgJyuni writes these numbers as literals and places the frame at 30+50,
	 * 190+130 = (80,320) in portrait. Editing the constants alone moves nothing in this class.
	 */
	public static final int JYUNI_FRAME_Y = 130;

	/**
	 * Relative to the frame, 50+110 gives the +160 column and 130+116 the row where RegistImgJyuni
	 * centres the point number.
	 */
	public static final int JYUNI_POINT_X = 110;
	public static final int JYUNI_POINT_Y = 116;

	/**
	 * 50+142 = 192 and 130+72 are the offsets RegistImgJyuni uses for the rank digit. The glyph
	 * after it sits 24 px further right, at +216.
	 */
	public static final int JYUNI_JYUNI_X = 142;
	public static final int JYUNI_JYUNI_Y = 72;

	/**
	 * 50+32 = 82 is the x offset of the game-type image in RegistImgJyuni, and the next pair gives
	 * its registered size of 256x64.
	 */
	public static final int JYUNI_TAIKYOKU_X = 32;
	public static final int JYUNI_TAIKYOKU_Y = 0;

	public static final int JYUNI_TAIKYOKU_W = 256;
	public static final int JYUNI_TAIKYOKU_H = 64;


	/**
	 * Jisseki panel offsets inside the frame. RegistImgJisseki registers the item-name image at
	 * 50+10 = 60 and 130+76, and setImgJisseki later moves it.
	 */
	public static final int JISSEKI_X = 10;
	public static final int JISSEKI_Y = 76;

	/**
	 * 50+110 = 160 and 130+116 locate the jisseki point number, which setImgJisseki re-centres
	 * each time the number changes.
	 */
	public static final int JISSEKI_NUM_X = 110;
	public static final int JISSEKI_NUM_Y = 116;

	//説明文字画像サイズ
	public static final int JISSEKI_TEXTIMG_W = 512;
	/**
	 * Matches the 512x32 size registered for the jisseki item-name sprite.
	 */
	public static final int JISSEKI_TEXTIMG_H = 32;


	/**
	 * Same 50,130 frame offset as the other panels; RegistImgLevelBonus uses it for its 320x160
	 * frame.
	 */
	public static final int LEVELB_FRAME_X = 50;
	public static final int LEVELB_FRAME_Y = 130;

	//レベルボーナス倍率表示位置
	public static final int LEVELB_MULNUM_X = 228;
	/**
	 * 50+228 = 278 is the x offset of the ones digit of the level multiplier in
	 * RegistImgLevelBonus. The tens digit sits 12 px to the left at 266, and both digits shift
	 * right by 4 px when a tens digit exists.
	 */
	public static final int LEVELB_MULNUM_Y = 109;

	//レベルボーナス階級名表示位置
	// 中心
	public static final int LEVELB_RANKNAME_CENTER_X = 160;
	/**
	 * Centre of the title image within the frame. RegistImgLevelBonus subtracts half the chosen
	 * width and height from 50+160 = 210 and from 130+32.
	 */
	public static final int LEVELB_RANKNAME_CENTER_Y = 32;

	/**
	 * Title sizes per tier. RegistImgLevelBonus does not read these; it picks its own sizes from
	 * the level: 256x64 from level 232, 192 wide (drawn 256 wide) from level 166, and 128x32 below
	 * that.
	 */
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


	/**
	 * 50+257 = 307 and 130+63 = 193 are the offsets RegistImgPoint uses for the gained-point
	 * number.
	 */
	public static final int POINT_NUM_X = 257;
	public static final int POINT_NUM_Y = 63;

	//ランク名獲得メッセージ
	public static final int RNAME_GET_MSG_X = 50;
	/**
	 * Same frame rectangle as the other panels. RegistImgRankName registers its message at box
	 * origin +50,+130 with this 320x160 size.
	 */
	public static final int RNAME_GET_MSG_Y = 130;
	public static final int RNAME_GET_MSG_W = 320;
	public static final int RNAME_GET_MSG_H = 160;

	/**
	 * Offset of the title's left part from the box origin itself, not from the frame.
	 * RegistImgRankName uses +130,+234 and stores the result in m_idxRNameImgX and m_idxRNameImgY.
	 */
	public static final int RNAME_X = 130;
	public static final int RNAME_Y = 234;

	// テキストの縮尺
	public static final float SCALE_2ND_TXT = 0.8f;
	public static final float SCALE_3RD_TXT = 0.5f;

	/**
	 * RegistImgAddCoin places the coin frame at the box origin plus these offsets, with the same
	 * 320x160 size as every other panel frame.
	 */
	public static final int ADDCOIN_FRAME_X = 50;
	public static final int ADDCOIN_FRAME_Y = 130;
	public static final int ADDCOIN_FRAME_W = 320;
	public static final int ADDCOIN_FRAME_H = 160;

	public static final int ADDCOIN_TEXT_JUN_X = 173;
	public static final int ADDCOIN_TEXT_JUN_Y = 170;
	public static final int ADDCOIN_TEXT_JUN_W = 256;
	public static final int ADDCOIN_TEXT_JUN_H = 32;

	/**
	 * The coin text row. Its y of 223 is 165+58 in RegistImgAddCoin, just below the coin count
	 * drawn at 168+52 = 220.
	 */
	public static final int ADDCOIN_TEXT_COIN_X = 99;
	public static final int ADDCOIN_TEXT_COIN_Y = 223;
	public static final int ADDCOIN_TEXT_COIN_W = 256;
	public static final int ADDCOIN_TEXT_COIN_H = 32;

	public static final int ADDCOIN_GTYPE_X = 62;
	public static final int ADDCOIN_GTYPE_Y = 170;
	public static final int ADDCOIN_GTYPE_W = 64;
	public static final int ADDCOIN_GTYPE_H = 32;

	public static final int ADDCOIN_SEN_X = 126;
	public static final int ADDCOIN_SEN_Y = 170;
	public static final int ADDCOIN_SEN_W = 32;
	public static final int ADDCOIN_SEN_H = 32;

	/**
	 * Anchors for the coin count and the rank digit. RegistImgAddCoin subtracts getScoreXPos from
	 * each x before registering, and moves the count 6 px right when it has three or more digits.
	 */
	public static final int ADDCOIN_NUM_COIN_X = 82;
	public static final int ADDCOIN_NUM_COIN_Y = 220;
	public static final int ADDCOIN_NUM_JUN_X = 160;
	public static final int ADDCOIN_NUM_JUN_Y = 168;

	//テキストフレーム最大数
	static final int JISSEKI_TEXT_MAX = 109;
	static final int JISSEKI_TEXT_SEP = 8;

	static final int RESULT_PANEL_APPEAR_SEC = 0; // パネルの表示時間

	/**
	 * Chara-rate bonus layout, with the rate at frame + offset. In portrait that is 81+182 = 263
	 * and 304+100 = 404; in landscape 241+182 = 423 and 144+100 = 244. These are the literals
	 * RegistImgCharaRateBonus uses.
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

	static final int RESULT_CHARARATE_BONUS_RATE_OFF_X = 182;
	static final int RESULT_CHARARATE_BONUS_RATE_OFF_Y = 100;

	static final int RESULT_CHARARATE_BONUS_FRAME_X_P = 81;
	static final int RESULT_CHARARATE_BONUS_FRAME_Y_P = 304;


	/**
	 * The face icon sits at frame + face offset: 81-104 = -23 and 304-66 = 238 in portrait. The
	 * 256x256 icon is then scaled by 0.75.
	 */
	static final int RESULT_CHARARATE_BONUS_FACE_X_L = 137;
	static final int RESULT_CHARARATE_BONUS_FACE_Y_L = 78;
	static final int RESULT_CHARARATE_BONUS_FACE_X_P = -23;
	static final int RESULT_CHARARATE_BONUS_FACE_Y_P = 238;

	static final int RESULT_CHARARATE_BONUS_FACE_W = 256;
	static final int RESULT_CHARARATE_BONUS_FACE_H = 256;
	static final int RESULT_CHARARATE_BONUS_FACE_OFF_X = -104;
	static final int RESULT_CHARARATE_BONUS_FACE_OFF_Y = -66;

	static final float RESULT_CHARARATE_BONUS_FACE_SCALE = 0.75f; // 顔画像の縮尺

	/**
	 * Number of sprite slots per rank. It is the second dimension of m_idx1st to m_idx4th and of
	 * m_idxbg, indexed by the IMG_* values below.
	 */
	private static final int REGIMG_NUM = 7;

	/**
	 * First index of every two-element sprite array: 0 for portrait (registered with screen id 1)
	 * and 1 for landscape (screen id 2).
	 */
	public static final int DRAW_P = 0;
	public static final int DRAW_L = 1;

	/**
	 * Digit glyph size for numbers drawn from texture 9608; the register methods pass 17 and 32 as
	 * literals.
	 */
	private static final int GSubResultphase_NUM_W = 17;
	private static final int GSubResultphase_NUM_H = 32;

	private static final int RC_NUM_W = 17;
	private static final int RC_NUM_H = 32;


	/**
	 * Message-box origin and size. RegistImages, RegistUseItemImages and every panel register
	 * method repeat these numbers as literals: 30,190 in portrait and 190,30 in landscape.
	 */
	public static final int MSG_BOX_X_P = 30;
	public static final int MSG_BOX_Y_P = 190;
	public static final int MSG_BOX_W = 420;
	public static final int MSG_BOX_H = 420;
	/**
	 * Tweet button inside the message box. The fuki image is registered 16 px to its left and 16
	 * px below it.
	 */
	public static final int MB_TWEET_BTN_X_P = 354;
	public static final int MB_TWEET_BTN_Y_P = 202;

	public static final int MB_TWEET_BTN_X_L = 514;
	public static final int MB_TWEET_BTN_Y_L = 42;

	public static final int MSG_BOX_X_L = 190;
	public static final int MSG_BOX_Y_L = 30;

	/**
	 * Slots in m_idx1st to m_idx4th. RegistImgFace fills IMG_FACE and RegistImgName fills
	 * IMG_NAME. RegistImgScore fills the score, the total, the uma label (IMG_TX_UMA) and the uma
	 * value (IMG_UMA). isHideUma controls the last two.
	 */
	private static final int IMG_BG = 0;
	private static final int IMG_FACE = 1;
	private static final int IMG_NAME = 2;
	private static final int IMG_SCORE = 3;
	private static final int IMG_TEN = 4;
	private static final int IMG_TX_UMA = 5;
	private static final int IMG_UMA = 6;
	
	/**
	 * Delay before the busy icon appears. Cases 29, 32, 57 and 92 compute the same 1200 ms, either
	 * as 2*600 or as a literal.
	 */
	public static final int LOADIN_DELAY_TIME = 1200;


	/**
	 * Texture ids. The register methods pass these values as literals; for example, RegistImages
	 * uses 9834 and 9835, the values of TEX_BG_P and TEX_BG_L.
	 */
	static final int TEX_BG_P=9834;
	static final int TEX_BG_L=9835;
	static final int TEX_TX_UMA=9836;
	static final int TEX_RNAME_GET_MSG=9837;
	static final int TEX_JISSEKI_GET_MSG=9838;
	static final int TEX_TX_JISSEKI_ITEM=9839;
	static final int TEX_RNAME_POINT_GET_MSG=9840;
	static final int TEX_JISSEKI_TEXT01=9841;
	static final int TEX_JISSEKI_TEXT02=9842;
	static final int TEX_JISSEKI_TEXT03=9843;
	static final int TEX_JISSEKI_TEXT04=9844;
	static final int TEX_JISSEKI_TEXT05=9845;
	static final int TEX_JISSEKI_TEXT06=9846;
	static final int TEX_JISSEKI_TEXT07=9847;
	static final int TEX_JISSEKI_TEXT08=9848;
	static final int TEX_JISSEKI_TEXT09=9849;
	static final int TEX_JISSEKI_TEXT10=9850;
	static final int TEX_JISSEKI_TEXT11=9851;
	static final int TEX_JISSEKI_TEXT12=9852;
	static final int TEX_JISSEKI_TEXT13=9853;
	static final int TEX_JISSEKI_TEXT14=9854;
	/**
	 * loadAndGetTexID returns TEX_JISSEKI_TEXT_ALL + idx. So idx 0 gives 9855, and
	 * TEX_JISSEKI_TEXT_LAST (9965) corresponds to idx 110.
	 */
	static final int TEX_JISSEKI_TEXT_ALL=9855;
	static final int TEX_JISSEKI_TEXT_LAST=9965;

	static final int TEX_MBOX_BG=9966;
	static final int TEX_MOVIE_GUIDE=9967;
	static final int TEX_MBOX_RANK_MSG=9968;
	/**
	 * RegistUseItemImages maps the multiplier to these ids: 1 to 9970, 2 to 9971, 3 to 9972, 5 to
	 * 9973 and 10 to 9974. Any other value keeps 9970.
	 */
	static final int TEX_USEITEM_TEXT_BASE=9969;
	static final int TEX_USEITEM_TEXT_2BAI=9971;
	static final int TEX_USEITEM_TEXT_3BAI=9972;
	static final int TEX_USEITEM_TEXT_5BAI=9973;
	static final int TEX_USEITEM_TEXT_10BAI=9974;
	static final int TEX_USEITEM_TEXT_NASHI=9970;

	static final int TEX_ADDCOIN_BASE=9975;
	static final int TEX_ADDCOIN_TONNAN=9976;
	static final int TEX_ADDCOIN_TONFON=9977;
	static final int TEX_ADDCOIN_1KYOKU=9978;
	static final int TEX_ADDCOIN_SEN=9979;
	static final int TEX_ADDCOIN_TEXT_BASE=9980;
	static final int TEX_ADDCOIN_TEXT_JUN=9981;
	static final int TEX_ADDCOIN_TEXT_COIN=9982;
	static final int TEX_ADDCOIN_TEXT_PRESENT=9983;
    /**
     * RegistImgAddCoin picks 9993 - (count - 1) from the win-streak count. A count of 1 gives 9993
     * (TEX_ADDCOIN_TEXT_2RENSYOU) and a count of 9 gives 9985 (TEX_ADDCOIN_TEXT_10RENSYOU).
     */
    static final int TEX_ADDCOIN_TEXT_10RENSYOU_BASE=9984;
    static final int TEX_ADDCOIN_TEXT_10RENSYOU=9985;
    static final int TEX_ADDCOIN_TEXT_9RENSYOU=9986;
    static final int TEX_ADDCOIN_TEXT_8RENSYOU=9987;
    static final int TEX_ADDCOIN_TEXT_7RENSYOU=9988;
    static final int TEX_ADDCOIN_TEXT_6RENSYOU=9989;
    static final int TEX_ADDCOIN_TEXT_5RENSYOU=9990;
    static final int TEX_ADDCOIN_TEXT_4RENSYOU=9991;
    static final int TEX_ADDCOIN_TEXT_3RENSYOU=9992;
    static final int TEX_ADDCOIN_TEXT_2RENSYOU=9993;

	static final int TEX_ADDCOIN_FRAME=9994;
	static final int TEX_EVENT_GETMSG=9995;
	static final int TEX_JUNI_GET_MSG=9996;
	static final int TEX_LEVEL_BONUS_MSG=9997;

	static final int TEX_RESULT_TX_TITLE=9998;
	static final int TEX_RESULT_TX_SOUGOU=9999;
	static final int TEX_RESULT_TX_HAN=10000;
	static final int TEX_RESULT_TX_TONPU=10001;
	static final int TEX_RESULT_TX_IKKYOKU=10002;
	static final int TEX_RESULT_TX_YAKU=10003;
	static final int TEX_RESULT_TX_JISSEKI=10004;
	static final int TEX_RESULT_TX_RANKING=10005;
	static final int TEX_RESULT_CHARARATE_BONUS_FRAME=10006;
	static final int TEX_GRESULT_LAST=10007;

	/**
	 * Seat of the player whose rank value is 0. RegistImages sets it, and cases 8 and 35 pass it
	 * to PlayVoice.
	 */
	private int m_PNoTop=0;
	/**
	 * The user's 0-based rank, read from m_GM.m_ResultData.rdo in case 5 and again in
	 * RegistImages. It indexes m_GetPoint, so it must stay within 0 to 3.
	 */
	private int m_UserJun=0;

	/**
	 * Absolute time in ms after which the waiting steps bring up the busy icon.
	 */
	private long m_delayTime;
	/**
	 * True after initSaveData. When false, the remaining jisseki count m_jissekiRestNum replaces
	 * the full count, and step 45 may skip ahead to the stored bet-game or point step.
	 */
	public boolean m_fNew;


	/**
	 * Time of the last accepted touch. isRendaTouchAct drops touches within 500 ms of it, and a
	 * value of 0 lets the next touch through.
	 */
	private long m_lTouchActTime=0;


	/**
	 * 0.66 is the scale RegistImgFace applies to the fourth-place face, written there as a
	 * literal.
	 */
	public static final float	SCALE_4TH=0.66f;
	public static final float	SCALE_4TH_TXT=0.30f;

	/**
	 * Score column layout. 960-306 = 654 and 640-292 = 348 are the y rows RegistImgScore uses for
	 * ranks 1 to 3. Columns are 134 px wide, with gaps of 19 px in portrait and 11 px in
	 * landscape.
	 */
	public static final int	SCORE_BASE_Y_P=(960-306);
	public static final int	SCORE_BASE_X_P=24;
	public static final int	SCORE_NAME_X_OFF=16;
	public static final int	SCORE_UMA_X_OFF=22;
	public static final int	SCORE_BASE_OFF_X_P=19;
	public static final int	SCORE_BASE_Y_L=(640-292);
	public static final int	SCORE_BASE_X_L=(480-149);
	public static final int	SCORE_BASE_OFF_X_L=11;
	public static final int	SCORE_BASE_H=78;
	public static final int	SCORE_BASE_W=134;
    /**
     * Same positions as the tweet-button pair that RegistImages registers: 360,24 in portrait and
     * 644,32 in landscape.
     */
    public static final int TWEET_BTN_X_L=644;
    public static final int TWEET_BTN_Y_L=32;
    public static final int TWEET_BTN_X_P=360;
    public static final int TWEET_BTN_Y_P=24;
    public static final int TWEET_BTN_INFLA=20;

	/**
	 * Top-rank layout. 512-128 = 384 is the portrait y of the first-place score, and 112+22 and
	 * 58+22 are the label x values RegistImgScore uses for rank 0.
	 */
	public static final int	SCORE_BASE_X_P_TOP=112;
	public static final int	SCORE_BASE_Y_P_TOP=(512-128);
	public static final int	SCORE_BASE_OFF_X_TOP_L=16;
	public static final int	SCORE_BASE_X_L_TOP=58;
	public static final int	SCORE_BASE_Y_L_TOP=(640-292);
	public static final int	SCORE_BASE_TOP_H=78;
	public static final int	SCORE_BASE_TOP_W=256;
	public static final int	SCORE_NAME_X_OFF_TOP=16;
	public static final int	SCORE_NAME_Y_OFF=6;
	public static final int	SCORE_NAME_Y_OFF_TOP=6;
	public static final int	SCORE_NUM_OFF_Y=16;
	public static final int	SCORE_NAME_H=24;

	/**
	 * Level after this game, taken from getUserLevelByPoint once saveGameEndRecord has run.
	 */
	public int m_nUserLevelNew=0;
	/**
	 * Level before this game, floored at 1. It stays fixed while m_nUserLevelOld rises one level
	 * per title message, and it decides the level-bonus multiplier.
	 */
	public int m_nUserLevelOldInit=0;
	/**
	 * Index of the jisseki text being shown, or -1 when none is shown. ReloadJissekiTextTexture
	 * uses it to reload that text's group.
	 */
	private int m_jissekiMsgIdx;


	/**
	 * One flag per group of 8 jisseki text textures, set to true once loadAndGetTexID has loaded
	 * that group.
	 */
	private boolean[] m_fLoadJissekiImg;

	public int m_nAddCoin=0;	///< 加算コイン枚数
	public boolean m_fAddCoinEnd=false;	///< コインを追加しているか
	/**
	 * Point multiplier from the used item's effect value, or 1 when no item was used. Case 32 sets
	 * it, and RegistUseItemImages multiplies the points by it.
	 */
	int m_nMag=1;

	/**
	 * Multiplier by rank for scoreRatePointAdd, indexed by the rank value 0 to 3: first place gets
	 * 5 and last place 1.
	 */
	static final int[]	m_GetTokutenRate={5,3,2,1};

	public boolean m_fShowNormalBanner=false;
	/**
	 * Turns true once a step has cleared or rewritten the result save file (cases 69, 72 and 94).
	 * Steps 2 and 23 reset it to false.
	 */
	public boolean m_fNonSave=false;
	public boolean m_bShowAlart=false;
	public boolean m_fFinishFade=false;
	/**
	 * Loader index for steps 87 to 89. Each step increments it while its loader returns true, and
	 * resets it to 0 when moving on.
	 */
	int					nTarget=0;
    /**
     * Chunk counter passed to LoadGameImage in steps 82 and 83.
     */
    int                 n_ReLoadCnt=0;

	/**
	 * Number of retries made for the connection check. showNetWorkErrAlart offers event players
	 * the later-resend choice only once this reaches 3.
	 */
	int					m_nReTryNetWork=0;

	boolean				m_bResultNextSend=false;
    /**
     * Busy icon used while steps wait on server calls. initLoadingDisp brings it up,
     * ChangeBusyIcon animates it, and subPhaseReset is called on it when the wait ends.
     */
    public GSubLoadingDisp m_GSubLoadingDispComm;


    /**
     * Sprite handles per rank and for the background, indexed [orientation][IMG_* slot].
     */
    private int[][] m_idx2nd;
    private int[][] m_idx3rd;
    private int[][] m_idx4th;
    private int[][] m_idxbg;
	
	private int[] m_idxTweetBtn;
	private int[] m_idxTweetFuki;
	
	/**
	 * Full-screen overlay pair toggled by setDark and setSuperDark.
	 */
	private int[] m_idxDark;
	private int[] m_idxMovie_guide;

	private int[] m_idxMsgBoxRankMsg;
	private int[] m_idxUseItemName;
	private int[] m_idxRankPoint;


	private int[] m_idxJyuniFrameImg;
	private int[] m_idxJyuniTaikyokuImg;
	private int[] m_idxJyuniRankNoImg;
	private int[] m_idxJyuniRankIImg;
	private int[] m_idxJyuniPointImg;
	private int[] m_idxMsgJImg;
	private int[] m_idxItemNameJImg;

	private int[] m_idxPointJImg;
	private int[] m_idxMsgPImg;
	private int[] m_idxPointPImg;
	/**
	 * Title texture ids [title, large part, small part] filled by getRNameTex for the level being
	 * announced; -1 means that part is not shown.
	 */
	private int[] m_texID;
    private int[] m_LevelBonusRNameTexID;
	private int[] m_idxLevelBonusFrameImg;
	private int[] m_idxLevelBonusRankImg;
	private int[] m_idxLevelBonusMulNumImg1;
	private int[] m_idxLevelBonusMulNumImg2;

	private int[] m_idxCharaRateBonusFrameImg;
	private int[] m_idxCharaRateBonusRateImg;
	private int[] m_idxCharaRateBonusRateImgC;
	private int[] m_idxCharaRateBonusRateImgs1;
	private int[] m_idxCharaRateBonusRateImgs2;
	private int[] m_idxCharaRateBonusFaceImg;
	
	private int		[]m_idxAddCoinFrame;
	private int		[]m_idxAddCoinGameType;
	private int		[]m_idxAddCoinSen;
	private int		[]m_idxAddCoinTextJun;
	private int		[]m_idxAddCoinTextCoin;
	private int		[]m_idxAddCoinTextRensyouTassei;
	private int		[]m_idxAddCoinNumJun;
	private int		[]m_idxAddCoinNumCoin;
    private int[] m_idxEventMsgBox;
    private int[] m_idxEventOrder;
	
	/**
	 * Mask handles passed to RegistImageMask after each full registration.
	 */
	private int[][] m_iiMask;
	private int m_gameType;
	private int m_score;
	
	/**
	 * Shared purchase board. Steps 7 and 34 load and register its images, step 69 runs it, and the
	 * exit steps free it.
	 */
	PurchaseBoard	m_PurchaseBoard;
	SubScriptInfoView	m_SubScriptInfoView;
	
	/**
	 * m_twieetPhase is the step the tweet flow (37 to 41) returns to, and getTouchAct sets it.
	 * m_subphase is the current step of onMain.
	 */
	int	m_twieetPhase=0;
	int	m_subphase=0;
	
	public GSubResultPhase(Srjmj inMj)
	{
		// This form allocates none of the sprite index arrays, so the Regist methods need the
		// four-argument constructor.
		super(inMj);
	}
	public GSubResultPhase(Srjmj inMj,GameMainPhase parent,PurchaseBoard inPurchaseBoard,SubScriptInfoView inSubScriptInfoView)
	{
		// Allocates every sprite index array, one entry per orientation, before any Regist method
		// can run. It also creates the shared busy-icon display from m_Mj.m_MainPhase, which must
		// already exist.
		super(inMj,parent);
		m_PurchaseBoard=inPurchaseBoard;
		m_SubScriptInfoView=inSubScriptInfoView;
		// [2][7]: orientation first, then IMG_* slot.
		m_idx1st = (int[][]) Array.newInstance(int.class, 2, 7);
		m_idx2nd = (int[][]) Array.newInstance(int.class, 2, 7);
		m_idx3rd = (int[][]) Array.newInstance(int.class, 2, 7);
		m_idx4th = (int[][]) Array.newInstance(int.class, 2, 7);
		m_idxbg = (int[][]) Array.newInstance(int.class, 2, 7);
		m_idxTweetBtn = new int[2];
		m_idxTweetFuki = new int[2];
		m_idxDark=new int[2]; //[0]=dark [1]=dark_l
		m_idxMovie_guide=new int[2]; //[0]=movie [1]=movie_l
		m_idxMsgBoxBg=new int[2]; //[0]=msgbox_bg [1]=msgbox_bg_l
		m_idxMsgBoxRankMsg=new int[2]; //[0]=msgbox_rank_msg [1]=msgbox_rank_msg_l
		m_idxUseItemName=new int[2];
		m_idxRankPoint=new int[2];
		m_idxRankGetPoint=new int[2];
		m_idxMsgImg=new int[2];
		
		// Title parts per orientation: the left title, the middle large part and the right small
		// part.
		m_idxRNameImg=(int[][]) Array.newInstance(int.class, 2, 3);
		m_idxRNameImgX=new int[2];
		m_idxRNameImgY=new int[2];
		
		m_idxMsgTweetBtn=new int[2]; //[0]=tweet_btn [1]=tweet_btn_l
		m_idxMsgTweetFuki=new int[2]; //[0]=tweet_fuki [1]=tweet_fuki_l
		m_idxJyuniFrameImg=new int[2]; //[0]=frame [1]=frame_l
		m_idxJyuniTaikyokuImg=new int[2];
		m_idxJyuniRankNoImg=new int[2];
		m_idxJyuniRankIImg=new int[2];
		m_idxJyuniPointImg=new int[2];
		
		m_idxMsgJImg=new int[2]; //[0]=msg [1]=msg_l
		m_idxItemNameJImg=new int[2]; //[0]=t_item_name [1]=t_item_name_l
		m_idxPointJImg=new int[2]; //[0]=point [1]=point_l
		
		m_idxMsgPImg=new int[2]; //[0]=item_msg [1]=item_msg_l
		m_idxPointPImg=new int[2]; //[0]=point [1]=point_l
		
		m_texID=new int[3];
        m_LevelBonusRNameTexID=new int[3];
 		m_idxLevelBonusFrameImg=new int[2];
		m_idxLevelBonusRankImg=new int[2];
		m_idxLevelBonusMulNumImg1=new int[2];
		m_idxLevelBonusMulNumImg2=new int[2];

		m_idxCharaRateBonusFrameImg=new int[2];
		m_idxCharaRateBonusRateImg=new int[2];
		m_idxCharaRateBonusRateImgC=new int[2];
		m_idxCharaRateBonusRateImgs1=new int[2];
		m_idxCharaRateBonusRateImgs2=new int[2];
		m_idxCharaRateBonusFaceImg=new int[2];
		
		m_idxAddCoinFrame=new int[2];
		m_idxAddCoinGameType=new int[2];
		m_idxAddCoinSen=new int[2];
		m_idxAddCoinTextJun=new int[2];
		m_idxAddCoinTextCoin=new int[2];
		m_idxAddCoinTextRensyouTassei=new int[2];
		m_idxAddCoinNumJun=new int[2];
		m_idxAddCoinNumCoin=new int[2];
        m_idxEventMsgBox=new int[2];
        m_idxEventOrder=new int[2];
		// Four mask handles per orientation, filled by RegistImageMask.
		m_iiMask=(int[][]) Array.newInstance(int.class, 2, 4);
		// 14 flags cover 112 text textures in groups of 8.
		m_fLoadJissekiImg=new boolean[14];
		for(int i=0;i<14;++i)m_fLoadJissekiImg[i]=false;
		// -1 means no jisseki message is selected and no count has been set yet.
		m_jissekiMsgIdx=-1;
		m_jissekiNum=-1;
		m_nAddCoin=0;
		m_fAddCoinEnd=false;
		m_isKeepEventGame=false;
        // m_Mj.m_MainPhase and its m_GameMain must exist when this constructor runs.
        m_GSubLoadingDispComm=new GSubLoadingDisp(m_Mj,m_Mj.m_MainPhase.m_GameMain);
        m_bShowDlg=false;
	}
	void initLoadJissekiFlg(){
		// Replaces the load flags with a fresh all-false array. Unlike FreeImgJissekiTxt, it does
		// not free the textures themselves.
		m_fLoadJissekiImg=new boolean[14];
		for(int i=0;i<14;++i){
			m_fLoadJissekiImg[i]=false;
		}
	}



    //リトライ


    // [ゲーム種別][順位]
    static final int[][] m_GetPoint = new int[][]
            {
                    { 100, 50, 25, 10 },
                    { 50, 25, 10, 5 },
                    { 25, 12, 5, 2 }
            };


    // 0,1(フキダシ)
    private int []m_idxMsgTweetFuki;	// tweetふきだし


    //------------------------------------------------------------------
    // 結果画面のサブフェーズ処理（フェーズを抜ける時のみtrueを返す）
    //------------------------------------------------------------------
    @Override
    public boolean onMain(int can) {
        // Runs one step per call from m_subphase. It returns true only on the calls where control
        // leaves this phase (in steps 79, 142, 143 and 144); otherwise it returns false. A can of
        // 2 is the advance signal: getTouchAct returns 2 for the tap-waiting steps, and several
        // steps also move on when m_GM.m_fAutoMode is true.
        Long nowTime = Long.valueOf(0);

        try
        {
            // ret stays false except where a step leaves the phase; most steps fall through to
            // return it.
            boolean ret = false;


            switch(m_subphase)

            {
                //------------------------------------
                case 0:
                    // Step 0 only moves on, so the subscription check starts on the next call.
                    m_subphase = 1;
                    break;

                case 1:
                    // Polled on every call until onSubsTrialCheck reports true.
                    if(m_Mj.m_PurchasePhase.onSubsTrialCheck())
                    {

                        m_subphase = 2;
                    }
                    break;
                //------------------------------------
                // ゲーム終了
                case 2:
                    // Step 2 starts the connection check. Step 4 comes back here for each retry
                    // the user asks for.
                    m_Mj.m_MyAnalytics.passingFirstLoging("GameEnd");
                    m_Mj.m_MyAnalytics.setFirstBoot(false);

                    resetRendaTouchActTime();
                    m_fNonSave = false;

                    // Icon-only busy display, animated by step 3 while the check runs.
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                    m_GSubLoadingDispComm.initLoadingDisp();


                    m_Mj.ResetRankCheckTimer();
                    m_Mj.postConnectingAsync();
                    m_subphase = 3;
                    break;

                case 3:
                    m_GSubLoadingDispComm.ChangeBusyIcon();
                    // A result of 0 means still running, -1 means failure, and anything else means
                    // success.
                    int ost = m_Mj.isEndConnectingAsync();
                    if (ost == 0)
                    {
                        //処理中
                    }
                    else if(ost == -1)
                    {
                        // The flag picks the event or the normal wording of the error dialog.
                        // showNetWorkErrAlart also sets m_bShowDlg, which step 4 waits on.
                        if(m_Mj.m_EventGame.isEventGame())
                            showNetWorkErrAlart(m_Mj.m_EventGame.m_SubmitScore, true);
                        else
                            showNetWorkErrAlart(m_Mj.m_EventGame.m_SubmitScore, false);

                        m_subphase = 4;
                        m_Mj.terminateAPI();
                    }
                    else
                    {
                        m_Mj.terminateAPI();
                        // Success takes the full result path, starting at step 23.
                        m_subphase = 23;
                        m_nReTryNetWork = 0;
                    }
                    break;

                case 4:
                    // Waits until OnAlertDialogOK or OnAlertDialogCancel clears m_bShowDlg; those
                    // handlers also set m_bNetWorkReTry.
                    if (m_bShowDlg) {
                        m_GSubLoadingDispComm.ChangeBusyIcon();
                        return ret;
                    }

                    //ネットワークエラー Alart ok
                    m_GSubLoadingDispComm.subPhaseReset();
                    // On a declined retry, a normal game still takes the full path at step 23,
                    // while an event game takes the shorter path at step 5.
                    if (!m_bNetWorkReTry){
                        if(!m_Mj.m_EventGame.isEventGame())
                            m_subphase = 23;
                        else
                            m_subphase = 5;

                    }
                    else
                    {
                        // On an accepted retry, the retry is counted and the check repeats at step
                        // 2. From the third retry the dialog wording changes.
                        m_nReTryNetWork++;
                        m_subphase = 2;
                    }
                    break;

                case 5:
                    //rankresult
                    m_nReTryNetWork = 0;

                    // Step 5, shorter path. The old level is floored at 1 and copied to
                    // m_nUserLevelOldInit, because step 19 raises m_nUserLevelOld one level at a
                    // time.
                    m_nUserLevelOld = 0;
                    m_nUserLevelOld = m_Mj.m_MJRecord.getUserLevel();
                    if(m_nUserLevelOld <= 0)
                        m_nUserLevelOld = 1;

                    m_nUserLevelOldInit = m_nUserLevelOld;

                    // The record is saved before the new level is read, so getUserLevelByPoint
                    // includes this game's points.
                    m_Mj.m_MJRecord.saveGameEndRecord(m_GM.m_ResultData);
                    m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
                    m_Mj.m_MJRecord.saveUserLevel(m_nUserLevelNew);
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
                    // Stores the score through saveErrorScoreData, as step 25 also does when the
                    // score post does not return "1".
                    m_Mj.m_EventGame.saveErrorScoreData();
                    m_UserJun = m_GM.m_ResultData.rdo[m_GM.getMyPlayerNo()];

                    // During the winner-bonus event, coins come from the winner-bonus table;
                    // otherwise from the fixed per-rank table in initShowAddCoin.
                    int bonuscoin = 0;
                    if (m_Mj.isWinnerBounusEvent()){
                        bonuscoin = getWinnerBounusCoin();
                    }
                    else{
                        bonuscoin = initShowAddCoin();
                    }

                    m_Mj.m_BetGameDialog.setClass(this);

                    // For a first place, the coins go through calcRepaymentCoin and are replaced
                    // by getDropoutCoin. Reaching is10Rensyou also stores the current time.
                    if (m_UserJun == 0 ) {
                        m_Mj.m_BetGameDialog.calcRepaymentCoin(bonuscoin);
                        bonuscoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                        if (m_Mj.m_BetGameDialog.is10Rensyou()) {
                            nowTime = System.currentTimeMillis();
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }
                    }

                    // An empty plan code sends afterResultCoinAPI straight to saveAddCoinPref, so
                    // this step saves the coins without starting a server call.
                    if( bonuscoin > 0)
                    {
                        m_nAddCoin = bonuscoin;
                        afterResultCoinAPI("", 3, bonuscoin, false);
                    }

                    m_Mj.m_BetGameDialog.initChallenge();

                    //アイテム使用フラグクリア
                    String useKey = m_Mj.m_MJSetting.getUseItemIDKey();
                    // Clears the stored used-item id and effect, so no item multiplier remains
                    // stored from this path.
                    String effKey = m_Mj.m_MJSetting.getUseItemEffectKey();
                    m_Mj.m_MJSetting.saveString(useKey, "");
                    m_Mj.m_MJSetting.saveInt(effKey, 0);


                    // Hides the game sprites and starts fade 2, which step 6 waits on.
                    m_GM.setGameImageHide(true);
                    m_Mj.FadeStart(2);
                    m_subphase = 6;
                    break;
                //------------------------------------
                //画像開放待ち
                case 6:
                    // A tap stops the fade at once; otherwise the step waits for the fade to end.
                    // Either way the game images are hidden before step 7 registers new ones.
                    if(can  == 2)
                    {
                        m_GM.setGameImageHide(true);
                        if (m_Mj.isFade())
                            m_Mj.FadeStop();

                        m_subphase = 7;
                    }
                    else
                    {
                        if(m_Mj.isFade())
                        {
                            break;
                        }
                        //画像開放
                        m_GM.setGameImageHide(true);

                        m_subphase = 7;
                    }

                    break;
                //------------------------------------
                //画像読み込み
                case 7:
                    // Starts fade 1 and registers the result sprites in one go, so the later steps
                    // mostly switch them on and off. RegistImgAddCoin is the exception: it runs
                    // when its panel is shown.
                    m_Mj.FadeStart(1);
                    RegistImages();
                    RegistImgJyuni();
                    RegistImgJisseki();
                    RegistImgLevelBonus();
                    RegistImgCharaRateBonus();
                    RegistImgPoint();
                    RegistImgRankName();
                    m_Mj.RegistImageMask(m_iiMask);

                    // The purchase board is loaded and registered here as well, because later
                    // steps can show it.
                    m_PurchaseBoard.BoardImgLoad();
                    m_PurchaseBoard.BoardImgRegist();

                    m_GM.setGameImageHide(false);

                    m_subphase = 8;
                    break;
                //------------------------------------
                //画像読み込み待ち
                case 8:
                    // Same tap-or-wait rule as step 6, applied to the fade-in.
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                    }
                    m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    // Only for a new result. PlayVoice runs on its own thread, so this call does
                    // not wait for it.
                    if(m_fNew)
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_PNoTop, 10);
                            }
                        }).start();
                    }

                    m_fShowNormalBanner =false;
                    m_subphase = 9;
                    break;
                //------------------------------------
                case 9:
                    // Keeps the whole result table shown on every call until a tap.
                    SetShowAllImage(true);
                    if(can == 2)
                    {
                        m_subphase = 10;
                    }
                    break;

                case 10:
                    m_subphase = 11;
                    break;
                //------------------------------------
                case 11:
                    // A zero end point skips the jyuni panel, so the jisseki count is taken here
                    // instead of in step 12.
                    if(m_GM.getGameEndPoint(false) == 0)
                    {
                        m_jissekiNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();
                        // For a resumed result, the remaining count from the earlier run replaces
                        // the full flag count.
                        if ((m_fNew == false) && (m_jissekiRestNum > 0))
                            m_jissekiNum = m_jissekiRestNum;
                        m_subphase = 13;
                    }
                    else
                    {
                        // Dims the table and shows the jyuni panel until a tap arrives in step 12.
                        setDark(true);
                        SetShowImgJyuni(true);

                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 12;
                    }

                    break;
                case 12:
                    if (can == 2)
                    {
                        SetShowImgJyuni(false);
                        m_jissekiNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();

                        if (m_fNew == false)
                        {
                            if(m_jissekiRestNum > 0)
                            {
                                m_jissekiNum = m_jissekiRestNum;
                            }
                        }
                        m_subphase = 13;
                    }

                    break;

                case 13:
                    // Shows one jisseki per visit and counts down. With a count of 2, it shows
                    // getAchiveMsgIdx(2), comes back from step 14, shows getAchiveMsgIdx(1), and
                    // at 0 falls through. A negative index also ends the loop early.
                    if (m_jissekiNum > 0)
                    {
                        setDark(true);
                        m_jissekiMsgIdx = m_Mj.m_MJDocJisseki.getAchiveMsgIdx(m_jissekiNum);
                        if (m_jissekiMsgIdx >= 0)
                        {
                            setImgJisseki(m_jissekiMsgIdx);
                            SetShowImgJisseki(true);
                            for(int i = 0; i < 2; i++)
                            {
                                SetImageShow(m_idxMsgTweetBtn[i], false);
                                SetImageShow(m_idxMsgTweetFuki[i], false);
                            }
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                            //decrement
                            m_jissekiNum--;
                            m_subphase = 14;
                            break;
                        }
                    }

                    // After the loop, the text textures are freed and the remaining count and the
                    // achievement message flags are cleared.
                    FreeImgJissekiTxt();
                    m_jissekiRestNum = 0;

                    m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();
                    // A multiplier other than 1 plays effect 8 instead of effect 11.
                    if (m_nMag != 1)
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);

                    setDark(true);
                    m_subphase = 15;

                    break;

                case 14:
                    if (can== 2)
                    {
                        SetShowImgJisseki(false);
                        m_subphase = 13;
                    }
                    break;

                case 15:

                    // The level bonus is shown only when points were gained and the multiplier for
                    // the starting level is above 1. Otherwise the step goes straight to the point
                    // panel.
                    if(getResultGamePoint() == 0 ||  m_Mj.m_MJRecord.getGamePointPointMul(m_nUserLevelOldInit) <= 1)
                    {
                        m_subphase = 17;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgLevelBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 16;
                    }
                    break;

                case 16:
                    // In auto mode the step moves on without a tap.
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgLevelBonus(false);
                        m_subphase = 17;
                    }
                    break;

                case 17:
                    // Step 17 shows the gained point, with the tweet sprites forced hidden.
                    SetShowImgPoint(true);
                    for(int i = 0; i < 2; i++)
                    {
                        SetImageShow(m_idxMsgTweetBtn[i], false);
                        SetImageShow(m_idxMsgTweetFuki[i], false);
                    }
                    m_subphase = 18;

                    break;
                //------------------------------------
                case 18:
                    if(can == 2)
                    {
                        SetShowImgPoint(false);

                        setDark(true);
                        m_subphase = 19;
                    }
                    break;

                //------------------------------------
                case 19:
                    // One title message per level gained. With an old level of 12 and a new level
                    // of 14, it shows the title for 13, waits in step 20, shows 14, then moves on.
                    if(m_nUserLevelOld < m_nUserLevelNew)
                    {
                        m_nUserLevelOld++;
                        updateImgRankName();
                        for(int i = 0; i < 2; i++)
                        {
                            SetImageShow(m_idxMsgTweetBtn[i], false);
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        }

                        //SE並べ替え音
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                        m_subphase = 20;
                        break;
                    }

                    // The coin panel appears only when step 5 set a positive m_nAddCoin.
                    if (m_nAddCoin > 0)
                    {
                        m_subphase = 21;
                    }
                    else
                    {
                        m_subphase = 22;
                    }
                    break;
                //------------------------------------
                case 20:
                    if(can == 2)
                    {
                        hideRankNameMsgBox();
                        m_subphase = 19;
                    }
                    break;
                //------------------------------------
                case 21:
                    // Registered here rather than in step 7, because the coin count decides the
                    // digit width and its position.
                    RegistImgAddCoin();
                    SetShowImgAddCoin(true);

                    for (int i = 0; i < 2; i++)
                    {
                        SetImageShow(m_idxMsgTweetBtn[i], false);
                        SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    setDark(true);

                    //SE並べ替え音
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                    // Step 22 waits for a tap on the coin panel, or on the dimmed screen when the
                    // coin panel was skipped.
                    m_subphase = 22;
                    break;

                //------------------------------------
                case 22:
                    if(can == 2)
                    {
                        // Clears the win-streak count, the repayment coins and both save files
                        // before finishing.
                        SetShowImgAddCoin(false);
                        m_Mj.m_BetGameDialog.initRensyouCount();
                        m_Mj.m_BetGameDialog.initRepaymentCoin();
                        m_GM.GameSaveFileClear();
                        m_GM.GameSaveResultFileClear();
                        toFinishPhase();
                    }
                    break;

                //-----------------------------------------------------------------------------
                case 23:
                    // Step 23, full path. Resets the flags and the coin count, then saves the
                    // record and the levels in the same order as step 5.
                    m_fShowNormalBanner =false;
                    m_fNonSave = false;
                    m_fFinishFade = false;
                    m_nAddCoin = 0;
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");


                    m_nUserLevelOld = 0;
                    m_nUserLevelOld = m_Mj.m_MJRecord.getUserLevel();
                    if(m_nUserLevelOld <= 0)
                        m_nUserLevelOld = 1;

                    m_nUserLevelOldInit = m_nUserLevelOld;
                    m_Mj.m_MJRecord.saveGameEndRecord(m_GM.m_ResultData);
                    m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
                    m_Mj.m_MJRecord.saveUserLevel(m_nUserLevelNew);

                    m_subphase = 24;
                    break;
                //------------------------------------
                case 24:
                    // Only an event game posts its score. Step 25 waits when the post started;
                    // otherwise step 26 follows.
                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        if(m_Mj.m_EventGame.submitEventGameScoreAsync())
                        {
                            m_subphase = 25;
                        }
                        else
                        {
                            m_subphase = 26;
                        }
                    }
                    else
                    {
                        m_subphase = 26;
                    }

                    // The game save file is cleared on every route through this step.
                    m_GM.GameSaveFileClear();

                    break;
                //------------------------------------
                //スコア送信後
                case 25:
                    // A result of "1" counts as accepted; anything else stores the score with
                    // saveErrorScoreData.
                    if(!m_Mj.m_CApi.isFinished())
                        break;


                    //通信の時errorが帰る場合念のため保存
                    if(!m_Mj.m_CApi.getResultStr().equals("1"))
                    {
                        m_Mj.m_EventGame.saveErrorScoreData();
                    }
                    m_Mj.terminateAPI();
                    m_subphase = 26;
                    break;

                //------------------------------------
                case 26:
                    // With ads off, a tap here skips the records post and the fade and goes
                    // directly to step 32.
                    if(m_Mj.billing_isAdOff() && can == 2)
                    {
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                        break;
                    }

                    // When billing_isSeigenkaijyo is true, the step goes straight to the records
                    // post in step 30.
                    if (m_Mj.billing_isSeigenkaijyo())
                    {
                        m_subphase = 30;
                        break;
                    }

                    // In all other cases, step 29 checks the jisseki_restore setting first.
                    m_subphase = 29;
                    break;

                case 27:
                    // Step 27 starts fade 2 unless a tap arrives; step 28 then waits for the fade
                    // the same way step 6 does.
                    if(can == 2)
                    {
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                        break;
                    }

                    m_Mj.FadeStart(2);
                    m_subphase = 28;
                    break;
                //------------------------------------
                case 28:
                    if(can == 2)
                    {
                        m_subphase = 32;
                        m_GM.setGameImageHide(true);
                        if (m_Mj.isFade())
                            m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                    }

                    break;
                //------------------------------------
                case 29:
                    //復旧PHASE
                    if(!m_Mj.m_MJSetting.getBoolean("jisseki_restore", false))
                    {
                        m_subphase = 27;
                        break;
                    }
                    // With jisseki_restore set, the records are posted behind a 1200 ms busy-icon
                    // delay. When the setting is false or absent, the step goes to the fade in
                    // step 27.
                    m_delayTime = System.currentTimeMillis() + 2*600;
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_subphase = 30;
                    break;
                //------------------------------------
                case 30:
                    // postRecData(3) starts the records post, and step 31 polls isEndPostRecData.
                    m_Mj.m_MJRecord.postRecData(3);
                    m_subphase = 31;
                    break;
                case 31:

                    // The busy icon is brought up only once m_delayTime has passed, and is
                    // animated on later calls. A post that ends before the delay never shows it.
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    if(m_Mj.m_MJRecord.isEndPostRecData())
                    {
                        m_GSubLoadingDispComm.subPhaseReset();
                        m_subphase = 27;
                    }
                    break;

                //------------------------------------
                case 32:
                    // Step 32 reads the stored item. m_nMag takes the effect only when both the id
                    // and a non-zero effect are present: id "12" with effect 3 gives 3, while an
                    // empty id keeps 1. Both keys are then cleared.
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
                    //アイテム使用フラグの取得
                    useKey = m_Mj.m_MJSetting.getUseItemIDKey();
                    effKey = m_Mj.m_MJSetting.getUseItemEffectKey();

                    String uid = m_Mj.m_MJSetting.getString(useKey, "");
                    int Eff = m_Mj.m_MJSetting.getInt(effKey, 0);
                    m_nMag = 1;
                    if (!uid.equals("") && Eff != 0)
                        m_nMag = Eff;

                    //アイテム使用フラグクリア
                    m_Mj.m_MJSetting.saveString(useKey, "");
                    m_Mj.m_MJSetting.saveInt(effKey, 0);

                    m_delayTime = System.currentTimeMillis() + 2*600;
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_subphase = 33;

                    break;
                //------------------------------------
                case 33:

                    // Step 33 advances on the same call, so the busy icon appears here only if the
                    // delay has already passed.
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    m_subphase = 34;
                    break;

                //-----------------------------------------

                case 34:
                    // Step 34 registers every result sprite, the use-item panel and the event-rank
                    // panel, then picks the coin amount.
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

                    m_fShowNormalBanner = false;

                    m_Mj.FadeStart(1);
                    RegistImages();
                    RegistImgJyuni();
                    RegistImgJisseki();
                    RegistImgLevelBonus();
                    RegistImgCharaRateBonus();
                    RegistImgPoint();
                    RegistImgRankName();

                    m_PurchaseBoard.BoardImgLoad();
                    m_PurchaseBoard.BoardImgRegist();

                    //m_UserJun 0~3
                    int getPoint = m_GetPoint[m_gameType][m_UserJun];

                    //分析
                    m_Mj.m_MyAnalytics.GamePlay(m_gameType, m_UserJun);
                    m_Mj.m_MyAnalytics.setMyUserType_PlayCount();

                    // Points shown are m_GetPoint[m_gameType][m_UserJun] plus scoreRatePointAdd.
                    // Game type 0 with rank 1 gives 50, and a score value of 320 adds
                    // 320*100/1000*3 = 96. So 146 is shown, or 292 when m_nMag is 2. m_gameType
                    // must be 0 to 2 and m_UserJun 0 to 3 to index these tables.
                    RegistUseItemImages((int)(getPoint + scoreRatePointAdd()), m_nMag);

                    // Same coin choice as step 5, but nothing is saved here; step 92 sends the
                    // amount later.
                    if (m_Mj.isWinnerBounusEvent())
                        m_nAddCoin = getWinnerBounusCoin();
                    else
                        m_nAddCoin = initShowAddCoin();


                    //レビュー板　1着獲得数
                    if (m_UserJun == 0)
                        m_Mj.m_ReviewDialog.incRevCount();

                    // Registered hidden; step 58 fills in the rank and shows it.
                    RegistImgEventRank();
                    m_GM.m_GSubLoadingDisp.RegistImages();
                    m_Mj.RegistImageMask(m_iiMask);

                    m_GM.setGameImageHide(false);

                    // Resets the touch time, so the first tap on the result screen is not dropped
                    // by the 500 ms filter.
                    resetRendaTouchActTime();

                    m_subphase = 35;
                    break;
                //------------------------------------
                case 35:
                    // Step 35 waits for the fade-in like step 8, then starts the music and the
                    // winner's voice.
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                    }
                    m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    if(m_fNew)
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_PNoTop, 10);
                            }
                        }).start();
                    }
                    m_subphase = 36;
                    break;
                //------------------------------------
                case 36:
                    // Step 36 keeps the table shown until a tap, then takes the jisseki count,
                    // using the remaining count for a resumed result.
                    SetShowAllImage(true);

                    if(can == 2)
                    {
                        if ((m_fNew == false) && (m_jissekiRestNum > 0))
                        {
                            m_jissekiNum = m_jissekiRestNum;
                        }
                        else
                            m_jissekiNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();

                        m_subphase = 42;
                    }
                    break;

                //ツイート画像処理-------------------------------------

                //ステータス
                case 37:
                    // Tweet flow: waits for the screenshot to complete, with or without a file,
                    // then starts the tweet.
                    if ((m_Mj.isScreenShotCompletion() == true) && (m_Mj.m_ScreenShotFile != null))
                    {

                        m_Mj.initScreenShotCompletion();


                        m_subphase = 38;

                    }
                    else if (m_Mj.isScreenShotCompletion() == true && (m_Mj.m_ScreenShotFile == null))
                    {

                        m_Mj.initScreenShotCompletion();
                        m_subphase = 38;

                    }

                    break;

                case 38:
                    // isGetCoinTime decides whether a coin-reward post follows; otherwise control
                    // returns to the step saved in m_twieetPhase.
                    m_Mj.m_twitterSend.StartTweet();
                    nowTime = System.currentTimeMillis();
                    if(m_Mj.m_twitterSend.isGetCoinTime(nowTime))
                    {
                        m_subphase = 39;
                    }
                    else
                    {
                        m_subphase = m_twieetPhase;
                    }

                    break;

                // Waits while m_twitterSend reports that it is still sending.
                case 39:
                    //通信中
                    if (m_Mj.m_twitterSend.isTweet())
                        break;
                    m_subphase = 40;

                    break;
                case 40:
                    // A failed coin post shows a connection toast and returns to the saved step.
                    if (m_Mj.m_twitterSend.postTweetCoin())
                    {
                        m_subphase = 41;
                    }
                    else
                    {

                        m_Mj.showToastLong("通信状態をご確認ください");
                        m_subphase = m_twieetPhase;
                    }

                    break;
                case 41:
                    nowTime = System.currentTimeMillis();
                    // Polls the coin post with the current time until it reports done.
                    if (m_Mj.m_twitterSend.isEndTweetAddCoinAPIAsync(nowTime) == true)
                    {
                        m_subphase = m_twieetPhase;
                    }
                    break;

                    //------------------------------------
                case 42:
                    m_subphase = 43;
                    break;
                //------------------------------------
                case 43:
                    // Step 43 works like step 11: the jyuni panel is shown only when the end point
                    // is non-zero.
                    if(m_GM.getGameEndPoint(false) == 0)
                    {
                        m_subphase = 45;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgJyuni(true);

                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 44;
                    }

                    break;
                case 44:
                    if(can == 2)
                    {
                        SetShowImgJyuni(false);
                        m_subphase = 45;
                    }

                    break;

                //実績画像-----------------------------------------------------------
                case 45:
                    // Same count-down loop as step 13, and it also turns on the normal banner
                    // flag.
                    if (m_jissekiNum > 0)
                    {
                        setDark(true);
                        m_fShowNormalBanner = true;
                        m_jissekiMsgIdx = m_Mj.m_MJDocJisseki.getAchiveMsgIdx(m_jissekiNum);
                        if (m_jissekiMsgIdx >= 0)
                        {
                            setImgJisseki(m_jissekiMsgIdx);
                            SetShowImgJisseki(true);
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                            //decrement
                            m_jissekiNum--;
                            m_subphase = 46;
                            break;
                        }
                    }

                    FreeImgJissekiTxt();
                    m_jissekiRestNum = 0;

                    m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();

                    // A resumed result skips the panels it already passed. A stored bet game goes
                    // to event info (65) or to the point refresh (67), and a stored point panel
                    // goes to the title steps (53). A new result continues at step 47.
                    if ((m_fNew == false) && (m_fShowBetGame || m_fShowPoint))
                    {
                        if (m_fShowBetGame)
                        {
                            if (m_Mj.m_EventGame.isEventGame())
                                m_subphase = 65;
                            else
                                m_subphase = 67;
                        }
                        else if (m_fShowPoint)
                            m_subphase = 53;
                    }
                    else
                    {
                        m_subphase = 47;
                    }
                    setDark(true);
                    m_fShowNormalBanner = true;

                    break;

                case 46:
                    for (int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible())
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    // Step 46 waits for a tap or for auto mode before showing the next jisseki.
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgJisseki(false);
                        m_subphase = 45;
                    }
                    break;


                //-----------------------------キャラ順---------------------------------------------
                case 47:
                    // The chara-rate bonus is shown only when points were gained.
                    if (getResultGamePoint() == 0)
                    {
                        m_subphase = 49;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgCharaRateBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 48;
                    }
                    break;


                case 48:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgCharaRateBonus(false);
                        m_subphase = 49;
                    }
                    break;
                //-----------------------------達人ボーナス---------------------------------------------
                //達人以下のランクの時は表示しない
                case 49:
                    // Same level-bonus test as step 15.
                    if(getResultGamePoint() == 0 ||  m_Mj.m_MJRecord.getGamePointPointMul(m_nUserLevelOldInit) <= 1)
                    {
                        m_subphase = 51;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgLevelBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 50;
                    }
                    break;

                case 50:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgLevelBonus(false);
                        m_subphase = 51;
                    }
                    break;
                //-----------------------------獲得ポイント---------------------------------------------
                case 51:
                    // Step 51 shows the gained point with sound 5, and step 52 hides it on a tap.
                    SetShowImgPoint(true);
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                    m_subphase = 52;
                    break;
                //------------------------------------
                case 52:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgPoint(false);

                        setDark(true);
                        m_fShowNormalBanner = true;

                        m_subphase = 53;
                    }
                    break;

                //------------------------------------
                case 53:
                    // Same one-level-per-message loop as step 19, waiting in step 54.
                    if(m_nUserLevelOld < m_nUserLevelNew)
                    {
                        m_nUserLevelOld++;

                        updateImgRankName();

                        //SE並べ替え音
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                        m_subphase = 54;
                        break;
                    }

                    // Online event games go to the event score steps; otherwise the bet-game rules
                    // below decide the coins.
                    if (MDApp.isConnected(m_Mj) && m_Mj.m_EventGame.isEventGame())
                    {
                        m_subphase = 55;
                    }
                    else if(m_Mj.isBetGame() && m_gameType != 2)
                    {
                        // In a bet game outside game type 2, a first place below the limit goes to
                        // the challenge steps starting at 67; otherwise the streak is settled
                        // first.
                        m_Mj.m_BetGameDialog.initChallenge();
                        if(!m_Mj.m_BetGameDialog.isBetGameLimit() && m_UserJun == 0){

                            //イベント以外

                            m_subphase = 67;
                            break;
                        }
                        else
                        {

                            // If not first, the streak and the repayment are reset. If first but
                            // at the limit, the coins go through calcRepaymentCoin and become
                            // getDropoutCoin.
                            if(m_UserJun != 0 ){
                                m_Mj.m_BetGameDialog.initRensyouCount();
                                m_Mj.m_BetGameDialog.initRepaymentCoin();
                            }
                            else
                                if(m_UserJun == 0)
                                {
                                    m_Mj.m_BetGameDialog.setClass(this);
                                    m_Mj.m_BetGameDialog.calcRepaymentCoin(m_nAddCoin);
                                    m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                                }


                                m_Mj.m_BetGameDialog.setClass(this);


                        }

                        // Every settled case continues to the coin decision in step 60.
                        m_subphase = 60;

                    }
                    else if (m_gameType == 2)
                    {
                        // Game type 2 is excluded from the bet-game branch and resets both the
                        // streak and the repayment.
                        m_Mj.m_BetGameDialog.initRensyouCount();
                        m_Mj.m_BetGameDialog.initRepaymentCoin();
                        m_subphase = 60;
                    }
                    else
                    {
                        m_subphase = 60;

                    }
                    break;
                //------------------------------------
                case 54:
                    for(int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible())
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    if(m_GM.m_fAutoMode == true || can == 2)
                    {
                        hideRankNameMsgBox();
                        m_subphase = 53;
                    }

                    break;


                //-----------------------------------------------------------------------------
                //イベント記録送信
                //-----------------------------------------------------------------------------
                case 55:
                    // Step 55 shows the item-multiplied point panel built by RegistUseItemImages,
                    // playing sound 8 when a multiplier applies.
                    SetShowImgRankPoint(true);
                    if (m_nMag != 1)
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);

                    m_subphase = 56;
                    break;
                //------------------------------------
                case 56:
                    // On a tap, hides the panel and posts the event score; step 57 waits for that
                    // post.
                    if(can == 2 )
                    {

                        SetShowImgRankPoint(false);
                        setDark(true);
                        m_fShowNormalBanner = true;

                        m_Mj.m_EventGame.postPrefEventGameScoreAsync();
                        m_subphase = 57;
                    }
                    break;

                case 57:
                    //ポイントを記録

                    if(!m_Mj.m_EventGame.isEndPrefEventGameScoreAsync()){
                        break;
                    }

                    // Then requests the event rank. If the request does not start, the step goes
                    // to the coin panel in step 61.
                    if(m_Mj.m_EventGame.postEventGameRankAsync()) {
                        m_delayTime = System.currentTimeMillis() + 1200;
                        m_GSubLoadingDispComm.m_cnt = 0;
                        m_subphase = 58;
                    }
                    else
                    {
                        m_subphase = 61;
                        setDark(true);
                    }
                    break;
                //------------------------------------
                case 58:
                    // Shows the busy icon after the 1200 ms delay, as in step 31, while the rank
                    // request runs.
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode =  GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    }
                    else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    if(!m_Mj.m_EventGame.isEndEventGameRankAsync())
                        break;

                    m_GSubLoadingDispComm.subPhaseReset();

                    //ランキング画面
                    int []iEvRank = new int[2];

                    for(int i = 0; i < 2; i++)
                    {
                        // Copies both rank values. Index 1 is the order that is displayed, and -1
                        // means there is none to show.
                        iEvRank[i] = m_Mj.m_EventGame.m_eventRankinfo[i];
                    }

                    if(iEvRank[1] != -1)
                    {
                        SetEventRankOrder(iEvRank[1]);
                        SetShowImgEventRank(true);
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                        m_subphase = 59;
                    }
                    else
                    {
                        m_subphase = 61;
                        setDark(true);
                    }
                    break;
                //------------------------------------
                case 59:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgEventRank(false);
                        setDark(true);
                        m_fShowNormalBanner = true;

                        // Same bet-game settlement as step 53, except that a first place below the
                        // limit goes to event info in step 65.
                        if (m_Mj.isBetGame() && m_gameType != 2)
                        {
                            m_Mj.m_BetGameDialog.initChallenge();
                            if(!m_Mj.m_BetGameDialog.isBetGameLimit() && m_UserJun == 0){
                                m_subphase = 65;
                                break;
                            }
                            else
                            {
                                if(m_UserJun != 0 ){
                                    m_Mj.m_BetGameDialog.initRensyouCount();
                                    m_Mj.m_BetGameDialog.initRepaymentCoin();
                                }
                                else if(m_UserJun == 0){
                                    m_Mj.m_BetGameDialog.setClass(this);
                                    m_Mj.m_BetGameDialog.calcRepaymentCoin(m_nAddCoin);
                                    m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                                }
                            }
                        }

                        m_subphase = 60;
                    }
                    break;

                case 60:
                    // Step 60. For a first place in a bet game, the dropout coins become the final
                    // amount. Game type 2 skips the coin panel and goes to the coin post in step
                    // 92.
                    if (m_Mj.isBetGame() && m_gameType != 2)
                    {
                        if(m_UserJun == 0){
                            m_Mj.m_BetGameDialog.setClass(this);
                            m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                            m_Mj.m_BetGameDialog.initRepaymentCoin();
                        }

                    }
                    else if (m_gameType == 2)
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 92;
                        break;
                    }


                    // With nothing to show, the step goes to step 92, which still runs its coin
                    // bookkeeping.
                    if(m_nAddCoin <= 0){
                        m_subphase = 92;
                        break;
                    }


                    m_subphase = 61;

                    break;
                case 61:
                    // Step 61 registers and shows the coin panel; a 10-win streak plays sound 8.
                    RegistImgAddCoin();
                    SetShowImgAddCoin(true);
                    setDark(true);
                    m_fShowNormalBanner = true;

                    if(m_Mj.m_BetGameDialog.is10Rensyou())
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                    m_subphase = 62;
                    break;
                //------------------------------------
                case 62:
                    // The streak count decides whether the tap leads to the bet-game coin post
                    // (63) or straight to step 92.
                    int nTrialCount =  m_Mj.m_BetGameDialog.getRensyouCount();
                    for(int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible() && nTrialCount > 0)
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i],false);
                    }

                    if(can == 2)
                    {
                        SetShowImgAddCoin(false);
                        if(nTrialCount > 0)
                        {
                            m_subphase = 63;
                        }
                        else
                        {
                            m_subphase = 92;
                        }

                    }
                    setDark(true);
                    break;
                //------------------------------------
                case 63:
                    // Online, posts type 6 with the rank and 0 coins. Offline, a 10-win streak
                    // stores the time locally. Both cases continue to step 92.
                    nowTime = System.currentTimeMillis();
                    if(MDApp.isConnected(m_Mj)){
                        m_Mj.postAddCoinAPIAsync(m_Mj, 6, m_UserJun, nowTime, 0);

                        m_subphase = 64;

                    }
                    else
                    {
                        if(m_Mj.m_BetGameDialog.is10Rensyou()){
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }
                        m_subphase = 92;
                    }
                    break;
                //------------------------------------
                case 64:
                    // On error, a 10-win streak stores the time as in the offline case. The call
                    // is always terminated before step 92.
                    if(!m_Mj.m_CApi.isFinished())
                        break;


                    if(m_Mj.m_CApi.isError())
                    {
                        if(m_Mj.m_BetGameDialog.is10Rensyou()){
                            nowTime = System.currentTimeMillis();
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }

                    }
                    else
                    {
                        if(m_Mj.m_CApi.getResultStr().equals("1"))
                        {
                        }
                        else
                        {
                            //コイン送信失敗
                        }

                    }
                    m_Mj.terminateAPI();
                    m_subphase = 92;
                    break;
                //------------------------------------
                case 65:
                    // Offline event games skip the event-info check and show the coin panel.
                    if(!MDApp.isConnected(m_Mj))
                    {
                        m_subphase = 61;
                        break;
                    }
                    m_Mj.m_EventGame.initSubmitScore();
                    m_Mj.m_EventGame.postEventGameInfoAsync();
                    m_subphase = 66;
                    break;
                //------------------------------------
                case 66:
                    // An open event continues to the point refresh; a closed one shows the coin
                    // panel.
                    if(!m_Mj.m_EventGame.isEndEventGameInfoAsync())
                        break;

                    if(m_Mj.m_EventGame.isEventOpen())
                    {

                        m_subphase = 67;
                    }
                    else
                    {
                        m_subphase = 61;
                    }

                    break;
                //------------------------------------
                case 67:
                    // Sends the stored spend amount to m_Zucks and asks for the current balance;
                    // step 68 reads the reply.
                    int nNeed = m_Mj.m_Zucks.getPrefSpendPoint();

                    m_Mj.m_Zucks.postAPIZucksAsync(nNeed, 0);
                    m_subphase = 68;
                    break;

                case 68:
                    if(!m_Mj.m_CApi.isFinished()){
                        break;
                    }

                    String result = m_Mj.m_CApi.getResultStr();

                    // A non-empty reply becomes the balance, is saved as the total and clears the
                    // stored spend. An empty reply falls back to the saved total.
                    if(result != null && !result.equals(""))
                    {
                        m_Mj.m_Zucks.setZucksVal(result);


                        m_Mj.m_Zucks.savePrefTotalPoint();
                        m_Mj.m_Zucks.setPrefSpendPointReset();
                    }
                    else
                    {
                        int total = m_Mj.m_Zucks.getPrefTotalPoint();
                        m_Mj.m_Zucks.setZucksVal(total);
                    }

                    m_Mj.m_Zucks.initPrevPoint();
                    m_Mj.terminateAPI();

                    boolean isCoinState;

                    int nCoin;
                    // Cost of one more game: tickets for an event game, coins otherwise.
                    if(m_Mj.m_EventGame.isEventGame()){
                        nCoin = m_Mj.m_EventGame.getNeedTicket();
                    }
                    else{
                        nCoin = m_GM.getUseGameCoin();
                    }

                    // setCoinState tells the challenge dialog whether the balance covers that
                    // cost; a balance of 30 against a cost of 50 gives false.
                    if(m_Mj.m_Zucks.getZucksPoint() < nCoin){
                        isCoinState = false;
                    }
                    else
                    {
                        isCoinState = true;

                    }

                    m_Mj.m_BetGameDialog.setCoinState(isCoinState);


                    m_subphase = 72;
                    break;


                //------------------------------------
                case 69:
                    // Step 69 runs the purchase board on every call until it reports done, then
                    // reopens the challenge dialog.
                    m_fNonSave = true;
                    if (m_PurchaseBoard.onPurchaseBoard())
                    {
                        m_subphase = 72;
                    }
                    break;
                case 71:
                    // An offline purchase request returns to the coin decision.
                    m_subphase = 60;
                    break;

                //------------------------------------
                case 72:

                    //プレイ記録を消す
                    if (m_fShowBetGame == false)
                    {
                        // Only while m_fShowBetGame is false: the result save is cleared and
                        // rewritten through GameSaveResult.
                        m_GM.GameSaveResultFileClear();
                        GameSaveResult();
                        m_fNonSave = true;

                    }

                    // Re-registers the board images and opens the challenge dialog; the music
                    // restarts if it has stopped.
                    m_fShowNormalBanner = false;
                    m_PurchaseBoard.BoardImgRegist();

                    //結果画面チャレンジダイヤログ表示
                    m_Mj.m_BetGameDialog.createDlg(this);

                    if(!m_Mj.m_MainPhase.m_SoundManager.isPlayBgm())
                        m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    m_subphase = 73;
                    break;

                case 73:
                    // While the dialog is showing, a pending purchased-coin receipt moves the flow
                    // to step 74.
                    if(m_Mj.m_BetGameDialog.isShowDlg())
                    {
                        if(m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt())
                        {
                            m_subphase = 74;
                        }
                        break;
                    }

                    // After the dialog closes, a challenge goes to step 143 in an event or
                    // finishes otherwise. A coin purchase opens the board when online, or returns
                    // to step 60 offline. Any other answer goes to step 60.
                    if(m_Mj.m_BetGameDialog.isChallenge())
                    {
                        if(m_Mj.m_EventGame.isEventGame()){
                            m_subphase = 143;
                        }
                        else
                        {
                            toFinishPhase();
                        }
                    }
                    else if(m_Mj.m_BetGameDialog.isPurchasecoin())
                    {

                        if(MDApp.isConnected(m_Mj)) {

                            m_subphase = 69;
                        }
                        else
                        {
                            m_subphase = 71;
                        }
                    }
                    else
                    {
                        m_subphase = 60;

                    }
                    break;


                case 74:

                    // When the purchase post-process starts, its message is shown and the step
                    // waits in step 75. Otherwise the coin state and the dialog text are refreshed
                    // and the flow returns to step 73.
                    if (m_Mj.billing_startBuyCoinPostProccess() ){
                        m_Mj.biiling_setShowPurchasePhaseCoinMsg(true);
                        m_subphase = 75;
                    }
                    else{

                        if(m_Mj.m_EventGame.isEventGame()){
                            nCoin = m_Mj.m_EventGame.getNeedTicket();
                        }
                        else{
                            nCoin = m_GM.getUseGameCoin();
                        }
                        if(m_Mj.m_Zucks.getZucksPoint() < nCoin){
                            isCoinState = false;
                        }
                        else
                        {
                            isCoinState = true;

                        }

                        m_Mj.m_BetGameDialog.setCoinState(isCoinState);
                        m_Mj.m_BetGameDialog.updateDlgMsg();

                        m_subphase = 73;
                    }

                    break;

                // Loops back to step 74 once the purchase phase is no longer active.
                case 75:
                    //購入処理
                    if(m_Mj.billing_isPurchasePhaseActive())
                        break;
                    m_subphase = 74;
                    break;


                //
                //------------------------------------
                //アイテム選択
                //------------------------------------
                case 76:
                    //dlg init
                    m_Mj.m_ItemSelectDialog.initDlgFlg();
                    // Step 76 opens the item dialog that step 79 waits for.
                    m_Mj.m_ItemSelectDialog.createDlg();
                    m_subphase = 79;
                    break;

                case 77:
                    // Step 77, event challenge: shows the table again and loads the item list.
                    SetShowAllImage(true);
                    m_GM.setGameImageHide(false);
                    setDark(true);
                    //取得
                    m_Mj.m_ItemSelectDialog.postLoadItemList();
                    m_subphase = 78;
                    break;
                //------------------------------------
                case 78:
                    // A list error shows a toast and reopens the challenge dialog in step 72.
                    if(!m_Mj.m_ItemSelectDialog.isEndLoadItemList())
                        break;

                    if(m_Mj.m_ItemSelectDialog.isItemListErr()){
                        m_Mj.showToastLong("通信エラーが発生しました。\n通信状況をご確認ください。");
                        m_subphase = 72;
                        break;
                    }
                    m_subphase = 76;
                    break;
                //------------------------------------
                case 79:
                    // Cancel reopens the challenge dialog. Buying an item switches to the chara
                    // phase on the UI thread and leaves this phase. Choosing an item asks for
                    // confirmation in step 80.
                    if(m_Mj.m_ItemSelectDialog.isShowDlg())
                        break;

                    if(m_Mj.m_ItemSelectDialog.isCancel())
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 72;
                        break;
                    }
                    else if(m_Mj.m_ItemSelectDialog.isBuyItem())
                    {
                        m_Mj.m_ItemSelectDialog.setGotoShopPhase(14);
                        m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA;
                        m_Mj.runOnUiThread(new Runnable () {
                            public void run() {
                                m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView(true);
                            }
                        });
                        ret = true;
                    }
                    else
                    {
                        m_Mj.m_ItemSelectDialog.showItemConfDlg();
                        m_subphase = 80;
                        break;
                    }
                    break;

                case 80:
                    // Step 80. Confirming with no item goes straight to the bet-game fade.
                    // Confirming with an item first stores its id and effect under the event keys
                    // and resets the dialog's selection. Refusing reopens the challenge dialog.
                    if(m_Mj.m_ItemSelectDialog.isShowDlg())
                        break;

                    if(m_Mj.m_ItemSelectDialog.isConfOk())
                    {
                        //アイテムを使わない
                        if(m_Mj.m_ItemSelectDialog.isNoItem())
                        {
                            toGotoBetGameFade();

                            break;
                        }

                        uid = String.valueOf(m_Mj.m_ItemSelectDialog.getSelectItemId());

                        m_Mj.m_MJSetting.saveString("useitem_id_event", uid);
                        m_Mj.m_ItemSelectDialog.setSelectItemId(0);
                        Eff = m_Mj.m_ItemSelectDialog.getSelectEffect();
                        m_Mj.m_MJSetting.saveInt("useitem_effect_event", Eff);
                        m_Mj.m_ItemSelectDialog.setSelectEffect(0);

                        toGotoBetGameFade();
                    }
                    else
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 72;
                        break;
                    }
                    break;


                //------------------------------------
                //------------------------------------
                case 81:
                    // Steps 81 to 85 reload the game images and player textures behind the restart
                    // busy display.
                    m_GM.setGameImageHide(false);

                    m_GM.m_GSubLoadingDispGameRestart.RegistImages();
                    m_GM.m_GSubLoadingDispGameRestart.ResetBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(true);


                    n_ReLoadCnt = 0;
                    m_subphase = 82;
                    break;

                    //げーむ画像リロード
                case 82:

                    // LoadGameImage returning false means more remains to load: the count grows
                    // and step 83 comes back here. True resets the count and moves on to the
                    // player textures.
                    if(m_Mj.m_MJImageMg.LoadGameImage(m_Mj.m_SpriteMg.m_gl, n_ReLoadCnt) == false)
                    {
                        n_ReLoadCnt++;
                        m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                        m_subphase = 83;
                    }
                    else
                    {

                        n_ReLoadCnt = 0;
                        m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                        m_subphase = 84;
                    }
                    break;

                    //読み込み遅延
                case 83:
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    //loadでループする
                    m_subphase = 82;
                    break;

                    //キャラ読み込み
                case 84:
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    m_GM.m_PlayerInfo.LoadTextureForHumanPlayer();

                    m_subphase = 85;
                    break;

                case 85:
                    // After the computer players load, re-registers the result sprites and goes to
                    // event info or to the point refresh.
                    m_GM.m_PlayerInfo.LoadTextureForComPlayer();

                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(false);


                    RegistImages();
                    m_GM.setGameImageHide(false);
                    setDark(true);


                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        m_subphase = 65;
                    }
                    else
                    {
                        m_subphase = 67;
                    }


                    break;

                    //------------------------------------
                    //------------------------------------
                case 86:
                    // Step 86 waits for the fade started by toGotoBetGameFade, hides all sprites
                    // and starts loading players behind the restart display.
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                        {
                            break;
                        }
                    }

                    SetShowAllImage(false);
                    m_GM.setGameImageHide(true);

                    m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
                    m_Mj.m_ComPDoc.setNewComPlayerFileList();

                    nTarget = 0;
                    m_GM.m_GSubLoadingDispGameRestart.RegistImages();
                    m_GM.m_GSubLoadingDispGameRestart.ResetBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(true);

                    m_subphase = 87;

                    break;

                case 87:
                    // Steps 87 to 89 each load one item per call and advance when their loader
                    // returns false, so the busy icon animates between loads.
                    if(m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        m_subphase =88;
                        nTarget = 0;
                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 88:
                    //ユーザレコードを取得

                    if(m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        m_subphase = 89;
                        nTarget = 0;
                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 89:
                    if(m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        nTarget = 0;
                        // After loading, the stored user type selects the current user player.
                        int Type = m_Mj.m_MJSetting.getUserType();
                        m_Mj.setUserPCur(Type);
                        m_subphase = 90;

                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 90:

                    // Online, posts type 6 with rank -1 before leaving; offline, goes straight to
                    // step 144.
                    if (MDApp.isConnected(m_Mj)) {
                        nowTime = System.currentTimeMillis();
                        m_Mj.postAddCoinAPIAsync(m_Mj, 6, -1, nowTime, 0);

                        m_subphase = 91;
                    }
                    else{
                        m_subphase = 144;
                    }

                    break;

                case 91:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    if(m_Mj.m_CApi.isError())
                    {
                    }
                    else{
                        if(m_Mj.m_CApi.getResultStr().equals("1"))
                        {

                        }
                        else
                        {
                            //コイン送信失敗
                        }

                    }
                    m_Mj.terminateAPI();
                    m_subphase = 144;
                    break;

                // Step 92 resets the streak count and sends m_nAddCoin, unless step 93 has already
                // finished once.
                case 92:
                    //連戦初期化
                    m_Mj.m_BetGameDialog.initRensyouCount();
                    nowTime = System.currentTimeMillis();

                    // m_fAddCoinEnd prevents a second send when this step is reached again.
                    if(m_fAddCoinEnd == true)
                    {
                        m_nAddCoin = 0;

                        m_subphase = 94;
                    }
                    else
                    {
                        int nAddCoin = m_nAddCoin;
                        // If the post cannot start, a positive amount is saved locally through
                        // afterResultCoinAPI with an empty plan code.
                        if(m_Mj.postAddCoinAPIAsync(m_Mj, 3, m_UserJun, nowTime, nAddCoin)) {
                            m_delayTime = System.currentTimeMillis() + 1200;
                            m_GSubLoadingDispComm.m_cnt = 0;
                            m_subphase = 93;
                        }
                        else{
                            if(m_nAddCoin > 0){
                                afterResultCoinAPI("", 3, nAddCoin, false);
                            }

                            m_subphase = 94;
                        }
                    }
                    break;
                case 93:

                    // Shows the busy icon after the delay, dimming the screen when it appears.
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                            setDark(true);
                            m_fShowNormalBanner = true;
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    // On error, a positive amount is saved locally with an empty plan code; on
                    // success, the reply string is used as the plan code. If afterResultCoinAPI
                    // reports failure, m_nAddCoin becomes 0.
                    if (m_Mj.m_CApi.isError()) {
                        String errmsg = m_Mj.m_CApi.getErrorStr();
                        int nAddCoinData = m_nAddCoin;
                        if(nAddCoinData > 0){
                            errmsg = "";
                            if(!afterResultCoinAPI(errmsg, 3, nAddCoinData, false)){

                                m_nAddCoin = 0;
                            }
                        }
                        else
                            m_nAddCoin = 0;
                    } else {
                        String ResultStr = m_Mj.m_CApi.getResultStr();
                        int nAddCoinData = m_nAddCoin;
                        if(nAddCoinData > 0){
                            if(!afterResultCoinAPI(ResultStr, 3, nAddCoinData, false)){
                                m_nAddCoin = 0;
                            }

                        }
                        else
                            m_nAddCoin = 0;


                    }
                    //処理完了
                    m_fAddCoinEnd = true;
                    // Whatever the outcome, the send is marked done and the call is terminated.
                    m_Mj.terminateAPI();
                    m_GSubLoadingDispComm.subPhaseReset();
                    m_subphase = 94;
                    break;

                // Step 94 decides what follows the result: the first-play bonus, the review offer,
                // the losing-streak bonus, a movie ad or the big banner.
                case 94:
                    //保存データクリア
                    m_fShowNormalBanner =false;
                    //セーブファイルの破棄
                    m_GM.GameSaveResultFileClear();
                    // The result save is cleared and m_fNonSave records that.
                    m_fNonSave = true;

                    //レビュー板の処理
                    if (!m_Mj.m_ReviewDialog.is1stPLayBounusGranted()) {
                        // Until the first-play bonus is granted, every game goes to step 95. A
                        // last place outside game type 2 still counts toward the losing streak.
                        m_Mj.m_ReviewDialog.initFeedBack();
                        m_Mj.m_ReviewDialog.setFirstFeed( false );
                        if (m_UserJun == 3 && m_gameType != 2) {
                            m_Mj.m_ReviewDialog.incRenpaiCnt();
                        }
                        m_subphase = 95;
                        break;
                    }

                    //ゲーム終了時のみ判定させる
                    m_Mj.m_ReviewDialog.setReviewPhase(false);
                    // The review state is reset on every visit and decided again below.
                    m_Mj.m_ReviewDialog.setEnjoying(false);
                    m_Mj.m_ReviewDialog.setFeedBack(false);

                    m_Mj.m_ReviewDialog.initFeedBack();

                    boolean bExeReview = m_Mj.m_ReviewDialog.isReviewed();

                    boolean bReviewRefusal = m_Mj.m_ReviewDialog.isReviewRefusal();
                    int nRevCnt = m_Mj.m_ReviewDialog.getRevCount();

                    // The review is offered when it was never done or refused, this game is a
                    // first place, and the review count is at least 3.
                    if (bExeReview == false && bReviewRefusal == false)
                        if (m_UserJun == 0)
                            if (nRevCnt >= 3)
                                m_Mj.m_ReviewDialog.setReviewPhase(true);

                    // Without the review offer, a last place raises the losing streak and any
                    // better place resets it; game type 2 changes neither.
                    if (m_Mj.m_ReviewDialog.isReviewPhase() == false)
                    {
                        if (m_UserJun == 3 && m_gameType != 2)
                        {
                            m_Mj.m_ReviewDialog.incRenpaiCnt();
                        }
                        else if (m_UserJun < 3 && m_gameType != 2)
                        {
                            m_Mj.m_ReviewDialog.initRenpaiCnt();
                        }
                    }


                    // Offline, finishes when ads are off; otherwise shows the big banner in step
                    // 116.
                    if (MDApp.isConnected(m_Mj) == false)
                    {
                        if (m_Mj.billing_isAdOff())
                        {
                            toFinishPhase();
                            break;
                        }
                        m_subphase = 116;
                        break;
                    }


                    if (m_Mj.m_ReviewDialog.isReviewPhase())
                    {
                        m_subphase = 117;
                        break;

                    }

                    // Two or more losses in a row, outside game type 2, go to the losing-streak
                    // bonus.
                    int nRenpaiCount = m_Mj.m_ReviewDialog.getRenpaiCnt();
                    if (nRenpaiCount >= 2 && m_gameType != 2)
                    {
                        m_subphase = 137;
                        break;
                    }

                    // Otherwise, ads off finishes the phase; a ready interstitial movie goes to
                    // step 104, and anything else goes to the big banner.
                    boolean bMovieInter = m_Mj.m_AdAssignment.isMovieInterstitial();
                    boolean bVideoReady = m_Mj.m_AdMovieManage.isAdInterVideoReadyAll();
                    if (m_Mj.billing_isAdOff())
                    {
                        toFinishPhase();
                        break;
                    }
                    if(bMovieInter && bVideoReady){
                        m_subphase = 104;
                    }
                    else
                    {
                        m_subphase = 116;
                    }
                    break;

                case 95:

                {
                    //初回ボーナス
                    nowTime = System.currentTimeMillis();
                    // Type 10 with amount 5 starts the first-play bonus post. If it cannot start,
                    // an error alert goes up and step 99 waits for it.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 10, -1, nowTime, 5))
                        m_subphase = 96;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 99;
                    }

                }
                break;
                case 96:
                    if (!m_Mj.m_CApi.isFinished())
                        break;
                    //bonus获得
                    m_Mj.m_ReviewDialog.set1stPLayBounusGranted(true);
                    // The bonus is marked granted as soon as the call finishes, before the error
                    // is read, so step 94 does not offer it again.
                    boolean bError = m_Mj.m_CApi.isError();


                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 99;
                    }
                    else
                    {
                        m_subphase = 97;
                    }
                    break;

                // Steps 97 to 103 show the bonus, impressions and thanks dialogs in turn, each
                // waiting for isShowDlg to turn false.
                case 97:
                    //初回ボーナスダイアログ
                    m_Mj.m_ReviewDialog.showFirstPlayBonusDlg( );
                    m_subphase = 98;
                    break;
                case 98:
                    if (m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    m_subphase = 100;
                    break;
                case 99:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    m_subphase = 100;
                    break;

                case 100:
                    //初回プレイ感想
                    m_Mj.m_ReviewDialog.showFirstPlayImpressionsDlg( );
                    m_subphase = 101;
                    break;

                case 101:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;


                    // OK on the impressions dialog sets isFirstFeed, which opens the free-text
                    // feedback form; cancel goes to the thanks dialog.
                    if (m_Mj.m_ReviewDialog.isFirstFeed())
                        m_subphase = 126;
                    else
                        m_subphase = 102;
                    break;
                case 102:
                    m_Mj.m_ReviewDialog.showFirstPlayThanksDlg(	);
                    m_subphase = 103;
                    break;
                case 103:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    //終了
                    toFinishPhase();

                    break;
                case 104://ムービー広告を提案

                    // Only the non-skip type shows the movie guide; with AD_CM_TYPESKIP set, step
                    // 105 moves on at once.
                    if( Srjmj.AD_CM_TYPESKIP == false ){
                        SetShowImgMovieGuide(true);
                    }
                    m_subphase = 105;

                    break;

                case 105://ムービーダイヤログ
                    if (Srjmj.AD_CM_TYPESKIP) {
                        m_subphase = 106;
                        break;
                    }

                    if(can  == 2 )
                    {
                        SetShowImgMovieGuide(false);
                        m_subphase = 106;
                    }
                    break;

                case 106:
                    // The skip type shows an interstitial with deadlines 10 s and 40 s ahead, or
                    // finishes when no interstitial is ready. The other type plays the reward
                    // video.
                    if (Srjmj.AD_CM_TYPESKIP) {

                        m_Mj.m_AdInterstitialManager.setAdInterKind(true);

                        if( !m_Mj.m_AdInterstitialManager.isReadyInterstitial()){
                            toFinishPhase();
                            break;
                        }

                        m_Mj.m_AdInterstitialManager.setRotateLock( true);
                        m_Mj.ShowTime = System.currentTimeMillis() + (1000*10);
                        m_Mj.ShowTime2 = System.currentTimeMillis() + (1000*40);
                        m_Mj.showInterstitial(0);
                    }
                    else
                    {
                        m_Mj.m_AdMovieManage.setAdInterVideoKind();
                        m_Mj.m_AdMovieManage.setPlaying(true);
                        m_Mj.m_AdMovieManage.playInterVideo();
                        m_Mj.m_AdMovieManage.setResultMoviePlay(true);
                    }
                    m_subphase = 107;
                    break;

                // Step 107 polls the ad. An interstitial is done when it is no longer showing or
                // its 10 s deadline has passed, and the config dialog images are then reloaded. A
                // video is done when it was skipped, or when it has stopped with a reward.
                case 107:
                    if( Srjmj.AD_CM_TYPESKIP ){

                        if(!m_Mj.m_AdInterstitialManager.isShowInterstitial() ||
                                (Long) System.currentTimeMillis() > m_Mj.ShowTime )
                        {
                            m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImage(1);
                            m_Mj.m_MainPhase.m_ConfigCtgDlg.LoadImage(1);

                            m_Mj.m_AdInterstitialManager.setRotateLock( false);

                            m_subphase = 108;
                            m_GM.nAdWait = 0;
                        }
                    }
                    else
                    {
                        //ムビー表示待ち
                        if(m_Mj.m_AdMovieManage.isSkiped() || (m_Mj.m_AdMovieManage.isPlaying() == false && m_Mj.m_AdMovieManage.isReward() == true))
                            m_subphase = 108;

                    }
                    break;

                case 108:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        // The skip type waits 20 calls after the interstitial before finishing.
                        m_GM.nAdWait++;
                        if(m_GM.nAdWait  < 20 )
                            break;
                        toFinishPhase();
                        break;
                    }

                    // A skipped video earns no coins; the ad kind and the coins are logged either
                    // way.
                    if (m_Mj.m_AdMovieManage.isSkiped() )
                        m_Mj.m_AdMovieManage.setCoin(0);


                    int kindcv = m_Mj.m_AdMovieManage.getMoviekind();
                    int nCv = m_Mj.m_AdMovieManage.getCoin();
                    m_Mj.m_MyAnalytics.PlayInterVideo(kindcv, nCv);
                    m_subphase = 109;
                    break;
                case 109://ムビーダイヤログ表示
                    if(Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // No reward dialog is shown when it is set to be skipped and the coins are 0.
                    if( m_Mj.m_AdMovieManage.isShowMovieDlgSkip() && m_Mj.m_AdMovieManage.getCoin() == 0 ){
                        m_Mj.m_AdMovieManage.setReward(false);
                        toFinishPhase();
                        break;
                    }

                    m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();
                    m_subphase = 110;
                    break;

                case 110:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    if(m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg() == true )
                        break;

                    //ad ok
                    m_Mj.m_AdMovieManage.setReward(false);

                    // After the reward dialog, a skipped video finishes the phase; otherwise the
                    // coins are posted.
                    if (m_Mj.m_AdMovieManage.isSkiped())
                    {
                        toFinishPhase();
                        break;
                    }
                    m_subphase = 111;
                    break;
                case 111:
                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }
                    nowTime = System.currentTimeMillis();

                    nCv = m_Mj.m_AdMovieManage.getCoin();
                    m_Mj.m_AdMovieManage.isAdAppLovinPlayed();
                    // Posts type 16 with the video coins. If the post cannot start, the step tries
                    // again on the next call.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 16, -1, nowTime, nCv))
                        m_subphase = 112;

                    break;
                case 112:
                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();
                    m_subphase = 113;
                    break;
                case 113:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // Draws for an extra item. A hit posts the item and waits in step 114;
                    // otherwise the try-again dialog shows and step 115 waits for OK.
                    m_Mj.m_AdMovieManage.AdMovieBeElected();
                    if (m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10()
                            || m_Mj.m_AdMovieManage.isAdMovieBeElected2())
                    {

                        if(m_Mj.m_AdMovieManage.postAddItemMovie())
                            m_subphase = 114;
                        else
                        {
                            m_Mj.m_AdMovieManage.showTryAgainDlg();
                            m_bShowDlg = true;
                            m_subphase = 115;
                        }

                    }
                    else
                    {
                        m_Mj.m_AdMovieManage.showTryAgainDlg();
                        m_bShowDlg = true;
                        m_subphase = 115;
                    }
                    break;
                case 114:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // Once the item post ends, a confirmed hit shows the win dialog with sound 5;
                    // otherwise the try-again dialog is shown.
                    if(m_Mj.m_AdMovieManage.isEndAddItemAdMovie())
                    {

                        if(m_Mj.m_AdMovieManage.isPostAdMovieBeElected())
                        {
                            m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg();
                            m_bShowDlg = true;
                            m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                            m_subphase = 115;
                        }
                        else
                        {
                            m_Mj.m_AdMovieManage.showTryAgainDlg();
                            m_bShowDlg = true;
                            m_subphase = 115;
                        }
                    }
                    break;
                case 115:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // OnAlertDialogOK in step 115 clears m_bShowDlg, which lets the phase finish.
                    if(m_bShowDlg)
                        break;

                    toFinishPhase();
                    break;
                case 116:
                    setDark(true);

                    // The big banner runs on each call until it reports done; getTouchAct passes
                    // touches to it during this step.
                    if(m_Mj.m_MainPhase.m_BigBannerPhase.onBigBannerPhase())
                        toFinishPhase();
                    break;

                case 117:
                {
                    nowTime = System.currentTimeMillis();
                    // Type 11 with amount 20 for the three-win bonus, handled like the first-play
                    // bonus.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 11, -1, nowTime, 20))
                        m_subphase = 118;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 121;
                    }
                }
                break;
                case 118:
                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    bError = m_Mj.m_CApi.isError();
                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 121;
                    }
                    else
                        m_subphase = 119;
                    break;
                case 119:
                    m_Mj.m_ReviewDialog.show3winBonusDlg();
                    m_subphase = 120;
                    break;
                case 120:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // With isFirstFeed set, the review is marked refused and the phase finishes;
                    // otherwise the enjoying question follows.
                    if (m_Mj.m_ReviewDialog.isFirstFeed() == true)
                    {
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);
                        toFinishPhase();
                        break;
                    }

                    m_subphase = 122;
                    break;

                case 121:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    if (m_Mj.m_ReviewDialog.isFirstFeed() == true)
                    {
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);
                        toFinishPhase();
                        break;
                    }
                    m_subphase = 122;
                    break;

                case 122:
                    m_Mj.m_ReviewDialog.showEnjoyingDlg();
                    m_subphase = 123;
                    break;
                case 123:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // In step 123, OK clears isEnjoying and cancel sets it. True leads to the
                    // review dialog; false marks the review refused and asks for feedback.
                    if (m_Mj.m_ReviewDialog.isEnjoying()){
                        m_Mj.m_MyAnalytics.Enjoy(true);
                        m_subphase = 132;

                    }
                    else{
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);

                        m_Mj.m_MyAnalytics.Enjoy(false);
                        m_subphase = 124;
                    }
                    break;
                case 124:
                    //感想ダイヤログ
                    m_Mj.m_ReviewDialog.showFeedBackDlg( );
                    m_subphase = 125;
                    break;
                case 125:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // In step 125, OK clears isFeedBack and cancel sets it. When set, the
                    // free-text form opens; when cleared, the phase finishes.
                    if (m_Mj.m_ReviewDialog.isFeedBack()){
                        m_subphase = 126;
                    }
                    else
                    {
                        toFinishPhase();
                    }
                    break;

                case 126://感想フリーフォーム
                    m_Mj.m_ReviewDialog.showFeedBackEditDlg( );
                    m_subphase = 127;
                    break;
                case 127:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // Sent feedback triggers a type 9 post of 20; the thanks dialog and the
                    // feedback send follow in steps 128 to 131.
                    if (m_Mj.m_ReviewDialog.isFeedBackSend()){
                        nowTime = System.currentTimeMillis();
                        m_Mj.postAddCoinAPIAsync(m_Mj, 9, 0, nowTime, 20);
                        m_subphase = 128;
                    }
                    else
                    {
                        toFinishPhase();
                    }
                    break;

                case 128:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();
                    m_Mj.m_ReviewDialog.showFeedBackThanksDlg( );
                    m_subphase = 129;
                    break;

                case 129:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    m_subphase = 130;
                    break;

                case 130:
                    m_Mj.m_ReviewDialog.postSendFeedAPIAsync( );
                    m_subphase = 131;
                    break;

                case 131:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();

                    toFinishPhase();
                    break;
                case 132://CVレビュー
                    m_Mj.m_ReviewDialog.showReviewDlg();
                    m_subphase = 133;
                    break;

                case 133://cvレビュー
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // A chosen review goes through steps 134 and 136, which mark the review done,
                    // store the app version code and open the review page before finishing.
                    if (m_Mj.m_ReviewDialog.isExeReview())
                    {
                        m_Mj.m_ReviewDialog.setExeReview(false);
                        m_subphase = 134;
                    }
                    else
                    {
                        //bonus無し
                        toFinishPhase();
                    }

                    break;

                case 134:
                    m_subphase = 136;
                    break;

                case 135:
                    m_subphase = 136;
                    break;
                case 136:
                    m_Mj.m_ReviewDialog.setReviewed(true);

                    int nVersionCode = m_Mj.getAppVersionCode();
                    m_Mj.m_ReviewDialog.setVersionCode(nVersionCode);
                    m_Mj.showReviewPage();


                    toFinishPhase();
                    break;
                case 137:
                    nowTime = System.currentTimeMillis();
                    // Type 12 with amount 1 for the losing-streak bonus, with the same error
                    // handling as steps 95 and 117.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 12, -1, nowTime, 1))
                        m_subphase = 138;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 141;
                    }

                    break;
                case 138:
                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    bError = m_Mj.m_CApi.isError();
                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 141;
                    }
                    else
                        m_subphase = 139;
                    break;
                case 139:
                    m_Mj.m_ReviewDialog.showRenpaiDlg();
                    m_subphase = 140;
                    break;

                case 140:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    toFinishPhase();
                    break;

                case 141:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    toFinishPhase();
                    break;


                // Step 142 waits for the finish fade, or stops it on a tap.
                case 142:
                    if(can  == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {

                        if(m_Mj.isFade())
                        {
                            break;
                        }
                    }

                    // Without a challenge, frees the board, resets the subphase and leaves the
                    // phase. With a challenge outside events, hides the sprites, and step 143
                    // picks the next route.
                    if(!m_Mj.m_BetGameDialog.isChallenge())
                    {
                        SetShowAllImage(false);
                        m_GM.setGameImageHide(true);
                        m_GM.GameSaveResultFileClear();
                        m_GM.m_LoadedGameImg = false;
                        if(m_Mj.isFreePlayEvent())
                            m_Mj.initFreePlayEv();

                        m_PurchaseBoard.BoardImgFree();
                        subPhaseReset();
                        ret = true;
                        break;
                    }
                    else {

                        if(!m_Mj.m_EventGame.isEventGame())
                        {
                            SetShowAllImage(false);
                            m_GM.setGameImageHide(true);
                        }
                    }

                    m_subphase = 143;
                    break;


                // A challenge in an event goes to item selection (77), and outside events to
                // loading players (87). Without a challenge, the phase cleans up and leaves.
                case 143:
                    if(m_Mj.m_BetGameDialog.isChallenge())
                    {
                        if(m_Mj.m_EventGame.isEventGame()) {
                            m_subphase = 77;
                            break;
                        }
                        else
                        {
                            //comPread
                            m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
                            m_Mj.m_ComPDoc.setNewComPlayerFileList();

                            nTarget = 0;
                            m_subphase = 87;
                            break;
                        }

                    }	else
                    {
                        SetShowAllImage(false);
                        m_GM.setGameImageHide(true);
                        m_GM.GameSaveResultFileClear();
                        m_GM.m_LoadedGameImg = false;
                        if(m_Mj.isFreePlayEvent())
                            m_Mj.initFreePlayEv();

                        m_PurchaseBoard.BoardImgFree();
                        subPhaseReset();
                        ret = true;
                    }

                    break;


                // Step 144 reloads the selected computer players, raises the streak count, stores
                // the dropout coins as repayment and leaves the phase.
                case 144:
                    //キャラクタ再ロード
                    m_Mj.m_MainPhase.m_ComSelectPhase.initLoadComP();
                    m_Mj.m_MainPhase.m_ComSelectPhase.loadComPAll();
                    m_Mj.m_MainPhase.m_ComSelectPhase.setSelectComP();	//選択中キャラー＞complayerにセット
                    m_Mj.m_MainPhase.m_ComSelectPhase.freeComPAll();

                    m_GM.m_LoadedGameImg = false;
                    m_Mj.m_BetGameDialog.incRensyouCount();
                    int nRCount = m_Mj.m_BetGameDialog.getDropoutCoin();
                    m_Mj.m_BetGameDialog.saveRepaymentCoin(nRCount);

                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        m_GM.GameSaveResultFileClear();
                    }

                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(false);
                    m_Mj.initFreePlayEv();
                    m_PurchaseBoard.BoardImgFree();
                    subPhaseReset();
                    ret = true;
                    break;


                //------------------------------------
                //------------------------------------
                default:
                    // Unknown steps do nothing and never leave the phase.
                    return false;
            }
            return ret;
        }
        catch(Exception e)
        {
            // Any exception is reported through ASSERT_E and this call returns false. m_subphase
            // keeps its value, so the same step runs again on the next call.
            e.printStackTrace();
            m_Mj.ASSERT_E(false, e);
            return false;
        }
    }


	/**
	 * Copy of the event flag, read by the dialog runnable.
	 */
	private boolean m_eventflg; //イベント参加中ならtrue


	//エラー表示が出されているかを示すフラグ

	//通信エラー時のリトライ回数

	//ツイート元の子画面


	//最後に受け付けたタッチの時刻


	public void showNetWorkErrAlart(final int score, final boolean eventflg)
	{
		//ダイアログ表示はUIスレッドで行う
		m_score = score;
		// Builds the error dialog on the UI thread. An event game below 3 retries gets a
		// retry-only dialog. From the third retry it also offers a later resend that shows the
		// score, and a first place with a running streak gets an extra line. A normal game always
		// offers both choices.
		m_eventflg = eventflg;
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_eventflg == true) {
					//通信リトライ回数が3回未満ならまだ再送信はない
					if (m_nReTryNetWork < 3) {
						m_Mj.createCustomAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "ネットワーク接続状況をご確認の上\n"
								+ "通信状態が良好な場所で\n"
								+ "リトライをお試し下さい"
								, Color.WHITE
								, "リトライ", "");
					} else if(m_Mj.m_BetGameDialog.getRensyouCount()>0
							 && m_UserJun==0) {
						String str = "[今回のスコア:" + m_score + "]";
						m_Mj.createCustom4msgAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "「後で再送」を選択された場合\n"
								+ "後で正常通信時に再送されますが\n"
								+ "イベント期間外ですと\n"
								+ "スコアは無効になります。\n"
							, Color.WHITE
							, "連勝チャレンジも\nここで清算となります。", Color.YELLOW
							, str, Color.WHITE
							, "リトライ", "後で再送");
					}else {
						String str = "[今回のスコア:" + m_score + "]";
						m_Mj.createCustom3msgAlertDialog("通信エラー", "通信に失敗しました", Color.YELLOW
								, "「後で再送」を選択された場合\n"
								+ "後で正常通信時に再送されますが\n"
								+ "イベント期間外ですと\n"
								+ "スコアは無効になります。"
								, Color.WHITE
								, str, Color.WHITE
								, "リトライ", "後で再送");
					}
				} else {
					//イベント参加中ではない場合
					m_Mj.createCustomAlertDialog("通信エラー", "通信に失敗しました",Color.YELLOW
							, "ネットワーク接続状況をご確認の上\n"
							+ "通信状態が良好な場所で\n"
							+ "リトライをお試し下さい"
							, Color.WHITE
							, "リトライ","後で再送");
				}
			}
		});

		// Set before the runnable runs, so step 4 waits from the very next call.
		m_bShowDlg = true;
	}

	void GameSaveResult()
	{
		// m_MJPhaseLast takes the current phase, and the done flag is cleared, before the save
		// runs.
		m_GM.m_fGameSaveResultEnd = false;
		m_GM.m_MJPhaseLast = m_GM.m_MJPhase;
		m_GM.GameSaveResult();
	}

	boolean isRendaTouchAct() {
		// A touch within 500 ms of the last accepted one counts as repeated. With the last
		// accepted touch at 1000 ms, a touch at 1400 returns true, while one at 1600 is accepted
		// and becomes the new reference.
		long time = System.currentTimeMillis();
		//500ミリ秒以内の連打タッチは無効化
		if (time > m_lTouchActTime + 500) {
			m_lTouchActTime = time;
			return false; //無効ではない
		}
		return true;
	}

	//タッチ時の動作を返す
	public int getTouchAct(int x, int y, int ActionCode) {
		//mainでキャッチされたものはそれに従う
		if (m_GM.m_touchact != 0) return m_GM.m_touchact;

		// A non-zero m_GM.m_touchact takes priority. Otherwise repeated touches give 0, and the
		// waiting steps listed below give 2, the value onMain checks in can.
		if(isRendaTouchAct()) return 0;

		int act = 0;

		switch (m_subphase) {
			// Tap-waiting steps. Any new step that waits on can == 2 needs its number added here
			// as well.
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
			case 14:
			case 16:
			case 18:
			case 20:
			case 21:
			case 22:
			case 23:
			case 27:
			case 28:
			case 35:
			case 36:
			case 44:
			case 48:
			case 50:
			case 52:
			case 56:
			case 59:
			case 105:
			case 143:
				act = 2;
			break;

			case 46:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGetJisseki();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 46;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			case 54:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGetRankName();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 54;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			case 62:
				//ツイートボタン
				if (isTouchMsgTweetBtn(x, y, ActionCode)) {
					tweetGet10Rensyou();
					m_Mj.initScreenShotCompletion();
					m_Mj.setScreenShotCreate(true);
					m_twieetPhase = 62;
					m_subphase = 37;
					m_Mj.showToastLong("キャプチャ画像作成中...");
					return act;
				}
				act = 2;
			break;

			case 116:
				// The big banner and the purchase board handle touches themselves, and 0 is
				// returned.
				m_Mj.m_MainPhase.m_BigBannerPhase.OnTouchUp(x,y,ActionCode);
				break;

			case 69:
				m_PurchaseBoard.OnTouchUp(x, y, ActionCode);
				break;
			default:
				break;

		}
		return act;
	}


	 void toGotoBetGameFade()
	 {
		// Step 86 waits for this fade before loading players.
		m_subphase=86;
		m_Mj.FadeStart(2);
		m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
	 }

	private void toFinishPhase()
	{
		// Step 142 waits for this fade, and the music fades out at the same time.
		m_subphase=142;
		m_Mj.FadeStart(2);
		m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();
	}


	/**
	 * Item-multiplied point numbers (pont * type), shown beside m_idxRankPoint.
	 */
	private int m_idxRankGetPoint[];// = m_idxRankPoint * 倍数


	public void RegistImages() {
		try {
			// The backgrounds take slot 0 of m_idxbg; then every player's face, name and scores
			// are registered by rank.
			m_idxbg[0][0] = RegistBGImage(9834
					,0.0f, 0.0f
					,1
			);
			m_idxbg[1][0] = RegistBGImage(9835
					, 0.0f, 0.0f
					, 2
			);

			// Each seat's rank value places its sprites. The seat with rank 0 becomes m_PNoTop,
			// and the user's seat sets m_UserJun.
			for (int i=0; i<m_GM.getPlayerNum(); i++){

				int jun = m_GM.m_ResultData.rdo[i];

				if (jun == 0) {
					m_PNoTop = i;
				}

				if(i == m_GM.getMyPlayerNo()){
					m_UserJun = jun; //エラー表示で使用する
				}

				RegistImgFace(i, jun);
				RegistImgName(i, jun);
				// The game score is m_shScore*100. Uma is passed only when getRuleUma is 1;
				// otherwise -1 is passed, and RegistImgScore registers the uma sprites hidden.
				RegistImgScore(i, jun, m_GM.m_CPlayer[i].m_shScore * 100, (int)m_GM.m_ResultData.rds[i],(m_Mj.m_MJRule.getRuleUma() ==1 ?(int)m_GM.m_mg.um[jun] :-1));

			}

			//ツイートボタン
			m_idxTweetBtn[0] = RegistBtnImageLT(165
					,360, 24
					,84, 20
					,1
			);
			m_idxTweetFuki[0] = RegistImageLT(167
					,344, 40
					,128, 36
					, 1
			);
			SetImageShow(m_idxTweetBtn[0], false);
			SetImageShow(m_idxTweetFuki[0], false);

			m_idxTweetBtn[1] = RegistBtnImageLT(165
					,644, 32
					,84, 20
					,2
			);
			m_idxTweetFuki[1] = RegistImageLT(167
					,660, 48
					,128, 36
					,2
			);
			SetImageShow(m_idxTweetBtn[1], false);
			SetImageShow(m_idxTweetFuki[1], false);

			// Overlay of texture 0 covering the screen. The 480x800 portrait overlay is scaled by
			// 120 and 200; the 800x480 landscape overlay by 200 (or 201 when m_GameViewWidth is
			// odd) and 120.
			m_idxDark[0] = RegistImageLT(0
					,0.0f, 0.0f
					,480, 800
					, 1
			);
			m_idxDark[1] =RegistImageLT(0
					,0.0f, 0.0f
					,800, 480
					, 2
			);
			SetImageScale(m_idxDark[0], 120.0f, 200.0f);

			float imgW  = m_Mj.m_GameViewWidth %2==1 ? 201.0f:200.0f;
			SetImageScale(m_idxDark[1], imgW, 120.0f);
			// The overlay starts hidden.
			setDark(false);


			for(int i=0; i<2; i++){

				int mainID = 1;
				int posY = 190;
				int posX = 30;
				if (i == 1) {
					mainID = 2;
					posY = 30;
					posX = 190;
				}

				// The message-box background and the movie guide share the 420x420 box at 30,190
				// in portrait and 190,30 in landscape. Both stay hidden until a panel shows them.
				m_idxMsgBoxBg[i] = RegistImageLT(9966
						,posX, posY
						,420, 420
						,mainID
				);
				SetImageShow(m_idxMsgBoxBg[i], false);

				m_idxMovie_guide[i] = RegistImageLT(9967
						,posX, posY
						,420, 420
						,mainID
				);
				SetImageShow(m_idxMovie_guide[i], false);


				int posX1 = 354;
				int posY1 = 202;
				if (i == 1) {
					posX1 = 514;
					posY1 = 42;
				}
				m_idxMsgTweetBtn[i] = RegistBtnImageLT(165
						,posX1, posY1
						,84, 20
						,mainID
				);
				SetImageShow(m_idxMsgTweetBtn[i], false);
				// The fuki sits 16 px to the left of its button and 16 px below it.
				m_idxMsgTweetFuki[i] = RegistImageLT(167
						,posX1-16, posY1+16
						,128, 36
						,mainID
				);
				SetImageShow(m_idxMsgTweetFuki[i], false);
			}


		} catch (Exception e) {
			// A failure leaves the remaining handles unset and is reported through ASSERT_E.
			m_Mj.ASSERT_E(false,e);
	        e.printStackTrace();
		}
	}


	//全Guiの表示非表示設定
	private void SetShowAllImage(boolean showBase) {
		// Sets all seven slots of every rank, and the background, for both orientations; the uma
		// slots stay hidden when isHideUma says so.
		for(int i=0; i<2; i++) {

			for (int j = 0; j < 7; j++) {
				if(isHideUma(j)){
					SetImageShow(m_idx1st[i][j], false);
					SetImageShow(m_idx2nd[i][j], false);
					SetImageShow(m_idx3rd[i][j], false);
					SetImageShow(m_idx4th[i][j], false);
				}else{
					SetImageShow(m_idx1st[i][j], showBase);
					SetImageShow(m_idx2nd[i][j], showBase);
					SetImageShow(m_idx3rd[i][j], showBase);
					SetImageShow(m_idx4th[i][j], showBase);
				}
				SetImageShow(m_idxbg[i][j], showBase);
				SetImageShow(m_idxbg[i][j], showBase);
			}
		}
	}
	//ウマなしルールならウマの表示を隠す
	private boolean isHideUma(int idx){
		// True only for slots 5 and 6, and only when getRuleUma is not 1.
		boolean ret = true;
		switch(idx){
			case 5:
			case 6:
				if(m_Mj.m_MJRule.getRuleUma() == 1){
					ret = false; //ウマありなら非表示にしない
				}
				break;
			default:
				ret = false; //制御しないので非表示にならない
				break;
		}
		return ret;

	}

	void setDark(boolean t){
		// setDark uses alpha 0.7 and setSuperDark 0.9; false hides the overlay with alpha 0.
		SetImageShow(m_idxDark[0], t);
		SetImageShow(m_idxDark[1], t);

		float percent = t?0.7f:0.0f;
		SetImageAlpha(m_idxDark[0], percent);
		SetImageAlpha(m_idxDark[1], percent);
	}

	void setSuperDark(boolean t){
		SetImageShow(m_idxDark[0], t);
		SetImageShow(m_idxDark[1], t);

		float percent = t?0.9f:0.0f;
		SetImageAlpha(m_idxDark[0], percent);
		SetImageAlpha(m_idxDark[1], percent);
	}

	private void RegistUseItemImages(int pont, int type){
		// Registers the event score panel in each orientation, all hidden: the base points, the
		// item name for the multiplier, and the multiplied points.
		for(int i=0; i<2; i++) {

			int mainID = 1;
			int posY = 190;
			int posX = 30;
			if (i == 1) {
				mainID = 2;
				posY = 30;
				posX = 190;
			}
			m_idxMsgBoxRankMsg[i] = RegistImageLT(9968
					,posX, posY
					,420, 420
					,mainID
			);
			SetImageShow(m_idxMsgBoxRankMsg[i], false);
		}

		//倍数ごとのアイテム名画像
		int itemID = 9970;
		if(type == 1){
			itemID = 9970;
		}else if(type == 2){
			itemID = 9971;
		}else if(type == 3){
			itemID = 9972;
		}else if(type == 5){
			itemID = 9973;
		}else if(type == 10){
			itemID = 9974;
		}

		m_idxRankPoint[0] = RegistNumImageLT(9608
				,250.0f, 320
				,17, 32
				,pont
				,1
		);
		SetImageShow(m_idxRankPoint[0], false);

		m_idxUseItemName[0] =  RegistImageLT(itemID
				,250.0f,370
				,256, 32
				,1
		);
		SetImageShow(m_idxUseItemName[0], false);

		// Multiplied points; for example 146 with type 3 gives 438.
		int p = pont * type;
		m_idxRankGetPoint[0] = RegistNumImageLT(9608
				,250.0f,420
				,17, 32
				,p
				,1
		);
		SetImageShow(m_idxRankGetPoint[0], false);

		m_idxRankPoint[1] = RegistNumImageLT(9608
				,410.0f, 160
				,17, 32
				,pont
				,2
		);
		SetImageShow(m_idxRankPoint[1], false);

		m_idxUseItemName[1] = RegistImageLT(itemID
				,410.0f,210
				,256, 32
				,2
		);
		SetImageShow(m_idxUseItemName[1], false);
		m_idxRankGetPoint[1] = RegistNumImageLT(9608
				,410.0f,260
				,17, 32
				,p
				,2
		);
		SetImageShow(m_idxRankGetPoint[1], false);

	}


	public void hideTweetFukiBtn(){
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxTweetFuki[i], false);
			SetImageShow(m_idxTweetBtn[i], false);
		}

	}



	//----------------------------------------------------------------------------*
	//! PRIVATE
	//----------------------------------------------------------------------------*
	private void RegistImgFace( int playerNo, int rank ) {
		
		// Picks the face texture and position by rank. The user's own seat uses its own texture
		// and a position 1 to 4 px off the others. Fourth place is scaled to 0.66 after
		// registration.
		int texID;
		int x;
		int y;
		int X;
		int Y ;
		CGRect[] rrc = null;			

		int myNo = m_Mj.getMyPlayerNo();
		
		// 順位ごとに顔画像と配置座標を得る
		switch (rank) {
		case 0: // 1st
			
			// Other seats offset the base texture by their seat number.
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9760 : 9757+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceL();			
			x = (playerNo == myNo) ? 111 : 110;
			y = (playerNo == myNo) ? 125 : 121;
			X = (playerNo == myNo) ? 57 : 56;
			Y = (playerNo == myNo) ? 89 : 85;
			break;
		case 1: // 2nd
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9756 : 9753+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceM();			
			x = (playerNo == myNo) ? 26 : 25;
			y = (playerNo == myNo) ? 521 : 519;
			X = (playerNo == myNo) ? 332: 331;
			Y = (playerNo == myNo) ? 217: 215;
			break;
		case 2: // 3rd
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9764 : 9761+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceS();			
			x = (playerNo == myNo) ? 195 : 194;
			y = (playerNo == myNo) ? 555 : 552;
			X = (playerNo == myNo) ? 493: 492;
			Y = (playerNo == myNo) ? 249: 246;
			break;			
		case 3: // 4th
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9764 : 9761+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceS();			
			x = (playerNo == myNo) ? 348 : 349;
			y = (playerNo == myNo) ? 570 : 568;
			X = (playerNo == myNo) ? 638: 639;
			Y = (playerNo == myNo) ? 263: 261;
			break;
		default:
			rrc = null;
			texID=0;
			x = 0;
			y = 0;
    	    X = 0;
    	    Y = 0;
			break;
		}
		
		// 画像登録
		RegistImage( rank, 1, texID, x, y, X, Y, (int)rrc[rank].size.width, (int)rrc[rank].size.height, -1, false, true );
		if (rank == 3) {
			SetImageScale(m_idx4th[0][1], 0.66f, 0.66f);
			SetImageScale(m_idx4th[1][1], 0.66f, 0.66f);			
		}
	}
	
	private void RegistImgName( int playerNo, int rank ) {
		// プレイヤーの座席で処理動作

		int texID = (rank == 0) ? 9768 : 9772;;
		// Rank 0 uses its own texture range and the other ranks use the second range; other seats
		// add their seat number.
		if ( playerNo != m_GM.getMyPlayerNo() ) {
			texID = ( rank == 0 ) ? 9765+playerNo : 9769+playerNo;
		}
		
    	MDGlTexture tex = m_Mj.m_MJImageMg.getTexture( texID );
    	int w = (int)tex.width;
    	int h = (int)tex.height;
    	
    	int x = 0;
    	int y = 0;
	    int X = 0;
	    int Y = 0;
	    // Ranks 1 to 3 step by 134+19 px in portrait and 134+11 px in landscape. Rank 2 gives x
	    // 193 and X 492; rank 3 gives 346 and 637.
	    x = (rank == 0) ? 128 : (24+16+(134+19)*(rank-1));
	    y = (rank == 0) ? 390 : 660;
	    X = (rank == 0) ? 74: (331+16+(134+11)*(rank-1));
	    Y = (rank == 0) ? 354: 354;		    
		
		// 画像登録
		RegistImage( rank, 2, texID, x,  y,  X,  Y,  w,  h, -1, false, true );	
	}
	
	private void RegistImgScore( int playerNo, int rank, int gameNo, int allNo, int pos ) {
		
	    // Registers four sprites for a rank: the game score, the total, the uma value and its
	    // label. Each number is shifted left by getScoreXPos of its value on a 12x18 glyph.
	    int x = 0;
	    int y = 0;
	    int X = 0;
	    int Y = 0;
	    int offsetY = 24;
	    int spaceY = 16;
	    
	    if (rank == 0) {
    	    x = 368 - 24; 										// １番目のX座標
    	    X = 314 - 24; 										// １番目のX座標
    	    y = 384; 											// １番目のY座標
    	    Y = 348; 											// １番目のY座標
	    } else if (rank == 1 || rank == 2 || rank == 3) {
	    	int offsetX = 134; // 間隔
	    	int spaceX = 19;
	    	int OffspaceX = 11;
    	    // Worked value: rank 2 gives x = 268+24+19-24 = 287 and X = 268+331+11-24 = 586.
    	    x = (offsetX*rank) + 24 + (rank-1)*spaceX - 24; 			// １番目のX座標
    	    X = (offsetX*rank) + 331 + (rank-1)*OffspaceX - 24;			// １番目のX座標
    	    y = 654; 													// １番目のY座標
    	    Y = 348; 													// １番目のY座標
	    } else {
	    	Srjmj.ASSERT(false);
	    }
	    int w = 12;
	    int h = 18;

	    // 得点
	    int scoreX = getScoreXPos(gameNo, w);
    	RegistImage( rank, 3, 20, x - scoreX, y + offsetY, X - scoreX, Y + offsetY, w, h, gameNo, true, true);

    	// 累積
	    int allX = getScoreXPos(allNo, w);
    	RegistImage( rank, 4, 20, x - allX, y + offsetY + spaceY, X - allX, Y + offsetY + spaceY, w, h, allNo, true, true );
    	
    	// 順位               
	    int posY = y + offsetY + spaceY*2;
	    int poSY = Y + offsetY + spaceY*2;
    	boolean bPosRegist = true;
    	// With no uma (-1), the uma value and its label are registered hidden.
    	if ( pos == -1 ) bPosRegist = false; // 順位表示なしの場合は非表示で登録
	    int posX = getScoreXPos(pos, w);
    	RegistImage( rank, 6, 20, x - posX, posY, X - posX, poSY, w, h, pos, true, bPosRegist );    	

    	// ポイント             
    	if (rank == 0) {
    		// The label column: rank 0 sits at 134 and 80; rank 2 at 134+24+19+22 = 199 and
    		// 134+331+11+22 = 498.
    		x = 112 + 22 ; 		// １番目のX座標
    		X = 58 + 22 ;      // １番目のX座標
    	} else if (rank == 1 || rank == 2 || rank == 3) {
    		x = 134*(rank-1) + 24 + (rank-1)*19 + 22 ; 		// １番目のX座標
    		X = 134*(rank-1) + 331 + (rank-1)*11 + 22 ;      // １番目のX座標	    		
    	} else {
    		Srjmj.ASSERT(false);
    	}
    	y = posY ; 			// １番目のY座標
    	Y = poSY ; 		// １番目のY座標 
    	RegistImage( rank, 5, 9836, x, y, X, Y, w, h, -1, false, bPosRegist );
	}
	
	//! @brief 画像登録
	
	private void RegistImage( int rank, int idx, int texID, int x, int y, int X, int Y, int w, int h, int gameNo, boolean bField, boolean bPosRegist ){			
		
		// 管理用
		switch( rank ) {
		// Stores the handle in the table for the rank: [0] is registered at x,y on screen 1 and
		// [1] at X,Y on screen 2. bField chooses a number sprite showing gameNo, and bPosRegist
		// false hides both. Ranks outside 0 to 3 register nothing.
		case 0: // 1st
		
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx1st[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx1st[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx1st[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx1st[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx1st[0][idx], false);
				SetImageShow( m_idx1st[1][idx], false);
			}
			break;
		case 1: // 2nd	    	        
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx2nd[0][idx] = RegistImageLT( texID, x, y, w, h, 1 );
			else				  m_idx2nd[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx2nd[1][idx] = RegistImageLT( texID, X, Y, w, h, 2 );
			else				  m_idx2nd[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
	    	
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx2nd[0][idx], false);
				SetImageShow( m_idx2nd[1][idx], false);
			}
			break;
		case 2: // 3rd
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx3rd[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx3rd[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx3rd[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx3rd[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx3rd[0][idx], false);
				SetImageShow( m_idx3rd[1][idx], false);
			}
			break;
		case 3: // 4th
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx4th[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx4th[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx4th[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx4th[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx4th[0][idx], false);
				SetImageShow( m_idx4th[1][idx], false);
			}
			break;
		}

	}
	

    /**
     * Level whose title is being announced. Steps 19 and 53 raise it one level at a time toward
     * m_nUserLevelNew.
     */
    public int m_nUserLevelOld = 0;	// 古いレベル	
    private  int[][]	m_idx1st;


    private int[] 	m_idxMsgBoxBg; 	// 0,1(メッセージボックス背景)
    private int[]	m_idxMsgImg; 	// 0,1(称号授与)
    private int[][] m_idxRNameImg; 	// 0,1,2(称号や，レベルなど)
    private int[] m_idxRNameImgX; 	// 0,1(称号座標)
    private int[] m_idxRNameImgY; 	// 0,1(称号座標)
    // Retuetボタン
    private int[] m_idxMsgTweetBtn;	// 0,1(ツイートボタン)

    //---テクスチャID
 	
    	
	private void RegistImgRankName() {
		// Registers the title message per orientation at box +50,+130, and its three parts on the
		// row at +130,+234, storing that anchor for updateImgRankName.
		int x[] = new int[2];
		int y[] = new int[2];
		int idx = 0;
		for( int i=0;i<2;i++ ){
			x[0] = (i==0) ? 30 : 190;	// X座標 0
			y[0] = (i==0) ? 190 : 30;	// Y座標 0
			idx = (i==0) ? 1 : 2;
			m_idxMsgImg[i] = RegistImageLT( 9837, x[0]+50, y[0]+130, 320, 160, idx );
			SetImageAppear( m_idxMsgImg[i], 0 );
			SetImageShow( m_idxMsgImg[i], false );
					
			x[1] = x[0]+130;	// X座標 1
			y[1] = y[0]+234;	// Y座標 1
			
			m_idxRNameImgX[i] = x[1];
			m_idxRNameImgY[i] = y[1];
			
			// 左
			m_idxRNameImg[i][0] = RegistImageLT( 73, x[1], (float)y[1], 128, 32, idx );
			x[1] = x[0]+226;	// X座標 1
			
			// 真ん中
			m_idxRNameImg[i][1] = RegistImageLT( 40, x[1], (float)y[1], 32, 32, idx );


			// The right part moves 20 px left when the stored level is above 100.
			if(m_Mj.m_MJRecord.getUserLevel()>100){
				x[1] = x[0]+238;	// X座標 1
			}else{
				x[1] = x[0]+258;	// X座標 1
			}
			
			//右
			m_idxRNameImg[i][2] = RegistImageLT( 70, x[1], (float)y[1], 32, 32, idx );
			//
			SetImageShow( m_idxRNameImg[i][0], false );
			SetImageShow( m_idxRNameImg[i][1], false );
			SetImageShow( m_idxRNameImg[i][2], false );		
		}
	}
	private void updateImgRankName(){

		// 0:称号,1:大,2:小		
		getRNameTex( m_nUserLevelOld, m_texID );
		//
		if(	   m_texID[1] == -1
			&& m_texID[2] == -1 ) {
			// updateImgRankName fills m_texID for m_nUserLevelOld. With only a title, the title
			// shifts right by a level-dependent amount: 48 for levels 91 to 96, 18 for 133, 44 for
			// 166 and 199, 20 for 232 and 265, and 32 otherwise.
			int x = 0;
		    
			//
			if ( 91 <= m_nUserLevelOld && m_nUserLevelOld < 97 ) x = 48;
			else if (100 <= m_nUserLevelOld && m_nUserLevelOld < 133 ) x = 32;
			else if (133 == m_nUserLevelOld ) x = 18;
			else if (	166 == m_nUserLevelOld || 
						199 == m_nUserLevelOld) { x = 44; } 
			else if (	232 == m_nUserLevelOld || 
						265 == m_nUserLevelOld) { x = 20; } // 鬼
			else x = 32;
			//
		    for(int i=0;i<2;i++) {
			    MoveImage_LT( m_idxRNameImg[i][0], m_idxRNameImgX[i]+x, m_idxRNameImgY[i] );
		    }
			//			
			// 166より上のレベルだけずらす
		} else if (m_texID[1] == -1 && m_texID[2] > 0 ) {
			// With a title and a small part, levels above 166, other than 232 and 265, shift the
			// title 20 px; other levels keep the anchor.
			int x = 0;
			if 	  ( 166 < m_nUserLevelOld && m_nUserLevelOld < 232 ||
					232 < m_nUserLevelOld && m_nUserLevelOld < 265 ||
					265 < m_nUserLevelOld ) x = 20;
			
		    for(int i=0;i<2;i++) {
			    MoveImage_LT( m_idxRNameImg[i][0], m_idxRNameImgX[i]+x, m_idxRNameImgY[i] );
		    }
		}

		// 
		for(int i=0;i<2;i++) {
			// Shows the box and the message immediately, with an appear time of 0.
			SetImageShow( m_idxMsgBoxBg[i], true );
			SetImageAppear( m_idxMsgBoxBg[i], 0 );
			SetImageShow( m_idxMsgImg[i], true );
			SetImageAppear( m_idxMsgImg[i], 0 );
			
			// 称号
			{
				// A missing title id asserts and falls back to 73.
				if ( m_texID[0] <= -1 ) {
					m_Mj.ASSERT(false);
					m_texID[0] = 73;
				}
				ChangeImage(m_idxRNameImg[i][0], m_texID[0]);
				SetImageShow( m_idxRNameImg[i][0], true );
				SetImageAppear( m_idxRNameImg[i][0], 0 );

			}
			// 大
			{
				if ( m_texID[1] > -1 ) {
					ChangeImage(m_idxRNameImg[i][1], m_texID[1] );
					SetImageShow( m_idxRNameImg[i][1], true );
					SetImageAppear( m_idxRNameImg[i][1], 0 );		
				} else {
					SetImageShow( m_idxRNameImg[i][1], false );
				}
			}
			// 小
			{
				if ( m_texID[2] > -1 ) {
					// The small part's x depends on the level band: +140 for 134 to 165, +154 for
					// 167 to 231, and +152 from 233 up, except 265.
					if ( 133 < m_nUserLevelOld && m_nUserLevelOld < 166 ) {
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+140, m_idxRNameImgY[i] ); }
					    
					} else if ( 166 < m_nUserLevelOld && m_nUserLevelOld < 232 ) {
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+154, m_idxRNameImgY[i] ); }
					    
					} else if ( 232 < m_nUserLevelOld && m_nUserLevelOld < 265 ) {//鬼(定番)
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+152, m_idxRNameImgY[i] ); }
					    
					} else if ( 265 < m_nUserLevelOld ) {//鬼(該当エントリなし)
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+152, m_idxRNameImgY[i] ); }
					    
					}
					ChangeImage(m_idxRNameImg[i][2], m_texID[2]);
					SetImageShow( m_idxRNameImg[i][2], true );
					SetImageAppear( m_idxRNameImg[i][2], 0 );
				} else {
					SetImageShow( m_idxRNameImg[i][2], false );
				}
			} 
			
			{
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if ( m_Mj.m_twitterSend.isCoinGetPossible()) {
					SetImageShow( m_idxMsgTweetFuki[i], false );
				} else {
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
					 
			}			
		}
	}
	/**
	 * Hides the box, the message, all three title parts and the tweet pair in both orientations.
	 */
	private void hideRankNameMsgBox(){
		for(int i=0;i<2;i++){
			SetImageShow( m_idxMsgBoxBg[i], false );
			SetImageShow( m_idxMsgImg[i], false );
			for(int j=0;j<3;j++){
				SetImageShow( m_idxRNameImg[i][j], false );
			}
			SetImageShow( m_idxMsgTweetBtn[i], false );
			SetImageShow( m_idxMsgTweetFuki[i], false );
		}
	}
	// 画像ID:0,1,2をセットする
	public static void getRNameTex(int nUserLevel,int[]m_texID){
		// Returns the ids through the array: [0] the title, [1] the large part, [2] the small
		// part, with -1 for unused parts. Level 0 or below counts as 1, giving 73, 40, 70. Level
		// 15 gives 74, 44, 70, and level 95 gives only 86.
		for(int i=0;i<3;i++){
			m_texID[i] = -1;
		}
		if(nUserLevel<=0) nUserLevel = 1;
		if( 1 <= nUserLevel && nUserLevel < 11 ) {
			m_texID[0] = 73;
			m_texID[1] = 39+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 11 <= nUserLevel && nUserLevel < 21 ) {
			m_texID[0] = 74;
			m_texID[1] = 29+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 21 <= nUserLevel && nUserLevel < 31 ) {
			m_texID[0] = 75;
			m_texID[1] = 19+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 31 <= nUserLevel && nUserLevel < 41 ) {
			m_texID[0] = 76;
			m_texID[1] = 29+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 41 <= nUserLevel && nUserLevel < 51 ) {
			m_texID[0] = 77;
			m_texID[1] = 19+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 51 <= nUserLevel && nUserLevel < 61 ) {
			m_texID[0] = 78;
			m_texID[1] = 9+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 61 <= nUserLevel && nUserLevel < 71 ) {
			m_texID[0] = 79;
			m_texID[1] = -1+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 71 <= nUserLevel && nUserLevel < 81 ) {
			m_texID[0] = 80;
			m_texID[1] = -11+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 81 <= nUserLevel && nUserLevel < 91 ) {
			m_texID[0] = 81;
			m_texID[1] = -21+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 91 <= nUserLevel && nUserLevel < 98 ) {
			m_texID[0] = -9+nUserLevel;
			m_texID[1] = -1;
			m_texID[2] = -1;
		}
		else if( 98 <= nUserLevel && nUserLevel < 100 ) {
			m_texID[0] = -8+nUserLevel;
			m_texID[1] = -1;
			m_texID[2] = -1;
		}
		else if( 100 == nUserLevel ) {
			m_texID[0] = 92;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 100 < nUserLevel && nUserLevel < 133 ) {
			m_texID[0] = 92;
			m_texID[1] = -1;
			m_texID[2] = -6+nUserLevel;
		}
		else if( 133 == nUserLevel ) {
			m_texID[0] = 93;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 133 < nUserLevel && nUserLevel < 166 ) {
			m_texID[0] = 93;
			m_texID[1] = -1;
			m_texID[2] = -39+nUserLevel;
		} 
		else if( 166 == nUserLevel ) {
			m_texID[0] = 127;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 166 < nUserLevel && nUserLevel < 199 ) {
			m_texID[0] = 127;
			m_texID[1] = -1;
			m_texID[2] = -38+nUserLevel;
		} 
		else if( 199 == nUserLevel ) {
			m_texID[0] = 162;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 199 < nUserLevel && nUserLevel < 232 ) {
			m_texID[0] = 162;
			m_texID[1] = -1;
			// From level 199, the small part counts levels into the band, capped at 32. Level 250
			// gives 163 and 128+18 = 146; level 300 gives 164 and 128+32 = 160.
			nUserLevel -= 199;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		}
		else if( 232 == nUserLevel ) {
			m_texID[0] = 163;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 232 < nUserLevel && nUserLevel < 265 ) {
			m_texID[0] = 163;
			m_texID[1] = -1;
			nUserLevel -= 232;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		} 
		else if( 265 == nUserLevel ) {
			m_texID[0] = 164;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 265 < nUserLevel ) {
			m_texID[0] = 164;
			m_texID[1] = -1;
			nUserLevel -= 265;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		} 	
	}



	
	// メッセージ枠


	
	// 順位


	
	// 実績


	
	// ポイント


	
	// レベルボーナス


	
	// キャラ獲得レートボーナス


	
	// 実績テキスト画像の読み込み状態


	
	void RegistImgJyuni()
	{
		// Registers the jyuni panel hidden for each orientation: the frame, the game-type image
		// for m_gameType (types 2 and above share one image), the rank digit from m_UserJun, and
		// the end point.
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
			// The number is set, then moved left by getScoreXPos so that it sits around the +160
			// column.
			ChangeNumImage(m_idxJyuniPointImg[i], score);
			int center_x = getScoreXPos(score, 17);
			MoveImageX_LT(m_idxJyuniPointImg[i], pos_x+160- center_x);
		}
	}

	void SetShowImgJyuni(boolean isShow)
	{
		// Shows or hides the whole panel along with the message box; shown parts appear at once.
		for(int i=0; i<2; i++) {
			SetImageShow(m_idxMsgBoxBg[i], isShow);
			SetImageShow(m_idxJyuniFrameImg[i], isShow);
			SetImageShow(m_idxJyuniTaikyokuImg[i], isShow);
			SetImageShow(m_idxJyuniRankNoImg[i], isShow);
			SetImageShow(m_idxJyuniRankIImg[i], isShow);
			SetImageShow(m_idxJyuniPointImg[i], isShow);
			if(isShow) {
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
		// Registered from m_nUserLevelOldInit, the level before this game, which is the level
		// whose multiplier applies.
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
			// Title size: 256x64 from level 232, 192 wide (drawn 256 wide) from level 166, and
			// 128x32 otherwise.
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
			// Centred on the +210 column: a 128x32 title starts at x +146 and y 130+32-16 = 146.
			int xdiff = text_width/2;
			int ydiff = text_height/2;
			m_idxLevelBonusRankImg[i] = RegistImageLT(m_LevelBonusRNameTexID[0], pos_x+210-xdiff, pos_y+130+32-ydiff, text_viewwidth, text_height, pno);
			SetImageShow(m_idxLevelBonusRankImg[i], false);
			
			// 倍率の数字（十の位と一の位）
			int devideNum = mul/10;
			// Multiplier digits. 12 gives tens 1 and ones 2, both shifted 4 px right. 5 gives a
			// tens digit of 0, which SetShowImgLevelBonus keeps hidden.
			int mul10mod = 0;
			if(devideNum > 0){
				mul10mod = 4;
			}
			m_idxLevelBonusMulNumImg1[i] = RegistImageLT(numImgTop+devideNum, pos_x+266+mul10mod, pos_y+130+109, 12, 20, pno);
			SetImageShow(m_idxLevelBonusMulNumImg1[i], false);
			m_idxLevelBonusMulNumImg2[i] = RegistImageLT(numImgTop+(mul%10), pos_x+278+mul10mod, pos_y+130+109, 12, 20, pno);
			SetImageShow(m_idxLevelBonusMulNumImg2[i], false);
		}
	}

	void SetShowImgLevelBonus(boolean isShow)
	{
		// The tens digit is shown only when the multiplier is 10 or more.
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
		// Registers the frame, the rate number and the face icon per orientation, all hidden.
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
			
			// The current user id must parse as an integer; otherwise the exception reaches the
			// handler in onMain.
			int userId = Integer.parseInt(m_Mj.m_UserPCur.getId());
			// Rank points are cut to tens and split. 12345 gives a rate of 12340, drawn as 12 as
			// the leading number, then image 9623, then digits 3 and 4.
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
			// The leading number extends 17 px to the left for each extra digit. Image 9623
			// follows 2 px after it, and the two digits start 6 px after that.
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
			// Texture 9760, the same id RegistImgFace uses for the user at first place.
			m_idxCharaRateBonusFaceImg[i] = RegistImageLT(9760, pos_x, pos_y, 256, 256, pno);
			SetImageScale(m_idxCharaRateBonusFaceImg[i], 0.75f, 0.75f);
			SetImageShow(m_idxCharaRateBonusFaceImg[i], false);
		}
	}


	
	void SetShowImgCharaRateBonus(boolean isShow)
	{
		// Shows or hides every part along with the message box.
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
		// Registers the jisseki frame, item name and point number per orientation. setImgJisseki
		// swaps the texture and the number for each achievement.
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
		// Loads the text group if needed, then moves the name to box x - 46 and re-centres the
		// point number on box x + 160.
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
			// idx 19 is in group 2 and returns 9855+19 = 9874. A group loads once and stays loaded
			// until the flags are cleared. An idx past the 14 groups throws inside the try, and -1
			// is returned.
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
		// Clears and reloads only the group that holds the current message.
		if(m_jissekiMsgIdx >= 0){
			int texgrp = m_jissekiMsgIdx / 8;
			m_fLoadJissekiImg[texgrp] = false;
			loadAndGetTexID(m_jissekiMsgIdx);
		}
	}
	
	private void FreeImgJissekiTxt()
	{
		// Frees every text texture and clears all flags, so the next loadAndGetTexID call loads
		// its group again.
		try{
			m_Mj.m_MJImageMg.FreeGameJissekiTextImageAll(m_Mj.m_SpriteMg.m_gl);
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
		// The tweet sprites stay hidden whether or not the panel is shown.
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
		
		// The gained point, clamped at 0, centred on box +307.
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
		// Current game point minus the point at game start; a negative difference asserts and
		// returns 0.
		int nStartGamePoint = m_GM.m_startGamePoint;
		int nNowGamePoint = m_Mj.m_MJRecord.getGamePoint();
		int diff = nNowGamePoint - nStartGamePoint;
		if(diff < 0){
			diff = 0;
			Srjmj.ASSERT(false);
		}
		return diff;
	}


	public boolean m_fShowPoint;	///< 昇級点表示
	/**
	 * Step 45 reads both flags, with m_fNew false, to skip the panels a resumed result has already
	 * shown.
	 */
	public boolean m_fShowBetGame;	///< プチゲーム表示(表示したか、記録済みか)

	public int		m_jissekiNum;		///< 解除した実績番号
	
	public void initSaveData(){
		// Resets the resume state for a new result; m_fNew true makes later steps use the full
		// jisseki count.
		m_nUserLevelOldInit = 0;		// 以前の段位
			m_jissekiRestNum = 0;					///< 残り実績数
			m_fShowPoint = false;					///< 昇級点表示フラグ
			m_fShowBetGame = false;			///< プチゲーム表示フラグ
			m_fAddCoinEnd = false;					///< コインを追加しているかフラグ
			m_fNew = true;
			m_jissekiNum = -1;				///< 解除した実績番号
			m_isKeepEventGame = false;
	}


	
	public int m_jissekiRestNum;		///< 残り実績数

	
	public boolean m_isKeepEventGame;	///< イベントゲームを継続するかしないか

	// 画像インデックス


	// イベントランク関連


	
	boolean m_bShowDlg = false;	///< ダイアログが表示されたか
	/**
	 * Set by the alert handlers in step 4: true repeats the connection check, and false continues
	 * without it.
	 */
	boolean m_bNetWorkReTry = false;	///< ネットワークリトライ用


	
	private void RegistImgAddCoin(){
		// Registered when the coin panel is shown, because its layout depends on m_nAddCoin and
		// the streak count.
		int easyScoreLayer, scorePosX;
		int s;
		int graphicNo;
		for (int i=0; i<2; i++){
			if ( i == 0 ){
				scorePosX  = 30;
				easyScoreLayer = 190;
				s = 1;
			} else {
				scorePosX = 190;
				easyScoreLayer = 30;
				s = 2;
			}

			m_idxAddCoinFrame[i] = RegistImageLT( 9994, scorePosX+50, easyScoreLayer+130, 320, 160, s);
			SetImageShow( m_idxAddCoinFrame[i], false );

			// 対局種別画像
			if ( m_gameType == 0 ){
				graphicNo = 9976;
			} else if ( m_gameType == 1 ){
				graphicNo = 9977;
			} else {
				graphicNo = 9978;
			}
			m_idxAddCoinGameType[i] = RegistImageLT( graphicNo ,scorePosX+62, easyScoreLayer+170, 64, 32, s);
			SetImageShow( m_idxAddCoinGameType[i], false );
			// 戦
			m_idxAddCoinSen[i] = RegistImageLT( 9979, scorePosX+126, easyScoreLayer+170, 32, 32, s);
			SetImageShow( m_idxAddCoinSen[i], false );
			// 順位
			int w = 17;
			int realScorePosX = getScoreXPos( m_UserJun, w);
				
			// The rank is shown 1-based, while the centring offset is taken from m_UserJun.
			m_idxAddCoinNumJun[i] = RegistNumImageLT( 9608, scorePosX+160 - realScorePosX,easyScoreLayer+168, w, 32, m_UserJun+1, s );
			SetImageShow(m_idxAddCoinNumJun [i], false);
			// 位で
			m_idxAddCoinTextJun[i] = RegistImageLT( 9981  ,scorePosX + 173,easyScoreLayer+170, 256, 32, s);
			SetImageShow( m_idxAddCoinTextJun[i], false);
			// コインを
			// 2桁以下は17px,3桁以上は14pxとする
			int moveW = 0;
			int width = 0;
			// Counts of three or more digits use a 14 px glyph and move 6 px right, so 120 coins
			// are drawn narrower than 99.
			if(m_nAddCoin > 99){
				moveW = 6;
				width = 14;
			} else {
				moveW = 0;
				width = 17;
			}
			realScorePosX = getScoreXPos( m_nAddCoin, width);
			m_idxAddCoinNumCoin[i] = RegistNumImageLT( 9608, scorePosX+82 - realScorePosX + moveW,easyScoreLayer+168+52, width, 32, m_nAddCoin, s );
			SetImageShow( m_idxAddCoinNumCoin[i], false );
			// 獲得
			m_idxAddCoinTextCoin[i] = RegistImageLT( 9982 ,scorePosX+99, easyScoreLayer+165+58, 256, 32, s);
			SetImageShow( m_idxAddCoinTextCoin[i], false );
			// 連勝達成
			int addCount = m_Mj.m_BetGameDialog.getRensyouCount();
			// With a streak count above 0, the streak image is chosen as 9993 - (count - 1).
			if(addCount > 0){
				addCount--;
				m_idxAddCoinTextRensyouTassei[i] = RegistImageLT( 9993 - addCount, scorePosX+200, easyScoreLayer+115, 256, 64, s);
				SetImageShow( m_idxAddCoinTextRensyouTassei[i], false );
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if(m_Mj.m_twitterSend.isCoinGetPossible()){
					SetImageShow( m_idxMsgTweetFuki[i], false );
				} else {
					// コイン貰えない
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
			}
		}
	}
	
	// 加算コインの表示可否を返す
	int initShowAddCoin(){
		int coinIndex;
		
		// Fixed coins by rank per game type: type 0 gives 5, 2, 1, 0 and type 1 gives 3, 1, 0, 0;
		// any other type gives 0. Event games keep these values, while the free-play modes get 0.
		switch(m_gameType){
		case 0:	//TONNAN :
		{
			// 1位:5 2位:2 3位:1 4位:0
			switch(m_UserJun){
			case 0: coinIndex = 5;	break;
			case 1: coinIndex = 2;	break;
			case 2: coinIndex = 1;	break;
			default: coinIndex = 0; // 他はコイン無し
			}
			
			// イベントゲーム時はそのまま返す
			if(m_Mj.m_EventGame.isEventGame()){
				return (coinIndex);
			}
			
			// 場代無料時はコイン無し
			if(m_Mj.isFreePlayTonnan()){
				return 0;
			}
			
			return coinIndex;
		}
		case 1:	//TONPU :
		{
			// 1位:3 2位:1 3位:0 4位:0
			switch(m_UserJun){
			case 0: coinIndex = 3;	break;
			case 1: coinIndex = 1;	break;
			default: coinIndex = 0; // 他はコイン無し
			}
			
			// イベントゲーム時はそのまま返す
			if(m_Mj.m_EventGame.isEventGame()){
				return (coinIndex);
			}
			
			// 場代無料時はコイン無し
			if(m_Mj.isFreePlayTonpu()){
				return 0;
			}
			
			return coinIndex;
		}
		}
		return 0;
	}
	
	
	// 勝者ボーナスの取得
	int getWinnerBounusCoin(){
		int ret = 0;
		// Winner-bonus amounts come from m_Mj by game type and rank: type 0 pays the first three
		// places, type 1 the first two, and type 2 only first place.
		switch(m_gameType){
		case 0:	//TONNAN :
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounusTonan1;	break;
			case 1: ret = m_Mj.n_WinnerBounusTonan2;	break;
			case 2: ret = m_Mj.n_WinnerBounusTonan3;	break;
			default: ret = 0; // 他は0
			}
			break;
		case 1:	//TONPU :
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounusTonpu1;	break;
			case 1: ret = m_Mj.n_WinnerBounusTonpu2;	break;
			default: ret = 0; // 他は0
			}
			break;
		case 2:	//IKKYOKUSEN:
			// 1局戦 1位のみ加算
			switch(m_UserJun){
			case 0: ret = m_Mj.n_WinnerBounus1kyoku1;	break;
			default: ret = 0; // 他はコイン無し
			}
			break;
		}
		return ret;
	}

	// スコアと順位係数からのポイント加算数取得
	long scoreRatePointAdd(){
		int mypNo = m_GM.getMyPlayerNo();
		short rdo2 = m_GM.m_ResultData.rdo[mypNo];

		// Integer arithmetic: an m_shScore of 320 gives 32000/1000 = 32, times 5 for first place =
		// 160. A negative score gives a negative addition.
		return m_GM.m_CPlayer[mypNo].m_shScore*100/1000 * m_GetTokutenRate[rdo2];

	}

	private void SetShowImgAddCoin(boolean show){
		// Shows the coin-panel parts. With a streak, the streak image joins them and the tweet
		// pair stays hidden.
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxAddCoinFrame[i], show);
			SetImageShow( m_idxAddCoinGameType[i], show);
			SetImageShow( m_idxAddCoinSen[i], show);
			SetImageShow( m_idxAddCoinTextJun[i], show);
			SetImageShow( m_idxAddCoinTextCoin[i], show);
			SetImageShow( m_idxAddCoinNumJun[i], show);
			SetImageShow( m_idxAddCoinNumCoin[i], show);
			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxAddCoinFrame[i], 0);
				SetImageAppear( m_idxAddCoinGameType[i], 0);
				SetImageAppear( m_idxAddCoinSen[i], 0);
				SetImageAppear( m_idxAddCoinTextJun[i], 0);
				SetImageAppear( m_idxAddCoinTextCoin[i], 0);
				SetImageAppear( m_idxAddCoinNumJun[i], 0);
				SetImageAppear( m_idxAddCoinNumCoin[i], 0);
			}
			// 連勝達成
			int addCount = m_Mj.m_BetGameDialog.getRensyouCount();
			if(addCount > 0){
				SetImageShow( m_idxAddCoinTextRensyouTassei[i], show);
				SetImageAppear( m_idxAddCoinTextRensyouTassei[i], 0);
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if(m_Mj.m_twitterSend.isCoinGetPossible()){
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
			}
		}
	}

	private void SetShowImgMovieGuide(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMovie_guide[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMovie_guide[i], 0);
			}
		}
	}
	
	/// 段位
	private void SetShowImgRankPoint(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMsgBoxRankMsg[i], show);
			SetImageShow( m_idxUseItemName[i], show);
			SetImageShow( m_idxRankPoint[i], show);
			SetImageShow( m_idxRankGetPoint[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMsgBoxRankMsg[i], 0);
				SetImageAppear( m_idxUseItemName[i], 0);
				SetImageAppear( m_idxRankPoint[i], 0);
				SetImageAppear( m_idxRankGetPoint[i], 0);
			}
		}
	}
	///ポイント表示
	private void SetShowImgPoint(boolean show){
		for(int i=0; i<2; i++){
			SetImageShow( m_idxMsgBoxBg[i], show);
			SetImageShow( m_idxMsgPImg[i], show);
			SetImageShow( m_idxPointPImg[i], show);

			if(show){
				SetImageAppear( m_idxMsgBoxBg[i], 0);
				SetImageAppear( m_idxMsgPImg[i], 0);
				SetImageAppear( m_idxPointPImg[i], 0);
			}
			SetImageShow( m_idxMsgTweetBtn[i], false );
		}
	}
	/**
	 * 結果API後のコイン保存用
	 * @return 処理結果
	 */
	public boolean afterResultCoinAPI(String planCode, int coinType, int coin, boolean planFlg){
		
		// Saves coins after the result call, accepting only coin type 3. With an empty message,
		// plan code 1 counts as saved without saving (unless planFlg is set), and plan code 4
		// saves and succeeds even if saving fails. Any other code saves nothing and returns false.
		// An empty plan code, or a non-empty message, saves and returns the save result.
		boolean ret = true;
		boolean failRet = false;	// 保存しなかった場合の戻り値
		boolean isSaveCoin = false;
		boolean isCoinPerSave = false;
		if(coinType != 3){
			Srjmj.ASSERT(false);
			return false;
		}
		if(m_Mj.m_CApiObj.getMsg().equals("") && !planCode.equals("")){
			// A non-numeric plan code throws NumberFormatException here.
			int resultNum = Integer.valueOf( planCode ).intValue();
			switch(resultNum){
			case 1:
				if(!planFlg) {
					isCoinPerSave = true;
				}
				break;
			case 4:
				// コインを保存、保存できなくても成功扱い
				isSaveCoin = true;
				failRet = true;
				break;
			}
		} else {
			isSaveCoin = true;
		}

		// 保存
		if(isSaveCoin){
			isCoinPerSave = m_Mj.saveAddCoinPref(coinType, coin);
		}

		// savePreTotal runs for every save that counts.
		if(isCoinPerSave){
			m_Mj.savePreTotal(coin);
		} else {
			ret = failRet;
		}
		
		return ret;
	}
	
	// イベントランク獲得表示
	private void RegistImgEventRank(){
		// Event-rank panel: a frame and a number sprite starting at 0, which SetEventRankOrder
		// sets later.
		int easyScoreLayer, scorePosX;
		for(int i=0; i<2; i++){
			int s;
			if ( i == 0 ){
				scorePosX  = 30;
				easyScoreLayer = 190;
				s = 1;
			} else {
				scorePosX = 190;
				easyScoreLayer = 30;
				s = 2;
			}
			
			m_idxEventMsgBox[i] = RegistImageLT(9995, scorePosX+50, easyScoreLayer+130, 320, 160, s);
			SetImageShow( m_idxEventMsgBox[i], false );
			
			// 順位
			m_idxEventOrder[i] = RegistNumImageLT( 9608, scorePosX+210, easyScoreLayer+221+10, 17, 32, 0, s);
			SetImageShow(m_idxEventOrder[i], false);
		}
		
	}
	
	private void SetShowImgEventRank( boolean show ){
		for(int i=0; i < 2; i++){
			SetImageShow(m_idxMsgBoxBg[i], show );
			SetImageShow(m_idxEventMsgBox[i], show );
			SetImageShow(m_idxEventOrder[i], show );

			if(show){
				SetImageAppear(m_idxMsgBoxBg[i], 0);
				SetImageAppear(m_idxEventMsgBox[i], 0);
				SetImageAppear(m_idxEventOrder[i], 0);
			}
		}
	}

	private void SetEventRankOrder( int order ){
		// Sets the number and re-centres it on box x + 205.
		int temp;
		for(int i=0; i < 2; i++){
			if ( i == 0 ){
				temp  = 30;
			} else {
				temp = 190;
			}
			
			int w = 17;
			int realScorePosX;
			
			// 順位
			realScorePosX = getScoreXPos( order, w);
			MoveImageX_LT( m_idxEventOrder[i], temp+205-realScorePosX);
			ChangeNumImage( m_idxEventOrder[i], order);
		}
	}
	
	// Tweet
	private void tweetJun(){
		// The message uses the 1-based rank.
		String tweetMsg;
		tweetMsg = " " + (m_UserJun+1);
		tweetMsg += "位で対戦を終了しました。 ";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	private void tweetGetRankName(){
		String tweetMsg;
		// Title for m_nUserLevelOld, the level of the message on screen.
		tweetMsg = " 称号「 " + m_Mj.m_MJRecord.getRankName(m_nUserLevelOld);
		tweetMsg += "」を獲得しました。 ";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	private void tweetGetJisseki(){
		String tweetMsg;
		// Nothing is set when no jisseki is selected.
		if(m_jissekiMsgIdx >= 0){
			tweetMsg = " 実績「" + CDef.m_jissekiname[m_jissekiMsgIdx];
			tweetMsg += "」を達成しました。 ";
			m_Mj.m_twitterSend.setMessege(tweetMsg);
		}
	}
	// 10連勝チャレンジ
	private void tweetGet10Rensyou(){
		// The text uses getRensyouCount() + 1.
		String tweetMsg = " 連続1位チャレンジで" + (m_Mj.m_BetGameDialog.getRensyouCount()+1) + "連勝を達成しました!!";
		m_Mj.m_twitterSend.setMessege(tweetMsg);
	}
	
	private boolean isTouchTweetBtn(int touchX, int touchY, int touchID){
	 return false;
	}
	
	private boolean isTouchMsgTweetBtn(int touchX, int touchY, int touchID)
	 {
	 return false;
	 }
	
	int getGameType(){
		return m_gameType;
	}
	
	int getPhase() { return m_subphase; }

	public void OnAlertDialogOK(){
		// Dialog OK is routed by the current step, which must be the step that opened the dialog.
		// Step 4 asks for a retry, step 80 confirms the item, step 61 keeps the event game and
		// finishes, and step 115 lets the phase finish. The review steps clear the dialog flag
		// that they poll.
		switch(m_subphase){
		    case 4:
		    	m_bNetWorkReTry = true;
		    	m_bShowDlg = false;
		    	break;
    	case 80:
			m_Mj.m_ItemSelectDialog.setConfOk(true);
			// ダイアログを非表示にする
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
    	case 61:
    		m_isKeepEventGame = true;
    		toFinishPhase();
    		break;
    	case 69:
    		m_Mj.m_PurchasePhase.OnAlertReceiptDialogOK();
    		break;
    	case 115:
    		m_bShowDlg = false;
    		break;
    	case 98:	// レビューダイアログ
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
		case 123:
			m_Mj.m_ReviewDialog.setEnjoying(false);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 125:
			m_Mj.m_ReviewDialog.setFeedBack(false);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 103:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 127:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 140:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
    	case 110:	// ビデオダイアログ
    		m_Mj.m_AdMovieManage.setShowMovieGetCoinDlg(false);
    		break;
    	case 120:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
   	// OK on the impressions dialog sets isFirstFeed, which sends step 101 to the feedback form.
   	case 101:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		m_Mj.m_ReviewDialog.setFirstFeed(true);
    		break;
    	}

	}
	
	public void OnAlertDialogCancel(){
		// Cancel covers the same steps as OK with the opposite flag values; step 61 finishes
		// without keeping the event game.
		switch(m_subphase){
		case 4:
	    	m_bNetWorkReTry = false;
	    	m_bShowDlg = false;
	    	break;
		case 80:
			m_Mj.m_ItemSelectDialog.setConfOk(false);
			m_Mj.m_ItemSelectDialog.setShowDlg(false);
			break;
		case 61:
			// イベントゲームを継続しない
			toFinishPhase();
			break;
    	case 98:	// レビューダイアログ
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
		case 123:
			m_Mj.m_ReviewDialog.setEnjoying(true);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 125:
			m_Mj.m_ReviewDialog.setFeedBack(true);
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 103:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 127:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
		case 140:
			m_Mj.m_ReviewDialog.setShowDlg(false);
			break;
    	case 120:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		break;
   	case 101:
    		m_Mj.m_ReviewDialog.setShowDlg(false);
    		m_Mj.m_ReviewDialog.setFirstFeed(false);
    		break;
	}
	}

	@Override
	void onDestroy(){
		// Destroys the busy display and drops the board and view references.
		super.onDestroy();
		if(m_GSubLoadingDispComm != null){
			m_GSubLoadingDispComm.onDestroy();
			m_GSubLoadingDispComm = null;
		}
		
		m_PurchaseBoard = null;
		m_SubScriptInfoView = null;
	}

	public void subPhaseReset(){
		// The next onMain call starts at step 0 with no jisseki selected.
		m_subphase = 0;
		m_jissekiMsgIdx = -1;
	}

	void resetRendaTouchActTime(){
		// A value of 0 lets the next touch pass isRendaTouchAct.
		m_lTouchActTime = 0;
	}
	
	void setPhase(int phase){ m_subphase = phase; }
}

/*
 * Holds the game's shared constants in one static table: display names for winning hands (yaku)
 * and for achievements, numeric texture IDs grouped by screen, table and hand sizes, rule and
 * state bit flags, tile and meld codes, turn-phase codes and action codes. The yaku ID constants
 * further down index `m_yakuname` directly, and the same yaku order repeats inside `m_jissekiname`
 * after its first 50 entries. Tile values are small integers read through the `MASK_` constants;
 * `IS_KAZE` is the only method and applies one of those masks. Most fields are `final`, but
 * `PAINO_MAX`, `HANF_SPECIAL` and `HANF_BAIMAN` are plain static fields that any caller can
 * reassign, and every reader sees the change.
 */
package jp.garmevik.android.srjmj;

/**
 * Only static members are declared, so callers read everything as `CDef.X` and need no instance.
 */
public class CDef
{
	/**
	 * Position in this array is the yaku ID. For example `TSUMO`=0 gives "自摸和", `REACH`=5 gives
	 * "立直", `TOITOI`=0x13=19 gives "対々和" and `DORA`=51 gives "ドラ". Counting the entries gives 52,
	 * the last index being 51, so inserting or reordering a name shifts every ID constant below.
	 */
	public final static String[] m_yakuname = {
		"自摸和", "槍槓", "嶺上開花", "海底模月", "河底撈魚", "立直", "ダブル立直",
		"一発", "平和", "断公九", "白", "発", "中", "門風牌", "荘風牌",
		"三色同順", "一気通貫", "全帯公", "純全帯公", "対々和", "三暗刻", "三槓子",
		"混一色", "混老頭", "三色同刻", "一盃口", "二盃口", "小三元", "七対子", "清一色",
		"大三元", "小四喜", "字一色", "清老頭", "四暗刻", "四槓子", "緑一色", "国士無双",
		"九連宝燈", "天和", "地和", "人和", "大四喜", "四暗刻単騎", "国士無双十三面",
		"九連宝燈九面", "八連荘", "大車輪", "オープン立直", "ｵｰﾌﾟﾝﾀﾞﾌﾞﾙ立直", "流し満貫",
		"ドラ",
	};
	/**
	 * Equals the length of `m_yakuname` (52 entries, indices 0..51), so a per-yaku array sized
	 * with it lines up with the name table.
	 */
	public final static int MAX_YAKU = 52;
	/**
	 * Indices 0..49 are ten groups of five count thresholds (1, 10, 100, 500, 1000) for riichi,
	 * chi, pon, kan, tsumo wins, ron wins, deal-ins and first places in the three match lengths.
	 * Indices 50..101 follow the `m_yakuname` order, so yaku ID y sits at index 50 + y. For
	 * example `REACH`=5 gives index 55, "立直で和了". Indices 102..108 are the limit-hand and
	 * yakuman-count entries, which makes 109 entries in all. The "//1-5" style markers count from
	 * 1, one above the array index.
	 */
	public final static String[] m_jissekiname = {
		//1-5
		"立直を1回以上", "立直を10回以上", "立直を100回以上",
		"立直を500回以上", "立直を1000回以上",
		//6-10
		"チーを1回以上", "チーを10回以上", "チーを100回以上",
		"チーを500回以上", "チーを1000回以上",
		//11-15
		"ポンを1回以上", "ポンを10回以上", "ポンを100回以上",
		"ポンを500回以上", "ポンを1000回以上",
		//16-20
		"カンを1回以上", "カンを10回以上", "カンを100回以上",
		"カンを500回以上", "カンを1000回以上",
		//21-25
		"自摸和を1回以上", "自摸和を10回以上", "自摸和を100回以上",
		"自摸和を500回以上", "自摸和を1000回以上",
		//26-30
		"栄和を1回以上", "栄和を10回以上", "栄和を100回以上",
		"栄和を500回以上", "栄和を1000回以上",
		//31-35
		"振り込みを1回以上", "振り込みを10回以上", "振り込みを100回以上",
		"振り込みを500回以上", "振り込みを1000回以上",
		//36-40
		"一局戦で1位に1回", "一局戦で1位に10回", "一局戦で1位に100回",
		"一局戦で1位に500回", "一局戦で1位に1000回",
		//41-45
		"東風戦で1位に1回", "東風戦で1位に10回", "東風戦で1位に100回",
		"東風戦で1位に500回", "東風戦で1位に1000回",
		//46-50
		"半荘戦で1位に1回", "半荘戦で1位に10回", "半荘戦で1位に100回",
		"半荘戦で1位に500回", "半荘戦で1位に1000回",
		
		//51-
		"自摸和で和了", "槍槓で和了",
		"嶺上開花で和了", "海底摸月で和了",
		"河底撈魚で和了", "立直で和了",
		"ダブル立直で和了", "一発で和了",
		"平和で和了", "断ヤオ九で和了", "白で和了",
		"発で和了", "中で和了", "門風牌で和了",
		"荘風牌で和了", "三色同順で和了",
		"一気通貫で和了", "全帯ヤオで和了",
		"純全帯ヤオで和了", "対々和で和了",
		"三暗刻で和了", "三槓子で和了",
		"混一色で和了", "混老頭で和了",
		"三色同刻で和了", "一盃口で和了",
		"二盃口で和了", "小三元で和了",
		"七対子で和了", "清一色で和了",
		"大三元で和了", "小四喜で和了",
		"字一色で和了", "清老頭で和了",
		"四暗刻で和了", "四槓子で和了",
		"緑一色で和了", "国士無双で和了",
		"九連宝燈で和了", "天和で和了",
		"地和で和了", "人和で和了",
		"大四喜で和了", "四暗刻単騎で和了",
		"国士無双十三面で和了",
		"九連宝燈九面で和了", "八連荘で和了",
		"大車輪で和了", "オープン立直で和了",
		"オープンダブル立直で和了", "流し満貫で和了", "ドラで和了",

		"満貫で和了", "ハネ満貫で和了",
		"二倍満貫で和了", "三倍満貫で和了",
		"数え役満で和了", "全役満の回数が10回以上", "全役満の回数が100回以上",
	};
	
	/////////////////////////////////////////////////////////////////////////////////
	//　表示用テクスチャＩＤ
	public final static int TEX_BG_BK		= 0;
	public final static int TEX_BG_WH		= 1;
	/**
	 * These two are sizes rather than texture slots: they feed `BG_BK_W` and `BG_BK_H` below,
	 * which divide the screen size to get the fade scale. Their value 4 is the same number as
	 * `TEX_PFACE_S`.
	 */
	public final static int TEX_BG_W		= 4;
	public final static int TEX_BG_H		= 4;
	/**
	 * Three face image textures for large, medium and small; the pixel sizes `FACE_L_W`,
	 * `FACE_M_W` and `FACE_S_W` further down are 256, 128 and 96.
	 */
	public final static int TEX_PFACE_L 	= 2;
	public final static int TEX_PFACE_M 	= 3;
	public final static int TEX_PFACE_S 	= 4;
	/**
	 * Each digit set is a base ID followed by ten digit glyphs at base + 1 + digit, then sign,
	 * plus and minus. For example the medium 7 is 5 + 1 + 7 = 13 = `TEX_NUMBER_M7`, and the small
	 * 7 is 19 + 1 + 7 = 27.
	 */
	public final static int TEX_NUMBER_M 	= 5;
	public final static int TEX_NUMBER_M0	= 6;
	public final static int TEX_NUMBER_M1	= 7;
	public final static int TEX_NUMBER_M2	= 8;
	public final static int TEX_NUMBER_M3	= 9;
	public final static int TEX_NUMBER_M4	= 10;
	public final static int TEX_NUMBER_M5	= 11;
	public final static int TEX_NUMBER_M6	= 12;
	public final static int TEX_NUMBER_M7	= 13;
	public final static int TEX_NUMBER_M8	= 14;
	public final static int TEX_NUMBER_M9	= 15;
	public final static int TEX_NUMBER_FUGOU_M	= 16;
	public final static int TEX_NUMBER_PLUS_M	= 17;
	public final static int TEX_NUMBER_MINUS_M= 18;
	public final static int TEX_NUMBER_S 	= 19;
	public final static int TEX_NUMBER_S0	= 20;
	public final static int TEX_NUMBER_S1	= 21;
	public final static int TEX_NUMBER_S2	= 22;
	public final static int TEX_NUMBER_S3	= 23;
	public final static int TEX_NUMBER_S4	= 24;
	public final static int TEX_NUMBER_S5	= 25;
	public final static int TEX_NUMBER_S6	= 26;
	public final static int TEX_NUMBER_S7	= 27;
	public final static int TEX_NUMBER_S8	= 28;
	public final static int TEX_NUMBER_S9	= 29;
	public final static int TEX_NUMBER_FUGOU_S	= 30;
	public final static int TEX_NUMBER_PLUS_S	= 31;
	public final static int TEX_NUMBER_MINUS_S= 32;
	/**
	 * Buttons come as triples: base, then `_S` and `_D` variants on the next two IDs. This file
	 * covers two back-button colour sets, 33..35 and 36..38.
	 */
	public final static int TEX_CMN_BTN_BACK_BL	= 33;
	public final static int TEX_CMN_BTN_BACK_BL_S	= 34;
	public final static int TEX_CMN_BTN_BACK_BL_D	= 35;
	public final static int TEX_CMN_BTN_BACK_BE	= 36;
	public final static int TEX_CMN_BTN_BACK_BE_S	= 37;
	public final static int TEX_CMN_BTN_BACK_BE_D	= 38;
	
	/**
	 * Grade-number glyph blocks. IDs 39 through 71 are shared by the kyu and dan digit groups and
	 * their two labels at 70 and 71.
	 */
	public final static int TEX_KYUNUM		= 39;
	public final static int TEX_KYUNUM_10	= 40;
	public final static int TEX_DANNUM_1	= 60;
	public final static int TEX_DANNUM		= 50;
	public final static int TEX_DAN		= 71;
	public final static int TEX_KYU		= 70;

	/**
	 * Rank-name textures run from 72 to `TEX_RANKNAME_LAST`=164. The two `_SUB_S`.._`SUB_E` pairs
	 * bound sub-ranges that are walked by ID, so the count of rank steps depends on those end
	 * values.
	 */
	public final static int TEX_RANKNAME_1			= 72;
	public final static int TEX_RANKNAME_BEGINNER		= 73;
	public final static int TEX_RANKNAME_2			= 89;
	public final static int TEX_RANKNAME_SYORYUTEI		= 90;
	/**
	 * 95..126 inclusive is 32 IDs and 129..161 is 33 IDs; a loop from `_SUB_S` to `_SUB_E` covers
	 * exactly those.
	 */
	public final static int TEX_RANKNAME_SYOURYUUJIN_SUB	= 94;
	public final static int TEX_RANKNAME_SYOURYUUJIN_SUB_S	= 95;
	public final static int TEX_RANKNAME_SYOURYUUJIN_SUB_E	= 126;
	public final static int TEX_RANKNAME_GOKUCHOU		= 127;
	public final static int TEX_RANKNAME_GOKUCHOU_SUB	= 128;
	public final static int TEX_RANKNAME_GOKUCHOU_SUB_S	= 129;
	public final static int TEX_RANKNAME_GOKUCHOU_SUB_E	= 161;
	public final static int TEX_RANKNAME_SHINGOKUCHOU	= 162;
	public final static int TEX_RANKNAME_SHINGOKUCHOUZ	= 163;
	public final static int TEX_RANKNAME_SHINGOKUCHOUZZ	= 164;
	public final static int TEX_RANKNAME_LAST			= 164;
	
	/**
	 * Coin play buttons are grouped as 5, 3 and 1 variants, each with normal, pushed and disabled
	 * IDs in a run of three.
	 */
	public final static int TEX_COIN_BTN_BASE	= 9652;
	public final static int TEX_COIN_BTN_PLAY5	= 9653;
	public final static int TEX_COIN_BTN_PLAY5PUSH    	= 9654;
	public final static int TEX_COIN_BTN_PLAY5DIS	= 9655;
	public final static int TEX_COIN_BTN_PLAY3	= 9656;
	public final static int TEX_COIN_BTN_PLAY3PUSH    	= 9657;
	public final static int TEX_COIN_BTN_PLAY3DIS    	= 9658;
	public final static int TEX_COIN_BTN_PLAY1	= 9659;
	public final static int TEX_COIN_BTN_PLAY1PUSH    	= 9660;
	public final static int TEX_COIN_BTN_PLAY1DIS	= 9661;
	/**
	 * Each `_LAST` constant here is the final ID of its group, inclusive, not one past it.
	 */
	public final static int TEX_COIN_LAST = 9661;
	
	public final static int TEX_OPTION_BASE	= 10088;

	
	/**
	 * Purchase-screen IDs 9647..9651 sit directly between `TEX_USERAUTH_LAST` (9646) and
	 * `TEX_COIN_BTN_BASE` (9652), so the ranges do not overlap.
	 */
	public final static int TEX_PURCHASEF_BG_P	= 9647;
	public final static int TEX_PURCHASEF_BG_L	= 9648;
	public final static int TEX_PURCHASEF_BTN = 9649;
	public final static int TEX_PURCHASEF_BTN_BUY= 9650;
	public final static int TEX_PURCHASEF_BTN_BUYP= 9651;
	public final static int TEX_PURCHASEF_LAST = 9651;

	/**
	 * These carry no `public` modifier, so only classes in this package can use them.
	 */
	static final int TEX_PURCHASEBOARD_BG			= 9558;
	static final int TEX_PURCHASEBOARD_BTN_BASE		= 9559;
	static final int TEX_PURCHASEBOARD_BTN_COIN1	= 9560;
	static final int TEX_PURCHASEBOARD_BTN_COIN2	= 9561;
	static final int TEX_PURCHASEBOARD_BTN_COIN3	= 9562;
	static final int TEX_PURCHASEBOARD_BTN_COIN4	= 9563;
	static final int TEX_PURCHASEBOARD_BTN_COIN5	= 9564;
	static final int TEX_PURCHASEBOARD_BTN_COIN6	= 9565;
	static final int TEX_PURCHASEBOARD_BTN_KOUNYU	= 9566;
	static final int TEX_PURCHASEBOARD_BTN_KAKUNIN	= 9567;
	static final int TEX_PURCHASEBOARD_BTN_CANCEL	= 9568;
	static final int TEX_PURCHASEBOARD_BTN_ADREMOVE1	= 9569;
	static final int TEX_PURCHASEBOARD_BTN_ADREMOVE2	= 9570;
	static final int TEX_PURCHASEBOARD_TEXT			= 9571;
	/**
	 * Digits 0..9 follow this base at 9572 + digit, so for example 5 maps to 9577.
	 */
	static final int TEX_PURCHASEBOARD_TEXT_0			= 9572;
	static final int TEX_PURCHASEBOARD_TEXT_1			= 9573;
	static final int TEX_PURCHASEBOARD_TEXT_2			= 9574;
	static final int TEX_PURCHASEBOARD_TEXT_3			= 9575;
	static final int TEX_PURCHASEBOARD_TEXT_4			= 9576;
	static final int TEX_PURCHASEBOARD_TEXT_5			= 9577;
	static final int TEX_PURCHASEBOARD_TEXT_6			= 9578;
	static final int TEX_PURCHASEBOARD_TEXT_7			= 9579;
	static final int TEX_PURCHASEBOARD_TEXT_8			= 9580;
	static final int TEX_PURCHASEBOARD_TEXT_9			= 9581;
	static final int TEX_PURCHASEBOARD_TEXT_HYPHEN	    = 9582;
	static final int TEX_PURCHASEBOARD_TEXT_NOTUSE1	= 9583;
	static final int TEX_PURCHASEBOARD_TEXT_NOTUSE2	= 9584;
	static final int TEX_PURCHASEBOARD_TEXT_COLON	    = 9585;
	static final int TEX_PURCHASEBOARD_TEXT_NICHI	    = 9586;
	static final int TEX_PURCHASEBOARD_TEXT_I		= 9587;

	static final int TEX_PURCHASEBOARD_LAST			= 9587;
	
	/**
	 * Only a base ID is defined for this screen; its other textures are addressed as offsets from
	 * the base.
	 */
	public final static int TEX_GAMEPI_BASE = 9742;
	
	public final static int TEX_SCMENU_BASE = 9783;
	
	public final static int TEX_GACHA_BASE = 10212;
	public final static int TEX_GACHACHARA_BASE = 10461;
	public final static int TEX_GAME_BASE = 15653;
	
	/**
	 * Largest texture ID in this table (16385). Every other ID defined here is below it.
	 */
	public final static int TEX_LAST = 16385;
	
	/**
	 * The boot screen uses IDs 168..201. The IDs 165..167 just below it are taken by the
	 * `TEX_TWEET_*` constants near the end of the file.
	 */
	public final static int TEX_BOOT_LOAD		= 168;
	public final static int TEX_BOOT_ICON		= 169;
	public final static int TEX_BOOT_ICON1	= 170;
	public final static int TEX_BOOT_ICON2	= 171;
	public final static int TEX_BOOT_ICON3	= 172;
	public final static int TEX_BOOT_ICON4	= 173;
	public final static int TEX_BOOT_ICON5	= 174;
	public final static int TEX_BOOT_ICON6	= 175;
	public final static int TEX_BOOT_ICON7	= 176;
	public final static int TEX_BOOT_ICON8	= 177;
	public final static int TEX_BOOT_SB		= 178;
	public final static int TEX_BOOT_PC		= 179;
	public final static int TEX_BOOT_TITLE	= 180;
	public final static int TEX_BOOT_BTN_BIGBUNNERBASE= 181;
	public final static int TEX_BOOT_BTN_BIGBUNNER_N= 182;
	public final static int TEX_BOOT_BTN_BIGBUNNER_T= 183;
	
	/**
	 * Boot digits use the same layout as the other number sets: 184 + 1 + digit, so 0 is 185 and 9
	 * is 194.
	 */
	public final static int TEX_BOOT_NUMBER		= 184;
	public final static int TEX_BOOT_NUMBER_0	= 185;
	public final static int TEX_BOOT_NUMBER_1	= 186;
	public final static int TEX_BOOT_NUMBER_2	= 187;
	public final static int TEX_BOOT_NUMBER_3	= 188;
	public final static int TEX_BOOT_NUMBER_4	= 189;
	public final static int TEX_BOOT_NUMBER_5	= 190;
	public final static int TEX_BOOT_NUMBER_6	= 191;
	public final static int TEX_BOOT_NUMBER_7	= 192;
	public final static int TEX_BOOT_NUMBER_8	= 193;
	public final static int TEX_BOOT_NUMBER_9	= 194;
	public final static int TEX_BOOT_NUMBER_PERIOD	= 195;
	public final static int TEX_BOOT_NUMBER_PLUS		= 196;
	public final static int TEX_BOOT_NUMBER_MINUS		= 197;
	public final static int TEX_BOOT_NUMBER_NOT0	= 198;
	public final static int TEX_BOOT_NUMBER_NOT1	= 199;
	public final static int TEX_BOOT_NUMBER_NOT2	= 200;

	public final static int TEX_BOOT_LAST		= 201;

	/**
	 * Main-menu IDs run 202..267; `_P` and `_L` pairs select the portrait or landscape variant of
	 * the same image.
	 */
	public final static int TEX_MAINMENU_BG_P		= 202;
	public final static int TEX_MAINMENU_BG_L		= 203;
	public final static int TEX_MAINMENU_COPYRIGHT	= 204;
	public final static int TEX_MAINMENU_DRAGON_P	= 205;
	public final static int TEX_MAINMENU_DRAGON_L	= 206;

	public final static int TEX_MAINMENU_KUMO_01	= 207;
	public final static int TEX_MAINMENU_KUMO_02	= 208;
	public final static int TEX_MAINMENU_KUMO_03	= 209;
	public final static int TEX_MAINMENU_KUMO_04	= 210;
	public final static int TEX_MAINMENU_KUMO_05	= 211;
	public final static int TEX_MAINMENU_KUMO_06	= 212;
	public final static int TEX_MAINMENU_KUMO_07	= 213;
	public final static int TEX_MAINMENU_KUMO_08	= 214;

	public final static int TEX_MAINMENU_BTN		= 215;
	public final static int TEX_MAINMENU_BTN_RECORD_S	= 216;
	public final static int TEX_MAINMENU_BTN_RECORD_D	= 217;
	public final static int TEX_MAINMENU_BTN_SHOP_S	= 218;
	public final static int TEX_MAINMENU_BTN_SHOP_D	= 219;
	public final static int TEX_MAINMENU_BTN_RANKING_S	= 220;
	public final static int TEX_MAINMENU_BTN_RANKING_D	= 221;
	public final static int TEX_MAINMENU_BTN_OPT_S	= 222;
	public final static int TEX_MAINMENU_BTN_OPT_D	= 223;
	public final static int TEX_MAINMENU_BTN_PRIVACY	= 224;
	public final static int TEX_MAINMENU_BTN_PRIVACY_S	= 225;
	public final static int TEX_MAINMENU_BTN_PRIVACY_D	= 226;
	public final static int TEX_MAINMENU_BTN_GACHA	= 227;
	public final static int TEX_MAINMENU_BTN_GACHA_S	= 228;
	public final static int TEX_MAINMENU_BTN_GACHA_D	= 229;
	public final static int TEX_MAINMENU_BTN_CHARA_S	= 230;
	public final static int TEX_MAINMENU_BTN_CHARA_D	= 231;
	public final static int TEX_MAINMENU_BTN_FREE	= 232;
	public final static int TEX_MAINMENU_BTN_FREE_S	= 233;
	public final static int TEX_MAINMENU_BTN_FREE_D	= 234;
	public final static int TEX_MAINMENU_BTN_EVENT	= 235;
	public final static int TEX_MAINMENU_BTN_EVENT_S	= 236;
	public final static int TEX_MAINMENU_BTN_EVENT_D	= 237;

	public final static int TEX_MAINMENU_HIKITSUGI	= 238;
	public final static int TEX_MAINMENU_RANK			= 239;
	/**
	 * 240 + digit gives the rank digit glyph; hyphen, the unused slots and `_I` follow after 249.
	 */
	public final static int TEX_MAINMENU_RANK_0		= 240;
	public final static int TEX_MAINMENU_RANK_1		= 241;
	public final static int TEX_MAINMENU_RANK_2		= 242;
	public final static int TEX_MAINMENU_RANK_3		= 243;
	public final static int TEX_MAINMENU_RANK_4		= 244;
	public final static int TEX_MAINMENU_RANK_5		= 245;
	public final static int TEX_MAINMENU_RANK_6		= 246;
	public final static int TEX_MAINMENU_RANK_7		= 247;
	public final static int TEX_MAINMENU_RANK_8		= 248;
	public final static int TEX_MAINMENU_RANK_9		= 249;
	public final static int TEX_MAINMENU_RANK_HYPHEN	= 250;
	public final static int TEX_MAINMENU_RANK_NOTUSE1	= 251;
	public final static int TEX_MAINMENU_RANK_NOTUSE2	= 252;
	public final static int TEX_MAINMENU_RANK_NOTUSE3	= 253;
	public final static int TEX_MAINMENU_RANK_NOTUSE4	= 254;
	public final static int TEX_MAINMENU_RANK_I		= 255;

	public final static int TEX_MAINMENU_RANK_TITLE		= 256;
	public final static int TEX_MAINMENU_GACHA_IMG		= 257;
	public final static int TEX_MAINMENU_GACHA_TEXT1		= 258;
	public final static int TEX_MAINMENU_GACHA_TEXT2		= 259;
	public final static int TEX_MAINMENU_GACHA_BTN			= 260;
	public final static int TEX_MAINMENU_GACHA_BTN_N			= 261;
	public final static int TEX_MAINMENU_GACHA_BTN_D			= 262;
	public final static int TEX_MAINMENU_GACHA_CLOSE			= 263;
	public final static int TEX_MAINMENU_PREMIUMGUIDE_IMG	= 264;
	public final static int TEX_MAINMENU_PREMIUMGUIDE_BTN			= 265;
	public final static int TEX_MAINMENU_PREMIUMGUIDE_BTN_N			= 266;
	public final static int TEX_MAINMENU_PREMIUMGUIDE_BTN_D			= 267;

	public final static int TEX_MAINMENU_LAST		= 267;

	/**
	 * The computer-opponent selection screen spans 268..4925, by far the largest block, because of
	 * the per-character info tables below.
	 */
	public final static int TEX_COMSEL_BG_L      = 268;
	public final static int TEX_COMSEL_BG_P      = 269;
	public final static int TEX_COMSEL_FRAME     = 270;
	public final static int TEX_COMSEL_LISTBG    = 271;
	public final static int TEX_COMSEL_RANDOM_BTN= 272;
	public final static int TEX_COMSEL_RANDOM_BTN_N = 273;
	public final static int TEX_COMSEL_RANDOM_BTN_T = 274;
	public final static int TEX_COMSEL_START_BTN = 275;
	public final static int TEX_COMSEL_START_BTN_N = 276;
	public final static int TEX_COMSEL_START_BTN_T = 277;
	public final static int TEX_COMSEL_START_BTN_D = 278;
	public final static int TEX_COMSEL_TAB       = 279;
	public final static int TEX_COMSEL_GUAGE     = 280;
	/**
	 * `TEX_COMSEL_GUAGE` and `TEX_COMSEL_GUAGE_ON` are the same ID, 280.
	 */
	public final static int TEX_COMSEL_GUAGE_ON  = 280;
	public final static int TEX_COMSEL_GUAGE_OFF = 281;
	public final static int TEX_COMSEL_GUAGE_HEAD1 = 282;
	public final static int TEX_COMSEL_GUAGE_HEAD2 = 283;
	public final static int TEX_COMSEL_GUAGE_HEAD3 = 284;
	public final static int TEX_COMSEL_INFOBG    = 285;
	public final static int TEX_COMSEL_CHARA1_BTN = 286;
	public final static int TEX_COMSEL_CHARA1_BTN_N = 287;
	public final static int TEX_COMSEL_CHARA1_BTN_T = 288;
	/**
	 * Each per-character table is 512 IDs wide (`COMSEL_INFO_NUM`), back to back. For example 289
	 * + 512 = 801 for the small faces, and 4385 + 512 = 4897 = `TEX_COMSEL_INFO_LAST`. Character
	 * i's medium face is 289 + i and its small face is 801 + i, so for i = 10 these are 299 and
	 * 811. `TEX_COMSEL_INFO_TOP` is an alias of the first table.
	 */
	public final static int TEX_COMSEL_INFO_TOP     = 289;
	public final static int TEX_COMSEL_INFOFACE_M   = 289;
	public final static int TEX_COMSEL_INFOFACE_S   = 801;
	public final static int TEX_COMSEL_INFONAME     = 1313;
	public final static int TEX_COMSEL_INFOTEXT1    = 1825;
	public final static int TEX_COMSEL_INFOTEXT2    = 2337;
	public final static int TEX_COMSEL_INFOTEXT3    = 2849;
	public final static int TEX_COMSEL_INFOTEXT4    = 3361;
	public final static int TEX_COMSEL_INFOTEXT5    = 3873;
	public final static int TEX_COMSEL_INFOTEXT6    = 4385;
	public final static int TEX_COMSEL_INFO_LAST    = 4897;

	/**
	 * Controls for the "new" notice use 4898..4904, and the notice images start at
	 * `TEX_COMSEL_NEW_L`.
	 */
	public final static int TEX_COMSEL_NEW_SIGN		= 4898;
	public final static int TEX_COMSEL_NEW_BG		= 4899;
	public final static int TEX_COMSEL_NEW_BTN		= 4900;
	public final static int TEX_COMSEL_NEW_NEXT_BTN_S	= 4901;
	public final static int TEX_COMSEL_NEW_NEXT_BTN_D	= 4902;
	public final static int TEX_COMSEL_NEW_CLOSE_BTN_S	= 4903;
	public final static int TEX_COMSEL_NEW_CLOSE_BTN_D	= 4904;
	public final static int TEX_COMSEL_NEW_L		= 4905;

	/**
	 * 4905 + `COMSEL_NEW_NUM` (20) = 4925, so the notice-image range ends exactly at this
	 * constant.
	 */
	public final static int TEX_COMSEL_LAST         = 4925;

	/**
	 * Player selection mirrors the computer-selection layout in 4926..9542, with its own 512-wide
	 * tables (`PLAYERSEL_INFO_NUM`).
	 */
	public final static int TEX_PLAYERSEL_BG_L          = 4926;
	public final static int TEX_PLAYERSEL_BG_P          = 4927;
	public final static int TEX_PLAYERSEL_FRAME     = 4928;
	public final static int TEX_PLAYERSEL_LISTBG    = 4929;
	public final static int TEX_PLAYERSEL_START_BTN = 4930;
	public final static int TEX_PLAYERSEL_START_BTN_N = 4931;
	public final static int TEX_PLAYERSEL_START_BTN_T = 4932;
	public final static int TEX_PLAYERSEL_INFOBG    = 4933;
	/**
	 * Same 512-step layout: 4934 + 8 × 512 = 9030 for the sixth text table, and 9030 + 512 = 9542,
	 * which is both `_INFO_LAST` and `_LAST`.
	 */
	public final static int TEX_PLAYERSEL_INFO_TOP    = 4934;
	public final static int TEX_PLAYERSEL_INFOFACE_M = 4934;
	public final static int TEX_PLAYERSEL_INFOFACE_S = 5446;
	public final static int TEX_PLAYERSEL_INFONAME  = 5958;
	public final static int TEX_PLAYERSEL_INFOTEXT1 = 6470;
	public final static int TEX_PLAYERSEL_INFOTEXT2 = 6982;
	public final static int TEX_PLAYERSEL_INFOTEXT3 = 7494;
	public final static int TEX_PLAYERSEL_INFOTEXT4 = 8006;
	public final static int TEX_PLAYERSEL_INFOTEXT5 = 8518;
	public final static int TEX_PLAYERSEL_INFOTEXT6 = 9030;
	public final static int TEX_PLAYERSEL_INFO_LAST = 9542;
	public final static int TEX_PLAYERSEL_LAST      = 9542;
	// TEX_START
	public final static int TEX_START_BG_P = 9543;
	/**
	 * The start screen takes 9543..9557, directly after `TEX_PLAYERSEL_LAST`.
	 */
	public final static int TEX_START_BG_L = 9544;
	
	/**
	 * Title and message images come in event and ranking variants, followed by three
	 * back/new/resume button triples.
	 */
	public final static int TEX_START_TITLE_EVENT = 9545;
	public final static int TEX_START_TITLE_RANKING = 9546;
	public final static int TEX_START_MSG_EVENT = 9547;
	public final static int TEX_START_MSG_RANKING = 9548;
	public final static int TEX_START_BTN_BACK		= 9549;
	public final static int TEX_START_BTN_BACK_S		= 9550;
	public final static int TEX_START_BTN_BACK_D		= 9551;
	public final static int TEX_START_BTN_NEW		= 9552;
	public final static int TEX_START_BTN_NEW_S		= 9553;
	public final static int TEX_START_BTN_NEW_D		= 9554;
	public final static int TEX_START_BTN_RES		= 9555;
	public final static int TEX_START_BTN_RES_S		= 9556;
	public final static int TEX_START_BTN_RES_D		= 9557;
	public final static int TEX_START_LAST = 9557;
	
	// TEX_REWORD
	public final static int TEX_REWORD_BG_P = 9588;
	/**
	 * 9588..9595 follow `TEX_PURCHASEBOARD_LAST` (9587) without a gap.
	 */
	public final static int TEX_REWORD_BG_L = 9589;
	public final static int TEX_REWORD_TITLE = 9590;
	public final static int TEX_REWORD_MESS2 		= 9591;
	public final static int TEX_REWORD_BTN_REWARDMOVIE		= 9592;
	public final static int TEX_REWORD_BTN_REWARDMOVIE_S		= 9593;
	public final static int TEX_REWORD_BTN_REWARDMOVIE_D		= 9594;
	public final static int TEX_REWORD_BEELECTEDUP = 9595;
	public final static int TEX_REWORD_LAST = 9595;
	
	// TEX_RECORD
	public final static int TEX_RECORD_BG_P = 9596;
	/**
	 * The record screen uses 9596..9639.
	 */
	public final static int TEX_RECORD_BG_L = 9597;
	public final static int TEX_RECORD_BG2_P = 9598;
	public final static int TEX_RECORD_BG2_L = 9599;
	public final static int TEX_RECORD_BTN_NEXT		= 9600;
	public final static int TEX_RECORD_BTN_NEXT_S		= 9601;
	public final static int TEX_RECORD_BTN_NEXT_D		= 9602;
	public final static int TEX_RECORD_BTN_PREV		= 9603;
	public final static int TEX_RECORD_BTN_PREV_S		= 9604;
	public final static int TEX_RECORD_BTN_PREV_D		= 9605;
	public final static int TEX_RECORD_RULE= 9606;
	/**
	 * Digits at 9607 + 1 + digit, so 3 is 9611, then sign, plus, minus, rank, times and period
	 * glyphs.
	 */
	public final static int TEX_RECORD_NUMBER		= 9607;
	public final static int TEX_RECORD_NUMBER_0	= 9608;
	public final static int TEX_RECORD_NUMBER_1	= 9609;
	public final static int TEX_RECORD_NUMBER_2	= 9610;
	public final static int TEX_RECORD_NUMBER_3	= 9611;
	public final static int TEX_RECORD_NUMBER_4	= 9612;
	public final static int TEX_RECORD_NUMBER_5	= 9613;
	public final static int TEX_RECORD_NUMBER_6	= 9614;
	public final static int TEX_RECORD_NUMBER_7	= 9615;
	public final static int TEX_RECORD_NUMBER_8	= 9616;
	public final static int TEX_RECORD_NUMBER_9	= 9617;
	public final static int TEX_RECORD_NUMBER_FUGOU= 9618;
	public final static int TEX_RECORD_NUMBER_PLUS= 9619;
	public final static int TEX_RECORD_NUMBER_MINUS= 9620;
	public final static int TEX_RECORD_NUMBER_JUNI= 9621;
	public final static int TEX_RECORD_NUMBER_BAI	= 9622;
	public final static int TEX_RECORD_NUMBER_PERIOD= 9623;
	public final static int TEX_RECORD_TX_FRAME	= 9624;
	public final static int TEX_RECORD_TX_NEXT	= 9625;
	public final static int TEX_RECORD_TX_TITLE	= 9626;
	public final static int TEX_RECORD_TX_SOUGOU	= 9627;
	public final static int TEX_RECORD_TX_HAN		= 9628;
	public final static int TEX_RECORD_TX_TONPU	= 9629;
	public final static int TEX_RECORD_TX_IKKYOKU	= 9630;
	public final static int TEX_RECORD_TX_YAKU	= 9631;
	public final static int TEX_RECORD_TX_JISSEKI	= 9632;
	public final static int TEX_RECORD_TX_RANKING	= 9633;
	/**
	 * Two achievement backgrounds and a pass/fail pair used next to the achieved marker.
	 */
	public final static int TEX_RECORD_JISSEKI_1	= 9634;
	public final static int TEX_RECORD_JISSEKI_2	= 9635;
	public final static int TEX_RECORD_TX_TASSEI	= 9636;
	public final static int TEX_RECORD_TX_TASSEI_OK	= 9637;
	public final static int TEX_RECORD_TX_TASSEI_NG	= 9638;
	public final static int TEX_RECORD_YAKU	= 9639;
	public final static int TEX_RECORD_LAST = 9639;
	
	// TEX_USERAUTH
	public final static int TEX_USERAUTH_REGIST		= 9640;
	/**
	 * The sign-up screen uses 9640..9646.
	 */
	public final static int TEX_USERAUTH_REGIST_N		= 9641;
	public final static int TEX_USERAUTH_REGIST_D 	= 9642;
	public final static int TEX_USERAUTH_TITLE		= 9643;
	public final static int TEX_USERAUTH_DESCRIPTION	= 9644;
	public final static int TEX_USERAUTH_MAIL		= 9645;
	public final static int TEX_USERAUTH_PASS1		= 9646;
	public final static int TEX_USERAUTH_LAST		= 9646;
	
	// TEX_RANKING
	public final static int TEX_RANK_TITLE = 9697;
	/**
	 * The ranking screen starts at 9697, right after `TEX_GAMERULESEL_LAST` (9696).
	 */
	public final static int TEX_RANK_JYUNI_BTN_BASE = 9698;
	public final static int TEX_RANK_JYUNI_BTN_N = 9699;
	public final static int TEX_RANK_JYUNI_BTN_D = 9700;
	public final static int TEX_RANK_MSG_BASE = 9701;
	public final static int TEX_RANK_MSG_JYUNI = 9702;
	public final static int TEX_RANK_MSG_TICKET = 9703;
	public final static int TEX_RANK_MSG_SCORE = 9704;
	/**
	 * Defined by reference, so it stays equal to `TEX_RANK_MSG_SCORE` if that value changes.
	 */
	public final static int TEX_RANK_JYUNI_LAST = TEX_RANK_MSG_SCORE;
	
	// TEX_SYOHIN
	public final static int TEX_SYOHIN_BTN = 9705;
	/**
	 * The product button set is 9705..9708; 9709..9714 hold the ranking and ticket buttons.
	 */
	public final static int TEX_SYOHIN_BTN_S = 9706;
	public final static int TEX_SYOHIN_BTN_D = 9707;
	public final static int TEX_SYOHIN_BTN_N = 9708;

	public final static int TEX_RANKING_BTN_JUNI = 9709;
	public final static int TEX_RANKING_BTN_JUNI_S = 9710;
	public final static int TEX_RANKING_BTN_JUNI_D = 9711;

	public final static int TEX_TICKETBUY_BTN = 9712;
	public final static int TEX_TICKETBUY_BTN_S = 9713;
	public final static int TEX_TICKETBUY_BTN_N = 9714;

	// TEX_EVENT
	public final static int TEX_EVENT_BG_TOP = 9715;
	/**
	 * The event screen uses 9715..9741; the `TEX_EVNET_TX_*` entries are the text blocks between
	 * its buttons.
	 */
	public final static int TEX_EVENT_BTN_SANKA = 9716;
	public final static int TEX_EVENT_BTN_SANKA_S = 9717;
	public final static int TEX_EVENT_BTN_SANKA_D = 9718;
	public final static int TEX_EVENT_BTN_SANKA_N = 9719;
	public final static int TEX_EVENT_BTN_SEISEKI = 9720;
	public final static int TEX_EVENT_BTN_SEISEKI_S = 9721;
	public final static int TEX_EVENT_BTN_SEISEKI_D = 9722;
	public final static int TEX_EVNET_TX_GAIYOU_H = 9723;
	public final static int TEX_EVNET_TX_KIKAN_H = 9724;
	public final static int TEX_EVNET_TX_SANKAHI_H = 9725;
	public final static int TEX_EVNET_TX_RULE_H = 9726;
	public final static int TEX_EVNET_TX_TOKUTEN_H = 9727;
	public final static int TEX_EVNET_TX_UNAME_H = 9728;
	public final static int TEX_EVNET_TX_EVENTNAME = 9729;
	public final static int TEX_EVNET_TX_GAIYOU = 9730;
	public final static int TEX_EVNET_TX_GAIYOU2 = 9731;
	public final static int TEX_EVNET_TX_KIKAN = 9732;
	public final static int TEX_EVNET_TX_SANKAHI = 9733;
	public final static int TEX_EVNET_TX_RULE = 9734;
	public final static int TEX_EVNET_TX_PRIZENAME = 9735;
	public final static int TEX_EVENT_BTN_SYOUSAI = 9736;
	public final static int TEX_EVENT_BTN_SYOUSAI_S = 9737;
	public final static int TEX_EVENT_BTN_SYOUSAI_N = 9738;
	public final static int TEX_EVENT_BTN_UNAME = 9739;
	public final static int TEX_EVENT_BTN_UNAME_S = 9740;
	public final static int TEX_EVENT_BTN_UNAME_N = 9741;
	/**
	 * Like `TEX_RANK_JYUNI_LAST`, written as a reference to the final member of the block.
	 */
	public final static int TEX_EVENT_LAST = TEX_EVENT_BTN_UNAME_N;

	// TEX_GAMERULESEL
	public final static int TEX_GAMERULESEL_BG_TOP = 9662;
	/**
	 * The rule-selection screen uses 9662..9696: message backgrounds, then play-5/3/1 button
	 * triples, coin buttons and free-play buttons for the three match lengths.
	 */
	public final static int TEX_GAMERULESEL_BG_MSG = 9663;
	public final static int TEX_GAMERULESEL_BG_MSGFREE = 9664;
	public final static int TEX_GAMERULESEL_BG_MSG2 = 9665;
	public final static int TEX_GAMERULESEL_BG_MSG3 = 9666;
	public final static int TEX_GAMERULESEL_REST_MSG = 9667;
	public final static int TEX_GAMERULESEL_TX_FREEKIKAN = 9668;
	public final static int TEX_GAMERULESEL_BTN = 9669;
	public final static int TEX_GAMERULESEL_BTN_PLAY5 = 9670;
	public final static int TEX_GAMERULESEL_BTN_PLAY5PUSH = 9671;
	public final static int TEX_GAMERULESEL_BTN_PLAY5DIS	= 9672;
	public final static int TEX_GAMERULESEL_BTN_PLAY3 = 9673;
	public final static int TEX_GAMERULESEL_BTN_PLAY3PUSH	 = 9674;
	public final static int TEX_GAMERULESEL_BTN_PLAY3DIS = 9675;
	public final static int TEX_GAMERULESEL_BTN_PLAY1 = 9676;
	public final static int TEX_GAMERULESEL_BTN_PLAY1PUSH = 9677;
	public final static int TEX_GAMERULESEL_BTN_PLAY1DIS	= 9678;

	public final static int TEX_GAMERULESEL_BTN_COINPURCHASE = 9679;
	public final static int TEX_GAMERULESEL_BTN_COINPURCHASE_P = 9680;
	public final static int TEX_GAMERULESEL_BTN_COINPURCHASE_D = 9681;
	public final static int TEX_GAMERULESEL_BTN_COINPLAY = 9682;
	public final static int TEX_GAMERULESEL_BTN_COINPLAY_P = 9683;
	public final static int TEX_GAMERULESEL_BTN_COINPLAY_D = 9684;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAY1KYOKU = 9685;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAY1KYOKU_P = 9686;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAY1KYOKU_D = 9688;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONPU = 9689;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONPU_P = 9690;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONPU_D = 9691;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONNAN = 9692;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONNAN_P = 9693;
	public final static int TEX_GAMERULESEL_BTN_FREEPLAYTONNAN_D = 9694;
	public final static int TEX_GAMERULESEL_BG_MSGBOUNUS = 9695;
	public final static int TEX_GAMERULESEL_TX_BOUNUSUPKIKAN = 9696;

	/**
	 * Tracks the last member by reference, `TEX_GAMERULESEL_TX_BOUNUSUPKIKAN` = 9696.
	 */
	public final static int TEX_GAMERULESEL_LAST = TEX_GAMERULESEL_TX_BOUNUSUPKIKAN;

	/**
	 * In-game overlays are addressed from bases only.
	 */
	public final static int TEX_GWARYOU_BASE = 10008;
	
	/**
	 * By value the order is start 9808, draw 9819, score 9829, result 9834, so each base leaves
	 * room only up to the next one (start gets 11 IDs).
	 */
	public final static int TEX_GSTART_BASE = 9808;
	public final static int TEX_GRYUKYOKU_BASE = 9819;
	public final static int TEX_GRESULT_BASE = 9834;
	public final static int TEX_GSCORE_BASE = 9829;
	/////////////////////////////////////////////////////////////////////////////////
	public final static int MAX_PLAYER_4P = 4;
	public final static int MAX_PAI = 4;
	/**
	 * Discard rows hold up to 26 tiles in both the three- and four-player setups;
	 * `KAWAHAI_NUM_MAX` and `MAX_SUTEHAI` carry the same number.
	 */
	public final static int MAX_SUTEHAI_4P = 26;
	public final static int MAX_SUTEHAI_3P = 26;
	/**
	 * 136 = 34 kinds × 4 copies. The three-player wall is 28 tiles smaller, which is 7 kinds × 4
	 * copies.
	 */
	public final static int MAX_YAMA_4P = 136;
	public final static int MAX_YAMA_3P = 108;
	public final static int MAX_TSUMO_4P = 69;
	public final static int MAX_TSUMO_3P = 54;
	/**
	 * 13 tiles in hand, plus one drawn tile for `CM_TE_MAX14`.
	 */
	public final static int TE_LENGTH = 13;
	public final static int KAWAHAI_NUM_MAX = 26;
	/**
	 * 13 = 4 × 3 + 1, so a hand can hold at most four called melds, each of up to four tiles when
	 * it is a kan.
	 */
	public final static int FURO_NUM_MAX = 4;
	public final static int FURO_HAI_MAX = 4;
	public final static int CM_TE_MAX14 = 14;
	
	/**
	 * Per-seat buffers are sized for four seats even when `RULE_3MA` is set.
	 */
	public final static int MAX_PLAYER_BUF = 4;
	/**
	 * Per-seat status bits. They are distinct single bits, so they combine with `|` and are tested
	 * with `&`. For example riichi plus ippatsu is 0x03.
	 */
	public final static int MPFLG_REACH = 0x01;
	public final static int MPFLG_IPPATSU = 0x02;
	public final static int MPFLG_OPEN = 0x04;
	public final static int MPFLG_DOUBLER = 0x08;		//ﾀﾞﾌﾞﾙ(ｵｰﾌﾟﾝﾀﾞﾌﾞﾙ)立直の情報
	
	//ルール(ビットフラグ)
	public final static int RULE_TONFON = 0x000001;
	/**
	 * The rule word is a bit set: each `RULE_` value is a distinct single bit, for example kuitan
	 * plus red fives is 0x10 | 0x200 = 0x210, checked with `(rule & RULE_RED) != 0`. Written order
	 * is not bit order; `RULE_ATODUKE` (0x20) sits between 0x80 and 0x100, and 0x4000 is not
	 * assigned.
	 */
	public final static int RULE_RENCHAN = 0x000002;
	public final static int RULE_DOBON = 0x000004;
	public final static int RULE_AGARIYAME = 0x000008;
	public final static int RULE_KUITAN = 0x000010;
	public final static int RULE_URADORA = 0x000040;
	public final static int RULE_KANDORA = 0x000080;
	public final static int RULE_ATODUKE = 0x000020;
	public final static int RULE_KANURA = 0x000100;
	public final static int RULE_RED = 0x000200;
	public final static int RULE_1KYOKU = 0x000800;
	public final static int RULE_IPPATSU = 0x000400;
	public final static int RULE_3MA = 0x001000;
	public final static int RULE_TOBIZERO = 0x002000;
	
	/**
	 * Higher option bits are 0x008000, 0x040000, 0x080000 and 0x400000.
	 */
	public final static int RULE_NO_DBLRON = 0x008000;
	public final static int RULE_KUIKAE = 0x080000;
	public final static int RULE_OPENREACH = 0x040000;
	public final static int RULE_RENCHAN2 = 0x400000;
	
	/**
	 * Second variants of the red-tile and double-ron options take their own bits, 0x010000 and
	 * 0x020000, so both forms can be set at once.
	 */
	public final static int RULE_RED2 = 0x010000;
	public final static int RULE_NO_DBLRON2 = 0x020000;
	
	/**
	 * 0x100000 and 0x200000 complete the set; no two `RULE_` constants share a bit.
	 */
	public final static int RULE_RYANSHI = 0x100000;
	public final static int RULE_MANGAN_KIRIAGE = 0x200000;

	/**
	 * The `A_` slot indices below take each value from 0 to 8 exactly once, so 9 slots hold one
	 * win record.
	 */
	public final static int MAX_A = 9;
	
	/**
	 * Unsuffixed limits equal the four-player values: 136, 26, 4.
	 */
	public final static int MAX_YAMA = 136;
	public final static int MAX_SUTEHAI = 26;
	public final static int MAX_PLAYER = 4;
	
	
	/**
	 * 30 frames per second, about 33.3 ms per frame. It is a float so it can divide without
	 * integer truncation.
	 */
	public static final float FPS_NUM   			= 30;

	public static final int S_MIN = -1;
	public static final int S_4MEN = 0;

	/**
	 * Slot indices inside a win record. Written order is not slot order: `A_YAKU` is 6, `A_TSUMI`
	 * 7 and `A_REACH` 8.
	 */
	public static final int A_APLAYER = 0;
	public static final int A_FPLAYER = 1;
	public static final int A_PPLAYER = 2;
	public static final int A_FU = 3;
	public static final int A_HAN = 4;
	public static final int A_SCORE = 5;
	public static final int A_REACH = 8;
	public static final int A_TSUMI= 7;
	public static final int A_YAKU = 6;

	/**
	 * `SC_TSUMI` equals the four-player value (3); the three-player value is 10.
	 */
	public static final int SC_REACH = 10;
	public static final int SC_TSUMI = 3;
	public static final int SC_TSUMI_3P = 10;
	public static final int SC_TSUMI_4P = 3;
	
	/**
	 * These are indices into `m_yakuname`. `CHANKAN`=1 is "槍槓" and `RINSHAN`=2 is "嶺上開花", even
	 * though they are written in the other order.
	 */
	public static final int TSUMO = 0;
	public static final int RINSHAN = 2;
	public static final int CHANKAN	= 1;
	public static final int DOUBLEREACH = 6;
	public static final int REACH = 5;
	public static final int IPPATSU = 7;
	public static final int PINFU = 8;
	public static final int TAN_YAO = 9;
	public static final int FAN_HAKU = 10;
	public static final int FAN_HATSU = 11;
	public static final int FAN_CHUN = 12;
	public static final int FAN_MEN = 13;
	public static final int FAN_CHAN = 14;
	public static final int ITTSU = 16;
	public static final int JUNCHAN = 18;
	public static final int TSU_1SOU = 32;
	public static final int RYU_1SOU = 36;
	public static final int I_PEIKOU = 25;

	/**
	 * Player-turn phase codes 0..17; `P_REACH` (10) is written after 11 and 12 but fits between
	 * `P_SUTE` and `P_KOUHONAKI` by value.
	 */
	public static final int PAI = 0;
	public static final int P_INIT = 1;
	public static final int P_ROUNDI = 2;
	public static final int P_FLUSH = 3;
	public static final int P_POSTHAIPAI = 4;
	public static final int P_RIHAI = 5;
	public static final int P_KOUHOTSUMO = 6;
	public static final int P_TSUMOC = 7;
	public static final int P_REACHSUTEC = 8;
	public static final int P_SUTE = 9;
	public static final int P_KOUHONAKI = 11;
	public static final int P_NAKITHINKC = 12;
	public static final int P_REACH = 10;
	public static final int P_NAKI = 13;
	public static final int P_CKAGARICHK = 14;
	public static final int P_CKAGARICHK_K = 15;
	public static final int P_AFTERFURO = 16;
	public static final int P_NAKARE = 17;


	/**
	 * A seat index within 0..`MAX_PLAYER`-1, here the last of the four slots.
	 */
	public static final int MYPLAYER_NUMBER = 3;
	/**
	 * The unsuffixed size is the landscape one, 800×480; portrait swaps the two numbers.
	 */
	public static final int SCREEN_H = 480;
	public static final int SCREEN_W = 800;
	public static final int SCREEN_H_L = 480;
	public static final int SCREEN_W_L = 800;
	public static final int SCREEN_H_P = 800;
	public static final int SCREEN_W_P = 480;

	/**
	 * Coordinates are centred: half of 800 gives ±400 and half of 480 gives ±240 in landscape.
	 * Portrait swaps these to ±240 horizontally and ±400 vertically.
	 */
	public static final int TOP_MAX = 240;
	public static final int LEFT_MAX = -400;
	public static final int RIGHT_MAX = 400;
	public static final int BOTTOM_MAX = -240;
	public static final int LEFT_MAX_P = -240;
	public static final int BOTTOM_MAX_P = -400;
	public static final int RIGHT_MAX_P = 240;
	public static final int TOP_MAX_P = 400;

	public static final int TOP_MARGIN_H = 8;
	public static final int BOTTOM_MARGIN_H = 8;
	public static final int LEFT_MARGIN_W = 8;
	public static final int RIGHT_MARGIN_W = 8;

	public static final int BTN_BACK_W = 50;
	public static final int BTN_BACK_H = 50;
	
	/**
	 * Index 0 is portrait and 1 landscape; `DRAW_MAX` sizes two-entry per-orientation arrays,
	 * matching the `_P` and `_L` texture pairs.
	 */
	public static final int DRAW_P = 0;	
	public static final int DRAW_L = 1;
	public static final int DRAW_MAX = 2;

	/**
	 * 422 + `BTN_BACK_H` (50) + `TOP_MARGIN_H` (8) = 480, so the landscape back button ends 8
	 * pixels from the 480-pixel edge.
	 */
	public static final int BTN_BACKLB_X_L = 8;
	public static final int BTN_BACKLB_Y_L = 422;
	public static final int BTN_BACKLB_Y_L_OFF = 72;

	public static final int BTN_BACK_X_L = 8; 
	public static final int BTN_BACK_Y_L = 1; 
	/**
	 * Portrait uses 740 + 50 = 790 of 800, with a 4-pixel horizontal inset.
	 */
	public static final int BTN_BACKLB_X_P = 4;
	public static final int BTN_BACKLB_Y_P = 740;
	public static final int BTN_BACKLB_Y_P_OFF = 70;
	public static final int BTN_BACK_X_P = 4;
	public static final int BTN_BACK_Y_P = 5; 

	public static final int BTN_INFLA_X = 25;
	public static final int BTN_INFLA_Y = 50;

	/**
	 * Four side positions, numbered 0..3.
	 */
	public static final int MASK_POS_MAX = 4;
	public static final int MASK_POS_BOTTOM = 3;
	public static final int MASK_POS_TOP = 2;
	public static final int MASK_POS_RIGHT = 1;
	public static final int MASK_POS_LEFT = 0;
	/**
	 * Tile-value bit fields: kind in 0x3f, pair 0x40, red mark 0x80, meld code 0xf00, call kind
	 * 0x3000, red flags 0x4000 and 0x8000. These fields do not overlap and together cover 0xffff.
	 */
	public static final int MASK_PAIRED = 0x40;//ペア
	public static final int MASK_MENNAKI = 0x3000;//鳴き種類
	public static final int MASK_MENRED = 0x4000;//赤牌
	public static final int MASK_MENRED2 = 0x8000;//赤牌
	/**
	 * Six bits hold kinds 0..63, enough for the 34 kinds `PAISER_1WAN`..`PAISER_CHUN`. Masking
	 * removes every flag, so for example 0x4000 | 13 gives 13.
	 */
	public static final int MASK_PAISER = 0x3f;//絵柄を抜き出す
	/**
	 * Meld codes such as `ANKOU` sit in this field. For example `ANKOU | PAISER_HAKU` = 0x81f,
	 * which masks to 0x800 here and to 31 under `MASK_PAISER`.
	 */
	public static final int MASK_MENCODE = 0xf00;
	public static final int MASK_MENREDMK=0x80;

	//Menの種類
	public static final int MENF_REDMK=0x80;
	/**
	 * The same bits as `MASK_MENREDMK`, `MASK_MENRED` and `MASK_MENRED2`, named for setting rather
	 * than testing.
	 */
	public static final int MENF_RED=0x4000;
	public static final int MENF_RED2=0x8000;
	public static final int PAISERF_RED=0x0040;
	
	/**
	 * 0x27 = 39, the index of "天和" in `m_yakuname`.
	 */
	public static final int TENHOU = 0x27;

	/**
	 * Values 0x100..0xa00 all fall inside `MASK_MENCODE`.
	 */
	public static final int JONGTO = 0x700;
	/**
	 * `KAKAN` and `MINKAN` are both 0x200, so this field alone cannot tell them apart.
	 */
	public static final int KAKAN = 0x200;
	public static final int MINKAN = 0x200;
	public static final int DAIMINKAN = 0xa00;
	public static final int ANKAN = 0x100;
	public static final int KAWAF_NAKI = 0x80;
	public static final int ANKOU		= 0x800;
	public static final int MINKOU		= 0x300;
	public static final int ANSHUN		= 0x900;
	public static final int MINSHUN		= 0x400;
	/**
	 * `MINSHUN` and `MINSH1` are both 0x400; `MINSH2` and `MINSH3` take the next two codes.
	 */
	public static final int MINSH1		= 0x400;
	public static final int MINSH2		= 0x500;
	public static final int MINSH3		= 0x600;

	/**
	 * Coins needed to start a one-hand, east-only or east-south match: 1, 3 and 5.
	 */
	public final static int NEED_COIN_1KYOKU = 1;
	public final static int NEED_COIN_TONPU = 3;
	public final static int NEED_COIN_TONNAN = 5;
	/**
	 * Width of each character info table in the texture ID layout, which spaces
	 * `TEX_COMSEL_INFOFACE_M`, `_S` and the text tables 512 apart.
	 */
	public final static int COMSEL_INFO_NUM = 512;
	public final static int COMSEL_NEW_NUM = 20;
	public final static int PLAYERSEL_INFO_NUM = 512;

	/**
	 * Tiles numbered 1..9 per suit; the gap `PAISER_1PIN` - `PAISER_1WAN` is also 9. This field is
	 * not `final`.
	 */
	public static int PAINO_MAX = 9;
	/**
	 * Suited tiles use suit × 9 + (number − 1). For example `PAISER_5PIN` is 1 × 9 + 4 = 13, and
	 * 13 / 9 = 1 and 13 % 9 + 1 = 5 recover the suit and number.
	 */
	public static final int PAISER_1WAN = 0;
	public static final int PAISER_2WAN = 1;
	public static final int PAISER_3WAN = 2;
	public static final int PAISER_4WAN = 3;
	public static final int PAISER_5WAN = 4;
	public static final int PAISER_6WAN = 5;
	public static final int PAISER_7WAN = 6;
	public static final int PAISER_8WAN = 7;
	public static final int PAISER_9WAN = 8;
	public static final int PAISER_1PIN = 9;
	public static final int PAISER_2PIN = 10;
	public static final int PAISER_3PIN = 11;
	public static final int PAISER_4PIN = 12;
	public static final int PAISER_5PIN = 13;
	public static final int PAISER_6PIN = 14;
	public static final int PAISER_7PIN = 15;
	public static final int PAISER_8PIN = 16;
	public static final int PAISER_9PIN = 17;
	public static final int PAISER_1SOU = 18;
	public static final int PAISER_2SOU = 19;
	public static final int PAISER_3SOU = 20;
	public static final int PAISER_4SOU = 21;
	public static final int PAISER_5SOU = 22;
	public static final int PAISER_6SOU = 23;
	public static final int PAISER_7SOU = 24;
	public static final int PAISER_8SOU = 25;
	public static final int PAISER_9SOU = 26;
	/**
	 * Honours 27..33: four winds, then three dragons.
	 */
	public static final int PAISER_TON = 27;
	public static final int PAISER_NAN = 28;
	public static final int PAISER_SHA = 29;
	public static final int PAISER_PEI = 30;
	public static final int PAISER_HAKU = 31;
	public static final int PAISER_HATSU = 32;
	public static final int PAISER_CHUN = 33;
	/**
	 * One past the last kind code (33), so a per-kind array of this size indexes every tile kind.
	 */
	public static final int MAX_PAISER = 34;
	/**
	 * 0x1b = 27 = `PAISER_TON`, the first honour; 0x1f = 31 = `PAISER_HAKU`, the first dragon.
	 */
	public static final int PAISER_TSU_TOP = 0x001b;
	public static final int PAISER_3GEN_TOP = 0x001f;


	/**
	 * Yaku indices written in hex: 0x32 = 50 "流し満貫", 0x16 = 22 "混一色", 0x13 = 19 "対々和".
	 */
	public static final int NAGASHI = 0x32;
	public static final int HON1SOU = 0x0016;
	public static final int TOITOI = 0x0013;

	//赤副数
	public static final int MAX_RED = 3;
	
	public static final int MCL_NUM = 14;
	/**
	 * Round-state bits 0x01..0x80 with 0x10 left unassigned, so they can be combined freely.
	 */
	public static final int MGFLG_TSUMOHO = 0x01;
	public static final int MGFLG_RINSHAN = 0x02;
	public static final int MGFLG_CHANKAN = 0x04;
	public static final int MGFLG_KANDORA = 0x08;
	public static final int MGFLG_4KAIKAN = 0x20;
	public static final int MGFLG_9SYU9PAI = 0x40;
	public static final int MGFLG_NAKIEXECED = 0x80;

	public static final int GF_DEBUG_NAKI = 0x08;
	//ゲームモード
	public static final int GF_MKMACHI = 0;

	//初期化フェイズ
	public static final int MG_AT_NOP = 0;
	/**
	 * Round-progress codes run from 0x00 to 0x28 with no gaps; `MG_AT_END` is 0x27 and
	 * `MG_AT_3CHAHO` is 0x28, even though they are written in the other order.
	 */
	public static final int MG_AT_INIT = 0x01;
	public static final int MG_AT_CHICHA = 0x02;
	public static final int MG_AT_ROUNDI = 0x03;
	public static final int MG_AT_RAND_S = 0x04;
	public static final int MG_AT_RAND_C = 0x05;
	public static final int MG_AT_RAND_E = 0x06;
	public static final int MG_AT_HAIPAI = 0x07;
	public static final int MG_AT_RIHAI = 0x08;
	
	public static final int MG_AT_1STPRETSUMO = 0x09;
	public static final int MG_AT_1STTSUMO = 0x0a;
	//自摸
	public static final int MG_AT_PRETSUMO = 0x0b;
	public static final int MG_AT_TSUMO = 0x0c;
	public static final int MG_AT_POSTTSUMO = 0x0d;
	public static final int MG_AT_POSTTSUMOCOM = 0x0e;
	//打牌
	public static final int MG_AT_SUTEHAI = 0x0f;
	public static final int MG_AT_ANKAN =  0x10;
	public static final int MG_AT_KAKAN =  0x11;
	public static final int MG_AT_CHANKAN =  0x12;
	public static final int MG_AT_KANDORA =  0x13;
	public static final int MG_AT_RINSHAN =  0x14;
	public static final int MG_AT_ONREACH =  0x15;
	public static final int MG_AT_REACH =  0x16;
	public static final int MG_AT_TSUMOHOU =  0x17;
	public static final int MG_AT_NAKI =  0x18;
	public static final int MG_AT_MINKAN =  0x19;
	public static final int MG_AT_PON =  0x1a;
	public static final int MG_AT_CHI =  0x1b;
	public static final int MG_AT_RONHOU =  0x1c;
	public static final int MG_AT_DISPYAKU =  0x1d;
	public static final int MG_AT_TENPAI =  0x1e;
	public static final int MG_AT_4KAIKAN =  0x1f;
	public static final int MG_AT_4FON =  0x20;
	public static final int MG_AT_4REACH =  0x21;
	public static final int MG_AT_9SYU9PAI =  0x22;
	public static final int MG_AT_EOT =  0x23;
	public static final int MG_AT_AGARIYAMEQ =  0x24;
	public static final int MG_AT_AGARIYAME =  0x25;
	public static final int MG_AT_DOBON =  0x26;
	public static final int MG_AT_3CHAHO =  0x28;
	public static final int MG_AT_END =  0x27;

	/**
	 * 9223372036854775807 is `Long.MAX_VALUE`, so this marks a missing entry.
	 */
	public static final long HASH_NO_ENTRY =	9223372036854775807L;

	/**
	 * More yaku indices: 0x17 = 23 "混老頭", 0x23 = 35 "四槓子", 0x22 = 34 "四暗刻", and 43 "四暗刻単騎".
	 */
	public static final int HONRAOTOU = 0x0017;
	public static final int SU_KANTSU = 0x23;
	public static final int SU_ANKOU = 0x22;
	public static final int SU_ANKOU_T = 43;

	public static final int NORMAL = 0;
	public static final int RENHOU = 41;
	
	/**
	 * `KOKUSHI` and `S_KOKUSHI` are both 37, "国士無双"; 44 is the thirteen-wait form.
	 */
	public static final int SANKANTSU = 21;
	public static final int SANSHOKUDOUJUN = 15;
	public static final int SANSHOKUDOUKOU = 24;
	public static final int SAN_ANKOU = 20;
	public static final int KOKUSHI = 37;
	public static final int KOKUSHI_13 = 44;
	public static final int DAI4SHI = 42;
	public static final int S_KOKUSHI = 37;
	public static final int HOUTEI = 4;
	public static final int PA_RENCHAN = 46;
	public static final int CHU_REN = 38;

	public static final int PAISER_TOP = 0x0000;
	public static final int CHU_REN_9 = 45;
	public static final int HAITEI = 3;
	//ドラ一覧
	public static final int DORA_NUM = 5;
	/**
	 * 51 is the last `m_yakuname` index, and 48/49 are the open riichi entries. `DORA_NUM` (5) is
	 * separate and is a count.
	 */
	public static final int DORA	= 51;
	public static final int OPENREACH = 48;
	public static final int OPENDOUBLEREACH = 49;

	/**
	 * Both are 16 and neither is `final`, so assigning one does not change the other.
	 */
	public static int HANF_SPECIAL = 16;
	public static int HANF_BAIMAN = 16;

	/**
	 * Three extra-rule switch values, all equal to 1.
	 */
	public static final int EX_NO_HATSU_GREEN_OK = 1;
	public static final int EX_KOKUSHI_FURITEN_GENBUTSU_ONLY = 1;
	//喰い替えルール
	public static final int EX_KUIKAE = 1;
	
	//UIパネルで利用(配置関係)
	public static final int FACE_L_W = 256;
	public static final int FACE_L_H = 256;
	/**
	 * 800 / 4 = 200 and 480 / 4 = 120, so a 4×4 background texture scaled by these fills the
	 * landscape screen. The `float` type keeps the division from truncating.
	 */
	public static final float BG_BK_W = TEX_BG_W;
	public static final float BG_BK_H = TEX_BG_H;
	public static final float FADE_SCALE_X = (SCREEN_W_L/BG_BK_W);
	public static final float FADE_SCALE_Y = (SCREEN_H_L/BG_BK_H);
	public static final int FACE_M_W = 128;
	public static final int FACE_M_H = 128;
	public static final int FACE_S_W = 96;
	public static final int FACE_S_H = 96;

	public static final int TWEET_FUKI_W=128;
	public static final int TWEET_FUKI_H=36;
	public static final int TWEET_FUKI_OFF_X=16;
	public static final int TWEET_FUKI_OFF_Y=4;
	public static final int TWEET_BTN_W=84;
	public static final int TWEET_BTN_H=20;
	/**
	 * Tweet button textures 165..167 fill the gap between `TEX_RANKNAME_LAST` (164) and
	 * `TEX_BOOT_LOAD` (168). `TEX_TWEET_BTN` is 51.
	 */
	public static final int TEX_TWEET_BTN = 51;
	public static final int TEX_TWEET_BTN_N = 165;
	public static final int TEX_TWEET_BTN_T = 166;
	public static final int TEX_TWEET_FUKI = 167;
	
	//フォントのサイズ
	public static final int RNAME_MOJI_W = 32;
	public static final int RNAME_MOJI_H = 32;
	/**
	 * A 128-wide name field holds 128 / 32 = 4 glyphs of `RNAME_MOJI_W`.
	 */
	public static final int RNAME_W =		128;
	public static final int RNAME_H = 32;
	public static final int RNAME_JOIN_MAX = 3; 

	public final static int HKEY_MINSHAN = 0;
	public final static int HKEY_ADDPAI = 1;
	public final static int HKEY_SHANTEN = 35;
	/**
	 * Title and body text for network-failure messages; the body asks the user to check the
	 * network connection.
	 */
	public final static String NET_ERR_TITLE = "通信エラー";
	public final static String NET_ERR_MSG = "通信に失敗しました。\nネットワーク接続をご確認ください";	
	
	/**
	 * Yaku indices in hex: 0x1d = 29 "清一色", 0x11 = 17 "全帯公", 0x21 = 33 "清老頭", 0x1c = 28 "七対子",
	 * 0x28 = 40 "地和".
	 */
	public final static int CHIN1SOU = 0x1d;
	public final static int CHANTA = 0x11;
	public final static int CHINRAOTOU = 0x21;
	public final static int CHI_TOITSU = 0x1c;
	public final static int CHI_HOU = 0x28;

	public final static int S_7TOI = 0x1c;

	/**
	 * `short` flag value 0x1.
	 */
	public final static short MCF_HUMAN = 0x1;
	/**
	 * 0x1b = 27 "小三元", 0x1f = 31 "小四喜", 0x2f = 47 "大車輪", 30 "大三元", 0x1a = 26 "二盃口".
	 */
	public static final int SHO_SANGEN = 0x001b;
	public static final int SHO4SHI = 0x001f;
	public static final int DAISHARIN = 0x2f;
	public static final int DAISANGEN = 30;
	public static final int RYANPEIKO = 0x001a;
	//風牌(東南西北)かどうか
    public static  boolean IS_KAZE( byte pc){
    	// The byte is widened with sign extension, but the mask keeps only the kind bits. For
    	// example (byte)0x9b becomes 0xffffff9b, and masking gives 0x1b = 27, a wind.
    	int paiser = pc & MASK_PAISER;
		// True only for kinds 27..30 (east to north); dragons 31..33 and every suited tile return
		// false.
		if((PAISER_TON <= paiser)&&(paiser <= PAISER_PEI)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * A non-negative action is a hand position 0..12 to discard, and 13 (equal to `TE_LENGTH`)
	 * discards the drawn tile. `ACT_NONE` and `ACT_SUTEPAI0` share the value 0.
	 */
	public final static int ACT_NONE = 0;
	public final static int ACT_SUTEPAI0 = 0;
	public final static int ACT_SUTEPAI1 = ACT_SUTEPAI0 + 0x01;
	public final static int ACT_SUTEPAI2 = ACT_SUTEPAI0 + 0x02;
	public final static int ACT_SUTEPAI3 = ACT_SUTEPAI0 + 0x03;
	public final static int ACT_SUTEPAI4 = ACT_SUTEPAI0 + 0x04;
	public final static int ACT_SUTEPAI5 = ACT_SUTEPAI0 + 0x05;
	public final static int ACT_SUTEPAI6 = ACT_SUTEPAI0 + 0x06;
	public final static int ACT_SUTEPAI7 = ACT_SUTEPAI0 + 0x07;
	public final static int ACT_SUTEPAI8 = ACT_SUTEPAI0 + 0x08;
	public final static int ACT_SUTEPAI9 = ACT_SUTEPAI0 + 0x09;
	public final static int ACT_SUTEPAI10= ACT_SUTEPAI0 + 0x0a ;
	public final static int ACT_SUTEPAI11 = ACT_SUTEPAI0 +0x0b ;
	public final static int ACT_SUTEPAI12 = ACT_SUTEPAI0 +0x0c ;
	public final static int ACT_TSUMOGIRI = ACT_SUTEPAI0 +0x0d ;
	/**
	 * Special actions are negative, so a check for `>= 0` separates discards from them.
	 */
	public final static int ACT_9SHU9HAI= -3 ;
	public final static int ACT_REACH= -2 ;
	public final static int ACT_AGARI= -1 ;
	public final static int ACT_OPENREACH = -4;

}

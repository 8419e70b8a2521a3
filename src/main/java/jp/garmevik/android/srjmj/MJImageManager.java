/*
 * Declares, for each screen, a table of rows that say which drawable goes into which texture id,
 * and loads or frees those rows through the base image manager's methods. The first column of a
 * row picks its layout: a single image, a sprite sheet cut into numbered frames, or a string drawn
 * with one of the preset Paint objects. Init must run before any table is loaded, because it
 * builds the paints that text rows read from m_paint_data, matched by index with m_string_data.
 * LoadTextureImage and LoadTextureImageInPhase choose tables by the current phase id. The chunked
 * loaders split one table over several calls and return whether rows remain, and the Free methods
 * release the same ids by walking the same rows.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every load and free here ends in MDImageManager's LoadRes, GrabResSprite, LoadFile,
 * GrabFileSprite, LoadText, LoadTextFukuro or Free. This class only decides which resource goes
 * into which texture id, and when.
 */
public class MJImageManager extends MDImageManager {

	/**
	 * The first column of every table row holds one of these three values, and it decides how
	 * LoadImageOnPhase and FreeOnPhase read the remaining columns. A row holding any other value
	 * matches no case, so both methods skip it.
	 */
	static final int BY_LoadImageRes = 0;
	static final int BY_LoadImageGrabRes = 1;
	static final int BY_LoadText = 2;
	/**
	 * Sentinel passed as readNum to setDeviedeReadData, meaning the whole table in one chunk. It
	 * is negative, so it cannot be mistaken for a real chunk size.
	 */
	static final int READ_ALL = -1;

	////////////////////////////////////////////////////
	//▼PAINT
	////////////////////////////////////////////////////

	static final int Paint_PITextM = 0;
	static final int Paint_PITextS = 1;
	static final int Paint_PITextMB = 2;
	static final int Paint_WaryoScore = 3;
	static final int Paint_Result = 4;
	static final int Paint_WaryouDisp1 = 5;
	static final int Paint_WaryouDisp2 = 6;
	static final int Paint_WaryouYakuHan = 7;
	static final int Paint_Han = 8;
	static final int Paint_WaryouYaku = 9;
	static final int Paint_Comsel = 10;
	static final int Paint_Event = 11;
	static final int Paint_GachaM = 12;
	static final int Paint_GachaS = 13;
	static final int Paint_GachaChara = 14;
	static final int Paint_GachaCharaS = 15;

	/**
	 * Equals the number of Paint_ indices, 0 through 15. m_paint_data and m_string_data are both
	 * indexed by these constants, so a new Paint_ constant needs this raised and a row added to
	 * m_string_data at the same position.
	 */
	static final int Paint_MaxNum = 16;
	/**
	 * setPaint fills this during Init. Until then every slot is null, and a text row loaded
	 * earlier would hand a null paint to LoadText.
	 */
	public Paint[] m_paint_data = new Paint[Paint_MaxNum];
	////////////////////////////////////////////////////
	//▲PAINT
	////////////////////////////////////////////////////

	////////////////////////////////////////////////////
	//▼データテーブル用定義
	////////////////////////////////////////////////////
	public static final int READTYPE = 0;
	/**
	 * Column indices into a table row. Columns 1 to 3 mean different things per row type, which is
	 * why several names share a value. An image row is {type, RESID, TEXID}. A sheet row adds
	 * ACROSS, DOWN, COUNT and FIRSTTEXID at columns 3 to 6. A text row is {type, PAINTID,
	 * STRINGID, STRINGTEXID}, so PAINTID equals RESID, STRINGID equals TEXID, and STRINGTEXID
	 * equals ACROSS.
	 */
	public static final int RESID = READTYPE + 1;
	public static final int STRINGID = RESID + 1;
	public static final int STRINGTEXID = STRINGID + 1;
	public static final int TEXID = 2;
	public static final int COUNT = 5;

	/**
	 * In a sheet row, ACROSS and DOWN give the grid of the source image and COUNT gives how many
	 * cells are cut out, which may be fewer than ACROSS times DOWN. For example,
	 * {BY_LoadImageGrabRes, g_number_m, 5, 16, 1, 13, 6} keeps the sheet in texture 5 and puts 13
	 * of its 16 cells into textures 6 to 18, so the next row can start its sheet at 19.
	 */
	public static final int ACROSS = 3;
	public static final int DOWN = 4;
	public static final int PAINTID = 1;
	public static final int FIRSTTEXID = 6;
	////////////////////////////////////////////////////
	//▲データテーブル用定義
	////////////////////////////////////////////////////

	////////////////////////////////////////////////////
	//▼リソース読み込み一覧
	////////////////////////////////////////////////////

	static String[] string_data_gachaM={
			"\u958b\u50ac\u4e2d\u306e\u30ac\u30c1\u30e3\u306f\u3042\u308a\u307e\u305b\u3093",
			"\u79f0\u53f7Point\u500d\u7387\uff1a",
			"\u795e\u4ee3\u9f8d\u5fd7\uff15\uff16\uff17\uff18\uff19\uff10",
			"\u8aac\u660e\u6587\uff14\uff15\uff16\uff17\uff18\uff19\uff10\uff11\uff12",
			"1.00\u500d",
			"2.00\u500d",
			"\u30c6\u30b9\u30c8\u7528\u30ac\u30c1\u30e3\uff17\uff18\uff19\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19\uff10",
			"2024-05-31 23:59:59\u307e\u3067"

	};

	/**
	 * Text rows with Paint_GachaS pick an entry of this array through their STRINGID column. For
	 * example, {BY_LoadText, Paint_GachaS, 1, 10280} renders entry 1 into texture 10280, so
	 * reordering entries changes which text lands in which texture.
	 */
	static String[] string_data_gachaS={
			"\u795e\u4ee3\u9f8d\u5fd7\uff15\uff16\uff17\uff18\uff19\uff10",
			"1\u4f53\u4ee5\u4e0a\u78ba\u5b9a"
	};

	/**
	 * This array has only entry 0, so every Paint_GachaChara text row must use STRINGID 0 or the
	 * lookup in LoadImageOnPhase goes out of bounds.
	 */
	static String[] string_data_gachaChara={
			"1.00"
	};

	/**
	 * The gacha character table renders entries 0 and 1 into textures 10485 and 10486.
	 */
	static String[] string_data_gachaCharaS={
			"\u79f0\u53f7Point\u500d\u7387x",
			"\u500d"
	};

 	/**
 	 * Loaded all at once by LoadTextureImageInBoot1, or ReadNum rows per call by
 	 * LoadImageOnBootPhase; its length fixes LoadBootDataNum and ReadNum when the class is
 	 * initialized. A sheet row reserves the ids from FIRSTTEXID to FIRSTTEXID plus COUNT minus
 	 * one. For example, title_rank takes 240 to 255, leaving 256 free for title_rank2.
 	 */
 	public final static int[][] m_bootload_data_array = {
 		{BY_LoadImageRes, R.drawable.pface_l, 2},
 		{BY_LoadImageRes, R.drawable.pface_m, 3},
 		{BY_LoadImageRes, R.drawable.pface_s, 4},

 		{BY_LoadImageGrabRes, R.drawable.g_number_m, 5, 16, 1, 13, 6},		//m 16*1
 		{BY_LoadImageGrabRes, R.drawable.g_number_s, 19, 16, 1, 13, 20},	//s 16*1

 		{BY_LoadImageGrabRes, R.drawable.tweet_btn, 51, 1, 2, 2, 165},	// sheet in 51: 164 holds rname_6 below
 		{BY_LoadImageRes, R.drawable.fukidashi, 167},
 		{BY_LoadImageGrabRes, R.drawable.record_btn_back1, 33, 1, 2, 2, 34},
 		{BY_LoadImageGrabRes, R.drawable.record_btn_back2, 36, 1, 2, 2, 37},
 		{BY_LoadImageGrabRes, R.drawable.mainmenu_btn_free, 232, 1, 2, 2, 233},
 		{BY_LoadImageGrabRes, R.drawable.mainmenu_btn, 215, 1, 8, 8, 216},	//1*8
 		{BY_LoadImageRes, R.drawable.copyright, 204},
 		{BY_LoadImageRes, R.drawable.hikitsugi_guide, 238},

 		{BY_LoadImageGrabRes, R.drawable.title_rank, 239, 16, 1, 16, 240},//16*1
 		{BY_LoadImageRes, R.drawable.title_rank2, 256},

 		{BY_LoadImageRes, R.drawable.g_mat_p,	15653},				//マット画像（縦）
 		{BY_LoadImageRes, R.drawable.g_matpnl_p,15654},			//場パネル（縦）
 		{BY_LoadImageGrabRes, R.drawable.g_kyoku_kansuuji, 15657, 8, 1,8,15658},		//8*1 場数 漢数字
 		{BY_LoadImageGrabRes, R.drawable.g_chicha_p_ico,15680, 1, 4,4,15681},		//1*4 チーチャアイコン（縦）
 		{BY_LoadImageGrabRes, R.drawable.g_chicha_l_ico,15685, 4, 1,4,15686},		//4*1 チーチャアイコン（横）
 		{BY_LoadImageGrabRes, R.drawable.point_board_1, 15690, 1, 8,8,15691},		//1*8 点数盤面
 		{BY_LoadImageGrabRes, R.drawable.point_board_2, 15699, 8, 1,8,15700},		//8*1 点数盤面
 		{BY_LoadImageGrabRes, R.drawable.pointboardnumber1, 15708, 32, 1,30,15709},	//32*1 点数盤面_数字
 		{BY_LoadImageGrabRes, R.drawable.pointboardnumber2, 15739, 32, 1,22,15740},	//32*1 点数盤面_数字
 		{BY_LoadImageGrabRes, R.drawable.g_furiten_2hansibari_ico, 15762, 1, 2,2,15763},//1*2 フリテン・二飜縛り
 		{BY_LoadImageRes, R.drawable.g_reachbou_ico_t,15774},						//リーチ棒_通常
 		{BY_LoadImageRes, R.drawable.g_reachbou_ico_y,15775},						//リーチ棒_供託
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_ura_s1, 15765, 2, 1,2,15766},		//2*1 自分牌裏_小
 		{BY_LoadImageRes, R.drawable.g_pai_t_ura_s2, 15768},
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_ura_m1, 15769, 2, 1,2,15770},		//2*1 自分牌裏_中
 		{BY_LoadImageRes, R.drawable.g_pai_t_ura_m2, 15772},
 		{BY_LoadImageRes, R.drawable.g_pai_t_ura_l, 15773},							//自分牌裏_大
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_up_l1, 15881, 8, 4,32,15883},		//8*4＝32
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_up_l2, 15882, 8, 1,5,15915},		//8*1
 		{BY_LoadImageGrabRes, R.drawable.g_pai_y_up_kamishimo_s, 15920, 2, 1,2,15921},	//2*1
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_l1, 15923, 8, 4,32,15925},	//8*4＝32
 		{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_l2, 15924, 8, 1,5,15957},		//8*1

 		{BY_LoadImageGrabRes, R.drawable.rname_kyunum, 39, 4, 4,10,40},			//4*4

 		{BY_LoadImageGrabRes, R.drawable.rname_dannum, 50, 4, 4,12,60},			//4*4 段位ナンバー
 		{BY_LoadImageGrabRes, R.drawable.rname_1, 72, 2, 8,16,73},              //2*8＝16
 		{BY_LoadImageGrabRes, R.drawable.rname_2, 89, 1, 4,4,90},
 		{BY_LoadImageGrabRes, R.drawable.rname_syouryuu_sub, 94, 2, 16,32,95},	//2*16＝32
 		{BY_LoadImageRes, R.drawable.rname_3,127},
 		{BY_LoadImageGrabRes, R.drawable.rname_syouryuu_sub2, 128, 2, 16,32,129},//2*16＝32
 		{BY_LoadImageRes, R.drawable.rname_4,162},
 		{BY_LoadImageRes, R.drawable.rname_5,163},
 		{BY_LoadImageRes, R.drawable.rname_6,164},
 		//段位号の数画像
 		{BY_LoadImageGrabRes, R.drawable.record_number, 9607, 16, 1,16,9608},				//16*1

 		//オプション画像
 		{BY_LoadImageRes, R.drawable.option_menu_p,	10088},			//オプション画像（縦
 		{BY_LoadImageRes, R.drawable.option_menu_l,	10089},			//オプション画像（横

 		{BY_LoadImageGrabRes, R.drawable.option_btn_rule, 10095, 1, 2,2,10096},		//*オプション ルール設定ボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_sound, 10098, 1, 2,2,10099},		//*オプション サウンド設定ボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_system, 10101, 1, 2,2,10102},	//*オプション システム設定ボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_credit, 10104, 1, 2,2,10105},	//*オプション クレジットボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_oshirase, 10107, 1, 2,2,10108},	//*オプション お知らせボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_help, 10110, 1, 2,2,10111},		//*オプション ヘルプボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_hikitsugi, 10113, 1, 2,2,10114},//*オプション 引き継ぎボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_support, 10116, 1, 2,2,10117},	//*オプション サポート 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_privacypolicy, 10119, 1, 2,2,10120},//*オプション プライバシーポリシーボタン 1*2
 		{BY_LoadImageGrabRes, R.drawable.option_btn_acountdel, 10122, 1, 2,2,10123},//*オプション アカウント削除ボタン 1*2

	};

 	/**
 	 * Loaded five rows per call through setDeviedeReadDataBootLogo and LoadImageDevide, or in one
 	 * pass by LoadTextureImageInBoot2. With its 14 rows, the chunked path takes three calls: rows
 	 * 0 to 4, rows 5 to 9, then rows 10 to 13, and only the last call returns false.
 	 */
 	public final static int[][] m_bootlogo_data_array = {
 		{BY_LoadImageRes, R.drawable.g_kyoku_base, 9809},
 		{BY_LoadImageGrabRes, R.drawable.g_kyoku_letters, 9810, 4, 2,8,9811},	//東南西北ー
 		{BY_LoadImageGrabRes, R.drawable.g_dice, 15785, 8, 4,26,15786},			//サイコロ
 		{BY_LoadImageRes, R.drawable.g_player_frame, 9777},						//プレイヤ枠
 		{BY_LoadImageGrabRes, R.drawable.g_player_kaze, 9778, 1, 4,4,9779},		//風ー
 		{BY_LoadImageGrabRes, R.drawable.g_player_fukidashi, 9743, 1, 8,8,9745},//吹き出し
 		{BY_LoadImageRes, R.drawable.bg_black, 9783},
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_naki, 9784, 1, 4,3,9785},		//鳴きボタン
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_jidou, 9788, 1, 4,3,9789},		//自動ボタン
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_opt, 9792, 1, 4,3,9793},		//設定ボタン
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_close, 9800, 1, 4,3,9801},
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_sound, 9796, 1, 4,3,9797},
 		{BY_LoadImageGrabRes, R.drawable.scmenu_btn_stop, 9804, 1, 4,3,9805},
 		{BY_LoadImageRes, R.drawable.g_scmenu_tab52,15776},
	};

 	/**
 	 * Loaded whole for phase 14, or ten rows per call by LoadGameImage. Sheet ids are interleaved:
 	 * g_pai_t_up_m1 keeps its sheet in 15962 and frames in 15964 to 15995, which leaves 15963 for
 	 * g_pai_t_up_m2's sheet and 15996 to 16003 for its frames. Textures 10130 and 10132 to 10135
 	 * are also filled by m_optRuleload_data_array, so freeing either table releases them for both.
 	 */
 	public final static int[][] m_game_data_array = {
 			{BY_LoadImageRes, R.drawable.g_mat_l, 15655},			//マット画像（横）
			{BY_LoadImageRes, R.drawable.g_matpnl_l, 15656},		//場パネル（横）
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_up_m1, 15962, 8, 4,32,15964},	//8*4＝32
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_up_m2, 15963, 8, 1,8,15996},//8*1＝8
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_m1, 16004, 8, 4,32,16006},//8*4＝32
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_m2, 16005, 8, 1,8,16038},//8*1＝8
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_toi_m1, 16046, 8, 4,32,16048},//8*4＝32 対面
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_toi_m2, 16047, 8, 1,8,16080},//8*1＝8 対面
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_kami_m1, 16088, 8, 4,32,16090},//8*4＝32 上家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_kami_m2, 16089, 8, 1,8,16122},//8*1＝8 上家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_shimo_m1, 16130, 8, 4,32,16132},//8*4＝32 下家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_shimo_m2, 16131, 8, 1,8,16164},//8*1＝8 下家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_ura_m, 16172, 1, 1,1,16172},	//横牌裏
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_toi_s1, 16173, 8, 4,32,16175},//8*4＝32 対面
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_toi_s2, 16174, 8, 1,8,16207},//8*1＝8 対面
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_kami_s1, 16215, 8, 4,32,16217},//8*4＝32 上家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_kami_s2, 16216, 8, 1,8,16249},//8*1＝8 上家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_shimo_s1, 16257, 8, 4,32,16259},//8*4＝32 下家
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_down_shimo_s2, 16258, 8, 1,8,16291},//8*1＝8 下家
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_s1, 16299, 8, 4,32,16301},//8*4＝32
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_down_s2, 16300, 8, 1,8,16333},//8*1＝8
			{BY_LoadImageGrabRes, R.drawable.g_pai_y_ura_s, 16341, 1, 1,1,16341},	//横牌裏
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_men_m1, 16342, 8, 4,32,16344},//8*4＝32
			{BY_LoadImageGrabRes, R.drawable.g_pai_t_men_m2, 16343, 8, 1,8,16376},//8*1＝8
			{BY_LoadImageGrabRes, R.drawable.g_oya_mark,15777, 1, 4,4,15778},		//親マーク
			{BY_LoadImageGrabRes, R.drawable.option_btn_rule_pointsentaku, 10130, 1, 4,4,10132},	//オプション ポイント選択
			{BY_LoadImageGrabRes, R.drawable.naki_pai_frame, 15782, 2, 1,2,15783},	//2*1 鳴き牌枠
			{BY_LoadImageGrabRes, R.drawable.g_act_dahai_pass, 15852, 1, 4,4,15853},//打牌パス
			{BY_LoadImageGrabRes, R.drawable.reach_cancel_btn, 15860,1,2,2,15861},	//リーチキャンセルボタン
			{BY_LoadImageGrabRes, R.drawable.g_act_btn, 15863, 2, 8,16,15864},		//2*8＝16 アクション系ボタン
			{BY_LoadImageGrabRes, R.drawable.g_act_menu, 15857, 1, 2,2,15858},		//1*2 アクションメニュー
			{BY_LoadImageRes, R.drawable.g_act_bg, 15880},
			{BY_LoadImageRes, R.drawable.ryukyoku_base_noten, 9820},
			{BY_LoadImageRes, R.drawable.ryukyoku_base_tenpai, 9819},
			{BY_LoadImageGrabRes, R.drawable.ryukyoku_type1, 9821, 1, 4,4, 9823},
			{BY_LoadImageGrabRes, R.drawable.ryukyoku_type2, 9822, 1, 2,2, 9827},
			{BY_LoadImageRes, R.drawable.nagashi_mangan, 10031},
			{BY_LoadImageRes, R.drawable.waryo_scorebase, 9829},
			{BY_LoadText, Paint_WaryoScore, 0, 9830},		//得点
			{BY_LoadText, Paint_WaryoScore, 1, 9831},
			{BY_LoadText, Paint_WaryoScore, 2, 9832},
			{BY_LoadText, Paint_WaryoScore, 3, 9833},
			{BY_LoadImageGrabRes, R.drawable.waryo_tab, 10008, 1, 2,2,10009},		//和了タブ
			{BY_LoadImageGrabRes, R.drawable.waryo_text, 10011, 1, 16,14,10012},	//和了文字パネル
			{BY_LoadImageGrabRes, R.drawable.waryo_yaku1, 10032, 1, 32,32,10034},	//役アイコン
			{BY_LoadImageGrabRes, R.drawable.waryo_yaku2, 10033, 1, 32,20,10066},	//役アイコン
			{BY_LoadImageRes, R.drawable.waryo_arrow, 10026},						//waryo_arrow
			{BY_LoadImageRes, R.drawable.waryo_bg_l, 10028},						//waryo_bg_l
			{BY_LoadImageRes, R.drawable.waryo_bg_p, 10029},						//waryo_bg_p
			{BY_LoadImageRes, R.drawable.comsel_comingsoon, 10030},
			{BY_LoadImageRes, R.drawable.end_bg_p, 9834},
			{BY_LoadImageRes, R.drawable.end_bg_l, 9835},
			{BY_LoadText, Paint_Result, 0, 9836},		//成績表
			{BY_LoadImageRes, R.drawable.rname_get_msg, 9837},
			{BY_LoadImageRes, R.drawable.jisseki_get_msg, 9838},
			{BY_LoadImageRes, R.drawable.rname_point_get_msg, 9840},
			{BY_LoadImageRes, R.drawable.mbox_bg, 9966},
			{BY_LoadImageRes, R.drawable.movie_guide, 9967},
			{BY_LoadImageRes, R.drawable.coinadd_frame, 9994},				//コインアド枠
			{BY_LoadImageGrabRes, R.drawable.coinadd_gametype, 9975, 1, 4,4,9976},	//コインアド対戦種別
			{BY_LoadImageGrabRes, R.drawable.coinadd_text, 9980, 1, 2,2,9981},		//コインアド本文言(有料コイン・無料コイン)
			{BY_LoadImageGrabRes, R.drawable.coinadd_10rensyou, 9984, 1, 16,9,9985},//1*16 コインアド10連勝文言
			{BY_LoadImageRes, R.drawable.event_rank_msg, 9995},
			{BY_LoadImageRes, R.drawable.mbox_rank_msg_bg, 9968},
			{BY_LoadImageGrabRes, R.drawable.useritem_name, 9969, 1, 8,5,9970},
			{BY_LoadImageRes, R.drawable.juni_get_msg, 9996},
			{BY_LoadImageRes, R.drawable.level_bonus, 9997},
			{BY_LoadImageGrabRes, R.drawable.record_title, 9998, 1, 8,7,9999},
			{BY_LoadImageRes, R.drawable.chararate_bonus, 10006},
			{BY_LoadImageRes, R.drawable.doragon_up01, 15833},
			{BY_LoadImageRes, R.drawable.doragon_up02, 15834},
			{BY_LoadImageRes, R.drawable.doragon_up03, 15835},
			{BY_LoadImageGrabRes, R.drawable.kaminari00, 15812, 4, 1, 4, 15817},	//雷エフェクト
			{BY_LoadImageGrabRes, R.drawable.kaminari01, 15813, 4, 1, 4, 15821},
			{BY_LoadImageGrabRes, R.drawable.kaminari02, 15814, 4, 1, 4, 15825},
			{BY_LoadImageGrabRes, R.drawable.kaminari03, 15815, 4, 1, 4, 15829},
			{BY_LoadImageGrabRes, R.drawable.yakuman, 15836, 4, 2,8,15837},		//4*2＝8 文字
			{BY_LoadImageRes, R.drawable.yakuman_roku, 15845},
			{BY_LoadImageRes, R.drawable.yakuman_da, 15846},
			{BY_LoadImageRes, R.drawable.yakuman_bu, 15847},
			{BY_LoadImageRes, R.drawable.yakuman_ru, 15848},
			{BY_LoadImageRes, R.drawable.yakuman_to, 15849},
			{BY_LoadImageRes, R.drawable.yakuman_ri, 15850},
			{BY_LoadImageRes, R.drawable.yakuman_pu, 15851},
			//オプション デバック ビッグバナー
			{BY_LoadImageGrabRes, R.drawable.option_btn_bigbunnerend, 181, 1, 2, 2, 182},//*オプション ビッグバナーボタン 1*2
	};

	/**
	 * Each row is loaded alone through LoadGameJissekiTextImage, whose id argument is the row
	 * index, and FreeGameJissekiTextImageAll releases all rows together. Most rows cut 8 frames,
	 * so row 0 fills 9855 to 9862 and row 1 starts at 9863; the last row cuts 5.
	 */
	public final static int[][] m_jisseki_text_data_array = {
			{BY_LoadImageGrabRes, R.drawable.jisseki_text01, 9841, 1, 8,8,9855},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text02, 9842, 1, 8,8,9863},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text03, 9843, 1, 8,8,9871},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text04, 9844, 1, 8,8,9879},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text05, 9845, 1, 8,8,9887},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text06, 9846, 1, 8,8,9895},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text07, 9847, 1, 8,8,9903},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text08, 9848, 1, 8,8,9911},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text09, 9849, 1, 8,8,9919},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text10, 9850, 1, 8,8,9927},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text11, 9851, 1, 8,8,9935},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text12, 9852, 1, 8,8,9943},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text13, 9853, 1, 8,8,9951},
			{BY_LoadImageGrabRes, R.drawable.jisseki_text14, 9854, 1, 8,5,9959},
	};

	/**
	 * Loaded for phase 8 before the main menu phase's onResume runs, and released by
	 * FreeMainMenuImage. Its two text rows render entries 6 and 7 of string_data_gachaM into
	 * textures 258 and 259 through LoadTextFukuro, so Paint_GachaM must already exist.
	 */
	public final static int[][] m_mainmenu_data_array = {
		{BY_LoadImageRes, R.drawable.mainmenu_bg_p, 202},
		{BY_LoadImageRes, R.drawable.mainmenu_bg_l, 203},
		{BY_LoadImageRes, R.drawable.doragon_tate, 		205},
		{BY_LoadImageRes, R.drawable.doragon_yoko, 		206},

		{BY_LoadImageRes, R.drawable.kumo01, 		207},
		{BY_LoadImageRes, R.drawable.kumo02, 		208},
		{BY_LoadImageRes, R.drawable.kumo03, 		209},
		{BY_LoadImageRes, R.drawable.kumo04, 		210},
		{BY_LoadImageRes, R.drawable.kumo05, 		211},
		{BY_LoadImageRes, R.drawable.kumo06, 		212},
		{BY_LoadImageRes, R.drawable.kumo07, 		213},
		{BY_LoadImageRes, R.drawable.kumo08, 		214},

		{BY_LoadImageGrabRes, R.drawable.mainmenu_btn_event, 	235, 1, 2,2,236},//イベントボタン
		{BY_LoadImageGrabRes, R.drawable.mainmenu_btn_privacy, 	224, 1, 2,2,225},//プライバシー
		{BY_LoadImageGrabRes, R.drawable.mainmenu_btn_gacha, 	227, 1, 4,4,228},//ガチャボタン
		{BY_LoadImageRes, R.drawable.gacha_banner1,		257},//ガチャバナー
		{BY_LoadText, Paint_GachaM, 6, 258},//ガチャ文字
		{BY_LoadText, Paint_GachaM, 7, 259},//ガチャ文字

		{BY_LoadImageGrabRes, R.drawable.gacha_news_button, 260, 1, 2,2,261},
		{BY_LoadImageRes, R.drawable.buttonadclose, 263},//広告CLOSEボタン
		{BY_LoadImageRes, R.drawable.premiumpassguide_androd, 264},//プレミアムパスガイドアンドロイド版
		{BY_LoadImageGrabRes, R.drawable.premiumpassguide_button, 265, 1, 2,2,266},//プレミアムパス購入ボタン
	};


	/**
	 * Loaded for phase 10. The purchase backgrounds go into 9543 and 9544, ids separate from the
	 * reward table's 9588 and 9589, so freeing one table leaves the other's backgrounds in place.
	 */
	public final static int[][] m_gameselect_data_array = {
			{BY_LoadImageRes, R.drawable.purchase_bg_l, 9544},
			{BY_LoadImageRes, R.drawable.purchase_bg_p, 9543},
			{BY_LoadImageRes, R.drawable.event_top, 9545},
			{BY_LoadImageRes, R.drawable.ranking_top, 9546},
			{BY_LoadImageRes, R.drawable.event_pre_msg, 9547},
			{BY_LoadImageRes, R.drawable.ranking_pre_msg, 9548},
			{BY_LoadImageGrabRes, R.drawable.freemenu_btn_new, 9552, 1, 2,2,9553},

			{BY_LoadImageGrabRes, R.drawable.freemenu_btn_restart, 9555, 1, 2,2,9556},
	};


 	/**
 	 * Loaded for phase 11, before the com select phase loads its own images. The three
 	 * Paint_Comsel text rows render entries 0 to 2 of string_data_comsel into textures 282 to 284.
 	 */
 	public final static int[][] m_comselect_data_array = {
 			{BY_LoadImageRes, R.drawable.comsel_bg_l, 268},
			{BY_LoadImageRes, R.drawable.comsel_bg_p, 269},
			{BY_LoadImageRes, R.drawable.comsel_frame, 270},	//枠
			{BY_LoadImageRes, R.drawable.comsel_listbg, 271},	//リスト背景
			{BY_LoadImageGrabRes, R.drawable.comsel_random_btn, 272, 1, 2, 2, 273},	//おまかせボタン
			{BY_LoadImageGrabRes, R.drawable.comsel_start_btn, 275, 1, 4,3, 276},	//スタートボタン
			{BY_LoadImageRes, R.drawable.comsel_tab, 279},	//文字用バー
			{BY_LoadImageRes, R.drawable.comsel_textbg, 285},	//説明文用背景
			{BY_LoadImageGrabRes, R.drawable.comsel_gauge, 280, 1, 2, 2, 280},		//ゲージ
			{BY_LoadImageRes, R.drawable.comsel_sign, 4898},
			{BY_LoadImageRes, R.drawable.comsel_new_bg, 4899},
			{BY_LoadImageGrabRes, R.drawable.comsel_new_btn, 4900, 1, 4,4, 4901},

			{BY_LoadText, Paint_Comsel, 0, 282},
			{BY_LoadText, Paint_Comsel, 1, 283},
			{BY_LoadText, Paint_Comsel, 2, 284},

			{BY_LoadImageGrabRes, R.drawable.comsel_chara1_btn, 286, 1, 2,2, 287},	//キャラクター選択ボタン
	};

 	/**
 	 * Loaded for phase 12. It reuses the frame, list and text background drawables of the com
 	 * select table, but under its own ids 4928, 4929 and 4933, so freeing this table does not
 	 * release the com select copies.
 	 */
 	public final static int[][] m_playerselect_data_array = {
			{BY_LoadImageRes, R.drawable.comsel_bg_chara_l, 4926},
			{BY_LoadImageRes, R.drawable.comsel_bg_chara_p, 4927},
			{BY_LoadImageRes, R.drawable.comsel_frame, 4928},	//枠
			{BY_LoadImageRes, R.drawable.comsel_listbg, 4929},	//リスト背景
			{BY_LoadImageGrabRes, R.drawable.comsel_chara2_btn, 4930, 1, 2,2, 4931},	//雀士選択ボタン
			{BY_LoadImageRes, R.drawable.comsel_textbg, 4933},	//説明文用背景
	};


	/**
	 * Loaded by LoadPurchaseBoardImage and freed by FreePurchaseBoard. title_rank is cut again
	 * here into 9572 to 9587, separate from the boot table's 240 to 255.
	 */
	static final int[][] m_purchaseboard_data_array = {
		{BY_LoadImageRes, R.drawable.purchaseboard_bg, 9558},
		{BY_LoadImageGrabRes, R.drawable.purchaseboard_btn, 9559, 1, 8,8,9560},
		{BY_LoadImageRes, R.drawable.purchaseboard_btn_cancel, 9568},
		{BY_LoadImageRes, R.drawable.coinmenu_adremove1, 9569},
		{BY_LoadImageRes, R.drawable.coinmenu_adremove2, 9570},
		{BY_LoadImageGrabRes, R.drawable.title_rank, 9571, 16, 1,16,9572},//16*1
	};

 	/**
 	 * Loaded for phase 13, before the reward select phase's onResume runs.
 	 */
 	public final static int[][] m_rewordselect_data_array = {
 			{BY_LoadImageRes, R.drawable.purchase_bg_p, 9588},
			{BY_LoadImageRes, R.drawable.purchase_bg_l, 9589},
			{BY_LoadImageRes, R.drawable.reward_title, 9590},
			{BY_LoadImageRes, R.drawable.reward_guide2, 9591},	//説明文
			{BY_LoadImageGrabRes, R.drawable.freecoin_movie, 9592, 1, 2,2,9593},
			{BY_LoadImageRes, R.drawable.reward_guide2_beelectedup, 9595},//説明文
	};

 	/**
 	 * Loaded for phase 16. record_title is cut here into 9627 to 9633 (7 of its 8 cells),
 	 * independently of the game table's copy in 9999 to 10005.
 	 */
 	public final static int[][] m_recordload_data_array = {
 		{BY_LoadImageRes, R.drawable.record_bg_p, 9596},				//縦画面
 		{BY_LoadImageRes, R.drawable.record_bg_l, 9597},				//横画面
 		{BY_LoadImageRes, R.drawable.record_bg_p2, 9598},				//縦画面(2)
 		{BY_LoadImageRes, R.drawable.record_bg_l2, 9599},				//横画面(2)
 		{BY_LoadImageGrabRes, R.drawable.record_btn_next, 9600, 1, 2,2,9601},	//次へボタン
 		{BY_LoadImageGrabRes, R.drawable.record_btn_prev, 9603, 1, 2,2,9604},	//前へボタン
 		{BY_LoadImageRes, R.drawable.record_rule, 9606},				//ルール
 		{BY_LoadImageRes, R.drawable.record_yaku, 9639},				//役実績項目
 		{BY_LoadImageRes, R.drawable.record_jisseki1, 9634},			//実績項目1
 		{BY_LoadImageRes, R.drawable.record_jisseki2, 9635},			//実績項目2
 		{BY_LoadImageGrabRes, R.drawable.record_title, 9626, 1, 8,7,9627},
		{BY_LoadImageGrabRes, R.drawable.record_jisseki_achieve, 9636, 1, 2,2,9637},//実績文字
 		{BY_LoadImageRes, R.drawable.rname_frame, 9624},
 		{BY_LoadImageRes, R.drawable.rname_next, 9625},
 		{BY_LoadImageGrabRes, R.drawable.event_juni_btn, 9709, 1, 2,2,9710},	//獲得順位ボタン
	};

	/**
	 * Backgrounds 10090 and 10091 are also loaded by m_optUserAuthFirstBootload_data_array, so
	 * freeing either table releases them for both. option_btn1 fills 10137 to 10152 and
	 * option_btn2 fills 10157 to 10172.
	 */
	public final static int[][] m_optionload_data_array = {
		{BY_LoadImageRes, R.drawable.option_bg_p, 10090},
		{BY_LoadImageRes, R.drawable.option_bg_l, 10091},
		{BY_LoadImageGrabRes, R.drawable.option_btn_init, 10125, 1, 4,4,10126},		//オプション 初期画面_ボタン
		{BY_LoadImageGrabRes, R.drawable.option_btn1, 10136, 1, 16,16,10137},			//オプション ボタン
		{BY_LoadImageGrabRes, R.drawable.option_btn2, 10156, 1, 16,16,10157},			//オプション ボタン
	};


 	/**
 	 * bg_black goes into 10094 here, separate from the copy that the reload path places in texture
 	 * 0. The pointsentaku row matches the game table's row id for id.
 	 */
 	public final static int[][] m_optRuleload_data_array = {
			{BY_LoadImageRes, R.drawable.option_rule_font, 10153},
			{BY_LoadImageGrabRes, R.drawable.option_btn_rule_pointsentaku, 10130, 1, 4,4,10132},	//オプション ポイント選択
			{BY_LoadImageRes, R.drawable.bg_black, 10094},
	};

 	/**
 	 * Ids are packed back to back. option_btn4 uses sheet 10173 and frames 10174 to 10179 (6 of 8
 	 * cells), and option_btn3 then starts at 10180 with frames 10181 to 10188.
 	 */
 	public final static int[][] m_optSysload_data_array = {
			{BY_LoadImageRes, R.drawable.option_system_font01, 10154},
			{BY_LoadImageRes, R.drawable.option_system_font02, 10155},
			{BY_LoadImageGrabRes, R.drawable.option_btn3, 10180, 1, 8,8,10181},
			{BY_LoadImageGrabRes, R.drawable.option_btn4, 10173, 1, 8,6,10174},
	};


 	/**
 	 * option_volume takes sheet 10189 and frames 10190 to 10193, which is why the two volume bases
 	 * follow at 10194 and 10195.
 	 */
 	public final static int[][] m_optSoundload_data_array = {
			{BY_LoadImageRes, R.drawable.option_volume_base, 10194},
			{BY_LoadImageRes, R.drawable.option_volume_base2, 10195},
			{BY_LoadImageRes, R.drawable.option_sound_bg_p, 10092},
			{BY_LoadImageRes, R.drawable.option_sound_bg_l, 10093},
			{BY_LoadImageGrabRes, R.drawable.option_volume, 10189, 1, 4,4,10190},		//オプション 音量
	};

 	public final static int[][] m_optCreditload_data_array = {
			{BY_LoadImageRes, R.drawable.opt_cre_staff, 10196},
	};


 	public final static int[][] m_optAccountDelload_data_array = {
			{BY_LoadImageRes, R.drawable.acountdel_msg, 10211},
	};

	/**
	 * Loaded by LoadOptUserAuthImage. The next table repeats four of these rows with the same ids,
	 * so FreeOptUserAuthImage also releases everything that table loaded.
	 */
	public final static int[][] m_optUserAuthload_data_array = {
 		{BY_LoadImageGrabRes, R.drawable.userauth_btn, 10197, 1, 2,2,10198},		//オプション ユーザ認証ボタン
 		{BY_LoadImageRes, R.drawable.hikitsugi_title, 10200},
 		{BY_LoadImageRes, R.drawable.hikitsugi_regist_description, 10201},
		{BY_LoadImageRes, R.drawable.hikitugi_mail, 10202},
		{BY_LoadImageRes, R.drawable.hikitsugi_regist_pw1, 10203},
		{BY_LoadImageRes, R.drawable.hikitsugi_regist_pw2, 10204},
		{BY_LoadImageRes, R.drawable.userauthtextfield, 10205},					// *****ユーザ認証
	};


	/**
	 * Loaded by LoadOptUserAuthImageAppCreateIdView. Its ids 10200 to 10203 are a subset of the
	 * previous table's, so they are released through FreeOptUserAuthImage.
	 */
	public final static int[][] m_optUserAuthload_data_array2 = {
 		{BY_LoadImageRes, R.drawable.hikitsugi_title, 10200},
 		{BY_LoadImageRes, R.drawable.hikitsugi_regist_description, 10201},
		{BY_LoadImageRes, R.drawable.hikitugi_mail, 10202},
		{BY_LoadImageRes, R.drawable.hikitsugi_regist_pw1, 10203},
	};


	/**
	 * Loaded for phase 22. The two backgrounds share ids 10090 and 10091 with the option table,
	 * and userauthtextfield shares 10205 with the user auth table, so
	 * FreeOptUserAuthFirstBootImage releases those for the other tables too.
	 */
	public final static int[][] m_optUserAuthFirstBootload_data_array = {
        {BY_LoadImageRes, R.drawable.option_bg_p, 10090, },
        {BY_LoadImageRes, R.drawable.option_bg_l, 10091, },
 		{BY_LoadImageGrabRes, R.drawable.userauth_start_btn, 9640, 1, 2,2,9641},		//はじめからボタン
 		{BY_LoadImageRes, R.drawable.hikitsugi_title, 9643},
 		{BY_LoadImageRes, R.drawable.hikitsugi_start_description, 9644},
		{BY_LoadImageRes, R.drawable.hikitugi_mail, 9645},
		{BY_LoadImageRes, R.drawable.hikitsugi_regist_pw1, 9646},
		{BY_LoadImageRes, R.drawable.userauthtextfield, 10205},					// *****ユーザ認証
	};


	//コイン追加
 	public final static int[][] m_purchasefload_data_array = {
	};

	//コイン
 	public final static int[][] m_coinload_data_array = {
	};

	//ゲームルール
	public final static int[][] m_gameruleload_data_array = {
			{BY_LoadImageRes, R.drawable.purchase_bg_l, 9648},
			{BY_LoadImageRes, R.drawable.purchase_bg_p, 9647},

			{BY_LoadImageGrabRes, R.drawable.coin_btn, 9652, 1, 16,9,9653},
			{BY_LoadImageGrabRes, R.drawable.coin_btn2, 9669, 1, 16,9,9670},

			{BY_LoadImageRes, R.drawable.purchase_bg_top, 9662},
			{BY_LoadImageRes, R.drawable.purchase_bg_msg, 9663},
			{BY_LoadImageRes, R.drawable.purchase_bg_msg_free, 9664},
			{BY_LoadImageRes, R.drawable.purchase_bg_msg2, 9665},
			{BY_LoadImageRes, R.drawable.purchase_bg_msg3, 9666},

			{BY_LoadImageRes, R.drawable.coin_rest_msg, 9667},

			{BY_LoadImageGrabRes, R.drawable.purchase_btn_coinpurchase, 9679, 1, 2,2,9680},
			{BY_LoadImageGrabRes, R.drawable.purchase_btn_coinplay, 9682, 1, 2,2,9683},
			{BY_LoadImageGrabRes, R.drawable.btn_freeplay1kyoku, 9685, 1, 2,2,9686},
			{BY_LoadImageGrabRes, R.drawable.btn_freeplaytonpu, 9689, 1, 2,2,9690},
			{BY_LoadImageGrabRes, R.drawable.btn_freeplaytonnan, 9692, 1, 2,2,9693},

			{BY_LoadImageRes, R.drawable.purchase_bg_msg_bounus, 9695},
	};

	/**
	 * Shares ids 9647, 9648 and 9679 to 9684 with m_gameruleload_data_array, so freeing either of
	 * the two releases them for both. The six Paint_Event rows render string_data_event entries 0
	 * to 5 into 9723 to 9728.
	 */
	public final static int[][] m_eventload_data_array = {
			{BY_LoadImageRes, R.drawable.purchase_bg_l, 9648},
			{BY_LoadImageRes, R.drawable.purchase_bg_p, 9647},

			//イベントトップ
			{BY_LoadImageRes, R.drawable.event_top, 9715},
			{BY_LoadImageGrabRes, R.drawable.event_btn_sanka, 9716, 1, 4,3,9717},
			{BY_LoadImageGrabRes, R.drawable.event_btn_syohin, 9705, 1, 4,3,9706},	//イベント商品ボタン

			{BY_LoadImageGrabRes, R.drawable.event_juni_btn, 9720, 1, 2,2,9721},	//獲得順位ボタン

			//イベント文字
			{BY_LoadText, Paint_Event, 0, 9723},
			{BY_LoadText, Paint_Event, 1, 9724},
			{BY_LoadText, Paint_Event, 2, 9725},
			{BY_LoadText, Paint_Event, 3, 9726},
			{BY_LoadText, Paint_Event, 4, 9727},
			{BY_LoadText, Paint_Event, 5, 9728},

			{BY_LoadImageGrabRes, R.drawable.ranking_msg, 9701, 1, 4,3,9702},	//ランキング

			//商品
			{BY_LoadImageGrabRes, R.drawable.event_btn_syousai, 9736, 1, 2,2,9737},//商品詳細ボタン
			{BY_LoadImageGrabRes, R.drawable.event_btn_uname_in, 9739, 1, 2,2,9740},

			//共通追加
			{BY_LoadImageGrabRes, R.drawable.purchase_btn_coinpurchase, 9679, 1, 2,2,9680},//コイン購入ボタン
			{BY_LoadImageGrabRes, R.drawable.purchase_btn_coinplay, 9682, 1, 2,2,9683},//コインプレイボタン

	};
	//ガチャ
	public static final int[][] m_gacha_data_array = {
			{BY_LoadImageRes, R.drawable.gacha_bg_l, 10212},
			{BY_LoadImageRes, R.drawable.gacha_bg_p, 10213},
			{BY_LoadImageRes, R.drawable.gachalistmask_l_1024_512, 10214},
			{BY_LoadImageRes, R.drawable.gachalistmask_p_1024_512, 10215},
			{BY_LoadImageRes, R.drawable.gachalist_coin_rest_msg, 10216},
			{BY_LoadImageGrabRes, R.drawable.gacha_btn, 10217, 1, 4,4,10218},		//ガチャ

			{BY_LoadImageGrabRes, R.drawable.mainmenu_btn_gacha, 10222, 1, 4,4,10223},//ガチャボタン

			{BY_LoadImageRes, R.drawable.gacha_frame, 10227},		//枠

			{BY_LoadImageGrabRes, R.drawable.gacha_teikyo_btn, 10228, 1, 2,2,10229},
			{BY_LoadImageRes, R.drawable.g_mat_l, 10231},
			{BY_LoadImageRes, R.drawable.g_mat_p, 10232},
			{BY_LoadImageRes, R.drawable.gacha_mbox_bg128, 10233},
			{BY_LoadImageRes, R.drawable.comsel_new_bg128, 10234},
			{BY_LoadImageRes, R.drawable.comsel_textbg, 10235},

			//合成演出
			{BY_LoadImageRes, R.drawable.gacha_combine_text1, 10236},
			{BY_LoadImageRes, R.drawable.gacha_combine_text2, 10237},

			{BY_LoadImageRes, R.drawable.gacha_mbox_bg128, 10238},//枠画像
			{BY_LoadImageRes, R.drawable.gacha_new, 10239},
			{BY_LoadImageRes, R.drawable.gacha_wa, 10240},

			{BY_LoadImageGrabRes, R.drawable.combine_effect, 10241, 4, 1,4,10242},

			{BY_LoadImageRes, R.drawable.raren, 10246},
			{BY_LoadImageRes, R.drawable.rarer, 10247},
			{BY_LoadImageRes, R.drawable.raresr, 10248},
			{BY_LoadImageRes, R.drawable.rareur, 10249},
			{BY_LoadImageRes, R.drawable.rareur, 10250},
			{BY_LoadImageRes, R.drawable.rareur, 10251},
			{BY_LoadImageRes, R.drawable.rareur, 10252},
			{BY_LoadImageRes, R.drawable.rareur, 10253},
			{BY_LoadImageRes, R.drawable.rarens, 10254},
			{BY_LoadImageRes, R.drawable.rarers, 10255},
			{BY_LoadImageRes, R.drawable.raresrs, 10256},
			{BY_LoadImageRes, R.drawable.rareurs, 10257},
			{BY_LoadImageRes, R.drawable.rareurs, 10258},
			{BY_LoadImageRes, R.drawable.rareurs, 10259},
			{BY_LoadImageRes, R.drawable.rareurs, 10260},
			{BY_LoadImageRes, R.drawable.rareurs, 10261},

			{BY_LoadImageGrabRes, R.drawable.gacha_doc_btn, 10262, 1, 2,2,10263},
			{BY_LoadImageGrabRes, R.drawable.option_btn_rule_pointsentaku, 10265, 1, 4,4,10266},

			{BY_LoadImageRes, R.drawable.gacha_doc1, 10270},
			{BY_LoadImageRes, R.drawable.gacha_doc2, 10271},
			{BY_LoadImageRes, R.drawable.gacha_doc3, 10272},
			{BY_LoadImageRes, R.drawable.gacha_doc4, 10273},
			{BY_LoadImageRes, R.drawable.gacha_doc5, 10274},
			{BY_LoadImageRes, R.drawable.gacha_doc6, 10275},
			{BY_LoadImageRes, R.drawable.gacha_doc7, 10276},
			{BY_LoadImageRes, R.drawable.gacha_doc8, 10277},

			//ガチャ文字
			{BY_LoadText, Paint_GachaM, 0, 10278},
			{BY_LoadText, Paint_GachaM, 1, 10279},
			{BY_LoadText, Paint_GachaS, 1, 10280},
			{BY_LoadText, Paint_GachaM, 2, 10281},
			{BY_LoadText, Paint_GachaM, 3, 10282},
			{BY_LoadText, Paint_GachaM, 4, 10283},
			{BY_LoadText, Paint_GachaM, 5, 10284},
			{BY_LoadText, Paint_GachaS, 0, 10285},

			{BY_LoadImageRes, R.drawable.pface_l, 10286},
	};

	//ガチャキャラクター
	public static final int[][] m_gachachara_data_array = {
			{BY_LoadImageRes, R.drawable.gachachara_bg_l, 10461},
			{BY_LoadImageRes, R.drawable.gachachara_bg_p, 10462},
			{BY_LoadImageRes, R.drawable.gachachara_frame, 10463},	//枠
			{BY_LoadImageRes, R.drawable.gachachara_listbg, 10464},	//リスト背景
			{BY_LoadImageGrabRes, R.drawable.comsel_chara2_btn, 10465, 1, 2,2, 10466},	//雀士選択ボタン
			{BY_LoadImageRes, R.drawable.gachachara_textbg, 10468},	//説明文用背景

			{BY_LoadImageRes, R.drawable.raren, 10469},
			{BY_LoadImageRes, R.drawable.rarer, 10470},
			{BY_LoadImageRes, R.drawable.raresr, 10471},
			{BY_LoadImageRes, R.drawable.rareur, 10472},
			{BY_LoadImageRes, R.drawable.rareur, 10473},
			{BY_LoadImageRes, R.drawable.rareur, 10474},
			{BY_LoadImageRes, R.drawable.rareur, 10475},
			{BY_LoadImageRes, R.drawable.rareur, 10476},
			{BY_LoadImageRes, R.drawable.rarens, 10477},
			{BY_LoadImageRes, R.drawable.rarers, 10478},
			{BY_LoadImageRes, R.drawable.raresrs, 10479},
			{BY_LoadImageRes, R.drawable.rareurs, 10480},
			{BY_LoadImageRes, R.drawable.rareurs, 10481},
			{BY_LoadImageRes, R.drawable.rareurs, 10482},
			{BY_LoadImageRes, R.drawable.rareurs, 10483},
			{BY_LoadImageRes, R.drawable.rareurs, 10484},

			{BY_LoadText, Paint_GachaCharaS, 0, 10485},//称号Point倍率文字
			{BY_LoadText, Paint_GachaCharaS, 1, 10486},
			{BY_LoadText, Paint_GachaChara, 0, 10487},

			{BY_LoadImageGrabRes, R.drawable.gachachara_sort_btn, 10488, 1, 8,6, 10489},	//ソートボタン
			{BY_LoadImageRes, R.drawable.gachachara_hatena, 10495},
			{BY_LoadImageRes, R.drawable.gachachara_hatenas, 10496},

			{BY_LoadImageRes, R.drawable.comsel_comingsoon, 10497},
			{BY_LoadImageRes, R.drawable.chara_rank, 10498},			//CHARAランク
			{BY_LoadImageGrabRes, R.drawable.title_rank, 10499, 16, 1,16,10500},//16*1

			{BY_LoadImageGrabRes, R.drawable.gacha_doc_btn, 10516, 1, 2,2,10517},//ドキュメントボタン
			{BY_LoadImageGrabRes, R.drawable.option_btn_rule_pointsentaku, 10519, 1, 4,4,10520},

			{BY_LoadImageRes, R.drawable.gacha_doc1, 10524},
			{BY_LoadImageRes, R.drawable.gacha_doc2, 10525},
			{BY_LoadImageRes, R.drawable.gacha_doc3, 10526},
			{BY_LoadImageRes, R.drawable.gacha_doc4, 10527},
			{BY_LoadImageRes, R.drawable.gacha_doc5, 10528},
			{BY_LoadImageRes, R.drawable.gacha_doc6, 10529},
			{BY_LoadImageRes, R.drawable.gacha_doc7, 10530},
			{BY_LoadImageRes, R.drawable.gacha_doc8, 10531},




	};



	////////////////////////////////////////////////////
	//▲リソース読み込み一覧
	////////////////////////////////////////////////////

	////////////////////////////////////////////////////
	//▼リソース分割読み込み関連
	////////////////////////////////////////////////////
	public int[][] m_devideData;	//読み込むデータが入る
	public int m_devideReadNum;	//一度に読むデータ数が入る
	public int m_devideAllDataNum;	//m_devideDataの要素数が入る
	/**
	 * Set by InitImageLoadingFlag and cleared by Init and by the phase 0 to 3 branch of
	 * LoadTextureImageInPhase. While it is set, LoadTextureImage restores the background and init
	 * textures for any other phase id.
	 */
	public boolean	m_imageReLoading;


	/**
	 * Computed once when the class is initialized from the static final boot table, so it matches
	 * that table's length for the whole run.
	 */
	public final static int LoadBootDataNum = m_bootload_data_array.length;
	/**
	 * Set only in LoadTextureImage, and only when Srjmj.isDebug() is true. LoadTextureImageInPhase
	 * reads it to log the elapsed milliseconds.
	 */
	long start;

	/**
	 * Integer division, so the boot table loads in eight chunks of ReadNum rows plus whatever
	 * remainder is left. For example, with 75 rows ReadNum is 9, and LoadImageOnBootPhase needs
	 * calls 0 to 8, the last covering rows 72 to 74.
	 */
	public final static int ReadNum = LoadBootDataNum / 8;
	/**
	 * Chunk size used by setDeviedeReadDataBootLogo.
	 */
	public final static int ReadNum_BootLogo = 5;



	//共通テキストのためここで実装
	private String[] string_data_score = {"\u5f97\u70b9","\u548c\u4e86","\u7a4d\u70b9","\u7acb\u76f4"};
	/**
	 * Each of these arrays becomes the row of m_string_data at its Paint_ index, and a text row's
	 * STRINGID picks one entry. For example, {BY_LoadText, Paint_Result, 0, 9836} renders the
	 * single entry of this array into texture 9836.
	 */
	private String[] string_data_result = {"\u30a6\u30de"};
	private String[] string_data_waryo1 = {"\u548c\u4e86\u8005","\u653e\u9283\u8005","\u30c9\u30e9","\u88cf\u30c9\u30e9","\u5f79"};
	private String[] string_data_waryo2 = {"\u7ffb","\u7b26","\u548c\u4e86\u5f62","\u81ea\u6478\u548c","\u6804\u548c","\u3042\u304c\u308a","\u7acb\u76f4\u4f9b\u8a17\u70b9"};
	/**
	 * Ten single-digit strings, so text rows using Paint_WaryouYakuHan may use STRINGID 0 to 9.
	 */
	private String[] string_data_Yakuhan = {"0","1","2","3","4","5","6","7","8","9",};
	private String[] string_data_han = {"\u7ffb",};
	private String[] string_data_comsel = {"\u5f37\u6c17:\u3000","\u724c\u52b9\u7387:","\u5f79\u91cd\u8996:"};
	/**
	 * Six entries, matching the six Paint_Event rows of the event table.
	 */
	private String[] string_data_event = {"\u958b\u50ac\u6982\u8981\uff1a","\u958b\u50ac\u671f\u9593\uff1a","\u53c2\u52a0\u8cbb\uff1a\u3000","\u30eb\u30fc\u30eb\uff1a ",
							"\u5165\u8cde\u7279\u5178\uff1a","\u30a4\u30d9\u30f3\u30c8\u30cb\u30c3\u30af\u30cd\u30fc\u30e0\uff1a"};


	//添え字はPaint_xxxと対応
	private String[][] m_string_data = {
			{""},
			{""},
			{""},//仮設定
			string_data_score,
			string_data_result,
			string_data_waryo1,
			string_data_waryo2,
			string_data_Yakuhan,
			string_data_han,
			CDef.m_yakuname,
			string_data_comsel,
			string_data_event,
			string_data_gachaM,
			string_data_gachaS,
			string_data_gachaChara,
			string_data_gachaCharaS
	};


	////////////////////////////////////////////////////////////////
	//Paint事前用意関連
	////////////////////////////////////////////////////////////////
	public void setPaint(){
		// Text sizes are passed to Paint.setTextSize in pixels. Colours are packed ARGB, so
		// 0xFFFFFFFF is opaque white and 0xFF000000 is opaque black.
		m_paint_data[Paint_PITextM] = createPaint(true, 18, 0xFFFFFFFF);
		m_paint_data[Paint_PITextS] = createPaint(true, 12, 0xFFFFFFFF);//小名前用12
		m_paint_data[Paint_PITextMB] = createPaint(true, 20, 0xFF000000);
		m_paint_data[Paint_WaryoScore] = createPaint(true,15,0xFFFFFFFF);
		m_paint_data[Paint_Result] = createPaint(true,14,0xFFFFFFFF);
		m_paint_data[Paint_WaryouDisp1] = createPaint(true,20,0xFFFFFFFF);
		m_paint_data[Paint_WaryouDisp2] = createPaint(true,20,0xFFFFFFFF);
		// These three slots hold the very Paint object stored for Paint_WaryouDisp2, not new ones.
		// Changing the size or colour of any of the four changes all of them.
		m_paint_data[Paint_WaryouYakuHan] = m_paint_data[Paint_WaryouDisp2];
		m_paint_data[Paint_Han] =  m_paint_data[Paint_WaryouDisp2];
		m_paint_data[Paint_WaryouYaku] =  m_paint_data[Paint_WaryouDisp2];
		m_paint_data[Paint_Comsel] = createPaint(true, 22,0xFFFFFFFF);
		m_paint_data[Paint_Event] = createPaint(true, 23,0xFFFFFFFF);


		// The four gacha paints are the ones LoadImageOnPhase routes to LoadTextFukuro instead of
		// LoadText.
		m_paint_data[Paint_GachaM] = createPaint(true, 18,0xFFFFFFFF);
		m_paint_data[Paint_GachaS] = createPaint(true, 16,0xFFFFFFFF);
		m_paint_data[Paint_GachaChara] = createPaint(true, 24,0xFFFFFFFF);
		m_paint_data[Paint_GachaCharaS] = createPaint(true, 16,0xFFFFFFFF);

	}

	//アンチエイリアスは引数に関わらず常に有効
	public Paint createPaint(boolean antiAlias, int textSize, int color){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		// The colour argument goes to setColor unchanged, so its top byte sets the alpha.
		paint.setColor(color);
		return paint;
	}

	//アンチエイリアスは引数に関わらず常に有効
	public Paint createPaint(boolean antiAlias, int textSize, int color, Typeface typeface, int style){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(color);
		// Typeface.create derives the requested style, such as Typeface.BOLD, from the given
		// family; a null family means the default one.
		paint.setTypeface(Typeface.create(typeface, style));
		return paint;
	}

	@Override
	public void Init(Srjmj mj) {
		// The base Init runs first, then the paints are built. Any table with text rows reads
		// m_paint_data, so loading before this point would pass null paints.
		super.Init(mj);

		setPaint();
		// Starts outside reload mode, so LoadTextureImage restores nothing extra until
		// InitImageLoadingFlag is called.
		m_imageReLoading = false;
	}
	/**
	 * Enters reload mode. It sets m_imageReLoading, resets the loading display step to 0, calls
	 * initLoadImage on the com select, player select and gacha character phases and
	 * initLoadJissekiFlg on the result phase, and clears both loaded flags in the player info.
	 */
	public void InitImageLoadingFlag(){

		m_imageReLoading = true;//画像読み込み中フラグ
		m_Mj.m_MainPhase.m_stepLoadingDisp = 0;
		m_Mj.m_MainPhase.m_ComSelectPhase.initLoadImage();
		m_Mj.m_MainPhase.m_PlayerSelPhase.initLoadImage();
		m_Mj.m_MainPhase.m_GameMain.m_PlayerInfo.m_fLoadImageHuman = false;
		m_Mj.m_MainPhase.m_GameMain.m_PlayerInfo.m_fLoadImageCom = false;
		m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.initLoadJissekiFlg();
		m_Mj.m_MainPhase.m_GachaCharaPhase.initLoadImage();
	}

	public void setDeviedeReadData(int[][] data,int readNum){

		// Only the reference is kept, so LoadImageDevide reads whichever table was set last.
		// readNum must be positive or READ_ALL. With READ_ALL, chunk 0 spans the whole table and
		// the first LoadImageDevide call returns false.
		m_devideData = data;


		if(readNum == READ_ALL){
			m_devideReadNum = m_devideData.length;
		}else{
			m_devideReadNum = readNum;
		}

		m_devideAllDataNum = m_devideData.length;
	}
	////////////////////////////////////////////////////////////////
	//多段階読み込み関連
	////////////////////////////////////////////////////////////////
	public void setDeviedeReadDataBootLogo(){

		//ReadNum_BootLogo件ずつ読み込む
		setDeviedeReadData(m_bootlogo_data_array, ReadNum_BootLogo);
	}

	/**
	 * Loads chunk num of the table given to setDeviedeReadData, rows num times m_devideReadNum up
	 * to the next multiple. It returns true while rows remain after this chunk.
	 */
	public boolean LoadImageDevide(GL10 gl,int num)
	{
		boolean nextFlag = true;
		int minNum = num*m_devideReadNum;   //読み込み初期値
		int maxNum = minNum+m_devideReadNum;//読み込み最終値

		// Compares with <=, so a chunk ending exactly at the table's end already reports
		// completion. For example, with 14 rows and 5 per chunk, num 2 gives 10 to 15, clamped to
		// 14, and returns false.
		if(m_devideAllDataNum <= maxNum){
			maxNum = m_devideAllDataNum;
			nextFlag = false;
		}
		
		// An exception from any row goes to ASSERT_E, and the rest of that chunk is skipped. The
		// flag is still returned, so the caller's chunk loop keeps going.
		try {
			LoadImageOnPhase(gl,minNum,maxNum,m_devideData);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false,e);
		}

		return nextFlag;
	}

///////////////////////////////////////////////

	public boolean LoadImageOnBootPhase(GL10 gl,int num)
	{

		// Same slicing as LoadImageDevide but over the boot table with ReadNum rows. The clamp
		// here uses <, so when the length is an exact multiple of ReadNum, the call loading the
		// last full chunk returns true. One more call then loads nothing and returns false. With
		// 72 rows and ReadNum 9, num 7 loads rows 63 to 71 and returns true, and num 8 is empty.
		boolean nextFlag = true;
		int minNum = num*ReadNum;   //読み込み初期値
		int maxNum = minNum+ReadNum;//読み込み最終値

		if(LoadBootDataNum < maxNum){
			maxNum = LoadBootDataNum;
			nextFlag = false;
		}
		
		try {
			LoadImageOnPhase(gl,minNum,maxNum,m_bootload_data_array);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false,e);
		}

		return nextFlag;
	}

	/**
	 * Handles rows from minNum (inclusive) to maxNum (exclusive), in table order. Nothing is
	 * clamped here, so callers must keep maxNum within the table length.
	 */
	public void LoadImageOnPhase(GL10 gl,int minNum,int maxNum,int[][] image_data_array){

		for (int i = minNum; i < maxNum; i++) {
			switch(image_data_array[i][READTYPE]){
			case BY_LoadImageRes:
				LoadImageRes(gl,image_data_array[i][RESID],image_data_array[i][TEXID]);
				break;
			case BY_LoadImageGrabRes:
				LoadImageGrabRes(gl,
						image_data_array[i][RESID],
						image_data_array[i][TEXID],
						image_data_array[i][ACROSS],
						image_data_array[i][DOWN],
						image_data_array[i][COUNT],
						image_data_array[i][FIRSTTEXID]);
				break;
			case BY_LoadText:
				// The row's Paint_ value indexes both m_paint_data and m_string_data, and STRINGID
				// then picks one string from that row.
				int paintCount = image_data_array[i][PAINTID];//添え字
				int textMax = 0;
				int textId = 0;
				switch(paintCount){
				default:
					// Every paint index not listed below draws one string into one texture.
					LoadText(	gl,
								m_paint_data[paintCount],
								m_string_data[paintCount][image_data_array[i][STRINGID]],
								image_data_array[i][STRINGTEXID]);
					break;

				//ガチャ系テキスト
				case Paint_GachaM:
				case Paint_GachaS:
				case Paint_GachaChara:
				case Paint_GachaCharaS:
					// Gacha text rows have the same format but render through LoadTextFukuro.
					LoadTextFukuro(	gl,
							m_paint_data[paintCount],
							m_string_data[paintCount][image_data_array[i][STRINGID]],
							image_data_array[i][STRINGTEXID]);
					break;

				//役名は全件を連番で読み込む
				case Paint_WaryouYaku:
					// STRINGID is not read here. Every entry of CDef.m_yakuname is rendered, entry
					// j into STRINGTEXID plus j, so such a row reserves one consecutive id per
					// entry, and FreeOnPhase walks the same range.
					textMax = m_string_data[paintCount].length;
					textId = image_data_array[i][STRINGTEXID];
					for (int j = 0; j < textMax; j++) {
						LoadText(	gl,
								m_paint_data[paintCount],
								m_string_data[paintCount][j],
								textId);
						textId++;
					}
					break;

				}
				break;
			}

		}
	}

	@Override
	public int LoadTextureImage(GL10 gl)
	{
		// The base loader runs first, and its result is returned unchanged. For phase ids 0 to 3
		// the full initial set is loaded, which also clears the reload flag. For any other id, the
		// background and init textures are restored only while m_imageReLoading is set.
		int result = super.LoadTextureImage(gl);
		if(Srjmj.isDebug()){
			start = System.currentTimeMillis();
		}
		int pid = m_Mj.m_MainPhase.m_pid;
		if(pid == 0 || pid == 1 || pid == 2 || pid == 3){
			LoadTextureImageInPhase(gl, pid);
		}else if(m_imageReLoading){
			// bg_black goes into texture 0 and bg_white into 1, the same ids the phase 0 to 3
			// branch uses.
			LoadImageRes(gl,R.drawable.bg_black, 0);
			LoadImageRes(gl,R.drawable.bg_white, 1);
			LoadInitImage(gl);
		}
		return result;
	}

	public int LoadTextureImageInBoot1(GL10 gl)
	{
		// Loads the whole boot table in one call, with no chunking, and always returns 0.
		LoadImageOnPhase(gl, 0, LoadBootDataNum, m_bootload_data_array);
		return 0;
	}

	public int LoadTextureImageInBoot2(GL10 gl)
	{
		// Loads the whole boot logo table in one call, an alternative to the five-row chunks of
		// LoadImageDevide.
		LoadImageOnPhase(gl, 0, m_bootlogo_data_array.length, m_bootlogo_data_array);
		return 0;
	}

	public int LoadTextureImageInPhase(GL10 gl, int pid)
	{
		// Each phase id either loads its own table or hands reloading to the phase object. Ids
		// with no case, such as 4 to 7 and 9, load nothing. Only the 0 to 3 branch clears
		// m_imageReLoading, and the method always returns 0.
		switch(pid){
		case 0:
		case 1:
		case 2:
		case 3:
			LoadImageRes(gl,R.drawable.bg_black, 0);
			LoadImageRes(gl,R.drawable.bg_white, 1);
			LoadInitImage(gl);
			m_imageReLoading = false;
			break;
		case 8:
			LoadMainMenuImage(gl);
			// onResume runs after the menu textures have been loaded.
			m_Mj.m_MainPhase.m_MainMenuPhase.onResume();
			break;
		case 10:
			LoadGameSelectImage(gl);
			break;
		case 11:
			LoadComSelectImage(gl);
			// The com select table comes first, and then the phase loads its character images and
			// its new-character image.
			m_Mj.m_MainPhase.m_ComSelectPhase.loadComPAll();
			m_Mj.m_MainPhase.m_ComSelectPhase.loadnNewComPImage();
			break;
		case 12:
			LoadPlayerSelectImage(gl);
			m_Mj.m_MainPhase.m_PlayerSelPhase.loadComPAll();
			break;
		case 13:
			LoadRewardSelectImage(gl);
			m_Mj.m_MainPhase.m_RewardSelectPhase.onResume();
			break;
		case 14:
			// Passing -1 loads the whole game table in one pass, and the returned flag is not
			// needed. Player info, the result phase and the purchase board then rebuild their own
			// textures.
			LoadGameImage(gl, -1);
			m_Mj.m_MainPhase.m_GameMain.m_PlayerInfo.LoadTextureForHumanPlayer();
			m_Mj.m_MainPhase.m_GameMain.m_PlayerInfo.LoadTextureForComPlayer();
			m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.ReloadJissekiTextTexture();
			m_Mj.m_MainPhase.m_PurchaseBoard.BoardImgLoad();
			break;
		case 15:
			// Nothing is loaded here; the config dialog only receives a reload request.
			m_Mj.m_MainPhase.m_ConfigCtgDlg.ReloadRequest();
			break;
		case 16:
			LoadRecordImage(gl);
			break;
		case 17:
			m_Mj.m_MainPhase.m_PurchaseBoard.BoardImgLoad();
			break;
		case 18:
			LoadPurchaseFImage(gl);
			break;
		case 19:
			LoadCoinImage(gl);
			break;
		case 20:
			m_Mj.m_MainPhase.m_GameRuleSelectPhase.LoadImages();
			break;
		case 21:
			m_Mj.m_MainPhase.m_EventGamePhase.LoadImages();
			break;
		case 22:
			// Goes through the manager instance held by m_Mj rather than calling the method
			// directly.
			m_Mj.m_MJImageMg.LoadUserAuthFirstBootImage(gl);
			break;
		case 23:
			LoadGachaPhaseImage(gl);
			m_Mj.m_MainPhase.m_GachaPhase.ReloadAllImage();
			break;
		case 24:
			LoadGachaCharaPhaseImage(gl);
			m_Mj.m_MainPhase.m_GachaCharaPhase.ReloadAllImage();
			break;
		default:
			break;
		}
		// Elapsed time is measured from the stamp LoadTextureImage stored, so the logged figure
		// covers that whole call.
		if(Srjmj.isDebug()){
			Log.v("time", "LOADING END... \u2192 " + (System.currentTimeMillis() - start) + "ms");
		}
		return 0;
	}

	//////////////////ここから↓必要なもの///////////////////////////////////////

	public void LoadInitImage(GL10 gl) {
		// These ids fill the gaps between boot table ids. boot_busy takes sheet 169 and frames 170
		// to 177, and g_number_s is cut a second time into sheet 184 and frames 185 to 197,
		// separate from the boot table's 20 to 32.
		LoadImageGrabRes(gl,R.drawable.boot_busy, 169, 8, 1,8,170);

		LoadImageRes(gl,R.drawable.boot_loading, 168);
		LoadImageRes(gl,R.drawable.garmevik_logo, 178);
		LoadImageRes(gl,R.drawable.boot_picology, 179);
		LoadImageRes(gl,R.drawable.boot_title, 180);

		// Same drawable and ids as the last row of m_game_data_array, so FreeGameImage also
		// releases textures 181 to 183 loaded here.
		LoadImageGrabRes(gl,R.drawable.option_btn_bigbunnerend, 181, 1, 2,2,182);//ビッグバナーボタン

		LoadImageGrabRes(gl,R.drawable.g_number_s, 184, 16, 1,13,185);//s 16*1
	}

	void LoadMainMenuImage(GL10 gl)
	{
		// This and the wrappers that follow each load their whole table from row 0, in row order.
		LoadImageOnPhase(gl, 0, m_mainmenu_data_array.length, m_mainmenu_data_array);
	}

	void LoadGameSelectImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_gameselect_data_array.length, m_gameselect_data_array);
	}

	void LoadComSelectImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_comselect_data_array.length, m_comselect_data_array);
	}

	void LoadPlayerSelectImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_playerselect_data_array.length, m_playerselect_data_array);
	}

	void LoadPurchaseBoardImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_purchaseboard_data_array.length, m_purchaseboard_data_array);
	}

	void LoadRewardSelectImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_rewordselect_data_array.length, m_rewordselect_data_array);
	}

	void LoadCommonImage(GL10 gl)
	{
	}

	void LoadRecordImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_recordload_data_array.length, m_recordload_data_array);
	}

	 void LoadOptCmnImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optionload_data_array.length, m_optionload_data_array);
	}

	 void LoadOptRuleImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optRuleload_data_array.length, m_optRuleload_data_array);
	}

	 void LoadOptSoundImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optSoundload_data_array.length, m_optSoundload_data_array);
	}

	 void LoadOptSysImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optSysload_data_array.length, m_optSysload_data_array);
	}

	void LoadOptCreditImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optCreditload_data_array.length, m_optCreditload_data_array);
	}

	void LoadOptAccountDelImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optAccountDelload_data_array.length, m_optAccountDelload_data_array);
	}

	void LoadOptUserAuthImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optUserAuthload_data_array.length, m_optUserAuthload_data_array);
	}

	void LoadOptUserAuthImageAppCreateIdView(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optUserAuthload_data_array2.length, m_optUserAuthload_data_array2);
	}

	void LoadUserAuthFirstBootImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_optUserAuthFirstBootload_data_array.length, m_optUserAuthFirstBootload_data_array);
	}

	/**
	 * Loads row id alone, so id must lie between 0 and the jisseki table length minus one. Each
	 * call fills one sheet and its frames.
	 */
	void LoadGameJissekiTextImage(GL10 gl, int id){
		LoadImageOnPhase(gl, id, id+1, m_jisseki_text_data_array);
	}

	//全て読み終えたらtrueを返す
	public boolean LoadGameImage(GL10 gl, int playerNum)
	{
		// With playerNum -1, the whole table loads and true is returned. Otherwise playerNum picks
		// a ten-row slice. The inclusive end (playerNum+1)*10-1 is clamped to the last row, which
		// marks completion, and the +1 makes it exclusive. With 95 rows, playerNum 9 gives 90 to
		// 99, clamped to 94 and then 95, and returns true; playerNum 2 loads rows 20 to 29 and
		// returns false.
		int load_min = 0;

		boolean endFlag = true;
		 int load_max = m_game_data_array.length;
		if(playerNum != -1){
			int num = 10;
			endFlag = false;
			load_min = playerNum*num;   //読み込み初期値
			load_max = (playerNum+1)*num-1;//読み込み最終値

			if(load_max >= m_game_data_array.length){
				load_max = m_game_data_array.length-1;
				endFlag = true;
			}
			load_max += 1;
		}

		LoadImageOnPhase(gl,load_min,load_max, m_game_data_array);
		return endFlag;
	}
	////////////////////////////////////////////////////////////////
	public void LoadPurchaseFImage(GL10 gl)
	{
		// m_purchasefload_data_array and m_coinload_data_array have no rows, so this call,
		// LoadCoinImage and their Free counterparts loop zero times.
		LoadImageOnPhase(gl, 0, m_purchasefload_data_array.length, m_purchasefload_data_array);
	}
	public void LoadCoinImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_coinload_data_array.length, m_coinload_data_array);
	}

	public void LoadGameRuleSelImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_gameruleload_data_array.length, m_gameruleload_data_array);
	}

	public void LoadEventGameImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_eventload_data_array.length, m_eventload_data_array);
	}

	public void LoadGachaPhaseImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_gacha_data_array.length, m_gacha_data_array);

		// Once the table is loaded, the gacha phase reloads its rare icon textures through its own
		// method.
		m_Mj.m_MainPhase.m_GachaPhase.reloadDownloadRareIconImage();
	}

	public void LoadGachaCharaPhaseImage(GL10 gl)
	{
		LoadImageOnPhase(gl, 0, m_gachachara_data_array.length, m_gachachara_data_array);

		m_Mj.m_MainPhase.m_GachaPhase.reloadDownloadRareIconImage();
	}


	////////////////////////////////////////////////////////////////
	//解放関連
	////////////////////////////////////////////////////////////////
	public void FreeOnPhase(GL10 gl,int[][] image_data_array,int minNum,int maxNum){

		// Note the argument order (table, min, max), which differs from LoadImageOnPhase. Passing
		// 0 for both bounds is shorthand for the whole table; any other pair is used as given, end
		// exclusive.
		if(minNum == 0 && maxNum == 0){
			maxNum = image_data_array.length;
		}

		for (int i = minNum; i < maxNum; i++) {
			switch(image_data_array[i][READTYPE]){
			case BY_LoadImageRes:
				Free(gl,image_data_array[i][TEXID]);
				break;
			case BY_LoadImageGrabRes:
				Free(gl,image_data_array[i][TEXID]);
				// A sheet row frees its sheet id and then COUNT frame ids from FIRSTTEXID.
				// g_number_m, for example, frees 5 and then 6 to 18.
				for(int j=0;j<image_data_array[i][COUNT];j++){
					Free(gl,image_data_array[i][FIRSTTEXID]+j);
				}
				break;
			case BY_LoadText:
				int paintCount = image_data_array[i][PAINTID];//添え字
				switch(paintCount){
				default:
					// Gacha text rows also fall into this case, since each of them holds a single
					// id.
					Free(	gl,
								image_data_array[i][STRINGTEXID]);
					break;
				case Paint_WaryouYaku:
					// Mirrors the load side by freeing one id per CDef.m_yakuname entry, starting
					// at STRINGTEXID.
					int textMax = m_string_data[paintCount].length;
					int textId = image_data_array[i][STRINGTEXID];
					for (int j = 0; j < textMax; j++) {
						Free(	gl,
								textId);
						textId++;
					}
					break;
				}
				break;
			}

		}
	}
	
	void FreeGameImage(GL10 gl)
	{
		// These wrappers pass 0 and the table length rather than the 0, 0 shorthand; both forms
		// free every row. Ids shared between tables are released for all of them.
		FreeOnPhase(gl, m_game_data_array, 0, m_game_data_array.length);
	}

	void FreeMainMenuImage(GL10 gl)
	{
		FreeOnPhase(gl, m_mainmenu_data_array, 0, m_mainmenu_data_array.length);
	}

	void FreeGameSelectImage(GL10 gl)
	{
		FreeOnPhase(gl, m_gameselect_data_array, 0, m_gameselect_data_array.length);
	}

	void FreeComSelectImage(GL10 gl)
	{
		FreeOnPhase(gl, m_comselect_data_array, 0, m_comselect_data_array.length);
	}

	void FreePlayerSelectImage(GL10 gl)
	{
		FreeOnPhase(gl, m_playerselect_data_array, 0, m_playerselect_data_array.length);
	}

	void FreeRecordImage(GL10 gl)
	{
		FreeOnPhase(gl, m_recordload_data_array, 0, m_recordload_data_array.length);
	}

	void FreeCommonImage(GL10 gl)
	{
	}

	void FreeOptCmnImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optionload_data_array, 0, m_optionload_data_array.length);
	}

	void FreeOptRuleImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optRuleload_data_array, 0, m_optRuleload_data_array.length);
	}

	void FreeOptSoundImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optSoundload_data_array, 0, m_optSoundload_data_array.length);
	}

	void FreeOptSysImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optSysload_data_array, 0, m_optSysload_data_array.length);
	}

	void FreeOptCreditImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optCreditload_data_array, 0, m_optCreditload_data_array.length);
	}

	void FreeOptAccountDelImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optAccountDelload_data_array, 0, m_optAccountDelload_data_array.length);
	}

	void FreeOptUserAuthImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optUserAuthload_data_array, 0, m_optUserAuthload_data_array.length);
	}
	void FreeOptUserAuthFirstBootImage(GL10 gl)
	{
		FreeOnPhase(gl, m_optUserAuthFirstBootload_data_array, 0, m_optUserAuthFirstBootload_data_array.length);
	}

	void FreePurchaseFImage(GL10 gl)
	{
		FreeOnPhase(gl, m_purchasefload_data_array, 0, m_purchasefload_data_array.length);
	}

	void FreeCoinImage(GL10 gl)
	{
		FreeOnPhase(gl, m_coinload_data_array, 0, m_coinload_data_array.length);
	}

	void FreeGameRuleSelImage(GL10 gl)
	{
		FreeOnPhase(gl, m_gameruleload_data_array, 0, m_gameruleload_data_array.length);
	}

	void FreePurchaseBoard(GL10 gl)
	{
		FreeOnPhase(gl, m_purchaseboard_data_array, 0, m_purchaseboard_data_array.length);
	}

	void FreeRewardSelectImage(GL10 gl)
	{
		FreeOnPhase(gl, m_rewordselect_data_array, 0, m_rewordselect_data_array.length);
	}

	void FreeEventGameImage(GL10 gl)
	{
		FreeOnPhase(gl, m_eventload_data_array, 0, m_eventload_data_array.length);
	}

	public void FreeGameJissekiTextImageAll(GL10 gl)
	{
		FreeOnPhase(gl, m_jisseki_text_data_array, 0, m_jisseki_text_data_array.length);
	}

	public void FreeGachaPhaseImage(GL10 gl)
	{
		FreeOnPhase(gl, m_gacha_data_array, 0, m_gacha_data_array.length);
	}

	public void FreeGachaCharaPhaseImage(GL10 gl)
	{
		FreeOnPhase(gl, m_gachachara_data_array, 0, m_gachachara_data_array.length);
	}

	public void FreeAllImage(GL10 gl)
	{
		// Calls Free on every id from 0 to 16384 inclusive, whether or not it was loaded. The
		// highest id in these tables is 16383, frame 7 of g_pai_t_men_m2 (first frame 16376), so
		// the loop reaches all of them.
		int maxNum = 16385;
		for (int i = 0; i < maxNum; i++) {
			Free(gl,i);
		}
	}
	
	
	////////////////////////////////////////////////////////////////
	//画像読み込み
	////////////////////////////////////////////////////
	public void LoadImageRes(GL10 gl, int res_id, int tex_id)
	{
		// Forwards to the base LoadRes, which takes a drawable resource id and a target texture
		// id.
		LoadRes(gl,res_id,tex_id);
	}

	public void LoadImageGrabRes(GL10 gl, int res_id, int tex_id, int x, int y, int max_num, int init_base_id)
	{
		// The arguments line up with sheet row columns 1 to 6: resource, sheet id, cells across,
		// cells down, frame count and first frame id.
		super.GrabResSprite(gl,res_id,tex_id,x,y,max_num,init_base_id);
	}
	
	public void LoadImageFile(GL10 gl, String szFileName, int tex_id)
	{
		// Takes a file name instead of a drawable resource id; no table row uses this path.
		LoadFile(gl,szFileName,tex_id);
	}

	public void LoadImageGrabFile(GL10 gl, String szFileName, int tex_id, int x, int y, int max_num, int init_base_id)
	{
		// File variant of LoadImageGrabRes, with the same grid and id arguments.
		super.GrabFileSprite(gl,szFileName,tex_id,x,y,max_num,init_base_id);
	}

	public void LoadText(GL10 gl, Paint paint,String text,int texId){
		// Reorders the arguments to match the base LoadText(gl, text, paint, texId). The overloads
		// differ only in parameter order, so swapping paint and text in a call selects the other
		// one.
		LoadText(gl,text,paint,texId);
	}

	public void LoadTextFukuro(GL10 gl,Paint paint,String text,int texId){
		// Same reordering for the base LoadTextFukuro, which the gacha text rows use.
		LoadTextFukuro(gl,text,paint,texId);
	}

	////////////////////////////////////////////////////////////////////
	//画像解放
	//////////////////////////////////////////////////////////////////////////
	@Override
	public void Free(GL10 gl, int textureID)
	{
		// Only forwards to the base Free; FreeOnPhase and FreeAllImage both end here.
		super.Free(gl,textureID);
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	//デストラクタ
	//////////////////////////////////////////////////////////////
	@Override
	void onDestroy() {
		// Adds nothing to the base teardown.
		super.onDestroy();
	}

}

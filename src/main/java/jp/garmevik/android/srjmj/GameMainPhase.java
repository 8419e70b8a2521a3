package jp.garmevik.android.srjmj;

/**
 * Constant tables for the main game phase: texture group ids, pixel coordinates, sub-phase codes
 * and option codes. The 34 ordinary own-hand tiles of the UP set have consecutive ids from 1WAN
 * 15883 to CHU 15916. They run man, pin, sou, the four winds, then HAK, HAT, CHU, so id = 15883 +
 * index for index 0 to 33. The red fives come after them at 15917 to 15919, which makes 6WAN
 * 15888, not 15889. The DOWN set repeats this layout 42 ids higher: 1WAN 15925, CHU 15958, red
 * fives 15959 to 15961. Declaration order is not id order: in the UP list HAT is declared before
 * HAK but HAK has the lower id, and the 起家 ids 15681 to 15689 are declared out of sequence. Read
 * the values, not their position. The medium digits M0 to M8 are consecutive, so digit d is
 * TEXG_NUMBER_M0 + d for d from 0 to 8. Each action button has an _N and a _T id that are
 * adjacent, _N first. The four dice groups start 6 ids apart (15786, 15792, 15798, 15804), and the
 * shadows follow at 15810.
 */
public class GameMainPhase extends MDSubPhase
{
/**************************************************/
/** テクスチャグループ */
/** 背景 Portrait*/
public final static int TEXG_BG_P              = 15653;
/** 背景 Landscape */
public final static int TEXG_BG_L              = 15655;

/** 背景パネル Portrait*/
public final static int TEXG_BGPNL_P           = 15654;
/** 背景パネル Landscape */
public final static int TEXG_BGPNL_L           = 15656;

/** 局 */
public final static int TEXG_KYOKU            = 15657;

/** 局＋東 */
public final static int TEXG_KYOKU_TON         = 15658;

/** 局＋南 */
public final static int TEXG_KYOKU_NAN			= 15659;

/** 局＋西 */
public final static int TEXG_KYOKU_SHA        = 15660;

/** 局＋北 */
public final static int TEXG_KYOKU_PEI         = 15661;

/** 局 １局 */
public final static int TEXG_KYOKU_1           = 15662;

/** 局 ２局 */
public final static int TEXG_KYOKU_2           = 15663;

/** 局 ３局 */
public final static int TEXG_KYOKU_3           = 15664;

/** 局 ４局 */
public final static int TEXG_KYOKU_4           = 15665;

/** 数字 中 */
public final static int TEXG_NUMBER_M           = 15666;

/** 数字 中 0 */
public final static int TEXG_NUMBER_M0           = 15667;

/** 数字 中 1*/
public final static int TEXG_NUMBER_M1           = 15668;

/** 数字 中 2*/
public final static int TEXG_NUMBER_M2           = 15669;

/** 数字 中 3*/
public final static int TEXG_NUMBER_M3           = 15670;

/** 数字 中 4*/
public final static int TEXG_NUMBER_M4           = 15671;

/** 数字 中 5*/
public final static int TEXG_NUMBER_M5           = 15672;

/** 数字 中 6*/
public final static int TEXG_NUMBER_M6           = 15673;

/** 数字 中 7*/
public final static int TEXG_NUMBER_M7           = 15674;

/** 数字 中 8*/
public final static int TEXG_NUMBER_M8           = 15675;

/** 数字 符号*/
public final static int TEXG_NUMBER_FUGOU           = 15677;

/** 起家 Portrait*/
public final static int TEXG_CHICHA_P           = 15680;

/** 起家 東 */
public final static int TEXG_CHICHA_TON           = 15681;

/** 起家 南 対面 */
public final static int TEXG_CHICHA_NAN_TOI       = 15684;

/** 起家 南 */
public final static int TEXG_CHICHA_NAN           = 15683;

/** 起家 東 対面 */
public final static int TEXG_CHICHA_TON_TOI       = 15682;

/** 起家 東 上家*/
public final static int TEXG_CHICHA_TON_KAMI       = 15686;

/** 起家 東 下家*/
public final static int TEXG_CHICHA_TON_SHIMO       = 15687;

/** 起家 南 上家*/
public final static int TEXG_CHICHA_NAN_KAMI       = 15688;

/** 起家 南 下家*/
public final static int TEXG_CHICHA_NAN_SHIMO       = 15689;

/** 起家 横幅 */
public final static int TEXG_CHICHA_W           = 46;

/** 起家 高さ */
public final static int TEXG_CHICHA_H           = 30;

/** 起家 Landscape*/
public final static int TEXG_CHICHA_L           = 15685;

/** 局 高さ */
public final static int TEXG_KYOKU_H           = 22;

/** 局 横幅 */
public final static int TEXG_KYOKU_W           = 22;



/**************************************************/
/** テクスチャグループ */
/** サイコロ */
public final static int TEXG_DICE              = 15785;

/** サイコロ１_１ */
public final static int TEXG_DICE_1_1           = 15786;

/** サイコロ１_２ */
public final static int TEXG_DICE_1_2           = 15792;

/** サイコロ２_１ */
public final static int TEXG_DICE_2_1           = 15798;

/** サイコロ２_２ */
public final static int TEXG_DICE_2_2           = 15804;

/** サイコロ丸影_１ */
public final static int TEXG_DICE_SHADOW_1      = 15810;

/** サイコロ丸影_2 */
public final static int TEXG_DICE_SHADOW_2      = 15811;

/** ドラゴン アニメフレーム１ */
public final static int TEXG_DRAGON_UP01           = 15833;

/** ドラゴン アニメフレーム２ */
public final static int TEXG_DRAGON_UP02           = 15834;

/** ドラゴン アニメフレーム３ */
public final static int TEXG_DRAGON_UP03           = 15835;

/** フリテン 2 */
public final static int TEXG_FURI2           = 15762;

/** フリテン*/
public final static int TEXG_FURITEN           = 15763;

/** 2翻 */
public final static int TEXG_2HAN           = 15764;

/** フリテン横幅 */
public final static int TEXG_FURITEN_W           = 64;

/** フリテン高さ */
public final static int TEXG_FURITEN_H           = 16;

/** 鳴きアニメーションフレーム */
public final static int TEXG_NAKI_ANIM_FRAME           = 15782;
/** 鳴きアニメーションフレーム タテ*/
public final static int TEXG_NAKI_ANIM_FRAME_T = 15783;
/** 鳴きアニメーションフレーム ヨコ*/
public final static int TEXG_NAKI_ANIM_FRAME_Y = 15784;

/** アクションボタン ツモ*/
public final static int TEXG_ACTBTN_TSUMO_N           = 15872;

/** アクションボタン ツモ*/
public final static int TEXG_ACTBTN_TSUMO_T           = 15873;

/** アクションボタン リーチ*/
public final static int TEXG_ACTBTN_REACH_N           = 15874;

/** アクションボタン リーチ*/
public final static int TEXG_ACTBTN_REACH_T           = 15875;

/** アクションボタン オープンリーチ*/
public final static int TEXG_ACTBTN_OP_REACH_N           = 15876;

/** アクションボタン オープンリーチ*/
public final static int TEXG_ACTBTN_OP_REACH_T           = 15877;

/** アクションボタン ロン*/
public final static int TEXG_ACTBTN_RON_N           = 15864;

/** アクションボタン ロン*/
public final static int TEXG_ACTBTN_RON_T           = 15865;

/** アクションボタン ポン*/
public final static int TEXG_ACTBTN_PON_N           = 15866;

/** アクションボタン ポン*/
public final static int TEXG_ACTBTN_PON_T           = 15867;

/** アクションボタン チー*/
public final static int TEXG_ACTBTN_CHI_N           = 15868;

/** アクションボタン チー*/
public final static int TEXG_ACTBTN_CHI_T           = 15869;

/** アクションボタン カン*/
public final static int TEXG_ACTBTN_KAN_N           = 15870;

/** アクションボタン カン*/
public final static int TEXG_ACTBTN_KAN_T           = 15871;

/** アクションボタン 九種九牌*/
public final static int TEXG_ACTBTN_9SYU9PAI_N           = 15878;

/** アクションボタン 九種九牌*/
public final static int TEXG_ACTBTN_9SYU9PAI_T           = 15879;

/** アクションボタン パス*/
public final static int TEXG_ACTBTN_PASS_N           = 15855;

/** アクションボタン パス*/
public final static int TEXG_ACTBTN_PASS_T           = 15856;

/** アクションボタン 打牌パス*/
public final static int TEXG_ACTBTN_DAHAIPASS           = 15852;

/** アクションボタン 打牌*/
public final static int TEXG_ACTBTN_DAHAI_N           = 15853;

/** アクションボタン 打牌*/
public final static int TEXG_ACTBTN_DAHAI_T           = 15854;

/** アクションボタン メニュー*/
public final static int TEXG_ACTBTN_MENU           = 15857;

/** アクションボタン メニュー*/
public final static int TEXG_ACTBTN_MENU_N           = 15858;

/** アクションボタン メニュー*/
public final static int TEXG_ACTBTN_MENU_T           = 15859;

/** アクションボタン リーチキャンセル*/
public final static int TEXG_ACTBTN_REACHCANCEL           = 15860;

/** アクションボタン リーチキャンセル*/
public final static int TEXG_ACTBTN_REACHCANCEL_N           = 15861;

/** アクションボタン リーチキャンセル*/
public final static int TEXG_ACTBTN_REACHCANCEL_T           = 15862;

/** アクションボタン 鳴き*/
public final static int TEXG_ACTBTN_NAKI           = 15863;

/** 牌セット BG*/
public final static int TEXG_ACT_PAISET_BG           = 15880;

/** 自分手牌 T面UP L1*/
public final static int TEXG_MY_TEHAI_T_UP_L1           = 15881;

/** 自分手牌 T面UP L2*/
public final static int TEXG_MY_TEHAI_T_UP_L2           = 15882;

/** 自分 手牌 T面UP 1万*/
public final static int TEXG_MY_TEHAI_T_UP_1WAN           = 15883;

/** 自分 手牌 T面UP 2万*/
public final static int TEXG_MY_TEHAI_T_UP_2WAN           = 15884;

/** 自分 手牌 T面UP 3万*/
public final static int TEXG_MY_TEHAI_T_UP_3WAN           = 15885;

/** 自分 手牌 T面UP 4万*/
public final static int TEXG_MY_TEHAI_T_UP_4WAN           = 15886;

/** 自分 手牌 T面UP 5万*/
public final static int TEXG_MY_TEHAI_T_UP_5WAN           = 15887;

/** 自分 手牌 T面UP ５万(赤)*/
public final static int TEXG_MY_TEHAI_T_UP_5WANAKA           = 15917;

/** 自分 手牌 T面UP 6万*/
public final static int TEXG_MY_TEHAI_T_UP_6WAN           = 15888;

/** 自分 手牌 T面UP 7万*/
public final static int TEXG_MY_TEHAI_T_UP_7WAN           = 15889;

/** 自分 手牌 T面UP 8万*/
public final static int TEXG_MY_TEHAI_T_UP_8WAN           = 15890;

/** 自分 手牌 T面UP 9万*/
public final static int TEXG_MY_TEHAI_T_UP_9WAN           = 15891;

/** 自分 手牌 T面UP 1筒*/
public final static int TEXG_MY_TEHAI_T_UP_1PIN           = 15892;

/** 自分 手牌 T面UP 2筒*/
public final static int TEXG_MY_TEHAI_T_UP_2PIN           = 15893;

/** 自分 手牌 T面UP 3筒*/
public final static int TEXG_MY_TEHAI_T_UP_3PIN           = 15894;

/** 自分 手牌 T面UP 4筒*/
public final static int TEXG_MY_TEHAI_T_UP_4PIN           = 15895;

/** 自分 手牌 T面UP 5筒*/
public final static int TEXG_MY_TEHAI_T_UP_5PIN           = 15896;

/** 自分 手牌 T面UP 5筒(赤)*/
public final static int TEXG_MY_TEHAI_T_UP_5PINAKA           = 15918;

/** 自分 手牌 T面UP 6筒*/
public final static int TEXG_MY_TEHAI_T_UP_6PIN           = 15897;

/** 自分 手牌 T面UP 7筒*/
public final static int TEXG_MY_TEHAI_T_UP_7PIN           = 15898;

/** 自分 手牌 T面UP 8筒*/
public final static int TEXG_MY_TEHAI_T_UP_8PIN           = 15899;

/** 自分 手牌 T面UP 9筒*/
public final static int TEXG_MY_TEHAI_T_UP_9PIN           = 15900;

/** 自分 手牌 T面UP 1索*/
public final static int TEXG_MY_TEHAI_T_UP_1SOU           = 15901;

/** 自分 手牌 T面UP 2索*/
public final static int TEXG_MY_TEHAI_T_UP_2SOU           = 15902;

/** 自分 手牌 T面UP 3索*/
public final static int TEXG_MY_TEHAI_T_UP_3SOU           = 15903;

/** 自分 手牌 T面UP 4索*/
public final static int TEXG_MY_TEHAI_T_UP_4SOU           = 15904;

/** 自分 手牌 T面UP 5索*/
public final static int TEXG_MY_TEHAI_T_UP_5SOU           = 15905;

/** 自分 手牌 T面UP 5索(赤)*/
public final static int TEXG_MY_TEHAI_T_UP_5SOUAKA           = 15919;

/** 自分 手牌 T面UP 6索*/
public final static int TEXG_MY_TEHAI_T_UP_6SOU           = 15906;

/** 自分 手牌 T面UP 7索*/
public final static int TEXG_MY_TEHAI_T_UP_7SOU           = 15907;

/** 自分 手牌 T面UP 8索*/
public final static int TEXG_MY_TEHAI_T_UP_8SOU           = 15908;

/** 自分 手牌 T面UP 9索*/
public final static int TEXG_MY_TEHAI_T_UP_9SOU           = 15909;

/** 自分 手牌 T面UP 東*/
public final static int TEXG_MY_TEHAI_T_UP_TON           = 15910;

/** 自分 手牌 T面UP 南*/
public final static int TEXG_MY_TEHAI_T_UP_NAN           = 15911;

/** 自分 手牌 T面UP 西*/
public final static int TEXG_MY_TEHAI_T_UP_SYA           = 15912;

/** 自分 手牌 T面UP 北*/
public final static int TEXG_MY_TEHAI_T_UP_PEI           = 15913;

/** 自分 手牌 T面UP 発*/
public final static int TEXG_MY_TEHAI_T_UP_HAT           = 15915;

/** 自分 手牌 T面UP 白*/
public final static int TEXG_MY_TEHAI_T_UP_HAK           = 15914;

/** 自分 手牌 T面UP 中*/
public final static int TEXG_MY_TEHAI_T_UP_CHU           = 15916;

/** 自分手牌 T面DOWN L1*/
public final static int TEXG_MY_TEHAI_T_DOWN_L1           = 15923;

/** 自分手牌 T面DOWN L2*/
public final static int TEXG_MY_TEHAI_T_DOWN_L2           = 15924;

/** 自分 手牌 T面DOWN 1万*/
public final static int TEXG_MY_TEHAI_T_DOWN_1WAN           = 15925;

/** 自分 手牌 T面DOWN 2万*/
public final static int TEXG_MY_TEHAI_T_DOWN_2WAN           = 15926;

/** 自分 手牌 T面DOWN 3万*/
public final static int TEXG_MY_TEHAI_T_DOWN_3WAN           = 15927;

/** 自分 手牌 T面DOWN 4万*/
public final static int TEXG_MY_TEHAI_T_DOWN_4WAN           = 15928;

/** 自分 手牌 T面DOWN 5万*/
public final static int TEXG_MY_TEHAI_T_DOWN_5WAN           = 15929;

/** 自分 手牌 T面DOWN ５万(赤)*/
public final static int TEXG_MY_TEHAI_T_DOWN_5WANAKA           = 15959;

/** 自分 手牌 T面DOWN 6万*/
public final static int TEXG_MY_TEHAI_T_DOWN_6WAN           = 15930;

/** 自分 手牌 T面DOWN 7万*/
public final static int TEXG_MY_TEHAI_T_DOWN_7WAN           = 15931;

/** 自分 手牌 T面DOWN 8万*/
public final static int TEXG_MY_TEHAI_T_DOWN_8WAN           = 15932;

/** 自分 手牌 T面DOWN 9万*/
public final static int TEXG_MY_TEHAI_T_DOWN_9WAN           = 15933;

/** 自分 手牌 T面DOWN 1筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_1PIN           = 15934;

/** 自分 手牌 T面DOWN 2筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_2PIN           = 15935;

/** 自分 手牌 T面DOWN 3筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_3PIN           = 15936;

/** 自分 手牌 T面DOWN 4筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_4PIN           = 15937;

/** 自分 手牌 T面DOWN 5筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_5PIN           = 15938;

/** 自分 手牌 T面DOWN 5筒(赤)*/
public final static int TEXG_MY_TEHAI_T_DOWN_5PINAKA           = 15960;

/** 自分 手牌 T面DOWN 6筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_6PIN           = 15939;

/** 自分 手牌 T面DOWN 7筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_7PIN           = 15940;

/** 自分 手牌 T面DOWN 8筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_8PIN           = 15941;

/** 自分 手牌 T面DOWN 9筒*/
public final static int TEXG_MY_TEHAI_T_DOWN_9PIN           = 15942;

/** 自分 手牌 T面DOWN 1索*/
public final static int TEXG_MY_TEHAI_T_DOWN_1SOU           = 15943;

/** 自分 手牌 T面DOWN 2索*/
public final static int TEXG_MY_TEHAI_T_DOWN_2SOU           = 15944;

/** 自分 手牌 T面DOWN 3索*/
public final static int TEXG_MY_TEHAI_T_DOWN_3SOU           = 15945;

/** 自分 手牌 T面DOWN 4索*/
public final static int TEXG_MY_TEHAI_T_DOWN_4SOU           = 15946;

/** 自分 手牌 T面DOWN 5索*/
public final static int TEXG_MY_TEHAI_T_DOWN_5SOU           = 15947;

/** 自分 手牌 T面DOWN 5索(赤)*/
public final static int TEXG_MY_TEHAI_T_DOWN_5SOUAKA           = 15961;

/** 自分 手牌 T面DOWN 6索*/
public final static int TEXG_MY_TEHAI_T_DOWN_6SOU           = 15948;

/** 自分 手牌 T面DOWN 7索*/
public final static int TEXG_MY_TEHAI_T_DOWN_7SOU           = 15949;

/** 自分 手牌 T面DOWN 8索*/
public final static int TEXG_MY_TEHAI_T_DOWN_8SOU           = 15950;

/** 自分 手牌 T面DOWN 9索*/
public final static int TEXG_MY_TEHAI_T_DOWN_9SOU           = 15951;

/** 自分 手牌 T面DOWN 東*/
public final static int TEXG_MY_TEHAI_T_DOWN_TON           = 15952;

/** 自分 手牌 T面DOWN 南*/
public final static int TEXG_MY_TEHAI_T_DOWN_NAN           = 15953;

/** 自分 手牌 T面DOWN 西*/
public final static int TEXG_MY_TEHAI_T_DOWN_SYA           = 15954;

/** 自分 手牌 T面DOWN 北*/
public final static int TEXG_MY_TEHAI_T_DOWN_PEI           = 15955;

/** 自分 手牌 T面DOWN 白*/
public final static int TEXG_MY_TEHAI_T_DOWN_HAK           = 15956;

/** 自分 手牌 T面DOWN 発*/
public final static int TEXG_MY_TEHAI_T_DOWN_HAT           = 15957;

/** 自分 手牌 T面DOWN 中*/
public final static int TEXG_MY_TEHAI_T_DOWN_CHU           = 15958;

/** 上家下家手牌 T面 UP*/
public final static int TEXG_KAMISHIMO_TEHAI_T_UP           = 15920;

/** 上家下家手牌 Y面 UP 上家*/
public final static int TEXG_KAMISHIMO_TEHAI_Y_UP_KAMI           = 15922;

/** 上家下家手牌 Y面 UP 下家*/
public final static int TEXG_KAMISHIMO_TEHAI_Y_UP_SHIMO           = 15921;

/** テクスチャグループ END */


/**************************************************/

/** デバッグコード OFF */
public final static int DBG_OFF                 = 0;

/** デバッグコード */
public final static int DBG_1                   = 1;
/**
 * This class gives no meaning for debug codes 2 to 16. Only DBG_OFF (0) and DBG_TEHAIOPEN (17) are
 * described. Values run 0 to 40 with no gaps or repeats, so each code is told apart by its number
 * alone.
 */
public final static int DBG_2                   = 2;
public final static int DBG_3                   = 3;
public final static int DBG_4                   = 4;
public final static int DBG_5                   = 5;
public final static int DBG_6                   = 6;
public final static int DBG_7                   = 7;
public final static int DBG_8                   = 8;
public final static int DBG_9                   = 9;
public final static int DBG_10                  = 10;
public final static int DBG_11                  = 11;
public final static int DBG_12                  = 12;
public final static int DBG_13                  = 13;
public final static int DBG_14                  = 14;
public final static int DBG_15                  = 15;
public final static int DBG_16                  = 16;

/** デバッグコード 手牌公開 */
public final static int DBG_TEHAIOPEN           = 17;

/**
 * Codes 18 to 40 continue the numbering after DBG_TEHAIOPEN. A new debug code needs 41 or higher
 * to avoid a clash.
 */
public final static int DBG_18                  = 18;
public final static int DBG_19                  = 19;
public final static int DBG_20                  = 20;
public final static int DBG_21                  = 21;
public final static int DBG_22                  = 22;
public final static int DBG_23                  = 23;
public final static int DBG_24                  = 24;
public final static int DBG_25                  = 25;
public final static int DBG_26                  = 26;
public final static int DBG_27                  = 27;
public final static int DBG_28                  = 28;
public final static int DBG_29                  = 29;
public final static int DBG_30                  = 30;
public final static int DBG_31                  = 31;
public final static int DBG_32                  = 32;
public final static int DBG_33                  = 33;
public final static int DBG_34                  = 34;
public final static int DBG_35                  = 35;
public final static int DBG_36                  = 36;
public final static int DBG_37                  = 37;
public final static int DBG_38                  = 38;
public final static int DBG_39                  = 39;
public final static int DBG_40                  = 40;

/** 強制終了種別 なし */
final static int FORCE_END_NONE                 = 0;

/** 強制終了種別 メインメニューへ */
final static int FORCE_END_MAINMENU             = 1;

/** 強制終了種別 メインメニューへ メッセージなし */
final static int FORCE_END_MAINMENU_NO_MSG      = 2;

/** 強制終了種別 アペンド */
final static int FORCE_END_APPEND               = 3;

/** 強制終了種別 アペンド メッセージなし */
final static int FORCE_END_APPEND_NO_MSG        = 4;

/** 強制終了種別 ゲームセーブ メッセージなし */
final static int FORCE_END_GAMESAVE_NO_MSG      = 5;

/** 強制終了種別 メモリ不足 */
final static int FORCE_END_LOWMEMORY            = 6;

/** メニューコード 無し　*/
public final static int MENU_CODE_NONE          = 0;

/** メニューコード 九種九牌　*/
public final static int MENU_CODE_9SYU9PAI      = 1;

/** メニューコード チー　*/
public final static int MENU_CODE_CHI           = 2;

/** メニューコード ポン　*/
public final static int MENU_CODE_PON           = 3;

/** メニューコード カン　*/
public final static int MENU_CODE_KAN           = 4;

/** メニューコード ロン*/
public final static int MENU_CODE_RON           = 5;

/** メニューコード オープンリーチ*/
public final static int MENU_CODE_OPENREACH     = 6;

/** メニューコード リーチ*/
public final static int MENU_CODE_REACH         = 7;

/** メニューコード ツモ*/
public final static int MENU_CODE_TSUMO         = 8;

/** メニューコード 最大　*/
public final static int MENU_CODE_MAX           = 9;


/** 無料プレイイベント 1局　*/
public final static int FREE_PLAYEV_1KYOKU      = 10;

/** 無料プレイイベント 東風　*/
public final static int FREE_PLAYEV_TONPU       = 20;

/** 無料プレイイベント 東南　*/
public final static int FREE_PLAYEV_TONNAN      = 30;

/** BAKAZE_START_P_X 初期場風表示位置 portrait X*/
public final static int BAKAZE_START_P_X		= 200;

/** BAKAZE_START_P_Y 初期場風表示位置 portrait Y*/
public final static int BAKAZE_START_P_Y		= 311;

/** BAKAZE_START_L_X　初期場風表示位置 landscape X*/
public final static int BAKAZE_START_L_X        = 324;

/** BAKAZE_START_L_Y　初期場風表示位置 landscape Y*/
public final static int BAKAZE_START_L_Y        = 195;

/** 情報パネル エリア */
public final static int PNL_PX					= 190;
/**
 * Together with PNL_PX these give the panel rectangles. The portrait one spans x 190 to 289 and y
 * 302 to 416 (190 + 99, 302 + 114). The landscape one spans x 313 to 487 and y 186 to 249 (313 +
 * 174, 186 + 63). The initial round-wind position sits inside each, at offset (10, 9) in portrait
 * and (11, 9) in landscape. Moving a panel without its BAKAZE_START values changes that offset.
 */
public final static int PNL_PY					= 302;
public final static int PNL_PW					= 99;
public final static int PNL_PH					= 114;
public final static int PNL_LX					= 313;
public final static int PNL_LY					= 186;
public final static int PNL_LW					= 174;
public final static int PNL_LH					= 63;

/** 描画定数 portrait*/
public final static int DRAW_P                 = 0;

/** 描画定数 landscape*/
public final static int DRAW_L                 = 1;

/** 描画定数 max*/
public final static int DRAW_MAX               = 2;

/** 手牌 描画種別 portrait*/
final static int	TEHAI_DRAWTYPE_P = 0;

/** 手牌 描画種別 landscape*/
final static int	TEHAI_DRAWTYPE_L = 1;


/** プレイヤー状態 リーチなし */
public final static int PSTS_REACH_NONE          = 0;

/** プレイヤー状態 リーチ */
public final static int PSTS_REACH               = 1;

/** プレイヤー状態 リーチ宣言 */
public final static int PSTS_REACH_CALL          = 2;

/** プレイヤー状態 オープンリーチ */
public final static int PSTS_OPREACH             = 3;

/** プレイヤー状態 オープンリーチ宣言 */
public final static int PSTS_OPREACH_CALL        = 4;


/** リーチ牌オフセット */
public final static int REACHPAI_OFF_X           = 8;

/** リーチ牌オフセット */
public final static int REACHPAI_OFF_Y           = 8;


/** 鳴きパイ配置定数(上家)portrait X*/
public final static int KW_POS_KAMI_P_X			= 130;

/** 鳴きパイ配置定数(上家)portrait Y*/
public final static int KW_POS_KAMI_P_Y			= 255;

/** 鳴きパイ配置定数(上家)landscape X*/
public final static int KW_POS_KAMI_L_X			= 232;

/** 鳴きパイ配置定数(上家)landscape Y*/
public final static int KW_POS_KAMI_L_Y			= 110;

/** 鳴きパイ配置定数(対面)portrait X*/
public final static int KW_POS_TOI_P_X				= 336;

/** 鳴きパイ配置定数(対面)portrait Y*/
public final static int KW_POS_TOI_P_Y				= 164;

/** 鳴きパイ配置定数(対面)landscape X*/
public final static int KW_POS_TOI_L_X			= 480;

/** 鳴きパイ配置定数(対面)landscape Y*/
public final static int KW_POS_TOI_L_Y			= 122;

/** 鳴きパイ配置定数(下家)portrait X*/
public final static int KW_POS_SHIMO_P_X			= 308;

/** 鳴きパイ配置定数(下家)portrait Y*/
public final static int KW_POS_SHIMO_P_Y			= 423;

/** 鳴きパイ配置定数(下家)landscape X*/
public final static int KW_POS_SHIMO_L_X			= 528;

/** 鳴きパイ配置定数(下家)landscape Y*/
public final static int KW_POS_SHIMO_L_Y			= 292;

/** 鳴きパイ配置定数(ＰＬ)portrait X*/
public final static int KW_POS_PL_P_X				= 112;

/** 鳴きパイ配置定数(ＰＬ)portrait Y*/
public final static int KW_POS_PL_P_Y			= 506;

/** 鳴きパイ配置定数(ＰＬ)landscape X*/
public final static int KW_POS_PL_L_X				= 288;

/** 鳴きパイ配置定数(ＰＬ)landscape Y*/
public final static int KW_POS_PL_L_Y			= 262;

/**  鳴きパイ配置ライン数 */
public final static int KW_LINE_MAX			= 3;

/**  鳴きパイ配置コマ数 */
public final static int KW_LINE_MAX_PAI_NUM	= 7;

/** 鳴きアニメフレーム数*/
public final static int KW_NAKI_PAI_FRAME_ANIM_MAX      = 5;

/** 鳴きアニメフレーム幅 T*/
public final static int KW_NAKI_PAI_FRAME_T_W      = 38;

/** 鳴きアニメフレーム高さ T*/
public final static int KW_NAKI_PAI_FRAME_T_H      = 42;

/** 鳴きアニメフレーム幅 Y*/
public final static int KW_NAKI_PAI_FRAME_Y_W      = 46;

/** 鳴きアニメフレーム高さ Y*/
public final static int KW_NAKI_PAI_FRAME_Y_H      = 34;

/** 鳴かれ牌の色 赤 */
public final static float KW_NAKARE_RED        = 0.3f;

/** 鳴かれ牌の色 緑 */
public final static float KW_NAKARE_GREEN      = 0.8f;

/** 鳴かれ牌の色 青 */
public final static float KW_NAKARE_BLUE       = 1.0f;

/** 鳴かれ牌の拡大率 */
public final static float KW_NAKAREHAI_SCALE   = 1.5f;

/** 流局コード 九種九牌　*/
public final static int RK_CODE_9SYU9PAI        = 5;

/** 流局コード 四風子*/
public final static int RK_CODE_4FON            = 3;

/** 流局コード 四開槓*/
public final static int RK_CODE_4KAIKAN         = 2;

/** 流局コード 四家立直*/
public final static int RK_CODE_4REACH          = 4;

/** 流局コード 三家和*/
public final static int RK_CODE_3CHAHO          = 6;

/** 流局コード 通常*/
public final static int RK_CODE_NORMAL          = 1;

/** 流局コード なし　*/
public final static int RK_CODE_NONE            = 0;

/***********************************************************
ゲームサブフェーズ                                        */
/** ゲームサブフェーズ初期化 */
public final static int		GP_INIT			= 1;

/**
 * Sub-phase values do not follow declaration order. INIT_WAIT is 3 although it is declared after
 * SENDITEM_WAIT (5), and CALLMJ (9) lies between SEAT (8) and KSTART (10) in value although it is
 * declared after KSTART. Every value from 1 to 35 is used exactly once, so a new sub-phase needs
 * 36 or higher to stay distinct.
 */
public final static int		GP_SPENDCOIN_WAIT	= 2;

public final static int		GP_SENDITEM			= 4;

public final static int		GP_SENDITEM_WAIT	= 5;

public final static int		GP_INIT_WAIT		= 3;

public final static int		GP_INIT_LOAD		= 6;

public final static int		GP_RELOAD			= 7;

public final static int		GP_SEAT				= 8;

/** ゲームサブフェーズ 局スタート */
public final static int		GP_KSTART		= 10;

/**
 * Value 9 fills the gap between GP_SEAT and GP_KSTART, so it must stay distinct from both.
 */
public final static int		GP_CALLMJ			= 9;

public final static int		GP_DICE			= 11;

/** ゲームサブフェーズ 配牌 */
public final static int		GP_HAIPAI			= 12;

/** ゲームサブフェーズ 理牌 */
public final static int		GP_RIHAI			= 13;

/** ゲームサブフェーズ ドラ公開 */
public final static int		GP_DORAOPEN			= 14;

/** ゲームサブフェーズ ツモ */
public final static int		GP_TSUMO			= 15;

/** ゲームサブフェーズ ツモ時アクション選択 */
public final static int		GP_SELECTTSUMOACTION	= 16;

/** ゲームサブフェーズ 捨て牌時アクション選択 */
public final static int		GP_SELECTSUTEACTION		= 17;

/** ゲームサブフェーズ 捨て牌 */
public final static int		GP_ACT_SUTEPAI			= 18;

/** ゲームサブフェーズ リーチ */
public final static int		GP_ACT_REACH			= 19;

/**
 * Values 20 to 29 run without gaps from here through GP_KYOKU_END, and the AD codes follow at 30
 * to 32.
 */
public final static int		GP_ACT_AGARI			= 20;

public final static int		GP_ACT_NAKI             = 21;

public final static int		GP_SELECTNAKIACTION		= 22;

public final static int		GP_SELECTCHANKANACTION	= 23;

public final static int		GP_AGARI				= 24;

public final static int		GP_NAGARE				= 25;

public final static int		GP_PINCHUI				= 26;

public final static int		GP_SCORE                = 27;

public final static int		GP_SELECTAGARIYAME      = 28;

public final static int		GP_KYOKU_END            = 29;

/** ゲームサブフェーズ 局 AD */
public final static int		GP_KYOKU_AD                 = 30;

/** ゲームサブフェーズ 局 AD 待ち */
public final static int		GP_KYOKU_AD_WAIT            = 31;

/** ゲームサブフェーズ 局 AD 終了 */
public final static int		GP_KYOKU_AD_END             = 32;

/** ゲームサブフェーズ 終局 */
public final static int		GP_FINISH               = 33;

/** ゲームサブフェーズ 終了 */
public final static int		GP_END					= 34;

/** ツモ自動選択待ち */
public final static int		GP_WAIT_TSUMOSEL        = 35;


/** 牌画像サイズ Small*/
public final static int					IMG_PAI_S                   = 0;

/** 牌画像サイズ Middle*/
public final static int					IMG_PAI_M                   = 1;

/** 牌画像サイズ Large*/
public final static int					IMG_PAI_L                   = 2;


/** パイの画像サイズ 小 Y 横幅 */
public final static int PAIS_Y_W     		= 32;

/** パイの画像サイズ 小 Y 高さ */
public final static int PAIS_Y_H        	= 34;

/** パイの画像サイズ 小 Y 高さ(縁) */
public final static int PAIS_Y_H_HERI       = 24;

/** パイの画像サイズ 小 Y 裏 横幅 */
public final static int PAIS_Y_URA_W     	= 32;

/** パイの画像サイズ 小 Y 裏 高さ */
public final static int PAIS_Y_URA_H     	= 34;

/** パイの画像サイズ 小 Y 裏 高さ(縁) */
public final static int PAIS_Y_URA_H_HERI  = 24;

/** パイの画像サイズ 小 Y UP 横幅 */
public final static int PAIS_Y_UP_W         = 18;

/** パイの画像サイズ 小 Y UP 高さ */
public final static int PAIS_Y_UP_H         = 40;

/** パイの画像サイズ 小 T 横幅 */
public final static int PAIS_T_W            = 24;

/** パイの画像サイズ 小 T 高さ */
public final static int PAIS_T_H            = 38;

/** パイの画像サイズ 小 山 横幅 */
public final static int PAIS_YAMA_W         = 48;

/** パイの画像サイズ 小 山 高さ */
public final static int PAIS_YAMA_H         = 24;

/** パイの画像サイズ 中 Y 横幅 */
public final static int PAIM_Y_W           = 40;

/** パイの画像サイズ 中 Y 高さ　*/
public final static int PAIM_Y_H           = 40;

/** パイの画像サイズ 中 Y 厚み */
public final static int PAIM_Y_THICK       = 12;

/** パイの画像サイズ 中 T 横幅 */
public final static int PAIM_T_W           = 32;

/** パイの画像サイズ 中 T 高さ */
public final static int PAIM_T_H           = 48;

/** パイの画像サイズ 中 T 厚み */
public final static int PAIM_T_THICK       = 12;

/** パイの画像サイズ 中 山 横幅 */
public final static int PAIM_YAMA_W        = 32;

/** パイの画像サイズ 中 山 高さ */
public final static int PAIM_YAMA_H        = 60;

/** パイの画像サイズ 大 横幅 */
public final static int PAIL_W             = 46;

/** パイの画像サイズ 大 高さ */
public final static int PAIL_H             = 72;


/** 数字 表示サイズ 小 横幅*/
public final static int		NUM_S_W                                 = 12;

/** 数字 表示サイズ 小 高さ*/
public final static int		NUM_S_H                                 = 18;

/** 数字 表示サイズ 中 横幅*/
public final static int		NUM_M_W                                 = 12;

/** 数字 表示サイズ 中 高さ*/
public final static int		NUM_M_H                                 = 20;

/** SCMENU TAB サイズ　幅 */
public final static int		SCMENU_TAB_W            = 64;

/** SCMENU TAB サイズ　高さ  */
public final static int		SCMENU_TAB_H             = 64;
/** SCMENU TAB 座標x,y */
public final static int		SCMENU_TAB_X_L             = 742;

/** SCMENU TAB 座標x,y */
public final static int		SCMENU_TAB_Y_L             = 0;

/** SCMENU TAB 座標x,y */
public final static int		SCMENU_TAB_X_P             = 214;

/** SCMENU TAB 座標x,y */
public final static int		SCMENU_TAB_Y_P             = 0;


/** 選択不可パイの色 R*/
public final static float	SELNG_PAI_RED					= 0.5f;

/** 選択不可パイの色 G*/
public final static float	SELNG_PAI_GREEN					= 0.5f;

/** 選択不可パイの色 B*/
public final static float	SELNG_PAI_BLUE					= 0.5f;

/* 上家下家手牌 マージン */
final static int KAMISHIMO_MGN              = 7;

/**
 * This x is negative, so this hand position starts 6 px left of x = 0.
 */
final static int KAMITEHAI_T_X              = -6;

final static int KAMITEHAI_T_Y              = 138;

/**
 * Also left of x = 0, one pixel further than KAMITEHAI_T_X.
 */
final static int KAMITEHAI_Y_X              = -7;

final static int KAMITEHAI_Y_Y              = 14;

final static int SHIMOTEHAI_T_X              = 454;

final static int SHIMOTEHAI_T_Y              = 514;

/**
 * 774 is the largest x among the hand positions. The landscape menu tab at SCMENU_TAB_X_L 742 with
 * its 64 px width already reaches x = 806.
 */
final static int SHIMOTEHAI_Y_X              = 774;

final static int SHIMOTEHAI_Y_Y              = 412;

final static int MYTEHAI_Y_X                  = 72;

final static int MYTEHAI_Y_Y                  = 384;

final static int MYTEHAI_T_X                     = 12;

final static int MYTEHAI_T_Y                     = 629;


/** コイン消費種別 無料　*/
public final static int SPEND_FREE              = 1;

/** コイン消費種別 イベント　*/
public final static int SPEND_EVENT             = 2;

/** プレイ消費コイン数 1局戦　*/
public final static int PLAYCOIN_1KYOKU         = 1;

/** プレイ消費コイン数 東風戦　*/
public final static int PLAYCOIN_TONPU          = 3;

/** プレイ消費コイン数 東南戦　*/
public final static int PLAYCOIN_TONNAN         = 5;

}

package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Vector;
import jp.co.garmevik.mjlib.ACT;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;
import java.lang.reflect.Array;
import android.util.Log;
import android.view.KeyEvent;
import javax.microedition.khronos.opengles.GL10;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * The main game phase. Its constant tables come first: texture group ids, pixel coordinates, sub-phase codes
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


/*
 * Holds texture ID constants only. Tile faces come in blocks of 42 IDs that all share one layout.
 * The blocks start at UP_MY 15962, DOWN_MY 16004, DOWN_TOI 16046, Y_DOWN_KAMI 16088 and
 * Y_DOWN_SHIMO 16130, each 42 apart. TEXG_PAIM_Y_DOWN_URA, at 16172, sits right after the last of
 * these. The MEN block at 16342 uses the same layout. All values are compile-time constants, so
 * Java inlines them into the classes that read them, and those classes must be recompiled after
 * any value here changes.
 */


    // Texture ID
    /**
     * 牌裏面
     */
    public final static int TEXG_PAIS_BACK = 15765;
    /**
     * The back-face IDs run in fours, in the order base, _D, _UP, _YAMA. PAIS uses 15765 to 15768.
     * TEXG_PAIL_BACK at 15773 is the only PAIL back ID in this class.
     */
    public final static int TEXG_PAIS_BACK_D = 15766;
    public final static int TEXG_PAIS_BACK_UP = 15767;
    /**
     * 牌裏面
     */
    public final static int TEXG_PAIS_BACK_YAMA = 15768;
    /**
     * 牌裏面
     */
    public final static int TEXG_PAIM_BACK = 15769;
    /**
     * This run follows the PAIS run with the same order, shifted by 4: 15769 to 15772.
     */
    public final static int TEXG_PAIM_BACK_D = 15770;
    public final static int TEXG_PAIM_BACK_UP = 15771;
    /**
     * 牌裏面
     */
    public final static int TEXG_PAIM_BACK_YAMA = 15772;
    /**
     * 牌裏面
     */
    public final static int TEXG_PAIL_BACK = 15773;
    /**
     * These three are not one unbroken run. M9 is 15676, and MPLUS and MMINUS are 15678 and 15679,
     * so M9 + 1 is not MPLUS.
     */
    public final static int TEXG_NUMBER_M9 = 15676;
    public final static int TEXG_NUMBER_MPLUS = 15678;
    public final static int TEXG_NUMBER_MMINUS = 15679;
    /**
     * 親マーク
     */
    public final static int TEXG_OYA_MARK = 15777;
    /**
     * 親マーク（上）
     */
    public final static int TEXG_OYA_MARK_KAMI = 15778;
    /**
     * 親マーク（自分）
     */
    public final static int TEXG_OYA_MARK_MY = 15779;
    /**
     * 親マーク（下）
     */
    public final static int TEXG_OYA_MARK_SHIMO = 15780;
    /**
     * 親マーク（対面）
     */
    public final static int TEXG_OYA_MARK_TOI = 15781;
    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_Y_DOWN_URA = 16172;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_T_UP_MY_1 = 15962;
    /**
     * The offsets from the block base are the same in every block. _1 is +0 and _2 is +1. 1WAN to
     * 9WAN are +2 to +10, 1PIN to 9PIN are +11 to +19, and 1SOU to 9SOU are +20 to +28. For
     * example, 7PIN is 15962 + 2 + 9 + 6 = 15979.
     */
    public final static int TEXG_PAIM_T_UP_MY_2 = 15963;
    public final static int TEXG_PAIM_T_UP_MY_1WAN = 15964;
    public final static int TEXG_PAIM_T_UP_MY_2WAN = 15965;
    public final static int TEXG_PAIM_T_UP_MY_3WAN = 15966;
    public final static int TEXG_PAIM_T_UP_MY_4WAN = 15967;
    public final static int TEXG_PAIM_T_UP_MY_5WAN = 15968;
    public final static int TEXG_PAIM_T_UP_MY_6WAN = 15969;
    public final static int TEXG_PAIM_T_UP_MY_7WAN = 15970;
    public final static int TEXG_PAIM_T_UP_MY_8WAN = 15971;
    public final static int TEXG_PAIM_T_UP_MY_9WAN = 15972;
    public final static int TEXG_PAIM_T_UP_MY_1PIN = 15973;
    public final static int TEXG_PAIM_T_UP_MY_2PIN = 15974;
    public final static int TEXG_PAIM_T_UP_MY_3PIN = 15975;
    public final static int TEXG_PAIM_T_UP_MY_4PIN = 15976;
    public final static int TEXG_PAIM_T_UP_MY_5PIN = 15977;
    public final static int TEXG_PAIM_T_UP_MY_6PIN = 15978;
    public final static int TEXG_PAIM_T_UP_MY_7PIN = 15979;
    public final static int TEXG_PAIM_T_UP_MY_8PIN = 15980;
    public final static int TEXG_PAIM_T_UP_MY_9PIN = 15981;
    public final static int TEXG_PAIM_T_UP_MY_1SOU = 15982;
    public final static int TEXG_PAIM_T_UP_MY_2SOU = 15983;
    public final static int TEXG_PAIM_T_UP_MY_3SOU = 15984;
    public final static int TEXG_PAIM_T_UP_MY_4SOU = 15985;
    public final static int TEXG_PAIM_T_UP_MY_5SOU = 15986;
    public final static int TEXG_PAIM_T_UP_MY_6SOU = 15987;
    public final static int TEXG_PAIM_T_UP_MY_7SOU = 15988;
    public final static int TEXG_PAIM_T_UP_MY_8SOU = 15989;
    public final static int TEXG_PAIM_T_UP_MY_9SOU = 15990;

    /**
     * The AKA IDs are +36 to +41 in the order 3WANAKA, 5WANAKA, 3PINAKA, 5PINAKA, 3SOUAKA,
     * 5SOUAKA. In this block they are declared 5 before 3, yet each 3 has the lower ID: 15998
     * comes below 15999.
     */
    public final static int TEXG_PAIM_T_UP_MY_5WANAKA = 15999;
    public final static int TEXG_PAIM_T_UP_MY_3WANAKA = 15998;
    public final static int TEXG_PAIM_T_UP_MY_5PINAKA = 16001;
    public final static int TEXG_PAIM_T_UP_MY_3PINAKA = 16000;
    public final static int TEXG_PAIM_T_UP_MY_5SOUAKA = 16003;
    public final static int TEXG_PAIM_T_UP_MY_3SOUAKA = 16002;

    /**
     * TON to CHU are +29 to +35 (15991 to 15997). By ID they fall between 9SOU and the AKA tiles,
     * even though this block declares them after the AKA tiles.
     */
    public final static int TEXG_PAIM_T_UP_MY_TON = 15991;
    public final static int TEXG_PAIM_T_UP_MY_NAN = 15992;
    public final static int TEXG_PAIM_T_UP_MY_SYA = 15993;
    public final static int TEXG_PAIM_T_UP_MY_PEI = 15994;
    public final static int TEXG_PAIM_T_UP_MY_HAK = 15995;
    public final static int TEXG_PAIM_T_UP_MY_HAT = 15996;
    public final static int TEXG_PAIM_T_UP_MY_CHU = 15997;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_T_DOWN_MY_1 = 16004;
    /**
     * This block starts at 16004, which is 15962 + 42. Each tile keeps the offset it has in the
     * UP_MY block, so DOWN_MY_7PIN is 15979 + 42 = 16021.
     */
    public final static int TEXG_PAIM_T_DOWN_MY_2 = 16005;
    public final static int TEXG_PAIM_T_DOWN_MY_1WAN = 16006;
    public final static int TEXG_PAIM_T_DOWN_MY_2WAN = 16007;
    public final static int TEXG_PAIM_T_DOWN_MY_3WAN = 16008;
    public final static int TEXG_PAIM_T_DOWN_MY_4WAN = 16009;
    public final static int TEXG_PAIM_T_DOWN_MY_5WAN = 16010;
    public final static int TEXG_PAIM_T_DOWN_MY_6WAN = 16011;
    public final static int TEXG_PAIM_T_DOWN_MY_7WAN = 16012;
    public final static int TEXG_PAIM_T_DOWN_MY_8WAN = 16013;
    public final static int TEXG_PAIM_T_DOWN_MY_9WAN = 16014;
    public final static int TEXG_PAIM_T_DOWN_MY_1PIN = 16015;
    public final static int TEXG_PAIM_T_DOWN_MY_2PIN = 16016;
    public final static int TEXG_PAIM_T_DOWN_MY_3PIN = 16017;
    public final static int TEXG_PAIM_T_DOWN_MY_4PIN = 16018;
    public final static int TEXG_PAIM_T_DOWN_MY_5PIN = 16019;
    public final static int TEXG_PAIM_T_DOWN_MY_6PIN = 16020;
    public final static int TEXG_PAIM_T_DOWN_MY_7PIN = 16021;
    public final static int TEXG_PAIM_T_DOWN_MY_8PIN = 16022;
    public final static int TEXG_PAIM_T_DOWN_MY_9PIN = 16023;
    public final static int TEXG_PAIM_T_DOWN_MY_1SOU = 16024;
    public final static int TEXG_PAIM_T_DOWN_MY_2SOU = 16025;
    public final static int TEXG_PAIM_T_DOWN_MY_3SOU = 16026;
    public final static int TEXG_PAIM_T_DOWN_MY_4SOU = 16027;
    public final static int TEXG_PAIM_T_DOWN_MY_5SOU = 16028;
    public final static int TEXG_PAIM_T_DOWN_MY_6SOU = 16029;
    public final static int TEXG_PAIM_T_DOWN_MY_7SOU = 16030;
    public final static int TEXG_PAIM_T_DOWN_MY_8SOU = 16031;
    public final static int TEXG_PAIM_T_DOWN_MY_9SOU = 16032;
    /**
     * From here on the blocks declare the AKA IDs in ID order. Still, the AKA IDs 16040 to 16045
     * are higher than the honour IDs 16033 to 16039 that are declared after them.
     */
    public final static int TEXG_PAIM_T_DOWN_MY_3WANAKA = 16040;
    public final static int TEXG_PAIM_T_DOWN_MY_5WANAKA = 16041;
    public final static int TEXG_PAIM_T_DOWN_MY_3PINAKA = 16042;
    public final static int TEXG_PAIM_T_DOWN_MY_5PINAKA = 16043;
    public final static int TEXG_PAIM_T_DOWN_MY_3SOUAKA = 16044;
    public final static int TEXG_PAIM_T_DOWN_MY_5SOUAKA = 16045;
    public final static int TEXG_PAIM_T_DOWN_MY_TON = 16033;
    public final static int TEXG_PAIM_T_DOWN_MY_NAN = 16034;
    public final static int TEXG_PAIM_T_DOWN_MY_SYA = 16035;
    public final static int TEXG_PAIM_T_DOWN_MY_PEI = 16036;
    public final static int TEXG_PAIM_T_DOWN_MY_HAK = 16037;
    public final static int TEXG_PAIM_T_DOWN_MY_HAT = 16038;
    public final static int TEXG_PAIM_T_DOWN_MY_CHU = 16039;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_T_DOWN_TOI_1 = 16046;
    /**
     * The DOWN_TOI block starts at 16046, which is 16004 + 42. The offsets are the same as in the
     * blocks above, so DOWN_TOI_1WAN is 16046 + 2 = 16048.
     */
    public final static int TEXG_PAIM_T_DOWN_TOI_2 = 16047;
    public final static int TEXG_PAIM_T_DOWN_TOI_1WAN = 16048;
    public final static int TEXG_PAIM_T_DOWN_TOI_2WAN = 16049;
    public final static int TEXG_PAIM_T_DOWN_TOI_3WAN = 16050;
    public final static int TEXG_PAIM_T_DOWN_TOI_4WAN = 16051;
    public final static int TEXG_PAIM_T_DOWN_TOI_5WAN = 16052;
    public final static int TEXG_PAIM_T_DOWN_TOI_6WAN = 16053;
    public final static int TEXG_PAIM_T_DOWN_TOI_7WAN = 16054;
    public final static int TEXG_PAIM_T_DOWN_TOI_8WAN = 16055;
    public final static int TEXG_PAIM_T_DOWN_TOI_9WAN = 16056;
    public final static int TEXG_PAIM_T_DOWN_TOI_1PIN = 16057;
    public final static int TEXG_PAIM_T_DOWN_TOI_2PIN = 16058;
    public final static int TEXG_PAIM_T_DOWN_TOI_3PIN = 16059;
    public final static int TEXG_PAIM_T_DOWN_TOI_4PIN = 16060;
    public final static int TEXG_PAIM_T_DOWN_TOI_5PIN = 16061;
    public final static int TEXG_PAIM_T_DOWN_TOI_6PIN = 16062;
    public final static int TEXG_PAIM_T_DOWN_TOI_7PIN = 16063;
    public final static int TEXG_PAIM_T_DOWN_TOI_8PIN = 16064;
    public final static int TEXG_PAIM_T_DOWN_TOI_9PIN = 16065;
    public final static int TEXG_PAIM_T_DOWN_TOI_1SOU = 16066;
    public final static int TEXG_PAIM_T_DOWN_TOI_2SOU = 16067;
    public final static int TEXG_PAIM_T_DOWN_TOI_3SOU = 16068;
    public final static int TEXG_PAIM_T_DOWN_TOI_4SOU = 16069;
    public final static int TEXG_PAIM_T_DOWN_TOI_5SOU = 16070;
    public final static int TEXG_PAIM_T_DOWN_TOI_6SOU = 16071;
    public final static int TEXG_PAIM_T_DOWN_TOI_7SOU = 16072;
    public final static int TEXG_PAIM_T_DOWN_TOI_8SOU = 16073;
    public final static int TEXG_PAIM_T_DOWN_TOI_9SOU = 16074;
    public final static int TEXG_PAIM_T_DOWN_TOI_3WANAKA = 16082;
    public final static int TEXG_PAIM_T_DOWN_TOI_5WANAKA = 16083;
    public final static int TEXG_PAIM_T_DOWN_TOI_3PINAKA = 16084;
    public final static int TEXG_PAIM_T_DOWN_TOI_5PINAKA = 16085;
    public final static int TEXG_PAIM_T_DOWN_TOI_3SOUAKA = 16086;
    public final static int TEXG_PAIM_T_DOWN_TOI_5SOUAKA = 16087;
    public final static int TEXG_PAIM_T_DOWN_TOI_TON = 16075;
    public final static int TEXG_PAIM_T_DOWN_TOI_NAN = 16076;
    public final static int TEXG_PAIM_T_DOWN_TOI_SYA = 16077;
    public final static int TEXG_PAIM_T_DOWN_TOI_PEI = 16078;
    public final static int TEXG_PAIM_T_DOWN_TOI_HAK = 16079;
    public final static int TEXG_PAIM_T_DOWN_TOI_HAT = 16080;
    public final static int TEXG_PAIM_T_DOWN_TOI_CHU = 16081;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_T_MEN_1 = 16342;
    /**
     * The MEN block keeps the same offsets from its base of 16342. It is declared rank by rank
     * across the suits, but the IDs are ordered suit by suit. That gives nWAN = 16343 + n, nPIN =
     * 16352 + n and nSOU = 16361 + n. For example, 1PIN is 16353 and 9SOU is 16370.
     */
    public final static int TEXG_PAIM_T_MEN_2 = 16343;
    public final static int TEXG_PAIM_T_MEN_1WAN = 16344;
    public final static int TEXG_PAIM_T_MEN_1PIN = 16353;
    public final static int TEXG_PAIM_T_MEN_1SOU = 16362;
    public final static int TEXG_PAIM_T_MEN_2WAN = 16345;
    public final static int TEXG_PAIM_T_MEN_2PIN = 16354;
    public final static int TEXG_PAIM_T_MEN_2SOU = 16363;
    public final static int TEXG_PAIM_T_MEN_3WAN = 16346;
    public final static int TEXG_PAIM_T_MEN_3PIN = 16355;
    public final static int TEXG_PAIM_T_MEN_3SOU = 16364;
    public final static int TEXG_PAIM_T_MEN_4WAN = 16347;
    public final static int TEXG_PAIM_T_MEN_4PIN = 16356;
    public final static int TEXG_PAIM_T_MEN_4SOU = 16365;
    public final static int TEXG_PAIM_T_MEN_5WAN = 16348;
    public final static int TEXG_PAIM_T_MEN_5PIN = 16357;
    public final static int TEXG_PAIM_T_MEN_5SOU = 16366;
    public final static int TEXG_PAIM_T_MEN_6WAN = 16349;
    public final static int TEXG_PAIM_T_MEN_6PIN = 16358;
    public final static int TEXG_PAIM_T_MEN_6SOU = 16367;
    public final static int TEXG_PAIM_T_MEN_7WAN = 16350;
    public final static int TEXG_PAIM_T_MEN_7PIN = 16359;
    public final static int TEXG_PAIM_T_MEN_7SOU = 16368;
    public final static int TEXG_PAIM_T_MEN_8WAN = 16351;
    public final static int TEXG_PAIM_T_MEN_8PIN = 16360;
    public final static int TEXG_PAIM_T_MEN_8SOU = 16369;
    public final static int TEXG_PAIM_T_MEN_9WAN = 16352;
    public final static int TEXG_PAIM_T_MEN_9PIN = 16361;
    public final static int TEXG_PAIM_T_MEN_9SOU = 16370;
    /**
     * AKA IDs 16378 to 16383 are at offsets +36 to +41, the same as in the other blocks, and here
     * too each 3 is one below its 5.
     */
    public final static int TEXG_PAIM_T_MEN_5WANAKA = 16379;
    public final static int TEXG_PAIM_T_MEN_3WANAKA = 16378;
    public final static int TEXG_PAIM_T_MEN_5PINAKA = 16381;
    public final static int TEXG_PAIM_T_MEN_3PINAKA = 16380;
    public final static int TEXG_PAIM_T_MEN_5SOUAKA = 16383;
    public final static int TEXG_PAIM_T_MEN_3SOUAKA = 16382;

    /**
     * TON to CHU are 16371 to 16377, offsets +29 to +35 from 16342.
     */
    public final static int TEXG_PAIM_T_MEN_TON = 16371;
    public final static int TEXG_PAIM_T_MEN_NAN = 16372;
    public final static int TEXG_PAIM_T_MEN_SYA = 16373;
    public final static int TEXG_PAIM_T_MEN_PEI = 16374;
    public final static int TEXG_PAIM_T_MEN_HAK = 16375;
    public final static int TEXG_PAIM_T_MEN_HAT = 16376;
    public final static int TEXG_PAIM_T_MEN_CHU = 16377;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_Y_DOWN_KAMI_1 = 16088;
    /**
     * The Y_DOWN_KAMI block starts at 16088, which is 16046 + 42. So Y_DOWN_KAMI_9SOU is 16088 +
     * 28 = 16116.
     */
    public final static int TEXG_PAIM_Y_DOWN_KAMI_2 = 16089;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_1WAN = 16090;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_2WAN = 16091;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3WAN = 16092;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_4WAN = 16093;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5WAN = 16094;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_6WAN = 16095;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_7WAN = 16096;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_8WAN = 16097;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_9WAN = 16098;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_1PIN = 16099;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_2PIN = 16100;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3PIN = 16101;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_4PIN = 16102;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5PIN = 16103;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_6PIN = 16104;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_7PIN = 16105;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_8PIN = 16106;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_9PIN = 16107;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_1SOU = 16108;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_2SOU = 16109;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3SOU = 16110;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_4SOU = 16111;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5SOU = 16112;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_6SOU = 16113;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_7SOU = 16114;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_8SOU = 16115;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_9SOU = 16116;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3WANAKA = 16124;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5WANAKA = 16125;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3PINAKA = 16126;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5PINAKA = 16127;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_3SOUAKA = 16128;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_5SOUAKA = 16129;
    /**
     * The honour IDs 16117 to 16123 sit below the AKA IDs 16124 to 16129, even though the AKA
     * tiles are declared first.
     */
    public final static int TEXG_PAIM_Y_DOWN_KAMI_TON = 16117;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_NAN = 16118;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_SYA = 16119;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_PEI = 16120;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_HAK = 16121;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_HAT = 16122;
    public final static int TEXG_PAIM_Y_DOWN_KAMI_CHU = 16123;

    /**
     * 麻雀牌
     */
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_1 = 16130;
    /**
     * The Y_DOWN_SHIMO block starts at 16130, which is 16088 + 42. Its last ID, 16171 (5SOUAKA),
     * is one below TEXG_PAIM_Y_DOWN_URA at 16172.
     */
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_2 = 16131;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_1WAN = 16132;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_2WAN = 16133;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3WAN = 16134;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_4WAN = 16135;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5WAN = 16136;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_6WAN = 16137;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_7WAN = 16138;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_8WAN = 16139;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_9WAN = 16140;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_1PIN = 16141;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_2PIN = 16142;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3PIN = 16143;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_4PIN = 16144;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5PIN = 16145;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_6PIN = 16146;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_7PIN = 16147;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_8PIN = 16148;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_9PIN = 16149;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_1SOU = 16150;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_2SOU = 16151;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3SOU = 16152;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_4SOU = 16153;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5SOU = 16154;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_6SOU = 16155;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_7SOU = 16156;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_8SOU = 16157;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_9SOU = 16158;
    /**
     * The AKA offsets +36 to +41 give 16166 to 16171 here, and they end the 42-ID block.
     */
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3WANAKA = 16166;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5WANAKA = 16167;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3PINAKA = 16168;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5PINAKA = 16169;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_3SOUAKA = 16170;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_5SOUAKA = 16171;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_TON = 16159;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_NAN = 16160;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_SYA = 16161;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_PEI = 16162;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_HAK = 16163;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_HAT = 16164;
    public final static int TEXG_PAIM_Y_DOWN_SHIMO_CHU = 16165;


/*
 * This holds the state and texture ID table of the main game sub-phase. Most fields are public or
 * package-private, so other classes in the package can read and change them directly.
 */


	/**
	 * The bracket after the name adds a second dimension, so this field is an int[][], the same as
	 * m_doraImg.
	 */
	public int[] m_reachImg[];	// リーチ棒に使う画像のID


	private int[] m_fade;


	private int[][] m_TebanImage;

	public int m_MyPlayerNo;
	public int[] m_PNoList;
	
	static final int TOITEHAI_Y_X = 548;
	static final int TOITEHAI_Y_Y =  0;
	static final int TOITEHAI_T_X = 376;
	static final int TOITEHAI_T_Y = 40;
	protected int[][] m_iiKawa;


	/** マスク */
	private int[][] m_iiMask;


	public short pendingInput;
	
	private ArrayList<String> m_debugTsumoPaiString;
	private ListView m_debugTsumoSelMenu;
	private AlertDialog m_debugTsumoSelDlg;

	// 再読み込みフェーズ用定数


	public static final int WR_CODE_RON = 0;
	public static final int WR_CODE_TSUMO = 1;

	public static final int	TOUCH_ACT_NON	=	0;
	public static final int	TOUCH_ACT_PREV	=	1;
	public static final int	TOUCH_ACT_NEXT	=	2;


	
	static final int TSUMO_MGN = 5;	// ツモ牌と手牌とのマージン

	/**
	 * There are 34 entries: indexes 0-8 are 萬, 9-17 are 筒, 18-26 are 索, and 27-33 are the honours.
	 * So index 9 gives 1筒 and index 27 gives 東. Reordering or inserting an entry shifts every
	 * lookup into this table.
	 */
	public static final String[] paistring = {		// 牌データを文字列に変換するときに使う
			"1萬", "2萬", "3萬", "4萬", "5萬", "6萬", "7萬", "8萬", "9萬",
			"1筒", "2筒", "3筒", "4筒", "5筒", "6筒", "7筒", "8筒", "9筒",
			"1索", "2索", "3索", "4索", "5索", "6索", "7索", "8索", "9索",
			"東", "南", "西", "北", "白", "撥", "中"
		};
	
	/**
	 * 16384 is 2^14 and is above every other texture ID declared here, the highest of which is
	 * 16341, so it never equals any of them.
	 */
	public static final int TEXG_PAI_NULL = 16384;
	/**
	 * The T and Y reach-stick IDs are adjacent at 15774 and 15775, and the tab image follows
	 * directly at 15776.
	 */
	public static final int TEXG_REACHBOU_T = 15774;
	public static final int TEXG_REACHBOU_Y = 15775;
	public static final int TEXG_REACHBOU_W = 42;
	public static final int TEXG_REACHBOU_H = 8;
	public static final int TEXG_SCMENU_TAB = 15776;
	/**
	 * These 21 IDs run without gaps from 15812 to 15832: the 0-4 set first, followed directly by
	 * the 00-15 set.
	 */
	public static final int TEXG_THUMDER_0 = 15812;
	public static final int TEXG_THUMDER_1 = 15813;
	public static final int TEXG_THUMDER_2 = 15814;
	public static final int TEXG_THUMDER_3 = 15815;
	public static final int TEXG_THUMDER_4 = 15816;
	public static final int TEXG_THUMDER_00 = 15817;
	public static final int TEXG_THUMDER_01 = 15818;
	public static final int TEXG_THUMDER_02 = 15819;
	public static final int TEXG_THUMDER_03 = 15820;
	public static final int TEXG_THUMDER_04 = 15821;
	public static final int TEXG_THUMDER_05 = 15822;
	public static final int TEXG_THUMDER_06 = 15823;
	public static final int TEXG_THUMDER_07 = 15824;
	public static final int TEXG_THUMDER_08 = 15825;
	public static final int TEXG_THUMDER_09 = 15826;
	public static final int TEXG_THUMDER_10 = 15827;
	public static final int TEXG_THUMDER_11 = 15828;
	public static final int TEXG_THUMDER_12 = 15829;
	public static final int TEXG_THUMDER_13 = 15830;
	public static final int TEXG_THUMDER_14 = 15831;
	public static final int TEXG_THUMDER_15 = 15832;
	/**
	 * The YM IDs run without gaps from 15836 to 15851, one per entry in declaration order.
	 */
	public static final int TEXG_YM = 15836;
	public static final int TEXG_YM_MAN = 15837;
	public static final int TEXG_YM_GAN = 15838;
	public static final int TEXG_YM_BAI = 15839;
	public static final int TEXG_YM_HANE = 15840;
	public static final int TEXG_YM_YAKU = 15841;
	public static final int TEXG_YM_SAN = 15842;
	public static final int TEXG_YM_YON = 15843;
	public static final int TEXG_YM_GO = 15844;
	public static final int TEXG_YM_ROKU = 15845;
	public static final int TEXG_YM_DA = 15846;
	public static final int TEXG_YM_BU = 15847;
	public static final int TEXG_YM_RU = 15848;
	public static final int TEXG_YM_TO = 15849;
	public static final int TEXG_YM_RI = 15850;
	public static final int TEXG_YM_PU = 15851;
	/**
	 * Tile texture IDs come in blocks of 42 per view: the two plain entries, then 9 each of WAN,
	 * PIN and SOU, 7 honours, and 6 AKA entries. The suited and honour entries follow the order of
	 * paistring, so each sits at block start + 2 + its paistring index. For example, TON is index
	 * 27, giving 16173 + 29 = 16202.
	 */
	public static final int TEXG_PAIS_T_DOWN_TOI_1 = 16173;
	public static final int TEXG_PAIS_T_DOWN_TOI_2 = 16174;
	public static final int TEXG_PAIS_T_DOWN_TOI_1WAN = 16175;
	public static final int TEXG_PAIS_T_DOWN_TOI_2WAN = 16176;
	public static final int TEXG_PAIS_T_DOWN_TOI_3WAN = 16177;
	public static final int TEXG_PAIS_T_DOWN_TOI_4WAN = 16178;
	public static final int TEXG_PAIS_T_DOWN_TOI_5WAN = 16179;
	public static final int TEXG_PAIS_T_DOWN_TOI_6WAN = 16180;
	public static final int TEXG_PAIS_T_DOWN_TOI_7WAN = 16181;
	public static final int TEXG_PAIS_T_DOWN_TOI_8WAN = 16182;
	public static final int TEXG_PAIS_T_DOWN_TOI_9WAN = 16183;
	public static final int TEXG_PAIS_T_DOWN_TOI_1PIN = 16184;
	public static final int TEXG_PAIS_T_DOWN_TOI_2PIN = 16185;
	public static final int TEXG_PAIS_T_DOWN_TOI_3PIN = 16186;
	public static final int TEXG_PAIS_T_DOWN_TOI_4PIN = 16187;
	public static final int TEXG_PAIS_T_DOWN_TOI_5PIN = 16188;
	public static final int TEXG_PAIS_T_DOWN_TOI_6PIN = 16189;
	public static final int TEXG_PAIS_T_DOWN_TOI_7PIN = 16190;
	public static final int TEXG_PAIS_T_DOWN_TOI_8PIN = 16191;
	public static final int TEXG_PAIS_T_DOWN_TOI_9PIN = 16192;
	public static final int TEXG_PAIS_T_DOWN_TOI_1SOU = 16193;
	public static final int TEXG_PAIS_T_DOWN_TOI_2SOU = 16194;
	public static final int TEXG_PAIS_T_DOWN_TOI_3SOU = 16195;
	public static final int TEXG_PAIS_T_DOWN_TOI_4SOU = 16196;
	public static final int TEXG_PAIS_T_DOWN_TOI_5SOU = 16197;
	public static final int TEXG_PAIS_T_DOWN_TOI_6SOU = 16198;
	public static final int TEXG_PAIS_T_DOWN_TOI_7SOU = 16199;
	public static final int TEXG_PAIS_T_DOWN_TOI_8SOU = 16200;
	public static final int TEXG_PAIS_T_DOWN_TOI_9SOU = 16201;
	public static final int TEXG_PAIS_T_DOWN_TOI_TON = 16202;
	public static final int TEXG_PAIS_T_DOWN_TOI_NAN = 16203;
	public static final int TEXG_PAIS_T_DOWN_TOI_SYA = 16204;
	public static final int TEXG_PAIS_T_DOWN_TOI_PEI = 16205;
	public static final int TEXG_PAIS_T_DOWN_TOI_HAK = 16206;
	public static final int TEXG_PAIS_T_DOWN_TOI_HAT = 16207;
	public static final int TEXG_PAIS_T_DOWN_TOI_CHU = 16208;
	public static final int TEXG_PAIS_T_DOWN_TOI_3WANAKA = 16209;
	public static final int TEXG_PAIS_T_DOWN_TOI_5WANAKA = 16210;
	public static final int TEXG_PAIS_T_DOWN_TOI_3PINAKA = 16211;
	public static final int TEXG_PAIS_T_DOWN_TOI_5PINAKA = 16212;
	public static final int TEXG_PAIS_T_DOWN_TOI_3SOUAKA = 16213;
	public static final int TEXG_PAIS_T_DOWN_TOI_5SOUAKA = 16214;
	/**
	 * The KAMI block starts at 16215, right after the last TOI entry at 16214. It keeps the same
	 * 42-entry layout, so the same offsets apply.
	 */
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1 = 16215;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2 = 16216;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1WAN = 16217;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2WAN = 16218;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3WAN = 16219;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4WAN = 16220;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5WAN = 16221;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6WAN = 16222;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7WAN = 16223;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8WAN = 16224;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9WAN = 16225;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1PIN = 16226;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2PIN = 16227;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3PIN = 16228;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4PIN = 16229;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5PIN = 16230;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6PIN = 16231;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7PIN = 16232;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8PIN = 16233;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9PIN = 16234;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_1SOU = 16235;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_2SOU = 16236;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3SOU = 16237;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_4SOU = 16238;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5SOU = 16239;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_6SOU = 16240;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_7SOU = 16241;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_8SOU = 16242;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_9SOU = 16243;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_TON = 16244;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_NAN = 16245;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_SYA = 16246;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_PEI = 16247;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_HAK = 16248;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_HAT = 16249;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_CHU = 16250;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3WANAKA = 16251;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5WANAKA = 16252;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3PINAKA = 16253;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5PINAKA = 16254;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_3SOUAKA = 16255;
	public static final int TEXG_PAIS_Y_DOWN_KAMI_5SOUAKA = 16256;
	/**
	 * The SHIMO block starts at 16257, directly after KAMI ends at 16256, and uses the same
	 * 42-entry layout.
	 */
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1 = 16257;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2 = 16258;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1WAN = 16259;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2WAN = 16260;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3WAN = 16261;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4WAN = 16262;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5WAN = 16263;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6WAN = 16264;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7WAN = 16265;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8WAN = 16266;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9WAN = 16267;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1PIN = 16268;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2PIN = 16269;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3PIN = 16270;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4PIN = 16271;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5PIN = 16272;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6PIN = 16273;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7PIN = 16274;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8PIN = 16275;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9PIN = 16276;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_1SOU = 16277;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_2SOU = 16278;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3SOU = 16279;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_4SOU = 16280;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5SOU = 16281;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_6SOU = 16282;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_7SOU = 16283;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_8SOU = 16284;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_9SOU = 16285;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_TON = 16286;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_NAN = 16287;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_SYA = 16288;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_PEI = 16289;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_HAK = 16290;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_HAT = 16291;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_CHU = 16292;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3WANAKA = 16293;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5WANAKA = 16294;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3PINAKA = 16295;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5PINAKA = 16296;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_3SOUAKA = 16297;
	public static final int TEXG_PAIS_Y_DOWN_SHIMO_5SOUAKA = 16298;
	/**
	 * This is declared before the MY block but numbered after it. 16341 is one past MY_5SOUAKA
	 * (16340), so it lies outside every 42-entry block.
	 */
	public static final int TEXG_PAIS_Y_DOWN_URA = 16341;
	/**
	 * The MY block starts at 16299, directly after SHIMO ends at 16298, and ends at 16340.
	 */
	public static final int TEXG_PAIS_T_DOWN_MY_1 = 16299;
	public static final int TEXG_PAIS_T_DOWN_MY_2 = 16300;
	public static final int TEXG_PAIS_T_DOWN_MY_1WAN = 16301;
	public static final int TEXG_PAIS_T_DOWN_MY_2WAN = 16302;
	public static final int TEXG_PAIS_T_DOWN_MY_3WAN = 16303;
	public static final int TEXG_PAIS_T_DOWN_MY_4WAN = 16304;
	public static final int TEXG_PAIS_T_DOWN_MY_5WAN = 16305;
	public static final int TEXG_PAIS_T_DOWN_MY_6WAN = 16306;
	public static final int TEXG_PAIS_T_DOWN_MY_7WAN = 16307;
	public static final int TEXG_PAIS_T_DOWN_MY_8WAN = 16308;
	public static final int TEXG_PAIS_T_DOWN_MY_9WAN = 16309;
	public static final int TEXG_PAIS_T_DOWN_MY_1PIN = 16310;
	public static final int TEXG_PAIS_T_DOWN_MY_2PIN = 16311;
	public static final int TEXG_PAIS_T_DOWN_MY_3PIN = 16312;
	public static final int TEXG_PAIS_T_DOWN_MY_4PIN = 16313;
	public static final int TEXG_PAIS_T_DOWN_MY_5PIN = 16314;
	public static final int TEXG_PAIS_T_DOWN_MY_6PIN = 16315;
	public static final int TEXG_PAIS_T_DOWN_MY_7PIN = 16316;
	public static final int TEXG_PAIS_T_DOWN_MY_8PIN = 16317;
	public static final int TEXG_PAIS_T_DOWN_MY_9PIN = 16318;
	public static final int TEXG_PAIS_T_DOWN_MY_1SOU = 16319;
	public static final int TEXG_PAIS_T_DOWN_MY_2SOU = 16320;
	public static final int TEXG_PAIS_T_DOWN_MY_3SOU = 16321;
	public static final int TEXG_PAIS_T_DOWN_MY_4SOU = 16322;
	public static final int TEXG_PAIS_T_DOWN_MY_5SOU = 16323;
	public static final int TEXG_PAIS_T_DOWN_MY_6SOU = 16324;
	public static final int TEXG_PAIS_T_DOWN_MY_7SOU = 16325;
	public static final int TEXG_PAIS_T_DOWN_MY_8SOU = 16326;
	public static final int TEXG_PAIS_T_DOWN_MY_9SOU = 16327;
	public static final int TEXG_PAIS_T_DOWN_MY_TON = 16328;
	public static final int TEXG_PAIS_T_DOWN_MY_NAN = 16329;
	public static final int TEXG_PAIS_T_DOWN_MY_SYA = 16330;
	public static final int TEXG_PAIS_T_DOWN_MY_PEI = 16331;
	public static final int TEXG_PAIS_T_DOWN_MY_HAK = 16332;
	public static final int TEXG_PAIS_T_DOWN_MY_HAT = 16333;
	public static final int TEXG_PAIS_T_DOWN_MY_CHU = 16334;
	public static final int TEXG_PAIS_T_DOWN_MY_3WANAKA = 16335;
	public static final int TEXG_PAIS_T_DOWN_MY_5WANAKA = 16336;
	public static final int TEXG_PAIS_T_DOWN_MY_3PINAKA = 16337;
	public static final int TEXG_PAIS_T_DOWN_MY_5PINAKA = 16338;
	public static final int TEXG_PAIS_T_DOWN_MY_3SOUAKA = 16339;
	public static final int TEXG_PAIS_T_DOWN_MY_5SOUAKA = 16340;

//--------------------------------------
// ゲーム全体フェーズ
//--------------------------------------


	/**再読み込み用変数**/
	private final boolean DEB_TEHAIOPEN = false;	// デバッグ用自動牌開け及び自動選択


	// ２翻縛りの表示フラグ
	//2翻縛りフラグ
	//!< 二翻縛り有効
	public boolean m_f2hanshibari;	  //二飜縛りがあるかないか   true: 二飜縛りあり


	private boolean m_fNakareKawaIdxReach = false;


	public int   m_startGamePoint;		// ゲームする前の獲得ポイント


	
  /**
   * Pulse counter, kept within 0..5 by updateRegistKawa.
   */
	private int m_NakareAmin = 0;
	private int m_NakareAminDir = 0;
	
	private boolean m_TehaiOpenFlg[] = new boolean[4];
	private boolean m_TsumoOpenFlg[] = new boolean[4];
	private boolean m_TehaiBackFlg[] = new boolean[4];
	
	// 手牌の選択した牌ID
	int m_TehaiSelTexId = 0;	// 選択中の牌テクスチャID
	// 手牌の牌選択したか？
	boolean m_TehaiSelected = false;	// 牌選択してるのでtrue


	private boolean m_fKyokukanSave = false;	//局間データを保存するか
	
	public boolean m_LoadedGameImg = false;	//ゲーム再開画像ロードフラグ
	
	//ゲーム開始フラグ
	boolean m_GameStarted = false;	//ゲーム開始したか？
	
	//リロードフェーズ

	final int RELOAD_DATA		= 0;
	/**
	 * RELOAD_DATA and the fields below are blank finals with no initializer here. Every
	 * constructor must assign each of them exactly once, or the class will not compile.
	 */
	final int RELOAD_IMG		= 1;
	final int RELOAD_IMG_NEXT	= 2;
	final int RELOAD_IMG_END	= 3;
	final int RELOAD_PLAYERIMG	= 4;
	final int RELOAD_PHASE		= 5;
	final int RELOAD_END		= 6;
	
	/**
	 * Chunk index passed to the image loader during a resume.
	 */
	int n_ReLoadCnt = 0;
	
	public long start = 0, stop = 0;

	
	public ACT m_Action;					
	public int[]   m_anMenuList;


	GamePointBoard m_GamePointBoard;


	public GSubTsumoAnimPhase m_GSubTsumoAnimPhase;

	public GSubSuteAnimPhase m_GSubSuteAnimPhase;


	public GSubNakiAnimPhase m_GSubNakiAnimPhase;


	public GSubSelectAgariyamePhase m_GSubSelectAgariyamePhase;

	public GSubMsgBox m_GSubMsgBox;
	public GSubLoadingDisp m_GSubLoadingDisp;
	public GSubLoadingDisp m_GSubLoadingDispGameRestart;
	public GSubLoadingDisp m_GSubLoadingDispComm;
	
	//現在のゲームフェーズ
	//!< 現在の麻雀局面
	//!< 現在のフェーズ
	// phase ID of this sub-phase
	public int m_MJPhase = 1;	// 下位フェーズで共通参照するフェーズ値
	//!< 前回のフェーズ
	public int m_MJPhasePrev = 1;	//以前のゲームフェーズ
	/**
	 * Phase restored once the resume finishes.
	 */
	public int m_MJPhaseReload = 1;	//再開時のゲームフェーズ
	public int m_MJPhasePrevReload = 1;	//再開時の以前のゲームフェーズ
	public boolean m_fNew = true;	//ゲーム新規：T=新規ゲーム F=ゲーム再開など
	public boolean m_fForceEnd = false;	//!< 強制終了が発生したかどうか
	public boolean m_fShowGameEndMsgBoxFromConfig = false;	//!< コンフィグ画面からメッセージボックス表示
	public int     m_ForceEndCode = 0;	//!< 強制終了コード
	/**
	 * Set only after the game document saves; GameSave then skips the document write on later
	 * calls.
	 */
	public boolean m_fGameSaveEnd = false;	//ゲーム保存完了フラグ
	/**
	 * Set only after the result document saves; GameSaveResult then returns false at once.
	 */
	public boolean m_fGameSaveResultEnd = false;	//結果保存完了フラグ

	public int  m_nHumanPlayerTehaiPosX = 0;
	public int  m_nHumanPlayerTehaiPosY = 0;
	/**
	 * Selects the debug table in phases 2 and 6. It is read only under the debug checks.
	 */
	public int m_nDbgMode = 0;

	/**卓パネル用変数**/
	//卓表示イメージ
	int m_TakuPnl[] = new int[2];	// 卓パネル画像表示配列
	
	//オートモード
	public boolean m_fAutoMode = false;	// 自動進行モード

	//局数
	public int m_nKyokuNum = 0;	// 局番号
	//ゲーム数
	public int m_nGameNum = 0;	// ゲーム番号

	Vector<Short>m_shValPai = new Vector<Short>();	// 有効な牌（選択可能な牌）ベクタ

	protected int m_NakarePNo = -1;	// 鳴かれたプレイヤー場所
	protected int m_NakareKawaIdx = -1;	// 鳴かれた牌河位置

	private int[][] copyehai = new int[4][13];	// 手牌のコピー(更新チェック用)
	private boolean m_copyTehaiOpenFlg[] = new boolean[4];
	// 手牌画像用フラグ
	private boolean updateTehaiflg = false;	// 手牌更新フラグ
	boolean m_rehaiFlg = false;	// 理牌フラグ
	
	private boolean m_TebanFlg = false;	// 手番フラグ
	// 卓パネル表示フラグ
	private boolean m_TakuPnlFlg = false;	//卓表示フラグ
	boolean m_bShowAd = false;
	private boolean m_bPostSpend = false;	//CoinSpend 呼び出しフラグ
	boolean m_TahaiFlg = false;

	// デバッグ機能
	/**
	 * Only a positive value has an effect, in phase 8 of debug builds.
	 */
	public int m_fDebugOpenTehai = 0;

	// ゲーム画面非表示フラグ
	boolean m_fGameHide = false;	// ゲーム隠蔽フラグ

	int[][][]    m_TehaiTexId = new int[2][4][13];	//手牌表示画像管理
	int[][]      m_TsumoTexId = new int[2][4];	//ツモ牌表示画像管理
	int[][]      m_TsumoBaseX = new int[2][4];	//表示開始X座標
	int[][]      m_TsumoBaseY = new int[2][4];	//表示開始Y座標
	int[]        m_ChoicePai = new int[2];	//選択中牌

	// 画像・テクスチャ


	private int[][]      m_chichaImg;		// 各プレーヤーの親表示


	int[][] m_MachiPai;

	/**
	 * Builds every sub-phase once, each holding this phase; Begin and GameStart reset them rather
	 * than recreating them.
	 */
	public GameMainPhase(Srjmj mj, PurchaseBoard pBoard, SubScriptInfoView info) {
		super(mj);
		int i;

		m_Action = new ACT();
		m_anMenuList = new int[9];

		m_CYamahai = new CYamahai();
		m_CPlayer = new CPlayer[4];
		for (i = 0; i < 4; i++) {
			m_CPlayer[i] = new CPlayer();
		}
		m_WaryoData = new WARYODATA();
		m_HoanpaiData = new HOANPAIDATA();
		m_ResultData = new RESULTDATA();

		m_GameFuro = new GameFuro(mj,this);
		m_GSubDoraAnimPhase = new GSubDoraAnimPhase(mj,this);
		m_GamePointBoard = new GamePointBoard(mj,this);
		
		m_PlayerInfo = new PlayerInfo(mj,this);
		m_ShortcutMenu = new ShortcutMenu(mj,this);
		m_GSubSeatPhase = new GSubSeatPhase(mj,this);
		m_GSubStartPhase = new GSubStartPhase(mj,this);
		m_GSubDicePhase = new GSubDicePhase(mj,this);
		m_GSubHaipaiPhase = new GSubHaipaiPhase(mj,this);
		// The tsumo animation gets the same dora animation instance held in m_GSubDoraAnimPhase,
		// so both act on one dora state.
		m_GSubTsumoAnimPhase = new GSubTsumoAnimPhase(mj,this,m_GSubDoraAnimPhase);
		m_GSubSelectSuteActionPhase = new GSubSelectSuteActionPhase(mj,this);
		m_GSubSuteAnimPhase = new GSubSuteAnimPhase(mj,this);
		m_GSubReachAnimPhase = new GSubReachAnimPhase(mj,this);
		m_GSubAgariAnimPhase = new GSubAgariAnimPhase(mj,this);
		m_GSubSelectNakiActionPhase = new GSubSelectNakiActionPhase(mj,this);
		m_GSubNakiAnimPhase = new GSubNakiAnimPhase(mj,this);
		// The win display shares m_GameFuro with this phase, so ResetFuro in KyokuReset also
		// clears what it draws.
		m_GSubAgariDispPhase = new GSubAgariDispPhase(mj,this,m_GameFuro);
		m_GSubRyukyokuDispPhase = new GSubRyukyokuDispPhase(mj,this);
		m_GSubScorePhase = new GSubScorePhase(mj,this);
		m_GSubSelectAgariyamePhase = new GSubSelectAgariyamePhase(mj,this);
		m_GSubResultPhase = new GSubResultPhase(mj,this,pBoard,info);
		m_GSubMsgBox = new GSubMsgBox(mj,this);
		m_GSubLoadingDisp = new GSubLoadingDisp(mj,this);
		m_GSubLoadingDispGameRestart = new GSubLoadingDisp(mj,this);
		m_GSubLoadingDispComm = new GSubLoadingDisp(mj,this);

		m_nDbgMode = 0;

		nAdWait = 0;
		m_bShowAd = false;
		
		m_fKyokukanSave = true;
		
		m_MachiPai = new int [14][13];
	}

	// メニューからのデバックモードの設定
	public void setDebugMode(int aMenuItemID){
		// Nothing changes unless the debug menu is enabled.
		if (m_Mj.isDebugMenu()) {
			switch(aMenuItemID) {
				// Flips m_fDebugOpenTehai between 0 and 1 and leaves m_nDbgMode unchanged; it also
				// clears the stored show days and sets "charadl_lastconftime" to 0.
				case 17:	// 手牌オープン切り替え
					m_fDebugOpenTehai = (m_fDebugOpenTehai != 0) ? 0 : 1;
					m_Mj.m_MainPhase.m_MainMenuPhase.clearLastShowGachaInfoDay();
					m_Mj.m_MainPhase.m_MainMenuPhase.clearLastShowPremiiumGuideDay();
					m_Mj.m_MJSetting.saveLong("charadl_lastconftime", 0);
					break;

				// Only item 13 turns pai sousa mode on; every other item stores its ID and turns
				// it off.
				case 13:	// 牌操作モード
					m_nDbgMode = aMenuItemID;
					m_Mj.setPaiSousaMode(true);
					break;

				default:
					m_nDbgMode = aMenuItemID;
					m_Mj.setPaiSousaMode(false);
			}
		}
	}

	/**
	 * Puts all phase counters back to 1 and clears match state; the tile and player objects are
	 * re-initialised with the current m_mg.
	 */
	public void Begin() {
		m_MJPhase = 1;
		m_MJPhasePrev = 1;
		m_MJPhaseReload = 1;
		m_MJPhasePrevReload = 1;

		m_fNew = true;
		m_fForceEnd = false;
		m_fShowGameEndMsgBoxFromConfig = false;
		m_phase = 0;

		// m_mg is created and seeded only on the first Begin; later calls keep the same instance
		// and its random sequence.
		if(m_mg == null) {
			m_mg = new MG();

			long seed = System.currentTimeMillis() + Runtime.getRuntime().freeMemory();

			m_mg.setSeed(seed) ;
		}
		m_ForceEndCode = 0;
		m_fGameSaveEnd = false;
		m_fGameSaveResultEnd = false;

		// -1 marks a seat with no player assigned yet; GameStart fills the slots in order.
		m_PNoList= new int[4];
		for (int i = 0; i < 4; i++) {
			m_PNoList[i] = -1;
		}
		m_MyPlayerNo = getMyPlayerNo();

		m_chicha = 0;				// 最初の親 0-3
		m_sbPNoCurr = 0; // 現在の手番。
		m_sbPNoOya = 0;
		m_sbBakaze = 0;					// 場風 0-3 東南
		m_sbKyokuNum = 0;				// 親番号 0-3
		m_f2hanshibari = false;
		m_sbHonba = 0;
		m_sbReachBou = 0;
		m_shLastSutepai = -1;
		m_shChankanpai = -1;
		m_fChankan = false;
		m_sbReachJyun = 0;
		m_sbRyukyokuCode = 0;

		// 場
		m_CYamahai.Init(m_mg);

		// プレーヤー
		for (int i = 0; i < 4; i++) {
			m_CPlayer[i].Init(m_mg);
		}

		m_fGameStop = false;
		m_touchact = 0;

		m_nActSel = 0;//アクションアイテムセレクト
		m_nActNum = 0;//アクションアイテム選択肢の数

		m_reachImg = new int[2][4];
		m_doraImg = new int[2][5];
		m_doraAnmImg = new int[2][5];
		m_chichaImg = new int[2][4]; // 各プレーヤーの親表示。
		m_furitenImg = new int[2];
		m_2hanImg= new int[2];
		m_nokorihaiImg= new int[2];
		m_bakazeImg= new int[2];
		m_kyokuImg= new int[2];
		m_honbaImg= new int[2];
		m_rcbouImg= new int[2];

		m_nokorihaiX = new int[2];
		m_honbaX= new int[2];
		m_rcbouX= new int[2];
		m_scmenuTabImg = new int[2];
		m_TebanImage = new int[2][4];
		m_fade = new int[2];
		m_iiMask = new int[2][4];

		m_startGamePoint = 0;
	}

	/**
	 * aRestart false starts a new game from the current rules; true resumes one, reusing m_genten,
	 * m_ruleUma and m_rule already held in this object.
	 */
	private void GameStart(boolean aRestart, boolean aLoadGameData, int _gametype) {
		int gametype = _gametype;

		m_Mj.setNavigationBarHide_OnUiThread();

		if (!aRestart) {
			//最初の親
			m_chicha = (byte) m_Mj.getRandom(getPlayerNum());	//0～３

			Srjmj.isDebug();

			if (m_Mj.m_EventGame.isEventGame() ) {
				m_genten = m_Mj.m_EventGame.getGenten();
				m_ruleUma= m_Mj.m_EventGame.getRuleUma();
				m_rule   = m_Mj.m_EventGame.getRule();
				
				m_Mj.m_MJRule.setGenten(m_genten);
				m_Mj.m_MJRule.setRuleUma(m_ruleUma);
				m_Mj.m_MJRule.setRule(m_rule);
				
				m_Mj.m_MJRule.refreshSetting(false);
			} else {
				m_genten   = m_Mj.m_MJRule.getGenten();
				m_ruleUma  = m_Mj.m_MJRule.getRuleUma();
				m_rule = m_Mj.m_MJRule.getRule();
			}
		}
		else {
			m_Mj.m_MJRule.setGenten(m_genten);
			m_Mj.m_MJRule.setRuleUma(m_ruleUma);
			m_Mj.m_MJRule.setRule(m_rule);
			
			m_Mj.m_MJRule.refreshSetting(false);
			
			gametype = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
		}

		//設定されているルールで各プレイヤーに開始時点数をセットする
		if (!aRestart || aLoadGameData) {
			m_mg.i(m_rule, m_genten);

			// プレイヤー人数設定
			int nPlayerNum = 0;
			for (int i=0; i<getPlayerNum(); i++) {
				m_PNoList[nPlayerNum] = i;
				// Player numbers below getMyPlayerNo() are passed false to sthm and the rest true;
				// nPlayerNum always equals i here.
				if (nPlayerNum < getMyPlayerNo() ) {
					m_mg.sthm( (short)i, false);
				}
				else {
					m_mg.sthm( (short)i, true);
				}

				// プレイヤーの持ち点設定
				m_mg.ks[i] = 300;

				nPlayerNum++;
			}
			
			// Rule 1 sets the uma to +10/+5/-5/-10, which sums to zero; values other than 0 and 1
			// leave um as m_mg.i left it.
			switch (m_ruleUma) {
				case 0:
					m_mg.um[0]= 0;
					m_mg.um[1]= 0;
					m_mg.um[2]= 0;
					m_mg.um[3]= 0;
					break;

				case 1:
					m_mg.um[0]= 10;
					m_mg.um[1]= 5;
					m_mg.um[2]=-5;
					m_mg.um[3]=-10;
					break;
			}
			m_mg.setGf(0, 1);

			Srjmj.isDebug();
		}
		pendingInput = 0;
		m_act = new ACT();
		m_fGameStop = false;

		// A new game loads the record for gametype and keeps the points held before play in
		// m_startGamePoint; a restart only updates the record's game type.
		if(!aRestart) {
			//戦績データ読み込み
			int drawmode = m_Mj.m_MJSetting.getUserType();
			m_Mj.setUserPCur(drawmode);
			m_Mj.m_MJRecord.loadAll(gametype);
			m_startGamePoint = m_Mj.m_MJRecord.getGamePoint();
		}
		else {
			m_Mj.m_MJRecord.m_gametype = gametype;
		}

		if (aRestart) {
			m_GSubSuteAnimPhase.setLastKawaDraw(true);
		}

		m_GSubSeatPhase.subPhaseReset();
		m_GSubStartPhase.subPhaseReset();
		m_GSubDicePhase.subPhaseReset();

		m_GSubNakiAnimPhase.subPhaseReset();
		m_GSubReachAnimPhase.subPhaseReset();
		m_GSubSelectNakiActionPhase.subPhaseReset();
		m_GSubSelectSuteActionPhase.reset();
		m_GSubSuteAnimPhase.subPhaseReset();
		m_GSubTsumoAnimPhase.subPhaseReset();
		m_GSubAgariAnimPhase.subPhaseReset();

		m_ShortcutMenu.FinishHideMenu();
		m_GSubHaipaiPhase.ResetData();
		m_GSubAgariDispPhase.subPhaseReset();

		m_GSubRyukyokuDispPhase.subPhaseReset(true);
		m_GSubResultPhase.subPhaseReset();
		m_GSubResultPhase.initSaveData();

		// Images are registered before the round state is reset below.
		RegistGameImage();					// イメージ

		// Only a new game resets game and round data; a restart keeps the state it resumed with.
		if (!aRestart) {
			GameDataReset();
			KyokuReset();
			setKyokuFirstInfo();
		}

		// Score phase mode 0 is used only when resuming with m_sbRyukyokuCode 0; every other case
		// uses 1.
		if (aRestart) {
			if (m_sbRyukyokuCode == 0) {
				m_GSubScorePhase.subPhaseReset(0);
			}
			else {
				m_GSubScorePhase.subPhaseReset(1);
			}
		}
		else {
			m_GSubScorePhase.subPhaseReset(1);
		}

		// A restart reloads the play record so far; a new game starts an empty one.
		if (aRestart) {
			m_Mj.m_MJDocJissekiGame.load(m_Mj, true, true);
		}
		else {
			m_Mj.m_MJDocJissekiGame.init();
		}
	}

	private void GameResultStart(){
		this.pendingInput = 0;
		m_act = new ACT();
		m_fGameStop = false;
		m_touchact = 0;

		m_ShortcutMenu.FinishHideMenu();
		m_GSubResultPhase.subPhaseReset();

		// Index 0 is the 480x800 fade and index 1 the 800x480 one.
		m_fade[0] = RegistImageLT (0, 0.0f,0.0f, 480, 800, 1);
		m_fade[1] = RegistImageLT (0, 0.0f,0.0f, 800, 480, 2);
		SetImageScale(m_fade[0], 144.0f, 240.0f);
		SetImageScale(m_fade[1], 240.0f, 144.0f);

		setGameImageHide(false);
		
		m_PlayerInfo.RegistImage();

		m_GSubLoadingDisp.RegistImages();
	}

	/**
	 * The human player's textures are loaded on every call. Returns false while computer player
	 * textures are still loading; sound is reset only on the call where that loading finishes.
	 * With fLoadComPlayer false it returns true at once.
	 */
	private boolean LoadPlayersRes(boolean fLoadComPlayer){
		boolean _Finished = false;

		m_PlayerInfo.LoadTextureForHumanPlayer();
		if (fLoadComPlayer) {
			_Finished = m_PlayerInfo.LoadTextureForComPlayer();
			if (_Finished) {
				//音初期化
				SoundReset();
				m_Mj.m_MainPhase.m_SoundManager.isDecodeComplate();
			}
		}
		else {
			_Finished = true;
		}

		return _Finished;
	}

	public void unLoadVoice() {
		m_Mj.m_MainPhase.m_SoundManager.unLoadVoice();
	}
	
	public void SoundReset(){
		m_Mj.m_MainPhase.m_SoundManager.PoolReset();
		m_Mj.m_MainPhase.m_SoundManager.LoadFile();
	}

	private void GameEnd(){
		ClearAll();

		// イメージ座標を全てリセット
		this.m_Mj.m_SpriteMg.ResetImageAllXY();

		// A pending next phase of 8 is always replaced by 7. Otherwise keeping an event game wins
		// over the bet-game branches.
		if (m_Mj.m_MainPhase.m_nextphase != MDMainPhase.PID_MAINMENU) {
			if (m_GSubResultPhase.m_isKeepEventGame) {
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_EVENTGAME;
			}
			else {
				if (m_Mj.isBetGame() && m_Mj.m_BetGameDialog.isChallenge()) {
					if (m_Mj.m_EventGame.isEventGame()) {
						if (m_Mj.m_ItemSelectDialog.isGotoShopPhase()) {
							m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_CHARA;
						} else {
							m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
						}
					} else {
						m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GAME;
					}
				}
				else {
					m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MOVIE;
				}
			}
		}
		else {
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MOVIE;
		}
	}

	/**
	 * Clears tiles, players, hands, melds, discards and the point board for a new round.
	 */
	void KyokuReset(){
		try {
			m_Mj.m_SpriteMg.ResetImageAllXY();// イメージ座標を全てリセット
			m_CYamahai.Init(m_mg);// 場リセット

			for (int i = 0; i < 4; i++) {// プレイヤーリセット
				m_CPlayer[i].Init(m_mg);
			}

			// The robbed-kan tile and flag are cleared each round, so a value from the previous
			// round can never carry over.
			m_shChankanpai = -1; // 槍槓を破棄
			m_fChankan = false;

			ResetTehai();

			m_GameFuro.ResetFuro();
			ResetKawa();

			PointBoardReset();
		}
		catch(java.lang.Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

/*
 * ゲームの実処理を制御するメインのクラスです。
 *
 */


    public GSubStartPhase   m_GSubStartPhase;     //ゲーム開始中フェーズ
    public GSubSelectSuteActionPhase m_GSubSelectSuteActionPhase;     //捨て牌行動選択フェーズ
    public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase; //鳴き行動選択フェーズ


    private int[] m_kyokuImg;//局表示イメージ
    // 場風牌
    private int[] m_bakazeImg;//場風表示イメージ
    private int[] m_honbaImg;//本場表示イメージ

    private void RegistGameImage(){
        //局 親画面初期化
        try {
            RegistBGImage(15653, 0.0f, 0.0f, 1);//下側雀卓の背景
            RegistBGImage(15655, 0.0f, 0.0f, 2);//上側雀卓の背景
            m_TakuPnl[0] = RegistImageLT(15654,190.0f,302.0f, 99, 114, 1);//中央雀卓背景
            m_TakuPnl[1] = RegistImageLT(15656,313.0f,186.0f, 174, 63, 2);//中央雀卓背景
            SetImageShow(m_TakuPnl[0], false);
            SetImageShow(m_TakuPnl[1], false);
            // Everything is registered hidden, so the flag starts false. The first
            // TakuPnlShow(true) then takes effect instead of returning early.
            m_TakuPnlFlg = false;

            initRegistKyokuInfo();
            initRegistFuro();
            initRegistKawa(true);
            RegistPointBoard();
            initRegistTehai();
            initRegistKawaNaki(true);
            initRegistChoicePai();

            m_GSubDicePhase.RegistImages();//サイ振り画面初期化
            m_GSubReachAnimPhase.RegistImages(); //リーチアニメフェーズ画面初期化
            m_GSubStartPhase.RegistImages();//ゲーム開始・終了アニメーション画面初期化
            m_GSubSelectNakiActionPhase.RegistImages();    //鳴き行動選択画面初期化
            m_GSubSelectSuteActionPhase.RegistButton();//捨て牌行動選択ボタン初期化
            m_GSubSelectNakiActionPhase.RegistSelPaiSetImages();
            m_PlayerInfo.RegistImage();        //プレイヤー情報画面初期化
            m_GSubAgariAnimPhase.RegistImage();//和了アニメーション画面初期化
            m_GSubAgariDispPhase.RegistImage();//和了情報表示画面初期化
            m_GSubScorePhase.RegistImage();    //集計画面初期化
            m_GSubRyukyokuDispPhase.RegistImage();///流局情報表示画面初期化
            m_ShortcutMenu.RegistImage();//ショートカットメニュー初期化
            // Index 0 is the portrait layer 1 and index 1 is the landscape layer 2. This matches
            // the width and height swap.
            m_fade[0] = RegistImageLT(0,0.0f,0.0f,480,800,1);
            m_fade[1] = RegistImageLT(0,0.0f,0.0f,800,480,2);
            SetImageScale(m_fade[0], 144.0f, 240.0f);
            SetImageScale(m_fade[1], 240.0f, 144.0f);
            // The fade images are visible exactly when the game-hide flag is true, so this starts
            // with them hidden.
            setGameImageHide(false);

            m_GSubSeatPhase.RegistImages();
            m_GSubLoadingDisp.RegistImages();
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    /**
     * Passing true shows the two fade images on both screens and records the state in m_fGameHide.
     */
    public  void setGameImageHide(boolean b) {
        m_fGameHide = b;
        SetImageShow(m_fade[0], m_fGameHide);
        SetImageShow(m_fade[1], m_fGameHide);
    }

    //0:下側画面,1:上側画面
    //0:下家,1:対面,2:上家,3:自家


    public void TakuPnlShow(boolean flg) {
        // The flag must match the actual visibility of these images, or a later call is skipped.
        if (m_TakuPnlFlg == flg) {
            return;
        }
        m_TakuPnlFlg = flg;
        SetImageShow(m_TakuPnl[0], flg);
        SetImageShow(m_TakuPnl[1], flg);
        SetImageShow(m_bakazeImg[0], flg);
        SetImageShow(m_bakazeImg[1], flg);
        SetImageShow(m_kyokuImg[0], flg);
        SetImageShow(m_kyokuImg[1], flg);
        SetImageShow(m_nokorihaiImg[0], flg);
        SetImageShow(m_nokorihaiImg[1], flg);
        SetImageShow(m_honbaImg[0], flg);
        SetImageShow(m_honbaImg[1], flg);
        SetImageShow(m_rcbouImg[0], flg);
        SetImageShow(m_rcbouImg[1], flg);
    }

    /**
     * The flags must be reset before any sprite is registered, because the image-ID functions read
     * m_TehaiBackFlg and the open flags while choosing textures.
     */
    void initRegistTehai() {
        // The IDs are zeroed for every screen, seat and slot, so seats without a case are left at
        // 0.
        for (int y0 = 0; y0 < m_TehaiTexId.length; y0++) {
            for (int x0 = 0; x0 < m_TehaiTexId[y0].length; x0++) {
                int[] tmp = m_TehaiTexId[y0][x0];
                for (int i = 0; i < tmp.length; i++) {
                    tmp[i] = 0;
                }
            }
        }
        // Every seat below getPlayerNum() has its open, draw-open and back flags cleared.
        for (int i2 = 0; i2 < getPlayerNum(); i2++) {
            setTahaiOpenFlg(i2, false);
            setTsumoOpenFlg(i2, false);
            setTehaiBackFlg(i2, false);
        }
        // Only seats 0 to 3 have a case. A seat outside them gets no sprites and keeps the zeros
        // set above.
        for (int nAite = 0; nAite < getPlayerNum(); nAite++) {
            switch (nAite) {
                case 1:
                    int sx=553;
                    int sy=40;
                    for (int j = 12; j >= 0; j--) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                sx-24*j,0,24,38,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                381-24*j,sy,24,38,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    // The draw slot sits left of the last tile. On the upper screen tile 12 is at
                    // 553-288=265, so the slot is at 231, 34 to the left. On the lower screen tile
                    // 12 is at 93 and the slot at 59.
                    m_TsumoBaseX[1][nAite] =231;
                    m_TsumoBaseX[0][nAite] =59;
                    m_TsumoBaseY[1][nAite] =0;
                    m_TsumoBaseY[0][nAite] =sy;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],24,38,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiToiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],24,38,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                case 2:
                    sx=19;
                    sy=143;
                    for (int j = 0; j < 13; j++) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                -7,sx+25*j,32,34,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                -6,sy+25*j,32,34,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    m_TsumoBaseX[1][nAite] =-7;
                    m_TsumoBaseX[0][nAite] =-6;
                    // For example, the upper slot y is 19+300+30=349. Tile 12 is at 319, so the
                    // slot starts 30 below it, 5 more than the 25 step.
                    m_TsumoBaseY[1][nAite] =sx+25*12+30;
                    m_TsumoBaseY[0][nAite] =sy+25*12+30;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],32,34,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiKamiPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,34,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                case 3:
                    sx=77;
                    sy=384;
                    for (int j = 0; j < 13; j++) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite),2),
                                sx+46*j,sy,46,72,2);
                        SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite),1),
                                12+32*j,629,32,48,1);
                        SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    // The upper slot is at 77+552+51=680. Tile 12 spans 629 to 675, which leaves a
                    // 5 px gap. The lower slot is at 12+384+37=433, after a tile ending at 428.
                    m_TsumoBaseX[1][nAite] =sx+46*12+51;
                    m_TsumoBaseX[0][nAite] =12+32*12+37;
                    m_TsumoBaseY[1][nAite] =sy;
                    m_TsumoBaseY[0][nAite] =629;

                    // The player's own draw slot follows isTsumoOpenFlg, while the other seats'
                    // slots follow isTehaiOpenFlg.
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTsumoOpenFlg(nAite),2),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],46,72,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31,isTsumoOpenFlg(nAite),1),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,48,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );
                    break;

                // In this case the draw slot is placed first, because the hand tiles below reuse
                // m_TsumoBaseX as their x. Moving this block after the loop would leave them at
                // stale x values.
                case 0:
                    m_TsumoBaseX[1][nAite] =774;
                    m_TsumoBaseX[0][nAite] =454;
                    m_TsumoBaseY[1][nAite] =87;
                    m_TsumoBaseY[0][nAite] =189;
                    m_TsumoTexId[1][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[1][nAite],m_TsumoBaseY[1][nAite],32,34,2);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[1][nAite],false );
                    m_TsumoTexId[0][nAite] = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                            m_TsumoBaseX[0][nAite],m_TsumoBaseY[0][nAite],32,34,1);
                    m_Mj.m_SpriteMg.SetImageShow(m_TsumoTexId[0][nAite],false );

                    for (int j = 12; j >= 0; j--) {//手牌作成
                        m_TehaiTexId[1][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                m_TsumoBaseX[1][nAite],417-25*j,32,34,2);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[1][nAite][j], false);
                        m_TehaiTexId[0][nAite][j]
                                = m_Mj.m_SpriteMg.RegistImageLT(TehaiShimoPaiSeralNumberCovImageID(31,isTehaiOpenFlg(nAite)),
                                m_TsumoBaseX[0][nAite],519-25*j,32,34,1);
                        m_Mj.m_SpriteMg.SetImageShow(m_TehaiTexId[0][nAite][j], false);
                    }
                    break;
            }
        }
        initCopyTehai();
        initCopyTehaiOpenFlg();
    }


    /**
     * This must run after initRegistTehai, because it reads the seat-3 draw-slot positions set
     * there.
     */
    void initRegistChoicePai() {
        int x = m_TsumoBaseX[1][3];
        int x2 = m_TsumoBaseX[0][3];
        int by = m_TsumoBaseY[1][3];
        int poy = m_TsumoBaseY[0][3];
        m_ChoicePai[1] = m_Mj.m_SpriteMg.RegistImageLT(TehaiMyPaiSeralNumberCovImageID(31, isTsumoOpenFlg(3), 2), x, by, 46, 72, 2);
        m_Mj.m_SpriteMg.SetImageShow(m_ChoicePai[1], false);
        // The lower choice sprite uses a fixed texture, but it has the upper-screen size 46x72.
        m_ChoicePai[0] = m_Mj.m_SpriteMg.RegistImageLT(15914, x2, poy, 46, 72, 1);
        m_Mj.m_SpriteMg.SetImageShow(m_ChoicePai[0], false);
    }

    int TehaiMyPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen, int nFrontPos) {
        int nTexId = 0;
        // The back flag is checked before the index, so a back image is returned even for a
        // negative nPaiIdx. nFrontPos 2 is for the upper-screen sprites (46x72, layer 2); any
        // other value gives the lower-screen images.
        if (m_TehaiBackFlg[3]) {
            if (nFrontPos == 2) {
                return 15773;
            }
            return 15770;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (nFrontPos == 2) {
            if (isPaiRed(nPaiIdx)) {
                // Only 68, 77 and 86 are matched. Any other index for which isPaiRed is true falls
                // through and returns 0.
                switch (nPaiIdx) {
                    case 68:
                        if (!fOpen) {
                            nTexId = 15917;
                            break;
                        } else {
                            nTexId = 15959;
                            break;
                        }
                    case 77:
                        if (!fOpen) {
                            nTexId = 15918;
                            break;
                        } else {
                            nTexId = 15960;
                            break;
                        }
                    case 86:
                        if (!fOpen) {
                            nTexId = 15919;
                            break;
                        } else {
                            nTexId = 15961;
                            break;
                        }
                }
            } else if (!fOpen) {
                // Unflipped tiles map linearly. For example, index 5 gives 15888 closed and 15930
                // open. The open and closed ranges are always 42 apart here and in the lower
                // branch.
                nTexId = nPaiIdx + 15883;
            } else {
                nTexId = nPaiIdx + 15925;
            }
        } else if (isPaiRed(nPaiIdx)) {
            switch (nPaiIdx) {
                case 68:
                    if (!fOpen) {
                        nTexId = 15999;
                        break;
                    } else {
                        nTexId = 16041;
                        break;
                    }
                case 77:
                    if (!fOpen) {
                        nTexId = 16001;
                        break;
                    } else {
                        nTexId = 16043;
                        break;
                    }
                case 86:
                    if (!fOpen) {
                        nTexId = 16003;
                        break;
                    } else {
                        nTexId = 16045;
                        break;
                    }
            }
        } else if (!fOpen) {
            // The lower-screen range uses the same 42 spacing between closed and open. For
            // example, index 5 gives 15969 closed and 16011 open.
            nTexId = nPaiIdx + 15964;
        } else {
            nTexId = nPaiIdx + 16006;
        }
        return nTexId;
    }

    /**
     * For the other seats a closed tile always gets one shared image, whatever nPaiIdx is. Only
     * open tiles use the index.
     */
    int TehaiShimoPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        // Seats 0 and 2 share back image 16341. Seat 1 has its own.
        if (m_TehaiBackFlg[0]) {
            return 16341;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15921;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16294;
                        break;
                    case 77:
                        nTexId = 16296;
                        break;
                    case 86:
                        nTexId = 16298;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16259;
            }
            return nTexId;
        }
    }

    int TehaiToiPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        if (m_TehaiBackFlg[1]) {
            return 15766;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15767;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16210;
                        break;
                    case 77:
                        nTexId = 16212;
                        break;
                    case 86:
                        nTexId = 16214;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16175;
            }
            return nTexId;
        }
    }

    int TehaiKamiPaiSeralNumberCovImageID(int nPaiIdx, boolean fOpen) {
        int nTexId = 0;
        if (m_TehaiBackFlg[2]) {
            return 16341;
        } else if (nPaiIdx < 0) {
            return 16384;
        } else if (!fOpen) {
            return 15922;
        } else {
            if (isPaiRed(nPaiIdx)) {
                switch (nPaiIdx) {
                    case 68:
                        nTexId = 16252;
                        break;
                    case 77:
                        nTexId = 16254;
                        break;
                    case 86:
                        nTexId = 16256;
                        break;
                }
            } else {
                nTexId = nPaiIdx + 16217;
            }
            return nTexId;
        }
    }

    private void initRegistFuro() {
        m_GameFuro.initRegistFuro();
    }

    private void initRegistFuroKamiMy() {
        m_GameFuro.initRegistFuroKamiMy();
    }

    private void updateFuroFlg() {
        m_GameFuro.updateFuroFlg();
    }

    private void initRegistKyokuInfo() {
        try {
            m_scmenuTabImg[0] = RegistImageLT(15776, 214.0f, 0.0f, 64, 64, 1);
            m_scmenuTabImg[1] = RegistImageLT(15776, 742.0f, 0.0f, 64, 64, 2);

            //場風・局
            int nBakazeTex = m_sbBakaze + 15658;
            m_bakazeImg[0] = RegistImageLT(nBakazeTex, 200.0f, 311.0f, 22, 22, 1);
            SetImageShow(m_bakazeImg[0], false);
            m_bakazeImg[1] = RegistImageLT(nBakazeTex, 324.0f, 195.0f, 22, 22, 2);
            SetImageShow(m_bakazeImg[1], false);
            m_kyokuImg[0] = RegistImageLT(15662, 220.0f, 311.0f, 22, 22, 1);
            m_kyokuImg[1] = RegistImageLT(15662, 344.0f, 195.0f, 22, 22, 2);
            SetImageShow(m_kyokuImg[0], false);
            SetImageShow(m_kyokuImg[1], false);
            RegistChicha();
            RegistTebanMark();

            //残り牌数
            short nNokoriHai = m_CYamahai.m_shNokoriHaiNum;
            // Each X array entry holds the same x that was passed to RegistNumImageLT for that
            // screen.
            m_nokorihaiX[0] = 248;
            m_nokorihaiImg[0] = RegistNumImageLT(6, 248, 336, 12, 20, nNokoriHai, 1);
            SetImageShow(m_nokorihaiImg[0], false);
            m_nokorihaiX[1] = 371;
            m_nokorihaiImg[1] = RegistNumImageLT(6, 371, 220, 12, 20, nNokoriHai, 2);
            SetImageShow(m_nokorihaiImg[1], false);

            //本場
            byte nHonba = m_sbHonba;
            m_honbaX[0] = 270;
            m_honbaImg[0] = RegistNumImageLT(6, 270.0f, 367, 12, 20, nHonba, 1);
            SetImageShow(m_honbaImg[0], false);
            m_honbaX[1] = 468;
            m_honbaImg[1] = RegistNumImageLT(6, 468.0f, 200, 12, 20, nHonba, 2);
            SetImageShow(m_honbaImg[1], false);

            //リーチ棒
            byte nReachBou = m_sbReachBou;
            m_rcbouX[0] = 270;
            m_rcbouImg[0] = RegistNumImageLT(6, 270.0f, 389, 12, 20, nReachBou, 1);
            SetImageShow(m_rcbouImg[0], false);
            m_rcbouX[1] = 468;
            m_rcbouImg[1] = RegistNumImageLT(6, 468.0f, 222, 12, 20, nReachBou, 2);
            SetImageShow(m_rcbouImg[1], false);

            //振聴・2飜縛り（広告バナーが上部にある場合はその分ずらす）
            int nFuritenY = m_Mj.isAdBannerGameTop() ? 764 + m_Mj.getAdBannerGameTopY() : 764;
            m_furitenImg[0] = RegistImageLT(15763, 2.0f, nFuritenY, 64, 16, 1);
            SetImageShow(m_furitenImg[0], false);
            m_furitenImg[1] = RegistImageLT(15763, 2.0f, 444, 64, 16, 2);
            SetImageShow(m_furitenImg[1], false);
            int n2hanY = m_Mj.isAdBannerGameTop() ? 782 + m_Mj.getAdBannerGameTopY() : 782;
            m_2hanImg[0] = RegistImageLT(15764, 2.0f, n2hanY, 64, 16, 1);
            SetImageShow(m_2hanImg[0], false);
            m_2hanImg[1] = RegistImageLT(15764, 2.0f, 462, 64, 16, 2);
            SetImageShow(m_2hanImg[1], false);

            // This loop always covers 4 players, while the hand setup uses getPlayerNum().
            for (int nPlayer = 0; nPlayer < 4; nPlayer++) {
                RegistReachbou(nPlayer);
            }
            RegistYama(180, 263, 587, 13);
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    public GSubReachAnimPhase m_GSubReachAnimPhase; //リーチアニメフェーズ
    public GSubAgariAnimPhase m_GSubAgariAnimPhase; //和了アニメーションフェーズ

    public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;//流局情報表示フェーズ
    public GSubScorePhase   m_GSubScorePhase;     //集計フェーズ


    //局表示用
    private int[ ]  m_nokorihaiImg; //残り牌数の表示用イメージ
    private int[ ]  m_nokorihaiX; //残り牌数の表示X座標
    private int[ ] m_honbaX;//本場表示X座標

    public GSubSeatPhase    m_GSubSeatPhase;      //席順フェーズ
    public GSubDicePhase   m_GSubDicePhase;      //サイコロフェーズ

    private int[] m_rcbouImg; //リーチ棒表示イメージ
    private int[] m_rcbouX; //リーチ棒表示X座標
    private int[] m_furitenImg;//振聴イメージ
    private int[] m_2hanImg;//2飜縛りイメージ


    private int[] m_scmenuTabImg;//ショートカットメニュー表示イメージ


	//山牌クラス
	public CYamahai m_CYamahai;	// 山牌及び王牌を処理する

	public GSubHaipaiPhase m_GSubHaipaiPhase;	// 配牌処理
	public GSubDoraAnimPhase m_GSubDoraAnimPhase;	// ドラのアニメーション
	//和了情報表示フェーズ
	public GSubAgariDispPhase m_GSubAgariDispPhase;	// 上がり画面の表示処理
	
	// ========== メンバ変数 ==========


	//プレイヤー情報
	//!< プレイヤー達
	public CPlayer[] m_CPlayer;	// 各プレイヤーの処理をするクラス


	//本場
	//本場数
	// 本場数
	//!< 本場
	public byte m_sbHonba;		// 積み棒の数
	//リーチ棒数
	// リーチ棒
	//!< リーチ棒の本数
	public byte m_sbReachBou;	// 供託になっている、リーチ棒の数

	// ドラ表示画像
	protected int m_doraImg[][];	// ドラの画像ID
	protected int m_doraAnmImg[][];	// ドラのアニメ用画像ID


	// others - 各下位クラス

	
	
	// ========== private操作誘導 ==========
	private void RegistTebanMark() {
		// テーブル状態での画面表示と、ゲームで表示する画面では表示箇所がかわるので、
		// 最初に、すべてのプレイヤの手番情報を表示しないようにして、ロードしておく
		int i;
		int teba_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 0;
		int ysize = 0;
		
		for (i=0;i < 4;i++) {
			switch (i) {
			case 0:
				teba_img_id = 15780;
				x0 = 282;
				y0 = 337;
				x1 = 480;
				y1 = 197;
				xsize = 6;
				ysize = 40;
				break;
			case 1:
				teba_img_id = 15781;
				x0 = 219;
				y0 = 303;
				x1 = 380;
				y1 = 187;
				xsize = 40;
				ysize = 6;
				break;
			case 2:
				teba_img_id = 15778;
				x0 = 191;
				y0 = 335;
				x1 = 314;
				y1 = 197;
				xsize = 6;
				ysize = 40;
				break;
			case 3:
			default:
				teba_img_id = 15779;
				x0 = 219;
				y0 = 409;
				x1 = 380;
				y1 = 242;
				xsize = 40;
				ysize = 6;
				break;
			}
			// Index 0 of each image table is layer 1 and index 1 is layer 2. All marks start
			// hidden.
			m_TebanImage[0][i] = RegistImageLT(teba_img_id, x0, y0, xsize, ysize, 1);
			m_TebanImage[1][i] = RegistImageLT(teba_img_id, x1, y1, xsize, ysize, 2);
			
			SetImageShow(m_TebanImage[0][i], false);
			SetImageShow(m_TebanImage[1][i], false);
		}

	}


	private void updateTebanMark(int pl_id) {
		// Hiding all four first leaves at most one player's mark shown.
		hideTebanMark();
		SetImageShow(m_TebanImage[0][pl_id], true);
		SetImageShow(m_TebanImage[1][pl_id], true);
	}

	private void hideTebanMark() {
		int i;
		
		for (i=0;i < 4 ;i++ ) {
			SetImageShow(m_TebanImage[0][i], false);
			SetImageShow(m_TebanImage[1][i], false);
		}
	}
	
	private void RegistChicha() {
		int i;
		int chicha_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 46;
		int ysize = 30;
		
		try {
		
		for (i=0;i < 4;i++) {
			switch (i) {
			case 0:
				chicha_img_id = 15687;
				x0 = 406;
				y0 = 517;
				x1 = 726;
				y1 = 416;
				break;
			case 1:
				chicha_img_id = 15682;
				x0 = 384;
				y0 = 80;
				x1 = 533;
				y1 = 42;
				break;
			case 2:
				chicha_img_id = 15686;
				x0 = 27;
				y0 = 147;
				x1 = 26;
				y1 = 23;
				break;
			case 3:
				chicha_img_id = 15681;
				x0 = 12;
				y0 = 597;
				x1 = 76;
				y1 = 352;
				break;
			default:
				break;
			}
			
			m_chichaImg[0][i] = RegistImageLT(chicha_img_id, x0, y0, xsize, ysize, 1);
			m_chichaImg[1][i] = RegistImageLT(chicha_img_id, x1, y1, xsize, ysize, 2);

			
			SetImageShow(m_chichaImg[0][i], false);
			SetImageShow(m_chichaImg[1][i], false);
		}
		
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}	}

	
	// 点数ボードの処理はGamePointBoardに任せる
	protected void RegistPointBoard() {
		m_GamePointBoard.RegistPointBoard();
	}

	protected void ChangePointBoard() {
		m_GamePointBoard.ChangePointBoard();
	}

	protected void ShowPointBoard() {
		m_GamePointBoard.ShowPointBoard();
	}

	protected void HidePointBoard() {
		m_GamePointBoard.HidePointBoard();
	}

	protected void FadeOutPointBoard() {
		m_GamePointBoard.FadeOutPointBoard();
	}
	
	protected void FadeOutPointBoardTimeReset() {
		m_GamePointBoard.FadeOutPointBoardTimeReset();
	}
	
	protected void PointBoardReset() {
		m_GamePointBoard.PointBoardReset();
	}
	
	protected boolean isStartHideShortcutMenu(){
		return m_GamePointBoard.isStartHideShortcutMenu();
	}

	
	private void RegistReachbou(int pl_id) {
		// テーブル状態での画面表示と、ゲームで表示する画面では表示箇所がかわるので、
		// 最初に、すべてのプレイヤのリーチ棒を表示しないようにして、ロードしておく
		int reach_img_id = -1;
		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		int xsize = 42;
		int ysize = 8;
		
		try {
		
			switch (pl_id) {
			case 0:
				// Players 0 and 2 share one image and players 1 and 3 the other, all sized 42x8.
				reach_img_id = 15774;
				x0 = 273;
				y0 = 356;
				x1 = 469;
				y1 = 215;
				break;
			case 1:
				reach_img_id = 15775;
				x0 = 219;
				y0 = 242;
				x1 = 379;
				y1 = 179;
				break;
			case 2:
				reach_img_id = 15774;
				x0 = 165;
				y0 = 356;
				x1 = 289;
				y1 = 215;
				break;
			case 3:
			default:
				reach_img_id = 15775;
				x0 = 219;
				y0 = 416;
				x1 = 379;
				y1 = 248;
				break;
			}
		
		m_reachImg[0][pl_id] = RegistImageLT(reach_img_id, x0, y0, xsize, ysize, 1);
		m_reachImg[1][pl_id] = RegistImageLT(reach_img_id, x1, y1, xsize, ysize, 2);

		
		SetImageShow(m_reachImg[0][pl_id], false);
		SetImageShow(m_reachImg[1][pl_id], false);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return;
	}

	
	void RegistYama(int x0, int y0, int x1, int y1) {
		int i;
		
		try {
		// There are five indicators; X steps by the tile width of each layer, 24 on layer 1 and 32
		// on layer 2.
		for (i=0;i < 5 ;i++ ) {
			short sMJHai = m_CYamahai.m_sbDora[i];
			RegistDora(i, sMJHai, x0, y0, 0, 1.0f, 1);
			x0 += 24;
			
			RegistDora(i, sMJHai, x1, y1, 1, 1.0f, 2);
			x1 += 32;
			
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return;
	}
	
	public void RegistDora(int idx, short shMJpai, int x0, int y0, int dispmode, float scale, int layer) {
		// shMJpai は牌番号。ドラ表示牌と、その上に重ねるアニメ用の画像を二重に用意している
		// 赤ドラについては、専用の画像を使う
		int dora_img_id = -1;
		int hai_sid,y,xsize,ysize,anm_xsize,anm_ysize;
		int doraup_img_id = -1;
		int anm_offset=0;

		try {
		
		switch (dispmode) {
		case 0:
			dora_img_id = 15766;
			hai_sid = 16301;
			doraup_img_id = 15964;
			xsize =24;
			ysize = 38;
			anm_xsize = 32;
			anm_ysize = 48;
			anm_offset = 10;
			break;
		case 1:
			dora_img_id = 15770;
			hai_sid = 16006;
			doraup_img_id = 15964;
			xsize = 32;
			ysize = 48;
			anm_xsize = 32;
			anm_ysize = 48;
			anm_offset = 12;
			break;
		default:
			// やらない
			dora_img_id = -1;
			hai_sid = -1;
			doraup_img_id = -1;
			xsize = 0;
			ysize = 0;
			anm_xsize = 0;
			anm_ysize = 0;
			anm_offset = 0;
			break;
		}
		

		// 最初は裏向きで登録する
		RegistImageLT(dora_img_id, x0, y0, xsize, ysize, layer);
		
		// 赤ドラはちょっと特殊に表す
		short mjtype;
		
		if (shMJpai!=-1) {
			if (isPaiRed(shMJpai)==true) {
				// Masking with 0x03f strips the red flag. Only types 13, 22 and 4 get their own
				// animation image; any other red type keeps the base doraup_img_id.
				mjtype = (short) (shMJpai&0x03f);					// 赤ドラのフラグを外した牌種
				dora_img_id = getPaiRedTexID(hai_sid+ mjtype, mjtype);
				switch (mjtype) {
				case 13:
					doraup_img_id = 16001;
					break;
				case 22:
					doraup_img_id = 16003;
					break;
				case 4:
					doraup_img_id = 15999;
					break;
				default:
					break;
				}
			}
			else {
				// For a non-red tile both IDs are base plus tile number: tile 5 in dispmode 0
				// gives 15964+5=15969 and 16301+5=16306. When shMJpai is -1 neither branch runs,
				// so the face-down base image is kept.
				doraup_img_id += shMJpai;
				dora_img_id = hai_sid + shMJpai;
			}
		}

		// The tile is raised by anm_offset: 10 in dispmode 0, 12 in dispmode 1.
		y = y0 - anm_offset;
		
		if (layer==1) {
			m_doraImg[0][idx] = RegistImageLT(dora_img_id, x0, y, xsize, ysize, layer);
			m_doraAnmImg[0][idx] = RegistImageLT(doraup_img_id, x0-4, y-7, anm_xsize, anm_ysize, layer);
			
			// The animation frame is 32x48, and this scale brings it to 32*0.75=24 by
			// 48*0.7917=38, the size of a dispmode 0 tile. The (-4,-7) shift above aligns it on
			// layer 1 only; layer 2 tiles are already 32x48.
			SetImageScale(m_doraAnmImg[0][idx], 0.75f, 0.7916666666666666f);

			SetImageShow(m_doraAnmImg[0][idx], false);
		}
		else {
			m_doraImg[1][idx] = RegistImageLT(dora_img_id, x0, y, xsize, ysize, layer);
			m_doraAnmImg[1][idx] = RegistImageLT(doraup_img_id, x0, y, anm_xsize, anm_ysize, layer);
			
			SetImageShow(m_doraAnmImg[1][idx], false);
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	
	// ドラ表示
	void showDoraIdx(int idx, boolean show) {
		SetImageShow(m_doraImg[0][idx], show);
		SetImageShow(m_doraImg[1][idx], show);
	}
	
	// ドラのアニメ表示
	void showDoraAnmIdx(int idx, boolean show) {
		SetImageShow(m_doraAnmImg[0][idx], show);
		SetImageShow(m_doraAnmImg[1][idx], show);
	}
	
	public void setKyokuFirstInfo() {
		// 局の開始時に画面情報を設定する
		int i;
		int nokori_num,staX;
		int honba_num;
		
		try {
		for (i=0;i < 2 ;i++ ) {
			// At bakaze 1, kyoku 0, all chicha marks are hidden before SetChichaShow swaps their
			// images.
			if (m_sbBakaze == 1 && m_sbKyokuNum == 0) {
				for (int j=0;j<4;j++) {
					SetImageShow(m_chichaImg[i][j], false); // 親マークを非表示にする
				}
			}
			
			// 風と局の画像を設定する
			int local_kaze = m_sbBakaze+15658;
			ChangeImage(m_bakazeImg[i], local_kaze);	
			
			
			local_kaze = m_sbKyokuNum+15662;
			ChangeImage(m_kyokuImg[i], local_kaze);	
			
			ChangeNumImage(m_nokorihaiImg[i], 0);
			
			// Counts are right-aligned: the image starts at the base X minus the width from
			// getScoreXPos at 12 per digit.
			honba_num = Math.abs(m_sbHonba);
			nokori_num = getScoreXPos(honba_num,   12);
			staX = m_honbaX[i] - nokori_num;
			MoveImageX_LT(m_honbaImg[i], staX);	
			
			ChangeNumImage(m_honbaImg[i], honba_num);	
						
			nokori_num = getScoreXPos(m_sbReachBou,   12);
			staX = m_rcbouX[i] - nokori_num;
			MoveImageX_LT(m_rcbouImg[i], staX);	
			
			ChangeNumImage(m_rcbouImg[i], m_sbReachBou);	
						
			SetImageShow(m_furitenImg[i], false);
			SetImageShow(m_2hanImg[i], false);
			
			
			
			// The rule value defaults to 1 when unset, so the flag alone turns the mark on unless
			// the rule is set otherwise.
			if (m_f2hanshibari && m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1) == 1) {
				// ２翻縛りを表示する。
				
				SetImageShow(m_2hanImg[i], true);
			}

			for (int j=0;j<4;j++) {
				SetImageShow(m_reachImg[i][j], false);
			}

			SetImageShow(m_scmenuTabImg[i], true);

		}	// end for
		
		// Every new kyoku starts with all dora indicators face-down.
		updateDora(true);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}	}

	// 親表示の処理をする
	public void SetChichaShow(int pl_id, int bakaze, int round) {
		int i,j;
		int eimg_id = -1;
		
		for (i=0;i < 2 ;i++ ) {
			try {
			// Only the first round of bakaze 1 swaps all four mark images. The other marks are not
			// hidden here, so callers must hide them.
			if (bakaze==1 && round == 0) {
				// 親マークの画像をまとめて差し替える
				for (j=0;j < 4 ;j++ ) {
					switch (j) {
					case 0:
						eimg_id = 15689;
						break;
					case 1:
						eimg_id = 15684;
						break;
					case 2:
						eimg_id = 15688;
						break;
					case 3:
						eimg_id = 15683;
						break;
					default:
						break;
					}
					ChangeImage(m_chichaImg[i][j], eimg_id);
				}
			}
			SetImageShow(m_chichaImg[i][pl_id], true);
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
				e.printStackTrace();
				break;
			}
		}
		return;
	}
	
	private void SetRestartChicha(int bakaze) {
		// 復帰のときの親マーク表示
		if (bakaze==1) {
			int eimg_id = -1;
			for (int i=0;i < 2 ;i++ ) {
				if (bakaze==1) {
					for (int j=0;j < 4 ;j++ ) {
						switch (j) {
						case 0:
							eimg_id = 15689;
							break;
						case 1:
							eimg_id = 15684;
							break;
						case 2:
							eimg_id = 15688;
							break;
						case 3:
							eimg_id = 15683;
							break;
						default:
							break;
						}
						ChangeImage(m_chichaImg[i][j], eimg_id);
					}
				}
			}
		}
		return;
	}
	
	private void updateRegistKyokuInfo() {
		int i;
		int nokori_num,staX;
		
		try {
		for (i=0;i < 2 ;i++ ) {
			nokori_num = m_CYamahai.m_shNokoriHaiNum;
			staX = getScoreXPos(nokori_num,12);
			staX = m_nokorihaiX[i] - staX;
			ChangeNumImage(m_nokorihaiImg[i], nokori_num);		
			MoveImageX_LT(m_nokorihaiImg[i], staX);
			
			nokori_num = getScoreXPos(m_sbReachBou,   12);
			staX = m_rcbouX[i] - nokori_num;
			MoveImageX_LT(m_rcbouImg[i], staX);
			ChangeNumImage(m_rcbouImg[i], m_sbReachBou);
		}
		
		// m_CPlayer[3]のフリテン状態を表示する
		if (m_CPlayer[3].m_fFuriten==true) {
			for (int k=0;k < 2 ;k++ ) {
				if (m_GSubAgariDispPhase.isFuritenFlg()==false) {
					SetImageShow(m_furitenImg[k], false);
				}
				else {
					SetImageShow(m_furitenImg[k], true);
				}
			}	// end for k
		}
		else {
			// フリテンでなければ消す
			
			for (int k=0;k < 2 ;k++ ) {
			SetImageShow(m_furitenImg[k], false);
			}
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		


		return;
	}
	
	private void setKyokuRestartInfo() {
		int i;
		
		// 復帰するときに、進行中のフェーズに合わせて局の情報を表示し直す
		try {
		// Chicha marks are restored from phase 12 on, but reach sticks and face-up dora only after
		// phase 12.
		if (12 <= m_MJPhase) {
			SetRestartChicha(m_sbBakaze);
			SetChichaShow(m_chicha, m_sbBakaze, m_sbKyokuNum);
		}
		
		if (12 < m_MJPhase) {
			// リーチしたプレイヤーのリーチ棒を表示する
			i=0;
			while (i < 4 ) {
				// A reach stick is shown for m_shReach of 1 or 3, and also for m_shReachApp of 1
				// or 3 except in phase 19.
				if (m_CPlayer[i].m_shReach == 1 || m_CPlayer[i].m_shReach == 3 ||
					(m_MJPhase != 19
					&& (m_CPlayer[i].m_shReachApp == 1 || m_CPlayer[i].m_shReachApp == 3))
					) {
					updateReachbou(i);
				}
				i++;
			}
		}

		if (m_f2hanshibari && m_Mj.m_MJRule.getInt("rule_ryanhan_sibari", 1) == 1) {
			// ２翻縛りを表示する。
			
			for (i=0;i < 2 ;i++ ) {
				SetImageShow(m_2hanImg[i], true);
			}	// end for i
		}

		if (12 < m_MJPhase) {
			updateDora(false);
		}
		else {
			// ドラは裏向きで表示する
			updateDora(true);
		}
		
		// m_shReachが3のプレイヤーの手牌とツモ牌を公開する
		for (i=0;i<4;i++) {
			// Only m_shReach of 3 opens that player's hand and tsumo tile on restart.
			if (m_CPlayer[i].m_shReach==3) {
				setTahaiOpenFlg(i, true);
				setTsumoOpenFlg(i, true);
			}
			
		}
		
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
	}

	
	public void updateReachbou(int pl_id) {
		// 引数のプレイヤーのリーチ棒を表示する
		int i;
		
		for (i=0;i<2;i++) {
			try {
			SetImageShow(m_reachImg[i][pl_id], true);
			} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			break;
			}
		}
	}

	
	
	public void updateDora(boolean deldora) {
		int i,j;
		short mjtype;
		int hai_sid,haiup_sid,hai_img_id,eimg_id;
		int anm_img_id = -1;

		
		for (i=0;i < 2 ;i++ ) {
			switch (i) {
			case 0:
				hai_sid = 15766;
				haiup_sid = 16301;
				break;
			case 1:
				// Here hai_sid is the face-down image and haiup_sid the face base, the same values
				// RegistDora uses for dora_img_id and hai_sid. The two tables must be changed
				// together.
				hai_sid = 15770;
				haiup_sid = 16006;
				break;
			default:
				hai_sid = -1;
				haiup_sid = -1;
				break;
			}
			
			for (j=0;j < 5 ;j++ ) {
				try {
				if (deldora) {
					// trueのときはすべて裏向きにする
					hai_img_id  = -1;
				}
				else {
					hai_img_id  = m_CYamahai.m_sbDora[j];
				}
					
				if (hai_img_id  != -1) {
					
					// setDoraOpenIdx is called for every face-up index on each of the two layers,
					// so the same j is passed twice.
					m_GSubDoraAnimPhase.setDoraOpenIdx(j);
					
					if (isPaiRed(hai_img_id)==true) {
						mjtype = (short) (hai_img_id&0x03f);
						eimg_id = getPaiRedTexID(haiup_sid+mjtype, mjtype);
						switch (mjtype) {
						case 4:
							anm_img_id = 15999;
							break;
						case 13:
							anm_img_id = 16001;
							break;
						case 22:
							anm_img_id = 16003;
							break;
						default:
							break;
						}
					}
					else {
						eimg_id = haiup_sid+hai_img_id;
						// This must match RegistDora, which builds the animation image as 15964
						// plus the tile number.
						hai_img_id += 15964;
						anm_img_id = hai_img_id;
					
					}
					
				}
				else {
					anm_img_id = 15964;
					eimg_id = hai_sid;
				}
				
				ChangeImage(m_doraImg[i][j], eimg_id);
				ChangeImage(m_doraAnmImg[i][j], anm_img_id);
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					// An exception returns at once, leaving later indicators and the whole second
					// layer unchanged.
					return;
				}
			}
		}

		return;
	}


	void ResetTehai() {
		int i, j;
		
		// Restartなどにより、初期状態に手牌を戻す
		for(i=0;i<m_TsumoTexId.length; i++) {
			for (j=0;j<m_TsumoTexId[i].length; j++) {
				// 必要なくなるので非表示にする
				SetImageShow(m_TsumoTexId[i][j], false);
				
				// ツモる前の初期位置に戻す
				switch (j) {
				// Players 0 and 2 reset tsumo Y, players 1 and 3 reset tsumo X, from the stored
				// base positions.
				case 0:
					MoveImageY_LT(m_TsumoTexId[i][j], m_TsumoBaseY[i][j]);
					break;
				case 1:
					MoveImageX_LT(m_TsumoTexId[i][j], m_TsumoBaseX[i][j]);
					break;
				case 2:
					MoveImageY_LT(m_TsumoTexId[i][j], m_TsumoBaseY[i][j]);
					break;
				case 3:
					MoveImageX_LT(m_TsumoTexId[i][j], m_TsumoBaseX[i][j]);
					break;
				default:
					break;
				}
				
				for (int k=0; k<m_TehaiTexId[i][j].length; k++) {
					SetImageShow(m_TehaiTexId[i][j][k], false);
				}

				// These flags are per player, so they are set once for each layer with the same
				// values.
				setTahaiOpenFlg(j, false);
				setTsumoOpenFlg(j, false);
				setTehaiBackFlg(j, false);
				
			}
		}
		
		// プレイヤー0と2の手牌画像の位置と画像を初期化する
		for (i=0 ;i<m_CPlayer.length;i++ ) {
			switch (i)	{
			case 0:
				// 右端から並べ直す
				MoveImageX_LT(m_TsumoTexId[0][i], 454);
				MoveImageX_LT(m_TsumoTexId[1][i], 774);
				for (j=m_CPlayer[i].m_CTehai.m_ashTehai.length-1;j>=0;j-- ) {
					MoveImageX_LT(m_TehaiTexId[0][i][j], 454);
					MoveImageX_LT(m_TehaiTexId[1][i][j], 774);
					ChangeImage(m_TehaiTexId[1][i][j], TehaiShimoPaiSeralNumberCovImageID(0, false));
					ChangeImage(m_TehaiTexId[0][i][j], TehaiShimoPaiSeralNumberCovImageID(0, false));
					SetImageShow(m_TehaiTexId[1][i][j], false);
					SetImageShow(m_TehaiTexId[0][i][j], false);
				}
				break;
			case 2:
				// 左端から並べ直す
				MoveImageX_LT(m_TsumoTexId[0][i], -6);
				MoveImageX_LT(m_TsumoTexId[1][i], -7);
				for (j=0;j<m_CPlayer[i].m_CTehai.m_ashTehai.length;j++ ) {
					MoveImageX_LT(m_TehaiTexId[0][i][j], -6);
					MoveImageX_LT(m_TehaiTexId[1][i][j], -7);
					ChangeImage(m_TehaiTexId[1][i][j], TehaiKamiPaiSeralNumberCovImageID(0, false));
					ChangeImage(m_TehaiTexId[0][i][j], TehaiKamiPaiSeralNumberCovImageID(0, false));
					SetImageShow(m_TehaiTexId[1][i][j], false);
					SetImageShow(m_TehaiTexId[0][i][j], false);
				}
				break;
			default:
				break;
			}

		}
		
		// コピーの手牌配列も初期化しておく
		initCopyTehai();
		initCopyTehaiOpenFlg();
	}

	
	
	boolean isTehaiUpdate(int pl_id, int pos, int indexpai) {
		// 手牌のコピーと比べて、変わっていれば更新してtrueを返す
		boolean isUpdate = false;
		
		try {
			// Compares with the copy and updates it, so a second call with the same value returns
			// false. An exception returns false.
			if (copyehai[pl_id][pos] != indexpai) {
				isUpdate = true;
				copyehai[pl_id][pos] = indexpai;
			}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}

		return isUpdate;
	}


	boolean isRehaiFlg() {
		return m_GSubHaipaiPhase.isRehaiFlg();
	}
	
	
	void initCopyTehai() {
		int i,j;
		
		// This table is fixed at 4 players by 13 tiles; copyTehai fills it by m_CPlayer.length.
		for (i=0;i < 4;i++) { // 4=プレイヤー数
			for (j=0;j < 13 ;j++ ) { // 13=手牌の数
				try {
					copyehai[i][j] = -1;	// -1で初期化する
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					return;
				}
			}
		}
	}

		
	void copyTehai() {
		// 各プレイヤーの手牌をコピーしておく
		int i,j;
		
		try {
		for (i=0;i < m_CPlayer.length;i++) {
			for (j=0;j < 13 ;j++ ) { // 13=手牌の数
				// Only the first 13 entries of m_ashTehai are copied.
				copyehai[i][j] = m_CPlayer[i].m_CTehai.m_ashTehai[j];
			}
		}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		
	}

	

/*
 * Keeps the four players' hand and drawn-tile images in step with each player's CTehai. Every tile
 * has two images, at index [0] and [1] of the texture tables, and both are always changed, moved
 * and shown together. Keep them paired when editing.
 */


    /**
     * Refreshes the 13 hand slots and the drawn tile of players 0 to 3. A slot holding -1 is
     * hidden. Any other value is shown, and its image is swapped only when the rules of that
     * player's case ask for it. Otherwise the image already set stays.
     */
    public void updateRegistTehai() {
        try {
            // Runs once before the player loop, so every player's pass in phase 20 comes after the
            // agari hand has been set.
            if (m_MJPhase == 20) {
                m_GSubAgariAnimPhase.setAgariTehai();
            }
            int _index;
            // Each player has its own case because each uses a different image conversion and
            // layout. This needs at least four CPlayer entries and four texture entries per table.
            for (int _i = 0; _i < 4; _i++) {
                switch (_i) {
                    case 0: {
                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        // A drawn tile of -1 means the player holds no drawn tile, so the tile is
                        // hidden below.
                        if (_shHai > -1) {
                            // While isLastTsumoDraw is false, only the image is swapped. Position
                            // and visibility stay as they were. Here the tile comes before the
                            // hand, so the continue also skips this player's 13 hand slots.
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                // Nothing else of this player is refreshed in this pass
                                continue;
                            }
                            // The drawn tile is hidden during rihai and while this player's
                            // discard animation draws. In phases 25 and 26 it shows only if the
                            // ryukyoku display allows it. In phases 20, 24 and 27 it shows only if
                            // the agari animation allows it and the hand is not nagashi mangan.
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            // Nagashi mangan hides the drawn tile even when getTsumohaiShow says
                            // it should be shown.
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        // The drawn tile is placed only when melds change, otherwise it keeps its
                        // last position. Each slot the hand has lost moves it 25 px down. For
                        // example, m_shTsumohaiIdx 10 gives base Y + (13 - 10) * 25 = base Y + 75.
                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basy;

                            _basy = m_TsumoBaseY[0][_i];
                            _basy += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[0][_i], _basy);

                            _basy = m_TsumoBaseY[1][_i];
                            _basy += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[1][_i], _basy);
                        }

                        // Open or face-down tiles sit 7 px further left than closed ones (447/767
                        // against 454/774). Keep this pair of offsets in line with the one used
                        // for the hand slots below.
                        if (isTsumoOpenFlg(_i) || isTehaiBackFlg(_i)) {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 447);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 767);
                        } else {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 454);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 774);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        // Visibility is set on every pass, even when the image was not swapped, so
                        // a tile that was hidden shows its old image until _enable is true again.
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);

                        // Slots -1 are empty and get hidden. The hand x offset follows
                        // isTehaiOpenFlg, while the drawn tile's offset follows isTsumoOpenFlg, so
                        // the two can differ.
                        boolean _openUpdate = isTehaiOpenUpdate(_i);
                        for (_index = 12; _index >= 0; _index--) {
                            if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 447);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 767);
                            } else {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 454);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 774);
                            }
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    // In the open or face-down state, a slot is redrawn only when
                                    // its tile changed, the open state changed, or the hand is
                                    // face down. Otherwise it is redrawn only when isRehaiFlg is
                                    // set.
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            _openUpdate || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }
                        break;
                    }
                    case 1: {
                        boolean _openUpdate = isTehaiOpenUpdate(_i);
                        for (_index = 12; _index >= 0; _index--) {
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            _openUpdate || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isTehaiBackFlg(_i)) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiToiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiToiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                // For players 1 to 3 the hand is already refreshed at this point.
                                // The continue skips only the drawn tile's placement and
                                // visibility, which keep their previous values.
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basx;

                            _basx = m_TsumoBaseX[0][_i];
                            // This player's drawn tile moves along X, by 24 px per slot lost. For
                            // example, m_shTsumohaiIdx 11 gives base X + 2 * 24 = base X + 48.
                            _basx += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 24;
                            MoveImageX_LT(m_TsumoTexId[0][_i], _basx);

                            _basx = m_TsumoBaseX[1][_i];
                            _basx += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 24;
                            MoveImageX_LT(m_TsumoTexId[1][_i], _basx);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiToiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiToiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        break;
                    }
                    case 2: {
                        boolean _openUpdate = isTehaiOpenUpdate(_i);
                        for (_index = 0; _index < 13; _index++) {
                            if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                // Same 7 px shift as player 0: x 1/0 when open or face down, and
                                // -6/-7 when closed.
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 1);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 0);
                            } else {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], -6);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], -7);
                            }
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            _openUpdate || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basy;

                            _basy = m_TsumoBaseY[0][_i];
                            // Subtracting moves this tile the other way from player 0.
                            // m_shTsumohaiIdx 10 gives base Y - 75.
                            _basy -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[0][_i], _basy);

                            _basy = m_TsumoBaseY[1][_i];
                            _basy -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[1][_i], _basy);
                        }

                        if (isTsumoOpenFlg(_i) || isTehaiBackFlg(_i)) {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 1);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 0);
                        } else {
                            MoveImageX_LT(m_TsumoTexId[0][_i], -6);
                            MoveImageX_LT(m_TsumoTexId[1][_i], -7);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        break;
                    }
                    case 3: {
                        for (_index = 0; _index < 13; _index++) {
                            int _disp_hid = m_TehaiTexId[1][_i][_index];
                            int _disp_gid = m_TehaiTexId[0][_i][_index];
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                // Player 3 redraws every filled slot on each pass while the hand
                                // is open, face down or in rehai, not only when a tile changed.
                                if (isTehaiUpdate(_i, _index, _shTehai) || isTehaiBackFlg(_i)
                                        || isTehaiOpenFlg(_i) || isRehaiFlg()) {
                                    // Variant 2 goes with texture [1] and variant 1 with texture
                                    // [0]. Keep this pairing the same for the drawn tile below.
                                    ChangeImage(_disp_hid,
                                            TehaiMyPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i), 2));
                                    ChangeImage(_disp_gid,
                                            TehaiMyPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i), 1));
                                }
                            }
                            SetImageShow(_disp_hid, _show);
                            SetImageShow(_disp_gid, _show);
                            // The color is reset to full brightness on every pass, so tiles
                            // darkened in phase 17 come back once the phase or riichi state
                            // changes.
                            SetImageColor(_disp_hid, 1.0f, 1.0f, 1.0f);
                            SetImageColor(_disp_gid, 1.0f, 1.0f, 1.0f);
                            // Darken tiles that cannot be discarded while declaring riichi
                            if (m_MJPhase == 17) {
                                // In phase 17, when m_shReachApp is 2 or 4, every slot not marked
                                // in m_afReachSutePai is dimmed to half brightness.
                                if (m_CPlayer[_i].m_shReachApp == 2 ||
                                        m_CPlayer[_i].m_shReachApp == 4) {
                                    if (!m_CPlayer[_i].m_CTehai.m_afReachSutePai[_index]) {
                                        SetImageColor(_disp_hid, 0.5f, 0.5f, 0.5f);
                                        SetImageColor(_disp_gid, 0.5f, 0.5f, 0.5f);
                                    }
                                }
                            }
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiMyPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i), 1));
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiMyPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i), 2));
                                // This continue also skips the color reset below, so a drawn tile
                                // dimmed earlier stays dimmed until isLastTsumoDraw turns true.
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basx;

                            _basx = m_TsumoBaseX[0][_i];
                            // The two images of player 3's drawn tile move by different steps: 32
                            // px for [0] and 46 px for [1]. For example, m_shTsumohaiIdx 11 moves
                            // them 64 px and 92 px left.
                            _basx -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 32;
                            MoveImageX_LT(m_TsumoTexId[0][_i], _basx);

                            _basx = m_TsumoBaseX[1][_i];
                            _basx -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 46;
                            MoveImageX_LT(m_TsumoTexId[1][_i], _basx);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiMyPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i), 1));
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiMyPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i), 2));
                        }
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageColor(m_TsumoTexId[0][_i], 1.0f, 1.0f, 1.0f);
                        SetImageColor(m_TsumoTexId[1][_i], 1.0f, 1.0f, 1.0f);
                        // The drawn tile is dimmed by the same riichi rule as the hand, using
                        // m_fReachSuteTsumohai in place of the per-slot array.
                        if (m_MJPhase == 17) {
                            if (m_CPlayer[_i].m_shReachApp == 2 ||
                                    m_CPlayer[_i].m_shReachApp == 4) {
                                if (!m_CPlayer[_i].m_CTehai.m_fReachSuteTsumohai) {
                                    SetImageColor(m_TsumoTexId[0][_i], 0.5f, 0.5f, 0.5f);
                                    SetImageColor(m_TsumoTexId[1][_i], 0.5f, 0.5f, 0.5f);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, so later players are not refreshed on this pass. It is
            // reported through ASSERT_E and not rethrown.
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    private void updateRegistFuro() {
        m_GameFuro.updateRegistFuro();
    }

    private void FuroUpDateFlgOn() {
        m_GameFuro.FuroUpDateFlgOn();
    }

    private void initFuroSoundFlg() {
        m_GameFuro.initFuroSoundFlg();
    }

    private void FuroSoundFlgOff() {
        m_GameFuro.FuroSoundFlgOff();
    }

    private boolean isFuroSoundFlg() {
        return m_GameFuro.isFuroSoundFlg();
    }


 /**
  * First pile slot per seat that updateRegistKawa has not drawn yet. Drawing resumes here, so
  * resetting it to 0 makes the next update walk the whole pile again.
  */
 private int[] m_KawaPosEnd;


  /**
   * Set once a sprite has taken its reach shift, so later updates over the same slot do not shift
   * it again. Only initRegistKawa clears it.
   */
  protected boolean[][] m_fReachOffset;


  /**
   * Index 0 is the portrait copy on layer 1 and index 1 the landscape copy on layer 2, matching
   * the landscape ? 1 : 0 lookup in updateRegistKawa.
   */
  protected int[] m_iiKawaNakareHai;
  /**
   * First index is orientation (as for m_iiKawaNakareHai). The second picks the 38x42 frame (0) or
   * the 46x34 frame (1).
   */
  private int[][] m_iiNakareKawaFrame;


    // Rows 0-3 of m_iiKawa hold the landscape sprites, rows 4-7 the portrait ones.
    private void initRegistKawa(boolean fRegist) {
        try {
            if (m_iiKawa == null) {
                // Allocated only once. -1 marks a slot with no sprite handle yet.
                m_iiKawa = (int[][]) Array.newInstance(int.class, new int[] {
                    8, 26
                });
                for (int h = 0; h < 8; h++)
                    for (int l = 0; l < 26; l++) {
                        m_iiKawa[h][l] = -1;
                    }
            }
            if (m_fReachOffset == null)
                m_fReachOffset = (boolean[][]) Array.newInstance(boolean.class, new int[] {
                    4, 26
                });

            // Cleared on every call because a call with fRegist false also moves each sprite back
            // to its base position. Stale flags would then block the reach shift.
            for (int h = 0; h < 4; h++)
                for (int l = 0; l < 26; l++)
                    m_fReachOffset[h][l] = false;

            if (m_KawaPosEnd == null) {
                m_KawaPosEnd = new int[4];
            }
            for (int h = 0; h < 4; h++)
                m_KawaPosEnd[h] = 0;

            // Allocated here, so initRegistKawaNaki must not run before this method.
            if (m_iiKawaNakareHai == null) {
                m_iiKawaNakareHai = new int[2];
                for (int h = 0; h < 2; h++)
                    m_iiKawaNakareHai[h] = -1;

            }
            // Shared by all eight piles and read only by directions 0 and 1. Each of those passes
            // rewrites all 26 entries before use.
            int posX[] = new int[26];
            int posY[] = new int[26];
            int baseX = 0;
            int baseY = 0;
            int stepY = 36;
            int sprH = 48;
            int sprW = 32;
            int stepX = 32;
            // Portrait piles (layer 1) come before landscape piles (layer 2). Changing the loop
            // order changes the order in which images are registered.
            for (int kawaNo = 7; kawaNo >= 0; kawaNo--) {
                switch (kawaNo) {
                case 0:
                    baseX = 528;
                    baseY = 292;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 1:
                    baseX = 480;
                    baseY = 122;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 2:
                    baseX = 232;
                    baseY = 110;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 3:
                    baseX = 288;
                    baseY = 262;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 4:
                    baseX = 308;
                    baseY = 423;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 5:
                    baseX = 336;
                    baseY = 164;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 6:
                    baseX = 130;
                    baseY = 255;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 7:
                    baseX = 112;
                    baseY = 506;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                default:
                    break;
                }
                int dir;
                int layer;
                // Same layer rule as initKawaHaiSpr: portrait rows use layer 1, landscape rows
                // layer 2.
                if (kawaNo >= 4) {
                    dir = kawaNo - 4;
                    layer = 1;
                } else {
                    dir = kawaNo;
                    layer = 2;
                }
                // Each pile has rows of 7 tiles; everything from index 14 on stays in the third row.
                switch (dir) {
                case 0:
                    if (fRegist)
                        m_GSubSuteAnimPhase.RegistImage(0, layer);
                    for (int idx = 0; idx < 26; idx++) {
                        if (idx / 7 >= 2) {
                            posX[idx] = baseX + stepX * 2;
                            // Example for pile 0 (base 528,292, steps 40/28): slot 9 lands at
                            // (568,236) and slot 16 at (608,236).
                            posY[idx] = baseY - (idx - 14) * stepY;
                        } else {
                            posX[idx] = baseX + idx / 7 * stepX;
                            posY[idx] = baseY - idx % 7 * stepY;
                        }
                    }

                    // Sprites are registered from slot 25 down to slot 0. Slot 25 gets texture
                    // 16132 and slot 0 gets 16157.
                    for (int k = 0; k < 26; k++) {
                        int rev = 25 - k;
                        initKawaHaiSpr(kawaNo, rev, k + 16132, posX[rev], posY[rev], sprW, sprH, fRegist);
                    }

                    break;

                case 1:
                    if (fRegist)
                        m_GSubSuteAnimPhase.RegistImage(1, layer);
                    for (int idx = 0; idx < 26; idx++) {
                        if (idx / 7 >= 2) {
                            posX[idx] = baseX - (idx - 14) * stepX;
                            posY[idx] = baseY - stepY * 2;
                        } else {
                            posX[idx] = baseX - idx % 7 * stepX;
                            posY[idx] = baseY - idx / 7 * stepY;
                        }
                    }

                    for (int k = 0; k < 26; k++) {
                        int rev = 25 - k;
                        initKawaHaiSpr(kawaNo, rev, k + 16048, posX[rev], posY[rev], sprW, sprH, fRegist);
                    }

                    break;

                case 2:
                    for (int idx = 0; idx < 26; idx++) {
                        int texId = idx + 16090;
                        int x;
                        int row;
                        if (idx / 7 >= 2) {
                            x = baseX - stepX * 2;
                            row = idx - 14;
                        } else {
                            x = baseX - idx / 7 * stepX;
                            row = idx % 7;
                        }
                        initKawaHaiSpr(kawaNo, idx, texId, x, baseY + row * stepY, sprW, sprH, fRegist);
                    }

                    break;

                case 3:
                    for (int idx = 0; idx < 26; idx++) {
                        int texId = idx + 16006;
                        int x;
                        int offsetY;
                        if (idx / 7 >= 2) {
                            x = baseX + (idx - 14) * stepX;
                            offsetY = stepY * 2;
                        } else {
                            x = baseX + idx % 7 * stepX;
                            offsetY = idx / 7 * stepY;
                        }
                        initKawaHaiSpr(kawaNo, idx, texId, x, baseY + offsetY, sprW, sprH, fRegist);
                    }

                    break;

                default:
                    break;
                }
                // Seats 0 and 1 register their discard-animation image before their pile. Seats 2
                // and 3 register theirs after the last pile of the layer.
                if (fRegist) {
                    if (kawaNo == 0) {
                        m_GSubSuteAnimPhase.RegistImage(2, 2);
                        m_GSubSuteAnimPhase.RegistImage(3, 2);
                    }
                    if (kawaNo == 4) {
                        m_GSubSuteAnimPhase.RegistImage(2, 1);
                        m_GSubSuteAnimPhase.RegistImage(3, 1);
                    }
                }
            }

        } catch (Exception exception) {
            // An exception ends the loop, so piles not yet reached keep their previous sprites and
            // positions.
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Needs m_iiKawaNakareHai from initRegistKawa. With fRegist false the existing handles are
     * reused and only their state is reset.
     */
    private void initRegistKawaNaki(boolean fRegist) {
        try {
            int n = 0;
            for (; n < 2; n++) {
                if (fRegist) {
                    int layer = 1;
                    if (n == 1)
                        layer = 2;
                    m_iiKawaNakareHai[n] = RegistImageLT(16006, 0.0F, 0.0F, 40, 40, layer);
                }
                SetImageScale(m_iiKawaNakareHai[n], 1.5F, 1.5F);
                SetImageShow(m_iiKawaNakareHai[n], false);
            }

            m_NakarePNo = -1;
            m_NakareKawaIdx = -1;
            m_NakareAmin = 0;
            m_NakareAminDir = 0;
            if (m_iiNakareKawaFrame == null)
                m_iiNakareKawaFrame = (int[][]) Array.newInstance(int.class, new int[] {
                    2, 2
                });
            int m = 0;
            for (; m < 2; m++) {
                int layer;
                if (fRegist) {
                    layer = 1;
                    if (m == 1)
                        layer = 2;
                    m_iiNakareKawaFrame[m][0] = RegistImageLT(15783, 0.0F, 0.0F, 38, 42, layer);
                    m_iiNakareKawaFrame[m][1] = RegistImageLT(15784, 0.0F, 0.0F, 46, 34, layer);
                } else {
                    // Alpha is reset because updateRegistKawa fades the frame while it pulses.
                    SetImageAlpha(m_iiNakareKawaFrame[m][0], 1.0F);
                    SetImageAlpha(m_iiNakareKawaFrame[m][1], 1.0F);
                }
                SetImageShow(m_iiNakareKawaFrame[m][0], false);
                SetImageShow(m_iiNakareKawaFrame[m][1], false);
            }

        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Registers a new sprite, or reuses the existing handle in m_iiKawa. Either way the sprite
     * ends up hidden, and updateRegistKawa shows it once the slot holds a tile.
     */
    private void initKawaHaiSpr(int kawaNo, int idx, int texId, int x, int y, int w, int h, boolean fRegist) {
        try {
            if (fRegist) {
                int layer = kawaNo < 4 ? 2 : 1;
                m_iiKawa[kawaNo][idx] = m_Mj.m_SpriteMg.RegistImageLT(texId, x, y, w, h, layer);
            } else {
                // White undoes the 0x80 tint from updateRegistKawa. The move back to (x, y) undoes
                // any reach shift.
                m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[kawaNo][idx], 1.0F, 1.0F, 1.0F);
                m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[kawaNo][idx], texId);
                m_Mj.m_SpriteMg.MoveImage_LT(m_iiKawa[kawaNo][idx], x, y);
            }
            m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[kawaNo][idx], false);
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Order matters: initRegistKawaNaki reads m_iiKawaNakareHai allocated by initRegistKawa, and
     * KawaNakiReset reads m_iiNakareKawaFrame.
     */
    private void ResetKawa() {
        try {
            initRegistKawa(false);
            initRegistKawaNaki(false);
            KawaNakiReset();
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Leaves sprites and m_fReachOffset untouched. The next update redraws every pile from slot 0,
     * and the flags keep reach shifts from being applied twice.
     */
    protected void KawaNakiReset() {
        for (int i = 0; i < m_KawaPosEnd.length; i++)
            m_KawaPosEnd[i] = 0;

        m_NakarePNo = -1;
        m_NakareKawaIdx = -1;
        for (int j = 0; j < 2; j++) {
            m_Mj.m_SpriteMg.SetImageShow(m_iiNakareKawaFrame[j][0], false);
            m_Mj.m_SpriteMg.SetImageShow(m_iiNakareKawaFrame[j][1], false);
            m_Mj.m_SpriteMg.SetImageShow(m_iiKawaNakareHai[j], false);
        }

    }

    /**
     * Returns the slot before the first -1 found from slot 1 on. Example: slots 0-4 filled and
     * slot 5 empty gives 4. It returns -1 for a seat outside 0..3 or when all 26 slots are filled.
     */
    public int getNakareKawaIdx(int i) {
        int j = -1;
        if (i < 0 || i > 3)
            return j;
        for (int k = 0; k < 26; k++) {
            if (m_CPlayer[i].m_CKawahai.m_ashKawahai[k] == -1 && k > 0) {
                j = k - 1;
                break;
            }
        }

        return j;
    }

    private void updateRegistKawa(boolean fHoldLast, boolean fHoldReach) {
        try {
            // In phase 22 the last discard of m_sbPNoLastSute is highlighted. In any other phase
            // the highlight target is cleared.
            if (m_MJPhase == 22) {
                m_NakarePNo = m_sbPNoLastSute;
                m_fNakareKawaIdxReach = false;
                m_NakareKawaIdx = getNakareKawaIdx(m_NakarePNo);
                // Seats outside 0..3 get index -1, so the short-circuit keeps m_CPlayer from being
                // indexed with them.
                if (m_NakareKawaIdx != -1 && m_NakareKawaIdx == m_CPlayer[m_NakarePNo].m_CKawahai.m_shReachPos)
                    m_fNakareKawaIdxReach = true;
            } else {
                m_NakarePNo = -1;
                m_NakareKawaIdx = -1;
                m_fNakareKawaIdxReach = false;
            }
            for (int i = 0; i < 4; i++) {
                for (int j = m_KawaPosEnd[i]; j < 26; j++) {
                    short hai = m_CPlayer[i].m_CKawahai.m_ashKawahai[j];
                    if (hai == -1) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    // Stops this seat without advancing m_KawaPosEnd, so the next call retries
                    // from the same slot.
                    if (!m_GSubSuteAnimPhase.isLastKawaDraw())
                        break;
                    // j < 25 keeps j + 1 inside the 26 slots, so a discard in slot 25 is never
                    // held back.
                    if (fHoldLast && i == m_sbPNoCurr && j < 25 && -1 == m_CPlayer[i].m_CKawahai.m_ashKawahai[j + 1]) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    if (fHoldReach && i == m_sbPNoCurr && j == m_CPlayer[i].m_CKawahai.m_shReachPos) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    int portraitNo = i + 4;
                    // Bit 0x80 only selects the tint below. The low 7 bits select the texture.
                    short haiKind = (short) (hai & 0x7f);
                    int texId;
                    if (j == m_CPlayer[i].m_CKawahai.m_shReachPos) {
                        texId = getReachPaiMDownTexID(i, haiKind);
                        // The sideways reach tile is shifted once, in a direction that depends on the seat.
                        int dx;
                        int dy;
                        switch (i) {
                        case 0:
                            dx = 4;
                            dy = 4;
                            break;

                        case 1:
                            dx = -4;
                            dy = 4;
                            break;

                        case 2:
                            dx = -4;
                            dy = -4;
                            break;

                        case 3:
                            dx = 4;
                            dy = -4;
                            break;

                        default:
                            dx = 0;
                            dy = 0;
                            break;
                        }
                        // The flag also guards the portrait copy, which is always shifted together
                        // with the landscape one.
                        if (i >= 0 && i <= 3 && !m_fReachOffset[i][j]) {
                            MDSpriteInfo info = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]);
                            int x = (int) info.m_x + dx;
                            int y = (int) info.m_y + dy;
                            m_Mj.m_SpriteMg.MoveImage(m_iiKawa[i][j], x, y);
                            MDSpriteInfo info1 = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]);
                            int x1 = (int) info1.m_x + dx;
                            int y1 = (int) info1.m_y + dy;
                            m_Mj.m_SpriteMg.MoveImage(m_iiKawa[portraitNo][j], x1, y1);
                            m_fReachOffset[i][j] = true;
                        }
                    } else {
                        texId = getPaiMDownTexID(i, haiKind);
                    }
                    m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[i][j], true);
                    m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[i][j], texId);
                    m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[portraitNo][j], true);
                    m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[portraitNo][j], texId);
                    // Tiles after the reach tile in the same row make room for the sideways tile.
                    if (-1 != m_CPlayer[i].m_CKawahai.m_shReachPos && j > m_CPlayer[i].m_CKawahai.m_shReachPos &&
                            j / 7 == m_CPlayer[i].m_CKawahai.m_shReachPos / 7)
                        switch (i) {
                        // Example: a reach tile at slot 9 shifts slots 10 to 13 (the 7..13 row) by
                        // 8 px.
                        case 0:
                            if (!m_fReachOffset[i][j]) {
                                int y = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_y + 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[i][j], y);
                                int y1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_y + 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[portraitNo][j], y1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 1:
                            if (!m_fReachOffset[i][j]) {
                                int x = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_x - 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[i][j], x);
                                int x1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_x - 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[portraitNo][j], x1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 2:
                            if (!m_fReachOffset[i][j]) {
                                int y = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_y - 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[i][j], y);
                                int y1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_y - 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[portraitNo][j], y1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 3:
                            if (!m_fReachOffset[i][j]) {
                                int x = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_x + 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[i][j], x);
                                int x1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_x + 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[portraitNo][j], x1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;
                        }
                }

            }

            // Runs over every filled slot on each call. A tint is removed only by initKawaHaiSpr
            // with fRegist false.
            for (int k = 0; k < 4; k++) {
                for (int i1 = 0; i1 < 26; i1++) {
                    short hai = m_CPlayer[k].m_CKawahai.m_ashKawahai[i1];
                    if (hai == -1)
                        break;
                    if ((hai & 0x80) != 0) {
                        m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[k][i1], 0.3F, 0.8F, 1.0F);
                        m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[k + 4][i1], 0.3F, 0.8F, 1.0F);
                    }
                }

            }

            // The highlight is drawn only when the menu offers ron or calls are enabled in the
            // settings.
            if (m_NakarePNo != -1 && m_NakareKawaIdx != -1 && (m_GSubSelectNakiActionPhase.isMenuIncludeRon() || !m_Mj.m_MJSetting.isNoNaki())) {
                int landscape = m_Mj.isLandscape() ? 1 : 0;
                int[] frames = m_iiNakareKawaFrame[landscape];
                int frame = frames[0];
                int offsetY = 6;
                // Seats 0 and 2 use the 46x34 frame unless the discard is their reach tile. Seats
                // 1 and 3 use it only for the reach tile.
                switch (m_NakarePNo) {
                case 1:
                    if (m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 3:
                    if (m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 0:
                    if (!m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 2:
                    if (!m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                default:
                    offsetY = 0;
                    break;
                }
                m_Mj.m_SpriteMg.SetImageShow(frame, true);
                MDSpriteInfo mdspriteinfo;
                if (m_Mj.isLandscape()) {
                    mdspriteinfo = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[m_NakarePNo][m_NakareKawaIdx]);
                } else {
                    mdspriteinfo = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[m_NakarePNo + 4][m_NakareKawaIdx]);
                }
                int x = (int) mdspriteinfo.m_x;
                int y = (int) mdspriteinfo.m_y + offsetY;
                float fx = x;
                float fy = y;
                m_Mj.m_SpriteMg.MoveImage(frame, fx, fy);
                // The frame pulses: the counter runs 0..5 and back.
                if (m_NakareAminDir == 0) {
                    if (++m_NakareAmin >= 5) {
                        m_NakareAminDir = 1;
                    }
                } else {
                	m_NakareAmin--;
                	if (m_NakareAmin <= 0){
                    m_NakareAminDir = 0;
                	}
                }
                // At counter 0 alpha is 1.0 and scale 1.5. At 3 they are 0.4 and 1.8, and at 5
                // they are 0.0 and 2.0.
                float alpha = 1.0F - m_NakareAmin * 0.2F;
                m_Mj.m_SpriteMg.SetImageAlpha(frame, alpha);
                float scale = m_NakareAmin * 0.1F + 1.5F;
                m_Mj.m_SpriteMg.SetImageScale(frame, scale, scale);
                // fy already includes offsetY, so with offsetY 6 the frame ends 6 + 9 = 15 px
                // below the tile's y.
                m_Mj.m_SpriteMg.MoveImage(frame, fx, offsetY * 1.5F + fy);
                // A copy of the discarded tile, using the tile sprite's current texture, is drawn
                // at the tile's position. It is scaled 1.5 by initRegistKawaNaki.
                m_Mj.m_SpriteMg.ChangeImage(m_iiKawaNakareHai[landscape], mdspriteinfo.m_texidx);
                m_Mj.m_SpriteMg.MoveImage(m_iiKawaNakareHai[landscape], fx, fy);
                m_Mj.m_SpriteMg.SetImageShow(m_iiKawaNakareHai[landscape], true);
            }
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }


    
    // Shifts a tile texture ID to the red-tile variant of the given tile index
    protected int 
    getPaiRedTexID(int MJType, short MJIndex)
    {
    	int RetID = MJType;
		// Only indices 2, 4, 11, 13, 20 and 22 have red variants; any other index asserts and is
		// returned unshifted.
		switch(MJIndex)
		{
		case 2:  RetID += 32; break;
		case 4:  RetID += 31; break;
		case 11: RetID += 25; break;
		case 13: RetID += 24; break;
		case 20: RetID += 18; break;
		case 22: RetID += 17; break;
		default: Srjmj.ASSERT(false); break;
		}
    		
    	return RetID;

    }
    
    protected int 
    getPaiMDownTexID(int drawpos, short MJIndex)
    {
    	int MJType = 0;

    	boolean red = false;
    	// bit 0x40 marks a red tile
    	if( (MJIndex & 0x40) != 0 ){
    		red = true;
    		// Strip the red bit so the base ID and the red lookup both use the plain index. For
    		// example, drawpos 0 with index 0x42 gives 16132+2 = 16134, then +32 = 16166.
    		MJIndex &= 0x3f;
    	}

    	switch(drawpos)
		{
		case 0: MJType = 16132+MJIndex; break;
		case 1: MJType = 16048+MJIndex; break;
		case 2: MJType = 16090+MJIndex; break;
		case 3: MJType = 16006+MJIndex; break;
		default: Srjmj.ASSERT(false); break;
		}
    	if (red) {
    		MJType = getPaiRedTexID(MJType, MJIndex);
    	}
    	return MJType;
    }

	private int getReachPaiMDownTexID(int drawpos, short MJIndex)
	{
		int MJType = 0;

		boolean red = false;
		// bit 0x40 marks a red tile
		if ((MJIndex & 0x40) != 0)
		{
			red = true;
			MJIndex &= 0x3f;
		}

		// Same bases as getPaiMDownTexID but shifted one seat: drawpos 0 here uses the base that
		// drawpos 3 uses there.
		switch (drawpos)
		{
		case 0:
			MJType = 16006 + MJIndex;
			break;
		case 1:
			MJType = 16132 + MJIndex;
			break;
		case 2:
			MJType = 16048 + MJIndex;
			break;
		case 3:
			MJType = 16090 + MJIndex;
			break;
		default:
			Srjmj.ASSERT(false);
			break;
		}
		if (red)
		{
			MJType = getPaiRedTexID(MJType, MJIndex);
		}
		return MJType;
	}
    
    boolean	isTehaiOpenUpdate(int cp) {
    	if( isTehaiOpenFlg(cp) == true && m_copyTehaiOpenFlg[cp] == false ) {
    		m_copyTehaiOpenFlg[cp] = true;
    		return true;
    	} else {
    		return false;
    	}
    }
    
    void	initCopyTehaiOpenFlg() {
    	// Resets the latch for all four seats; cp must be 0 to 3.
    	for( int cp=0; cp< 4; ++cp ) {
    		m_copyTehaiOpenFlg[cp] = false;
    	}
    }
    
    boolean isTehaiOpenFlg(int cp){
    	return m_TehaiOpenFlg[(cp)];
    }
    
    void setTahaiOpenFlg(int cp, boolean b){
    	Srjmj.isDebug();
    	m_TehaiOpenFlg[cp]=b;
    }
    
    
    boolean isTsumoOpenFlg(int cp) {
    	return m_TsumoOpenFlg[cp];
    }

    void setTsumoOpenFlg(int cp, boolean b) {
    	Srjmj.isDebug();
    	
    	m_TsumoOpenFlg[cp] = b;
    }
    
    
    boolean	isTehaiBackFlg(int cp) {
    	return m_TehaiBackFlg[cp];
    }
    
    void setTehaiBackFlg(int cp, boolean b) {
    	m_TehaiBackFlg[cp] = b;
    }


    boolean                 isReachAndAutoute() { return m_GSubSelectSuteActionPhase.isReachAndAutoute(); }
    

/*
 * 麻雀ゲームの進行を管理するメインフェーズ。
 * フェーズ遷移、再開処理、画面更新、広告表示を行う。
 */


	//ゲーム情報


	public short			m_genten;					//原点
	public int				m_rule;						//ルール
	public int				m_ruleUma;					//ウマ


	public short			m_nActSel;					//選択した行動
	public int				m_nActNum;					//行動総数
	// 局間広告を表示済みか
	private boolean 		m_isShowAd = false;			//局間広告を表示するか


	//ゲーム状態
	public int				m_touchact;					//タッチアクション
	/**
	 * Sub-step of the resume in phase 7, 0 to 6. It is set back to 0 when the resume ends or
	 * fails.
	 */
	int n_ReloadPhase = 0;


	/**
	 * Counts calls spent in phase 32.
	 */
	int nAdWait = 0;


	//麻雀メインフェーズ


	//ゲーム保存関連


	//局情報


	// 親プレイヤー
	//!< 親の番号
	public byte				m_sbPNoOya;					//親のプレイヤー


	//サブフェーズ


	//****************************************************************************
	//* メイン処理
	//****************************************************************************
	boolean MainProcess(boolean touchFlg, short touchact)
	{
		int retval;
		boolean ret;
		boolean fret = false;

		// Each call runs one step of the current phase and returns fret. The shared tail then
		// updates the ads, the turn mark and the tile display.
		switch(m_MJPhase)
		{
		case 1:
		{
			m_LoadedGameImg = false;
			m_GameStarted = false;

			if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
			{
				m_Mj.m_EventGame.setSelEventGame(true);
				m_Mj.m_MyAnalytics.passingFirstLoging("EVGameStart");
			}
			else
			{
				m_Mj.m_EventGame.setSelEventGame(false);
				int idx = m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();
				m_Mj.m_MyAnalytics.passingFirstLogingFreeGame(idx);
			}


			m_MJPhaseLast = 1;
			m_fGameSaveEnd = false;
			m_fGameSaveResultEnd = false;
			UpdateTehaiflgOFF();

			m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();		//BGMフェードアウト

			m_Mj.m_SpriteMg.ResetImageAllXY();	//ImageXYリセット

			if(m_Mj.m_bFirstStartUp)
			{
				m_Mj.m_bFirstStartUp = false;
			}

			if(m_Mj.m_AdNativeIcon.isActAdIcon())
			{
				m_Mj.m_AdNativeIcon.addParentView();
			}

			if(!m_fNew)
			{
				m_LoadedGameImg = false;
				//ゲーム再開
				m_Mj.m_MJRule.keepCurRule();
				m_GSubLoadingDispGameRestart.RegistImages();
				m_GSubLoadingDispGameRestart.ResetBusyIcon();
				m_GSubLoadingDispGameRestart.ChangeBusyIcon();
				m_GSubLoadingDispGameRestart.showSprAll(true);
				m_Mj.FadeStop();

				m_fKyokukanSave = false;
				m_MJPhase = 7;
				n_ReloadPhase = 0;
			}
			else
			{
				m_Mj.registPlayDateNow();
				m_Mj.m_MJRule.reloadCurRule();

				//ゲーム開始:通信セットアップ
				m_GSubLoadingDispComm.m_fAdMode = false;
				m_GSubLoadingDispComm.RegistImages();
				m_GSubLoadingDispComm.ResetBusyIcon();
				m_GSubLoadingDispComm.ChangeBusyIcon();
				m_GSubLoadingDispComm.showSprAll(true);
				m_Mj.FadeStop();

				m_isShowAd = false;

				retval = setGameRuleAsync();//非同期通信
				// Without m_bPostSpend, coin posting starts at once and retval is not checked.
				// Phase 3 waits for the post to end.
				if(!m_bPostSpend)
				{
					m_Mj.m_Zucks.postGetCoinAsync();
					m_MJPhase = 3;

				}
				else
				{
					// On -1 the game still starts. The coin or ticket cost is deducted locally,
					// the spend and total are saved, and the flow goes on to item spending.
					if(retval != -1)
					{
						m_MJPhase = 2;
					}
					else
					{
					CreateErrDialog("通信エラー"
					,"通信に失敗しました。\nネットワーク接続をご確認下さい", "OK", "", false);
					int val = 0;
					if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
					{
						val = m_Mj.m_EventGame.getNeedTicket();
					}
					else
					{
						int type = getUseGameCoin();
						val = getNeedGameCoinFreeEv(type);
					}


					m_Mj.m_Zucks.savePrefSpendPointAdd(val);

					int p = m_Mj.m_Zucks.getZucksPoint();
					m_Mj.m_Zucks.setZucksVal(p-val);
					m_Mj.m_Zucks.savePrefTotalPoint();

					m_MJPhase = 4;
					}
				}
			}
			break;
		}
		case 2:	//通信完了待ち
			if(!m_Mj.m_CApi.isFinished())
			{
				break;
			}

			// An API error is handled like a failed start: the cost is charged locally and saved,
			// and the game goes on to item spending. terminateAPI runs on both paths.
			if(m_Mj.m_CApi.isError())
			{
				int val = 0;
				if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
				{
					val = m_Mj.m_EventGame.getNeedTicket();
				}
				else
				{
					int type = getUseGameCoin();
					val = getNeedGameCoinFreeEv(type);
				}


				m_Mj.m_Zucks.savePrefSpendPointAdd(val);

				int p = m_Mj.m_Zucks.getZucksPoint();
				m_Mj.m_Zucks.setZucksVal(p-val);
				m_Mj.m_Zucks.savePrefTotalPoint();

				m_MJPhase = 4;
			}
			else
			{
				m_Mj.m_Zucks.postGetCoinAsync();
				m_MJPhase = 3;
			}
			m_Mj.terminateAPI();
			break;
		case 3:
			m_GSubLoadingDispComm.ChangeBusyIcon();
			if(m_Mj.m_Zucks.isEndPostGetCoin())
			{
				m_MJPhase = 4;//アイテム消費通信
			}
			break;
		case 4:

			if(m_Mj.m_MainPhase.m_RankUseItemPhase.sendUseItems())
			{
				m_MJPhase = 5;//アイテム消費通信
			}
			else
			{
				m_MJPhase = 6;
			}
			break;
		case 5:

			if(m_Mj.m_MainPhase.m_RankUseItemPhase.isEndItemSpendAsync())
			{
				m_MJPhase = 6;
			}
			break;
		case 6:
		{

			m_GSubLoadingDispComm.ChangeBusyIcon();

				//ゲーム開始:保存データ消去とデータセットアップ
				GameSaveFileClear();
				GameSaveResultFileClear();

				GetMjData(false);

				int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

				// m_GameStarted keeps GameStart and LoadPlayersRes from running twice. Phase 1
				// clears it before each game.
				if(!m_GameStarted)
				{
					GameStart(!m_fNew, true, type);

					LoadPlayersRes(!m_fNew);

					m_GameStarted = true;
				}

					//ゲーム進行
					setGameImageHide(true);

				m_MJPhase = 8;

			break;
		}
		case 7:	//再開データ読み込み

			switch(n_ReloadPhase)
			{
			case 0:
				if( GameLoad())
				{
					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					n_ReLoadCnt = 0;
					n_ReloadPhase = 1;
				}
				else
				{
					CreateErrDialog("再開エラー"
					,"セーブデータが壊れています。\nゲームを再開できません。", "OK", "", false);
					n_ReloadPhase = 0;
					m_MJPhase = 34;
				}
				break;
			case 1:
				if( m_Mj.m_MJImageMg.LoadGameImage(m_Mj.m_SpriteMg.m_gl, n_ReLoadCnt))
				{
					n_ReLoadCnt = 0;
					n_ReloadPhase = 3;

				}
				else
				{
					n_ReLoadCnt ++;
					n_ReloadPhase = 2;

				}
				m_GSubLoadingDispGameRestart.ChangeBusyIcon();
				break;
			// Returning to sub-step 1 through this step loads the images over separate calls, with
			// n_ReLoadCnt as the chunk index. A true result from the loader ends the loop.
			case 2:
				n_ReloadPhase = 1;
				break;
			case 3:
				m_LoadedGameImg = true;
				n_ReloadPhase = 4;
				break;

			case 4:
				if(LoadPlayersRes(true))
				{
					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					n_ReloadPhase = 5;
				}
				else
				{
					CreateErrDialog("再開エラー"
					,"セーブデータが壊れています。\nゲームを再開できません。", "OK", "", false);

					m_LoadedGameImg = false;
					m_MJPhase = 34;
					n_ReloadPhase = 0;
				}
				break;
			case 5:

					int phase = m_MJPhaseReload;	//再開フェーズを一時保存
					m_MJPhase = phase;	//戻すフェーズセット
					m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

					if(!m_GameStarted)
					{
						// Saved phases up to 8 restart the game with full setup. Phase 33 restarts
						// only the result screen. Later phases call GameStart with false as the
						// second argument.
						if( phase == 8)
						{
							GameStart(true, true, -1);
						}
						else if( phase < 8)
						{
							GameStart(true, true, -1);
						}
						else if( phase == 33)
						{
							GameResultStart();//再開処理
						}
						else
						{
							GameStart(true,false, -1);
						}
						m_GameStarted = true;
					}

					if(m_MJPhase == 33 || m_MJPhase <= 8)
					{
						setGameImageHide(true);
					}

					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					// m_MJPhase held the saved phase only so the checks above could pick how to
					// start. It goes back to 7 so the next call runs sub-step 6, which restores
					// the phase for good.
					m_MJPhase = 7;
					n_ReloadPhase = 6;
				break;
			case 6:

				m_MJPhase = m_MJPhaseReload;	//戻すフェーズセット
				m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

				GetMjData(true);
				//局開始初期化
				if(m_MJPhase == 8)
				{
					GameDataReset();
				}

				switch(m_MJPhase)
				{
				case 30:
				case 31:
				case 32:
					//局情報セット
					m_sbHonba = (byte)Math.abs(m_mg.rc);
					m_sbKyokuNum = (byte)(m_mg.kn % 4);
					m_sbReachBou = m_mg.br;
					m_sbBakaze = (byte)(m_mg.kn/4);

					//縛り
					if( Math.abs(m_mg.rc) >= 5)
					{
						m_f2hanshibari = true;
					}
					else
					{
						m_f2hanshibari = false;
					}

                    break;
				default:
					break;
				}

				// A saved phase of 9 (the engine call) is swapped for the phase before it, so the
				// screen is rebuilt for that phase.
				if(m_MJPhase == 9)
				{
					m_MJPhase = m_MJPhasePrev;
				}

				if(m_MJPhase != 33)
				{
					setKyokuFirstInfo();
					m_GSubAgariDispPhase.initFuritenFlg();
					m_GSubScorePhase.initFirstFlg();
					setKyokuRestartInfo();
					TebanFlgOn();
					TakuPnlShow(true);//卓パネル表示
					ChangePointBoard();//卓パネル表示
				}

				switch(m_MJPhase)
				{
				case 8:
					setGameImageHide(true);
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 10:

					m_nActSel = -1;
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 11:
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 12:
					TebanFlgOn();
					TakuPnlShow(true);	//卓パネル表示
					break;
				case 16:
				case 22:
					GetUserAction();
					updateRegistTehai();
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 18:
					if(m_MJPhaseReload == 9)
					{
						updateRegistKawa(false,false);
					}
					else
					{
						updateRegistKawa(true,false);
					}
					m_GSubSuteAnimPhase.setLastKawaDraw(false);

					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 19:
					updateRegistKawa(false,true);
					m_GSubSuteAnimPhase.setLastKawaDraw(false);

					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 24:
				case 27:
					m_GSubAgariAnimPhase.setAgariTehai();		//あがり手牌を表示
					updateRegistTehai();
					m_GSubRyukyokuDispPhase.setRyukyokuTehai();
					break;
				case 25:
				case 26:
					m_GSubRyukyokuDispPhase.setRyukyokuTehai();
					break;
				case 29:
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);
					break;
				case 33:
					m_GSubResultPhase.m_subphase = 34;
					break;
				case 34:
					break;
				default:
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				}

				if(m_MJPhase != 33)
				{
					FuroUpDateFlgOn();//副露表示設定
					FuroSoundFlgOff();
					UpdateTehaiflgON();
				}


				// When the saved phase was 9, the block above rebuilt the screen for the phase
				// before it. The saved phase is put back here so play resumes from it.
				m_MJPhase = m_MJPhaseReload;
				m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

				if(m_Mj.isAdKyokukan())
				{
					if(m_MJPhase <= 10 && m_MJPhase <= 24)
						m_isShowAd = false;
					else if(m_MJPhase == 29)
						m_isShowAd = false;
					else
						m_isShowAd = true;
				}
				else
					m_isShowAd = false;

				// The resume data is used once. m_fNew becomes true and both save files are
				// cleared, so the same save cannot be resumed a second time.
				if(!m_fNew)
				{
					m_fNew = true;
					if(Srjmj.isDebug())
					{
						GameSaveFileClear();//ゲームデータ消す
						GameSaveResultFileClear();//ゲームリザルトデータ消す
					}
					else
					{
						GameSaveFileClear();//ゲームデータ消す
						GameSaveResultFileClear();//ゲームリザルトデータ消す
					}
				}

				n_ReloadPhase = 0;
				m_GSubLoadingDispGameRestart.showSprAll(false);
			break;
			default:
				break;
			}

			break;
		//====> ゲーム設定完了 >====
		case 8:	//席決め
			ret = m_GSubSeatPhase.onMain(0);
			TebanFlgOff();
			TakuPnlShow(false);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 9:	//麻雀処理呼び出し
			retval = MJ_Main(touchFlg, touchact);
			GetMjData(false);
			m_MJPhase = getMJPhase(retval);

			switch(m_MJPhase)
			{
			case 15:
				m_GSubTsumoAnimPhase.setLastTsumoDraw(false);
				break;
			case 25:
			case 26:
				m_GSubRyukyokuDispPhase.setRyukyokuTsumohai();
				break;
			}
			break;
		case 10:	//ゲーム開始デモ

			ret = m_GSubStartPhase.onMain(0);

			if(m_Mj.m_MainPhase.m_SoundManager.isPlayBgm()) m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();	//BGMフェードアウト
			m_nActSel = -1;

			UpdateTehaiflgON();

			TebanFlgOff();
			TakuPnlShow(false);

			if(ret)
			{
				m_Mj.setInterstitialBackGroundNonSave(false);
				m_GSubAgariDispPhase.initFuritenFlg();
				m_GSubScorePhase.initFirstFlg();
				m_GSubDoraAnimPhase.initDoraCount();
				setMJPhaseGP_CALLMJ();
			}

			break;
		case 11:	//サイコロ
			ret = m_GSubDicePhase.onMain(0);
			TebanFlgOff();
			TakuPnlShow(false);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 12:		//配牌
			TebanFlgOn();
			TakuPnlShow(true);	//卓パネル表示
			if(m_GSubHaipaiPhase.onMain(m_touchact)){
				m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStop();

				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);

				setMJPhaseGP_CALLMJ();
				m_GSubDoraAnimPhase.DoraOpenFlgOn();		//局開始時のドラオープンフラグON
				m_GSubDoraAnimPhase.HaipaiFlgOn();
				m_GSubSuteAnimPhase.setLastKawaDraw(false);
				if(Srjmj.isDebug() && m_fAutoMode)
				{
					for(int i=0; i<getPlayerNum(); i++)
					{
						setTehaiBackFlg(i, false);
					}
				}
			}
			break;
		case 13:

            if(m_GSubDoraAnimPhase.isDoraOpenFlg())
            {
            	m_MJPhase = 14;
            }
			else
			{
            	RihaiON();			//理牌ON
            	setMJPhaseGP_CALLMJ();
			}

			break;
	 	case 14:	//ドラ表示

	 		ret = false;

	 		// When the dora phase follows the deal, the opening animation is skipped and only the
	 		// main step runs.
	 		if(!m_GSubDoraAnimPhase.isHaipaiFlg())ret = m_GSubDoraAnimPhase.onDoraOpen();
	 		else ret = true;

            if(ret)
            {
            	ret = m_GSubDoraAnimPhase.onMain(0);

            	if(ret){
            		setMJPhaseGP_CALLMJ();
            		m_GSubDoraAnimPhase.initDoraOpenFlg();
            		m_GSubDoraAnimPhase.initSubphase2();
            		ChangePointBoard();	//卓パネル表示
            	}
            }

            fret = ret;
	 		break;
		case 15:	//ツモアニメ

			ret = m_GSubTsumoAnimPhase.onMain(0);

			if(IsHuman(m_sbPNoCurr))
			{
				UpdateTehaiflgON();
			}

			if(ret)
			{
				UpdateTehaiflgON();
				setMJPhaseGP_CALLMJ();
				m_GSubSuteAnimPhase.setLastKawaDraw(false);
				setTahaiFlg(false);
			}
			m_fKyokukanSave = true;
			break;
		case 16:	//ツモ時の行動選択
		{
			if(m_ShortcutMenu.IsSCMenuShow())HidePointBoard();

			if(isStartHideShortcutMenu())
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
			}

			FadeOutPointBoard();

			ret = m_GSubSelectNakiActionPhase.onMain(0);

			if(ret)
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示

				if(isNotPassMode())
				{
					// The tahai flag forces the discard step with sub-phase 4 and is cleared after
					// use.
					if(isTahaiFlg())
					{
						m_MJPhase = 17;
						m_GSubSelectSuteActionPhase.m_subphase = 4;

						setTahaiFlg(false);
					}
					else
					{
						if(m_GSubSelectNakiActionPhase.isTsumoActPass())
						{
							m_MJPhase = 17;	//捨て牌選択へ
						}
						else
						{
							setMJPhaseGP_CALLMJ();
						}
					}
				}
				else
				{
					if(m_GSubSelectNakiActionPhase.isTsumoActPass())
					{
						m_MJPhase = 17;
					}
					else
					{
						setMJPhaseGP_CALLMJ();
					}
				}
			}

			KawaNakiReset();
		}
		break;
		case 17:	//捨て牌選択

			m_GSubSuteAnimPhase.setSuteAnmDraw(false);
			if(m_ShortcutMenu.IsSCMenuShow())HidePointBoard();

			if(isStartHideShortcutMenu())
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
			}

			FadeOutPointBoard();

			ret = m_GSubSelectSuteActionPhase.onMain(0);

			if(ret)
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
				// A cancelled riichi returns to the draw-time action choice instead of discarding.
				if(m_GSubSelectSuteActionPhase.m_bReachCancel)
				{
					m_MJPhase = 16;
				}
				else
				{
					setMJPhaseGP_CALLMJ();
					m_GSubSuteAnimPhase.setLastKawaDraw(false);
				}

				m_GSubSelectNakiActionPhase.setTsumoActPass(false);
				m_GSubSelectSuteActionPhase.setReturnTsumoAction(false);
			}
			break;
		case 18:	//捨て牌

			ret = m_GSubSuteAnimPhase.onMain(0);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();
				ChangePointBoard();	//卓パネル表示
			}
			break;
		case 19:	//リーチアニメ
			ret = m_GSubReachAnimPhase.onMain(0);
			if(ret)
			{
				if(IsHuman(m_sbPNoCurr))
				{
					// After a human player's riichi with m_shReach 3 or 4, that player's hand and
					// drawn tile are set open.
					if(m_CPlayer[m_sbPNoCurr].m_shReach == 4 || m_CPlayer[m_sbPNoCurr].m_shReach == 3)
					{
						setTahaiOpenFlg(m_sbPNoCurr, true);
						setTsumoOpenFlg(m_sbPNoCurr, true);
					}
				}
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 20:	//あがりアニメ
		{
			ret = m_GSubAgariAnimPhase.onMain(0);
			if(ret)
			{
				m_GSubAgariDispPhase.setFuritenFlg(false);
				m_Mj.m_SpriteMg.ResetImageAllXY();	//ImageXYリセット
				m_MJPhase = 24;
			}
			break;
		}
		case 21:	//鳴きアニメ

			// For engine phase 19 the dora is opened directly instead of playing the call
			// animation. While that animation runs, the step ends early and the river flag is left
			// untouched.
			if(GETP_PHASE(m_phase) == 19)
			{
				m_GSubDoraAnimPhase.setDoraOpen();
			}
			else
			{
				ret = m_GSubNakiAnimPhase.onMain(0);
				if(!ret)break;
			}

			if(m_GSubDoraAnimPhase.isDoraOpenFlg())
            {
            	m_MJPhase = 14;
            }
			else
			{
				setMJPhaseGP_CALLMJ();
			}

			m_GSubSuteAnimPhase.setLastKawaDraw(false);

			break;
		case 22:
			if(m_GSubSelectNakiActionPhase.onMain(0))
			{
				setMJPhaseGP_CALLMJ();
				KawaNakiReset();
				UpdateTehaiflgON();
			}
			break;
		case 23:

			if(GetUserAction() && m_GSubSelectNakiActionPhase.onMain(0))
			{
				setMJPhaseGP_CALLMJ();
			}
			break;


		case 24:	// あがり状態

			ret = m_GSubAgariDispPhase.onMain(m_touchact);
			if(ret)
			{
				m_MJPhase = 27;	//得点表示へ
				m_GSubScorePhase.subPhaseReset(0);
			}

			break;
		case 25:	// 流局処理

			ret = m_GSubRyukyokuDispPhase.onMain(m_touchact);

			m_GSubAgariDispPhase.setFuritenFlg(false);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();

				m_MJPhase = 27;	//得点表示へ
				m_GSubScorePhase.subPhaseReset(1);
			}
			break;
		case 26:	// 流局処理

			ret = m_GSubRyukyokuDispPhase.onMain(m_touchact);

			m_GSubAgariDispPhase.setFuritenFlg(false);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 27:	//得点画面表示

			ret = m_GSubScorePhase.onMain(m_touchact);
			if(ret)
			{
				// A non-zero choice goes back to the win screen, or to the draw screen when
				// scoring came from a draw. A choice of 0 hands control to the engine.
				if(m_nActSel != 0)
				{
					if(m_GSubScorePhase.isAgariMode())
					{
						//あがり画面から飛んできた場合
						m_MJPhase = 24;
					}
					else
					{
						m_MJPhase = 25;
					}
				}
				else
				{
					setMJPhaseGP_CALLMJ();
				}
			}
			break;
		case 28:
			m_nActNum = 1;
			ret = m_GSubSelectAgariyamePhase.onMain(m_touchact);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			else
			{
				// Returning here while the agari-yame choice is pending skips the whole shared
				// tail below for this call, including the ad icon, the tile redraw and the
				// clearing of m_touchact.
				return false;
			}
			break;
		case 29:	// 局間
		{
			int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

			// Game type 2 never writes interim kyoku data. After a resume m_fKyokukanSave starts
			// false, so the first break only re-arms the flag. Phase 15 also sets it.
			if(m_fKyokukanSave && type != 2)
			{
				KyokuKanSave();//局間記録
				m_fGameSaveEnd = false;	//待ち
			}
			else
			{
				m_fKyokukanSave = true;
			}

			setMJPhaseGP_CALLMJ();
			m_GSubAgariDispPhase.initNagashiFlg();
			m_GSubRyukyokuDispPhase.setInitFlag(true);
			TebanFlgOff();
			fret = true;
			break;
		}
		case 30:	//局間広告
		{
			int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

			if(m_Mj.isAdKyokukan() && type != 2)
			{
				m_Mj.m_AdInterstitialManager.setAdInterKind(true);
				if(m_Mj.m_AdInterstitialManager.isReadyInterstitial())
				{
					m_Mj.m_AdInterstitialManager.setRotateLock(true);
					m_Mj.setInterstitialBackGroundNonSave(true);
					// Phase 31 leaves the ad after 10 seconds even if it is still showing.
					// ShowTime2 is set 40 seconds out.
					m_Mj.ShowTime = System.currentTimeMillis()+10*1000;
					m_Mj.ShowTime2 = System.currentTimeMillis()+40*1000;

					m_Mj.m_MyAnalytics.passingFirstLoging("GameKyokuAd");
					m_Mj.showInterstitial(0);

					setGameImageHide(true);
					m_MJPhase = 31;
					m_bShowAd = true;
				}
				else
				{
					setGameImageHide(true);
					m_MJPhase = 10;
					m_Mj.setInterstitialBackGroundNonSave(false);
					m_Mj.showDebToastShort("在庫なし");
				}
			}
			else
			{
				m_MJPhase = 10;
			}
			break;
		}
		case 31:
			//広告表示中はタイムアウトまで待つ
			if(m_Mj.m_AdInterstitialManager.isShowInterstitial() && System.currentTimeMillis() <= m_Mj.ShowTime)
			{
				break;
			}

			m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImage(1);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.LoadImage(1);		//イメージ復旧させておく

			m_MJPhase = 32;
			m_GSubAgariDispPhase.initNagashiFlg();
			m_GSubRyukyokuDispPhase.setInitFlag(true);
			TebanFlgOff();

			m_Mj.m_AdInterstitialManager.setRotateLock(false);

			// In auto mode each finished ad break counts as one kyoku.
			if(m_fAutoMode)m_nKyokuNum++;

			fret = true;
			break;
		case 32:

			// Waits 22 calls before the start demo. nAdWait counts from 0 to 21, and the check
			// passes on the call where it is 21.
			if(nAdWait> 20)
			{
				m_MJPhase = 10;
				nAdWait = 0;
			}
			else
			{
				nAdWait++;
			}
			break;
		case 33:	// リザルト
			ret = m_GSubResultPhase.onMain(m_touchact);

			if(ret)
			{
				if(m_Mj.m_MainPhase.m_RankUseItemPhase.isRankGameFlg())
				{
					fret = true;
					break;
				}
				else
				{
					m_MJPhase = 34;
				}

			}

			break;

		case 34:
			// ルール再読み込みおよび内部変数の再セット
		    if(m_Mj.m_MJRule.haveKeepCurRule())
			{
				m_Mj.m_MJRule.reloadCurRule();
				m_Mj.m_MJRule.refreshSetting(false);
				m_genten = m_Mj.m_MJRule.getGenten();
				m_ruleUma = m_Mj.m_MJRule.getRuleUma();
				m_rule = m_Mj.m_MJRule.getRule();
			}

			HidePointBoard();	//卓パネル非表示
			GameEnd();
			SoundReset();
			FreeImage(false);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.UnregistAll();
			m_Mj.FadeStart(1);


			m_MJPhase = 1;

			if(m_fAutoMode&&m_MJPhaseLast==0)m_nGameNum++;
			else fret = true;

			break;
		default:
			break;
			}

		if (!m_Mj.billing_isAdOff())
		{
			switch (m_MJPhase) {
				case 8:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 21:
				case 22:
					// The stored connection state makes a drop hide the ad once. When the
					// connection returns, the state is marked connected again.
					if (!m_Mj.m_AdNativeIcon.isConnectedState())
					{
						if (MDApp.isConnected(m_Mj))
							m_Mj.m_AdNativeIcon.setConnectedState(true);
					}
					else
					{
						if (!MDApp.isConnected(m_Mj))
						{
							m_Mj.m_AdNativeIcon.hideAdNative();
							m_Mj.m_AdNativeIcon.setConnectedState(false);
						}
					}

					if (MDApp.isConnected(m_Mj))
					{
						if(m_Mj.isAdBannerGameTop()
								&& !m_Mj.isLandscape())
						{
							m_Mj.m_AdNativeIcon.hideAdNative();
						}
						else
						{
							if (m_Mj.m_AdNativeIcon.isActAdIcon()
								&& m_Mj.m_AdNativeIcon.m_AdIconNativeParentFrameLayout != null) {
									// The icon ad is hidden while player 1 has any meld (first
									// meld type not -1) or the shortcut menu is open.
									if(m_CPlayer[1].m_CTehai.m_ashFuroType[0] != -1)
									{
										m_Mj.m_AdNativeIcon.hideAdNative();
									}
									else if(m_ShortcutMenu.IsSCMenuShow())
									{
										//ショートカット表示中はアイコン広告を消す
										m_Mj.m_AdNativeIcon.hideAdNative();
									}
									else
									{
										if(m_Mj.m_AdNativeIcon.isRegularReload())
										{
												m_Mj.m_AdNativeIcon.webviewReload();
										}
										else
										{
											m_Mj.m_AdNativeIcon.showAdNative();
											if (m_Mj.m_AdNativeIcon.isSurfaceChange())
											{
												m_Mj.m_AdNativeIcon.onSurfaceChanged();
											}
										}
									}
							}
						}
					}
					break;
				// Phase 9 leaves the icon ad as it is. Phases not listed hide it and clear its
				// load error.
				case 9:
					break;
				default:
					m_Mj.m_AdNativeIcon.hideAdNative();
					m_Mj.m_AdNativeIcon.resetLoadErr();
					break;
			}
		}
		else
		{
			m_Mj.m_AdNativeIcon.hideAdNative();
		}

		switch(m_MJPhase)
		{
		case 9:
		case 13:
		case 21:
		case 22:
		case 15:
		case 16:
			// These phases run the discard selector in choice-only mode. In 18 and 19 it runs only
			// when the acting player is a CPU; for a human the tile selection is reset.
			m_GSubSelectSuteActionPhase.onMainChoiceOnly(0);
			break;
		case 17:
			break;
		case 18:
		case 19:

			if(!IsHuman(GETP_PLAYER(m_phase)))	//CPUの処理
			{
				m_GSubSelectSuteActionPhase.onMainChoiceOnly(0);
			}
			else
			{
				TehaiSelectReset();
			}
			break;
		default:

			TehaiSelectReset();
			break;
		}

		// bit enables the table, meld, hand and river redraw. It is set for phase 9, for phases 15
		// to 32, and for phase 14 only when the dora follows the deal.
		int bit = 0;
		if(m_MJPhase == 9)
		{
			bit = 1;
		}
		else if(m_MJPhase == 14)
		{
			if(m_GSubDoraAnimPhase.isHaipaiFlg())bit = 1;
		}
		else if(m_MJPhase >= 15 && m_MJPhase < 33)
		{
			bit = 1;
		}

		if(isTebanFlg())
		{
			// During the deal the turn mark shows the dealer rather than the current player.
			if(m_MJPhase!=12)
			{
				updateTebanMark(m_sbPNoCurr);
			}
			else
			{
				updateTebanMark(m_sbPNoOya);
			}

			if( !isShowTakuPnl() )
			{
				TakuPnlShow(true);//卓パネル表示
				ChangePointBoard();//卓パネル表示
			}

		}
		else
		{
			hideTebanMark();	//表示しない
		}

		if( bit != 0)
		{
			//卓パネル更新
			updateRegistKyokuInfo();


			updateFuroFlg();//副露更新

			//手牌を更新するか
			boolean fTehai;
			switch(m_MJPhase)
			{
			case 9:
				// In phase 9 the hand is skipped only in a new game when the previous phase was
				// not the deal and sorting is off.
				fTehai = !(m_fNew && m_MJPhasePrev != 12 && !isRihai());
				break;
			case 15:
			case 17:
			case 18:
				// The update flag is consumed by the one redraw it causes.
				fTehai = isUpdateTehaiflg();
				if(fTehai)
				{
					UpdateTehaiflgOFF();
				}
				break;
			case 22:
			case 24:
			case 27:
				// In phases 22, 24 and 27 a resumed game always redraws. Otherwise only phase 24
				// with the update flag set redraws.
				fTehai = (m_MJPhase == 24 && isUpdateTehaiflg()) || !m_fNew;
				break;
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				fTehai = false;
				break;
			default:
				fTehai = true;
				break;
			}

			if(fTehai)
			{
				updateRegistTehai();
				if( m_MJPhasePrev == 12 )
				{
					m_GSubHaipaiPhase.initRehaiFlg();
				}
				if( m_MJPhasePrev == 13 && isRihai() )
				{
					initRihai();
				}
			}

			updateRegistFuro();
			if(!isFuroSoundFlg())
			{
				initFuroSoundFlg();
			}
			updateRegistKawa(false, false);
		}


		if(m_Mj.isAdBannerGameTop()) {
			topAdBannerLayout();
		}

		// The touch action is used for one call only.
		m_touchact = 0;

		return fret;
	}


	public ShortcutMenu m_ShortcutMenu;							//!< ショートカットメニュー


	// ゲーム停止フラグ
	public boolean m_fGameStop;									//!< ゲーム停止中か


	/**
	 * 広告トップ位置調整
	 */
	void topAdBannerLayout() {

		//ショートカットメニュー表示時は隠す
		if(m_ShortcutMenu.IsSCMenuShow()) {
			m_Mj.m_SpriteMg.ResetImageAllXY();
			m_Mj.m_AdAppLovinBanner.hideAd();
			return;
		}

		//インタースティシャル表示時は隠す
		if(m_Mj.m_AdInterstitialManager.isShowInterstitial()) {
			m_Mj.m_SpriteMg.ResetImageAllXY();
			m_Mj.m_AdAppLovinBanner.hideAd();
			return;
		}

		switch(m_MJPhase) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9: {
				return; //そのまま
			}

			case 1:
			case 24:
			case 25:
			case 27:
			case 29:
			case 30:
			case 31:
			case 33:
			case 34:
				m_Mj.m_SpriteMg.ResetImageAllXY();
				m_Mj.m_AdAppLovinBanner.hideAd();
				return;

			// When game images are not hidden, this case falls into default and lays out the
			// banner by orientation.
			case 8: {
				if(isGameImageHide()) {
					return;
				}
				//breakは意図的
			}

			default: {
				if(m_Mj.isLandscape()) {
					m_Mj.m_SpriteMg.ResetImageAllXY();
					m_Mj.m_AdAppLovinBanner.hideAd();
				} else {
					int y = m_Mj.getAdBannerGameTopY();
					m_Mj.m_SpriteMg.MoveImageAllXY(0, y);
					m_Mj.m_AdAppLovinBanner.showAd();
				}
				break;
			}

			case 19: {
				//Tate->ReachActTate
				if(m_Mj.isLandscape() && m_Mj.isLandscape()) {
					if(m_Mj.m_AdAppLovinBanner.isReachActTate() == false) {
						m_Mj.m_SpriteMg.ResetImageAllXY();
						m_Mj.m_AdAppLovinBanner.hideAd();
					}
				}
				// Stores the current orientation. The check above compares against this stored
				// value, so the hide only depends on the orientation recorded by the previous
				// call.
				m_Mj.m_AdAppLovinBanner.setReachActTate(m_Mj.isLandscape());
				return;
			}
			case 20: {
				m_Mj.m_AdAppLovinBanner.hideAd();
				return;
			}
		}
	}

	void KyokuKanSave() {
		m_fGameSaveEnd = false;

		// m_MJPhaseLast is set before GameSave(true) so it matches the current phase while saving.
		m_MJPhaseLast = m_MJPhase;
		GameSave(true);
	}


	/**
	 * メモリ解放コントローラ
	 */
	public void FreeImage(boolean delete) {
		// Images are kept during a reload unless delete forces the release.
		if(!m_Mj.m_MJImageMg.m_imageReLoading || delete) {
			//画像メモリ解放
			m_Mj.m_MJImageMg.FreeGameImage(m_Mj.m_SpriteMg.m_gl);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImageAll(false);
		}
	}


	/**
	 * テハイ選択リセット
	 */
	void TehaiSelectReset() {
		//テハイ選択
		m_GSubSelectSuteActionPhase.reset();
		m_GSubSelectSuteActionPhase.expansionTehaiSel();
	}

	/**
	 * 選択ダイアログ生成処理
	 */
	private void CreateErrDialog(String title, String msg
			, final String btnname0, final String btnname1, boolean lock) {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is built on the UI thread while holding m_Mj.lock.
				synchronized(m_Mj.lock) {
					m_Mj.createCustomAlertDialog(title, msg, -1, "", -1, btnname0, btnname1);
				}
			}
		});
	}


	/**
	 * イベントゲームセット及び手順
	 */
	private int setGameRuleAsync() {
		// Returns -1 when offline or when the coin post fails. rule_game_type is saved before the
		// connectivity check, so it persists even when -1 is returned.
		int game = -1;
		boolean result = true;
		//CoinSpend
		m_bPostSpend = true;

		if(m_Mj.m_EventGame.isEventGame()) {
			//その前にルール保存
			m_Mj.m_MJRule.keepCurRule();

			game = m_Mj.m_EventGame.getGameType();

			if(game!= -1){
				m_Mj.m_MJRule.saveInt("rule_game_type", game);
			}

			//消費チケット
			int use_coin = m_Mj.m_EventGame.getNeedTicket();

			//通信は？
			if (!MDApp.isConnected(m_Mj)) {
				return -1;
			}

			if (use_coin > 0) {
				if(!m_Mj.m_Zucks.postAPIZucksAsync(use_coin, 2)) {
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			int coin = this.getUseGameCoin();

			game = this.m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();

			//フリープレイ中は消費種別を切り替える
			int enum_kind = 1;
			switch (game) {
				case 0:
					if (this.m_Mj.isFreePlayTonnan()) {
						//フリートンナン
						enum_kind = 30;
					}
					break;
				case 1:
					if (this.m_Mj.isFreePlayTonpu()) {
						//フリートンプー
						enum_kind = 20;
					}
					break;
				case 2:
					if (this.m_Mj.isFreePlay1kyoku()) {
						//フリー 1局
						enum_kind = 10;
					}
					break;
				default:
					break;
			}
			if(game != -1) {
				m_Mj.m_MJRule.saveInt("rule_game_type", game);
			}

			//通信は?
			if (!MDApp.isConnected(m_Mj)) {
				return -1;
			}

			// No post is made when billing_isSeigenkaijyo() is true or the coin cost is 0, for
			// example game 3 or higher.
			if(!m_Mj.billing_isSeigenkaijyo() && coin > 0) {
				if(!m_Mj.m_Zucks.postAPIZucksAsync(coin, enum_kind)) {
					result = false;
				}
			} else {
				m_bPostSpend = false;
			}
		}

		if(result) {
			return game;
		} else {
			return -1;
		}
	}


	/*
	 * 対局ルール通信用消費コインが返る
	 * @return 0 or 1 or 3 or 5
	 */
	int getUseGameCoin() {
		int game = this.m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();
		int ret;
		// Game 0 costs 5, game 1 costs 3, game 2 costs 1, and any other value costs 0.
		switch (game) {
			case 0:
				ret = 5;
				break;
			case 1:
				ret = 3;
				break;
			case 2:
				ret = 1;
				break;
			default:
				ret = 0;
				break;
		}
		return ret;
	}

	/**
	 * Maps a cost from getUseGameCoin to 0 when the matching free play is active. For example, 3
	 * with free tonpu gives 0. Any other value is returned unchanged.
	 */
	int getNeedGameCoinFreeEv(int coin) {
		switch(coin) {
			case 3:		//東風
				if(this.m_Mj.isFreePlayTonpu()) {
					return 0;
				}
				break;
			case 1:		//1局
				if(this.m_Mj.isFreePlay1kyoku()) {
					return 0;
				}
				break;
			case 5:		//半荘
				if(this.m_Mj.isFreePlayTonnan()) {
					return 0;
				}
		}
		return coin;
	}


	/**
	 * メイン描写
	 * @param gl
	 */
	public void Draw(GL10 gl) {
		//ショートカットメニュー
		m_ShortcutMenu.DrawSCMenu();

		//最後
		m_Mj.m_SpriteMg.RenderImages(gl, m_Mj.m_MJImageMg.getTextureArray());
	}

	/**
	 * 麻雀のメイン処理コントローラ
	 * @return true = 次の画面へ、false= 処理を続ける
	 */
	public boolean onMainGamePhase() {
		boolean ret = false;

		if(m_fGameStop) {
			return false;
		}

		//強制終了
		if (!m_fForceEnd && this.m_ForceEndCode != 0) {
			//まだ強制終了が走っていなかったら走らせる
			m_MJPhaseLast = m_MJPhase;
			m_fForceEnd = true;
		}

		if (m_fForceEnd) {
			ret = forceEndProc();
		} else {
			// Only phases 33 and 34 pass MainProcess's result up. In every other phase this method
			// returns false, so the screen never advances from there.
			switch (m_MJPhase) {
				case 33:
				case 34:
					ret = MainProcess(false, this.m_nActSel);
					break;

				default:
					MainProcess(false, this.m_nActSel);
					break;
			}
		}

		return ret;
	}


	/**
	 * 強制終了時の処理
	 * @return true->次の画面へ
	 */
	private boolean forceEndProc() {
		boolean next = false;
		try {
			switch (this.m_ForceEndCode) {
				case 2:
				case 4:
				case 5: {
					//進行停止のセーブ
					if(m_MJPhaseLast == 7) {
						//保存しない
					} else if(m_MJPhaseLast == 33) {
						if(!m_GSubResultPhase.m_fNonSave) {
							GameSaveResult();
						}
					} else {
						boolean backcrash = false;
						// Only code 5 passes true to GameSave. Code 5 then frees sound and images
						// and returns to the saved phase instead of routing to another screen.
						if(m_ForceEndCode == 5) {
							backcrash = true;
						}

						if(!m_Mj.isInterstitialBackGroundNonSave()) {
							GameSave(backcrash);
						}
					}

					switch (this.m_ForceEndCode) {
						case 2:
							m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
							m_MJPhase = 34;
							break;

						case 4:
							m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
							m_MJPhase = 34;
							next = true;
							break;

						case 5:
							SoundReset();
							FreeImage(false);
							m_MJPhase = m_MJPhaseLast;
							break;
					}
					break;
				}

				// Code 6 cancels without saving and restores the phase captured when the forced
				// end began.
				case 6:
					m_GSubMsgBox.m_selectedBtn = -1;
					m_ForceEndCode = 0;
					m_MJPhase = m_MJPhaseLast;
					m_fForceEnd = false;
					m_fShowGameEndMsgBoxFromConfig = false;
					return false;

				// Codes other than 2, 4, 5 and 6 wait for the message box. Button 0 saves and
				// routes onward, button 1 cancels and restores the phase, and no selection keeps
				// returning false each frame.
				default:
					//メッセージボックスの選択待ち
					if(m_GSubMsgBox.m_selectedBtn == 0) {
						m_GSubMsgBox.m_selectedBtn = -1;
						if(m_MJPhaseLast == 7) {
							//保存しない
						} else if(m_MJPhaseLast == 33) {
							GameSaveResult();
						} else if(!m_Mj.isInterstitialBackGroundNonSave()) {
							GameSave(false);
							m_Mj.initFreePlayEv();
						}

						switch (this.m_ForceEndCode) {
							case 1:
								m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
								m_MJPhase = 34;
								break;

							case 3:
								m_Mj.m_MainPhase.m_fFinishing = true;
								m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_END;
								m_MJPhase = 1;
								next = true;
								break;
						}
						// This break leaves the outer switch, so the shared reset below runs for
						// the button 0 path.
						break;
					}
					if(m_GSubMsgBox.m_selectedBtn == 1) {
						m_GSubMsgBox.m_selectedBtn = -1;
						m_ForceEndCode = 0;
						m_MJPhase = m_MJPhaseLast;
						m_fForceEnd = false;
						m_fShowGameEndMsgBoxFromConfig = false;
					}
					return false;
			}

			// Reached by codes 2, 4 and 5 and by the default path after button 0. Clearing the
			// code and both flags here ends the forced-end sequence, so the next frame resumes
			// normal processing.
			m_ForceEndCode = 0;
			m_fForceEnd = false;
			m_fShowGameEndMsgBoxFromConfig = false;

		} catch(Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return next;
	}


	/**
	 * イベントを受け取る
	 */
	@Override
	void OnEvent(int kind) {
		if(Srjmj.isDebug()) {
			this.m_Mj.getMemoryInfo();

			this.m_Mj.MemoryCheck();
		}

		switch (kind) {
			case 120:
				showGameSuspendMsgBox(6, kind);
				break;

			case 150:
				this.m_ForceEndCode = 4;
				break;

			case 600:
				this.m_ForceEndCode = 5;
				break;

			default:
				break;
		}

		//上記以外では強制終了処理を走らせない
		switch(this.m_ForceEndCode) {
			case 4:
				this.m_Mj.m_MainPhase.m_fFinishing = true;
				break;
			case 5:
				break;
			default:
				return;
		}

		if (!m_fForceEnd && this.m_ForceEndCode != 0) {
			//まだ強制終了が走っていなかったら走らせる
			m_MJPhaseLast = m_MJPhase;
			m_fForceEnd = true;
		}

		if(m_fForceEnd) {
			if(Srjmj.isDebug()) {
				Log.v("INFO", "GameMain#forceEndProc start");
			}
			this.forceEndProc();
			if(Srjmj.isDebug()) {
				Log.v("INFO", "GameMain#forceEndProc end");
			}
		}
	}

	/**
	 * コンフィグ画面からイベント引き継ぎ
	 * @param kind
	 */
	void OnEventFromConfig(int kind) {
		m_fShowGameEndMsgBoxFromConfig = true;
		OnEvent(kind);
	}


	boolean isTahaiMode() {
		return this.m_GSubSelectNakiActionPhase.isTahaiMode();
	}


	boolean isTahaiBtnNotPassMode(int touchact) {
		return this.m_GSubSelectNakiActionPhase.isTahaiBtn(touchact);
	}


	/**
	 * タッチ
	 */
	@Override
	boolean OnTouch(int x, int y) {
		super.OnTouch(x, y);

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute() && !m_ShortcutMenu.IsSCMenuShow()) {
				//$MJ$ フェードアウトリセット
				this.FadeOutPointBoardTimeReset();
				this.ChangePointBoard();
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			return true;
		}

		if(this.m_fGameStop) {
			return true;
		}

		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 17:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				break;

			case 22:
				if(this.isNotPassMode()) {
					m_GSubSelectNakiActionPhase.OnSuteTouch(x, y);
				}
				break;

			case 16:
				 if(this.isNotPassMode()) {
					 if(this.isTahaiMode()) {
						 //テハイフェーズ移動
						 if(((GSubSelectSuteActionPhase)m_GSubSelectSuteActionPhase)
								 .m_subphase == 0) {
							 ((GSubSelectSuteActionPhase) m_GSubSelectSuteActionPhase)
									 .m_subphase = 1;
						 }
					 }
					 m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				 }
				 break;

			// Touches in phase 19 are forwarded only while the current player is not human.
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				}
				break;
		}

		return true;
	}


	/**
	 * タッチアップ
	 */
	@Override
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute()) {
				CGPoint pt;
				if(m_Mj.isLandscape()) {
					pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(
							x, y, 64, 64, 2);
					// 128-pixel band in landscape, 710 to 838. A touch whose id matches the tab
					// image opens the menu at any y. Other ids must also fall in y 0 to 64.
					if(710 <= pt.x  && pt.x <= 838) {
						if(this.m_scmenuTabImg[1] == id) {
							m_ShortcutMenu.StartSCMenuShow();
							this.HidePointBoard();
						} else {
							//マルチタッチ@タッチ座標で判断
							if(0 <= pt.y && pt.y <= 64) {
								m_ShortcutMenu.StartSCMenuShow();
								this.HidePointBoard();
							}
						}
					}
				} else {
					pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(
							x, y, 64, 64, 1);
					// Portrait band is 182 to 310, with the same id-or-y rule as landscape.
					if(182 <= pt.x  && pt.x <= 310) {
						if(m_scmenuTabImg[0] == id) {
							m_ShortcutMenu.StartSCMenuShow();
							this.HidePointBoard();
						} else {
							//マルチタッチ@タッチ座標で判断
							if(0 <= pt.y && pt.y <= 64) {
								m_ShortcutMenu.StartSCMenuShow();
								this.HidePointBoard();
							}
						}
					}
				}
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			m_ShortcutMenu.OnTouchUp(x, y, id);
			return true;
		}
		if(this.m_fGameStop) {
			return true;
		}

		switch (this.m_MJPhase) {
			case 8:
				this.m_GSubSeatPhase.OnTouchUp(x, y, id);
				break;

			case 10:
				this.m_GSubStartPhase.OnTouchUp(x, y, id);
				break;

			case 11: 						// サイコロ振り
				this.m_GSubDicePhase.OnTouchUp(x, y, id);
				break;

			case 12: 						// 配牌
				m_touchact = m_GSubHaipaiPhase.OnTouchUp(x, y);
				break;

			case 33:						// リザルト
				m_touchact = m_GSubResultPhase.getTouchAct(x, y, id);
				break;

			case 27:
				m_touchact = this.m_GSubScorePhase.getTouchAct(x, y, id);
				break;

			case 16:
			case 17:
				{
					if(this.m_MJPhase == 16) {
						this.m_GSubSelectNakiActionPhase.OnTouchUp(x, y, id);
					} else {
						m_GSubSelectSuteActionPhase.OnSuteTouchUp(x, y, id);
					}
				}
				break;

			case 19:
				this.m_GSubReachAnimPhase.OnTouchUp(x, y, id);
				break;

			case 20:
				this.m_GSubAgariAnimPhase.OnTouchUp(x, y, id);
				break;

			case 21:
				this.m_GSubNakiAnimPhase.OnTouchUp(x, y, id);
				break;

			case 22:
			case 23:
				this.m_GSubSelectNakiActionPhase.OnTouchUp(x, y, id);
				break;

			case 24:
				this.m_GSubAgariDispPhase.OnTouchUp(x, y, id);
				break;

			case 25:
			case 26:
				m_touchact = this.m_GSubRyukyokuDispPhase.getTouchAct(x, y, id);
				break;
		}

		//自動ツモ・ロンBTN
		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouchUp2(x, y, id);
				break;
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouchUp2(x, y, id);
				}
				break;
		}

		return true;
	}

	/**
	 * タッチムーブ
	 * @param x
	 * @param y
	 * @param id
	 * @param type
	 */
	@Override
	public boolean OnTouchMove(int x, int y, int id, int type) {
		// Unlike OnTouch, the game stop check comes first here, so the menu gets no move events
		// while stopped.
		if(this.m_fGameStop) {
			return true;
		}

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute()) {
				m_ShortcutMenu.OnTouchMove(x, y);

				if(!m_ShortcutMenu.IsSCMenuShow()) {
					//$MJ$ フェードアウトリセット
					this.FadeOutPointBoardTimeReset();
					this.ChangePointBoard();
				}
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			return true;
		}
		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 17:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				break;
			case 22:
				if(this.isNotPassMode()) {
					m_GSubSelectNakiActionPhase.OnSuteTouchMove(x, y);
				}
				break;
			case 16:
				if(this.isNotPassMode()) {
					m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				}
				break;
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				}
				break;
		}

		return true;
	}

	/**
	 * 押されたキーからイベントを判断して適宜処理する
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent event) {
		int action = event.getAction();

		if (action == KeyEvent.ACTION_DOWN) {
			int keycode = event.getKeyCode();
			switch (keycode) {
				case KeyEvent.KEYCODE_MENU:
					return false;

				case KeyEvent.KEYCODE_BACK:
					if(m_ShortcutMenu.IsSCMenuShow()) {
						m_ShortcutMenu.StartSCMenuHide();
					} else if(m_MJPhase == 33) {
						// The suspend box is offered on the result screen only while its subphase
						// is below 34.
						if(this.m_GSubResultPhase.m_subphase < 34) {
							this.showGameSuspendMsgBox(1, 0);
						}
					} else {
						this.showGameSuspendMsgBox(1, 0);
					}
					// Back is always consumed in this phase. It closes the menu first if it is
					// open.
					return true;
			}
		}

		return super.OnKeyEvent(event);
	}

/*
 * Runs one game session: menu and alert-dialog routing during play, and saving the game in
 * progress and its result to the documents.
 */


	/**
	 * This value, not m_MJPhase, is the phase written to the save and result documents.
	 */
	//!< 前回の麻雀局面
	public int				m_MJPhaseLast;	//最後のゲームフェーズ


	public boolean onOptionsItemSelected(MenuItem item)
	{
		// These items are handled whether or not the debug menu is on.
		switch(item.getItemId()){
			case 4:
				showGameSuspendMsgBox(1, 0);
				return true;
			case 2:
				m_Mj.m_MainPhase.m_ConfigCtgDlg.createConfig(-1);
				m_Mj.m_MainPhase.m_pid = MDMainPhase.PID_OPTION;
				// With code 0 none of the force-end cases in OnAlertDialogOK or
				// OnAlertDialogCancel match.
				m_ForceEndCode = 0;
				return true;
			case 5:
				showGameSuspendMsgBox(3, 0);
				return true;
			default:
				break;
		}
		
		// Items 6 to 9 pick debug modes 0 to 3 and are ignored unless the debug menu is on.
		if(!m_Mj.isDebugMenu()){
			return false;
		}
		
		switch (item.getItemId()) {
		    case 6:
			{	
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(0);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 7:
			{
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(1);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 8:
		 	{
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(2);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 9:
		    {
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(3);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
	    }
		return false;
	}

	
	// 対局を強制終了
	

	
	/**
	 * The code is kept in m_ForceEndCode so the OK and Cancel handlers know which box was
	 * answered. Codes 1 and 6 have their own boxes; any other code, 3 included, shows the default
	 * one.
	 */
	public void showGameSuspendMsgBox(int ForceEndCode, int abSound)
	{
		switch (ForceEndCode) {
			case 1:
				{
					m_Mj.createCustomAlertDialog("\u30b2\u30fc\u30e0\u4e2d\u65ad\u78ba\u8a8d",
						"\u30b2\u30fc\u30e0\u3092\u4e2d\u65ad\u3057\u307e\u3059\u3002",
						-1, "", -1, "\u306f\u3044", "\u3044\u3044\u3048");
				}
				break;
			case 6:
				{
					m_Mj.createAlertDialog("\u8b66\u544a",
						"\u30b9\u30c8\u30ec\u30fc\u30b8\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002\n\u4e0d\u8981\u306a\u30a2\u30d7\u30ea\u3001\u5199\u771f\u3001\u52d5\u753b\u3001\u30d5\u30a1\u30a4\u30eb\u7b49\u3092\u6574\u7406\u3057\u3066\u7a7a\u304d\u5bb9\u91cf\u3092\u5897\u3084\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
						android.R.drawable.ic_dialog_alert, "OK");
				}
				break;
			default:
				{
					m_Mj.createCustomAlertDialog("\u30a2\u30d7\u30ea\u7d42\u4e86\u78ba\u8a8d",
						"\u5bfe\u6226\u3092\u4fdd\u5b58\u3057\u3066\u30a2\u30d7\u30ea\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f",
						-1, "", -1, "\u306f\u3044", "\u3044\u3044\u3048");
				}
				break;
		}
		// Reset to -1 so the selection starts empty for this box.
		m_GSubMsgBox.m_selectedBtn = -1;
		m_ForceEndCode = ForceEndCode;
		m_fGameStop = false;
	}
	public void showGameSuspendMsgBoxFromConfig(int ForceEndCode)
	{
		// The flag sends OK and Cancel down the force-end branch even when m_fForceEnd is false.
		m_fShowGameEndMsgBoxFromConfig = true;
		showGameSuspendMsgBox(ForceEndCode, 0);
	}
	

	public void onConfigurationChanged() {
		// アイコンの表示位置を修正します。
		m_Mj.m_AdNativeIcon.onSurfaceChanged();
	}

	void OnAlertDialogOK()
	{
		if(m_fForceEnd || m_fShowGameEndMsgBoxFromConfig){
			// Codes 1 and 3 act alike here; any code other than 1, 3 or 6 does nothing.
			switch(m_ForceEndCode){
				case	1:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 2;
					// Only a box opened from the config screen moves the config dialog to subphase
					// 19 on OK.
					if(m_fShowGameEndMsgBoxFromConfig){
						m_Mj.m_MainPhase.m_ConfigCtgDlg.m_subphase = 19;
					}
					m_fShowGameEndMsgBoxFromConfig = false;
				}
				break;
				case	3:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 2;
					if(m_fShowGameEndMsgBoxFromConfig){
						m_Mj.m_MainPhase.m_ConfigCtgDlg.m_subphase = 19;
					}
					m_fShowGameEndMsgBoxFromConfig = false;
				}
				break;
				case	6:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 0;
				}
				break;
			}
		}
		else
		{
			// Otherwise OK is routed by the current game phase; phases not listed ignore it.
			switch(m_MJPhase){
				case	1:
				case	7:
				{
					// ゲーム強制中断
					m_MJPhase = 34;
					m_fGameStop = false;
				}
				break;
				case	28:
				{
					m_GSubSelectAgariyamePhase.SelectAgariyame();
				}
				break;
				case	35:
				{
					m_MJPhase = 9;
				}
				break;
				case	33:
				{
					m_GSubResultPhase.OnAlertDialogOK();
				}
				break;
			}
		}
	}
	void OnAlertDialogCancel()
	{
		if(m_fForceEnd || m_fShowGameEndMsgBoxFromConfig){
			// Cancel always picks the second button and resets m_touchact to 0, whatever the code.
			switch(m_ForceEndCode){
				case	1:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
				case	3:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
				case	6:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
			}
		}
		else
		{
			switch(m_MJPhase){
				case	28:
				{
					m_GSubSelectAgariyamePhase.CancelAgariyame();
				}
				break;
				case	33:
				{
					m_GSubResultPhase.OnAlertDialogCancel();
				}
				break;
			}
		}
	}


	

	/**
	 * ゲームデータをドキュメントに保存します。
	 * @param	fEndSave	falseのときはルール設定を復帰する
	 */
	private boolean GameSave(boolean fEndSave)
	{
		// Returns true only when this call wrote the document; after a successful save it returns
		// false but still restores rules and saves the opponent selection.
		boolean stat = false;
		// Only the document write is guarded; everything from the rule restore down runs on every
		// call.
		if(!m_fGameSaveEnd){
			int playerNum = getPlayerNum();
			MJDoc Doc;
			if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
				Doc = m_Mj.m_MJDocEvent;
				m_Mj.m_MJDocEvent.m_EventId			= m_Mj.m_EventGame.m_EventId;
				m_Mj.m_MJDocEvent.m_EventType		= m_Mj.m_EventGame.m_EventType;
				m_Mj.m_MJDocEvent.m_SubmitScore	= m_Mj.m_EventGame.m_SubmitScore;
				m_Mj.m_MJDocEvent.m_Title			= m_Mj.m_EventGame.m_Title;
				m_Mj.m_MJDocEvent.m_Gaiyou			= m_Mj.m_EventGame.m_Gaiyou;
				m_Mj.m_MJDocEvent.m_StartTime		= m_Mj.m_EventGame.m_StartTime;
				m_Mj.m_MJDocEvent.m_EndTime		= m_Mj.m_EventGame.m_EndTime;
				m_Mj.m_MJDocEvent.m_NeedTicket	= m_Mj.m_EventGame.m_NeedTicket;
				m_Mj.m_MJDocEvent.m_RuleTypeName	= m_Mj.m_EventGame.m_RuleTypeName;
			}else{
				Doc = m_Mj.m_MJDoc;
			}
			Doc.m_chicha = m_chicha;
			Doc.m_genten = m_genten;
			Doc.m_rule = m_rule;
			Doc.m_ruleUma = m_ruleUma;
			Doc.m_MJPhase = m_MJPhaseLast;
			Doc.m_MJPhasePrev = m_MJPhasePrev;
			Doc.m_phase = m_phase;
			Doc.m_MyPlayerNo = m_MyPlayerNo;
			// COM players fill slots 0 to size-1 in list order; the user's slot is written
			// afterwards, so the user id wins over any COM entry there.
			for(int i = 0; i < m_Mj.m_ComPListCur.size(); i++){
				ComPlayer player = m_Mj.m_ComPListCur.get(i);
				Doc.m_aPlayerNumber[i] = player.getIndexNumber();
			}
			// Integer.parseInt throws NumberFormatException if the user id is not a decimal
			// integer, ending the save.
			int uid = Integer.parseInt(m_Mj.m_UserPCur.getId());
			Doc.m_aPlayerNumber[getMyPlayerNo()] = uid;
			
			for(int i = 0; i < playerNum; i++){
				Doc.m_ashReach[i] = m_CPlayer[i].m_shReach;
				Doc.m_ashReachCall[i] = m_CPlayer[i].m_shReachApp;
			}
			Doc.setWaryoData(m_Mj, m_WaryoData);
			Doc.setHoanpaiData(m_Mj, m_HoanpaiData);
			
			Doc.m_sbRyukyokuCode = m_sbRyukyokuCode;
			Doc.m_sbReachJyun = m_sbReachJyun;
			Doc.m_shChankanpai = m_shChankanpai;
			// Stored as 1 or 0.
			if(m_fChankan)
				Doc.m_fChankan = 1;
			else
				Doc.m_fChankan = 0;
			
			Doc.m_totalkyokunum = m_Mj.m_MJRecord.m_totalkyokunum;
			Doc.m_totalreachnum = m_Mj.m_MJRecord.m_totalreachnum;
			Doc.m_totalreachjyun = m_Mj.m_MJRecord.m_totalreachjyun;
			Doc.m_agarinum = m_Mj.m_MJRecord.m_agarinum;
			Doc.m_max_agariscore = m_Mj.m_MJRecord.m_max_agariscore;
			Doc.m_totalagariscore = m_Mj.m_MJRecord.m_totalagariscore;
			Doc.m_ronagarinum = m_Mj.m_MJRecord.m_ronagarinum;
			Doc.m_tsumoagarinum = m_Mj.m_MJRecord.m_tsumoagarinum;
			Doc.m_frikominum = m_Mj.m_MJRecord.m_frikominum;
			Doc.m_rknum = m_Mj.m_MJRecord.m_rknum;
			Doc.m_tenpainum = m_Mj.m_MJRecord.m_tenpainum;
			Doc.m_furonum = m_Mj.m_MJRecord.m_furonum;
			// Copies exactly 52 entries; both arrays must hold at least 52.
			for(int i = 0; i < 52; i++){
				Doc.m_yakunum[i] = m_Mj.m_MJRecord.m_yakunum[i];
			}
			Doc.m_GamePoint = m_Mj.m_MJRecord.m_GamePoint;
			Doc.m_startGamePoint = m_startGamePoint;
			
			Doc.m_totalkyokunum_add = m_Mj.m_MJRecord.m_totalkyokunum_add;
			Doc.m_totalreachnum_add = m_Mj.m_MJRecord.m_totalreachnum_add;
			Doc.m_totalreachjyun_add = m_Mj.m_MJRecord.m_totalreachjyun_add;
			Doc.m_agarinum_add = m_Mj.m_MJRecord.m_agarinum_add;
			Doc.m_max_agariscore_add = m_Mj.m_MJRecord.m_max_agariscore_add;
			Doc.m_totalagariscore_add = m_Mj.m_MJRecord.m_totalagariscore_add;
			Doc.m_ronagarinum_add = m_Mj.m_MJRecord.m_ronagarinum_add;
			Doc.m_tsumoagarinum_add = m_Mj.m_MJRecord.m_tsumoagarinum_add;
			Doc.m_frikominum_add = m_Mj.m_MJRecord.m_frikominum_add;
			Doc.m_rknum_add = m_Mj.m_MJRecord.m_rknum_add;
			Doc.m_tenpainum_add = m_Mj.m_MJRecord.m_tenpainum_add;
			Doc.m_furonum_add = m_Mj.m_MJRecord.m_furonum_add;
			for(int i = 0; i < 52; i++){
				Doc.m_yakunum_add[i] = m_Mj.m_MJRecord.m_yakunum_add[i];
			}
			Doc.m_GamePoint_add = m_Mj.m_MJRecord.m_GamePoint_add;
			
			byte[] buf = null;
			try {
				// If serialization throws, stat stays false, the document write is skipped and
				// m_fGameSaveEnd stays false, so a later call tries again.
				buf = m_mg.sv();
				stat = true;
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
			}
			if(stat && buf != null){
				stat = Doc.save(m_Mj, m_Mj, buf);
				if(stat){
					m_fGameSaveEnd = true;
				}else{
					Doc.getLastErrString();
					Srjmj.ASSERT(false);
				}
			}
			// Runs whether or not the game document saved.
			m_Mj.m_MJDocJissekiGame.save(m_Mj, true);
		}
		
		// Runs after the write so the document keeps the game's rule values; the fields then take
		// the reloaded settings.
		if(!fEndSave){
			// ルール設定を復帰
			m_Mj.m_MJRule.reloadCurRule();
			m_Mj.m_MJRule.refreshSetting(false);
			m_genten = m_Mj.m_MJRule.getGenten();
			m_ruleUma = m_Mj.m_MJRule.getRuleUma();
			m_rule = m_Mj.m_MJRule.getRule();
		}
		if(!m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
			int ruletype = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
			boolean fFlee = false;
			// Rule types other than 0, 1 and 2 leave fFlee false, so the free-play type is reset.
			switch(ruletype){
				case    0:
					fFlee = m_Mj.isFreePlayTonnan();
					break;
				case    1:
					fFlee = m_Mj.isFreePlayTonpu();
					break;
				case    2:
					fFlee = m_Mj.isFreePlay1kyoku();
					break;
				default:
					break;
			}
			if(fFlee){
				m_Mj.saveFreePlayType();
			}else{
				m_Mj.initFreePlayType();
			}
			int gns = m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();

			m_Mj.m_MJSetting.saveInt("selFreeGamerule", gns);
			// 対戦相手情報を保存
			m_Mj.m_MainPhase.m_ComSelectPhase.saveFreeSelectComPlayer();
		}else{
			// 対戦相手情報を保存
			m_Mj.m_MainPhase.m_ComSelectPhase.saveEvSelectComPlayer();
		}
		return stat;
	}
	/**
	 * 対局結果データをドキュメントに保存します。
	 */
	boolean GameSaveResult()
	{
		// Unlike GameSave, nothing else runs once the result is saved.
		if(m_fGameSaveResultEnd){
			return false;
		}
		
		MJDocResult Doc;
		if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
			Doc = m_Mj.m_MJDocEventResult;
			m_Mj.m_MJDocEventResult.m_EventId			= m_Mj.m_EventGame.getEventID();
			m_Mj.m_MJDocEventResult.m_EventType		= m_Mj.m_EventGame.getEventType();
			m_Mj.m_MJDocEventResult.m_SubmitScore		= m_Mj.m_EventGame.m_SubmitScore;
			m_Mj.m_MJDocEventResult.m_Title			= m_Mj.m_EventGame.m_Title;
			m_Mj.m_MJDocEventResult.m_Gaiyou			= m_Mj.m_EventGame.m_Gaiyou;
			m_Mj.m_MJDocEventResult.m_StartTime		= m_Mj.m_EventGame.m_StartTime;
			m_Mj.m_MJDocEventResult.m_EndTime			= m_Mj.m_EventGame.m_EndTime;
			m_Mj.m_MJDocEventResult.m_NeedTicket		= m_Mj.m_EventGame.m_NeedTicket;
			m_Mj.m_MJDocEventResult.m_RuleTypeName	= m_Mj.m_EventGame.m_RuleTypeName;
		}else{
			Doc = m_Mj.m_MJDocResult;
		}
		Doc.m_MJPhase = m_MJPhaseLast;
		Doc.m_MJPhasePrev = m_MJPhasePrev;
		Doc.m_phase = m_phase;
		Doc.m_MyPlayerNo = m_MyPlayerNo;
		// m_PNoList is copied only for as many slots as there are COM players.
		for(int i = 0; i < m_Mj.m_ComPListCur.size(); i++){
			Doc.m_PNoList[i] = m_PNoList[i];
			ComPlayer player = m_Mj.m_ComPListCur.get(i);
			Doc.m_aPlayerNumber[i] = player.getIndexNumber();
		}
		int uid = Integer.parseInt(m_Mj.m_UserPCur.getId());
		Doc.m_aPlayerNumber[getMyPlayerNo()] = uid;
		Doc.setResultData(m_Mj, m_ResultData);
		Doc.m_startGamePoint = m_startGamePoint;
		// When the level changed, one less than m_nUserLevelOld is stored, e.g. init 5 and old 7
		// stores 6; unchanged, it is stored as is.
		if(m_GSubResultPhase.m_nUserLevelOldInit != m_GSubResultPhase.m_nUserLevelOld)
		{
			Doc.m_nUserLevelOld = m_GSubResultPhase.m_nUserLevelOld - 1;	// 戻しレベルを保存
		}
		else
		{
			Doc.m_nUserLevelOld = m_GSubResultPhase.m_nUserLevelOld;
		}
		Doc.m_nUserLevelOldInit = m_GSubResultPhase.m_nUserLevelOldInit;			// 初期のレベル
		
		// A count of -1 is kept; otherwise one is added while it is below the flag-on size, e.g. 2
		// with size 5 stores 3, while 5 with size 5 stays 5.
		if((m_GSubResultPhase.m_jissekiNum != -1) && (m_GSubResultPhase.m_jissekiNum < m_Mj.m_MJDocJisseki.getMsgFlagOnSize()))
		{
			Doc.m_jissekiRestNum = m_GSubResultPhase.m_jissekiNum + 1;					// 実績対象数
		}
		else
		{
			Doc.m_jissekiRestNum = m_GSubResultPhase.m_jissekiNum;					// 実績対象数
		}			
		
		Doc.m_achivemsgOnNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();
		for(int i = 0; i < Doc.m_achivemsgOnNum; ++i)
		{
			int msgidx = m_Mj.m_MJDocJisseki.getAchiveMsgIdxNum(i);
			Doc.m_achivemsgOn.add(msgidx);
		}
		// Points need subphase 53 or above; the bet-game flag covers 72 to 85 inclusive.
		boolean fShowPoint = ((52 < m_GSubResultPhase.m_subphase)? true : false);
		boolean fShowBetGame = (((72 <= m_GSubResultPhase.m_subphase)
				&& (86 >  m_GSubResultPhase.m_subphase)) ? true : false);
		Doc.m_fShowPoint = fShowPoint;
		Doc.m_fShowBetGame = fShowBetGame;
		
		Doc.m_genten = m_genten;
		Doc.m_rule = m_rule;
		Doc.m_ruleUma = m_ruleUma;
		Doc.m_fAddCoinEnd = m_GSubResultPhase.m_fAddCoinEnd;
		
		byte[] buf = null;
		boolean stat = false;
		try {
			buf = m_mg.sv();
			stat = true;
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			boolean	f = Srjmj.isDebug();
			if(f){
				Log.v("ERR", e.getMessage());
			}			
		}
		if(stat && buf != null){
			stat = Doc.save(m_Mj, m_Mj, buf);
			if(stat){
				m_fGameSaveResultEnd = true;
			}else{
				String errStr = Doc.getLastErrString();
				Srjmj.ASSERT(false);
				boolean	f = Srjmj.isDebug();
				if(f){
					Log.v("ERR", errStr);
				}
			}
		}
		// Unlike GameSave, the rule and opponent selection are saved only when the result write
		// succeeded.
		if(stat){
			if(!m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
				int gns = m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();
				m_Mj.m_MJSetting.saveInt("selFreeGamerule", gns);
				// 対戦相手情報を保存
				m_Mj.m_MainPhase.m_ComSelectPhase.saveFreeSelectComPlayer();
			}else{
				// 対戦相手情報を保存
				m_Mj.m_MainPhase.m_ComSelectPhase.saveEvSelectComPlayer();
			}
		}
		return stat;
	}


	//場風     ０～３
	//!< 場風
	public byte			m_sbBakaze;			// 場風 0:東 1:南
	//親番号
	//局数
	//!< 局数
	public byte			m_sbKyokuNum;		// 局数 0-3

	public byte			m_sbPNoLastSute;	// 最終捨て牌プレイヤー


	public GSubResultPhase		m_GSubResultPhase;			// サブ結果Phase

    private boolean GameLoad() {
        byte[] abyDoc;
        MJDoc docEvent;
        int ii;

        boolean fRet = false;
        if (m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()) {
            docEvent = m_Mj.m_MJDocEvent;
        } else {
            docEvent = m_Mj.m_MJDoc;
        }
        abyDoc = docEvent.load(m_Mj, m_Mj);

        // With no saved game, the result file is tried instead, and its outcome is returned.
        if (abyDoc == null) {
        	// 保存データがない場合は結果データを読み込む。
        	fRet = GameLoadReusult();
        }else{
	
			// 対戦情報に格納する
	
	        // イベントゲーム情報
	        if (m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()) {
	        	// イベント情報をセットする。
	        	m_Mj.m_EventGame.setSelEventGame(true);
	        	// The event document must be an MJDocEvent, or this cast throws.
	        	MJDocEvent docEv = (MJDocEvent)docEvent;
	        	m_Mj.m_EventGame.m_EventId = docEv.m_EventId;
				m_Mj.m_EventGame.m_EventType = docEv.m_EventType;
				m_Mj.m_EventGame.m_SubmitScore = docEv.m_SubmitScore;
				m_Mj.m_EventGame.m_Title = docEv.m_Title;
				m_Mj.m_EventGame.m_Gaiyou = docEv.m_Gaiyou;
				m_Mj.m_EventGame.m_StartTime = docEv.m_StartTime;
				m_Mj.m_EventGame.m_EndTime = docEv.m_EndTime;
				m_Mj.m_EventGame.m_NeedTicket = docEv.m_NeedTicket;
				m_Mj.m_EventGame.m_RuleTypeName = docEv.m_RuleTypeName;
	        }else{
				m_Mj.m_EventGame.setSelEventGame(false);
	        }

			m_chicha = docEvent.m_chicha;
			m_genten = docEvent.m_genten;
			m_rule = docEvent.m_rule;
			m_ruleUma = docEvent.m_ruleUma;
			m_MJPhaseReload = docEvent.m_MJPhase;
			m_MJPhasePrevReload = docEvent.m_MJPhasePrev;
			m_phase = docEvent.m_phase;
			m_MyPlayerNo = docEvent.m_MyPlayerNo;
			
		    int nPlayerNum = getPlayerNum();
		    int[] anSetPNo = new int[nPlayerNum];
			for( ii = 0; ii < nPlayerNum; ii ++ ){
				m_PNoList[ii] = docEvent.m_PNoList[ii];
			    anSetPNo[ii] = docEvent.m_aPlayerNumber[ii];
			}
		    // m_MyPlayerNo and m_PNoList are set first; the selection then picks the user slot by
		    // getMyPlayerNo().
		    setSelectComPAndUser( anSetPNo );
			
	        // Reach values are copied for all four seats, whatever getPlayerNum() returns.
	        for( ii = 0; ii < 4; ii ++ ){
			    m_CPlayer[ii].m_shReach = docEvent.m_ashReach[ii];
			    m_CPlayer[ii].m_shReachApp = docEvent.m_ashReachCall[ii];
	        }
	        			
			docEvent.getWaryoData( m_Mj, m_WaryoData );
			docEvent.getHoanpaiData( m_Mj, m_HoanpaiData );
	        m_sbRyukyokuCode = docEvent.m_sbRyukyokuCode;
	        m_sbReachJyun = docEvent.m_sbReachJyun;
	        m_shChankanpai = docEvent.m_shChankanpai;
			if( docEvent.m_fChankan == 0 ) {
				m_fChankan = false;
			}else{
				m_fChankan = true;
			}

			// 対戦記録
			m_Mj.m_MJRecord.m_totalkyokunum = docEvent.m_totalkyokunum;
			m_Mj.m_MJRecord.m_totalreachnum = docEvent.m_totalreachnum;
			m_Mj.m_MJRecord.m_totalreachjyun = docEvent.m_totalreachjyun;
			m_Mj.m_MJRecord.m_agarinum = docEvent.m_agarinum;
			m_Mj.m_MJRecord.m_max_agariscore = docEvent.m_max_agariscore;
			m_Mj.m_MJRecord.m_totalagariscore = docEvent.m_totalagariscore;
			m_Mj.m_MJRecord.m_ronagarinum = docEvent.m_ronagarinum;
			m_Mj.m_MJRecord.m_tsumoagarinum = docEvent.m_tsumoagarinum;
			m_Mj.m_MJRecord.m_frikominum = docEvent.m_frikominum;
			m_Mj.m_MJRecord.m_rknum = docEvent.m_rknum;
			m_Mj.m_MJRecord.m_tenpainum = docEvent.m_tenpainum;
			m_Mj.m_MJRecord.m_furonum = docEvent.m_furonum;
			for( ii = 0; ii < 52; ii++ ){
				m_Mj.m_MJRecord.m_yakunum[ii] = docEvent.m_yakunum[ii];
	        }

			m_Mj.m_MJRecord.m_GamePoint = docEvent.m_GamePoint;
			m_startGamePoint = docEvent.m_startGamePoint;

            // データロード
        	try {
                // The game bytes are restored last. If this throws, false is returned, but the
                // fields above are already overwritten.
                m_mg.ld(abyDoc);
            	fRet = true;
        	} catch(Exception e) {
                m_Mj.ASSERT_E(false, e);
                fRet = false;
            }
        }
        
		// Free-play type, rule and COM choice are restored only after a successful load.
		if( fRet ){
			if( !m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
		        int nFreePlayTypeOld = m_Mj.getSaveFreePlayType();
		        // A stored type of 0 means no free-play event, so it is reset.
		        if( nFreePlayTypeOld != 0 ){
					m_Mj.setFreePlayEvent(nFreePlayTypeOld);
		        }else{
					m_Mj.initFreePlayEv();
		        }

				// FreePlayルールをロードする
				ii = m_Mj.m_MJSetting.getInt( "selFreeGamerule", -1 );
				m_Mj.m_MainPhase.m_GameRuleSelectPhase.setSelectedGame(ii);

				// フリー対戦で選択したプレイヤーを読み込む。
				m_Mj.m_MainPhase.m_ComSelectPhase.loadFreeSelectComPlayer();
			}else{
				// イベント対戦で選択したプレイヤーを読み込む。
				m_Mj.m_MainPhase.m_ComSelectPhase.loadEvSelectComPlayer();
			}
		}
		
		return fRet;
    }

	/*
	 * 対戦結果情報Fromファイル
	 * GameLoad()でゲーム保存がない場合呼び出される
	 */
    private boolean GameLoadReusult() {
        boolean fRet = false;
        MJDocResult docEvent;
        byte[] abyDoc = null;
        int nPlayerNum;
        int ii;
        int iDesc;

    	nPlayerNum = getPlayerNum();

        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            docEvent = m_Mj.m_MJDocEventResult;
        }else{
            docEvent = m_Mj.m_MJDocResult;
        }
    	abyDoc = docEvent.load(m_Mj, m_Mj);
    	// No result file returns false before any field is changed.
    	if( abyDoc == null ){
    		return(false);
    	}
		
        // イベントゲーム情報
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
        	// イベント情報をセットする。
        	m_Mj.m_EventGame.setSelEventGame(true);
        	MJDocEventResult docEv = (MJDocEventResult)docEvent;
        	m_Mj.m_EventGame.m_EventId = docEv.m_EventId;
			m_Mj.m_EventGame.m_EventType = docEv.m_EventType;
			m_Mj.m_EventGame.m_SubmitScore = docEv.m_SubmitScore;
			m_Mj.m_EventGame.m_Title = docEv.m_Title;
			m_Mj.m_EventGame.m_Gaiyou = docEv.m_Gaiyou;
			m_Mj.m_EventGame.m_StartTime = docEv.m_StartTime;
			m_Mj.m_EventGame.m_EndTime = docEv.m_EndTime;
			m_Mj.m_EventGame.m_NeedTicket = docEv.m_NeedTicket;
			m_Mj.m_EventGame.m_RuleTypeName = docEv.m_RuleTypeName;
        }else{
			m_Mj.m_EventGame.setSelEventGame(false);
        }
		
		m_MJPhaseReload = docEvent.m_MJPhase;
		m_MJPhasePrevReload = docEvent.m_MJPhasePrev;
		m_phase = docEvent.m_phase;
		m_MyPlayerNo = docEvent.m_MyPlayerNo;
		
	    int[] anSetPNo = new int[nPlayerNum];
		for( ii = 0; ii < nPlayerNum; ii ++ ){
			m_PNoList[ii] = docEvent.m_PNoList[ii];
		    anSetPNo[ii] = docEvent.m_aPlayerNumber[ii];
		}
	    setSelectComPAndUser( anSetPNo );
		
    	docEvent.getResultData(m_Mj, m_ResultData );

		m_startGamePoint = docEvent.m_startGamePoint;
		m_genten = docEvent.m_genten;
		m_rule = docEvent.m_rule;
		m_ruleUma = docEvent.m_ruleUma;

		
		m_GSubResultPhase.m_fAddCoinEnd = docEvent.m_fAddCoinEnd;
		m_GSubResultPhase.m_nUserLevelOld = docEvent.m_nUserLevelOld;
		m_GSubResultPhase.m_nUserLevelOldInit = docEvent.m_nUserLevelOldInit;
		// The new level is computed from the current record, not read from the file.
		m_GSubResultPhase.m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
		m_GSubResultPhase.m_jissekiRestNum = docEvent.m_jissekiRestNum;
		
	    // 達成アチーブメント
		int achiveNum = docEvent.m_achivemsgOnNum;
		// Cleared first so repeated loads do not stack achievement indexes.
		m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();
    	for( ii = 0; ii < achiveNum; ii ++ ){
    		iDesc = docEvent.m_achivemsgOn.get(ii).intValue();
			m_Mj.m_MJDocJisseki.addAchiveMsgIdx(iDesc);
    	}

		m_GSubResultPhase.m_fShowPoint = docEvent.m_fShowPoint;
		m_GSubResultPhase.m_fShowBetGame = docEvent.m_fShowBetGame;
		m_GSubResultPhase.m_fNew = false;

        // データロード
        try {
            // Unlike GameLoad, the COM choice below is reloaded even when this fails.
            m_mg.ld(abyDoc);
            fRet = true;
        } catch(Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }

		if( !m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
			// フリー対戦で選択したプレイヤーを読み込む。
			m_Mj.m_MainPhase.m_ComSelectPhase.loadFreeSelectComPlayer();
		}else{
			// イベント対戦で選択したプレイヤーを読み込む。
			m_Mj.m_MainPhase.m_ComSelectPhase.loadEvSelectComPlayer();
		}

		return(fRet);
    }

    /*
     * 保存ファイルをクリアする
     */
    void GameSaveFileClear() {
        // The free-play type is reset only for free games; event saves keep it.
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            m_Mj.m_MJDocEvent.Clear( m_Mj );
        }else{
            m_Mj.m_MJDoc.Clear( m_Mj );

            // フリープレイクリア、タイプ解除
			m_Mj.initFreePlayType();
        }
    }

    /*
     * 結果保存ファイルをクリアする
     */
    public void GameSaveResultFileClear() {
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            m_Mj.m_MJDocEventResult.Clear( m_Mj );
        }else{
            m_Mj.m_MJDocResult.Clear( m_Mj );
        }
    }
	
	// 保存されているプレイヤー番号から、ユーザーとCOMプレイヤーをカレントデータに格納する。
	private void setSelectComPAndUser( int[] aPlayerNumber )
	{
		// The user slot is looked up by numeric id, first among users and then among COM players;
		// other slots are looked up by index number. A slot with no match adds nothing, so
		// m_ComPListCur can end up shorter than the player count, and m_UserPCur keeps its old
		// value.
		int ii;
		int jj;
		
		ArrayList<ComPlayer> ComPlayerList = m_Mj.m_ComPDoc.getComPlayerList();
		ArrayList<ComPlayer> UserPlayerList = m_Mj.m_ComPDoc.getUserPlayerList();
		// Cleared so that a second load does not append to the previous list.
		m_Mj.m_ComPListCur.clear();

		boolean fuserexist = false;
		int iidx;
		int iplayerno;
		ComPlayer cplayer;
		for( ii = 0; ii < getPlayerNum(); ii ++ ){
			if( ii == getMyPlayerNo() ){
				iplayerno = aPlayerNumber[ii];
				for( jj = 0; jj < UserPlayerList.size(); jj ++ ){
					cplayer = UserPlayerList.get(jj);
					// Integer.parseInt throws NumberFormatException if an id is not numeric.
					iidx = Integer.parseInt(cplayer.getId());
					if( iidx == iplayerno ){
						fuserexist = true;
						m_Mj.m_UserPCur = cplayer;
						break;
					}
				}
				if( !fuserexist ){
					for( jj = 0; jj < ComPlayerList.size(); jj ++ ){
						cplayer = ComPlayerList.get(jj);
						iidx = Integer.parseInt(cplayer.getId());
						if( iidx == iplayerno ){
							m_Mj.m_UserPCur = cplayer;
							break;
						}
					}
				}
			}else{
				// COMプレイヤーをインデックス番号で探す
				iplayerno = aPlayerNumber[ii];
				for( jj = 0; jj < ComPlayerList.size(); jj ++ ){
					cplayer = ComPlayerList.get(jj);
					int playerNo = cplayer.getIndexNumber();
					if( playerNo == iplayerno ){
						m_Mj.m_ComPListCur.add(cplayer);
						break;
					}
				}
			}
		}
	}

    // 麻雀ライブラリから局の状態を取得する。
	boolean GetMjData( boolean fplayervalreverse )
	{
		int ii;
		int jj;
		short stShort;
		byte	sb;
    	boolean rc = true;

    	// Phases 0 and 1 return at once and leave every field untouched, including m_nActSel.
    	if( m_MJPhase <= 1 ){
    		return true;
    	}

		m_nActSel = 0;

        // Below phase 7 only m_nActSel is reset.
        if( GETP_PHASE(m_phase) < 7
        		){
			return(rc);
		}
		
		MG mg = m_mg;

		for( ii = 0; ii < 5; ii ++ ){
			m_CYamahai.m_sbDora[ii] = mg.dr[0][ii];
			m_CYamahai.m_sbUraDora[ii] = mg.dr[1][ii];
		}
		m_CYamahai.m_shNokoriHaiNum = (short)(mg.zt);

		m_sbHonba = mg.rc;
		m_sbReachBou = mg.br;

		// Dealer seat is (cp + kn) % 4, e.g. cp 1 and kn 5 give seat 2; kn also gives the round
		// wind kn / 4 = 1 and the hand number kn % 4 = 1 below.
		m_sbPNoOya = (byte)( (mg.cp + mg.kn)%4 );
		if( m_sbPNoOya < 0 || m_sbPNoOya > 4 ){
			m_sbPNoOya = 0;
		}
		
		m_sbBakaze = (byte) ( mg.kn / 4 );
		m_sbKyokuNum = (byte)( mg.kn % 4 );
		// 5本場以上で２翻縛り
		if( Math.abs(mg.rc) >= 5 ){
			m_f2hanshibari = true;
		}else{
			m_f2hanshibari = false;
		}

		// With fplayervalreverse set, the result, hoanpai and waryo data keep their earlier
		// contents.
		if( !fplayervalreverse ){
			switch( GETP_PHASE(m_phase) ){
			case 37:
			case 38:
			case 39:
				m_ResultData = mg.getResultData();
				break;

			case 30:
				m_HoanpaiData = mg.getHoanpaiData();
				break;

			case 29:
				m_WaryoData = mg.getWaryoData();
				break;
			}
		}
		
		m_sbPNoCurr = GetCurrPlayerNo();
		int sc;
		for( ii = 0; ii < 4; ii ++ ){
			// Seat wind relative to the dealer, wrapped into 0-3; with dealer 2, player 0 gets -2
			// + 4 = 2.
			sc = ii - m_sbPNoOya;
			if( sc < 0 ){
				sc += 4;
			}
			m_CPlayer[ii].m_sbMenfon = (byte)sc;
			m_CPlayer[ii].m_shScore = mg.pl[ii].sc;

			for( jj = 0; jj < 26; jj ++ ){
				sb = mg.pl[ii].kw[jj];
				m_CPlayer[ii].m_CKawahai.m_ashKawahai[jj] = sb;
			}
			m_CPlayer[ii].m_CKawahai.m_shReachPos = mg.pl[ii].rp;

			// Up to phase 8 the reach codes loaded from the save are kept. Open states are checked
			// last, so 3 or 4 overwrite 1 or 2.
			if( GETP_PHASE(m_phase) > 8 ){
				if( mg.isReach(ii) != false ){
					m_CPlayer[ii].m_shReach = 1;
				}else if( mg.isReachCall(ii) != false ){
					m_CPlayer[ii].m_shReach = 2;
				}
				if( mg.isOpen(ii) != false ){
					m_CPlayer[ii].m_shReach = 3;
				}else if( mg.isOpenCall(ii) != false ){
					m_CPlayer[ii].m_shReach = 4;
				}
			}

			m_CPlayer[ii].m_fFuriten = m_mg.isft(ii);

			// Up to ps 10 every hand and meld is shown empty and the draw index is 13.
			if (mg.ps <= 10) {
				// 手牌と副露をすべて空にする
				m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)13;
				int kk, ll;
				for( kk=0; kk<13; kk++ ){
					m_CPlayer[ii].m_CTehai.m_ashTehai[kk] = -1;
				}
				for( kk=0; kk<4; kk++ ){
					for( ll=0; ll<4; ll++ ){
						m_CPlayer[ii].m_CTehai.m_ashFuro[kk][ll] = -1;
					}
					m_CPlayer[ii].m_CTehai.m_ashFuroType[kk] = -1;
				}				
			} else {
				m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)13;
				short s=-1;
				int nIdxKan = -1;
				for( jj = 0; jj < 13; jj ++ ){
	                s = mg.pl[ii].te[jj];
					// An entry with bits 0xf00 clear and not -1 is a plain tile; anything else is
					// a meld code or -1, and the slot is shown empty.
					if( (s & 0xf00) == 0 && s != -1 ){
						m_CPlayer[ii].m_CTehai.m_ashTehai[jj] = s;
						continue;
					}
					// 最初の副露位置を記録する
					if( nIdxKan == -1){
						nIdxKan = jj;
					}

					m_CPlayer[ii].m_CTehai.m_ashTehai[jj] = -1;

					m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)jj;
				}

				// 副露をクリアする
				int ifuro;
				// Melds are wiped before refilling so a hand with fewer melds than last time keeps
				// no stale entries; m_ashFuroYoko is only written per meld found.
				for( jj=0; jj<4; jj++ ){
					for( ifuro=0; ifuro<4; ifuro++ ){
						m_CPlayer[ii].m_CTehai.m_ashFuro[jj][ifuro] = -1;
					}
					m_CPlayer[ii].m_CTehai.m_ashFuroType[jj] = -1;
				}

				if( nIdxKan != -1 ){
					// The draw index becomes the first non-plain slot; with no meld codes it stays
					// 13.
					m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)nIdxKan;
					// 副露牌
					jj = nIdxKan;
					ifuro = 0;
					Vector<Short> vec;
					for( ; jj<13; jj++ ){
						int nVal;
						short nType;
						s = mg.pl[ii].te[jj];
						if( s != -1 && (short)(s & 0xf00) != 0 ){
							// The shared vector is emptied for each meld so tiles of earlier melds
							// are not carried over.
							vec = m_shValPai;
							vec.removeAllElements();
							nType = CnvMentsuDataToMentsuPaiSet( s, vec );
							int iidx;
							Short hobj;
							for( iidx = 0; iidx < vec.size(); iidx ++ ){
								hobj = vec.get(iidx);
								m_CPlayer[ii].m_CTehai.m_ashFuro[ifuro][iidx] = hobj;
							}
							m_CPlayer[ii].m_CTehai.m_ashFuroType[ifuro] = nType;
							// 暗槓は横の指定は無効
							if( nType == -5 ){
								m_CPlayer[ii].m_CTehai.m_ashFuroYoko[ifuro] = -1;
							}else{
								// 横向きにする牌の位置
								nVal = -1;
								// Bits 0x3000 pick the sideways tile: 0 gives 0, 0x1000 gives 1,
								// 0x2000 gives 2, and 0x3000 gives -1.
								switch( (short)(s&0x3000) ){
								case 0:
									nVal = 0;
									break;

								case 0x1000:
									nVal = 1;
									break;

								case 0x2000:
									nVal = 2;
									break;

								default:
									nVal = -1;
									break;
								}
								m_CPlayer[ii].m_CTehai.m_ashFuroYoko[ifuro] = (short)nVal;
							}
				
							ifuro++;
						}
					}
				}
			}

			m_CPlayer[ii].m_CTehai.m_shTsumohai = -1;
		}
		// Only the current player gets the drawn tile; a negative player number leaves all of them
		// at -1.
		if( m_sbPNoCurr >= 0 ){
			m_CPlayer[m_sbPNoCurr].m_CTehai.m_shTsumohai = (short)mg.th;
		}

		setReachSutePaiFlag();

		// 最後に捨てられた牌
		m_sbPNoLastSute = mg.lp;
		m_shLastSutepai = (short)mg.lh;

		// Uses m_WaryoData, which is refreshed above only when fplayervalreverse is false; the
		// first entry with yaku bit 2 takes the chankan tile from mg.ch.
		if( GETP_PHASE(m_phase) == 29 ){
			for( jj = 0; jj < m_WaryoData.wcnt; jj ++ ){
				if( (m_WaryoData.wdat[jj].yaku & 2L) != 0L ){
					// 加槓された牌
					stShort = (short)mg.ch;
					m_shChankanpai = stShort;
					m_fChankan = true;
					break;
				}

			}
		}

    	return rc;
    }


    /**
     * Expands packed meld data into its tiles, adding them to vMenzenPai.
     * Tiles at the flagged positions are added with 0x40 set.
     * Returns the meld's type code, or -1 for empty or unknown data.
     */
    short CnvMentsuDataToMentsuPaiSet(short mentsu_dat, Vector<Short> vMenzenPai) {
        if (mentsu_dat == -1) {
            return -1;
        }
        int mentsu_type;
        int mentsu_type_open = -1;
        int mentsu_type_dora1 = -1;
        short pai = (short) (mentsu_dat & 0x3f);

        switch (mentsu_dat & 0xf00) {
            case 0x000:
                return -1;
            case 0x100:
                // For four-tile groups, 0x4000 marks the last tile (index 3) and 0x8000 the first
                // (index 0), so both flags mark two different tiles.
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -5;
                break;
            case 0x200:
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -4;
                break;
            case 0x300:
                if ((mentsu_dat & 0x4000) != 0) {
                    // A three-tile group has no index 3, so the 0x4000 flag marks index 2 instead.
                    mentsu_type_dora1 = 2;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -2;
                break;
            case 0x400:
                if ((mentsu_dat & 0x4000) != 0) {
                    // Bit 0x40 is read from mentsu_dat because pai keeps only the low six bits;
                    // when set, pai's own position is marked.
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 0;
                    } else {
                        // If both neighbours pass IsRedTaisyoPai, the later test wins, so position
                        // 2 is marked rather than 1.
                        if (IsRedTaisyoPai((short) (pai + 1))) {
                            mentsu_type_dora1 = 1;
                        }
                        if (IsRedTaisyoPai((short) (pai + 2))) {
                            mentsu_type_dora1 = 2;
                        }
                    }
                }
                mentsu_type = 0;
                break;
            case 0x500:
                if ((mentsu_dat & 0x4000) != 0) {
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 1;
                    } else {
                        // pai - 1 is tested last, so position 0 wins over position 2 when both
                        // match.
                        if (IsRedTaisyoPai((short) (pai + 1))) {
                            mentsu_type_dora1 = 2;
                        }
                        if (IsRedTaisyoPai((short) (pai - 1))) {
                            mentsu_type_dora1 = 0;
                        }
                    }
                }
                mentsu_type = 1;
                break;
            case 0x600:
                if ((mentsu_dat & 0x4000) != 0) {
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 2;
                    } else {
                        // pai - 2 is tested last, so position 0 wins over position 1 when both
                        // match.
                        if (IsRedTaisyoPai((short) (pai - 1))) {
                            mentsu_type_dora1 = 1;
                        }
                        if (IsRedTaisyoPai((short) (pai - 2))) {
                            mentsu_type_dora1 = 0;
                        }
                    }
                }
                mentsu_type = 2;
                break;
            case 0xa00:
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -3;
                break;
            default:
                Srjmj.ASSERT(false);
                mentsu_type = -1;
                break;
        }

        // Worked example for a sequence: type 0x500 with pai 5 adds tiles 4, 5 and 6, and pai sits
        // at position 1.
        if (mentsu_type >= 0) {
            // sequence: mentsu_type is the offset of pai from the lowest tile
            for (int i = 0, p = (short) (pai - mentsu_type); i < 3; i++, p = (short) (p + 1)) {
                // Both markers use the same 0x40 bit, so if they name the same position only one
                // tile carries it.
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (p | 0x40));
                } else {
                    vMenzenPai.add((short) p);
                }
            }
        } else if (mentsu_type == -2) {
            for (int i = 0; i < 3; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -3) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -4) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -5) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else {
            Srjmj.ASSERT(false);
        }
        return (short) mentsu_type;
    }

    boolean IsHuman(int p)    {
        // The human is the last seat; with four players that is seat 3.
        return p == (getPlayerNum() - 1);
    }
    boolean IsCom(int p)    {
        return p != getMyPlayerNo();
    }


    byte GetCurrPlayerNo()    {
        // -1 when there is no game object.
        return m_mg != null ? m_mg.tp : (byte) -1;
    }

    public ComPlayer GetPlayerClass(int p) {
        try {
            // Other seats index m_ComPListCur by seat number. A failed lookup is logged and yields
            // null, so callers must check for null.
            return p == getMyPlayerNo() ? m_Mj.m_UserPCur : m_Mj.m_ComPListCur.get(p);
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the user's action menu from the current action list.
     * Returns true if at least one menu entry was added.
     */
    boolean GetUserAction() {
        m_Action = m_mg.getAct(3);
        m_nActNum = 0;
        // m_anMenuList must hold at least 9 entries.
        for (int i = 0; i < 9; i++)
            m_anMenuList[i] = 0;
        int chi_count = 0;
        int pon_count = 0;
        int kan_count = 0;
        for (int ai = 0; ai < m_Action.acnt; ++ai) {
            short pai = m_Action.adat[ai];
            boolean bPush = true;
            if (pai == 0) {
                bPush = false;
            }
            else if (pai == -3) {
                m_anMenuList[m_nActNum] = 1;
            }
            else if (pai == -2) {
                m_anMenuList[m_nActNum] = 7;
                if (m_Mj.m_MJRule.getInt("rule_open_reach", 1) == 1) {
                    // The pre-increment here and the bPush increment below make this one action
                    // take two menu slots, 7 then 6. The rule defaults to 1 when unset.
                    m_anMenuList[++m_nActNum] = 6;
                }
            } else if (pai == -1) {
                if (GETP_PHASE(m_phase) == 24) {
                    m_anMenuList[m_nActNum] = 5;
                }
                else if (GETP_PHASE(m_phase) == 18) {
                    m_anMenuList[m_nActNum] = 5;
                }
                else {
                    m_anMenuList[m_nActNum] = 8;
                }
            } else {
                // only the first action of each kind gets a menu entry
                switch (pai & 0xF00) {
                    case 0x300:
                        if (pon_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 3;
                            pon_count += 1;
                        }
                        break;
                    case 0x100:
                    case 0x200:
                    case 0xa00:
                        if (kan_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 4;
                            kan_count += 1;
                        }
                        break;
                    case 0x400:
                    case 0x500:
                    case 0x600:
                        if (chi_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 2;
                            chi_count += 1;
                        }
                        break;
                    default:
                        Srjmj.ASSERT(false);
                        bPush = false;
                }
            }
            if (bPush) {
                // m_nActNum counts menu entries, not actions, so m_anMenuList[i] need not line up
                // with adat[i].
                m_nActNum += 1;
            }
        }
        return m_nActNum != 0;
    }


/*
 * Holds the state kept between engine steps of the main game phase: the engine m_mg, the last
 * phase value, and the results left for the caller after MJ_Main returns, such as m_act, m_naki_p
 * and m_sbRyukyokuCode.
 */


	/**
	 * Holds the last value from m_mg.g, which MJ_Main returns whole.
	 */
	//現在のフェーズ
	//!< 麻雀進行フェーズ
	public int m_phase;	//サブフェーズ

	
	/**
	 * Sent as the engine input in phase 2. Debug-menu modes may overwrite it with 1, 2 or 3.
	 */
	//最初の親　０～３
	// 親のプレイヤーＩＤ
	// 現局において、何座が親で始まったか？
	public byte m_chicha; // 親
	/**
	 * 0 means no code. Phases 30 to 34 and 40 set it to 1 to 6, and phase 35 clears it.
	 */
	//!< 流局コード
	public byte m_sbRyukyokuCode;	// 流局種類
	/**
	 * Checked and cleared only in phase 35, where it keeps m_sbRyukyokuCode from being reset.
	 */
	public boolean m_fAgariyame;

	/**
	 * Phase 24 sets this to the first player with actions, or leaves it at 4 when none has any.
	 */
	public short m_naki_p; // 鳴いたプレイヤー
	/**
	 * Filled from getAct by phases 13 and 24.
	 */
	public ACT m_act;


	/**
	 * tsumo is set to 1 in phase 23 and to 0 in phase 28.
	 */
	public WARYODATA m_WaryoData;	//!< 和了データ

	// input handed to the game engine on its next step


	/**
	 * Steps the engine with m_mg.g until a phase needs the caller, then returns the whole
	 * m_phase. ac is the input for the first step only. -1 is returned when an exception escapes
	 * the loop.
	 */
	int MJ_Main(boolean fRO, short ac) {
		
		try {
			// Start Main Loop
			pendingInput = ac;
			

			while (true) {
				try {
					// If m_mg.g throws, m_phase keeps the value from the previous step or
					// the previous call, and the switch below acts on that value after the
					// assertion.
					m_phase = m_mg.g(pendingInput);
				} catch (Exception e) {
					Srjmj.isDebug();
					m_Mj.ASSERT_E(false, e);
				}

				// break: return the phase to the caller, continue: step the engine again
				switch (GETP_PHASE(m_phase)) {
				case 1:
					pendingInput = 0;
					continue;
				case 2:
					// With the debug menu on, some modes override m_chicha with 3, 2 or 1 before
					// it is sent. The override stays in the field afterwards, and modes not listed
					// keep the current m_chicha.
					if (m_Mj.isDebugMenu()) {
						if (m_nDbgMode == 14 || m_nDbgMode == 20 || m_nDbgMode == 21
								|| m_nDbgMode == 28 || m_nDbgMode == 39 || m_nDbgMode == 40) {
							m_chicha = 3;
						}
						if (m_nDbgMode == 18 || m_nDbgMode == 23) {
							m_chicha = 2;
						}
						if (m_nDbgMode == 15 || m_nDbgMode == 19) {
							m_chicha = 1;
						}
					}
					// The engine receives m_chicha as the input for this phase and is stepped
					// again straight away.
					pendingInput = (short) m_chicha;
					continue;
				case 3:
					// Phase 3 is the only returning phase that leaves -1 in pendingInput.
					pendingInput = -1;
					break;
				case 4:
					pendingInput = 0;
					break;
				case 6:
					pendingInput = 0;
					// Only players 0 to 2 get their parameters copied; pl index 3 is left as the
					// engine has it. getParam must return at least seven entries, otherwise the
					// access throws and the outer catch returns -1. Each entry is narrowed to
					// byte, so values outside -128..127 wrap; for example, 200 becomes -56.
					for (int i = 0; i < 3; i++) {
						ComPlayer cp = GetPlayerClass(i);
						int[] mKomawariPri = cp.getParam();
						m_mg.pl[i].mk.kTuyo = (byte) mKomawariPri[0];
						m_mg.pl[i].mk.kKotu = (byte) mKomawariPri[1];
						m_mg.pl[i].mk.kBig = (byte) mKomawariPri[2];
						m_mg.pl[i].mk.kNaki = (byte) mKomawariPri[3];
						m_mg.pl[i].mk.kRea = (byte) mKomawariPri[4];
						m_mg.pl[i].mk.kDora = (byte) mKomawariPri[5];
						m_mg.pl[i].mk.kYaku = (byte) mKomawariPri[6];
						Srjmj.isDebug();
					}
					if (Srjmj.isDebug()) {
						// In debug builds bit 0x100 of gf is cleared here. Debug-menu modes 20 and
						// 21 further down set it again with |=, and they do so only when the debug
						// menu is on.
						m_mg.gf &= ~0x100L;
						switch (m_nDbgMode) {
						case 14:
						case 15:
						case 16:
						case 18:
						case 19:
							MD_DEBUG_Silent((byte) 1);
							break;
						case 20:
						case 21:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf |= 0x100L;
							break;
						}
					}

					// DEBUG: 配牌操作モード
					if (m_Mj.isDebugMenu()) {
						// pais has 136 entries, so every offset passed together with it must stay
						// within 0..135. The highest offset used below is 135.
						final int sc = 136;
						char pais[] = new char[sc];
						for (int i = 0; i < sc; i++)
							pais[i] = 0;
						// In pai sousa mode 13 the user's list replaces the mode table. Entry i
						// goes to offset i*4, so entry 3 lands at 12. Values outside 0..32 are
						// skipped, and a list longer than 13 entries is not applied at all.
						// continue then steps the engine with input 0 and skips the mode switch
						// below.
						if (m_Mj.isPaiSousaMode() && m_nDbgMode == 13) {
							if (m_Mj.getHaipaiDebData().size() <= 13) {
								for (int i = 0; i < m_Mj.getHaipaiDebData().size(); i++) {
									int Key = m_Mj.getHaipaiDebData().get(i);
									if (Key >= 0 && Key <= 32) {
										MD_DEBUG_ChangeYamaPai(m_mg, (byte) Key, (short) (i*4)); // ユーザー設定
									}
								}
							}
							continue;
						}

						// Each mode writes a fixed list of values at fixed offsets. Most write
						// thirteen entries at 0, 4, ... 48, and some also fill the offsets in
						// between or positions from 52 up. Mode 13 and modes not listed change
						// nothing.
						switch (m_nDbgMode) {

						case 1:
						case 38:
							// Mode 38 shares mode 1's thirteen writes. It turns on silent first
							// and adds six shifted writes after them.
							if (m_nDbgMode == 38 ) {
								MD_DEBUG_Silent((byte) 1);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);

							if (m_nDbgMode == 38) {
								// The engine's cp plus kn is taken mod 4, subtracted from 7 and
								// taken mod 4 again. For a non-negative sum this gives 0..3: a sum
								// of 1 gives 6 % 4 = 2, a sum of 0 gives 3, and a sum of 3 gives
								// 0. The six writes below then land at 52, 56, ... 72 shifted by
								// that amount, so the highest offset used is 75.
								int siElder = (byte) ((m_mg.cp + m_mg.kn) % 4);
								siElder = 7 - siElder;
								siElder = siElder % 4 ;
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) (52+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) (56+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) (60+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) (64+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) (68+siElder),
										pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) (72+siElder),
										pais);

							}
							break;

						case 2:
							// Mode 2 uses the variant without pais, and its offsets start at 2
							// rather than 0: 2, 6, ... 50.
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 2);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 6);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 10);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 14);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 18);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 26, (short) 22);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 26);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 30);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 34);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 38);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 42);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 46);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 50);
							break;

						case 3:
						case 35:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							// Modes 3 and 35 share this table and differ only at offset 44: 27 for
							// mode 3 and 30 for mode 35.
							MD_DEBUG_ChangeYamaPai2(m_mg,
									(byte) (m_nDbgMode == 3 ? 27 : 30),
									(short) 44, pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 48,
									pais);
							break;

						case 4:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25, (short) 48,
									pais);
							// Offset 135 is the last index pais allows.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 86, (short) 135,
									pais);
							break;

						case 5:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 8);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 20);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 22, (short) 36);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 24, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 48);
							break;

						case 6:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 3, (short) 20);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 36);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 22, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 48);
							break;

						case 7:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 48);
							break;

						case 8:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 24, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 26, (short) 48);
							break;

						case 9:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 8, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 17, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 48);
							break;

						case 10:
						case 36:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							// Modes 10 and 36 share this table and differ only at offset 8: 0 for
							// mode 10 and 7 for mode 36.
							MD_DEBUG_ChangeYamaPai2(m_mg,
									(byte) (m_nDbgMode == 10 ? 0 : 7),
									(short) 8, pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;

						case 11:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 9, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 10, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 10, (short) 12);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 11, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 11, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 12, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 12, (short) 28);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 14, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 15, (short) 48);
							break;

						case 12:
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 19, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 20, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 20, (short) 12);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 21, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 23, (short) 28);

							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 25, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 32, (short) 48);
							break;

						case 13:
							break;

						case 14:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							// i runs from 1 to 3, and each value steps by 4. Together these writes
							// cover 1..3, 5..7, ... 49..51, which is 39 offsets, and the multiples
							// of 4 are left for the writes after the loop.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 15:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							// This loop uses the same layout as mode 14 and fills every offset
							// from 1 to 51 that is not a multiple of 4.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							break;

						case 16:
							// This loop uses the same 1..51 layout, skipping multiples of 4, with
							// a different value list.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 20,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 21,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 48,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 54,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 55,
									pais);

							// ofs starts at 56. When m_sbPNoOya is 3, an extra value goes to 56
							// and the post-increment moves the next write to 57. Otherwise that
							// write lands at 56.
							int ofs = 56;
							if (m_sbPNoOya == 3) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) ofs++, pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
									(short) ofs, pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) 135, pais);

							break;

						case 18:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 121,
									pais);
							// This loop uses the same 1..51 layout, skipping multiples of 4, as
							// modes 14 and 15.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 19:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 121,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 133,
									pais);
							// This loop uses the same 1..51 layout, skipping multiples of 4, as
							// modes 14, 15 and 18.
							for (int i = 1; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 23, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 24, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 120,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 131,
									pais);
							break;

						case 20:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf |= 0x100L;
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 54,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 56,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 57,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 58,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8,
									(short) (1), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0,
									(short) (1 + 4), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 8), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 12), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 16), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 20), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 24), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 28), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 32), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 36), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 40), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 44), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 25,
									(short) (1 + 48), pais);

							// i starts at 2 because offsets 1, 5, ... 49 were written just above.
							// This loop covers 2, 3, 6, 7, ... 50, 51.
							for (int i = 2; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 48,
									pais);
							break;

						case 21:
							MD_DEBUG_Silent((byte) 1);
							m_mg.gf |= 0x100L;
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 52,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 53,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 54,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0,
									(short) (1), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1,
									(short) (1 + 4), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2,
									(short) (1 + 8), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
									(short) (1 + 12), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18,
									(short) (1 + 16), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 20), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19,
									(short) (1 + 24), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 28), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 32), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 22,
									(short) (1 + 36), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 40), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 44), pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26,
									(short) (1 + 48), pais);

							// As in mode 20, i starts at 2 because offsets 1 + 4k were written
							// explicitly above.
							for (int i = 2; i < 4; i++) {
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9,
										(short) (i), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10,
										(short) (i + 4), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11,
										(short) (i + 8), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12,
										(short) (i + 12), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13,
										(short) (i + 16), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14,
										(short) (i + 20), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15,
										(short) (i + 24), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16,
										(short) (i + 28), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17,
										(short) (i + 32), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27,
										(short) (i + 36), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28,
										(short) (i + 40), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29,
										(short) (i + 44), pais);
								MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30,
										(short) (i + 48), pais);
							}
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 17, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);
							break;

						case 22:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 31, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 33, (short) 48,
									pais);
							break;

						case 23:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 24:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 19, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 20, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 25:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 26:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 48,
									pais);
							break;
						case 27:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;

						case 28:
							MD_DEBUG_Silent((byte) 1);
							// Before the usual thirteen entries, mode 28 writes five values at 55,
							// 59, ... 71, stepping by 4.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 59,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 63,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 67,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 71,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 48,
									pais);
							break;
						case 29:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 55,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 59,
									pais);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 0, (short) 20);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 4, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 4, (short) 28);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 36);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 7, (short) 48);

							break;
							
							
						case 30:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 1, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 2, (short) 12);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 18, (short) 20);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 13, (short) 28);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 5, (short) 36);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 48);

							break;

						case 31:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 30, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 6, (short) 48);
							break;

						case 32:
							MD_DEBUG_Silent((byte) 1);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 0);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 4);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 27, (short) 8);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 12);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 16);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 28, (short) 20);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 24);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 28);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 29, (short) 32);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 36);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 31, (short) 40);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 44);
							MD_DEBUG_ChangeYamaPai(m_mg, (byte) 33, (short) 48);

							break;
						case 33:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 18, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 26, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;
						case 34:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 8,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 20,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 48,
									pais);
							break;

						case 37:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 12,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 28,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 48,
									pais);
							break;

						case 39:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 29, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 12,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 30, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 32,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 1,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 5,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 9,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 13,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 17,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 21,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 25,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 29,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 33,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 37,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 41,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 45,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 49,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 2,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 6,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 10,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 14,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 18,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 22,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 26,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 30,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 34,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 38,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 42,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 46,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 50,
									pais);
							
							
							// These last writes step by 3 rather than 4: 55, 58, 61, 64, 67.
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 55,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 58,
									pais);
						
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 61,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 64,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 67,
									pais);
							break;

						case 40:
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 0,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 4,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 8,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 12, (short) 12,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 14, (short) 16,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 13, (short) 20,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 24,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 28,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 32,
									pais);

							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 9, (short) 36,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 10, (short) 40,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 44,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 32, (short) 48,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 1,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 5,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 9,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 13,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 17,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 21,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 25,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 29,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 33,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 37,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 41,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 45,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 49,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 0, (short) 2,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 1, (short) 6,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 2, (short) 10,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 3, (short) 14,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 4, (short) 18,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 5, (short) 22,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 6, (short) 26,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 7, (short) 30,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 8, (short) 34,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 38,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 27, (short) 42,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 46,
									pais);
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 28, (short) 50,
									pais);
							
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 15, (short) 56,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 11, (short) 60,
									pais);
							
							MD_DEBUG_ChangeYamaPai2(m_mg, (byte) 16, (short) 64,
									pais);
							break;
						}
					}
					// Phase 6 never returns to the caller. After the parameters and any debug
					// setup, the engine is stepped again with input 0.
					continue;
				case 7:
					pendingInput = 0;
					break;
				case 8:
					pendingInput = 0;
					if (Srjmj.isDebug()) {
						// This applies only in debug builds with a positive m_fDebugOpenTehai.
						// Nothing here clears these flags again.
						if (m_fDebugOpenTehai > 0) {
							for (int i = 0; i < 4; i++) {
								setTahaiOpenFlg(i, true);
								setTsumoOpenFlg(i, true);
							}
						}
					}
					break;
				case 9:
					pendingInput = 0;
					continue;
				case 10:
					pendingInput = 0;
					continue;
				case 11:
					pendingInput = 0;
					break;
				case 12:
					pendingInput = 0;
					break;
				case 13:
					// The player index comes from the same m_phase value. pendingInput is left as
					// it was, unlike most returning phases.
					m_act = m_mg.getAct((byte) GETP_PLAYER(m_phase));
					break;
				case 15:
					pendingInput = 0;
					break;
				case 16:
					pendingInput = 0;
					break;
				case 17:
					pendingInput = 0;
					break;
				case 18:
				case 21:
				case 29:
				case 36:
					// These phases return to the caller without touching pendingInput.
					break;
				case 19:
					pendingInput = 0;
					break;
				case 20:
					pendingInput = 0;
					break;
				case 22:
					pendingInput = 0;
					break;
				case 23:
					// tsumo is set to 1 without returning, and the engine is stepped again at
					// once.
					m_WaryoData.tsumo = 1;
					pendingInput = 0;
					continue;
				case 24:
					// find the first player who has a call (naki) to choose
					m_naki_p = 0;
					// Players are scanned from 0 to 3. The first one for which ishm is true and
					// whose act has a positive acnt ends the call at once, with m_naki_p on that
					// player and m_act holding its actions. If nobody qualifies, m_naki_p finishes
					// at 4, m_act keeps whatever was fetched last, and the phase is still returned
					// to the caller.
					while (true) {
						if (m_naki_p >= 4)
							break;
						if (m_mg.ishm(m_naki_p)) {
							m_act = m_mg.getAct((byte) m_naki_p);
							if (m_act.acnt > 0) {
								return m_phase;
							}
						}
						m_naki_p++;
					}
					break;
				case 25:
					pendingInput = 0;
					break;
				case 26:
					pendingInput = 0;
					break;
				case 27:
					pendingInput = 0;
					break;
				case 28:
					// This is the counterpart of phase 23: tsumo goes back to 0 and the loop steps
					// again without returning.
					m_WaryoData.tsumo = 0;
					pendingInput = 0;
					continue;
				case 30:
					pendingInput = 0;
					// Phases 30 to 34 and 40 record codes 1 to 5 and 6 in m_sbRyukyokuCode. Phase
					// 35 is where the code goes back to 0.
					m_sbRyukyokuCode = 1;
					break;
				case 31:
					pendingInput = 0;
					m_sbRyukyokuCode = 2;
					break;
				case 32:
					pendingInput = 0;
					m_sbRyukyokuCode = 3;
					break;
				case 33:
					pendingInput = 0;
					m_sbRyukyokuCode = 4;
					break;
				case 34:
					pendingInput = 0;
					m_sbRyukyokuCode = 5;
					break;
				case 35:
					pendingInput = 0;
					// When m_fAgariyame is set, phase 35 consumes the flag and keeps
					// m_sbRyukyokuCode. Otherwise the code goes back to 0. Only one of the two is
					// cleared in each pass.
					if (m_fAgariyame) {
						m_fAgariyame = false;
						break;
					}
					if (m_sbRyukyokuCode != 0) {
						m_sbRyukyokuCode = 0;
					}
					break;
				case 37:
					pendingInput = 0;
					continue;
				case 38:
					pendingInput = 0;
					continue;
				case 39:
					pendingInput = 0;
					break;
				case 40:
					pendingInput = 0;
					m_sbRyukyokuCode = 6;
					break;

				// Any phase code not listed is handled like phase 1: the engine is stepped again
				// with input 0 and nothing is returned.
				default:
					pendingInput = 0;
					continue;
				}
				break; // ----------------------> 入力待ちでリターン
			}
		} catch (Exception e) {
			// Any exception outside m_mg.g, such as an index error from getParam, ends the
			// call with -1 instead of a phase.
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			return -1;
		}

		// The value returned is the whole m_phase from the last step, not the GETP_PHASE result
		// the switch used.
		return m_phase;

	}


	  // 麻雀ゲーム
	  public MG m_mg;						//!< 麻雀の遊び	 

	  //現在の手番
	  //現在の番のプレイヤー
	  // 現在のプレイヤー
	  public byte m_sbPNoCurr;						//!< 現在の手番プレイヤー番号


	  public short m_shChankanpai;					//!< 槍槓対象の牌
	  public boolean m_fChankan;							//!< 槍槓フラグ
	  public int m_sbReachJyun;							//!< リーチの巡数


	  // 最終捨て牌
	  public short m_shLastSutepai;						//!< 最後に捨てた牌


	  public HOANPAIDATA m_HoanpaiData;				//!< 荒牌データ
	  public RESULTDATA m_ResultData;					//!< 対戦結果
	  public GameFuro m_GameFuro;							//!< 副露クラス


	  public PlayerInfo m_PlayerInfo;				//!< プレイヤー情報


	// 麻雀ライブラリの進行フェーズから画面側のフェーズを求める
	private int getMJPhase(final int phase) {
		int ret = m_MJPhase;
		if (Srjmj.isDebug()) {		// デバッグ用のブレークポイント位置
			if(phase >= 60 && phase <= 62) {
				Log.w("", "");
			}
		}
		switch(GETP_PHASE(phase)){
		case 3:
			  // 局間広告が有効なら、初回は 10、表示済みなら 30 に遷移させる
				if(m_Mj.isAdKyokukan()) {
					if( !m_isShowAd) {
						ret = 10;
						m_isShowAd = true;
					} else {
						ret = 30;
					}
				} else 
			ret = 10;
			break;
		case 4:
			ret = 11;
			break;
		case 7:
			ret = 12;
			break;
		case 8:
			ret = 13;
			break;
		case 11:
			if(m_Mj.isPaiSousaMode())
				if(m_sbPNoCurr == getMyPlayerNo()){
					m_Mj.runOnUiThread(new Runnable(){
						public void run() {
							debugTsumoSelMenuShow();
						}
					});
					ret = 35;
				}
			break;
		case 12:
		case 20:
			ret = 15;
			break;
		case 13:
			if(IsCom(m_sbPNoCurr)){
				if(GetUserAction()){
					ret = 22;
				}
			}else{
				if(GetUserAction()){
					ret = 16;
				}else{
					ret = 17;
				}
			}
			break;
		case 15:
			ret = 18;
			break;
		case 16:
		case 17:
		case 25:
		case 26:
		case 27:
			{
				final int pno = GETP_PLAYER(m_phase);
				m_GSubNakiAnimPhase.m_pno = pno;
				m_GSubNakiAnimPhase.m_mjePhase = GETP_PHASE(phase);
				if(IsHuman(pno)){ // 鳴き実績
					m_Mj.m_MJDocJissekiGame.updateJissekiNaki(GETP_PHASE(phase));
				}
			}
			ret = 21;
			break;
		case 18:
			ret = 23;
			break;
		case 19:
			ret = 21;
			break;
		case 21:
		{
			if(IsHuman(m_sbPNoCurr)){
				ret = 17;
			}
		}
		break;
		case 22:
		{
			final int pno = GETP_PLAYER(m_phase);
			if(IsHuman(pno)){	// 人間プレイヤーだったら
				if(m_CPlayer[pno].m_shReachApp == 2)
					m_CPlayer[pno].m_shReachApp = 1;
				else
				if(m_CPlayer[pno].m_shReachApp == 4)
					m_CPlayer[pno].m_shReachApp = 3;
				m_sbReachJyun = m_CPlayer[pno].m_CKawahai.m_shReachPos+1;		//!< リーチの巡数
			}else{
				if(m_CPlayer[pno].m_shReach == 2)
					m_CPlayer[pno].m_shReachApp = 1;
				else
				if(m_CPlayer[pno].m_shReach == 4)
					m_CPlayer[pno].m_shReachApp = 3;
			}
			ret = 19;
		}
		break;
		case 23:
		case 28:
			break;
		case 24:
			if(IsCom(m_sbPNoCurr) && GetUserAction()){
				ret = 22;
			}
			break;
		case 29:
		{
			// バナー広告表示中はスプライトの座標をリセットする
			if (m_Mj.isAdBannerGameTop() && m_Mj.m_AdAppLovinBanner.isShow()) {
				m_Mj.m_SpriteMg.ResetImageAllXY();
			}
			// ゲームの記録(棋譜)に和了データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(m_WaryoData, null, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 20;
		}
		break;
		case 30:
			// ゲームの記録(棋譜)に荒牌データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(null, m_HoanpaiData, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 25;
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 40:
			// ゲームの記録(棋譜)に荒牌データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(null, m_HoanpaiData, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 26;
			break;
		case 35:
			ret = 29;
			break;
		case 36:
			ret = 28;
			break;
		case 37:
		case 38:
			ret = 9;
			break;
		case 39:										//!< 終局
		{
			{
				final int swCashFlg = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
				m_Mj.m_EventGame.saveEventGameScore(3, m_ResultData, m_CPlayer[3].m_shScore*100, swCashFlg);
			}
			ret = 33;
		}
		break;
		default:
			if(Srjmj.isDebug())
			Log.v("GETP_PHASE", "GETP_PHASE="+GETP_PHASE(phase));
			break;
		}
		return ret;
	}
	
	// 指定した牌を山の指定位置に入れ替える
	// pai 要素 & 0x3f ⇒牌タイプ
	// Count 山の先頭からの位置
	boolean MD_DEBUG_ChangeYamaPai(MG mg, byte pai, short Count){
		if( Count <0 
				|| mg.y1 - mg.y0 <= Count ){
			return false;
		}
		
		if( (mg.yh[mg.y0 + Count]&0x3f)==(pai&0x3f) ){
			return true;
		}
		
		for(int i=mg.y0 + Count+1;i<mg.y1;i++){
			if((mg.yh[i]&0x3f)==(pai&0x3f)){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				return true;
			}
		}
		for(int i=mg.y0 + Count-1;i>=mg.y0;i--){
			if((mg.yh[i]&0x3f)==(pai&0x3f)){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				return true;
			}
		}

		return false;	
	}	
	// 指定した牌を山の指定位置に入れ替える(arrの状態を考慮する)
	// pai 要素 & 0x40 !=0 ⇒赤牌のみ。要素 & 0x3f ⇒牌タイプ
	// Count 山の先頭からの位置
	boolean MD_DEBUG_ChangeYamaPai2(final MG mg, byte pai, short Count, final char [] arr){
		if( Count <0 || 136<=Count
				){
			return false;
		}
		
		if( (pai&0x40)!=0 ){
			// 赤牌指定
			if(mg.yh[mg.y0 + Count] == (pai)){
				arr[mg.y0 + Count] = '\u0001'; // 置く位置を指定済み
				return true;
			}			
			for(int i=0;i<136;i++){
				if(i == mg.y0 + Count) continue;
				
				if(	mg.yh[i] == (pai) 
					&& arr[i] == 0 ){
					byte b = mg.yh[mg.y0 + Count];
					mg.yh[mg.y0 + Count] = mg.yh[i];
					mg.yh[i] = b;
					arr[mg.y0 + Count] = '\u0001';
					return true;
				}
			}
		}
		
		if( (mg.yh[mg.y0 + Count]&0x3f)==(pai&0x3f) ){
			arr[mg.y0 + Count] = '\u0001';
			return true;	
		}

		for(int i=0;i<136;i++){
			if(i == mg.y0 + Count) continue;
			
			if(	(mg.yh[i]&0x3f)==(pai&0x3f)
				&& arr[i] == 0 ){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				arr[mg.y0 + Count] = '\u0001';
				return true;
			}
		}
		
		return false;	
	}	

	// 手牌の各牌について、捨てると待ちが残るかをチェックし、リーチ時に捨てられる牌のフラグと待ち情報を設定する
	public void setReachSutePaiFlag() {
		byte sbPNoCurr = m_sbPNoCurr;
		{
			m_GSubSelectSuteActionPhase.initMachiInfo();
			if(IsHuman(sbPNoCurr)){
				try{
				for(int i=0;i<13;i++){
					short num = m_mg.pl[sbPNoCurr].te[i];
					if((num & 0x0f00)!=0 || num == -1){
						m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = true; // フラグ付き・空きの牌は常にtrue
					}else{
						long wait = m_mg.rm(m_sbPNoCurr, num);
						boolean oneofThir = m_mg.rf(m_sbPNoCurr, num);
						if(wait == 0)
							m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = false;
						else 
						{
							m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = true;
							m_GSubSelectSuteActionPhase.addMachiInfo(sbPNoCurr, num, wait, oneofThir);
						}
					}
				}
				
				if( m_CPlayer[sbPNoCurr].m_CTehai.m_shTsumohaiIdx == -1 ){
				}else{
					short num = m_CPlayer[sbPNoCurr].m_CTehai.m_shTsumohai;
					long wait = m_mg.rm(m_sbPNoCurr, num);
					boolean oneofThir = m_mg.rf(m_sbPNoCurr, num);
					if(wait == 0)
						m_CPlayer[sbPNoCurr].m_CTehai.m_fReachSuteTsumohai = false;
					else 
					{
						m_CPlayer[sbPNoCurr].m_CTehai.m_fReachSuteTsumohai = true;
						m_GSubSelectSuteActionPhase.addMachiInfo(sbPNoCurr, num, wait, oneofThir);
					}
				}
				}catch(Exception e){
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					if(Srjmj.isDebug()){
						Log.v("ERR", e.getMessage());
					}
				}
			}
		}
	}

	public int getMyPlayerNo(){
		return getPlayerNum() - 1;
	}

	public static byte GET_OYA(MG mg) {
		return (byte) ((mg.cp+mg.kn)%mg.px);
	}

	int getGameEndPoint(boolean extra){
		return m_Mj.m_MJRecord.getGameEndPoint(m_ResultData, getMyPlayerNo(), extra);
	}


	private void debugTsumoSelMenuInit() {
		m_debugTsumoPaiString = new ArrayList<String>();
		int len = paistring.length;
		for (int i = 0; i < len; i++) {
			m_debugTsumoPaiString.add(paistring[i]);
		}
	}

	private void debugTsumoSelMenuShow() {
		if(m_debugTsumoPaiString == null)
			debugTsumoSelMenuInit();

		String title = "";
		final byte pai = m_mg.yh[m_mg.y0];
		String doraStr = "";
		if(isPaiRed(pai)){		// 赤牌の場合
			switch((int)(pai &0x3f)){
			case 4: doraStr = "赤5萬"; break;
			case 13: doraStr = "赤5筒"; break;
			case 22: doraStr = "赤5索"; break;
			default:
				break;
			}
		}else if(pai != -1 && pai < 34){
			doraStr = paistring[pai];
		}
		title = "[ツモ牌選択]次の牌:"+doraStr;
		final AlertDialog.Builder ad = m_Mj.createAlertDialog(title, "", -1, "キャンセル");
		m_debugTsumoSelMenu = new ListView(m_Mj);
		ad.setView(m_debugTsumoSelMenu);
		ArrayAdapter<String> a = new ArrayAdapter<String>(m_Mj, android.R.layout.simple_list_item_1,m_debugTsumoPaiString);
		m_debugTsumoSelMenu.setAdapter(a);
		m_debugTsumoSelMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
				debugSelTsumoPai(idx);
				m_debugTsumoSelDlg.dismiss();
			}
		});
		m_debugTsumoSelMenu.setScrollingCacheEnabled(false);
		m_debugTsumoSelDlg = ad.show();
		return;
	}
	
	private void debugSelTsumoPai(int idx) {
		if(idx != -1)
			MD_DEBUG_ChangeYamaPai(m_mg, (byte)idx, (short)(0));
		m_MJPhase  = 9;
		return;
	}
	
	void MD_DEBUG_Silent(byte sessionFlag){
		m_mg.mg_dsf = sessionFlag;
	}
	
	@Override
	void onDestroy(){
		super.onDestroy();
		if(m_PlayerInfo != null){
			m_PlayerInfo.onDestroy();
			m_PlayerInfo = null;
		}
		if(m_ShortcutMenu != null){
			m_ShortcutMenu.onDestroy();
			m_ShortcutMenu = null;
		}		
		if(m_GSubSeatPhase != null){
			m_GSubSeatPhase.onDestroy();
			m_GSubSeatPhase = null;
		}		
		if(m_GSubStartPhase != null){
			m_GSubStartPhase.onDestroy();
			m_GSubStartPhase = null;
		}		
		if(m_GSubDicePhase != null){
			m_GSubDicePhase.onDestroy();
			m_GSubDicePhase = null;
		}		
		if(m_GSubHaipaiPhase != null){
			m_GSubHaipaiPhase.onDestroy();
			m_GSubHaipaiPhase = null;
		}		
		if(m_GSubTsumoAnimPhase != null){
			m_GSubTsumoAnimPhase.onDestroy();
			m_GSubTsumoAnimPhase = null;
		}	
		if(m_GSubSelectSuteActionPhase != null){
			m_GSubSelectSuteActionPhase.onDestroy();
			m_GSubSelectSuteActionPhase = null;
		}	
		if(m_GSubSuteAnimPhase != null){
			m_GSubSuteAnimPhase.onDestroy();
			m_GSubSuteAnimPhase = null;
		}		
		if(m_GSubReachAnimPhase != null){
			m_GSubReachAnimPhase.onDestroy();
			m_GSubReachAnimPhase = null;
		}	
		if(m_GSubAgariAnimPhase != null){
			m_GSubAgariAnimPhase.onDestroy();
			m_GSubAgariAnimPhase = null;
		}				
		if(m_GSubSelectNakiActionPhase != null){
			m_GSubSelectNakiActionPhase.onDestroy();
			m_GSubSelectNakiActionPhase = null;
		}	
		if(m_GSubNakiAnimPhase != null){
			m_GSubNakiAnimPhase.onDestroy();
			m_GSubNakiAnimPhase = null;
		}		
		if(m_GSubAgariDispPhase != null){
			m_GSubAgariDispPhase.onDestroy();
			m_GSubAgariDispPhase = null;
		}	
		if(m_GSubRyukyokuDispPhase != null){
			m_GSubRyukyokuDispPhase.onDestroy();
			m_GSubRyukyokuDispPhase = null;
		}	
		if(m_GSubScorePhase != null){
			m_GSubScorePhase.onDestroy();
			m_GSubScorePhase = null;
		}		
		if(m_GSubSelectAgariyamePhase != null){
			m_GSubSelectAgariyamePhase.onDestroy();
			m_GSubSelectAgariyamePhase = null;
		}	
		if(m_GSubResultPhase != null){
			m_GSubResultPhase.onDestroy();
			m_GSubResultPhase = null;
		}		
		if(m_GSubMsgBox != null){
			m_GSubMsgBox.onDestroy();
			m_GSubMsgBox = null;
		}		
		if(m_GSubLoadingDisp != null){
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}		
		if(m_GSubLoadingDispGameRestart != null){
			m_GSubLoadingDispGameRestart.onDestroy();
			m_GSubLoadingDispGameRestart = null;
		}		
		if(m_GSubLoadingDispComm != null){
			m_GSubLoadingDispComm.onDestroy();
			m_GSubLoadingDispComm = null;
		}
		if(m_GameFuro != null){
			m_GameFuro.onDestroy();
			m_GameFuro = null;
		}
		if(m_GSubDoraAnimPhase != null){
			m_GSubDoraAnimPhase.onDestroy();
			m_GSubDoraAnimPhase = null;
		}
		if(m_GamePointBoard != null){
			m_GamePointBoard.onDestroy();
			m_GamePointBoard = null;
		}
		
	}

	public static int GETP_PHASE(final int phase) {
		return (phase&0xff)>>2;
	}
	public static int GETP_PLAYER(final int phase) {
		return phase&0x3;
	}
	private void GameDataReset() {
		m_ForceEndCode = 0;
		m_sbPNoCurr = 0;
		m_sbPNoOya = 0;
		m_sbBakaze = 0;
		m_sbKyokuNum = 0;
		m_sbHonba =0;
		m_sbReachBou =0;
		m_shLastSutepai = -1;
		m_shChankanpai = -1;
		m_fChankan = false;
		m_sbReachJyun = 0;
		m_sbRyukyokuCode = 0;
		m_f2hanshibari = false;
	}

	private void setMJPhaseGP_CALLMJ() {
		m_MJPhasePrev = m_MJPhase;
		m_MJPhase = 9;
	}

	boolean IsRedTaisyoPai(short Suteai) {
		return (Suteai==4)||(Suteai==13)||(Suteai==22);
	}

	void RihaiON(){
		m_rehaiFlg	= true;
	}


	void TebanFlgOff(){
		m_TebanFlg = false;
	}
	void TebanFlgOn(){
		m_TebanFlg = true;
	}

// This section of the GameMainPhase class covers the game's state flags and
// accessors: stop and hide switches, the tile-selection state, the tile-sorting and turn flags,
// and the current mahjong phase.


//////////
// ＜マージャンプレイ用共通>
//////////


	////////
	// 画像更新のON・OFF
	////////
	void UpdateTehaiflgON() {updateTehaiflg = true;}
	void UpdateTehaiflgOFF() {updateTehaiflg = false;}

	/////////////////////////////
	////////// getter
	/////////////////////////////

	////////
	// 手番フラグ
	////////
	boolean isTebanFlg() {return m_TebanFlg;}
	/**
	 * Always returns true and reads no field.
	 */
	boolean isNotPassMode() {
		return true;
	}

	// 赤牌はビット 0x40 で示される
	boolean isPaiRed(int pai) {
		// Only bit 0x40 is tested, so other bits are ignored: for example, 0x45 & 0x40 = 0x40
		// gives true, while 0x05 gives false.
		return ((pai & 0x40) != 0);
	}

	////////
	// 手牌選択 getter
	////////
	public  boolean getGameStop() {return m_fGameStop;}
	boolean isShowTakuPnl() {return m_TakuPnlFlg;};
	int getTehaiSelTexId() {return m_TehaiSelTexId;};
	boolean isTehaiSelected() {return m_TehaiSelected;}
	/**
	 * The player count is fixed at 4 and does not come from game state.
	 */
	public int getPlayerNum() {return 4;}
	public boolean		isGameImageHide(){ return m_fGameHide; }
	boolean			isRihai() {return m_rehaiFlg;}
	int 			getPhase(){ return m_MJPhase; }

	////////
	// 手牌選択 setter
	////////
	void initTehaiSelTexId() { m_TehaiSelTexId = -1; };
	void initRihai() {m_rehaiFlg = false;}
	void setTahaiFlg(boolean f) {m_TahaiFlg = f;}
	void setTehaiSelTexId(int id) {m_TehaiSelTexId = id;}
	void setTehaiSelected(boolean f) {m_TehaiSelected = f;}
	public void setGameStop(boolean f) {m_fGameStop = f;}
	boolean isTahaiFlg() {return m_TahaiFlg;}
	boolean isUpdateTehaiflg() {return updateTehaiflg;}

}

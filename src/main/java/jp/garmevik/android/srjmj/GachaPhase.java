/*
 * Runs the gacha screen as a state machine in onGachaPhase, one step per frame, chosen by
 * m_subphase. The steps fetch the coin balance, the gacha list, banners and rarity icons, then
 * build text textures and sprites and show a paged, scrolling menu. From there the player can post
 * a draw, download any new characters, play the result movie and step through the result cards; a
 * ratio web page and the purchase board are also reachable. Input callbacks only store an action
 * in m_ActCode and m_ActPara, which the next frame consumes. Every sprite exists twice, row 0 for
 * the 480x800 portrait layout and row 1 for the 800x480 landscape layout, and show, move and
 * texture changes update both.
 */
package jp.garmevik.android.srjmj;

import android.view.View;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.FileInputStream;
import java.util.ArrayList;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.IOException;
import android.content.ContentValues;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import java.io.BufferedInputStream;
import java.io.FilenameFilter;

public class GachaPhase extends MDSubPhase implements View.OnClickListener{
    /**
     * The menu banner texture is 512x256 and is drawn at 446x223, a scale of 446 / 512 =
     * 0.87109375. subRegistImagesGachaInfo writes these same numbers directly.
     */
    static final int GACHAMENU_IMG_W_ORG = 512;        // 画像横幅(元画像)
    static final int GACHAMENU_IMG_H_ORG = 256;        // 画像縦幅(元画像)
    static final float GACHAMENU_IMG_MUL = 0.87109375f;// 画像表示倍率(表示サイズ/元画像)
    static final int GACHAMENU_IMG_W = 446;        // 画像横幅(表示サイズ)
    static final int GACHAMENU_IMG_H = 223;        // 画像縦幅(表示サイズ)
    /**
     * Offsets named _OFF_ are relative to the top-left corner of one gacha frame.
     * subRegistImagesGachaInfo and MoveScrollImages add them to the frame position; for example,
     * the single-draw button sits at frame + (63, 299).
     */
    static final int GACHAMENU_IMG_OFF_X = 16;
    static final int GACHAMENU_IMG_OFF_Y = 16;

    static final int GACHAMENU_GACHA1BTN_OFF_X = 63;
    static final int GACHAMENU_GACHA1BTN_OFF_Y = 299;
    static final int GACHAMENU_GACHA10BTN_OFF_X = 286;
    static final int GACHAMENU_GACHA10BTN_OFF_Y = 299;
    static final int GACHAMENU_GACHABTN_W = 128;
    static final int GACHAMENU_GACHABTN_H = 64;
    static final int GACHAMENU_COIN_TTL_IMG_W = 128;        // コイン数画像幅
    /**
     * The _P and _L suffixes select the portrait (480x800) and landscape (800x480) layout
     * coordinates used by the registration code.
     */
    static final int GACHAMENU_COIN_TTL_X_P = 352;
    static final int GACHAMENU_COIN_TTL_Y_P = 720;
    static final int GACHAMENU_COIN_TTL_W = 128;
    /**
     * (128 - 128) / 2 = 0, so the coin title needs no horizontal shift while the image and field
     * widths are equal.
     */
    static final int GACHAMENU_COIN_TTL_IMG_OFFX = (GACHAMENU_COIN_TTL_IMG_W-GACHAMENU_COIN_TTL_W)/2;
    static final int GACHAMENU_COIN_TTL_H = 32;
    static final int GACHAMENU_NAME_OFF_X = 16;
    static final int GACHAMENU_NAME_OFF_Y = 241;
    /**
     * Names longer than this many characters are cut to 24 characters and get "..." appended in
     * isFinishLoadGachaMenuImage.
     */
    static final int GACHAMENU_NAME_LEN_MAX = 24;

    static final int GACHAMENU_IPAD_AD_OFFSET_Y = 18;

    static final int GACHAMENU_COIN_NUM_X_P = 388;
    static final int GACHAMENU_COIN_NUM_Y_P = 756;
    static final int GACHAMENU_COIN_NUM_W = 14;
    static final int GACHAMENU_COIN_NUM_H = 20;
    /**
     * Coin digits are right-aligned in a field six digits wide, each digit 14 px. A 3-digit
     * balance starts (6 - 3) * 14 = 42 px right of the field origin.
     */
    static final int GACHAMENU_COIN_KETA_MAX = 6;

    static final int GACHAMENU_COIN_TTL_X_L = 672;
    static final int GACHAMENU_COIN_TTL_Y_L = 348;
    static final int GACHAMENU_COIN_NUM_X_L = 708;
    /**
     * 348 + 36 = 384, the landscape y of the coin digits.
     */
    static final int GACHAMENU_COIN_NUM_Y_L = GACHAMENU_COIN_TTL_Y_L+36;

    static final int GACHAMENU_GACHA1COIN_OFF_X = GACHAMENU_GACHA1BTN_OFF_X;
    static final int GACHAMENU_GACHA1COIN_OFF_Y = 365;
    static final int GACHAMENU_GACHA1KAKUTEI_OFF_X = GACHAMENU_GACHA1BTN_OFF_X;
    /**
     * 365 + 16 + 4 = 385 is the y of the first guaranteed-rarity line. The second line sits 16 px
     * lower, at 401.
     */
    static final int GACHAMENU_GACHA1KAKUTEI_OFF_Y = GACHAMENU_GACHA1COIN_OFF_Y+16+4;
    static final int GACHAMENU_GACHA10COIN_OFF_X = GACHAMENU_GACHA10BTN_OFF_X;
    static final int GACHAMENU_GACHA10COIN_OFF_Y = 365;
    static final int GACHAMENU_GACHA10KAKUTEI_OFF_X = GACHAMENU_GACHA10BTN_OFF_X;
    static final int GACHAMENU_GACHA10KAKUTEI_OFF_Y = GACHAMENU_GACHA10COIN_OFF_Y+16+4;
    public static final int KAKUTEI_OFF_Y_L2 = 16;

    static final int GACHAMENU_CHARABTN_W = 128;
    static final int GACHAMENU_CHARABTN_H = 60;

    static final int GACHAMENU_FRAME_W = 478;
    static final int GACHAMENU_FRAME_H = 458;
    static final int GACHAMENU_FRAME_START_X_L = 161;
    static final int GACHAMENU_FRAME_START_Y_L = 11;
    static final int GACHAMENU_FRAME_START_X_P = 1;
    static final int GACHAMENU_FRAME_START_Y_P = 171;
    /**
     * Step between neighbouring gacha frames. Landscape frames sit side by side at x = 161 + n *
     * 494, portrait frames stack at y = 171 + n * 494, and one scroll page equals this step.
     */
    static final int GACHAMENU_FRAME_OFFSET_SZ = 494;

    /**
     * The list masks are 1024x512 images placed at a negative origin, so they reach past the
     * screen edges on each side of the frame list.
     */
    static final int GACHAMENU_MASK_W_L = 1024;
    static final int GACHAMENU_MASK_H_L = 512;
    static final int GACHAMENU_MASK_X_L = -112;
    static final int GACHAMENU_MASK_Y_L = -16;
    static final int GACHAMENU_MASK_W_P = 1024;
    static final int GACHAMENU_MASK_H_P = 512;
    static final int GACHAMENU_MASK_X_P = -272;
    static final int GACHAMENU_MASK_Y_P = 144;

    static final int GACHAMENU_TITLE_X_L = 8;
    static final int GACHAMENU_TITLE_Y_L = 8;
    static final int GACHAMENU_TITLE_W = 256;
    static final int GACHAMENU_TITLE_H = 64;
    static final int GACHAMENU_TITLE_X_P = 112;
    static final int GACHAMENU_TITLE_Y_P = 8;

    static final int GACHAMENU_TEIKYO_OFF_X = 398;
    static final int GACHAMENU_TEIKYO_OFF_Y = 241;
    static final int GACHAMENU_TEIKYO_W = 64;
    static final int GACHAMENU_TEIKYO_H = 32;

    static final int GACHAMENU_OPENDATE_OFF_X = 16;
    static final int GACHAMENU_OPENDATE_OFF_Y = 261;
    static final int GACHAMENU_OPENDATE2_OFF_X = 106;
    static final int GACHAMENU_OPENDATE2_OFF_Y = 279;

    static final int GACHAMENU_NOGACHA_MSG_W = 260;
    static final int GACHAMENU_NOGACHA_MSG_H = 20;

    static final int GACHAMENU_NAME_H = 18;

    public static final int RC_NUM_W = 17;

    static final int GACHA_FONT_SIZE = 18;
    static final int PT_FONT_W = 11;

    static final int GR_FACE_W = 256;
    static final int GR_FACE_H = 256;
    static final int GR_NAME_W = 128;
    static final int GR_NAME_H = 20;
    static final int GR_RARE_W = 256;
    static final int GR_RARE_H = 128;
    static final int GR_RAREs_W = 32;
    static final int GR_RAREs_H = 32;
    /**
     * Positions inside the 400x400 result card, relative to its top-left corner.
     * MoveImagesResultItemInfo places that corner at ((screen width - 400) / 2, (screen height -
     * 400) / 2).
     */
    static final int GR_RESULTITEMRARE_OFF_X = 229;
    static final int GR_RESULTITEMRARE_OFF_Y = 22;
    static final int GR_RESULTITEMNAME_OFF_X = 171;
    static final int GR_RESULTITEMNAME_OFF_Y = 122;
    static final int GR_RESULTITEMNAME_W = 128;
    static final int GR_RESULTITEMNAME_H = 22;

    /**
     * Result grid shape: five columns by two rows in landscape, two by five in portrait, ten cells
     * either way.
     */
    static final int GR_YOKO_NUM_L = 5;
    static final int GR_TATE_NUM_L = 2;
    static final int GR_YOKO_NUM_P = 2;
    static final int GR_TATE_NUM_P = 5;

    /**
     * Top-left of the lone box in a single draw. The portrait values are the landscape ones
     * swapped, giving (336, 176) in landscape and (176, 336) in portrait.
     */
    public static final int GR_1_START_X_L = 336;
    public static final int GR_1_START_Y_L = 176;
    public static final int GR_1_START_X_P = GR_1_START_Y_L;
    public static final int GR_1_START_Y_P = GR_1_START_X_L;

    /**
     * Grid origin for a ten-draw. StartEffectImageResultBox flies each box from the screen centre
     * to its cell.
     */
    static final int GR_10_START_X_L = 32;
    static final int GR_10_START_Y_L = 80;
    static final int GR_10_START_X_P = 80;
    static final int GR_10_START_Y_P = 32;

    /**
     * Values of m_nInfoAnimStatus for each of the two result card slots. Case 55 of onGachaPhase
     * steps through them using the same numbers as literals.
     */
    static final int INFO_ANIM_STATUS_STOP = 0;
    static final int INFO_ANIM_STATUS_SHOW_START = 1;
    static final int INFO_ANIM_STATUS_SHOW_WAIT = 2;
    static final int INFO_ANIM_STATUS_SHOWADD_START = 3;
    static final int INFO_ANIM_STATUS_SHOWADD_WAIT = 4;
    static final int INFO_ANIM_STATUS_SHOWADD_WAIT2 = 5;
    static final int INFO_ANIM_STATUS_WAIT_TAP = 6;
    static final int INFO_ANIM_STATUS_WAIT_TERM = 7;
    static final int INFO_ANIM_STATUS_HIDE_START = 8;
    static final int INFO_ANIM_STATUS_HIDE_WAIT = 9;
    static final int INFO_ITEM_NUM = 2;

    /**
     * Screen centre for each orientation. Result boxes start their fly-in here.
     */
    public static final int GR_MOVE_START_X_L = 400;
    public static final int GR_MOVE_START_Y_L = 240;
    public static final int GR_MOVE_START_X_P = 240;
    public static final int GR_MOVE_START_Y_P = 400;

    // 選択ガチャ
    static final int SELECT_GACHA_REN_NONE = 0;
    /**
     * Values stored in m_SelectGachaRen: 1 for a single draw, 2 for ten draws.
     */
    static final int SELECT_GACHA_REN_1 = 1;
    static final int SELECT_GACHA_REN_10 = 2;
    /**
     * Values stored in m_ActCode by the input callbacks and consumed by onGachaPhase. 0 means no
     * action is pending.
     */
    static final int ACT_GACHA_NONE = 0;
    static final int ACT_GACHA_TAP = 1;
    static final int ACT_GACHA_CHARA_BTN = 2;
    static final int ACT_GACHA_BACK_BTN = 3;
    static final int ACT_GACHA_GACHA = 4;
    static final int ACT_GACHA_GACHA10 = 5;
    static final int ACT_GACHA_TEIKYORATIO = 6; //提供割合(提供割合ボタン)
    static final int ACT_GACHA_RESULTITEM = 7;
    static final int ACT_GACHA_DOC_BTN = 8; //設明表示ボタン
    static final int ACT_GACHA_DOC_LEFT = 9;
    static final int ACT_GACHA_DOC_RIGHT = 10;
    static final int ACT_GACHA_DOC_CLOSE = 11;

    /**
     * The help viewer has eight pages, numbered 0 to 7 and drawn from texture 10270 + page.
     * MoveDoc wraps past either end.
     */
    static final int GACHA_DOC_NO_TOP = 0;
    static final int GACHA_DOC_NO_LAST = 7;
    static final int GACHA_DOC_NO_NUM = 8;


    /**
     * Sixteen also sizes every per-gacha sprite array and each 16-id block of TEX_GACHA_INFO_*
     * texture ids.
     */
    public static final int GACHA_MENU_INFO_MAX = 16;                   // ガチャ内容のアイテムの画像最大表示数
    public static final int GACHA_PROF_TEXT_LINE_LIMIT = 12;            // ヘルプの説明の半角換算の行数制限
    static final int GR_RESULTITEMPTBASE_OFF_X = 171;
    static final int GR_RESULTITEMPTBASE_OFF_Y = 212;
    static final int GR_RESULTITEMPTBASE_W = 128;
    static final int GR_RESULTITEMPTBASE_H = 22;

    static final int GR_RESULTITEMPT3_OFF_X = 307;
    static final int GR_RESULTITEMPT3_OFF_Y = GR_RESULTITEMPTBASE_OFF_Y;
    static final int GR_RESULTITEMPT3_W = 66;
    static final int GR_RESULTITEMPT3_H = 22;


    static final int GR_RESULTITEMPT_EFF_OFF_X = 302;
    static final int GR_RESULTITEMPT_EFF_OFF_Y = 208;
    static final int GR_RESULTITEMPT_EFF_W = 128;
    static final int GR_RESULTITEMPT_EFF_H = 128;

    static final int GR_RESULTITEMPT_BAI_OFF_X = 14;
    static final int GR_RESULTITEMPT_BAI_OFF_Y = 14;
    static final int GR_RESULTITEMPT_COM_PREV_W = 2;
    static final int GR_RESULTITEMPT_COM_NEXT_W = 6;

    static final int GR_RESULTITEMPT_NUM_OFF_X = 301;
    static final int GR_RESULTITEMPT_NUM_OFF_Y = 204;
    static final int GR_RESULTITEMPT_NUM_W = RC_NUM_W;
    static final int GR_RESULTITEMPT_NUM_H = 32;
    static final int GR_RESULTITEMPT_NUM_MOVE_START_OFF_X = 80;
    static final int GR_RESULTITEMPT_NUM_NEXT_W = RC_NUM_W;

    static final int GR_RESULTITEMBOX_W = 394;
    static final int GR_RESULTITEMBOX_H = 186;
    static final int GR_RESULTITEMBOX_OFF_X = 3;
    static final int GR_RESULTITEMBOX_OFF_Y = 78;
    static final int GR_RESULTITEMALL_W = 400;
    static final int GR_RESULTITEMALL_H = 400;

    //アイテム取得アニメ中のイメージオフセットやサイズ指定
    static final int GR_RESULTITEMFACE_OFF_X = -16;
    static final int GR_RESULTITEMFACE_OFF_Y = 4;
    static final int GR_RESULTITEMFACE_W = 256;
    static final int GR_RESULTITEMFACE_H = 256;

    static final int GR_RESULTITEMTEXT_W = 128;
    static final int GR_RESULTITEMTEXT_H = 22;
    static final int GR_RESULTITEMTEXT1_OFF_X = 171;
    static final int GR_RESULTITEMTEXT1_OFF_Y = 144;
    static final int GR_RESULTITEMTEXT2_OFF_X = 171;
    static final int GR_RESULTITEMTEXT2_OFF_Y = GR_RESULTITEMTEXT1_OFF_Y+22;

    static final int GR_RESULTITEM_NEW_W = 256;
    static final int GR_RESULTITEM_NEW_H = 128;
    static final int GR_RESULTITEM_NEW_OFF_X = 72;
    static final int GR_RESULTITEM_NEW_OFF_Y = 228;

    static final int GR_RESULTITEM_COMBINE1_W = 512;
    static final int GR_RESULTITEM_COMBINE1_H = 128;
    static final int GR_RESULTITEM_COMBINE1_OFF_X = -56;
    static final int GR_RESULTITEM_COMBINE1_OFF_Y = GR_RESULTITEM_NEW_H+100;

    static final int GR_RESULTITEM_COMBINE2_W = 512;
    static final int GR_RESULTITEM_COMBINE2_H = 64;
    static final int GR_RESULTITEM_COMBINE2_OFF_X = -56;
    static final int GR_RESULTITEM_COMBINE2_OFF_Y = 306;
    
    /**
     * The NEW banner and the combination banners are drawn at half size. In
     * SetEffectResultItemInfoAdd_main the NEW banner starts at (1 + 3) * 0.5 = 2.0 and the card at
     * 1 + 2 = 3.0; those 3.0 and 2.0 are the IMG_SCALE_NEW_ADD and IMG_SCALE_SYNTH_ADD values
     * below.
     */
    static final float GR_RESULTITEM_NEW_SCALE = 0.5f;

    static final float GR_RESULTITEM_COMBINE1_SCALE = 0.5f;
    static final float GR_RESULTITEM_COMBINE2_SCALE = 0.5f;

    
    public static final float IMG_SCALE_NEW_ADD = 3.0f;
    public static final float IMG_SCALE_SYNTH_ADD = 2.0f;


    /**
     * Texture ids handed to the image manager. The menu and result code writes the numbers
     * directly, for example 10218 for the single-draw button and 10233 for a result box.
     */
    public static final int TEX_GACHA_BG_L = 10212;
    public static final int TEX_GACHA_BG_P = 10213;
    public static final int TEX_GACHA_COIN = 10216;
    public static final int TEX_GACHA_BTN = 10217;
    public static final int TEX_GACHA_BTN_GACHA_N = 10218;
    public static final int TEX_GACHA_BTN_GACHA_S = 10219;
    public static final int TEX_GACHA_BTN_GACHA10_N = 10220;
    public static final int TEX_GACHA_BTN_GACHA10_S = 10221;
    public static final int TEX_GACHA_BTN2 = 10222;
    public static final int TEX_GACHA_BTN2_GACHA_N_NOTUSE = 10223;
    public static final int TEX_GACHA_BTN2_GACHA_S_NOTUSE = 10224;
    public static final int TEX_GACHA_BTN2_JCHARA_N = 10225;
    public static final int TEX_GACHA_BTN2_JCHARA_S = 10226;


    static final int GR_BOX_W = 128;
    static final int GR_BOX_H = 128;
    static final int GR_BOX_KANKAKU_X_P = 64;
    static final int GR_BOX_KANKAKU_Y_P = 24;
    static final int GR_BOX_KANKAKU_X_L = 24;
    static final int GR_BOX_KANKAKU_Y_L = 64;

// ◇◇◇アイテム取得時のアニメ速度
    public static final int GR_APPEAR_TIME = 250;

    public static final int GACHA_ATARI_DISP_BOX = 0;
    public static final int GACHA_ATARI_DISP_ITEM = 1;
    public static final int GACHA_ATARI_DISP_NAME = 2;
    public static final int GACHA_ATARI_DISP_RARE = 3;
    public static final int GACHA_ATARI_DISP_MAX = 4;

    public static final float GACHA_CHARA_BTN_SCALE = 0.84f;

    /**
     * Numbers of the m_subphase states in onGachaPhase, which switches on the literal values: 0-14
     * loading, 15-24 menu and help, 25-52 draw and movie, 53-59 results, 60-67 ratio page, 68-70
     * purchase board, 71-77 coin refresh, 78-79 error waits.
     */
    static final int GAPH_INIT = 0;
    static final int GAPH_INIT_ZUCKS = 1;
    static final int GAPH_INIT_ZUCKS_WAIT = 2;
    static final int GAPH_INIT_API = 3;
    static final int GAPH_INIT_API_WAIT = 4;
    static final int GAPH_INIT_API2 = 5;
    static final int GAPH_INIT_API2_WAIT = 6;
    static final int GAPH_INIT_API3 = 7;
    static final int GAPH_INIT_API3_WAIT = 8;
    static final int GAPH_INIT_API3_WAIT2 = 9;
    static final int GAPH_INIT_LOAD_INIT = 10;
    static final int GAPH_INIT_LOAD_WAIT = 11;
    static final int GAPH_INIT_REGIST_START = 12;
    static final int GAPH_INIT_REGIST_WAIT = 13;
    static final int GAPH_INIT_END = 14;
    static final int GAPH_MENU_INIT = 15;
    static final int GAPH_MENU_FADEIN = 16;
    static final int GAPH_MENU = 17;
    static final int GAPH_MENU_CONF = 18;
    static final int GAPH_MENU_CONF_WAIT = 19;
    static final int GAPH_MENU_CONF2 = 20;
    static final int GAPH_MENU_CONF2_WAIT = 21;
    static final int GAPH_MENU_DOC_INIT = 22;
    static final int GAPH_MENU_DOC_MAIN = 23;
    static final int GAPH_MENU_DOC_END = 24;
    static final int GAPH_EXEC_INIT = 25;
    static final int GAPH_EXEC_NETCHECK = 26;
    static final int GAPH_EXEC_NETCHECK_WAIT = 27;
    static final int GAPH_EXEC_API = 28;
    static final int GAPH_EXEC_API_WAIT = 29;
    static final int GAPH_EXEC_CHRAPI_WAIT = 30;
    static final int GAPH_EXEC_CHRAPI_WAIT2 = 31;
    static final int GAPH_EXEC_CHAR_DL_INIT = 32;
    static final int GAPH_EXEC_CHAR_DL = 33;
    static final int GAPH_EXEC_CHAR_DL_WAIT = 34;
    static final int GAPH_EXEC_COM_LOAD = 35;
    static final int GAPH_EXEC_COM_LOAD_WAIT = 36;
    static final int GAPH_EXEC_IMG_LOAD = 37;
    static final int GAPH_EXEC_IMG_LOAD_WAIT = 38;
    static final int GAPH_EXEC_MOVIE_INIT = 39;
    static final int GAPH_EXEC_MOVIE_SHOW = 40;
    static final int GAPH_EXEC_MOVIE_SHOW2 = 41;
    static final int GAPH_EXEC_MOVIE_SHOW3 = 42;
    static final int GAPH_EXEC_MOVIE_START = 43;
    static final int GAPH_EXEC_MOVIE_MAIN1 = 44;
    static final int GAPH_EXEC_MOVIE_MAIN2 = 45;
    static final int GAPH_EXEC_MOVIE_MAIN3 = 46;
    static final int GAPH_EXEC_MOVIE_SKIP = 47;
    static final int GAPH_EXEC_MOVIE_END = 48;
    static final int GAPH_EXEC_MOVIE_API29_MAIN1 = 49;
    static final int GAPH_EXEC_MOVIE_API29_MAIN2 = 50;
    static final int GAPH_EXEC_MOVIE_END2 = 51;
    static final int GAPH_EXEC_MOVIE_ERROR = 52;
    static final int GAPH_EXEC_RESULT_INIT = 53;
    static final int GAPH_EXEC_RESULT_ANIM_S = 54;
    static final int GAPH_EXEC_RESULT_ANIM_MAIN = 55;
    static final int GAPH_EXEC_RESULT_ANIM_E = 56;
    static final int GAPH_EXEC_RESULT_DISP = 57;
    static final int GAPH_EXEC_RESULT_INFO = 58;
    static final int GAPH_EXEC_RESULT_END = 59;
    static final int GAPH_RATIO_INIT = 60;
    static final int GAPH_RATIO_INIT2 = 61;
    static final int GAPH_RATIO_INIT3 = 62;
    static final int GAPH_RATIO_INIT4 = 63;
    static final int GAPH_RATIO_INIT5 = 64;
    static final int GAPH_RATIO_DISP = 65;
    static final int GAPH_RATIO_END = 66;
    static final int GAPH_RATIO_END_WAIT = 67;
    static final int GAPH_PURCHASEBOARD_START = 68;
    static final int GAPH_PURCHASEBOARD_MAIN = 69;
    static final int GAPH_PURCHASEBOARD_END = 70;
    static final int GAPH_UPDATE_COIN = 71;
    static final int GAPH_UPDATE_COIN_WAIT = 72;
    static final int GAPH_UPDATE_NO_AD_WAIT = 73;
    static final int GAPH_END_FADEOUT = 74;
    static final int GAPH_END = 75;
    public static final int GAPH_COIN_UPDATE_WAIT = 76;

    public static final int GAPH_NOAD_UPDATE_WAIT = 77;

    static final int GAPH_ERR_MSG_WAIT_MENU = 78;
    static final int GAPH_ERR_MSG_WAIT_BACK = 79;

    /**
     * Values of m_TermCode: 1 leaves for the main menu, 2 for the character screen. State 75 reads
     * it.
     */
    static final int GAPH_TERM_NONE = 0;
    static final int GAPH_TERM_BACK = 1;
    static final int GAPH_TERM_CHARA = 2;


    /**
     * Result card slide: a card enters from x offset -300 to 0 and leaves from 0 to 600, each over
     * 250 ms.
     */
    public static final int GACHA_RESULTINFO_HIDE_MOVE_TIME = 250;
    public static final int GACHA_RESULTINFO_MOVE_TIME = 250;
    public static final int GACHA_RESULTINFO_MOVE_START_X = -300;
    public static final int GACHA_RESULTINFO_MOVE_END_X = 0;
    public static final int GACHA_RESULTINFO_HIDE_MOVE_START_X = 0;
    public static final int GACHA_RESULTINFO_HIDE_MOVE_END_X = 600;

    public static final int GACHA_DOC_BTN_W = 50;
    public static final int GACHA_DOC_BTN_H = 50;
    public static final int GACHA_DOC_BOX_W = 350;
    public static final int GACHA_DOC_BOX_H = 350;
    public static final int GACHA_DOC_BOX_X_P = 65;
    public static final int GACHA_DOC_BOX_Y_P = 225;
    public static final int GACHA_DOC_BOX_X_L = 225;
    public static final int GACHA_DOC_BOX_Y_L = 65;
    public static final int GACHA_DOC_MOVE_BTN_W = 50;
    public static final int GACHA_DOC_MOVE_BTN_H = 50;
    public static final int GACHA_DOC_CLOSE_BTN_W = 50;
    public static final int GACHA_DOC_CLOSE_BTN_H = 50;


    /**
     * At most ten results, one per result box sprite.
     */
    public static final int GACHA_RESULT_ITEMS_MAX = 10;
    static final int GACHA_COUNT_1REN = 1;
    static final int GACHA_COUNT_10REN = 10;

    /**
     * Timeline in SetEffectResultItemInfoAdd_main: scaling over the first 250 ms, effect frames
     * over the next 250 ms, and a 100 ms number fade from 500 ms. The effect for a duplicate ends
     * at 600 ms.
     */
    static final int GACHA_RESULTINFO_ADD_TIME1 = 250;
    static final int GACHA_RESULTINFO_ADD_TIME2 = 250;
    static final int GACHA_RESULTINFO_ADD_TIME3 = 100;
    static final int GACHA_RESULTINFO_NEW_TIMEALL = 250;
    static final int GACHA_RESULTINFO_ADD_TIMEALL = 600;
    static final int BUSY_TEXT_W = 256;
    static final int BUSY_TEXT_H = 32;
    static final int BUSY_ICON_W = 32;
    static final int BUSY_ICON_H = 32;
    static final int BUSY_ICON_NUM = 8;

    /**
     * Frame limits: the movie stops after at most 221 calls of onGachaPhase. Without the GL-on-top
     * path, the post-movie reveal lasts 60 frames for one draw or 85 for ten.
     */
    static final int GACHA_MOVIE_PLAY_COUNT = 221;
    static final int GACHA_MOVIE_PLAY_COUNT_API29_1REN = 60;
    static final int GACHA_MOVIE_PLAY_COUNT_API29_10REN = 85;


    /**
     * Movie base names. playMovie appends ".mp4" to the landscape or portrait name and opens the
     * file in the storage directory.
     */
    static final String MovieFilename_L = "gacha_l";
    static final String MovieFilename_P = "gacha_p";
    static final String MovieFileType = "mp4";

    /**
     * Paths appended to the server base path returned by CApi.getServerPath().
     */
    public static final String GACHAEXEC_API = "gacha/execgacha.php";
    public static final String GETGACHAIMG_API = "gacha/getimg.php";
    public static final String GETGACHAINFO_API = "gacha/getinfo.php";
    static final String GACHA_RATIO_API = "gacha/showratio.php";


    /**
     * Copy buffer size for saved downloads.
     */
    public static final int DL_BUFFERSIZE = 4096;
    /**
     * Milliseconds between automatic coin refreshes while the menu is idle; case 17 writes it as
     * 15000.
     */
    static final long COIN_UPDATE_TIME = 15000L;

    static final boolean DEBUG_SHOW_INFO = false;


	public static final int TEX_GACHA_FRAME                    = 10227;
    public static final int TEX_GACHA_TEIKYO_BTN               = 10228;
    public static final int TEX_GACHA_TEIKYO_BTN_N             = 10229;
    public static final int TEX_GACHA_TEIKYO_BTN_S             = 10230;
    public static final int TEX_GACHA_RESULT_BG_L              = 10231;
    public static final int TEX_GACHA_RESULT_BG_P              = 10232;
    public static final int TEX_GACHA_RESULT_BOX               = 10233;
    public static final int TEX_GACHA_RESULT_BOX_K             = 10234;
    public static final int TEX_GACHA_RESULT_ITEMBOX           = 10235;

	public static final int TEX_GACHA_COMBINE_TEXT1            = 10236;
	public static final int TEX_GACHA_COMBINE_TEXT2            = 10237;
	public static final int TEX_GACHA_MBOX_BG128       		= 10238;
	public static final int TEX_GACHA_NEW        		        = 10239;
	public static final int TEX_GACHA_WA        		        = 10240;
	
	/**
	 * Four effect frames, 10242 to 10245. SetEffectResultItemInfoAdd_main picks 10242 + d2 * 3 /
	 * 250, so the last frame appears only when d2 reaches 250.
	 */
	public static final int TEX_GACHA_COMBINE_EFFECT           = 10241;
	public static final int TEX_GACHA_COMBINE_EFFECT1          = 10242;
	public static final int TEX_GACHA_COMBINE_EFFECT2          = 10243;
	public static final int TEX_GACHA_COMBINE_EFFECT3          = 10244;
	public static final int TEX_GACHA_COMBINE_EFFECT4          = 10245;
	
	/**
	 * Large rarity icons use 10246 + index into the rarity definition list, small ones 10254 +
	 * index. Eight ids are reserved for each.
	 */
	public static final int TEX_GACHA_RARE_N                   = 10246;
	public static final int TEX_GACHA_RARE_R                   = 10247;
	public static final int TEX_GACHA_RARE_SR                  = 10248;
	public static final int TEX_GACHA_RARE_UR                  = 10249;
	public static final int TEX_GACHA_RARE_FUTURE5             = 10250;
	public static final int TEX_GACHA_RARE_FUTURE6             = 10251;
	public static final int TEX_GACHA_RARE_FUTURE7             = 10252;
	public static final int TEX_GACHA_RARE_FUTURE8             = 10253;
	
	public static final int TEX_GACHA_RARE_Ns                  = 10254;
	public static final int TEX_GACHA_RARE_Rs                  = 10255;
	public static final int TEX_GACHA_RARE_SRs                 = 10256;
	public static final int TEX_GACHA_RARE_URs                 = 10257;
	public static final int TEX_GACHA_RARE_FUTURE5s            = 10258;
	public static final int TEX_GACHA_RARE_FUTURE6s            = 10259;
	public static final int TEX_GACHA_RARE_FUTURE7s            = 10260;
	public static final int TEX_GACHA_RARE_FUTURE8s            = 10261;
	
	public static final int TEX_GACHA_RARE_FUTURE_MAX          = 8;

	public static final int TEX_GACHA_LISTMASK_L               = 10214;
	public static final int TEX_GACHA_LISTMASK_P				= 10215;
	
	public static final int TEX_GACHA_DOC_BTN	                = 10262;
	public static final int TEX_GACHA_DOC_BTN_N	            = 10263;
	public static final int TEX_GACHA_DOC_BTN_T	            = 10264;
	public static final int TEX_GACHA_DOC_MOVE_BTN	            = 10265;
	public static final int TEX_GACHA_DOC_MOVE_BTN_PREV_N	    = 10266;
	public static final int TEX_GACHA_DOC_MOVE_BTN_PREV_T	    = 10267;
	public static final int TEX_GACHA_DOC_MOVE_BTN_NEXT_N	    = 10268;
	public static final int TEX_GACHA_DOC_MOVE_BTN_NEXT_T	    = 10269;
	
	public static final int TEX_GACHA_DOC_1		            = 10270;
	public static final int TEX_GACHA_DOC_2		            = 10271;
	public static final int TEX_GACHA_DOC_3		            = 10272;
	public static final int TEX_GACHA_DOC_4		            = 10273;
	public static final int TEX_GACHA_DOC_5		            = 10274;
	public static final int TEX_GACHA_DOC_6		            = 10275;
	public static final int TEX_GACHA_DOC_7		            = 10276;
	public static final int TEX_GACHA_DOC_8		            = 10277;

	public static final int TEX_GACHA_INFOTEXT_NO_MSG          = 10278;
	public static final int TEX_GACHA_RESULT_ITEMPT_TEXTBASE   = 10279;
	public static final int TEX_GACHA_INFO_KAKUTEIL2   		= 10280;
	public static final int TEX_GACHA_TEMP_RESULT_NAME   		= 10281;
	public static final int TEX_GACHA_TEMP_RESULT_TEXT   		= 10282;
	
	public static final int TEX_GACHA_TEMP_RESULT_POINT   		= 10283;
	public static final int TEX_GACHA_TEMP_RESULT_POINTADD   	= 10284;
	public static final int TEX_GACHA_TEMP_RESULT_NAMEs   		= 10285;
	public static final int TEX_GACHA_TEMP_RESULT_FACE   		= 10286;
	
	public static final int TEX_GACHA_INFO_LAST   		        = 10399;	// 区切り(ガチャ)
	
	/**
	 * TEX_GACHA_INFO_* reserve 16 ids each from 10287: banner, name, date, coin, coin10,
	 * guaranteed and guaranteed10, ending at 10398. TEX_GACHA_RESULT_* reserve 10 ids each from
	 * 10400: face, name, two profile lines and two point texts.
	 */
	public static final int TEX_GACHA_INFO_TOP                 = 10287;
	public static final int TEX_GACHA_INFO_IMG                 = TEX_GACHA_INFO_TOP;
	public static final int TEX_GACHA_INFO_NAME     		    = 10303;
	public static final int TEX_GACHA_INFO_DATE1   		    = 10319;
	public static final int TEX_GACHA_INFO_COIN   	            = 10335;
	public static final int TEX_GACHA_INFO_COIN10              = 10351;
	public static final int TEX_GACHA_INFO_KAKUTEI   		    = 10367;
	public static final int TEX_GACHA_INFO_KAKUTEI10           = 10383;
	public static final int TEX_GACHA_RESULT_TOP               = 10400;
	public static final int TEX_GACHA_RESULT_FACE   		    = TEX_GACHA_RESULT_TOP;
	public static final int TEX_GACHA_RESULT_NAME     		    = 10410;
	public static final int TEX_GACHA_RESULT_TEXT1   		    = 10420;
	public static final int TEX_GACHA_RESULT_TEXT2   		    = 10430;
	public static final int TEX_GACHA_RESULT_PT1   		    = 10440;
	public static final int TEX_GACHA_RESULT_PT2               = 10450;
	public static final int TEX_GACHA_RESULT_LAST              = 10460;

	public static final int TEX_GACHA_LAST     		        = 10286;

	/**
	 * True from the start of the result movie (state 39) until state 51. Exposed through
	 * isDeviceLock.
	 */
	boolean   m_DeviceLock = false;
	 
	/**
	 * Device direction read from the settings object when the movie starts.
	 */
	int m_configDir = 0;

	/**
	 * Index of the next gacha whose sprites RegistImagesMain registers, one per frame.
	 * subRegistImagesGachaInfo also reads it to place the frame.
	 */
	int m_regist_target;


	String m_tgtFilePath;
	
	/**
	 * Coin balance, read from the coin object at state 0 and again when the menu sprites are
	 * registered.
	 */
	int         m_Coin;
	int			m_CoinIdx;
	/**
	 * Time in ms of the last coin refresh. Case 17 starts another one once more than 15 s have
	 * passed.
	 */
	long        m_cointimer;

	PurchaseBoard m_PurchaseBoard;

	GSubLoadingDisp m_GSubLoadingDisp;

	/**
	 * Surface view for the movie. It is created and removed on the UI thread and is null when no
	 * movie view exists.
	 */
	public GachaMovieSurfaceView m_msvMovieView = null;

	/**
	 * Holder stored by GachaMovieSurfaceView.surfaceCreated and given to the MediaPlayer as its
	 * display.
	 */
	private SurfaceHolder m_MovieHolder = null;
	private MediaPlayer m_MPMovie = null;

	String m_MovieFilename;
	
	/**
	 * Count of result boxes revealed during or after the movie; later, the index of the result
	 * shown by card slot 1.
	 */
	int 		m_nAnimTargetNo;

	/**
	 * m_fScroll is set once a drag passes 8 px and stays set until the drag or fling ends.
	 * m_fScrollable records whether more than one gacha can be scrolled through.
	 */
	boolean 	m_fScroll;
	boolean 	m_fScrollable;

	
	/**
	 * When set through setOpeningScroll, the menu opens on the last gacha and animates back to the
	 * first (states 15 and 16). A remembered last-drawn gacha clears it.
	 */
	boolean		m_fOpeningScroll = false;
	
	int			m_ScrollStartX;
	int			m_ScrollStartY;

	long		m_nAnimStartTime;

	/**
	 * Which card slot, 0 or 1, input currently refers to. In the animated sequence slot 1 holds
	 * the incoming card.
	 */
	int 		m_nInfoItemTargetNo;

	/**
	 * Frames counted in states 44-46 and 50, bounding the movie and the reveal time.
	 */
	int 		m_nMovieCount;
	
	/**
	 * Set by the WebView client when a page finishes loading. State 62 waits for it.
	 */
	private boolean m_bWebLoadingWait = false;

	/**
	 * m_bClose is set by the Close button while state 65 runs. m_nShowView records whether the
	 * ratio page layout is attached.
	 */
	boolean		m_bClose = false;
	boolean	    m_nShowView = false;
	
	/**
	 * Handshake for the ratio page flow. Each UI-thread task sets this flag when done; the state
	 * that posts a task clears it first, and the next state waits for it.
	 */
	boolean		m_bOnUiThread = false;

	/**
	 * Argument read by the UI-thread task posted in switchWebView.
	 */
	boolean		m_fSwitchWebView = false;
	
	/**
	 * Gacha id of the ratio page, kept for webviewInit, which runs later on the UI thread.
	 */
	int			m_nRatioPageGachaId = 0;


	/**
	 * Set by the background character loader after all three loader loops end. m_CharaLoadError
	 * records an IOException from any of them.
	 */
	boolean		m_CharaLoadFinish = false;
	boolean		m_CharaLoadError = false;

	private WebView m_webview;
	private LinearLayout m_BaseView;
	private View m_LoadingView;
	private Button m_btnClose;
	/**
	 * Index into m_aCharaID of the character the download thread is saving.
	 */
	private int m_dlCharNo;

	private FileInputStream m_fisMedia = null;


	/**
	 * Progress of the gacha banner save thread: started, finished, and whether saving failed.
	 * postGetGachaImageApi clears all three.
	 */
	boolean		m_isFinishGetGachaImageApi_th_started = false;
	boolean		m_isFinishGetGachaImageApi_th_finished = false;
	boolean		m_isFinishGetGachaImageApi_th_error = false;
	int			m_isFinishGetRareImageApi_targetNo = 0;//終了監視する終了済み画像数の保持
	/**
	 * Rarity image request state. The save thread reads the target index and the size flag set by
	 * postGetRareImageApi.
	 */
	boolean		m_isFinishGetRareImageApi_smallflag = false;
	boolean		m_isFinishGetRareImageApi_th_started = false;
	boolean		m_isFinishGetRareImageApi_th_finished = false;
	boolean		m_isFinishGetRareImageApi_th_error = false;


	/**
	 * Top-left of each result box per layout, filled at registration and used as the end point of
	 * the fly-in.
	 */
	int[][] m_iiResultBoxX;


	
	/**
	 * Text paints for the generated text textures: 16 px for menu texts, 18 px for result texts.
	 * SetupFont sets them up.
	 */
	Paint m_paintTextS;
	Paint m_paintTextM;

	/**
	 * Gacha list parsed from the info API, in server order. A gacha's index is its menu page and
	 * picks its texture slots, such as 10287 + index.
	 */
	ArrayList<GachaInfo> m_GachaList;
	
	/**
	 * Id of the gacha chosen on the menu; sent as gid to the draw API.
	 */
	int m_SelectGachaId;

	
	/**
	 * Draw results from the exec API, one item per drawn character. They are index-aligned with
	 * the result textures at 10400 + index.
	 */
	GachaResult	m_GachaResult;


	/**
	 * Page size for each scroll axis, always 494.
	 */
	int[] m_scrollPosDiv;

	/**
	 * Result index shown by each of the two card slots; -1 while a slot is unused.
	 */
	int[] m_nInfoAnimTargetNo;

	
	/**
	 * Pending input: m_ActCode holds one of the ACT_GACHA_* values and m_ActPara the gacha or
	 * result index it refers to.
	 */
	int m_ActCode;
	int m_ActPara;


	/**
	 * Per slot: whether the shown result is new (m_num == 1). A new result gets the NEW banner and
	 * its zoom; a duplicate gets the combination display instead.
	 */
	boolean[] m_fResultItemInfo_NEW;
	/**
	 * Per slot horizontal offset of the card during slide-in and slide-out.
	 */
	int[] m_nResultItemOffsetX;
	
	/**
	 * Character ids that still need downloading, filled by getCharaHistory.
	 */
	ArrayList<Integer> m_aCharaID;
	/**
	 * User players followed by COM players. Searched by id to find a result's images, name,
	 * profile and voice.
	 */
	ArrayList<ComPlayer> m_CharaList;
	
	/**
	 * Next index passed to LoadNewComPlayer2 by LoadResultComPlayerMain.
	 */
	int m_LoadResultComPlayerCount;
	int m_GachaApiResultCode;


	/**
	 * Sprite id under the press. A release counts as a tap only on the same sprite. Set to -1 when
	 * the press happens outside states 17, 23 and 57.
	 */
	int m_onTouchSprId;
	/**
	 * Set when any rarity icon was downloaded in this load, so state 7 reloads the icon textures
	 * once all are present.
	 */
	boolean m_fReloadIconImageFlag;
	
	/**
	 * Allocates every sprite id array with two rows, row 0 for the portrait layout and row 1 for
	 * landscape. The sizes are 16 per gacha, 10 per result box and 2 per result card slot, and
	 * every id starts unassigned. The loading display takes m_Mj.m_MainPhase.m_GameMain, so the
	 * main phase must exist before this runs.
	 */
	public GachaPhase(Srjmj mj, PurchaseBoard purchaseBoard)
	{
		super (mj);
		m_Mj = mj;
		m_PurchaseBoard = purchaseBoard;
		m_GSubLoadingDisp = new GSubLoadingDisp(m_Mj, m_Mj.m_MainPhase.m_GameMain);
		
		m_iiCharaBtn = new int[2];
		m_iiShopBtn = new int[2];
		m_iiBackBtn = new int[2];
		m_iiDocBtn = new int[2];
		m_iiCoinTtl = new int[2];
		m_iiCoinNum = new int[2];
		m_iiMenuMask = new int[2];
		
		m_iiDocBack = new int[2];
		m_iiDocPic = new int[2];
		m_iiDocBtnL = new int[2];
		m_iiDocBtnR = new int[2];
		m_iiDocBtnClose = new int[2];

		m_iiFrame = new int[2][];
		m_iiInfoImg = new int[2][];
		m_iiGachaBtn = new int[2][];
		m_iiGacha10Btn = new int[2][];
		m_iiGachaTeikyoWariaiBtn = new int[2][];
		m_iiInfoTextName = new int[2][];
		m_iiInfoTextDate = new int[2][];
		m_iiInfoTextCoin = new int[2][];
		m_iiInfoTextCoin10 = new int[2][];
		m_iiInfoTextKakutei = new int[2][];
		m_iiInfoTextKakuteiL2 = new int[2][];
		m_iiInfoTextKakutei10 = new int[2][];
		m_iiInfoTextKakutei10L2 = new int[2][];
		m_iiResultBox = new int[2][];
		m_iiResultBoxFace = new int[2][];
		m_iiResultBoxName = new int[2][];
		m_iiResultBoxRare = new int[2][];
		m_iiResultBoxX = new int[2][];
		m_iiResultBoxY = new int[2][];
		
		m_iiResultItemInfoBack = new int[2];
		m_iiResultItemInfoFrame = new int[2][];
		m_iiResultItemInfoFace = new int[2][];
		m_iiResultItemInfoName = new int[2][];
		m_iiResultItemInfoText1 = new int[2][];
		m_iiResultItemInfoText2 = new int[2][];
		m_iiResultItemInfoRare = new int[2][];
		m_iiResultItemInfoPtBase = new int[2][];
		m_iiResultItemInfoPtNow = new int[2][];
		m_iiResultItemInfoPtSyn = new int[2][];
		m_iiResultItemInfoImgAdd1 = new int[2][];
		m_iiResultItemInfoImgAdd21 = new int[2][];
		m_iiResultItemInfoImgAdd22 = new int[2][];
		m_iiResultItemInfoPtEffect = new int[2][];
		m_iiResultItemInfoImgAdd2N01 = new int[2][];
		m_iiResultItemInfoImgAdd2Nco = new int[2][];
		m_iiResultItemInfoImgAdd2Ns1 = new int[2][];
		m_iiResultItemInfoImgAdd2Ns2 = new int[2][];
		m_iiResultItemInfoImgAdd2Nba = new int[2][];
		
		m_iiMask=new int[2][];
		// Sixteen columns per gacha field match GACHA_MENU_INFO_MAX, ten per result box, two per
		// card slot, and four mask ids per layout.
		for(int i=0;i<2;i++) {
			m_iiFrame[i] = new int[16];
			m_iiInfoImg[i] = new int[16];
			m_iiGachaBtn[i] = new int[16];
			m_iiGacha10Btn[i] = new int[16];
			m_iiGachaTeikyoWariaiBtn[i] = new int[16];
			m_iiInfoTextName[i] = new int[16];
			m_iiInfoTextDate[i] = new int[16];
			m_iiInfoTextCoin[i] = new int[16];
			m_iiInfoTextCoin10[i] = new int[16];
			m_iiInfoTextKakutei[i] = new int[16];
			m_iiInfoTextKakuteiL2[i] = new int[16];
			m_iiInfoTextKakutei10[i] = new int[16];
			m_iiInfoTextKakutei10L2[i] = new int[16];
			m_iiResultBox[i] = new int[10];
			m_iiResultBoxFace[i] = new int[10];
			m_iiResultBoxName[i] = new int[10];
			m_iiResultBoxRare[i] = new int[10];
			m_iiResultBoxX[i] = new int[10];
			m_iiResultBoxY[i] = new int[10];
			
			m_iiResultItemInfoFrame[i] = new int[2];
			m_iiResultItemInfoFace[i] = new int[2];
			m_iiResultItemInfoName[i] = new int[2];
			m_iiResultItemInfoText1[i] = new int[2];
			m_iiResultItemInfoText2[i] = new int[2];
			m_iiResultItemInfoRare[i] = new int[2];
			m_iiResultItemInfoPtBase[i] = new int[2];
			m_iiResultItemInfoPtNow[i] = new int[2];
			m_iiResultItemInfoPtSyn[i] = new int[2];
			m_iiResultItemInfoImgAdd1[i] = new int[2];
			m_iiResultItemInfoImgAdd21[i] = new int[2];
			m_iiResultItemInfoImgAdd22[i] = new int[2];
			m_iiResultItemInfoPtEffect[i] = new int[2];
			m_iiResultItemInfoImgAdd2N01[i] = new int[2];
			m_iiResultItemInfoImgAdd2Nco[i] = new int[2];
			m_iiResultItemInfoImgAdd2Ns1[i] = new int[2];
			m_iiResultItemInfoImgAdd2Ns2[i] = new int[2];
			m_iiResultItemInfoImgAdd2Nba[i] = new int[2];
			
			m_iiMask[i] = new int[4];
		}

		m_paintTextS = new Paint();
		m_paintTextM = new Paint();

		m_GachaList = new ArrayList<GachaInfo>();

		m_GachaResult = new GachaResult();
		
		m_scrolPos = new int[2];
		m_scrollPosMove = new int[2];
		m_scrollPosMin = new int[2];
		m_scrollPosMax = new int[2];
		m_scrollPosDiv = new int[2];
		
		m_nInfoAnimStatus = new int[2];
		m_nInfoAnimTargetNo = new int[2];
		m_nInfoAnimStartTime = new long[2];
		
		m_fResultItemInfo_NEW = new boolean[2];
		m_nResultItemOffsetX = new int[2];
		
		m_aCharaID = new ArrayList<Integer>();
		m_CharaList = new ArrayList<ComPlayer>();
		
		// InitScroll(true) runs while the gacha list is still empty, leaving scrolling off and
		// both limits at 0.
		m_subphase = 0;
		initSpriteId();
		m_lastSelectGachaId = -1;
		m_lastSelectGachaNo = 0;
		m_onTouchSprId = -1;
		InitScroll(true);
		
		m_fReloadIconImageFlag = false;
	}

	/**
	 * Drops the references this phase holds. Any drawing or input method called afterwards would
	 * dereference the nulled arrays, so this must be the last call.
	 */
	@Override
	void onDestroy()
	{
		if( m_GSubLoadingDisp != null )
		{
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}
		
		
		m_iiCharaBtn = null;
		m_iiShopBtn = null;
		m_iiBackBtn = null;
		m_iiDocBtn = null;
		m_iiCoinTtl = null;
		m_iiCoinNum = null;
		m_iiMenuMask = null;
		m_iiDocBack = null;
		m_iiDocPic = null;
		m_iiDocBtnL = null;
		m_iiDocBtnR = null;
		m_iiDocBtnClose = null;

		m_iiFrame = null;
		m_iiInfoImg = null;
		m_iiGachaBtn = null;
		m_iiGacha10Btn = null;
		m_iiGachaTeikyoWariaiBtn = null;
		m_iiInfoTextName = null;
		m_iiInfoTextDate = null;
		m_iiInfoTextCoin = null;
		m_iiInfoTextCoin10 = null;
		m_iiInfoTextKakutei = null;
		m_iiInfoTextKakuteiL2 = null;
		m_iiInfoTextKakutei10 = null;
		m_iiInfoTextKakutei10L2 = null;
		m_iiResultBox = null;
		m_iiResultBoxFace = null;
		m_iiResultBoxName = null;
		m_iiResultBoxRare = null;
		m_iiResultBoxX = null;
		m_iiResultBoxY = null;
		
		m_iiResultItemInfoBack = null;
		m_iiResultItemInfoFrame = null;
		m_iiResultItemInfoFace = null;
		m_iiResultItemInfoName = null;
		m_iiResultItemInfoText1 = null;
		m_iiResultItemInfoText2 = null;
		m_iiResultItemInfoRare = null;
		m_iiResultItemInfoPtBase = null;
		m_iiResultItemInfoPtNow = null;
		m_iiResultItemInfoPtSyn = null;
		m_iiResultItemInfoImgAdd1 = null;
		m_iiResultItemInfoImgAdd21 = null;
		m_iiResultItemInfoImgAdd22 = null;
		m_iiResultItemInfoPtEffect = null;
		m_iiResultItemInfoImgAdd2N01 = null;
		m_iiResultItemInfoImgAdd2Nco = null;
		m_iiResultItemInfoImgAdd2Ns1 = null;
		m_iiResultItemInfoImgAdd2Ns2 = null;
		m_iiResultItemInfoImgAdd2Nba = null;
		
		m_iiMask = null;
		
		m_paintTextS = null;
		m_paintTextM = null;

		if(m_GachaList != null) {
			m_GachaList.clear();
			m_GachaList = null;
		}

		if(m_GachaResult != null) {
			m_GachaResult.clear();
			m_GachaResult = null;
		}
		
		m_scrolPos = null;
		m_scrollPosMove = null;
		m_scrollPosMin = null;
		m_scrollPosMax = null;
		m_scrollPosDiv = null;
		
		m_nInfoAnimStatus = null;
		m_nInfoAnimTargetNo = null;
		m_nInfoAnimStartTime = null;
		
		m_fResultItemInfo_NEW = null;
		m_nResultItemOffsetX = null;

		if(m_aCharaID != null) {
			m_aCharaID.clear();
			m_aCharaID = null;
		}
		if(m_CharaList != null) {
			m_CharaList.clear();
			m_CharaList = null;
		}
		
		m_PurchaseBoard = null;

		FreeRatioView();
	}
	


	// 0 が通常画面、1 がダイアログ表示の際に使用
	// キャラボタン
	int[] m_iiCharaBtn;		//「呼び出し」アイコン
	int[] m_iiShopBtn;		//「プレゼントBOX」アイコン
	// もど　る
	int[] m_iiBackBtn;		//「戻る」ボタン
	int[] m_iiCoinTtl;		//コイン所持数ラベル

	int[] m_iiMenuMask;		//メニューマスク

	// 魔カルテ枠
	int[] m_iiDocBack;		//ドキュメント背景
	// 魔カルテ
	int[] m_iiDocPic;		//ドキュメント画像


	// ガチャアイテムごと


	// 提供割合ボタン
	int[][] m_iiGachaTeikyoWariaiBtn;		//呼び出し提供割合ボタン
	//ガチャ名
	// ガチャ名
	int[][] m_iiInfoTextName;				//ガチャ用テキスト名称
	//ガチャ実施期間
	// 有効期間
	int[][] m_iiInfoTextDate;				//ガチャ用テキスト日程
	//コイン消費数
	// (10Coin  1回引くのに必要
	int[][] m_iiInfoTextCoin;				//ガチャ用テキスト Coin(1回分)
	//コイン消費数(10連)
	// (10Coin 10回引くのに必要
	int[][] m_iiInfoTextCoin10;				//ガチャ用テキスト Coin(10連分)
	//確定
	// 上方確定		(1行目
	int[][] m_iiInfoTextKakutei;			//ガチャ用テキスト 確定(1回分)
	//確定(2行目)
	// 上方確定		(2行目
	int[][] m_iiInfoTextKakuteiL2;			//ガチャ用テキスト 確定L2(1回分)
	//確定10連
	// 上方確定		(1行目
	int[][] m_iiInfoTextKakutei10;			//ガチャ用テキスト 確定(10連分)
	//確定10連(2行目)
	// 上方確定		(2行目
	int[][] m_iiInfoTextKakutei10L2;		//ガチャ用テキスト 確定L2(10連分)

	// 結果ボックスごと（10個）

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
		// -1 marks a sprite that was never registered. ShowImagesGachaInfo and MoveScrollImages
		// test for it when a gacha has no button of one draw type.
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
			for(int j = 0; j < 10; j++){
				m_iiResultBox[i][j] = -1;
				m_iiResultBoxFace[i][j] = -1;
				m_iiResultBoxName[i][j] = -1;
				m_iiResultBoxRare[i][j] = -1;
			}
			m_iiResultItemInfoBack[i] = -1;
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
			for(int j = 0; j < 4; j++){
				m_iiMask[i][j] = -1;
			}
		}
	}

	/**
	 * 初期化
	 */
	boolean InitSubPhase() {
		// Restarting at state 0 makes the next onGachaPhase call reload everything from the
		// server.
		m_subphase = 0;

		m_ActCode = 0;
		m_ActPara = 0;

		m_TermCode = 0;
		InitScroll(true);

		return true;
	}



    /**
     * Where the phase goes when it ends: 1 main menu, 2 character screen.
     */
    int m_TermCode;


    /**
     * Loop index shared by several loading states: the banner or rarity image being downloaded,
     * the gacha whose texts are built, or the character being downloaded.
     */
    int m_target;
    /**
     * 1 while an automatic coin request is in flight, so case 17 never starts a second one.
     */
    int m_update_state = 0;


    /**
     * Failures before the gacha request is posted go to 78, which re-shows the menu (state 15).
     * Failures from 29 on go to 79, which leaves the phase.
     */
    // 親
    private Srjmj m_Mj;	// Main Act.


    int[] m_nInfoAnimStatus; // 0:待機中 1:表示開始 2:スライドイン 3:確定 4,5:追加演出 6:入力待ち 7:次へ 8,9:スライドアウト


    /**
     * Runs one step per frame and returns true only from state 75, after the fade-out, when the
     * next phase is chosen and all images are freed. A waiting state breaks without changing
     * m_subphase, so the same state runs again next frame. The parameter is not read.
     */
    boolean onGachaPhase(int nCmCheckRet) {
        int         msg;

        switch (m_subphase) {
            // Leaves at once when offline. Otherwise it reads the balance, hides any ad and fades
            // in, so loading runs behind the busy icon.
            case 0:
                InitSubPhase();
                if(!MDApp.isConnected(m_Mj)){
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                // ZUCKSコインの取得
                m_Coin = m_Mj.m_Zucks.getZucksPoint();

                if (m_Mj.m_AdManager.isActAd())
                    m_Mj.m_AdManager.hideAd();

                m_GSubLoadingDisp.initLoadingDisp();
                setDebugInfoPhase();

                m_subphase = 1;
                m_Mj.FadeStart(1);
                break;
            // The coin request is posted only after the fade has finished.
            case 1:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (m_Mj.isFade()) {
                }
                else {
                    m_Mj.m_Zucks.postGetCoinAsync();
                    m_subphase = 2;
                }
                break;
            case 2:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();
                if (m_Mj.m_Zucks.isEndPostGetCoin()) {
                    // ZUCKSコインのサーバ通信失敗
                    if(m_Mj.m_Zucks.isErrorPostGetCoin()==true){
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                        m_subphase = 79;
                        break;
                    }
                }
                else {
                    break;
                }
                m_subphase = 3;
                break;
            case 3:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Clears m_GachaList and posts the info request.
                if (!postGetGachaInfoApi()) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                m_subphase = 4;
                break;
            case 4:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Parsing runs on a worker thread started by the first completed poll; the list is
                // ready once this returns 1.
                msg = isFinishGetGachaInfoApi();
                if (CApi.API_IS_WAITING(msg)) {
                    break;
                } else if (CApi.API_IS_ERROR(msg)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                // With the new list known, banner files no gacha uses, or that cannot be read, are
                // deleted before choosing what to fetch.
                purgeOldGachaImg();
                m_subphase = 5;
                break;
            case 5:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // States 5 and 6 loop. Each pass fetches the first banner that is missing or older
                // than the server date, until none is left.
                m_target = getDownloadImageNo();

                if (m_target == -1) {
                    m_fReloadIconImageFlag = false;
                    m_subphase = 7;
                    break;
                }

                if (!postGetGachaImageApi(m_target)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 6;
                break;
            case 6:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = isFinishGetGachaImageApi();
                if (CApi.API_IS_WAITING(msg)) {
                    break;
                }
                else if (CApi.API_IS_PROCESSING(msg)) {
                    break;
                }
                else if (CApi.API_IS_ERROR(msg)) {
                    // -2 selects the storage-space message; any other error shows the network
                    // message.
                    if (msg == -2) {
                        m_Mj.createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
                    }
                    else {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    }
                    m_subphase = 79;
                    break;
                }
                m_subphase = 5;
                break;

            case 7:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // States 7 to 9 loop over rarity definitions from index 4. Each definition needs
                // its large image (state 8) and then its small one (state 9); state 7 picks the
                // next index that still lacks either.
                m_target = getDownloadRareIconImageNo();

                if (m_target == -1) {
                    if (m_fReloadIconImageFlag)
                        reloadDownloadRareIconImage();
                    m_subphase = 10;
                    break;
                }

                m_fReloadIconImageFlag = true;

                if (!postGetRareImageApi(m_target, false)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 8;
                break;
            case 8:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = isFinishGetRareImageApi(m_target, false);
                if (CApi.API_IS_WAITING(msg)) {
                    break;
                }
                else if(CApi.API_IS_ERROR(msg)) {
                    if (msg == -2) {
                        m_Mj.createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
                    }
                    else {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    }
                    m_subphase = 79;
                    break;
                }

                if (!postGetRareImageApi(m_target, true)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 9;
                break;
            case 9:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = isFinishGetRareImageApi(m_target, true);
                if (CApi.API_IS_WAITING(msg)) {
                    break;
                }
                else if(CApi.API_IS_ERROR(msg)) {
                    if (msg == -2) {
                        m_Mj.createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
                    }
                    else {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    }
                    m_subphase = 79;
                    break;
                }
                m_subphase = 7;
                break;

            case 10:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Loads the fixed phase textures and the purchase board images, then prepares
                // state 11 to build one gacha's textures per frame.
                m_Mj.m_MJImageMg.LoadGachaPhaseImage(m_Mj.m_SpriteMg.m_gl);

                m_PurchaseBoard.BoardImgLoad();

                StartLoadGachaMenuImage();

                m_subphase = 11;
                break;
            case 11:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (isFinishLoadGachaMenuImage()) {
                }
                else {
                    break;
                }

                // A banner that failed to load was already deleted by isFinishLoadGachaMenuImage,
                // so the next visit downloads it again.
                if (isErrorLoadGachaMenuImage()) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 12;
                break;
            case 12:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Sprite registration is spread over frames: one gacha per RegistImagesMain call,
                // then the shared menu and result sprites.
                RegistImagesStart();
                m_subphase = 13;
                break;
            case 13:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (!RegistImagesMain())
                    break;

                m_Mj.FadeStart(2);
                m_subphase = 14;
                break;
            case 14:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (m_Mj.isFade()) {
                }
                else {
                    m_GSubLoadingDisp.subPhaseReset();
                    hideDebugInfo();
                    m_subphase = 15;
                }
                break;

            case 15:
                // スクロールの初期化
                InitScroll(false);

                // A previously drawn gacha brings the list back to its page and cancels the
                // opening scroll.
                if (isSetLastGachaId()) {
                    MoveScrollToLastGacha();
                    clearLastGachaId();
                    m_fOpeningScroll = false;
                }

                if (m_fOpeningScroll) {
                    MoveScrollToOpeningScrollStartPos();
                }

                // ガチャ選択用の要素をすべて表示
                ShowImagesMenuUI(true);
                ShowImagesGachaInfo(true);

                m_Mj.FadeStart(1);
                m_subphase = 16;
                break;
            case 16:
                // Action code 1 during the fade cuts the fade short.
                boolean fFadeFin;
                if (m_Mj.isFade()) {
                    // フェード中にスクロール操作があればフェードを止める
                    if (m_ActCode == 1) {
                        m_Mj.FadeStop();
                        fFadeFin = true;
                    }
                    else {
                        fFadeFin = false;
                    }
                }
                else {
                    fFadeFin = true;
                }

                // The opening scroll keeps the phase here until the list reaches page 0, whatever
                // the fade state.
                if (m_fOpeningScroll) {
                    if (MoveScrollToOpeningScroll())
                        break;
                    else
                        m_fOpeningScroll = false;
                }
                else if (fFadeFin == false)
                    break;

                m_ActCode = 0;

                m_cointimer = System.currentTimeMillis();

                m_update_state = 0;
                m_subphase = 17;
                break;
            // Menu idle state. At most one pending action is consumed per frame, then m_ActCode is
            // cleared.
            case 17:
                if (m_ActCode == 2) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    for (int i = 0; i < 2; i++)
                        SetImageFlare(m_iiCharaBtn[i], 8, 4, 500);

                    m_TermCode = 2;
                    m_subphase = 74;
                } else if (m_ActCode == 8) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
                    for (int i = 0; i < 2; i++)
                        SetImageFlare(m_iiDocBtn[i], 8, 4, 500);

                    m_subphase = 22;
                } else if (m_ActCode == 3) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
                    for (int i = 0; i < 2; i++)
                        SetImageFlare(m_iiBackBtn[i], 8, 4, 500);

                    m_TermCode = 1;
                    m_subphase = 74;
                } else if (m_ActCode == 4) {
                    // An index outside the list leaves the state unchanged, and the action is
                    // cleared below.
                    if (m_ActPara >= 0 && m_ActPara < m_GachaList.size()) {
                        m_SelectGachaId = m_GachaList.get(m_ActPara).m_nId;
                        m_lastSelectGachaNo = m_ActPara;
                        m_SelectGachaRen = 1;

                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
                        m_subphase = 18;
                    }
                } else if (m_ActCode == 5) {
                    if (m_ActPara >= 0 && m_ActPara < m_GachaList.size()) {
                        m_SelectGachaId = m_GachaList.get(m_ActPara).m_nId;
                        m_lastSelectGachaNo = m_ActPara;
                        m_SelectGachaRen = 2;

                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);
                        m_subphase = 18;
                    }
                } else if (m_ActCode == 6) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    m_subphase = 60;
                } else {
                    // With no action, the scroll eases toward its goal, and a coin request starts
                    // when more than 15 s have passed and none is in flight.
                    MoveScrollImages();

                    //一定期間ごとのZucksコインの非同期更新
                    if( (System.currentTimeMillis()-m_cointimer)>15000 ){
                        m_cointimer = System.currentTimeMillis();
                        if (m_update_state == 0) {
                            m_update_state = 1;
                            m_Mj.m_Zucks.postGetCoinAsync();
                            m_subphase = 76;
                        }
                        break;
                    }
                }
                m_ActCode = 0;

                break;
            // Purchase type dialog result: 0 draws, 1 opens the coin purchase board, anything else
            // returns to the menu.
            case 18:
                selPurchaseTypeDialog();
                m_subphase = 19;
                break;
            case 19:
                if (!isSelectedPurchaseTypeDialog())
                    break;

                switch (getSelectedPurchaseTypeDialog()) {
                    case 0:
                        m_subphase = 20;
                        break;
                    case 1:
                        m_subphase = 68;
                        break;
                    default:
                        m_subphase = 17;
                        break;
                }
                break;
            // Builds the confirmation text. A draw is free when its price is 0 or when a
            // first-time or daily free draw is still unused. For example, price 30 with an unused
            // daily free draw shows the free text.
            case 20:
                {
                    // Looks the chosen gacha up by id; if several entries match, the last one
                    // wins.
                    GachaInfo info = null;
                    for (GachaInfo i : m_GachaList) {
                        if (i.m_nId == m_SelectGachaId)
                            info = i;
                    }

                    int iPrice = ((m_SelectGachaRen == 2)) ? info.m_nPriceCoin10 : info.m_nPriceCoin;
                    boolean isFreeFirst = ((m_SelectGachaRen == 2)) ? info.m_fFreeFirst10 : info.m_fFreeFirst;
                    boolean isFreeEveryday = ((m_SelectGachaRen == 2)) ? info.m_fFreeEveryday10 : info.m_fFreeEveryday;
                    boolean isFreeFirstExecuted = ((m_SelectGachaRen == 2)) ? info.m_fFreeFirst10Executed : info.m_fFreeFirstExecuted;
                    boolean isFreeEverydayExecuted = ((m_SelectGachaRen == 2)) ? info.m_fFreeEveryday10Executed : info.m_fFreeEverydayExecuted;

                    String strTitle, strMsg;
                    // A negative price means that draw type has no button;
                    // subRegistImagesGachaInfo registers buttons only for prices of 0 or more.
                    if (iPrice < 0) {
                        Srjmj.ASSERT(false);
                        m_Mj.createCommonAlertDlg("エラー", "処理でエラーが発生しました。\nしばらく待ってから再度実行してください。", -1, "OK", "");
                        m_subphase = 21;
                        break;
                    } else if (iPrice <= 0 || (isFreeFirst && !isFreeFirstExecuted) || (isFreeEveryday && !isFreeEverydayExecuted)) {
                        if (m_SelectGachaRen == 2) {
                            strTitle = "無料10回ガチャ";
                            strMsg   = "無料10回ガチャを引きます。\nよろしいですか？";
                        }
                        else {
                            strTitle = "無料ガチャ";
                            strMsg   = "無料ガチャを引きます。\nよろしいですか？";
                        }
                    } else {
                        if (m_SelectGachaRen == 2) {
                            strTitle = "Coinで10回ガチャ";
                            strMsg   = String.format("%d Coinを使って\n10回ガチャを引きます。\nよろしいですか？", iPrice);
                        }
                        else {
                            strTitle = "Coinでガチャ";
                            strMsg   = String.format("%d Coinを使って\nガチャを引きます。\nよろしいですか？", iPrice);
                        }
                    }
                    m_Mj.createCommonAlertDlg(strTitle, strMsg, -1, "キャンセル", "OK");

                    m_subphase = 21;
                }
                break;
            // Button 2 of the confirmation dialog fades out the menu and starts the draw. Anything
            // else returns to the menu.
            case 21:
                if (m_Mj.isShowCommonAlertDlg()) {
                } else if (m_Mj.getClickBtnCommonAlertDlg() == 2) {
                    m_subphase = 25;
                    m_Mj.FadeStart(2);
                } else {
                    m_subphase = 17;
                }
                break;
            // Help pages: state 22 opens at page 0, state 23 handles the arrows and close, and
            // state 24 hides the pages.
            case 22:
                InitDoc();

                ShowDoc(true);

                m_subphase = 23;
                break;
            case 23:
                if (m_ActCode == 9) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    MoveDoc(-1);
                } else if (m_ActCode == 10) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    MoveDoc(1);
                } else if (m_ActCode == 11) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    m_subphase = 24;
                }
                m_ActCode = 0;
                break;
            case 24:
                ShowDoc(false);
                m_subphase = 17;
                break;
            // Locks rotation for the whole draw, hides the menu and shows the busy icon. The id is
            // kept so that the menu returns to this gacha later.
            case 25:
                if (m_Mj.isFade())
                    break;
                m_Mj.FadeStop();

                m_Mj.stopDeviceRotate(true);

                ShowImagesMenuUI(false);
                ShowImagesGachaInfo(false);

                m_GSubLoadingDisp.ResetBusyIcon();
                m_GSubLoadingDisp.showSprAll(true);

                m_lastSelectGachaId = m_SelectGachaId;

                m_subphase = 26;
                break;
            case 26:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if(!MDApp.isConnected(m_Mj)){
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 78;
                    break;
                }

                m_subphase = 27;
                break;
            case 27:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // isConnectingNow is polled until it leaves its in-progress value.
                int ret = m_Mj.isConnectingNow();
                if(m_Mj.isConnectProcess(ret)) break;

                if(m_Mj.isConnectErr(ret)){
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 78;
                    break;
                }

                m_subphase = 28;
                break;
            case 28:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (!postGachaExecApi()) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 78;
                    break;
                }

                m_subphase = 29;
                break;
            case 29:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Once the draw result is parsed, the item history is requested to find characters
                // that are not yet on the device.
                msg = isFinishGachaExecApi();
                if (CApi.API_IS_WAITING(msg))
                    break;
                else if(CApi.API_IS_ERROR(msg)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                if (!postCharaCheckApi()) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 30;
                break;
            case 30:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = isFinishCharaCheckApi();
                if (CApi.API_IS_WAITING(msg))
                    break;
                else if(CApi.API_IS_ERROR(msg)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                // Character parameters come from the server when possible. Offline, or if the
                // request cannot be posted, the copy stored in preferences is used.
                if(!MDApp.isConnected(m_Mj)
                 ||!GachaCharaParam.callApiGetGachaCharaParam(m_Mj)){
                    GachaCharaParam.getCharaParamFromPref(m_Mj);
                    m_subphase = 32;
                    break;
                }

                m_subphase = 31;
                break;
            case 31:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = GachaCharaParam.waitApiGetGachaCharaParam(m_Mj);
                if (CApi.API_IS_WAITING(msg))
                    break;
                else if(CApi.API_IS_ERROR(msg)) {
                    // エラー時は保存済みのパラメータを使う
                    GachaCharaParam.getCharaParamFromPref(m_Mj);
                }

                m_subphase = 32;
                break;
            case 32:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // States 33 and 34 download each id in m_aCharaID in order; an empty list goes
                // straight to loading.
                m_target = 0;

                m_subphase = 33;
                break;
            case 33:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (m_target < m_aCharaID.size()) {
                    if (!postCharaDownloadApi(m_target)) {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                        m_subphase = 79;
                        break;
                    }
                    m_subphase = 34;
                    break;
                }

                m_subphase = 35;
                break;
            case 34:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                msg = isFinishCharaDownloadApi(m_target);
                if (CApi.API_IS_WAITING(msg))
                    break;
                else if (CApi.API_IS_ERROR(msg)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_target++;

                m_subphase = 33;
                break;
            case 35:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // A background thread loads all characters. State 36 waits for it, then loads any
                // remaining new COM players on this thread, one per frame.
                LoadResultComPlayerInit();
                m_subphase = 36;
                break;
            case 36:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                if (LoadResultComPlayerMain())
                    break;

                // The merged list is needed by LoadResultImages to look up each result's
                // character.
                LoadCharaList();

                m_subphase = 37;
                break;
            case 37:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                LoadResultImages();
                m_subphase = 38;
                break;
            case 38:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Result box textures and rarity icons are set now, while the boxes are still
                // hidden.
                SetupImagesResultBox();

                m_subphase = 39;
                break;
            case 39:
                m_GSubLoadingDisp.subPhaseReset();
                hideDebugInfo();

                // Freezes orientation handling while the movie view is on screen.
                m_DeviceLock = true;
                m_configDir = m_Mj.m_MJSetting.getDiviceDir();

                m_Mj.configChangeNow(true);

                // initMovie only posts work to the UI thread, so states 40 to 42 wait on
                // m_fThreadExeced before touching the view.
                if ( !initMovie() ) {
                    m_Mj.createCommonAlertDlg("エラー", "ムービーが再生できませんでした。", -1, "OK", "");
                    m_subphase = 52;
                    break;
                }
                m_subphase = 40;
                break;
            case 40:
                if (!m_fThreadExeced)
                        break;
                // Places box 0 for the chosen draw size. With num 0, no box is shown yet.
                SetupPositionImagesResultBox();
                ShowImagesResultBox(true, 0);
                m_nAnimTargetNo = 0;
                showMovie();
                m_subphase = 41;
                break;
            case 41:
                if (!m_fThreadExeced)
                    break;
                changeSizeMovieView();
                m_subphase = 42;
                break;
            case 42:
                if (!m_fThreadExeced)
                    break;
                // The movie is prepared and started paused to show its first frame, then resumes
                // one second later in state 43.
                playMovie(true);
                m_Mj.startTimer(1000);
                m_subphase = 43;
                break;

            case 43:
                if (m_Mj.isTimer()) {
                    ;
                }
                else {
                    pauseOffMovie();
                    m_nMovieCount = 0;
                    m_Mj.startTimer(1500);
                    m_ActCode = 0;

                    m_subphase = 44;
                    }
                break;
            // Sound cues come 1.5 s after the movie resumes and again 3 s after that.
            case 44:
                m_nMovieCount++;
                if (m_Mj.isTimer()) {
                    ;
                }
                else {
                    m_Mj.m_MainPhase.m_SoundManager.playMpSe(9);
                    m_Mj.startTimer(3000);
                    m_subphase = 45;
                }
                break;

            case 45:
                m_nMovieCount++;

                if (m_Mj.isTimer()) {
                    ;
                }
                else {
                    m_Mj.m_MainPhase.m_SoundManager.playMpSe(12);
                    // When the GL view can draw above the movie, the boxes are revealed during
                    // playback, starting after 200 ms for ten draws or 600 ms for one.
                    if (m_Mj.isEnable_setGLZOrderOnTop()) {
                        m_Mj.startTimer((m_SelectGachaRen == 2) ? 200 : 600);
                    }
                    m_subphase = 46;
                }
                break;

            // Reveals one more box every 100 ms, each flying in from the screen centre. Leaves
            // when the player stops or after 221 frames.
            case 46:
                m_nMovieCount++;
                if (m_Mj.isEnable_setGLZOrderOnTop()) {
                    if (!m_Mj.isTimer()) {
                        int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);
                        if (m_nAnimTargetNo < max_count) {
                            ShowImagesResultBox(true, m_nAnimTargetNo + 1);

                            StartEffectImageResultBox(m_nAnimTargetNo);
                            m_nAnimTargetNo++;
                            m_Mj.startTimer(100);
                        }
                    }
                }

                if ((isPlayMovie())
                           && (m_nMovieCount < 221)) {
                    if (m_ActCode == 1) {
                        m_ActCode = 0;
                    }
                    break;
                }

                stopMovie();
                m_subphase = 48;
                break;
            // Stops the movie and shows every remaining box at once, without the fly-in.
            case 47:
                stopMovie();

                {
                    // 残りの結果をすべて表示
                    int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);
                    while (m_nAnimTargetNo < max_count) {
                        ShowImagesResultBox(true, m_nAnimTargetNo + 1);
                        m_nAnimTargetNo++;
                    }
                }

                m_subphase = 48;
                break;
            case 48:
                hideMovie();
                releaseMovie();

                // Boxes already revealed over the movie skip the post-movie reveal in states 49
                // and 50.
                if (m_Mj.isEnable_setGLZOrderOnTop())
                    m_subphase = 51;
                else
                    m_subphase = 49;
                break;
            case 49:
                m_Mj.startTimer((m_SelectGachaRen == 2) ? 200 : 600);
                m_nMovieCount = 0;
                m_subphase = 50;
                    break;
            // Same reveal as state 46, but after the movie and for a fixed 60 or 85 frames.
            case 50:
                m_nMovieCount++;

                if (!m_Mj.isTimer()) {
                    int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);
                    if (m_nAnimTargetNo < max_count) {
                        ShowImagesResultBox(true, m_nAnimTargetNo + 1);

                        StartEffectImageResultBox(m_nAnimTargetNo);
                        m_nAnimTargetNo++;
                        m_Mj.startTimer(100);
                    }
                }

                msg = (m_SelectGachaRen == 2) ? 85 : 60;
                if (m_nMovieCount < msg) {
                    if (m_ActCode == 1) {
                        m_ActCode = 0;
                    }
                    break;
                }

                m_subphase = 51;
                break;
            // Ends every running appear, move and flare effect on the boxes, then unlocks
            // rotation.
            case 51:
                ClearEffectImageResultBox();
                m_DeviceLock = false;

                m_Mj.configChangeNow(false);
                m_Mj.stopDeviceRotate(false);

                m_subphase = 53;
                break;
            case 52:
                if (m_Mj.isShowCommonAlertDlg()) {
                }
                else {
                    m_subphase = 53;
                }
                break;

            // Starts the result cards with slot 1 showing result 0 and slot 0 idle. Slot 1 always
            // holds the card that slides in.
            case 53:
                m_nAnimTargetNo = 0;

                m_nInfoItemTargetNo = 1;
                m_nInfoAnimTargetNo[1] = 0;
                m_nInfoAnimStatus[1] = 1;
                m_nInfoAnimTargetNo[0] = -1;
                m_nInfoAnimStatus[0] = 0;

                m_subphase = 54;
                break;
            case 54:
                m_subphase = 55;
                break;

            case 55:
                {
                    // Advances both card slots once per frame. When both are idle (status 0) in
                    // the same pass, the mask is hidden and the full result list follows.
                    int idleCount = 0;
                    for (int i = 0; i < 2; i++) {
                        switch (m_nInfoAnimStatus[i]) {
                            case 0:
                                idleCount++;
                                if (idleCount == 2) {
                                    ShowImagesResultItemInfoMask(false);
                                    m_subphase = 56;
                                }
                                break;
                            // Prepares the card for its result off screen at x offset -300 and
                            // starts the slide-in with a sound.
                            case 1: {
                                int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);

                                Srjmj.ASSERT((m_nInfoAnimTargetNo[i] >= 0) && (m_nInfoAnimTargetNo[i] < max_count));

                                GachaResultItem item = m_GachaResult.get(m_nInfoAnimTargetNo[i]);

                                m_fResultItemInfo_NEW[i] = (item.m_num == 1);

                                SetupImagesResultItemInfo(i, m_nInfoAnimTargetNo[i]);
                                ShowImagesResultItemInfo(i, m_fResultItemInfo_NEW[i], true, false, false, false);
                                ShowImagesResultItemInfoMask(true);

                                m_nResultItemOffsetX[i] = -300;
                                m_nInfoAnimStartTime[i] = m_Mj.currentTimeMillis();
                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                                m_nInfoAnimStatus[i] = 2;
                                break;
                            }
                            case 2: {
                                long nTime;

                                // Linear slide over 250 ms: at 125 ms the offset is 125 * 300 /
                                // 250 - 300 = -150, and at 250 ms it reaches 0.
                                nTime = m_Mj.currentTimeMillis() - m_nInfoAnimStartTime[i];
                                if (nTime > 250)
                                    nTime = 250;
                                m_nResultItemOffsetX[i] = (int) nTime * 300 / 250 - 300;

                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                if (nTime < 250)
                                    break;

                                m_nInfoAnimStatus[i] = 3;
                                break;
                            }
                            // Shows the NEW banner or the combination texts and restarts the
                            // effect clock.
                            case 3:
                                ShowImagesResultItemInfo(i, m_fResultItemInfo_NEW[i], true, true, false, false);
                                SetEffectResultItemInfoAddStart(i, m_fResultItemInfo_NEW[i]);
                                m_nInfoAnimStatus[i] = 4;
                                break;
                            case 4:
                                // A new character waits for the 250 ms banner zoom, then plays its
                                // voice and waits for a tap.
                                if (m_fResultItemInfo_NEW[i]) {
                                    if (!SetEffectResultItemInfoAddLoop(i, m_fResultItemInfo_NEW[i]))
                                        break;
                                    playVoice_ResultChara(m_nInfoAnimTargetNo[i], false);
                                    m_ActCode = 0;
                                    m_nInfoAnimStatus[i] = 6;
                                    break;
                                }
                                // A duplicate plays a sound and its voice at 250 ms, then waits in
                                // status 5 until the 600 ms point animation ends.
                                if (!SetEffectResultItemInfoAddLoop(i, m_fResultItemInfo_NEW[i])) {
                                    if (m_Mj.currentTimeMillis() - m_nInfoAnimStartTime[i] >= 250) {
                                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                                        playVoice_ResultChara(m_nInfoAnimTargetNo[i], false);
                                        m_nInfoAnimStatus[i] = 5;
                                    }
                                    break;
                                }
                                m_ActCode = 0;
                                m_nInfoAnimStatus[i] = 6;
                                break;
                            case 5:
                                if (SetEffectResultItemInfoAddLoop(i, m_fResultItemInfo_NEW[i])) {
                                    m_ActCode = 0;
                                    m_nInfoAnimStatus[i] = 6;
                                }
                                break;
                            case 6:
                                // タップ待ち
                                if (m_ActCode == 0)
                                    break;
                                m_nInfoAnimStatus[i] = 7;
                                break;
                            // After a tap on the last result, the card just slides out. Otherwise,
                            // once slot 0 is idle, this card is copied into slot 0 in its final
                            // combined look and slides out there, while slot 1 restarts with the
                            // next result.
                            case 7: {
                                int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);
                                if ((m_nAnimTargetNo + 1) >= max_count) // 終了
                                {
                                    m_nInfoAnimStatus[i] = 8;
                                    break;
                                }
                                // 1 - m_nInfoItemTargetNo is slot 0, the outgoing slot. A previous
                                // card still sliding out holds back the next one.
                                if (m_nInfoAnimStatus[1 - m_nInfoItemTargetNo] != 0)
                                    break;

                                m_nAnimTargetNo++;

                                ShowImagesResultItemInfo(1, m_fResultItemInfo_NEW[1], false, false, false, false);

                                m_nInfoAnimTargetNo[0] = m_nInfoAnimTargetNo[1];
                                m_fResultItemInfo_NEW[0] = m_fResultItemInfo_NEW[1];
                                m_nResultItemOffsetX[0] = m_nResultItemOffsetX[1];

                                SetupImagesResultItemInfo(0, m_nInfoAnimTargetNo[0]);
                                ShowImagesResultItemInfo(0, m_fResultItemInfo_NEW[0], true, true, true, true);

                                MoveImagesResultItemInfo(0, m_nInfoAnimTargetNo[0], m_nResultItemOffsetX[0], 0);
                                m_nInfoAnimStatus[0] = 8;

                                m_nInfoItemTargetNo = 1;
                                m_nInfoAnimTargetNo[1] = m_nAnimTargetNo;
                                m_nInfoAnimStatus[1] = 1;
                                break;
                            }
                            case 8:
                                m_nResultItemOffsetX[i] = 0;

                                m_nInfoAnimStartTime[i] = m_Mj.currentTimeMillis();
                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                m_nInfoAnimStatus[i] = 9;
                                break;
                            case 9: {
                                long nTime;

                                nTime = m_Mj.currentTimeMillis() - m_nInfoAnimStartTime[i];
                                if (nTime > 250)
                                    nTime = 250;
                                // Slide-out over 250 ms from 0 to 600: at 125 ms the offset is
                                // 300.
                                m_nResultItemOffsetX[i] = (int) nTime * 600 / 250;

                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                if (nTime < 250)
                                    break;

                                ShowImagesResultItemInfo(i, m_fResultItemInfo_NEW[i], false, false, false, false);
                                m_nInfoAnimStatus[i] = 0;
                                break;
                            }
                            default:
                                Srjmj.ASSERT(false);
                                break;
                        }
                    }

                    break;
                }
            case 56:
                ShowImagesResultBox(true, (m_SelectGachaRen == 2) ? 10 : 1);
                ShowImagesBackBtn(true);

                m_ActCode = 0;

                m_subphase = 57;
                break;
            // Result list: the back button leaves, and a tap on a box opens its card in slot 0 at
            // its final position, with the effects already finished.
            case 57:
                if (m_ActCode == 0) {
                    break;
                }
                else if (m_ActCode == 3) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    for (int i = 0; i < 2; i++)
                        SetImageFlare(m_iiBackBtn[i], 8, 4, 500);
                    m_ActCode = 0;
                    m_subphase = 59;
                }
                else if (m_ActCode == 7) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    GachaResultItem item = m_GachaResult.get(m_ActPara);

                    m_nInfoItemTargetNo = 0;
                    m_fResultItemInfo_NEW[0] = (item.m_num == 1);

                    SetupImagesResultItemInfo(m_nInfoItemTargetNo, m_ActPara);
                    MoveImagesResultItemInfo(m_nInfoItemTargetNo, m_ActPara, 0, 0);

                    ShowImagesResultItemInfoMask(true);   // マスク

                    ShowImagesResultItemInfo(m_nInfoItemTargetNo, m_fResultItemInfo_NEW[m_nInfoItemTargetNo], true, true, true, true);

                    playVoice_ResultChara(m_ActPara, false);

                    m_ActCode = 0;
                    m_subphase = 58;
                }
                break;
            // Any tap closes the card and returns to the list.
            case 58:
                if (m_ActCode == 0)
                    break;
                else if (m_ActCode == 1) {
                    ShowImagesResultItemInfoMask(false);   // マスク削除

                    ShowImagesResultItemInfo(m_nInfoItemTargetNo, m_fResultItemInfo_NEW[m_nInfoItemTargetNo], false, false, false, false);

                    m_ActCode = 0;
                    m_subphase = 57;
                }
                break;
            // Frees sprites and generated textures and goes back to state 0, which reloads the
            // gacha list and menu, so the balance and free-draw flags are fetched again.
            case 59:
                ShowImagesMenuUI(false);
                ShowImagesGachaInfo(false);
                ShowImagesResultBox(false, 0);
                ShowImagesBackBtn(false);

                CleanupSubPhase();

                m_Mj.m_MJImageMg.FreeGachaPhaseImage(m_Mj.m_SpriteMg.m_gl);
                FreeGachaGaneratedImageAll();

                m_subphase = 0;
                break;
            // Ratio page flow: each state posts one UI-thread task and the next state waits for
            // m_bOnUiThread. The index is checked again in state 61 because it is read from
            // m_ActPara there too.
            case 60:    // ニュース画面
                m_bClose = false;
                m_bOnUiThread = false;
                if(m_ActPara < 0 || m_ActPara >= m_GachaList.size()	){
                    m_Mj.createCommonAlertDlg("エラー", "正しい項目を選択してください。", -1, "OK", "");
                    m_subphase = 17;
                    break;
                }

                CreateLoadingPageOnUiThread();

                switchView();

                m_Mj.FadeStart(6);
                m_subphase = 61;
                break;
            case 61:
                if(!m_bOnUiThread)break;
                if(m_ActPara < 0 || m_ActPara >= m_GachaList.size()	){
                    m_Mj.createCommonAlertDlg("エラー", "正しい項目を選択してください。", -1, "OK", "");
                    m_subphase = 17;
                    break;
                }

                int nGachaId = m_GachaList.get(m_ActPara).m_nId;
                m_bOnUiThread = false;
                m_bWebLoadingWait = false;
                CreateWebPageOnUiThread(nGachaId);
                m_subphase = 62;
                break;
            case 62:
                // Both the UI task and the page load must finish before the loading view is
                // removed.
                if(!m_bOnUiThread || !m_bWebLoadingWait)break;
                m_bOnUiThread = false;

                hideLoadingView();
                m_subphase =63;
                break;
            case 63:
                if(!m_bOnUiThread)break;
                m_bOnUiThread = false;

                switchWebView(true);

                m_subphase = 64;
                break;
            case 64:
                if(!m_bOnUiThread)break;
                m_subphase = 65;
                break;
            // Stays here until the Close button sets m_bClose.
            case 65:
                if(m_bClose){
                    m_Mj.FadeStop();
                    m_subphase = 66;
                }
                break;
            case 66:
                m_bOnUiThread = false;
                switchWebView(false);

                m_subphase = 67;
                break;
            // Waits until the page layout is detached, then switches the game view back and
            // returns to the menu.
            case 67:
                if(!m_bOnUiThread||isShowWebView())break;
                m_bOnUiThread = false;

                switchView();

                m_subphase = 17;
                break;
            // Runs the purchase board until it reports that it has finished, then returns to the
            // menu.
            case 68:
                m_subphase = 69;
                break;
            case 69:
                if(m_PurchaseBoard.onPurchaseBoard()==true){
                    m_subphase = 70;
                }
                break;
            case 70:
                m_subphase = 17;
                break;
            // Posts the locally spent coin count and, on success, redraws the balance. It may then
            // check the ad-free term before returning to the menu.
            case 71:
                if (!postCoinUpdateAPI()) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                m_subphase = 72;
                break;
            case 72:
                msg = isFinishedCoinUpdatedAPI();
                if (CApi.API_IS_WAITING(msg))
                    break;
                else if(CApi.API_IS_ERROR(msg))
                {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }
                UpdateCoinImages();

                if (NoAdApiPhase.postGetNoAdTermApi(m_Mj)) {
                    m_subphase = 73;
                    break;
                }
                m_subphase = 17;
                break;

            // Waits for the ad-free term request; 0 means it is still running.
            case 73:
                msg = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);

                if (msg == 0)
                    break;

                Srjmj.ASSERT(msg != -1);

                if (!m_Mj.isPremiumPass()) {
                    if (m_Mj.isNoAdsActive()) {
                        m_Mj.isPremiumNoAds();
                    } else {
                        m_Mj.isPremiumNoAds();
                    }
                }

                m_subphase = 17;
                break;


            // Fade out and leave. The next phase is the main menu unless the character button was
            // pressed; ads are restored, sprites cleared and generated textures freed.
            case 74 :
                m_Mj.FadeStart(2);
                m_subphase = 75;
                break;

            case 75 :
                if (m_Mj.isFade())
                    break;

                if (m_TermCode != 2) {
                    m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
                } else {
                    m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_GACHACHARA;
                    m_Mj.m_MainPhase.m_GachaCharaPhase.m_nFrom = 2;
                }

                //广告还原
                if (m_Mj.m_AdManager.isActAd()) {
                    m_Mj.m_AdManager.ChangeBottomLeftAd();
                    m_Mj.m_AdManager.DeviceDirAd(0);
                }

                CleanupSubPhase();
                m_Mj.m_MJImageMg.FreeGachaPhaseImage(m_Mj.m_SpriteMg.m_gl);
                FreeGachaGaneratedImageAll();

                return true;

            // While the coin request runs the phase stays here, and OnTouchUp has no case for this
            // state, so taps are dropped.
            case 76:
                // 一定期間ごとのZucksコインの非同期更新
                if( !m_Mj.m_Zucks.isEndPostGetCoin() ){
                    m_update_state = 1;
                    break;
                }
                m_update_state = 0;
                UpdateCoinImages();
                if (NoAdApiPhase.postGetNoAdTermApi(m_Mj)) {
                    m_subphase = 77;
                    break;
                }
                m_subphase = 17;
                break;
            case 77:
                msg = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);

                if (msg == 0)
                    break;

                Srjmj.ASSERT(msg != -1);

                m_cointimer = System.currentTimeMillis();
                m_subphase = 17;
                break;
            case 78:
                if (m_Mj.isShowCommonAlertDlg()) {
                } else {
                    m_subphase = 15;
                }
                break;
            case 79:
                if (m_Mj.isShowCommonAlertDlg()) {
                } else {
                    m_TermCode = 1;
                    m_subphase = 75;
                }
                break;
            default:
                break;
        }
        return false;
    }


//ガチャフェーズ


	boolean                m_fErrorLoadGachaMenuImage = false;       // ガチャメニュー画像のロードに失敗した


	// 各種スプライトID


	int                    [] m_iiDocBtn;  // ドキュメントボタン
	//ドキュメントボタン左
	int                    []  m_iiDocBtnL; // ドキュメントボタンL
	//ドキュメントボタン右
	int                    [] m_iiDocBtnR; // ドキュメントボタンR
	//ドキュメント閉じるボタン
	int                    [] m_iiDocBtnClose; // ドキュメントボタンClose

	//呼び出しボタン(10連)
	int                    [][] m_iiGacha10Btn; // Normal10連ガチャボタン


	// 描画用ペイント(文字描画用)


	// 入力状態管理


	void CleanupSubPhase()
	{
		
		// ClearAll drops every sprite, so the stored ids no longer name live sprites; they are
		// reset to -1 right after.
		InitSubPhase();

		// すべてのスプライト削除
		m_Mj.m_SpriteMg.ClearAll();

		initSpriteId();
	}

	/**
	 * Records the pressed sprite in the states that react to taps; in the menu it also starts a
	 * possible drag. Always returns true.
	 */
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
		
		default: 
			m_onTouchSprId = -1;
			break;
		}
		return true; 
	}

	/**
	 * Only the menu scrolls. Returns true once the drag counts as a scroll.
	 */
	boolean OnTouchMove(int x, int y, int x1, int y1) { 
		if(m_subphase == 17)  {
			return MoveScrollPosition(x, y, x1, y1);
		}
		return false;
	}

	/**
	 * Turns a release into an action code for the next frame. A button counts only if the press
	 * and release hit the same sprite, and in the menu and result list a pending action blocks new
	 * ones. Returns true when the touch was consumed.
	 */
	boolean OnTouchUp(int x, int y, int sprID) {

		boolean rc;

		switch(m_subphase) { 
		case 17:                 // ガチャメニュー
			// A release that ends a drag, or lands during a snap animation, is not a tap.
			if(EndScrollPosition(x, y))  return true;
			if(m_ActCode != 0)  return false;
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
				// Each gacha has its buttons in both layouts, so an id from either row matches.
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
		// During the card animation any release sets the tap that status 6 waits for, but only
		// while a slot is in that status.
		case 55: 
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

	/**
	 * In the menu the back key acts like the back button. The event is reported consumed in every
	 * state, so the back key does nothing elsewhere.
	 */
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


	/**
	 * A rotation cancels the pending press and snaps any drag to the nearest page.
	 */
	void onConfigurationChanged() {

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

	/**
	 * Builds the textures of one gacha per call, with m_target as the index: the banner from its
	 * downloaded file at 10287 + index, plus text images for the name, period, both prices and
	 * both guaranteed lines in the following 16-wide blocks. Returns false while gachas remain,
	 * and true when all are done or a banner fails.
	 */
	boolean isFinishLoadGachaMenuImage()
	{
		int target = m_target;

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
		// Example: a 30-character name becomes its first 24 characters plus "...".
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

		// Price text: a negative price shows nothing (and has no button), 0 shows free, an unused
		// first-time or daily free draw shows that offer, and anything else shows "Coin:" and the
		// price.
		int gacha_price_coin = gp.m_nPriceCoin;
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
		// 10383 is TEX_GACHA_INFO_KAKUTEI10, so this is the ten-draw guaranteed text of this
		// gacha.
		target += 10383;

		szTmp = GetKakuteiString(gp.m_nKakuteiRare10);
		m_Mj.m_MJImageMg.LoadTextFukuro(m_Mj.m_SpriteMg.m_gl, m_paintTextS, szTmp,
				target);
		m_target++;

		return false;
	}

	/**
	 * Text for the minimum rarity a draw guarantees. 0 or negative gives no text, 1 to 4 give
	 * fixed texts, and larger values use a name from the main object, or "？" when none is found,
	 * followed by the same suffix.
	 */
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
		// User players come first, so a lookup by id finds a user player before a COM player with
		// the same id.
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


	void LoadResultComPlayerInit()
	{
		// Resets the character document and its new COM file list on this thread before the loader
		// thread starts.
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

	/**
	 * Runs on the worker thread started by LoadResultComPlayerInit and sets m_CharaLoadFinish only
	 * after all three loaders end. Nothing here touches views.
	 */
	void doCharaLoadInBackground()
	{
		boolean rc;
		int i;

		// デフォルトCOMプレイヤーのロード
		i = 0;
		// Each index is loaded in turn until the loader returns false. An IOException sets the
		// error flag and ends that loop.
		for (;;) {
			try {
				rc = m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, i);
			} catch (IOException e) {
				m_CharaLoadError = true;
				break;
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
				break;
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
				break;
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
		// Returns true to be called again: while the thread is still running, and after each new
		// COM player loaded here. Returns false once LoadNewComPlayer2 returns false or throws.
		if(!m_CharaLoadFinish)  return true;

		// 新しいCOMプレイヤーの読み込み
		try {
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
		// For each result slot, 1 or 10, builds the face, name, two profile lines and two point
		// texts at 10400 + i and the 10-wide blocks after it. A result whose character is not in
		// m_CharaList, or a slot beyond the result count, gets the bundled placeholder face and
		// blank texts.
		int reslen = 10;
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
			if(i < m_GachaResult.count()) {
				rareface = false;
				cp = null;
				GachaResultItem item = m_GachaResult.get(i);
				int charaid = item.m_itemid;
				for(int j=0; j < m_CharaList.size(); j++) {
					cp = m_CharaList.get(j);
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

					// The profile is split into two lines of at most 12 characters. A 30-character
					// profile keeps characters 0-11 and 12-23 and drops the rest.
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

				// For a new character the first text is its point and the second its previous
				// point. For a duplicate the order is swapped, so the card shows the old value
				// first and the new one after the effect.
				if(item.m_num != 1) {
					int tmp = s1;
					s1 = s2;
					s2 = tmp;
				}

				// Points are cut to whole tens and shown in thousandths: 1234 becomes 1230 and
				// prints as 1.23 followed by 倍.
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

// *****************************************************
// ガチャフェーズクラス
// *****************************************************


    //  ガチャ情報の画像登録
    void subRegistImagesGachaInfo(int nIndex){
        // Registers hidden sprites for one gacha in both layouts, at the page position of
        // m_regist_target, which RegistImagesMain keeps equal to nIndex. Pages are 494 apart,
        // landscape along x from 161 and portrait down y from 171; gacha 2 sits at x = 2 * 494 +
        // 161 = 1149 in landscape.
        if(nIndex < m_GachaList.size()){
            // 2通りの配置で2回のループ
            for(int i=0;i<2;i++) {
                int lx, ly, z;

                // i==1: 横並び配置, それ以外: 縦並び配置
                if(i == 1) {
                    lx = m_regist_target*494 + 161;
                    ly = 11;
                    z = 2;
                }
                else {
                    lx = 1;
                    ly = m_regist_target*494 + 171;
                    z = 1;
                }

                GachaInfo info = m_GachaList.get(nIndex);

                m_iiFrame[i][nIndex] = RegistImageLT(10227, lx, ly, 478, 458, z);
                SetImageShow(m_iiFrame[i][nIndex], false);
                m_iiInfoImg[i][nIndex] = RegistImageLT(10287 + nIndex, lx + 16, ly + 16, 446, 223, z);
                SetImageScale(m_iiInfoImg[i][nIndex], ((float) 446 / (float) 512), ((float) 446 / (float) 512));
                SetImageShow(m_iiInfoImg[i][nIndex], false);
                // ガチャ名
                MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10303 + nIndex);
                int nW = (int) tex.width;
                int nH = (int) tex.height;
                m_iiInfoTextName[i][nIndex] = RegistImageLT(10303 + nIndex, lx + 16, ly + 241, nW, nH, z);
                SetImageShow(m_iiInfoTextName[i][nIndex], false);
                // 開催期間
                tex = m_Mj.m_MJImageMg.getTexture(10319 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextDate[i][nIndex] = RegistImageLT(10319 + nIndex, lx + 16, ly + 261, nW, nH, z);
                SetImageShow(m_iiInfoTextDate[i][nIndex], false);

                tex = m_Mj.m_MJImageMg.getTexture(10335 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 通常ガチャ
                m_iiInfoTextCoin[i][nIndex] = RegistImageLT(10335 + nIndex, lx + 63, ly + 365, nW, nH, z);
                SetImageShow(m_iiInfoTextCoin[i][nIndex], false);

                tex = m_Mj.m_MJImageMg.getTexture(10351 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 10連ガチャ
                m_iiInfoTextCoin10[i][nIndex] = RegistImageLT(10351 + nIndex, lx + 286, ly + 365, nW, nH, z);
                SetImageShow(m_iiInfoTextCoin10[i][nIndex], false);
                tex = m_Mj.m_MJImageMg.getTexture(10367 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // 確定
                m_iiInfoTextKakutei[i][nIndex] = RegistImageLT(10367 + nIndex, lx + 63, ly + 385, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei[i][nIndex], false);
                // 確定(2行目)
                tex = m_Mj.m_MJImageMg.getTexture(10280);
                nW = (int) tex.width;
                nH = (int) tex.height;
                // The second guaranteed line of every gacha, single or ten-draw, uses the one
                // shared texture 10280.
                m_iiInfoTextKakuteiL2[i][nIndex] = RegistImageLT(10280, lx + 63, ly + 401, nW, nH, z);
                SetImageShow(m_iiInfoTextKakuteiL2[i][nIndex], false);

                // 確定10連
                tex = m_Mj.m_MJImageMg.getTexture(10383 + nIndex);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextKakutei10[i][nIndex] = RegistImageLT(10383 + nIndex, lx + 286, ly + 385, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei10[i][nIndex], false);
                // 確定10連(2行目)
                tex = m_Mj.m_MJImageMg.getTexture(10280);
                nW = (int) tex.width;
                nH = (int) tex.height;
                m_iiInfoTextKakutei10L2[i][nIndex] = RegistImageLT(10280, lx + 286, ly + 401, nW, nH, z);
                SetImageShow(m_iiInfoTextKakutei10L2[i][nIndex], false);

                // A draw type with a negative price gets no button. Its sprite id stays -1, and
                // the show and move code skips it.
                if(info.m_nPriceCoin >= 0){
                    // ガチャボタン
                    m_iiGachaBtn[i][nIndex] = RegistBtnImageLT(10218, lx + 63, ly + 299, 128, 64, z);
                    SetImageShow(m_iiGachaBtn[i][nIndex], false);
                }
                if(info.m_nPriceCoin10 >= 0){
                    // 10連ガチャ
                    m_iiGacha10Btn[i][nIndex] = RegistBtnImageLT(10220, lx + 286, ly + 299, 128, 64, z);
                    SetImageShow(m_iiGacha10Btn[i][nIndex], false);
                }
                // 提供割合
                m_iiGachaTeikyoWariaiBtn[i][nIndex] = RegistBtnImageLT(10229, lx + 398, ly + 241, 64, 32, z);
                SetImageShow(m_iiGachaTeikyoWariaiBtn[i][nIndex], false);
            }
        }
        else{
            Srjmj.ASSERT(false);
        }
    }



    // メニュー＆リストUI


    // 説明


    //フレーム
    // それぞれのガチャのフレーム
    int[][] m_iiFrame; // 0or1:iiGachaBoxCount

    //呼び出しボタン(1回)
    // Normalガチャボタン
    int[][] m_iiGachaBtn; // 0or1:iiGachaBoxCount


    // 結果表示ボックス


    // ガチャで得たアイテム詳細


    // 各イメージのマスク


    void subRegistImagesMenuUIandResult() {
        // Registers the shared menu, result and help sprites for both layouts, all hidden: index 1
        // is landscape on layer 2, index 0 portrait on layer 1. Positions are fixed screen
        // coordinates for 800x480 and 480x800. The balance is read here so the digit sprite starts
        // with the current value.
        CGRect[] menuRect = new CGRect[2];
        CGRect[] titleRect = new CGRect[2];
        CGRect[] btnRect = new CGRect[2];
        CGRect[] docRect = new CGRect[2];
        CGRect[] coinTtlRect = new CGRect[2];
        CGRect[] coinNumRect = new CGRect[2];
        int coin = m_Mj.m_Zucks.getZucksPoint();
        m_Coin = coin;
        for( int sidecnt = 0; sidecnt <2; sidecnt++ ) {
            menuRect[sidecnt] = new CGRect();
            titleRect[sidecnt] = new CGRect();
            btnRect[sidecnt] = new CGRect();
            docRect[sidecnt] = new CGRect();
            coinTtlRect[sidecnt] = new CGRect();
            coinNumRect[sidecnt] = new CGRect();
            titleRect[sidecnt].size.width = 256;
            titleRect[sidecnt].size.height = 64;
            btnRect[sidecnt].size.width = 128;
            btnRect[sidecnt].size.height = 50;
            docRect[sidecnt].size.width = 50;
            docRect[sidecnt].size.height = 50;
            coinTtlRect[sidecnt].size.width = 128;
            coinTtlRect[sidecnt].size.height = 32;

            int layer;
            int nNo;
            if (sidecnt == 1) {
                menuRect[sidecnt].origin.x = -112;
                menuRect[sidecnt].origin.y = -16;
                menuRect[sidecnt].size.width = 1024;
                menuRect[sidecnt].size.height = 512;
                titleRect[sidecnt].origin.x = 8;
                titleRect[sidecnt].origin.y = 8;
                // The landscape character button sits at the bottom right: x = 792 - 128 = 664, y
                // = 474 - 50 = 424.
                btnRect[sidecnt].origin.x = 792 - btnRect[sidecnt].size.width;
                btnRect[sidecnt].origin.y = 474 - btnRect[sidecnt].size.height;
                docRect[sidecnt].origin.x = 12;
                docRect[sidecnt].origin.y = 421;
                coinTtlRect[sidecnt].origin.x = 672;
                coinTtlRect[sidecnt].origin.y = 348;
                coinNumRect[sidecnt].origin.x = 708;
                coinNumRect[sidecnt].origin.y = 384;
                nNo = 0;
                layer = 2;
            } else {
                menuRect[sidecnt].origin.x = -272;
                menuRect[sidecnt].origin.y = 144;
                menuRect[sidecnt].size.width = 1024;
                menuRect[sidecnt].size.height = 512;
                titleRect[sidecnt].origin.x = 112;
                titleRect[sidecnt].origin.y = 8;
                docRect[sidecnt].origin.x = 4;
                docRect[sidecnt].origin.y = 726;
                btnRect[sidecnt].origin.x = 120;
                btnRect[sidecnt].origin.y = 728;
                coinTtlRect[sidecnt].origin.x = 352;
                coinTtlRect[sidecnt].origin.y = 720;
                coinNumRect[sidecnt].origin.x = 388;
                coinNumRect[sidecnt].origin.y = 756;
                nNo = 1;
                layer = 1;
            }

            // マスク用イメージ
            m_iiMenuMask[sidecnt] = RegistImageLT(10214+nNo, menuRect[sidecnt].origin.x, menuRect[sidecnt].origin.y,
                    menuRect[sidecnt].size.width, menuRect[sidecnt].size.height, layer);
            // タッチを受け付けない
            SetImageUntouchable(m_iiMenuMask[sidecnt], true);
            SetImageShow(m_iiMenuMask[sidecnt], false);

            m_iiCharaBtn[sidecnt] = RegistBtnImageLT(10225, btnRect[sidecnt].origin.x, btnRect[sidecnt].origin.y, btnRect[sidecnt].size.width, btnRect[sidecnt].size.height, layer);
            SetImageScale(m_iiCharaBtn[sidecnt], 0.84f, 0.84f);
            SetImageShow(m_iiCharaBtn[sidecnt], false);

            m_iiCoinTtl[sidecnt] = RegistImageLT(10216, coinTtlRect[sidecnt].origin.x, coinTtlRect[sidecnt].origin.y,
                    coinTtlRect[sidecnt].size.width, coinTtlRect[sidecnt].size.height, layer);
            SetImageShow(m_iiCoinTtl[sidecnt], false);

            // Example: a 3-digit balance is drawn (6 - 3) * 14 = 42 px right of the field origin.
            int ketanum = GetDigitKetaNum(coin);
            // 桁数に応じて右寄せ
            m_iiCoinNum[sidecnt] = RegistNumImageLT(9608, coinNumRect[sidecnt].origin.x + (6 - ketanum) * 14, coinNumRect[sidecnt].origin.y,
                    14, 20, coin, layer);
            SetImageShow(m_iiCoinNum[sidecnt], false);
            int nBaseX;
            int nBaseY;
            // With no gacha, the first frame slot shows the no-gacha message texture at the page 0
            // position instead.
            if (m_GachaList.size() == 0 ) {
                if (sidecnt == 1) {
                    nBaseX = m_regist_target * 494 + 161;
                    nBaseY = 11;
                } else {
                    nBaseX = 1;
                    nBaseY = m_regist_target * 494 + 171;
                }
                m_iiFrame[sidecnt][0] = RegistImageLT(10278, nBaseX, nBaseY, 512, 32, layer);
                SetImageShow(m_iiFrame[sidecnt][0], false);
            }

            int nBoxGapX;
            int nBoxGapY;
            int nBoxStartX;
            int nBoxStartY;
            int nBoxSize = 128;
            int scrW;
            int scrH;
            int GetX;
            int GetY;

            if (sidecnt == 1) { // 横画面
                nBoxGapX = 24;
                nBoxGapY = 64;
                GetX = 5;
                GetY = 2;
                nBoxStartX = 32;
                nBoxStartY = 80;
                scrW = 800;
                scrH = 480;
            } else { // 縦画面
                nBoxGapX = 64;
                nBoxGapY = 24;
                GetX = 2;
                GetY = 5;
                nBoxStartX = 80;
                nBoxStartY = 32;
                scrW = 480;
                scrH = 800;
            }
            int boxX = 0;
            int boxY = 0;
            // Four passes over the same ten cells register boxes, faces, names and rarity icons in
            // turn, and each pass stores the same cell positions. Landscape cells step 152 px
            // across and 192 px down, so index 7 (row 1, column 2) sits at (32 + 304, 80 + 192) =
            // (336, 272).
            for( int resultno=0; resultno<4; resultno++ ) {
                boxY = nBoxStartY;
                for (int y = 0; y < GetY; y++) {
                    boxX = nBoxStartX;
                    for (int x = 0; x < GetX; x++) {
                        switch (resultno) {
                            case 0:
                                m_iiResultBox[sidecnt][y * GetX + x] = RegistImageLT(10233, boxX, boxY,
                                                       nBoxSize, nBoxSize, layer);
                                SetImageShow(m_iiResultBox[sidecnt][y * GetX + x], false);
                                break;
                            case 1:
                                // The 256 px face is offset by -64 and drawn at half scale, so it
                                // centres over the 128 px box.
                                m_iiResultBoxFace[sidecnt][y * GetX + x] = RegistImageLT(10286,
                                        boxX - 64, boxY - 64,
                                        256, 256, layer);
                                SetImageShow(m_iiResultBoxFace[sidecnt][y * GetX + x], false);
                                SetImageScale(m_iiResultBoxFace[sidecnt][y * GetX + x], 0.5f, 0.5f);
                                SetImageUntouchable(m_iiResultBoxFace[sidecnt][y * GetX + x], true);
                                break;
                            case 2:
                                MDGlTexture TexRes = null;
                                int dx=0;
                                int dy=0;
                                TexRes = m_Mj.m_MJImageMg.getTexture(10285);
                                if (TexRes != null) {
                                    dx = (int) TexRes.width;
                                    dy = (int) TexRes.height;
                                } else {
                                    dx = 128;
                                    dy = 20;
                                }
                                m_iiResultBoxName[sidecnt][y * GetX + x] = RegistImageLT(10285,
                                        boxX, boxY + nBoxSize,
                                        dx, dy, layer);
                                SetImageShow(m_iiResultBoxName[sidecnt][y * GetX + x], false);
                                SetImageUntouchable(m_iiResultBoxName[sidecnt][y * GetX + x], true);
                                break;
                            case 3:
                                // Placeholder rarity icon; SetupImagesResultBox swaps in the real
                                // one.
                                int rareicon = GetGachaRareSmallIconTexID(1);
                                m_iiResultBoxRare[sidecnt][y * GetX + x] = RegistImageLT(rareicon,
                                        boxX + 112, boxY,
                                        32, 32, layer);
                                SetImageShow(m_iiResultBoxRare[sidecnt][y * GetX + x], false);
                                SetImageUntouchable(m_iiResultBoxRare[sidecnt][y * GetX + x], true);

                                break;
                            default:
                                break;
                        }

                        // xy位置を保存
                        m_iiResultBoxX[sidecnt][y * GetX + x] = boxX;
                        m_iiResultBoxY[sidecnt][y * GetX + x] = boxY;
                        boxX += nBoxGapX + nBoxSize;
                    }
                    boxY += nBoxGapY + nBoxSize;
                }
            }

            // Top-left of the centred 400x400 card: (200, 40) in landscape, (40, 200) in portrait.
            int stX = (scrW - 400)/2;
            int stY = (scrH - 400)/2;
            float sfX;
            float sfY;
            if (sidecnt == 1) {
                sfX = 200;
                sfY = 120;
            } else {
                sfX = 120;
                sfY = 200;
            }
            // Full-screen dim layer, scaled up and drawn at 70% alpha behind the card.
            m_iiResultItemInfoBack[sidecnt] = RegistImageLT(0, 0.0f, 0.0f,
                                                  scrW, scrH, layer);
            SetImageScale(m_iiResultItemInfoBack[sidecnt], sfX, sfY);
            SetImageAlpha(m_iiResultItemInfoBack[sidecnt], 0.7f);
            SetImageShow(m_iiResultItemInfoBack[sidecnt], false);

            // Two copies of every card sprite, one per slot, so one card can slide out while the
            // next slides in.
            for( int itm = 0; itm<2; itm++) {
                // アイテム詳細の背景
                m_iiResultItemInfoFrame[sidecnt][itm] = RegistImageLT(10235,
                        stX + 3,
                        stY + 78,
                        394, 186, layer);
                SetImageShow(m_iiResultItemInfoFrame[sidecnt][itm], false);

                m_iiResultItemInfoFace[sidecnt][itm] = RegistImageLT(10286,
                        stX - 16,
                        stY + 4,
                        256, 256, layer);
                SetImageShow(m_iiResultItemInfoFace[sidecnt][itm], false);

                MDGlTexture textres1 = null;
                int textsizex1 = 128;
                int textsizey1 = 22;
                textres1 = m_Mj.m_MJImageMg.getTexture(10281);
                if (textres1 != null) {
                    textsizex1 = (int) textres1.width;
                    textsizey1 = (int) textres1.height;
                }
                m_iiResultItemInfoName[sidecnt][itm] = RegistImageLT(10281,
                        stX + 171,
                        stY + 122,
                        textsizex1, textsizey1, layer);
                SetImageShow(m_iiResultItemInfoName[sidecnt][itm], false);
                MDGlTexture textres2 = null;
                int textsizex2 = 128;
                int textsizey2 = 22;
                textres2 = m_Mj.m_MJImageMg.getTexture(10282);
                if (textres2 != null) {
                    textsizex2 = (int) textres2.width;
                    textsizey2 = (int) textres2.height;
                }
                m_iiResultItemInfoText1[sidecnt][itm] = RegistImageLT(10282,
                        stX + 171,
                        stY + 144,
                        textsizex2, textsizey2, layer);
                SetImageShow(m_iiResultItemInfoText1[sidecnt][itm], false);
                MDGlTexture textres3 = null;
                int textsizex3 = 128;
                int textsizey3 = 22;
                textres3 = m_Mj.m_MJImageMg.getTexture(10282);
                if (textres3 != null) {
                    textsizex3 = (int) textres3.width;
                    textsizey3 = (int) textres3.height;
                }
                m_iiResultItemInfoText2[sidecnt][itm] = RegistImageLT(10282,
                        stX + 171,
                        stY + 166,
                        textsizex3, textsizey3, layer);
                SetImageShow(m_iiResultItemInfoText2[sidecnt][itm], false);

                m_iiResultItemInfoRare[sidecnt][itm] = RegistImageLT(GetGachaRareIconTexID(2),
                        stX + 229,
                        stY + 22,
                        256, 128, layer);
                SetImageShow(m_iiResultItemInfoRare[sidecnt][itm], false);

                // GetDigitKetaNum(1) is 1, so these start with no digit shift.
                // MoveImagesResultItemInfo recomputes the shift for each result.
                int dig = GetDigitKetaNum(1);
                MDGlTexture ptres = null;
                int ptsizex = 128;
                int ptsizey = 22;
                ptres = m_Mj.m_MJImageMg.getTexture(10279);
                if (ptres != null) {
                    ptsizex = (int) ptres.width;
                    ptsizey = (int) ptres.height;
                }
                m_iiResultItemInfoPtBase[sidecnt][itm] = RegistImageLT(10279,
                        stX + 171-(11*(dig-1)),
                        stY + 212,
                        ptsizex, ptsizey, layer);
                SetImageShow(m_iiResultItemInfoPtBase[sidecnt][itm], false);
                MDGlTexture aglres1 = null;
                int aglsizex1 = 66;
                int aglsizey1 = 22;
                aglres1 = m_Mj.m_MJImageMg.getTexture(10283);
                if (aglres1 != null) {
                    aglsizex1 = (int) aglres1.width;
                    aglsizey1 = (int) aglres1.height;
                }
                m_iiResultItemInfoPtNow[sidecnt][itm] = RegistImageLT(10283,
                        stX + 307 - (11*(dig-1)),
                        stY + 212,
                        aglsizex1, aglsizey1, layer);
                SetImageShow(m_iiResultItemInfoPtNow[sidecnt][itm], false);
                MDGlTexture aglres2 = null;
                int aglsizex2 = 66;
                int aglsizey2 = 22;
                aglres2 = m_Mj.m_MJImageMg.getTexture(10284);
                if (aglres2 != null) {
                    aglsizex2 = (int) aglres2.width;
                    aglsizey2 = (int) aglres2.height;
                }
                m_iiResultItemInfoPtSyn[sidecnt][itm] = RegistImageLT(10284,
                        stX + 307-(11*(dig-1)),
                        stY + 212,
                        aglsizex2, aglsizey2, layer);
                SetImageShow(m_iiResultItemInfoPtSyn[sidecnt][itm], false);

                // エフェクトをポイント画像の中心に合わせる
                int prex = 66;
                int prey = 22;
                MDGlTexture preres = null;
                preres = m_Mj.m_MJImageMg.getTexture(10284);
                if(preres != null ) {
                    prex = (int) preres.width;
                    prey = (int) preres.height;
                }
                // The negative halves centre the 128x128 effect on the point texture: a 66x22
                // texture gives (66 - 128) / 2 = -31 and (22 - 128) / 2 = -53.
                prex = prex-128;
                prey = prey-128;
                m_iiResultItemInfoPtEffect[sidecnt][itm] = RegistImageLT(10245,
                        stX + 302 + (prex/2),
                        stY + 208 + (prey/2),
                        128, 128, layer);
                SetImageShow(m_iiResultItemInfoPtEffect[sidecnt][itm], false);

                // 結果ボックス配置の終端位置
                m_iiResultItemInfoImgAdd2N01[sidecnt][itm] = RegistNumImageLT(9608,
                        boxX,
                        boxY,
                        17, 32, 0, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2N01[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Nco[sidecnt][itm] = RegistImageLT(9623,
                        stX + 303,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Nco[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Ns1[sidecnt][itm] = RegistImageLT(9608,
                        stX + 309,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Ns1[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Ns2[sidecnt][itm] = RegistImageLT(9608,
                        stX + 326,
                        stY + 204,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Ns2[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd2Nba[sidecnt][itm] = RegistImageLT(9622,
                        stX + 340,
                        stY + 218,
                        17, 32, layer);
                SetImageShow(m_iiResultItemInfoImgAdd2Nba[sidecnt][itm], false);
                SetImageScale(m_iiResultItemInfoImgAdd2Nba[sidecnt][itm], 0.8f, 0.8f);

                m_iiResultItemInfoImgAdd1[sidecnt][itm] = RegistImageLT(10239,
                        stX + 72,
                        stY + 228, 256, 128, layer);
                SetImageScale(m_iiResultItemInfoImgAdd1[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd1[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd21[sidecnt][itm] = RegistImageLT(10236,
                        stX - 56,
                        stY + 228, 512, 128, layer);
                SetImageScale(m_iiResultItemInfoImgAdd21[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd21[sidecnt][itm], false);
                m_iiResultItemInfoImgAdd22[sidecnt][itm] = RegistImageLT(10237,
                        stX - 56,
                        stY + 278 + 16 + 12,
                        512, 64, layer);
                SetImageScale(m_iiResultItemInfoImgAdd22[sidecnt][itm], 0.5f, 0.5f);
                SetImageShow(m_iiResultItemInfoImgAdd22[sidecnt][itm], false);
            }

            // 戻るボタン
            m_iiBackBtn[sidecnt] = RegistBtnImageLT(37, docRect[sidecnt].origin.x, docRect[sidecnt].origin.y,
                    docRect[sidecnt].size.width, docRect[sidecnt].size.height, layer);
            SetImageShow(m_iiBackBtn[sidecnt], false);
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiBackBtn[sidecnt], false);
            // 遊び方ボタン
            if (sidecnt == 1) {

                m_iiDocBtn[sidecnt] = RegistBtnImageLT(10263, docRect[sidecnt].origin.x+58, docRect[sidecnt].origin.y,
                        50, 50, layer);
            } else {

                m_iiDocBtn[sidecnt] = RegistBtnImageLT(10263, docRect[sidecnt].origin.x+58, docRect[sidecnt].origin.y,
                        50, 50, layer);
            }
            SetImageShow(m_iiDocBtn[sidecnt], false);
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtn[sidecnt], false);
            // 遊び方画面
            float docdx;
            float docdy;
            if (sidecnt == 1) {
                docdx = 200;
                docdy = 120;
            } else {
                docdx = 120;
                docdy = 200;
            }
            m_iiDocBack[sidecnt] = RegistImageLT(0, 0.0f, 0.0f,
                    scrW, scrH, layer);
            SetImageScale(m_iiDocBack[sidecnt], docdx, docdy);
            SetImageAlpha(m_iiDocBack[sidecnt], 0.7f);
            SetImageShow(m_iiDocBack[sidecnt], false);

            // The 350x350 help box is centred on the short axis and placed at 225 on the long one:
            // landscape (225, 240 - 175 = 65), portrait (65, 225).
            int docPx = 225;
            int docPy = (scrH/2)-(350/2);
            if (sidecnt == 1) {
                docPx = 225;
                docPy = (scrH/2)-(350/2);
            } else {
                docPx = (scrW/2)-(350/2);
                docPy = 225;
            }
            m_iiDocPic[sidecnt] = RegistImageLT(10270, docPx, docPy, 350, 350, layer);
            SetImageShow(m_iiDocPic[sidecnt], false);
            // The previous and next arrows sit beside the box at mid-height, and the close button
            // below its left corner.
            m_iiDocBtnL[sidecnt] = RegistBtnImageLT(10266,
                                                    docPx-50,
                                                    docPy+150, 50, 50, layer);
            SetImageShow(m_iiDocBtnL[sidecnt], false);
            m_iiDocBtnR[sidecnt] = RegistBtnImageLT(10268,
                                                    docPx+350,
                                                    docPy+150, 50, 50, layer);
            SetImageShow(m_iiDocBtnR[sidecnt], false);
            m_iiDocBtnClose[sidecnt] = RegistBtnImageLT(37,
                                                        docPx-50,
                                                        docPy+350, 50, 50, layer);
            SetImageShow(m_iiDocBtnClose[sidecnt], false);
            m_Mj.m_SpriteMg.SetEnableBtn(m_iiDocBtnClose[sidecnt], false);
        }
        m_Mj.RegistImageMask2(m_iiMask, true);
    }

    /**
     * Makes only the buttons of gacha no touchable, in both layouts, so buttons of pages scrolled
     * away cannot be hit. MoveScrollImages passes the page index when a scroll settles. bTouch
     * true means untouchable.
     */
    void SetGachaInfoBtnEnable(int no ){
        int   cnt=0;
        // ガチャ詳細リストのサイズ
        int size = m_GachaList.size();
        boolean bTouch=true;
        // ガチャ詳細数　ループ
        for( cnt=0; cnt<size; ++cnt) {
            for( int sidecnt = 0; sidecnt < 2; sidecnt++ ) {
                GachaInfo info = m_GachaList.get(cnt);
                if( cnt == no ) {
                    // 自表示アイテムは反応させる
                    bTouch = false;
                } else {
                    // 他は反応させない
                    bTouch = true ;
                }

                // ガチャボタン
                if( info.m_nPriceCoin >= 0 ) {
                    SetImageUntouchable(m_iiGachaBtn[sidecnt][cnt], bTouch);
                }
                // 10連ガチャボタン
                if( info.m_nPriceCoin10 >= 0 ) {
                    SetImageUntouchable(m_iiGacha10Btn[sidecnt][cnt], bTouch);
                }
                SetImageUntouchable(m_iiGachaTeikyoWariaiBtn[sidecnt][cnt], bTouch);
            } // 縦横で二回
        }
    }

    /**
     * Shows or hides the fixed menu sprites in both layouts, plus the no-gacha message when the
     * list is empty.
     */
    void ShowImagesMenuUI(boolean show) {
        // ガチャ詳細リストのサイズ
        int size = m_GachaList.size();
        // 縦横で二回
        for( int sidecnt = 0; sidecnt < 2; sidecnt++ ) {
            // マスク用イメージ
            SetImageShow(m_iiMenuMask[sidecnt], show);
            SetImageShow(m_iiCharaBtn[sidecnt], show);
            // 遊び方ボタン
            SetImageShow(m_iiDocBtn[sidecnt], show);
            // 戻るボタン
            SetImageShow(m_iiBackBtn[sidecnt], show);
            // コイン表示
            SetImageShow(m_iiCoinTtl[sidecnt], show);
            // コイン数
            SetImageShow(m_iiCoinNum[sidecnt], show);
            if (size == 0) {
                SetImageShow(m_iiFrame[sidecnt][0], show);
            }
        }
    }


/*
* ガチャフェーズ
* */


    //結果ボックスの位置

    int m_iiResultBoxY[][];
    //image id of gacha info


    /**
     * ガチャアイテム
     */
    //獲得アイテムの情報
    // 結果ボックス
    int m_iiResultBox[][];	//結果背景


    ////////獲得アイテムの情報//////////////////////////


    long m_nInfoAnimStartTime[];

    int m_lastSelectGachaNo;	// 直前にガチャを実行した場合、表示順のＩＤ
    /**
     * A value of 2 selects the ten-slot result layout, and other values show one slot.
     */
    // 単発か10連か
    int m_SelectGachaRen;;

    //ガチャ情報の表示切替
    void ShowImagesGachaInfo(boolean show){
        // The gacha loop bounds i below gacha_num, so b always equals show here.
        int i;
        int gacha_num = m_GachaList.size();
        int pl;

        for(pl=0;pl<2;pl++) {
            for (i = 0; i < gacha_num; i++) {
                boolean b = false;

                if (i < gacha_num) {
                    b = show;
                }

                SetImageShow(m_iiFrame[pl][i], b);
                SetImageShow(m_iiInfoImg[pl][i], b);
                SetImageShow(m_iiInfoTextName[pl][i], b);
                SetImageShow(m_iiInfoTextDate[pl][i], b);
                if(m_iiGachaBtn[pl][i]>=0){
                    SetImageShow(m_iiGachaBtn[pl][i], b);
                }
                if(m_iiGacha10Btn[pl][i]>=0){
                    SetImageShow(m_iiGacha10Btn[pl][i], b);
                }
                SetImageShow(m_iiGachaTeikyoWariaiBtn[pl][i], b);
                SetImageShow(m_iiInfoTextCoin[pl][i], b);
                SetImageShow(m_iiInfoTextCoin10[pl][i], b);
                // Guaranteed texts appear only for gachas with a guarantee level above 0; buttons
                // with id -1 are skipped above.
                if(m_GachaList.get(i).m_nKakuteiRare>0) {
                    SetImageShow(m_iiInfoTextKakutei[pl][i], b);
                    SetImageShow(m_iiInfoTextKakuteiL2[pl][i], b);
                }
                if(m_GachaList.get(i).m_nKakuteiRare10>0) {
                    SetImageShow(m_iiInfoTextKakutei10[pl][i], b);
                    SetImageShow(m_iiInfoTextKakutei10L2[pl][i], b);
                }
            }
        }

    }
    void ShowImagesBackBtn(boolean show){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiBackBtn[pl], show);
        }
    }
    /**
     * ガチャアイテム関係ここから
     */
    void SetupImagesResultBox(){
        // Sets each result box's frame, face, name and small rarity icon for both layouts, sizing
        // the face and name to their textures. A box gets the highlighted frame 10234 when the
        // server marked it guaranteed or its rarity reaches the gacha's guarantee level; with
        // level 3, a rarity 3 result gets it and a rarity 2 result does not.
        int pl, index, tex_id;
        int max;
        int rare_kind;

        max    = (m_SelectGachaRen == 2)?10:1;
        for(pl=0;pl<2;pl++) {
            for(index=0;index<max;index++){
                int nKakuteiRare;
                if(m_SelectGachaRen == 1) {
                    nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare;
                } else {
                    nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare10;
                }
                //確定枠は別の枠画像
                if ((m_GachaResult.get(index).m_kakutei) || (nKakuteiRare>0 && m_GachaResult.get(index).m_rare >= nKakuteiRare)) {
                    tex_id = 10234;
                } else {
                    tex_id = 10233;
                }
                ChangeImage(m_iiResultBox[pl][index],tex_id);

                ChangeImage(m_iiResultBoxFace[pl][index], 10400+index);
                MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10400+index);
                int w = (int)tex.width;
                int h = (int)tex.height;
                m_Mj.m_SpriteMg.SetImageSize(m_iiResultBoxFace[pl][index], w,h);
                ChangeImage(m_iiResultBoxName[pl][index], 10410+index);
                tex = m_Mj.m_MJImageMg.getTexture(10410+index);
                w = (int)tex.width;
                h = (int)tex.height;
                m_Mj.m_SpriteMg.SetImageSize(m_iiResultBoxName[pl][index], w,h);

                GachaResultItem  item = m_GachaResult.get(index);
                rare_kind = (item!=null)?(item.m_rare):0;
                ChangeImage(m_iiResultBoxRare[pl][index], GetGachaRareSmallIconTexID(rare_kind));
            }//index
        }
    }
    /**
     * Moves only box 0, with its face, name and icon, to the start position for the draw size:
     * (336, 176) landscape or (176, 336) portrait for one draw, or the grid origin for ten. The
     * other cells keep their registered places.
     */
    void SetupPositionImagesResultBox(){
        int pl,add_x,add_y;

        for(pl=0;pl<2;pl++) {
            //連チャンによるレイアウトの変更
            add_x=336; add_y=176;
            if(pl==1){
                //おおきなサイズ
                if(m_SelectGachaRen == 1) {
                    add_x=336; add_y=176;
                } else {
                    add_x=32; add_y=80;
                }
            } else {
                //おおきなサイズ
                if(m_SelectGachaRen == 1) {
                    add_x=176; add_y=336;
                } else {
                    add_x=80; add_y=32;
                }
            }

            int i=0;
            MoveImage_LT(m_iiResultBox[pl][i], add_x, add_y);
            MoveImage_LT(m_iiResultBoxFace[pl][i], add_x-64, add_y-64);
            MoveImage_LT(m_iiResultBoxName[pl][i], add_x, add_y+128);
            MoveImage_LT(m_iiResultBoxRare[pl][i], add_x+112, add_y);
            m_iiResultBoxX[pl][i] = add_x;
            m_iiResultBoxY[pl][i] = add_y;
        }//pl
    }//SetupPositionImagesResultBox

    /**
     * Shows the first num boxes of the current draw size and hides the rest; num 0 hides all. Box
     * 0 is also placed as in SetupPositionImagesResultBox. Example: a ten-draw with num 3 shows
     * indices 0 to 2.
     */
    void ShowImagesResultBox(boolean show, int num){
        int pl, index, max, row_num, col_num, ri, ci, ai;
        int add_x, add_y;
        max = (m_SelectGachaRen == 2)?10:1;
        for(pl=0;pl<2;pl++) {
            //連チャンによるレイアウトの変更
            if(pl==1){
                row_num=2; col_num=5;
                //おおきなサイズ
                if(max == 1) {
                    add_x=336; add_y=176;
                } else {
                    add_x=32; add_y=80;
                }
            } else {
                row_num=5; col_num=2;
                //おおきなサイズ
                if(max == 1) {
                    add_x=176; add_y=336;
                } else {
                    add_x=80; add_y=32;
                }
            }

            for(ri=0;ri<row_num;ri++){
                for(ci=0;ci<col_num;ci++){
                    index=ci+col_num*ri;
                    boolean b = false;
                    if (index<max && index < num) {
                        b = show;
                    }
                    SetImageShow(m_iiResultBox[pl][index], b);
                    SetImageShow(m_iiResultBoxFace[pl][index], b);
                    SetImageShow(m_iiResultBoxName[pl][index], b);
                    SetImageShow(m_iiResultBoxRare[pl][index], b);

                    ai = index;
                    if(ai==0) {
                        MoveImage_LT(m_iiResultBox[pl][ai] , add_x, add_y);
                        MoveImage_LT(m_iiResultBoxFace[pl][ai] , add_x-64, add_y-64);
                        MoveImage_LT(m_iiResultBoxName[pl][ai] , add_x, add_y+128);
                        MoveImage_LT(m_iiResultBoxRare[pl][ai] , add_x+112, add_y);
                        m_iiResultBoxX[pl][index] = add_x;
                        m_iiResultBoxY[pl][index] = add_y;
                    }
                }//index
            }
        }//pl
    }//ShowImagesResultBox
    /**
     * Animates one result box in both layouts. Each sprite fades in over 250 ms for ten draws or
     * 300 ms for one, moving from the screen centre to its stored cell; start points are centred
     * by sprite size (box -64, face -128, icon -16, name by its texture). Guaranteed or
     * high-rarity boxes flare for a second. Indexes outside the draw size do nothing.
     */
    void StartEffectImageResultBox(int index){
        int pl, w, h;
        int add_x, add_y;
        MDGlTexture tex;
        //m_SelectGachaRenの値に応じて移動処理が異なるので
        //ここでindexをチェックする
        int max;

        max = (m_SelectGachaRen == 2)?10:1;
        if(index<0 || index>=max){
            return;
        }
        for(pl=0;pl<2;pl++) {
            add_x=240; add_y=400;
            if(pl==1){
                add_x=400; add_y=240;
            }
            int w_sec = (m_SelectGachaRen==2)?250:300;
            SetImageAppear2(m_iiResultBox[pl][index],w_sec);
            int nKakuteiRare;
            if(m_SelectGachaRen == 1) {
                nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare;
            } else {
                nKakuteiRare = m_GachaList.get(m_lastSelectGachaNo).m_nKakuteiRare10;
            }
            if ((m_GachaResult.get(index).m_kakutei) || (nKakuteiRare>0 && m_GachaResult.get(index).m_rare >= nKakuteiRare)) {
                SetImageFlareAutoHide(m_iiResultBox[pl][index], 0x10, 2,1000);
            }else {
                ResetImageFlare(m_iiResultBox[pl][index]);
            }
            SetImageAppear2(m_iiResultBoxFace[pl][index],w_sec);
            SetImageAppear2(m_iiResultBoxName[pl][index],w_sec);
            SetImageAppear2(m_iiResultBoxRare[pl][index],w_sec);
            SetImageMoveLT(m_iiResultBox[pl][index], add_x-64,add_y-64,m_iiResultBoxX[pl][index] ,m_iiResultBoxY[pl][index],w_sec);
            SetImageMoveLT(m_iiResultBoxFace[pl][index], add_x-128,add_y-128,m_iiResultBoxX[pl][index] -64 ,m_iiResultBoxY[pl][index]-64,w_sec);
            tex = m_Mj.m_MJImageMg.getTexture(10410+index);
            if(tex!=null) {
                w = (int) tex.width;
                h = (int) tex.height;
            }else{
                w = 128; h = 20;
            }
            SetImageMoveLT(m_iiResultBoxName[pl][index], add_x-w/2,add_y-h/2,m_iiResultBoxX[pl][index] ,m_iiResultBoxY[pl][index]+128,w_sec);
            SetImageMoveLT(m_iiResultBoxRare[pl][index], add_x-16, add_y-16,m_iiResultBoxX[pl][index]+112 ,m_iiResultBoxY[pl][index],w_sec);
        }
    }
    /**
     * Stops appear, move and flare effects on all ten boxes in both layouts, whatever the draw
     * size.
     */
    void ClearEffectImageResultBox(){
        int pl,max,index;
        max=10;
        for(index=0; index<max; index++) {
            for(pl=0;pl<2;pl++) {
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBox[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxFace[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxName[pl][index]);
                m_Mj.m_SpriteMg.ClearImageAppear(m_iiResultBoxRare[pl][index]);
                ForceEndImageMove(m_iiResultBox[pl][index]);
                ForceEndImageMove(m_iiResultBoxFace[pl][index]);
                ForceEndImageMove(m_iiResultBoxName[pl][index]);
                ForceEndImageMove(m_iiResultBoxRare[pl][index]);
                ResetImageFlare(m_iiResultBox[pl][index]);
            }
        }
    }
    /**
     * Fills card slot index with the textures of result cha_serial and resizes each text sprite to
     * its texture. It also sets the point digits: point 1234 gives 1234 / 1000 = 1 for the integer
     * sprite, and 234 / 10 = 23, split into 2 and 3, for the two decimal sprites.
     */
    void SetupImagesResultItemInfo(int index, int cha_serial){
        int pl;
        int w, h;

        for(pl=0;pl<2;pl++) {
            //キャラと名前を設定する
            ChangeImage(m_iiResultItemInfoFace[pl][index], 10400+cha_serial);
            ChangeImage(m_iiResultItemInfoName[pl][index], 10410+cha_serial);
            MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10410+cha_serial);

            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoName[pl][index], w,h);

            ChangeImage(m_iiResultItemInfoText1[pl][index], 10420+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10420+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoText1[pl][index], w,h);
            ChangeImage(m_iiResultItemInfoText2[pl][index], 10430+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10430+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoText2[pl][index], w,h);

            ChangeImage(m_iiResultItemInfoRare[pl][index], GetGachaRareIconTexID(m_GachaResult.get(cha_serial).m_rare));

            ChangeImage(m_iiResultItemInfoPtNow[pl][index], 10440+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10440+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoPtNow[pl][index], w,h);
            ChangeImage(m_iiResultItemInfoPtSyn[pl][index], 10450+cha_serial);
            tex = m_Mj.m_MJImageMg.getTexture(10450+cha_serial);
            w = (int)tex.width;
            h = (int)tex.height;
            m_Mj.m_SpriteMg.SetImageSize(m_iiResultItemInfoPtSyn[pl][index], w,h);


            int num1 = m_GachaResult.get(cha_serial).m_point/1000;
            int num2 = (m_GachaResult.get(cha_serial).m_point%1000)/10;
            int num2a = num2/10;
            int num2b = num2%10;
            ChangeNumImage(m_iiResultItemInfoImgAdd2N01[pl][index], num1);
            // Each decimal digit selects the texture at base 0x2588 (9608, the base also used for
            // the number sprites) plus the digit.
            ChangeImage(m_iiResultItemInfoImgAdd2Ns1[pl][index], 0x2588+num2a);
            ChangeImage(m_iiResultItemInfoImgAdd2Ns2[pl][index], 0x2588+num2b);

        }//pl

    }
    void ShowImagesResultItemInfoMask(boolean show){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiResultItemInfoBack[pl], show);
        }
    }
    /**
     * Shows or hides one card slot in both layouts. With bonus (a new character) the point keeps
     * its first text and only the NEW banner follows showAdd. Otherwise showAdd shows the
     * combination texts and, unless nSyn, the effect and rising number; nSyn or bEffect replaces
     * the first point text with the second. Hiding passes all false.
     */
    void ShowImagesResultItemInfo(int index, boolean bonus, boolean show, boolean showAdd, boolean nSyn, boolean bEffect){
        int pl;

        for(pl=0;pl<2;pl++) {
            SetImageShow(m_iiResultItemInfoFrame[pl][index], show);
            SetImageShow(m_iiResultItemInfoFace[pl][index], show);
            SetImageShow(m_iiResultItemInfoName[pl][index], show);
            SetImageShow(m_iiResultItemInfoText1[pl][index], show);
            SetImageShow(m_iiResultItemInfoText2[pl][index], show);
            SetImageShow(m_iiResultItemInfoRare[pl][index], show);
            SetImageShow(m_iiResultItemInfoPtBase[pl][index], show);

            boolean b;
            b=(show&&(bonus||!(nSyn|bEffect)));
            SetImageShow(m_iiResultItemInfoPtNow[pl][index], b);
            b=(bonus)?false:(nSyn|bEffect);
            SetImageShow(m_iiResultItemInfoPtSyn[pl][index], b);

            b=(bonus)?showAdd:false;
            SetImageShow(m_iiResultItemInfoImgAdd1[pl][index], b);
            b=(bonus)?false:showAdd;
            SetImageShow(m_iiResultItemInfoImgAdd21[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd22[pl][index], b);
            b=(nSyn)?false:b;
            SetImageShow(m_iiResultItemInfoPtEffect[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2N01[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Nco[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Ns1[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Ns2[pl][index], b);
            SetImageShow(m_iiResultItemInfoImgAdd2Nba[pl][index], b);
        }//pl
    }
    /**
     * Places card slot index at its centred position plus (dx, dy). The digit count of the integer
     * point shifts the point parts left by 11 px per extra digit and the number sprites by 17 px.
     */
    void MoveImagesResultItemInfo(int index, int cha_serial, int dx, int dy){
        int pl, w, h;

        int keta = GetDigitKetaNum(m_GachaResult.get(cha_serial).m_point /1000);
        for(pl=0;pl<2;pl++) {
            //800x480
            int mx = 800;
            int my = 480;
            if(pl!=1){
                my=800;
                mx=480;
            }
            // mx and my become the free space around the 400 px card; half of it is the card's
            // left and top, 200 and 40 in landscape.
            mx -= 400;
            my -= 400;


            MoveImage_LT(m_iiResultItemInfoFrame[pl][index] ,  mx/2+3+dx,my/2+76+2+dy);
            MoveImage_LT(m_iiResultItemInfoFace[pl][index] , mx/2-20+4+dx,my/2-0+4+dy );
            MoveImage_LT(m_iiResultItemInfoName[pl][index] , mx/2+171+dx,my/2+120+2+dy   );
            MoveImage_LT(m_iiResultItemInfoText1[pl][index] , mx/2+171+dx,my/2+144+dy    );
            MoveImage_LT(m_iiResultItemInfoText2[pl][index] , mx/2+171+dx,my/2+166+dy  );
            MoveImage_LT(m_iiResultItemInfoRare[pl][index] , mx/2+229+dx,my/2+20+2+dy  );
            MoveImage_LT(m_iiResultItemInfoPtBase[pl][index] , mx/2+171+dx-(keta-1)*11 ,my/2+210+2+dy  );
            MDGlTexture tex = m_Mj.m_MJImageMg.getTexture(10440);
            if(tex!=null) {
                w = (int)tex.width;
                h= (int)tex.height;
            }
            MoveImage_LT(m_iiResultItemInfoPtNow[pl][index] , mx/2+307-(keta-1)*11+dx,my/2+210+2+dy   );
                tex = m_Mj.m_MJImageMg.getTexture(10450);
            if(tex!=null) {
                w = (int) tex.width;
                h = (int) tex.height;
            } else{
                w=66; h=22;
            }
            MoveImage_LT(m_iiResultItemInfoPtSyn[pl][index] , mx/2+307-(keta-1)*11+dx,my/2+210+2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd1[pl][index] , mx/2+72+dx,my/2+226+2+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd21[pl][index] , mx/2-56+dx ,my/2+226+2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd22[pl][index] , mx/2-56+dx,my/2+304+2+dy  );
            MoveImage_LT(m_iiResultItemInfoPtEffect[pl][index] , mx/2+302-(keta-1)*11+(w-128)/2+dx,my/2+208+(h-128)/2+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2N01[pl][index] , mx/2+301-(keta-1)*17+dx ,my/2+204+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Nco[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+dx ,my/2+204+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Ns1[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+6+dx,my/2+204+dy  );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Ns2[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+23+dx ,my/2+204+dy   );
            MoveImage_LT(m_iiResultItemInfoImgAdd2Nba[pl][index] , mx/2+301-(keta-1)*17+keta*17+2+37+dx ,my/2+204+14+dy   );
        }//pl
    }//MoveImagesResultItemInfo

    /**
     * Restarts the effect clock for the slot and draws the first frame.
     */
    void SetEffectResultItemInfoAddStart(int idx, boolean bExtendRotate){
        m_nInfoAnimStartTime[idx] = m_Mj.currentTimeMillis();
        SetEffectResultItemInfoAdd_main(idx, bExtendRotate);
    }
    boolean SetEffectResultItemInfoAddLoop(int idx, boolean bExtendRotate){
        boolean b;
        b = SetEffectResultItemInfoAdd_main(idx, bExtendRotate);
        return b;
    }

	//class GachaPhase

/*
 * ガシャフェーズ
 */


	// ガシャ商品一覧

	// ガシャ結果


	// 購入ダイアログ


	// アイテムの作成情報関係


	// スクロール周り


	boolean SetEffectResultItemInfoAdd_main(int idx, boolean bAdd){

		// Draws one frame of the card's arrival effect from the time since
		// SetEffectResultItemInfoAddStart. Returns true once the effect is over: at 250 ms for a
		// new character (bAdd), at 600 ms otherwise. d1 covers 0-250 ms, d2 250-500 ms and d3
		// 500-600 ms, each clamped.
		long sti = m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx];
		if(sti>600){
			sti = 600;
		}

		boolean bRet = false;
		if(bAdd){
			if(sti>=250){
				bRet = true;
			}
		}else{
			if(sti>=600){
				bRet = true;
			}
		}

		int d1 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx]);
		if(d1>250){
			d1 = 250;
		}
		int d2 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx] - 250);
		if(d2<0){
			d2 = 0;
		}else if(d2>250){
			d2 = 250;
		}
		int d3 = (int)(m_Mj.currentTimeMillis()-m_nInfoAnimStartTime[idx] - 500);
		if(d3<0){
			d3 = 0;
		}else if(d3>100){
			d3 = 100;
		}

		int ano = m_nInfoAnimTargetNo[idx];
		int pt = m_GachaResult.get(ano).m_point/1000;
		int ketaNum = GetDigitKetaNum(pt);

		for(int i=0;i<2;i++){
			if(bAdd){	// 拡大エフェクト
				// The NEW banner zooms from (1 + 3) * 0.5 = 2.0 at d1 0 down to 0.5 at d1 250; at
				// d1 125 it is 1.25.
				float a = (float) ((1.0 + (250-d1) * 3.0f / 250)*0.5);
				SetImageScale(m_iiResultItemInfoImgAdd1[i][idx], a, a);
			}else{
				// The card shrinks from 3.0 to 1.0 over 250 ms while the combination texts grow
				// from 0 to half size.
				float a = (float) ((1.0 + (250-d1) * 2.0f / 250)*1.0);
				SetImageScale(m_iiResultItemInfoFrame[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoFace[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoName[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoText1[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoText2[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoRare[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtBase[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtNow[i][idx], a, a);
				SetImageScale(m_iiResultItemInfoPtSyn[i][idx], a, a);

				SetImageScale(m_iiResultItemInfoPtEffect[i][idx], a, a);

				float a2 = (float) (d1*1.0/250 * 0.5);
				SetImageScale(m_iiResultItemInfoImgAdd21[i][idx], a2, a2);
				SetImageScale(m_iiResultItemInfoImgAdd22[i][idx], a2, a2);
				int baseScrW = 800;
				int baseScrH = 480;
				if(i!=1){
					baseScrH = 800;
					baseScrW = 480;
				}
				int baseScrX = (baseScrW-400)/2;
				int baseScrY = (baseScrH-400)/2;


				// (frx, fry) is the zoom pivot. Each piece is placed at its rest position plus
				// (its centre - pivot) * (scale - 1), so the whole card scales about one point; at
				// scale 2, a piece centred 100 px right of the pivot sits 100 px further right.
				int sbx = baseScrX-16;
				int sby = baseScrY+4;
				int frx = baseScrX+200;
				int fry = baseScrY+171;

				MoveImage_LT(m_iiResultItemInfoFace[i][idx], sbx + (int) ((baseScrX + 112 - frx) * (a - 1.0)), sby + (int) ((baseScrY + 132 - fry) * (a - 1.0)));

				MDGlTexture texture;
				int w;
				int h;
				int lxb = baseScrX;
				int tyb = baseScrY;

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoName[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				int tlx = lxb + 171;
				int tty = tyb + 122;
				int frlx = tlx + (w)/2;
				int frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoName[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoText1[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				tlx = lxb + 171;
				tty = tyb + 144;
				frlx = tlx + (w)/2;
				frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoText1[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoText2[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}
				tlx = lxb + 171;
				tty = tyb + 166;
				frlx = tlx + (w)/2;
				frty = tty + (h)/2;
				MoveImage_LT(m_iiResultItemInfoText2[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				frlx = baseScrX + 357;
				frty = baseScrY + 86;
				tlx = baseScrX + 229;
				tty = baseScrY + 22;

				MoveImage_LT(m_iiResultItemInfoRare[i][idx], tlx + (int) ((frlx - frx) * (a - 1.0)), tty + (int) ((frty - fry) * (a - 1.0)));

				int kd = 11;

				texture = m_Mj.m_MJImageMg.getTexture(10279);
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 128;
					h = 22;
				}

				tlx = lxb + 171;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;

				// The point base moves left 11 px per extra digit, both at rest and in the pivot
				// offset.
				int xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd - frx) * (a - 1.0));
				int yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtBase[i][idx], xr, yr);

				int kd2 = 8;
	
				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoPtNow[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 66;
					h = 22;
				}
				tlx = baseScrX + 307;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;

				// The point texts shift 11 px per extra digit at rest, but 8 px in the pivot
				// offset.
				xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd2 - frx) * (a - 1.0));
				yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtNow[i][idx], xr, yr);

				texture = m_Mj.m_MJImageMg.getTexture(GetTextureId(m_iiResultItemInfoPtSyn[i][idx]));
				if(texture!=null){
					w = (int) texture.width;
					h = (int) texture.height;
				}else{
					w = 66;
					h = 22;
				}

				tlx = baseScrX + 307;
				tty = tyb + 180+32;
				frlx = tlx + w/2;
				frty = tty + h/2;


				xr = tlx-(ketaNum-1)*kd + (int) ((frlx-(ketaNum-1)*kd2 - frx) * (a - 1.0));
				yr = tty + (int) ((frty - fry) * (a - 1.0));
				MoveImage_LT(m_iiResultItemInfoPtSyn[i][idx], xr, yr);

				// Effect frame index d2 * 3 / 250 is 0 until d2 reaches 84, 1 until 167, 2 until
				// 250, and then 3.
				if(d2>0){	// エフェクト
					int ex = baseScrX+302+(w-128)/2;
					int ey = baseScrY+208+(h-128)/2;
					int frex = ex+64;
					int frey = ey+64;

					MoveImage_LT(m_iiResultItemInfoPtEffect[i][idx], ex-(ketaNum-1)*kd + (int) ((frex - frx) * (a - 1.0)), ey + (int) ((frey - fry) * (a - 1.0)));

					int fm = d2*3/250;
					ChangeImage(m_iiResultItemInfoPtEffect[i][idx], 10242+fm);
					SetImageShow(m_iiResultItemInfoPtEffect[i][idx], true);
				}else{
					SetImageShow(m_iiResultItemInfoPtEffect[i][idx], false);
				}

				// The new value fades in while sliding 80 px to the left: at d3 50 it is 40 px
				// right of its rest position with alpha 0.5.
				if(d3>0){	// 数値の表示
					int ex = baseScrX+301;
					int a3 = 80;

					ex+=a3*(100-d3)/100;
					float alpha = d3*1.0f/100;

					int kd3 = 17;
					int nx = ex-(ketaNum-1)*kd3;
					float ny = baseScrY+204;

					// 符号+Number
					MoveImage_LT(m_iiResultItemInfoImgAdd2N01[i][idx], nx, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2N01[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2N01[i][idx], alpha);

					// The separator follows the integer digits plus 2 px, and the two decimals sit
					// 6 and 23 px after it.
					int cx = nx+(ketaNum*kd3+2);
					MoveImage_LT(m_iiResultItemInfoImgAdd2Nco[i][idx], cx, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Nco[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Nco[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Ns1[i][idx], cx+6, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns1[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Ns1[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Ns2[i][idx], cx+23, ny);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns2[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Ns2[i][idx], alpha);

					MoveImage_LT(m_iiResultItemInfoImgAdd2Nba[i][idx], cx+37, baseScrY+218);
					SetImageShow(m_iiResultItemInfoImgAdd2Nba[i][idx],true);
					SetImageAlpha(m_iiResultItemInfoImgAdd2Nba[i][idx], alpha);

				}else{
					SetImageShow(m_iiResultItemInfoImgAdd2N01[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Nco[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns1[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Ns2[i][idx],false);
					SetImageShow(m_iiResultItemInfoImgAdd2Nba[i][idx],false);
				}
				// At the end of the fade, the first point text gives way to the second.
				if(d3>=100){
					SetImageShow(m_iiResultItemInfoPtNow[i][idx],false);
					SetImageShow(m_iiResultItemInfoPtSyn[i][idx],true);
				}
			}
		}
		return bRet;
	}

	/**
	 * ガシャで生成したイメージは全部解放
	 */
	void FreeGachaGaneratedImageAll(){
		for(int i=0;i<m_GachaList.size();i++ ){
			FreeGachaGaneratedImage(i);
		}

		m_PurchaseBoard.BoardImgFree();
	}

	/**
	 * ガシャで生成したイメージを解放
	 */
	void FreeGachaGaneratedImage(int gachaId){
		// Frees the banner (10287 + n), name (10303 + n) and date (10319 + n) textures of gacha n.
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10287);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10303);
		m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, gachaId+10303+16);
	}

	/**
	 * イメージをすべてリロード
	 */
	void ReloadAllImage()
	{
		// フォントを再設定
		SetupFont();

		// Rebuilds all generated textures synchronously, looping until every gacha is done. It
		// then reloads the rarity icons, and the result textures when the phase is between the
		// movie and the result list (states 39 to 59).
		StartLoadGachaMenuImage();
		while( !isFinishLoadGachaMenuImage() ){}
 
		reloadDownloadRareIconImage();

		if(39<=m_subphase&&m_subphase<=59)
		{
			LoadResultImages();
			SetupImagesResultBox();
		}
	}

	//スクロールの初期化
	void InitScroll(boolean willDeleteOnly)
	{
		// With willDeleteOnly true, scrolling is off and the range is pinned to 0. With false, the
		// range covers (n - 1) pages, so three gachas give a maximum of 2 * 494 = 988.
		m_fScrollable = (!willDeleteOnly&&m_GachaList.size()>1);
		for(int i = 0;i<2;i++){
			m_scrolPos[i] = 0;
			m_scrollPosMin[i] = 0;
			m_scrollPosMax[i] = (!willDeleteOnly&&m_GachaList.size()>1?((m_GachaList.size()-1)*494):0);
			m_scrollPosDiv[i] = 494;
			m_scrollPosMove[i] = 0;
		}
		m_fScroll = false;
		m_ScrollStartY = 0;
		m_ScrollStartX = 0;
		m_fScrollGoal = false;
		m_ScrollGoalMove = 0;
	}

	void StartScrollPosition(int x, int y)
	{
		// A press during a snap animation is ignored, so the snap finishes first.
		if(m_fScrollGoal){
			return;
		}
		m_ScrollStartX = x;
		m_ScrollStartY = y;
		m_fScrollGoal = false;
		m_ScrollGoalMove = 0;

		for(int i = 0;i<2;i++){
			m_scrollPosMove[i] = 0;
		}
	}

	boolean MoveScrollPosition(int nowx, int nowy, int beforex, int beforey)
	{
		if(m_fScrollGoal){
			return false;
		}
		// Landscape tracks x and portrait tracks y. Under 8 px the drag is not a scroll yet, so
		// short touches stay taps. Once it is a scroll, the offset is written to both axes as a
		// live move added to the resting position.
		boolean landscape = m_Mj.isLandscape();
		int s;
		if(landscape){
			s = nowx-m_ScrollStartX;
		}else{
			s = m_ScrollStartY-nowy;
		}
		
		if(Srjmj.ABS(s)>8){
			m_fScroll = true;
		}
		if(m_fScroll){
			int m;
			if(landscape){
				m = m_ScrollStartX-nowx;
			}else{
				m = nowy-m_ScrollStartY;
			}
			int v = (int)(m);
			for(int i = 0;i<2;i++){
				m_scrollPosMove[i] = v;
			}
			return true;
		}
		return false;
	}
	
	boolean EndScrollPosition(int x, int y){

		// Snaps to the nearest page: adding 247, half of 494, before dividing rounds to nearest,
		// so 300 goes to page 1 (494) and 200 to page 0. Java division truncates toward zero, so
		// negative positions subtract 247 instead, and the result is clamped to the range. The
		// drag is folded into the position, and MoveScrollImages eases toward the goal.
		if(m_fScroll){
			int m;
			if(m_Mj.isLandscape()){
				m = m_ScrollStartX-x;
			}else{
				m = y-m_ScrollStartY;
			}
			m = 1*(int)(m);
			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m<0){
					q = (m_scrolPos[i]+m-247)/494;
				}else{
					q = (m_scrolPos[i]+m+247)/494;
				}
				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i];
				}
				m_scrolPos[i]+=m_scrollPosMove[i];
				m_scrollPosMove[i] = 0;
				m_fScrollGoal = true;
				m_ScrollGoalMove = q;
			}
			m_fScroll = false;
			return true;
		}
		if(m_fScrollGoal){
			return true;
		}
		return false;
	}

	boolean FlingScrollPosition(MotionEvent e1, MotionEvent e2, float vx, float vy){
		// Only the fling direction counts: it adds ±248, just over half a page, before the same
		// rounding, so a fling from a resting page moves exactly one page, for example 494 to 988
		// or 494 to 0.
		if(m_fScroll){
			int m;

			// 向きだけ取り出す
			if(m_Mj.isLandscape()){
				m = (int)(vx);
				if(m!=0){
					m = m/Srjmj.ABS(m);
				}
			}else{
				m = (int)(vy);
				if(m!=0){
					m = m/Srjmj.ABS(m);
				}
			}
			m = -1*m;
			m = m*248;

			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m<0){
					q = (m_scrolPos[i]+m-247)/494;
				}else{
					q = (m_scrolPos[i]+m+247)/494;
				}

				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i];
				}
				m_scrolPos[i]+=m_scrollPosMove[i];
				m_scrollPosMove[i] = 0;
				m_fScrollGoal = true;
				m_ScrollGoalMove = q;
			}
			m_fScroll = false;
			return true;
		}
		return false;
	}

	void ForceEndScrollPosition(){
		// Same rounding as EndScrollPosition, but jumps straight to the page and redraws, without
		// easing.
		if(m_fScroll){
			for(int i = 0;i<2;i++){
				int q;
				if(m_scrolPos[i]+m_scrollPosMove[i]<0){
					q = (m_scrolPos[i]+m_scrollPosMove[i]-247)/494;
				}else{
					q = (m_scrolPos[i]+m_scrollPosMove[i]+247)/494;
				}
				q*=494;
				if(q<m_scrollPosMin[i]){
					q = m_scrollPosMin[i];
				}
				if(m_scrollPosMax[i]<=q){
					q = m_scrollPosMax[i];
				}
				m_scrolPos[i] = q;
				m_scrollPosMove[i] = 0;
			}
			MoveScrollImages();
			m_fScroll = false;
		}
	}


	//---------------------------------------------------------------------------
	// 変数


	// スクロール関連 (0:横方向 1:縦方向)
	int[] m_scrolPos;			// スクロールのいまの座標 [0]横　[1]縦
	int[] m_scrollPosMin;			// スクロールの最小座標[0]横　[1]縦
	int[] m_scrollPosMax;			// スクロールの最大座標[0]横　[1]縦
	int[] m_scrollPosMove;			// スクロールの動作座標 [0]横　[1]縦
	boolean m_fScrollGoal;			// 移動目標に到着済みフラグ
	int m_ScrollGoalMove;			// スクロールの目標座標
	int m_lastSelectGachaId;		// 直前にガチャを実行した場合、そのガチャのＩＤ


	//---------------------------------------------------------------------------
	// 動画再生関連


	
	// リソースＩＤ (0:横方向 1:縦方向)
	//---------------------------------------------------------------------------

	//ガチャ用画像
	int[][] m_iiInfoImg; // それぞれのガチャのトップ画像


	//---------------------------------------------------------------------------
	// スクロールイメージを移動する
	void MoveScrollImages()
	{
		// スクロールする必要があれば、位置を更新する
		if (m_fScrollGoal) {
			// Each frame moves half the remaining distance to the goal, at least 1 px, so it lands
			// exactly: from 300 toward 494 the steps give 398, then 447, and so on. On arrival the
			// position is clamped and the goal flag cleared.
			for (int scrollno = 0; scrollno < 2; scrollno++) {
				int SrcPos = m_scrolPos[scrollno];
				int MovePos;
				if (SrcPos <= m_ScrollGoalMove) {
					MovePos = (m_ScrollGoalMove - SrcPos) / 2;
					if ((SrcPos + MovePos) < m_ScrollGoalMove) {
						MovePos++;
					}
				} else {
					MovePos = (m_ScrollGoalMove - SrcPos) / 2;
					if ((SrcPos + MovePos) > m_ScrollGoalMove) {
						MovePos--;
					}
				}
				m_scrolPos[scrollno] += MovePos;

				// 目標に到着したので、決定位置に補正する
				if (m_ScrollGoalMove == m_scrolPos[scrollno]) {
					// 範囲内に補正する。（左：min[0] 上：min[1] 右：max[0] 下：max[1]）
					if (m_scrolPos[scrollno] < m_scrollPosMin[scrollno]) {
						m_scrolPos[scrollno] = m_scrollPosMin[scrollno];
					}
					if (m_scrollPosMax[scrollno] < m_scrolPos[scrollno]) {
						m_scrolPos[scrollno] = m_scrollPosMax[scrollno];
					}
					m_fScrollGoal = false;
				}
			}
			
			// スクロール動作が終了したら、表示位置のガチャのボタンを有効化する
			if (m_fScrollGoal == false) {
				// Page index taken from axis 0; every update in this class writes the same value
				// to both axes.
				SetGachaInfoBtnEnable(m_scrolPos[0] / 494);
			}
		}
		
		// スクロールさせる
		int[] Top = new int[2];
		int[] Left = new int[2];
		// Lays out all frames from the resting position plus any live drag: landscape frames left
		// to right from x = 161 - position, portrait frames top to bottom from y = 171 - position,
		// each 494 apart.
		for (int scrollno = 0; scrollno < 2; scrollno++) {
			int ScrlPos = m_scrolPos[scrollno] + m_scrollPosMove[scrollno];
			if (scrollno == 1) {
				Left[scrollno] = 161 - ScrlPos;
				Top[scrollno] = 11;
			} else {
				Top[scrollno] = 171 - ScrlPos;
				Left[scrollno] = 1;
			}
			
			int cnt = m_GachaList.size();
			for (int i = 0; i < cnt; i++) {
				MoveImage_LT(m_iiFrame[scrollno][i], Left[scrollno], Top[scrollno]);
				MoveImage_LT(m_iiInfoImg[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 16);

				MoveImage_LT(m_iiInfoTextName[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 241);
				MoveImage_LT(m_iiInfoTextDate[scrollno][i], Left[scrollno] + 16, Top[scrollno] + 261);

				if (0 <= m_iiGachaBtn[scrollno][i]) MoveImage_LT(m_iiGachaBtn[scrollno][i], Left[scrollno] + 63, Top[scrollno] + 299);
				if (0 <= m_iiGacha10Btn[scrollno][i]) MoveImage_LT(m_iiGacha10Btn[scrollno][i], Left[scrollno] + 286, Top[scrollno] + 299);

				MoveImage_LT(m_iiGachaTeikyoWariaiBtn[scrollno][i], Left[scrollno] + 398, Top[scrollno] + 241);

				MoveImage_LT(m_iiInfoTextCoin[scrollno][i], Left[scrollno] + 63, Top[scrollno] + 365);
				MoveImage_LT(m_iiInfoTextCoin10[scrollno][i], Left[scrollno] + 286, Top[scrollno] + 365);

				MoveImage_LT(m_iiInfoTextKakutei[scrollno][i],    Left[scrollno] + 63, Top[scrollno] + 385);
				MoveImage_LT(m_iiInfoTextKakuteiL2[scrollno][i],  Left[scrollno] + 63, Top[scrollno] + 401);
				MoveImage_LT(m_iiInfoTextKakutei10[scrollno][i],  Left[scrollno] + 286, Top[scrollno] + 385);
				MoveImage_LT(m_iiInfoTextKakutei10L2[scrollno][i],Left[scrollno] + 286, Top[scrollno] + 401);

				// 横スクロールで次ページがある場合
				if (scrollno == 1) {
					Left[scrollno] += 494;
				}
				// 縦スクロールで次ページがある場合
				else {
					Top[scrollno] += 494;
				}
			}
		}
	}

	//---------------------------------------------------------------------------
	// 直前までプレイしていたガチャ位置までスクロールさせる。
	void MoveScrollToLastGacha()
	{
		// 直前までプレイしたガチャ位置までスクロールする
		if (m_lastSelectGachaId != -1) {
			// Jumps, without easing, to the page of the last drawn gacha: found by id, or else the
			// stored index clamped to the last page.
			int gachaNo = m_lastSelectGachaNo;

			// スクロール結果に不正があれば位置を補正する。
			if (m_GachaList.size() <= m_lastSelectGachaNo) {
				gachaNo = m_GachaList.size() - 1;
				m_lastSelectGachaNo = m_GachaList.size() - 1;
			}
			
			// リストの中から指定IDのガチャを選択する。
			for(int i=0; i<m_GachaList.size(); i++) {
				GachaInfo info = m_GachaList.get(i);
				if (info.m_nId == m_lastSelectGachaId) {
					gachaNo = i;
					break;
				}
			}

			// イメージのスクロール座標を計算し、移動を実行する
			for (int scrollno = 0; scrollno < 2; scrollno++) {
				m_scrolPos[scrollno] = gachaNo * 494;
			}
			MoveScrollImages();
		}
	}
	
	//---------------------------------------------------------------------------
	// オープニングの位置に移動する
	void MoveScrollToOpeningScrollStartPos()
	{
		// サーバから受け取ったガチャリストの位置最後までスクロールさせる
		int gachaNoMax = m_GachaList.size() - 1;

		// イメージのスクロール座標を計算し、移動を実行する
		for (int scrollno = 0; scrollno < 2; scrollno++) {
			m_scrolPos[scrollno] = gachaNoMax * 494;
		}
		MoveScrollImages();
	}
	
	//---------------------------------------------------------------------------
	// オープニングの位置まで移動させる
	//		引き数　なし
	//		返値　    true   :終端にたどり着いていない
	//			  false  :終端にたどり着いた
	boolean MoveScrollToOpeningScroll()
	{
		boolean bMoving = false;
		
		// スクロールさせる
		for (int scrollno=0; scrollno<2; scrollno++) {
			// スクロールする必要があるかどうか判断
			if (0 < m_scrolPos[scrollno]) {
				
				// 移動座標を計算します
				int moveX = m_scrolPos[scrollno] / 4;
				// Moves a quarter of the remaining distance, clamped to 1-24 px per frame: from
				// 988 the step is 24, and from 3 it is 1.
				if (24 < moveX) {
					moveX = 24;
				}
				if (moveX < 1) {
					moveX = 1;
				}
				m_scrolPos[scrollno] = m_scrolPos[scrollno] - moveX;
				bMoving = true;
			}
		  }

		// イメージのスクロール座標を計算し、移動を実行する
		MoveScrollImages();
		return bMoving;
	}
	
	//---------------------------------------------------------------------------
	// 数値の桁数を返す（マイナスの場合は符号も1桁として数える）
	static int GetDigitKetaNum(int val)
	{
		// Examples: 0 gives 1, 9 gives 1, 10 gives 2, 1000 gives 4, and -5 gives log10(5) + 2 =
		// 2.69, so 2.
		double logWork;
		if (0 < val) {
			logWork = Math.log10(val);
		}
		else if (val == 0) {
			return 1;
		}
		else {
			logWork = Math.log10(-val) + 1;		// マイナスの場合は補正する
		}
		logWork += 1;
		return (int)logWork;					// 小数点以下は切り捨て
	}
	
	
	//---------------------------------------------------------------------------
	// ムービー再生関連 ここから
	//---------------------------------------------------------------------------


	
	boolean initMovie()
	{
		// 動画用ビューはUIスレッドで生成する
		m_fThreadExeced = false;
		
		// Creates the full-screen movie view on the UI thread under m_Mj.lock and sets
		// m_fThreadExeced once it is added. It always returns true, so the caller has to wait on
		// that flag.
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						m_msvMovieView = new GachaMovieSurfaceView( m_Mj );
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						        ViewGroup.LayoutParams.MATCH_PARENT,
						        ViewGroup.LayoutParams.MATCH_PARENT);
						m_Mj.addContentViewAndGLViewBringToFront( m_msvMovieView, params);
						m_fThreadExeced = true;
					}
		        }
		    });
		return true;
	}
	void releaseMovie()
	{
		m_fThreadExeced = false;
		
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						m_Mj.removeGLContentView(m_msvMovieView);
						m_msvMovieView = null;
						m_fThreadExeced = true;
					}
		        }
		    });
	}
	void showMovie()
	{
		// m_fThreadExeced is set in finally, so the waiting state moves on even if showing the
		// view throws.
		m_fThreadExeced = false;
		synchronized( m_Mj.lock) {
			m_Mj.runOnUiThread(new Runnable() {
					@Override public void run() {
						synchronized( m_Mj.lock) {
							try {
								if (m_msvMovieView != null) {
									m_msvMovieView.setVisibility(View.VISIBLE);
								}
								m_Mj.setGLZOrderOnTop(true);
							} catch( Exception e ) {
								Log.e("Exception", "ex:" + e.getMessage());
						        m_Mj.ASSERT_E(false, e);
							} finally {
								m_fThreadExeced = true;
							}
						}
					}
				});
		}
	}
	void hideMovie()
	{
		m_fThreadExeced = false;
		synchronized( m_Mj.lock) {
			m_Mj.runOnUiThread(new Runnable() {
					@Override public void run() {
						synchronized( m_Mj.lock) {
							try {
								if (m_msvMovieView != null) {
									m_msvMovieView.setVisibility(View.GONE);
								}
								m_Mj.setGLZOrderOnTop(false);
							} catch( Exception e ) {
								Log.e("Exception", "ex:" + e.getMessage());
						        m_Mj.ASSERT_E(false, e);
							} finally {
								m_fThreadExeced = true;
							}
						}
					}
				});
		}
	}
	private void changeSizeMovieView()
	{
        // View のサイズ変更
		m_fThreadExeced = false;
		// Sizes the movie view to the game view and offsets it by half the free space, so it lines
		// up with the game area. If the device is not landscape but the game view is wider than it
		// is tall, width and height are swapped.
		m_Mj.runOnUiThread(new Runnable() {
		      @Override public void run() {
					synchronized( m_Mj.lock) {
						int margin_left = 0, margin_top = 0;
						int svWidth = 0, svHeight = 0;
						m_Mj.getGameViewWidth();
						m_Mj.getGameViewHeight();
						
						
						if( m_Mj.isLandscape() ) {
							// 横画面の場合
							svWidth = m_Mj.getGameViewWidth();
							svHeight = m_Mj.getGameViewHeight();
							
							margin_left = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;		//Stageに基づく位置をセット
							margin_top  = (m_Mj.getSurfaceHeight() - m_Mj.getGameViewHeight()) / 2;
						} else {
							// 縦向きのゲームとして表示する。
							if( m_Mj.getGameViewHeight() > m_Mj.getGameViewWidth()) {
								// 強制縦画面
								svWidth = m_Mj.getGameViewWidth();
								svHeight = m_Mj.getGameViewHeight();
								
								margin_left = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;		//Stageに基づく位置をセット
								margin_top  = (m_Mj.getSurfaceHeight() - m_Mj.getGameViewHeight()) / 2;
							} else {
								// 強制横画面（縦向きのゲームとして表示）
								svWidth = m_Mj.getGameViewHeight();
								svHeight = m_Mj.getGameViewWidth();
								
								margin_left = (m_Mj.getSurfaceHeight()  - m_Mj.getGameViewHeight()) / 2;
								margin_top  = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;
							}
						}

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(svWidth, svHeight);
						params.gravity = Gravity.TOP | Gravity.LEFT;
						params.setMargins( margin_left, margin_top, 0, 0 );
						m_Mj.m_MainPhase.m_GachaPhase.m_msvMovieView.setLayoutParams(params);
						m_fThreadExeced = true;
					}
		        }
		    });

	}
	
	boolean isShowMovieView() {
		if (m_msvMovieView != null) {
			return 	m_msvMovieView.isShown();
		}
		return false;
	}
	
	void playMovie( boolean bPauseOn )
	{
		// Plays gacha_l.mp4 or gacha_p.mp4 from the storage directory on the holder set by
		// surfaceCreated; with bPauseOn it starts and pauses at once. Failures are logged, and the
		// input stream is closed in every case.
		m_tgtFilePath = m_Mj.getStorageDir();
		if (m_Mj.isLandscape()) {
			m_MovieFilename = "gacha_l";
		} else {
			m_MovieFilename = "gacha_p";
		}
		m_MovieFilename += ".mp4";
		
		try {
			m_MPMovie = new MediaPlayer();
			
			if (m_tgtFilePath.equals("") || m_MovieFilename.equals("")) Srjmj.ASSERT(false);
			
			String path = Srjmj.makeFullPath(m_tgtFilePath, m_MovieFilename);
			m_fisMedia = new FileInputStream(path);
			m_MPMovie.setDataSource(m_fisMedia.getFD());
			m_MPMovie.setDisplay(m_MovieHolder);		// 描画面のセットが必要らしい
			m_MPMovie.prepare();
			m_MPMovie.seekTo( 0 );
			m_MPMovie.start();
			if (bPauseOn) {
				m_MPMovie.pause();
			}
		} catch (IOException e) {			// ファイルのオープンや m_MPMovie.prepare() に失敗
			Log.e("Exception", "ex:" + e.getMessage());
	        m_Mj.ASSERT_E(false, e);
		} catch (IllegalStateException e) {
			Log.e("Exception", "ex:" + e.getMessage());
	        m_Mj.ASSERT_E(false, e);
		} finally {
			if (m_fisMedia != null) {
				try {
					m_fisMedia.close();
					m_fisMedia = null;
				} catch (IOException e) {
					Log.e("Exception", "ex:" + e.getMessage());
			        m_Mj.ASSERT_E(false, e);
				}
			}
		}
	}
	void pauseOffMovie()
	{
		if (m_MPMovie != null) {
			try {
				m_MPMovie.start();
			} catch (IllegalStateException e) {
				Log.e("Exception", "ex:" + e.getMessage());
		        m_Mj.ASSERT_E(false, e);
			}
		}
	}
	void stopMovie()
	{
		if (m_MPMovie != null) {
			try {
				m_MPMovie.stop();
				m_MPMovie.release();
				m_MPMovie = null;
			} catch (IllegalStateException e) {
				Log.e("Exception", "ex:" + e.getMessage());
		        m_Mj.ASSERT_E(false, e);
			}
		}
	}
	boolean isPlayMovie()
	{
		if (m_MPMovie != null) {
			return m_MPMovie.isPlaying();
		}
		return false;
	}
	
	// ムービー再生関連 ここまで
	//---------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	// 各アイテム購入ダイアログの定義
	void selPurchaseTypeDialog()
	{
		// Builds the buy-or-draw dialog. The draw button is enabled when the balance covers the
		// price or a first-time or daily free draw is still unused; the coin purchase button is
		// always enabled. Example: balance 20, price 30 and no free draw give the shortage title
		// and a disabled draw button.
		int zucksPoint = m_Mj.m_Zucks.getZucksPoint();
		boolean bCoinOk = false;
		String strTitle;
		
		int gachaNo = 0;
		while(gachaNo < m_GachaList.size()) {
			GachaInfo info = m_GachaList.get(gachaNo);
			if (info.m_nId == m_SelectGachaId) {
				break;
			}
			gachaNo++;
		}
		if (gachaNo < m_GachaList.size()) {
			GachaInfo info = m_GachaList.get(gachaNo);

			int PriceCoin = 0;
			boolean fFreeFirst = false;
			boolean fFreeFirstExecuted = false;
			boolean fFreeEveryday = false;
			boolean fFreeEverydayExecuted = false;
			
			if (m_SelectGachaRen == 1) {
				PriceCoin = info.m_nPriceCoin;
				fFreeFirst = info.m_fFreeFirst;
				fFreeFirstExecuted = info.m_fFreeFirstExecuted;
				fFreeEveryday = info.m_fFreeEveryday;
				fFreeEverydayExecuted = info.m_fFreeEverydayExecuted;
			} else {
				PriceCoin = info.m_nPriceCoin10;
				fFreeFirst = info.m_fFreeFirst10;
				fFreeFirstExecuted = info.m_fFreeFirst10Executed;
				fFreeEveryday = info.m_fFreeEveryday10;
				fFreeEverydayExecuted = info.m_fFreeEveryday10Executed;
			}

			// Coinが足りているか判断	初回無料ガチャか判断
			if (PriceCoin <= zucksPoint ||
					(fFreeFirst && fFreeFirstExecuted == false) ||				// 初回無料が設定されていて、まだ実行されていない場合
					(fFreeEveryday && fFreeEverydayExecuted == false)) {		// 毎日無料が設定されていて、まだ実行されていない場合（まだ無料でプレイしていない場合）
				String s1 = (m_SelectGachaRen == 1 ? "1回" : "10回");
				strTitle = String.format("　%sガチャ (所持Coin:%d)　", s1, zucksPoint);
				bCoinOk = true;
			} else {
				strTitle = String.format("　Coin不足 (所持Coin:%d)　", zucksPoint);
			}
		} else {
			strTitle = String.format("　Coin不足 (所持Coin:%d)　", zucksPoint);
			bCoinOk = false;
		}

		String strButton1, strButton2, strButton3, strButton4;
		if (bCoinOk) {
			strButton1 = "ガチャを引く";
		} else {
			strButton1 = "";
		}
		strButton2 = "Coinを購入";
		strButton3 = "";
		strButton4 = "";
		
		m_Mj.m_MainPhase.m_BuyItemDialog.initDialog();
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(1, bCoinOk, strButton1);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(2, true,    strButton2);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(3, false,   strButton3);
		m_Mj.m_MainPhase.m_BuyItemDialog.setButton(4, false,   strButton4);
		
		m_Mj.m_MainPhase.m_BuyItemDialog.CreateDialog(strTitle, "");
	}

	// 各アイテム購入ダイアログの選択結果
	boolean isSelectedPurchaseTypeDialog()
	{
		return (m_Mj.m_MainPhase.m_BuyItemDialog.isOpen() ? false : true);
	}
	
	// 各アイテム購入ダイアログで押したボタンを返す
	int getSelectedPurchaseTypeDialog()
	{
		// Maps pushed button 1 to 0 (draw) and button 2 to 1 (buy coins); any other value gives
		// -1.
		int nResultIdx = m_Mj.m_MainPhase.m_BuyItemDialog.getPushedBtn();
		
		int selectedItem = -1;
		switch( nResultIdx ) {
		case 1:						// ガチャを引く
			selectedItem = 0;
			break;
		case 2:						// Coinを購入
			selectedItem = 1;
			break;
		case 3:						// なし
			break;
		case 4:						// なし
			break;
		}
		
		return selectedItem;
	}
	
	// ガチャ情報を取得するAPIを呼び出す
	boolean postGetGachaInfoApi()
	{
		boolean bRet;

		// The list is cleared before posting, so a failed request leaves no stale entries. The
		// shared thread flags polled by isFinishGetGachaInfoApi are reset here, and the timeout is
		// 10 s.
		m_GachaList.clear();

		Srjmj mj = m_Mj;
		ContentValues params = new ContentValues();

		String sn_uid = mj.getUidBase64Enc();
		
		try {
			URLEncoder.encode(sn_uid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			mj.ASSERT_E(false, e);
		}
		params.put("snuid", sn_uid);
		params.put("usedevice", String.valueOf(0));
		params.put("sns", String.valueOf(1));
		String url = CApi.getServerPath() + "gacha/getinfo.php";

		m_fThreadExec = false;
		m_fThreadExeced = false;
		m_fThreadError = false;
		bRet = mj.postAPIAsync(url, params, 10 * 1000);
		
		return bRet;
	}


	
	/**
	 * -1 means no image request is pending.
	 */
	//終了監視する終了済み画像数の保持
	int m_postGetGachaImageApi_targetNo = -1;	// m_GachaListのインデックスを格納


	
	/**
	 * 自己完結型のガチャ情報取得APIの判定です。
	 * 
	 * -1:失敗、0:処理中、1:正常終了
	 */
	int isFinishGetGachaInfoApi(){
		// switch(0) only gives break a target, so break falls through to return 1. The first poll
		// after the request finishes starts the parsing thread, and later polls return 0 until it
		// ends.
		switch(0){
		case 0:
			if(m_Mj.m_CApi.isFinished()==false){
				return 0;
			}
			if(m_Mj.m_CApi.isError()){
				m_Mj.m_CApi.terminate();
				return -1;
			}
			
			if(m_fThreadExec==false){
				m_fThreadExec = true;
				m_fThreadExeced = false;
				m_fThreadError = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							String albumstr = m_Mj.m_CApi.getResultStr();
							JSONObject result = new JSONObject(albumstr);
							m_Mj.m_CApi.terminate();
							// Fields are read with getString, which throws for a missing key, and
							// that sets m_fThreadError. A parsed item is added only while
							// isAllString holds.
							boolean isAllString = true;
							if(result.length()>0 && result.getInt("status")==0){
								Srjmj.ASSERT( result.getString("ver").equals("g.i.1000") );
								JSONArray gachainfo= result.getJSONArray("gacha");
								for(int i=0;i<gachainfo.length();i++) {
									JSONObject gachaobj = gachainfo.getJSONObject(i);
									String idstr = gachaobj.getString("id");
									String enablestr = gachaobj.getString("enable");
									String typestr = gachaobj.getString("type");
									String namestr = gachaobj.getString("name");
									String charastr = gachaobj.getString("chara");
									String unlimitedperiodstr = gachaobj.getString("unlimitedperiod");
									String startdatestr = gachaobj.getString("startdate");
									String enddatestr = gachaobj.getString("enddate");
									String imgstr = gachaobj.getString("img");
									String imgdatestr = gachaobj.getString("imgdate");
									String pricecoinstr = gachaobj.getString("pricecoin");
									String pricefreestonestr = gachaobj.getString("pricefreestone");
									String pricepaidstonestr = gachaobj.getString("pricepaidstone");
									String pricecoin10str = gachaobj.getString("pricecoin10");
									String pricefreestone10str = gachaobj.getString("pricefreestone10");
									String pricepaidstone10str = gachaobj.getString("pricepaidstone10");
									String kakuteiraristr = gachaobj.getString("kakuteirare");
									String kakuteirare10str = gachaobj.getString("kakuteirare10");
									String freefirststr = gachaobj.getString("freefirst");
									String freefirst10str = gachaobj.getString("freefirst10");
									String freeeverydaystr = gachaobj.getString("freeeveryday");
									String freeeveryday10str = gachaobj.getString("freeeveryday10");
									String freefirstexecedstr = gachaobj.getString("freefirstexeced");
									String freefirst10execedstr = gachaobj.getString("freefirst10execed");
									String freeeverydayexecedstr = gachaobj.getString("freeeverydayexeced");
									String freeeveryday10execedstr = gachaobj.getString("freeeveryday10execed");
							
									GachaInfo gacha = new GachaInfo();

									if(idstr!=null){ gacha.m_nId = Integer.parseInt(idstr); }else{isAllString = false;}
									if(enablestr!=null){ gacha.m_fEnable = (Integer.parseInt(enablestr) != 0); }else{isAllString = false;}
									if(typestr!=null){ gacha.m_nType = Integer.parseInt(typestr); }else{isAllString = false;}
									if(namestr!=null){ gacha.m_strName = namestr; }else{isAllString = false;}
									if(charastr!=null){ gacha.m_strChara = charastr; }else{isAllString = false;}
									if(unlimitedperiodstr!=null){ gacha.m_fUnlimitedPeriod = (Integer.parseInt(unlimitedperiodstr) != 0); }else{isAllString = false;}
									if(startdatestr!=null){ gacha.m_strStartDate = startdatestr; }else{isAllString = false;}
									if(enddatestr!=null){ gacha.m_strEndDate = enddatestr; }else{isAllString = false;}
									if(imgstr!=null){ gacha.m_strImg = imgstr; }else{isAllString = false;}
									if(imgdatestr!=null){ gacha.m_strImgDate = imgdatestr; }else{isAllString = false;}
									if(pricecoinstr!=null){ gacha.m_nPriceCoin = Integer.parseInt(pricecoinstr); }else{isAllString = false;}
									if(pricefreestonestr!=null){ gacha.m_nPriceFreeStone = Integer.parseInt(pricefreestonestr); }else{isAllString = false;}
									if(pricepaidstonestr!=null){ gacha.m_nPricePaidStone = Integer.parseInt(pricepaidstonestr); }else{isAllString = false;}
									if(pricecoin10str!=null){ gacha.m_nPriceCoin10 = Integer.parseInt(pricecoin10str); }else{isAllString = false;}
									if(pricefreestone10str!=null){ gacha.m_nPriceFreeStone10 = Integer.parseInt(pricefreestone10str); }else{isAllString = false;}
									if(pricepaidstone10str!=null){ gacha.m_nPricePaidStone10 = Integer.parseInt(pricepaidstone10str); }else{isAllString = false;}
									if(kakuteiraristr!=null){ gacha.m_nKakuteiRare = Integer.parseInt(kakuteiraristr); }else{isAllString = false;}
									if(kakuteirare10str!=null){ gacha.m_nKakuteiRare10 = Integer.parseInt(kakuteirare10str); }else{isAllString = false;}
									if(freefirststr!=null){ gacha.m_fFreeFirst = (Integer.parseInt(freefirststr) != 0); }else{isAllString = false;}
									if(freefirst10str!=null){ gacha.m_fFreeFirst10 = (Integer.parseInt(freefirst10str) != 0); }else{isAllString = false;}
									if(freeeverydaystr!=null){ gacha.m_fFreeEveryday = (Integer.parseInt(freeeverydaystr) != 0); }else{isAllString = false;}
									if(freeeveryday10str!=null){ gacha.m_fFreeEveryday10 = (Integer.parseInt(freeeveryday10str) != 0); }else{isAllString = false;}
									if(freefirstexecedstr!=null){ gacha.m_fFreeFirstExecuted = (Integer.parseInt(freefirstexecedstr) != 0); }else{isAllString = false;}
									if(freefirst10execedstr!=null){ gacha.m_fFreeFirst10Executed = (Integer.parseInt(freefirst10execedstr) != 0); }else{isAllString = false;}
									if(freeeverydayexecedstr!=null){ gacha.m_fFreeEverydayExecuted = (Integer.parseInt(freeeverydayexecedstr) != 0); }else{isAllString = false;}
									if(freeeveryday10execedstr!=null){ gacha.m_fFreeEveryday10Executed = (Integer.parseInt(freeeveryday10execedstr) != 0); }else{isAllString = false;}						
									
									if(isAllString){
										m_GachaList.add(gacha);
									}else{
										break;
									}
								}
								
								// The rarity definitions in the same reply replace the stored
								// ones.
								JSONArray raredef= result.getJSONArray("raredef");
								String raredefstr = result.getString("raredef");
								GachaRareDef.updateRareDef(m_Mj, raredef, raredefstr);
							}
						}catch(JSONException ex){
							m_fThreadError = true;
						}finally{
							m_fThreadExeced = true;
						}
					}
				}).start();
				return 0;
			}else 
			if(!m_fThreadExeced){
				return 0;
			}else
			if(m_fThreadError){
				m_GachaList.clear();
				return -1;
			}else{
				break;
			}
		}
		return 1;
	}


	/**
	 * 読み込んでないガチャのイメージの番号を取得します。
	 * 
	 * -1がすべて読み込み済みです。それ以外は読んでないイメージファイルのインデックスです。
	 */
	int getDownloadImageNo(){
		// Timestamps are compared as strings, so both sides must use the same sortable format. A
		// file whose timestamp is equal or later counts as current.
		int number = -1;
		String GachaFilePath = m_Mj.getLocalGachaFilePath();
		for(int i=0;i<m_GachaList.size();i++){
			String name = m_GachaList.get(i).m_strImg;
			if(Srjmj.isFileExist(GachaFilePath, name)==true){
				String path = Srjmj.makeFullPath(GachaFilePath, name);
				String LastModified = Srjmj.getFileTimestamp(path);
				if(LastModified.compareTo(m_GachaList.get(i).m_strImgDate)<0){
					number = i;
					break;
				}				
			}else{
				number = i;
				break;
			}
		}
		return number;
	}

	/**
	 * GetGachaImageApiを非同期で呼び出します。
	 * 
	 * @param targetNo 呼び出すm_GachaListのインデックス
	 * @return POST確定ならtrue、失敗するとfalse
	 */
	boolean postGetGachaImageApi(int targetNo){
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_GachaList.size() );
		String imgname = m_GachaList.get(targetNo).m_strImg;
		
		ContentValues cv = new ContentValues();
		cv.put("img", imgname);

		String url = CApi.getServerPath() + "gacha/getimg.php";
		
		boolean fResult = m_Mj.postAPIDLAsync( url , cv , 10000);
		if(fResult){
			m_postGetGachaImageApi_targetNo = targetNo;
		}else{
			m_postGetGachaImageApi_targetNo = -1;
		}
		m_isFinishGetGachaImageApi_th_started = false;
		m_isFinishGetGachaImageApi_th_finished = false;
		m_isFinishGetGachaImageApi_th_error = false;

		return fResult;
	}

	/**
	 * ストリーミング確認用です。
	 * 
	 * @return	0:未完了  2:保存中  -1:エラー  1:完了
	 */
	int isFinishGetGachaImageApi(){
		// Once the download completes, the first poll starts a thread that saves the stream into
		// the gacha banner directory and returns 2. Polls return 2 until the thread ends, then 1
		// or -1.
		int targetNo = m_postGetGachaImageApi_targetNo;
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_GachaList.size() );
		
		if(!m_Mj.m_CApi.isFinished()){
			return 0;
		}
		
		if(m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}
		
		if (m_Mj.m_CApi.isDisconnect()) {
			m_Mj.m_CApi.terminate();
			return -1;
		}else{
			
			if(m_isFinishGetGachaImageApi_th_started == false){
				m_isFinishGetGachaImageApi_th_started = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream stream = m_Mj.m_CApi.getResultData();
						if(stream != null){
							String imgname = m_GachaList.get(m_postGetGachaImageApi_targetNo).m_strImg;
							String destpath =m_Mj.getLocalGachaFilePath();
							if(saveDownloadedImageFile(stream, destpath, imgname)){
								m_isFinishGetGachaImageApi_th_error = false;
							}else{
								m_isFinishGetGachaImageApi_th_error = true;
							}
						}
						m_Mj.m_CApi.terminate();
						m_isFinishGetGachaImageApi_th_finished = true;
					}
				}).start();
				return 2;
			}else if(!m_isFinishGetGachaImageApi_th_finished){
				return 2;
			}else{
				if(!m_isFinishGetGachaImageApi_th_error){
					return 1;
				}else{
					return -1;
				}
			}
		}
	}
	
	
	/**
	 * 
	 * @param stream		入力ストリーム
	 * @param destpath	書き込みするディレクトリパス
	 * @param filename	書き込み後のファイル名
	 * @return	成功ならtrue
	 */
	private boolean saveDownloadedImageFile(InputStream stream,String destpath,String filename){
		// The file is written in full before it is checked. A file that fails the check or throws
		// is deleted, so no partial file is left under the name.
		String fullpath = Srjmj.makeFullPath(destpath, filename);
		boolean fResult = false;
		if(!isInsideDir(destpath, fullpath)){
			return false;
		}
		
		do{
			DataInputStream in5 = null;
			DataOutputStream out5 = null;
			try {
				File outFile = new File(fullpath);
				in5 = new DataInputStream(stream);
				byte[] buffer = new byte[4096];
				int bytesRead = 0;
				int totalLen = 0;
				boolean isRead = false;
				out5 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile, false)));
				while ((bytesRead = in5.read(buffer)) > 0)
				{
					out5.write(buffer, 0, bytesRead);
					totalLen += bytesRead;
					isRead = true;
				}
				if(isRead){
					out5.flush();
					// 1000バイト以下、または画像として読めない場合は失敗
					if(totalLen>1000){
						if(m_Mj.m_MJImageMg.checkFile(fullpath)){
							fResult = true;
						}
					}
				}
				out5.close();
				in5.close();
				if (!fResult) {
					deleteFile(fullpath);
				}
			} catch (IOException e) {
				e.printStackTrace();
				fResult = false;
				try { if (out5 != null) out5.close(); } catch (IOException e2) { e2.printStackTrace(); }
				try { if (in5 != null) in5.close(); } catch (IOException e2) { e2.printStackTrace(); }
				deleteFile(fullpath);
			}
		}while(false);
		return fResult;
	}
	
	/**
	 * パスが指定ディレクトリの配下にあるかを判定します。
	 * @param dirPath	ディレクトリパス
	 * @param fullPath	判定するパス
	 * @return	配下ならtrue
	 */
	private static boolean isInsideDir(String dirPath, String fullPath){
		// Compares canonical paths, so ".." parts and links are resolved first, and the added
		// separator keeps a sibling such as /a/bc from passing for /a/b. Any IOException counts as
		// outside.
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(fullPath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * ファイルを削除します。
	 * @param filePath
	 * @return	成功ならtrue
	 */
	public static boolean deleteFile(String filePath){
		boolean result = false;
		if(CComPlayerDoc.isFileExist(filePath)){
			try {
				File file = new File(filePath);
				result = file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	/**
	 * GetGachaImageApiを非同期で呼び出します。
	 * 
	 * @param targetNo 呼び出す引き先の番号を指定します。
	 * @param reqSmallFlag イメージファイルをサムネイルにします。
	 * @return 成功ならtrue
	 */
	boolean postGetRareImageApi(int targetNo,boolean reqSmallFlag){
		// Picks the small (m_strImgs) or large (m_strImg) file of definition targetNo and stores
		// both choices for the save thread.
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_Mj.m_GachaRareDef.size() );
		
		ContentValues cv = new ContentValues();
		cv.put("img", reqSmallFlag?m_Mj.m_GachaRareDef.get(targetNo).m_strImgs:m_Mj.m_GachaRareDef.get(targetNo).m_strImg);

		String url = CApi.getServerPath() + "gacha/getimg.php";

		m_isFinishGetRareImageApi_targetNo = targetNo;
		m_isFinishGetRareImageApi_smallflag = reqSmallFlag;
		m_isFinishGetRareImageApi_th_started = false;
		m_isFinishGetRareImageApi_th_finished = false;
		m_isFinishGetRareImageApi_th_error = false;
		
		boolean fResult = m_Mj.postAPIDLAsync( url , cv , 10000);
		
		
		return fResult;
	}
	
	/**
	 * ストリーミング確認用です。
	 * 
	 * @return	0:未完了  -1:エラー  1:完了
	 */
	int isFinishGetRareImageApi(int targetNo, boolean reqSmallFlag){
		// Works like isFinishGetGachaImageApi but saves into the rarity image directory and
		// returns 0 while saving. The parameters are not read; the thread uses the stored target
		// and size flag.
		if(!m_Mj.m_CApi.isFinished()){
			return 0;
		}

		if(m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}
		
		int ret = 0;
		
		if(m_isFinishGetRareImageApi_th_started == false){
			m_isFinishGetRareImageApi_th_started = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream stream = m_Mj.m_CApi.getResultData();
					if(stream != null){
						String destpath =m_Mj.getLocalGachaImgFilePath();
						String imgname = m_isFinishGetRareImageApi_smallflag?m_Mj.m_GachaRareDef.get(m_isFinishGetRareImageApi_targetNo).m_strImgs:m_Mj.m_GachaRareDef.get(m_isFinishGetRareImageApi_targetNo).m_strImg;
						if(saveDownloadedImageFile(stream, destpath, imgname)){
							m_isFinishGetRareImageApi_th_error = false;
						}else{
							m_isFinishGetRareImageApi_th_error = true;

						}
					}
					m_Mj.m_CApi.terminate();
					m_isFinishGetRareImageApi_th_finished = true;
				}
			}).start();
		}else if(m_isFinishGetRareImageApi_th_finished){
			if(!m_isFinishGetRareImageApi_th_error){
				ret = 1;
			}else{
				ret = -1;
			}
		}		
		
		return ret;
	}
	

	void reloadDownloadRareIconImage(){
		m_fReloadIconImageFlag = false;
		
		// For definitions from index 4 on, loads the large icon into 10246 + i and the small one
		// into 10254 + i, falling back to the bundled icons when a file cannot be loaded. For i =
		// 5 these ids are 10251 and 10259.
		String GachaFilePath = m_Mj.getLocalGachaImgFilePath();


		int max = m_Mj.m_GachaRareDef.size();
		for (int i = 4; i < max; i++) {
			GachaRareDef rare = m_Mj.m_GachaRareDef.get(i);
			int bgID = 10246 + i;
			String imgName = rare.m_strImg;
			if (!m_Mj.m_MJImageMg.LoadFile2(m_Mj.m_SpriteMg.m_gl,
					GachaFilePath, imgName, bgID)) {
				m_Mj.m_MJImageMg.LoadRes(m_Mj.m_SpriteMg.m_gl,
						R.drawable.rareur, bgID);
			}
			bgID = 10246 + 8 + i;
			imgName = rare.m_strImgs;
			if (!m_Mj.m_MJImageMg.LoadFile2(m_Mj.m_SpriteMg.m_gl,
					GachaFilePath, imgName, bgID)) {
				m_Mj.m_MJImageMg.LoadRes(m_Mj.m_SpriteMg.m_gl,
						R.drawable.rareurs, bgID);
			}
		}
	}
	

	/**
	 * Progress flags shared by the worker threads that parse or save API replies; m_fThreadExeced
	 * is also reused by the movie UI-thread tasks. They are static, so every instance sees the
	 * same values, and each user resets them before starting.
	 */
	static volatile boolean m_fThreadExec,m_fThreadExeced,m_fThreadError;
	
	/**
	 * ガチャ実行APIを呼び出します。
	 * 
	 * @return
	 */
	boolean postGachaExecApi(){

		// ドキュメントのクリアー
		m_GachaResult.clear();

		// gren is 10 for a ten-draw and 1 otherwise.
		ContentValues cv = new ContentValues();
		cv.put("snuid", m_Mj.getUidBase64Enc());
		cv.put("usedevice", String.valueOf(0));
		cv.put("gid", String.valueOf(m_SelectGachaId));
		cv.put("gren", String.valueOf( (m_SelectGachaRen==2) ? 10:1) );
		
		String url = CApi.getServerPath() + "gacha/execgacha.php";

		m_fThreadExec = false;
		m_fThreadExeced = false;
		m_fThreadError = false;
		
		boolean fResult = m_Mj.postAPIAsync( url , cv , 10000);
		
		return fResult;
	}

	/**
	 * 自己完結型のガチャ結果処理の判定です。
	 * 
	 * -1:失敗、0:処理中、1:正常終了
	 */
	int isFinishGachaExecApi(){

		switch(0){
		case 0:
			if(m_Mj.m_CApi.isFinished()==false){
				return 0;
			}

			if(m_Mj.m_CApi.isError()){
				return -1;
			}
			
			if(m_fThreadExec==false){
				m_fThreadExec = true;
				m_fThreadExeced = false;
				m_fThreadError = false;
				new Thread(new Runnable() {

					public void run() {
						boolean isAllString = true;
						String resultstr = m_Mj.m_CApi.getResultStr();
						m_Mj.m_CApi.terminate();
						m_GachaResult.clear();
						try{
							JSONObject result = new JSONObject(resultstr);
							if(result.length()>0){
								// status arrives as a string. Each entry gives the character id,
								// new and previous points, rarity, a count (1 marks a new
								// character) and the guaranteed flag.
								String statusstr = result.getString("status");
								int status = -1;
								if(statusstr!=null){
									status = Integer.parseInt(statusstr);
								}else{
									isAllString = false;
								}
								if(status==0){
									Srjmj.ASSERT( result.getString("ver").equals("g.e.1000") );
									JSONArray execgacha= result.getJSONArray("execgacha");
									for(int i=0;i<execgacha.length();i++) {
										JSONObject gachaobj = execgacha.getJSONObject(i);
										String itemidstr = gachaobj.getString("itemid");
										String pointstr = gachaobj.getString("point");
										String pointprestr = gachaobj.getString("pointpre");
										String rarestr = gachaobj.getString("rare");
										String numstr = gachaobj.getString("num");
										String kakuteistr = gachaobj.getString("kakutei");
										
										GachaResultItem item = new GachaResultItem();
										
										if(itemidstr!=null){ item.m_itemid = Integer.parseInt(itemidstr); }else{isAllString = false;}
										if(pointstr!=null){ item.m_point = Integer.parseInt(pointstr); }else{isAllString = false;}
										if(pointprestr!=null){ item.m_point_pre = Integer.parseInt(pointprestr); }else{isAllString = false;}
										if(rarestr!=null){ item.m_rare = Integer.parseInt(rarestr); }else{isAllString = false;}
										if(numstr!=null){ item.m_num = Integer.parseInt(numstr); }else{isAllString = false;}
										if(kakuteistr!=null){ item.m_kakutei = (Integer.parseInt(kakuteistr) != 0); }else{isAllString = false;}
										
										if(isAllString){
											m_GachaResult.addElement(item);
										}else{
											break;
										}										
									}
								}
							}							
						}catch(JSONException ex){
							m_fThreadError = true;
						}finally{
							m_fThreadExeced = true;
						}
					}
				}).start();
				return 0;
			}else if(m_fThreadExeced==false){
				return 0;
			}else if(m_fThreadError==true){
				m_GachaResult.clear();
				return -1;
			}else{
				break;
			}
		}
		return 1;
	}
	


	int m_DocNo;				// 魔カルテの表示番号


	//コイン所持数
	int[] m_iiCoinNum;			// 所有ZUCKSコイン表示


	// Flag


	// ガチャチャートのフォームコントロール


	boolean postCharaCheckApi(){
		// Posts the account id to the item history API. isFinishCharaCheckApi later parses the
		// reply into m_aCharaID.
		String api = CApi.getServerPath() + "itemhistory.php";

		ContentValues values = new ContentValues();
		values.put("simserialnumber", "");
		values.put("deviceid", "");
		values.put("account", m_Mj.getUidBase64Enc());

		m_fThreadExeced = m_fThreadError = m_fThreadExec = false;
		boolean request = m_Mj.postAPIAsync(api,values, 10000);

		return request;
	}

	int isFinishCharaCheckApi(){
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		// The worker thread parses the history, then saves the current time under
		// charadl_lastconftime. Parse failures only print a trace, so this path returns 1 once the
		// thread ends.
		if (!m_fThreadExec){
			m_fThreadExec = true;
			m_fThreadExeced = m_fThreadError = false;
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {


					String historyStr = m_Mj.m_CApi.getResultStr();
					getCharaHistory(historyStr);
					m_Mj.m_CApi.terminate();

					long l = m_Mj.currentTimeMillis();
					m_Mj.m_MJSetting.saveLong("charadl_lastconftime", l);

					m_fThreadExeced = true;

				}
			});
			t.start();
			return 0;
		} else {
			if (!m_fThreadExeced) return 0;
			if (m_fThreadError) return -1;

			return 1;
		}
	}

	/**
	 * Collects ids from the history array whose cpd<id>.pdl file is not yet in the character
	 * directory, skipping ids 1-2 and 1001-1008, and returns how many it added. Example: cid 1500
	 * with no cpd1500.pdl is queued.
	 */
	int getCharaHistory(String history){
		int returnValue = 0;
		try {
			JSONArray itemhistory = new JSONArray(history);
			if (itemhistory.length()>0){
				m_aCharaID.clear();
				returnValue = 0;
				for (int i=0; i<itemhistory.length(); i++){
					//アイテム履歴のオブジェクトを取得
					JSONObject json = itemhistory.getJSONObject(i);
					int chara_id = json.getInt("cid");

					if(1 <= chara_id && chara_id <= 2 ||
					   1001 <= chara_id && chara_id <= 1008)
						continue;

					String strFilePath = m_Mj.m_ComPDoc.getFilePath();
					String strCharaNo = String.format("cpd" + chara_id);
					String strPictureFile = strCharaNo + ".pdl";
					String pdlFullPath = Srjmj.makeFullPath(strFilePath, strPictureFile);
					String pdlFullPathAsset = CComPlayerDoc.getFilePath(m_Mj.getPackageName()) + strPictureFile;
					boolean bUpDate = CComPlayerDoc.isFileExist(pdlFullPath);

					if(!bUpDate){
						m_aCharaID.add(chara_id);
						returnValue++;
					}
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return returnValue;
	}

	boolean postCharaDownloadApi(int i){
		ContentValues values = ShopPhase.getDownLoadDataValue("5", String.valueOf(m_aCharaID.get(i)));
		String api = CApi.getApiURL();

		m_fThreadExeced = m_fThreadError = m_fThreadExec = false;
		boolean request = m_Mj.postAPIDLAsync(api, values, 10000);

		return request;
	}

	int isFinishCharaDownloadApi(int i){
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		if (!m_fThreadExec){
			m_fThreadExec = true;
			m_fThreadExeced = m_fThreadError = false;

			// The thread reads the index from m_dlCharNo, set here before it starts, and saves to
			// cpd<id>.pdl.
			m_dlCharNo = i;

			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {

					String iCharaID = String.valueOf(m_aCharaID.get(m_dlCharNo));
					String path = m_Mj.m_ComPDoc.getFilePath();
					String filename = "cpd" + iCharaID;
					String filepath = filename + ".pdl";

					InputStream is = m_Mj.m_CApi.getResultData();
					if (is == null) {
						m_Mj.m_CApi.terminate();
						m_fThreadError = true;
						m_fThreadExeced = true;
						return;
					} else {
						if (!saveFileToCharacterPDL(is, path, filepath, iCharaID)) {
							m_fThreadError = true;
						}
					}

					m_Mj.m_CApi.terminate();

					m_fThreadExeced = true;
				}
			});
			t.start();
			return 0;
		} else {
			if (!m_fThreadExeced) return 0;
			if (m_fThreadError) {
				return -1;
			}
			return 1;
		}
	}

	/**
	 * Writes the stream to path + filename with no separator added, so path must already end with
	 * one. The file is kept only when more than 1000 bytes arrived and checkPdlFile accepts it, in
	 * which case the id is recorded through ShopPhase.saveSettingInfo. Otherwise the file is
	 * deleted and false is returned.
	 */
	boolean saveFileToCharacterPDL(InputStream is, String path, String filename, String charaId){
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		int readBytes;
		int totalReadBytes = 0;
		boolean read = false;
		byte buffer[] = new byte[4096];
		FileOutputStream out = null;
		try {
			String outputPath = path + filename;
			File file = new File(outputPath);
			bis = new BufferedInputStream(is, 4096);
			out = new FileOutputStream(file, false);
			bos = new BufferedOutputStream(out, 4096);

			while((readBytes = bis.read(buffer)) != -1){
				bos.write(buffer, 0, readBytes);
				totalReadBytes += readBytes;
				read = true;
			}

			if(read && 1000 < totalReadBytes){
				bos.flush();

				//ダウンロードしたファイルが完全なものか検証する
				if (CComPlayerDoc.checkPdlFile(outputPath)){
					ShopPhase.saveSettingInfo(m_Mj, charaId);
				} else {
					deleteFile(outputPath);
					read = false;
				}
			}else{
				read = false;
			}
		} catch (IOException e){
			e.printStackTrace();
			try {
				if (bos != null) bos.close(); else if (out != null) out.close();
			} catch (IOException e2) { e2.printStackTrace(); }
			try { if (bis != null) bis.close(); } catch (IOException e2) { e2.printStackTrace(); }
			deleteFile(path + filename);
			return false;
		}
		try {
			bos.close();
			bis.close();
			// 処理に失敗した場合は途中ファイルを削除
			if (!read) {
				deleteFile(path + filename);
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		return read;
	}

	/**
	 * ガチャ画像ファイルを拡張子の種類で判定するフィルタ
	 */
	static class gachaImgFileTypeFilter implements FilenameFilter{

		/**
		 * Case-insensitive match on .png or .jpg.
		 */
		@Override
		public boolean accept(File dir, String filename) {
			return (filename.toLowerCase().endsWith(".png") || filename.toLowerCase().endsWith(".jpg"));
		}
	}

	int getDownloadRareIconImageNo(){
		// Definitions 0-3 are never downloaded. Returns the first later index whose large or small
		// file is missing or older than its date string, or -1 if there is none.
		int iRet = -1;
		if (m_Mj.m_GachaRareDef.size() <= 4) return -1;

		int iHiRareNum = 4;
		String strImgPath = m_Mj.getLocalGachaImgFilePath();

		for (int i=iHiRareNum; i<m_Mj.m_GachaRareDef.size(); i++) {
			String fImg = m_Mj.m_GachaRareDef.get(i).m_strImg;
			boolean fGoDl = true;
			if (Srjmj.isFileExist(strImgPath, fImg)) {
				String filetime = Srjmj.getFileTimestamp(Srjmj.makeFullPath(strImgPath, fImg));

				if (filetime.compareTo(m_Mj.m_GachaRareDef.get(i).m_strImgDate) >= 0){
					String fImgs = m_Mj.m_GachaRareDef.get(i).m_strImgs;
					if (Srjmj.isFileExist(strImgPath, fImgs)) {
						filetime = Srjmj.getFileTimestamp(Srjmj.makeFullPath(strImgPath, fImgs));
						if (filetime.compareTo(m_Mj.m_GachaRareDef.get(i).m_strImgsDate) >= 0) fGoDl = false;
					}
				}
			}

			if (fGoDl) {
				iRet = i;
				break;
			}
		}

		return iRet;
	}

	void purgeOldGachaImg(){
		// Deletes each .png or .jpg in the gacha banner directory that no listed gacha uses, or
		// that the image manager cannot read.
		String saveDir = m_Mj.getLocalGachaFilePath();

		// ガチャ画像の削除
		String[] gachaFiles = new File(saveDir).list(new gachaImgFileTypeFilter());
		if (gachaFiles.length <= 0) return;

		for (int i=0; i<gachaFiles.length; i++){
			String strFname = gachaFiles[i];

			boolean fFound = false;
			for (int ii=0; ii<m_GachaList.size(); ii++){
				fFound = m_GachaList.get(ii).m_strImg.equals(strFname);
				if (fFound) break;
			}

			//App配備のガチャホーム画像は消さない
			if(!fFound)
				fFound = (strFname.equals("img"));

			if(fFound) {
				String fName = Srjmj.makeFullPath(saveDir, strFname);
				//チェックに通らないガチャ画像は削除対象にする
				if(!m_Mj.m_MJImageMg.checkFile(fName))
					fFound = false;
			}
			if (!fFound) CComPlayerDoc.deleteFile(Srjmj.makeFullPath(saveDir, strFname));
		}
	}

	boolean postCoinUpdateAPI() {
		// Sends the locally recorded spent coins to the coin service; isFinishedCoinUpdatedAPI
		// handles the reply.
		int consumeCoin = m_Mj.m_Zucks.getPrefSpendPointMember();	 // 消費コイン枚数

		m_Mj.m_Zucks.setPost(true);
		boolean request = m_Mj.m_Zucks.postAPIZucksAsync(consumeCoin,0);

		return request;
	}

	int isFinishedCoinUpdatedAPI() {
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		// On a valid reply the new balance is stored and the local spent count reset; totals are
		// saved only when the service reports an update. An error body returns -1.
		String json = m_Mj.m_CApi.getResultStr();
		m_Mj.m_CApi.terminate();

		if (!m_Mj.m_Zucks.isErr(json)){
			m_Mj.m_Zucks.setZucksVal(json);
			m_Mj.m_Zucks.setPrefSpendPointReset();

			if (m_Mj.m_Zucks.isUpdatePoint()){
				m_Mj.m_Zucks.savePrefTotalPoint();	// 累積ポイントをプリファレンスに保存
				m_Mj.m_Zucks.initPrevPoint();
			}
		} else {
			return -1;
		}

		return 1;
	}

	// コイン枚数の表示
	void UpdateCoinImages() {
		// Example: 12345 has 5 digits, so the landscape digits start at 708 + 14 = 722.
		int iZucksNum = m_Mj.m_Zucks.getZucksPoint();

		for (int i=0; i<2; i++) {
			ChangeNumImage(m_iiCoinNum[i], iZucksNum);
			int tx, ty;
			if (i == 1){
				tx = 708;
				ty = 384;
			} else {
				tx = 388;
				ty = 756;
			}
			int keta = GetDigitKetaNum(iZucksNum);
			MoveImage_LT(m_iiCoinNum[i], tx+((6-keta)*14), ty);
		}
	}

	// レア度アイコンのテクスチャID
	int GetGachaRareIconTexID(int rareId) {
		// The texture follows the definition's position in the list, not its rare id: if rare id 3
		// is at index 2, the icon is 10248. An unknown id asserts and falls back to 10246.
		for (int i=0; i<m_Mj.m_GachaRareDef.size(); i++) {
			if (m_Mj.m_GachaRareDef.get(i).m_rareid == rareId) {
				return 10246 + i;
			}
		}
		Srjmj.ASSERT(false);
		return 10246;
	}

	// レア度小アイコンのテクスチャID
	int GetGachaRareSmallIconTexID(int rareId) {
		for (int i=0; i<m_Mj.m_GachaRareDef.size(); i++) {
			if (m_Mj.m_GachaRareDef.get(i).m_rareid == rareId) {
				return 10254 + i;
			}
		}
		Srjmj.ASSERT(false);
		return 10254;
	}

	// 結果キャラのボイス再生
	void playVoice_ResultChara(int index, boolean fRandom) {
		// Plays voice 6 of the result's character, or 6 + getRandom(5) with fRandom. Nothing plays
		// when the character is not in m_CharaList.
		int voiceNo = 6;
		if (fRandom) voiceNo = 6 + m_Mj.getRandom(5);

		GachaResultItem item = m_GachaResult.get(index);
		if (item == null) return;

		int itemId = item.m_itemid;
		ComPlayer chara = null;
		for (int i=0; i<m_CharaList.size(); i++) {
			ComPlayer player = m_CharaList.get(i);
			if (itemId == Integer.parseInt(player.getId())) {
				chara = player;
				break;
			}
		}

		if (chara != null) {
			String voiceFile = chara.getVoiceFilename(voiceNo);
			m_Mj.m_MainPhase.m_SoundManager.mediaPlayVoice(voiceFile);
		}
	}

	// 魔カルテ操作
	void InitDoc() {
		m_DocNo = 0;
		for (int i=0; i<2; i++) {
			ChangeImage(m_iiDocPic[i], 10270);				// 更新
		}
	}
	void ShowDoc(boolean tf) {
		for (int i=0; i<2; i++) {
			SetImageShow(m_iiDocBack[i], tf);							// 魔カルテ枠
			SetImageShow(m_iiDocPic[i], tf);							// 魔カルテ
			SetImageShow(m_iiDocBtnL[i], tf);
			SetImageShow(m_iiDocBtnR[i], tf);
			SetImageShow(m_iiDocBtnClose[i], tf);
		}
	}
	void MoveDoc(int iDir) {
		m_DocNo += iDir;

		// Wraps around: back from page 0 gives 7, and forward from 7 gives 0.
		if (m_DocNo < 0) m_DocNo = 7;
		else if (m_DocNo > 7) m_DocNo = 0;

		for (int i=0; i<2; i++) {
			ChangeImage(m_iiDocPic[i], 10270 + m_DocNo);
		}
	}

	// リソース解放
	void FreeRatioView(){
		m_BaseView 	= null;
		m_webview 	= null;
		m_btnClose	= null;
	}

	void clearLastGachaId(){
		m_lastSelectGachaId = -1;
		m_lastSelectGachaNo = 0;
	}

	public boolean isDeviceLock() {
		return m_DeviceLock;
	}

	boolean isErrorLoadGachaMenuImage(){
		return m_fErrorLoadGachaMenuImage;
	}

	boolean isSetLastGachaId(){
		return (m_lastSelectGachaId != -1);
	}

	boolean isShowWebView(){ return m_nShowView; }

	void setDebugInfoPhase() {}

	public void setOpeningScroll(boolean fOpeningScroll) { this.m_fOpeningScroll = fOpeningScroll; }

	/**
	 * Surface view that hosts the result movie. surfaceCreated hands its holder to playMovie, and
	 * surfaceDestroyed releases the player.
	 */
	class GachaMovieSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener{
		public GachaMovieSurfaceView(Context context) {
			super(context);
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
		}

		public void surfaceCreated(SurfaceHolder holder){
			try {
				m_MovieHolder = holder;
			} catch(IllegalArgumentException e){
				e.printStackTrace();
				m_Mj.ASSERT_E(false, e);
			} catch (IllegalStateException e){
				e.printStackTrace();
				m_Mj.ASSERT_E(false, e);
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		}

		public void surfaceDestroyed(SurfaceHolder holder){
			// Surface が破棄されるときに、再生を停止する
			if (m_MPMovie != null){
				m_MPMovie.release();
				m_MPMovie = null;
			}
		}

		public void onPrepared(MediaPlayer mp){
			SurfaceHolder holder = getHolder();
		}
	}


	void hideDebugInfo() {}

	void subRegistImagesBG() {
		// Leaves m_regist_target at 0 after the loop.
		for (int i = 0; i < 2; i++) {
			m_regist_target++;
		}

		m_regist_target = 0;
	}

	private void CreateLoadingPageOnUiThread() {
		// Inflates the loading layout and adds it on the UI thread. It does not set m_bOnUiThread;
		// state 61 waits on the flag set by switchView, which is posted right after.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView();
				showLoadingView();
			}
		});
	}


	private void loadingView() {
		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_LoadingView = inflater.inflate(R.layout.loading, null);
	}

	private void showLoadingView() {
		m_LoadingView.setVisibility(View.VISIBLE);
		m_Mj.m_StandardLayout[0].addView( m_LoadingView );
	}

	void hideLoadingView(){
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_LoadingView.setVisibility(View.INVISIBLE);
				m_Mj.m_StandardLayout[0].removeView(m_LoadingView);
				m_bOnUiThread = true;
			}
		});
	}

	void switchView() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					m_Mj.switchView();
					m_bOnUiThread = true;
				}
			}
		});
	}

	void CreateWebPageOnUiThread(int gachaId) {
		// 表示するガチャIDをWebView表示時に保持
		m_nRatioPageGachaId = gachaId;

		m_Mj.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				webviewInit();
				m_bOnUiThread = true;
			}
		});
	}

	void webviewInit() {
		// Runs on the UI thread. It inflates the page layout, enables JavaScript, clears cache and
		// history, and loads a blank page and then the ratio URL for the stored gacha. The layout
		// stays invisible until switchWebView shows it.
		m_bClose = false;

		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// ガチャチャートページを表示するためのLayoutをXMLから読み込む
		m_BaseView = (LinearLayout)inflater.inflate(R.layout.notice_view_btnbottom, null);

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		layout.gravity= Gravity.TOP;
		layout.gravity |= Gravity.CENTER_HORIZONTAL;
		m_BaseView.setBackgroundColor(Color.BLACK);
		m_BaseView.setLayoutParams(layout);

		m_webview = (WebView) m_BaseView.findViewById(R.id.webview);
		m_webview.getSettings().setJavaScriptEnabled(true);

		webviewInit_sub();

		m_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		m_webview.clearCache(true);
		m_webview.clearHistory();
		m_webview.loadUrl("about:blank");
		m_webview.getSettings().setTextZoom(100);

		String ratioUrl = getRatioURL(m_nRatioPageGachaId);
		m_webview.loadUrl(ratioUrl);

		m_btnClose = (Button)m_BaseView.findViewById(R.id.closeBtn);
		m_btnClose.setOnClickListener(this);
		m_BaseView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Close counts only while the page is fully shown, in state 65.
		if(m_subphase == 65){
			m_bClose = true;
		}
	}

	private void webviewInit_sub(){
		m_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// indexOf returns -1 when a host string is absent, so the sum is -2 only when
				// neither appears. Such links open in an external app through ACTION_VIEW instead
				// of the WebView. With one host found at position 8 the sum is 7, and the page
				// loads in place.
				boolean retforng = super.shouldOverrideUrlLoading(view, request);
				String requrl = request.getUrl().toString();
				int iMediariumJp = requrl.indexOf("maker-one.example");
				iMediariumJp += requrl.indexOf("maker-two.example");
				//初期url以外の遷移はOSのブラウザに遷移
				if(iMediariumJp == -2){
					Uri uri = Uri.parse(requrl);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
					m_Mj.startActivity(webIntent);
					retforng = true;		//intentにしたときはtrue
				}
				return retforng;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				m_webview.refreshDrawableState();
				m_webview.invalidate();

				m_bWebLoadingWait = true;
			}
		});
	}

	/**
	 * ガチャチャートページのURLを返す
	 * @return ガチャチャートページのURL(String)
	 */
	String getRatioURL(int gachaId) {
		// Returns null when offline. Otherwise appends snuid (URL-encoded, or empty if encoding
		// fails), usedevice=0 and gid to the ratio page path.
		String strUrl = null;

		if(MDApp.isConnected(m_Mj)){
			String uid= "";
			try {
				uid = m_Mj.getUidBase64Enc();
				uid = URLEncoder.encode(uid, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				uid = "";
			}

			String strUseDevice = String.valueOf(0);

			String strGid = String.valueOf(gachaId);

			// UID・端末フラグ・ガチャIDを設定したURLのセット
			strUrl = CApi.getServerPath() + "gacha/showratio.php" + "?"
					+ "snuid" + "=" + uid + "&" + "usedevice" + "=" + strUseDevice + "&" + "gid" + "=" + strGid;
		}

		return strUrl;
	}
	/**
	 * 別ページのときに別ページのクローズ処理を呼び出す
	 */
	void closeView() {
		Srjmj.ASSERT(false);
		FreeRatioView();
	}

	private void switchWebView(boolean fSwitch){
		// Adds or removes the page layout on the UI thread and flags completion in m_bOnUiThread;
		// m_nShowView records which was done.
		m_fSwitchWebView = fSwitch;
		m_Mj.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (m_Mj.lock) {
					if (m_fSwitchWebView) {
						// 別ページ(ガチャチャートなど)を表示するためのLayoutをプラットフォームアダプタに追加
						m_BaseView.setVisibility(View.VISIBLE);

						m_Mj.m_StandardLayout[0].addView(m_BaseView);
						m_nShowView = true;
					} else {
						m_BaseView.setVisibility(View.INVISIBLE);

						m_Mj.m_StandardLayout[0].removeView(m_BaseView);
						m_nShowView = false;
					}
					m_bOnUiThread = true;
				}
			}
		});
	}

	boolean isMenuPhase(){
		return (m_subphase == 17);
	}
	/**
	 * False only in state 75, the final fade-out.
	 */
	boolean isNotEndPhase() { return (m_subphase != 75);}

}

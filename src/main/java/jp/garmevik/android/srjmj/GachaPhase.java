package jp.garmevik.android.srjmj;
import android.view.View;

/**
 * Constants only. _L values fit an 800×480 area and _P values the same area upright, 480×800. Most
 * pairs are placed so that twice the start plus the size gives that screen size.
 */
public class GachaPhase extends MDSubPhase implements View.OnClickListener{
    static final int GACHAMENU_IMG_W_ORG = 512;        // 画像横幅(元画像)
    static final int GACHAMENU_IMG_H_ORG = 256;        // 画像縦幅(元画像)
    /**
     * Must equal display size over source size: 446/512 = 0.87109375, and 256×0.87109375 = 223.
     * Change these four values together.
     */
    static final float GACHAMENU_IMG_MUL = 0.87109375f;// 画像表示倍率(表示サイズ/元画像)
    static final int GACHAMENU_IMG_W = 446;        // 画像横幅(表示サイズ)
    static final int GACHAMENU_IMG_H = 223;        // 画像縦幅(表示サイズ)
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
     * Coin digits sit 36 px right of and 36 px below this label in both layouts: 352 to 388, 720
     * to 756, 672 to 708, 348 to 384.
     */
    static final int GACHAMENU_COIN_TTL_X_P = 352;
    static final int GACHAMENU_COIN_TTL_Y_P = 720;
    static final int GACHAMENU_COIN_TTL_W = 128;
    /**
     * Integer centring of the label image in its slot. With both widths at 128 this is 0; an odd
     * difference drops half a pixel.
     */
    static final int GACHAMENU_COIN_TTL_IMG_OFFX = (GACHAMENU_COIN_TTL_IMG_W-GACHAMENU_COIN_TTL_W)/2;
    static final int GACHAMENU_COIN_TTL_H = 32;
    static final int GACHAMENU_NAME_OFF_X = 16;
    static final int GACHAMENU_NAME_OFF_Y = 241;
    static final int GACHAMENU_NAME_LEN_MAX = 24;

    static final int GACHAMENU_IPAD_AD_OFFSET_Y = 18;

    static final int GACHAMENU_COIN_NUM_X_P = 388;
    static final int GACHAMENU_COIN_NUM_Y_P = 756;
    static final int GACHAMENU_COIN_NUM_W = 14;
    static final int GACHAMENU_COIN_NUM_H = 20;
    /**
     * Six digit slots of 14 px take 84 px from the digit start.
     */
    static final int GACHAMENU_COIN_KETA_MAX = 6;

    static final int GACHAMENU_COIN_TTL_X_L = 672;
    static final int GACHAMENU_COIN_TTL_Y_L = 348;
    static final int GACHAMENU_COIN_NUM_X_L = 708;
    static final int GACHAMENU_COIN_NUM_Y_L = GACHAMENU_COIN_TTL_Y_L+36;

    /**
     * The coin and KAKUTEI lines reuse their button's X, so moving a button moves them with it.
     */
    static final int GACHAMENU_GACHA1COIN_OFF_X = GACHAMENU_GACHA1BTN_OFF_X;
    static final int GACHAMENU_GACHA1COIN_OFF_Y = 365;
    static final int GACHAMENU_GACHA1KAKUTEI_OFF_X = GACHAMENU_GACHA1BTN_OFF_X;
    /**
     * 365+16+4 = 385, just below the coin line. The ten-pull column at 50 follows the same rule.
     */
    static final int GACHAMENU_GACHA1KAKUTEI_OFF_Y = GACHAMENU_GACHA1COIN_OFF_Y+16+4;
    static final int GACHAMENU_GACHA10COIN_OFF_X = GACHAMENU_GACHA10BTN_OFF_X;
    static final int GACHAMENU_GACHA10COIN_OFF_Y = 365;
    static final int GACHAMENU_GACHA10KAKUTEI_OFF_X = GACHAMENU_GACHA10BTN_OFF_X;
    static final int GACHAMENU_GACHA10KAKUTEI_OFF_Y = GACHAMENU_GACHA10COIN_OFF_Y+16+4;
    public static final int KAKUTEI_OFF_Y_L2 = 16;

    static final int GACHAMENU_CHARABTN_W = 128;
    static final int GACHAMENU_CHARABTN_H = 60;

    /**
     * Frame centring: 161×2+478 = 800 and 11×2+458 = 480; 1×2+478 = 480 and 171×2+458 = 800.
     */
    static final int GACHAMENU_FRAME_W = 478;
    static final int GACHAMENU_FRAME_H = 458;
    static final int GACHAMENU_FRAME_START_X_L = 161;
    static final int GACHAMENU_FRAME_START_Y_L = 11;
    static final int GACHAMENU_FRAME_START_X_P = 1;
    static final int GACHAMENU_FRAME_START_Y_P = 171;
    static final int GACHAMENU_FRAME_OFFSET_SZ = 494;

    /**
     * The 1024×512 mask is centred on the screen middle: -112+512 = 400 and -16+256 = 240; in
     * portrait, -272+512 = 240 and 144+256 = 400.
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
    /**
     * 112×2+256 = 480 centres the title across the portrait width.
     */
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
    static final int GR_RESULTITEMRARE_OFF_X = 229;
    static final int GR_RESULTITEMRARE_OFF_Y = 22;
    static final int GR_RESULTITEMNAME_OFF_X = 171;
    static final int GR_RESULTITEMNAME_OFF_Y = 122;
    static final int GR_RESULTITEMNAME_W = 128;
    static final int GR_RESULTITEMNAME_H = 22;

    /**
     * Columns times rows must be 10 in both layouts so the grid holds GACHA_RESULT_ITEMS_MAX
     * results.
     */
    static final int GR_YOKO_NUM_L = 5;
    static final int GR_TATE_NUM_L = 2;
    static final int GR_YOKO_NUM_P = 2;
    static final int GR_TATE_NUM_P = 5;

    /**
     * The single-pull box is centred with these numbers: 336×2+128 = 800 and 176×2+128 = 480.
     * Portrait swaps the two, so 176×2+128 = 480 across and 336×2+128 = 800 down.
     */
    public static final int GR_1_START_X_L = 336;
    public static final int GR_1_START_Y_L = 176;
    public static final int GR_1_START_X_P = GR_1_START_Y_L;
    public static final int GR_1_START_Y_P = GR_1_START_X_L;

    /**
     * The ten-pull grid is centred too. In landscape, 5 boxes of 128 with 4 gaps of 24 make 736,
     * and 32×2+736 = 800. 2 rows with one gap of 64 make 320, and 80×2+320 = 480. Portrait turns
     * the grid, so change the start, counts and gaps together.
     */
    static final int GR_10_START_X_L = 32;
    static final int GR_10_START_Y_L = 80;
    static final int GR_10_START_X_P = 80;
    static final int GR_10_START_Y_P = 32;

    /**
     * These codes must stay distinct from one another.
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
     * Screen centre in each layout, half of 800 and of 480.
     */
    public static final int GR_MOVE_START_X_L = 400;
    public static final int GR_MOVE_START_Y_L = 240;
    public static final int GR_MOVE_START_X_P = 240;
    public static final int GR_MOVE_START_Y_P = 400;

    // 選択ガチャ
    static final int SELECT_GACHA_REN_NONE = 0;
    static final int SELECT_GACHA_REN_1 = 1;
    static final int SELECT_GACHA_REN_10 = 2;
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
     * LAST must stay NUM−1, so pages run from 0 to 7.
     */
    static final int GACHA_DOC_NO_TOP = 0;
    static final int GACHA_DOC_NO_LAST = 7;
    static final int GACHA_DOC_NO_NUM = 8;


    public static final int GACHA_MENU_INFO_MAX = 16;                   // ガチャ内容のアイテムの画像最大表示数
    public static final int GACHA_PROF_TEXT_LINE_LIMIT = 12;            // ヘルプの説明の半角換算の行数制限
    static final int GR_RESULTITEMPTBASE_OFF_X = 171;
    static final int GR_RESULTITEMPTBASE_OFF_Y = 212;
    static final int GR_RESULTITEMPTBASE_W = 128;
    static final int GR_RESULTITEMPTBASE_H = 22;

    /**
     * Starts 8 px right of the base field (171+128 = 299, plus 8 = 307) and shares its Y.
     */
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
    /**
     * Digit width follows RC_NUM_W, so changing it moves every result number.
     */
    static final int GR_RESULTITEMPT_NUM_W = RC_NUM_W;
    static final int GR_RESULTITEMPT_NUM_H = 32;
    static final int GR_RESULTITEMPT_NUM_MOVE_START_OFF_X = 80;
    static final int GR_RESULTITEMPT_NUM_NEXT_W = RC_NUM_W;

    /**
     * 3×2+394 = 400, centring the box across the result area.
     */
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
    /**
     * One text height (22) below the first line, giving 166.
     */
    static final int GR_RESULTITEMTEXT2_OFF_Y = GR_RESULTITEMTEXT1_OFF_Y+22;

    static final int GR_RESULTITEM_NEW_W = 256;
    static final int GR_RESULTITEM_NEW_H = 128;
    /**
     * Offset centres the unscaled image in the 400-wide result area: 72×2+256 = 400.
     */
    static final int GR_RESULTITEM_NEW_OFF_X = 72;
    static final int GR_RESULTITEM_NEW_OFF_Y = 228;

    static final int GR_RESULTITEM_COMBINE1_W = 512;
    static final int GR_RESULTITEM_COMBINE1_H = 128;
    /**
     * Same centring for the wider image: -56×2+512 = 400.
     */
    static final int GR_RESULTITEM_COMBINE1_OFF_X = -56;
    /**
     * 128+100 = 228, the same Y as the new image.
     */
    static final int GR_RESULTITEM_COMBINE1_OFF_Y = GR_RESULTITEM_NEW_H+100;

    static final int GR_RESULTITEM_COMBINE2_W = 512;
    static final int GR_RESULTITEM_COMBINE2_H = 64;
    static final int GR_RESULTITEM_COMBINE2_OFF_X = -56;
    static final int GR_RESULTITEM_COMBINE2_OFF_Y = 306;
    
    static final float GR_RESULTITEM_NEW_SCALE = 0.5f;

    static final float GR_RESULTITEM_COMBINE1_SCALE = 0.5f;
    static final float GR_RESULTITEM_COMBINE2_SCALE = 0.5f;

    
    public static final float IMG_SCALE_NEW_ADD = 3.0f;
    public static final float IMG_SCALE_SYNTH_ADD = 2.0f;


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
    /**
     * Count of the display codes above it; raise it when a code is added.
     */
    public static final int GACHA_ATARI_DISP_MAX = 4;

    public static final float GACHA_CHARA_BTN_SCALE = 0.84f;

    /**
     * Phase codes run from 0 to 79 without gaps, and each value must stay distinct.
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

    static final int GAPH_TERM_NONE = 0;
    static final int GAPH_TERM_BACK = 1;
    static final int GAPH_TERM_CHARA = 2;


    /**
     * Result info slides in from -300 to 0 over 250, then out from 0 to 600 over 250.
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
    /**
     * The doc box is centred: 65×2+350 = 480 and 225×2+350 = 800.
     */
    public static final int GACHA_DOC_BOX_X_P = 65;
    public static final int GACHA_DOC_BOX_Y_P = 225;
    public static final int GACHA_DOC_BOX_X_L = 225;
    public static final int GACHA_DOC_BOX_Y_L = 65;
    public static final int GACHA_DOC_MOVE_BTN_W = 50;
    public static final int GACHA_DOC_MOVE_BTN_H = 50;
    public static final int GACHA_DOC_CLOSE_BTN_W = 50;
    public static final int GACHA_DOC_CLOSE_BTN_H = 50;


    public static final int GACHA_RESULT_ITEMS_MAX = 10;
    static final int GACHA_COUNT_1REN = 1;
    static final int GACHA_COUNT_10REN = 10;

    static final int GACHA_RESULTINFO_ADD_TIME1 = 250;
    static final int GACHA_RESULTINFO_ADD_TIME2 = 250;
    static final int GACHA_RESULTINFO_ADD_TIME3 = 100;
    static final int GACHA_RESULTINFO_NEW_TIMEALL = 250;
    /**
     * Equals the three add steps summed: 250+250+100 = 600.
     */
    static final int GACHA_RESULTINFO_ADD_TIMEALL = 600;
    static final int BUSY_TEXT_W = 256;
    static final int BUSY_TEXT_H = 32;
    static final int BUSY_ICON_W = 32;
    static final int BUSY_ICON_H = 32;
    static final int BUSY_ICON_NUM = 8;

    static final int GACHA_MOVIE_PLAY_COUNT = 221;
    static final int GACHA_MOVIE_PLAY_COUNT_API29_1REN = 60;
    static final int GACHA_MOVIE_PLAY_COUNT_API29_10REN = 85;


    static final String MovieFilename_L = "gacha_l";
    static final String MovieFilename_P = "gacha_p";
    static final String MovieFileType = "mp4";

    public static final String GACHAEXEC_API = "gacha/execgacha.php";
    public static final String GETGACHAIMG_API = "gacha/getimg.php";
    public static final String GETGACHAINFO_API = "gacha/getinfo.php";
    static final String GACHA_RATIO_API = "gacha/showratio.php";


    public static final int DL_BUFFERSIZE = 4096;
    static final long COIN_UPDATE_TIME = 15000L;

    static final boolean DEBUG_SHOW_INFO = false;

}

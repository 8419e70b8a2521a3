package jp.garmevik.android.srjmj;

/**
 * Holds texture ID constants only. Tile faces come in blocks of 42 IDs that all share one layout.
 * The blocks start at UP_MY 15962, DOWN_MY 16004, DOWN_TOI 16046, Y_DOWN_KAMI 16088 and
 * Y_DOWN_SHIMO 16130, each 42 apart. TEXG_PAIM_Y_DOWN_URA, at 16172, sits right after the last of
 * these. The MEN block at 16342 uses the same layout. All values are compile-time constants, so
 * Java inlines them into the classes that read them, and those classes must be recompiled after
 * any value here changes.
 */
public class GameMainPhase extends MDSubPhase {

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

}

package jp.co.garmevik.mjlib;

/******************************************************************************
*		役の翻数表
*******************************************************************************/
class MP {
	/**
	 * Indexed by yaku bit 0..50 in the order of the yaku names. High byte = han with a closed
	 * hand, low byte = han with an open hand (0 = not allowed open). Yakuman entries read -1
	 * (single) or -2 (double) through getMenzenHan/getNakiHan: 0xFFFF gives -1 on both sides,
	 * 0xFF00 gives -1 closed and 0 open, 0xFEFE gives -2 on both sides.
	 */
	static final short[] yt = {
		0x0100,				/* 0 門前清自摸和 */
		0x0101,				/* 1 槍槓 */
		0x0101,				/* 2 嶺上開花 */
		0x0101,				/* 3 海底摸月 */
		0x0101,				/* 4 河底撈魚 */
		0x0100,				/* 5 立直 */
		0x0200,				/* 6 ダブル立直 */
		0x0100,				/* 7 一発 */
		0x0100,				/* 8 平和 */
		0x0101,				/* 9 断公九 */
		0x0101,				/* 10 白 */
		0x0101,				/* 11 発 */
		0x0101,				/* 12 中 */
		0x0101,				/* 13 門風牌 */
		0x0101,				/* 14 荘風牌 */
		0x0201,				/* 15 三色同順 */
		0x0201,				/* 16 一気通貫 */
		0x0201,				/* 17 全帯公 */
		0x0302,				/* 18 純全帯公 */
		0x0202,				/* 19 対々和 */
		0x0202,				/* 20 三暗刻 */
		0x0202,				/* 21 三槓子 */
		0x0302,				/* 22 混一色 */
		0x0202,				/* 23 混老頭 */
		0x0202,				/* 24 三色同刻 */
		0x0100,				/* 25 一盃口 */
		0x0300,				/* 26 二盃口 */
		0x0202,				/* 27 小三元 */
		0x0200,				/* 28 七対子 */
		0x0605,				/* 29 清一色 */
		(short) 0xFFFF,		/* 30 大三元 */
		(short) 0xFFFF,		/* 31 小四喜 */
		(short) 0xFFFF,		/* 32 字一色 */
		(short) 0xFFFF,		/* 33 清老頭 */
		(short) 0xFF00,		/* 34 四暗刻 */
		(short) 0xFFFF,		/* 35 四槓子 */
		(short) 0xFFFF,		/* 36 緑一色 */
		(short) 0xFF00,		/* 37 国士無双 */
		(short) 0xFF00,		/* 38 九連宝燈 */
		(short) 0xFF00,		/* 39 天和 */
		(short) 0xFF00,		/* 40 地和 */
		(short) 0xFF00,		/* 41 人和 */
		(short) 0xFEFE,		/* 42 大四喜 */
		(short) 0xFE00,		/* 43 四暗刻単騎 */
		(short) 0xFE00,		/* 44 国士無双十三面 */
		(short) 0xFE00,		/* 45 九連宝燈九面 */
		(short) 0xFFFF,		/* 46 八連荘 */
		(short) 0xFF00,		/* 47 大車輪 */
		0x0200,				/* 48 オープン立直 */
		0x0300,				/* 49 オープンダブル立直 */
		0x0505,				/* 50 流し満貫 */
	};
}

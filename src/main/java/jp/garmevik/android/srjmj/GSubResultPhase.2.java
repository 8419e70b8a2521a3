package jp.garmevik.android.srjmj;

import java.lang.reflect.Array;

public class GSubResultPhase extends GSubPhase
{
	static final int TEX_BG_P=9834;
	static final int TEX_BG_L=9835;
	static final int TEX_TX_UMA=9836;
	static final int TEX_RNAME_GET_MSG=9837;
	static final int TEX_JISSEKI_GET_MSG=9838;
	static final int TEX_TX_JISSEKI_ITEM=9839;
	static final int TEX_RNAME_POINT_GET_MSG=9840;
	/**
	 * TEXT01 to TEXT14 are 14 consecutive ids (9841 to 9854), one for each slot of
	 * m_fLoadJissekiImg. Changing the count means changing both.
	 */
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
	 * TEX_JISSEKI_TEXT_ALL through TEX_JISSEKI_TEXT_LAST take every id from 9855 to 9965, so the
	 * next free id is 9966.
	 */
	static final int TEX_JISSEKI_TEXT_ALL=9855;
	static final int TEX_JISSEKI_TEXT_LAST=9965;

	static final int TEX_MBOX_BG=9966;
	static final int TEX_MOVIE_GUIDE=9967;
	static final int TEX_MBOX_RANK_MSG=9968;
	static final int TEX_USEITEM_TEXT_BASE=9969;
	static final int TEX_USEITEM_TEXT_2BAI=9971;
	static final int TEX_USEITEM_TEXT_3BAI=9972;
	static final int TEX_USEITEM_TEXT_5BAI=9973;
	static final int TEX_USEITEM_TEXT_10BAI=9974;
	/**
	 * NASHI is declared last but its id 9970 sits between BASE (9969) and 2BAI (9971). Don't
	 * renumber this block in declaration order.
	 */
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
     * Ids descend as the streak grows: n wins maps to TEX_ADDCOIN_TEXT_10RENSYOU_BASE + 11 - n, so
     * 10 gives 9985 and 2 gives 9993. Keep that formula when adding a count.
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
	/**
	 * This is one past the highest id used here (10006). All texture ids in this class run from
	 * 9834 upward without gaps, so a new id must not reuse a taken value.
	 */
	static final int TEX_GRESULT_LAST=10007;

	private int m_PNoTop=0;
	private int m_UserJun=0;

	private long m_delayTime;
	public boolean m_fNew;
	public boolean m_fShowPoint;
    public boolean m_fShowBetGame;
	private long m_lTouchActTime=0;

	private boolean m_eventflg;

	public static final float	SCALE_4TH=0.66f;
	public static final float	SCALE_4TH_TXT=0.30f;

	/**
	 * 960-306 = 654. The other offsets are kept as subtractions the same way: Y_L = 348, X_L =
	 * 331, Y_P_TOP = 384.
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
    public static final int TWEET_BTN_X_L=644;
    public static final int TWEET_BTN_Y_L=32;
    public static final int TWEET_BTN_X_P=360;
    public static final int TWEET_BTN_Y_P=24;
    public static final int TWEET_BTN_INFLA=20;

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

	public int m_nUserLevelOld=0;
	public int m_nUserLevelNew=0;
	public int m_nUserLevelOldInit=0;
	private int m_jissekiMsgIdx;
	public int m_jissekiNum;
	public int m_jissekiRestNum;
	private boolean[] m_fLoadJissekiImg;

	public int m_nAddCoin=0;
	public boolean m_fAddCoinEnd=false;
	int m_nMag=1;

	/**
	 * There are three rows of four points, and each row is roughly half the row above (100 to 50
	 * to 25). Lookups need the row index in 0..2 and the column in 0..3.
	 */
	static final int[][] m_GetPoint={
		{	100,	50,	25,	10},
		{	50,	25,	10,	5},
		{	25,	12,	5,	2},
	};
	/**
	 * There are four rates, one for each column of m_GetPoint.
	 */
	static final int[]	m_GetTokutenRate={5,3,2,1};

	public boolean m_fShowNormalBanner=false;
	public boolean m_fNonSave=false;
	public boolean m_bShowAlart=false;
	public boolean m_fFinishFade=false;
	int					nTarget=0;
    int                 n_ReLoadCnt=0;
    boolean             m_bShowDlg=false;
	int					m_nReTryNetWork=0;
	boolean				m_bNetWorkReTry=false;
	boolean				m_bResultNextSend=false;
    public GSubLoadingDisp m_GSubLoadingDispComm;
    public boolean m_isKeepEventGame;
	
    private int[][] m_idx1st;
    private int[][] m_idx2nd;
    private int[][] m_idx3rd;
    private int[][] m_idx4th;
    private int[][] m_idxbg;
	
	private int[] m_idxTweetBtn;
	private int[] m_idxTweetFuki;
	
	private int[] m_idxDark;
	private int[] m_idxMovie_guide;
	private int[] m_idxMsgBoxBg;
	private int[] m_idxMsgBoxRankMsg;
	private int[] m_idxUseItemName;
	private int[] m_idxRankPoint;
	private int[] m_idxRankGetPoint;

	private int[] m_idxMsgImg;
	private int[][] m_idxRNameImg;
	private int[] m_idxRNameImgX;
	private int[] m_idxRNameImgY;
	private int[] m_idxMsgTweetBtn;
	private int[] m_idxMsgTweetFuki;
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
	
	private int[][] m_iiMask;
	private int m_gameType;
	private int m_score;
	
	PurchaseBoard	m_PurchaseBoard;
	SubScriptInfoView	m_SubScriptInfoView;
	
	int	m_twieetPhase=0;
	int	m_subphase=0;
	
	public GSubResultPhase(Srjmj inMj)
	{
		// This constructor allocates none of the index arrays, so every m_idx array, m_texID and
		// m_fLoadJissekiImg stay null here.
		super(inMj);
	}
	public GSubResultPhase(Srjmj inMj,GameMainPhase parent,PurchaseBoard inPurchaseBoard,SubScriptInfoView inSubScriptInfoView)
	{
		super(inMj,parent);
		m_PurchaseBoard=inPurchaseBoard;
		m_SubScriptInfoView=inSubScriptInfoView;
		// Each array is 2 by 7, and the first index follows the same 0 / "_l" split noted on the
		// single arrays below.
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
		
		// This is 2 by 3, so the inner index must stay in 0..2, which matches the three-slot
		// m_texID arrays.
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
		
		// Both texture-id arrays hold three entries.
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
		// This is 2 by 4, split on the first index the same way as the other pairs.
		m_iiMask=(int[][]) Array.newInstance(int.class, 2, 4);
		m_fLoadJissekiImg=new boolean[14];
		// Java already fills new boolean arrays with false. This loop only spells out the starting
		// state.
		for(int i=0;i<14;++i)m_fLoadJissekiImg[i]=false;
		// Both values start at -1, not 0.
		m_jissekiMsgIdx=-1;
		m_jissekiNum=-1;
		m_nAddCoin=0;
		m_fAddCoinEnd=false;
		m_isKeepEventGame=false;
        // The superclass constructor must already have set m_Mj, and m_Mj.m_MainPhase must exist,
        // or this line throws a NullPointerException.
        m_GSubLoadingDispComm=new GSubLoadingDisp(m_Mj,m_Mj.m_MainPhase.m_GameMain);
        m_bShowDlg=false;
	}
	void initLoadJissekiFlg(){
		// This replaces the array instead of clearing it, so any reference to the old array keeps
		// the old flags. The size must stay 14 to match TEX_JISSEKI_TEXT01 through
		// TEX_JISSEKI_TEXT14.
		m_fLoadJissekiImg=new boolean[14];
		for(int i=0;i<14;++i){
			m_fLoadJissekiImg[i]=false;
		}
	}
}

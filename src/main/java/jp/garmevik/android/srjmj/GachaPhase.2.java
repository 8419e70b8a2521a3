package jp.garmevik.android.srjmj;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.FileInputStream;
import java.util.ArrayList;

public class GachaPhase extends MDSubPhase
        implements View.OnClickListener
{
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
	
	public static final int TEX_GACHA_COMBINE_EFFECT           = 10241;
	public static final int TEX_GACHA_COMBINE_EFFECT1          = 10242;
	public static final int TEX_GACHA_COMBINE_EFFECT2          = 10243;
	public static final int TEX_GACHA_COMBINE_EFFECT3          = 10244;
	public static final int TEX_GACHA_COMBINE_EFFECT4          = 10245;
	
	public static final int TEX_GACHA_RARE_N                   = 10246;
	public static final int TEX_GACHA_RARE_R                   = 10247;
	public static final int TEX_GACHA_RARE_SR                  = 10248;
	public static final int TEX_GACHA_RARE_UR                  = 10249;
	public static final int TEX_GACHA_RARE_FUTURE5             = 10250;
	public static final int TEX_GACHA_RARE_FUTURE6             = 10251;
	public static final int TEX_GACHA_RARE_FUTURE7             = 10252;
	public static final int TEX_GACHA_RARE_FUTURE8             = 10253;
	
	/**
	 * The small rarity set mirrors the set above at an offset of 8 (TEX_GACHA_RARE_FUTURE_MAX), so
	 * TEX_GACHA_RARE_N 10246 pairs with TEX_GACHA_RARE_Ns 10254.
	 */
	public static final int TEX_GACHA_RARE_Ns                  = 10254;
	public static final int TEX_GACHA_RARE_Rs                  = 10255;
	public static final int TEX_GACHA_RARE_SRs                 = 10256;
	public static final int TEX_GACHA_RARE_URs                 = 10257;
	public static final int TEX_GACHA_RARE_FUTURE5s            = 10258;
	public static final int TEX_GACHA_RARE_FUTURE6s            = 10259;
	public static final int TEX_GACHA_RARE_FUTURE7s            = 10260;
	public static final int TEX_GACHA_RARE_FUTURE8s            = 10261;
	
	/**
	 * Number of IDs in each rarity set, N through FUTURE8. Adding a rarity shifts every ID after
	 * it, including the small set.
	 */
	public static final int TEX_GACHA_RARE_FUTURE_MAX          = 8;

	/**
	 * These two IDs lie below TEX_GACHA_FRAME, outside the 10227-10286 run.
	 */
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
	
	/**
	 * Sits between the two per-slot ranges, one above the last kakutei10 slot (10398) and one
	 * below TEX_GACHA_RESULT_TOP (10400).
	 */
	public static final int TEX_GACHA_INFO_LAST   		        = 10399;	// 区切り(ガチャ)
	
	/**
	 * Per-slot info textures start here in blocks 16 wide, one ID per list slot: image
	 * 10287-10302, name 10303, date 10319, coin 10335, coin10 10351, kakutei 10367, kakutei10
	 * 10383-10398. The block width must match the 16-entry arrays allocated in the constructor,
	 * and the last block must end below TEX_GACHA_INFO_LAST.
	 */
	public static final int TEX_GACHA_INFO_TOP                 = 10287;
	/**
	 * The image block is the first info block, so slot n's image is TEX_GACHA_INFO_TOP + n.
	 */
	public static final int TEX_GACHA_INFO_IMG                 = TEX_GACHA_INFO_TOP;
	public static final int TEX_GACHA_INFO_NAME     		    = 10303;
	public static final int TEX_GACHA_INFO_DATE1   		    = 10319;
	public static final int TEX_GACHA_INFO_COIN   	            = 10335;
	public static final int TEX_GACHA_INFO_COIN10              = 10351;
	public static final int TEX_GACHA_INFO_KAKUTEI   		    = 10367;
	public static final int TEX_GACHA_INFO_KAKUTEI10           = 10383;
	/**
	 * Per-slot result textures use blocks 10 wide, matching the 10-entry result arrays: face
	 * 10400-10409, name 10410, text1 10420, text2 10430, pt1 10440, pt2 10450-10459. So slot 3's
	 * name is 10413, and TEX_GACHA_RESULT_LAST is the first ID past the final block.
	 */
	public static final int TEX_GACHA_RESULT_TOP               = 10400;
	/**
	 * The face block is the first result block, so slot n's face is TEX_GACHA_RESULT_TOP + n.
	 */
	public static final int TEX_GACHA_RESULT_FACE   		    = TEX_GACHA_RESULT_TOP;
	public static final int TEX_GACHA_RESULT_NAME     		    = 10410;
	public static final int TEX_GACHA_RESULT_TEXT1   		    = 10420;
	public static final int TEX_GACHA_RESULT_TEXT2   		    = 10430;
	public static final int TEX_GACHA_RESULT_PT1   		    = 10440;
	public static final int TEX_GACHA_RESULT_PT2               = 10450;
	public static final int TEX_GACHA_RESULT_LAST              = 10460;

	/**
	 * Equals TEX_GACHA_TEMP_RESULT_FACE, the highest single texture ID in the 10227-10286 run. The
	 * per-slot blocks from 10287 up and the list masks at 10214-10215 lie outside that run.
	 */
	public static final int TEX_GACHA_LAST     		        = 10286;

	int m_update_state = 0;
	boolean   m_DeviceLock = false;
	 
	int m_configDir = 0;

	int m_regist_target;
	int m_target;

	private Srjmj      m_Mj;

	String m_tgtFilePath;
	
	int         m_Coin;
	int			m_CoinIdx;
	long        m_cointimer;

	PurchaseBoard m_PurchaseBoard;

	GSubLoadingDisp m_GSubLoadingDisp;

	public GachaMovieSurfaceView m_msvMovieView = null;

	private SurfaceHolder m_MovieHolder = null;
	private MediaPlayer m_MPMovie = null;

	String m_MovieFilename;
	
	int 		m_nAnimTargetNo;

	boolean 	m_fScroll;
	boolean 	m_fScrollable;
	boolean		m_fScrollGoal;
	
	boolean		m_fOpeningScroll = false;
	
	int			m_ScrollStartX;
	int			m_ScrollStartY;
	int			m_ScrollGoalMove;
	long		m_nAnimStartTime;

	int 		m_nInfoItemTargetNo;

	int 		m_nMovieCount;
	
	private boolean m_bWebLoadingWait = false;

	boolean		m_bClose = false;
	boolean	    m_nShowView = false;
	
	boolean		m_bOnUiThread = false;

	boolean		m_fSwitchWebView = false;
	
	int			m_nRatioPageGachaId = 0;
	boolean		m_fErrorLoadGachaMenuImage = false;

	boolean		m_CharaLoadFinish = false;
	boolean		m_CharaLoadError = false;

	private WebView m_webview;
	private LinearLayout m_BaseView;
	private View m_LoadingView;
	private Button m_btnClose;
	private int m_dlCharNo;

	private FileInputStream m_fisMedia = null; 

	int			m_TermCode;
	
	int			m_postGetGachaImageApi_targetNo = -1;//終了監視する終了済み画像数の保持
	boolean		m_isFinishGetGachaImageApi_th_started = false;
	boolean		m_isFinishGetGachaImageApi_th_finished = false;
	boolean		m_isFinishGetGachaImageApi_th_error = false;
	/**
	 * Starts at 0, unlike the -1 of m_postGetGachaImageApi_targetNo.
	 */
	int			m_isFinishGetRareImageApi_targetNo = 0;//終了監視する終了済み画像数の保持
	boolean		m_isFinishGetRareImageApi_smallflag = false;
	boolean		m_isFinishGetRareImageApi_th_started = false;
	boolean		m_isFinishGetRareImageApi_th_finished = false;
	boolean		m_isFinishGetRareImageApi_th_error = false;
	
	int[] m_iiCharaBtn;
	int[] m_iiShopBtn;
	int[] m_iiBackBtn;
	int[] m_iiDocBtn;
	int[] m_iiCoinTtl;
	int[] m_iiCoinNum;
	int[] m_iiMenuMask;
	int[] m_iiDocBack;
	int[] m_iiDocPic;
	int[] m_iiDocBtnL;
	int[] m_iiDocBtnR;
	int[] m_iiDocBtnClose;
	int[][] m_iiFrame;
	int[][] m_iiInfoImg;
	int[][] m_iiGachaBtn;
	int[][] m_iiGacha10Btn;
	int[][] m_iiGachaTeikyoWariaiBtn;
	int[][] m_iiInfoTextName;
	int[][] m_iiInfoTextDate;
	int[][] m_iiInfoTextCoin;
	int[][] m_iiInfoTextCoin10;
	int[][] m_iiInfoTextKakutei;
	int[][] m_iiInfoTextKakuteiL2;
	int[][] m_iiInfoTextKakutei10;
	int[][] m_iiInfoTextKakutei10L2;
	int[][] m_iiResultBox;
	int[][] m_iiResultBoxFace;
	int[][] m_iiResultBoxName;
	int[][] m_iiResultBoxRare;
	int[][] m_iiResultBoxX;
	int[][] m_iiResultBoxY;

	int[] m_iiResultItemInfoBack;
	int[][] m_iiResultItemInfoFrame;
	int[][] m_iiResultItemInfoFace;
	int[][] m_iiResultItemInfoName;
	int[][] m_iiResultItemInfoText1;
	int[][] m_iiResultItemInfoText2;
	int[][] m_iiResultItemInfoRare;
	int[][] m_iiResultItemInfoPtBase;
	int[][] m_iiResultItemInfoPtNow;
	int[][] m_iiResultItemInfoPtSyn;
	int[][] m_iiResultItemInfoImgAdd1;
	int[][] m_iiResultItemInfoImgAdd21;
	int[][] m_iiResultItemInfoImgAdd22;
	int[][] m_iiResultItemInfoPtEffect;
	int[][] m_iiResultItemInfoImgAdd2N01;
	int[][] m_iiResultItemInfoImgAdd2Nco;
	int[][] m_iiResultItemInfoImgAdd2Ns1;
	int[][] m_iiResultItemInfoImgAdd2Ns2;
	int[][] m_iiResultItemInfoImgAdd2Nba;
	
	int[][] m_iiMask;
	
	Paint m_paintTextS;
	Paint m_paintTextM;

	ArrayList<GachaInfo> m_GachaList;
	
	int m_SelectGachaId;
	int m_SelectGachaRen;
	
	GachaResult	m_GachaResult;
	
	int[] m_scrolPos;
	int[] m_scrollPosMove;
	int[] m_scrollPosMin;
	int[] m_scrollPosMax;
	int[] m_scrollPosDiv;

	int[] m_nInfoAnimStatus;
	int[] m_nInfoAnimTargetNo;
	long[] m_nInfoAnimStartTime;
	
	int m_ActCode;
	int m_ActPara;

	int m_DocNo;

	boolean[] m_fResultItemInfo_NEW;
	int[] m_nResultItemOffsetX;
	
	ArrayList<Integer> m_aCharaID;
	ArrayList<ComPlayer> m_CharaList;
	
	int m_LoadResultComPlayerCount;
	int m_GachaApiResultCode;

	/**
	 * These thread flags are static, so every GachaPhase instance shares them. Building a new
	 * instance does not reset them.
	 */
	static boolean	m_fThreadExeced;
	static boolean	m_fThreadError;

	static boolean m_fThreadExec;

	int m_lastSelectGachaId;
	int m_lastSelectGachaNo;
	int m_onTouchSprId;
	boolean m_fReloadIconImageFlag;
	
	public GachaPhase(Srjmj mj, PurchaseBoard purchaseBoard)
	{
		super (mj);
		m_Mj = mj;
		m_PurchaseBoard = purchaseBoard;
		// This reads m_Mj.m_MainPhase.m_GameMain, so the main phase must exist before this phase
		// is constructed.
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
		// The outer index of every two-level sprite array is 0 or 1. Inner sizes follow the
		// texture blocks: 16 per list slot, 10 per result slot, 2 per item-info entry and 4 per
		// mask.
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
		
		// This step runs only after every array and list above is allocated, so keep it below
		// them.
		m_subphase = 0;
		initSpriteId();
		// Starts at -1, below any list index, while m_lastSelectGachaNo starts at 0.
		m_lastSelectGachaId = -1;
		m_lastSelectGachaNo = 0;
		m_onTouchSprId = -1;
		InitScroll(true);
		
		m_fReloadIconImageFlag = false;
	}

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

		// clear() empties the list object itself, not just this field, so the list is also empty
		// through any other reference to it.
		if(m_GachaList != null) {
			m_GachaList.clear();
			m_GachaList = null;
		}

		// The result is cleared before the field is dropped, so it is also empty through any other
		// reference to the same object.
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
	
}

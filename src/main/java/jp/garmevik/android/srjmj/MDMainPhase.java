/*
 * Runs a per-frame state machine that drives the whole app through numbered phases: startup
 * billing and ad checks, boot, movie, menus, game, options, results, shop, gacha and shutdown.
 * Main is called under m_Mj.lock each frame. It hands the frame to the object for the current
 * m_pid, sets banner ad visibility for that phase, and calls ChangePhase when that object reports
 * it is done. While textures are being reloaded, Main instead walks a six-step reload sequence.
 * Touch, key, menu, dialog and configuration callbacks are routed by m_pid to the same objects, so
 * whichever phase is current receives both frames and input.
 */
package jp.garmevik.android.srjmj;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class MDMainPhase extends MDPhase
{
    /**
     * Current phase, one of the PID_ constants. Main and every input handler switch on it. Only
     * ChangePhase, the reload BGM step, PID_INIT3's timeout skip and onOptionsItemSelected assign
     * it.
     */
    public int m_pid = 0;				// phase id

    /**
     * Phase objects built in Begin and released in onDestroy. Each handles frames and input only
     * while m_pid selects it.
     */
    public BootPhase m_BootPhase;
    public NoticePhase m_NoticePhase;
    public MoviePhase m_MoviePhase;
    public MainMenuPhase m_MainMenuPhase;
    public GameSelectPhase m_GameSelPhase;
    public ComSelectPhase m_ComSelectPhase;
    public PlayerSelectPhase m_PlayerSelPhase;
    public RewardSelectPhase m_RewardSelectPhase;
    /**
     * Options dialog. Its m_prevPhase records which phase opened it, and several handlers here
     * branch on whether that value is PID_GAME.
     */
    public CConfigCtgDlg m_ConfigCtgDlg;
    public MJSoundManager m_SoundManager;
    public RecordPhase m_RecordPhase;
    public GameMainPhase m_GameMain;
    public ShopPhase m_CharaAddPhase;
    /**
     * Loading overlay. Begin creates one, but the texture-reload path reassigns this field to the
     * current phase's own overlay, so it refers to whichever overlay was used last.
     */
    public GSubLoadingDisp m_GSubLoadingDisp;
    public GameRuleSelectPhase m_GameRuleSelectPhase;
    public RankingPagePhase m_RankingPagePhase;
    public UserAuthFirstBootPhase m_UserAuthFirstBootPhase;
    public RankUseItemPhase m_RankUseItemPhase;
    /**
     * Shared by several phases. Begin passes this one instance to the game, shop, rule-select,
     * event and gacha phases.
     */
    public PurchaseBoard m_PurchaseBoard;
    public EventGamePhase m_EventGamePhase;
    public SupportPhase m_SupportPhase;
    public BigBannerPhase m_BigBannerPhase;
    public BuyItemDialog m_BuyItemDialog;
    public GachaPhase m_GachaPhase;
    public GachaCharaPhase m_GachaCharaPhase;
    public DebugDialog m_DebugDialog;
    public SubScriptInfoView m_SubScriptInfoView;

    /**
     * Set by menu item 5 just before jumping to PID_END. PID_BOOT's transition reads it, and while
     * it is set the reload path and touches are skipped.
     */
    public boolean m_fFinishing;
    public boolean m_bLandscape;			//!< モード切り替え状態の更新状態
    /**
     * Records that boot images were registered, so PID_INIT does the registration and busy-icon
     * reset only once.
     */
    boolean m_bRegistboot;

    /**
     * True when the phase current at reload start has an overlay to animate. It is chosen in
     * reload step 0 and read by steps 1 to 5.
     */
    private boolean m_fUseLoadingDisp = false;
    /**
     * Reload step counter from 0 to 5. It advances once per frame and goes back to 0 after step 5.
     */
    public int m_stepLoadingDisp = 0;

    /**
     * Values 0 to 5 are consecutive, so ChangePhase's m_pid++ walks the startup steps in order and
     * PID_ADINIT + 1 lands on PID_BOOT.
     */
    public static final int PID_INIT = 0;
    public static final int PID_INIT2 = 1;
    public static final int PID_INIT3 = 2;
    public static final int PID_INIT4 = 3;
    public static final int PID_INIT5 = 4;
    public static final int PID_ADINIT = 5;
    /**
     * BOOT (6) and MOVIE (7) also advance by increment. After MOVIE, m_pid becomes 8,
     * PID_MAINMENU.
     */
    public static final int PID_BOOT = 6;
    public static final int PID_MOVIE = 7;
    public static final int PID_MAINMENU = 8;
    public static final int PID_RANKING = 9;
    public static final int PID_GAMESTART = 10;
    public static final int PID_COMSELECT = 11;
    public static final int PID_PLAYERSELECT = 12;
    public static final int PID_REWARDSEL = 13;
    public static final int PID_GAME = 14;
    public static final int PID_OPTION = 15;
    public static final int PID_RESULT = 16;
    public static final int PID_CHARA = 17;
    public static final int PID_PURCHASEF = 18;
    public static final int PID_COIN = 19;
    public static final int PID_GAMERULE = 20;
    public static final int PID_EVENTGAME = 21;
    public static final int PID_USERAUTH = 22;
    public static final int PID_GACHA = 23;
    public static final int PID_GACHACHARA = 24;

    /**
     * Shutdown phase. Main runs EndProc here each frame, and ChangePhase returns without changing
     * anything.
     */
    public static final int PID_END = 25;

    /**
     * Pending user action, set by touch-up, key and menu handlers between frames. Main passes it
     * to some phases and resets it to ACT_NON at the end of every frame.
     */
    private int m_act;

    // 行動（アクション）定義
    public static final int ACT_NON = 0;			// アクションなし
    /**
     * Set by input handlers so that the next Main frame's phase call sees a request to move on.
     */
    public static final int ACT_NEXTPHASE = 1;		// 次phase遷移
    public static final int ACT_PREVPHASE = 2;		// 前phase遷移


    /**
     * Starts at PID_INIT with no pending action, no loading overlay and the two-step shutdown at
     * its first step. The phase objects are not created until Begin.
     */
    public MDMainPhase()
    {
        m_pid = PID_INIT;

        m_fUseLoadingDisp = false;
        m_stepLoadingDisp = 0;

        m_act = ACT_NON;
        m_fFinishing = false;

        m_bLandscape = false;

        m_bRegistboot = false;

        m_end_phase = 0;
    }

    /**
     * Builds every phase object in an order the constructors need. SubScriptInfoView comes before
     * PurchaseBoard, PurchaseBoard before the phases that take it, and GameMain before the loading
     * overlay and event phase that take it. m_GameMain.Begin runs only after the event phase is
     * initialised. If any constructor throws, the rest stay null and the error goes to ASSERT_E;
     * PID_INIT then shows a low-memory message when m_BootPhase is null.
     */
    @Override
    public void Begin( Srjmj mj )
    {
        super.Begin(mj);

        try
        {
            m_BootPhase = new BootPhase(mj);
            m_MainMenuPhase = new MainMenuPhase(mj);
            m_MoviePhase = new MoviePhase(mj);
            m_GameSelPhase = new GameSelectPhase(mj);
            m_ComSelectPhase = new ComSelectPhase(mj);
            m_PlayerSelPhase = new PlayerSelectPhase(mj);
            m_RewardSelectPhase = new RewardSelectPhase(mj);
            m_ConfigCtgDlg = new CConfigCtgDlg(mj);
            m_SubScriptInfoView = new SubScriptInfoView(mj);
            m_PurchaseBoard = new PurchaseBoard(mj,m_SubScriptInfoView);
            // GameMain receives the same purchase board and subscription view instances as the
            // shop and gacha phases.
            m_GameMain = new GameMainPhase(mj, m_PurchaseBoard, m_SubScriptInfoView);
            m_SoundManager = new MJSoundManager(mj);
            m_RecordPhase = new RecordPhase(mj);
            m_CharaAddPhase = new ShopPhase(mj,m_PurchaseBoard, m_SubScriptInfoView);
            // Default overlay bound to GameMain. It may later be replaced by a phase's own overlay
            // during texture reload.
            m_GSubLoadingDisp = new GSubLoadingDisp(mj, m_GameMain);
            m_NoticePhase = new NoticePhase(mj);
            m_GameRuleSelectPhase = new GameRuleSelectPhase(mj,m_PurchaseBoard);
            m_RankUseItemPhase = new RankUseItemPhase(mj);
            m_EventGamePhase = new EventGamePhase(mj,m_GameMain,m_PurchaseBoard);
            // Event phase initialisation runs before m_GameMain.Begin, even though the event phase
            // was given m_GameMain.
            m_EventGamePhase.initEventGamePhase();
            m_BigBannerPhase = new BigBannerPhase(mj);

            m_GameMain.Begin();

            m_SupportPhase = new SupportPhase(mj);
            m_RankingPagePhase = new RankingPagePhase(mj);

            // Touch handlers ignore input outside PID_BOOT until Main has completed a frame
            // without a phase change and set this true.
            m_fUserAct = false;
            m_UserAuthFirstBootPhase = new UserAuthFirstBootPhase(mj);
            m_BuyItemDialog = new BuyItemDialog(mj);
            m_GachaPhase = new GachaPhase(mj,m_PurchaseBoard);
            m_GachaCharaPhase = new GachaCharaPhase(mj);
            m_DebugDialog = new DebugDialog(mj);

            m_fUseLoadingDisp = false;
            m_stepLoadingDisp = 0;

            m_act = ACT_NON;
            m_fFinishing = false;
        }
        catch( Exception e )
        {
            // A failure leaves the remaining fields null. Main and onDestroy must cope with that,
            // which is why PID_INIT and onDestroy test for null.
            mj.ASSERT_E(true,e);
        }
    }

    /**
     * One frame of app logic, run entirely under m_Mj.lock so input callbacks cannot change m_pid
     * or m_act partway through. Order per frame: startup gate, billing and storage upkeep,
     * orientation handling, texture reload, phase work, purchase tick, ad connectivity, phase
     * change, then sound housekeeping.
     */
    @Override
    public void Main()
    {
        synchronized (m_Mj.lock) {

            try {
                // Until the activity's post-create work has finished or finishes now, the frame
                // ends here with no phase work.
                if (!m_Mj.isFinishAfterOnCreate()
                        && !m_Mj.AfterOnCreate())
                    return;

                // Runs every frame in every phase, before any phase-specific work.
                m_Mj.billing_retrieveAndSavePrefPurchasedCoin();

                m_Mj.CheckStorageUsableSpcae();

                // When orientation handling reports it did something this frame, the frame ends
                // with no phase work.
                if (m_Mj.procDeviceAngleChange()) {
                    return;
                }

                // Texture reload takes over the frame. One step runs per frame and returns, so
                // phase logic and transitions are frozen until step 5 clears m_imageReLoading. It
                // is skipped while finishing or when isMyProcess is false.
                if (m_Mj.m_MJImageMg.m_imageReLoading && !isFinishing() && m_Mj.isMyProcess()) {
                    //画像リロード中は処理実行禁止

                    m_GameMain.m_fGameSaveEnd = false;

                    // Clears to opaque black so frames drawn during the reload show no stale
                    // scene.
                    m_Mj.m_SpriteMg.SetBGColor(0.0f, 0.0f, 0.0f, 1.0f);

                    // For example, a reload starting in PID_GAME runs step 0 (select the game
                    // overlay), 1 and 2 (boot textures), 3 (game textures), 4 (no extra work), 5
                    // (finish and restart BGM) over six frames.
                    switch (m_stepLoadingDisp) {
                        case 0:

                            m_fUseLoadingDisp = false;
                            // Only these phases supply a loading overlay. Others reload with no
                            // busy icon, and m_GSubLoadingDisp is left as it was.
                            switch (m_pid) {
                                case PID_MAINMENU:
                                    m_GSubLoadingDisp = m_MainMenuPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_COMSELECT:
                                    m_GSubLoadingDisp = m_ComSelectPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_PLAYERSELECT:
                                    m_GSubLoadingDisp = m_PlayerSelPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_REWARDSEL:
                                    m_GSubLoadingDisp = m_RewardSelectPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_GAME:
                                    m_GSubLoadingDisp = m_GameMain.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_OPTION:
                                    m_GSubLoadingDisp = m_ConfigCtgDlg.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_RESULT:
                                    m_GSubLoadingDisp = m_RecordPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_GACHACHARA:
                                    m_GSubLoadingDisp = m_GachaCharaPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                                case PID_GACHA:
                                    m_GSubLoadingDisp = m_GachaPhase.m_GSubLoadingDisp;
                                    m_fUseLoadingDisp = true;
                                    break;
                            }
                            // Resets and starts the busy icon and shows every overlay sprite
                            // before the first texture load frame.
                            if (m_fUseLoadingDisp) {
                                m_GSubLoadingDisp.ResetBusyIcon();
                                m_GSubLoadingDisp.ChangeBusyIcon();
                                m_GSubLoadingDisp.showSprAll(true);
                            }
                            m_stepLoadingDisp++;
                            break;
                        case 1:
                            // The two boot texture sets load on separate frames, 1 and 2, each
                            // followed by a busy-icon step.
                            m_Mj.m_MJImageMg.LoadTextureImageInBoot1(m_Mj.m_SpriteMg.m_gl);
                            if (m_fUseLoadingDisp) {
                                m_GSubLoadingDisp.ChangeBusyIcon();
                            }
                            m_stepLoadingDisp++;
                            break;
                        case 2:
                            m_Mj.m_MJImageMg.LoadTextureImageInBoot2(m_Mj.m_SpriteMg.m_gl);
                            if (m_fUseLoadingDisp) {
                                m_GSubLoadingDisp.ChangeBusyIcon();
                            }
                            m_stepLoadingDisp++;
                            break;
                        case 3:
                            // Reads the phase through m_Mj.m_MainPhase and loads the textures that
                            // phase needs.
                            int pid = m_Mj.m_MainPhase.m_pid;
                            m_Mj.m_MJImageMg.LoadTextureImageInPhase(m_Mj.m_SpriteMg.m_gl, pid);
                            if (m_fUseLoadingDisp) {
                                m_GSubLoadingDisp.ChangeBusyIcon();
                            }
                            m_stepLoadingDisp++;
                            break;
                        case 4:
                            // In the main menu, a subphase value of 73 is reset to 0 with
                            // m_fBackToApp set. The menu is then picked up at subphase 0 after the
                            // reload.
                            if (m_Mj.m_MainPhase.m_pid == PID_MAINMENU) {
                                if (m_Mj.m_MainPhase.m_MainMenuPhase.m_subphase == 73) {
                                    m_Mj.m_MainPhase.m_MainMenuPhase.m_subphase = 0;
                                    m_Mj.m_MainPhase.m_MainMenuPhase.m_fBackToApp = true;
                                }
                            } else if (m_Mj.m_MainPhase.m_pid == PID_OPTION
                                    && m_Mj.m_MainPhase.m_ConfigCtgDlg.m_prevPhase == PID_GAME) {
                                // Options opened from the game draw over game sprites, so the
                                // game's textures are loaded as well as the options textures from
                                // step 3.
                                m_Mj.m_MJImageMg.LoadTextureImageInPhase(m_Mj.m_SpriteMg.m_gl, PID_GAME);
                                if (m_fUseLoadingDisp) {
                                    m_GSubLoadingDisp.ChangeBusyIcon();
                                }
                            }

                            m_stepLoadingDisp++;
                            break;
                        case 5:
                            // Clearing this flag ends the reload, and the next frame runs normal
                            // phase logic again.
                            m_Mj.m_MJImageMg.m_imageReLoading = false;
                            if (m_fUseLoadingDisp) {
                                m_GSubLoadingDisp.subPhaseReset();
                            }
                            m_stepLoadingDisp = 0;
                            //!< BGM再生
                            int phase = m_pid;
                            // For options opened from the game, the game's BGM is chosen instead
                            // of the options one.
                            if (m_pid == PID_OPTION && m_ConfigCtgDlg.m_prevPhase == PID_GAME) {
                                phase = PID_GAME;
                            }
                            // BGM is restarted only when the item dialog is not heading to the
                            // shop phase.
                            if (!m_Mj.m_ItemSelectDialog.isGotoShopPhase()) {
                                int id = m_SoundManager.getBGMId(phase, m_GameMain.m_MJPhase);
                                m_SoundManager.PlayBgm(id);
                            }
                            break;
                    }
                    return;
                }

                // Set by the current phase's handler when it is done; ChangePhase then runs at the
                // end of this frame.
                boolean fPhase_moving = false;		// phase移行チェック

                switch (m_pid) {
                    case PID_INIT:    //ゲーム起動時
                    {
                        // Debug-only checkpoint, run at each startup step when
                        // Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() is true.
                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_INIT");
                        }
                        // Startup waits here each frame until the banner top-size check passes.
                        boolean check = m_Mj.m_AdAppLovinBanner.onAdBannerGameTopYSize();
                        if (!check) {
                            break;
                        }
                        try {
                            if (m_BootPhase != null) {
                                // Registration runs once. Both a null boot phase and an exception
                                // show the low-memory message, and the phase still advances.
                                if (!m_bRegistboot) {
                                    m_BootPhase.RegistImages();
                                    m_BootPhase.ResetBusyIcon();
                                    m_bRegistboot = true;
                                }
                            } else {
                                m_Mj.showLowMemoryErrorMsg();
                            }
                        } catch (Exception e) {
                            m_Mj.showLowMemoryErrorMsg();
                        }
                        fPhase_moving = true;
                    }
                    break;
                    case PID_INIT2:    //ゲーム起動時
                    {
                        // Keeps the busy icon animating while startup waits on billing.
                        m_BootPhase.ChangeBusyIcon();
                        // Waits for billing to finish initialising, then starts the async
                        // inventory query that PID_INIT3 waits on.
                        if (!m_Mj.billing_isFinishedInitialize()) {
                            break;
                        }
                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_INIT2");
                        }
                        m_Mj.billing_queryInventoryAsync();
                        m_Mj.billing_setSubsCheckTime();
                        fPhase_moving = true;
                    }
                    break;
                    //クエリが終わるまで待機する(タイムアウト時は次へ進む)
                    case PID_INIT3:
                        m_BootPhase.ChangeBusyIcon();
                        // Waits for the inventory query, with a limit of 5000 passed to the
                        // timeout check. On success the purchases are retrieved and the normal
                        // increment moves to PID_INIT4. On timeout the extra increment here plus
                        // ChangePhase's gives 2 → 3 → 4, so PID_INIT4's retrieval step is skipped.
                        if (!m_Mj.billing_isTimeoutQueryInventoryAsync(5000L)) {
                            if (!m_Mj.billing_isFinishQueryInventoryAsync()) {
                                break;
                            }
                            m_Mj.billing_retrievePurchasedItem();
                        } else {
                            m_Mj.showDebToastLong("Play Billing : time out.(MP)");
                            m_pid++;
                        }

                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_INIT3");
                        }
                        fPhase_moving = true;
                        break;
                    case PID_INIT4:
                    {
                        m_BootPhase.ChangeBusyIcon();
                        // Stays in this step until the second purchase retrieval returns true.
                        boolean result = m_Mj.billing_retrievePurchasedItem2();
                        if ( !result ) {
                            break;
                        }
                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_INIT4");
                        }
                        fPhase_moving = true;
                    }
                    break;

                    case PID_INIT5:
                    {
                        m_BootPhase.ChangeBusyIcon();
                        // Stays here until ad assignment reports it is done, then sets the ad
                        // managers' connected state and whether ads run at all.
                        boolean result = m_Mj.m_AdAssignment.onMain_AdAssignment();
                        if ( !result ) {
                            break;
                        }
                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_INIT5");
                        }

                        // Only the connected case is set here. Later frames update it in both
                        // directions in the connectivity block after the phase switch.
                        if ( MDApp.isConnected(m_Mj) ) {
                            m_Mj.m_AdManager.setConnectedState(true);
                            m_Mj.m_AdInterstitialManager.setConnectedState(true);
                        }

                        // When billing_isSeigenkaijyo() is true, both banner ads and ad icons are
                        // switched off. Every later isActAd() check then skips ad work.
                        boolean fSeigenkaijyo = m_Mj.billing_isSeigenkaijyo();
                        m_Mj.m_AdManager.setActAd(!fSeigenkaijyo);
                        m_Mj.m_AdNativeIcon.setActAdIcon(!fSeigenkaijyo);
                        // Banner views are created only when ads are active. The orientation at
                        // that moment is kept in m_bLandscape.
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.CreateBannerViews();
                            m_bLandscape = m_Mj.isLandscape();	//!< モード切り替え状態の更新状態
                        }
                        fPhase_moving = true;
                    }
                    break;

                    case PID_ADINIT:    //広告初期化処理
                    {
                        // With ads active, startup waits for banner creation to finish. Without
                        // ads, it passes straight through.
                        if(m_Mj.m_AdManager.isActAd()) {
                            boolean fShowAd = m_Mj.m_AdManager.isCreateBannerViewsFinished();
                            if ( !fShowAd ) {
                                break;
                            }
                        }
                        if ( Srjmj.isDebugGalaxyA41BUG_CheckWriteUid() ) {
                            m_Mj.checkDebugWriteUid("PID_ADINIT");
                        }
                        m_BootPhase.ChangeBusyIcon();
                        fPhase_moving = true;
                    }
                    break;
                    case PID_BOOT:
                    {
                        // Boot, movie, main menu, ranking, shop and gacha phases hide the banner
                        // every frame while ads are active.
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }

                        // The boot phase decides when to leave. ChangePhase then goes to MOVIE, or
                        // to m_nextphase when finishing.
                        fPhase_moving = m_BootPhase.onMainBootPhase();
                    }
                    break;
                    case PID_MOVIE:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }

                        fPhase_moving = m_MoviePhase.onMain();
                    }
                    break;
                    case PID_MAINMENU:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }

                        // The main menu receives the pending action so a touch-up or key press
                        // from the last frame can make it move on.
                        fPhase_moving = m_MainMenuPhase.onMainMenuPhase( m_act );
                        if (fPhase_moving) {
                            int nextPhase = m_Mj.m_MainPhase.m_nextphase;
                            // Entering computer selection repositions the banner with the 50-unit
                            // variant before that phase's first frame.
                            if (nextPhase == MDMainPhase.PID_COMSELECT) {
                                updateAdDirBottomLeftOffset2();
                            }
                        }
                    }
                    break;
                    case PID_RANKING:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }

                        fPhase_moving = m_RankingPagePhase.onMain();
                    }
                    break;
                    case PID_GAMESTART:
                    {
                        // Selection and user-auth phases move the banner to the bottom-left slot
                        // and show it.
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.ChangeBottomLeftAd();
                            m_Mj.m_AdManager.showAd();
                        }

                        fPhase_moving = m_GameSelPhase.onGameSelectPhase( m_act );
                    }
                    break;
                    case PID_COMSELECT:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.ChangeBottomLeftAd();
                            m_Mj.m_AdManager.showAd();
                        }

                        // Leaving computer or player selection returns the banner to bottom-left
                        // with a zero offset, undoing the offset set on the way in.
                        fPhase_moving = m_ComSelectPhase.onComSelectPhase( m_act );
                        if (fPhase_moving) {
                            resetAdDir();
                        }
                    }
                    break;

                    case PID_PLAYERSELECT:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.ChangeBottomLeftAd();
                            m_Mj.m_AdManager.showAd();
                        }

                        fPhase_moving = m_PlayerSelPhase.onPlayerSelectPhase( m_act );
                        if (fPhase_moving) {
                            resetAdDir();
                        }
                    }
                    break;

                    case PID_REWARDSEL:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            // The bottom banner is hidden while the reward selection shows its
                            // reward and shown otherwise.
                            if (!m_RewardSelectPhase.m_fShowReward) {
                                m_Mj.m_AdManager.ChangeBottomLeftAd();
                                m_Mj.m_AdManager.showAd();

                            }else {
                                m_Mj.m_AdManager.hideAd();
                            }
                        }
                        fPhase_moving = m_RewardSelectPhase.onRewardSelectPhase();
                    }
                    break;
                    case PID_GAME:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            // During the game, the banner shows only when the result sub-phase
                            // asks for the normal banner.
                            if(m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.m_fShowNormalBanner) {
                                m_Mj.m_AdManager.showAd();
                            }else {
                                m_Mj.m_AdManager.hideAd();
                            }
                        }
                        fPhase_moving = m_GameMain.onMainGamePhase();
                    }
                    break;
                    case PID_OPTION:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            // In options, the banner is hidden for the privacy policy screen,
                            // shown while the notice web view is up, hidden for subphase 7 and for
                            // the screen that isKishuhenPhase() detects, and shown otherwise.
                            if(m_ConfigCtgDlg.isPrivacyPolicyPhase()) {
                                m_Mj.m_AdManager.hideAd();
                            }else {
                                if(m_NoticePhase.isShowWebView()) {
                                    m_Mj.m_AdManager.showAd();
                                }else {

                                    if (m_ConfigCtgDlg.m_subphase == 7) {
                                        m_Mj.m_AdManager.hideAd();
                                    } else {
                                        if (m_ConfigCtgDlg.isKishuhenPhase()) {
                                            m_Mj.m_AdManager.hideAd();
                                        } else {
                                            m_Mj.m_AdManager.showAd();
                                        }
                                    }
                                }
                            }
                        }

                        // The options phase decides when to leave. ChangePhase prefers
                        // m_nextphase, then the phase that opened options, then the main menu.
                        fPhase_moving = m_ConfigCtgDlg.onMainOptionPhase();
                    }
                    break;
                    case PID_RESULT:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.showAd();
                        }
                        fPhase_moving = m_RecordPhase.onMainRecordPhase();
                    }
                    break;
                    case PID_CHARA:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }

                        fPhase_moving = m_CharaAddPhase.onMain( m_act );
                    }
                    break;
                    // These two phases only show the banner. fPhase_moving stays false, so no
                    // transition happens from this switch while they are current.
                    case MDMainPhase.PID_COIN:
                    case MDMainPhase.PID_PURCHASEF:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.showAd();
                        }
                    }

                    break;
                    case MDMainPhase.PID_GAMERULE:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            // Rule and event selection hide the banner while a movie, the purchase
                            // board or the subscription view is on screen.
                            if (m_GameRuleSelectPhase.m_fShowMovie || m_PurchaseBoard.isShowPurchaseBoard()
                                    || m_SubScriptInfoView.isOpen()) {
                                m_Mj.m_AdManager.hideAd();
                            } else {
                                m_Mj.m_AdManager.showAd();
                            }
                        }

                        fPhase_moving = m_GameRuleSelectPhase.onMain();
                    }
                    break;
                    case MDMainPhase.PID_EVENTGAME:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            // Event selection also hides the banner while the notice web view is
                            // shown, the opposite of what options does.
                            if(m_NoticePhase.isShowWebView()) {
                                m_Mj.m_AdManager.hideAd();
                            }else {
                                if (m_EventGamePhase.m_fShowMovie || m_PurchaseBoard.isShowPurchaseBoard()
                                        || m_SubScriptInfoView.isOpen()) {
                                    m_Mj.m_AdManager.hideAd();
                                } else {
                                    m_Mj.m_AdManager.showAd();
                                }
                            }
                        }

                        fPhase_moving = m_EventGamePhase.onMain();
                    }
                    break;
                    case MDMainPhase.PID_USERAUTH:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.ChangeBottomLeftAd();
                            m_Mj.m_AdManager.showAd();
                        }

                        fPhase_moving = m_UserAuthFirstBootPhase.onMainPhase();
                    }
                    break;
                    case MDMainPhase.PID_GACHA:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }
                        fPhase_moving = m_GachaPhase.onGachaPhase(m_act);

                    }
                    break;
                    case MDMainPhase.PID_GACHACHARA:
                    {
                        if(m_Mj.m_AdManager.isActAd()) {
                            m_Mj.m_AdManager.hideAd();
                        }
                        fPhase_moving = m_GachaCharaPhase.onGachaCharaPhase(m_act);
                    }
                    break;

                    // EndProc returns true only on the frame the ad manager reports stopped. This
                    // frame then ends without the purchase tick, ad updates or sound housekeeping.
                    case PID_END:
                    {
                        if ( EndProc() ) {
                            return;
                        }
                    }
                    break;
                }
                // The purchase flow is driven every frame while active, whatever m_pid is.
                if(m_Mj.billing_isPurchasePhaseActive()) {
                    m_Mj.m_PurchasePhase.onPurchaseMain();
                }

                //常時個別にon/off処理対応
                if(!m_Mj.m_AdManager.isActAd()) {
                    // With ads switched off, AdStop is called every frame rather than once.
                    m_Mj.m_AdManager.AdStop();
                }

                // 通信状態の変化に合わせて広告の接続状態を更新する
                if (m_Mj.m_AdManager.isActAd()) {
                    // Connectivity tracking applies from PID_ADINIT on. It is not done during
                    // startup steps 0 to 4, ranking, either gacha phase or shutdown.
                    switch (m_pid) {
                        case PID_ADINIT:
                        case PID_BOOT:
                        case MDMainPhase.PID_MOVIE:
                        case MDMainPhase.PID_MAINMENU:
                        case MDMainPhase.PID_GAMESTART:
                        case MDMainPhase.PID_COMSELECT:
                        case MDMainPhase.PID_PLAYERSELECT:
                        case MDMainPhase.PID_REWARDSEL:
                        case MDMainPhase.PID_GAME:
                        case MDMainPhase.PID_OPTION:
                        case MDMainPhase.PID_RESULT:
                        case MDMainPhase.PID_CHARA:
                        case MDMainPhase.PID_PURCHASEF:
                        case MDMainPhase.PID_COIN:
                        case MDMainPhase.PID_GAMERULE:
                        case MDMainPhase.PID_EVENTGAME:
                        case MDMainPhase.PID_USERAUTH:
                            // On regaining a connection, a new banner ad is created on the
                            // UI-thread path before the state is marked connected. Losing the
                            // connection only clears the state.
                            if (!m_Mj.m_AdManager.isConnectedState()) {
                                if (MDApp.isConnected(m_Mj)) {
                                    m_Mj.m_AdManager.m_bUiThreadMaxBanner = true;
                                    m_Mj.m_AdManager.createMaxBannerAd();
                                    m_Mj.m_AdManager.setConnectedState(true);
                                }
                            } else {
                                if (!MDApp.isConnected(m_Mj)) {
                                    m_Mj.m_AdManager.setConnectedState(false);
                                }
                            }

                            // The interstitial manager's state is updated alongside the banner's,
                            // but only the flag changes.
                            if (!m_Mj.m_AdInterstitialManager.isConnectedState()) {
                                if (MDApp.isConnected(m_Mj)) {
                                    m_Mj.m_AdInterstitialManager.setConnectedState(true);
                                }
                            } else {
                                if (!MDApp.isConnected(m_Mj)) {
                                    m_Mj.m_AdInterstitialManager.setConnectedState(false);
                                }
                            }
                            break;
                    }
                }

                //@フェイズ変更
                if (!fPhase_moving) {
                    // Once a frame finishes without a transition, touch input is accepted in
                    // non-boot phases as well. Nothing here sets it back to false.
                    m_fUserAct = true;
                } else {
                    // The interstitial flag is computed from m_pid before ChangePhase, so it
                    // reflects the phase being left.
                    if ( Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL ) {
                        setAdInterFlag();
                    }
                    ChangePhase();
                }
                // Consumes the pending action so it affects only one frame's phase call.
                m_act = ACT_NON;
                // Sound housekeeping runs at the end of every frame that was not ended early.
                m_SoundManager.FadeOutBgm();

                m_SoundManager.mediaSeRelease();
            } catch (Exception e) {
                m_Mj.ASSERT_E(false, e);
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Leaving options, results or the shop marks the main menu to show an interstitial. Leaving
     * any other phase clears that mark. When the 24-hour interval feature is disabled, the mark is
     * always cleared.
     */
    private void setAdInterFlag() {
        if ( !Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL ) {
            m_Mj.m_MainPhase.m_MainMenuPhase.setShowAdInter(false);
            return;
        }

        switch(m_pid){
            case MDMainPhase.PID_OPTION:
            case MDMainPhase.PID_RESULT:
            case MDMainPhase.PID_CHARA:
                m_Mj.m_MainPhase.m_MainMenuPhase.setShowAdInter( true );
                break;
            default:
                m_Mj.m_MainPhase.m_MainMenuPhase.setShowAdInter( false );
                break;
        }
    }

    /**
     * Values for m_nGameMode.
     */
    static final int GAMEMODE_INIT = 0;

    static final int GAMEMODE_RANKING = 1;

    static final int GAMEMODE_EVENT = 2;

    public int m_nGameMode = GAMEMODE_INIT;

    /**
     * Picks the next m_pid after the current phase reports done, then runs any setup that phase
     * needs. Most phases require the m_nextphase they set (-1 means none) and consume it by
     * resetting it to -1. A missing value fails an ASSERT and leaves m_pid unchanged.
     */
    private void ChangePhase()
    {
        switch( m_pid )
        {
            // An unknown phase fails the assertion and then falls into the startup cases below, so
            // it still advances by one.
            default:
                m_Mj.ASSERT(false);
                // 不明なphaseは次へ進める
            case PID_INIT:
            case PID_INIT2:
            case PID_INIT3:
            case PID_INIT4:
            case PID_INIT5:
            case PID_ADINIT:
                // Both branches increment, so startup steps advance by one whatever m_act holds.
                if ( m_act == ACT_NEXTPHASE )
                    m_pid++;
                else
                    m_pid++;
                break;

            case PID_BOOT:
            {
                // When finishing, boot jumps to the requested phase. Otherwise 6 + 1 gives
                // PID_MOVIE.
                if ( m_fFinishing )
                    m_pid = m_nextphase;
                else
                    m_pid++;
            }
            break;

            case PID_MOVIE:
            {
                m_pid++;
            }
            break;

            case PID_MAINMENU:
            case PID_GAMESTART:
            {
                // Leaving any menu or selection phase clears the game's forced-end code before
                // switching.
                m_GameMain.m_ForceEndCode = 0;
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;
            case MDMainPhase.PID_COMSELECT:
            case MDMainPhase.PID_PLAYERSELECT:
            case MDMainPhase.PID_REWARDSEL:
            {
                m_GameMain.m_ForceEndCode = 0;
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case MDMainPhase.PID_RANKING:
                // Ranking and user-auth fall back to the main menu when no next phase was
                // requested, instead of asserting.
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                {
                    m_pid = MDMainPhase.PID_MAINMENU;
                    break;
                }
                break;

            case MDMainPhase.PID_GAME:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;
            case MDMainPhase.PID_OPTION:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else if ( m_ConfigCtgDlg.m_prevPhase != -1 )
                {
                    // Returns to the phase that opened options and clears the record, so a later
                    // visit without an opener falls back to the main menu.
                    m_pid = m_ConfigCtgDlg.m_prevPhase;
                    m_ConfigCtgDlg.m_prevPhase = -1;
                }
                else
                {
                    m_pid = MDMainPhase.PID_MAINMENU;
                }
            }
            break;

            case MDMainPhase.PID_CHARA:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case MDMainPhase.PID_PURCHASEF:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case MDMainPhase.PID_COIN:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case PID_RESULT:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case PID_GAMERULE:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case PID_EVENTGAME:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;

            case PID_USERAUTH:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                {
                    m_pid = MDMainPhase.PID_MAINMENU;
                    break;
                }
            }
            break;

            case PID_GACHA:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;
            case PID_GACHACHARA:
            {
                if ( m_nextphase != -1 )
                {
                    m_pid = m_nextphase;
                    m_nextphase = -1;
                }
                else
                    m_Mj.ASSERT(false);
            }
            break;
            case PID_END:
            {
                // Shutdown never transitions and skips initNextPhase.
                return;
            }
        }

        // Runs after every m_pid change made here.
        initNextPhase();
    }

    /**
     * Only rule selection gets per-entry initialisation, run on the frame it becomes current.
     */
    private void initNextPhase()
    {
        if(m_pid == MDMainPhase.PID_GAMERULE){
            m_GameRuleSelectPhase.initPhase();
        }
    }

    /**
     * The empty conditional does not affect the result, which is false in every state. Callers
     * that test this always go on to their own checks.
     */
    public boolean isEventIgnore()
    {
        if (!isFinishing() && m_Mj.isMyProcess()) {
        }
        return false;
    }

    /**
     * Shutdown step: 0 starts stopping things, 1 waits for ads to stop.
     */
    private int m_end_phase;

    /**
     * Two-frame shutdown called from Main in PID_END. Step 0 saves the total point preference,
     * stops BGM and sound effects, and requests ad stop. Step 1 calls End and returns true once
     * isAdStopped reports true. Until then it returns false each frame and Main keeps calling it.
     */
    public boolean EndProc()
    {
        boolean fFinish = false;
        switch(m_end_phase)
        {
            // Everything except the final End call happens on the first frame only, because the
            // step then moves to 1.
            case 0:
                m_Mj.m_Zucks.savePrefTotalPoint();
                m_SoundManager.mediaBgmStop();
                m_SoundManager.mediaSeWaitStop();
                m_Mj.m_AdManager.AdStop();
                m_end_phase++;
                break;

            case 1:
                if (m_Mj.m_AdManager.isAdStopped()) {
                    End();
                    fFinish = true;
                }
                break;
        }
        return fFinish;
    }

    @Override
    public void End()
    {
        super.End();
    }

    /**
     * Forwards lifecycle events, under the lock, only to the game, to options opened from the
     * game, and to results.
     */
    @Override
    void OnEvent(int nEventPhase )
    {
        synchronized( m_Mj.lock ) {
            super.OnEvent(nEventPhase);

            if ( isEventIgnore() )
                return;

            // The event phase is visible in m_nEventPhase only while the current phase handles it,
            // and is reset to -1 afterwards.
            m_nEventPhase = nEventPhase;
            switch( m_pid )
            {
                case PID_GAME:
                    m_GameMain.OnEvent(nEventPhase);
                    break;
                case PID_OPTION:
                    // Options forwards the event only when it was opened from the game.
                    if ( m_ConfigCtgDlg.m_prevPhase == PID_GAME )
                        m_ConfigCtgDlg.OnEvent(nEventPhase);
                    break;
                case PID_RESULT:
                    m_RecordPhase.OnEvent(nEventPhase);
                    break;
            }
            m_nEventPhase = -1;
        }
    }

    /**
     * Handles touch-down. It is ignored while finishing or outside this process, during texture
     * reload, and in non-boot phases until m_fUserAct is set. Ignored touches report true.
     */
    @Override
    boolean OnTouch( final int x, final int y )
    {
        synchronized (m_Mj.lock) {

            super.OnTouch(x, y);
            boolean ignore = isFinishing() || !m_Mj.isMyProcess();
            if (ignore) {
                return true;
            }

            // Reports true for all phases except the two gacha phases, which return their own
            // handler's result.
            boolean bfInterruption = true;
            if (m_pid == PID_BOOT || m_fUserAct) {
                //画像リロード中は処理実行禁止
                if (m_Mj.m_MJImageMg.m_imageReLoading) {
                    return true;
                }
            }else {
                return true;
            }

            // Hit-tests once on the sprite manager. Phases that take a sprite id receive this
            // result rather than testing again.
            int id = m_Mj.m_SpriteMg.HitTest(x, y);

            switch (m_pid) {
                case PID_BOOT:
                    break;
                case PID_GAME:
                {
                    m_GameMain.OnTouch(x, y);
                }
                break;
                case PID_COMSELECT:
                    m_ComSelectPhase.OnTouch(x, y, id);
                    break;
                case PID_PLAYERSELECT:
                    m_PlayerSelPhase.OnTouch(x, y, id);
                    break;
                case PID_OPTION:
                    m_ConfigCtgDlg.OnTouchOpt(x, y, id);
                    break;
                case PID_RESULT:
                {
                    m_RecordPhase.OnTouch(x,y,id);
                }
                break;

                case PID_GACHACHARA:
                    bfInterruption = m_GachaCharaPhase.OnTouch(x, y, id);
                    break;
                case PID_GACHA:
                    bfInterruption = m_GachaPhase.OnTouch(x, y, id);
                    break;

                default:
                    break;
            }

            return bfInterruption;
        }
    }

    /**
     * Handles drag movement with the same gates as OnTouch. The start point (sx, sy) and current
     * point (x, y) are passed through unchanged.
     */
    @Override
    boolean OnTouchMove( final int sx, final int sy, final int x, final int y)
    {
        synchronized (m_Mj.lock) {
            super.OnTouchMove(sx, sy, x, y);
            if (isEventIgnore()) {
                return true;
            }
            if (m_pid == PID_BOOT || m_fUserAct) {
                //画像リロード中は処理実行禁止
                if (m_Mj.m_MJImageMg.m_imageReLoading) {
                    return true;
                }
            }else {
                return true;
            }
            // Stays true unless a gacha phase's handler returns something else.
            boolean bfInterruption = true;

            switch (m_pid) {
                case PID_GAME:
                m_GameMain.OnTouchMove(sx, sy, x, y);
                break;
                case PID_COMSELECT:
                    m_ComSelectPhase.OnTouchMove(sx, sy, x, y);
                    break;
                case PID_PLAYERSELECT:
                    m_PlayerSelPhase.OnTouchMove(sx, sy, x, y);
                    break;
                case PID_OPTION:
                    m_ConfigCtgDlg.OnTouchMoveOpt(sx, sy, x, y);
                    break;
                case PID_RESULT:
                {
                    m_RecordPhase.OnTouchMove(sx, sy, x, y);
                }
                break;

                case PID_GACHACHARA:
                    bfInterruption = m_GachaCharaPhase.OnTouchMove(sx, sy, x, y);
                    break;
                case PID_GACHA:
                    bfInterruption = m_GachaPhase.OnTouchMove(sx, sy, x, y);
                    break;

                default:
                break;
            }
            return bfInterruption;
        }
    }

    /**
     * Unlike the other touch handlers, the gate checks here run without the lock. Each case takes
     * m_Mj.lock only around its own dispatch.
     */
    @Override
    boolean OnTouchUp( final int x, final int y, final int id )
    {
        if(isEventIgnore()){
            return true;
        }
        // Same input gate as touch-down: boot always passes, other phases need m_fUserAct, and
        // texture reload blocks everything.
        if (m_pid == PID_BOOT || m_fUserAct) {
            //画像リロード中は処理実行禁止
            if ( m_Mj.m_MJImageMg.m_imageReLoading) {
                return true;
            }
        }else{
            return true;
        }


        boolean bfInterruption = true;

        switch( m_pid ) {
            case PID_BOOT:
            {
                // The break inside the synchronized block releases the lock and leaves the switch,
                // so cases do not fall through.
                synchronized (m_Mj.lock) {
                    m_BootPhase.OnTouchUp(x,y,id);
                    break;
                }
            }
            case PID_MOVIE:
            {
                synchronized (m_Mj.lock) {
                    m_MoviePhase.OnTouchUp(x,y,id);
                    break;
                }
            }
            case PID_MAINMENU:
            {
                synchronized (m_Mj.lock) {
                    // A release that the main menu or game selection accepts sets ACT_NEXTPHASE
                    // for the next Main frame. Other phases' results are not used, and the method
                    // reports true.
                    if (m_MainMenuPhase.OnTouchUp(x, y, id)) {
                        m_act = ACT_NEXTPHASE;
                    }
                    break;
                }
            }
            case PID_GAMESTART:
            {
                synchronized (m_Mj.lock) {
                    if (m_GameSelPhase.OnTouchUp(x, y, id)) {
                        m_act = ACT_NEXTPHASE;
                    }
                    break;
                }
            }

            case PID_COMSELECT:
            {
                synchronized (m_Mj.lock) {
                    m_ComSelectPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case PID_PLAYERSELECT:
            {
                synchronized (m_Mj.lock) {
                    m_PlayerSelPhase.OnTouchUp(x,y,id);
                    break;
                }
            }
            case PID_REWARDSEL:
            {
                synchronized (m_Mj.lock) {
                    m_RewardSelectPhase.OnTouchUp(x, y, id);
                    break;
                }
            }

            case PID_GAME:
            {
                synchronized (m_Mj.lock) {
                    m_GameMain.OnTouchUp(x, y, id);
                    break;
                }
            }
            case PID_OPTION:
            {
                synchronized (m_Mj.lock) {
                    m_ConfigCtgDlg.OnTouchUpOpt(x, y, id);
                    break;
                }
            }

            case PID_RESULT:
            {
                synchronized (m_Mj.lock) {
                    m_RecordPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_CHARA:
            {
                synchronized (m_Mj.lock) {
                    m_CharaAddPhase.onTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_GAMERULE:
            {
                synchronized (m_Mj.lock) {
                    m_GameRuleSelectPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_EVENTGAME:
            {
                synchronized (m_Mj.lock) {
                    m_EventGamePhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_USERAUTH:
            {
                synchronized (m_Mj.lock) {
                    m_UserAuthFirstBootPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_GACHA:
            {
                synchronized (m_Mj.lock) {
                    m_GachaPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
            case MDMainPhase.PID_GACHACHARA:
            {
                synchronized (m_Mj.lock) {
                    m_GachaCharaPhase.OnTouchUp(x, y, id);
                    break;
                }
            }
        }

        return bfInterruption;
    }

    /**
     * Filters key-down events, then lets the current phase handle the key. A key the phase does
     * not consume is passed to the base class.
     */
    @Override
    boolean OnKeyEvent( KeyEvent event )
    {
        synchronized( m_Mj.lock ) {
            if ( isEventIgnore() )
            {
                return true;
            }

            // キーイベント開始時のフィルタ
            if ( 0 == event.getAction() )
            {
                // Only key-down events (action 0) are filtered. Up and repeat events go straight
                // to phase dispatch.
                int code = event.getKeyCode();
                switch(code){
                    // HOME and POWER are reported as unhandled and SEARCH is reported as consumed,
                    // all before any phase sees them.
                    case KeyEvent.KEYCODE_HOME:
                        return false;
                    case KeyEvent.KEYCODE_MENU:
                        // Menu and Back are consumed without action during texture reload, so a
                        // phase cannot react mid-reload.
                        if (m_Mj.m_MJImageMg.m_imageReLoading) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    case KeyEvent.KEYCODE_POWER:
                        return false;
                    case KeyEvent.KEYCODE_BACK:
                        if (m_Mj.m_MJImageMg.m_imageReLoading) {
                            return true;
                        }
                        break;
                }
            }

            int action = event.getAction();
            boolean bfInterruption = false;
            // Each listed phase reports whether it consumed the key. Phases not listed here go
            // straight to the base handler.
            switch (m_pid) {
                case PID_BOOT:
                    bfInterruption = m_BootPhase.OnKeyEvent(event);
                    break;
                case PID_MAINMENU:
                    bfInterruption = m_MainMenuPhase.OnKeyEvent(event);
                    break;
                case PID_RANKING:
                    bfInterruption = m_RankingPagePhase.onKeyEvent(event);
                    break;
                case PID_GAMESTART:
                    bfInterruption = m_GameSelPhase.OnKeyEvent(event);
                    if (bfInterruption) {
                        m_act = ACT_NEXTPHASE;
                    }
                    break;
                case PID_COMSELECT:
                    bfInterruption = m_ComSelectPhase.OnKeyEvent(event);
                    break;
                case PID_PLAYERSELECT:
                    bfInterruption = m_PlayerSelPhase.OnKeyEvent(event);
                    break;
                case PID_REWARDSEL:
                    bfInterruption = m_RewardSelectPhase.OnKeyEvent(event);
                    break;

                case PID_GAME:
                    bfInterruption = m_GameMain.OnKeyEvent(event);
                    break;
                case PID_OPTION:
                    bfInterruption = m_ConfigCtgDlg.OnKeyEvent(event);
                    break;
                case PID_RESULT:
                    bfInterruption = m_RecordPhase.OnKeyEvent(event);
                    break;
                case PID_CHARA:
                    bfInterruption = m_CharaAddPhase.onKeyEvent(event);
                    break;
                case PID_GAMERULE:
                    bfInterruption = m_GameRuleSelectPhase.OnKeyEvent(event);
                    break;
                case PID_EVENTGAME:
                    bfInterruption = m_EventGamePhase.OnKeyEvent(event);
                    break;
                // User auth always passes the key on to the base handler after handling it,
                // whatever its own result.
                case PID_USERAUTH:
                    m_UserAuthFirstBootPhase.OnKeyEvent(event);
                    return super.OnKeyEvent(event);
                case PID_GACHA:
                    bfInterruption = m_GachaPhase.OnKeyEvent(event);
                    break;
                case PID_GACHACHARA:
                    bfInterruption = m_GachaCharaPhase.OnKeyEvent(event);
                    break;
                default:
                    bfInterruption = super.OnKeyEvent(event);
                    return bfInterruption;
            }
            // A key the phase consumed is reported handled. Otherwise the base class gets it.
            if(bfInterruption) {
                return true;
            }else {
                return super.OnKeyEvent(event);
            }
        }
    }

    /**
     * Routes a menu selection to the current phase first. Unconsumed items fall through to the
     * shared items: 5 finishes, 2 opens options, 4 returns to the title. Every path returns true,
     * and PID_END consumes all items.
     */
    public boolean onOptionsItemSelected( MenuItem item )
    {
        synchronized( m_Mj.lock ) {
            if ( isEventIgnore() )
                return true;

            // Holds the result of the results phase's handler.
            boolean bret = false;
            switch( m_pid )
            {
                case PID_COMSELECT:
                    if ( m_ComSelectPhase.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_PLAYERSELECT:
                    if ( m_PlayerSelPhase.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_GAME:
                    if ( m_GameMain.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_OPTION:
                    // An item that options does not consume continues into the PID_RESULT case.
                    if ( m_ConfigCtgDlg.onOptionsItemSelected(item) )
                        return true;
                    // 未処理の場合はリザルト側にも渡す

                case PID_RESULT:
                    bret = m_RecordPhase.onOptionsItemSelected(item);
                    if (bret) {

                        return true;
                    }
                    break;

                case PID_CHARA:
                    if ( m_CharaAddPhase.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_GAMERULE:
                    if ( m_GameRuleSelectPhase.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_EVENTGAME:
                    if ( m_EventGamePhase.onOptionsItemSelected(item) )
                        return true;
                    break;

                case PID_END:
                {
                    return true;
                }
                case PID_MAINMENU:
                {
                    // Debug mode items are handled only in the main menu and only when the debug
                    // menu is enabled. Other ids continue to the shared items below.
                    if( m_Mj.isDebugMenu() ) {
                        // デバッグメニュー項目 6～19 → デバッグモード 0～13
                        switch (item.getItemId()) {
                            case 6:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(0);
                                return true;
                            case 7:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(1);
                                return true;
                            case 8:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(2);
                                return true;
                            case 9:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(3);
                                return true;
                            case 10:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(4);
                                return true;
                            case 11:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(5);
                                return true;
                            case 12:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(6);
                                return true;
                            case 13:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(7);
                                return true;
                            case 14:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(8);
                                return true;
                            case 15:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(9);
                                return true;
                            case 16:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(10);
                                return true;
                            case 17:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(11);
                                return true;
                            case 18:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(12);
                                return true;
                            case 19:
                                m_Mj.m_MainPhase.m_GameMain.setDebugMode(13);
                                return true;
                            default:
                                break;
                        }
                    }
                }
            }

            // Reached by phases that did not consume the item and by phases with no case above.
            switch (item.getItemId())
            {
                case 5:		// 終了
                {
                    // Jumps directly to PID_END without ChangePhase, so the next Main frame starts
                    // EndProc.
                    m_fFinishing = true;
                    m_pid = PID_END;
                }
                break;
                case 2:		// 設定
                {
                    // Prepares options with -1 and requests PID_OPTION. It takes effect when the
                    // current phase next reports done and ChangePhase reads m_nextphase.
                    m_ConfigCtgDlg.createConfig(-1);
                    m_nextphase = PID_OPTION;
                    m_act = ACT_NEXTPHASE;
                }
                break;
                case 4:		// タイトルへ
                {
                    m_nextphase = PID_MAINMENU;
                    m_act = ACT_NEXTPHASE;
                }
                break;

                default:
                    return true;
            }
            return true;
        }
    }

    /**
     * Routes the alert dialog's OK to the current phase. Options forwards it to the game only when
     * opened from the game, and phases without a case drop it.
     */
    void OnAlertDialogOK()
    {
        synchronized( m_Mj.lock ) {
            switch (m_pid) {
                case PID_BOOT:
                    m_BootPhase.OnAlertDialogOK();
                    break;
                case PID_MAINMENU:
                    m_MainMenuPhase.OnAlertDialogOK();
                    break;
                case PID_COMSELECT:
                    m_ComSelectPhase.OnAlertDialogOK();
                    break;
                case PID_PLAYERSELECT:
                    m_PlayerSelPhase.OnAlertDialogOK();
                    break;
                case PID_REWARDSEL:
                    m_RewardSelectPhase.OnAlertDialogOK();
                    break;
                case PID_GAME:
                    m_GameMain.OnAlertDialogOK();
                    break;
                case PID_OPTION:
                    if (m_ConfigCtgDlg.m_prevPhase == PID_GAME) {
                        m_GameMain.OnAlertDialogOK();
                    }
                    break;
                case PID_RESULT:
                    m_RecordPhase.OnAlertDialogOK();
                    break;
                case PID_CHARA:
                    m_CharaAddPhase.OnAlertDialogOK();
                    break;
                case PID_GAMERULE:
                    m_GameRuleSelectPhase.OnAlertDialogOK();
                    break;
                case PID_EVENTGAME:
                    m_EventGamePhase.OnAlertDialogOK();
                    break;
                case PID_USERAUTH:
                    m_UserAuthFirstBootPhase.OnAlertDialogOK();
                    break;
                case PID_GACHACHARA:
                    m_GachaCharaPhase.OnAlertDialogOK();
                    break;

            }
        }
    }

    /**
     * Mirrors OnAlertDialogOK for Cancel, with the same phases and the same options-from-game
     * rule.
     */
    void OnAlertDialogCancel()
    {
        synchronized( m_Mj.lock ) {
            switch (m_pid) {
                case PID_BOOT:
                    m_BootPhase.OnAlertDialogChancel();
                    break;
                case PID_MAINMENU:
                    m_MainMenuPhase.OnAlertDialogChancel();
                    break;
                case PID_COMSELECT:
                    m_ComSelectPhase.OnAlertDialogCancel();
                    break;
                case PID_PLAYERSELECT:
                    m_PlayerSelPhase.OnAlertDialogCancel();
                    break;
                case PID_REWARDSEL:
                    m_RewardSelectPhase.OnAlertDialogCancel();
                    break;
                case PID_GAME:
                    m_GameMain.OnAlertDialogCancel();
                    break;
                case PID_OPTION:
                    if (m_ConfigCtgDlg.m_prevPhase == PID_GAME) {
                        m_GameMain.OnAlertDialogCancel();
                    }
                    break;
                case PID_RESULT:
                    m_RecordPhase.OnAlertDialogCancel();
                    break;
                case PID_CHARA:
                    m_CharaAddPhase.OnAlertDialogCancel();
                    break;
                case PID_GAMERULE:
                    m_GameRuleSelectPhase.OnAlertDialogCancel();
                    break;
                case PID_EVENTGAME:
                    m_EventGamePhase.OnAlertDialogCancel();
                    break;
                case PID_USERAUTH:
                    m_UserAuthFirstBootPhase.OnAlertDialogCancel();
                    break;
                case PID_GACHACHARA:
                    m_GachaCharaPhase.OnAlertDialogCancel();
                    break;
            }
        }
    }

    /**
     * Lets the current phase re-layout after a configuration change.
     */
    void onConfigurationChanged() {
        synchronized (m_Mj.lock) {
            switch (m_pid) {
                // During boot, the notice phase receives the change instead of the boot phase.
                case PID_BOOT:
                    m_NoticePhase.onConfigurationChanged();
                    break;
                case PID_GAMESTART:
                    m_GameSelPhase.onConfigurationChanged();
                    break;
                // The selection phases also recompute the banner offset: computer selection with
                // the 50-unit variant, player selection with the 66-unit one.
                case PID_COMSELECT:
                    m_ComSelectPhase.onConfigurationChanged();
                    updateAdDirBottomLeftOffset2();
                    break;
                case PID_PLAYERSELECT:
                    m_PlayerSelPhase.onConfigurationChanged();
                    updateAdDirBottomLeftOffset();
                    break;
                case PID_REWARDSEL:
                    m_RewardSelectPhase.onConfigurationChanged();
                    break;
                case PID_GAME:
                    m_GameMain.onConfigurationChanged();
                    break;
                case PID_OPTION:
                    m_ConfigCtgDlg.onConfigurationChanged();
                    break;
                case PID_RESULT:
                    m_RecordPhase.onConfigurationChanged();
                    break;
                case PID_GAMERULE:
                    m_GameRuleSelectPhase.onConfigurationChanged();
                    break;
                case PID_EVENTGAME:
                    m_EventGamePhase.onConfigurationChanged();
                    break;
                case PID_USERAUTH:
                    m_UserAuthFirstBootPhase.onConfigurationChanged();
                    break;
                case PID_MOVIE:
                    break;
                case PID_GACHA:
                    m_GachaPhase.onConfigurationChanged();
                    break;
                case PID_GACHACHARA:
                    m_GachaCharaPhase.onConfigurationChanged();
                    break;
            }
        }
    }

    /**
     * Only the main menu reacts to surface changes.
     */
    void onSurfaceChanged() {
        synchronized( m_Mj.lock ) {
            switch (m_pid) {
                case PID_MAINMENU:
                    m_MainMenuPhase.onSurfaceChanged();
                    break;
            }
        }
    }

    /**
     * Places the banner bottom-left with an offset of surface metric × 66 plus half the gap
     * between the screen's long side and the view's matching side. It does nothing when billing
     * reports ads are off. Example: metric 2, screen 1080×1920 portrait, view height 1800 gives
     * (1920 − 1800) / 2 = 60, so the offset is 132 + 60 = 192.
     */
    void updateAdDirBottomLeftOffset ()
    {
        // Skips all repositioning when ads are disabled by purchase.
        if(m_Mj.billing_isAdOff()){
            return;
        }
        if(m_Mj.isLandscape()){
            m_Mj.m_AdManager.ChangeBottomLeftOffsetAd();
        }else{
            m_Mj.m_AdManager.ChangeBottomLeftAd();
        }
        float surface = m_Mj.getSurfaceMetrics();
        float display = m_Mj.getScreenHeight();
        float winWidth = m_Mj.getScreenWidth();
        float duty = m_Mj.getViewHeight();
        float dutyCutY = m_Mj.getViewWidth();

        // In portrait the screen and view heights are compared. Otherwise the widths are used, so
        // the gap is always measured along the longer screen side.
        if (display > winWidth) {
            //縦表示
        } else {
            //横表示
            display = winWidth;
            duty = dutyCutY;
        }
        // Half the gap, so the banner moves in by the margin on one side of a centred view.
        float diff = ((display - duty) / 2.0f);

        float offset = (surface * 66.0f) + diff;

        m_Mj.m_AdManager.DeviceDirAd((int) offset);
    }

    /**
     * Same calculation as updateAdDirBottomLeftOffset, but with the app view size instead of the
     * screen size and a factor of 50. Example: metric 3, app view 1000×1800, view height 1700
     * gives 150 + 50 = 200.
     */
    void updateAdDirBottomLeftOffset2 ()
    {
        if(m_Mj.billing_isAdOff()){
            return;
        }
        if(m_Mj.isLandscape()){
            m_Mj.m_AdManager.ChangeBottomLeftOffsetAd();
        }else{
            m_Mj.m_AdManager.ChangeBottomLeftAd();
        }
        float surface = m_Mj.getSurfaceMetrics();
        float display = m_Mj.getAppViewHeight();
        float winWidth = m_Mj.getAppViewWidth();
        float duty = m_Mj.getViewHeight();
        float dutyCutY = m_Mj.getViewWidth();

        if (display > winWidth) {
            //縦表示
        } else {
            //横表示
            display = winWidth;
            duty = dutyCutY;
        }
        float diff = ((display - duty) / 2.0f);

        float offset = (surface * 50.0f) + diff;

        m_Mj.m_AdManager.DeviceDirAd((int) offset);
    }

    /**
     * Restores the default bottom-left banner with zero offset. It is called when leaving computer
     * or player selection.
     */
    void resetAdDir()
    {
        m_Mj.m_AdManager.ChangeBottomLeftAd();
        m_Mj.m_AdManager.DeviceDirAd(0);
    }


    /*  描画処理	*/
    public void Draw( GL10 gl )
    {
        // Clears first, then draws either the game's scene or every registered sprite with the
        // current texture array. The game is the only phase that draws itself.
        super.Draw();
        m_Mj.m_SpriteMg.Clear( gl );

        if (m_pid == PID_GAME ) {
            m_GameMain.Draw(gl);
        } else {
            m_Mj.m_SpriteMg.RenderImages(gl ,m_Mj.m_MJImageMg.getTextureArray() );
        }
    }

    /**
     * Stops BGM and sound effects under the lock when the activity pauses.
     */
    public void onMainPause() {
        synchronized (m_Mj.lock) {
            m_SoundManager.mediaBgmStop();
            m_SoundManager.mediaSeStop();
        }
    }

    /**
     * Passes flings only to options and gacha, with the same input gate as the touch handlers.
     * Other phases report false.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        synchronized( m_Mj.lock ) {
            if ( isEventIgnore() )
                return true;

            if (m_pid == PID_BOOT || m_fUserAct) {
                //画像リロード中は処理実行禁止
                if (m_Mj.m_MJImageMg.m_imageReLoading) {
                    return true;
                }
            }else {
                return true;
            }

            boolean bRet = false;

            switch (m_pid) {
                case PID_OPTION:
                {
                    if(m_ConfigCtgDlg != null ) {
                        bRet = m_ConfigCtgDlg.onFling(e1, e2, vX, vY) ;
                    }
                }
                    break;

                case PID_GACHA:
                {
                    if(m_GachaPhase != null ) {
                        bRet = m_GachaPhase.onFling(e1, e2, vX, vY);
                    }
                }
                    break;

                default:
                    break;
            }
            return bRet;
        }
    }

    /**
     * Releases each component and clears its field, skipping any left null by a failed Begin.
     */
    @Override
    void onDestroy() {

        super.onDestroy();

        if(m_BootPhase != null){
            m_BootPhase.onDestroy();
            m_BootPhase = null;
        }
        if(m_MoviePhase != null){
            m_MoviePhase.onDestroy();
            m_MoviePhase = null;
        }
        if(m_MainMenuPhase != null){
            m_MainMenuPhase.onDestroy();
            m_MainMenuPhase = null;
        }
        if(m_GameSelPhase != null){
            m_GameSelPhase.onDestroy();
            m_GameSelPhase = null;
        }
        // The purchase board and subscription view are released once here, although several phases
        // were given the same instances.
        if(m_PurchaseBoard != null){
            m_PurchaseBoard.onDestroy();
            m_PurchaseBoard = null;
        }
        if(m_SubScriptInfoView != null){
            m_SubScriptInfoView.onDestroy();
            m_SubScriptInfoView = null;
        }
        if(m_ComSelectPhase != null){
            m_ComSelectPhase.onDestroy();
            m_ComSelectPhase = null;
        }
        if(m_PlayerSelPhase != null) {
            m_PlayerSelPhase.onDestroy();
            m_PlayerSelPhase = null;
        }
        if(m_RewardSelectPhase != null){
            m_RewardSelectPhase.onDestroy();
            m_RewardSelectPhase = null;
        }
        if(m_ConfigCtgDlg != null){
            m_ConfigCtgDlg.onDestroy();
            m_ConfigCtgDlg = null;
        }
        if(m_GameMain != null){
            m_GameMain.onDestroy();
            m_GameMain = null;
        }
        if(m_SoundManager != null){
            m_SoundManager.onDestroy();
            m_SoundManager = null;
        }

        if(m_RecordPhase != null){
            m_RecordPhase.onDestroy();
            m_RecordPhase = null;
        }
        if(m_CharaAddPhase != null){
            m_CharaAddPhase.onDestroy();
            m_CharaAddPhase = null;
        }
        if(m_CharaAddPhase != null){
            m_CharaAddPhase.onDestroy();
            m_CharaAddPhase = null;
        }
        // Releases whichever overlay this field refers to now, which may be a phase's overlay
        // assigned during texture reload.
        if(m_GSubLoadingDisp != null){
            m_GSubLoadingDisp.onDestroy();
            m_GSubLoadingDisp = null;
        }
        if(m_NoticePhase != null){
            m_NoticePhase.onDestroy();
            m_NoticePhase = null;
        }
        if(m_GameRuleSelectPhase != null){
            m_GameRuleSelectPhase.onDestroy();
            m_GameRuleSelectPhase = null;
        }
        if(m_SupportPhase != null){
            m_SupportPhase.onDestroy();
            m_SupportPhase = null;
        }
        if(m_RankingPagePhase != null){
            m_RankingPagePhase.onDestroy();
            m_RankingPagePhase = null;
        }
        if(m_UserAuthFirstBootPhase != null){
            m_UserAuthFirstBootPhase.onDestroy();
            m_UserAuthFirstBootPhase = null;
        }
        if(m_RankUseItemPhase != null){
            m_RankUseItemPhase.onDestroy();
            m_RankUseItemPhase = null;
        }
        if(m_EventGamePhase != null){
            m_EventGamePhase.onDestroy();
            m_EventGamePhase = null;
        }
        if(m_BigBannerPhase != null){
            m_BigBannerPhase.onDestroy();
            m_BigBannerPhase = null;
        }
        if(m_BuyItemDialog != null){
            m_BuyItemDialog.onDestroy();
            m_BuyItemDialog = null;
        }
        if(m_DebugDialog != null){
            m_DebugDialog.onDestroy();
            m_DebugDialog = null;
        }
        if(m_GachaPhase != null){
            m_GachaPhase.onDestroy();
            m_GachaPhase = null;
        }
        if(m_GachaCharaPhase != null){
            m_GachaCharaPhase.onDestroy();
            m_GachaCharaPhase = null;
        }


    }

    /**
     * Returns the current phase id, one of the PID_ constants.
     */
    int getPhaseId(){
        return m_pid;
    }

    /**
     * True after the finish menu item. The reload path, touch-down and boot's transition read it.
     */
    public boolean isFinishing()
    {
        return m_fFinishing;
    }
}

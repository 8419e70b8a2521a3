package jp.garmevik.android.srjmj;

/**
 * This class runs the result screen as a state machine in m_subphase. onMain advances at most a
 * few steps per call and returns true only when leaving the phase.
 */
public class GSubResultPhase extends GSubPhase {

    public boolean m_fShowPoint;
    public boolean m_fShowBetGame;

    private int m_PNoTop = 0;
    private int m_UserJun = 0;
    public int m_nUserLevelOld = 0;
    public int m_nUserLevelNew = 0;
    public int m_nUserLevelOldInit = 0;
    private int m_gameType;
    int m_nMag = 1;
    public boolean m_fShowNormalBanner = false;
    public boolean m_fNonSave = false;

    public boolean m_fNew;
    public boolean	m_fFinishFade = false;

    private long m_delayTime;

    int nTarget = 0;
    int n_ReLoadCnt = 0;

    boolean m_bShowDlg = false;

    //リトライ
    int m_nReTryNetWork = 0;
    boolean m_bNetWorkReTry = false;

    int m_twieetPhase = 0;

    // [ゲーム種別][順位]
    static final int[][] m_GetPoint = new int[][]
            {
                    { 100, 50, 25, 10 },
                    { 50, 25, 10, 5 },
                    { 25, 12, 5, 2 }
            };

    public int m_jissekiNum;
    public int m_jissekiRestNum;
    public int m_nAddCoin;

    public boolean m_fAddCoinEnd;

    int m_subphase = 0;

    PurchaseBoard m_PurchaseBoard;

    private int []m_idxMsgTweetFuki;	// tweetふきだし
    private int []m_idxMsgTweetBtn;		// Retuetボタン
    public GSubLoadingDisp m_GSubLoadingDispComm;
    private int [][] m_iiMask;
    private int m_jissekiMsgIdx;

    //------------------------------------------------------------------
    // 結果画面のサブフェーズ処理（フェーズを抜ける時のみtrueを返す）
    //------------------------------------------------------------------
    @Override
    public boolean onMain(int can) {
        Long nowTime = Long.valueOf(0);

        try
        {
            boolean ret = false;


            switch(m_subphase)

            {
                //------------------------------------
                case 0:
                    m_subphase = 1;
                    break;

                case 1:
                    // The phase waits here until onSubsTrialCheck reports true. Nothing else
                    // advances it.
                    if(m_Mj.m_PurchasePhase.onSubsTrialCheck())
                    {

                        m_subphase = 2;
                    }
                    break;
                //------------------------------------
                // ゲーム終了
                case 2:
                    m_Mj.m_MyAnalytics.passingFirstLoging("GameEnd");
                    m_Mj.m_MyAnalytics.setFirstBoot(false);

                    resetRendaTouchActTime();
                    m_fNonSave = false;

                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                    m_GSubLoadingDispComm.initLoadingDisp();


                    m_Mj.ResetRankCheckTimer();
                    m_Mj.postConnectingAsync();
                    m_subphase = 3;
                    break;

                case 3:
                    m_GSubLoadingDispComm.ChangeBusyIcon();
                    // 0 keeps polling. -1 takes the error-dialog path. Any other value is taken as
                    // done and goes to case 23.
                    int ost = m_Mj.isEndConnectingAsync();
                    if (ost == 0)
                    {
                        //処理中
                    }
                    else if(ost == -1)
                    {
                        if(m_Mj.m_EventGame.isEventGame())
                            showNetWorkErrAlart(m_Mj.m_EventGame.m_SubmitScore, true);
                        else
                            showNetWorkErrAlart(m_Mj.m_EventGame.m_SubmitScore, false);

                        m_subphase = 4;
                        m_Mj.terminateAPI();
                    }
                    else
                    {
                        m_Mj.terminateAPI();
                        m_subphase = 23;
                        m_nReTryNetWork = 0;
                    }
                    break;

                case 4:
                    // While m_bShowDlg is set, the phase stays here and only animates the icon.
                    // The dialog must clear it for processing to continue.
                    if (m_bShowDlg) {
                        m_GSubLoadingDispComm.ChangeBusyIcon();
                        return ret;
                    }

                    //ネットワークエラー Alart ok
                    m_GSubLoadingDispComm.subPhaseReset();
                    // Without a retry request, non-event games go on to case 23 and event games to
                    // case 5. A retry goes back to case 2, which posts the connection again, and
                    // m_nReTryNetWork counts the attempts.
                    if (!m_bNetWorkReTry){
                        if(!m_Mj.m_EventGame.isEventGame())
                            m_subphase = 23;
                        else
                            m_subphase = 5;

                    }
                    else
                    {
                        m_nReTryNetWork++;
                        m_subphase = 2;
                    }
                    break;

                case 5:
                    //rankresult
                    m_nReTryNetWork = 0;

                    m_nUserLevelOld = 0;
                    // The old level must be read before saveGameEndRecord and saveUserLevel run.
                    // Once the new level is stored, reading it would give the same value,
                    // m_nUserLevelOld would equal m_nUserLevelNew, and the rank-up loop in case 19
                    // would show nothing. A stored level of 0 or less is raised to 1, so the loop
                    // always starts from at least level 1.
                    m_nUserLevelOld = m_Mj.m_MJRecord.getUserLevel();
                    if(m_nUserLevelOld <= 0)
                        m_nUserLevelOld = 1;

                    // The original old level is kept apart because case 19 increments
                    // m_nUserLevelOld once per rank-up screen. The level bonus check in case 15
                    // must still use the level from before this game.
                    m_nUserLevelOldInit = m_nUserLevelOld;

                    m_Mj.m_MJRecord.saveGameEndRecord(m_GM.m_ResultData);
                    m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
                    m_Mj.m_MJRecord.saveUserLevel(m_nUserLevelNew);
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
                    m_Mj.m_EventGame.saveErrorScoreData();

                    int bonuscoin = 0;
                    if (m_Mj.isWinnerBounusEvent()){
                        bonuscoin = getWinnerBounusCoin();
                    }
                    else{
                        bonuscoin = initShowAddCoin();
                    }

                    m_Mj.m_BetGameDialog.setClass(this);

                    // Only at m_UserJun 0 does the bet dialog recompute the coins, and its dropout
                    // value replaces the bonus computed above. Any other placing keeps the bonus
                    // as is.
                    if (m_UserJun == 0 ) {
                        m_Mj.m_BetGameDialog.calcRepaymentCoin(bonuscoin);
                        bonuscoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                        if (m_Mj.m_BetGameDialog.is10Rensyou()) {
                            nowTime = System.currentTimeMillis();
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }
                    }

                    // Coins are granted at once only when positive, so zero or negative amounts
                    // are never passed to afterResultCoinAPI.
                    if( bonuscoin > 0)
                    {
                        m_nAddCoin = bonuscoin;
                        afterResultCoinAPI("", 3, bonuscoin, false);
                    }

                    m_Mj.m_BetGameDialog.initChallenge();

                    //アイテム使用フラグクリア
                    String useKey = m_Mj.m_MJSetting.getUseItemIDKey();
                    String effKey = m_Mj.m_MJSetting.getUseItemEffectKey();
                    // The item flags are cleared here so that the next game starts without an item
                    // effect.
                    m_Mj.m_MJSetting.saveString(useKey, "");
                    m_Mj.m_MJSetting.saveInt(effKey, 0);


                    m_GM.setGameImageHide(true);
                    m_Mj.FadeStart(2);
                    m_subphase = 6;
                    break;
                //------------------------------------
                //画像開放待ち
                case 6:
                    // When can is 2 the fade is cut short and the phase moves on at once.
                    // Otherwise the phase waits until the fade ends.
                    if(can  == 2)
                    {
                        m_GM.setGameImageHide(true);
                        if (m_Mj.isFade())
                            m_Mj.FadeStop();

                        m_subphase = 7;
                    }
                    else
                    {
                        if(m_Mj.isFade())
                        {
                            break;
                        }
                        //画像開放
                        m_GM.setGameImageHide(true);

                        m_subphase = 7;
                    }

                    break;
                //------------------------------------
                //画像読み込み
                case 7:
                    m_Mj.FadeStart(1);
                    RegistImages();
                    RegistImgJyuni();
                    RegistImgJisseki();
                    RegistImgLevelBonus();
                    RegistImgCharaRateBonus();
                    RegistImgPoint();
                    RegistImgRankName();
                    m_Mj.RegistImageMask(m_iiMask);

                    m_PurchaseBoard.BoardImgLoad();
                    m_PurchaseBoard.BoardImgRegist();

                    m_GM.setGameImageHide(false);

                    m_subphase = 8;
                    break;
                //------------------------------------
                //画像読み込み待ち
                case 8:
                    // This is the same skip-or-wait rule as case 6, applied to the fade-in started
                    // in case 7.
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                    }
                    m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    if(m_fNew)
                    {
                        // The voice plays on a separate thread, so this call returns without
                        // waiting for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_PNoTop, 10);
                            }
                        }).start();
                    }

                    m_fShowNormalBanner =false;
                    m_subphase = 9;
                    break;
                //------------------------------------
                case 9:
                    SetShowAllImage(true);
                    if(can == 2)
                    {
                        m_subphase = 10;
                    }
                    break;

                case 10:
                    m_subphase = 11;
                    break;
                //------------------------------------
                case 11:
                    // A game end point of 0 skips the placing screen and goes straight to
                    // achievements.
                    if(m_GM.getGameEndPoint(false) == 0)
                    {
                        m_subphase = 13;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgJyuni(true);

                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 12;
                    }

                    break;
                case 12:
                    if (can == 2)
                    {
                        SetShowImgJyuni(false);
                        m_jissekiNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();

                        // If this result is not new and achievements are still pending, the
                        // pending count replaces the flag count.
                        if (m_fNew == false)
                        {
                            if(m_jissekiRestNum > 0)
                            {
                                m_jissekiNum = m_jissekiRestNum;
                            }
                        }
                        m_subphase = 13;
                    }

                    break;

                case 13:
                    // Achievements are shown one per pass, counting m_jissekiNum down. A negative
                    // message index also ends the loop early. After that the texts are freed and
                    // the pending count is cleared.
                    if (m_jissekiNum > 0)
                    {
                        setDark(true);
                        m_jissekiMsgIdx = m_Mj.m_MJDocJisseki.getAchiveMsgIdx(m_jissekiNum);
                        if (m_jissekiMsgIdx >= 0)
                        {
                            setImgJisseki(m_jissekiMsgIdx);
                            SetShowImgJisseki(true);
                            for(int i = 0; i < 2; i++)
                            {
                                SetImageShow(m_idxMsgTweetBtn[i], false);
                                SetImageShow(m_idxMsgTweetFuki[i], false);
                            }
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                            //decrement
                            m_jissekiNum--;
                            m_subphase = 14;
                            break;
                        }
                    }

                    FreeImgJissekiTxt();
                    m_jissekiRestNum = 0;

                    m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();
                    // The sound differs when an item multiplier is active.
                    if (m_nMag != 1)
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);

                    setDark(true);
                    m_subphase = 15;

                    break;

                case 14:
                    if (can== 2)
                    {
                        SetShowImgJisseki(false);
                        m_subphase = 13;
                    }
                    break;

                case 15:

                    // The level bonus screen is skipped when the game point is 0 or the multiplier
                    // for the pre-game level is 1 or less.
                    if(getResultGamePoint() == 0 ||  m_Mj.m_MJRecord.getGamePointPointMul(m_nUserLevelOldInit) <= 1)
                    {
                        m_subphase = 17;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgLevelBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 16;
                    }
                    break;

                case 16:
                    // In auto mode the phase moves on without waiting for can.
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgLevelBonus(false);
                        m_subphase = 17;
                    }
                    break;

                case 17:
                    SetShowImgPoint(true);
                    for(int i = 0; i < 2; i++)
                    {
                        SetImageShow(m_idxMsgTweetBtn[i], false);
                        SetImageShow(m_idxMsgTweetFuki[i], false);
                    }
                    m_subphase = 18;

                    break;
                //------------------------------------
                case 18:
                    if(can == 2)
                    {
                        SetShowImgPoint(false);

                        setDark(true);
                        m_subphase = 19;
                    }
                    break;

                //------------------------------------
                case 19:
                    // This state loops with case 20, one pass per level gained. Each pass raises
                    // m_nUserLevelOld by one and shows that rank name. For example, old 3 and new
                    // 5 give two screens, at 4 and at 5, before the coin step. If new is not above
                    // old, no screen is shown.
                    if(m_nUserLevelOld < m_nUserLevelNew)
                    {
                        m_nUserLevelOld++;
                        updateImgRankName();
                        for(int i = 0; i < 2; i++)
                        {
                            SetImageShow(m_idxMsgTweetBtn[i], false);
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        }

                        //SE並べ替え音
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                        m_subphase = 20;
                        break;
                    }

                    if (m_nAddCoin > 0)
                    {
                        m_subphase = 21;
                    }
                    else
                    {
                        m_subphase = 22;
                    }
                    break;
                //------------------------------------
                case 20:
                    if(can == 2)
                    {
                        hideRankNameMsgBox();
                        m_subphase = 19;
                    }
                    break;
                //------------------------------------
                case 21:
                    RegistImgAddCoin();
                    SetShowImgAddCoin(true);

                    for (int i = 0; i < 2; i++)
                    {
                        SetImageShow(m_idxMsgTweetBtn[i], false);
                        SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    setDark(true);

                    //SE並べ替え音
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                    m_subphase = 22;
                    break;

                //------------------------------------
                case 22:
                    // Bet streak, repayment and both save files are cleared before leaving. A
                    // later result on this path then starts clean.
                    if(can == 2)
                    {
                        SetShowImgAddCoin(false);
                        m_Mj.m_BetGameDialog.initRensyouCount();
                        m_Mj.m_BetGameDialog.initRepaymentCoin();
                        m_GM.GameSaveFileClear();
                        m_GM.GameSaveResultFileClear();
                        toFinishPhase();
                    }
                    break;

                //-----------------------------------------------------------------------------
                case 23:
                    m_fShowNormalBanner =false;
                    m_fNonSave = false;
                    m_fFinishFade = false;
                    m_nAddCoin = 0;
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");


                    m_nUserLevelOld = 0;
                    m_nUserLevelOld = m_Mj.m_MJRecord.getUserLevel();
                    if(m_nUserLevelOld <= 0)
                        m_nUserLevelOld = 1;

                    m_nUserLevelOldInit = m_nUserLevelOld;
                    // As in case 5, the old level is read before the game-end record and new level
                    // are saved, so the rank-up loop sees the difference.
                    m_Mj.m_MJRecord.saveGameEndRecord(m_GM.m_ResultData);
                    m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
                    m_Mj.m_MJRecord.saveUserLevel(m_nUserLevelNew);

                    m_subphase = 24;
                    break;
                //------------------------------------
                case 24:
                    // A false return from submitEventGameScoreAsync goes straight to case 26
                    // without waiting on a result.
                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        if(m_Mj.m_EventGame.submitEventGameScoreAsync())
                        {
                            m_subphase = 25;
                        }
                        else
                        {
                            m_subphase = 26;
                        }
                    }
                    else
                    {
                        m_subphase = 26;
                    }

                    // The game save file is cleared on every path through this state.
                    m_GM.GameSaveFileClear();

                    break;
                //------------------------------------
                //スコア送信後
                case 25:
                    // The phase waits here until the request finishes.
                    if(!m_Mj.m_CApi.isFinished())
                        break;


                    //通信の時errorが帰る場合念のため保存
                    if(!m_Mj.m_CApi.getResultStr().equals("1"))
                    {
                        m_Mj.m_EventGame.saveErrorScoreData();
                    }
                    m_Mj.terminateAPI();
                    m_subphase = 26;
                    break;

                //------------------------------------
                case 26:
                    // With ads off, can 2 skips the restore and loading steps and goes straight to
                    // case 32.
                    if(m_Mj.billing_isAdOff() && can == 2)
                    {
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                        break;
                    }

                    if (m_Mj.billing_isSeigenkaijyo())
                    {
                        m_subphase = 30;
                        break;
                    }

                    m_subphase = 29;
                    break;

                case 27:
                    if(can == 2)
                    {
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                        break;
                    }

                    m_Mj.FadeStart(2);
                    m_subphase = 28;
                    break;
                //------------------------------------
                case 28:
                    if(can == 2)
                    {
                        m_subphase = 32;
                        m_GM.setGameImageHide(true);
                        if (m_Mj.isFade())
                            m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                        m_GM.setGameImageHide(true);
                        m_subphase = 32;
                    }

                    break;
                //------------------------------------
                case 29:
                    //復旧PHASE
                    if(!m_Mj.m_MJSetting.getBoolean("jisseki_restore", false))
                    {
                        m_subphase = 27;
                        break;
                    }
                    // 2*600 ms puts the deadline 1200 ms ahead. The busy icon in case 31 is set up
                    // only if the wait outlasts this, so short waits show no icon.
                    m_delayTime = System.currentTimeMillis() + 2*600;
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_subphase = 30;
                    break;
                //------------------------------------
                case 30:
                    m_Mj.m_MJRecord.postRecData(3);
                    m_subphase = 31;
                    break;
                case 31:

                    // m_cnt stays 0 until initLoadingDisp has run. Until the deadline passes
                    // nothing is drawn; after that the icon is only advanced.
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    // The phase waits for the record post to end, then clears the loading display.
                    if(m_Mj.m_MJRecord.isEndPostRecData())
                    {
                        m_GSubLoadingDispComm.subPhaseReset();
                        m_subphase = 27;
                    }
                    break;

                //------------------------------------
                case 32:
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
                    //アイテム使用フラグの取得
                    useKey = m_Mj.m_MJSetting.getUseItemIDKey();
                    effKey = m_Mj.m_MJSetting.getUseItemEffectKey();

                    String uid = m_Mj.m_MJSetting.getString(useKey, "");
                    int Eff = m_Mj.m_MJSetting.getInt(effKey, 0);
                    m_nMag = 1;
                    // The multiplier stays 1 unless both an item id and a non-zero effect were
                    // stored. For example, an id with effect 0 still gives m_nMag 1.
                    if (!uid.equals("") && Eff != 0)
                        m_nMag = Eff;

                    //アイテム使用フラグクリア
                    m_Mj.m_MJSetting.saveString(useKey, "");
                    m_Mj.m_MJSetting.saveInt(effKey, 0);

                    // This is the same 1200 ms deadline, used by case 33 before it sets up the
                    // busy icon.
                    m_delayTime = System.currentTimeMillis() + 2*600;
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_subphase = 33;

                    break;
                //------------------------------------
                case 33:

                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    // This state runs once and moves on whether or not the icon was shown.
                    m_subphase = 34;
                    break;

                //-----------------------------------------

                case 34:
                    m_gameType = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

                    m_fShowNormalBanner = false;

                    m_Mj.FadeStart(1);
                    RegistImages();
                    RegistImgJyuni();
                    RegistImgJisseki();
                    RegistImgLevelBonus();
                    RegistImgCharaRateBonus();
                    RegistImgPoint();
                    RegistImgRankName();

                    m_PurchaseBoard.BoardImgLoad();
                    m_PurchaseBoard.BoardImgRegist();

                    //m_UserJun 0~3
                    int getPoint = m_GetPoint[m_gameType][m_UserJun];

                    //分析
                    m_Mj.m_MyAnalytics.GamePlay(m_gameType, m_UserJun);
                    m_Mj.m_MyAnalytics.setMyUserType_PlayCount();

                    RegistUseItemImages((int)(getPoint + scoreRatePointAdd()), m_nMag);

                    // The winner bonus event replaces the normal coin amount.
                    if (m_Mj.isWinnerBounusEvent())
                        m_nAddCoin = getWinnerBounusCoin();
                    else
                        m_nAddCoin = initShowAddCoin();



                    //レビュー板　1着獲得数
                    if (m_UserJun == 0)
                        m_Mj.m_ReviewDialog.incRevCount();

                    RegistImgEventRank();
                    m_GM.m_GSubLoadingDisp.RegistImages();
                    m_Mj.RegistImageMask(m_iiMask);

                    m_GM.setGameImageHide(false);

                    resetRendaTouchActTime();

                    m_subphase = 35;
                    break;
                //------------------------------------
                case 35:
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                            break;
                    }
                    m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    if(m_fNew)
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_PNoTop, 10);
                            }
                        }).start();
                    }
                    m_subphase = 36;
                    break;
                //------------------------------------
                case 36:
                    SetShowAllImage(true);

                    if(can == 2)
                    {
                        // A pending achievement count from an earlier screen takes priority over
                        // the flag count only when this result is not new.
                        if ((m_fNew == false) && (m_jissekiRestNum > 0))
                        {
                            m_jissekiNum = m_jissekiRestNum;
                        }
                        else
                            m_jissekiNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();

                        m_subphase = 42;
                    }
                    break;

                //ツイート画像処理-------------------------------------

                //ステータス
                case 37:
                    // Both branches go on to case 38 once the screenshot is complete, with or
                    // without a file. Until then the phase waits here.
                    if ((m_Mj.isScreenShotCompletion() == true) && (m_Mj.m_ScreenShotFile != null))
                    {

                        m_Mj.initScreenShotCompletion();


                        m_subphase = 38;

                    }
                    else if (m_Mj.isScreenShotCompletion() == true && (m_Mj.m_ScreenShotFile == null))
                    {

                        m_Mj.initScreenShotCompletion();
                        m_subphase = 38;

                    }

                    break;

                case 38:
                    m_Mj.m_twitterSend.StartTweet();
                    nowTime = System.currentTimeMillis();
                    // A coin reward is claimed only when isGetCoinTime allows it. Otherwise the
                    // phase goes back to m_twieetPhase.
                    if(m_Mj.m_twitterSend.isGetCoinTime(nowTime))
                    {
                        m_subphase = 39;
                    }
                    else
                    {
                        m_subphase = m_twieetPhase;
                    }

                    break;

                case 39:
                    //通信中
                    if (m_Mj.m_twitterSend.isTweet())
                        break;
                    m_subphase = 40;

                    break;
                case 40:
                    // On failure a toast is shown and the phase returns to m_twieetPhase.
                    if (m_Mj.m_twitterSend.postTweetCoin())
                    {
                        m_subphase = 41;
                    }
                    else
                    {

                        m_Mj.showToastLong("通信状態をご確認ください");
                        m_subphase = m_twieetPhase;
                    }

                    break;
                case 41:
                    nowTime = System.currentTimeMillis();
                    // The phase stays here until the tweet coin request reports its end.
                    if (m_Mj.m_twitterSend.isEndTweetAddCoinAPIAsync(nowTime) == true)
                    {
                        m_subphase = m_twieetPhase;
                    }
                    break;

                    //------------------------------------
                case 42:
                    m_subphase = 43;
                    break;
                //------------------------------------
                case 43:
                    if(m_GM.getGameEndPoint(false) == 0)
                    {
                        m_subphase = 45;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgJyuni(true);

                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 44;
                    }

                    break;
                case 44:
                    if(can == 2)
                    {
                        SetShowImgJyuni(false);
                        m_subphase = 45;
                    }

                    break;

                //実績画像-----------------------------------------------------------
                case 45:
                    // Achievements loop as in case 13, and the normal banner stays visible during
                    // them.
                    if (m_jissekiNum > 0)
                    {
                        setDark(true);
                        m_fShowNormalBanner = true;
                        m_jissekiMsgIdx = m_Mj.m_MJDocJisseki.getAchiveMsgIdx(m_jissekiNum);
                        if (m_jissekiMsgIdx >= 0)
                        {
                            setImgJisseki(m_jissekiMsgIdx);
                            SetShowImgJisseki(true);
                            m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                            //decrement
                            m_jissekiNum--;
                            m_subphase = 46;
                            break;
                        }
                    }

                    FreeImgJissekiTxt();
                    m_jissekiRestNum = 0;

                    m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();

                    // A result that is not new with bet or point display flags skips the screens
                    // that were already shown. Bet goes to event entry or the coin check, and
                    // point goes to the rank loop.
                    if ((m_fNew == false) && (m_fShowBetGame || m_fShowPoint))
                    {
                        if (m_fShowBetGame)
                        {
                            if (m_Mj.m_EventGame.isEventGame())
                                m_subphase = 65;
                            else
                                m_subphase = 67;
                        }
                        else if (m_fShowPoint)
                            m_subphase = 53;
                    }
                    else
                    {
                        m_subphase = 47;
                    }
                    setDark(true);
                    m_fShowNormalBanner = true;

                    break;

                case 46:
                    for (int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible())
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgJisseki(false);
                        m_subphase = 45;
                    }
                    break;


                //-----------------------------キャラ順---------------------------------------------
                case 47:
                    // The character rate bonus is skipped when the game point is 0.
                    if (getResultGamePoint() == 0)
                    {
                        m_subphase = 49;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgCharaRateBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 48;
                    }
                    break;


                case 48:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgCharaRateBonus(false);
                        m_subphase = 49;
                    }
                    break;
                //-----------------------------達人ボーナス---------------------------------------------
                //達人以下のランクの時は表示しない
                case 49:
                    // The level bonus is shown only when the game point is non-zero and the
                    // pre-game level multiplier exceeds 1.
                    if(getResultGamePoint() == 0 ||  m_Mj.m_MJRecord.getGamePointPointMul(m_nUserLevelOldInit) <= 1)
                    {
                        m_subphase = 51;
                    }
                    else
                    {
                        setDark(true);
                        SetShowImgLevelBonus(true);
                        //効果音
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);
                        m_subphase = 50;
                    }
                    break;

                case 50:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgLevelBonus(false);
                        m_subphase = 51;
                    }
                    break;
                //-----------------------------獲得ポイント---------------------------------------------
                case 51:
                    SetShowImgPoint(true);
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                    m_subphase = 52;
                    break;
                //------------------------------------
                case 52:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgPoint(false);

                        setDark(true);
                        m_fShowNormalBanner = true;

                        m_subphase = 53;
                    }
                    break;

                //------------------------------------
                case 53:
                    // This is the same one-level-per-pass loop as case 19, paired with case 54.
                    // The bet or event branching below runs only once m_nUserLevelOld has caught
                    // up with m_nUserLevelNew.
                    if(m_nUserLevelOld < m_nUserLevelNew)
                    {
                        m_nUserLevelOld++;

                        updateImgRankName();

                        //SE並べ替え音
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                        m_subphase = 54;
                        break;
                    }

                    // Event score submission needs a connection. Bet handling applies to game
                    // types other than 2.
                    if (MDApp.isConnected(m_Mj) && m_Mj.m_EventGame.isEventGame())
                    {
                        m_subphase = 55;
                    }
                    else if(m_Mj.isBetGame() && m_gameType != 2)
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        // The challenge dialog (case 67) is reached only at index 0 when the bet
                        // limit is not reached. Any other placing resets the streak and repayment.
                        // A first place over the limit takes the dropout coin as m_nAddCoin.
                        if(!m_Mj.m_BetGameDialog.isBetGameLimit() && m_UserJun == 0){

                            //イベント以外

                            m_subphase = 67;
                        }
                        else
                        {

                            if(m_UserJun != 0 ){
                                m_Mj.m_BetGameDialog.initRensyouCount();
                                m_Mj.m_BetGameDialog.initRepaymentCoin();
                            }
                            else
                                if(m_UserJun == 0)
                                {
                                    m_Mj.m_BetGameDialog.setClass(this);
                                    m_Mj.m_BetGameDialog.calcRepaymentCoin(m_nAddCoin);
                                    m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                                }


                                m_Mj.m_BetGameDialog.setClass(this);


                        }

                        m_subphase = 60;

                    }
                    else if (m_gameType == 2)
                    {
                        // Game type 2 always resets the streak and repayment.
                        m_Mj.m_BetGameDialog.initRensyouCount();
                        m_Mj.m_BetGameDialog.initRepaymentCoin();
                        m_subphase = 60;
                    }
                    else
                    {
                        m_subphase = 60;

                    }
                    break;
                //------------------------------------
                case 54:
                    for(int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible())
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                    }

                    if(m_GM.m_fAutoMode == true || can == 2)
                    {
                        hideRankNameMsgBox();
                        m_subphase = 53;
                    }

                    break;



                //-----------------------------------------------------------------------------
                //イベント記録送信
                //-----------------------------------------------------------------------------
                case 55:
                    SetShowImgRankPoint(true);
                    if (m_nMag != 1)
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(11);

                    m_subphase = 56;
                    break;
                //------------------------------------
                case 56:
                    if(can == 2 )
                    {

                        SetShowImgRankPoint(false);
                        setDark(true);
                        m_fShowNormalBanner = true;

                        m_Mj.m_EventGame.postPrefEventGameScoreAsync();
                        m_subphase = 57;
                    }
                    break;

                case 57:
                    //ポイントを記録

                    if(!m_Mj.m_EventGame.isEndPrefEventGameScoreAsync()){
                        break;
                    }

                    // When the rank request cannot be started, the coin screen follows directly.
                    if(m_Mj.m_EventGame.postEventGameRankAsync()) {
                        // If the rank request is still running after 1200 ms, case 58 starts
                        // showing the busy icon.
                        m_delayTime = System.currentTimeMillis() + 1200;
                        m_GSubLoadingDispComm.m_cnt = 0;
                        m_subphase = 58;
                    }
                    else
                    {
                        m_subphase = 61;
                        setDark(true);
                    }
                    break;
                //------------------------------------
                case 58:
                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode =  GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                        }
                    }
                    else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    // The phase waits for the rank request to end before reading m_eventRankinfo.
                    if(!m_Mj.m_EventGame.isEndEventGameRankAsync())
                        break;

                    m_GSubLoadingDispComm.subPhaseReset();

                    //ランキング画面
                    int []iEvRank = new int[2];

                    for(int i = 0; i < 2; i++)
                    {
                        iEvRank[i] = m_Mj.m_EventGame.m_eventRankinfo[i];
                    }

                    // -1 in the second slot means no rank screen; the coin screen follows instead.
                    if(iEvRank[1] != -1)
                    {
                        SetEventRankOrder(iEvRank[1]);
                        SetShowImgEventRank(true);
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                        m_subphase = 59;
                    }
                    else
                    {
                        m_subphase = 61;
                        setDark(true);
                    }
                    break;
                //------------------------------------
                case 59:
                    if((m_GM.m_fAutoMode == true) || can == 2)
                    {
                        SetShowImgEventRank(false);
                        setDark(true);
                        m_fShowNormalBanner = true;

                        // This bet branching matches case 53, except that the challenge path goes
                        // to event entry in case 65.
                        if (m_Mj.isBetGame() && m_gameType != 2)
                        {
                            m_Mj.m_BetGameDialog.initChallenge();
                            if(!m_Mj.m_BetGameDialog.isBetGameLimit() && m_UserJun == 0){
                                m_subphase = 65;
                                break;
                            }
                            else
                            {
                                if(m_UserJun != 0 ){
                                    m_Mj.m_BetGameDialog.initRensyouCount();
                                    m_Mj.m_BetGameDialog.initRepaymentCoin();
                                }
                                else if(m_UserJun == 0){
                                    m_Mj.m_BetGameDialog.setClass(this);
                                    m_Mj.m_BetGameDialog.calcRepaymentCoin(m_nAddCoin);
                                    m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                                }
                            }
                        }

                        m_subphase = 60;
                    }
                    break;

                case 60:
                    // A bet game at index 0 takes the dropout coin as m_nAddCoin and clears the
                    // repayment.
                    if (m_Mj.isBetGame() && m_gameType != 2)
                    {
                        if(m_UserJun == 0){
                            m_Mj.m_BetGameDialog.setClass(this);
                            m_nAddCoin = m_Mj.m_BetGameDialog.getDropoutCoin();
                            m_Mj.m_BetGameDialog.initRepaymentCoin();
                        }

                    }
                    else if (m_gameType == 2)
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 92;
                        break;
                    }


                    // When there are no coins to show, the phase goes straight to the coin post in
                    // case 92.
                    if(m_nAddCoin <= 0){
                        m_subphase = 92;
                        break;
                    }


                    m_subphase = 61;

                    break;
                case 61:
                    RegistImgAddCoin();
                    SetShowImgAddCoin(true);
                    setDark(true);
                    m_fShowNormalBanner = true;

                    if(m_Mj.m_BetGameDialog.is10Rensyou())
                        m_Mj.m_MainPhase.m_SoundManager.playMpSe(8);
                    else
                        m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);

                    m_subphase = 62;
                    break;
                //------------------------------------
                case 62:
                    // The streak count decides the next state. A positive count posts streak coins
                    // in case 63; otherwise case 92 follows.
                    int nTrialCount =  m_Mj.m_BetGameDialog.getRensyouCount();
                    for(int i = 0; i < 2; i++)
                    {
                        if (m_Mj.m_twitterSend.isCoinGetPossible() && nTrialCount > 0)
                            SetImageShow(m_idxMsgTweetFuki[i], false);
                        else
                            SetImageShow(m_idxMsgTweetFuki[i],false);
                    }

                    if(can == 2)
                    {
                        SetShowImgAddCoin(false);
                        if(nTrialCount > 0)
                        {
                            m_subphase = 63;
                        }
                        else
                        {
                            m_subphase = 92;
                        }

                    }
                    setDark(true);
                    break;
                //------------------------------------
                case 63:
                    nowTime = System.currentTimeMillis();
                    // Offline, the streak time is still saved when is10Rensyou is true, so it is
                    // not lost.
                    if(MDApp.isConnected(m_Mj)){
                        m_Mj.postAddCoinAPIAsync(m_Mj, 6, m_UserJun, nowTime, 0);

                        m_subphase = 64;

                    }
                    else
                    {
                        if(m_Mj.m_BetGameDialog.is10Rensyou()){
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }
                        m_subphase = 92;
                    }
                    break;
                //------------------------------------
                case 64:
                    if(!m_Mj.m_CApi.isFinished())
                        break;


                    // On error the streak time is saved, as it is offline.
                    if(m_Mj.m_CApi.isError())
                    {
                        if(m_Mj.m_BetGameDialog.is10Rensyou()){
                            nowTime = System.currentTimeMillis();
                            m_Mj.m_BetGameDialog.save10rensyouTime(nowTime);
                        }

                    }
                    else
                    {
                        if(m_Mj.m_CApi.getResultStr().equals("1"))
                        {
                        }
                        else
                        {
                            //コイン送信失敗
                        }

                    }
                    m_Mj.terminateAPI();
                    m_subphase = 92;
                    break;
                //------------------------------------
                case 65:
                    // Offline, the event check is skipped and the coin screen follows.
                    if(!MDApp.isConnected(m_Mj))
                    {
                        m_subphase = 61;
                        break;
                    }
                    m_Mj.m_EventGame.initSubmitScore();
                    m_Mj.m_EventGame.postEventGameInfoAsync();
                    m_subphase = 66;
                    break;
                //------------------------------------
                case 66:
                    if(!m_Mj.m_EventGame.isEndEventGameInfoAsync())
                        break;

                    // When the event is closed, the challenge check is skipped.
                    if(m_Mj.m_EventGame.isEventOpen())
                    {

                        m_subphase = 67;
                    }
                    else
                    {
                        m_subphase = 61;
                    }

                    break;
                //------------------------------------
                case 67:
                    int nNeed = m_Mj.m_Zucks.getPrefSpendPoint();

                    m_Mj.m_Zucks.postAPIZucksAsync(nNeed, 0);
                    m_subphase = 68;
                    break;

                case 68:
                    if(!m_Mj.m_CApi.isFinished()){
                        break;
                    }

                    String result = m_Mj.m_CApi.getResultStr();

                    // A null or empty result keeps the stored total. Only a non-empty result
                    // updates the value and resets the spend point.
                    if(result != null && !result.equals(""))
                    {
                        m_Mj.m_Zucks.setZucksVal(result);


                        m_Mj.m_Zucks.savePrefTotalPoint();
                        m_Mj.m_Zucks.setPrefSpendPointReset();
                    }
                    else
                    {
                        int total = m_Mj.m_Zucks.getPrefTotalPoint();
                        m_Mj.m_Zucks.setZucksVal(total);
                    }

                    m_Mj.m_Zucks.initPrevPoint();
                    m_Mj.terminateAPI();

                    boolean isCoinState;

                    int nCoin;
                    if(m_Mj.m_EventGame.isEventGame()){
                        nCoin = m_Mj.m_EventGame.getNeedTicket();
                    }
                    else{
                        nCoin = m_GM.getUseGameCoin();
                    }

                    // Coin state is true when points are at least the needed amount. Events need
                    // the ticket count, and other games need the game coin.
                    if(m_Mj.m_Zucks.getZucksPoint() < nCoin){
                        isCoinState = false;
                    }
                    else
                    {
                        isCoinState = true;

                    }

                    m_Mj.m_BetGameDialog.setCoinState(isCoinState);


                    m_subphase = 72;
                    break;


                //------------------------------------
                case 69:
                    m_fNonSave = true;
                    if (m_PurchaseBoard.onPurchaseBoard())
                    {
                        m_subphase = 72;
                    }
                    break;
                case 71:
                    m_subphase = 60;
                    break;

                //------------------------------------
                case 72:

                    //プレイ記録を消す
                    if (m_fShowBetGame == false)
                    {
                        m_GM.GameSaveResultFileClear();
                        GameSaveResult();
                        m_fNonSave = true;

                    }

                    m_fShowNormalBanner = false;
                    m_PurchaseBoard.BoardImgRegist();

                    //結果画面チャレンジダイヤログ表示
                    m_Mj.m_BetGameDialog.createDlg(this);

                    if(!m_Mj.m_MainPhase.m_SoundManager.isPlayBgm())
                        m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);

                    m_subphase = 73;
                    break;

                case 73:
                    // While the dialog is shown, a received purchase receipt moves the phase to
                    // case 74.
                    if(m_Mj.m_BetGameDialog.isShowDlg())
                    {
                        if(m_Mj.billing_checkPrefReceivedPurchasedCoinReceipt())
                        {
                            m_subphase = 74;
                        }
                        break;
                    }

                    // A challenge goes to case 143 for events or finishes for other games. A coin
                    // purchase needs a connection to open the board. Anything else goes back to
                    // case 60.
                    if(m_Mj.m_BetGameDialog.isChallenge())
                    {
                        if(m_Mj.m_EventGame.isEventGame()){
                            m_subphase = 143;
                        }
                        else
                        {
                            toFinishPhase();
                        }
                    }
                    else if(m_Mj.m_BetGameDialog.isPurchasecoin())
                    {

                        if(MDApp.isConnected(m_Mj)) {

                            m_subphase = 69;
                        }
                        else
                        {
                            m_subphase = 71;
                        }
                    }
                    else
                    {
                        m_subphase = 60;

                    }
                    break;



                case 74:

                    // While post-processing continues, the phase waits in case 75. Once it ends,
                    // the coin state is recomputed and the dialog text is refreshed.
                    if (m_Mj.billing_startBuyCoinPostProccess() ){
                        m_Mj.biiling_setShowPurchasePhaseCoinMsg(true);
                        m_subphase = 75;
                    }
                    else{

                        if(m_Mj.m_EventGame.isEventGame()){
                            nCoin = m_Mj.m_EventGame.getNeedTicket();
                        }
                        else{
                            nCoin = m_GM.getUseGameCoin();
                        }
                        if(m_Mj.m_Zucks.getZucksPoint() < nCoin){
                            isCoinState = false;
                        }
                        else
                        {
                            isCoinState = true;

                        }

                        m_Mj.m_BetGameDialog.setCoinState(isCoinState);
                        m_Mj.m_BetGameDialog.updateDlgMsg();

                        m_subphase = 73;
                    }

                    break;

                case 75:
                    //購入処理
                    if(m_Mj.billing_isPurchasePhaseActive())
                        break;
                    m_subphase = 74;
                    break;


                //
                //------------------------------------
                //アイテム選択
                //------------------------------------
                case 76:
                    //dlg init
                    m_Mj.m_ItemSelectDialog.initDlgFlg();
                    m_Mj.m_ItemSelectDialog.createDlg();
                    m_subphase = 79;
                    break;

                case 77:
                    SetShowAllImage(true);
                    m_GM.setGameImageHide(false);
                    setDark(true);
                    //取得
                    m_Mj.m_ItemSelectDialog.postLoadItemList();
                    m_subphase = 78;
                    break;
                //------------------------------------
                case 78:
                    if(!m_Mj.m_ItemSelectDialog.isEndLoadItemList())
                        break;

                    // On a list error a toast is shown and the phase goes back to the challenge
                    // dialog.
                    if(m_Mj.m_ItemSelectDialog.isItemListErr()){
                        m_Mj.showToastLong("通信エラーが発生しました。\n通信状況をご確認ください。");
                        m_subphase = 72;
                        break;
                    }
                    m_subphase = 76;
                    break;
                //------------------------------------
                case 79:
                    if(m_Mj.m_ItemSelectDialog.isShowDlg())
                        break;

                    // A cancel clears the challenge so that the dialog in case 72 starts fresh.
                    if(m_Mj.m_ItemSelectDialog.isCancel())
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 72;
                        break;
                    }
                    else if(m_Mj.m_ItemSelectDialog.isBuyItem())
                    {
                        m_Mj.m_ItemSelectDialog.setGotoShopPhase(14);
                        ((MDMainPhase)m_Mj.m_MainPhase).m_nextphase = 17;
                        // The view is created through runOnUiThread, because Android views must be
                        // changed on the UI thread. Returning true leaves this phase.
                        m_Mj.runOnUiThread(new Runnable () {
                            public void run() {
                                m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView(true);
                            }
                        });
                        ret = true;
                    }
                    else
                    {
                        m_Mj.m_ItemSelectDialog.showItemConfDlg();
                        m_subphase = 80;
                        break;
                    }
                    break;

                case 80:
                    if(m_Mj.m_ItemSelectDialog.isShowDlg())
                        break;

                    if(m_Mj.m_ItemSelectDialog.isConfOk())
                    {
                        //アイテムを使わない
                        if(m_Mj.m_ItemSelectDialog.isNoItem())
                        {
                            toGotoBetGameFade();

                            break;
                        }

                        uid = String.valueOf(m_Mj.m_ItemSelectDialog.getSelectItemId());

                        // The selection is written under the event keys, then cleared in the
                        // dialog so that it is not reused.
                        m_Mj.m_MJSetting.saveString("useitem_id_event", uid);
                        m_Mj.m_ItemSelectDialog.setSelectItemId(0);
                        Eff = m_Mj.m_ItemSelectDialog.getSelectEffect();
                        m_Mj.m_MJSetting.saveInt("useitem_effect_event", Eff);
                        m_Mj.m_ItemSelectDialog.setSelectEffect(0);

                        toGotoBetGameFade();
                    }
                    else
                    {
                        m_Mj.m_BetGameDialog.initChallenge();
                        m_subphase = 72;
                        break;
                    }
                    break;



                //------------------------------------
                //------------------------------------
                case 81:
                    m_GM.setGameImageHide(false);

                    m_GM.m_GSubLoadingDispGameRestart.RegistImages();
                    m_GM.m_GSubLoadingDispGameRestart.ResetBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(true);


                    n_ReLoadCnt = 0;
                    m_subphase = 82;
                    break;

                    //げーむ画像リロード
                case 82:

                    // Each call loads one step, indexed by n_ReLoadCnt. A false return means more
                    // steps remain: the counter advances and case 83 loops back here, so the busy
                    // icon keeps moving between steps. A true return ends the reload and resets
                    // the counter.
                    if(m_Mj.m_MJImageMg.LoadGameImage(m_Mj.m_SpriteMg.m_gl, n_ReLoadCnt) == false)
                    {
                        n_ReLoadCnt++;
                        m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                        m_subphase = 83;
                    }
                    else
                    {

                        n_ReLoadCnt = 0;
                        m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                        m_subphase = 84;
                    }
                    break;

                    //読み込み遅延
                case 83:
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    //loadでループする
                    m_subphase = 82;
                    break;

                    //キャラ読み込み
                case 84:
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    m_GM.m_PlayerInfo.LoadTextureForHumanPlayer();

                    m_subphase = 85;
                    break;

                case 85:
                    m_GM.m_PlayerInfo.LoadTextureForComPlayer();

                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(false);



                    RegistImages();
                    m_GM.setGameImageHide(false);
                    setDark(true);



                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        m_subphase = 65;
                    }
                    else
                    {
                        m_subphase = 67;
                    }


                    break;

                    //------------------------------------
                    //------------------------------------
                case 86:
                    if(can == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {
                        if(m_Mj.isFade())
                        {
                            break;
                        }
                    }

                    SetShowAllImage(false);
                    m_GM.setGameImageHide(true);

                    // The player lists are rebuilt before cases 87 to 89 load them by index.
                    m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
                    m_Mj.m_ComPDoc.setNewComPlayerFileList();

                    nTarget = 0;
                    m_GM.m_GSubLoadingDispGameRestart.RegistImages();
                    m_GM.m_GSubLoadingDispGameRestart.ResetBusyIcon();
                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(true);

                    m_subphase = 87;

                    break;

                case 87:
                    // nTarget is the index of the next item to load, one per call. A false return
                    // ends this list and resets the index to 0 for case 88. The busy icon is
                    // advanced after each call either way.
                    if(m_Mj.m_ComPDoc.LoadDefComPlayer(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        m_subphase =88;
                        nTarget = 0;
                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 88:
                    //ユーザレコードを取得

                    if(m_Mj.m_ComPDoc.LoadDefUserPlayer(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        m_subphase = 89;
                        nTarget = 0;
                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 89:
                    // When the last list ends, the current user type is applied before coin
                    // posting in case 90.
                    if(m_Mj.m_ComPDoc.LoadNewComPlayer2(m_Mj, nTarget))
                    {
                        nTarget++;
                    }
                    else
                    {
                        nTarget = 0;
                        int Type = m_Mj.m_MJSetting.getUserType();
                        m_Mj.setUserPCur(Type);
                        m_subphase = 90;

                    }
                    m_GM.m_GSubLoadingDispGameRestart.ChangeBusyIcon();
                    break;

                case 90:

                    // Offline, the coin post is skipped and case 144 follows.
                    if (MDApp.isConnected(m_Mj)) {
                        nowTime = System.currentTimeMillis();
                        m_Mj.postAddCoinAPIAsync(m_Mj, 6, -1, nowTime, 0);

                        m_subphase = 91;
                    }
                    else{
                        m_subphase = 144;
                    }

                    break;

                case 91:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    if(m_Mj.m_CApi.isError())
                    {
                    }
                    else{
                        if(m_Mj.m_CApi.getResultStr().equals("1"))
                        {

                        }
                        else
                        {
                            //コイン送信失敗
                        }

                    }
                    m_Mj.terminateAPI();
                    m_subphase = 144;
                    break;

                case 92:
                    //連戦初期化
                    m_Mj.m_BetGameDialog.initRensyouCount();
                    nowTime = System.currentTimeMillis();

                    // m_fAddCoinEnd is set once case 93 completes. A later pass through here then
                    // skips the request and clears m_nAddCoin, so the same coins are never sent
                    // twice.
                    if(m_fAddCoinEnd == true)
                    {
                        m_nAddCoin = 0;

                        m_subphase = 94;
                    }
                    else
                    {
                        int nAddCoin = m_nAddCoin;
                        if(m_Mj.postAddCoinAPIAsync(m_Mj, 3, m_UserJun, nowTime, nAddCoin)) {
                            // If the coin request is still running after 1200 ms, case 93 shows
                            // the busy icon and darkens the screen.
                            m_delayTime = System.currentTimeMillis() + 1200;
                            m_GSubLoadingDispComm.m_cnt = 0;
                            m_subphase = 93;
                        }
                        else{
                            // When the request cannot be started, a positive amount is still
                            // passed to afterResultCoinAPI with an empty result string. A zero or
                            // negative amount is skipped.
                            if(m_nAddCoin > 0){
                                afterResultCoinAPI("", 3, nAddCoin, false);
                            }

                            m_subphase = 94;
                        }
                    }
                    break;
                case 93:

                    if (m_GSubLoadingDispComm.m_cnt == 0) {
                        if (m_delayTime < System.currentTimeMillis()) {
                            m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                            m_GSubLoadingDispComm.initLoadingDisp();
                            setDark(true);
                            m_fShowNormalBanner = true;
                        }
                    } else
                        m_GSubLoadingDispComm.ChangeBusyIcon();

                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    if (m_Mj.m_CApi.isError()) {
                        String errmsg = m_Mj.m_CApi.getErrorStr();
                        int nAddCoinData = m_nAddCoin;
                        if(nAddCoinData > 0){
                            // On error the server error text is replaced by an empty string before
                            // the call. When afterResultCoinAPI returns false, the amount is
                            // dropped to 0.
                            errmsg = "";
                            if(!afterResultCoinAPI(errmsg, 3, nAddCoinData, false)){

                                m_nAddCoin = 0;
                            }
                        }
                        else
                            m_nAddCoin = 0;
                    } else {
                        String ResultStr = m_Mj.m_CApi.getResultStr();
                        int nAddCoinData = m_nAddCoin;
                        if(nAddCoinData > 0){
                            if(!afterResultCoinAPI(ResultStr, 3, nAddCoinData, false)){
                                m_nAddCoin = 0;
                            }

                        }
                        else
                            m_nAddCoin = 0;


                    }
                    //処理完了
                    m_fAddCoinEnd = true;
                    m_Mj.terminateAPI();
                    m_GSubLoadingDispComm.subPhaseReset();
                    m_subphase = 94;
                    break;

                case 94:
                    //保存データクリア
                    m_fShowNormalBanner =false;
                    //セーブファイルの破棄
                    m_GM.GameSaveResultFileClear();
                    m_fNonSave = true;

                    //レビュー板の処理
                    if (!m_Mj.m_ReviewDialog.is1stPLayBounusGranted()) {
                        m_Mj.m_ReviewDialog.initFeedBack();
                        m_Mj.m_ReviewDialog.setFirstFeed( false );
                        // The first-play review flow runs until its bonus is granted. Last place
                        // in game types other than 2 still counts toward the losing streak.
                        if (m_UserJun == 3 && m_gameType != 2) {
                            m_Mj.m_ReviewDialog.incRenpaiCnt();
                        }
                        m_subphase = 95;
                        break;
                    }

                    //ゲーム終了時のみ判定させる
                    m_Mj.m_ReviewDialog.setReviewPhase(false);
                    m_Mj.m_ReviewDialog.setEnjoying(false);
                    m_Mj.m_ReviewDialog.setFeedBack(false);

                    m_Mj.m_ReviewDialog.initFeedBack();

                    boolean bExeReview = m_Mj.m_ReviewDialog.isReviewed();

                    boolean bReviewRefusal = m_Mj.m_ReviewDialog.isReviewRefusal();
                    int nRevCnt = m_Mj.m_ReviewDialog.getRevCount();

                    // Review is proposed only if not yet reviewed, not refused, at first place,
                    // and after at least 3 first places.
                    if (bExeReview == false && bReviewRefusal == false)
                        if (m_UserJun == 0)
                            if (nRevCnt >= 3)
                                m_Mj.m_ReviewDialog.setReviewPhase(true);

                    // Last place raises the losing streak and any other placing resets it, but
                    // only outside review and for game types other than 2.
                    if (m_Mj.m_ReviewDialog.isReviewPhase() == false)
                    {
                        if (m_UserJun == 3 && m_gameType != 2)
                        {
                            m_Mj.m_ReviewDialog.incRenpaiCnt();
                        }
                        else if (m_UserJun < 3 && m_gameType != 2)
                        {
                            m_Mj.m_ReviewDialog.initRenpaiCnt();
                        }
                    }


                    // Offline, ads off finishes at once; otherwise the big banner is shown.
                    if (MDApp.isConnected(m_Mj) == false)
                    {
                        if (m_Mj.billing_isAdOff())
                        {
                            toFinishPhase();
                            break;
                        }
                        m_subphase = 116;
                        break;
                    }


                    if (m_Mj.m_ReviewDialog.isReviewPhase())
                    {
                        m_subphase = 117;
                        break;

                    }

                    int nRenpaiCount = m_Mj.m_ReviewDialog.getRenpaiCnt();
                    // Two or more losses in a row lead to the losing-streak bonus in case 137.
                    if (nRenpaiCount >= 2 && m_gameType != 2)
                    {
                        m_subphase = 137;
                        break;
                    }

                    boolean bMovieInter = m_Mj.m_AdAssignment.isMovieInterstitial();
                    boolean bVideoReady = m_Mj.m_AdMovieManage.isAdInterVideoReadyAll();
                    if (m_Mj.billing_isAdOff())
                    {
                        toFinishPhase();
                        break;
                    }
                    // The movie ad is offered only when it is assigned and a video is ready.
                    // Otherwise the big banner is shown.
                    if(bMovieInter && bVideoReady){
                        m_subphase = 104;
                    }
                    else
                    {
                        m_subphase = 116;
                    }
                    break;

                case 95:

                {
                    //初回ボーナス
                    nowTime = System.currentTimeMillis();
                    // A failed start shows an alert, and the phase then goes on to the impressions
                    // dialog in case 100.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 10, -1, nowTime, 5))
                        m_subphase = 96;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 99;
                    }

                }
                break;
                case 96:
                    if (!m_Mj.m_CApi.isFinished())
                        break;
                    //bonus获得
                    m_Mj.m_ReviewDialog.set1stPLayBounusGranted(true);
                    boolean bError = m_Mj.m_CApi.isError();


                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 99;
                    }
                    else
                    {
                        m_subphase = 97;
                    }
                    break;

                case 97:
                    //初回ボーナスダイアログ
                    m_Mj.m_ReviewDialog.showFirstPlayBonusDlg( );
                    m_subphase = 98;
                    break;
                case 98:
                    if (m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    m_subphase = 100;
                    break;
                case 99:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    m_subphase = 100;
                    break;

                case 100:
                    //初回プレイ感想
                    m_Mj.m_ReviewDialog.showFirstPlayImpressionsDlg( );
                    m_subphase = 101;
                    break;

                case 101:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;


                    if (m_Mj.m_ReviewDialog.isFirstFeed())
                        m_subphase = 126;
                    else
                        m_subphase = 102;
                    break;
                case 102:
                    m_Mj.m_ReviewDialog.showFirstPlayThanksDlg(	);
                    m_subphase = 103;
                    break;
                case 103:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    //終了
                    toFinishPhase();

                    break;
                case 104://ムービー広告を提案

                    if( Srjmj.AD_CM_TYPESKIP == false ){
                        SetShowImgMovieGuide(true);
                    }
                    m_subphase = 105;

                    break;

                case 105://ムービーダイヤログ
                    if (Srjmj.AD_CM_TYPESKIP) {
                        m_subphase = 106;
                        break;
                    }

                    if(can  == 2 )
                    {
                        SetShowImgMovieGuide(false);
                        m_subphase = 106;
                    }
                    break;

                case 106:
                    if (Srjmj.AD_CM_TYPESKIP) {

                        m_Mj.m_AdInterstitialManager.setAdInterKind(true);

                        if( !m_Mj.m_AdInterstitialManager.isReadyInterstitial()){
                            toFinishPhase();
                            break;
                        }

                        m_Mj.m_AdInterstitialManager.setRotateLock( true);
                        // The ad deadline is 10000 ms ahead, and ShowTime2 is 40000 ms ahead.
                        m_Mj.ShowTime = System.currentTimeMillis() + (1000*10);
                        m_Mj.ShowTime2 = System.currentTimeMillis() + (1000*40);
                        m_Mj.showInterstitial(0);
                    }
                    else
                    {
                        m_Mj.m_AdMovieManage.setAdInterVideoKind();
                        m_Mj.m_AdMovieManage.setPlaying(true);
                        m_Mj.m_AdMovieManage.playInterVideo();
                        m_Mj.m_AdMovieManage.setResultMoviePlay(true);
                    }
                    m_subphase = 107;
                    break;

                case 107:
                    if( Srjmj.AD_CM_TYPESKIP ){

                        // The phase moves on once the interstitial closes or 10 s have passed.
                        if(!m_Mj.m_AdInterstitialManager.isShowInterstitial() ||
                                (Long) System.currentTimeMillis() > m_Mj.ShowTime )
                        {
                            m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImage(1);
                            m_Mj.m_MainPhase.m_ConfigCtgDlg.LoadImage(1);

                            m_Mj.m_AdInterstitialManager.setRotateLock( false);

                            m_subphase = 108;
                            m_GM.nAdWait = 0;
                        }
                    }
                    else
                    {
                        //ムビー表示待ち
                        if(m_Mj.m_AdMovieManage.isSkiped() || (m_Mj.m_AdMovieManage.isPlaying() == false && m_Mj.m_AdMovieManage.isReward() == true))
                            m_subphase = 108;

                    }
                    break;

                case 108:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        // nAdWait counts calls. The phase finishes on the 20th pass after the ad.
                        m_GM.nAdWait++;
                        if(m_GM.nAdWait  < 20 )
                            break;
                        toFinishPhase();
                        break;
                    }

                    // A skipped movie grants 0 coins before the analytics report.
                    if (m_Mj.m_AdMovieManage.isSkiped() )
                        m_Mj.m_AdMovieManage.setCoin(0);


                    int kindcv = m_Mj.m_AdMovieManage.getMoviekind();
                    int nCv = m_Mj.m_AdMovieManage.getCoin();
                    m_Mj.m_MyAnalytics.PlayInterVideo(kindcv, nCv);
                    m_subphase = 109;
                    break;
                case 109://ムビーダイヤログ表示
                    if(Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // With the skip flag set and 0 coins, no reward dialog is shown.
                    if( m_Mj.m_AdMovieManage.isShowMovieDlgSkip() && m_Mj.m_AdMovieManage.getCoin() == 0 ){
                        m_Mj.m_AdMovieManage.setReward(false);
                        toFinishPhase();
                        break;
                    }

                    m_Mj.m_AdMovieManage.showAdRewardGetCoinDlg();
                    m_subphase = 110;
                    break;

                case 110:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    if(m_Mj.m_AdMovieManage.isShowMovieGetCoinDlg() == true )
                        break;

                    //ad ok
                    m_Mj.m_AdMovieManage.setReward(false);

                    if (m_Mj.m_AdMovieManage.isSkiped())
                    {
                        toFinishPhase();
                        break;
                    }
                    m_subphase = 111;
                    break;
                case 111:
                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }
                    nowTime = System.currentTimeMillis();

                    nCv = m_Mj.m_AdMovieManage.getCoin();
                    m_Mj.m_AdMovieManage.isAdAppLovinPlayed();
                    // When the coin post cannot start, the phase stays here and tries again on the
                    // next call.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 16, -1, nowTime, nCv))
                        m_subphase = 112;

                    break;
                case 112:
                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();
                    m_subphase = 113;
                    break;
                case 113:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    m_Mj.m_AdMovieManage.AdMovieBeElected();
                    // An item post is tried only for the two selection checks. Any other outcome
                    // shows the try-again dialog.
                    if (m_Mj.m_AdMovieManage.isAdMovieBeElectedmag10()
                            || m_Mj.m_AdMovieManage.isAdMovieBeElected2())
                    {

                        if(m_Mj.m_AdMovieManage.postAddItemMovie())
                            m_subphase = 114;
                        else
                        {
                            m_Mj.m_AdMovieManage.showTryAgainDlg();
                            m_bShowDlg = true;
                            m_subphase = 115;
                        }

                    }
                    else
                    {
                        m_Mj.m_AdMovieManage.showTryAgainDlg();
                        m_bShowDlg = true;
                        m_subphase = 115;
                    }
                    break;
                case 114:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    if(m_Mj.m_AdMovieManage.isEndAddItemAdMovie())
                    {

                        if(m_Mj.m_AdMovieManage.isPostAdMovieBeElected())
                        {
                            m_Mj.m_AdMovieManage.showAdMovieBeElectedDlg();
                            m_bShowDlg = true;
                            m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                            m_subphase = 115;
                        }
                        else
                        {
                            m_Mj.m_AdMovieManage.showTryAgainDlg();
                            m_bShowDlg = true;
                            m_subphase = 115;
                        }
                    }
                    break;
                case 115:

                    if( Srjmj.AD_CM_TYPESKIP ){
                        toFinishPhase();
                        break;
                    }

                    // m_bShowDlg must be cleared by the dialog before the phase finishes.
                    if(m_bShowDlg)
                        break;

                    toFinishPhase();
                    break;
                case 116:
                    setDark(true);

                    // The phase finishes only when the banner phase reports true.
                    if(m_Mj.m_MainPhase.m_BigBannerPhase.onBigBannerPhase())
                        toFinishPhase();
                    break;

                case 117:
                {
                    nowTime = System.currentTimeMillis();
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 11, -1, nowTime, 20))
                        m_subphase = 118;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 121;
                    }
                }
                break;
                case 118:
                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    bError = m_Mj.m_CApi.isError();
                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 121;
                    }
                    else
                        m_subphase = 119;
                    break;
                case 119:
                    m_Mj.m_ReviewDialog.show3winBonusDlg();
                    m_subphase = 120;
                    break;
                case 120:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // First-feed users who close the bonus dialog are marked as refusing review
                    // and finish here.
                    if (m_Mj.m_ReviewDialog.isFirstFeed() == true)
                    {
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);
                        toFinishPhase();
                        break;
                    }

                    m_subphase = 122;
                    break;

                case 121:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    if (m_Mj.m_ReviewDialog.isFirstFeed() == true)
                    {
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);
                        toFinishPhase();
                        break;
                    }
                    m_subphase = 122;
                    break;

                case 122:
                    m_Mj.m_ReviewDialog.showEnjoyingDlg();
                    m_subphase = 123;
                    break;
                case 123:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // Enjoying leads to the review request; not enjoying marks refusal and asks
                    // for feedback.
                    if (m_Mj.m_ReviewDialog.isEnjoying()){
                        m_Mj.m_MyAnalytics.Enjoy(true);
                        m_subphase = 132;

                    }
                    else{
                        m_Mj.m_ReviewDialog.setReviewRefusal(true);

                        m_Mj.m_MyAnalytics.Enjoy(false);
                        m_subphase = 124;
                    }
                    break;
                case 124:
                    //感想ダイヤログ
                    m_Mj.m_ReviewDialog.showFeedBackDlg( );
                    m_subphase = 125;
                    break;
                case 125:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    if (m_Mj.m_ReviewDialog.isFeedBack()){
                        m_subphase = 126;
                    }
                    else
                    {
                        toFinishPhase();
                    }
                    break;

                case 126://感想フリーフォーム
                    m_Mj.m_ReviewDialog.showFeedBackEditDlg( );
                    m_subphase = 127;
                    break;
                case 127:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    // Sending feedback posts the coin grant first, then thanks the user, then
                    // sends the feedback text in case 130.
                    if (m_Mj.m_ReviewDialog.isFeedBackSend()){
                        nowTime = System.currentTimeMillis();
                        m_Mj.postAddCoinAPIAsync(m_Mj, 9, 0, nowTime, 20);
                        m_subphase = 128;
                    }
                    else
                    {
                        toFinishPhase();
                    }
                    break;

                case 128:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();
                    m_Mj.m_ReviewDialog.showFeedBackThanksDlg( );
                    m_subphase = 129;
                    break;

                case 129:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;
                    m_subphase = 130;
                    break;

                case 130:
                    m_Mj.m_ReviewDialog.postSendFeedAPIAsync( );
                    m_subphase = 131;
                    break;

                case 131:
                    if(!m_Mj.m_CApi.isFinished())
                        break;

                    m_Mj.terminateAPI();

                    toFinishPhase();
                    break;
                case 132://CVレビュー
                    m_Mj.m_ReviewDialog.showReviewDlg();
                    m_subphase = 133;
                    break;

                case 133://cvレビュー
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    if (m_Mj.m_ReviewDialog.isExeReview())
                    {
                        m_Mj.m_ReviewDialog.setExeReview(false);
                        m_subphase = 134;
                    }
                    else
                    {
                        //bonus無し
                        toFinishPhase();
                    }

                    break;

                case 134:
                    m_subphase = 136;
                    break;

                case 135:
                    m_subphase = 136;
                    break;
                case 136:
                    // The review is recorded with the current version code before the review page
                    // opens.
                    m_Mj.m_ReviewDialog.setReviewed(true);

                    int nVersionCode = m_Mj.getAppVersionCode();
                    m_Mj.m_ReviewDialog.setVersionCode(nVersionCode);
                    m_Mj.showReviewPage();


                    toFinishPhase();
                    break;
                case 137:
                    nowTime = System.currentTimeMillis();
                    // A failed start shows an alert, then the phase finishes.
                    if (m_Mj.postAddCoinAPIAsync(m_Mj, 12, -1, nowTime, 1))
                        m_subphase = 138;
                    else
                    {
                        m_Mj.terminateAPI();
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 141;
                    }

                    break;
                case 138:
                    if (!m_Mj.m_CApi.isFinished())
                        break;

                    bError = m_Mj.m_CApi.isError();
                    m_Mj.terminateAPI();
                    if (bError)
                    {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で実行してください。", -1, "OK", "");
                        m_subphase = 141;
                    }
                    else
                        m_subphase = 139;
                    break;
                case 139:
                    m_Mj.m_ReviewDialog.showRenpaiDlg();
                    m_subphase = 140;
                    break;

                case 140:
                    if(m_Mj.m_ReviewDialog.isShowDlg())
                        break;

                    toFinishPhase();
                    break;

                case 141:
                    if (m_Mj.isShowCommonAlertDlg())
                        break;
                    toFinishPhase();
                    break;



                case 142:
                    if(can  == 2)
                    {
                        m_Mj.FadeStop();
                    }
                    else
                    {

                        if(m_Mj.isFade())
                        {
                            break;
                        }
                    }

                    // Without a challenge, images and the save are released and true is returned
                    // to leave. A challenge keeps event images and goes on to case 143.
                    if(!m_Mj.m_BetGameDialog.isChallenge())
                    {
                        SetShowAllImage(false);
                        m_GM.setGameImageHide(true);
                        m_GM.GameSaveResultFileClear();
                        m_GM.m_LoadedGameImg = false;
                        if(m_Mj.isFreePlayEvent())
                            m_Mj.initFreePlayEv();

                        m_PurchaseBoard.BoardImgFree();
                        subPhaseReset();
                        ret = true;
                        break;
                    }
                    else {

                        if(!m_Mj.m_EventGame.isEventGame())
                        {
                            SetShowAllImage(false);
                            m_GM.setGameImageHide(true);
                        }
                    }

                    m_subphase = 143;
                    break;


                case 143:
                    // An event challenge goes to item selection. Any other challenge reloads the
                    // player lists from index 0.
                    if(m_Mj.m_BetGameDialog.isChallenge())
                    {
                        if(m_Mj.m_EventGame.isEventGame()) {
                            m_subphase = 77;
                            break;
                        }
                        else
                        {
                            //comPread
                            m_Mj.m_ComPDoc.init(m_Mj.getPackageName());
                            m_Mj.m_ComPDoc.setNewComPlayerFileList();

                            nTarget = 0;
                            m_subphase = 87;
                            break;
                        }

                    }	else
                    {
                        SetShowAllImage(false);
                        m_GM.setGameImageHide(true);
                        m_GM.GameSaveResultFileClear();
                        m_GM.m_LoadedGameImg = false;
                        if(m_Mj.isFreePlayEvent())
                            m_Mj.initFreePlayEv();

                        m_PurchaseBoard.BoardImgFree();
                        subPhaseReset();
                        ret = true;
                    }

                    break;


                case 144:
                    //キャラクタ再ロード
                    m_Mj.m_MainPhase.m_ComSelectPhase.initLoadComP();
                    m_Mj.m_MainPhase.m_ComSelectPhase.loadComPAll();
                    m_Mj.m_MainPhase.m_ComSelectPhase.setSelectComP();	//選択中キャラー＞complayerにセット
                    m_Mj.m_MainPhase.m_ComSelectPhase.freeComPAll();

                    m_GM.m_LoadedGameImg = false;
                    // The streak is raised before the dropout coin is saved as repayment for the
                    // next game.
                    m_Mj.m_BetGameDialog.incRensyouCount();
                    int nRCount = m_Mj.m_BetGameDialog.getDropoutCoin();
                    m_Mj.m_BetGameDialog.saveRepaymentCoin(nRCount);

                    if(m_Mj.m_EventGame.isEventGame())
                    {
                        m_GM.GameSaveResultFileClear();
                    }

                    m_GM.m_GSubLoadingDispGameRestart.showSprAll(false);
                    m_Mj.initFreePlayEv();
                    m_PurchaseBoard.BoardImgFree();
                    subPhaseReset();
                    ret = true;
                    break;



                //------------------------------------
                //------------------------------------
                default:
                    // An unknown phase returns false and leaves m_subphase unchanged.
                    return false;
            }
            return ret;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_Mj.ASSERT_E(false, e);
            return false;
        }
    }


}

package jp.garmevik.android.srjmj;
import android.view.View;
import java.util.ArrayList;

/**
 * Gacha screen driven by repeated calls to onGachaPhase. Each call runs one state of m_subphase
 * and usually moves it on. Input is read through m_ActCode and m_ActPara and cleared once acted
 * on.
 */
public class GachaPhase extends MDSubPhase implements View.OnClickListener {
    static boolean m_fThreadExeced;
    int m_ActCode;
    int m_ActPara;
    int m_Coin;
    int m_SelectGachaId;
    int m_SelectGachaRen;
    /**
     * 1 or 2. State 75 uses it to choose the next main phase.
     */
    int m_TermCode;
    long m_cointimer;
    int m_nAnimTargetNo;
    int m_nInfoItemTargetNo;
    int m_nMovieCount;
    /**
     * Index of the current download target. Its meaning depends on the state.
     */
    int m_target;
    /**
     * 0 means no coin refresh in flight. 1 means a refresh started from state 17 is still pending.
     */
    int m_update_state = 0;
    boolean m_DeviceLock = false;
    int m_configDir = 0;
    boolean m_fOpeningScroll = false;
    private boolean m_bWebLoadingWait = false;
    boolean m_bClose = false;
    boolean m_bOnUiThread = false;
    /**
     * Failures before the gacha request is posted go to 78, which re-shows the menu (state 15).
     * Failures from 29 on go to 79, which leaves the phase.
     */
    private Srjmj m_Mj;
    PurchaseBoard m_PurchaseBoard;
    GSubLoadingDisp m_GSubLoadingDisp;
    int[] m_iiCharaBtn;
    int[] m_iiBackBtn;
    int[] m_iiDocBtn;
    ArrayList<GachaInfo> m_GachaList;
    GachaResult m_GachaResult;
    int[] m_nInfoAnimStatus; // 0:待機中 1:表示開始 2:スライドイン 3:確定 4,5:追加演出 6:入力待ち 7:次へ 8,9:スライドアウト
    int[] m_nInfoAnimTargetNo;
    long[] m_nInfoAnimStartTime;
    boolean[] m_fResultItemInfo_NEW;
    int[] m_nResultItemOffsetX;
    ArrayList<Integer> m_aCharaID;
    int m_lastSelectGachaId;
    int m_lastSelectGachaNo;
    boolean m_fReloadIconImageFlag;

    boolean onGachaPhase(int nCmCheckRet) {
        int         msg;

        switch (m_subphase) {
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
                // The flow continues only once the coin request has ended without error. Until
                // then this state repeats.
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

                msg = isFinishGetGachaInfoApi();
                if (CApi.API_IS_WAITING(msg)) {
                    break;
                } else if (CApi.API_IS_ERROR(msg)) {
                    m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    m_subphase = 79;
                    break;
                }

                // Runs only after the gacha info has arrived, since the purge uses the fresh list.
                purgeOldGachaImg();
                m_subphase = 5;
                break;
            case 5:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                m_target = getDownloadImageNo();

                if (m_target == -1) {
                    // Reset before the rare-icon pass so the reload in 7 runs only if that pass
                    // fetched something.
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
                    // -2 is reported as a storage shortage rather than a network error.
                    if (msg == -2) {
                        m_Mj.createCommonAlertDlg("ストレージエラー", "端末の容量が不足しています。\n不要なデータを消去して再度実行してください。", -1, "OK", "");
                    }
                    else {
                        m_Mj.createCommonAlertDlg("通信エラー", "通信が安定している場所で再度実行してください。", -1, "OK", "");
                    }
                    m_subphase = 79;
                    break;
                }
                // Loops through 5 and 6 until getDownloadImageNo reports -1, meaning nothing is
                // left to fetch.
                m_subphase = 5;
                break;

            case 7:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                m_target = getDownloadRareIconImageNo();

                if (m_target == -1) {
                    if (m_fReloadIconImageFlag)
                        reloadDownloadRareIconImage();
                    m_subphase = 10;
                    break;
                }

                // Marks that at least one rare icon was fetched, so the reload is done once after
                // the last one.
                m_fReloadIconImageFlag = true;

                // Each rare target is fetched twice, first with false and then with true. The
                // second request is posted only after the first finishes (state 8).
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
                // Back to 7 to pick the next rare target.
                m_subphase = 7;
                break;

            case 10:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // Images are loaded only after every download above has finished.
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

                // A remembered gacha (set at 521 before a pull) takes precedence over the opening
                // scroll.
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

                // The opening scroll runs regardless of the fade, and input is held off until it
                // ends.
                if (m_fOpeningScroll) {
                    if (MoveScrollToOpeningScroll())
                        break;
                    else
                        m_fOpeningScroll = false;
                }
                else if (fFadeFin == false)
                    break;

                // Drops input that arrived during the fade so it is not acted on in 17.
                m_ActCode = 0;

                m_cointimer = System.currentTimeMillis();

                m_update_state = 0;
                m_subphase = 17;
                break;
            case 17:
                if (m_ActCode == 2) {
                    m_Mj.m_MainPhase.m_SoundManager.PlaySe(0);

                    // Each button is a pair of images, indexes 0 and 1, and both flare.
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
                    // Out-of-range m_ActPara is ignored and stays in 17. m_ActPara indexes
                    // m_GachaList, while m_SelectGachaId holds that entry's id.
                    if (m_ActPara >= 0 && m_ActPara < m_GachaList.size()) {
                        m_SelectGachaId = m_GachaList.get(m_ActPara).m_nId;
                        m_lastSelectGachaNo = m_ActPara;
                        // 1 is a single pull, 2 a ten-pull. This value chooses the price fields,
                        // the result count (1 or 10) and the reveal timings.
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
                // Input is consumed every call, including unrecognised codes and 4 or 5 with an
                // out-of-range m_ActPara.
                m_ActCode = 0;

                break;
            case 18:
                selPurchaseTypeDialog();
                m_subphase = 19;
                break;
            case 19:
                if (!isSelectedPurchaseTypeDialog())
                    break;

                // 0 pays with coins, 1 opens the purchase board, and any other result returns to
                // the menu.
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
            case 20:
                {
                    GachaInfo info = null;
                    // The loop does not stop at the first match, so with duplicate ids the last
                    // matching entry is used.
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
                    // A negative price is treated as an error. A price of 0, or an unused
                    // first-time or daily free flag, makes the pull free.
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
                    // Button 1 is "キャンセル" and button 2 is "OK". State 21 proceeds only on button
                    // 2, and anything else returns to 17.
                    m_Mj.createCommonAlertDlg(strTitle, strMsg, -1, "キャンセル", "OK");

                    m_subphase = 21;
                }
                break;
            case 21:
                if (m_Mj.isShowCommonAlertDlg()) {
                } else if (m_Mj.getClickBtnCommonAlertDlg() == 2) {
                    m_subphase = 25;
                    m_Mj.FadeStart(2);
                } else {
                    m_subphase = 17;
                }
                break;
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
            case 25:
                if (m_Mj.isFade())
                    break;
                m_Mj.FadeStop();

                // Rotation stays stopped from here until state 51.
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

                // Checked again because time may have passed on the menu since the phase started.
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

                // Polled every call. A connection still in progress keeps this state.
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

                // If offline, or if the request cannot be posted, the stored parameters are used
                // and the wait in 31 is skipped.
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

                // m_target is reused as the index into m_aCharaID. An empty list goes straight to
                // 35.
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

                LoadResultComPlayerInit();
                m_subphase = 36;
                break;
            case 36:
                m_GSubLoadingDisp.ChangeBusyIcon();
                setDebugInfoPhase();

                // True means loading is still in progress.
                if (LoadResultComPlayerMain())
                    break;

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

                SetupImagesResultBox();

                m_subphase = 39;
                break;
            case 39:
                m_GSubLoadingDisp.subPhaseReset();
                hideDebugInfo();

                // Device lock and config-change mode cover the movie and the box reveal. Both are
                // released in 51.
                m_DeviceLock = true;
                m_configDir = m_Mj.m_MJSetting.getDiviceDir();

                m_Mj.configChangeNow(true);

                if ( !initMovie() ) {
                    m_Mj.createCommonAlertDlg("エラー", "ムービーが再生できませんでした。", -1, "OK", "");
                    m_subphase = 52;
                    break;
                }
                m_subphase = 40;
                break;
            case 40:
                // Each movie step waits for m_fThreadExeced before issuing the next movie call, so
                // init, show, resize and play happen strictly in order. The flag is static, so it
                // is shared by all instances.
                if (!m_fThreadExeced)
                        break;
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
                playMovie(true);
                // Timings: 1000 ms before the pause is released, 1500 ms before sound 9, then 3000
                // ms before sound 12.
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
                    if (m_Mj.isEnable_setGLZOrderOnTop()) {
                        // When isEnable_setGLZOrderOnTop, result boxes are revealed over the movie
                        // in state 46. Otherwise they are revealed after the movie in states 49
                        // and 50. The first box waits 200 ms (ten-pull) or 600 ms (single), then
                        // each further box waits 100 ms. For ten boxes that is about 200 + 9 * 100
                        // = 1100 ms plus frame delay.
                        m_Mj.startTimer((m_SelectGachaRen == 2) ? 200 : 600);
                    }
                    m_subphase = 46;
                }
                break;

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

                // The movie ends when playback stops or after 221 calls counted through states 44
                // to 46, whichever comes first. A tap (1) is only cleared here and does not skip
                // the movie.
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

                // With the movie under the GL layer the boxes were already revealed in 46, so the
                // separate reveal in 49 and 50 is skipped.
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

                // msg is reused here as a call-count limit: 85 calls for a ten-pull, 60 for a
                // single, counted from state 49.
                msg = (m_SelectGachaRen == 2) ? 85 : 60;
                if (m_nMovieCount < msg) {
                    if (m_ActCode == 1) {
                        m_ActCode = 0;
                    }
                    break;
                }

                m_subphase = 51;
                break;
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

            case 53:
                // Reveal starts with result 0 in slot 1. Slot 0 is idle with target -1 until the
                // first hand-off in state 7.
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
                    int idleCount = 0;
                    // Both info slots are stepped once per call. Only when both are idle (state 0)
                    // does the reveal sequence end and the phase move on to 56.
                    for (int i = 0; i < 2; i++) {
                        switch (m_nInfoAnimStatus[i]) {
                            case 0:
                                idleCount++;
                                if (idleCount == 2) {
                                    ShowImagesResultItemInfoMask(false);
                                    m_subphase = 56;
                                }
                                break;
                            case 1: {
                                int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);

                                Srjmj.ASSERT((m_nInfoAnimTargetNo[i] >= 0) && (m_nInfoAnimTargetNo[i] < max_count));

                                GachaResultItem item = m_GachaResult.get(m_nInfoAnimTargetNo[i]);

                                // An item whose m_num is 1 gets the NEW presentation in both the
                                // effect and the info image.
                                m_fResultItemInfo_NEW[i] = (item.m_num == 1);

                                SetupImagesResultItemInfo(i, m_nInfoAnimTargetNo[i]);
                                ShowImagesResultItemInfo(i, m_fResultItemInfo_NEW[i], true, false, false, false);
                                ShowImagesResultItemInfoMask(true);

                                // Matches the slide-in formula at 0 ms, so the first frame of
                                // state 2 does not jump.
                                m_nResultItemOffsetX[i] = -300;
                                m_nInfoAnimStartTime[i] = m_Mj.currentTimeMillis();
                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
                                m_nInfoAnimStatus[i] = 2;
                                break;
                            }
                            case 2: {
                                long nTime;

                                nTime = m_Mj.currentTimeMillis() - m_nInfoAnimStartTime[i];
                                if (nTime > 250)
                                    nTime = 250;
                                // Slide-in offset rises linearly from -300 to 0 over 250 ms.
                                // Examples: 0 ms gives -300, 125 ms gives -150, 250 ms gives 0.
                                // The clamp above keeps the slot from overshooting 0 on a late
                                // frame. The cast applies to nTime only, so the product is int
                                // math, and at most 250 * 300 = 75000 it fits.
                                m_nResultItemOffsetX[i] = (int) nTime * 300 / 250 - 300;

                                MoveImagesResultItemInfo(i, m_nInfoAnimTargetNo[i], m_nResultItemOffsetX[i], 0);

                                if (nTime < 250)
                                    break;

                                m_nInfoAnimStatus[i] = 3;
                                break;
                            }
                            case 3:
                                ShowImagesResultItemInfo(i, m_fResultItemInfo_NEW[i], true, true, false, false);
                                SetEffectResultItemInfoAddStart(i, m_fResultItemInfo_NEW[i]);
                                m_nInfoAnimStatus[i] = 4;
                                break;
                            case 4:
                                // NEW items play the voice only after the added effect loop
                                // reports done.
                                if (m_fResultItemInfo_NEW[i]) {
                                    if (!SetEffectResultItemInfoAddLoop(i, m_fResultItemInfo_NEW[i]))
                                        break;
                                    playVoice_ResultChara(m_nInfoAnimTargetNo[i], false);
                                    m_ActCode = 0;
                                    m_nInfoAnimStatus[i] = 6;
                                    break;
                                }
                                if (!SetEffectResultItemInfoAddLoop(i, m_fResultItemInfo_NEW[i])) {
                                    // Non-NEW items wait 250 ms, measured from the slide-in start
                                    // stored in state 1, before the sound and voice. They then
                                    // finish their effect loop in state 5.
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
                            case 7: {
                                int max_count = ((m_SelectGachaRen == 2) ? 10 : 1);
                                // The last result, or the only one in a single pull, goes straight
                                // to slide-out instead of loading another item into slot 1.
                                if ((m_nAnimTargetNo + 1) >= max_count) // 終了
                                {
                                    m_nInfoAnimStatus[i] = 8;
                                    break;
                                }
                                // m_nInfoItemTargetNo is 1 here, so this waits until slot 0 is
                                // idle before reusing it. The two slots form a hand-off: slot 1's
                                // result is copied into slot 0, which then slides out (state 8),
                                // while slot 1 starts the next result (state 1).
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
                                // Slide-out offset runs from 0 to 600 over 250 ms. Examples: 0 ms
                                // gives 0, 125 ms gives 300, 250 ms gives 600. The slot is hidden
                                // and set idle only once the clamp has reached 250.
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
            case 59:
                ShowImagesMenuUI(false);
                ShowImagesGachaInfo(false);
                ShowImagesResultBox(false, 0);
                ShowImagesBackBtn(false);

                // State 0 reruns the whole loading sequence, including the connection check and
                // downloads, before the menu is shown again.
                CleanupSubPhase();

                m_Mj.m_MJImageMg.FreeGachaPhaseImage(m_Mj.m_SpriteMg.m_gl);
                FreeGachaGaneratedImageAll();

                m_subphase = 0;
                break;
            case 60:    // ニュース画面
                m_bClose = false;
                m_bOnUiThread = false;
                // Checked again in 61 after the UI-thread wait.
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
                // m_bOnUiThread is a handshake. Each step clears it before posting UI work, and
                // the next step waits until it is true again.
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
                // Both the UI-thread step and the page load must have completed.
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
            case 65:
                // Waits until m_bClose becomes true, then stops the fade.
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
            case 67:
                // Also waits until the web view is no longer shown before switching back.
                if(!m_bOnUiThread||isShowWebView())break;
                m_bOnUiThread = false;

                switchView();

                m_subphase = 17;
                break;
            case 68:
                m_subphase = 69;
                break;
            case 69:
                // True once the purchase board has finished. It returns to the menu through 70.
                if(m_PurchaseBoard.onPurchaseBoard()==true){
                    m_subphase = 70;
                }
                break;
            case 70:
                m_subphase = 17;
                break;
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

                // If the no-ad term request was posted, its result is awaited in 73. Otherwise the
                // flow returns straight to the menu.
                if (NoAdApiPhase.postGetNoAdTermApi(m_Mj)) {
                    m_subphase = 73;
                    break;
                }
                m_subphase = 17;
                break;

            case 73:
                msg = NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj);

                // 0 means still waiting.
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


            case 74 :
                m_Mj.FadeStart(2);
                m_subphase = 75;
                break;

            case 75 :
                if (m_Mj.isFade())
                    break;

                // m_TermCode 2 selects next phase 24 with m_nFrom 2. Any other value selects phase
                // 8.
                if (m_TermCode != 2) {
                    ((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 8;
                } else {
                    ((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 24;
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

                // This is the only path that returns true. Phase images are freed before leaving.
                return true;

            case 76:
                // 一定期間ごとのZucksコインの非同期更新
                if( !m_Mj.m_Zucks.isEndPostGetCoin() ){
                    // Stays 1 while waiting so state 17 does not post another refresh.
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

                // Restarting the timer here means the next refresh is 15 s after this one
                // finished, not after it started.
                m_cointimer = System.currentTimeMillis();
                m_subphase = 17;
                break;
            // Returns to the menu setup in 15 rather than re-running the loading states, since the
            // images are still held.
            case 78:
                if (m_Mj.isShowCommonAlertDlg()) {
                } else {
                    m_subphase = 15;
                }
                break;
            // Common error exit. It waits for the alert to close, then leaves through 75 with
            // m_TermCode 1.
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


}

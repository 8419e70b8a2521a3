/*
 * Drives in-app purchase follow-up work as tick-driven state machines. Each on* method advances
 * one step per call and returns true once its flow is done, so the caller keeps calling it until
 * then. onPurchaseMain checks a stored receipt with the server, then either posts the bought coins
 * or refreshes coins and shows a subscription bonus dialog. onSubsBounus, onCompletePurchase and
 * onSubsTrialCheck run similar poll loops for bonus totals, pending purchase completion and trial
 * status. Every server call goes through the host's single m_CApi request, so each waiting step
 * polls isFinished and calls terminateAPI before the next request; dialog steps set m_bShowDlg and
 * wait for an OK callback to clear it.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.graphics.Color;

public class PurchasePhase
{
    /**
     * Host object that owns billing, the API client, settings and dialogs; onDestroy sets it to
     * null, after which no on* method can run.
     */
    Srjmj m_mj;
    /**
     * Current step of onPurchaseMain; the INQUIRY_* values 6 to 9 fall between POST_COIN_WAIT (5)
     * and POST_END (10), so every step is distinct within one switch.
     */
    private int m_nPurchaseMainPhase;
    /**
     * Endpoint file names, each appended to CApi.getSubScriptServerPath() to form the request
     * path.
     */
    static final String SVAPI_GOOGLE_RECEIPT_REGCONF = "google_receipt_regconf.php";
    static final String SVAPI_GOOGLE_RECEIPT     = "google_receipt.php";
    static final String SVAPI_GOOGLE_SUBSBOUNUS = "google_subsbounus.php";
    static final String SVAPI_GOOGLE_SUBS_TRIAL = "google_subs_trial.php";

    /**
     * Steps of onSubsBounus: PH0 starts or skips the request, PH1 polls for the reply, PH2 reports
     * completion and rewinds to PH0.
     */
    final private int SUBSBOUNUS_PH0 = 0;
    final private int SUBSBOUNUS_PH1 = 1;
    final private int SUBSBOUNUS_PH2 = 2;
    /**
     * Steps of onCompletePurchase, held in m_nCompPh.
     */
    final private static int PH_STEP0 = 0;
    final private static int PH_STEP1 = 1;
    final private static int PH_STEP2 = 2;
    final private static int PH_STEP3 = 3;
    final private static int PH_STEP4 = 4;
    final private static int PH_STEP5 = 5;
    final private static int PH_STEP6 = 6;

    private int n_mSubsBounusPh = SUBSBOUNUS_PH0;
    /**
     * Marker in a receipt reply; for example "subs:300" means a subscription receipt carrying 300
     * bonus coins.
     */
    private static final String SUBS_PREFIX = "subs:";
    /**
     * Sent as the "key" field of the receipt and registration-confirm posts.
     */
    public static final String KEY_GOOGLE_RECEIPT = "YOUR_RECEIPT_API_KEY";

    private static final int INQUIRY_COIN = 6;
    private static final int INQUIRY_COIN_WAIT = 7;
    private static final int INQUIRY_COIN_DLG = 8;
    private static final int INQUIRY_COIN_DLG_WAIT = 9;

    private static final int POST_START = 0;
    private static final int POST_RECEIPT_CHECK = 1;
    private static final int POST_RECEIPT_CHECK_WAIT = 2;
    private static final int POST_RECEIPT_CHECK_ERR = 3;
    private static final int POST_COIN = 4;
    private static final int POST_COIN_WAIT = 5;
    private static final int POST_END = 10;


    /**
     * Coins for the current purchase: read from billing at POST_START, then replaced by the bonus
     * total when the receipt reply is a subscription.
     */
    private int m_ncoin;
    /**
     * Time of the last coin post; POST_END holds off finishing until 1000 ms after it. Its
     * starting value of 0 lets a flow without a coin post finish at once.
     */
    private long m_timeLastAddcoin = 0;
    private boolean m_ShowPurchaseCoinMsg = false;
    /**
     * Set when a subscription reply carries a positive coin count; it routes to INQUIRY_COIN
     * instead of POST_COIN.
     */
    private boolean m_bInquiryCoin;
    GSubLoadingDisp m_GSubLoadingDispComm;
    /**
     * True while one of this class's dialogs is open. All flows share it, and it is cleared by
     * setShowDlg or by the OK callbacks.
     */
    private boolean m_bShowDlg;

    /**
     * Months accepted and total bonus coins. An accept count of exactly 1 shows the coin message
     * without a month count.
     */
    private int m_nSubsBounusAccept = 0;
    private int m_nSubsBounusTotal  = 0;

    /**
     * Call counter for the delay in onCompletePurchase's PH_STEP2.
     */
    private int m_nCount = 0;
    private int m_nCompPh;
    /**
     * Initializing from a static constant declared further down is legal, because static fields
     * are set before instance initializers run.
     */
    int m_nTrialPh = PH_TRIAL01;
    private static final int PH_TRIAL01 = 0;
    private static final int PH_TRIAL02 = 1;
    private static final int PH_TRIAL03 = 2;

    private boolean m_bSubsTrial  = false;
    private boolean m_bSubsChara = false;

    /**
     * On* flags summarize a whole flow for the caller; Post* flags record only the single server
     * request inside it.
     */
    boolean m_fNetErrorOnSubsBounus = false;
    boolean m_fNetErrorPostSubsBounus = false;
    boolean m_fNetErrorOnCompletePurchase = false;
    boolean m_fNetErrorOnSubsTrialCheck = false;
    boolean m_fNetErrorPostSubsTrial = false;

    PurchasePhase(Srjmj mj)
    {
        m_mj = mj;
        m_nPurchaseMainPhase = POST_START;
        m_ncoin = 0;
        m_bInquiryCoin = false;
        m_bShowDlg = false;
        m_nCompPh = PH_STEP0;
    }

    /**
     * Returns true only on the call that completes POST_END. Any exception, such as a bad number
     * in a reply, goes to ASSERT_E in the catch, and the phase is left as it was.
     */
    boolean onPurchaseMain()
    {
        boolean bFinish = false;
        try
        {
            switch (m_nPurchaseMainPhase)
            {
                case POST_START:
                    m_bInquiryCoin = false;
                    // Read before verification so the debug toasts and POST_COIN use the purchased
                    // amount.
                    m_ncoin = m_mj.billing_getPurchase_Coin();
                    m_nPurchaseMainPhase = POST_RECEIPT_CHECK;
                    break;
                case POST_RECEIPT_CHECK:

                    ////1.課金データの存在チェック
                    if(!m_mj.billing_isExistReceipt())
                    {
                        // With no stored receipt there is nothing to verify or credit, so the flow
                        // goes straight to cleanup.
                        m_nPurchaseMainPhase = POST_END;
                        break;
                    }
                    ////2.課金データの検証
                    postReceipt();
                    // The reply is read on later calls once m_CApi reports finished.
                    m_nPurchaseMainPhase = POST_RECEIPT_CHECK_WAIT;

                    break;
                case POST_RECEIPT_CHECK_WAIT:
                    if (m_mj.m_CApi.isFinished())
                    {
                        boolean bError = false;
                        // On a network error a retry dialog is shown and the flow parks in
                        // POST_RECEIPT_CHECK_ERR. OnAlertReceiptDialogOK then moves it back to
                        // POST_RECEIPT_CHECK, which posts the receipt again.
                        if (m_mj.m_CApi.isError())
                        {
                            ErrAlartDlg("課金処理が正常に終了していません。\n" +
                                    "通信状態を確認後OKを押してください。");
                            m_mj.terminateAPI();
                            m_nPurchaseMainPhase = POST_RECEIPT_CHECK_ERR;
                            break;
                        }
                        String sres = m_mj.m_CApi.getResultStr();
                        // Reply "0" means rejected and "1" means a coin receipt, which goes on to
                        // POST_COIN. "subs:N" also sets bError, so N of 0 or less ends the flow.
                        // "subs:500" gives m_ncoin 500, total 500 and accept 1, and leads to
                        // INQUIRY_COIN. A non-numeric N throws into the catch below.
                        if(sres.equals("0"))
                        {
                            bError = true;
                            m_mj.showDebToastShort("Coin:" + m_ncoin + " RECEIPT:NG");
                        }else if(sres.equals("1"))
                        {
                            m_mj.showDebToastShort("Coin:" + m_ncoin + " RECEIPT:COIN OK");
                        }
                        else if(sres.contains(SUBS_PREFIX))
                        {
                            bError = true;
                            m_mj.showDebToastShort("Coin:" + m_ncoin + " RECEIPT:SUBS OK");
                            String[] saError = sres.split(":");
                            m_ncoin = Integer.parseInt(saError[1]);
                            if(m_ncoin > 0)
                            {
                                m_nSubsBounusTotal = m_ncoin;
                                m_nSubsBounusAccept = 1;
                                m_bInquiryCoin = true;
                            }
                        }else
                        {
                            bError = true;
                            m_mj.showDebToastShort("Coin:" + m_ncoin + " RECEIPT:ERR:"+sres);
                        }
                        // The API is released before any later step posts a new request on the
                        // same m_CApi.
                        m_mj.terminateAPI();
                        if(m_bInquiryCoin)
                        {
                            m_nPurchaseMainPhase = INQUIRY_COIN;
                        }
                        else if(bError)
                        {
                            m_nPurchaseMainPhase = POST_END;
                        }
                        else
                        {
                            m_nPurchaseMainPhase = POST_COIN;
                        }
                    }
                    break;

                case POST_COIN:
                    // A count of zero or less means no coins to post.
                    if (m_ncoin < 1)
                    {
                        m_nPurchaseMainPhase = POST_END;
                    } else
                    {
                        // Stored so POST_END can wait one second after this post.
                        long ltime = System.currentTimeMillis();
                        m_timeLastAddcoin = ltime;

                        // The POST_COIN tag given here is also passed to afterAddCoinAPI when the
                        // reply arrives.
                        boolean bPost = m_mj.postAddCoinAPIAsync(m_mj, POST_COIN, -1, ltime, m_ncoin);
                        if (bPost)
                        {
                            m_mj.showDebToastShort("POST COIN:" + m_ncoin + " (purchase)");
                        } else
                        {
                            m_mj.showDebToastShort("POST ERROR COIN:" + m_ncoin + " (purchase)");
                            // A failure to queue only asserts; the flow still moves to
                            // POST_COIN_WAIT.
                            Srjmj.ASSERT(false);
                        }
                        m_nPurchaseMainPhase = POST_COIN_WAIT;
                    }
                    break;

                case POST_COIN_WAIT:

                    if (m_mj.m_CApi.isFinished())
                    {
                        String sResult = m_mj.m_CApi.getResultStr();
                        // The raw reply is handed to the host to apply the coin result, and then
                        // the request is released.
                        m_mj.afterAddCoinAPI(sResult, POST_COIN, m_ncoin, false);
                        m_mj.terminateAPI();

                        // The toast appears only if the caller enabled it through
                        // SetShowPurchaseCoinMsg; POST_END resets the setting, so it lasts for one
                        // purchase.
                        if (m_ShowPurchaseCoinMsg)
                        {
                            String sMes = "コインを " + m_ncoin + " 枚購入しました。";
                            m_mj.showToastShort(sMes);
                        }
                        m_nPurchaseMainPhase = POST_END;
                        m_mj.m_MyAnalytics.PurchaseCoin(m_ncoin);
                    }
                    break;

                case INQUIRY_COIN:
                    // Starts an asynchronous coin fetch through m_Zucks, which INQUIRY_COIN_WAIT
                    // polls with isEndPostGetCoin before the bonus dialog.
                    m_mj.m_Zucks.postGetCoinAsync();
                    m_nPurchaseMainPhase = INQUIRY_COIN_WAIT;
                    break;
                case INQUIRY_COIN_WAIT:
                    if(m_mj.m_Zucks.isEndPostGetCoin())
                    {
                        m_nPurchaseMainPhase = INQUIRY_COIN_DLG;
                    }
                    break;

                case INQUIRY_COIN_DLG:
                    showSubsBounusDialog();
                    // Resets the stored "charadl_lastconftime" value to 0 after the bonus dialog
                    // is shown.
                    m_mj.m_MJSetting.saveLong("charadl_lastconftime", 0L);
                    m_nPurchaseMainPhase = INQUIRY_COIN_DLG_WAIT;
                    break;

                case INQUIRY_COIN_DLG_WAIT:
                    // showSubsBounusDialog set the flag; OnAlertReceiptDialogOK clears it in this
                    // phase.
                    if(!m_bShowDlg)
                    {
                        m_nPurchaseMainPhase = POST_END;
                    }
                    break;

                case POST_END:
                    long ltime = System.currentTimeMillis();
                    // If coins were posted at t = 5000 ms, calls before 6000 ms return false here
                    // and retry; later calls finish.
                    if ((ltime - m_timeLastAddcoin) < 1000)
                        break;//すぐにコインが降ってこないので待つ
                    m_ShowPurchaseCoinMsg = false;
                    // Clears the billing purchase state and rewinds to POST_START, so the next run
                    // starts fresh.
                    m_mj.billing_resetPurchase_Coin();
                    m_mj.billing_resetPurchaseData();
                    m_mj.billing_setPurchaseProcessing(false);

                    m_mj.billing_setPurchasePhaseActive(false);
                    bFinish = true;
                    m_nPurchaseMainPhase = POST_START;
                    break;

                case POST_RECEIPT_CHECK_ERR:
                    // Idle until OnAlertReceiptDialogOK moves the phase back to
                    // POST_RECEIPT_CHECK.
                    break;
            }

        }catch(Exception e)
        {
            // Exceptions do not propagate, and bFinish stays false for this call.
            m_mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
        return bFinish;
    }

    void SetShowPurchaseCoinMsg(boolean bData)
    {
        m_ShowPurchaseCoinMsg = bData;
    }

    /**
     * Posts the key, base64 user id, receipt and signature with a 15000 timeout value; it returns
     * postAPIAsync's result, and the reply is read from m_CApi.
     */
    private boolean postReceipt()
    {
        ContentValues content = new ContentValues();

        content.put("key", KEY_GOOGLE_RECEIPT);
        content.put("snuid",m_mj.getUidBase64Enc());

        content.put("receipt",m_mj.billing_getReceipt());
        content.put("signature",m_mj.billing_getSignature());
        String sPath = CApi.getSubScriptServerPath();
        String sAPIName = sPath + SVAPI_GOOGLE_RECEIPT;

        boolean b = m_mj.postAPIAsync(sAPIName, content,15000);
        return b;
    }

    /**
     * Sends only the key and base64 user id to the registration-confirm endpoint; the caller reads
     * the reply from m_CApi.
     */
    boolean PostReceiptRegConf()
    {
        ContentValues content = new ContentValues();
        content.put("key", KEY_GOOGLE_RECEIPT);
        content.put("snuid",m_mj.getUidBase64Enc());
        String sPath = CApi.getSubScriptServerPath();
        String sAPIName = sPath + SVAPI_GOOGLE_RECEIPT_REGCONF;

        boolean b = m_mj.postAPIAsync(sAPIName, content, 15000);
        return b;
    }

    void ErrAlartDlg(final String message)
    {
        // Dialogs are built on the UI thread, because this runs on the calling loop's thread.
        m_mj.runOnUiThread(new Runnable() {
            public void run() {
                String title = "通信エラー";
                String ButtonOK = "OK";
                m_mj.createCustomAlertDialog(title, message, Color.WHITE,
                        "", Color.WHITE,
                        ButtonOK, "");
            }
        });
    }

    /**
     * Drops the host and loading display references when the owner is torn down.
     */
    void onDestroy()
    {
        m_mj = null;
        m_GSubLoadingDispComm = null;
    }

    void setShowDlg(boolean bData)
    {
        m_bShowDlg = bData;
    }
    boolean isShowDlg(){return m_bShowDlg;}

    /**
     * Exposes onPurchaseMain's current step, one of the POST_* or INQUIRY_* values.
     */
    int getm_nSubPhase()
    {
        return m_nPurchaseMainPhase;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ///  Subscript
    ///////////////////////////////////////////////////////////////////////////////////////
    boolean onSubsBounus(boolean bFirst)
    {
        // With bFirst true the server is skipped and the counts are zeroed (PH0 to PH2), so the
        // second call returns true. Otherwise PH0 posts, PH1 polls until the reply is handled, and
        // the call after that returns true.
        boolean bFinish = false;
        switch(n_mSubsBounusPh){
            case SUBSBOUNUS_PH0:
                m_fNetErrorOnSubsBounus = false;
                if(!bFirst)
                {
                    if(postSubsBounus())
                    {
                        n_mSubsBounusPh = SUBSBOUNUS_PH1;
                    }
                    else
                    {
                        // A request that cannot be queued skips the wait and finishes with the
                        // flow error flag set.
                        m_fNetErrorOnSubsBounus = true;
                        n_mSubsBounusPh = SUBSBOUNUS_PH2;
                    }
                    break;
                }
                else
                {
                    m_nSubsBounusAccept = 0;
                    m_nSubsBounusTotal = 0;
                    n_mSubsBounusPh = SUBSBOUNUS_PH2;
                }
                break;
            case SUBSBOUNUS_PH1:
                if(isEndSubsBounus())
                {
                    // Carries the request error into the flow-level flag that callers check.
                    if(isNetErrorPostSubsBounus())
                    {
                        m_fNetErrorOnSubsBounus = true;
                    }
                    n_mSubsBounusPh = SUBSBOUNUS_PH2;
                }
                break;
            case SUBSBOUNUS_PH2:
                n_mSubsBounusPh = SUBSBOUNUS_PH0;
                bFinish = true;
                break;
        }
        return bFinish;
    }

    private boolean postSubsBounus()
    {
        // The counts are zeroed first, so a failed request or a "0" reply leaves no bonus.
        m_nSubsBounusAccept = 0;
        m_nSubsBounusTotal = 0;
        m_fNetErrorPostSubsBounus = false;
        boolean bRes = true;

        String sPath = CApi.getSubScriptServerPath();
        String sAPIName = sPath + SVAPI_GOOGLE_SUBSBOUNUS;
        ContentValues content = new ContentValues();
        content.put("snuid",m_mj.getUidBase64Enc());
        content.put("pack",m_mj.getPackageName());
        bRes = m_mj.postAPIAsync(sAPIName, content, 5000);
        if (!bRes) {
            m_fNetErrorPostSubsBounus = true;
        }
        return bRes;
    }

    private boolean isEndSubsBounus()
    {
        if (m_mj.m_CApi.isFinished())
        {
            if (m_mj.m_CApi.isError())
            {
                m_fNetErrorPostSubsBounus = true;
                return true;
            }
            String sRes = m_mj.m_CApi.getResultStr();

            // The reply is "accept:total"; "3:900" gives accept 3 and total 900, and any other
            // shape zeroes both. A non-numeric part throws NumberFormatException, which this
            // method does not catch.
            if(!sRes.equals("0"))
            {
                String[] sArry = sRes.split(":");
                if(sArry.length == 2)
                {
                    m_nSubsBounusAccept = Integer.parseInt(sArry[0]);
                    m_nSubsBounusTotal  = Integer.parseInt(sArry[1]);
                }
                else
                {
                    m_nSubsBounusAccept = 0;
                    m_nSubsBounusTotal  = 0;
                }

            }
            // The request is released only after its result has been read.
            m_mj.terminateAPI();
            return true;
        }
        return false;
    }
    boolean isNetErrorOnSubsBounus(){return m_fNetErrorOnSubsBounus;}
    boolean isNetErrorPostSubsBounus(){return m_fNetErrorPostSubsBounus;}

    void showSubsBounusDialog()
    {
        // The flag is set before posting to the UI thread, so waiting steps treat the dialog as
        // open even before it appears.
        m_bShowDlg = true;
        m_mj.runOnUiThread(new Runnable() {
            public void run() {
                String message = "";
                // Accept 1 shows just the total. Otherwise the month count is added, for example
                // total 900 with accept 3.
                if(m_nSubsBounusAccept == 1)
                {
                    message = m_nSubsBounusTotal + "Coinゲット!!";
                }
                else
                {
                    message = m_nSubsBounusTotal + "Coinゲット!! (" + m_nSubsBounusAccept + "ヶ月分)";
                }
                String title = "プレミアムパス特典";
                String text1 = "ボーナスをGETしました。";
                m_mj.createCustomAlertDialog(title, text1,
                        Color.WHITE, message, Color.GREEN,
                        "OK", "");
            }
        });
    }

    boolean isSubsBounus(){
        // True once a bonus reply or a subscription receipt has set a positive accept count.
        return m_nSubsBounusAccept > 0;
    }

    ////////////////////////////////////////////////////////////////////////
    //  未完了の課金Complete処理
    ////////////////////////////////////////////////////////////////////////
    boolean onCompletePurchase()
    {
        // With no connection this ends at once with the error flag set. A pending purchase shows a
        // loading icon and a dialog, waits for OK and a short delay, then calls
        // billing_CompletePurchase. It loops PH_STEP4 and PH_STEP5 while billing keeps starting
        // coin posts, and it finishes after the completion dialog is closed.
        boolean bFinish = false;
        switch (m_nCompPh)
        {
            case PH_STEP0://未完了の購入がないか調べる。
                m_fNetErrorOnCompletePurchase = false;
                m_nCount = 0;
                if(!m_mj.isConnectedNow())
                {
                    m_fNetErrorOnCompletePurchase = true;
                    m_nCompPh = PH_STEP0;
                    bFinish = true;
                    break;
                }

                if(m_mj.billing_isExistIncompletePurchase())
                {
                    // A new loading display is created for each pending-purchase run; its icon
                    // advances once per call in the later steps.
                    m_GSubLoadingDispComm = new GSubLoadingDisp(m_mj);
                    m_GSubLoadingDispComm.m_cnt = 0;
                    m_GSubLoadingDispComm.m_WaitMode = GSubLoadingDisp.WaitMode.WAITMODE_ICON_ONLY;
                    m_GSubLoadingDispComm.initLoadingDisp();
                    ShowIncompleteDlg();
                    m_nCompPh = PH_STEP1;
                }
                else
                {
                    m_nCompPh = PH_STEP0;
                    bFinish = true;
                }
                break;
            case PH_STEP1:
                if(!m_bShowDlg)
                {
                    m_nCompPh = PH_STEP2;
                }
                break;

            case PH_STEP2:
                m_GSubLoadingDispComm.ChangeBusyIcon();
                // Delays 20 calls while the icon animates: the count goes from 0 to 19 by
                // increments, and the 21st call proceeds.
                if(m_nCount < 20)
                {
                    m_nCount++;
                    break;
                }
                m_nCount = 0;
                m_mj.billing_CompletePurchase();
                m_nCompPh = PH_STEP3;

                break;

            case PH_STEP3:
                m_GSubLoadingDispComm.ChangeBusyIcon();
                if(m_mj.billing_isFinishCompletePurchase())
                    m_nCompPh = PH_STEP4;

                m_nCompPh = PH_STEP4;
                break;

            case PH_STEP4:
                m_GSubLoadingDispComm.ChangeBusyIcon();
                // True means billing started another coin post handled by a purchase phase; false
                // means none remain, so the completion dialog is shown.
                if(m_mj.billing_startBuyCoinPostProccess())
                {
                    m_nCompPh = PH_STEP5;
                }
                else
                {
                    m_GSubLoadingDispComm.subPhaseReset();
                    ShowCompleteDlg();
                    m_nCompPh = PH_STEP6;
                }
                break;
            case PH_STEP5://postコイン処理終了まで待つ。
                m_GSubLoadingDispComm.ChangeBusyIcon();
                // Waits until billing reports the purchase phase inactive, which onPurchaseMain's
                // POST_END requests through billing_setPurchasePhaseActive(false).
                if(!m_mj.billing_isPurchasePhaseActive())
                {
                    m_nCompPh = PH_STEP4;//次がある可能性
                }
                break;
            case PH_STEP6://完了ダイアログが閉じるまで待つ
                if(!m_bShowDlg)
                {
                    m_nCompPh = PH_STEP0;
                    m_nCount = 0;
                    bFinish = true;
                }
                break;
        }
        return bFinish;
    }

    public void OnAlertIncompleteDialogOK()
    {

        // Clears the dialog flag only in the two dialog-wait steps; a call in any other step
        // changes nothing.
        switch(m_nCompPh)
        {
            case PH_STEP1:
                m_bShowDlg = false;
                break;
            case PH_STEP6:
                m_bShowDlg = false;
                break;
        }
    }

    public void OnAlertReceiptDialogOK()
    {

        // In the error state this retries the receipt post; in the bonus dialog wait it lets the
        // flow finish.
        switch(m_nPurchaseMainPhase)
        {
            case POST_RECEIPT_CHECK_ERR:
                m_nPurchaseMainPhase = POST_RECEIPT_CHECK;
                break;

            case INQUIRY_COIN_DLG_WAIT:
                m_bShowDlg = false;
                break;

        }
    }

    void ShowIncompleteDlg()
    {
        // Three yellow lines ask the user to press OK where the connection is stable before
        // completion starts.
        m_bShowDlg = true;
        m_mj.runOnUiThread(new Runnable() {
            public void run() {
                String title = "未完了の購入";
                String text1 = "購入の完了処理を行います。";
                String text2 = "通信状態が安定した場所で";
                String text3 = "OKを押してください。";
                m_mj.createCustom3msgAlertDialog(title, text1, Color.YELLOW,
                        text2, Color.YELLOW,
                        text3, Color.YELLOW,
                        "OK", "");
            }
        });
    }

    void ShowCompleteDlg()
    {
        // The flag is set before posting, so PH_STEP6 waits until the OK callback clears it.
        m_bShowDlg = true;
        m_mj.runOnUiThread(new Runnable() {
            public void run() {
                String title = "購入処理の完了";
                String text1 = "正常に購入処理を完了しました。";
                m_mj.createCustomAlertDialog(title, text1, Color.WHITE,
                        "", Color.WHITE,
                        "OK", "");
            }
        });
    }

    boolean isNetErrorOnCompletePurchase(){
        return m_fNetErrorOnCompletePurchase;
    }


    ////////////////////////////////////////////////////////////////////////
    //  サブスクリプションのトライアルチェック
    ////////////////////////////////////////////////////////////////////////
    boolean onSubsTrialCheck()
    {
        // Same three-step shape as onSubsBounus: post, poll until the reply is handled, then
        // return true on the following call and rewind.
        boolean bFinish = false;
        switch(m_nTrialPh){
            case PH_TRIAL01:
                m_fNetErrorOnSubsTrialCheck = false;
                if(postSubsTrial())
                {
                    m_nTrialPh = PH_TRIAL02;
                }
                else
                {
                    m_fNetErrorOnSubsTrialCheck = true;
                    m_nTrialPh = PH_TRIAL03;
                }
                break;

            case PH_TRIAL02:
                if(isEndPostSubsTrial())
                {
                    if(isNetErrorPostSubsTrial())
                    {
                        m_fNetErrorOnSubsTrialCheck = true;
                    }
                    m_nTrialPh = PH_TRIAL03;
                }
                break;
            case PH_TRIAL03:
                m_nTrialPh = PH_TRIAL01;
                bFinish = true;
                break;

        }
        return bFinish;
    }

    private boolean postSubsTrial()
    {
        boolean bRes = true;
        // Posts only the app version code with a 10000 timeout value. A failure to queue is
        // recorded by onSubsTrialCheck's flow flag, not by m_fNetErrorPostSubsTrial.
        m_fNetErrorPostSubsTrial = false;
        String sPath = CApi.getSubScriptServerPath();
        String sAPIName = sPath + SVAPI_GOOGLE_SUBS_TRIAL;
        ContentValues content = new ContentValues();
        content.put("version",String.valueOf(m_mj.getAppVersionCode()));
        bRes = m_mj.postAPIAsync(sAPIName, content, 10000);
        return bRes;
    }

    private boolean isEndPostSubsTrial()
    {
        if (m_mj.m_CApi.isFinished())
        {
            if (m_mj.m_CApi.isError())
            {
                m_fNetErrorPostSubsTrial = true;
                m_bSubsTrial = false;
            }
            else
            {
                String sRes = m_mj.m_CApi.getResultStr();
                // The reply "trial:chara" sets both flags; "1:0" gives trial true and chara false.
                // A reply without a colon sets only the trial flag and leaves m_bSubsChara from an
                // earlier check. The wrong number of parts clears both, and a network error clears
                // only the trial flag.
                if(sRes.contains(":"))
                {
                    String[] sArry = sRes.split(":");
                    if(sArry.length == 2)
                    {
                        if (sArry[0].equals("1")) {
                            m_bSubsTrial = true;
                        } else {
                            m_bSubsTrial = false;
                        }
                        if (sArry[1].equals("1")) {
                            m_bSubsChara = true;
                        } else {
                            m_bSubsChara = false;

                        }
                    }
                    else
                    {
                        m_bSubsTrial = false;
                        m_bSubsChara = false;
                    }
                }
                else
                {
                    if (sRes.equals("1")) {
                        m_bSubsTrial = true;
                    } else {
                        m_bSubsTrial = false;
                    }
                }

            }
            // The request is released after any outcome so the next flow can post.
            m_mj.terminateAPI();
            return true;
        }
        return false;
    }

    boolean isNetErrorPostSubsTrial(){return m_fNetErrorPostSubsTrial;}
    boolean isNetErrorOnSubsTrialCheck(){return m_fNetErrorOnSubsTrialCheck;}

    boolean isSubsTrial(){ return m_bSubsTrial;}
    boolean isSubsChara(){
        return m_bSubsChara;
    }

}

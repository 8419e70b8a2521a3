/*
 * Tracks which rewarded or interstitial video is chosen and forwards play, reward, coin and skip
 * calls to one of two wrappers. Kind 5 routes to the reward wrapper and kind 6 to the interstitial
 * wrapper. After a rewarded view, AdMovieBeElected draws an item prize, postAddItemMovie reports
 * it, and dialogs posted to the UI thread show the outcome. Three async server requests (first-win
 * check, boosted-odds event, item grant) each pair a post method with an isEnd method that the
 * caller polls until it returns true. All three read the same m_mj.m_CApi result, so each post
 * should be polled to its end before the next one starts.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.graphics.Color;

public class AdMovieManage {
    //広告動画カウント用
    private int m_nAdRewardCnt = 0;
    /**
     * Raised only by incAdMovieIntervalCnt and cleared by resetAdMovieIntervalCnt; the caller
     * decides when it has reached a limit.
     */
    private int m_nAdMovieIntervalCnt = 0;
    /**
     * Number of coin-paying views since the last item win; AdMovieBeElected forces a 2x win once
     * it reaches 150 divided by m_nAdMovieBeElectedmag2.
     */
    private int m_nMoviePlayCount = 0;
    static final int ADMOVIE_INTERVAL_LIMIT = 10;
    static final int ADREWARDMOVIE_COUNT = 3;//リワード用

    //当たり確率の初期値
    static final int DEF_ADMOVIE_BEELECTEDMAG10 = 3;
    /**
     * Odds out of 100 per draw; the 2x value also sets the guaranteed-win threshold (150/10 = 15
     * by default).
     */
    static final int DEF_ADMOVIE_BEELECTEDMAG2 = 10;
    /**
     * Odds used instead of the plain ones while m_bBeElectedUpEvent is true.
     */
    static final int DEF_ADMOVIE_BEELECTEDUPMAG10 = 6;
    static final int DEF_ADMOVIE_BEELECTEDUPMAG2 = 20;

    //広告動画報酬
    boolean m_bAdMovieBeElectedmag10 = false;
    boolean m_bAdMovieBeElectedmag2 = false;
    boolean m_bPostAdMovieBeElected = false;

    //動画当確事件用
    boolean m_bNetErrorPostAdMovieBeElected = false;
    /**
     * Sent as the "key" parameter of the boosted-odds event request.
     */
    final String BeElectedUpEventKEY = "YOUR_API_KEY";//apiを使う為に必要なキー
    boolean m_bBeElectedUpEvent = false;
    boolean m_bNowBeElectedUp = false;
    boolean m_bFromBeElectedUp = false;
    boolean m_NetErrorEndBeElectedUpEvent = false;

    //当確事件の期間
    String m_sBeElectedUpStartDate = "";
    String m_sBeElectedUpEndDate = "";
    boolean m_bBeElectedUpNowViewed = false;
    boolean m_bBeElectedUpFromViewed = false;

    //Play動画の種類番号
    private int m_nMoviekind;
    //Play動画のポインタ
    AdAppLovinReward m_AdApplovinReward;
    AdAppLovinInterVideo m_AdAppLovinInterVideo;

    //動画失敗
    boolean m_bMovieRetry = false;

    //動画報酬
    int m_nAdMovieBeElectedmag10 = DEF_ADMOVIE_BEELECTEDMAG10;
    /**
     * Changing this value also moves the guaranteed-win threshold in AdMovieBeElected, because the
     * threshold is divided by it.
     */
    int m_nAdMovieBeElectedmag2 = DEF_ADMOVIE_BEELECTEDMAG2;
    int m_nAdMovieBeElectedUpmag10 = DEF_ADMOVIE_BEELECTEDUPMAG10;
    int m_nAdMovieBeElectedUpmag2 = DEF_ADMOVIE_BEELECTEDUPMAG2;
    final String m_sAdMovieBeElected = "adcolonyBeElected";
    /**
     * Stays true unless the first-win check answers "0"; while false, the next coin-paying view is
     * a guaranteed 2x win.
     */
    boolean m_bAdMovieBeElectedFirst = true;
    boolean m_NetErrorAdMovieBeElectedFirst = false;
    boolean m_bShowAdColonydlg = false;

    //動画表示
    boolean m_bShowAdColony = false;
    private boolean m_bShowMovieGetCoinDlg = false;

    //再生動画結果
    boolean m_bResultMoviePlay = false;

    boolean m_bShowMovieDlgSkip = false;

    //rotatelock管理
    boolean m_bRotateLock = false;

    Srjmj m_mj = null;

    /**
     * The kind starts at 0, which matches neither wrapper, so every dispatch method falls to its
     * default until a setAd...Kind call picks a kind.
     */
    AdMovieManage(Srjmj mj,
                  AdAppLovinReward addposreward,
                  AdAppLovinInterVideo addposinterstitialvideo) {
        m_mj = mj;
        m_AdApplovinReward = addposreward;
        m_AdAppLovinInterVideo = addposinterstitialvideo;
        m_nMoviekind = 0;
        m_bResultMoviePlay = false;
        m_bShowMovieDlgSkip = false;
        m_bRotateLock = false;
    }

    /**
     * Takes the kind drawn by the assignment helper, but switches to the reward wrapper (5) when
     * the drawn kind is not ready and that wrapper is. Only kind 5 can count as ready here, so any
     * other drawn kind is replaced whenever the reward wrapper has a video loaded.
     */
    int setAdRewardKind() {
        m_nMoviekind = m_mj.m_AdAssignment.viewRewardRand();
        if( !isAdRewardReady() && m_AdApplovinReward.isReadyReward() ) {
            m_nMoviekind = 5;
        }
        return m_nMoviekind;
    }

    /**
     * Any drawn kind that is not a ready interstitial ends as kind 6, whether or not that wrapper
     * has a video loaded, so callers should check isAdInterVideoReadyAll before playing.
     */
    int setAdInterVideoKind() {

        m_nMoviekind = m_mj.m_AdAssignment.viewInterVideoRand();
        if( !isAdInterVideoReady() ) {
            if( m_AdAppLovinInterVideo.isReadyInterVideo() ) {
                m_nMoviekind = 6;
            } else {
                m_nMoviekind = 6;
            }
        }
        return m_nMoviekind;
    }

    /**
     * Reapplies the orientation held in settings, undoing any lock placed while a video was on
     * screen.
     */
    void resetDeviceRotateLock() {
        int nDir = m_mj.m_MJSetting.getDiviceDir();
        m_mj.requestedOrientation(nDir);
    }

    /**
     * Only kind 5 starts a video, but the analytics event is logged for whatever kind is set,
     * including kinds that play nothing.
     */
    void playReward() {
        if( m_nMoviekind == 5 ) {
            m_AdApplovinReward.showReward();
        }
        m_mj.m_MyAnalytics.PlayReward( m_nMoviekind );
    }

    void playInterVideo() {
        if( m_nMoviekind == 6 ) {
            m_AdAppLovinInterVideo.showInterVideo();
        }
    }

    /**
     * Stored on the wrapper that matches the current kind; with any other kind the value is
     * dropped.
     */
    void setPlaying(boolean b) {
        switch( m_nMoviekind ) {
            case 5:
                m_AdApplovinReward.setPlaying( b );
                break;
            case 6:
                m_AdAppLovinInterVideo.setPlaying( b );
                break;
            default:
                break;
        }
    }

    boolean isPlaying() {
        boolean ret = false;
        switch( m_nMoviekind ) {
            case 5:
                ret = m_AdApplovinReward.isPlaying();
                break;
            case 6:
                ret = m_AdAppLovinInterVideo.isPlaying();
            default:
                break;
        }
        return  ret;
    }

    /**
     * Checks both the app-level switch and the wrapper itself, unlike isAdRewardReady, which
     * checks only the wrapper for the current kind.
     */
    boolean isAdRewardReadyAll() {
        return m_mj.isAdAppLovinMovie() && m_AdApplovinReward.isReadyReward();
    }

    boolean isAdInterVideoReadyAll() {
        return m_mj.isAdAppLovinMovie() && m_AdAppLovinInterVideo.isReadyInterVideo();
    }

    /**
     * True only when the current kind is 5 and that wrapper has a video ready.
     */
    boolean isAdRewardReady() {
        boolean bRet = false;
        switch( m_nMoviekind ) {
            case 5:
                bRet = m_AdApplovinReward.isReadyReward();
                break;
            default:
                break;
        }
        return bRet;
    }

    boolean isAdInterVideoReady() {
        boolean bRet = false;
        switch( m_nMoviekind ) {
            case 6:
                bRet = m_AdAppLovinInterVideo.isReadyInterVideo();
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Defaults to true for kinds other than 5 and 6, so with no wrapper selected the view counts
     * as rewarded.
     */
    boolean isReward() {
        boolean bRet = true;
        switch( m_nMoviekind ) {
            case 5:
                bRet = m_AdApplovinReward.isReward();
                break;
            case 6:
                bRet = m_AdAppLovinInterVideo.isReward();
                break;
            default:
                break;
        }
        return  bRet;
    }

    void setReward(boolean b) {
        switch( m_nMoviekind ) {
            case 5:
                m_AdApplovinReward.setReward(b);
                break;
            case 6:
                m_AdAppLovinInterVideo.setReward(b);
                break;
            default:
                break;

        }
    }

    /**
     * Returns 0 when no wrapper is selected, which AdMovieBeElected and the coin dialog treat as
     * an unfinished view.
     */
    int getCoin() {
        int iRet = 0;
        switch( m_nMoviekind ) {
            case 5:
                iRet = m_AdApplovinReward.getCoin();
                break;
            case 6:
                iRet = m_AdAppLovinInterVideo.getCoin();
                break;
            default:
                break;
        }
        return  iRet;
    }

    void setCoin(int n) {
        switch( m_nMoviekind ) {
            case 5:
                m_AdApplovinReward.setCoin(n);
                break;
            case 6:
                m_AdAppLovinInterVideo.setCoin(n);
                break;
            default:
                break;
        }
    }

    boolean isSkiped() {
        boolean bRet = false;
        switch( m_nMoviekind ) {
            case 5:
                bRet = m_AdApplovinReward.isSkip();
                break;
            case 6:
                bRet = m_AdAppLovinInterVideo.isSkip();
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Runs on the UI thread because dialogs must be built there; this may be called from any
     * thread.
     */
    void showAdRewardAlart() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_mj.createCustomAlertDialog("ごめんなさい",
                        "現在、再生可能な動画がありません  \n時間をおいてから再度お試しください", -1, "", -1, "OK", "");
            }
        });
    }

    /**
     * A coin count of 0 or less is shown as an interrupted view and sets the skip flag inside the
     * posted task. The get-coin flag below is set at once on the calling thread, before the dialog
     * exists.
     */
    void showAdRewardGetCoinDlg() {

        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = "";
                String msg  = "";
                String coin = "";
                int nCoin = getCoin();
                if( nCoin > 0 ) {
                    title = "Coinをゲット!!";
                    msg = nCoin + "Coin増えました!!";
                } else {
                    m_bShowMovieDlgSkip = true;
                    title = "再生が中断されました";
                    msg = "最後まで見て頂くとCoinをプレゼント!!";
                    coin = "当たりが出たらアイテムも貰えます";
                }

                m_mj.createCustomAlertDialog(title,
                        msg, -1, coin, -1, "OK", "");
            }
        });
        m_bShowMovieGetCoinDlg = true;
    }

    /**
     * Clears the last result first, so a view that paid no coin leaves both win flags false.
     * Order: a first-win result of "0" forces a 2x win; then the guaranteed-win counter; then a
     * 10x draw and, failing that, a 2x draw. Example with defaults: threshold 150/10 = 15, so once
     * 15 coin-paying draws have passed without a win, the next one is forced to 2x. If
     * getRandom(100) yields 0 to 99, a 10x value of 3 wins 3 times in 100.
     */
    void AdMovieBeElected() {


        AdMovieInitBeElected();
        if(getCoin() < 1) return;

        if(!m_bAdMovieBeElectedFirst) {
            m_bAdMovieBeElectedmag2 = true;
            m_nMoviePlayCount = 0;
            return;
        }

        // A 2x value of 0 or below skips the guarantee altogether. Integer division means values
        // above 150 give a threshold of 0, which forces a win on every draw.
        if( m_nAdMovieBeElectedmag2 > 0 ) {
            int nMaglimit = 150/m_nAdMovieBeElectedmag2;
            if (m_nMoviePlayCount >=  nMaglimit) {
                m_bAdMovieBeElectedmag2 = true;
                m_nMoviePlayCount = 0;
                return;
            } else {
                m_nMoviePlayCount++;
            }
        }

        int nMag10 = m_nAdMovieBeElectedmag10;
        int nMag2 = m_nAdMovieBeElectedmag2;

        // The boosted odds replace the plain ones in the draws, but the guarantee threshold above
        // still uses the plain 2x value.
        if(m_bBeElectedUpEvent ) {
            nMag10 = m_nAdMovieBeElectedUpmag10;
            nMag2 = m_nAdMovieBeElectedUpmag2;
         }
        if(nMag10 > m_mj.getRandom(100)) {
            m_bAdMovieBeElectedmag10 =  true;
            m_nMoviePlayCount = 0;
        }
        // The 2x draw runs only after a 10x miss, so at most one win flag is set per view.
        if(!m_bAdMovieBeElectedmag10
                && nMag2 > m_mj.getRandom(100) ) {
            m_bAdMovieBeElectedmag2 = true;
            m_nMoviePlayCount = 0;
        }
    }

    /**
     * Clears the error flag before sending; the answer is read later by isEndBeElectedUpEvent.
     */
    boolean postBeElectedUpEvent(String sDate) {
        m_NetErrorEndBeElectedUpEvent = false;
        String sUrl = CApi.getServerPath() + SVAPI_MOVIEBEELECTEDUPEVENT;
        ContentValues params = new ContentValues();
        params.put("type", sDate);
        params.put("key", BeElectedUpEventKEY);
        boolean bRet =
                m_mj.postAPIAsync(sUrl,
                        params, 10000);
        return bRet;
    }

    /**
     * Returns false while the request is running; once it has finished it updates the event flags,
     * releases the request and returns true. "0" turns the event off and "1" turns it on now. Any
     * other answer is read as "kind,start,end": "now" turns it on, "from" marks an announced event
     * and keeps it off. A string without exactly three fields turns the event off.
     */
    boolean isEndBeElectedUpEvent() {

        if(!m_mj.m_CApi.isFinished()) return false;

        // A network failure turns the event off but leaves the now and from flags as they were.
        if(m_mj.m_CApi.isError()) {
            m_NetErrorEndBeElectedUpEvent = true;
            m_bBeElectedUpEvent = false;
        } else {
            String sResult = m_mj.m_CApi.getResultStr();
            if(sResult.equals("0")) {
                m_bBeElectedUpEvent = false;
                m_bNowBeElectedUp = false;
            } else  if(sResult.equals("1")) {
                m_bBeElectedUpEvent = true;
                m_bNowBeElectedUp = true;
                m_bFromBeElectedUp = false;
            } else {
                //"種別,開始,終了" の形式
                String sparam[] = sResult.split(",");
                if(sparam.length == 3) {
                    m_sBeElectedUpStartDate = sparam[1];
                    m_sBeElectedUpEndDate = sparam[2];
                    // An unknown first field keeps both flags unchanged but still stores the two
                    // times.
                    if(sparam[0].equals("now")) {
                        m_bNowBeElectedUp = true;
                        m_bBeElectedUpEvent = true;
                    } else if(sparam[0].equals("from")) {
                        m_bFromBeElectedUp = true;
                        m_bBeElectedUpEvent = false;

                    }
                } else {
                    m_bBeElectedUpEvent = false;
                }
            }
        }
        m_mj.terminateAPI();
        return true;
    }

    /**
     * Without a stored end time the message reads "現在" instead of naming when the event ends.
     */
    void  showBeElectedUpNowDlg() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String message = m_sBeElectedUpEndDate + "まで";
                if(m_sBeElectedUpEndDate.equals("")) {
                    message = "現在";
                }
                m_mj.createCustomAlertDialogW(
                        "当たり確率UP中!!",  message
                                , 0xFFFFFF00, "動画視聴でアイテムが\n当たる確率UP中です!!",
                        -1, "OK", "",0.95f);
                m_bBeElectedUpNowViewed = true;
            }
        } );
    }
    void  showBeElectedUpFromDlg() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = "本日の" + m_sBeElectedUpStartDate + "から" + m_sBeElectedUpEndDate  + "まで";
                m_mj.createCustomAlertDialog("当たり確率アップイベント告知",  message
                        , 0xFFFFFF00, "動画視聴でアイテムが\n当たる確率UP!!",
                        -1, "OK", "");
                m_bBeElectedUpFromViewed = true;
            }
        } );
    }
    /**
     * Offers a second button to watch another video only when a rewarded video can play right now;
     * otherwise only OK is offered.
     */
    void showTryAgainDlgFromMenu() {

        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_bMovieRetry = false;
                if( isAdRewardReadyAll() ) {
                    m_mj.createCustomAlertDialog("ハズレです", "今回はアイテムがハズレでしたが" ,
                            -1, "また動画を見て当ててくださいね",  -1, "キャンセル", "動画をみる");
                } else {
                    m_mj.createCustomAlertDialog("ハズレです", "今回はアイテムがハズレでしたが" ,
                            -1, "また動画を見て当ててくださいね",  -1, "OK", "");
                }
            }
        });
    }

    void showTryAgainDlg() {

        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_bMovieRetry = false;

                m_mj.createCustomAlertDialog("ハズレです", "今回はアイテムがハズレでしたが" ,
                        -1, "また動画を見て当ててくださいね",  -1, "OK", "");
            }
        });
    }

    void showMovieDlg() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean bbe = m_bBeElectedUpEvent;
                m_mj.createCustomAlertDialog("無料でCoinゲット!!"
                ,"動画を見てCoinを増やしましょう!!" , -1
                ,"当たりが出たらアイテムもGET!!", -1, "いいえ", "はい");
            }
        });
    }


    //(動画を見て当たり) 初回判定を非同期にApiから取得する
    boolean postAdMovieBeElectedFirst() {
        ContentValues params = new ContentValues();
        params.put("account", m_mj.getUidBase64Enc());
        params.put("orderid", m_sAdMovieBeElected);
        String apiURL
                = CApi.getServerPath()  + SVAPI_ADCOLONYBEELECTEDFIRST;
        boolean bRet = m_mj.postAPIAsync(apiURL,
                params, 10000);
        m_NetErrorAdMovieBeElectedFirst = false;
        return  bRet;
    }

    /**
     * A network error keeps the first flag true, so a failed check never grants the forced win.
     */
    boolean isEndAdMovieBeElectedFirst() {
        if(!m_mj.m_CApi.isFinished()) return false;

        if(m_mj.m_CApi.isError()) {
            m_NetErrorAdMovieBeElectedFirst = true;
            m_bAdMovieBeElectedFirst = true;

        } else  {
            if(m_mj.m_CApi.getResultStr().equals("0")) {
                m_bAdMovieBeElectedFirst = false;
            } else {
                m_bAdMovieBeElectedFirst = true;
            }
        }
        m_mj.terminateAPI();
        return  true;
    }
    /**
     * Sends nothing and returns false when neither win flag is set. The 10x product id wins over
     * the 2x one if both flags are somehow set. The purchase time is the current epoch time in
     * milliseconds.
     */
    boolean postAddItemMovie() {
        boolean bRet = false;
        m_bNetErrorPostAdMovieBeElected = false;
        ContentValues params = new ContentValues();
        params.put("api", "10");
        params.put("account", m_mj.getUidBase64Enc());
        if(m_bAdMovieBeElectedmag10) {
            params.put("productid", "2004");
        } else if(m_bAdMovieBeElectedmag2) {
            params.put("productid", "2001");
        } else {
            return bRet;
        }
        params.put("itemtype", "1");
        params.put("quantity", "1");
        params.put("usedevice", "0");
        params.put("orderid", m_sAdMovieBeElected);
        params.put("status", "0");
        params.put("appid", "1");
        params.put("user_ser", m_mj.getAndroidId());
        String sTime = String.valueOf(System.currentTimeMillis());
        params.put("purchasetime", sTime);
        String sUrl = "" + CApi.getApiURL();
        bRet = m_mj.postAPIAsync(sUrl,
                params, 10000);
        return bRet;
    }

    /**
     * An answer of "1" counts as granted and sets the first flag back to true, which ends any
     * forced win. Any other answer, like a network error, leaves the grant marked as not posted.
     */
    boolean isEndAddItemAdMovie() {

        if(!m_mj.m_CApi.isFinished()) return false;

        if(m_mj.m_CApi.isError()) {
            m_bNetErrorPostAdMovieBeElected = true;
            m_bPostAdMovieBeElected = false;
        } else {
            m_bNetErrorPostAdMovieBeElected = false;
            String sResult = m_mj.m_CApi.getResultStr();
            if(sResult.equals("1")) {
                m_bPostAdMovieBeElected = true;
                m_bAdMovieBeElectedFirst = true;
            } else {
                m_bPostAdMovieBeElected = false;
            }
        }
        m_mj.terminateAPI();
        return true;
    }

    /**
     * Picks the title, the color and the multiplier text from whichever win flag is set; with
     * neither flag set nothing is shown.
     */
    void showAdMovieBeElectedDlg() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = "";
                String msg = "";
                int color = 0;
                if(m_bAdMovieBeElectedmag10) {
                    color = Color.argb(0xFF, 0xFF, 0x6E, 0x00);
                    title = "アイテム大当たり!!";
                    msg = "ｽｺｱ10倍";
                } else if(m_bAdMovieBeElectedmag2) {
                    color = 0xFFFFFF00;
                    title = "アイテム当たり!!";
                    msg = "ｽｺｱ2倍";
                } else {
                    return;
                }
                msg += "増ｱｲﾃﾑが当たりました!!";
                m_mj.createCustomAlertDialog( title, msg, color,
                        "", -1, "OK", "");
            }
        });
    }

    /**
     * The flag is set on the calling thread straight away, so it is already true before the dialog
     * appears.
     */
    void showMovieCoinDlg() {
        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_mj.createCustomAlertDialog("Coin不足",
                 "Coinが足りません(T_T)", -1
                ,"動画を見てCoinを増やしましょう!!" , -1, "いいえ", "はい");
            }
        });
        m_bShowAdColonydlg = true;
    }

    /**
     * Called at the start of each draw so results from the previous view never carry over.
     */
    void AdMovieInitBeElected() {
        //フラグを毎回初期化
        m_bAdMovieBeElectedmag10 = false;
        m_bAdMovieBeElectedmag2 = false;
        m_bPostAdMovieBeElected = false;
    }

    int getAdMovieIntervalCnt(){
        return m_nAdMovieIntervalCnt;
    }
    int getAdRewardMovieCnt() { return m_nAdRewardCnt; }
    int getMoviekind() {
        return m_nMoviekind;
    }

    void incAdMovieIntervalCnt(){
        m_nAdMovieIntervalCnt++;
    }
    void incAdRewardMovieCnt() {
        m_nAdRewardCnt++;
    }
    /**
     * True only for the two kinds this class can play.
     */
    boolean isAdAppLovinPlayed() {
        return m_nMoviekind == 5 || m_nMoviekind == 6;
    }
    boolean isAdMovieBeElected2() {
        return m_bAdMovieBeElectedmag2;
    }
    boolean isAdMovieBeElectedmag10() {
        return m_bAdMovieBeElectedmag10;
    }
    public boolean isAdRewardRotateLock() {
        return m_bRotateLock;
    }
    boolean isBeElectedUpEvent() {
        return m_bBeElectedUpEvent;
    }
    boolean isBeElectedUpFromViewed() {return m_bBeElectedUpFromViewed; }
    boolean isBeElectedUpNowViewed() {return m_bBeElectedUpNowViewed;}
    boolean isMovieRetry() {return m_bMovieRetry; }
    boolean isNetErrorAdMovieBeElectedFirst() {
        return m_NetErrorAdMovieBeElectedFirst;
    }
    boolean isNetErrorEndBeElectedUpEvent() {
        return m_NetErrorEndBeElectedUpEvent;
    }
    boolean isNetErrorPostAdMovieBeElected() {
        return m_bNetErrorPostAdMovieBeElected;
    }
    boolean isPostAdMovieBeElected() {
        return m_bPostAdMovieBeElected;
    }
    boolean isResultMoviePlay() { return m_bResultMoviePlay; }
    boolean isShowMovie() {
        return m_bShowAdColony;
    }
    boolean isShowMovieDlg() {
        return m_bShowAdColonydlg;
    }
    boolean isShowMovieDlgSkip() { return m_bShowMovieDlgSkip; }
    boolean isShowMovieGetCoinDlg() { return m_bShowMovieGetCoinDlg; }

    /**
     * Drops the references; any later call that reaches m_mj or a wrapper would throw a
     * NullPointerException, so this must be the last call.
     */
    void onDestroy() {
        m_mj = null;
        m_AdApplovinReward = null;
        m_AdAppLovinInterVideo = null;
    }
    void resetAdMovieIntervalCnt(){
        m_nAdMovieIntervalCnt = 0;
    }
    /**
     * Replaces all four odds together; the new 2x value also changes the guaranteed-win threshold.
     */
    void setAdMovieBeElected(int mag10, int mag2, int Upmag10, int Upmag2) {
        m_nAdMovieBeElectedmag10 = mag10;
        m_nAdMovieBeElectedmag2 = mag2;
        m_nAdMovieBeElectedUpmag10 = Upmag10;
        m_nAdMovieBeElectedUpmag2 = Upmag2;
    }
    void setAdRewardMovieCnt(int n) {m_nAdRewardCnt = n;}
    public void setAdRewardRotateLock(boolean b) {
        m_bRotateLock = b;
    }
    void setMovieRetry(boolean b) {m_bMovieRetry = b;}
    void setResultMoviePlay(boolean b) { m_bResultMoviePlay = b; }
    void setShowMovie(boolean b) {
        m_bShowAdColony = b;
    }
    void setShowMovieDlg(boolean b) {
        m_bShowAdColonydlg = b;
    }
    void setShowMovieGetCoinDlg(boolean b) {m_bShowMovieGetCoinDlg = b; }


    /**
     * Server script names joined to CApi.getServerPath() to form the request URLs.
     */
    static final String SVAPI_ADCOLONYBEELECTEDFIRST = "AdColonyBeElectedFirst.php";
    static final String SVAPI_MOVIEBEELECTEDUPEVENT = "MovieBeElectedUpEvent.php";
}

/*
 * Chooses which ad network serves each ad slot, using percentage weights that start from the
 * defaults in AdRateInit and are refreshed from a server. The caller drives onMain_AdAssignment
 * repeatedly. In STEP0 it checks whether the refresh interval has passed and, if CApi is idle,
 * starts an asynchronous POST. In STEP1 it polls until the reply is parsed. In STEP2 it stamps the
 * check time. The selection methods weight each network by whether its ad object is ready and draw
 * through m_mj.getRandom. setInterClass must be called before any interstitial selection, because
 * those references start as null.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

public class AdAssignment {
    private static final String KEY_ADMEDMODEINFO = "YOUR_ADMEDMODEINFO_KEY";
    /**
     * Appended to CApi.getServerPath() to form the request URL.
     */
    static final String SVAPI_ADMEDMODEINFO = "AdmedmodeInfo.php";

    /**
     * Ad kinds returned by viewRewardRand and viewInterVideoRand.
     */
    static final int KIND_NONE = -1;
    static final int KIND_REWARD_APPLOVIN = 5;
    static final int KIND_INTERVIDEO_APPLOVIN = 6;

    /**
     * Results of the interstitial selection; viewInterstitialRand_noneAppLovin returns -1, equal
     * to ADINTER_NONE.
     */
    static final int ADINTER_NONE = -1;
    static final int AD_APPLOVIN = 0; // 単体 AppLovin
    static final int ADINTER_IMOBWEBNATIVEFULL = 6; // ImobileWebNativeFull
    static final int ADLENGTH = 1;          // とりあえずバナー数のみ管理
    static final int ADINTER_APPLOVIN = 8;    // applovin
    static final int ADINTER_APPLOVINMREC = 9;    // applovin

    /**
     * Weights used by the draws; the interstitial ones are relative to each other, and the MREC
     * weight from the server is derived as a remainder.
     */
    private int nAdMedBanner_imobile = 100;
    private int nAdMedInter_ImobWebNativeFull = 10;
    private int nAdMedInter_AppLovin = 70;
    private int nAdMedInter_ApplovinMREC = 10;
    private int nAdMedReward_AppLovin = 100;
    private int nAdMedInterVideo_AppLovin = 100;
    /**
     * Relative odds of a movie ad versus an interstitial after a video ends, 99 to 1 by default.
     */
    private int nAdMedFinishMovie = 99;
    private int nAdMedFinishInter = 1;

    /**
     * The first flag covers a whole refresh cycle and is cleared at each STEP0 pass; the second
     * covers a single request.
     */
    boolean m_fNetErrorAdAssignment = false;
    boolean m_fNetErrorPostAdAssignment = false;

    private final int PH_STEP0 = 0;
    private final int PH_STEP1 = 1;
    private final int PH_STEP2 = 2;

    Srjmj m_mj;
    AdAppLovinReward m_applovinReward;
    AdAppLovinInterVideo m_AdAppLovinInterVideo;

    AdimobileWebNativeInterFull m_AdImobWebNativeFullInter = null;
    AdAppLovinInter m_AdAppLovinInter = null;
    AdApplovinMREC m_AdApplovinMREC = null;

    /**
     * Seconds since the epoch; starting at 0 makes the first call due at once.
     */
    private long m_lCheckTime = 0;

    private int m_nSubphase;

    // コンストラクタ
    public AdAssignment(Srjmj mj, AdAppLovinReward applovinReward,AdAppLovinInterVideo applovininterVideo ) {
        m_mj = mj;
        m_applovinReward = applovinReward;
        m_AdAppLovinInterVideo = applovininterVideo;
        AdRateInit();
        m_nSubphase = PH_STEP0;
    }

    /**
     * Returns true when no refresh is due or a cycle has just finished, and false while a request
     * is pending or CApi is busy.
     */
    boolean onMain_AdAssignment() {

        switch( m_nSubphase ) {
            case PH_STEP0:
                m_fNetErrorAdAssignment = false;
                if( !isAdAssignmentCheck() ) {
                    return true;
                }
                // While CApi is busy the phase stays STEP0, so the request is retried on the next
                // call.
                if (m_mj.m_CApi.isNotRunning()) {
                    if (postAdAssignment())//広告状態を取得
                        m_nSubphase = PH_STEP1;
                    else {
                        // postAdAssignment has already restored the defaults on this path.
                        m_nSubphase = PH_STEP2;
                    }
                }
                return false;
            case PH_STEP1:
                if( isAdAssignmentEnd() ) {
                    if (isNetErrorPostAdAssignment()) {
                        m_fNetErrorAdAssignment = true;
                    }
                    m_nSubphase = PH_STEP2;
                }
                return false;
            case PH_STEP2:              // ネット配信はチェック時間ではないのでそのまま移動
                m_nSubphase = PH_STEP0;
                // Stamped after failures as well, so a failed refresh also waits a full interval.
                m_lCheckTime = System.currentTimeMillis()/1000;
                return true;
        }
        return false;

    }

    /**
     * Strictly greater: with a debug check stamped at 1000 s, the next check happens at 1061 s or
     * later.
     */
    boolean isAdAssignmentCheck() {
        // チェック時間が過ぎていたら再度チェック
        long nTime = System.currentTimeMillis()/1000;
        if( Srjmj.isDebug() ) {
            if (nTime > (m_lCheckTime + 60)) {  // 60秒おき
                return true;
            }
        } else {
            if( nTime > (m_lCheckTime + 60*60 )) {  // 60分おき
                return true;
            }
        }
        return false;
    }


    /**
     * Clears the per-request error flag before posting; if the request cannot be started, the
     * weights fall back to the defaults.
     */
    public	boolean	postAdAssignment()	{

        m_fNetErrorPostAdAssignment = false;
        String sPreString = CApi.getServerPath();
        String post_path = sPreString + SVAPI_ADMEDMODEINFO;

        ContentValues ContVal = new ContentValues();
        ContVal.put( "usedevice", "2060" );
        ContVal.put( "key",KEY_ADMEDMODEINFO  );
        boolean ret = m_mj.postAPIAsync( post_path, ContVal, 1000*10);
        if( !ret )
            AdRateInit();
        return ret;

    }

    /**
     * Returns false until CApi finishes. On error it sets the error flag, ends the request,
     * restores the defaults and returns true. A reply of "0" also restores the defaults.
     */
    public boolean isAdAssignmentEnd() {

        if (!m_mj.m_CApi.isFinished()) {
            return false;
        }

        if (m_mj.m_CApi.isError()) {
            m_fNetErrorPostAdAssignment = true;
            m_mj.m_CApi.terminate();
            AdRateInit();
            return true;
        }

        String ret = m_mj.m_CApi.getResultStr();
        if( !ret.equals("0") ) {
            // Five comma-separated groups of colon-separated fields, read by position;
            // "100:0,0:0:0:0:0:20:60,0:0:80,0:0:90,95:5" gives interstitial weights 20, 60 and 20
            // for MREC, reward 80, inter-video 90, and finish odds 95:5.
            String[] Row = ret.split(",");
            // データがないときがある
            if( Row.length == 5 ){
                String[] Adm = Row[0].split(":");  // 順番注意
                String[] AdI = Row[1].split(":");
                String[] AdR = Row[2].split(":");
                String[] AdV = Row[3].split(":");
                String[] AdMV = Row[4].split(":");

                try {
                    // A group with the wrong field count is skipped and keeps its previous value,
                    // which may come from an earlier reply rather than the defaults.
                    if (Adm.length == 2) {
                        nAdMedBanner_imobile = Integer.parseInt(Adm[0]);
                    }

                    if (AdI.length == 7) {

                        nAdMedInter_ImobWebNativeFull =  Integer.parseInt(AdI[5]);
                        nAdMedInter_AppLovin = Integer.parseInt(AdI[6]);
                        // A sum above 100 yields a negative MREC weight, for which
                        // isAdApplovinMREC returns false.
                        nAdMedInter_ApplovinMREC = 100 - (nAdMedInter_ImobWebNativeFull + nAdMedInter_AppLovin);

                    }
                    if (AdR.length == 3)
                        nAdMedReward_AppLovin = Integer.parseInt(AdR[2]);
                    if (AdV.length == 3)
                        nAdMedInterVideo_AppLovin = Integer.parseInt(AdV[2]);

                    if (AdMV.length == 2) {
                        nAdMedFinishMovie = Integer.parseInt(AdMV[0]);
                        nAdMedFinishInter = Integer.parseInt(AdMV[1]);
                    }

                } catch ( NumberFormatException e) {
                    m_mj.ASSERT_E(false,e);
                    e.printStackTrace();
                    AdRateInit();
                }
            } else {
                AdRateInit();
            }
        } else {
            AdRateInit();
        }

        // Ends the request on every completed path, matching the error path.
        m_mj.m_CApi.terminate();
        return true;
    }



    /**
     * Always AD_APPLOVIN.
     */
    int viewBannerRand() {
        return 0;                 	// 単体広告
    }

    /**
     * Draws with the reward weight, or with 0 when the ad is not ready; KIND_REWARD_APPLOVIN is
     * returned whatever the draw gives.
     */
    int viewRewardRand() {

        int applovin_rate = 0;

        if( m_applovinReward.isReadyReward() ) {
            applovin_rate = nAdMedReward_AppLovin;
        }


        m_mj.getRandom(applovin_rate);

        return KIND_REWARD_APPLOVIN;
    }

    /**
     * Follows the same pattern as viewRewardRand for the inter-video ad.
     */
    int viewInterVideoRand() {

        int applovin_rate = 0;

        if( m_AdAppLovinInterVideo.isReadyInterVideo() ) {
            applovin_rate = nAdMedInterVideo_AppLovin;
        }


        m_mj.getRandom(applovin_rate);

        return KIND_INTERVIDEO_APPLOVIN;
    }

    // 動画広告終了後の分岐
    public boolean isMovieInterstitial() {

        // With the defaults the range is 100, and a draw below 99 returns true.
        int nRand = m_mj.getRandom( nAdMedFinishMovie + nAdMedFinishInter );
        if( nRand < nAdMedFinishMovie )
            return true;
        return false;
    }


    // これはインターの場合
    int viewInterstitialRand()
    {
        // The draw is split into consecutive bands by the weights of the ready networks. With all
        // networks ready and the defaults, a draw below 10 picks ImobWebNativeFull, below 80 the
        // AppLovin interstitial, and below 90 the MREC.
        int nImobileWebFullInterRate = 0;
        int nApplovinInterRate = 0;
        int nApplovinMRECRate = 0;


        if( m_AdImobWebNativeFullInter.isReady() ) {
            nImobileWebFullInterRate = nAdMedInter_ImobWebNativeFull;
        }

        if(m_AdAppLovinInter.isReady() ) {
            nApplovinInterRate = nAdMedInter_AppLovin;
        }

        if(m_AdApplovinMREC.isReadyMREC() ) {
            // Here the MREC share is nAdMedInter_ApplovinMREC. With the defaults and every network
            // ready, the weights are 10 + 70 + 10 = 100.
            nApplovinMRECRate = nAdMedInter_ApplovinMREC;
        }

        int nInterRate = nImobileWebFullInterRate + nApplovinInterRate + nApplovinMRECRate;
        int nRand = m_mj.getRandom(nInterRate);

        if( nRand < nImobileWebFullInterRate ) {
            return ADINTER_IMOBWEBNATIVEFULL;
        }

        if( nRand < nImobileWebFullInterRate + nApplovinInterRate )
        {
            return ADINTER_APPLOVIN;
        }

        if( nRand < nImobileWebFullInterRate + nApplovinInterRate + nApplovinMRECRate )
        {
            return ADINTER_APPLOVINMREC;
        }

        // Reached when the draw falls beyond every band, including when no network is ready and
        // every weight is 0.
        return ADINTER_IMOBWEBNATIVEFULL;    // 抽選に外れたときは Imobile
    }

    // next: 抽選に外れたときに代わりの広告を返すか, ready: 準備済みの広告を優先して返すか
    int viewInterstitialRand_noneAppLovin( boolean next, boolean ready )
    {
        int nImobileWebFullInterRate = 0;
        int nApplovinMRECRate = 0;

        // Holds the last ready network found; when both are ready, MREC wins.
        int rday = -1;

        if( m_AdImobWebNativeFullInter.isReady() ) {
            nImobileWebFullInterRate = nAdMedInter_ImobWebNativeFull;
            rday = ADINTER_IMOBWEBNATIVEFULL;
        }
        if( m_AdApplovinMREC.isReadyMREC() ) {
            nApplovinMRECRate = nAdMedInter_ApplovinMREC;
            rday = ADINTER_APPLOVINMREC;
        }

        // Applovinインタースティシャルしか広告が選択できないときの残りレートは Imobile
        int nInterRate = nImobileWebFullInterRate + nApplovinMRECRate;
        // With only ImobWebNativeFull ready at weight 10, a draw of 10 or more reaches the
        // fallback below.
        int nRand = m_mj.getRandom(nInterRate);
        if( nRand < nImobileWebFullInterRate ){
            return ADINTER_IMOBWEBNATIVEFULL;
        } else {
            if( nRand < nImobileWebFullInterRate + nApplovinMRECRate ) {
                return ADINTER_APPLOVINMREC;
            } else {
                // next false gives ImobWebNativeFull. next and ready true give rday, or
                // ImobWebNativeFull if nothing is ready. next true with ready false gives -1.
                if( next ) {
                    if( ready ) {
                        if( rday != -1 ){
                            return rday;
                        } else return ADINTER_IMOBWEBNATIVEFULL;
                    }
                    return -1;
                }
                return ADINTER_IMOBWEBNATIVEFULL;
            }
        }
    }

    /**
     * Matches the field initializers and is called on every failed or unusable reply.
     */
    private void AdRateInit() {
        nAdMedBanner_imobile= 100;
        nAdMedInter_ImobWebNativeFull = 10;
        nAdMedInter_AppLovin = 70;
        nAdMedInter_ApplovinMREC = 10;
        nAdMedReward_AppLovin =  100;
        nAdMedInterVideo_AppLovin = 100;
        nAdMedFinishMovie = 99;
        nAdMedFinishInter = 1;
    }

    /**
     * Only a positive weight counts; 0 or a negative value disables the ad.
     */
    boolean isAdAppLovinInterVideoAct() {

        if( nAdMedInterVideo_AppLovin> 0 )
            return true;
        return false;
    }

    boolean isAdAppLovinRewardAct() {

        if( nAdMedReward_AppLovin > 0 )
            return true;
        return false;
    }

    boolean isAdApplovinMREC(){

        if( nAdMedInter_ApplovinMREC > 0 )
            return true;
        return false;
    }

    boolean isNetErrorAdAssignment() {   // 途中でネット接続エラーがあった
        return m_fNetErrorAdAssignment;
    }

    boolean isNetErrorPostAdAssignment() {   // 途中でネット接続エラーがあった
        return m_fNetErrorPostAdAssignment;
    }

    /**
     * After this, every selection method would dereference null, so none may be called.
     */
    void onDestroy()
    {
        m_mj = null;
        m_applovinReward = null;
        m_AdAppLovinInterVideo = null;
        m_AdImobWebNativeFullInter = null;
        m_AdAppLovinInter = null;
        m_AdApplovinMREC = null;

    }
    /**
     * Supplies the three interstitial objects that viewInterstitialRand and
     * viewInterstitialRand_noneAppLovin require.
     */
    void setInterClass(AdimobileWebNativeInterFull adInter_Imob_WebFull, AdAppLovinInter adApplovinInter, AdApplovinMREC adInter_ApplovinMREC) {

        m_AdImobWebNativeFullInter = adInter_Imob_WebFull;

        m_AdAppLovinInter = adApplovinInter;

        m_AdApplovinMREC = adInter_ApplovinMREC;

    }
}

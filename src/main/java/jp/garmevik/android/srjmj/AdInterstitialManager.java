/*
 * Picks a full-screen ad source and routes show, readiness, visibility and rotate-lock calls to it
 * by the integer in nAdInterkind: 6 goes to m_AdiMobNativeFull, 8 to m_AdAppLovin and 9 to
 * m_AdApplovinMREC. The kind comes from m_Mj.m_AdAssignment through setAdInterKind or
 * setAdInterKindBoot, or is forced to 9, and must be set before a show does anything.
 * beforeShowSec records the last show, including construction time, and lets
 * showInterstitialInterval show at most once a day, or every 12 hours in debug builds.
 */
package jp.garmevik.android.srjmj;

public class AdInterstitialManager {

    static final int ADIMOBILE_INTER_INTERVALTIME = 60 * 60 *24;	//インターをイメージモバイルが使用する場合の必要待機時間

    /**
     * -1 until a kind is chosen; any value other than 6, 8 or 9 makes the show methods do nothing
     * and the queries return false.
     */
    int nAdInterkind = -1;
    boolean m_bConnected = false;
    /**
     * Holds System.currentTimeMillis() in spite of its name; showInterstitialInterval divides the
     * difference by 1000.
     */
    long beforeShowSec = 0;		//インターで広告を表示した前回表示時間

    Srjmj m_Mj = null;

    AdimobileWebNativeInterFull m_AdiMobNativeFull = null;
    AdAppLovinInter m_AdAppLovin = null;
    AdApplovinMREC m_AdApplovinMREC = null;


    public AdInterstitialManager(Srjmj mj, AdimobileWebNativeInterFull a, AdAppLovinInter l, AdApplovinMREC m){
        m_Mj = mj;
        m_AdiMobNativeFull = a;
        m_AdAppLovin = l;
        m_AdApplovinMREC = m;

        // Starting from construction time means the first interval-gated show waits a full
        // interval after startup.
        beforeShowSec = System.currentTimeMillis();	//現在の時間で初期化
    }



    /**
     * The flag only picks which m_AdAssignment chooser supplies the kind.
     */
    void setAdInterKind(boolean bl){
        if( bl ) //アップルロビン使える場合
            nAdInterkind = m_Mj.m_AdAssignment.viewInterstitialRand();
        else //アップルロビン使えない場合
            nAdInterkind = m_Mj.m_AdAssignment.viewInterstitialRand_noneAppLovin( false, false );

    }

    void setAdInterKindBoot( boolean bootFlag ){	//起動時のアップルロビンの扱い方他
        nAdInterkind = m_Mj.m_AdAssignment.viewInterstitialRand_noneAppLovin( true, bootFlag );
    }	


    /**
     * Shows at once, with a debug toast, ignoring the interval; beforeShowSec is updated even if
     * no case matches.
     */
    void showInterstitial(){
        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            m_Mj.showDebToastShort("ADINTER_IMOBWEBNATIVEFULL");
            m_AdiMobNativeFull.showAd();
            break;

        case 8:	//APPLOVINのインター広告
            m_Mj.showDebToastShort("ADINTER_APPLOVIN");
            m_AdAppLovin.showInterAd();
            break;

        case 9:	//APPLOVINのMREC広告
            m_Mj.showDebToastShort("ADINTER_APPLOVINMREC");
            m_AdApplovinMREC.showInterAd();
            break;

        }
        beforeShowSec = System.currentTimeMillis();	//現在の時間で更新
    }

    void showInterstitialIntervalBoot(){	//起動時のみの表示：インターバル考慮しない
        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            m_AdiMobNativeFull.showAd();
            break;

        case 8:	//APPLOVINのインター広告
            m_AdAppLovin.showInterAd();
            break;

        case 9:	//APPLOVINのMREC広告
            m_AdApplovinMREC.showInterAd();
            break;

        }
        beforeShowSec = System.currentTimeMillis();	//現在の時間で更新
    }	


    /**
     * Example: 10 hours since the last show is 36000 seconds, under both 86400 and 43200, so it
     * returns false; at 25 hours it dispatches and returns true, even if no case matched. With the
     * feature flag off it never shows.
     */
    boolean showInterstitialInterval() {
        if( Srjmj.ENABLE_24H_INTERVAL_INTERSTITIAL ){
            long interval = 60 * 60 * 24;   //1日　1DAY
            if (Srjmj.isDebug()) {
                interval = 60 * 60 * 12;   //12時間
            }

            long elapTime = System.currentTimeMillis() - beforeShowSec;    //現在時刻と過去表示時刻の差分
            long res = (long) (elapTime / 1000);
            if (res < interval) {
                return false;    //インターバル時間内なので遷移せず終了
            }

            switch (nAdInterkind) {
                case 6:    //イメージモバイルのネイティブとwebviewを利用した全面ページ
                    m_AdiMobNativeFull.showAd();
                    break;

                case 8:    //APPLOVINのインター広告
                    m_AdAppLovin.showInterAd();
                    break;

                case 9:    //APPLOVINのMREC広告
                    m_AdApplovinMREC.showInterAd();
                    break;
            }

            beforeShowSec = System.currentTimeMillis();  //表示した時間で更新
            return true;
        }
        else{
            return false;
        }
    }


    boolean isShowInterstitial(){
        boolean ret = false;

        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            ret = m_AdiMobNativeFull.isShowAd();
            break;

        case 8:	//APPLOVINのインター広告
            ret = m_AdAppLovin.isShowInterAd();
            break;

        case 9:	//APPLOVINのMREC広告
            ret = m_AdApplovinMREC.isShowInterAd();
            break;
        }

        return ret;
    }

    boolean isReadyInterstitial(){
        boolean ret = false;

        // With ads switched off by purchase the source is not even asked.
        if( m_Mj.billing_isAdOff() )
            return ret;

        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            ret = m_AdiMobNativeFull.isReady();
            break;

        case 8:	//APPLOVINのインター広告
            ret = m_AdAppLovin.isReady();
            break;

        case 9:	//APPLOVINのMREC広告
            ret = m_AdApplovinMREC.isReadyMREC();
            break;
        }

        return ret;
    }


    //表示中のインター広告の回転ロックを解除する
    void setRotateLock(boolean bl){	
        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            m_AdiMobNativeFull.setRotateLock( false );
            break;

        case 8:	//APPLOVINのインター広告
            m_AdAppLovin.setRotateLock( false );
            break;

        case 9:	//APPLOVINのMREC広告
            m_AdApplovinMREC.setRotateLock( false );
            break;
        }
    }


    //回転ロック中かどうか
    boolean isRotateLock(){
        boolean ret = false;

        switch( nAdInterkind ){
        case 6:	//イメージモバイルのネイティブとwebviewを利用した全面ページ
            ret = m_AdiMobNativeFull.isRotateLock();
            break;

        //アップルロビンをインター利用している場合は処理なし
        case 9:	//MRECアプルロビンインター画像広告
            ret = m_AdApplovinMREC.isRotateLock();
            break;
        }
        return ret;
    }




    boolean isAdCliclk(){
        boolean ret = false;

        return ret;
    }


    boolean isConnectedState(){
        return m_bConnected;
    }

    void setConnectedState(boolean i){
        m_bConnected = i;
    }


    boolean isShowImobileNativeFull(){
        boolean ret = false;
        if( nAdInterkind == 6 )
            ret = true;
        return ret;
    }

    boolean isShowAppLovin(){
        boolean ret = false;
        if( nAdInterkind == 8 )
            ret = true;
        return ret;
    }

    boolean isShowApplovinMREC(){
        boolean ret = false;
        if( nAdInterkind == 9 )
            ret = true;
        return ret;
    }



    /**
     * Drops every reference, so no dispatch call may follow.
     */
    void onDestroy(){
        m_Mj = null;

        m_AdiMobNativeFull = null;
        m_AdAppLovin = null;
        m_AdApplovinMREC = null;
    }


    //強制的にapplovinMRECを使う
    void setAdInterKind_ApplovinMREC(){
        nAdInterkind = 9;    //MREC変換
    }

}

/*
 * Loads and shows one AppLovin MAX rewarded video for the Srjmj activity and reports the outcome
 * through flags that the caller reads. showInterVideo clears the per-view state and posts showAd
 * to the UI thread under m_mj.lock. onUserRewarded then sets m_bReward and a coin of 1, and
 * onAdHidden or onAdDisplayFailed settle m_bSkip and start the next load. The coin is withheld
 * when setNewIntentReturn(true) is called after the show starts. m_bLoadingNow keeps
 * AdLoad_runOnUiThread from queueing a second load while one is pending.
 */
package jp.garmevik.android.srjmj;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

//**クラス**********************************************************************************
//* インタースティシャルビデオ Video 用クラス
//*******************************************************************************************

public class AdAppLovinInterVideo implements MaxRewardedAdListener
{
    Srjmj m_mj;
    private MaxRewardedAd m_InterVideoAd = null;
    final String InterVideo_UnitID = "YOUR_REWARDED_AD_UNIT_ID";//動画Video広告UID
    private boolean m_bLoadingNow = false;
    private boolean m_bShow = false;
    private boolean m_bReward = false;
    private boolean m_bPlaying = false;
    private boolean m_bSkip = false;
    private int m_nCoin = 0;
    private boolean m_bNewIntentReturn = false;
    private String m_sNetWorkName = "";
    private int m_RetryAttempt = 0;

    AdAppLovinInterVideo(Srjmj mj)
    {
        m_mj = mj;
        CreateReward();
    }

    //**関数*******************************************************************************
    //* 動画Videoビデオ広告を使うために作成 AppLovin
    //**************************************************************************************
    void CreateReward()
    {
        m_InterVideoAd = MaxRewardedAd.getInstance( InterVideo_UnitID, m_mj );
        m_InterVideoAd.setListener(this);
        AdLoad();
    }

    //**関数*******************************************************************************
    //* 動画広告を表示する
    //**************************************************************************************
    void showInterVideo()
    {
        // Every result flag is reset before posting, so values left from the previous view cannot
        // be read as this view's outcome.
        m_bShow = true;
        m_bPlaying = true;
        m_bReward = false;
        m_bSkip=false;
        m_nCoin = 0;
        m_sNetWorkName="";
        m_bNewIntentReturn = false;

        m_mj.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                synchronized(m_mj.lock)
                {
                    if (m_InterVideoAd != null)
                    {
                        m_InterVideoAd.showAd(m_mj);
                    }
                }
            }
        } );
    }

    boolean isReadyInterVideo(){
        // Also requires the ad assignment to allow this rewarded unit, then a connection and a
        // loaded ad.
        if (m_mj.m_AdAssignment.isAdAppLovinInterVideoAct() == false) return false;
        if(MDApp.isConnected(m_mj) == false) return false;
        if(m_InterVideoAd.isReady() == false) return false;
        return true;
    }

    void AdLoad_runOnUiThread(){
        if (m_InterVideoAd == null) return;
        if (MDApp.isConnected(m_mj) == false) return;
        if (m_InterVideoAd.isReady() == false) {
            m_mj.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized(m_mj.lock) {
                        if(m_bLoadingNow == false) AdLoad();
                    }
                }
            });
        }
    }

    //**関数*******************************************************************************
    //* AdLoad
    //* AppLovin用広告読み込み、ネット接続がない場合はなにもしない
    //**************************************************************************************
    void AdLoad()
    {
        if (MDApp.isConnected(m_mj))
        {
            m_bLoadingNow = true;
            m_InterVideoAd.loadAd();
        }
    }

    void onDestroy()
    {
        m_mj = null;
        if (m_InterVideoAd != null)
        {
            m_InterVideoAd.destroy();
            m_InterVideoAd = null;
        }
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        if (maxAd != null)
        {
            m_bLoadingNow = false;
            m_RetryAttempt = 0;
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        if (maxAd != null) {
            m_sNetWorkName = maxAd.getNetworkName();
            m_mj.showDebToastShort(m_sNetWorkName);
        }
    }
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        if (maxAd != null)
        {
            // On a finished view, onUserRewarded runs first and sets reward true and coin 1, so
            // neither branch matches: coin stays 1 and skip stays false. On a view closed early
            // there is no reward call, so coin stays 0 and skip becomes true.
            if(m_bNewIntentReturn && m_sNetWorkName.equals("AppLovin")){
                m_nCoin = 0;
            }else if(m_bNewIntentReturn == false && m_bReward == false && m_nCoin == 1){
                m_bReward = true;
                m_nCoin = 0;
            }

            if (m_nCoin == 0){ m_bSkip = true; }
        }
        // Runs even when maxAd is null, so the view always ends as neither shown nor playing, and
        // a new load starts.
        m_bShow = false;
        m_bPlaying = false;
        AdLoad();       //次の広告読み込み
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        if (error != null)
        {
            int n = error.getCode();
            m_mj.showDebToastShort("onAdDisplayFailed" + String.valueOf(n));
        }
        // With a null ad only the toast runs; the flags keep the values showInterVideo set and no
        // reload starts.
        if (maxAd != null)
        {
            //表示失敗時は報酬処理済みとして扱う
            if (m_bReward == false) {
                m_bReward = true;
            }
            // No coin earned means the failed show counts as a skip.
            if (m_nCoin == 0){ m_bSkip = true; }
            m_bShow = false;
            m_bPlaying = false;
            AdLoad();       //次の広告読み込み
        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd){}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        m_RetryAttempt++;
        m_bLoadingNow = false;
        // onAdDisplayed fills this again when the next ad appears.
        m_sNetWorkName = "";
        int n = error.getCode();
        if(n != 204) {  //• 204:広告なし
            error.getCode();
        }
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
    {
        if (maxAd != null)
        {
            // The reward flag is set whatever the intent state.
            m_bReward = true;
            //NewIntentから戻ってきた場合はコインを与えない
            if (m_bNewIntentReturn == false) {
                m_nCoin = 1;
            }
        }
    }

    String getNetWorkName(){ return m_sNetWorkName; }
    int getCoin() { return m_nCoin; }
    boolean isSkip() { return m_bSkip; }
    boolean isReward() { return m_bReward; }
    boolean isPlaying() { return m_bPlaying; }
    boolean isShow() { return m_bShow; }
    void setSkip(boolean b) { m_bSkip = b; }
    void setReward(boolean b) { m_bReward = b; }
    void setCoin(int n) { m_nCoin = n; }
    void setPlaying(boolean b) { m_bPlaying = b; }
    void setShow(boolean b){ m_bShow = b; }
    /**
     * Has to be called after showInterVideo, which resets it to false.
     */
    void setNewIntentReturn(boolean b){ m_bNewIntentReturn = b; }
}//クラス　AdAppLovinInterVideo

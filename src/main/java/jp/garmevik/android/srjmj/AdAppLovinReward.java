/*
 * Wraps one AppLovin MAX rewarded ad for the Srjmj activity and records the outcome of each
 * viewing in flags that the caller polls. The constructor fetches the ad instance, registers this
 * object as its listener and starts the first load. showReward resets the result flags and shows
 * the ad on the UI thread. The SDK callbacks then fill m_bReward, m_bSkip and m_nCoin and clear
 * m_bShow and m_bPlaying, and a closed or failed ad triggers the next load. m_bNewIntentReturn is
 * set from outside and withholds the coin for the AppLovin networks.
 */
package jp.garmevik.android.srjmj;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class AdAppLovinReward implements MaxRewardedAdListener {
    final String Reward_UnitID = "YOUR_APPLOVIN_REWARD_UNIT_ID";
    private MaxRewardedAd m_RewardedAd = null;
    Srjmj m_mj;
    /**
     * True from loadAd until onAdLoaded or onAdLoadFailed; AdLoad_runOnUiThread checks it so a
     * second request is not issued while one is in flight.
     */
    private boolean m_bLoadingNow = false;
    /**
     * Network of the last loaded or displayed ad, emptied on load failure; onAdHidden compares it
     * by name.
     */
    private String m_sNetWorkName = "";
    /**
     * Counts consecutive load failures and goes back to 0 on a successful load.
     */
    private int m_RetryAttempt = 0;
    static final String NAME_APPLOVIN = "AppLovin";
    static final String NAME_APPLOVIN_EXCHANGE = "APPLOVIN_EXCHANGE";
    static final String NAME_IRONSOURCE = "IronSource";
    static final String NAME_PANGLE = "Pangle";
    static final String NAME_LINE = "LINE";
    static final String NAME_FACEBOOK = "Facebook";
    static final String NAME_MAIO = "Maio";
    static final String NAME_UNITY = "Unity Ads";
    static final String NAME_LIFTOFF = "Liftoff Monetize";
    static final String NAME_MINTEGRAL = "Mintegral";

    /**
     * Set by showReward and cleared when the ad is hidden or fails to display.
     */
    private boolean m_bShow = false;

    // 広告表示時イベント
    private boolean m_bReward = false;
    private boolean m_bPlaying = false;

    // 広告を視聴しなかった
    private boolean m_bSkip = false;

    // 広告視聴結果
    private int m_nCoin = 0;

    // 広告を再度表示させるため特殊処理
    private boolean m_bNewIntentReturn = false;

    AdAppLovinReward(Srjmj mj) {
        super();
        m_mj = mj;
        CreateReward();
    }

    /**
     * The listener is registered before AdLoad so the callbacks for the first load reach this
     * object.
     */
    void CreateReward() {
        // AppLovinのリワード初期化
        m_RewardedAd = MaxRewardedAd.getInstance(Reward_UnitID, m_mj);
        m_RewardedAd.setListener(this);
        AdLoad();
    }

    /**
     * Clears the previous view's result before showing, so values from an earlier viewing cannot
     * carry over; m_bShow and m_bPlaying are set at once on the calling thread, before the posted
     * show runs.
     */
    void showReward()
    {

        m_bShow = true;
        m_bPlaying = true;

        m_bReward = false;
        m_bSkip = false;
        m_nCoin = 0;
        m_bNewIntentReturn= false;
        m_mj.runOnUiThread(new Runnable() {
            @Override public void run() {
                synchronized (m_mj.lock) {
                    if( m_RewardedAd != null )
                       m_RewardedAd.showAd(m_mj);
                }
            }
        });
    }

    /**
     * False when the assignment weight for rewarded ads is 0 or the device is offline; otherwise
     * it defers to the SDK's ready state.
     */
    boolean isReadyReward() {
        if( !m_mj.m_AdAssignment.isAdAppLovinRewardAct() )
            return false;
        if( !MDApp.isConnected(m_mj))
            return false;
        return m_RewardedAd.isReady();
    }

    /**
     * A load is only posted when the ad exists, the device is online and no ad is ready; the
     * m_bLoadingNow check runs again on the UI thread under the shared lock.
     */
    void AdLoad_runOnUiThread()
    {
        if( m_RewardedAd != null ) {
            if (MDApp.isConnected(m_mj)) {
                if (!m_RewardedAd.isReady()) {   // お互いに排他ができてない
                    m_mj.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            synchronized (m_mj.lock) {
                                if (!m_bLoadingNow) {
                                    AdLoad();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does not check m_bLoadingNow itself, and does nothing while offline.
     */
    void AdLoad() {
        if( MDApp.isConnected(m_mj))
        {
            m_bLoadingNow = true;
            m_RewardedAd.loadAd();
        }

    }

    /**
     * After this, m_mj and m_RewardedAd are null, so no other method of this object may be called.
     */
    void onDestroy()
    {
        m_mj = null;
        if( m_RewardedAd != null ) {
            m_RewardedAd.destroy();
            m_RewardedAd = null;
        }
    }

    @Override public void onAdLoaded(MaxAd ad)
    {
        if( ad != null) {
            m_bLoadingNow = false;
            m_RetryAttempt = 0;
            m_sNetWorkName = ad.getNetworkName();
        }
    }

    @Override public void onAdDisplayed(MaxAd ad)
    {
        if( ad != null) {
            m_sNetWorkName = ad.getNetworkName();
            m_mj.showDebToastShort (m_sNetWorkName );
        }
    }

    @Override public void onAdClicked(MaxAd ad) { }

    /**
     * Only clears state; the next load comes from a later AdLoad_runOnUiThread or from the close
     * of a shown ad.
     */
    @Override public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        m_RetryAttempt++;
        m_bLoadingNow = false;
        m_sNetWorkName = "";

        if (error.getCode() == MaxErrorCode.NO_FILL) {
        } else {
            int netErrorCode = error.getCode();
        }
    }

    @Override public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        if( error != null) {
            int netErrorCode = error.getCode();
            m_mj.showDebToastShort ("onAdDisplayFailed" + String.valueOf(netErrorCode) );
        }

        // A failed display still ends the view: m_bReward becomes true, m_bSkip is set when no
        // coin was granted, and a new load starts.
        if( ad != null ) {
            m_bReward = true;
            if( m_nCoin == 0 )
                m_bSkip = true;
            m_bShow = false;
            m_bPlaying = false;
            AdLoad();
        }
    }

    @Override public void onAdHidden(MaxAd ad)
    {
        if( ad != null ) {

            // With m_bNewIntentReturn set, the coin is cleared for "AppLovin" and
            // "APPLOVIN_EXCHANGE" only; for "Unity Ads" a coin of 1 stays and m_bSkip stays false.
            // With the flag clear, a coin of 1 and m_bReward false gives m_bReward true, then coin
            // 0 and therefore m_bSkip true.
            if( m_bNewIntentReturn && m_sNetWorkName.equalsIgnoreCase("AppLovin") ) {
                m_nCoin = 0;
            } else if( m_bNewIntentReturn && m_sNetWorkName.equalsIgnoreCase("APPLOVIN_EXCHANGE") ) {
                m_nCoin = 0;
            } else if( !m_bNewIntentReturn && !m_bReward && m_nCoin == 1 ) {
                m_bReward = true;
                m_nCoin = 0;
            }

            if( m_nCoin == 0)
                m_bSkip = true;
        }

        // Runs even when ad is null, so the playing state always ends and a reload is requested.
        m_bShow = false;
        m_bPlaying = false;
        AdLoad();

    }

    /**
     * m_bReward is set either way; the coin of 1 is granted only when m_bNewIntentReturn is false.
     */
    @Override public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        if( ad != null ) {
            m_bReward = true;
            if( !m_bNewIntentReturn)
            {
                m_nCoin = 1;            // とりあえず成功で動かしておく
            }
        }

    }

    /**
     * The caller polls these after m_bPlaying turns false.
     */
    int getCoin(){ return m_nCoin; }
    boolean isPlaying(){ return m_bPlaying; }
    boolean isReward(){ return m_bReward; }
    boolean isShow(){ return m_bShow; }
    boolean isSkip(){ return m_bSkip; }

    String getNetWorkName(){ return m_sNetWorkName;}

    /**
     * The caller uses these setters to consume or reset the result of a viewing.
     */
    void setCoin( int coin ){ m_nCoin = coin; }
    void setPlaying(boolean playing){ m_bPlaying = playing; }
    void setReward(boolean reward){ m_bReward = reward; }
    void setShow(boolean show){ m_bShow = show; }
    void setSkip(boolean skip){ m_bSkip = skip; }
    void setNewIntentReturn(boolean set){ m_bNewIntentReturn = set; }

}

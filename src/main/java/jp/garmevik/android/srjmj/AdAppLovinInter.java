/*
 * Loads and shows one AppLovin MAX interstitial for the Srjmj activity. The constructor creates
 * the ad and starts a load. m_bLoadingNow is set by AdLoad and cleared by the load callbacks;
 * while it is set, AdLoad_runOnUiThread does not start a second load. showInterAd posts the
 * display to the UI thread under m_mj.lock, and each close or display failure starts the next load
 * at once.
 */
package jp.garmevik.android.srjmj;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/******************************************************
// AppLovin インタースティシャル用クラス
******************************************************/
public class AdAppLovinInter implements MaxAdListener {

    Srjmj m_mj;
    final String Inter_UnitID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private MaxInterstitialAd m_InterstitialAd = null;
    private boolean m_bShow = false;
    private boolean m_bLoadingNow = false;
    private boolean m_Rotatelock = false;
    private int m_nRetryAttempt = 0;
    private String m_sNetWorkName = "";

    AdAppLovinInter(Srjmj mj){
        m_mj = mj;
        createInterstitialAd();
    }

    void createInterstitialAd(){
        m_InterstitialAd = new MaxInterstitialAd(Inter_UnitID,m_mj);
        m_InterstitialAd.setListener(this);
        AdLoad();
    }

    void showInterAd() {
        // Set before posting, so isShowInterAd reports true at once, before the SDK has shown
        // anything.
        m_bShow = true;

        m_mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized(m_mj.lock) {
                    // Display the interstitial
                    if (m_InterstitialAd != null) m_InterstitialAd.showAd(m_mj);
                }
            }
        });
    }


    /**
     * m_InterstitialAd is dereferenced without a null check, so call this only between
     * construction and onDestroy.
     */
    boolean isReady() {
        if(MDApp.isConnected(m_mj) == false) return false;
        if(m_InterstitialAd.isReady() == false) return false;
        return true;
    }

    void AdLoad_runOnUiThread() {
        if (m_InterstitialAd == null) return;
        if (MDApp.isConnected(m_mj) == false) return;
        // A load is posted only when no ad is ready; the flag check inside the lock skips it if
        // one is already running.
        if (m_InterstitialAd.isReady() == false) {
            m_mj.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized(m_mj.lock) {
                        if (m_bLoadingNow == false) AdLoad();
                    }
                }
            });
        }
    }

    void AdLoad() {
        if (MDApp.isConnected(m_mj)) {
            m_bLoadingNow = true;
            m_InterstitialAd.loadAd();
        }
        // Cleared on every attempt, even offline, and filled again by onAdLoaded.
        m_sNetWorkName = "";
    }

    protected void onDestroy() {
        m_mj = null;
        if (m_InterstitialAd != null) {
            m_InterstitialAd.destroy();
            m_InterstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        if(maxAd != null){
            m_nRetryAttempt = 0;
            m_bLoadingNow = false;
            m_sNetWorkName = maxAd.getNetworkName();
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        m_bLoadingNow = false;
        m_nRetryAttempt++;
        int n = error.getCode();
        if(n != 204) {  //• 204:広告なし
            error.getCode();
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if(ad != null){
            m_bShow = true;
            m_sNetWorkName = ad.getNetworkName();
            m_mj.showDebToastShort(m_sNetWorkName);
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        m_bShow = false;
        AdLoad();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        m_bShow = false;
        // The next load starts immediately so another interstitial can be ready for the next show.
        AdLoad();
    }

    String getNetWorkName(){ return m_sNetWorkName; }

    boolean isShowInterAd(){ return m_bShow; }

    void setRotateLock(boolean b){ m_Rotatelock = b; }
}

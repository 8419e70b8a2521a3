/*
 * Sizes, loads, shows and hides one AppLovin MAX banner at the top centre of the Srjmj activity.
 * CreateMaxBanner works out an integer-scaled size from the shorter screen side. It builds a
 * hidden FrameLayout holder and a MaxAdView of that size, then starts the first load; the
 * callbacks either set m_bReady or record the failure time. showAd and hideAd do their view work
 * on the UI thread under m_Mj.lock, attaching the banner only once it is ready. After a failure,
 * showAd retries no sooner than 30 seconds later.
 */
package jp.garmevik.android.srjmj;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class AdAppLovinBanner implements MaxAdViewAdListener {

    Srjmj m_Mj;
    private FrameLayout m_AdParentView = null;
    FrameLayout.LayoutParams m_LayoutParam = null;
    private MaxAdView m_AdMaxView = null;
    final String Banner_UnitID = "YOUR_BANNER_AD_UNIT_ID";

    private final float ADW = 320f;
    private final float ADH = 50f;
    private int m_nAdwidth = (int)ADW;
    private int m_nAdHeight = (int)ADH;
    private boolean m_bShow = false;
    private boolean m_bReady = false;
    boolean m_bReachActTate = false;
    //LoadAd()が呼び出された
    boolean m_fLoadAdCalled = false;
    //広告読み込みに失敗した
    boolean m_fLoadAdFailed = false;
    //LoadAd()と受信失敗を繰り返さないための仕組み
    long m_LoadAdFailTime = 0;
    private int m_ph = 0;
    private int m_count = 0;

    AdAppLovinBanner(Srjmj mj){
        m_Mj = mj;
    }

    /**
     * Order matters: the size must be computed first, because the holder's params and the
     * MaxAdView's params are both built from m_nAdwidth and m_nAdHeight.
     */
    void CreateMaxBanner(){
        setParrentLayoutSize();
        CreateParrentLayout();
        CretateMaxAdLayout();
    }

    //画面のタテ幅と広告の基準幅をもとに倍率を算出し,m_nAdwidth,m_nAdHeightを決める
    void setParrentLayoutSize() {
        float verticalWidth=getVerticalWidth();
        // The 0.99 factor and the floor give a whole-number scale that drops at exact multiples. A
        // 1080 side gives 3.375*0.99=3.34, floored to 3, width 960; a 960 side gives 2.97, floored
        // to 2. Sides under 324 give 0, so both sizes become 0.
        float ppnAd = getAdDisplayMetricsImprovement()*0.99f;
        ppnAd=(float)Math.floor(ppnAd);
        m_nAdwidth = (int)(ADW*ppnAd);
        // The base 50 is scaled by width over the short side, truncated, then multiplied by the
        // scale: for side 1080 and width 960, 960/1080*50=44.4 becomes 44, times 3 gives 132.
        m_nAdHeight = (int)(m_nAdwidth/verticalWidth*ADH)*(int)ppnAd;
    }

    void CreateParrentLayout() {
        if (m_AdParentView != null)
            m_AdParentView = null;

        m_AdParentView = new FrameLayout(m_Mj);
        m_LayoutParam = new FrameLayout.LayoutParams(m_nAdwidth, m_nAdHeight);
        m_LayoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        m_AdParentView.setVisibility(View.INVISIBLE);
    }

    void CretateMaxAdLayout() {
        m_AdMaxView = new MaxAdView(Banner_UnitID,m_Mj);
        m_AdMaxView.setListener(this);
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(m_nAdwidth,m_nAdHeight);
        m_AdMaxView.setLayoutParams(params);
        // m_bReady stays false until onAdLoaded, so showAd cannot attach the banner before a load
        // succeeds.
        m_bReady=false;
        m_AdMaxView.loadAd();
        m_fLoadAdCalled=true;
        m_fLoadAdFailed=false;
        m_AdMaxView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the smaller of width and height, which is the portrait width in either orientation.
     */
    float getVerticalWidth(){
        float w = m_Mj.getViewWidth();
        float h = m_Mj.getViewHeight();
        float aw = h;
        if(w < h) aw = w;
        return aw;
    }

    float getAdDisplayMetricsImprovement(){
        return getVerticalWidth() / ADW;
    }

    void showAd(){
        // The child-count check below also keeps a second posted runnable from adding the banner
        // twice.
        if(isShow() == true) return;
        if(isReady() == true) {
            m_Mj.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (m_Mj.lock) {
                        try {
                            if (m_AdParentView != null && m_AdMaxView != null && m_LayoutParam != null) {
                                if (m_AdParentView.getChildCount() == 0) {
                                    m_AdMaxView.setVisibility(View.VISIBLE);
                                    // Refresh must be restarted here because onAdLoaded stops it
                                    // while the banner is not shown.
                                    m_AdMaxView.startAutoRefresh();
                                    m_AdParentView.addView(m_AdMaxView);
                                    m_Mj.addContentView(m_AdParentView, m_LayoutParam);
                                    m_AdParentView.setVisibility(View.VISIBLE);
                                    m_bShow = true;
                                }
                            }
                        } catch (Exception e) {
                            m_Mj.ASSERT(false);
                            StackTraceElement[] stackTraceElements = e.getStackTrace();
                        }
                    }
                }
            });
        }else{
            // Not ready after a failed load: retry only when 30 s have passed since onAdLoadFailed
            // and the network is connected; otherwise a later showAd call tries again.
            if(m_fLoadAdFailed) {
                long loadAdFailInterval = System.currentTimeMillis() - m_LoadAdFailTime;
                if(loadAdFailInterval < 30000L) return;   //30秒以内は再読み込みしない
                if (m_AdMaxView != null ) {
                    if (MDApp.isConnected(m_Mj)) {   //ネット接続あり
                        m_AdMaxView.loadAd();
                        m_fLoadAdCalled = true;
                        m_fLoadAdFailed = false;
                    }
                }
            }
        }
    }

    void hideAd() {
        if(isShow() == false) return;
        m_Mj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (m_Mj.lock) {
                    try {
                        // Undoes showAd in reverse, and finally removes the holder from its parent
                        // so the next showAd can add it again.
                        if (m_AdParentView != null && m_AdMaxView != null) {
                            m_AdParentView.setVisibility(View.INVISIBLE);
                            m_AdParentView.removeView(m_AdMaxView);
                            m_AdMaxView.setVisibility(View.INVISIBLE);
                            m_AdMaxView.stopAutoRefresh();
                            ViewGroup parent = (ViewGroup) m_AdParentView.getParent();
                            if (parent != null) {
                                parent.removeView(m_AdParentView);
                            }
                            m_bShow = false;
                        }
                    } catch (Exception e) {
                        m_Mj.ASSERT(false);
                        StackTraceElement[] stackTraceElements = e.getStackTrace();
                    }
                }
            }
        });
    }
    boolean m_bSetTopY = true;
    boolean m_bSetTopYFinished = false;
    boolean isSetTopY(){ return m_bSetTopY; }
    //タテ表示でバナー位置を決めてからヨコ表示に戻す、完了したらtrue
    boolean onAdBannerGameTopYSize(){
        if(m_bSetTopYFinished) return true;
        // Called repeatedly, advancing at most one step per call: portrait, wait 31 calls, set top
        // Y, wait 6 calls, landscape, wait 21 calls, finish. The first true comes on the 62nd call
        // and on every call after.
        switch (m_ph){
            case 0:
                m_bSetTopY = true;
                m_Mj.setScreenPortrait();
                m_ph++;
                break;
            case 1:
                if(m_count < 30) {
                    m_count++;
                }else{
                    m_count = 0;
                    m_ph++;
                }
                break;
            case 2:
                m_Mj.setAdBannerGameTopY();
                m_ph++;
                break;
            case 3:
                if(m_count < 5) {
                    m_count++;
                }else{
                    m_count = 0;
                    m_ph++;
                }
                break;
            case 4:
                m_bSetTopY = false;
                m_Mj.setScreenLandscape();
                m_ph++;
                break;
            case 5:
                if(m_count < 20) {
                    m_count++;
                }else{
                    m_ph++;
                }
                break;
            case 6:
                m_bSetTopYFinished = true;
                return true;
            default:break;
        }
        return false;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Marks the banner ready, including after a retry from showAd; while hidden, refresh is
        // stopped until showAd restarts it.
        m_bReady = true;
        if(m_AdMaxView != null){
            if(isShow() == false){
                m_AdMaxView.stopAutoRefresh();
            }
        }
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        m_bReady = false;
        m_fLoadAdFailed=true;
        m_LoadAdFailTime = System.currentTimeMillis();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    /**
     * Other methods dereference m_Mj, so none of them should be called after this.
     */
    void onDestroy() {
        m_Mj = null;
        m_AdParentView = null;
        m_LayoutParam = null;
        if (m_AdMaxView != null) m_AdMaxView.destroy();
        m_AdMaxView = null;
    }

    /**
     * Returns 50 until setParrentLayoutSize has run.
     */
    float getAdHeight(){ return m_nAdHeight; }

    boolean isReachActTate() { return m_bReachActTate; }
    void setReachActTate(boolean b) { m_bReachActTate = b; }

    boolean isReady(){ return m_bReady; }
    boolean isShow(){ return m_bShow; }
}

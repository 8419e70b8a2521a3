/*
 * Shows an AppLovin MAX MREC ad of 300x250 dp as a full-screen overlay with a close button. The
 * constructor builds the ad view on the UI thread and then sets the static m_bCreateFinished.
 * createMrecAd inflates the ad_mrec layout, places the ad in parent_frame, stops auto refresh and
 * starts a load. showInterAd attaches the layout to the activity. hideInterAd detaches it,
 * destroys the ad view and builds a fresh one, which loads the next ad. The listener callbacks
 * keep m_bLoadingNow and m_bReady, and a failed load is retried straight away.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class AdApplovinMREC implements MaxAdViewAdListener {
    private static final String UnitId_MREC = "YOUR_APPLOVIN_MREC_UNIT_ID";

    private MaxAdView m_MaxAdView = null;
    /**
     * Guards AdLoadMREC against overlapping requests; cleared by the load callbacks and by
     * hideInterAd.
     */
    boolean             m_bLoadingNow = false;
    /**
     * True after onAdLoaded until a load fails or the overlay is closed.
     */
    boolean             m_bReady = false;

    private String m_sNetWorkName = "";

    /**
     * Set on the calling thread by showInterAd; hideInterAd does nothing while it is false.
     */
    boolean             m_bShowInterAd = false;
    /**
     * Only stored and returned by this class.
     */
    boolean             m_Rotatelock = false;

    LinearLayout m_BaseView;
    FrameLayout m_ParentView;
    ImageButton m_closebtn;

    Srjmj m_Mj;

    /**
     * The constructor returns before its posted creation runs, so callers poll this to learn when
     * the ad view exists.
     */
    static boolean m_bCreateFinished = false;

    AdApplovinMREC(Srjmj mj) {
        super();
        m_Mj = mj;
        m_Mj.runOnUiThread( new Runnable() {
            public	void	run()	{
                createMrecAd();
                m_bCreateFinished = true;
            }
        } );
    }

    void createMrecAd() {
        m_MaxAdView = new MaxAdView( UnitId_MREC, MaxAdFormat.MREC, m_Mj );
        m_MaxAdView.setListener( this );
        // Converts to pixels at the screen density; at density 2.0 the view is 600x500 px.
        int widthPx = AppLovinSdkUtils.dpToPx( m_Mj, 300 );
        int heightPx = AppLovinSdkUtils.dpToPx( m_Mj, 250 );
        m_MaxAdView.setLayoutParams( new FrameLayout.LayoutParams( widthPx, heightPx ) );
        m_MaxAdView.setBackgroundColor( Color.BLACK );

        LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // レイアウトファイル取得
        m_BaseView = (LinearLayout) inflater.inflate( R.layout.ad_mrec, null);

        m_ParentView = (FrameLayout) m_BaseView.findViewById( R.id.parent_frame );

        m_closebtn =  m_BaseView.findViewById(R.id.closeBtn);
        m_closebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideInterAd();
            }
        });


        m_ParentView.addView( m_MaxAdView );
        // Set before stopAutoRefresh so that the refresh pause can take effect immediately.
        m_MaxAdView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
        m_MaxAdView.stopAutoRefresh();
        // Load the first ad
        AdLoadMREC();
    }

    /**
     * Drops the views and destroys the ad view but leaves the flags unchanged; hideInterAd resets
     * them itself.
     */
    void Destroy() {
        m_BaseView = null;
        m_ParentView = null;
        m_closebtn = null;
        if( m_MaxAdView != null ) {
            m_MaxAdView.destroy();
            m_MaxAdView = null;
        }
    }

    /**
     * Depends only on connectivity; m_bReady is not consulted.
     */
    boolean isReadyMREC()
    {
        if( !MDApp.isConnected(m_Mj))
            return false;

        return true;
    }

    /**
     * Requests a load only when the view exists, the device is online and no ad is ready;
     * m_bLoadingNow is checked again on the UI thread under the shared lock.
     */
    void AdLoad_runOnUiThread()
    {
        if( m_MaxAdView != null ) {
            if (MDApp.isConnected(m_Mj)) {
                if (!m_bReady) {   // お互いに排他ができてない
                    m_Mj.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            synchronized (m_Mj.lock) {
                                if (!m_bLoadingNow) {
                                    AdLoadMREC();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The network name is emptied whether or not a request was started.
     */
    void AdLoadMREC() {
        if( MDApp.isConnected(m_Mj))
        {
            if( !m_bLoadingNow ){
                m_bLoadingNow = true;
                m_MaxAdView.loadAd();
            }
        }
        m_sNetWorkName = "";
    }

    /**
     * Adds the layout over the activity's content at full size; stopping auto refresh keeps the
     * shown ad fixed while it is visible.
     */
    void showInterAd() {

        m_bShowInterAd = true;

        m_Mj.runOnUiThread( new Runnable() {
            public	void	run()	{
                synchronized (m_Mj.lock){
                    if( m_MaxAdView != null ) {
                        m_BaseView.setVisibility( View.VISIBLE );
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,   // 親ViewGroupのレイアウト機能を使って横幅いっぱいに広げる
                                LinearLayout.LayoutParams.MATCH_PARENT);  // 親ViewGroupのレイアウト機能を使って縦幅いっぱいに広げる
                        m_Mj.addContentView( m_BaseView, lp );
                        m_MaxAdView.stopAutoRefresh();
                    }
                }
            }
        } );
    }

    void hideInterAd() {
        if( !m_bShowInterAd )
            return;

        m_Mj.runOnUiThread( new Runnable() {
            public	void	run()	{
                synchronized ( m_Mj.lock ){
                    m_BaseView.setVisibility( View.INVISIBLE );
                    // The parent is the content container that addContentView attached the layout
                    // to.
                    ViewGroup vp = (ViewGroup) m_BaseView.getParent();
                    vp.removeView( m_BaseView );

                    // The flags are reset before createMrecAd, so the m_bLoadingNow check in
                    // AdLoadMREC lets the new view's first load start.
                    m_bShowInterAd = false;
                    m_bReady = false;
                    m_bLoadingNow = false;

                    Destroy();
                    createMrecAd();
                }
            }
        } );
        return;
    }

    /**
     * Clears the activity reference first; no method that uses m_Mj may be called afterwards.
     */
    protected void onDestroy() {
        m_Mj = null;
        Destroy();
    }

    @Override public void onAdDisplayed(MaxAd ad)
    {
    }

    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        // A display failure closes the overlay the same way the close button does.
        hideInterAd();
    }

    @Override public void onAdHidden(MaxAd ad)
    {
    }
    @Override public void onAdClicked(MaxAd ad)
    {
    }
    /**
     * Retries at once; when offline, AdLoadMREC issues no request, so the retries stop there.
     */
    @Override public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        m_bLoadingNow = false;
        m_bReady = false;
        AdLoadMREC();
    }

    /**
     * Marks the ad ready for AdLoad_runOnUiThread, which then skips reloading.
     */
    @Override public void onAdLoaded(MaxAd ad)
    {
        m_bLoadingNow = false;
        m_bReady = true;
    }

    @Override public void onAdExpanded(MaxAd ad) {}
    @Override public void onAdCollapsed(MaxAd ad) {}

    static boolean isCreateFinished(){ return m_bCreateFinished; }
    boolean isRotateLock(){ return m_Rotatelock; }
    boolean isShowInterAd(){ return m_bShowInterAd; }

    void setRotateLock(boolean lock){ m_Rotatelock = lock; }
}

/*
 * Manages one AppLovin MAX banner inside a two-level FrameLayout tree attached to the Srjmj
 * activity. CreateBannerViews must run first: on the UI thread it builds an invisible parent frame
 * sized to the banner width, one child frame, and the MaxAdView placed in that child. showAd then
 * attaches the parent to the activity content and makes it visible. hideAd detaches it and puts
 * the ad view back into its slot through changeAdView. The Change*Ad methods only set position
 * flags, which take effect when DeviceDirAd rewrites the parent's gravity and margin. Most view
 * work is posted with runOnUiThread and guarded by m_Mj.lock.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Implements the MAX banner listener so that createMaxBannerAd can register this object for the ad
 * view's callbacks.
 */
public class AdManager implements MaxAdViewAdListener {
    /**
     * Ad unit ID passed to the MaxAdView constructor in createMaxBannerAd.
     */
    final String Banner_UnitID = "YOUR_MAX_BANNER_AD_UNIT_ID";

    static final String ADLANTIS_TAG = "ADLANTIS";
    FrameLayout m_AdParentView = null;
    /**
     * Child frames indexed by m_nPrevAdnum. CreateChildView_main always allocates exactly one, and
     * slot 0 is the one that hosts the MaxAdView.
     */
    FrameLayout[] m_AdChildView = null;
    private float m_nAdDensity;

    /**
     * Banner size in layout units. These are static and not final, so constructing an AdManager on
     * a tablet switches every later size calculation to 728x90.
     */
    static float LPH = 50f;
    static float LPW = 320f;
    static final float TABLET_LPH = 90f;
    static final float TABLET_LPW = 728f;

    Srjmj m_Mj = null;

    MaxAdView m_MaxAdView = null;
    /**
     * showAd returns early while this is true; createMaxBannerAd clears it once the ad view
     * exists.
     */
    boolean m_bUiThreadMaxBanner = false;
    private boolean m_bActAd = false;
    private boolean m_showTop = true;
    /**
     * Holds one of the AD_* constants below; read by the isAd* helpers and by DeviceDirAd.
     */
    private int m_AdPos = AD_LEFT;
    /**
     * Left margin in pixels, applied only for the bottom AD_LEFT_OFFSET position.
     */
    private int m_offset_left = 0;
    private static final int AD_LEFT = 0;
    private static final int AD_CENTER = 1;
    private static final int AD_RIGHT = 2;
    private static final int AD_LEFT_OFFSET = 3;
    /**
     * Set from outside through setConnectedState; the showAd UI task loads and attaches the banner
     * only while this is true.
     */
    private boolean m_bConnected;

    /**
     * True from a showAd request until hideAd, or until the showAd task finds no connection;
     * blocks duplicate requests in both directions.
     */
    boolean m_bShowBanner = false;
    /**
     * Slot chosen by changeAdView; only the value 0 causes the ad to be reloaded and inserted.
     */
    int m_nPrevAdnum = 0;

    /**
     * Written and read only under this object's monitor, separately from m_Mj.lock, because AdStop
     * and isAdStopped may run on different threads.
     */
    private boolean m_AdStopped = false;

    /**
     * False while the CreateBannerViews UI task is pending; set true when it ends, even if view
     * creation threw.
     */
    boolean m_fCreateBannerViewsFinished = false;

    /**
     * The tablet sizes must be set before getAdDisplayMetrics, because the density divides the
     * short screen side by LPW.
     */
    public AdManager(Srjmj mj) {
        m_Mj = mj;
        if (m_Mj.isTablet()) {
            LPW = TABLET_LPW;
            LPH = TABLET_LPH;
        }
        m_nAdDensity = getAdDisplayMetrics();
    }

    /**
     * Must be the last call on this object, since the other methods dereference m_Mj.
     */
    void onDestroy() {
        DestroyAd();
        m_Mj = null;

    }

    /**
     * Returns pixels per banner layout unit, based on the shorter screen side so the result does
     * not change with orientation. For example, a 1080x1920 phone gives 1080 / 320 = 3.375, and a
     * 1600x2560 tablet gives 1600 / 728 ≈ 2.198.
     */
    float getAdDisplayMetrics() {
        float w = m_Mj.getScreenWidth();
        float h = m_Mj.getScreenHeight();

        // 短辺を基準にする
        float n = w;
        if (n > h) {
            n = h;
        }
        float d = n / LPW;
        return d;
    }

    /**
     * showAd and hideAd use this as a guard, so a parent that exists but is INVISIBLE counts as
     * hidden.
     */
    boolean isAdParentViewShown() {
        if (m_AdParentView != null) {
            if (m_AdParentView.getVisibility()== View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /*!
     * @detail	最初に広告Viewを作成する
     * @param	なし
     * @return	なし
     */
    void CreateBannerViews() {
        // Cleared before posting so that isCreateBannerViewsFinished reports false until the UI
        // task has run.
        m_fCreateBannerViewsFinished = false;
        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Order matters: createMaxBannerAd adds the ad view into m_AdChildView[0], so
                    // the child frame must exist first.
                    CreateParentView_main();
                    CreateChildView_main();
                    createMaxBannerAd();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                m_fCreateBannerViewsFinished = true;
            }
        });
    }

    /*!
     * @detail	親Viewを作成する
     * @param	なし
     * @return	なし
     */
    void CreateParentView() {
        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                // Shares m_Mj.lock with the other posted view tasks so they do not interleave with
                // view creation.
                synchronized(m_Mj.lock) {
                    try {
                        CreateParentView_main();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        });
    }

    void CreateParentView_main() {
        m_AdParentView = new FrameLayout(m_Mj);
        // Starts INVISIBLE so isAdParentViewShown stays false until showAd attaches it.
        m_AdParentView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams paramais = getLayoutParam();
        m_AdParentView.setLayoutParams(paramais);
    }

    /**
     * The width is the density times LPW, truncated to int. For the 1080-wide phone, 3.375 * 320 =
     * 1080 px, so the banner spans the short side. The height wraps the content.
     */
    FrameLayout.LayoutParams getLayoutParam() {
        float w = getAdDisplayMetrics();
        w *= LPW;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)w, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default placement only; DeviceDirAd later overwrites the gravity from the position
        // flags.
        param.gravity = Gravity.BOTTOM|Gravity.LEFT;	// 配置位置
        return param;
    }

    /*!
     * @detail	子Viewを作成する
     * @param	なし
     * @return	なし
     */
    void CreateChildView() {
        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                synchronized(m_Mj.lock) {
                    CreateChildView_main();
                }
            }
        });
    }

    void CreateChildView_main() {
        // Removes the old children from the parent and empties each old child before replacing the
        // array, so that views held by the old frames are no longer attached to any parent.
        if (m_AdChildView != null) {
            if(m_AdParentView!=null) {
                m_AdParentView.removeAllViews();
            }
            for(int i=0;i<m_AdChildView.length;i++) {
                FrameLayout child = m_AdChildView[i];
                if(child!=null) {
                    child.removeAllViews();
                }
            }
        }

        m_AdChildView = new FrameLayout[1];
        for(int i=0;i<m_AdChildView.length;i++) {
            m_AdChildView[i] = new FrameLayout(m_Mj);
            FrameLayout.LayoutParams paramais = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramais.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            m_AdChildView[i].setLayoutParams(paramais);
        }

    }

    /**
     * Acts only after the ad view exists, and expects m_AdChildView to be allocated because slot 0
     * is used without a check.
     */
    void HideChildView() {
        if(m_MaxAdView != null) {
            m_MaxAdView.setVisibility(View.INVISIBLE);
            if (m_AdParentView != null) {
                m_AdParentView.removeView(m_AdChildView[0]);
            }
        }
    }

    /*!
     * @detail	広告を表示する
     * @param	なし
     * @return	なし
     */
    void showAd() {
        // Skips when ads have been turned off by purchase, the banner is already visible, ad
        // creation is pending, or a show is already requested.
        if(m_Mj.billing_isAdOff())				return;
        if(isAdParentViewShown())				return;
        if(m_bUiThreadMaxBanner==true)			return;

        if(m_bShowBanner) {
            return;
        }

        // Set before posting, so a second call made before the UI task runs is ignored.
        m_bShowBanner = true;
        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                synchronized (m_Mj.lock) {
                    if (isConnectedState() == true) {
                        // Only slot 0 holds the MAX view, so a fresh load is requested on each
                        // show of that slot.
                        if (m_nPrevAdnum == 0) {
                            m_MaxAdView.loadAd();

                            m_AdChildView[m_nPrevAdnum].setVisibility(View.VISIBLE);
                        }

                        if (m_AdParentView != null) {
                            if (m_AdParentView.getChildCount() > 0) {
                                // Clears any leftover child so that the addView below does not add
                                // a second child.
                                m_AdParentView.removeAllViews();
                            }

                            FrameLayout.LayoutParams paramas = getLayoutParam();
                            // The parent is added to the activity content on every show; hideAd
                            // removes it from its parent, so each show attaches a detached view.
                            m_Mj.addContentView(m_AdParentView, paramas);
                            m_AdParentView.addView(m_AdChildView[m_nPrevAdnum]);
                            m_AdParentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Clears the request so that a later showAd can try again once connected.
                        m_bShowBanner = false;
                    }
                }
            }
        });
    }

    /*!
     * @detail	広告を非表示にする
     * @param	なし
     * @return	なし
     */
    void hideAd() {
        // Runs only when the banner is visible and a show was requested; the flag is cleared
        // before posting to block repeated hides.
        if(!isAdParentViewShown())				return;
        if(m_bShowBanner==false) {
            return;
        }
        m_bShowBanner = false;

        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                synchronized(m_Mj.lock) {
                    if(m_AdParentView != null) {
                        m_AdParentView.removeAllViews();	// 子Viewを除く。（Viewの使い回しなので、リリースはしない。）
                    }

                    if (m_AdParentView != null) {
                        m_AdParentView.setVisibility(View.INVISIBLE);
                        // Detaching here is what lets the next showAd call addContentView with the
                        // same parent view.
                        ViewGroup parentAddsdense = (ViewGroup)m_AdParentView.getParent();
                        if(parentAddsdense != null) {
                            parentAddsdense.removeView(m_AdParentView);
                        }
                    }
                    // Prepares the next slot while the banner is hidden, so the following showAd
                    // finds its child ready.
                    changeAdView();
                }
            }
        });
    }

    /**
     * Stores the slot returned by m_AdAssignment.viewBannerRand for showAd to use. For slot 0 it
     * empties that child and re-adds the ad view as visible; any other value leaves the children
     * unchanged.
     */
    void changeAdView() {
        m_nPrevAdnum = m_Mj.m_AdAssignment.viewBannerRand();
        int adnum = m_nPrevAdnum;
        if(adnum == 0) {
            m_AdChildView[adnum].removeAllViews();
            if(m_MaxAdView != null) {
                m_AdChildView[adnum].addView(m_MaxAdView);
                m_MaxAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Create the banner ad and load the ad.
    void createMaxBannerAd() {
        m_MaxAdView = new MaxAdView(Banner_UnitID, m_Mj);
        // Registers this object, whose listener callbacks below all do nothing.
        m_MaxAdView.setListener(this);

        // Stretch to the width of the parent
        int height = m_Mj.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        //配置位置
        m_MaxAdView.setLayoutParams(layoutParams);

        //背景を透過に設定
        m_MaxAdView.setBackgroundColor(Color.TRANSPARENT);
        m_AdChildView[0].addView(m_MaxAdView);

        // Starts the first load right away; showAd requests another load on each later show.
        m_MaxAdView.loadAd();

        m_bUiThreadMaxBanner = false;
    }

    /*!
     * @detail	広告を下左に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeBottomLeftAd() {
        // Only updates the two position flags; the view moves the next time DeviceDirAd runs.
        if(isAdTop()) {
            m_showTop = false;
        }

        if (!isAdLeft()) {
            m_AdPos = AD_LEFT;
        }
    }

    /*!
     * @detail	広告を下右に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeBottomRightAd() {
        if(isAdTop()) {
            m_showTop = false;
        }

        if(!isAdRight()) {
            m_AdPos = AD_RIGHT;
        }
    }

    /*!
     * @detail	広告を下中央に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeBottomCenterAd() {
        if(isAdTop()) {
            m_showTop = false;
        }

        if(!isAdCenter()) {
            m_AdPos = AD_CENTER;
        }
    }

    /*!
     * @detail	広告を上左に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeTopLeftAd() {
        // Top positions have no offset variant; for top-left, DeviceDirAd computes the margin from
        // the surface and game view widths.
        if(!isAdTop()) {
            m_showTop = true;
        }

        if(!isAdLeft()) {
            m_AdPos = AD_LEFT;
        }
    }

    /*!
     * @detail	広告を上中央に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeTopCenterAd() {
        if(!isAdTop()) {
            m_showTop = true;
        }

        if(!isAdCenter()) {
            m_AdPos = AD_CENTER;
        }

    }

    /*!
     * @detail	広告を上右に移動する
     * @param	なし
     * @return	なし
     */
    public void ChangeTopRightAd() {
        if(!isAdTop()) {
            m_showTop = true;
        }

        if(!isAdRight()) {
            m_AdPos = AD_RIGHT;
        }

    }

    /*!
     * @detail	広告を下左（左オフセット付き）に移動する
     * @param	なし
     * @return	なし
     */
    public  void ChangeBottomLeftOffsetAd() {
        // Pairs with the offset passed to DeviceDirAd, which becomes the left margin for this
        // position.
        if(isAdTop()) {
            m_showTop = false;
        }

        if (!isAdLeftOffset()) {
            m_AdPos = AD_LEFT_OFFSET;
        }
    }

    /*!
     * @detail	端末の向きに合わせて広告を動かす
     * @param	左オフセット
     * @return	なし
     */

    void DeviceDirAd(int offset) {
        // The offset is stored before the active check, so it is kept even when nothing is moved.
        m_offset_left = offset;

        // Does nothing unless setActAd(true) has been called; AdStop clears that flag.
        if(!isActAd()) {
            return;
        }

        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                synchronized(m_Mj.lock) {
                    if (m_AdParentView != null) {
                        FrameLayout.LayoutParams paramais = null;
                        paramais = (FrameLayout.LayoutParams) m_AdParentView.getLayoutParams();
                        if(paramais == null) {
                            return;
                        }

                        // Resets the margin so that a position switch does not keep an old offset;
                        // only top-left and bottom-left-offset set a new one.
                        if(paramais.leftMargin > 0) {
                            paramais.leftMargin = 0;
                        }

                        if(isAdTop()) {
                            if (isAdLeft()) {
                                paramais.gravity = (Gravity.TOP | Gravity.LEFT);
                                // Aligns the banner with the game view's left edge. For example, a
                                // 2400 px surface and an 1800 px game view give (2400 - 1800) / 2
                                // = 300 px.
                                paramais.leftMargin = (m_Mj.getSurfaceWidth() - m_Mj.getGameViewWidth()) / 2;
                            } else if (isAdRight()) {
                                paramais.gravity = (Gravity.TOP | Gravity.RIGHT);
                            } else if (isAdCenter()) {
                                paramais.gravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            }
                        }
                        else {
                            // 下左
                            if (isAdLeft()) {
                                paramais.gravity = (Gravity.BOTTOM | Gravity.LEFT);
                            }
                            // 下右
                            else if (isAdRight()) {
                                paramais.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
                            }
                            // 下中央
                            else if (isAdCenter()) {
                                paramais.gravity = (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            }
                            // 下左（左オフセット付き）
                            else if (isAdLeftOffset()) {
                                paramais.gravity = (Gravity.BOTTOM | Gravity.LEFT);
                                paramais.leftMargin = m_offset_left;
                            }
                        }
                        if (m_AdChildView != null) {
                            try {
                                m_AdParentView.setLayoutParams(paramais);
                            } catch (NullPointerException e) {
                                if(Srjmj.isDebug()) {
                                    Log.v("Exception","ex:"+e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /*!
     * @detail	広告を破壊する
     * @param	なし
     * @return	なし
     */
    void DestroyAd() {
        // Drops the view references and destroys the MAX view; after this, showAd and changeAdView
        // need CreateBannerViews again.
        if(m_AdChildView!=null) {
            m_AdChildView = null;
        }
        if (m_AdParentView != null) {
            m_AdParentView = null;
        }

        if (m_MaxAdView != null) {
            m_MaxAdView.destroy();
            m_MaxAdView = null;
        }
    }

    /**
     * All MAX callbacks are empty, so load or display results do not change any state here.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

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
    /*!
     * @detail	広告を終了する
     * @param	なし
     * @return	なし
     */
    void AdStop() {
        // The flag is cleared right away and set back to true only after the UI teardown, so
        // callers can poll isAdStopped to wait for it.
        synchronized (this) {
        m_AdStopped = false;
        }
        m_Mj.runOnUiThread(new Runnable() {
            public void run() {
                synchronized(m_Mj.lock) {
                    try {
                        if(m_AdChildView != null) {
                            if(m_AdChildView[0] != null) {
                                // The child is hidden before DestroyAd releases the references;
                                // setActAd(false) then stops DeviceDirAd from moving the banner.
                                m_AdChildView[0].setVisibility(View.GONE);
                            }
                            DestroyAd();
                            setActAd(false);
                        }
                    } catch (Exception e) {
                        if(Srjmj.isDebug()) {
                            Log.v("Exception","ex:"+e.getMessage());
                        }
                    }
                    // Set whether or not the teardown threw, so that a waiting caller is always
                    // released.
                    synchronized (AdManager.this) {
                        m_AdStopped = true;
                    }

                }
            }
        });
    }

    synchronized boolean isAdStopped() {
        return m_AdStopped;
    }

    /*!
     * @detail	戻るボタンのロケーションを設定する
     * @param	横持ちか縦持ちか
     * @return	Y軸
     */
    public int getBackBtnOffsetY(boolean isLandscape) {

        // Uses a 50-unit base offset, and fixed distances of 72 (landscape) and 70 (portrait) for
        // when ads are turned off.
        return getBackBtnOffsetY_main(isLandscape, 50, 72, 70);

    }

    /**
     * Returns the back button's Y in an image space 800 units tall in portrait or 480 in
     * landscape, raised by the banner height converted into those units. Example: portrait
     * 1080x1920 screen, view height 1800, display density 3. Then offsetY = 120 / 3 / 2 = 20 and
     * the ad height is 3.375 * 50 = 168.75 px. The scale is 1800 / 800 = 2.25, so the ad is 75
     * units tall, and offY = 800 - (int)(75 - 20 + 52) = 693.
     */
    public int getBackBtnOffsetY_main(boolean isLandscape, int yyy, int yLand, int yPort) {
        float offsetY;
        float dvHeight;
        int ImageSize;

        if (!isLandscape) {
            float surfaceSize;
            // In portrait the longer screen side is taken with the matching view dimension; in
            // landscape, the shorter one.
            if (m_Mj.getScreenHeight() > m_Mj.getScreenWidth()) {
                surfaceSize = m_Mj.getScreenHeight();
                dvHeight = m_Mj.getViewHeight();
            } else {
                surfaceSize = m_Mj.getScreenWidth();
                dvHeight = m_Mj.getViewWidth();
            }
            ImageSize = 800;
            offsetY = (surfaceSize - dvHeight)/m_Mj.getDisplayMetricsDensity()/2;

        } else {
            float surfaceSize;
            if (m_Mj.getScreenHeight() < m_Mj.getScreenWidth()) {
                surfaceSize = m_Mj.getScreenHeight();
                dvHeight = m_Mj.getViewHeight();
            } else {
                surfaceSize = m_Mj.getScreenWidth();
                dvHeight = m_Mj.getViewWidth();
            }
            ImageSize = 480;
            offsetY = (surfaceSize - dvHeight)/m_Mj.getDisplayMetricsDensity()/2;

        }

        float LP = getAdDisplayMetrics();
        LP *= LPH;
        float sampleRate = dvHeight / ImageSize;

        float adHeightOffset = LP / sampleRate;

        int offY = ImageSize - (int) (adHeightOffset - offsetY + (yyy + 2));
        // With ads off, the banner-based value is replaced by a fixed distance from the bottom.
        if(m_Mj.billing_isAdOff()) {
            if (isLandscape) {
                offY = ImageSize - yLand;
            } else {
                offY = ImageSize - yPort;
            }
        }
        // The portrait result is capped at ImageSize - yPort, which is 730 with the defaults, so
        // the button never sits lower than that.
        int th = ImageSize-(yPort);
        if(!isLandscape) {
            if(offY>th){
                offY = th;
            }
        }
        return offY;
    }

    boolean isActAd() {
        return m_bActAd;
    }
    boolean isAdCenter() {
        if(m_AdPos == AD_CENTER) {
            return true;
        }
        return false;
    }
    boolean isAdLeft() {
        if(m_AdPos==AD_LEFT) {
            return true;
        }
        return false;
    }
    boolean isAdLeftOffset() {
        if(m_AdPos==AD_LEFT_OFFSET) {
            return true;
        }
        return false;
    }
    boolean isAdRight() {
        if(m_AdPos==AD_RIGHT) {
            return true;
        }
        return false;
    }
    boolean isAdTop() {
        return m_showTop;
    }

    void setActAd(boolean b) {
        m_bActAd = b;
    }

    void setConnectedState(boolean b) {
        m_bConnected = b;
    }
    boolean isConnectedState() {
        return m_bConnected;
    }
    boolean isCreateBannerViewsFinished() {
        return m_fCreateBannerViewsFinished;
    }
}

/*
 * Wraps one full-screen interstitial ad spot of the ImobileSdkAd SDK and turns its listener
 * callbacks into boolean flags that callers poll. The constructor posts to the main looper a
 * runnable that fills in the spot ids, registers the full-screen spot, attaches the listener and
 * starts it. isConstructionFinish and isStarted stay false until that runnable has run, and
 * isStarted stays false if setup threw. The show methods record a pending show with a seconds
 * timestamp and post showAd, nested inside m_Mj.lock and then Srjmj.m_lockImobileSdkAd.
 * isShowInterstitial treats that show as in progress for three seconds before relying on the
 * show-completed flag.
 */
package jp.garmevik.android.srjmj;

import android.os.Handler;
import android.os.Looper;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class AdImobileInterstitialFull {
	Srjmj m_Mj;

	private boolean m_bConstructionFinish = false;
	private boolean m_Started = false;

	/**
	 * Set when a show is requested and cleared by the show, click, close and failure callbacks.
	 */
	boolean m_bAdShowing = false;
	/**
	 * Wall-clock seconds of the last show request; the click, close and failure callbacks and a
	 * timed-out poll reset it to 0.
	 */
	long m_nShowingWaitTime = 0;
	/**
	 * True from onAdShowCompleted until a click, close or failure callback clears it.
	 */
	boolean m_AdShowf		= false;
	/**
	 * Set by onAdReadyCompleted and cleared after a completed show, on failure, or when a pending
	 * show times out unshown.
	 */
	boolean m_AdReady		= false;
	/**
	 * Set only by the click callback; showInterstitialIntervalBoot uses it up to skip one show.
	 */
	boolean m_AdClick		= false;
	boolean m_Rotatelock	= false;

	/**
	 * These ids are filled in by the posted setup runnable on the main thread, not by the
	 * constructor.
	 */
	String pubId = "";
	String medId = "";
	String spotId = "";

	AdImobileInterstitialFull(Srjmj mj){
		m_Mj = mj;

		synchronized (this) {
			m_bConstructionFinish = false;
		}
		// The SDK setup runs later on the main thread, not inside the constructor, even when the
		// constructor itself runs there.
		final Handler handler = new Handler(Looper.getMainLooper());
	    handler.post(new Runnable() {
	    	@Override
	    	public void run() {
	    		synchronized (Srjmj.m_lockImobileSdkAd) {
	    	        try {
	            		pubId = "17933";
	            		medId = "239652";
	            		spotId = "993701";

	    	            // [optional]
	    	            // Set Flag on Debug or Release
	    	            if(jp.garmevik.android.srjmj.Srjmj.isDebug()){
	    	            	ImobileSdkAd.setTestMode(true);
	    	            }
	    	            // [essential]
	    	            ImobileSdkAd.registerSpotFullScreen(mj, pubId, medId, spotId);
	    	            ImobileSdkAd.setImobileSdkAdListener(spotId, new ImobileSdkAdListener(){
	    					@Override
	    					public void onAdReadyCompleted() {
	    						m_AdReady = true;
	    						m_AdClick = false;
	    					}

	    					@Override
	    					public void onAdShowCompleted() {
	    						m_bAdShowing = false;
	    						m_AdShowf = true;
	    						m_AdReady = false;
	    						m_AdClick = false;
	    					}

	    					@Override
	    					public void onAdCliclkCompleted() {
	    						// A click clears the shown flag and the pending timer but leaves
	    						// m_AdReady as it was.
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_AdClick = true;
	    						m_AdShowf = false;
	    					}
	    					@Override
	    					public void onAdCloseCompleted() {
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_AdShowf = false;
	    						m_AdClick = false;
	    					}
	    					@Override
	    					public void onFailed(FailNotificationReason reason) {
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_AdShowf = false;
	    						m_AdReady = false;
	    						m_AdClick = false;
	    					}
	    				});

	    	            ImobileSdkAd.start(spotId);
	    	            m_Started = true;
	    	        }catch(Exception e){
	    	        	e.printStackTrace();
	    	        }finally {
	    	        	// Runs whether or not setup threw, so isConstructionFinish becomes true
	    	        	// even when m_Started stays false.
	    	        	synchronized (AdImobileInterstitialFull.this) {
	    	        		m_bConstructionFinish = true;
	    				}
	    	        }
				}
	    	}
	    });
	}
	public synchronized boolean isConstructionFinish(){
		return m_bConstructionFinish;
	}
	public boolean isStarted(){
		return m_Started;
	}
	public void showInterstitial() {
		m_bAdShowing = true;
		m_nShowingWaitTime = System.currentTimeMillis()/1000;

		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Takes m_Mj.lock before the SDK lock, in the same nesting order as
				// AdImobileNative.createView.
				synchronized (m_Mj.lock) {
					synchronized (Srjmj.m_lockImobileSdkAd) {
						ImobileSdkAd.showAd(m_Mj, spotId); // インタースティシャルを呼び出す
					}
				}
			}
		});
	}
	public void showInterstitialIntervalBoot() {
		// A click recorded since the last show skips exactly this one show and clears the flag, so
		// the next call shows again.
		if(m_AdClick == true){
			m_AdClick = false;
		}else{
			m_bAdShowing = true;
			m_nShowingWaitTime = System.currentTimeMillis()/1000;

			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (m_Mj.lock) {
						synchronized (Srjmj.m_lockImobileSdkAd) {
							ImobileSdkAd.showAd(m_Mj, spotId); // インタースティシャルを呼び出す
						}
					}
				}
			});
		}
	}
	void setRotateLock(boolean m_Lock){
		m_Rotatelock = m_Lock;
	}
	boolean isRotateLock(){
		return m_Rotatelock;
	}
	boolean isAdCliclk(){
		return m_AdClick;
	}
	boolean isShowInterstitial(){
    	if(m_bAdShowing){
    		long nTime = System.currentTimeMillis()/1000;
    		// Example: a show requested at second 500 and polled at 502 gives 503 > 502, so it
    		// still counts as in progress; from second 503 on the window is over.
    		if(m_nShowingWaitTime + 3 > nTime){
    			return true;
    		}else{
    			// A show that never completed within the window drops the ready flag until the SDK
    			// reports ready again.
    			if(m_AdShowf==false){
    				m_AdReady = false;
    			}
    			m_nShowingWaitTime = 0;
    		}
    	}
    	return m_AdShowf;
	}
	boolean isReadyInterstitial(){
		// Ready only when the connection check passes and the SDK has reported readiness.
		if(MDApp.isConnected(m_Mj)){
			if(m_AdReady){
				return true;
			}
		}
		return false;
	}
	public void onDestroy(){
		// The reference is cleared first, so onPause, onResume and the show methods would throw
		// NullPointerException if called after this.
		m_Mj = null;

		synchronized (Srjmj.m_lockImobileSdkAd) {
			ImobileSdkAd.activityDestory(); // インタースティシャル広告の後処理
		}
	}
	public void onPause(){
		// Passes the same literal that setup assigns to spotId, and only after setup succeeded.
		if(isStarted()){
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (Srjmj.m_lockImobileSdkAd) {
						ImobileSdkAd.stop("993701"); // インタースティシャル広告の一時停止
					}
				}
			});
		}
	}
	public void onResume(){
		if(isStarted()){
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (Srjmj.m_lockImobileSdkAd) {
						ImobileSdkAd.start("993701"); // インタースティシャル広告の再開
					}
				}
			});
		}
	}
}

/*
 * Wraps one interstitial ad spot of the ImobileSdkAd SDK and turns its listener callbacks into
 * boolean flags that callers poll. The constructor posts registration, listener setup and start to
 * the main looper, so isConstructionFinish and isStarted report false until that runnable has run,
 * and isStarted stays false if setup threw. The show methods mark a show as pending with a seconds
 * timestamp and post showAd to the UI thread. isShowInterstitial then counts the show as in
 * progress for three seconds before falling back on the show-completed flag. Every SDK call here
 * is made while holding Srjmj.m_lockImobileSdkAd.
 */
package jp.garmevik.android.srjmj;

import android.os.Handler;
import android.os.Looper;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class AdImobileInterstitial {
	Srjmj m_Mj;

	private boolean m_bConstructionFinish = false;
	private boolean m_Started = false;

	/**
	 * Set when a show is requested and cleared by the show, click, close and failure callbacks;
	 * with m_nShowingWaitTime it marks a pending show.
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
	boolean m_bAdShowf		= false;
	/**
	 * Set by onAdReadyCompleted and cleared after a completed show, on failure, when a pending
	 * show times out unshown, or through setReadyInterstitial.
	 */
	boolean m_bAdReady		= false;
	/**
	 * Set only by the click callback; showInterstitialIntervalBoot uses it up to skip one show.
	 */
	boolean m_bAdClick		= false;
	boolean m_bRotatelock	= false;

	AdImobileInterstitial(Srjmj mj){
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
	    	            // [optional]
	    	            // Set Flag on Debug or Release
	    	            if(jp.garmevik.android.srjmj.Srjmj.isDebug()){
	    	            	ImobileSdkAd.setTestMode(true);
	    	            }
	    	            // [essential]
	    	            ImobileSdkAd.registerSpot(m_Mj, "17933", "239652", "822451");
	    	            ImobileSdkAd.setImobileSdkAdListener("822451", new ImobileSdkAdListener(){
	    					@Override
	    					public void onAdReadyCompleted() {
	    						m_bAdReady = true;
	    						m_bAdClick = false;
	    					}

	    					@Override
	    					public void onAdShowCompleted() {
	    						m_bAdShowing = false;
	    						m_bAdShowf = true;
	    						m_bAdReady = false;
	    						m_bAdClick = false;
	    					}

	    					@Override
	    					public void onAdCliclkCompleted() {
	    						// A click clears the shown flag and the pending timer but leaves
	    						// m_bAdReady as it was.
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_bAdClick = true;
	    						m_bAdShowf = false;
	    					}
	    					@Override
	    					public void onAdCloseCompleted() {
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_bAdShowf = false;
	    						m_bAdClick = false;
	    					}
	    					@Override
	    					public void onFailed(FailNotificationReason reason) {
	    						m_bAdShowing = false;
	    						m_nShowingWaitTime = 0;
	    						m_bAdShowf = false;
	    						m_bAdReady = false;
	    						m_bAdClick = false;
	    					}
	    				});

	    	            ImobileSdkAd.start("822451");
	    	            m_Started = true;
	    	        }catch(Exception e){
	    	        	e.printStackTrace();
	    	        }finally {
	    	        	// Runs whether or not setup threw, so isConstructionFinish becomes true
	    	        	// even when m_Started stays false.
	    	        	synchronized (AdImobileInterstitial.this) {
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
				synchronized (Srjmj.m_lockImobileSdkAd) {
					ImobileSdkAd.showAd(m_Mj, "822451"); // インタースティシャルを呼び出す
				}
			}
		});
	}
	public void showInterstitialIntervalBoot() {
		// A click recorded since the last show skips exactly this one show and clears the flag, so
		// the next call shows again.
		if(m_bAdClick == true){
			m_bAdClick = false;
		}else{
			m_bAdShowing = true;
			m_nShowingWaitTime = System.currentTimeMillis()/1000;

			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (Srjmj.m_lockImobileSdkAd) {
						ImobileSdkAd.showAd(m_Mj, "822451"); // インタースティシャルを呼び出す
					}
				}
			});
		}
	}
	void setRotateLock(boolean m_Lock){
		m_bRotatelock = m_Lock;
	}
	boolean isRotateLock(){
		return m_bRotatelock;
	}
	boolean isAdCliclk(){
		return m_bAdClick;
	}
	boolean isShowInterstitial(){
    	if(m_bAdShowing){
    		long nTime = System.currentTimeMillis()/1000;
    		// Example: a show requested at second 1000 and polled at 1002 gives 1003 > 1002, so it
    		// still counts as in progress; from second 1003 on the window is over.
    		if(m_nShowingWaitTime + 3 > nTime){
    			return true;
    		}else{
    			// A show that never completed within the window drops the ready flag, so the ad is
    			// offered again only after the SDK reports ready once more.
    			if(m_bAdShowf==false){
    				m_bAdReady = false;
    			}
    			m_nShowingWaitTime = 0;
    		}
    	}
    	return m_bAdShowf;
	}
	boolean isReadyInterstitial(){
		// Ready only when the connection check passes and the SDK has reported readiness.
		if(MDApp.isConnected(m_Mj)){
			if(m_bAdReady){
				return true;
			}
		}
		return false;
	}
	void setReadyInterstitial(boolean bReady){
		m_bAdReady = bReady;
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
		// Stops and restarts the spot only after setup succeeded; before that, the posted
		// constructor runnable does the first start.
		if(isStarted()){
			m_Mj.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (Srjmj.m_lockImobileSdkAd) {
						ImobileSdkAd.stop("822451"); // インタースティシャル広告の一時停止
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
						ImobileSdkAd.start("822451"); // インタースティシャル広告の再開
					}
				}
			});
		}
	}
}

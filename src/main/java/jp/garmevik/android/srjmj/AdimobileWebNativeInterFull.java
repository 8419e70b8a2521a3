package jp.garmevik.android.srjmj;

/**
 * The i-mobile full-screen interstitial (AdAssignment.ADINTER_IMOBWEBNATIVEFULL, kind 6) under the
 * names AdInterstitialManager, AdAssignment and BigBannerPhase call. AdImobileInterstitialFull
 * does the work.
 */
public class AdimobileWebNativeInterFull extends AdImobileInterstitialFull {

	AdimobileWebNativeInterFull(Srjmj mj){
		super(mj);
	}
	void showAd(){
		showInterstitial();
	}
	boolean isShowAd(){
		return isShowInterstitial();
	}
	boolean isReady(){
		return isReadyInterstitial();
	}
	/**
	 * The SDK has no call that closes its full-screen page, so this only stops waiting for it:
	 * isShowAd turns false.
	 */
	void hideAd(){
		m_bAdShowing = false;
		m_nShowingWaitTime = 0;
		m_AdShowf = false;
	}
}

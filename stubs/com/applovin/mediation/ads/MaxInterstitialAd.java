// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX SDK, an AAR that can't be had here).
// An ad loads; when shown it reports displayed, then hidden. All callbacks come on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxErrorCode;

public class MaxInterstitialAd {
	private MaxAdListener listener;
	private boolean ready;

	public MaxInterstitialAd(String adUnitId, Activity activity) {
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		StandInAd.MAIN.post(() -> {
			if (listener != null) {
				ready = true;
				listener.onAdLoaded(StandInAd.AD);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		if (!ready) {
			StandInAd.MAIN.post(() -> {
				if (listener != null) {
					listener.onAdDisplayFailed(StandInAd.AD, StandInAd.error(MaxErrorCode.FULLSCREEN_AD_NOT_READY));
				}
			});
			return;
		}
		ready = false;
		StandInAd.MAIN.post(() -> {
			if (listener != null) {
				listener.onAdDisplayed(StandInAd.AD);
			}
		});
		StandInAd.MAIN.post(() -> {
			if (listener != null) {
				listener.onAdHidden(StandInAd.AD);
			}
		});
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}

// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK, an AAR that can't be had here).
// An ad loads; when shown it reports displayed, then the reward, then hidden. All callbacks come on the
// main looper. One instance per ad unit, as in the real SDK.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
	private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

	private final String adUnitId;
	private MaxRewardedAdListener listener;
	private boolean ready;

	private MaxRewardedAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		MaxRewardedAd ad = sInstances.get(adUnitId);
		if (ad == null) {
			ad = new MaxRewardedAd(adUnitId);
			sInstances.put(adUnitId, ad);
		}
		return ad;
	}

	public void setListener(MaxRewardedAdListener listener) {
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
				listener.onUserRewarded(StandInAd.AD, StandInAd.AD);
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
		synchronized (MaxRewardedAd.class) {
			sInstances.remove(adUnitId);
		}
	}
}

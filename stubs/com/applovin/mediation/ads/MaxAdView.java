// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX SDK, an AAR that can't be had here).
// A view that shows nothing; loadAd reports the ad loaded on the main looper. Nothing refreshes here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
	private MaxAdViewAdListener listener;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
	}

	public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
		super(context);
	}

	public void setListener(MaxAdViewAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		StandInAd.MAIN.post(() -> {
			if (listener != null) {
				listener.onAdLoaded(StandInAd.AD);
			}
		});
	}

	public void startAutoRefresh() {
	}

	public void stopAutoRefresh() {
	}

	public void setExtraParameter(String key, String value) {
	}

	public void destroy() {
		listener = null;
	}
}

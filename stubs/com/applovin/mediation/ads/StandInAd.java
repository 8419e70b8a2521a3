// Part of the stand-in for the AppLovin MAX SDK (AppLovin MAX SDK, an AAR that can't be had here).
// The ad every stand-in ad unit serves, the errors it reports, and the main looper its callbacks come on.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

final class StandInAd implements MaxAd, MaxReward {
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	static final StandInAd AD = new StandInAd();

	private StandInAd() {
	}

	@Override
	public String getNetworkName() {
		return "AppLovin";
	}

	static MaxError error(final int code) {
		return new MaxError() {
			@Override
			public int getCode() {
				return code;
			}
		};
	}
}

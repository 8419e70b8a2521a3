// Stand-in for com.applovin.mediation.MaxRewardedAdListener (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
	void onUserRewarded(MaxAd ad, MaxReward reward);
}

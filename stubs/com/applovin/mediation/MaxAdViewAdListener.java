// Stand-in for com.applovin.mediation.MaxAdViewAdListener (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
	void onAdExpanded(MaxAd ad);

	void onAdCollapsed(MaxAd ad);
}

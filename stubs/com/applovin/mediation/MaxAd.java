// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public interface MaxAd {
	String getNetworkName();
}

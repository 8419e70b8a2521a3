// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public interface MaxError {
	int getCode();
}

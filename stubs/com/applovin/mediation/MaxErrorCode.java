// Stand-in for com.applovin.mediation.MaxErrorCode (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public class MaxErrorCode {
	public static final int NO_FILL = 204;
	public static final int FULLSCREEN_AD_NOT_READY = -24;
}

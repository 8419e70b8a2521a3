// Stand-in for com.applovin.mediation.MaxAdFormat (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.mediation;

public class MaxAdFormat {
	public static final MaxAdFormat MREC = new MaxAdFormat();

	private MaxAdFormat() {
	}
}

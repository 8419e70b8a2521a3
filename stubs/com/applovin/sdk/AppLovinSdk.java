// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
	private static AppLovinSdk sInstance;

	private AppLovinSdk() {
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppLovinSdk();
		}
		return sInstance;
	}

	/** There is no mediation here to debug. */
	public void showMediationDebugger() {
		Log.i("AppLovinSdk", "mediation debugger: no networks");
	}
}

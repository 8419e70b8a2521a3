// Stand-in for com.applovin.sdk.AppLovinSdkUtils (AppLovin MAX SDK, an AAR that can't be had here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}

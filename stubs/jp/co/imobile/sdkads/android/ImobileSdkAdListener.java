// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAdListener (i-mobile SDK, an AAR that can't be had here).
// The callback names keep the SDK's own spelling (Cliclk, Recive), which the project overrides.
package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

public class ImobileSdkAdListener {
	public void onAdReadyCompleted() {
	}

	public void onAdShowCompleted() {
	}

	public void onAdCliclkCompleted() {
	}

	public void onAdCloseCompleted() {
	}

	public void onFailed(FailNotificationReason reason) {
	}

	public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> adDataList) {
	}

	public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
	}
}

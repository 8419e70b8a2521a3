// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData (i-mobile SDK, an AAR that can't be had here).
// One native ad with a title and a blank image; a click on its view is only logged.
package jp.co.imobile.sdkads.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

public class ImobileSdkAdsNativeAdData {
	ImobileSdkAdsNativeAdData() {
	}

	public String getTitle() {
		return "Ad";
	}

	public void getAdImage(Context context, final ImobileSdkAdListener listener) {
		final Bitmap bitmap = Bitmap.createBitmap(60, 36, Bitmap.Config.ARGB_8888);
		ImobileSdkAd.MAIN.post(() -> listener.onNativeAdImageReciveCompleted(bitmap));
	}

	public void setClickEvent(View view) {
		view.setOnClickListener(v -> Log.i("ImobileSdkAd", "native ad clicked"));
	}
}

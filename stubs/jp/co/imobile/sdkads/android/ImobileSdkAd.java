// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAd (i-mobile SDK, an AAR that can't be had here).
// A started spot loads an ad and reports it ready; showAd reports the ad shown, then closed, and the spot
// loads the next one. Native spots deliver one ad. All callbacks come on the main looper.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImobileSdkAd {
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	private static final class Spot {
		ImobileSdkAdListener listener;
		boolean started;
		boolean ready;
	}

	private static final Map<String, Spot> sSpots = new HashMap<>();

	public static void setTestMode(boolean testMode) {
	}

	public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
		register(spotId);
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		register(spotId);
	}

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		register(spotId);
	}

	private static void register(String spotId) {
		if (!sSpots.containsKey(spotId)) {
			sSpots.put(spotId, new Spot());
		}
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		Spot spot = sSpots.get(spotId);
		if (spot != null) {
			spot.listener = listener;
		}
	}

	public static void start(String spotId) {
		Spot spot = sSpots.get(spotId);
		if (spot != null) {
			spot.started = true;
			load(spot);
		}
	}

	public static void stop(String spotId) {
		Spot spot = sSpots.get(spotId);
		if (spot != null) {
			spot.started = false;
		}
	}

	private static void load(final Spot spot) {
		MAIN.post(() -> {
			if (sSpots.containsValue(spot) && spot.started && !spot.ready) {
				spot.ready = true;
				if (spot.listener != null) {
					spot.listener.onAdReadyCompleted();
				}
			}
		});
	}

	public static void showAd(Activity activity, String spotId) {
		final Spot spot = sSpots.get(spotId);
		if (spot == null) {
			return;
		}
		final ImobileSdkAdListener listener = spot.listener;
		if (!spot.ready) {
			if (listener != null) {
				MAIN.post(() -> {
					if (sSpots.containsValue(spot)) {
						listener.onFailed(FailNotificationReason.AD_NOT_READY);
					}
				});
			}
			return;
		}
		spot.ready = false;
		if (listener != null) {
			MAIN.post(() -> {
				if (sSpots.containsValue(spot)) {
					listener.onAdShowCompleted();
				}
			});
			MAIN.post(() -> {
				if (sSpots.containsValue(spot)) {
					listener.onAdCloseCompleted();
				}
			});
		}
		load(spot);
	}

	public static void getNativeAdData(Activity activity, String spotId, final ImobileSdkAdListener listener) {
		MAIN.post(() -> listener.onNativeAdDataReciveCompleted(
				Collections.singletonList(new ImobileSdkAdsNativeAdData())));
	}

	/** Ends every spot: no spot callback comes after this. */
	public static void activityDestory() {
		sSpots.clear();
	}
}

// Stand-in for jp.co.imobile.sdkads.android.FailNotificationReason (i-mobile SDK, an AAR that can't be had here).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	AD_NOT_READY,
}

// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException (Play services base, an AAR
// that can't be had here).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
	public GooglePlayServicesNotAvailableException(int errorCode) {
		super("Google Play services not available: " + errorCode);
	}
}

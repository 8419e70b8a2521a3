// Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Play services base, an AAR
// that can't be had here). The advertising id stand-in never throws it; the project catches it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(int connectionStatusCode, String msg) {
		super(msg);
	}
}

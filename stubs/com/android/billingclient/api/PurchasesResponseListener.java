// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Google Play Billing Library 5-7, an AAR that can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
	void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

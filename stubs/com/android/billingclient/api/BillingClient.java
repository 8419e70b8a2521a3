// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library 5-7, an AAR that can't be had here).
// The store answers as for a user who has bought nothing: the connection succeeds, product details are
// made from the product ids asked for, queries find no purchases, and a purchase flow ends with the user
// cancelling. Acknowledge and consume calls succeed. Like the real client, every answer comes later on the
// main looper. Nothing here can make a purchase; only test code builds a Purchase and hands it on.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
	@Retention(RetentionPolicy.SOURCE)
	public @interface BillingResponseCode {
		int SERVICE_DISCONNECTED = -1;
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_UNAVAILABLE = 4;
		int DEVELOPER_ERROR = 5;
		int ERROR = 6;
		int ITEM_ALREADY_OWNED = 7;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ProductType {
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BillingClient(PurchasesUpdatedListener listener) {
		purchasesUpdatedListener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		private Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			if (listener == null) {
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			return new BillingClient(listener);
		}
	}

	private static BillingResult result(int responseCode, String debugMessage) {
		return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
	}

	public void startConnection(BillingClientStateListener listener) {
		mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
		final List<ProductDetails> list = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.getProductList()) {
			list.add(new ProductDetails(product.getProductId(), product.getProductType()));
		}
		mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
		mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken()));
	}

	/** The flow starts, and the user leaves it without buying. */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
				result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
		return result(BillingResponseCode.OK, "");
	}
}

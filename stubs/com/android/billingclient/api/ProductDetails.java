// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing Library 5-7, an AAR that can't be had here).
// Made by the store stand-in from the product id asked for: the id serves as title and description, and a
// subscription has one offer with one monthly pricing phase whose price the store does not know.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
	private final String productId;
	private final String productType;
	private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

	ProductDetails(String productId, String productType) {
		this.productId = productId;
		this.productType = productType;
		if (BillingClient.ProductType.SUBS.equals(productType)) {
			subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(productId + ":offer"));
		} else {
			subscriptionOfferDetails = null;
		}
	}

	public String getProductId() {
		return productId;
	}

	String getProductType() {
		return productType;
	}

	public String getTitle() {
		return productId;
	}

	public String getDescription() {
		return productId;
	}

	/** null for one-time products, as in the real library. */
	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		return subscriptionOfferDetails;
	}

	public static final class SubscriptionOfferDetails {
		private final String offerToken;
		private final PricingPhases pricingPhases = new PricingPhases();

		SubscriptionOfferDetails(String offerToken) {
			this.offerToken = offerToken;
		}

		public String getOfferToken() {
			return offerToken;
		}

		public PricingPhases getPricingPhases() {
			return pricingPhases;
		}
	}

	public static class PricingPhases {
		private final List<PricingPhase> pricingPhaseList = Collections.singletonList(new PricingPhase());

		PricingPhases() {
		}

		public List<PricingPhase> getPricingPhaseList() {
			return pricingPhaseList;
		}
	}

	public static final class PricingPhase {
		PricingPhase() {
		}

		public String getFormattedPrice() {
			return "";
		}

		public String getBillingPeriod() {
			return "P1M";
		}

		public String getPriceCurrencyCode() {
			return "JPY";
		}
	}
}

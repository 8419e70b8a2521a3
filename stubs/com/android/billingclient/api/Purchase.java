// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library 5-7, an AAR that can't be had here).
// Read from the purchase's JSON as the real class does. The store stand-in never makes one: only test code
// builds a Purchase (with this constructor) and hands it to a listener.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Purchase {
	@Retention(RetentionPolicy.SOURCE)
	public @interface PurchaseState {
		int UNSPECIFIED_STATE = 0;
		int PURCHASED = 1;
		int PENDING = 2;
	}

	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public List<String> getProducts() {
		List<String> products = new ArrayList<>();
		JSONArray ids = json.optJSONArray("productIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++) {
				products.add(ids.optString(i));
			}
		} else if (json.has("productId")) {
			products.add(json.optString("productId"));
		}
		return products;
	}

	/** The JSON's purchaseState 4 means pending; any other value a completed purchase. */
	public int getPurchaseState() {
		return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", true);
	}

	public String getPurchaseToken() {
		return json.optString("token", json.optString("purchaseToken"));
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}

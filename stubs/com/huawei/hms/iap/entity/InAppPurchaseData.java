/* Stand-in for HMS's purchase data: the fields read from its JSON text. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
	private final String productId;
	private final String purchaseToken;
	private final int purchaseState;

	public InAppPurchaseData(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		productId = obj.getString("productId");
		purchaseToken = obj.getString("purchaseToken");
		purchaseState = obj.optInt("purchaseState", -1);
	}

	public String getProductId() {
		return productId;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}

/* Stand-in for HMS's purchase request for a configured product. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
	private String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPriceType(int priceType) {
	}
}

/* Stand-in for HMS's product info request. */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
	private List<String> productIds;

	/**
	 * Drops the price type, unlike HMS, which keeps it.
	 */
	public void setPriceType(int priceType) {
	}

	public List<String> getProductIds() {
		return productIds;
	}

	public void setProductIds(List<String> productIds) {
		this.productIds = productIds;
	}
}

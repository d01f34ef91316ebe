/* Stand-in for HMS's purchase request built from a price. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq {
	private String productId;
	private String productName;
	private String amount;
	private String currency;

	/**
	 * Drops the price type, unlike the HMS request, which keeps it.
	 */
	public void setPriceType(int priceType) {
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}

/* Stand-in for HMS's owned purchases request. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
	public void setPriceType(int priceType) {
	}
}

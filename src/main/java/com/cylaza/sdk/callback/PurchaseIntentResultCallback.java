/*
 * Delivers the purchase intent IapRequestHelper created, or its failure's exception.
 */
package com.cylaza.sdk.callback;

import com.huawei.hms.iap.entity.PurchaseIntentResult;

public interface PurchaseIntentResultCallback {
	void onSuccess(PurchaseIntentResult result);

	void onFail(Exception e);
}

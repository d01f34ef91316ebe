/*
 * Delivers the owned purchases an IAP query returned, or its exception.
 */
package com.cylaza.sdk.callback;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

public interface QueryPurchasesCallback {
	void onSuccess(OwnedPurchasesResult result);

	void onFail(Exception e);
}

/*
 * Delivers the product details an IAP query returned, or its exception.
 */
package com.cylaza.sdk.callback;

import com.huawei.hms.iap.entity.ProductInfoResult;

public interface ProductInfoCallback {
	void onSuccess(ProductInfoResult result);

	void onFail(Exception e);
}

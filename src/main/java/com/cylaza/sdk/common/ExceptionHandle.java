package com.cylaza.sdk.common;

import android.app.Activity;

import com.huawei.hms.iap.IapApiException;

/**
 * Resolves the IAP errors that a screen can settle and hands every other code back to Pay.
 */
public class ExceptionHandle {
	public static final int SOLVED = 0;

	/**
	 * 60050 (not signed in) starts its sign-in under 2001 and 60055 (pay protocol not agreed) its
	 * agreement under 4005; both return SOLVED. Any other IAP code is returned as it is, and an
	 * exception that is not an IapApiException gives -1.
	 */
	public static int handle(Activity activity, Exception e) {
		if (!(e instanceof IapApiException)) {
			return -1;
		}
		IapApiException iapApiException = (IapApiException) e;
		switch (iapApiException.getStatusCode()) {
		case 60050:
			IapRequestHelper.startResolutionForResult(activity, iapApiException.getStatus(), 2001);
			return SOLVED;
		case 60055:
			IapRequestHelper.startResolutionForResult(activity, iapApiException.getStatus(), 4005);
			return SOLVED;
		default:
			return iapApiException.getStatusCode();
		}
	}
}

/* Stand-in for HMS's IapClientHelper: the return code of a screen's result Intent; none is a cancel. */
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

public class IapClientHelper {
	public static int parseRespCodeFromIntent(Intent data) {
		return data == null ? IapClient.CANCELED : data.getIntExtra(IapClient.EXTRA_RETURN_CODE, IapClient.CANCELED);
	}
}

/* Stand-in for HMS's HUAWEI ID sign-in: an account is signed in only by a sign-in screen's result that carries it; it signs nobody in by itself. */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
	/** The extra of a sign-in screen's result Intent that carries the signed-in AuthHuaweiId. */
	public static final String EXTRA_ACCOUNT = "HUAWEIID_SIGNIN_RESULT";
	/** The status code of a sign-in that ended with no account. */
	public static final int SIGN_IN_CANCELLED = 2012;
	private static AuthHuaweiId signedIn;

	public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
		return new HuaweiIdAuthService();
	}

	public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
		Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
		if (!(account instanceof AuthHuaweiId)) {
			return Task.fromException(new ApiException(new Status(SIGN_IN_CANCELLED)));
		}
		signedIn = (AuthHuaweiId) account;
		return Task.fromResult(signedIn);
	}

	/** The signed-in account, or null while nobody is signed in. */
	public static AuthHuaweiId getAuthResult() {
		return signedIn;
	}
}

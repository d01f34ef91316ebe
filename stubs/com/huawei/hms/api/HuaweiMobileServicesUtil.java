/* Stand-in for HMS's HuaweiMobileServicesUtil: accepts its set-up call. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
	public static void setApplication(Application application) {
	}
}

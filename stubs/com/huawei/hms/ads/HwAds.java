/* Stand-in for HMS Ads' set-up: accepts its call. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
	public static void init(Context context) {
	}
}

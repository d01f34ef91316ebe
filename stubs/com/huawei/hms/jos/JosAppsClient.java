/* Stand-in for HMS's JosAppsClient: accepts its set-up call. */
package com.huawei.hms.jos;

public class JosAppsClient {
	public void init() {
	}
}

/* Stand-in for HMS's update-check callback. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * Receives the results of an update check.
 */
public interface CheckUpdateCallBack {
	void onMarketInstallInfo(Intent intent);

	void onMarketStoreError(int code);

	void onUpdateStoreError(int code);

	void onUpdateInfo(Intent intent);
}

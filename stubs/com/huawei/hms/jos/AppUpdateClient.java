/* Stand-in for HMS's update client: answers with the published update, if any, and shows a plain update dialog. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
	private static ApkUpgradeInfo published;

	/** The store publishes an update for this app. */
	public static void publish(ApkUpgradeInfo info) {
		published = info;
	}

	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
		Intent intent = new Intent();
		if (published != null) {
			intent.putExtra("updatesdk_update_info", published);
		}
		callBack.onUpdateInfo(intent);
	}

	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(isForce ? "请更新后继续游戏。" : "是否更新？")
				.setPositiveButton("更新", null)
				.setCancelable(!isForce)
				.show();
	}
}

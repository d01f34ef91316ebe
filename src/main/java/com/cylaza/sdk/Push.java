/*
 * Keeps the host activity and a main-looper handler and, on create, only checks that the fee
 * config parses and has a "huawei" object, printing the stack trace otherwise; the other hooks do
 * nothing.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.os.Handler;

import com.myapp.sdkproxy.SdkProxy;

import org.json.JSONObject;

public class Push {
	@SuppressWarnings("unused")
	private static final String TAG = "Push";
	private static Activity _activity;
	private static Handler _handler;

	public static void init(Activity activity) {

	}

	public static void onCreate(Activity activity) {
		_activity = activity;
		_handler = new Handler(_activity.getMainLooper());

		try {
			JSONObject obj = new JSONObject(SdkProxy.getAppInfo(".",
					"config.ability.fee"));
			obj.getJSONObject("huawei");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Uses the activity stored by onCreate.
	 */
	public static void onDestroy() {
		onDestroy(_activity);
	}

	public static void onDestroy(Activity activity) {

	}

	public static void onResume(Activity activity) {

	}

	public static void onPause(Activity activity) {

	}
}

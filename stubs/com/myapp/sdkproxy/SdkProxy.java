/* Stand-in for the host framework's SdkProxy: the app info and pay policies that the host hands it, and its log. */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class SdkProxy {
	private static final String TAG = "SdkProxy";
	private static JSONObject appInfo = new JSONObject();
	private static String payPolicies = "";

	/** The host hands over its app-info JSON and its pay-policy JSON ("" or null for none). */
	public static void init(String appInfoJson, String policies) {
		try {
			appInfo = new JSONObject(appInfoJson);
		} catch (JSONException e) {
			Log.e(TAG, "app info: " + e.getMessage());
			appInfo = new JSONObject();
		}
		payPolicies = policies == null ? "" : policies;
	}

	/** Walks the app info along path split at separator: an object comes back as its JSON text, a missing value as "". */
	public static String getAppInfo(String separator, String path) {
		Object node = appInfo;
		for (String key : path.split(Pattern.quote(separator))) {
			node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
		}
		return node == null ? "" : node.toString();
	}

	public static void setAppInfo(String key, String value) {
		try {
			appInfo.put(key, value);
		} catch (JSONException e) {
			Log.e(TAG, "setAppInfo: " + e.getMessage());
		}
	}

	public static String getPayPolicies(Activity activity) {
		return payPolicies;
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}

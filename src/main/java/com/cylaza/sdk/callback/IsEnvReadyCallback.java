/*
 * Reports whether the IAP environment check succeeded, or why it failed.
 */
package com.cylaza.sdk.callback;

public interface IsEnvReadyCallback {
	void onSuccess();

	void onFail(Exception e);
}

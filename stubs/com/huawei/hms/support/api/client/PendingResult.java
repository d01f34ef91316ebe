/* Stand-in for HMS's PendingResult: the result is there at once and goes to the callback when it is set. */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(result);
	}
}

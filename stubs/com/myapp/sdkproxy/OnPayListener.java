/* Stand-in for the host framework's pay listener. */
package com.myapp.sdkproxy;

public interface OnPayListener {
	void onPaySuccess();

	void onPayCanceled();

	void onPayFailure(int code, String msg);
}

/* Stand-in for the host framework's exit listener. */
package com.myapp.sdkproxy;

public interface OnExitListener {
	void onExitConfirm();

	void onExitCancel();
}

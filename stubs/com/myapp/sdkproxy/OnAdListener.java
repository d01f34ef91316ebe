/* Stand-in for the host framework's ad listener. */
package com.myapp.sdkproxy;

public interface OnAdListener {
	void onAdLoaded();

	void onAdFailed(String msg);

	void onAdOpening();

	void onAdOpened();

	void onAdClosed();

	void onAdRewarded(String name, int amount);
}

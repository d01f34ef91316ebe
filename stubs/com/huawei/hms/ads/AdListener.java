/* Stand-in for HMS Ads' ad listener. */
package com.huawei.hms.ads;

public class AdListener {
	public void onAdLoaded() {}

	public void onAdFailed(int errorCode) {}

	public void onAdOpened() {}

	public void onAdImpression() {}

	public void onAdClicked() {}

	public void onAdClosed() {}
}

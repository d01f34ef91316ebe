/* Stand-in for HMS Ads' reward show listener. */
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
	public void onRewardAdOpened() {}

	public void onRewardAdFailedToShow(int errorCode) {}

	public void onRewarded(Reward reward) {}

	public void onRewardAdClosed() {}
}

/* Stand-in for HMS Ads' reward video: a load succeeds at once; a show reports opened, rewarded and closed. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
	private boolean loaded;

	public RewardAd(Context context, String adId) {
	}

	public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
		loaded = true;
		listener.onRewardedLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show(Activity activity, RewardAdStatusListener listener) {
		if (!loaded) {
			listener.onRewardAdFailedToShow(-1);
			return;
		}
		loaded = false;
		listener.onRewardAdOpened();
		listener.onRewarded(new Reward());
		listener.onRewardAdClosed();
	}
}

/* Stand-in for HMS Ads' interstitial: a load succeeds at once; a show reports opened, impression and closed. */
package com.huawei.hms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdId(String adId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdParam adParam) {
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onAdOpened();
		listener.onAdImpression();
		listener.onAdClosed();
	}
}

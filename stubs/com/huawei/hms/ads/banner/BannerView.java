/* Stand-in for HMS Ads' banner: a plain View whose load succeeds at once. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
	private AdListener listener = new AdListener();

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The id is ignored here; HMS Ads' BannerView requests ads for it.
	 */
	public void setAdId(String adId) {
	}

	public void setBannerAdSize(BannerAdSize size) {
	}

	public void setBannerRefresh(long seconds) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdParam adParam) {
		listener.onAdLoaded();
	}

	public void destroy() {
		listener = new AdListener();
	}
}

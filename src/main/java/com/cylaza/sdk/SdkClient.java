/*
 * Implements ISdkClient by forwarding each host call to the static App, Pay, Push and Ads classes.
 * The application-level onCreate sets up HMS, the ads SDKs with INFO logging and ResourceUtil
 * before any activity exists; activity lifecycle calls then fan out in the fixed order App, Pay,
 * Push, Ads. Payment calls go only to Pay, ad calls only to Ads, and methods with no module work
 * defer to ISdkClient.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.ISdkClient;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;

public class SdkClient extends ISdkClient {
	/**
	 * Runs once with the Application; HMS and ResourceUtil get the application-wide context so
	 * later activity code can use them.
	 */
	@Override
	public void onCreate(Application application) {
		HuaweiMobileServicesUtil.setApplication(application);
		HwAds.init(application);
		HiAd.getInstance(application).initLog(true, Log.INFO);

		ResourceUtil.setContext(application.getApplicationContext());
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
		super.attachBaseContext(application, base);
	}

	/**
	 * Pay.onCreate must run here before any pay or check_pay, since it stores the activity and
	 * creates the IAP client they use.
	 */
	@Override
	public void onCreate(Activity activity) {
		App.onCreate(activity);
		Pay.onCreate(activity);
		Push.onCreate(activity);
		Ads.onCreate(activity);
	}

	@Override
	public void onPause(Activity activity) {
		App.onPause(activity);
		Pay.onPause(activity);
		Push.onPause(activity);
		Ads.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		App.onResume(activity);
		Pay.onResume(activity);
		Push.onResume(activity);
		Ads.onResume(activity);
	}

	/**
	 * App, Push and Ads receive destroy; Pay gets no call here.
	 */
	@Override
	public void onDestroy() {
		App.onDestroy();
		Push.onDestroy();
		Ads.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * The superclass sees each result first; App, Pay and Ads then each get every result, and Push
	 * gets none. Pay acts only on 4001, 4002, 2001 and 4005.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		App.onActivityResult(requestCode, resultCode, data);
		Pay.onActivityResult(requestCode, resultCode, data);
		Ads.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActive(Activity activity) {
		super.onActive(activity);
	}

	@Override
	public void init(Activity activity) {
		App.init(activity);
		Pay.init(activity);
		Push.init(activity);
		Ads.init(activity);
	}

	@Override
	public boolean isMusicEnable(Activity activity) {
		return super.isMusicEnable(activity);
	}

	@Override
	public void onMoreGame(Activity activity) {
		super.onMoreGame(activity);
	}

	/**
	 * Only App takes part in exit handling and receives the listener.
	 */
	@Override
	public void onExit(Activity activity, OnExitListener listener) {
		App.onExit(activity, listener);	
	}

	/**
	 * Pay.pay can refuse through the listener when the provider isn't enabled, and returns at once
	 * while running is set.
	 */
	@Override
	public void pay(Activity activity, String payId, PayOrder order, OnPayListener listener) {
		Pay.pay(activity, payId, order, listener);
	}

	/**
	 * Pay.check_pay acts only when an unfinished payment marker is stored.
	 */
	@Override
	public void check_pay(Activity activity, String payId, PayOrder order, OnPayListener listener) {
		Pay.check_pay(activity, payId, order, listener);
	}

	/**
	 * Ad calls from here on pass straight to Ads, and their boolean answers are returned
	 * unchanged.
	 */
	@Override
	public void loadBannerAd(Activity activity, AdPosition adPos, OnAdListener listener) {
		Ads.loadBannerAd(activity, adPos, listener);
	}

	@Override
	public boolean isBannerAdLoaded(Activity activity) {
		return Ads.isBannerAdLoaded(activity);
	}

	@Override
	public void showBannerAd(Activity activity) {
		Ads.showBannerAd(activity);
	}

	@Override
	public void hideBannerAd(Activity activity) {
		Ads.hideBannerAd(activity);
	}

	@Override
	public void destroyBannerAd(Activity activity) {
		Ads.destroyBannerAd(activity);
	}

	@Override
	public void loadInterstitialAd(Activity activity, OnAdListener listener) {
		Ads.loadInterstitialAd(activity, listener);
	}

	@Override
	public boolean isInterstitialAdLoaded(Activity activity) {
		return Ads.isInterstitialAdLoaded(activity);
	}

	@Override
	public void showInterstitialAd(Activity activity) {
		Ads.showInterstitialAd(activity);
	}

	@Override
	public void destroyInterstitialAd(Activity activity) {
		Ads.destroyInterstitialAd(activity);
	}

	@Override
	public void loadRewardVideoAd(Activity activity, OnAdListener listener) {
		Ads.loadRewardVideoAd(activity, listener);
	}

	@Override
	public boolean isRewardVideoAdLoaded(Activity activity) {
		return Ads.isRewardVideoAdLoaded(activity);
	}

	@Override
	public void showRewardVideoAd(Activity activity) {
		Ads.showRewardVideoAd(activity);
	}

	@Override
	public void destroyRewardVideoAd(Activity activity) {
		Ads.destroyRewardVideoAd(activity);
	}

}

/*
 * Drives the ads through SdkClient on the example host and checks both the views added to the
 * layout and the events the shared Recorder receives. The test build's HMS Ads classes report
 * loads and shows at once. Most steps therefore only need the main looper idled; reloads that the
 * code posts with a delay need looper time advanced with idleFor. Each test launches its own host
 * after HostTest has cleared the static state, so ad state starts fresh.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cylaza.example.HostActivity;
import com.myapp.sdkproxy.PayOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Banner, interstitial, reward video, destroy; and loads deferred while paused. */
public class AdsTest extends HostTest {

	/**
	 * Moves the main looper's clock forward, so delayed messages due within that time run, such as
	 * a reload posted after an ad closes.
	 */
	void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Null while no banner has been added to the host's layout.
	 */
	View banner() {
		return host.findViewById(R.id.hw_banner_view);
	}

	@Test
	public void bannerIsAddedHiddenShownHiddenAndRebuiltAfterDestroy() {
		launch();
		host.client.loadBannerAd(host, null, listener);
		idle();
		View first = banner();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
		// The banner spans the shorter screen side, so it fits in either orientation.
		int side = Math.min(host.getResources().getDisplayMetrics().widthPixels,
				host.getResources().getDisplayMetrics().heightPixels);
		assertEquals(side, params.width);
		// The height keeps the ratio 6.4 to 1; for example, a 360 px side gives round(56.25),
		// which is 56.
		assertEquals(Math.round(side / 6.4f), params.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertTrue(host.client.isBannerAdLoaded(host));
		// A loaded banner stays invisible until showBannerAd is called.
		assertEquals(View.INVISIBLE, first.getVisibility());
		host.client.showBannerAd(host);
		idle();
		assertEquals(View.VISIBLE, first.getVisibility());
		host.client.hideBannerAd(host);
		idle();
		assertEquals(View.INVISIBLE, first.getVisibility());

		host.client.destroyBannerAd(host);
		idle();
		// Destroy detaches the view, and the next load has to build a new one.
		assertNull(first.getParent());
		assertFalse(host.client.isBannerAdLoaded(host));
		host.client.loadBannerAd(host, null, listener);
		idle();
		assertNotSame(first, banner());
	}

	@Test
	public void adWithoutPositionIdDoesNothing() {
		// Without a position id the banner load is skipped entirely.
		HostActivity.appInfo = HostActivity.appInfo.replace("\"bannerad_posid\":\"banner-1\",", "");
		launch();
		host.client.loadBannerAd(host, null, listener);
		idle();
		assertNull(banner());
	}

	@Test
	public void loadWhilePausedWaitsForTheRetry() {
		launch();
		// The load is made while paused; it only completes once the host has resumed and the retry
		// runs.
		controller.pause();
		host.client.loadInterstitialAd(host, listener);
		idle();
		assertFalse(host.client.isInterstitialAdLoaded(host));
		controller.resume();
		// Sixty seconds of looper time is enough for the deferred load to run.
		idleFor(60);
		assertTrue(host.client.isInterstitialAdLoaded(host));
	}

	@Test
	public void interstitialShowsAndLoadsAgainAfterClose() {
		launch();
		host.client.loadInterstitialAd(host, listener);
		idle();
		assertTrue(host.client.isInterstitialAdLoaded(host));
		host.client.showInterstitialAd(host);
		// The interstitial reports opened, impression and closed within show itself; impression
		// has no Recorder event, so it leaves no entry.
		assertEquals("[loaded, opened, closed]", events.toString());
		assertFalse(host.client.isInterstitialAdLoaded(host));
		// After a close, a new load is posted and completes within three seconds.
		idleFor(3);
		assertTrue(host.client.isInterstitialAdLoaded(host));
	}

	@Test
	public void interstitialIsNotShownWhileAPayIsUnderWay() {
		launch();
		host.client.loadInterstitialAd(host, listener);
		idle();
		// A pay that is still waiting for its screen's result counts as under way; no result is
		// ever given to it here.
		host.client.pay(host, "pay-1", new PayOrder("gems", "Gems", 100), null);
		host.client.showInterstitialAd(host);
		// Only the earlier load is recorded, so show did nothing while the pay was open.
		assertEquals("[loaded]", events.toString());
	}

	@Test
	public void rewardVideoRewardsReloadsOrSaysNotReady() {
		launch();
		host.client.showRewardVideoAd(host);
		// Showing before any load raises the "not ready" toast instead of calling the listener.
		assertEquals("广告还未准备好", ShadowToast.getTextOfLatestToast());
		host.client.loadRewardVideoAd(host, listener);
		idle();
		host.client.showRewardVideoAd(host);
		assertEquals("[loaded, opened, rewarded, closed]", events.toString());
		// A new reward video is loaded within one second of the close.
		idleFor(1);
		assertTrue(host.client.isRewardVideoAdLoaded(host));
		host.client.destroyRewardVideoAd(host);
		idle();
		assertFalse(host.client.isRewardVideoAdLoaded(host));
	}

	@Test
	public void hostDestroyRemovesTheAds() {
		launch();
		host.client.loadBannerAd(host, null, listener);
		host.client.loadRewardVideoAd(host, listener);
		idle();
		View view = banner();
		// Running the host through pause, stop and destroy must detach the banner and drop the
		// reward video.
		controller.pause().stop().destroy();
		idle();
		assertNull(view.getParent());
		assertFalse(host.client.isRewardVideoAdLoaded(host));
	}
}

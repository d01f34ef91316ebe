/*
 * Wraps an ads library behind static methods for banner, interstitial and rewarded video ads,
 * driven by the host activity's lifecycle calls. onCreate must run first: it stores the activity,
 * creates a main-looper handler and reads the three placement ids and the banner position from app
 * config. Any load or show whose id is empty returns at once. Loads run on the handler, mark their
 * ad type unloaded, wait while paused, and reschedule themselves after failures or closes with
 * fixed delays. Shared static flags track loaded state, whether a full-screen ad is on screen, and
 * whether the banner should stay visible.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import org.json.JSONObject;

public class Ads {
	private static final String TAG = "Ads";
	private static Activity _activity;
	private static Handler _handler;
	/**
	 * Set by onPause and cleared by onResume; every load checks it on the handler and, while true,
	 * reschedules itself a minute later instead of requesting an ad.
	 */
	private static boolean isPause;
	public static OnAdListener mInterstitialAdListener;
	private static String mInterstitialAd_PosId;
	private static InterstitialAd mInterstitialAd;
	private static boolean mIsInterstitialAdLoaded;
	private static OnAdListener mRewardVideoAdListener;
	private static String mRewardVideoAd_PosId;
	private static RewardAd mRewardVideoAd;
	private static boolean mIsRewardVideoAdLoaded;
	/**
	 * True while an interstitial or rewarded ad is on screen; showInterstitialAd does nothing
	 * while it is set.
	 */
	private static boolean isAdShow;
	private static String mBannerAd_PosId;
	private static int mBannerAd_Position;
	private static OnAdListener mBannerAdListener;
	private static View mBannerView;
	private static BannerView mBannerAd;
	private static boolean mIsBannerAdLoaded;
	/**
	 * Holds the caller's latest show or hide request, so a banner that finishes loading while it
	 * is false is hidden at once.
	 */
	private static boolean mMustShowBannerAd;

	public static void init(final Activity activity) {
	}
	
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onCreate(Activity activity) {
        _activity = activity;
		// Handler on the main looper, so every posted load, hide and destroy touches views and ad
		// objects on the UI thread.
		_handler = new Handler(_activity.getMainLooper());
		try {
			// If the config fails to parse, or lacks the channel section checked next, the ids
			// stay null; TextUtils.isEmpty treats null as empty, so every ad type stays off.
			JSONObject jo = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
			if (jo.optJSONObject("huawei") != null) {
				JSONObject joChannel = jo.getJSONObject("huawei");
				mInterstitialAd_PosId = joChannel.optString("interstitialad_posid", "");
				mRewardVideoAd_PosId = joChannel.optString("rewardvideoad_posid", "");
				mBannerAd_PosId = joChannel.optString("bannerad_posid", "");
				// 1 places the banner at the top, 0 at the bottom
				mBannerAd_Position = !"true".equals(joChannel.optString("bannerad_position", "true")) ? 1 : 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void onDestroy() {
		// Each destroy posts its work to the handler, so it runs after any load already queued
		// there.
		destroyBannerAd(_activity);
		destroyInterstitialAd(_activity);
		destroyRewardVideoAd(_activity);
    }
    
    public static void onPause(Activity activity) {
		isPause = true;
    }

    public static void onResume(Activity activity) {
		isPause = false;
    }

    public static void loadBannerAd(final Activity activity, final AdPosition position, final OnAdListener onAdListener) {
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
    		return;
    	}

		// The view work is posted, so a caller on any thread returns at once.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadBannerAd");
				// Cleared first so showBannerAd ignores the banner until this request's onAdLoaded
				// fires.
				mIsBannerAdLoaded = false;
				if (isPause) {
					_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadBannerAd(activity, position, onAdListener);
						}
					}, 60000L);
					return;
				}
				mBannerAdListener = onAdListener;
				// The container is built once and reused by later reloads; only destroyBannerAd
				// clears it.
				if (mBannerView == null) {
					LayoutInflater inflater = LayoutInflater.from(activity);
					mBannerView = inflater.inflate(ResourceUtil.getResourceId("R.layout.activity_banner"), null);
					Point point = new Point();
					activity.getWindowManager().getDefaultDisplay().getSize(point);
					// Width is the shorter screen side so the banner fits either orientation;
					// height keeps a 6.4:1 ratio, e.g. a 1080 by 2340 screen gives 1080 wide and
					// round(168.75) = 169 pixels high.
					int w = Math.min(point.x, point.y);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, Math.round(w / 6.4f));
					params.gravity = mBannerAd_Position == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
							: Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					// addContentView overlays the banner on the activity's existing content
					// instead of replacing it.
					activity.addContentView(mBannerView, params);
					mBannerView.bringToFront();
					mBannerAd = mBannerView.findViewById(activity.getResources().getIdentifier("hw_banner_view", "id", activity.getPackageName()));
					mBannerAd.setAdId(mBannerAd_PosId);
					mBannerAd.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
					mBannerAd.setBannerRefresh(30L);
					// These callbacks capture the arguments of the call that created the view,
					// since later loads reuse the view and skip this block.
					mBannerAd.setAdListener(new AdListener() {
						@Override
						public void onAdFailed(int errorCode) {
							Log.e(TAG, "banner onAdFailedToLoad " + errorCode);
							if (onAdListener != null) {
								onAdListener.onAdFailed(errorCode + "");
							}
							// Failed loads retry after 60 seconds; closes retry after 10 seconds.
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadBannerAd(activity, position, onAdListener);
								}
							}, 60000L);
						}

						public void onAdLoaded() {
							Log.e(TAG, "banner onAdLoaded");
							mIsBannerAdLoaded = true;
							if (onAdListener != null) {
								onAdListener.onAdLoaded();
							}
							// Hides the new banner unless showBannerAd was requested and not
							// hidden since.
							if (!mMustShowBannerAd) {
								hideBannerAd(activity);
							}
						}

						public void onAdClosed() {
							Log.e(TAG, "banner onAdClosed");
							if (onAdListener != null) {
								onAdListener.onAdClosed();
							}
							mIsBannerAdLoaded = false;
							mMustShowBannerAd = false;
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadBannerAd(activity, position, onAdListener);
								}
							}, 10000L);
						}
					});
				}
				AdParam adParam = new AdParam.Builder().build();
				mBannerAd.loadAd(adParam);
			}
		});
    }

    public static boolean isBannerAdLoaded(Activity activity) {
		return mIsBannerAdLoaded;
    }

    public static void showBannerAd(final Activity activity) {
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
			return;
		}
		// Set before posting so an onAdLoaded arriving later leaves the banner visible instead of
		// hiding it.
		mMustShowBannerAd = true;
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "showBannerAd " + mIsBannerAdLoaded);
				// When not yet loaded nothing happens here; the flag set above keeps the banner
				// from being hidden once it loads.
				if (mIsBannerAdLoaded) {
					if (mBannerView != null) {
						if (mBannerView.getVisibility() != View.VISIBLE) {
							mBannerView.setVisibility(View.VISIBLE);
						}
						// Keeps the banner above any views added to the content after it.
						mBannerView.bringToFront();
					}
				}
			}
		});
    }

    public static void hideBannerAd(final Activity activity) {
		mMustShowBannerAd = false;
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "hideBannerAd " + mIsBannerAdLoaded);
				if (mBannerView != null) {
					// INVISIBLE keeps the banner's place in the layout, so nothing beneath it
					// shifts.
					mBannerView.setVisibility(View.INVISIBLE);
				}
			}
		});
    }

    public static void destroyBannerAd(Activity activity) {
    	_handler.post(new Runnable() {
			@Override
			public void run() {
				// The next load inflates and attaches a new banner view.
				if (mBannerView != null) {
					mBannerAd.destroy();
					((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
					mBannerView = null;
					mBannerAd = null;
				}
				mIsBannerAdLoaded = false;
			}
		});
    }

    public static void loadInterstitialAd(final Activity activity, final OnAdListener onAdListener) {
    	if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
    		return;
    	}

		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadInterstitialAd");
				mIsInterstitialAdLoaded = false;
				if (isPause) {
					_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadInterstitialAd(activity, onAdListener);
						}
					}, 60000L);
					return;
				}
		    	// A new InterstitialAd is made per load, so its listener carries this call's
		    	// arguments.
		    	mInterstitialAd = new InterstitialAd(activity);
				mInterstitialAd.setAdId(mInterstitialAd_PosId);
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						Log.e(TAG, "interstitialAd onAdLoaded");
						mIsInterstitialAdLoaded = true;
						if (onAdListener != null) {
							onAdListener.onAdLoaded();
						}
					}

					@Override
					public void onAdImpression() {
						super.onAdImpression();
						// The impression, not onAdOpened, marks the ad on screen and is reported
						// as onAdOpened; a click is reported as onAdOpening.
						isAdShow = true;
						Log.e(TAG, "interstitialAd onAdImpression");
						if (onAdListener != null) {
							onAdListener.onAdOpened();
						}
					}

					@Override
					public void onAdClicked() {
						super.onAdClicked();
						Log.e(TAG, "interstitialAd onAdClicked");
						if (onAdListener != null) {
							onAdListener.onAdOpening();
						}
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.e(TAG, "interstitialAd onAdOpened");
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						isAdShow = false;
						Log.e(TAG, "interstitialAd onAdClosed");
						if (onAdListener != null) {
							onAdListener.onAdClosed();
						}
						// After a close the next interstitial preloads in 3 seconds; after a
						// failure, in 60.
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadInterstitialAd(activity, onAdListener);
							}
						}, 3000L);
					}

					@Override
					public void onAdFailed(int errorCode) {
						Log.e(TAG, "interstitialAd onAdFailed " + errorCode);
						if (onAdListener != null) {
							onAdListener.onAdFailed("err " + errorCode);
						}
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadInterstitialAd(activity, onAdListener);
							}
						}, 60000L);
					}
				});
				AdParam adParam = new AdParam.Builder().build();
				mInterstitialAd.loadAd(adParam);
			}
		});
    }

    public static boolean isInterstitialAdLoaded(Activity activity) {
    	// The local flag and the ad object's own isLoaded must both be true, and the object must
    	// exist.
    	return mIsInterstitialAdLoaded && mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public static void showInterstitialAd(final Activity activity) {
		Log.e(TAG, "showInterstitialAd");
		if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
			return;
		}

		// runOnUiThread runs the task at once when already on the UI thread, otherwise it queues
		// it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Pay.IsPaying()) {//支付未完成，不显示广告
					return;
				}
				// Skips while another interstitial or rewarded ad is on screen.
				if (isAdShow) {
					return;
				}
				if (!isInterstitialAdLoaded(activity)) {
					return;
				}
				try {
					// Set before show so a second call in the same moment is ignored; onAdClosed
					// clears it.
					isAdShow = true;
					mInterstitialAd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    public static void destroyInterstitialAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// Clears the on-screen flag so a later showInterstitialAd is not blocked by it.
				isAdShow = false;
			}
		});
    }

    public static void loadRewardVideoAd(final Activity activity, final OnAdListener onAdListener) {
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}

		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadRewardVideoAd");
				mIsRewardVideoAdLoaded = false;
				// Stored so the show callbacks report to the listener of the latest load,
				// including the reload after a close.
				mRewardVideoAdListener = onAdListener;
				if (isPause) {
					_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadRewardVideoAd(activity, onAdListener);
						}
					}, 60000);
					return;
				}
				// The RewardAd is created once and reused for later loads until
				// destroyRewardVideoAd clears it.
				if (mRewardVideoAd == null) {
					mRewardVideoAd = new RewardAd(activity, mRewardVideoAd_PosId);
				}
				mRewardVideoAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
					@Override
					public void onRewardedLoaded() {
						Log.e(TAG, "onRewardedLoaded");
						mIsRewardVideoAdLoaded = true;
						if (onAdListener != null) {
							onAdListener.onAdLoaded();
						}
					}

					@Override
					public void onRewardAdFailedToLoad(int errorCode) {
						Log.e(TAG, "onRewardAdFailedToLoad, errorCode:" + errorCode);
						if (onAdListener != null) {
							onAdListener.onAdFailed("errorCode:" + errorCode);
						}
						// Failed loads retry in 60 seconds with the same listener.
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadRewardVideoAd(activity, onAdListener);
							}
						}, 60000L);
					}
				});
			}
		});
    }

    public static boolean isRewardVideoAdLoaded(Activity activity) {
		// The ad object's own isLoaded is checked separately in showRewardVideoAd, after this test
		// passes.
		return mRewardVideoAd != null && mIsRewardVideoAdLoaded;
    }

    public static void showRewardVideoAd(final Activity activity) {
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}

		Log.e(TAG, "showRewardVideoAd");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isRewardVideoAdLoaded(activity)) {
					// When not loaded, only a short toast is shown and the call ends.
					Toast.makeText(activity, "广告还未准备好", Toast.LENGTH_SHORT).show();
					return;
				}
				if (mRewardVideoAd.isLoaded()) {
					mRewardVideoAd.show(activity, new RewardAdStatusListener() {
						@Override
						public void onRewardAdOpened() {
							Log.e(TAG, "onRewardAdOpened");
							isAdShow = true;
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdOpened();
							}
						}

						@Override
						public void onRewardAdFailedToShow(int errorCode) {
							Log.e(TAG, "onRewardAdFailedToShow " + errorCode);
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdFailed("error " + errorCode);
							}
						}

						@Override
						public void onRewardAdClosed() {
							Log.e(TAG, "onRewardAdClosed: 视频未播放完成");
							// Clearing the flag lets the next interstitial show after this
							// rewarded ad closes.
							isAdShow = false;
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdClosed();
							}
							// Marks this ad spent, then reloads after 200 ms with the latest
							// stored listener.
							mIsRewardVideoAdLoaded = false;
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadRewardVideoAd(activity, mRewardVideoAdListener);
								}
							}, 200L);
						}

						@Override
						public void onRewarded(Reward reward) {
							Log.e(TAG, "onRewarded");
							if (mRewardVideoAdListener != null) {
								// The reward is reported with an empty name and zero amount; the
								// Reward object's contents are not passed on.
								mRewardVideoAdListener.onAdRewarded("", 0);
							}
						}
					});
				}
			}
		});
	}

    public static void destroyRewardVideoAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// The next load creates a new RewardAd.
				mRewardVideoAd = null;
				mIsRewardVideoAdLoaded = false;
			}
		});
    }

}

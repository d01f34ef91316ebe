/*
 * Wraps the IapClient calls that paying needs. Each method fills a request from its arguments,
 * starts the call and attaches a success listener and a failure listener that forward to the
 * caller's callback. The methods return void, so the outcome reaches the caller only through that
 * callback. The one exception is consumption, which takes no callback and only logs its outcome.
 * startResolutionForResult is shared with ExceptionHandle, which uses it to open the screen that
 * settles a sign-in or agreement error.
 */
package com.cylaza.sdk.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.api.client.Status;
import com.cylaza.sdk.Pay;
import com.cylaza.sdk.callback.IsEnvReadyCallback;
import com.cylaza.sdk.callback.ProductInfoCallback;
import com.cylaza.sdk.callback.PurchaseIntentResultCallback;
import com.cylaza.sdk.callback.QueryPurchasesCallback;
import com.myapp.sdkproxy.PayOrder;

import java.util.List;

/**
 * Builds each IAP request, calls the IapClient and hands the task's result or exception to the
 * callback.
 */
public class IapRequestHelper {
	private static final String TAG = "IapRequestHelper";

	public static void isEnvReady(IapClient client, final IsEnvReadyCallback callback) {
		// The success result is dropped, so the callback learns only that the environment is
		// ready.
		client.isEnvReady()
				.addOnSuccessListener(result -> callback.onSuccess())
				.addOnFailureListener(callback::onFail);
	}

	public static void obtainProductInfo(IapClient client, List<String> productIds, int type,
			final ProductInfoCallback callback) {
		ProductInfoReq req = new ProductInfoReq();
		// type is an IapClient.PriceType value and chooses which kind of products the query asks
		// for.
		req.setPriceType(type);
		req.setProductIds(productIds);
		client.obtainProductInfo(req)
				.addOnSuccessListener(callback::onSuccess)
				.addOnFailureListener(callback::onFail);
	}

	public static void obtainOwnedPurchases(IapClient client, int type,
			final QueryPurchasesCallback callback) {
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		// The price type chooses which kind of owned purchases is listed.
		req.setPriceType(type);
		client.obtainOwnedPurchases(req)
				.addOnSuccessListener(callback::onSuccess)
				.addOnFailureListener(callback::onFail);
	}

	/**
	 * Nothing reaches the caller: success and failure are only logged.
	 */
	public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);
		client.consumeOwnedPurchase(req)
				.addOnSuccessListener(result -> Log.i(TAG, "consumeOwnedPurchase success"))
				.addOnFailureListener(e -> Log.e(TAG, "consumeOwnedPurchase: " + e.getMessage()));
	}

	public static void createPurchaseIntent(IapClient client, String productId, int type,
			final PurchaseIntentResultCallback callback) {
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setProductId(productId);
		req.setPriceType(type);
		client.createPurchaseIntent(req)
				.addOnSuccessListener(callback::onSuccess)
				.addOnFailureListener(callback::onFail);
	}

	/**
	 * The order's price in cents becomes an amount with two decimals through Pay.formatPrice.
	 */
	public static void createPurchaseIntentWithPrice(IapClient client, PayOrder order,
			final PurchaseIntentResultCallback callback) {
		PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
		// Fixed to consumable for every order, whatever the order holds.
		req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
		// The order's own code is sent as the product id, so an unmapped code such as "gems" is
		// bought by price under that name.
		req.setProductId(order.getCode());
		req.setProductName(order.getName());
		// GEMS at 1999 cents becomes "19.99", the amount PayTest expects on the by-price screen.
		req.setAmount(Pay.formatPrice(order.getPrice()));
		// The currency is fixed, so every order's price is read as yuan.
		req.setCurrency("CNY");
		client.createPurchaseIntentWithPrice(req)
				.addOnSuccessListener(callback::onSuccess)
				.addOnFailureListener(callback::onFail);
	}

	public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
		// With no resolution, no screen opens and only a log line is written. ExceptionHandle has
		// already returned SOLVED to its caller at this point.
		if (!status.hasResolution()) {
			Log.e(TAG, "status has no resolution, code " + status.getStatusCode());
			return;
		}
		try {
			// The screen's result comes back to activity's onActivityResult under requestCode, for
			// example 2001 after the sign-in that ExceptionHandle starts.
			status.startResolutionForResult(activity, requestCode);
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, "startResolutionForResult: " + e.getMessage());
		}
	}
}

/*
 * Stand-in for HMS's IapClient. It holds the owned purchases in memory and answers at once. It answers
 * unpaid: a purchase is owned only once a purchase screen's result Intent brings paid, signed data,
 * and the stand-in never pays or signs by itself. A paid purchase stays owned until it is consumed.
 * It sells consumables only, so the requests keep no price type.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IapClient {
	public interface PriceType {
		int IN_APP_CONSUMABLE = 0;
	}

	public static final String ACTION_PURCHASE = "com.huawei.hms.iap.PURCHASE";
	/** Extras of the purchase screen's result Intent. */
	public static final String EXTRA_RETURN_CODE = "returnCode";
	public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
	public static final String EXTRA_SIGNATURE = "inAppDataSignature";
	public static final int CANCELED = 60000;
	public static final int NOT_LOGIN = 60050;
	public static final int ALREADY_OWNED = 60051;
	public static final int NOT_OWNED = 60052;

	/** Owned purchases by purchase token: product id, purchase data and signature. */
	private static final Map<String, String[]> owned = new LinkedHashMap<>();
	private final Activity activity;

	IapClient(Activity activity) {
		this.activity = activity;
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		return Task.fromResult(new IsEnvReadyResult());
	}

	public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
		List<ProductInfo> products = new ArrayList<>();
		for (String productId : req.getProductIds()) {
			products.add(new ProductInfo(productId));
		}
		return Task.fromResult(new ProductInfoResult(products));
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		return purchaseIntent(req.getProductId(), new Intent(ACTION_PURCHASE));
	}

	public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
		return purchaseIntent(req.getProductId(), new Intent(ACTION_PURCHASE)
				.putExtra("productName", req.getProductName())
				.putExtra("amount", req.getAmount())
				.putExtra("currency", req.getCurrency()));
	}

	/** The purchase screen, unless nobody is signed in (its resolution opens sign-in) or the product is owned. */
	private Task<PurchaseIntentResult> purchaseIntent(String productId, Intent screen) {
		if (HuaweiIdAuthManager.getAuthResult() == null) {
			Intent signIn = HuaweiIdAuthManager.getService(activity, HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
					.getSignInIntent();
			return Task.fromException(new IapApiException(new Status(NOT_LOGIN, signIn)));
		}
		for (String[] purchase : owned.values()) {
			if (purchase[0].equals(productId)) {
				return Task.fromException(new IapApiException(new Status(ALREADY_OWNED)));
			}
		}
		return Task.fromResult(new PurchaseIntentResult(new Status(0, screen.putExtra("productId", productId))));
	}

	/** Reads the purchase screen's result; one with no return code is a cancel. Paid data becomes owned. */
	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		int returnCode = data.getIntExtra(EXTRA_RETURN_CODE, CANCELED);
		String purchaseData = data.getStringExtra(EXTRA_PURCHASE_DATA);
		String signature = data.getStringExtra(EXTRA_SIGNATURE);
		if (returnCode == 0 && purchaseData != null) {
			try {
				InAppPurchaseData purchase = new InAppPurchaseData(purchaseData);
				owned.put(purchase.getPurchaseToken(), new String[] {purchase.getProductId(), purchaseData, signature});
			} catch (JSONException e) {
				return new PurchaseResultInfo(-1, null, null);
			}
		}
		return new PurchaseResultInfo(returnCode, purchaseData, signature);
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		List<String> data = new ArrayList<>();
		List<String> signatures = new ArrayList<>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[1]);
			signatures.add(purchase[2]);
		}
		return Task.fromResult(new OwnedPurchasesResult(data, signatures));
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		if (owned.remove(req.getPurchaseToken()) == null) {
			return Task.fromException(new IapApiException(new Status(NOT_OWNED)));
		}
		return Task.fromResult(new ConsumeOwnedPurchaseResult());
	}
}

/*
 * Runs in-app purchases through the HMS IAP client for a host that calls in through SdkProxy and
 * OnPayListener. onCreate must run first: it stores the activity, reads the "huawei" section of
 * the fee config and creates the client. pay maps the order code to a product id through the
 * "paycode" table and then buys it, fetches its details before buying, or buys by price. The
 * purchase screen reports back through onActivityResult, which verifies and delivers the purchase
 * or queries owned ones. All state is static and shared, and most outcomes reach the listener
 * through callback, which also clears the SharedPreferences marker that check_pay uses to recover
 * unfinished payments.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.cylaza.sdk.callback.IsEnvReadyCallback;
import com.cylaza.sdk.callback.ProductInfoCallback;
import com.cylaza.sdk.callback.PurchaseIntentResultCallback;
import com.cylaza.sdk.callback.QueryPurchasesCallback;
import com.cylaza.sdk.common.CipherUtil;
import com.cylaza.sdk.common.ExceptionHandle;
import com.cylaza.sdk.common.IapRequestHelper;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay {
	private static final String TAG = "Pay";
	/**
	 * Host activity set by onCreate and used for the UI-thread listener dispatch,
	 * SharedPreferences access and launching purchase screens, so onCreate must precede any
	 * payment.
	 */
	private static Activity _activity;
	private static Handler _handler;
	/**
	 * Set true when pay or startPay begins a payment and false only in afterPay.
	 */
	private static boolean isPaying;
	private static boolean isPause;
	/**
	 * Created in onCreate even when the config can't be read; every IapRequestHelper call in this
	 * class uses it.
	 */
	private static IapClient mClient;
	private static int priceType = 0;

	/**
	 * Outcome kinds that callback maps to onPaySuccess, onPayCanceled and onPayFailure.
	 */
	private enum CALLBACK {
		SUCCESS, CANCELED, FAILURE
	}

	public interface LoginCallback {
		void onLogin(int result);
	}

	/**
	 * Filled from the config's "huawei" object; publicKey is the value deliverProduct checks
	 * purchase signatures against.
	 */
	private static String cpId;
	private static String appId;
	private static String merchantName;
	private static String publicKey;
	private static String payId;
	private static String privateKey;

	/**
	 * PRODUCT_TYPE_CONSUMABLE is the type passed to every typed IAP request here, which is why
	 * delivered purchases are consumed.
	 */
	public static final int PRODUCT_TYPE_CONSUMABLE = 0;
	public static final int PRODUCT_TYPE_NON_CONSUMABLE = 1;
	public static final int PRODUCT_TYPE_RENEWABLE_SUBSCRIPTION = 2;
	public static final int PRODUCT_TYPE_RENEWABLE_NON_SUBSCRIPTION = 3;

	private static final int SIGN_IN_INTENT = 3000;
	private static final int PAY_PROTOCOL_INTENT = 3001;
	private static final int PAY_INTENT = 3002;

	/**
	 * Product ids from the values of the paycode table, collected in onCreate; queryProducts
	 * always asks for the whole list. It is never cleared, so a repeated onCreate appends the ids
	 * again.
	 */
	private static List<String> productNoArr = new ArrayList<String>();
	/**
	 * Details keyed by product id, filled by queryProducts; pay buys at once only when the mapped
	 * id is already here.
	 */
	private static Map<String, ProductInfo> productDetails = new HashMap<String, ProductInfo>();

	/**
	 * Set when buy or buyWithPrice requests a purchase intent; cleared by onActivityResult for
	 * 4001 or 4002 and by callback.
	 */
	private static boolean waitPayResult = false;

	/**
	 * Pending order and listener of the current payment, kept static so the asynchronous IAP
	 * callbacks and onActivityResult can reach them.
	 */
	public static PayOrder _order = null;
	private static OnPayListener _listener = null;
	/**
	 * Non-empty only when pay found the product's details uncached; it tells queryProducts to buy
	 * that id once details arrive.
	 */
	private static String productId = "";

	/**
	 * While true, pay returns at once without calling the listener.
	 */
	private static boolean running = false;

	public static int loginState = 0;

	public static void init(Activity activity) {
	}

	private static void init(Activity activity, JSONObject config,
			LoginCallback callback) {
	}

	/**
	 * If the config text doesn't parse, only the client is created and the product list stays
	 * empty. If the "huawei" object is missing, the inner catch drops the error, the credential
	 * fields keep their earlier values and the client is still created.
	 */
	public static void onCreate(Activity activity) {
		_activity = activity;
		_handler = new Handler(_activity.getMainLooper());

		JSONObject obj = null;
		try {
			obj = new JSONObject(SdkProxy.getAppInfo(".",
					"config.ability.fee"));
		} catch (Exception e) {
			e.printStackTrace();
			mClient = Iap.getIapClient(_activity);
			return;
		}

		try {
			JSONObject option = obj.getJSONObject("huawei");
			cpId = option.optString("cpid", "");
			appId = option.optString("appid", "");
			payId = option.optString("payid", "");
			privateKey = option.optString("privatekey", "");
			publicKey = option.optString("publickey", "");
			merchantName = option.optString("merchantName", "");

			// paycode maps order codes to product ids and only non-empty ids are kept:
			// {"gold":"p1","gem":""} adds just "p1", and two codes mapped to one id add it twice.
			if (!option.isNull("paycode")) {
				obj = option.optJSONObject("paycode");
				for (Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
					String code = obj.optString(iterator.next(), "");
					if (code.length() > 0)
						productNoArr.add(code);
				}
			}
		} catch (Exception e) {
		}

		mClient = Iap.getIapClient(_activity);
	}

	public static void onDestroy(Activity activity) {
	}
	
	/**
	 * Checks the IAP environment; when it is ready and ids are configured, their details are
	 * fetched ahead so a later pay can buy without waiting.
	 */
	public static void onConnected() {
		queryIsReady(_activity);
	}

	/**
	 * 4002 comes from buy and 4001 from buyWithPrice, and both get the same handling; request
	 * codes not listed fall through the switch with no effect.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.e(TAG, "onActivityResult " + requestCode + ", " + resultCode + ", "
				+ data);

		switch (requestCode) {
		case 4002:
		case 4001: {
			Log.e(TAG, "onPayResult data=" + data);
			waitPayResult = false;

			// A missing result intent counts as a cancel, reported with message "-".
			if (data == null) {
				Log.e(TAG, "data is null");
				callback(CALLBACK.CANCELED, 0, "-");
				return;
			}

			PurchaseResultInfo result = Iap.getIapClient(_activity)
					.parsePurchaseResultInfoFromIntent(data);
			// Return codes other than the cases below produce no listener call from this branch.
			switch (result.getReturnCode()) {
			// canceled by the user
			case 60000: {
				callback(CALLBACK.CANCELED, 0, "");
				break;
			}
			// product already owned
			case -1:
			// Both codes query owned purchases, so a paid but unconsumed purchase still gets
			// verified and delivered.
			case 60051: {
				queryPurchases();
				break;
			}
			case 0: {
				deliverProduct(result.getInAppPurchaseData(),
						result.getInAppDataSignature());
				break;
			}
			default: {
				break;
			}
			}

			break;
		}
		case 2001:
		case 4005: {
			// The status is the intent's "returnCode" extra (default -1) when an intent is
			// present, otherwise the parsed response code; 0 orders again by price, and any other
			// value fails the payment.
			int errCode = IapClientHelper.parseRespCodeFromIntent(data);
	        int statusCode = data != null ? 
	                data.getIntExtra("returnCode", -1) : errCode;
			// status无错误
			if (statusCode == 0) {
				buyWithPrice("");
			} else {
				callback(CALLBACK.FAILURE, -1, "订单状态异常");
			}
			break;
		}
		}
	}

	public static void onResume(Activity activity) {
		Log.e(TAG, "onResume");

		isPause = false;
	}

	public static void onPause(Activity activity) {
		Log.e(TAG, "onPause");

		isPause = true;
	}

	/**
	 * Routes by order code: mapped and cached goes to buy, mapped but uncached to queryProducts
	 * and then buy, unmapped to buyWithPrice. The payId is committed to preferences before any
	 * request so check_pay can find an unfinished payment.
	 */
	public static void pay(Activity activity, final String payId, PayOrder order, OnPayListener listener) {
		if (running)
			return;

		// The ability defaults to the "provider" app info and is replaced by the policies'
		// "ability" whenever policies are non-empty, so policies without that key yield "" and
		// refuse the payment.
		String ability = SdkProxy.getAppInfo(".", "provider");
		try {
			String policies = SdkProxy.getPayPolicies(activity);
			if (policies != null && policies.length() > 0) {
				JSONObject poObj = new JSONObject(policies);
				ability = poObj.optString("ability", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This refusal calls the listener directly on the caller's thread, not through callback,
		// and leaves _order and _listener from an earlier payment in place.
		if (!"huawei".equals(ability)){
			afterPay(activity);
			listener.onPayFailure( -1, "暂未开通");
			return;
		}

		
		_order = order;
		_listener = listener;
		productId = "";

		// 记录payId state
		beforePay(activity, payId);
		
		// 下单
		try {
			isPaying = true;

			// The config is parsed again per payment; a missing "huawei" object throws into the
			// catch below, which fails with "err".
			JSONObject obj = new JSONObject(
					SdkProxy.getAppInfo(".", "config.ability.fee"));
			obj = obj.getJSONObject("huawei");

			String code = "";
			if (!obj.isNull("paycode")) {
				obj = obj.optJSONObject("paycode");
				code = obj.optString(order.getCode(), "");
			}
			// Unmapped codes pass the just-reset empty productId to buyWithPrice, which builds the
			// purchase from _order.
			if (code.length() > 0) {
				if (!productDetails.containsKey(code)) {
					productId = code;
					queryProducts();
				} else {
					buy(code);
				}
			} else {
				buyWithPrice(productId);
			}
		} catch (Exception e) {
			afterPay(activity);
			listener.onPayFailure( -1, "err");
		}
	}

	/**
	 * commit writes synchronously, so the marker is on disk before the purchase starts.
	 */
	private static void beforePay(Activity activity, String pId) {
		SharedPreferences sp = activity.getSharedPreferences("huawei_pay",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.putString("payId", pId);
		edt.commit();
	}

	/**
	 * Clears both markers and isPaying; run by callback for each reported outcome and by pay's
	 * early failures.
	 */
	private static void afterPay(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("huawei_pay",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.remove("payId");
		edt.remove("reqId");
		edt.commit();

		isPaying = false;
	}

	private static void beforeHuaweiPay(Activity activity, String reqId) {
		SharedPreferences sp = activity.getSharedPreferences("huawei_pay",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.putString("reqId", reqId);
		edt.commit();
	}

	/**
	 * Recovers a payment whose marker was never cleared by rebinding order and listener and
	 * querying owned purchases, so unconsumed ones are delivered through callback. The stored
	 * payId is not compared with the argument; with no marker the listener is never called.
	 */
	public static void check_pay(Activity activity, final String payId, PayOrder order,
			OnPayListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("huawei_pay",
				Activity.MODE_PRIVATE);
		if (!sp.contains("payId"))
			return;

		_order = order;
		_listener = listener;

		queryPurchases();
	}

	private static void queryIsReady(Activity activity) {
		IapRequestHelper.isEnvReady(mClient, new IsEnvReadyCallback() {

			@Override
			public void onSuccess() {
				Log.e(TAG, "isEnvReady success");
				if (productNoArr.size() > 0)
					queryProducts();
			}

			@Override
			public void onFail(Exception e) {
				Log.e(TAG, "isEnvReady fail, " + e.getMessage());
			}
		});
	}

	/**
	 * Fetches details for every configured id, caches them and, when a payment waits (productId
	 * set, order and listener present), buys productId. A null result returns without any listener
	 * call.
	 */
	private static void queryProducts() {
		IapRequestHelper.obtainProductInfo(mClient, productNoArr, PRODUCT_TYPE_CONSUMABLE,
				new ProductInfoCallback() {

					@Override
					public void onSuccess(ProductInfoResult result) {
						Log.i(TAG, "obtainProductInfo, success");
						if (result == null)
							return;

						if (result.getProductInfoList() != null) {
							for (ProductInfo productInfo : result
									.getProductInfoList()) {
								productDetails.put(
										productInfo.getProductId(), productInfo);
							}
						}
						
						if (!TextUtils.isEmpty(productId)
								&& _listener != null && _order != null) {
							buy(productId);
						}
					}

					@Override
					public void onFail(Exception e) {
						Log.e(TAG, "obtainProductInfo: " + e.getMessage());
						// A failed query fails the payment only when one is waiting; otherwise it
						// is just logged.
						if (!TextUtils.isEmpty(productId)
								&& _listener != null && _order != null) {
							callback(CALLBACK.FAILURE, -1, "获取PMS失败");
						}
					}
				});
	}

	/**
	 * Delivers each owned consumable, pairing data and signature lists by index, so they must be
	 * the same length. Each verified purchase makes its own callback, so the listener may hear
	 * several times. Failures and a null result are only logged.
	 */
	private static void queryPurchases() {
		IapRequestHelper.obtainOwnedPurchases(mClient, PRODUCT_TYPE_CONSUMABLE,
				new QueryPurchasesCallback() {

					@Override
					public void onSuccess(OwnedPurchasesResult result) {
						if (result == null) {
							Log.e(TAG, "obtainOwnedPurchases result is null");
							return;
						}
						Log.i(TAG, "obtainOwnedPurchases, success");
						if (result.getInAppPurchaseDataList() != null) {
							List<String> inAppPurchaseDataList = result
									.getInAppPurchaseDataList();
							List<String> signatureList = result
									.getInAppSignature();
							for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
								deliverProduct(inAppPurchaseDataList.get(i),
										signatureList.get(i));
							}
						}
					}

					@Override
					public void onFail(Exception e) {
						Log.e(TAG, "obtainOwnedPurchases, type=" + PRODUCT_TYPE_CONSUMABLE + ", "
								+ e.getMessage());
					}
				});
	}

	/**
	 * Empty data or signature returns silently and a bad signature fails the payment. State 0 is
	 * reported as success before consumption, so a consume failure can't undo the report; other
	 * states and unparsable JSON cause no listener call.
	 */
	private static void deliverProduct(String data, String signature) {
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(signature))
			return;

		if (CipherUtil.doCheck(data, signature,
				publicKey)) {
			try {
				InAppPurchaseData purchaseData = new InAppPurchaseData(data);
				// 校验支付结果购买成功并发货
				if (purchaseData.getPurchaseState() == 0) {
					String token = purchaseData.getPurchaseToken();
					callback(CALLBACK.SUCCESS, 0, "");
					Log.i(TAG, "delivery success");

					// 发货成功后，消耗该笔订单
					IapRequestHelper.consumeOwnedPurchase(mClient, token);
				}
			} catch (JSONException e) {
				Log.e(TAG, "delivery:" + e.getMessage());
			}
		} else {
			Log.e(TAG, "delivery: 验签失败");
			callback(CALLBACK.FAILURE, -1, "验签失败");
		}
	}

	/**
	 * Opens the purchase intent with request code 4002. A null result or status only logs; on
	 * failure only 60051 acts, querying owned purchases.
	 */
	private static void buy(String pid) {
		waitPayResult = true;
		IapRequestHelper.createPurchaseIntent(mClient, pid,
				PRODUCT_TYPE_CONSUMABLE,
				new PurchaseIntentResultCallback() {

					@Override
					public void onSuccess(PurchaseIntentResult result) {
						if (result == null) {
							Log.d(TAG, "result is null");
							return;
						}
						Status status = result.getStatus();
						if (status == null) {
							Log.d(TAG, "status is null");
							return;
						}

						IapRequestHelper.startResolutionForResult(_activity,
								status, 4002);
					}

					@Override
					public void onFail(Exception e) {
						int returnCode = ExceptionHandle.handle(_activity, e);
						if (returnCode != 0) {
							Log.i(TAG, "createPurchaseIntent, returnCode: "
									+ returnCode);
							// product already owned
							if (returnCode == 60051) {
								queryPurchases();
							}
						}
					}
				});
	}

	/**
	 * Builds the purchase from _order and opens it with request code 4001; unlike buy, a null
	 * result or status fails the payment.
	 */
	private static void buyWithPrice(final String mcId) {
		waitPayResult = true;

		IapRequestHelper.createPurchaseIntentWithPrice(mClient, _order,
				new PurchaseIntentResultCallback() {

					@Override
					public void onSuccess(PurchaseIntentResult result) {
						if (result == null) {
							callback(CALLBACK.FAILURE, -1,
									"createPurchaseIntent result is null");
							return;
						}
						Status status = result.getStatus();
						if (status == null) {
							callback(CALLBACK.FAILURE, -1,
									"createPurchaseIntent status error");
							return;
						}

						// 调起华为的商品支付接口
						IapRequestHelper.startResolutionForResult(_activity,
								status, 4001);
					}

					@Override
					public void onFail(Exception e) {
						Log.e(TAG,
								"createPurchaseIntentWithPrice, "
										+ e.getMessage());

						// 60050 and 60055 fail the payment with fixed messages; 0 and other codes
						// make no listener call.
						int returnCode = ExceptionHandle.handle(_activity, e);
						if (returnCode != 0) {
							switch (returnCode) {
							// product already owned
							case 60051:
								queryPurchases();
								break;
							case 60050:
								callback(CALLBACK.FAILURE, -1, "未登录");
								break;
							case 60055:
								callback(CALLBACK.FAILURE, -1, "订单未同意");
								break;
							default:
								break;
							}
						}
					}
				});
	}
	
	/**
	 * Routes like pay to getProductDetailAndPay when details are uncached or productPay when
	 * cached; an unmapped code only sets isPaying, and errors are just printed.
	 */
	private static void startPay(final Activity activity,
			final PayOrder order, OnPayListener listener) {
		try {
			Log.e(TAG, "华为");
			isPaying = true;

			JSONObject obj = new JSONObject(
					SdkProxy.getAppInfo(".", "config.ability.fee"));
			obj = obj.getJSONObject("huawei");

			String code = "";
			if (!obj.isNull("paycode")) {
				obj = obj.optJSONObject("paycode");
				code = obj.optString(order.getCode(), "");
			}
			if (code.length() > 0) {
				if (!productDetails.containsKey(code))
					getProductDetailAndPay(activity, code, listener);
				else
					productPay(activity, code, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void checkOrder(Activity activity, String payId,
			OnPayListener listener) {
		Log.e(TAG, "华为 checkOrder " + payId);
	}

	/**
	 * Converts cents to a two-decimal string: 199 gives "1.99", 5 gives "0.05", 0 gives "0.00".
	 */
	public static String formatPrice(int price) {
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		return decimalFormat.format(price / 100.0F);
	}

	private static void productPay(Activity activity, final String productNo,
			final OnPayListener listener) {
		
	}

	/**
	 * Sorts keys, skips "sign" and null values, and joins key=value pairs with &: {b=2, sign=x,
	 * a=1} gives "a=1&b=2", an empty map "". Values are not escaped.
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();

		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		String value;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key))
				continue;

			value = params.get(key);
			if (value == null)
				continue;

			content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
		}

		return content.toString();
	}

	/**
	 * Clears markers, isPaying and waitPayResult on the calling thread, then posts the listener
	 * call to the UI thread, where _listener is read when the runnable runs. With no listener only
	 * the cleanup happens.
	 */
	private static void callback(final CALLBACK cb, final int code,
			final String msg) {
		Log.e(TAG, "callback: " + cb.toString() + ", code: " + code + ", msg: "
				+ msg);

		afterPay(_activity);
		waitPayResult = false;

		if (_listener != null) {
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					switch (cb) {
					case SUCCESS:
						_listener.onPaySuccess();
						break;
					case CANCELED:
						_listener.onPayCanceled();
						break;
					case FAILURE:
					default:
						_listener.onPayFailure( code, msg);
					}
				}
			});
		}
	}

	private static void getProductDetailAndPay(final Activity activity,
			final String productNo, final OnPayListener listener) {
		Log.e(TAG, "getProductDetails: begin");
	}

	private static void getProductDetails(final Activity activity,
			final String productNo) {
		Log.e(TAG, "getProductDetails: begin");
	}

	public static boolean IsPaying() {
		return isPaying;
	}

	private static void login(final int times, final Activity activity, final LoginCallback callback) {
		Log.e(TAG, "huawei login");

		
	}
}

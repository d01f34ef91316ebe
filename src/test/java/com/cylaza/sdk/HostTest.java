/*
 * The base of every test class here. Before each test, the setup resets static fields by
 * reflection and then puts the public half of KEYS into the app info, so that results that
 * paidResult signs with the private half verify. Tests call launch to run the host through its
 * start, replay screens by passing results to onActivityResult, and inspect the outcome through
 * the helpers. Every listener call lands in events in the order it happened, so one string
 * comparison checks both which callbacks fired and their order.
 */
package com.cylaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.cylaza.example.HostActivity;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Plays the game under Robolectric through the example host. Each test starts as a new process:
 * the adapter's and the stand-ins' static state is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	/**
	 * One key pair for the whole run, because generating a 2048-bit key for each test would be
	 * slow.
	 */
	static final KeyPair KEYS = keyPair();
	ActivityController<HostActivity> controller;
	HostActivity host;
	final List<String> events = new ArrayList<>();
	final Recorder listener = new Recorder();

	@Before
	public void newProcess() throws Exception {
		// The adapter classes and the HMS classes of the test build that keep static state between
		// tests.
		for (Class<?> c : new Class<?>[] {App.class, Pay.class, Ads.class, Push.class, HuaweiIdAuthManager.class,
				IapClient.class, PlayersClient.class, AppUpdateClient.class}) {
			for (Field f : c.getDeclaredFields()) {
				// Only static, non-synthetic fields are reset; instance fields belong to objects
				// each test creates anew.
				if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				f.setAccessible(true);
				Object value = f.get(null);
				// Collections and maps are emptied in place, because a final field cannot be given
				// a new value.
				if (value instanceof Collection) {
					((Collection<?>) value).clear();
				} else if (value instanceof Map) {
					((Map<?, ?>) value).clear();
				} else if (!Modifier.isFinal(f.getModifiers())) {
					// Non-final statics are set to false, 0 or null, so each must be an object, a
					// boolean or an int; any other primitive type would make set throw.
					f.set(null, f.getType() == boolean.class ? Boolean.FALSE : f.getType() == int.class ? (Object) 0 : null);
				}
			}
		}
		// Replaces the empty publickey with the Base64 of KEYS' public key, so results signed with
		// KEYS.getPrivate pass the check and results signed with any other key fail.
		HostActivity.appInfo = HostActivity.APP_INFO.replace("\"publickey\":\"\"",
				"\"publickey\":\"" + Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP) + "\"");
		// No pay policy by default; otherProviderIsRefused sets one before launch.
		HostActivity.payPolicies = "";
	}

	HostActivity launch() {
		// setup takes the host through create, start and resume, which starts the connection,
		// sign-in and product query.
		controller = Robolectric.buildActivity(HostActivity.class).setup();
		host = controller.get();
		return host;
	}

	void idle() {
		// Runs only the messages due now; delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The request code of the oldest activity started for result and not yet looked at, or -1. */
	int nextRequest() {
		// Each call consumes one started activity, so a second call returns the next one, or -1
		// once none are left.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		return started == null ? -1 : started.requestCode;
	}

	/** The sign-in screen's result for an account. */
	void signIn(boolean realName, boolean adult, int playSeconds) {
		// The account as the sign-in screen returns it under 3000; playSeconds is the time already
		// played today.
		host.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra(HuaweiIdAuthManager.EXTRA_ACCOUNT,
				new AuthHuaweiId("player-1", realName, adult, playSeconds)));
	}

	/** A purchase screen's paid result, its data signed with key. */
	static Intent paidResult(String productId, String token, PrivateKey key) throws Exception {
		// purchaseState 0 marks the purchase as paid.
		String data = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(key);
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		// Return code 0 is success; the data and its Base64 signature travel as the screen's
		// extras.
		return new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, 0).putExtra(IapClient.EXTRA_PURCHASE_DATA, data)
				.putExtra(IapClient.EXTRA_SIGNATURE, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
	}

	static KeyPair keyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	AlertDialog dialog() {
		// The latest alert dialog of the test, which may be one shown earlier; null if none has
		// been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	void clickButton() {
		// Idles afterwards, so work that the click posted has run before the test checks it.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	boolean logged(String part) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(part));
	}

	/**
	 * Serves as the pay, ad and exit listener at once, so every callback ends up in the single
	 * events list.
	 */
	class Recorder implements OnPayListener, OnAdListener, OnExitListener {
		public void onPaySuccess() { events.add("paySuccess"); }
		public void onPayCanceled() { events.add("payCanceled"); }
		public void onPayFailure(int code, String msg) { events.add("payFailure " + code + " " + msg); }
		public void onAdLoaded() { events.add("loaded"); }
		public void onAdFailed(String msg) { events.add("failed"); }
		public void onAdOpening() { events.add("opening"); }
		public void onAdOpened() { events.add("opened"); }
		public void onAdClosed() { events.add("closed"); }
		public void onAdRewarded(String name, int amount) { events.add("rewarded"); }
		public void onExitConfirm() { events.add("exitConfirm"); }
		public void onExitCancel() { events.add("exitCancel"); }
	}
}

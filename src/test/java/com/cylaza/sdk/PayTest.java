/*
 * Runs payments end to end. pay stores a payId in the huawei_pay preferences and opens a purchase
 * screen, and the test answers that screen with a signed result through onActivityResult. A code
 * mapped in paycode opens the product screen under 4002; an unmapped one opens the by-price screen
 * under 4001, with the amount taken from the order's cents. The events string checks which
 * listener calls came and in what order. The stored payId shows whether a pay is still open for
 * check_pay to restore.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cylaza.example.HostActivity;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.myapp.sdkproxy.PayOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** Pay for a mapped product, pay by price, pay refused, restore, sign data. */
public class PayTest extends HostTest {
	/**
	 * "gold" is mapped to com.example.gold in APP_INFO; the price is in cents.
	 */
	static final PayOrder GOLD = new PayOrder("gold", "Gold", 600);
	/**
	 * "gems" has no mapping, so it goes by price: 1999 cents becomes 19.99.
	 */
	static final PayOrder GEMS = new PayOrder("gems", "Gems", 1999);

	SharedPreferences prefs() {
		// Holds the payId of a pay that has not been delivered yet.
		return host.getSharedPreferences("huawei_pay", Activity.MODE_PRIVATE);
	}

	@Test
	public void mappedProductIsPaidDeliveredAndConsumed() throws Exception {
		launch();
		// Drains the start-up sign-in request, so the next request read is the purchase screen.
		nextRequest();
		signIn(true, true, 0);
		host.client.pay(host, "pay-1", GOLD, listener);
		// The payId is stored before the screen opens, so a pay cut off mid-way can still be
		// found.
		assertEquals("pay-1", prefs().getString("payId", null));
		ShadowActivity.IntentForResult screen = shadowOf(host).getNextStartedActivityForResult();
		// 4002 is the product purchase screen, which carries the store product id.
		assertEquals(4002, screen.requestCode);
		assertEquals("com.example.gold", screen.intent.getStringExtra("productId"));

		host.onActivityResult(4002, Activity.RESULT_OK, paidResult("com.example.gold", "token-1", KEYS.getPrivate()));
		assertEquals("[paySuccess]", events.toString());
		// Delivery removes the payId.
		assertFalse(prefs().contains("payId"));
		host.client.pay(host, "pay-2", GOLD, listener);
		// The purchase was consumed after delivery, so buying again opens a new screen instead of
		// finding it owned.
		assertEquals("consumed: the product can be bought again", 4002, nextRequest());
	}

	@Test
	public void productNotCachedIsQueriedFirst() {
		// Built with create alone instead of setup, so the later start-up steps have not run; pay
		// must still reach the purchase screen.
		controller = Robolectric.buildActivity(HostActivity.class).create();
		host = controller.get();
		signIn(true, true, 0);
		host.client.pay(host, "pay-1", GOLD, listener);
		assertEquals(4002, nextRequest());
	}

	@Test
	public void cancelledAndBadlySignedResultsFail() throws Exception {
		launch();
		nextRequest();
		signIn(true, true, 0);
		host.client.pay(host, "pay-1", GOLD, listener);
		host.onActivityResult(4002, Activity.RESULT_CANCELED, new Intent());
		host.client.pay(host, "pay-2", GOLD, listener);
		// Signed with a fresh key rather than KEYS, so verification fails and pay reports -1 with
		// the failure message.
		host.onActivityResult(4002, Activity.RESULT_OK, paidResult("com.example.gold", "token-1", keyPair().getPrivate()));
		assertEquals("[payCanceled, payFailure -1 验签失败]", events.toString());
	}

	@Test
	public void ownedProductIsDeliveredInsteadOfBoughtAgain() throws Exception {
		launch();
		nextRequest();
		signIn(true, true, 0);
		// Paid on the store, but the result never reached the game.
		Iap.getIapClient(host).parsePurchaseResultInfoFromIntent(paidResult("com.example.gold", "token-1", KEYS.getPrivate()));
		host.client.pay(host, "pay-1", GOLD, listener);
		// -1 means no screen was opened: the owned purchase is delivered directly.
		assertEquals(-1, nextRequest());
		assertEquals("[paySuccess]", events.toString());
	}

	@Test
	public void unmappedCodeGoesByPrice() {
		launch();
		nextRequest();
		signIn(true, true, 0);
		host.client.pay(host, "pay-1", GEMS, listener);
		ShadowActivity.IntentForResult screen = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(4001, screen.requestCode);
		// The by-price screen receives the amount as a string with two decimals.
		assertEquals("19.99", screen.intent.getStringExtra("amount"));
	}

	@Test
	public void priceWithoutSignInSignsInThenBuysAgain() {
		launch();
		nextRequest();
		host.client.pay(host, "pay-1", GEMS, listener);
		// Paying without sign-in raises the not-signed-in error, which opens the sign-in
		// resolution under 2001.
		assertEquals(2001, nextRequest());
		signIn(true, true, 0);
		// Return code 0 on 2001 retries the purchase, which now opens the by-price screen.
		host.onActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, 0));
		assertEquals(4001, nextRequest());
	}

	@Test
	public void otherProviderIsRefused() {
		// A pay policy naming another ability makes every pay fail before anything is stored or
		// opened.
		HostActivity.payPolicies = "{\"ability\":\"other\"}";
		launch();
		nextRequest();
		host.client.pay(host, "pay-1", GOLD, listener);
		assertEquals("[payFailure -1 暂未开通]", events.toString());
		assertFalse(prefs().contains("payId"));
		assertEquals(-1, nextRequest());
	}

	@Test
	public void checkPayRestoresOnlyAnUnfinishedPay() throws Exception {
		launch();
		nextRequest();
		signIn(true, true, 0);
		Iap.getIapClient(host).parsePurchaseResultInfoFromIntent(paidResult("com.example.gold", "token-1", KEYS.getPrivate()));
		// No payId is stored yet, so check_pay does nothing even though a purchase is owned.
		host.client.check_pay(host, "pay-1", GOLD, listener);
		assertTrue("no payId kept: nothing", events.isEmpty());
		// pay stores pay-1 and is left unanswered; check_pay then finds it open and delivers the
		// owned purchase recorded above.
		host.client.pay(host, "pay-1", GEMS, listener);
		host.client.check_pay(host, "pay-1", GEMS, listener);
		assertEquals("[paySuccess]", events.toString());
		assertFalse(prefs().contains("payId"));
	}

	@Test
	public void signDataSortsAndSkipsSignAndNulls() {
		Map<String, String> params = new HashMap<>();
		params.put("b", "2");
		params.put("sign", "x");
		params.put("a", "1");
		params.put("c", null);
		// Keys are sorted, "sign" and null values are left out, and the pairs are joined with &.
		assertEquals("a=1&b=2", Pay.getSignData(params));
	}
}

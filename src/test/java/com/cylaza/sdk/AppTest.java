/*
 * Covers the account side of SdkClient and App: start-up, the sign-in result under request code
 * 3000, the anti-addiction checks for minors, the trial dialog, exit, forced update and App's
 * static calls. Each test feeds activity results by hand through signIn or onActivityResult. It
 * then reads back what the code did from the started activities, the latest alert dialog, log
 * lines and private statics read by reflection. nextRequest consumes started requests in order, so
 * several tests call it once after launch to discard the sign-in that start-up opened.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.myapp.sdkproxy.SdkProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/** Start, sign-in, anti-addiction, pause, exit, update and App's calls. */
public class AppTest extends HostTest {

	/** The README's start command runs this: the example host starts and SdkClient connects and signs in. */
	@Test
	public void hostStartsConnectsAndSignsIn() throws Exception {
		launch();
		// The provider value comes from the framework's app info once init has run.
		assertEquals("huawei", SdkProxy.getAppInfo(".", "provider"));
		assertTrue(logged("init success"));
		assertTrue(logged("showFloatWindowResult code:0"));
		// 3000 is the sign-in screen's request code; start-up opens it without any call from the
		// test.
		assertEquals(3000, nextRequest());
		// The product query at start-up has cached the mapped product under its store id.
		assertTrue(((Map<?, ?>) staticField(Pay.class, "productDetails")).containsKey("com.example.gold"));
		// The test build publishes no update unless a test calls AppUpdateClient.publish before
		// launch.
		assertNull("no update published, no dialog", dialog());
	}

	@Test
	public void adultSignInKeepsPlayerIdAndPlays() {
		launch();
		signIn(true, true, 0);
		assertEquals("player-1", App._playerId);
		assertNull(dialog());
	}

	@Test
	public void minorIsToldReportedAndRecheckedAcrossPause() throws Exception {
		launch();
		// A real-name minor who has played 600 seconds today, under the daily limit.
		signIn(true, false, 600);
		assertTrue(message().contains("未成年人"));
		// The GAMEBEGIN report is logged as text followed by its JSON; its transactionId is parsed
		// so that the matching GAMEEND can be checked below.
		String begin = ShadowLog.getLogs().stream().filter(item -> item.msg.contains("GAMEBEGIN")).findFirst().get().msg;
		String transactionId = new JSONObject(begin.substring(begin.indexOf('{'))).getString("transactionId");
		// Message 300001 on App's handler is the pending recheck of a minor's play time.
		Handler handler = (Handler) staticField(App.class, "_handler");
		assertTrue(handler.hasMessages(300001));

		controller.pause();
		assertTrue(logged("into onPauseHideFloat"));
		// Pausing ends the game with the same transactionId that began it.
		assertTrue(logged("{\"transactionId\":\"" + transactionId + "\",\"eventType\":\"GAMEEND\"}"));
		assertFalse(handler.hasMessages(300001));

		controller.resume();
		assertTrue("the recheck starts again on resume", handler.hasMessages(300001));
	}

	@Test
	public void minorOverDailyLimitIsBlockedAndSignsInAgain() {
		launch();
		// Drains the start-up sign-in, so the 3000 checked below comes from the button.
		nextRequest();
		// 5400 seconds, which is 90 minutes, is over the minor's daily limit.
		signIn(true, false, 5400);
		assertTrue(message().contains("超过限制"));
		// The limit dialog cannot be dismissed, so the only way on is the button that signs in
		// again.
		assertFalse(shadowOf(dialog()).isCancelable());
		clickButton();
		assertEquals(3000, nextRequest());
	}

	@Test
	public void failedSignInAsksForRealNameAndSignsInAgain() {
		launch();
		nextRequest();
		// A result without data is ignored: no dialog appears.
		host.onActivityResult(3000, Activity.RESULT_OK, null);
		assertNull("no data: nothing", dialog());
		// A cancelled sign-in with data asks for real-name sign-in.
		host.onActivityResult(3000, Activity.RESULT_CANCELED, new Intent());
		assertTrue(message().contains("请登录并实名认证"));
		clickButton();
		assertEquals(3000, nextRequest());
	}

	@Test
	public void accountWithoutRealNameGetsTrialDialog() {
		launch();
		// An account without real name runs into the trial-time dialog.
		signIn(false, false, 0);
		assertTrue(message().contains("试玩时间已用完"));
	}

	@Test
	public void exitConfirmsAfterGameEndOrCancels() {
		launch();
		signIn(true, false, 0);
		host.client.onExit(host, listener);
		// The first exit is refused with the negative button, which gives exitCancel.
		dialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		host.client.onExit(host, listener);
		assertTrue(message().contains("是否退出游戏"));
		// The second exit is confirmed, which gives exitConfirm after a GAMEEND report.
		clickButton();
		assertEquals("[exitCancel, exitConfirm]", events.toString());
		assertTrue(logged("\"eventType\":\"GAMEEND\""));
	}

	@Test
	public void publishedUpdateShowsForcedDialog() {
		// Published before launch, so the update check at start-up finds it.
		AppUpdateClient.publish(new ApkUpgradeInfo());
		launch();
		assertEquals("发现新版本", String.valueOf(shadowOf(dialog()).getTitle()));
		// The update dialog cannot be cancelled, which forces the update.
		assertFalse(shadowOf(dialog()).isCancelable());
	}

	@Test
	public void publicCallsSignInShowProgressAndOpenCertification() {
		launch();
		nextRequest();
		App.signIn();
		// App.signIn opens the sign-in screen again under 3000.
		assertEquals(3000, nextRequest());
		App.showProgress(host);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		App.dismissProgress();
		assertFalse(progress.isShowing());
		signIn(true, true, 0);
		App.checkPlayerCertificationInfo();
		// 1000 is the request code of the certification screen, opened once a player is signed in.
		assertEquals(1000, nextRequest());
	}

	@Test
	public void hostDefaultsComeFromTheFramework() {
		launch();
		// These calls run the framework's defaults; the test only needs them not to throw.
		assertTrue(host.client.isMusicEnable(host));
		host.client.onMoreGame(host);
		host.client.onStop();
		host.client.onRestart();
		host.client.onNewIntent(new Intent());
		host.client.onActive(host);
		host.client.attachBaseContext(host.getApplication(), host);
		host.client.init(host);
	}

	/**
	 * Reads a private static field, such as a cache or a handler, that the tests check but the
	 * classes do not expose.
	 */
	static Object staticField(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}

/* Stand-in for HMS's game API: float window calls answer status 0; certification answers from the signed-in account. */
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiGame {
	public static final Object GAME_API = new Object();

	public static class HuaweiGameApi {
		public static final String ACTION_CERTIFICATION = "com.huawei.hms.game.CERTIFICATION";

		/**
		 * Shows no window, unlike HMS, which displays the floating window before answering.
		 */
		public static PendingResult<ShowFloatWindowResult> showFloatWindow(HuaweiApiClient client, Activity activity) {
			return new PendingResult<>(new ShowFloatWindowResult(new Status(0)));
		}

		/**
		 * Empty body: HMS removes its floating window here.
		 */
		public static void hideFloatWindow(HuaweiApiClient client, Activity activity) {
		}

		public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
			AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
			return new PendingResult<>(new PlayerCertificationInfo(accountStatus(), account != null && account.isAdult()));
		}

		public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
			Status status = accountStatus();
			return new PendingResult<>(new CertificateIntentResult(status,
					status.getStatusCode() == 0 ? new Intent(ACTION_CERTIFICATION) : null));
		}

		private static Status accountStatus() {
			return new Status(HuaweiIdAuthManager.getAuthResult() == null ? PlayersClient.NOT_SIGNED_IN : 0);
		}
	}
}

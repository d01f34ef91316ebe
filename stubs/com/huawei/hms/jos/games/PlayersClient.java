/* Stand-in for HMS's PlayersClient: answers at once from the signed-in account; the trial process hears of an account that is not real-name verified. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class PlayersClient {
	public static final int NOT_SIGNED_IN = 7013;
	/** The account is an adult or is not real-name verified: no extra info. */
	public static final int NO_EXTRA_INFO = 7022;
	private static GameTrialProcess trialProcess;

	public void setGameTrialProcess(GameTrialProcess process) {
		trialProcess = process;
	}

	public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
		AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
		if (account == null) {
			return Task.fromException(new ApiException(new Status(NOT_SIGNED_IN)));
		}
		if (!account.isRealName()) {
			if (trialProcess != null) {
				trialProcess.onCheckRealNameResult(false);
			}
			return Task.fromException(new ApiException(new Status(NO_EXTRA_INFO)));
		}
		return Task.fromResult(new PlayerExtraInfo(true, account.isAdult(), account.getOpenId(), account.getPlayerDuration()));
	}

	/** GAMEBEGIN opens a new transaction; any other event answers with the transaction id it was given. */
	public Task<String> submitPlayerEvent(String eventId, String eventType) {
		if (HuaweiIdAuthManager.getAuthResult() == null) {
			return Task.fromException(new ApiException(new Status(NOT_SIGNED_IN)));
		}
		String transactionId = "GAMEBEGIN".equals(eventType) ? UUID.randomUUID().toString() : eventId;
		return Task.fromResult("{\"transactionId\":\"" + transactionId + "\",\"eventType\":\"" + eventType + "\"}");
	}

	public Task<Player> getCurrentPlayer() {
		AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
		if (account == null) {
			return Task.fromException(new ApiException(new Status(NOT_SIGNED_IN)));
		}
		return Task.fromResult(new Player(account.getOpenId()));
	}
}

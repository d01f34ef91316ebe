/* Stand-in for HMS's signed-in HUAWEI ID: its player id, whether it is real-name verified and adult, and today's play time in seconds. */
package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

public class AuthHuaweiId implements Serializable {
	private final String openId;
	private final boolean realName;
	private final boolean adult;
	private final int playerDuration;

	public AuthHuaweiId(String openId, boolean realName, boolean adult, int playerDuration) {
		this.openId = openId;
		this.realName = realName;
		this.adult = adult;
		this.playerDuration = playerDuration;
	}

	public String getOpenId() {
		return openId;
	}

	public boolean isRealName() {
		return realName;
	}

	public boolean isAdult() {
		return adult;
	}

	public int getPlayerDuration() {
		return playerDuration;
	}
}

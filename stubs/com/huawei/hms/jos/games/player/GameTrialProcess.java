/* Stand-in for HMS's trial-play callbacks. */
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
	void onCheckRealNameResult(boolean isAuth);

	void onTrialTimeout();
}

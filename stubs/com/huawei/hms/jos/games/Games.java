/* Stand-in for HMS's game services entry point. */
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {
	public static PlayersClient getPlayersClient(Activity activity) {
		return new PlayersClient();
	}
}

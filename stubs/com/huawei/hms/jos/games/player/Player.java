/* Stand-in for HMS's Player. */
package com.huawei.hms.jos.games.player;

public class Player {
	private final String playerId;

	public Player(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
}

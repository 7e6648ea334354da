/*
 * Three scene states, each storing a numeric code.
 */
package com.IxraRex.game.basic;

public enum GameStatus {
	GameStart(1),
	GameOngoing(2),
	GameEnd(3);
	
	private int code;

	GameStatus(int code) {
		this.code = code;
	}

}

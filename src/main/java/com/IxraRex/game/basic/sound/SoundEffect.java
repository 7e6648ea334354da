/*
 * Lists the four effects with their raw resource ids; SoundPlayer loads every constant and indexes
 * its ids by ordinal, so a new constant needs only its resource.
 */
package com.IxraRex.game.basic.sound;

import com.IxraRex.game.FoxRush.R;

/**
 * The game's sound effects, each with its sound in res/raw.
 */
public enum SoundEffect {
	eat_donut(R.raw.eat_donut),
	bomb(R.raw.bomb),
	chick_die(R.raw.chick_die),
	bear_in(R.raw.bear_in);

	final int resId;

	SoundEffect(int resId) {
		this.resId = resId;
	}

}

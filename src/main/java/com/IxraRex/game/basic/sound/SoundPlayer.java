/*
 * Loads every SoundEffect into one SoundPool at construction. play works only after start and
 * before pause. The pool's auto pause and resume also hold and continue any streams that were
 * playing.
 */
package com.IxraRex.game.basic.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the sound effects from one SoundPool, only between start and pause; pause also pauses
 * what plays, and start resumes it.
 */
public final class SoundPlayer {

	/**
	 * At most 4 streams play at once, on the music stream; the quality argument is 0.
	 */
	private SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	private int[] soundIds = new int[SoundEffect.values().length];

	private boolean started = false;

	public SoundPlayer(Context context) {
		// Indexed by ordinal, so play looks up an id with no search.
		for (SoundEffect effect : SoundEffect.values())
			soundIds[effect.ordinal()] = pool.load(context, effect.resId, 1);
	}

	public final void play(SoundEffect effect) {
		// Full volume on both sides, priority 0, no looping, normal rate; calls made while paused
		// are dropped, not queued.
		if (started)
			pool.play(soundIds[effect.ordinal()], 1, 1, 0, 0, 1);
	}

	public final void pause() {
		started = false;
		pool.autoPause();
	}

	public final void start() {
		started = true;
		pool.autoResume();
	}

}

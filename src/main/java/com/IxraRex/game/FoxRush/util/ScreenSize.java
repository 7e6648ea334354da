/*
 * Two static pixel sizes that sprites use to place lanes and stretch the background; both read 0
 * until set.
 */
package com.IxraRex.game.FoxRush.util;

/**
 * The display size in pixels, set by CoverActivity before any game screen reads it.
 */
public final class ScreenSize {

	public static int screenWidth;

	public static int screenHeight;

}

// Stand-in for the ad service's banner size (no ad SDK is served).
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}

// The project's Lottie drawable under its own package name: it hands everything on to the served com.airbnb.lottie drawable.
package com.welralix.lottie;

/** Lottie drawable; callers use it for its repeat constants, the behaviour is the served drawable's. */
public class LottieDrawable extends com.airbnb.lottie.LottieDrawable {
    /** Repeat forever (same value as the served drawable's). */
    public static final int INFINITE = com.airbnb.lottie.LottieDrawable.INFINITE;
}

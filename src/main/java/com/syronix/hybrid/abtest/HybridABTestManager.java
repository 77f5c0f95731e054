package com.syronix.hybrid.abtest;

/**
 * Switches of the hybrid container's A/B-tested features, turned on when the hybrid layer starts:
 * Brotli-compressed resource downloads and reading offline resources straight from their tar package.
 */
public final class HybridABTestManager {

    private static volatile boolean brotliEnabled;
    private static volatile boolean readFromTarEnabled;

    private HybridABTestManager() {
    }

    /** Lets resource downloads ask for and decode Brotli-compressed bodies. */
    public static void enableBrotli() {
        brotliEnabled = true;
    }

    /** Lets offline resources be read from their tar package without unpacking it first. */
    public static void enableReadFromTar() {
        readFromTarEnabled = true;
    }
}

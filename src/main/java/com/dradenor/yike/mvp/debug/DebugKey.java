/*
 * Holds a string key constant used for debug settings.
 */
package com.dradenor.yike.mvp.debug;

/**
 * Debug key
 */
public class DebugKey {

    public static final String SHIELD_DOWN_KEY = "live_down_key";
}

/*
 * Holds home-page card event id strings as constants in a nested interface.
 */
package com.dradenor.yike.senior.event;

public class SeniorEvent {
    public static interface HomePageCardEvent {
        String YK_N329_1_1 = "YK_N329_1_1";
        String YK_N329_1_2 = "YK_N329_1_2";
    }
}

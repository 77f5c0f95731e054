/*
 * Mutable settings record with an empty tag, priority 0 and enabled set to true by default.
 */
package com.baidu.media;

public class PlayerSettings {
    public String tag = "";

    public int priority;

    public boolean enabled = true;
}

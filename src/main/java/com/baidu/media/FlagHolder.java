/*
 * Mutable holder for a public boolean flag, starting false, and a public label.
 */
package com.baidu.media;

public class FlagHolder {
    public boolean enabled = false;
    public String label = "";
}

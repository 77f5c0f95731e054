/*
 * Three public mutable boolean flags, each false until set.
 */
package com.baidu.media;

public class SessionFlags {
    public boolean enabled;
    public boolean locked;
    public boolean visible;
}

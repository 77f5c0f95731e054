package com.baidu.media;

/**
 * The single "no value" result returned by the function objects of this package whose result carries
 * nothing (the role of Kotlin's Unit): {@link #ddddd} is its only instance.
 */
public final class fc7 {

    public static final fc7 ddddd = new fc7();

    private fc7() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

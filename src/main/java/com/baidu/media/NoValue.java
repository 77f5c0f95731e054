package com.baidu.media;

/**
 * The single "no value" result returned by the function objects of this package whose result carries
 * nothing (the role of Kotlin's Unit): {@link #INSTANCE} is its only instance.
 */
public final class NoValue {

    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

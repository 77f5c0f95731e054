/*
 * Enum whose constants print as a fixed presentation string from toString instead of their own
 * names.
 */
package com.baidu.media;

public enum Direction {
    IN("in"), OUT("out"), INV("");

    private final String presentation;

    Direction(String s) {
        this.presentation = s;
    }

    @Override
    public String toString() {
        return presentation;
    }
}

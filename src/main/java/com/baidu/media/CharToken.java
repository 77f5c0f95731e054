/*
 * Holds one character and its position, passed up to BaseToken; isDollar checks for '$'.
 */
package com.baidu.media;

public final class CharToken extends BaseToken {
    private final char c;

    CharToken(int postion, char c) {
        super(postion);
        this.c = c;
    }

    boolean isDollar() {
        return c == '$';
    }
    
    char getChar() {
        return c;
    }
}

/*
 * Lists four alignment options: start, center, end, and none.
 */
package com.baidu.media;

public enum Alignment {
    START, CENTER, END, NONE
}

package com.baidu.media;

/**
 * Font (typeface) of a TextStyle; a style that has none takes the one of the style merged into it.
 */
public class FontFile {
}

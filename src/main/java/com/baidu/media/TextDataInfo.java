package com.baidu.media;

/**
 * An item that carries a display text, e.g. a tab's title shown by {@link TabItemView}.
 */
public interface TextDataInfo {
    /** The text to show. */
    String getText();
}

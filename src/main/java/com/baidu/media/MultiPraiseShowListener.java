package com.baidu.media;

/**
 * The live room's listener of the multi-praise overlay showing (see PraiseListener).
 */
public interface MultiPraiseShowListener extends PraiseListener {
}

package com.baidu.media;

/**
 * Base of the tokens read from a decoded bit stream (characters, numeric pairs, tagged values).
 * Each token keeps the position in the stream where reading continues after it.
 */
abstract class BaseToken {
    final int position;

    BaseToken(int position) {
        this.position = position;
    }
}

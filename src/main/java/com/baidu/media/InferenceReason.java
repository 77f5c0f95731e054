/*
 * Enumerates three constants; ordinals follow declaration order, FOR_SUBTYPING first.
 */
package com.baidu.media;

public enum InferenceReason {
    FOR_SUBTYPING,
    
    FOR_INCORPORATION,
    
    FROM_EXPRESSION
}

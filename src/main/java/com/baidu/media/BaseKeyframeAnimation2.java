/*
 * Narrows the two-type keyframe animation base so its input and output types are the same type.
 */
package com.baidu.media;

import java.util.List;

public abstract class BaseKeyframeAnimation2<T> extends BaseKeyframeAnimation<T,T>{
    BaseKeyframeAnimation2(List<? extends Keyframe<T>> keyframes){
        super(keyframes);
    }
}

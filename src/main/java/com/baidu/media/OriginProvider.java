/*
 * Interface exposing an origin of type ld7 and a ConstantExpression type.
 */
package com.baidu.media;

import com.baidu.media.ld7;

public interface OriginProvider {
    ld7 getOrigin();

    ConstantExpression getType();
}

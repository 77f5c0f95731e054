package com.baidu.media;

import java.io.Serializable;

/**
 * Declares no methods; implementers take on only Serializable.
 */
public interface BaseView2 extends Serializable {
}

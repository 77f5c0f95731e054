/*
 * Interface combining oi and b06, contravariant in its element type E.
 */
package com.baidu.media

import com.baidu.media.b06
import com.baidu.media.oi

interface ElementSequence<in E> : oi, b06<E>

package com.baidu.media

/**
 * AEAD 各算法参数
 */
open class AeadSpec(val keySize: Int, val ivSize: Int, val tagSize: Int, val name: String)

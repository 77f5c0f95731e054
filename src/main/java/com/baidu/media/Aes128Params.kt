/*
 * Declares one shared AeadSpec instance labelled AES-128 with fixed numeric parameters.
 */
package com.baidu.media

object Aes128Params : AeadSpec(16, 12, 128, "AES-128")

package com.baidu.media

import java.util.HashMap

/**
 * 参数签名器接口。
 */
interface ParamSigner {

    /**
     * 对参数进行签名。
     *
     * @param params 待签名的参数 Map
     * @param secret 签名密钥
     * @return 签名串
     */
    fun signParams(params: HashMap<String, String>, secret: String): String
}

/*
 * Signs a parameter map by taking the pairs in the order CollectionCapacity.toSortedMap returns
 * and joining them as k=v&. The joined text is logged, then the secret is appended and the whole
 * string is hashed with the md5 extension. A null or empty map returns an empty string, not a
 * hash.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.union.mod.logclient.LogFacade
import unnamed.md5
import java.util.HashMap

class SignGenerator : ParamSigner {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun signParams(
        params: HashMap<String, String>,
        secret: String
    ): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params, secret), this, changeQuickRedirect, false, 29026, arrayOf<Class<*>>(HashMap::class.java, String::class.java), String::class.java)
        if (result.isSupported) return result.result as String
        val queryBuilder = StringBuilder()
        if (params.isNullOrEmpty()) {
            return ""
        }
        // For example, the pairs a=1 then b=2 with secret s produce the hashed string
        // a=1&b=2&secret=s.
        for ((k, v) in CollectionCapacity.toSortedMap(params)) {
            queryBuilder.append("$k=${v}&")
        }
        LogFacade.logInfoTagged("SignGenerateImpl", queryBuilder.toString())
        return (queryBuilder.append("secret=$secret").toString()).md5()
    }
}

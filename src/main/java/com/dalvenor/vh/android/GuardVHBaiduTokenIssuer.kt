package com.dalvenor.vh.android

/**
 * Issues the SDK token of a Baidu digital-human agent from the account's keys. The token is issued by Baidu's server,
 * which this build has no client for: every issue fails with that message (stand-in of the token service), and the
 * caller takes its failure path.
 */
object GuardVHBaiduTokenIssuer {

    /** The outcome of one issue: ok with the token, or the failure's message. */
    data class Result(
        val ok: Boolean,
        val token: String = "",
        val message: String = "",
    )

    @JvmStatic
    fun issueSdkToken(ak: String, sk: String, agentId: String?): Result =
        Result(ok = false, message = "no baidu token service")
}

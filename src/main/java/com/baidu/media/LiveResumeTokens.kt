/*
 * Holds a single shared SymbolTag, exposed as a static field for Java callers.
 */
package com.baidu.media

object LiveResumeTokens {

    @JvmField
    val resumeToken = SymbolTag("RESUME_TOKEN")
}

/*
 * Converts an HttpUrl to its string form, ignoring the options.
 */
package com.baidu.media

import okhttp3.HttpUrl

class HttpUrlStringMapper : Converter<HttpUrl, String> {
    override fun convert(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}

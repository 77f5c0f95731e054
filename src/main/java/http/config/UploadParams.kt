/*
 * Mutable holder of what an upload uses: the file and its content type are required, while URL,
 * params, headers, key-value map and OkHttpClient may be null. Builder collects these by chained
 * calls and build() passes them to the constructor.
 */
package http.config

import java.io.File
import okhttp3.OkHttpClient

data class UploadParams(
    var file: File,
    var contentType: String,
    var url: String? = null,
    var params: Map<String, String>? = null,
    var headers: Map<String, String>? = null,
    var kvValues: Map<String, String>? = null,
    var client: OkHttpClient? = null
) {

    class Builder {
        /**
         * These two are lateinit, so calling build() before both file(...) and contentType(...)
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var file: File
        private lateinit var contentType: String
        private var url: String? = null
        private var params: Map<String, String>? = null
        private var headers: Map<String, String>? = null
        private var kvValues: Map<String, String>? = null
        private var client: OkHttpClient? = null

        /**
         * Each setter returns this Builder through apply, so calls chain and a later call
         * overwrites an earlier value.
         */
        fun file(file: File) = apply { this.file = file }
        fun contentType(contentType: String) = apply { this.contentType = contentType }
        fun url(url: String?) = apply { this.url = url }
        fun params(params: Map<String, String>?) = apply { this.params = params }
        fun headers(headers: Map<String, String>?) = apply { this.headers = headers }
        fun kvValues(kvValues: Map<String, String>?) = apply { this.kvValues = kvValues }
        fun client(client: OkHttpClient?) = apply { this.client = client }

        fun build() = UploadParams(
            file = file,
            contentType = contentType,
            url = url,
            params = params,
            headers = headers,
            kvValues = kvValues,
            client = client
        )
    }
}

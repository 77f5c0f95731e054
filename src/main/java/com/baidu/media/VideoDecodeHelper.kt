/*
 * Decrypts an encrypted text sent from a web page and returns the result to that page as a JSON
 * string. decodeAndReply starts a coroutine on the main thread, and processAndCallback runs
 * decodeFlow on the default dispatcher. Each emitted string is then passed to the callback on the
 * main thread. decodeFlow reads the text and url from params, signs the url to get a key, decodes
 * the text and fills a single JSON object, which it emits once on every path. Failures become an
 * empty "data" plus an "error" message.
 */
package com.baidu.media

import com.baidu.homework.common.ui.widget.HybridWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VideoDecodeHelper {

    fun decodeAndReply(
        tag: String,
        params: JSONObject?,
        isInputTextBase64: Boolean,
        keyGetter: UrlSigner,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // The coroutine starts on Main so that the callback is called there; the decoding work
        // moves off the main thread further down.
        GlobalScope.launch(Dispatchers.Main) {
            processAndCallback(params, keyGetter, isInputTextBase64, tag, returnCallback)
        }
    }


    private suspend fun processAndCallback(params: JSONObject?,
                                           keyGetter: UrlSigner,
                                           isInputTextBase64: Boolean,
                                           tag: String,
                                           returnCallback: HybridWebView.ReturnCallback?) {
        // flowOn moves only the upstream flow body to Default, while onEach and collect stay on
        // Main; with a null returnCallback the result is computed and dropped.
        decodeFlow(params, keyGetter, isInputTextBase64, tag)
            .flowOn(Dispatchers.Default)
            .onEach { returnCallback?.call(it) }
            .collect()
    }

    private fun decodeFlow(
        params: JSONObject?,
        keyGetter: UrlSigner,
        isInputTextBase64: Boolean,
        tag: String
    ) = flow {
        val json = JSONObject()
        try {
            // org.json getString throws JSONException for an absent key, so this null branch is
            // reached only when params is null; a missing key goes to the outer catch.
            val encryptedText = params?.getString("encryptionText")
            if (encryptedText == null) {
                DebugLog.info(tag, "input is invalid: $params")
                replyError(json, "encrypted text is missing")
                emit(json.toString())
                return@flow
            }
            val url = params?.getString("url")
            if (url == null) {
                replyError(json, "url is missing")
                emit(json.toString())
                return@flow
            }
            try {
                val key = keyGetter.sign(url)
                // The IntArrayJsonCallback may add "intArrayData" to the same json object before
                // "data" is put.
                val data = decrypt(
                    encryptedText, isInputTextBase64, key,
                    IntArrayJsonCallback(json)
                )
                DebugLog.debug(tag, "video decode input args $params")
                json.put("data", data)
            } catch (e: java.lang.IllegalArgumentException) {
                DebugLog.error(tag, "$url is unexpected url for decode", e)
                replyError(json, e.message)
            }
        } catch (e: JSONException) {
            DebugLog.error(tag, "process decoding exception", e)
            replyError(json, e.message)
        }
        emit(json.toString())
    }

    private fun replyError(toH5Data: JSONObject, errorMessage: String?) {
        toH5Data.put("data", "")
        toH5Data.put("error", errorMessage)
    }

    private fun decrypt(
        encodedText: String?,
        isInputTextBase64: Boolean,
        key: String?,
        toIntArray:(List<Int>) -> Unit
    ): String {
        // A null or empty key or text skips the decoder, giving "data" an empty string and no
        // error.
        return if (key.isNullOrEmpty() || encodedText.isNullOrEmpty()) {
            ""
        } else {
            TextDecoder.decode(encodedText, isInputTextBase64, key, IntArrayCallback(toIntArray))
        }
    }

    class IntArrayCallback(private val callback:(List<Int>) -> Unit) : (List<Int>) -> Unit {
        override fun invoke(p1: List<Int>) {
            callback(p1)
        }
    }

    class IntArrayJsonCallback(private val json: JSONObject) : (List<Int>) -> Unit {
        override fun invoke(p1: List<Int>) {
            // For example, [1, 2, 3] is stored as a JSON array under "intArrayData", replacing any
            // earlier value.
            val array = JSONArray(p1)
            json.put("intArrayData", array)
        }
    }

    companion object
}

/*
 * Sends requests through Net without handing it the caller's listeners. Each of post, postByteList
 * and postFileList calls postRequest. postRequest gets a pair of wrapper listeners from
 * DelegateListenerUtils and passes that pair to Net. The caller's real listeners are held strongly
 * in the RequestListenerRefImpl map, keyed by request id. The wrappers reach them and this source
 * only through weak references. After onCleared empties that map, responses still in flight may
 * find their listener already collected and be dropped.
 */
package com.dradenor.base.data.datasource

import com.baidu.media.NetRequest2
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.net.DelegateListenerUtils
import com.dradenor.base.data.datasource.net.IRequestListenerRef
import com.dradenor.base.data.datasource.net.RequestListenerRefImpl

/**
 * 通用网络请求
 * 已经做了防止内存泄漏
 */
class CommonNetDataSource : IDataSource, IRequestListenerRef {

    /**
     * 所有的请求监听处理
     */
    private val delegate = RequestListenerRefImpl()
    /**
     * Stores success and error in this source under two fresh ids and returns wrappers that point
     * to them. Null listeners are accepted: they still get ids, and their wrappers forward
     * nothing.
     */
    fun <T> createDelegateListener(
        success: Net.SuccessListener<T>?, error: Net.ErrorListener?
    ): Pair<Net.SuccessListener<T>, Net.ErrorListener> {
        return DelegateListenerUtils.createDelegateListener(this, success, error)
    }

    /**
     * Drops every stored listener, including those of requests that have not answered yet.
     */
    override fun onCleared() {
        onClearListeners()
    }

    /**
     * 请求
     */
    suspend fun <T> post(
        input: InputBase, success: Net.SuccessListener<T>, error: Net.ErrorListener
    ): NetRequest2<*> {
        return postRequest(input, success = success, error = error)
    }

    /**
     * 上传字节数据的请求
     */
    suspend fun <T> postByteList(
        input: InputBase, fileNames: List<String>, fileBytes: List<ByteArray>,
        success: Net.SuccessListener<T>, error: Net.ErrorListener
    ): NetRequest2<*> {
        return postRequest(input, fileNames, fileBytes = fileBytes, success = success, error = error)
    }

    /**
     * 上传文件的请求
     */
    suspend fun <T> postFileList(
        input: InputBase, fileNames: List<String>, files: List<java.io.File>,
        success: Net.SuccessListener<T>, error: Net.ErrorListener
    ): NetRequest2<*> {
        return postRequest(input, fileNames, files = files, success = success, error = error)
    }

    /**
     * When fileNames is given with both files and fileBytes, files wins. For example,
     * fileNames=["a"], files=null and fileBytes=[b] takes the postByteList branch. If fileNames is
     * null, a plain post is sent and any files or bytes are ignored.
     */
    internal fun <T> postRequest(
        input: InputBase, fileNames: List<String>? = null, files: List<java.io.File>? = null,
        fileBytes: List<ByteArray>? = null,
        success: Net.SuccessListener<T>?, error: Net.ErrorListener?
    ): NetRequest2<*> {
        // Only these wrappers go to Net. success and error stay reachable only through this
        // source's map and the wrappers' weak references.
        val (delegateSuccessListener, delegateErrorListener) = createDelegateListener(success, error)
        return if (fileNames != null && files != null) {
            com.baidu.homework.common.net.Net.postFileList(
                BaseAppManager.getApplication(),
                input,
                fileNames,
                files,
                delegateSuccessListener,
                delegateErrorListener,
            )
        } else if (fileNames != null && fileBytes != null) {
            com.baidu.homework.common.net.Net.postByteList(
                BaseAppManager.getApplication(),
                input,
                fileNames,
                fileBytes,
                delegateSuccessListener,
                delegateErrorListener
            )
        } else {
            com.baidu.homework.common.net.Net.post(
                BaseAppManager.getApplication(),
                input,
                delegateSuccessListener,
                delegateErrorListener
            )
        }
    }

    /**
     * These three overrides forward to the single RequestListenerRefImpl, whose lock guards the
     * shared map.
     */
    override fun addListenerRef(key: Int, listener: Any?) {
        delegate.addListenerRef(key, listener)
    }

    override fun onClearListeners() {
        delegate.onClearListeners()
    }

    override fun removeListenerRef(key: Int): Boolean {
        return delegate.removeListenerRef(key)
    }

}

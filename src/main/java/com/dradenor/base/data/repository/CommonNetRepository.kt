/*
 * Repository around a CommonNetDataSource, which it creates itself when none is passed in. Its
 * listener-based post methods forward every argument to that source, and onCleared passes the
 * IRepository teardown on to it.
 */
package com.dradenor.base.data.repository

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.CommonNetDataSource
import java.io.File

/**
 * CommonNetDataSource仓库层
 */
class CommonNetRepository(
    internal val mNetDataSource: CommonNetDataSource = CommonNetDataSource()
) : IRepository {

    /**
     * Clearing the repository also clears the data source, including one injected and shared
     * elsewhere.
     */
    override fun onCleared() {
        mNetDataSource.onCleared()
    }

    /**
     * Results come back through the success and error listeners rather than as a return value, and
     * the return type is taken from the data source call.
     */
    suspend fun <T : Any> post(
        input: InputBase, success: Net.SuccessListener<T>, error: Net.ErrorListener)
    = mNetDataSource.post<T>(input, success, error)

    suspend fun <T : Any> postFileList(
        input: InputBase, fileNames: List<String>, files: List<File>,
        success: Net.SuccessListener<T>, error: Net.ErrorListener)
    = mNetDataSource.postFileList<T>(input, fileNames, files, success, error)

    suspend fun <T : Any> postByteList(
        input: InputBase, fileNames: List<String>, fileBytes: List<ByteArray>,
        success: Net.SuccessListener<T>, error: Net.ErrorListener)
    = mNetDataSource.postByteList<T>(input, fileNames, fileBytes, success, error)
}

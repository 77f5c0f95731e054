/*
 * Wraps a CommonNetDataSource as an IRepository, forwarding each post to it and passing onCleared
 * through to it.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.media.NetRequest2
import com.dradenor.base.data.datasource.CommonNetDataSource
import com.dradenor.base.data.repository.IRepository

/**
 * Each repository builds its own data source unless one is passed in.
 */
class ImpRepository(
    private val mDataSource: CommonNetDataSource = CommonNetDataSource()
) : IRepository {

    override fun onCleared() {
        mDataSource.onCleared()
    }

    /**
     * Posts the input; the listeners get the response or the error.
     */
    suspend fun <T> post(
        input: InputBase,
        success: Net.SuccessListener<T>,
        error: Net.ErrorListener
    ): NetRequest2<*> {
        // Returns the data source's request handle as is.
        return mDataSource.post(input, success, error)
    }
}

package com.dradenor.base.data.datasource

/**
 * A source of data (network, cache ...); onCleared drops what it holds for its owner when the
 * owner goes away.
 */
interface IDataSource {
    fun onCleared()
}

package com.dradenor.base.data.repository

/**
 * The repository layer over one or more data sources; onCleared releases them when the owning
 * view model is cleared.
 */
interface IRepository {
    fun onCleared()
}

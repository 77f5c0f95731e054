/*
 * Extension functions that expose the data source's Result-based calls on CommonNetRepository,
 * each passing its arguments unchanged to mNetDataSource. They can reach that field only because
 * it is internal, so they work only inside the same module. Each request kind (plain input, File
 * list, byte-array list) has two forms: a suspend one returning a single Result<T>, and a plain
 * one returning Flow<Result<T>>.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.repository.CommonNetRepository
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * T has no bound here, unlike the listener-based methods on the repository, which require T : Any.
 */
suspend fun <T> CommonNetRepository.postSync(input: InputBase): Result<T> = mNetDataSource.postSync<T>(input)

fun <T> CommonNetRepository.postFlow(input: InputBase): Flow<Result<T>> = mNetDataSource.postFlow<T>(input)

/**
 * fileNames and files are handed over as two separate lists, and nothing at this layer checks that
 * their sizes match.
 */
suspend fun <T> CommonNetRepository.postFileListSync(input: InputBase,
                                                     fileNames: List<String>,
                                                     files: List<File>
): Result<T> = mNetDataSource.postFileListSync<T>(input, fileNames, files)

fun <T> CommonNetRepository.postFileListFlow(input: InputBase,
                                             fileNames: List<String>,
                                             files: List<File>
): Flow<Result<T>> = mNetDataSource.postFileListFlow<T>(input, fileNames, files)

suspend fun <T> CommonNetRepository.postByteListSync(input: InputBase,
                                                     fileNames: List<String>,
                                                     fileBytes: List<ByteArray>
): Result<T> = mNetDataSource.postByteListSync<T>(input, fileNames, fileBytes)

fun <T> CommonNetRepository.postByteListFlow(input: InputBase,
                                             fileNames: List<String>,
                                             fileBytes: List<ByteArray>
): Flow<Result<T>> = mNetDataSource.postByteListFlow<T>(input, fileNames, fileBytes)

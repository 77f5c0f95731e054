package com.baidu.media

/**
 * Outcome of a file download (the PDF download of the print page): the downloaded file, or an error
 * with its number and detail. onFailure hands an error number and a stage code on to onError.
 */
abstract class DownloadCallback3 {

    abstract fun onSuccess(file: Any?)

    abstract fun onError(errNo: Int, msg: Any?)

    open fun onFailure(errNo: Int, code: Int) {
        onError(errNo, code)
    }
}

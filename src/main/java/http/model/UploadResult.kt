package http.model

/**
 * Server answer to an image upload, parsed from JSON by Gson: data holds where the file was stored (path)
 * and its address (url); either may be missing when the upload failed.
 */
data class UploadResult(val data: Data? = null) {
    data class Data(val path: String? = null, val url: String? = null)
}
